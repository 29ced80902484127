/*
 * Binds one TL1 transport to the single network element reached over it, and manages that
 * element's session and alarm list. The constructor wraps the transport in a TL1NEInterface and
 * registers this object for its connection status events. createMetaLightNe or reconnect then logs
 * in, queries version, revision, features and card type, and builds a COMetaLightNE from the
 * replies. Alarm updates arrive through maintainAlarmsList, are mirrored into the shared
 * AlarmsManager under the element key, and are announced to AlarmListListeners. When the interface
 * leaves the logged-in state, or on disconnect and destroy, the element and its alarms are torn
 * down.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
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
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.VersionSupport;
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
import com.talnoTec.formatter.EditPassword;
import com.talnoTec.formatter.properties.EquipmentProperty;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.RevType;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.TL1VersionSupport;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.ListenerList;
import com.talnoTec.util.MetaAssistPrs;
import com.talnoTec.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class MetaLightPair implements IMetaLightPair, AlarmsContainer, ConnectionStatusListener, RefreshHandler {
   /**
    * Holds registrations of two kinds, AlarmListListener and ConnectionStatusListener, each stored
    * with its class so the fire loops can pick out the right kind; destroy empties it and sets it
    * to null.
    */
   private ListenerList listenerList;
   private TL1NetworkInterface tL1NetworkInterface;
   /**
    * Stays null when any constructor argument is null, and destroy sets it back to null; most
    * methods here dereference it without a check, so they need a fully constructed, undestroyed
    * pair.
    */
   private TL1NEInterface tL1NEInterface;
   /**
    * Recomputed on every createMetaLightNE call; while true, that call returns no element.
    */
   private boolean isNeUserExpired=false;
   /**
    * Set by createMetaLightNE when the product supports TL1 version checks and the element's TL1
    * version is not accepted for its software version.
    */
   private boolean isTl1VerMismatch=false;
	private MetaLightNE metaLightNe;
   private String attachedUser;
   private String attachedPassword;
   /**
    * Aggregated alarm conditions from every entity of the element, served by index through
    * getAlarmsCount and getAlarmConditionAt; destroy sets it to null.
    */
   private java.util.List<IAlarmCondition> alarms;
   /**
    * Filled by retrieveFeatures as a side effect and later passed into the COMetaLightNE
    * constructor, so it must be read before the element is built.
    */
   private Integer hslDensity;
   private IVersionNetworkElement versionNetworkElement;

   public MetaLightPair(TL1NetworkInterface iface,ConnectionLogger logger, IVersionNetworkElement newVersionNetworkElement){

	   this.tL1NetworkInterface = iface;
		  versionNetworkElement = newVersionNetworkElement;
      
		alarms = new ArrayList<IAlarmCondition>();
		
		listenerList = new ListenerList();
		
		// All three arguments are needed to build the NE interface; if any is missing,
		// tL1NEInterface stays null and this pair can report transport details but cannot talk to
		// an element.
		if ((tL1NetworkInterface!=null) && (logger!=null) && (versionNetworkElement!=null))
		{
			tL1NEInterface = new TL1NEInterface(tL1NetworkInterface,logger, versionNetworkElement);
			// Registering here lets connectionStatusChanged tear down the element when this
			// interface drops out of the logged-in state.
			tL1NEInterface.addConnectionStatusListener(this);
		}	
		
   }
   
   public void addTL1ActivityListener(TL1ActivityListener l)
   {
	 tL1NEInterface.addTL1ActivityListener(l);
   }
   public void removeTL1ActivityListener(TL1ActivityListener l)
   {
	   tL1NEInterface.removeTL1ActivityListener(l);
   }
   public void setAnimator(Animator animator)
   {
	   tL1NEInterface.setAnimator(animator);
   }
   public String getConnectionPort(){
       // Only a serial transport has a port name; any other transport yields null.
       return (tL1NetworkInterface instanceof TL1SerialInterface) ? ((TL1SerialInterface)tL1NetworkInterface).getPortName() :  null;
   }
   
   public CraftRate getCraftRate(){
       return (tL1NetworkInterface instanceof TL1SerialInterface) ? ((TL1SerialInterface)tL1NetworkInterface).getCraftRate() :  null;
   }
   
   public IPAddress getConnectionIP() {
       // Only a TCP transport has a host IP; for serial or file transports the result is null.
       return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostIP() :  null;
   }
   
   /*
    * return true: if a TCP connection has a host name set
    */
   public boolean isDNSNameUsed() {
       return (tL1NetworkInterface instanceof TL1TCPInterface) ?  
			((TL1TCPInterface)tL1NetworkInterface).getHostName()!=null : false;
   }
   
   public String getConnectionName(){
	    return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostName() :  null;
   }

   public String getConnectionRemote(){
	    return (tL1NetworkInterface instanceof TL1TCPInterface) ? ((TL1TCPInterface)tL1NetworkInterface).getHostName() :  null;
   }

    // serial port name or host address
    public String getConnectionAddress(){
        String ret = null;
        if( tL1NetworkInterface instanceof TL1SerialInterface ) {
            ret = ((TL1SerialInterface)tL1NetworkInterface).getPortName();
        }else if( tL1NetworkInterface instanceof TL1TCPInterface ) {
            ret = ((TL1TCPInterface)tL1NetworkInterface).getHostAddress();
        }else if( tL1NetworkInterface instanceof TL1FileInterface ) {
            ret = ((TL1FileInterface)tL1NetworkInterface).getHostAddress();
        }
        return ret;
        
    }


   /**
    * Returns null without sending anything unless the element is currently logged in, so a null
    * result does not always mean an empty reply.
    */
   public String executeRawTL1Command(String command)
   {
	   String msg=null;
	   if (tL1NEInterface.getConnectionStatus()==NEConnectionStatus.LOGGED_IN)
	   {
		   msg = tL1NEInterface.directExecuteCommand(command);
	   }
	   return msg;
   }
   /**
    * Same as the single-argument form, but the timeouts array is passed through to the interface
    * unchanged.
    */
   public String executeRawTL1Command(String command, int[] timeouts)
   {
	   String msg=null;
	   if (tL1NEInterface.getConnectionStatus()==NEConnectionStatus.LOGGED_IN)
	   {
		   msg = tL1NEInterface.directExecuteCommand(command, timeouts);
	   }
	   return msg;
   }

   public String getPeerUser(){
	   return "";
   }

   public String getPeerPassword(){
	   return "";
   }

   public String getAttachedUser(){
	   return attachedUser;
   }

   public String getAttachedPassword(){
	   return attachedPassword;
   }

   
   /**
    * Logs out first when asked and logged in, then always closes the interface; no exception
    * leaves this method, because the close block catches everything, including the one it raises
    * itself for a failed logout.
    */
   public void disconnect(boolean logout) {
	   com.talnoTec.util.DebugUtil.println("MetaLightPair :: disconnect started");
	   Exception exeption = null;
       if (logout){
 			try // logout only when logged in
			{
				if ((tL1NEInterface!=null)&&(tL1NEInterface.getConnectionStatus()!=null))
				{
					// Logout is sent only from the logged-in state; in any other state the method
					// goes straight to closing.
					if (tL1NEInterface.getConnectionStatus().equals( NEConnectionStatus.LOGGED_IN )){
						// In SDU remote access, when the second CO is the node selected in the
						// links tree, the logout targets the other SDU: a detected name of SDU-1
						// logs out SDU-2, and any other name logs out SDU-1.
						if(tL1NEInterface.isSDURemoteAccess() 
								&& GlobalResources.getCommonLinksTreePanel().getSecondCO() != null 
								&& GlobalResources.getCommonLinksTreePanel().getSecondCO().
									equals(GlobalResources.getCommonLinksTreePanel().getSelectedNode())) {
							if(getAttached().getIDetectedSDU().getDetectedSDUName().equals("SDU-1")) {
								tL1NEInterface.logout("SDU-2");
							}
							else {
								tL1NEInterface.logout("SDU-1");
							}
						}
						else {
							tL1NEInterface.logout();
						}
					}
				}
			}
			catch (TL1ErrorException exc) {
				// A TL1 error with code PLNA is tolerated silently; any other TL1 error is kept
				// and reported after the close, so a logout failure never stops the connection
				// from being closed.
				if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA)
					exeption = exc;
			}
			catch (Exception exc) {
                exc.printStackTrace();
            }
	   }
	   try   //close the TL1 connection
	   {
		   if (tL1NEInterface!=null)
		   {
			   tL1NEInterface.close();
		   }
            if (exeption != null)
                throw new InternalSoftwareException("Failed to logout from attached: " + exeption);
		   com.talnoTec.util.DebugUtil.println("MetaLightPair::disconnect -  tL1NEInterface.close()");
	   }
     	catch (Exception exc) {
		  com.talnoTec.util.DebugUtil.println("MetaLightPair::disconnect - Exception :: ");
		  exc.printStackTrace();
     	}
   }

   // when called on the event dispatch thread, the work is passed to the TL1 worker.
    public void closeAttached(boolean logout) {
		com.talnoTec.util.DebugUtil.println("MetaLightPair::closeAttached", versionNetworkElement.getKey(), 1);
        
        
        // On the event dispatch thread, the same call is queued on the element's TL1 worker and
        // this invocation returns at once; the queued run takes the non-EDT branch.
        if( SwingUtilities.isEventDispatchThread() ) {
            versionNetworkElement.getTL1Worker().invokeLater( new Runnable() {
            		public void run() {
                	closeAttached( logout );
            	}
        	});
            return;
        }
        
		// With logout the interface is only logged out, with any failure ignored; without logout
		// it is closed directly.
		if (logout) {
		    try {
		        tL1NEInterface.logout();
		    }catch(Exception exc) { }
		}else {
	  		tL1NEInterface.close();
		}
   }

 
   // when called on the event dispatch thread, the work is passed to the TL1 worker
   public void closePeer(boolean logout) {
   		if( SwingUtilities.isEventDispatchThread() ) {
               versionNetworkElement.getTL1Worker().invokeLater( new Runnable() {
               		public void run() {
                   	closePeer( logout );
               	}
           	});
            return;
        }
   }

    public void setIPAddress(IPAddress newIPAddress) {
        // Only a TCP transport accepts new host parameters; for other transports the call is
        // ignored.
        if( tL1NetworkInterface instanceof TL1TCPInterface )
            ((TL1TCPInterface)tL1NetworkInterface).setHostParams( newIPAddress.toString() );
    }

    public void setCraftRate(CraftRate newRate) {
        // Only a serial transport has a craft rate; for other transports the call is ignored.
        if( tL1NetworkInterface instanceof TL1SerialInterface )
            ((TL1SerialInterface)tL1NetworkInterface).setCraftRate( newRate );
    }

    public TL1NEInterface getTL1NEInterface() {
        return tL1NEInterface;
    }

	public NEConnectionStatus getCOStatus(){
		ICOMetaLightNE co = getCO();
		// Reports a status only when the attached element was built as a COMetaLightNE; otherwise
		// the result is null.
		if ((co!=null)&&(co == metaLightNe)) {
			return tL1NEInterface.getConnectionStatus();
		} else
			return null;
	}
	
	public NEConnectionStatus getPeerStatus(){
		return NEConnectionStatus.NOT_CONNECTED;
	}
	
	public NEConnectionStatus getPeerStatus(IMetaLightNE other){
		return  tL1NEInterface.getConnectionStatus();
	}
    
	public NEConnectionStatus getAttachedStatus(){
		return tL1NEInterface.getConnectionStatus();
	}

    /**
     * Stores the given credentials, builds and logs in the element, then runs its startup refresh
     * here and a further refresh on a new background thread; the result is null when the user's
     * password has expired.
     */
    public MetaLightNE createMetaLightNe(String a_user, String a_pass) {
		  
		attachedUser = a_user;
		attachedPassword = a_pass;
		
		metaLightNe = createMetaLightNE(tL1NEInterface, a_user, a_pass);
		if (metaLightNe!=null) {
			metaLightNe.refreshOnStartup();
		}	      
	      
	      // For an automatic connection the stored credentials are replaced by those held on the
	      // interface, so later calls to getUser and getPassword return what the interface
	      // actually used.
	      if(versionNetworkElement != null && versionNetworkElement.getAutomaticConnection()){
	    	attachedUser = tL1NEInterface.getUser();
	    	attachedPassword = tL1NEInterface.getPassword();
	      }
	      // The extra refresh runs off the calling thread, so this method returns once the startup
	      // refresh is done; the thread checks for null because no element may have been built.
	      Thread t = new Thread( new Runnable() {
	            public void run() { if (metaLightNe!=null){ metaLightNe.refreshLater();}}
	           });
	   
            t.start();
	       
	       return metaLightNe;
	}
	 
	public boolean isAttached() {
        return true;
	}

   /**
    * Rebuilds the element with the stored credentials; no exception leaves this method. A
    * CommunicationException is logged as not ready yet, and anything else is printed.
    */
   public void reconnect() {
        
       com.talnoTec.util.DebugUtil.println(
           "MetaLightPair: reconnect (Attached) ... "+
               "(net_iface.isConnected() = "+tL1NetworkInterface.isConnected()+")",
                    versionNetworkElement.getKey(), 2);
       try{
            com.talnoTec.util.DebugUtil.println(
                       "MetaLightPair: Calling createNE (Attached) ... ",
                            versionNetworkElement.getKey(), 2);
            // For an EMS launch, the password is taken from the MetaAssist account when one
            // exists, overriding the stored attached password.
            if(((VersionNetworkElement)versionNetworkElement).getTopFrame().isEMSLaunch())
    		{
    	        MetaAssistPrs prs = new MetaAssistPrs();
    	        if(prs.getMaAccount()!=null) {
                    attachedPassword = prs.getMaAccount().getPasswordCo();
                    com.talnoTec.util.DebugUtil.println("MetaLightPair: file found", versionNetworkElement.getKey(), 2);
    	        }
            }
            	
            metaLightNe = createMetaLightNE(tL1NEInterface, attachedUser, attachedPassword);
            com.talnoTec.util.DebugUtil.println("MetaLightPair: reconnect (Attached): OK",
                         versionNetworkElement.getKey(), 2);
       }catch(CommunicationException exc) {
         com.talnoTec.util.DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet",
                         versionNetworkElement.getKey(), 2);
       } catch(Exception exc)
       {    exc.printStackTrace();    }
   }

    /**
     * Connects, logs in if needed, shows the security banner once, checks the password and
     * software version, and returns a configured COMetaLightNE; it returns null for an expired
     * password and throws when the user declines the banner or the version is unsupported.
     */
    private MetaLightNE createMetaLightNE(TL1NEInterface iface, String user, String passwd) {

        // Removing before adding means a repeated call on reconnect does not stack another
        // registration of this object on the same interface.
        iface.clearEventBuffer();
        iface.removeConnectionSttausListener(this);
        iface.addConnectionStatusListener(this);
        
        MetaLightNE ne = null;
        // A closed transport is reopened before login; reconnect exceptions such as
        // CommunicationException propagate to the caller.
        if (!iface.isConnected()) {
			iface.reconnect();
		}
        
		ConnectionParameters connectionParameters = versionNetworkElement.getCommmonNetworkElement().getConnectionParameters();
		
		// Login is skipped when the interface is already logged in, and so are the banner check
		// and the reconnect-timer stop below.
		if (iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
            iface.login(user, passwd);
       	    if (versionNetworkElement != null)
            {
            	if (versionNetworkElement.getCommmonNetworkElement().isFirstElement()) { // first NE, in order to get the elements TID name
            		String tl1Version = connectionParameters.getTl1_version();
		            if( connectionParameters.isSerial() ) {
		            	// Over a serial link the target identifier is learned from the element
		            	// itself and stored in the connection parameters.
		            	connectionParameters.setTid(iface.getTID());
		            } 
		            
		            //show alert message
		            // the check is done for TL1 version 7.0.5 and up, once per NE key
	            	boolean warningWasLoaded = connectionParameters.isWarnLoaded(versionNetworkElement.getKey());
	            	// The banner is fetched only for TL1 versions of 7.05 and up, and only if no
	            	// warning has been recorded for this NE key.
	            	if( isTl1VerSupport_7_0_5andUp(tl1Version) && !warningWasLoaded ) { 
	                	String banner = retrieveBannerWarning(iface);
	                	if(!"".equals(banner)) {
		                	// The key is marked as warned before the question is shown, so the
		                	// banner is not asked again even if the user declines it.
		                	connectionParameters.setLoadedWarn(versionNetworkElement.getKey());
	            			String title = GlobalResources.getLocalString("BannerWarning.Title");    
		                	if (!MessageDialog.showQuestionDialog(banner, title,false)){
		                        //banner declined: log out
		                		try { iface.logout(); } catch (Exception e) { e.printStackTrace(); }
		                		versionNetworkElement.setAutomaticConnection(true);
		                        throw new VersionSupport.CancelWarningException();
		                	}			                	
	                	} 	
	            	} 
				}
		    if (((VersionNetworkElement)versionNetworkElement).getConnectionManager() != null){
		        ((VersionNetworkElement)versionNetworkElement).getConnectionManager().stopReconnectTimer();
		    }
            } 
        }
        
        String rev = null;
        String tl1Ver = null;
        MLVersion mlVer = null;
        String feat = null;
        CardType sduType = null;
        try{
        		// A user with an expired password gets no element; the flag stays set for
        		// isNeUserExpired so callers can ask for a password change.
        		this.isNeUserExpired = (this.isPasswordExpired(iface) ?true:false);
            if (isNeUserExpired()){
                return null;
            }
        	    try{
                    mlVer = retrieveVersion(iface);
        	    } catch (Exception e) {
        	    	iface.close();
        	    	iface.clearEventBuffer();
        	    	throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), 
        	    		null, false);
        	    }
				
		    // response[0] is the running software revision and response[1] the TL1 version, which
		    // is null on the RTRV REV path.
		    String[] response = retrieveRevision(mlVer, iface);
		    rev = response[0];
		    tl1Ver = response[1];
                    feat = retrieveFeatures(mlVer, iface);
                		sduType = retrieveCType(mlVer, iface);
                		// A card type is returned only for products without MLxx card support; a
                		// non-null result marks the connection as an SDU connection.
                		if( sduType != null ) 
				{
					if(connectionParameters != null)
						connectionParameters.setIsSdu(true);
				}
	        }
        	    catch(RuntimeException exc)
        	    {
                	    exc.printStackTrace(); 
                	    com.talnoTec.util.DebugUtil.printStackTrace(exc, 2);
                	    iface.close();
                	    iface.clearEventBuffer();
		            throw exc;
		        } catch (Exception e) {
		        	e.printStackTrace();
				}
                // The revision is checked after the query phase, so a revision left null by a
                // swallowed exception is still checked here.
                if (!VersionSupport.isSupportedVersion(rev)){
                    iface.close();
                    iface.clearEventBuffer();
                    throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), 
                        null, false);
                }
                ne = new COMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver, hslDensity);
		    String chassis;
		     // The chassis label follows the model checks: model 50 gives 50, model 1000 gives
		     // 1000, model 2300 gives 2000, and any other model falls back to 50.
		     if (((COMetaLightNE)ne).getProductSupport().isModel50() )
		     	chassis = "50";
		     else if (((COMetaLightNE)ne).getProductSupport().isModel1000() )
		    	 	chassis = "1000";
		     	else if (((COMetaLightNE)ne).getProductSupport().isModel2300() )
		     	 	chassis = "2000";
		     	else chassis = "50";	
        	    try {
        	    	//set model and chassis on the NE
					if (versionNetworkElement != null && ne!=null) {
						versionNetworkElement.setCommonNetworkElementProductNeModel(((COMetaLightNE)ne).getModel().toString(), chassis);
                   
						ne.allowNonStandardReports();
						ne.refreshCFM();
						//enable LLDP only for the CO, when allowed and supported
						boolean isCO = GlobalResources.getFirstElemntkey().equals(ne.toString());
						if (isCO && connectionParameters.getAllowLLDP() && ne.isSupported(SupportItem.LLDP)){
							ne.enableLLDP();
						}
						ne.updateVersionToMetaLIGHTLog();
					}
                }
                catch(RuntimeException exc){ 
                   exc.printStackTrace();
                   destroyNE(ne);
                	if (!ne.isRemoteAccess()){
						iface.close();
						iface.clearEventBuffer();
                   	}	
                   throw exc;
                }
		isTl1VerMismatch = false;
		// Product support is built from the model and major version of mlVer; when TL1_VER is
		// supported, a TL1 version not accepted for mlVer sets the mismatch flag, while the
		// element is still returned.
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (ps.isSupported(SupportItem.TL1_VER) &&  !TL1VersionSupport.isSupportedVersion(mlVer, tl1Ver)){
			isTl1VerMismatch = true;
		}
        return ne;
    }

    /**
     * Parses the text as a double and compares it with 7.05: "7.1" gives 7.1 and true, while "7.0"
     * gives 7.0 and false.
     */
    public boolean isTl1VerSupport_7_0_5andUp(String tl1Ver) {
		double dTl1Ver = (new Double(tl1Ver)).doubleValue(); 
		return (dTl1Ver >= 7.05); 
	}

   /**
    * Logs into the mate SDU only when the product supports dual SDU and the system parameters
    * report both dual SDU and an SDU mate; failures are printed and ignored.
    */
   public void createMetaLightNEDetectedSDU() {
	  
       try{	    	   
    	   if (metaLightNe.getProductSupport().isSupportedDualSDU() && (metaLightNe.getSystemParams().isDualSDU().booleanValue()) 
    			   && (metaLightNe.getSystemParams().hasSDUMate().booleanValue())) {
    		   metaLightNe.logInDetectedSDU();
    	   }
       } catch(Exception exc) { exc.printStackTrace();  }

     }
   /**
    * Alarms are cleared before the element itself is destroyed, and the field is cleared only when
    * the destroyed element is the attached one.
    */
   private void destroyNE(MetaLightNE ne) {
        if( ne != null ) {
            destroyAlarmsList(ne);
            ne.destroyMetaLightNE();

	     if( ne!=null && ne.getInterface()!=null )
                ne.getInterface().removeConnectionSttausListener(this);

            if (ne == metaLightNe)
                metaLightNe = null;
        }
   }
    /**
     * Removes the element's alarms from the manager and the local list, then resets the multi-NE
     * alarm table and notifies alarm listeners; the reset and the notification happen even when ne
     * is null.
     */
    private void destroyAlarmsList(MetaLightNE ne) {
        
        if (ne!=null && ne.getInterface()!=null && alarms!=null){  
        	AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
        	// When there is no first element key, the element is that first one, or the tree holds
        	// a single element, every multi-NE alarm view and the whole manager are cleared.
        	if (GlobalResources.getFirstElemntkey()==null || ne.getNEKey().equals(GlobalResources.getFirstElemntkey() ) ||
        			GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() ==1 ) {
					//remove all alarms from Table Model
					AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
					GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel().destroyAlarms();
					com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
					AlarmsManager.getInstance().removeAllAlarms();
	        	}
	        	// For an element other than the attached one, while the attached element is still
	        	// logged in, only alarms belonging to other elements are dropped and the attached
	        	// element's alarms are kept; in all other cases the list is emptied.
	        	if(!ne.isAttached() && metaLightNe!=null && metaLightNe.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
	        		for(int i=0; i < alarms.size(); i++) {	
			        	IAlarmCondition cond = alarms.get(i);
				        if(((ConfigurableAgentEntity)cond.getEntity()).getMetaLightNE()!=metaLightNe) {
					        // The index is stepped back after removal, so the entry that moved
					        // into slot i is checked next.
					        alarms.remove(i--);	
				        }
		        	}
        		} else {
					alarms.clear();
        	}
                
        } 
		//reset the multi-NE alarms table model when the NE is disconnected
		IMultiNeAlarmsTableModel multiNeAlarmsModel = GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
    	if (multiNeAlarmsModel!=null) { 
    		GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
    	}
	  fireAlarmEvent();
     }

	public IMetaLightNE getAttached(){		
		return metaLightNe;
	}
    
	public IMetaLightNE getPeer()	{	 	
		return null;
	}

	public IMetaLightNE getPeer(IMetaLightNE other)	{	 	
		return (MetaLightNE)getPeer();
	}
	
	public ICOMetaLightNE getCO(){		
		return (metaLightNe instanceof COMetaLightNE ? 
			(COMetaLightNE)metaLightNe : null);
	} 

	/**
	 * The interface's internal state is maintained on every tick, but a file transport stops
	 * there, and the element refresh runs only while logged in.
	 */
	public void doRefreshHandle() {
		if(tL1NEInterface != null)
			tL1NEInterface.maintainInrernalStateIteration();
		if (tL1NetworkInterface instanceof TL1FileInterface)  
			return ;
		if((metaLightNe!= null) && (tL1NEInterface!=null) && (NEConnectionStatus.LOGGED_IN.equals(tL1NEInterface.getConnectionStatus())) ) {
			metaLightNe.doRefreshHandle();
		}
	}
	
	/**
	 * Credentials are returned only for the attached element, compared by identity; any other
	 * element gets null.
	 */
	public String getUser(IMetaLightNE ne) {
		 if( ne == metaLightNe )
            return attachedUser;
         return null;
	}

	public String getUser() {
		 return attachedUser;
	}
	
	public String getPassword(IMetaLightNE ne) {
		 if( ne == metaLightNe )
            return attachedPassword;
         return null;
	}
	
	public String getPassword() {
		 return attachedPassword;
	}
	
	/**
	 * Sends the password edit to the element first, then updates the password on the interface and
	 * in this pair, so later logins use the new value; a failed command stops the updates only if
	 * executeCommand throws.
	 */
	public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword) {
		EditPassword cmd = new EditPassword(
        getAttachedUser(), oldPassword, newPassword);
        TL1NEInterface iface = tL1NEInterface;
        iface.executeCommand( cmd.createTL1Command() );
        iface.setPassword(newPassword);
        setAttachedPassword(newPassword);
	}
	
	public void editPeerPasswordAfterExpired(String oldPassword, String newPassword) {
	}
	
	/**
	 * Ignored unless ne is the attached element, compared by identity.
	 */
	public void setPassword(IMetaLightNE ne, String newPass) {
       if( ne == metaLightNe )
            attachedPassword = newPass;
	}
	
	void setAttachedPassword(String newPass) {
       attachedPassword = newPass;
	}

	/**
	 * Diffs the given list against the stored alarms for one entity. Stored conditions of that
	 * entity that are missing from the new list are removed; conditions in the new list not yet
	 * stored are added. Example: stored {A, B} for entity E and new list {B, C} gives added {C}
	 * and removed {A}, leaving {B, C}.
	 */
	public void maintainAlarmsList(List alarms, CAgentEntity entity) {
		ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
		ArrayList<IAlarmCondition> removed= new ArrayList<IAlarmCondition>();
		for(int i=0; i < this.alarms.size(); i++ ) {
           IAlarmCondition cond = this.alarms.get(i);
		    // Entities are compared by identity, so conditions of other entities are never picked
		    // for removal here.
		    if( cond.getEntity() == entity && !alarms.contains(cond)) {
				removed.add(cond);			
			}
		}
		for(int i=0; i < alarms.size(); i++ ) {
           IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
		    if( !this.alarms.contains(cond) ) {
				added.add(cond);			
			}
       	}
		this.alarms.addAll(added);
		this.alarms.removeAll(removed);

		// The same added and removed sets are mirrored into the shared AlarmsManager under the
		// network element key, which keeps both views consistent.
		AlarmsManager.getInstance().addAlarms(getNetworkElement().getKey(),added);
		AlarmsManager.getInstance().removeAlarms(getNetworkElement().getKey(), removed);

		if(added.size()!=0 || removed.size()>=0)
			fireAlarmEvent();
	}
	
    /**
     * Notifies AlarmListListeners only; the listener array holds class and listener pairs, class
     * at the even index and listener at the next one, walked from the end.
     */
    private void fireAlarmEvent() { 
       AlarmListEvent evt = new AlarmListEvent(this);
		 if (listenerList!=null){
        	Object[] listeners = listenerList.getListenerList();
        	for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if(listeners[i] == AlarmListListener.class) {
					((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
				}
        	}
		 }  	     	 
	}

	/**
	 * Throws a NullPointerException after destroy, because the list is set to null there.
	 */
	public int getAlarmsCount() {
	 return alarms.size();		
	}
	
	public IAlarmCondition getAlarmConditionAt(int index) {	
		return alarms.get(index);
	}

	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class,listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class,listener);
	}
	
	/**
	 * Reads the EXP_SECU flag from the first line of the RTRV USER reply; an empty reply gives
	 * false, and a NullPointerException from a missing reply or a missing property also gives
	 * false.
	 */
	private boolean isPasswordExpired(TL1NEInterface iface) {
		MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
		TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
		boolean passwordExpired = false;
		try {
			if( resp.getLines().length > 0) {
				passwordExpired = ((BoolYN)
					resp.getLines()[0].getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue();
    		}
			return passwordExpired;
		}
		catch (NullPointerException ex)
		{
			return false;
		}

	}

    public boolean isNeUserExpired(){
        return isNeUserExpired;
    }

    /**
     * Builds the version from the model and the first four characters of REV, so a REV of "5.10.3"
     * is used as "5.10"; for the ML58N model, the query is repeated with the MA modifier and that
     * reply wins.
     */
    private MLVersion retrieveVersion(TL1NEInterface iface) throws Exception {
      	MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
      	TL1Response resp = iface.executeCommand( cmd.createTL1Command(), new int[] { 60000 } );
      	
      	String ver = (String )resp.getLines()[0].getPropertyValue(SystemProperty.REV);
		ver = ver.substring(0, 4);
		
		String model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
		
		MLVersion mlVer = MLVersionUtil.getMLVersion(model, ver);
		
		if(model.equals(NEModel.ML58N.getValue())) {
			try {
			  	cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE, CommandModifier.MA);
		      	resp = iface.executeCommand( cmd.createTL1Command() );
		      	
		      	ver = (String )resp.getLines()[0].getPropertyValue(SystemProperty.REV);
				ver = ver.substring(0, 4);
				model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
				
				mlVer = MLVersionUtil.getMLVersion(model, ver);
	        } catch (Exception e) {
	        	// If the repeated query fails, a version is built directly from the model and
	        	// revision last read, which skips the lookup and the null check below.
	        	return new MLVersion(model, ver);	        	
			}
		}
		
		// A model and revision pair unknown to MLVersionUtil is reported as an unsupported
		// version.
		if (mlVer == null) 
			throw new VersionSupport.UnsupportedVersionException(MLVersion.createMLVersionString(model,ver),
					VersionSupport.getMetaASSISTRelease(), null, false);
		
		return mlVer;
    }
    
    /**
     * Joins the security log warning lines into one banner text; any failure while querying gives
     * an empty string, and the caller treats an empty banner as no banner. When iface is null,
     * this pair's own interface is used.
     */
    public String retrieveBannerWarning(TL1NEInterface iface) {
    	StringBuffer banner = new StringBuffer();
    	TL1Response resp;
    	CLine line = null;
    	try {
	      	MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ATTR, CommandModifier.SECULOG);
	      	if (iface != null){
	      		resp = iface.executeCommand( cmd.createTL1Command(), true );
	      	} else{
	      		resp = tL1NEInterface.executeCommand( cmd.createTL1Command(), true );
	      	}
			int rows = resp.getLines().length;
			if (rows > 0) {
				String temp = (String )resp.getLines()[0].getPropertyValue(SecurityProperty.WARN_FIRST);
				if (temp !=null){
                    // With more than one row, the first two characters of the first line are
                    // dropped unless the value is a single backslash or at most two characters
                    // long; a lone line is taken whole. Example: "xyWarn" followed by a line
                    // "text" gives "Warn\ntext".
                    if( rows > 1) {
                        if (!"\\".equals(temp) && (temp.length()>2))
                            banner.append(temp.substring(2,temp.length()));
                		} else {
                				banner.append(temp);
                		}
				}		
			for (int i = 1; i < rows; i++) {
					try {
						if (banner.length() > 0) {
							banner.append("\n");
						}
						line = resp.getLines()[i];
					    temp = (String )line.getPropertyValue(SecurityProperty.WARN_NEXT);
					    banner.append(temp);	
					} catch (Exception e) {
						e.printStackTrace();
						banner.append(line.toString());
					}
				}	
		}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} 
		String tempStr = banner.toString();
		// The text is cut at the first backslash-quote pair; a pair at index 0 leaves the text
		// unchanged, because only a positive index triggers the cut.
		int indexStr = tempStr.indexOf("\\\"");
		if(indexStr>0){
			tempStr = tempStr.substring(0, indexStr);
		} 
		return tempStr; 
	}
    
    /**
     * Queries features only when the product supports SUPPORTED_FEATURES, otherwise it returns
     * null; the same reply also fills hslDensity.
     */
    private String retrieveFeatures(MLVersion mlVer, TL1NEInterface iface) {
    	
    	ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
    	TL1Response resp=null;
		if (ps.isSupported(SupportItem.SUPPORTED_FEATURES)) {
			MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
	      	resp = iface.executeCommand( cmd.createTL1Command() );
	      	if(resp != null) {
				hslDensity = (Integer ) resp.getLines()[0].getPropertyValue(SystemProperty.HSLDENSITY);
				return (String) resp.getLines()[0].getPropertyValue(SystemProperty.FEAT);
	      	}
      	}
		return null;
	}
	
    /**
     * Uses RTRV REV when the product supports SW_DOWNLOAD_WITH_REV, taking the first line whose
     * revision type is RUNNING; otherwise RTRV SW supplies both the current software and the TL1
     * version from its first line.
     */
    private String[] retrieveRevision(MLVersion mlVer, TL1NEInterface iface) {
		String[] response = new String[2];
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (ps.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {	
		 	MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
	      	TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
	      	for(int i=0; i < resp.getLines().length; i++) {
				if (resp.getLines()[i].getPropertyValue(SWUpgradeProperty.REV_TYPE) == RevType.RUNNING)
				{
					response[0] = (String )resp.getLines()[i].getPropertyValue(SWUpgradeProperty.SWVER);
					response[1] = null;
					return response;
				}
	      	}
	      	return null;
      	}
		else {
			MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
	      	TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
	      	if(resp!=null && resp.getLines()!=null){
				response[0] = (String )resp.getLines()[0].getPropertyValue(SWUpgradeProperty.CURRENTSW);
				response[1] = (String )resp.getLines()[0].getPropertyValue(SWUpgradeProperty.TL1VER);
	      	}
      	}
		return response;
	}	

    /**
     * The equipment card type is queried only when the product does not support MLxx cards;
     * otherwise the result is null.
     */
    private CardType retrieveCType(MLVersion mlVer, TL1NEInterface iface) {
    	
		CardType CType = null;
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)){
	    	MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	      	TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
	      	CType = (CardType ) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}	
		return CType;
	}
    private CardType retrieveChasiType(MLVersion mlVer, TL1NEInterface iface) {
    	
		CardType CType = null;
		ProductSupport ps = new ProductSupport(getModel(mlVer), getMajorVersion(mlVer), 0, null, null);
		if (!ps.isSupported(SupportItem.MLxx_CARD)){
	    	MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
	    	cmd.setAID(EQPTAid.BPL());
	      	TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
	      	CType = (CardType ) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
		}	
		return CType;
	}
	
    /**
     * Splits mlVer's text at the last hyphen: for "MODEL-4.5" the model is looked up by "MODEL"
     * and the major version below is 4.5.
     */
    private NEModel getModel(MLVersion mlVer){
   	 	String modelAndMajorBuild = mlVer.toString(); 
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
   }
      private double getMajorVersion(MLVersion mlVer){
    	 String modelAndMajorBuild = mlVer.toString();
		int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		return Double.valueOf(modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()));
      }
      private int getMinorVersion(String rev){
	  	int minorLoc = rev.indexOf("/");	
	  	return Integer.valueOf(rev.substring(minorLoc+1, rev.length()));
      }
    
    private NodeConfig retrieveConfig(TL1NEInterface iface) {
		MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
      	TL1Response resp = iface.executeCommand( cmd.createTL1Command() );
      	return (NodeConfig ) resp.getLines()[0].getPropertyValue(SystemProperty.NODECONFIG);
	}

   /**
    * Forwards the event to this pair's own connection status listeners, catching anything they
    * throw so the teardown below still runs. The element is destroyed only when the old status was
    * logged in and the event came from this pair's interface.
    */
   public void connectionStatusChanged(ConnectionStatusEvent evt) {
		com.talnoTec.util.DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt,
                     versionNetworkElement.getKey(), 2);
		
		Object[] listeners = listenerList.getListenerList();
        	
			try {
        		for (int i = listeners.length - 2; i >= 0; i -= 2) 
					if(listeners[i] == ConnectionStatusListener.class) 
						((ConnectionStatusListener)listeners[i + 1]).connectionStatusChanged(evt);    	
			} catch( Throwable exc ) {
   				new ExcHandler().handle(exc);
			}   
		
        if( evt.getOldStatus() == NEConnectionStatus.LOGGED_IN ) {
            if( evt.getSource() == tL1NEInterface ) // attached closed itself
                destroyNE(metaLightNe);
        } else {
			if( evt.getNewStatus() == NEConnectionStatus.LOGGED_IN ) {	
			}
		}
   }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        listenerList.add(ConnectionStatusListener.class, listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        if (listenerList!=null)
        	listenerList.remove(ConnectionStatusListener.class, listener);
    }

	/**
	 * A file transport counts as a TCP connection here.
	 */
	public boolean isTCPConnection(){		
        return tL1NetworkInterface instanceof TL1TCPInterface ||
               tL1NetworkInterface instanceof TL1FileInterface ;
    }

	public boolean isSSHConnection(){		
         return tL1NetworkInterface instanceof TL1SSHInterface;
	}
	public boolean isSerialConnection(){		
        return tL1NetworkInterface instanceof TL1SerialInterface;
    }

    public boolean isConnected() {	
        return tL1NetworkInterface.isConnected();
    }
    /**
     * Closes the transport only while it reports being connected.
     */
    public void closeConnection() {
        if( tL1NetworkInterface.isConnected() )
            tL1NetworkInterface.close();
    }
    public boolean isTl1VerMismatch(){
        return isTl1VerMismatch;
    }

    /**
     * Releases everything in order: alarm UI reset when one element is left, the element's alarms
     * and the element, the alarm list, the NE interface, the transport, the listeners, and finally
     * the network element. Afterwards most methods throw, since the fields they use are null;
     * exceptions during teardown are printed, not thrown.
     */
    public void destroy() {
        try {
		if (getConnectionIP() !=null)
			DebugUtil.println(getConnectionIP().toString() + " - MetalightPair Destroy");
            // when the last NE is removed from the tree, reset the alarm panel
            if (GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() ==1 ) {
            	com.dalmetro.pcgui.GlobalResources.clearMultiNeAlarmModel();
				 	
				GlobalResources.getComTopFrame().selectPhysicalTab();
				GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);

            }
		if( metaLightNe != null) { 
			AlarmsManager.getInstance().clearAlarms(metaLightNe.getNEKey());
			destroyNE(metaLightNe);
		}
		if( alarms != null ) {
			alarms.clear();
			alarms = null;
		}

		hslDensity = null;
		if( tL1NEInterface != null) {
			// The listener is removed before the interface is destroyed, so teardown of the
			// interface cannot call back into this half-destroyed pair.
			tL1NEInterface.removeConnectionSttausListener(this);
			tL1NEInterface.destroy();
			tL1NEInterface = null;
		}
		tL1NetworkInterface = null;

		if( listenerList != null) {
			listenerList.removeAll();
			listenerList = null;
		}

            versionNetworkElement = null;
        }catch(Exception e) { e.printStackTrace(); }
    }

    public IVersionNetworkElement getNetworkElement(){
    	return versionNetworkElement;
    }

}
