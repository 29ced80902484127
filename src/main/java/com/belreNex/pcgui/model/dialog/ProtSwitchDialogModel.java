/*
 * initFromView takes the card from whichever of four view kinds opened the dialog, and performEdit
 * triggers its switch: an SDU switches without a mode, while any other card is cast to MLU and
 * switched with the mode given to setProtectionSwitchMode. isManualSwitchPossible, getSDUStatus
 * and isDownloading read card and element state so the view can decide what to offer, and the
 * title and getAid use the same card.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.ProtSwitchMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CardView;
import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.view.config.SDUView;
import com.belreNex.pcgui.view.config.SystemProtectSwitchView;
import com.belreNex.util.InternalSoftwareException;

/**
 * Dialog model for a protection switch of an SDU or MLU card.
 * 
 */
public class ProtSwitchDialogModel extends DialogModel
{

	
	
	private Card card;
	/**
	 * Set only by setProtectionSwitchMode and used only for MLU switches; it stays null if never
	 * set.
	 */
	private ProtSwitchMode mode;
	
	/**
	 * Resolves the card to switch from the given view.
	 * 
	 * @param view -
	 *            the view that holds or selects the card
	 */
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
		if(view instanceof SDUView)
		{
			card = (Card) ((AlarmedScreenModel) ((SDUView)view).getModel()).getEntity();
		}
		else if(view instanceof CardView)
		{
			card =(Card) ((AlarmedScreenModel) ((CardView) view).getModel()).getEntity();
		}
		else if(view instanceof EQPTListView)
		{
			// Only the first selected entity is used.
			card = (Card) ((EQPTListView) view).getSelectedEntities()[0];
		}
		else if(view instanceof SystemProtectSwitchView)
		{
			// From the system-wide view the card is the element's non-active SDU.
			card = (Card) ((MetaLightNE) ((SystemProtectSwitchView)view).getModel().getMetaLightNE()).getNonActiveSDU();
		}
		else
		{
			// Any other view type is treated as an internal error.
			throw new InternalSoftwareException("Not an Card related view");
		}
	}

	public boolean isSDU()
	{
		return card instanceof SDU;
	}
	
	public SDUStatus getSDUStatus()
	{
		return SDUStatus.getSDUStatus(card);
	}
	
	public boolean isDownloading()
	{
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}
	
	public void setProtectionSwitchMode(ProtSwitchMode mode)
	{
		this.mode = mode;
	}

	public boolean isManualSwitchPossible()
	{
		// For an MLU outside slot 4, a manual switch is possible only when the MLU in slot 4 is
		// STANDBY; for the slot 4 MLU itself, it is possible when any MLU in the inclusive index
		// range is in RESTORE. For example, an MLU in slot 2 with slot 4 in STANDBY gives true.
		// SDUs and other cards give false.
		if(card instanceof MLU)
		{
			if(((MLU) card).getSlotNumber() != 4)
			{
				return MLUStatus.getMLUStatus(ne.getMLU(4)) == MLUStatus.STANDBY;
			}
			else
			{
				for(int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); ++i)
				{
					if(MLUStatus.getMLUStatus(ne.getMLU(i)) == MLUStatus.RESTORE)
					{
						return true;
					}
				}
			}		
		}
		
		return false;
	}
	
	@Override
	public boolean performEdit()
	{
		if(card instanceof SDU)
		{
			((SDU) card).protSwitch();
		}
		else
		{
			((MLU) card).protSwitch(mode);
		}
		
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		// Builds the localized key AIDPrefix.<prefix>.Single from the card's AID prefix, then
		// passes prefix, AID, node configuration and TID as title arguments.
		String prefix = GlobalResources.getLocalString("AIDPrefix." + card.getAid().getPrefix() + ".Single");
		return new Object[] {prefix, card.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public boolean canBeSkipped()
	{
		// Only SDU switches may be skipped.
		return isSDU();
	}

	public CAid getAid()
	{
		// Null until initFromView has set a card.
		if(card != null)
		{
			return card.getAid();
		}
		
		return null;
	}
}
