/*
 * Performs a protection switch on one card, which is either an SDU or an MLU. initFromView finds
 * the card from the kind of view that opened the dialog. performEdit switches an SDU directly, or
 * switches an MLU with the mode set beforehand through setProtectionSwitchMode.
 * isManualSwitchPossible and the status getters let the dialog decide what to offer.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.ProtSwitchMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.SDUView;
import com.talnoTec.pcgui.view.config.SystemProtectSwitchView;
import com.talnoTec.util.InternalSoftwareException;

public class ProtSwitchDialogModel extends DialogModel
{
    private Card card;
    private ProtSwitchMode mode;

    @Override
    public void initFromView(ConfigView view)
    {
	super.initFromView(view);
	// Views are tried in order: the SDU view, the card view, the equipment list (first selected
	// entity), then the system protection view (the non-active SDU). Any other view throws.
	if (view instanceof SDUView)
	{
	    card = (Card) ((AlarmedScreenModel) ((SDUView) view).getModel())
		    .getEntity();
	}
	else if (view instanceof CardView)
        {
	    card = (Card) ((AlarmedScreenModel) ((CardView) view).getModel())
		    .getEntity();
        }
	else if (view instanceof EQPTListView)
	{
	    card = (Card) ((EQPTListView) view).getSelectedEntities()[0];
	}
        else if (view instanceof SystemProtectSwitchView)
        {
            card = (Card) ((MetaLightNE) ((SystemProtectSwitchView) view).getModel().getMetaLightNE()).getNonActiveSDU();
        }
	else
	    throw new InternalSoftwareException("Not an Card related view");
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
	if (card instanceof MLU)
	{
	    // For an MLU outside slot 4, a manual switch needs the slot-4 MLU to be STANDBY. For the
	    // slot-4 MLU, it needs some MLU from getFirstIndexOfMLU to getMLUsCount inclusive to be in
	    // RESTORE. A card that is not an MLU gives false.
	    if (((MLU) card).getSlotNumber() != 4)
		return MLUStatus.getMLUStatus(ne.getMLU(4)) == MLUStatus.STANDBY;
	    else
	    {
		for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
		{
		    if (MLUStatus.getMLUStatus(ne.getMLU(i)) == MLUStatus.RESTORE)
			return true;
		}
	    }
	}
	return false;
    }

    @Override
    public boolean performEdit()
    {
	// Any card that is not an SDU is cast to MLU, and mode stays null unless
	// setProtectionSwitchMode was called.
	if (card instanceof SDU)
	{
	    ((SDU) card).protSwitch();
	}
	else
	    ((MLU) card).protSwitch(mode);
	return true;
    }

    @Override
    public Object[] getTitleParams()
    {
        // The prefix is the localized string for key "AIDPrefix." plus the AID prefix plus
        // ".Single". Title arguments are the prefix, AID, node configuration and TID.
        String prefix = GlobalResources.getLocalString("AIDPrefix." + card.getAid().getPrefix() + ".Single");
        return new Object[] { prefix, card.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    @Override
    public boolean canBeSkipped()
    {
	// Only an SDU switch may be skipped.
	return isSDU();
    }
    public CAid getAid()
    {
        if (card!=null)
            return card.getAid();
        else return null;
    }
}
