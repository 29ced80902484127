/*
 * Shows the performance-monitoring modes of the dialog's model in a three-column table (mode,
 * location, state) and writes changed states back on OK. getFromModel must run first: it loads the
 * available modes into pmModeTypes, fills the parallel pmStates array and chooses editable or
 * read-only renderers. The inner table model reads and writes those two arrays by row. performEdit
 * commits any open cell edit, compares each row with the model and calls setPMMode only for rows
 * that differ. Row-to-location mapping depends on the AID type and supported items, and the same
 * three-way split is repeated in getFromModel, performEdit and getValueAt.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.MLTableHeaderRenderer;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PMConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PMConfigDialogContent extends DialogContent {
    /**
     * Returned by getValueAt for rows past the end of the data; its toString yields an empty
     * string, so such cells render blank.
     */
    private static final Object emptyRowValue = new Object(){
        @Override
        public String toString(){
            return "";
        }
    };
    /**
     * Preferred widths in pixels for the mode, location and state columns, in that order; the
     * constructor applies one entry per column.
     */
    private static final int column_sizes[] = { 110, 90, 90};
    
    /**
     * Indexed by table row and parallel to pmStates; stays null until getFromModel runs, which
     * getRowCount treats as zero rows.
     */
    private ModeType        pmModeTypes[];
    /**
     * Working copy of each row's state, edited through setValueAt and only pushed to the model in
     * performEdit.
     */
    private PMState         pmStates[];
    
    
    /**
     * Combo box of PMState values used both as a renderer, where it shows a cell by selecting the
     * cell's value, and wrapped in a DefaultCellEditor as the editor.
     */
    private static final class StateBox extends DialogComboBox implements TableCellRenderer {
        StateBox() {
            super(PMState.class);
            setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
        }
        
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setSelectedItem(value);
            return this;
        }
    }
    
    /**
     * Read-only renderer that shows the localized text of the cell value on a white opaque
     * background.
     */
    private static final class EnumLabel extends DefaultTableCellRenderer {
        EnumLabel() {
            setOpaque(true);
            setBackground(Color.white);
        }
        
        public void setValue(Object value) {
            setText(GlobalResources.getLocalString(value));
        }
    }
    
    /**
     * These renderers and the editor are static, so every dialog instance shares them.
     */
    private static final TableCellRenderer stateRenderer = new StateBox();
    private static final TableCellRenderer enumRenderer = new EnumLabel();
    private static final TableCellEditor stateEditor = new DefaultCellEditor(new StateBox());
    private GridBagLayout   gridBagLayout1 = new GridBagLayout();
    private JPanel          p_table = new JPanel();
    
    /**
     * Copies the table's enabled flag onto each rendered component, so disabling the table also
     * greys out every cell.
     */
    private final JTable    table = new JTable() {
        public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
            Component ret = super.prepareRenderer(rend, row, col);
            ret.setEnabled(isEnabled());
            return ret;
        }
    };
    
    private final AlarmsTableModel tableModel = new AlarmsTableModel();
    private BorderLayout borderLayout1 = new BorderLayout();
    
    /**
     * 	AID types containing this text only have near-end PM modes
     */
    private static final String DSX1 = "DSX1"; 
    
    public PMConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
        table.getTableHeader().setDefaultRenderer(headRenderer);
        table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
        table.setShowHorizontalLines(false);
        table.setBackground(Color.white);
        table.setRowHeight(18);
        table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
        table.setRowSelectionAllowed(false);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
        (((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)))
            .setBackground(Color.white);
        // Runs after jbInit because table.setModel there builds the three columns; without that,
        // getColumn(i) would have no column to return.
        for(int i = 0; i < column_sizes.length; i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
    }
    
    /**
     * For performing the 'OK' action
     * @return the model's result when editable, true otherwise
     */
    public boolean performEdit() {
        // In read-only mode nothing is sent and the dialog reports success.
        if (model.isEditable()){
            PMConfigDialogModel model = (PMConfigDialogModel)this.model;
            // Stopping the edit pushes the combo box choice through setValueAt into pmStates, so
            // the comparison below sees the value just picked.
            if (table.isEditing()) {
            	table.getDefaultEditor(PMState.class).stopCellEditing();
            }
    	    if (model.getAid() != null && model.getAid().getAIDType().toString().contains(DSX1)){
            	// DSX1 rows are all near end, so each mode is compared and set at Location.NEND.
            	for (int i=pmStates.length; i-->0; ){
            		if (pmStates[i] != model.getPMState(pmModeTypes[i], Location.NEND)){
            			model.setPMMode(pmModeTypes[i],Location.NEND,pmStates[i]);
            		}
            	}
    	    }
    	    else if(model.isSupported(SupportItem.PM_REPEATER)) {
            	// Rows map one-to-one onto this location array, so it must hold at least as many
            	// entries as there are modes; for example, row 1 is compared with the state at
            	// locations[1].
            	Location[] locations = Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP));
            	for (int i=0; i < pmModeTypes.length; i++){
            		// States are compared by reference, so setPMMode is called only for rows whose
            		// object changed.
            		if (pmStates[i] != model.getPMState(pmModeTypes[i], locations[i])){
                        model.setPMMode(pmModeTypes[i],locations[i],pmStates[i]);
            		}
            	}
    	    } else {
	            	// Without repeater support, row 0 is the near-end mode and row 1, only when
	            	// far end is supported, the far-end mode; the available modes must have at
	            	// least that many entries.
	            	if (pmStates[0] != model.getPMState(pmModeTypes[0], Location.NEND)) {
	                    model.setPMMode(pmModeTypes[0],Location.NEND,pmStates[0]);
	                }
	                if (model.isSupported(SupportItem.PM_LOC_FEND)) {
	                    if (pmStates[1] != model.getPMState(pmModeTypes[1], Location.FEND)){
	                        model.setPMMode(pmModeTypes[1],Location.FEND,pmStates[1]);
	                    }
	                }
    	    }
            // The model's own result decides whether the OK action succeeds.
            return model.performEdit();
        }
        return true;
    }
    
    public Class<? extends DialogModel> getModelClass() {
        return PMConfigDialogModel.class;
    }
    
    public void getFromModel() {
        PMConfigDialogModel model = (PMConfigDialogModel)this.model;
        pmModeTypes = model.getAvailablePMModes();
        pmStates = new PMState[pmModeTypes.length];
        if (model.isEditable()) {
            // Only the editable case installs an editor; in read-only mode isCellEditable returns
            // false, so none is needed.
            table.setDefaultRenderer(PMState.class, stateRenderer);
            table.setDefaultEditor(PMState.class, stateEditor);
        } else {
            table.setDefaultRenderer(PMState.class, enumRenderer);
        }
	    if (model.getAid() != null && model.getAid().getAIDType().toString().contains(DSX1)){
        	for (int i=pmModeTypes.length; i-->0;){
        		pmStates[i] = model.getPMState(pmModeTypes[i], Location.NEND);
        	}
	    }
	    else if(model.isSupported(SupportItem.PM_REPEATER)) {
        	Location[] locations = Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP));
        	for( int i=0 ; i < pmModeTypes.length ; i++ ){
        		pmStates[i] = model.getPMState(pmModeTypes[i], locations[i]);
        	}
	    } else {
            // When far end is not supported, entries from index 1 onward stay null.
            pmStates[0] = model.getPMState(pmModeTypes[0], Location.NEND);
            if (model.isSupported(SupportItem.PM_LOC_FEND)) {
                pmStates[1] = model.getPMState(pmModeTypes[1], Location.FEND);
            }
	    }
        // Makes the table re-query the row count and every cell from the refreshed arrays.
        tableModel.fireTableDataChanged();
    }
    
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        table.setModel(tableModel);
        table.setIntercellSpacing(new Dimension(1, 0));
        // The table is added straight into this panel rather than a scroll pane, so the header is
        // placed by hand at NORTH and the panel supplies the outer frame.
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
        p_table.setLayout(borderLayout1);
        // Weight x is 1.0 with no fill and a north-west anchor, so the table panel keeps its
        // preferred size and sits in the top-left corner of the extra space.
        this.add(
        		p_table, new GridBagConstraints(0, //x
							                    1, //y
												1, //gwidth
												1, //gheight
												1.0,  //gweightx
												0.0,  //gweighty
												GridBagConstraints.NORTHWEST, //anchor
												GridBagConstraints.NONE, //fill
												new Insets(0,0,0,0), //insets
                                                0,   //ipadx
                                                0));    //ipady
        p_table.add(table, BorderLayout.CENTER);
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
    }
    
    
    /**
     * Row count and cells are read from the enclosing dialog's pmModeTypes and pmStates, so it has
     * data only after getFromModel.
     */
    public class AlarmsTableModel extends AbstractTableModel {
        
        public int getColumnCount() {
            return 3;
        }
        
        public Class getColumnClass(int col) {
            // Only column 2 reports PMState, so the PMState renderer and editor set in
            // getFromModel apply there alone; the other columns use the white Object renderer set
            // up in the constructor.
            return (col == 2 ? PMState.class : Object.class);
        }
        
        public String getColumnName(int col) {
            switch(col){
                case 0:
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMModeType");
                case 1:
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.Location");
                case 2 :
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMState");
                default:
                    return "";
            }
        }
        
        public int getRowCount() {
            return pmModeTypes != null ? pmModeTypes.length : 0;
        }
        
        public boolean isCellEditable(int row, int col) {
            // Only the state column can be edited, and only when the model is editable.
            return (col > 1 && PMConfigDialogContent.this.model.isEditable());
        }
        
        public Object getValueAt(int row, int col) {
            if (row < this.getRowCount()){
                switch (col){
                    case 0:
                        return GlobalResources.getLocalString(pmModeTypes[row]);
                    case 1:
                    	// Location is worked out per row with the same rules getFromModel used to
                    	// read the states: DSX1 means near end, repeater support takes
                    	// locations[row], otherwise row 0 is near end and later rows far end.
                    	if (((PMConfigDialogModel)model).getAid() != null
                    			&& ((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1)){
                    		return GlobalResources.getLocalString(Location.NEND);
                    	}
            		    else if(model.getMetaLightNE().isSupported(SupportItem.PM_REPEATER)) {
                    		Location[] locations = Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP));
                    		return GlobalResources.getLocalString(locations[row]);
            		    }
                        else {
                        	if(row==0)
                        		return GlobalResources.getLocalString(Location.NEND);
                        	if (((PMConfigDialogModel)model).getAid() != null
                        			&& ((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1)){
                        		return GlobalResources.getLocalString(Location.NEND);
                        	}
                        	return GlobalResources.getLocalString(Location.FEND);
            		    }
                    case 2:
                        // May be null for rows getFromModel did not fill.
                        return pmStates[row];
                }
            }
            return emptyRowValue;
        }
        
        public void setValueAt(Object obj, int row, int col) {
            // Ignores col because only column 2 is editable; the new state stays local until
            // performEdit.
            pmStates[row] = (PMState)obj;
        }
    }
    
    
    public String getTitleFormat() {
        PMConfigDialogModel model = (PMConfigDialogModel)this.model;
        // Read-only models get a separate view title format instead of the base one.
        return model.isEditable() ?
            super.getTitleFormat() :
            GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent.ViewTitleFormat");
    }
}
