/*
 * Backs a read-only dialog that lists the inventory data of one SFP. initFromView casts the view
 * to CardView and takes its card as the SFP. Each getter returns that SFP's value, which is null
 * when the SFP has none, and performEdit makes no change.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SFP;
import com.belreNex.mlenum.Dist;
import com.belreNex.mlenum.Encoding;
import com.belreNex.mlenum.Speed;
import com.belreNex.mlenum.TxMedia;
import com.belreNex.mlenum.TxType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CardView;

/**
 * Model of the SFP Inventory dialog
 */
public class SFPInventoryDialogModel extends DialogModel {

	private CardView cardView;
	private SFP sfp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must be a CardView whose card is an SFP, or these casts throw
		// ClassCastException.
		cardView = (CardView) view;
		sfp = (SFP) cardView.getCard();
	}

	public Dist getDist() {
		// Each getter returns the SFP's value when it is set and null when it is not, so callers
		// must handle null; sfp must already be set by initFromView.
		if (sfp.getDist() != null) {
			return sfp.getDist();
		}
		return null;
	}

	public TxType getTxType() {
		if (sfp.getTxType() != null) {
			return sfp.getTxType();
		}
		return null;
	}

	public TxMedia getTxMedia() {
		if (sfp.getTxMedia() != null) {
			return sfp.getTxMedia();
		}
		return null;
	}

	public Speed getSpeed() {
		if (sfp.getSpeed() != null) {
			return sfp.getSpeed();
		}
		return null;
	}

	public Encoding getEncoding() {
		if (sfp.getEncoding() != null) {
			return sfp.getEncoding();
		}
		return null;
	}

	public String getBitrate() {
		if (sfp.getBitrate() != null) {
			return sfp.getBitrate();
		}
		return null;
	}

	/**
	 * The length is an Integer here, not the String lengths used by the channel details dialog.
	 */
	public Integer getLength() {
		if (sfp.getLength() != null) {
			return sfp.getLength();
		}
		return null;
	}

	public SFP getCardSFP() {
		return sfp;
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	@Override
	public boolean performEdit() {
		// It is a read only dialog - does nothing
		return false;
	}
}
