/*
 * Dialog model that triggers a protection switch on one card. initFromView takes the card from an
 * SDU view, a card view or the first selected entity of an equipment list, and throws for any
 * other view. performEdit switches an SDU directly, or switches an MLU in the mode given to
 * setProtectionSwitchMode. Only the SDU case may be skipped. isManualSwitchPossible checks the
 * other MLUs' status, and isDownloading checks the software copy progress.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.ProtSwitchMode;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CardView;
import com.zalvaLix.pcgui.view.config.EQPTListView;
import com.zalvaLix.pcgui.view.config.SDUView;
import com.dalmetro.util.InternalSoftwareException;

public class ProtSwitchDialogModel extends DialogModel {
	
	private Card card;
	private ProtSwitchMode mode;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		if (view instanceof SDUView) {
			card = (Card) ((AlarmedScreenModel) ((SDUView) view).getModel()).getEntity();
		}
		else if (view instanceof CardView) {
			card = (Card) ((AlarmedScreenModel) ((CardView) view).getModel()).getEntity();
		}
		else if (view instanceof EQPTListView) {
			// Only the first selected entity is used; an empty selection throws
			// ArrayIndexOutOfBoundsException.
			card = (Card) ((EQPTListView) view).getSelectedEntities()[0];
		}
		else {
			throw new InternalSoftwareException("Not an Card related view");
		}
	}

	public boolean isSDU() {
		return card instanceof SDU;
	}
	
	public boolean isDownloading() {
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}
	public void setProtectionSwitchMode(ProtSwitchMode mode) {
		this.mode = mode;
	}

	public boolean isManualSwitchPossible() {
		if (card instanceof MLU) {
			/* outside slot 4 the MLU in slot 4 must be standby; slot 4 needs another MLU in RESTORE */
			if (((MLU) card).getSlotNumber() != 4) {
				return MLUStatus.getMLUStatus(ne.getMLU(4)) == MLUStatus.STANDBY;
			}
			// Slot 4 case: true as soon as any MLU from the first index up to getMLUsCount
			// inclusive is in RESTORE. This loop also covers slot 4 itself.
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				if (MLUStatus.getMLUStatus(ne.getMLU(i)) == MLUStatus.RESTORE) return true;
			}
		}
		return false;
	}

	@Override
	public boolean performEdit() {
		// Any card that is not an SDU is cast to MLU; mode is null if setProtectionSwitchMode was
		// never called.
		if (card instanceof SDU) {
			((SDU) card).protSwitch();
		}
		else {
			((MLU) card).protSwitch(mode);
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The prefix is a localized string keyed by the aid prefix; for example, a prefix P looks
		// up AIDPrefix.P.Single.
		String prefix = GlobalResources.getLocalString("AIDPrefix." + card.getAid().getPrefix() + ".Single");
		return new Object[] {prefix, card.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public boolean canBeSkipped() {
		return isSDU();
	}

}
