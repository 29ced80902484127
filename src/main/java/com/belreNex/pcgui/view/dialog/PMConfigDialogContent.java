/*
 * Shows a three-column table of PM mode types, the location of each, and their PM states, and lets
 * the user change the states when the SET PMMODE command is permitted. getFromModel fills the
 * parallel arrays pmModeTypes and pmStates from the model. It picks each row's location from the
 * AID type (DSX1, CFMMEP) or from the DMT, PM_REPEATER and PM_LOC_FEND support items. The inner
 * table model reads and writes those arrays. performEdit sends each changed state back with the
 * matching location and then calls the model's performEdit, so getFromModel has to run first to
 * create the arrays. A checkbox, shown for DSX1 AIDs, chooses whether changes also go to HSL
 * peers.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PMConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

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

public class PMConfigDialogContent
    extends DialogContent {

    /**
     * Returned for cells outside the three columns or past the last row, so they paint as empty
     * text.
     */
    private static final Object emptyRowValue = new Object() {
                                                    public String toString() {
                                                        return "";
                                                    }
                                                };

    /**
     * Preferred widths for columns 0, 1 and 2, in that order, applied in the constructor.
     */
    private static final int[] column_sizes = {
        110, 90, 90
    };

    /**
     * Row i of the table shows pmModeTypes[i] and pmStates[i]; both arrays are replaced together
     * in getFromModel, and pmStates also receives edits from the table.
     */
    private ModeType[] pmModeTypes;
    private PMState[] pmStates;

    /**
     * A combo box of PMState values that also serves as a table cell renderer; one instance
     * renders, and a second one wrapped in a DefaultCellEditor edits.
     */
    private static final class StateBox
        extends DialogComboBox
        implements TableCellRenderer {
        StateBox() {
            super(PMState.class);
            setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            // The one shared box is pointed at each cell's value in turn and returned, so every
            // state cell is painted with the same component.
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Read-only renderer that shows the localized text of a value on a white, opaque background,
     * used for the state column when the command is not permitted.
     */
    private static final class EnumLabel
        extends DefaultTableCellRenderer {
        EnumLabel() {
            setOpaque(true);
            setBackground(Color.white);
        }

        public void setValue(Object value) {
            setText(GlobalResources.getLocalString(value));
        }
    }

    /**
     * These are static, so every instance of this dialog content shares the same renderers and
     * editor.
     */
    private static final TableCellRenderer stateRenderer = new StateBox();
    private static final TableCellRenderer enumRenderer = new EnumLabel();
    private static final TableCellEditor stateEditor = new DefaultCellEditor(new StateBox());

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JPanel p_table = new JPanel();
    /**
     * Each cell component takes on the table's enabled state before painting, so disabling the
     * table greys out the cells as well.
     */
    private final JTable table = new JTable() {
                                     public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
                                         Component ret = super.prepareRenderer(rend, row, col);
                                         ret.setEnabled(isEnabled());
                                         return ret;
                                     }
                                 };
    private final AlarmsTableModel tableModel = new AlarmsTableModel();

    private final BorderLayout borderLayout1 = new BorderLayout();

    private static final String DSX1 = "DSX1";
    private static final String CFMMEP = "CFMMEP";
    /**
     * When enabled and visible, its selection decides whether performEdit flags the change for HSL
     * peers; otherwise the HSL flag is cleared.
     */
    private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();

    /**
     * jbInit sets the table model before the code below runs; the column loop depends on that,
     * because the columns come from the model. Exceptions from jbInit are printed and not
     * rethrown.
     */
    public PMConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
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
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);

        // column_sizes has three entries, matching the three columns reported by AlarmsTableModel.
        for (int i = 0; i < column_sizes.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
        }

    }

    /**
     * Does nothing and returns true when SET PMMODE is not permitted. Otherwise it copies edited
     * states into the model, using the same row-to-location rules getFromModel used to read them,
     * and returns the model's result.
     */
    public boolean performEdit() {
        if (model.isTl1CommandPermmited(getTl1Command())) {
            PMConfigDialogModel model = (PMConfigDialogModel)this.model;
            // Ends an active cell edit so the combo box's pending value reaches pmStates through
            // setValueAt before the states are compared.
            if (table.isEditing()) {
                table.getDefaultEditor(PMState.class).stopCellEditing();
            }
            // For DSX1 AIDs every row is a near-end setting; the HSL flag and peer list are set
            // again on each pass with the same values.
            if (model.getAid() != null && model.getAid().getAIDType().toString().contains(DSX1)) {
                for (int i = pmStates.length; i-- > 0;) {
                    if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
                        model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
                    }
                    else
                        model.setHSLPeer(false);
                    // Only states that differ from the model's current value, compared by
                    // reference, are passed to setPMMode.
                    if (pmStates[i] != model.getPMState(pmModeTypes[i], Location.NEND))
                        model.setPMMode(pmModeTypes[i], Location.NEND, pmStates[i]);
                }
            }
            else {
                // With DMT support, even rows are near end and odd rows far end, matching how
                // getFromModel reads them. CFMMEP rows keep their own pairing below.
                if (model.isSupported(SupportItem.DMT)
                    && !(model.getAid() != null && model.getAid().getAIDType().toString().contains(CFMMEP))) {
                    for (int i = 0; i < pmModeTypes.length; i++) {
                        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
                            model.setHSLPeer(cb_applyToHSL.isSelected());
                            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
                        }
                        else
                            model.setHSLPeer(false);
                        // Example: row 3 is odd, so it is sent with Location.FEND; row 2 goes with
                        // Location.NEND.
                        Location location = i % 2 == 0 ? Location.NEND : Location.FEND;
                        if (pmStates[i] != model.getPMState(pmModeTypes[i], location))
                            model.setPMMode(pmModeTypes[i], location, pmStates[i]);
                    }
                }
                else if (model.isSupported(SupportItem.PM_REPEATER)) {
                    // Locations are indexed by row, so the array returned for the P2MP setting
                    // needs at least as many entries as there are PM modes.
                    Location[] locations = Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP));
                    for (int i = 0; i < pmModeTypes.length; i++) {
                        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
                            model.setHSLPeer(cb_applyToHSL.isSelected());
                            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
                        }
                        else
                            model.setHSLPeer(false);
                        if (pmStates[i] != model.getPMState(pmModeTypes[i], locations[i])) {
                            model.setPMMode(pmModeTypes[i], locations[i], pmStates[i]);
                        }
                    }
                }
                else {
                    // Fallback: row 0 is near end and is sent only if it changed; the HSL flag for
                    // it is set only in that case.
                    if (pmStates[0] != model.getPMState(pmModeTypes[0], Location.NEND)) {
                        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
                            model.setHSLPeer(cb_applyToHSL.isSelected());
                            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
                        }
                        else
                            model.setHSLPeer(false);
                        model.setPMMode(pmModeTypes[0], Location.NEND, pmStates[0]);
                    }

                    // Row 1 is treated as far end only when PM_LOC_FEND is supported; the HSL flag
                    // is set here whether or not row 1 changed.
                    if (model.isSupported(SupportItem.PM_LOC_FEND)) {
                        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
                            model.setHSLPeer(cb_applyToHSL.isSelected());
                            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
                        }
                        else
                            model.setHSLPeer(false);
                        if (pmStates[1] != model.getPMState(pmModeTypes[1], Location.FEND))
                            model.setPMMode(pmModeTypes[1], Location.FEND, pmStates[1]);
                    }

                }
                // For CFMMEP AIDs, rows 0 and 1 were already handled above by the repeater or
                // fallback branch. Rows from index 2 on take their location from getCfmMEPValues
                // by index, and the HSL flag is not touched.
                if (model.getAid() != null && model.getAid().getAIDType().toString().contains(CFMMEP)) {
                    Location[] locations = Location.getCfmMEPValues();
                    for (int i = 2; i < pmModeTypes.length; i++) {
                        if (pmStates[i] != model.getPMState(pmModeTypes[i], locations[i]))
                            model.setPMMode(pmModeTypes[i], locations[i], pmStates[i]);
                    }
                }
            }
            return model.performEdit();
        }
        else
            return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return PMConfigDialogModel.class;
    }

    /**
     * DSX1 is tested first, then CFMMEP, then DMT, then PM_REPEATER, and the first match decides
     * how each row's state is read. The checkbox is visible only for DSX1 AIDs.
     */
    public void getFromModel() {
        PMConfigDialogModel model = (PMConfigDialogModel)this.model;
        if (model.getAid().getAIDType().toString().contains(DSX1)) {
            cb_applyToHSL.setVisible(true);
        }
        else
            cb_applyToHSL.setVisible(false);
        // Sized to the current mode count, so earlier states are dropped. In the fallback branch,
        // rows past 1 stay null.
        pmModeTypes = model.getAvailablePMModes();
        pmStates = new PMState[pmModeTypes.length];
        // The combo renderer and the editor are installed only when the command is permitted;
        // otherwise states show as plain localized text. isCellEditable separately checks
        // model.isEditable.
        if (model.isTl1CommandPermmited(getTl1Command())) {
            table.setDefaultRenderer(PMState.class, stateRenderer);
            table.setDefaultEditor(PMState.class, stateEditor);
        }
        else
            table.setDefaultRenderer(PMState.class, enumRenderer);

        // This renderer stays on column 1 for the life of the table once it is installed.
        if (model.getAid() != null && model.getAid().getAIDType().toString().contains(CFMMEP))
            table.getColumnModel().getColumn(1).setCellRenderer(new LocationCFMRenderer.LocationCFMTableCellRenderer());

        if (model.getAid() != null && model.getAid().getAIDType().toString().contains(DSX1)) {
            for (int i = pmModeTypes.length; i-- > 0;)  {
                pmStates[i] = model.getPMState(pmModeTypes[i], Location.NEND);
            }
        }
        else if (model.getAid() != null && model.getAid().getAIDType().toString().contains(CFMMEP)) {
            // Location at index i of getCfmMEPValues pairs with row i, the same pairing
            // performEdit uses for rows 2 and up.
            Location[] locations = Location.getCfmMEPValues();
            for (int i = pmModeTypes.length; i-- > 0;)  {
                pmStates[i] = model.getPMState(pmModeTypes[i], locations[i]);
            }
        }
        else if (model.isSupported(SupportItem.DMT)) {
            // even rows are near end, odd rows far end
            for (int i = pmModeTypes.length; i-- > 0;) {
                if (i % 2 == 0)
                    pmStates[i] = model.getPMState(pmModeTypes[i], Location.NEND);
                else
                    pmStates[i] = model.getPMState(pmModeTypes[i], Location.FEND);
            }
        }
        else if (model.isSupported(SupportItem.PM_REPEATER)) {
            Location[] locations = Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP));
            for (int i = 0; i < pmModeTypes.length; i++) {
                pmStates[i] = model.getPMState(pmModeTypes[i], locations[i]);
            }
        }
        else {
             pmStates[0] = model.getPMState(pmModeTypes[0], Location.NEND);
            if (model.isSupported(SupportItem.PM_LOC_FEND)) {
                 pmStates[1] = model.getPMState(pmModeTypes[1], Location.FEND);
            }
        }
        // Walks HSL indices from the first one up to and including getHSLCount. Each HSL with a
        // site overwrites the checkbox state, so the last such HSL decides: the box is enabled and
        // selected only if that site is STU_C.
        for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++ ) {
            if (model.getMetaLightNE().getHSL(i) != null) {
                if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).getSite() != null) {
                    cb_applyToHSL.setEnabled(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
                    cb_applyToHSL.setSelected(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
                }
            }
        }
        // Makes the table re-read the row count and all values from the new arrays.
        tableModel.fireTableDataChanged();
    }

    /**
     * The table sits in grid row 1 and the checkbox in row 2. The header is added to the panel's
     * north side by hand, because the table is not inside a scroll pane.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // Selected by default; getFromModel may overwrite this from the HSL sites.
        cb_applyToHSL.setSelected(true);
        cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
        table.setModel(tableModel);
        table.setIntercellSpacing(new Dimension(1, 0));
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "ObjectArea.AlarmsTable.Frame.COLOR"), 1));
        p_table.setLayout(borderLayout1);
        this.add(p_table,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_table.add(table, BorderLayout.CENTER);
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
        this.add(cb_applyToHSL,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Shows the checkbox only when the support level is 3. getFromModel also sets its visibility
     * from the AID type, so whichever runs last wins.
     */
    public void setVersionSupport(MLSupport sup) {
        cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
        cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
    }
    /**
     * Column 0 holds the localized mode name, column 1 the localized location, and column 2 the
     * PMState held in pmStates.
     */
    public class AlarmsTableModel
        extends AbstractTableModel {

        public int getColumnCount() {
            return 3;
        }

        public Class<?> getColumnClass(int col) {
            // Reporting PMState.class for column 2 makes the table use the renderer and editor
            // registered for that class in getFromModel.
            return col == 2 ? PMState.class : Object.class;
        }

        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMModeType");
                case 1:
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.Location");
                case 2:
                    return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMState");
                default:
                    return "";
            }
        }

        public int getRowCount() {
            // Zero rows until getFromModel has filled pmModeTypes.
            return PMConfigDialogContent.this.pmModeTypes != null ? PMConfigDialogContent.this.pmModeTypes.length : 0;
        }

        public boolean isCellEditable(int row, int col) {
            // Only the state column can be edited, and only while the model allows SET PMMODE.
            return col > 1 && model.isEditable(getTl1Command());
        }

        public Object getValueAt(int row, int col) {
            if (row < getRowCount()) {
                switch (col) {
                    case 0:
                        return GlobalResources.getLocalString(pmModeTypes[row]);
                    case 1:
                        // Location text is worked out here on its own: DSX1 gives near end, then
                        // repeater support, then CFMMEP. Otherwise row 0 is near end, and an AID
                        // type containing "DMT" alternates by row. Example: a non-DMT AID with row
                        // 1 shows far end.
                        if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1))
                            return GlobalResources.getLocalString(Location.NEND);
                        else {
                            if (model.getMetaLightNE().isSupported(SupportItem.PM_REPEATER)) {
                                return GlobalResources.getLocalString(
                                    Location.getAllValues(model.isSupported(SupportItem.PM_REPEATER_P2MP))[row]);
                            }
                            else if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(CFMMEP)) {
                                return GlobalResources.getLocalString(Location.getCfmMEPValues()[row]);
                            }
                            else {
                                if (row == 0)
                                    return GlobalResources.getLocalString(Location.NEND);
                                else if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1))
                                    return GlobalResources.getLocalString(Location.NEND);
                                else if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains("DMT")) {
                                    if (row % 2 == 0)
                                        return GlobalResources.getLocalString(Location.NEND);
                                    else
                                        return GlobalResources.getLocalString(Location.FEND);

                                }
                                else
                                    return GlobalResources.getLocalString(Location.FEND);
                            }
                        }
                    case 2:
                        // Can be null for rows the fallback branch of getFromModel does not fill.
                        return pmStates[row];
                    default:
                        return emptyRowValue;
                }
            }
            else
                return emptyRowValue;
        }

        public void setValueAt(Object obj, int row, int col) {
            // Only column 2 is editable, so the column is not checked; the value is stored
            // unvalidated and compared later in performEdit.
            pmStates[row] = (PMState)obj;
        }
    }

    /**
     * Uses the normal editable title when the command is permitted, and a view-only title
     * otherwise.
     */
    public String getTitleFormat() {
        PMConfigDialogModel model = (PMConfigDialogModel)this.model;
        return model.isTl1CommandPermmited(getTl1Command()) ? super.getTitleFormat() :
            GlobalResources.getLocalString(
            "com.belreNex.pcgui.view.dialog.PMConfigDialogContent.ViewTitleFormat");
    }

    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()
        };
    }

    /**
     * This SET PMMODE command string is what every permission and editability check in this class
     * is tested against.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.PMMODE);
    }
}
