/*
 * Lists the ES, SES and UAS counters for each entity in a sortable table, read from an
 * MLPListPMDialogModel, with row selection turned off. The constructor sets the column descriptors
 * and builds the scroll pane. It then attaches a renderer to each counter column that prints the
 * number, or localized "not available" text for null. getFromModel asks the model to refresh and
 * then loads its table data, and dispose empties the table. The dialog stays open after an edit
 * because disposeAfterEdit returns false.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.metalight.MLPPMStatistics;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPListPMDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class MLPListPMDialogContent extends DialogContent {

    /**
     * Sorts rows by their ES count. The table passes whole MLPPMStatistics rows here, while the
     * renderers receive only the Long cell value. Nulls sort before any number: null against 5
     * gives -1, and two nulls give 0. Values are compared with < and > after unboxing rather than
     * with ==, so two equal Longs return 0 even when they are different objects.
     */
    private static final Comparator<Object> ES_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object obj1, Object obj2) {
            Long lon1 = ((MLPPMStatistics) obj1).getES();
            Long lon2 = ((MLPPMStatistics) obj2).getES();
            if (lon1 == null && lon2 == null) {
                return 0;
            } else if (lon1 == null) {
                return -1;
            } else if (lon2 == null) {
                return 1;
            }
            return lon1 < lon2 ? -1 : lon1 > lon2 ? 1 : 0;
        }

        // Returns false for every argument, so this comparator never counts as equal to another
        // comparator, not even to itself.
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same null-first ascending order as ES_COMPARATOR, applied to the SES count.
     */
    private static final Comparator<Object> SES_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object obj1, Object obj2) {
            Long lon1 = ((MLPPMStatistics) obj1).getSES();
            Long lon2 = ((MLPPMStatistics) obj2).getSES();
            if (lon1 == null && lon2 == null) {
                return 0;
            } else if (lon1 == null) {
                return -1;
            } else if (lon2 == null) {
                return 1;
            }
            return lon1 < lon2 ? -1 : lon1 > lon2 ? 1 : 0;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same null-first ascending order as ES_COMPARATOR, applied to the UAS count.
     */
    private static final Comparator<Object> UAS_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object obj1, Object obj2) {
            Long lon1 = ((MLPPMStatistics) obj1).getUAS();
            Long lon2 = ((MLPPMStatistics) obj2).getUAS();
            if (lon1 == null && lon2 == null) {
                return 0;
            } else if (lon1 == null) {
                return -1;
            } else if (lon2 == null) {
                return 1;
            }
            return lon1 < lon2 ? -1 : lon1 > lon2 ? 1 : 0;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    private static final String TABLE_NAME = "MLPListPMStatsTable";
    private static final String HTML_TYPE = ".html";
    /**
     * Each column key is the table name plus a suffix, for example "MLPListPMStatsTable.ES"; the
     * same keys pick the column when the constructor attaches a renderer.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String ES_COLUMN = TABLE_NAME + ".ES";
    private static final String SES_COLUMN = TABLE_NAME + ".SES";
    private static final String UAS_COLUMN = TABLE_NAME + ".UAS";
    /**
     * The order here is the on-screen column order. The numbers are column widths, 60 for the aid
     * and 90 for each counter, and each counter column sorts with its own comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 60, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ES_COLUMN, 90, ES_COMPARATOR),
        new EntityTable.ColumnDescriptor(SES_COLUMN, 90, SES_COMPARATOR),
        new EntityTable.ColumnDescriptor(UAS_COLUMN, 90, UAS_COMPARATOR)
    };
    private final EntityTable table = new EntityTable();
    private final GridLayout gridLayout = new GridLayout();
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DialogNoteLabel l_Note = new DialogNoteLabel();

    public MLPListPMDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Columns are set before jbInit and before the renderers, which are attached by column
        // key.
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null count, which the comparators sort first, is shown as localized "not available"
        // text instead of an empty cell.
        table.setColumnRenderer(ES_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                Long lon = (Long) value;
                if (lon != null) {
                    setText(lon.toString());
                } else {
                    setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                }
            }
        });

        // Same null handling as the ES renderer, for SES counts.
        table.setColumnRenderer(SES_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                Long ses = (Long) value;
                if (ses != null) {
                    setText(ses.toString());
                } else {
                    setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                }
            }
        });

        // Same null handling as the ES renderer, for UAS counts.
        table.setColumnRenderer(UAS_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                Long uas = (Long) value;
                if (uas != null) {
                    setText(uas.toString());
                } else {
                    setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
                }
            }
        });

        setOKButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.CancelButton"));
    }

    private void jbInit() throws Exception {
        // A default GridLayout has a single cell, so the scroll pane fills the whole panel.
        this.setLayout(gridLayout);
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(332, 278));
        table.setBackground(Color.white);
        this.add(jScrollPane1);
    }

    @Override
    public void getFromModel() {
        // The model is refreshed first so that the table data read on the next line is the newly
        // fetched data.
        model.performRefresh();
        table.setEntityTableData(((MLPListPMDialogModel) model).getEntityTableData());
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MLPListPMDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public void performRefresh() {
        model.performRefresh();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean disposeAfterEdit() {
        // Returning false keeps the dialog open after an edit, so the table can be refreshed and
        // viewed again.
        return false;
    }

    @Override
    public void dispose() {
        // Clearing the data empties the table's rows when the dialog closes.
        table.setEntityTableData(null);
    }
}
