/*
 * Shows the environmental alarm inputs of a network element in a configuration table, with an
 * alarm table for the same model below it and a Config button that opens the settings dialog. The
 * constructor sets the columns and renderers, removes the direction, location and service columns
 * from the alarm table, and turns off selection in both tables. setModelObject feeds both tables
 * from one EnvironmentalAlarmsModel, and destroy detaches them again. The tables only display
 * data; changes go through the dialog invoked by b_config.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityAlarmsTable;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EnvironmentalAlarmsModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.EnvironmentalAlarmsDialogContent;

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

public class EnvironmentalAlarmsView
    extends ConfigView
{

    /* table dims */
    private static final String TABLE_NAME            = "EnvironmentalAlarmsTable";
    /**
     * Column keys are the table name plus a suffix. They are used to look up columns when the
     * renderers are set.
     */
    private static final String AID_COL               = (TABLE_NAME + ".Aid");
    private static final String STATE_COL             = (TABLE_NAME + ".Assigned");
    private static final String ALMTYPE_COL       = (TABLE_NAME + ".AlarmType");
    private static final String SEVERITY_COL   = (TABLE_NAME + ".NotificationCode");
    private static final String DESC_COL       = (TABLE_NAME + ".Description");
    /**
     * Five columns, each 62 wide.
     */
    private final static EntityTable.ColumnDescriptor[] columns =
    {
        new EntityTable.ColumnDescriptor(AID_COL, 62),
        new EntityTable.ColumnDescriptor(STATE_COL, 62),
        new EntityTable.ColumnDescriptor(ALMTYPE_COL, 62),
        new EntityTable.ColumnDescriptor(SEVERITY_COL, 62),
        new EntityTable.ColumnDescriptor(DESC_COL, 62)
    };

    private final EntityTable table = new EntityTable();
    private final EntityAlarmsTable alm_table = new EntityAlarmsTable(1);

    final DynamicButton b_config = new DynamicButton();

    public EnvironmentalAlarmsView()
    {
        super(ConfigViewTypeSpecifier.ENVALAMRMS);

        titleFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));

        table.setColumns(columns);
        // The direction, location and service columns are removed from the alarm table's view.
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.DIRECTION_COLUMN.getName()));
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.LOCATION_COLUMN.getName()));
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.SERVICE_COLUMN.getName()));
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
        // Passes hasFocus as false to the superclass, so cells never draw a focus border.
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
	    public Component getTableCellRendererComponent(
	        JTable table,
	        Object value,
	        boolean isSelected,
	        boolean hasFocus,
	        int row,
	        int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

	    }
        });

        // The severity column reuses the shared notification-code renderer from EntityAlarmsTable.
        table.setColumnRenderer(SEVERITY_COL, EntityAlarmsTable.notificationCodeCellRenderer);
        alm_table.setRowSelectionAllowed(false);
        alm_table.setCellSelectionEnabled(false);
        alm_table.setColumnSelectionAllowed(false);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Boolean true shows the localized "Assigned" text, false shows "Unassigned" and null
        // shows empty text. A value of any other type throws ClassCastException.
        table.setColumnRenderer(STATE_COL, new DefaultTableCellRenderer()
        {
            public void setValue(Object _val)
            {
                if (_val == null)
                    setText("");
                else
                    setText(((Boolean)_val).booleanValue() ?
                            GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Assigned") : GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Unassigned"));
            }
        });
    }

    /**
     * Only delegates to the superclass; neither table is refreshed here.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
    }

    /**
     * Both tables are bound to the same model, which must be an EnvironmentalAlarmsModel. A null
     * model clears both tables.
     */
    public void setModelObject(ConfigScreenModel modelObject)
    {
        super.setModelObject(modelObject);
        if (modelObject != null)
        {
                table.setEntityTableData(modelObject == null ? null : ((EnvironmentalAlarmsModel)modelObject).getEntityTableData());
                alm_table.setContainer((EnvironmentalAlarmsModel)modelObject);
        }
        else
        {
            table.setEntityTableData(null);
            alm_table.setContainer(null);
        }
    }
    private void jbInit() throws Exception
    {
    	final GridBagLayout gridBagLayout1 = new GridBagLayout();
    	GroupPanel p_config = new GroupPanel();
    	GroupPanel p_alarms = new GroupPanel();
    	GridBagLayout gridBagLayout2 = new GridBagLayout();
    	GridBagLayout gridBagLayout3 = new GridBagLayout();
    	JPanel p_table = new JPanel();
    	JPanel p_almtable = new JPanel();
    	BorderLayout borderLayout1 = new BorderLayout();
    	BorderLayout borderLayout2 = new BorderLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        this.setLayout(gridBagLayout1);
        p_config.setLayout(gridBagLayout2);
        p_config.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Configuration"));
        p_alarms.setLayout(gridBagLayout3);
        // Integer.MAX_VALUE in both dimensions lets the alarms group grow without limit. The 999
        // heights below ask for as much vertical room as the layout will give.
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
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        p_almtable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 150));
        jScrollPane1.setMinimumSize(new Dimension(452, 150));
        // The configuration group in row 0 stretches only horizontally. The alarms group in row 1
        // has weighty 1.0 and takes all spare height.
        this.add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_alarms, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 0, 0, 0), 0, 0));

        p_config.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        p_config.add(b_config, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

        p_alarms.add(p_almtable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // The alarm table is given fixed 999 by 999 sizes and placed straight into a BorderLayout
        // panel, not a scroll pane. Its header is therefore added by hand at NORTH.
        alm_table.setPreferredSize(new Dimension(999, 999));
        alm_table.setMinimumSize(new Dimension(999, 999));
        alm_table.setMaximumSize(new Dimension(999, 999));
        p_almtable.add(alm_table, BorderLayout.CENTER);
        p_almtable.add(alm_table.getTableHeader(), BorderLayout.NORTH);
        jScrollPane1.setViewportView(table);
    }

    /**
     * The Config button opens the environmental alarms dialog and carries that dialog's TL1
     * commands.
     */
    public void initButtonsActions()
    {
  	  this.b_config.setDialogToInvoke(EnvironmentalAlarmsDialogContent.class);
          this.b_config.setTl1Commands(EnvironmentalAlarmsDialogContent.getTl1Command());
    }
    /**
     * Clears both tables' data after the superclass teardown.
     */
    public void destroy()
    {
        super.destroy();

        table.setEntityTableData(null);
        alm_table.setContainer(null);

    }
}
