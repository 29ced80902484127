/*
 * Builds a Swing status view with two label tables side by side, one per network element, inside a
 * bottom panel held by a GridBag layout. The constructor runs jbInit, which styles the bottom
 * panel, calls setSetupTabPanel to set up both tables and adds the panel to this view. Callers
 * then fill cells through setSetupValuesNeAccordingVlan and setSetupValuesNeAccordingPort, which
 * pick the first table when neIndex is 1 and a column index from the constants below. Model access
 * goes through the inherited model.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Status view of a logical connectivity, showing the setup parameters
 * of both network elements side by side.
 */
public class LogicalConnectivityStatusView extends ConfigView {

	private final JPanel panelBottomSetup = new JPanel(new FlowLayout());

	public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this);

	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_COLUMN_PANEL = 230;
	/**
	 * Column indices into the setup tables, in the same order as the header strings built in
	 * setSetupTabPanel.
	 */
	private static final int COLUMN_SETUP_PORT = 0;
	private static final int COLUMN_SETUP_VLAN = 1;
	private static final int COLUMN_SETUP_PORT_TAG = 2;
	private static final int COLUMN_SETUP_PORT_SPEED = 3;
	private static final int COLUMN_SETUP_PORT_MODE = 4;

	public LogicalConnectivityStatusView() {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabStatus"));
		// Any exception from jbInit is only printed, so construction still finishes, possibly with
		// a partly built layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes class main panel
	 */
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		setLayout(new GridBagLayout());
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);

		panelBottomSetup.setOpaque(true);
		panelBottomSetup.setLayout(new GridBagLayout());
		panelBottomSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Both tables are placed into panelBottomSetup before it is added at cell (0,0),
		// stretching horizontally from the top left.
		setSetupTabPanel();
		add(panelBottomSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Sets Setup tab panels
	 */
	public void setSetupTabPanel() {
		String[] columnsSetupTable = { GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Port"), GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Vlan"), GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.Port"), GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.PortSpeed"), GlobalResources.getLocalString("LogicalConnectivityStatusView.ColumnsSetupTable.PortMode") };
		// Both tables get the same first three arguments, and only the fourth flag differs: true
		// for the first NE, false for the second.
		panelNE1SetupParamaters.initLabelsInTables(5, 2, false, true, null);
		panelNE2SetupParamaters.initLabelsInTables(5, 2, false, false, null);

		// Header texts and the header border are set only on the first NE table; the second gets
		// only the value border.
		panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelBottomSetup.add(panelNE1SetupParamaters, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The second table goes in grid column 1 with a 5-pixel left inset, and equal weightx
		// values make the two tables share extra width evenly.
		panelBottomSetup.add(panelNE2SetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	}

	public void setStatusTabPanel() {
	}

	/**
	 * Matches the type that setSetupValuesNeAccordingPort casts getModel() to.
	 */
	public Class getModelClass() {
		return MultiNeConnectionTreeModel.class;
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
	}

	public void refresh() {
		getModel();
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	@Override
	public void setVersionSupport(MLSupport v) {
	}

	public void setSetupValuesNeAccordingVlan(int neIndex, int locate, VLAN vlan) {
		// Only neIndex 1 selects the first table; any other value, such as 0 or 2, writes into the
		// second.
		if (neIndex == 1)
			panelNE1SetupParamaters.setValueText(COLUMN_SETUP_VLAN, locate, vlan);
		else
			panelNE2SetupParamaters.setValueText(COLUMN_SETUP_VLAN, locate, vlan);
	}

	public void setSetupValuesNeAccordingPort(VersionNetworkElement verNetworkElement, int neIndex, int locate, CAid ethernetPort) {
		MultiNeConnectionTreeModel connModel = (MultiNeConnectionTreeModel) getModel();
		// Without a model nothing is written. With a model, only neIndex 1 writes the port text,
		// other indices change nothing, and a null ethernetPort then throws NullPointerException.
		if (connModel == null)
			return;
		if (neIndex == 1) {
			panelNE1SetupParamaters.setValueText(COLUMN_SETUP_PORT, locate, ethernetPort.toString());
		}
	}
}
