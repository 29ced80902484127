/*
 * Shows performance-monitoring threshold rows in a sortable table and, when the model is editable,
 * lets only the threshold column be edited in place. setModelObject runs the filter dialog first.
 * If the filter is confirmed, setEntityTableData loads rows from the model inside a ProcessWindow.
 * If the filter is cancelled, the load raises a TL1 error or the result is empty, the shared
 * ControlDialog.showDialog flag is cleared so the surrounding dialog is suppressed. The Filter,
 * Close and Ok actions reuse the same filter dialog field and isTl1Error flag, and destroy()
 * releases the filter dialog so the Filter action can build a new one.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.PMThresholdData;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PMViewThresholdDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.util.text.IntegerDocumentMaxValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PMViewThresholdDialogContent extends InnerDialogContent {

    /**
     * Model index of the threshold-level column, the fifth descriptor in columns;
     * getThresholdColumnIndex turns it into the current view index.
     */
    private static final int THRESHOLD_COLUMN_INDEX = 4;
    private static final String TABLE_NAME = "PMThresholdViewTable";

    private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringThresholdType";
    private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
    private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";
    private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";
    private static final String THRESHOLD_LEVEL_COLUMN = TABLE_NAME + ".ThresholdLevel";

    /**
     * Each comparator orders rows by the toString text of one PMThresholdData field, so sorting is
     * lexical; for example "10" sorts before "9".
     */
    private static final Comparator TYPE_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((PMThresholdData) obj1).getMonitoringThresholdType().toString().compareTo(((PMThresholdData) obj2).getMonitoringThresholdType().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator LOCATION_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((PMThresholdData) obj1).getLocation().toString().compareTo(((PMThresholdData) obj2).getLocation().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator DIRECTION_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((PMThresholdData) obj1).getDirection().toString().compareTo(((PMThresholdData) obj2).getDirection().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator TIMEPERIOD_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return ((PMThresholdData) obj1).getTimePeriod().toString().compareTo(((PMThresholdData) obj2).getTimePeriod().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Unlike the other comparators, this one compares the threshold level values through their own
     * compareTo, not through their text.
     */
    private static final Comparator THRESHOLD_LEVEL_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            return (((PMThresholdData) obj1).getThresholdLevel().compareTo(((PMThresholdData) obj2).getThresholdLevel()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Order matters: the fifth entry must stay at model index THRESHOLD_COLUMN_INDEX, or the
     * editor, editability check and renderer lookup stop matching the threshold column.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(TYPE_COLUMN, 67, TYPE_COMPARATOR),
        new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 69, LOCATION_COMPARATOR),
        new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 73, DIRECTION_COMPARATOR),
        new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 89, TIMEPERIOD_COMPARATOR),
        new EntityTable.ColumnDescriptor(THRESHOLD_LEVEL_COLUMN, 116, THRESHOLD_LEVEL_COMPARATOR)};

    private PMViewThresholdFilterDialog pMViewThresholdFilterDialog = null;
    private final ThresholdCellEditor thresholdCellEditor = new ThresholdCellEditor();
    /**
     * Any cell that becomes editable uses thresholdCellEditor, whatever its column class;
     * isCellEditable limits that to the threshold column.
     */
    private final EntityTable table = new EntityTable() {
        public final TableCellEditor getDefaultEditor(Class columnClass) {
            return thresholdCellEditor;
        }

        private boolean isThresholdColumn(int column) {
            return column == getThresholdColumnIndex();
        }

        // Editing is allowed only in the threshold column and only while the model reports itself
        // editable; every other cell stays read-only.
        public boolean isCellEditable(int row, int column) {
            if (isThresholdColumn(column) && model.isEditable()) {
                return true;
            }
            return false;
        }

        // After the normal selection change, editing starts at once and focus moves to the editor,
        // so one click or one keyboard move is enough to enter a value.
        public void changeSelection(final int rowIndex, final int columnIndex, final boolean toggle, final boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (editCellAt(rowIndex, columnIndex)) {
                getEditorComponent().requestFocusInWindow();
            }
        }
    };
    private final DialogNoteLabel noteNotes = new DialogNoteLabel();
    private final DialogNoteLabel noteEmptyCell = new DialogNoteLabel();
    private final DialogNoteLabel noteZeroValue = new DialogNoteLabel();
    /**
     * Set by the loader task when the device answers with a TL1 error, and read right after
     * setEntityTableData returns to skip the empty-result check.
     */
    private boolean isTl1Error = false;

    public PMViewThresholdDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // The editor is attached by view index, found by searching for the threshold model index.
        table.getColumnModel().getColumn(getThresholdColumnIndex()).setCellEditor(thresholdCellEditor);
        table.setColumnRenderer(THRESHOLD_LEVEL_COLUMN, new TextCellRenderer());
        
        try {
            // Layout failures are only printed, so construction still completes.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order of steps: clear any earlier filter state, create the filter dialog on first use, then
     * act on whether its OK button was pressed.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (pMViewThresholdFilterDialog != null) {
            pMViewThresholdFilterDialog.clearModel();
        }
        if (model != null) {
            if (pMViewThresholdFilterDialog == null) {
                pMViewThresholdFilterDialog = new PMViewThresholdFilterDialog(getControlDialog(), (PMViewThresholdDialogModel) model);
            }
        }
        //first click filter and then ok or cancel
        if (!pMViewThresholdFilterDialog.isOkButtonPressed()) {//click cancel
            destroy();
            return;
        }
        
        // On OK the rows are loaded; a TL1 error only hides the dialog and keeps the filter dialog
        // for later use.
        if (pMViewThresholdFilterDialog.performEdit()) {//click Ok
            setEntityTableData();
            if (isTl1Error == true) {
                ControlDialog.showDialog = false;
                return;
            }
            try {
                // A result with zero rows shows a notice, hides the dialog and releases the filter
                // dialog through destroy().
                if (table.getEntityTableData().getEntityCount() == 0) {
                    MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoFoundDataForThisFilter"));
                    ControlDialog.showDialog = false;
                    destroy();
                    return;
                }
            } catch (NullPointerException ne) {
                ControlDialog.showDialog = false;
                destroy();
                return;
            }
        } else {
            // A filter edit that does not succeed hides the dialog but keeps the filter dialog.
            ControlDialog.showDialog = false;
            return;
        }
        
    }

    /**
     * Builds a one-column GridBag layout: the table scroll pane in row 0 takes all extra space,
     * and the three notes sit below it, the last two indented further.
     */
    private void jbInit() {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(gridBagLayout1);

        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(432, 150));

        setCancelButtonLabel(GlobalResources.getLocalString("PMViewThresholdDialogContent.Close"));

        noteEmptyCell.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.EmptyCell"));
        noteZeroValue.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.ZeroValue"));
        noteNotes.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.Notes"));

        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        this.add(noteNotes, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
        this.add(noteEmptyCell, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 18, 0, 0), 0, 0));
        this.add(noteZeroValue, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 18, 0, 0), 0, 0));
    }

    public Class<? extends DialogModel> getModelClass() {
        return PMViewThresholdDialogModel.class;
    }

    /**
     * The notes describe editing rules, so they are shown only when the model is editable.
     */
    public void getFromModel() {
        noteNotes.setVisible(model.isEditable());
        noteEmptyCell.setVisible(model.isEditable());
        noteZeroValue.setVisible(model.isEditable());
    }

    /**
     * A read-only model has nothing to commit, so true is returned and callers carry on as after a
     * successful edit.
     */
    public boolean performEdit() {
        if (model.isEditable()) {
            return model.performEdit();
        } else {
            return true;
        }
    }

    /**
     * Clearing the field is what makes the Filter action create a fresh filter dialog next time;
     * the dialog flag is cleared even when no filter dialog exists.
     */
    private void destroy() {
        if (pMViewThresholdFilterDialog != null) {
            pMViewThresholdFilterDialog.clearModel();
            pMViewThresholdFilterDialog.dispose();
            pMViewThresholdFilterDialog = null;
        }
        ControlDialog.showDialog = false;
    }

    /**
     * Fetches the rows from the model on the ProcessWindow task with a preparing message, and puts
     * them into the table only when the fetch succeeds.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {

            public void run() {
                try {
                    table.setEntityTableData(((PMViewThresholdDialogModel) model).getEntityTableData());
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MessageDialog.showErrorDialog(getNetworkElement().getTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                } catch (TL1ErrorException exc) {
                    MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
                    isTl1Error = true;
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
     * The array is sized for two actions, Filter and Close, plus Ok only when editable, and i
     * fills the slots in that order.
     */
    public Action[] getActions() {
        Action[] actions;
        if (model.isEditable()) {
            actions = new Action[3];
        } else {
            actions = new Action[2];
        }
        int i = 0;

        actions[i++] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Filter")) {

            public void actionPerformed(ActionEvent evt) {
                // The filter dialog is shown first; its OK state is read once it is hidden again.
                // The filter dialog is created again if destroy() has released it.
                if (pMViewThresholdFilterDialog == null) {
                    pMViewThresholdFilterDialog = new PMViewThresholdFilterDialog(getControlDialog(), (PMViewThresholdDialogModel) model);
                } else {
                    pMViewThresholdFilterDialog.setVisible(true);
                }
                
                // A confirmed filter reloads the table; an empty result without a TL1 error shows
                // a notice and releases the filter dialog.
                if (pMViewThresholdFilterDialog.performEdit()) {//click ok
                    setEntityTableData();
                    if (isTl1Error != true) {//judge tl1Error
                        if (table.getEntityTableData().getEntityCount() == 0) {
                            MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoFoundDataForThisFilter"));
                            destroy();
                        }
                    }
                }
                
            }
        };
        actions[i++] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Close")) {

            // Releases the filter dialog before closing the surrounding dialog.
            public void actionPerformed(ActionEvent evt) {
                destroy();
                controlDialog.dispose();
            }
        };
        if (model.isEditable()) {
            actions[i++] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Ok")) {

                // Commits the edits and, only if that succeeds, reloads the rows; the dialog is
                // closed either way.
                public void actionPerformed(ActionEvent evt) {
                    if (performEdit()) {
                        setEntityTableData();
                    }
                    destroy();
                    controlDialog.dispose();
                }
            };
        }
        return actions;
    }

    /**
     * Maps the threshold model index to its current view index, so column moves do not break the
     * lookup; returns -1 when no column has that model index.
     */
    private int getThresholdColumnIndex() {
        for (int c = 0; c < table.getColumnCount(); c++) {
            final TableColumn col = table.getColumnModel().getColumn(c);
            if (col.getModelIndex() == THRESHOLD_COLUMN_INDEX) {
                return c;
            }
        }
        return -1;
    }

    public void changeEnabled(Boolean isEnabled) {
    }

    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    public int getUpdateDelay() {
        return 3000;
    }

    /**
     * Edits a threshold as text in a single text field shared by all rows, with
     * IntegerDocumentMaxValue as the field's document.
     */
    private final static class ThresholdCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {

        private final JTextField editorField;

        public ThresholdCellEditor() {
            editorField = new JTextField();
            editorField.setDocument(new IntegerDocumentMaxValue());
            editorField.addFocusListener(this);
        }

        /**
         * Empty text yields null, so a cleared cell stores null rather than an empty string; any
         * other text is returned as a String.
         */
        public Object getCellEditorValue() {
            if (editorField.getText().equals("")) {
                return null;
            } else {
                return editorField.getText();
            }
        }

        /**
         * The cell's current value is loaded first, with null shown as empty text, so the field
         * never keeps text from the row edited before.
         */
        public Component getTableCellEditorComponent(JTable jTable, Object value, boolean selected, int row,
                int column) {
            setCellEditorValue(value);
            return editorField;
        }

        private void setCellEditorValue(Object value) {
            if (value == null) {
                editorField.setText("");
            } else {
                editorField.setText(String.valueOf(value));
            }
        }

        @Override
        public boolean isCellEditable(EventObject evt) {
            if (evt instanceof MouseEvent) {
                //it stands in first click, because of that after first click we wanted to call editCellAt method and focus on editor component
                //if cell is editable after second click cell is inactive and cell editor is cancelled
                return ((MouseEvent) evt).getClickCount() >= 1;
            }
            // Events other than mouse events, such as key presses, always start editing.
            return true;
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        /**
         * Losing focus commits the current text, so a value typed just before pressing a button is
         * kept in the table.
         */
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }
    }

    /**
     * Draws threshold cells as a text field with a white background and the table's font, ignoring
     * selection and focus state; a null value shows as empty text.
     */
    private class TextCellRenderer extends JTextField implements TableCellRenderer {

    private Border m_noFocusBorder;

        public TextCellRenderer() {
            super();
            m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);
            setOpaque(true);
            setLocation(1, 1);
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setBackground(Color.white);
            if (value != null) {
                setText(value.toString());
            } else {
                setText("");
            }
            setFont(table.getFont());
            return this;
        }
    }
}
