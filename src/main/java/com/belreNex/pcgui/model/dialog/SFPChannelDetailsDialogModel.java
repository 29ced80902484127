/*
 * Backs a read-only dialog that shows the transmission details of one SFP. initFromView takes the
 * SFP entity from the view's alarmed screen model, and each getter returns the matching SFP value.
 * performEdit makes no change.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.SFP;
import com.belreNex.mlenum.Dist;
import com.belreNex.mlenum.Encoding;
import com.belreNex.mlenum.Speed;
import com.belreNex.mlenum.TxMedia;
import com.belreNex.mlenum.TxType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * The Model for the SFP Channel Details dialog
 *
 */
public class SFPChannelDetailsDialogModel extends DialogModel {

	// Numeric range
	public static final String UP_TO_CAPS = "UPTO";
	public static final String ABOVE_CAPS = "ABOVE";
	/**
	 * The localized labels end with a space so that a number can be appended directly after them.
	 */
	public static final String UP_TO = GlobalResources.getLocalString("GeneralState.UPTO") + " ";
	public static final String ABOVE = GlobalResources.getLocalString("GeneralState.ABOVE") + " ";

	private SFP sfp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		// The view's model must be an AlarmedScreenModel whose entity is an SFP, or the casts
		// throw ClassCastException.
		sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
	}

	@Override
	public boolean performEdit() {
		// Does nothing
		return false;
	}

	public Dist getDist() {
		return sfp.getDist();
	}

	public TxType getTxType() {
		return sfp.getTxType();
	}

	public TxMedia getTxMedia() {
		return sfp.getTxMedia();
	}

	public Speed getSpeed() {
		return sfp.getSpeed();
	}

	public Encoding getEncoding() {
		return sfp.getEncoding();
	}

	public String getBitRate() {
		return sfp.getBitrate();
	}

	public String getSMFLength() {
		return sfp.getSMFLength();
	}

	public String get_50MMFLength() {
		return sfp.get_50MMFLength();
	}

	public String get_62MMFLength() {
		return sfp.get_62MMFLength();
	}

	public String getCopperLength() {
		return sfp.getCopperLength();
	}

	@Override
	public Object[] getTitleParams() {
		// The dialog title is built from the SFP's aid alone.
		return new Object[] { sfp.getAid() };
	}

	public SFP getCardSFP() {
		return sfp;
	}

}
