package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SetupBackup;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.CalibLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * The Class SetupBackupModel is the root model of the Setup\Backup section. 
 */
public class SetupBackupModel extends ConfigScreenModel{

	private SetupBackup setupBackup;

	public SetupBackupModel(SetupBackup newSetupBackup,
			VersionNetworkElement newNetworkElement) {
		// The backup's own MetaLightNE is passed to the base class, so metaLightNE and setupBackup
		// refer to the same element. newSetupBackup must not be null. It is used only here; the
		// field itself is filled in initAgents.
		super(ConfigViewTypeSpecifier.SETUPBACKUP, newSetupBackup.getMetaLightNE(),
				newNetworkElement);
		
		// The tree label comes from this resource format rather than from the base default.
		treeLabelFormat = MessageFormatResources.SetupBackupModel;
	}

	/**
	 * @see ConfigScreenModel#destroy()
	 */		
	@Override
	public void destroy() {
		super.destroy();
	}

	/** 
	 * @see Entity#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
		super.doRefreshFromNE();
		// Besides the base refresh, equipment alarms are refreshed, so the tree indicator reflects
		// current EQPT alarm state.
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	/**
	 * @see ConfigScreenModel#recalculateSelfStatus()
	 */
	@Override
	protected void recalculateSelfStatus() {
		// In this entity no status (Indicator is enough)
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/* Agent Operations */

	/** Calls SetupBackup's progress refresh. */
	public void doRefreshProgress(){
		// This only refreshes the backup agent. Other agents registered in initAgents are not
		// refreshed by this call.
		setupBackup.refresh();
	}		

	/* Agent Getters */
	
	/** Gets if the setup operation is in progress. */
	public boolean isInProgress(){
		return setupBackup.isInProgress();
	}

	/** Gets if the setup operation has failed. */
	public boolean isFailed(){
		return setupBackup.isFailed();
	}

	/** Gets  if the setup operation has completed. */
	public boolean isCompleted(){
		return setupBackup.isCompleted();
	}

	/** Gets the progress operation. */
	public SetupCopyOperation getCurrentOperation(){
		return setupBackup.getOperation();
	}

	/** Gets the host ip address. */
	public IPAddress getHostIpAddr(){
		return setupBackup.getHostIpAddr();
	}

	/** Gets the file name. */
	public String getCurrentFileName(){
		return setupBackup.getFileName();
	}

	/** Gets the progress % */
	public String getCurrentProgress(){
		// The progress is returned as the string the backup reports, not as a number.
		return setupBackup.getProgress();
	}

	/** Gets the date of the last copy. */
	public Date getLastCopyDate(){
		return setupBackup.getLastCopyDate();
	}

	/** Gets if the current operation is succeeded/running/failed. */
	public ProgStatus getCurrentStatus(){
		return setupBackup.getStatus();
	}

	/** Gets the factory exists (yes/no). */
	public BoolYN getFactory(){
		return setupBackup.getFactory();
	}

	/** Gets the stop on error mode. */
	public ASCIISetupError getStopOnError(){
		return setupBackup.getStopOnError();
	}

	/** Gets the ascii setup succeeded/running/error. */
	public ProgStatus getAsciiStatus(){
		return setupBackup.getAsciiStatus();
	}

	/** Gets the last attempt of ascii setup. */
	public Date getAsciiLastAtt(){
		return setupBackup.getAsciiLastAtt();
	}

	/** Gets the current failure desc. */
	public String getCurrentFailureDesc(){
		// Meaningful mainly when isFailed is true.
		return setupBackup.getFailureDesc();
	}

	/** Gets the running (current) setup's tid. */
	public String getRunningTid(){
		return setupBackup.getRunningTid();
	}

	/** Gets the running (current) setup's node config. */
	public NodeConfig getRunningNodeConfig(){
		return setupBackup.getRunningNodeConfig();
	}

	/** Gets the running (current) setup's ip address. */
	public IPAddress getRunningIpAddr(){
		return setupBackup.getRunningIpAddr();
	}

	/** Gets the running (current) setup's craft yes/no. */
	public BoolYN getRunningCraft(){
		return setupBackup.getRunningCraft();
	}

	/** Gets the running (current) setup's craft speed. */
	public CraftRate getRunningCraftRate(){
		return setupBackup.getRunningCraftRate();
	}

	/** Gets the running (current) setup's ctc operation mode yes/no. */
	public BoolYN getRunningCtcMode(){
		return setupBackup.getRunningCtcMode();
	}

	/** Gets the running (current) setup's hsl operation mode. */
	public CalibLevel getRunningHslMode(){
		return setupBackup.getRunningHslMode();
	}

	/** Gets the running (current) setup's vlan operation mode. */
	public VlanMode getRunningVlanMode(){
		return setupBackup.getRunningVlanMode();
	}

	/** Gets the running (current) setup's sdu type. */
	public CardType getRunningSduType(){
		return setupBackup.getRunningSduType();
	}

	/** Gets the running (current) setup's mlu type. */
	public CardType getRunningMluType(){
		return setupBackup.getRunningMluType();
	}

    /** Gets the running (current) setup's chasis type, or its string when the type is unknown. */
    public Object getRunningChsType() {
		// The result is a CardType when the chassis type maps to a known enum value. Otherwise it
		// is the raw type string from the backup, so callers must accept either type.
		CardType cardType = setupBackup.getRunningChsType();
		if (cardType == null) {
			return setupBackup.getRunningChsTypeStr();
		}
		return cardType;
	}

	/** Gets the running (current) setup's sw version. */
	public String getRunningSwVer(){
		return setupBackup.getRunningSwVer();
	}

	/** Gets the running (current) setup's preset is used yes/no. */
	public BoolYN getRunningPreset(){
		return setupBackup.getRunningPreset();
	}

	/** Gets the running (current) setup's site. */
	public Site getRunningSite(){
		return setupBackup.getRunningSite();
	}

	/** Gets the running (current) setup's last copy date. */
	public Date getRunningLastCopyDate(){
		return setupBackup.getRunningLastCopyDate();
	}

	/** Gets the pending (current) setup's tid. */
	public String getPendingTid(){
		return setupBackup.getPendingTid();
	}

	/** Gets the pending (current) setup's node config. */
	public NodeConfig getPendingNodeConfig(){
		return setupBackup.getPendingNodeConfig();
	}

	/** Gets the pending (current) setup's ip address. */
	public IPAddress getPendingIpAddr(){
		return setupBackup.getPendingIpAddr();
	}

	/** Gets the pending (current) setup's craft yes/no. */
	public BoolYN getPendingCraft(){
		return setupBackup.getPendingCraft();
	}

	/** Gets the pending (current) setup's craft speed. */
	public CraftRate getPendingCraftRate(){
		return setupBackup.getPendingCraftRate();
	}

	/** Gets the pending (current) setup's ctc mode yes/no. */
	public BoolYN getPendingCtcMode(){
		return setupBackup.getPendingCtcMode();
	}

	/** Gets the pending (current) setup's hsl mode. */
	public CalibLevel getPendingHslMode(){
		return setupBackup.getPendingHslMode();
	}

	/** Gets the pending (current) setup's vlan mode. */
	public VlanMode getPendingVlanMode(){
		return setupBackup.getPendingVlanMode();
	}

	/** Gets the pending (current) setup's sdu type. */
	public CardType getPendingSduType(){
		return setupBackup.getPendingSduType();
	}

	/** Gets the pending (current) setup's mlu type. */
	public CardType getPendingMluType(){
		return setupBackup.getPendingMluType();
	}

	/** Gets the pending (current) setup's chasis type. */
	public Object getPendingChsType(){
		// Same fallback as the running chassis type: a CardType when known, otherwise the pending
		// raw string.
		CardType cardType = setupBackup.getPendingChsType();
		if (cardType == null) {
			return setupBackup.getPendingChsTypeStr();
		}
		return cardType;
	}

	/** Gets the pending (current) setup's sw version. */
	public String getPendingSwVer(){
		return setupBackup.getPendingSwVer();
	}

	/** Gets the pending (current) setup's preset is used yes/no. */
	public BoolYN getPendingPreset(){
		return setupBackup.getPendingPreset();
	}

	/** Gets the pending (current) setup's site. */
	public Site getPendingSite(){
		return setupBackup.getPendingSite();
	}

	/** Gets the pending (current) setup's setup form. */
	public ASCIISetupForm getPendingSetupForm(){
		return setupBackup.getPendingSetupForm();
	}

	/** Gets the pending (current) setup's last copy date. */
	public Date getPendingLastCopyDate(){
		return setupBackup.getPendingLastCopyDate();
	}

	/** Gets the pending (current) setup's ascii setup forms edited yes/no. */
	public BoolYN getPendingAsciiModified(){
		return setupBackup.getPendingAsciiModified();
	}

	/** Gets the second pending (current) setup's tid. */
	public String getPendingTid2(){
		return setupBackup.getPendingTid2();
	}

	/** Gets the second pending (current) setup's node config. */
	public NodeConfig getPendingNodeConfig2(){
		return setupBackup.getPendingNodeConfig2();
	}

	/** Gets the second pending (current) setup's ip address. */
	public IPAddress getPendingIpAddr2(){
		return setupBackup.getPendingIpAddr2();
	}

	/** Gets the second pending (current) setup's craft yes/no. */
	public BoolYN getPendingCraft2(){
		return setupBackup.getPendingCraft2();
	}

	/** Gets the second pending (current) setup's craft speed. */
	public CraftRate getPendingCraftRate2(){
		return setupBackup.getPendingCraftRate2();
	}

	/** Gets the second pending (current) setup's ctc mode yes/no. */
	public BoolYN getPendingCtcMode2(){
		return setupBackup.getPendingCtcMode2();
	}

	/** Gets the second pending (current) setup's hsl mode. */
	public CalibLevel getPendingHslMode2(){
		return setupBackup.getPendingHslMode2();
	}

	/** Gets the second pending (current) setup's vlan mode. */
	public VlanMode getPendingVlanMode2(){
		return setupBackup.getPendingVlanMode2();
	}

	/** Gets the second pending (current) setup's sdu type. */
	public CardType getPendingSduType2(){
		return setupBackup.getPendingSduType2();
	}

	/** Gets the second pending (current) setup's mlu type. */
	public CardType getPendingMluType2(){
		return setupBackup.getPendingMluType2();
	}

	/** Gets the second pending (current) setup's chasis type. */
	public Object getPendingChsType2(){
		// Same fallback for the second pending setup, using its own raw string getter.
		CardType cardType = setupBackup.getPendingChsType2();
		if (cardType == null) {
			return setupBackup.getPendingChsTypeStr2();
		}
		return cardType;
	}

	/** Gets the second pending (current) setup's sw version. */
	public String getPendingSwVer2(){
		return setupBackup.getPendingSwVer2();
	}

	/** Gets the second pending (current) setup's preset is used yes/no. */
	public BoolYN getPendingPreset2(){
		return setupBackup.getPendingPreset2();
	}
	
	/** Gets the second pending (current) setup's site. */
	public Site getPendingSite2(){
		return setupBackup.getPendingSite2();
	}

	/** Gets the second pending (current) setup's last copy date. */
	public Date getPendingLastCopyDate2(){
		return setupBackup.getPendingLastCopyDate2();
	}

	/** Gets if running version exists. */
	public boolean isRunningVersionExists(){
		// The running* getters are only meaningful when this returns true.
		return setupBackup.isRunningExists();
	}

	/** Gets if pending version exists. */
	public boolean isPendingVersionExists(){
		// The getPending* getters without a suffix are only meaningful when this returns true.
		return setupBackup.isPendingExists();
	}

	/** Gets if second pending version exists. */
	public boolean isPendingVersionExists2(){
		// The getPending*2 getters are only meaningful when this returns true. This appears to
		// apply to the dual setup form.
		return setupBackup.isPending2Exists();
	}

	/* Non Agent Getters */

	/** Gets if  is dual setup. */
	public boolean isDualSetup(){
		// This is computed by the backup, not read from an agent, which is why it is listed under
		// non agent getters.
		return setupBackup.isDualSetup();
	}

	/** Gets if  is single setup. */
	public boolean isSingleSetup(){
		return setupBackup.isSingleSetup();
	}

	/** Gets the setup form (single/dual). */
	public ASCIISetupForm getSetupForm(){
		return setupBackup.getSetupForm();
	}

	/**
	 * @see EntityModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs(){
		// The order of the arguments, node config then TID, must match the placeholders in the
		// title format.
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	/**
	 * @see EntityModel#initAgents()
	 */	
	@Override
	public void initAgents() {
		// The data source is fetched here rather than in the constructor, so every getter below
		// depends on initAgents having run first. Until then, and again after clearAgents,
		// setupBackup is null and any getter throws a NullPointerException. The cast assumes the
		// network element is the MetaLightNE of this package version.
		setupBackup = ((MetaLightNE)metaLightNE).getSetupBackup(); //Get a reference to the data source
		// Registering the backup as an agent ties its refresh cycle to this model. It goes in
		// before the system params and the SDU agents, so it is the first agent added.
		addAgent(setupBackup);
		
		// The system params are registered because getTitleLabelArgs reads the node config from
		// them.
		addAgent(metaLightNE.getISystemParams());
		
		// SDU agents are added only on elements that do not support the MLxx card item. On
		// elements that support it, only the backup and system params agents are registered.
		if(!((MetaLightNE)metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
			int sduFirst = metaLightNE.getFirstIndexOfSDU();
			int sduCount =metaLightNE.getSDUCount();
			// Every index from sduFirst up to and including sduCount is registered, using whatever
			// values the network element reports at init time.
			for (int i=sduFirst; i<=sduCount; i++){
				addAgent(metaLightNE.getISDU(i));
			}							
		}
		
	}

	/**
	 * @see EntityModel#clearAgents()
	 */
	@Override
	public void clearAgents() {
		// All agents are dropped together, including the system params and SDU agents added in
		// initAgents, not only the backup.
		removeAllAgents();
		// Once cleared, this model holds no data source until initAgents runs again, so getters
		// must not be called in between.
		setupBackup = null;
	}
}
