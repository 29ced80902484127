/*
 * A Swing configuration view lists a network element's Ethernet ports in an EntityTable, with
 * buttons for port configuration, statistics, alarms, restart, bandwidth profiles and clearing
 * statistics. setVersionSupport picks the column set and button visibility from MLSupport levels.
 * setModelObject binds an EthernetPortListModel and then adjusts columns for the features it
 * supports. refreshFromModel re-filters and reloads the rows. A selection listener applies the
 * COLAN edit rule and calls updateButtons, which re-evaluates the buttons later on the event
 * dispatch thread. initButtonsActions attaches the table, dialogs, TL1 commands and
 * permission-gated listeners, and the methods share the inherited model field, cast to
 * EthernetPortListModel where list-specific calls are needed.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.bandwidthProfile.view.BwProfileDialogContent;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ClearETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.EthernetDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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

public class EthernetPortListView extends ConfigView implements IMultiView {
    /**
     * Every column identifier is built from this prefix, so the renderers, removals and rename
     * below refer to columns by these exact strings.
     */
    private static final String TABLE_NAME = "EthernetPortListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String IFALIAS_COLUMN = TABLE_NAME + ".Ifalias";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
    private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
    private static final String SCHEDULE_COLUMN = TABLE_NAME + ".Schedule";
    private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
    private static final String ENABLED_PROTOCOLS_PROPERTY_COLUMN = TABLE_NAME + ".EnabledProtocols";
    private static final String QCLUSTER_PROFILE_COLUMN = TABLE_NAME + ".qCluserProfile";

    /**
     * Default column set and the only one with the schedule column; setVersionSupport uses it when
     * neither the card support level nor the 5.1 support level equals 3.
     */
    private static final EntityTable.ColumnDescriptor[] columns1300 = new EntityTable.ColumnDescriptor[]{
            new EntityTable.ColumnDescriptor(AID_COLUMN, 37),
            new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 74),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
            new EntityTable.ColumnDescriptor(ENABLED_PROTOCOLS_PROPERTY_COLUMN, 92),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 104),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
            new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
            new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
            new EntityTable.ColumnDescriptor(SCHEDULE_COLUMN, 107)
            };
    /**
     * Same columns as the default set without the schedule column and with other widths; chosen
     * when getVerSupport_5_1Support returns 3 and the card check did not already match.
     */
    private static final EntityTable.ColumnDescriptor[] columns1300for5_1 = new EntityTable.ColumnDescriptor[]{
            new EntityTable.ColumnDescriptor(AID_COLUMN, 42),
            new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 74),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 53),
            new EntityTable.ColumnDescriptor(ENABLED_PROTOCOLS_PROPERTY_COLUMN, 87),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 59),
            new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 85),
            new EntityTable.ColumnDescriptor(PRIO_COLUMN, 65),
            };
    /**
     * Chosen when getMlxxCardSupport returns 3; that check comes first, so this set wins even if
     * the 5.1 support level is also 3.
     */
    private static final EntityTable.ColumnDescriptor[] columns50 = new EntityTable.ColumnDescriptor[]{
            new EntityTable.ColumnDescriptor(AID_COLUMN, 42),
            new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 74),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 53),
            new EntityTable.ColumnDescriptor(ENABLED_PROTOCOLS_PROPERTY_COLUMN, 77),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 59),
            new EntityTable.ColumnDescriptor(STPSTATE_COLUMN,81),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 81),
            new EntityTable.ColumnDescriptor(PRIO_COLUMN, 81),
            };

    /**
     * Shared by most buttons through setEntityTable in initButtonsActions, so its selection drives
     * their enabled state and the entities their dialogs act on.
     */
    private final EntityTable table = new EntityTable();
    private final DynamicButton b_editConf = new DynamicButton();
    private final DynamicButton b_stat = new DynamicButton();
    private final DynamicButton b_hslstat = new DynamicButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton bwProfileButton = new DynamicButton();
    private final DynamicButton b_clearAllStat = new DynamicButton();
    private final DynamicButton b_clearPortsStat = new DynamicButton();
    /**
     * Filters rows by AID, state and alarm flag; it is bound to the model and to this view in
     * setModelObject.
     */
    private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED);

    /**
     * If jbInit throws, the exception is only printed and construction continues, so the view can
     * exist with no layout.
     */
    public EthernetPortListView() {
        super(ConfigViewTypeSpecifier.ETHERNETPORTS);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TitleFormat"));

        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
        // The mode column's cell value is the whole EthernetPort, not an EthMode, so both the
        // configured and the auto-negotiated mode are reachable; AUTO with a known negotiated mode
        // is formatted through the ModeFormat pattern with the configured mode as the first
        // argument and the negotiated one as the second, otherwise only the configured mode is
        // shown, and a null cell shows empty text.
        table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                String text = "";
                if (value != null) {
                    EthernetPort port = ((EthernetPort) value);
                    EthMode mode = port.getMode();
                    EthMode amode = port.getAutoMode();
                    if(mode == EthMode.AUTO){
                        if(amode == null){
                            text = GlobalResources.getLocalString(mode);
                        }else{
                            text = MessageFormat.format (
                                                GlobalResources.getLocalString("EthernetPortListView.ModeFormat"),
                                                GlobalResources.getLocalString(mode),
                                                GlobalResources.getLocalString(amode)
                                                );
                        }
                    }else{
                        text = GlobalResources.getLocalString(mode);
                    }
                }
                setText(text);
            }
        });
        // The profile column exists only after setModelObject adds it for models that support
        // queue cluster profiles; the renderer is registered ahead of that.
        table.setColumnRenderer(QCLUSTER_PROFILE_COLUMN, new ToolTipRenderer());
        // Several ports can be selected so they can be edited together through
        // MultipleEntitiesDialogContent; updateButtons then restricts restart and the clear
        // buttons.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both checks look only at the first selected row; the else branch resets the flag to true
        // because an earlier COLAN selection may have set it to false.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                if (table.getSelectedEntities().length > 0 &&
                    ((EthernetPort) table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN())) {
                    setConfigurationStateWhenColanIsSelected();
                } else {
                    b_editConf.setEnabledWhenEntityDisabled(true);
                }
                if (table.getSelectedEntities().length > 0 &&
                    ((EthernetPort) table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL)) {
                    updateButtons(true);
                } else  {
                    updateButtons(false);
                }
            }
        });
    }

    /**
     * The work is posted with invokeLater, so it reads the table selection as it is when the
     * runnable executes, not at the moment of the event; isHSL reflects only the first selected
     * row.
     */
    private void updateButtons(final boolean isHSL) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // With nothing selected, edit and restart are switched off and the dialog targets
                // are left as they were.
                if (table.getSelectedEntities().length <= 0) {
                    b_editConf.setEnabled(false);
                    b_restart.setEnabled(false);
                    return;
                }
                // An HSL port can be edited only when it is enabled and the model is editable, and
                // it can never be restarted; for a non-HSL port restart follows the first port's
                // enabled flag, but only when the model is editable, otherwise restart keeps its
                // previous state.
                if (isHSL) {
                    b_editConf.setEnabled(
                            ((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled() &&
                            model.isEditable()
                                         );
                    b_restart.setEnabled(false);
                } else {
                    if (getModel() != null && model.isEditable()) {
                        b_restart.setEnabled(((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled());
                    }
                }
                // The edit target is reassigned on every pass; the queue profile check and the
                // multi-selection branch below may replace it with an error message.
                b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                b_editConf.setArgs(EthernetDialogContent.class.getName());

                // Where queue cluster profiles are supported, editing needs at least one existing
                // profile; without one the button carries the error message key instead of opening
                // the dialog.
                if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
                    if (((EthernetPortListModel) getModel()).isQueuesClustersProfilesExists()) {
                        b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                        b_editConf.setArgs(EthernetDialogContent.class.getName());
                        b_editConf.setTl1Commands(EthernetDialogContent.getTl1Command());
                    } else {
                        b_editConf.setErrorMessage("EthernetPortView.ErrorMSG.CannotSetPortWHenNoQueuesProfile");
                    }
                }
                // Clearing statistics is allowed only for zero or one selected row on an editable
                // model, e.g. three selected rows disable both clear buttons.
                int selectedRows = table.getSelectedEntities().length;
                b_clearAllStat.setEnabled((selectedRows <= 1) && model.isEditable());
                b_clearPortsStat.setEnabled((selectedRows <= 1) && model.isEditable());
                // Restart is always off for a multi-selection. The loop takes the first port's
                // kind and resets it to null on the first mismatch, e.g. HSL, HSL gives true and
                // opens the dialog, while HSL, ETH gives null and sets the
                // DifferentSelectedEntries message.
                if (selectedRows > 1) {
                    b_restart.setEnabled(false);
                    // the configuration dialog is only offered when all selected ports are of the same kind (HSL or not)
                    Boolean ifHslPort = null;
                    for (int i = 0; i < table.getSelectedEntities().length; i++) {
                        Boolean hslPort = ((EthernetPort) table.getSelectedEntities()[i])
                                          .getAid().getPrefix().equals(AIDPrefix.HSL);
                        if (ifHslPort == null) {
                            if (hslPort != null) {
                                ifHslPort = hslPort;
                            }
                        } else if (!ifHslPort.equals(hslPort)) {
                            ifHslPort = null;
                            break;
                        }
                    }
                    if (ifHslPort != null) {
                        b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                        b_editConf.setArgs(EthernetDialogContent.class.getName());
                    } else {
                        b_editConf.setErrorMessage("EthCpePortListView.ErrorMSG.DifferentSelectedEntries");
                    }
                    return;
                }
            }
        });
    }

    /**
     * Returns a port only for exactly one selected row; zero or several selected rows give null.
     */
    public EthernetPort getSelectedPort() {
        IAgentEntity[] entities = table.getSelectedEntities();
        if(entities.length==1){
            return (EthernetPort) entities[0];
        }
        return null;
    }

    /**
     * A single selection gives that port's AID, a multi-selection gives the first selected port's
     * AID, and an empty selection gives null.
     */
    public Object getSelectedTreeNode() {
        if(getSelectedPort()==null){
            if(table.getSelectedEntities().length>0){
                return ((EthernetPort) table.getSelectedEntities()[0]).getAid();
            }
            return null;
        }else{
            return getSelectedPort().getAid();
        }
    }

    /**
     * @param model  new model
     */
    public void setModelObject(ConfigScreenModel model) {
        // The superclass stores the new model before the null check, so passing null still reaches
        // it; everything after the check uses the non-null model.
        super.setModelObject(model);
        if(model == null){
            return;
        }
        // The priority column is swapped for the queue cluster profile column of width 105; both
        // act on the column set installed by setVersionSupport.
        if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
            table.removeColumns(new String[]{PRIO_COLUMN});
            table.addColumns(new EntityTable.ColumnDescriptor[]{
                            new EntityTable.ColumnDescriptor(QCLUSTER_PROFILE_COLUMN, 105)
                                            });
        }
        // The table takes its rows from the model's current table data.
        table.setEntityTableData(model == null ? null : ((EthernetPortListModel) model).getTableData());
        if (model != null) {
            filterPanel.setModel(model);
            filterPanel.setOwnerView(this);
            // The action command has the form invokedialog:<dialog class>:<content class>, naming
            // the multi-entity dialog and the Ethernet content it wraps.
            b_editConf.setActionCommand("invokedialog:"+MultipleEntitiesDialogContent.class.getName() +
                                ":"+EthernetDialogContent.class.getName());
             // SDU4xx products also lose the priority column; this may repeat the removal already
             // made for queue cluster profile support.
             if(model.getIProductSupport().isSDU4xx()){
                table.removeColumns(new String[]{PRIO_COLUMN});
            }
             // When ERPS is supported, the STP state column is renamed to the StpErpsState key;
             // getColumnIndex returns -1 when the column is absent, and nothing is renamed then.
             if(model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.ERPS)){
                 int index= table.getColumnIndex(STPSTATE_COLUMN);
                 if(index != -1){
                     table.setColumnName(index,TABLE_NAME + ".StpErpsState");
                 }
            }
        }
    }

    /**
     * refresh the table data from the model
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        // The inherited model is assumed to be a non-null EthernetPortListModel here;
        // filterEntities runs before getTableData so the table receives only rows that pass the
        // current filter.
        EthernetPortListModel model=(EthernetPortListModel) this.model;
        model.filterEntities();
        table.setEntityTableData(model.getTableData());
        table.refresh();

        // Same queue profile rule as in updateButtons, so creating or deleting profiles changes
        // the edit button on the next refresh without a new selection.
        if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
            if (((EthernetPortListModel) getModel()).isQueuesClustersProfilesExists()) {
                b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                b_editConf.setArgs(EthernetDialogContent.class.getName());
                b_editConf.setTl1Commands(EthernetDialogContent.getTl1Command());
            } else {
                b_editConf.setErrorMessage("EthernetPortView.ErrorMSG.CannotSetPortWHenNoQueuesProfile");
            }
        }
    }


    //Component initialization
    private void jbInit() throws Exception {
        // Builds a one-column GridBag layout whose rows are the filter panel, the table, the
        // configuration buttons, the statistics buttons and a links panel; index advances one row
        // per component.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel p_buttons = new JPanel();
        JPanel p_buttonsStats = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        JPanel p_links = new JPanel();
        this.setLayout(gridBagLayout1);
        p_buttons.setLayout(flowLayout2);
        // Both button panels share one FlowLayout instance, so the right alignment and gaps set
        // below apply to both rows.
        p_buttonsStats.setLayout(flowLayout2);
        b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
        b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
        b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
        p_buttons.setOpaque(false);
        p_buttonsStats.setOpaque(false);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
                "ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        b_restart.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Restart"));
        b_clearAllStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
        bwProfileButton.setText(GlobalResources.getLocalString("EthernetPortListView.Button.BandwidthProfile"));
        // The clear-ports button takes its label from the OK button key of ETHStatsDialogContent.
        b_clearPortsStat.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OKButton"));
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        p_links.setOpaque(false);
        int index = 0;
        this.add(filterPanel, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
                                                     , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                     new Insets(3, 9, 0, 3), 0, 0));
        index++;
        // The table is the only row with vertical weight 1.0 and BOTH fill, so it takes all extra
        // height while the other rows keep their preferred size.
        this.add(jScrollPane1, new GridBagConstraints(0, index, 2, 1, 1.0, 1.0
                                                      , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                      new Insets(5, 9, 7, 3), 0, 0));
        index++;
        this.add(p_buttons, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                   new Insets(5, 0, 0, -2), 0, 0));
        index++;
        this.add(p_buttonsStats, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
                                                        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                        new Insets(5, 0, 0, -2), 0, 0));
        index++;
        this.add(p_links, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                                                 new Insets(30, 4, 0, 0), 0, 0));
        // With right alignment, the buttons added last sit furthest right, so edit and statistics
        // end up at the right edge of their rows.
        p_buttons.add(bwProfileButton, null);
        p_buttons.add(b_restart, null);
        p_buttons.add(b_alarms, null);
        p_buttons.add(b_editConf, null);
        p_buttonsStats.add(b_clearAllStat, null);
        p_buttonsStats.add(b_clearPortsStat);
        p_buttonsStats.add(b_hslstat, null);
        p_buttonsStats.add(b_stat, null);
        jScrollPane1.setViewportView(this.table);
    }

    void b_restart_actionPerformed(ActionEvent e) {
        // Relies on exactly one selected port, because getSelectedPort returns null otherwise;
        // updateButtons disables restart for multi-selections.
        final EthernetPort port = getSelectedPort();
        ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        // init runs before refresh inside the process window, so the reloaded data reflects the
        // port after the restart request.
        processWindow.start(new Runnable() {
            public void run() {
                port.init();
                port.refresh();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        GlobalResources.getComTopFrame(), 6000);
    }

    private void b_clearAllStat_actionPerformed() {
        // Nothing is cleared unless the user answers yes in the confirmation dialog.
        if (MessageDialog.showQuestionDialog(
                            GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG.PortServiceBridge"),
                            GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll")
                         )
            ) {
            ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
            processWindow.start(new Runnable() {
                    public void run() {
                    ((EthernetPortListModel)model).clearAllStatistics();
                    }
                 }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                 GlobalResources.getComTopFrame(), 6000);
        }
    }


    public void setVersionSupport(MLSupport ver) {
        // The card support level is checked before the 5.1 level, so a value of 3 from both picks
        // columns50.
        if(ver.getMlxxCardSupport()== 3){
            table.setColumns(columns50);
        }else if(ver.getVerSupport_5_1Support() == 3){
            table.setColumns(columns1300for5_1);
        }else{
            table.setColumns(columns1300);
        }
        // Each button receives its raw support level but is visible only when that level is
        // exactly 3; the HSL statistics button also needs getRtAsPeerSupport to be 3, e.g. levels
        // 3 and 2 keep it hidden.
        int support = ver.getHSLPMStatsSupport();
        b_hslstat.setSupport(support);
        b_hslstat.setVisible(support == 3 && ver.getRtAsPeerSupport() == 3);

        support = ver.getBandwidthProfileSupport();
        bwProfileButton.setSupport(support);
        bwProfileButton.setVisible(support == 3);

        support = ver.getTagTypesFewBridgeSupport();
        b_clearPortsStat.setSupport(support);
        b_clearPortsStat.setVisible(support == 3);

    }


    /**
     * Localizes EthernetPortStatus values and shows strings as they are, putting the same text in
     * the tooltip; a null cell clears both.
     */
    private class StatusRenderer extends DefaultTableCellRenderer {
        public void setValue(Object ent) {
            if (ent != null) {
                if(ent instanceof EthernetPortStatus){
                setText(GlobalResources.getLocalString(ent));
                setToolTipText(
                    GlobalResources.getLocalString(ent));
                }else if(ent instanceof String){
                    setText(ent.toString());
                    setToolTipText(ent.toString());
                }
            }else{
                setText("");
                setToolTipText("");
            }
        }
    }


    /**
     * Copies the value's text into the tooltip as well, so a profile name cut off by the column
     * width can still be read on hover.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {
        public void setValue(Object ent) {
            if (ent != null) {
                setText(ent.toString());
                setToolTipText(ent.toString());
            }else{
                setText("");
                setToolTipText("");
            }
        }
    }

    /**
     * getter for the filter panel
     * @return the filter panel
     */
    protected FilterPanel getFilterPanel(){
        return filterPanel;
    }

    /**
     * get number of rows currently displayed in this view table
     * @return the number of table rows
     */
    protected int getTableRowCount(){
        // Counts the rows the table shows, which after filterEntities are only the rows that
        // passed the filter.
        return table.getRowCount();
    }

    /**
     * initialization of views buttons actions
     * (including the restriction of enabling the button in read only)
     */
    public void initButtonsActions(){
        //--- init actions of buttons---
        b_stat.setEnableCriterion(0);
        // Statistics buttons stay usable on a read-only model; the edit button uses a different
        // enable criterion from the others.
        b_stat.setEnabledOnReadOnly(true);
        b_stat.setEntityTable(table);

        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        // Editing a disabled port is allowed by default; the selection listener narrows this when
        // the first selected row is COLAN.
        b_editConf.setEnabledWhenEntityDisabled(true);

        b_alarms.setEntityTable(table);
        b_alarms.setEnableCriterion(0);

        b_hslstat.setEnabledOnReadOnly(true);
        b_hslstat.setEnableCriterion(0);

        b_restart.setEntityTable(table);
        b_restart.setEnableCriterion(0);

        // The edit button starts with the Ethernet dialog's TL1 commands; updateButtons and
        // refreshFromModel set them again when queue profiles exist.
        b_editConf.setTl1Commands(EthernetDialogContent.getTl1Command());
        // Both statistics buttons open the same dialog, told apart by the "HSL" or "ETH" argument.
        b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
        b_hslstat.setArgs("HSL");
        b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
        b_stat.setArgs("ETH");
        b_clearPortsStat.setDialogToInvoke(ClearETHStatsDialogContent.class);
        b_clearPortsStat.setTl1Commands(ClearETHStatsDialogContent.getTl1Command());

        bwProfileButton.setDialogToInvoke(BwProfileDialogContent.class);
        bwProfileButton.setTl1Commands(BwProfileDialogContent.getTl1Command());

        // The restart listener is attached only when the user may run the INIT ETH command;
        // without that permission clicking the button runs no handler.
        if (b_restart.checkPermission(
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.ETH)
                                     )) {
             b_restart.addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                     b_restart_actionPerformed(e);
                 }
             });
        }
        // Clear-all is checked against six INIT STATS commands covering CPE, HSL and ETH ports,
        // bridges and services, and its listener is attached only when that check passes.
        if (b_clearAllStat.checkPermission(
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.CPE),
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.HSL),
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.ETH),
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,CommandModifier.BRIGDE),
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,CommandModifier.ISERVICE),
            Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,CommandModifier.SERVICE)
        )) {
             b_clearAllStat.addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                     b_clearAllStat_actionPerformed();
                 }
             });
        }

    }

    /**
     * Called only from the selection listener when the first selected row is the COLAN port; any
     * other first row restores the default of true.
     */
    private void setConfigurationStateWhenColanIsSelected() {
        EthernetPortListModel     model = (EthernetPortListModel) this.model;

        // When COLAN is selected first, configuration on a disabled COLAN is allowed only when the
        // preset is enabled.
        b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
    }

    /**
     * This view supplies no navigation model.
     */
    public ConfigScreenModel getNavModel() {
        return null;
    }

    @Override
    public void destroy() {
        // After the superclass cleanup the table's data is set to null, so the table no longer
        // holds the port entities.
        super.destroy();
        table.setEntityTableData(null);
    }


}
