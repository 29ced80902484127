/*
 * Shows the rules of a rule list model in a single-selection table, with buttons to add, edit and
 * delete rules. The constructor builds the layout through jbInit and sets up the columns, cell
 * renderers and the selection rules of the buttons. setModelObject binds the table to the model's
 * table data. refreshFromModel reloads the table, selects the first row if nothing is selected,
 * and either points Add at the rule dialog or gives it an error message, based on the services
 * present and the rule limit. initButtonsActions wires Edit to the same dialog and Remove to a
 * permission check, a confirmation and a deletion run in a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.RuleConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class RuleView extends ConfigView {

	private static final String TABLE_NAME = "RuleTable";
    private static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId"; 
	private static final String PORT_COLUMN = TABLE_NAME + ".Port";
	private static final String COS_MASK_COLUMN = TABLE_NAME + ".ExtCosMask"; 
	private static final String COS_COLUMN = TABLE_NAME + ".ExtCos"; 
	private static final String VID_COLUMN = TABLE_NAME + ".ExtVid";
	private static final String EXT_VID_MASK_COLUMN = TABLE_NAME + ".ExtVidMask";
	private static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";
	
	// orders rules by the number part of their rule id
	private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {
		@Override
        public int compare(Object o1, Object o2) {
			// If either side is null, o1 is reported as greater, whichever one is null.
			if (o1==null || o2==null || (Rule)o1==null || (Rule)o2==null)
				return 1;
			// Sorting is numeric, so rules numbered 2 and 10 compare as 2 < 10 and give -1, where
			// a text comparison would put "10" first.
			return (new Integer(((Rule)o1).getNumberFromRuleId())).compareTo(new Integer(((Rule)o2).getNumberFromRuleId()));
        }

		@Override
		public boolean equals(Object obj) {
			// The comparator reports itself unequal to every object, itself included.
			return false;
		}
	};
	
    /**
     * Only the rule id column gets its own comparator, so only that column sorts by the rule
     * number.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 49, RULE_ORDER_COMPARATOR),
   	  new EntityTable.ColumnDescriptor(PORT_COLUMN, 39),
   	  new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 143),
      new EntityTable.ColumnDescriptor(COS_COLUMN, 45),         
      new EntityTable.ColumnDescriptor(COS_MASK_COLUMN, 91),
      new EntityTable.ColumnDescriptor(VID_COLUMN, 55),
   	  new EntityTable.ColumnDescriptor(EXT_VID_MASK_COLUMN, 87),
   	  new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 75)
    };

	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	
	private final EntityTable table = new EntityTable();
	
    /**
     * Any exception from jbInit is printed and construction goes on, so the view can exist with a
     * partial layout.
     */
    public RuleView() {
    	super(ConfigViewTypeSpecifier.RULE_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleView.TreeLabelFormat")); //$NON-NLS-1$
		titleFormat =     new MessageFormat(GlobalResources.getLocalString("RuleView.TitleFormat")); //$NON-NLS-1$
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Add is given no table or selection criterion, because adding a rule needs no selected
		// row.
		buttonAdd.setEnabledOnReadOnly(false);
		
		// configure the "delete" button
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		// Edit and Remove need a selected row, and they stay off for disabled entities and in
		// read-only mode.
		buttonRemove.setEnabledWhenEntityDisabled(false);
		buttonRemove.setEnabledOnReadOnly(false);
		
		// configure the "edit" button
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false);
		
		// Configure the entity table.
		table.setColumns(columns);
		table.setDefaultSortingColumn(RULE_ID_COLUMN);
		// These five columns can hold the ANY or NONE keywords, which ValuesRenderer swaps for
		// localized text; rule id, description and service id use the default renderer.
		table.setColumnRenderer(PORT_COLUMN, new ValuesRenderer());
		table.setColumnRenderer(COS_MASK_COLUMN, new ValuesRenderer());
		table.setColumnRenderer(COS_COLUMN, new ValuesRenderer());
		table.setColumnRenderer(VID_COLUMN, new ValuesRenderer());
		table.setColumnRenderer(EXT_VID_MASK_COLUMN, new ValuesRenderer());
	}

    public void setModelObject(ConfigScreenModel model) {
    	super.setModelObject(model);
    	// A null model clears the table; any other model is cast to RuleListModel.
    	table.setEntityTableData(model==null? null : ((RuleListModel)model).getTableData());
    }
    
    /**
     * Left empty, so version support has no effect on this view.
     */
    public void setVersionSupport(MLSupport mlSupport) {
    }
   
    public void refreshFromModel() {
    	super.refreshFromModel();
    	table.refresh();
    	// Selecting row 0 when nothing is selected lets Edit and Remove become enabled right after
    	// a refresh.
    	if (table.getEntityTableData().getEntityCount() > 0) {
    		if (table.getSelectedEntities().length == 0)
    			table.getSelectionModel().setSelectionInterval(0, 0);
    	}

    	// With no services, Add only shows an error. Otherwise the rule count is checked against
    	// the limit: with a limit of 16, 15 rows still allow the dialog, but 16 rows give
    	// TooManyEntries.
    	if (((RuleListModel)model).getMetaLightNE().getIMEFSet().getServiceSet().getEntities().length == 0)
    		buttonAdd.setErrorMessage("RuleView.ErrorMSG.MissingServicesForRule");
    	else if (table.getEntityTableData().getEntityCount() < ((RuleListModel)model).getMaxRules()) {
    		buttonAdd.setDialogToInvoke(RuleConfigDialogContent.class);
        	buttonAdd.setArgs("ADD");
        	buttonAdd.setTl1Commands(RuleConfigDialogContent.getTl1Command());
    	}
    	else
    		buttonAdd.setErrorMessage("RuleView.ErrorMSG.TooManyEntries");

    	table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
    		@Override
    	    public void valueChanged(ListSelectionEvent e) {
    			// Intermediate events during a drag are skipped, and only the final selection is
    			// handled.
    			if (e.getValueIsAdjusting())
    				return;
    			
    	        if (table.getSelectedEntities().length == 0)
    	        	return;

    	        SwingUtilities.invokeLater(new Runnable() {
    	        	@Override
    	        	public void run() {
    	    			if (table.getSelectedEntities().length == 0)
    	    				return;
    	    			}
    	        	});
    	      }
    	    });
    }

	public IAgentEntity[] getSelectedEntities() {
    	return table.getSelectedEntities();
    }
	
    public Rule getSelectedRule() {
		// Reads the first selected entity, which is the whole selection under single-selection
		// mode; with no selection this index throws.
		return (Rule)table.getSelectedEntities()[0];
    }

    /**
     * Lays the view out on a two-row grid bag, with the table in the top row and the buttons below
     * it.
     */
    private void jbInit() throws Exception 
    {
        JPanel panel1          =   new JPanel();
        JPanel panelButtons    =   new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        
        this.setLayout(gridBagLayout1);

        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("RuleView.AddRule"));
        buttonRemove.setText(GlobalResources.getLocalString("RuleView.DeleteRule"));
        buttonEdit.setText(GlobalResources.getLocalString("RuleView.EditRule"));
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        
        // The scroll pane spans two grid columns and takes all extra space both ways, so the table
        // grows with the view.
        this.add(jScrollPane1,          new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0,    0));
        // A vertical weight of 0 keeps the button row at its preferred height, right-aligned under
        // the table.
        this.add(panelButtons,          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,  GridBagConstraints.NONE, new Insets(5,    0,    0, -2), 0,    0));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);
		// Single selection is what lets getSelectedRule take index 0 as the whole selection.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);  // no multiple selection 
		table.getTableHeader().setResizingAllowed(true);
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
    }  
    
	public void buttonRemove_actionPerformed(ActionEvent e) {
		// The warning names the selected rule's id in both the message and the title; returning on
		// refusal leaves the rule set unchanged.
		boolean isDelete = MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("RuleView.WarnMsgDelete"), getSelectedRule().getRuleId()),
										GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId());
		if (!isDelete)
			return;
		// The deletion runs inside a ProcessWindow for the model's network element, and
		// getSelectedRule is read again when the task runs.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				((RuleListModel)model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
			} }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			GlobalResources.getComTopFrame());
	}

	
	@SuppressWarnings("serial")
	private class ValuesRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			// Null cells show as empty text rather than "null".
			if (value!=null)
 	     	    setText(toString(value));
			else
				setText("");
		}
		public String toString(Object value) { 
    	    	// Cell values are cast to String, and a match with the ANY or NONE prefix text
    	    	// ignores case, so "any" and "ANY" both become the localized ANY label.
    	    	String strValue=(String)value;
    	    	if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
    	    		return GlobalResources.getLocalString(AIDPrefix.ANY);
    	    	else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    	    		return GlobalResources.getLocalString(AIDPrefix.NONE);
    	    	else
    	    		return strValue;
    	   }
	}

	public void destroy() {
		super.destroy();
		// The table's data is cleared after the base teardown, so the table stops referring to the
		// model's data.
		table.setEntityTableData(null);
	}

	/**
	 * Until this runs, Edit has no dialog and Remove has no action listener; Add is set up
	 * separately in refreshFromModel.
	 */
	public void initButtonsActions() {
		buttonEdit.setDialogToInvoke(RuleConfigDialogContent.class); 
		// The "EDIT" argument tells the shared RuleConfigDialogContent to edit rather than add,
		// matching the "ADD" set on the Add button.
		buttonEdit.setArgs("EDIT");
		buttonEdit.setTl1Commands(RuleConfigDialogContent.getTl1Command());
		
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The user's permission for the TL1 DLT RULE command is checked before any
				// confirmation dialog appears, so a user without it never sees the warning.
				if (buttonRemove.checkPermission( 
						Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))) {
					buttonRemove_actionPerformed(e);
				}
			}
		});
	}


}
