/*
 * Wraps one network element as the system-level screen model of the configuration GUI. When a live
 * MetaLightNE is present, the getters cast it and read its system parameters, communication, date,
 * clock and copy-revision agents. When none is present, a cached NodeConfig stands in for the node
 * configuration. setNE and setFakeNodeConfig share the metaLightNE and fakeNodeConfig fields:
 * detaching a live element copies its node configuration into the cache, and the cache may only be
 * set while no element is present. initAgents registers the element's sub-agents with the base
 * model, doRefreshFromNE re-reads them, and recalculateSelfStatus derives the tree status from
 * connection, maintenance or alarm state.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.AlarmLedMode;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.util.Date;

/**
 * <code>SystemModel</code> represents a system containing a sequence of boards. A system model can be attached if it is
 *  attached to a PDH. it can be a Local or a remote.
 */
public class SystemModel extends AlarmedScreenModel {

    /**
     * Values for the isAttached constructor argument: ATTACHED (true) marks the directly attached
     * element and PEER (false) the element on the other side.
     */
    public static final boolean ATTACHED=true;
    public static final boolean PEER=false;

    //cache of the node configuration, used when there is no physical connection over TL1
    private NodeConfig fakeNodeConfig;

    /**
     * Decides whether HSL agents are registered and refreshed, and whether the tree label shows
     * the no-login text even when the peer's HSL is down.
     */
    private boolean isAttached;

    /**
     * Builds a model around a live element with no cached node configuration.
     */
    public SystemModel(MetaLightNE newMetaLightNE, boolean isAttached, VersionNetworkElement newNetworkElement) {
        this(newMetaLightNE, null, isAttached, newNetworkElement);
    }

    /**
     * Builds a model with no live element, so getNodeConfig answers from the given cached
     * configuration.
     */
    public SystemModel(NodeConfig fakeNodeConfig, boolean isAttached, VersionNetworkElement newNetworkElement) {
        this(null, fakeNodeConfig, isAttached, newNetworkElement);
    }

    /**
     * fakeNodeConfig is stored before setNE runs, and setNE only overwrites it when an element is
     * already set and is being replaced by null.
     */
    public SystemModel(MetaLightNE newMetaLightNE, NodeConfig fakeNodeConfig,
                       boolean isAttached, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SYSTEM, newNetworkElement);
        this.fakeNodeConfig = fakeNodeConfig;
        this.isAttached = isAttached;
        setNE(newMetaLightNE);
        treeLabelFormat = MessageFormatResources.SystemModel;
    }

    /**
     * Only allowed while no live element is set; with an element present, getNodeConfig reads the
     * element instead, so a cache set then would be ignored.
     */
    public void setFakeNodeConfig(NodeConfig fakeNodeConfig) {
        if (metaLightNE!=null)
            throw new InternalSoftwareException("setFakeNodeConfig called when real MEtaLightNE exists");
        else
            this.fakeNodeConfig = fakeNodeConfig;
    }

    /**
     * Replacing one live element with another, or null with null, leaves the cache untouched.
     */
    public void setNE(final MetaLightNE newMetaLightNE) {
        // On detach (new value null, old value non-null), the last known node configuration is
        // copied into the cache, so getNodeConfig keeps returning it after the element is gone.
        if (newMetaLightNE == null && metaLightNE != null) {
            fakeNodeConfig = (NodeConfig) metaLightNE.getISystemParams().getNodeConfig();
        }
        metaLightNE = newMetaLightNE;
    }

    /**
     * Recalculates status.
     * For no COM - accessible / inaccessible
     * For COM - status according to the alarm status or maintenance
     */
    @Override
    protected void recalculateSelfStatus() {
        // Three cases fall back to connection-based status: no element, no system parameters, or
        // an element without COM support.
        if (metaLightNE == null || metaLightNE.getISystemParams() == null
                || !metaLightNE.isSupported(SupportItem.COM)) {
            // Only the LOGGED_IN connection status counts as Accessible; any other status, or a
            // missing element, gives Inaccessible.
            setSelfStatus((metaLightNE == null) || (metaLightNE.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) ?
                    AgentEntityStatus.Inaccessible : AgentEntityStatus.Accessible);
        } else {
            // A null maintenance flag is treated as not in maintenance.
            final boolean isMaitenance =
                    (((AlarmedAgentEntity)metaLightNE.getISystemParams()).getMaintenance() != null)? ((AlarmedAgentEntity)metaLightNE.getISystemParams()).getMaintenance(): false;
            // Maintenance takes precedence over the alarm status.
            if (isMaitenance){
                setSelfStatus(AgentEntityStatus.Maintenance);
            }else{

                // Outside maintenance, the self status mirrors the alarm status of the system
                // parameters entity.
                setSelfStatus(AgentEntityStatus.fromAlarmStatus(((AlarmedAgentEntity)metaLightNE.getISystemParams()).getAlarmStatus()));
            }

        }
        // Only logs; in this case the status was already set from the connection state above.
        if (metaLightNE != null && metaLightNE.getISystemParams() == null) {
            DebugUtil.println("SystemModel: recalculateSelfStatus problem", 2);
        }
    }


    /**
     * Refreshes all the lower level agents.
     */
    @Override
    public void doRefreshFromNE() {
        // Refreshes communication, system parameters and date first, then the clock if SYS_CLK is
        // supported, then the SDUs, copy-revision progress and HSLs.
        if (metaLightNE!=null){
            metaLightNE.getICommunication().refresh();

            metaLightNE.getISystemParams().refresh();
            metaLightNE.getISystemDate().refresh();
            if (metaLightNE!=null && metaLightNE.isSupported(SupportItem.SYS_CLK)){
                ((MetaLightNE)metaLightNE).getClock().refresh();
            }

            // refresh SDUState of all enabled SDUs
            if(metaLightNE.getIProductSupport().isSupportedDualSDU()) {
                // With dual SDU support, every enabled SDU from the element's first SDU index up
                // to getSDUCount, inclusive, is refreshed.
                for(int i=metaLightNE.getFirstIndexOfSDU(); i<=metaLightNE.getSDUCount(); i++) {
                    if (metaLightNE.getISDU(i).isEnabled()){
                        metaLightNE.getISDU(i).refresh();
                    }
                }
            }else {  // without dual SDU support the refresh starts from SDU 2
                // The upper bound is inclusive, so with an SDU count of 3 this refreshes SDUs 2
                // and 3 when they are enabled.
                for(int i=2; i<=metaLightNE.getSDUCount(); i++) {
                    if (metaLightNE.getISDU(i).isEnabled()){
                        metaLightNE.getISDU(i).refresh();
                    }
                }

            }
            // Copy-revision progress feeds getSWStatus, getSWPending, getSWBackup and
            // getSWPercentDone.
            metaLightNE.getICopyRevProgress().refresh();
            // refresh HSLState of all HSLs
            if (this.isAttached && metaLightNE instanceof COMetaLightNE){
                for(int i=metaLightNE.getFirstIndexOfHSL(); i<=metaLightNE.getHSLCount(); i++) {
                    ((COMetaLightNE)metaLightNE).getHSL(i).refresh();
                }
            }
        }
    }

    /**
     * Refreshes only the system date, and only while the element reports it is connected.
     */
    public void doRefreshDate() {
        if(metaLightNE!=null && metaLightNE.isConnected()) {
            ((MetaLightNE) metaLightNE).getSystemDate().refresh();
        }
    }
    @Override
    public Object[] getTreeLabelArgs() {
        // Builds the arguments for treeLabelFormat: an empty first slot, a dash separator, and the
        // label text.
        String tid="";
        // With a live element the label text stays empty.
        if (metaLightNE!=null){
            tid ="";
        }else{
            if((metaLightNE == null) || (metaLightNE.getConnectionStatus() != NEConnectionStatus.LOGGED_IN)){
                // Without an element, the no-login text is shown if this model is attached or the
                // peer can reach it over HSL; otherwise the no-HSL text is shown.
                if (isAttached || isHSLAccessible()) {
                    tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoLogin");
                } else {
                    tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoHSL");
                }
            }else{
                tid = getTID();
            }
        }
        // The dash appears only before non-empty text: "X" gives {"", "-", "X"} and "" gives {"",
        // "", ""}.
        return new Object[]{"", tid.equals("") ? "" : "-",tid};
    }

    /**
     * Checks if the HSL of the other NE is in "Up" state; therefore, it can be managed by the NE via it
     * @return true if the other NE connected via HSL is "Up"
     */
    private boolean isHSLAccessible() {
        // Looks at the attached element of the pair model, which casts it to COMetaLightNE, and
        // checks only its first HSL.
        MetaLightNE attached = (MetaLightNE)networkElement.getPairModel().getAttached();
        if (attached != null) {
            return (((COMetaLightNE)attached).getHSL(attached.getFirstIndexOfHSL())).isUp();
        }
        // With no attached element in the pair, the peer is treated as unreachable.
        return false;
    }


    @Override
    public Object[] getTitleLabelArgs() {
        // Same argument shape as getTreeLabelArgs, without the connection-based text.
        String tid="";
        if (metaLightNE!=null){
            tid ="";
        }else{
            tid = getTID();
        }
        return new Object[]{"", tid.equals("") ? "" : "-",tid};
    }

    /**
     * Falls back to the cache when there is no element or its system parameters are missing, so
     * this can return null when neither is available.
     */
    public NodeConfig getNodeConfig() {
        return ((metaLightNE==null)||(((MetaLightNE)metaLightNE).getSystemParams()==null) ? fakeNodeConfig :
                ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig());
    }

    /**
     * The getters from here to getTID return null when no element is set.
     */
    public DS3Type getDS3Type() {
        return (metaLightNE==null)? null:(DS3Type)((MetaLightNE)metaLightNE).getSystemParams().getDS3Type();
    }

    public IPAddress getNodeIp() {
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getCommunication().getIPAddr();
    }

    public CraftRate getCraftRate(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getCommunication().getCraftRate();
    }

    public BoolYN getCraftEnabled(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getCommunication().getCraftEnabled();
    }

    public Date getSysDate(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getSystemDate().getDate();
    }

    public Date getLastBootDate(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getSystemParams().getLB();
    }

    public String getNEType(){
        return (metaLightNE==null)? null: ((MetaLightNE)metaLightNE).getSystemParams().getNEType();
    }

    public NEModel getModel(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getSystemParams().getModel();
    }

    public String getRunningSWVersion(){
        return (metaLightNE==null)? null:((MetaLightNE)metaLightNE).getCopyRevProgress().getRunningRelease();
    }
    /**
     * Returns an empty string rather than null without an element, which the label methods rely on
     * for their equals("") test.
     */
    public String getTID(){
        return (metaLightNE==null)? "": metaLightNE.getTID();
    }
    /**
     * The getters from here to getMLUAutoProv have no null guard, so they require a live element.
     */
    public BoolYN getCTC(){
        return ((MetaLightNE)metaLightNE).getSystemParams().getCTC();
    }
    public BoolYN getExternalControl(){
        return ((MetaLightNE)metaLightNE).getSystemParams().getExternalControl();
    }

    /**
     * Derives the software status from the copy-revision progress agent.
     */
    public SWStatus getSWStatus() {
        return SWStatus.getSWStatus(((MetaLightNE)metaLightNE).getCopyRevProgress());
    }
    public String getSWPending(){
        return ((MetaLightNE)metaLightNE).getCopyRevProgress().getPendingRelease();
    }
    public String getSWBackup(){
        return ((MetaLightNE)metaLightNE).getCopyRevProgress().getBackupRelease();
    }

    public Integer getSWPercentDone() {
        return ((MetaLightNE)metaLightNE).getCopyRevProgress().percentDone();
    }
    public BoolYN getSDUProt() {
        return ((MetaLightNE)metaLightNE).getSystemParams().getSDUProt();
    }
    public BoolYN getSDUAutoUpgrade() {
        return ((MetaLightNE)metaLightNE).getSystemParams().getSDUAutoUpgrade();
    }
    public BoolYN getMLUProt() {
        return ((MetaLightNE)metaLightNE).getSystemParams().getMLUProt();
    }
    public BoolYN getSealCurr() {
        return ((MetaLightNE)metaLightNE).getSystemParams().getSealCurr();
    }
    public BoolYN getMLUAutoProv() {
        return ((MetaLightNE)metaLightNE).getSystemParams().getMLUAutoProv();
    }

    /**
     * The clock getters return null without an element, but when an element is set they assume a
     * clock agent exists.
     */
    public TimingReference getSelectedClock(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getClock().getSelected():null;
    }
    public Aid getPrimaryClock(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getClock().getPrimarySource():null;
    }
    public Aid getSecondaryClock(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getClock().getSecondarySource():null;
    }

    public Boolean getClkLock(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getClock().getClkLock():null;
    }
    public BoolYN getPreset(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getSystemParams().getPreset():null;
    }

    public BoolYN getHRates(){
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getSystemParams().getHrates():null;
    }
    /**
     * Return the Total rate
     * @return null if there is no NE.
     * */
    public TotalRateType getTotalRate(){
        // Reads the total rate from the system parameters.
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getSystemParams().getTotalRate():null;
    }
    /**
     * Return the Alarm Led mode
     * @return null if there is no NE.
     * */
    public AlarmLedMode getAlarmLed(){
        // Reads the alarm LED mode from the system parameters.
        return (metaLightNE!=null)? ((MetaLightNE)metaLightNE).getSystemParams().getAlarmLed():null;
    }
    /**
     * Set the Alarm Led mode
     * */
    public void setAlarmLed(AlarmLedMode mode) {
        ((MetaLightNE)metaLightNE).getSystemParams().setAlarmLed(mode);
    }

    /**
     * Requires a live element with system parameters, and casts its standard to the Standard enum.
     */
    public Standard getStandard(){
        return (Standard)metaLightNE.getISystemParams().getStandard();
    }

    /**
     * Returns false as soon as any HSL has site STU_R; an empty HSL range or all-null sites give
     * true.
     */
    public boolean isSiteCo(){
        int counter=0;

        for(int i=metaLightNE.getFirstIndexOfHSL();i<=metaLightNE.getHSLCount();i++){
            if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null)
                if(((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_R))
                    return false;
        }
        return true;
    }
    public boolean isSiteCPE(){
        //if none of the HSL are CPE then must be CO assuming network element has a HSL
        int counter=0;
        // Returns true on the first HSL whose site is STU_R; HSLs with a null site are skipped.
        for(int i=(metaLightNE.getFirstIndexOfHSL());i<=(metaLightNE.getHSLCount());i++){
            if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null){
                if(Site.STU_R.equals(((COHSL)metaLightNE.getIHSL(i)).getSite())){
                    return true;
                }else{
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * Scans every HSL and records whether STU_R and STU_C were each seen at least once.
     */
    public boolean isSiteCoAndCPE(){
        boolean isSiteCoAndCPE;
        boolean isCPE = false;
        boolean isCO= false;
        for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
            COHSL hsl = ((COHSL)(metaLightNE.getIHSL(i)));
            if(hsl.getSite()!= null ){
                if(hsl.getSite().equals(Site.STU_R)){
                    isCPE = true;
                }
                if(hsl.getSite().equals(Site.STU_C)){
                    isCO = true;
                }
            }
        }
        // Sites {STU_C, STU_R} give true, while {STU_C, null} give false.
        isSiteCoAndCPE = isCO && isCPE;
        return isSiteCoAndCPE;
    }

    /**
     * Reads the HW flag through getMetaLightNE and so requires an element with system parameters.
     */
    public boolean isDrbSupprotByHW(){
        return getMetaLightNE().getISystemParams().isDRBHwSupport();
    }

    public boolean isDrbSupprotBySW(){
        return getMetaLightNE().getISystemParams().isDRBSwSupport();
    }
    public boolean isSupportTurnOffBattery(){
        // Reads the INI properties through the shared cache.
        PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
        if(propUtil!=null){//just check for no NPE
            Boolean temp = propUtil.getBooleanProperty(MetaAssistIniProperties.TURNOFF_BATTERY.getPropertyName());
            if(temp!=null){
                // Requires both the TURNOFF_BATTERY property set to true and TL1 7.0.5 or later; a
                // missing file or property gives false.
                return temp.booleanValue()&&this.getIProductSupport().isTl1VerSupport_7_0_5andUp();//extra checking
            }
        }
        return false;
    }

    /**
     * Sends the request through the system parameters agent; a TL1ErrorException from the element
     * propagates to the caller.
     */
    public void turnOffStorageBattery() throws TL1ErrorException {
        ((MetaLightNE)metaLightNE).getSystemParams().turnOffStorageBattery();
    }

    @Override
    public void clearAgents(){
        // Drops every registered agent, so initAgents can rebuild the list after the element
        // changes.
        removeAllAgents();
    }

    @Override
    public void initAgents(){
        // Without an element no agents are registered, and the model keeps working from the cached
        // configuration.
        if (metaLightNE!=null){
            // The system parameters become the model's entity and are also registered as an agent.
            this.setEntity(((MetaLightNE)metaLightNE).getSystemParams());
            addAgent(((MetaLightNE)metaLightNE).getSystemDate());
            addAgent(((MetaLightNE)metaLightNE).getSystemParams());
            addAgent(((MetaLightNE)metaLightNE).getCommunication());
            addAgent((metaLightNE).getICopyRevProgress());
            // The clock agent is registered only when SYS_CLK is supported, the same condition
            // doRefreshFromNE uses.
            if (((MetaLightNE)metaLightNE).getProductSupport().isSupported(SupportItem.SYS_CLK)){
                addAgent(((MetaLightNE)metaLightNE).getClock());
            }
            // Every SDU in the index range is registered, enabled or not, while doRefreshFromNE
            // refreshes only the enabled ones.
            for (int i=(metaLightNE).getFirstIndexOfSDU();i<=(metaLightNE).getSDUCount();i++){
                addAgent((metaLightNE).getISDU(i));
            }
            // HSL agents are registered only for the attached CO element.
            if (this.isAttached && metaLightNE instanceof COMetaLightNE){
                for (int i=(metaLightNE).getFirstIndexOfHSL();i<=(metaLightNE).getHSLCount();i++){
                    addAgent(((COMetaLightNE)metaLightNE).getHSL(i));
                }
            }
        }
    }

    /**
     * A TL1ErrorException from the element propagates to the caller.
     */
    public void disableResetButton() throws TL1ErrorException {
        ((MetaLightNE)metaLightNE).getSystemParams().disableResetButton();
    }

    /** Check if DRB Name is supported */
    public boolean isDRBNameSupported() {
        // 7.0 and up Model 60 supports DRB Name
        if (getIProductSupport().isTl1VerSupport_7_0andUp() && getIProductSupport().isModel60()) {
            // Model 60 qualifies from TL1 7.0 on.
            return true;
        }
        // SDU45x needs TL1 7.2.0 or later, and SDU4xx needs 7.2.5 or later.
        if((getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp())
                || (getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp())){
            return true;
        }
        return false;
    }
    /** Check if CTC and DRB are supported */
    public boolean isCTCAndDRBSupported() {
        // Anything below TL1 6.2.0 is rejected before the SDU checks.
        if(!getIProductSupport().isTl1VerSupport_6_2_0andUp()){
            return false;
        }
        // An SDU45x element at 7.2.0 passes, while an SDU4xx element at 7.2.0 fails and needs
        // 7.2.5.
        if((getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp())
                || (getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp())){
            return true;
        }else if (getIProductSupport().isSDU4xx()||getIProductSupport().isSDU3xx()){
            return false;
        }else{
            return false;
        }
    }
}
