/*
 * Presents one card of the network element to the configuration screens. It wraps the Card and
 * listens for change events from the card, the system parameters and, for an MLU, each of its MLP
 * entities. It turns their state into tree and title label arguments, status values and MLP
 * counts. The constructor registers every listener and destroy removes them, so destroy must run
 * when the model is dropped. MLP counters are recomputed on each getMLPQual or getMLPEnabled call
 * from the MLPs cached at construction, while hasQualifiedModems and getMLPUnused look the MLPs up
 * afresh from the network element.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.AlarmStatus;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULineMonitoring;
import com.zalvaLix.metalight.SFP;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Card view data model.
 */
public class CardModel extends AlarmedScreenModel {
	// Instance Field Declarations ****************************
	
	private Card card;	
	/**
	 * Sized to the element's MLP count. Field initializers run after super(), so metaLightNE is
	 * already set here. Entries are filled only for MLU cards and stay null for every other card
	 * type.
	 */
	private MLP[] mlps = new MLP[(((MetaLightNE)metaLightNE).getMLPCount())];
	/**
	 * These counters are written only by calcMLPsStatus and hold the values from its last run.
	 */
	private int mlpEnabled;
	private int mlpQual;
	private int mlpSync;
	private int mlpLowRate;
	
	// Constructor *******************************************
	
	public CardModel(Card newCard, VersionNetworkElement newNetworkElement) {
		// The super call must come first, because the inherited metaLightNE that sizes mlps is
		// used right after it.
		super(ConfigViewTypeSpecifier.CARD, newCard, newNetworkElement);
		
		card = newCard;
		card.addAgentChangeListener(this);
		
		((MetaLightNE)metaLightNE).getSystemParams().addAgentChangeListener(this);
		
		if (card instanceof MLU) {
			for (int i = 0; i < ((MetaLightNE)metaLightNE).getMLPCount(); i++) {
				// MLP numbers start at 1 while the array starts at 0, so mlps[0] holds MLP 1 of
				// this card's slot.
				this.mlps[i] = (MLP)((MetaLightNE)metaLightNE).getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i+1)); 
				mlps[i].addAgentChangeListener(this);
			}			
		}	

		treeLabelFormat = MessageFormatResources.CardModel;
	}
	
	@Override
	public void destroy() {
		// Listeners are removed while card and mlps are still set. The MLU check below needs card,
		// so card is nulled only afterwards.
		if (this.card != null)
			this.card.removeAgentChangeListener(this);
		
		if (((MetaLightNE)this.metaLightNE != null) && (((MetaLightNE)this.metaLightNE).getSystemParams() != null))
			((MetaLightNE)this.metaLightNE).getSystemParams().removeAgentChangeListener(this);
		
		if ((this.card != null) && (this.card instanceof MLU)) {
			for (int i = 0; i < ((MetaLightNE)metaLightNE).getMLPCount(); i++) {
				if (this.mlps[i] != null)
					this.mlps[i].removeAgentChangeListener(this);
			}			
		}

		this.card = null;
		
		// A second destroy finds card and mlps null and skips the card and MLP steps.
		if (this.mlps != null) {
			for (int i = 0; i < ((MetaLightNE)metaLightNE).getMLPCount(); i++)
				this.mlps[i] = null;
			this.mlps = null;
		}

		super.destroy();
	}
	
	public boolean hasQualifiedModems() {
		if (this.card instanceof MLU) {
			for (int i = 0; i < ((MetaLightNE)metaLightNE).getMLPCount(); i++) {
				// Looks each MLP up from the network element, not from the cached array, and
				// returns on the first qualified one. Non-MLU cards always give false.
				if (((MLP)((MetaLightNE)metaLightNE).getEntity(MLPAid.MLP(((MLU)this.card).getSlotNumber(), i+1))).isQual())
					return true;
			}
		}
		return false;
	}
	

	/**
	 * Return true if the card status is unequipped (CardStatus.UEQ).
	 */
	public boolean isUnequipped() {
		return CardStatus.getCardStatus(this.card) == CardStatus.UEQ;
	}

	public boolean isDumbCard() {
		// Any card that is not an MLU counts as dumb. Such cards have no cached MLPs, so the MLP
		// count getters return 0 for them.
		return !(this.card instanceof MLU);
	}
	
	public boolean isSFPCard() {
		return this.card instanceof SFP;
	}
	
	public boolean isPFUCard() {
		return this.card instanceof PFU;
	}
	
	/**
	 * Overriding abstract method to perform refresh from the NE
	 */
	@Override
	public void doRefreshFromNE() {
		card.refresh();
	}	
	
	public Card getCard() {
		return card;
	}
	
	public boolean isEnabled() {
		return this.card.isEnabled();
	}
	
	public BoolYN getProtectionMode() {
		return ((MetaLightNE)this.metaLightNE).getSystemParams().getMLUProt();
	}
	
	public Integer getTemp() {
		return this.card.getTemp();
	}
	
	public StringEnumeration getCardStatus() {
		// MLU cards report from the MLU status set, and all other cards from the generic card
		// status set.
		return (this.card instanceof MLU) ? MLUStatus.getMLUStatus((MLU)this.card) : CardStatus.getCardStatus(this.card);
	}
	
	public CardType getCTypeConfig() {
		return this.card.getCTypeConfig();
	}
	
	public CardType getCTypeInventory() {
		return this.card.getCTypeInventory();
	}
	
	public String getCLEICode() {
		return this.card.getCLEICode();
	}
	
	public String getPartNumber() {
		return this.card.getPartNumber();
	}	
	
	public String getHWVersion() {
		return this.card.getHWVersion();
	}
	
	public String getSerialNumber() {
		return this.card.getSerialNumber();
	}
	
	public MACAddress getMACAddress() {
		return this.card.getMACAddress();
	}
	
	public Date getManufacturingDate() {
		return this.card.getManufacturingDate();
	}
	
	public Date getLastChangeDate() {
		return this.card.getLastChangeDate();
	}
	
	public String getSWVersion() {
		return this.card.getSWVersion();
	}
	
	public String getVendor() {
		return this.card.getVendor();
	}
	
	public String getMpn() {
		return this.card.getMpn();
	}
	
	public boolean isMLUProtectedSystem() {
		return ((MetaLightNE)this.metaLightNE).getSystemParams().getMLUProt()==BoolYN.YES;
	}
	
	public boolean isStandbyMLUReady() {
		// Checks the MLU the element returns for 4, whichever card this model wraps.
		return MLUStatus.getMLUStatus(((MetaLightNE)this.metaLightNE).getMLU(4))==MLUStatus.STANDBY;
	}
		
	public boolean isActiveMLU() {
		return ((this.card instanceof MLU) && (MLUStatus.isActive((MLU)this.card)));
	}
	
	public boolean isLockedMLU() {
		return ((this.card instanceof MLU) && (MLUStatus.isLocked((MLU)this.card)));
	}
	
	public String getBootVersion() {
		return this.card.getBootVersion();
	}
	
	public String getFailureDesc() {
		return this.card.getFaultDescription();
	}	
	
	public MLP getMlpInTest() {
		return this.card.getMlpInTest();
	}

	/**
	 * Label arguments: card prefix, card aid and 1 for an enabled active MLU (else 0); the chassis gets the "CHS" label
	 */
	@Override
	public Object[] getTreeLabelArgs() {
		String prefix = GlobalResources.getLocalString("AIDPrefix." + aid.getPrefix() + ".Single");
		// The chassis (BPL prefix) ignores the card aid and uses an empty prefix, the chassis
		// label and 0.
		if (aid.getPrefix() == AIDPrefix.BPL)
			return new Object[]{"", GlobalResources.getLocalString("CardModel.ChsLabel"), new Integer(0)};
		// The third argument is 1 only when the card is enabled, is an MLU and is active.
		// Otherwise it is 0.
		return new Object[]{prefix, card.getAid(), (card.isEnabled() && (card instanceof MLU) && (MLUStatus.isActive((MLU)card)) ? new Integer(1) : new Integer(0))};
	}
	
	/**
	 * Title arguments depend on the card prefix: chassis, CPE, SFP or other cards
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		String prefix = GlobalResources.getLocalString("AIDPrefix." + aid.getPrefix() + ".Single");
		
		// The chassis title carries the node configuration and the element TID. A CPE title
		// carries only the card aid.
		if (aid.getPrefix() == AIDPrefix.BPL) {
			return new Object[]{
					GlobalResources.getLocalString("CardModel.ChsLabel"), 
					((MetaLightNE)this.metaLightNE).getSystemParams().getNodeConfig(), 
					this.card.getMetaLightNE().getTID()
			};			
		}
		else if (aid.getPrefix() == AIDPrefix.CPE) {
			return new Object[]{
				card.getAid()
			};			
		}
		
		String shortCut = GlobalResources.getLocalString("ShortCut." + aid.getPrefix());
		
		String cardText = "";
		
		// The SFP text pairs the ML60 aid, when ML60 is supported, or else the current SDU aid,
		// with a port number. For example, with a first SFP offset of 4, second aid index 1 gives
		// 5 and any other index gives 6.
		if (aid.getPrefix() == AIDPrefix.SFP) {
			int sfpOffset = ((MetaLightNE)metaLightNE).getFirstSfpOffset();
			cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), 
							(card.getMetaLightNE().isSupported(SupportItem.ML60_CARD) ? card.getMetaLightNE().getML60().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid()),  
							(this.aid.getIndexes()[1] == 1 ? new Integer(sfpOffset+1) : new Integer(sfpOffset+2))
						);
		}
		
		// cardText stays empty for every prefix except SFP.
		return new Object[]{prefix, card.getAid(), shortCut, cardText};
		}
	
	public boolean isFakeMLU8() {
		return ((this.card instanceof MLU) && ((MLU)card).isFakeMLU8());
	}
	
	
	public int getMLPUnused() {
		int ret =0;
		if(isFakeMLU8()){
			// Counts enabled MLPs numbered 9 through the MLP count. For example, with a count of
			// 16 and MLPs 9 and 10 enabled, the result is 2. For cards that are not fake MLU8 it
			// returns 0.
			for (int i = 9; i <= ((MetaLightNE)this.metaLightNE).getMLPCount(); i++) {
				if (((EnabledAgentEntity)((MetaLightNE)this.metaLightNE).getEntity(MLPAid.MLP(((MLU)this.card).getSlotNumber(), i))).isEnabled()) 
					ret++;
			}			
		}
		return ret;
	}
	
	public int getMLPQual(){
		// The dumb-card guard keeps calcMLPsStatus from running over the null entries of a non-MLU
		// card.
		if (!isDumbCard()){
			calcMLPsStatus();
			return this.mlpQual;
		}
		else
			return 0;
	}
	public int getMLPEnabled(){
		if (!isDumbCard()){
			calcMLPsStatus();
			return this.mlpEnabled;
		}
		else
			return 0;
	}
	
	public boolean isCardRlm16Mlt(){
		if (getCTypeInventory() == null)
			return false;
		
		// Needs both the RLM prefix and inventory type RLM_16MT. The null check above returns
		// false first, so equals is never called on null.
		if(getAid().getPrefix().equals(AIDPrefix.RLM) && (getCTypeInventory().equals(CardType.RLM_16MT)))
			return true;
		
		return false;
	}
	
	private void calcMLPsStatus(){
		// All four counters are reset before counting, so repeated calls do not accumulate.
		this.mlpLowRate=0;
		this.mlpQual=0;
		this.mlpSync=0;
		this.mlpEnabled=0;
		for (int i = 0; i < mlps.length; i++) {
			// Only enabled MLPs are counted. The sync, qualified and low-rate counts are subsets
			// of the enabled count. Qualified means getQual() returns Qual.OK.
			if (mlps[i].isEnabled()) {
				this.mlpEnabled++;
				if (mlps[i].isSynchronized())
					this.mlpSync++;
				if (mlps[i].getQual()==Qual.OK)
					this.mlpQual++;
				if (mlps[i].isLowRate().booleanValue())
					this.mlpLowRate++;
			}
		}		
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		super.doAgentChanged(event);
		if (((MetaLightNE)metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
		
		}
	}
	
	/**
	 * Overriding so that the tree status follows the self status in case it is DISABLED
	 */
	@Override
	public void calculateNewTreeStatus() {		
		super.calculateNewTreeStatus();
		// The old tree status is read after the first super pass, so a change fires a node event
		// only against that value.
		AgentEntityStatus oldTreeStatus = getTreeStatus();
		
		if (getSelfStatus() == AgentEntityStatus.Disabled) {
			setTreeStatus(getSelfStatus());
			// The tree listeners are notified only when forcing Disabled actually changed the tree
			// status.
			if (oldTreeStatus != getTreeStatus())
				getTreeModel().fireNodeChanged(this);
		}
		else {
			super.calculateNewTreeStatus();
		}
	}


	public boolean isCPEHslActive(int slot){
		return ((MetaLightNE)metaLightNE).getHSL(slot).isActive();
	}

	public boolean isCPEConnFullBw(int slot){
		// Gives false when there is no element or no connection for the slot's HSL. ACTIVE means
		// full bandwidth.
		if ((COMetaLightNE)metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE;
		else
			return false;
	}
	
	public boolean isCPEConnPartialBw(int slot){
		// Like the full-bandwidth check, but true only for PARTIAL status.
		if ((COMetaLightNE)metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL;
		else
			return false;
	}
	public Integer getCPEConnBw(int slot){
		// Returns 0 when there is no element or no connection, in place of the allocated
		// bandwidth.
		if ((COMetaLightNE)metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getBWAllocated();
		else
			return new Integer(0);
	}
	
	public COHSL getHsl(int slot){
		return (COHSL)((MetaLightNE)metaLightNE).getHSL(slot);
	}
	
	/**
	 * Convenience method - given a slot number will return the operational status
	 */
	public HSLOperationStatus getHslStatus(int slot) {
		// getHsl casts to COHSL, so this works only on elements whose HSL objects are COHSL.
		return HSLOperationStatus.getOperationalStatus(getHsl(slot).getSST());
	}

	/**
	 * a card model is always for a card
	 */
	@Override
	public boolean isModelFor(IAgentEntity entity) {
		return (entity == card); 
	}

	/**
	 * this is needed for cards - we need to decide which one is bigger by it's aid
	 */
	@Override
	public boolean isBigger(ConfigScreenModel otherModel) {
		// Only another CardModel can be compared.
		if(!(otherModel instanceof CardModel))
			throw new IllegalArgumentException();
		
		CardModel model = (CardModel) otherModel;
		// Compares the first aid index only. For example, 3 against 2 gives true, and equal
		// indexes give false.
		return card.getAid().getIndexes()[0] > model.getAid().getIndexes()[0];
	}

	@Override
	protected void recalculateSelfStatus() {
		// broken SFP card with Alarm!
		if ((card != null) && (card instanceof SFP) && (card.isDisabled()) && (!card.getAlarmStatus().equals(AlarmStatus.NONE)))
			setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
		else if ((card != null) && (!card.isDisabled())) {
			// A null maintenance flag is treated as false.
			boolean isMaitenance= card.getMaintenance() != null ? card.getMaintenance() : false;
			if(isMaitenance){
				setSelfStatus(AgentEntityStatus.Maintenance);
			}
			else {
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			}
		}
		else
			setSelfStatus(AgentEntityStatus.Disabled);
	}
	
	public PFULineMonitoring getLineMonitoring(){
		return this.card.getLineMonitoring();
	}
	
	public String WaitForPFU() {
		String aidString = this.getAid().toString();
		// Takes the single character after the first '-', parses it and subtracts 1. For example,
		// "XXX-3" gives "PFU-2". If there is no '-', the first character is used, and a non-digit
		// throws NumberFormatException.
		int shiftNumber = aidString.indexOf("-");
		String pfuNumber = aidString.substring(shiftNumber+1, shiftNumber+2);
		int number = new Integer(pfuNumber).intValue();
		number--;
		String pfuName = "PFU-"+number;
		return pfuName;
	}
} // end class
