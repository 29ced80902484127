/*
 * Builds the dialog panel that gathers the settings for a software transfer and hands them to
 * SWDownloadDialogModel. The settings are the protocol (HTTP from a local disk file, FTP or TFTP),
 * host address, file name, FTP credentials and a MAV PC/UNIX choice. Constructor arguments set
 * mode flags for OLH, Mav, ML and upload. getFromModel restores persisted settings keyed by the
 * model's version name, then enables the fields for the chosen protocol. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run closely matching checks, as do needWarning and
 * getWarningMessage. performEdit persists the fields, starts the transfer through the model and
 * then applies the edit to one node or to all selected nodes.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.BrowseDownloadDialog;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SWDownloadDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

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

public class SWDownloadDialogContent extends DialogContent implements IMultiDialog {
    
    /**
     * Hold the FTP credentials while a non-FTP protocol is selected and the user and password
     * fields are cleared; changeProtocol writes them back when FTP is selected again, and
     * loadParameters seeds them from stored values.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    /**
     * Last non-empty host address, put back into tf_IPAddr when the protocol leaves HTTP and
     * persisted as the address while HTTP is selected; stays null until loadParameters or
     * changeProtocol assigns it.
     */
    private String ip_addr;
    
    /**
     * Makes the protocol radios mutually exclusive; r_PROTOCOL_NONE is a member of the group but
     * is never placed in the layout.
     */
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
    private final DialogTextField tf_FileName = new DialogTextField();
    private final DialogTextField tf_IPAddr = new DialogTextField();
    private final DialogButton b_Disk = new DialogButton();
    private final EnumerationRadioButton r_http = new EnumerationRadioButton();
    /**
     * Hidden by jbInit and shown by loadParameters only in ML, Mav and OLH modes, with per-mode
     * text for Mav and OLH.
     */
    private final DialogNoteLabel ta_Note = new DialogNoteLabel();
    /**
     * Visibility follows isML, set in getFromModel.
     */
    private final DialogNoteLabel iniFIle_Note = new DialogNoteLabel();
    private final EnumerationRadioButton r_mavPc = new EnumerationRadioButton();
    private final EnumerationRadioButton r_mavUnix = new EnumerationRadioButton();
    /**
     * Pairs the MAV PC and UNIX radios; jbInit selects PC first.
     */
    private final EnumerationButtonGroup mavGroup = new EnumerationButtonGroup();
    /**
     * Hidden until loadParameters shows it for Mav download or MAV upload; while it is visible,
     * saveParameters copies the PC/UNIX choice into the model, and the warning checks compare the
     * file name against that choice.
     */
    private final DialogSubGroupPanel p_mavGroup = new DialogSubGroupPanel();
    /**
     * Mode flags set only by the constructor arguments. The upload flags make the OK label read
     * Upload, open a save-file browser and send LOCALTOHOST transfers; isML adds the INI filter
     * and shows the ini note.
     */
    private boolean isML = false;
    private boolean isMAVUpload;
    private boolean isOLHUpload;
    private boolean isOLH;
    /**
     * Substrings the file name is expected to contain for MAV PC, MAV UNIX and OLH files; the
     * warning checks report a name that lacks the one for the current mode.
     */
    private static final String PC_FILE_NAME = "PC";
    private static final String UNIX_FILE_NAME = "UNIX";
    private static final String OLH_FILE_NAME = "OLH";
    
    /**
     * Passes no arguments, so every mode flag stays false.
     */
    public SWDownloadDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }
    
    /**
     * arg[0] picks the mode ("OLH", "Mav" or "ML") and arg[1] equal to "Upload" marks an upload.
     * For example, {"Mav","Upload"} leaves isMAVUpload true and isML false. A null or empty array,
     * or any other first value, leaves all flags false.
     */
    public SWDownloadDialogContent(ControlDialog newControlDialog, String[] arg) {
        
        super(newControlDialog);
        
        // Both OLH variants set isOLH; only an "Upload" second argument also sets isOLHUpload.
        if ((arg != null) && (arg.length > 0) && (arg[0].equals("OLH"))) // OLH dialog
        {
            if (arg.length > 1 && (arg[1].equals("Upload"))) {
                isOLHUpload = true;
                isOLH = true;
            } else {
                isOLHUpload = false;
                isOLH = true;
            }
            isML = false;
        } else if ((arg != null) && (arg.length > 0) && (arg[0].equals("Mav"))) {
            
            // The Mav branch never sets isOLH or isOLHUpload; only isMAVUpload depends on the
            // second argument.
            if (arg.length > 1 && (arg[1].equals("Upload"))) // MAV upload dialog
            {
                isMAVUpload = true;
            } else {
                isMAVUpload = false;
                isML = false;
            }
            
            isML = false;
        } else if ((arg != null) && (arg.length > 0) && (arg[0].equals("ML"))) {
            isMAVUpload = false;
            isML = true;
            isMAVUpload = false;
            isOLHUpload = false;
            isML = true;
        }
        
        // A failure while building the layout is only printed, so construction finishes even if
        // the panel is incomplete.
        try {
            jbInit();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each text field gets a fresh PlainDocument after layout, replacing whatever document the
        // field classes installed; the text is filled in later by loadParameters.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }
    
    
    /**
     * Every cast of this.model in this class depends on the model being this type.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SWDownloadDialogModel.class;
    }
    
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    /**
     * isML must reach the model before loadParameters runs, because loadParameters picks the
     * stored file name and the notes from model.getIsML(). setSource runs last so that
     * changeProtocol sees the radio selection that loadParameters restored.
     */
    @Override
    public void getFromModel() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        
        model.setML(isML);
        iniFIle_Note.setVisible(isML);
        loadParameters();
        
        setSource();
    }
    
    /**
     * Persists the current fields first, then starts the transfer through the model. HTTP
     * downloads may name an .ini file, which is resolved to the software file it refers to.
     * Non-HTTP transfers choose their direction from the model's upload flags and send credentials
     * only for FTP. The edit then goes to one node or to all selected nodes, and the method
     * returns true in every path.
     */
    @Override
    public boolean performEdit() {
        saveParameters();
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        String fileName;
        if (r_http.isSelected()) {
            
            // HTTP direction comes from this panel's own upload flags: a download reads a local
            // file, while an upload writes to the path in the field.
            if ((!isMAVUpload) && (!isOLHUpload)) {
                fileName = tf_FileName.getText().trim();
                // The referenced name is joined to the ini file's directory; for example,
                // "/sw/rel.ini" that refers to "pkg.mft" becomes "/sw/pkg.mft". downloadHttp
                // receives both the resolved path and the original field text.
                if (fileName.endsWith(".ini")) {
                    File f = new File(fileName);
                    File p = f.getParentFile();
                    fileName = model.getSwFileFromIni(fileName);
                    fileName = p.getAbsolutePath() + File.separator + fileName;
                }
                model.downloadHttp(fileName,
                        tf_FileName.getText().trim());
            } else // upload html
            {
                model.uploadHttp(tf_FileName.getText().trim());
            }
        } else {
            // The non-HTTP branch reads the upload flags from the model rather than from this
            // panel's fields.
            if ((model.getIsOLHUpload() != true) && (model.getIsMavUpload() != true)) {
                fileName = tf_FileName.getText().trim();
                if (r_http.isSelected() && fileName.endsWith(".ini")) {
                    File f = new File(fileName);
                    String p = f.getAbsolutePath();
                    fileName = model.getSwFileFromIni(fileName);
                    fileName = p + File.separator + fileName;
                }
                // HOSTTOLOCAL copies from the host address to the local side. Any selection other
                // than FTP is sent as TFTP, and user and password are null unless FTP is selected.
                model.doDownload(CopyRevOperation.HOSTTOLOCAL,
                        new IPAddress(tf_IPAddr.getText().trim()),
                        fileName,
                        (r_FTP.isSelected() ? Protocol.FTP : Protocol.TFTP),
                        (r_FTP.isSelected() ? tf_User.getText() : null),
                        (r_FTP.isSelected() ? new String(tf_Password.getPassword()) : null));
            } else {
                model.doDownload(CopyRevOperation.LOCALTOHOST,
                        new IPAddress(tf_IPAddr.getText().trim()),
                        tf_FileName.getText(),
                        (r_FTP.isSelected() ? Protocol.FTP : Protocol.TFTP),
                        (r_FTP.isSelected() ? tf_User.getText() : null),
                        (r_FTP.isSelected() ? new String(tf_Password.getPassword()) : null));
            }
        }
        
        // A multi-selection is routed through performMultiEdit, which gives the model to the
        // network element for every selected node.
        if (isSingleSelection()) {
            model.performEdit();
        } else {
            performMultiEdit();
        }
        
        return true;
    }
    
    public boolean isFTPCopyFromHost() {
        return r_FTP.isSelected();
    }
    
    public boolean isTFTPCopyFromHost() {
        return r_TFTP.isSelected();
    }
    
    /**
     * Upload modes (MAV or OLH) use the Upload label; every other mode uses Download.
     */
    @Override
    public String getOKButtonLabel() {
        return (((isMAVUpload) || (isOLHUpload)) ? GlobalResources.getLocalString("SWDownloadDialogContent.UploadButton") : GlobalResources.getLocalString("SWDownloadDialogContent.DownloadButton"));
    }
    
    /**
     * Returns the message for the first failed check and must only be called after hasInputErrors
     * reported a failure; otherwise it throws InternalSoftwareException. HTTP checks run in this
     * order: name empty, file missing, ini reference. Non-HTTP checks run in this order: address,
     * name empty, ini over FTP/TFTP, FTP user, FTP password.
     */
    @Override
    public String getInputErrorMessage() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (r_http.isSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileEmpty");
            }
            
            if (new java.io.File(tf_FileName.getText().trim()).exists() == false) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileNotExist");
            }
            
            // An ini file must name a software file, and that file must exist in the ini's
            // directory; for example, "/d/a.ini" naming "b.mft" requires "/d/b.mft".
            if (tf_FileName.getText().endsWith(".ini")) // check that the ini file refers to an existing sw file
            {
                String file = tf_FileName.getText().trim();
                String sw_File_Rev = model.getSwFileFromIni(file);
                if ((sw_File_Rev == null) || ("".equals(sw_File_Rev))) {
                    // mft file no exist
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMatchingPNToFile");
                }
                //if only validating the file exists 
                File f = new File(file);
                File p = f.getParentFile();
                String mft_file = p.getAbsolutePath() + File.separator + sw_File_Rev;
                File m = new File(mft_file);
                if (!(m.exists())) {
                    // The ini's parent directory is substituted into the localized pattern.
                    return MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMftFile"), p.toString());
                }
            }
        } else {
            try {
                // Any exception from parsing counts as an invalid address, and the raw field text
                // is appended to the message.
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
            }
            
            if (tf_FileName.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing");
            }
            
            // An ini file is rejected for both FTP and TFTP.
            if (((r_FTP.isSelected() == true) ||
                    (r_TFTP.isSelected() == true)) &&
                    tf_FileName.getText().endsWith(".ini")) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FTPNotSupportINI");
            }
            
            if (r_FTP.isSelected() == true) {
                if (tf_User.getText().trim().length() == 0) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.UserNameMissing");
                }
                
                if (tf_Password.getPassword().length == 0) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.PasswordMissing");
                }
            }
        }
        // Reached only when every check passed.
        throw new InternalSoftwareException(
                "getInputErrorMessage called while no erro encountered");
    }
    
    /**
     * Runs the same checks as getInputErrorMessage but answers only whether one fails. In HTTP
     * upload modes it requires just a non-empty name, because the target file need not exist yet.
     */
    @Override
    public boolean hasInputErrors() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (r_http.isSelected()) {
            if (((!isMAVUpload) && (!isOLHUpload))) {
                // For HTTP downloads the ini reference is checked before the empty-name and
                // existence tests; an empty name cannot end with ".ini", so it falls through to
                // the check below.
                if (tf_FileName.getText().endsWith(".ini")) // check that the ini file refers to an existing sw file
                {
                    String file = tf_FileName.getText().trim();
                    String sw_File_Rev = model.getSwFileFromIni(file);
                    if ((sw_File_Rev == null) || ("".equals(sw_File_Rev))) {
                        // mft file no exist
                        return true;
                    }
                    //test file exist
                    File f = new File(file);
                    File p = f.getParentFile();
                    String mft_file = p.getAbsolutePath() + File.separator + sw_File_Rev;
                    File m = new File(mft_file);
                    if (!(m.exists())) {
                        return true;
                    }
                }
                if (tf_FileName.getText().trim().length() == 0 ||
                        !new java.io.File(tf_FileName.getText().trim()).exists()) {
                    return true;
                }
            } else // upload html
            {
                // when operation upload html flow
                if (tf_FileName.getText().trim().length() == 0) {
                    return true;
                }
            }
        } else {
            // when operation flow
            try {
                // IPAddress.valueOf is used only for the exception it throws on text it cannot
                // parse.
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return true;
            }
            
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            }
            // FTP and TFTP transfers cannot use an ini file.
            if (((r_FTP.isSelected() == true) ||
                    (r_TFTP.isSelected() == true)) &&
                    tf_FileName.getText().endsWith(".ini")) {
                return true;
            }
            
            // User and password are required only for FTP; the password is tested untrimmed, so a
            // password of spaces counts as present.
            if (r_FTP.isSelected() == true) {
                if (tf_User.getText().trim().length() == 0) {
                    return true;
                }
                if (tf_Password.getPassword().length == 0) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Moves focus to the field behind the first failed check, in the same order as
     * getInputErrorMessage. Throws InternalSoftwareException when nothing fails, so callers must
     * check hasInputErrors first.
     */
    @Override
    public void setFocusOnErrorField() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (r_http.isSelected()) {
            // For HTTP, an empty or missing file name is checked before the ini reference,
            // matching getInputErrorMessage.
            if (tf_FileName.getText().trim().length() == 0 ||
                    !new java.io.File(tf_FileName.getText().trim()).exists()) {
                tf_FileName.requestFocus();
                return;
            }
            if (tf_FileName.getText().endsWith(".ini")) // check that the ini file refers to an existing sw file
            {
                String file = tf_FileName.getText().trim();
                String sw_File_Rev = model.getSwFileFromIni(file);
                if ((sw_File_Rev == null) || ("".equals(sw_File_Rev))) {
                    // mft file no exist
                    tf_FileName.requestFocus();
                    return;
                } 
                // The referenced software file is looked up next to the ini file, as in the other
                // two checks.
                File p = new File(file).getParentFile();
                if (!new File(p.getAbsolutePath() + File.separator + sw_File_Rev).exists()) {
                    tf_FileName.requestFocus();
                    return;
                }
            }
        } else {
            // Address problems take focus first in the non-HTTP case.
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                tf_IPAddr.requestFocus();
                return;
            }
            
            if (tf_FileName.getText().trim().length() == 0) {
                tf_FileName.requestFocus();
                return;
            }
            if (((r_FTP.isSelected() == true) ||
                    (r_TFTP.isSelected() == true)) &&
                    tf_FileName.getText().endsWith(".ini")) {
                tf_FileName.requestFocus();
                return;
            }
            
            if (r_FTP.isSelected() == true) {
                if (tf_User.getText().trim().length() == 0) {
                    tf_User.requestFocus();
                    return;
                }
                if (tf_Password.getPassword().length == 0) {
                    tf_Password.requestFocus();
                    return;
                }
            }
        }
        throw new InternalSoftwareException(
                "setFocusOnErrorField called while no erro encountered");
    }
    
    /**
     * Lays out the panel on a GridBag. The host-parameters panel sits in row 2, and the MAV group
     * and ta_Note both sit in row 3. Inside the host panel, row 0 holds the protocol radios, then
     * rows 1 to 4 hold address, file name with the Browse button, user and password. Each protocol
     * radio calls changeProtocol when it becomes selected.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
        JPanel jPanel1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        setLayout(gridBagLayout1);
        p_mavGroup.setLayout(gridBagLayout2);
        // Both stay hidden until loadParameters decides, based on the mode, whether to show them.
        ta_Note.setVisible(false);
        
        p_mavGroup.setVisible(false);
        b_Disk.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.Browse"));
        l_PasswordLabel.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.Password"));
        l_ProtocolLabel.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.Protocol"));
        r_TFTP.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.TFTP"));
        iniFIle_Note.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.Note.IniFIle"));
        r_TFTP.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent evt) {
                rTFTPItemStateChanged(evt);
            }
        });
        l_FileNameLabel.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.FileName"));
        l_UserLabel.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.UserName"));
        l_IPAddrLabel.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.IPAddress"));
        
        ta_Note.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.Note"));
        r_FTP.setText(
                GlobalResources.getLocalString("SWDownloadDialogContent.FTP"));
        r_FTP.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent evt) {
                rFTPItemStateChanged(evt);
            }
        });
        dialogSubGroupPanel1.setTitle(
                GlobalResources.getLocalString(
                "SWDownloadDialogContent.HostParametersTitle"));
        p_mavGroup.setTitle(
                GlobalResources.getLocalString("SWDownloadDialogContent.MavGroup"));
        // The text shown is this literal, because it replaces the localized label set a few lines
        // earlier.
        b_Disk.setText("Browse...");
        b_Disk.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                doBrowse(evt);
            }
        });
        r_http.setText("HTTP");
        r_http.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent evt) {
                rHttpItemStateChanged(evt);
            }
        });
        r_mavPc.setText(GlobalResources.getLocalString("SWDownloadDialogContent.MavPc"));
        r_mavUnix.setText(GlobalResources.getLocalString("SWDownloadDialogContent.MavUnix"));
        // PC is the default MAV choice until the user changes it.
        r_mavPc.setSelected(true);
        mavGroup.add(r_mavPc);
        mavGroup.add(r_mavUnix);
        // Weight 1.0 on the UNIX radio's column takes up the spare width, so both radios stay
        // packed at the left.
        p_mavGroup.add(r_mavPc,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 9), 0, 0));
        p_mavGroup.add(r_mavUnix,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        p_mavGroup.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        // Fixes the file-name field at 352 by 21 pixels and 32 columns, so long paths scroll
        // instead of widening the dialog.
        tf_FileName.setMaximumSize(new Dimension(352, 21));
        tf_FileName.setMinimumSize(new Dimension(352, 21));
        tf_FileName.setColumns(32);
        this.add(dialogSubGroupPanel1,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // The MAV group and ta_Note share cell (0,3); loadParameters moves ta_Note to row 4 in Mav
        // mode.
        this.add(p_mavGroup,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_PasswordLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_Password,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_FileNameLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_UserLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_IPAddrLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_User,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_FileName,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_IPAddr,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_ProtocolLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        // Column 2 carries weight 1.0, so the Browse button's column takes the extra width of the
        // host panel.
        dialogSubGroupPanel1.add(b_Disk,
                new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        // The HTTP, FTP and TFTP radios sit in one flow panel to the right of the protocol label.
        dialogSubGroupPanel1.add(jPanel1,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 1, 0, 0), 0, 0));
        jPanel1.add(r_http, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        this.add(ta_Note,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(iniFIle_Note,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_PROTOCOL_NONE);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_http);
    }
    
    /**
     * Writes the current settings under keys prefixed by the model's version file name plus a dot;
     * for example, version "V" gives "V.swdl.ftp". The file name is stored under one key chosen by
     * mode, checked in order ML, Mav, MAV upload, REPT, OLH, OLH upload. Ends by flushing
     * Persistency to storage.
     */
    private void saveParameters() { // save last sw file upload
        
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        String version = model.getMLVersion().getModelToFileName();
        
        // All three protocol flags are stored, so loadParameters can restore whichever radio was
        // selected.
        Persistency.setProperty(version +"."+"swdl.ftp", r_FTP.isSelected());
        Persistency.setProperty(version +"."+"swdl.tftp", r_TFTP.isSelected());
        Persistency.setProperty(version +"."+"swdl.http", r_http.isSelected());
        
        if (model != null) {
            // The PC/UNIX choice reaches the model only while the MAV group is visible, and the
            // mode checks below read it back from the model.
            if (p_mavGroup.isVisible() == true) {
                if (r_mavPc.isSelected()) {
                    model.setIsMavPc(true);
                    model.setIsMavUnix(false);
                } else {
                    model.setIsMavPc(false);
                    model.setIsMavUnix(true);
                    
                }
            }
            
            
            if (model.getIsML()) {
                Persistency.setProperty(version +"."+"swdlML.filename", tf_FileName.getText());
            } else if (model.getIsMav()) {
                // A Mav mode with neither PC nor UNIX set in the model stores no file name.
                if (model.getIsMavPc()) {
                    Persistency.setProperty(version +"."+"swdlMAVPc.filename", tf_FileName.getText());
                } else {
                    if (model.getIsMavUnix()) {
                        Persistency.setProperty(version +"."+"swdlMAVUnix.filename", tf_FileName.getText());
                    }
                }
            } else if (model.getIsMavUpload()) {
                if (model.getIsMavPc()) {
                    Persistency.setProperty(version +"."+"swdlMAVPcUpload.filename", tf_FileName.getText());
                } else {
                    if (model.getIsMavUnix()) {
                        Persistency.setProperty(version +"."+"swdlMAVUnixUpload.filename", tf_FileName.getText());
                    }
                }
            } else if (model.getIsRept()) {
                Persistency.setProperty(version +"."+"swdlREPT.filename", tf_FileName.getText());
            } else if (model.getIsOLH()) {
                Persistency.setProperty(version +"."+"swdlOLH.filename", tf_FileName.getText());
            } else if (model.getIsOLHUpload()) {
                Persistency.setProperty(version +"."+"swdlOLHUpload.filename", tf_FileName.getText());
            }
        }
        // With FTP or TFTP the typed address is stored. With HTTP the address field is blank, so
        // the remembered ip_addr is stored instead to keep the last host.
        if (!r_http.isSelected()) {
            Persistency.setProperty(version +"."+"swdl.address", tf_IPAddr.getText());
            
            if (r_FTP.isSelected()) {
                Persistency.setProperty(version +"."+"swdl.ftpuser", tf_User.getText());
                // Only the user name is kept; the stored password is written as an empty string on
                // every non-HTTP save.
                Persistency.setProperty(version +"."+"swdl.ftppasswd", "");
            } else {
                // With TFTP the user field is empty, so the user stashed by changeProtocol is
                // stored instead.
                Persistency.setProperty(version +"."+"swdl.ftpuser", ftp_user);
                Persistency.setProperty(version +"."+"swdl.ftppasswd", "");
            }
        } else {
            Persistency.setProperty(version +"."+"swdl.address", ip_addr);
        }
        
        Persistency.save();
        
    }
    
    /**
     * Reads every stored key for this version, then fills the address and the file name for the
     * current mode, using the same precedence as saveParameters. It restores the protocol radio
     * and shows the notes and the MAV group that fit the mode.
     */
    private void loadParameters() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        String version = model.getMLVersion().getModelToFileName();
        Boolean ftp = Persistency.getBooleanProperty(version +"."+"swdl.ftp");
        Boolean tftp = Persistency.getBooleanProperty(version +"."+"swdl.tftp");
        Boolean http = Persistency.getBooleanProperty(version +"."+"swdl.http");
        String fileML = Persistency.getProperty(version +"."+"swdlML.filename");
        String fileMAVPc = Persistency.getProperty(version +"."+"swdlMAVPc.filename");
        String fileMAVUnix = Persistency.getProperty(version +"."+"swdlMAVUnix.filename");
        String fileREPT = Persistency.getProperty(version +"."+"swdlREPT.filename");
        String fileOLH = Persistency.getProperty(version +"."+"swdlOLH.filename");
        String fileMAVPcUpload = Persistency.getProperty(version +"."+"swdlMAVPcUpload.filename");
        String fileMAVUnixUpload = Persistency.getProperty(version +"."+"swdlMAVUnixUpload.filename");
        String fileOLHUpload = Persistency.getProperty(version +"."+"swdlOLHUpload.filename");
        
        String addr = Persistency.getProperty(version +"."+"swdl.address");
        String user = Persistency.getProperty(version +"."+"swdl.ftpuser");
        String pass = Persistency.getProperty(version +"."+"swdl.ftppasswd");
        
        
        // The address is filled in before any radio is selected, so changeProtocol, which the
        // selection below fires, captures it into ip_addr.
        tf_IPAddr.setText((addr != null) ? addr : "");
        if (model != null) {
            if (model.getIsML()) {
                tf_FileName.setText((fileML != null) ? fileML : "");
            } else if (model.getIsMav()) {
                if (model.getIsMavPc()) {
                    tf_FileName.setText((fileMAVPc != null) ? fileMAVPc : "");
                } else {
                    if (model.getIsMavUnix()) {
                        tf_FileName.setText((fileMAVUnix != null) ? fileMAVUnix : "");
                    }
                }
            } else if (model.getIsMavUpload()) {
                
                if (model.getIsMavPc()) {
                    tf_FileName.setText((fileMAVPcUpload != null) ? fileMAVPcUpload : "");
                    
                } else {
                    if (model.getIsMavUnix()) {
                        tf_FileName.setText((fileMAVUnixUpload != null) ? fileMAVUnixUpload : "");
                    }
                }
                
            } else if (model.getIsRept()) {
                tf_FileName.setText((fileREPT != null) ? fileREPT : "");
            } else if (model.getIsOLH()) {
                tf_FileName.setText((fileOLH != null) ? fileOLH : "");
            } else if (model.getIsOLHUpload()) {
                tf_FileName.setText((fileOLHUpload != null) ? fileOLHUpload : "");
            }
        }
        
        // These are set before the radio selection because the item listeners call changeProtocol,
        // which copies ftp_user, ftp_pass and ip_addr back into the fields.
        ftp_user = ((user != null) ? user : "");
        ftp_pass = ((pass != null) ? pass : "");
        ip_addr = ((addr != null) ? addr : "");
        
        // Precedence is TFTP, then HTTP, then FTP; with nothing stored, HTTP is selected.
        if (tftp == Boolean.TRUE) {
            r_TFTP.setSelected(true);
        } else if (http == Boolean.TRUE) {
            r_http.setSelected(true);
        } else if (ftp == Boolean.TRUE) {
            r_FTP.setSelected(true);
        } else {
            r_http.setSelected(true);
        }
        if (model != null) {
            if (model.getIsML()) {
                ta_Note.setVisible(true);
                p_mavGroup.setVisible(false);
            } else if (model.getIsMav()) {
                ta_Note.setVisible(true);
                ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note.SingleMav"));
                this.add(ta_Note,
                        new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 0, 0, 0), 0, 0));
                p_mavGroup.setVisible(true);
            } else if (model.getIsMavUpload()) {
                // MAV upload shows only the PC/UNIX group and leaves the note hidden.
                p_mavGroup.setVisible(true);
            } else if (model.getIsOLH()) {
                ta_Note.setVisible(true);
                ta_Note.setText(
                        GlobalResources.getLocalString("SWDownloadDialogContent.Note.SingleMav"));
            }
        }
    }
    
    
    /**
     * Opens a file chooser that starts at the last file stored for the current mode, falling back
     * to the ML key. Downloads get an open dialog filtered to MFT, plus INI in ML mode. Uploads
     * get a save dialog filtered to EXE for MAV PC, BIN for MAV UNIX and CHM otherwise. An
     * approved choice fills the file field and is persisted at once.
     */
    void doBrowse(ActionEvent evt) {
        
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        String version = model.getMLVersion().getModelToFileName();
        String lastFileName = Persistency.getProperty(version +"."+"swdlML.filename");
        if (model != null) {
            if (model.getIsML()) {
                lastFileName = Persistency.getProperty(version +"."+"swdlML.filename");
            } else if (model.getIsMav()) {
                if (model.getIsMavPc()) {
                    lastFileName = Persistency.getProperty(version +"."+"swdlMAVPc.filename");
                } else {
                    if (model.getIsMavUnix()) {
                        lastFileName = Persistency.getProperty(version +"."+"swdlMAVUnix.filename");
                    }
                }
                
            } else if (model.getIsMavUpload()) {
                if (model.getIsMavPc()) {
                    lastFileName = Persistency.getProperty(version +"."+"swdlMAVPcUpload.filename");
                } else {
                    if (model.getIsMavUnix()) {
                        lastFileName = Persistency.getProperty(version +"."+"swdlMAVUnixUpload.filename");
                    }
                }
            } else if (model.getIsRept()) {
                lastFileName = Persistency.getProperty(version +"."+"swdlREPT.filename");
            } else if (model.getIsOLH()) {
                lastFileName = Persistency.getProperty(version +"."+"swdlOLH.filename");
            } else if (model.getIsOLHUpload())
            {
                
                lastFileName = Persistency.getProperty(version +"."+"swdlOLHUpload.filename");
            }
        }
        
        File lastFile;
        // With no stored name the chooser starts at the working directory.
        if (lastFileName == null) {
            lastFile = new File(".");
        } else {
            lastFile = new File(lastFileName);
        }
        BrowseDownloadDialog browse = null;
        int returnVal;
        if (!isMAVUpload && !isOLHUpload) {
            if (isML) {
                browse = new BrowseDownloadDialog(
                        lastFile,
                        BrowseDownloadDialog.FilterEnum.MFT,
                        BrowseDownloadDialog.FilterEnum.INI);
            } else {
                browse = new BrowseDownloadDialog(lastFile,
                        BrowseDownloadDialog.FilterEnum.MFT);
            }
            browse.setDialogTitle(
                    GlobalResources.getLocalString("SWDownloadDialogContent.Browse.Open"));
            returnVal = browse.showOpenDialog(this);
        } else // save file dialog
        {
            
            // OLH upload, and MAV upload with neither radio selected, fall through to the CHM
            // filter.
            if (isMAVUpload && (r_mavPc.isSelected() == true)) {
                browse = new BrowseDownloadDialog(lastFile, BrowseDownloadDialog.FilterEnum.EXE);
            } else if (isMAVUpload && (r_mavUnix.isSelected() == true)) {
                browse = new BrowseDownloadDialog(lastFile, BrowseDownloadDialog.FilterEnum.BIN);
            } else {
                browse = new BrowseDownloadDialog(lastFile, BrowseDownloadDialog.FilterEnum.CHM);
            }
            
            browse.setDialogTitle(
                    GlobalResources.getLocalString("SWDownloadDialogContent.Browse.Save"));
            
            returnVal = browse.showSaveDialog(this);
        }
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            tf_FileName.setText(selected.getAbsolutePath());
            // Persisting at once keeps the chosen path even if the dialog is later cancelled.
            saveParameters(); // save last sw file upload
        }
    }
    
    /**
     * Only SELECTED events act, so a switch between radios, which also sends DESELECTED to the old
     * one, runs changeProtocol once.
     */
    void rHttpItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            changeProtocol();
        }
    }
    
    void rTFTPItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            changeProtocol();
        }
    }
    
    void rFTPItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            changeProtocol();
        }
    }
    
    /**
     * The host flag is fixed at true, so the protocol controls and the file field are always
     * enabled here; changeProtocol then sets the fields that depend on the protocol.
     */
    private void setSource() { 
        boolean host = true;
      
        l_ProtocolLabel.setEnabled(host);
        r_FTP.setEnabled(host);
        r_TFTP.setEnabled(host);
        r_http.setEnabled(host);
        l_FileNameLabel.setEnabled(true);
        tf_FileName.setEnabled(true);
        changeProtocol();
        
    }
    
    /**
     * Enables the fields of the selected protocol and keeps the FTP
     * credentials and host address while they are hidden.
     */
    private void changeProtocol() {
        // Reads the radios once; every enable state and field value below follows from these two
        // flags, and TFTP is the case where both are false.
        boolean ftp = r_FTP.isSelected();
        boolean http = r_http.isSelected();
        b_Disk.setEnabled(http);
        l_IPAddrLabel.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);
        l_PasswordLabel.setEnabled(ftp);
        tf_Password.setEnabled(ftp);
        l_UserLabel.setEnabled(ftp);
        tf_User.setEnabled(ftp);
        // When FTP is not selected and the user field still has text, the credentials are saved
        // before the fields are cleared. For example, user "op" under FTP, then TFTP: ftp_user
        // becomes "op"; selecting FTP again restores "op".
        if (!ftp && (tf_User.getText().trim().length() != 0)) {
            ftp_user = tf_User.getText();
            ftp_pass = new String(tf_Password.getPassword());
        }
        
        // Only a non-empty address replaces ip_addr, so clearing the field for HTTP does not erase
        // the remembered host.
        if (tf_IPAddr.getText().trim().length() != 0) {
            ip_addr = tf_IPAddr.getText();
        }
        tf_User.setText((ftp ? ftp_user : ""));
        tf_Password.setText((ftp ? ftp_pass : ""));
        // HTTP shows a blank address; FTP and TFTP show the remembered one.
        tf_IPAddr.setText((http ? "":ip_addr));
    }
    
    
    @Override
    public int getUpdateDelay() {
        return 5000;
    }
    
    /**
     * The model must also implement IMultiDialogModel, or this cast fails.
     */
    @Override
    public void performMultiEdit() {
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
    }
    
    /**
     * Returns the first warning that applies, or null. The checks are: for a multi-selection,
     * nodes of different NE models (non-ini file) or an ini file over FTP/TFTP; a MAV download
     * name without "PC" or "UNIX" to match the radio; an OLH name without "OLH"; and an ML
     * single-node HTTP ini that compareTl1VerSupportEqualAndDown rejects. For example, PC selected
     * with "app_UNIX.bin" gives ChangeOperatingFile.
     */
    @Override
    public String getWarningMessage() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (!isSingleSelection()) {
            // The same-model check runs only for non-ini files; ini files get the FTP/TFTP check
            // instead.
            if (!tf_FileName.getText().endsWith(".ini")) {
                // check that all selected nodes are of the same NE model
                if (!getNetworkElement().isSelectedNodesSameNEModel(model)) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.IncompatibleType");
                }
            } else if (((r_FTP.isSelected() == true) ||
                    (r_TFTP.isSelected() == true)) &&
                    tf_FileName.getText().endsWith(".ini")) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FTPPartialNotSupportINI");
            }
        }
        // MAV uploads skip the name check; the substring test is case-sensitive.
        if (p_mavGroup.isVisible() == true && !isMAVUpload) {
            if (r_mavPc.isSelected() && !tf_FileName.getText().contains(PC_FILE_NAME)) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.ChangeOperatingFile");
            } else if (r_mavUnix.isSelected() && !tf_FileName.getText().contains(UNIX_FILE_NAME)) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.ChangeOperatingFile");
            }
        }
        if (model.getIsOLH()) {
            if (!tf_FileName.getText().contains(OLH_FILE_NAME)) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.Changefile");
            }
        }
        
        // The version comparison needs ML mode, a single node, an ini name and HTTP together.
        if (this.isML && isSingleSelection() && tf_FileName.getText().endsWith(".ini") && r_http.isSelected()) {
            if (!model.compareTl1VerSupportEqualAndDown(tf_FileName.getText().trim())) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FileisOlder");
            }
        }
        
        
        return null;
    }
    
    /**
     * Runs the same checks as getWarningMessage and answers whether any applies; in this version
     * the final ini version check does not look at the HTTP radio.
     */
    @Override
    public boolean needWarning() {
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (!isSingleSelection()) {
            if (!tf_FileName.getText().endsWith(".ini")) {
                // check that all selected nodes are of the same NE model
                if (!getNetworkElement().isSelectedNodesSameNEModel(model)) {
                    return true;
                }
            } else if (((r_FTP.isSelected() == true) ||
                    (r_TFTP.isSelected() == true)) &&
                    tf_FileName.getText().endsWith(".ini")) {
                return true;
            }
        }
        if (p_mavGroup.isVisible() == true && !isMAVUpload) {
            if (r_mavPc.isSelected() && !tf_FileName.getText().contains(PC_FILE_NAME)) {
                return true;
            } else if (r_mavUnix.isSelected() && !tf_FileName.getText().contains(UNIX_FILE_NAME)) {
                return true;
            }
        }
        if (model.getIsOLH()) {
            if (!tf_FileName.getText().contains(OLH_FILE_NAME)) {
                return true;
            }
        }
        // An ini over FTP/TFTP also reaches this check, because the HTTP radio is not tested here.
        if (this.isML && this.isSingleSelection() && tf_FileName.getText().endsWith(".ini")) {
            if (!model.compareTl1VerSupportEqualAndDown(tf_FileName.getText().trim())) {
                return true;
            }
        }
        return false;
    }
}
