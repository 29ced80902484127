/*
 * Shows performance-monitoring threshold rows in a sortable, filterable table in which only the
 * threshold-level cell can be edited, and sends changes through the dialog model. setModelObject
 * binds the filter panel to the model, picks a location renderer, and loads rows in the background
 * through a ProcessWindow. getFromModel sets which notes show and the state of the HSL checkbox.
 * performEdit copies the HSL choice and the optional apply-to-all level into the model, calls the
 * model's edit, and then writes that level into every visible row. The level field is checked by
 * getInputErrorMessageIfNeeded against the range 0 to max_th_value.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.PMThresholdData;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PMViewThresholdDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.IntegerDocumentMaxValue;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PMViewThresholdDialogContent extends InnerDialogContent {

    /**
     * Model index of the threshold-level column, the fifth entry in columns; the view position may
     * differ after column moves, so getThresholdColumnIndex maps it.
     */
    private static final int THRESHOLD_COLUMN_INDEX = 4;
    private static final String TABLE_NAME = "PMThresholdViewTable";
    private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringThresholdType";
    private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
    private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";
    private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";
    private static final String THRESHOLD_LEVEL_COLUMN = TABLE_NAME + ".ThresholdLevel";
    /**
     * Only read and written through its getter and setter below.
     */
    private boolean tempIsHSLPeer = false;

    /**
     * Orders rows by the text of each threshold type rather than by any enum order; each cast
     * assumes the table holds only PMThresholdData rows.
     */
    private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {
        public int compare(Object oi1, Object oi2) {
            return ((PMThresholdData) oi1).getMonitoringThresholdType().toString().compareTo(((PMThresholdData) oi2).getMonitoringThresholdType().toString());
        }

        @Override
        public boolean equals(Object arg0) {
            return false;
        }
    };
    /**
     * Orders rows by the text form of the location, so the ordering is by string comparison.
     */
    private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {
        public int compare(Object oi1, Object oi2) {
            return ((PMThresholdData) oi1).getLocation().toString().compareTo(((PMThresholdData) oi2).getLocation().toString());
        }

        @Override
        public boolean equals(Object arg0) {
            return false;
        }
    };
    private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>() {
        public int compare(Object oi1, Object oi2) {
            return ((PMThresholdData) oi1).getDirection().toString().compareTo(((PMThresholdData) oi2).getDirection().toString());
        }

        @Override
        public boolean equals(Object arg0) {
            return false;
        }
    };

    /**
     * String ordering of the time period, so labels sort alphabetically.
     */
    private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>() {
        public int compare(Object oi1, Object oi2) {
            return ((PMThresholdData) oi1).getTimePeriod().toString().compareTo(((PMThresholdData) oi2).getTimePeriod().toString());
        }

        @Override
        public boolean equals(Object arg0) {
            return false;
        }
    };
    /**
     * Unlike the others, compares the threshold-level values themselves, so numbers sort by value
     * rather than by digit text.
     */
    private static final Comparator<Object> THRESHOLD_LEVEL_COMPARATOR = new Comparator<Object>() {

        public int compare(Object oi1, Object oi2) {
            return ((PMThresholdData) oi1).getThresholdLevel().compareTo(((PMThresholdData) oi2).getThresholdLevel());
        }

        @Override
        public boolean equals(Object arg0) {
            return false;
        }
    };
    /**
     * Column order here sets the model indexes: the threshold level is the fifth entry, index 4,
     * matching THRESHOLD_COLUMN_INDEX; the numbers are column widths.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(TYPE_COLUMN, 67, TYPE_COMPARATOR),
            new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 69, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 73, DIRECTION_COMPARATOR),
            new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 89, TIMEPERIOD_COMPARATOR),
            new EntityTable.ColumnDescriptor(THRESHOLD_LEVEL_COLUMN, 116, THRESHOLD_LEVEL_COMPARATOR)};
    private final ThresholdCellEditor thresholdCellEditor = new ThresholdCellEditor();
    /**
     * Table whose editing is confined to the threshold column; every column class resolves to the
     * same threshold editor.
     */
    private final EntityTable table = new EntityTable() {
        public final TableCellEditor getDefaultEditor(final Class<?> columnClass) {
            return thresholdCellEditor;
        }

        private boolean isThresholdColumn(final int column) {
            return column == getThresholdColumnIndex();
        }

        // A cell is editable only in the threshold column and only when the model allows the SET
        // TH command, so read-only users can view but not change levels.
        public boolean isCellEditable(final int row, final int column) {

            if (isThresholdColumn(column) && PMViewThresholdDialogContent.this.model.isEditable(getTl1Command())) {
                return true;
            } else {
                return false;
            }
        }

        // Starts editing as soon as a cell is selected and moves focus into the editor, so one
        // click on a threshold cell lets the user type at once.
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (editCellAt(rowIndex, columnIndex)) {
                getEditorComponent().requestFocusInWindow();
            }
        }
    };
    private final DialogNoteLabel noteNotes = new DialogNoteLabel();
    private final DialogNoteLabel noteEmptyCell = new DialogNoteLabel();
    private final DialogNoteLabel noteZeroValue = new DialogNoteLabel();
    private final DialogNoteLabel noteMeasurementUnit = new DialogNoteLabel();
    private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
    private MultiValueCheckBox cb_applyToAllType = new MultiValueCheckBox();
    private final DialogTextField textFieldApplyLevel = new DialogTextField();
    private FilterPanel filterPanel = new FilterPanel(FilterKey.PM_TYPE, FilterKey.LOCATION, FilterKey.PM_TIMEPERIOD);
    /**
     * Upper bound for a threshold level; its nine digits also set the level field's maximum length
     * in the constructor.
     */
    private int max_th_value = 999999999;

    public PMViewThresholdDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Columns must exist before the threshold column lookup on the following lines, which
        // searches the column model for model index 4.
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.getColumnModel().getColumn(getThresholdColumnIndex()).setCellEditor(thresholdCellEditor);
        table.setColumnRenderer(THRESHOLD_LEVEL_COLUMN,new TextCellRenderer());
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the document set in jbInit; the length limit is
        // String.valueOf(999999999).length(), which is 9 characters.
        textFieldApplyLevel.setDocument(new IntegerDocument(String.valueOf(max_th_value).length()));
    }

    /**
     * Binds the filter panel, switches the location renderer for CFM MEP data and shows the
     * measurement-unit note only in that case, then starts loading rows.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        filterPanel.setModel(model);
        if (((PMViewThresholdDialogModel) model).isCfmMEP()) {
            table.setColumnRenderer(LOCATION_COLUMN,
                    new LocationCFMRenderer.LocationCFMTableCellRenderer());
            noteMeasurementUnit.setVisible(true);
        }
        setEntityTableData();
    }

    /**
     * Lays out one column of rows: filter panel, table, apply-to-all checkbox with its level
     * field, then the notes; the row counter advances per added row.
     */
    private void jbInit() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
        setLayout(gridBagLayout);
        JPanel panelFilter = new JPanel();
        panelFilter.setLayout(new GridBagLayout());
        jScrollPane.setViewportView(table);
        jScrollPane.setPreferredSize(new Dimension(432, 150));
        setOKButtonLabel(GlobalResources.getLocalString("Button.Apply"));
        cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
        // The apply level field is enabled only while the apply-to-all checkbox is checked.
        cb_applyToAllType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
                textFieldApplyLevel.setEnabled(isSelected);
            }
        });
        textFieldApplyLevel.setDocument(new IntegerDocumentMaxValue());
        textFieldApplyLevel.setPreferredSize(new Dimension(50, 21));
        textFieldApplyLevel.setMaximumSize(new Dimension(50, 21));
        setCancelButtonLabel(GlobalResources.getLocalString("PMViewThresholdDialogContent.Close"));
        noteEmptyCell.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.EmptyCell"));
        noteZeroValue.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.ZeroValue"));
        noteMeasurementUnit.setText(GlobalResources.getLocalString("PMViewDialogContent.Note.measurementUnit"));
        noteMeasurementUnit.setVisible(false);
        noteNotes.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.Notes"));
        cb_applyToAllType.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Checkbox.ApplyToAllType"));
        int row = 0;

        filterPanel.setRowCountVisible(false);
        add(filterPanel, new GridBagConstraints(0, row, 2, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        row++;

        add(jScrollPane, new GridBagConstraints(0, row, 2, 1, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        row++;
        add(cb_applyToAllType, new GridBagConstraints(0, row, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
        add(textFieldApplyLevel, new GridBagConstraints(1, row, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));

        row++;
        add(noteNotes, new GridBagConstraints(0, row, 2, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
        row++;
        add(noteEmptyCell, new GridBagConstraints(0, row, 2, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 18, 0, 0), 0, 0));
        row++;
        add(noteZeroValue, new GridBagConstraints(0, row, 2, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 18, 0, 0), 0, 0));
        row++;
        // The row counter is not advanced, so the HSL checkbox shares this grid row with the
        // measurement-unit note.
        add(noteMeasurementUnit, new GridBagConstraints(0, row, 2, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 18, 0, 0), 0, 0));

        add(cb_applyToHSL, new GridBagConstraints(0, row, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 18, 0, 0), 0, 0));
    }

    /**
     * Visibility is tied to a support level of exactly 3; getFromModel later sets visibility again
     * from the AID type.
     */
    public void setVersionSupport(MLSupport sup) {
        cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
        cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
    }

    public Class<? extends DialogModel> getModelClass() {
        return PMViewThresholdDialogModel.class;
    }

    /**
     * Each note shows only when the SET TH command is permitted, so read-only users see no editing
     * hints.
     */
    public void getFromModel() {
        noteNotes.setVisible(model.isTl1CommandPermmited(getTl1Command()));
        noteEmptyCell.setVisible(model.isTl1CommandPermmited(getTl1Command()));
        noteZeroValue.setVisible(model.isTl1CommandPermmited(getTl1Command()));

        // The HSL checkbox is shown only when the AID type text contains the DSX1 prefix.
        if (((PMViewThresholdDialogModel) model).getAid().getAIDType().toString().contains(AIDPrefix.DSX1.toString()))
            cb_applyToHSL.setVisible(true);
        else
            cb_applyToHSL.setVisible(false);
        // Apply-to-all starts unchecked on each reload, which also disables the level field
        // through its item listener.
        cb_applyToAllType.setSelected(false);
        int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL();
        int hslCount = model.getMetaLightNE().getHSLCount();
        // Walks HSL indexes from the first index up to and including the count; each HSL with a
        // known site overwrites the checkbox state, so the last such HSL decides whether it is
        // enabled and checked (site STU_C).
        for (int i = firstHsl; i <= hslCount; i++) {
            if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).getSite() != null) {
                cb_applyToHSL.setEnabled(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
                cb_applyToHSL.setSelected(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
            }
        }
    }

    /**
     * Passes the HSL peer choice only when the checkbox is both enabled and visible; otherwise
     * peer handling is switched off. Returns true in every case.
     */
    public boolean performEdit() {
        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
            model.setHSLPeer(cb_applyToHSL.isSelected());
            // The peer list is built from the NE only when peer handling is active.
            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
        } else {
            model.setHSLPeer(false);
        }
        // Apply-to-all takes effect only with the checkbox checked and a non-empty level, e.g.
        // checked with "500" sets level 500 for all rows; checked but empty acts as unchecked.
        boolean applyToallRows = cb_applyToAllType.isSelected() && !textFieldApplyLevel.getText().isEmpty();
        ((PMViewThresholdDialogModel) model).setApplyToAllRows(applyToallRows);
        if (applyToallRows)
            ((PMViewThresholdDialogModel) model).setThresholdLevel(Long.parseLong(textFieldApplyLevel.getText()));
        model.performEdit();
        // When HSL apply is checked and visible, the calling thread waits 20 seconds after the
        // model edit and before the table is updated.
        if (cb_applyToHSL.isSelected() && cb_applyToHSL.isVisible()) {
            try {
                Thread.sleep(20000);
            } catch (Exception e) {
            }
        }
        // Mirrors the applied level into the table so the display matches what was sent.
        if (applyToallRows)
            setLevelData();
        return true;
    }

    /**
     * Clears the static dialog flag shared through ControlDialog before the dialog is disposed.
     */
    private void destroy() {
        ControlDialog.showDialog = false;
    }

    /**
     * Fetches rows inside a ProcessWindow tied to the NE. A timeout stops the window and shows the
     * error later on the event thread, while a TL1 error shows its description directly and lets
     * the runnable end.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        final Runnable getEntityTableData = new Runnable() {
            public void run() {
                try {
                    table.setEntityTableData(((PMViewThresholdDialogModel) model).getEntityTableData());
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                                    getNetworkElement().getTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));

                        }
                    });
                    return;
                } catch (TL1ErrorException exc) {
                    MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
                }
            }
        };

        processWindow.start(getEntityTableData, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
     * Two actions: the dialog's shared OK action, which is labelled Apply here, and a Close action
     * that clears the dialog flag before disposing.
     */
    public Action[] getActions() {
        Action[] actions = new Action[2];
        int i = 0;
        actions[i++] = controlDialog.OK_ACTION;
        actions[i++] = new AbstractAction(GlobalResources.getLocalString("Button.Close")) {
            public void actionPerformed(ActionEvent evt) {
                destroy();
                controlDialog.dispose();
            }
        };
        return actions;
    }

    /**
     * Writes the level into every table row; the column index is the column count minus one, which
     * is 4 with the five columns here, the threshold model index. Empty text leaves the rows
     * untouched.
     */
    private void setLevelData() {
        String level = textFieldApplyLevel.getText();
        if (!level.isEmpty())
            for (int row = 0; row < table.getRowCount(); row++) {
                table.getModel().setValueAt(new Long(level), row, table.getColumnCount() - 1);
            }
        table.repaint();
    }

    /**
     * Returns the view position of the column whose model index is 4, or -1 if no column has it.
     */
    private int getThresholdColumnIndex() {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn col = table.getColumnModel().getColumn(c);
            if (col.getModelIndex() == THRESHOLD_COLUMN_INDEX) {
                return c;
            }
        }
        return -1;
    }

    @Override
    public void changeEnabled(Boolean isEnabled) {
    }

    @Override
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    /**
     * Editor for threshold cells. The text field uses a numeric-only document, and losing focus
     * commits the edit so a typed value is not lost when the user clicks elsewhere.
     */
    private static final class ThresholdCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {
        private final JTextField editorField = new JTextField();

        public ThresholdCellEditor() {
            editorField.setDocument(new IntegerDocumentMaxValue());
            editorField.addFocusListener(this);
        }

        /**
         * An empty field yields null, shown as an empty cell; any other text is returned as a
         * String, not a number.
         */
        public Object getCellEditorValue() {
            if (editorField.getText().equals(""))
                return null;
            else
                return editorField.getText();
        }

        /**
         * Loads the cell's current value into the shared text field, so each edit starts from what
         * the row holds.
         */
        public Component getTableCellEditorComponent(
                JTable jTable,
                Object value,
                boolean selected,
                int row,
                int column) {
            setCellEditorValue(value);
            return editorField;
        }

        /**
         * Null is shown as an empty field, matching how getCellEditorValue turns empty text back
         * into null.
         */
        private void setCellEditorValue(Object value) {
            if (value == null) {
                editorField.setText("");
            } else {
                editorField.setText(String.valueOf(value));
            }
        }

        /**
         * Accepts any event; whether a cell may be edited is decided by the table's
         * isCellEditable.
         */
        public boolean isCellEditable(EventObject evt) {
            return true;
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        /**
         * Commits the current text to the table whenever the field loses focus.
         */
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }
    }

    /**
     * The SET TH command string; it is used both to check the user's permission and to report this
     * dialog's TL1 operation.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.TH);
    }

    /**
     * Computed as 3 * 500 = 1500.
     */
    public int getUpdateDelay() {
        return 3 * 500;
    }

    /**
     * Renders threshold cells as text fields with a white background whatever the selection or
     * focus state, using the table's font.
     */
    private class TextCellRenderer extends JTextField implements TableCellRenderer {
        public TextCellRenderer() {
            new EmptyBorder(1, 0, 1, 0);
            setOpaque(true);
            this.setLocation(1, 1);
        }

        /**
         * Null values render as empty text, matching the editor's empty-means-null rule.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            this.setBackground(Color.white);
            if (value != null) {
                this.setText(value.toString());
            } else {
                this.setText("");
            }
            this.setFont(table.getFont());
            return this;
        }
    }

    public boolean isTempIsHSLPeer() {
        return tempIsHSLPeer;
    }

    public void setTempIsHSLPeer(boolean tempIsHSLPeer) {
        this.tempIsHSLPeer = tempIsHSLPeer;
    }

    /**
     * Returns null when the level field is empty or in range. For example "1000000000" exceeds
     * 999999999 and gives the limit message; text that Long cannot parse gives the same message.
     * Both cases put focus back on the field.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        String level = textFieldApplyLevel.getText();
        InputErrorMessage message = null;
        if (!level.isEmpty()) {
            try {
                long levelInt = Long.parseLong(level);
                if (levelInt < 0 || levelInt > max_th_value) {
                    message = new InputErrorMessage();
                    message.setMessage(GlobalResources.getLocalString("PMViewThresholdDialogContent.Error.ThresholdLevelLimit"));
                    message.setFocusComp(textFieldApplyLevel);
                }
            } catch (NumberFormatException e) {
                message = new InputErrorMessage();
                message.setMessage(GlobalResources.getLocalString("PMViewThresholdDialogContent.Error.ThresholdLevelLimit"));
                message.setFocusComp(textFieldApplyLevel);
            }
        }
        return message;
    }

    /**
     * Matches the Apply label set on the OK button in jbInit.
     */
    public String getOKButtonLabel() {
        return GlobalResources.getLocalString("Button.Apply");
    }

    /**
     * Lists only the SET TH command as this dialog's TL1 operation.
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }
}
