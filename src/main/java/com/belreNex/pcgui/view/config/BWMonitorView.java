/*
 * Shows live per-port bandwidth statistics from a BWMonitorModel in an entity table, with a port
 * mirroring panel beneath it. The constructor builds the layout through jbInit and installs a cell
 * renderer on every bandwidth column. setModelObject binds the model, and refreshFromModel pulls
 * the current data, unit choice and mirroring ports into the widgets. The rate combo box is state
 * shared between the model (via its action) and the cell renderers (via getSelectedRate), so
 * changing it rescales every shown value. Reset, graph and report actions all work on the table's
 * current selection, and report files are written on the model's TL1 worker.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWStatisticsPort;
import com.belreNex.metalight.SystemParams;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BWMonitorModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BWMonitorConfigDialogContent;
import com.belreNex.pcgui.view.dialog.BWMonitorDialogContent;
import com.belreNex.pcgui.view.dialog.PortMirroringConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Almost every method casts the inherited model field to BWMonitorModel, so this view only works
 * with that model type; refreshFromModel and the rate combo action also dereference it without a
 * null check.
 */
public class BWMonitorView extends ConfigView
{
    /**
     * Column keys are the table name plus a suffix, for example AID_COLUMN becomes
     * "BWMonitorTable.Aid"; the same keys pick columns for setColumnRenderer and
     * setDefaultSortingColumn.
     */
    private static final String TABLE_NAME = "BWMonitorTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String TYPE_COLUMN = TABLE_NAME + ".PortType";
    private static final String TXBW_CURRENT_COLUMN = TABLE_NAME + ".TxBwCur";
    private static final String TXBW_AVG_COLUMN = TABLE_NAME + ".TxBwAvg";
    private static final String TXBW_PEAK_COLUMN = TABLE_NAME + ".TxBwPeak";
    private static final String RXBW_CURRENT_COLUMN = TABLE_NAME + ".RxBwCur";
    private static final String RXBW_AVG_COLUMN = TABLE_NAME + ".RxBwAvg";
    private static final String RXBW_PEAK_COLUMN = TABLE_NAME + ".RxBwPeak";

    private static final String GRPAH_COLUMN = TABLE_NAME + ".Graph";

    /**
     * Seven columns: the Aid column, then current, average and peak values for Tx and then Rx.
     * Only the Aid column has a comparator, and the constructor makes it the default sort column.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
            new EntityTable.ColumnDescriptor[] {
            new EntityTable.ColumnDescriptor(AID_COLUMN,
                    30, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(TXBW_CURRENT_COLUMN, 50),
            new EntityTable.ColumnDescriptor(TXBW_AVG_COLUMN, 35),
            new EntityTable.ColumnDescriptor(TXBW_PEAK_COLUMN, 35),
            new EntityTable.ColumnDescriptor(RXBW_CURRENT_COLUMN, 50),
            new EntityTable.ColumnDescriptor(RXBW_AVG_COLUMN, 35),
            new EntityTable.ColumnDescriptor(RXBW_PEAK_COLUMN, 35),};

    /**
     * Filled by an instance initializer of an anonymous ArrayList subclass. The order (port, type,
     * then Rx before Tx, each as average, current, peak) must match the order of values in
     * getValues, because both report writers pair header cells and row cells by index.
     */
    private List<String> reportColumns = new ArrayList<String>() {
        {
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.Port"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.PortType"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwAvg"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwCur"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwPeak"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwAvg"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwCur"));
            add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwPeak"));
        }
    };

    /**
     * Used as the table's minimum row count, so at least four rows are drawn even when fewer ports
     * are monitored.
     */
    private static final int MAX_PORTS = 4;
    private final DynamicButton b_graph = new DynamicButton();
    private final DynamicButton b_add = new DynamicButton();
    private final DynamicButton b_remove = new DynamicButton();
    private final DynamicButton b_reset = new DynamicButton();
    /**
     * Guards the reset button listener in setModelObject, which can run many times; without it
     * each rebinding would add another listener and one click would reset the ports several times.
     */
    private boolean resetListenerAdded = false;
    private final DynamicButton b_saveReport = new DynamicButton();
    private final DynamicButton setButton = new DynamicButton();
    private final EntityTable table = new EntityTable();
    private final GroupPanel panelPortMirroring = new GroupPanel();
    private final JPanel panelButtons = new JPanel();
    private final FieldLabel labelSrcPort = new FieldLabel();
    private final ValueLabel valueSrcPort = new ValueLabel();
    private final FieldLabel labelRxDest = new FieldLabel();
    private final ValueLabel valueRxDest = new ValueLabel();
    private final FieldLabel labelTxDest = new FieldLabel();
    private final ValueLabel valueTxDest = new ValueLabel();
    /**
     * Holds the MBPS and KBPS strings; its selection is read by ValueRenderer through
     * getSelectedRate and is copied into the model by the action set in jbInit.
     */
    private final DialogComboBox cb_rate = new DialogComboBox();

    private final DialogBoldLabel l_rate = new DialogBoldLabel();

    /**
     * Localized once when the class loads; these are the items put in cb_rate, and ValueRenderer
     * compares the selection against MBPS.
     */
    public static String KBPS = GlobalResources
            .getLocalString("BWMonitorView.Kbps");

    public static String MBPS = GlobalResources
            .getLocalString("BWMonitorView.Mbps");

    /**
     * Twelve-hour clock with an AM/PM marker and a two-digit year; one instance is shared, and
     * getTimestamp uses it from the TL1 worker thread while a report is written.
     */
    private final SimpleDateFormat reportTimeFormat = new SimpleDateFormat(
            "M-d-yy hh:mm:ss aa");

    /**
     * Any exception from building the layout is printed and swallowed, so the view is still
     * constructed, possibly with parts of its layout missing.
     */
    public BWMonitorView ()
    {
        super(ConfigViewTypeSpecifier.BWMONITOR);
        this.treeLabelFormat = new MessageFormat(GlobalResources
                .getLocalString("BWMonitorView.TreeLabelFormat"));
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.table.getSelectionModel()
                .addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged (ListSelectionEvent evt)
                    {
                        if (!evt.getValueIsAdjusting() && model != null)
                        {
                            table.getSelectedEntities();
                        }
                    }
                });

        // Rows start sorted by port Aid, the one column given a comparator.
        this.table.setDefaultSortingColumn(AID_COLUMN);
        this.table.setMinimumRows(MAX_PORTS);

        // Each bandwidth column gets its own renderer holding this view, so it can read the
        // selected rate every time a cell is painted.
        this.table.setColumnRenderer(TXBW_CURRENT_COLUMN, new ValueRenderer(this));
        this.table.setColumnRenderer(TXBW_AVG_COLUMN, new ValueRenderer(this));
        this.table.setColumnRenderer(TXBW_PEAK_COLUMN, new ValueRenderer(this));
        this.table.setColumnRenderer(RXBW_CURRENT_COLUMN, new ValueRenderer(this));
        this.table.setColumnRenderer(RXBW_AVG_COLUMN, new ValueRenderer(this));
        this.table.setColumnRenderer(RXBW_PEAK_COLUMN, new ValueRenderer(this));
    }

    /**
     * The old model's connection listener is removed before super replaces this.model; otherwise
     * the old model would keep notifying this view after rebinding.
     */
    public void setModelObject (ConfigScreenModel model)
    {
        if (this.model != null)
        {
            this.model.removeConnectionStatusListener(this);
        }
        super.setModelObject(model);
        // A null model clears the table rather than leaving the previous model's rows on screen.
        this.table.setEntityTableData((model == null)?null:
            ((BWMonitorModel)model).getTableData());

        if (this.model != null)
        {
            // If the NE supports either mirroring mode, the title joins both localized title
            // formats with " & "; otherwise only the monitor title is used.
            if (((BWMonitorModel)model).getMetaLightNE().isSupported
                    (SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ||
                    ((BWMonitorModel)model).getMetaLightNE().isSupported
                    (SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
            {
                this.titleFormat = new MessageFormat
                        (GlobalResources.getLocalString("BWMonitorView.TitleFormat") + " & " +
                                GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
            }
            else
            {
                this.titleFormat = new MessageFormat
                        (GlobalResources.getLocalString("BWMonitorView.TitleFormat"));
            }
            // Pairs with the removal at the start, so at most one registration exists per model as
            // long as every rebinding goes through here.
            this.model.addConnectionStatusListener(this);
        }
        // The reset listener is added only once, so one click resets the selected ports once.
        if (!resetListenerAdded)
        {
            // Registered here instead of in jbInit with the other button actions, and guarded by
            // resetListenerAdded so it is added once for the life of the view.
            b_reset.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent evt)
                {
                    resetPort();
                }
            });
            resetListenerAdded = true;
        }
    }

    /**
     * Only a support level of exactly 3 shows a widget; any other level hides it, and the raw
     * level is also handed to each label's setSupport. Source and Rx destination rows, the
     * mirroring panel and its Set button follow the single-to-single level, while the Tx
     * destination row follows the single-to-multi level.
     */
    public void setVersionSupport (MLSupport support)
    {
        // Because the whole mirroring panel follows the single-to-single level, a single-to-multi
        // level of 3 alone makes the Tx row visible only inside a hidden panel.
        this.panelButtons.setVisible((support
                .getPortMirroringSingle2SingleSupport() == 3));
        this.panelPortMirroring.setVisible(support
                .getPortMirroringSingle2SingleSupport() == 3);
        this.labelSrcPort.setSupport(support.getPortMirroringSingle2SingleSupport());
        this.labelRxDest.setSupport(support.getPortMirroringSingle2SingleSupport());
        this.valueSrcPort.setSupport(support.getPortMirroringSingle2SingleSupport());
        this.valueRxDest.setSupport(support.getPortMirroringSingle2SingleSupport());
        this.valueSrcPort.setVisible(support.getPortMirroringSingle2SingleSupport() == 3);
        this.valueRxDest.setVisible(support.getPortMirroringSingle2SingleSupport() == 3);
        this.labelSrcPort.setVisible(support.getPortMirroringSingle2SingleSupport() == 3);
        this.labelRxDest.setVisible(support.getPortMirroringSingle2SingleSupport() == 3);

        this.labelTxDest.setVisible(
                support.getPortMirroringSingle2MultiSupport() == 3);
        this.valueTxDest.setVisible(
                support.getPortMirroringSingle2MultiSupport() == 3);
        this.valueTxDest.setSupport(
                support.getPortMirroringSingle2MultiSupport());
        this.labelTxDest.setSupport(
                support.getPortMirroringSingle2MultiSupport());

        // The Rx destination label wording depends on the single-to-multi level: "SrcRxDest" text
        // when it is 3, plain "Dest" text otherwise.
        if (support.getPortMirroringSingle2MultiSupport() == 3)
        {
            this.labelRxDest.setText(GlobalResources
                    .getLocalString("PortMirroringView.SrcRxDest"));
        }
        else
        {
            this.labelRxDest.setText(GlobalResources
                    .getLocalString("PortMirroringView.Dest"));
        }
    }

    /**
     * Joins the two strings with no separator; the graph button uses this key to find a port's
     * dialog in the model's monitored-ports map.
     */
    private String getKey (CAid aid, StringEnumeration type)
    {
        return aid.toString() + type.toString();
    }

    /**
     * Order matters: the unit is synced before updateData so new data is read in the chosen unit,
     * and the table is refreshed before the selection check so that check sees the new row count.
     */
    public void refreshFromModel ()
    {
        super.refreshFromModel();

        // Compares against BWProfileView's unit strings, not this class's KBPS and MBPS fields.
        if (((BWMonitorModel)this.model).isMBps())
        {
            this.cb_rate.setSelectedItem(BWProfileView.MBPS);
        }
        else
        {
            this.cb_rate.setSelectedItem(BWProfileView.KBPS);
        }

        ((BWMonitorModel)this.model).updateData();

        this.table.refresh();

        // When rows exist but none is selected, the first row is selected, so the selection-driven
        // buttons (graph, reset, remove, save report) have something to act on.
        if ((table.getEntityTableData().getEntityCount() > 0)
                && (table.getSelectedEntities().length == 0))
        {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }

        // Below the limit, the add button opens the config dialog in ADD mode; at or above it, the
        // button carries an error message instead. For example, with a maximum of 3 and 3
        // monitors, 3 < 3 is false and the error path is taken.
        if (((BWMonitorModel)this.model).getCurrNumberOfMonitorsInSystem() <
                ((BWMonitorModel)this.model).getMaxNumberOfMonitors())
        {
            this.b_add.setDialogToInvoke(BWMonitorConfigDialogContent.class);
            this.b_add.setArgs("ADD");
        }
        else
        {
            this.b_add.setErrorMessage("BWMonitorView.ErrorMSG.TooManyEntries");
        }

        // When both mirroring modes are supported, the single-to-single branch wins.
        if (((BWMonitorModel)this.model).getMetaLightNE().isSupported
                (SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
        {
            // A NONE source port is shown as the localized text of the NONE aid's prefix instead
            // of the raw aid.
            if (((BWMonitorModel)this.model).getSrcPort().equals(CEthAid.NONE()))
            {
                this.valueSrcPort.setText(GlobalResources.getLocalString(
                        CEthAid.NONE().getPrefix()));
            }
            else
            {
                this.valueSrcPort.setText(((BWMonitorModel)this.model).getSrcPort());
            }
            if (((BWMonitorModel)this.model).getDestRxPort().equals(CEthAid.NONE()))
            {
                this.valueRxDest.setText(GlobalResources.getLocalString(
                        CEthAid.NONE().getPrefix()));
            }
            else
            {
                this.valueRxDest.setText(((BWMonitorModel)this.model).getDestRxPort());
            }
        }
        else if (((BWMonitorModel)this.model).getMetaLightNE().isSupported
                (SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
        {
            // Same as the single-to-single branch, except that the NONE source port text is looked
            // up with the aid's own string instead of its prefix.
            if (((BWMonitorModel)this.model).getSrcPort().equals(CEthAid.NONE()))
            {
                this.valueSrcPort.setText(GlobalResources.getLocalString(
                        ((BWMonitorModel)this.model).getSrcPort().toString()));
            }
            else
            {
                this.valueSrcPort.setText(((BWMonitorModel)this.model).getSrcPort());
            }
            if (((BWMonitorModel)this.model).getDestRxPort().equals(CEthAid.NONE()))
            {
                this.valueRxDest.setText(GlobalResources.getLocalString(
                        CEthAid.NONE().getPrefix()));
            }
            else
            {
                this.valueRxDest.setText(((BWMonitorModel)this.model).getDestRxPort());
            }
        }
        // The Tx destination label follows whenever single-to-multi mirroring is supported,
        // whichever branch above ran.
        if (((BWMonitorModel)this.model).getMetaLightNE().isSupported
                (SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
        {
            if (((BWMonitorModel)this.model).getDestTxPort().equals(CEthAid.NONE()))
            {
                this.valueTxDest.setText(GlobalResources.getLocalString(
                        CEthAid.NONE().getPrefix()));
            }
            else
            {
                this.valueTxDest.setText(((BWMonitorModel)this.model).getDestTxPort());
            }
        }

    }

    /**
     * Returns the table's selection, which is also what reset, graph and the report writers act
     * on.
     */
    public IAgentEntity[] getSelectedEntities ()
    {
        return this.table.getSelectedEntities();
    }

    /**
     * Builds a five-row grid: rate selector (row 0), monitor table group (row 1), monitor buttons
     * in column 1 only (row 2), mirroring panel (row 3) and the Set button panel (row 4).
     */
    private void jbInit () throws Exception
    {
        JPanel panelTable = new JPanel();
        BorderLayout borderLayout2 = new BorderLayout();
        JPanel panelButtonsMonitor = new JPanel();
        JPanel jPanel3 = new JPanel();
        GroupPanel panelTableMonitor = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        // The header is added to the panel by hand because the table is not inside a JScrollPane,
        // which would otherwise show the header.
        JTableHeader header = table.getTableHeader();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();

        DialogNoteLabel l_Note = new DialogNoteLabel();
        this.setLayout(gridBagLayout1);
        panelTable.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                1));
        panelTable.setOpaque(false);
        panelTable.setLayout(borderLayout2);
        this.b_graph.setText(GlobalResources
                .getLocalString("BWMonitorView.View"));

        this.b_saveReport.setText(GlobalResources
                .getLocalString("BWMonitorView.SaveReport"));

        this.b_add.setText(GlobalResources
                .getLocalString("BWMonitorView.AddPort"));
        this.b_remove.setText(GlobalResources
                .getLocalString("BWMonitorView.DeletePort"));
        this.b_reset.setText(GlobalResources
                .getLocalString("BWMonitorView.ResetPort"));
        l_Note.setText(GlobalResources.getLocalString("BWMonitorView.Note"));

        // Save report is wired here once; the add, remove, reset and graph behaviours are set up
        // in setModelObject and initButtonsActions.
        this.b_saveReport.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                saveReport();
            }
        });

        panelButtonsMonitor.setOpaque(false);
        jPanel3.setOpaque(false);
        this.panelPortMirroring.setOpaque(false);
        panelTableMonitor.setOpaque(false);
        panelButtonsMonitor.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        this.panelPortMirroring.setLayout(new GridBagLayout());
        // flowLayout1 is shared by panelButtonsMonitor and panelButtons, so its final settings
        // (right alignment, hgap 4, vgap 0) apply to both.
        flowLayout1.setVgap(2);
        flowLayout1.setHgap(4);
        flowLayout2.setVgap(0);
        flowLayout1.setHgap(4);
        // The table sits in CENTER and its header in NORTH of a one-pixel framed panel.
        panelTable.add(table, BorderLayout.CENTER);
        panelTable.add(header, BorderLayout.NORTH);
        panelTableMonitor.setLayout(new GridBagLayout());
        panelTableMonitor.add(panelTable,
                new GridBagConstraints(0,
                0,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 3),
                0,
                0));
        this.panelButtons.setOpaque(false);
        // panelButtons reuses flowLayout1, so the Set button lines up on the right like the
        // monitor buttons.
        this.panelButtons.setLayout(flowLayout1);
        panelTableMonitor.setTitle(GlobalResources
                .getLocalString("BWMonitorView.TitleFormat"));
        this.panelPortMirroring.setTitle(GlobalResources
                .getLocalString("PortMirroringView.TitleFormat"));
        this.labelSrcPort.setText(GlobalResources
                .getLocalString("PortMirroringView.SrcPort"));
        this.labelTxDest.setText(GlobalResources
                .getLocalString("PortMirroringView.SrcTxDest"));
        this.setButton.setText(GlobalResources
                .getLocalString("PortMirroringView.Set"));
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        // "---" placeholders stay until refreshFromModel fills in the mirroring ports.
        this.valueSrcPort.setToolTipText("");
        this.valueSrcPort.setText("---");
        this.valueRxDest.setText("---");
        this.panelButtons.add(setButton, null);
        // Each label and its value share the same grid cell; the value's 105-pixel left inset puts
        // it to the right of the label text in that cell.
        this.panelPortMirroring.add(labelSrcPort, new GridBagConstraints(0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(10, 5, 0, 0),
                0,
                0));
        this.panelPortMirroring.add(valueSrcPort, new GridBagConstraints(0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 105, 0, 0),
                0,
                0));
        this.panelPortMirroring.add(labelRxDest, new GridBagConstraints(0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0),
                0,
                0));
        this.panelPortMirroring.add(valueRxDest, new GridBagConstraints(0,
                1,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 105, 0, 0),
                0,
                0));
        this.panelPortMirroring.add(labelTxDest, new GridBagConstraints(0,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0),
                0,
                0));
        this.panelPortMirroring.add(valueTxDest, new GridBagConstraints(0,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 105, 0, 0),
                0,
                0));

        panelButtonsMonitor.add(this.b_add);
        panelButtonsMonitor.add(this.b_remove);
        panelButtonsMonitor.add(this.b_reset);
        panelButtonsMonitor.add(this.b_graph);
        panelButtonsMonitor.add(b_saveReport);
        jPanel3.add(this.l_rate);
        jPanel3.add(this.cb_rate);
        // The rate selector spans both columns and is anchored top-left with no fill.
        this.add(jPanel3,
                new GridBagConstraints(0,
                0,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(9, 17, 4, -1),
                0,
                0));
        this.add(panelTableMonitor,
                new GridBagConstraints(0,
                1,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 3),
                0,
                0));
        // The monitor buttons take only column 1 of row 2, so they sit under the table's right
        // side.
        this.add(panelButtonsMonitor,
                new GridBagConstraints(1,
                2,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 4, -1),
                0,
                0));
        // The mirroring panel spans both columns in row 3, under the monitor buttons.
        this.add(this.panelPortMirroring,
                new GridBagConstraints(0,
                3,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 3),
                0,
                0));
        this.add(this.panelButtons,
                new GridBagConstraints(0,
                4,
                2,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.BOTH,
                new Insets(5, 0, 4, -1),
                0,
                0));

        // Column layout is applied here; the constructor then adds sorting and renderers to these
        // columns.
        table.setColumns(columns);
        table.setMinimumRows(MAX_PORTS);
        this.l_rate.setText(GlobalResources
                .getLocalString("BWMonitorView.Rate"));
        // MBPS is added first, so an empty combo model selects it, and it stays selected until
        // refreshFromModel syncs the combo with the model.
        this.cb_rate.addItem(MBPS);
        this.cb_rate.addItem(KBPS);

        // On a selection, the choice is stored in the model as a boolean (true only for
        // BWProfileView.MBPS) and the whole view is refreshed so the table redraws in the new
        // unit.
        this.cb_rate.setAction(new AbstractAction() {
            public void actionPerformed (ActionEvent evt)
            {
                ((BWMonitorModel)model).setIsMbps(
                        cb_rate.getSelectedItem().equals(BWProfileView.MBPS));
                refreshFromModel();
            }
        });
    }

    /**
     * Shows a save dialog offering .html and .csv filters and, on approval, posts the file writing
     * to the NE's TL1 worker; the chosen file and filter are read inside that task.
     */
    private void saveReport ()
    {
        try
        {
            final String csvFilter = ".csv";
            final String htmlFilter = ".html";

            // Both arguments to each addFileFilter call are the extension string, and the task
            // later matches the chosen filter by that description, ignoring case.
            final BrowseDialog browseDialog = new BrowseDialog
                    (GlobalResources.getLocalString("Button.SaveAs"));
            browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            browseDialog.removeAllFilters();
            browseDialog.addFileFilter(htmlFilter, htmlFilter);
            browseDialog.addFileFilter(csvFilter, csvFilter);
            // Modal; nothing is written unless the user approves.
            int returnVal = browseDialog.showSaveDialog(BWMonitorView.this);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                if (SwingUtilities.isEventDispatchThread())// write the file on the TL1 worker
                {
                    this.model.getMetaLightNE().getTL1Worker().invokeLater(
                            new Runnable() {
                                public void run ()
                                {
                                    // The file and filter are read from the dialog when the task
                                    // runs on the worker, not when it is posted.
                                    File file = browseDialog.getSelectedFile();

                                    String fileName = file.getName();
                                    if (browseDialog.getFileFilter().getDescription().
                                            equalsIgnoreCase(htmlFilter))
                                    {
                                        // The extension is appended when the name does not end
                                        // with it; endsWith is case-sensitive, so "ports" becomes
                                        // "ports.html", "ports.html" is kept, and "ports.HTML"
                                        // becomes "ports.HTML.html".
                                        if (!fileName.endsWith(htmlFilter))
                                        {
                                            file = new File(file.getParentFile(),
                                                    (fileName + htmlFilter));
                                        }
                                        writeToHTML(file);
                                    }
                                    else if (browseDialog.getFileFilter().getDescription().
                                            equalsIgnoreCase(csvFilter))
                                    {
                                        if (!fileName.endsWith(csvFilter))
                                        {
                                            file = new File(file.getParentFile(),
                                                    (fileName + csvFilter));
                                        }
                                        writeToCSV(file);
                                    }
                                }
                            });
                }
            }
        }
        catch (Exception e)
        {
            // Catches failures from showing the dialog or posting the task; failures while writing
            // are handled inside the write methods on the worker.
            new ExcHandler().handle(e);
        }
    }

    /**
     * Builds one report row of eight strings in reportColumns order, turning null fields into
     * empty strings.
     */
    private List<String> getValues (IBWStatisticsPort port)
    {
        List<String> values = new ArrayList<String>();
        values.add(port.getAid() != null ? port.getAid().toString() : "");
        values.add(port.getPortType() != null ? port.getPortType().toString() : "");
        values.add(port.getRxBwAvg() != null ? port.getRxBwAvg().toString() : "");
        values.add(port.getRxBwCur() != null ? port.getRxBwCur().toString() : "");
        values.add(port.getRxBwPeak() != null ? port.getRxBwPeak().toString() : "");
        values.add(port.getTxBwAvg() != null ? port.getTxBwAvg().toString() : "");
        values.add(port.getTxBwCur() != null ? port.getTxBwCur().toString() : "");
        values.add(port.getTxBwPeak() != null ? port.getTxBwPeak().toString() : "");
        // Every field that parses as a double, such as "1500", is passed to the localized Kbps
        // pattern; text like an aid fails to parse and is kept as is. The values are never divided
        // by 1000, so reports do not follow the Mbps choice.
        String format = GlobalResources.getLocalString("BWMonitorView.Report.Kbps");
        // The argument passed to MessageFormat is the string itself, so the pattern inserts it
        // unchanged rather than reformatting it as a number.
        for (int i = 0; i < values.size(); i++)
        {
            try
            {
                Double.parseDouble(values.get(i));
                values.set(i, MessageFormat.format(format, values.get(i)));
            }
            catch (NumberFormatException nfe)
            {
                //Nothing to do - leave it a string
            }
        }
        return values;
    }

    /**
     * Fills the localized header with "TID (NE key)"; with no NE it returns an empty string, which
     * gives an empty first CSV line and an empty H3 heading.
     */
    private String getHeader ()
    {
        if (model.getMetaLightNE() != null)
        {
            String header = MessageFormat
                    .format(GlobalResources
                    .getLocalString("BWMonitorView.Report.Header"),
                    (model.getMetaLightNE().getTID()
                    + " (" + model.getMetaLightNE().getNEKey() + ")"));
            return header;
        }
        return "";
    }

    /**
     * Taken when the report is written, not when the save dialog was approved.
     */
    private String getTimestamp ()
    {
        Date now = new Date();
        return reportTimeFormat.format(now);
    }

    /**
     * Writes a header line, a timestamp line, a line of column names, then one line per selected
     * port. Each cell, including the last one, is followed by a comma, and lines end with "\n" on
     * every platform.
     */
    private void writeToCSV (File file)
    {
        PrintWriter fileWriter = null;

        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            fileWriter = new PrintWriter(writer);
            // PrintWriter does not throw IOException from print, so the IOException branch below
            // only sees failures from opening the file.
            fileWriter.print(getHeader());
            fileWriter.print("\n");
            fileWriter.print(getTimestamp());
            fileWriter.print("\n");
            // The column-name line has no trailing newline; each port row starts with its own
            // "\n".
            for (int i = 0; i < reportColumns.size(); i++)
            {
                fileWriter.print(reportColumns.get(i) + ",");
            }
            // The selection is read on the worker thread at write time; with no selection only the
            // three heading lines are written.
            IAgentEntity[] ports = this.table.getSelectedEntities();
            if (ports != null && ports.length > 0)
            {
                for (int i = 0; i < ports.length; i++)
                {
                    IBWStatisticsPort port = (IBWStatisticsPort)ports[i];
                    List<String> values = getValues(port);
                    fileWriter.print("\n");
                    for (int j = 0; j < values.size(); j++)
                    {
                        fileWriter.print(values.get(j) + ",");
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            // Closing the PrintWriter in finally also closes the wrapped BufferedWriter and
            // FileWriter.
            new ExcHandler().handle(ioe);
        }
        catch (Exception e)
        {
            new ExcHandler().handle(e);
        }
        finally
        {
            try
            {
                if (fileWriter != null)
                {
                    fileWriter.close();
                }
            }
            catch (Exception e)
            {
                new ExcHandler().handle(e);
            }
        }
    }


    /**
     * Writes an HTML page holding the header, the timestamp, a rule and a bordered table with a
     * bold heading row and one row per selected port; cell text is written without escaping.
     */
    private void writeToHTML (File file)
    {
        PrintWriter fileWriter = null;
        // Both wrappers are kept so finally can close each one; an error closing the buffered
        // writer is ignored, while one from closing the PrintWriter goes to ExcHandler.
        BufferedWriter writer = null;

        try
        {
            writer = new BufferedWriter(new FileWriter(file));
            fileWriter = new PrintWriter(writer);
            fileWriter.print("<html><body style=\"font-family:"
                    + UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() +
                    ";>;\"");
            // The same header and timestamp as the CSV report, as H3 and H5 headings.
            fileWriter.print("<H3>" + getHeader() + "</H3>");
            fileWriter.print("<H5>" + getTimestamp() + "</H5>");
            fileWriter.print("<HR/>");
            fileWriter.print("<table border = '1'>");
            fileWriter.print("<TR>");
            for (int i = 0; i < reportColumns.size(); i++)
            {
                fileWriter.print("<TD>");
                fileWriter.print("<b>" + reportColumns.get(i) + "</b>");
                fileWriter.print("</TD>");
            }
            fileWriter.print("</TR>");
            // As in writeToCSV, the selection at write time decides the rows, and an empty
            // selection leaves just the heading row.
            IAgentEntity[] ports = this.table.getSelectedEntities();
            if (ports != null && ports.length > 0)
            {
                for (int i = 0; i < ports.length; i++)
                {
                    IBWStatisticsPort port = (IBWStatisticsPort)ports[i];
                    List<String> values = getValues(port);
                    fileWriter.print("<TR>");
                    for (int j = 0; j < values.size(); j++)
                    {
                        fileWriter.print("<TD>");
                        fileWriter.print(values.get(j));
                        fileWriter.print("</TD>");
                    }
                    fileWriter.print("</TR>");
                }
            }
            fileWriter.print("</table></body></html>");
        }
        catch (IOException ioe)
        {
            new ExcHandler().handle(ioe);
        }
        catch (Exception e)
        {
            new ExcHandler().handle(e);
        }
        finally
        {
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (Exception e)
            {
            }
            try
            {
                if (fileWriter != null)
                {
                    fileWriter.close();
                }
            }
            catch (Exception e)
            {
                new ExcHandler().handle(e);
            }
        }
    }

    /**
     * Returns the combo box's current item as text; ValueRenderer compares it with MBPS for every
     * cell it draws.
     */
    public String getSelectedRate ()
    {
        return cb_rate.getSelectedItem().toString();
    }

    /**
     * Resets the counters of every selected port. If any selected port's aid is in the system
     * params' "all" or "any" sets, the user must first confirm a warning, and cancelling resets
     * none of them.
     */
    private void resetPort ()
    {
        boolean isTriggerPort = false;
        // The selection is fetched again on each loop pass; each selected entity must be a
        // BWStatisticsPort or the cast throws.
        if (table != null && this.table.getSelectedEntities().length > 0)
        {

            for (int i = 0; i < this.table.getSelectedEntities().length; i++)
            {
                BWStatisticsPort port = (BWStatisticsPort)this.table.getSelectedEntities()[i];
                // The scan stops at the first match; with three ports selected and the second one
                // matching, the third is never checked because one match is enough to need the
                // warning.
                if (((SystemParams)model.getMetaLightNE().getISystemParams()).isPortInAll(port.getAid()) ||
                        ((SystemParams)model.getMetaLightNE().getISystemParams()).isPortInAny(port.getAid()))
                {
                    isTriggerPort = true;
                    break;
                }
            }
        }
        // The warning branch and the plain branch run the same reset loop; only the confirmation
        // step differs.
        if (isTriggerPort)
        {
            // Ports are reset only when the dialog returns true.
            if (MessageDialog.showWarningDialog
                    (GlobalResources.getLocalString("BWMonitorView.Wrng.isTriggerPort")))
            {
                if (table != null && this.table.getSelectedEntities().length > 0)
                {
                    for (int i = 0; i < this.table.getSelectedEntities().length; i++)
                    {
                        BWStatisticsPort port = (BWStatisticsPort)this.table.getSelectedEntities()[i];
                        port.reset();
                    }
                }
            }
        }
        else
        {
            if (table != null && this.table.getSelectedEntities().length > 0)
            {
                for (int i = 0; i < this.table.getSelectedEntities().length; i++)
                {
                    BWStatisticsPort port = (BWStatisticsPort)this.table.getSelectedEntities()[i];
                    port.reset();
                }
            }
        }
    }

    /**
     * Draws a bandwidth cell from a Long count, dividing it by 1000 when Mbps is selected, so 2500
     * is shown from 2.5 in Mbps and from 2500.0 in Kbps via the localized ValueInteger pattern.
     */
    private class ValueRenderer extends DefaultTableCellRenderer
    {
        BWMonitorView view;

        public ValueRenderer (BWMonitorView view)
        {
            this.view = view;
        }

        /**
         * DefaultTableCellRenderer calls this for every cell it paints, so a change of rate shows
         * up on the next repaint.
         */
        public void setValue (Object value)
        {
            setText(toString(value));
        }

        /**
         * Null or an empty string gives a blank cell; any other value must be a Long or the cast
         * throws ClassCastException.
         */
        private String toString (Object value)
        {
            String s;
            if ((value == null) || ("".equals(value)))
            {
                s = "";
            }
            else
            {
                Long l = (Long)value;
                Double doubleValue = new Double(l.longValue());
                // The rate is read on every call, so the combo box must always have a selection
                // for this check to work.
                if (view.getSelectedRate().equals(MBPS))
                {
                    doubleValue = (doubleValue / 1000);
                }
                s = MessageFormat.format(GlobalResources.getLocalString
                        ("BWMonitorView.ValueInteger"), doubleValue);
            }
            return s;
        }
    }

    /**
     * The table data is cleared after super.destroy so the table no longer holds this model's
     * rows.
     */
    public void destroy ()
    {
        super.destroy();
        // Sets the same data the table shows for a null model in setModelObject.
        this.table.setEntityTableData(null);
    }

    /**
     * Ties the graph, save report, remove and reset buttons to the table so they are enabled only
     * while at least one row is selected, even when that entity is disabled, and sets which dialog
     * the remove and Set buttons open.
     */
    public void initButtonsActions ()
    {
        this.b_graph.setEntityTable(table);
        this.b_graph.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_graph.setEnabledWhenEntityDisabled(true);
        this.b_saveReport.setEntityTable(table);
        this.b_saveReport.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_saveReport.setEnabledWhenEntityDisabled(true);
        this.b_remove.setEntityTable(table);
        this.b_remove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_remove.setEnabledWhenEntityDisabled(true);
        this.b_reset.setEntityTable(table);
        this.b_reset.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        this.b_reset.setEnabledWhenEntityDisabled(true);
        // Graph and add stay enabled in read-only mode, since viewing graphs does not change the
        // NE.
        this.b_graph.setEnabledOnReadOnly(true);
        // For each selected port, the dialog already stored in the model under getKey(aid, type)
        // is shown and brought to the front; ports with no stored dialog are skipped and no dialog
        // is created here.
        this.b_graph.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent e)
            {
                BWMonitorModel model = (BWMonitorModel)BWMonitorView.this.getModel();
                for (int i = 0; i < table.getSelectedEntities().length; i++)
                {
                    IBWStatisticsPort port = (IBWStatisticsPort)table.getSelectedEntities()[i];
                    // The key must be built exactly as the model's map keys are built, or the
                    // lookup returns null and the port is silently skipped.
                    String key = BWMonitorView.this.getKey(port.getAid(), port.getPortType());
                    BWMonitorDialogContent dialog = (BWMonitorDialogContent)
                            model.
                            getMonitoredPorts().get(key);
                    // A null entry means no graph dialog exists for that port, so nothing opens
                    // for it.
                    if (dialog != null)
                    {
                        dialog.setVisible(true);
                        dialog.toFront();
                    }
                }
            }
        });

        this.b_add.setEnabledOnReadOnly(true);

        // Remove opens the same config dialog as add, with the argument "DELETE" instead of "ADD".
        this.b_remove.setDialogToInvoke(BWMonitorConfigDialogContent.class);
        this.b_remove.setArgs("DELETE");
        // The Set button opens the mirroring config dialog and is given that dialog's TL1 command.
        this.setButton.setDialogToInvoke(PortMirroringConfigDialogContent.class);
        this.setButton.setTl1Commands(PortMirroringConfigDialogContent.getTl1Command());
    }
}
