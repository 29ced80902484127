package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SetupBackup;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.CalibLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Configuration screen model exposing the setup backup state of a network element.
 */
public class SetupBackupModel extends ConfigScreenModel
{
    //=========================================================================
    // Attributes
    //=========================================================================
    /** SetupBackup agent of the NE */
    private SetupBackup setupBackup;


    /**
     * Class constructor.
     * 
     * @param   newSetupBackup      Configuration item
     * @param   newNetworkElement   Network element GUI container
     */
    public SetupBackupModel(SetupBackup newSetupBackup, VersionNetworkElement newNetworkElement)
    {
        // Only the NE is taken from newSetupBackup here; the setupBackup field stays null until
        // initAgents() runs, so every delegating getter throws NullPointerException before then. A
        // null newSetupBackup fails on this line.
        super(ConfigViewTypeSpecifier.SETUPBACKUP, newSetupBackup.getMetaLightNE(), newNetworkElement);
        // The tree label format is set after super() so this model's format replaces whatever the
        // base class set.
        treeLabelFormat = MessageFormatResources.SetupBackupModel;
    }// Constructor()


	@Override
    public void destroy()
    {
        // This only delegates to the base class; setupBackup is released in clearAgents(), not
        // here.
        super.destroy();
    }// destroy()


    /**
     * Refreshes the content of tables & alarm status (called internally).
     */
	@Override
    public void doRefreshFromNE() 
    {
        super.doRefreshFromNE();
        // On top of the base refresh, the alarmed EQPT entities are re-read so the alarm status of
        // this screen stays current.
        metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
    }// doRefreshFromNE()


    /**
     * Called internally to recalculate this object's self status.
     * <P>
     * Always returns Unchanging.
     * </P>
     */
	@Override
    protected void recalculateSelfStatus()
    {
        // This view never reports a changing self status, whatever the backup operation is doing.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }// recalculateSelfStatus()


    /**
     * Re-examines the current progress of the current action for this object.
     */
    public void doRefreshProgress() { 

        // Only the backup agent is re-read, not the system params or SDU agents, so polling
        // progress stays limited to the operation state.
        setupBackup.refresh(); 
    }// doRefreshProgress()


    /**
     * Checks if an action is still in progress.
     *
     * @return    true if an action is in progress, false if the operation is
     *            completed or already finished.
     */
    public boolean isInProgress() { return setupBackup.isInProgress(); }// isInProgress()

    
    /**
     * Checks if the last action aborted unexpectedly.
     *
     * @return    true if the last operation aborted unexpectedly.
     */
    public boolean isFailed() { return setupBackup.isFailed(); }// isFailed()

    
    /**
     * Checks the current status of the last action triggered via this model.
     *
     * @return    true if the last operation succeeded; false if the last action
     *            is still in progress or if it failed.
     */
    public boolean isCompleted() { return setupBackup.isCompleted(); }// isCompleted()

    
    /**
     * Gets the operation currently in progress (most recent one triggered via this model).
     *
     * @return    SetupCopyOperation currently in progress or most recently started.
     */
    public SetupCopyOperation getCurrentOperation() 
    { 
        // This may return the most recently started operation even after it has finished, so check
        // isInProgress() to tell the two apart.
        return setupBackup.getOperation(); 
    }// getCurrentOperation()
        
        
    // Operation Copy parameters:
    public IPAddress getHostIpAddr() { return setupBackup.getHostIpAddr(); }
    /**
     * Together with getHostIpAddr(), this gives the parameters of the copy operation, read from
     * the agent on each call.
     */
    public String getCurrentFileName() { return setupBackup.getFileName(); }

    /**
     * Gets the current progress state of the ongoing action triggered
     * via this item.
     *
     * @return    Operation progress state as a string.
     */
    public String getCurrentProgress() { return setupBackup.getProgress(); }// getCurrentProgress()

    
    /**
     * Gets the date-time of the last copy of setup data.
     *
     * @return    Date representing the date of the last copy.
     */
    public Date getLastCopyDate() { return setupBackup.getLastCopyDate(); }// getLastCopyDate()


    /**
     * Gets the current status of the last operation triggered via this model.
     *
     * @return    ProgStatus representing the current status.
     */
    public ProgStatus getCurrentStatus() { return setupBackup.getStatus(); }// getCurrentStatus()


    /**
     * Gets the description of the failure of the last operation triggered via this model.
     *
     * @return    String description of the failure.
     */
    public String getCurrentFailureDesc() { return setupBackup.getFailureDesc(); }// getCurrentFailureDesc()


    /**
     * Gets the "Factory" setting of the setup backup.
     *
     * @return    "Factory" state.
     */
    public BoolYN getFactory() { return setupBackup.getFactory(); }// getFactory()


    /**
     * Gets the stop-on-configuration-error setting.
     *
     * @return    ASCIISetupError representing the action to take on errors.
     */
    public ASCIISetupError getStopOnError() { return setupBackup.getStopOnError(); }


    /**
     * Gets the status of the last execution of the ASCII setup file.
     *
     * @return    ProgStatus representing the current status.
     */
    public ProgStatus getAsciiStatus() { return setupBackup.getAsciiStatus(); }// getAsciiStatus()


    /**
     * Gets the date-time of the last attempt to run the ASCII setup on this node.
     *
     * @return    Date representing the date of the last execution attempt.
     */
    public Date getAsciiLastAtt() { return setupBackup.getAsciiLastAtt(); }// getAsciiLastAtt()


    //=========================================================================
    // Active Data Parameters:
    //=========================================================================
    /**
     * Gets the TID of the currently active version on this node.
     *
     * @return    TID text string.
     */
    public String getRunningTid() { return setupBackup.getRunningTid(); }// getRunningTid()


    /**
     * Gets the node configuration of the currently active version on this node.
     *
     * @return    NodeConfig representing the configuration of the node.
     */
    public NodeConfig getRunningNodeConfig() { return setupBackup.getRunningNodeConfig(); }// getRunningNodeConfig()


    /**
     * Gets the IP address of the currently active version on this node.
     *
     * @return    IP address of the active version.
     */
    public IPAddress getRunningIpAddr() { return setupBackup.getRunningIpAddr(); }// getRunningIpAddr()


    /**
     * Gets the Craft state of the currently active version on this node.
     *
     * @return  Craft state.
     */
    public BoolYN getRunningCraft() { return setupBackup.getRunningCraft(); }// getRunningCraft()


    /**
     * Gets the craft-rate of the currently active version on this node.
     *
     * @return CraftRate representing the craft rate.
     */
    public CraftRate getRunningCraftRate() { return setupBackup.getRunningCraftRate(); }// getRunningCraftRate()


    /**
     * Gets the CTC-mode of the currently active version on this node.
     *
     * @return Status of CTC-mode.
     */
    public BoolYN getRunningCtcMode() { return setupBackup.getRunningCtcMode(); }// getRunningCtcMode()


    /**
     * Gets the HSL-mode of the currently active version on this node.
     *
     * @return HSL Calibration-level state.
     */
    public CalibLevel getRunningHslMode() { return setupBackup.getRunningHslMode(); }// getRunningHslMode()


    /**
     * Gets the VLAN-mode of the currently active version on this node.
     *
     * @return VLAN mode.
     */
    public VlanMode getRunningVlanMode() { return setupBackup.getRunningVlanMode(); }// getRunningVlanMode()


    /**
     * Gets the SDU-type for the currently active version on this node.
     *
     * @return    SDU-Type enum value.
     */
    public CardType getRunningSduType() { return setupBackup.getRunningSduType(); }// getRunningSduType()


    /**
     * Gets the MLU-type for the currently active version on this node.
     *
     * @return    MLU-Type enum value.
     */
    public CardType getRunningMluType() { return setupBackup.getRunningMluType(); }// getRunningMluType()


    /**
     * Gets the CHS card-type pertaining to the currently active version.
     * <P>
     * Returns an enum constant if available, otherwise the CHS card-type string.
     * </P>
     *
     * @return    CardType enum constant or card-type String.
     */
    public Object getRunningChsType() {
        // The return type is Object, so callers must accept either a CardType constant or the raw
        // card-type string. The result is null only when both sources are null.
        Object objType = setupBackup.getRunningChsType();
        if (objType == null) {
            // Fall back to String if the card is not in the available list:
            objType = setupBackup.getRunningChsTypeStr();
        }
        return objType; 
    }// getRunningChsType()


    /**
     * Gets the SW-version number of the currently active version on this node.
     *
     * @return    Current SW-version number.
     */
    public String getRunningSwVer() { return setupBackup.getRunningSwVer(); }// getRunningSwVer()


    /**
     * Gets the Preset status of the currently active version on this node.
     *
     * @return    Preset state.
     */
    public BoolYN getRunningPreset() { return setupBackup.getRunningPreset(); }// getRunningPreset()


    /**
     * Returns the SITE configuration of the currently active version on this node.
     */
    public Site getRunningSite() { return setupBackup.getRunningSite(); }// getRunningSite()


    /**
     * Gets the date-time of the last copy of setup data
     * pertaining to the current active setup version.
     *
     * @return    Date representing the date of the last copy.
     */
    public Date getRunningLastCopyDate() { return setupBackup.getRunningLastCopyDate(); }// getRunningLastCopyDate()


    //=========================================================================
    // Pending Data Parameters:
    //=========================================================================
    /**
     * Gets the TID of the Pending setup version.
     *
     * @return    Pending-version TID.
     */
    public String getPendingTid() { return setupBackup.getPendingTid(); }


    /**
     * Gets the node configuration of the Pending setup version.
     *
     * @return    NodeConfig representing the configuration of the node.
     */
    public NodeConfig getPendingNodeConfig() { return setupBackup.getPendingNodeConfig(); }


    /**
     * Gets the IP address of the Pending setup version.
     *
     * @return    IP address of the Pending setup version.
     */
    public IPAddress getPendingIpAddr() { return setupBackup.getPendingIpAddr(); }


    /**
     * Gets the Craft state of the Pending setup version.
     *
     * @return    Craft state of the Pending setup version. 
     */
    public BoolYN getPendingCraft() { return setupBackup.getPendingCraft(); }


    /**
     * Gets the craft-rate of the Pending setup version.
     *
     * @return CraftRate representing the craft rate.
     */
    public CraftRate getPendingCraftRate() { return setupBackup.getPendingCraftRate(); }


    /**
     * Gets the CTC-mode of the Pending setup version.
     *
     * @return Status of CTC-mode.
     */
    public BoolYN getPendingCtcMode() { return setupBackup.getPendingCtcMode(); }


    /**
     * Gets the HSL-mode of the Pending setup version.
     *
     * @return    HSL Calibration-level state.
     */
    public CalibLevel getPendingHslMode() { return setupBackup.getPendingHslMode(); }


    /**
     * Gets the VLAN-mode of the Pending setup version.
     *
     * @return    VLAN mode.
     */
    public VlanMode getPendingVlanMode() { return setupBackup.getPendingVlanMode(); }


    /**
     * Gets the SDU-type of the Pending setup version.
     *
     * @return    SDU-Type enum value.
     */
    public CardType getPendingSduType() { return setupBackup.getPendingSduType(); }


    /**
     * Gets the MLU-type of the Pending setup version.
     *
     * @return    MLU-Type enum value.
     */
    public CardType getPendingMluType() { return setupBackup.getPendingMluType(); }

    
    /**
     * Gets the CHS card-type pertaining to the Pending setup version.
     * <P>
     * Returns an enum constant if available, otherwise the CHS card-type string.
     * </P>
     *
     * @return    CardType enum constant or card-type String.
     */
    public Object getPendingChsType() {
        // This follows the same CardType-or-String rule as getRunningChsType(), applied to the
        // Pending version.
        Object objType = setupBackup.getPendingChsType();
        if (objType == null) {
            // Fall back to String if the card is not in the available list:
            objType = setupBackup.getPendingChsTypeStr();
        }
        return objType; 
    }// getPendingChsType()


    /**
     * Gets the date-time of the last copy of setup data
     * pertaining to the Pending setup version.
     *
     * @return    Date representing the date of the last copy.
     */
    public Date getPendingLastCopyDate() { return setupBackup.getPendingLastCopyDate(); }// getPendingLastCopyDate()


    /**
    * Checks if a Running-version exists on the node.
    *
    * @return    True if a Running-version exists.
    */
    public boolean isRunningVersionExists() { return setupBackup.isRunningExists(); }// isRunningVersionExists()


    /**
    * Checks if a Pending-version exists on the node.
    *
    * @return    True if a Pending-version exists.
    */
    public boolean isPendingVersionExists() { return setupBackup.isPendingExists(); }// isPendingVersionExists()


    /**
     * Returns the SW-version number of the Pending setup version.
     */
    public String getPendingSwVer() { return setupBackup.getPendingSwVer(); }// getPendingSwVer()


    /**
     * Gets the Preset status of the Pending setup version.
     *
     * @return    Preset state.
     */
    public BoolYN getPendingPreset() { return setupBackup.getPendingPreset(); }// getPendingPreset()

 
   /**
     * Gets the SITE configuration of the Pending setup version.
     *
     * @return    Pending SITE parameter.
     */
   public Site getPendingSite() { return setupBackup.getPendingSite(); }// getPendingSite()


    /**
     * Gets the ASCII setup form of the Pending setup version.
     *
     * @return    ASCIISetupForm of the Pending setup version.
     */
    public ASCIISetupForm getPendingSetupForm() { return setupBackup.getPendingSetupForm(); }// getPendingSetupForm()


	/**
	 * Checks if the ASCII setup of the Pending setup version was modified.
     *
     * @return Status of ASCII setup modification.
	 */
	public BoolYN getPendingAsciiModified() { return setupBackup.getPendingAsciiModified(); }// getPendingAsciiModified()


    /**
     * Gets the TID of the second Pending setup version.
     *
     * @return    TID text string
     */
    public String getPendingTid2() { return setupBackup.getPendingTid2(); }// getPendingTid2()


    /**
     * Gets the node configuration of the second Pending setup version.
     *
     * @return    NodeConfig representing the configuration of the node.
     */
    public NodeConfig getPendingNodeConfig2() { return setupBackup.getPendingNodeConfig2(); }// getPendingNodeConfig2()


    /**
     * Gets the IP address of the second Pending setup version.
     *
     * @return    IP address of the second Pending setup version.
     */
    public IPAddress getPendingIpAddr2() { return setupBackup.getPendingIpAddr2(); }// getPendingIpAddr2()


    /**
     * Gets the Craft state of the second Pending setup version.
     *
     * @return    Craft state.
     */
    public BoolYN getPendingCraft2() { return setupBackup.getPendingCraft2(); }// getPendingCraft2()


    /**
     * Gets the craft-rate of the second Pending setup version.
     *
     * @return CraftRate representing the craft rate.
     */
    public CraftRate getPendingCraftRate2() { return setupBackup.getPendingCraftRate2(); }// getPendingCraftRate2()


    /**
     * Gets the CTC-mode of the second Pending setup version.
     *
     * @return Status of CTC-mode.
     */
    public BoolYN getPendingCtcMode2() { return setupBackup.getPendingCtcMode2(); }// getPendingCtcMode2()


    /**
     * Gets the HSL-mode of the second Pending setup version.
     *
     * @return    HSL Calibration-level state.
     */
    public CalibLevel getPendingHslMode2() { return setupBackup.getPendingHslMode2(); }// getPendingHslMode2()


    /**
     * Gets the VLAN-mode of the second Pending setup version.
     *
     * @return    VLAN mode.
     */
    public VlanMode getPendingVlanMode2() { return setupBackup.getPendingVlanMode2(); }// getPendingVlanMode2()


    /**
     * Gets the SDU-type of the second Pending setup version.
     *
     * @return    SDU-Type enum value.
     */
    public CardType getPendingSduType2() { return setupBackup.getPendingSduType2(); }// getPendingSduType2()


    /**
     * Gets the MLU-type of the second Pending setup version.
     *
     * @return    MLU-Type enum value.
     */
    public CardType getPendingMluType2() { return setupBackup.getPendingMluType2(); }// getPendingMluType2()


    /**
     * Gets the CHS card-type pertaining to the second Pending setup version.
     * <P>
     * Returns an enum constant if available, otherwise the CHS card-type string.
     * </P>
     *
     * @return    CardType enum constant or card-type String.
     */
    public Object getPendingChsType2() { 
        // This follows the same CardType-or-String rule as getRunningChsType(), applied to the
        // second Pending version.
        Object objType = setupBackup.getPendingChsType2();
        if (objType == null) {
            // Fall back to String if the card is not in the available list:
            objType = setupBackup.getPendingChsTypeStr2();
        }
        return objType; 
    }// getPendingChsType2()


    /**
     * Gets the date-time of the last copy of setup data
     * pertaining to the second Pending setup version.
     *
     * @return    Date representing the date of the last copy.
     */
    public Date getPendingLastCopyDate2() { return setupBackup.getPendingLastCopyDate2(); }// getPendingLastCopyDate2()


    /**
     * Checks whether a second Pending version exists on the node; the second-Pending getters are
     * meaningful only when this is true.
     */
    public boolean isPendingVersionExists2() { return setupBackup.isPending2Exists(); }// isPendingVersionExists2()


    /**
     * Returns the SW-version number of the second Pending setup version.
     */
    public String getPendingSwVer2() { return setupBackup.getPendingSwVer2(); }// getPendingSwVer2()


    /**
     * Gets the Preset status of the second Pending setup version.
     *
     * @return    Preset state.
     */
    public BoolYN getPendingPreset2() { return setupBackup.getPendingPreset2(); }// getPendingPreset2()


    /**
     * Returns the SITE configuration of the second Pending setup version.
     */
    public Site getPendingSite2() { return setupBackup.getPendingSite2(); }// getPendingSite2()


    // Dual-Setup support
    public boolean isDualSetup() { return setupBackup.isDualSetup(); }
    /**
     * Both flags are read separately from the agent rather than one being derived from the other.
     */
    public boolean isSingleSetup() { return setupBackup.isSingleSetup(); }

    
    /**
     * Returns the node-level ASCII setup form, as distinct from getPendingSetupForm(), which reads
     * it from the Pending version.
     */
    public ASCIISetupForm getSetupForm() { return setupBackup.getSetupForm(); }// getSetupForm()

    
    @Override
    public Object[] getTitleLabelArgs()
    {
        // The order of these arguments (node configuration first, then TID) must match the
        // placeholders of the title format that consumes them.
        return new Object[]{ metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }// getTitleLabelArgs()


    /**
     * Called internally to register all required agents for the current entity's view.
     */
	@Override
    public void initAgents()
    {
        // The agent is read back from the NE rather than from the constructor argument, so the
        // model always follows the NE's current SetupBackup instance. The cast assumes metaLightNE
        // is a MetaLightNE; any other type throws ClassCastException.
        setupBackup = ((MetaLightNE)metaLightNE).getSetupBackup();
        // Registering setupBackup is what lets the base class refresh it and report its changes to
        // this screen.
        addAgent(setupBackup);
        // System params are registered because getTitleLabelArgs() reads the node configuration
        // from them.
        addAgent(metaLightNE.getISystemParams());
        // SDU agents are registered only when the NE does not support MLxx cards; otherwise only
        // the backup and system-param agents are watched.
        if (!(((MetaLightNE)metaLightNE).isSupported(SupportItem.MLxx_CARD))) {
            int sduFirst = metaLightNE.getFirstIndexOfSDU();
            int sduCount = metaLightNE.getSDUCount();
            // The bound is inclusive: indexes run from sduFirst up to and including sduCount. For
            // example, with first index 1 and count 4, the agents for indexes 1, 2, 3 and 4 are
            // added.
            for (int i = sduFirst; i <= sduCount; i++) {
                addAgent(metaLightNE.getISDU(i));
            }
        }
    }// initAgents()


	@Override
    public void clearAgents()
    {
        removeAllAgents();
        // After this call, every getter and doRefreshProgress() throws NullPointerException until
        // initAgents() is called again.
        setupBackup = null;
    }// clearAgents()


}// SetupBackupModel class
