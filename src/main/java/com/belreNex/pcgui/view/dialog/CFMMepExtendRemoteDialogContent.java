/*
 * A modal dialog, owned by the application's top frame, shows the remote MEPs of one MEP in a
 * table with four detail columns and a single Close button. The constructor builds the layout in
 * jbInit, titles the dialog with the MEP's ID and binds the table to the CFMRemoteListModel's
 * table data. refresh later swaps in table data from another model. The Close button and the
 * window close box both call the parent view's destroyAdvance, but only when that parent is a
 * CFMMepView.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.SysUpTimeTableCellRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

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

public class CFMMepExtendRemoteDialogContent extends JDialog {


    /**
     * Prefix of every column key; each key has the form "MEPRemoteTable.<field>", for instance
     * "MEPRemoteTable.Aid".
     */
    private static final String TABLE_NAME = "MEPRemoteTable";

    /**
     * Initial dialog size in pixels, applied in jbInit before the dialog is placed relative to the
     * top frame.
     */
    private static final int HEIGHT = 295;
    private static final int WIDTH = 420;

    private static final String CFM_RMEP_AID_COLUMN = TABLE_NAME + '.' + "Aid";
    private static final String CFM_RMEP_ID_COLUMN = TABLE_NAME + '.' + "RemoteMepAIDStr";
    private static final String CFM_RMEP_FLT_TO_TIME_COLUMN = TABLE_NAME + '.' + "RemoteFltToKTime";
    private static final String CFM_RMEP_RRDI_COLUMN = TABLE_NAME + '.' + "RemoteRDI";
    private static final String CFM_RMEP_PORT_STATUS_COLUMN = TABLE_NAME + '.' + "RemotePortStateTLV";
    private static final String CFM_RMEP_IF_STATUS_COLUMN = TABLE_NAME + '.' + "RemoteIFStateTlv";
    private static final String CFM_RMEP_CHSID_TYPE_COLUMN = TABLE_NAME + '.' + "RemoteCHSType";
    private static final String CFM_RMEP_CHSID_COLUMN = TABLE_NAME + '.' + "RemoteCHSID";
    private static final String CFM_RMEP_MAN_ADDR_COLUMN = TABLE_NAME + '.' + "RemoteManAdd";
    private static final String CFM_RMEP_MAN_ADDR_TYPE_COLUMN = TABLE_NAME + '.' + "RemoteManAddType";

    private final EntityTable tableMepsRemote = new EntityTable();
    private final JPanel panelAll = new JPanel();
    private final JPanel panelButtons = new JPanel(); // All buttons are placed on this panel
    private final DynamicButton buttonClose = new DynamicButton();
    private final FlowLayout flowLayout1 = new FlowLayout();
    private final JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Columns shown, in display order: CFM_RMEP_ID_COLUMN, CFM_RMEP_CHSID_TYPE_COLUMN,
     * CFM_RMEP_MAN_ADDR_TYPE_COLUMN and CFM_RMEP_FLT_TO_TIME_COLUMN; the renderers set in the
     * constructor are looked up by these same keys.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(CFM_RMEP_ID_COLUMN, 48),
            new EntityTable.ColumnDescriptor(CFM_RMEP_CHSID_TYPE_COLUMN, 92),
            new EntityTable.ColumnDescriptor(CFM_RMEP_MAN_ADDR_TYPE_COLUMN, 138),
            new EntityTable.ColumnDescriptor(CFM_RMEP_FLT_TO_TIME_COLUMN, 120),
    };

    private CFMRemoteListModel remoteListModel;
    /**
     * Target of both close paths; if it is not a CFMMepView, closing calls nothing on it.
     */
    private ConfigView parentView;
    private String neKey;

    //Construct the dialog
    public CFMMepExtendRemoteDialogContent(ConfigView configView, CFMRemoteListModel remoteModel, String key) {
        // Passing true makes the dialog modal, with the top frame as its owner.
        super(GlobalResources.getComTopFrame(), true);
        try {
            jbInit();

            if (remoteModel != null) {
                // With a null model the title stays unset and the table is given null data, so the
                // dialog can still be built.
                setTitle(MessageFormat.format(GlobalResources.getLocalString("MEPRemoteTableAdvance.TitleFormat"), remoteModel.getCfmMEP().getMEPId()));
            }
            this.remoteListModel = remoteModel;
            this.parentView = configView;
            this.neKey = key;

            tableMepsRemote.setColumns(columns);
            tableMepsRemote.setEntityTableData(remoteModel == null ? null : remoteModel.getTableData()); // set refreshable data
            // This renderer is installed inside the try, so it is skipped if jbInit throws, while
            // the renderers below are installed regardless.
            tableMepsRemote.setColumnRenderer(CFM_RMEP_ID_COLUMN, new MepNameRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tableMepsRemote.setColumnRenderer(CFM_RMEP_CHSID_TYPE_COLUMN, new ChsiTypeRenderer());
        tableMepsRemote.setColumnRenderer(CFM_RMEP_FLT_TO_TIME_COLUMN, new SysUpTimeTableCellRenderer());
        // With cell selection off and single selection mode on, a click selects one whole row.
        tableMepsRemote.setCellSelectionEnabled(false);
        tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableMepsRemote.getTableHeader().setResizingAllowed(true);
        tableMepsRemote.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    }

    public void refresh(String neKey, ConfigScreenModel model) {
        CFMRemoteListModel thisModel = (CFMRemoteListModel) model;

        // The selection is cleared before the data is replaced, so no selected row index refers to
        // the old rows; a null model passes null data to the table, and the neKey argument is not
        // stored.
        tableMepsRemote.clearSelection();
        tableMepsRemote.setEntityTableData(model == null ? null : ((CFMRemoteListModel) model).getTableData());
        tableMepsRemote.refresh();
    }

    public IAgentEntity[] getSelectedEntities() {
        return tableMepsRemote.getSelectedEntities();
    }

    // Component initialization
    private void jbInit() throws Exception {
        // The size is set first so that setLocationRelativeTo, the last step, places the dialog
        // using its final size.
        setSize(new Dimension(WIDTH, HEIGHT));
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Closing through the window frame runs the same handler as the Close button; the JDialog
        // default close operation still hides the dialog afterwards.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                windowClose_actionPerformed(e);
            }
        });
        panelAll.setLayout(new GridBagLayout());
        tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        buttonClose.setPreferredSize(new Dimension(90, 20));
        buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
        buttonClose.addActionListener(new ActionListener() {

            @Override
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
        tableMepsRemote.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        tableMepsRemote.setAutoscrolls(false);
        // With auto-resize off, columns keep their set widths, and the scroll pane scrolls
        // horizontally when they exceed the viewport.
        tableMepsRemote.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMepsRemote.setBackground(Color.white);
        panelButtons.add(buttonClose, null);
        // The scroll pane in row 0 takes all spare space in both directions, and the button panel
        // in row 2 stretches only horizontally; row 1 is empty and so has no height in
        // GridBagLayout.
        panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        panelAll.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
        panelAll.setPreferredSize(new Dimension(400, 100));
        getContentPane().add(panelAll, BorderLayout.CENTER);
        scrollPane1.getViewport().add(tableMepsRemote);
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    public void buttonClose_actionPerformed(ActionEvent e) {
        // Nothing happens when the parent is not a CFMMepView, and the dialog itself is not hidden
        // or disposed here.
        if (parentView instanceof CFMMepView) {
            ((CFMMepView) parentView).destroyAdvance();
        }
    }

    public String[] getTl1OperationConmmands() {
        // Callers get null rather than an empty array.
        return null;  // not TL1 command.
    }

    public void windowClose_actionPerformed(WindowEvent e) {
        if (parentView instanceof CFMMepView) {
            ((CFMMepView) parentView).destroyAdvance();
        }
    }
}
