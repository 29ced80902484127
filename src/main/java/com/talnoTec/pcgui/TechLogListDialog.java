/*
 * Modal dialog that lists one network element's logs in an EntityTable, with equipment, AID,
 * enabled-state and copy-progress columns, and offers Copy, Edit Config, Restart and Close
 * buttons. The constructor registers the dialog with the element, builds the layout through
 * jbInit, creates a TechLogListModel from the element's CO object and loads its table data.
 * Selection changes enable Copy and Restart from the selected log's link state and copy progress.
 * Each action button opens another dialog content, named by class, for the same element.
 * showDialog refreshes from the element before showing; dispose destroys the model, after which
 * getModel returns null.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.CopyLogProgress;
import com.talnoTec.metalight.Log;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.TechLogListModel;
import com.talnoTec.util.DebugUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * This class implements the list dialog for the logs of a network element
 */
public class TechLogListDialog extends ModalDialog {

    /**
     * Static, so it is shared by every dialog in the process: the first progress cell rendered
     * selects row 0 and clears the flag, and no later dialog gets that initial selection.
     */
    private static boolean isFirst = true;
    private TechLogListModel model;
    private static final String TABLE_NAME = "LogListTable";
    /**
     * The selection listener finds the progress column by the localized text of the key
     * COPYOP_COLUMN holds, so that key and the lookup must stay in step.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String EQPT_COLUMN = TABLE_NAME + ".EQPT";
    private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";
    /**
     * A Comparator for sorting log EQPT attribute.
     */
    public static final java.util.Comparator<Object> EQPT_COMPARATOR = new java.util.Comparator<Object>() {

        // Casts both arguments to Log. If either log or its EQPT is null, the result is 1 whatever
        // the argument order; otherwise it follows the EQPTs' own ordering.
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null || ((Log) o1).getEQPT() == null
                    || ((Log) o2).getEQPT() == null) {
                return 1;
            } else {
                return ((Log) o1).getEQPT().compareTo(((Log) o2).getEQPT());
            }
        }

        // Reports this comparator as unequal to every object.
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * A Comparator for sorting log Enabled attribute.
     */
    public static final java.util.Comparator<Object> ENABLED_COPARATOR = new java.util.Comparator<Object>() {

        // Worked cases by getEnabled: (true,false) gives 1, (false,true) gives -1, (null,true)
        // gives -1, (null,null) gives 0, and a non-null log against a null one gives 1, so
        // disabled logs sort before enabled ones.
        @Override
        public int compare(Object o1, Object o2) {
            Log log1 = (Log) o1;
            Log log2 = (Log) o2;
            if (log1 != null && log2 == null) {
                return 1;
            }
            if (log1 != null && log1.getEnabled() == null && (log2 != null && log2.getEnabled() != null)) {
                return -1;
            }
            if (log1 != null && log1.getEnabled() == null && (log2 != null && log2.getEnabled() == null)) {
                return 0;
            }
            return (log1 != null && log2 != null && !log1.getEnabled().equals(log2.getEnabled())) ? (log1.getEnabled() ? 1 : -1) : 0;
        }
    };
    /**
     * Columns in display order, each with its width; the progress column has no comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(EQPT_COLUMN, 88, EQPT_COMPARATOR),
        new EntityTable.ColumnDescriptor(AID_COLUMN, 88, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 59, ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 379)
    };
    EntityTable table = new EntityTable();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_restart = new DynamicButton();
    DynamicButton b_copy = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panel1 = new JPanel();
    DialogButton jButton1 = new DialogButton();
    /**
     * The element whose logs are shown; it is passed on to each dialog content the buttons open.
     */
    VersionNetworkElement versionNetworkElement;

    /**
     * @param newVersionNetworkElement the owner of the parameters.
     */
    public TechLogListDialog(VersionNetworkElement newVersionNetworkElement) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TechLogListDialog.Title"), newVersionNetworkElement);

        this.versionNetworkElement = newVersionNetworkElement;
        // Registers this dialog with the element as its current modal dialog.
        versionNetworkElement.setModalDialog(this);

        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // Each value is a CopyLogProgress. In progress shows the host and percent done; failed
        // shows the host and the last copy date; completed with a date shows the host and that
        // date; anything else shows empty text.
        table.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                CopyLogProgress progress = (CopyLogProgress) value;
                String sourceSDU = GlobalResources.getLocalString("LogListView.SDU");
                Log log = progress.getMetaLightNE().getLog((LogAid) progress.getAid());
                if (log.getEQPT().getPrefix() == AIDPrefix.CPE) {
                    sourceSDU = GlobalResources.getLocalString("LogListView.CPE");
                }
                if (progress.isInProgress()) {
                    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"), progress.getHost(), progress.percentDone()));
                } else {
                    if (progress.isFailed()) {
                        String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                        setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"), progress.getHost(), str_date));
                    } else {
                        if (progress.isCompleted()) {
                            Date date = progress.getLastCopyDate();
                            if (date != null) {
                                String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
                                setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"), progress.getHost(), str_date));
                            } else {
                                setText("");
                            }
                        } else {
                            setText("");
                        }
                    }
                }
                if (TechLogListDialog.isFirst) {
                    table.setColumnSelectionInterval(0, 0);
                    table.setRowSelectionInterval(0, 0);
                    isFirst = false;
                }
                // Runs each time such a cell is painted, so the shared process window is reset
                // whenever a started, failed or finished copy is drawn.
                if (progress.isInProgress() || progress.isFailed() || progress.isCompleted()) {
                    DebugUtil.println("TechLogListDialog: Stop Proceess Window", 2);
                    com.talnoTec.pcgui.ProcessWindow.reset();
                }


            }
        });

        table.setColumns(columns);

        setResizable(false);

        // A jbInit failure is only printed, and construction carries on with whatever layout was
        // built.
        try {
            this.jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the pair model's CO object to be a COMetaLightNE; the model also
        // receives this dialog.
        model = new TechLogListModel((COMetaLightNE) versionNetworkElement.getPairModel().getCO(), this);

        setLocationRelativeTo(GlobalResources.getComTopFrame());
        getRootPane().setDefaultButton(jButton1);


        table.setDefaultSortingColumn(EQPT_COLUMN);
        table.setEntityTableData(model == null ? null : model.getTableData());
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // For the selected row, SDU logs count as linked; other logs ask the model whether the HSL
        // at the AID's first index is up. Copy is enabled only when no copy is running and the
        // link is up; Restart follows the link alone. For example, a non-SDU log with index 3
        // whose HSL 3 is down disables both. Exceptions are swallowed, leaving the buttons as they
        // were.
        table.getSelectionModel().addListSelectionListener(
                new javax.swing.event.ListSelectionListener() {
                    @Override
                    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                        int row = table.getSelectedRow();
                        if (row >= 0) {
                            CopyLogProgress prog = (CopyLogProgress) table.getValueAt(row, table.getColumnModel().getColumnIndex(
                                    GlobalResources.getLocalString("LogListTable.CopyProgress")));
                            try {
                                boolean isHslUp = LogAid.isSDULog(getSelectedAID()) ? true
                                        : model.isHslUp(getSelectedAID().getIndexes()[0]);
                                b_copy.setEnabled(!prog.isInProgress() && isHslUp);
                                b_restart.setEnabled(isHslUp);
                            } catch (Exception e2) {
                            }
                        }
                    }
                });
        // All three action buttons are bound to the table with criterion 0; only Copy is also
        // marked enabled on read-only.
        b_config.setEnableCriterion(0);
        b_config.setEntityTable(table);
        b_copy.setEnableCriterion(0);
        b_copy.setEntityTable(table);
        b_copy.setEnabledOnReadOnly(true);
        b_restart.setEnableCriterion(0);
        b_restart.setEntityTable(table);
        // On SDU4xx products, an EQPT cell whose AID text matches the non-active SDU's AID gets
        // the standby label; every other cell, including a null AID, gets the active label.
        if (model.getNe().getProductSupport().isSDU4xx()) {
            table.setColumnRenderer(EQPT_COLUMN, new DefaultTableCellRenderer() {
                @Override
                public void setValue(Object value) {
                    EQPTAid eqptAid = (EQPTAid) value;
                    if (model.getNe().getNonActiveSDU() != null
                            && eqptAid != null && eqptAid.toString().equals(model.getNe().getNonActiveSDU().getAid().toString())) {
                        setText((eqptAid + " - " + GlobalResources.getLocalString("LogListView.StbySDU")));
                    } else {
                        setText((eqptAid + " - " + GlobalResources.getLocalString("LogListView.ActSDU")));
                    }
                }
            });
        }
        table.refresh();
    }

    /**
     * Takes the first selected entity, so a row must be selected; the selection listener calls it
     * only when the row is 0 or more.
     */
    public LogAid getSelectedAID() {
        IAgentEntity[] entities = table.getSelectedEntities();
        return (LogAid) ((Log) entities[0]).getAid();
    }

    public EQPTAid getEqptAid() {
        IAgentEntity[] entities = table.getSelectedEntities();
        return (EQPTAid) ((Log) entities[0]).getEQPT();
    }

    /**
     * Runs the same reload as refreshFromModel.
     */
    public void refresh() {
        refreshFromModel();
    }

    /**
     * The entities are reloaded before the table repaints, then the element's SFTP server view is
     * refreshed where the element has one.
     */
    public void refreshFromModel() {
        model.setEntities();
        table.refresh();
        if (model.getNe().getSFTPServer() != null)
            model.getNe().getSFTPServer().refresh();
    }

    /**
     * Initialize the GUI
     */
    private void jbInit() throws Exception {
        // Colours come from UIResources. A fixed 630 by 460 panel holds the scroll pane in grid
        // row 1 and the button strip in row 2, anchored top right.
        getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
        setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
        panel1.setLayout(gridBagLayout1);
        b_config.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_config.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_restart.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_restart.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_copy.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_copy.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        panel1.setMinimumSize(new Dimension(630, 460));
        panel1.setOpaque(false);
        panel1.setPreferredSize(new Dimension(630, 460));
        getContentPane().add(panel1);
        jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
        // Close goes through hideDialog, which calls dispose and so destroys the model.
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                hideDialog();
            }
        });
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);
        b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
        b_config.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Each action button opens dialog content by its fully qualified class name, with
                // this dialog and the same element.
                doInvokeDialog(new String[]{"com.talnoTec.pcgui.view.dialog.LogConfigDialogContent"},
                        TechLogListDialog.this, versionNetworkElement);
            }
        });
        b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
        b_restart.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doInvokeDialog(new String[]{"com.talnoTec.pcgui.view.dialog.LogRestartDialogContent"},
                        TechLogListDialog.this, versionNetworkElement);
            }
        });

        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_copy.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doInvokeDialog(new String[]{"com.talnoTec.pcgui.view.dialog.CopyLogDialogContent"},
                        TechLogListDialog.this, versionNetworkElement);
            }
        });
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        panel1.add(jScrollPane1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 7, 0, 7), 0, 0));
        panel1.add(jPanel2, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel2.add(b_copy, null);
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);
        jPanel2.add(jButton1, null);
        jScrollPane1.setViewportView(table);
        jPanel1.add(header, BorderLayout.NORTH);

    }

    // show the dialogs
    public void showDialog() {
        // Deferred to the event thread, where the model refreshes from the element before the
        // window appears; the model must still exist, so this has to come before dispose.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                getModel().doRefreshFromNE();
                setVisible(true);
            }
        });
    }

    @Override
    public void dispose() {

        if (model != null) {
            model.destroy();
        }
        model = null;
        setVisible(false);
    }

    /**
     * Closing always runs the same path as dispose, model destruction included.
     */
    public void hideDialog() {
        dispose();
    }

    public TechLogListModel getModel() {
        return model;
    }
}
