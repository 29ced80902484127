package com.belreNex.pcgui;

import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.FileNotFoundRunTimeException;
import com.dalmetro.tl1.FileNotValidRunTimeException;
import com.dalmetro.tl1.LoginFailedException;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.SSHException;
import com.dalmetro.tl1.SessionCanceledByAdminException;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.tl1.TL1TCPWindowInterface;
import com.dalmetro.tl1.TimeoutDisconnectException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.tl1.TooManyUsersException;
import com.dalmetro.util.ParseUtil;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.util.DebugUtil;

import javax.swing.SwingUtilities;

/**
 * This dialog is used handle the dialog box for initializing connections to
 * the Ne and the dialog box for logging in as an attached user.
 *
 *
 */
public class LoginDialogLogic {

    public static boolean pipe_enabled = false;

    private ConnectionParameters current_params;
    private TL1NetworkInterface tl1NetworkInterface;
    private MetaLightPair metaLightPair;
    private boolean continueTrying;
    private LoginDialog loginDialog;
    private VersionNetworkElement versionNetworkElement;

    /**
     * create the Login Dialog
     *
     * @param newVersionNetworkElement the network element this dialog logs in to
     */
    public LoginDialogLogic(VersionNetworkElement newVersionNetworkElement) {
        this.versionNetworkElement = newVersionNetworkElement;

        this.loginDialog = LoginDialog.getInstance();
    }

    /**
     * get the instance of the login dialog
     *
     * @return
     */
    public LoginDialog getLoginDialog() {
        return this.loginDialog;
    }

    /**
     * returns the Ne network interface
     *
     * @return
     */
    TL1NetworkInterface getTl1NetworkInterface() {
        return this.tl1NetworkInterface;
    }

    /**
     * Show the login dialog and return the pair it created, if any
     *
     * @return
     */
    public MetaLightPair createMetaLightPair() {

        // Once the dialog has been shown, the dialog is disposed only when the pair exists and its
        // NE user is not expired. The pair itself is returned as it is.
        this.loginDialog.setVisible(true);

        // user exit dialog so dispose ...
        if (this.metaLightPair != null && this.metaLightPair.isNeUserExpired() == false) {
            this.loginDialog.dispose();
        }

        return this.metaLightPair;
    }

    /**
     * Create the MetaLightPair, without a dialog that will try to have the
     * system attempt to recover from a previous log in attempt
     *
     * @param cp
     * @return
     */
    public MetaLightPair createMetaLightPair(ConnectionParameters cp) {
        // create the meta light pair if it does not exist
        if (metaLightPair == null) {
            // An existing pair is returned as it is, without reconnecting or checking that cp
            // still matches.
            connect(cp);
        }
        return metaLightPair;
    }

    /**
     * @param cp holds info to be used to connect to the Ne; a changed pair or
     * attached user causes the existing one to be replaced
     */
    private void connect(ConnectionParameters cp) {
        CraftRate craftRate;

        try {
            // on reload we must enter this function but we must remember the original
            if (current_params == null) {
                // The first parameters are kept for the life of this object. Later calls with a
                // new cp do not replace them; instead the fields are updated in place as
                // connections succeed. isSamePair and isSameAttached compare the dialog's current
                // inputs against this stored copy.
                current_params = cp;
            }

            // continue with a different master session
            if (isAttachedCreated() && !isSameAttached()) {
                destroyAttached();
            }
            // This compares the radio button, port, rate or address shown in the dialog, not cp. A
            // changed selection drops the whole pair and its network interface.
            if (isPairCreated() && !isSamePair()) {
                destroyPair();
            }

            // create the base or master session, over the internet (tcp) or serial
            if (!isPairCreated()) {
                // Simulate mode ignores the serial, proxy and telnet settings and reads TL1 from
                // cp's file.
                if (com.dalmetro.pcgui.TopFrame.isSimulateMode() == false) {
                    if (cp.isSerial()) {
                        // With remote access, the proxy's TCP interface is reused and the proxy
                        // address is recorded. The serial flag is still stored, so a later
                        // isSamePair check follows the same branch.
                        if (this.versionNetworkElement.isRemoteAccess()) {
                            // using proxy to get communication
                            this.tl1NetworkInterface = this.versionNetworkElement.getProxyTL1TCPInterface();
                            this.current_params.setIp_address(this.versionNetworkElement.getProxyIpAddress());
                            this.current_params.setSerial(true);
                        } else { // its a serial interface
                            // The craft rate is rebuilt through the TL1 enum parser from its
                            // numeric rate. For example, a rate of 9600 is parsed from the string
                            // "9600".
                            craftRate = ParseUtil.valueOfTl1Enum(CraftRate.class, cp.getCraftRate().getRate() + "");
                            createSerialConnection(cp.getCom_port(), craftRate);
                        }
                    } else if (this.versionNetworkElement.isRemoteAccess()) {
                        // using proxy to get communication
                        this.tl1NetworkInterface = this.versionNetworkElement.getProxyTL1TCPInterface();
                        this.current_params.setIp_address(this.versionNetworkElement.getProxyIpAddress());
                        this.current_params.setSerial(false);
                    } else {	// Tcp interface connection

                        createTCPConnection(cp.getIp_address(), cp.isTelnet(), cp.getPassphrase(), cp.getPrivatekeyfile(), cp.getAtt_user());

                    }
                } else {	// simulate mode
                    createSimulatedConnection(cp.getIp_address(), cp.getFileName());

                }
                // The pair is built over whichever interface the branch above assigned.
                createPair();	// create pair for base session
            }

            // Check if base created but master not created, Log in to NE
            if (isPairCreated() && !isAttachedCreated()) {
                // Login runs only when the pair exists but no session is logged in. On a recovery
                // call with an already logged-in session, nothing is sent.
                logInAttached(cp.getAtt_user(), cp.getAtt_pass());
                // Check if password expired, dispose window
                if (isAttachedPasswordExpired()) {
                    this.loginDialog.dispose();
                }
            }
        } catch (CommunicationException e) {

            MessageDialog.showToolTip(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(), this.versionNetworkElement);
            MessageDialog.showStatus(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, this.versionNetworkElement);

            // The pair is disconnected only if no session is logged in, so a working attached
            // session survives a failure in a later step. The exception is rethrown so the caller
            // sees it.
            if (isAttachedCreated() == false && this.metaLightPair != null) {
                metaLightPair.disconnect(true);
            }

            throw e;

        } catch (SSHException e) {

            MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(), this.versionNetworkElement);
            MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, this.versionNetworkElement);

            if (isAttachedCreated() == false && this.metaLightPair != null) {
                metaLightPair.disconnect(true);
            }

            throw e;

        } catch (TL1ErrorException e) {
            if (this.metaLightPair != null && isAttachedCreated() == false) {
                metaLightPair.disconnect(true);
            }
            MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(), this.versionNetworkElement);
            MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, this.versionNetworkElement);

            throw e;

        } catch (TL1ParseException e) {
            if (this.metaLightPair != null && isAttachedCreated() == false) {
                metaLightPair.disconnect(true);
            }
            MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(), this.versionNetworkElement);
            MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, this.versionNetworkElement);

            throw e;

        } catch (RuntimeException e) {
            // Any other runtime failure gets the same cleanup but shows no status message.
            if (this.metaLightPair != null && isAttachedCreated() == false) {
                this.metaLightPair.disconnect(true);
            }
            throw e;

        }
    }

    /**
     * Errors from disconnect are only logged. The pair and interface fields are always cleared, so
     * isPairCreated becomes false afterwards.
     */
    private void destroyPair() {
        if (this.metaLightPair != null) {
            try {
                this.metaLightPair.disconnect(true);
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 2);
            }
        }
        this.metaLightPair = null;
        this.tl1NetworkInterface = null;
    }

    /**
     * All failures from closeAttached are swallowed. Callers reach this only after
     * isAttachedCreated has confirmed that metaLightPair is not null.
     */
    private void destroyAttached() {
        try {
            this.metaLightPair.closeAttached(true);
        } catch (Throwable exc) {
        }
    }

    /**
     * The pair comes from the element's PairModel and wraps the current tl1NetworkInterface.
     */
    private void createPair() {
        this.metaLightPair = ((PairModel) this.versionNetworkElement.getPairModel()).createPair(this.tl1NetworkInterface, GlobalResources.getLogger());
    }

    /**
     * Window-pipe mode and telnet both use port 3082, and SSH uses port 22. The SSH interface also
     * receives the passphrase, key file and attached user.
     */
    private void createTCPConnection(String host, boolean isTelnet, String passphrase, String publicKeyFile, String user) {

        this.continueTrying = true;

        if (this.continueTrying) {
            try {
                if (pipe_enabled) {
                    this.tl1NetworkInterface = new TL1TCPWindowInterface(host, 3082);
                } else {
                    if (isTelnet) {
                        this.tl1NetworkInterface = new TL1TCPInterface(host, 3082);
                    } else { // using SSHInterface
                        this.tl1NetworkInterface = new TL1SSHInterface(host, 22, passphrase, publicKeyFile, user);
                    }
                }
                // The address and TCP mode are recorded only after the interface has been
                // constructed.
                this.current_params.setIp_address(host);
                this.current_params.setSerial(false);
            } catch (CommunicationException exc) {
                MessageDialog.showToolTip(LoginStatus.FAILED.getMessage(), this.versionNetworkElement);
                MessageDialog.showStatus(LoginStatus.FAILED, this.versionNetworkElement);
                throw exc;
            } catch (FileNotFoundRunTimeException e) {
                MessageDialog.showToolTip(LoginStatus.FILE_NOT_FOUND.getMessage(), this.versionNetworkElement);
                MessageDialog.showStatus(LoginStatus.FILE_NOT_FOUND, this.versionNetworkElement);
                throw e;
            } catch (FileNotValidRunTimeException e) {
                MessageDialog.showToolTip(LoginStatus.FILE_NOT_VALID.getMessage(), this.versionNetworkElement);
                MessageDialog.showStatus(LoginStatus.FILE_NOT_VALID, this.versionNetworkElement);
                throw e;
            } catch (SSHException e) {
                MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(), this.versionNetworkElement);
                MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, this.versionNetworkElement);
                throw e;
            }
        }
    }

    /**
     * TL1SerialInterface may ask whether to go on. Its answer is read back through
     * getContinueWithConnection.
     */
    private void createSerialConnection(String port, CraftRate rate) {
        this.continueTrying = true;

        if (this.continueTrying) {
            try {
                // this function will set the value of the continueWithConnection variable

                this.tl1NetworkInterface = new TL1SerialInterface(port, rate);

                // if we would like to continue with the connection
                if ((((TL1SerialInterface)
                        this.tl1NetworkInterface).getContinueWithConnection()) == true) {
                    // The port and rate are stored only when the connection is accepted. A
                    // declined connection is closed, so isPairCreated sees it as not connected.
                    this.current_params.setCom_port(port);
                    // The rate is reparsed by its number and stored as text, for example "9600".
                    // isSamePair compares this stored text with the rate box value.
                    rate = ParseUtil.valueOfTl1Enum(CraftRate.class, rate.getRate() + "");
                    this.current_params.setCom_rate(rate.getRate() + "");
                    this.current_params.setSerial(true);
                } else { // connection declined, close it
                    this.tl1NetworkInterface.close();
                }

            } catch (CommunicationException exc) {
                MessageDialog.showToolTip(LoginStatus.CONNECT_FAILED_ERROR.getMessage(), this.versionNetworkElement);
                MessageDialog.showStatus(LoginStatus.CONNECT_FAILED_ERROR, this.versionNetworkElement);
                throw exc;
            }
        }
    }

    private void createSimulatedConnection
            (String host, String fileName) {

        this.continueTrying = true;

        // The file interface is built once; a CommunicationException is passed on to the caller.
        this.tl1NetworkInterface = new TL1FileInterface(host.toString(), fileName);

        this.current_params.setIp_address(host);
        this.current_params.setSerial(false);

        this.continueTrying = false;
    }

    /**
     * log into the base session using the User id and password.
     * Assume that we are already connected through ether serial or tcp
     * connection. If this process is successful, then save the user name.
     *
     *
     * @param user     name which we will send to the OT to access system
     * @param pass for the OT to access the system
     */
    private void logInAttached(String user, String pass) {
        try {
            // login to the NE
            metaLightPair.createMetaLightNe(user, pass);

            // check if the version of the VNE on the GUI matches the TL1 version of the NE
            this.versionNetworkElement.checkTl1VerMismatch(true);

            // save the current parameters.
            this.current_params.setAtt_user(user);

            metaLightPair.createMetaLightNEDetectedSDU();

        } // login failed, user does not have sufficient privileges
        // clear the login name and password, force the user to enter
        // something different.
        catch (LoginFailedException exc) {
            // A rejected login clears both the user and password fields so the user must type them
            // again.
            this.loginDialog.tf_attuser.setText("");
            this.loginDialog.tf_attpass.setText("");
            // Credential, cancel and version errors keep the pair so the user can retry on the
            // same link.
            handleError(LoginStatus.FAILED, false, false);
            throw exc;

        } catch (SessionCanceledByAdminException exc) {
            handleError(LoginStatus.CANCELLED_ERROR, false, false);
            throw exc;

        } catch (VersionSupport.UnsupportedVersionException exc) {
            handleError(LoginStatus.UNSUPPORTED_VERSION, false, false);
            throw exc;

        } catch (NoOutputFromTL1Exception exc) {
            // Lost-output, disconnect, communication, capacity, file and SSH errors drop the whole
            // pair, so the next attempt reconnects from scratch.
            handleError(LoginStatus.NO_OUTPUT_FROM_TL1_EXCEPTION, true, false);
            throw exc;

        } catch (TimeoutException exc) {
            // A plain timeout closes only the attached session and keeps the pair.
            handleError(LoginStatus.TIMEOUT_EXCEPTION, false, true);
            throw exc;

        } catch (TimeoutDisconnectException exc) {
            handleError(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, true, false);
            throw exc;

        } catch (CommunicationException exc) {
            handleError(LoginStatus.COMMUNICATION_EXCEPTION, true, false);
            throw exc;

        } catch (TooManyUsersException exc) {
            handleError(LoginStatus.TOO_MANY_USERS, true, false);
            throw exc;

        } catch (FileNotFoundRunTimeException exc) {
            handleError(LoginStatus.FILE_NOT_FOUND, true, false);
            throw exc;

        } catch (FileNotValidRunTimeException exc) {
            handleError(LoginStatus.FILE_NOT_VALID, true, false);
            throw exc;

        } catch (SSHException exc) {
            handleError(LoginStatus.AUTHENTICATION_FAILED, true, false);
            throw exc;

        } catch (VersionSupport.CancelWarningException exc) {
            handleError(LoginStatus.FAILED, false, false);
            throw exc;

        }
    }

    /**
     * This overload takes resource keys and looks up both strings with getLocalString.
     */
    private void handleError(final String messageErrorDialog, String messageToolTip, boolean destroyPair, boolean destroyAttached) {
        if (destroyPair) {
            destroyPair();
        }
        if (destroyAttached) {
            destroyAttached();
        }

        MessageDialog.showToolTip(GlobalResources.getLocalString(messageToolTip), this.versionNetworkElement);

        // The error dialog appears only for manual connections and is deferred to the Swing event
        // thread. Automatic connections get only the tooltip.
        if (this.versionNetworkElement != null && this.versionNetworkElement.getAutomaticConnection() == false) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // This is checked again because destroy may clear the element before the
                    // deferred task runs.
                    if (LoginDialogLogic.this.versionNetworkElement != null) {
                        MessageDialog.showErrorDialog(LoginDialogLogic.this.loginDialog, LoginDialogLogic.this.versionNetworkElement.getTitle(),
                                GlobalResources.getLocalString(messageErrorDialog), null);
                    }
                }
            });
        }
    }

    private void handleError(final LoginStatus loginStatus, boolean destroyPair, boolean destroyAttached) {
        if (destroyPair) {
            destroyPair();
        }
        if (destroyAttached) {
            destroyAttached();
        }

        MessageDialog.showToolTip(loginStatus.getMessage(), this.versionNetworkElement);
        MessageDialog.showStatus(loginStatus, this.versionNetworkElement);

        // This is the same as above, but the status bar is also updated and the LoginStatus
        // message is used directly.
        if (this.versionNetworkElement != null && this.versionNetworkElement.getAutomaticConnection() == false) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (LoginDialogLogic.this.versionNetworkElement != null) {
                        MessageDialog.showErrorDialog(LoginDialogLogic.this.loginDialog, LoginDialogLogic.this.versionNetworkElement.getTitle(),
                                loginStatus.getMessage(), null);
                    }
                }
            });
        }
    }

    private boolean isPairCreated() {
        // A pair counts as created only while its interface reports connected. A closed or dropped
        // link makes connect build a new one.
        return (this.tl1NetworkInterface != null && this.tl1NetworkInterface.isConnected() && this.metaLightPair != null);
    }

    private boolean isAttachedCreated() {
        // A session counts only when its status is LOGGED_IN. An attached object in any other
        // state is treated as absent.
        return (this.metaLightPair != null && this.metaLightPair.getAttached() != null
                && this.metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN);
    }

    private boolean isAttachedPasswordExpired() {
        // An expired user leaves getAttached null, which is how this state is told apart from a
        // normal login.
        return (metaLightPair != null && metaLightPair.getAttached() == null && metaLightPair.isNeUserExpired() == true);
    }

    private boolean isSamePair() {
        // In craft mode, both the port and rate must match, along with the serial flag. Otherwise
        // the trimmed TCP address must match and the stored mode must not be serial.
        if (this.loginDialog.rb_craft.isSelected()) {
            return (current_params.isSerial() &&
                    current_params.getCom_port().equals(this.loginDialog.port_box.getSelectedItem()) &&
                    current_params.getCom_rate().equals(((CraftRate) this.loginDialog.rate_box.getSelectedItem()).getRate() + "")
            );
        }
        return (!current_params.isSerial() &&
                current_params.getIp_address().equals(this.loginDialog.tcpaddr_field.getSelectedItem().toString().trim())
        );
    }

    private boolean isSameAttached() {
        // Only the user name is compared, so a password change alone does not replace the session.
        return (
                current_params.getAtt_user().equals(this.loginDialog.tf_attuser.getText()));
    }

    public boolean isPeerAttemptFailed() {
        return false;
    }

    /**
     * dispose the dialog and disconnect the pair
     */
    private void dispose() {
        // The dialog is closed before the pair is disconnected.
        this.loginDialog.dispose();
        destroyPair();
    }

    /**
     * destroy all items
     */
    public void destroy() {

        // Every reference is cleared, so this object cannot connect again afterwards.
        if (this.loginDialog != null) {
            this.loginDialog.dispose();
            this.loginDialog = null;
        }

        this.current_params = null;
        this.tl1NetworkInterface = null;
        this.metaLightPair = null;
        this.versionNetworkElement = null;
    }

}
