/*
 * Shows a modal dialog with the status of the session to one network element: connection state,
 * interface, user, privilege, timeout, password-change and login details. The constructor builds
 * the layout and fills the values once. showDialog makes the window visible on the Swing event
 * thread and registers the dialog as a connection-status listener on the element's pair model, so
 * each status change, or a call to refresh, re-reads the model on the event thread. NodePanel
 * holds the caption and value labels and does all reading and formatting; it first derives a
 * SessionStatus, which each formatting method then consults. Closing removes the listener and
 * disposes the window.
 */
package com.talnoTec.pcgui;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.AuthenticationSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogPlainLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Listens for connection-status events only between showDialog and hideDialog; each event or
 * refresh call schedules a full re-read of the model rather than applying the event's contents,
 * which are never inspected.
 */
public class SessionStatusDialog extends ModalDialog implements ConnectionStatusListener
{
    // - Definitions -----------------------------------------------------------------------------------------------------------------------------------------
    private final transient NodePanel localPanel = new NodePanel(true);
    /**
     * Pair model captured once at construction and read by NodePanel's formatting methods;
     * showDialog and hideDialog instead ask networkElement again for its current pair model.
     */
    private transient IPairModel model;
    private transient VersionNetworkElement networkElement;

    // - Constructors ----------------------------------------------------------------------------------------------------------------------------------------
    public SessionStatusDialog(VersionNetworkElement newNetworkElement)
    {
        // The top frame is used as owner here and again as the reference point when centring the
        // window.
        super(GlobalResources.getComTopFrame());
        networkElement = newNetworkElement;
        // Must be set before updateNode runs below, since the formatting methods dereference
        // model.
        model = networkElement.getPairModel();
        initLayout();
        // Fills the rows once so the dialog already shows current values before any listener is
        // registered.
        localPanel.updateNode();
    }

    // - Initialization --------------------------------------------------------------------------------------------------------------------------------------
    private void initLayout()
    {
        //noinspection AnonymousInnerClassMayBeStatic
        setTitle(GlobalResources.getLocalString("SessionStatusDialog.Title"));
        // Content grid: row 0 holds the status panel, row 2 the Close button aligned right, row 3
        // an empty spacer; row 1 is left empty.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // The only button; it closes the dialog and has no other action.
        DialogButton buttonOk = new DialogButton();
        buttonOk.setText(GlobalResources.getLocalString("SessionStatusDialog.Close"));
        buttonOk.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonOkActionPerformed();
                }
            }
        );

        getContentPane().add(localPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0, 0));
        getContentPane().add(buttonOk, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 7), 0, 0));
        // The empty label carries a right inset of 400 pixels, so the single column, and with it
        // the dialog, is at least about 400 pixels wide whatever the value texts are.
        getContentPane().add(new JLabel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));

        // pack sizes the window to the rows as they stand now, still holding the placeholder
        // texts, because values are filled only after initLayout returns.
        pack();
        // Pressing Enter in the dialog activates Close.
        this.getRootPane().setDefaultButton(buttonOk);
        // Centres over the top frame; it comes after pack so the final size is used.
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    // - External Methods ------------------------------------------------------------------------------------------------------------------------------------
    public void connectionStatusChanged(ConnectionStatusEvent e)
    {
        //noinspection AnonymousInnerClassMayBeStatic
        SwingUtilities.invokeLater
        (
            new Runnable()
            {
                public void run()
                {
                    // invokeLater makes the label updates run on the Swing event thread whatever
                    // thread delivered the event; the event itself is ignored and everything is
                    // re-read from the model.
                    localPanel.updateNode();
                }
            }
        );
    }

    /**
     * Same re-read as a status event, for callers that know the model changed without an event
     * being delivered.
     */
    public void refresh()
    {
        //noinspection AnonymousInnerClassMayBeStatic
        SwingUtilities.invokeLater
        (
            new Runnable()
            {
                public void run()
                {
                    localPanel.updateNode();
                }
            }
        );
    }

    // - Event Handling --------------------------------------------------------------------------------------------------------------------------------------
    private void buttonOkActionPerformed()
    {
        hideDialog();
    }

    // - Display Management ----------------------------------------------------------------------------------------------------------------------------------
    public void showDialog()
    {
        //noinspection AnonymousInnerClassMayBeStatic
        SwingUtilities.invokeLater
        (
            new Runnable()
            {
                public void run()
                {
                    // The window is shown later on the event thread, so the listener below is
                    // registered before the dialog appears.
                    setVisible(true);
                }
            }
        );
        // Needs a non-null pair model at this point; the listener stays registered until
        // hideDialog removes it.
        networkElement.getPairModel().addConnectionStatusListener(this);
    }

    private void hideDialog()
    {
        // The pair model may be gone by the time the dialog closes; then there is nothing to
        // unregister, but the window is still disposed.
        if (networkElement.getPairModel() != null)
            networkElement.getPairModel().removeConnectionStatusListener(this);
        // dispose releases the native window resources of the dialog.
        dispose();
    }

    // - Sub Components Classes ------------------------------------------------------------------------------------------------------------------------------
    // === Main Node Panel ===
    private class NodePanel extends JPanel
    {
        // - Definitions -------------------------------------------------------------------------------------------------------------------------------------
        private static final String DEF_VAL = "---";
        /**
         * Each value label starts with DEF_VAL; rows that updateNode never writes, such as the
         * login rows while not logged in, keep showing it.
         */
        private final transient DialogPlainLabel v_status = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_iface = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_user = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_priv = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_tmout = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_reqChange = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_allowedChange = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_AuthenticationSource = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_lastlogintime = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_lastloginfrom = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_unsuccessfullogins = new DialogPlainLabel(DEF_VAL);
        private final transient DialogPlainLabel v_newpriv = new DialogPlainLabel(DEF_VAL);
        /**
         * The four captions of the optional login rows are kept as fields, unlike the other
         * captions, so formatLoginAdditionalInfo can hide caption and value together.
         */
        private final transient DialogBoldLabel l_lastlogintime  = new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Label.LastloginTime"));
        private final transient DialogBoldLabel l_lastloginfrom  = new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Label.LastloginFrom"));
        private final transient DialogBoldLabel l_unsuccessfullogins  = new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Label.UnSuccessfulLogins"));
        private final transient DialogBoldLabel l_newpriv  = new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Label.NewPrivilege"));

        /**
         * Chooses between the attached element and the peer in every formatting method.
         */
        private final transient boolean isLocal;

        /**
         * Computed first in each updateNode and read by all format methods during that pass.
         */
        private transient SessionStatus sessionStatus;

        // - Constructors ------------------------------------------------------------------------------------------------------------------------------------
        NodePanel(boolean newLocal)
        {
            isLocal = newLocal;
            // Transparent, so the dialog background colour set on the content pane shows through
            // behind the rows.
            setOpaque(false);
            setLayout(new GridBagLayout());
            jbInit();
        }

        private void jbInit()
        {
            // One constraints object is reused for every row: gridx 0 for the bold caption with
            // left inset 6, gridx 1 for the value with left inset 5, then gridx resets and gridy
            // advances. Rows start at gridy 1; the first row's top inset of -2 pulls it up, later
            // rows use 3.
            GridBagConstraints grids = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-2, 6, 0, 0), 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Status")), grids);
            grids.gridx++;
            grids.insets = new Insets(-2, 5, 0, 0);
            add(v_status, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Interface")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_iface, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.User")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_user, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Privilege")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_priv, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.TimeOut")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_tmout, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.ReqChange")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_reqChange, grids);

            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.AllowedChange")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_allowedChange, grids);
            
            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog.Label.AuthenticationSource")), grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_AuthenticationSource, grids);


            // The last four rows use the stored captions: last login time at gridy 9, last login
            // source at 10, failed logins at 11 and new privilege at 12.
            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(l_lastlogintime, grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_lastlogintime, grids);
            
            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(l_lastloginfrom, grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_lastloginfrom, grids);
            
            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(l_unsuccessfullogins, grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_unsuccessfullogins, grids);            
            
            grids.gridx = 0;
            grids.gridy++;
            grids.insets = new Insets(3, 6, 0, 0);
            add(l_newpriv, grids);
            grids.gridx++;
            grids.insets = new Insets(3, 5, 0, 0);
            add(v_newpriv, grids);            
        }
        
        // - Public Methods ----------------------------------------------------------------------------------------------------------------------------------
        private void updateNode()
        {
            // Must come first, since formatUser, formatTimeOut and the others read sessionStatus
            // rather than querying the connection state themselves.
            sessionStatus = getStatus();
            // Replaces the title set in initLayout on every update.
            SessionStatusDialog.this.setTitle(GlobalResources.getLocalString("SessionStatusDialog.LocalTitle"));

            v_status.setText(GlobalResources.getLocalString(sessionStatus));
            v_iface.setText(formatInterface());
            v_user.setText(formatUser());
            v_tmout.setText(formatTimeOut());
            v_priv.setText(formatPrivilege());
            v_reqChange.setText(formatReqChange());
            v_allowedChange.setText(formatAllowedChange());
            
            // A missing attached element or session, or a null authentication source, blanks the
            // field.
            AuthenticationSource authSrc = (model.getAttached() != null && model.getAttached().getISession() != null) ? model.getAttached().getISession().getAuthSrc() : null;
        
            // Empty rather than DEF_VAL, so the row clears when the source disappears.
            if(authSrc == null){
                v_AuthenticationSource.setText("");
            }else{
                // The localized name of the source is inserted at placeholder {0} of a localized
                // pattern.
                v_AuthenticationSource.setText(MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.Value.AuthenticationSource"),new Object[]{GlobalResources.getLocalString(authSrc)}));
            }
            
            // Only greys the two password-change values when the attached element lacks security
            // support; their texts are still set above.
            if(model.getPair() != null && model.getPair().getAttached() != null && model.getPair().getAttached().isSupported(SupportItem.SECURITY))
            {
                v_reqChange.setEnabled(true);
                v_allowedChange.setEnabled(true);
            }
            else
            {
                v_reqChange.setEnabled(false);
                v_allowedChange.setEnabled(false);            
            }
            // A ParseException from formatting the last login time ends this pass's login updates
            // early, so the later login rows keep their previous texts; the stack trace is printed
            // and the dialog stays open.
            try{
                formatLoginAdditionalInfo();
            
            }catch(ParseException e){
                e.printStackTrace();            
            }
            // Repaints once after all label changes so the panel redraws with the new values.
            repaint();
        }

        // - Implementation ----------------------------------------------------------------------------------------------------------------------------------
        private SessionStatus getStatus()
        {
            // Logged in takes priority; reconnecting is reported only when not logged in and the
            // connection manager reports a local reconnect; anything else counts as not connected.
            if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
                return(SessionStatus.LOGGED_IN);
            if (networkElement.getConnectionManager().isLocalReconnect())
                return(SessionStatus.RECONNECTING);
            return(SessionStatus.NOT_CONNECTED);
        }

        private String formatUser()
        {
            // Only NOT_CONNECTED blanks the user; while RECONNECTING the user is still shown. A
            // null pair also gives an empty string.
            if (sessionStatus.equals(SessionStatus.NOT_CONNECTED) || (model.getPair() == null))
                return("");
            else
                return(isLocal ? model.getPair().getAttachedUser() : model.getPair().getPeerUser());
        }

        private String formatTimeOut()
        {
            // Only logged-in sessions show a timeout; the local side needs an attached element,
            // the peer side a peer with a session.
            if ((sessionStatus == SessionStatus.LOGGED_IN) &&
                ((isLocal && (model.getAttached() != null)) ||
                 (!isLocal && (model.getPeer() != null) && (model.getPeer().getISession() != null))))
            {
                // A reported timeout of 2 is shown with the UnknownTimeout string; any other
                // value, for example 15, is boxed and placed into the TimeoutFormat pattern as its
                // {0}.
                if ((isLocal ? model.getAttached() : model.getPeer()).getISession().getTimeOutMinutes() == 2)
                    return(GlobalResources.getLocalString("SessionStatusDialog.UnknownTimeout"));
                else
                    return(MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat"), new Object[] {new Integer((isLocal ? model.getAttached() : model.getPeer()).getISession().getTimeOutMinutes())}));
            }    // end if
            else
                return("");
        }

        private String formatPrivilege()
        {
            // Needs LOGGED_IN and a session on the chosen side; otherwise the row is empty.
            if ((sessionStatus == SessionStatus.LOGGED_IN) &&
                ((isLocal && (model.getAttached() != null) && model.getAttached().getISession() != null) ||
                 (!isLocal && (model.getPeer() != null) && model.getPeer().getISession() != null)))
            {
                IMetaLightNE metaLightNE = isLocal ? model.getAttached() : model.getPeer();
                SessionPrivilegeInstance sessionPrivilege = metaLightNE.getISession().getSessionPrivilege();
                
                // A custom privilege is shown by its cap aid; a standard one by the toString of
                // its user privilege.
                if (sessionPrivilege.getIsCustom()){
                    return sessionPrivilege.getCapAid();
                }else
                    return sessionPrivilege.getUserPrivilege().toString();                
                        
            }
            else
                return("");
        }

        private String formatReqChange()
        {
            // Checks run in a fixed order and the first match wins: a reqChange value, then expiry
            // flag true, then expiry flag false, then the case without security support; anything
            // else, and any status but LOGGED_IN, leaves the row empty.
            if (sessionStatus == SessionStatus.LOGGED_IN)
            {
                IMetaLightNE attachedNe = model.getAttached();
                IMetaLightNE peerNe = model.getAttached();
                ISession attachedSession = null;
                ISession peerSession = null;
                if(attachedNe != null)
                    attachedSession = attachedNe.getISession();
                if(peerNe != null)
                    peerSession = peerNe.getISession();
                   
                // Example: a reqChange of 30 gives the days pattern filled with 30, even if the
                // expiry flag is also set.
                if ((isLocal && (attachedSession != null) && (attachedSession.getReqChange() != null)) ||
                    (!isLocal && (peerSession != null) && (peerSession.getReqChange() != null)))
                    return(MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"), new Object[] { (isLocal ? attachedSession : peerSession).getReqChange() }));
                if ((isLocal && (attachedSession != null) && (attachedSession.isExpires() != null) && attachedSession.isExpires().booleanValue()) ||
                    (!isLocal && (peerSession != null) && (peerSession.isExpires() != null) && peerSession.isExpires().booleanValue()))
                    return(GlobalResources.getLocalString("SessionStatusDialog.UserExpired"));
                if ((isLocal && (attachedSession != null) && (attachedSession.isExpires() != null) && !attachedSession.isExpires().booleanValue()) ||
                    (!isLocal && (peerSession != null) && (peerSession.isExpires() != null) && !peerSession.isExpires().booleanValue()))
                    return(GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired"));

                // Reached only when reqChange and the expiry flag are both null for the chosen
                // side.
                if((isLocal && attachedSession != null && !attachedNe.getIProductSupport().isSupported(SupportItem.SECURITY))
                || (!isLocal && peerSession != null && !peerNe.getIProductSupport().isSupported(SupportItem.SECURITY)))
                    // Without security support no expiry flag is reported
                    return(MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"), new Object[] { (isLocal ? attachedSession : peerSession).getReqChange() }));
                
                
            }
            
            return("");
            
        }

        private String formatAllowedChange()
        {
            // Outside LOGGED_IN the row is empty.
            if (sessionStatus == SessionStatus.LOGGED_IN)
            {
                // A non-null allowed-change value goes into the FlipDaysFormat pattern; a session
                // with a null value shows the FlipAllowed text instead; no element or no session
                // gives an empty string.
                if ((isLocal && (model.getAttached() != null) && (model.getAttached().getISession() != null) && (model.getAttached().getISession().getAllowedChange() != null)) ||
                    (!isLocal && (model.getPeer() != null) && (model.getPeer().getISession() != null) && (model.getPeer().getISession().getAllowedChange() != null)))
            
                    return(MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat"), new Object[] { (isLocal ? model.getAttached() : model.getPeer()).getISession().getAllowedChange() }));
                if ((isLocal && (model.getAttached() != null) && (model.getAttached().getISession() != null) && (model.getAttached().getISession().getAllowedChange() == null)) ||
                    (!isLocal && (model.getPeer() != null) && (model.getPeer().getISession() != null) && (model.getPeer().getISession().getAllowedChange() == null)))
                    return(GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed"));
            }
            return("");
            
        }

        private String formatInterface()
        {
            // Local rows describe the connection settings of the pair; peer rows only show a fixed
            // HSL string while connected in any way.
            if (isLocal)
            {
                // Also shown while reconnecting, using the pair's configured connection values.
                if ((sessionStatus == SessionStatus.LOGGED_IN) || (sessionStatus == SessionStatus.RECONNECTING))
                {
                    IMetaLightPair pair = model.getPair();
                    if (pair == null)
                        return("");
                    boolean isSerial = pair.isSerialConnection();
                    // The cast requires the pair to be a MetaLightPair; any other IMetaLightPair
                    // throws ClassCastException here, even for serial pairs.
                    boolean isSSH = ((MetaLightPair)pair).isSSHConnection();
                    boolean isRemote = false;
                    String remoteName = "";
                    // For remote access the element's NE key replaces the IP as the first argument
                    // below.
                    if(pair.getAttached() != null){                    
                        isRemote = pair.getAttached().isRemoteAccess();
                        if(isRemote)
                            remoteName = pair.getAttached().getNEKey();
                    }

                    // The TCP pattern is the default; serial overrides it first, and SSH applies
                    // only when the pair is not serial.
                    String pattern = GlobalResources.getLocalString("SessionStatusDialog.TCPFormat");
                    if(isSerial)
                    {
                            // This is reached only for serial pairs. Without an attached element
                            // or session the plain craft pattern is used. The "CRAFT2" id picks the
                            // second craft pattern; any other id, including a different case, uses
                            // the plain craft pattern.
                            boolean isCraft2 = pair.getAttached() != null && pair.getAttached().getISession() != null && pair.getAttached().getISession().getCID().equals("CRAFT2");
                            if( isCraft2 )                        
                               pattern = GlobalResources.getLocalString("SessionStatusDialog.CraftFormat2");
                            else 
                               pattern = GlobalResources.getLocalString("SessionStatusDialog.CraftFormat");
                           
                    }
                    else if(isSSH)
                        pattern = GlobalResources.getLocalString("SessionStatusDialog.SSHFormat");                        
         
                    // Argument order must match the chosen pattern: serial gets {port, craft
                    // rate}; network pairs get {host, DNS flag, connection name}, where host is
                    // the remote NE key or the IP and the flag is 1 when a DNS name is used, else
                    // 0. Example: an SSH pair that is not remote and uses no DNS name gives
                    // SSHFormat with {IP, 0, name}.
                    java.lang.Object[] args = {};
                    if (isSerial)
                    {
                        args = new Object[] { pair.getConnectionPort(), pair.getCraftRate() };
                    }
                    else
                    {
                        if(isRemote)
                            args = new Object[] { remoteName, new Integer(pair.isDNSNameUsed() ? 1 : 0), pair.getConnectionName() };
                        else
                            args = new Object[] { pair.getConnectionIP(), new Integer(pair.isDNSNameUsed() ? 1 : 0), pair.getConnectionName() };
                    }
                    // MessageFormat fills placeholders by index; arguments a pattern does not
                    // reference are ignored.
                    return(MessageFormat.format(pattern, args));
                }    // end if
                else
                    return("");
            }    // end if
            else
                if (sessionStatus != SessionStatus.NOT_CONNECTED)
                    return(GlobalResources.getLocalString("SessionStatusDialog.HSLInterface"));
                else
                    return("");
        }    // end formatInterface
        
        private void formatLoginAdditionalInfo()
        throws ParseException
        { 
             // Without an attached element nothing is changed. When login info is off, all
             // four extra rows are hidden. They are never shown again by this method, even after a
             // later update.
             if (model.getAttached() == null)
                 return;
             // The login-info flag is read from the attached element's user database even when the
             // panel shows the peer.
             if(model.getAttached().getIUserDB().getLogininfo()){                   
                    if (sessionStatus == SessionStatus.LOGGED_IN)
                     { 
                        if(isLocal)
                         { 
                            // Repeats the attached-element check and also needs a session; without
                            // one, nothing on the login rows changes.
                            if(model.getAttached() != null && model.getAttached().getISession() != null)
                             { 
                                if(model.getAttached().getISession().getLastLoginTime() != null){
                                    String lastLoginTime = model.getAttached().getISession().getLastLoginTime();
                                    // getParsedFullYear can throw ParseException, which leaves
                                    // this method before the other three rows are handled.
                                    v_lastlogintime.setText(GlobalResources.getParsedFullYear(lastLoginTime));                         
                                 }else{
                                    // A null value hides the row; setVisible(true) is never called
                                    // here, so the row stays hidden even if a later update brings
                                    // a value.
                                    l_lastlogintime.setVisible(false);
                                    v_lastlogintime.setVisible(false);
                                 }                           
                                    
                                if(model.getAttached().getISession().getLastLoginFrom() != null){
                                   String lastLoginFrom = model.getAttached().getISession().getLastLoginFrom();
                                   v_lastloginfrom.setText(lastLoginFrom);                               
                                }else{
                                    l_lastloginfrom.setVisible(false);
                                    v_lastloginfrom.setVisible(false);
                                }
                                  
                                   
                                if(model.getAttached().getISession().getUnSuccessfulLogins() != null){
                                    Integer unsuccessfulLogins = model.getAttached().getISession().getUnSuccessfulLogins();
                                    // A count such as 3 is shown as "3".
                                    v_unsuccessfullogins.setText(unsuccessfulLogins.toString());
                                 }else{
                                    l_unsuccessfullogins.setVisible(false);
                                    v_unsuccessfullogins.setVisible(false);
                                }
                                  
                                   
                                if( model.getAttached().getISession().getNewPrivilege() != null ){
                                    String newPrivilege = model.getAttached().getISession().getNewPrivilege();
                                    v_newpriv.setText(newPrivilege);                                                             
                                }else{
                                    l_newpriv.setVisible(false);
                                    v_newpriv.setVisible(false);
                                }                              
                              }                          
                         }                      
                        else
                        {                          
                            // Peer values are written as received, without the date conversion
                            // used for the local row; here only a null new privilege hides a row.
                            if(model.getPeer() != null && model.getPeer().getISession() != null ){                                
                                 v_lastlogintime.setText(model.getPeer().getISession().getLastLoginTime());
                                 v_lastloginfrom.setText(model.getPeer().getISession().getLastLoginFrom());
                                 v_unsuccessfullogins.setText(model.getPeer().getISession().getUnSuccessfulLogins().toString());
                                 if(model.getPeer().getISession().getNewPrivilege()!= null)
                                    v_newpriv.setText(model.getPeer().getISession().getNewPrivilege());
                                 else
                                 {
                                    l_newpriv.setVisible(false);
                                    v_newpriv.setVisible(false);  
                                 } 
                                 }                             
                           }                       
                     }            
          }else{            
                  // Login info is off, so all four optional rows are hidden together.
                  l_lastlogintime.setVisible(false);
                  v_lastlogintime.setVisible(false);
                  l_lastloginfrom.setVisible(false);
                  v_lastloginfrom.setVisible(false);
                  l_unsuccessfullogins.setVisible(false);
                  v_unsuccessfullogins.setVisible(false);
                  l_newpriv.setVisible(false);
                  v_newpriv.setVisible(false);
              }
        }
   }
    


    // - Inner Classes ---------------------------------------------------------------------------------------------------------------------------------------
    // === Session Status ===
    private static final class SessionStatus extends StringEnumeration
    {
        // - Definitions -------------------------------------------------------------------------------------------------------------------------------------
        static final SessionStatus LOGGED_IN = new SessionStatus("LOGGED_IN");
        /**
         * These three constants are the only instances created, since the constructor is private;
         * getStatus returns one of them and the format methods compare against them by reference
         * or equals.
         */
        static final SessionStatus RECONNECTING = new SessionStatus("RECONNECTING");
        static final SessionStatus NOT_CONNECTED = new SessionStatus("NOT_CONNECTED");

        // - Constructors ------------------------------------------------------------------------------------------------------------------------------------
        private SessionStatus(String val)
        {super(val);}
    }
}
