/*
 * Shows service statistics for two network elements side by side. A combo box on each side picks a
 * service, and counter rows fill three aligned columns: labels, NE1 values and NE2 values. The
 * parent LogicalConnectionView supplies the identifiers of the two selected elements, while the
 * model, cast to MultiNeConnectionTreeModel, looks up, refreshes and clears statistics.
 * setServices fills a combo for an EVC and sets which buttons are enabled; combo selections and a
 * polling thread started by start() then call loadStatistics and setStatisticsNEtoNE, which write
 * each counter through getStatisticsValuesColumns. The itemSelected field marks when combos or
 * cells are being rewritten, so the NE1 combo listener can ignore events from an emptied combo.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.model.dialog.BWServMonitorDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BWServMonitorDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The instance is its own Runnable, so it drives its own refresh loop, and run refuses to execute
 * on any thread other than the one held in statisticsThread.
 */
public class LogicalConnectivityEVCStatisticsView extends ConfigView implements Runnable {
    /**
     * Holds the header column and the two value columns, and is the content of the scroll pane
     * built in jbInit.
     */
    private final JPanel panelBottomStatistics = new JPanel(new FlowLayout());

    /**
     * Value column for the first NE, with one row per statistics entry and a single value column;
     * setStatisticsTabPanel builds it and destroy sets the field to null.
     */
    public LabelsToTablePanel panelNE1StatisticsParamaters;
    public LabelsToTablePanel panelNE2StatisticsParamaters;
    /**
     * Header column with the statistics names; its height is copied from the NE1 panel so header
     * rows line up with value rows.
     */
    public LabelsToTablePanel columnsPanel;
    private final DialogComboBox comboBoxNE1Service = new DialogComboBox();
    private final DialogComboBox comboBoxNE2Service = new DialogComboBox();
    private final DynamicButton buttonReset = new DynamicButton();
    private final DynamicButton buttonGraph = new DynamicButton();
    /**
     * Marks the one polling thread allowed to loop: start sets it, stop clears it, and the loop
     * compares it with the current thread on every pass.
     */
    private volatile Thread statisticsThread;
    /**
     * True keeps the polling loop running and stop sets it false; start sets it true again before
     * deciding whether a new thread is needed.
     */
    private volatile boolean killThread = true;
    /**
     * Parent view whose getSelectedNE1 and getSelectedNE2 give the NE identifiers used as keys for
     * statistics, graphs, resets and monitor counts.
     */
    private final LogicalConnectionView logicalViewParanet;
    /**
     * Fixed pixel width of the header column; its height follows the NE1 value panel instead.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
    private static final int HEIGHT_DESCRIPTION = 30;
    /**
     * Holds PROGRESS while setServices or clearValues rewrites combos or cells and NO_SELECTION
     * otherwise; only the NE1 combo listener reads it.
     */
    private int itemSelected = NO_SELECTION;
    public static final int PROGRESS = -2;
    public static final int NO_SELECTION = -1;

    /**
     * Builds the whole layout at construction, but an exception from jbInit is only printed, so
     * the view can end up partly built instead of failing. No model is set here, and the
     * statistics methods read this.model, so setModelObject has to come before them.
     */
    public LogicalConnectivityEVCStatisticsView(LogicalConnectionView newLogicalViewParanet) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
        logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contents initialization.
     */
    private void jbInit() throws Exception {
        // Stacks three rows in this panel: the service selector row at grid row 0, the scrolling
        // statistics table at row 1 (the only row with vertical weight, so it takes spare height)
        // and the button row at row 2.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        JPanel panelDescription = new JPanel();
        JPanel panelButtonBottom = new JPanel();
        JPanel panelServiceLabel = new JPanel();
        JPanel panelServiceCombo1 = new JPanel();
        JPanel panelServiceCombo2 = new JPanel();
        FieldLabel labelService = new FieldLabel();

        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomStatistics.setLayout(new GridBagLayout());
        panelButtonBottom.setLayout(new GridBagLayout());
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomStatistics.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setLayout(new GridBagLayout());
        panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Preferred and maximum size stay 100 by 85, but the minimum set here is replaced further
        // down by width 220 and height HEIGHT_SCROLL_COLUMN_PANEL.
        scrollBottomPanel.setPreferredSize(new Dimension(100, 85));
        scrollBottomPanel.setMinimumSize(new Dimension(100, 85));
        scrollBottomPanel.setMaximumSize(new Dimension(100, 85));
        panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Fills panelBottomStatistics with the header and both value columns before that panel is
        // handed to the scroll pane.
        setStatisticsTabPanel();
        labelService.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));

        scrollBottomPanel.setMinimumSize(new Dimension(220, HEIGHT_SCROLL_COLUMN_PANEL));
        // A non-opaque viewport lets the panel background color show behind the table.
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomStatistics);
        scrollBottomPanel.getViewport().add(panelBottomStatistics);

        // The label cell gets width 120 and each combo cell 205, all HEIGHT_DESCRIPTION pixels
        // tall.
        panelServiceLabel.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceLabel.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo1.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
        panelServiceCombo2.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));
        comboBoxNE1Service.setMinimumSize(new Dimension(110 + 10, 19));
        comboBoxNE2Service.setMinimumSize(new Dimension(110 + 10, 19));

        panelServiceLabel.setLayout(new GridBagLayout());
        panelServiceCombo1.setLayout(new GridBagLayout());
        panelServiceCombo2.setLayout(new GridBagLayout());

        panelServiceLabel.add(labelService, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 1), 0, 0));
        panelServiceCombo1.add(comboBoxNE1Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
        panelServiceCombo2.add(comboBoxNE2Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

        panelDescription.add(panelServiceLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        panelDescription.add(panelServiceCombo2, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 17), 0, 0));
        this.add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // buttonGraph sits at grid column 0 and buttonReset at column 1, so Graph appears to the
        // left of Reset.
        panelButtonBottom.add(buttonReset, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
        panelButtonBottom.add(buttonGraph, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));

        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Zero vertical weight, no fill and SOUTHEAST anchoring keep the button row at its
        // preferred size in the bottom right corner.
        this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));
        buttonGraph.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.buttonGraph"));

        // Only the combo listeners are added here; the button listeners are added by
        // initButtonsActions.
        comboBoxNE1Service.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1Service_actionPerformed();
            }
        });

        comboBoxNE2Service.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2Service_actionPerformed();
            }
        });
    }

    /**
     * Creates new header and value panels sized from the ServStatistics entries and adds them to
     * panelBottomStatistics at grid columns 0, 1 and 2. Each call adds new components without
     * removing earlier ones; jbInit calls it once.
     */
    public void setStatisticsTabPanel() {
        ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);

        panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
        panelNE2StatisticsParamaters = new LabelsToTablePanel(this);

        columnsPanel = new LabelsToTablePanel(this);

        // The header gets one label per entry and each value panel the same number of rows with
        // one column, so a row index from getColumnsValue addresses the same line in all three.
        columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);
        columnsPanel.setColumnsFields(values);
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelNE1StatisticsParamaters.initLabelsInTables(values.length,1,false,false,null);
        panelNE2StatisticsParamaters.initLabelsInTables(values.length,1,false,false,null);

        // Copying the NE1 panel's preferred height keeps header and value rows aligned, so this
        // has to follow the NE1 initialization above.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
            panelNE1StatisticsParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,
            panelNE1StatisticsParamaters.getPreferredSize().height));

        panelNE1StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelNE2StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelBottomStatistics.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        panelBottomStatistics.add(panelNE1StatisticsParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The NE2 column gets a 20 pixel gap on the left and 10 on the right, separating it from
        // the NE1 column.
        panelBottomStatistics.add(panelNE2StatisticsParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));
    }

    /**
     * Update view components from the component model object.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
    }

    /**
     * Sets the model object of this view.
     */
    @Override
    public void setModelObject(ConfigScreenModel obj) {
        super.setModelObject(obj);
    }

    /**
     * Delegates to the model and throws a NullPointerException if no model has been set.
     */
    public IMetaLightNE getMetaLightNE(){
        return model.getMetaLightNE();
    }

    /**
     * Version support is ignored by this view.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    @SuppressWarnings("unchecked")
    public void setSecondLevelColumns() {
        if ((comboBoxNE1Service.getSelectedItem() == null))
            return;
        if ((panelNE2StatisticsParamaters == null) || (comboBoxNE2Service.getItemCount() <= 0))
            return;
    }

    /**
     * Blanks every row of one side: neIndex 1 selects the NE1 column and any other value selects
     * NE2. itemSelected is PROGRESS while the rows are written and NO_SELECTION afterwards,
     * whatever it held before the call.
     */
    public void clearValues(int neIndex) {
        ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
        itemSelected = PROGRESS;

        for (int i = 0; i < values.length; i++) {
            if (neIndex == 1) {
                panelNE1StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, "");
            } else {
                panelNE2StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, "");
            }
        }
        itemSelected = NO_SELECTION;
    }

    /**
     * Fetches the statistics object for the NE named by key and the given service, refreshes it
     * and writes every row of the chosen side. service must be non-null, and this.model must be a
     * MultiNeConnectionTreeModel or the cast throws.
     */
    public void setStatisticsNEtoNE(String key, int neIndex, IService service) {
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) this.model);
        // With no model the side is blanked, not marked as not available.
        if (model == null){
            clearValues(neIndex);
            return;
        }
        IServiceStatistics serviceStat;
        // Both branches request the statistics the same way, by NE key and service id.
        if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx()) {
            serviceStat = model.getServiceStatistics(key,service.getServiceId());
        } else {
            serviceStat = model.getServiceStatistics(key,service.getServiceId());
        }
        // statistics that fail to refresh are shown as not available
        try {
            // refresh runs only when a statistics object exists; a null object skips to the loops
            // below, which write not-available text into every row.
            if (serviceStat != null)
                serviceStat.refresh();
        } catch (Exception e) {
            // When refresh throws, all columns of this side are set to the not-available text.
            e.printStackTrace();
            ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
            for (int i = 0; i < values.length; i++)
                ((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,
                        model.getNotAvailableString());
            return;
        }

        // Each entry's getColumnsValue serves as the row index in the value panel and as the
        // selector for getStatisticsValuesColumns; for example, an entry whose value is 2 writes
        // getYGFramesDropp into row 2.
        ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
        if (neIndex == 1) {
            for (int i = 0; i < values.length; i++) {
                if (serviceStat != null)
                    panelNE1StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,
                            getStatisticsValuesColumns(((ServStatistics) values[i]).getColumnsValue(), serviceStat));
                else
                    panelNE1StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,
                            model.getNotAvailableString());
            }
        } else { // for NE2
            for (int i = 0; i < values.length; i++) {
                if (serviceStat != null)
                    panelNE2StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,
                            getStatisticsValuesColumns(((ServStatistics) values[i]).getColumnsValue(), serviceStat));
                else
                    panelNE2StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,
                            model.getNotAvailableString());
            }
        }
    }

    /**
     * Maps a row index to one counter of serviceStat and formats it with
     * GlobalResources.getLocalString. Indexes 0 to 5 each read a different getter; any other
     * index, or a null counter, gives the model's not-available text. serviceStat must be non-null
     * for indexes 0 to 5.
     */
    public String getStatisticsValuesColumns(int column, IServiceStatistics serviceStat) {
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) this.model);
        // With no model there is no getNotAvailableString to call, so the not-available text is
        // read straight from the resources.
        if (model == null)
            return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
        switch (column) {
            case 0:
                // For column 0, a counter of 1500 is passed to getLocalString as a Long, and a
                // null counter returns the not-available text instead.
                Long txFrames = serviceStat.getYGFramePass();
                return (txFrames != null ? GlobalResources.getLocalString(txFrames) : model.getNotAvailableString());

            case 1:
                Long txUFrames = serviceStat.getYGBytePass();
                return (txUFrames != null ? GlobalResources.getLocalString(txUFrames) : model.getNotAvailableString());

            case 2:
                Long txBFrame = serviceStat.getYGFramesDropp();
                return (txBFrame != null ? GlobalResources.getLocalString(txBFrame) : model.getNotAvailableString());
            case 3:
                Long txMFrames = serviceStat.getYGByteDropp();
                return (txMFrames != null ? GlobalResources.getLocalString(txMFrames) : model.getNotAvailableString());
            case 4:
                Long txBytes = serviceStat.getRFramesDropp();
                return (txBytes != null ? GlobalResources.getLocalString(txBytes) : model.getNotAvailableString());
            case 5:
                Long txDiscards = serviceStat.getRByteDropp();
                return (txDiscards != null ? GlobalResources.getLocalString(txDiscards) : model.getNotAvailableString());

            default:
                return model.getNotAvailableString();
        }
    }

    /**
     * Shows one side only when a model, a service and a statistics object all exist; otherwise it
     * returns and the side keeps what it showed before. When the statistics object exists,
     * setStatisticsNEtoNE looks it up again and does the refresh and the display.
     */
    public void setStatisticsValuesNeAccordingService(String key, int neIndex, int locate, IService service) {
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) this.model);
        if (model == null || service == null)
            return;

        if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx()) {
            IServiceStatistics serviceStat = model.getServiceStatistics(key,
                service.getServiceId());
            if (serviceStat == null) {
                return;
            }
            setStatisticsNEtoNE(key, neIndex, service);
        }
        else {
            IServiceStatistics serviceStat = model.getServiceStatistics(key,
                service.getServiceId());
            if (serviceStat == null) {
                return;
            }
            setStatisticsNEtoNE(key, neIndex, service);
        }
    }

    /**
     * Starts the periodic statistics refresh thread.
     */
    public synchronized void start() {
        // killThread is set before the null check so a start after stop resumes polling; a thread
        // is created only when none is referenced, so repeated calls leave a single poller.
        killThread = true;
        if (statisticsThread == null) {
            statisticsThread = new Thread(this);
            statisticsThread.start();
        }
    }

    /**
     * Stops the periodic statistics refresh thread.
     */
    public synchronized void stop() {
        // Clearing the reference is enough to retire the old thread, because its loop checks that
        // it is still statisticsThread; after stop followed by start, only the new thread keeps
        // looping. The old thread first finishes its current load and sleep.
        killThread = false;
        statisticsThread = null;
    }

    /**
     * Refills the service combo of one side (neIndex 1 for NE1, any other value for NE2) for an
     * EVC on the NE named by key, then sets Graph and Reset from both combos' selections. Services
     * are listed only when the NE reports isModel640, isModel658SameAs640, or isSDU without
     * isSDU318; any other NE gets NONE in both combos with everything disabled.
     */
    @SuppressWarnings("unchecked")
    public void setServices(String key, Object evc, int neIndex) {
        IService[] services = null;
        // The MEF multi-agent supplies both the sets of services that have no EVC and the per-EVC
        // service lists.
        IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) this.model);

        if (model != null && (model.getMetaLightNE().getIProductSupport().isModel640() || model.getMetaLightNE().getIProductSupport().isModel658SameAs640() || (model.getMetaLightNE().getIProductSupport().isSDU() && !model.getMetaLightNE().getIProductSupport().isSDU318()))) {
            // While itemSelected is PROGRESS, the NE1 listener ignores the action event that
            // removeAllItems can fire once the combo is empty.
            itemSelected = PROGRESS;

            // An evc whose text equals NONE lists the services bound to no EVC from the set stored
            // under key; a null evc goes to the per-EVC branch and is passed to getServicesOfEVC.
            if (evc != null && evc.toString().equals(AIDPrefix.NONE.toString())) {//no evc exist in table
                if (evc.toString().equals(AIDPrefix.NONE.toString())) {
                    IService[] servicesWithNotEVC;
                    Map<String, IServiceSet> evcService = mef.getServiceAgentsMap();
                    IServiceSet servSet = evcService.get(key);

                    // A missing set or an empty list leaves the combo empty here; the checks after
                    // both branches then insert NONE and disable it.
                    if(neIndex == 1) {
                        if(servSet != null) {
                            servicesWithNotEVC = servSet.getServicesWithNotEVC();
                            comboBoxNE1Service.removeAllItems();
                            if (servicesWithNotEVC.length != 0) {
                                comboBoxNE1Service.setEnabled(true);
                                for (int i = 0; i < servicesWithNotEVC.length; i++)
                                    comboBoxNE1Service.addItem(servicesWithNotEVC[i]);
                            }
                        }
                        else
                            comboBoxNE1Service.removeAllItems();
                    } else {
                        if(servSet != null) {
                            servicesWithNotEVC = servSet.getServicesWithNotEVC();
                            comboBoxNE2Service.removeAllItems();
                            if (servicesWithNotEVC.length != 0) {
                                comboBoxNE2Service.setEnabled(true);
                                for (int i = 0; i < servicesWithNotEVC.length; i++)
                                    comboBoxNE2Service.addItem(servicesWithNotEVC[i]);
                            }
                        } else
                            comboBoxNE2Service.removeAllItems();
                    }
                }
            } else {
                // A null list puts NONE in the combo and disables it, while an empty non-null
                // array leaves the combo empty until the checks below.
                services = mef.getServicesOfEVC(key,(IEVC) evc);
                if (neIndex == 1) {
                    comboBoxNE1Service.removeAllItems();
                    if (services != null) {
                        comboBoxNE1Service.setEnabled(true);
                        for (int i = 0; i < services.length; i++) {
                            comboBoxNE1Service.addItem(services[i]);
                        }
                    } else {
                        comboBoxNE1Service.addItem(AIDPrefix.NONE);
                        comboBoxNE1Service.setEnabled(false);
                    }
                } else {
                    comboBoxNE2Service.removeAllItems();
                    if (services != null) {
                        comboBoxNE2Service.setEnabled(true);
                        for (int i = 0; i < services.length; i++) {
                            comboBoxNE2Service.addItem(services[i]);
                        }
                    } else {
                        comboBoxNE2Service.addItem(AIDPrefix.NONE);
                        comboBoxNE2Service.setEnabled(false);
                    }
                }
            }

            // Both combos are checked, not just the one refilled, so neither is left empty and the
            // selection checks below see at least NONE.
            if (comboBoxNE1Service.getItemCount() == 0) {
                comboBoxNE1Service.addItem(AIDPrefix.NONE);
                comboBoxNE1Service.setEnabled(false);
            }
            if (comboBoxNE2Service.getItemCount() == 0) {
                comboBoxNE2Service.addItem(AIDPrefix.NONE);
                comboBoxNE2Service.setEnabled(false);
            }
            // Both NONE disables Graph and Reset; otherwise Reset is enabled and Graph depends on
            // the monitor limit. If neither combo has a selection, no branch runs and both buttons
            // keep their state.
            if (comboBoxNE1Service.getSelectedItem() != null && comboBoxNE2Service.getSelectedItem() != null) {
                if (comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString()) &&
                        comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                } else {
                    // Graph is enabled if either NE is at or under getMaxNumberOfServMonitors;
                    // with a maximum of 8, counts of 9 on NE1 and 3 on NE2 still enable it. If
                    // neither passes, Graph keeps its previous state.
                    if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE2()) <= model.getMaxNumberOfServMonitors()
                        || model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE1()) <= model.getMaxNumberOfServMonitors())
                            buttonGraph.setEnabled(true);
                    buttonReset.setEnabled(true);
                }
            } else if (comboBoxNE1Service.getSelectedItem() == null && comboBoxNE2Service.getSelectedItem() != null) {
                if (comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                } else {
                    if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE2()) <= model.getMaxNumberOfServMonitors())
                        buttonGraph.setEnabled(true);
                    buttonReset.setEnabled(true);
                }
            } else if (comboBoxNE1Service.getSelectedItem() != null && comboBoxNE2Service.getSelectedItem() == null) {
                if (comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                    buttonGraph.setEnabled(false);
                    buttonReset.setEnabled(false);
                } else {
                    if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet.getSelectedNE1()) <= model.getMaxNumberOfServMonitors())
                        buttonGraph.setEnabled(true);
                    buttonReset.setEnabled(true);
                }
            }

            // Set back only after the refill; the unsupported-NE branch below does not touch
            // itemSelected.
            itemSelected = NO_SELECTION;
        } else {
            // Unsupported NEs get the same disabled NONE state on both sides, whatever neIndex is.
            comboBoxNE1Service.removeAllItems();
            comboBoxNE1Service.addItem(AIDPrefix.NONE);
            comboBoxNE1Service.setEnabled(false);
            comboBoxNE2Service.removeAllItems();
            comboBoxNE2Service.addItem(AIDPrefix.NONE);
            comboBoxNE2Service.setEnabled(false);
            buttonGraph.setEnabled(false);
            buttonReset.setEnabled(false);
        }
    }

    /**
     * Called on every poll to redraw both sides from the current combo selections. NE1 is skipped
     * when the parent has no NE1, but NE2 checks its combo before its NE, so a NONE combo clears
     * NE2 even with no NE2 selected. this.model must be set whenever an NE is checked for support.
     */
    public void loadStatistics() {
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) this.model);
        if (logicalViewParanet.getSelectedNE1() != null) {
            // An NE that does not support service statistics is blanked rather than marked not
            // available.
            if (!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE1().toString()))
                clearValues(1);
            else if (comboBoxNE1Service.getSelectedItem() == null || comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())){
                // The null service makes setStatisticsValuesNeAccordingService return at once, so
                // NE1 keeps its previous values.
                setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0,null);
            }
            else {
                setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0,
                    (IService) comboBoxNE1Service.getSelectedItem());
            }
        }
        // A null selection, seen while setServices refills the NE2 combo, is treated like NONE.
        Object selectedNE2 = comboBoxNE2Service.getSelectedItem();
        if(selectedNE2 == null || selectedNE2.toString().equals(AIDPrefix.NONE.toString())){
            clearValues(2);
            }
        else if (logicalViewParanet.getSelectedNE2() != null) {
            if (!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE2().toString()))
                clearValues(2);
            else
                setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE2(), 2, 0,
                    (IService) selectedNE2);
        }
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        // just check.
        if (Thread.currentThread() != statisticsThread)
            throw new RuntimeException("Can't call run from there!");

        // The loop ends when stop clears killThread or when statisticsThread no longer points at
        // this thread; both are checked only before each poll.
        while (killThread && Thread.currentThread() == statisticsThread) {
            loadStatistics();
            try {
                // Polls every 4000 ms; an interrupt is printed and the loop carries on, so
                // interrupting does not stop the thread.
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Component destroy. Called by system when the component's container destroyed to free all used resources.
     */
    @Override
    public void destroy() {
        // stop is called first so the loop stops starting new polls; the panel fields are then
        // cleared, while the panels themselves stay inside panelBottomStatistics.
        stop();
        if (panelNE1StatisticsParamaters != null) {
            panelNE1StatisticsParamaters = null;
        }
        if (panelNE2StatisticsParamaters != null) {
            panelNE2StatisticsParamaters = null;
        }
        super.destroy();
    }

    /**
     * Acts only while the view is showing. During a refill it ignores events only while the combo
     * is empty; a real service is displayed, and NONE or no selection clears the NE1 column.
     */
    private void comboBoxNE1Service_actionPerformed() {
        if (isShowing()) {
            if (itemSelected == PROGRESS && comboBoxNE1Service.getItemCount() == 0) {
                return;
            } else if (comboBoxNE1Service.getSelectedItem() != null
                && !comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                // The first call may already show the values; setStatisticsNEtoNE then refreshes
                // and writes them again, and it is the call that writes not-available text when no
                // statistics object exists.
                setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0,(IService) comboBoxNE1Service.getSelectedItem());
                setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE1(), 1,(IService)comboBoxNE1Service.getSelectedItem());
            } else{
                clearValues(1);
            }
        }
    }

    /**
     * Unlike the NE1 handler, it does not read itemSelected: a null selection, as while the combo
     * is emptied, leaves the NE2 values as they were, while NONE clears them.
     */
    private void comboBoxNE2Service_actionPerformed() {
        if (isShowing()) {
            if (comboBoxNE2Service.getSelectedItem() == null) {
                return;
            } else if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
                setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE2(), 2, 0,
                    (IService) comboBoxNE2Service.getSelectedItem());
                setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE2(), 2,(IService) comboBoxNE2Service.getSelectedItem());
        } else {
                clearValues(2);
            }
        }
    }

    /**
     * Opens a BWServMonitorDialogContent for each side whose combo holds a real service, using the
     * graph model looked up by NE identifier and service id; a null graph model opens nothing for
     * that side. Both combos need a selection, because each selection's text is read
     * unconditionally.
     */
    public void buttonGraph_actionPerformed(ActionEvent e) {
        if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
            IService service = null;
            BWServMonitorDialogModel dialogModel;
            if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx()) {
                service = (IService )comboBoxNE1Service.getSelectedItem();
                dialogModel = ((MultiNeConnectionTreeModel)(this.model)).getGraphModel(logicalViewParanet.getSelectedNE1().toString(),service.getServiceId());
            } else{
                service = (IService )comboBoxNE1Service.getSelectedItem();
                dialogModel = ((MultiNeConnectionTreeModel)(this.model)).getGraphModel(logicalViewParanet.getSelectedNE1().toString(),service.getServiceId());
            }
            if (dialogModel != null) {
                BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources.getNEByTID(
                    logicalViewParanet.getSelectedNE1().toString()));
                dialog.setModelObject(dialogModel);
                // Both branches build the title from a localized pattern filled with the service
                // description, service id and NE identifier.
                if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx())
                    dialog.setTitle(MessageFormat.format(
                    GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
                    service.getDescription(),service.getServiceId(),
                    logicalViewParanet.getSelectedNE1().toString()));
                else
                    dialog.setTitle(MessageFormat.format(
                    GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
                    service.getDescription(),service.getServiceId(),
                    logicalViewParanet.getSelectedNE1().toString()));
                // The NE1 dialog gets no location call, while the NE2 dialog below is placed
                // relative to the top frame.
                dialog.setVisible(true);
                dialog.pack();
            }
        }
        if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
            IService service = null;
            BWServMonitorDialogModel dialogModel;
            if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx()) {
                service = (IService )comboBoxNE2Service.getSelectedItem();
                dialogModel = ((MultiNeConnectionTreeModel)(this.model)).getGraphModel(logicalViewParanet.getSelectedNE2().toString(),service.getServiceId());
            } else{
                service = (IService )comboBoxNE2Service.getSelectedItem();
                dialogModel = ((MultiNeConnectionTreeModel)(this.model)).getGraphModel(logicalViewParanet.getSelectedNE2().toString(),service.getServiceId());
            }
            if (dialogModel != null) {
                BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources.getNEByTID(
                    logicalViewParanet.getSelectedNE2().toString()));
                dialog.setModelObject(dialogModel);
                if (((MultiNeConnectionTreeModel) this.model).getMetaLightNE().getIProductSupport().isSDU4xx())
                    dialog.setTitle(MessageFormat.format(
                    GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
                    service.getDescription(),service.getServiceId(),
                    logicalViewParanet.getSelectedNE2().toString()));
                else
                    dialog.setTitle(MessageFormat.format(
                    GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
                    service.getDescription(),service.getServiceId(),
                    logicalViewParanet.getSelectedNE2().toString()));
                dialog.setLocationRelativeTo(GlobalResources.getComTopFrame());
                dialog.setVisible(true);
                dialog.pack();
            }
        }
    }

    /**
     * After the user confirms the warning, clears service statistics for each side that holds a
     * real service, inside the Runnable handed to a ProcessWindow built on the view's network
     * element. The combo selections are read when the Runnable runs, not when the button is
     * pressed.
     */
    public void buttonReset_actionPerformed(ActionEvent e) {
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.WarningMessage.Reset"))) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run(){
                    // Each side is cleared on its own using its NE identifier and service id; a
                    // NONE side is skipped.
                    if(!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())){
                        IService serv1 = (IService)comboBoxNE1Service.getSelectedItem();
                        ((MultiNeConnectionTreeModel)model).clearServiceStatistics((String)logicalViewParanet.getSelectedNE1(),serv1.getServiceId());
                    }
                    if(!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())){
                        IService serv2 = (IService)comboBoxNE2Service.getSelectedItem();
                        ((MultiNeConnectionTreeModel)model).clearServiceStatistics((String)logicalViewParanet.getSelectedNE2(),serv2.getServiceId());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),500);
        }
    }

    /**
     * Graph is wired without any check. Each call adds new listeners, so a second call would make
     * one click run its action twice.
     */
    @Override
    public void initButtonsActions() {
        // reset is only wired when the user may clear service statistics
        if (buttonReset.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,
            CommandModifier.SERVICE))) {
            buttonReset.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonReset_actionPerformed(e);
                }
            });
        }

        buttonGraph.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonGraph_actionPerformed(e);
            }
        });
    }

}
