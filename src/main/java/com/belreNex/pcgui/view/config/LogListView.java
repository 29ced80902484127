/*
 * Swing configuration screen that shows a network element's log files in one table and its syslog
 * hosts in a second table, with buttons that open dialogs which issue TL1 commands. The
 * constructor installs the cell renderers and columns, builds the nested panel layout through
 * jbInit and adds a selection listener that keeps the copy button in step with the selected row.
 * setModelObject binds both tables to the LogListModel and, when the element lacks syslog support,
 * swaps the two group panels for a plain single-table layout. refreshFromModel, which needs a
 * model already set, redraws the tables and re-arms the copy, peer-link and add buttons.
 * initButtonsActions ties each button to its table, and deleting a host runs through
 * buttonRemove_actionPerformed on a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CopyLogProgress;
import com.belreNex.metalight.Log;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SyslogHost;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.LogOrder;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.LogListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CopyLogDialogContent;
import com.belreNex.pcgui.view.dialog.LogConfigDialogContent;
import com.belreNex.pcgui.view.dialog.LogRestartDialogContent;
import com.belreNex.pcgui.view.dialog.SyslogHostDialogContent;
import com.belreNex.version.MLSupport;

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

/**
 * This class extends the full configuration screen and holds the log table
 * list and manage the log
 *
 */
public class LogListView extends ConfigView {

    /**
     * Both table names prefix the column keys below, so every column key has the form "<table
     * name>.<field>".
     */
    private static final String TABLE_LOG_NAME = "LogListTable";
    private static final String TABLE_SYSLOG_NAME = "SysLogListTable";
    // the log table columns
    private static final String AID_COLUMN = TABLE_LOG_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_LOG_NAME + ".Enabled";
    private static final String LEVEL_COLUMN = TABLE_LOG_NAME + ".LogLevel";
    private static final String ORDER_COLUMN = TABLE_LOG_NAME + ".Order";
    /**
     * Resolves to "LogListTable.CopyProgress", the same key the selection listener passes through
     * getLocalString to find this column's index, so renaming it means changing both places.
     */
    private static final String COPYOP_COLUMN = TABLE_LOG_NAME + ".CopyProgress";
    // the sys log table columns
    private static final String IPADDRESS_COLUMN = TABLE_SYSLOG_NAME + ".IPAddress";
    private static final String UDP_PORT_COLUMN = TABLE_SYSLOG_NAME + ".UdpPort";
    private static final String LOGS_COLUMN = TABLE_SYSLOG_NAME + ".Logs";
    private static final String ENABLE_COLUMN = TABLE_SYSLOG_NAME + ".SyslogEnable";

    /**
     * log table columns initialization data
     */
    private static final EntityTable.ColumnDescriptor logColumns[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 67),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
        new EntityTable.ColumnDescriptor(LEVEL_COLUMN, 81),
        new EntityTable.ColumnDescriptor(ORDER_COLUMN, 67),
        new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 331)
    };

    /**
     * syslog table columns initialization data
     */
    private static final EntityTable.ColumnDescriptor syslogColumns[] = {
        new EntityTable.ColumnDescriptor(IPADDRESS_COLUMN, 80),
        new EntityTable.ColumnDescriptor(UDP_PORT_COLUMN, 50),
        new EntityTable.ColumnDescriptor(LOGS_COLUMN, 100),
        new EntityTable.ColumnDescriptor(ENABLE_COLUMN, 100)
    };
    //Log Table View of Log Data
    private EntityTable logTable = new EntityTable();
    //SysLog Table View of SysLog Host Data
    private EntityTable syslogTable = new EntityTable();
    //Dynamic Buttons for the various management modes
    private final DynamicButton b_config = new DynamicButton();
    /**
     * Restart and copy act on the selected log row and sit in jPanel2 beside the config button.
     */
    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton b_copy = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();
    /**
     * Syslog add, edit and delete buttons; add is given no entity table, while edit and delete
     * follow the syslog table's selection.
     */
    private final DynamicButton b_syslogAdd = new DynamicButton();
    private final DynamicButton b_syslogEdit = new DynamicButton();
    private final DynamicButton b_syslogDelete = new DynamicButton();
    //Log Table header component
    final JTableHeader logHeader = logTable.getTableHeader();
    //SysLog Table header component
    final JTableHeader syslogHeader = syslogTable.getTableHeader();
    // Panel which holds the Log Table
    final JPanel jPanel1 = new JPanel();
    /**
     * Layout of the view itself, set first thing in jbInit.
     */
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Holds the copy, config and restart buttons in one row under the log table.
     */
    final JPanel jPanel2 = new JPanel();
    // Panel which holds the SysLog Table buttons management
    final JPanel jPanelSyslogButtons = new JPanel();
    //Panel which holds the SysLog Table
    final JPanel jPSyslogTable = new JPanel();
    // Panel which hold the management of the Log Table 
    final GroupPanel p_logFile = new GroupPanel();
    // Panel which hold the SysLog Table
    final GroupPanel p_syslog = new GroupPanel();

    /**
     * gridLayout1 lays out jPanel2 and gridLayout2 the syslog button panel, each with a 4 pixel
     * horizontal gap set in jbInit.
     */
    final GridLayout gridLayout1 = new GridLayout();
    final GridLayout gridLayout2 = new GridLayout();
    /**
     * jbInit sets this one instance as the layout of both jPanel1 and jPSyslogTable.
     */
    final BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Viewport for logTable, placed inside the log group panel.
     */
    final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    final JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Creates a new LogListView.
     */
    public LogListView() {
        // Registers the screen type; titleFormat and treeLabelFormat are inherited fields filled
        // from localized patterns.
        super(ConfigViewTypeSpecifier.LOGLIST);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));

        //Table components column renderers, which handle how the data is
        //to be populated into the table
        logTable.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // Turns a CopyLogProgress cell into text: in progress gives host and percent done, failed
        // gives host and the formatted last copy date, completed gives host and date only when a
        // date exists, and any other state or a null cell gives an empty string.
        logTable.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {

            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {

                    CopyLogProgress progress = (CopyLogProgress) value;
                    if (progress.isInProgress()) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"),
                                progress.getHost(), progress.percentDone()));
                    } else if (progress.isFailed()) {
                        String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                        setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"),
                                progress.getHost(), str_date));
                    } else if (progress.isCompleted()) {
                        Date date = progress.getLastCopyDate();
                        if (date != null) {
                            String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                            setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"),
                                    progress.getHost(), str_date));
                        } else {
                            setText("");
                        }
                    } else {
                        setText("");
                    }
                    // Runs on every paint of a cell in any of the three states, so a progress
                    // window is reset each time such a row is drawn.
                    if (progress.isInProgress() || progress.isFailed() || progress.isCompleted()) {
                        ProcessWindow.reset();
                    }
                }

            }
        });

        // A null order is shown with the ascending label instead of a blank.
        logTable.setColumnRenderer(ORDER_COLUMN, new DefaultTableCellRenderer() {

            public void setValue(Object value) {
                if (value == null) {
                    setText(GlobalResources.getLocalString(LogOrder.ASCEND));
                } else {
                    setText(GlobalResources.getLocalString(value));
                }
            }
        });
        // Blank for null or an empty string, otherwise the value must be a Boolean shown as the
        // localized enabled or disabled text; any other type throws ClassCastException.
        syslogTable.setColumnRenderer(ENABLE_COLUMN, new DefaultTableCellRenderer() {

            public void setValue(Object value) {
                if(value == null || ("".equals(value))) {
                setText("");
            } else {
                setText(((Boolean) value).booleanValue() ? 
                        GlobalResources.getLocalString("LogListView.EnableString") :
                        GlobalResources.getLocalString("LogListView.disableString"));
            }}
            
        });

        logTable.setColumns(logColumns);
        syslogTable.setColumns(syslogColumns);

        // A failure while building the layout is only printed, so construction goes on with
        // whatever panels were assembled before the exception.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Single selection on both tables is what lets the getters below read only element 0 of
        // the selected entities.
        logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        syslogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Add a listener to the Log table which is used to disable the
        //copy button if the row is in a copy state
        logTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // On each selection change it reads the selected row's copy progress, re-arms the copy
            // dialog, TL1 commands and IP-less transfer warning, then enables copy only when no
            // copy runs; for example a row whose progress reports isInProgress leaves the button
            // disabled.
            public void valueChanged(ListSelectionEvent e) {
                int row = logTable.getSelectedRow();
                // A cleared selection gives -1, and the copy button then keeps its previous state.
                if (row >= 0) {
                    CopyLogProgress prog = (CopyLogProgress) logTable.getValueAt(row,
                            logTable.getColumnModel().getColumnIndex(GlobalResources.getLocalString(TABLE_LOG_NAME + ".CopyProgress")));

                    b_copy.setDialogToInvoke(CopyLogDialogContent.class);
                    b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());
                    // The warning text constants come from ConfigView; the CPE variant wins when
                    // at least one HSL is CPE.
                    if (model.isNotSupportIpLessFileTransfer()) {
                        if (model.isAtLeastOneHslIsCPE()) {
                            b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
                        } else {
                            b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);

                        }
                    }
                    // A row with no progress object yet counts as copyable.
                    b_copy.setEnabled(prog == null || !prog.isInProgress());
                }
            }
        });

    }

    /**
     * Delete handler's source for the target host; an empty array when nothing is selected.
     */
    public IAgentEntity[] getSelctedSysLogHostEntities() {
        return syslogTable.getSelectedEntities();
    }

    /**
     * Provides the currently selected AID.
     *
     * @return currently selected AID.
     */
    public LogAid getSelectedAID() {
        // Needs exactly one selected log row; with none, entities[0] throws
        // ArrayIndexOutOfBoundsException.
        IAgentEntity[] entities = logTable.getSelectedEntities();
        return (LogAid) ((Log) entities[0]).getAid();
    }

    /**
     * Provides the currently selected SyslogHost.
     *
     * @return currently selected SyslogHost.
     */
    public SyslogHost getSelectedSyslogHost() {
        // Same precondition as getSelectedAID: one syslog row must be selected.
        return (SyslogHost) syslogTable.getSelectedEntities()[0];
    }

    /**
     * Sets the current Model for the view.
     *
     * @param model current LogListModel for the view.
     */
    public void setModelObject(ConfigScreenModel model) {
        // The superclass stores the model first, and the inherited model field is what
        // refreshFromModel and the button code later read.
        super.setModelObject(model);
        // A null model clears both tables rather than failing on the cast.
        logTable.setEntityTableData(model == null ? null : ((LogListModel) model).getTableData());
        syslogTable.setEntityTableData(model == null ? null : ((LogListModel) model).getSyslogTableData());
        // Four rows always show, matching the four-host limit enforced by the add button in
        // refreshFromModel.
        syslogTable.setMinimumRows(4);
        // A null model counts as no syslog support.
        boolean isSupportSyslog = model == null ? false : ((LogListModel) model).getMetaLightNE().getIProductSupport().isSupported(SupportItem.SYSLOG);

        // Without syslog support the two group panels leave the view and jPanel1 takes the top
        // cell, spanning two columns, with the button panel and peer link in the row below.
        if (!isSupportSyslog) {
            remove(p_logFile);
            remove(p_syslog);
            this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
            this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                    , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
            this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));

            // Adding logTable here gives it jPanel1 as its parent in place of jScrollPane1, since
            // a Swing component has only one parent.
            jPanel1.add(logTable);
            jPanel1.add(logHeader, BorderLayout.NORTH);
        }
    }

    /**
     * Uses model with no null check, so it must only run after setModelObject has set a model.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        //Tell the Log table to update its displayed data from the model
        logTable.refresh();
        // With syslog support, the first row is selected when the table has rows and nothing is
        // selected, so edit and delete have a target at once.
        if (model.isSupported(SupportItem.SYSLOG)) {
            syslogTable.refresh();
            if (syslogTable.getEntityTableData() != null && syslogTable.getEntityTableData().getEntityCount() > 0
                    && syslogTable.getSelectedEntities().length == 0) {
                syslogTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        // Same re-arming as in the selection listener, so the copy button is ready even before the
        // user picks a row.
        b_copy.setDialogToInvoke(CopyLogDialogContent.class);
        b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());
        if (model.isNotSupportIpLessFileTransfer()) {
            if (model.isAtLeastOneHslIsCPE()) {
                b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
            } else {
                b_copy.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);

            }
        }
        // ANDs with the current state, so this line can only turn the link off, never on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if (b_viewpeer.isEnabled()) {
            // From the attached side the link navigates to the peer, otherwise to the attached
            // side; for example an attached element gives
            // "navigate:peer:com.belreNex.pcgui.model.config.LogListModel".
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.belreNex.pcgui.model.config.LogListModel");
        }
        // Resets the link text after refresh, the same text jbInit sets.
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));

        if (model.isSupported(SupportItem.SYSLOG)) {
            // The add dialog opens in ADD mode only while fewer than 4 hosts are configured; for
            // example 3 hosts arm the dialog, while 4 set the warning message key instead.
            if (((MetaLightNE) ((LogListModel) model).getMetaLightNE()).getLogSet().getIpToSyslogHost().size() < 4) {
                b_syslogAdd.setDialogToInvoke(SyslogHostDialogContent.class);
                b_syslogAdd.setArgs("ADD");
                b_syslogAdd.setTl1Commands(SyslogHostDialogContent.getTl1Command());
            } else {
                b_syslogAdd.setErrorMessage("LogListView.ErrorMsg.WarnMsgAdd");
            }

        }

    }

    //Initialize the Various GUI components
    private void jbInit() throws Exception {
        // GridBag lets the two group panels stack in rows 0 and 1, each taking spare space.
        this.setLayout(gridBagLayout1);

        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);

        jPanelSyslogButtons.setLayout(gridLayout2);

        // The log table shows inside a scroll pane, while the syslog table sits straight in
        // jPSyslogTable with its header added by hand.
        jScrollPane1.setViewportView(logTable);

        jPSyslogTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPSyslogTable.setOpaque(false);
        jPSyslogTable.setLayout(borderLayout1);

        // Panel titles and button labels all come from localized resources.
        p_logFile.setTitle(GlobalResources.getLocalString("LogListView.logFilePanelTitle"));
        p_syslog.setTitle(GlobalResources.getLocalString("LogListView.SyslogPanelTitle"));
        b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
        b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));

        b_syslogAdd.setText(GlobalResources.getLocalString("LogListView.AddSyslog"));
        b_syslogEdit.setText(GlobalResources.getLocalString("LogListView.EditSyslog"));
        b_syslogDelete.setText(GlobalResources.getLocalString("LogListView.DeleteSyslog"));

        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);

        gridLayout2.setHgap(4);
        jPanelSyslogButtons.setOpaque(false);

        //Add the log GroupPanel
        this.add(p_logFile, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        //Add the Syslog GroupPanel
        this.add(p_syslog, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
        //Set the constraints based on the GridBag format
        p_logFile.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // Under the log table, which spans columns 0 and 1, the peer link takes column 0 and the
        // button panel column 1, both aligned east.
        p_logFile.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        p_logFile.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));

//add the jpanel containing the jTable for syslog into the p_syslog
        p_syslog.add(jPSyslogTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // The 50 pixel bottom inset leaves space under the syslog buttons.
        p_syslog.add(jPanelSyslogButtons, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 50, 3), 0, 0));

        //Add the Buttons into the button Panel
        jPanel2.add(b_copy, null);
        // A default GridLayout keeps one row, so the buttons read copy, config, restart from left
        // to right.
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);

        //add the header for the Log table 
        jPanel1.add(logHeader, BorderLayout.NORTH);
        // add the header for the Syslog table
        jPSyslogTable.add(syslogHeader, BorderLayout.NORTH);
        // add the syslog table component to the Syslog table jpanel
        jPSyslogTable.add(syslogTable);
// add the buttons to the panel for SysLog
        jPanelSyslogButtons.add(b_syslogAdd, null);
        // Order in the syslog button row is add, edit, delete.
        jPanelSyslogButtons.add(b_syslogEdit, null);
        jPanelSyslogButtons.add(b_syslogDelete, null);

    }

    /**
     * Set the Version Support dependancies.
     *
     * @param ver The Version supported
     */
    public void setVersionSupport(MLSupport ver) {
        //disable buttons and menu items based on supported versions (permissions will disable as appropriate)
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());

    }

    /**
     * Asks for confirmation with the selected host's IP address in the message and title, and only
     * on consent runs the deletion inside a ProcessWindow.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        final SyslogHost selectedHost = (SyslogHost) getSelctedSysLogHostEntities()[0];
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
                .getLocalString("LogListView.WarnMsgDelete"), selectedHost.getIPAddress()),
                GlobalResources.getLocalString("LogListView.DeleteSyslog") + " "
                + ((SyslogHost) getSelctedSysLogHostEntities()[0]).getIPAddress())) {
            // The worker captures selectedHost, so the deleted host is fixed when the user
            // confirms, even if the selection changes during the run.
            final ProcessWindow pw = new ProcessWindow(model.networkElement);
            pw.start(new Runnable() {
                public void run() {
                    try {
                        ((LogListModel) model).deleteSyslogHosts(selectedHost.getIPAddress());
                    } catch (TL1ErrorException ex) {
                       // A TL1 error from the element is shown as its description and not
                       // rethrown.
                       MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription()); 
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * Removes any resources held used by the view and prepares for removal.
     */
    public void destroy() {
        // Clears both tables' data after the superclass cleanup so the tables stop referencing the
        // model's data.
        super.destroy();
        logTable.setEntityTableData(null);
        syslogTable.setEntityTableData(null);
    }

    /**
     * Initializes the dynamic buttons on the screen.
     */
    public void initButtonsActions() {

        // The peer link stays usable on read-only sessions, since it only navigates.
        b_viewpeer.setEnabledOnReadOnly(true);
        // Holds the dynamic button for the Log File Table
        b_config.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        // Binding to logTable lets the SINGLE_SELECTION criterion enable the button only while one
        // log row is selected.
        b_config.setEntityTable(logTable);
        //set the dialog to be invoked
        b_config.setDialogToInvoke(LogConfigDialogContent.class);
        // set the TL1 for the dialog
        b_config.setTl1Commands(LogConfigDialogContent.getTl1Command());

        // Restart follows the same single-row rule against the log table.
        b_restart.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_restart.setEntityTable(logTable);
        b_restart.setDialogToInvoke(LogRestartDialogContent.class);
        b_restart.setTl1Commands(LogRestartDialogContent.getTl1Command());

        // Copy is armed here and later re-armed by the selection listener and refreshFromModel.
        b_copy.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_copy.setEntityTable(logTable);
        b_copy.setDialogToInvoke(CopyLogDialogContent.class);
        b_copy.setTl1Commands(CopyLogDialogContent.getTl1Command());

        // sets the dynamic buttons for the Syslog Table which are associated with the Syslog
        b_syslogAdd.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        // Add gets its TL1 commands here, but its dialog and ADD argument are set only in
        // refreshFromModel, and only while fewer than 4 hosts exist.
        b_syslogAdd.setTl1Commands(SyslogHostDialogContent.getTl1Command());
        // Hold the dynamic buttons for the edit and delete functions on the Syslog table
        b_syslogEdit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        // Edit opens the same host dialog as add, told apart by the EDIT argument.
        b_syslogEdit.setEntityTable(syslogTable);
        //set the dialog to be invoked for the selected syslog object
        b_syslogEdit.setDialogToInvoke(SyslogHostDialogContent.class);
        b_syslogEdit.setArgs("EDIT");
        b_syslogEdit.setTl1Commands(SyslogHostDialogContent.getTl1Command());

        // Delete is enabled by a single syslog row selection but opens no dialog; its confirmation
        // lives in buttonRemove_actionPerformed.
        b_syslogDelete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_syslogDelete.setEntityTable(syslogTable);
        // The click handler is attached only when the user has permission for the
        // delete-syslog-host TL1 command; otherwise a click does nothing.
        if (b_syslogDelete.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SYSLOG, CommandModifier.HOST))) {
            b_syslogDelete.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonRemove_actionPerformed(e);

                }
            });
        }
    }
}
