/*
 * Dialog model for bandwidth profiles. It fetches a BwProfile from ne in initFromView, and every
 * add, delete and getter call simply forwards to it, so initFromView must run before any of them.
 * performEdit does nothing and returns true; the edit itself happens when the dialog content calls
 * addBwProfile or deleteBwProfile.
 */
package com.belreNex.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.CEthAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class BwProfileDialogModel extends DialogModel {
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");

	/**
	 * Transient, so it is not serialized with the model and is null after deserialization until
	 * initFromView assigns it again.
	 */
	private transient BwProfile bwProfile;

	@Override
	public void initFromView(ConfigView view) {
		// The superclass call comes first; ne, declared outside this class, is read only
		// afterwards.
		super.initFromView(view);
		bwProfile = ne.getBwProfile();
	}

	public void addBwProfile(CEthAid inport, Integer evc, Integer vid1, Integer vid2, Integer cos, Integer cir,
			Integer cbs, Integer eir, Integer ebs) {
		bwProfile.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
	}

	public void deleteBwProfile(CEthAid inport, Integer evc) {
		bwProfile.deleteBwProfile(inport, evc);
	}

	public CEthAid getInport() {
		return bwProfile.getInport();
	}

	public Integer getEvc() {
		return bwProfile.getEvc();
	}

	public Integer getVid1() {
		return bwProfile.getVid1();
	}

	public Integer getVid2() {
		return bwProfile.getVid2();
	}

	public Integer getCos() {
		return bwProfile.getCos();
	}

	public Integer getCir() {
		return bwProfile.getCir();
	}

	public Integer getCbs() {
		return bwProfile.getCbs();
	}

	public Integer getEir() {
		return bwProfile.getEir();
	}

	public Integer getEbs() {
		return bwProfile.getEbs();
	}

	@Override
	public boolean performEdit() {
		return true;
	}
}
