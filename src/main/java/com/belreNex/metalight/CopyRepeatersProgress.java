/*
 * Drives and tracks a software upgrade of a list of MLP repeaters on one network element through
 * TL1 commands. Setters queue values with addSetCall, and getUpdateCommand builds LOAD-SW-REP
 * carrying the repeater list from getMlpsAid. commitSW, cancelSW and invokeSW send CMMT, CANC and
 * INVK with that same list, using a 60-second timeout. When called on the Swing event thread, they
 * first repost themselves to the element's TL1 worker. The static rept_prop map, exposed by
 * getProperties, links SWREPT_* report properties to private fields. isFailed, isInProgress and
 * isCompleted then classify swState.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.SWUpgradeProperty;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.Protocol;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Agent controlling software load, commit, invoke and cancel on MLP repeaters.
 */
public class CopyRepeatersProgress extends ConfigurableAgentEntity implements  AutonomousClient ,IUpgradeAgent,ICopyRevProgress {

    /**
     * Timeout of 60 seconds (for SW commands).
     */
    private final static int[] TIMEOUT_60SECONDS = {60000};

	  /**
	   * Static and rebuilt by init on every construction, so all instances share one map, and each
	   * new object replaces it with an equal one.
	   */
	  private static Map<Property, String> rept_prop;

	/**
     * Initializes the map between SW upgrade properties and fields of this class.
     */
    void init() {
	    rept_prop = new HashMap<Property, String>();
        try {
            // Each name must match a private field declared below: file, progCount, swState,
            // newSWVer and mlpsAid.
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_FILENAME, "file");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_PROGCOUNT, "progCount");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_SWSTATE , "swState");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_NEWSWVER , "newSWVer");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_MLPS_AID_LIST, "mlpsAid");
        }
        catch (NoSuchFieldException exc) {
            // This is the dalmetro InternalSoftwareException, not the belreNex one used by
            // CopyLogProgress.
            throw new InternalSoftwareException("One of the CopyRepeatersProgress fields not found");
        }
    }

    /**
     * Associate helper function: puts the property and the field name into the map.
     */
    void associatePropertyToField(Map<Property, String> map,
                             Property prop, String fieldName)
        throws NoSuchFieldException
    {
        // Only stores the name; nothing here checks that a field with that name exists.
        map.put(prop, fieldName);
    }


    /**
     * Only read and written by setMlpAid and getMlpAid; no command built in this class uses it.
     */
    private CAid mlpAid; 
    /**
     * Field controlling which of the MLP repeaters will participate in the SW upgrade operation
     */
    private String  mlpsAid;  
    /**
     *  Last State of SW upgrade operation
     */
    private SWStatus swState;
    
    
    /**
     * String with File Name used for SW upgrade
     */
    private String file;
   
   /**
    * Count how many MLPs repeaters were already SW upgraded 
    */
    private Integer progCount;
   
   
    /**
     * field that return new Version after completed sw upgrade
     */
    private String newSWVer;
    /**
     * TL1Version number of the device.
     */
    private String tl1Version;
     /**
      * Network element of the entity.
     */
    private MetaLightNE metaLightNE;

    
    
    /**
     * Creates new object
     *
     * @param mlne MetaLight network element, for which object is created
     */
    public CopyRepeatersProgress(MetaLightNE mlne) {

        // No AID is passed; repeaters are named instead by the mlpsAid list attached to each
        // command.
        super(null,mlne);
        init();
        // Registers for autonomous messages; destroy removes this registration.
        mlne.getInterface().getAutonomousDispatcher().addClient(this);
       // Assigned after registration; commitSW, cancelSW, invokeSW, refresh and setFileName read
       // it.
       metaLightNE = mlne;
    }
    
    public void setMlpAid(CAid cAid) {
       mlpAid = cAid;
   }
    
    public CAid getMlpAid() {
        return mlpAid;
    }
    
    public void setMlpsAid(String mlpsAidList) {
      
        // A null list throws here. An empty list sends the NONE prefix text, and the local field
        // is set to that text as well.
        if(mlpsAidList.equals(""))
        {
         addSetCall("mlpsAid", AIDPrefix.NONE.toString());
         mlpsAid = AIDPrefix.NONE.toString();
        }
        else
        {
        // The pending set call and the local field are both updated, so getMlpsAid returns the new
        // list at once for getUpdateCommand and for the CMMT, CANC and INVK commands.
        addSetCall("mlpsAid", mlpsAidList);
        mlpsAid = mlpsAidList;
        }

      }
    
    public String getMlpsAid() {
        return mlpsAid;
    }
	 /**
	   * Notify about new TL1 autonomous messages.
	   *
	   * @param msg new autonomous message
	   */
	 public void notifyNewAutonomous(TL1Autonomous msg) {
	}
	
	
    	/**
    	 * Only queued through addSetCall; no local field keeps the operation.
    	 */
    	public void setCopyOperation(CopyRevOperation oper){
    		addSetCall("operation", oper);
    	}
    	
    	
    	public void setCopyOperation(String operation){
    		// Converts the name with CopyRevOperation.valueOf and delegates to the typed overload.
    		setCopyOperation(CopyRevOperation.valueOf(operation));
    		
    	}
    	
    	public void setSrcHost(IPAddress host){
    		addSetCall("host", host);
    	}
    	
    	

        public void setSrcHost(String sourceHost){
        	// Converts the text with IPAddress.valueOf and delegates to the typed overload.
        	setSrcHost(IPAddress.valueOf(sourceHost));
        }

       
        public String getFileName(){
        	
        	return file;
        	
        }
        
        public void setFileName(String f){
        	// The queued file value is the host path of the element's copy-SW progress object.
        	addSetCall("file",metaLightNE.getCopySWProgressRep().getHostpath());
        }
    	
      
        public SWStatus getSWState() {
            return swState; 
        }   
           
        public Integer getProgCount(){
           return progCount;
          }
   
        
        public String getTL1Version(){
           return tl1Version;
          }
    
       
        /**
         * Provides expected protocol for transfer. 
         * @param protocol - new value for protocol
         */
        public void setProtocol(final Protocol protocol) {
            // Queued through addSetCall like the other setters.
            addSetCall("protocol", protocol);
        }
        @Override
        public void setProtocol(String protocol) {
        	// Converts the name with Protocol.valueOf and delegates to the typed overload.
        	setProtocol(Protocol.valueOf(protocol));
        	
        }
       
	    /**
	     * Command for refreshing of data.
	     * @return retrieve command
	     */
	    @Override
	    protected MetaLightCommand getRefreshCommand() {
	        MetaLightCommand cmd = null;
	        
	        // Refreshing retrieves the line inventory (RTRV-INVENTORY-LINE) with no properties
	        // set.
	        cmd = new MetaLightCommand(CommandVerb.RTRV,
	                                   CommandModifier.INVENTORY,
	                                   CommandModifier.LINE);
	        
	        return cmd;
	    }
	    
	    /**
	     * Command for updating.
	     * @return update command
	     */
	    @Override
	    protected MetaLightCommand getUpdateCommand() {
	        MetaLightCommand cmd  = new MetaLightCommand(
	            CommandVerb.LOAD,
	            CommandModifier.SW, CommandModifier.REP);
	        // If setMlpsAid was never called, this is null; after setMlpsAid("") it is the NONE
	        // prefix text.
	        cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
	     
	        return cmd;
	    }
	    
	 
	    public Map<Property, String> getProperties(){
		          // The map filled by init in the constructor, shared by all instances.
		          return rept_prop;
	    }
	
	
	    public void applySW() {
	    }
		
	    public void commitSW() {
		  // On the Swing event thread, this reposts the same call to the TL1 worker and returns,
		  // so the command and its 60-second timeout run off the event thread.
		  if (SwingUtilities.isEventDispatchThread()) {
	            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	                public void run() {
	                    commitSW();
	                }
	            });
	            return;
	        }
		  
	    	// Commits the load on every repeater in the current mlpsAid list.
	    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT,CommandModifier.SW, CommandModifier.REP);
		    cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUT_60SECONDS);
		   
	    }
	
	    
	    /**
	     * Sends the same CMMT-SW-REP as commitSW but has no event-thread check, so it runs on
	     * whatever thread calls it.
	     */
	    public void invokeCommitSW() {
		    	  
		    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT,CommandModifier.SW, CommandModifier.REP);
			    cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
			    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUT_60SECONDS);
			   
			    }
	    
	    public void cancelSW() {
	    	// Same rerouting as commitSW: the call is queued on the TL1 worker and the event
	    	// thread returns at once.
	    	if (SwingUtilities.isEventDispatchThread()) {
	            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	                public void run() {
	                    cancelSW();
	                }
	            });
	            return;
	        }
	    	// Cancels the operation on the repeaters named by mlpsAid.
	    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC,CommandModifier.SW, CommandModifier.REP);
	    	cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUT_60SECONDS);
		    
		   
	    }

	    public void invokeSW() {
	    	// Same rerouting as commitSW before INVK-SW-REP is sent.
	    	if (SwingUtilities.isEventDispatchThread()) {
	            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	                public void run() {
	                    invokeSW();
	                }
	            });
	            return;
	        }
	    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK,CommandModifier.SW, CommandModifier.REP);
	    	cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
		    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUT_60SECONDS);
		
	    }

	public boolean accept(TL1Autonomous message)
	{
	    // Returns false for every autonomous message.
	    return false;
	}

	
	 public void destroy() {
		   // Each link is checked for null before the client is removed, so destroy still reaches
		   // super.destroy when the element or its interface is gone.
		   if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null){
		            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		    } 
		    super.destroy();
		}

		public boolean isFailed() {
			   // With swState still null, this method, isInProgress and isCompleted all return
			   // false.
			   return  (swState == SWStatus.INVOKE_FAILED  
					  || swState == SWStatus.LOAD_FAILED 
					  ||  swState == SWStatus.STOPPEDLOAD );
		}

		public boolean isInProgress() {
			 // True while a load, invoke, commit or cancel is under way.
			 return  (swState == SWStatus.LOADING
	          	  || swState == SWStatus.INVOKING
	        	  || swState == SWStatus.COMMITING
	        	  || swState == SWStatus.CANCELLING_INVOKE
	        	  || swState == SWStatus.CANCELLING_LOAD );
		}

		public boolean isCompleted() {
			// True once the repeaters report COMMITED, INVOKED or LOADED.
			return (    	
			        swState == SWStatus.COMMITED
				    || swState == SWStatus.INVOKED
				    || swState == SWStatus.LOADED
			      );
		}

		@Override
		public Integer percentDone() {
			return null;
		}

		public void refresh(){
			// Unlike the SW commands, there is no return after reposting; the else branch keeps
			// the event thread from also running the update.
			if (SwingUtilities.isEventDispatchThread())
	        {
	            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
	            {
	                public void run()
	                {
	                    refresh();
	                }
	            });

	        }
	        else{
	            // Marks the entity changed before manageEvents, so the inherited event handling
	            // treats it as modified.
	            entityChanged = true;
	            manageEvents();

	        }
	    }

		@Override
		public void doAction(String actionName, Object[] args) {
		}

		@Override
		public void downloadHttp(String fileName) {
		}

		@Override
		public StringEnumeration getCopyOperation() {
			return null;
		}

		@Override
		public Date getLastCopyDate() {
			return null;
		}

		@Override
		public String getRunningRelease() {
			return "";
		}

		@Override
		public Date getRunningDate() {
			return null;
		}

		@Override
		public String getPendingRelease() {
			return "";
		}

		@Override
		public Date getPendingDate() {
			return null;
		}

		@Override
		public String getBackupRelease() {
			return "";
		}

		@Override
		public Date getBackupDate() {
			return null;
		}

		@Override
		public void setSingleOperation(boolean singleOperation) {
		}

		@Override
		public ResponseData getResponseData() {
			return null;
		}

		@Override
		public void setFTPUser(String user) {
		}

		@Override
		public void setFTPPassword(String password) {
		}
		
}
