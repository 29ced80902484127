/*
 * Shows the environmental alarm screen as two stacked titled panels: a scrollable configuration
 * table with a button under it, and an alarm table beneath that fills the remaining height. The
 * constructor configures both tables, lays them out through jbInit, then installs the column
 * renderers. setModelObject feeds both tables from an EnvironmentalAlarmsModel and adds the NC
 * column only when the model supports it. Passing a null model, or calling destroy, clears the
 * data of both tables.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityAlarmsTable;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EnvironmentalAlarmsModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.EnvironmentalAlarmsDialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class EnvironmentalAlarmsView extends ConfigView {
	private static final String TABLE_NAME = "EnvironmentalAlarmsTable";

	/**
	 * Column keys are prefixed with the table name, so each one doubles as the localization key
	 * for its header and as the lookup name for setColumnRenderer.
	 */
	private final static String AID_COL = TABLE_NAME + ".Aid";
	private final static String STATE_COL = TABLE_NAME + ".Assigned";
	private final static String ALMTYPE_COL = TABLE_NAME + ".AlarmType";
	private final static String SEVERITY_COL = TABLE_NAME + ".NotificationCode";
	private final static String DESC_COL = TABLE_NAME + ".Description";
	private final static String NC_COL = TABLE_NAME + ".Nc";

	/**
	 * Base column set of five columns, each 62 wide; NC_COL is not listed here because
	 * setModelObject appends it only for models that support it.
	 */
	private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(AID_COL, 62), new EntityTable.ColumnDescriptor(STATE_COL, 62),
			new EntityTable.ColumnDescriptor(ALMTYPE_COL, 62), new EntityTable.ColumnDescriptor(SEVERITY_COL, 62),
			new EntityTable.ColumnDescriptor(DESC_COL, 62) };

	private final EntityTable table = new EntityTable();
	/**
	 * Lists alarms for the shown model; it is not wrapped in a scroll pane, so jbInit adds its
	 * header by hand.
	 */
	private final EntityAlarmsTable alm_table;

	final DynamicButton b_config = new DynamicButton();

	public EnvironmentalAlarmsView() {
		super(ConfigViewTypeSpecifier.ENVALAMRMS);

		this.alm_table = new EntityAlarmsTable(1);

		titleFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleFormat"));
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));

		table.setColumns(columns);

		// The direction, location and service columns are dropped from the alarm table by looking
		// each one up by its column name.
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.DIRECTION_COLUMN.getName()));
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.LOCATION_COLUMN.getName()));
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.SERVICE_COLUMN.getName()));

		//////////////// Config Table

		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		// Render cells without the focus border
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			}
		});
		table.setColumnRenderer(SEVERITY_COL, EntityAlarmsTable.notificationCodeCellRenderer);

		//////////////// Alarms Table

		alm_table.setRowSelectionAllowed(false);
		alm_table.setCellSelectionEnabled(false);
		alm_table.setColumnSelectionAllowed(false);

		// A failure while building the layout is only printed, and construction goes on to install
		// the renderers below.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The Assigned column holds Boolean values: true is shown as the localized "Assigned"
		// text, false as "Unassigned", and null as an empty cell. Any other value type would fail
		// the cast.
		table.setColumnRenderer(STATE_COL, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else
					setText(
							((Boolean) value).booleanValue()
									? GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Assigned")
									: GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Unassigned"));
			}
		});

		// The NC column holds BoolYN values, shown as the localized On or Off text, with null
		// shown as an empty cell.
		table.setColumnRenderer(NC_COL, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else
					setText(((BoolYN) value).booleanValue()
							? GlobalResources.getLocalString("SystemConfigDialogContent.On")
							: GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}
		});
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		if (model != null) {
			// The base columns are applied before the optional NC column is appended, so that NC
			// always comes after the five base columns.
			table.setColumns(columns);
			table.setEntityTableData(model == null ? null : ((EnvironmentalAlarmsModel) model).getEntityTableData());
			// The alarm table takes the model itself as its container, not a table data object as
			// the config table does.
			alm_table.setContainer((EnvironmentalAlarmsModel) model);
			// If the model supports ENV_ALARM_NC, an NC column 100 wide is appended after the base
			// columns.
			if (model.isSupported(SupportItem.ENV_ALARM_NC))
				table.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(NC_COL, 100) });
		} else {
			// A null model clears both tables so that no data from the previous model stays on
			// screen.
			table.setEntityTableData(null);
			alm_table.setContainer(null);
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_config = new GroupPanel();
		GroupPanel p_alarms = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		JPanel p_table = new JPanel();
		JPanel p_almtable = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		BorderLayout borderLayout2 = new BorderLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		setLayout(gridBagLayout1);
		p_config.setLayout(gridBagLayout2);
		p_config.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Configuration"));
		p_alarms.setLayout(gridBagLayout3);
		p_alarms.setMaximumSize(new Dimension(2147483647, 2147483647));
		p_alarms.setMinimumSize(new Dimension(146, 999));
		p_alarms.setPreferredSize(new Dimension(590, 999));
		p_alarms.setRequestFocusEnabled(true);
		p_alarms.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Alarms"));
		p_table.setOpaque(false);
		p_table.setLayout(borderLayout2);
		p_almtable.setLayout(borderLayout1);
		p_almtable.setOpaque(false);
		b_config.setText(GlobalResources.getLocalString("EnvironmentalAlarmsView.Button.Config"));
		p_table.setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		p_almtable.setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 150));
		jScrollPane1.setMinimumSize(new Dimension(452, 150));

		// Row 0 has weighty 0 and fills only horizontally, so the configuration panel keeps its
		// preferred height. Row 1 below has weighty 1.0 and fill BOTH, so the alarms panel takes
		// all extra vertical space.
		this.add(p_config,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_alarms,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						new Insets(9, 0, 0, 0), 0, 0));
		p_config.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// The button sits under the scroll pane in a second row, anchored to the top right, and
		// keeps its natural size.
		p_config.add(b_config, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		p_alarms.add(p_almtable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// Setting the preferred, minimum and maximum sizes to the same value pins the alarm table
		// to a single fixed size inside its BorderLayout panel.
		alm_table.setPreferredSize(new Dimension(999, 999));
		alm_table.setMinimumSize(new Dimension(999, 999));
		alm_table.setMaximumSize(new Dimension(999, 999));
		p_almtable.add(alm_table, BorderLayout.CENTER);
		// Because the alarm table is not inside a JScrollPane, its header is not shown
		// automatically, so it is placed in the panel's NORTH slot by hand.
		p_almtable.add(alm_table.getTableHeader(), BorderLayout.NORTH);
		jScrollPane1.setViewportView(table);
	}

	@Override
	public void initButtonsActions() {
		// The button is told which dialog to open and which TL1 commands go with it. This is done
		// here, not in the constructor, so it takes effect only when the framework calls
		// initButtonsActions.
		b_config.setDialogToInvoke(EnvironmentalAlarmsDialogContent.class);
		b_config.setTl1Commands(EnvironmentalAlarmsDialogContent.getTl1Command());
	}

	@Override
	public void destroy() {
		// After the base class cleanup, both tables drop their references to the model data, the
		// same way a null model does in setModelObject.
		super.destroy();
		table.setEntityTableData(null);
		alm_table.setContainer(null);
	}
}
