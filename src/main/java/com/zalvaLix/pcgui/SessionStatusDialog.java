/*
 * Shows a window with the local session's state: connection status, interface, user, privilege,
 * timeout and password-change details, each as a caption and value pair in one inner panel. The
 * constructor builds the layout and fills the panel once. showDialog makes the window visible and
 * subscribes to connection status events on the pair model. Each event, and each refresh call,
 * queues NodePanel.updateNode on the Swing event thread. updateNode first derives a SessionStatus
 * from the model and the connection manager, and every format method reads that status plus the
 * attached or peer session. The Close button unsubscribes and disposes the window.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;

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
 * <code>SessionStatusDialog</code> shows the status of the local session.
 */
public class SessionStatusDialog extends ModalDialog implements ConnectionStatusListener {

    /**
     * The Local node panel
     */
    private final transient NodePanel localPanel = new NodePanel(true);


    /**
     * The <code>IPairModel</code>.
     */
    private transient IPairModel model;

    /**
     * the <code>VersionNetworkElement</code>
     */
    private transient VersionNetworkElement networkElement;


    /**
     * Constructs a new <code>SessionStatusDialog</code>.
     *
     * @param newNetworkElement a VersionNetworkElement
     */
    public SessionStatusDialog(VersionNetworkElement newNetworkElement) {
        // The application's top frame is the dialog's owner, and the dialog is centred on that
        // frame at the end of initLayout.
        super(GlobalResources.getComTopFrame());
        networkElement = newNetworkElement;
        // The pair model is read once here and cached, and NodePanel reads this cached copy.
        // showDialog and hideDialog ask the network element for its pair model again at the time
        // they run.
        model = networkElement.getPairModel();
        // Layout and pack happen before the first updateNode, so the packed size is based on the
        // "---" defaults. The wide spacer in initLayout keeps room for longer values.
        initLayout();
        localPanel.updateNode();
    }

    /**
     * Init the layout
     */
    private void initLayout() {
        setTitle(GlobalResources.getLocalString("SessionStatusDialog.Title"));
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        DialogButton buttonOk = new DialogButton();
        buttonOk.setText(GlobalResources.getLocalString("SessionStatusDialog.Close"));
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                buttonOkActionPerformed();
            }
        }
        );
        // The node panel is in row 0 and the button in row 2. Row 1 is empty, and GridBagLayout
        // gives empty rows no height, so the button sits just under the panel.
        getContentPane().add(localPanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0, 0));
        getContentPane().add(buttonOk,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 7), 0, 0));
        // This empty label's 400-pixel right inset makes column 0 at least 400 pixels wide, so
        // longer status texts set later by updateNode fit without another pack.
        getContentPane().add(new JLabel(),
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
        pack();
        // As the default button, Close is triggered by pressing Enter anywhere in the dialog.
        getRootPane().setDefaultButton(buttonOk);
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    /**
     * The connection status changed
     * @param event a ConnectionStatusEvent
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // invokeLater runs the label updates on the Swing event thread, whatever thread delivers
        // the status event.
        SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                   localPanel.updateNode();
               }
           });
    }

    /**
     * refresh the displayed status
     */
    public void refresh() {
    	// refresh can be called from any thread. It queues the same update as a status event.
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			localPanel.updateNode();
    		}
    	});
    }

    /**
         * Close button pressed
         */
        private void buttonOkActionPerformed() {
            hideDialog();
        }

    /**
     * Show the dialog
     */
    public void showDialog() {
        // Making the window visible is queued, but the listener registration below runs at once,
        // so events can arrive before the window appears. Each such event queues its update behind
        // the setVisible call.
        SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                   setVisible(true);
               }
           });
        networkElement.getPairModel().addConnectionStatusListener(this);
    }

    /**
     * Hide the dialog
     */
    private void hideDialog() {
        // The pair model may be null by the time the dialog closes. The listener is removed only
        // when the model exists, and the window is disposed in either case.
        if (networkElement.getPairModel() != null)
            networkElement.getPairModel().removeConnectionStatusListener(this);
           dispose();
    }

    /**
     * Panel showing the session properties of a node
     */
    private class NodePanel extends JPanel {
        /**
         * Default value
         */
        private static final String DEF_VAL = "---";

        /**
         * the session Status label
         */
        private final transient DialogPlainLabel v_status = new DialogPlainLabel(DEF_VAL);


        /**
         * The interface label
         */
        private final transient DialogPlainLabel v_iface = new DialogPlainLabel(DEF_VAL);

        /**
         * The user name label
         */
        private final transient DialogPlainLabel v_user = new DialogPlainLabel(DEF_VAL);

        /**
         * The session privilege label
         */
        private final transient DialogPlainLabel v_priv = new DialogPlainLabel(DEF_VAL);

        /**
        * The session timeout label
        */
        private final transient DialogPlainLabel v_tmout = new DialogPlainLabel(DEF_VAL);

        /**
         * The session required change label
         */
        private final transient DialogPlainLabel v_reqChange = new DialogPlainLabel(DEF_VAL);

        /**
         * The session allowed change label
         */
        private final transient DialogPlainLabel v_allowedChange = new DialogPlainLabel(DEF_VAL);


        /**
         * Is this the local session <code>boolean</code>
         */
        private final transient boolean isLocal;


        /**
         * Written only by updateNode and read by every format method. updateNode assigns it before
         * calling any of them, so they all see the same status within one update.
         */
        private transient SessionStatus sessionStatus;

        /**
         * Create the NodePanel
         * @param newLocal boolean
         */
        NodePanel(boolean newLocal) {
            // isLocal selects which side each format method reads: the attached session when true,
            // the peer session when false. The dialog creates its only NodePanel with true.
            isLocal = newLocal;
            setOpaque(false);
            setLayout(new GridBagLayout());
            // Column 0 holds the bold captions in rows 1 to 7, and column 1 holds the matching
            // value labels with weightx 1.0, so any extra width goes to the values. Row 1 uses a
            // top inset of -2 and the other rows use 3.
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Status")),
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Interface")),
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.User")),
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Privilege")),
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.TimeOut")),
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.ReqChange")),
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.AllowedChange")),
                new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 0, 0), 0, 0));
            add(v_status,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 5, 0, 0), 0, 0));
            add(v_iface,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_user,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_priv,
                new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_tmout,
                new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_reqChange,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            add(v_allowedChange,
                new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        }

        /**
         * Update the node properties
         */
        private void updateNode() {
            sessionStatus = getStatus();
            // This setTitle is the enclosing dialog's, because JPanel has no such method. Every
            // update replaces the title set in initLayout with the local-title string.
            setTitle(GlobalResources.getLocalString("SessionStatusDialog.LocalTitle"));
            // The status label text is looked up in the localized resources using the
            // SessionStatus object itself.
            v_status.setText(GlobalResources.getLocalString(sessionStatus));
            v_iface.setText(formatInterface());
            v_user.setText(formatUser());
            v_tmout.setText(formatTimeOut());
            v_priv.setText(formatPrivilege());
            v_reqChange.setText(formatReqChange());            
            v_allowedChange.setText(formatAllowedChange());
            // Both password-change labels are enabled only when a pair with an attached element
            // exists and that element supports the SECURITY item. Otherwise they keep their text
            // but are shown disabled.
            if((model.getPair() != null) && (model.getPair().getAttached() != null)&&
            		(model.getPair().getAttached().isSupported(SupportItem.SECURITY))){
            	v_reqChange.setEnabled(true);
            	v_allowedChange.setEnabled(true);
            }
            else{
            	v_reqChange.setEnabled(false);
            	v_allowedChange.setEnabled(false);
            }
            // repaint redraws the panel after all seven labels have changed.
            repaint();
          }

        /**
         * Get the session status
         * @return a <code>SessionStatus</code>
         */
        private SessionStatus getStatus() {
            // LOGGED_IN takes precedence over reconnecting. The reconnect flag is checked only
            // when the attached status is not LOGGED_IN. For example, if the status is not logged
            // in and isLocalReconnect() is true, the result is RECONNECTING.
            if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                return SessionStatus.LOGGED_IN;
            }
            else if (networkElement.getConnectionManager().isLocalReconnect()) {
            	return SessionStatus.RECONNECTING;
            }
            return SessionStatus.NOT_CONNECTED;
        }

        /**
         * Format the user name
         * @return a <code>String</code>
         */
        private String formatUser() {
            // Blank when not connected or when there is no pair. A RECONNECTING session still
            // shows the user name.
            if ((sessionStatus.equals(SessionStatus.NOT_CONNECTED))||(model.getPair() == null)) {
                return "";
            }
			if (isLocal) {
			    return model.getPair().getAttachedUser();
			}
			return model.getPair().getPeerUser();
        }

        /**
         * Format the timeout
         * @return a <code>String</code>
         */
        private String formatTimeOut() {
            // Blank unless the status is LOGGED_IN and the selected side, attached or peer, has
            // both an element and a session.
            if ((sessionStatus != SessionStatus.LOGGED_IN) || (isLocal && (model.getAttached() == null || model.getAttached().getISession() == null)) ||
                    (!isLocal && (model.getPeer() == null || model.getPeer().getISession() == null))) {
                return "";
            }
            // A timeout of exactly 2 minutes is shown as the localized unknown-timeout text
            // instead of a number.
            if (((isLocal) ? model.getAttached() : model.getPeer()).getISession().getTimeOutMinutes() == 2){
            	return GlobalResources.getLocalString("SessionStatusDialog.UnknownTimeout");
            }
            else{
                // Any other value, for example 30, is boxed as an Integer and fills argument {0}
                // of the timeout pattern.
                return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat"),
                                            new Object[] { new Integer(((isLocal) ? model.getAttached() : model.getPeer()).getISession().getTimeOutMinutes()) });
            }
        }

        /**
         * format the priv level
         * @return a <code>String</code>
         */
        private String formatPrivilege() {
            // Uses the same guard as formatTimeOut: logged in, and the selected side has an
            // element and a session.
            if ((sessionStatus != SessionStatus.LOGGED_IN) || (isLocal && (model.getAttached() == null || model.getAttached().getISession() == null)) ||
                (!isLocal && (model.getPeer() == null || model.getPeer().getISession() == null))) {
                return "";
            }
            // The privilege is shown as its toString form, with no localization.
            return (((isLocal) ? model.getAttached() : model.getPeer()).getISession().getPrivilege()).toString();
        }

        /**
         * format required change
         * @return a <code>String</code>
         */
        private String formatReqChange() {
            // Once logged in, the first matching branch wins. If a required-change value exists,
            // it is shown in the expired-days format. Otherwise the expires flag decides: TRUE
            // gives UserExpired and FALSE gives UserNeverExpired. If there is no flag, a product
            // without SECURITY support also gives UserNeverExpired. For example, with reqChange
            // null and isExpires FALSE the text is UserNeverExpired. Anything else gives a blank.
            if (sessionStatus == SessionStatus.LOGGED_IN){
            	if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			model.getAttached().getISession().getReqChange() != null))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			model.getPeer().getISession().getReqChange() != null))){
            		// The required-change value fills the days pattern through MessageFormat.
            		return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"),
            				((isLocal) ? model.getAttached() : model.getPeer()).getISession().getReqChange());
            	}
            	else if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			model.getAttached().getISession().isExpires() != null && model.getAttached().getISession().isExpires().booleanValue()))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			model.getPeer().getISession().isExpires() != null && model.getPeer().getISession().isExpires().booleanValue()))){
            		return GlobalResources.getLocalString("SessionStatusDialog.UserExpired");	
            	}
            	else if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			model.getAttached().getISession().isExpires() != null && !model.getAttached().getISession().isExpires().booleanValue()))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			model.getPeer().getISession().isExpires() != null && !model.getPeer().getISession().isExpires().booleanValue()))){
            		return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
            	}
            	else if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			!model.getAttached().getIProductSupport().isSupported(SupportItem.SECURITY)))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			!model.getPeer().getIProductSupport().isSupported(SupportItem.SECURITY)))){
            		return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
            	}
            }            
            return "";
        }

        /**
         * format allowed change
         * @return a <code>String</code>
         */
        private String formatAllowedChange() {            
        	// Once logged in, an allowed-change value is shown in the flip-days pattern. A session
        	// whose allowed-change value is null gives the FlipAllowed text. Without an element or
        	// a session the result is blank, and it is also blank whenever the status is not
        	// LOGGED_IN.
        	if (sessionStatus == SessionStatus.LOGGED_IN){
            	if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			model.getAttached().getISession().getAllowedChange() != null))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			model.getPeer().getISession().getAllowedChange() != null))){
            		return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat"),
            				((isLocal) ? model.getAttached() : model.getPeer()).getISession().getAllowedChange());
            	}
            	else if ((isLocal &&(model.getAttached() != null && model.getAttached().getISession() != null && 
            			model.getAttached().getISession().getAllowedChange() == null))||
            			(!isLocal &&(model.getPeer() != null && model.getPeer().getISession() != null && 
                    			model.getPeer().getISession().getAllowedChange() == null))){
                    		return GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed");
                    	}
        	}
            return "";
        }
        
        
        /**
         * Format the interface string
         * @return a <code>String</code>
         */
        private String formatInterface() {
            // On the local side the interface is described only while logged in or reconnecting.
            // On the peer side any status other than NOT_CONNECTED shows the fixed HSL interface
            // text.
            if (isLocal) {
                if ((sessionStatus != SessionStatus.LOGGED_IN) && (sessionStatus != SessionStatus.RECONNECTING)) {
                    return "";
                }
				// Without a pair the field is blank. Assumes the pair is a MetaLightPair once the
				// status is logged in or reconnecting; a different implementation would fail the cast.
				IMetaLightPair pair = model.getPair();
				if (pair == null) {
					return "";
				}
				boolean isSerial = pair.isSerialConnection();
				boolean isSSH = ((MetaLightPair)pair).isSSHConnection();
				boolean isRemote = false;
				String remoteName = "";
				// Remote access and its NE key come from the attached element. Without an attached
				// element the connection is treated as not remote, so the IP address is used.
				if (pair.getAttached() != null) {
					isRemote = pair.getAttached().isRemoteAccess();
					if (isRemote) {
						remoteName = pair.getAttached().getNEKey();
					}
				}
				// TCP is the default pattern. A serial connection takes precedence over SSH when
				// choosing the craft pattern instead.
				String pattern = GlobalResources.getLocalString("SessionStatusDialog.TCPFormat");
				if (isSerial) {
					pattern = GlobalResources.getLocalString("SessionStatusDialog.CraftFormat");
				}
				else if (isSSH) {
					pattern = GlobalResources.getLocalString("SessionStatusDialog.SSHFormat");
				}
				// Serial connections pass the port and craft rate. The other connections pass
				// three values: the address, the DNS flag as Integer 1 or 0, and the connection
				// name. The address is the NE key for remote access and the IP otherwise. For
				// example, a non-remote TCP link that uses a DNS name gives {ip, 1, name}. SSH and
				// TCP share this argument shape and differ only in the pattern.
				Object[] args = (isSerial)? new Object[] {pair.getConnectionPort(),pair.getCraftRate()}: 
										    ((isRemote)? new Object[] {remoteName, new Integer((pair.isDNSNameUsed())? 1 : 0),pair.getConnectionName()}: 
										    	new Object[] {pair.getConnectionIP(),new Integer((pair.isDNSNameUsed())? 1 : 0),pair.getConnectionName()});
            	return MessageFormat.format(pattern, args);
            }
            else {
                if (sessionStatus != SessionStatus.NOT_CONNECTED) {
                    return GlobalResources.getLocalString("SessionStatusDialog.HSLInterface");
                }
                return "";
            }
        }
    }

/**
 * The private constructor means these three constants are the only instances, so the ==
 * comparisons used in NodePanel are reliable.
 */
private static final class SessionStatus extends StringEnumeration {
    static final SessionStatus LOGGED_IN = new SessionStatus("LOGGED_IN");
    static final SessionStatus RECONNECTING = new SessionStatus("RECONNECTING");
    static final SessionStatus NOT_CONNECTED = new SessionStatus("NOT_CONNECTED");

    private SessionStatus(String val){
        super(val);
    }
}

}
