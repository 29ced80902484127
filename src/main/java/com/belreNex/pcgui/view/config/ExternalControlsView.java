/*
 * Lists the external controls of a network element in a table, with Operate/Release and Configure
 * buttons under it. Columns are the control's identifier, type and state, with widths 55, 65 and
 * 125. setModelObject feeds the table from the model, and refreshFromModel then sets the minimum
 * row count to the element's control count. A selection listener switches the operate caption to
 * Release when the one selected control is operating. Both buttons read their selection from the
 * table, and the operate button is enabled only for a single selection.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.ExternalControl;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.ContState;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ExternalControlsModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ExternalControlConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ExternalControlOperateDialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExternalControlsView extends ConfigView
{
    private static final String                   TABLE_NAME     = "ExternalControlsTable";
    private static final String                   AID_COLUMN     = "ExternalControlsTable.Aid";
    private static final String                   TYPE_COLUMN    = "ExternalControlsTable.ControlType";
    private static final String                   STATUS_COLUMN  = "ExternalControlsTable.ControlState";
    private final static EntityTable.ColumnDescriptor[]     columns   = new EntityTable.ColumnDescriptor[] 
		    													{
																	new EntityTable.ColumnDescriptor(AID_COLUMN, 55),
																	new EntityTable.ColumnDescriptor(TYPE_COLUMN, 65),
																	new EntityTable.ColumnDescriptor(STATUS_COLUMN, 125)
		    													};

    private final DynamicButton             b_operate = new DynamicButton();
    private final DynamicButton             b_config  = new DynamicButton();
    /**
     * Shared by both buttons, the selection listener and getSelectedControls.
     */
    private final EntityTable              table     = new EntityTable();
    
    /**
     * Construct an instance
     */
    public ExternalControlsView()
    {
    	super(ConfigViewTypeSpecifier.EXTCONTROLS);
	    	
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TitleFormat"));
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
			
        try
        {
            // Layout is built first, so later steps find the table already in its bordered panel;
            // a layout failure is printed and construction goes on.
            this.jbInit();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        this.table.setColumns(columns);
        // Overrides the 1 set in jbInit; refreshFromModel replaces it again with the element's
        // control count.
        this.table.setMinimumRows(4);

        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
				public void valueChanged(final ListSelectionEvent e)
                {
                    // Selection events can come before a model is bound, hence the null check.
                    final ExternalControlsModel model = (ExternalControlsModel)ExternalControlsView.this.getModel();

                    if (model != null)
                    {
                        final IAgentEntity[] entities = ExternalControlsView.this.table.getSelectedEntities();

                        // With zero or several controls selected the caption is left as it was.
                        if (entities.length == 1)
                        {
                            // Assumes every table entity is an ExternalControl; any other type
                            // throws ClassCastException.
                            final ExternalControl cont = (ExternalControl)entities[0];

                            // OPER gives Release; every other state gives Operate.
                            if (cont.getControlState() == ContState.OPER)
                            {
                                ExternalControlsView.this.b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Release"));
                            }
                            else
                            {
                            	ExternalControlsView.this.b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
                            }
                        }
                    }
                }
            });
        this.b_operate.setEntityTable(this.table);
        this.b_operate.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        this.b_config.setEntityTable(this.table);
    }


    @Override
	public void refreshFromModel()
    {
        super.refreshFromModel();

        final ExternalControlsModel model = (ExternalControlsModel)this.getModel();

        // Casts the model's network element to MetaLightNE, so a row is kept per control the
        // element reports, even before its data arrives.
        this.table.setMinimumRows(((MetaLightNE)model.getMetaLightNE()).getExtControlCount());
    }

    /**
     * Get the selected controls
     * @return the selected controls
     */
    public ExternalControl[] getSelectedControls()
    {
        // Copies the selected entities into an ExternalControl array of the same length; an empty
        // selection returns an empty array, and an entity of another type makes arraycopy throw
        // ArrayStoreException.
        final IAgentEntity[] ents = this.table.getSelectedEntities();
        final ExternalControl[] conts = new ExternalControl[ents.length];

        System.arraycopy(ents, 0, conts, 0, conts.length);
        return conts;
    }

    @Override
	public void setModelObject(final ConfigScreenModel model)
    {
        super.setModelObject(model);
        // A null model clears the table instead of throwing.
        this.table.setEntityTableData((model == null) ? null : ((ExternalControlsModel)model).getTableData());
    }

    //	Component initialization
    private void jbInit() throws Exception
    {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final JPanel jPanel1 = new JPanel();
        final GridLayout gridLayout1 = new GridLayout();
        final JPanel p_table = new JPanel();
        final BorderLayout borderLayout1 = new BorderLayout();

        this.setLayout(gridBagLayout1);
        jPanel1.setLayout(gridLayout1);
        
        this.b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
        this.b_config.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Configure"));
        
        // Four pixels between the two buttons, which GridLayout sizes equally.
        gridLayout1.setHgap(4);
        this.table.setMinimumRows(1);
        jPanel1.setOpaque(false);
        this.table.setBackground(Color.white);
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        p_table.setLayout(borderLayout1);
        p_table.setOpaque(false);
        this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
        									GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
        // Placed below the table with all leftover height given to this row and NONE fill, so the
        // buttons stay at their natural size in the top-right corner.
        this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, 
                							GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel1.add(this.b_operate, null);
        jPanel1.add(this.b_config, null);
        p_table.add(this.table, BorderLayout.CENTER);
        // The table sits straight in a BorderLayout panel, not in a scroll pane, so its header has
        // to be added by hand above it.
        p_table.add(this.table.getTableHeader(), BorderLayout.NORTH);
    }
    
    @Override
    public void initButtonsActions()
    {        
        //	Config button
        this.b_config.setDialogToInvoke(ExternalControlConfigDialogContent.class);
        this.b_config.setTl1Commands(ExternalControlConfigDialogContent.getTl1Command());
        //	Operate/Release button
        this.b_operate.setDialogToInvoke(ExternalControlOperateDialogContent.class);
        this.b_operate.setTl1Commands(ExternalControlOperateDialogContent.getTl1Command());
        
    }
    
    @Override
	public void destroy()
    {
        super.destroy();
        
		// Drops the table data after the base teardown, as setModelObject does for a null model.
		this.table.setEntityTableData(null);
    }

}
