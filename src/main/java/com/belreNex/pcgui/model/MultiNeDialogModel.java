/*
 * Holds the state of a dialog that edits one network element within a multi-NE group operation: NE
 * key, TID, an edit flag and two element references. initFromView takes the MetaLightNE from the
 * view's ConfigScreenModel and then delegates to DialogModel. The two initAndPerform methods each
 * store the concrete or the interface reference and then call performEdit, which only returns
 * true.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.view.ConfigView;

public class MultiNeDialogModel extends DialogModel implements IMultiDialogModel {
	/**
	 * Read and written only through isEdit and setIsEdit; isEditable() does not consult it and
	 * returns true.
	 */
	protected boolean isEditable;
	protected String neKey;
	protected String neTid;
	protected MetaLightNE metaLightNE;
	/**
	 * Set only by initAndPerformEditIMetalighNE and kept apart from metaLightNE, so getMetaLightNE
	 * and getIMetaLightNE can return different elements.
	 */
	protected IMetaLightNE iMetaLightNE;

	public void setNEKey(String key) {
		neKey = key;
	}

	public String getNEKey() {
		return neKey;
	}

	public void setNETid(String tid) {
		neTid = tid;
	}

	public String getNETid() {
		return neTid;
	}

	@Override
	public void initFromView(ConfigView view) {
		ConfigScreenModel model = view.getModel();
		metaLightNE = (MetaLightNE) model.getMetaLightNE();
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// The cast requires a MetaLightNE; any other IMetaLightNE implementation throws
		// ClassCastException here.
		metaLightNE = (MetaLightNE) newMetaLightNE;
		performEdit();
	}

	public Object[] getTitleParams() {
		return super.getTitleParams();
	}

	public boolean isEdit() {
		return isEditable;
	}

	public void setIsEdit(boolean isEdit) {
		isEditable = isEdit;
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return metaLightNE;
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		performEdit();

	}

	@Override
	public IMetaLightNE getIMetaLightNE() {
		return iMetaLightNE;
	}
}
