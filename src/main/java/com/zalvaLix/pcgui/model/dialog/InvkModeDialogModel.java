/*
 * Runs a software invoke or commit through an element's copy-revision progress object and then
 * refreshes that object. initFromView or one of the group methods binds copyRevProgress, and
 * setInvokeAction chooses invoke or commit. performEdit acts on the bound object, falling back to
 * the object of ne when none is bound. The queries isHSLActive and isNORMEnabled read the HSLs and
 * alarm conditions of ne for the caller to decide what to allow. The staged invoke flag is reused
 * for every element in a group run.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.InvkMode;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Invokes or commits new software, either from a dialog or as a group operation over many
 * elements.
 */
public class InvkModeDialogModel extends DialogModel implements IMultiDialogModel {

	private transient InvkMode invkMode;
	private transient ICopyRevProgress copyRevProgress;
	private transient boolean invokeAction;

	protected IMetaLightNE iMetaLightNE;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.copyRevProgress = this.ne.getCopyRevProgress();
	}

	public boolean isCpeLoading() {
		return false;
	}

	public boolean isHSLActive() {
		// Loop bound is inclusive of getHSLCount; null HSL slots are skipped.
		for (int i = this.ne.getFirstIndexOfHSL(); i <= this.ne.getHSLCount(); i++) {
			if (this.ne.getHSL(i) != null) {
				// Returns on the first active HSL found, so later slots are not examined.
				if (this.ne.getHSL(i).isActive()) { return true; }
			}
		}
		return false;
	}

	/**
	 * Set Invoke action
	 * 
	 * @param toBeInvoked
	 */
	public void setInvokeAction(boolean toBeInvoked) {
		this.invokeAction = toBeInvoked;
	}

	@Override
	public boolean performEdit() {
		// The group path may arrive without initFromView having set copyRevProgress.
		if (this.copyRevProgress == null) {
			this.copyRevProgress = this.ne.getICopyRevProgress();
		}
		// true invokes the new software, false commits it; the flag defaults to false.
		if (this.invokeAction) {
			this.copyRevProgress.invokeSW();
		} else {
			this.copyRevProgress.commitSW();
		}
		// refresh runs after either action, so the progress object is re-read in both cases.
		this.copyRevProgress.refresh();
		return true;
	}

	public void setInvkMode(InvkMode newInvokekMode) {
		this.invkMode = newInvokekMode;
	}

	public boolean isNORMEnabled() {
		int alarmsCount = this.ne.getAlarmsCount();
		// With no alarms normal mode is allowed; otherwise it is allowed only when every alarm is
		// PROGFLT, UPGRDIP or SWMIS.
		if (alarmsCount == 0) return true;
		// The first alarm outside the three allowed types ends the scan; for example, alarms
		// PROGFLT then any other type return false at the second alarm.
		for (int i = 0; i < alarmsCount; i++) {
			if ((this.ne.getAlarmConditionAt(i).getConditionType() != ConditionType.PROGFLT)
					&& (this.ne.getAlarmConditionAt(i).getConditionType() != ConditionType.UPGRDIP)
					&& (this.ne.getAlarmConditionAt(i).getConditionType() != ConditionType.SWMIS)) { return false; }
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() { return new Object[]
		{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()}; }

	@Override
	public boolean canBeSkipped() { return true; }

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is replaced only for this version's element type; copyRevProgress is always taken
		// from the given element.
		if (metaLightNE instanceof MetaLightNE) {
			this.ne = (MetaLightNE) metaLightNE;
		}
		this.copyRevProgress = metaLightNE.getICopyRevProgress();
		this.performEdit();
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		this.iMetaLightNE = newMetaLightNE;
		// Stores the element and runs performEdit against its copyRevProgress.
		this.copyRevProgress = newMetaLightNE.getICopyRevProgress();
		this.performEdit();

	}
}
