/*
 * Lists the external controls in a table with AID, type and state columns and offers operate and
 * configure buttons bound to that table. The constructor builds the layout first, then sets the
 * columns and installs a listener that relabels the operate button from the selected control's
 * state. setModelObject fills the table from the ExternalControlsModel, refreshFromModel sets the
 * table's minimum row count to the NE's external control count, and destroy clears the table data.
 * getSelectedControls returns the current selection typed as ExternalControl.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.ExternalControl;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.ContState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ExternalControlsModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ExternalControlConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ExternalControlOperateDialogContent;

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

/**
 * The class <code>ExternalControlsView</code> is the view for the list of
 * all available external controls, with the possibility to:
 * 1) config the selected controls
 * 2) operate the selected control
 */

public class ExternalControlsView extends ConfigView {

	private static final long serialVersionUID = 1L;

	/** Table related constants: Table name and column names */
    private static final String TABLE_NAME     = "ExternalControlsTable";
    /**
     * Each column key is the table name plus a suffix, and the array below pairs each key with a
     * number given to ColumnDescriptor.
     */
    private static final String AID_COLUMN     = TABLE_NAME + ".Aid";
    private static final String TYPE_COLUMN    = TABLE_NAME + ".ControlType";
    private static final String STATUS_COLUMN  = TABLE_NAME + ".ControlState";

    /** tableInfo */
    private static final EntityTable.ColumnDescriptor[] columns = { 
                    new EntityTable.ColumnDescriptor(AID_COLUMN    , 55), 
                    new EntityTable.ColumnDescriptor(TYPE_COLUMN   , 65),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN , 125)};

	// Fields

	private final DynamicButton b_operate = new DynamicButton();
	private final DynamicButton b_config = new DynamicButton();
	/**
	 * This table is shared by the selection listener, getSelectedControls and both buttons.
	 */
	private final EntityTable table = new EntityTable();
	
    /** Creation */
	public ExternalControlsView() {
		// Registers the view as the EXTCONTROLS type and loads the localized title and tree label
		// patterns.
		super(ConfigViewTypeSpecifier.EXTCONTROLS);
        titleFormat = new MessageFormat(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.TitleFormat"));
        treeLabelFormat = new MessageFormat(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
		try {
			// jbInit runs before the columns are set; its setMinimumRows(1) is replaced by the 4
			// set below, which refreshFromModel later replaces with the control count.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

        table.setColumns(columns);
        table.setMinimumRows(4);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ExternalControlsModel model = (ExternalControlsModel) getModel();
                if (model != null) {
                    IAgentEntity[] ents = table.getSelectedEntities();
                    // Only a single selected row relabels the button: OPER state shows Release,
                    // and any other state shows Operate. With zero or several rows selected, the
                    // button keeps its previous label.
                    if (ents.length == 1) {
                        ExternalControl cont = (ExternalControl) ents[0];
                        if(cont.getControlState() == ContState.OPER) 
                            b_operate.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.Button.Release"));
                        else
                            b_operate.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
                    }
                }
            }
        });
        // Both buttons are bound to the table here in the constructor, while initButtonsActions
        // sets their dialogs and TL1 commands.
        b_operate.setEntityTable(table);
        b_operate.setEnableCriterion(0);
        b_config.setEntityTable(table);
	}

    public void refreshFromModel() {
        super.refreshFromModel();
        ExternalControlsModel model = (ExternalControlsModel) getModel();
        // On every refresh, the minimum row count is taken from the external control count of
        // getMetaLightNE(), cast to MetaLightNE, replacing the value set in the constructor.
        table.setMinimumRows(((MetaLightNE) model.getMetaLightNE()).getExtControlCount());
    }

	public ExternalControl[] getSelectedControls() {
	    // An empty selection gives an empty array, never null, and arraycopy throws
	    // ArrayStoreException if any selected entity is not an ExternalControl.
	    IAgentEntity[] ents  = table.getSelectedEntities();
	    ExternalControl cont[] = new ExternalControl[ents.length];
	    System.arraycopy(ents, 0, cont, 0, cont.length);
		return cont;
	}

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table; otherwise the model must be an ExternalControlsModel.
        table.setEntityTableData(model == null ? null : ((ExternalControlsModel) model).getTableData());
    }

    private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		JPanel p_table = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();

		this.setLayout(gridBagLayout1);
		// A default GridLayout with a 4 pixel horizontal gap puts the two buttons side by side in
		// one row of equal-width cells.
		jPanel1.setLayout(gridLayout1);
		b_operate.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
		b_config.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("ExternalControlsView.Button.Configure"));
		gridLayout1.setHgap(4);

    table.setMinimumRows(1);
    jPanel1.setOpaque(false);
    table.setBackground(java.awt.Color.white);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    p_table.setLayout(borderLayout1);
    p_table.setOpaque(false);

    
    // The table frame on row 0 fills horizontally only, while the button panel on row 1 takes the
    // spare height and is anchored north-east.
    this.add(p_table,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanel1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    jPanel1.add(b_operate, null);
    jPanel1.add(b_config, null);

    // The table is not inside a JScrollPane, so its header is added by hand above it.
    p_table.add(table, java.awt.BorderLayout.CENTER);
    p_table.add(table.getTableHeader(), java.awt.BorderLayout.NORTH);
	}

    public void initButtonsActions() {
        // Configure and operate each open their own dialog content class with that class's TL1
        // command.
        b_config.setDialogToInvoke(ExternalControlConfigDialogContent.class);
        b_config.setTl1Commands(ExternalControlConfigDialogContent.getTl1Command());
        b_operate.setDialogToInvoke(ExternalControlOperateDialogContent.class);
        b_operate.setTl1Commands(ExternalControlOperateDialogContent.getTl1Command());
    }

    public void destroy() {
        super.destroy();
        // After the base teardown, the table data is set to null, the same as passing a null model
        // to setModelObject.
        table.setEntityTableData(null);
    }
}
