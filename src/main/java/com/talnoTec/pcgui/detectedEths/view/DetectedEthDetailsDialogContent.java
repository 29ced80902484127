/*
 * Shows the TLVs of one detected Ethernet entry in a read-only two-column table of identifier and
 * content. setModelObject resets the columns and then loads the model's EntityTableData under a
 * ProcessWindow showing a preparing message. A TimeoutException during that load stops the window
 * and shows a timeout error. Cells are drawn with a leading space, and the content column also
 * repeats its text as a tooltip.
 */
package com.talnoTec.pcgui.detectedEths.view;

import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.detectedEths.model.DetectedEthDetailsDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedEthDetailsDialogContent extends DialogContent {
    private static final String TABLE_NAME = "TlvTable";
    private static final String ID_COLUMN = TABLE_NAME + ".Tlvidlist";
    private static final String CONTENT_COLUMN = TABLE_NAME + ".Contentoflist";
    /**
     * The two column widths, 48 + 282, add up to MAX_TABLE_WIDTH of 330, so both columns fit the
     * scroll pane's width.
     */
    private static final int ID_COLUMN_SIZE = 48;
    private static final int CONTENT_COLUMN_SIZE = 282;
    private static final int MAX_TABLE_WIDTH = 330;
    /**
     * These column keys are also the keys passed to setColumnRenderer, so they must stay equal to
     * ID_COLUMN and CONTENT_COLUMN.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(ID_COLUMN, ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CONTENT_COLUMN, CONTENT_COLUMN_SIZE)
    };
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    public DetectedEthDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        table.setColumns(columns);
        // Rows cannot be selected, which keeps the table view-only.
        table.setRowSelectionAllowed(false);

        try {
            // Layout errors are printed and swallowed, so the renderers below are still installed.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null cells render blank, and other values get a leading space as a small left margin.
        table.setColumnRenderer(ID_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setText(" " + value);
                }
            }
        });
        table.setColumnRenderer(CONTENT_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setText(" " + value);
                    // The tooltip repeats the value so text wider than the 282-pixel column can
                    // still be read on hover.
                    setToolTipText(" " + value);
                }
            }
        });
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);

        jScrollPane1.setViewportView(table);

        // The scroll pane's minimum, maximum and preferred sizes are all 330 by 250, which fixes
        // the size the layout asks for.
        jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));

        table.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        table.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        table.setPreferredScrollableViewportSize(new Dimension(MAX_TABLE_WIDTH, 250));

        // The scroll pane fills its single grid cell in both directions with full weight.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        setResizable(true);
    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        // Columns are set again on each model change, before the new data is loaded.
        table.setColumns(columns);
        setEntityTableData();
    }

    @Override
    public void getFromModel() {
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DetectedEthDetailsDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    public void destroy() {

    }

    public void setEntityTableData() {
        // The ProcessWindow is tied to the model's network element and shows the preparing message
        // while the runnable loads the data.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    // Moving the model's EntityTableData into the table can throw
                    // TimeoutException, and no other exception is caught here.
                    table.setEntityTableData(((DetectedEthDetailsDialogModel) model).getEntityTableData());
                } catch (TimeoutException ex) {
                    // On timeout the progress window is stopped first, and then the error dialog
                    // is queued on the Swing event thread with invokeLater.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }
}
