/*
 * Wraps one MLP entity as an alarmed configuration screen model. The constructor looks up the
 * MLP's MLU and registers it as an agent along with the MLP, the PM modes that exist and, when DMT
 * is supported, the DMT objects, so their change events reach this model. Most getters forward to
 * the MLP or to the MLPStatus and MLPRate helpers, while product and card checks ask the network
 * element's support items. activateLoopback sends the location and direction stored by setLocation
 * and setDirection, so those setters run first. destroy drops the MLP and MLU references before
 * the superclass cleanup.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.metalight.logic.MLPRate;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.LoopbackDirection;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Modulation;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.mlenum.XSDLInitResultStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PerformanceMonitoredModel;
import com.belreNex.pcgui.model.PerformanceMonitoredThresholdModel;
import com.belreNex.version.ProductSupport;

import java.util.ArrayList;
import java.util.Set;

public class MLPModel extends AlarmedScreenModel implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel{

	/**
	 * Set in the constructor and cleared by destroy; nearly every method dereferences it, so they
	 * are meant to run between those two points.
	 */
	private MLP mlp = null;
	/**
	 * Found through the MLP's MLU aid; used for slot ordering, card-type checks, readiness and
	 * refresh.
	 */
	private MLU mlu;
	/**
	 * Loopback parameters held until activateLoopback; each stays null until its setter runs.
	 */
	private Location location;
	private LoopbackDirection direction;

	public MLPModel(MLP newMlp, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MLPVIEW, newMlp, newNetworkElement);

		this.mlp = newMlp;
		// The MLU is fetched from the network element by the MLP's MLUAid and cast, then both are
		// added as agents so changes to either notify this model.
		mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		addAgent(mlu);
		addAgent(mlp);
		// The near-end PM mode is added only when the PM object and that mode both exist.
		if ((mlp.getPerformanceMonitoring()!=null) && (mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null)){
			addAgent(mlp.getPerformanceMonitoring().getPMMode(Location.NEND));
		}
		// The far-end PM mode is registered only on elements that support PM_LOC_FEND, with the
		// same null guards.
		if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) {
			if ((mlp.getPerformanceMonitoring()!=null) && (mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null)){
				addAgent(mlp.getPerformanceMonitoring().getPMMode(Location.FEND));
			}			
		}
		// The DMT object is added even if it is null, but its downstream and upstream channels
		// only when it exists.
		if (isSupported(SupportItem.DMT)){
			addAgent(mlp.getMlpDmt());
			if (mlp.getMlpDmt()!=null){
				addAgent(mlp.getMlpDmt().getMLPDMTChannelDS());
				addAgent(mlp.getMlpDmt().getMLPDMTChannelUS());
			}
		}
		// The format is filled later with the values from getTreeLabelArgs.
		treeLabelFormat = MessageFormatResources.MLPModel;


	}

	@Override
	public void refreshExtra() {
		// Only 700CO models reload all DMT profiles; other models add no extra refresh here.
		if (getIProductSupport().isModel700CO()){
			((MetaLightNE)metaLightNE).refreshAllProfilesDMT();
		}
	}

	public boolean hasErrors() {
		// True when either the MLP or its loopback, if one exists, reports errors.
		boolean mlpLoopbackError = false;
		if (mlp.getMLPLoopback() != null) {
			mlpLoopbackError = mlp.getMLPLoopback().hasErrors();
		}
		return mlp.hasErrors() || mlpLoopbackError;
	}

	/**
	 * The MLP's own error text takes precedence over the loopback error. Like hasErrors, a null
	 * loopback adds no error text.
	 */
	public String getErrorString() {
		if (mlp.getErrorString() != null) {
			return mlp.getErrorString();
		} else if (mlp.getMLPLoopback() != null && mlp.getMLPLoopback().getErrorString() != null) {
			return mlp.getMLPLoopback().getErrorString();
		} else {
			return null;
		}
	}

	/**
	 * Sets the same flag on the MLP and, when present, its loopback, so hasErrors then reports
	 * that flag.
	 */
	public void setHasErrors(boolean error) {
		mlp.setHasErrors(error);
		if (mlp.getMLPLoopback() != null) {
			mlp.getMLPLoopback().setHasErrors(error);
		}
	}

	public void setErrorString(String value) {
		// Mirrors setHasErrors: the same text goes to the MLP and to its loopback when present,
		// and getErrorString then returns the MLP's copy first.
		mlp.setErrorString(value);
		if (mlp.getMLPLoopback() != null) {
			mlp.getMLPLoopback().setErrorString(value);
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		super.agentChanged(evt);
	}


	@Override
	public void destroy() {
		// clear the agents
		if (mlp != null) {
			mlp = null;
		}
		mlu = null;

		// clean the model
		super.destroy();
	}

	@Override
	public void clearAgents() {
		// Undoes initAgents: removes the SRU line set agent and, on 700 models, stops listening to
		// the detected-CPE list.
		removeAgent(((MetaLightNE)metaLightNE).getSruLineSet());
		if (getMetaLightNE().getIProductSupport().isModel700()) {
			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);	
		}
	}

	@Override
	public void doRefreshFromNE() {
		// The MLP refreshes first; the MLU is refreshed only without MLxx_CARD support, matching
		// registerExtraRefreshEntities. The DMT object and each channel are refreshed only when
		// non-null.
		mlp.refresh();
		if (!getMetaLightNE().isSupported(SupportItem.MLxx_CARD)){
			mlu.refresh();
		}
		if (getMetaLightNE().getIProductSupport().isModel700()) {
			metaLightNE.getIDetectedCPEsList().refresh();
		}
		if (isSupported(SupportItem.DMT)){
			if(mlp.getMlpDmt()!=null){
				mlp.getMlpDmt().refresh();
				if (mlp.getMlpDmt().getMLPDMTChannelDS() != null) {
					mlp.getMlpDmt().getMLPDMTChannelDS().refresh();
				}
				if (mlp.getMlpDmt().getMLPDMTChannelUS() != null) {
					mlp.getMlpDmt().getMLPDMTChannelUS().refresh();
				}
			}
		}
	}

	public boolean isFakeMLP(){
		// True only for ports above 8 on an MLU flagged as a fake MLU8; for example, port 9 on
		// such an MLU gives true, and port 8 gives false. The MLU is looked up again from the aid
		// rather than taken from the field.
		return mlp.getPortNumber() > 8 && ((MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid())).isFakeMLU8();
	}

	public boolean isSiteCo(){
		return mlp.isSiteCo();
	}

	public boolean isEnabled(){
		return mlp.isEnabled();
	}

	public String getCircuitID() {
		return mlp.getCircuitID();
	}

	public Integer getHighAttenuationThreshold(){
		return mlp.getHighAttenuationThreshold();
	}

	public Integer getLowSNRThreshold(){
		return mlp.getLowSNRThreshold();
	}

	public MaxRate getMaxRate(){
		return mlp.getMaxRate();
	}

	public String getDuo(){
		return mlp.getDuo();
	}

	public MLPAid getADuo(){
		return mlp.getAduo();
	}

	public Qual getQual(){
		return mlp.getQual();
	}

	public Integer getCalibRate(){
		return mlp.getCalibRate();
	}

	public Integer getInitRate(){
		return mlp.getInitCalibRate();
	}

	public Integer getCurrentRate() {
		return mlp.getCurrentRate();
	}

	public boolean isSynchronized() {
		return mlp.isSynchronized();
	}

	public boolean isAdjusting() {
		return mlp.isAdjusting();
	}

	public ArrayList<Object> getMLPStatus(){
		// Same result as getInfoStatus below.
		return MLPStatus.getInformationStatus(mlp);
	}
	public Integer getQualifiedRate(){
		// Computed by MLPRate from the MLP; the DS and US variants below call this same method.
		return MLPRate.getQualifiedRate(mlp);
	}
	public Integer getQualifiedRateDS(){
		return MLPRate.getQualifiedRate(mlp);
	}
	public Integer getQualifiedRateUS(){
		return MLPRate.getQualifiedRate(mlp);
	}

	public Integer getAdjustedRate(){
		return MLPRate.getAdjustedRate(mlp);
	}
	
	public Integer getAdjustedRateUS(){
		return MLPRate.getAdjustedRateUS(mlp);
	}

	public MLPStatus getOperationalStatus(){
		return MLPStatus.getOperationalStatus(mlp);
	}

	public Modulation getModulation(){
		return mlp.getMod();
	}

	public boolean isBADRATIO(){
		return mlp.isBADRATIO();
	}

	public MLPStatus getQualificationStatus(){
		return MLPStatus.getQualificationStatus(mlp);
	}

	public ArrayList<Object> getInfoStatus(){
		return MLPStatus.getInformationStatus(mlp);
	}

	public boolean isProtected(){
		return MLPStatus.isProtected(mlp);
	}

	public Integer getSNRMargin(){
		return mlp.getSNRMargin();
	}

	public Integer getRemoteSNRMargin(){
		return mlp.getRemoteSNRMargin();
	}

	public Integer getAttenuation(){
		return mlp.getAttenuation();
	}

	public String getExcessiveCTMLPs(){
		return mlp.getExctmlps();
	}
	public String getPeerExsCTMLPs(){
		return mlp.getPeerExsCTMLPs();
	}

	public Erates getErates(){
		// On model 60, the element-wide erates from the system params replace the per-MLP value.
		if (getIProductSupport().isModel60()){
			return (Erates)getMetaLightNE().getISystemParams().getErates();
		}
		return mlp.getErates();
	}

	public Boolean isMaintenance() {
		// Returns false instead of null when the MLP or its maintenance flag is missing, so
		// callers can unbox it.
		if ((mlp != null) && (mlp.getMaintenance() != null)) {
			return mlp.getMaintenance();
		}
		return false;
	}
	public boolean isMLU32() {
		// Both this check and isMLU16 need the 32-MLP support item as well as the matching card
		// type from the MLU config.
		return getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU32(mlu.getCTypeConfig());
	}

	public boolean isMLU16() {
		return getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU16(mlu.getCTypeConfig());
	}

	public boolean isMLU64DR() {
		return CardType.isMLU64DR(mlu.getCTypeConfig());
	}
	public boolean isMLU32DR() {
		return CardType.isMLU32DR(mlu.getCTypeConfig());
	}

	public boolean isTDRSupported() {
		// On x300, the card type decides (MLU32, MLU64DR or MLU32DR). On model 60, the TDR support
		// item decides. Other products return false.
		if (getMetaLightNE().getIProductSupport().isModelx300()){
			return CardType.isMLU32(mlu.getCTypeConfig()) || CardType.isMLU64DR(mlu.getCTypeConfig())
					|| CardType.isMLU32DR(mlu.getCTypeConfig()) ;
		} else if (getMetaLightNE().getIProductSupport().isModel60()){
			return getMetaLightNE().isSupported(SupportItem.TDR);
		}
		return false;
	}

	@Override
	public boolean isSupported(SupportItem item) {
		return getMetaLightNE().isSupported(item);
	}

	public HSLAid getHSL(){
		return mlp.getHSLAid();
	}

	public String getPFUPort(){
		return mlp.getPFUPort();
	}

	public Integer getSruNum() {
		return mlp.getSruNum();
	}

	public TerminationPoint getFaultLocation() {
		return mlp.getFaultLocation();
	}

	public Set<Object> getMLPSST(){
		return mlp.getSSTSet();
	}
	/**
	 * Uses the first index of the HSL aid to find the CO HSL. It returns null when the port has no
	 * HSL.
	 */
	public Site getSite(){
		if (getHSL() == null){
			return null;
		}
		// Uses the first index of the HSL aid and casts the result to COHSL.
		COHSL hsl = (COHSL) getMetaLightNE().getIHSL(getHSL().getIndexes()[0]);
		return hsl.getSite();		
	}
	public boolean isCardMlt() {
		// On 2300-only products with 32-MLP support, the answer is always true. Otherwise, when
		// switch test access is supported, the MLP's own RLM card MLT flag decides, and it is
		// false elsewhere.
		if ( getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && ((ProductSupport)getMetaLightNE().getIProductSupport()).isModel2300Only()){
			return true;
		} else if (getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS)) {
			return mlp.isRlmCardMlt();
		}
		return false;
	}

	public boolean hasRepeaters() {
		// Same HSL lookup as getSite; a port with no HSL reports no repeaters, and the repeater
		// flag is unboxed.
		if (mlp.getHSLAid() == null){
			return false;
		}
		COHSL hsl = (COHSL) getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
		return hsl.getRepeater().booleanValue();
	}

	public COHSL getHSLByIndex(){
		// Looks up through the MLP's own network element and getHSL rather than getIHSL, returning
		// null when there is no HSL aid.
		if (mlp.getHSLAid()!=null){
			return (COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]);
		}
		return null;
	}
	@Override
	public Object[] getTreeLabelArgs() {
		return new Object[] { mlp.getAid() };
	}

	@Override
	public Object[] getTitleLabelArgs() {
		// The arguments, in order: MLP aid, MLU aid, node config and TID.
		return new Object[] { mlp.getAid(), mlu.getAid(), metaLightNE.getISystemParams().getNodeConfig(), 
				metaLightNE.getTID() };
	}

	@Override
	public boolean isModelFor(IAgentEntity entity) {
		// Reference comparison: only the exact MLP instance this model wraps matches.
		return (entity == mlp);
	}

	@Override
	public boolean isBigger(ConfigScreenModel otherModel) {
		if (! (otherModel instanceof MLPModel)) {
			throw new IllegalArgumentException();
		}

		MLPModel model = (MLPModel)otherModel;
		if (mlu.getSlotNumber() > model.mlu.getSlotNumber()) {
			return true;
		}

		if (mlu.getSlotNumber() < model.mlu.getSlotNumber()) {
			return false;
		}

		// mlp and model.mlp are on the same mlu.
		return (mlp.getPortNumber() > model.mlp.getPortNumber());
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		return mlp.getPerformanceMonitoring();
	}

	public String getPeerCPEMLP(){
		return mlp.getPeerCPEMLP();
	}
	public boolean isToneAllowed() {
		// Tone needs maintenance mode, and any one of test access, an active test, an operated
		// loopback or an unready MLU blocks it.
		return this.isMaintenance() && !isMlpInTestAccess()
				&& !isMlpTested()
				&& !mlp.isLoopbackOperated()
				&& !isMluNotReady();
	}

	public boolean isToneOperated(){
		return mlp.isToneOperated();
	}

	public boolean isSwitchTestAccessAllowed(){
		return 	mlp.isSwitchTestAccessAllowed();
	}

	public boolean isMlpInTestAccess(){
		return mlp.isInTestAccess();
	}

	public boolean isMlpTested(){
		return mlp.isTested();
	}



	public void switchTestAccess(){
		mlp.switchTestAccess();
	}

	public boolean getIsTDRStarted() {		
		return mlp.isTDRStarted();		
	}

	public boolean isLoopbackOperated(){
		return mlp.isLoopbackOperated();
	}

	public boolean isLoopbackAllowed() {
		return mlp.isLoopbackAllowed();
	}

	public boolean isTested() {
		return mlp.isTested();
	}

	public boolean isRlmCardMlt() {
		return mlp.isRlmCardMlt();
	}
	
	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return mlp.getPerformanceMonitoringThreshold();
	}

	public LpbkStatus getLoopbackState(){
		// This and the loopback methods below expect the MLP to have a loopback object, unlike the
		// error methods above, which check for one.
		return mlp.getMLPLoopback().getLoopbackState();
	}

	public LoopbackDirection getLoopbackDirection(){
		return mlp.getMLPLoopback().getLoopbackDirection();
	}
	public Location getLoopbackLocation(){
		return mlp.getMLPLoopback().getLoopbackLocation();
	}

	public void releaseLoopback(){
		mlp.getMLPLoopback().releaseLoopback();
	}

	public void setLocation(Location location) {
		// Stored only for the next activateLoopback call.
		this.location = location;		
	}
	public void setDirection(LoopbackDirection direction) {
		this.direction = direction;
	}

	public void activateLoopback() {		
		try {
			// Sends the stored location and direction; a TL1ErrorException passes unchanged to the
			// caller.
			mlp.getMLPLoopback().activateLoopback(location, direction);
		} catch (TL1ErrorException exc) {
			throw exc;
		}
	}	

	public void getMLPLoopbackData() {
		mlp.getMLPLoopback().getLoopbackData();		
	}

	public boolean isPFUAutoAssigned() {
		// Scans every MLP of the element, not just this one, and skips null slots. It returns
		// false at the first enabled MLP whose PFU port is not NONE's string (compared ignoring
		// case), and true otherwise, including for an empty array.
		MLP[] mlps = ((MetaLightNE)getMetaLightNE()).getMlps();
		for (int i = 0; i < mlps.length; i++) {
			if (mlps[i] != null) {
				if ((mlps[i].isEnabled()) && 
						(!mlps[i].getPFUPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
					return false;
				}
			}
		}
		return true;
	}

	public boolean isTDROperated(){
		return mlp.isTDROperated();
	}

	public boolean isOtherMlpInMLT() {
		// True only when the element exists, some MLP is in test access, and that MLP is not this
		// instance by reference; the TDR and tone checks below follow the same pattern.
		boolean isOtherMlpInMLT = getMetaLightNE() != null
				&& ((MetaLightNE)getMetaLightNE()).getMlpInTestAccess() != null && mlp != ((MetaLightNE)getMetaLightNE()).getMlpInTestAccess();
		return isOtherMlpInMLT;
	}

	public boolean isOtherMlpInTDR() {
		boolean isOtherMlpInTDR = getMetaLightNE() != null && !(((MetaLightNE)getMetaLightNE()).getMlpInTDR() == null) 
				&& mlp != ((MetaLightNE)getMetaLightNE()).getMlpInTDR();
		return isOtherMlpInTDR;
	}

	public boolean isOtherMlpInTone() {
		boolean isOtherMlpInTone = getMetaLightNE() != null && !(((MetaLightNE)getMetaLightNE()).getMlpInTone() == null) 
				&& mlp != ((MetaLightNE)getMetaLightNE()).getMlpInTone();
		return isOtherMlpInTone;
	}

	public boolean isCHS2000(Object chassisType) {
		return CardType.isCHS2000(chassisType);
	}

	public boolean isRLM_16MT() {
		// Returns false when the element has no RLM; otherwise the RLM's card type decides.
		if (((MetaLightNE)getMetaLightNE()).getRLM() != null) {
			return CardType.isRLM_16MT(((MetaLightNE)getMetaLightNE()).getRLM().getCTypeConfig());
		}
		return false;
	}

	public boolean isHslInCalibration() {
		return mlp.isHslInCalibration();
	}

	public boolean isMluNotReady() {
		return mlu.isMluNotReady();
	}

	public boolean isDRBAnchorSST() {
		// Returns the MLP's anchor flag unchanged.
		if (mlp.isAnchor()) {
			return true;
		}
		return false;
	}

	public boolean isDMTOn(){
		return mlp.isDMTOn();
	}

	public void refreshMLPDMT(){
		// Only when DMT is on: the element's MLP DMT set refreshes all commands and then its
		// channel data.
		if (isDMTOn()){
			((MetaLightNE)metaLightNE).getMLPDMTSet().refreshAllCommands();
			((MetaLightNE)metaLightNE).getMLPDMTSet().refreshDMTChannelData();			
		}
	}	

	public Integer getDsCalibRate(){
		return mlp.getDsCalibRate();
	}

	public Integer getUsCalibRate(){
		return mlp.getUsCalibRate();
	}

	public Integer getDsCurrRate(){
		return mlp.getDsCurrRate();
	}

	public Integer getUsCurrRate(){
		return mlp.getUsCurrRate();
	}
	public Integer getChannelDsCurrRate(){
		return mlp.getChannelDsCurrRate();
	}

	public Integer getChannelUsCurrRate(){
		return mlp.getChannelUsCurrRate();
	}
	public XSDLInitResultStatus getLineInitResult(){
		// Expects the MLP to have a DMT object.
		return mlp.getMlpDmt().getLineInitResult();
	}

	public boolean isModelCO() {
		return getMetaLightNE().getIProductSupport().isModel700CO();
	}

	public boolean supportToneType() {
		// On TL1 6.0 and up, only MLU32, MLU64DR and MLU32DR cards support a tone type; older TL1
		// versions always return true. For example, an MLU16 on 6.0 gives false.
		if (getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp() && !isMLU32() && !isMLU64DR()
				&& !isMLU32DR()) {
			return false;
		}
		return true;
	}
	@Override
	public void initAgents() {
		// Adds the SRU line set agent, refreshes DMT data, and listens to the detected-CPE list
		// only while DMT is on; clearAgents removes these.
		addAgent(((MetaLightNE)metaLightNE).getSruLineSet());
		refreshMLPDMT();
		if (isDMTOn()) {
			metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
		}
	}	

	@Override
	public boolean isRefreshModel() {
		return false;
	}

	@Override
	public boolean isAnotherRefreshModel() {
		return true;
	}

	@Override
	public void registerExtraRefreshEntities(){
		// Without MLxx_CARD support, the MLU for the slot taken from this model's aid, cast to
		// MLPAid, is registered before the MLP aid itself.
		if (!metaLightNE.isSupported(SupportItem.MLxx_CARD)){
			metaLightNE.registerExtraRefreshEntity(EQPTAid.MLU(((MLPAid)aid).getMLUSlot()));
		}
		metaLightNE.registerExtraRefreshEntity(aid);
	}

}
