/*
 * Edits ingress L2 priority markings, either for each HSL entry or for the NE-wide ingress set.
 * The choice depends on whether the NE supports COS_TRANSLATION_PER_HSL. initFromView reads the
 * selection from an L2PriorityMarkingView and keeps either one entry or an array. It then builds
 * the table from the matching ingress list. The setters write target priorities 0 to 7 into the
 * kept entries. performEdit then writes those entries, or the NE-wide set, to the device.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet.L2PriorityMarkingEntry;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet.L2PriorityMarkingIngress;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.L2PriorityMarkingView;

/**
 * Dialog Model for ingress L2PriorityMarking.
 */
@SuppressWarnings("serial")
public class L2PriorityMarkingIngressDialogModel extends DialogModel {
	private transient EntityTableData tableData;
	private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	/**
	 * Set only when exactly one entity is selected.
	 */
	private L2PriorityMarkingEntry modelHsl;
	/**
	 * Set only when more than one entity is selected. The setters check this field rather than
	 * isMultiSelection.
	 */
	private IAgentEntity[] modelHsls;
	private boolean isMultiSelection = false;
	private ConfigView viewDialog;

	public void destroy() {
		super.dispose();
		((L2PriorityMarkingView) viewDialog).setValuesIngressIfPressCancelButton();

	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.viewDialog = view;
		// When the selection is null or empty, neither field is set and isMultiSelection stays
		// false.
		if (((L2PriorityMarkingView) view).getSelectedEntities() != null)
			if (((L2PriorityMarkingView) view).getSelectedEntities().length == 1) {
				modelHsl = ((L2PriorityMarkingView) view).getSelectedHSL();
				isMultiSelection = false;
			} else if (((L2PriorityMarkingView) view).getSelectedEntities().length > 1) {
				modelHsls = ((L2PriorityMarkingView) view).getSelectedEntities();
				isMultiSelection = true;
			}

		// In per-HSL mode the table shows the first selected entry's default ingress list or the
		// single entry's ingress list. Otherwise it shows the NE-wide ingress set, which is also
		// the only case where l2PriorityMarkingIngressSet is assigned.
		if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
			if (isMultiSelection)
				tableData = new EntityTableData(
						((L2PriorityMarkingEntry) modelHsls[0]).getDefaultHslIngress());
			else
				tableData = new EntityTableData(modelHsl.getL2PriorityMarkingsIngress());
		} else {
			l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
			tableData = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
		}
	}

	public void setMultiValues(final int prior0, final int prior1, final int prior2, final int prior3, final int prior4,
			final int prior5, final int prior6, final int prior7) {
		// Gives every selected entry the same eight target priorities; it does nothing when there
		// is no multiple selection.
		if (modelHsls != null) {
			for (int i = 0; i < modelHsls.length; i++) {
				((L2PriorityMarkingEntry) modelHsls[i]).setTo0(prior0);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo1(prior1);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo2(prior2);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo3(prior3);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo4(prior4);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo5(prior5);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo6(prior6);
				((L2PriorityMarkingEntry) modelHsls[i]).setTo7(prior7);
			}
		}
	}

	public void setSingleValues(final int prior0, final int prior1, final int prior2, final int prior3, final int prior4,
			final int prior5, final int prior6, final int prior7) {
		if (modelHsl != null) {
			modelHsl.setTo0(prior0);
			modelHsl.setTo1(prior1);
			modelHsl.setTo2(prior2);
			modelHsl.setTo3(prior3);
			modelHsl.setTo4(prior4);
			modelHsl.setTo5(prior5);
			modelHsl.setTo6(prior6);
			modelHsl.setTo7(prior7);
		}
	}

	/**
	 * Row i of the table gives the target priority i, so data needs at least eight rows for a
	 * multiple selection. For a single entry only row 0 is copied, to target 0.
	 */
	public void setMultiValues(final EntityTableData data) {
		if (modelHsls != null) {
			for (int i = 0; i < modelHsls.length; i++) {
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo0(((L2PriorityMarkingIngress) data.getEntityAt(0)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo1(((L2PriorityMarkingIngress) data.getEntityAt(1)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo2(((L2PriorityMarkingIngress) data.getEntityAt(2)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo3(((L2PriorityMarkingIngress) data.getEntityAt(3)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo4(((L2PriorityMarkingIngress) data.getEntityAt(4)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo5(((L2PriorityMarkingIngress) data.getEntityAt(5)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo6(((L2PriorityMarkingIngress) data.getEntityAt(6)).getToPriority());
				((L2PriorityMarkingEntry) modelHsls[i])
						.setTo7(((L2PriorityMarkingIngress) data.getEntityAt(7)).getToPriority());
			}
		} else if (modelHsl != null)
			modelHsl.setTo0(((L2PriorityMarkingIngress) data.getEntityAt(0)).getToPriority());
	}

	/**
	 * This method performs edit to the network element.
	 */
	@Override
	public boolean performEdit() {
		// In per-HSL mode each selected entry is written with update, and afterwards only the
		// first entry is refreshed. A single entry is updated and then refreshed.
		if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
			if (modelHsls != null) {
				for (int i = 0; i < modelHsls.length; i++) {
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo0(((L2PriorityMarkingEntry) modelHsls[0]).getFrom0());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo1(((L2PriorityMarkingEntry) modelHsls[0]).getFrom1());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo2(((L2PriorityMarkingEntry) modelHsls[0]).getFrom2());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo3(((L2PriorityMarkingEntry) modelHsls[0]).getFrom3());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo4(((L2PriorityMarkingEntry) modelHsls[0]).getFrom4());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo5(((L2PriorityMarkingEntry) modelHsls[0]).getFrom5());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo6(((L2PriorityMarkingEntry) modelHsls[0]).getFrom6());
					((L2PriorityMarkingEntry) modelHsls[i])
							.setTo7(((L2PriorityMarkingEntry) modelHsls[0]).getFrom7());
					((L2PriorityMarkingEntry) modelHsls[i]).update();
				}
				((L2PriorityMarkingEntry) modelHsls[0]).refresh();
			} else {
				modelHsl.update();
				modelHsl.refresh();
			}
		} else
			l2PriorityMarkingIngressSet.update();

		return true;
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public String getHslcAid() {
		// Returns "" when the entry has no HSL aid; modelHsl must be set.
		return modelHsl.getHslAid() != null ? modelHsl.getHslAid().toString() : "";
	}

	/**
	 * Changes only the flag; modelHsl and modelHsls keep their values.
	 */
	public void setIsMultiSelection(boolean multi) {
		isMultiSelection = multi;
	}

	public boolean isMultiSelection() {
		return isMultiSelection;
	}

	@Override
	public void performRefresh() {
		// Always refreshes the NE-wide ingress set, even in per-HSL mode.
		getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
	}
}
