/*
 * Edits one or more selected MLU cards as a group. initFromView collects every MLP under the
 * chosen MLUs into an MLPsGroup and remembers the configured card type and the first MLU's slot.
 * performEdit may first disable those MLPs, when isDeleteMLPsAction finds that the requested
 * enable state or card type would leave enabled MLPs behind, and then hands the card edit to the
 * parent model. The other queries read system parameters, chassis and product support from the NE
 * so the dialog can decide which card types and options to offer.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLUDialogModel extends MultipleEntitiesDialogModel 
{
	private MLPsGroup handler;
	private CardType ctype;
	/**
	 * Set true by performEdit once the MLP-disabling step has not thrown, before the parent edit
	 * runs; nothing here sets it back to false.
	 */
	private boolean modemDelitionSucceded = false;
	/**
	 * Slot number of the first selected MLU, used by isSlotsUnSupported and isMLUEnabled.
	 */
	private int mluId;

	public MLUDialogModel() 
	{
	}

	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		handler = new MLPsGroup(ne);
		int mlpCount = ne.getMLPCount();
		// One slot per MLP of every selected MLU, laid out MLU by MLU: with 2 MLUs of 4 MLPs each,
		// the third MLP (j=2) of the second MLU (i=1) lands at index 1*4+2=6 as MLP(slot,3), since
		// MLP numbers start at 1.
		CAid[] mlps = new CAid[entities.length*mlpCount];
		for(int i = entities.length;i --> 0;)
			for(int j = mlpCount;j --> 0;)
				mlps[i*mlpCount+j] = MLPAid.MLP(((MLU)entities[i]).getSlotNumber(), j+1);
		handler.setAIDs(mlps);
		ctype = getCType();
		mluId =((MLU)entities[0]).getSlotNumber();
	}
	
	public boolean isMLUProtectedSystem()
	{
		return ne.getSystemParams().getMLUProt() == BoolYN.YES;
	}
	
	public int getMLPCountInMLU4()
	{
		return ne.getMLU(4).getMLPCount();
	}

	@Override
	public boolean performEdit()
	{
		// The inherited enabled flag is unboxed only after the null check, and the MLP step runs
		// only when the requested state would leave enabled MLPs behind.
		if (enabled != null && isDeleteMLPsAction(enabled, ctype))
		{
			try {
				handler.setEnabled(false);
				handler.update();
			} catch (TL1ErrorException exc) {
				// A TL1 failure while disabling MLPs is swallowed so the card edit still goes
				// ahead, unless SNVS is the single error code or one of the codes of a multiple
				// error; then the exception leaves the method and the card edit is not attempted.
				if (exc.getTL1Error().isMultipleError()) {
					ErrorCode[] codes = exc.getTL1Error().getErrorCodes();
					for (int i = codes.length; i --> 0;)
						if (codes[i] == ErrorCode.SNVS) {
							throw exc;
						}
				} else if (exc.getTL1Error().getErrorCode() == ErrorCode.SNVS) {
throw exc;
				}
			}
		}
		// Reached only when the MLP step was skipped or did not end with SNVS.
		modemDelitionSucceded = true;
		boolean perform = true;
try {
			perform = super.performEdit();
		} catch (TL1ErrorException e) {
			throw e;
		}
		return perform;
	}
	
	public boolean isEquipped() 
	{
		// False as soon as any selected MLU is unequipped; an empty selection gives true.
		for (int i = entities.length; i --> 0;)
			if (MLUStatus.isUnequipped((MLU)entities[i])) 
				return false;
		return true;
	}
	
	public boolean isModemDelitionSucceded() 
	{
		return modemDelitionSucceded;
	}
	
	public void changeEnabled(Boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public BoolYN getCTC()
	{
		return ne.getSystemParams().getCTC();
	}

	private MLU[] getEnteredMLUs()
	{
		ArrayList<IAgentEntity> list = new ArrayList<IAgentEntity>();
		int i;
		// Keeps only the selected MLUs that are enabled; the backward loop stores them in reverse
		// of the selection order.
		for(i = entities.length;i --> 0;)
		{
			if ((((MLU)entities[i]).isEnabled()))
				list.add(entities[i]);
		}
		MLU[] ret = new MLU[list.size()];
		list.toArray(ret);
		return ret;
	}

	public boolean isDeleteMLPsAction(boolean enabled, CardType ctype) 
	{
		// When disabling, true if any enabled selected MLU still has an enabled MLP; when
		// enabling, true if an enabled selected MLU with enabled MLPs is configured with a card
		// type other than the ctype parameter, which shadows the field. No enabled selected MLU
		// gives false.
		MLU[] mlus  = getEnteredMLUs();
		if (!enabled)
		{
			int mlpCount = ne.getMLPCount();
			for(int i = 0; i < mlus.length; i++)
			{
				for(int j = 0; j < mlpCount; j++)
				{
					int mluSlot = (mlus[i]).getSlotNumber();
					MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluSlot, j+1));
					if (mlp.isEnabled())
						return true;
				}
			}
		} 
		else if (enabled && mlus.length > 0)
		{
			for (int i = 0; i < mlus.length; i++)
			{
				if (hasDefinedMLPs(mlus[i]))
				{
					if (!mlus[i].getCTypeConfig().equals(ctype))
						return true;
				}
			}
		}
		return false;
	}
	
	
	private boolean hasDefinedMLPs(MLU mlu)
	{
		if (mlu.isEnabled()){
			int mlpCount = ne.getMLPCount();
			for(int j = 0; j < mlpCount; j++)
			{
				int mluSlot = mlu.getSlotNumber();
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluSlot, j+1));
				if (mlp.isEnabled())
					return true;
			}
		}
		return false;
	}

	public boolean hasQualifiedMLPs()
	{
		// True when any MLP of an enabled selected MLU has qualifier OK or EXEC.
		MLU[] mlus = getEnteredMLUs();
		int mlpCount = ne.getMLPCount();
		for(int i = 0; i < mlus.length; i++)
		{
			for(int j = 0; j < mlpCount; j++)
			{
				int mluSlot =(mlus[i]).getSlotNumber();
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluSlot,j+1));
				if (mlp.getQual() == Qual.OK || mlp.getQual() == Qual.EXEC)
					return true;
			}
		}
		return false;
	}

	public CardType getCType()
	{
		return (CardType)super.getEnumObjectValue("CTypeConfig");
	}
	
	public void setCType(CardType ctype)
	{
		// Stores the type and pushes it onto every selected MLU.
		this.ctype = ctype;
		for(int i = entities.length;i --> 0;)
			((MLU)entities[i]).setCType(ctype);
	}

	public boolean isSlotsUnSupported(){
		// A dual-SDU system supports every slot; otherwise slots 3 and 4 are unsupported unless
		// the product is an SDU4xx.
		if(this.getMetaLightNE().isDualSDU() == true){
			return false;
		}

		if(!this.getMetaLightNE().getProductSupport().isSDU4xx() && (mluId == 3 || mluId == 4)){
			return true;
		}
		return false;
	}
	public boolean isMLU32Present(){
		// Scans MLU indexes from the first index up to and including the MLU count and decides on
		// the first enabled MLU alone: true if its configured type is MLU32 or MLU64. No enabled
		// MLU, or a NullPointerException during the scan, gives false.
		try {
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
				if (ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeConfig();
					if (!(CardType.isMLU32(card) || CardType.isMLU64(card)))
						return false;
					else
						return true;
				}
		} catch (NullPointerException e) {e.printStackTrace();}
		return false;
	}

	public boolean isMLU16Present(){
		// Same scan as isMLU32Present, testing the first enabled MLU's configured type for MLU16.
		try {
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
				if (ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU16(card))
						return true;
					else
						return false;
				}
		} catch (NullPointerException e) {e.printStackTrace();}
		return false;
	}

	public boolean isMLU32InventoryPresent(){
		// Same scan, but on the inventory card type of the first enabled MLU and testing only for
		// MLU32.
		try {
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
				if (ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeInventory();
					if (CardType.isMLU32(card))
						return true;
					else
						return false;
				}
		} catch (NullPointerException e) {e.printStackTrace();}
		return false;
	}

	public boolean isMLU16InventoryPresent() {
		try {
			// Decides from the MLU at the first index alone, enabled or not, since both branches
			// return on the first pass.
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				CardType card =ne.getMLU(i).getCTypeInventory();
				if(CardType.isMLU16(card)){
					return true;
				}else
					return false;
			}
			return false;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean isMLUEnabled() {
		try {
			// True only when two or more MLUs are enabled; one enabled MLU, whether in slot mluId
			// or not, or none, gives false, as does a NullPointerException.
			int countEnabled = 0;
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				if ((ne.getMLU(i).isEnabled()))
					countEnabled++;
			}
			if (countEnabled > 0 && countEnabled != 1) {
				return true;
			} else if (countEnabled == 1 && ne.getMLU(mluId).isEnabled()) {
				return false;
			} else
				return false;
		}
		catch (NullPointerException e){
			e.printStackTrace();
			return false;
		}
	}

	public boolean isTotalRateNotMatchCard(){
		// True only when the NE supports the total-rate item and the system total rate is _64x89.
		if(getMetaLightNE().isSupported(SupportItem.TOTAL_RATE)){
			return (getMetaLightNE().getSystemParams().getTotalRate().equals(TotalRateType._64x89));
		}
		return false;
	}

	public boolean isChassiSupportMLU64DR(){
		// The chassis type comes from the BPL's inventory.
		CardType chassis = getMetaLightNE().getBPL().getCTypeInventory();
		return (CardType.CHS2000B_19.equals(chassis) || CardType.isCHS200(chassis));
	}

	public ArrayList<CardType> getMLU32Cards(){
		ArrayList<CardType> cards = new ArrayList<CardType>();
		// Only model 2300 offers MLU32 cards. Below TL1 7.2.0 the list is just MLU_32ER. From
		// 7.2.0 an SDU44x on a CHS200 chassis returns an empty list at once; otherwise it adds ER
		// unless the chassis is CHS2000_ETSI, plus DF and DR on CHS2000B_19 or CHS2000_19. SDU45x
		// adds ER, DF and DR and removes DF and DR again on CHS2000_ETSI, so SDU45x on
		// CHS2000_ETSI yields [MLU_32ER].
		if(getMetaLightNE().getProductSupport().isModel2300()){
			if(!getProductSupport().isTl1VerSupport_7_2_0andUp()){
				cards.add(CardType.MLU_32ER);
			}
			else if(getProductSupport().isTl1VerSupport_7_2_0andUp()){
				CardType chassis = getMetaLightNE().getBPL().getCTypeInventory();
				if(getProductSupport().isSDU44x()){
					if(CardType.isCHS200(chassis)){
						return cards;
					}
					if(!CardType.CHS2000_ETSI.equals(chassis)){
						cards.add(CardType.MLU_32ER);
					}
					if(CardType.CHS2000B_19.equals(chassis) || CardType.CHS2000_19.equals(chassis)){
						cards.add(CardType.MLU_32DF);
						cards.add(CardType.MLU_32DR);
					}
				}if(getProductSupport().isSDU45x()){
					cards.add(CardType.MLU_32ER);
					cards.add(CardType.MLU_32DF);
					cards.add(CardType.MLU_32DR);
					if(CardType.CHS2000_ETSI.equals(chassis)){
						cards.remove(CardType.MLU_32DF);
						cards.remove(CardType.MLU_32DR);
					}
				}
			}
		}
		return cards;
	}

	public ArrayList<CardType> getMLU64Cards(){
		ArrayList<CardType> cards = new ArrayList<CardType>();
		// Needs model 2300, TL1 7.2.0 or later and SDU45x: DF and DR on CHS2000B_19 or a CHS200
		// chassis, DF alone on CHS2000_ETSI or CHS2000_19, and an empty list otherwise.
		if(getMetaLightNE().getProductSupport().isModel2300() && getProductSupport().isTl1VerSupport_7_2_0andUp()){
			CardType chassis = getMetaLightNE().getBPL().getCTypeInventory();
			if(getProductSupport().isSDU45x()){
				if(CardType.CHS2000B_19.equals(chassis) || CardType.isCHS200(chassis)){
					cards.add(CardType.MLU_64DF);
					cards.add(CardType.MLU_64DR);
				}else if(CardType.CHS2000_ETSI.equals(chassis) || CardType.CHS2000_19.equals(chassis)){
					cards.add(CardType.MLU_64DF);
				}
			}
		}
		return cards;
	}
}
