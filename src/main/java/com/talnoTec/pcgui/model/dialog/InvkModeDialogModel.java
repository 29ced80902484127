package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.InvkMode;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Model for an InvkMode dialog
 */

public class InvkModeDialogModel extends DialogModel implements IMultiDialogModel {
	private transient ICopyRevProgress copyRevProgress;
	private transient boolean invokeAction;
	private transient InvkMode invkMode;
	protected IMetaLightNE iMetaLightNE;


	/**
	 * Create the model from the similar view
	 *
	 * @param view the view
	 */
	@Override
	public void initFromView(ConfigView view) {
		// Lets the base model set up the network element first; copyRevProgress is read from ne
		// right after.
		super.initFromView(view);
		copyRevProgress = ne.getCopyRevProgress();
	}

	public boolean isCpeLoading() {
		return false;
	}

	/**
	 * Returns {@code true} if HSL is active (provisioned or not)
	 * 
	 * @return {@code true} if active, {@code false} else
	 */
	public boolean isHSLActive() {
		// The loop bound is inclusive, so HSL indexes run from getFirstIndexOfHSL() up to and
		// including getHSLCount(); a null slot is skipped, not treated as active.
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); ++i) {
			if (ne.getHSL(i) != null && ne.getHSL(i).isActive())
				return true;
		}
		return false;
	}

	public boolean isSDUsInInit() {
		SDU activeCard = getMetaLightNE().getActiveSDU();
		ICard other = getMetaLightNE().getNonActiveSDU();
		// With either SDU absent there is no pair to compare, so this reports not in init.
		if (other == null || activeCard == null) {
			return false;
		}
		// Assumes the non-active card is an SDU; any other ICard would throw ClassCastException
		// here.
		CardSST othersCardSST = ((SDU) other).getStatus();
		if (othersCardSST != null && CardSST.INIT.equals(othersCardSST)) {
			return true;
		}
		return false;
	}

	public boolean isSDURedundant() {
		return getMetaLightNE().getProductSupport().isSDU4xx();
	}

	public void setInvokeAction(boolean toBeInvoked) {
		invokeAction = toBeInvoked;
	}

	@Override
	public boolean performEdit() {
		// Lazy fallback for when performEdit runs without initFromView having set the progress
		// object.
		if (copyRevProgress == null) {
			copyRevProgress = ne.getICopyRevProgress();
		}
		// Exactly one of invoke or commit is sent, chosen by the flag from setInvokeAction; it
		// defaults to false, so commit.
		if (invokeAction) {
			copyRevProgress.invokeSW();
		} else {
			copyRevProgress.commitSW();
		}
		// Refresh runs after either action so the progress state reflects the command just sent.
		copyRevProgress.refresh();
		return true;
	}

	public void setInvkMode(InvkMode newInvokekMode) {
		invkMode = newInvokekMode;

	}

	/**
	 * Returns {@code true} if alarm condition in the list belong to the
	 * particular type
	 * 
	 * @return {@code true} if belong, {@code false} else
	 */
	public boolean isNORMEnabled() {
		// With no alarms at all NORM is allowed outright.
		int alarmsCount = ne.getAlarmsCount();
		if (alarmsCount == 0) {
			return true;
		}
		for (int i = 0; i < alarmsCount; ++i) {
			// NORM stays enabled only while every alarm is PROGFLT, UPGRDIP or SWMIS; a single
			// alarm of any other type disables it.
			if (ne.getAlarmConditionAt(i).getConditionType() != ConditionType.PROGFLT
					&& ne.getAlarmConditionAt(i).getConditionType() != ConditionType.UPGRDIP
					&& ne.getAlarmConditionAt(i).getConditionType() != ConditionType.SWMIS) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {
			ne.getSystemParams().getNodeConfig(),
			ne.getTID()
		};
	}

	@Override
	public boolean canBeSkipped() {
		return true;
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// Only a MetaLightNE can replace ne; for other implementations ne keeps its earlier value,
		// while the progress object is still taken from the argument.
		if (metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE) metaLightNE;
		}
		copyRevProgress = metaLightNE.getICopyRevProgress();
		performEdit();
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {

	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Stores the element and takes the progress object from it, so performEdit acts on it.
		iMetaLightNE = newMetaLightNE;
		copyRevProgress = newMetaLightNE.getICopyRevProgress();
		performEdit();
		
	}
}
