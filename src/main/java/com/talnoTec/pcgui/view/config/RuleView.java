/*
 * Shows the rules of a RuleListModel in a sortable, single-selection table with add, edit and
 * remove buttons. The constructor builds the layout through jbInit and then sets up the buttons
 * and the column renderers. setModelObject gives the model's table data to the table.
 * refreshFromModel redraws the table, selects the first row when none is selected, and decides
 * whether the add button opens the rule dialog or shows an error. The edit dialog and the remove
 * listener are set up only in initButtonsActions; removal asks for confirmation and then deletes
 * the rule inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.talnoTec.pcgui.view.dialog.RuleConfigDialogContent;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleView extends ConfigView {

    // strings used in constructing the table.

    private final static String TABLE_NAME = "RuleTable";
    /**
     * Each column key is TABLE_NAME plus a suffix, such as "RuleTable.RuleId"; the constructor
     * uses the same keys to attach renderers and to choose the default sort column.
     */
    private final static String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
    private final static String PORT_COLUMN = TABLE_NAME + ".Port";
    private final static String COS_MASK_COLUMN = TABLE_NAME + ".ExtCosMask";
    private final static String COS_COLUMN = TABLE_NAME + ".ExtCos";
    private final static String VID_COLUMN = TABLE_NAME + ".ExtVid";
    private final static String EXT_VID_MASK_COLUMN = TABLE_NAME + ".ExtVidMask";
    private final static String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";
    public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";

    /**
     * used to smartly compare rule id's. it takes the number part of the rule, converts them to integer, and then sorts them as
     * integers.
     */
    private final static Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {

        // Compares rules by the numeric part of their ids as Integer values, so number 2 sorts
        // before number 10, where a plain text comparison would put "10" first.
        public int compare(Object o1, Object o2) {
            // If either argument is null the result is 1, which reports o1 as the greater one; an
            // argument that is not a Rule throws ClassCastException at the cast below.
            if ((o1 == null) || (o2 == null) || ((Rule) o1 == null) || ((Rule) o2 == null)) return 1;
            return new Integer(((Rule) o1).getNumberFromRuleId()).compareTo(new Integer(((Rule) o2).getNumberFromRuleId()));
        }

        // Because this returns false for every object, the comparator never counts as equal to any
        // other comparator, itself included.
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Descriptors are listed in the order they are handed to the table; only the rule id column
     * gets its own comparator, and the others get just a key and a number.
     */
    private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
            new EntityTable.ColumnDescriptor(RuleView.RULE_ID_COLUMN, 49,
                    RULE_ORDER_COMPARATOR), new EntityTable.ColumnDescriptor(RuleView.PORT_COLUMN, 39),
            new EntityTable.ColumnDescriptor(RuleView.DESCRIPTION_COLUMN, 143),
            new EntityTable.ColumnDescriptor(RuleView.COS_COLUMN, 45),
            new EntityTable.ColumnDescriptor(RuleView.COS_MASK_COLUMN, 91),
            new EntityTable.ColumnDescriptor(RuleView.VID_COLUMN, 55),
            new EntityTable.ColumnDescriptor(RuleView.EXT_VID_MASK_COLUMN, 87),
            new EntityTable.ColumnDescriptor(RuleView.SERVICEID_COLUMN, 75) };

    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable table = new EntityTable();

    /** Creates new form RuleView which is used to display the pane with a Rule entity table view */
    public RuleView() {
        // Registers this view as the RULE_LIST config view type with the parent.
        super(ConfigViewTypeSpecifier.RULE_LIST);

        this.treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("RuleView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleView.TitleFormat"));

        // If jbInit fails, the stack trace is printed and construction goes on, so the button and
        // table setup below still runs.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The add button is not bound to the table because adding needs no selection; it is only
        // switched off in read-only mode.
        buttonAdd.setEnabledOnReadOnly(false);
        // Remove and edit are bound to the table and get the same enable settings, so they follow
        // the selected rule's state.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledWhenEntityDisabled(false);
        buttonEdit.setEnabledOnReadOnly(false);

        // Renderers are attached by column key; the rule id and description columns keep the
        // table's default renderer.
        table.setColumns(columns);
        table.setDefaultSortingColumn(RULE_ID_COLUMN);
        table.setColumnRenderer(RuleView.PORT_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(RuleView.COS_MASK_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(RuleView.COS_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(RuleView.VID_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(RuleView.EXT_VID_MASK_COLUMN, new ValuesRenderer());
        // The service column uses a renderer that expects the cell value to be the Rule itself,
        // not a string.
        table.setColumnRenderer(RuleView.SERVICEID_COLUMN, new ServiceNameCellRenderer());

    }

    /** sets the modelObject; overriding the basic class's implementation. */
    public void setModelObject(ConfigScreenModel model) {
        // Calls the parent first, then gives the table the model's data; a null model clears the
        // table, and a model that is not a RuleListModel throws ClassCastException.
        super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((RuleListModel) model).getTableData());
    }

    public void setVersionSupport(MLSupport versionSupport) {
    }

    public void refreshFromModel() {

        super.refreshFromModel();

        table.refresh();

        // When rows exist but nothing is selected, the first row is selected, so edit and remove
        // have a target right after a refresh.
        if ((table.getEntityTableData().getEntityCount() > 0) && (table.getSelectedEntities().length == 0))
            table.getSelectionModel().setSelectionInterval(0, 0);

        // With no services on the network element the add button shows an error instead of a
        // dialog, because a rule needs a service.
        if (((RuleListModel) model).getMetaLightNE().getIMEFSet().getServiceSet().getEntities().length == 0) {

            buttonAdd.setErrorMessage("RuleView.ErrorMSG.MissingServicesForRule");
        } // missing services
        else {
            // A new rule is allowed only below the model's limit; for example, with getMaxRules()
            // at 16 and 16 rows, the add button shows the TooManyEntries error.
            if (table.getEntityTableData().getEntityCount() < ((RuleListModel) model).getMaxRules()) {

                // Add opens RuleConfigDialogContent with the argument "ADD" and the TL1 commands
                // that dialog class supplies.
                buttonAdd.setDialogToInvoke(RuleConfigDialogContent.class);
                buttonAdd.setArgs("ADD");
                buttonAdd.setTl1Commands(com.talnoTec.pcgui.view.dialog.RuleConfigDialogContent
                        .getTl1Command());

            } else {
                buttonAdd.setErrorMessage("RuleView.ErrorMSG.TooManyEntries");
            }
        }

        // we want to also listen to selections to the table
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {

                if ((e.getValueIsAdjusting()) || (table.getSelectedEntities().length == 0)) return;

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {

                        if (table.getSelectedEntities().length == 0) return;

                    }
                });

            }
        });
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    public Rule getSelectedRule() {
        // Takes the first selected entity, which is the only one under single selection; if
        // nothing is selected the array is empty and this throws, so callers need a selected row.
        return (Rule) (table.getSelectedEntities())[0];
    }

    private void jbInit() throws Exception {

        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        // The scroll pane comes from the EntityTable factory; the table is set as its view near
        // the end of this method.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("RuleView.AddRule"));
        buttonRemove.setText(GlobalResources.getLocalString("RuleView.DeleteRule"));
        buttonEdit.setText(GlobalResources.getLocalString("RuleView.EditRule"));
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        // The scroll pane sits at grid cell (0,0), spans two columns and takes all extra space;
        // the button panel in row 1 keeps its preferred size, anchored to the north-west.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        // FlowLayout places the buttons left to right in the order they are added: add, edit,
        // remove.
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);

        // Single selection keeps getSelectedRule's first element the only selected rule.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setResizingAllowed(true);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);

    } // jbInit

    /**
     * simple renderer used to create string snippets out of values in the rule table. ANY and NONE values are shown
     * as their localized strings.
     */
    private class ValuesRenderer extends DefaultTableCellRenderer {

        /**
         * A null cell shows empty text; any other value goes through toString below.
         */
        public void setValue(Object value) {
            if (value != null) {
                setText(toString(value));
            } else
                setText("");
        }

        public String toString(Object value) {
            // The value is cast to String, so a non-String cell value throws; the match ignores
            // case, so "any" is shown as the localized ANY text.
            String strValue = (String) value;
            if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
                return GlobalResources.getLocalString(AIDPrefix.ANY);
            else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                return GlobalResources.getLocalString(AIDPrefix.NONE);
            else
                return strValue;
        }
    }

    class ServiceNameCellRenderer extends DefaultTableCellRenderer {

        /**
         * Renders the rule's service as its id, followed by the service description when one is set.
         * The same text is used as the cell's tooltip.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The parent call sets the selection colors and focus border before the text and
            // tooltip are replaced.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            String text = "";

            // For service id "S1" with description "Video" the text is "S1, Video"; a null or
            // empty description gives "S1", and a non-Rule value or a rule without a service gives
            // empty text.
            if (value instanceof Rule) {
                Rule rule = (Rule) value;
                if (rule != null && rule.getService() != null) {
                    IService serv = rule.getService();
                    String descr = serv.getDescription();

                    if (descr != null && !descr.isEmpty()) {
                        text = serv.getServiceId() + ", " + descr;
                    } else {
                        text = serv.getServiceId();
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

    public void destroy() {
        // After the parent's cleanup the table data is set to null, so the table holds no
        // reference to the model's data.
        super.destroy();
        table.setEntityTableData(null);
    }

    /**
     * init the actions of the edit and remove buttons
     */
    @Override
    public void initButtonsActions() {
        // Edit opens the same dialog as add, but with the argument "EDIT".
        buttonEdit.setDialogToInvoke(RuleConfigDialogContent.class);
        buttonEdit.setArgs("EDIT");
        buttonEdit.setTl1Commands(com.talnoTec.pcgui.view.dialog.RuleConfigDialogContent
                .getTl1Command());

        // The listener deletes only when checkPermission passes for the DLT RULE command; each
        // call to this method adds another listener.
        buttonRemove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT,
                        CommandModifier.RULE)))
                    buttonRemove_actionPerformed(e);
            }
        }); // button Remove
    }

    /**
     * Called when the user wants to delete the selected rule.
     * Invokes the confirmation dialog first.
     * 
     * @param e
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        // The selected rule's id goes into both the warning text and the dialog title; deletion
        // goes ahead only when the dialog returns true.
        if (MessageDialog.showStandAloneWarningDialog(
                MessageFormat.format(GlobalResources.getLocalString("RuleView.WarnMsgDelete"),
                        getSelectedRule().getRuleId()),
                GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId())) {

            // The delete runs inside a ProcessWindow for the model's network element; the runnable
            // calls getSelectedRule again when it runs, so the selection at that moment decides
            // which id is deleted.
            final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {

                public void run() {

                    ((RuleListModel) model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());

        }
    }

}
