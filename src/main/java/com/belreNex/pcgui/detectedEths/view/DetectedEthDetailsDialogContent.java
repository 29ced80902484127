/*
 * Dialog page that shows the TLV list of the selected detected Ethernet entity in a read-only,
 * two-column table inside a fixed-size scroll pane. The constructor lays out the pane and sets the
 * columns and cell renderers. setModelObject then loads the rows from the
 * DetectedEthDetailsDialogModel's EntityTableData while a ProcessWindow runs. A timeout during
 * loading stops that window and shows an error dialog on the Swing event thread. performEdit and
 * getFromModel do no work, because the page only displays data.
 */
package com.belreNex.pcgui.detectedEths.view;

import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.detectedEths.model.DetectedEthDetailsDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class displays the TLV list data.
 *
 */
public class DetectedEthDetailsDialogContent extends DialogContent
{
    private final static String               TABLE_NAME             = "TlvTable";
    /**
     * Column keys are built from the table name; for example, ID_COLUMN is "TlvTable.Tlvidlist".
     * The renderers below look up their columns by these same keys.
     */
    private final static String               ID_COLUMN             = TABLE_NAME + ".Tlvidlist";
    private final static String               CONTENT_COLUMN         = TABLE_NAME + ".Contentoflist";
    /* Column sizes in pixels */
    private final static int                  ID_COLUMN_SIZE         = 48;
    private final static int                  CONTENT_COLUMN_SIZE    = 162;
    /**
     * 210 is 48 plus 162, so the scroll pane is exactly as wide as the two columns.
     */
    private final static int                  MAX_TABLE_WIDTH        = 210;
    
    /**
     * This array is shared by every instance, and its order fixes the column order: TLV id first,
     * then content.
     */
    private final static EntityTable.ColumnDescriptor columns[] = {
        new EntityTable.ColumnDescriptor(ID_COLUMN, ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(CONTENT_COLUMN, CONTENT_COLUMN_SIZE) };

    private EntityTable  table          = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    public DetectedEthDetailsDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        table.setColumns(columns);
        // Rows cannot be selected because the table is only for viewing.
        table.setRowSelectionAllowed(false);

        try
        {
            // A layout failure is only printed. The constructor still finishes and still attaches
            // the renderers.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        table.setColumnRenderer(ID_COLUMN, new DefaultTableCellRenderer()
        {
            public void setValue(Object value)
            {
                // A null cell shows empty. Any other value gets one leading space as padding, so a
                // value 5 shows as " 5".
                if (value == null)
                {
                    setText("");
                }
                else
                {
                    setText(" "+value);
                }
            }
        });

        // Set tool tips for the content of the TLV
        table.setColumnRenderer(CONTENT_COLUMN, new DefaultTableCellRenderer()
        {
            public void setValue(Object value)
            {
                if (value == null)
                {
                    setText("");
                }
                else
                {
                    setText(" "+value);
                    // The tooltip repeats the content, because the 162-pixel content column can
                    // cut off long TLV text.
                    setToolTipText(" "+value);
                }
            }
        });
    }

	/**
     * Adds the jScrollPane1 in order to show the data of the TLV table in the UI
     * 
     * @exception Exception
     *                 In case when something went wrong
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);        
        jScrollPane1.setViewportView(table);        
        jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        // Minimum, maximum and preferred are all 210 by 250, so the layout keeps the pane that
        // size. Rows that do not fit in 250 pixels scroll.
        jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));        
        add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Set the model for the ConfigView
     */
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
        // The columns are set again before the rows load, so the table has the two TLV columns
        // when the data arrives.
        table.setColumns(columns);

        // Rows are loaded each time a model is set, not when getFromModel is called.
        setEntityTableData();
    }

    /**
     * Nothing to read from the model; the table is filled by setEntityTableData
     */
    public void getFromModel()
    {
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return DetectedEthDetailsDialogModel.class;
    }

    /**
     * Delegates to the model
     *
     * @return true
     *           no need to update agent
     */
    public boolean performEdit()
    {
        // DetectedEthDetailsDialogModel.performEdit always returns true, so closing the dialog
        // sends nothing to the agent.
        return model.performEdit();
    }

    public void destroy()
    {
    }

    /**
     * Creates a table of agent data and then calls the Entity table to display the content
     */
    public void setEntityTableData()
    {

        final ProcessWindow processWindow =
            new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        // The loader runs under a progress window tied to the model's network element. The window
        // shows the "Preparing" message and uses this page as its parent.
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The cast matches getModelClass. The table data is the set of TLV entities
                    // the model built in initFromView.
                    table.setEntityTableData(((DetectedEthDetailsDialogModel)model)
                        .getEntityTableData());
                }
                catch (TimeoutException te)
                {
                    // The progress window is stopped first. invokeLater then puts the error dialog
                    // on the Swing event thread, whatever thread runs this block.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                        	// send error message
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });

                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }
}
