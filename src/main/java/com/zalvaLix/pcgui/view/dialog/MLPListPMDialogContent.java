/*
 * Shows a read-only table of MLP PM statistics, with one row per entity and columns for the
 * entity's Aid and its ES, SES and UAS counts. The constructor installs the column descriptors and
 * builds the scroll-pane layout. It then attaches renderers that print each count, or a localized
 * not-available text when the count is missing. Data comes from MLPListPMDialogModel: getFromModel
 * first asks the model to refresh and then hands the model's entity table data to the table, while
 * dispose clears that data. Each count column sorts with its own comparator, which places missing
 * values first.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.metalight.MLPPMStatistics;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPListPMDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is the view listing the MLP PM statistics (ES, SES, UAS) per entity.
 */
public class MLPListPMDialogContent extends DialogContent {

    /**
     * Orders two row objects, which must be MLPPMStatistics, by their ES count. A null count sorts
     * below any number, so in ascending order a row with ES null comes before one with ES 0, and
     * two nulls compare equal.
     */
    private static final Comparator ES_COMPARATOR =
            new Comparator()
    {
        @Override
            public int compare(Object obj1, Object obj2)
        {
            Long lon1 = ((com.zalvaLix.metalight.MLPPMStatistics)obj1).getES();
            Long lon2 = ((com.zalvaLix.metalight.MLPPMStatistics)obj2).getES();

            if (lon1 == null && lon2 == null )
            {
                return 0;
            }
            if (lon1 == null )
            {
                return -1;
            }
            if (lon2 == null )
            {
                return 1;
            }

	    // Comparing with < and > instead of subtracting keeps the sign right even when the counts
	    // are far apart. For 7 against 5 this returns 1, and for 5 against 7 it returns -1.
	    return (lon1.longValue() < lon2.longValue()) ? -1 : ((lon1.longValue() > lon2.longValue()) ? 1 : 0);            
        }

        @Override
            public boolean equals(Object obj)
        {
            return false;
        }

    };

    /**
     * Same ordering as ES_COMPARATOR, applied to the SES count, with null below any number.
     */
    private static final Comparator SES_COMPARATOR =
            new Comparator()
    {
        @Override
            public int compare(Object obj1, Object obj2)
        {
            Long lon1 = ((com.zalvaLix.metalight.MLPPMStatistics)obj1).getSES();
            Long lon2 = ((com.zalvaLix.metalight.MLPPMStatistics)obj2).getSES();

            if (lon1 == null && lon2 == null )
            {
                return 0;
            }
            if (lon1 == null )
            {
                return -1;
            }
            if (lon2 == null )
            {
                return 1;
            }
           
	    return (lon1.longValue() < lon2.longValue()) ? -1 : ((lon1.longValue() > lon2.longValue()) ? 1 : 0);            
        }

        @Override
            public boolean equals(Object obj)
        {
            return false;
        }

    };

    /**
     * Same ordering as ES_COMPARATOR, applied to the UAS count, with null below any number.
     */
    private static final Comparator UAS_COMPARATOR =
            new Comparator()
    {
        @Override
            public int compare(Object obj1, Object obj2)
        {
            Long lon1 = ((com.zalvaLix.metalight.MLPPMStatistics)obj1).getUAS();
            Long lon2 = ((com.zalvaLix.metalight.MLPPMStatistics)obj2).getUAS();

            if (lon1 == null && lon2 == null )
            {
                return 0;
            }
            if (lon1 == null )
            {
                return -1;
            }
            if (lon2 == null )
            {
                return 1;
            }
            
	    return (lon1.longValue() < lon2.longValue()) ? -1 : ((lon1.longValue() > lon2.longValue()) ? 1 : 0);            
        }

        @Override
            public boolean equals(Object obj)
        {
            return false;
        }

    };

    private static final String TABLE_NAME = "MLPListPMStatsTable";
    private static final String HTML_TYPE = ".html";
    /**
     * Column keys are built from the table name, for example "MLPListPMStatsTable.ES". The same
     * keys identify columns both in the columns array and in the setColumnRenderer calls, so
     * renaming one means renaming the other.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String ES_COLUMN = TABLE_NAME + ".ES";
    private static final String SES_COLUMN = TABLE_NAME + ".SES";
    private static final String UAS_COLUMN = TABLE_NAME + ".UAS";


    /**
     * The order here is the order of the table columns: Aid at width 60, sorted by the shared AID
     * comparator, then ES, SES and UAS at width 90, each with its comparator above.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
            {
        new EntityTable.ColumnDescriptor(MLPListPMDialogContent.AID_COLUMN, 60,
        EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(MLPListPMDialogContent.ES_COLUMN, 90,
        MLPListPMDialogContent.ES_COMPARATOR),
        new EntityTable.ColumnDescriptor(MLPListPMDialogContent.SES_COLUMN, 90,
        MLPListPMDialogContent.SES_COMPARATOR),
        new EntityTable.ColumnDescriptor(MLPListPMDialogContent.UAS_COLUMN, 90,
        MLPListPMDialogContent.UAS_COMPARATOR),
    };

    private final EntityTable table = new EntityTable();
    private final GridLayout gridLayout = new GridLayout();
    private final JScrollPane jScrollPane1 =
            EntityTable.createScrollPaneForEntityTable();
    private final DialogNoteLabel l_Note = new DialogNoteLabel();

    public MLPListPMDialogContent(final ControlDialog newControlDialog)
    {
        super(newControlDialog);
        this.table.setColumns(this.columns);
        // Row selection is switched off, so the table only displays the statistics.
        this.table.setRowSelectionAllowed(false);

        try
        {
            this. jbInit();
        }
        catch (final Exception e)
        {
            // A layout failure is only printed. The constructor carries on, so the dialog is still
            // created, possibly with an incomplete layout.
            e.printStackTrace();
        }
        
        // Add appropriate renderers to columns 
        table.setColumnRenderer(ES_COLUMN,
                                new DefaultTableCellRenderer()
                                {
                // Values in this column must be Long or null, since anything else fails the cast.
                // A null count shows the localized not-available text instead of an empty cell.
                public void setValue(Object value)
                {
                    Long lon = (Long)value;
                    if (lon != null )
                    {
                        setText(lon.toString());
                    }
                    else
                    {
                        setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                    }
                }
            });
            
            // Renders the SES column the same way as the ES column: the number as text, or the
            // not-available text for null.
            table.setColumnRenderer(SES_COLUMN,
                                new DefaultTableCellRenderer()
                                {
                public void setValue(Object value)
                {
                    Long ses = (Long)value;
                    if (ses != null )
                    {
                        setText(ses.toString());
                    }
                    else
                    {
                        setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                    }
                }
            });

            // Renders the UAS column the same way as the ES column: the number as text, or the
            // not-available text for null.
            table.setColumnRenderer(UAS_COLUMN,
                                new DefaultTableCellRenderer()
                                {
                public void setValue(Object value)
                {
                    Long uas = (Long)value;
                    if (uas != null )
                    {
                        setText(uas.toString());
                    }
                    else
                    {
                        setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                    }
                }
            });
            
            
        setOKButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.
                getLocalString("MLPListPMDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.CancelButton"));
    }

    /**
     * Build the GUI window.
     * @throws Exception in case there is an error when constructing the
     * dialog's GUI window
     */
    private void jbInit() throws Exception
    {
        this.setLayout(this.gridLayout);

        // Put JTable in a scroll pane and add that to the dialog
        this.jScrollPane1.setViewportView(this.table);
        // The preferred size gives the scroll pane an initial area of 332 by 278 pixels. Since it
        // is the only component in a default GridLayout, it fills the dialog.
        this.jScrollPane1.setPreferredSize(new Dimension(332, 278));
        this.table.setBackground(Color.white);
        this.add(this.jScrollPane1);
    }

   @Override
    public void getFromModel()
    {
        // The model is refreshed before its data is read, so each load of the view shows current
        // statistics rather than whatever the model held before.
        this.model.performRefresh();
        this.table.setEntityTableData(((MLPListPMDialogModel)this.model).
                                      getEntityTableData());
    }

    @Override
    public Class< ? extends DialogModel> getModelClass()
    {
        return MLPListPMDialogModel.class;
    }

    @Override
    public boolean performEdit()
    {
        // Delegates to the model and passes its result back unchanged.
        return this.model.performEdit();
    }

    @Override
    public void performRefresh()
    {
        this.model.performRefresh();
    }

    @Override
    public boolean isRefreshEnabled()
    {
        return true;
    }

    @Override
    public boolean disposeAfterEdit()
    {
        // Returning false tells the dialog framework not to dispose the dialog after an edit.
        return false;
    }

    @Override
    public void dispose()
    {
        // Setting the table data to null on dispose drops the view's reference to the statistics
        // rows.
        this.table.setEntityTableData(null);
    }

} // End class MLPListPMDialogContent
