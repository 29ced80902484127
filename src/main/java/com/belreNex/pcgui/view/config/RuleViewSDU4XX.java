/*
 * Shows the rule list of an SDU4xx network element as a single-selection entity table with
 * Download, Move, Add, Config and Clear buttons underneath, and keeps those buttons in step with
 * the selected rule. The constructor lays out the panels and registers a selection listener.
 * setModelObject binds a RuleListModel, after which refreshFromModel re-reads it and the selection
 * listener queries it. The enable checks, the Clear deletion and the Up/Down swaps all cast the
 * shared model field to RuleListModel, so they depend on setModelObject having been given one.
 * Clear, Up and Down run their model changes inside a ProcessWindow, and a single details dialog
 * is kept open and refreshed until destroy disposes of it.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.belreNex.pcgui.view.dialog.RuleSDU4xxConfigDialogContent;
import com.belreNex.pcgui.view.dialog.RuleSDU4xxDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.RuleSDU4xxMoveDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * This view for the rule list related to SDU4xx.
 */
public class RuleViewSDU4XX extends ConfigView {
    /**
     * Prefix for every column resource key, so each column key below reads
     * "RuleSDU4xxTable.<name>" and each tooltip key adds ".ToolTip" to that.
     */
    private static final String TABLE_NAME = "RuleSDU4xxTable";

    /**
     * The RULE ID column index in the table.
     */
    public static final int RULEID_COLUMN_INDEX = 0;
    /**
     * RULE_AID_COLUMN key.
     */
    private static final String RULE_AID_COLUMN = TABLE_NAME
                    + ".DestRuleAid";
    /**
     * DESCRIPTION_ARULE_COLUMN key.
     */
    private static final String DESCRIPTION_ARULE_COLUMN = TABLE_NAME
                    + ".Descr";
    /**
     * PORT_AID_COLUMN key.
     */
    private static final String PORT_AID_COLUMN = TABLE_NAME
                    + ".PortAid";
    /**
     * VID_COLUMN key.
     */
    private static final String VID_COLUMN = TABLE_NAME
                    + ".Vid";
    /**
     * COS_COLUMN key.
     */
    private static final String COS_COLUMN = TABLE_NAME
                    + ".Cos";
    /**
     * COSOUT_COLUMN key.
     */
    private static final String COSOUT_COLUMN = TABLE_NAME
                    + ".Cosout";
    /**
     * SERV_AID_COLUMN key.
     */
    private static final String SERV_AID_COLUMN = TABLE_NAME
                    + ".ServAid";
    /**
     * Columns Descriptor for UI.
     */
    private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = {
                    new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 64),
                    new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 140),
                    new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 60, 
                                                     PORT_AID_COLUMN
                                                     + ".ToolTip"),
                    new EntityTable.ColumnDescriptor(VID_COLUMN, 80, 
                                                     VID_COLUMN
                                                     + ".ToolTip"),
                    new EntityTable.ColumnDescriptor(COS_COLUMN, 58,
                                                     COS_COLUMN
                                                     + ".ToolTip"),
                    new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 57,
                                                     COSOUT_COLUMN
                                                     + ".ToolTip"),
                    new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 104)};

    // ////////////////////////////////////////////////////////////////////
    // GUI specific
    // ////////////////////////////////////////////////////////////////////

    private final JPanel panelButtons1 = new JPanel();
    /**
     * Added to the layout under panelButtons1, but jbInit places no buttons in it.
     */
    private final JPanel panelButtons2 = new JPanel();
    /**
     * DynamicButton holds the dialog class, arguments and TL1 commands that the selection listener
     * and initButtonsActions assign to it, plus its enabled state.
     */
    private final DynamicButton buttonConfig = new DynamicButton();
    private final DynamicButton buttonClear = new DynamicButton();
    private final DynamicButton buttonDownload = new DynamicButton();
    private final DynamicButton buttonDetails = new DynamicButton();
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonMove = new DynamicButton();
    /**
     * The table is placed into this scroll pane in jbInit, and its minimum size is changed again
     * on every setModelObject call.
     */
    private final JScrollPane jScrollPane1 = 
        EntityTable.createScrollPaneForEntityTable();

    /**
     * Holds the details dialog while it is open. buttonDetails_actionPerformed creates it only
     * when this is null, refreshFromModel pushes new model data into it, and destroy disposes of
     * it and clears it.
     */
    private RuleSDU4xxDetailsDialogContent viewDetailsDialog = null;

    /**
     * Cell editor for the buttons in the table
     */
    private RuleButtonsTableCellEditor buttonEditors;

    /**
     * Every column class gets the same rule button editor. That editor is null until
     * setModelObject creates it, so no cell can be edited before a model is bound.
     */
    private final EntityTable table = new EntityTable() {
        public TableCellEditor getDefaultEditor(Class<?> columnClass) {
            return buttonEditors;
        }
    };

    /* Constructor */
    public RuleViewSDU4XX() {
        // Fixes the view type as RULE_LIST before the inherited label and title formats are built
        // from localized patterns.
        super(ConfigViewTypeSpecifier.RULE_LIST);
        treeLabelFormat = new MessageFormat(GlobalResources
                        .getLocalString("RuleViewSDU4XX.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources
                        .getLocalString("RuleViewSDU4XX.TitleFormat"));

        // The VID, COS and port columns hold arrays or CEthAid values, which ListRenderer turns
        // into readable text and, for arrays, into tooltips.
        table.setColumnRenderer(VID_COLUMN, new ListRenderer());
        table.setColumnRenderer(COS_COLUMN, new ListRenderer());
        table.setColumnRenderer(PORT_AID_COLUMN, new ListRenderer());

        // A layout failure is only printed to the console. Construction then goes on and initTable
        // still runs, so the object is created even if its panels are incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTable();
    }

    /**
     * Initialize the table
     */
    private void initTable() {
        // The table allows one selected row at a time. Every selection-dependent method reads only
        // the first selected entity, and the Up/Down handlers rely on setSelectionInterval moving
        // that single row.
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setResizingAllowed(true);
        table.getSelectionModel().addListSelectionListener(
                                                           new ListSelectionListener() {
                                                               public void valueChanged(
                                                                                        ListSelectionEvent e) {
                                                                   // Intermediate events fired while a drag selection
                                                                   // is still changing are ignored, so the buttons are
                                                                   // recomputed once, when the selection settles.
                                                                   if (e
                                                                                   .getValueIsAdjusting())
                                                                       return;
                                                                   // An event that leaves nothing selected returns at
                                                                   // once, so the buttons keep their current state
                                                                   // until a row is selected again.
                                                                   if (table
                                                                                   .getSelectedEntities().length == 0)
                                                                       return;

                                                                   // The button update is deferred until the current
                                                                   // event has finished processing. The selection may
                                                                   // have been cleared by then, which is why the
                                                                   // emptiness check is made again inside run.
                                                                   SwingUtilities
                                                                               .invokeLater(new Runnable() {
                                                                                   public void run() {
                                                                                       // By the time this runs, the selection may have
                                                                                       // gone, so Config, Clear and Move are switched off
                                                                                       // and nothing else is touched.
                                                                                       if (table
                                                                                                       .getSelectedEntities().length == 0) {
                                                                                           buttonConfig
                                                                                                           .setEnabled(false);
                                                                                           buttonClear
                                                                                                           .setEnabled(false);
                                                                                           buttonMove.setEnabled(false);
                                                                                           return;
                                                                                       }
                                                                                       // With a rule selected, Add and Config share the
                                                                                       // same configuration dialog and TL1 commands and
                                                                                       // differ only in the "ADD" or "EDIT" argument handed
                                                                                       // to the dialog.
                                                                                       if (getSelectedRule() != null) {
                                                                                           buttonAdd
                                                                                                           .setDialogToInvoke(RuleSDU4xxConfigDialogContent.class);
                                                                                           buttonAdd
                                                                                                           .setArgs("ADD");
                                                                                           buttonAdd
                                                                                                           .setTl1Commands(RuleSDU4xxConfigDialogContent
                                                                                                                           .getTl1Command());
                                                                                           buttonConfig
                                                                                                           .setDialogToInvoke(RuleSDU4xxConfigDialogContent.class);
                                                                                           buttonConfig
                                                                                                           .setArgs("EDIT");
                                                                                           buttonConfig
                                                                                                           .setTl1Commands(RuleSDU4xxConfigDialogContent
                                                                                                                           .getTl1Command());
                                                                                       } else {
                                                                                           buttonAdd
                                                                                                           .resetCurrentCommand();
                                                                                           buttonConfig
                                                                                                           .resetCurrentCommand();
                                                                                       }
                                                                                       // Move is enabled only when the rule is editable,
                                                                                       // the model reports a rule to move and the user is
                                                                                       // admin-capable. When the first two hold but the
                                                                                       // user is not admin-capable, the button keeps
                                                                                       // whatever state it had before.
                                                                                       if (isButtonEnable()
                                                                                                       && isRuleToMove()) {
                                                                                           if (model
                                                                                                           .isAdminable()) {
                                                                                               buttonMove
                                                                                                               .setEnabled(true);
                                                                                           }
                                                                                       } else
                                                                                           buttonMove
                                                                                                           .setEnabled(false);
                                                                                       // Add needs the selected rule to be either editable
                                                                                       // or first-restricted, plus admin rights. As with
                                                                                       // Move, a non-admin user leaves its previous enabled
                                                                                       // state unchanged.
                                                                                       if (isButtonEnable()
                                                                                                       || isFirstRestricted()) {
                                                                                           if (model
                                                                                                           .isAdminable()) {
                                                                                               buttonAdd
                                                                                                               .setEnabled(true);
                                                                                           }
                                                                                       } else
                                                                                           buttonAdd
                                                                                                           .setEnabled(false);

                                                                                       // Runs after the checks above and overrides them.
                                                                                       // When the rule set already holds the maximum number
                                                                                       // of rules, for example 64 rules with a limit of 64,
                                                                                       // Add is enabled again and given the too-many-rules
                                                                                       // message key in place of its normal result.
                                                                                       if (isMaxRule() && model.isAdminable()) {
                                                                                           buttonAdd
                                                                                                           .setErrorMessage("RuleViewSDU4xx.ErrorMSG.TooManyRules");
                                                                                           buttonAdd
                                                                                                           .setEnabled(true);
                                                                                       }

                                                                                   }
                                                                               });
                                                               }
                                                           });
    }

    /**
     * Set the rule list model of this view
     * 
     */
    public void setModelObject(ConfigScreenModel model) {
        // The inherited model field must be set first, because the casts below and every later
        // enable check read that field.
        super.setModelObject(model);
        // The button editor is rebuilt for each new model, so the table's getDefaultEditor
        // override always hands out an editor bound to the current rule list.
        buttonEditors = new RuleButtonsTableCellEditor((RuleListModel)model);
        jScrollPane1.setMinimumSize(new Dimension(100, 100));
        // A null model empties the table. Otherwise the table shows the table data of the rule
        // list, sorted by the rule AID column.
        table.setEntityTableData(model == null ? null
                        : ((RuleListModel)model).getTableData());
        table.setDefaultSortingColumn(RULE_AID_COLUMN);
    }

    /**
     * Set the Version Support of MetaLight NE. Does nothing in this view.
     * 
     * @param support
     *            MetaLight Version Support Class
     */
    public void setVersionSupport(MLSupport support) {
    }

    /**
     * Reset state from model.
     */
    public void refreshFromModel() {
        // With no model bound, the inherited refresh is the only step. The columns, the table and
        // the details dialog are left as they are.
        super.refreshFromModel();
        if (model==null)
                return;
        // The SDU4xx column set is applied only when the network element reports support for
        // RULE_SDU_4xx. Otherwise the columns set in jbInit stay in place.
        if (model.getMetaLightNE().isSupported(SupportItem.RULE_SDU_4xx))
            table.setColumns(columnsSDU4xx);
        table.refresh();

        // An open details dialog is given the same model, so it shows the refreshed rule data
        // without being reopened.
        if (viewDetailsDialog != null)
            viewDetailsDialog.refresh((RuleListModel)model);
    }

    /**
     * Returns the table's current selection, which the single-selection mode limits to at most one
     * entity.
     */
    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * The null return for an empty selection is what lets each is… check below treat "nothing
     * selected" as its default case.
     */
    public Rule getSelectedRule() {
        if (table.getSelectedEntities().length == 0)
            return null;
        return (Rule) table.getSelectedEntities()[0];
    }

    /**
     * Returns false only when a rule is selected and the model says that rule is not editable.
     * With no selection it returns true.
     */
    public boolean isButtonEnable() {
        if (getSelectedRule() != null &&  
                !((RuleListModel)model).isARuleEditable(getSelectedRule()))
            return false;
        return true;
    }

    /**
     * Returns false only when a rule is selected and the model reports no rule to move. Without a
     * selection it defaults to true.
     */
    public boolean isRuleToMove() {
        if (getSelectedRule() != null &&  
                !((RuleListModel)model).isRuleToMove())
            return false;
        return true;
    }

    /**
     * True only when a rule is selected and the rule set's length is at least getMaxRules(). With
     * nothing selected it returns false whatever the count.
     */
    public boolean isMaxRule() {
        if (getSelectedRule() != null &&  
            ((RuleListModel)model).getARuleSet().getARules().length >= 
                ((RuleListModel)model).getMaxRules())
            return true;
        return false;
     }

    /**
     * A selected rule that is both non-editable and disabled gives false. In every other case the
     * result is the selected rule's own enabled flag.
     */
    public boolean isEditable() {
        if (getSelectedRule() != null && 
            !((RuleListModel)model).isARuleEditable(getSelectedRule()) &&
            !getSelectedRule().isEnabled())
            return false;
        return getSelectedRule().isEnabled();
    }

    /**
     * Returns false only when a rule is selected and the model does not report it as
     * first-restricted. With no selection it returns true.
     */
    public boolean isFirstRestricted() {
        if (getSelectedRule() != null &&  
                !((RuleListModel)model).isARuleFistRestricted(getSelectedRule()))
            return false;
        return true;
    }

    /**
     * Builds the grid-bag layout. panelMain, which holds the scrolling table, fills row 0 across
     * two columns and takes all spare space, and the button rows are anchored east below it at
     * rows 2 and 3.
     */
    private void jbInit() throws Exception {
        JPanel panelBorder = new JPanel();
        JPanel panelRightButtons = new JPanel();
        JPanel panelMain = new JPanel();
        BorderLayout borderLayout = new BorderLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();

        this.setLayout(gridBagLayout);
        panelRightButtons.setLayout(new GridBagLayout());

        // panelBorder and panelRightButtons are styled here but never added to this view.
        panelBorder.setBorder(BorderFactory
                        .createLineBorder(UIResources
                                        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panelBorder.setOpaque(false);
        panelBorder.setLayout(new BorderLayout());
        panelMain.setLayout(borderLayout);
        borderLayout.setHgap(0);
        panelMain.setBackground(Color.white);
        panelRightButtons.setBackground(UIResources
                        .getColorResource("ObjectArea.Button.BG"));

        panelRightButtons.setOpaque(false);
        panelMain.setOpaque(false);

        buttonConfig.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.buttonConfig"));
        buttonClear.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.DeleteRule"));
        buttonDownload.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.buttonDownload"));
        buttonDetails.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.buttonDetails"));
        buttonAdd.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.buttonAdd"));
        buttonMove.setText(GlobalResources
                        .getLocalString("RuleViewSDU4XX.buttonMove"));        

        // The SDU4xx columns are set here regardless of version support. refreshFromModel sets
        // them again only for network elements that report support.
        table.setColumns(columnsSDU4xx);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1
                        .setBorder(BorderFactory.createLineBorder(UIResources
                                        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                                                                  1));
        jScrollPane1.setPreferredSize(new Dimension(200, 100));
        jScrollPane1.setMinimumSize(new Dimension(200, 100));
        panelRightButtons.setPreferredSize(new Dimension(30, 41));

        panelMain.add(jScrollPane1, BorderLayout.CENTER);
        // Weights of 1.0 on both axes with BOTH fill let the table take all extra width and
        // height, while the button rows keep their preferred size.
        this.add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9,
                                                                                                                0, 0), 0, 0));
        this.add(panelButtons1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
                                                                                                                    0, 0, 0), 0, 0));
        this.add(panelButtons2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
                                                                                                                    0, 0, 0), 0, 0));

        panelButtons1.setOpaque(false);
        panelButtons2.setOpaque(false);
        jScrollPane1.setViewportView(table);

        // Buttons appear left to right in this insertion order. Details is given a listener but is
        // not placed in either button panel.
        panelButtons1.add(buttonDownload, null);
        panelButtons1.add(buttonMove, null);
        panelButtons1.add(buttonAdd, null);
        panelButtons1.add(buttonConfig, null);
        panelButtons1.add(buttonClear, null);
        jScrollPane1.getViewport().setBackground(Color.white);

    }

    /**
     * The details dialog is disposed of and its reference cleared, so a later Details click would
     * build a fresh dialog. The table data is also dropped.
     */
    public void destroy() {
        super.destroy();
        if (viewDetailsDialog != null) {
            viewDetailsDialog.dispose();
            viewDetailsDialog = null;
        }
        table.setEntityTableData(null);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////////////

    public void buttonClear_actionPerformed(ActionEvent e) {
        // Three outcomes, checked in order: a rule the model marks as not editable gets the
        // restricted error, a rule whose service AID is not empty gets the assigned error, and
        // only an unassigned editable rule reaches the delete confirmation.
        if (!isButtonEnable())
            MessageDialog.showErrorDialog(MessageFormat
                    .format(GlobalResources.getLocalString("RuleViewSDU4XX.ErrMsg.Restricted"), getSelectedRule().getDestRuleAid()));
        else if (!getSelectedRule().getServAid().equals(""))
            MessageDialog.showErrorDialog(MessageFormat
                    .format(GlobalResources.getLocalString("RuleViewSDU4XX.ErrMsg.Assighted"), getSelectedRule().getDestRuleAid()));
        else {
            // Declining the warning dialog returns before any ProcessWindow is created, so nothing
            // is sent to the rule set.
            if (!MessageDialog.showWarningDialog(MessageFormat
                    .format(GlobalResources.getLocalString("RuleViewSDU4XX.WarnMsgDelete"), getSelectedRule().getDestRuleAid())))
                return;
            // The deletion runs inside a ProcessWindow tied to the model's network element and the
            // main frame. The rule is looked up by its destination AID when the runnable runs, not
            // when the button was clicked.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    ((RuleListModel)model).getARuleSet().deleteARule(getSelectedRule().getDestRuleAid());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
   }

    /**
     * Only one details dialog exists at a time. A second click brings the open dialog to the front
     * instead of building another one.
     */
    public void buttonDetails_actionPerformed(ActionEvent e) {
        if (viewDetailsDialog == null) {
            viewDetailsDialog = new RuleSDU4xxDetailsDialogContent((RuleListModel)model, this);
            viewDetailsDialog.setVisible(true);
        } else
            viewDetailsDialog.toFront();
    }

    /**
     * Swaps the selected rule with the row below it, taking that row's ID from model column 0, the
     * position of RULE_AID_COLUMN in columnsSDU4xx. For example, with row 2 selected, it reads row
     * 3's ID and hands both to swapRule.
     */
    public void buttonDown_actionPerformed(ActionEvent e) {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                Rule ruleSelectUp = (Rule)table.getSelectedEntities()[0];
                String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow()+1, RULEID_COLUMN_INDEX).toString();
                ((RuleListModel)model).swapRule(ruleSelectUp, ruleIdBelow);
                // In single-selection mode setSelectionInterval keeps only its second index, so
                // the selection moves from row 2 to row 3 and follows the moved rule.
                table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()+1);
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * The mirror of buttonDown_actionPerformed. It reads the ID of the row above, swaps, and moves
     * the selection up one row.
     */
    public void buttonUp_actionPerformed(ActionEvent e) {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                Rule ruleSelectDown = (Rule)table.getSelectedEntities()[0];
                String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow()-1, RULEID_COLUMN_INDEX).toString();
                ((RuleListModel)model).swapRule(ruleSelectDown, ruleIdUp);
                // The second index, the selected row minus one, becomes the single selection, so
                // the highlight stays on the rule that moved up.
                table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()-1);
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * Renders array and CEthAid cells as readable text. Only array values also get an HTML tooltip
     * listing their entries.
     */
    private static class ListRenderer extends DefaultTableCellRenderer {
        /**
         * The tooltip is set only for String[] values, and an empty array clears it. Any other
         * value leaves the tooltip untouched.
         */
        public void setValue(Object value) {
            setText(toString(value));
            if (value instanceof String[]) {
                if (((String[])value).length > 0)
                    setToolTipText(toolTipString(value));
                else
                    setToolTipText("");
            }
        }

        /**
         * A CEthAid equal to CEthAid.ALL() is shown as the localized ANY text. Any other CEthAid
         * is shown through its own toString.
         */
        private static String toString(Object value) {
            if (value instanceof CEthAid && value != null) {
                if (value.equals(CEthAid.ALL()))
                    return GlobalResources.getLocalString(AIDPrefix.ANY);
                else
                    return value.toString();
            }
            // Array entries are joined with ", " and null entries are skipped, so {"10", null,
            // "20"} becomes "10, 20".
            if (value instanceof String[] && value != null) {
                String[] values = (String[])value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < values.length; i++) {
                    if (values[i] != null) {
                        if (buff.length() > 0)
                            buff.append(", ");
                        buff.append(values[i].toString());
                    }
                }
                // A joined text equal to ANY becomes the localized ANY label, and any other
                // non-empty text is passed as the argument of the VidCos format. An all-null or
                // empty array gives an empty string.
                if (buff.length() > 0) 
                    if (buff.toString().equals(AIDPrefix.ANY.toString()))
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    else
                        return MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Format.VidCos"), buff);                      
                else
                    return buff.toString();
            }
            // Values that are neither a CEthAid nor a String[], null included, render as an empty
            // cell.
            return "";
        }

        /**
         * Fill the HTML for the tooltip of the specified value.
         */
        private static String toolTipString(Object value) {
            // The tooltip is built as an HTML fragment because Swing renders tooltip text that
            // starts with <HTML> as HTML, which allows the line breaks added below.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

            if (value != null && value instanceof String[]) {
                String[] aids = (String[])value;
                // Only the first element is checked for ANY. The caller guarantees the array is
                // non-empty, and null entries are skipped as in toString.
                if (AIDPrefix.ANY.toString().equals(aids[0]))
                    return "";
                // shown counts only the non-null entries, so the separators and line breaks follow
                // the visible entries rather than the array positions.
                int shown = 0;
                for (int i = 0; i < aids.length; i++) {
                    if (aids[i] == null)
                        continue;
                    // A separator comes before every entry after the first, and each fifth shown
                    // entry adds a break. With seven entries, a line break comes after the fifth,
                    // so the sixth and seventh start a second line.
                    if (shown > 0) {
                        tooltip += ", ";
                        if (shown % 5 == 0)
                            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                    tooltip += aids[i].toString() + "&nbsp;";
                    shown++;
                }
                tooltip += "</FONT></BODY></HTML>";
                return tooltip;
            }
            return "";
        }
    } // end ListRenderer inner class

    /**
     * Initializes all the buttons with their actions.
     */
    public void initButtonsActions() {
        // Config, Clear and Download are tied to the table so that their DynamicButton state can
        // follow its selection. Clear is additionally limited to non-empty selections.
        buttonConfig.setEntityTable(table);
        buttonClear.setEntityTable(table);
        buttonClear.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonDownload.setEntityTable(table);
        // Clear only gets an action listener when the user has permission for the EXTRACT ARULE
        // TL1 command. Without it, clicking the button does not reach buttonClear_actionPerformed.
        if (buttonClear.checkPermission(Tl1CommandBuilder.getCommand(
                                                                     CommandVerb.EXTRACT, CommandModifier.ARULE)))
            buttonClear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonClear_actionPerformed(e);
                }
            });
        buttonDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonDetails_actionPerformed(e);
            }
        });
        // Move and Download open their dialogs through DynamicButton rather than a listener. Move
        // also carries the move dialog's TL1 commands.
        buttonMove.setDialogToInvoke(RuleSDU4xxMoveDialogContent.class);
        buttonMove.setTl1Commands(RuleSDU4xxMoveDialogContent
                .getTl1Command());                             
        buttonDownload.setDialogToInvoke(RuleFileLoadDialogContent.class);
    }

} // end class
