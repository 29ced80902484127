/*
 * Shows the ingress priority-marking entries in a single-selection table with instance AID,
 * description and From0..From7 columns, under three buttons: init all, init and configure.
 * setModelObject installs the columns and binds the model's table data. refreshFromModel reloads
 * the rows and then snapshots each row's eight From values into valueArray.
 * setValuesIfPressOkButton takes the same snapshot again, and setValuesIfPressCancelButton writes
 * the snapshot back into the table data. Init runs initSDU4xx on each selected entry inside a
 * ProcessWindow. Configure opens a dialog, and setVersionSupport hides the init-all button.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L2PriorityMarkingInstanceAIDModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.L2PriorityMarkingInstanceAIDIngressDialogContent;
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

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class L2PriorityMarkingInstanceAIDView extends ConfigView
{
    /**
     * Prefix for every column key, so the keys read "L2PriorityMarkingIngressTablePerHSL.From0"
     * and so on.
     */
    private static final String                           			TABLE_NAME  						= "L2PriorityMarkingIngressTablePerHSL";
    private static final String                           			FROM_0_COLUMN       				= TABLE_NAME + ".From0";
    private static final String                           			FROM_1_COLUMN       				= TABLE_NAME + ".From1";
    private static final String                           			FROM_2_COLUMN       				= TABLE_NAME + ".From2";
    private static final String                           			FROM_3_COLUMN       				= TABLE_NAME + ".From3";
    private static final String                           			FROM_4_COLUMN       				= TABLE_NAME + ".From4";
    private static final String                           			FROM_5_COLUMN       				= TABLE_NAME + ".From5";
    private static final String                           			FROM_6_COLUMN       				= TABLE_NAME + ".From6";
    private static final String                           			FROM_7_COLUMN       				= TABLE_NAME + ".From7";
    
    private static final String                           			INSTANCE_AID_COLUMN       			= TABLE_NAME + ".InstanceAID";
    private static final String                           			DESC_COLUMN    						= TABLE_NAME + ".Desc";
    
    /**
     * Column order is instance AID, description, then From0 through From7. The description column
     * is much wider than the others.
     */
    private static final EntityTable.ColumnDescriptor[]	columns =
    {
        new EntityTable.ColumnDescriptor(INSTANCE_AID_COLUMN, 24),
        new EntityTable.ColumnDescriptor(DESC_COLUMN, 195),
        new EntityTable.ColumnDescriptor(FROM_0_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_1_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_2_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_3_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_4_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_5_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_6_COLUMN, 48),
        new EntityTable.ColumnDescriptor(FROM_7_COLUMN, 48),
    };

    private final JScrollPane           					jScrollPaneIngress          		= EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton         					buttonConfigIngress              	= new DynamicButton();
    private final DynamicButton         					buttonInitIngress              		= new DynamicButton();
    private final DynamicButton         					buttonInitIngressAll              	= new DynamicButton();
    private final EntityTable								tableIngressHSL			           	= new EntityTable();
    /**
     * Snapshot of the From0..From7 values. It is sized to the table's row count whenever a new
     * snapshot is taken.
     */
    private Integer[][]								valueArray							= new Integer[4][8];
    
    public L2PriorityMarkingInstanceAIDView()
    {
        super(ConfigViewTypeSpecifier.L2PRIO_MARKING_INSTANCE_AID);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingInstanceAIDView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingInstanceAIDView.TitleFormat"));
        
        // Single selection means getSelectedInstanceAid's element 0 is the only selected entry.
        tableIngressHSL.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // Descriptions can be longer than the column, so this renderer repeats the text as a
        // tooltip.
        tableIngressHSL.setColumnRenderer(DESC_COLUMN, new ToolTipRenderer());
        
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a titled group panel holding the scroll pane in row 0 and the button panel in row 1,
     * anchored northeast. The group panel is then placed to fill horizontally. The buttons appear
     * in the order init all, init, configure.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout           gridBagLayout1      = new GridBagLayout();
        GroupPanel  			panelIngress       	= new GroupPanel();
        JPanel                  panelButtonsIngress = new JPanel();
        FlowLayout              layoutButtonsIngress = new FlowLayout();
        

        setLayout(gridBagLayout1);
        
        panelIngress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress"));
        jScrollPaneIngress.getViewport().setBackground(Color.white);
        jScrollPaneIngress.setMinimumSize(new Dimension(200, 141));
        jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        buttonInitIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
        buttonConfigIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
        buttonInitIngressAll.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.InitAll"));
        
        // Build ingress buttons panel
        panelButtonsIngress.setOpaque(false);
        panelButtonsIngress.setLayout(layoutButtonsIngress);
        layoutButtonsIngress.setVgap(0);
        panelButtonsIngress.add(buttonInitIngressAll, null);
        panelButtonsIngress.add(buttonInitIngress, null);
        panelButtonsIngress.add(buttonConfigIngress, null);
          
        panelIngress.add(jScrollPaneIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));
        add(panelIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelIngress.add(panelButtonsIngress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));      
    }
        
    /**
     * The snapshot is resized to the current row count after the reload. Example: with 3 rows,
     * valueArray becomes 3x8, and valueArray[2][5] holds row 2's "From5" property. Each property
     * must be an Integer or null, or the cast throws.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();

        tableIngressHSL.refresh();
        valueArray = new Integer[tableIngressHSL.getRowCount()][8];
        for (int i = 0; i < tableIngressHSL.getRowCount(); i++) 
        {
        	for (int j = 0; j < 8; j++) 
        	{
        		valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i, "From" + j);
			}
		}
    }
    
    /**
     * The support argument is ignored, and the init-all button is hidden whenever this is called.
     */
    public void setVersionSupport(MLSupport ver)
    {
        buttonInitIngressAll.setVisible(false);
    }
    
    public IAgentEntity[] getSelectedEntities()
    {
            return tableIngressHSL.getSelectedEntities();
    }
    
    /**
     * Needs at least one selected row, or element 0 throws ArrayIndexOutOfBoundsException.
     */
    public L2PriorityMarkingIngressSet.L2PriorityMarkingEntry getSelectedInstanceAid()
    {
            return (L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) tableIngressHSL.getSelectedEntities()[0];
    }
    
    /**
     * The table is attached to the viewport only once a non-null model arrives, and its minimum
     * height grows from the 141 set in jbInit to 325.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        if (model != null)
        {
            jScrollPaneIngress.setMinimumSize(new Dimension(200, 325));
            jScrollPaneIngress.setViewportView(tableIngressHSL);
            tableIngressHSL.setColumns(columns);

            tableIngressHSL.setEntityTableData(model == null ? null : ((L2PriorityMarkingInstanceAIDModel) model).getTableData());
        }
    }
    
    /**
     * The loop runs inside the ProcessWindow with the editing message, calling initSDU4xx on each
     * selected entry. The selection is re-read on every iteration.
     */
    public void buttonInitIngressActionPerformed()
    {
        ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i<tableIngressHSL.getSelectedEntities().length ; i++)
                {
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) tableIngressHSL.getSelectedEntities()[i]).initSDU4xx();	
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }
    
    public void buttonInitIngressActionPerformedAll()
    {
        ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        L2PriorityMarkingInstanceAIDModel myModel = (L2PriorityMarkingInstanceAIDModel)model;
        processWindow.start(new Runnable()
        {
            public void run()
            {
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }
    
    /**
     * Stops at the smaller of the row count and the snapshot length, so rows added since the last
     * snapshot never index past valueArray. Example: 5 rows with a 4-row snapshot touch only rows
     * 0 to 3.
     */
    public void setValuesIfPressCancelButton()
    {
        for (int i = 0; i < Math.min(tableIngressHSL.getRowCount(), valueArray.length); i++)
    	{
        	for (int j = 0; j < 8; j++)
        	{
        		tableIngressHSL.getEntityTableData().setEntityProperty(valueArray[i][j],  i, "To" + j);
        	}
    	}
    }
    
    /**
     * Takes the same From0..From7 snapshot as refreshFromModel, without reloading the table, so
     * the current values become the ones restored later.
     */
    public void setValuesIfPressOkButton()
    {
    	valueArray = new Integer[tableIngressHSL.getRowCount()][8];
    	for (int i = 0; i < tableIngressHSL.getRowCount(); i++) 
    	{
        	for (int j = 0; j < 8; j++) 
        	{
				valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i, "From" + j);
	        }
	    }
    }
    
    /**
     * Casts the value to String, so it must only be set on columns holding strings or null.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText((String) value);
            setToolTipText((String) value);
        }
    }
 
    
    /**
     * The configure button gets its dialog and TL1 commands from the dialog content. The init
     * listener is added only if checkPermission allows the built INIT command, while the init-all
     * listener is added with no check.
     */
    public void initButtonsActions() 
    {
        buttonConfigIngress.setDialogToInvoke(L2PriorityMarkingInstanceAIDIngressDialogContent.class);
        buttonConfigIngress.setTl1Commands(L2PriorityMarkingInstanceAIDIngressDialogContent.getTl1Command());
        // The command is built from the INIT verb with the L2INOUT and INST modifiers, and the
        // result is used only for the permission check.
        String initIngressCommand = Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2INOUT, CommandModifier.INST);
        if(buttonInitIngress.checkPermission(initIngressCommand))
        {
        	buttonInitIngress.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonInitIngressActionPerformed();
                }
            });
        }

        buttonInitIngressAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonInitIngressActionPerformedAll();
            }
        });
    }
}
