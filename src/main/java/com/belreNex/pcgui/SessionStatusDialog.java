/*
 * Shows a modal dialog with the current session's status, interface, user, privilege, timeout and
 * password-change settings, all read from the network element's pair model. The constructor
 * captures the model, builds the layout and fills the single NodePanel once. showDialog then makes
 * the dialog visible on the event thread and registers it as a connection status listener on the
 * pair model. Each status event or refresh call queues NodePanel.updateNode on the Swing event
 * thread; it first derives a SessionStatus, and each format method then picks its text from that
 * status and the attached or peer session. Closing unregisters the listener and disposes the
 * window.
 */
package com.belreNex.pcgui;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogPlainLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog showing the status of the current session
 *
 */
public class SessionStatusDialog extends ModalDialog
                                 implements ConnectionStatusListener {

    /**
     * The only node panel in the dialog. It is built with true, so its format methods read the
     * attached side of the pair rather than the peer.
     */
    private final transient NodePanel localPanel = new NodePanel(true);

	/**
	 * Pair model captured once in the constructor and read by NodePanel on every update, while
	 * showDialog and hideDialog fetch the pair model from the network element again each time.
	 */
	private transient IPairModel model;
	private transient VersionNetworkElement networkElement;

	//==========================================================================
	/**
	 * Sole Constructor
	 * @param newNetworkElement The current network element
	 */
	public SessionStatusDialog(VersionNetworkElement newNetworkElement) {
		// The application's top frame is the parent, so the modal dialog blocks it and is later
		// centred over it.
		super(GlobalResources.getComTopFrame());
		this.networkElement = newNetworkElement;
		// The model must be set before updateNode runs below, because every format method
		// dereferences it.
		this.model = this.networkElement.getPairModel();
		this.initLayout();
        // The first fill runs here on the caller's thread, before any listener is registered, so
        // the dialog opens with current values instead of the "---" placeholders.
        this.localPanel.updateNode();
	}

	//==========================================================================
    /**
     * Initialize layout of controls
     */
    private void initLayout() {
		// This title lasts only until the first updateNode call, which sets the LocalTitle string
		// on every update.
		setTitle(GlobalResources.getLocalString("SessionStatusDialog.Title"));
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		final DialogButton buttonOk = new DialogButton();
		buttonOk.setText(GlobalResources.getLocalString("SessionStatusDialog.Close"));
		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				buttonOkActionPerformed();
			}
		});

        // The node panel fills row 0 horizontally. No component uses row 1, so the close button in
        // row 2 sits directly below the panel.
        getContentPane().add(localPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0, 0));
        getContentPane().add(buttonOk, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 7), 0, 0));
        // An invisible label whose 400-pixel right inset gives the dialog a minimum width, so pack
        // cannot shrink the window to the width of the label texts.
        getContentPane().add(new JLabel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
		// pack must come after every component is added and before setLocationRelativeTo, so that
		// centring uses the final size.
		pack();

		// Pressing Enter activates the close button.
		getRootPane().setDefaultButton(buttonOk);

		setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

	//==========================================================================
	/**
	 * React to a change of the connection status
	 *
	 * @param e The change event
	 */
    public void connectionStatusChanged(ConnectionStatusEvent e) {
		// Status events may arrive off the event dispatch thread, so the label update is queued
		// onto it. The event's contents are ignored and the panel re-reads everything from the
		// model.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localPanel.updateNode();
            }
        });
    }
	//==========================================================================
	/**
	 * Refresh the dialog, according to current status.
	 */
	public void refresh() {
		// The same queued full re-read that a status event causes, for callers whose change fires
		// no event.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                localPanel.updateNode();
            }
        });
	}
	//==========================================================================
    /**
     * React to <code>buttonOk</code>
     */
	private void buttonOkActionPerformed() {
        // Close path: unregister the listener first, then dispose the window.
        this.hideDialog();
	}
	//==========================================================================
    /**
     * Displays the dialog box and registers for connection status changes
     */
    public void showDialog(){
		// Because visibility is queued, the listener registration in the next statement runs
		// before the dialog actually becomes visible.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
				setVisible(true);
            }
        });
		// The listener is registered on the pair model as it is fetched now. hideDialog later
		// removes it from whatever getPairModel returns at close time.
		this.networkElement.getPairModel().addConnectionStatusListener(this);
    }
	//==========================================================================
    /**
     * Unregisters the listener and disposes the dialog box
     */
    private void hideDialog(){
		// If the network element no longer has a pair model when the dialog closes, removal is
		// skipped but dispose still runs.
		if(this.networkElement.getPairModel() != null){
			this.networkElement.getPairModel().removeConnectionStatusListener(this);
		}
        dispose();
    }

	//**************************************************************************
    //
    /**
     * Implements panel for any single node
     */
    private class NodePanel extends JPanel {

        /**
         * Placeholder shown in each value label until the first updateNode. After that, missing
         * data is shown as an empty string, not as this placeholder.
         */
        private static final String DEF_VAL = "---";

        /**
         * Selects the attached side (true) or the peer side (false) of the pair in every format
         * method.
         */
        private final transient boolean isLocal;

        /**
         * Value labels, each matched by grid row to a bold caption from the constructor. Rows 1 to
         * 7 hold status, interface, user, privilege, timeout, requested change and allowed change.
         */
        private final transient DialogPlainLabel v_status = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_iface = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_user = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_priv = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_tmout = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_reqChange = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_allowedChange = new DialogPlainLabel(DEF_VAL);
        /**
         * one of the SessionStatus values
         */
        private transient SessionStatus sessionStatus;

        //**********************************************************************
        /**
         * Constructor
         *
         * @param newLocal Whether this panel represents the local node
         */
        NodePanel(final boolean newLocal) {
            isLocal = newLocal;

            setOpaque(false);
            setLayout(new GridBagLayout());

            // Captions go in column 0 with no horizontal weight. The first row uses a -2 top inset
            // to pull it up slightly, while later rows use 3.
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Status")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Interface")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.User")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Privilege")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.TimeOut")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.ReqChange")), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.AllowedChange")), new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));

            // Values go in column 1 with weight 1.0, so any extra panel width goes to this column
            // and the captions stay left-aligned.
            add(v_status, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 5, 0, 0), 0, 0));
            add(v_iface, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_user, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_priv, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_tmout, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_reqChange, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_allowedChange, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        }

        //**********************************************************************
        /**
         * Update values of the node's attributes
         */
        private void updateNode() {
            // The status must be stored first, because every format method below branches on this
            // field; formatUser even calls equals on it.
            this.sessionStatus = this.getStatus();
            // Sets the enclosing dialog's title on every update, replacing the title set in
            // initLayout.
            SessionStatusDialog.this.setTitle(GlobalResources.getLocalString("SessionStatusDialog.LocalTitle"));
            // The SessionStatus value itself is passed to getLocalString to get the displayed
            // text.
            this.v_status.setText(GlobalResources.getLocalString(this.sessionStatus));
            this.v_iface.setText(this.formatInterface());
            this.v_user.setText(this.formatUser());
            this.v_tmout.setText(this.formatTimeOut());
            this.v_priv.setText(this.formatPrivilege());
            this.v_reqChange.setText(this.formatReqChange());
            this.v_allowedChange.setText(this.formatAllowedChange());
            // password change fields are only enabled when the attached node supports security
            if (model.getPair() != null &&
                model.getPair().getAttached() != null &&
                model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
                // Recomputed on every update, so both password fields switch between enabled and
                // disabled as the attached element's SECURITY support or the pair's presence
                // changes.
                this.v_reqChange.setEnabled(true);
                this.v_allowedChange.setEnabled(true);
            } else {
                this.v_reqChange.setEnabled(false);
                this.v_allowedChange.setEnabled(false);
            }
            this.repaint();
        }

        //**********************************************************************
        /**
         * @return One of the values of <code>SessionStatus</code> according to current session's status
         */
        private SessionStatus getStatus() {
            // A logged-in attached status takes priority: LOGGED_IN is returned even if the
            // connection manager still reports a local reconnect.
            if(model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                return SessionStatus.LOGGED_IN;
            }
            //a local reconnect is still in progress
            if(networkElement.getConnectionManager().isLocalReconnect()) {
                return SessionStatus.RECONNECTING;
            } 
            // Any other case, for example a disconnected attached status with no local reconnect
            // running.
            return SessionStatus.NOT_CONNECTED;
        }

        //**********************************************************************
        /**
         * @return the description of the user name
         */
        private String formatUser() {
            // Blank only for NOT_CONNECTED or a missing pair, so the user name still shows while
            // RECONNECTING.
            if(sessionStatus.equals(SessionStatus.NOT_CONNECTED) || model.getPair() == null) {
                return "";
            }
            return isLocal ? model.getPair().getAttachedUser() : model.getPair().getPeerUser();
        }

        //**********************************************************************
        /**
         * @return the description of the timeout
         */
        private String formatTimeOut() {
            // Blank unless logged in and the selected side has both an element and a session.
            // Passing this check guarantees that ne and its session are non-null below.
            if(sessionStatus != SessionStatus.LOGGED_IN ||
               (isLocal &&
                 (model.getAttached() == null ||
                  model.getAttached().getISession() == null)) ||
               (!isLocal &&
                 (model.getPeer() == null ||
                  model.getPeer().getISession() == null ))){
                return "";
            }
            final IMetaLightNE ne = isLocal ? model.getAttached() : model.getPeer();
            // A timeout value of exactly 2 is shown as the unknown-timeout text instead of a
            // number.
            if (ne.getISession().getTimeOutMinutes() == 2) {
                return GlobalResources.getLocalString("SessionStatusDialog.UnknownTimeout");
            }
            final String pattern = GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat");
            // Example: a session timeout of 30 becomes argument {0} = 30 in the TimeoutFormat
            // pattern.
            final Object[] args = new Object[] { new Integer(ne.getISession().getTimeOutMinutes())};
            return MessageFormat.format(pattern, args);
        }

        //**********************************************************************
        /**
         * @return the description of the privilage
         */
        private String formatPrivilege() {
            if (sessionStatus != SessionStatus.LOGGED_IN ||
                (isLocal &&
                 (model.getAttached() == null ||
                  model.getAttached().getISession() == null)) ||
                (!isLocal &&
                 (model.getPeer() == null ||
                  model.getPeer().getISession() == null))) {
                return "";
            }
            final IMetaLightNE ne = isLocal ? model.getAttached() : model.getPeer();
            // Custom privileges show their getCapAid string, and other privileges show
            // getUserPrivilege's toString.
            final SessionPrivilegeInstance priv = ne.getISession().getSessionPrivilege();
        if (priv.getIsCustom()) {
            return priv.getCapAid();
        } else {
            return priv.getUserPrivilege().toString();
        }
        }

        //**********************************************************************
        /**
         * @return the description of the requested password change date
         */
        private String formatReqChange() {
            // Outside LOGGED_IN the result is blank. Inside it, the checks run in priority order:
            // a requested-change value, then the expires flag true or false, then missing SECURITY
            // support; if none applies the result is blank.
            if(sessionStatus == SessionStatus.LOGGED_IN) {
                final IMetaLightNE attachedNe = model.getAttached();
                final IMetaLightNE peerNe = model.getAttached();
                ISession attachedSession = null;
                ISession peerSession = null;
                if(attachedNe != null) {
                    attachedSession = attachedNe.getISession();
                }
                if(peerNe != null) {
                    peerSession = peerNe.getISession();
                }
                // A non-null requested-change value wins over the expires flag and is formatted as
                // {0} of UserExpiredDaysFormat.
                if((isLocal && attachedSession != null && attachedSession.getReqChange() != null) ||
                   (!isLocal && peerSession != null && peerSession.getReqChange() != null)) {
                    final String pattern = GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat");
                    final Object[] args = new Object[] { (isLocal)? attachedSession.getReqChange() : peerSession.getReqChange()};
                    return MessageFormat.format(pattern, args);
                }
                // isExpires returns a Boolean that may be null. A null flag fails both expiry
                // branches and falls through to the SECURITY check.
                if((isLocal && attachedSession != null && attachedSession.isExpires() != null && attachedSession.isExpires().booleanValue()) ||
                   (!isLocal && peerSession != null && peerSession.isExpires() != null && peerSession.isExpires().booleanValue())) {

                    return GlobalResources.getLocalString("SessionStatusDialog.UserExpired");
                } else if ((isLocal && attachedSession != null && attachedSession.isExpires() != null && !attachedSession.isExpires().booleanValue()) ||
                   (!isLocal && peerSession != null && peerSession.isExpires() != null && !peerSession.isExpires().booleanValue())) {
                    return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
               //node without security support
                } else if ((isLocal && attachedSession != null && !attachedNe.getIProductSupport().isSupported(SupportItem.SECURITY)) ||
                   (!isLocal && peerSession != null && !peerNe.getIProductSupport().isSupported(SupportItem.SECURITY))) {
                    // Reached only when the requested-change value is null and the expires flag is
                    // null, on an element that does not support SECURITY.
                    final String pattern = GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat");
                    final Object[] args = new Object[] { (isLocal)? attachedSession.getReqChange() : peerSession.getReqChange()};
                    return MessageFormat.format(pattern, args);
                }
            }
            return "";
        }

        //**********************************************************************
        /**
         * @return the description of the allowed password change data
         */
        private String formatAllowedChange() {
            // Blank unless logged in. For an existing session, a non-null allowed-change value is
            // formatted with FlipDaysFormat and a null one gives FlipAllowed; a missing element or
            // session gives blank.
            if(sessionStatus == SessionStatus.LOGGED_IN) {
                if((isLocal && model.getAttached() != null && model.getAttached().getISession() != null &&
                        model.getAttached().getISession().getAllowedChange() != null) ||
                   (!isLocal && model.getPeer() != null && model.getPeer().getISession() != null &&
                        model.getPeer().getISession().getAllowedChange() != null)) {
                    final String pattern = GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat");
                    final Object[] args = new Object[] { (isLocal)?
                                                             model.getAttached().getISession().getAllowedChange()
                                                             : model.getPeer().getISession().getAllowedChange()};
                    return MessageFormat.format(pattern, args);
                }
                if((isLocal && model.getAttached() != null && model.getAttached().getISession() != null &&
                        model.getAttached().getISession().getAllowedChange() == null) ||
                   (!isLocal && model.getPeer() != null && model.getPeer().getISession() != null &&
                        model.getPeer().getISession().getAllowedChange() == null)) {

                    return GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed");
                }
            }
            return "";
        }

        //**********************************************************************
        /**
         * @return the description of the interface
         */
        private String formatInterface() {
            // The local panel describes the physical connection. The peer panel shows the fixed
            // HSL interface text for any status other than NOT_CONNECTED.
            if(isLocal) {
                if(sessionStatus == SessionStatus.LOGGED_IN || sessionStatus == SessionStatus.RECONNECTING) {
                    // Without a pair the field is left blank.
                    final IMetaLightPair pair = model.getPair();
                    if (pair == null) {
                        return "";
                    }
                    final boolean isSerial = pair.isSerialConnection();
                    // The pair is cast to MetaLightPair to ask about SSH, so any other
                    // IMetaLightPair implementation would throw ClassCastException here.
                    final boolean isSSH = ((MetaLightPair) pair).isSSHConnection();
                    boolean isRemote = false;
                    String remoteName = "";
                    // The remote name is the attached element's NE key, taken only when that
                    // element reports remote access. Without an attached element, isRemote stays
                    // false.
                    if (pair.getAttached() != null) {
                        isRemote = pair.getAttached().isRemoteAccess();
                        if (isRemote) {
                            remoteName = pair.getAttached().getNEKey();
                        }
                    }
                    // Pattern choice: serial wins over SSH, and TCP is the default.
                    String pattern = GlobalResources.getLocalString("SessionStatusDialog.TCPFormat");
                    if(isSerial) {
                        pattern = GlobalResources.getLocalString("SessionStatusDialog.CraftFormat");
                    } else if (isSSH) {
                        pattern = GlobalResources.getLocalString("SessionStatusDialog.SSHFormat");
                    }
                    // Serial gives {port, craft rate}. Remote gives {NE key, 1 or 0 for DNS name
                    // used, connection name}. Otherwise {IP, DNS flag, connection name}. Example:
                    // a TCP pair using a DNS name gives {IP, 1, name}. A remote serial pair still
                    // takes the serial arguments.
                    final Object[] args = isSerial ? new Object[] { pair.getConnectionPort(), pair.getCraftRate() } :
                              isRemote ? new Object[] {remoteName, new Integer(pair.isDNSNameUsed() ? 1 : 0),pair.getConnectionName()} :
                            new Object[] {pair.getConnectionIP(), new Integer(pair.isDNSNameUsed() ? 1 : 0), pair.getConnectionName()};
                    return MessageFormat.format(pattern, args);
                }
            } else {
                if(sessionStatus != SessionStatus.NOT_CONNECTED) {
                    return GlobalResources.getLocalString("SessionStatusDialog.HSLInterface");
                }
            }
            return "";
        }

    } // end class NodePanel


    //**************************************************************************
    //
    /**
     * Used to represent possible status of a single node
     */
    private static final class SessionStatus extends StringEnumeration {

        /**
         * The value that represents a node that is in full session
         */
        static final SessionStatus LOGGED_IN = new SessionStatus("LOGGED_IN");

        /**
         * The value that represents the state of local node, in case that local-reconnect thread is still running
         */
        static final SessionStatus RECONNECTING = new SessionStatus("RECONNECTING");

        /**
         * The value that represents a node that is not in session
         */
        static final SessionStatus NOT_CONNECTED = new SessionStatus("NOT_CONNECTED");

        /**
         * Private, so the three constants above are the only instances, which lets the panel
         * compare statuses with ==.
         */
        private SessionStatus(final String val) {
            super(val);
        }
    } //end class SessionStatus

}
