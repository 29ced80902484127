package com.talnoTec.metalight;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.MetaAssistIniLoading;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.Site;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{
	
	private boolean wasDestory = false;
	 private String macSecPortsML6916[] = {"ETH-1", "ETH-3", "ETH-5", "ETH-6", "HSL-1", "HSL-2", "HSL-3", "HSL-4"};
	private ProductSupport productSupport;
	private CardType chasiType;
	private DMTTemplateSet dmtTemplateSet;
	private DMTINMProfilesSet dmtINMProfilesSet;
	private DMTRateProfilesSet dmtRateProfilesSet;
	private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
	private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
	private DMTUPBOProfilesSet dmtUPBOProfilesSet;
	private DMTDPBOProfilesSet dmtDPBOProfilesSet;
	private DMTRfiProfilesSet dmtRfiProfilesSet;
	private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
	private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
	private SRULineSet sruLineSet;
	protected Map<Object, IAgentEntity> aidToEntity;
	
	public void setWarningBanner(final String banner) {
		// Never send the command from the event dispatch thread; hand it to the TL1 worker
		if (SwingUtilities.isEventDispatchThread()) {
			// The same method is queued on the TL1 worker. When it runs there, the dispatch-thread
			// check is false, so the command is sent only once.
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					setWarningBanner(banner);
					
				}
			});
			// Returning here stops the command from also being built and sent on the event
			// dispatch thread.
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
				CommandModifier.ATTR, CommandModifier.SECULOG);
		EQPTAid eqptAid = null;
		// The order of the checks decides the target. An NE that supports more than one of these
		// card types gets the first match. If none match, the active SDU's slot is used, and that
		// relies on getActiveSDU() returning a card.
		if(isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)){
			eqptAid = EQPTAid.ML50();
		}else if(isSupported(SupportItem.ML2300_CARD)){
			eqptAid = EQPTAid.ML2300();
		}else if(isSupported(SupportItem.ML60_CARD)){
			eqptAid = EQPTAid.ML60();
		}else if(isSupported(SupportItem.ML70_CARD)){
			eqptAid = EQPTAid.ML70();
		}else if (isSupported(SupportItem.ML500_CARD)){
			eqptAid = EQPTAid.ML500();
		}else{
			eqptAid = EQPTAid.SDU(getActiveSDU().getSlotIndex());
		}
		cmd.setProperty(SecurityProperty.EQPT_AID,
				        eqptAid);
		cmd.setProperty(SecurityProperty.WARN_FIRST, banner);
		getInterface().executeCommand(cmd.createTL1Command());

	}	
	
	@Override
	public boolean is688_698DropAndContinue(){
		int dropAndContinue = 0 ;
		if(getProductSupport().isModel698() || getProductSupport().isModel688() || getProductSupport().isModel2300()   ){
	        int hslCount = getHSLCount();
	        int firstHsl = getFirstIndexOfHSL();
	        // The upper bound is exclusive here (i < hslCount). The other HSL loops in this class
	        // use <= on the same values.
	        for (int i = firstHsl; i < hslCount; i++) {
	            HSL hsl = getHSL(i);

	            if (hsl != null && hsl.isEnabled())  dropAndContinue++;
	        }
		}
		// A single enabled HSL is not enough. Drop-and-continue needs at least two enabled HSLs,
		// and any model other than 698/688/2300 always gets false.
		if(dropAndContinue>1) return true;
		return false;
	}
	
	/**
	 * 
	 * @return true if at least one HSL is CPE
	 */
	@Override
	public boolean isAtLeastOneHslIsCPE(){
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		for(int i=firstHSL;i<=lastHsl;i++){
			// This cast assumes every HSL in the range is a COHSL, and the loop assumes getIHSL
			// never returns null for those indexes.
			COHSL hslTemp = (COHSL) getIHSL(i);
			if(hslTemp.getSite()!=null){
				if(Site.STU_R.equals(hslTemp.getSite()))	return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * @return true if at least one HSL is UP
	 */
	@Override
	public boolean isAtLeastOneHslIsUP(){
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		for(int i=firstHSL;i<=lastHsl;i++){
			COHSL hslTemp = (COHSL) getIHSL(i);
			if(hslTemp.isUp())	return true;
		}
		
		return false;
	}
		
	public int getMaxRules(){
		// The checks run from most to least specific. SDU4xx wins over x300, and RULES_32 only
		// raises the 20-rule default for 640, 658 and 700 models.
		if(productSupport.isSDU4xx()){
			return 2048;
		}
		//for x300 device will return 64
		if(productSupport.isModelx300()){
			return 64;
		}
		
		
		//ML640,ML658,ML700
		if(productSupport.isModel640() || productSupport.isModel658SameAs640() || productSupport.isModel700()){
			if(isSupported(SupportItem.RULES_32)){
				return 32;
			}
		}
		
		return 20;
	}
	public int getMaxCFMDomainId(){
		return 2;
	}
	public int getMaxCFMDomainLevels(){
		return 4;
	}
	public int getMaxCFMDomain(){
		if(getProductSupport().isModelP2P()){
			return 2;
		}
		return 8;
	}


	public int getMaxCFMMEG() {
		if(getProductSupport().isModel62xi()){
			return 4;
		}
		
		
		if(getProductSupport().isModelP2P()){
			return 8;
		}
		
		// && binds tighter than ||. This reads as (7.2.0+ and SDU45x) or (SDU4xx and 7.2.5+), so
		// an SDU45x needs only 7.2.0.
		if(getProductSupport().isTl1VerSupport_7_2_0andUp() && getProductSupport().isSDU45x()
			    || getProductSupport().isSDU4xx() && getProductSupport().isTl1VerSupport_7_2_5andUp()){
			return 128;
		}
		return 64;
	}

	public int getMaxCFMMA(){
		return 256;
	}
	public int getMaxCFMMepPerMA(){
		// When the Y.1731 standard is in use, each MA allows 8 MEPs. Otherwise the limit is 2.
		if(isY1731()){
			return 8;
		}
		return 2;
	}
	public int getMaxCFMMepPerNE() {
		if(getProductSupport().isModel62xi()){
			return 8;
		}
		if(getProductSupport().isModelP2P()){
			return 64;
		}
		return 512;
	}
	
	/*
	 * Check if Cfm IEEE/Y1731
	 */
	@Override
	public boolean isY1731(){
		EthOAM ethOam = (EthOAM)getISystemParams().getCFMY1731OamStandard();
		if(EthOAM.Y1731.equals(ethOam))	return true;
		return false;
	}
	
	/**
	 * Check if model 700CO
	 */
	public boolean isML700CO(){
		return productSupport.isModel700CO();
	}
	
	public boolean isSupportdErps(String tl1Ver , String type) {
		// The version string is parsed as a decimal number, so "7.2" passes and "7.10" becomes
		// 7.1. A string that is not numeric throws NumberFormatException.
		double dTl1Ver = new Double(tl1Ver);
		if(dTl1Ver>=7.2 && (NEModel.ML2300.toString().equals(type) || NEModel.ML230.toString().equals(type)) ){
			return true;
		}
		return false;
	}

	
	@Override
	public CardType getChasiType() {
		return chasiType;
	}
	
	public boolean isWasDestory() {
		return wasDestory;
	}

	public void setWasDestory(boolean wasDestory) {
		this.wasDestory = wasDestory;
	}

	
	
	
	/**
	 * Get The SRULineSet. If sruLineSet not exist create new
	 * @see createSRULineSet
	 */
	public SRULineSet getSruLineSet() {	
		// The set is created lazily on first access and then cached. No locking is done, so this
		// relies on callers sharing one thread.
		if(sruLineSet == null){
			sruLineSet = createSRULineSet();
		}
		return sruLineSet;
	}
	
	@Override
	public ICard getSystemCard(IMetaLightNE ne){
		ICard card = ne.getIMLxx();
		if(card==null){
			card=ne.getActiveISDU();
		}
		return card;
	}


	
	/**
	 * Only sets that are not already refreshed are refreshed again, which avoids repeat TL1
	 * queries. All ten sets must be assigned before this is called.
	 */
	public void refreshAllProfilesDMT(){
		if(!dmtTemplateSet.isEntityRefreshed()){
		dmtTemplateSet.refresh();
		}
		if(!dmtINMProfilesSet.isEntityRefreshed()){
		dmtINMProfilesSet.refresh();
		}
		if(!dmtRateProfilesSet.isEntityRefreshed()){
		dmtRateProfilesSet.refresh();
		}
		if(!dmtLineSpecProfilesSet.isEntityRefreshed()){
		dmtLineSpecProfilesSet.refresh();
		}
		if(!dmtModeSpecProfilesSet.isEntityRefreshed()){
		dmtModeSpecProfilesSet.refresh();
		}
		if(!dmtUPBOProfilesSet.isEntityRefreshed()){
		dmtUPBOProfilesSet.refresh();
		}
		if(!dmtDPBOProfilesSet.isEntityRefreshed()){
		dmtDPBOProfilesSet.refresh();
		}
		if(!dmtRfiProfilesSet.isEntityRefreshed()){
		dmtRfiProfilesSet.refresh();
		}
		if(!dmtSNRMarginProfilesSet.isEntityRefreshed()){
		dmtSNRMarginProfilesSet.refresh();
		}
		if(!dmtInpDelayProfilesSet.isEntityRefreshed()){
		dmtInpDelayProfilesSet.refresh();
		}
		
	}
	
	
	
	@Override
	public boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev){
		return ProductSupport.isTl1VerSupportandUp(tl1Ver, tl1Rev);
	}
	
	
	@Override
	public String getPartNumber(){
		ICard card = getSystemCard(this);
		if(card!=null){
			return card.getPartNumber();
		}
		return "";
	}
	
	public List<String> getPortsAssignedToVlanTranslation(){
		List<String> ports = new ArrayList<String>();
		int ethCount = getEthPortCount();
		for(int i = 1; i <= ethCount;i++){
			EthernetPort port = getEthernetPort(i);
				// This assumes getEthernetPort returns a port for every index from 1 to ethCount.
				// HSL and LAG ports are null-checked, but these ports are not.
				if(BoolYN.YES.equals(port.getVlanTrans())) ports.add(port.getAid().toString());
			
		}
		if(getProductSupport().isModelNgn()){
			int numOfHslPorts = getHSLCount();
			int firstHsl = getFirstIndexOfHSL();
			for(int i=firstHsl; i <= numOfHslPorts; i++){
				HSLPort hslPort = getHSLPort(i);
				if(hslPort != null &&  BoolYN.YES.equals(hslPort.getVlanTrans())) ports.add(hslPort.getAid().toString());
				
			}
			int numOfLags = getLAGCount();
			// LAG aids are 1-based, so loop index 0 maps to Lag(1).
			for(int i=0; i<numOfLags;i++){
				EthernetPort lagPort = getEthernetPort(CEthAid.Lag(i+1));
				if(lagPort != null &&  BoolYN.YES.equals(lagPort.getVlanTrans())) ports.add(lagPort.getAid().toString());
			}
		}
		
		return ports;
	}
	
	
	/**
	 * Return all the system Ethernet ports
	 */
	public List<String> getAllSystemPorts(){
		List<String> ports = new ArrayList<String>();
		int ethCount = getEthPortCount();
		for(int i = 1; i <= ethCount;i++){
			EthernetPort port = getEthernetPort(i);
			ports.add(port.getAid().toString());
			
		}
		return ports;
	}
	
	public boolean isPortMacSec(CAid aid ){
		String tempList[]=null;
		// The 644EL uses the same MACsec port list as the 6916EL. For any other model, every aid
		// is reported as not MACsec.
		if(getProductSupport().isModel6916EL()){
			tempList = macSecPortsML6916;
		}else if(getProductSupport().isModel644EL()){
			tempList = macSecPortsML6916;
		}
		if( tempList != null ){
			for(int i=0;i<tempList.length;i++){
				// The match ignores case, so "eth-1" matches "ETH-1".
				if(aid.toString().equalsIgnoreCase(tempList[i])){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isSupportPWEMPLS(){
		return MetaAssistIniLoading.getInstance().isSupportPWEMPLS();
	}
	
	 public ERPSRing getERPS(int slot){
		// The slot number is wrapped in an ERING aid before lookup. Other lookups use the aid or
		// string key as given, so the map must hold the same key type for the lookup to hit.
		return (ERPSRing) aidToEntity.get(EringAid.ERING(slot));
	}
	 public ERPSRing getERPS(CAid aid){
		 return (ERPSRing) aidToEntity.get(aid);
	 }
	 public ERPSRing getERPS(String aid){
		 return (ERPSRing) aidToEntity.get(aid);
	 }
	 @Override
	 public IERPSRing getIERPS(int slot) {
		 return  (IERPSRing)getERPS(slot);
	 }

}
