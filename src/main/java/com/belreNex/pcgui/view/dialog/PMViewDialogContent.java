/*
 * Shows performance monitoring records in a sortable table inside a resizable control dialog.
 * Setting a model opens a filter dialog, and only when that dialog is accepted and its edit
 * succeeds does setEntityTableData load rows from the model under a progress window. An empty
 * result shows a notice and tears the content down, and a TL1 error stops that check. The filter
 * dialog, the isTl1Error flag and the static ControlDialog.showDialog flag are shared between
 * setModelObject, the Filter action and destroy. The other actions print the table, save it as
 * HTML or CSV, or close the dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.PMData;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PMViewDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PMViewDialogContent extends DialogContent {

	/**
	 * Created by setModelObject or by the Filter action, and released and set back to null by
	 * destroy, so any code that reads it must allow for null.
	 */
	private PMViewFilterDialog         pMViewFilterDialog = null;
    private static final String        TABLE_NAME = "PMViewTable";
    private static final String        TYPE_COLUMN = TABLE_NAME+".MonitoringType";
    private static final String        VALUE_COLUMN = TABLE_NAME+".MonitoringValue";
    private static final String        VALIDITY_COLUMN = TABLE_NAME+".PMValidity";
    private static final String        LOCATION_COLUMN = TABLE_NAME+".Location";
    private static final String        DIRECTION_COLUMN = TABLE_NAME+".Direction";
    private static final String        TIMEPERIOD_COLUMN = TABLE_NAME+".TimePeriod";
    private static final String        DATE_COLUMN = TABLE_NAME+".Date";

    @SuppressWarnings("rawtypes")
    private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2) {
            // If either row or either type is null, the result is 1 whatever the argument order.
            if( obj1 == null || obj2 == null || ((PMData)obj1).getMonitoringType() == null || ((PMData)obj2).getMonitoringType() == null){
            	return 1;
            }
            return ((PMData)obj1).getMonitoringType().toString().compareTo(((PMData)obj2).getMonitoringType().toString());
        }
        public boolean equals(Object obj) { return false; }            
    };

    @SuppressWarnings("rawtypes")
    private static final Comparator<Object> VALUE_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2) {
        	if( obj1 == null || obj2 == null){
        		return 1;
        	}
            Integer obj1Value = ((PMData)obj1).getMonitoringValue();
        	Integer obj2Value = ((PMData)obj2).getMonitoringValue();
        	// Rows with a value come before rows without one: 5 against null gives -1, and two
        	// nulls compare equal.
        	if( obj1Value == null && obj2Value == null ){
        		return 0;
        	} else if ( obj1Value != null && obj2Value == null ){
        		return -1;
        	} else if ( obj1Value == null && obj2Value != null ){
        		return 1;
        	}       	
            return  obj1Value.compareTo(obj2Value);
        }
        public boolean equals(Object obj) { return false; }            
    };
	
    @SuppressWarnings("rawtypes")
    private static final Comparator<Object> VALIDITY_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2) {
            // The null case gives 1, as in TYPE_COMPARATOR; otherwise rows are ordered by the
            // string form of their validity.
            if( obj1 == null || obj2 == null || ((PMData)obj1).getPMValidity() == null || ((PMData)obj2).getPMValidity() == null){
            	return 1;
            }
            return ((PMData)obj1).getPMValidity().toString().compareTo(((PMData)obj2).getPMValidity().toString());
        }
        public boolean equals(Object obj) { return false; }            
    };
  	
    @SuppressWarnings("rawtypes")
    private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2) {
            // The location, direction and time period comparators use the same scheme as
            // TYPE_COMPARATOR, comparing the toString text of their field.
            if( obj1 == null || obj2 == null || ((PMData)obj1).getLocation() == null || ((PMData)obj2).getLocation() == null){
            	return 1;
            }
            return ((PMData)obj1).getLocation().toString().compareTo(((PMData)obj2).getLocation().toString());
        }
        public boolean equals(Object obj) { return false; }            
    };
  		
     @SuppressWarnings("rawtypes")
    private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2) {
            if( obj1 == null || obj2 == null || ((PMData)obj1).getDirection() == null || ((PMData)obj2).getDirection() == null){
            	return 1;
            }
            return ((PMData)obj1).getDirection().toString().compareTo(((PMData)obj2).getDirection().toString());
        }
        public boolean equals(Object obj) { return false; }            
    };
 	
     @SuppressWarnings("rawtypes")
     private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>(){
         public int compare(Object obj1, Object obj2) {
             if( obj1 == null || obj2 == null || ((PMData)obj1).getTimePeriod() == null || ((PMData)obj2).getTimePeriod() == null){
             	return 1;
             }
             return ((PMData)obj1).getTimePeriod().toString().compareTo(((PMData)obj2).getTimePeriod().toString());
         }
         public boolean equals(Object obj) { return false; }            
     };
     
     @SuppressWarnings("rawtypes")
     private static final Comparator<Object> DATE_COMPARATOR = new Comparator<Object>(){
         public int compare(Object obj1, Object obj2) {
             // Unlike the other comparators, this one compares the Date objects directly rather
             // than their text.
             if( obj1 == null || obj2 == null || ((PMData)obj1).getDate() == null || ((PMData)obj2).getDate() == null){
             	return 1;
             }
             // Dates are ordered by their time value.
             return (((PMData)obj1).getDate()).compareTo(((PMData)obj2).getDate());
         }
         public boolean equals(Object obj) { return false; }            
     };
 		
      
    /**
     * Each descriptor binds a table column key to its comparator, so a sort on a column orders
     * whole PMData rows by that field.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
	   	new EntityTable.ColumnDescriptor(TYPE_COLUMN, 82, TYPE_COMPARATOR),
	   	new EntityTable.ColumnDescriptor(VALUE_COLUMN, 57, VALUE_COMPARATOR),
	   	new EntityTable.ColumnDescriptor(VALIDITY_COLUMN, 67, VALIDITY_COMPARATOR), 
	   	new EntityTable.ColumnDescriptor(LOCATION_COLUMN,68,LOCATION_COMPARATOR),
	   	new EntityTable.ColumnDescriptor(DIRECTION_COLUMN,72,DIRECTION_COMPARATOR),
	   	new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN,93,TIMEPERIOD_COMPARATOR),
	   	new EntityTable.ColumnDescriptor(DATE_COLUMN,92,DATE_COMPARATOR)
   	};
   
    private final EntityTable table = new EntityTable(); 
    private final GridBagLayout    gridBagLayout1 = new GridBagLayout();
    private final JScrollPane      jScrollPane1 =  EntityTable.createScrollPaneForEntityTable();
    private final DialogNoteLabel  noteMeasurementUnit = new DialogNoteLabel();
    /**
     * Set to true by the loading task when the model reports a TL1 error. setModelObject and the
     * Filter action read it to skip the empty-result check.
     */
    private boolean isTl1Error = false;
    
    /**
     * Constructs the dialog with given control dialog container
     *
     * @param newControlDialog the control dialog where this content must reside
     */
    public PMViewDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // The column descriptors must be set before the default sorting column, which names one of
        // these keys.
        table.setColumns(columns);
        
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        try {
            // An exception from building the layout is printed and not rethrown, so the object is
            // still constructed.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        getControlDialog().setResizable(true);
        // Dates are shown through GlobalResources.fullFormatDate, and a null cell shows as empty
        // text. Any non-null value in this column must be a Date, or the cast fails.
        table.setColumnRenderer(DATE_COLUMN, new DefaultTableCellRenderer(){
 			public void setValue(Object value) {
 				setText((value != null) ? GlobalResources.fullFormatDate((Date)value) : "");
 			}
         }); 
    }
    
    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        noteMeasurementUnit.setText(GlobalResources.getLocalString("PMViewDialogContent.Note.measurementUnit"));
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(550, 250));
		setCancelButtonLabel(GlobalResources.getLocalString("PMViewDialogContent.Close"));
        // The table takes all spare space in row 0. The unit note sits in row 1, fills the width
        // and is anchored west.
        add(jScrollPane1 , new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(noteMeasurementUnit, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 4, 0, 0), 0, 0));
        // The note stays hidden until setModelObject receives a CFM MEP model.
        noteMeasurementUnit.setVisible(false);
    }
    /**
     *
     * Sets the model of this dialog content.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // Any earlier filter dialog has its model cleared before a new dialog takes its place.
        if( pMViewFilterDialog != null ){
        	pMViewFilterDialog.clearModel();
        }
        if( model != null ){
        	pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel)model);
        }
		// CFM MEP models get a CFM location renderer, and the measurement-unit note is shown for
		// them.
		if ( (((PMViewDialogModel)model).isCfmMEP()) )
		{
			table.setColumnRenderer(LOCATION_COLUMN,new LocationCFMRenderer.LocationCFMTableCellRenderer());			
			noteMeasurementUnit.setVisible(true);
		}	    
        // If the filter was not confirmed with OK, the content is destroyed and no data is loaded.
        if( !pMViewFilterDialog.isOkButtonPressed()){
        	this.destroy();
        	return;
        }
        // A successful filter edit loads the table. If the edit fails or a TL1 error occurs,
        // showDialog is set to false so the control dialog is not shown.
        if (pMViewFilterDialog.performEdit()){
        	setEntityTableData();
        	if( !isTl1Error ){
        		// When no rows match the filter, the user is told, and showDialog is cleared
        		// before destroy runs.
        		if(table == null || table.getEntityTableData() == null || table.getEntityTableData().getEntityCount() == 0){
        			MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
        			ControlDialog.showDialog = false;
        			this.destroy();
        		}
        	} else {
        		ControlDialog.showDialog = false;
        	}
        } else {
        	ControlDialog.showDialog = false;
        }
    }       
    
    public Class<? extends DialogModel> getModelClass(){
        return PMViewDialogModel.class;
    }
	
    /**
     * Empty because the table is filled by setEntityTableData, not by reading fields from the
     * model.
     */
    public void getFromModel() {
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public String[] getTl1OperationConmmands() {
        // Returns a one-element array holding whatever getTl1Command returns, which is null here.
        return new String[]{getTl1Command()};
    }

    public static String getTl1Command(){
        return null;
    }

    public Action[] getActions(){
        // The actions are, in order: Filter, Print, Save and Close.
        Action[] actions = new Action[4];

        actions[0] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Filter")) {
            public void actionPerformed(ActionEvent evt) {
        		// Reuses the existing filter dialog by showing it again. A new one is built only
        		// if destroy has cleared the old one.
        		if( pMViewFilterDialog == null ){
                    pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel)getModelObject());
        		} else {
            		pMViewFilterDialog.setVisible(true);
        		}
                if( pMViewFilterDialog.performEdit() ){
    	        	setEntityTableData();
    	        	if( !isTl1Error){
    		        	// An empty result after filtering shows the notice and destroys the
    		        	// content.
    		        	if( table.getEntityTableData().getEntityCount() == 0 ){
    		    			MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
    		    			destroy();
    		        	}
    	        	}
                }
            }
        };
        //Print report
        actions[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Print")) {
            public void actionPerformed(ActionEvent evt) {
               // Prints the table as a Printable only if the user confirms the print dialog. Any
               // exception from print is caught and ignored, so no message is shown.
               PrinterJob prj = PrinterJob.getPrinterJob();
                prj.setPrintable(table);
                if (prj.printDialog()) {
                    try {
                        prj.print();
                    } catch (Exception e) {
                    }
                }
            }
        };
        //Save table to a file
        actions[2] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {
            public void actionPerformed(ActionEvent evt) {
                File file = null;
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                browseDialog.setCsvAndHtmlFilter();
                int returnVal = browseDialog.showSaveDialog(PMViewDialogContent.this);
                // The file type comes from the chosen filter's description. The extension is added
                // if it is missing, so "report" saved under the HTML filter becomes "report.html"
                // in the same folder. If neither description matches, nothing is written.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();
                    String fileName = file.getName();
                    if (browseDialog.getFileFilter().getDescription().contains(".html")) {
                        if (!fileName.endsWith(".html")) {
                            file = new File(file.getParentFile(), fileName + ".html");
                        }
                        browseDialog.writeToHTML(file, table, getTitle());
                    } else if (browseDialog.getFileFilter().getDescription().contains(".csv")) {
                        if (!fileName.endsWith(".csv")) {
                            file = new File(file.getParentFile(), fileName + ".csv");
                        }
                        browseDialog.writeToCSV(file, table);
                    }
                }
            }
        };
        //close the dialog
        actions[3] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Close")) {
            public void actionPerformed(ActionEvent evt) {
            	// destroy releases the filter dialog and clears showDialog before the control
            	// dialog itself is disposed.
            	destroy();
                controlDialog.dispose();
            }
        };
        return actions;
    }
      
    /**
     * Disposes the filter dialog and sets it to null. A second call only clears showDialog again.
     */
    public void destroy(){
        if( pMViewFilterDialog != null ){
        	pMViewFilterDialog.clearModel();
        	pMViewFilterDialog.dispose();
        	pMViewFilterDialog = null;
        }
        ControlDialog.showDialog = false;
    }

    public void setEntityTableData(){
     	
		// The progress window is tied to the network element of the model's paired NE. It runs the
		// loading task and shows the preparing message.
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable()
		{
			public void run()
			{
				try
				{
					// The model's getEntityTableData can throw a TimeoutException or a
					// TL1ErrorException, and each is handled below.
					table.setEntityTableData(((PMViewDialogModel)model).getEntityTableData());					
					
				} catch(TimeoutException ex)
				{		
					// On timeout the progress window is stopped, the error dialog is queued on the
					// Swing event thread and the task returns, leaving the table unchanged.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
					return;
				} catch(TL1ErrorException exc){
					// Shows the TL1 error description and sets isTl1Error, which stops the callers
					// from also reporting an empty result.
					MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());	     	
			     	isTl1Error = true;
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this);			
    }  
}
