package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.Card;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CardView;
import com.belreNex.util.InternalSoftwareException;

/**
 * The MapMlpDialogModel is a model of a dialog used for mapping the MLPs of a card.
 */
public class MapMlpDialogModel extends DialogModel
{
    private Card card;

    /**
     * Init from the relevant card view.
     * @param view the view
     */
    @Override 
    public final void initFromView(ConfigView view) 
    {
        super.initFromView(view);
        // Only a card view holds the Card to map; any other view is rejected at once.
        if(view instanceof CardView)
        {
	        this.card = (Card)((AlarmedScreenModel)((CardView)view).getModel()).getEntity();
        }
        else 
        {
            throw new InternalSoftwareException("Not an MLU/CPE related view");
        }
    }
    
    
    public Card getCard() 
    {
        return this.card;
    }
    
    /**
     * Activate the map MLP command on the card.
     * @return true
     */
    @Override
    public boolean performEdit()
    {
    	// The card is set in initFromView, so that must run before this.
    	this.card.setMapMlp();
        return true;
    }

    /**
     * Always skippable: the dialog edits no fields, it only triggers the command.
     */
    @Override
    public boolean canBeSkipped() {
        return true;
    }
}
