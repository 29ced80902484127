/*
 * Presents a setup backup and copy operation for one element. It exposes progress and status of
 * the current copy and two parallel attribute sets, running and pending, each read straight from
 * the SetupBackup. The model listens to the SetupBackup, the system parameters, the HSLs and the
 * SDUs, so changes in any of them reach the screen. destroy removes those same listeners with null
 * checks before the base teardown. doRefreshFromNE reloads the backup plus equipment alarm state,
 * while doRefreshProgress reloads only the backup.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SetupBackup;
import com.zalvaLix.mlenum.CalibLevel;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class SetupBackupModel extends ConfigScreenModel
{
  /**
   * The backup entity that every getter reads; it is set once in the constructor and checked for
   * null in destroy.
   */
  private SetupBackup  setupBackup;
  
	public SetupBackupModel(SetupBackup                  newSetupBackup,
                          VersionNetworkElement        newNetworkElement)
	{
    // The element is taken from the SetupBackup itself, so newSetupBackup must not be null.
    super(ConfigViewTypeSpecifier.SETUPBACKUP, newSetupBackup.getMetaLightNE(), newNetworkElement);
    
    setupBackup = newSetupBackup;
    
    setupBackup.addAgentChangeListener(this);

    ((MetaLightNE)metaLightNE).getSystemParams().addAgentChangeListener(this);
    // HSL indices run from the first index up to and including getHSLCount: a first index of 1
    // with a count of 2 covers HSL 1 and HSL 2.
    for (int ii = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); ii <= ((MetaLightNE)metaLightNE).getHSLCount(); ++ii)
    	((MetaLightNE)metaLightNE).getHSL(ii).addAgentChangeListener(this);
    // SDUs run from the first index through a fixed upper bound of 2 inclusive: a first index of 1
    // covers SDU 1 and SDU 2, and a first index above 2 covers none.
    for (int ii = ((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); ii <= 2; ++ii)
    	((MetaLightNE)metaLightNE).getSDU(ii).addAgentChangeListener(this);
    
    treeLabelFormat = MessageFormatResources.SetupBackupModel;
  }
  
  
  public void destroy() {
	  if (setupBackup != null) {
		  setupBackup.removeAgentChangeListener(this);
	  }
	  
	
	  // Teardown walks the same index ranges as the constructor, so each listener added there is
	  // removed; null components are skipped instead of dereferenced.
	  if ((MetaLightNE)metaLightNE != null) {
		  if (((MetaLightNE)metaLightNE).getSystemParams() != null) {
			  ((MetaLightNE)metaLightNE).getSystemParams().removeAgentChangeListener(this);
		  }
		  for (int ii = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); ii <= ((MetaLightNE)metaLightNE).getHSLCount(); ++ii) {
			  if (((MetaLightNE)metaLightNE).getHSL(ii) != null) {
				  ((MetaLightNE)metaLightNE).getHSL(ii).removeAgentChangeListener(this);
			  }
		  }
		  for (int ii = ((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); ii <= 2; ++ii) {
			  if ((MetaLightNE)metaLightNE != null) {
				  if (((MetaLightNE)metaLightNE).getSDU(ii) != null) {
					  ((MetaLightNE)metaLightNE).getSDU(ii).removeAgentChangeListener(this);
				  }
			  }
		  }
	  }
	  
	  super.destroy();
	}
  
  public void doRefreshFromNE()
  {
    // This reloads the backup state and also re-reads the equipment-type alarmed entities.
    setupBackup.refresh();
    ((MetaLightNE)metaLightNE).refreshAlarmedEntity(AIDType.EQPT);
  }
  
  protected void recalculateSelfStatus()
  {
    // Status is always Unchanging, whatever the privilege or the copy state.
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

  public void doRefreshProgress(){
	  // A lighter refresh than doRefreshFromNE: only the SetupBackup reloads, with no alarm
	  // refresh.
	  setupBackup.refresh();
  }
  
	
  public boolean isInProgress(){
	  // The model holds no copy state of its own; this check and the state, progress and failure
	  // getters below read the SetupBackup on each call.
	  return(setupBackup.isInProgress());
  }
	
	public boolean isFailed(){
		return(setupBackup.isFailed());
	}
	
	public boolean isCompleted(){
		return(setupBackup.isCompleted());
	}
	
	public SetupCopyOperation getCurrentOperation(){
		return(setupBackup.getOperation());
	}
	
  public IPAddress getHostIpAddr(){
	  return(setupBackup.getHostIpAddr());
  }
	
  public String getCurrentFileName(){
	  return(setupBackup.getFileName());
  }
	
  public String getCurrentProgress(){
	  return(setupBackup.getProgress());
  }
	
  public Date getLastCopyDate(){
      return(setupBackup.getLastCopyDate());
  }
	
  public ProgStatus getCurrentStatus(){
      return(setupBackup.getStatus());
  }
	 
	public String getCurrentFailureDesc()
	{
		return setupBackup.getFailureDesc();
	}

  public String getRunningTid(){
	  // The running-copy getters start here; each returns the matching running field of the
	  // SetupBackup unchanged.
	  return(setupBackup.getRunningTid());
  }
	
  public NodeConfig getRunningNodeConfig(){
	  return(setupBackup.getRunningNodeConfig());
  }
  
  public IPAddress getRunningIpAddr(){
	  return(setupBackup.getRunningIpAddr());
  }
	
  public BoolYN getRunningCraft(){
	  return(setupBackup.getRunningCraft());
  }
	
  public CraftRate getRunningCraftRate(){
	  return(setupBackup.getRunningCraftRate());
  }
	
  public BoolYN getRunningCtcMode(){
	  return(setupBackup.getRunningCtcMode());
  }
	
  public CalibLevel getRunningHslMode(){
	  return(setupBackup.getRunningHslMode());
  }
	
  public VlanMode getRunningVlanMode(){
	  return(setupBackup.getRunningVlanMode());
  }
	
  public CardType getRunningSduType(){
	  return(setupBackup.getRunningSduType());
  }
	
  public CardType getRunningMluType(){
	  return(setupBackup.getRunningMluType());
  }
	
  public CardType getRunningChsType(){
	  return(setupBackup.getRunningChsType());
  }
	
  public String getRunningSwVer(){
	  return(setupBackup.getRunningSwVer());
  }
	
  public BoolYN getRunningPreset(){
	  return(setupBackup.getRunningPreset());
  }
  public Site getRunningSite(){
	  return(setupBackup.getRunningSite());
  }
  
  public Date getRunningLastCopyDate(){
	  return(setupBackup.getRunningLastCopyDate());
  }
	
  public String getPendingTid(){
	  // The pending-copy getters mirror the running ones field for field; the pending software
	  // version, preset and site come further down.
	  return(setupBackup.getPendingTid());
  }
	
  public NodeConfig getPendingNodeConfig(){
	  return(setupBackup.getPendingNodeConfig());
  }
	
  public IPAddress getPendingIpAddr(){
	  return(setupBackup.getPendingIpAddr());
  }
  
  public BoolYN getPendingCraft(){
	  return(setupBackup.getPendingCraft());
  }
	
  public CraftRate getPendingCraftRate(){
	  return(setupBackup.getPendingCraftRate());
  }
	
  public BoolYN getPendingCtcMode(){
	  return(setupBackup.getPendingCtcMode());
  }
	
  public CalibLevel getPendingHslMode(){
	  return(setupBackup.getPendingHslMode());
  }
	
  public VlanMode getPendingVlanMode(){
	  return(setupBackup.getPendingVlanMode());
  }
	
  public CardType getPendingSduType(){
	  return(setupBackup.getPendingSduType());
  }
	
  public CardType getPendingMluType(){
	  return(setupBackup.getPendingMluType());
  }
	
  public CardType getPendingChsType(){
	  return(setupBackup.getPendingChsType());
  }
	
  public Date getPendingLastCopyDate(){
	  return(setupBackup.getPendingLastCopyDate());
  }
	
	
  public boolean isRunningVersionExists(){
	  // These existence flags for the running and pending copies come from the SetupBackup,
	  // alongside that copy's field getters.
	  return(setupBackup.isRunningExists());
  }
	
  public boolean isPendingVersionExists(){
	  return(setupBackup.isPendingExists());
  }
	
  public String getPendingSwVer(){
	  return(setupBackup.getPendingSwVer());
  }
	
  public BoolYN getPendingPreset(){
	  return(setupBackup.getPendingPreset());
  }
  
  public Site getPendingSite(){
	  return(setupBackup.getPendingSite());
  }
  
  public Object[] getTitleLabelArgs() {
		// Title arguments in order: node configuration from the system parameters, then the TID.
		return new Object[] {
			((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(),
			((MetaLightNE)metaLightNE).getTID()
		};
	}
}
