/*
 * Wraps one card entity from a network element for the config screen and answers the view's
 * questions about it: inventory fields, card or MLU status, protection and HSL connection state,
 * SFP management settings, and whether MLP mapping applies. For an MLU card it also keeps the MLP
 * modem entities of that card's slot, listens to their changes and counts how many are enabled or
 * qualified. It derives its own status from the card's alarm, maintenance and disabled state, and
 * forces the tree status to Disabled when the card is. Tree and title label arguments are built
 * from the card AID prefix. The constructor registers the card, system parameters and MLP
 * listeners, and destroy releases them.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.AlarmStatus;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULineMonitoring;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.mlenum.CardSST;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.Qual;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Card entity model class for the config screen.
 */
public class CardModel extends AlarmedScreenModel
{
	private Card card;
	/**
	 * Field initializers run after the superclass constructor returns, so this count is read from
	 * metaLightNE as the superclass left it and also sizes the MLP array below.
	 */
	int mlpCount=metaLightNE.getMLPCount();
	/**
	 * Slots stay null unless the card is an MLU, so any loop over this array must first make sure
	 * the card is an MLU.
	 */
	private MLP mlps[]=new MLP[mlpCount];

	/**
	 * Scratch counters filled by calcMLPsStatus on each query; they hold no value between calls.
	 */
	private int mlpEnabled;
	private int mlpQual;
	private int mlpSync;
	private int mlpLowRate;

	public CardModel(Card newCard, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.CARD,newCard,newNetworkElement);
		card=newCard;
		addAgent(card);
		addAgent(metaLightNE.getISystemParams());
		// MLP numbers are 1-based, so entry i holds MLP i+1 of this card's slot. This model
		// subscribes to each one so that modem changes reach doAgentChanged.
		if (card instanceof MLU) {
			for (int i=0; i<mlpCount; i++) {
				mlps[i]=(MLP)metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(),i+1));
				mlps[i].addAgentChangeListener(this);
			}
		}
		treeLabelFormat=MessageFormatResources.CardModel;
	}

	/**
	 * The null checks make a repeated call harmless. Each MLP listener is removed before the
	 * entity is destroyed and the slot cleared.
	 */
	public void destroy() {
		if (card!=null) {
			card.destroy();
			card=null;
		}
		if (mlps!=null) {
			for (int i=0; i<mlps.length; i++) {
				if (mlps[i]!=null) {
					mlps[i].removeAgentChangeListener(this);
					mlps[i].destroy();
					mlps[i]=null;
				}
			}
			mlps=null;
		}
		super.destroy();
	}

	/**
	 * Looks the MLPs up afresh from the network element rather than using the cached array. It
	 * returns at the first qualified one and gives false for any non-MLU card.
	 */
	public boolean hasQualifiedModems() {
		if (card instanceof MLU) {
			int mlpCountInner=metaLightNE.getMLPCount();
			for (int i=0; i<mlpCountInner; i++) {
				if (((MLP)metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(),i+1))).isQual()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isUnequipped() {
		return CardStatus.getCardStatus(card) == CardStatus.UEQ;
	}
	
	public boolean isDumbCard() {
		return !(card instanceof MLU);
	}
	
	public boolean isSFPCard() {
		return card instanceof SFP;
	}
	
	public boolean isPFUCard() {
		return card instanceof PFU;
	}
	
	public Card getCard() {
		return card;
	}
	
	public boolean isEnabled() {
		return card.isEnabled();
	}

	public BoolYN getProtectionMode() {
		return metaLightNE.getISystemParams().getMLUProt();
	}

	public Integer getTemp() {
		return card.getTemp();
	}

	/** Returns the MLU status for an MLU card, otherwise the card status. */
	public StringEnumeration getCardStatus() {
		// MLU cards report MLUStatus values and other cards report CardStatus values, so callers
		// comparing the result must match against the right enumeration.
		return (card instanceof MLU) ? (StringEnumeration)MLUStatus.getMLUStatus((MLU)card) : CardStatus.getCardStatus(card);
	}

	//Card methods wrappers
	public Object getCTypeConfig() {
		// The configured card type object is preferred. When it is null, the configured type
		// string is returned instead.
		if (card.getCTypeConfig() != null) {
			return card.getCTypeConfig();
		}
		
		return card.getConfigCTypeStr();
	}
	public CardType getCTypeInventory() {
		return card.getCTypeInventory();
	}

	public final String getInventoryCTypeStr(){
		// Gives an empty string, not null, when no inventory type is known, so string checks such
		// as isUnsupportedMitop can use it directly.
		if (card.getInventoryCType() != null) {
			return card.getInventoryCType().toString();
		} else {
			return "";
		}
	}

	public String getCLEICode() {
		return card.getCLEICode();
	}
	public String getPartNumber(){
		return card.getPartNumber();
	}
	public String getHWVersion(){
		return card.getHWVersion();
	}
	public String getSerialNumber(){
		return card.getSerialNumber();
	}
	public MACAddress getMACAddress(){
		return card.getMACAddress();
	}
	public Date getManufacturingDate(){
		return  card.getManufacturingDate();
	}
	public Date getLastChangeDate(){
		return card.getLastChangeDate();
	}
	public String getSWVersion(){
		return card.getSWVersion();
	}
	public String getVendor(){
		return card.getVendor();
	}
	public String getMpn(){
		return card.getMpn();
	}
	
	public boolean isMLUProtectedSystem() {
		return metaLightNE.getISystemParams().getMLUProt() == BoolYN.YES;
	}
	
	public boolean isStandbyMLUReady() {
		// Always reads the MLU that getIMLU(4) returns, whatever card this model holds, and casts
		// it to MLU.
		return (MLUStatus.getMLUStatus((MLU)metaLightNE.getIMLU(4)) == MLUStatus.STANDBY);
	}
	
	public boolean isActiveMLU() {
		return (card instanceof MLU) && MLUStatus.isActive((MLU) card);
	}

	public boolean isLockedMLU() {
		return (card instanceof MLU) && MLUStatus.isLocked((MLU) card);
	}
	
	public String getBootVersion() {
		return card.getBootVersion();
	}

	public String getFailureDesc() {
		return card.getFaultDescription();
	}
	
	/**
	 * Return the MLP in testing status; return null if no MLP in test.
	 * Return valid value for MLU only; return null for non-MLU.
	 */
	public MLP getMlpInTest() {
		return card.getMlpInTest();
	}
	/**
	 * To support MLU and SDUs icon blinking.
	 */
	public Object[] getTreeLabelArgs() {
		// The element at index 2 is 1 only for an enabled, active MLU, which drives the icon
		// blinking. The BPL chassis entry always gets an empty prefix, the chassis label and 0.
		String prefix=GlobalResources.getLocalString("AIDPrefix."+aid.getPrefix()+".Single");
		if (aid.getPrefix()==AIDPrefix.BPL)
			return new Object[]{"",GlobalResources.getLocalString("CardModel.ChsLabel"),new Integer(0)};
		
		return new Object[]{prefix,card.getAid(),(card.isEnabled() && card instanceof MLU && MLUStatus.isActive((MLU)card)) ? new Integer(1) : new Integer(0)};
	}
	public Object[] getTitleLabelArgs() {
		String prefix=GlobalResources.getLocalString("AIDPrefix."+aid.getPrefix()+".Single");
		// The array length depends on the prefix: three elements for BPL (chassis label, node
		// config, TID), one for CPE (the AID), and four otherwise (prefix, AID, shortcut, card
		// text).
		if (aid.getPrefix()==AIDPrefix.BPL)
			return new Object[]{GlobalResources.getLocalString("CardModel.ChsLabel"),metaLightNE.getISystemParams().getNodeConfig(),card.getMetaLightNE().getTID()};
		if (aid.getPrefix()==AIDPrefix.CPE)
			return new Object[]{card.getAid()};
		
		String shortCut = GlobalResources.getLocalString("ShortCut." + aid.getPrefix()); 
		String cardText = ""; // SFP
		
		// The SFP port number is the second AID index plus the element's first SFP offset; indexes
		// {2,3} with offset 1 give port 4. The host AID is the ML60 or ML70 card when supported,
		// the currently selected SDU when the element has dual SDUs, and otherwise the SDU named
		// by the first AID index.
		if (aid.getPrefix() == AIDPrefix.SFP) {
			int sfpOffset = metaLightNE.getFirstSfpOffset();
			if (card.getMetaLightNE().isSupported(SupportItem.ML60_CARD) || card.getMetaLightNE().isDualSDU()) {		
				cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"),
					(card.getMetaLightNE().isSupported(SupportItem.ML60_CARD)) ? card.getMetaLightNE().getML60().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid(),
					Integer.valueOf(aid.getIndexes()[1] + sfpOffset));				
			}
			else if (card.getMetaLightNE().isSupported(SupportItem.ML70_CARD) || card.getMetaLightNE().isDualSDU() ) {
				cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"),
					(card.getMetaLightNE().isSupported(SupportItem.ML70_CARD)) ? card.getMetaLightNE().getML70().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid(),
					Integer.valueOf(aid.getIndexes()[1] + sfpOffset));				
			}
			else {
				cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), 
					(card.getMetaLightNE().getSDU(aid.getIndexes()[0]).getAid()), 
					Integer.valueOf(aid.getIndexes()[1] + sfpOffset));				
			}
		}			
		
		return new Object[]{prefix,card.getAid(),shortCut,cardText};
	}
	
	public boolean isFakeMLU8() {
		return (card instanceof MLU) && ((MLU)card).isFakeMLU8();
	}

	public int getMLPUnused() {
		int ret=0;
		if (isFakeMLU8()) {
			int mlpCountInner=metaLightNE.getMLPCount();
			// Counts the enabled MLPs numbered 9 up to the MLP count inclusive, only for a fake
			// MLU8. With a count of 16, MLPs 9 to 16 are checked and at most 8 are counted.
			for (int i=9; i<=mlpCountInner; i++) {
				if (((EnabledAgentEntity)
						metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(),i))).isEnabled()) {
					ret++;
				}
			}
		}
		return ret;
	}
	
	public int getMLPQual() {
		// Dumb cards return 0 without counting, which also keeps calcMLPsStatus away from the null
		// array slots of non-MLU cards.
		if(!this.isDumbCard()){
			calcMLPsStatus();
			return mlpQual;
		}
		return 0;
	}
	
   public int getMLPEnabled() {
	   if(!this.isDumbCard()){
			calcMLPsStatus();
			return mlpEnabled;
		}
		return 0;
   }	
   
   public  boolean isCardRlm16Mlt()
   {
	   // A null inventory type gives false before equals is called on it. A true result needs both
	   // the RLM prefix and the RLM_16MT type.
	   if (getCTypeInventory() == null){
		  return false; 
	   } 
	   /* If the inventory card type is RLM-16MT, we will return true, 
	    * else return false  */
	   if(getAid().getPrefix().equals(AIDPrefix.RLM) && getCTypeInventory().equals(CardType.RLM_16MT)){
		 return true; 
	   }else {
		 return false;  
	   }
   }


	/**
	 * Precondition: every array slot must hold an MLP. Only enabled MLPs are counted, so the
	 * synchronized, qualified and low-rate counts never exceed the enabled count.
	 */
	private void calcMLPsStatus() {
		mlpLowRate = 0;
		mlpQual   = 0;
		mlpSync   = 0;
		mlpEnabled     = 0;
		
		for (int i=0; i<mlps.length; i++) {
			if (mlps[i].isEnabled()) {
				mlpEnabled++;
				if (mlps[i].isSynchronized()){
					mlpSync++;
				}
				if (mlps[i].getQual()==Qual.OK) {
					mlpQual++;
				}
				if (mlps[i].isLowRate().booleanValue()){
					mlpLowRate++;
				}
			}
		}
	}
	
	
	protected void doAgentChanged(AgentChangeEvent eventArg)
	{
		super.doAgentChanged(eventArg);
	}
	
	/**
	 * @see AlarmedScreenModel#calculateNewTreeStatus()
	 */
	public void calculateNewTreeStatus()
	{
		super.calculateNewTreeStatus();
		
		// Read after the first superclass pass, so the comparison below sees only the change made
		// by the disabled override.
		AgentEntityStatus oldTreeStatus=getTreeStatus();

		/** If the entity is disabled, its children are too. */
		if (getSelfStatus()==AgentEntityStatus.Disabled) {
			setTreeStatus(getSelfStatus());
			/* If the status had changed, its parent who is now disabled may need to be displayed */
			if (oldTreeStatus!=getTreeStatus()) {
				// Fired only when the override actually changed the value, which avoids redundant
				// tree repaints.
				getTreeModel().fireNodeChanged(this);
			}
		}
		else {
			super.calculateNewTreeStatus();
		}
	}
	
	public boolean isCPEHslActive(int slot){
		return metaLightNE.getIHSL(slot).isActive();
	}

	public boolean isCPEConnFullBw(int slot)
	{
		// Assumes the network element is a COMetaLightNE. A missing connection for the slot's HSL
		// gives false here and in the two methods below.
		if ((metaLightNE != null)&&(((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)){
			return (((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE) ? true : false;
		}
		else return false;
	}
	
	public boolean isCPEConnPartialBw(int slot)
	{
		if ((metaLightNE != null)&&(((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)){
			return (((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL) ? true : false;
		}
		else return false;
	}
	
	public Integer getCPEConnBw(int slot)
	{
		// Reports a bandwidth of 0 when the network element or the HSL connection is absent.
		if ((metaLightNE != null)&&(((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null))
			return ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getBWAllocated();
		else return new Integer(0);
	}
	
	
	public COHSL getHsl(int slot){
		return (COHSL)metaLightNE.getIHSL(slot);
	}
	
	public HSLOperationStatus getHslStatus(int slot){
		return HSLOperationStatus.getOperationalStatus(getHsl(slot).getSST());
	}
	
	
	public boolean isModelFor(IAgentEntity entityArg)
	{
		return entityArg==card;
	}
	
	public boolean isBigger(ConfigScreenModel otherModelArg)
	{
		// Only card models can be ordered against each other; any other model type throws
		// IllegalArgumentException.
		if (!(otherModelArg instanceof CardModel))
			throw new IllegalArgumentException();
			
		CardModel model=(CardModel)otherModelArg;
		/* Compare just using the first AID index */
		return card.getAid().getIndexes()[0] > model.getAid().getIndexes()[0];
	}
	protected void recalculateSelfStatus()
	{
		// A disabled SFP that still carries an alarm shows that alarm rather than Disabled. For
		// any other card, disabled or null means Disabled.
		if (card!=null && card instanceof SFP && card.isDisabled() && !card.getAlarmStatus().equals(AlarmStatus.NONE)){
			setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			return;
		}
		if (card!=null && !card.isDisabled()) {
			// A null maintenance flag counts as not in maintenance. Maintenance takes priority
			// over the alarm-derived status.
			boolean isMaitenance=(card.getMaintenance()!=null) ? card.getMaintenance() : false;
			if (isMaitenance){
				setSelfStatus(AgentEntityStatus.Maintenance);
			}
			else{
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			}
		}
		else{
			setSelfStatus(AgentEntityStatus.Disabled);
		}
	}
	
	/**
	 * return PFU Line Monitoring object
	 * */
	public PFULineMonitoring getLineMonitoring() {
		return card.getLineMonitoring();
	}
	
	/**
	 * Returns "PFU-" followed by this card's AID number minus one.
	 * */
	public String WaitForPFU(){
		
		// Takes the text after the first hyphen, parses it as an integer and subtracts one, so AID
		// text "X-3" gives "PFU-2". A non-numeric suffix throws NumberFormatException, and with no
		// hyphen the whole text is parsed.
		String str_aid=this.getAid().toString();
		int shiftNumber=str_aid.indexOf("-");
		String pfuNumber=str_aid.substring(shiftNumber+1,str_aid.length());
		
		int number=new Integer(pfuNumber);		
		String ret_pfu="PFU-"+(--number);
		return ret_pfu; 	
	}

	/**
	 * Check whether it is both PWFLTA and PWFLTB; null if the SST is unknown
	 * */
	public Boolean isCardPwfltaAndB(){

		if (this.card.getSST()!=null){
			// Upper-cased before searching for the two TL1 values as substrings. The result is
			// true only when both are present.
			String sst = this.card.getSST().toUpperCase();
			if ((sst.indexOf(CardSST.PWFLTA.getTl1value()) == -1) || (sst.indexOf(CardSST.PWFLTB.getTl1value()) == -1)){
				return false;
			}else{
				return true;				
			}			
		}
		else{
			return null;
		}
	}
	
	/**
	 * Mitop management settings of an SFP card; null for other cards.
	 */
	public IPAddress getIpAddressForSFP(){
		// An exact class match, unlike the instanceof test in isSFPCard, so a subclass of SFP gets
		// null here and in the three getters below.
		if (this.card.getClass().equals(SFP.class)){
			return ((SFP)this.card).getMitopIpAddress();
		}else{
			return null;
		}			
	}
	public IPAddress getGwAddressForSFP(){		
		if (this.card.getClass().equals(SFP.class)){
			return ((SFP)this.card).getMitopGatewayAddress();
		}else{
			return null;			
		}	
	}
	public IPAddress getSubnetMaskForSFP(){
		if (this.card.getClass().equals(SFP.class)){
			return ((SFP)this.card).getMitopSubnetMask();
		}else{
			return null;
		}			
	}
	public Integer getMgmtVidForSFP(){
		if (this.card.getClass().equals(SFP.class)){
			return ((SFP)this.card).getMitopMgmtVid();
		}else{
			return null;
		}			
	}
	public boolean isUnsupportedMitop() {
		// The bridge VLAN mode is read before any card check. The result is true only for a READY
		// card whose inventory type string contains MiTOP, on a DOT1D bridge.
		boolean isDOT1DBridge=((MetaLightNE)metaLightNE).getBridge().getVlanMode().equals(VlanMode.DOT1D);
		return (getCardStatus() != null && getCardStatus().equals(CardStatus.READY) && 
				CardType.isContainCType(CardType.MiTOP, this.getInventoryCTypeStr()) && isDOT1DBridge == true);	
	}
	
	
	 public boolean isSFPSupportDDM(){				
		 if (card.getClass().equals(SFP.class)){
			 return ((SFP)card).isSupportDDM();
		 }
		 else{
			 return false;
		 }		 
	 }
	 
	/**
	 * check if component has to support Mlp
	 * */
	 public boolean isSupportMLPMapping(boolean isMLUCard){
		 // Non-MLU callers always get false. The first rule needs an SDU45x product, TL1 support
		 // from 7.2.0 and a CHS2000B_19 or CHS200 chassis. The second accepts four chassis types
		 // once TL1 7.2.5 support is present.
		 if (isMLUCard){
			 Object cardType = this.getMetaLightNE().getChasiType();
			 String strCardType=cardType.toString();
			 if (this.getIProductSupport().isSDU45x() && this.getIProductSupport().isTl1VerSupport_7_2_0andUp() && (CardType.CHS2000B_19.getTl1value().equals(strCardType) || CardType.CHS200.getTl1value().equals(strCardType))){
				 return true;				
			 }
			 else if (this.getIProductSupport().isTl1VerSupport_7_2_5andUp() && (CardType.CHS2000B_19.getTl1value().equals(strCardType) || CardType.CHS200.getTl1value().equals(strCardType) || CardType.CHS2000_ETSI.getTl1value().equals(strCardType) || CardType.CHS2000_19.getTl1value().equals(strCardType))){
				 return true;				 
			 }			 
		 }
		 return false;
	 }

	
}
