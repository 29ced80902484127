/*
 * Builds and drives a Swing form that saves a network element's setup to a file over HTTP, FTP,
 * TFTP or SFTP. getFromModel fills the source list and hides unsupported options. It then restores
 * the last choices from Persistency through loadParameters, and setSource and setProtocol enable
 * only the widgets that fit the chosen protocol. The validation methods check the same fields in
 * one fixed order. performEdit stores the choices, builds the target file name, and either starts
 * an HTTP download thread or hands the copy to SetupDialogModel.doCopySetup. getFromModel must run
 * before performEdit, because it sets metalightNe and the static isACLSupport flag that the
 * download threads read.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SetupDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IPFormatDocument;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupSaveDialogContent  extends DialogContent
implements IIPv6FormatsChanges
{
    /**
     * Both extensions keep their leading dot for the file chooser filters; performEdit strips the
     * dot with substring(1) because the name format supplies its own.
     */
    private static final String DAT_TYPE = ".dat";
    private static final String TXT_TYPE = ".txt";
    /**
     * Added to the number cut from the network element key in translateHSLnumberTOport, so a cut
     * value of 12 gives port 8012.
     */
    private static final int port_prefix = 8000;
    /**
     * SimpleDateFormat pattern for the timestamp placed in automatically built file names.
     */
    private static final String BACKUP_FILENAME_DATE_FORMAT = "yyyyMMdd_HHmm";
    /**
     * Three slots in order: base path and name, timestamp, and extension without its dot.
     */
    private static String BACKUP_FILENAME_FORMAT_WITH_DATE = "%s_%s.%s";

    /**
     * Cached FTP and SFTP credentials, so switching protocols in the form can refill the fields,
     * and saveParameters can store the credentials of the protocol not currently shown.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    private String sftp_user = "";
    private String sftp_pass = "";
    /**
     * Last non-empty host address; setProtocol blanks the field for HTTP and refills it from here
     * when another protocol is picked.
     */
    private String ip_addr;
    /**
     * Static, so it is shared by every instance; getFromModel sets it, and the uploader threads
     * read it to choose the communication error text.
     */
    private static boolean isACLSupport = false;
    /**
     * Set in getFromModel; SecuHttpUploader reads it to reach the element through its CO.
     */
    private MetaLightNE metalightNe;

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogBoldLabel l_Source = new DialogBoldLabel();
    private final DialogComboBox cb_source = new DialogComboBox();
    private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();
    private final DialogTextField tf_IPAddr = new DialogTextField();
    private final DialogBoldLabel l_FileName = new DialogBoldLabel();
    private final DialogTextField tf_FileName = new DialogTextField();
    /**
     * When checked, performEdit builds the file name itself and the path field takes over from the
     * file name field; the listener added in jbInit swaps which of the two is enabled.
     */
    private final MultiValueCheckBox cbxAutoFileName = new MultiValueCheckBox(GlobalResources.getLocalString("SetupSaveDialogContent.cbx.FileName"));  
    /**
     * Made visible only while HTTP is selected, by setProtocol.
     */
    private final DialogPlainLabel l_httpPath = new DialogPlainLabel(GlobalResources.getLocalString("SetupSaveDialogContent.Label.PathHTTP"));
    private final DialogBoldLabel l_PathName = new DialogBoldLabel(GlobalResources.getLocalString("SetupSaveDialogContent.Label.Path"));
    private final DialogTextField tf_PathName = new DialogTextField();
    private final DialogBoldLabel l_Protocol = new DialogBoldLabel();
    private final ButtonGroup bg_Protocol = new ButtonGroup();
    private final EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton(Protocol.HTTP);
    private final EnumerationRadioButton r_SFTP = new EnumerationRadioButton(Protocol.SFTP);
    private final DialogBoldLabel l_User = new DialogBoldLabel();
    private final DialogTextField tf_User = new DialogTextField();
    private final DialogBoldLabel l_Setupform = new DialogBoldLabel();
    private final ButtonGroup bg_Setupform = new ButtonGroup();
    private final EnumerationRadioButton r_ASCII = new EnumerationRadioButton(ASCIISetupForm.ASCII);
    private final EnumerationRadioButton r_BINARY = new EnumerationRadioButton(ASCIISetupForm.BINARY);
    private final DialogPasswordField tf_Password = new DialogPasswordField();
    private final DialogBoldLabel l_Password = new DialogBoldLabel();
    /**
     * Empty label spanning all three columns with a 380 pixel right inset, which keeps the grid
     * from shrinking below that width.
     */
    private final JLabel jLabel1 = new JLabel();
    private final JPanel jPanel1 = new JPanel();
    private final JLabel jLabelSetupForm = new JLabel();
    private final JPanel jPanelSetupForm = new JPanel();
    /**
     * Shared by the protocol and setup-form panels, so the gap settings made in jbInit apply to
     * both.
     */
    private final FlowLayout flowLayout1 = new FlowLayout();
    private final DialogButton b_browsePath = new DialogButton();
    private final DialogButton b_browse = new DialogButton();

    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

    /**
     * Maps the text shown in cb_source back to its SetupCopyOperation; getOperation looks up the
     * current selection here.
     */
    private HashMap items;

    public SetupSaveDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);

	// Layout errors are printed and swallowed, so the content is still built even if jbInit fails
	// partway.
	try {
	    jbInit();
	    ipv4v6Panel.setDNSRadioBVisible(true);

	}
	catch(Exception e) {
	    e.printStackTrace();
	}

	items = new HashMap();

	// Each field gets a fresh unrestricted document after jbInit; changeIPFormat later swaps
	// tf_IPAddr's document when IPv4, IPv6 or DNS entry is chosen.
	tf_Password.setDocument(new PlainDocument());
	tf_User.setDocument(new PlainDocument());
	tf_FileName.setDocument(new PlainDocument());
	tf_IPAddr.setDocument(new PlainDocument());
    }

    @Override
	public Class<? extends DialogModel> getModelClass()
    {
    	return SetupDialogModel.class;
    }

    @Override
	public boolean skipEditWhenNoUserInput()
    {
    	return false;
    }

    @Override
    public void getFromModel()
    {
    	// Called to fill the form from the model; the order is source list first, then visibility
    	// of optional widgets, then restored values, then widget enabling.
    	SetupDialogModel model = (SetupDialogModel) this.model;
    	// Fixed to false here, so only the local-to-host operation reaches the source list.
    	boolean isPeerActive = false;
    	// Stored in a static field so that the error handling in the download threads can read it
    	// later.
    	isACLSupport = model.isSupported(SupportItem.ACL);
    	metalightNe = model.getMetaLightNE();
    	// The list and the map are both cleared first, so reopening the dialog does not add
    	// duplicate entries.
    	cb_source.removeAllItems();
    	items.clear();
    	if (isPeerActive == false) {
    		addItem(SetupCopyOperation.LOCALTOHOST);
    	}
    	else {
    		addItem(SetupCopyOperation.LOCALTOHOST);
    		addItem(SetupCopyOperation.PEERTOHOST);
    	}
    	// Without setup-form support the binary/ASCII row is hidden, and loadParameters leaves
    	// both radios unselected, so getSetupForm returns null.
    	if(!model.getIProductSupport().isSupported(SupportItem.SETUPASCIIFORM)){
    		l_Setupform.setVisible(false);
    		r_BINARY.setVisible(false);
    		r_ASCII.setVisible(false);
    	}
    	// The SFTP radio exists in the layout for every element but is shown only when the model
    	// reports SFTP support.
    	r_SFTP.setVisible(model.isSupported(SupportItem.SFTP));
    	// Restoring the saved values must come before setSource, which enables widgets from the
    	// restored checkbox and protocol state.
    	loadParameters();
    	setSource();
    }

    /**
     * Uses operation.toString() both as the combo text and as the map key, so getOperation can
     * turn the selected text back into the enum value.
     */
    private void addItem(SetupCopyOperation operation) {
    	String text = operation.toString();

    	items.put(text, operation);
    	cb_source.addItem(text);
    }

    /**
     * Returns null when neither radio is selected; SecuHttpUploader treats null the same as
     * BINARY.
     */
    private ASCIISetupForm getSetupForm() {
    	if (isBINARYSelected())
    		return ASCIISetupForm.BINARY;
    	if (isASCIISelected())
    		return ASCIISetupForm.ASCII;
    	return null;
    }

    /**
     * Returns null when the combo box has no selection.
     */
    private SetupCopyOperation getOperation() {
    	return(SetupCopyOperation)items.get(cb_source.getSelectedItem());
    }

    /**
     * Falls back to FTP if no protocol radio is selected.
     */
    private Protocol getProtocol() {
    	if (isHTTPSelected())
    		return Protocol.HTTP;
    	if (isFTPSelected())
    		return Protocol.FTP;
    	if (isSFTPSelected())
    		return Protocol.SFTP;
    	if (isTFTPSelected())
    		return Protocol.TFTP;

    	return Protocol.FTP;
    }

    @Override
    public boolean performEdit()
    {
    	// The form state is saved first, so the choices are kept even if the copy then fails.
    	saveParameters();
    	SetupDialogModel model = (SetupDialogModel) this.model;

    	String endFile = tf_FileName.getText();
    	// With the automatic name on, the typed file name is ignored, and the name is built from
    	// path, element address, TID, serial number and time.
    	if(cbxAutoFileName.isSelected()){
    		// Every character other than a letter, digit, dot or hyphen becomes an underscore, so
    		// a TID of "NE #1" gives "NE__1".
    		String tidFileName = model.getMetaLightNE().getTID().replaceAll("[^a-zA-Z0-9.-]", "_");
    		String mlIp = model.getMetaLightNE().getCommunication().getIPAddr().toString();

    		String path = tf_PathName.getText();
    		// For HTTP, an empty path falls back to a backup folder under the working directory.
    		if(r_HTTP.isSelected() && path.isEmpty()){
    			path = System.getProperty("user.dir") + File.separator + "backup" + File.separator;
    		}
    		// Joins path, separator, element address, cleaned TID and system card serial number;
    		// with path "out", address part A, TID "NE #1" and serial S9 this is out + separator +
    		// "A_NE__1_S9".
    		String ipAddress = path + File.separator + mlIp + "_" +  tidFileName + "_" + model.getMetaLightNE().getSystemCard(model.getMetaLightNE()).getSerialNumber();
    		Date now = new Date();
       		SimpleDateFormat formatter = new SimpleDateFormat(BACKUP_FILENAME_DATE_FORMAT);
    		String fileTypeEnd = (r_ASCII.isSelected())? TXT_TYPE.substring(1) : DAT_TYPE.substring(1);
    		// The format then appends an underscore, the timestamp and the extension, for example
    		// "A_NE__1_S9_" + yyyyMMdd_HHmm + ".txt" for ASCII, and ".dat" for anything else.
    		endFile = String.format(BACKUP_FILENAME_FORMAT_WITH_DATE, ipAddress, formatter.format(now), fileTypeEnd);
    	}

    	if (isHTTPSelected()) {
    		// With SECURITY support the download goes through the authenticated POST uploader
    		// using the model's credentials; otherwise a plain GET is used. Either thread runs on
    		// its own, so performEdit returns before the file is written.
    		if(model.isSupported(SupportItem.SECURITY)){
             	new SecuHttpUploader(
             			getSetupForm(),
             			getOperation(),
             			model.getHostIpAddr(),
             			model.getUser(), model.getPasswd(),
             			new File(endFile)).start();
    		}
    		else{
    			new HttpUploader(
    					getSetupForm(),
    					getOperation(),
    					model.getHostIpAddr(),
    					new File(endFile)
    					).start();
    		}
    	} else {
    		String address = tf_IPAddr.getText().trim();
    		// Unless DNS mode is chosen, the typed address is parsed and rendered again by
    		// IPAddress, so the model receives its normalized text rather than the raw input.
    		if(! ipv4v6Panel.isDNSSelected() ){ 
    			address = new IPAddress(address, false, true).toString();
    		}
    		String user = null;
    		String password = null;
    		// Only FTP and SFTP pass credentials; TFTP sends a null user and a null password.
    		if(isFTPSelected() || isSFTPSelected()) {
    			user = tf_User.getText();
    			password = new String(tf_Password.getPassword());
    		}
    		model.doCopySetup(
    				getSetupForm(), getOperation(),
    				address,
    				endFile,
    				getProtocol(),
    				user,
    				password,
    				ipv4v6Panel.isDNSSelected()
    		);
    	}
    	// The model's own performEdit result becomes the dialog's result after the copy has been
    	// started or handed over.
    	return model.performEdit();
    }

    private boolean isHTTPSelected() {
    	return r_HTTP.isSelected();
    }

    private boolean isFTPSelected() {
    	return r_FTP.isSelected();
    }

    private boolean isTFTPSelected() {
    	return r_TFTP.isSelected();
    }

    private boolean isBINARYSelected() {
    	return r_BINARY.isSelected();
    }

    private boolean isASCIISelected() {
    	return r_ASCII.isSelected();
    }

    private boolean isSFTPSelected() {
    	return r_SFTP.isSelected();
    }

    @Override
	public void setModelObject(DialogModel model)
    {
    	super.setModelObject(model);
    	// Runs after super stores the model, so the IP version radio can be preset from whether
    	// the element has IPv6 and from the model's host address.
    	ipv4v6Panel.setSelectedRadioButtonIPVersion(
    			model.isNEHasIPv6(),
    			((SetupDialogModel)model).getHostIpAddr());
    }

    @Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
    {
    	// Checks run in a fixed order, and the first failure is returned with the field to focus;
    	// null means every check passed. The file name is required only when the automatic name is
    	// off.
    	if(!cbxAutoFileName.isSelected() && tf_FileName.getText().trim().length() == 0){
    		InputErrorMessage errMsg = new InputErrorMessage();
    		errMsg.setFocusComp(tf_FileName);
    		errMsg.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
    		return errMsg;
    	}
		// Address and credentials matter only for non-HTTP protocols; FTP needs both user and
		// password, while SFTP needs only a user.
		if (!isHTTPSelected()) {
			String ip_str = tf_IPAddr.getText();
			if(ipv4v6Panel.ipFieldHasError(ip_str.trim(), true)){
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setFocusComp(tf_IPAddr);
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
						ip_str));
				return errMsg;
			}
			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0){
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setFocusComp(tf_User);
					errMsg.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing"));
					return errMsg;
				}
				if (tf_Password.getPassword().length == 0){
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setFocusComp(tf_Password);
					errMsg.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing"));
					return errMsg;
				}					
			}
			if (isSFTPSelected() && tf_User.getText().trim().length() == 0){
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setFocusComp(tf_User);
				errMsg.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing"));
				return errMsg;
			}
		}
    	return null;
    }
    
    @Override
    public boolean hasInputErrors()
    {
    	// Runs the same ordered checks as getInputErrorMessage, which must stay in step with it,
    	// because that method throws when none of its checks fail. Here the file name must be
    	// filled whether or not the automatic name is on.
    	if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0){
				return true;
			}
    	}
    	else {
    		String ip_str = tf_IPAddr.getText();
    		if( ipv4v6Panel.ipFieldHasError(ip_str.trim(), true) ){
    			return true;
    		}
    		if (tf_FileName.getText().trim().length() == 0){
    			return true;
    		}
    		if (isFTPSelected()) {
    			if (tf_User.getText().trim().length() == 0){
    				return true;
    			}
    			if (tf_Password.getPassword().length == 0){
    				return true;
    			}
    		}
    		if (isSFTPSelected() && tf_User.getText().trim().length() == 0){
    			return true;
    		}
    	}
    	return false;
    }

    @Override
    public String getInputErrorMessage()
    {
    	// Each branch returns the localized text for the first failing check, in the same order as
    	// hasInputErrors.
    	if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0){
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			}
    	}
    	else {
    		String ip_str = tf_IPAddr.getText();
    		if( ipv4v6Panel.ipFieldHasError(ip_str.trim(), true) ){
    			return MessageFormat.format( 
    					GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), 
    					ip_str);
    		}
    		if (tf_FileName.getText().trim().length() == 0){
    			return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
    		}
    		if (isFTPSelected()) {
    			if (tf_User.getText().trim().length() == 0){
    				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
    			}
    			if (tf_Password.getPassword().length == 0){
    				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
    			}
    		}
    		if (isSFTPSelected() && tf_User.getText().trim().length() == 0){
    			return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
    		}
    	}

    	// Reached only when every check passed, so callers must ask hasInputErrors first.
    	throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    @Override
    public boolean needWarning()
    {
    	// True only when the element supports SFTP, SFTP is chosen, and the element's SFTP server
    	// returns no key for the text typed in the address field.
    	SetupDialogModel model = (SetupDialogModel) this.model;
    	if(model.getMetaLightNE().isSupported(SupportItem.SFTP) && isSFTPSelected()){
    		if(model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null){
    			return true;    		
    		}
    	}  
    	return false;	
    }

    @Override
    public WarningMessage getWarningMessageIfNeeded()
    {
    	// Repeats the test made by needWarning and returns a public-key warning in that case, or
    	// null otherwise; the two methods must stay in step.
    	WarningMessage warnMessage = null;
    	boolean needWarning = false;
    	SetupDialogModel model = (SetupDialogModel) this.model;
    	if (model.getMetaLightNE().isSupported(SupportItem.SFTP) && isSFTPSelected()){
    		if(model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null){
    			needWarning = true;
    		}
    		if(needWarning){
    			warnMessage = new WarningMessage();
    			warnMessage.setMessage(GlobalResources.getLocalString("SetupSaveDialogContent.ErrorMsg.PublicKey"));
    		}
    	}  

    	return warnMessage;
    }


    @Override
    public void setFocusOnErrorField()
    {
    	// Follows the order of the validation methods, except that the address is tested with
    	// IPAddress.valueOfIPv6, so any text that call rejects puts focus on the address field.
    	if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0){
				tf_FileName.requestFocus();
				return;
			}
    	}
    	else {
    		try {
                    IPAddress.valueOfIPv6(tf_IPAddr.getText());
                } catch (Exception exc) {
                    tf_IPAddr.requestFocus();
                    return;
            }
    		if (tf_FileName.getText().trim().length() == 0){
    			tf_FileName.requestFocus();
    			return;
    		}
    		// A missing FTP or SFTP user moves focus to that protocol's radio button rather than
    		// to the user field.
    		if (isFTPSelected()) {
    			if (tf_User.getText().trim().length() == 0){
    				r_FTP.requestFocus();
    				return;
    			}
    			if (tf_Password.getPassword().length == 0){
    				tf_Password.requestFocus();
    				return;
    			}
    		}
    		if (isSFTPSelected()){
    			if (tf_User.getText().trim().length() == 0){
    				r_SFTP.requestFocus();
    				return;
    			}
    			if (tf_Password.getPassword().length == 0){
    				tf_Password.requestFocus();
    				return;
    			}
    		}
    	}
    	// Thrown when no check fails, so this must only be called after an input error was found.
    	throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
    }

    /**
     * Sets label texts, listeners and the grid layout; each row block ends with row++, so a new
     * row is added by inserting another block between them.
     */
    private void jbInit() throws Exception {
    	l_Source.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Source"));
    	setLayout(gridBagLayout1);
    	l_IPAddr.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HostTarget"));
    	l_Protocol.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Protocol"));
    	r_FTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FTP"));
    	// Each protocol radio forwards its item events to a handler that reacts only to SELECTED,
    	// so the deselection of the previous radio is ignored.
    	r_FTP.addItemListener(new java.awt.event.ItemListener() {
    		@Override
    		public void itemStateChanged(ItemEvent evt) {
    			rFTPItemStateChanged(evt);
    		}
    	});

    	r_SFTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.SFTP"));
    	r_SFTP.addItemListener(new java.awt.event.ItemListener() {
    		@Override
    		public void itemStateChanged(ItemEvent evt) {
    			rSFTPItemStateChanged(evt);
    		}
    	});

    	r_TFTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.TFTP"));
    	r_TFTP.addItemListener(new java.awt.event.ItemListener() {
    		@Override
    		public void itemStateChanged(ItemEvent evt) {
    			rTFTPItemStateChanged(evt);
    		}
    	});
    	l_User.setText(GlobalResources.getLocalString("SetupSaveDialogContent.UserName"));
    	l_Password.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Password"));
    	r_HTTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HTTP"));
    	r_HTTP.addItemListener(new java.awt.event.ItemListener() {
    		@Override
    		public void itemStateChanged(ItemEvent evt) {
    			rHTTPItemStateChanged(evt);
    		}
    	});

    	l_Setupform.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Setupform"));
    	r_BINARY.setText(ASCIISetupForm.BINARY.toString());
    	r_ASCII.setText(ASCIISetupForm.ASCII.toString());

    	b_browse.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Button.Browse"));
    	b_browse.addActionListener(new java.awt.event.ActionListener() {
    		@Override
			public void actionPerformed(ActionEvent evt) {
    			doBrowse(false);
    		}
    	});

    	b_browsePath.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Button.Browse"));
    	b_browsePath.addActionListener(new java.awt.event.ActionListener() {
    		@Override
			public void actionPerformed(ActionEvent evt) {
    			doBrowsePath();
    		}
    	});
    	jPanel1.setLayout(flowLayout1);
    	jPanelSetupForm.setLayout(flowLayout1);
    	flowLayout1.setHgap(4);
    	flowLayout1.setVgap(0);
    	jPanel1.setOpaque(false);
    	jPanelSetupForm.setOpaque(false);
    	l_FileName.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FileName"));
        
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_IPAddr);
        
    	// Keeps the file name widgets and the path widgets mutually exclusive: checking enables
    	// path and path browsing, and unchecking enables file name and file browsing.
    	cbxAutoFileName.addItemListener(new ItemListener(){
    		@Override
    		public void itemStateChanged(ItemEvent e){
    			l_FileName.setEnabled(!cbxAutoFileName.isSelected());
    			tf_FileName.setEnabled(!cbxAutoFileName.isSelected());
    			l_PathName.setEnabled(cbxAutoFileName.isSelected());
    			tf_PathName.setEnabled(cbxAutoFileName.isSelected());    			
    			b_browse.setEnabled(!cbxAutoFileName.isSelected());
    			b_browsePath.setEnabled(cbxAutoFileName.isSelected());
    		}
    	});
    	// Starts unchecked; loadParameters later applies the saved state, which fires this
    	// listener when the state changes.
    	cbxAutoFileName.setSelected(false);
		int row = 0;
    	add(l_Source, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    	add(cb_source, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    	row++;
    	add(l_Protocol, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    	add(jPanel1, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
    	row++;
        // The IP version and DNS chooser spans all three columns above the address row.
        add(ipv4v6Panel, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
    	row++;
    	add(l_IPAddr, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(tf_IPAddr, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
    	add(l_User, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(tf_User, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
    	add(l_Password, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(tf_Password, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
    	add(l_Setupform, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(jPanelSetupForm, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
    	jPanelSetupForm.add(r_BINARY, null);
    	jPanelSetupForm.add(r_ASCII, null);
		row++;
		add(cbxAutoFileName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(l_httpPath, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	row++;
    	add(l_PathName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(tf_PathName, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    	add(b_browsePath, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    	row++;
     	add(l_FileName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    	add(tf_FileName, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    	add(b_browse, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    	row++;
    	add(jLabel1, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
    	jPanel1.add(r_HTTP, null);
    	jPanel1.add(r_FTP, null);
    	jPanel1.add(r_TFTP, null);
    	jPanel1.add(r_SFTP, null);


    	// Each ButtonGroup makes its radios mutually exclusive, so exactly one protocol and at
    	// most one setup form can be selected.
    	bg_Protocol.add(r_FTP);
    	bg_Protocol.add(r_TFTP);
    	bg_Protocol.add(r_HTTP);
    	bg_Protocol.add(r_SFTP);
    	bg_Setupform.add(r_BINARY);
    	bg_Setupform.add(r_ASCII);


   }

    /**
     * Writes every choice to Persistency and saves it at the end. The credential fields are stored
     * only for the active protocol; the other protocol keeps its cached value, so saving under
     * SFTP does not erase the stored FTP login.
     */
    private void saveParameters() {
    	Persistency.setProperty("savesetup.ftp", isFTPSelected());
    	Persistency.setProperty("savesetup.tftp", isTFTPSelected());
    	Persistency.setProperty("savesetup.http", isHTTPSelected());
    	Persistency.setProperty("savesetup.ascii", isASCIISelected());
    	Persistency.setProperty("savesetup.sftp", isSFTPSelected());
    	Persistency.setProperty("savesetup.address", tf_IPAddr.getText());
    	Persistency.setProperty("savesetup.file", tf_FileName.getText());
    	Persistency.setProperty("savesetup.ftpuser", isFTPSelected() ? tf_User.getText(): ftp_user);    
    	Persistency.setProperty("savesetup.ftppasswd", isFTPSelected() ?new String(tf_Password.getPassword()) : ftp_pass);

    	Persistency.setProperty("savesetup.path", tf_PathName.getText());
    	Persistency.setProperty("savesetup.sftpuser", isSFTPSelected() ? tf_User.getText() : sftp_user);    
    	Persistency.setProperty("savesetup.sftppasswd", isSFTPSelected() ? new String(tf_Password.getPassword()) : sftp_pass);
    	Persistency.setProperty("savesetup.autofilename", cbxAutoFileName.isSelected());


    	Persistency.save();
    }

    /**
     * Reads back the values stored by saveParameters; a missing string becomes an empty field.
     */
    private void loadParameters() {

    	Boolean ftp = Persistency.getBooleanProperty("savesetup.ftp");
    	Boolean sftp = Persistency.getBooleanProperty("savesetup.sftp");
    	Boolean tftp = Persistency.getBooleanProperty("savesetup.tftp");
    	Boolean http = Persistency.getBooleanProperty("savesetup.http");
    	Boolean ascii = Persistency.getBooleanProperty("savesetup.ascii");
    	String addr = Persistency.getProperty("savesetup.address");
    	String file = Persistency.getProperty("savesetup.file");
    	String ftpuser = Persistency.getProperty("savesetup.ftpuser");
    	String ftppasswd = Persistency.getProperty("savesetup.ftppasswd");
    	String sftpuser = Persistency.getProperty("savesetup.sftpuser");
    	String sftppasswd = Persistency.getProperty("savesetup.sftppasswd");
    	Boolean autofilename = Persistency.getBooleanProperty("savesetup.autofilename");
    	// A missing value and a saved false both leave the checkbox unchecked.
    	cbxAutoFileName.setSelected(Boolean.TRUE.equals(autofilename));
    	String path = Persistency.getProperty("savesetup.path"); 

    	// Also caches the address in ip_addr, so setProtocol can restore it after an HTTP
    	// selection blanks the field.
    	tf_IPAddr.setText(ip_addr = (addr == null) ? "" : addr);
    	tf_FileName.setText((file == null) ? "" : file);
    	// User and password are cleared first and refilled below only when SFTP or FTP is
    	// restored.
    	tf_User.setText("");
    	tf_Password.setText("");
    	tf_PathName.setText((path == null) ? "" : path);

    	// Restores the protocol with TFTP tested first, then HTTP, SFTP and FTP; when none was
    	// saved as true, HTTP is chosen. Selecting a radio that was not already selected fires its
    	// listener and setProtocol, which may uncheck the automatic-name box.
    	if (tftp != null && (tftp.booleanValue() == Boolean.TRUE.booleanValue()))
    		r_TFTP.setSelected(true);
    	else if (http != null && (http.booleanValue() == Boolean.TRUE.booleanValue()))
    		r_HTTP.setSelected(true);
    	else if (sftp != null && (sftp.booleanValue() == Boolean.TRUE.booleanValue())){
    		r_SFTP.setSelected(true);
    		tf_User.setText( sftp_user = (sftpuser == null) ? "" : sftpuser);
    		tf_Password.setText(sftp_pass = (sftppasswd == null) ? "" : sftppasswd);
    	}
    	else if (ftp != null && (ftp.booleanValue() == Boolean.TRUE.booleanValue())){
    		r_FTP.setSelected(true);
    		tf_User.setText( ftp_user = (ftpuser == null) ? "" : ftpuser);
    		tf_Password.setText(ftp_pass = (ftppasswd == null) ? "" : ftppasswd);
    	}
    	else r_HTTP.setSelected(true);

    	// The setup form is restored only when supported; anything other than a saved true selects
    	// BINARY.
    	if(model.getIProductSupport().isSupported(SupportItem.SETUPASCIIFORM)){
        	if (ascii != null && (ascii.booleanValue() == Boolean.TRUE.booleanValue()))
        		r_ASCII.setSelected(true);
    		else 
    			r_BINARY.setSelected(true);
    	}
    }

 	/**
 	 * Opens a save chooser starting at the last saved file, filtered by extension: .txt when the
 	 * setup form is supported and BINARY is not selected, otherwise .dat. The only caller passes
 	 * false, so the result goes to the file name field.
 	 */
 	private void doBrowse(boolean isPath) {
 		String lastFileName = Persistency.getProperty("savesetup.file");
		File lastFile;
		if (lastFileName == null)
			lastFile = new File(".");
		else
			lastFile = new File(lastFileName);

		BrowseDialog browse = new BrowseDialog(lastFile);
		String sufix;
		if (model.getIProductSupport().isSupported(SupportItem.SETUPASCIIFORM) && !r_BINARY.isSelected()) {
			sufix = ".txt";
			browse.addChoosableFileFilter(new FileFilter() {
				@Override
    			public boolean accept(File file) {
					String fname = file.getName();
					// Directories are accepted so the user can navigate; files pass only when
					// their last extension matches, ignoring case.
					int sufixIndex = file.getName().lastIndexOf('.');
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(".txt"))
				    	|| file.isDirectory();
				}
				@Override
				public String getDescription() {
    				return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.txtFileFilter");
				}
			});
		} else {
			sufix = ".dat";
			browse.addChoosableFileFilter(new FileFilter() {
				@Override
    			public boolean accept(File file) {
					String fname = file.getName();
					int sufixIndex = file.getName().lastIndexOf('.');
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(".dat"))
				    	|| file.isDirectory();
				}
				@Override
				public String getDescription() {
    				return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter");
				}
			});
		}
		int returnVal = browse.showSaveDialog(SetupSaveDialogContent.this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			String fname = browse.getSelectedFile().getName();
			int sufixIndex = fname.lastIndexOf('.');
			// The expected suffix is appended when one of the filters added here is active and the
			// name has no suffix or a different one. With .dat, "backup" becomes "backup.dat" and
			// "backup.cfg" becomes "backup.cfg.dat", while "backup.DAT" is kept as it is.
			boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(sufix);
			boolean hasSufix = sufixIndex >= 0;
			// Detects the filters added here by comparing localized descriptions, so with the
			// chooser's all-files filter the chosen name is taken unchanged.
			boolean flterUsed =
				browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter"))
					|| browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.txtFileFilter"));
			if (flterUsed && (wrongSufix || (! hasSufix))) {
				if(isPath){
	        		tf_PathName.setText(selected.getAbsolutePath() + sufix);
				}
				else{
					tf_FileName.setText(selected.getAbsolutePath() + sufix);
				}
			} else {
				if(isPath){
	        		tf_PathName.setText(selected.getAbsolutePath());
				}
				else{
					tf_FileName.setText(selected.getAbsolutePath());
				}
			}
		}

	}
	
	/**
	 * Directory-only chooser starting at the saved path; the approved folder's absolute path fills
	 * the path field.
	 */
	private void doBrowsePath() {
 		String lastFileName = Persistency.getProperty("savesetup.path");
		File lastFile;
		if (lastFileName == null)
			lastFile = new File(".");
		else
			lastFile = new File(lastFileName);

		BrowseDialog browse = new BrowseDialog(lastFile);
		browse.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		browse.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
			@Override
			public String getDescription() {
				return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.txtFileFilter");
			}
		});
		int returnVal = browse.showSaveDialog(SetupSaveDialogContent.this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();    		
			tf_PathName.setText(selected.getAbsolutePath());
		}
	}

    /**
     * HTTP is the only protocol that re-enables the automatic-name checkbox; the other handlers
     * uncheck and disable it before refreshing the widgets.
     */
    void rHTTPItemStateChanged(ItemEvent evt) {
    	if (evt.getStateChange() == ItemEvent.SELECTED){
    		cbxAutoFileName.setEnabled(true);
    		setProtocol();
    	}
    }

    void rTFTPItemStateChanged(ItemEvent evt) {
    	if (evt.getStateChange() == ItemEvent.SELECTED) {
    		cbxAutoFileName.setSelected(false);
    		cbxAutoFileName.setEnabled(false);
    		setProtocol();
    	}
    }


    void rFTPItemStateChanged(ItemEvent evt) {
    	if (evt.getStateChange() == ItemEvent.SELECTED) {
    		cbxAutoFileName.setSelected(false);
    		cbxAutoFileName.setEnabled(false);
    		setProtocol();
    	}
    }

    void rSFTPItemStateChanged(ItemEvent evt) {
    	if (evt.getStateChange() == ItemEvent.SELECTED) {
    		cbxAutoFileName.setSelected(false);
    		cbxAutoFileName.setEnabled(false);
    		setProtocol();
    	}
    }

    /**
     * Enables all protocol radios and sets the file and path widgets from the checkbox, then lets
     * setProtocol apply the protocol-specific rules.
     */
    private void setSource() {
    	l_Protocol.setEnabled(true);
    	r_FTP.setEnabled(true);
    	r_TFTP.setEnabled(true);
    	r_HTTP.setEnabled(true);
    	r_SFTP.setEnabled(true);
		l_FileName.setEnabled(! cbxAutoFileName.isSelected());
		tf_FileName.setEnabled(! cbxAutoFileName.isSelected());
		l_PathName.setEnabled(cbxAutoFileName.isSelected());
		tf_PathName.setEnabled(cbxAutoFileName.isSelected());    	
		setProtocol();
    }

    /**
     * Enables the address for non-HTTP, credentials for FTP and SFTP, and browsing for HTTP only.
     * It then swaps the cached credentials and address in and out of the fields.
     */
    private void setProtocol() {
    	boolean ftp = isFTPSelected();
    	boolean http = isHTTPSelected();
    	boolean sftp = isSFTPSelected();
    	l_IPAddr.setEnabled(!http);
    	tf_IPAddr.setEnabled(!http);
    	l_Password.setEnabled(ftp || sftp);
    	tf_Password.setEnabled(ftp || sftp);
    	l_User.setEnabled(ftp || sftp);
    	tf_User.setEnabled(ftp || sftp);
    	b_browse.setEnabled(http && !cbxAutoFileName.isSelected());
    	b_browsePath.setEnabled(http);
        ipv4v6Panel.setEnabled(!http);
    	
    	// When the newly chosen protocol is not FTP and the user field still holds text, that text
    	// and the password are stored into ftp_user and ftp_pass before the fields are refilled.
    	if(!ftp && tf_User.getText().trim().length() != 0){
    		ftp_user = tf_User.getText();
    		ftp_pass = new String(tf_Password.getPassword());
    	}
    	// Only a non-empty address replaces the cached one, so the blank field left by HTTP does
    	// not wipe it.
    	if(tf_IPAddr.getText().trim().length() != 0){
    		ip_addr = tf_IPAddr.getText();
    	}
     	if(http){
     		l_httpPath.setVisible(true);
     	}
     	else{
        	l_httpPath.setVisible(false);
     	}
    	if (ftp) {
    		tf_User.setText(ftp_user);
    		tf_Password.setText(ftp_pass);
    	} else if(sftp){
    		tf_User.setText(sftp_user);
    		tf_Password.setText(sftp_pass);  		
    	} else{
    		tf_User.setText("");
    		tf_Password.setText("");
    	}
    	// HTTP downloads from the model's host, so the address field is blanked; any other
    	// protocol shows the cached address again.
    	tf_IPAddr.setText(!http ? ip_addr : "");
    }

    /**
     * Starts a plain HTTP download of the local binary setup into setup444.dat in the working
     * directory, outside of any dialog.
     */
    public static void main(String[] args) {

    	HttpUploader loader = new HttpUploader(ASCIISetupForm.BINARY, SetupCopyOperation.LOCALTOHOST, "10.2.9.60", new File("setup444.dat"));
    	loader.start();
    }

    /**
     * Thread that downloads the setup through a multipart POST carrying user, password and
     * operation, and writes the response body to the target file. It is an inner class because its
     * constructor reads metalightNe from the dialog.
     */
    @SuppressWarnings("unused")
	private class SecuHttpUploader extends Thread {

    	private String host;
		private final int port;
    	private final File target;
    	private final ASCIISetupForm setupForm;
    	private final SetupCopyOperation operation;
    	private final String user;
    	private final String passwd;

    	/**
    	 * The port depends on the route: the special host value takes 8000 plus a number cut from
    	 * the element key, and any other host uses port 80.
    	 */
    	SecuHttpUploader(ASCIISetupForm setupForm, SetupCopyOperation operation, String host, String user, String passwd, File target) {
    		// an unset host means the element is reached through its CO
    		if(host.equals("0.0.0.0")) {
    			IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
    			String key = networkElement.getKey();
    			IMetaLightNE metalightCO = networkElement.getCO();
    			this.port = translateHSLnumberTOport(key);
    			if(metalightCO != null) {
    				this.host = metalightCO.getICommunication().getIPAddr().toString();
    			}
    			else {
    				this.host = networkElement.getCommonConnectionParameters().getIp_address();
    			}
    		}
    		else {
    			this.port = 80;
    			this.host = host;
    		}
    		this.setupForm = setupForm;
    		this.operation = operation;
    		this.target = target;
    		this.user = user;
    		this.passwd = passwd;
    	}

		@Override
    		public void run() {
    		// Peer-to-host asks for "peersetup"; the local operation asks for "localasciisetup"
    		// only when ASCII is selected, and for "localsetup" when the form is BINARY or null.
    		String httpOp = (operation == SetupCopyOperation.PEERTOHOST) ? "peersetup" : 
    			((setupForm == null || setupForm == ASCIISetupForm.BINARY) ? "localsetup" : "localasciisetup");
    		Socket sock = null;
    		FileOutputStream file = null;
    		try {
    			// The multipart body is built in memory first and written after the request
    			// headers; its boundary lines extend the boundary declared in the Content-Type
    			// header by two leading hyphens.
    			StringWriter strw = new StringWriter();
    			PrintWriter cout = new PrintWriter(strw);
    			cout.print("-----------------------------27702494331522\n");
    			cout.print("Content-Disposition: form-data; name=\"username\"\n");
    			cout.print("\n");
    			cout.print(user);
    			cout.print("\n");
    			cout.print("-----------------------------27702494331522\n");
    			cout.print("Content-Disposition: form-data; name=\"password\"\n");
    			cout.print("\n");
    			cout.print(passwd);
    			cout.print("\n");
    			cout.print("-----------------------------27702494331522\n");
    			cout.print("Content-Disposition: form-data; name=\"operation\"\n");
    			cout.print("\n");
    			cout.print(httpOp);
    			cout.print("\n");
    			cout.print("-----------------------------27702494331522\n");
    			cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
    			cout.print("\n");
    			cout.print("Get");
    			cout.print("\n");
    			cout.print("-----------------------------27702494331522--\n");
    			cout.flush();
    			String content = strw.toString();
    			int contentLen = content.length();

    			// Opens the connection only after the body is ready, and sends the POST to the
    			// host and port chosen in the constructor.
    			sock = new Socket(host, port);
    			OutputStream out = sock.getOutputStream();
    			PrintWriter sout = new PrintWriter(out);

    			sout.print("POST /getfile HTTP/1.1\n");
    			sout.print("Host: ");
    			sout.print(host);
    			sout.print(":80\n");
    			sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
    			sout.print("\n");
    			sout.flush();
    			out.write(content.getBytes());
    			sout.flush();

    			InputStream input = sock.getInputStream();
    			byte buffer[] = new byte[1024];
    			int r = 0;
    			StringBuilder status = new StringBuilder();
    			while ((r = input.read()) != -1 && r != '\n') status.append((char) r);
    			String[] statusParts = status.toString().trim().split(" ");
    			if (statusParts.length < 2 || !statusParts[1].startsWith("2")) throw new java.io.IOException(status.toString().trim());
    			// The target file is created only after a 2xx status, so a rejected request leaves
    			// no file behind.
    			file = new FileOutputStream(target);
    			// skip the response headers up to the first empty line
    			while (r != -1) {
    				// Each mismatched byte restarts the CR LF CR LF match with the next read; at
    				// end of stream read returns -1, which fails the comparison, and the loop
    				// condition then ends the scan.
    				if ((r = input.read()) != '\r') continue;
    				if ((r = input.read()) != '\n') continue;
    				if ((r = input.read()) != '\r') continue;
    				if ((r = input.read()) != '\n') continue;
    				break;
    			}
    			// Everything after the blank line is the setup body and is copied in chunks of up
    			// to 1024 bytes.
    			while ((r = input.read(buffer)) != -1) {
    				file.write(buffer, 0, r);
    			}

    		} catch (SocketException exc) {
    			// Communication failures clear the progress window and show a message chosen by
    			// the ACL flag that getFromModel set.
    			ProcessWindow.reset();
    			MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
    					:GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
    		} catch (Exception exc) {
    			// Any other failure, including a non-2xx status, shows the exception's own
    			// message.
    			ProcessWindow.reset();
    			MessageDialog.showErrorDialog(exc.getMessage());
    		} finally {
    			// Both resources are closed here on every path; the null checks cover failures
    			// before either was opened.
    			try {
    				if (sock != null) sock.close();
    				if (file != null) file.close();
    			} catch (Exception exc) {
    				exc.printStackTrace();
    			}
    		}
    	}
    	
    	/**
    	 * The start index reduces to 4, and the end index to the position of the first "@", or to
    	 * the string end when there is none. So "ABCD12@x" yields "12" and port 8012. A key
    	 * shorter than that, or non-digit text in the cut, makes substring or parseInt throw out
    	 * of the constructor.
    	 */
    	private int translateHSLnumberTOport(String hslNumber){
           	String portStr;
          	if(hslNumber.contains("@")){
           		int index = hslNumber.indexOf("@");
           		portStr= hslNumber.substring((hslNumber.length()) - (hslNumber.length() -4), 
    					(hslNumber.length())- (hslNumber.length() -index));
           	}
           	else{
        		portStr= hslNumber.substring((hslNumber.length()) - (hslNumber.length() -4), hslNumber.length());
           	}

      		int portNumber= Integer.parseInt(portStr);
     	    return (port_prefix + portNumber);
        }
        
    }


    /**
     * Static thread that fetches the setup with a single raw GET line on port 80, without
     * credentials and without checking the response status.
     */
    private static class HttpUploader extends Thread {

    	private final String host;
    	private final File target;
    	private final SetupCopyOperation operation;

    	HttpUploader(ASCIISetupForm setupForm, SetupCopyOperation operation, String host, File target) {
    		this.operation = operation;
    		this.host = host;
    		this.target = target;
    	}

		@Override
    	public void run() {
    		// Peer-to-host adds the "peer/" folder, giving "GET /copy-setup/peer/setup.dat"; the
    		// local operation requests "/copy-setup/setup.dat".
    		String path = (operation == SetupCopyOperation.PEERTOHOST) ? "peer/" : "";
    		String command = "GET /copy-setup/" + path + "setup.dat\n";

    		Socket sock = null;
    		FileOutputStream file = null;
    		try {
    			sock = new Socket(host, 80);
    			sock.getOutputStream().write(command.getBytes());
    			sock.getOutputStream().flush();

    			BufferedInputStream input = new BufferedInputStream(sock.getInputStream());
    			byte buffer[] = new byte[1024];
    			// The target file is opened before any response is read, so it is created even
    			// when the transfer then fails.
    			file = new FileOutputStream(target);
    			int r = 0;
    			// skip the response headers up to the first empty line
    			while (r != -1) {
    				// Same CR LF CR LF scan as in SecuHttpUploader: the headers are discarded, and
    				// a stream that ends first stops the scan at -1.
    				if ((r = input.read()) != '\r') continue;
    				if ((r = input.read()) != '\n') continue;
    				if ((r = input.read()) != '\r') continue;
    				if ((r = input.read()) != '\n') continue;
    				break;
    			}
    			while ((r = input.read(buffer)) != -1) {
    				file.write(buffer, 0, r);
    			}
    		} catch (SocketException exc) {
    			// Same error handling as the secured uploader: socket errors show the
    			// ACL-dependent communication text, and other errors show their message.
    			ProcessWindow.reset();
    			MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
    					:GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
    		} catch (Exception exc) {
    			ProcessWindow.reset();
    			MessageDialog.showErrorDialog(exc.getMessage());
    		} finally {
    			try {
    				if (sock != null) sock.close();
    				if (file != null) file.close();
    			} catch (Exception exc) {
    				exc.printStackTrace();
    			}
    		}
    	}
    }

    /**
     * JFileChooser preset to single-file selection, starting at lastFile and preselecting it;
     * showSaveDialog replaces the OPEN type set here with SAVE.
     */
    private static class BrowseDialog extends JFileChooser
    {
	BrowseDialog(File lastFile) {
		    super(lastFile);
		    setDialogType(JFileChooser.OPEN_DIALOG);
		    setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
		    setMultiSelectionEnabled(false);
		    setFileSelectionMode(JFileChooser.FILES_ONLY);
		    setSelectedFile(lastFile);
		    setOpaque(false);

	}

    	@Override
			public void addNotify()
		    {
			super.addNotify();
			// Once attached, looks up the JDialog that JFileChooser's show methods create around
			// the chooser, fixes its size and paints its background from the dialog color
			// resource.
			JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
		    dialog.setResizable(false);
		    dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		    }
    }
    
    @Override
    public void changeIPFormat(ItemEvent e) {
        // Installs a new document per mode: IPFormatDocument(false) for IPv6, PlainDocument for
        // DNS names, IPFormatDocument(true) for IPv4. The new document starts empty, so the typed
        // address is cleared on every switch.
        boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        if (isIPv6) {
            tf_IPAddr.setDocument(new IPFormatDocument(false));
        } else {
            if (ipv4v6Panel.isDNSSelected() == true) {
                tf_IPAddr.setDocument(new PlainDocument());
            } else {
                tf_IPAddr.setDocument(new IPFormatDocument(true));
            }
        }
        tf_IPAddr.requestFocus();
    }
    
	@Override
	public int getUpdateDelay() {
		return 30000;
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		// One-element array holding the COPY SETUP TL1 command that getTl1Command builds.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.SETUP);
	}
}
