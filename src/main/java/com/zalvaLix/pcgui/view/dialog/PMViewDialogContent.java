/*
 * Shows performance monitoring records in a sortable table inside a control dialog. The records
 * are chosen through a filter dialog. setModelObject builds a PMViewFilterDialog from the new
 * model. When the user confirms it and its performEdit succeeds, setEntityTableData runs the model
 * query through a ProcessWindow and loads the result into the table. An empty result shows a
 * notice and calls destroy. The pMViewFilterDialog field, the isTl1Error flag and the static
 * ControlDialog.showDialog flag link these steps, and the four actions from getActions (filter,
 * print, save as HTML, close) reuse the same filter dialog and query path.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.PMData;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PMViewDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays performance monitoring data selected through a filter dialog
 */
public class PMViewDialogContent extends DialogContent
{
    /**
     * Null before the first non-null model and again after destroy; a new dialog replaces it on
     * each non-null model.
     */
    private PMViewFilterDialog pMViewFilterDialog = null;

    private static final String TABLE_NAME = "PMViewTable";
    private static final String HTML_TYPE = ".html";
    /**
     * Column identifiers are the table name plus a suffix, so TYPE_COLUMN is
     * "PMViewTable.MonitoringType"; the same strings pick the default sort column and the date
     * renderer.
     */
    private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringType";
    private static final String VALUE_COLUMN = TABLE_NAME + ".MonitoringValue";
    private static final String VALIDITY_COLUMN = TABLE_NAME + ".PMValidity";
    private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
    private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";
    private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";
    private static final String DATE_COLUMN = TABLE_NAME + ".Date";

    /**
     * Most comparators compare the toString text of a field, so sorting is lexicographic on that
     * text; VALUE_COMPARATOR and DATE_COMPARATOR call compareTo on the values directly. Each
     * equals returns false, so no comparator is ever equal to another, or to itself.
     */
    private static final Comparator TYPE_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getMonitoringType().toString().compareTo(((PMData)o2).getMonitoringType().toString());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };
    private static final Comparator VALUE_COMPARATOR = new Comparator()
        {
            public int compare( Object o1, Object o2 )
            {
               return ((PMData)o1).getMonitoringValue().compareTo(((PMData)o2).getMonitoringValue());
            }

            public boolean equals( Object o )
            {
                return false;
            }
        };

    private static final Comparator VALIDITY_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getPMValidity().toString().compareTo(((PMData)o2).getPMValidity().toString());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };
    private static final Comparator LOCATION_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getLocation().toString().compareTo(((PMData)o2).getLocation().toString());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };
    private static final Comparator DIRECTION_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getDirection().toString().compareTo(((PMData)o2).getDirection().toString());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };
    private static final Comparator TIMEPERIOD_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getTimePeriod().toString().compareTo(((PMData)o2).getTimePeriod().toString());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };
    private static final Comparator DATE_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
           return ((PMData)o1).getDate().compareTo(((PMData)o2).getDate());
        }

        public boolean equals( Object o )
        {
            return false;
        }
    };

    /**
     * One descriptor per column, in display order, each pairing a column identifier with its
     * comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]
    {
        new EntityTable.ColumnDescriptor( TYPE_COLUMN, 56, TYPE_COMPARATOR ),
        new EntityTable.ColumnDescriptor( VALUE_COLUMN , 57, VALUE_COMPARATOR ),
        new EntityTable.ColumnDescriptor( VALIDITY_COLUMN, 67, VALIDITY_COMPARATOR ),
        new EntityTable.ColumnDescriptor( LOCATION_COLUMN, 68, LOCATION_COMPARATOR ),
        new EntityTable.ColumnDescriptor( DIRECTION_COLUMN, 72, DIRECTION_COMPARATOR ),
        new EntityTable.ColumnDescriptor( TIMEPERIOD_COLUMN, 94, TIMEPERIOD_COMPARATOR ),
        new EntityTable.ColumnDescriptor( DATE_COLUMN, 118, DATE_COMPARATOR )

    };

    private final EntityTable table = new EntityTable();


    public PMViewDialogContent( ControlDialog newControlDialog )
    {
        super( newControlDialog );
        // Columns are set before jbInit puts the table in the scroll pane, and rows start sorted
        // by monitoring type.
        table.setColumns( columns );
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        
        // Layout failures are only printed, so construction goes on and the date renderer is still
        // installed.
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        
        // The renderer casts each non-null cell to Date and formats it; a null date shows as empty
        // text rather than failing.
        table.setColumnRenderer( DATE_COLUMN, new DefaultTableCellRenderer()
        {
            public void setValue(Object value)
            {
                setText( value != null? GlobalResources.fullFormatDate((Date)value): "" );
            }
        });

    }
    //--------------------------------------------------------------------------------
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Reset at the start of each setEntityTableData and set when the query reports a TL1 error;
     * callers read it right after that method returns so they can skip the no-data notice.
     */
    private boolean isTl1Error = false;
    
    
    private void jbInit() throws Exception
    {
        this.setLayout( gridBagLayout1 );
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(550, 250));
        this.setCancelButtonLabel(GlobalResources.getLocalString( "PMViewDialogContent.Close" )); 
        // Weights of 1.0 with BOTH fill let the scroll pane take all the space the dialog gives
        // it.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }
    //--------------------------------------------------------------------------------    
   @Override 
   public void setModelObject(DialogModel modelObject) {
        super.setModelObject(modelObject);
        // The old filter dialog's model is cleared before the dialog is replaced by the next line.
        if(pMViewFilterDialog != null) 
        {
            pMViewFilterDialog.clearModel();
        }
        if(modelObject != null)
        {
            pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) modelObject);
        }
        // When the first model is null no filter dialog exists yet, so there is nothing to query.
        if(pMViewFilterDialog == null)
        {
            return;
        }
        // If the user did not confirm the filter, the content is torn down and no query is run.
        if(!pMViewFilterDialog.isOkButtonPressed())
        {
            destroy();
            return;
        }
        if(pMViewFilterDialog.performEdit())
        {
            setEntityTableData();
            if(isTl1Error != true)
            {
                // The checks short-circuit in order, so missing table data and a zero entity count
                // both count as no data found.
                if((table == null) || (table.getEntityTableData()==null) || table.getEntityTableData().getEntityCount()==0) 
                {
                    MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
                    ControlDialog.showDialog = false;
                    destroy();
                }
            }
            else
            {
                // The TL1 error text was already shown inside setEntityTableData, so here the
                // dialog is only kept from showing.
                ControlDialog.showDialog = false;
            }
        }
        else
        {
            ControlDialog.showDialog = false;
        }
     
   }
    //--------------------------------------------------------------------------------
    
    
  
    public void getFromModel()
    {
    }

    //--------------------------------------------------------------------------------
    
    public Class<? extends DialogModel> getModelClass()
    {
        return PMViewDialogModel.class;
    }
    //--------------------------------------------------------------------------------
    
    public boolean performEdit()
    {
        // Delegates to the model held by the base class.
        return model.performEdit();
    }
    //--------------------------------------------------------------------------------

    public Action[] getActions()
    {
        // Fixed order: filter, print, save, close.
        Action[] actions = new Action[4];
        actions[0] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Filter")) {
            
            public void actionPerformed(ActionEvent evt) {
                // Creates the filter dialog only when none exists, for example after destroy;
                // otherwise shows the dialog it already has.
                if(pMViewFilterDialog == null)
                {
                    pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) getModelObject());
                }
                else
                {
                    pMViewFilterDialog.setVisible(true);
                }
                if(pMViewFilterDialog.performEdit())
                {
                    setEntityTableData();
                    if(isTl1Error != true)
                    {
                        // Unlike setModelObject, this path does not check for null table data; an
                        // empty result leads to destroy, which also clears showDialog.
                        if(table.getEntityTableData().getEntityCount() == 0) 
                        {
                            MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
                            destroy();
                        }
                    }
                    
                }
            }
        };
        actions[1] = new AbstractAction( GlobalResources.getLocalString( "InventoryListDialogContent.Print") )
        {
            public void actionPerformed( ActionEvent evt )
            {
                // The table itself is the Printable, and printing starts only if the user accepts
                // the print dialog.
                PrinterJob prj = PrinterJob.getPrinterJob();
                prj.setPrintable( table );
                if( prj.printDialog() )
                {
                    try
                    {
                        prj.print();
                    }
                    catch( Exception e )
                    {
                        
                    }
                }
            }
        };
/*        ------- save to file --------*/
        actions[2] = new AbstractAction( GlobalResources.getLocalString( "InventoryListDialogContent.Save") )
        {
            public void actionPerformed( ActionEvent evt )
            {
                File file = null;
                BrowseDialog browseDialog = new BrowseDialog(
                        GlobalResources.getLocalString( "InventoryListDialogContent.TitleSaveDialog" ) );
                browseDialog.setDialogType( JFileChooser.SAVE_DIALOG );

                // All existing filters are removed so the HTML filter is the only choice.
                FileFilter[] filters = browseDialog.getChoosableFileFilters();
                for( int i = 0; i < filters.length; i++ )
                    browseDialog.removeChoosableFileFilter( filters[i] );
                browseDialog.addFileFilter(
                        HTML_TYPE,
                        GlobalResources.getLocalString( "InventoryListDialogContent.HtmlFiles" ) );

                int returnVal = browseDialog.showSaveDialog( PMViewDialogContent.this );
                if( returnVal == JFileChooser.APPROVE_OPTION )
                {
                    file = browseDialog.getSelectedFile();
                    String endFile = file.getName();
                    // The extension check is case-sensitive: "report" becomes "report.html",
                    // "report.html" is kept, and "report.HTML" becomes "report.HTML.html".
                    if( !endFile.endsWith( HTML_TYPE ) )
                    {
                        file = new File( file.getParentFile(), endFile
                                + HTML_TYPE );
                    }
                    BufferedWriter writer = null;
                    try
                    {
                        writer = new BufferedWriter( new FileWriter( file ) );
                        // Passes the dialog title along with the writer; any failure while opening
                        // or writing shows the disk error dialog.
                        table.writerTableToHtml( writer, getTitle() );
                    }
                    catch( Exception ex )
                    {
                        MessageDialog
                                .showErrorDialog( GlobalResources
                                        .getLocalString( "InventoryListDialogContent.ErrorDiskDialog" ) );
                    }
                    finally
                    {
                        // Runs after both success and failure: the writer is flushed and closed if
                        // it was opened, and close errors are only printed.
                        try
                        {
                            if( writer != null )
                            {
                                writer.flush();
                                writer.close();
                            }
                        }
                        catch( IOException e )
                        {
                            e.printStackTrace();
                        }
                    }

                }
            }
        };
        
/*      ------- End save to file --------*/
        actions[3] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Close")) 
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Releases the filter dialog first, then disposes the surrounding control dialog.
                destroy();
                controlDialog.dispose();
            }
        };
        return actions;    
    }
//--------------------------------------------------------------------------------

    public void destroy()
    {
        // Repeated calls are harmless: once the field is null, only the showDialog reset runs.
        if(pMViewFilterDialog != null)
        {
            pMViewFilterDialog.clearModel();
            pMViewFilterDialog.dispose();
            pMViewFilterDialog = null;
        }
        // showDialog is a static field on ControlDialog and is cleared on every destroy, whether
        // or not a filter dialog existed.
        ControlDialog.showDialog = false;
    }
//--------------------------------------------------------------------------------

   public void setEntityTableData()
    {
        // Cleared first so an error from an earlier query does not affect this one.
        isTl1Error = false;
        // The progress window is tied to the network element of the model's pair.
        final ProcessWindow processWindow = new ProcessWindow( model.getMetaLightNE().getPair().getNetworkElement() );
        processWindow.start( new Runnable()
        {
            public void run()
            {
                try
                {
                    // The model query can end in a TimeoutException or a TL1ErrorException; in
                    // both cases the table keeps its earlier rows.
                    table.setEntityTableData(((PMViewDialogModel)model).getEntityTableData());
                }
                catch( TimeoutException ex )
                {
                    // On timeout the progress window is stopped and the error is shown later on
                    // the event dispatch thread; isTl1Error stays false.
                    processWindow.stop();
                    SwingUtilities.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog( GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout") );
                        }
                    });
                    return;
                }
                catch(TL1ErrorException exc){
	                // The TL1 error description is shown and the flag is set so the callers skip
	                // the no-data notice.
	                MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
	                isTl1Error = true;
                }
            }
        }, GlobalResources.getLocalString( "ProcessWindow.MSG.Preparing" ), this );
        
    }
}
