/*
 * Wraps one Card entity as an alarmed screen model for the configuration GUI, exposing its
 * inventory, status and type checks to views and the tree. The constructor registers the model as
 * a change listener on the card and, for an MLU card, on each of its MLP modems, which it caches
 * in an array; destroy undoes this. Modem counters are recomputed from that cache on each query.
 * Tree and title label arguments are built from the card's AID prefix, and further helpers read
 * CPE connections, HSL status and MiTOP SFP settings from the network element.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.AlarmStatus;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULineMonitoring;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class CardModel extends AlarmedScreenModel {

	private Card card;
	/**
	 * Field initializers run after the superclass constructor returns, so this reads metaLightNE
	 * as that constructor left it.
	 */
	int mlpCount = metaLightNE.getMLPCount();
	/**
	 * Sized for every MLP slot but filled only for MLU cards; for other cards all entries stay
	 * null.
	 */
	private MLP[] mlps = new MLP[mlpCount];
	/**
	 * The four counters below are written only by calcMLPsStatus and hold the results of its last
	 * run.
	 */
	private int mlpEnabled;
	private int mlpQual;
	private int mlpSync;
	private int mlpLowRate;
	// MiTOP integration variables
	
	private Integer mgmntVlanId;

	
	public CardModel(Card newCard, VersionNetworkElement newNetworkElement) {

		super(ConfigViewTypeSpecifier.CARD, newCard, newNetworkElement);

		this.card = newCard;
		this.card.addAgentChangeListener(this);
		this.addAgent(metaLightNE.getISystemParams());

		if (card instanceof MLU) {
			for (int i=0 ; i < mlpCount ; i++) {
				// MLP AIDs are built from the MLU slot number and a 1-based modem index, so array
				// entry i holds modem i+1.
				mlps[i] = (MLP) metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i+1));
				mlps[i].addAgentChangeListener(this);
			}
		}
		
		treeLabelFormat = MessageFormatResources.CardModel;
	}

	/**
	 * Clears each field after releasing it, so a second call skips work already done. Only the
	 * MLPs are unregistered as listeners before being destroyed.
	 */
	public void destroy() {
		if (card != null) {
			card.destroy();
			card = null;
		}
		if (mlps != null) {
			for (int i = 0; i < mlps.length; i++) {
				if (mlps[i] != null) {
					mlps[i].removeAgentChangeListener(this);
					mlps[i].destroy();
					mlps[i] = null;
				}
			}
			mlps = null;
		}
		super.destroy();
	}

	/**
	 * Looks each MLP up again on the network element instead of using the cached array, and stops
	 * at the first qualified one. A non-MLU card always returns false.
	 */
	public boolean hasQualifiedModems()	{
		
		if (card instanceof MLU) {
			int mlpCount = metaLightNE.getMLPCount();
			for (int i=0 ; i < mlpCount ; i++) {
				if (((MLP)metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i+1))).isQual())
					return true;
			}
		}
		return false;
	}
	
	public boolean isUnequipped() {
		return (CardStatus.getCardStatus(card) == CardStatus.UEQ);
	}

	/**
	 * Any card that is not an MLU counts as dumb, including SFP, PFU and MLE cards.
	 */
	public boolean isDumbCard() {
		return(!(card instanceof MLU));
	}
	
	public boolean isSFPCard() {
		return(card instanceof SFP);
	}
	
	public boolean isPFUCard() {
		return(card instanceof PFU);
	}

	public boolean isMleCard() {
		return(card instanceof MLE);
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

	public StringEnumeration getCardStatus() {
		return CardStatus.getCardStatus(card);
	}
	
	public List<MLUStatus> getMLUCardStatus() {
		return MLUStatus.getMLUStatus((MLU) card);
	}

	/**
	 * Returns the configured type object when present, otherwise falls back to the card's
	 * configured type string.
	 */
	public Object getCTypeConfig() {
		if (card.getCTypeConfig() != null) {
			return card.getCTypeConfig();
		}
		return card.getConfigCTypeStr();
	}
	
	public CardType getCTypeInventory() {
		return card.getCTypeInventory();
	}
	
	/**
	 * Yields an empty string rather than null when no inventory type is known, so callers such as
	 * isUnsupportedMitop can match text on it directly.
	 */
	public final String getInventoryCTypeStr() {
		if (card.getInventoryCType() != null) {
			return card.getInventoryCType().toString();
		} else {
			return "";
		}
	}
	
	public String getCLEICode() {
		return card.getCLEICode();
	}
	
	public String getPartNumber() {
		return card.getPartNumber();
	}
	
	public String getHWVersion() {
		return card.getHWVersion();
	}
	
	public String getSerialNumber() {
		return card.getSerialNumber();
	}
	
	public MACAddress getMACAddress() {
		return card.getMACAddress();
	}
	
	public Date getManufacturingDate() {
		return card.getManufacturingDate();
	}
	
	public Date getLastChangeDate() {
		return card.getLastChangeDate();
	}
	
	public String getSWVersion() {
		return card.getSWVersion();
	}
	
	public String getVendor() {
		return card.getVendor();
	}
	
	public String getMpn() {
		return card.getMpn();
	}
	
	public boolean isMLUProtectedSystem() {
		return (metaLightNE.getISystemParams().getMLUProt() == BoolYN.YES);
	}
	
	public boolean isStandbyMLUReady() {
		// Always checks the MLU returned by getIMLU(4), not this model's card.
		return MLUStatus.getMLUStatus((MLU) metaLightNE.getIMLU(4)).contains(MLUStatus.STANDBY);
	}
	
	public boolean isActiveMLU() {
		return ((card instanceof MLU) && MLUStatus.isActive((MLU)card));
	}
	
	public boolean isLockedMLU() {
		return ((card instanceof MLU) && MLUStatus.isLocked((MLU)card));
	}
	
	public String getBootVersion() {
		return card.getBootVersion();
	}
	
	public String getFailureDesc() {
		return card.getFaultDescription();
	}
	
	public MLP getMlpInTest() {
		return card.getMlpInTest();
	}
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.ConfigScreenModel#getTreeLabelArgs()
	 */
	public Object[] getTreeLabelArgs() {

		// The prefix is localized through a key built from the AID prefix, which is also used for
		// the tree label's first argument.
		String prefix = GlobalResources.getLocalString("AIDPrefix." + this.aid.getPrefix() + ".Single");

		// BPL cards get the chassis label with an empty prefix and a 0 flag.
		if (aid.getPrefix() == AIDPrefix.BPL)
			return new Object[]{"", GlobalResources.getLocalString("CardModel.ChsLabel"), new Integer(0)};

		// The third argument is 1 only for an enabled, active MLU and 0 otherwise, letting the
		// label format mark the active unit.
		return new Object[]{prefix, card.getAid(), (card.isEnabled() && (card instanceof MLU) && MLUStatus.isActive((MLU) card)?new Integer(1):new Integer(0))};
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.AlarmedScreenModel#getTitleLabelArgs()
	 */
	public Object[] getTitleLabelArgs() {

		String prefix = GlobalResources.getLocalString("AIDPrefix." + this.aid.getPrefix() + ".Single"); 

		// BPL titles show the chassis label, node configuration and the NE's TID; CPE titles show
		// only the card AID.
		if (aid.getPrefix() == AIDPrefix.BPL)
			return new Object[] { GlobalResources.getLocalString("CardModel.ChsLabel"), metaLightNE.getISystemParams().getNodeConfig(), this.card.getMetaLightNE().getTID()};
		else if (aid.getPrefix() == AIDPrefix.CPE) {
			return new Object[] { card.getAid() };
		} else {
			String shortCut = GlobalResources.getLocalString("ShortCut." + this.aid.getPrefix());
			// Stays empty for every prefix except SFP.
			String cardText = "";
			//get the card name
			if (aid.getPrefix() == AIDPrefix.SFP) {
				// ML2300
				int sfpOffset = metaLightNE.getFirstSfpOffset();
				// Each branch shows the port as the AID's second index plus the first-SFP offset:
				// index 2 with offset 4 displays as 6. Inside this branch the ML2300 support check
				// has already passed, so the ternary takes the ML2300 AID.
				if (card.getMetaLightNE().isSupported(SupportItem.ML2300_CARD)) {
					cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), (card.getMetaLightNE().isSupported(SupportItem.ML2300_CARD) ? card.getMetaLightNE().getML2300().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid()), (this.aid.getIndexes()[1] + sfpOffset));
				} else if (card.getMetaLightNE().isSupported(SupportItem.ML60_CARD) || card.getMetaLightNE().isDualSDU()) {
					cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), (card.getMetaLightNE().isSupported(SupportItem.ML60_CARD) ? card.getMetaLightNE().getML60().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid()), (this.aid.getIndexes()[1] + sfpOffset));
				} else if (card.getMetaLightNE().isSupported(SupportItem.ML70_CARD) || card.getMetaLightNE().isDualSDU()) {
					cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), (card.getMetaLightNE().isSupported(SupportItem.ML70_CARD) ? card.getMetaLightNE().getML70().getAid() : card.getMetaLightNE().getSDU(card.getMetaLightNE().getSDUIndex()).getAid()), (this.aid.getIndexes()[1] + sfpOffset));
				} else {
					// Otherwise the owning SDU is taken from the AID's first index.
					cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"), card.getMetaLightNE().getSDU(aid.getIndexes()[0]).getAid(), (this.aid.getIndexes()[1] + sfpOffset));
				}
			}
			return new Object[]{prefix, card.getAid(), shortCut, cardText};
		}
	}
	
	public boolean isFakeMLU8() {
		return (card instanceof MLU && ((MLU)card).isFakeMLU8());
	}
	/**
	 * Counts enabled MLPs numbered from 9 up to the MLP count inclusive, only on a fake MLU8; with
	 * 16 MLPs it checks modems 9 through 16. Any other card gives 0.
	 */
	public int getMLPUnused() {
		int ret = 0;
		if (isFakeMLU8()) {
			int mlpCount = metaLightNE.getMLPCount();
			for (int i=9 ; i <= mlpCount ; i++) {
				if (((EnabledAgentEntity) metaLightNE.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i))).isEnabled())
					ret++;
			}
		}
		return ret;
	}
	/**
	 * Recomputes all counters on each call; dumb cards skip the calculation, whose cached entries
	 * would be null, and report 0.
	 */
	public int getMLPQual() {
		if (!isDumbCard()) {
			calcMLPsStatus();
			return mlpQual;
		}
		return 0;
	}
	public int getMLPEnabled() {
		if (!isDumbCard()) {
			calcMLPsStatus();
			return mlpEnabled;
		}
		return 0;
	}
	
	public boolean isCardRlm16Mlt(){
		
		// Checked first so the equals call below never runs on a null inventory type.
		if (getCTypeInventory() == null) {
			return false;
		}
		
		if ((this.getAid().getPrefix().equals(AIDPrefix.RLM)) && (this.getCTypeInventory().equals(CardType.RLM_16MT))) {
			return true;
			
		} else {
			return false;
		}
	}
	
	/**
	 * Resets every counter, then counts enabled MLPs only; synchronized, qualified (Qual.OK) and
	 * low-rate counts are all subsets of the enabled count. isLowRate is unboxed, so it must not
	 * return null for an enabled MLP.
	 */
	private void calcMLPsStatus() {
		mlpLowRate = 0;
		mlpQual = 0;
		mlpSync = 0;
		mlpEnabled = 0;
		for (int i=0 ; i < mlps.length ; i++) {
			if (mlps[i].isEnabled()) {
				mlpEnabled++;
				if (mlps[i].isSynchronized())
					mlpSync++;
				if (mlps[i].getQual() == Qual.OK)
					mlpQual++;
				if (mlps[i].isLowRate().booleanValue())
					mlpLowRate++;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.AlarmedScreenModel#doAgentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	protected void doAgentChanged(AgentChangeEvent e) {
		super.doAgentChanged(e);
	}

	public void calculateNewTreeStatus() {
		// The superclass calculation runs first. A disabled card then forces its tree status to
		// Disabled and notifies the tree model only if that changed the status. Other cards run
		// the superclass calculation again.
		super.calculateNewTreeStatus();

		AgentEntityStatus oldTreeStatus = getTreeStatus();
			
		if (getSelfStatus() == AgentEntityStatus.Disabled) {
			setTreeStatus(getSelfStatus());
			if (oldTreeStatus != getTreeStatus())
				getTreeModel().fireNodeChanged(this);
		}
		else
			super.calculateNewTreeStatus();
	}
	
	public boolean isCPEHslActive(int slot) {
		return metaLightNE.getIHSL(slot).isActive();
	}
	
	public boolean isCPEConnFullBw(int slot) {
		// The three connection helpers below require the NE to be a COMetaLightNE and fetch the
		// HSL connection for the slot twice. When no connection exists they report false, or a
		// bandwidth of 0.
		if (metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return (((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE);
		return false;
	}
	
	public boolean isCPEConnPartialBw(int slot) {
		if (metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return (((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL);

		return false;
	}
	
	public Integer getCPEConnBw(int slot) {
		if (metaLightNE != null && ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(slot)).getBWAllocated();

		return new Integer(0);
	}
	
	public COHSL getHsl(int slot) {
		return (COHSL) metaLightNE.getIHSL(slot);
	}
	
	public HSLOperationStatus getHslStatus(int slot) {
		return HSLOperationStatus.getOperationalStatus(getHsl(slot).getSST());
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.ConfigScreenModel#isModelFor(com.dalmetro.metalight.IAgentEntity)
	 */
	public boolean isModelFor(IAgentEntity otherEntity) {
		// Matches by identity, not equals, so only the very card wrapped here counts.
		return ((otherEntity == this.card));
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.ConfigScreenModel#isBigger(com.talnoTec.pcgui.model.ConfigScreenModel)
	 */
	public boolean isBigger(ConfigScreenModel otherModel) {
		if (!(otherModel instanceof CardModel))
			throw new IllegalArgumentException();

		CardModel model = (CardModel) otherModel;

		// Orders cards by the AID's first index: slot 5 against slot 3 gives true, and equal slots
		// give false. Any other model type throws IllegalArgumentException.
		return (card.getAid().getIndexes()[0] > model.getAid().getIndexes()[0]);
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.AlarmedScreenModel#recalculateSelfStatus()
	 */
	protected void recalculateSelfStatus() {
		// A disabled SFP that still carries alarms shows its alarm status instead of Disabled. An
		// enabled card shows Maintenance when its maintenance flag is true (null counts as false),
		// otherwise its alarm status. Every other case, including a null card, is Disabled.
		if ((card != null) && (card instanceof SFP) && card.isDisabled() && !card.getAlarmStatus().equals(AlarmStatus.NONE))
			setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
		else
			if (card != null && !card.isDisabled()) {
				boolean isMaitenance = (((card.getMaintenance() != null)) ? card.getMaintenance().booleanValue() : false);
				if (isMaitenance)
					setSelfStatus(AgentEntityStatus.Maintenance);
				else
					setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			} else
				setSelfStatus(AgentEntityStatus.Disabled);
	}

	public void doRefreshFromNE() {
		card.refresh();
	}

	public PFULineMonitoring getLineMonitoring() {
		return card.getLineMonitoring(); 
	}
	
	public String WaitForPFU() {
		// Takes the text after the first hyphen of the AID string and parses it as a number, then
		// returns the PFU one below it: "PFU-3" yields "PFU-2". A non-numeric tail throws
		// NumberFormatException.
		String str_aid = this.getAid().toString();
		int shiftNumber = str_aid.indexOf("-");
		String pfuNumber = str_aid.substring(shiftNumber+1, str_aid.length());
		int number = new Integer(pfuNumber);
		
		String ret_pfu = "PFU-" + --number;
		
		return ret_pfu;
	}
	
	
	/**
	 * Returns null when the card has no SST. Otherwise it is true only if both power-fault TL1
	 * values appear as substrings of the upper-cased SST.
	 */
	public Boolean isCardPwfltaAndB(){
		if (card.getSST() != null){
		String sst = card.getSST().toUpperCase();
		
		if ((sst.indexOf(CardSST.PWFLTA.getTl1value())!= -1) && (sst.indexOf(CardSST.PWFLTB.getTl1value()) != -1)) {
			return true;
		} else {
			return false;	
		}
		
	   }
	
		return null;
		
	}	
	
	// ------------------- MiTOP integration functions ---------------------------
	/**
	 * Returns the MiTOP ip address of the SFP card.
	 * @return IPAddress, or null if the card is not an SFP
	 */
	public IPAddress getIpAddressForSFP() {
		// Exact class equality is used here and in the other MiTOP SFP getters, so an instance of
		// an SFP subclass returns null even though isSFPCard would report true for it.
		if (card.getClass().equals(SFP.class))
			return ((SFP)card).getMitopIpAddress();
		return null;
	}
	
	/**
	 * Returns the MiTOP gateway of the SFP card.
	 * @return IPAddress, or null if the card is not an SFP
	 */
	public IPAddress getGwAddressForSFP() {
		if (card.getClass().equals(SFP.class))
			return ((SFP)card).getMitopGatewayAddress();
		
		return null;
	}
	
	/**
	 * Returns the MiTOP subnet mask of the SFP card.
	 * @return IPAddress, or null if the card is not an SFP
	 */
	public IPAddress getSubnetMaskForSFP() {
		if (card.getClass().equals(SFP.class))
			return ((SFP)card).getMitopSubnetMask();
		
		return null;
	}
	
	/**
	 * Returns the MiTOP MGMT VLAN of the SFP card.
	 * @return Integer, or null if the card is not an SFP
	 */
	public Integer getMgmtVidForSFP() {
		if (card.getClass().equals(SFP.class))
			return ((SFP)card).getMitopMgmtVid();
		
		return null;
	}
	
	/**
	 * Returns the MGMT VLAN from ML.
	 * @return Integer
	 */
	public Integer getMgmtVidFromML() {
		// When the VLAN set has no management VLAN, the value cached by an earlier call is
		// returned, or null if none was ever seen.
		if (this.getMetaLightNE().getIVLANSet().getMGMTVLAN() != null) {
			this.mgmntVlanId = this.getMetaLightNE().getIVLANSet().getMGMTVLAN().getVID();
		}
		
		return this.mgmntVlanId;
	}
		
	
	/**
	 * For a ready MiTOP card, determines if the bridge mode is DOT1D, which is
	 * not supported by MiTOP
	 * @return boolean
	 */
	public boolean isUnsupportedMitop() {
		// The bridge mode is read before the card checks, so the NE must be a MetaLightNE with a
		// bridge even for non-MiTOP cards.
		boolean isDOT1DBridge = ((MetaLightNE)metaLightNE).getBridge().getVlanMode().equals(VlanMode.DOT1D);
		// True only for a READY card whose inventory type string contains the MiTOP type while the
		// bridge runs in DOT1D mode.
		return (getCardStatus() != null && getCardStatus().equals(CardStatus.READY) 
				&& CardType.isContainCType(CardType.MiTOP, getInventoryCTypeStr()) && isDOT1DBridge);
	}
	
	/**
	 * Returns if the SFP supports DDM
	 */
	public boolean isSFPSupportDDM() {
		if (card.getClass().equals(SFP.class))
			return ((SFP)card).isSupportDDM();
		
		return false;
	}
	
	/**
	 * Determines if MLP mapping is supported for an MLU card on this chassis
	 * @param isMLUCard - the property of the card - is it an MLU card or not.
	 * @return true if MLP mapping is supported
	 */
	public boolean isSupportMLPMapping(boolean isMLUCard) {
		// A false argument always gives false. For MLU cards, TL1 7.2.0 or later on an SDU45x
		// enables mapping on CHS2000B_19 and CHS200; TL1 7.2.5 or later enables it on those two
		// chassis plus CHS2000_ETSI and CHS2000_19.
		if (isMLUCard) {
			Object cardType = getMetaLightNE().getChasiType();
			String strCardType = cardType.toString();
			if (getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp()) 
			{
				if (CardType.CHS2000B_19.getTl1value().equals(strCardType) || CardType.CHS200.getTl1value().equals(strCardType)) {
					return true;
				}
			} 
			if (getIProductSupport().isTl1VerSupport_7_2_5andUp() && (CardType.CHS2000B_19.getTl1value().equals(strCardType) || CardType.CHS200.getTl1value().equals(strCardType) ||
					CardType.CHS2000_ETSI.getTl1value().equals(strCardType) || CardType.CHS2000_19.getTl1value().equals(strCardType))) 
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Get the port to which the MLE card is connected to
	 * @return the Ethernet port, or null if the card is not an MLE
	 */
	public CAid getEthPort() {
		// Like the SFP getters, this matches the exact MLE class, not subclasses.
		if (card.getClass().equals(MLE.class))
			return ((MLE)card).getEthPort();

		
		return null; 
	}
}
