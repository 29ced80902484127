/*
 * Shows a side-by-side table of DSX1 port setup values for two network elements, read from a
 * MultiNeDSx1ConnectionTreeModel. Each NE grid has two value columns: column 0 for the selected
 * external port and column 1 for the selected internal port. The parent DSX1ConnectionView
 * supplies the selected NE keys and ports through the combo boxes of its logical view panel, and
 * refresh passes each NE and port pair to setSetupValuesNeAccordingPort. That method fills every
 * field, marks admin state, format and DS0 values that differ from the other NE's port in yellow,
 * and sets the navigation link commands; with no model or no port it calls clearValues instead.
 * The constructor builds the label grids that every later fill writes into.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.mlenum.DSX1SecondaryState;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.zalvaLix.pcgui.model.config.DSx1PortListModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Config view for the DSX1 connectivity screen; it keeps no port data itself and rereads the model
 * and the parent's selections on each refresh.
 */
public class LogicalConnectivityDSX1PortSetupView extends ConfigView {

	/**
	 * Scroll content that holds the heading column and the two NE value grids side by side.
	 */
	private final JPanel panelBottomDsx1PortSetup = new JPanel(new FlowLayout());
	/**
	 * Value grid for the first NE; refresh writes its external port into column 0 and its internal
	 * port into column 1.
	 */
	public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Value grid for the second NE, filled the same way; it gets no column labels of its own,
	 * because the shared heading column serves both grids.
	 */
	public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Navigation links to each NE's rule list and DSX1 port list; they start disabled and get an
	 * action command once a port is shown.
	 */
	private final LinkButton buttonRuleLinkNE1 = new LinkButton();
	private final LinkButton buttonRuleLinkNE2 = new LinkButton();
	private final LinkButton buttonDsx1LinkNE1 = new LinkButton();
	private final LinkButton buttonDsx1LinkNE2 = new LinkButton();
	/**
	 * Height in pixels of each cell in the link row under the table.
	 */
	private static final int HEIGHT_DESCRIPTION = 30;

	/**
	 * Heading-only grid to the left of the NE grids, with one label per setup field.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Background that marks a field whose value differs from the matching port on the other NE.
	 */
	private final Color colorMismatche = Color.yellow;
	/**
	 * Width of the heading column; its height is copied from the NE1 grid so that the rows line
	 * up.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

	/**
	 * Field indices into the grids; their order must match the heading array built in
	 * setSetupTabPanel, because the heading and value grids are both addressed by these indices.
	 */
	private static final int COLUMN_PORT_ADMIN_STATE = 0;
	private static final int COLUMN_PORT_OPERATE_STATE = 1;
	private static final int COLUMN_CLOCK_ROLE = 2;
	private static final int COLUMN_ECID = 3;
	private static final int COLUMN_FORMAT = 4;
	private static final int COLUMN_DSO_INUSE = 5;
	private static final int COLUMN_LINE_CODE = 6;
	private static final int COLUMN_LINE_MODE = 7;
	private static final int COLUMN_LBO = 8;
	private static final int COLUMN_LPBK_TYPE = 9;
	/**
	 * Localized labels resolved once when the class loads; the two clock role strings are shown
	 * for clock roles 2 and 3.
	 */
	private static final String MPBS_STRING = GlobalResources
			.getLocalString("LogicalConnectivityDSX1PortSetupView.label.Mbps");
	private static final String ACTIVE_CLK_CARRIER = GlobalResources
			.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.ActiveClkCarrier");
	private static final String STANDBY_CLK_CARRIER = GlobalResources
			.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.StandbyClkCarrier");

	/**
	 * Parent view whose logical view panel supplies the NE and port selections read by refresh and
	 * by the fill method; refresh does nothing while this is null.
	 */
	private final DSX1ConnectionView logicalViewParanet;

	/**
	 * Sets the DSX1 connectivity view type and the title format, then builds the layout. An
	 * exception during the build is printed and swallowed, so the view may be left partly built.
	 */
	public LogicalConnectivityDSX1PortSetupView(DSX1ConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Puts the scroll pane of setup grids at grid row 0 with no vertical weight, and the row of
	 * navigation links at grid row 2, which takes any extra height. It ends by building the grids
	 * themselves.
	 */
	private void jbInit() throws Exception {

		FlowLayout flowLayout1 = new FlowLayout();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		this.setLayout(new GridBagLayout());

		panelButtonBottom.setLayout(new GridBagLayout());

		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomDsx1PortSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		flowLayout1.setHgap(10);
		panelBottomDsx1PortSetup.setOpaque(true);
		panelBottomDsx1PortSetup.setLayout(new GridBagLayout());

		// The scroll pane keeps at least 240 by 130 pixels; its viewport is transparent, so the
		// dialog background shows through.
		scrollBottomPanel.setMinimumSize(new Dimension(240, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomDsx1PortSetup);
		scrollBottomPanel.getViewport().add(panelBottomDsx1PortSetup);
		buttonRuleLinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonRuleLinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));
		buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());
		// The 120-pixel first cell lies under the heading column; the two 240-pixel cells hold the
		// NE1 and NE2 links under their value grids.
		panelButton0.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton1.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		// All links stay disabled until setSetupValuesNeAccordingPort shows a port.
		buttonRuleLinkNE1.setEnabled(false);
		buttonRuleLinkNE2.setEnabled(false);
		buttonDsx1LinkNE1.setEnabled(false);
		buttonDsx1LinkNE2.setEnabled(false);
		// In the NE1 cell the port link is at x 0 and the rule link at x 1; the NE2 cell puts the
		// rule link first with a 10-pixel left gap.
		panelButton1.add(buttonRuleLinkNE1,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelButton1.add(buttonDsx1LinkNE1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 0, 5), 0, 0));
		panelButton2.add(buttonRuleLinkNE2,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 0, 0), 0, 0));
		panelButton2.add(buttonDsx1LinkNE2,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 0, 5), 0, 0));
		panelButtonBottom.add(panelButton0,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton1,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton2,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		this.add(scrollBottomPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelButtonBottom,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		// The grids are built last, after the scroll content panel is already placed in the
		// layout.
		setSetupTabPanel();
	}

	/**
	 * Sets all the configuration tab panel parameters.
	 */

	public void setSetupTabPanel() {
		// Heading order defines the field indices: for example, index 2 is clock role and index 9
		// is loopback type, matching the COLUMN_ constants.
		String[] columnsSetupTable = { GlobalResources
				.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsSetupTable.AdminState"),GlobalResources
				.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.OperationalState"),
				
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.ClkRole"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.ECID"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.Format"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.DsoInUse"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineCode"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineMode"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LBO"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LpbkType") };

		// Each NE grid gets one row per heading and two value columns, which receive the external
		// (0) and internal (1) port values.
		panelNE1SetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
		panelNE2SetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);

		// The heading column has the same row count but holds only labels, so its rows line up
		// with the value rows.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);

		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// The size follows the NE1 grid's preferred height, so the NE1 grid must be initialized
		// before these lines run.
		columnsPanel.setPreferredSize(
				new Dimension(WIDTH_COLUMN_PANEL, panelNE1SetupParamaters.getPreferredSize().height));
		columnsPanel
				.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1SetupParamaters.getPreferredSize().height));
		columnsPanel
				.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1SetupParamaters.getPreferredSize().height));
		// Only the NE1 grid gets the heading texts and a column label border; the NE2 grid gets a
		// value border only.
		panelNE1SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		panelNE2SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);

		// The heading column goes at x 0, NE1 at x 1, and NE2 at x 2 with a 20-pixel gap on its
		// left.
		panelBottomDsx1PortSetup.add(columnsPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelBottomDsx1PortSetup.add(panelNE1SetupParamaters,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelBottomDsx1PortSetup.add(panelNE2SetupParamaters,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 20, 0, 0), 0, 0));

	}

	/**
	 * The fill method casts getModel() to this class, so the model attached to this view must be
	 * of this type.
	 */
	public Class getModelClass() {
		return MultiNeDSx1ConnectionTreeModel.class;
	}

	/**
	 * Refreshes the screen from the model.
	 */
	@Override
	public void refreshFromModel() {
		// The base refresh runs first, then the selections are read again and the grids refilled.
		super.refreshFromModel();
		refresh();
	}

	/**
	 * Fills up to four slots from the parent's current selections: NE1 internal port into column
	 * 1, NE1 external port into column 0, then the same two for NE2. NE2 is filled only when the
	 * NE1 combo lists more than one NE; otherwise the NE2 columns keep whatever they showed
	 * before. A null selected port clears its slot.
	 */
	public void refresh() {
		if (logicalViewParanet != null) {
			setSetupValuesNeAccordingPort(
					(String) (logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem()), 1, 1,
					(CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
		}
		if (logicalViewParanet != null) {
			setSetupValuesNeAccordingPort(
					(String) (logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem()), 1, 0,
					(CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
		}
		if (logicalViewParanet != null
				&& logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() > 1) {
			setSetupValuesNeAccordingPort(
					(String) (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem()), 2, 1,
					(CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());

			setSetupValuesNeAccordingPort(
					(String) (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem()), 2, 0,
					(CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
		}

	}

	/**
	 * Only delegates; the fill method reads the model through getModel.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		
	}


	/**
	 * Returns the NE held by the model set on this view.
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}


	/**
	 * This view applies no version-specific behaviour.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * Sets all the labels and fields of the setup tab selected port.
	 * 
	 * @param key     the TID of the NE to set it's parameters.
	 * @param neIndex the network element integer index (1= Local NE , 2= remote Ne
	 *                ...).
	 * @param locate  the columns index of the column to set it's parameters.
	 * @param port    the CAid of the port to get it's parameters.
	 */
	public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid port) {
		// Fills one slot of one NE grid. neIndex 1 targets the NE1 grid and any other value
		// targets the NE2 grid; locate picks the value column, and key is the NE whose values are
		// read. With both a model and a port every field is written; otherwise the slot is
		// cleared.
		MultiNeDSx1ConnectionTreeModel model = ((MultiNeDSx1ConnectionTreeModel) getModel());

		if (model != null && port != null) {

			// All four links are enabled whenever any port is shown, whichever NE is being filled;
			// clearValues disables only the links of the NE it clears.
			buttonRuleLinkNE1.setEnabled(true);
			buttonRuleLinkNE2.setEnabled(true);
			buttonDsx1LinkNE1.setEnabled(true);
			buttonDsx1LinkNE2.setEnabled(true);

			// Commands take the form navigatePhysical:<version key>:attached:<model version>, one
			// for the rule list model and one for the DSX1 port list model. The NE1 links use the
			// NE selected in the NE1 combo, not the key argument.
			String navigate = "navigatePhysical:";
			String neKey = (String) (logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE()
					.getSelectedItem());

			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);

			buttonRuleLinkNE1
					.setActionCommand(navigate + tidToKey + ":" + "attached"
							+ ":" + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));

			buttonDsx1LinkNE1
					.setActionCommand(navigate + tidToKey + ":" + "attached"
							+ ":" + model.getModelVersionToLoad(neKey, DSx1PortListModel.class.getSimpleName()));

			// The NE2 commands are set only while the parent has a second NE selected; otherwise
			// they keep any earlier command.
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
				String neKey2 = (String) (logicalViewParanet.logicalViewPanel.getSelectedNE2());
				String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
				buttonRuleLinkNE2.setActionCommand(navigate + tidToKey2
						+ ":" + "attached" + ":"
						+ model.getModelVersionToLoad(neKey2, RuleListModel.class.getSimpleName()));

				buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2
						+ ":" + "attached" + ":"
						+ model.getModelVersionToLoad(neKey2, DSx1PortListModel.class.getSimpleName()));
			}

			// Resetting this slot's three highlightable fields first means a highlight from an
			// earlier selection does not remain once the values match.
			resetMismatchBackground(neIndex == 1 ? panelNE1SetupParamaters : panelNE2SetupParamaters, locate);

			// NE1 values are compared with the port selected in NE2's internal port combo.
			if (neIndex == 1) {

				String key2 = (String) (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());
				CAid port2 = (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort
						.getSelectedItem();

				// Admin state is shown as the localized Enabled or Disabled text.
				boolean state = model.getPortAdminState(key, port);

				panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate,
						state ? GlobalResources.getLocalString("PrimaryState.Enabled")
								: GlobalResources.getLocalString("PrimaryState.Disabled"));
				// compering ne1 admin status with ne2 admin status
				boolean state2 = model.getPortAdminState(key2, port2);

				// Mismatch highlighting applies only to ports with the DSX1 prefix. Earlier
				// highlights in this column were reset above.
				if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state2)) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, locate, colorMismatche);
				}

				// For a DSX1 port whose status is DOWN, the secondary state is appended after a
				// colon, giving "<description>: <sst>". Other statuses and non-DSX1 ports show the
				// description only, and a null status shows the model's not-available string.
				StringEnumeration portStatus = model.getPortStatus(key, port);
				if (port.getPrefix().equals(AIDPrefix.DSX1)) {
					if (portStatus != null && portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())) {
						String sst = model.getPortSST(key, port);
						panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
								portStatus == null ? model.getNotAvailableString()
										: model.getStringEnumerationDescription(key, portStatus) + ": " + sst);
					} else {
						panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
								portStatus == null ? model.getNotAvailableString()
										: model.getStringEnumerationDescription(key, portStatus));
					}
				} else {
					panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
							portStatus == null ? model.getNotAvailableString()
									: model.getStringEnumerationDescription(key, portStatus));
				}
				// A port in maintenance overrides the operational state with Suspended; a null
				// maintenance flag leaves the earlier text in place.
				if (model.isPortInMaintenance(key, port) != null && model.isPortInMaintenance(key, port)) {
					panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
							portStatus == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString("PrimaryState.Suspended"));
				}

				// Role 2 maps to the active carrier label and 3 to the standby label; 1 and any
				// other value show the localized NONE prefix text.
				int clkRole = model.getClockRole(key, port);
				String clkRoleStr = "";
				switch (clkRole) {
				case 1:
					clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
					break;
				case 2:
					clkRoleStr = ACTIVE_CLK_CARRIER;
					break;
				case 3:
					clkRoleStr = STANDBY_CLK_CARRIER;
					break;
				default:
					clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
					break;
				}
				panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, clkRoleStr);

				model.getBandwidth(key, port);

				// ECID text comes from setECIDValue; for example, 7 becomes "7(DSX1-1-7)", and a
				// null id shows not-available.
				panelNE1SetupParamaters.setValueText(COLUMN_ECID, locate,
						model.getDSX1ECId(key, port) == null ? model.getNotAvailableString()
								: setECIDValue(model.getDSX1ECId(key, port)));

				// Format is marked when both sides are present and unequal by equals, or when
				// exactly one side is null; both null gives no mark.
				Object fmt = model.getDSX1FMT(key, port);
				panelNE1SetupParamaters.setValueText(COLUMN_FORMAT, locate,
						fmt == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, fmt));
				Object fmt2 = model.getDSX1FMT(key2, port2);

				if (port.getPrefix().equals(AIDPrefix.DSX1) && (fmt2 != null && fmt != null && !fmt.equals(fmt2))) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, locate, colorMismatche);
				} else if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& ((fmt2 == null && fmt != null) || (fmt2 != null && fmt == null))) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, locate, colorMismatche);
				}
				// A null or empty DS0 list shows not-available. Marking follows the format rule on
				// the raw strings, so an empty string on one side and null on the other counts as
				// a mismatch.
				String channels = model.getDSX1ChannelsAsStr(key, port);
				model.getDSX1TimingReference(key, port);
				String channels2 = model.getDSX1ChannelsAsStr(key2, port2);

				panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate,
						channels != null && !channels.equals("") ? channels : model.getNotAvailableString());
				if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& (channels2 != null && channels != null && !channels.equals(channels2))) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, colorMismatche);
				} else if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& ((channels2 == null && channels != null) || (channels2 != null && channels == null))) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, colorMismatche);
				}

				StringEnumeration lineCode = model.getDSX1LineCode(key, port);
				panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE, locate,
						lineCode == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, lineCode));

				StringEnumeration lineMode = model.getDSX1LineMode(key, port);
				panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE, locate,
						lineMode == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, lineMode));

				// The LBO value comes from the long set or the short set, depending on the line
				// mode, and is localized before display.
				if (model.isLineModeLong(key, port)) {
					panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate,
							model.getDSX1LBOLongSet(key, port) == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString(model.getDSX1LBOLongSet(key, port)));
				} else {
					panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate,
							model.getDSX1LBOShortSet(key, port) == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString(model.getDSX1LBOShortSet(key, port)));
				}
				// The loopback type is localized directly and also set as the tooltip.
				StringEnumeration lpbkType = model.getDSX1LoopbackType(key, port);
				panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE, locate,
						lpbkType == null ? model.getNotAvailableString()
								: GlobalResources.getLocalString(lpbkType));

			} else {

				// NE2 values are compared with the port selected in NE1's external port combo.
				String key1 = (String) (logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem());
				CAid port1 = (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort
						.getSelectedItem();
				// Admin state and its mismatch mark follow the same rule as the NE1 branch,
				// against the NE1 port.
				boolean state = model.getPortAdminState(key, port);

				panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate,
						state ? GlobalResources.getLocalString("PrimaryState.Enabled")
								: GlobalResources.getLocalString("PrimaryState.Disabled"));
				// compering ne1 admin status with ne2 admin status
				boolean state1 = model.getPortAdminState(key1, port1);
				// Mismatch highlighting applies only to DSX1-prefixed ports. The highlight is
				// added here; earlier highlights in this column were reset above.
				if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state1)) {
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, locate, colorMismatche);
				}

				// Operational state: DOWN on a DSX1 port adds the secondary state, null shows
				// not-available, and maintenance later overrides the text with Suspended.
				StringEnumeration portStatus = model.getPortStatus(key, port);
				if (port.getPrefix().equals(AIDPrefix.DSX1)) {
					if (portStatus != null && portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())) {
						String sst = model.getPortSST(key, port);
						panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
								portStatus == null ? model.getNotAvailableString()
										: model.getStringEnumerationDescription(key, portStatus) + ": " + sst);
					} else {
						panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
								portStatus == null ? model.getNotAvailableString()
										: model.getStringEnumerationDescription(key, portStatus));
					}
				} else {
					panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
							portStatus == null ? model.getNotAvailableString()
									: model.getStringEnumerationDescription(key, portStatus));
				}
				if (model.isPortInMaintenance(key, port) != null && model.isPortInMaintenance(key, port)) {
					panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate,
							portStatus == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString("PrimaryState.Suspended"));
				}

				// Same clock role mapping as for NE1: 2 active, 3 standby, everything else NONE.
				int clkRole = model.getClockRole(key, port);
				String clkRoleStr = "";
				switch (clkRole) {
				case 1:
					clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
					break;
				case 2:
					clkRoleStr = ACTIVE_CLK_CARRIER;
					break;
				case 3:
					clkRoleStr = STANDBY_CLK_CARRIER;
					break;
				default:
					clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
					break;
				}
				panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, clkRoleStr);

				model.getBandwidth(key, port);

				panelNE2SetupParamaters.setValueText(COLUMN_ECID, locate,
						model.getDSX1ECId(key, port) == null ? model.getNotAvailableString()
								: setECIDValue(model.getDSX1ECId(key, port)));

				// Format and DS0 marking use the NE1 comparison values, with the same both-present
				// or one-null rule.
				Object fmt = model.getDSX1FMT(key, port);
				panelNE2SetupParamaters.setValueText(COLUMN_FORMAT, locate,
						fmt == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, fmt));
				Object fmt1 = model.getDSX1FMT(key1, port1);

				if (port.getPrefix().equals(AIDPrefix.DSX1) && (fmt1 != null && fmt != null && !fmt.equals(fmt1))) {
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, locate, colorMismatche);
				} else if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& ((fmt1 == null && fmt != null) || (fmt1 != null && fmt == null))) {
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, locate, colorMismatche);
				}
				model.getDSX1TimingReference(key, port);
				String channels = model.getDSX1ChannelsAsStr(key, port);
				String channels1 = model.getDSX1ChannelsAsStr(key1, port1);

				panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate,
						channels != null && !channels.equals("") ? channels : model.getNotAvailableString());
				if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& (channels1 != null && channels != null && !channels.equals(channels1))) {
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, colorMismatche);
				} else if (port.getPrefix().equals(AIDPrefix.DSX1)
						&& ((channels1 == null && channels != null) || (channels1 != null && channels == null))) {
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, colorMismatche);
				}

				StringEnumeration lineCode = model.getDSX1LineCode(key, port);
				panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE, locate,
						lineCode == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, lineCode));

				StringEnumeration lineMode = model.getDSX1LineMode(key, port);
				panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE, locate,
						lineMode == null ? model.getNotAvailableString()
								: model.getStringEnumerationDescription(key, lineMode));

				// LBO follows the line mode, as in the NE1 branch.
				if (model.isLineModeLong(key, port)) {
					panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate,
							model.getDSX1LBOLongSet(key, port) == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString(model.getDSX1LBOLongSet(key, port)));
				} else {
					panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate,
							model.getDSX1LBOShortSet(key, port) == null ? model.getNotAvailableString()
									: GlobalResources.getLocalString(model.getDSX1LBOShortSet(key, port)));
				}
				StringEnumeration lpbkType = model.getDSX1LoopbackType(key, port);
				panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE, locate,
						lpbkType == null ? model.getNotAvailableString()
								: GlobalResources.getLocalString(lpbkType));

			}

		} else {
			// With no model or no port, the slot is emptied and this NE's links are disabled.
			clearValues(neIndex, locate);

		}

	}

	/**
	 * Builds display text from an Integer id as id(DSX1-1-id); for example, 12 gives
	 * "12(DSX1-1-12)". Any other type, or null, yields an empty string.
	 */
	public String setECIDValue(Object value) {
		String id = "";
		if (value != null && value instanceof Integer) {
			id = value + "(DSX1-" + "1-" + value + ")";
		}
		return id;
	}

	/**
	 * Returns the admin state, format and DS0 fields of one slot to white; these are the only
	 * fields that get mismatch marks.
	 */
	private void resetMismatchBackground(LabelsToTablePanel panel, int locate) {
		panel.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, locate, Color.white);
		panel.setValueLabelBackground(COLUMN_FORMAT, locate, Color.white);
		panel.setValueLabelBackground(COLUMN_DSO_INUSE, locate, Color.white);
	}

	/**
	 * Clears all the values of the setup tab for the given NE.
	 * 
	 * @param locate The columns index of the column to clear.
	 */
	public void clearValues(int neIndex, int locate) {
		// Clears the marks and empties all ten fields of the slot, then disables only this NE's
		// two links and paints the whole grid white.
		resetMismatchBackground(neIndex == 1 ? panelNE1SetupParamaters : panelNE2SetupParamaters, locate);
		if (neIndex == 1) {

			buttonRuleLinkNE1.setEnabled(false);
			buttonDsx1LinkNE1.setEnabled(false);
			panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
			panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_ECID, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_FORMAT, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate, "");

			panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, "");
			panelNE1SetupParamaters.setValueText(COLUMN_LPBK_TYPE, locate, "");
			panelNE1SetupParamaters.setBackground(Color.white);
		} else {
			buttonRuleLinkNE2.setEnabled(false);
			buttonDsx1LinkNE2.setEnabled(false);
			panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
			panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_ECID, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_FORMAT, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_LPBK_TYPE, locate, "");
			panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, "");
			panelNE2SetupParamaters.setBackground(Color.white);
		}

	}

}
