/*
 * Shows a configuration screen that lists DSx1 ports in a single-selection EntityTable, with
 * action and performance-monitoring buttons and a panel for the system-wide DSX1 type. The
 * constructor installs the columns and cell renderers and lays out the widgets through jbInit.
 * setModelObject and refreshFromModel load the table rows from a DSx1PortListModel.
 * initButtonsActions binds the buttons to the table and to the dialogs they open. The inner
 * renderers look up each row's DSx1Port in the model's table data by row index, so they rely on
 * the model field being set while the table paints.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.DSx1DialogContent;
import com.belreNex.pcgui.view.dialog.DSx1TypeSystemConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.belreNex.version.MLSupport;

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

	public class DSx1PortListView
		extends ConfigView
		implements IMultiView, PerformanceMonitoredView ,PerformanceMonitoredThresholdView {
		private static final String SUFFIX = "...";
		private static final String TABLE_NAME = "DSx1PortListTable";
		/**
		 * Each column key is TABLE_NAME plus a suffix; the EntityTable uses the key to name its
		 * column, and the renderer calls below refer to columns by the same key.
		 */
		private final static String AID_COLUMN = TABLE_NAME + ".Aid";
		private final static String STATE_COLUMN = TABLE_NAME + ".Enabled";
		private final static String STATUS_COLUMN = TABLE_NAME + ".Status";
		private final static String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
		private final static String FMT_COLUMN = TABLE_NAME + ".FMT";
		private static final String FORMAT_COLUMN = TABLE_NAME + ".Format";
		private final static String CHANNELS_COLUMN =
				TABLE_NAME + ".ChannelsAsString";
		private final static String LINECODE_COLUMN = TABLE_NAME + ".LineCode";
		private final static String LINEMODE_COLUMN = TABLE_NAME + ".LineMode";
		private final static String LBO_COLUMN = TABLE_NAME + ".LBO";
		private final static String ECID_COLUMN = TABLE_NAME + ".ECID";
		/**
		 * This is the column key for the ECID column used when the element supports PWE; the
		 * literal equals TABLE_NAME + ".PweCid".
		 */
		private final static String PWEECID = "DSx1PortListTable.PweCid";

		/**
		 * This index and PWE_ECID_INDEX_COLUMN are positions in the columns array. Index 4 holds
		 * FMT_COLUMN and index 9 holds ECID_COLUMN, so reordering that array changes which columns
		 * refreshFromModel replaces.
		 */
		private static final int FORMAT_INDEX_COLUMN = 4;
		private static final int PWE_ECID_INDEX_COLUMN = 9;
		private static final int CHANNELS_PWE_INDEX_COLUMN = 5;
		/**
		 * Each descriptor takes the column key and the width passed to the EntityTable. The array
		 * order is the column order shown on screen.
		 */
		private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 47),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 71),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 47),
		new EntityTable.ColumnDescriptor(FMT_COLUMN, 55),
		new EntityTable.ColumnDescriptor(CHANNELS_COLUMN, 61),
		new EntityTable.ColumnDescriptor(LINECODE_COLUMN, 65),
		new EntityTable.ColumnDescriptor(LINEMODE_COLUMN, 67),
		new EntityTable.ColumnDescriptor(LBO_COLUMN, 40),
		new EntityTable.ColumnDescriptor(ECID_COLUMN, 92)
		};
		/**
		 * The buttons bound to this table in initButtonsActions take their enabled state from its
		 * selection.
		 */
		private final  EntityTable table = new EntityTable();
		private final DynamicButton b_editConf = new DynamicButton();
		private final DynamicButton b_stat = new DynamicButton();
		private final DynamicButton b_clearStat = new DynamicButton();
		private final AlarmProvisioningButton b_alarms =
				new AlarmProvisioningButton();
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
		// System
		final GroupPanel panelDSX1Config = new GroupPanel();
		private final FieldLabel labelDsx1Type = new FieldLabel();
		private final ValueLabel valueDsx1Type = new ValueLabel();
		private final DynamicButton b_dsx1Config = new DynamicButton();
		private final JPanel panelDsx1ConfigButton = new JPanel();
		// end system

		public DSx1PortListView() {
			super(ConfigViewTypeSpecifier.DSX1PORTS);
			// The tree label and title formats are read from localized resource patterns once, at
			// construction.
			treeLabelFormat =
					new MessageFormat(GlobalResources.getLocalString("DSx1PortListView.TreeLabelFormat"));
			titleFormat =
					new MessageFormat(GlobalResources.getLocalString("DSx1PortListView.TitleFormat"));
			// Renderers are attached by column key after setColumns, so each key named here must
			// already exist as a column.
			table.setColumns(columns);
			table.setColumnRenderer(ALARMS_COLUMN,
						EntityTable.alarmStatusRenderer);
			table.setColumnRenderer(STATE_COLUMN,
						EntityTable.primaryStateRenderer);
			table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
			table.setColumnRenderer(CHANNELS_COLUMN, new ChannelsRenderer());
			table.getTableHeader().setResizingAllowed(true);
			// With single selection, getSelectedPort and the PM getters only ever see at most one
			// entity.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// A layout failure is printed and construction continues, so the view can exist with
			// only part of its layout built.
			try {
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On every selection change, the listener re-asserts that the configuration button may
			// stay enabled for disabled entities, then schedules the button refresh.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent listSelectionEvent) {
					b_editConf.setEnabledWhenEntityDisabled(true);
					updateButtons();
				}
			});
		}

		private void updateButtons() {
			// The refresh is deferred onto the Swing event thread with invokeLater, so it reads
			// the selection after the current event has finished. An empty selection disables the
			// configuration button.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (table.getSelectedEntities().length > 0) {
						if (getModel() != null &&
						    model.isEditable()) {
						}
					}
					else {
						b_editConf.setEnabled(false);
					}
				}
			});
		}

		/**
		 * Returns the selected entity cast to DSx1Port only when exactly one row is selected;
		 * otherwise it returns null.
		 */
		public DSx1Port getSelectedPort() {
			IAgentEntity[] entities = table.getSelectedEntities();
			if (entities.length == 1)
				return (DSx1Port)entities[0];
			else
				return null;
		}

		/**
		 * Yields the AID of the selected port for tree navigation, or null when nothing is
		 * selected.
		 */
		public Object getSelectedTreeNode() {
			if (getSelectedPort() == null) {
				if (table.getSelectedEntities().length > 0) {
					return ((EthernetPort)table.getSelectedEntities()[0]).getAid();
				}
				return null;
			}
			return getSelectedPort().getAid();
		}

		public void setModelObject(ConfigScreenModel model) {
			super.setModelObject(model);
			// A null model clears the table. Any other model must be a DSx1PortListModel, because
			// it is cast to get the rows.
			table.setEntityTableData(model == null ? null :
					                 ((DSx1PortListModel)model).getTableData());
		}


		/**
		 * Expects a model to be set, since the network element's support flags are read from it
		 * before any null check.
		 */
		public void refreshFromModel() {
			super.refreshFromModel();
			// When PWE is supported, two columns are swapped in place. Index 9 (ECID) becomes the
			// PweCid column and index 4 (FMT) becomes the Format column. Each replacement keeps
			// the width of the column it replaces, 92 and 55.
			if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
				EntityTable.ColumnDescriptor[] pweColumn =
					new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(PWEECID,
							92)};
				EntityTable.ColumnDescriptor[] FormatColumn =
					new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(FORMAT_COLUMN,
							55)};
				table.editColumnsWithIndex(pweColumn,
										   new int[]{PWE_ECID_INDEX_COLUMN});
				table.editColumnsWithIndex(FormatColumn,
										   new int[]{FORMAT_INDEX_COLUMN});
				// The ECID renderer is attached to whichever ECID column is present, PweCid under
				// PWE and ECID otherwise.
				table.setColumnRenderer(PWEECID, new ECIDRenderer());
				b_viewDSX1Ces.setText(GlobalResources.getLocalString("DSx1PortListView.ViewPWE"));
			} else {
				table.setColumnRenderer(ECID_COLUMN, new ECIDRenderer());
			}
			// System
			if (model.getMetaLightNE().isSupported(SupportItem.SYS_STANDARD)) {
				// The system DSX1 type returned by the model is passed through localization before
				// being shown. It is only updated when the element supports the system standard.
				valueDsx1Type.setText(GlobalResources.getLocalString(((DSx1PortListModel)model).getSystemDsx1Type()));
			}
			// end system
			DSx1PortListModel model = (DSx1PortListModel)this.model;
			table.setEntityTableData(model == null ? null :
					model.getTableData());
			// The rows are reloaded after the column edits so the new columns are filled from the
			// current data.
			table.refresh();
		}

		/**
		 * Builds the widget tree with a GridBagLayout on this view. Row 0 holds the DSX1-type
		 * panel across two columns, and row 1 holds its configure button. Row 2 holds the table,
		 * which takes all extra vertical weight. Row 3 holds the PM buttons, and rows 4 and 5 hold
		 * the action buttons and the links panel.
		 */
		private void jbInit() throws Exception {
			JScrollPane jScrollPane1 =
					EntityTable.createScrollPaneForEntityTable();
			JPanel panelTable = new JPanel();
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			JPanel p_buttons = new JPanel();
			BorderLayout borderLayout1 = new BorderLayout();
			FlowLayout flowLayout2 =
					new FlowLayout(FlowLayout.RIGHT, 2, 0);
			JPanel p_links = new JPanel();
			FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
			jPanelPMButtons.setLayout(flowLayout);
			panelDSX1Config.setLayout(new GridBagLayout());
			panelDSX1Config.setTitle(GlobalResources.getLocalString("DSx1PortListView.panel.ConfigDsx1Type"));
			panelDsx1ConfigButton.setLayout(new GridBagLayout());
			panelDsx1ConfigButton.setOpaque(false);
			this.setLayout(gridBagLayout1);
			p_buttons.setLayout(flowLayout2);
			b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
			b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
			p_buttons.setOpaque(false);
			panelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
			panelTable.setOpaque(false);
			panelTable.setLayout(borderLayout1);
			b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
			b_viewClock.setText(GlobalResources.getLocalString("DSx1PortListView.LinkButton.ViewClock"));
			b_viewDSX1Ces.setText(GlobalResources.getLocalString("DSx1PortListView.LinkButton.ViewDSX1CES"));
			b_viewSystem.setText(GlobalResources.getLocalString("DSx1PortListView.LinkButton.ViewSystem"));
			// Each link button carries an action command naming a configuration model class;
			// pressing the button navigates to the screen for that model.
			b_viewClock.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.CESClockModel");
			b_viewDSX1Ces.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.CESDsx1Model");
			b_viewSystem.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.SystemModel");
			labelDsx1Type.setText(GlobalResources.getLocalString("DSx1PortListView.label.Dsx1Type"));
			b_dsx1Config.setText(GlobalResources.getLocalString("DSx1PortListView.Button.DSX1Config"));
			p_links.setOpaque(false);
			p_buttons.add(b_viewSystem, null);
			p_buttons.add(b_viewClock, null);
			p_buttons.add(b_viewDSX1Ces, null);
			p_buttons.add(b_clearStat, null);
			p_buttons.add(b_stat, null);
			p_buttons.add(b_alarms, null);
			p_buttons.add(b_editConf, null);
			// The PM button labels use keys beginning with "DSX1" in capitals, unlike the "DSx1"
			// keys above; resource keys must match exactly.
			b_pminit.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMInit"));
			b_pminitall.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMInitAll"));
			b_pmview.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMView"));
			b_pmconf.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMConf"));
			bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
			// The read-only text replaces the button label when the user has only view permission.
			bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
			b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPListView.Button.ViewPMConfig"));
			jPanelPMButtons.setOpaque(false);
			jPanelPMButtons.add(b_pminit, null);
			jPanelPMButtons.add(b_pminitall, null);
			jPanelPMButtons.add(b_pmview, null);
			jPanelPMButtons.add(b_pmconf, null);
			jPanelPMButtons.add(bPmThreshold, null);
			// The statistics and clear-statistics buttons are placed in the panel but stay
			// disabled and hidden on this screen.
			b_clearStat.setEnabled(false);
			b_stat.setEnabled(false);
			b_clearStat.setVisible(false);
			b_stat.setVisible(false);
			jScrollPane1.setViewportView(table);
			panelDsx1ConfigButton.add(b_dsx1Config,
						  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(5, 5, 0, 5), 0, 0));
			panelDSX1Config.add(labelDsx1Type,
					    new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 10, 0, 0), 0, 0));
			panelDSX1Config.add(valueDsx1Type,
					    new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 0, 0), 0, 0));
			// This blank label sits in grid column 2 and has the only horizontal weight (1.0), so
			// it takes up the spare width and keeps the type label and value pinned to the left.
			panelDSX1Config.add(new JLabel("                           "),
					    new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 0, 0), 0, 0));
			this.add(panelDSX1Config,
						   new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
			0, 0));
			this.add(panelDsx1ConfigButton,
						   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			, GridBagConstraints.NORTHEAST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 9, 7, 3), 0,
			0));
			this.add(jScrollPane1,
						   new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
			, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
			// The action-button panel spans grid rows 4 and 5, so it shares row 5 with the links
			// panel added next.
			this.add(p_buttons,
						   new GridBagConstraints(0, 4, 1, 2, 1.0, 1.0
			, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, -2), 0, 0));
			this.add(p_links,
						   new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
			, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(30, 4, 0, 0), 0, 0));
			this.add(jPanelPMButtons,
						   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(5, 0, 0, -2), 0, 0));
		}

		/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.belreNex.pcgui.view.ConfigView#setVersionSupport(com.belreNex.version
	 * .MLSupport)
	 */
		public void setVersionSupport(MLSupport ver) {
			//system
			labelDsx1Type.setSupport(ver.getSysStandardSupport());
			valueDsx1Type.setSupport(ver.getSysStandardSupport());
			panelDSX1Config.setSupport(ver.getSysStandardSupport());
			// The label, value, panel, configure button and system link are each visible only when
			// getSysStandardSupport() returns exactly 3. Any other level hides the whole group
			// while still passing the level to the widgets through setSupport.
			labelDsx1Type.setVisible(ver.getSysStandardSupport() ==
						 3);
			valueDsx1Type.setVisible(ver.getSysStandardSupport() ==
						 3);
			panelDSX1Config.setVisible(ver.getSysStandardSupport() ==
						   3);
			panelDsx1ConfigButton.setVisible(ver.getSysStandardSupport() ==
							 3);
			b_viewSystem.setSupport(ver.getSysStandardSupport());
			b_viewSystem.setVisible(ver.getSysStandardSupport() ==
						3);
		}

		@Override
		public PerformanceMonitoring getPerformanceMonitoring() {
			// Requires a selection, because it reads the first selected entity directly.
			return ((DSx1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
		}

    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
      // Unlike getPerformanceMonitoring, this returns null when nothing is selected.
      if (table.getSelectedEntities() != null && table.getSelectedEntities().length > 0) {
        return ((DSx1Port)table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
      }
      return null;
    }

    /**
     * Renders the ECID column. The row's DSx1Port is looked up in the model's table data by row
     * index, and the cell text is derived from the value together with that port's clock-only
     * flag.
     */
    private class ECIDRenderer
		extends DefaultTableCellRenderer {
		public ECIDRenderer() {}

		public Component getTableCellRendererComponent(JTable table,
																									  Object value,
																									  boolean isSelected,
																									  boolean hasFocus,
																									  int rowIndex,
																									  int vColIndex) {
			JLabel lbl =
					(JLabel)super.getTableCellRendererComponent(table, value,
													isSelected,
													hasFocus, rowIndex,
													vColIndex);
			// A selected cell sets the table's selection colour and the cell background to the
			// same resource colour; an unselected cell gets a white background.
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			DSx1Port dsx1Port =
					(DSx1Port)((DSx1PortListModel)model).getTableData().getEntityAt(rowIndex);
		    String id = "";
			if (value != null) {
				// An Integer ECID is shown with an AID in brackets. Without PWE the AID is built
				// from the value itself, so 3 renders as "3 (DSX1-1-3)". With PWE the port's own
				// AID is used, unless the port is clock-only (YES), which shows the localized
				// clock-only label instead. A non-null value of any other type keeps the text set
				// by the superclass.
				if (value instanceof Integer) {
					if (dsx1Port.getMetaLightNE().isSupported(SupportItem.PWE))
						if (dsx1Port.getClockOnly() != null &&
						    dsx1Port.getClockOnly().equals(BoolYN.YES)) {
							if (dsx1Port.getClockOnly().equals(BoolYN.YES))
								id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
							else
								id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
						} else
							id = value + " (" + dsx1Port.getAid() + ")";
					else
						id = value + " (DSX1-1-" + value + ")";
					this.setText(id);
					this.setToolTipText(id);
				}

			} else {
				// With no ECID value, a clock-only flag of YES shows the clock-only label and NO
				// shows the clock-and-data label. An unset flag leaves the cell empty.
				if (dsx1Port.getClockOnly() != null) {
					if (dsx1Port.getClockOnly().equals(BoolYN.YES))
						id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
					else
						id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
					this.setText(id);
					this.setToolTipText(id);
				} else {
					this.setText(id);
				}
			}
			return (this);
		}
	}

		/**
		 * Formats the status column. A DSX1SecondaryState is shown through localization, a String
		 * is shown as it is, and null shows an empty cell. Tooltips follow the text in each of
		 * these cases.
		 */
		private class StatusRenderer
		extends DefaultTableCellRenderer {
		public StatusRenderer() {
		}

		public void setValue(Object ent) {
			if (ent != null) {
				if (ent instanceof DSX1SecondaryState) {
					setText(GlobalResources.getLocalString(ent));
					setToolTipText(GlobalResources.getLocalString(ent));
				} else {
					if (ent instanceof String) {
						setText(ent.toString());
						setToolTipText(ent.toString());
					}
				}
			} else {
				setText("");
				setToolTipText("");
			}
		}
	}

		/**
		 * Formats the channels column, choosing text from the port's clock-only flag and the
		 * system DSX1 type held by the model.
		 */
		private class ChannelsRenderer
		extends DefaultTableCellRenderer {
		public ChannelsRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
																									  Object value,
																									  boolean isSelected,
																									  boolean hasFocus,
																									  int rowIndex,
																									  int vColIndex) {
			JLabel lbl =
					(JLabel)super.getTableCellRendererComponent(table, value,
													isSelected,
													hasFocus, rowIndex,
													vColIndex);
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			if (value != null) {
				// A port whose clock-only flag is set carries no channels, so the cell shows the
				// localized "None" text whatever the value is.
				if (((DSx1Port)((DSx1PortListModel)model).getTableData().getEntityAt(rowIndex)).getClockOnly() !=
				    null && ((DSx1Port)((DSx1PortListModel)model).getTableData().getEntityAt(rowIndex)).getClockOnly().booleanValue()) {
					setText(GlobalResources.getLocalString("DSX1View.None"));
					setToolTipText(GlobalResources.getLocalString("DSX1View.None"));
				} else {
					// An unframed system type, E1UNF or T1UNF, leaves the cell blank.
					if ((((DSx1PortListModel)model).getSystemDsx1Type() !=
					     null) &&
					((((DSx1PortListModel)model).getSystemDsx1Type().equals(DSX1TYPE.E1UNF)) ||
					 ((DSx1PortListModel)model).getSystemDsx1Type().equals(DSX1TYPE.T1UNF))) {
						this.setText("");
						this.setToolTipText("");
					} else {
						// all channels of a framed T1 (1-24) or E1 (1-31) are shown as "All"
						if (((DSx1PortListModel)model).getSystemDsx1Type() !=
						     null && 
						((((DSx1PortListModel)model).getSystemDsx1Type().equals(DSX1TYPE.T1F) && 
						value.toString().trim().matches("1(-|&&)24")) 
						|| (((DSx1PortListModel)model).getSystemDsx1Type().equals(DSX1TYPE.E1F) && 
						value.toString().trim().matches("1(-|&&)31")))) {
							setText(GlobalResources.getLocalString("DSX1PortListView.Channels.All"));
									
						}
						else {
							this.setText(value.toString());
							this.setToolTipText(value.toString());
							
						}
					}
				}
			} else {
				this.setText("");
			}
			return (this);
		}
	}

		/**
		 * The superclass cleanup runs first, then the table's data reference is dropped.
		 */
		public void destroy() {
			super.destroy();
			table.setEntityTableData(null);
		}

    /**
     * Binds buttons to the table so their enabled state follows the selection. Configuration needs
     * at least one row selected, and the PM config, init, view and threshold buttons need exactly
     * one. The init-all button is not bound to the table, so it does not depend on the selection.
     */
    public void initButtonsActions() {
      b_editConf.setEntityTable(table);
      b_editConf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
      b_editConf.setEnabledWhenEntityDisabled(true);
      // view CES clock button
      b_viewClock.setEnabledOnReadOnly(true);
      b_viewDSX1Ces.setEnabledOnReadOnly(true);
      b_viewSystem.setEnabledOnReadOnly(true);
      b_alarms.setEntityTable(table);
      // PM BUTTONS:
      b_pminitall.setEnabledOnReadOnly(false);
      b_pmconf.setEnabledOnReadOnly(true);
      b_pmconf.setEntityTable(table);
      b_pminit.setEntityTable(table);
      b_pmview.setEntityTable(table);
      b_pmview.setEnabledOnReadOnly(true);
      bPmThreshold.setEntityTable(table);
      bPmThreshold.setEnabledOnReadOnly(true);
      b_pmconf.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      b_pminit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      b_pmview.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      bPmThreshold.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
      // END OF PM BUTTONS
      b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
      b_stat.setArgs("ETH");
      // The configuration and threshold buttons both open the generic multiple-entity dialog and
      // pass the class name of the real content dialog as the argument. The TL1 commands attached
      // to each button come from the dialog class it uses.
      b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      b_editConf.setArgs(DSx1DialogContent.class.getName());
      b_editConf.setTl1Commands(DSx1DialogContent.getTl1Command());
      // PM ---
      b_pmview.setDialogToInvoke(PMViewDialogContent.class);
      b_pmconf.setDialogToInvoke(PMConfigDialogContent.class);
      b_pmconf.setTl1Commands(PMConfigDialogContent.getTl1Command());
      b_pminit.setDialogToInvoke(PMInitDialogContent.class);
      b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
      // Init-all reuses the single-port PM init dialog, and the "INITALL" argument selects the
      // all-ports behaviour.
      b_pminitall.setDialogToInvoke(PMInitDialogContent.class);
      b_pminitall.setArgs("INITALL");
      b_pminitall.setTl1Commands(PMInitDialogContent.getTl1Command());
      b_dsx1Config.setDialogToInvoke(DSx1TypeSystemConfigDialogContent.class);
      b_dsx1Config.setTl1Commands(DSx1TypeSystemConfigDialogContent.getTl1Command());
      // PM --END
      bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      bPmThreshold.setTl1Commands(PMConfigDialogContent.getTl1Command());
      bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
    }
	}
