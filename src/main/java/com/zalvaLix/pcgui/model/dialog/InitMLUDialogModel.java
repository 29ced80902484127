/*
 * Dialog model for initializing a card opened from a card screen or from the equipment list;
 * performEdit calls init on that card. hasModemsThatAreAsssignToHSL lets the dialog check whether
 * any enabled modem on the card's slot belongs to an HSL that is up.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CardView;
import com.zalvaLix.pcgui.view.config.EQPTListView;
import com.dalmetro.util.InternalSoftwareException;

public class InitMLUDialogModel extends DialogModel {

	private Card card;
	private MLU mlu;

	@Override
	public final void initFromView(ConfigView view) {
		super.initFromView(view);
		// From a card screen the card may be any Card. mlu is set only when the card is an MLU.
		if (view instanceof CardView) {
			this.card = (Card) ((AlarmedScreenModel) ((CardView) view).getModel()).getEntity();
			if (this.card instanceof MLU) {
				this.mlu = (MLU) this.card;
			}
		} else if (view instanceof EQPTListView) {
			// Only the first selected entity is used, and it must be an MLU.
			this.card = (MLU) ((EQPTListView) view).getSelectedEntities()[0];
			this.mlu = (MLU) this.card;
		} else {
			throw new InternalSoftwareException("Not an MLU/CPE related view"); //$NON-NLS-1$
		}
	}

	public Card getCard() { return this.card; }

	@Override
	public boolean performEdit() {
		this.card.init();
		return true;
	}

	public boolean hasModemsThatAreAsssignToHSL() {
		boolean ret = false;
		// i counts down from getMLPCount() - 1 to 0, while modem numbers on the slot start at 1,
		// hence i + 1. With a count of 4, modems 4, 3, 2 and 1 are checked.
		int i = ne.getMLPCount();
		while (i-- > 0) {
			// This needs mlu for the slot number, and mlu is set only for MLU cards.
			MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(this.mlu.getSlotNumber(), i + 1));
			// A disabled modem is skipped without its HSL being looked up. The loop stops at the
			// first enabled modem whose HSL is up.
			if (mlp.isEnabled()) {
				if (ne.getHSL(mlp.getHSLAid().getIndexes()[0]).isUp()) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean canBeSkipped() { return true; }
}
