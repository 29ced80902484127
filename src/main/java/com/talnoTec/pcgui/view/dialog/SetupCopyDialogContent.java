/*
 * Swing dialog content that copies a device setup in one of two ways: it uploads a local file over
 * HTTP, or it hands an address, file name and credentials to SetupDialogModel for an FTP, TFTP or
 * SFTP transfer. getFromModel fills the target combo box and restores the last inputs from
 * Persistency. Every protocol change goes through setProtocol, which enables the matching fields
 * and swaps cached FTP and SFTP credentials in and out of the shared user and password fields.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField check the inputs in the same
 * order. performEdit saves the inputs, starts HttpDownloader threads or calls the model, and
 * returns the model's result.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SetupDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.InternalSoftwareException;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

/**
 * This DialogContent enable the user to copy the ML setup to another remote location. See {@link SetupDialogModel}.
 *
 *
 */
public class SetupCopyDialogContent extends DialogContent implements IIPv6FormatsChanges {
    /**
     * Base added to the number that translateHSLnumberTOport parses from the network element key;
     * a parsed value of 12 gives port 8012.
     */
    private static final int port_prefix = 8000;
    /**
     * Holds the FTP values while another protocol is shown, so switching back to FTP restores what
     * was typed; setProtocol and loadParameters update it, and saveParameters persists it whenever
     * FTP is not selected.
     */
    private String ftp_user = "";   // the user name for FTP
    private String ftp_pass = "";   // the password for FTP
    private String sftp_user = "";   // the user name for SFTP
    private String sftp_pass = "";   // the password for SFTP
    /**
     * setProtocol reads this flag to decide which cache the current field contents belong to
     * before it overwrites the fields, then sets it to match the new protocol.
     */
    private boolean sftpInFields = false;   // whether the user and password fields hold the SFTP values
    /**
     * Last non-blank address text; setProtocol blanks the address field for HTTP and puts this
     * value back when a non-HTTP protocol is selected again.
     */
    private String ip_addr;
    /**
     * Static, so every instance shares the value set by the most recent getFromModel; isACLSupport
     * chooses the socket error text in HttpDownloader, and isSFTPSupport decides whether the SFTP
     * button is shown and whether SFTP is restored on load.
     */
    private static boolean isACLSupport = false;
    private static boolean isSFTPSupport = false;
    private MetaLightNE metalightNe;
    /**
     * Chooses whether the address field is read as IPv4, IPv6 or a DNS name; changeIPFormat swaps
     * the field's document when this choice changes.
     */
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

    //-------------------------------------------------------

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Belongs to bg_Protocol but is never added to a visible panel.
     */
    private final EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();
    private final DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
    private final DialogBoldLabel l_Target = new DialogBoldLabel();
    private final DialogComboBox cb_Target = new DialogComboBox();
    private final DialogBoldLabel l_User = new DialogBoldLabel();
    private final DialogTextField tf_User = new DialogTextField();
    private final DialogBoldLabel l_Password = new DialogBoldLabel();
    private final DialogPasswordField tf_Password = new DialogPasswordField();
    private final DialogBoldLabel l_FileName = new DialogBoldLabel();
    private final DialogTextField tf_FileName = new DialogTextField();
    private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();
    private final DialogTextField tf_IPAddr = new DialogTextField();
    private final DialogBoldLabel l_Protocol = new DialogBoldLabel();
    private final ButtonGroup bg_Protocol = new ButtonGroup();
    private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton();
    private final EnumerationRadioButton r_FTP = new EnumerationRadioButton();
    private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton();
    private final EnumerationRadioButton r_SFTP = new EnumerationRadioButton();
    private final DialogNoteLabel ta_Note = new DialogNoteLabel();
    private final DialogButton b_browse = new DialogButton();
    private final JPanel jPanel1 = new JPanel();
    private final FlowLayout flowLayout1 = new FlowLayout();
    private final JPanel p_file = new JPanel();
    private final DialogBoldLabel l_FileName2 = new DialogBoldLabel();
    private final DialogTextField tf_FileName2 = new DialogTextField();
    private final DialogButton b_browse2 = new DialogButton();
    /**
     * Placed in the layout only in dual-setup mode, where it decides whether the second file is
     * sent; it starts selected, and loadParameters replaces that with the saved state.
     */
    private final MultiValueCheckBox ch_SDU2 = new MultiValueCheckBox();
    /**
     * Fixed by the constructor argument before jbInit runs, because jbInit lays out the file panel
     * differently for each mode.
     */
    private boolean isDualSetup = false;
    /**
     * Maps the combo box's display text back to the operation, because the combo box holds only
     * strings.
     */
    private final HashMap<String,SetupCopyOperation> items;


    /**
     * Single-setup form: with no argument array, isDualSetup stays false.
     */
    public SetupCopyDialogContent(final ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    /**
     * Dual-setup mode is turned on only when the first element equals SDU3xxToSDU4xx, ignoring
     * case; a null array, an empty array or any other first element keeps the single-file form.
     */
    public SetupCopyDialogContent(final ControlDialog newControlDialog, final String[] arg) {
        super(newControlDialog);
        if ((arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("SDU3xxToSDU4xx")) {
            isDualSetup = true;
        }
        // An exception while building the UI is only printed, so construction still finishes with
        // whatever was built before the failure.
        try {
            jbInit();
            ipv4v6Panel.setDNSRadioBVisible(true);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }

        items = new HashMap<>();

        // Each text field gets a fresh empty PlainDocument after jbInit, which replaces any
        // document installed while the UI was built; changeIPFormat later swaps the address
        // document again.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
        tf_FileName2.setDocument(new PlainDocument());
    }

    //---------- DialogContent Implementation

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SetupDialogModel.class;
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public void getFromModel() {
        // Runs each time the model is read: it refreshes the support flags, rebuilds the target
        // list and reloads the saved inputs into the fields.
        final SetupDialogModel model = (SetupDialogModel)this.model;
        // This local flag is never set to true here, so HOSTTOLOCAL is the only entry added to the
        // target list.
        boolean isPeerActive = false;

        // The support flags are refreshed first because loadParameters, setProtocol and
        // HttpDownloader read them.
        isACLSupport = model.isSupported(SupportItem.ACL);
        isSFTPSupport = model.isSupported(SupportItem.SFTP);
        metalightNe = model.getMetaLightNE();
        // The combo box and the map are cleared together so that every entry shown has a matching
        // key for getOperation.
        cb_Target.removeAllItems();
        items.clear();
        addItem(SetupCopyOperation.HOSTTOLOCAL);

        if (isPeerActive) {
            addItem(SetupCopyOperation.HOSTTOPEER);
        }

        r_SFTP.setVisible(isSFTPSupport);

        // loadSFTPParameters runs first and caches sftp_user and sftp_pass. loadParameters then
        // puts the FTP values into the shared fields and clears sftpInFields. The setProtocol call
        // reached through setTarget swaps the SFTP values back in only if SFTP ends up selected.
        if (isSFTPSupport) {
            loadSFTPParameters();
            loadParameters();
            setTarget();
            setSFTPTarget();
        }
        else {
            loadParameters();
            setTarget();
        }
    }

    /**
     * Registers the operation under its toString text in both the map and the combo box; a second
     * operation with the same text replaces the map entry and adds a duplicate combo row.
     */
    private void addItem(final SetupCopyOperation operation) {
        final String text = operation.toString();

        items.put(text,operation);
        cb_Target.addItem(text);
    }

    /**
     * Returns null when nothing is selected or when the selected text is not a key in items.
     */
    private SetupCopyOperation getOperation() {
        return items.get(cb_Target.getSelectedItem());
    }

    /**
     * Checks the buttons in a fixed order and falls back to FTP when none of the four is selected.
     */
    private Protocol getProtocol() {
        if (isHTTPSelected()) {
            return Protocol.HTTP;
        }

        if (isFTPSelected()) {
            return Protocol.FTP;
        }

        if (isTFTPSelected()) {
            return Protocol.TFTP;
        }

        if (isSFTPSelected()) {
            return Protocol.SFTP;
        }
        return Protocol.FTP;
    }

    /**
     * The inputs are saved to Persistency before anything is sent, so they are kept even if the
     * transfer fails. The method then sets the dual and single flags on the model, starts the
     * transfer, and returns model.performEdit.
     */
    @Override
    public boolean performEdit() {
        saveParameters();
        final SetupDialogModel model = (SetupDialogModel)this.model;
        if (isDualSetup == true) {
            model.setDualSetup(true);
            // With the second file requested, HTTP starts one upload thread per file; the other
            // protocols pass both file names to the model in one call.
            if (ch_SDU2.isSelected()) {
                model.setSingleSetup(false);
                if (isHTTPSelected()) {
                    // HTTP uploads take the host, user and password from the model, not from the
                    // dialog fields, which setProtocol disables for HTTP.
                    HttpDownloader httpDownloader = new HttpDownloader(getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(), model.getPasswd());
                    HttpDownloader httpDownloader2 = new HttpDownloader(getOperation(), model.getHostIpAddr(), new File(tf_FileName2.getText().trim()), model.getUser(), model.getPasswd());
                    httpDownloader.start();
                    try {
                 // The second upload thread starts about five seconds after the first; the first
                 // thread is not joined, so the two uploads can overlap.
                 Thread.sleep(5000);
             }
                catch (final InterruptedException ex) {

             }
                    httpDownloader2.start();
                }
                else {
                    // User and password are passed only for FTP or SFTP, and TFTP gets null for
                    // both. The address is trimmed but is not rewritten through IPAddress here.
                    model.doCopySetupDualSDU(getOperation(), tf_IPAddr.getText().trim(), tf_FileName.getText(), tf_FileName2.getText(), getProtocol(),
                            (isFTPSelected() || isSFTPSelected()) ? tf_User.getText() : null, (isFTPSelected() || isSFTPSelected()) ? new String(tf_Password.getPassword()) : null, ipv4v6Panel.isDNSSelected());
                }
            }
            else {
                if (isHTTPSelected()) {
                    final HttpDownloader httpDownloader = new HttpDownloader(getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(), model.getPasswd());
                    httpDownloader.start();
                }
                else {
                    // Same call, with null in the second file-name position because the checkbox
                    // for the second file is cleared.
                    model.doCopySetupDualSDU(getOperation(), tf_IPAddr.getText().trim(), tf_FileName.getText(), null, getProtocol(), (isFTPSelected() || isSFTPSelected()) ? tf_User.getText() : null,
                            (isFTPSelected() || isSFTPSelected()) ? new String(tf_Password.getPassword()) : null, ipv4v6Panel.isDNSSelected());
                }
            }
        }

        else {
            // Single-setup mode sets the model's dual flag to false and its single flag to true
            // before starting the transfer.
            model.setDualSetup(false);
            model.setSingleSetup(true);
            if (isHTTPSelected()) {
                final HttpDownloader httpDownloader = new HttpDownloader(getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(), model.getPasswd());
                httpDownloader.start();
            }
            else {
                // Unless the DNS choice is active, the trimmed text is parsed into an IPAddress
                // and its toString form is what reaches the model.
                String address = tf_IPAddr.getText().trim();
                if (!ipv4v6Panel.isDNSSelected()) {
                    final IPAddress ipaddr = new IPAddress(address, false, true);
                    address = ipaddr.toString();
                }
                if (isFTPSelected()) {
                    model.doCopySetup(getOperation(), address, tf_FileName.getText(), Protocol.FTP, tf_User.getText(), new String(tf_Password.getPassword()), ipv4v6Panel.isDNSSelected());
                }
                else if (isSFTPSelected()) {
                    model.doCopySetup(getOperation(), address, tf_FileName.getText(), Protocol.SFTP, tf_User.getText(), new String(tf_Password.getPassword()),
                            ipv4v6Panel.isDNSSelected());
                }
                else {
                    // Any choice that is not HTTP, FTP or SFTP, including no selection, is sent as
                    // TFTP without credentials.
                    model.doCopySetup(getOperation(), address, tf_FileName.getText(), Protocol.TFTP, null, null, ipv4v6Panel.isDNSSelected());
                }
            }
        }
        // The result comes from the model; the HTTP threads keep running after this returns and
        // show their own error dialogs.
        return model.performEdit();
    }

    private boolean isHTTPSelected() {
        return r_HTTP.isSelected();
    }

    private boolean isFTPSelected() {
        return r_FTP.isSelected();
    }

    private boolean isSFTPSelected() {
        return r_SFTP.isSelected();
    }

    private boolean isTFTPSelected() {
        return r_TFTP.isSelected();
    }

    @Override
    public void setModelObject(final DialogModel model) {
        super.setModelObject(model);
        // After the superclass stores the model, the IP-version choice is set from whether the
        // network element has IPv6 and from the model's host address.
        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6(), ((SetupDialogModel)model).getHostIpAddr());
    }

    /**
     * The checks run in the same order as in getInputErrorMessage, so the first failure here is
     * the one whose message is shown; a change to one method needs the same change in the other.
     */
    @Override
    public boolean hasInputErrors() {
        // HTTP needs only a non-blank path to an existing local file; the address and credentials
        // are not checked because the upload takes them from the model.
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            }
            if (!new File(tf_FileName.getText().trim()).exists()) {
                return true;
            }
        }
        else {
            final String ip_str = tf_IPAddr.getText();
            // The panel validates the trimmed text against the current choice of IPv4, IPv6 or DNS
            // name.
            if (ipv4v6Panel.ipFieldHasError(ip_str.trim(), true)) {
                return true;
            }
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            }
            // The second file name is required only in dual mode and only while the checkbox is
            // ticked.
            if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0) {
                return true;
            }
            // FTP and SFTP each need a user that is not blank after trimming and a non-empty
            // password; the password is not trimmed, so a single space passes.
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    return true;
                }
                if (tf_Password.getPassword().length == 0) {
                    return true;
                }
            }
            if (isSFTPSelected()) {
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

    @Override
    public String getInputErrorMessage() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
            if (!new File(tf_FileName.getText().trim()).exists()) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.DiskFileNotExist");
            }
        }
        else {
            final String ip_str = tf_IPAddr.getText();
            if (ipv4v6Panel.ipFieldHasError(ip_str.trim(), true)) {
                return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), ip_str);
            }
            if (tf_FileName.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
            if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                }
                if (tf_Password.getPassword().length == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
                }
            }
            if (isSFTPSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                }
                if (tf_Password.getPassword().length == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
                }
            }
        }
        // Reaching this point means no check failed, which is reported as an internal error
        // instead of returning a message.
        throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    @Override
    public boolean needWarning() {
        final SetupDialogModel model = (SetupDialogModel)this.model;
        // The lookup uses the raw field text, so an address typed with surrounding spaces is
        // looked up with those spaces.
        if (isSFTPSelected() && (model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public WarningMessage getWarningMessageIfNeeded() {
        // Returns null when no warning applies, otherwise a message carrying the public-key text.
        WarningMessage warnMessage = null;
        boolean needWarning = false;
        final SetupDialogModel model = (SetupDialogModel)this.model;
        if (isSFTPSelected() && (model.getMetaLightNE().getSFTPServer().getKey(tf_IPAddr.getText()) == null)) {
            needWarning = true;
        }

        if (needWarning) {
            warnMessage = new WarningMessage();
            warnMessage.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PublicKey"));
        }
        return warnMessage;
    }


    @Override
    public void setFocusOnErrorField() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                tf_FileName.requestFocus();
                return;
            }
            if (!new File(tf_FileName.getText().trim()).exists()) {
                tf_FileName.requestFocus();
                return;
            }
            return;
        }
        else {
            // The address step tries IPAddress.valueOfIPv6 on the raw text and focuses the address
            // field if that throws.
            try {
                IPAddress.valueOfIPv6(tf_IPAddr.getText());
            }
            catch (final Exception exc) {
                tf_IPAddr.requestFocus();
                return;
            }

            if (tf_FileName.getText().trim().length() == 0) {
                tf_FileName.requestFocus();
                return;
            }
            if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0) {
                tf_FileName2.requestFocus();
                return;
            }
            // FTP and SFTP share the credential checks here, because both use the same user and
            // password fields.
            if (isFTPSelected() || isSFTPSelected()) {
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
        throw new InternalSoftwareException("setFocusOnErrorField called while no erro encountered");
    }


    //---------- UI BUILD ----------

    private void jbInit() throws Exception {
        // Builds the layout; the file panel depends on isDualSetup, so the constructor must set
        // that flag before this runs.
        this.setLayout(gridBagLayout1);
        // p_file shares gridBagLayout1 with the content panel; this works because GridBagLayout
        // stores constraints per component.
        p_file.setLayout(gridBagLayout1);
        p_file.setOpaque(false);
        l_Target.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Target"));
        b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
        l_Password.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Password"));
        l_Protocol.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Protocol"));
        l_User.setText(GlobalResources.getLocalString("SetupCopyDialogContent.UserName"));
        l_IPAddr.setText(GlobalResources.getLocalString("SetupCopyDialogContent.IPAddress"));
        b_browse2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
        ch_SDU2.setSelected(true);
        ch_SDU2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.checkBox"));
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_IPAddr);
        // Single mode: one file row with its browse button, and the single-file note.
        if (isDualSetup == false) {
            l_FileName.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName"));
            p_file.add(l_FileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            p_file.add(tf_FileName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
            p_file.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            ta_Note.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Note"));
        }
        else {
            // Dual mode: the checkbox spans row 0, followed by two file rows with their own browse
            // buttons, each indented 11 pixels under the checkbox.
            p_file.add(ch_SDU2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
            p_file.add(l_FileName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
            p_file.add(tf_FileName, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
            p_file.add(b_browse, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

            p_file.add(l_FileName2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
            p_file.add(tf_FileName2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
            p_file.add(b_browse2, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            l_FileName.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName1"));
            l_FileName2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName2"));
            ta_Note.setText(GlobalResources.getLocalString("SetupCopyDialogContent.NoteSDU3xx"));
        }

        r_TFTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.TFTP"));
        r_TFTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rTFTPItemStateChanged(evt);
            }
        });
        r_FTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FTP"));
        r_FTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rFTPItemStateChanged(evt);
            }
        });

        r_SFTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.SFTP"));
        r_SFTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rSFTPItemStateChanged(evt);
            }
        });

        r_HTTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.HTTP"));
        r_HTTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rHTTPItemStateChanged(evt);
            }
        });

        b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
        // Both browse buttons call doBrowse; the boolean chooses which field and which saved file
        // name are used.
        b_browse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                doBrowse(evt, false);
            }
        });
        b_browse2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                doBrowse(evt, true);
            }
        });
        ch_SDU2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                ch_sdu_ItemStateChanged(evt);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        // Minimum and maximum sizes are fixed at 352 by 21 pixels, and 32 columns sets the
        // preferred width, so long paths do not resize the row.
        tf_FileName.setMaximumSize(new Dimension(352, 21));
        tf_FileName.setMinimumSize(new Dimension(352, 21));
        tf_FileName.setColumns(32);
        tf_FileName2.setMaximumSize(new Dimension(352, 21));
        tf_FileName2.setMinimumSize(new Dimension(352, 21));
        tf_FileName2.setColumns(32);

        // row counts the grid rows top to bottom: target, protocol, file panel, IP-version panel,
        // address, user, password, then the note.
        int row = 0;
        add(l_Target,    new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(cb_Target, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        ++row;

        add(l_Protocol,    new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        add(jPanel1,    new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));

        ++row;

        add(p_file,    new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

        ++row;

        // The IP-version panel spans three columns and is the only row apart from the note that
        // stretches horizontally.
        add(ipv4v6Panel, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 5, 0), 0, 0));

        ++row;

        add(l_IPAddr, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(tf_IPAddr, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ++row;

        add(l_User, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(tf_User, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ++row;

        add(l_Password, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(tf_Password, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // The order in which the buttons are added sets their order on screen: HTTP, FTP, TFTP,
        // SFTP.
        jPanel1.add(r_HTTP, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        jPanel1.add(r_SFTP, null);

        ta_Note.setRows(2);
        ++row;

        add(ta_Note,new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 11, 0, 0), 0, 0));
        // bg_Protocol makes the protocol buttons, including the hidden r_PROTOCOL_NONE, mutually
        // exclusive.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_SFTP);
        bg_Protocol.add(r_PROTOCOL_NONE);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_HTTP);
        bg_Protocol.add(r_SFTP);
    }

    /**
     * Writes every input under a copysetup key and then saves. The credentials of the protocol
     * that is not selected come from the caches, so a switch of protocol does not lose them.
     */
    private void saveParameters() {
        Persistency.setProperty("copysetup.ftp", isFTPSelected());
        Persistency.setProperty("copysetup.tftp", isTFTPSelected());
        Persistency.setProperty("copysetup.http", isHTTPSelected());
        Persistency.setProperty("copysetup.sftp", isSFTPSelected());
        Persistency.setProperty("copysetup.address", tf_IPAddr.getText());
        Persistency.setProperty("copysetup.file", tf_FileName.getText());
        // Example: with SFTP selected the fields hold the SFTP values, so copysetup.ftpuser is
        // written from ftp_user and not from tf_User.
        Persistency.setProperty("copysetup.ftpuser", isFTPSelected() ? tf_User.getText() : ftp_user);
        Persistency.setProperty("copysetup.ftppasswd", isFTPSelected() ? new String(tf_Password.getPassword()) : ftp_pass);
        Persistency.setProperty("copysetup.sftpuser", isSFTPSelected() ? tf_User.getText() : sftp_user);
        Persistency.setProperty("copysetup.sftppasswd", isSFTPSelected() ? new String(tf_Password.getPassword()) : sftp_pass);
        // The second-file keys are written only in dual mode, so a save in single mode leaves the
        // earlier dual values untouched.
        if (isDualSetup == true) {
            Persistency.setProperty("copysetup.file2", tf_FileName2.getText());
            Persistency.setProperty("copysetup.isFile2", ch_SDU2.isSelected());
        }
        Persistency.save();
    }

    /**
     * Restores the fields and the protocol choice. The shared fields end up holding the FTP
     * credentials, with sftpInFields cleared; setProtocol later replaces them if SFTP is selected.
     */
    private void loadParameters() {
        final Boolean ftp = Persistency.getBooleanProperty("copysetup.ftp");
        final Boolean sftp = Persistency.getBooleanProperty("copysetup.sftp");
        final Boolean tftp = Persistency.getBooleanProperty("copysetup.tftp");
        final Boolean http = Persistency.getBooleanProperty("copysetup.http");
        final String addr = Persistency.getProperty("copysetup.address");
        Persistency.getProperty("copysetup.source");
        final String file = Persistency.getProperty("copysetup.file");
        final String user = Persistency.getProperty("copysetup.ftpuser");
        final String pass = Persistency.getProperty("copysetup.ftppasswd");
        Persistency.getProperty("copysetup.sftpuser");
        Persistency.getProperty("copysetup.sftppasswd");
        if (isDualSetup == true) {
            final String isDual = Persistency.getProperty("copysetup.isFile2");
            if (isDual != null && isDual.equalsIgnoreCase("true")) {
                ch_SDU2.setSelected(true);
            }
            else {
                ch_SDU2.setSelected(false);
            }
            final String file2 = Persistency.getProperty("copysetup.file2");
            tf_FileName2.setText((file2 == null) ? "" : file2);
        }


        if (addr != null && addr.contains(":")) {
            ipv4v6Panel.setSelectedRadioButtonIPv6(true);
        }
        else if (addr != null && (addr.contains("-") || !addr.contains("."))) {
            ipv4v6Panel.setSelectedRadioButtonDNS(true);
        }
        // The field and the ip_addr cache get the same value, with a missing property read as
        // empty.
        tf_IPAddr.setText(ip_addr = (addr == null) ? "" : addr);
        tf_FileName.setText((file == null) ? "" : file);
        tf_User.setText(ftp_user = (user == null) ? "" : user);
        tf_Password.setText(ftp_pass = (pass == null) ? "" : pass);
        sftpInFields = false;

        // Priority order: SFTP (only if supported), TFTP, HTTP (single mode only), then FTP; the
        // first one saved as true wins.
        if (sftp != null && sftp.equals(Boolean.TRUE) && isSFTPSupport) {
            r_SFTP.setSelected(true);
        }
        else if (tftp != null && tftp.equals(Boolean.TRUE)) {
            r_TFTP.setSelected(true);
        }
        else if (http != null && http.equals(Boolean.TRUE) && isDualSetup == false) {
            r_HTTP.setSelected(true);
        }
        else if (ftp != null && ftp.equals(Boolean.TRUE)) {
            r_FTP.setSelected(true);
        }
        else if (isDualSetup == false) {
            r_HTTP.setSelected(true);
        }
        else {
            r_FTP.setSelected(true);
        }
    }

    /**
     * Caches the saved SFTP user and password, puts them in the shared fields and sets
     * sftpInFields; getFromModel calls this before loadParameters.
     */
    private void loadSFTPParameters() {
        final Boolean sftp = Persistency.getBooleanProperty("copysetup.sftp");
        final String addr = Persistency.getProperty("copysetup.address");
        final String file = Persistency.getProperty("copysetup.file");
        final String user = Persistency.getProperty("copysetup.sftpuser");
        final String pass = Persistency.getProperty("copysetup.sftppasswd");

        tf_IPAddr.setText(ip_addr = (addr == null) ? "" : addr);
        tf_FileName.setText((file == null) ? "" : file);
        tf_User.setText(sftp_user = (user == null) ? "" : user);
        tf_Password.setText(sftp_pass = (pass == null) ? "" : pass);
        sftpInFields = true;

        // If this changes the selection, r_SFTP's listener runs setProtocol right away, while the
        // fields already hold the SFTP values.
        if (sftp != null && sftp.equals(Boolean.TRUE)) {
            r_SFTP.setSelected(true);
        }
    }

    /**
     * Each protocol listener reacts only to SELECTED, so a switch runs setProtocol once, for the
     * newly chosen button, after the selection has already changed.
     */
    private void rHTTPItemStateChanged(final ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    private void rTFTPItemStateChanged(final ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    private void rFTPItemStateChanged(final ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    private void rSFTPItemStateChanged(final ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    /**
     * Enables the protocol buttons and the file row, keeps HTTP disabled in dual mode, then
     * applies the current protocol through setProtocol.
     */
    private void setTarget() {
        l_Protocol.setEnabled(true);
        r_FTP.setEnabled(true);
        r_SFTP.setEnabled(true);
        r_TFTP.setEnabled(true);
        l_FileName.setEnabled(true);
        tf_FileName.setEnabled(true);
        if (isDualSetup) {
            r_HTTP.setEnabled(false);
        }
        else {
            r_HTTP.setEnabled(true);
        }
        setProtocol();
    }

    private void setSFTPTarget() {
        r_SFTP.setEnabled(true);
    }

    /**
     * Runs on every protocol change. It enables the fields the chosen protocol needs and stores
     * the credentials and address currently shown into the cache they belong to. It then fills the
     * fields from the cache for the new protocol.
     */
    private void setProtocol() {
        final boolean ftp = isFTPSelected();
        final boolean http = isHTTPSelected();
        final boolean sftp = isSFTPSelected();

        l_IPAddr.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);
        l_Password.setEnabled(ftp || sftp);
        tf_Password.setEnabled(ftp || sftp);
        l_User.setEnabled(ftp || sftp);
        tf_User.setEnabled(ftp || sftp);
        // The browse buttons are used only for HTTP uploads; the second one also needs the
        // checkbox to be ticked.
        b_browse.setEnabled(http);
        b_browse2.setEnabled(http && ch_SDU2.isSelected());
        ipv4v6Panel.setEnabled(!http);

        // The fields belong to FTP whenever sftpInFields is false. Example: with user admin typed
        // under FTP, choosing TFTP stores admin in ftp_user and blanks the fields, and choosing
        // FTP again puts admin back. A blank user is never stored.
        if (!ftp && !sftpInFields && !(tf_User.getText().trim().length() == 0)) {
            ftp_user = tf_User.getText();
            ftp_pass = new String(tf_Password.getPassword());
        }
        // Likewise, when the fields held SFTP values and another protocol is now selected, they go
        // to the SFTP cache before being replaced.
        if (!sftp && sftpInFields && !(tf_User.getText().trim().length() == 0)) {
            sftp_user = tf_User.getText();
            sftp_pass = new String(tf_Password.getPassword());
        }
        // A blank address is not cached, so the blank field shown under HTTP does not erase the
        // previous address.
        if (!(tf_IPAddr.getText().trim().length() == 0)) {
            ip_addr = tf_IPAddr.getText();
        }
        if (sftp) {
            tf_User.setText(sftp_user);
            tf_Password.setText(sftp_pass);
        }
        else {
            tf_User.setText(ftp ? ftp_user : "");
            tf_Password.setText(ftp ? ftp_pass : "");
        }
        tf_IPAddr.setText(!http ? ip_addr : "");
        // Records which cache the fields now hold, for the next call.
        sftpInFields = sftp;
    }

     /**
      * Thread that uploads one local setup file to the /copyfile path as a hand-built
      * multipart/form-data POST, reporting failures in error dialogs.
      */
     private class HttpDownloader extends Thread {
        private String host;
        private final int port;
        private final File setupFile;
        private final String user;
        private final String passwd;
        private final String httpOperation;

        HttpDownloader(final SetupCopyOperation operation, final String host, final File setupFile, final String user, final String passwd) {
            if (host.equals("0.0.0.0") == true) {
                final IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
                final String key = networkElement.getKey();
                final IMetaLightNE metalightCO = networkElement.getCO();
                port = translateHSLnumberTOport(key);
                if (metalightCO != null) {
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
            this.setupFile = setupFile;
            this.user = user;
            this.passwd = passwd;
            // Only HOSTTOLOCAL maps to host2local; every other operation, including null, sends
            // host2peer.
            this.httpOperation = operation == SetupCopyOperation.HOSTTOLOCAL ? "host2local" : "host2peer";
        }

        /**
         * The part headers are built in memory first so their byte count is known. Then the
         * request line and headers are sent, followed by the part headers, and finally the file is
         * streamed in 1024-byte chunks.
         */
        @Override
        public void run() {
            Socket sock = null;

            try {
                //Content
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);

                // Each part is a boundary line, a Content-Disposition header, a blank line, then
                // the value; the parts are username, password, operation and finally the file.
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
                cout.print(httpOperation);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                // The filename parameter carries the absolute local path; the file bytes follow
                // the blank line after Content-Type.
                cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                cout.print(setupFile.getAbsoluteFile());
                cout.print("\"\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");

                // Flushing the writer before toString makes sure the whole prefix is in the
                // StringWriter.
                cout.flush();
                String content = strw.toString();

              sock = new Socket(host,port);
                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);

                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                // Content-Length is the byte length of the part headers plus the file size,
                // measured before sending; both getBytes calls use the platform default charset,
                // so the count matches the bytes written.
                sout.print(String.valueOf(content.getBytes().length + setupFile.length()));
                sout.print("\n");
                sout.print("\n");
                sout.flush();

                // sout was flushed just before, so its buffered headers are already on the stream
                // and these raw writes follow them in order.
                out.write(content.getBytes());
                sout.flush();

                byte[] buffer = new byte[1024];

                FileInputStream fis = new FileInputStream(setupFile);
                int read;
                // Copies until read returns -1 at end of file, writing only the bytes actually
                // read in each pass.
                while ((read = fis.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                fis.close();
            }
            catch (final SocketException exc) {
                exc.printStackTrace();
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialogWithACL") : GlobalResources
                        .getLocalString("SetupCopyDialogContent.ErrorCommDialog"));
            }
            catch (final FileNotFoundException e) {
                // For a missing local file, the exception message is printed and passed to the
                // file-not-found dialog text.
                String reason = e.getMessage();
                System.out.println("Couldn't load file: " + reason);
                MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
            }
            catch (final Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorDiskDialog"));
            }
            finally {
                // The socket is closed on every path, and an error while closing is only printed.
                try {
                    if (sock != null) {
                        sock.close();
                    }
                }
                catch (final Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        /**
         * Takes the key text from index 4 up to the first @, or to the end when there is none, and
         * adds port_prefix. Example: ABCD0012@x gives 0012 and so port 8012. A key shorter than
         * four characters, or non-digits in that span, throws from the HttpDownloader constructor.
         */
        private int translateHSLnumberTOport(final String hslNumber) {
            int portNumber;

            String portStr;
            if (hslNumber.contains("@")) {
                final int index = hslNumber.indexOf("@");
                portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4),
                                            hslNumber.length() - (hslNumber.length() - index));
            }
            else {
                portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            }
            portNumber = Integer.parseInt(portStr);
            return port_prefix+portNumber;
        }

    }

    /**
     * Runs when the IP-version choice changes. It installs a new document that enforces the chosen
     * format, or a plain one for DNS, then focuses the field. The new document is empty, so text
     * already typed is dropped.
     */
    @Override
    public void changeIPFormat(final ItemEvent e) {
        final boolean isIPv6 = ipv4v6Panel.isIPv6Selected();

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
     * Opens the chooser at the last saved file for the chosen field, or at the current directory
     * when none was saved, and writes the approved absolute path into that field; cancelling
     * changes nothing.
     */
    void doBrowse(final ActionEvent evt, final boolean isSdu2) {
        String lastFileName;
        if (isSdu2 == false) {
            lastFileName = Persistency.getProperty("copysetup.file");
        }
        else {
            lastFileName = Persistency.getProperty("copysetup.file2");
        }
        File lastFile;
        if (lastFileName == null) {
            lastFile = new File(".");
        }
        else {
            lastFile = new File(lastFileName);
        }
        // The .txt filter is offered only when the product supports the ASCII setup form; the .dat
        // filter is always added.
        final boolean txtfiles = model.getIProductSupport().isSupported(SupportItem.SETUPASCIIFORM);

        final BrowseDialog browse = new BrowseDialog(lastFile, txtfiles);
        final int returnVal = browse.showOpenDialog(this);
        if ((returnVal == JFileChooser.APPROVE_OPTION) && isSdu2) {
            final File selected = browse.getSelectedFile();
            tf_FileName2.setText(selected.getAbsolutePath());
        }
        else if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File selected = browse.getSelectedFile();
            tf_FileName.setText(selected.getAbsolutePath());
        }
    }
    
    private static class BrowseDialog extends JFileChooser {
        private static final String uiClassID = "PCGUIFileChooserUI";
        private static final String datsuffix = ".dat";
        private static final String txtsuffix = ".txt";

        BrowseDialog(final File lastFile, final boolean supportTxt) {
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setSelectedFile(lastFile);
            setOpaque(false);
            if (supportTxt) {
                addChoosableFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(final File file) {
                        final String fname = file.getName();
                        final int sufixIndex = file.getName().lastIndexOf(".");
                        // Directories are accepted so the user can navigate. Files must end in the
                        // suffix after their last dot, ignoring case, so setup.TXT passes and
                        // setup.txt.bak does not.
                        return (sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix) || file.isDirectory();
                    }

                    @Override
                    public String getDescription() {
                        return GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.txtFileFilter");
                    }
                });
            }
            addChoosableFileFilter(new FileFilter() {
                @Override
                public boolean accept(final File file) {
                    final String fname = file.getName();
                    final int sufixIndex = file.getName().lastIndexOf(".");
                    return (sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(datsuffix) || file.isDirectory();
                }

                @Override
                public String getDescription() {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.datFileFilter");
                }
            });
        }

        @Override
        public void addNotify() {
            super.addNotify();
            // Once the chooser is shown, it finds the JDialog that JFileChooser's showOpenDialog
            // creates, and fixes that dialog's size and background.
            final JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

    @Override
    public int getUpdateDelay() {
        return 30000;
    }

    /**
     * The second file row follows the checkbox; its browse button also needs HTTP, as in
     * setProtocol.
     */
    private void ch_sdu_ItemStateChanged(final ItemEvent evt) {
        b_browse2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED && isHTTPSelected());
        l_FileName2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED);
        tf_FileName2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED);
    }

    @Override
    public String getTitleFormat() {
        // Dual mode uses its own title format; otherwise the single-setup title is returned.
        if (isDualSetup) {
            return GlobalResources.getLocalString("SetupCopyDialogContent.TitleFormatDualSetup");
        }
        return GlobalResources.getLocalString("SetupCopyDialogContent.TitleFormat");
    }

     @Override
     public String[] getTl1OperationConmmands() {
         return new String[] {getTl1Command()};
     }

     /**
      * Static so the command text is available without an instance; Tl1CommandBuilder builds it
      * from the COPY verb and the DSETUP modifier.
      */
     public static String getTl1Command() {
         return Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.DSETUP);
     }
}
