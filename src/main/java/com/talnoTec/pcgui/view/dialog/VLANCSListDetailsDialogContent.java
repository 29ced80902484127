/*
 * Shows a read-only table of extended rules for one traffic VLAN and one port, chosen through two
 * combo boxes above the table. getFromModel fills the VID combo with ALL plus the sorted traffic
 * VLANs from the model, and the port combo with ALL plus the model's enabled ports. It then
 * attaches listeners, restores the selection and loads the table. Each combo handler writes the
 * selection into the model, calls doRefresh and reloads the table rows from getTableRulesData.
 * setModelObject installs the columns and cell renderers; the value/mask and from/to renderers
 * read the same model to find the rule behind each row.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.VLANCSListDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.RuleViewExtendedMLNgn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * VLAN CS
 */
public class VLANCSListDetailsDialogContent extends DialogContent {
    private static final long serialVersionUID = -6864049755300438973L;
    /**
     * Prefix for PORT_COLUMN; ValueAndMaskRenderer looks up that key and compares the localized
     * text with the column header to spot the port column.
     */
    private static final String TABLE_NAME = "VLANCSTable";
    private static final String PORT_COLUMN = TABLE_NAME + ".Port";

    /**
     * Each descriptor pairs a resource key with a width; setRenderers attaches renderers using the
     * same keys. Only the RuleId column gets a comparator (RULE_ORDER_COMPARATOR), which orders
     * rows by rule. The widths add up to 2000, far wider than the 777-wide scroll pane, so the
     * table relies on the horizontal scroll bar.
     */
    private static final EntityTable.ColumnDescriptor[] columnsRules = { new EntityTable.ColumnDescriptor("RuleExtendedTable.RuleId", 60, RuleViewExtendedMLNgn.RULE_ORDER_COMPARATOR),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.Description", 116),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.ExtVidAndMask", 116),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.Vlanaction", 69),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.PassToMeter", 69),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.L2Template", 90),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.L3Template", 90),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.ServiceId", 85),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.RuleType", 65),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.Port", 60),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.MacDestAndMask", 120),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.MacSrcAndMask", 120),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.ExtCosAndMask", 120),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.IntCosAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.IntVidAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.IpTosAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.IpDestAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.IpSrcAndMask", 120),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.TransportAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.ProtDestAndMask", 100),
            new EntityTable.ColumnDescriptor("RuleExtendedTable.ProtSrcAndMask", 100) };

    /**
     * Receives rows through setEntityTableData in getFromModel and in both combo handlers; dispose
     * sets it to null.
     */
    private EntityTable tableRules = new EntityTable();
    /**
     * Created by the EntityTable factory; jbInit places tableRules in its viewport.
     */
    private JScrollPane jScrollPaneRules = EntityTable.createScrollPaneForEntityTable();

    private DialogBoldLabel labelPorts = new DialogBoldLabel(GlobalResources.getLocalString("VLANCSListDetailsDialogContent.Label.PortAID"));

    /**
     * Holds ALL at index 0 followed by the model's enabled ports; its selected item's toString()
     * is passed to model.setPort.
     */
    private DialogComboBox comboPorts = new DialogComboBox();

    private DialogBoldLabel labelVid = new DialogBoldLabel(GlobalResources.getLocalString("VLANCSListDetailsDialogContent.Label.VID"));

    /**
     * Holds ALL at index 0 followed by the traffic VLANs in sorted order; its selected item is
     * passed unchanged to model.setVlan.
     */
    private DialogComboBox comboVIDS = new DialogComboBox();

    /**
     * Titled group that holds the rules scroll pane in BorderLayout.CENTER, on the second grid row
     * of this content.
     */
    DialogSubGroupPanel panelRules = new DialogSubGroupPanel();

    /**
     * Builds the widgets and hides OK, leaving only the cancel button, which jbInit relabels as
     * Close. Any exception from jbInit is printed and swallowed, so the content can end up only
     * partly laid out.
     */
    public VLANCSListDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
            setOkButtonVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from setModelObject right after tableRules.setColumns(columnsRules), and matches
     * renderers to columns by resource key. Description, L2Template, L3Template and RuleType get
     * no renderer here, so they keep the table's default rendering.
     */
    private void setRenderers() {
        tableRules.setColumnRenderer("RuleExtendedTable.ServiceId", new ServiceNameCellRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.PassToMeter", new HandlerRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.Vlanaction", new VLANModificationCellRenderer());
        // RuleId and Port use ValueAndMaskRenderer, but that renderer sends them down a separate
        // path: text from the first element, tooltip of column name plus all elements.
        tableRules.setColumnRenderer("RuleExtendedTable.RuleId", new ValueAndMaskRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.Port", new ValueAndMaskRenderer());

        // FromToRenderer joins the parts of these values with " - " when the third element is "Y",
        // and with " & " otherwise.
        tableRules.setColumnRenderer("RuleExtendedTable.ExtCosAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.ExtVidAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IpTosAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IntCosAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IntVidAndMask", new FromToRenderer());

        tableRules.setColumnRenderer("RuleExtendedTable.MacDestAndMask", new ValueAndMaskRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.MacSrcAndMask", new ValueAndMaskRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IpTosAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IpDestAndMask", new ValueAndMaskRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.IpSrcAndMask", new ValueAndMaskRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.TransportAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.ProtDestAndMask", new FromToRenderer());
        tableRules.setColumnRenderer("RuleExtendedTable.ProtSrcAndMask", new FromToRenderer());
    }

    /**
     * Lays out two grid rows on this content: row 0 holds panelPort (VID label and combo, port
     * label and combo), row 1 holds panelRules with the scrollable rule table.
     */
    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));

        panelRules.setTitle(GlobalResources.getLocalString("VLANCSListDetailsDialogContent.Panel.RuleTitle"));
        jScrollPaneRules.setViewportView(tableRules);
        jScrollPaneRules.setAutoscrolls(false);
        jScrollPaneRules.setPreferredSize(new Dimension(777, 200));

        jScrollPaneRules.setPreferredSize(new Dimension(777, 200));
        // Auto-resize is turned off below, so columns keep their descriptor widths; the
        // always-visible horizontal bar lets the user reach the columns that overflow.
        jScrollPaneRules.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        JPanel panelPort = new JPanel();
        panelPort.setLayout(new GridBagLayout());
        panelPort.setOpaque(false);

        tableRules.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One constraints object is reused for all four controls in panelPort, with gridx stepping
        // 0 to 3. Labels get a top inset of 8 and combos a top inset of 5.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0);
        panelPort.add(labelVid, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        panelPort.add(comboVIDS, grids);
        grids.gridx++;
        grids.insets = new Insets(8, 10, 0, 0);
        panelPort.add(labelPorts, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        panelPort.add(comboPorts, grids);
        // gridx goes back to 0 so panelPort lands at cell (0,0) of this content, still with the
        // NORTHWEST anchor and the last insets set above.
        grids.gridx = 0;

        add(panelPort, grids);
        grids.gridx = 0;
        // Moving to gridy 1 puts the rules group under the filter row, anchored SOUTH with a
        // 10-pixel top gap.
        grids.gridy++;
        grids.anchor = GridBagConstraints.SOUTH;
        grids.insets = new Insets(10, 0, 0, 0);

        panelRules.setLayout(new BorderLayout());
        panelRules.add(jScrollPaneRules, BorderLayout.CENTER);
        this.add(panelRules, grids);
    }

    /**
     * Rebuilds both combos from the model and then loads the table. The items are removed first,
     * so a second call does not leave the previous entries behind. The model is cast to
     * VLANCSListDetailsDialogModel, the type that getModelClass reports.
     */
    public void getFromModel() {
        VLANCSListDetailsDialogModel myModel = (VLANCSListDetailsDialogModel) model;
        comboVIDS.removeAllItems();
        comboPorts.removeAllItems();

        // ALL goes in first so index 0 is available as the fallback choice when the model has no
        // VLAN set.
        comboVIDS.addItem(AIDPrefix.ALL);

        IVLAN[] vlans = myModel.getVLANs();
        //sort VLANs
        List<IVLAN> vlanList = new ArrayList<IVLAN>();
        // Null entries are skipped, and only VLANs whose isTypeTraffic() is true are listed; if
        // none qualify, the combo holds just ALL.
        for (int i = 0; i < vlans.length; i++) {
            if (vlans[i] != null) {
                if (vlans[i].isTypeTraffic()) {
                    vlanList.add(vlans[i]);
                }
            }
        }

        Object[] vlanId = vlanList.toArray();
        // Arrays.sort on Object[] uses natural ordering, so the IVLAN objects must be mutually
        // Comparable or a ClassCastException is thrown here; one or zero elements sort trivially.
        Arrays.sort(vlanId);

        for (int i = 0; i < vlanId.length; i++) {
            comboVIDS.addItem(vlanId[i]);
        }

        comboPorts.addItem(AIDPrefix.ALL);
        // Ports go in after ALL, so index 0 of this combo is always ALL.
        comboPorts.addItems(((VLANCSListDetailsDialogModel) model).getEnablePorts());

        // The listeners are attached only after both combos are filled. The selection calls below
        // therefore run with the handlers already in place.
        comboVIDS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboVIDS_actionPerformed();
            }
        });

        comboPorts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboPort_actionPerformed();
            }
        });

        // The model's current VLAN is reselected if one is set; otherwise index 0, which is ALL,
        // is selected.
        Object vlan = myModel.getVlan();
        if (vlan != null) {
            comboVIDS.setSelectedItem(myModel.getVlan());
        } else {
            comboVIDS.setSelectedIndex(0);
        }
        // The port always starts at ALL, matching the setPort(ALL) that setModelObject applies to
        // the model.
        comboPorts.setSelectedIndex(0);
        // The table is loaded at the end, after the model may have been refreshed by the combo
        // handlers.
        tableRules.setEntityTableData(myModel.getTableRulesData());

    }

    /**
     * Every cast of model in this class, including those inside the renderers, depends on the
     * model being of this class.
     */
    public Class<? extends com.talnoTec.pcgui.model.DialogModel> getModelClass() {
        return VLANCSListDetailsDialogModel.class;
    }

    /**
     * @return false, if not acceptable
     */
    public boolean performEdit() {
        // Nothing on this content is edited and the OK button is hidden, so the edit step always
        // accepts.
        return true;
    }

    /* refreshes the model data */
    public void performRefresh() {
        // Only the model is refreshed here. The table rows are pushed from the model's data in
        // getFromModel and in the combo handlers.
        model.performRefresh();
    }

    /**
     * @return true, if refresh action enabled
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    /* method for set model  */
    public void setModelObject(DialogModel model) {
        // super runs first so that this.model is set before the renderers installed below read it
        // per row. Columns must exist before setRenderers can attach renderers to them by key. The
        // model's port is reset to ALL to match the port combo, which getFromModel sets to index
        // 0.
        super.setModelObject(model);
        comboVIDS.setSelectedItem(((VLANCSListDetailsDialogModel) model).getVlan());
        tableRules.setColumns(columnsRules);
        setRenderers();
        ((VLANCSListDetailsDialogModel) model).setPort(AIDPrefix.ALL.toString());
    }

    /**
     * The null check covers the moments when the port combo has no selection, for example right
     * after removeAllItems. setPort must come before doRefresh so that the refresh uses the new
     * port; the table is then reloaded from the refreshed data.
     */
    private void comboPort_actionPerformed() {
        VLANCSListDetailsDialogModel model = (VLANCSListDetailsDialogModel) this.model;
        if (comboPorts.getSelectedItem() != null) {
            model.setPort(comboPorts.getSelectedItem().toString());
            model.doRefresh();
            tableRules.setEntityTableData(model.getTableRulesData());
        }
    }

    private void comboVIDS_actionPerformed() {
        VLANCSListDetailsDialogModel model = (VLANCSListDetailsDialogModel) this.model;
        // The guard keeps the port's toString() from running while the port combo has no items.
        // Both the VLAN and the port are written before doRefresh, so one refresh reflects both
        // filters.
        if (comboPorts.getItemCount() > 0) {
            model.setVlan(comboVIDS.getSelectedItem());
            model.setPort(comboPorts.getSelectedItem().toString());
            model.doRefresh();
            tableRules.setEntityTableData(model.getTableRulesData());
        }
    }

    /**
     * Clears the rows and drops the table reference; the null check turns a second call into a
     * no-op.
     */
    public void dispose() {
        if (tableRules != null) {
            tableRules.setEntityTableData(null);
            tableRules = null;
        }
    }

    /**
     * Renders cell values that are either a String[] of value and mask parts or a plain object,
     * localizing the ANY and NONE prefixes. The rule for a cell is taken from the same index of
     * the model's getRules(), so rows past the end of that array keep the default text.
     */
    private class ValueAndMaskRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

            // The selection colour is also written back to the table, so the table's own selection
            // background follows the resource value.
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected) {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            } else {
                lbl.setBackground(Color.white);
            }
            // The table font is applied whether or not the row is selected.
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

            VLANCSListDetailsDialogModel myModel = (VLANCSListDetailsDialogModel) model;
            // Bounds check: rowIndex is used directly as an index into getRules(), so only rows
            // within that array get rule-based formatting.
            if (myModel.getRules().length > rowIndex) {
                IRule rule = (IRule) myModel.getRules()[rowIndex];

                //Disable a rule
                if (!rule.isEnabled()) {
                    if (value != null) {
                        // Disabled rules keep only text that starts with "RULE"; every other cell
                        // is blanked. The two lines after this block blank the text and tooltip
                        // again either way, and the value block below is skipped for disabled
                        // rules.
                        if (value.toString().startsWith("RULE")) {
                            setText(value.toString());
                        } else {
                            setText("");
                            setToolTipText("");
                        }
                    }
                    setText("");
                    setToolTipText("");
                }

                // Enabled rules start with toString(value), which shows only the first element of
                // an array; the branches below may replace the text and set a tooltip.
                if (value != null && rule.isEnabled()) {
                    setText(toString(value));
                    String toolTipName = "";
                    // Columns other than RuleId and Port show the parts joined by toolTipValueMask
                    // as both text and tooltip, but only when the first part is non-empty.
                    // Example: {"10","FFF"} becomes "10 & FFF".
                    if (!table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.RuleId")) &&
                            !table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PORT_COLUMN))) {
                        toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
                        if (value != null) {
                            if (value instanceof String[]) {
                                String[] valueAndMask = (String[]) value;
                                if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            } else {
                                if (value != null && !value.toString().equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            }
                        }
                    } else {
                        // RuleId and Port keep the first-element text; the tooltip is the column
                        // header, a space, and all parts joined by ", ". Example: a header Port
                        // with value {"3","7"} gives the tooltip "Port 3, 7".
                        toolTipName = table.getColumnName(vColIndex);
                        if (value != null && !value.toString().equalsIgnoreCase("")) {
                            setToolTipText(toolTipName + " " + toolTipString(value));
                        }
                    }
                    // When the shown text equals the raw ANY or NONE name and the rule's encap, L2
                    // and L3 templates are all UNKNOWN, the cell shows the localized Rule.NA text
                    // and tooltip instead.
                    if (toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (rule.isEnabled()) {    //and rule is enabled
                            if (rule.getEncapTemplate() != null && rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
                                    rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())) {
                                setText(GlobalResources.getLocalString("Rule.NA"));
                                setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                            }
                        }
                    }

                }
            }
            return this;
        }

        /**
         * Joins every element of an array with ", ". ANY is replaced by its localized text, NONE
         * is dropped and null elements add no text. Example: {"NONE","7"} yields "7", because
         * nothing is written for NONE and no separator precedes the first text. A plain value is
         * localized when it is ANY or NONE, and otherwise returned as is.
         */
        private String toolTipString(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;
                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length; i++) {
                        if (buff.length() > 0) {
                            buff.append(", ");
                        }
                        if (valueAndMask[i] != null) {
                            if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                                }
                            } else {
                                buff.append(valueAndMask[i]);
                            }
                        }
                    }
                    return buff.toString();
                } else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                } else {
                    return value.toString();
                }
            }
            return "";
        }

        /**
         * Joins array elements with " & " before each element past index 0 that is neither ANY nor
         * NONE. ANY becomes its localized text with no separator; NONE and null add nothing.
         * Example: {"ANY","FFF"} yields the localized ANY followed by " & FFF".
         */
        private String toolTipValueMask(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length; i++) {
                        if (valueAndMask[i] != null) {
                            if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                                }
                            } else {
                                if (i != 0) {
                                    buff.append(" & ");
                                }
                                buff.append(valueAndMask[i]);
                            }
                        }
                    }
                    return buff.toString();
                } else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                } else {
                    return value.toString();
                }
            }
            return "";
        }

        /**
         * Returns the display text of the first element only, so an array must have at least one
         * element. A null first element gives "", ANY and NONE are localized, and non-array values
         * get the same ANY/NONE mapping or their plain toString().
         */
        private String toString(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;
                    String strValue = valueAndMask[0];

                    if (strValue == null) {
                        return "";
                    }

                    if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                            return GlobalResources.getLocalString(AIDPrefix.ANY);
                        }
                        if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                            return GlobalResources.getLocalString(AIDPrefix.NONE);
                        }
                    } else {
                        return strValue;
                    }
                } else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                } else {
                    return value.toString();
                }
            }
            return "";
        }
    }

    /**
     * Renders range-style values: a String[] whose last element is a flag and whose earlier
     * elements are the bounds or value and mask. Like ValueAndMaskRenderer, it finds the rule by
     * row index in the model's getRules(), blanks disabled rules and shows Rule.NA where a field
     * does not apply to the rule's templates.
     */
    private class FromToRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            // The selected and unselected colours and the font are handled the same way as in
            // ValueAndMaskRenderer.
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected) {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            } else {
                lbl.setBackground(Color.white);
            }
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

            VLANCSListDetailsDialogModel myModel = (VLANCSListDetailsDialogModel) model;
            // Rows outside the rules array skip all rule-based formatting and keep the text set by
            // the default renderer.
            if (myModel.getRules().length > rowIndex) {
                IRule rule = (IRule) myModel.getRules()[rowIndex];

                //Disable a rule
                if (!rule.isEnabled()) {
                    if (value != null) {
                        // Disabled rules keep only text that starts with "RULE"; other cells are
                        // blanked. The two lines after this block blank the text and tooltip
                        // regardless, and the value block below is skipped for disabled rules.
                        if (value.toString().startsWith("RULE")) {
                            setText(value.toString());
                        } else {
                            setText("");
                            setToolTipText("");
                        }
                    }
                    setText("");
                    setToolTipText("");
                }

                // Enabled rules start with the first-element text from toString; non-empty values
                // are then replaced with the joined form from toolTipValueMask as both text and
                // tooltip.
                if (value != null && rule.isEnabled()) {
                    setText(toString(value));

                    // The ExtVid column also forces the label to enabled; apart from that, both
                    // branches format the value the same way.
                    if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask"))
                    ) {
                        setEnabled(true);
                        if (value != null) {
                            if (value instanceof String[]) {
                                String[] valueAndMask = (String[]) value;
                                if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            } else {
                                if (value != null && !value.toString().equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            }
                        }
                    } else {
                        if (value != null) {
                            if (value instanceof String[]) {
                                String[] valueAndMask = (String[]) value;
                                if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            } else {
                                if (value != null && !value.toString().equalsIgnoreCase("")) {
                                    setText(toolTipValueMask(value));
                                    setToolTipText(toolTipValueMask(value));
                                }
                            }
                        }
                    }

                    // ANY or NONE values get Rule.NA in three cases. First, when the encap, L2 and
                    // L3 templates are all UNKNOWN. Second, when L2 is UNTAGGED and the column is
                    // one of the tag, COS, TOS, transport or protocol columns listed. Third, when
                    // L2 is SINGLETAG and the column is inner COS or inner VID. Any other L2
                    // template keeps the localized ANY or NONE text.
                    if (toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (rule.isEnabled()) {    //and rule is enabled

                            if (rule.getEncapTemplate() != null) {
                                if (rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) && rule.getL3Template().
                                        toString().equals(L3Template.UNKNOWN.toString())) {
                                    setText(GlobalResources.getLocalString("Rule.NA"));
                                    setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                                } else {
                                    if (rule.getL2Template() != null) {
                                        if (rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())) {
                                            if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtCosAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IpTosAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.TransportAndMask")) ||   //FROM TO *
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtDestAndMask")) ||    //FROM TO *
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtSrcAndMask"))         //FROM TO *
                                            ) {
                                                setText(GlobalResources.getLocalString("Rule.NA"));
                                                setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                                            }
                                        } else if (rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())) {
                                            if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) ||
                                                    table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask"))
                                            ) {
                                                setText(GlobalResources.getLocalString("Rule.NA"));
                                                setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return this;
        }

        /**
         * Walks every element except the last, which is read only as the flag at index 2. Each
         * printed element past index 0 is preceded by " - " when valueAndMask[2] is "Y" and by " &
         * " otherwise. Example: {"100","200","Y"} gives "100 - 200", and {"5","7","N"} gives "5 &
         * 7". ANY is localized without a separator and NONE is dropped; printing a non-first
         * element therefore needs at least three elements.
         */
        private String toolTipValueMask(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length - 1; i++) {
                        if (valueAndMask[i] != null) {
                            if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                                }
                            } else {
                                if (i != 0) {
                                    if (valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y")) {
                                        buff.append(" - ");
                                    } else {
                                        buff.append(" & ");
                                    }
                                }
                                buff.append(valueAndMask[i]);
                            }
                        }
                    }
                    return buff.toString();
                } else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                } else {
                    return value.toString();
                }
            }
            return "";
        }

        /**
         * Same first-element rule as in ValueAndMaskRenderer: null gives "", ANY and NONE are
         * localized, anything else is returned as text.
         */
        private String toString(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;
                    String strValue = valueAndMask[0];

                    if (strValue == null) {
                        return "";
                    }

                    if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                            return GlobalResources.getLocalString(AIDPrefix.ANY);
                        }
                        if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                            return GlobalResources.getLocalString(AIDPrefix.NONE);
                        }
                    } else {
                        return strValue;
                    }

                } else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                } else {
                    return value.toString();
                }
            }
            return "";
        }
    }

    /**
     * Expects the cell value to be a Rule and shows its service as "serviceId, description", or
     * the id alone when the description is null. Any other value, or a rule with no service, gives
     * empty text. The text is also used as the tooltip.
     */
    public static class ServiceNameCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent
        (final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

            super.getTableCellRendererComponent
                    (table, value, isSelected, hasFocus, row, column);

            String text = "";

            if (value instanceof Rule) {

                final Rule rule = (Rule) value;

                if (rule != null && rule.getService() != null) {
                    text = rule.getService().getServiceId() + ", " + rule.getService().getDescription();

                    String descr = rule.getService().getDescription();
                    if (descr != null) {
                        text = rule.getService().getServiceId() + ", " + descr;
                    } else {
                        text = rule.getService().getServiceId();
                    }
                } else {
                    text = "";
                }

            } else {
                text = "";
            }

            setText(text);
            setToolTipText(text);

            return this;
        }
    }

    /**
     * Expects the cell value to be a Rule whose getVlanaction() returns a VLANAction. It builds
     * five comma-separated fields: the action, new outer VID, new inner VID, inner tag type and
     * inner COS. Null fields stay empty, so an action with outer VID 100 and inner COS 3 only
     * gives "<action>,100,,,3".
     */
    class VLANModificationCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent
                (final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String text = "";

            if (value instanceof Rule) {

                final Rule rule = (Rule) value;

                if (rule != null && rule.getVlanaction() != null) {
                    // The cast throws ClassCastException if getVlanaction() returns anything other
                    // than a VLANAction.
                    VLANAction vlanAction = (VLANAction) rule.getVlanaction();
                    Integer extVid = rule.getNewexttagvid();
                    Integer intVid = rule.getNewinttagvid();
                    Integer intCos = rule.getNewinttagcos();
                    String intTagType = rule.getNewinttagtype();
                    StringBuffer buff = new StringBuffer();
                    buff.append(vlanAction).append(",").append(extVid == null ? "" : extVid).append(",").append(intVid == null ? "" : intVid).append(",").append(intTagType == null ? "" : intTagType).append(",").append(intCos == null ? "" : intCos);
                    text = buff.toString();
                } else {
                    text = "";
                }
            } else {
                text = "";
            }
            setText(text);
            setToolTipText(text);
            return this;
        }

    }

    private class HandlerRenderer extends DefaultTableCellRenderer {
        /**
         * Overrides only the text step of DefaultTableCellRenderer, so colours and selection stay
         * default. A non-null value must be a BoolYN (other types throw ClassCastException): true
         * shows Rule.Pass, false shows Rule.Drop, and null shows empty text.
         */
        public void setValue(Object value) {
            if (value != null) {
                setText((((BoolYN) value).booleanValue())
                        ? GlobalResources.getLocalString("Rule.Pass")
                        : GlobalResources.getLocalString("Rule.Drop"));
            } else {
                setText("");
            }
        }
    }
}
