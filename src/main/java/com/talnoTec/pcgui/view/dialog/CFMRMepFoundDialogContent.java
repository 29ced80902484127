/*
 * Shows the remote MEPs found on a network element in a table, one row each, so the user can tick
 * rows and pick a local MEP ID for each, then saves those choices through the dialog model.
 * getFromModel must run first: it loads the MEP IDs that feed the combo editor and renderer, sets
 * the mepsId array that the editors check, and fills the table in a ProcessWindow task. On OK,
 * hasInputErrors and getInputErrorMessage run the same checks on per-MEP counts of ticked rows,
 * and performEdit passes the ticked remote IDs, grouped by MEP ID, to the model. The init button
 * asks for confirmation, has the model re-initialise the found list, and then reloads the table.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.metalight.CFMRMepFound;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMRMepFoundDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CFMRMepFoundDialogContent extends DialogContent {
    /**
     * Orders rows by remote MEP ID when both rows pass the type check and both IDs are non-null;
     * in every other case it returns 1, so the first argument is placed after the second.
     */
    private static final Comparator<Object> RMEP_ID_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 != null && o2 != null && o1 instanceof CFMMepRemote &&
                    (CFMRMepFound) o1 != null && (CFMRMepFound) o2 != null &&
                    ((CFMRMepFound) o1).getRmepID() != null &&
                    ((CFMRMepFound) o2).getRmepID() != null) {
                return ((CFMRMepFound) o1).getRmepID().compareTo((((CFMRMepFound) o2).getRmepID()));
            }
            return 1;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final String TABLE_NAME                     = "RMEPTable";
    private static final String FOUND_REMOTE_MEP_ID_COLUMN     = TABLE_NAME + ".RmepID";
    private static final String MAC_ADDRESS_COLUMN             = TABLE_NAME + ".MacAddress";
    private static final String CHS_ID_TYPE_COLUMN             = TABLE_NAME + ".ChsId";
    private static final String CHS_ID_COLUMN                  = TABLE_NAME + ".ChsIdType";
    private static final String SELECT_COLUMN                  = TABLE_NAME + ".AssigendToRMEP";
    private static final String MEP_ID_COLUMN                  = TABLE_NAME + ".AllCfmMEPPerMA";

    /**
     * The order of these descriptors decides the model column positions used by the *_COLUMN_INDEX
     * constants below: checkbox at 0, MEP ID at 1 and found remote ID at 2.
     */
    private final EntityTable.ColumnDescriptor[] columns_rmeps = {
            new EntityTable.ColumnDescriptor(SELECT_COLUMN, 82),
            new EntityTable.ColumnDescriptor(MEP_ID_COLUMN, 71),// Integer.class
            new EntityTable.ColumnDescriptor(FOUND_REMOTE_MEP_ID_COLUMN, 114, RMEP_ID_COMPARATOR), // Integer.class
            new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 183),// String.class
    };

    private final int SELECT_COLUMN_INDEX                      = 0;
    private final int MEP_ID_COLUMN_INDEX                      = 1;
    private final int FOUND_REMOTE_MEP_ID_COLUMN_INDEX         = 2;
    private final int MAC_ADDRESS_COLUMN_INDEX                 = 0;
    /**
     * The filter panel is bound to the model and to this view in getFromModel, and its row count
     * is refreshed after each table load.
     */
    private FilterPanel filterPanel                            = new FilterPanel(FilterKey.RMEP_MAC_ADDRESS);
    
    private MultiValueCheckBox cbxAssignApplyToAll =
        new MultiValueCheckBox(GlobalResources.getLocalString("AddVLANDialogContent.Checkbox.SelectAll"));

    /**
     * Holds the selectable MEP IDs loaded in getFromModel; both cell editors allow editing only
     * while this array has at least one entry.
     */
    Integer[] mepsId;
    private StateCellEditor stateCellEditor   = new StateCellEditor();
    private MepCellEditor mepComboCellEditor;
    
    /**
     * The first action returned by getActions, ahead of OK and Cancel; it runs the
     * re-initialisation in buttonInit_actionPerformed.
     */
    private Action buttonInitRMEP =
        new AbstractAction(GlobalResources.getLocalString("CFMRMepFoundDialogContent.ButtonRMEP")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            buttonInit_actionPerformed(e);
        }
    };
    
    @Override
    public Action[] getActions() {
        return new Action[]{buttonInitRMEP, controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION};
    }
    
    /**
     * The table sends column 0 to the checkbox editor and every other column to the MEP combo
     * editor, which is null until getFromModel creates it.
     */
    private EntityTable tableRMEPs = new EntityTable() {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            if (column == SELECT_COLUMN_INDEX) {
                return stateCellEditor; 
            } else {
                return mepComboCellEditor;
            }
        }

        private boolean isCheckBoxColumn(int column) {
            return (column == SELECT_COLUMN_INDEX || column == MEP_ID_COLUMN_INDEX);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the checkbox and MEP ID columns can be edited, and only when the model allows
            // the INIT RMEP FOUND command from getTl1Command; the remote ID and MAC columns stay
            // read-only.
            if (isCheckBoxColumn(column) && model.isEditable(getTl1Command())) {
                return true;
            }
            return false;
        }
    };

    public CFMRMepFoundDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        controlDialog = newControlDialog;
        try {
            jbInit();
            // The renderer and editor for the checkbox column are installed after jbInit because
            // the columns exist only once setColumns has run there.
            tableRMEPs.setColumnRenderer(SELECT_COLUMN, new CheckCellRenderer());
            tableRMEPs.getColumnModel().getColumn(SELECT_COLUMN_INDEX).setCellEditor(stateCellEditor);
            // Registering the table as a listener lets fireEditingStopped in StateCellEditor make
            // the table store the checkbox value in the row.
            stateCellEditor.addCellEditorListener(tableRMEPs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(new GridBagLayout());

        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        tableRMEPs.setColumns(columns_rmeps);
        jScrollPane1.setViewportView(tableRMEPs);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
      
        JPanel panelAssignAll = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelAssignAll.setOpaque(false);
        panelAssignAll.add(cbxAssignApplyToAll);

        add(new DialogBoldLabel("Filter by"),       new GridBagConstraints(0, 0, 1, 1, 1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(13, 0, 0, 0), 0, 0));
        // The filter panel shares grid cell (0,0) with the "Filter by" label and uses a 40-pixel
        // left inset so that it sits to the right of the label.
        add(filterPanel,                           new GridBagConstraints(0, 0, 2, 1, 1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3,   40, 0, 0),   0, 0));
        add(panelAssignAll , new GridBagConstraints(0, 1, 2, 1, 1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 3,   0, 0, 0),    0, 0));
        // The table's scroll pane is the only component with a vertical weight, so it takes up all
        // the extra height of the dialog.
        add(jScrollPane1,  new GridBagConstraints(0, 2, 4, 1, 1, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5,   5, 0, 0),    0, 0));
       
        tableRMEPs.setRowHeight(20);
        tableRMEPs.setRowSelectionAllowed(false);
        tableRMEPs.setEnabled(true);

        ((DefaultTableCellRenderer)tableRMEPs.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer)tableRMEPs.getDefaultRenderer(Object.class)).setBackground(Color.white);
        tableRMEPs.setBackground(Color.white);
        cbxAssignApplyToAll.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					cbxAssignApplyToAll_ItemState();
				}
			});
    }


	/**
	 * Writes a checked value to the checkbox column of every row, but only when the box is
	 * checked; clearing the box leaves each row's own value as it is. It runs again after each
	 * re-initialisation so that new rows follow the box.
	 */
	protected void cbxAssignApplyToAll_ItemState() {
		if(cbxAssignApplyToAll.isSelected()){
			for(int k = 0 ; k < tableRMEPs.getRowCount();k++){
				tableRMEPs.setValueAt(cbxAssignApplyToAll.isSelected(), k, SELECT_COLUMN_INDEX);
			}
		}
		tableRMEPs.repaint();
	}

	@Override
    public void getFromModel() {
		// The order matters here: the MEP IDs are loaded before the combo editor and renderer are
		// built from them, and both must exist before the table can be edited.
		CFMRMepFoundDialogModel thisModel = (CFMRMepFoundDialogModel)model;
		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
		mepsId = thisModel.getAllCFMMepIDPerMA();
		mepComboCellEditor = new MepCellEditor(mepsId );
		tableRMEPs.getColumnModel().getColumn(MEP_ID_COLUMN_INDEX).setCellEditor(mepComboCellEditor);
		filterPanel.setModel(model);
		filterPanel.setOwnerView(this);
		
		tableRMEPs.setColumnRenderer(MEP_ID_COLUMN, new MepComboBoxRenderer(mepsId));
		
        // The model refresh and the table reload run inside the ProcessWindow task. The filter row
        // count is updated only after the table has been refreshed, so it matches the rows shown.
        processWindow.start(new Runnable() {
			@Override
			public void run() {
				thisModel.refresh();
		        tableRMEPs.setEntityTableData(thisModel == null ? null : thisModel.getEntityTableData());
		        tableRMEPs.refresh();
				filterPanel.refreshRowCount(tableRMEPs.getRowCount());
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
		return CFMRMepFoundDialogModel.class;
	}
    
    @Override
    public boolean hasInputErrors() {
    	CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel)this.model;
    	HashMap<Integer, Integer> toAssgined = getRMEPToAssignCount();
    	// When no row is ticked, the map is empty, and that counts as an error.
    	if (toAssgined.size() == 0) {
    		return true;
    	}
    	// The model receives the per-MEP counts and returns a MEP ID when one would go over its
    	// limit; any non-null result is an error.
    	Integer mepId = model.isLimitRMEPReached(toAssgined);
    	if (mepId != null) {
    		return true;
    	}
		return false;
    }
    
    @Override
    public String getInputErrorMessage() {
    	CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel)this.model;
    	HashMap<Integer, Integer> toAssgined = getRMEPToAssignCount();
    	// These checks repeat hasInputErrors in the same order, so the message matches the
    	// condition that failed: first no row ticked, then the MEP ID over its limit placed into
    	// the localised format.
    	if (toAssgined.size() == 0) {
    		return GlobalResources.getLocalString("CFMRMepFoundDialogContent.ErrMsg.NoRmepAssigned");
    	}
    	Integer mepId = model.isLimitRMEPReached(toAssgined);
    	if (mepId != null) {
        	return MessageFormat.format(GlobalResources.getLocalString("CFMRMepFoundDialogContent.ErrMsg.RmepReachedLimit"), mepId);
    	}
		return super.getInputErrorMessage();
    }
    
    @Override
    public void setFocusOnErrorField() {
    }
    
    /**
     * Counts the ticked rows for each chosen MEP ID. For example, ticked rows with MEP IDs 5, 5
     * and 7 give {5=2, 7=1}, and unticked rows are skipped.
     */
    public HashMap<Integer, Integer> getRMEPToAssignCount() {
    	HashMap<Integer, Integer> remoteIdMap = new HashMap<Integer, Integer>();
        Integer mepId;
        Integer count;
        Boolean amount;
    	for(int k = 0 ; k < tableRMEPs.getRowCount();k++){
         	amount = (Boolean)tableRMEPs.getValueAt(k, SELECT_COLUMN_INDEX);
         	mepId  = (Integer)tableRMEPs.getValueAt(k, MEP_ID_COLUMN_INDEX);
         	if(amount){
         		count = remoteIdMap.get(mepId);
         		if (count == null) {
         			count = 0;
         		}
         		remoteIdMap.put(mepId, count+1);
         	}
         } 
    	return remoteIdMap;
    }
    
    /**
     * Groups the found remote IDs of the ticked rows by their chosen MEP ID. For example, ticked
     * rows (MEP 5, remote 12), (MEP 5, remote 30) and (MEP 7, remote 4) give {5=[12, 30], 7=[4]}.
     */
    public HashMap<Integer, List<Integer>> getRMEPIdToAssign() {
    	HashMap<Integer, List<Integer>> remoteIdMap = new HashMap<Integer, List<Integer>>();
        Integer mepId;
        Boolean amount;
        List<Integer> value;
    	for(int k = 0 ; k < tableRMEPs.getRowCount();k++){
         	amount = (Boolean)tableRMEPs.getValueAt(k, SELECT_COLUMN_INDEX);
         	mepId  = (Integer)tableRMEPs.getValueAt(k, MEP_ID_COLUMN_INDEX);
         	if(amount){
         		value = remoteIdMap.get(mepId);
         		if (value == null) {
         			value = new ArrayList<Integer>();
         		}
         		// The list is put back into the map after every add, so a list created for a new
         		// key gets stored.
         		value.add((Integer)tableRMEPs.getValueAt(k, FOUND_REMOTE_MEP_ID_COLUMN_INDEX));
         		remoteIdMap.put(mepId, value);
         	}
         } 
    	return remoteIdMap;
    }
    
    @Override
    public boolean performEdit() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        HashMap<Integer, List<Integer>> map = getRMEPIdToAssign();
        model.setRmepIdToAssign(map);
        model.performEdit();
        return true;
    }

    @Override
    public String getTitle() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        return MessageFormat.format(getTitleFormat(), model.getTitleParams());
    }

    @Override
    public String getTitleFormat() {
        return GlobalResources.getLocalString("CFMRMepFoundDialogContent.TitleFormat");
    }
    
    /**
     * Nothing is done when the user declines the warning. Otherwise the model re-initialises the
     * found list in a ProcessWindow task.
     */
    public void buttonInit_actionPerformed(ActionEvent e) {
    	final CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        boolean result = MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("CFMRMepFoundDialogContent.Init.WarnMsg"),
                GlobalResources
                        .getLocalString("CFMRMepFoundDialogContent.Init"));
        if (!result) {
            return;
        }
        processWindow.start(new Runnable() {
            @Override
            public void run() {
		    	try {
		            model.initRMepFound();
		        } catch (TL1ErrorException ex) {
		            // A TL1 error is shown in a dialog, but the code still goes on to refresh, so
		            // the table always shows what the model holds after the attempt.
		            MessageDialog.showErrorDialog(ex.getTL1Error().getDescription());
	    		}
                 model.refresh();
		        tableRMEPs.setEntityTableData(model == null ? null : model.getEntityTableData());
		        tableRMEPs.refresh();
		        // Applies the select-all box again, so the newly loaded rows are ticked when the
		        // box is checked.
		        cbxAssignApplyToAll_ItemState();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
    
    /**
     * One JCheckBox instance is reused to paint every cell of the checkbox column.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {

            super();
            setOpaque(true);
            setLocation(1, 1);

        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The checked state is set only for Boolean values; for any other value the box keeps
            // the state from the cell painted before it.
            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                setSelected(bool.booleanValue());
            }
            setBackground(Color.white);
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            return this;
        }

    }
    
    /**
     * The checkbox editor ends editing on every click through actionPerformed, so the table stores
     * getCellEditorValue right away and does not wait for focus to change.
     */
    private class StateCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener,
    ActionListener{
		private final JCheckBox editorField = new JCheckBox();

		public StateCellEditor() {
		    super();
		    editorField.addFocusListener(this);
		    editorField.addActionListener(this);
		    editorField.setBackground(Color.white);
		}

		@Override
		public Object getCellEditorValue() {
			return editorField.isSelected();
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
		        boolean isSelec, int row, int column) {
			
		    // The table's editing row and column are set here, and the checkbox is loaded from the
		    // cell value, which must be a Boolean.
		    table.setEditingColumn(column);
		    table.setEditingRow(row);
		    table.setBackground(Color.white);
		    setCellEditorValue(value);
		    return editorField;
		}
		
		public void itemStateChanged(ItemEvent e) {
		    super.fireEditingStopped();
		}

		private void setCellEditorValue(Object value) {
		    editorField.setSelected(((Boolean) value).booleanValue());
		}

		@Override
		public boolean isCellEditable(EventObject evt) {
		    // A cell can be edited only when at least one MEP ID was loaded; this relies on
		    // getFromModel having set mepsId.
		    return (CFMRMepFoundDialogContent.this.mepsId.length > 0);
		}

		@Override
		public void focusGained(FocusEvent focusEvent) {

		}

		@Override
		public void focusLost(FocusEvent focusEvent) {

		}

		@Override
		public void actionPerformed(ActionEvent e) {
		    super.fireEditingStopped();
		}
    }
    
    /**
     * Paints the MEP ID column as a combo box. A CfmMEP value is shown by its MEP ID, and a plain
     * ID is selected as it is.
     */
    private final static class MepComboBoxRenderer extends DialogComboBox implements TableCellRenderer {
        private MepComboBoxRenderer(Integer[] values) {
            super(values);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        	if (value instanceof CfmMEP) {
        		setSelectedItem(((CfmMEP) value).getMEPId());
        	} else {
        		setSelectedItem(value);
        	}
            return this;
        }
    }

    /**
     * Edits the MEP ID with a combo of the IDs loaded in getFromModel; the value picked becomes
     * the row's MEP ID that is read when grouping.
     */
    private final class MepCellEditor extends DefaultCellEditor {
        public MepCellEditor(Integer mepsAid[]) {
            super(new JComboBox(mepsAid));
        }

		@Override
        public boolean isCellEditable(EventObject evt) {
            return (CFMRMepFoundDialogContent.this.mepsId.length > 0);
        }
    }
    

	@Override
	public boolean disposeAfterEdit() {
		return false;
	}

    @Override
    public boolean disposeAfterProcessEdit() {
        return true;
    }
	
    @Override
    public void dispose() {
        // Clears the table data and drops the table; the null check lets a second call do nothing.
        if (tableRMEPs != null) {
            tableRMEPs.setEntityTableData(null);
            tableRMEPs = null;
        }
    }
    
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }
    
    /**
     * Builds the INIT RMEP FOUND command. The same string is used for the editability check and is
     * reported as this dialog's operation command.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.RMEP, CommandModifier.FOUND);
    }


}
