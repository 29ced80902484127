/*
 * Builds a configuration screen with two tables: one for log files and one for syslog hosts, each
 * with its own row of action buttons, laid out in two titled group panels. jbInit builds the
 * grouped layout once, from the constructor. setModelObject binds both tables to the
 * LogListModel's data, and when the network element lacks syslog support it rearranges the log
 * table and buttons outside those panels. refreshFromModel reloads the tables and reconfigures the
 * buttons after model changes, and initButtonsActions ties each button to a dialog and its TL1
 * commands. The inherited model field is shared by all of these and is dereferenced without a null
 * check in refreshFromModel and in the selection listener.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CopyLogProgress;
import com.talnoTec.metalight.Log;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SyslogHost;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.LogOrder;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LogListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CopyLogDialogContent;
import com.talnoTec.pcgui.view.dialog.LogConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.LogRestartDialogContent;
import com.talnoTec.pcgui.view.dialog.SyslogHostDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class LogListView extends ConfigView {
    /**
     * Prefixes for the column keys below, which become keys such as "LogListTable.Aid". A key
     * passed to GlobalResources.getLocalString gives the column's header text, as the selection
     * listener relies on when it looks up a column index.
     */
    private static final String TABLE_LOG_NAME = "LogListTable";
    private static final String TABLE_SYSLOG_NAME = "SysLogListTable";
    // Text constants
    private static final String AID_COLUMN = TABLE_LOG_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_LOG_NAME + ".Enabled";
    private static final String LEVEL_COLUMN = TABLE_LOG_NAME + ".LogLevel";
    private static final String ORDER_COLUMN = TABLE_LOG_NAME + ".Order";
    private static final String COPYOP_COLUMN = TABLE_LOG_NAME + ".CopyProgress";
    private static final String IPADDRESS_COLUMN = TABLE_SYSLOG_NAME + ".IPAddress";
    private static final String UDP_PORT_COLUMN = TABLE_SYSLOG_NAME + ".UdpPort";
    private static final String LOGS_COLUMN = TABLE_SYSLOG_NAME + ".Logs";
    private static final String ENABLE_COLUMN = TABLE_SYSLOG_NAME + ".SyslogEnable";
    

    /**
     * The order of this array is the column order of the log table. Each key is paired with an
     * integer that EntityTable receives for that column, and setColumns applies the array in the
     * constructor.
     */
    private static final EntityTable.ColumnDescriptor[] logColumns = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 67),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
        new EntityTable.ColumnDescriptor(LEVEL_COLUMN, 81),
        new EntityTable.ColumnDescriptor(ORDER_COLUMN, 67),
        new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 331) };

    /**
     * The syslog table's four columns, in display order, applied the same way as logColumns.
     */
    private static final EntityTable.ColumnDescriptor[] syslogColumns = {
        new EntityTable.ColumnDescriptor(IPADDRESS_COLUMN, 202),
        new EntityTable.ColumnDescriptor(UDP_PORT_COLUMN, 50),
        new EntityTable.ColumnDescriptor(LOGS_COLUMN, 100),
        new EntityTable.ColumnDescriptor(ENABLE_COLUMN, 100) };
    
    /**
     * Both tables show entities from the EntityTableData that setModelObject installs, and both
     * are switched to single selection in the constructor.
     */
    private EntityTable logTable = new EntityTable();
    private EntityTable syslogTable = new EntityTable();
    /**
     * Each DynamicButton gets its dialog, TL1 commands and enable criterion in initButtonsActions;
     * b_copy and b_syslogAdd are configured again in refreshFromModel.
     */
    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton b_copy = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();
    private final DynamicButton b_syslogAdd = new DynamicButton();
    private final DynamicButton b_syslogEdit = new DynamicButton();
    private final DynamicButton b_syslogDelete = new DynamicButton();

    /**
     * The headers are taken from the tables when the fields are set up. They are added by hand at
     * BorderLayout.NORTH of the plain panels because a JTable placed directly in a panel, without
     * a scroll pane, does not show its header.
     */
    final JTableHeader logHeader = logTable.getTableHeader();
    final JTableHeader syslogHeader = syslogTable.getTableHeader();
    
    /**
     * Border panel that holds the log table and its header directly; setModelObject adds it to the
     * view only in the layout without syslog.
     */
    final JPanel jPanel1 = new JPanel(); 
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    final JPanel jPanel2 = new JPanel();
    final JPanel jPanelSyslogButtons = new JPanel();
    final JPanel jPSyslogTable = new JPanel();
    final GroupPanel p_logFile = new GroupPanel();
    final GroupPanel p_syslog = new GroupPanel();
    final GridLayout gridLayout1 = new GridLayout();
    final GridLayout gridLayout2 = new GridLayout();
    final BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Wraps logTable in the grouped layout built by jbInit.
     */
    final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    final JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();

    public LogListView() {
        super(ConfigViewTypeSpecifier.LOGLIST);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));
        // The state column reuses the shared primaryStateRenderer from EntityTable.
        logTable.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // Copy-progress cells show: blank for null; host and percentage while running; host and
        // last copy date after a failure; host and date when completed, but only if a date exists;
        // blank in any other state. For example, a copy at 40 percent fills CopyProgressFormat
        // with the host and 40.
        logTable.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value == null)
                    setText("");
                else {
                    CopyLogProgress progress = (CopyLogProgress)value;
                    if (progress.isInProgress())
                        setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"),
                            progress.getHost(), progress.percentDone()));
                    else if (progress.isFailed()) {
                        String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                        setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"),
                            progress.getHost(), str_date));
                    }
                    else if (progress.isCompleted()) {
                        Date date = progress.getLastCopyDate();
                        if (date != null) {
                            String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                            setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"),
                                progress.getHost(), str_date));
                        } else
                            setText("");
                    } else
                        setText("");
                    // This runs on every paint of a cell in one of these three states, not only
                    // when the state changes. Each such paint calls ProcessWindow.reset.
                    if (progress.isInProgress() || progress.isFailed() || progress.isCompleted())
                        ProcessWindow.reset();
                }
            }
        });
        // A missing order is shown as the ascending label; any other value is itself passed to
        // getLocalString as the lookup key.
        logTable.setColumnRenderer(ORDER_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value == null)
                    setText(GlobalResources.getLocalString(LogOrder.ASCEND));
                else
                    setText(GlobalResources.getLocalString(value));
            }
        });
        syslogTable.setColumnRenderer(ENABLE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                // A null or empty-string value renders blank. Any other value is cast to Boolean,
                // so a value of another type makes the cast throw.
                if(value == null || "".equals(value)) {
                    setText("");
                } else{
                // Unboxes the Boolean: true shows the enable text and false shows the disable
                // text.
                setText((Boolean)value == true ?
                        GlobalResources.getLocalString("LogListView.EnableString") :
                            GlobalResources.getLocalString("LogListView.disableString"));
                }
            }
        });
        logTable.setColumns(logColumns);
        syslogTable.setColumns(syslogColumns);
        // A layout failure is printed and swallowed, so construction still finishes and the
        // listener below is still installed.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        syslogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // When the selection is cleared, getSelectedRow returns -1 and the listener does nothing.
        // Otherwise it reconfigures the copy button for the selected log.
        logTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = logTable.getSelectedRow();
                if (row >= 0) {
                    // Finds the progress column by its localized header text rather than by a
                    // fixed index.
                    CopyLogProgress prog = (CopyLogProgress)logTable.getValueAt(row,
                        logTable.getColumnModel().getColumnIndex(GlobalResources.getLocalString(COPYOP_COLUMN)));
                    b_copy.setDialogToInvoke(CopyLogDialogContent.class);
                    b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());
                    // A warning is set only when IP-less file transfer is not supported. The CPE
                    // variant is chosen when at least one HSL is a CPE.
                    if (model.isNotSupportIpLessFileTransfer()) {
                        if (model.isAtLeastOneHslIsCPE())
                            b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
                        else
                            b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
                    }
                    // Copy is enabled unless a copy for this log is running. With no progress
                    // value (null) it is enabled; with a running copy it is disabled.
                    b_copy.setEnabled(prog == null || prog.isInProgress() == false);
                }
            }
        });
    }

    /**
     * The syslog table uses single selection, so this array holds at most one entity.
     */
    public IAgentEntity[] getSelctedSysLogHostEntities() {
        return syslogTable.getSelectedEntities();
    }
    
    /**
     * Expects a selected log row. It takes the first selected entity, casts it to Log, and casts
     * its aid to LogAid; with no selection, indexing entities[0] fails.
     */
    public LogAid getSelectedAID() {
        IAgentEntity[] entities = logTable.getSelectedEntities();
        return (LogAid)((Log)entities[0]).getAid();
    }
   
    /**
     * Like getSelectedAID, this expects a selected syslog row.
     */
    public SyslogHost getSelectedSyslogHost() {
        return (SyslogHost)syslogTable.getSelectedEntities()[0];
    }

    /**
     * A null model clears both tables.
     */
    public void setModelObject(ConfigScreenModel model){
        super.setModelObject(model);
        logTable.setEntityTableData(model == null ?
            null : ((LogListModel)model).getTableData());
        syslogTable.setEntityTableData(model == null ?
            null : ((LogListModel)model).getSyslogTableData());
        // The syslog table keeps at least four rows. Four is also the host count at which
        // refreshFromModel stops offering the add dialog.
        syslogTable.setMinimumRows(4);
        // A null model counts as no syslog support, so it also takes the layout change below.
        boolean isSupportSyslog = model == null ? false :
            ((LogListModel)model).getMetaLightNE().getIProductSupport().isSupported(SupportItem.SYSLOG);
        // Without syslog support, both group panels are removed. The log table and its header go
        // into jPanel1 across the first row, with the peer link at the left of the second row and
        // the log buttons at its right. Adding b_viewpeer and jPanel2 here moves them out of
        // p_logFile, because a Swing component has only one parent.
        if (!isSupportSyslog) {
            this.remove(p_logFile);
            this.remove(p_syslog);       
            this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
            this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
            this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
            jPanel1.add(logTable);
            jPanel1.add(logHeader, BorderLayout.NORTH); 
        }
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        // The log table is always reloaded; the syslog table is reloaded only when the element
        // supports syslog.
        logTable.refresh();
        if (model.isSupported(SupportItem.SYSLOG)) {
            syslogTable.refresh();
            // After a reload, the first syslog host is selected if rows exist and none is
            // selected, so that edit and delete have a target.
            if(syslogTable.getEntityTableData() != null && 
               syslogTable.getEntityTableData().getEntityCount() > 0 &&
               syslogTable.getSelectedEntities().length == 0) {
                syslogTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        // Same copy-button setup as the selection listener, repeated so it holds even when the
        // selection does not change.
        b_copy.setDialogToInvoke(CopyLogDialogContent.class);
        b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());
        if (model.isNotSupportIpLessFileTransfer()) {
            if (model.isAtLeastOneHslIsCPE())
                b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
            else
                b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
        }
        // The link stays enabled only if it already was and the model allows peer administration.
        // Because the new state is combined with the current one, a refresh never re-enables it
        // once it is off.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        // The command names the other side: "navigate:peer:" plus the model class name when the
        // element is attached, otherwise "navigate:attached:" plus the class name.
        if (b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand("navigate:" +
                (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":" +
                com.talnoTec.pcgui.model.config.LogListModel.class.getName());
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));
        if (model.isSupported(SupportItem.SYSLOG)) {
            // Adding is offered while fewer than four hosts are in the IP-to-host map. With three
            // hosts, the button opens SyslogHostDialogContent with the "ADD" argument; with four,
            // it is given the WarnMsgAdd error message key.
            if(((MetaLightNE)((LogListModel)model).getMetaLightNE()).getLogSet().getIpToSyslogHost().size() < 4){
                b_syslogAdd.setDialogToInvoke(SyslogHostDialogContent.class);
                b_syslogAdd.setArgs("ADD");
                b_syslogAdd.setTl1Commands(SyslogHostDialogContent.getTl1Command());
            }
            else{
                b_syslogAdd.setErrorMessage("LogListView.ErrorMsg.WarnMsgAdd");
            }
        }
    }
    
    /**
     * Builds the grouped layout: the log panel in row 0 and the syslog panel in row 1, both
     * filling their cells, with a 20-pixel top inset between them. Inside each panel the table
     * spans two columns and the button strip sits to the right below it.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);
        jPanelSyslogButtons.setLayout(gridLayout2);
        jScrollPane1.setViewportView(logTable);
        jPSyslogTable.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPSyslogTable.setOpaque(false);
        jPSyslogTable.setLayout(borderLayout1);
        p_logFile.setTitle(GlobalResources.getLocalString("LogListView.logFilePanelTitle"));
        p_syslog.setTitle(GlobalResources.getLocalString("LogListView.SyslogPanelTitle"));
        b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
        b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));
        b_syslogAdd.setText(GlobalResources.getLocalString("LogListView.AddSyslog"));
        b_syslogEdit.setText(GlobalResources.getLocalString("LogListView.EditSyslog"));
        b_syslogDelete.setText(GlobalResources.getLocalString("LogListView.DeleteSyslog"));
        // Both button strips are one-row GridLayouts with a 4-pixel gap between the buttons.
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        gridLayout2.setHgap(4);
        jPanelSyslogButtons.setOpaque(false);
        this.add(p_logFile, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        this.add(p_syslog, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
        p_logFile.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        p_logFile.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        p_logFile.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        p_syslog.add(jPSyslogTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        p_syslog.add(jPanelSyslogButtons, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 50, 3), 0, 0));
        // Buttons appear left to right in the order they are added.
        jPanel2.add(b_copy, null);
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);
        jPanel1.add(logHeader, BorderLayout.NORTH);
        jPSyslogTable.add(syslogHeader, BorderLayout.NORTH); 
        jPSyslogTable.add(syslogTable); 
        jPanelSyslogButtons.add(b_syslogAdd, null);
        jPanelSyslogButtons.add(b_syslogEdit, null);
        jPanelSyslogButtons.add(b_syslogDelete, null);
    }

    /**
     * The peer link's availability comes from the version's RT-as-peer support.
     */
    public void setVersionSupport(MLSupport ver){
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }

    /**
     * Asks for confirmation, showing the host's IP address in both the message and the title. On
     * confirmation it deletes the host by IP inside a ProcessWindow. selectedHost is captured
     * before the dialog, so the delete targets the host that was shown even if the selection
     * changes meanwhile.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        final SyslogHost selectedHost = (SyslogHost)getSelctedSysLogHostEntities()[0];
        if (MessageDialog.showStandAloneWarningDialog(
            MessageFormat.format(GlobalResources.getLocalString(
                "LogListView.WarnMsgDelete"), selectedHost.getIPAddress()),
                (GlobalResources.getLocalString("LogListView.DeleteSyslog") + " " + 
                    ((SyslogHost)getSelctedSysLogHostEntities()[0]).getIPAddress()))) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    // A TL1 error from the delete is reported as an error dialog with its
                    // description instead of propagating out of the runnable.
                    try {
                        ((LogListModel)model).deleteSyslogHosts(selectedHost.getIPAddress());
                    }
                    catch(TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }
    
    /**
     * After the base class teardown, both tables drop their data.
     */
    public void destroy() {
        super.destroy();
        logTable.setEntityTableData(null);
        syslogTable.setEntityTableData(null);
    }

    /**
     * Config, restart and copy act on the selected log row, and edit acts on the selected syslog
     * row, with the "EDIT" argument. The add button gets only its TL1 commands here; its dialog or
     * error message is set in refreshFromModel.
     */
    public void initButtonsActions() {
        b_viewpeer.setEnabledOnReadOnly(true);
        // Every DynamicButton here gets enable criterion 0.
        b_config.setEnableCriterion(0);
        b_config.setEntityTable(logTable);
        b_config.setDialogToInvoke(LogConfigDialogContent.class);
        b_config.setTl1Commands(LogConfigDialogContent.getTl1Command());
        b_restart.setEnableCriterion(0);
        b_restart.setEntityTable(logTable);
        b_restart.setDialogToInvoke(LogRestartDialogContent.class);
        b_restart.setTl1Commands(LogRestartDialogContent.getTl1Command());
        b_copy.setEnableCriterion(0);
        b_copy.setEntityTable(logTable);
        b_copy.setDialogToInvoke(CopyLogDialogContent.class);
        b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());
        
        b_syslogAdd.setEnableCriterion(0);
        b_syslogAdd.setTl1Commands(SyslogHostDialogContent.getTl1Command());
        b_syslogEdit.setEnableCriterion(0);
        b_syslogEdit.setEntityTable(syslogTable);
        b_syslogEdit.setDialogToInvoke(SyslogHostDialogContent.class);
        b_syslogEdit.setArgs("EDIT");
        b_syslogEdit.setTl1Commands(SyslogHostDialogContent.getTl1Command());
        b_syslogDelete.setEnableCriterion(0);
        b_syslogDelete.setEntityTable(syslogTable);
        // Delete has no dialog. It gets a listener only if permission for the DLT SYSLOG HOST
        // command is granted; otherwise clicking it does nothing.
        if(b_syslogDelete.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SYSLOG,CommandModifier.HOST)))
            b_syslogDelete.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    buttonRemove_actionPerformed(e);
                }});
    }
}
