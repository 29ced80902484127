package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SWType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The <code>CopyRepeatersProgress</code> class is the NE proxy to encapsulate the software upgrade progress of all
 * repeaters in an Mlps.
 */
public class CopyRepeatersProgress extends ConfigurableAgentEntity
		implements AutonomousClient, IUpgradeAgent, ICopyRevProgress {

	/**
	 * Timeout passed to executeCommand for the CMMT, CANC and INVK repeater commands: 60 * 1000 =
	 * 60000 ms.
	 */
	private final static int[] TIMEOUT_60SECONDS = { 60 * 1000 };

	/**
	 * Table of software upgrade gen object fields and there corresponding properties
	 */
	static private Map<Property, String> rept_prop;

    /**
     * MetaLight filled fields
     */

    private CAid mlpAid;

    private String      mlpsAid;
    private SWStatus      swState;
    private String      file;
    private Integer     progCount;
    private String      newSWVer;

    private String      tl1Version;
    private MetaLightNE metaLightNE;

	/**
	 * register the fields and their corresponding property map
	 */
	void init() {
		// rept_prop is static but rebuilt by every constructor, so all instances share the last
		// map built; the keys and field names are the same each time.
		rept_prop = new HashMap<Property,String>();
		try {
            associatePropertyToField(rept_prop,SWUpgradeProperty.SWREPT_FILENAME,"file");
            associatePropertyToField(rept_prop,SWUpgradeProperty.SWREPT_PROGCOUNT,"progCount");
            associatePropertyToField(rept_prop,SWUpgradeProperty.SWREPT_SWSTATE,"swState");
            associatePropertyToField(rept_prop,SWUpgradeProperty.SWREPT_NEWSWVER,"newSWVer");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_MLPS_AID_LIST, "mlpsAid");


		}catch(NoSuchFieldException exc){
			// associatePropertyToField only puts into the map and never looks the field up, so
			// this is reached only if an override throws.
			throw new InternalSoftwareException("One of the CopyRepeatersProgress fields not found");	
		}		
	}
	
	/**
	 * associate a field in the class with a related property
	 * @param map of all the properties and their fields
	 * @param prop the property to associate
	 * @param fieldName the name of the field upgrade to associate
	 * @throws NoSuchFieldException
	 */
	void associatePropertyToField(Map<Property,String> map, Property prop,
			String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	/**
	 * Create a software upgrade repeaters object
	 * 
	 */
	public CopyRepeatersProgress(MetaLightNE ne) {
		// The constructor registers this object with the NE's autonomous dispatcher; destroy must
		// run to remove it, or the dispatcher keeps a reference to this object.
		super(null,ne);
		init();
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        metaLightNE = ne;
    }

    /**
     * @param cAid of the MLP for which information is retrieved / set(if MLPC is used)
     */
    public void setMlpAid(CAid cAid) {
        this.mlpAid = cAid;
    }

    /**
     * @return aid of the MLP section for which information is set/retrieved
     */
    public CAid getMlpAid() {
        return this.mlpAid;
    }


    /**
     * Set the aid list of the mlps repeaters to copy images
     *
     * @param mlpsAid
     */
    public void setMlpsAid(String mlpsAid) {
        // An empty list is sent to the device as the NONE prefix rather than an empty value, and
        // the cached mlpsAid is set to that text as well.
        if (mlpsAid.equals("")) {
            addSetCall("mlpsAid", AIDPrefix.NONE.toString());
            this.mlpsAid = AIDPrefix.NONE.toString();
        } else {
            addSetCall("mlpsAid", mlpsAid);
            this.mlpsAid = mlpsAid;
        }
    }

    /**
     * @return aid of the mlps repeaters section for which information is set/retrieved
     */
    public String getMlpsAid() {
        return this.mlpsAid;
    }

	/**
	 * Autonomous messages are ignored.
	 * @param msg the autonomous message
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {

	}
	
	public void setCopyOperation(CopyRevOperation oper){
		addSetCall("operation", oper);
	}

    /**
     * @param operation
     * @see  com.dalmetro.metalight.ICopyRevProgress
     */
	@Override
	public void setCopyOperation(String operation) {
		// The string must match a CopyRevOperation constant name exactly; otherwise valueOf throws
		// IllegalArgumentException.
		setCopyOperation(CopyRevOperation.valueOf(operation));
	}
	
	/**
	 * 
	 * Set the host ip from which the software image is obtainable. according to
	 * protocol
	 */

	public void setSrcHost(IPAddress host) {
		addSetCall("host", host);
	}

	/**
	 *
	 * @param sourceHost
	 * @see  com.dalmetro.metalight.ICopyRevProgress
     */
	@Override
	public void setSrcHost(String sourceHost)
	{
		// The source host string is parsed as IPv6; parsing and failure behaviour on other forms
		// belong to IPAddress.valueOfIPv6.
		setSrcHost(IPAddress.valueOfIPv6(sourceHost));
	}
	/**
	 * @return the file name of the software image
	 */
	@Override
	public String getFileName() {
		return file;
	}

	/**
	 * 
	 * @param file
	 * ignored; the host path of the XR239 software image is set instead
	 */
	public void setFileName(String file) {
		// The file argument is never used; the "file" value always comes from the XR239 entry of
		// the copy SW progress, so that entry must exist before this is called.
		addSetCall("file",metaLightNE.getCopySWProgress().getSwNonML(SWType.XR239).getHostpath());
	}

    /**
     * @return upgrade process state of the repeaters
     */
    public SWStatus getSWState() {
        return swState;
    }

	/**
	 * @return upgrade process percentage
	 */
	public Integer getProgCount() {
		return progCount;
	}

	
	/**
	 * @return the TL1 version
	 */
	public String getTL1Version() {
		return this.tl1Version;
	}

	
	/**
	 * @param protocol
	 * Set port file transfer protocol for repeaters
	 */
	public void setProtocol(Protocol protocol) {
		addSetCall("protocol", protocol);
	}

	/**
	 *
	 * @param protocol
	 * @see  com.dalmetro.metalight.ICopyRevProgress
	 */
	@Override
	public void setProtocol(String protocol)
	{
		// Same rule as setCopyOperation: the string must be a Protocol constant name or valueOf
		// throws.
		setProtocol(Protocol.valueOf(protocol));
	}
	/**
	 * @return the RTRV-INVENTORY-LINE command to send for refreshing data
	 */
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY,CommandModifier.LINE);

		return cmd;
	}
	
	/**
	 * @return the LOAD-SW-REP command to send for updating data
	 */
	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW, CommandModifier.REP);
        // The LOAD command carries the cached mlpsAid, which is null until a non-empty list has
        // been set.
        cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, this.getMlpsAid());
		return cmd;
	}
	
	/**
	 * The Javadoc below sits after the annotation, so Javadoc tools do not attach it to
	 * getProperties.
	 */
	@Override
	/**
	 * @return the properties related to SW upgrade
	 */
	public Map<Property, String> getProperties() {
		return this.rept_prop;
	}


	public void applySW() {
		
	}
	@Override
	public void commitSW() {
		// Sending a TL1 command blocks for up to 60 seconds, so a call made on the Swing event
		// thread is re-posted to the TL1 worker and returns at once; the re-posted call runs the
		// same method off the event thread and then falls through to send the command.
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					CopyRepeatersProgress.this.commitSW();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP);
		 cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, this.getMlpsAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);

	}
	/**
	 * used to change the SW state of the device after a load
	 */
	public void invokeCommitSW() {
		// Unlike commitSW, this sends CMMT-SW-REP on the calling thread with no event-thread
		// check, so calling it from the Swing thread blocks the UI until the command returns or
		// times out.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP);
		cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, this.getMlpsAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}

	/**
	 * used to cancel the SW of the device if it is in load/invoke state otherwise INVALIDSWSTATE code will be returned
	 */
	public void cancelSW() {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					CopyRepeatersProgress.this.cancelSW();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW, CommandModifier.REP);
		cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, this.getMlpsAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);

	}
	/*
	 * used to change the SW state of the device to running software after a load and commit
	 */
	public void invokeSW() {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					CopyRepeatersProgress.this.invokeSW();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW, CommandModifier.REP);
		cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, this.getMlpsAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);		
	}

	//no autonomous message is accepted
	@Override
	public boolean accept(TL1Autonomous message) {
		return false;
	}

	public void destroy() {
		// Each link is checked for null so destroy still reaches super.destroy when the NE or its
		// interface has already been torn down.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	/**
	 * @return true if the process was failed
	 */
	@Override
	public boolean isFailed() {
		// Failed, in-progress and completed are disjoint sets of states; a state in none of them,
		// or a null swState before any refresh, makes all three return false.
		return swState == SWStatus.INVOKE_FAILED ||
				swState == SWStatus.LOAD_FAILED ||
				swState == SWStatus.STOPPEDLOAD;
	}

	
	/**
	 * @return true if the process is in progress
	 */
	public boolean isInProgress() {
		return swState == SWStatus.LOADING ||
				swState == SWStatus.INVOKING ||
				swState == SWStatus.COMMITING ||
				swState == SWStatus.CANCELLING_INVOKE ||
				swState == SWStatus.CANCELLING_LOAD;	}
	
	
	/**
	 * @return true if the process upgrade was completed
	 */
	public boolean isCompleted() {
		return swState == SWStatus.COMMITED ||
				swState == SWStatus.INVOKED ||
				swState == SWStatus.LOADED;
	}

	@Override
	public Integer percentDone() {
		// No percentage is reported here; progress is exposed through getProgCount instead.
		return null;
	}

	@Override
	public void refresh() {
		// Same event-thread handoff as commitSW, so the refresh request is sent from the TL1
		// worker.
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					CopyRepeatersProgress.this.refresh();
				}
			});
			return;
		}
		// Marking the entity changed before manageEvents makes manageEvents handle it as a change.
		entityChanged =true;
		manageEvents();		
	}	


    public void setSingleOperation(boolean singleOperation) {
		
	}

	@Override
	public void doAction(String actionName, Object[] args) {
		
	}

	@Override
	public void setFTPUser(String user) {
		
	}

	@Override
	public void setFTPPassword(String password) {
		
	}

	@Override
	public void downloadHttp(String fileName) {
		
	}




	@Override
	public StringEnumeration getCopyOperation() {
		return null;
	}

	@Override
	public ResponseData getResponseData() {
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
}
