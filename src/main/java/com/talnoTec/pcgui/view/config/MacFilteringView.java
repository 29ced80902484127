/*
 * Builds a configuration screen with two MAC filter tables: a main table with address and mask
 * columns and enter, edit and delete buttons, and a port isolation table with one address column
 * and enter and delete buttons. The constructor calls jbInit once to lay out both group panels.
 * setModelObject then binds the tables to the MacFilteringModel's table data. refreshFromModel
 * shows or hides the isolation group, sets button states and dialogs, and fills the
 * applicable-ports label. initButtonsActions wires the delete buttons to methods that ask for
 * confirmation and then run the model's delete inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.MacFilter;
import com.talnoTec.metalight.MacFilterIsolationPort;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MacFilteringModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.MacFilterDialogContent;
import com.talnoTec.pcgui.view.dialog.MacIsolationPortFilterDialogContent;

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
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mac Filtering view.
 */
public class MacFilteringView extends ConfigView{

	/**
	 * Column keys are built from the table name prefix, e.g. "MacFilteringTable.MacAddress"; the
	 * same keys are passed to setColumnRenderer in jbInit, so a changed key must match in both
	 * places.
	 */
	private static final String TABLE_NAME = "MacFilteringTable";
	private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + 
	".MacAddress";
	private static final String MASK_COLUMN = TABLE_NAME + ".Mask";
	private static final String TABLE_NAME_PORT_ISOLATION = "MacFilteringPortIsolationTable";
	private static final String MAC_ADDRESS_PORT_ISOLATION_COLUMN = TABLE_NAME_PORT_ISOLATION +
	".MacAddress";
	/**
	 * Orders isolation-port rows by the string form of their MAC address, placing rows with a null
	 * address after all others; two nulls compare equal.
	 */
	private static final Comparator<MacFilterIsolationPort> MAC_ADDRESS_PORT_ISOLATION_COMPERATOR = new Comparator<MacFilterIsolationPort>() {
		public int compare(MacFilterIsolationPort o1, MacFilterIsolationPort o2) {
			if((o1.getMacAddress()==null) && 
					(o2.getMacAddress()==null))
				return 0;
			if (o2.getMacAddress() == null)
		          return -1;
		        if (o1.getMacAddress() == null)
		          return 1;
		        return o1.getMacAddress().toString().compareTo(
		          o2.getMacAddress().toString());
		}
	};
	/**
	 * Same ordering for main-table rows: non-null addresses compare lexicographically as strings,
	 * and null addresses sort last.
	 */
	private static final Comparator<MacFilter> MAC_ADDRESS_COMPERATOR = new Comparator<MacFilter>() {
        public int compare(MacFilter o1, MacFilter o2) {
            if((o1.getMacAddress()==null) && 
            		(o2.getMacAddress()==null))
            	return 0;
            if (o2.getMacAddress() == null)
              return -1;
            if (o1.getMacAddress() == null)
              return 1;
            return o1.getMacAddress().toString().compareTo(
              o2.getMacAddress().toString());
        }
    };
    /**
     * Orders rows by the mask's own compareTo, with null masks sorted after non-null ones and two
     * nulls equal.
     */
    private static final Comparator<MacFilter> MASK_COMPERATOR = new Comparator<MacFilter>() {
        public int compare(MacFilter o1, MacFilter o2) {
            if((o1.getMask()==null) && (o2.getMask()==null))
            	return 0;
            if (o2.getMask() == null)
              return -1;
            if (o1.getMask() == null)
              return 1;
            return o1.getMask().compareTo(o2.getMask());
        }
    };
    
    
    /**
     * Describes the columns of mac filtering table.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
    	new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN,100, MAC_ADDRESS_COMPERATOR),
    	new EntityTable.ColumnDescriptor(MASK_COLUMN,100, MASK_COMPERATOR)
    									};
    /**
     * The isolation table has a single MAC address column of width 100, sorted with the same
     * null-last rule.
     */
    private static final EntityTable.ColumnDescriptor[] columnsPortIsolation = {
    	new EntityTable.ColumnDescriptor(MAC_ADDRESS_PORT_ISOLATION_COLUMN,100, MAC_ADDRESS_PORT_ISOLATION_COMPERATOR),
    	};
  
	/**
	 * This tree's table of filtering Mac addresses.
	 */
	private final EntityTable table = new EntityTable();
	
	/**
	 * This tree's table of isolation port filtering Mac addresses.
	 */
	private final EntityTable tablePortIsolation = new EntityTable();
	/**
	 * Caption and value for the ports the filters apply to; refreshFromModel sets the value text,
	 * and both labels share one grid cell.
	 */
	final DialogBoldLabel lblApllicableToports = new DialogBoldLabel();
	final DialogPlainLabel valueApllicableToports = new DialogPlainLabel();
	/**
	 * The text label of note on filtering Mac addresses
	 */
	final DialogNoteLabel note1 = new DialogNoteLabel();
	
	/**
	 * The text label of note on isolation port filtering Mac addresses
	 */
	final DialogNoteLabel notePortIsolation = new DialogNoteLabel();
	
	/**
	 * Button that enters a new filter.
	 */
	private final DynamicButton btnEnter = new DynamicButton();
	
	/**
	 * Button that edits an existing filter.
	 */
	private final DynamicButton btnEdit = new DynamicButton();
	
	/**
	 * Button that deletes an existing filter.
	 */
	private final DynamicButton btnDelete = new DynamicButton();
	/**
	 * Button that enters a new isolation port filter.
	 */
	private final DynamicButton buttonPortIsolationEnter = new DynamicButton();
	/**
	 * Button that deletes an existing isolation port filter.
	 */
	private final DynamicButton buttonPortIsolationDelete = new DynamicButton();
	
	/**
	 * Kept as a field, unlike the main group panel, because refreshFromModel shows or hides it
	 * depending on whether the model uses isolation port filtering.
	 */
	final GroupPanel groupPanelPortIsolation = new GroupPanel();
	/**
	 * The constructor.
	 */
	public MacFilteringView() {
		// Runs jbInit after the superclass constructor; any exception during layout goes to
		// ExcHandler instead of propagating, so construction still completes even if layout stops
		// partway.
		super(ConfigViewTypeSpecifier.MACFILTERING);
		try {
			jbInit();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}
        
	/**
   	 * Initializes the view components.
   	 */

 	private void jbInit() throws Exception {

        // The main group panel stays local because no later method refers to it, while the
        // isolation panel is a field toggled in refreshFromModel.
        GroupPanel groupPanel = new GroupPanel();
 		groupPanel.setLayout(new GridBagLayout());
 		groupPanel.setTitle(GlobalResources.getLocalString(
 		"MacFilteringView.TitleFormat.SA"));

 		groupPanelPortIsolation.setLayout(new GridBagLayout());
 		groupPanelPortIsolation.setTitle(GlobalResources.getLocalString(
 				"MacFilteringView.TitleFormat"));
         // treeLabelFormat and titleFormat are inherited fields; the title format uses the same
         // resource key as the isolation panel's title.
         treeLabelFormat = new MessageFormat(
        		 GlobalResources.getLocalString("MacFilteringView.TreeLabelFormat"));
         titleFormat = new MessageFormat(
        		 GlobalResources.getLocalString("MacFilteringView.TitleFormat"));
		
        note1.setText(GlobalResources.
        		getLocalString("MacFilterDialogContent.Note"));
    	lblApllicableToports.setText(GlobalResources.getLocalString("MacFilteringView.ApplicableToPorts"));
        notePortIsolation.setText(GlobalResources.
        		getLocalString("MacFilterDialogContent.NotePortIsolation"));

  		// Initializes component attributes.
        JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
        JScrollPane scrollPanePortIsolation = EntityTable.createScrollPaneForEntityTable();

        table.setColumns(columns);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows MAC address and mask cells as "0x" followed by MACAddress.toStringWithDelim();
		// each value's string is parsed into a MACAddress first, so a mask cell goes through the
		// same conversion. A null value takes the else branch and leaves the cell empty.
		DefaultTableCellRenderer hexaPrefixRenderer = new DefaultTableCellRenderer(){
			public void setValue(Object value){
				if(value != null){
					MACAddress macAdd = new MACAddress(value.toString());
					setText(value != null? "0x"+ macAdd.toStringWithDelim() : "");

				}
				else
					setText(value != null? "0x"+value.toString() : "");
			}
		};
        // One renderer instance serves both columns here and the isolation table's column; it
        // holds no state beyond the text it sets for the cell being painted.
        table.setColumnRenderer(MAC_ADDRESS_COLUMN, hexaPrefixRenderer);
		table.setColumnRenderer(MASK_COLUMN, hexaPrefixRenderer);
		table.setMaximumSize(new Dimension(
        		 Integer.MAX_VALUE, Integer.MAX_VALUE));
		// The table's size hints fix a 999-pixel height with minimum width 146 and preferred width
		// 590; the scroll pane's own 452 by 150 size decides how much of it is visible.
		table.setMinimumSize(new Dimension(146, 999));
		table.setPreferredSize(new Dimension(590, 999));
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setBorder(BorderFactory.createLineBorder(UIResources.
                         getColorResource(
                                 "ObjectArea.EntityTable.Frame.COLOR"), 1));
        scrollPane.setPreferredSize(new Dimension(452,150));
        scrollPane.setMinimumSize(new Dimension(452,150));
        // The viewport background is white so the area around the rows matches the table.
        scrollPane.setViewportView(table);
        
        
        // The isolation table mirrors the main one: single selection, the shared hex renderer, and
        // a 90 by 90 size for both the table and its scroll pane.
        tablePortIsolation.setColumns(columnsPortIsolation);
        tablePortIsolation.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablePortIsolation.setColumnRenderer(MAC_ADDRESS_PORT_ISOLATION_COLUMN, hexaPrefixRenderer);
		tablePortIsolation.setMinimumSize(new Dimension(90, 90));
		tablePortIsolation.setPreferredSize(new Dimension(90, 90));
		scrollPanePortIsolation.getViewport().setBackground(Color.white);
		scrollPanePortIsolation.setBorder(BorderFactory.createLineBorder(UIResources.
                         getColorResource(
                                 "ObjectArea.EntityTable.Frame.COLOR"), 1));
		scrollPanePortIsolation.setPreferredSize(new Dimension(90,90));
		scrollPanePortIsolation.setMinimumSize(new Dimension(90, 90));
		scrollPanePortIsolation.setViewportView(tablePortIsolation);
       
        // Buttons sit in a transparent FlowLayout panel so the group panel's background shows
        // through.
        JPanel buttonsPanel = new JPanel();
        btnEnter.setText(GlobalResources.getLocalString("MacFilteringView.Button.EnterFilter"));
        btnEdit.setText(GlobalResources.getLocalString("MacFilteringView.Button.EditFilter"));
        btnDelete.setText(GlobalResources.getLocalString("MacFilteringView.Button.DeleteFilter"));
        buttonsPanel.setLayout(new FlowLayout());
        buttonsPanel.setOpaque(false);
        buttonsPanel.add(btnEnter);
        buttonsPanel.add(btnEdit);
        buttonsPanel.add(btnDelete);
       
        JPanel buttonsPanelPortIsolation = new JPanel();
        // The isolation buttons reuse the main Enter and Delete resource keys, so both groups show
        // the same button text.
        buttonPortIsolationEnter.setText(GlobalResources.getLocalString("MacFilteringView.Button.EnterFilter"));
        buttonPortIsolationDelete.setText(GlobalResources.getLocalString("MacFilteringView.Button.DeleteFilter"));
        buttonsPanelPortIsolation.setLayout(new FlowLayout());
        buttonsPanelPortIsolation.setOpaque(false);
        buttonsPanelPortIsolation.add(buttonPortIsolationEnter);
        buttonsPanelPortIsolation.add(buttonPortIsolationDelete);
        
        this.setLayout(new GridBagLayout());
        JPanel panelLabel = new JPanel();
        panelLabel.setLayout(new GridBagLayout());
        panelLabel.setOpaque(false);
        // The caption and the value occupy the same cell (0,0); only the value's 215-pixel left
        // inset places it to the right of the caption.
        panelLabel.add(lblApllicableToports,
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,
                                                                                          5, 0), 0, 0));
        panelLabel.add(valueApllicableToports,
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 215,
                                                                                          5, 0), 0, 0));
 
        // Main group rows: 0 is the ports label panel, 1 is the table, which takes all vertical
        // weight and fills both ways, 2 is the note, and 3 is the button panel anchored bottom
        // right.
        groupPanel.add(panelLabel,
        				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5,
                                                                                          5, 5), 0, 0));        
        groupPanel.add(scrollPane,
        				new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,
                                                                                          5, 5), 0, 0));
        groupPanel.add(note1,
        				new GridBagConstraints(0, 2, 2, 1,1.0, 0.0
                        ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(5,5,
                                                                                          5,10), 0, 0));

        groupPanel.add(buttonsPanel,
        		new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 15,
                                                                                          5, 0), 0, 0));
        

        // Isolation group rows: 0 is the table filling both ways, 1 is the note stretched
        // horizontally, and 2 is the button panel anchored bottom right.
        groupPanelPortIsolation.add(scrollPanePortIsolation,
    				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        groupPanelPortIsolation.add(notePortIsolation,
				new GridBagConstraints(0, 1, 2, 1,1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,10), 0, 0));

        groupPanelPortIsolation.add(buttonsPanelPortIsolation,
        		new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 15,
                                                                                          5, 0), 0, 0));
        
        // The two groups are stacked vertically with zero vertical weight and horizontal fill, so
        // each keeps its preferred height rather than sharing extra vertical space.
        this.add(
        		  groupPanel, 
                  new GridBagConstraints(0,0,1,1,1.0,0.0,
                 		  GridBagConstraints.NORTHWEST,
                 		  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        this.add(
        		  groupPanelPortIsolation, 
                  new GridBagConstraints(0,1,1,1,1.0,0.0,
                 		  GridBagConstraints.NORTHWEST,
                 		  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        		
  }

    /**
     * Deletes the selected main-table filter after confirmation. An empty table shows an error and
     * stops. With no selection, the warning shows an empty address and the model receives null.
     * The delete runs inside a ProcessWindow for the model's network element.
     */
    private void deleteFilter()
 	{
 		MacFilter selectedMacFilter = null;
 		if (table.getEntityTableData().getEntityCount()==0)
 		{
 			MessageDialog.showErrorDialog(
     			  GlobalResources.getLocalString("MacFilteringView.WarnMsg.NoFilter"));
 			return;
 		}
       
 		String selectedMacAddress;
 		// Assigns selectedMacFilter and reads its address in one expression; selectedMacAddress is
 		// assigned only once, so it stays effectively final, which the Runnable below needs in
 		// order to capture it.
 		selectedMacAddress = ((selectedMacFilter = getSelectedMacFilter()) != null)? 
 				selectedMacFilter.getMacAddress() : null;
       
 			boolean performDelete =
 				MessageDialog.showStandAloneWarningDialog(
 						MessageFormat.format(
 								GlobalResources.getLocalString(
 										"MacFilteringView.WarnMsg.DeleteFilter"),
 										new Object[] {selectedMacAddress != null?selectedMacAddress.toString():""}),
 										GlobalResources.getLocalString(
 										"MacFilteringView.WarnMsg.Title.DeleteFilter"));
 		// Only a confirmed warning dialog continues; declining returns without calling the model.
 		if (performDelete)
 		{
 			ProcessWindow processWindow =
 				new ProcessWindow((
 						(MacFilteringModel)model).networkElement);
 			processWindow.start(
 					new Runnable() {
 // Runs inside the ProcessWindow; a TL1ErrorException from the model is shown as an error dialog
 // with the TL1 error's description, and other exceptions are not caught here.
 public void run() {
 	try
 	{
 		((MacFilteringModel)model).deleteMacFilter(selectedMacAddress);
 	}
 	catch (TL1ErrorException ex)
 	{
 		MessageDialog.showErrorDialog(ex.getTL1Error()
 				.getErrorDescription());
 	}
 									}
 								}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
 		}
 	}
    
/**
 * Same flow as deleteFilter, but for the isolation table, and it calls
 * deleteMacPortIsolationFilter on the model.
 */
private void deletePortIsolatoionFilter()
 	{
 		MacFilterIsolationPort selectedMacFilter = null;
 		if (tablePortIsolation.getEntityTableData().getEntityCount()==0)
 		{
 			MessageDialog.showErrorDialog(
     			  GlobalResources.getLocalString("MacFilteringView.WarnMsg.NoFilter"));
 			return;
 		}
       
 		String selectedMacAddress;
 		selectedMacAddress = ((selectedMacFilter = getSelectedIsolationPortMacFilter()) != null)? 
 				selectedMacFilter.getMacAddress() : null;
       
 			boolean performDelete =
 				MessageDialog.showStandAloneWarningDialog(
 						MessageFormat.format(
 								GlobalResources.getLocalString(
 										"MacFilteringView.WarnMsg.DeleteFilter"),
 										new Object[] {selectedMacAddress != null?selectedMacAddress.toString():""}),
 										GlobalResources.getLocalString(
 										"MacFilteringView.WarnMsg.Title.DeleteFilter"));
 		if (performDelete)
 		{
 			ProcessWindow processWindow =
 				new ProcessWindow((
 						(MacFilteringModel)model).networkElement);
 			processWindow.start(
 					new Runnable() {
 public void run() {
 	try
 	{
 		((MacFilteringModel)model).deleteMacPortIsolationFilter(selectedMacAddress);
 	}
 	catch (TL1ErrorException ex)
 	{
 		MessageDialog.showErrorDialog(ex.getTL1Error()
 				.getErrorDescription());
 	}
 									}
 								}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
 		}
 	}
       
    /**
     * Returns the first selected entity cast to MacFilter, or null when getSelectedEntities gives
     * null or an empty array; because the table uses single selection, at most one row is
     * selected.
     */
    public MacFilter getSelectedMacFilter()
 	{
 		IAgentEntity[] selected =
 			table.getSelectedEntities();
 		return (selected != null) && (
 				selected.length > 0) ? (MacFilter)selected[0] : null;
 	}
    
    /**
     * Same as getSelectedMacFilter, but reads the isolation table and casts to
     * MacFilterIsolationPort.
     */
    public MacFilterIsolationPort getSelectedIsolationPortMacFilter()
 	{
 		IAgentEntity[] selected =
 			tablePortIsolation.getSelectedEntities();
 		return (selected != null) && (
 				selected.length > 0) ? (MacFilterIsolationPort)selected[0] : null;
 	}

    /**
     * Enabling refreshes the buttons at once and turns dynamic refresh back on for edit and
     * delete. Disabling is deferred to the event thread with invokeLater. Edit and delete are
     * always disabled, but enter is disabled only when the model is not editable, so an editable
     * model with no filters can still take a new one.
     */
    public void refreshButtonsEnabled(final boolean isEnabled)
 	{
 		// A final local lets the deferred Runnable use the model that was current when this method
 		// was called.
 		final MacFilteringModel model =
 			(MacFilteringModel)this.model;
 		if (isEnabled)
 		{
 			btnEnter.refresh();
 			btnEdit.setDynamicRefreshEnabled(true);
 			btnEdit.refresh();
 			btnDelete.setDynamicRefreshEnabled(true);
 			btnDelete.refresh();
 		}
 		else
 			SwingUtilities.invokeLater(
 					new Runnable()
 					{public void run()
 					{
 						if (!model.isEditable())
 						{
 							btnEnter.setEnabled(false);
 							btnEnter.setDynamicRefreshEnabled(
 							false);
 						}
 						btnEdit.setEnabled(false);
 						btnEdit.setDynamicRefreshEnabled(
 						false);
 						btnDelete.setEnabled(false);
 						btnDelete.setDynamicRefreshEnabled(
 						false);
 					}
 
 					});
 	}
    
    /**
     * Applies the same enable and disable rules as refreshButtonsEnabled to the isolation enter
     * and delete buttons.
     */
    public void refreshPortIsolationButtonsEnabled(final boolean isEnabled)
 	{
 		final MacFilteringModel model =
 			(MacFilteringModel)this.model;
 		if (isEnabled)
 		{
 			buttonPortIsolationEnter.refresh();
 			buttonPortIsolationDelete.setDynamicRefreshEnabled(true);
 			buttonPortIsolationDelete.refresh();
 		}
 		else
 			SwingUtilities.invokeLater(
 					new Runnable()
 					{public void run()
 					{
 						if (!model.isEditable())
 						{
 							buttonPortIsolationEnter.setEnabled(false);
 							buttonPortIsolationEnter.setDynamicRefreshEnabled(
 							false);
 						}
 						buttonPortIsolationDelete.setEnabled(false);
 						buttonPortIsolationDelete.setDynamicRefreshEnabled(
 						false);
 					}

 					});
 	}
    
    /**
 	 * Sets the model for this component.
 	 * @param model the model.
 	 */
 	public void setModelObject(ConfigScreenModel model)
 	{
 		// With a model, the main table always gets the model's table data. The isolation table is
 		// bound only when the model reports that isolation port filtering is in use; otherwise it
 		// keeps its previous data. A null model clears both tables.
 		super.setModelObject(model);
 		if (model != null)
 		{
 			table.setEntityTableData(
 					((MacFilteringModel)model).getTableData());
 			if (((MacFilteringModel)model).isPortUsedIsolationPortFilter()){
 				tablePortIsolation.setEntityTableData(
 					((MacFilteringModel)model).getPortIsolationTableData());
 			}
 		}
 		else
 		{
 			table.setEntityTableData(null);
 			tablePortIsolation.setEntityTableData(null);
 		}
 	}
    
 	/**
 	 * Refreshes the screen from the model.
 	 */
 	public void refreshFromModel()
 	{
 		// Requires a non-null model, because the cast result is dereferenced directly below.
 		final MacFilteringModel model =
 			(MacFilteringModel)this.model;
		// With isolation port filtering in use, the group is shown, its delete button is enabled
		// only when at least one isolation filter exists, and enter opens
		// MacIsolationPortFilterDialogContent in ADD mode; otherwise the whole group and its
		// buttons are hidden.
		if (model.isPortUsedIsolationPortFilter()){
			refreshPortIsolationButtonsEnabled(model.getMacPortIsolationFilterCount() > 0);
			buttonPortIsolationEnter.setDialogToInvoke(MacIsolationPortFilterDialogContent.class);
			buttonPortIsolationEnter.setArgs("ADD");
			buttonPortIsolationEnter.setVisible(true);
			buttonPortIsolationDelete.setVisible(true);
			groupPanelPortIsolation.setVisible(true);
 			
		}
		else{
			buttonPortIsolationEnter.setVisible(false);
			buttonPortIsolationDelete.setVisible(false);
			groupPanelPortIsolation.setVisible(false);
			
		}
 		
 		// Edit and delete are enabled only when there is at least one filter: a count of 0
 		// disables them and a count of 1 enables them.
 		refreshButtonsEnabled(model.getMacFiltersCount()>0);
 		if (model.getMacFiltersCount() == model.getMacAllowedSize())
 			// If reached the maximum filter number, the enter button
 			//        shows an error message instead of the dialog.
 			btnEnter.setErrorMessage(
 					"MacFilteringView.ErrorMsg.FiltersLimit");
		else {
			// Below the limit, enter opens the add dialog. Because the test above is equality,
			// with a limit of 8 a count of 8 shows the error and a count of 7 opens the dialog.
			btnEnter.setDialogToInvoke(MacFilterDialogContent.class);
			btnEnter.setArgs("ADD");
		}
		
		// Joins the ports' string forms with a comma after each, then drops the trailing comma,
		// e.g. ports A and B build "A,B," and display "A,B".
		List<CAid> listPorts = model.getListPortUsedFilter();
		StringBuilder build = new StringBuilder();
        for (Iterator iter = listPorts.iterator(); iter.hasNext();) {
        	CAid element = (CAid) iter.next();
        	build.append(element);
        	build.append(",");
		}
        String ports = build.toString();
        // With no ports, the label is cleared.
        if(!"".equals(ports))
        	valueApllicableToports.setText(ports.substring(0, ports.length()-1));
        else
        	valueApllicableToports.setText("");
 		// Do refresh.
 		table.refresh();
 		// Both tables are refreshed even when the isolation group is hidden.
 		tablePortIsolation.refresh();
 		
 	}

	/**
	 * Overrides the implementation in ConfigView.
	 */
    
 	public boolean isUpdateControllerActions(){
 		// Returns false for this view; its button actions are bound in initButtonsActions instead.
 		return false;
 	}
	
	/**
	 * Binds the actions of the buttons.
	 */

	public void initButtonsActions() {
		 // Enter and edit both carry MacFilterDialogContent's TL1 commands. Enter's dialog and ADD
		 // argument are set later in refreshFromModel, while edit is fixed here to EDIT mode on
		 // the main table's selected row.
		 btnEnter.setTl1Commands(
				 MacFilterDialogContent.getTl1Command());
		 btnEdit.setEnableCriterion(0);
	     btnEdit.setEntityTable(table);
	     btnEdit.setDialogToInvoke(MacFilterDialogContent.class);
	     btnEdit.setArgs("EDIT");
	     btnEdit.setTl1Commands(MacFilterDialogContent.getTl1Command());
		 btnDelete.setEnableCriterion(0);
         btnDelete.setEntityTable(table);
 		// The delete listener is attached only when checkPermission accepts the DLT UCAST
 		// ALLOWFILTER command; otherwise clicking delete never reaches deleteFilter.
 		if (btnDelete.checkPermission(
 				Tl1CommandBuilder.getCommand
 				(CommandVerb.DLT, CommandModifier.UCAST, CommandModifier.ALLOWFILTER)))
 			{
 			 btnDelete.addActionListener(new ActionListener() {
 				public void actionPerformed(ActionEvent e) {
 					deleteFilter();
 				}
 			});
 			}
 		// The isolation buttons follow the same pattern with their own dialog's commands, and a
 		// DLT ALLOWMAC permission check is made before deletePortIsolatoionFilter is wired.
 		buttonPortIsolationEnter.setTl1Commands(
				 MacIsolationPortFilterDialogContent.getTl1Command());
 		buttonPortIsolationDelete.setEnableCriterion(0);
 		buttonPortIsolationDelete.setEntityTable(tablePortIsolation);
 		
 		if (buttonPortIsolationDelete.checkPermission(
 				Tl1CommandBuilder.getCommand
 				(CommandVerb.DLT, CommandModifier.ALLOWMAC)))
 			{
	 			buttonPortIsolationDelete.addActionListener(new ActionListener() {
	 				public void actionPerformed(ActionEvent e) {
	 					deletePortIsolatoionFilter();
	 				}
	 			});
	 			}
	}

}
