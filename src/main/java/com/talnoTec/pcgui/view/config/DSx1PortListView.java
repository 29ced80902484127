/*
 * Shows the ports of a DSx1PortListModel in a single-selection EntityTable, with buttons that open
 * configuration, alarm and performance-monitoring dialogs and link buttons that carry navigation
 * commands to clock, CES and system screens. The constructor installs the default columns and
 * renderers, builds the layout in jbInit and adds a selection listener that re-evaluates the edit
 * button. setModelObject loads the table data, then refreshFromModel picks the column set from
 * what the network element supports and reloads the data. setVersionSupport shows or hides the
 * system DSX1 type group, and initButtonsActions binds each button to the table and to its dialog.
 * The nested renderers read the port at each row from the model to choose the cell text.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.DSx1DialogContent;
import com.talnoTec.pcgui.view.dialog.DSx1TypeSystemConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * List view for DSx1 ports
 */
public class DSx1PortListView extends ConfigView implements IMultiView,
		PerformanceMonitoredView, PerformanceMonitoredThresholdView {

	// -------------------------------------------------------
	// Constants

	// Table Names
	private static final String TABLE_NAME = "DSx1PortListTable";

	// Columns

	private final static String AID_COLUMN = TABLE_NAME + ".Aid";
	/**
	 * Each key is the table name plus a suffix; the same key selects a column in
	 * setColumnRenderer, so a renderer only applies when its key is in the current column set.
	 */
	private final static String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private final static String STATUS_COLUMN = TABLE_NAME + ".Status";
	private final static String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private final static String FMT_COLUMN = TABLE_NAME + ".FMT";
	private final static String FORMAT_COLUMN = TABLE_NAME + ".Format";
	private final static String CHANNELS_COLUMN = TABLE_NAME
			+ ".ChannelsAsString";
	private final static String TIMESLOTS_COLUMN = TABLE_NAME + ".TimeSlot";
	private final static String LINECODE_COLUMN = TABLE_NAME + ".LineCode";
	private final static String LINEMODE_COLUMN = TABLE_NAME + ".LineMode";
	private final static String LBO_COLUMN = TABLE_NAME + ".LBO";
	private final static String ECID_COLUMN = TABLE_NAME + ".ECID";
	private static final String PWEECID = TABLE_NAME + ".PweCid";

	/**
	 * Index 4 holds FMT_COLUMN in the default column set; the PWE branch of refreshFromModel
	 * overwrites that slot with FORMAT_COLUMN.
	 */
	private static final int FORMAT_INDEX_COLUMN = 4;
	private static final int TIMESLOT_INDEX_COLUMN = 6;
	/**
	 * Index 9 is the ECID column in the default set, the slot the PWE branch replaces with the
	 * PweCid column (refreshFromModel passes the literal 9).
	 */
	private static final int PWE_ECID_INDEX_COLUMN = 9;
	private static final int CHANNELS_PWE_INDEX_COLUMN = 5;

	/**
	 * Default set of ten columns with pixel widths, installed by the constructor and kept for PWE
	 * and other devices that match none of the earlier cases in refreshFromModel.
	 */
	private static final ColumnDescriptor[] columns = {
			new ColumnDescriptor(AID_COLUMN, 50),
			new ColumnDescriptor(STATE_COLUMN, 47),
			new ColumnDescriptor(ALARMS_COLUMN, 71),
			new ColumnDescriptor(STATUS_COLUMN, 47),
			new ColumnDescriptor(FMT_COLUMN, 55),
			new ColumnDescriptor(CHANNELS_COLUMN, 61),
			new ColumnDescriptor(LINECODE_COLUMN, 65),
			new ColumnDescriptor(LINEMODE_COLUMN, 67),
			new ColumnDescriptor(LBO_COLUMN, 40),
			new ColumnDescriptor(ECID_COLUMN, 92) };

	/**
	 * Used when the element supports the MLE16E card: Format and TimeSlot take the places of FMT
	 * and Channels, and line mode, LBO and ECID are dropped.
	 */
	private static final ColumnDescriptor[] columnsTS = {
			new ColumnDescriptor(AID_COLUMN, 50),
			new ColumnDescriptor(STATE_COLUMN, 47),
			new ColumnDescriptor(ALARMS_COLUMN, 71),
			new ColumnDescriptor(STATUS_COLUMN, 47),
			new ColumnDescriptor(FORMAT_COLUMN, 55),
			new ColumnDescriptor(TIMESLOTS_COLUMN, 61),
			new ColumnDescriptor(LINECODE_COLUMN, 65) };

	// Columns shown for ML65xx models
	private static final ColumnDescriptor[] columnsML65xVT = {
			new ColumnDescriptor(AID_COLUMN, 50),
			new ColumnDescriptor(STATE_COLUMN, 47),
			new ColumnDescriptor(ALARMS_COLUMN, 71),
			new ColumnDescriptor(STATUS_COLUMN, 47),
			new ColumnDescriptor(FORMAT_COLUMN, 55),
			new ColumnDescriptor(LINECODE_COLUMN, 65),
			new ColumnDescriptor(LINEMODE_COLUMN, 67)};

	// -------------------------------------------------------
	// Members

	// Table
	private final EntityTable table = new EntityTable();

	// Buttons
	private final DynamicButton b_editConf = new DynamicButton();
	/**
	 * Statistics and clear-statistics buttons are disabled and hidden in jbInit; b_stat is still
	 * bound to the ETH statistics dialog in initButtonsActions.
	 */
	private final DynamicButton b_stat = new DynamicButton();
	private final DynamicButton b_clearStat = new DynamicButton();
	private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	private final LinkButton b_viewClock = new LinkButton();
	private final LinkButton b_viewDSX1Ces = new LinkButton();
	private final LinkButton b_viewSystem = new LinkButton();
	private final JPanel jPanelPMButtons = new JPanel();
	private final DynamicButton b_pmconf = new DynamicButton();
	private final DynamicButton b_pminit = new DynamicButton();
	private final DynamicButton b_pminitall = new DynamicButton();
	private final DynamicButton b_pmview = new DynamicButton();
	private final DynamicButton bPmThreshold = new DynamicButton();
	private CESClock clock;

	/**
	 * Group that shows the system-wide DSX1 type; setVersionSupport controls whether it is
	 * visible.
	 */
	final GroupPanel panelDSX1Config = new GroupPanel();
	private final FieldLabel labelDsx1Type = new FieldLabel();
	private final ValueLabel valueDsx1Type = new ValueLabel();

	/**
	 * Opens the system DSX1 type dialog; setVersionSupport hides it for some CES and MLE
	 * configurations.
	 */
	private final DynamicButton b_dsx1Config = new DynamicButton();
	private final JPanel panelDsx1ConfigButton = new JPanel();

	// -------------------------------------------------------
	// Constructor

	public DSx1PortListView() {
		// The type specifier identifies this screen as the DSx1 ports config view to the
		// ConfigView base class.
		super(ConfigViewTypeSpecifier.DSX1PORTS);

		// Localized message patterns are stored in fields inherited from ConfigView.
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("DSx1PortListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("DSx1PortListView.TitleFormat"));

		// InitializeComponent
		table.setColumns(columns);
		// Alarm and primary-state columns use shared renderers from EntityTable; status and
		// channels use the nested classes below.
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);

		table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());

		// Only the default column set contains CHANNELS_COLUMN, so this renderer has no effect
		// once refreshFromModel installs another set.
		table.setColumnRenderer(CHANNELS_COLUMN, new ChannelsRenderer());
		table.getTableHeader().setResizingAllowed(true);

		// With single selection, table.getSelectedRow and the first selected entity refer to the
		// same port, which updateButtons and the performance-monitoring methods rely on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//
		// Initialize
		//
		try {
			// A layout failure is only printed; construction continues and the selection listener
			// is still added.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On every selection change the edit button is again allowed for disabled entities before
		// updateButtons decides what it will open.
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent event) {
						b_editConf.setEnabledWhenEntityDisabled(true);
						updateButtons();
					}

				});
	}

	/**
	 * The check is posted with invokeLater, so it runs after the current event has been handled
	 * and reads the selection as it is at that time.
	 */
	private void updateButtons() {

		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (table.getSelectedEntities().length > 0) {
					// Edit is enabled only when there is a selection, a model, edit permission,
					// and MLE16E card support. A disabled port without PWE VLAN configuration gets
					// an error message on the edit button. Any other port restores the
					// multi-entity edit dialog.
					if (getModel()!=null&&model.isEditable() && model.isSupported(SupportItem.MLE16E_CARD)) {
						// The view's selected row index is passed directly to the model's per-row
						// checks.
						if (((DSx1PortListModel) model)
								.isPortDisabled(table.getSelectedRow())
								&& !((DSx1PortListModel) model)
									.isPWEVlansConfig(table.getSelectedRow())) {
								b_editConf.setErrorMessage("DSX1View.ErrorMSG.PWEVlan");

						} else {
							// Restores the same dialog, arguments and TL1 commands that
							// initButtonsActions sets, replacing any earlier error-message setup.
							// If the model is null, not editable or lacks MLE16E support, the
							// button is left as it was.
							b_editConf
									.setDialogToInvoke(MultipleEntitiesDialogContent.class);
							b_editConf.setArgs(DSx1DialogContent.class
									.getName());
							b_editConf.setTl1Commands(DSx1DialogContent
									.getTl1Command());
						}

					}
				} else {
					// With nothing selected the edit button is disabled whatever the model says.
					b_editConf.setEnabled(false);
				}
			}

		});
	}

	// -------------------------------------------------------
	// Properties

	/**
	 * Getter
	 */
	public DSx1Port getSelectedPort() {

		// Returns a port only when exactly one entity is selected; zero or several give null.
		IAgentEntity[] entities = table.getSelectedEntities();

		if (entities.length == 1) {
			return (DSx1Port) entities[0];
		}
		return null;
	}

	/**
	 * Returns the AID of the selected port for tree synchronisation, the first selected entity's
	 * AID when several are selected, and null when nothing is selected.
	 */
	public Object getSelectedTreeNode() {
		if (getSelectedPort() == null) {
			if (table.getSelectedEntities().length > 0) {
				return ((EthernetPort) (table.getSelectedEntities()[0]))
						.getAid();
			} else {
				return null;
			}
		} else
			return getSelectedPort().getAid();
	}

	// -------------------------------------------------------
	// Overriding

	public void setModelObject(ConfigScreenModel model) {
		// The base class stores the model first; a null model clears the table data.
		super.setModelObject(model);
		// Set Table data
		table.setEntityTableData(model == null ? null
				: ((DSx1PortListModel) model).getTableData());
	}

	/**
	 * Branch order sets precedence: an element that supports both MLE16E and PWE gets columnsTS
	 * and never the PweCid column, and a 65xx model is checked before PWE.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();

		// Set table data model and columns:
		if (this.model.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD)) {
			table.setColumns(columnsTS);
			// The timeslot renderer is set after the TS columns are installed, because its key
			// only exists in that set.
			table.setColumnRenderer(TIMESLOTS_COLUMN, new ToolTipRenderer());
		} else if (this.model.getMetaLightNE().getIProductSupport()
				.isModel65xx()) {
			table.setColumns(columnsML65xVT);
		} else if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {

			// The PWE branch edits the current columns in place instead of installing a new set:
			// slot 9 (ECID) becomes PweCid and slot 4 (FMT) becomes Format, so it expects the
			// ten-column default layout from the constructor.
			ColumnDescriptor[] pweColumn = { new ColumnDescriptor(PWEECID, 92) };

			ColumnDescriptor[] formatColumn = { new ColumnDescriptor(
					FORMAT_COLUMN, 55) };
			table.editColumnsWithIndex(pweColumn, new int[] { 9 });
			table.editColumnsWithIndex(formatColumn,
					new int[] { FORMAT_INDEX_COLUMN });

			// The ECID renderer is bound to the new PweCid key, and the CES link is relabelled for
			// PWE.
			table.setColumnRenderer(PWEECID, new ECIDRenderer());
			b_viewDSX1Ces.setText(GlobalResources
					.getLocalString("DSx1PortListView.ViewPWE"));
		} else {
			// The default layout keeps ECID_COLUMN, which receives the ECID renderer here.
			table.setColumnRenderer(ECID_COLUMN, new ECIDRenderer());
		}

		if (this.model.getMetaLightNE()
				.isSupported(SupportItem.SYS_STANDARD)) {
			// The model's system DSX1 type is used as the lookup key for its localized display
			// text.
			valueDsx1Type.setText(GlobalResources
					.getLocalString((((DSx1PortListModel) this.model)
							.getSystemDsx1Type())));
		}
		// After any column change the data is reloaded and the table refreshed, so the cells are
		// drawn with the current columns and renderers.
		DSx1PortListModel model = (DSx1PortListModel) this.model;
		table.setEntityTableData(model == null ? null : model.getTableData());
		table.refresh();

	}

	/**
	 * Builds the grid rows from top to bottom: row 0 the DSX1 type group, row 1 its config button,
	 * row 2 the table, row 3 the PM buttons, rows 4 and 5 the action and link panels.
	 */
	private void jbInit() throws Exception {

		JScrollPane jScrollPane1 = EntityTable
				.createScrollPaneForEntityTable();
		JPanel panelTable = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel p_buttons = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		// Right-aligned flow with a 2-pixel horizontal gap and no vertical gap.
		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT, 2, 0);

		JPanel p_links = new JPanel();

		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
		jPanelPMButtons.setLayout(flowLayout);

		this.panelDSX1Config.setLayout(new GridBagLayout());
		this.panelDSX1Config
				.setTitle(GlobalResources
						.getLocalString("DSx1PortListView.panel.ConfigDsx1Type"));

		this.panelDsx1ConfigButton.setLayout(new GridBagLayout());
		this.panelDsx1ConfigButton.setOpaque(false);

		this.setLayout(gridBagLayout1);

		p_buttons.setLayout(flowLayout2);
		// These button captions reuse the resource keys of the Ethernet port list.
		b_editConf.setText(GlobalResources
				.getLocalString("EthernetPortListView.Button.Config"));
		b_stat.setText(GlobalResources
				.getLocalString("EthernetPortListView.Button.Statistics"));
		p_buttons.setOpaque(false);

		panelTable.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		panelTable.setOpaque(false);

		panelTable.setLayout(borderLayout1);
		b_clearStat.setText(GlobalResources
				.getLocalString("EthernetPortListView.Button.ClearStatAll"));
		b_viewClock.setText(GlobalResources
				.getLocalString("DSx1PortListView.LinkButton.ViewClock"));

		b_viewDSX1Ces.setText(GlobalResources
				.getLocalString("DSx1PortListView.LinkButton.ViewDSX1CES"));
		b_viewSystem.setText(GlobalResources
				.getLocalString("DSx1PortListView.LinkButton.ViewSystem"));
		// Each action command names a config model class after the navigate:co: prefix.
		b_viewClock
				.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESClockModel");
		b_viewDSX1Ces
				.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESDsx1Model");
		b_viewSystem
				.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.SystemModel");

		this.labelDsx1Type.setText(GlobalResources
				.getLocalString("DSx1PortListView.label.Dsx1Type"));

		this.b_dsx1Config
				.setText(GlobalResources
						.getLocalString("DSx1PortListView.Button.DSX1Config"));

		p_links.setOpaque(false);

		p_buttons.add(b_viewSystem, null);
		p_buttons.add(b_viewClock, null);
		p_buttons.add(b_viewDSX1Ces, null);

		p_buttons.add(b_clearStat, null);
		p_buttons.add(b_stat, null);
		p_buttons.add(b_alarms, null);
		p_buttons.add(b_editConf, null);
		b_pminit.setText(GlobalResources
				.getLocalString("DSX1PortListView.Button.PMInit"));
		b_pminitall.setText(GlobalResources
				.getLocalString("DSX1PortListView.Button.PMInitAll"));
		b_pmview.setText(GlobalResources
				.getLocalString("DSX1PortListView.Button.PMView"));
		b_pmconf.setText(GlobalResources
				.getLocalString("DSX1PortListView.Button.PMConf"));
		bPmThreshold.setText(GlobalResources
				.getLocalString("PMThreshold.configure.button"));
		// Both buttons get a second caption for read-only permission.
		bPmThreshold.setReadOnlyPermissionText(GlobalResources
				.getLocalString("PMThreshold.View.button"));
		b_pmconf
				.setReadOnlyPermissionText(GlobalResources
						.getLocalString("MLPListView.Button.ViewPMConfig"));
		jPanelPMButtons.setOpaque(false);
		jPanelPMButtons.add(b_pminit, null);
		jPanelPMButtons.add(b_pminitall, null);
		jPanelPMButtons.add(b_pmview, null);
		jPanelPMButtons.add(b_pmconf, null);
		jPanelPMButtons.add(bPmThreshold, null);
		// Both buttons stay in the panel but are disabled and hidden, so they take no space.
		b_clearStat.setEnabled(false);
		b_stat.setEnabled(false);
		b_clearStat.setVisible(false);
		b_stat.setVisible(false);

		jScrollPane1.setViewportView(table);
		this.panelDsx1ConfigButton.add(b_dsx1Config, new GridBagConstraints(0,
				0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		this.panelDSX1Config.add(labelDsx1Type, new GridBagConstraints(0, 0, 1,
				1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		this.panelDSX1Config.add(valueDsx1Type, new GridBagConstraints(1, 0, 1,
				1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// A blank label in column 2 with weightx 1.0 takes the extra width, so the type label and
		// value stay on the left.
		this.panelDSX1Config.add(new JLabel("                           "),
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 0), 0, 0));

		this.add(this.panelDSX1Config, new GridBagConstraints(0, 0, 2, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.panelDsx1ConfigButton, new GridBagConstraints(0, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 9, 7, 3), 0, 0));
		// Only the table row and the button rows have a nonzero weighty, so extra height is shared
		// among them.
		this.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 9, 7, 3), 0, 0));
		// ---------------------------------------------------
		this.add(p_buttons, new GridBagConstraints(0, 4, 1, 2, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, -2), 0, 0));

		// p_links receives no children here and is placed as an empty panel.
		this.add(p_links, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,

		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(30, 4, 0, 0), 0, 0));
		// The PM buttons sit in row 3, right-aligned between the table and the action buttons.
		this.add(this.jPanelPMButtons, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, -2), 0, 0));

	}

	// ----------------------------------------------------------------------------
	// Version support
	public void setVersionSupport(MLSupport ver) {
		// This group is visible only if the system standard is supported:
		this.labelDsx1Type.setSupport(ver.getSysStandardSupport());
		// The support value is passed to each component, and visibility is tied to the value 3
		// alone: any other value hides the type label, value, group, config button panel and
		// system link.
		this.valueDsx1Type.setSupport(ver.getSysStandardSupport());
		this.panelDSX1Config.setSupport(ver.getSysStandardSupport());
		this.labelDsx1Type.setVisible(ver.getSysStandardSupport() == 3);
		this.valueDsx1Type.setVisible(ver.getSysStandardSupport() == 3);
		this.panelDSX1Config.setVisible(ver.getSysStandardSupport() == 3);
		this.panelDsx1ConfigButton.setVisible(ver.getSysStandardSupport() == 3);
		this.b_viewSystem.setSupport(ver.getSysStandardSupport());
		this.b_viewSystem.setVisible(ver.getSysStandardSupport() == 3);

		// If any of the three support values is 3, the DSX1 config button is hidden; nothing in
		// this method makes it visible again.
		if (ver.getCesV35OnlySupport() == 3
				|| ver.getCesDsx1OnlySupport() == 3 || ver.getMLESupport() == 3){	
			this.b_dsx1Config.setVisible(false);
		}

	}

	/**
	 * Reads the PM object of the first selected entity, cast to DSx1Port; returns null when
	 * nothing is selected.
	 */
	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		if (table.getSelectedEntities() != null
				&& table.getSelectedEntities().length > 0) {
			return ((DSx1Port) (table.getSelectedEntities()[0]))
					.getPerformanceMonitoring();
		}
		return null;
	}

	/**
	 * Does nothing when the selection is empty.
	 */
	@Override
	public void destroyPerformanceMonitoring() {
		if (table.getSelectedEntities() != null
				&& table.getSelectedEntities().length > 0) {
			((DSx1Port) (table.getSelectedEntities()[0]))
					.destroyPerformanceMonitoring();
		}

	}

	/**
	 * Same selection rule as destroyPerformanceMonitoring, applied to the threshold object.
	 */
	@Override
	public void destroyPerformanceMonitoringThreshold() {
		if (table.getSelectedEntities() != null
				&& table.getSelectedEntities().length > 0) {
			((DSx1Port) (table.getSelectedEntities()[0]))
					.destroyPerformanceMonitoringThreshold();
		}

	}

	/**
	 * Returns the first selected port's threshold object, or null when nothing is selected.
	 */
	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {

		if (table.getSelectedEntities() != null
				&& table.getSelectedEntities().length > 0) {
			return ((DSx1Port) (table.getSelectedEntities()[0]))
					.getPerformanceMonitoringThreshold();
		}
		return null;
	}

	/**
	 * Builds ECID text from the column value and the port at that row. For example, value 3 on an
	 * element without PWE shows "3 (DSX1-1-3)"; with PWE it shows "3 (" plus the port AID and ")",
	 * unless the port is clock-only, which shows the ClockOnly label.
	 */
	private class ECIDRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			// Get default rendering
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, rowIndex, vColIndex);
			// Handle selection
			if (isSelected) {
				// Setting the selection background on the table changes it for the whole table,
				// not only this cell.
				table.setSelectionBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources
						.getFontResource("ObjectArea.EntityTable.FONT"));

			} else {
				lbl.setBackground(Color.white);

			}
			setFont(UIResources
					.getFontResource("ObjectArea.EntityTable.FONT"));

			// The port is looked up by the row index the renderer receives, so the model must be a
			// DSx1PortListModel with data for every rendered row.
			DSx1Port dsx1Port = ((DSx1Port) ((DSx1PortListModel) model)
					.getTableData().getEntityAt(rowIndex));

			String id = "";

			if (value != null) {
				if (value instanceof Integer) {
					if (dsx1Port.getMetaLightNE().isSupported(
							SupportItem.PWE)) {

						if (dsx1Port.getClockOnly()!=null && dsx1Port.getClockOnly().equals(BoolYN.YES)) {

							if (dsx1Port.getClockOnly().equals(BoolYN.YES))
								id = GlobalResources
										.getLocalString("DSx1PortListView.label.ClockOnly");
							else
								id = GlobalResources
										.getLocalString("DSx1PortListView.label.ClockAndData");

						} else {
							id = ((Integer) value).intValue() + " ("
									+ dsx1Port.getAid() + ")";
						}

					} else {
						id = ((Integer) value).intValue() + " "
								+ "(DSX1-1-" + ((Integer) value).intValue()
								+ ")";
					}
					this.setText(id);
					this.setToolTipText(id);

				}
			} else {
								
				// With no ECID value the text comes from the clock-only flag: YES gives the
				// ClockOnly label, any other value the ClockAndData label, and a null flag an
				// empty string.
				if (dsx1Port.getClockOnly() !=null ){

					if (dsx1Port.getClockOnly().equals(BoolYN.YES))
						id = GlobalResources
								.getLocalString("DSx1PortListView.label.ClockOnly");
					else
						id = GlobalResources
								.getLocalString("DSx1PortListView.label.ClockAndData");
					this.setText(id);
					this.setToolTipText(id);
				} else {
					
					this.setText(id);
				}

			}
			return this;
		}
	}

	// Status renderer
	private class StatusRenderer extends DefaultTableCellRenderer {
		/**
		 * Secondary states are shown by their localized text, strings as they are, and null as
		 * empty; a non-null value of any other type sets no text here.
		 */
		public void setValue(Object ent) {
			if (ent != null) {
				if (ent instanceof DSX1SecondaryState) {
					this.setText(GlobalResources.getLocalString(ent));
					this.setToolTipText(GlobalResources.getLocalString(ent));
				} else if (ent instanceof String) {
					this.setText(ent.toString());
					this.setToolTipText(ent.toString());
				}
			} else {
				this.setText("");
				this.setToolTipText("");
			}
		}
	}

	// Channels renderer
	private class ChannelsRenderer extends DefaultTableCellRenderer {
		/**
		 * Picks channel text in this order: a clock-only port shows None; an unframed system type
		 * (E1UNF or T1UNF) shows blank; a full range shows the All label; anything else shows the
		 * raw value.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {
			// Get default rendering
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, rowIndex, vColIndex);
			// Handle selection
			if (isSelected) {
				table.setSelectionBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources
						.getFontResource("ObjectArea.EntityTable.FONT"));

			} else {
				lbl.setBackground(Color.white);

			}
			setFont(UIResources
					.getFontResource("ObjectArea.EntityTable.FONT"));

			if (value != null) {
				// The port's clock-only flag is checked first, so a clock-only port shows None
				// whatever the system type.
				if (((DSx1Port) ((DSx1PortListModel) model).getTableData()
						.getEntityAt(rowIndex)).getClockOnly() != null
						&& ((DSx1Port) ((DSx1PortListModel) model)
								.getTableData().getEntityAt(rowIndex))
								.getClockOnly().booleanValue()) {
					this.setText(GlobalResources
							.getLocalString("DSX1View.None"));
					this.setToolTipText(GlobalResources
							.getLocalString("DSX1View.None"));
				} else {
					// For example, with system type T1F the value "1-24" shows All, and with E1F
					// and a minimum channel of 1 the value "1-31" shows All; "1-12" shows as it
					// is.
					if ((((DSx1PortListModel) model).getSystemDsx1Type() != null)
							&& (((DSx1PortListModel) model).getSystemDsx1Type()
									.equals(DSX1TYPE.E1UNF) || ((DSx1PortListModel) model)
									.getSystemDsx1Type().equals(DSX1TYPE.T1UNF))) {
						this.setText("");
						this.setToolTipText("");
					} else if (((DSx1PortListModel) model).getSystemDsx1Type() != null
							&& ((((DSx1PortListModel) model).getSystemDsx1Type()
									.equals(DSX1TYPE.T1F) && value.toString()
									.equals("1-24"))
									|| (((DSx1PortListModel) model)
									.getSystemDsx1Type().equals(DSX1TYPE.E1F)
									&& value.toString().equals(
											((DSx1PortListModel) model)
													.getE1FMinChannel() + "-31")))) {
						this.setText(GlobalResources
								.getLocalString("DSX1PortListView.Channels.All"));
					} else {
						this.setText(value.toString());
						this.setToolTipText(value.toString());
					}

				}

			} else
				this.setText("");
			return this;
		}
	}

	/**
	 * The selected port's PM and threshold objects are destroyed while the table data is still
	 * set, since both methods read the selection; the table data is cleared last.
	 */
	@Override
	public void destroy() {

		this.destroyPerformanceMonitoring();
		this.destroyPerformanceMonitoringThreshold();

		super.destroy();

		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewDSX1Ces.setEnabledOnReadOnly(true);
		b_viewSystem.setEnabledOnReadOnly(true);
		b_alarms.setEntityTable(table);
		// PM init-all is the only PM button not enabled in read-only mode; view, configuration and
		// threshold stay usable.
		b_pminitall.setEnabledOnReadOnly(false);
		b_pmconf.setEnabledOnReadOnly(true);
		b_pmconf.setEntityTable(table);
		b_pminit.setEntityTable(table);
		b_pmview.setEntityTable(table);
		b_pmview.setEnabledOnReadOnly(true);
		bPmThreshold.setEntityTable(table);
		bPmThreshold.setEnabledOnReadOnly(true);
		b_pmconf.setEnableCriterion(0);
		b_pminit.setEnableCriterion(0);
		b_pmview.setEnableCriterion(0);
		bPmThreshold.setEnableCriterion(0);
		b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
		b_stat.setArgs("ETH");
		// Edit opens the multi-entity dialog with the DSx1 dialog class name as its argument, the
		// same setup updateButtons restores.
		b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_editConf.setArgs(DSx1DialogContent.class.getName());
		b_editConf.setTl1Commands(DSx1DialogContent.getTl1Command());
		b_pmview.setDialogToInvoke(PMViewDialogContent.class);
		b_pmconf.setDialogToInvoke(PMConfigDialogContent.class);
		b_pmconf.setTl1Commands(PMConfigDialogContent.getTl1Command());
		b_pminit.setDialogToInvoke(PMInitDialogContent.class);
		b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
		b_pminitall.setDialogToInvoke(PMInitDialogContent.class);
		// Init-all shares the PM init dialog and TL1 commands; only the INITALL argument tells the
		// two apart.
		b_pminitall.setArgs("INITALL");
		b_pminitall.setTl1Commands(PMInitDialogContent.getTl1Command());
		this.b_dsx1Config
				.setDialogToInvoke(DSx1TypeSystemConfigDialogContent.class);
		this.b_dsx1Config.setTl1Commands(DSx1TypeSystemConfigDialogContent
				.getTl1Command());
		// The threshold button opens the multi-entity dialog with the threshold view class name as
		// its argument and uses the PM configuration TL1 commands.
		bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		bPmThreshold.setTl1Commands(PMConfigDialogContent.getTl1Command());
		bPmThreshold
				.setArgs(PMViewThresholdDialogContent.class.getName());
	}

	// Tooltip renderer for the timeslot column
	private class ToolTipRenderer extends DefaultTableCellRenderer {
		/**
		 * Shows the full value as both text and tooltip, and empty text for null.
		 */
		public void setValue(Object value) {

			if (value != null) {

				this.setText(value.toString());
				this.setToolTipText(value.toString());
			} else {
				this.setText("");
				this.setToolTipText("");
			}

		}
	}

}
