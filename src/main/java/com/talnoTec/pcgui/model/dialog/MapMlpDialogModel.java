/*
 * Applies MLP mapping to one card: initFromView takes the card from the entity of the view's model
 * and performEdit calls setMapMlp on it; the dialog may be skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.Card;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.util.InternalSoftwareException;

public class MapMlpDialogModel extends DialogModel 
{
	private Card card;

	@Override
	public final void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Any view other than a CardView is rejected, since the card is read through the card
		// view's model.
		if (!(view instanceof CardView)) throw new InternalSoftwareException("Not an MLU/CPE related view");
		card = (Card)((AlarmedScreenModel)((CardView)view).getModel()).getEntity();
	}
	
	public Card getCard()
	{
		return card;
	}
	
	@Override
	public boolean performEdit() 
	{
		card.setMapMlp();
		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
