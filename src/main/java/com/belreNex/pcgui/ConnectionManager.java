/*
 * ConnectionManager watches one element's pair model and turns connection-status changes, agent
 * changes and selected autonomous TL1 reports into dialogs, disconnects and idle-time monitoring.
 * The constructor registers this object on the pair model as agent listener, status listener and
 * autonomous client, and destroy removes it again. Each status event goes through the LOGGED_IN
 * transition handlers, then to this manager's own listeners, then in rebuilt form to the common
 * connection manager. The attachedCloseForced flag is shared by the disconnect paths and the
 * status handler, so a disconnect started here does not also raise the "attached lost" dialogs. A
 * TimeOuter thread, created only for the first element, disconnects after a period with no
 * recorded activity.
 */
package com.belreNex.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IConnectionManager;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.SecurityProperty;
import com.belreNex.formatter.properties210.EQPTProperty;
import com.belreNex.formatter.properties210.SWUpgradeProperty;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Session;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.UserLogStatus;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.ListenerList;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Plays four roles at once: connection manager for the GUI, status listener, agent-change listener
 * and autonomous-message client of the pair model.
 */
public class ConnectionManager implements IConnectionManager, ConnectionStatusListener, AgentChangeListener, AutonomousClient {

    /**
     * Idle monitor thread; it stays null for every element except the first, so each use checks
     * for null.
     */
    private TimeOuter timeOuter;
    /**
     * Created with this manager; disconnect stops its periodic refresh and destroy destroys it.
     */
    private EventTimer eventTimer;	
    /**
     * Holds alternating class/listener entries; destroy sets it to null, which is why add and
     * remove check it first.
     */
    private ListenerList listenerList;
    private IVersionNetworkElement versionNetworkElement;
    private IPairModel pairModel;
    /**
     * Set while a disconnect of the attached element is started from here (disconnect,
     * rebootAttached, changeIP); a reconnect or a local LOGGED_IN clears it again.
     */
    private boolean attachedCloseForced;
    
    
	/** Constructor
	  * @param 	newNetworkElement  
	  */
	 public ConnectionManager( final IVersionNetworkElement newNetworkElement ) {
         versionNetworkElement = newNetworkElement;	
         this.attachedCloseForced = false;
         this.listenerList = new ListenerList();

         // Only the element whose key equals the global first-element key gets an idle timer; the
         // null check keeps equals from being called on a missing global key.
         if (GlobalResources.getFirstElemntkey() != null && GlobalResources.getFirstElemntkey().equals(versionNetworkElement.getKey())) {
             timeOuter = new TimeOuter();
             // The thread already started in the TimeOuter constructor; its timeout is still -1,
             // so nothing expires until startLocalTimeoutMonitoring sets a real value.
             timeOuter.reset();
         }
         // Registers this manager on the element's pair model; a null model leaves nothing
         // registered.
         setPairModel(versionNetworkElement.getPairModel());
	    eventTimer = new EventTimer( this ); 	
	}
    
    IPairModel getPairModel() {
        return this.pairModel;
    }
    
    /** Reset the user idle time monitor */
    void resetTimeOuter() {
        if (timeOuter != null) {
            timeOuter.reset();
        }
    }
    
    /** add listeners to pair model */    
    private void addThisToPairModel () {
        // The status listener and autonomous client hooks are reached through the PairModel class,
        // so the model must be that class or the casts throw ClassCastException.
        pairModel.addAgentChangeListener(this);
        ((PairModel)pairModel).addConnectionStatusListener(this);
        ((PairModel)pairModel).addAutonomousClient(this);
    }
    
    /** remove listeners from an existing pairModel */    
    private void removeThisFromPairModel () {
        // A NullPointerException during removal is swallowed, so destroy carries on tearing down
        // the other fields.
        try {
            if (pairModel != null) {
                pairModel.removeAgentChangeListener(this);
                ((PairModel)pairModel).removeConnectionStatusListener(this);
                ((PairModel)pairModel).removeAutonomousClient(this);
            }
        } catch (NullPointerException e) {}
    }
    
    /** Set Pair object
     * @param newPairModel new pair model
     */    
    private void setPairModel( IPairModel newPairModel ) {
        // Passing null is how destroy detaches this manager from the current model before the
        // field is cleared.
        if ( newPairModel == null ) {
            removeThisFromPairModel();
        }
        
        pairModel = newPairModel ; 
        if ( pairModel != null ) {
            addThisToPairModel();
        }
    }
    
    /** connect and login using the given connection parameters **/
    public void connectAndLoginDirect( final ConnectionParameters cp ) {
        // Public entry for explicit parameters; the no-argument connectAndLogin passes null
        // through the same private method.
        connectAndLogin( cp ) ;
    }
    
    /** 
     * Check if needed and execute login/loginOnPeer sequence
     */
    public void connectAndLogin() {
        connectAndLogin( null ) ;
    }
    
    /** 
     * Check if needed and execute login/loginOnPeer sequence
     */
    private void connectAndLogin( final ConnectionParameters cp ) {        
        // Only a serial connection of the existing pair is closed before the new connect and
        // login; other connection kinds are passed on as they are.
        if (pairModel!= null && pairModel.getPair() != null && pairModel.getPair().isSerialConnection()) {
           pairModel.getPair().closeConnection();
        }

        versionNetworkElement.connectAndLogin(cp);
        // Cleared after the connect request so that a later loss of the attached element is
        // reported again.
        this.attachedCloseForced = false;
    }

    public void disconnectPeer() {
    }
    
    /**
    * Disconnect the pair, optionally logging out.
    */
    public void disconnect( boolean logout ) {
        // The flag is set before pairModel.disconnect, so a status event raised by the disconnect
        // finds it set and skips the loss dialogs.
        eventTimer.stopPeriodicRefreshTimer();        
        attachedCloseForced = true;
        pairModel.disconnect( logout );
    }

    /**
    * Disconnect the pair and log out.
    */
    public void disconnect() {
        disconnect(true);
    }
    
    /** Destroy version of connection manager */
    void destroy() {
        // Detaches from the pair model first, so no further status, agent or autonomous callbacks
        // reach the manager while its fields are nulled.
        setPairModel( null );
        listenerList.removeAll();
        listenerList = null;
        
        if (eventTimer != null) {
            eventTimer.destroy();
            eventTimer = null; 
        }
        
        if (timeOuter != null) {
            // stopTimer only clears the run flag, so the thread leaves its loop after its current
            // sleep of up to ten seconds.
            timeOuter.stopTimer();
            timeOuter = null;
        }
        
        versionNetworkElement = null;        
    }
    
    /**
     * Drops the attached element without logging out, flagged so no "attached lost" dialog
     * follows.
     */
    public void rebootAttached() {
        attachedCloseForced = true;
        pairModel.disconnect(false);
    }
    
    public void rebootPeer() {
        
    }
    
    /** Change IP of TCP Connection
     *	@param	newIP new IP address
     */
    public void changeIP(IPAddress newIP) {
        // prevent  notification of attached fail brake on "changeIP"
        if (pairModel.getPair().isTCPConnection()) {
            attachedCloseForced = true;
            disconnect(false);
            // The new address is applied only after the old TCP connection is dropped; for any
            // other connection kind the call does nothing.
            versionNetworkElement.changeIP(newIP);
        }
    }
    
    public void closeHSL() {
    }
    
    /**
     * Chooses the dialog for an unforced loss of the attached element. In wizard mode it shows
     * CancelledDuringWizard with the TID and wizard name and leaves the wizard; otherwise
     * SESSION_CANCELED shows AttachedCancelled. The network-error and timeout checks below run
     * independently, so a NETWORK_ERROR during a wizard queues two dialogs.
     */
    private void handleLocalDisconnect(ConnectionStatusEvent event) {
        if (((VersionNetworkElement)versionNetworkElement).getTopFrame() != null ) {
            if (((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode()) {
                showDialogLater("CancelledDuringWizard", new Object[]{((TL1NEInterface)event.getSource()).getTID(),((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
                versionNetworkElement.exitWizardMode();
            } else if (event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED)) {
                showDialogLater("AttachedCancelled");
            }
        }
        
        // These checks run even when the element has no top frame.
        if (event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR)) {
            showDialogLater("AttachedNetworkError");
        } else if(event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)) {
            showDialogLater("AttachedNotResponding");
        }
    }

    /** Close all dialogs relative to this connection */

   
   private void closeDialogsForLocalDisconnect(){
       versionNetworkElement.disposeCurrentDialogs();
   }

    
    private void handleDisconnectEvent(ConnectionStatusEvent event) {

        DebugUtil.println("VersionConnectionManager: handleDisconnectEvent "+event, versionNetworkElement.getKey(), 3);
                
        // Only the local (attached) element is handled here; a peer leaving LOGGED_IN only reaches
        // the listeners and the common manager.
        if (((TL1NEInterface)event.getSource()).isLocalNE()) {
            // A forced close suppresses the dialogs, but open dialogs are still disposed and idle
            // monitoring is still stopped.
            if (!this.attachedCloseForced) {
                handleLocalDisconnect(event);
            }         
            
            closeDialogsForLocalDisconnect();
                 
            stopLocalTimeoutMonitoring();        
        }
    }
    
    public void connectionStatusChanged(ConnectionStatusEvent event) {
    	
        // Only a transition out of LOGGED_IN counts as a disconnect and only one into LOGGED_IN as
        // a connect; for example NOT_CONNECTED to NETWORK_ERROR triggers neither, but it is still
        // forwarded below.
        if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            handleDisconnectEvent(event);
        } else if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            handleConnectEvent(event);
        }

        Object[] listeners = listenerList.getListenerList();
        // The array alternates listener class and listener, so the loop steps over pairs from the
        // end and the most recently added listener is notified first.
        for ( int i = listeners.length - 2; i >= 0; i-=2 ) {
            if ( listeners[i]==ConnectionStatusListener.class ) {
                ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
            }
        }
        listeners = null;

        // a failure while propagating must not break the status handling above
        try{
            propagateEvent(event);
        }catch(Throwable thr){
            DebugUtil.printStackTrace(thr, 1);            
        }
        
    }       
    
    private void propagateEvent(ConnectionStatusEvent event) {
        // The common manager gets a new event whose source is the TID string, not the TL1
        // interface.
        ConnectionStatusEvent comEvent = convertComConnectionStatusEventToCom(event);
        
        // Propagation of event to the common connection manager
        if (versionNetworkElement.getCommonConnectionManager() != null) {
            versionNetworkElement.getCommonConnectionManager().connectionStatusChanged(comEvent);
        } else {
            // Without a common connection manager the element is told that the node disconnected
            // instead.
            versionNetworkElement.nodeDisconnected();
        }    
    }

    private ConnectionStatusEvent convertComConnectionStatusEventToCom(ConnectionStatusEvent event) {
        NEConnectionStatus newStatus = convertNEConnectionStatusToCom(event.getNewStatus());
        NEConnectionStatus oldStatus = convertNEConnectionStatusToCom(event.getOldStatus());        
        String tid = ((TL1NEInterface)event.getSource()).getTID();
        
        return new ConnectionStatusEvent(tid, oldStatus, newStatus);
    }
    
    /**
     * Each of the seven known statuses maps to itself by identity; any other status throws a
     * RuntimeException, which connectionStatusChanged catches and logs because propagateEvent runs
     * inside its try.
     */
    private NEConnectionStatus convertNEConnectionStatusToCom(NEConnectionStatus status) {
        
        if (status == (NEConnectionStatus.LOGGED_IN)) {
            return NEConnectionStatus.LOGGED_IN;
        }
        if (status == (NEConnectionStatus.LOGIN_FAILED)) {
            return NEConnectionStatus.LOGIN_FAILED;
        }
        if (status == (NEConnectionStatus.NETWORK_ERROR)) {
            return NEConnectionStatus.NETWORK_ERROR;
        }
        if (status == (NEConnectionStatus.NETWORK_OK)) {
            return NEConnectionStatus.NETWORK_OK;
        }
        if (status == (NEConnectionStatus.NOT_CONNECTED)) {
            return NEConnectionStatus.NOT_CONNECTED;
        }
        if (status == (NEConnectionStatus.SESSION_CANCELED)) {
            return NEConnectionStatus.SESSION_CANCELED;
        }
        if (status == (NEConnectionStatus.TIMEOUT_DISCONNECT)) {
            return NEConnectionStatus.TIMEOUT_DISCONNECT;
        }
                            
        throw new RuntimeException("Unexpected NEConnectionStatus");
        
    }

    /**
     * Peer logins are ignored here; only the local element starts idle monitoring.
     */
    private void handleConnectEvent(ConnectionStatusEvent event) {
        if (((TL1NEInterface)event.getSource()).isLocalNE()) {
            handleLocalConnect(event);
        } 
    }
    
    private void handleLocalConnect(ConnectionStatusEvent event) {        
        // A fresh local login clears the forced-close flag and starts idle monitoring with the
        // element's configured timeout.
        this.attachedCloseForced = false;
        startLocalTimeoutMonitoring();
    }    
    
    private void startLocalTimeoutMonitoring() {
        final int timeout = versionNetworkElement.getTimeOutMinutes();
        // Without a timer (any element but the first) this does nothing.
        if (timeOuter != null) {
            timeOuter.setLocalTimeout(timeout);
        }
    }
    
    private void stopLocalTimeoutMonitoring() {
        if (timeOuter != null) {
            // -1 disables expiry because the timer only checks when timeout is above zero;
            // setLocalTimeout also resets the last activity time.
            timeOuter.setLocalTimeout(-1);
        }
    }

    /**
     * Called when an agent is replaced; restarts timeout monitoring for the attached session.
     * @param evt contains the new agents.
     */ 
    public void agentChanged(AgentChangeEvent evt) {
        
        // Only a session whose MetaLightNE is attached restarts monitoring, which also resets the
        // idle clock.
        if (evt.getSource() instanceof Session && ((Session)evt.getSource()).getMetaLightNE().isAttached() ) {
            startLocalTimeoutMonitoring();
        }
    }
    
    /**
     * 
     * @param msg - autonomous message
     * @return true if the message indicates that currently logged CAP user is deleted by a 
     * different user
     */
    private boolean isCurrentCapUserDeleted( TL1Autonomous msg ) {
        // The chain assumes an attached element with a session; the privilege itself may be null
        // and is checked below.
        SessionPrivilegeInstance sessionPrivilege = getPairModel().getAttached().getISession().getSessionPrivilege();
        // True only when all of these hold: custom privilege, DBCHG report, uppercased command
        // containing the CAP modifier text, AIDs equal to the session's CAP AID, and a command
        // containing the ED or DLT verb text.
        if ( sessionPrivilege != null &&
             sessionPrivilege.getIsCustom() &&
             msg.getReport() == AutonomousReport.DBCHG) {
            String cmd = ((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
            if ( cmd.indexOf(CommandModifier.CAP.toString()) >= 0) {
                String capAid = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
                if (( capAid != null ) && (capAid.equals(sessionPrivilege.getCapAid())) &&
                     (cmd.contains(CommandVerb.ED.toString()) ||
                      cmd.contains(CommandVerb.DLT.toString())))
                    return true;
            }
        }
        return false;
    }

    public boolean accept(TL1Autonomous msg) {
        // Accepts SW and SWUPG reports, a deletion of the current CAP user, and USER reports whose
        // log status is forced logout or timeout; isCurrentCapUserDeleted runs for every non-SW
        // message.
        return  msg.getReport() == AutonomousReport.SW ||
                isCurrentCapUserDeleted( msg ) ||
                msg.getReport() == AutonomousReport.SWUPG ||
                (msg.getReport() == AutonomousReport.USER &&
                        (msg.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.FRCDLOGOUT ||
                         msg.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.TIMEOUT));
    }       
    
    /**
     * Branches in the same order as accept; anything that reaches the final else is treated as a
     * USER forced-logout or timeout report.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        
        if (msg.getReport() == AutonomousReport.SW) {
            CAid aid = (CAid)msg.getLine().getPropertyValue(EQPTProperty.REPT_ACT_EQPT);
            // Identity comparison: it matches only if EQPTAid.SDU returns the same instance that
            // the message carries.
            if (aid == EQPTAid.SDU(1) || aid == EQPTAid.SDU(2)) {
                // Local means the report's SID equals the attached TID; any other SID, including
                // when there is no attached element, is handled as the peer.
                boolean local = (this.pairModel.getAttached() != null) && msg.getSid().equals(pairModel.getAttached().getTID());
                if (local) {
                    showDialogLater("AttachedSO");
                    rebootAttached();
                } else {
                    showDialogLater("PeerSO");
                    rebootPeer();
                }
            }
        } else if(msg.getReport() == AutonomousReport.SWUPG){
            Object objDesc = msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_DESCRIPTION);
            if (objDesc != null){
                String descr = (String)objDesc;
                if (descr != null) {
                    // A description starts with at most one of the two prefixes; with a SID
                    // matching neither attached nor peer, none of the four branches runs.
                    boolean so = descr.startsWith("/* INVOKE-SWITCHOVER");
                    boolean boot = descr.startsWith("/* INVOKE-REBOOT");
                    if (boot || so) {
                        boolean local = (this.pairModel.getAttached() != null) && msg.getSid().equals(pairModel.getAttached().getTID());
                        boolean peer = (this.pairModel.getPeer() != null) && msg.getSid().equals(pairModel.getPeer().getTID());
                        // Local cases drop the attached connection before queuing the dialog; peer
                        // cases first move the top frame to the attached element's System
                        // configuration screen.
                        if (so && local) {
                            rebootAttached();
                            showDialogLater("AttachedInvokeSO");
                        } else if (so && peer) {
                            ((VersionNetworkElement)versionNetworkElement).getTopFrame().navigate(((PairModel)this.pairModel).getTreeModel().getConfigScreenModel((MetaLightNE)this.pairModel.getPair().getAttached(),SystemModel.class));
                            rebootPeer();
                            showDialogLater("PeerInvokeSO");
                        } else if (boot && local) {
                            rebootAttached();
                            showDialogLater("AttachedInvokeBoot");
                        } else if (boot && peer) {
                            ((VersionNetworkElement)versionNetworkElement).getTopFrame().navigate(((PairModel)this.pairModel).getTreeModel().getConfigScreenModel((MetaLightNE)((PairModel)this.pairModel).getPair().getAttached(),SystemModel.class));
                            rebootPeer();
                            showDialogLater("PeerInvokeBoot");
                        }
                    }
                }
            } 
        } else if ( isCurrentCapUserDeleted( msg )) {
            // A deleted CAP user gets a modal notification plus a tooltip, then the attached
            // connection is dropped without logout.
            String message = GlobalResources.getLocalString( "ConnectionManager.MSG.CapUserChanged" );
            MessageDialog.showNotificationDialog( message );
            if ( this.versionNetworkElement != null ) {
                MessageDialog.showToolTip( message + " " , (VersionNetworkElement)versionNetworkElement);
            }
            rebootAttached();
        } else { 
            String user = (String)msg.getLine().getPropertyValue( SecurityProperty.UID );
            // we need to get the ip from the message in order to distinguish 
            // between connection of multiple pc with same user name.
            String attIp = null;
            String peerIp = null;
            // The IP is read only when the element supports USER_CHANNEL; a null IP means the IP
            // condition below is skipped.
            if (pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.USER_CHANNEL)) {
                attIp = (String)msg.getLine().getPropertyValue(SecurityProperty.REPT_IP);
            }
            if (pairModel.getPeer() != null && pairModel.getPeer().isSupported(SupportItem.USER_CHANNEL)) {
                peerIp = (String)msg.getLine().getPropertyValue( SecurityProperty.REPT_IP );
                // Cuts the value at the first "-PEER", so "host-PEER" becomes "host"; an index of
                // 0 leaves the value unchanged.
                int index = peerIp == null ? -1 : peerIp.indexOf("-PEER");
                if (index > 0) {
                    peerIp = peerIp.substring(0, index);
                }
            }
        
            // InetAddress.getLocalHost may throw UnknownHostException, which is caught and ends
            // handling with no dialog.
            try {
                // The attached session matches when user, SID and attached TID agree, and the IP
                // is absent or equals either the session CID or this host's address.
                if ( user.equals(pairModel.getPair().getAttachedUser()) &&
                     pairModel.getPair().getAttached() != null && 
                     (attIp == null || 
                      pairModel.getPair().getAttached().getISession().getCID().equals(attIp) ||
                      InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(attIp)) && 
                      msg.getSid().equals(pairModel.getPair().getAttached().getTID()) ) {

                    // Marking the session cancelled and then calling disconnect, which sets the
                    // forced flag, means the admin-cancel dialog below replaces the generic loss
                    // dialog.
                    pairModel.getPair().getAttached().getInterface().setConnStatus(NEConnectionStatus.SESSION_CANCELED);
                    disconnect(false);
                    if ( this.versionNetworkElement != null && ((VersionNetworkElement)versionNetworkElement).getTopFrame() != null && ((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode()) {                    
                        showDialogLater("CancelledByAdminDuringWizard", new Object[]{msg.getSid(),((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});              
                    } else {
                        showDialogLater("AttachedCancelledByAdmin");
                    }
                } else if ( user.equals(pairModel.getPair().getPeerUser()) &&
                    pairModel.getPair().getPeer() != null &&
                    (peerIp == null || InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(peerIp)) && 
                    msg.getSid().equals(pairModel.getPair().getPeer().getTID())) {
                    // A peer match only shows a dialog; the dialog key is chosen by wizard mode
                    // and then by whether the attached element is a COMetaLightNE.
                    if (((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode()) {
                        showDialogLater("CancelledByAdminDuringWizard", new Object[]{msg.getSid(),((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
                        } else if (pairModel.getAttached() instanceof COMetaLightNE) {
                            showDialogLater("RTCancelledByAdmin");
                        } else {
                            showDialogLater("COCancelledByAdmin");
                        }
                    }
                } catch (UnknownHostException ex){
                }
            }
    }

    public boolean isLocalReconnect() {
        return false;
    }
	
    public boolean isPeerReconnect() {
        return false;
    }

    public void startReconnectTimer(boolean initialDelay) {
        
    }
    public void stopReconnectTimer() {
        
    }
    
    private void showDialogLater(String keySuffix) {
        showDialogLater(keySuffix, null);
    }
    
    private void showDialogLater(final String keySuffix, final Object[] params) {
        // Slot {0} always holds the current date and caller parameters shift up by one; for
        // CancelledDuringWizard, {1} is the TID and {2} the wizard name.
        final Object[] p = new Object[(params == null) ? 1 : (params.length + 1)];
        p[0] = GlobalResources.fullYearFormatDate(new Date());
        if(params != null) {
            System.arraycopy(params, 0, p, 1, params.length);
        }
        // The message is formatted and shown on the Swing event thread; if destroy has run by
        // then, nothing is shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                    String message = MessageFormat.format( GlobalResources.getLocalString( "ConnectionManager.MSG." + keySuffix ), p);
                if ( ConnectionManager.this.versionNetworkElement != null ) {
                    MessageDialog.showToolTip( message + " " , (VersionNetworkElement)versionNetworkElement);
                }
            }
        });
    }
    
       
    public EventTimer getEventTimer() {
        return eventTimer;
    }

    /** add ConnectionStatusListener
     * @param listener Connection status listener
     */    
    public void addConnectionStatusListener( ConnectionStatusListener listener ) {
        if ( this.listenerList != null ) {
            this.listenerList.add(ConnectionStatusListener.class, listener );
        }
    }
    
    /** delete ConnectionStatusListener
     * @param listener ConnectionStatusListener to delete
     */    
    public void removeConnectionStatusListener( ConnectionStatusListener listener ) {
        if ( this.listenerList != null ) {
            this.listenerList.remove(ConnectionStatusListener.class, listener );    
        }
    }
    
    /**
     * Polling thread that compares the time since the last recorded activity with the timeout; its
     * shared fields are guarded by its own monitor.
     */
    private class TimeOuter extends Thread {
        
        /**
         * Checks every ten seconds, so expiry is detected up to ten seconds late.
         */
        private static final int CHECK_INTERVAL = 10000;
        private int timeout = -1;
        private boolean isRun = true;
        private long lastActivity;
        
        private TimeOuter () {
            super ("User idle time monitor");
            start();
        }
        
        public void run () {
            while (isRun) {
                try {
                    // An interrupt only shortens this sleep; the loop keeps running until
                    // stopTimer.
                    sleep(CHECK_INTERVAL);
                } catch (InterruptedException exc) {}
                
                long sleepFinish = System.currentTimeMillis();
                // A visible process window counts as activity, so long-running operations do not
                // trigger the idle timeout.
                if ( ProcessWindow.isWindowVisible() ) {
                    reset();
                }
                
                boolean localExpired = false;
                synchronized (this) {
                    // After expiry nothing in this loop resets lastActivity, so the dialog and
                    // disconnect repeat each cycle until activity is reset or the timeout is set
                    // to -1.
                    localExpired = ((timeout>0) && ((sleepFinish - lastActivity) >= timeout));
                }
            
                // idle time expired: notify the user and disconnect
                if (localExpired) {
                    // The dialog is queued for the Swing thread, while the status, tooltip and
                    // disconnect calls run on this timer thread.
                    showDialogLater("LocalTimeOutExpired");
                    if ( ConnectionManager.this.versionNetworkElement != null ) {  
                        com.dalmetro.pcgui.MessageDialog.clearStatus(ConnectionManager.this.versionNetworkElement.getCommmonNetworkElement());
                        com.dalmetro.pcgui.MessageDialog.showStatus(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, ConnectionManager.this.versionNetworkElement.getCommmonNetworkElement());
                        com.dalmetro.pcgui.MessageDialog.showToolTip(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(), ConnectionManager.this.versionNetworkElement.getCommmonNetworkElement());
                        ConnectionManager.this.versionNetworkElement.initiatedDisconnect();
                    }
                }
            }
        }
        
        /**
         * Resetting first means a newly set timeout counts from now, not from an older activity.
         */
        private synchronized void setLocalTimeout (int newTimeout) {
            reset();
            this.timeout = newTimeout;
        }
        
        private synchronized void reset () {
            lastActivity = System.currentTimeMillis();
        }
        
        private synchronized void stopTimer () {
            isRun = false;
        }
    }

	public void stopPeriodicRefreshTimer()
	{
		getEventTimer().stopPeriodicRefreshTimer();
	}
}
