/*
 * Shows environmental alarm settings in a read-only table, with a Config button that opens their
 * dialog, above a trimmed alarms table. setModelObject gives both tables their data from one
 * EnvironmentalAlarmsModel, and destroy detaches both. The constructor fixes columns, renderers
 * and selection behaviour, and jbInit builds the two titled group panels.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityAlarmsTable;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.EnvironmentalAlarmsModel;
import com.zalvaLix.pcgui.view.ConfigView;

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

public class EnvironmentalAlarmsView extends ConfigView
{

	private static final String TABLE_NAME = "EnvironmentalAlarmsTable";
	private static final String AID_COL = TABLE_NAME + ".Aid";
	private static final String STATE_COL = TABLE_NAME + ".Assigned";
	private static final String ALMTYPE_COL = TABLE_NAME + ".AlarmType";
	private static final String SEVERITY_COL = TABLE_NAME + ".NotificationCode";
	private static final String DESC_COL = TABLE_NAME + ".Description";
	
	/**
	 * Five columns, each given the same width of 62.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = 
	{
		new EntityTable.ColumnDescriptor(AID_COL,62),
		new EntityTable.ColumnDescriptor(STATE_COL,62),
		new EntityTable.ColumnDescriptor(ALMTYPE_COL,62),
		new EntityTable.ColumnDescriptor(SEVERITY_COL,62),
		new EntityTable.ColumnDescriptor(DESC_COL,62),
	};
	
	private final EntityTable table = new EntityTable();
	private final EntityAlarmsTable alm_table = new EntityAlarmsTable(1);

	public EnvironmentalAlarmsView()
	{
		super(ConfigViewTypeSpecifier.ENVALAMRMS);

		titleFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));
		table.setColumns(columns);
		// The alarms table is shown without its direction, location and service columns, removed
		// by their names.
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.DIRECTION_COLUMN.getName()));
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.LOCATION_COLUMN.getName()));
		alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.SERVICE_COLUMN.getName()));
		// Turning off row, cell and column selection makes the table display-only.
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		// Passes hasFocus as false so no cell ever draws the focus border.
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column)
			{
				return super
						.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			}
		});
		// The notification-code column reuses the renderer EntityAlarmsTable provides for that
		// column.
		table.setColumnRenderer(SEVERITY_COL,EntityAlarmsTable.notificationCodeCellRenderer);
		alm_table.setRowSelectionAllowed(false);
		alm_table.setCellSelectionEnabled(false);
		alm_table.setColumnSelectionAllowed(false);
		// Runs after the table setup above; a layout failure is only printed.
		try { jbInit(); } catch (Exception e) { e.printStackTrace(); }
		

		// Set after jbInit; a true value shows the localized Assigned text, false shows
		// Unassigned, null shows nothing, and any non-Boolean value throws on the cast.
		table.setColumnRenderer(STATE_COL,new DefaultTableCellRenderer()
		{
			public void setValue(Object value)
			{
				if(value==null)
				{
					setText("");
				}else{
				setText(((Boolean)value).booleanValue() ?
						GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Assigned"):
							GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Unassigned"));
				}
			}		
		});
	}
	
	/**
	 * Only delegates; unlike EVCView, the table itself is not refreshed here.
	 */
	public void refreshFromModel()
	{
		
		super.refreshFromModel();
	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the config table and passes null to the alarms table as well, the
		// same state destroy leaves behind.
		table.setEntityTableData(model == null ? null : ((EnvironmentalAlarmsModel)model).getEntityTableData());
		alm_table.setContainer((EnvironmentalAlarmsModel)model);


	}
	
	
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel bottomPanel = new GroupPanel();
		GroupPanel bottomPanel2 = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		JPanel panelTable = new JPanel();
		JPanel panelTable2 = new JPanel();
		BorderLayout borderLayout4 = new BorderLayout();
		BorderLayout borderLayout5 = new BorderLayout();
		DynamicButton configButton = new DynamicButton();
		JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);		
		bottomPanel.setLayout(gridBagLayout2);
		bottomPanel.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Configuration"));
		bottomPanel2.setLayout(gridBagLayout3);
		// Gives the alarms group an unlimited maximum and a large fixed preferred height, so it
		// takes the remaining vertical space.
		bottomPanel2.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		bottomPanel2.setMinimumSize(new Dimension(146, 999));
		bottomPanel2.setPreferredSize(new Dimension(590, 999));
		bottomPanel2.setRequestFocusEnabled(true);
		bottomPanel2.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Alarms"));
		panelTable.setOpaque(false);
		panelTable.setLayout(borderLayout5);
		panelTable2.setLayout(borderLayout4);
		panelTable2.setOpaque(false);
		configButton.setText(GlobalResources.getLocalString("EnvironmentalAlarmsView.Button.Config"));
		configButton.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.EnvironmentalAlarmsDialogContent");
		panelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		panelTable2.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		scrollPane.setPreferredSize(new Dimension(452, 150));
		scrollPane.setMinimumSize(new Dimension(452, 150));
		
		// The config group stays at its preferred height (weighty 0), and the alarms group in row
		// 1 gets all extra height (weighty 1).
		this.add(bottomPanel,             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(bottomPanel2,             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 0, 0, 0), 0, 0));
		bottomPanel.add(scrollPane,         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));		
		bottomPanel.add(configButton,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		bottomPanel2.add(panelTable2,          new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// The alarms table is pinned to a fixed size rather than placed in a scroll pane.
		alm_table.setPreferredSize(new Dimension(999, 999));
		alm_table.setMinimumSize(new Dimension(999, 999));
		alm_table.setMaximumSize(new Dimension(999, 999));
		panelTable2.add(alm_table,BorderLayout.CENTER);
		// Without a JScrollPane the table header is not shown on its own, so it is added by hand
		// above the table.
		panelTable2.add(alm_table.getTableHeader(),BorderLayout.NORTH);
		scrollPane.setViewportView(table);
		
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.ConfigView#destroy()
	 */
	public void destroy()
	{
		// Both tables are detached after the superclass cleanup so neither keeps the model alive.
		super.destroy();
		table.setEntityTableData(null);
		alm_table.setContainer(null);
	}
}
