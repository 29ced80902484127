/*
 * Connects one network element pair to the GUI and reacts to what happens on that connection. It
 * registers itself on the pair model three ways: for connection-status changes, for agent changes
 * and as a client for filtered TL1 autonomous reports. Entering or leaving LOGGED_IN starts or
 * stops an idle-timeout thread and shows localized tooltips, and each change then goes to this
 * manager's own listeners and on to the common connection manager. The attachedCloseForced flag is
 * set before any disconnect this class starts, so the disconnect that follows shows no error
 * message. destroy unhooks it from the model, stops both timers and clears its references.
 */
package com.talnoTec.pcgui;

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
import com.talnoTec.formatter.properties.EQPTProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Session;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.UserLogStatus;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.ListenerList;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class ConnectionManager implements IConnectionManager, ConnectionStatusListener, AgentChangeListener, AutonomousClient
{

    /** Monitors local user inactivity and initiates disconnect after the designated period */
    private TimeOuter timeOuter;
    
    /**
     * Created in the constructor with this manager; every disconnect(boolean) stops its periodic
     * refresh timer, and destroy releases it.
     */
    private EventTimer eventTimer;
    /**
     * Holds ConnectionStatusListener entries only, stored as class/listener pairs; destroy sets it
     * to null, which is why add and remove check for null.
     */
    private ListenerList listenerList;
     
    /** Parent network element */
    private IVersionNetworkElement versionNetworkElement;
    /**
     * Must be a PairModel at runtime, because registering and unregistering cast it to add the
     * status listener and the autonomous client.
     */
    private IPairModel pairModel;
    
    /**
     * True while a disconnect started here is in progress, so the loss of LOGGED_IN that follows
     * shows no error dialog; cleared on the next connect request or successful login.
     */
    private boolean attachedCloseForced;;
    
    public ConnectionManager(IVersionNetworkElement newNetworkElement) 
    {
        versionNetworkElement = newNetworkElement;
        attachedCloseForced = false;
        listenerList = new ListenerList();
        // Only the manager whose element key equals the first element key gets an idle monitor; in
        // every other manager timeOuter stays null and the timeout methods do nothing.
        if( GlobalResources.getFirstElemntkey() != null && GlobalResources.getFirstElemntkey().equals(versionNetworkElement.getKey()))
        {
		    // The TimeOuter constructor starts the thread itself; reset makes now the last
		    // activity time so the idle period starts from creation.
		    timeOuter = new TimeOuter();
		    timeOuter.reset();
        }
        // A null pair model leaves pairModel null and registers nothing.
        setPairModel(versionNetworkElement.getPairModel());
		eventTimer = new EventTimer(this);
    }
    
    IPairModel getPairModel()
    {
    	return pairModel;
    }
    
    /**
     * Called on user activity to push back the idle deadline; it has no effect in a manager
     * without a monitor.
     */
    void resetTimeOuter()
    {
        if(timeOuter != null)
        {
            timeOuter.reset();
        }
    }
    
    private void addThisToPairModel()
    {
        pairModel.addAgentChangeListener(this);
        ((PairModel)pairModel).addConnectionStatusListener(this);
        ((PairModel)pairModel).addAutonomousClient(this);
    }
    
    /**
     * Any NullPointerException raised while unregistering is caught and dropped, so teardown
     * continues.
     */
    private void removeThisFromPairModel()
    {
    	try
    	{
	        if(pairModel != null)
	        {
	            pairModel.removeAgentChangeListener(this);
	            ((PairModel)pairModel).removeConnectionStatusListener(this);
	            ((PairModel)pairModel).removeAutonomousClient(this);
	        }
    	}
    	catch(NullPointerException npe)
    	{
    	}
    }
    
    private void setPairModel(IPairModel newPairModel)
    {
    	// The old model is unregistered only when the new one is null; a non-null model is
    	// registered without that step.
    	if(newPairModel == null)
    	{
    		removeThisFromPairModel();
    	}
    	pairModel = newPairModel;
    	if(pairModel != null)
    	{
    		addThisToPairModel();
    	}
    }

	public void connectAndLoginDirect(ConnectionParameters cp)
	{
		// Passes explicit parameters; the no-argument form passes null to the element instead.
		connectAndLogin(cp);
	}
    public void connectAndLogin()
    {
    	connectAndLogin(null);
    }
    
    private void connectAndLogin(ConnectionParameters cp)
    {
       	// Close serial connection, if it is open
    	if(pairModel != null && pairModel.getPair() != null &&
    			pairModel.getPair().isSerialConnection())
    	{
    		// Only a serial pair connection is closed before connecting; a TCP connection is left
    		// as it is.
    		pairModel.getPair().closeConnection();
    	}

    	versionNetworkElement.connectAndLogin(cp);
        
        // Cleared after the connect request so that losing the new session later is reported
        // normally.
        attachedCloseForced = false;
               
    }
    
    public void disconnectPeer() {}

    public void disconnect(boolean logout)
    {
        // The refresh timer is stopped and the flag set before the model disconnects, so the
        // status change this causes shows no message; logout is passed through unchanged.
        eventTimer.stopPeriodicRefreshTimer();
        attachedCloseForced = true;
		pairModel.disconnect(logout);		
	}
    
    public void disconnect() 
    {
		// The default disconnect also logs out.
		disconnect(true);
	}
    void destroy() 
    {
        // Unregistering first stops further events from arriving while the listeners and timers
        // are being torn down.
        setPairModel(null);
        listenerList.removeAll();
        listenerList = null;
        if(eventTimer != null)
        {
        	eventTimer.destroy();
        	eventTimer = null;
        }
		if(timeOuter != null)
		{
			// stopTimer only clears the run flag, so the thread ends after its current sleep of up
			// to ten seconds.
			timeOuter.stopTimer();
			timeOuter = null;
			
		}
        versionNetworkElement = null;
    }

    public void rebootAttached() 
    {    
    	// Suppresses the disconnect messages when the connection is dropped
        attachedCloseForced = true;
        // Drops the connection without logging out.
        pairModel.disconnect(false);		
	}
    
    public void rebootPeer() {}

    public void changeIP(IPAddress newIP)
    {
    	// Only a TCP pair is handled; for a serial pair the call does nothing, and a pair must
    	// exist.
    	if(pairModel.getPair().isTCPConnection())
    	{
           
    		attachedCloseForced = true;
    		disconnect(false);
    		// The IP change is requested only after the connection has been dropped without
    		// logout.
    		versionNetworkElement.changeIP(newIP);
    	}
    }
    
    public void closeHSL()
    {}
    
    /**
     * Picks messages for a local disconnect that was not forced. In wizard mode it names the TID
     * and the wizard, then leaves the wizard; otherwise SESSION_CANCELED gives AttachedCancelled.
     * Separately, NETWORK_ERROR adds AttachedNetworkError and TIMEOUT_DISCONNECT adds
     * AttachedNotResponding, so a network error during a wizard gives two messages.
     */
    private void handleLocalDisconnect(ConnectionStatusEvent event)
    {
    	if(((VersionNetworkElement) versionNetworkElement).getTopFrame() != null)
    	{
    		if(((VersionNetworkElement) versionNetworkElement).getTopFrame().isWizardMode())
    		{
    			// Inform the user that exit from the wizard was forced
    			showDialogLater("CancelledDuringWizard",
    	    			new Object[] {((TL1NEInterface)event.getSource()).getTID(), ((VersionNetworkElement) versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
    			versionNetworkElement.exitWizardMode();
    		}
    		else if(event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED))
    		{
	    		showDialogLater("AttachedCancelled");
    		}
    	}
		if(event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR))
		{
            showDialogLater("AttachedNetworkError");
		}
		else if(event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT))
		{
			showDialogLater("AttachedNotResponding");
		}
    }
    
    private void closeDialogsForLocalDisconnect()
    {
    	// Get rid of all dialogs
    	// This is done only if the attached side disconnected
        versionNetworkElement.disposeCurrentDialogs();
    }
    /**
     * Acts only for the local element. Messages depend on the flag, but the dialogs are closed and
     * idle monitoring stops in every case.
     */
    private void handleDisconnectEvent(ConnectionStatusEvent event)
	{
        DebugUtil.println("VersionConnectionManager: handleDisconnectEvent " + event, versionNetworkElement.getKey(), 3);
		// If this is a disconnect from the local NE, cleanup the dialogs
		if (((TL1NEInterface)event.getSource()).isLocalNE())
		{
			if (!attachedCloseForced)
			{
				handleLocalDisconnect(event);
			}
			closeDialogsForLocalDisconnect();
			stopLocalTimeoutMonitoring();
		}
	}
    
    public void connectionStatusChanged(ConnectionStatusEvent event) {
    	
    	// Any change away from LOGGED_IN counts as a disconnect; a change into it counts as a
    	// connect. An event with both old and new LOGGED_IN takes only the first branch.
    	if(event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
    		handleDisconnectEvent(event);
    	} 
    	
    	else if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
    		handleConnectEvent(event);
    	}
    	
    	// The array holds class/listener pairs and is walked from the last pair back, so the most
    	// recently added listener hears first; with three listeners (length 6), i is 4, 2, then 0.
    	Object[] listeners = listenerList.getListenerList();
        for(int i = listeners.length-2; i >= 0; i-=2)
        {
            if(listeners[i]==ConnectionStatusListener.class)
            {
                // One listener's exception is printed and does not stop the others.
                try {
					((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
				} catch(Exception e) {
					e.printStackTrace();
				}     
            }
        }
        listeners=null;
    
    	try
    	{
    		// Propagation failures, including unknown statuses, are logged at level 1 and never
    		// reach the event source.
    		propagateEvent(event);
    	}
    	catch(Throwable thr)
    	{ 
    		DebugUtil.printStackTrace(thr, 1);
    	}        	  	
    }
    
    /**
     * Sends a rebuilt event to the common connection manager; when there is none, every status
     * change is treated as nodeDisconnected.
     */
    private void propagateEvent(ConnectionStatusEvent event)
    {        
        ConnectionStatusEvent comEvent = convertComConnectionStatusEventToCom(event);
        
        if(versionNetworkElement.getCommonConnectionManager() != null)
        {
        	versionNetworkElement.getCommonConnectionManager().connectionStatusChanged(comEvent);
        }
        else
        {
        	versionNetworkElement.nodeDisconnected();
        }
    }
    
    /**
     * The rebuilt event has the TID string as its source instead of the TL1 interface.
     */
    private ConnectionStatusEvent convertComConnectionStatusEventToCom(ConnectionStatusEvent event)
    {
        NEConnectionStatus newStatus = convertNEConnectionStatusToCom(event.getNewStatus());
        NEConnectionStatus oldStatus = convertNEConnectionStatusToCom(event.getOldStatus());
        String tid = ((TL1NEInterface)event.getSource()).getTID();
        
        ConnectionStatusEvent comEvent = new ConnectionStatusEvent(tid, oldStatus, newStatus);
        
        return comEvent;
    }
    
    /**
     * Each of the seven listed statuses maps to the same constant; any other value throws
     * RuntimeException, which connectionStatusChanged catches and logs.
     */
    private NEConnectionStatus convertNEConnectionStatusToCom(NEConnectionStatus status)
    {
        if(status == NEConnectionStatus.LOGGED_IN)
        {
            return NEConnectionStatus.LOGGED_IN;
        }
        if(status == NEConnectionStatus.LOGIN_FAILED)
        {
            return NEConnectionStatus.LOGIN_FAILED;
        }
        if(status == NEConnectionStatus.NETWORK_ERROR)
        {
            return NEConnectionStatus.NETWORK_ERROR;
        }
        if(status == NEConnectionStatus.NETWORK_OK)
        {
            return NEConnectionStatus.NETWORK_OK;
        }
        if(status == NEConnectionStatus.NOT_CONNECTED)
        {
            return NEConnectionStatus.NOT_CONNECTED;
        }
        if(status == NEConnectionStatus.SESSION_CANCELED)
        {
            return NEConnectionStatus.SESSION_CANCELED;
        }
        if(status == NEConnectionStatus.TIMEOUT_DISCONNECT)
        {
            return NEConnectionStatus.TIMEOUT_DISCONNECT;
        }
        throw new RuntimeException("Unexpected NEConnectionStatus");
        
    }

    
    /**
     * Only a login on the local element starts idle monitoring.
     */
    private void handleConnectEvent(ConnectionStatusEvent event)
	{
		// Start timeout timer
		if(((TL1NEInterface)event.getSource()).isLocalNE())
		{
			handleLocalConnect(event);
		}
	}
    
	private void handleLocalConnect(ConnectionStatusEvent event)
	{
		attachedCloseForced = false;
		startLocalTimeoutMonitoring();
	}
	/**
	 * setLocalTimeout also resets the last activity time, so each call restarts the idle period
	 * from now.
	 */
	private void startLocalTimeoutMonitoring()
	{
		int timeout = versionNetworkElement.getTimeOutMinutes();
		if(timeOuter != null)
        {
            timeOuter.setLocalTimeout(timeout);
        }
	}
	private void stopLocalTimeoutMonitoring()
	{
		if(timeOuter != null)
        {
			// A timeout of -1 disables expiry, because the check needs a timeout above zero.
			timeOuter.setLocalTimeout(-1);
        }
	}
    public void agentChanged(AgentChangeEvent evt)
    {
        // Activity on the attached element restarts the idle timeout
        if(evt.getSource()instanceof Session) 
        {
            Session session = (Session) evt.getSource();
            if(session.getMetaLightNE().isAttached())
            {
            	// Restarts the idle period only for sessions of the attached element; other
            	// sources are ignored.
            	startLocalTimeoutMonitoring();
            }
        }                    
    }
    
    /**
     * True only when the attached session has a custom privilege, the report is DBCHG, the
     * uppercased command contains the CAP modifier, the AIDs equal the session's cap AID, and the
     * command contains the ED or DLT verb. All of these are substring tests. An attached element
     * with a session must exist.
     */
    private boolean isCurrentCapUserDeleted(TL1Autonomous msg)
    {	
		SessionPrivilegeInstance sessionPrivilege = this.getPairModel().getAttached().getISession().
																	getSessionPrivilege();
		if(sessionPrivilege != null &&  sessionPrivilege.getIsCustom() && msg.getReport() == AutonomousReport.DBCHG)
		{
			String cmd = ((String)msg.getLine().
					getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if (cmd.indexOf(CommandModifier.CAP.toString()) >= 0)  
			{	
				String capAid = ((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
				if (capAid != null && capAid.equals(sessionPrivilege.getCapAid()))
				{
					if(cmd.contains(CommandVerb.ED.toString()) || cmd.contains(CommandVerb.DLT.toString()))
					{
						return true;
					}
				}
			}
			
		}
		return false;
    }
    
    /**
     * Lets SW reports, SWUPG reports, the CAP change detected above, and USER reports whose log
     * status is FRCDLOGOUT or TIMEOUT reach notifyNewAutonomous; the CAP test runs for every
     * report that is not SW.
     */
    public boolean accept(TL1Autonomous a)
    {
    	return(a.getReport() == AutonomousReport.SW || 
    			isCurrentCapUserDeleted(a) || a.getReport() == AutonomousReport.SWUPG || 
    			(a.getReport() == AutonomousReport.USER 
            	 && (a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.FRCDLOGOUT 
    	         || a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.TIMEOUT)));
    }
    
    /**
     * The branches follow the order used in accept, and the final branch handles the USER reports.
     * Any exception is printed with the report and its line.
     */
    public void notifyNewAutonomous(TL1Autonomous a)
    {
    	try
    	{
	        if(a.getReport() == AutonomousReport.SW)
	        {
	            CAid aid = (CAid)a.getLine().getPropertyValue(EQPTProperty.REPT_ACT_EQPT);
	            // Only a switch to SDU 1 or 2 acts. The report is local when its sid equals the
	            // attached TID; any other sid is treated as the peer.
	            if(aid == EQPTAid.SDU(1) || aid == EQPTAid.SDU(2))
	            {
	            	boolean local = pairModel.getAttached() != null && 
	            					a.getSid().equals(pairModel.getAttached().getTID());
	                if(local)
	                {
	                    showDialogLater("AttachedSO");
	                    rebootAttached();
	                }
	                else
	                {
	                    showDialogLater("PeerSO");
	                    rebootPeer();
	                }
	            }
	        }
	        else if(a.getReport() == AutonomousReport.SWUPG)
	        {
		        String descr;
		        try
		        {
		            Object objDesc = a.getLine().getPropertyValue(SWUpgradeProperty.REPT_DESCRIPTION) ;
		            // An SWUPG report without a description is ignored.
		            if(objDesc != null)
		            {
		                descr = (String)objDesc;
		            }
		            else
		            {
		            	return;
		            }
		            
		            if(descr != null)
		            {
			            // The two prefixes exclude each other, so at most one branch below runs.
			            boolean so = descr.startsWith("/* INVOKE-SWITCHOVER");
			            boolean boot = descr.startsWith("/* INVOKE-REBOOT");
			            if(boot || so)
			            {
			            	// Local and peer are tested separately; a sid that matches neither
			            	// causes no action.
			            	boolean local = pairModel.getAttached() != null && 
			    					        a.getSid().equals(pairModel.getAttached().getTID());
			            	boolean peer = pairModel.getPeer() != null && 
						                   a.getSid().equals(pairModel.getPeer().getTID());
			            	
				            if(so && local)
				            {
				                // The attached connection is dropped first, then the switchover
				                // message is queued.
				                rebootAttached();
				                showDialogLater("AttachedInvokeSO");
				            }
				            else if(so && peer)
				            {
				                ((VersionNetworkElement) versionNetworkElement).getTopFrame().navigate(((PairModel)pairModel).getTreeModel().getConfigScreenModel(
				                                                (MetaLightNE) pairModel.getPair().getAttached(), SystemModel.class));
				                // Before the peer reboots, the view is moved to the system config
				                // screen of the attached element.
				                rebootPeer();
				                showDialogLater("PeerInvokeSO");				                
				            }
				            else if(boot && local)
				            {
				                rebootAttached();
				                showDialogLater("AttachedInvokeBoot");
				            }
				            else if(boot && peer)
				            {
				                ((VersionNetworkElement) versionNetworkElement).getTopFrame().navigate(((PairModel)pairModel).getTreeModel().getConfigScreenModel(
				                        (MetaLightNE) ((PairModel)pairModel).getPair().getAttached(), SystemModel.class));
				                rebootPeer();
				                showDialogLater("PeerInvokeBoot");
				            }
			            }
		            }
		        }
		        catch(Exception e)
		        {
		            // A failure here is printed, and the outer handler is skipped.
		            System.out.println("ConnectionManager.notifyNewAutonomous() " + a.toString() + " " +a.getReport() + " " + a.getLine());
		        }
	        }
	        else if(isCurrentCapUserDeleted(a))
	        {
	            // Shows a notification dialog at once as well as the tooltip, then drops the
	            // attached connection without logout.
	            String message = GlobalResources.getLocalString("ConnectionManager.MSG.CapUserChanged");
	            MessageDialog.showNotificationDialog(message);
	            if(versionNetworkElement != null)
	            {
	                MessageDialog.showToolTip(message + " ",(VersionNetworkElement) versionNetworkElement);                
	            }
	            rebootAttached();
	        }
	        else
	        {		        
		        String user = (String)a.getLine().getPropertyValue(SecurityProperty.UID);
		        
		        String attIp = null;
		        String peerIp = null;
		        // IPs are read only from elements that support USER_CHANNEL; a null IP skips the
		        // IP check below.
		        if(pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.USER_CHANNEL))
		        {
		            attIp = (String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
		        }
		        if(pairModel.getPeer() != null && pairModel.getPeer().isSupported(SupportItem.USER_CHANNEL))
		        {
		            peerIp = (String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
	                // A "-PEER" suffix is cut off, for example "<ip>-PEER" becomes "<ip>"; because
	                // index must be above zero, a value that starts with "-PEER" is kept as it is.
	                int index = peerIp == null ? -1 : peerIp.indexOf("-PEER");
	                if(index > 0)
	                {
	                    // special remove -Peer from IPAddress
	                    peerIp = peerIp.substring(0, index);
	                }
		        }
		        try {
			        // Matches the attached session by user, by IP (null, the session CID or the
			        // local host address) and by TID.
			        if(user.equals(pairModel.getPair().getAttachedUser()) &&
			           pairModel.getPair().getAttached() != null &&
			           (attIp == null 
			               || pairModel.getPair().getAttached().getISession().getCID().equals(attIp) 
			               ||InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase( attIp)) &&
			           a.getSid().equals(pairModel.getPair().getAttached().getTID()))
			        {
			        	// disconnect(false) sets attachedCloseForced, so the generic cancel
			        	// message is suppressed and one of the admin-cancel messages below is
			        	// shown instead.
			        	pairModel.getPair().getAttached().getInterface().setConnStatus(NEConnectionStatus.SESSION_CANCELED);
			            disconnect(false);
			            if(versionNetworkElement != null && ((VersionNetworkElement) versionNetworkElement).getTopFrame() != null &&
			            		((VersionNetworkElement) versionNetworkElement).getTopFrame().isWizardMode())
			            {
			    			// Inform the user why exit from the wizard was forced
			            	showDialogLater("CancelledByAdminDuringWizard", new Object[] {a.getSid(), ((VersionNetworkElement) versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
			            }
			            else
			            {
			            	showDialogLater("AttachedCancelledByAdmin");
			            }
			        }
			        else if(user.equals(pairModel.getPair().getPeerUser()) &&
					           pairModel.getPair().getPeer() != null &&
					           (peerIp == null 
					               ||InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase( peerIp)) &&
					           a.getSid().equals(pairModel.getPair().getPeer().getTID()))
			        {
			            if(((VersionNetworkElement) versionNetworkElement).getTopFrame().isWizardMode())
			            {
			            	showDialogLater("CancelledByAdminDuringWizard", new Object[] {a.getSid(), ((VersionNetworkElement) versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
			            }
			            else if(pairModel.getAttached() instanceof COMetaLightNE)
			            {
			                showDialogLater("RTCancelledByAdmin");			            	
			            }
			            else
			            {
			            	showDialogLater("COCancelledByAdmin");
			            }
			        }
		        } catch(UnknownHostException e) {
		        	// Ignored
		        }
	        }
    	}
        catch(Exception e)
        {
            System.out.println("ConnectionManager.notifyNewAutonomous() " + a.toString() + " " +a.getReport() + " " + a.getLine());
        }
    }
    
    public boolean isPeerReconnect()
    {
        // Always reports that no reconnect is pending; the local variant below does the same.
        return false;
    }

    public boolean isLocalReconnect() 
    {
        return false;
    }
    
    /////////////////////////////////////////////////////////////////
    //                      UTILITES                               //              
    /////////////////////////////////////////////////////////////////
    
    private void showDialogLater(String keySuffix)
    {
    	showDialogLater(keySuffix, null);
    }
    
    /**
     * Shifts the caller's arguments by one: {0} is the current date and time.
     * ("CancelledDuringWizard", {tid, name}) gives {date, tid, name}. The date is taken at call
     * time, but formatting and display happen later on the Swing event thread.
     */
    private void showDialogLater(String keySuffix, Object[] params)
    {
    	final Object[] p = new Object[params == null ? 1 : params.length + 1];
    	p[0] = GlobalResources.fullYearFormatDate(new Date());
    	if(params != null)
    	{
    		System.arraycopy(params, 0, p, 1, params.length);
    	}
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
            	String message = MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.MSG." + keySuffix), p);
                // destroy may have cleared the element before this runs; in that case nothing is
                // shown.
                if(versionNetworkElement != null)
                {
                    MessageDialog.showToolTip(message + " ",(VersionNetworkElement)versionNetworkElement);                
                }
            }
        });
    }
    	
    /**
     * Polls every ten seconds. The idle period has expired when the timeout is above zero and the
     * time since the last activity has reached it. A visible ProcessWindow counts as activity.
     */
    private class TimeOuter extends Thread 
    {
        private static final int CHECK_INTERVAL = 10000;
        private int timeout = -1;
        private boolean isRun = true;        
        
        private long lastActivity;
        
        private TimeOuter()
        {
            super("User idle time monitor");
            start();
        }
        
        public void run()
        {
            while(isRun)
            {
                try {
					// An interrupt only ends the sleep early; the loop keeps running while isRun
					// is true.
					sleep(CHECK_INTERVAL);
				} catch (InterruptedException exc) {}
                long sleepFinish = System.currentTimeMillis();
                
                if(ProcessWindow.isWindowVisible()) 
                {
                    reset();
                }
                
                boolean localExpired = false;
                // Read under the lock because setLocalTimeout and reset are called from other
                // threads.
                synchronized (this) 
                {
                    localExpired = timeout > 0 && sleepFinish - lastActivity >= timeout;                    
                }
                
                if(localExpired)
                {
                    showDialogLater("LocalTimeOutExpired");
                    // Status updates and the disconnect run only while the element reference has
                    // not been cleared by destroy.
                    if(versionNetworkElement != null)
                	{
                		com.dalmetro.pcgui.MessageDialog.clearStatus(versionNetworkElement.getCommmonNetworkElement());
                		com.dalmetro.pcgui.MessageDialog.showStatus(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, versionNetworkElement.getCommmonNetworkElement());
                		com.dalmetro.pcgui.MessageDialog.showToolTip(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(), versionNetworkElement.getCommmonNetworkElement());
                		versionNetworkElement.initiatedDisconnect();
                	}
                }
            }
        }
        
        /**
         * Resets the activity time and stores the new timeout under one lock, so the next check
         * cannot see the new timeout with an old activity time.
         */
        private synchronized void setLocalTimeout(int newTimeout)
        {
            reset();
            timeout = newTimeout;
        }
                       
        // Called when the user was active
        private synchronized void reset()
        {
            lastActivity = System.currentTimeMillis();            
        }
        
        private synchronized void stopTimer()
        {
        	isRun = false;
        }
    }

    public EventTimer getEventTimer() 
	{
	    return eventTimer;
	}
    
	public void addConnectionStatusListener(ConnectionStatusListener listener)
    {
    	// Calls after destroy are ignored, since listenerList is null by then.
    	if(listenerList != null)
    	{
	        listenerList.add(ConnectionStatusListener.class, listener);
    	}
    }
    
    public void removeConnectionStatusListener(ConnectionStatusListener listener)
    {
    	if(listenerList != null)
    	{
    		listenerList.remove(ConnectionStatusListener.class, listener);
    	}
    }

    public void stopPeriodicRefreshTimer()
    {
    	// Delegates to the event timer, the same one disconnect(boolean) stops.
    	getEventTimer().stopPeriodicRefreshTimer();
    }

    public void startReconnectTimer(boolean initialDelay)
	{
		// Not used here
	}

	public void stopReconnectTimer()
	{
		// Not used here
	}

	
	 
}
