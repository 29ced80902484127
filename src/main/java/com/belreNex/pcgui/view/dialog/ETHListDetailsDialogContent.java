/*
 * Dialog listing Ethernet ports in a sortable table, with auto-refresh and an HTML export. Each
 * column has a renderer that turns a port attribute into localized text and shows empty text for
 * null. setModelObject wires a check box to a Swing timer that calls model.performRefresh every
 * REFRESH_INTERVAL milliseconds while the box is selected. getActions supplies Save, Refresh and
 * Close. Save is built once, writes the table as HTML and remembers the chosen file path for the
 * next save. dispose stops the timer and clears the table data.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ETHListDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.Persistency;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ETHListDetailsDialogContent extends DialogContent {

    // ports with a LAG sort before ports without one
    private static final Comparator<Object> LAG_COMPARATOR = new Comparator<Object>() {

        // When both ports have a LAG, the order follows the LAG values' own compareTo.
        public int compare(Object obj1, Object obj2) {
            if (((EthernetPort) obj1).getLAG() == null && ((EthernetPort) obj2).getLAG() == null) {
                return 0;
            }
            else {
                if (((EthernetPort) obj1).getLAG() != null && ((EthernetPort) obj2).getLAG() == null) {
                    return -1;
                }
                else {
                    if (((EthernetPort) obj1).getLAG() == null && ((EthernetPort) obj2).getLAG() != null) {
                        return 1;
                    }
                    else {
                        return ((EthernetPort) obj1).getLAG().compareTo(((EthernetPort) obj2).getLAG());
                    }
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    private static final String TABLE_NAME = "ETHListDetailsTable";
    private static final String HTML_TYPE = ".html";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String LAG_COLUMN = TABLE_NAME + ".LAG";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String INGRESS_FRAMES_COLUMN = TABLE_NAME + ".IngressFrames";
    private static final String INGRESS_RATE_COLUMN = TABLE_NAME + ".IngressRate";
    private static final String FLOW_CONTROL_COLUMN = TABLE_NAME + ".FlowControl";
    private static final String LOOPBACK_COLUMN = TABLE_NAME + ".LoopbackStatus";

    /**
     * Installed on the table by setVersionSupport. The AID and LAG columns sort with the given
     * comparators, and the number after each key is the column width.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 31, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(LAG_COLUMN, 31, LAG_COMPARATOR),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, 45),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 80),
        new EntityTable.ColumnDescriptor(INGRESS_FRAMES_COLUMN, 150),
        new EntityTable.ColumnDescriptor(INGRESS_RATE_COLUMN, 140),
        new EntityTable.ColumnDescriptor(FLOW_CONTROL_COLUMN, 75),
        new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 85)
     };

    /**
     * Each port row is fed through EntityTable.setEntityTableData in getFromModel.
     */
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    /**
     * 15000 milliseconds, that is 15 seconds between automatic refreshes.
     */
    public static final int REFRESH_INTERVAL = 15000;
    /**
     * Created in setModelObject, so it is null until a model is set; dispose checks for that.
     */
    private Timer timer;
    private VersionNetworkElement networkElement;
    /**
     * Built on the first call to getActions and reused on every later call.
     */
    private Action saveAction;

    public ETHListDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        try {
            // An exception from jbInit is printed, and the renderers and listener below are still
            // installed.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                EthernetPortStatus status = (EthernetPortStatus) value;
                if (status != null)
                    setText(GlobalResources.getLocalString(status));
                else
                    setText("");
            }

        });
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(INGRESS_FRAMES_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                EthInLimitType inLimitType = (EthInLimitType) value;
                if (inLimitType != null)
                    setText(inLimitType.toString());
                else
                    setText("");
            }

        });
        table.setColumnRenderer(INGRESS_RATE_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                Integer inLimitSize = (Integer) value;
                // A rate of 0 shows the Unlimited text; any other value, for example 512, is
                // formatted into the FormatKbps text.
                if (inLimitSize != null)
                    if (inLimitSize.intValue() == 0)
                        setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                    else
                        setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), inLimitSize));
                else
                    setText("");
            }

        });
        table.setColumnRenderer(FLOW_CONTROL_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                BoolYN flowControl = (BoolYN) value;
                if (flowControl != null)
                    setText(flowControl == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources
                            .getLocalString("SystemConfigDialogContent.Off"));
                else
                    setText("");
            }

        });
        table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                LpbkStatus loopbackStatus = (LpbkStatus) value;
                if (loopbackStatus != null)
                    setText(GlobalResources.getLocalString(loopbackStatus));
                else
                    setText("");
            }

        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                // Deferred so the Save action is checked after the selection change has been
                // handled; with remote access over TL1 it is disabled. getActions returns the
                // same Save action on each call.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        if((model!=null) && (model.getMetaLightNE() !=null)){
                            if (model.isRemoteAccessSupportAllTl1()) {
                                getActions()[0].setEnabled(false);
                            }
                            
                        }                       
                    }

                });
            }

        });
    }

    private void jbInit() throws Exception {
        // The table's scroll pane fills the width in row 0 and the refresh check box sits in row
        // 2.
        setLayout(gridBagLayout1);
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));      
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(777, 278));
        table.setBackground(Color.white);
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                0), 0, 0));
        this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0,
                0, 0), 0, 0));
    }
    
    public void getFromModel() {
        ETHListDetailsDialogModel listModel = (ETHListDetailsDialogModel) this.model;
        // Replaces the whole table content with the model's current data.
        table.setEntityTableData(listModel.getEntityTableData());
    }

    public Class<? extends DialogModel> getModelClass() {
        return ETHListDetailsDialogModel.class;
    }

    public boolean performEdit() {
        return ((ETHListDetailsDialogModel) model).performEdit();
    }

    public void performRefresh() {
        model.performRefresh();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // The listener must exist before setSelected so that selecting the box can start the
        // timer. createTimer runs first because the listener reads the timer field.
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);
    }

    private void createTimer() {
        // Swing timers fire on the event dispatch thread; each tick only asks the model to
        // refresh.
        timer = new Timer(REFRESH_INTERVAL, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                model.performRefresh();
            }
        });
    }

    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                // Any state other than SELECTED stops the timer, so clearing the box ends
                // auto-refresh until it is selected again.
                if (evt.getStateChange() == ItemEvent.SELECTED)
                    timer.start();
                else
                    timer.stop();
            }

        });
    }

    public void dispose() {
        if (timer != null) {
            timer.stop();
        }
        // Clearing the table data lets it drop its references to the port rows.
        table.setEntityTableData(null);
    }

    public MetaLightNE getMetaLightNE() {
        // Returns null when no network element is set; otherwise it returns the CO of its pair
        // model, cast to MetaLightNE.
        return networkElement != null ? (MetaLightNE) networkElement.getPairModel().getCO() : null;
    }

    public void setVersionSupport(MLSupport ver) {
        table.setColumns(columns);  
    }
    
    public Action[] getActions() {
        // The array order is fixed: Save at index 0, Refresh at 1 and Close at 2. The selection
        // listener disables index 0.
        Action[] actions = new Action[3];
        int i = 0;
        if (saveAction == null) {
        saveAction = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {

            public void actionPerformed(ActionEvent evt) {
                File file = null;
                String lastFileName = Persistency.getProperty("ethportsreport.filename");
                File lastFile;
                // The chooser starts at the last saved path, or at the working directory the first
                // time.
                if (lastFileName == null) {
                    lastFile = new File(".");
                }
                else {
                    lastFile = new File(lastFileName);
                }
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
                browseDialog.setCurrentDirectory(lastFile);
                int returnVal = browseDialog.showSaveDialog(ETHListDetailsDialogContent.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();
                    String endFile = file.getName();
                    // A name without the extension gets ".html" added in the same directory, so
                    // "ports" becomes "ports.html".
                    if (!endFile.endsWith(HTML_TYPE)) {
                        file = new File(file.getParentFile(), endFile + HTML_TYPE);
                    }
                    // The path is remembered before the file is written, so it is kept even when
                    // writing then fails.
                    Persistency.setProperty("ethportsreport.filename", file.toString());
                    Persistency.save();
                    BufferedWriter writer = null;
                    try {
                        writer = new BufferedWriter(new FileWriter(file));
                        // The dialog title is passed to the table together with the writer.
                        table.writerTableToHtml(writer, getTitle());
                    }
                    catch (Exception ex) {
                        // Any failure while opening or writing the file shows a single disk error
                        // dialog; no partial result is reported.
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                    }
                    finally {
                        // Flushes and closes the writer whether or not the write succeeded; a
                        // close failure is only printed.
                        try {
                            if (writer != null) {
                                writer.flush();
                                writer.close();
                            }
                        }
                        catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                }
            }
        };
        }
        actions[i++] = saveAction;
        actions[i++] = controlDialog.REFRESH_ACTION;
        actions[i++] = controlDialog.CANCEL_ACTION;
        return actions;
    }

}
