/*
 * Modal dialog listing the remote MEPs of one MEP in a table backed by a CFMRemoteListModel. The
 * constructor lays out the components, titles the dialog with the MEP id, installs the column set
 * and cell renderers, and loads the model's table data. refresh swaps in data from another model,
 * and getSelectedEntities exposes the single selected row. Both the Close button and the
 * window-close event call the parent CFMMepView's destroyAdvance; other parent types get no
 * notification.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.SysUpTimeTableCellRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 ****************************************************************
 * RMEP configuration panel content.
 *
 * <p>
 ****************************************************************
 */
public class CFMMepExtendRemoteDialogContent extends JDialog {
    /** Table's name */
    private static final String TABLE_NAME = "MEPRemoteTable";
    /**
     * Used for the dialog size in jbInit; the inner panel's preferred width is WIDTH minus 20.
     */
    private static final int HEIGHT = 295;
    private static final int WIDTH = 420;

        /**
         * Column keys are the table name plus a suffix, for example "MEPRemoteTable.Aid", and name
         * the columns passed to EntityTable.
         */
        private static final String CFM_RMEP_AID_COLUMN =
            TABLE_NAME + ".Aid";
        private static final String CFM_RMEP_ID_COLUMN =
            TABLE_NAME + ".RemoteId";
        private static final String CFM_RMEP_FLT_TO_TIME_COLUMN =
            TABLE_NAME + ".RemoteFltToKTime";
        private static final String CFM_RMEP_RRDI_COLUMN =
            TABLE_NAME + ".RemoteRDI";
        private static final String CFM_RMEP_PORT_STATUS_COLUMN =
            TABLE_NAME + ".RemotePortStateTLV";
        private static final String CFM_RMEP_IF_STATUS_COLUMN =
            TABLE_NAME + ".RemoteIFStateTlv";
        private static final String CFM_RMEP_CHSID_TYPE_COLUMN =
            TABLE_NAME + ".RemoteCHSType";
        private static final String CFM_RMEP_CHSID_COLUMN =
            TABLE_NAME + ".RemoteCHSID";
        private static final String CFM_RMEP_MAN_ADDR_COLUMN =
            TABLE_NAME + ".RemoteManAdd";
        private static final String CFM_RMEP_MAN_ADDR_TYPE_COLUMN =
            TABLE_NAME + ".RemoteManAddType";

    private final EntityTable tableMepsRemote = new EntityTable();
    private final JPanel panelAll = new JPanel();
    private final JPanel panelButtons = new JPanel();
    private final DynamicButton buttonClose = new DynamicButton();
    private final FlowLayout flowLayout1 = new FlowLayout();
    private final JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Columns in display order, each key paired with a number passed to EntityTable; renderers are
     * attached to these keys below.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
            new EntityTable.ColumnDescriptor(CFM_RMEP_ID_COLUMN, 48),
            new EntityTable.ColumnDescriptor(CFM_RMEP_CHSID_TYPE_COLUMN, 92),
            new EntityTable.ColumnDescriptor(CFM_RMEP_MAN_ADDR_TYPE_COLUMN, 138),
            new EntityTable.ColumnDescriptor(CFM_RMEP_FLT_TO_TIME_COLUMN, 120)
    };
    private CFMRemoteListModel remoteListModel;
    private ConfigView parentView;
    private String neKey;

    /**
     * Constructor.
     *
     * @param configView
     *      parent view
     * @param remoteModel
     *      remote MEP list model
     * @param key
     *      NE key
     */
    public CFMMepExtendRemoteDialogContent(ConfigView configView,
        CFMRemoteListModel remoteModel, String key) {
        // The dialog is modal and owned by the application's top frame.
        super(GlobalResources.getComTopFrame(), true);

        try {
            jbInit();
            // Without a model the title is left unset; otherwise the MEP id fills the localized
            // title format.
            if (remoteModel != null) {
                setTitle(MessageFormat.format(
                    GlobalResources.getLocalString("MEPRemoteTableAdvance.TitleFormat"),
                        remoteModel.getCfmMEP().getMEPId()));
            }
            // These fields are assigned only after jbInit succeeds, so if it throws, parentView
            // stays null and both close handlers do nothing.
            remoteListModel = remoteModel;
            parentView = configView;
            neKey = key;
            tableMepsRemote.setColumns(columns);
            // A null model gives the table null data.
            tableMepsRemote.setEntityTableData(remoteModel == null ? null :
                remoteModel.getTableData());
            tableMepsRemote.setColumnRenderer(CFM_RMEP_ID_COLUMN,
                new MepNameRenderer());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // These renderers are set outside the try block, so they are installed even when jbInit
        // fails.
        tableMepsRemote.setColumnRenderer(CFM_RMEP_CHSID_TYPE_COLUMN,
            new ChsiTypeRenderer());
        tableMepsRemote.setColumnRenderer(CFM_RMEP_FLT_TO_TIME_COLUMN,
            new SysUpTimeTableCellRenderer());

        // Selection works on whole rows, one at a time, which getSelectedEntities depends on.
        tableMepsRemote.setCellSelectionEnabled(false);
        tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tableMepsRemote.getTableHeader().setResizingAllowed(true);
        tableMepsRemote.setSelectionBackground(UIResources.getColorResource(
            "ObjectArea.EntityTable.Selection.BG"));
    }

    /** refresh a new table */
    public void refresh(String neKey, ConfigScreenModel model) {

        CFMRemoteListModel thisModel = (CFMRemoteListModel)model;

        // The selection is cleared before the data is replaced, so no stale selection carries over
        // to the new rows.
        tableMepsRemote.clearSelection();
        tableMepsRemote.setEntityTableData(model == null ? null :
            ((CFMRemoteListModel)model).getTableData());
        // The table's own refresh runs after the new data is set so it shows that data.
        tableMepsRemote.refresh();
    }

    /** get selected entities */
    public  IAgentEntity[] getSelectedEntities(){

        // Returns whatever EntityTable reports for the current single-row selection.
        return tableMepsRemote.getSelectedEntities();
    }

    /** Builds the dialog's components. */
    private void jbInit() throws Exception {

        setSize(new Dimension(WIDTH, HEIGHT));

        getContentPane().setBackground(
            UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(
            BorderFactory.createLineBorder(UIResources.getColorResource(
                "Dialog.Border.COLOR"), 1));

        panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        // Closing the window goes through the same parent notification as the Close button.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    windowClose_actionPerformed(e);
                }
            });

        panelAll.setLayout(new GridBagLayout());
        tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        buttonClose.setPreferredSize(new Dimension(90, 20));
        buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
        buttonClose.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonClose_actionPerformed(e);
                }
            });

        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);

        scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setAutoscrolls(true);

        scrollPane1.setOpaque(false);

        tableMepsRemote.getTableHeader().setBackground(
            UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        tableMepsRemote.setAutoscrolls(false);
        // Auto-resize is off, so columns keep their set sizes and the scroll pane scrolls
        // horizontally when they are wider than the view.
        tableMepsRemote.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMepsRemote.setBackground(Color.white);
        panelButtons.add(buttonClose, null);
        // The scroll pane takes all extra space because it has weights of 1.0. The button row uses
        // gridy 2 with no vertical weight, so it keeps its height at the bottom.
        panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
                    5, 5, 0, 5), 0, 0));
        panelAll.add(panelButtons,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 5, 5), 0, 0));
        panelAll.setPreferredSize(new Dimension(WIDTH - 20, 100));
        getContentPane().add(panelAll, BorderLayout.CENTER);
        // The table goes into the scroll pane's viewport only after both are configured.
        scrollPane1.getViewport().add(tableMepsRemote, null);
        // Placement uses the size set at the start of jbInit, centering the dialog over the top
        // frame.
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    /** Button Close pressed */
    public void buttonClose_actionPerformed(ActionEvent e) {
        // The button does not hide or dispose the dialog itself; closing relies on the parent's
        // destroyAdvance.
        if (parentView instanceof CFMMepView)
            ((CFMMepView)parentView).destroyAdvance();
    }
    /** TL1 command */
    public String[] getTl1OperationConmmands() {
        // This dialog only displays data, so it reports no TL1 commands.
        return null;
    }

    /** Occurs when the dialog performs window close */
    public void windowClose_actionPerformed(WindowEvent e) {
        // Same handling as the Close button; JDialog's default close operation also hides the
        // window.
        if (parentView instanceof CFMMepView)
            ((CFMMepView)parentView).destroyAdvance();
    }
}
