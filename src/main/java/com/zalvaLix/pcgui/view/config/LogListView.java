/*
 * Shows the logs of one network element as a single-selection table with columns for aid, state,
 * level, order and copy progress, plus copy, config and restart buttons and a link to the same
 * list on the peer element. The constructor registers cell renderers by column key, lays the panel
 * out in jbInit, and wires the copy button to row selection. setModelObject loads the LogListModel
 * table data, refreshFromModel repaints it and re-derives which buttons are enabled, and destroy
 * clears the data. Each action button does its work through an action command string naming a
 * dialog class or a navigation target.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CopyLogProgress;
import com.zalvaLix.metalight.Log;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.LogOrder;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.LogListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.CopyLogDialogContent;
import com.zalvaLix.pcgui.view.dialog.LogConfigDialogContent;
import com.zalvaLix.pcgui.view.dialog.LogRestartDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Display the log list.
 */
public class LogListView extends ConfigView
{

    /**
     * Prefix for every column key; the same key is later localized to find a column by its header.
     */
    private static final String TABLE_NAME = "LogListTable";

    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String LEVEL_COLUMN = TABLE_NAME + ".LogLevel";
    private static final String ORDER_COLUMN = TABLE_NAME + ".Order";
    private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";

    /**
     * Column keys with their widths in display order, so the copy progress column (331) gets most
     * of the room and the other four share 269.
     */
    private static final EntityTable.ColumnDescriptor[] columns
            = { new EntityTable.ColumnDescriptor(AID_COLUMN, 67),
                    new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
                    new EntityTable.ColumnDescriptor(LEVEL_COLUMN, 81),
                    new EntityTable.ColumnDescriptor(ORDER_COLUMN, 67),
                    new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 331) };

    private EntityTable table = new EntityTable();

    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_restart = new DynamicButton();
    private final DynamicButton b_copy = new DynamicButton();
    private final LinkButton b_viewpeer = new LinkButton();

    /**
     * Builds the view.
     */
    public LogListView()
    {
        super(ConfigViewTypeSpecifier.LOGLIST);

        titleFormat
                = new MessageFormat(GlobalResources.
                        getLocalString("LogListView.TitleFormat"));
        treeLabelFormat
                = new MessageFormat(GlobalResources.
                        getLocalString("LogListView.TreeLabelFormat"));

        table.setColumnRenderer(STATE_COLUMN,
                EntityTable.primaryStateRenderer);

        // Shows a copy in progress as host and percent done, a failed copy as host and failure
        // date, and a completed copy as host and date. It shows a blank cell when a completed copy
        // has no date or when the copy is in none of these states.
        table.setColumnRenderer(COPYOP_COLUMN,
                new DefaultTableCellRenderer()
                {
                    @Override
                    public void setValue(Object value)
                    {
                        String str_date;
                        CopyLogProgress progress = (CopyLogProgress)value;

                        if (progress.isInProgress()) {
                            setText(MessageFormat.
                                    format(GlobalResources.
                                            getLocalString(
                                                    "LogListView.CopyProgressFormat"),
                                            progress.getHost(),
                                            progress.percentDone()));
                        } else if (progress.isFailed()) {
                            str_date = GlobalResources.
                                    fullFormatDate(progress.getLastCopyDate());
                            setText(MessageFormat.
                                    format(GlobalResources.
                                            getLocalString(
                                                    "LogListView.CopyFailedFormat"),
                                            progress.getHost(), str_date));
                        } else if (progress.isCompleted()) {
                            Date date = progress.getLastCopyDate();
                            if (date != null) {
                                str_date = GlobalResources.
                                        fullFormatDate(
                                                progress.getLastCopyDate());
                                setText(MessageFormat.
                                        format(GlobalResources.
                                                getLocalString(
                                                        "LogListView.CopyCompletedFormat"),
                                                progress.getHost(), str_date));
                            } else {
                                setText("");
                            }
                        } else {
                            setText("");
                        }

                        // Runs on every paint of a cell whose copy is in progress, failed or
                        // completed, so ProcessWindow.reset is called repeatedly while the table
                        // redraws.
                        if (progress.isInProgress()
                                || progress.isFailed()
                                || progress.isCompleted()) {
                            ProcessWindow.reset();
                        }
                    }
                });

        table.setColumnRenderer(ORDER_COLUMN,
                new DefaultTableCellRenderer()
                {
                    @Override
                    public void setValue(Object value)
                    {
                        // A log without an order is displayed with the ascending label.
                        if (value == null) {
                            setText(GlobalResources.
                                    getLocalString(LogOrder.ASCEND));
                        } else {
                            setText(GlobalResources.getLocalString(value));
                        }
                    }
                });

        table.setColumns(columns);

        // Initialize the component.

        try {

            // A layout failure is only printed; the view is still constructed, possibly without
            // its components.
            jbInit();

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Single selection lets getSelectedAID read the first selected entity as the one chosen
        // row.
        table.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);

        table.getSelectionModel()
                .addListSelectionListener(
                        new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        int row = table.getSelectedRow();
                        // A row of -1 means no selection; the listener then leaves the copy button
                        // as it was, and refreshFromModel handles that case.
                        if (row >= 0) {

                            // The copy progress column is looked up by its localized header text,
                            // so the lookup follows the column even if it is moved.
                            CopyLogProgress prog
                            = (CopyLogProgress) table.getValueAt(row,  
                                    table.getColumnModel().
                                    getColumnIndex(GlobalResources.
                                            getLocalString(COPYOP_COLUMN)));

                            // Remote access needs IP-less file transfer support to copy logs
                            boolean isFileTransfer = true;
                            if (model.isRemoteAccess() &&
                                    (!model.getMetaLightNE().
                                            isSupported(SupportItem.IP_LESS_FILE_TRANSFER))) {
                                isFileTransfer = false;
                            }
                            // For example, a remote session to an element lacking IP-less file
                            // transfer keeps copy disabled even when no copy is running; locally,
                            // copy is enabled unless the selected log's copy is in progress.
                            b_copy.setEnabled((prog == null || !prog.isInProgress()) && isFileTransfer);
                        }
                    }
                });

        // All three action buttons track this table with the same criterion value; copy and the
        // peer link also stay usable when the view is read-only.
        b_config.setEnableCriterion(0);
       b_config.setEntityTable(table);

       b_copy.setEnableCriterion(0);
       b_copy.setEntityTable(table);
       b_copy.setEnabledOnReadOnly(true);

        b_restart.setEnableCriterion(0);
        b_restart.setEntityTable(table);

        b_viewpeer.setEnabledOnReadOnly(true);

    }

    /**
     * Expects a selected row whose entity is a Log with a LogAid, as the dialogs opened from this
     * view presumably rely on.
     */
    public LogAid getSelectedAID()
    {
        IAgentEntity[] entities = table.getSelectedEntities();
        return (LogAid)((Log)entities[0]).getAid();
    }

    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // A null model clears the table; any other model must be a LogListModel.
        table.setEntityTableData((model == null) ? null : 
            ((LogListModel)model).getTableData());
    }

    public void refreshFromModel()
    {
        super.refreshFromModel();
        // The table is refreshed first so the copy progress read below reflects the new data.
        table.refresh();
        // Remote access needs IP-less file transfer support to copy logs
        boolean isFileTransfer = true;
        if (model.isRemoteAccess() &&
                (!model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER))) {
            isFileTransfer = false;
        }
		// Refresh enables copy only for a selected log whose copy is not in progress, and only
		// when the remote-access rule allows it.
		int row = table.getSelectedRow();
		// Unlike the selection listener, this path also disables copy when no row is selected. For
		// example, with row 2 selected and its copy at 40% done, canCopy ends false.
		boolean canCopy = isFileTransfer && row >= 0;
		if (canCopy) {
			CopyLogProgress prog = (CopyLogProgress) table.getValueAt(row,
					table.getColumnModel().getColumnIndex(GlobalResources.
							getLocalString(COPYOP_COLUMN)));
			canCopy = prog == null || !prog.isInProgress();
		}
		b_copy.setEnabled(canCopy);

        // Because this ANDs with the link's current state, refreshFromModel can only turn the link
        // off, never back on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled()
                && model.isPeerAdminable());
        if (b_viewpeer.isEnabled()) {
            // Targets the peer when this element is attached and the attached element otherwise,
            // ending with the LogListModel class name, e.g. "navigate:peer:" followed by that
            // name.
            b_viewpeer.setActionCommand("navigate:"
                    + (model.getMetaLightNE().isAttached()
                            ? "peer" : "attached")
                    + ":" + LogListModel.class.getName());
        }
        // The link text is reapplied after the enable check on each refresh.
        b_viewpeer.setText(GlobalResources.
                getLocalString("LogListView.ViewInPeer"));
    }

    /**
     * Places the bordered table across both grid columns of the first row, with the peer link at
     * the left and the action buttons at the right of the second row. The second row has vertical
     * weight 1.0, so extra height goes there and keeps the table at the top.
     */
    private void jbInit()
    throws Exception
    {
        JTableHeader header = table.getTableHeader();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        BorderLayout borderLayout1 = new BorderLayout();

        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(
                BorderFactory.createLineBorder(
                        UIResources.getColorResource(
                                "ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);

        b_config.setText(GlobalResources.
                getLocalString("LogListView.EditConfig"));
        // Action commands take the form "invokedialog:" plus the dialog content class name.
        b_config.setActionCommand(
                "invokedialog:" + LogConfigDialogContent.class.getName());
        b_restart.setText(GlobalResources.
                getLocalString("LogListView.Restart"));
        b_restart.setActionCommand(
                "invokedialog:" + LogRestartDialogContent.class.getName());
        b_copy.setActionCommand("invokedialog:"
                + CopyLogDialogContent.class.getName());
        b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
        b_viewpeer.setText(GlobalResources.
                getLocalString("LogListView.ViewInPeer"));
        // Spaces the copy, config and restart buttons 4 pixels apart in their one-row grid.
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 3), 0, 0));
        this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 3), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        jPanel2.add(b_copy, null);
        jPanel2.add(b_config, null);
        jPanel2.add(b_restart, null);
        // The header is added separately to the north because the table is not wrapped in a scroll
        // pane that would supply it.
        jPanel1.add(table);
        jPanel1.add(header, BorderLayout.NORTH);
    }

    public void setVersionSupport(MLSupport ver)
    {
         // ver must be non-null; only the peer link depends on version support.
         b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }
    
    /**
     * Destroys the view.
     */
    public void destroy()
    {
        super.destroy();
        // The table data is dropped after the base view is destroyed.
        table.setEntityTableData(null);
    }
}
