/*
 * Shows remote MEPs in a table whose rows hold a tick box, the remote MEP id, a local MEP choice
 * and a MAC address. getFromModel must run before editing: it loads the local MEP ids behind
 * mepsId and the column 2 combo, then reloads the rows in a ProcessWindow. On OK, ticked rows are
 * grouped by local MEP. hasInputErrors rejects an empty selection or a group the model reports
 * over its limit, and performEdit passes the grouped remote ids to the model. A separate button
 * re-runs the model's found-list initialization after confirmation and reloads the table.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMRMepFoundDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CFMRMepFoundDialogContent extends DialogContent {

    private static final String TABLE_NAME = "RMEPTable";
    private static final String REMOTE_MEP_ID_COLUMN = TABLE_NAME + ".RmepID";
    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".MacAddress";
    private static final String CHS_ID_TYPE_COLUMN = TABLE_NAME + ".ChsId";
    private static final String CHS_ID_COLUMN = TABLE_NAME + ".ChsIdType";
    private static final String SELECT_COLUMN = TABLE_NAME + ".AssigendToRMEP";
    private static final String MEP_ID_COLUMN = TABLE_NAME + ".AllCfmMEPPerMA";

    /**
     * The column order here fixes the indexes used below: 0 is the tick box, 1 the remote MEP id,
     * 2 the local MEP choice and 3 the MAC address.
     */
    private final EntityTable.ColumnDescriptor[] columns_rmeps = {
            new EntityTable.ColumnDescriptor(SELECT_COLUMN, 99),
            new EntityTable.ColumnDescriptor(REMOTE_MEP_ID_COLUMN, 54),
            new EntityTable.ColumnDescriptor(MEP_ID_COLUMN, 54),
            new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 107)};

    /**
     * Local MEP ids for the current MA, set in getFromModel. Both cell editors allow editing only
     * when this array is non-empty.
     */
    Integer[] mepsId;
    private StateCellEditor stateCellEditor = new StateCellEditor();
    private MepCellEditor mepComboCellEditor;

    private Action buttonInitRMEP = new AbstractAction(GlobalResources.getLocalString("CFMRMepFoundDialogContent.ButtonRMEP")) {
        public void actionPerformed(ActionEvent e) {
            buttonInit_actionPerformed(e);
        }
    };

    public Action[] getActions() {
        return new Action[]{buttonInitRMEP, controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION};
    }

    private EntityTable tableRMEPs = new EntityTable() {

        // Column 0 gets the tick box editor and every other column gets the MEP combo editor,
        // which stays null until getFromModel has run.
        public TableCellEditor getCellEditor(int row, int column) {
            if (column == 0)
                return stateCellEditor;
            return mepComboCellEditor;
        }

        private boolean isCheckBoxColumn(int column) {
            return column == 0 || column == 2;
        }

        // Editing is allowed only in columns 0 and 2, and only when the model permits the command
        // from getTl1Command.
        public boolean isCellEditable(int row, int column) {
            if (isCheckBoxColumn(column) && model.isEditable(getTl1Command())) {
                return true;
            }
            return false;
        }
    };

    public CFMRMepFoundDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        this.controlDialog = newControlDialog;
        try {
            jbInit();
            // The tick box editor is installed both through getCellEditor and on the column. The
            // table listens to it, so each stopped edit writes the editor's Boolean back into the
            // row.
            tableRMEPs.setColumnRenderer(SELECT_COLUMN, new CheckCellRenderer());
            tableRMEPs.getColumnModel().getColumn(0).setCellEditor(stateCellEditor);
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

        this.add(jScrollPane1, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

        tableRMEPs.setRowHeight(20);
        tableRMEPs.setRowSelectionAllowed(false);
        tableRMEPs.setEnabled(true);

        ((DefaultTableCellRenderer) tableRMEPs.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer) tableRMEPs.getDefaultRenderer(Object.class)).setBackground(Color.white);
        tableRMEPs.setBackground(Color.white);

    }

    public void getFromModel() {
        final CFMRMepFoundDialogModel thisModel = (CFMRMepFoundDialogModel) model;
        ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
        // The ids are fetched before the editor and renderer are built because both take the array
        // at construction. A later change to the model's ids is not seen until getFromModel runs
        // again.
        mepsId = thisModel.getAllCFMMepIDPerMA();
        mepComboCellEditor = new MepCellEditor(mepsId);
        tableRMEPs.getColumnModel().getColumn(2).setCellEditor(mepComboCellEditor);
        tableRMEPs.setColumnRenderer(MEP_ID_COLUMN, new MepComboBoxRenderer(mepsId));

        // The model refresh and table reload run through a ProcessWindow, with the editing message
        // and the main frame as owner.
        processWindow.start(new Runnable() {
            public void run() {
                thisModel.refresh();
                tableRMEPs.setEntityTableData(thisModel == null ? null : thisModel.getEntityTableData());
                tableRMEPs.refresh();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    public Class<? extends DialogModel> getModelClass() {
        return CFMRMepFoundDialogModel.class;
    }

    /**
     * Returns true when no row is ticked, or when isLimitRMEPReached returns a MEP id for the
     * per-MEP counts. getInputErrorMessage makes the same two checks in the same order to pick the
     * matching text.
     */
    public boolean hasInputErrors() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        HashMap<Integer, Integer> toAssgined = getRMEPToAssignCount();
        if (toAssgined.size() == 0)
            return true;
        if (model.isLimitRMEPReached(toAssgined) != null) {
            return true;
        }
        return false;
    }

    public String getInputErrorMessage() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        HashMap<Integer, Integer> toAssgined = getRMEPToAssignCount();
        if (toAssgined.size() == 0)
            return GlobalResources.getLocalString("CFMRMepFoundDialogContent.ErrMsg.NoRmepAssigned");
        Integer mepId = model.isLimitRMEPReached(toAssgined);
        if (mepId != null) {
            // The MEP id that reached its limit fills the first placeholder of the localized
            // message.
            return MessageFormat.format(GlobalResources.getLocalString("CFMRMepFoundDialogContent.ErrMsg.RmepReachedLimit"), mepId);
        }
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {

    }

    /**
     * Counts ticked rows per local MEP id. For example, ticked rows with MEP 5, 5 and 7 give {5=2,
     * 7=1}, and no ticked rows give an empty map.
     */
    public HashMap<Integer, Integer> getRMEPToAssignCount() {
        HashMap<Integer, Integer> remoteIdMap = new HashMap<Integer, Integer>();
        for (int k = 0; k < tableRMEPs.getRowCount(); k++) {
            Boolean amount = (Boolean) tableRMEPs.getValueAt(k, 0);
            Integer mepId = getMepIdAt(k);
            if (amount == true) {
                Integer count = remoteIdMap.get(mepId);
                if (count == null)
                    count = 0;
                remoteIdMap.put(mepId, count + 1);
            }
        }
        return remoteIdMap;
    }

    /**
     * Groups the remote MEP ids of ticked rows under their local MEP id. Rows (remote 10, MEP 5),
     * (12, 5) and (3, 7) give {5=[10, 12], 7=[3]}, with remote ids kept in row order.
     */
    public HashMap<Integer, List<Integer>> getRMEPIdToAssign() {
        HashMap<Integer, List<Integer>> remoteIdMap = new HashMap<Integer, List<Integer>>();
        for (int k = 0; k < tableRMEPs.getRowCount(); k++) {
            Boolean amount = (Boolean) tableRMEPs.getValueAt(k, 0);
            Integer mepId = getMepIdAt(k);
            if (amount == true) {
                List<Integer> value = remoteIdMap.get(mepId);
                if (value == null)
                    value = new ArrayList<Integer>();
                value.add((Integer) tableRMEPs.getValueAt(k, 1));
                remoteIdMap.put(mepId, value);
            }
        }
        return remoteIdMap;
    }

    /**
     * Column 2 holds a CfmMEP as loaded from the model, but an Integer once the combo editor has
     * written a chosen id back, so both forms are reduced to the MEP id.
     */
    private Integer getMepIdAt(int row) {
        Object value = tableRMEPs.getValueAt(row, 2);
        if (value instanceof CfmMEP)
            return ((CfmMEP) value).getMEPId();
        return (Integer) value;
    }

    /**
     * The value returned here is always true and does not depend on the outcome of the model's
     * performEdit.
     */
    public boolean performEdit() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        model.setRmepIdToAssign(getRMEPIdToAssign());
        model.performEdit();
        return true;
    }

    /**
     * Draws Boolean cells as a white check box. Because one instance renders every row, a
     * non-Boolean value leaves the checked state from the previous cell in place.
     */
    private class CheckCellRenderer extends JCheckBox implements
            TableCellRenderer {

        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {
            super();
            setOpaque(true);
            setLocation(1, 1);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                this.setSelected(bool.booleanValue());
            }

            setBackground(Color.white);
            setForeground(isSelected ? table.getSelectionForeground() : table
                    .getForeground());
            setFont(table.getFont());

            return this;
        }
    }

    public String getTitle() {
        CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        return MessageFormat.format(getTitleFormat(), model.getTitleParams());
    }

    public String getTitleFormat() {
        return GlobalResources.getLocalString("CFMRMepFoundDialogContent.TitleFormat");
    }

    /**
     * Tick box editor for column 0. Its action listener stops editing on each click, so a toggle
     * is committed to the table at once instead of waiting for focus to move.
     */
    private class StateCellEditor extends AbstractCellEditor implements
            TableCellEditor, FocusListener, ActionListener {

        private final JCheckBox editorField = new JCheckBox();

        public StateCellEditor() {
            editorField.addFocusListener(this);
            editorField.addActionListener(this);
            editorField.setBackground(Color.white);
        }

        public Object getCellEditorValue() {
            return Boolean.valueOf(editorField.isSelected());
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean selected, int row, int column) {
            // Marks this cell as the one being edited and seeds the check box from the cell's
            // current value. A non-Boolean value fails the cast in setCellEditorValue.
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

        /**
         * Refuses to start an edit when mepsId is empty, so rows cannot be ticked if the MA has no
         * local MEPs.
         */
        public boolean isCellEditable(EventObject evt) {
            return mepsId.length > 0;
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        public void focusLost(FocusEvent focusEvent) {
        }

        public void actionPerformed(ActionEvent e) {
            super.fireEditingStopped();
        }

    }

    /**
     * Renders column 2 as a combo showing the row's MEP id, unwrapping CfmMEP values the same way
     * getMepIdAt does.
     */
    private static final class MepComboBoxRenderer extends DialogComboBox implements TableCellRenderer {

        private MepComboBoxRenderer(Integer[] values) {
            super(values);
        }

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
     * Combo editor over the local MEP ids. The value it writes back to the table is the chosen
     * Integer.
     */
    private final class MepCellEditor extends DefaultCellEditor {
        public MepCellEditor(Integer[] mepsAid) {
            super(new JComboBox(mepsAid));
        }

        public boolean isCellEditable(EventObject evt) {
            return mepsId.length > 0;
        }
    }

    /**
     * Runs only after the user confirms the warning. The ProcessWindow is tied to the network
     * element of the model's pair, not the one used in getFromModel.
     */
    public void buttonInit_actionPerformed(ActionEvent e) {
        final CFMRMepFoundDialogModel model = (CFMRMepFoundDialogModel) this.model;
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("CFMRMepFoundDialogContent.Init.WarnMsg"),
                GlobalResources.getLocalString("CFMRMepFoundDialogContent.Init"))) {
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        // A TL1 error is shown to the user but does not stop the steps below, so
                        // the table is reloaded whether or not the init succeeded.
                        model.initRMepFound();
                    } catch (TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
                    }
                    model.refresh();
                    tableRMEPs.setEntityTableData(model == null ? null : model.getEntityTableData());
                    tableRMEPs.refresh();
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        } else
            return;
    }

    public boolean disposeAfterEdit() {
        return false;
    }

    public boolean disposeAfterProcessEdit() {
        return true;
    }

    /**
     * Clears the table data and drops the table reference, so any later call that touches
     * tableRMEPs fails.
     */
    public void dispose() {
        if (tableRMEPs != null) {
            tableRMEPs.setEntityTableData(null);
            tableRMEPs = null;
        }
    }

    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }

    /**
     * Builds the command from the INIT verb with the RMEP and FOUND modifiers. It drives both the
     * editability check in the table and the list returned by getTl1OperationConmmands.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.RMEP, CommandModifier.FOUND);
    }
}
