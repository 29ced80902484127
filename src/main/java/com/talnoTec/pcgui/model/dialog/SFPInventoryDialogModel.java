/*
 * Read-only dialog model that exposes an SFP's inventory fields: distance, transmitter type and
 * media, speed, encoding, bitrate and length. Unlike the other SFP dialogs, it takes the SFP from
 * the CardView's card rather than from a screen model, so it needs a CardView. Each getter passes
 * the SFP's value through, and yields null when the SFP has none.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SFP;
import com.talnoTec.mlenum.Dist;
import com.talnoTec.mlenum.Encoding;
import com.talnoTec.mlenum.Speed;
import com.talnoTec.mlenum.TxMedia;
import com.talnoTec.mlenum.TxType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;

public class SFPInventoryDialogModel extends DialogModel {
	private CardView cardView;
	private SFP sfp;

	public SFPInventoryDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Casting to CardView fails with ClassCastException for any other view type.
		cardView = (CardView) view;
		sfp=(SFP)cardView.getCard();
	}


	@Override
	public boolean performEdit() {
		// Nothing is edited; false reports that no change was made.
		return false;
	}

	public Dist getDist() {
		// Returns the SFP's value unchanged, so a null distance reaches the caller as null; the
		// getters below follow the same pattern.
		if (sfp.getDist()!=null)
			return sfp.getDist();
		else
			return null;
		
	}

	public TxType getTxType() {
		if (sfp.getTxType()!=null)
			return sfp.getTxType();
		else
			return null;
	}


	public TxMedia getTxMedia() {
		if (sfp.getTxMedia()!=null)
			return sfp.getTxMedia();
		else
			return null;
	}


	public Speed getSpeed() {
		if (sfp.getSpeed()!=null)
			return sfp.getSpeed();
		else
			return null;
	}


	public Encoding getEncoding() {
		if (sfp.getEncoding()!=null)
			return sfp.getEncoding();
		else
			return null;
	}


	public String getBitrate() {
		if (sfp.getBitrate()!=null)
			return sfp.getBitrate();
		else
			return null;
	}


	public Integer getLength() {
		if (sfp.getLength()!=null)
			return sfp.getLength();
		else
			return null;
	}


	public SFP getCardSFP() {
		return sfp;
	}

	@Override
	public MetaLightNE getMetaLightNE(){
		// Exposes the network element held by the base class.
		return this.ne;
	}
}
