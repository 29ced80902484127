/*
 * Shows the network element's rules in a sortable single-selection table, with buttons to
 * configure, delete, load from file, show details and move the selected rule up or down. The
 * constructor builds the layout and installs a selection listener. setModelObject binds a
 * RuleListModel, picks the column set by CES support and feeds the table its data.
 * refreshFromModel repeats the column choice and also refreshes the table and any open details
 * dialog. After each settled selection change, the Config command is set to ADD or EDIT and
 * isSwapLegall decides which arrows may move the rule; deletes and moves run through a
 * ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.RuleExtendedConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.talnoTec.version.MLSupport;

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
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class RuleViewExtended extends ConfigView {

    /**
     * Each column key is this name, a dot and a suffix; for example RULE_ID_COLUMN becomes
     * "RuleExtendedTable.RuleId".
     */
    private static final String TABLE_NAME = "RuleExtendedTable";

    /**
     * Rule id is the first descriptor in both column sets, so isSwapLegall can read a row's id at
     * index 0.
     */
    public static final int RULEID_COLUMN_INDEX = 0;

    public static final String RULE_ID_COLUMN = TABLE_NAME + '.' + "RuleId";
    public static final String DESCRIPTION_COLUMN = TABLE_NAME + '.' + "Description";
    private static final String PASSTOMETER_COLUMN = TABLE_NAME + '.' + "PassToMeter"; // Pass / Drop
    private static final String MARKING_COLUMN = TABLE_NAME + '.' + "Marking";
    private static final String SERVICEID_COLUMN = TABLE_NAME + '.' + "ServiceId";

    /**
     * Orders rules by the int that getNumberFromRuleId returns rather than by the id text. For
     * example, numbers 2 and 10 compare as 2 < 10.
     */
    private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {

            // Any null operand or null rule id returns 1, treating o1 as greater whatever the
            // order. A non-Rule operand throws ClassCastException at the cast.
            if (o1 == null || o2 == null || (Rule) o1 == null || (Rule) o2 == null || ((Rule) o1).getRuleId() == null
                    || ((Rule) o2).getRuleId() == null) {

                return 1;
            }
            // Boxed Integer compareTo gives negative, zero or positive by plain numeric order of
            // the two rule numbers.
            return new Integer(((Rule) o1).getNumberFromRuleId()).compareTo(new Integer(((Rule) o2).getNumberFromRuleId()));
        }

        // Never reports equality with any object, itself included.
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Used without CES support. Widths sum to 571 (48+271+61+54+137). Only the rule id column
     * carries a comparator, which setModelObject makes the default sort.
     */
    private static final EntityTable.ColumnDescriptor[] columnsBasic = { new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 48, RuleViewExtended.RULE_ORDER_COMPARATOR),
            new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 271), new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 61), new EntityTable.ColumnDescriptor(
                    SERVICEID_COLUMN, 54), new EntityTable.ColumnDescriptor(MARKING_COLUMN, 137), };

    /**
     * Used with CES support. It has the same columns in the same order, narrower, summing to 498
     * (45+225+59+52+117).
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithCES = { new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 45, RuleViewExtended.RULE_ORDER_COMPARATOR),
            new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 225), new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 59), new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 52),
            new EntityTable.ColumnDescriptor(MARKING_COLUMN, 117) };

    private final JPanel panelButtons = new JPanel();
    private final DynamicButton buttonConfig = new DynamicButton();
    private final DynamicButton buttonClear = new DynamicButton();
    private final DynamicButton buttonDownload = new DynamicButton();
    private final DynamicButton buttonApplyReset = new DynamicButton();
    private final DynamicButton buttonDetails = new DynamicButton();
    private final BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);
    private final BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Single details dialog. It is created on the first Details click and then only brought to
     * front. refreshFromModel refreshes it while open, and destroy disposes and clears it.
     */
    private RuleExtendedDetailsDialogContent viewDetailsDialog = null;

    /**
     * Null until setModelObject gives it a RuleListModel.
     */
    private ButtonsTableCellEditor buttonEditors;

    /**
     * Every column class gets the same editor, so before setModelObject the table has no default
     * editor.
     */
    private final EntityTable table = new EntityTable() {
        @Override
        public TableCellEditor getDefaultEditor(Class<?> columnClass) {
            return buttonEditors;
        }
    };

    /**
     * Formats come from localized strings. A failure inside jbInit is only printed, and the
     * constructor goes on wiring buttons to the table.
     */
    public RuleViewExtended() {

        super(ConfigViewTypeSpecifier.RULE_LIST);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Config stays usable on rows whose entity is disabled, so a disabled rule can be added
        // through it. Clear is not usable on such rows.
        buttonConfig.setEntityTable(table);
        buttonConfig.setEnabledWhenEntityDisabled(true);
        buttonClear.setEnabledWhenEntityDisabled(false);
        buttonClear.setEntityTable(table);
        // enable criterion: entity enabled
        buttonClear.setEnableCriterion(1);
        buttonApplyReset.setEntityTable(table);
        buttonDownload.setEntityTable(table);
        buttonDownload.setEnabled(true);
        buttonDownload.setEnabledWhenEntityDisabled(true);
        buttonApplyReset.setEnabled(false);

        // In read-only mode only the Details button keeps working.
        buttonConfig.setEnabledOnReadOnly(false);
        buttonClear.setEnabledOnReadOnly(false);
        buttonApplyReset.setEnabledOnReadOnly(false);
        buttonDownload.setEnabledOnReadOnly(false);

        buttonDetails.setEnabledOnReadOnly(true);

        // Twenty rows are shown even with fewer rules. setModelObject raises this to 32 when the
        // element supports RULES_32.
        table.setMinimumRows(20);

        table.setRowSelectionAllowed(true);
        // Single selection means getSelectedRule's index 0 is the only selected rule.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.getTableHeader().setResizingAllowed(true);
        // The pass/drop column shows localized Pass or Drop text. The service column shows the
        // service id and description.
        table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
        table.setColumnRenderer(SERVICEID_COLUMN, new ServiceNameCellRenderer());

        table.getTableHeader().setResizingAllowed(true);

        // The listener reacts to every selection change and updates Config, Clear and the arrows
        // for the new row.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Reacts only to the final event of a selection change. The arrows are turned off
                // and, when a row is selected, set again by isSwapLegall.
                if (e.getValueIsAdjusting() == false) {
                    buttonUp.setEnabled(false);
                    buttonDown.setEnabled(false);
                }
                if (e.getValueIsAdjusting() == false && table.getSelectedEntities().length != 0) {
                    // Deferred to a later event-dispatch turn, so the selection is checked again
                    // there; it may have been cleared meanwhile.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {

                            if (table.getSelectedEntities().length == 0) {
                                buttonConfig.setEnabled(false);
                                buttonClear.setEnabled(false);
                                return;
                            }
                            // A disabled rule slot is configured through the dialog in ADD mode,
                            // and an enabled rule in EDIT mode. Without a rule the command is
                            // reset.
                            if (getSelectedRule() != null) {
                                if (getSelectedRule().isEnabled() == false) {
                                    buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
                                    buttonConfig.setArgs("ADD");

                                } else {
                                    buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
                                    buttonConfig.setArgs("EDIT");
                                }
                            } else {
                                buttonConfig.resetCurrentCommand();
                            }

                            // A rule the model marks as not editable never gets Config.
                            if (isButtonEnables() == false) {
                                buttonConfig.setEnabled(false);
                            }

                            // Deleting also needs the rule to be enabled. The line-170 check
                            // guarantees a selected rule here.
                            if (!isButtonEnables() || !getSelectedRule().isEnabled())
                                buttonClear.setEnabled(false);

                            isSwapLegall();
                        }
                    });
                }

            }
        });
    }

    /**
     * A non-null model must be a RuleListModel or the casts fail. With a null model only the
     * superclass is updated.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        if (model != null) {
            buttonEditors = new ButtonsTableCellEditor((RuleListModel) model); // for table buttons
            this.jScrollPane1.setMinimumSize(new Dimension(100, 100));

            // CES support picks the narrower column set. The choice is made again on each
            // refreshFromModel.
            if (model.getMetaLightNE().isSupported(SupportItem.CES)) {
                table.setColumns(columnsWithCES);
            } else {
                table.setColumns(columnsBasic);
            }
            table.setDefaultSortingColumn(RULE_ID_COLUMN);

            // Elements supporting RULES_32 show at least 32 rows instead of 20.
            if (model != null && model.networkElement.getMetaLightNE().isSupported(SupportItem.RULES_32)) {
                table.setMinimumRows(32);
            }

            table.setEntityTableData(model == null ? null : ((RuleListModel) model).getTableData());
        }
    }

    public void setVersionSupport(MLSupport version) {
        // version support not used here;
    }

    /**
     * Returns after the superclass refresh when no model is bound. Otherwise it reapplies columns,
     * refreshes the table and any open details dialog, and recomputes the Config command the same
     * way as the selection listener.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        if (model == null) {
            return;
        }

        if (model.getMetaLightNE().isSupported(SupportItem.CES)) {
            table.setColumns(columnsWithCES);
        } else {
            table.setColumns(columnsBasic);
        }

        table.refresh();

        if (viewDetailsDialog != null) {
            viewDetailsDialog.refresh((RuleListModel) model);
        }

        if (getSelectedRule() != null) {
            if (getSelectedRule().isEnabled() == false) {
                buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
                buttonConfig.setArgs("ADD");
            } else {
                buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
                buttonConfig.setArgs("EDIT");
            }
        } else {
            buttonConfig.resetCurrentCommand();
        }
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Null when nothing is selected, otherwise the single selected entity cast to Rule.
     */
    public Rule getSelectedRule() {

        if (table.getSelectedEntities().length == 0)
            return null;
        else
            return (Rule) table.getSelectedEntities()[0];
    }

    /**
     * False only when a rule is selected and the model reports it not editable. With no selection
     * it returns true.
     */
    public boolean isButtonEnables() {

        if (getSelectedRule() != null) {

            if (((RuleListModel) model).isRuleEditable(getSelectedRule()) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a selected rule, since the last line dereferences it. The result always equals that
     * rule's enabled flag: the early false case covers only disabled rules.
     */
    public boolean isEditable() {

        if (getSelectedRule() != null) {

            if (((RuleListModel) model).isRuleEditable(getSelectedRule()) == false && getSelectedRule().isEnabled() == false) {
                return false;
            }
        }
        return getSelectedRule().isEnabled();
    }

    /**
     * Sets the up and down arrows for the selected row. A rule the model marks as not editable can
     * never be moved. Row 0 moves only when it is a disabled rule. In that case the arrows stay
     * off, as the selection listener left them.
     */
    public void isSwapLegall() {
        if (getSelectedRule() != null) {

            // The view row of the selection, used to read the neighbouring rows' rule ids.
            int row = table.getSelectedRow();

            if (!((RuleListModel) model).isRuleEditable(getSelectedRule())) {
                buttonUp.setEnabled(false);
                buttonDown.setEnabled(false);
                return;
            } else if (!getSelectedRule().isEnabled()) {
                if (row != 0) {
                    // Both neighbouring rows must show a rule id, or the arrows stay off. Note
                    // that ruleUp is the row below and ruleDown the row above.
                    if (table.getValueAt(row + 1, RULEID_COLUMN_INDEX) != null && table.getValueAt(row - 1, RULEID_COLUMN_INDEX) != null) {
                        IRule ruleUp = ((RuleListModel) model).getRule(table.getValueAt(row + 1, RULEID_COLUMN_INDEX).toString());
                        IRule ruleDown = ((RuleListModel) model).getRule(table.getValueAt(row - 1, RULEID_COLUMN_INDEX).toString());
                        buttonUp.setEnabled(true);
                        buttonDown.setEnabled(true);
                        // Colors are reapplied whenever the arrows are switched on for a disabled
                        // rule.
                        buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
                        buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
                        buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
                        buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
                        // A disabled rule may only move toward an enabled neighbour. For example,
                        // with row 2 disabled and row 4 enabled, a disabled rule at row 3 gets
                        // only Down.
                        if (ruleDown.isEnabled() == false && ruleUp.isEnabled() == false) {
                            buttonUp.setEnabled(false);
                            buttonDown.setEnabled(false);
                        } else if (ruleDown.isEnabled() == false && ruleUp.isEnabled()) {
                            buttonUp.setEnabled(false);
                        } else if (ruleDown.isEnabled() && ruleUp.isEnabled() == false) {
                            buttonDown.setEnabled(false);
                        }

                        // Neither arrow may move past a neighbour the model marks as not editable.
                        // Up checks the row above and Down the row below.
                        if (((RuleListModel) model).isRuleEditable(ruleDown) == false) {
                            buttonUp.setEnabled(false);
                        }

                        if (((RuleListModel) model).isRuleEditable(ruleUp) == false) {
                            buttonDown.setEnabled(false);
                        }
                    }
                }
            } else {
                // For an enabled rule, the neighbours' enabled state is ignored and only their
                // editability limits the arrows. Row 0 gets no arrows.
                if (row != 0) {
                    if (table.getValueAt(row + 1, RULEID_COLUMN_INDEX) != null && table.getValueAt(row - 1, RULEID_COLUMN_INDEX) != null) {
                        IRule ruleUp = ((RuleListModel) model).getRule(table.getValueAt(row + 1, RULEID_COLUMN_INDEX).toString());
                        IRule ruleDown = ((RuleListModel) model).getRule(table.getValueAt(row - 1, RULEID_COLUMN_INDEX).toString());
                        buttonUp.setEnabled(true);
                        buttonDown.setEnabled(true);

                        if (((RuleListModel) model).isRuleEditable(ruleDown) == false) {
                            buttonUp.setEnabled(false);
                        }

                        if (((RuleListModel) model).isRuleEditable(ruleUp) == false) {
                            buttonDown.setEnabled(false);
                        }
                    }
                } else {
                    buttonUp.setEnabled(false);
                    buttonDown.setEnabled(false);
                }

            }
        }
    }

    /**
     * Puts the table and the arrow column in gridbag row 0, filling both ways, and the button row
     * at gridy 2, anchored to the south-east. Both arrows share the same raised bevel style.
     */
    private void jbInit() throws Exception {
        Border buttonUpBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(
                169, 170, 175));

        Border buttonDownBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(
                169, 170, 175));

        JPanel panelTable = new JPanel();
        JPanel panelRightButtons = new JPanel();
        JPanel panelMain = new JPanel();

        BorderLayout borderLayout = new BorderLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        FlowLayout flowLayout = new FlowLayout();

        this.setLayout(gridBagLayout);
        panelRightButtons.setLayout(new GridBagLayout());
        panelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panelTable.setOpaque(false);
        panelTable.setLayout(new BorderLayout());
        panelMain.setLayout(borderLayout);
        borderLayout.setHgap(0);
        panelMain.setBackground(Color.white);
        panelRightButtons.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        panelRightButtons.setOpaque(false);
        panelMain.setOpaque(false);

        buttonConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonConfig"));
        buttonClear.setText(GlobalResources.getLocalString("RuleViewExtended.DeleteRule"));
        buttonApplyReset.setText(GlobalResources.getLocalString("RuleViewExtended.ApplyReset"));
        buttonDownload.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDownload"));
        buttonDetails.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDetails"));

        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout);
        flowLayout.setVgap(0);
        flowLayout.setHgap(4);

        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(200, 100));
        jScrollPane1.setMinimumSize(new Dimension(200, 100));

        panelRightButtons.setPreferredSize(new Dimension(30, 41));
        buttonUp.setPreferredSize(new Dimension(30, 28));
        // The later call wins, so Down ends with a 30x18 minimum and preferred size while Up
        // prefers 30x28.
        buttonDown.setMinimumSize(new Dimension(30, 28));
        buttonDown.setPreferredSize(new Dimension(30, 18));
        buttonDown.setMinimumSize(new Dimension(30, 18));
        buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        buttonUp.setBorder(buttonUpBorder);
        buttonDown.setBorder(buttonDownBorder);
        panelMain.add(jScrollPane1, BorderLayout.CENTER);
        panelMain.add(panelRightButtons, BorderLayout.EAST);
        this.add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 0), 0,
                0));
        this.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0,
                0, 0), 0, 0));
        jScrollPane1.setViewportView(table);
        panelButtons.add(buttonDetails, null);
        panelButtons.add(buttonConfig, null);
        panelButtons.add(buttonClear, null);
        panelButtons.add(buttonDownload, null);
        // An ipady of 17 adds 17 pixels to each arrow's minimum height in this grid.
        panelRightButtons.add(buttonUp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9,
                5, 0, 0), 0, 17));
        panelRightButtons.add(buttonDown, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                5, 0, 0), 0, 17));
        jScrollPane1.getViewport().setBackground(Color.white);
    }

    /**
     * Clears the details dialog so the next Details click builds a new one. It also detaches the
     * table from the model's data.
     */
    public void destroy() {

        super.destroy();

        if (viewDetailsDialog != null) {
            viewDetailsDialog.dispose();
            viewDetailsDialog = null;
        }

        table.setEntityTableData(null);

    }

    /**
     * Needs a selected rule for the warning text. The delete runs only if the warning dialog
     * returns true. The task reads the selection again when it runs, inside the ProcessWindow.
     */
    public void buttonClear_actionPerformed(ActionEvent e) {

        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("RuleViewExtended.WarnMsgDelete"),
                getSelectedRule().getRuleId()), GlobalResources.getLocalString("MEFViewForAll.Clear") + " " + getSelectedRule().getRuleId())) {

            ProcessWindow processWindow = new ProcessWindow(model.networkElement);

            processWindow.start(new Runnable() {

                @Override
                public void run() {
                    ((RuleListModel) model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }

    }

    /**
     * Opens the details dialog once; further clicks only raise it.
     */
    public void buttonDetails_actionPerformed(ActionEvent e) {

        if (viewDetailsDialog == null) {
            viewDetailsDialog = new RuleExtendedDetailsDialogContent((RuleListModel) super.model, this);
            viewDetailsDialog.show();
        } else {
            viewDetailsDialog.toFront();
        }

    }

    /**
     * Runs in a ProcessWindow. It swaps the selected rule with the id at the next row index of the
     * table model, then moves the selection down one row.
     */
    public void buttonDown_actionPerformed(ActionEvent e) {

        ProcessWindow processWindow = new ProcessWindow(model.networkElement);

        processWindow.start(new Runnable() {

            @Override
            public void run() {
                Rule ruleSelectUp = (Rule) table.getSelectedEntities()[0];
                String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1, 0).toString();
                ((RuleListModel) model).swapRule(ruleSelectUp, ruleIdBelow);
                // In single-selection mode only the second index stays selected, so the selection
                // follows the rule. For example, row 4 becomes row 5.
                table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() + 1);
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    }

    /**
     * Mirror of the Down action: it swaps with the id one row above and moves the selection up one
     * row.
     */
    public void buttonUp_actionPerformed(ActionEvent e) {

        ProcessWindow processWindow = new ProcessWindow(model.networkElement);

        processWindow.start(new Runnable() {

            @Override
            public void run() {
                Rule ruleSelectDown = (Rule) table.getSelectedEntities()[0];
                String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow() - 1, 0).toString();

                ((RuleListModel) model).swapRule(ruleSelectDown, ruleIdUp);

                table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() - 1);

            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    }

    /**
     * Turns a BoolYN cell into localized Pass (true) or Drop (false) text. A null cell shows
     * nothing, and any other type fails the cast.
     */
    private class HandlerRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            if (value != null) {
                setText(((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("Rule.Pass") : GlobalResources.getLocalString("Rule.Drop"));
            } else {
                setText("");
            }
        }
    }

    /**
     * Expects the cell value to be the Rule itself. Any other value, or a rule without a service,
     * shows empty text.
     */
    class ServiceNameCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            String text = "";

            if (value instanceof Rule) {
                Rule rule = (Rule) value;
                if (rule != null && rule.getService() != null) {
                    // Overwritten just below, where a null description leaves only the service id
                    // instead of "id, null".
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
            // The same text serves as the tooltip so truncated service names can still be read.
            setToolTipText(text);
            return this;
        }

    }

    /** Binds the buttons to their commands, dialogs and action handlers. */
    public void initButtonsActions() {
        buttonConfig.setTl1Commands(RuleExtendedConfigDialogContent.getTl1Command());
        buttonDownload.setDialogToInvoke(RuleFileLoadDialogContent.class);

        if (buttonClear.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))) {
            buttonClear.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonClear_actionPerformed(e);
                }
            });
        }
        buttonDetails.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonDetails_actionPerformed(e);

            }
        });
        buttonDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))) {
                    buttonDown_actionPerformed(e);
                } else {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
                }
            }
        });
        buttonUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))) {
                    buttonUp_actionPerformed(e);
                } else {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
                }
            }
        });
    }
}
