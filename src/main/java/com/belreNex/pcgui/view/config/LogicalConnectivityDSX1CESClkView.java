/*
 * Shows the clock settings of a connection's two network elements side by side in Swing, with a
 * header column, one value panel per NE and a row of link and clock-switch buttons under them, all
 * filled from a MultiNeDSx1ConnectionTreeModel. One constructor builds a DSX1 layout and the other
 * a SynchE layout; isSynchE is set before jbInit, which calls setSetupTabPanel to build the
 * headers and, for SynchE, remap the column indices that every later cell write uses. On
 * refreshFromModel, refresh reads the NE selections from the parent's logicalViewPanel, sets
 * button states and navigation commands, then calls setSetupValuesNe for NE2 and then for NE1.
 * Each of those calls blanks its panel through clearValues, fills the cells from the model and
 * paints cells yellow where the two NEs differ. The clock-switch buttons get listeners in
 * initButtonsActions only when the permission check passes, and a click opens the switch dialog
 * for that NE.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.belreNex.pcgui.model.config.CESClockModel;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class LogicalConnectivityDSX1CESClkView extends ConfigView {

	// columns names + panels of NE parameters
	private final JPanel panelBottomCESClkParamaters = new JPanel(new FlowLayout());

	// clock panel

	public LabelsToTablePanel panelNE1CESClkParamaters = new LabelsToTablePanel(this);
	/**
	 * The NE1 panel above and this NE2 panel each get one value cell per header from
	 * setSetupTabPanel; every write addresses a cell by one of the COLUMN_ indices plus a row
	 * index, which refresh and clearValues pass as 0.
	 */
	public LabelsToTablePanel panelNE2CESClkParamaters = new LabelsToTablePanel(this);
	/**
	 * Holds only the header labels; the label at an index titles the value cell at that same index
	 * in both NE panels, and refresh may relabel the load and buffer headers.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	/**
	 * Disabled when built; clearValues disables it again before each fill, and it is enabled only
	 * when the NE's converted key equals GlobalResources.getFirstElemntkey() and, in
	 * setSetupValuesNe, the NE also supports CES. Its click handler is attached in
	 * initButtonsActions.
	 */
	final DynamicButton buttonSwitchClockNE1 = new DynamicButton();

	final DynamicButton buttonSwitchClockNE2 = new DynamicButton();

	/**
	 * Carries an action command of the form navigatePhysical:<key>:attached:<version>, where <key>
	 * is the NE key after convertNeTidToVerKey and <version> comes from getModelVersionToLoad for
	 * CESClockModel in SynchE or DSx1PortListModel otherwise; for key K and version V the command
	 * is navigatePhysical:K:attached:V.
	 */
	private final LinkButton buttonDsx1LinkNE1 = new LinkButton();

	private final LinkButton buttonDsx1LinkNE2 = new LinkButton();

	/**
	 * Cell indices shared by the header panel and both NE panels; the defaults 0 to 11 follow the
	 * DSX1 header array in setSetupTabPanel, and the fields are not final because the SynchE
	 * layout reassigns them there, once per instance.
	 */
	private int COLUMN_DSX1_TYPE = 0;
	private int COLUMN_CES_LOAD_TYPE = 1;
	private int COLUMN_CES_JBUF_SIZE = 2;
	private int COLUMN_PRIMARY_CLOCK = 3;
	private int COLUMN_SECONDARY_CLOCK = 4;
	private int COLUMN_INPUT_CLOCK = 5;
	private int COLUMN_SELECTED_CLOCK = 6;
	private int COLUMN_STATUS_OF_SELECTED_CLOCK = 7;
	private int COLUMN_LAST_CLOCK_SWITCH_TIME = 8;
	private int COLUMN_CLOCK_SWITCH_REASON = 9;
	private int COLUMN_CLOCK_SWITCH_DATE = 10;
	private int COLUMN_CLOCK_PLL_TRK_BW = 11;
	/**
	 * The values 12 to 14 lie past the twelve DSX1 headers, so these three indices are read only
	 * under isSynchE, after setSetupTabPanel has moved them to 3, 5 and 6.
	 */
	private int COLUMN_PRI_CLOCK_SSM = 12;
	private int COLUMN_SEC_CLOCK_SSM = 13;
	private int COLUMN_SSM_QALITY_LEVEL_OUT = 14;

	// constants
	private static final int HEIGHT_DESCRIPTION = 30;
	/**
	 * Fixed width of the header panel; its height is copied from the NE1 panel's preferred height
	 * so the header and value rows line up.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	/**
	 * Minimum scroll height, 30 * 4 + 10 = 130 pixels, used together with a 240 pixel minimum
	 * width in jbInit.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = HEIGHT_DESCRIPTION * 4 + 10;

	/**
	 * Localized unit suffixes for the load size cell, shown as the number followed by the unit in
	 * parentheses; for example 8 frames is written as "8 (" + FRAMES_STRING + ")".
	 */
	private static final String FRAMES_STRING = GlobalResources
			.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
	private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");

	/**
	 * Background for a cell whose value differs between NE1 and NE2; colorWhite resets the DSX1,
	 * load and buffer cells at the start of each fill.
	 */
	private final Color colorMismatche = Color.yellow;
	private final Color colorWhite = Color.WHITE;

	// vars
	private final DSX1LogicalView logicalViewParanet;
	/**
	 * Selects the SynchE layout: set only by the ClockSynchConnectionView constructor, before
	 * jbInit, and read by the header builder, the link texts, the navigation commands, some
	 * mismatch checks and the SSM cells.
	 */
	private boolean isSynchE = false;

	/**
	 * Creates the CES clock view of a DSX1 connection.
	 * 
	 * @param newLogicalViewParanet parent connection view
	 */
	public LogicalConnectivityDSX1CESClkView(DSX1ConnectionView newLogicalViewParanet) {
		// DSX1 variant; isSynchE stays false, so the twelve DSX1 headers and the default column
		// indices are used.
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		// Both constructors install the same localized title pattern; only the view type passed to
		// ConfigView differs.
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.TitleFormat"));

		// The parent's logicalViewPanel supplies the selected NEs and the interface-port combos
		// that refresh and setSetupValuesNe read on every update.
		this.logicalViewParanet = newLogicalViewParanet;
		// Initialize Swing Controls
		try {
			// Any exception while building the controls is printed and swallowed, so the view is
			// still constructed, possibly with an incomplete layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SynchE variant, tagged as a clock synchronization view; it shows SSM columns and navigates
	 * to the clock model instead of the DSX1 port list.
	 */
	public LogicalConnectivityDSX1CESClkView(ClockSynchConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.TitleFormat"));

		this.logicalViewParanet = newLogicalViewParanet;
		// Must precede jbInit, because jbInit and setSetupTabPanel choose link texts, headers and
		// column indices from this flag.
		isSynchE = true;
		// Initialize Swing Controls
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inits Swing Controls.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();

		// Scrolls the grid of header column and two NE panels that setSetupTabPanel builds.
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();
		// Bottom row holding a spacer and the two NE button groups; its FlowLayout is replaced by
		// a GridBagLayout a few lines below.
		JPanel panelButtonBottom = new JPanel(new FlowLayout());

		// define layout of main panel
		this.setLayout(new GridBagLayout());

		panelButtonBottom.setLayout(new GridBagLayout());

		// The view and each of its panels take the same dialog window background resource.
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomCESClkParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Bottom Panel - column panel plus ne#1 panel and ne#2 panel
		flowLayout1.setHgap(10);
		panelBottomCESClkParamaters.setOpaque(true);
		// setSetupTabPanel adds its three panels to this GridBagLayout with grid constraints, so
		// the layout must be set before that call.
		panelBottomCESClkParamaters.setLayout(new GridBagLayout());

		// set al clock columns
		setSetupTabPanel();

		// Keeps at least 240 by 130 pixels for the parameter grid when the window shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomCESClkParamaters);
		scrollBottomPanel.getViewport().add(panelBottomCESClkParamaters);

		// Empty spacer, 45 pixels wide, in grid column 0 of the bottom row, so the NE1 and NE2
		// button groups, 120 pixels each, sit to its right.
		panelButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));

		// Each button group lays out its two buttons with grid constraints, so all three get a
		// GridBagLayout.
		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());

		// button switch clock enable or disable
		this.buttonSwitchClockNE1.setEnabled(false);
		this.buttonSwitchClockNE2.setEnabled(false);

		// link button enable or disable
		this.buttonDsx1LinkNE1.setEnabled(false);
		this.buttonDsx1LinkNE2.setEnabled(false);

		// The link text names the clock in SynchE and the DSX1 port otherwise, matching the
		// command set later, which loads CESClockModel or DSx1PortListModel.
		if (isSynchE) {
			this.buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Clock"));
			this.buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Clock"));
		} else {
			this.buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Dsx1"));
			this.buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Dsx1"));

		}

		// In each group the link button takes grid column 0 and the switch button column 1, both
		// left-aligned at their natural size with a 1 pixel right inset.
		panelButton1.add(buttonDsx1LinkNE1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
		panelButton1.add(this.buttonSwitchClockNE1,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));

		panelButton2.add(buttonDsx1LinkNE2,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
		panelButton2.add(this.buttonSwitchClockNE2,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));

		// Spacer, NE1 group and NE2 group occupy columns 0 to 2, with 8 pixels before the NE1
		// group and 20 on both sides of the NE2 group.
		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));

		// Row 0 gets all the vertical weight, so extra height goes to the parameter grid while the
		// button row at row 2 keeps its preferred height.
		this.add(scrollBottomPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Set Setup Tab Panel with all configuration parameters (Setup Window)
	 */
	public void setSetupTabPanel() {
		// columns of clock parameters
		String[] columnsSetupTable = null;

		// DSX1 layout: twelve headers whose positions match the default COLUMN_ values 0 to 11,
		// e.g. the primary clock header is fourth because COLUMN_PRIMARY_CLOCK is 3.
		if (!isSynchE) {
			columnsSetupTable = new String[] {
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.JBufSize"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PrimaryClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecondaryClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockQuality"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SelectedClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.StatusSelectedClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.TimeOfSelection"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchReason"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchDateTime"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockPllTrkBW") };
		} else { // synchE
			// The column indices are per instance, so this remaps them only for this view; the
			// order here must match the header array below, one index per label.
			COLUMN_SELECTED_CLOCK = 0;
			COLUMN_STATUS_OF_SELECTED_CLOCK = 1;
			COLUMN_PRIMARY_CLOCK = 2;
			COLUMN_PRI_CLOCK_SSM = 3;
			COLUMN_SECONDARY_CLOCK = 4;
			COLUMN_SEC_CLOCK_SSM = 5;
			COLUMN_SSM_QALITY_LEVEL_OUT = 6;
			COLUMN_INPUT_CLOCK = 7;
			COLUMN_CLOCK_PLL_TRK_BW = 8;
			COLUMN_CLOCK_SWITCH_DATE = 9;
			COLUMN_CLOCK_SWITCH_REASON = 10;
			COLUMN_LAST_CLOCK_SWITCH_TIME = 11;

			// Twelve SynchE headers, one per index set above, e.g. PriClockSSM sits at position 3
			// because COLUMN_PRI_CLOCK_SSM is now 3.
			columnsSetupTable = new String[] {
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockSource"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockStatus"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PrimaryClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PriClockSSM"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecondaryClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecClockSSM"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SSMQulityLevelOut"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.inputClock"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockTrkBW"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockSourceUptime"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.lastClockSwitchReason"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.lastClockSwitchTime") };
		}

		// buttons switch clock
		this.buttonSwitchClockNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));
		// Both switch buttons carry the same localized text; they differ only in which NE
		// selection their handler reads.
		this.buttonSwitchClockNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));

		// columns panel
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false,
				true);

		// The header panel is sized to the header count and shows these labels, bordered in the
		// entity-table frame colour.
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		// NE value panels
		panelNE1CESClkParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
		// Each NE panel gets as many cells as there are headers, twelve in both layouts, so every
		// COLUMN_ index used in a layout must stay below that count.
		panelNE2CESClkParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);

		// Set size of scroll pane columns
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1CESClkParamaters.getPreferredSize().height));
		// Runs after the NE panels are initialised, because the header panel's height is taken
		// from NE1's preferred height.
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1CESClkParamaters.getPreferredSize().height));

		// Init column to be taken from Setup Table section
		panelNE1CESClkParamaters.setColumnsFields(columnsSetupTable);
		// NE1 gets both value and column borders, NE2 only value borders.
		panelNE1CESClkParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		panelNE1CESClkParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);
		panelNE2CESClkParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1);

		// Grid columns 0, 1 and 2 hold the headers, NE1 and NE2, all top-aligned and stretched
		// horizontally, with a 20 pixel gap before NE2.
		panelBottomCESClkParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelBottomCESClkParamaters.add(panelNE1CESClkParamaters,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelBottomCESClkParamaters.add(panelNE2CESClkParamaters,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

	}

	@Override
	public void refreshFromModel() {
		// Lets ConfigView do its own refresh first, then updates the buttons and clock cells from
		// the model.
		super.refreshFromModel();
		refresh();
	}

	// update buttons and values of the selected NEs
	public void refresh() {
		// Without a model nothing is changed, neither buttons nor cells.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		if (model == null)
			return;

		// Prefix of every navigation command this view builds; the key, the word attached and the
		// model version follow, separated by colons.
		final String navigate = "navigatePhysical:";

		// update selected NE1
		String neKey = (String) logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
		// The NE1 key comes from NE1's combo and is converted for comparing with getFirstElemntkey
		// and for the navigation command.
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
		// This only enables; the later setSetupValuesNe call runs clearValues(1), which disables
		// the button, and re-enables it only when the key matches and NE1 supports CES.
		if (GlobalResources.getFirstElemntkey().equals(tidToKey)) {
			this.buttonSwitchClockNE1.setEnabled(true);
		}
		this.buttonDsx1LinkNE1.setVisible(true);
		if (isSynchE) {
			// setSetupValuesNe builds this command again for NE1 on each fill, so both places must
			// keep the same format.
			this.buttonDsx1LinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
					+ model.getModelVersionToLoad(neKey, CESClockModel.class.getSimpleName()));
		} else {
			this.buttonDsx1LinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"
					+ model.getModelVersionToLoad(neKey, DSx1PortListModel.class.getSimpleName()));
		}

		// The PWE check uses the NE1 selection only; the NE2 selection has no effect on the header
		// labels.
		String COKey = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
		// In the DSX1 layout, without PWE support the load and buffer headers switch to their CES
		// labels; these index the DSX1 columns 1 and 2.
		if (!isSynchE && !model.isSupportPWE(COKey)) {
			columnsPanel.setColumnValueLabel(COLUMN_CES_LOAD_TYPE,
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.CESLoadSize"));
			columnsPanel.setColumnValueLabel(COLUMN_CES_JBUF_SIZE,
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.CESJBufSize"));
		}

		// NE2 is optional; without it no NE2 fill runs from here, though the NE1 fill below still
		// blanks panel 2 through clearValues(2).
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
			// update selected NE2
			String neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
			String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
			// Enables both NE2 buttons only on a key match; the setSetupValuesNe call for NE2
			// re-decides both right afterwards.
			if (GlobalResources.getFirstElemntkey().equals(tidToKey2)) {
				this.buttonSwitchClockNE2.setEnabled(true);
				this.buttonDsx1LinkNE2.setEnabled(true);
			}
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
				if (model.getNE(logicalViewParanet.logicalViewPanel.getSelectedNE2().toString()).getMetaLightNE()
						.isSupported(SupportItem.CES)) {
					this.buttonDsx1LinkNE2
							.setActionCommand("showerr:LogicalConnectivityDSX1CESClkView.ErrMsg.notSupportDSX1");
				} else {
					if (isSynchE) {
						this.buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2 + ":" + "attached" + ":"
								+ model.getModelVersionToLoad(neKey2, CESClockModel.class.getSimpleName()));
					} else {
						this.buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2 + ":" + "attached" + ":"
								+ model.getModelVersionToLoad(neKey2, DSx1PortListModel.class.getSimpleName()));
					}
				}
			} else {
				this.buttonDsx1LinkNE2.setEnabled(false);
			}

			// NE2 is filled before NE1, both on row 0.
			setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
		}
		// Each fill first whitens the DSX1, load and buffer cells of both panels, so this final
		// NE1 call decides their colouring; its comparisons are skipped wherever NE2's value is
		// null.
		setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * Returns the meta NE of the model held by ConfigView, not that of a selected NE.
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * Fills one NE panel: neIndex 1 means NE1, any other value NE2, and locate is the row written.
	 * Steps: blank the panel, whiten three columns, refresh both NEs' buttons and commands, return
	 * early if the NE lacks CES, then write every cell and compare it with the other NE.
	 */
	public void setSetupValuesNe(String key, int neIndex, int locate) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		final String navigate = "navigatePhysical:";

		// Blanks this panel before the null-model check, so a missing model still leaves empty
		// cells.
		clearValues(neIndex);

		if (model == null)
			return;

		// clear background
		this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorWhite);
		this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorWhite);

		this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorWhite);
		this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorWhite);

		this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorWhite);
		this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorWhite);

		// get selected ne
		String neKey1 = "";
		String neKey2 = "";
		if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) {
			neKey1 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey1);
			if (isSynchE) {
				this.buttonDsx1LinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached"
						+ ":" + model.getModelVersionToLoad(neKey1, CESClockModel.class.getSimpleName()));
			} else {
				this.buttonDsx1LinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached"
						+ ":"
						+ model.getModelVersionToLoad(neKey1, DSx1PortListModel.class.getSimpleName()));
			}
			// This only enables; nothing in this method disables NE1's switch button unless
			// neIndex is 1, where clearValues did.
			if (GlobalResources.getFirstElemntkey().equals(tidToKey)
					&& model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES)) {
				this.buttonSwitchClockNE1.setEnabled(true);
			}
		} else {
			// No NE1 selected: blanks NE1's cells as well.
			clearValues(1);
		}
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
			neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
			String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
			if (isSynchE) {
				this.buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2 + ":" + "attached"
						+ ":" + model.getModelVersionToLoad(neKey2, CESClockModel.class.getSimpleName()));
			} else {
				this.buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2 + ":" + "attached"
						+ ":"
						+ model.getModelVersionToLoad(neKey2, DSx1PortListModel.class.getSimpleName()));
			}

			// NE2's link is enabled in either case; only its switch button depends on the key
			// match and CES support.
			if (GlobalResources.getFirstElemntkey().equals(tidToKey2)
					&& model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES)) {
				this.buttonSwitchClockNE2.setEnabled(true);
				this.buttonDsx1LinkNE2.setEnabled(true);
			} else {
				this.buttonSwitchClockNE2.setEnabled(false);
				this.buttonDsx1LinkNE2.setEnabled(true);
			}

		} else {
			// No NE2 selected: blanks NE2's cells, whichever NE this call fills.
			clearValues(2);
		}
		// Clock Params of one NE
		if (neIndex == 1) {
			// An NE without CES support keeps the cells clearValues blanked, and its buttons stay
			// as set above.
			if (!model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES))
				return;
			this.buttonDsx1LinkNE1
					.setVisible(model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES));
			this.buttonDsx1LinkNE1.setEnabled(true);
			final Object dsx1Type = model.getDSX1TypeSystem(neKey1);
			panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, locate,
					GlobalResources.getLocalString(dsx1Type));

			final Object dsx1Type2 = model.getDSX1TypeSystem(neKey2);
			// If the model gives different DSX1 types for NE1 and NE2, both cells turn yellow in
			// the DSX1 layout; with no NE2 value, or in SynchE, they stay white.
			if (dsx1Type2 != null && !(dsx1Type.equals(dsx1Type2)) && !isSynchE) {
				panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate,
						this.colorMismatche);
				panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate,
						this.colorMismatche);
			}

			final Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
			final Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
			// Both sizes missing gives an empty cell; with a byte size of 64 the text is "64 (" +
			// BYTES_STRING + ")".
			if (loadSizeBytes == null && loadSizeFrames == null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");
			} else if (loadSizeBytes != null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
						loadSizeBytes + " (" + BYTES_STRING + ")");
				final Integer loadSizeBytes2 = model.getCESSystemLoadSizeBytes(neKey2);
				// A byte-size difference colours only NE1's cell, and only outside SynchE.
				if (loadSizeBytes2 != null && !(loadSizeBytes.equals(loadSizeBytes2)) && !isSynchE) {
					this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
				}
			}
			// Checked independently of the bytes branch, so when both sizes exist the frames text
			// replaces the bytes text; a frames difference colours both cells in either layout.
			if (loadSizeFrames != null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
						loadSizeFrames + " (" + FRAMES_STRING + ")");
				final Integer loadSizeFrames2 = model.getCESSystemLoadSizeFrames(neKey2);
				if (loadSizeFrames2 != null && !(loadSizeFrames.equals(loadSizeFrames2))) {
					this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
					this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
				}
			}

			// The buffer value is localized and followed by a space and a localized unit label.
			final Object cesJBufsize = model.getCESJBufSize(neKey1);
			panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, locate,
					GlobalResources.getLocalString(cesJBufsize) + " "
							+ GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));

			final Object cesJBufsize2 = model.getCESJBufSize(neKey2);
			// Compared whenever NE2 has a value, in both layouts, colouring both cells.
			if (cesJBufsize2 != null && !(cesJBufsize.equals(cesJBufsize2))) {
				this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate,
						this.colorMismatche);
				this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate,
						this.colorMismatche);

			}

			// primary source
			if (model.getCESClkPrimarySource(neKey1) != null) {
				final CAid primSource = model.getCESClkPrimarySource(neKey1);
				if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, locate,
							GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, locate, primSource);
				}
			}

			// Secondary source
			if (model.getCESClkSecondarySource(neKey1) != null) {
				final CAid secSource = model.getCESClkSecondarySource(neKey1);
				if (secSource.getPrefix().equals(AIDPrefix.NONE)) {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, locate,
							GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, locate,
							secSource);
				}
			}

			// Input clock quality is looked up for the port selected in NE1's interface-port
			// combo, so it follows that combo as well as the NE.
			final CAid aid = (CAid) this.logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort
					.getSelectedItem();
			if (model.getCESClkSrcQuality(neKey1, aid) != null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, locate,
						GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey1, aid)));
			} else {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, locate, "");
			}

			// The selected source and the switch reason are localized; the status is written as
			// the model returns it.
			this.panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, locate,
					GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey1)));
			// The switch date is formatted by fullFormatDate, and the cell is blanked when the
			// model has none.
			if (model.getCESClkSwitchDate(neKey1) != null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, locate,
						GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey1)));
			} else {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, locate, "");
			}

			this.panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, locate,
					model.getCESClkSWReason(neKey1) == null ? ""
							: GlobalResources.getLocalString(model.getCESClkSWReason(neKey1)));

			this.panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, locate,
					model.getCESClkStatus(neKey1));

			if (model.getCESClkTime(neKey1) != null) {
				// Scales the model's time by 1000 for the millisecond Date constructor, e.g. 90
				// becomes 90000; getCounterTimeWithDays receives both that Date and the raw value.
				final int lastSyncMinute = Math.round(model.getCESClkTime(neKey1) * 1000);
				this.panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, locate,
						GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute),
								model.getCESClkTime(neKey1)));
			} else {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, locate, "");
			}

			// The PllTrkBW value is localized, or the cell blanked when absent.
			if (model.getCESClkPllTrkBW(neKey1) != null) {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, locate,
						GlobalResources.getLocalString(model.getCESClkPllTrkBW(neKey1)));
			} else {
				this.panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, locate, "");
			}

			//for synchE: primary & secondary SSM quality level
			if (isSynchE) {
				if (model.getPrimarySSMQualityIn(neKey1) != null) {
					// When the incoming SSM quality is set to a fixed value, that value is shown;
					// in AUTO the received level is shown instead, and if none was received the
					// cell stays empty, as clearValues has blanked it.
					if (!model.getPrimarySSMQualityIn(neKey1).equals(SSMQLevel.AUTO)) {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
								MessageFormat.format(
										GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
										model.getPrimarySSMQualityIn(neKey1)));
					} else {
						if (model.getPriClkSsmQualityLevel(neKey1) != null) {
							this.panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
									MessageFormat.format(
											GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
											model.getPriClkSsmQualityLevel(neKey1)));
						}
					}

				} else {
					// With no incoming setting, the received level is shown if there is one,
					// otherwise the model's not-supported text for SSM.
					if (model.getPriClkSsmQualityLevel(neKey1) != null) {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
								MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
										model.getPriClkSsmQualityLevel(neKey1)));
					} else {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
								model.getNotSupportedString(neKey1, SupportItem.SSM));
					}
				}

				// The secondary SSM cell follows the same three cases as the primary one.
				if (model.getSecondarySSMQualityIn(neKey1) != null) {
					if (!model.getSecondarySSMQualityIn(neKey1).equals(SSMQLevel.AUTO)) {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
								MessageFormat.format(
										GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
										model.getSecondarySSMQualityIn(neKey1)));
					} else {

						if (model.getSecClkSsmQualityLevel(neKey1) != null) {
							this.panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
									MessageFormat.format(
											GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
											model.getSecClkSsmQualityLevel(neKey1)));

						}
					}
				} else {
					if (model.getSecClkSsmQualityLevel(neKey1) != null) {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
								MessageFormat.format(
										GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
										model.getSecClkSsmQualityLevel(neKey1)));
					} else {
						this.panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
								model.getNotSupportedString(neKey1, SupportItem.SSM));
					}
				}

				// The SSM out cell shows the raw value with its localized form as tooltip; the NE1
				// and NE2 comparison for this column is made only in the NE2 fill.
				if (model.getClockSsmQualityOut(neKey1) != null) {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							model.getClockSsmQualityOut(neKey1));
					this.panelNE1CESClkParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							GlobalResources.getLocalString(model.getClockSsmQualityOut(neKey1)));
				} else {
					this.panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							model.getNotSupportedString(neKey1, SupportItem.SSM));
				}
			}

		} else {
			// The NE2 fill mirrors NE1's with the roles swapped; an NE2 without CES support keeps
			// its blanked cells.
			if (!model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES))
				return;

			this.buttonDsx1LinkNE2.setEnabled(true);
			Object dsx1Type = model.getDSX1TypeSystem(neKey2);
			this.panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, locate,
					GlobalResources.getLocalString(dsx1Type));
			final Object dsx1Type1 = model.getDSX1TypeSystem(neKey1);
			// Unlike the NE1 fill, a DSX1 type difference is marked here in SynchE too, on both
			// panels.
			if (dsx1Type1 != null && !(dsx1Type.equals(dsx1Type1))) {
				this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate,
						this.colorMismatche);
				this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate,
						this.colorMismatche);
			}

			final Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
			final Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
			// Bytes take precedence; frames are shown only without a byte size, the cell is blank
			// without either, and either difference colours both panels.
			if (loadSizeBytes != null) {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
						loadSizeBytes + " (" + BYTES_STRING + ")");
				final Integer loadSizeBytes1 = model.getCESSystemLoadSizeBytes(neKey1);
				if (loadSizeBytes1 != null && !(loadSizeBytes.equals(loadSizeBytes1))) {
					this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
					this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
				}
			} else if (loadSizeFrames != null) {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
						loadSizeFrames + " (" + FRAMES_STRING + ")");
				final Integer loadSizeFrames1 = model.getCESSystemLoadSizeFrames(neKey1);
				if (loadSizeFrames1 != null && !(loadSizeFrames.equals(loadSizeFrames1))) {
					this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
					this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate,
							this.colorMismatche);
				}
			} else {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate, "");
			}

			final Object cesJBufsize = model.getCESJBufSize(neKey2);
			panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, locate,
					GlobalResources.getLocalString(cesJBufsize) + " "
							+ GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));

			final Object cesJBufsize1 = model.getCESJBufSize(neKey1);
			// A buffer difference colours both cells, in either layout.
			if (cesJBufsize1 != null && !(cesJBufsize.equals(cesJBufsize1))) {
				this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate,
						this.colorMismatche);
				this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate,
						this.colorMismatche);
			}

			// primary source
			if (model.getCESClkPrimarySource(neKey2) != null) {
				final CAid primSource = model.getCESClkPrimarySource(neKey2);
				if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, locate,
							GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, locate, primSource);
				}
			}

			// Secondary source
			if (model.getCESClkSecondarySource(neKey2) != null) {
				final CAid secSource = model.getCESClkSecondarySource(neKey2);
				if (secSource.getPrefix().equals(AIDPrefix.NONE)) {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, locate,
							GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, locate,
							secSource);
				}
			}

			this.panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, locate,
					GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey2)));
			if (model.getCESClkSwitchDate(neKey2) != null) {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, locate,
						GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey2)));
			} else {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, locate, "");
			}
			this.panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, locate,
					model.getCESClkSWReason(neKey2) == null ? ""
							: GlobalResources.getLocalString(model.getCESClkSWReason(neKey2)));
			this.panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, locate,
					model.getCESClkStatus(neKey2));

			// Input quality follows NE2's own interface-port combo.
			final CAid aid = (CAid) this.logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort
					.getSelectedItem();
			if (model.getCESClkSrcQuality(neKey2, aid) != null) {
				panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, locate,
						GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey2, aid)));
			} else {
				panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, locate, "");
			}

			if (model.getCESClkTime(neKey2) != null) {
				final int lastSyncMinute = Math.round(model.getCESClkTime(neKey2) * 1000);
				this.panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, locate,
						GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute),
								model.getCESClkTime(neKey2)));
			} else {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, locate, "");
			}

			if (model.getCESClkPllTrkBW(neKey2) != null) {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, locate,
						GlobalResources.getLocalString(model.getCESClkPllTrkBW(neKey2)));
			} else {
				this.panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, locate, "");
			}
			//for synchE: primary & secondary SSM quality level
			if (isSynchE) {
				// Same SSM cases as in the NE1 fill: a fixed setting, AUTO with the received
				// level, or the received level or not-supported text when no setting exists.
				if (model.getPrimarySSMQualityIn(neKey2) != null) {
					if (!model.getPrimarySSMQualityIn(neKey2).equals(SSMQLevel.AUTO)) {
						this.panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
								MessageFormat.format(
										GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
										model.getPrimarySSMQualityIn(neKey2)));
					} else {
						if (model.getPriClkSsmQualityLevel(neKey2) != null) {
							this.panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
									MessageFormat.format(
											GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
											model.getPriClkSsmQualityLevel(neKey2)));
						}
					}

				} else if (model.getPriClkSsmQualityLevel(neKey2) != null) {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
							MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
									model.getPriClkSsmQualityLevel(neKey2)));
				} else {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, locate,
							model.getNotSupportedString(neKey2, SupportItem.SSM));
				}

				if (model.getSecondarySSMQualityIn(neKey2) != null) {
					if (!model.getSecondarySSMQualityIn(neKey2).equals(SSMQLevel.AUTO)) {
						this.panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
								MessageFormat.format(
										GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"),
										model.getSecondarySSMQualityIn(neKey2)));
					} else {

						if (model.getSecClkSsmQualityLevel(neKey2) != null) {
							this.panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
									MessageFormat.format(
											GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
											model.getSecClkSsmQualityLevel(neKey2)));

						}
					}
				} else if (model.getSecClkSsmQualityLevel(neKey2) != null) {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
							MessageFormat.format(
									GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"),
									model.getSecClkSsmQualityLevel(neKey2)));
				} else {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, locate,
							model.getNotSupportedString(neKey2, SupportItem.SSM));
				}

				final Object clockQuality1 = model.getClockSsmQualityOut(neKey1);
				final Object clockQuality2 = model.getClockSsmQualityOut(neKey2);
				// Colours both SSM out cells only when both NEs report a value and the values
				// differ.
				if (clockQuality1 != null && clockQuality2 != null && !(clockQuality1.equals(clockQuality2))) {
					this.panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							this.colorMismatche);
					this.panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							this.colorMismatche);
				}

				// Same raw-text and tooltip form as NE1's cell, with the not-supported text when
				// absent.
				if (clockQuality2 != null) {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							clockQuality2);
					this.panelNE2CESClkParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							GlobalResources.getLocalString(clockQuality2));
				} else {
					this.panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, locate,
							model.getNotSupportedString(neKey2, SupportItem.SSM));
				}
			}

		}

	}

	/**
	 * Opens the clock-switch dialog for NE1: the model picks which version of
	 * CesClockSwitchDialogContent to load for that NE, doInvokeDialog receives it with the NE and
	 * this view, and the stored dialog version is cleared right after.
	 */
	public void buttonSwitchClockNE1_actionPerformed(ActionEvent e) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		final String key = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
		final String dialogToLoad = model.getDialogVersionToLoad(key, "CesClockSwitchDialogContent");
		this.doInvokeDialog(key, model.getNE(key), true, new String[] { dialogToLoad }, this);
		model.clearDialogVertionToLoad();
	}

	/**
	 * Same as the NE1 handler, but reads the NE2 selection at click time.
	 */
	public void buttonSwitchClockNE2_actionPerformed(ActionEvent e) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		final String key = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
		final String dialogToLoad = model.getDialogVersionToLoad(key, "CesClockSwitchDialogContent");
		this.doInvokeDialog(key, model.getNE(key), true, new String[] { dialogToLoad }, this);
		model.clearDialogVertionToLoad();
	}

	/**
	 * Resets the switch button and blanks the clock, DSX1, load and input cells of one panel at row
	 * 0, and its SSM cells in SynchE; neIndex 1 means NE1, anything else NE2.
	 */
	public void clearValues(int neIndex) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		// Any exception is printed and ends the blanking early, leaving the cells after the
		// failing step unchanged.
		try {
			if (neIndex == 1) {
				this.buttonSwitchClockNE1.setEnabled(false);
				// NE1's link visibility follows NE1's CES support and is set before any cell is
				// blanked.
				this.buttonDsx1LinkNE1.setVisible(model
						.getNE(logicalViewParanet.logicalViewPanel.getSelectedNE1().toString()).getMetaLightNE()
						.isSupported(SupportItem.CES));
				panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, 0, "");
				panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, 0, "");
				// SSM columns exist only in the SynchE layout, so they are blanked only there.
				if (isSynchE) {
					panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, 0, "");
					panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, 0, "");
					panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, 0, "");
				}
				// Sets the panel's own background; the per-cell mismatch colours are reset in
				// setSetupValuesNe instead.
				panelNE1CESClkParamaters.setBackground(Color.white);

			} else {
				this.buttonSwitchClockNE2.setEnabled(false);
				// NE2's link stays usable whenever NE2 is selected, even though its cells are
				// blanked.
				if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
					this.buttonDsx1LinkNE2.setEnabled(true);
				} else {
					this.buttonDsx1LinkNE2.setEnabled(false);
				}
				panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, 0, "");
				panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, 0, "");
				if (isSynchE) {
					panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, 0, "");
					panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, 0, "");
					panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, 0, "");
				}
				panelNE2CESClkParamaters.setBackground(Color.white);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	// for checking permission
	@Override
	public void initButtonsActions() {
		// A switch button gets a listener only when it passes the permission check for the OPR
		// SYNCSW command; otherwise it has no handler, so clicks do nothing even when it is
		// enabled.
		if (buttonSwitchClockNE1.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.SYNCSW))) {
			buttonSwitchClockNE1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Delegates to the named handler, which reads the NE1 selection when clicked.
					buttonSwitchClockNE1_actionPerformed(e);
				}
			});
		}

		if (buttonSwitchClockNE2.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.SYNCSW))) {
			buttonSwitchClockNE2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonSwitchClockNE2_actionPerformed(e);
				}
			});
		}

	}
}
