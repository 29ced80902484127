/*
 * An abstract Swing configuration screen that lists DMT parent profiles in a single-selection
 * table, with a column filter combo box and Add, Edit/View and Delete buttons. Subclasses supply
 * the dialog class, the TL1 command lists, the auto-resize mode and the column filtering. The
 * constructor builds the layout through jbInit. refreshFromModel fills the table from a
 * DMTParentProfilesModel, wires the Add button and selects the first row. The selection listener
 * and the double-click handler switch between EDIT and VIEW using the model's
 * canProfileDeletedOrChanged, and removeProfile confirms a deletion before running it through a
 * ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.mlenum.DMTVirtualNoise;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTParentProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;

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

public abstract class DMTParentProfilesView extends ConfigView
{
	 
	public static int HEIGHT = 80;
	public static int WIDTH = 640;

	private static final String TABLE_NAME = "DMTProfilesTable";

	/**
	 * Column identifiers carry the table name as a prefix, so PROFILE_AID_COLUMN is
	 * "DMTProfilesTable.ProfileAid"; the constructor uses them for default sorting and for
	 * per-column renderers.
	 */
	public static final String PROFILE_AID_COLUMN = TABLE_NAME + ".ProfileAid";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Name";
	public static final String USEDBY_HSL_COLUMN = TABLE_NAME + ".UsedByHSL";

	/**
	 * Shared static renderer instances; the unit variants append a localized unit after the value,
	 * while the plain one adds nothing.
	 */
	public static GeneralTableRenderer GENERAL_TABLE_RENDERER = 
		new GeneralTableRenderer();
	
	public static GeneralTableRenderer GENERAL_TABLE_KPBS_RENDERER = 
		new GeneralTableRenderer(MeasurementUnit.KBPS);
	
	public static GeneralTableRenderer GENERAL_TABLE_SEC_RENDERER = 
		new GeneralTableRenderer(MeasurementUnit.SEC);
	
	public static GeneralTableRenderer GENERAL_TABLE_SYMBOLS_RENDERER = 
		new GeneralTableRenderer(MeasurementUnit.SYMBOLS);

	/**
	 * Localized labels that jbInit adds to the filter combo box after AIDPrefix.ALL.
	 */
	public static final String FILTER_DOWNSTREAM = 
		GlobalResources.getLocalString("DMTProfilesView.Filter.Downstream");
	
	public static final String FILTER_UPSTREAM = 
		GlobalResources.getLocalString("DMTProfilesView.Filter.Upstream");

	/**
	 * Orders entries by the Integer that getNumberFromProfileAId extracts from each profile AID,
	 * so the comparison is numeric: 2 sorts before 10, unlike a string comparison.
	 */
	public static final  Comparator<DMTParentProfileEntry> PROFILEAID_COMPARATOR = 
		new Comparator<DMTParentProfileEntry>() 
		{
			public int compare(DMTParentProfileEntry o1,
					DMTParentProfileEntry o2) 
			{
				if ((o1 != null) && (o2 != null))
				{
					if ((o1 != null) && (o2 != null)) 
					{
						Integer profile1Num = o1.getNumberFromProfileAId(o1.getProfileAid());
						Integer profile2Num = o2.getNumberFromProfileAId(o2.getProfileAid());
						return profile1Num.compareTo(profile2Num);
					} 
				} 
				// Reached when either argument is null; the first argument is then reported as
				// greater.
				return 1;
			}
		};

	/**
	 * These components are shared by jbInit, the listeners, refreshFromModel and
	 * initButtonsActions.
	 */
	protected final JPanel panelButtons = new JPanel();
	protected final DynamicButton buttonAdd = new DynamicButton();
	
	protected final DynamicButton buttonRemove = new DynamicButton();
	protected final DynamicButton buttonEdit = new DynamicButton();
	public final EntityTable table = new EntityTable();
	public final DialogComboBox cb_ColumnsFilter = new DialogComboBox();
	public final FieldLabel l_ColumnslFilter = new FieldLabel();
	
	/**
	 * Reconfigures the Edit button whenever the table selection settles on a row.
	 */
	protected class TableListener implements ListSelectionListener 
	{
		
		public void valueChanged(ListSelectionEvent e) 
		{
			if( e.getValueIsAdjusting() )		// if it's not the final value of the click...
									//  - we don't need to the search twice (for press & release mouse)
				return;
			
			// An empty selection leaves the buttons in whatever state they already had.
			if (table.getSelectedEntities().length==0)

			{
				return;
			}
						
			// Deferred to the event thread and reads the selection again, so the zero-row branch
			// only runs if the selection was cleared in between.
			SwingUtilities.invokeLater( new Runnable() 
			{
				public void run()
				{
					if (table.getSelectedEntities().length == 0)
					{
						buttonEdit.setEnabled(false);						
						buttonRemove.setEnabled(false);
					}
					else
					{
						buttonEdit.setDialogToInvoke(getInvokeDialogClass());
						// Profiles the model marks as not deletable or changeable open the dialog
						// with "VIEW", and the button stays enabled even on a read-only screen.
						if (!((DMTParentProfilesModel)model).canProfileDeletedOrChanged(
								getSelectedProfileEntry()))
						{
							buttonEdit.setArgs("VIEW");
							buttonEdit.setText(GlobalResources
									.getLocalString("DMTProfilesView.Button.View"));
							buttonEdit.setEnabledOnReadOnly(true);
							buttonEdit.setEnabled(true);
						}
						else
						{
							buttonEdit.setArgs("EDIT");
							buttonEdit.setText(GlobalResources
									.getLocalString("DMTProfilesView.Button.Edit"));
							// Changeable profiles get "EDIT", and the button is enabled only when
							// the model is editable.
							buttonEdit.setEnabled(getModel().isEditable());
						}
						// Subclass hook, called only after the Edit button has been configured for
						// the selected row.
						addValidation();
					}
				}
			});
		}
		
		/** 
		 * default implementation does nothing.
		 * override it to add more validation while choosing the table's row
		 */
		protected void addValidation()
		{
			
		}
	
	}

	/**
	 * A single instance, registered with the table's selection model by refreshFromModel.
	 */
	protected TableListener tableListener = new TableListener();

		
	/**
	 * Exceptions from jbInit are only printed, so construction completes even if the layout was
	 * not fully built. jbInit calls the abstract getTableAutoResizeMode, so a subclass override
	 * runs before that subclass's own field initializers.
	 */
	public DMTParentProfilesView(ConfigViewTypeSpecifier configViewType) 
	{
		super(configViewType);
		try
		{
			jbInit();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		table.setDefaultSortingColumn(PROFILE_AID_COLUMN);		
		table.setColumnRenderer( DESCRIPTION_COLUMN, new ToolTipRenderer() );
		table.setColumnRenderer( USEDBY_HSL_COLUMN, new ToolTipRenderer() );
	}

	/**
	 * Once the base class has stored the model, column tooltips are applied to the table.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
			
		super.setModelObject(model);

		table.setColumnsToolTip();
	}
	
	/**
	 * @return the DMT dialog class that should be invoked if 'Add' is pressed
	 */	
	public abstract Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass();
	
	/**
	 * Returns the TL1 commands for an ADD, EDIT or REMOVE action; they are attached to the Add and
	 * Edit buttons and used for the Remove permission check.
	 */
	public abstract String[] getTl1Commands(ButtonOptions ops);

	
	/**
	 * Reloads the rows from the model, then decides what Add does and selects the first row.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();

		table.setEntityTableData( model==null ? 
			null : ((DMTParentProfilesModel)model).getTableData() );

		table.refresh();

		// Remove follows the model's editability, whatever the selection.
		buttonRemove.setEnabled(getModel().isEditable());

		// Below the model's maximum, Add opens the dialog. For example, with a maximum of 8 and 8
		// rows, Add instead shows the TooManyEntries error with the localized "Profiles" argument.
		if ( table.getEntityTableData().getEntityCount() < 
			(((DMTParentProfilesModel)model).getMaxProfiles()) )
		{
		
			buttonAdd.setDialogToInvoke(getInvokeDialogClass());
			buttonAdd.setTl1Commands(getTl1Commands(ConfigView.ButtonOptions.ADD));
			buttonAdd.setArgs("ADD");
		}
		else
		{
			buttonAdd.setErrorMessage("DMTProfilesView.ErrorMSG.TooManyEntries");
			buttonAdd.setArgs(GlobalResources.getLocalString("DMTProfilesView.ErrorMSG.Profiles"));
		}
		
		// Registered here rather than in the constructor, so the listener is attached only once
		// the table holds model data.
		table.getSelectionModel().addListSelectionListener(tableListener);
		
			
		// Selecting row 0 fires TableListener, so the Edit/View label and enabled state match the
		// first profile.
		table.getSelectionModel().setSelectionInterval(0, 0);

	}

	/**
	 * Returns the first selected entity. A row must be selected, because index 0 of an empty array
	 * throws.
	 */
	public DMTParentProfileEntry getSelectedProfileEntry()
	{
		return (DMTParentProfileEntry)table.getSelectedEntities()[0];
	}

	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}

	/**
	 * Same lookup and the same precondition as getSelectedProfileEntry.
	 */
	public DMTParentProfileEntry getDMTParentProfileEntry()
	{
		return (DMTParentProfileEntry)table.getSelectedEntities()[0];
	}

	public abstract int getTableAutoResizeMode();

	public abstract void setColumnsFilter(EntityTable table);

	/**
	 * Builds the filter panel, the profiles table and the buttons panel.
	 */
	protected void jbInit() throws Exception 
	{

		final JPanel panelMain = new JPanel();
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final FlowLayout flowLayout1 = new FlowLayout();
		// The scroll pane comes from EntityTable's factory; the table is placed in its viewport at
		// the end of jbInit.
		final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
				

        //create filter panel
        final JPanel panelFilter = new JPanel();

        //set layout to gridbag        
		this.setLayout(gridBagLayout1);
		

		panelMain.setBorder(BorderFactory.createLineBorder(
												UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 
												1));
		panelMain.setOpaque(false);
		panelMain.setLayout(new BorderLayout());
		// The preferred size is replaced by 452x291 further down, while the 840x80 minimum stays.
		jScrollPane1.setPreferredSize(new Dimension(840, 80));
		jScrollPane1.setMinimumSize(new Dimension(840, 80));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
		// Later in this method the mode is set to AUTO_RESIZE_OFF, which is the value that
		// remains.
		table.setAutoResizeMode(getTableAutoResizeMode());
		
		buttonAdd.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Delete"));
		buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Edit"));


		// A double-click opens the dialog directly with {dialog class name, "VIEW" or "EDIT",
		// profile AID}, applying the same VIEW/EDIT rule as TableListener.
		table.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) 
			{
				// This local table shadows the field; it is the clicked component and is passed to
				// doInvokeDialog.
				JTable table = (JTable)e.getSource();
				// double click
				if (e.getClickCount() == 2) 
				{
					DMTParentProfileEntry entity = getSelectedProfileEntry();
					if ( entity!=null )
					{
						Class<? extends DMTParentProfileDialogContent> invokedClass = getInvokeDialogClass();
						if (invokedClass!=null)
						{
							if (!((DMTParentProfilesModel)model).canProfileDeletedOrChanged(
									getSelectedProfileEntry()))
							{
								String[] command = 
								{ 
									invokedClass.getName(), 
									"VIEW", 
									entity.getProfileAid() 
								};
								doInvokeDialog( command, table );

							}
							else
							{
								String[] command = 
								{ 
									invokedClass.getName(), 
									"EDIT", 
									entity.getProfileAid() 
								};
								doInvokeDialog( command, table );

							}
						}							
					}
				}
			}
		});
		
		panelFilter.setOpaque(false);
	    panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		
		//Create and set filter panel
		panelFilter.setLayout(new FlowLayout());
		l_ColumnslFilter.setText(GlobalResources.getLocalString("DMTProfilesView.Label.ColumnFilter"));
		// ALL is added first, so it is the initial choice; each later selection calls
		// setColumnsFilter through the listener below.
		cb_ColumnsFilter.addItem(AIDPrefix.ALL);
		cb_ColumnsFilter.addItem(FILTER_DOWNSTREAM);
		cb_ColumnsFilter.addItem(FILTER_UPSTREAM);
		panelFilter.add(l_ColumnslFilter, null);
		panelFilter.add(cb_ColumnsFilter, null);
		panelFilter.add(l_ColumnslFilter);
		panelFilter.add(cb_ColumnsFilter);
        //Cancel autoresize mode
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		cb_ColumnsFilter.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setColumnsFilter(table);		    	    
			}
		});

		jScrollPane1.getViewport().setBackground(Color.white);

		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));

		//appear filter panel
		this.add(panelFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The table spans two grid columns and has weight 1.0 in both directions, so it absorbs
		// any extra space in the view.
		this.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// The buttons sit on row 2, anchored to the north-east corner of their cell.
		this.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(table);
	    jScrollPane1.getViewport().setBackground(Color.white);
	}

	
	/**
	 * Deletes the selected profile after two gates: the model must allow the change, and the user
	 * must confirm the warning.
	 */
	public void removeProfile()
	{
		DMTParentProfileEntry entry = null;
		IAgentEntity[] selectedEntities = getSelectedEntities();
		if (selectedEntities != null && selectedEntities.length > 0)
			entry = getSelectedProfileEntry();
		
		if (entry != null)
		{
			// Protected profiles produce an error dialog, and no confirmation is shown.
			if ( !((DMTParentProfilesModel)model).canProfileDeletedOrChanged(
					getSelectedProfileEntry()))

			{
				String errorMsg = GlobalResources.getLocalString("DMTProfilesView.ErrorMSG.DeleteDefaultProfile");
				MessageDialog.showErrorDialog(errorMsg);
				return;
				
			}
			// The profile AID is passed to MessageFormat as argument 0 of the localized warning
			// text.
			String warnMsg = MessageFormat.format(
					GlobalResources.getLocalString("DMTProfileDialogContent.WarnMsg.DeleteProfile"), entry.getProfileAid());
			boolean delete = MessageDialog.showWarningDialog(
					GlobalResources.getComTopFrame(),
					warnMsg);
			
			if (delete)
			{
				// The deletion runs through a ProcessWindow tied to the model's network element,
				// using the "Editing" message and the top frame as owner.
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				final DMTParentProfileEntry entryToDel = entry;
				// run the command in a separate thread
				processWindow.start( new Runnable() 
				{
					public void run()
					{
						try
						{
							((DMTParentProfilesModel)model).deleteProfile(entryToDel);
						}
						catch (TL1ErrorException e)
						{
							// Only TL1 errors are caught here; their description is shown in an
							// error dialog.
							MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());		
						}
					}					
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), 
					 GlobalResources.getComTopFrame() );
			}
			
		}
		
	}

	/**
	 * Puts the full cell text into the tooltip as well, so text cut off in a narrow column can
	 * still be read on hover; null becomes an empty string.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer
	{
		public void setValue(Object value) {
			if ( value != null )
			{
				setText(value.toString());		
				setToolTipText(value.toString());		 

			}
			else
			{
				setText("");		
				setToolTipText("");		 
			}
	    }
	}
	
	public void destroy()
	{
		table.setEntityTableData(null);
	}

	/**
	 * Integers and ObjectEnumerationType values are localized through GlobalResources, and
	 * anything else uses toString. A unit adds a space and the localized unit name, so the value
	 * 512 with KBPS renders as "512 " followed by the KBPS text.
	 */
	public static final class GeneralTableRenderer extends DefaultTableCellRenderer{

 		private MeasurementUnit measurementUnit;

 		/**
 		 * Text shown for null cells; empty by default, and it can be changed per renderer
 		 * instance.
 		 */
 		String emptyNullString = "";

		public GeneralTableRenderer()
		{
			super();
		}

		public GeneralTableRenderer(MeasurementUnit measurementUnit)
		{
			super();
			this.measurementUnit = measurementUnit;
		}

		public void setValue(Object value) {
			if (value != null){
				String str = "";
				if (value instanceof Integer)
					str = GlobalResources.getLocalString(value);		    	    
				else if ( value instanceof ObjectEnumerationType )
					str = GlobalResources.getLocalString(value);		    	    
				else
					str = value.toString();
		    	    
				if (measurementUnit != null){
					String unit = GlobalResources.getLocalString(measurementUnit);
					str += " " + unit;
				}
			
				setText(str);
			} else {
				setText(getEmptyNullString());
			}
	    }

		public String getEmptyNullString() {
			return emptyNullString;
		}

		public void setEmptyNullString(String emptyNullString) {
			this.emptyNullString = emptyNullString;
		}
	}
	
	/**
	 * Only the exact localized "Off" text maps to disabled; any other string maps to enabled, and
	 * a null argument throws.
	 */
	public static DMTVirtualNoise getTl1ValueFromOnOff(String strVal)
	{
		if (strVal.equals(GlobalResources.getLocalString("GeneralState.Off")))
			return DMTVirtualNoise.VIRTUALNOISEDISABLED;
		else
			return DMTVirtualNoise.VIRTUALNOISEENABLED;
	}


	/**
	 * Sets up the buttons' entity table, enable criterion and read-only behaviour; Edit starts in
	 * "EDIT" mode with the EDIT commands.
	 */
	public void initButtonsActions()
	{
		buttonAdd.setEnabledOnReadOnly(false);

	    buttonRemove.setEntityTable( table );
	    buttonRemove.setEnableCriterion( 1 );
	    buttonRemove.setEnabledOnReadOnly(false);

	    buttonEdit.setEntityTable( table );
	    buttonEdit.setEnableCriterion( 1 );
	    buttonEdit.setDialogToInvoke(getInvokeDialogClass());
		
		buttonEdit.setTl1Commands(getTl1Commands(ConfigView.ButtonOptions.EDIT));
	    buttonEdit.setArgs("EDIT");

 		// The Remove click handler is attached only when the permission check on the REMOVE
 		// commands passes; otherwise clicking Remove does nothing.
 		if ( buttonRemove.checkPermission(getTl1Commands(ConfigView.ButtonOptions.REMOVE)) )
			buttonRemove.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				removeProfile();
			}
		});
	}
}
