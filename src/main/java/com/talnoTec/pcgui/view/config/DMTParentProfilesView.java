/*
 * Shows DMT parent profiles in a single-selection table, with Add, Edit and Remove buttons and a
 * combo box that filters the columns. Subclasses supply the dialog class, the TL1 commands for
 * each button, the table resize mode and the column filtering. refreshFromModel loads rows from a
 * DMTParentProfilesModel, sets up the Add button against the model's profile limit, and selects
 * the first row. That selection makes TableListener switch the Edit button between VIEW and EDIT,
 * depending on whether the model lets the selected profile be changed. Removal goes through
 * removeProfile, which checks the profile, asks for confirmation and deletes in a ProcessWindow.
 * Several methods cast model to DMTParentProfilesModel, so the model must be of that type.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.mlenum.DMTVirtualNoise;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTParentProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;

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

public abstract class DMTParentProfilesView extends ConfigView {
	public static int HEIGHT					= 80;
	public static int WIDTH						= 640;
	
	/**
	 * Column keys are the table name plus a suffix, for example "DMTProfilesTable.ProfileAid".
	 * They are used below to pick the default sort column and to attach the tooltip renderers.
	 */
	private final static String TABLE_NAME = "DMTProfilesTable";
	public final static String PROFILE_AID_COLUMN = TABLE_NAME + ".ProfileAid";
	public final static String DESCRIPTION_COLUMN = TABLE_NAME + ".Name";
	public final static String USEDBY_HSL_COLUMN = TABLE_NAME + ".UsedByHSL"; 
	   
	/**
	 * These renderers are shared static instances. The unit variants append a localized unit after
	 * each value, and the plain one appends nothing.
	 */
	public static GeneralTableRenderer GENERAL_TABLE_RENDERER = new GeneralTableRenderer();
	public static GeneralTableRenderer GENERAL_TABLE_KPBS_RENDERER = new GeneralTableRenderer(MeasurementUnit.KBPS);
	public static GeneralTableRenderer GENERAL_TABLE_SEC_RENDERER = new GeneralTableRenderer(MeasurementUnit.SEC);
	public static GeneralTableRenderer GENERAL_TABLE_SYMBOLS_RENDERER = new GeneralTableRenderer(MeasurementUnit.SYMBOLS);
	
	/**
	 * The localized filter labels are resolved once, when the class loads. jbInit adds them as
	 * combo items after AIDPrefix.ALL.
	 */
	public static final String FILTER_DOWNSTREAM = GlobalResources.getLocalString("DMTProfilesView.Filter.Downstream");
	public static final String FILTER_UPSTREAM = GlobalResources.getLocalString("DMTProfilesView.Filter.Upstream");
	   
	/**
	 * Orders entries by the number that getNumberFromProfileAId extracts from each profile AID,
	 * compared as Integer values. If either entry is null it returns 1.
	 */
	public static final Comparator<DMTParentProfileEntry> PROFILEAID_COMPARATOR = new Comparator<DMTParentProfileEntry>() {
	      public int compare(DMTParentProfileEntry o1, DMTParentProfileEntry o2) {
	    	  if (o1 == null || o2 == null || o1 == null || o2 == null)
	    		  return 1;
	    	  Integer profile1Num = o1.getNumberFromProfileAId(o1.getProfileAid());
	    	  Integer profile2Num = o2.getNumberFromProfileAId(o2.getProfileAid());
	    	  return profile1Num.compareTo(profile2Num);
	      }
	};
	   
	
	protected final JPanel panelButtons = new JPanel();
	protected final DynamicButton buttonAdd = new DynamicButton();
	protected final DynamicButton buttonRemove = new DynamicButton();
	protected final DynamicButton buttonEdit = new DynamicButton();
	
	public final EntityTable 		table = new EntityTable();
	
	public final DialogComboBox cb_ColumnsFilter	= new DialogComboBox();
	public final FieldLabel l_ColumnslFilter		= new FieldLabel();
	
	/**
	 * Reacts only to settled, non-empty selections. The button updates are deferred with
	 * invokeLater, and the selection is checked again inside run because it may have changed by
	 * the time run executes.
	 */
	protected class TableListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Because of this early return, the disabling branch below runs only if the selection
			// became empty between the event and the deferred run.
			if ((e.getValueIsAdjusting()) || (table.getSelectedEntities().length == 0))
				return;

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (table.getSelectedEntities().length == 0) {
						buttonEdit.setEnabled(false);
						buttonRemove.setEnabled(false);
					} else {
						
						buttonEdit.setDialogToInvoke(getInvokeDialogClass());
						
						// A profile the model refuses to delete or change can still be opened
						// read-only. Its button reads View and stays enabled even in read-only
						// mode. Otherwise the button reads Edit and follows the model's
						// editability.
						if (!((DMTParentProfilesModel)model).canProfileDeletedOrChanged(getSelectedProfileEntry())) {
							buttonEdit.setArgs("VIEW");
							buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.View"));
							buttonEdit.setEnabledOnReadOnly(true);
							buttonEdit.setEnabled(true);
						} else {
							buttonEdit.setArgs("EDIT");
							buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Edit"));
							buttonEdit.setEnabled(getModel().isEditable());
						}
						
	 					// Runs after every deferred button update, so a subclass can hook
	 					// validation to each selection change.
	 					addValidation();
	 				}	
				}
			});
		}
		
		protected void addValidation() {
			// for use with validator (in derived class)
		}
	}
	protected TableListener tableListener = new TableListener();
	
	/**
	 * If jbInit throws, the exception is only printed and the view is still built. jbInit calls
	 * the abstract getTableAutoResizeMode during construction, so subclass implementations run
	 * before the subclass's own field initializers and must not depend on those fields.
	 */
	public DMTParentProfilesView(ConfigViewTypeSpecifier configViewType){
		super(configViewType);
		
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }    
	    
	    table.setDefaultSortingColumn(PROFILE_AID_COLUMN);
	    // The name and used-by columns get tooltips that repeat the cell text, so long values can
	    // be read on hover.
	    table.setColumnRenderer(DESCRIPTION_COLUMN, new ToolTipRenderer());
	    table.setColumnRenderer(USEDBY_HSL_COLUMN, new ToolTipRenderer());
	}


	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		
		// Column tooltips are set only after the base class has stored the model.
		table.setColumnsToolTip();
	}


	public abstract  Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass();

	public abstract String [] getTl1Commands(ButtonOptions buttonOptions);

	
	/**
	 * Replaces the table data from the model, then sets up Add by comparing the row count with
	 * getMaxProfiles. For example, with a maximum of 4 and 4 rows, Add is given the TooManyEntries
	 * error message with the localized Profiles word as its argument. Below the limit, Add opens
	 * the dialog in ADD mode with the ADD TL1 commands.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		table.setEntityTableData(model == null ? null : (( DMTParentProfilesModel)model).getTableData());
		table.refresh();
		buttonRemove.setEnabled(getModel().isEditable());
		
		if (table.getEntityTableData().getEntityCount() < ((DMTParentProfilesModel)model).getMaxProfiles()) {
			buttonAdd.setDialogToInvoke(getInvokeDialogClass());
			buttonAdd.setTl1Commands(getTl1Commands(ButtonOptions.ADD));
			buttonAdd.setArgs("ADD");
		} else {
			buttonAdd.setErrorMessage("DMTProfilesView.ErrorMSG.TooManyEntries");
			buttonAdd.setArgs(GlobalResources.getLocalString("DMTProfilesView.ErrorMSG.Profiles"));
		}
			
		table.getSelectionModel().addListSelectionListener(tableListener);
		// Selecting row 0 fires TableListener, which sets the Edit button's mode for the first
		// profile.
		table.getSelectionModel().setSelectionInterval(0, 0);
	}
	
	
	/**
	 * Requires at least one selected row, because it indexes element 0 of the selection array.
	 * getDMTParentProfileEntry below does the same.
	 */
	public DMTParentProfileEntry getSelectedProfileEntry() 	{
		return (DMTParentProfileEntry) table.getSelectedEntities()[0];
	}
	
	public IAgentEntity[] getSelectedEntities() 	{
		return table.getSelectedEntities();
	}
		
	public DMTParentProfileEntry getDMTParentProfileEntry() 	{
		return (DMTParentProfileEntry) table.getSelectedEntities()[0];
	}
	
	public abstract int getTableAutoResizeMode();
	
	public abstract void setColumnsFilter(final EntityTable table);

	protected void jbInit() throws Exception {
		JPanel panelMain = new JPanel();
	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	    FlowLayout flowLayout1 = new FlowLayout();
	    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	    JPanel panelFilter = new JPanel();

		this.setLayout(gridBagLayout1);

		panelMain.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelMain.setOpaque(false);
		panelMain.setLayout(new BorderLayout());

		jScrollPane1.setPreferredSize(new Dimension(840, 80));
		jScrollPane1.setMinimumSize(new Dimension(840, 80));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(getTableAutoResizeMode());

		buttonAdd.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Delete"));
		buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Edit"));
		
		// A double-click opens the same dialog class that the Edit button uses. It passes the
		// class name, VIEW or EDIT, and the profile AID to doInvokeDialog, with the table as the
		// source. The mode is chosen by the same model check as in TableListener.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JTable table =(JTable) e.getSource();
				if (e.getClickCount() == 2)  {   
					DMTParentProfileEntry entity = getSelectedProfileEntry();
					if (entity != null) {
						Class<? extends DMTParentProfileDialogContent> invokedClass = getInvokeDialogClass();
						if (invokedClass != null) {		
							if (!((DMTParentProfilesModel)model).canProfileDeletedOrChanged(getSelectedProfileEntry())) {
								String [] command = {invokedClass.getName(), "VIEW", entity.getProfileAid()};
								doInvokeDialog(command, table);	
							} else {
								String [] command = {invokedClass.getName(), "EDIT", entity.getProfileAid()};
								doInvokeDialog(command, table);	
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
		
		panelFilter.setLayout(new FlowLayout());
		l_ColumnslFilter.setText(GlobalResources.getLocalString("DMTProfilesView.Label.ColumnFilter"));
		// The item order is ALL, then downstream, then upstream. Any selection calls the
		// subclass's setColumnsFilter on the table.
		cb_ColumnsFilter.addItem(AIDPrefix.ALL);
		cb_ColumnsFilter.addItem(FILTER_DOWNSTREAM);
		cb_ColumnsFilter.addItem(FILTER_UPSTREAM);
		panelFilter.add(l_ColumnslFilter, null);  
		panelFilter.add(cb_ColumnsFilter, null);
		panelFilter.add(l_ColumnslFilter);
		panelFilter.add(cb_ColumnsFilter);     
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		
		cb_ColumnsFilter.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				setColumnsFilter(table);
		  	  }     
		    });
		
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		
		// Row 0 holds the filter, aligned left. Row 1 holds the table, spanning two columns and
		// taking all extra vertical space because weighty is 1.0. Row 2 holds the buttons at the
		// top right, in the order Add, Edit, Remove.
		add(panelFilter,               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(jScrollPane1,               new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
	              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		add(panelButtons,                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
	              , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
	}
	
	
	
	/**
	 * Does nothing when no row is selected. Profiles the model protects get an error dialog and
	 * are never deleted. Other profiles are deleted only after the user confirms the warning.
	 */
	public void removeProfile() {
		DMTParentProfileEntry entry = null;
		IAgentEntity[] selectedEntities = getSelectedEntities();
		if (selectedEntities != null && selectedEntities.length > 0)
			entry = getSelectedProfileEntry();
		
		if (entry != null) {
			if (!((DMTParentProfilesModel)model).canProfileDeletedOrChanged(getSelectedProfileEntry())) {
				String errorMsg = GlobalResources.getLocalString("DMTProfilesView.ErrorMSG.DeleteDefaultProfile");
				MessageDialog.showErrorDialog(errorMsg);
				return;
			} 
			
			// The profile AID is substituted into the localized warning text through
			// MessageFormat.
			String warnMsg = MessageFormat.format(GlobalResources.getLocalString("DMTProfileDialogContent.WarnMsg.DeleteProfile"), entry.getProfileAid());
			boolean delete = MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warnMsg);
			
			if (delete) {
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				final DMTParentProfileEntry entryToDel = entry;
				// The deletion runs inside the ProcessWindow runnable. A TL1 failure is shown as
				// an error dialog carrying the device's error description instead of being
				// propagated.
				processWindow.start(new Runnable() {
					public void run() {
						try {
							((DMTParentProfilesModel)model).deleteProfile(entryToDel);
						} catch (TL1ErrorException e) {
							MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
						}
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			}
		}
	}

	
	/**
	 * Sets the cell text and its tooltip to the same string. A null value gives empty text and an
	 * empty tooltip.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			if (value != null) {
				setText(value.toString());
				setToolTipText(value.toString());
			}
			else{
				setText("");
				setToolTipText("");
			}
		}
	}
	
	@Override
	public void destroy() {
		table.setEntityTableData(null);
	}

	/**
	 * Integer and ObjectEnumerationType values are passed through localization, and other values
	 * use toString. With a unit set, a space and the localized unit name are appended, so the
	 * String "5" with the SEC renderer becomes "5 " followed by the localized SEC text.
	 */
	public static final class GeneralTableRenderer extends DefaultTableCellRenderer {

		private MeasurementUnit measurementUnit;
		/**
		 * Shown for null cells and defaults to an empty string. The static instances are shared,
		 * so changing this value on one of them affects every column that uses it.
		 */
		String emptyNullString = "";

		public GeneralTableRenderer() {
		}

		public GeneralTableRenderer(MeasurementUnit measurementUnit) {
			this.measurementUnit = measurementUnit;
		}

		@Override
		public void setValue(Object value) {
			if (value != null) {
				String str = "";
				if (value instanceof Integer) {
					str = GlobalResources.getLocalString(value);
				} else if (value instanceof ObjectEnumerationType) {
					str = GlobalResources.getLocalString(value);
				} else {
					str = value.toString();
				}
				if (measurementUnit != null ) {
					String unit = GlobalResources.getLocalString(measurementUnit);
					str+= " " + unit;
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
	 * Only an exact match with the localized Off string gives disabled, and any other string,
	 * including an empty one, gives enabled. strVal must be non-null, since equals is called on
	 * it.
	 */
	public static DMTVirtualNoise getTl1ValueFromOnOff(String strVal) {
		if (strVal.equals(GlobalResources.getLocalString("GeneralState.Off"))) {
			return DMTVirtualNoise.VIRTUALNOISEDISABLED;
		} else {
			return DMTVirtualNoise.VIRTUALNOISEENABLED;
		}
	}
	
	/**
	 * Remove and Edit are bound to the table with enable criterion 1, and Add and Remove are
	 * disabled in read-only mode. Edit starts in EDIT mode, and TableListener may later switch it
	 * to VIEW.
	 */
	@Override
	public void initButtonsActions() {
		
		buttonAdd.setEnabledOnReadOnly(false);
		
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);

		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setDialogToInvoke(getInvokeDialogClass());
		buttonEdit.setTl1Commands(getTl1Commands(ButtonOptions.EDIT));
		buttonEdit.setArgs("EDIT");
	
		// The Remove action is attached only when the permission check for the REMOVE TL1 commands
		// passes. Without that permission, clicking Remove triggers nothing.
		if (buttonRemove.checkPermission(getTl1Commands(ButtonOptions.REMOVE))) {
			buttonRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeProfile();
				}	
			});	
		}
	}
}
