package com.taldaTia.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.metalight.STPPort;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class EthernetDialogModel extends MultipleEntitiesDialogModel {

	private PortsGroup handler;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		// The handler is built here from the NE and entities the superclass set up, so every
		// setter below fails if called before initFromView.
		handler.setEntities(entities);
	}

	public void setMode(EthMode mode) {
		handler.setMode(mode);
	}

	public void setPriority(EthPriority priority) {
		handler.setPriority(priority);

	}

	public void setMDI(MDIType mdi) {
		handler.setMDI(mdi);
	}

	public void setLearning(BoolYN learn) {
		handler.setLearning(learn);
	}

	public void setGpi(BoolYN gpi) {
		handler.setGpi(gpi);
	}

	public void setFlowControl(BoolYN flowControl) {
		handler.setFlowControl(flowControl);
	}

	public void setLLCF(BoolYN llcf) {
		handler.setLLCF(llcf);
	}

	public void setSchedule(SchedulerType schedule) {
		handler.setSchedule(schedule);
	}

	public void setQos(QoSType qos) {
		handler.setQos(qos);
	}

	public void setOutLimitSize(Integer outLimitSize) {
		handler.setOutLimitSize(outLimitSize);
	}

	public void setInLimitSize(Integer inLimitSize) {
		handler.setInLimitSize(inLimitSize);
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		handler.setInLimitType(inLimitType);
	}

	public void setLowBwSize(Integer lowBwSize) {
		handler.setLowBwSize(lowBwSize);
	}

	public void setLAG(CEthAid id) {
		handler.setLAG(id);
	}

	public CEthAid getLAG() {
		return (CEthAid) ((EthernetPort) getEntity()).getLAG();
	}

	private EthernetPort getEntity() {
		// Single-entity getters read the first selected entity only, even in multi-selection mode.
		return (EthernetPort) entities[0];
	}

	public MDIType getDefaultMDI() {
		return (MDIType) ((EthernetPort) getEntity()).getDefaultMDI();
	}

	public EthMode getDefaultMode() {
		return (EthMode) ((EthernetPort) getEntity()).getDefaultMode();
	}

	public CEthAid getDefaultLAG() {
		return (CEthAid) ((EthernetPort) getEntity()).getDefaultLAG();
	}

	public StringEnumeration getDefaultPrority() {
		return ((EthernetPort) getEntity()).getDefaultPriority();
	}

	public BoolYN getDefaultFlowControl() {
		return ((EthernetPort) getEntity()).getDefaultFlowControl();
	}

	public BoolYN getDefaultLLCF() {
		return ((EthernetPort) getEntity()).getDefaultLLCF();
	}

	public SchedulerType getDeafultSchedule() {
		return (SchedulerType) ((EthernetPort) getEntity()).getDeafultSchedule();
	}

	public QoSType getDeafultQos() {
		return (QoSType) ((EthernetPort) getEntity()).getDeafultQos();
	}

	public BoolYN getDeafultLearning() {
		return ((EthernetPort) getEntity()).getDeafultLearning();
	}

	public Integer getInLimitSize() {
		return ((EthernetPort) getEntity()).getInLimitSize();
	}

	public EthInLimitType getInLimitType() {
		return (EthInLimitType) ((EthernetPort) getEntity()).getInLimitType();
	}

	public Integer getOutLimitSize() {
		return ((EthernetPort) getEntity()).getOutLimitSize();
	}

	public BoolYN getGpi() {
		return ((EthernetPort) getEntity()).getGpi();
	}

	public CAid getAid() {
		return ((EthernetPort) getEntity()).getAid();
	}

	
	public BoolYN getDefaultRed() {
		return ((EthernetPort) getEntity()).getDefaultRed();
	}

	
	/**
	 * Any exception while reading the AID or its prefix is treated as not COLAN rather than being
	 * propagated.
	 */
	public boolean isColan() {
		try {
			return getAid().getPrefix().equals(AIDPrefix.COLAN);
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean isEnabled() {
		return ((EthernetPort) getEntity()).isEnabled();
	}
	public boolean isHslAid() {
		return ((EthernetPort) getEntity()).getAid().getPrefix().equals(AIDPrefix.HSL);
	}
	
	public boolean isEthAid() {
		return ((EthernetPort) getEntity()).getAid().getPrefix().equals(AIDPrefix.ETH);
	}

	/**
	 * indicated the Oam feature is enabeled
	 * @return true if the Oam feature is enabeled
	 */
	public boolean isOamEnable() {
		return ((EthernetPort)getEntity()).getOamEfm().isOamEfmEnabled();
	}
	
	public boolean isOamEfmLoopbackActivated(){
		return (isEnabled() && ((EthernetPort)getEntity()).getOamEfm().isOamEfmLoopbackActivated());
	}
	
	public boolean isOamEfmActive(){
		return ((EthernetPort)getEntity()).getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE);
	}
	
	@Override
	public void setEnabled(Boolean b) {
		// The local flag is kept alongside the handler's copy because performEdit reads it for the
		// SFP and OAM steps.
		handler.setEnabled(b);
		enabled = b;
	}
	
	/**
	 * The SFP is switched on before the port settings are sent and switched off only after them,
	 * so a port being enabled finds its module ready and a port being disabled is sent its
	 * settings while the module still runs.
	 */
	@Override
	public boolean performEdit() {
		if (((EthernetPort)getEntity()).needSFP()) {
			((EthernetPort)getEntity()).getSFP().setEnabled(enabled);
			// The agent update fires when enabling and the SFP still reports disabled, meaning the
			// setEnabled call above did not take effect locally.
			if (enabled && !((EthernetPort)getEntity()).getSFP().isEnabled()) {
				((EthernetPort)getEntity()).getSFP().updateAgent();
			}
		}
		handler.update();
		
		// OAM EFM settings are sent only for an enabled port on a release that supports them; a
		// disabled port keeps whatever the agent already holds.
		if (isSupported(SupportItem.OAM_EFM_ETH_PORT) && enabled) {
			((EthernetPort)getEntity()).updateOamEfm();
		}

		// Mirror of the enable path: when disabling, the SFP is pushed to the agent last, after
		// the port itself has been updated.
		if (((EthernetPort)getEntity()).needSFP() && !enabled && ((EthernetPort)getEntity()).getSFP().isEnabled()) {
			((EthernetPort)getEntity()).getSFP().updateAgent();
		}
		return true;
	}

	public boolean hasActiveConnections() {
		return false;
	}

	public boolean hasConnections() {
		return false;
	}

	public Object[] getInnerTitleParams() {
		// A single selection adds the port AID to the title; a multi-selection shows only the TID.
		if (!isMultiple()) {
			return new Object[] { ne.getTID(), entities[0].getAid() };
		}
		else
			return new Object[] { ne.getTID() };
	}

	@Override
	public Object[] getTitleParams() {
		
		// ETH, GBE, HSL and COLAN ports use the generic title; every other prefix is titled as a
		// CPE unit, built from the first AID index.
		if (getAid().getPrefix() == AIDPrefix.ETH 
				||  getAid().getPrefix() == AIDPrefix.GBE 
				|| getAid().getPrefix() == AIDPrefix.HSL || 
				getAid().getPrefix() == AIDPrefix.COLAN ) {
			return  super.getTitleParams();
		} else { // otherwise a CPE port
			String s1 = GlobalResources.getLocalString("CPEUnit") ;             	
			EQPTAid aid = EQPTAid.CPE(getAid().getIndexes()[0]);
			return new Object[] { "Ethernet", "Port", s1,  aid}; 
		}		
	}
	
	public boolean isPortGigaOptic() {
		// The two ETH ports starting at the NE's first gigabit ETH index, plus any GBE-prefixed
		// port, count as gigabit optic. isPortSupportMDI uses the same test with the result
		// inverted.
		if((getAid().getPrefix() == AIDPrefix.ETH) && ((getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]) ||
				(getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0]))){
			return true;
		}
		if(getAid().getPrefix() == CEthAid.GBE(1).getPrefix()){
			return true;
		}
		
		return false;
	}

	public boolean isPortGigaCopper(){
		if(getAid().getPrefix() == AIDPrefix.GBE){
			return true;
		}		
		return false;
		
	}
	
	public boolean isPortSupportOnly1000() {
		// check the ML60 card type
		if (isSupported(SupportItem.ML60_CARD)) 
			if (getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML638)
					|| getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML_68G)) {
				return true;
			}  
		return false;
	}
	
	
	public boolean isPortSupportMDI() {
		if ((getAid().getPrefix() == AIDPrefix.ETH)
				&& ((getAid().getIndexes()[0] == CEthAid.Eth(
						getMetaLightNE().getFirstGigaEth()).getIndexes()[0]) || (getAid()
						.getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth() + 1)
						.getIndexes()[0]))) {
			return false;
		}
		if (getAid().getPrefix() == CEthAid.GBE(1).getPrefix()) {
			return false;
		}

		return true;
	}



	public boolean isPortSupportL3() {
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			return true;
		}
		if (getAid().getPrefix() == AIDPrefix.CPE) {
			return true;
		}
		return false;
	}
	
	
	public boolean isPort2OfCPE() {
		if (getAid().getPrefix() == AIDPrefix.ETHCPE) {
			if(getAid().getIndexes()[1] == 2) //index 1 is 2 of CPE
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns false as soon as any other enabled ETH, COLAN or HSL port has priority OFF with L3
	 * QoS, so only one port at a time can hold L3 priority. The port itself is skipped by
	 * comparing AIDs.
	 */
	public boolean isL3PriorityAvailable() {
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			int numOfEthPorts = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < numOfEthPorts; i++) { //checks if there are other ports that are defined L3
				if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null 
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled()
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF)
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3)
					&& !getAid().equals(CEthAid.Eth(i+1))){
						return false;
				}
				
			} 
			if ((getMetaLightNE().getCOLanPort() != null ) 
				&& (getMetaLightNE().getCOLanPort().isEnabled())
				&& (getMetaLightNE().getCOLanPort().getPriority().equals( EthPriority.OFF)) 
				&& (getMetaLightNE().getCOLanPort().getQos().equals( QoSType.L3))
				&& !getAid().equals(CEthAid.COLAN()) ) {
				   return false; 
			}
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			for (int i = 0; i < numOfHslPorts; i++) { //checks if there are other ports that are defined L3
			if(getMetaLightNE().getHSLPort(i+1) != null 
					&& getMetaLightNE().getHSLPort(i+1).isEnabled()
					&& getMetaLightNE().getHSLPort(i+1).getPriority().equals(EthPriority.OFF)
					&& getMetaLightNE().getHSLPort(i+1).getQos().equals(QoSType.L3)
					&& !getAid().equals(CEthAid.Hsl(i+1))){
						return false;
				}
			} 
		}
		// Independently of the check above, any VLAN tagging or stacking this port also rules out
		// L3, as does an untagged membership unless HSL port 1 is tagged in that same VLAN.
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
		for (int i = 0; i < vlansOfPort.length; i++) {
			if (vlansOfPort[i].isTagged(getAid()) || vlansOfPort[i].isStacked(getAid())) {
								return false;
						}
			else {
				// A missing HSL port 1 counts as not tagged in the VLAN.
				boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1) != null && vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid()) && vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid());
				if (vlansOfPort[i].isUntagged(getAid()) && !hslTaggedInVlan){
					return false;
				}
			}
		}
		return true;
		
      }


	public boolean isBridgePppMode(){
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		}	    
		return false;
	}

	public boolean isEgressUnlimitedAvailable() {
		if (isHslAid()) {
			if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) {
				return false;
			}
		}
		
		return true;
	}


 
	/**
     * get the maximum value possible for egress mode
     * @return the maximum egress value according to the card and the port type
     */
    public int getMaxEgressMode() {
    	if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) {
    		if (isHslAid()) {
        		return 70000;
    		} else {
    			return 250000;
    		}
	    } else if (isEthAid()) {	
            if ( isPortGigaOptic() ){ //Giga Eth
            	return 250000;
            }
            else { //Eth
            	return 80000;
            }
    	} else if (isHslAid()) {


    		// ML60 is tested before ML130, so a unit reporting both gets 40000.
    		if (isSupported(SupportItem.ML60_CARD)) {
				return 40000;
			}
    		if (isSupported(SupportItem.ML130_CARD)) {
    			return 80000;
    		}
    		 			
			return 40000;
    	}
		return 250000;
	}
	
	
    public int getHslPortCoarseLimit() {
    	// ML130_ETH_PORT_LIMIT takes precedence over the 5_1 variant when both are supported.
    	if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT)) { 
    		return 70000;
    	} else if (isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1)) {
    		return 100000;
    	} else {
    		return 40000;
    	}
    }

    public int getEthPortCoarseLimit() {     	
    	return 100000;		
    }
    
    /**
     * determines if the egress limit is supported
     * @return TRUE - supported
     * 		   FALSE- not supported
     */
    public boolean isEgressSizeLimitSupported() {
    	// ML60_HSL_EGRESS_LIMIT grants egress limiting outright, before the card and port
    	// conditions below are checked.
    	if (isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)) {
    		return true;
    	}
    	
    	boolean isSupported = isSupported(SupportItem.OUT_SIZE_LIMIT);
    	boolean isHsl = isHslAid();
    	boolean isMl50 = isSupported(SupportItem.ML50_CARD);
    	boolean isModel60 = isSupported(SupportItem.ML60_CARD);
		
    	// Example: with OUT_SIZE_LIMIT on, an ML50 non-HSL port gives false, an ML60 HSL port
    	// gives false, and a port on neither card gives true.
    	return isSupported 															// general condition
	      		&& (isMl50 && isHsl || !isMl50)		// condition for all ML50 cards only for HSL (if any)
	      		&& (!isModel60 || !isHsl);			// condition for ML60 card - no egress limit for HSL
    }

	/**
	 * determines if FINE ingress limit is supported
	 */
	public boolean isFineLimitIngressSupported() {
		return isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
	}
	
	/**
	 * determines if FINE egress limit is supported
	 */
	public boolean isFineLimitEgressRateSupported() {
    	// HSL ports with ML60 egress limit support get fine egress granularity even when fine
    	// ingress is off; all others follow the ingress flag.
    	if (isHslAid() && isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)) { // HSL egress fine limit is supported
    		return true;
    	}

		return isFineLimitIngressSupported();
	}

	public BoolYN getOamEfmEnabled(){
		return ((EthernetPort)getEntity()).getOamEfmEnabled();
	}
	      
	/**
	 * set whether the oam efm feature is enabled on the port
	 * @param oamEfmEnabled the oam efm enabled value
	 */
	public void setOamEfmEnabled(BoolYN oamEfmEnabled){
		((EthernetPort)getEntity()).setOamEfmEnabled(oamEfmEnabled);
	}
	
	public Object getDefaultOamEfmEnabled(){
		return BoolYN.NO;
	}
	
	public boolean isLAGExist(CEthAid idLAG){
		if (idLAG.equals(CEthAid.NONE()))
			return false;
		else
			return true;
	}
	
	public boolean isPortLAGmember(){
		IEthernetPort port;
		if (getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid()) != null) {
			port = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());
			// A null LAG or a NONE prefix both mean the port is in no LAG; a port the NE does not
			// know is also reported as not a member.
			if ((port.getLAG() != null) && (!port.getLAG().getPrefix().equals(AIDPrefix.NONE))){ //already a member
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	

	public boolean isLAGAssignPort(CEthAid idLAG){
		if ((idLAG == null) || (idLAG.equals(CEthAid.NONE()))){ //no lag has selected
			return false;
		}else{// lag has selected

			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// The LAG's port list is a string, and the literal "NONE" means no members.
			if ((lag != null) && (!lag.getPorts().equals("NONE"))){ //the LAG has a port-member
				return true;
			}else{ //the LAG has no port-member
				return false;
			}
		}
	}
	
	public void refreshVLAN() {
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
		for (int i = 0; i < vlansOfPort.length; i++) {
			if (vlansOfPort[i].isTagged(getAid()) || vlansOfPort[i].isStacked(getAid())) {
				vlansOfPort[i].refresh();
				}
			}
		}
	
	
	public boolean isPortSTP() {
		STPPort port = getMetaLightNE().getSTP().getSTPPort(entities[0].getAid());
		if ( port == null) {
			return false;
		}
		return port.getStpEnabled();
	}
	
	
	
	/**
	 * Any half-duplex mode or AUTO is rejected; only explicit full-duplex style modes pass.
	 */
	public boolean isModeCorrect(EthMode mode){
		if(!(mode.equals(EthMode.AUTO)) && 
				!(mode.equals(EthMode.HALF_10)) && 
				!(mode.equals(EthMode.HALF_100)) && 
				!(mode.equals(EthMode.HALF_1000))){
			return true;
		}
		return false;
	}
		
	/**
	 * Check if the LAG mode is equal to the port mode
	 * @param idLAG - LAG ID
	 * @param mode - Port Mode
	 */
	public boolean isLagMode(CEthAid idLAG, EthMode mode){
		if (idLAG.equals(CEthAid.NONE())){ //no lag has selected
			return true;
		}else{ // lag has selected
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if ( (lag != null)&& (lag.getMode() != null)){ //lag Mode exist
				return lag.getMode().equals(mode);
			}else{
				return true;
			}
		}
	}
	
	/**
	 * Check if the LAG wred is equal to the port wred
	 * @param idLAG - LAG ID
	 * @param red - WRED 
	 */
	public boolean isLagRed(CEthAid idLAG, BoolYN red){
		if (idLAG.equals(CEthAid.NONE())){ //no lag has selected
			return true;
		}
		else{ // lag has selected
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if ( (lag != null)&& (lag.getWred() != null)){  //lag wred exist
				return lag.getWred().equals(red);
			}
			else 
				return true;
		}
	}
		
	/**
	 * get the LAG wred
	 * @param idLAG - LAG ID
	 * @param red - WRED 
	 * @return lag wred if exist, otherwise - the port wred
	 */
	public BoolYN getLagRed(CEthAid idLAG, BoolYN red){
		if (idLAG.equals(CEthAid.NONE())){
			return red; // no lag has selected
		}
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if((lag != null)&&(lag.getWred() != null)){
			return lag.getWred();
		}
		return red;//no lag, return the port's value of red
	}
	
	
	/**
	 * get LAG LLCF
	 * @param idLAG - LAG ID
	 * @param llcf - LLCF 
	 * @return LAG LLCF value, if the LAG is configured. Else, Port LLCF value.
	 */
	public BoolYN getLagLLCF(CEthAid idLAG, BoolYN llcf){
		if (idLAG.equals(CEthAid.NONE())){
			return llcf;
		}
		
		LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if((lag != null)&&(lag.getLLCF() != null)){//lag LLCF exist
			return lag.getLLCF();
		}
		return llcf;
	}
	
	
	/**
	 * get the LAG mode
	 * @param idLAG - LAG ID
	 * @param mode - Port Mode 
	 * @return the lag mode if exist, otherwise - the port mode
	 */
	public EthMode getLAGMode(CEthAid idLAG, EthMode mode){
		ILAG lag;
		if (idLAG.equals(CEthAid.NONE())){
			return mode;
		}
		else{
			lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if((lag != null)&&(lag.getMode() != null)){
				return (EthMode) lag.getMode();
			}
			return mode;
		}
	}
	
	
	/**
	 * Check if LAG QoS is equal to the port QoS
	 * @param idLAG - LAG ID
	 * @param qos - QoS
	 */
	public boolean isLagQoS(CEthAid idLAG, QoSType qos){
		if (idLAG.equals(CEthAid.NONE())){ //no lag has selected
			return true;
		}
		else{ // lag has selected
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// A LAG whose priority is not OFF never matches on QoS, because QoS only applies when
			// priority is OFF. Missing LAG data counts as a match.
			if ((lag != null)&& (lag.getQos() != null) && (lag.getPriority() != null)){  //lag mode exist
				 if (lag.getPriority().equals(EthPriority.OFF)){
					 return lag.getQos().equals(qos);
				 }else{
					return false;}
			}else{
				return true;
			}
		}
	}
	
	
	/**
	 * get the LAG QoS
	 * @param idLAG - LAG ID
	 * @return the lag QoS if exist, otherwise - null
	 */
	public QoSType getLagQoS(CEthAid idLAG){
		if (idLAG.equals(CEthAid.NONE())){
			return null;
		}
		else{
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if((lag == null)||(lag.getQos() == null)||(lag.getPriority() == null)){
				return null;
			}
			
			if(lag.getPriority().equals(EthPriority.OFF)){
					return (QoSType) lag.getQos();
				}
			else 
				return null;
		}
	}
	
	
		
	public boolean isLAGPriorityOFF(CEthAid idLAG){
		if (!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if ((lag != null)&& (lag.getPriority() != null)){ //lag mode exist
				 if (lag.getPriority().equals(EthPriority.OFF)){
					 return true;
				 }
			}
		}
		return false;
	}
	
	
	/**
	 * Check if the LAG priority is equal to the port priority
	 * @param idLAG - LAG ID
	 * @param priority - Port priority
	 */
	public boolean isLagEthPriority(CEthAid idLAG, EthPriority priority){
		if (idLAG.equals(CEthAid.NONE())){ //no lag has selected
			return true;
		}else{ // lag has selected
			LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if ((lag != null)&& (lag.getPriority() != null)){  //lag mode exist
				return lag.getPriority().equals(priority);
			}else{
				return true;
			}
		}
	}
	
	
	/**
	 * get the LAG priority
	 * @param idLAG - LAG ID
	 * @return the lag priority if exist, otherwise - null
	 */
	public EthPriority getLagEthPriority(CEthAid idLAG){
			if (idLAG.equals(CEthAid.NONE())){
				return null;
			}
			else{
				LAG lag = (LAG)getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
				if((lag != null)&&(lag.getPriority() != null)){
					return (EthPriority) lag.getPriority();
					}
				return null;
				}
	}
		
	/**
	 * check the LAG of the port
	 * @param idLAG - LAG ID
	 * */
	public boolean checkLAG(CEthAid idLAG){
		// With no LAG on the port, or NONE on either side, any choice is accepted; otherwise the
		// names must match exactly, compared as strings.
		if (getEntity().getLAG() == null)
			return true;
		if (getEntity().getLAG().toString().equals(CEthAid.NONE().toString()) || idLAG.equals(CEthAid.NONE())){
			return true;
		}else{// lag has selected
			return getEntity().getLAG().toString().equals(idLAG.toString());
		}
	}
	
	
	/**
	 * check if ethernet port has assigned VLANs
	 * @component entity - ethernetPort<n>
	 * @return TRUE, if yes
	 */
	public boolean isPortAssignVLANs(){
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
		if ((vlansOfPort == null) || (vlansOfPort.length == 0)){
			return false;
		}
		return true;
	}

	/**
	 * get default value of oam efm mode
	 * @return the default value
	 */
	public OamEfmMode getDefaultOamEfmMode(){
		return (OamEfmMode) ((EthernetPort)getEntity()).getOamEfm().getDefaultOamEfmMode();
	}
	
	/**
	 * get the oam mode
	 * @return oam mode
	 */
	public OamEfmMode getOamEfmMode(){
		return (OamEfmMode) ((EthernetPort)getEntity()).getOamEfm().getEfmMode();
	}
	
	/**
	 * set the oam mode
	 * @param oamEfmMode oam mode
	 */
	public void setOamEfmMode(OamEfmMode oamEfmMode){
		((EthernetPort)getEntity()).getOamEfm().setEfmMode(oamEfmMode);
	}
	
	/**
	 * get oam efm time out value
	 * @return oam efm time out value
	 */
	public Integer getOamEfmTimeout(){
		// A missing timeout is shown as 0 rather than null.
		return (((EthernetPort)getEntity()).getOamEfm().getTimeOut() == null) ? new Integer(0) : ((EthernetPort)getEntity()).getOamEfm().getTimeOut();
	}
	
	/**
	 * set the oam efm time out value
	 * @param oamEfmTimeout the oam efm time out value
	 */
	public void setOamEfmTimeout(Integer oamEfmTimeout){
		((EthernetPort)getEntity()).getOamEfm().setTimeOut(oamEfmTimeout);
	}
	
	/**
	 * get the maximum value for oam efm timeout 
	 * @return int value
	 */
	public int getMaxOamEfmTimeoutLimit(){
		return ((EthernetPort)getEntity()).getOamEfm().getMaxOamEfmTimeout();
	}
	
	/**
	 * get the minimum value for oam efm timeout 
	 * @return int value
	 */
	public int getMinOamEfmTimeoutLimit(){
		return ((EthernetPort)getEntity()).getOamEfm().getMinOamEfmTimeout();
	}
	
	public BoolYN getRandomEarlyDrop() {
		// A missing RED value reads as NO.
		return ((EthernetPort)getEntity()).getRandomEarlyDrop() == null ? BoolYN.NO :((EthernetPort)getEntity()).getRandomEarlyDrop();
	}
	
	public void setRandomEarlyDrop(BoolYN red) {
		handler.setRandomEarlyDrop(red);
	}
	
	/**
     * check if L3 from ethernet port need to be removed in this firmware version
	 * @component entity - port 1 in HSL port  ;  port in ETH
     * @return boolean true need to remove, else false
     */
    public boolean isRemoveL3fromPort() {
    	// Needs FORMATER_PROPERTY_640 and an enabled HSL port 1; then true if any VLAN ID is
    	// shared between HSL port 1 and this port.
    	if(!isSupported(SupportItem.FORMATER_PROPERTY_640) || getMetaLightNE().getHSLPort(1) == null 
    			|| !(getMetaLightNE().getHSLPort(1).isEnabled())){ 
    		return false;
    	}

		IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));
		IVLAN[] vlansETH = getMetaLightNE().getVLANSet().getVLANs((CEthAid) getAid());
		
		for(int j=0; j < vlansHSL.length; j++) { // if vlanID of hsl and eth are equel
			for(int i=0; i< vlansETH.length; i++) {
				 if (vlansHSL[j].getVID() == vlansETH[i].getVID()){
					 return true;
				 }
			}
		}
		return false;
    }

}
