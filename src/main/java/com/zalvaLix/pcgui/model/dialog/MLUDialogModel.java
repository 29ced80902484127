/*
 * Edits one or more selected MLU cards and, when the new settings would leave MLPs orphaned or
 * under a different card type, first disables all their MLPs. initFromView builds an MLPsGroup
 * over every MLP slot of every selected MLU, records the card type from the view, and keeps the
 * first MLU's slot in mluId. performEdit uses that group and card type to decide on the MLP
 * deletion, then hands the MLU edit to the base class. The remaining methods read NE system
 * parameters and MLU states so the view can enable or warn.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLUDialogModel extends MultipleEntitiesDialogModel {
	
	/**
	 * Set to true once performEdit gets past the MLP deletion step without an SNVS error,
	 * including when no deletion was needed; nothing in this class resets it.
	 */
	private boolean		modemDelitionSucceded	= false;
	private static final int B13 = 13;
	private static final int B14 = 14;
	private static final int B15 = 15;
	/**
	 * Covers every MLP of every selected MLU; performEdit disables them all through this one
	 * group.
	 */
	private MLPsGroup	handler;
	private CardType	ctype;
	private int mluId;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler		= new MLPsGroup(ne);
		// Index is i*count+j: with two selected MLUs and four MLPs each, entities[1] fills indices
		// 4..7 with MLP(slot,1)..MLP(slot,4).
		CAid[] mlps	= new CAid[entities.length*ne.getMLPCount()];
		for (int i = entities.length; i-->0;)
			for (int j = ne.getMLPCount(); j-->0;)
				mlps[i*ne.getMLPCount()+j]	= MLPAid.MLP(((MLU)entities[i]).getSlotNumber(), j+1);
		handler.setAIDs(mlps);
		// Starts as the view's CTypeConfig value; setCType replaces it, and performEdit passes it
		// to isDeleteMLPsAction.
		ctype	= getCType();
		// Only the first selected MLU's slot is kept, and isSlotsUnSupported and isMLUEnabled
		// judge by it alone.
		mluId = ((MLU)entities[0]).getSlotNumber();
	}
	
	public boolean isMLUProtectedSystem()
	{
		return ne.getSystemParams().getMLUProt() == BoolYN.YES?true:false;
	}
	
	public int getMLPCountInMLU4()
	{
		return ne.getMLU(4).getMLPCount();
	}
	
	@Override
	public boolean performEdit() {
		// Deletion runs only when enabled is set and isDeleteMLPsAction reports either an MLU
		// being disabled with enabled MLPs or one kept enabled with defined MLPs but a different
		// card type.
		if (enabled!=null && isDeleteMLPsAction(enabled, ctype))
			try {
				handler.setEnabled(false);
				handler.update();
			} catch (TL1ErrorException exc) {
				// SNVS aborts the edit whether it comes alone or inside a multiple error; any
				// other TL1 error from the MLP update is dropped and the MLU edit still goes
				// ahead.
				if (exc.getTL1Error().isMultipleError()) {
					ErrorCode[] codes	= exc.getTL1Error().getErrorCodes();
					for (int i = codes.length; i-->0;)
						if (codes[i] == ErrorCode.SNVS)
							throw(exc);
				}
				else if (exc.getTL1Error().getErrorCode() == ErrorCode.SNVS)
					throw(exc);
			}
		modemDelitionSucceded 	= true;
		boolean	perform			= true;
		try {
			// An error from the base edit is passed on, so the caller reports the failure.
			perform = super.performEdit();
		} catch (TL1ErrorException e) {
			throw e;
		}

		return (perform);
		}
	public boolean isEquipped() {
		for (int i = entities.length; i-->0;)
			if (MLUStatus.isUnequipped((MLU)entities[i]))
				return false;
		return true;
	}
	public boolean isModemDelitionSucceded() {
		return modemDelitionSucceded;
	}
	public void changeEnabled(Boolean enabled)
	{
		this.enabled = enabled;
	}
	public BoolYN getCTC() {
		return ne.getSystemParams().getCTC();
	}
	
	/**
	 * Keeps only selected MLUs whose isEnabled is true, in reverse entity order; returns an empty
	 * array when none are.
	 */
	private MLU[] getEnteredMLUs() {
		ArrayList<Object> list	= new ArrayList<Object>();
		for (int i = entities.length; i-->0;)
			if (((MLU)entities[i]).isEnabled())
				list.add(entities[i]);
		MLU[]	ret		= new MLU[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	/**
	 * The enabled parameter shadows the field. When false, true if any enabled MLU among the
	 * selection has an enabled MLP; when true, true if an enabled MLU with defined MLPs has a
	 * configured card type other than ctype.
	 */
	public boolean isDeleteMLPsAction(boolean enabled, CardType ctype) {
		MLU[] mlus	= getEnteredMLUs();
		if (enabled==false)
			for (int i = 0; i < mlus.length; i++)
				for (int j = 0; j < ne.getMLPCount(); j++)
				{
					int mluSlot = mlus[i].getSlotNumber();
					// The cast requires ne to return an MLP for every index from 1 to getMLPCount
					// under this slot.
					MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j+1));
					if(mlp.isEnabled())
						return true;
				}
		else
			if (enabled==true && mlus.length>0)
				for (int i=0; i<mlus.length; i++)
				{
					if (hasDefinedMLPs(mlus[i]) && !mlus[i].getCTypeConfig().equals(ctype))
						return true;
				}
		return false;
	}
	private boolean hasDefinedMLPs(MLU mlu) {
			if (mlu.isEnabled())
				for (int j = 0; j < ne.getMLPCount(); j++)
				{
					int mluSlot = mlu.getSlotNumber();
					MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j+1));
					if(mlp.isEnabled())
						return true;
				}
		return false;
	}
	
	/**
	 * MLUs that are not enabled are skipped; any MLP under the others with qualifier OK or EXEC
	 * gives true.
	 */
	public boolean hasQualifiedMLPs() {
		MLU[] mlus	= getEnteredMLUs();
    	for (int i = 0; i < mlus.length; i++)
            for (int j = 0; j < ne.getMLPCount(); j++)
            {
                int mluSlot = mlus[i].getSlotNumber();
                MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j+1));
    			if (mlp.getQual()==Qual.OK || mlp.getQual()==Qual.EXEC)
					return true;
    		}
    	return false;
	}
	
	public CardType getCType() {
		return (CardType) super.getEnumerationValue("CTypeConfig");
	}
	
	/**
	 * Besides storing the value for performEdit, every selected MLU gets the same card type.
	 */
	public void setCType(CardType ctype)
	{
		this.ctype = ctype;
		for (int i=entities.length;i-->0;)
			((MLU)entities[i]).setCType(ctype);
	}
	
	/**
	 * With dual SDU both supported and switched on, no slot is unsupported; otherwise only a first
	 * selected MLU in slot 3 or 4 is.
	 */
	public boolean isSlotsUnSupported() {
		if (this.getMetaLightNE().getProductSupport().isSupportedDualSDU()
				&& this.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
			return false;
		if (mluId==3 || mluId==4)
			return true;
		else
			return false;
	}
	
	public boolean isMLU32Present()
	{
		CardType card;
	  	try
	  	{
			// Only the first enabled MLU in the range decides: its configured type either is MLU32
			// or the answer is false; with no enabled MLU the result is false.
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
			{
				// found the first MLU that is enable and check its card type
				if (ne.getMLU(i).isEnabled())
				{
					card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU32(card))
						return true;
					
					return false;
				}
			}
			return false;
		}
       catch (NullPointerException e) {
    	   // A NullPointerException during the scan, such as a missing MLU at some index, is
    	   // printed and the method returns false.
    	   e.printStackTrace();
       }
	  	return false;
	}
	
	public boolean isMLU16Present()
	{
		CardType card;
	  	try
	  	{
			// Same scan as isMLU32Present, testing the first enabled MLU's configured type with
			// CardType.isMLU16.
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
			{
				// found the first MLU that is enable and check its card type
				if (ne.getMLU(i).isEnabled())
				{
					card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU16(card))
						return true;
					
					return false;
				}
			}
			return false;
		}
       catch (NullPointerException e) {
    	   e.printStackTrace();
       }
	  	return false;
	}
	
	public boolean isMLU32InventoryPresent()
	{
		CardType card;
	  	try
	  	{
			// Same scan as isMLU32Present, but on the inventory card type rather than the
			// configured one.
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
			{
				// found the first MLU that is enable and check its card type
				if (ne.getMLU(i).isEnabled())
				{
					card = ne.getMLU(i).getCTypeInventory();
					if (CardType.isMLU32(card))
						return true;
					
					return false;
				}
			}
			return false;
		}
       catch (NullPointerException e) {
    	   e.printStackTrace();
       }
	  	return false;
	}
	
	public boolean isMLU16InventoryPresent()
	{
		CardType card;
	  	try
	  	{
				// Only the MLU at the first index is examined, whether or not it is enabled; false
				// when that index is past getMLUsCount.
				int i = ne.getFirstIndexOfMLU();
				if (i<=ne.getMLUsCount())
				{
					card = ne.getMLU(i).getCTypeInventory();
					if (CardType.isMLU16(card))
						return true;
					
					return false;
				}
			return false;
		}
       catch (NullPointerException e) {
    	   e.printStackTrace();
       }
	  	return false;
	}
	
	public boolean isMLUEnabled()
	{
		int countEnabled=0;

		try
		{
			// Counts enabled MLUs across the whole NE; two or more give true, zero or one gives
			// false.
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
			{
				if (ne.getMLU(i).isEnabled())
					countEnabled++;
			}

			// more than one MLU is enabled
			if (countEnabled > 0 && countEnabled != 1)
				return true;

			// if the only one is being selected, then no need to flag it
			if (countEnabled == 1 && ne.getMLU(mluId).isEnabled())
				return false;

			return false;

		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean isTotalRateNotMatchCard()
	{
		// True only when the NE supports TOTAL_RATE and its total rate is _64x89.
		if(this.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE))
		{
			TotalRateType totalRate = getMetaLightNE().getSystemParams().getTotalRate();
					return totalRate.equals(TotalRateType._64x89);
		}	
		return false;
	}


}
