/*
 * Edits the NE's egress L2 priority markings. The table shows the entries of the egress set, and
 * performEdit writes that set with update. On destroy, the owning L2PriorityMarkingView restores
 * its egress values.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.L2PriorityMarkingEgressSet;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.L2PriorityMarkingView;

/**
 * Dialog Model for egress L2PriorityMarking.
 */
@SuppressWarnings("serial")
public class L2PriorityMarkingEgressDialogModel extends DialogModel {
	private transient EntityTableData tableData;
	private transient L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	private ConfigView viewDialog;

	public void destroy() {
		// Needs initFromView to have run with an L2PriorityMarkingView, because the stored view is
		// cast to that type to reset its egress values.
		super.dispose();
		((L2PriorityMarkingView) viewDialog).setValuesEgressIfPressCancelButton();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.viewDialog = view;
		l2PriorityMarkingEgressSet = getMetaLightNE().getL2PriorityMarkingEgressSet();
		tableData = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
	}

	/**
	 * This method performs edit to the network element.
	 */
	@Override
	public boolean performEdit() {
		l2PriorityMarkingEgressSet.update();

		return true;
	}

	public EntityTableData getTableData() {
		return tableData;
	}
}
