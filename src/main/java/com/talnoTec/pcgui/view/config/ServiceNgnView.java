/*
 * Shows the services of a network element in a sortable single-selection table, with buttons to
 * add, edit, delete, view statistics, reset statistics, open port subscriptions and view queues
 * per port. The constructor builds the layout and ties the buttons and renderers to the table.
 * setModelObject then installs the columns and data, adding or swapping columns according to what
 * the model supports. Each refreshFromModel reloads the table, attaches the selection listener
 * once per selection model, restores the stored row and decides whether adding is allowed.
 * initButtonsActions binds dialogs, TL1 commands and permission checks, and deletion and
 * statistics reset run inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.BoolYesNoTableCellRenderer;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MEFSet;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceINgn;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ServiceListNgnModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ServiceNgnConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ServicePortsSubscriptionDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceQClusterEthDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceStatisticsNgnDialogContent;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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

public class ServiceNgnView extends ConfigView {

    /**
     * Prefix shared by every column key below; in color-aware mode the cos marking header key also
     * gets ".8_10" appended at runtime.
     */
    private static final String TABLE_NAME = "ServiceTable";

    /** The columns */
    private static final String SERVICE_ID_COLUMN = TABLE_NAME + ".ServiceId";
    private static final String EVC_ID_COLUMN = TABLE_NAME + ".EvcAid";
    private static final String DESCR_COLUMN = TABLE_NAME + ".Description";
    private static final String BWPROFILE_ID_COLUMN = TABLE_NAME + ".BWProfileId";
    private static final String QUEUE_NUM_COLUMN = TABLE_NAME + ".QueueNum";
    private static final String RULES_COLUMN = TABLE_NAME + ".RulesStr";
    private static final String EXT_TAG_COS_COLUMN = TABLE_NAME + ".ExtTagCosOut";
    private static final String COS_MARKING_COLUMN = TABLE_NAME + ".CosMarking";
    private static final String COLOR_BY_COS_OUT_COLUMN = TABLE_NAME + ".cmByCos";
    private static final String QUEUE_NUM_L0_COLUMN = TABLE_NAME + ".QueueNumL0";
    /**
     * Matches the position of RULES_COLUMN, the second entry of the columns array; isRuleAvailable
     * reads each row's rules through this fixed index, so moving that column changes what it
     * reads.
     */
    private int RULE_COLUMN_INDEX = 1;

    /** The service comparator */
    private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null || (ServiceINgn) o1 == null || (ServiceINgn) o2 == null) {
                return 1;
            }
            return new Integer(((ServiceINgn) o1).getNumberFromStrAId(((ServiceINgn) o1).getServiceId()))
                    .compareTo(new Integer(((ServiceINgn) o2).getNumberFromStrAId(((ServiceINgn) o2).getServiceId())));
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /** The table columns */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 49, SERVICEID_COMPARATOR),
            new EntityTable.ColumnDescriptor(RULES_COLUMN, 59),
            new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 80),
            new EntityTable.ColumnDescriptor(DESCR_COLUMN, 136),
            new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 88),
            new EntityTable.ColumnDescriptor(QUEUE_NUM_COLUMN, 70),
            new EntityTable.ColumnDescriptor(COS_MARKING_COLUMN, 92),
            new EntityTable.ColumnDescriptor(EXT_TAG_COS_COLUMN, 91) };

    /** The buttons */
    private final DynamicButton buttonAdd = new DynamicButton();

    private final DynamicButton buttonRemove = new DynamicButton();

    private final DynamicButton buttonEdit = new DynamicButton();

    private final DynamicButton buttonStatistics = new DynamicButton();

    private final DynamicButton buttonResetAllStatistics = new DynamicButton();

    private final DynamicButton buttonServiceSubscription = new DynamicButton();

    /**
     * Label is fixed here; whether the button shows at all is decided in setVersionSupport.
     */
    private final DynamicButton buttonQueuesPort = new DynamicButton(GlobalResources
            .getLocalString("ServiceNgnConfigDialogContent.Button.ViewQueuesOnPort"));

    /** The service table */
    private final EntityTable table = new EntityTable();

    /**
     * Stored by setSelectedIndex and reapplied after each refresh; starting at 0, the first row is
     * selected on the first refresh whenever the table has rows.
     */
    private int indexSelectedRow;

    /** The selection model that already carries the button update listener */
    private ListSelectionModel listenedSelectionModel;

    /**
     * Builds the layout through jbInit first; an exception there is only printed, so button and
     * renderer setup below still runs.
     */
    public ServiceNgnView()
    {

        // The type specifier passed up identifies this view as the NGN service list.
        super(ConfigViewTypeSpecifier.SERVICE_NGN_LIST);

        // Both formats come from the localized resources shared with the other service view keys.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Remove and edit follow the table selection with the same enable criterion and are off in
        // read-only mode; edit is also kept off for a disabled entity, while remove gets that
        // treatment from the selection listener in refreshFromModel.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledOnReadOnly(false);

        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledWhenEntityDisabled(false); buttonEdit.setEnabledOnReadOnly(false);

        // Both statistics buttons follow the table selection; only reset-all is switched off in
        // read-only mode, so viewing statistics stays possible there.
        buttonResetAllStatistics.setEntityTable(table);
        buttonStatistics.setEntityTable(table);

        buttonResetAllStatistics.setEnabledOnReadOnly(false);
        buttonStatistics.setEnableCriterion(1);
        buttonResetAllStatistics
                .setEnableCriterion(1);

        // Sorting by the service id column uses SERVICEID_COMPARATOR from its descriptor.
        table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
        table.setColumnRenderer(RULES_COLUMN, new RuleRenderer());

        table.setColumnRenderer(BWPROFILE_ID_COLUMN, new BWProfileNameCellRenderer());
        // Shows the cos marking flag as localized On or Off; setModelObject replaces this renderer
        // in color-aware mode.
        table.setColumnRenderer(COS_MARKING_COLUMN, new BoolYesNoTableCellRenderer(
                "GeneralState.On", "GeneralState.Off"));
        table.setColumnRenderer(QUEUE_NUM_COLUMN, new QueueNumberCellRenderer());
        table.setColumnRenderer(QUEUE_NUM_L0_COLUMN, new QueueNumberCellRenderer());
    }

    /**
     * The superclass gets the model first; a null model returns before the table is touched,
     * leaving its previous columns and data as they were.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        // check if model null
        if (model == null) {
            return;
        }

        // Columns are reset to the base set on every call before the optional ones are applied
        // below; the model must be a ServiceListNgnModel or the cast throws ClassCastException.
        table.setColumns(columns);
        table.setEntityTableData(model == null ? null : ((ServiceListNgnModel) model).getTableData());
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // queue cluster profiles add the level 0 queue column
        if (model.isSupported(SupportItem.QCSETPROFILE)) {
            table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                    QUEUE_NUM_L0_COLUMN, 70) }, new int[] { 6 });
        }
        // color aware: replace exttag column with colormarking by cos out
        if (model.isSupported(SupportItem.COLOR_AWARE)) {
            table.removeColumns(new String[] { EXT_TAG_COS_COLUMN });
            table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
                    COLOR_BY_COS_OUT_COLUMN, 91) }, new int[] { table.getColumnCount() });
            // ForceMarkingCellRenderer expects the whole service as cell value and shows None or
            // the ext tag cos out, so the removed column's value still appears, inside the marking
            // column.
            table.setColumnRenderer(COS_MARKING_COLUMN, new ForceMarkingCellRenderer());
            table.setColumnRenderer(COLOR_BY_COS_OUT_COLUMN, new ColorByCosCellRenderer());

            // getColumnIndex gives -1 when the column is absent, so the header key is renamed only
            // when it is found.
            int index = table.getColumnIndex(COS_MARKING_COLUMN);
            if (index != -1) {
                table.setColumnName(index, COS_MARKING_COLUMN + ".8_10");
            }
        }
    }

    @Override
    public void setVersionSupport(MLSupport support) {

        // The queues-per-port button shows only at support level 3; the level is also handed to
        // the button itself.
        int qHClusterSupport = support.getQCSetProfileSupport();
        buttonQueuesPort.setVisible(qHClusterSupport == 3);
        buttonQueuesPort.setSupport(qHClusterSupport);
    }

    @Override
    public void refreshFromModel() {
        // The table is refreshed from its data after the superclass refresh and before selection
        // and the add button are set up again.
        super.refreshFromModel();
        table.refresh();
        // A listener is attached only when the table's selection model differs from the one
        // already listened to, so repeated refreshes do not stack listeners, while a replaced
        // selection model still gets one.
        if (listenedSelectionModel != table.getSelectionModel()) {
        listenedSelectionModel = table.getSelectionModel();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                // Adjusting events and empty selections are ignored; the deferred code below
                // checks the selection again, since it can change before that code runs.
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) {
                    return;
                }

                // Deferred with invokeLater so these setEnabled calls are applied after the
                // current selection event has been handled by the other listeners.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                        // the model may be null
                        if ((ServiceListNgnModel) model == null) {
                            return;
                        }

                        if (table.getSelectedEntities().length == 0) {
                            buttonResetAllStatistics.setEnabled(false);
                            buttonStatistics.setEnabled(false);
                        }
                        else {
                            // Both statistics buttons follow the model's editability for the
                            // selected service.
                            buttonResetAllStatistics.setEnabled(model.isEditable());
                            buttonStatistics.setEnabled(model.isEditable());

                            // test if disabled service to denied its delete
                            if (!getSelectedService().isEnabled()) {
                                buttonRemove.setEnabled(false);
                            }
                        }
                    }
                });
            }
        });
        }

        // The stored row is restored only if it still exists, e.g. with 3 rows a stored index of 3
        // is skipped and the selection is left alone.
        if (table.getRowCount() > indexSelectedRow) {
            table.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);
        }

        // adding is allowed only while a rule is still free
        if (isRuleAvailable()) {
            // With a free rule, adding opens the config dialog in ADD mode only below the model's
            // maximum, e.g. with a maximum of 10 and 10 services the button shows the
            // too-many-entries error instead.
            if (table.getEntityTableData().getEntityCount() < ((ServiceListNgnModel) model).getMaxServices()) {
                buttonAdd.setDialogToInvoke(ServiceNgnConfigDialogContent.class);
                buttonAdd.setArgs("ADD"); // NON-i18n
            }
            else {
                buttonAdd.setErrorMessage("ServiceView.ErrorMSG.TooManyEntries");
            }
        }
        else {
            // Every rule is already used by a service, so the button shows this error message
            // instead of opening a dialog.
            buttonAdd.setErrorMessage("ServiceView.ErrorMsg");
        }
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /** get the selected service */
    public ServiceINgn getSelectedService() {
        // Expects a selection: with nothing selected the array is empty and indexing it throws
        // ArrayIndexOutOfBoundsException; with single selection element 0 is the only selected
        // service.
        return (ServiceINgn) table.getSelectedEntities()[0];
    }

    /** set the index of table of selected row */
    public void setSelectedIndex() {
        // JTable.getSelectedRow returns the first selected row, which refreshFromModel restores
        // later.
        indexSelectedRow = table.getSelectedRow();
    }

    /**
     * Lays out the table in a scroll pane on the top row spanning two grid columns, with the edit
     * buttons in row 1 and the statistics buttons in row 2, both right aligned.
     */
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel panelEditButtons = new JPanel();
        JPanel panelStaticsButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

        // global layout manager
        setLayout(gridBagLayout1);

        panel1.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());

        // component listener for resizing tables
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (table == null) {
                    return;
                }

                // below a threshold width the columns keep their size, above it they are stretched
                int width = getWidth();
                // At exactly 855 or more the columns are stretched, e.g. a width of 900 switches
                // to AUTO_RESIZE_ALL_COLUMNS; below that the table scrolls horizontally.
                if (width < 855) {
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                }
                else {
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    table.setColumnsWidth(40);
                }
            }
        });

        // buttons
        buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService"));
        buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService"));
        buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService"));

        buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics"));
        buttonResetAllStatistics.setText(GlobalResources
                .getLocalString("ServiceView.StatisticsResetAll"));
        buttonServiceSubscription.setText(GlobalResources
                .getLocalString("ServiceNgnView.Button.PortsSubscription"));

        // sub.panels
        panelEditButtons.setOpaque(false);
        panelStaticsButtons.setOpaque(false);

        panelEditButtons.setLayout(flowLayout1);
        panelStaticsButtons.setLayout(new FlowLayout());
        // These gaps apply only to the edit button row; the statistics row keeps FlowLayout's
        // default gaps.
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        // table
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        // With both grid weights at 1.0 the scroll pane also takes all extra space beyond this
        // preferred size.
        scrollPane1.setPreferredSize(new Dimension(452, 291));

        panel1.add(scrollPane1, BorderLayout.CENTER);

        // assemble
        add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));

        // A vertical weight of 0 keeps both button rows at their preferred height under the table.
        add(panelEditButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        add(panelStaticsButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));

        panelEditButtons.add(buttonAdd);
        panelEditButtons.add(buttonEdit);
        panelEditButtons.add(buttonRemove);

        // Order of the second row, left to right: queues per port, port subscription, statistics,
        // reset all.
        panelStaticsButtons.add(buttonQueuesPort);
        panelStaticsButtons.add(buttonServiceSubscription);
        panelStaticsButtons.add(buttonStatistics);
        panelStaticsButtons.add(buttonResetAllStatistics);

        // Single selection guarantees getSelectedService returns the only selected service.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(table);

        scrollPane1.getViewport().setBackground(Color.white);
    }

    /**
     * remove the selected service
     * @param e {@link ActionEvent}
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {

        // Deletion is refused with an error when any rule attached to the selected service is not
        // editable, before any confirmation is asked.
        if (!isButtonEnables()) {
            MessageDialog.showErrorDialog(GlobalResources
                    .getLocalString("ServiceView.ErrorMsg.RuleNotEditable"));
        }

        else {

            // The warning dialog returns false when the user declines, in which case nothing is
            // deleted.
            if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
                    .getLocalString("ServiceConfigDialogContent.WarnMsgDelete"),
                    getSelectedService().getServiceId()), GlobalResources
                    .getLocalString("MEFViewForAll.Delete")
                    + " "
                    + getSelectedService().getServiceId())) {
                return;
            }

            // Deletion runs in a ProcessWindow on the model's network element; the Runnable reads
            // the selected service id only when it runs.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    ((ServiceListNgnModel) model).getServiceSet().deleteService(
                            getSelectedService().getServiceId());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources
                    .getComTopFrame());
        }
    }

    /** Reset all statistics */
    public void buttonResetAllStatistics_actionPerformed(ActionEvent e) {
        // After confirmation the reset also runs in a ProcessWindow and clears every statistic of
        // the selected service.
        if (MessageDialog.showStandAloneWarningDialog(GlobalResources
                .getLocalString("ServiceNgnView.ClearServiceStats.WarnMSG"), GlobalResources
                .getLocalString("ServiceView.StatisticsResetAll"))) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    if (getSelectedService() != null) {
                        getSelectedService().getServiceStatistics().initAllStatistics();
                    }
                    else {
                        ((IService) ((ServiceListNgnModel) model).getServiceSet().getEntities()[0])
                                .getServiceStatistics().initAllStatistics();
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources
                    .getComTopFrame());
        }
    }

    /**
     * test if the button remove or edit is available. this depends on the rules attached
     * to the selected service: if any of them is not editable, the button is disabled
     */
    public boolean isButtonEnables() {
        // Checks each rule id of the selected service against the model and returns false at the
        // first that is not editable; a service without rules yields true.
        if (getSelectedService() != null) {
            String[] ruleAid = getSelectedService().getRulesStr();
            for (int i = 0 ; i < ruleAid.length; i++) {
                if (!((ServiceListNgnModel) model).isARuleEditable(ruleAid[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * check if a rule is available in rule list : a rule may be selected only once
     *
     */
    public boolean isRuleAvailable() {
        // Counts how often any rule id of the network element's rule set appears in the rules
        // column, and reports no free rule when that count equals the number of rules.
        boolean isRule = false;
        int numRule = 0;

        // The rule list comes from the MEF set of the model's network element, cast to the
        // concrete MEFSet to reach its rule set.
        IRule[] rules = ((MEFSet) ((ServiceListNgnModel) model).getMetaLightNE().getIMEFSet())
                .getRuleSet().getRules();

        /** count the rules used in the table rules column */
        for (int k = 0; k < rules.length; k++) {
            Rule rule = (Rule) rules[k];
            for (int j = 0; j < table.getRowCount(); j++) {
                // A rules cell may hold an array of rule ids or a single id; other values are not
                // counted.
                if (table.getValueAt(j, RULE_COLUMN_INDEX) instanceof String[]) {
                    String[] ruleAid = (String[]) table.getValueAt(j, RULE_COLUMN_INDEX);
                    for (int i = 0; i < ruleAid.length; i++) {
                        if (ruleAid[i].toString().equals(rule.getRuleId())) {
                            isRule = true;
                        }
                        else {
                            isRule = false;
                        }

                        if (isRule) {
                            numRule++;
                        }
                    }
                }
                else if (table.getValueAt(j, RULE_COLUMN_INDEX) instanceof String) {
                    String ruleAid = (String) table.getValueAt(j, RULE_COLUMN_INDEX);

                    if (ruleAid.toString().equals(rule.getRuleId())) {
                        isRule = true;
                    }
                    else {
                        isRule = false;
                    }

                    if (isRule) {
                        numRule++;
                    }
                }
            }
        }

        // E.g. 4 rules with 3 matches in the table gives true and adding stays allowed; 4 matches
        // gives false.
        if (numRule == rules.length) {
            return false;
        }
        return true;
    }

    /**
     * shows a string array as a comma separated list, also as tooltip
     *
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            setText(toString(value));
            setToolTipText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                String[] stringArray = (String[]) value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < stringArray.length; i++) {
                    if (buff.length() > 0) {
                        buff.append(", "); // NON-i18n
                    }
                    if (stringArray[i] != null) {
                        buff.append(stringArray[i].toString());
                    }
                }

                return buff.toString();
            }
            return ""; // NON-i18n
        }
    }

    /**
     * Cell value is the whole service; shows "profile id, description", or the id alone when the
     * description is null, empty or a single space, e.g. id P1 with description Gold gives "P1,
     * Gold"; the same text is the tooltip.
     */
    class BWProfileNameCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The superclass call sets colors, font and border for selection and focus; only the
            // text is replaced afterwards.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            String text = ""; // NON-i18n
            if (value instanceof ServiceINgn) {
                ServiceINgn serv = (ServiceINgn) value;
                if (serv != null && serv.getBWProfileId() != null) {
                    String descr = serv.getBWProfileDescription();
                    if (descr == null || descr.isEmpty() || descr.equals(" ")) { // NON-i18n
                        text = serv.getBWProfileId();
                    }
                    else {
                        text = serv.getBWProfileId() + ", " + descr; // NON-i18n
                    }
                }
                else {
                    text = "";
                }
            }
            else {
                text = ""; // NON-i18n
            }

            setText(text);
            setToolTipText(text);
            return this;
        }
    }

    /**
     * Shows the rule ids of a service joined with ", ", e.g. {"R1", "R2"} gives "R1, R2"; a single
     * non-array value is shown by its toString; the tooltip shows the same text.
     */
    private class RuleRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {

            if (value == null)
            {
                setText("");
                return;
            }

            if (value instanceof String[]) {
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < ((String[]) value).length; i++) {
                    if (i != 0) {
                        buff.append(", "); // NON-i18n
                    }
                    buff.append(((String[]) value)[i].toString());
                }

                setText(buff.toString());
                setToolTipText(toolTipString(buff.toString()));
                return;
            }
            setText(value.toString());
            setToolTipText(toolTipString(value.toString()));
        }

        private String toolTipString(Object value) {
            // Swing renders tooltip text starting with <HTML> as HTML, here in a smaller Arial
            // font with a leading non-breaking space.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;"; // NON-i18n
            if (value != null) {
                tooltip += (String)value;
                return tooltip + "</FONT></BODY></HTML>"; // NON-i18n
            }
            return "";
        }
    }

    /**
     * renders a zero value as none, any other value as single tag
     *
     */
    class BWDiscountCellRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
                return;
            }
            String text = ""; // NON-i18n

            if (((Integer) value).intValue() == 0) {
                text = GlobalResources.getLocalString(AIDPrefix.NONE);
            }
            else {
                text = GlobalResources
                        .getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
            }

            setText(text);
        }
    }

    /**
     * Shows the value, but a value equal to NONE's string, ignoring case, is replaced by the
     * localized NONE text.
     */
    class ColorByCosCellRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
                return;
            }

            String text = ""; // NON-i18n
            if (AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString())) {
                text = GlobalResources.getLocalString(AIDPrefix.NONE);
            }
            else {
                text = value.toString();
            }
            setText(text);
        }
    }

    /**
     * renders a queue number by its localized queue name
     *
     */
    class QueueNumberCellRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText("");
                return;
            }
            String text = ""; // NON-i18n

            // The localized text is looked up under "Q" plus the value, e.g. queue number 3 uses
            // the key "Q3".
            text = GlobalResources.getLocalString("Q" + value);
            setText(text);
        }
    }

    /**
     * renders the forced cos marking: none when marking is off, otherwise the ext tag cos out
     *
     */
    class ForceMarkingCellRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            if (value == null) {
                setText(""); // NON-i18n
                return;
            }

            // Values that are not services are shown by their toString.
            String text = value.toString(); // NON-i18n

            if (value instanceof ServiceINgn) {
                BoolYN force = ((ServiceINgn) value).getCosMarking();
                // Only an explicit NO shows None; any other marking, null included, shows the ext
                // tag cos out.
                if (BoolYN.NO.equals(force)) {
                    text = GlobalResources.getLocalString(AIDPrefix.NONE);
                }
                else {
                    text = ((ServiceINgn) value).getExtTagCosOut() + "";
                }
            }

            setText(text);
        }
    }

    /** action performed on buttons */
    @Override
    public void initButtonsActions() {
        // The add button gets its TL1 commands here, while its dialog or error message is set on
        // each refresh; edit opens the same dialog in EDIT mode.
        buttonAdd.setTl1Commands(ServiceNgnConfigDialogContent.getTl1Command());
        buttonEdit.setDialogToInvoke(ServiceNgnConfigDialogContent.class);
        buttonEdit.setArgs("EDIT"); // NON-i18n
        buttonEdit.setTl1Commands(ServiceNgnConfigDialogContent.getTl1Command());
        buttonStatistics.setDialogToInvoke(ServiceStatisticsNgnDialogContent.class);
        buttonServiceSubscription.setDialogToInvoke(ServicePortsSubscriptionDialogContent.class);

        // The DLT permission for the service is checked on each click before the removal flow
        // starts.
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT,
                        CommandModifier.ISERVICE))) {
                    buttonRemove_actionPerformed(e);
                }
            }
        });

        // Permission for INIT STATS is checked once here; without it no listener is attached, so
        // clicking reset-all does nothing.
        if (buttonResetAllStatistics.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT,
                CommandModifier.STATS, CommandModifier.ISERVICE))) {
            buttonResetAllStatistics.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonResetAllStatistics_actionPerformed(e);
                }
            });
        }


        // Opens the queue cluster dialog for Ethernet ports; the button is visible only as
        // setVersionSupport decides.
        buttonQueuesPort.setDialogToInvoke(ServiceQClusterEthDialogContent.class);
    }

}
