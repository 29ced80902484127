/*
 * Read-only dialog model for the HSL parameters of one COHSL entity. initFromView must run first:
 * it takes the entity from the view's model, and every getter then forwards to that entity at the
 * moment it is called. performEdit writes nothing and reports success. The title parameters are
 * built from the HSL's AID.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.Date;

public class HSLParamsDialogModel extends DialogModel {

	private COHSL hsl;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		// Both casts throw ClassCastException if the view's model is not an AlarmedScreenModel or
		// its entity is not a COHSL. Until this line runs, hsl is null and every getter throws.
		this.hsl = (COHSL) ((AlarmedScreenModel) model).getEntity();
	}

	public Integer getBWTarget() {
		return hsl.getBWTarget();
	}

	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}

	public Integer getForceRate() {
		return hsl.getForceRate();
	}

	public MaxRate getMLPRate() {
		return hsl.getMLPRate();
	}

	public Integer getLinesRequired() {
		return hsl.getLinesRequired();
	}

	public Integer getLinesProtRequired() {
		return hsl.getLinesProtRequired();
	}

	public Integer getBWProtRequired() {
		return hsl.getBWProtRequired();
	}

	public Integer getEquivalentWorkLength() {
		return hsl.getEquivalentWorkLength();
	}

	public LengthUnit getEWLLengthUnit() {
		return hsl.getEWLUnit();
	}

	public Integer getSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}

	public Date getCalibDate() {
		return hsl.getCalibDate();
	}

	@Override
	public boolean performEdit() { return true; }

	/**
	 * The third title parameter comes from the first index of the HSL's AID, so that AID needs at
	 * least one index.
	 */
	@Override
	public Object[] getTitleParams() { return new Object[]
		{hsl.getAid(), GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hsl.getAid().getIndexes()[0])}; }

}
