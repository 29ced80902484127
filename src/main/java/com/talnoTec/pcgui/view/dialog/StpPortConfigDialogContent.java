/*
 * Swing panel for viewing and editing one port's spanning-tree settings: enable flag, priority,
 * path cost, edge-port flag and link type. getFromModel copies values from the inherited model
 * into the widgets, and performEdit copies them back and calls the model's own performEdit. Every
 * method casts the inherited model field to StpPortConfigDialogModel, so the dialog must supply
 * that type. hasInputErrors and getInputErrorMessage check the same conditions, and needWarning
 * and getWarningMessage share one condition, so each pair must change together.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.StpPortConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * STP port configuration dialog content
 */
@SuppressWarnings("serial")
public class StpPortConfigDialogContent extends InnerDialogContent {
	/**
	 * Path cost bounds: with isStp() true the allowed range is 1..65535, otherwise 1..200000000.
	 */
	private static final int RSTP_MAX_COST_PATH = 200000000;
	private static final int STP_MAX_COST_PATH = 65535;
	private static final int MIN_COST_PATH = 1;

	// Data members
	private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
	/**
	 * Filled in jbInit with 16 priority values, 0 through 240 in steps of 16.
	 */
	private final DialogComboBox cb_portPrio = new DialogComboBox();
	private final DialogTextField tf_portPathCost = new DialogTextField();;
	private final DialogComboBox cb_edgePort = new DialogComboBox(BoolYN.class);;
	private final DialogBoldLabel l_edgePort = new DialogBoldLabel();
	private final DialogComboBox cb_linkType = new DialogComboBox(StpLinkType.class);;
	private final DialogBoldLabel l_linkType = new DialogBoldLabel();

	// Constructor
	public StpPortConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Any exception from building the layout is only printed, so the constructor still
			// returns a panel that may be partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean performEdit() {
		StpPortConfigDialogModel stpModel = (StpPortConfigDialogModel) model; // reference to the model
		stpModel.setStpPortEnable((BoolYN) cb_enable.getSelectedItem()); // enable
		stpModel.setStpPortPrio((Integer) cb_portPrio.getSelectedItem()); // port priority

		// An empty cost field leaves the model's stored path cost unchanged rather than setting
		// it.
		if (tf_portPathCost.getText() != null && !"".equals(tf_portPathCost.getText())) { // cost path not empty
			stpModel.setStpPortPathCost(new Integer(tf_portPathCost.getText())); // port path cost
		}
		// The edge port and link type values are written even when getFromModel has hidden these
		// combos.
		stpModel.setStpPortEdgePort((BoolYN) cb_edgePort.getSelectedItem()); // edge port combo box
		stpModel.setStpPortlinkType((StpLinkType) cb_linkType.getSelectedItem()); // link type combo box
		stpModel.performEdit();
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return StpPortConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		StpPortConfigDialogModel stpModel = (StpPortConfigDialogModel) model; // reference to the model

		cb_enable.setSelectedItem(stpModel.getStpEnabled()); // enable
		cb_portPrio.setSelectedItem(stpModel.getPortPrio()); // port priority
		// The number is turned into text by string concatenation, because the field holds text.
		tf_portPathCost.setText("" + stpModel.getPortPathCost()); // port cost path
		cb_edgePort.setSelectedItem(stpModel.getEdgePort()); // edge port
		cb_linkType.setSelectedItem(stpModel.getlinkType()); // store combo box with wanted item
		// Display edge port and link type if RSTP
		if (stpModel.isStp()) {
			l_edgePort.setVisible(false);
			l_linkType.setVisible(false);
			cb_edgePort.setVisible(false);
			cb_linkType.setVisible(false);
		} else {
			l_edgePort.setVisible(true);
			l_linkType.setVisible(true);
			cb_edgePort.setVisible(true);
			cb_linkType.setVisible(true);
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout = new GridBagLayout();

		DialogBoldLabel l_enable = new DialogBoldLabel();
		DialogBoldLabel l_portPrio = new DialogBoldLabel();
		DialogBoldLabel l_portPathCost = new DialogBoldLabel();

		this.setLayout(gridBagLayout);
		l_enable.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.Enable"));
		l_portPrio.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPrio"));
		l_portPathCost.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPathCost"));
		l_edgePort.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.EdgePort"));
		l_linkType.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.LinkType"));
		// Produces 0, 16, 32, …, 240; a model priority outside this list cannot be selected in
		// getFromModel.
		for (int val = 0; val <= 240; val += 16)
			cb_portPrio.addItem(new Integer(val));
		tf_portPathCost.setColumns(10);
		// The argument 9 matches the nine digits of RSTP_MAX_COST_PATH (200000000).
		tf_portPathCost.setDocument(new IntegerDocument(9));
		cb_enable.setActionCommand("comboBoxChanged");

		Insets labelInstance = new Insets(5, 10, 0, 0);
		Insets valueInstance = new Insets(5, 10, 0, 20);

		// Column 0 holds labels and column 1 holds value widgets, in rows 0 to 4; only the enable
		// and priority combos have weightx 1.0, so they take any extra width.
		this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0)); // stp ena/dis
		this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0, 0));
		this.add(l_portPrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
		this.add(cb_portPrio, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0, 0));
		this.add(l_portPathCost, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
		this.add(tf_portPathCost, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0, 0));
		this.add(l_edgePort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
		this.add(cb_edgePort, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0, 0));
		this.add(l_linkType, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
		this.add(cb_linkType, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0, 0));
	}

	@Override
	public void setModelObject(DialogModel newModel) {
		super.setModelObject(newModel);
	}

	@Override
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	@Override
	public void changeEnabled(Boolean newEnabled) {
		// dont care
	}

	@Override
	public boolean hasInputErrors() {
		StpPortConfigDialogModel stpModel = (StpPortConfigDialogModel) model; // reference to the model
		// Checks run in order: the port is a mirror destination, then the path cost range, then
		// LAG membership; the first failure reports an error.
		if (stpModel.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || stpModel.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
			if (stpModel.isAssignedAsDstMirrorPort()) {
				return true;
			}

		int maxPathCost;
		// Example: cost 70000 is an error under STP (max 65535) but valid otherwise (max
		// 200000000).
		if (stpModel.isStp()) {
			maxPathCost = STP_MAX_COST_PATH;
		} else {
			maxPathCost = RSTP_MAX_COST_PATH;
		}

		// The path cost is validated only when the port is being enabled; a disabled port accepts
		// any text, even empty.
		if (cb_enable.getSelectedItem() == BoolYN.YES) {
			try {
				Integer costPath = new Integer(tf_portPathCost.getText());

				if (costPath.intValue() > maxPathCost || costPath.intValue() < MIN_COST_PATH)
					return true;

			} catch (NumberFormatException e) {
				// Empty or non-numeric text counts as an error.
				return true;
			}
		}

		// cant enable port if it LAG port member
		if (stpModel.isSupported(SupportItem.LAG_ETH_PORTS) && (BoolYN) cb_enable.getSelectedItem() == BoolYN.YES && stpModel.isPortLAGmember()) {
			return true;
		}

		return false;
	}

	@Override
	public String getInputErrorMessage() {
		StpPortConfigDialogModel stpModel = (StpPortConfigDialogModel) model; // reference to the model
		// Repeats the mirror and LAG checks from hasInputErrors but not the range check, so the
		// path cost message is the fallback used when neither of those applies.
		if (stpModel.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || stpModel.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
			if (stpModel.isAssignedAsDstMirrorPort()) {
				return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrMsg.PortMirrorDst");
			}

		int maxPathCost;
		if (stpModel.isStp()) {
			maxPathCost = STP_MAX_COST_PATH;
		} else {
			maxPathCost = RSTP_MAX_COST_PATH;
		}

		if (stpModel.isSupported(SupportItem.LAG_ETH_PORTS) && (BoolYN) cb_enable.getSelectedItem() == BoolYN.YES && stpModel.isPortLAGmember()) {
			return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrorMsg.PortIsLAGmember");
		}

		// The message gets the minimum and the mode's maximum, for example 1 and 65535 under STP.
		return MessageFormat.format(GlobalResources.getLocalString("StpPortConfigDialogContent.PathCostInvalid.Error"), MIN_COST_PATH, maxPathCost);
	}

	@Override
	public void setFocusOnErrorField() {
		// Focus always goes to the path cost field, whichever check failed.
		tf_portPathCost.requestFocus();
	}

	@Override
	public String getWarningMessage() {
		StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

		// Warns only when the user switches the port from disabled in the model to YES in the
		// combo and the model reports isSTPAndPortIsolated; needWarning uses the same condition.
		if ((cb_enable.getSelectedItem() == BoolYN.YES && !model.getStpEnabled().booleanValue()) && model.isSTPAndPortIsolated())
			return GlobalResources.getLocalString("StpPortConfigDialogContent.WarnMsg.Protected");

		return super.getWarningMessage(); // In case there is a generic warning message in the parent
	}

	@Override
	public boolean needWarning() {
		StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

		if ((cb_enable.getSelectedItem() == BoolYN.YES && !model.getStpEnabled().booleanValue()) && model.isSTPAndPortIsolated())
			return true;

		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		// Returns two ED commands, one for STP INSTPORT and one for STP PORT; the method is static
		// so the command list can be built without a dialog instance.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.PORT)
		};
	}
}
