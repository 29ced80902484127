/*
 * Builds two titled groups of label/value rows, configured and actual, from the row-name arrays,
 * and fills them from the model each time getFromModel runs. fill creates one bold label and one
 * plain value per row name. getFromModel lists the model's getters in the same order as those
 * names, and show writes each value into the field at the same index and sets the row's
 * visibility. The dialog only displays data: OK is hidden and disabled, cancel reads Close,
 * refresh is off and nothing is written back.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.StpPortDetailsDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Read-only details of one STP port: its configured values and the actual values the NE reports.
 * Edge port and link type exist only under RSTP, so they are hidden when the bridge runs STP.
 */
public class StpPortDetailsDialogContent extends InnerDialogContent {

	private static final String KEY = "StpPortDetailsDialogContent.";
	/**
	 * Row names double as localization key suffixes after KEY; their order must match the
	 * configured values built in getFromModel, index for index.
	 */
	private static final String[] CONFIGURED = {"StpEnabled", "PortPrio", "PortPathCost", "EdgePort", "LinkType"};
	/**
	 * PortPathCost, EdgePort and LinkType also appear in CONFIGURED, so both groups show the same
	 * localized label for them.
	 */
	private static final String[] ACTUAL = {"PortId", "State", "PortRole", "DesignatedRootBridgePrio",
		"DesignatedRootBridgeMAC", "PortPathCost", "DesignatedBridgePrio", "DesignatedBridgeMAC",
		"DesignatedPortId", "EdgePort", "LinkType", "PortType"};
	/** Rows of both groups that exist only under RSTP. */
	private static final String[] RSTP_ONLY = {"EdgePort", "LinkType", "PortType"};

	private final DialogSubGroupPanel panelConfigured = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelActual = new DialogSubGroupPanel();
	/**
	 * Parallel to CONFIGURED: fill stores the label and value of row i at index i, and show reads
	 * them back by that same index.
	 */
	private final DialogBoldLabel[] labelsConfigured = new DialogBoldLabel[CONFIGURED.length];
	private final DialogPlainLabel[] valuesConfigured = new DialogPlainLabel[CONFIGURED.length];
	private final DialogBoldLabel[] labelsActual = new DialogBoldLabel[ACTUAL.length];
	private final DialogPlainLabel[] valuesActual = new DialogPlainLabel[ACTUAL.length];

	public StpPortDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
	}

	private void jbInit() {
		setLayout(new GridBagLayout());
		panelConfigured.setTitle(GlobalResources.getLocalString(KEY + "Configured"));
		panelActual.setTitle(GlobalResources.getLocalString(KEY + "Actual"));
		fill(panelConfigured, CONFIGURED, labelsConfigured, valuesConfigured);
		fill(panelActual, ACTUAL, labelsActual, valuesActual);
		// Both groups sit in column 0, configured at row 0 and actual at row 1, and stretch to the
		// full width; the 5-pixel top inset spaces the second group from the first.
		add(panelConfigured, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(panelActual, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		setOkButtonVisible(false);
	}

	private static void fill(DialogSubGroupPanel panel, String[] rows, DialogBoldLabel[] labels, DialogPlainLabel[] values) {
		for (int row = 0; row < rows.length; row++) {
			labels[row] = new DialogBoldLabel(GlobalResources.getLocalString(KEY + rows[row]) + ":");
			values[row] = new DialogPlainLabel();
			// The label in column 0 keeps its preferred size; the value in column 1 has weightx 1
			// and takes the extra width.
			panel.add(labels[row], new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
			panel.add(values[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return StpPortDetailsDialogModel.class;
	}

	@Override
	public void getFromModel() {
		StpPortDetailsDialogModel m = (StpPortDetailsDialogModel) model;
		// Index i here belongs to CONFIGURED[i]; reordering either side puts a value under the
		// wrong label.
		Object[] configured = {m.getStpEnabled(), m.getPortPrio(), m.getPortPathCost(), m.getEdgePort(), m.getlinkType()};
		Object[] actual = {m.getActualPortId(), m.getActualState(), m.getActualPortRole(),
			m.getActualDesignatedRootBridgePrio(), m.getActualDesignatedRootBridgeMAC(), m.getActualPortPathCost(),
			m.getActualDesignatedBridgePrio(), m.getActualDesignatedBridgeMAC(), m.getActualDesignatedPortId(),
			m.getActualEdgePort(), m.getActualLinkType(), m.getActualPortType()};
		show(CONFIGURED, configured, labelsConfigured, valuesConfigured, m.isStp());
		show(ACTUAL, actual, labelsActual, valuesActual, m.isStp());
	}

	private static void show(String[] rows, Object[] values, DialogBoldLabel[] labels, DialogPlainLabel[] fields,
			boolean isStp) {
		for (int row = 0; row < rows.length; row++) {
			// A row shows unless the bridge runs STP and its name is in RSTP_ONLY; under STP,
			// EdgePort and LinkType hide in both groups and PortType hides in the actual one.
			boolean visible = !isStp || !java.util.Arrays.asList(RSTP_ONLY).contains(rows[row]);
			labels[row].setVisible(visible);
			fields[row].setVisible(visible);
			Object value = values[row];
			// Hidden rows still get their text. Null or "" shows "--", a String shows as is, and
			// any other value goes through getLocalString.
			fields[row].setText(value == null || "".equals(value) ? "--"
					: value instanceof String ? (String) value : GlobalResources.getLocalString(value));
		}
	}

	@Override
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		// Do nothing: no enabled check box
	}

	@Override
	public boolean performEdit() {
		// Nothing is edited here, so this reports success without touching the model.
		return true;
	}

	@Override
	public boolean isOKEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}
}
