/*
 * Modal login dialog that collects how to reach a network element, either over TCP with optional
 * SSH key settings or over a serial craft port, plus a user name and password. When OK is pressed
 * it creates or reuses the element and queues its login on that element's TL1 worker thread.
 * Callers reach one shared instance through getInstance and prime it with loadDefParametersForAdd
 * for a new element, or with one of the connect loaders for existing links, before showing it.
 * Persistency supplies the remembered values and receives them back on OK. configuraAvailability
 * recomputes which controls are enabled whenever an item changes or the dialog is shown. Known
 * addresses and their TIDs fill two index-aligned combo boxes, and serial ports come from
 * javax.comm, named from the registry on Windows.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogPasswordField;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.comp.DialogSubGroupPanel;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;
import com.dalmetro.util.Persistency;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.WinRegistry;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.comm.CommPortIdentifier;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.Document;

/**
 * Listens to its own buttons, text fields and check boxes through actionPerformed and
 * itemStateChanged, which tell controls apart by comparing the event source.
 */
public class LoginDialog extends ModalDialog implements ActionListener,ItemListener
{

	public static boolean pipe_enabled = false;

	/**
	 * Lazily created and returned by getConnectionParameters.
	 */
	private ConnectionParameters current_params;
	/**
	 * Text models of the attached-system user and password fields, kept as separate objects so
	 * itemStateChanged can give the peer fields these same models and make both pairs show one
	 * value.
	 */
	private Document attachedUserDoc = new TL1StringDocument(256);
	private Document attachedPasswordDoc = new TL1StringDocument(256);
	/**
	 * The peer fields' own models, in use until "use local info" swaps in the attached ones.
	 */
	private Document peerUserDoc = new TL1StringDocument(256);
	private Document peerPasswordDoc = new TL1StringDocument(256);
	/**
	 * Initialised true and ANDed into most enable rules in configuraAvailability.
	 */
	private boolean localParamtersEnable = true;


	/**
	 * Layout of the content pane; jbInit also assigns this same instance to mgmtInterPanel.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	public DialogSubGroupPanel mgmtInterPanel = new DialogSubGroupPanel();
	public DialogSubGroupPanel localDetailsPanel = new DialogSubGroupPanel();
	public DialogSubGroupPanel peerDetailsPanel = new DialogSubGroupPanel();
	JPanel jPanel4 = new JPanel();
	DialogButton butt_exit = new DialogButton();
	DialogButton butt_ok = new DialogButton();
	GridLayout gridLayout1 = new GridLayout();
	ButtonGroup buttonGroup1 = new ButtonGroup();

	public JRadioButton rb_lan = new JRadioButton();
	public JRadioButton rb_craft = new JRadioButton();
	DialogBoldLabel jLabel1 = new DialogBoldLabel();
	DialogPlainLabel l_tcpaddr = new DialogPlainLabel();
	DialogPlainLabel l_passphrase = new DialogPlainLabel();

	DialogPlainLabel l_privatekey = new DialogPlainLabel();
	DialogPlainLabel l_port = new DialogPlainLabel();
	/**
	 * Serial port names from getCommPorts, drawn with registry friendly names by
	 * PortFriendlyNameComboBoxRenderer.
	 */
	public DialogComboBox port_box = new DialogComboBox();
	DialogBoldLabel l_attuser = new DialogBoldLabel();
	DialogBoldLabel l_attpass = new DialogBoldLabel();
	public DialogTextField tf_attuser = new DialogTextField();
	public DialogTextField tf_peeruser = new DialogTextField();
	public DialogBoldLabel l_peerpass = new DialogBoldLabel();
	public DialogBoldLabel l_peeruser = new DialogBoldLabel();
	public DialogPasswordField tf_attpass = new DialogPasswordField();
	public DialogPasswordField tf_peerpass = new DialogPasswordField();
	public MultiValueCheckBox cb_useattach = new MultiValueCheckBox();
	public DialogPlainLabel l_rate = new DialogPlainLabel();
	/**
	 * Holds the CraftRate values; its selected index is what gets remembered as login.comrate.
	 */
	public DialogComboBox rate_box = new DialogComboBox();

	public MultiValueCheckBox cb_peer = new MultiValueCheckBox();
	/**
	 * Editable address combo whose items are addresses padded to 25 characters by loadParameters;
	 * MyComboBoxEditor shows only the part before the first space.
	 */
	public DialogComboBox tcpaddr_field = new DialogComboBox();
	public DialogPasswordField tf_passphrase = new DialogPasswordField();
	public DialogTextField tf_privatekey = new DialogTextField();
	/**
	 * Ticked and shown together by allowSaveElementToDB; when unticked, doOK skips saving the
	 * login settings and most database writes.
	 */
	public MultiValueCheckBox checkBoxSaveElementToDB = new MultiValueCheckBox();
	private DialogButton buttonSearch = new DialogButton();
	private DialogButton b_browse = new DialogButton();
	private DialogBoldLabel l_bps = new DialogBoldLabel();
	/**
	 * Shows the TID belonging to the chosen address.
	 */
	private DialogPlainLabel v_tid=new DialogPlainLabel();
	/**
	 * Never placed on screen; its items run in the same order as tcpaddr_field, so an index into
	 * the address list finds the matching TID here.
	 */
	private DialogComboBox list_tid=new DialogComboBox();
	private DialogPlainLabel l_tid=new DialogPlainLabel();
	public MultiValueCheckBox r_Ssh = new MultiValueCheckBox();
	public MultiValueCheckBox checkBoxUDP=new MultiValueCheckBox();
	public MultiValueCheckBox cb_allowLLDP=new MultiValueCheckBox();
	public MultiValueCheckBox cb_autoLoginToCPE=new MultiValueCheckBox();

	/**
	 * The shared instance returned by getInstance; the constructor also stores itself here, so
	 * every newly built dialog replaces the previous one.
	 */
	private static LoginDialog loginDialog = null;
	/**
	 * Element created or found by the last doOK or loginDualSDUDevice; dispose clears it and
	 * getRunningVersion reads it.
	 */
	private NetworkElement networkElement;
	/**
	 * True once a connect loader primed the dialog; the login methods then reuse an existing
	 * element instead of rejecting it, and the address, Search and port controls stay locked.
	 */
	private boolean isConnect=false;
	/**
	 * Link names for a group connect, stored as given and not copied, so dispose clearing this
	 * list also empties the caller's list.
	 */
	private List<String> groupSelectedLinks;
	/**
	 * Set only by the group connect loader; it makes doOK loop over groupSelectedLinks and ignore
	 * the address field.
	 */
	private boolean isGroupOperation=false;
	private String tempIP="";
	/**
	 * Upper bound on the address length that checkInput accepts, also passed as capacity to the
	 * address editor's document.
	 */
	private static int CHARS_LENGTH_IP_TEXTAREA=64;
	/**
	 * Parent address given to the group connect loader and copied into every link's
	 * ConnectionParameters.
	 */
	private String parentIp="";

	public DialogSubGroupPanel simulatorPanel=new DialogSubGroupPanel();
	private DialogPlainLabel l_fileName=new DialogPlainLabel();
	public DialogTextField tf_FileName=new DialogTextField();
	private DialogPlainLabel l_simSwVer=new DialogPlainLabel();
	public DialogTextField tf_simSwVer=new DialogTextField();
	private DialogButton simulatorBrowseButton=new DialogButton();

	//key: com port , value: com port friendly name
	private Map<String, String> comPortsToFrinedlyName = new HashMap<String, String>();
	
	
	/**
	 * Creates the shared dialog on first use and returns the same one afterwards, unless a later
	 * constructor call has replaced it.
	 */
	public static LoginDialog getInstance(){
		if(loginDialog==null)
			loginDialog = new LoginDialog();
		return loginDialog;
	}

	/**
	 * Lets callers ask whether a dialog exists without creating one, as getInstance would.
	 */
	public static boolean isInstanceExists(){
		return loginDialog!=null;
	}
	/** Create the dialog */

	public LoginDialog()
	{

		// Builds, lays out and sizes the dialog, then fills the port and rate lists and applies
		// remembered defaults; loadDefParametersForAdd must come last because it reads the port
		// count and rate list filled here.
		super(GlobalResources.getTopFrame(),GlobalResources.getLocalString("LoginDialog.Title") );
		// Stored settings are loaded first so the default loaders below can find them.
		Persistency.load();

		// While the glass pane is shown it catches clicks over the dialog, shows a wait cursor and
		// answers each click with a beep.
		this.getGlassPane().addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				Toolkit.getDefaultToolkit().beep();
			}
		});
		// Set here as well as in getInstance so a dialog built with new also becomes the shared
		// one.
		loginDialog = this;

		this.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		cb_useattach.addItemListener(this);
		cb_peer.addItemListener(this);

		// Layout errors are reported but do not stop construction, so a partly laid-out dialog can
		// still appear.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
			new ExcHandler().handle(e);
		}
		getRootPane().setDefaultButton(butt_ok);
		pack();
		
		setLocationRelativeTo(GlobalResources.getTopFrame());

		try 
		{
			// Ports are added after pack, so the dialog's size was computed before any port was
			// listed.
			List<String> port_names = getCommPorts();
			// getCommPorts returns null when port enumeration fails; the box then stays empty and
			// loadDefParametersForAdd selects TCP.
			if (port_names != null)
			{
				for (int i=0; i<port_names.size(); i++)
				{
					this.port_box.addItem(port_names.get(i));
				}
			}
			
			// Every CraftRate value becomes a choice; loadDefParametersForAdd picks among them by
			// index.
			rate_box.setModel(new DefaultComboBoxModel<CraftRate>(CraftRate.values()));
		} 
		catch (RuntimeException e1) 
		{
			e1.printStackTrace();
		}




		butt_exit.addActionListener(this);

		butt_ok.addActionListener(this);
		tf_attuser.addActionListener(this);
		tf_peeruser.addActionListener(this);
		tf_attpass.addActionListener(this);
		tf_peerpass.addActionListener(this);
		buttonSearch.addActionListener(this);
		b_browse.addActionListener(this);
		rb_lan.addItemListener(this);
		rb_craft.addItemListener(this);
		r_Ssh.addItemListener(this);
		checkBoxUDP.addItemListener(this);
		cb_allowLLDP.addItemListener(this);
		cb_autoLoginToCPE.addItemListener(this);
		// The custom editor must be installed before the action listener below, which reads and
		// rewrites the editor text.
		tcpaddr_field.setEditor(new  MyComboBoxEditor());

		// Runs when an address is picked or typed: it refreshes the TID label and cuts the padded
		// item down to the bare address in the editor.
		tcpaddr_field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {

				if(tcpaddr_field.getSelectedItem()==null)
					return;
				/*
				 * update tid value
				 */

				int index=tcpaddr_field.getSelectedIndex();

				// Index -1 means the typed text matches no item, so the TID is looked up in the
				// stored element list by exact address, defaulting to the localized unknown text.
				if(index==-1){
					String tid =GlobalResources.getLocalString("LoginDialog.tid.Unknown");
					String ipAddress=tcpaddr_field.getSelectedItem().toString();
					
					List<NEPersistency> neList=NEPersistencyManager.getInstance().getNEList();
					
					// With no stored list the listener returns early, leaving the TID label and
					// editor text unchanged.
					if(neList == null)
						return;
					
					for(NEPersistency persistency:neList){
						if(ipAddress.equals(persistency.getIpAddress())){
							tid=persistency.getTid();
							break;
						}
					}
					v_tid.setText(tid);
				}else{
					// A listed item's TID sits at the same index in list_tid, because
					// loadParameters fills both combos in the same loop.
					String tid = (String) list_tid.getItemAt(index);
					v_tid.setText(tid);
				}

				// Picking a padded item puts it into the editor whole; it is rewritten to the text
				// before the first space only when the two differ.
				if(!getIpfromTcpAddrField(tcpaddr_field.getSelectedItem().toString()).equals
						(tcpaddr_field.getEditor().getItem().toString()))
					tcpaddr_field.getEditor().setItem(getIpfromTcpAddrField(tcpaddr_field.getSelectedItem().toString()));
				tempIP=tcpaddr_field.getSelectedItem().toString();
			}
		});

		// Remembered settings are applied only after every listener is attached, so the selections
		// made there already fire them.
		loadDefParametersForAdd();
		// Simulation mode then overrides the credentials and locks the connection type.
		if(TopFrame.isSimulateMode())
			simulationSettings();


	}

	/** Called from the outside to initialize the field values */
	public void loadDefParametersForAdd() {
		// Prepares the dialog to add a new element. It reloads the address list, re-offers the
		// save option, clears connect and group state, unlocks the connection type controls and
		// restores each control from Persistency, using defaults where a key is absent.
		loadParameters();
		allowSaveElementToDB(true);

		isGroupOperation=false;
		isConnect=false;

		// Each value is null when it was never saved; the null branches below supply the defaults.
		String comport = Persistency.getProperty( "login.comport" );
		Integer rate   = Persistency.getIntegerProperty( "login.comrate" );
		String user    = Persistency.getProperty( "login.attached.user" );
		Boolean uselan = Persistency.getBooleanProperty("login.uselan");
		String lastIp  = Persistency.getProperty("login.lastIp");
		Boolean udp= Persistency.getBooleanProperty("login.udp");
		Boolean autoLoginoCPE  = Persistency.getBooleanProperty("login.autoLoginToCPE");
		

		DebugUtil.println("BaudRate="+rate);


		// Selects the remembered port, or the first port when none is stored.
		try {
			if (comport!=null)
				port_box.setSelectedItem(comport);
			else if (port_box.getItemCount()>0)
				port_box.setSelectedIndex(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A stored rate index inside the list is used directly, otherwise index 1; for example, a
		// stored 9 with five rates selects index 1. The box is enabled around the change and left
		// disabled, and configuraAvailability enables it again when craft is selected.
		try {
			rate_box.setEnabled(true);
			if (rate!=null) {
				if (rate<rate_box.getItemCount())
					rate_box.setSelectedIndex(rate);
				else if (rate_box.getItemCount()>1)
					rate_box.setSelectedIndex(1);
			}
			else
				rate_box.setSelectedIndex(1);
			rate_box.setEnabled(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If the selection threw, index 1 is tried again.
			rate_box.setSelectedIndex(1);
		}


		if (user!=null)
			tf_attuser.setText(user);
		cb_peer.setVisible(false);
		if (uselan!=null) {
			// A stored TCP choice wins, and TCP is also chosen when the craft button is disabled;
			// craft is chosen only when TCP was not and craft is available.
			rb_lan.setSelected(uselan || !rb_craft.isEnabled());
			rb_craft.setSelected(!rb_lan.isSelected() && rb_craft.isEnabled());
		}
		else
		{
			rb_lan.setSelected(true);
			rb_craft.setSelected(false);
		}

		setSshValues();

		// With no serial ports found, TCP is selected.
		if (port_box.getItemCount()==0)
		{
			rb_lan.setSelected(true);
			rb_craft.setSelected(false);
			rb_craft.setEnabled(false);
		}

		// Re-selects the last used address; findIpInList falls back to the first item when that
		// address is no longer listed.
		if (lastIp!=null && tcpaddr_field.getItemCount()!=0)
			tcpaddr_field.setSelectedIndex(findIpInList(lastIp));

		// UDP auto-login defaults to on when no choice was saved; CPE auto-login below follows the
		// same rule.
		if(udp==null)
			checkBoxUDP.setSelected(true); // by default
		else
			checkBoxUDP.setSelected(udp);


		if(autoLoginoCPE==null)
			cb_autoLoginToCPE.setSelected(true); // by default
		else
			cb_autoLoginToCPE.setSelected(autoLoginoCPE);
		
		// A previous connect load may have locked these controls, so they are unlocked for the add
		// case.
		rb_lan.setEnabled(true);
		r_Ssh.setEnabled(true);
		checkBoxUDP.setEnabled(true);
		rb_craft.setEnabled(true);
		
		// Secrets are never restored from storage; the password and passphrase start empty on
		// every add.
		tf_attpass.setText("");							//remove password on start add connection
		tf_passphrase.setText("");

	}

	/**
	 * Restores the SSH choice and key file only when the jar checked below exists in the lib
	 * folder under the working directory; otherwise the SSH controls keep what they held.
	 */
	private void setSshValues() {
		String path = System.getProperty("user.dir");
		String libPath = path + File.separator + "lib";
		Boolean isSsh = Persistency.getBooleanProperty("login.ssh");
		String privatekey  = Persistency.getProperty("login.privatekey");
		if(new File( libPath ,"mindTerm.jar" ).exists()){
			// The SSH box is left as it is when no choice was saved, while the key field is always
			// set, to empty when nothing was saved.
			if(isSsh!=null)							//for SSH mind term  
				r_Ssh.setSelected(isSsh);
			if(privatekey!=null)
				tf_privatekey.setText(privatekey);
			else
				tf_privatekey.setText("");
		}
	}

	/**
	 * Returns the index of the first item whose text before the first space equals ip, or 0 when
	 * none matches, so callers must make sure the list is not empty before selecting the result.
	 */
	private int findIpInList(String ip) {
		for(int i=0;i<tcpaddr_field.getItemCount();i++){
			String ipInList = getIpfromTcpAddrField(tcpaddr_field.getItemAt(i).toString());
			if(ipInList.equals(ip))
				return i;
		}
		return 0;
	}

	/*
	 * set the values of current login according to cp file for connect 
	 */
	private void setTheParametersForConnect(ConnectionParameters cp,boolean isFirstChild) {
		// Locks the dialog to the link described by cp: connection type, address and port follow
		// cp and cannot be changed, credentials are cleared for re-entry, and the save option is
		// offered only when isFirstChild is true.
		Boolean udp= Persistency.getBooleanProperty("login.udp");
		
		allowSaveElementToDB(isFirstChild);

		isGroupOperation=false;
		isConnect=true;
		rb_lan.setSelected(!cp.isSerial());
		rb_lan.setEnabled(false);

		// Rate and port are taken from cp only for serial links; for TCP the boxes keep their
		// earlier values.
		if(cp.isSerial()){
			rate_box.setSelectedItem(cp.getCraftRate());
			port_box.setSelectedItem(cp.getCom_port());
		}

		rb_craft.setSelected(cp.isSerial());
		rb_craft.setEnabled(false);

		// A name starting with HSL is treated as TCP whatever cp's serial flag says.
		if(cp.getName()!=null && cp.getName().startsWith("HSL")){
			rb_lan.setSelected(true);
			rb_lan.setEnabled(false);

			rb_craft.setSelected(false);
			rb_craft.setEnabled(false);
		}


		cb_allowLLDP.setEnabled(isFirstChild);
		cb_autoLoginToCPE.setEnabled(isFirstChild);
		
		// The combo shows the address when it equals the link name, and the link name otherwise.
		if(cp.getIp_address().equals(cp.getName()))
			tcpaddr_field.setSelectedItem(cp.getIp_address());
		else
			tcpaddr_field.setSelectedItem(cp.getName());

		tcpaddr_field.setEnabled(false);
		buttonSearch.setEnabled(false);
		port_box.setEnabled(false);
		// SSH follows cp's telnet flag and can be toggled only for TCP links.
		r_Ssh.setSelected(!cp.isTelnet());
		r_Ssh.setEnabled(!cp.isSerial());

		if(udp==null)
			checkBoxUDP.setSelected(true); // by default
		else
			checkBoxUDP.setSelected(udp);
		checkBoxUDP.setEnabled(!cp.isSerial());


		tf_attuser.setText("");						//remove password for connect links
		tf_attpass.setText("");
		
		setSshValues();
		tf_passphrase.setText("");
		cb_peer.setVisible(false);
		buttonSearch.setEnabled(false);

	}

	/**
	 * Prepares a connect to several links at once. TCP is forced, every connection control is
	 * locked, and the address box shows a placeholder item instead of a single address; doOK then
	 * builds one ConnectionParameters for each name in linksName.
	 */
	public void setTheParametersForConnect(boolean isFirstChild, List<String> linksName, String parentip) {
		allowSaveElementToDB(isFirstChild);
		isGroupOperation=true;
		groupSelectedLinks=linksName;
		parentIp=parentip;
		isConnect=true;
		rb_lan.setEnabled(false);

		rb_craft.setEnabled(false);
		

		rb_lan.setSelected(true);
		rb_lan.setEnabled(false);

		rb_craft.setSelected(false);
		rb_craft.setEnabled(false);

		cb_allowLLDP.setEnabled(false);
		cb_autoLoginToCPE.setEnabled(false);
		
		tcpaddr_field.setEnabled(false);
		buttonSearch.setEnabled(false);
		port_box.setEnabled(false);


		tf_attuser.setText("");							//remove password for group connect
		tf_attpass.setText("");
		
		setSshValues();
		
		tf_passphrase.setText("");

		// The placeholder item stays in the list until loadParameters clears the list on the next
		// add.
		tcpaddr_field.addItem("Multiple Selection");
		tcpaddr_field.setSelectedItem("Multiple Selection");
		cb_peer.setVisible(false);
		buttonSearch.setEnabled(false);
	}
	/** Called from the outside to initialize the field values */
	public void loadDefParametersForConnect(ConnectionParameters cp,boolean isFirstChild)
	{
		DebugUtil.println("loadDefParametersForConnect with cp !! and allow="+isFirstChild);
		setTheParametersForConnect(cp,isFirstChild);
	}

	/**
	 * Simulation mode fills fixed credentials and locks the dialog to TCP with the peer options
	 * disabled.
	 */
	private void simulationSettings(){
		buttonSearch.setEnabled(false);
		tf_attpass.setText("admin");
		tf_attuser.setText("admin");

		tf_peerpass.setText("admin");
		tf_peeruser.setText("admin");
		tf_peeruser.setEnabled(false);
		rb_lan.setSelected(true);
		rb_lan.setEnabled(false);

		rb_craft.setEnabled(false);
		cb_peer.setEnabled(false);
		cb_useattach.setEnabled(false);
	}

	/**
	 * Returns the names of the serial ports javax.comm reports, after first filling
	 * comPortsToFrinedlyName from the registry on Windows. Any Throwable, including a failure to
	 * load the comm library, is logged and yields null instead of propagating.
	 */
	public List<String> getCommPorts( ) 
	{
		try
		{		
			String os = System.getProperty("os.name");
			if (os!=null && os.startsWith("Windows"))
			{
				// Devices under this key are searched by getFriendlyNames for a FriendlyName that
				// names a COM port.
				String keyPath = "SYSTEM\\CurrentControlSet\\Enum\\";				
				getFriendlyNames(keyPath);
			}

			ArrayList<String> tmp = new ArrayList<String>();
			Enumeration<?> enumorator = CommPortIdentifier.getPortIdentifiers();
			CommPortIdentifier port;		
			
			while( enumorator.hasMoreElements() ) 
			{				
				port = (CommPortIdentifier)enumorator.nextElement();				
				// Parallel and other port types are skipped.
				if(port.getPortType() == CommPortIdentifier.PORT_SERIAL) 
					tmp.add( port.getName() );
			}
			return tmp;
		}catch(Throwable e){
			e.printStackTrace();
			DebugUtil.printStackTrace(e, DebugUtil.HIGH);
			return null;
		}
	}
	
	/**
	 * Scans each subkey of keyPath: a FriendlyName containing COM is parsed into a port-to-name
	 * entry, and any other subkey is searched further by getChildName. Reflection and format
	 * errors are printed and end the scan of this key.
	 */
	public void getFriendlyNames(String keyPath) 
	{
		try 
		{
			List<String> subKeys = WinRegistry.readStringSubKeys(WinRegistry.HKEY_LOCAL_MACHINE, keyPath);
			if(subKeys!=null){
				for (String subKey : subKeys) {					
					String friendlyName = getFriendlyName(keyPath + subKey);
					if((friendlyName!= null)&&friendlyName.contains("COM")){
						// For "USB Serial Port (COM3)" the port is the text inside the last
						// parentheses, COM3, and the name is the text before the first parenthesis
						// minus the character just before it, "USB Serial Port".
						int beginIndex = friendlyName.lastIndexOf("(") + 1;
						int endIndex = friendlyName.lastIndexOf(")");
						int commonNameIndex = friendlyName.indexOf("(");
						String name = friendlyName;
						if(commonNameIndex>0){
							name =friendlyName.substring(0, commonNameIndex-1);
						}
						// Without parentheses beginIndex is 0 and endIndex is -1, so no entry is
						// added.
						if(endIndex >= beginIndex)
							comPortsToFrinedlyName.put(friendlyName.substring(beginIndex, endIndex), name);
					}else
						getChildName(keyPath + subKey+"\\");
				}
			}
		}
		catch (NumberFormatException e){
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recursive search below keyPath: keys with a COM friendly name are recorded, keys with some
	 * other friendly name are skipped, and keys with no friendly name are searched one level
	 * deeper. The recursion ends where a key yields no subkey list or an empty one.
	 */
	public void getChildName(String keyPath){
		try 
		{
			List<String> subKeys = WinRegistry.readStringSubKeys(WinRegistry.HKEY_LOCAL_MACHINE, keyPath);
			if(subKeys!=null){
				for (String subKey : subKeys) {					
					String friendlyName = getFriendlyName(keyPath + subKey);
					if(friendlyName!= null)
						if(friendlyName.contains("COM")){
							int beginIndex = friendlyName.lastIndexOf("(") + 1;
							int endIndex = friendlyName.lastIndexOf(")");
							// endIndex > 0 requires a closing parenthesis after the first
							// character before the port is cut out.
							if(endIndex > 0)
							{
								int commonNameIndex = friendlyName.indexOf("(");
								String name = friendlyName;
								if(commonNameIndex>0){
									name =friendlyName.substring(0, commonNameIndex-1);
								}
								comPortsToFrinedlyName.put(friendlyName.substring(beginIndex, endIndex), name);
							}
						}else
							continue;
					else
						getChildName(keyPath + subKey +"\\");

				}
			}
		}
		catch (NumberFormatException e){
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Reads the FriendlyName value of a key under HKEY_LOCAL_MACHINE. Null means the read gave
	 * nothing or threw, and both callers treat that as a reason to search one level deeper; a null
	 * or empty key is rejected with IllegalArgumentException.
	 */
	public static String getFriendlyName(String registryKey) 
	{
		if(registryKey == null || registryKey.isEmpty())
			throw new IllegalArgumentException("'registryKey' null or empty");

		try {
			int hkey = WinRegistry.HKEY_LOCAL_MACHINE;
			return WinRegistry.readString(hkey, registryKey, "FriendlyName");
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
			return null;
		}

	}


	/** Event handler
	 * @param e Event Object an action performed by the user passes action
	 *
	 */
	public void actionPerformed( ActionEvent e )
	{
		// Exit closes the dialog; OK, and Enter in any of the four credential fields, start the
		// login; Search opens the discovery dialog. b_browse also reaches this listener but is
		// handled only by its own listener from jbInit.
		if (e.getSource()==butt_exit)
		{
			dispose();
		}
		else
			if (e.getSource()==butt_ok || 
					e.getSource()==tf_attuser || e.getSource()==tf_peeruser ||
					e.getSource()==tf_attpass || e.getSource()==tf_peerpass )
				doOK(e);
			else
				if(e.getSource()==buttonSearch)
					doSearch(e);
	}



	/** Used to handle the disabling of some fields */
	public void itemStateChanged( ItemEvent e )
	{
		// Keeps the peer options consistent: unticking peer also unticks use-local-info, and
		// use-local-info stays ticked only while peer is ticked. In that case the peer fields get
		// the attached documents, so they show and edit the same text.
		if (e.getSource()==cb_peer)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
				cb_useattach.setSelected(false);
		}
		else
			if (e.getSource()==cb_useattach && e.getStateChange()==ItemEvent.SELECTED)
			{
				if (cb_peer.isSelected())
				{
					tf_peeruser.setDocument( attachedUserDoc );
					tf_peerpass.setDocument( attachedPasswordDoc );
				}
				else
					cb_useattach.setSelected(false);
			}

		// Every item event, including the radio buttons and the SSH and UDP boxes, ends with a
		// full recalculation of the enabled controls.
		configuraAvailability();

		if(TopFrame.isSimulateMode())
			cb_useattach.setEnabled(false);
	}

	/** Handles the component placement */
	private void jbInit()
			throws Exception
			{



		// Sets texts, documents and fixed sizes and places the panels on the content grid:
		// management interface in row 0, local credentials in row 2, the peer box in row 3, the
		// save box and buttons in row 5, and in simulation mode the simulator panel in row 6.
		getContentPane().setLayout( gridBagLayout1 );
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		butt_exit.setText(GlobalResources.getLocalString("LoginDialog.ButtonCancel"));
		butt_ok.setText(GlobalResources.getLocalString("LoginDialog.ButtonOK"));
		jPanel4.setLayout(gridLayout1);
		gridLayout1.setHgap(5);

		localDetailsPanel.setTitle(GlobalResources.getLocalString("LoginDialog.LocalSystemDetailsPanelTitle"));

		mgmtInterPanel.setTitle(GlobalResources.getLocalString("LoginDialog.ManagementInterface"));
		mgmtInterPanel.setLayout(gridBagLayout1);

		peerDetailsPanel.setTitle(GlobalResources.getLocalString("LoginDialog.PeerSystemDetailsPanelTitle"));

		rb_lan.setOpaque(false);
		rb_lan.setText(GlobalResources.getLocalString("LoginDialog.UseTCP"));
		rb_craft.setOpaque(false);
		rb_craft.setText(GlobalResources.getLocalString("LoginDialog.UseCraft"));


		jLabel1.setText(GlobalResources.getLocalString("LoginDialog.ConnectBy"));
		l_tcpaddr.setText(GlobalResources.getLocalString("LoginDialog.TCPAddress"));
		l_passphrase.setText(GlobalResources.getLocalString("LoginDialog.PassPhrase"));

		l_privatekey.setText(GlobalResources.getLocalString("LoginDialog.PrivateKeyFile"));
		l_port.setText(GlobalResources.getLocalString("LoginDialog.COMPort"));
		l_attuser.setText(GlobalResources.getLocalString("LoginDialog.UserName"));
		l_attpass.setText(GlobalResources.getLocalString("LoginDialog.Password"));
		// Attaching the named documents here is what lets itemStateChanged later share them
		// between the field pairs.
		tf_attuser.setDocument(attachedUserDoc);
		tf_peeruser.setDocument(peerUserDoc);


		l_peerpass.setText(GlobalResources.getLocalString("LoginDialog.Password"));
		l_peeruser.setText(GlobalResources.getLocalString("LoginDialog.UserName"));


		tf_attpass.setDocument(attachedPasswordDoc);
		tf_peerpass.setDocument(peerPasswordDoc);

		cb_peer.setText(GlobalResources.getLocalString("LoginDialog.ConnectToPeer"));
		cb_useattach.setText(GlobalResources.getLocalString("LoginDialog.UseLocalInfo"));
		l_rate.setText(GlobalResources.getLocalString("LoginDialog.BoudRate"));
		checkBoxSaveElementToDB.setText(GlobalResources.getLocalString("LoginDialog.SaveParameters"));
		checkBoxSaveElementToDB.setSelected(true);
		jPanel4.setOpaque(false);
		tcpaddr_field.setEditable(true);
		tf_passphrase.setEditable(true);

		buttonSearch.setText(GlobalResources.getLocalString("LoginDialog.Search"));
		b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));
		r_Ssh.setText("SSH");
		checkBoxUDP.setText(GlobalResources.getLocalString("LoginDialog.AutoLoginToNeUdp"));
		// Browse gets its own listener; actionPerformed ignores it.
		b_browse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				doBrowse(e);
			}
		});
		l_bps.setText(GlobalResources.getLocalString("LoginDialog.BPsLabel"));
		l_tid.setText("TID:");

		// Ports are drawn with their registry friendly names where known.
		port_box.setRenderer(new PortFriendlyNameComboBoxRenderer());

		getContentPane().add( mgmtInterPanel,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0 ) );

		
		cb_allowLLDP.setText(GlobalResources.getLocalString("LoginDialog.AllowLLDP"));
		cb_autoLoginToCPE.setText(GlobalResources.getLocalString("LoginDialog.AutoLoginToCPE"));
		createMgmntInterfacePanel();

		getContentPane().add( localDetailsPanel,
				new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0 ) );

		localDetailsPanel.add( l_attuser,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		localDetailsPanel.add( tf_attuser,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		localDetailsPanel.add( l_attpass,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		localDetailsPanel.add( tf_attpass,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );

		peerDetailsPanel.add( l_peeruser,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		peerDetailsPanel.add( tf_peeruser,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		peerDetailsPanel.add( l_peerpass,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		peerDetailsPanel.add( tf_peerpass,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );
		peerDetailsPanel.add( cb_useattach,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0 ) );






		getContentPane().add( jPanel4,
				new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(5, 0, 5, 5), 0, 0 ) );
		jPanel4.add( butt_ok, null );
		jPanel4.add( butt_exit, null );

		getContentPane().add( cb_peer,
				new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 8, 0, 0), 0, 0 ) );
		getContentPane().add(checkBoxSaveElementToDB,
				new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 0, 5, 15), 0, 0));

		// Grouping makes TCP and craft mutually exclusive.
		buttonGroup1.add(rb_lan);
		buttonGroup1.add(rb_craft);
		tcpaddr_field.setPreferredSize(new Dimension(170, 22));
		tcpaddr_field.setMaximumSize(new Dimension(170, 22));
		tcpaddr_field.setMinimumSize(new Dimension(170, 22));
		v_tid.setPreferredSize(new Dimension(150, 20));
		v_tid.setMaximumSize(new Dimension(150, 20));
		v_tid.setMinimumSize(new Dimension(150, 20));
		// The same monospaced font is set on the popup list in myComboUI, so padded items line up
		// alike in both.
		tcpaddr_field.setFont(new Font("Courier New", 0, 12));
		// The custom UI gives the address list a fixed-width popup.
		tcpaddr_field.setUI(new myComboUI());


		if(TopFrame.isSimulateMode())
			getContentPane().add(createSimulatorPanel(),
					new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 0, 5, 15), 0, 0));


			}

	/**
	 * Lays out the management panel with one GridBagConstraints object that is changed between
	 * adds, which works because GridBagLayout keeps its own copy of the constraints given with
	 * each component. Rows in order: TCP with address, TID and Search; SSH; key file with Browse;
	 * passphrase; UDP; craft; port; rate with bps; LLDP; CPE auto-login.
	 */
	protected void createMgmntInterfacePanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0 );
		mgmtInterPanel.add( rb_lan,grids);
		++grids.gridx;
		grids.insets=new Insets(5, 5, 5, 0);	
		mgmtInterPanel.add( l_tcpaddr,grids);
		++grids.gridx;
		grids.fill=GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0f;
		grids.insets=new Insets(5, 3, 5, 0);
		mgmtInterPanel.add( tcpaddr_field,grids);
		++grids.gridx;
		grids.fill=GridBagConstraints.NONE;
		grids.weightx=0.0f;
		grids.insets=new Insets(5, 10, 5, 0);
		mgmtInterPanel.add( l_tid,grids);
		++grids.gridx;
		grids.insets=new Insets(5, 5, 5, 0);
		mgmtInterPanel.add( v_tid,grids);
		++grids.gridx;
		grids.anchor=GridBagConstraints.CENTER;
		grids.insets=new Insets(0, 3, 0, 3);	
		mgmtInterPanel.add( buttonSearch,grids);
		// Search takes column 5, so the later wide fields start at column 2 with gridwidth 3 and
		// span the address and TID columns.
		++grids.gridy;
		grids.gridx=1;
		grids.anchor=GridBagConstraints.WEST;
		grids.fill=GridBagConstraints.NONE;
		grids.insets=new Insets(5, 5, 5, 0);
		mgmtInterPanel.add( r_Ssh,grids);
		grids.gridx=1;
		++grids.gridy;
		grids.insets=new Insets(5, 15, 5, 5);	
		mgmtInterPanel.add( l_privatekey,grids);
		++grids.gridx;
		grids.weightx=1.0f;
		grids.insets=new Insets(5, 3, 5, 0);	
		grids.fill=GridBagConstraints.HORIZONTAL;
		grids.gridwidth=3;
		mgmtInterPanel.add( tf_privatekey,grids);
		grids.gridwidth=1;
		grids.gridx=5;
		grids.weightx=0.0f;
		grids.insets=new Insets(0, 3, 0, 3);	
		grids.fill=GridBagConstraints.NONE;
		mgmtInterPanel.add( b_browse,grids);
		grids.gridx=1;
		++grids.gridy;
		grids.insets=new Insets(3, 15, 7, 0);
		mgmtInterPanel.add( l_passphrase,grids);
		++grids.gridx;
		grids.gridwidth=3;
		grids.weightx=1.0f;
		grids.anchor=GridBagConstraints.NORTHWEST;
		grids.fill=GridBagConstraints.HORIZONTAL;
		grids.insets=new Insets(5, 3, 5, 0);	
		mgmtInterPanel.add( tf_passphrase,grids);
		grids.gridx=1;
		++grids.gridy;
		grids.gridwidth=2;
		grids.insets=new Insets(5, 5, 5, 0);
		grids.fill=GridBagConstraints.NONE;
		grids.anchor=GridBagConstraints.WEST;
		mgmtInterPanel.add( checkBoxUDP,grids);
		grids.gridx=0;
		++grids.gridy;
		grids.gridwidth=1;
		grids.insets=new Insets(5, 8, 0, 0);
		grids.anchor=GridBagConstraints.NORTHWEST;
		grids.weightx=0.0f;
		// The craft radio goes to column 0 of its own row, and the port row after it moves both
		// right and down by one cell.
		mgmtInterPanel.add( rb_craft,grids);
		++grids.gridx;
		++grids.gridy;
		grids.insets=new Insets(5, 5, 5, 0);
		mgmtInterPanel.add( l_port,grids);
		++grids.gridx;
		grids.gridwidth=3;
		grids.weightx=1.0f;
		grids.insets=new Insets(5, 3, 5, 0);
		grids.fill=GridBagConstraints.HORIZONTAL;
		grids.anchor=GridBagConstraints.WEST;
		mgmtInterPanel.add( port_box,grids);
		grids.gridx=1;
		++grids.gridy;
		// weighty 1 on the rate row lets it take any extra vertical space; it is reset to 0 for
		// the last rows.
		grids.weighty=1.0f;
		grids.gridwidth=1;
		grids.weightx=0.0f;
		mgmtInterPanel.add( l_rate,grids);
		++grids.gridx;
		grids.fill=GridBagConstraints.HORIZONTAL;
		grids.anchor=GridBagConstraints.NORTHWEST;
		grids.gridwidth=3;
		grids.weightx=1.0f;
		mgmtInterPanel.add( rate_box,grids);
		grids.gridx=5;
		grids.gridwidth=1;
		grids.insets=new Insets(3, 5, 5, 0);
		grids.anchor=GridBagConstraints.WEST;
		mgmtInterPanel.add( l_bps,grids);
		grids.gridx=0;
		++grids.gridy;
		grids.gridwidth=3;
		grids.weightx=0.0f;
		grids.weighty=0.0f;
		grids.insets=new Insets(8,13, 10, 0);
		grids.anchor=GridBagConstraints.NORTHWEST;
		mgmtInterPanel.add(cb_allowLLDP,grids);
		++grids.gridy;
		mgmtInterPanel.add(cb_autoLoginToCPE,grids);
	}

	/**
	 * Builds the simulator panel: file name with Browse on the first row, simulated software
	 * version with an example label on the second.
	 */
	private DialogSubGroupPanel createSimulatorPanel() {
		DialogPlainLabel l_swSimExample = new DialogPlainLabel();
		simulatorPanel.setTitle(GlobalResources.getLocalString("LoginDialog.simulatorPanel.Title"));
		simulatorPanel.setLayout(new GridBagLayout());

		l_fileName.setText(GlobalResources.getLocalString("LoginDialog.Label.FileName"));
		simulatorBrowseButton.setText(GlobalResources.getLocalString("LoginDialog.ButtonSimulator.Browse"));

		l_simSwVer.setText(GlobalResources.getLocalString("LoginDialog.Label.SimulatorSoftware"));
		l_swSimExample.setText(GlobalResources.getLocalString("LoginDialog.Label.ExampleSimulatorSoftware"));

		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 5), 0, 0 );
		simulatorPanel.add(l_fileName,gridBag);
		gridBag.gridx=1;
		gridBag.fill=GridBagConstraints.HORIZONTAL;
		simulatorPanel.add(tf_FileName,gridBag);
		gridBag.gridx=2;
		gridBag.fill=GridBagConstraints.NONE;
		simulatorPanel.add(simulatorBrowseButton,gridBag);
		gridBag.gridx=0;
		gridBag.gridy=1;
		simulatorPanel.add(l_simSwVer,gridBag);
		gridBag.gridx=1;
		gridBag.fill=GridBagConstraints.HORIZONTAL;
		simulatorPanel.add(tf_simSwVer,gridBag);
		gridBag.gridx=2;
		gridBag.fill=GridBagConstraints.NONE;
		simulatorPanel.add(l_swSimExample,gridBag);

		simulatorBrowseButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				doBrowseSiulateFile(e);
			}

		});

		return simulatorPanel;
	}

	/**
	 * Opens the chooser at the last simulator file, or at the working directory when none is
	 * stored, and on approval remembers and shows the chosen absolute path.
	 */
	void doBrowseSiulateFile(ActionEvent e) {
		String lastFileName=Persistency.getProperty("simulator.file");
		File lastFile;
		if(lastFileName==null)
			lastFile=new File(".");
		else
			lastFile=new File(lastFileName);
		BrowseDialog browse=new BrowseDialog(lastFile);
		int returnVal=browse.showOpenDialog(this);
		if(returnVal==BrowseDialog.APPROVE_OPTION){
			File selected=browse.getSelectedFile();
			Persistency.setProperty("simulator.file", selected.getAbsolutePath());
			tf_FileName.setText(selected.getAbsolutePath());
		}
	}

	/** Used to configure availability of components */
	private void configuraAvailability()
	{
		// Recomputes each control's enabled state from the current choices. TCP controls need the
		// TCP button, SSH key fields also need the SSH box, and craft controls need the craft
		// button; the address, Search and port boxes are also locked during a connect.
		tcpaddr_field.setEnabled(rb_lan.isSelected() && localParamtersEnable && !isConnect);

		boolean sshEnabled=false;
		String path = System.getProperty("user.dir");
		String libPath = path + File.separator + "lib";
		// SSH controls are shown only when the jar checked here exists in the lib folder; the
		// check runs on every call.
		if(new File( libPath ,"mindTerm.jar" ).exists()){
			sshEnabled=true;
		}
		r_Ssh.setVisible(sshEnabled);
		tf_passphrase.setVisible(sshEnabled);
		tf_privatekey.setVisible(sshEnabled);
		l_passphrase.setVisible(sshEnabled);
		l_privatekey.setVisible(sshEnabled);
		b_browse.setVisible(sshEnabled);

		r_Ssh.setEnabled(rb_lan.isSelected() && localParamtersEnable);
		checkBoxUDP.setEnabled(rb_lan.isSelected() && localParamtersEnable);
		tf_passphrase.setEnabled(rb_lan.isSelected() && r_Ssh.isSelected() && localParamtersEnable);
		tf_privatekey.setEnabled(rb_lan.isSelected() && r_Ssh.isSelected() && localParamtersEnable);
		l_passphrase.setEnabled(rb_lan.isSelected() && r_Ssh.isSelected() && localParamtersEnable);
		l_privatekey.setEnabled(rb_lan.isSelected() && r_Ssh.isSelected() && localParamtersEnable);
		b_browse.setEnabled(rb_lan.isSelected() && r_Ssh.isSelected() && localParamtersEnable);

		l_tcpaddr.setEnabled(rb_lan.isSelected() && localParamtersEnable);
		buttonSearch.setEnabled(rb_lan.isSelected() && localParamtersEnable && !isConnect);
		port_box.setEnabled(rb_craft.isSelected() && localParamtersEnable && !isConnect);
		rate_box.setEnabled(rb_craft.isSelected() && localParamtersEnable);
		l_port.setEnabled(rb_craft.isSelected() && localParamtersEnable);
		l_rate.setEnabled(rb_craft.isSelected() && localParamtersEnable);
		l_bps.setEnabled(rb_craft.isSelected() && localParamtersEnable);

		// Peer credential fields are editable only with peer ticked and use-local-info unticked,
		// because otherwise they mirror the attached fields.
		tf_peeruser.setEnabled(cb_peer.isSelected() && !cb_useattach.isSelected());
		tf_peerpass.setEnabled(cb_peer.isSelected() && !cb_useattach.isSelected());
		l_peeruser.setEnabled(cb_peer.isSelected() && !cb_useattach.isSelected());
		l_peerpass.setEnabled(cb_peer.isSelected() && !cb_useattach.isSelected());
		cb_useattach.setEnabled(cb_peer.isSelected());
	}

	/** Pops up the discovery panel */
	void doSearch(ActionEvent e){
		// A returned address is first removed and then inserted at the top of the address list and
		// selected, so it never appears twice.
		IPSearchDialog dialog = new IPSearchDialog(GlobalResources.getTopFrame());
		dialog.setLocationRelativeTo(this);
		String tcpaddr = dialog.getAddress();
		if ( tcpaddr != null )
		{
			tcpaddr_field.removeItem( tcpaddr );
			tcpaddr_field.insertItemAt( tcpaddr, 0 );
			tcpaddr_field.setSelectedIndex(0);
		}
	}
	/** Disposes the dialog and releases the current element and the selected group links */
	public void dispose()
	{
		// Drops the element and the group link list before the window is released.
		networkElement=null;
		if(groupSelectedLinks!=null){
			groupSelectedLinks.clear();
			groupSelectedLinks=null;
		}

		super.dispose();
	}

	/** Starts the login process*/
	private void doOK( ActionEvent evt )
	{
		// Group login: every link not already connected gets its own ConnectionParameters built
		// from the current fields, plus an element reused or created under the link name and a
		// login queued on that element's TL1 worker; connected links are skipped.
		if(isGroupOperation){
			if(groupSelectedLinks!=null)
				for(final String linkName:groupSelectedLinks){
					final NetworkElement existingNe=NeMng.getInstance().getNe(linkName);

					//on execute exactly the same operation as regular one, we perform it in a selected links group
					if(existingNe!=null && existingNe.getConnectionManager().getConnectionViewStatus()!=NEConnectionViewStatus.NOT_CONNECTED)
						continue;

					// Built fresh for each link, so every queued task keeps its own parameters.
					final ConnectionParameters cp=getConnectionParemeters();
					cp.setParentIp(parentIp);
					cp.setName(linkName);
					cp.setIp_address(linkName);
					final NetworkElement networkElement = existingNe!=null ? existingNe : NeMng.getInstance().createNe(linkName, cp);

					networkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							networkElement.getConnectionManager().setConnectionParameters(cp);
							networkElement.getLoginDialogLogic().doOK(cp,false,networkElement);
						}

					});
				}
			setVisible(false);
		}else{
			final String SERIAL_PORT="PORT";
			// Single login: after checkInput the name and address are derived, the element is
			// created or reused according to isConnect, settings are saved if requested, and the
			// login is queued on the element's TL1 worker.
			if (!checkInput())
				return;
			// The editor text is cut at the first space, so a padded list item yields only the
			// address.
			String ip_address = tcpaddr_field.getEditor().getItem()!=null ? getIpfromTcpAddrField(tcpaddr_field.getEditor().getItem().toString()) : null ;
			final ConnectionParameters cp=getConnectionParemeters();
			if( rb_lan.isSelected() ){
				cp.setName(ip_address);
				cp.setIp_address(ip_address);
			}
			else
			{
				// A serial link is named and addressed by formatting its COM port into a localized
				// pattern, giving one element per port.
				String pattern = GlobalResources.getLocalString("Link.Name.SerialForamt");
				Object[] args = {cp.getCom_port()};
				cp.setName(MessageFormat.format(pattern, args));
				cp.setIp_address(MessageFormat.format(pattern, args));
			}


			networkElement=NeMng.getInstance().getNe(cp.getName());
			// In add mode an element with the same name is an error; in connect mode the existing
			// one is reused.
			if (networkElement!=null && !isConnect) {
				MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("LoginDialog.Attached.AlreadyExist"));
				return;
			}
			if(!isConnect)
			{
				networkElement=NeMng.getInstance().createNe(cp.getName(), cp);
				// In add mode only TCP links, and only with the save box ticked, are written to
				// the database; serial links are only added to the tree.
				if(checkBoxSaveElementToDB.isSelected() && !cp.isSerial()){
					networkElement.getTopFrame().getLinksTreePanel().addElementToDB(cp);
				}
				networkElement.getTopFrame().getLinksTreePanel().addElementToTree(new Link(cp));
			}
			else  //if connect operation
			{
				// A connect for a name with no live element creates the element and records a TCP
				// link in the database, even when saving is unticked.
				if (networkElement==null) {
					networkElement=NeMng.getInstance().createNe(cp.getName(), cp);
					if(!cp.isSerial())
						networkElement.getTopFrame().getLinksTreePanel().addElementToDB(cp);
				}

				// With saving ticked, the database entry and the selected tree node's link follow
				// the dialog, including the SSH choice.
				if(checkBoxSaveElementToDB.isSelected()){		//save only if checked  
					if(!cp.isSerial() && networkElement!=null)
						networkElement.updateElementInDB(cp);
					if(networkElement!=null && networkElement.getTopFrame()!=null 
							&& networkElement.getTopFrame().getLinksTreePanel()!=null 
							&& networkElement.getTopFrame().getLinksTreePanel().getSelectedNode()!=null){
						Link link = (Link) networkElement.getTopFrame()
													.getLinksTreePanel()
													.getSelectedNode()
													.getUserObject();
						link.getConnectionParameters().setTelnet(!r_Ssh.isSelected());
					}
				}
			}

			// The top frame is told whether this is a craft connection.
			if(networkElement!=null && networkElement.getTopFrame()!=null)
				networkElement.getTopFrame().setCraft(cp.isSerial());


			// The rate index is stored only while the rate box is enabled, which
			// configuraAvailability ties to the craft button.
			if(checkBoxSaveElementToDB.isSelected()){

				Persistency.setProperty( "login.lastIp", cp.getIp_address());
				Persistency.setProperty( "login.comport", (String) port_box.getSelectedItem());
				if (rate_box.isEnabled())
					Persistency.setProperty( "login.comrate", (Object)rate_box.getSelectedIndex());
				Persistency.setProperty( "login.attached.user", tf_attuser.getText());
				Persistency.setProperty( "login.uselan", (Object)(rb_lan.isSelected()));
				Persistency.setProperty( "login.ssh", (Object)(r_Ssh.isSelected()));
				Persistency.setProperty( "login.privatekey", tf_privatekey.getText());
				Persistency.setProperty( "login.udp", (Object)(checkBoxUDP.isSelected()));
				Persistency.setProperty( "login.autoLoginToCPE", (Object)(cb_autoLoginToCPE.isSelected()));
				
				Persistency.save();
			}
			// The parent address is copied from the element's current parameters before the queued
			// task replaces those parameters with cp.
			cp.setParentIp(networkElement.getConnectionParameters().getParentIp());
			setVisible(false);

			// In simulation mode cp carries the chosen file and version, with a built-in version
			// when the field is empty.
			if(TopFrame.isSimulateMode()){
				cp.setFileName(tf_FileName.getText());
				cp.setTl1_version(tf_simSwVer.getText().isEmpty()?"6.10":tf_simSwVer.getText());
			}

			// The login runs on the element's TL1 worker after the dialog is hidden, not on the
			// Swing thread.
			networkElement.getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					networkElement.getConnectionManager().setConnectionParameters(cp);
					networkElement.getLoginDialogLogic().doOK(cp,false,networkElement);
				}

			});
		}
	}

	/**
	 * Builds a new ConnectionParameters from the current controls on each call; the rate is stored
	 * as the text of the selected CraftRate's rate value.
	 */
	private ConnectionParameters getConnectionParemeters() {
		ConnectionParameters cp = new ConnectionParameters();
		cp.setCom_port( (String) port_box.getSelectedItem() );
		cp.setCom_rate( ""+((CraftRate)rate_box.getSelectedItem()).getRate() );
		cp.setSerial(!rb_lan.isSelected());
		cp.setTelnet(!r_Ssh.isSelected());
		cp.setPassphrase(new String(tf_passphrase.getPassword()));
		cp.setPrivatekeyfile(tf_privatekey.getText());
		cp.setAtt_user(tf_attuser.getText());
		cp.setAtt_pass(new String(tf_attpass.getPassword()));
		cp.setPeer_user(tf_attuser.getText());
		cp.setPeer_pass(new String(tf_attpass.getPassword()));
		cp.setAllowLLDP(cb_allowLLDP.isSelected());
		cp.setAutoLoginToCPE(cb_autoLoginToCPE.isSelected());
		return cp;
	}

	/** Checks the input text */
	private boolean checkInput(  )
	{
		// Checks the fields in order and stops at the first problem with an error message. For TCP
		// the address must be non-blank, and its text before the first space at most 64
		// characters; then the user name and password must be non-blank, and with SSH the key file
		// must be blank or pass the file-name verifier.
		if (rb_lan.isSelected())
		{
			if (tcpaddr_field.getEditor().getItem() == null
					|| tcpaddr_field.getEditor().getItem().toString().trim().equals(""))
			{
				MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.AddressMissingError"));
				return false;
			}
			if (tcpaddr_field.getEditor().getItem() == null
					|| getIpfromTcpAddrField(tcpaddr_field.getEditor().getItem().toString()).length()>CHARS_LENGTH_IP_TEXTAREA
					)
			{
				MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.AddressToLongError"));
				return false;
			}
		}

		String passwd=new String(tf_attpass.getPassword());
		if (tf_attuser.getText() == null
				|| tf_attuser.getText().trim().length() == 0 )
		{
			MessageDialog.showErrorDialog(this, MessageFormat.format(GlobalResources.getLocalString("LoginDialog.MissingAttachedUserNameFormat"), tf_attuser.getText()));
			return false;
		}


		if (passwd.trim().length()==0){
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.MissingAttachedUserPassword"));
			return false;
		}
		// An exception from the verifier counts as invalid input and shows no message.
		if(r_Ssh.isSelected())
			try {
				if(!(tf_privatekey.getText().trim().length() == 0 || TL1InputVerifier.getInstance()
						.verify(TL1InputVerifier.FILE_FIELD, tf_privatekey.getText()))){
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
					return false;
				}
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		return true;
	}

	/** Checks the input text */
	private boolean checkInput(  ConnectionParameters cp)
	{
		// Runs the same kinds of checks and messages as the field-based checkInput, on a
		// ConnectionParameters passed in by loginDualSDUDevice.
		if (cp.isTelnet())
		{
			if (cp.getIp_address() == null
					|| cp.getIp_address().toString().trim().equals(""))
			{
				MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.AddressMissingError"));
				return false;
			}
			if (cp.getIp_address() == null
					|| getIpfromTcpAddrField(cp.getIp_address()).length()>CHARS_LENGTH_IP_TEXTAREA
					)
			{
				MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.AddressToLongError"));
				return false;
			}
		}

		String passwd=new String(cp.getAtt_pass());
		if (cp.getAtt_user() == null
				|| cp.getAtt_user().trim().length() == 0 )
		{
			MessageDialog.showErrorDialog(this, MessageFormat.format(GlobalResources.getLocalString("LoginDialog.MissingAttachedUserNameFormat"), cp.getAtt_user()));
			return false;
		}


		if (passwd.trim().length()==0){
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("LoginDialog.MissingAttachedUserPassword"));
			return false;
		}
		if(cp.isTelnet())
			try {
				if(!(cp.getPrivatekeyfile().trim().length() == 0 || TL1InputVerifier.getInstance()
						.verify(TL1InputVerifier.FILE_FIELD, cp.getPrivatekeyfile()))){
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
					return false;
				}
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		return true;
	}

	/** Returns the values */
	public ConnectionParameters getConnectionParameters()
	{
		// Creates an empty ConnectionParameters on the first call and returns that same object
		// afterwards.
		if (current_params==null)
			current_params = new ConnectionParameters();
		return current_params;
	}

	/**
	 * Starts the chooser at the path stored as copysetup.file, or at the working directory, and
	 * puts the chosen file's absolute path in the key file field without storing it back.
	 */
	void doBrowse(ActionEvent e){
		String lastFileName=Persistency.getProperty("copysetup.file");
		File lastFile;
		if(lastFileName==null)
			lastFile=new File(".");
		else
			lastFile=new File(lastFileName);
		BrowseDialog browse=new BrowseDialog(lastFile);
		int returnVal=browse.showOpenDialog(this);
		if(returnVal==BrowseDialog.APPROVE_OPTION){
			File selected=browse.getSelectedFile();
			tf_privatekey.setText(selected.getAbsolutePath());
		}
	}

	/**
	 * File chooser limited to picking a single file; it asks the look and feel for a UI registered
	 * under its own class ID instead of the standard chooser UI.
	 */
	private static class BrowseDialog extends JFileChooser
	{
		private static final String uiClassID = "PCGUIFileChooserUI";
		private static final String datsuffix=".dat";

		BrowseDialog(File lastFile)
		{
			super(lastFile);
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);// Enforce only file fetch
			setSelectedFile(lastFile);
		}
		public String getUIClassID()
		{
			return uiClassID;
		}
		/**
		 * Once the chooser sits inside the dialog that showOpenDialog creates, that dialog is made
		 * fixed-size, given the dialog background, and its input method is reset to the dialog's
		 * locale.
		 */
		public void addNotify() {
			super.addNotify();
			JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
			d.setResizable(false);
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			d.getInputContext().selectInputMethod(d.getInputContext().getLocale());
		}
	}



	/** Starts the login to a dual SDU device
	 *  @return false if the input is invalid or the element already exists, true otherwise
	 */

	public boolean loginDualSDUDevice( ConnectionParameters cp)
	{
		// Logs in to one device described entirely by cp rather than by the fields. cp is
		// validated, an element is created or reused as in doOK, the login settings are saved
		// whether or not the save box is ticked, and the login is queued; returns false when
		// validation fails or, in add mode, the element already exists.
		final String SERIAL_PORT="PORT";
		if (!checkInput( cp))
			return false;
		String ip_address =cp.getIp_address();

		networkElement=NeMng.getInstance().getNe(cp.getName());
		if (networkElement!=null && !isConnect) {
			MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("LoginDialog.Attached.AlreadyExist"));
			return false;
		}
		if(!isConnect)
		{
			networkElement=NeMng.getInstance().createNe(cp.getName(), cp);
			if(!cp.isSerial())
				networkElement.getTopFrame().getLinksTreePanel().addElementToDB(cp);
			networkElement.getTopFrame().getLinksTreePanel().addElementToTree(new Link(cp));
		}
		else  //if connect operation
		{
			if (networkElement==null) {
				networkElement=NeMng.getInstance().createNe(cp.getName(), cp);
			}

			if(networkElement!=null)
				networkElement.updateElementInDB(cp);

			if(networkElement!=null && networkElement.getTopFrame()!=null 
					&& networkElement.getTopFrame().getLinksTreePanel()!=null 
					&& networkElement.getTopFrame().getLinksTreePanel().getSelectedNode()!=null){
			}
			
			// In connect mode the link is added to the tree when no node with its name exists yet.
			if(networkElement!=null && networkElement.getTopFrame().getLinksTreePanel().findNode(cp.getName())==null){
				networkElement.getTopFrame().getLinksTreePanel().addElementToTree(new Link(cp));
			}
		}

		// The address saved here comes from cp, while the other saved settings are read from the
		// dialog's own controls.
		Persistency.setProperty( "login.lastIp", cp.getIp_address());
		Persistency.setProperty( "login.attached.user", tf_attuser.getText());
		Persistency.setProperty( "login.uselan", (Object)(rb_lan.isSelected()));
		Persistency.setProperty( "login.ssh", (Object)(r_Ssh.isSelected()));
		Persistency.setProperty( "login.privatekey", tf_privatekey.getText());
		Persistency.setProperty( "login.udp", (Object)(checkBoxUDP.isSelected()));
		Persistency.save();
		setVisible(false);

		networkElement.getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				networkElement.getConnectionManager().setConnectionParameters(cp);
				networkElement.getLoginDialogLogic().doOK(cp,false,networkElement);
			}

		});

		return true;
	}

	private void launchMetaASSISTLauncher(){
		String s = File.separator;
		String pathSeparator = File.pathSeparator;

		String libPath  = "lib";
		String pcguiName = "pcgui_P2MP.jar";

		String metaassistCommand
		="\"."+s+"jre"+s+"bin"+s+"javaw.exe"+"\" "
		+"-cp "
		+"\""+ libPath + s + pcguiName+pathSeparator
		+ libPath + s + "launcher.jar"+ pathSeparator
		+libPath+s+"jakarta-oro-2.0.4.jar"
		+"\" com.dalmetro.launcher.MAlauncher";

		DebugUtil.println(metaassistCommand, DebugUtil.MEDIUM);
		try{
			Runtime.getRuntime().exec(metaassistCommand);
		}
		catch(IOException ex){
			new ExcHandler().handle(ex);
		}
	}

	/**
	 * Recalculates the enabled controls before the window is shown or hidden, so states set by the
	 * loaders take effect.
	 */
	public void setVisible(boolean isVisible) {
		configuraAvailability();
		super.setVisible(isVisible);
	}

	/**
	 * Clears the three secret fields; while the peer fields share the attached documents, this
	 * clears the attached password too.
	 */
	public void deletePassword() {
		tf_attpass		.setText("");
		tf_peerpass		.setText("");
		tf_passphrase	.setText("");
	}

	/*
	 * Gets ip. there may be extra info on the same line.
	 * 
	 */
	private String getIpfromTcpAddrField(String s) {
		// Returns the trimmed text up to its first space: "node-a    info" gives "node-a", and
		// text without a space comes back just trimmed.
		String ret=s.trim();
		int space=ret.indexOf(" ");
		if(space==-1)
			return ret;
		else
			return ret.substring(0, space);
	}

	public DialogComboBox getIpAddrField() {
		return tcpaddr_field;
	}

	/**
	 * The save box is shown only when saving is allowed, and its tick follows, so a hidden box is
	 * always unticked.
	 */
	private void allowSaveElementToDB(boolean allow){
		checkBoxSaveElementToDB.setSelected(allow);
		checkBoxSaveElementToDB.setVisible(allow);
	}

	/**
	 * Editor for the address combo that takes input up to CHARS_LENGTH_IP_TEXTAREA characters and
	 * always shows and returns the address without trailing padding.
	 */
	class MyComboBoxEditor extends JTextField implements ComboBoxEditor{

		public MyComboBoxEditor() {
			setEditable(true);
			setDocument(new TL1StringDocument(CHARS_LENGTH_IP_TEXTAREA));
			setBorder(null);
		}

		public Component getEditorComponent() 
		{
			return this;
		}

		/**
		 * Null keeps the current text; otherwise only the text before the first space is shown.
		 */
		public void setItem(Object object) 
		{
			if(object==null){
				return;
			}
			String orig=object.toString().trim();
			int end;
			if((end=orig.indexOf(" "))!=-1)
				this.setText(orig.substring(0,end).trim());
			else
				this.setText(orig);
		}

		/**
		 * A request to select all the editor text has no effect.
		 */
		public void selectAll() {

		}

		/**
		 * Listeners offered by the combo box or its UI are dropped, so Enter in this editor raises
		 * no combo action event.
		 */
		public void addActionListener(ActionListener actionListener) {

		}

		@Override
		public Object getItem() {
			return this.getText().trim();
		}
	}

	/**
	 * Combo UI whose popup is a fixed 350 pixels wide however narrow the combo is, and uses the
	 * same monospaced font as the field.
	 */
	public class myComboUI extends BasicComboBoxUI
	{

		protected ComboPopup createPopup() {

			BasicComboPopup popup = new BasicComboPopup(comboBox)
			{
				public void setPopupVisible( JComboBox c, boolean show ) 
				{
					Dimension size = comboBox.getSize();  
					size.setSize(size.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
					// The popup is placed directly under the combo, tall enough for the maximum
					// row count.
					Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height,size.width, size.height);  
					scroller.setMaximumSize( new Dimension(350, size.height) );  
					scroller.setPreferredSize(new Dimension(350, size.height));  
					scroller.setMinimumSize( new Dimension(350, size.height) );
					// Showing the popup also changes the combo's own background colour.
					comboBox.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));  
					list.invalidate();  
					syncListSelectionWithComboBoxSelection();  
					list.ensureIndexIsVisible(list.getSelectedIndex());  
					setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());

					list.setFont(new Font("Courier New", 0, 12));

					show(comboBox, popupBounds.x, popupBounds.y);  
				} 

				// Ensure the list selection is synched with the combobox selection
				void syncListSelectionWithComboBoxSelection() 
				{
					// Highlights the combo's selected row in the list, or clears the list
					// selection when nothing is selected.
					int selectedIndex = comboBox.getSelectedIndex();
					if ( selectedIndex == -1 ) { list.clearSelection(); }
					else { list.setSelectedIndex(selectedIndex); }  
				}   
			};
			return popup;
		}
	}



	public void loadParameters(){
		// Rebuilds the address and TID combos from the stored element list sorted by address; both
		// are cleared first and filled in the same loop, so their indexes stay aligned. Empty TIDs
		// become the localized unknown text.
		tcpaddr_field.removeAllItems();
		list_tid.removeAllItems();
		List<NEPersistency> neList=NEPersistencyManager.getInstance().getNEList();
		
		// With no stored list both combos stay empty.
		if(neList == null)
			return;
		
		Collections.sort(neList, NEPersistencyManager.IP_ADDRESS_COMPERATOR);
		NEPersistencyManager.getInstance().deleteIllegalNes();
		for(NEPersistency persistency:neList){
			String ipAddress=persistency.getIpAddress();
			String tid=persistency.getTid();
			if(tid==null || "".equals(tid)){
				tid=GlobalResources.getLocalString("LoginDialog.tid.Unknown");
			}
			// Each address is padded with spaces to 25 characters; for example "node-a" (6
			// characters) gets 19, and addresses of 25 or more characters get none.
			int padding=25-ipAddress.length();
			String pad="";
			for(int i=0;i<padding;i++)
				pad=pad+" ";
			String newItem=ipAddress+pad;

			tcpaddr_field.addItem(newItem);
			list_tid.addItem(tid);
		}
		// The first address is selected, which also fires the address listener and updates the TID
		// label.
		if(tcpaddr_field.getItemCount()!=0)
			tcpaddr_field.setSelectedIndex(0);
		GlobalResources.getTopFrame();
		if(TopFrame.isSimulateMode())
			return;
	}

	public String getRunningVersion(){
		// Needs networkElement from an earlier login call; it is null before one and after
		// dispose.
		return networkElement.getLoginDialogLogic().getRunningVersion();
	}

	public void setStatusDialogText(String s) {
	
		
	}

	public void enableStatusDialogCancel() {
		
		
	}
	
	public boolean isStatusDialogVisible() {
		return false;
	}
	
	class PortFriendlyNameComboBoxRenderer extends DefaultListCellRenderer 
	{
	    /**
	     * Draws a port as "COM3:USB Serial Port", with the same text as tooltip, when the registry
	     * map knows it; otherwise it keeps the default text and prints the port to standard
	     * output.
	     */
	    @Override
	    public Component getListCellRendererComponent(JList list,
	            Object value,
	            int index,
	            boolean isSelected,
	            boolean cellHasFocus)
	    {
	        JLabel label = (JLabel) super.getListCellRendererComponent(
	            list,
	            value,
	            index,
	            isSelected,
	            cellHasFocus);
	        {
	        	if(value != null)
	        	{
		        	Object obj = comPortsToFrinedlyName.get(value);
		        	if(obj != null)
		        	{
			        	String name = obj.toString();
			        	if(name!=null)
			        	{
			        		label.setText(value + ":" + name);
			        		label.setToolTipText(label.getText());
			        	}
			        	else if(value != null)
			        	{
			        		label.setText(value.toString());
			        	}
		        	}else{
		        		System.out.println("LoginDialog.PortFriendlyNameComboBoxRenderer.getListCellRendererComponent() " + value);
		        	}  
	        	}
	        }
	        return label;
	    }
	}
}
