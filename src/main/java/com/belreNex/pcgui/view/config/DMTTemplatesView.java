/*
 * Shows the DMT templates in a single-selection entity table with Add, Edit/View and Delete
 * buttons. refreshFromModel loads the rows from the DMTTemplatesModel and decides whether Add
 * opens the template dialog or reports too many entries. It then attaches the selection listener
 * and selects the first row. Each selection change or double-click asks the model whether the
 * selected template may be changed, and picks "VIEW" or "EDIT" for DMTTemplateDialogContent.
 * Delete asks for confirmation and runs the model's deleteTemplate inside a ProcessWindow, showing
 * any TL1 error in a dialog.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.DMTTemplateSet.TemplateEntry;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTTemplatesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTTemplateDialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTTemplatesView extends ConfigView 
{

	private static final long serialVersionUID = -5046389729136821113L;
	private static final String TABLE_NAME					= "TemplatesTable";
	private static final String TEMPLATE_AID_COLUMN			= TABLE_NAME+"."+"TemplateAid";
	private static final String TEMPLATE_NAME_COLUMN		= TABLE_NAME+"."+"Name";
	private static final String TEMPLATE_USED_BY_HSL_COLUMN	= TABLE_NAME+"."+"UsedByHSL";
	private static final String RATE_PROFILE_COLUMN			= TABLE_NAME+"."+"RateProfile";
	private static final String LINE_SPEC_PROFILE_COLUMN	= TABLE_NAME+"."+"LineScpecProfile";
	private static final String DPBOPROFILE_AID_COLUMN		= TABLE_NAME+"."+"DsPboProfile";
	private static final String UPBO_PROFILE_COLUMN			= TABLE_NAME+"."+"UsPboProfile";
	private static final String RFI_PROFILE_COLUMN			= TABLE_NAME+"."+"RfiProfile";
	private static final String SNRM_PROFILE_COLUMN  		= TABLE_NAME+"."+"SnrProfile";
	private static final String INP_DELAY_PROFILE_COLUMN    = TABLE_NAME+"."+"InpDelayProfile";
	private static final String INM_PROFILE_COLUMN          = TABLE_NAME+"."+"InmProfile";
	
	// comparator to sort template IDs
	public static final Comparator<TemplateEntry> TEMPLATEAID_COMPARATOR =	  new Comparator<TemplateEntry>() {
		@Override
		public int compare(TemplateEntry o1, TemplateEntry o2) {
			// Both entries must be non-null; otherwise 1 is returned whatever the argument order.
			// The Integers taken from each AID are compared numerically, not as strings, so an AID
			// numbered 10 sorts after one numbered 9.
			if( o1 != null && o2 != null && o1 != null && o2 != null) {
				Integer profile1Num = o1.getNumberFromTemplateAId(o1.getTemplateAid());
				Integer profile2Num = o1.getNumberFromTemplateAId(o2.getTemplateAid());
		    	return profile1Num.compareTo(profile2Num);
			}else {
				return 1;
			}
		}
	}; 

	
	
	/**
	 * Only the AID column carries a comparator, and the constructor also makes it the default
	 * sorting column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = 
	{
			new EntityTable.ColumnDescriptor(TEMPLATE_AID_COLUMN 	      , 90, TEMPLATEAID_COMPARATOR),
			new EntityTable.ColumnDescriptor(TEMPLATE_NAME_COLUMN            ,102),
			new EntityTable.ColumnDescriptor(TEMPLATE_USED_BY_HSL_COLUMN     ,102),
			new EntityTable.ColumnDescriptor(RATE_PROFILE_COLUMN             ,111),
			new EntityTable.ColumnDescriptor(LINE_SPEC_PROFILE_COLUMN        ,115),
			new EntityTable.ColumnDescriptor(DPBOPROFILE_AID_COLUMN              ,90),
			new EntityTable.ColumnDescriptor(UPBO_PROFILE_COLUMN             ,159),
			new EntityTable.ColumnDescriptor(RFI_PROFILE_COLUMN 			          ,90),
			new EntityTable.ColumnDescriptor(SNRM_PROFILE_COLUMN	        ,90),
			new EntityTable.ColumnDescriptor(INP_DELAY_PROFILE_COLUMN ,110),
			new EntityTable.ColumnDescriptor(INM_PROFILE_COLUMN       ,110)
	};
  
	
	private final DynamicButton	buttonAdd	 = new DynamicButton();
	private final DynamicButton	buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit   = new DynamicButton();
	private final EntityTable	table	 	 = new EntityTable();
	/**
	 * Registered in refreshFromModel; it keeps the Edit button's label, dialog arguments and
	 * enabled state matched to the selected template.
	 */
	private final ListSelectionListener tableListener = new ListSelectionListener() 
	{
		@Override
		public void valueChanged(ListSelectionEvent e) 
		{
			// Events still in progress and empty selections are ignored. The button update is
			// deferred with invokeLater so it runs after the current selection event has been
			// handled.
			if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
				return;
			SwingUtilities.invokeLater(new Runnable() 
			{
				@Override
				public void run() 
				{
					if (table.getSelectedEntities().length == 0)
					{
						buttonEdit.setEnabled(false);
						buttonRemove.setEnabled(false);
						return ;
					}
					
					// Templates the model protects get a "VIEW" action that stays enabled even in
					// read-only mode. Changeable ones get "EDIT", enabled only when the model is
					// editable.
					if (!((DMTTemplatesModel) model).canTemplateDeletedOrChanged(getSelectedTemplateEntry())) 
					{
						buttonEdit.setText(GlobalResources.getLocalString("DMTTemplatesView.Button.View"));
						buttonEdit.setDialogToInvoke(DMTTemplateDialogContent.class);
						buttonEdit.setArgs("VIEW");
						buttonEdit.setEnabled(true);
						buttonEdit.setEnabledOnReadOnly(true);
					} 
					else
					{
						buttonEdit.setText(GlobalResources.getLocalString("DMTTemplatesView.Button.Edit"));
						buttonEdit.setDialogToInvoke(DMTTemplateDialogContent.class);
						buttonEdit.setArgs("EDIT");
						buttonEdit.setEnabled(getModel().isEditable());
						buttonEdit.setEnabledOnReadOnly(false);
					}
				}
			});
		}
	};
	
	

	/**
	 * Sets the tree and title formats, builds the layout, then configures the buttons and
	 * renderers. An exception from jbInit or setColumns is only printed, and construction carries
	 * on.
	 */
	public DMTTemplatesView() 
	{
		super(ConfigViewTypeSpecifier.DMT_TEMPLATES);
		
		treeLabelFormat  = new MessageFormat(GlobalResources.getLocalString("DMTTemplatesView.TreeLabelFormat"));
		titleFormat		 = new MessageFormat(GlobalResources.getLocalString("DMTTemplatesView.TitleFormat"));
		
		try 
		{
			jbInit();
			
			table.setColumns(columns);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		buttonAdd.setEnabledOnReadOnly(false);
		
		// Remove and Edit are bound to the table with NONEMPTY_SELECTION, so they depend on a row
		// being selected.
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonRemove.setEnabledOnReadOnly(false);
		
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		
		table.setDefaultSortingColumn(TEMPLATE_AID_COLUMN);
		
		// Name and UsedByHSL use ToolTip, and the profile columns use ToolTipDescriptionRenderer;
		// both show the cell's toString as text and tooltip. Line spec and DS PBO columns keep the
		// table's default renderer.
		table.setColumnRenderer(TEMPLATE_NAME_COLUMN,                new ToolTip());
		table.setColumnRenderer(TEMPLATE_USED_BY_HSL_COLUMN,         new ToolTip());
		table.setColumnRenderer(RATE_PROFILE_COLUMN,                 new ToolTipDescriptionRenderer());
		table.setColumnRenderer(UPBO_PROFILE_COLUMN,                 new ToolTipDescriptionRenderer());
		table.setColumnRenderer(RFI_PROFILE_COLUMN,                  new ToolTipDescriptionRenderer());
        table.setColumnRenderer(SNRM_PROFILE_COLUMN,                 new ToolTipDescriptionRenderer());
        table.setColumnRenderer(INP_DELAY_PROFILE_COLUMN,           new ToolTipDescriptionRenderer());
        table.setColumnRenderer(INM_PROFILE_COLUMN,                 new ToolTipDescriptionRenderer());
	}

	@Override
	public void setModelObject(ConfigScreenModel model) 
	{
		super.setModelObject(model);
	}
	
	@Override
	public void refreshFromModel() 
	{
		super.refreshFromModel();

		// A null model clears the table and skips the rest of the refresh.
		table.setEntityTableData((model == null) ? null : ((DMTTemplatesModel) model).getTableData());
		if (model == null)
			return;
		
		// Remove follows the model's editability; whether the selected template may be deleted is
		// checked only when the button is pressed.
		buttonRemove.setEnabled(getModel().isEditable());
		
		// Example: if getMaxTemplates returns 8 and the table already holds 8 entries, Add shows
		// the TooManyEntries error with the localized "Templates" argument instead of opening the
		// dialog.
		if( table.getEntityTableData().getEntityCount() < ((DMTTemplatesModel) model).getMaxTemplates() )
		{
			buttonAdd.setDialogToInvoke(DMTTemplateDialogContent.class);
			buttonAdd.setArgs("ADD");
		} 
		else
		{
			buttonAdd.setErrorMessage("DMTProfilesView.ErrorMSG.TooManyEntries");
			buttonAdd.setArgs(GlobalResources.getLocalString("DMTProfilesView.ErrorMSG.Templates"));
		}


		// The listener is attached before row 0 is selected, so that selection runs the button
		// update.
		table.getSelectionModel().addListSelectionListener(tableListener);

		table.getSelectionModel().setSelectionInterval(0, 0);
		
		table.refresh();
	}

	
	public IAgentEntity[] getSelectedEntities() 
	{
		return table.getSelectedEntities();
	}
	
	/**
	 * Callers must make sure at least one row is selected, because index 0 is read directly. With
	 * single selection, that element is the selected row.
	 */
	public TemplateEntry getSelectedTemplateEntry() 
	{
		return (TemplateEntry) table.getSelectedEntities()[0];
	}
	

	@Override
	public Object getSelectedTreeNode() 
	{
		return null;
	}

	/**
	 * Lays the view out with GridBag: the table's scroll pane in row 0 spans two columns and fills
	 * both ways, and the button panel sits in row 1 anchored north-east.
	 */
	private void jbInit() throws Exception 
	{
		JPanel 		panel1 			  = new JPanel();
		JPanel 		panelButtons 	  = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout  flowLayout1 	  = new FlowLayout();
		JScrollPane jScrollPane1 	  = EntityTable.createScrollPaneForEntityTable();
				
		setLayout(gridBagLayout1);
		
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		
		buttonAdd.setText(GlobalResources.getLocalString("DMTTemplatesView.Button.Add"));
		
		buttonRemove.setText(GlobalResources.getLocalString("DMTTemplatesView.Button.Delete"));
		
		// These initial Edit settings hold until the selection listener replaces them for the
		// first selected row.
		buttonEdit.setText(GlobalResources.getLocalString("DMTTemplatesView.Button.View"));
		buttonEdit.setDialogToInvoke(DMTTemplateDialogContent.class);
		buttonEdit.setArgs("EDIT");
		
		buttonRemove.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				buttonRemove_actionPerformed(e);
			}
		});
		
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		
		add(jScrollPane1, new GridBagConstraints(0, 0,2,1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		add(panelButtons, new GridBagConstraints(0, 1,1,1, 1.0, 0.0 ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        jScrollPane1.setPreferredSize(new Dimension(740,80));
        jScrollPane1.setMinimumSize(new Dimension(740,80));

		panelButtons.add(buttonAdd   ,null);
		panelButtons.add(buttonEdit  ,null);
		panelButtons.add(buttonRemove,null);

		table.setMinimumSize(new java.awt.Dimension(740,80));
		// Single selection is what lets getSelectedTemplateEntry and the double-click handler
		// treat element 0 as the chosen template.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
		
		table.addMouseListener(new MouseAdapter(){
			 @Override
			public void mouseClicked(MouseEvent e){
			    // A double-click makes the same VIEW/EDIT choice as the selection listener and
			    // passes the dialog class name and command to doInvokeDialog.
			    if (e.getClickCount()==2) 
			    {
			    	String cmd = "";
					if (!((DMTTemplatesModel) model).canTemplateDeletedOrChanged(getSelectedTemplateEntry())) 
					{
						cmd = "VIEW";
					} 
					else
					{
						cmd = "EDIT";
					}
					
					String[] command = {DMTTemplateDialogContent.class.getName(), cmd};
			    	doInvokeDialog(command,table);
			    }
		 	}
		});
	}
	
	/**
	 * Does nothing when no row is selected. A protected template gets an error dialog instead,
	 * with a separate message when the template is used by HSL. Otherwise the user confirms a
	 * warning that contains the AID before the deletion runs.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) 
	{
		TemplateEntry entry = null;
		
		IAgentEntity[] selectedEntities = getSelectedEntities();
		
		if( selectedEntities != null && selectedEntities.length > 0 ) {
			entry = getSelectedTemplateEntry();
		}

		if (entry != null)
		{
			if (!((DMTTemplatesModel) model).canTemplateDeletedOrChanged(getSelectedTemplateEntry())) {
				String errorMsg = GlobalResources.getLocalString("DMTTemplatesView.ErrorMSG.DeleteDefaultTemplate");
				
				if (((DMTTemplatesModel) model).isUsedByHSL(getSelectedTemplateEntry())) {
					errorMsg = GlobalResources.getLocalString("DMTTemplatesView.ErrorMSG.DeleteDefaultTemplate.UsedByHSL");
				}
				
				MessageDialog.showErrorDialog(errorMsg);
				return;
			}
			
			String warnMsg =  MessageFormat.format(GlobalResources.getLocalString("DMTProfileDialogContent.WarnMsg.DeleteProfile"),entry.getTemplateAid() );
			boolean delete = MessageDialog.showWarningDialog( GlobalResources.getComTopFrame(), warnMsg );
			
			if( delete ) 
			{
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);

				// The final copy lets the anonymous Runnable capture the entry.
				final TemplateEntry entryToDel   = entry;
				// The deletion runs through ProcessWindow with EDITING_MSG. A TL1ErrorException is
				// caught inside the Runnable and its error description is shown in a dialog.
				processWindow.start(
						new Runnable() {
							public void run() 
							{
								try 
								{
									((DMTTemplatesModel) model).deleteTemplate(entryToDel);
									
								} 
								catch (TL1ErrorException e) 
								{
									MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription()); 
								}
							}
						}, ProcessWindow.EDITING_MSG, GlobalResources.getComTopFrame());
			}
		}
	}

	
	/**
	 * Shows the value's toString as the cell text and as its tooltip, and an empty string for
	 * null.
	 */
	private class ToolTipDescriptionRenderer extends DefaultTableCellRenderer
	{		
		public void setValue(Object value)
		{
			setText(this.toString(value));
			setToolTipText(this.TooltipString(value));
		}

		private String toString( Object value)
		{
			if(value != null) {
				return value.toString();
			}else {
				return "";
			}
		
		}
		
		private String TooltipString(Object value)
		{
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
					
			if(value != null) {
				return value.toString();
			}else {
				return "";
			}		
		}
	}
	
	
	/**
	 * Sets text and tooltip to the value's toString, and clears both for null.
	 */
	private class ToolTip extends DefaultTableCellRenderer
	{		

		public void setValue(Object value)
		{
			
			if (value != null) {
				setText(value.toString());
				setToolTipText(value.toString());
			}else {
				setText("");
				setToolTipText("");
			}
			
		}
	}


	/**
	 * Clears the table data after the parent has torn down the view.
	 */
	@Override
	public void destroy() 
	{
		super.destroy();
		
		table.setEntityTableData(null);
	}

	
}
