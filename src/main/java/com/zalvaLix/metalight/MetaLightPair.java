/*
 * Manages one TL1 connection to a network element and the MetaLightNE model built on it, acting as
 * a pair whose peer side is always empty. The constructor wraps the given network interface in a
 * TL1NEInterface and registers itself for that interface's status events. createMetaLightNe or
 * reconnect then logs in, checks password expiry, queries version, revision, features and card
 * type, and builds a COMetaLightNE that is refreshed before it is returned. Status events are
 * forwarded to registered listeners, and the NE is torn down once the login is lost. Alarms
 * reported by the NE are diffed into a local list and mirrored into the global AlarmsManager.
 * Disconnect and close calls made on the Swing event thread are re-posted to the element's TL1
 * worker thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.tl1.TL1TCPInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MLVersionUtil;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.EditPassword;
import com.zalvaLix.formatter.properties.EquipmentProperty;
import com.zalvaLix.formatter.properties.SWUpgradeProperty;
import com.zalvaLix.formatter.properties.SecurityProperty;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.pcgui.ExcHandler;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.TL1VersionSupport;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.VersionSupport;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.MetaAssistPrs;
import com.zalvaLix.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Serves as the pair model, the alarm container, the listener for its own interface's status and
 * the periodic refresh target, all for a single attached NE.
 */
public class MetaLightPair implements IMetaLightPair, AlarmsContainer,
		ConnectionStatusListener, RefreshHandler {

	/** The ListenerList instance to hold all registered listeners for this class. */
	private ListenerList listenerList;

	/** The network interface used to communicate with the pair. */
	private TL1NetworkInterface tL1NetworkInterface;

	/** The network interface used to communicate with the pair - through objects of type TL1Interface */
	private TL1NEInterface tL1NEInterface;
	
	/** A flag stating whether the pair represents an expired NE user. */
	private boolean isNeUserExpired = false; 

	/** A flag stating whether the pair has version mismatch. */
	private boolean isTl1VerMismatch = false; 
	
	/** The MetaLightNe that is associated with the first NE */
	private MetaLightNE metaLightNe;
	
	/** The user used to attach. */
	private String attachedUser;
	/** The password used to attach. */
	private String attachedPassword;
	
	
	/** A list of the AlarmCondition instances reported for this pair. */
	private List alarms;

	/** The HSL Density retrieved from the Pair. */
	private Integer hslDensity;
	
	/**
	 * Supplies the TL1 worker thread used to move work off the event thread, the key used in debug
	 * output and alarm bookkeeping, and the connection manager whose reconnect timer is stopped
	 * after login.
	 */
	private IVersionNetworkElement versionNetworkElement;
	
	/**
	 * Create a new MetaLightPair instance for the given NE interface.
	 * @param iface - the NE interface to be used for communicating with the pair.
	 * @param newVersionNetworkElement the network element this pair belongs to.
	 */
	public MetaLightPair(TL1NetworkInterface iface, ConnectionLogger logger, IVersionNetworkElement newVersionNetworkElement) {
		// The raw network interface is kept so the connection-type getters can inspect its
		// concrete class.
		tL1NetworkInterface = iface;
		versionNetworkElement = newVersionNetworkElement;
		
        alarms = new ArrayList();
        listenerList = new ListenerList();
        // The TL1NEInterface is built only when the interface, the logger and the element are all
        // non-null; otherwise tL1NEInterface stays null and the methods below that dereference it
        // will fail.
        if ((tL1NetworkInterface != null) && (logger != null) && (versionNetworkElement != null)){
            tL1NEInterface = new TL1NEInterface(tL1NetworkInterface, logger, versionNetworkElement);
            // Registering here lets connectionStatusChanged forward events and destroy the NE when
            // the login drops.
            tL1NEInterface.addConnectionStatusListener(this);
        }
    }
	
	// The TL1Interface Methods Handlers
	
	public void addTL1ActivityListener(TL1ActivityListener l) {
		// Delegates straight to the NE interface, so it requires the constructor to have created
		// one.
		tL1NEInterface.addTL1ActivityListener(l);
	}

	public void removeTL1ActivityListener(TL1ActivityListener l) {
		tL1NEInterface.removeTL1ActivityListener(l);
	}
    public void setAnimator(Animator animator) {
        tL1NEInterface.setAnimator(animator);
    }

    /**
     * Get the name of the serial port used to connect to the Metalight NE.
     * @return the name of the serial port; or null if the connection is established through some other interface.
     */
    public String getConnectionPort() { 
        // Only serial connections have a port; every other interface type yields null.
        return (tL1NetworkInterface instanceof TL1SerialInterface) ? ((TL1SerialInterface)tL1NetworkInterface).getPortName() : null;
    }

    /**
     * Get the craft rate used by the serial port used to connect to the Metalight NE.
     * @return the craft rate; or null if the connection is established through some other interface.
     */
    public CraftRate getCraftRate() {
        return (tL1NetworkInterface instanceof TL1SerialInterface) ? ((TL1SerialInterface)tL1NetworkInterface).getCraftRate() : null;
    }

    /**
     * Get the IP address used to connect to the Metalight NE.
     * @return the IP address; or null if the connection is established through some other interface.
     */
    public IPAddress getConnectionIP() {
        return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostIP() : null;
    }

    /**
     * Get a flag stating whether a DNS host name is used for connecting.
     * @return true if a TCP connection with a host name is used, false otherwise.
     */
    public boolean isDNSNameUsed() {
    	// True only for a TCP interface that holds a non-null host name; an address-only TCP
    	// connection yields false.
    	return (tL1NetworkInterface instanceof TL1TCPInterface) && (((TL1TCPInterface)tL1NetworkInterface).getHostName() != null);
    }

    /**
     * Get the DNS host name used to connect to the Metalight NE.
     * @return the host name; or null if the connection is established through some other interface.
     */
    public String getConnectionName() { 
        return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostName() : null;
    }

    /**
     * Get the name of the remote host the TCP connection goes to.
     * @return the host name; or null if the connection is established through some other interface.
     */
    public String getConnectionRemote() {
        return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostName() : null;
    }

    /**
     * Get the address used for connecting to the NE: the serial port name, or the host address
     * for TCP and file connections.
     * @return the address; or null if the connection is established using some other method.
     */
    public String getConnectionAddress() { 
        // Picks the address by interface type: the port name for serial, and the host address for
        // TCP and file interfaces; any other type leaves null.
        String ret =null;
    	if  (tL1NetworkInterface instanceof TL1SerialInterface) ret = ((TL1SerialInterface)tL1NetworkInterface).getPortName();
    	else if(tL1NetworkInterface instanceof TL1TCPInterface) ret = ((TL1TCPInterface)tL1NetworkInterface).getHostAddress();
    	else if(tL1NetworkInterface instanceof TL1FileInterface) ret =  ((TL1FileInterface)tL1NetworkInterface).getHostAddress();


        return ret;
    }

    /**
	 * Execute a raw TL1 command if logged in.
	 * @return the response; or null if not logged in.
	 */
	public String executeRawTL1Command(String command) {
		// Commands are sent only in the LOGGED_IN state, so a null result tells the caller that
		// nothing was sent.
		if(tL1NEInterface.getConnectionStatus() ==NEConnectionStatus.LOGGED_IN)
		{
			return tL1NEInterface.directExecuteCommand(command);
		}
		else
		{
			return null; 
		}
	}
	
    /**
	 * Execute a raw TL1 command with the given timeouts if logged in.
	 * @return the response; or null if not logged in.
	 **/
	public String executeRawTL1Command(String command, int[] timeouts)
	{
		if(tL1NEInterface.getConnectionStatus() ==NEConnectionStatus.LOGGED_IN)
		{
			// Same as the single-argument form, but the timeouts array is passed through unchanged
			// to the NE interface.
			return tL1NEInterface.directExecuteCommand(command, timeouts);
		}
		else
		{
			return null; 
		}
	}

	public String getPeerUser()
	{
		// This pair has no peer, so the peer credentials are always empty strings.
		return "";
	}
	
	public String getPeerPassword()
	{
		return "";
	}
	
	public String getAttachedUser()
	{
		// Holds the credentials last set by createMetaLightNe, reconnect or a password edit.
		return this.attachedUser;
	}
	
	public String getAttachedPassword()
	{
		return this.attachedPassword;
	}
	
	public void disconnect(final boolean logout){
        DebugUtil.println("MetaLightPair :: disconnect started");
        // When called on the Swing event thread, the same call is queued on the TL1 worker and
        // this invocation returns at once, so the TL1 exchange runs off the UI thread.
        if (SwingUtilities.isEventDispatchThread()){
        	versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() { disconnect(logout); }
            });
            return;
        }
        //if we have some remote access, logout from SDU
        InternalSoftwareException logoutExc = null;
        try {
        	// Logout is attempted only when it was requested and the interface reports LOGGED_IN;
        	// otherwise only the close below runs.
        	if(logout && tL1NEInterface!=null && tL1NEInterface.getConnectionStatus()!=null && tL1NEInterface.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)){
        		// For SDU remote access while the selected tree node is the second CO, the logout
        		// targets the SDU other than the detected one: a detected SDU-1 logs out SDU-2,
        		// and any other name logs out SDU-1.
        		if ((tL1NEInterface.isSDURemoteAccess()) && (GlobalResources.getCommonLinksTreePanel().getSecondCO()!=null) && (GlobalResources.getCommonLinksTreePanel().getSecondCO().equals(GlobalResources.getCommonLinksTreePanel().getSelectedNode()))){
		    		if(getAttached().getIDetectedSDU().getDetectedSDUName().equals("SDU-1"))
		    			tL1NEInterface.logout("SDU-2");
		    		else tL1NEInterface.logout("SDU-1");
		    	}
        		else tL1NEInterface.logout();
        	}
		} catch (TL1ErrorException exc) {
			// A PLNA error on logout is ignored.
			if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA) logoutExc = new InternalSoftwareException("Failed to logout from attached: " + exc);
		}catch(Exception exc){
			// Non-TL1 failures during logout are only printed, so they never stop the close below.
			exc.printStackTrace();
		}
		// The interface is closed even when logout failed, so a TL1 error never leaves the
		// connection open.
		try{
			if(tL1NEInterface!=null){
				tL1NEInterface.close();
			}
			DebugUtil.println("MetaLightPair::disconnect -  tL1NEInterface.close()");
		} catch (Exception exc) {
			DebugUtil.println("MetaLightPair::disconnect - Exception :: " );
			exc.printStackTrace();
		}
		// A TL1 logout error other than PLNA is rethrown only after the close has run.
		if (logoutExc != null) throw logoutExc;
	}

    public void closeAttached(final boolean logout) {
    	// Like disconnect, re-posts itself to the TL1 worker when called on the event thread.
    	DebugUtil.println("MetaLightPair::closeAttached",versionNetworkElement.getKey(),1);	
    	if (SwingUtilities.isEventDispatchThread()){
    		versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() { closeAttached(logout); }
            });
            return;
        }
        
        // With logout requested, only a logout is attempted and any failure is swallowed; the
        // close branch runs only when logout is false.
        if (logout) {
        try { tL1NEInterface.logout(); } 
        catch (Exception exc)
        {} 
        }
        else tL1NEInterface.close();  
    }
    
    /**
     * After the move to the worker thread there is nothing more to do, because this pair never has
     * a peer connection.
     */
    public void closePeer(final boolean logout) {
        if (SwingUtilities.isEventDispatchThread()){
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() { closePeer(logout); }
            });
            return;
        }
        
    }

    
    /**
     * Applies only to TCP interfaces; for any other type the new address is ignored.
     */
    public void setIPAddress(IPAddress newIPAddress) {
        if  (tL1NetworkInterface instanceof TL1TCPInterface) {
            ((TL1TCPInterface)tL1NetworkInterface).setHostParams(newIPAddress.toString());
        }
    }

    /**
     * Applies only to serial interfaces; other types ignore the rate.
     */
    public void setCraftRate(CraftRate newRate) {
        if (tL1NetworkInterface instanceof TL1SerialInterface ) 
            ((TL1SerialInterface)tL1NetworkInterface).setCraftRate(newRate);
    }
    
    public TL1NEInterface getTL1NEInterface()
    {
    	return this.tL1NEInterface;
    }
    
    
    /**
     * Reports the interface status only while the current NE is the CO view; with no NE, or any
     * other NE type, it returns null.
     */
    public NEConnectionStatus getCOStatus() {
        ICOMetaLightNE co = getCO();
        if (co != null && co == metaLightNe)
            return tL1NEInterface.getConnectionStatus();
        else
            return null;
    }
    
    public NEConnectionStatus getRTStatus() {
        // getRT always returns null, so this always returns null.
        MetaLightNE rt = getRT();
        if (rt != null && rt == metaLightNe)
            return tL1NEInterface.getConnectionStatus();
        else
            return null;
    }
    
    public NEConnectionStatus getPeerStatus() {
        // No peer exists, so the peer is always reported as not connected.
        return (NEConnectionStatus.NOT_CONNECTED);
    }
    
    public NEConnectionStatus getPeerStatus(IMetaLightNE other) {
        // The argument is ignored; the status of the single attached interface is returned.
        return tL1NEInterface.getConnectionStatus();
    }
    
    public NEConnectionStatus getAttachedStatus() {
        return tL1NEInterface.getConnectionStatus();
    }
    
    /**
     * Stores the given credentials before the NE is built so that later reconnects can reuse them;
     * the result is null when the NE user's password has expired.
     */
    public MetaLightNE createMetaLightNe(String a_user, String a_pass){
    	attachedUser = a_user;
    	attachedPassword = a_pass;
    	this.metaLightNe = createMetaLightNE(tL1NEInterface, a_user, a_pass);
    	// With automatic connection, the stored credentials are replaced by those the interface
    	// actually holds after login.
    	if (versionNetworkElement.getAutomaticConnection()) {
        	this.attachedUser= tL1NEInterface.getUser(); 
        	this.attachedPassword = tL1NEInterface.getPassword();
        }
    	return metaLightNe;
    }
    
    public boolean isAttached() {
        // The single NE of this pair always counts as the attached side.
        return true;
    }
    
    
    /**
     * Rebuilds the NE from the stored credentials; it is meant to be called again until the NE
     * becomes reachable.
     */
    public void reconnect() {
        DebugUtil.println("MetaLightPair: reconnect (Attached) ... "
                + "(net_iface.isConnected() = " + tL1NetworkInterface.isConnected() + ")",versionNetworkElement.getKey(),2);
        try {
            DebugUtil.println("MetaLightPair: Calling createNE (Attached) ... ",versionNetworkElement.getKey(),2);
            // When launched from EMS, the stored password is replaced by the CO password of the
            // MetaAssistPrs account, if one is found.
            if(((VersionNetworkElement)versionNetworkElement).getTopFrame().isEMSLaunch()){
            MetaAssistPrs prs = new MetaAssistPrs();
            if(prs.getMaAccount()!=null){
            	attachedPassword = prs.getMaAccount().getPasswordCo();
            	DebugUtil.println("MetaLightPair: file found",versionNetworkElement.getKey(),2);
            }
            }
            metaLightNe = createMetaLightNE(tL1NEInterface, attachedUser, attachedPassword);
            DebugUtil.println("MetaLightPair: reconnect (Attached): OK",versionNetworkElement.getKey(),2);
        } catch (CommunicationException exc) {
            DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet",versionNetworkElement.getKey(),2);
        } catch (Exception exc) {
        	// Any other failure is printed and also leaves metaLightNe unchanged.
        	exc.printStackTrace();
        }
        
    }
    
    /**
     * Order matters: connect, log in, check password expiry, then read version first, because
     * revision, features and card type are each chosen through a ProductSupport built from that
     * version.
     */
    private MetaLightNE createMetaLightNE(TL1NEInterface iface, String user, String passwd){
        MetaLightNE ne = null;
        
        // for every TL1NEInterface that we work with other than the 
    			// TL1NEInterface that created by the constructor, we remove any information related to 
    			// the new NE from the interface's buffer and removing the MetaLightPair listener
    			// from the TL1NEInterface in order to allow only a single MetaLightNE to operate with that interface
        iface.clearEventBuffer();
        // Removing before adding leaves this pair registered once, even when the method runs again
        // on the same interface.
        iface.removeConnectionSttausListener(this);
        iface.addConnectionStatusListener(this);
        
            // An interface that is connected but not logged in goes straight to login.
            if (!iface.isConnected()) iface.reconnect();
            
            if (iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
            		iface.login(user, passwd);
        		// After a successful login the connection manager's reconnect timer is stopped so
        		// it does not fire against a live session.
        		if (versionNetworkElement != null && (((VersionNetworkElement)versionNetworkElement)).getConnectionManager() != null){
        			((VersionNetworkElement)versionNetworkElement).getConnectionManager().stopReconnectTimer();
            	}
            }
            
        String rev = null;
        String tl1Ver = null;
        NodeConfig cfg = null;
        MLVersion mlVer = null;
        String feat = null;
        CardType sduType = null;
        
        try{
        	// If the NE user's password has expired, no NE is built; null is returned and
        	// isNeUserExpired stays true for the caller to check.
        	isNeUserExpired = isPasswordExpired(iface);
        	if(isNeUserExpired)
        	{
        		return null;
        	}
            mlVer = retrieveVersion(iface);
            String[] response = retrieveRevision(mlVer, iface);
            rev = response[0];
            tl1Ver = response[1];
            feat = retrieveFeatures(mlVer, iface);
            sduType = retrieveCType(mlVer, iface);
            DebugUtil.println("MetaLightPair mlVer: " + mlVer + " rev: " + rev + " tl1Ver: " + tl1Ver + " feat: " + feat + " sduType: " + sduType);
            
        } catch (RuntimeException exc) {
            DebugUtil.printStackTrace(exc, 2);
            iface.close();
            iface.clearEventBuffer();
            throw exc;
        }
        catch (Exception e){
        	// Checked exceptions are only printed, and building continues with whichever values
        	// were read before the failure.
        	e.printStackTrace();
        }
        
        // An unsupported software revision closes the session and raises
        // UnsupportedVersionException together with the current release.
        if (!VersionSupport.isSupportedVersion(rev)) {
            iface.close();
            iface.clearEventBuffer();
            throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), null, false);
        }
       
        // hslDensity was set as a side effect of retrieveFeatures, so it must be read before this
        // constructor call; tl1Ver is null whenever the revision came from the RTRV-REV path.
        ne = new COMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver, hslDensity);
        // The chassis string comes from the first matching model check, tested in the order 50,
        // 1000, 2300, 100; if none matches, it falls back to "50".
        final String chassis;
        if(((COMetaLightNE)ne).getProductSupport().isModel50()){
        	chassis="50";
        }     
        else if(((COMetaLightNE)ne).getProductSupport().isModel1000()){
        	chassis="1000"; 
        }
        else if(((COMetaLightNE)ne).getProductSupport().isModel2300()){
        	chassis="2000"; 
        }
        else if(((COMetaLightNE)ne).getProductSupport().isModel100()){
        	chassis="100"; 
        }
        else{
        	chassis="50"; 
        }
        versionNetworkElement.setCommonNetworkElementProductNeModel(((COMetaLightNE)ne).getModel().toString(),chassis);
        
        // Non-standard reports are enabled before the first refresh; if the refresh fails, the NE
        // and its alarms are destroyed.
        try {
            ne.allowNonStandardReports();
            ne.refresh();
        } catch (RuntimeException exc) {
            destroyNE(ne);
            // The interface is closed after a failed refresh only when the NE is not reached
            // through remote access.
            if (ne.isRemoteAccess() == false){
                iface.close();
                iface.clearEventBuffer();
            }
            throw exc;
        }
        
        // The mismatch flag is reset on every build and set only when the product supports TL1
        // version reporting and the reported TL1 version is not in the supported list.
        this.isTl1VerMismatch = false;
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (ps.isSupported(SupportItem.TL1_VER)) {
    		if (!TL1VersionSupport.isSupportedVersion(getModel(mlVer), tl1Ver)){
    			this.isTl1VerMismatch = true;
    		}
    	}				
		// The version is logged only after the NE has been built and refreshed successfully.
		ne.updateVersionToMetaLIGHTLog();
        return ne;
    }
    public void createMetaLightNEDetectedSDU(){
    	 try {
		// Logs into the detected SDU only when the product supports dual SDU and the system
		// reports both dual SDU and an SDU mate; any failure is printed and ignored.
		if(this.metaLightNe.getProductSupport().isSupportedDualSDU() && metaLightNe.getSystemParams().isDualSDU().booleanValue()&& metaLightNe.getSystemParams().hasSDUMate().booleanValue())
			metaLightNe.logInDetectedSDU();
    	 }
		 catch (Exception exc) {
			exc.printStackTrace();
		 }
    }
    
    /**
     * Alarms are removed before the NE is destroyed, because destroyAlarmsList still reads the
     * NE's key and interface.
     */
    private void destroyNE(MetaLightNE ne){
        if (ne != null) {
            destroyAlarmsList(ne);
            ne.destroyMetaLightNE();
            if((ne!= null) && (ne.getInterface()!= null))

                ne.getInterface().removeConnectionSttausListener(this);
            // The field is cleared only when the destroyed NE is the current one, so destroying
            // another NE leaves it in place.
            if (ne ==  metaLightNe)
                metaLightNe = null;
            
        }
    }
    
    /**
     * Clears this NE's alarms from the AlarmsManager; the global multi-NE alarm views are reset
     * only when no first element is recorded, this NE is the first element, or just one element is
     * on the tree.
     */
    private void destroyAlarmsList(MetaLightNE ne){
        // force to alarm panel in case we have 2 Ne's just connected to same MetasiteAgent - 
    	// and we want to delete all alarms just once
    	
        if(ne!= null && ne.getInterface()!=null)
        {
            if (alarms != null){
            	AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
            	if((GlobalResources.getFirstElemntkey() == null) || (ne.getNEKey().equals(GlobalResources.getFirstElemntkey())) || (GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() ==1)) {
            		AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
            		GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel().destroyAlarms();
            		com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
            		AlarmsManager.getInstance().removeAllAlarms();
            	}
            	// For an NE that is not attached while the current NE is logged in, only alarms
            	// whose entity belongs to another NE are dropped; in every other case the whole
            	// local list is cleared.
            	if(!ne.isAttached() && metaLightNe!= null && metaLightNe.getConnectionStatus()==NEConnectionStatus.LOGGED_IN)
                {
                 for(int i=0; i < alarms.size(); i++ )
                  {
                   IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
                   if(((ConfigurableAgentEntity)cond.getEntity()).getMetaLightNE() != this.metaLightNe)	
  	    				{
  	    					// Decrementing the index after removal makes the loop re-examine the
  	    					// element that has shifted into this slot, so no alarm is skipped.
  	    					alarms.remove(i--);
  	    				}
    				
                  }
                } else  alarms.clear();
            }
        }     
        // The table refresh and the alarm event run even when the NE or its interface is null.
        IMultiNeAlarmsTableModel multiNeAlarmsModel = GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
        if(multiNeAlarmsModel!=null) GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
        fireAlarmEvent();
    }
    
    public IMetaLightNE getAttached() {
        return metaLightNe;
    }
    
    public IMetaLightNE getPeer() {
        return null;
    }
    
    public IMetaLightNE getPeer(IMetaLightNE other) {
        // getPeer always returns null, so this returns null for any argument.
        return (MetaLightNE)getPeer();
    }
    
    public ICOMetaLightNE getCO() {
        // Only a COMetaLightNE is exposed as the CO; any other NE type, or none, gives null.
        if (metaLightNe instanceof COMetaLightNE)
            return (COMetaLightNE)metaLightNe;
        else
            return null;
    }
    
    public RTMetaLightNE getRT() {
        // This pair never has an RT side.
        return null;
    }
    
    
    
    public void doRefreshHandle() {
        
        // Each refresh tick first lets the interface maintain its internal state; file interfaces
        // stop there and never refresh the NE.
        if(tL1NEInterface==null) return;
        tL1NEInterface.maintainInrernalStateIteration();
        if(tL1NetworkInterface instanceof TL1FileInterface){
        	return;
        }
        
        // The NE is refreshed only while it exists and the interface is logged in.
        if (this.metaLightNe != null && tL1NEInterface!= null && tL1NEInterface.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)){
        
        	this.metaLightNe.doRefreshHandle(); 
        
        }
        
    }
    
       
    public String getUser(IMetaLightNE ne) {
        // Credentials are returned only for the current NE, matched by identity; any other NE gets
        // null.
        if (ne == metaLightNe)
            return attachedUser;
        else
            return null;
    }
    
    public String getUser() {
        return attachedUser;
    }
    
    public String getPassword(IMetaLightNE ne) {
        if (ne == metaLightNe)
            return attachedPassword;
        else
            return null;
    }
    
    public String getPassword() {
        return attachedPassword;
    }
    
    /**
     * Sends the password edit first, then updates both the interface and the stored password; if
     * the command throws, neither is changed.
     */
    public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword)
    {
    		MetaLightCommand cmd = new EditPassword(getAttachedUser(), oldPassword, newPassword);
    		tL1NEInterface.executeCommand(cmd.createTL1Command());
    		tL1NEInterface.setPassword(newPassword);
    		setAttachedPassword(newPassword);
    }
    
    
    public void editPeerPasswordAfterExpired(String oldPassword, String newPassword)
    {
    		//not implemented because there is no peer for this type of pair
    }
    
    /**
     * Matched by identity; a password for any other NE is ignored.
     */
    public void setPassword(IMetaLightNE ne, String newPass) {
        if (ne == metaLightNe)
            attachedPassword = newPass;
    }
    
    void setAttachedPassword(String newPass) {
        attachedPassword = newPass;
    }
    
	
    /**
     * Diffs the newly reported list for one entity against the stored alarms, comparing with
     * equals, and pushes only the differences to the AlarmsManager under this element's key.
     */
    public void maintainAlarmsList(List alarms, CAgentEntity entity) {
        ArrayList added = new ArrayList();
        ArrayList removed = new ArrayList();
        // Removals are limited to stored alarms of the same entity that are absent from the new
        // list, so alarms of other entities survive. For example, stored A and B for entity E
        // against a new list of B and C removes A and adds C.
        for (int i=0; i<this.alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)this.alarms.get(i);
            if (cond.getEntity() == entity && !alarms.contains(cond))
                removed.add(cond);
        }
        for (int i=0; i<alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
            // Additions are any reported alarms not already stored, whatever their entity.
            if (!this.alarms.contains(cond))
                added.add(cond);
        }
        this.alarms.addAll(added);
        this.alarms.removeAll(removed);     
        AlarmsManager.getInstance().addAlarms(getNetworkElement().getKey(), added);
        AlarmsManager.getInstance().removeAlarms(getNetworkElement().getKey(), removed);
        
        // Listeners are notified only when something was added or removed.
        if (added.size() != 0 || removed.size() != 0)
            fireAlarmEvent();
    }
    
    /**
     * Listeners are held as class and listener pairs in one flat array, so the loop steps back two
     * at a time, checking the class at i and calling the listener at i+1, which notifies the most
     * recently added first.
     */
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);
        if (listenerList != null) {
            Object[] listeners = listenerList.getListenerList();
            for (int i=listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==AlarmListListener.class) {
                    ((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
                }
            }
        }       
    }
    
    public int getAlarmsCount() {
        return alarms.size();
    }
    
    public IAlarmCondition getAlarmConditionAt(int index) {
        return (IAlarmCondition)alarms.get(index);
    }
    
	
    public void addAlarmListListener(AlarmListListener listener) {
        listenerList.add(AlarmListListener.class, listener);
    }
    
	
    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }
    
    /**
     * Reads the NE user's record with RTRV-USER and returns its expiry flag from the first
     * response line.
     */
    private boolean isPasswordExpired(TL1NEInterface iface)
    {
    		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
      
        boolean passwordExpired =false;
        BoolYN isPasswordExpired;
        try
        {
        		isPasswordExpired = (BoolYN) resp.getLines()[0].getPropertyValue(SecurityProperty.EXP_SECU);
        		passwordExpired =isPasswordExpired.booleanValue(); 
        		return passwordExpired;
        }
        catch (NullPointerException ex){
        	return false;
        }
    }
 
    
    public boolean isNeUserExpired(){
    	return this.isNeUserExpired;
    }
    
    /**
     * Returns null when the response has no lines; it throws UnsupportedVersionException when the
     * model and revision give no known version.
     */
    private MLVersion retrieveVersion(TL1NEInterface iface) throws Exception {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        try{
        	// Waits 2000 ms before querying the NE type; an interrupted sleep is ignored.
        	Thread.sleep(2000);
        }catch (Exception ex) {}
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        
        MLVersion mlVer = null;
        
        if (resp.getLines().length > 0) {
                        
        	// Get the revision and model of the node.
            String ver = (String)resp.getLines()[0].getPropertyValue(SystemProperty.REV);
	        // Only the first four characters of the revision are used for the version lookup, so a
	        // revision shorter than four characters throws here.
	        ver = ver.substring(0, 4);
	        String model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
	        mlVer =  MLVersionUtil.getMLVersion(model, ver);
	        
	        // For an ML58N node, retrieve the version of the MA instead.
	        if (model.equals(NEModel.ML58N.getValue())) {
	        	// For this model, a second query with the MA modifier replaces the version; if it
	        	// fails, an MLVersion is built directly from whichever model and revision values
	        	// were assigned last.
	        	try {
	        		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE, CommandModifier.MA);
	        		resp = iface.executeCommand(cmd.createTL1Command());
		            ver = (String)resp.getLines()[0].getPropertyValue(SystemProperty.REV);
			        ver = ver.substring(0, 4);
			        model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
			        mlVer =  MLVersionUtil.getMLVersion(model, ver);
	        	}
	        	catch (Exception e) {
	        		// Return a fallback version
	        		return new MLVersion(model, ver);
	        		
	        	}
	        }
	        if(mlVer == null){
	        	throw new VersionSupport.UnsupportedVersionException(MLVersion.createMLVersionString(model, ver), VersionSupport.getMetaASSISTRelease(), null, false);
	        }
	        
        }
        else {
        	System.out.println("MetaLightPair.retrieveVersion()");
        }

        return mlVer;
    }

	public String retrieveBannerWarning(TL1NEInterface iface) {
	    // No banner text is retrieved; the result is always an empty string.
	    return "";
	}
    
    /**
     * Runs RTRV-FEAT only when the version supports feature reporting; it also stores the HSL
     * density in hslDensity, and returns null when unsupported.
     */
    private String retrieveFeatures(MLVersion mlVer, TL1NEInterface iface){
		String resp = null;
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if  (ps.isSupported(SupportItem.SUPPORTED_FEATURES)){
		    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
		    TL1Response td = iface.executeCommand(cmd.createTL1Command());
		    hslDensity = (Integer)td.getLines()[0].getPropertyValue(SystemProperty.HSLDENSITY);
		    resp = (String)td.getLines()[0].getPropertyValue(SystemProperty.FEAT);
		}
		
		
	    return resp;
	}

    /**
     * Returns the software revision in slot 0 and the TL1 version in slot 1.
     */
    private String[] retrieveRevision(MLVersion mlVer, TL1NEInterface iface){ 
        String[] response = new String[2];
        ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		// Versions that download by revision use RTRV-REV and take the SWVER of the first line
		// marked RUNNING, leaving the TL1 version null; if no line is running, null is returned.
		if (ps.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) { 
	        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
	        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
	        
	        // Get data of active software
	        for (int i=0;i<resp.getLines().length;i++) {
	        	if (resp.getLines()[i].getPropertyValue(com.zalvaLix.formatter.properties.SWUpgradeProperty.REV_TYPE) == RevType.RUNNING){
	    	        response[0] = (String)resp.getLines()[i].getPropertyValue(com.zalvaLix.formatter.properties.SWUpgradeProperty.SWVER);
	    	        response[1] = null;
	    	        return response;
	        	}
	        }
	        return null;
		}
		else {
	        // Other versions read both the current software and the TL1 version from the first
	        // RTRV-SW line, using the older property set.
	        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
	        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
	        response[0] = (String)resp.getLines()[0].getPropertyValue(com.zalvaLix.formatter.properties210.SWUpgradeProperty.CURRENTSW);
	        response[1] = (String)resp.getLines()[0].getPropertyValue(com.zalvaLix.formatter.properties210.SWUpgradeProperty.TL1VER);
	        return response;
		}
    }
    
    /**
     * The card type is queried with RTRV-EQPT only when the version lacks MLxx card support;
     * otherwise it is null.
     */
    private CardType retrieveCType(MLVersion mlVer, TL1NEInterface iface){
    	ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)){
	        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	        final TL1Response resp = iface.executeCommand(cmd.createTL1Command());
	        return (CardType)resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}  
    	return null;
    }
    
    /**
     * Same rule as retrieveCType, but the query is aimed at the BPL equipment AID.
     */
    private CardType retrieveChasiType(MLVersion mlVer, TL1NEInterface iface){
    	ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)){
	        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	        cmd.setAID(EQPTAid.BPL());
	        final TL1Response resp = iface.executeCommand(cmd.createTL1Command());
	        return (CardType)resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}  
    	return null;
    }

    /**
     * The version string must contain a '-': the part before the last '-' is passed to
     * NEModel.valueOf, so a string like "X-2.5" gives the model "X". Without a '-', lastIndexOf
     * returns -1 and substring throws.
     */
    private NEModel getModel(MLVersion mlVer){
    	String modelAndMajorBuild = mlVer.toString();
    	int modelLoc = modelAndMajorBuild.lastIndexOf("-");
    	return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }
    
    /**
     * Parses the text after the last '-' as a double, so "X-2.5" gives 2.5; text that is not a
     * number throws NumberFormatException.
     */
    private double getMajorVersion(MLVersion mlVer){
    	String modelAndMajorBuild = mlVer.toString();
    	int majorLoc = modelAndMajorBuild.lastIndexOf("-");
    	return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
    }
    
    /**
     * Takes the integer after the first '/', so "4.2/7" gives 7; with no '/', the whole string is
     * parsed.
     */
    private int getMinorVersion(String rev){
    	int minorLoc = rev.indexOf("/");
    	return Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));
    }

	private NodeConfig retrieveConfig(TL1NEInterface iface) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        // Takes the node configuration from the first line of the RTRV-SYS response.
        return (NodeConfig)resp.getLines()[0].getPropertyValue(SystemProperty.NODECONFIG);
    }    
    
    
    
    /**
     * Forwards every status event to registered listeners, newest first; any Throwable goes to
     * ExcHandler, so the teardown below still runs.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt,versionNetworkElement.getKey(),2);
        Object[] listeners = listenerList.getListenerList();
        try {
        for (int i=listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ConnectionStatusListener.class) {
                ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(evt);
                }
            } 
        }catch(Throwable exc){
		    	   new ExcHandler().handle(exc);
		}     

        // The NE is destroyed only when this pair's own interface leaves LOGGED_IN; events from
        // other interfaces are only forwarded.
        if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN && evt.getSource() == tL1NEInterface ) 
            destroyNE(this.metaLightNe);       
    }
    
	
    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.add(ConnectionStatusListener.class, listener);
    }
    
	
    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        // The null check allows removal after destroy has cleared the listener list.
        if (listenerList != null)
            listenerList.remove(ConnectionStatusListener.class, listener);
    }
    
    public boolean isTCPConnection(){
        // File interfaces are reported as TCP connections as well.
        return (tL1NetworkInterface instanceof TL1TCPInterface  || tL1NetworkInterface instanceof TL1FileInterface);
    }

    public boolean isSSHConnection(){
        return (tL1NetworkInterface instanceof TL1SSHInterface);
    }

    public boolean isSerialConnection(){
        return (tL1NetworkInterface instanceof TL1SerialInterface);
    }
    
    public boolean isConnected(){
    	return tL1NetworkInterface.isConnected(); 
    }
    
    public void closeConnection(){
    	if(tL1NetworkInterface.isConnected())
    		tL1NetworkInterface.close();
    }
    
    public boolean isTl1VerMismatch(){
    	return this.isTl1VerMismatch;
    }

	/**
	 * Clears the global alarm state for the NE, destroys it, then drops every reference and
	 * listener; afterwards the fields are null and the pair cannot be used again.
	 */
	public void destroy() {
		System.out.println("MetalightPair Destroy");
		if(this.metaLightNe != null){
			AlarmsManager.getInstance().clearAlarms(this.metaLightNe.getNEKey());
			// When this is the only element on the tree, the multi-NE alarm model is cleared, the
			// physical tab is selected and tab 1 is disabled.
			if(GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree()==1){
				com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
				GlobalResources.getComTopFrame().selectPhysicalTab();
				GlobalResources.getComTopFrame().setTabEnabled(1, false);
			}
			this.destroyNE(this.metaLightNe);
		}
			
		if(this.alarms != null){
			this.alarms.clear();
			this.alarms = null;
		}
		this.hslDensity = null;
		if(this.tL1NEInterface != null){
			// The pair deregisters from its interface before destroying it, so no further status
			// events reach this object.
			this.tL1NEInterface.removeConnectionSttausListener(this);
			this.tL1NEInterface.destroy();
			this.tL1NEInterface = null;	
		}
		this.tL1NetworkInterface = null;
		if(this.listenerList != null){
			this.listenerList.removeAll();
			this.listenerList = null;
		}
		this.versionNetworkElement = null;
	}

	public IVersionNetworkElement getNetworkElement() {
		return versionNetworkElement;
	}

    
}
