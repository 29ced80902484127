/*
 * Dialog model for initializing an SDU or MLxx card, taken from its own screen or from the first
 * row selected in the equipment list. performEdit calls init on the card. The other methods report
 * the node's SDU protection setting, whether the card is active, whether the non-active SDU is
 * protected OK, and whether a software copy is loading.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLxx;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.EQPTListView;
import com.zalvaLix.pcgui.view.config.ML50View;
import com.zalvaLix.pcgui.view.config.SDUView;
import com.dalmetro.util.InternalSoftwareException;

public class InitSDUDialogModel extends DialogModel {

	private Card card;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof SDUView) {
			this.card = (SDU) ((AlarmedScreenModel) ((SDUView) view).getModel()).getEntity();
		} else if (view instanceof ML50View) {
			this.card = (MLxx) ((AlarmedScreenModel) ((ML50View) view).getModel()).getEntity();
		} else if (view instanceof EQPTListView) {
			// Any Card is accepted here, but isActive later casts it to SDU or MLxx.
			this.card = (Card) ((EQPTListView) view).getSelectedEntities()[0];
		} else {
			throw new InternalSoftwareException("Not an SDU related view"); //$NON-NLS-1$
		}
	}

	@Override
	public boolean performEdit() {
		this.card.init();
		return true;
	}

	public boolean isSDUProtecionON() {
		return ne.getSystemParams().getSDUProt() == BoolYN.YES;
	}

	public boolean isActive() {
		// A card that is not an SDU must be an MLxx, or the cast throws.
		if (this.card instanceof SDU) return ((SDU) this.card).isActive();
		else return ((MLxx) this.card).isActive();
	}

	public boolean isProtectedOK() {
		// This checks the node's non-active SDU, not the chosen card.
		return ((SDU) ne.getNonActiveSDU()).isProtectedOK();
	}

	@Override
	public boolean canBeSkipped() { return true; }

	/**
	 * The copy progress value is mapped through SWStatus, and only LOADING counts as downloading.
	 */
	public boolean isDownloading() { return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING; }
}
