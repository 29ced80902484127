/*
 * Swing dialog content that shows a two-column table mapping each incoming priority to an outgoing
 * priority, where the outgoing value is picked from a combo box of 0 to 7. getFromModel loads the
 * column descriptors and rows from the model and puts a combo renderer on the outgoing column. The
 * anonymous EntityTable lets only that column be edited, and only while the model is editable.
 * performEdit writes the table rows back into the model before delegating to it. Title text
 * depends on per-HSL translation support and on multi-selection.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L2PriorityMarkingIngressDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialog view for editing the ingress L2 priority marking table.
 */
public class L2PriorityMarkingIngressConfigDialogContent extends DialogContent {

    /**
     * Model index of the outgoing-priority column, the second entry in columns;
     * getPriorityToColumnIndex turns it into the current view index.
     */
    private static final int RPIORITY_OUT_INDEX = 1;

    /** Table key for the mapping table */
    private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
    /**
     * Suffixes joined to TABLE_NAME below, giving keys such as
     * "L2PriorityMarkingIngressDialogTable.ToPriority".
     */
    private static final String PRIO_FROM = "FromPriority";
    private static final String PRIO_TO = "ToPriority";
    private static final String PRIO_FROM_COLUMN = TABLE_NAME + "." + PRIO_FROM;
    /**
     * The same key names the column descriptor and, in getFromModel, picks the column that gets
     * the combo renderer, so the two must stay equal.
     */
    private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
    /**
     * Shared choice list for both the combo renderer and the combo editor, so displayed and
     * selectable values agree.
     */
    private static final Integer[] priorityValues = {Integer.valueOf("0"),
            Integer.valueOf("1"),
            Integer.valueOf("2"),
            Integer.valueOf("3"),
            Integer.valueOf("4"),
            Integer.valueOf("5"),
            Integer.valueOf("6"),
            Integer.valueOf("7")};

    /**
     * Order matters: the incoming column is model index 0 and the outgoing column is model index
     * 1, matching RPIORITY_OUT_INDEX.
     */
    private final EntityTable.ColumnDescriptor[] columns = {new EntityTable.ColumnDescriptor(PRIO_FROM_COLUMN, 93), new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN, 83)};

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private DialogNoteLabel noteAllHsls = new DialogNoteLabel();


    private EntityTable table = new EntityTable() {
        // Returns a fresh combo editor for every column class; since isCellEditable admits only
        // the outgoing column, that is the only place it is used.
        public TableCellEditor getDefaultEditor(Class columnClass) {
            return new PriorityToCellEditor();
        }


        // Compares the view column with the outgoing column's current view index, so editing stays
        // on the right column if the columns are moved. For example, column 0 stays read-only
        // while the outgoing column sits at index 1.
        public boolean isCellEditable(int row, int column) {
            if (isPrioOutColumn(column) && L2PriorityMarkingIngressConfigDialogContent.this.model.isEditable()) {
                return true;
            }

            return false;
        }

        private boolean isPrioOutColumn(int column) {
            // getPriorityToColumnIndex yields -1 when no column has model index 1, which matches
            // no real column, so no cell is editable.
            return column == L2PriorityMarkingIngressConfigDialogContent.this.getPriorityToColumnIndex();
        }
    };//EntityTable()

    /**
     * Constructs the DialogContent for this view.
     */
    public L2PriorityMarkingIngressConfigDialogContent(ControlDialog controlDialog) {
        // Any exception from layout setup is printed and construction still completes, leaving a
        // possibly partial layout.
        super(controlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }//Constructor

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(290, 208));

        noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
        // Weights of 1 and BOTH fill make the scroll pane take all space in the single grid cell.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setViewportView(table);
        // Row selection is off, so clicks pick single cells for the combo editor rather than
        // highlighting rows.
        table.setRowSelectionAllowed(false);
        table.setEnabled(true);
        table.setRowHeight(20);
        table.setPreferredScrollableViewportSize(new Dimension(250, 160));
        table.setIntercellSpacing(new Dimension(0, 1));
        table.setBackground(Color.white);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
    }

    /**
     * Get the DialogModel class of the L2PriorityMarkingIngressDialogModel
     * @return the DialogModel class of the L2PriorityMarkingIngressDialogModel
     */
    public Class<? extends DialogModel> getModelClass() {
        return com.zalvaLix.pcgui.model.dialog.L2PriorityMarkingIngressDialogModel.class;
    }

    /**
     * Table rows are copied into the model first so that performEdit acts on the user's edits, not
     * on the loaded data.
     */
    public boolean performEdit() {
        ((L2PriorityMarkingIngressDialogModel)model).setMultiValues(table.getEntityTableData());
        return model.performEdit();
    }

    /**
     * Get the dialog title.
     * In multiple selection the dialog title will be <TitleFormat>
     * In single selection the dialog title will be <TitleFormat> <Parameter>
     *
     * @return the dialog title
     */
    public String getTitle() {
        // With per-HSL translation, multi-selection returns the format text as it is, and single
        // selection fills it with the HSL aid. Otherwise the model's title parameters fill the
        // format.
        L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel)this.model;
        if (model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            if (model.isMultiSelection()) {
                return getTitleFormat();
            } else {
                Object[] newTitle = {model.getHslcAid()};
                return java.text.MessageFormat.format(getTitleFormat(), newTitle);
            }
        }

        Object[] newTitle = model.getTitleParams();
        return java.text.MessageFormat.format(getTitleFormat(), newTitle);
    }

    /**
     * Picks one of four resource keys from per-HSL support and selection mode, each prefixed with
     * this class's full name.
     */
    public String getTitleFormat() {
        L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel)this.model;
        if (model.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            if (model.isMultiSelection()) {
                return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.MultipleTranslation");
            } else {
                return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.SingleTranslation");
            }
        }

        if (model.isMultiSelection()) {
            return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Multiple");
        } else {
            return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Single");
        }
    }

    /**
     * Loads dialog data.
     */
    public void getFromModel() {
        // Descriptors are set before the renderer is attached, because setColumnRenderer finds the
        // column by the PRIO_TO_COLUMN key.
        table.setColumns(columns);
        table.setEntityTableData(((L2PriorityMarkingIngressDialogModel)model).getTableData());
        table.getModel().isCellEditable(2, 3);
        table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
    }

    /**
     * Scans the view columns in order and returns the first whose model index is 1, or -1 when
     * none matches.
     */
    private int getPriorityToColumnIndex() {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn col = table.getColumnModel().getColumn(c);
            if (col.getModelIndex() == RPIORITY_OUT_INDEX) {
                return c;
            }
        }
        return -1;
    }

    /**
     * Slot 0 holds the shared OK action, which reaches performEdit through the control dialog;
     * slot 1 holds this dialog's own cancel action.
     */
    public Action[] getActions() {
        Action[] actions = new Action[2];

        final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton")) {
            public void actionPerformed(ActionEvent evt) {
                // The dialog is disposed first, then the model is destroyed, so nothing edited is
                // written back.
                controlDialog.dispose();
                ((L2PriorityMarkingIngressDialogModel)model).destroy();
            }
        };

        actions[0] = controlDialog.OK_ACTION;
        actions[1] = CANCEL_ACTION;

        return actions;
    }


    /**
     * One combo instance is reused for every cell; each call sets the cell's value as the
     * selection before the combo is painted.
     */
    private final static class PriorityToBoxRenderer extends DialogComboBox implements
            TableCellRenderer {
        private PriorityToBoxRenderer() {
            super(priorityValues);
        }


        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            setSelectedItem(value);
            return this;
        }
    }


    /**
     * Editing happens in a plain combo box over the same 0 to 7 values, and the chosen item
     * becomes the cell value.
     */
    private final static class PriorityToCellEditor extends DefaultCellEditor {
        public PriorityToCellEditor() {
            super(new JComboBox(priorityValues));
        }
    }
}
