/*
 * Lets the user save a device setup file, either by downloading it over HTTP into a local file or
 * by asking the dialog model to copy it to a host over FTP or TFTP. getFromModel fills the source
 * list, restores the last-used settings from Persistency and enables the fields for the chosen
 * protocol. performEdit saves those settings and then takes one of three routes: a secured
 * multipart POST thread, a plain GET thread, or SetupDialogModel.doCopySetup. Both download
 * threads read the shared static isACLSupport flag to pick their error text, and the secured one
 * reads metalightNe, so getFromModel must run before performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SetupDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

/**
 * Dialog content that stores the user's choices in Swing fields and cached strings, and turns them
 * into a setup copy when the dialog is confirmed.
 */
public class SetupSaveDialogContent extends DialogContent {

    /**
     * Network element from the model, set in getFromModel; SecuHttpUploader's constructor reads it
     * to work out the host and port when the model's host address is the wildcard literal.
     */
    private MetaLightNE metalightNe;

    /**
     * File chooser for picking the local target file, opened at the last saved file name and
     * limited to single plain files.
     */
    private static class BrowseDialog extends JFileChooser {

        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setSelectedFile(lastFile);
            setOpaque(false);
            // Filter whose description text doSave later compares against, to tell whether the
            // .dat filter was active when the user confirmed.
            addChoosableFileFilter(new FileFilter() {

                @Override
                public boolean accept(File file) {
                    String fname;
                    int sufixIndex;

                    fname = file.getName();
                    sufixIndex = file.getName().lastIndexOf(".");
                    // Directories always pass so the user can still move between folders; a file
                    // passes only when the text from its last dot on equals ".dat" ignoring case,
                    // so "a.DAT" passes and "a.dat.bak" or "readme" do not.
                    return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE))
                            || file.isDirectory();
                }

                @Override
                public String getDescription() {
                    return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter");
                }
            });
        }

        /**
         * Runs once the chooser is placed in the JDialog that showSaveDialog builds; only then can
         * the ancestor dialog be found to fix its size and set its background.
         */
        @Override
        public void addNotify() {
            super.addNotify();
            JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);

            dialog.setResizable(false);
            dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

    /**
     * Worker thread that downloads the setup file with an authenticated multipart POST to /getfile
     * and writes the response body to the target file. It is an inner, non-static class because it
     * reads metalightNe from the enclosing dialog.
     */
    private class SecuHttpUploader extends Thread {

        private final String host;
        private final int port;

        private final File target;
        private final SetupCopyOperation operation;

        private final String user;
        private final String passwd;

        /**
         * Works out the connection end point once, on the calling thread, so run only uses the
         * final host and port fields.
         */
        SecuHttpUploader(SetupCopyOperation operation, String host, String user, String passwd, File target) {
            // The wildcard host means the address comes from the network element: the port is
            // derived from the element's key, and the host from its CO when one exists.
            if (host.equals("0.0.0.0")) {
                IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
                String key = networkElement.getKey();
                IMetaLightNE metalightCO = networkElement.getCO();

                // The port comes from the digits after the key's first four characters, as traced
                // in translateHSLnumberTOport.
                int port_number = translateHSLnumberTOport(key);

                port = port_number;
                // With a CO the IP of its communication object is used; otherwise the element's
                // own common connection IP address is used.
                if (metalightCO != null) {
                    this.host = metalightCO.getICommunication().getIPAddr().toString();
                } else {
                    this.host = networkElement.getCommonConnectionParameters().getIp_address();
                }
            } else {
                // Any explicit host address is always reached on the standard HTTP port.
                port = 80;
                this.host = host;
            }

            this.operation = operation;
            this.target = target;

            this.user = user;
            this.passwd = passwd;
        }

        @Override
        public void run() {
            // Separator printed before each form part and, with "--" added, after the last one; it
            // has to be changed together with the boundary in the Content-Type header below.
            String boundary = "-----------------------------27702494331522";
            // Request lines and body lines end with a single line feed here, not CR LF.
            String crlf = "\n", httpOp;

            // The device is told which setup to return: the peer's for PEERTOHOST, its own for
            // every other operation.
            if (operation == SetupCopyOperation.PEERTOHOST) {
                httpOp = "peersetup";
            } else {
                httpOp = "localsetup";
            }
            Socket sock = null;
            FileOutputStream file = null;
            InputStream input;

            try {
                // The whole multipart body is built in memory first, so it is complete before the
                // socket is opened.
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);

                // Form fields
                cout.print(boundary + crlf);
                // The same user and password come from the model in performEdit, not from the
                // dialog's user and password fields.
                cout.print("Content-Disposition: form-data; name=\"username\"" + crlf + crlf + user + crlf);

                cout.print(boundary + crlf);
                cout.print("Content-Disposition: form-data; name=\"password\"" + crlf + crlf + passwd + crlf);

                cout.print(boundary + crlf);
                cout.print("Content-Disposition: form-data; name=\"operation\"" + crlf + crlf + httpOp + crlf);

                cout.print(boundary + crlf);
                cout.print("Content-Disposition: form-data; name=\"getfile\"" + crlf + crlf + "Get" + crlf);

                // End the multipart form
                cout.print(boundary + "--" + crlf);
                cout.flush();

                String content = strw.toString();

                // A failed connect raises a SocketException, which gets the communication error
                // message below rather than the raw exception text.
                sock = new Socket(host, port);

                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);

                // No Content-Length header is sent; the end of the body is marked only by the
                // closing boundary line.
                sout.print("POST /getfile HTTP/1.1" + crlf);
                sout.print("Host: " + host + ":" + 80 + crlf);

                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522" + crlf);
                sout.print(crlf);
                sout.flush();

                // The headers are flushed through sout first, so these raw body bytes follow the
                // blank line on the same stream.
                out.write(content.getBytes());
                sout.flush();

                input = sock.getInputStream();
                byte buffArray[] = new byte[1024];

                StringBuilder status = new StringBuilder();
                int ch;
                // Reads the status line byte by byte up to the first line feed (10) or end of
                // stream; a carriage return before it is removed by the trim below.
                while ((ch = input.read()) != -1 && ch != 10) {
                    status.append((char) ch);
                }
                // For "HTTP/1.1 200 OK" the second word is "200" and passes; "HTTP/1.1 401
                // Unauthorized" or an empty reply throws an IOException whose message is the
                // status line, shown by the general catch below.
                String[] statusParts = status.toString().trim().split(" ");
                if (statusParts.length < 2 || !statusParts[1].startsWith("2")) {
                    throw new java.io.IOException(status.toString().trim());
                }

                // The target file is opened only after a 2xx status, so a rejected request leaves
                // any existing file untouched.
                file = new FileOutputStream(target);

                // Skip the response headers up to the first empty line
                int read = 0;
                // The search is for the exact byte run CR LF CR LF; if the stream ends first, read
                // is -1, the loop stops and the copy loop below writes nothing.
                while (read != -1) {
                    read = input.read();
                    if (read == 13) {
                        read = input.read();
                        if (read == 10) {
                            read = input.read();
                            if (read == 13) {
                                read = input.read();
                                if (read == 10) {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Everything after the blank line, including any chunk framing the server adds, is
                // copied as-is in blocks of up to 1024 bytes until the server closes the
                // connection.
                while ((read = input.read(buffArray)) != -1) {
                    file.write(buffArray, 0, read);
                }
            } catch (java.net.SocketException exc) {
                // Socket failures close the progress window and show the fixed communication
                // error, with the ACL wording when the last model read reported ACL support.
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport
                        ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
                        : GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));

            } catch (Exception exc) {
                // Any other failure, such as a non-2xx status or a file that can't be opened,
                // shows the exception's own message.
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(exc.getMessage());
            } finally {
                // Both resources are closed even after an error; a failure while closing is only
                // printed, so the dialog never sees it.
                try {
                    if (sock != null) {
                        sock.close();
                    }
                    if (file != null) {
                        file.close();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        /**
         * Drops the first four characters of the key and adds the remainder, read as a decimal
         * number, to PORT_PREFIX. An eight-character key ending "0012" yields "0012", then 12,
         * then 8012. A key of four characters or fewer, or with a non-numeric tail, makes
         * substring or parseInt throw from the uploader's constructor.
         */
        private int translateHSLnumberTOport(String hslNumber) {
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            int portNumber = Integer.parseInt(portStr);
            return PORT_PREFIX + portNumber;
        }

    }

    /**
     * Worker thread that fetches the setup file with a bare GET on port 80 and writes every byte
     * after the response headers to the target file.
     */
    private static class HttpUploader extends Thread {

        private final String host;
        private final File target;
        private final SetupCopyOperation operation;

        HttpUploader(SetupCopyOperation operation, String host, File target) {
            this.operation = operation;
            this.host = host;
            this.target = target;
        }

        @Override
        public void run() {
            // For PEERTOHOST the path is /copy-setup/peer/setup.dat, otherwise
            // /copy-setup/setup.dat.
            String op = operation == SetupCopyOperation.PEERTOHOST ? "peer/" : "";
            // Only the request line is sent, with no HTTP version and no headers, followed by one
            // line feed.
            String command = "GET /copy-setup/" + op + "setup.dat" + "\n";
            Socket sock = null;
            FileOutputStream file = null;
            InputStream input;

            try {
                // The host is taken as given; unlike SecuHttpUploader, this class never derives a
                // port.
                sock = new Socket(host, 80);
                sock.getOutputStream().write(command.getBytes());
                sock.getOutputStream().flush();

                input = new BufferedInputStream(sock.getInputStream());

                byte buffArray[] = new byte[1024];

                // The target is opened before any response byte is read and no status line is
                // checked, so every byte after the first blank line is written, whatever the
                // status.
                file = new FileOutputStream(target);
                // Skip the response headers up to the first empty line
                int read = 0;
                // The same CR LF CR LF search as in SecuHttpUploader, here starting from the
                // status line because nothing has consumed it.
                while (read != -1) {
                    read = input.read();
                    if (read == 13) {
                        read = input.read();
                        if (read == 10) {
                            read = input.read();
                            if (read == 13) {
                                read = input.read();
                                if (read == 10) {
                                    break;
                                }
                            }
                        }
                    }
                }
                while ((read = input.read(buffArray)) != -1) {
                    file.write(buffArray, 0, read);
                }
            } catch (java.net.SocketException exc) {
                // Same error routing as SecuHttpUploader: socket failures get the communication
                // text, everything else its own message.
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport
                        ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
                        : GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));

            } catch (Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(exc.getMessage());
            } finally {
                try {
                    if (sock != null) {
                        sock.close();
                    }
                    if (file != null) {
                        file.close();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

    }

    /**
     * Suffix the chooser filter accepts and that doBrowse appends when the .dat filter is active.
     */
    private static final String DAT_TYPE = ".dat";

    /**
     * Base added to the number taken from the network element key to form the secured upload port.
     */
    private static final int PORT_PREFIX = 8000;

    /**
     * Last non-empty FTP user and password, kept while another protocol empties the fields, so
     * switching back to FTP restores them and saveParameters still stores them.
     */
    private String ftp_user = "";
    private String ftp_pass = "";

    /**
     * Last non-empty host address, kept while HTTP is selected and the address field is empty.
     */
    private String ip_addr;

    /**
     * Static, so it is shared by every instance and by both uploader threads; the value from the
     * most recent getFromModel wins.
     */
    private static boolean isACLSupport = false;

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogBoldLabel l_Source = new DialogBoldLabel();
    private final DialogComboBox cb_source = new DialogComboBox();
    private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();
    private final DialogTextField tf_IPAddr = new DialogTextField();
    private final DialogBoldLabel l_FileName = new DialogBoldLabel();
    private final DialogTextField tf_FileName = new DialogTextField();
    private final DialogBoldLabel l_Protocol = new DialogBoldLabel();
    private final ButtonGroup bg_Protocol = new ButtonGroup();
    private final EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton(Protocol.HTTP);
    private final DialogBoldLabel l_User = new DialogBoldLabel();
    private final DialogTextField tf_User = new DialogTextField();
    private final DialogPasswordField tf_Password = new DialogPasswordField();
    private final DialogBoldLabel l_Password = new DialogBoldLabel();
    /**
     * Empty label in the bottom row spanning all three columns; its right inset of 380 sets the
     * minimum width of the grid.
     */
    private final JLabel jLabel1 = new JLabel();
    private final JPanel jPanel1 = new JPanel();
    private final FlowLayout flowLayout1 = new FlowLayout();
    private final DialogButton b_browse = new DialogButton();
    /**
     * Maps the localized text shown in cb_source to its SetupCopyOperation; getOperation depends
     * on each operation having distinct text.
     */
    private HashMap items;

    /**
     * Layout errors are only printed, so the content is still built even when part of jbInit
     * failed.
     */
    public SetupSaveDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        items = new HashMap();
        // Each text field gets a new PlainDocument after layout; any text set before this point is
        // dropped, which is why values are loaded later in getFromModel.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }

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
        // Refills the source list, restores the saved settings and then sets which fields are
        // enabled; the order matters because setProtocol reads the selected radio button that
        // loadParameters picks.
        SetupDialogModel model = (SetupDialogModel) this.model;

        boolean isPeerActive = false;
        // Stored in the static flag read by the uploader threads' error handlers.
        isACLSupport = model.isSupported(SupportItem.ACL);

        metalightNe = model.getMetaLightNE();

        // The combo and the map are cleared together so both hold the same entries.
        cb_source.removeAllItems();
        items.clear();
        addItem(SetupCopyOperation.LOCALTOHOST);
        // isPeerActive is always false here, so LOCALTOHOST is the only source offered.
        if (isPeerActive) {
            addItem(SetupCopyOperation.PEERTOHOST);
        }

        // Selecting a radio button here fires its listener, which runs setProtocol and may swap
        // field contents before setSource runs it again.
        loadParameters();

        // setSource ends in setProtocol, which empties the file name field, so the stored file
        // name serves only as doBrowse's starting point.
        setSource();
    }

    private void addItem(SetupCopyOperation operation) {
        String text = GlobalResources.getLocalString(operation);

        items.put(text, operation);
        cb_source.addItem(text);
    }

    /**
     * Returns null if nothing is selected or the selected text is not in the map.
     */
    private SetupCopyOperation getOperation() {
        return (SetupCopyOperation) items.get(cb_source.getSelectedItem());
    }

    /**
     * Falls back to FTP when no radio button is selected.
     */
    private Protocol getProtocol() {
        if (isHTTPSelected()) {
            return Protocol.HTTP;
        } else if (isFTPSelected()) {
            return Protocol.FTP;
        } else if (isTFTPSelected()) {
            return Protocol.TFTP;
        } else {
            return Protocol.FTP;
        }
    }

    /**
     * Runs after the input checks pass. Settings are persisted before the copy starts, so they are
     * kept even when the copy later fails.
     */
    @Override
    public boolean performEdit() {
        saveParameters();
        SetupDialogModel model = (SetupDialogModel) this.model;
        String endFile = tf_FileName.getText();

        // The HTTP paths start a thread and return at once; their errors appear later as message
        // dialogs, not as this method's result.
        if (isHTTPSelected()) {
            // The model decides between the authenticated POST and the plain GET; both use the
            // model's host address and ignore the disabled address field.
            if (model.isSupported(SupportItem.SECURITY)) {
                new SecuHttpUploader(getOperation(), model.getHostIpAddr(), model.getUser(), model.getPasswd(),
                        new File(endFile)).start();
            } else {
                new HttpUploader(getOperation(), model.getHostIpAddr(), new File(endFile)).start();
            }
        } else {
            // FTP and TFTP go through the model with the typed address; user and password are
            // passed only for FTP and are null for TFTP.
            model.doCopySetup(getOperation(), new IPAddress(tf_IPAddr.getText().trim()), endFile, getProtocol(),
                    isFTPSelected() ? tf_User.getText() : null,
                    isFTPSelected() ? new String(tf_Password.getPassword()) : null);
        }

        // The model's own result is returned for every path, including the HTTP ones whose
        // download may still be running.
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

    /**
     * Checks the same conditions in the same order as getInputErrorMessage and
     * setFocusOnErrorField; all three must stay in step. HTTP needs only a file name; FTP and TFTP
     * also need a parseable address, and FTP adds a user and a non-empty password.
     */
    @Override
    public boolean hasInputErrors() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            }
        } else {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return true;
            }
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            }
            if (isFTPSelected()) {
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
     * Returns the text for the first failing check; the host address message appends the text as
     * typed.
     */
    @Override
    public String getInputErrorMessage() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
        } else {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
            }
            if (tf_FileName.getText().trim().length() == 0) {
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
        }

        // Reached only if called when hasInputErrors would return false, which the caller must not
        // do.
        throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    /**
     * Puts focus on the field that fails first, in the same order as the checks above; throws if
     * nothing fails.
     */
    @Override
    public void setFocusOnErrorField() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                tf_FileName.requestFocus();
                return;
            }
        } else {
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
            if (isFTPSelected()) {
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

        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");

    }

    /**
     * Sets the labels, wires the radio and browse listeners, and places the widgets in a grid: row
     * 0 source, row 1 protocol buttons, row 2 address, row 3 file name with Browse, rows 4 and 5
     * user and password, row 6 the width spacer.
     */
    private void jbInit() throws Exception {
        l_Source.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Source"));
        this.setLayout(gridBagLayout1);
        l_IPAddr.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HostTarget"));
        l_Protocol.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Protocol"));
        r_FTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FTP"));

        // Each radio listener acts only on SELECTED events, so a switch runs setProtocol once, for
        // the newly selected button.
        r_FTP.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                rFTPItemStateChanged(e);
            }
        });

        r_TFTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.TFTP"));

        r_TFTP.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                rTFTPItemStateChanged(e);
            }
        });

        l_User.setText(GlobalResources.getLocalString("SetupSaveDialogContent.UserName"));
        l_Password.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Password"));
        r_HTTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HTTP"));

        r_HTTP.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                rHTTPItemStateChanged(e);
            }
        });

        b_browse.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Button.Browse"));
        b_browse.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        l_FileName.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FileName"));
        this.add(l_Source, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(l_IPAddr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_IPAddr, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_FileName, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_FileName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(b_browse, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        this.add(l_User, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_User, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_Password, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_Password, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Right inset of 380 on an empty label spanning all columns keeps the dialog at least that
        // wide.
        this.add(jLabel1, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 380), 0, 0));
        this.add(l_Protocol, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 1, 0, 0), 0, 0));
        jPanel1.add(r_HTTP, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        this.add(cb_source, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // The group makes the three protocol buttons mutually exclusive, so the is...Selected
        // checks see at most one true.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_HTTP);
    }

    @Override
    public int getUpdateDelay() {
        return 30000;
    }

    /**
     * Stores the flags of all three protocol buttons, the address and the file name, then writes
     * everything out with Persistency.save.
     */
    private void saveParameters() {
        Persistency.setProperty("savesetup.ftp", isFTPSelected());
        Persistency.setProperty("savesetup.tftp", isTFTPSelected());
        Persistency.setProperty("savesetup.http", isHTTPSelected());
        Persistency.setProperty("savesetup.address", tf_IPAddr.getText());
        Persistency.setProperty("savesetup.file", tf_FileName.getText());
        // When FTP is not selected the user and password fields are empty, so the cached values
        // are stored instead and the FTP credentials survive.
        Persistency.setProperty("savesetup.ftpuser", isFTPSelected() ? tf_User.getText() : ftp_user);
        Persistency.setProperty("savesetup.ftppasswd", isFTPSelected() ? new String(tf_Password.getPassword()) : ftp_pass);

        Persistency.save();
    }

    /**
     * Reads back what saveParameters stored; a missing key becomes an empty string and also primes
     * the caches that setProtocol uses.
     */
    private void loadParameters() {
        Boolean ftp = Persistency.getBooleanProperty("savesetup.ftp");
        Boolean tftp = Persistency.getBooleanProperty("savesetup.tftp");
        Boolean http = Persistency.getBooleanProperty("savesetup.http");
        String addr = Persistency.getProperty("savesetup.address");
        String file = Persistency.getProperty("savesetup.file");
        String user = Persistency.getProperty("savesetup.ftpuser");
        String pass = Persistency.getProperty("savesetup.ftppasswd");

        tf_IPAddr.setText(ip_addr = (addr == null ? "" : addr));
        tf_FileName.setText(file = (file == null ? "" : file));
        tf_User.setText(ftp_user = (user == null ? "" : user));
        tf_Password.setText(ftp_pass = (pass == null ? "" : pass));
        // TFTP wins over HTTP, HTTP over FTP, and HTTP is the default when no flag was stored.
        if (tftp == Boolean.TRUE) {
            r_TFTP.setSelected(true);
        } else if (http == Boolean.TRUE) {
            r_HTTP.setSelected(true);
        } else if (ftp == Boolean.TRUE) {
            r_FTP.setSelected(true);
        } else {
            r_HTTP.setSelected(true);
        }
    }

    /**
     * Opens the chooser at the last saved file name, or the working directory when none is stored,
     * and puts the chosen absolute path in the file name field.
     */
    private void doBrowse(ActionEvent evt) {
        String lastFileName = Persistency.getProperty("savesetup.file");
        File lastFile;

        if (lastFileName == null) {
            lastFile = new File(".");
        } else {
            lastFile = new File(lastFileName);
        }

        BrowseDialog browse = new BrowseDialog(lastFile);
        // showSaveDialog switches the chooser to a save dialog, replacing the OPEN type set in its
        // constructor.
        int returnVal = browse.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            String fname = browse.getSelectedFile().getName();

                int sufixIndex = fname.lastIndexOf(".");
                boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE);
                boolean hasSufix = sufixIndex >= 0;

                // With the .dat filter active a suffix is forced: "backup" becomes "backup.dat"
                // and "backup.txt" becomes "backup.txt.dat", while "backup.DAT" stays as chosen;
                // with the all-files filter the name is kept unchanged.
                if (browse.getFileFilter().getDescription().equals(
                        GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter"))
                        && (wrongSufix || !hasSufix)) {
                tf_FileName.setText(selected.getAbsolutePath() + DAT_TYPE);
            } else {
                tf_FileName.setText(selected.getAbsolutePath());
            }
        }
    }

    /**
     * All three radio handlers do the same thing: refresh the fields only for the button that
     * became selected.
     */
    void rHTTPItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    void rTFTPItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    void rFTPItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            setProtocol();
        }
    }

    /**
     * Enables the protocol and file name controls, which stay enabled for every source, then
     * applies the protocol-dependent state.
     */
    private void setSource() {
        l_Protocol.setEnabled(true);
        r_FTP.setEnabled(true);
        r_TFTP.setEnabled(true);
        r_HTTP.setEnabled(true);
        l_FileName.setEnabled(true);
        tf_FileName.setEnabled(true);

        setProtocol();
    }

    /**
     * Address fields are active for FTP and TFTP, user and password only for FTP, and Browse only
     * for HTTP.
     */
    private void setProtocol() {
        boolean ftp = isFTPSelected();
        boolean http = isHTTPSelected();

        l_IPAddr.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);
        l_Password.setEnabled(ftp);
        tf_Password.setEnabled(ftp);
        l_User.setEnabled(ftp);
        tf_User.setEnabled(ftp);
        b_browse.setEnabled(http);
        // By the time this runs, the old button is already deselected; when FTP is left with a
        // user typed in, both credentials are cached before the fields are cleared below.
        if (!ftp && tf_User.getText().trim().length() != 0) {
            ftp_user = tf_User.getText();
            ftp_pass = new String(tf_Password.getPassword());
        }
        // An empty address field never overwrites the cached address, so switching HTTP to TFTP
        // brings back the last address.
        if (tf_IPAddr.getText().trim().length() != 0) {
            ip_addr = tf_IPAddr.getText();
        }
        // Fields are refilled from the caches: going back to FTP restores the user and password,
        // and any other protocol shows them empty.
        tf_User.setText(ftp ? ftp_user : "");
        tf_Password.setText(ftp ? ftp_pass : "");
        tf_IPAddr.setText(!http ? ip_addr : "");
        // The file name is cleared on every protocol change, and also on the first call from
        // setSource.
        tf_FileName.setText("");
    }

    /**
     * Starts a plain HttpUploader for the local setup with a fixed host and relative file name,
     * outside the dialog.
     */
    public static void main(String arg[]) {
        HttpUploader loader = new HttpUploader(SetupCopyOperation.LOCALTOHOST, "10.2.9.60", new File(
                "setup444.dat"));

        loader.start();
    }

}
