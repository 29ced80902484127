/*
 * Builds the content panel of a dialog that copies a log from the network element either to a
 * remote host (FTP, TFTP or SFTP) or, over HTTP, into a local file. getFromModel fills the source
 * combo from the model's state, and the protocol radio group drives setProtocol, which enables the
 * matching fields and moves cached user, password, address, directory and file values in and out
 * of the shared text fields. loadParameters restores the last used values from Persistency when
 * the panel is built, and saveParameters writes them back at the start of performEdit. performEdit
 * then either runs an HTTPDownloader or hands the typed values to the model's doCopyLog. The input
 * check and the SFTP public-key warning both depend on the selected protocol.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CopyLogDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.HTTPDownloader;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class CopyLogDialogContent extends DialogContent implements IIPv6FormatsChanges {
    /**
     * Cached FTP credentials. setProtocol copies them out of the shared user and password fields
     * when leaving FTP and copies them back when FTP is chosen again.
     */
    private String ftp_user = "", ftp_pass = "";
    private String sftp_user = "", sftp_pass = "";
    /**
     * True while tf_User and tf_Password hold SFTP credentials. setProtocol reads it to pick which
     * cache the current field text is saved into, then resets it to the newly selected protocol.
     */
    private boolean userFieldsSFTP = false;
    /**
     * Static, so it is shared by every instance. loadParameters runs in the constructor before
     * getFromModel sets it, so at load time it holds the value left by an earlier panel, or false
     * on first use.
     */
    private static boolean isSFTPSupport = false;
    /**
     * Last non-blank address and file name. They are kept while the matching field is blanked for
     * a protocol that doesn't use it.
     */
    private String ip_addr, file_name;
    private String dir_name;
    private static boolean isACLSupport = false;
    /**
     * Suffix that the browse filter accepts and that doBrowse appends; compared
     * case-insensitively.
     */
    private static final String txtsuffix = ".txt";
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_SourceLabel = new DialogBoldLabel();
    DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();
    DialogTextField tf_IPAddr = new DialogTextField();
    DialogBoldLabel l_DirectoryLabel = new DialogBoldLabel();
    DialogBoldLabel l_FilenameLabel = new DialogBoldLabel();
    DialogTextField tf_Directory = new DialogTextField();
    DialogTextField tf_FileName = new DialogTextField();
    DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    /**
     * The only protocol button built without a Protocol constant. performEdit handles its case
     * separately instead of passing a protocol to doCopyLog.
     */
    EnumerationRadioButton r_http = new EnumerationRadioButton();
    EnumerationRadioButton r_SFTP = new EnumerationRadioButton(Protocol.SFTP);
    DialogBoldLabel l_UserLabel = new DialogBoldLabel();
    DialogTextField tf_User = new DialogTextField();
    DialogPasswordField tf_Password = new DialogPasswordField();
    DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    JPanel panelProtocol = new JPanel();
    DialogComboBox cb_source = new DialogComboBox();
    FlowLayout flowLayout1 = new FlowLayout();
    DialogButton b_browse = new DialogButton();
    IVersionNetworkElement networkElement;
    private IPv4v6RBPanel ipv4v6Panel =  new IPv4v6RBPanel();
    /**
     * Maps each localized combo text to its operation, so that getOperation can turn the selected
     * text back into a CopyLogOperation.
     */
    private HashMap<String, CopyLogOperation> items;

    public CopyLogDialogContent(ControlDialog newControlDialog, String[] arg) {
        this(newControlDialog);
    }

    /**
     * Replaces the network element that the delegated constructor took from GlobalResources with
     * the one given here.
     */
    public CopyLogDialogContent(ControlDialog newControlDialog, String[] arg, VersionNetworkElement newNetworkElement) {
        this(newControlDialog);
        networkElement = newNetworkElement;
    }

    public CopyLogDialogContent(ControlDialog newControlDialog) {
        // Takes the currently selected network element as the default. getFromModel later
        // overwrites it with getNetworkElement().
        super(newControlDialog);
        networkElement = GlobalResources.getSelectedNetworkElement();
        try {
            jbInit();
            ipv4v6Panel.setDNSRadioBVisible(true);	
        } catch (Exception e) {
            e.printStackTrace();
        }
        items = new HashMap<String, CopyLogOperation>();
        // Each field gets a fresh PlainDocument, which also empties it. loadParameters must
        // therefore run after this, or the restored text would be wiped.
        tf_IPAddr.setDocument(new PlainDocument());
        tf_Directory.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_Password.setDocument(new PlainDocument());
        loadParameters();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
    	return CopyLogDialogModel.class;
    }
    
    @Override
    public void getFromModel() {
    	// Rebuilds the source choices on every model refresh. Clearing both the combo and the map
    	// keeps them in step. Example: peer HSL active, local protected, peer unprotected and the
    	// log AID equal to INFO_SDU gives LOCALTOHOST (Protected), PEERTOHOST (Unprotected) and
    	// LOCALSTBYTOHOST.
    	CopyLogDialogModel model = (CopyLogDialogModel)this.model;
    	boolean peer = model.isHSLActive();
    	boolean localprotecetd = model.isLocalProtected();
    	// Peer protection counts only while the peer is active, so the peer standby entry cannot
    	// appear without the peer entry.
    	boolean peerprotected = peer && model.isPeerProtected();
    	isACLSupport = model.isSupported(SupportItem.ACL);
    	isSFTPSupport = model.isSupported(SupportItem.SFTP);
    	networkElement = getNetworkElement();
        r_SFTP.setVisible(isSFTPSupport);
        // When the HTTP button is visible this passes false. In a ButtonGroup that leaves the
        // current selection unchanged, so FTP is forced on only when HTTP is hidden.
        r_FTP.setSelected(!r_http.isVisible());
        cb_source.removeAllItems();
        items.clear();
        addItem(CopyLogOperation.LOCALTOHOST, localprotecetd);
        if(peer) addItem(CopyLogOperation.PEERTOHOST, peerprotected);
        if(localprotecetd && model.getLogAID() == LogAid.INFO_SDU())
        	addItem(CopyLogOperation.LOCALSTBYTOHOST, true);
        if(peerprotected && model.getLogAID() == LogAid.INFO_SDU())
        	addItem(CopyLogOperation.PEERSTBYTOHOST, true);
        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6(), model.getHost());
        // Re-applies field enabling and cached values after the model may have changed SFTP
        // support and the SFTP button's visibility.
        setProtocol();
    }

    private void addItem(CopyLogOperation value, boolean isProtected) {
    	// Builds the resource key from the operation's TL1 value plus a protection suffix, e.g.
    	// "CopyLogDialogContent.Source.<tl1>.Protected". The resulting localized text is both the
    	// combo entry and the map key, so two operations with the same text would share one entry.
    	String suffix = isProtected ? ".Protected" : ".Unprotected";
		String text = GlobalResources.getLocalString("CopyLogDialogContent.Source." + value.getTl1value() + suffix);
    	items.put(text, value);
    	cb_source.addItem(text);
    }
    
    private CopyLogOperation getOperation() {
    	// Returns null when nothing is selected or the selected text is not in the map.
    	return items.get(cb_source.getSelectedItem());
    }
    
    @Override
    public boolean performEdit() {
        // Persists the current choices before any transfer starts, whatever its outcome.
        saveParameters();
        CopyLogDialogModel model = (CopyLogDialogModel)this.model;
        // The HTTP case writes to the local path in tf_FileName using the model's host, user and
        // password rather than the address fields. The other protocols send the typed host to
        // doCopyLog.
        if (r_http.isSelected()) {
        	// isSDUInitMode can only be true for SDU4xx products, so the non-SDU4xx branch always
        	// passes false.
        	boolean isSDU4xx = model.getProductSupport().isSDU4xx();
    		boolean isSDUInitMode = isSDU4xx && model.getMetaLightNE().getSystemParams().isSSTInitMode();
        	if(isSDU4xx) {
        		// The downloader is built with two true flags only when the model's equipment AID
        		// matches the AID of the non-active SDU, compared as strings. Otherwise it gets
        		// the init-mode flag.
        		if(model.getMetaLightNE().getNonActiveSDU() != null && model.getEqptAid()!= null && 
        				model.getEqptAid().toString().equals(model.getMetaLightNE().getNonActiveSDU().getAid().toString()))
							new HTTPDownloader(networkElement, true, true).run(getOperation(),model.getHost(), model.getLogAID(), model.getUser(), model.getPasswd(), tf_FileName.getText(), model.getMetaLightNE().getSystemParams().getModel(), true,false);
							else new HTTPDownloader(networkElement, isSDUInitMode).run(getOperation(),model.getHost(), model.getLogAID(), model.getUser(), model.getPasswd(), tf_FileName.getText(), model.getMetaLightNE().getSystemParams().getModel(), true,false);
				} else {
			new HTTPDownloader(networkElement, isSDUInitMode).run(getOperation(),model.getHost(), model.getLogAID(), model.getUser(), model.getPasswd(), tf_FileName.getText(), model.getMetaLightNE().getSystemParams().getModel(), true,false);
				}
        } else if (r_FTP.isSelected()) {
        	// An empty directory field is sent as null, not as an empty string.
        	model.doCopyLog(getOperation(),tf_IPAddr.getText()
            ,tf_Directory.getText().length() > 0 ? tf_Directory.getText():null
            , Protocol.FTP,tf_User.getText(),String.copyValueOf(tf_Password.getPassword()), ipv4v6Panel.isDNSSelected());        	
        }else if (r_SFTP.isSelected()) {
        	model.doCopyLog(getOperation(),tf_IPAddr.getText()
            ,tf_Directory.getText().length() > 0 ? tf_Directory.getText():null
            , Protocol.SFTP,tf_User.getText(),String.copyValueOf(tf_Password.getPassword()), ipv4v6Panel.isDNSSelected()); 
        }else {        	
            // TFTP is the fallback when no other button is selected, and it sends no credentials.
            model.doCopyLog(getOperation(),tf_IPAddr.getText()
            ,tf_Directory.getText().length() > 0 ? tf_Directory.getText():null
            , Protocol.TFTP,null,null, ipv4v6Panel.isDNSSelected());        	
        }
        // Always reports success. Failures inside doCopyLog or the downloader are not reflected
        // here.
        return true;
    }

    @Override
    public String getOKButtonLabel() {
        return GlobalResources.getLocalString("CopyLogDialogContent.Button.Download");
    }

    @Override
    public boolean isOKEnabled() {
        return true;
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
    	// Non-HTTP protocols: an invalid address returns at once. The user and password checks
    	// both run, so a missing FTP password replaces a missing-user message. SFTP requires only
    	// a user.
    	CopyLogDialogModel model = (CopyLogDialogModel)this.model;
        InputErrorMessage inputMessage = null;
        if(!r_http.isSelected()){	        
	        String ip_str = tf_IPAddr.getText();
	    	// Trims the address before checking it, while the error message shows the text as
	    	// typed.
	    	if (ipv4v6Panel.ipFieldHasError(ip_str.trim(),true)) {
				inputMessage = new InputErrorMessage();
				inputMessage.setMessage (MessageFormat.format(GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidIP"), ip_str));
                inputMessage.setFocusComp(tf_IPAddr);
                return inputMessage;
            }
	        if((r_FTP.isSelected() || r_SFTP.isSelected() ) && tf_User.getText().trim().length() == 0) {
	            inputMessage = new InputErrorMessage();
	            inputMessage.setMessage (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.UserMissing"));
	            inputMessage.setFocusComp(tf_User);
	        }
	        if(r_FTP.isSelected() && tf_Password.getPassword().length == 0) {
	            inputMessage = new InputErrorMessage();
	            inputMessage.setMessage (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.PasswordMissing"));
	            inputMessage.setFocusComp(tf_Password);
	        }
        }else{
            // HTTP: the target must be a file path whose parent directory, if named, already
            // exists. The empty-name check runs last and overrides. Example: "missing/log.txt"
            // with no "missing" directory yields InvalidDirectoryHTTP.
            File file = new File(tf_FileName.getText().trim());
            if((file.getParentFile() != null && !file.getParentFile().exists()) || file.isDirectory()) {
                inputMessage = new InputErrorMessage();
                inputMessage.setMessage (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidDirectoryHTTP"));
                inputMessage.setFocusComp(tf_FileName);
            }
            if(file.getName().length() == 0) {
                inputMessage = new InputErrorMessage();
                inputMessage.setMessage (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.FileMissing"));
                inputMessage.setFocusComp(tf_FileName);
            }
        }
        return inputMessage;
    }

    @Override
    public boolean needWarning() {
    	CopyLogDialogModel model = (CopyLogDialogModel)this.model;
        // A warning is needed only for SFTP when the model's SFTP server list has no key for the
        // typed address. getWarningMessageIfNeeded applies the same test.
        if(r_SFTP.isSelected() && model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null) {
           return true;
        }
        return false;
    }
    @Override
    public WarningMessage getWarningMessageIfNeeded() {
        WarningMessage warnMessage = null;
        boolean needWarning = false;
        CopyLogDialogModel model = (CopyLogDialogModel)this.model;
        // Repeats the needWarning condition so that the message exists exactly when needWarning is
        // true.
        if(r_SFTP.isSelected() && model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null) {
            needWarning = true;
        }
        if(needWarning) {
            warnMessage = new WarningMessage();
            warnMessage.setMessage (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.PublicKey"));
        }
        return warnMessage;
    }
    /**
     * Lays out rows top to bottom: source, protocol buttons, the IP-version panel spanning three
     * columns, host, directory, file name with Browse, user and password. The GridBagConstraints
     * object is reused, so every field changed for one cell carries over to the next until it is
     * reset.
     */
    private void jbInit() throws Exception {
        l_SourceLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Source"));
        this.setLayout(gridBagLayout1);
        l_IPAddrLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.HostTarget"));
        l_ProtocolLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Protocol"));
        r_FTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.FTP"));
        // Every protocol button routes its item events to setProtocol, for both selection and
        // deselection.
        r_FTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_FTP_itemStateChanged(e);
            }
        });
        r_TFTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.TFTP"));
        r_TFTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_TFTP_itemStateChanged(e);
            }
        });
        r_SFTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.SFTP"));
        r_SFTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_SFTP_itemStateChanged(e);
            }
        });
        l_UserLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.UserName"));
        l_PasswordLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Password"));
        l_DirectoryLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Directory"));
        r_http.setText(GlobalResources.getLocalString("CopyLogDialogContent.HTTP"));
        r_http.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_http_itemStateChanged(e);
            }
        });
        b_browse.setText(GlobalResources.getLocalString("CopyLogDialogContent.Button.Browse"));
        b_browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doBrowse();
            }
        });
        panelProtocol.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        panelProtocol.setOpaque(false);
        l_FilenameLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.FileName"));
        // Connects the IP-version panel to the address field so that format changes call back into
        // changeIPFormat.
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_IPAddr);
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0);
        this.add(l_SourceLabel, grids);
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = new Insets(0, 5, 5, 0);
        this.add(cb_source, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;

        grids.insets = new Insets(5, 0, 0, 0);
        this.add(l_ProtocolLabel, grids);
        grids.gridx++;
        grids.insets = new Insets(0, 1, 0, 0);
        this.add(panelProtocol, grids);
        grids.gridx=0; grids.gridy++;
		grids.fill=GridBagConstraints.NONE;
		grids.gridwidth=3;
    	grids.insets = new Insets(5, 0, 0, 0);
		this.add(ipv4v6Panel, grids);
    
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.gridwidth = 1;
        grids.insets = new Insets(5, 0, 0, 0);
        this.add(l_IPAddrLabel, grids);
        grids.gridx ++;
        grids.insets = new Insets(0, 1, 0, 0);
        grids.fill=GridBagConstraints.HORIZONTAL;
        grids.weightx=1;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.gridwidth = 2;
        this.add(tf_IPAddr, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.fill=GridBagConstraints.NONE;
        grids.weightx = 0;
        grids.insets = new Insets(5, 0, 0, 0);
        grids.gridwidth = 1;
        this.add(l_DirectoryLabel, grids);
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill=GridBagConstraints.HORIZONTAL;
        grids.weightx = 1;
        grids.gridx++;
        this.add(tf_Directory, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 0, 0, 0);
        grids.weightx = 0;
        grids.insets = new Insets(5, 0, 0, 0);
        this.add(l_FilenameLabel, grids);
        grids.insets = new Insets(5, 5, 0, 0);
        grids.gridx++;
        grids.fill=GridBagConstraints.HORIZONTAL;
        grids.weightx=1.0;
        this.add(tf_FileName, grids);
        grids.gridx ++;
        grids.insets = new Insets(5, 5, 0, 3);
        // Browse and the password field take the vertical weight, so extra height goes to their
        // rows.
        grids.weighty=1;
        grids.fill=GridBagConstraints.NONE;
        this.add(b_browse, grids);
        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 0, 0, 0);
        grids.weighty=0.0;
        this.add(l_UserLabel, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill=GridBagConstraints.HORIZONTAL;
        grids.weightx=1;
        this.add(tf_User, grids);
        grids.insets = new Insets(5, 0, 0, 0);
        grids.gridx = 0;
        grids.gridy++;
        this.add(l_PasswordLabel, grids);
        grids.gridx ++;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill=GridBagConstraints.HORIZONTAL;
        grids.weightx=1;
        grids.weighty=1;
        this.add(tf_Password, grids);
        // Buttons join the group only after their listeners are attached, so the selections made
        // in loadParameters already trigger setProtocol.
        panelProtocol.add(r_http, null);
        panelProtocol.add(r_FTP, null);
        panelProtocol.add(r_TFTP, null);
        panelProtocol.add(r_SFTP, null);
        bg_Protocol.add(r_http);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_SFTP);
    }
    private void disableFTPFields() {
        l_UserLabel.setEnabled(false);
        l_PasswordLabel.setEnabled(false);
        tf_User.setEnabled(false);
        tf_Password.setEnabled(false);
        ftp_user = tf_User.getText();
        ftp_pass = new String(tf_Password.getPassword());
        tf_User.setText("");
        tf_Password.setText("");
    }
    private void enableFTPFields() {
        l_UserLabel.setEnabled(true);
        l_PasswordLabel.setEnabled(true);
        tf_User.setEnabled(true);
        tf_Password.setEnabled(true);
        tf_User.setText(ftp_user);
        tf_Password.setText(ftp_pass);
    }
    private void disableSFTPFields() {
        l_UserLabel.setEnabled(false);
        l_PasswordLabel.setEnabled(false);
        tf_User.setEnabled(false);
        tf_Password.setEnabled(false);
        sftp_user = tf_User.getText();
        sftp_pass = new String(tf_Password.getPassword());
        tf_User.setText("");
        tf_Password.setText("");
    }
    private void enableSFTPFields() {
        l_UserLabel.setEnabled(true);
        l_PasswordLabel.setEnabled(true);
        tf_User.setEnabled(true);
        tf_Password.setEnabled(true);
        tf_User.setText(sftp_user);
        tf_Password.setText(sftp_pass);
    }


    private void saveParameters() {
        Persistency.setProperty("copylog.ftp", r_FTP.isSelected());
        Persistency.setProperty("copylog.tftp", r_TFTP.isSelected());
        Persistency.setProperty("copylog.http", r_http.isSelected());
        Persistency.setProperty("copylog.sftp", r_SFTP.isSelected());
        // Under HTTP the address and directory fields are blank, so their cached values are saved
        // instead. Otherwise the file field is blank and file_name is saved.
        Persistency.setProperty("copylog.address", r_http.isSelected() ? ip_addr : tf_IPAddr.getText());
        Persistency.setProperty("copylog.dir", r_http.isSelected() ? dir_name : tf_Directory.getText());
        Persistency.setProperty("copylog.file", r_http.isSelected() ? tf_FileName.getText() : file_name);
        // Only one credential pair is written, chosen by SFTP support. If the protocol that pair
        // belongs to is not selected, the cached values are saved instead.
        if(isSFTPSupport){
        	Persistency.setProperty("copylog.sftpuser", r_SFTP.isSelected() ? tf_User.getText() : sftp_user);
        	Persistency.setProperty("copylog.sftppasswd", r_SFTP.isSelected() ? new String(tf_Password.getPassword()) : sftp_pass);
        }else {
        	Persistency.setProperty("copylog.ftpuser", r_FTP.isSelected() ? tf_User.getText() : ftp_user);
            Persistency.setProperty("copylog.ftppasswd", r_FTP.isSelected() ? new String(tf_Password.getPassword()) : ftp_pass);
        }        	
        Persistency.save();
    }

    /**
     * Reads everything first and then fills the fields. Missing keys become empty strings and also
     * seed the caches that setProtocol falls back on.
     */
    private void loadParameters() {
        Boolean ftp = Persistency.getBooleanProperty("copylog.ftp");
        Boolean sftp = Persistency.getBooleanProperty("copylog.sftp");
        Boolean tftp = Persistency.getBooleanProperty("copylog.tftp");
        Boolean http = Persistency.getBooleanProperty("copylog.http");
        String addr = Persistency.getProperty("copylog.address");
        Persistency.getProperty("copylog.source");
        String dir = Persistency.getProperty("copylog.dir");
        String file = Persistency.getProperty("copylog.file");
        String ftpuser = Persistency.getProperty("copylog.ftpuser");
        String ftppass = Persistency.getProperty("copylog.ftppasswd");
        String sftpuser = Persistency.getProperty("copylog.sftpuser");
        String sftppass = Persistency.getProperty("copylog.sftppasswd");
        tf_IPAddr.setText(ip_addr = (addr == null) ? "" : addr);
        tf_Directory.setText(dir_name = (dir == null) ? "" : dir);
        tf_FileName.setText(file_name = (file == null) ? "" : file);
        if(isSFTPSupport){
        	tf_User.setText(sftp_user = (sftpuser == null) ? "" : sftpuser);
        	tf_Password.setText(sftp_pass = (sftppass == null) ? "" : sftppass);
        }else {
        	tf_User.setText(ftp_user = (ftpuser == null) ? "" : ftpuser);
            tf_Password.setText(ftp_pass = (ftppass == null) ? "" : ftppass);
        }
        // The credentials just placed in the fields belong to SFTP exactly when SFTP support was
        // assumed, so the flag is set to match before any selection fires setProtocol.
        userFieldsSFTP = isSFTPSupport;
        // Priority when several flags were stored: TFTP, HTTP, FTP, then SFTP, with HTTP as the
        // default when none is stored. Selecting a button fires setProtocol, which moves the
        // loaded values into the right fields.
        if (tftp != null && tftp.booleanValue() == Boolean.TRUE.booleanValue()) {
            r_TFTP.setSelected(true);
        } else if (http != null && http.booleanValue() == Boolean.TRUE.booleanValue()) {
            r_http.setSelected(true);
        } else if (ftp != null && ftp.booleanValue() == Boolean.TRUE.booleanValue()) {
            r_FTP.setSelected(true);
        } else if(sftp!=null && sftp.booleanValue() == Boolean.TRUE.booleanValue()){
            r_SFTP.setSelected(true);
        }
    	else r_http.setSelected(true);
    }

    void r_http_itemStateChanged(ItemEvent e) {
        setProtocol();
    }

    void r_TFTP_itemStateChanged(ItemEvent e) {
        setProtocol();
    }
    void r_FTP_itemStateChanged(ItemEvent e) {
        setProtocol();
    }
    void r_SFTP_itemStateChanged(ItemEvent e) {
        setProtocol();
    }

    void doBrowse() {
        // Starts the chooser at the last saved file path, or the working directory when none is
        // stored.
        String lastFileName = Persistency.getProperty("copylog.file");
        File lastFile;
        if(lastFileName == null) {
            lastFile = new File(".");
        } else {
            lastFile = new File(lastFileName);
        }
        BrowseDialog browse = new BrowseDialog(lastFile);
        int returnVal = browse.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            String fname = browse.getSelectedFile().getName();
            // When the .txt filter is active, a name without that suffix gets ".txt" appended.
            // Examples: "trace.log" becomes "trace.log.txt", "trace" becomes "trace.txt", and
            // "TRACE.TXT" is kept as it is.
            int sufixIndex = fname.lastIndexOf(".");
            boolean wrongSufix = (sufixIndex >= 0) && (!fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix));
            boolean hasSufix = (sufixIndex >= 0);
            File selected = browse.getSelectedFile();
            if(browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("SaveDialog.txtFileFilter"))
                    && (wrongSufix || !hasSufix)) {
                tf_FileName.setText(selected.getAbsolutePath() + txtsuffix);
            } else {
                tf_FileName.setText(selected.getAbsolutePath());
            }
        }
    }

    /**
     * Called for both the deselection and selection events of each switch, so it must give the
     * same result when run twice. A repeat call saves and shows the same values again.
     */
    public void setProtocol() {
        boolean ftp = r_FTP.isSelected();
        r_TFTP.isSelected();
        boolean http = r_http.isSelected();
        boolean sftp = r_SFTP.isSelected();
        l_IPAddrLabel.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);
        l_UserLabel.setEnabled(ftp||sftp);
        tf_User.setEnabled(ftp||sftp);
        l_PasswordLabel.setEnabled(ftp||sftp);
        tf_Password.setEnabled(ftp||sftp);
        tf_FileName.setEnabled(http);
        l_FilenameLabel.setEnabled(http);
        b_browse.setEnabled(http);
        l_DirectoryLabel.setEnabled(!http);
        tf_Directory.setEnabled(!http);
        ipv4v6Panel.setEnabled(!http);
        // Saves the field text into the cache of the protocol the fields held before the switch.
        // Blank fields never overwrite a cache, so clearing a field and switching back brings the
        // old value back.
        if (tf_User.getText().trim().length() != 0) {
            if (userFieldsSFTP) {
                sftp_user = tf_User.getText();
                sftp_pass = new String(tf_Password.getPassword());
            } else {
                ftp_user = tf_User.getText();
                ftp_pass = new String(tf_Password.getPassword());
            }
        }
        if (tf_IPAddr.getText().trim().length() != 0) {
            ip_addr = tf_IPAddr.getText();
        }
        if (tf_Directory.getText().trim().length() != 0) {
            dir_name = tf_Directory.getText();
        }
        if (tf_FileName.getText().trim().length() != 0) {
            file_name = tf_FileName.getText();
        }
        // With SFTP support, SFTP and FTP each show their own credentials. Without it, only FTP
        // shows any, and all other protocols get empty fields.
        if(isSFTPSupport){
	        tf_User.setText(sftp ? sftp_user : ftp ? ftp_user : "");
	        tf_Password.setText(sftp ? sftp_pass : ftp ? ftp_pass : "");
	    }else {
	    	tf_User.setText(ftp ? ftp_user : "");
	        tf_Password.setText(ftp ? ftp_pass : "");
	    }    
        // Fields unused by the new protocol are blanked. Their values stay in the caches for
        // saveParameters and for later switches.
        tf_IPAddr.setText(http ? "" : ip_addr);
        tf_Directory.setText(http ? "" : dir_name);
        tf_FileName.setText(http ? file_name : "");
        // Records which credential pair the fields now hold, for the next call.
        userFieldsSFTP = sftp;
    }
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

    }

    /**
     * File chooser for the HTTP target, with a .txt filter that also accepts directories so they
     * can still be browsed.
     */
    private class BrowseDialog extends JFileChooser {
        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SWDownloadDialogContent.OpenDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setSelectedFile(lastFile);
            addChoosableFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    String fname = f.getName();
                    int sufixIndex = f.getName().lastIndexOf(".");
                    return ((sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix))
                            || f.isDirectory();
                }

                public String getDescription() {
                    return GlobalResources.getLocalString("SaveDialog.txtFileFilter");
                }
            });
        }

        @Override
        public void addNotify() {
            super.addNotify();
            // Assumes the chooser is shown inside a JDialog. It fixes that dialog's size and sets
            // its background from UI resources.
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }

        private static final String uiClassID = "PCGUIFileChooserUI";

        /**
         * Swing uses this ID to look up the chooser's UI delegate, so the look and feel must
         * provide one registered under it.
         */
        public String getUIClassID() {
            return uiClassID;
        }
    }
    @Override
    public void setVersionSupport(MLSupport ver) {
        // The source label and combo are shown only when the version's log-source support value
        // equals 3.
        l_SourceLabel.setVisible(ver.getLogSourceSupport() == 3);
        cb_source.setVisible(ver.getLogSourceSupport() == 3);
    }
    @Override
	public int getUpdateDelay() {
    	// Fixed value given to the dialog framework. No other code in this panel uses it.
    	return 30000;
    	}
    
    public void setNetworkElement(VersionNetworkElement newNetworkElement) {
        networkElement = newNetworkElement;
    }
    
    @Override
	public void changeIPFormat(ItemEvent e) {
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
		if(isIPv6) {
			tf_IPAddr.setDocument(new IPFormatDocument(false));
		}else {
			if(ipv4v6Panel.isDNSSelected()) {
				tf_IPAddr.setDocument(new PlainDocument());
			}else {
			tf_IPAddr.setDocument(new IPFormatDocument(true));
			}
		}
		 tf_IPAddr.requestFocus();
    	
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	
	/**
	 * Builds the COPY LOG command string that getTl1OperationConmmands reports as this dialog's
	 * only operation.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.LOG);
	}
}
