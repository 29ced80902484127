/*
 * Swing dialog content that collects the source of a software transfer for network elements. The
 * source is either a local disk file over HTTP, or a file on a host reached by FTP, TFTP or SFTP
 * at an IPv4, IPv6 or DNS address, with credentials where needed. The constructor argument fixes
 * the mode: ML, MLCPE, XR, or OLH and Mav, the last two optionally as uploads. The mode drives
 * labels, file filters and validation. getFromModel restores the last settings from Persistency
 * and syncs the controls through changeProtocol. getInputErrorMessageIfNeeded and
 * getWarningMessageIfNeeded vet the inputs, and performEdit saves the settings and hands the
 * resolved transfer to SWDownloadDialogModel for one or several selected elements.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.BrowseDownloadDialog;
import com.dalmetro.pcgui.comp.BrowseDownloadDialog.FilterEnum;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SWDownloadDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IPFormatDocument;

import java.awt.Dimension;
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

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.PlainDocument;

/**
 * Implements IMultiDialog so one edit can be applied to every selected element. Implements
 * IIPv6FormatsChanges to receive changeIPFormat, which swaps the address field's input document.
 */
public class SWDownloadDialogContent extends DialogContent implements IMultiDialog, IIPv6FormatsChanges {
   
    /**
     * Credentials remembered per protocol so that switching radio buttons in changeProtocol can
     * refill the user and password fields. loadParameters fills them from Persistency before any
     * protocol button is selected.
     */
    private String ftp_user = "", ftp_pass = "";
    private String sftp_user = "", sftp_pass = "";

    /**
     * Last non-empty host address. It is kept while HTTP is selected, which blanks the address
     * field, and it is written as the saved address in that case.
     */
    private String ip_addr;
    private final ButtonGroup bg_Protocol = new ButtonGroup();
    
    private final EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();

    private final DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
    private final DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
    
    private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton();

    private final DialogPasswordField tf_Password = new DialogPasswordField();
    private final DialogBoldLabel l_FileNameLabel = new DialogBoldLabel();
    private final DialogBoldLabel l_UserLabel = new DialogBoldLabel();
    private final DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();

    private final DialogTextField tf_User = new DialogTextField();
    
    private final EnumerationRadioButton r_FTP = new EnumerationRadioButton();

    private final EnumerationRadioButton r_SFTP = new EnumerationRadioButton();

    
    private final DialogTextField tf_FileName = new DialogTextField();

    private final DialogTextField tf_IPAddr = new DialogTextField();

    private final DialogButton b_Disk = new DialogButton();
    
    private final EnumerationRadioButton r_http = new EnumerationRadioButton();

    private final DialogNoteLabel ta_Note = new DialogNoteLabel();

    private final DialogNoteLabel iniFIle_Note = new DialogNoteLabel();

    private final EnumerationRadioButton r_mavPc = new EnumerationRadioButton();

    private final EnumerationRadioButton r_mavUnix = new EnumerationRadioButton();

    private final EnumerationButtonGroup mavGroup = new EnumerationButtonGroup();

    private final DialogSubGroupPanel p_mavGroup = new DialogSubGroupPanel();
    
    /**
     * Chooses the IPv4, IPv6 or DNS reading of tf_IPAddr; performEdit resolves DNS names through
     * it and validation checks the field through it.
     */
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
    
    /**
     * Mode flags set once by the constructor from its argument; they pick the button label, browse
     * filters, validation rules and .ini handling. The file name keys in Persistency are chosen by
     * the model's own mode getters, not by these flags.
     */
    private boolean isMAVUpload;
    private boolean isOLHUpload;
    private boolean isOLH = false;
    private boolean isMAV = false;
    private boolean isML = false;
    private boolean isMLCPE = false;
    private boolean isXR = false;
    
    
    /**
     * Without an argument the dialog runs in the default ML download mode.
     */
    public SWDownloadDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog,null);
    }
    
    /**
     * arg[0] picks the mode, and an optional arg[1] of "Upload" turns OLH or Mav into an upload;
     * any other or missing value falls back to ML. For example {"Mav","Upload"} sets isMAV and
     * isMAVUpload with isML false, while {"XYZ"} or null sets isML.
     */
    public SWDownloadDialogContent(ControlDialog newControlDialog, String[] arg) {
    	super(newControlDialog);
        if(arg != null && arg.length > 0 && arg[0].equals("OLH")){
            if(arg.length > 1 && arg[1].equals("Upload")){
                isOLHUpload = true;
                isOLH = true;
            }else{
                isOLHUpload = false;
                isOLH = true;
            }
            isML = false;

            isMLCPE = false;
        }else if(arg != null && arg.length > 0 && arg[0].equals("Mav")){
            if(arg.length > 1 && arg[1].equals("Upload")){
                isMAVUpload = true;
                isMAV = true;
            }else{
                isMAVUpload = false;
                isMAV = true;
                isML = false;
            }
            isML = false;
            isMLCPE = false;
            isXR = false;
        }else if(arg != null && arg.length > 0 && arg[0].equals("ML")){
            isMAVUpload = false;
            isMAV = false;
            isML = true;
            isMLCPE = false;
            isXR = false;
        }else if(arg != null && arg.length > 0 && arg[0].equals("MLCPE")){
            isMAVUpload = false;
            isMAV = false;
            isML = false;
            isMLCPE = true;
            isXR = false;
            // MLCPE offers no HTTP choice, which is why loadParameters defaults MLCPE to FTP when
            // nothing was saved.
            r_http.setVisible(false); 
        }else if(arg != null && arg.length > 0 && arg[0].equals("XR")){
        	isMLCPE = false;
            isMAVUpload = false;
            isMAV = false;
            isML = false;
            isXR = true;
		}else{
            isMAVUpload = false;
            isMAV = false;
            isML = true;
            isXR = false;
            isMLCPE = false;
        }
        // A failure while building the layout is only printed, so the constructor still completes.
        try {
            jbInit();
            ipv4v6Panel.setDNSRadioBVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after jbInit, so these plain documents replace whatever the fields held, and
        // tf_IPAddr keeps a plain document until changeIPFormat swaps it.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }
    
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SWDownloadDialogModel.class;
    }

    @Override
    public void setModelObject(DialogModel model) {
    	// After the base stores the model, the address-type buttons are preset from whether the
    	// element has IPv6 and from the model's host; loadParameters may later override this from
    	// the saved address.
    	super.setModelObject(model);
    	ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6(), ((SWDownloadDialogModel)model).getHost());
    }
    
    /**
     * Returning false means the edit is not skipped when the user changed nothing.
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public void getFromModel() {
        
        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
        
        // The constructor-derived ML flag is handed to the model before loadParameters, which
        // branches on the model's mode getters.
        model.setML(isML);
        
        iniFIle_Note.setVisible(isML);
        
        // SFTP is offered only when the model reports support for it.
        r_SFTP.setVisible(model.isSupported(SupportItem.SFTP));
        
        // The order matters. loadParameters selects the protocol button and fills the fields.
        // setSource then enables the source controls and calls changeProtocol, so enabled states
        // match the selection even when no item event fired.
        loadParameters();
        setSource();
    }

    /**
     * Persists the current choices, builds one transfer request on the model, then runs it for the
     * single element or for every selected element. It always returns true.
     */
    @Override
    public boolean performEdit() {
    	
    	saveParameters();

        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
        
        if (r_http.isSelected()) {
            // An upload passes the trimmed local file name to the model as typed.
            if(isMAVUpload || isOLHUpload){
                model.uploadHttp(tf_FileName.getText().trim());
            }else{
                String fileName = tf_FileName.getText().trim();
                // For a non-MLCPE .ini download, the software file named inside the .ini is
                // resolved in the .ini's own directory. For example, /sw/rel.ini naming pkg.mft
                // becomes /sw/pkg.mft, and downloadHttp receives both that path and the original
                // .ini path.
                if (!isMLCPE && fileName.endsWith(".ini")) {
                    File file = new File(fileName);
                    File path = file.getParentFile();
                    fileName = model.getSwFileFromIni(fileName);
                    fileName = path.getAbsolutePath() + File.separator + fileName;
                }
                model.downloadHttp(fileName, tf_FileName.getText().trim());
            }
        } else {
        	
        	// For host transfers the address is resolved first: a DNS name is looked up through
        	// the panel, and anything else is normalised by IPAddress before being passed on.
        	String ipAddress = tf_IPAddr.getText().trim();
        	if(ipv4v6Panel.isDNSSelected()==true) {
        		ipAddress = ipv4v6Panel.getIPAddressByHostName(ipAddress);
        	}
        	else {
        		ipAddress = new IPAddress(tf_IPAddr.getText().trim(),false,true).toString(); 
        	}
        	
        	
            // The model's upload getters, not this dialog's flags, choose the upload branch here.
            if(model.getIsOLHUpload() || model.getIsMavUpload()){ 
                // TFTP is the default and carries no credentials (null user and password); FTP and
                // SFTP take them from the fields.
                Protocol pr = Protocol.TFTP;
                String user = null;
                String password = null;
                if (r_FTP.isSelected()) {
                    pr = Protocol.FTP;
                    user = tf_User.getText();
                    password = new String(tf_Password.getPassword());
                } else if (r_SFTP.isSelected()) {
                    pr = Protocol.SFTP;
                    user = tf_User.getText();
                    password = new String(tf_Password.getPassword());
                }
                // An upload copies the local file to the host; here the file name is passed
                // untrimmed, unlike the download path.
                model.doDownload(CopyRevOperation.LOCALTOHOST, ipAddress,
                    tf_FileName.getText(), pr, user, password);
            }else{
                String fileName = tf_FileName.getText().trim();
                if (r_http.isSelected() && !isMLCPE && fileName.endsWith(".ini")) {
                    File file = new File(fileName);
                    String path = file.getAbsolutePath();
                    fileName = model.getSwFileFromIni(fileName);
                    fileName = path + File.separator + fileName;
                }
                Protocol pr = Protocol.TFTP;
                String user = null;
                String password = null;
                if (r_FTP.isSelected()) {
                    pr = Protocol.FTP;
                    user = tf_User.getText();
                    password = new String(tf_Password.getPassword());
                } else if (r_SFTP.isSelected()) {
                    pr = Protocol.SFTP;
                    user = tf_User.getText();
                    password = new String(tf_Password.getPassword());
                }

                // A download copies from the host to the element using the trimmed file name and
                // the credentials chosen above.
                model.doDownload(CopyRevOperation.HOSTTOLOCAL, ipAddress, fileName, pr, user, password);
            }
        }
        // With one element selected the model performs the edit directly; otherwise
        // performMultiEdit applies the same model to every selected element.
        if (isSingleSelection()) {
            model.performEdit();
        } else {
            performMultiEdit();
        }
        return true;
    }

    /**
     * Exposes the selected host protocol to callers; with HTTP selected, this and the two methods
     * below all return false.
     */
    public boolean isFTPCopyFromHost() {
        return r_FTP.isSelected();
    }
   
    public boolean isSFTPCopyFromHost() {
        return r_SFTP.isSelected();
    }
   
    public boolean isTFTPCopyFromHost() {
        return r_TFTP.isSelected();
    }

    /**
     * Upload modes (Mav or OLH with "Upload") show an upload label, and every other mode shows a
     * download label.
     */
    @Override
    public String getOKButtonLabel() {
        if(isMAVUpload || isOLHUpload){
            return GlobalResources.getLocalString("SWDownloadDialogContent.UploadButton");
        }else{
            return GlobalResources.getLocalString("SWDownloadDialogContent.DownloadButton");
        }
    }

    /**
     * Checks run in a fixed order and the first failure is returned with the component to focus;
     * null means every check passed. The SDU check at the end is reached only when all
     * protocol-specific checks pass.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
       
        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;

        InputErrorMessage errorMsg = new InputErrorMessage();
        
        if (r_http.isSelected()) {
            // An upload only needs a non-empty name, while a download also requires the local file
            // to exist.
            if (isMAVUpload || isOLHUpload) {
                if (tf_FileName.getText().trim().length() == 0) {
                    errorMsg.setFocusComp(r_http);
                    errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileEmpty"));
                    return errorMsg;
                }
            } else {
                if (tf_FileName.getText().trim().length() == 0 || !new File(tf_FileName.getText().trim()).exists()) {
                    errorMsg.setFocusComp(r_http);
                    errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileNotExist"));
                    return errorMsg;
                } else if (isML && tf_FileName.getText().endsWith(".ini")) {
                    String fileName = tf_FileName.getText().trim();
                    File file = new File(fileName);
                    File path = file.getParentFile();
                    String fileRev = model.getSwFileFromIni(fileName);
                   
                    if (fileRev == null || "".equals(fileRev)) {
                        errorMsg.setFocusComp(tf_FileName);
                        errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMatchingPNToFile"));
                        return errorMsg;
                    }
                 
                    String mftFile = path.getAbsolutePath() + File.separator + fileRev;
                    if (!new File(mftFile).exists()) {
                        errorMsg.setFocusComp(tf_FileName);
                        errorMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMftFile"), path.toString()));
                        return errorMsg;
                    }
                }
            }
        } else {
            // For host transfers the address is checked first through the address panel, using the
            // format it has selected, then the file name, then the credentials.
            String ip_str = tf_IPAddr.getText();
            if (ipv4v6Panel.ipFieldHasError(ip_str.trim(),true)) {
        		errorMsg.setFocusComp(tf_IPAddr);
	            errorMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), ip_str));
	            return errorMsg;
        	}
            if (tf_FileName.getText().trim().length() == 0) {
                errorMsg.setFocusComp(tf_FileName);
                errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing"));
                return errorMsg;
            } else if (r_FTP.isSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    errorMsg.setFocusComp(tf_User);
                    errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.UserNameMissing"));
                    return errorMsg;
                } else if (tf_Password.getPassword().length == 0) {
                    errorMsg.setFocusComp(tf_Password);
                    errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.PasswordMissing"));
                    return errorMsg;
                }
            }else if (r_SFTP.isSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    errorMsg.setFocusComp(tf_User);
                    errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.UserNameMissing"));
                	return errorMsg;
                }
            }
        }
        // Applies to every protocol: the transfer is refused while model.isSDUAutoUPAndProtction()
        // is true, with focus on the user field.
        if (model.isSDUAutoUPAndProtction()) {
            errorMsg.setFocusComp(tf_User);
            errorMsg.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.SDUCardsSyncronization"));
            return errorMsg;
        }
                
        return null;   
    }

    /**
     * Builds the layout. The address-type panel spans the top. Below it a host parameter group
     * holds rows for protocol, address, file name with Browse, user and password, followed by the
     * Mav choice group and two notes. It also wires the protocol radio buttons and Browse to their
     * handlers.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
        JPanel jPanel1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        this.setLayout(gridBagLayout1);
        p_mavGroup.setLayout(gridBagLayout2);
        // The note and the Mav group start hidden; loadParameters shows them per mode.
        ta_Note.setVisible(false);
        p_mavGroup.setVisible(false);
        b_Disk.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Browse"));
        l_PasswordLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Password"));

        l_ProtocolLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Protocol"));
       
        r_TFTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.TFTP"));
        r_TFTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                rTFTPItemStateChanged(e);
            }
        });
      
        // Registers tf_IPAddr, and this content as the IIPv6FormatsChanges receiver, with the
        // address panel.
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_IPAddr);
        l_FileNameLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FileName"));
        l_UserLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.UserName"));
        l_IPAddrLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.IPAddress"));
    
        ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note"));

	    iniFIle_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note.IniFIle"));  
	    
        r_FTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FTP"));
        r_FTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                rFTPItemStateChanged(e);
            }
        });
        
        r_SFTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.SFTP"));
        r_SFTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                rSFTPItemStateChanged(e);
            }
        });
        
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("SWDownloadDialogContent.HostParametersTitle"));
        p_mavGroup.setTitle(GlobalResources.getLocalString("SWDownloadDialogContent.MavGroup"));
        
        // This literal label replaces the localized Browse text set earlier, since the later
        // setText wins.
        b_Disk.setText("Browse...");
        b_Disk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            }
        });

        r_http.setText("HTTP");
        r_http.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                rHttpItemStateChanged(e);
            }
        });
        r_mavPc.setText(GlobalResources.getLocalString("SWDownloadDialogContent.MavPc"));
        r_mavUnix.setText(GlobalResources.getLocalString("SWDownloadDialogContent.MavUnix"));
        
        // PC is the default Mav target; saveParameters copies this choice into the model only
        // while the Mav group is visible.
        r_mavPc.setSelected(true); //Default is Mav Pc

        mavGroup.add(r_mavPc);
        mavGroup.add(r_mavUnix);
        p_mavGroup.add(r_mavPc, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 9), 0, 0));
        p_mavGroup.add(r_mavUnix, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_mavGroup.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        // Minimum and maximum are pinned to the same size, while the 32 columns set the preferred
        // width.
        tf_FileName.setMaximumSize(new Dimension(352, 21));
        tf_FileName.setMinimumSize(new Dimension(352, 21));
        tf_FileName.setColumns(32);
        int row = 0;
        dialogSubGroupPanel1.add(l_ProtocolLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(jPanel1, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        row ++;
        dialogSubGroupPanel1.add(l_IPAddrLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_IPAddr, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        row ++;
        dialogSubGroupPanel1.add(l_FileNameLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_FileName, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(b_Disk, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        row ++;
        dialogSubGroupPanel1.add(l_UserLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_User, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        row ++;
        dialogSubGroupPanel1.add(l_PasswordLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_Password, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The protocol buttons appear left to right as HTTP, FTP, TFTP, SFTP.
        jPanel1.add(r_http, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);   
        jPanel1.add(r_SFTP, null);
        row = 0;
        this.add(ipv4v6Panel, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        row ++;
        this.add(dialogSubGroupPanel1, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        row ++;
        this.add(p_mavGroup, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        row ++;
        this.add(ta_Note, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));     
        row ++;
        this.add(iniFIle_Note, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));         
        // All protocol buttons share bg_Protocol, so selecting one deselects the others, and the
        // item listeners receive the matching DESELECTED and SELECTED events.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_PROTOCOL_NONE);
        bg_Protocol.add(r_SFTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_http);

        bg_Protocol.add(r_SFTP);
    }
    
    /**
     * Writes the protocol choice, file name, address and user names to Persistency and saves it.
     */
    private void saveParameters() {
       
        // Save the current parameters
        
        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
        
        // version prefixes every key, and modelType appears only in the protocol flag keys. For
        // example, version V and type T give V.swdl.T.ftp, while an ML file name goes under
        // V.swdlML.filename.
        String version = model.getFileNameAccordignModel();
        
        String modelType = model.getSwType();
        
        Persistency.setProperty(version + ".swdl." + modelType + ".ftp", r_FTP.isSelected());
        
        Persistency.setProperty(version + ".swdl." + modelType + ".tftp", r_TFTP.isSelected());
        
        Persistency.setProperty(version + ".swdl." + modelType + ".http", r_http.isSelected());

        Persistency.setProperty(version + ".swdl." + modelType + ".sftp", r_SFTP.isSelected());
       if (model != null) {
            // The Mav target is copied into the model before the file key is chosen, because the
            // Mav keys below depend on it.
            if (p_mavGroup.isVisible()) {
                if (r_mavPc.isSelected()) {
                    model.setIsMavPc(true);
                    model.setIsMavUnix(false);
                } else {
                    model.setIsMavPc(false);
                    model.setIsMavUnix(true);
                }
            }
            
            // The first matching mode selects the key. loadParameters and doBrowse test the modes
            // in the same order, so all three chains must stay aligned to read back the same
            // entry.
            if (model.getIsML()) {       
                Persistency.setProperty(version + ".swdlML.filename", tf_FileName.getText());
            } else if (model.getIsMav()) {
                if (model.getIsMavPc()) {
                    Persistency.setProperty(version + ".swdlMAVPc.filename", tf_FileName.getText());
                } else if (model.getIsMavUnix()) {
                    Persistency.setProperty(version + ".swdlMAVUnix.filename", tf_FileName.getText());
                }
            } else if (model.getIsMavUpload()) {
                if (model.getIsMavPc()) {
                    Persistency.setProperty(version + ".swdlMAVPcUpload.filename", tf_FileName.getText());
                } else if (model.getIsMavUnix()) {
                    Persistency.setProperty(version + ".swdlMAVUnixUpload.filename", tf_FileName.getText());
                }
            } else if (model.getIsRept()) {
                Persistency.setProperty(version + ".swdlREPT.filename", tf_FileName.getText());
            } else if (model.getIsOLH()) {
                Persistency.setProperty(version + ".swdlOLH.filename", tf_FileName.getText());
            } else if (model.getIsOLHUpload()) {
                Persistency.setProperty(version + ".swdlOLHUpload.filename", tf_FileName.getText());

            } else if (model.isMLCPE()) {
                    Persistency.setProperty(version + ".swdlMLCPE.filename", tf_FileName.getText());

            }
        }
        
        // With HTTP selected the address field is blank, so the remembered ip_addr is saved
        // instead, keeping the host address for the next host transfer.
        if (!r_http.isSelected()) {
            Persistency.setProperty(version + ".swdl.address", tf_IPAddr.getText());

            if (r_FTP.isSelected()) {
                Persistency.setProperty(version + ".swdl.ftpuser", tf_User.getText());
                // Password keys are written empty on every save, only user names are kept.
                Persistency.setProperty(version + ".swdl.ftppasswd", "");
                    
            } else if (r_SFTP.isSelected()) {
            	Persistency.setProperty(version + ".swdl.sftpuser", tf_User.getText());
                Persistency.setProperty(version + ".swdl.sftppasswd", "");
            }else {
                // With TFTP selected the remembered FTP user is written back, so the FTP user name
                // survives a TFTP transfer.
                Persistency.setProperty(version + ".swdl.ftpuser", ftp_user);
                Persistency.setProperty(version + ".swdl.ftppasswd", "");
            }
       
        } else {
               Persistency.setProperty(version + ".swdl.address", ip_addr);
        }

        
        // Flushes every property set above in one save.
        Persistency.save();
    }
    
    /**
     * Reloads Persistency and restores the address, file name, remembered credentials and protocol
     * choice for the current mode. It then shows the notes and Mav group that the mode needs. With
     * no model, only the note is hidden.
     */
    private void loadParameters() {
        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
        if(model != null){
        Persistency.load();
        
        String version = model.getFileNameAccordignModel();
        String modelType = model.getSwType();
       
        Boolean ftp = Persistency.getBooleanProperty(version + ".swdl." + modelType + ".ftp");
        Boolean tftp = Persistency.getBooleanProperty(version + ".swdl." + modelType + ".tftp");
        Boolean http = Persistency.getBooleanProperty(version + ".swdl." + modelType + ".http");

        String fileML = Persistency.getProperty(version + ".swdlML.filename");
        String fileMAVPc = Persistency.getProperty(version + ".swdlMAVPc.filename");
        String fileMAVUnix = Persistency.getProperty(version + ".swdlMAVUnix.filename");
        String fileREPT = Persistency.getProperty(version + ".swdlREPT.filename");
        String fileOLH = Persistency.getProperty(version + ".swdlOLH.filename");
        String fileMAVPcUpload = Persistency.getProperty(version + ".swdlMAVPcUpload.filename");
        String fileMAVUnixUpload = Persistency.getProperty(version + ".swdlMAVUnixUpload.filename");
        String fileOLHUpload = Persistency.getProperty(version + ".swdlOLHUpload.filename");
        String fileMLCPE = Persistency.getProperty(version + ".swdlMLCPE.filename"); 
        
        String addr = Persistency.getProperty(version + ".swdl.address");

        String ftpuser = Persistency.getProperty(version + ".swdl.ftpuser");

        String ftppasswd = Persistency.getProperty(version + ".swdl.ftppasswd");

        Boolean sftp = Persistency.getBooleanProperty(version + ".swdl." + modelType + ".sftp");
        String sftpuser = Persistency.getProperty(version + ".swdl.sftpuser");
        String sftppasswd = Persistency.getProperty(version + ".swdl.sftppasswd");

        // Pick the address type radio button from the saved address
        if (addr != null && addr.contains(":")){
        	ipv4v6Panel.setSelectedRadioButtonIPv6(true);
        }
        else if ((addr != null) && (addr.contains("-") || !addr.contains("."))){
        	ipv4v6Panel.setSelectedRadioButtonDNS(true);
        }

        tf_IPAddr.setText(addr != null ? addr : "");
        
        // The file name key is chosen by the same mode order as saveParameters; a Mav mode with
        // neither PC nor Unix set leaves the field unchanged.
        if (model.getIsML()) {       
            tf_FileName.setText(fileML != null ? fileML : "");
        } else if (model.getIsMav()) {
            if (model.getIsMavPc()) {
                tf_FileName.setText(fileMAVPc != null ? fileMAVPc : "");
            } else if (model.getIsMavUnix()) {
                tf_FileName.setText(fileMAVUnix != null ? fileMAVUnix : "");
            }
        } else if (model.getIsMavUpload()) {
            if (model.getIsMavPc()) {
                tf_FileName.setText(fileMAVPcUpload != null ? fileMAVPcUpload : "");
            } else if (model.getIsMavUnix()) {
                tf_FileName.setText(fileMAVUnixUpload != null ? fileMAVUnixUpload : "");
            }
        } else if (model.getIsRept()) {
            tf_FileName.setText(fileREPT != null ? fileREPT : "");
        } else if (model.getIsOLH()) {
            tf_FileName.setText(fileOLH != null ? fileOLH : "");
        } else if (model.getIsOLHUpload()){
        	tf_FileName.setText(fileOLHUpload != null ? fileOLHUpload : "");
        }
        else if(model.isMLCPE()){
            tf_FileName.setText(fileMLCPE != null ? fileMLCPE : "");

        }
        // Remembered values are set before any button is selected below, so the changeProtocol
        // fired by that selection already fills the user fields from them.
        ftp_user = (ftpuser != null ? ftpuser : "");
        ftp_pass = (ftppasswd != null ? ftppasswd : "");

        sftp_user = (sftpuser != null ? sftpuser : "");
        sftp_pass = (sftppasswd != null ? sftppasswd : "");

        ip_addr = addr != null ? addr : "";
                
        // Saved flags are tried in the order TFTP, HTTP, SFTP, FTP, so if several are true TFTP
        // wins. With no saved choice, MLCPE starts on FTP, since it has no HTTP, and every other
        // mode starts on HTTP.
        if ((tftp != null) && (tftp.booleanValue() == true)) {
            r_TFTP.setSelected(true);
        } else if ((http != null) && (http.booleanValue() == true)) {
            r_http.setSelected(true);
        } else if ((sftp != null) && (sftp.booleanValue() == true)) {
            r_SFTP.setSelected(true);            
        } else if ((ftp != null) && (ftp.booleanValue() == true)) {
                r_FTP.setSelected(true);            
        } else {
            if(isMLCPE){
                r_FTP.setSelected(true);            
            }else{
                r_http.setSelected(true);
            }
        }
        
        }
        
        // Runs even without a model: the note is hidden first and only ML, Mav and OLH show it,
        // Mav and OLH with the single-Mav text. Both Mav modes show the PC/Unix choice.
        ta_Note.setVisible(false);
        if(model != null)
            if (model.getIsML()) {
                ta_Note.setVisible(true);
            } else if (model.getIsMav()) {
                ta_Note.setVisible(true);
                ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note.SingleMav"));
                p_mavGroup.setVisible(true);
            } else if (model.getIsMavUpload()) {
                p_mavGroup.setVisible(true);
            } else if (model.getIsOLH()) {
                ta_Note.setVisible(true);
                ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note.SingleMav"));
            }                
    }

    /**
     * Opens a file chooser at the last saved file for the current mode, with filters per mode.
     * Non-OLH, non-Mav modes get an open dialog, while OLH and Mav modes, downloads included, get
     * a save dialog. An approved choice fills the file field and is persisted at once.
     */
    void doBrowse(ActionEvent e) {
    	SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
        if (model != null) {
        	String version = model.getFileNameAccordignModel();
        	// The ML key is the fallback when none of the mode checks below matches.
        	String lastFileName = Persistency.getProperty(version + ".swdlML.filename"); //default
        	if(model != null) {
    		
	        	 if (model.getIsML()) {       
	        		 lastFileName = Persistency.getProperty(version + ".swdlML.filename");
	        	 } else if (model.getIsMav()) {
	                 if (model.getIsMavPc()) {
	                	 lastFileName = Persistency.getProperty(version + ".swdlMAVPc.filename");
	        		 } else if (model.getIsMavUnix()) {
	        			 lastFileName = Persistency.getProperty(version + ".swdlMAVUnix.filename");
	        		 }
	        	 } else if (model.getIsMavUpload()) {
	        		 if (model.getIsMavPc()) {
	        			 lastFileName = Persistency.getProperty(version + ".swdlMAVPcUpload.filename");
		        	 } else if (model.getIsMavUnix()) {
		        		 lastFileName = Persistency.getProperty(version + ".swdlMAVUnixUpload.filename");
		        	 }
		        } else if (model.getIsRept()) {
		        	lastFileName = Persistency.getProperty(version + ".swdlREPT.filename");
		        } else if (model.getIsOLH()){
		        	lastFileName = Persistency.getProperty(version + ".swdlOLH.filename");
		        } else if (model.getIsOLHUpload()){
		        	lastFileName = Persistency.getProperty(version + ".swdlOLHUpload.filename");
		        } else if (model.isMLCPE()){
		        	lastFileName = Persistency.getProperty(version + ".swdlMLCPE.filename");
		        }
	        }

            File lastFile;
            if (lastFileName == null) {
                // With no saved name the chooser starts at the current directory.
                lastFile = new File(".");
            } else {
                lastFile = new File(lastFileName);
            }
            // returnVal equals APPROVE_OPTION only when the user confirms a file.
            int returnVal;
            BrowseDownloadDialog browse = null;
            if(!isOLH && !isMAV){
                // ML accepts MFT and INI files, MLCPE only INI, and XR and any other mode only
                // MFT.
                if (isML){
                	 browse = new BrowseDownloadDialog(lastFile, FilterEnum.MFT, FilterEnum.INI);
                }else if (isMLCPE){
               	 	browse = new BrowseDownloadDialog(lastFile, FilterEnum.INI);
                }else{
                	 browse = new BrowseDownloadDialog(lastFile,FilterEnum.MFT);
                }
                browse.setDialogTitle(GlobalResources.getLocalString("SWDownloadDialogContent.Browse.Open"));
                returnVal = browse.showOpenDialog(this);
            }else{
            	// Mav upload filters follow the PC/Unix choice, with EXE or BIN alongside MFT; OLH
            	// adds CHM, and Mav download uses MFT only.
            	if (isMAVUpload && r_mavPc.isSelected()) {
	                browse = new BrowseDownloadDialog(lastFile, FilterEnum.MFT, FilterEnum.EXE);
	                
	            } else if (isMAVUpload && r_mavUnix.isSelected()) {
	                browse = new BrowseDownloadDialog(lastFile, FilterEnum.MFT, FilterEnum.BIN);
	            } else if(isOLH){	            	
	            	browse = new BrowseDownloadDialog(lastFile, FilterEnum.MFT, FilterEnum.CHM);
	            	
	            } 
            	else {
            		browse = new BrowseDownloadDialog(lastFile,FilterEnum.MFT);
            	}
            	browse.setDialogTitle(GlobalResources.getLocalString("SWDownloadDialogContent.Browse.Save"));
            	returnVal = browse.showSaveDialog(this);
            }
            if(returnVal == JFileChooser.APPROVE_OPTION){
                File selected = browse.getSelectedFile();
                tf_FileName.setText(selected.getAbsolutePath());
                // Saving right away means the next Browse starts from this file even if the dialog
                // is later cancelled.
                saveParameters();
            }
        }
    }
                
    /**
     * Each protocol listener acts only on SELECTED, so the DESELECTED event of the previous button
     * does not run changeProtocol a second time.
     */
    void rHttpItemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                changeProtocol();
            }
    }


    void rTFTPItemStateChanged(ItemEvent e) {
        
            if (e.getStateChange() == ItemEvent.SELECTED) {
                changeProtocol();
            }
    }


    void rFTPItemStateChanged(ItemEvent e) {
        
            if (e.getStateChange() == ItemEvent.SELECTED) {
                changeProtocol();
            }
    }
    
    void rSFTPItemStateChanged(ItemEvent e) {
        
            if (e.getStateChange() == ItemEvent.SELECTED) {
                changeProtocol();
            }
    }

    
    /**
     * host is always true, so every source control is enabled; changeProtocol then narrows the
     * controls to what the chosen protocol uses.
     */
    private void setSource() { 
        boolean host = true;
        
        r_http.setEnabled(host);
        
        l_ProtocolLabel.setEnabled(host);
        r_FTP.setEnabled(host);
        
        r_SFTP.setEnabled(host);
        
        r_TFTP.setEnabled(host);
        l_FileNameLabel.setEnabled(host);
        tf_FileName.setEnabled(host);
        changeProtocol();
    }

    /**
     * Enables the controls the selected protocol needs and swaps field contents: Browse only for
     * HTTP, the address and address panel for any host protocol, and user and password for FTP and
     * SFTP. It runs after the new button is selected, so the checks see the new protocol.
     */
    private void changeProtocol() {

        boolean ftp = r_FTP.isSelected();
        
        boolean http = r_http.isSelected();
        
        boolean sftp = r_SFTP.isSelected();
        
        b_Disk.setEnabled(http);

        l_IPAddrLabel.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);
        l_PasswordLabel.setEnabled(ftp || sftp);
        tf_Password.setEnabled(ftp || sftp);
        l_UserLabel.setEnabled(ftp || sftp);
        tf_User.setEnabled(ftp || sftp);
        
        ipv4v6Panel.setEnabled(!http);
        
        // While FTP is not selected, a non-empty user field is copied into the remembered FTP
        // credentials before the field is overwritten below.
        if (!ftp && tf_User.getText().trim().length() != 0 ) {
            ftp_user = tf_User.getText();
            ftp_pass = new String(tf_Password.getPassword());
        }

        if (tf_IPAddr.getText().trim().length() != 0) {
        	ip_addr = tf_IPAddr.getText();
        }

        // FTP and SFTP each refill their own remembered credentials; TFTP and HTTP clear both
        // fields.
        if (ftp) { 
            tf_User.setText(ftp_user);
            tf_Password.setText(ftp_pass);
        } else if (sftp) { 
        	tf_User.setText(sftp_user);
            tf_Password.setText(sftp_pass);
        }
        else {
            tf_User.setText("");
            tf_Password.setText("");
        }
        tf_IPAddr.setText(http ? "" : ip_addr);
    }
    
    /**
     * A fixed value, the same for every mode and selection.
     */
    public int getUpdateDelay() {
        return 5000;
    }
        
    /**
     * Applies the current model, cast to IMultiDialogModel, to every selected element through the
     * network element.
     */
    public void performMultiEdit() {
        super.getNetworkElement().editAllSelected( (IMultiDialogModel) super.model );
    }
    
    /**
     * Returns the first applicable warning, or null. With several elements selected, a non-.ini
     * file requires all of them to be the same element model. A .ini over a host protocol requires
     * them to pass isSelectedNodesVersionHigher with the fixed threshold. A single ML HTTP .ini
     * warns when compareTl1VerSupportEqualAndDown rejects the file.
     */
    public WarningMessage getWarningMessageIfNeeded() {
        
        SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
    	WarningMessage warnMessage = new WarningMessage();
        
        if (!isSingleSelection()) {
            if (!tf_FileName.getText().endsWith(".ini")) {
	            if (!super.getNetworkElement().isSelectedNodesSameNEModel(model)) {
					warnMessage.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.IncompatibleType"));
					return warnMessage;
	            } 
            }
            else if (((r_FTP.isSelected() || r_TFTP.isSelected() || r_SFTP.isSelected())) && 
            		tf_FileName.getText().endsWith(".ini")) {
            		if (!super.getNetworkElement().isSelectedNodesVersionHigher(7.4)) {
	            			warnMessage.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FTPPartialNotSupportINI"));
	    					return warnMessage;
            		}
            }
        }
        if (isML && isSingleSelection() && tf_FileName.getText().endsWith(".ini") && r_http.isSelected()) {
            if (!model.compareTl1VerSupportEqualAndDown(tf_FileName.getText().trim())) { 
            	warnMessage.setMessage(GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FileisOlder"));
                return warnMessage; 
            }
            
        }
    	
        return null;
    }

	/**
	 * Swaps the address field's document to match the selected format: IPFormatDocument with false
	 * for IPv6 and true for IPv4, and a plain document for DNS. Because setDocument replaces the
	 * field's content, the typed address is cleared, then focus returns to the field.
	 */
	@Override
	public void changeIPFormat(ItemEvent e) {
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
        if (isIPv6) {
        	tf_IPAddr.setDocument(new IPFormatDocument(false));
        }
        else if (ipv4v6Panel.isDNSSelected()) {
        	tf_IPAddr.setDocument(new PlainDocument());
        }
        else {
        	tf_IPAddr.setDocument(new IPFormatDocument(true));
        }
        tf_IPAddr.requestFocus();	
	}
    
	/**
	 * Returns a single-element array holding the LOAD SW command built by getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	/**
	 * Static, so the command can be built without a dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.LOAD,
				CommandModifier.SW);
	}
}
