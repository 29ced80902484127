/*
 * Shows the TLV list of a detected ETH as a read-only two-column table inside a dialog. When a
 * model is attached, setModelObject sets the columns and calls setEntityTableData. That method
 * hands the row load to ProcessWindow.start with a "preparing" message, and reports a
 * TimeoutException on the Swing event thread. Both renderers prefix each value with a space, and
 * the content column also repeats the value as a tooltip. Edits go straight to the model.
 */
package com.zalvaLix.pcgui.detectedEths.view;

import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.detectedEths.model.DetectedEthDetailsDialogModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *	<b>Description:</b> The <code>DialogContent</code> for displaying the Details of a detected ETH.<P>
 *
 */
public class DetectedEthDetailsDialogContent extends DialogContent {

    private static final String TABLE_NAME = "TlvTable";
    private static final String ID_COLUMN = TABLE_NAME + ".Tlvidlist";
    private static final String CONTENT_COLUMN = TABLE_NAME + ".Contentoflist";

    private static final int ID_COLUMN_SIZE = 48;
    private static final int CONTENT_COLUMN_SIZE = 162;
    /**
     * 48 + 162 = 210, the combined width of the two columns, so the scroll pane below is exactly
     * as wide as the table.
     */
    private static final int MAX_TABLE_WIDTH = ID_COLUMN_SIZE+CONTENT_COLUMN_SIZE;


    private static final EntityTable.ColumnDescriptor columns[] = new EntityTable.ColumnDescriptor[] {
	new EntityTable.ColumnDescriptor(ID_COLUMN,ID_COLUMN_SIZE), 
       	new EntityTable.ColumnDescriptor(CONTENT_COLUMN,CONTENT_COLUMN_SIZE)
    };
   
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	
    /**
     *	Constructor for DetectedEthDetailsDialogContent.
     *	@param	newControlDialog - in which this view will be displayed.
     */
    public DetectedEthDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		table.setColumns(columns);
        // The table only displays TLVs, so rows cannot be selected.
        table.setRowSelectionAllowed(false);
		try {
		    jbInit();
		}
		catch(Exception e) {
	    	e.printStackTrace();
		}
		
		// Renderer for field id:
		table.setColumnRenderer(ID_COLUMN, new DefaultTableCellRenderer() {
	    	public void setValue(Object value) {
				if(value == null)
		    		setText("");
				else {
		  		    // A null cell shows as empty text; any other value is shown with a leading
		  		    // space, for example 7 becomes " 7".
		  		    setText(" " + value);
				}
	    	}
		});

		// Renderer for content:
		table.setColumnRenderer(CONTENT_COLUMN, new DefaultTableCellRenderer() {
	    	public void setValue(Object value) {
				if(value == null) {
		    		setText("");
				}
				else {
		    		setText(" " + value);
					// The tooltip repeats the content, so text wider than the 162-pixel column can
					// still be read in full.
					setToolTipText(" " + value);
				}
	    	}
		});

    }

    private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane1.setViewportView(table);
		// The minimum, maximum and preferred sizes are all set to 210 x 250, so the layout keeps
		// the pane at that size.
		jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH,250));
		jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH,250));
		jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH,250));
		
		this.add(jScrollPane1, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
			new Insets(0,0,0,0),0,0));
    }

    /**
     *	Sets a reference to the model.
     */
    public void setModelObject(DialogModel model) {
		// The superclass sets this.model first, because setEntityTableData reads it to find the
		// network element and the table data.
		super.setModelObject(model);
		table.setColumns(columns);
        setEntityTableData();
    }	

    /**
     *	Brings the data from the model to the view.
     */
    public void getFromModel() {
    }


    /**
     *	Returns the type of dialog model corresponding to this dialog content.
     */
    public Class getModelClass() {
		return DetectedEthDetailsDialogModel.class;
    }
    
    /**
     *	Performs editing on the remote agent entity corresponding to the model.
     */
    public boolean performEdit() {
		// Editing is delegated entirely to the model; this view keeps no edit state of its own.
		return model.performEdit();
    }

    public void destroy() {
    }

    /**
     * The model must already be set, because the ProcessWindow is built from the network element
     * of the model's NE pair. The rows are fetched from DetectedEthDetailsDialogModel inside the
     * Runnable passed to the window.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow (model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start (new Runnable () {
            public void run () {
				try { table.setEntityTableData(((DetectedEthDetailsDialogModel)model).getEntityTableData()); }
				 // Since it might take longer than expected, the user is notified on the event thread.
				catch(TimeoutException e) {
					// On a timeout the process window is stopped first, and then the error dialog
					// is queued with invokeLater.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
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
