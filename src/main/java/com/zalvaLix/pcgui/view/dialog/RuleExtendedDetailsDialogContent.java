/*
 * Shows a modal dialog with a read-only table of the extended match fields of every rule in a
 * RuleListModel. The constructor builds the layout in jbInit, picks one of two column layouts
 * depending on whether the model's network element supports CES, and attaches a cell renderer to
 * each column by its identifier. Both renderers look up the rule for each row with
 * ruleModel.getRule()[rowIndex], so that array has to stay in step with the table rows, and
 * refresh swaps the model and table data together. The Close button and the window close box both
 * hand teardown to the owning RuleViewExtended through destroy().
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.mlenum.EncapTemplate;
import com.zalvaLix.mlenum.L2Template;
import com.zalvaLix.mlenum.L3Template;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.view.config.RuleViewExtended;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Modal rule-details dialog; the table, the current model and the owning view are its only
 * instance state, and the inner renderers share the model field.
 */
public class RuleExtendedDetailsDialogContent extends JDialog {

    /**
     * Prefix for every column identifier below, so each identifier reads
     * "RuleExtendedTable.<Field>"; the renderer also passes keys of that form to
     * GlobalResources.getLocalString to tell columns apart by header text.
     */
    private static final String TABLE_NAME = "RuleExtendedTable";
    /**
     * Initial dialog size passed to setSize in jbInit; the table columns are wider in total, so
     * the horizontal scroll bar takes up the rest.
     */
    private static final int HEIGHT = 495;
    private static final int WIDTH = 760;


    /**
     * Column identifiers used both in the ColumnDescriptor arrays and in setColumnRenderer, so a
     * renderer only reaches a column whose descriptor uses the same string.
     */
    public final static String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
    public final static String PORT_COLUMN = TABLE_NAME + ".Port";
    private final static String EXTTAGTYPE_COLUMN = TABLE_NAME + ".ExtTagType";
    private final static String INTTAGTYPE_COLUMN = TABLE_NAME + ".IntTagType";
    private final static String MACDST_AND_MASK_COLUMN = TABLE_NAME + ".MacDestAndMask";
    private final static String MACSRC_AND_MASK_COLUMN = TABLE_NAME + ".MacSrcAndMask";
    private final static String INTTAGCOS_AND_MASK_COLUMN = TABLE_NAME + ".IntCosAndMask";
    private final static String INTTAGVID_AND_MASK_COLUMN = TABLE_NAME + ".IntVidAndMask";
    private final static String IPTOS_AND_MASK_COLUMN = TABLE_NAME + ".IpTosAndMask";
    private final static String IPDST_AND_MASK_COLUMN = TABLE_NAME + ".IpDestAndMask";
    private final static String IPSRC_AND_MASK_COLUMN = TABLE_NAME + ".IpSrcAndMask";
    private final static String TRANSPORT_AND_MASK_COLUMN = TABLE_NAME + ".TransportAndMask";
    private final static String PROTDST_AND_MASK_COLUMN = TABLE_NAME + ".ProtDestAndMask";
    private final static String PROTSRC_AND_MASK_COLUMN = TABLE_NAME + ".ProtSrcAndMask";
    private final static String EXT_COS_AND_MASK_COLUMN = TABLE_NAME + ".ExtCosAndMask";
    private final static String EXT_VID_AND_MASK_COLUMN = TABLE_NAME + ".ExtVidAndMask";
    private final static String ECIID_COLUMN = TABLE_NAME + ".CESECId";

    /**
     * View positions in columnsBasic (0 rule id, 1 port, 4 external tag type, 6 external VID, 7
     * internal tag type), matched against vColIndex in the renderer's switch; any other position
     * takes the default value-and-mask tooltip.
     */
    public final static int RULE_ID_COLUMN_INDEX = 0;
    public final static int PORT_COLUMN_INDEX = 1;
    public final static int EXT_TAG_TYPE_COLUMN_INDEX = 4;
    public final static int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
    public final static int INT_TAG_TYPE_COLUMN_INDEX = 7;

    /**
     * Sorts the rule id column by the number inside the rule id rather than by its text.
     */
    private final static Comparator RULE_ORDER_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            // If either side is null the result is 1, so that side is not placed ahead.
            if ((obj1 == null) || (obj2 == null) ||
                ((Rule)obj1) == null || ((Rule)obj2) == null) {

                return 1;
            }

            // Comparing Integer values puts rule 2 before rule 10, where a plain text comparison
            // of "2" and "10" would put 10 first.
            Integer val1 = new Integer(((Rule)obj1).getNumberFromRuleId());

            Integer val2 = new Integer(((Rule)obj2).getNumberFromRuleId());

            return val1.compareTo(val2);
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Layout used when CES is not supported: 16 columns whose widths add up to 1235, well past the
     * 760-wide dialog.
     */
    private final static EntityTable.ColumnDescriptor[] columnsBasic = {
        new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 50,
                                         RULE_ORDER_COMPARATOR),
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 75),
        new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
        new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
        new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
        new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
        new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
        new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
        new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80),
    };

    /**
     * CES layout: the same columns plus ECIID at position 7, right after the external VID, with
     * both MAC columns widened from 75 to 110; the widths add up to 1369.
     */
    private static final EntityTable.ColumnDescriptor[] columnsBasicDSX1 = {
            new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 50,
                                             RULE_ORDER_COMPARATOR),
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 75),
            new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, 110),
            new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 110),
            new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
            new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
            new EntityTable.ColumnDescriptor(ECIID_COLUMN, 64),
            new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
            new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
            new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
            new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
            new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80),
    };


    private static final String[] columnsBasicToolTip = {
                                                                   RULE_ID_COLUMN,
                                                                   PORT_COLUMN,
                                                                   MACDST_AND_MASK_COLUMN,
                                                                   MACSRC_AND_MASK_COLUMN,
                                                                   EXTTAGTYPE_COLUMN,
                                                                   EXT_COS_AND_MASK_COLUMN,
                                                                   EXT_VID_AND_MASK_COLUMN,
                                                                   INTTAGTYPE_COLUMN,
                                                                   INTTAGCOS_AND_MASK_COLUMN,
                                                                   INTTAGVID_AND_MASK_COLUMN,
                                                                   IPTOS_AND_MASK_COLUMN,
                                                                   IPDST_AND_MASK_COLUMN,
                                                                   IPSRC_AND_MASK_COLUMN,
                                                                   TRANSPORT_AND_MASK_COLUMN,
                                                                   PROTDST_AND_MASK_COLUMN,
                                                                   PROTSRC_AND_MASK_COLUMN
    };

    /**
     * Single table for the dialog's lifetime; refresh only swaps its data, never the table itself.
     */
    private final EntityTable table = new EntityTable();

    /**
     * Not final because refresh replaces it; both renderers read it on every paint to find the
     * rule behind a row.
     */
    private RuleListModel ruleModel;
    /**
     * Receives destroy() from both close paths, so the owning view decides how the dialog is torn
     * down.
     */
    private final RuleViewExtended parentView;

    /**
     * Builds the dialog modal to the application's top frame, with a localized title.
     */
    public RuleExtendedDetailsDialogContent(RuleListModel model, RuleViewExtended configView) {
        super(GlobalResources.getComTopFrame(),
              GlobalResources.getLocalString(
                "RuleViewExtended.TitleFormat"), true); // Modal

        this.ruleModel = model;

        parentView = configView;

        // A failure in jbInit is only printed, so the dialog is still built with whatever layout
        // was done before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only whole single rows can be selected, which getSelectedRule relies on when it reads
        // just the first selected entity.
        table.setCellSelectionEnabled(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

         // The model's network element decides the layout: CES support adds the ECIID column.
         if (model.getMetaLightNE().isSupported(SupportItem.CES)) {
              table.setColumns(columnsBasicDSX1);
          }
        else {
              table.setColumns(columnsBasic);

          }


        // Every field column except ECIID gets its own ValueAndMaskRenderer instance, so text,
        // tooltip and enabled state left on one column's renderer never show up in another column.
        table.setColumnRenderer(
                RULE_ID_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                PORT_COLUMN, new ValueAndMaskRenderer());

        table.setColumnRenderer(
                EXTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                INTTAGTYPE_COLUMN, new ValueAndMaskRenderer());

        table.setColumnRenderer(
                EXT_COS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                EXT_VID_AND_MASK_COLUMN, new ValueAndMaskRenderer());

        table.setColumnRenderer(
                IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                INTTAGCOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                INTTAGVID_AND_MASK_COLUMN, new ValueAndMaskRenderer());

        table.setColumnRenderer(
                MACDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                MACSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                IPDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                IPSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                TRANSPORT_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                PROTDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        table.setColumnRenderer(
                PROTSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
        // ECIID has its own renderer, which formats the numeric id and shows N/A for a null value.
        table.setColumnRenderer(
                ECIID_COLUMN, new ECIDRenderer());


        table.setSelectionBackground(UIResources.getColorResource(
                "ObjectArea.EntityTable.Selection.BG"));
        table.getTableHeader().setResizingAllowed(true);
        // Loads the model's rows; with no model the table gets null data.
        table.setEntityTableData((ruleModel == null)? null : ruleModel.getTableData());

    } // END RuleExtendedDetailsDialogContent() constructor

    /**
     * Passes on the table's current selection.
     */
    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }
    /**
     * Returns the first selected entity cast to Rule, so a row must be selected and it must hold a
     * Rule.
     */
    public Rule getSelectedRule(){
        Rule temp = (Rule)table.getSelectedEntities()[0];
        return temp;
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void jbInit() throws Exception {
        // Builds the component tree: a grid-bag panel holding the table's scroll pane on top and a
        // button row below it, placed in the centre of the content pane.
        JPanel panelAll = new JPanel();
        JPanel panel1 = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        JPanel panelButtons = new JPanel();
        DynamicButton buttonClose = new DynamicButton();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

        // The size is set before setLocationRelativeTo at the end, so centring uses the final
        // dimensions.
        setSize(new Dimension(WIDTH, HEIGHT));
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Closing through the window frame calls the same destroy() as the Close button, so both
        // paths tear down alike.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                windowCloseActionPerformed(evt);;
            }
        });

        // Grid-bag panel so the scroll pane can take all spare space while the button row keeps
        // its natural size.
        panelAll.setLayout(new GridBagLayout());
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(borderLayout1);
        buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCloseActionPerformed(e);
            }
        });
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(1);
        flowLayout1.setHgap(5);
        // The columns are wider in total than the dialog, so the horizontal bar is always shown
        // instead of appearing and disappearing.
        scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setAutoscrolls(true);
        scrollPane1.setOpaque(false);

        table.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        table.setAutoscrolls(false);
        // With auto-resize off, JTable keeps the column widths rather than squeezing every column
        // into the viewport width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setBackground(Color.white);

        panelButtons.add(buttonClose, null);

        // The scroll pane sits at grid cell (0,0), spans two columns and has weight 1.0 both ways
        // with BOTH fill, so it grows with the dialog.
        panelAll.add(scrollPane1,
                     new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // The button row goes in grid row 2 with no vertical weight and no fill, so it stays its
        // natural height at the top-right of its cell.
        panelAll.add(panelButtons,
                     new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        // Small preferred size so the panel's own preference does not push against the explicit
        // dialog size.
        panelAll.setPreferredSize(new Dimension(400, 100));
        getContentPane().add(panelAll, BorderLayout.CENTER);

        // The table is added to the viewport after the table setup above, so the viewport shows
        // the configured table.
        scrollPane1.getViewport().add(table, null);

        // Centres the dialog on the application frame; this needs the size set earlier in this
        // method.
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    /**
     * Teardown is left to the parent view, not done by the dialog itself.
     */
    public void buttonCloseActionPerformed(ActionEvent evt) {
        parentView.destroy();
    }

    /**
     * Same teardown as the Close button, reached from the windowClosing listener.
     */
    public void windowCloseActionPerformed(WindowEvent evt) {
        parentView.destroy();
    }

    /**
     * Swaps in the new model first, because the renderers read ruleModel by row, and only then
     * reloads and refreshes the table so rows and rules stay in step.
     */
    public void refresh(RuleListModel model) {
        ruleModel = model;
        table.setEntityTableData((ruleModel == null)? null : ruleModel.getTableData());
        table.refresh();
    }

    /**
     * Renders a field cell: it blanks disabled rules, shows the value part of value/mask pairs,
     * builds tooltips by column, and replaces ANY/NONE with N/A where the rule's templates show
     * the field does not apply.
     */
    private class ValueAndMaskRenderer
            extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int rowIndex,
                                                       int vColIndex) {

            // Reapplies the configured selection colour on the table before the cell background is
            // taken from it.
            if (isSelected) {
                table.setSelectionBackground(UIResources.
                    getColorResource("ObjectArea.EntityTable" +
                                     ".Selection.BG"));
            }
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            // Uses the row index directly as an index into the model's rule array, so row order
            // has to match that array.
            IRule rule = ruleModel.getRule()[rowIndex];

            // For a disabled rule the text and tooltip are blanked, and only a value starting
            // with "RULE" is kept.
            if (!rule.isEnabled()) {

                // For a disabled rule only values whose text starts with "RULE" stay visible; a
                // String[] value never matches, since an array's toString does not begin with that
                // text.
                if (value != null) {

                    if (value.toString().startsWith("RULE")) {
                        setText(value.toString());
                    }
                    else {
                        setText("");
                        setToolTipText("");
                    }
                }
                else {
                setText("");
                setToolTipText("");
                }
            }

            // Everything from here on applies only to enabled rules with a value; the text comes
            // from toString, which keeps only element 0 of a value/mask pair.
            if (value != null && rule.isEnabled()) {

                setText(toString(value));
                String toolTipName = "";
                // Columns 0, 1, 4 and 7 get "<header> <values>" tooltips from toolTipString;
                // column 6 and every other column get labelled value/mask tooltips from
                // toolTipValueMask.
                switch (vColIndex) {
                    case RULE_ID_COLUMN_INDEX:
                        toolTipName = table.getColumnName(vColIndex);
                        if (value == null ||
                            value.toString().equalsIgnoreCase("")) {

                            break;
                        }
                        setToolTipText(toolTipName + " " + toolTipString(value));
                        break;
                    case PORT_COLUMN_INDEX:
                        toolTipName = table.getColumnName(vColIndex);
                        if (value == null ||
                            value.toString().equalsIgnoreCase("")) {
                            break;
                        }
                        setToolTipText(toolTipName + " " + toolTipString(value));
                        break;
                    case EXT_TAG_TYPE_COLUMN_INDEX:
                        toolTipName = table.getColumnName(vColIndex);
                        if (value == null ||
                            value.toString().equalsIgnoreCase("")) {
                            break;
                        }
                        setToolTipText(toolTipName + " " + toolTipString(value));
                        break;
                    // External VID column: when the rule has a CES EC id, a fixed value is shown
                    // greyed out in place of the model's value.
                    case EXT_VID_AND_MASK_COLUMN_INDEX:
                        toolTipName = GlobalResources.getLocalString(
                                "RuleExtendedTable.ValueAndMask");

                        // A non-null CES EC id overrides both the text and the tooltip for this
                        // cell.
                        if ((rule.getCESECId())!= null){
                            setText("4092");
                            setToolTipText(toolTipValueMask("4092"));
                            setEnabled(false);
                        }

                        else {

                            toolTipName = GlobalResources.getLocalString(
                                    "RuleExtendedTable.ValueAndMask");
                            // The renderer instance is reused for every row of this column, so
                            // enabled has to be set back to true here or a greyed cell from a CES
                            // row would carry over to later rows.
                            setEnabled(true);

                            if (value != null) {
                                // For a pair with an empty or null value part the tooltip is left
                                // untouched, so nothing describes a field that has no value.
                                if (value instanceof String[]) {
                                    String[] valueAndMask = (String[]) value;
                                    if (valueAndMask[0] == null ||
                                        valueAndMask[0].equalsIgnoreCase("")) {
                                        break;
                                    }
                                    setToolTipText(toolTipValueMask(value));
                                } else {
                                    if (value == null ||
                                        value.toString().equalsIgnoreCase("")) {
                                        break;
                                    }
                                    setToolTipText(toolTipValueMask(value));
                                    break;
                                }
                            }

                        }// END else
                        break;
                    case INT_TAG_TYPE_COLUMN_INDEX:
                        toolTipName = table.getColumnName(vColIndex);
                        if (value == null ||
                            value.toString().equalsIgnoreCase("")) {
                            break;
                        }
                        setToolTipText(toolTipName + " " + toolTipString(value));
                        break;
                    // Default covers the MAC, COS, IP, transport and protocol columns, whose
                    // values are value/mask pairs or single values.
                    default:
                        toolTipName = GlobalResources.getLocalString(
                                "RuleExtendedTable.ValueAndMask");
                        // Same rule as the external VID case: a labelled value/mask tooltip only
                        // when the value part is present.
                        if (value != null) {
                            if (value instanceof String[]) {
                                String[] valueAndMask = (String[]) value;
                                if (valueAndMask[0] == null ||
                                    valueAndMask[0].equalsIgnoreCase("")) {
                                    break;
                                }
                                setToolTipText(toolTipValueMask(value));
                            } else {
                                if (value == null ||
                                    value.toString().equalsIgnoreCase("")) {
                                    break;
                                }
                                setToolTipText(toolTipValueMask(value));
                                break;
                            }
                        }
                }

                // N/A marking only runs when the cell's text matches the ANY or NONE name
                // (ignoring case), meaning the field is unrestricted, and then decides from the
                // rule's templates whether the field applies at all.
                if ((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
                    toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) && rule.isEnabled()) {
                    /* Beginning of marking the N/As */
                    if (rule.getEncapTemplate() != null) {
                        // When the encapsulation, L2 and L3 templates are all UNKNOWN, every
                        // ANY/NONE cell of the rule becomes N/A.
                        if (rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) &&
                            rule.getL2Template() != null && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
                            rule.getL3Template() != null && rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())) {
                            setText(GlobalResources.getLocalString("Rule.NA"));
                            setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                        }
                        else {
                            // If only the L2 template is known, UNTAGGED marks all the tag fields
                            // and IP TOS as N/A, while SINGLETAG marks only the internal COS and
                            // VID.
                            if (rule.getL2Template() != null) {
                                if (rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())) {
                                    // Columns are told apart here by header text compared with
                                    // localized strings, not by index, so these checks still hold
                                    // whichever column layout is active.
                                    if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(
                                            "RuleExtendedTable.ExtTagType"))
                                        || table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.ExtCosAndMask")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.ExtVidAndMask")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IntCosAndMask")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IntVidAndMask")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IntTagType")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IpTosAndMask"))) {
                                        setText(GlobalResources.getLocalString("Rule.NA"));
                                        setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                                    }
                                }
                                else if (rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())) {
                                    // With a single tag only the internal tag's COS and VID do not
                                    // apply; the external tag fields keep their ANY/NONE text.
                                    if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IntCosAndMask")) ||
                                        table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.
                                            getLocalString(
                                                    "RuleExtendedTable.IntVidAndMask"))) {
                                        setText(GlobalResources.getLocalString("Rule.NA"));
                                        setToolTipText(GlobalResources.getLocalString("Rule.NA"));

                                    }

                                }


                            }
                        }
                    }

                    /* End of marking the N/As */

                }

            }


            // Returns this renderer configured for the cell, as DefaultTableCellRenderer does, so
            // any state set above persists until the next cell sets it again.
            return this;
        }

        /**
         * Builds plain tooltip text: a String[] is joined with ", " in order, ANY/NONE are
         * replaced by their localized names, and a null value gives "".
         */
        private String toolTipString(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();

                    for (int i = 0; i < valueAndMask.length; i++) {
                        // The separator is added before each later element whenever text already
                        // exists, so {"10", "FF"} becomes "10, FF".
                        if (buff.length() > 0) {
                            buff.append(", ");
                        }
                        // Null elements add no text of their own.
                        if (valueAndMask[i] != null) {
                            if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) ||valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                                }
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
                                }
                            }
                            else{
                                buff.append(valueAndMask[i]);
                            }
                        }
                    }
                    return buff.toString();
                }
                else {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().
                        equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                            return GlobalResources.getLocalString(AIDPrefix.ANY);
                             }
                       if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                           return GlobalResources.getLocalString(AIDPrefix.NONE);
                        }
                      }
                    return value.toString();
                }
            }
            else {
                return "";
            }
        }

        /**
         * Builds a labelled tooltip: element 0 is preceded by the localized Value label and each
         * later element by ", " plus the localized Mask label, so {"10", "FF"} gives "Value = 10,
         * Mask = FF" with the localized label texts.
         */
        private String toolTipValueMask(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;
                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length; i++) {
                        // Labels depend only on position, so even a null element still gets its
                        // label, just with no value after it.
                        if (i == 0) {
                            buff.
                                    append(GlobalResources.getLocalString(
                                            "RuleExtendedTable.Value") + " = ");
                        }
                        else {
                            buff.
                                    append(", " + GlobalResources.
                                           getLocalString(
                                                   "RuleExtendedTable.Mask") +
                                           " = ");
                        }

                        if (valueAndMask[i] != null) {
                            if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) ||valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                                }
                                if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
                                    buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
                                }

                            }
                            else{
                                buff.append(valueAndMask[i]);
                            }
                        }
                    }
                    return buff.toString();
                }
                else {
                    // A single non-array value gets no labels: ANY/NONE become their localized
                    // names and anything else is its own text.
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().
                        equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                            return GlobalResources.getLocalString(AIDPrefix.ANY);
                        }
                      if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                           return GlobalResources.getLocalString(AIDPrefix.NONE);
                        }
                      }
                    return value.toString();
                }
            }
            else {
                return "";
            }
        }

        /**
         * Gives the cell text: for a String[] only element 0 (the value) is shown, a null element
         * 0 or a null value gives "", and ANY/NONE become their localized names.
         */
        private String toString(Object value) {
            if (value != null) {
                if (value instanceof String[]) {
                    String[] valueAndMask = (String[]) value;
                    // The mask in later elements is left out of the cell text on purpose; it shows
                    // up only in the tooltip built by toolTipValueMask.
                    String strValue = (valueAndMask)[0];

                    if( strValue == null){
                        return "";
                    }
                    if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {

                        if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())){
                            return GlobalResources.getLocalString(AIDPrefix.ANY);
                           }
                        if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
                           return GlobalResources.getLocalString(AIDPrefix.NONE);
                              }
                    }
                    return strValue;

                }
                else {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
                        || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          return GlobalResources.getLocalString(AIDPrefix.ANY);
                         }
                        if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                            return GlobalResources.getLocalString(AIDPrefix.NONE);
                           }

                    }
                    return value.toString() ;

                }
            }
            else {
                return "";
            }
        }

    } // END private class ValueAndMaskRenderer

    /**
     * Renders the ECIID column: an enabled rule shows its id with a DSX1 label in both text and
     * tooltip, and a disabled rule shows a blank cell.
     */
    private class ECIDRenderer
            extends DefaultTableCellRenderer {


        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int rowIndex,
                                                       int vColIndex) {

            if (isSelected) {
                table.setSelectionBackground(UIResources.
                    getColorResource("ObjectArea.EntityTable" +
                                     ".Selection.BG"));
            }
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

            // Looks up the rule by row index in the same way as ValueAndMaskRenderer, with the
            // same need for rows to match the model's array.
            IRule rule = ruleModel.getRule()[rowIndex];
            // Text and tooltip are set on both branches, so a blank cell never keeps the tooltip
            // of an earlier row.
            if (rule.isEnabled()) {
                setText(toString(value));
                setToolTipText(toString(value));

            }
            else {
                setText("");
                setToolTipText("");

            }

            return this;
        }

        /**
         * Formats an Integer id, a non-Integer value gives "", and null gives the localized N/A.
         */
        private String toString(Object value) {
            String id = "";
            if (value != null) {
                if (value instanceof Integer) {
                    // The id appears twice, for example 5 becomes "5 (DSX1-5)".
                    id = value + " (DSX1-" + value + ")";
                }
                return id;
            }
            else {
                // A null id means the rule has no ECIID, shown as N/A rather than blank.
                return GlobalResources.getLocalString("Rule.NA");
            }
        }

    } // END private class ECIDRenderer

} // END public class RuleExtendedDetailsDialogContent extends JDialog
