/*
 * Initializes a card chosen in the GUI and checks whether its modems are in use by a high speed
 * link. initFromView sets the card from either a card view or the first selected entity of an
 * equipment list, keeps an MLU reference when the card is one, and rejects other views.
 * performEdit calls init on the card. The two modem checks walk every MLP in the MLU's slot and
 * need the MLU reference to be set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.util.InternalSoftwareException;

public class InitMLUDialogModel extends DialogModel {
	
    private Card card;
    private MLU mlu;
    @Override
	public final void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // From a card view the entity may be any Card, and mlu stays null when it is not an MLU.
        if(view instanceof CardView)
        {
          card = (Card)((AlarmedScreenModel) ((CardView)view).getModel()).getEntity();
          if (card instanceof MLU){
          	mlu = (MLU)card;
          }
        }
        else if(view instanceof EQPTListView)
        {
          // Only the first selected entity is used, and it must be an MLU or the cast throws.
          card = (MLU)((EQPTListView)view).getSelectedEntities()[0];
          mlu = (MLU)card;
        }
        else
        {
          // Any other view type is treated as an internal error.
          throw new InternalSoftwareException("Not an MLU/CPE related view");
        }
    }
    
    public Card getCard()
    {
      return card;
    }
    
    @Override
    public boolean performEdit()
    {
      card.init();
      return true;
    }
    
    public boolean hasModemsUsedByHSL() {
		boolean ret = false;
		// Only the link at the network element's first HSL index is checked; if it is down, the
		// result is false without looking at any modem.
		boolean hslUP = ((COMetaLightNE)ne).getHSL(ne.getFirstIndexOfHSL()).isUp();
		if (hslUP) {
			MLP mlp;
			// The loop counts down: with an MLP count of 4 it visits MLP indexes 4, 3, 2 and 1,
			// and stops at the first synchronized modem.
			for (int i=ne.getMLPCount(); i-->0;) {
				mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1));
				if (mlp.isSynchronized()){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
    
    public boolean hasModemsThatAreAsssignToHSL() {
		boolean ret = false;
		for (int i=ne.getMLPCount(); i-->0;) {
			MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1));
			// Disabled modems are skipped; an enabled one counts only if the link it is assigned
			// to is up.
			if (mlp.isEnabled()){
				HSLAid hsl = mlp.getHSLAid();
				if (ne.getHSL(hsl.getIndexes()[0]).isUp()){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
    
    public boolean canBeSkipped()
	{
		return true;
	}
}
