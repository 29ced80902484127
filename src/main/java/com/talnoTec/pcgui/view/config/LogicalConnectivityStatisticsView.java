/*
 * Shows Ethernet counters for the two network elements of a logical connection, one table per
 * element with one value column for each of its two ports (locate 0 and 1) and one row per
 * EthStatistics value. A background thread made by start() loops while killThread is true and it
 * is still statisticsThread; each pass runs loadStatistics on the Swing event thread and then
 * sleeps 4 seconds. loadStatistics asks the parent LogicalConnectionView for the selected elements
 * and ports, and setStatisticsValuesNeAccordingPort picks transmit or receive counters from the
 * direction radio buttons before setStatisticsNEtoNE fills each row through
 * getStatisticsValuesColumns. stop(), also called by destroy(), ends the loop. The reset button,
 * wired only when a permission check passes, clears the counters of both elements after a
 * confirmation dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so that this view is itself the body of the polling thread that start()
 * creates.
 */
public class LogicalConnectivityStatisticsView extends ConfigView implements Runnable {
    /**
     * Holds the row-label panel and the two element panels side by side, and is shown inside the
     * scroll pane that jbInit builds.
     */
    private final JPanel panelBottomStatistics = new JPanel(new FlowLayout());
    /**
     * The two buttons share one group, so exactly one direction is selected. Which one is selected
     * decides how locate maps to transmit or receive counters.
     */
    private final EnumerationRadioButton radioButtonTowards1 = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonTowards2 = new EnumerationRadioButton();

    /**
     * setStatisticsTabPanel assigns new panels to this field and the next during construction, and
     * those new panels are the ones placed in the layout.
     */
    public LabelsToTablePanel panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
    public LabelsToTablePanel panelNE2StatisticsParamaters = new LabelsToTablePanel(this);
    /**
     * Holds only the row labels. Unlike the two value panels it keeps its initial instance.
     */
    public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
    private final JPanel panelDescription = new JPanel();
    private final DynamicButton buttonReset = new DynamicButton();

    /**
     * Both fields are volatile because the polling thread reads them while start() and stop()
     * write them from other threads.
     */
    private volatile Thread statisticsThread;
    /**
     * True means the polling loop keeps running, and stop() sets it to false. It starts out true
     * even before any thread exists.
     */
    private volatile boolean killThread = true;

    /**
     * Fixed width of the row-label panel. Its height is copied from the NE1 panel so that the rows
     * line up.
     */
    private static final int WIDTH_COLUMN_PANEL = 75;
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

    /**
     * Parent view that supplies the selected elements and ports, the second element's combo box
     * and the arrow panel that the radio handlers update.
     */
    private final LogicalConnectionView logicalViewParanet;

    /**
     * An exception from jbInit is printed and construction goes on with whatever layout was built.
     * The direction choice is shown only when the second element's combo box has at least one
     * entry.
     */
    public LogicalConnectivityStatisticsView(LogicalConnectionView newLogicalViewParanet) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
        logicalViewParanet = newLogicalViewParanet;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setModelObject and setStatisticsNEtoNE apply the same combo-box rule, while
        // refreshFromModel uses hasCpe. Whichever of them runs last decides the visibility.
        if (logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            panelDescription.setVisible(false);
        } else {
            panelDescription.setVisible(true);
        }
    }

    /**
     * Lays the view out as a three-row grid. Row 0 holds the direction choice, row 1 the
     * scrollable statistics and takes all extra height (weighty 1.0), and row 2 holds the reset
     * button.
     */
    private void jbInit() throws Exception {

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        JPanel panelButtonBottom = new JPanel();
        EnumerationButtonGroup radioButtonGroup = new EnumerationButtonGroup();

        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        flowLayout1.setHgap(10);
        panelBottomStatistics.setLayout(new GridBagLayout());

        panelDescription.setLayout(new GridBagLayout());
        panelButtonBottom.setLayout(new GridBagLayout());
        panelBottomStatistics.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        // Builds the tables into panelBottomStatistics before that panel is placed in the scroll
        // pane.
        setStatisticsTabPanel();

        panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        radioButtonGroup.add(radioButtonTowards1);
        radioButtonGroup.add(radioButtonTowards2);

        // The selection is set before the item listeners are added, so this initial choice
        // triggers no handler and no parent refresh.
        radioButtonTowards1.setSelected(true);

        // Item events fire on both selection and deselection. One switch therefore reaches both
        // handlers, and each calls setValues on the parent, though only the newly selected side
        // changes the arrow icon.
        radioButtonTowards2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                radioButtonTowards2_itemStateChanged(e);
            }
        });

        radioButtonTowards1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                radioButtonTowards1_itemStateChanged(e);

            }
        });

        scrollBottomPanel.setMinimumSize(new Dimension(240, 90));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomStatistics);
        scrollBottomPanel.getViewport().add(panelBottomStatistics);

        JLabel arrowRightLabel = new JLabel();

        arrowRightLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);

        JLabel arrowLeftLabel = new JLabel();

        arrowLeftLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);

        // Radio buttons sit in column 0 with no extra width. Each arrow sits in column 1 with
        // weightx 1.0 and takes the rest of the width. Row 0 pairs the first button with the right
        // arrow and row 1 the second button with the left arrow.
        panelDescription.add(radioButtonTowards1, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelDescription.add(arrowRightLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
        panelDescription.add(radioButtonTowards2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(1, 5, 0, 1), 0, 0));

        panelDescription.add(arrowLeftLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 1), 0, 0));

        // With weightx 1.0 and anchor EAST, the button sits at the right edge of its panel.
        panelButtonBottom.add(buttonReset, new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 1), 0, 0));

        this.add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));

    }

    /**
     * Makes one row per EthStatistics value. Each element panel gets 2 value columns, one per port
     * locate. Each panel must be initialised with its rows before its preferred height is read for
     * the row-label panel.
     */
    public void setStatisticsTabPanel() {
        ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);
        panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
        panelNE2StatisticsParamaters = new LabelsToTablePanel(this);
        columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);
        columnsPanel.setColumnsFields(values);
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);
        panelNE2StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);
        // The NE1 panel's preferred height fixes the row-label panel's preferred and minimum
        // heights, which keeps the labels level with the values.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
            panelNE1StatisticsParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,
            panelNE1StatisticsParamaters.getPreferredSize().height));

        panelNE1StatisticsParamaters.setColumnsFields(values);
        panelNE1StatisticsParamaters.setSecondMainColumnLabelBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.Heading.BG"));
        panelNE1StatisticsParamaters.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);
        panelNE1StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelNE2StatisticsParamaters.setSecondMainColumnLabelBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.Heading.BG"));
        panelNE2StatisticsParamaters.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);
        panelNE2StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        // Grid columns 0, 1 and 2 hold the row labels, the NE1 values and the NE2 values. The NE2
        // panel has a 20 pixel left inset to separate the two elements.
        panelBottomStatistics.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        panelBottomStatistics.add(panelNE1StatisticsParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBottomStatistics.add(panelNE2StatisticsParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

    }

    /**
     * Here the direction choice follows whether the parent reports a CPE, not the combo-box count
     * used elsewhere.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
        if (!logicalViewParanet.hasCpe()) {
            panelDescription.setVisible(false);
        } else {
            panelDescription.setVisible(true);
        }
    }

    /**
     * A null model returns right after the superclass call and leaves the reset button as it was.
     * Otherwise the model must be a MultiNeConnectionTreeModel, or the cast at the end throws
     * ClassCastException.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {

        super.setModelObject(model);
        if (model == null) {
            return;
        }
        buttonReset.setEnabled(false);
        if (logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            panelDescription.setVisible(false);
        } else {
            panelDescription.setVisible(true);
        }

        // Reset is enabled only for models that are not read-only.
        // setStatisticsValuesNeAccordingPort reapplies this after each successful load.
        buttonReset.setEnabled(!((MultiNeConnectionTreeModel) model).isReadOnly());
    }

    /**
     * Reads the inherited model field directly with no null check, so a model must already be set.
     */
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Version support does not change this view, so the override is empty.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    private void setStatisticsValuesNeAccordingVlan() {
    }

    /**
     * Blanks every row in column locate of one element panel. neIndex 1 selects the NE1 panel, and
     * any other value selects NE2.
     */
    public void clearValues(int neIndex, int locate) {
        ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);
        for (int i = 0; i < values.length; i++) {
            if (neIndex == 1) {
                panelNE1StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate, "");
            } else {
                panelNE2StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate, "");
            }
        }
    }

    /**
     * Fills column locate of the neIndex panel. With no model the column is blanked. With no
     * statistics for key and port, each row gets the model's not-available text. Otherwise each
     * row shows the counter that getStatisticsValuesColumns picks for isTX.
     */
    public void setStatisticsNEtoNE(String key, int neIndex, int locate, CAid ethernetPort, boolean isTX) {
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
        IEthernetStatistics etherStat;
        if (model == null) {
            clearValues(neIndex, locate);
            return;
        }

        // When reached from setStatisticsValuesNeAccordingPort, these statistics were already
        // refreshed there, so that path refreshes twice per poll.
        etherStat = model.getEthernetStatistics(key, ethernetPort);

        try {
            if (etherStat != null) {
                // Refresh fetches fresh counters before they are read below. A failure marks the
                // rows of neIndex's panel as not available, and the method returns.
                etherStat.refresh();
            }
        } catch (Exception e) {
            ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);
            for (int i = 0; i < values.length; i++) {
                ((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText(((EthStatistics) values[i]).getColumnsValue(), locate,
                    model.getNotAvailableString());
            }
            return;
        }

        // Runs on every poll, so the direction choice appears or disappears as the second
        // element's combo box fills or empties.
        if (logicalViewParanet.getPanelNe2() != null
            && logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            panelDescription.setVisible(false);
        } else {
            panelDescription.setVisible(true);
        }
        ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);

        // The per-row null check writes not-available text into every row when no statistics
        // object was found.
        if (neIndex == 1) {
            for (int i = 0; i < values.length; i++) {
                if(etherStat!=null){
                    panelNE1StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate,
                        getStatisticsValuesColumns(((EthStatistics) values[i]).getColumnsValue(), etherStat, isTX));
                }else{
                    panelNE1StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate,
                        model.getNotAvailableString());
                }
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                if(etherStat!=null){
                    panelNE2StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate,
                        getStatisticsValuesColumns(((EthStatistics) values[i]).getColumnsValue(), etherStat, isTX));
                }else{
                    panelNE2StatisticsParamaters.setValueText(((EthStatistics) values[i]).getColumnsValue(), locate,
                        model.getNotAvailableString());
                }
            }
        }
    }

    /**
     * Maps a row index to one counter. Rows 0 to 5 and row 10 (collisions) exist in both
     * directions, while rows 6 to 9 are receive error counters. A null counter, and any index
     * outside 0 to 10, gives the model's not-available text.
     */
    public String getStatisticsValuesColumns(int column, IEthernetStatistics etherStat, boolean isTX) {

        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
        // With no model there is no model text to use, so a localized not-available resource is
        // returned instead.
        if (model == null) {
            return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
        }
        // Transmit side. For example column 4 returns the transmitted byte count passed through
        // getLocalString, or not-available text if getTxBytes returns null.
        if (isTX) {
            switch (column) {
            case 0:
                Long txFrames=etherStat.getTxFrames();
                return (txFrames != null) ? GlobalResources.getLocalString(txFrames) :
                    model.getNotAvailableString();
            case 1:
                Long txUFrames=etherStat.getTxUFrames();
                return (txUFrames != null) ? GlobalResources.getLocalString(txUFrames) :
                    model.getNotAvailableString();
            case 2:
                Long txBFrame=etherStat.getTxBFrames();

                return (txBFrame != null) ? GlobalResources.getLocalString(txBFrame) :
                    model.getNotAvailableString();

            case 3:
                Long txMFrames=etherStat.getTxMFrames();
                return (txMFrames != null) ? GlobalResources.getLocalString(txMFrames) :
                    model.getNotAvailableString();
            case 4:
                Long txBytes=etherStat.getTxBytes();
                return (txBytes != null) ? GlobalResources.getLocalString(txBytes) :
                    model.getNotAvailableString();
            case 5:
                Long txDiscards=etherStat.getTxDiscards();
                return (txDiscards != null) ? GlobalResources.getLocalString(txDiscards) :
                    model.getNotAvailableString();
            // Rows 6 to 9 have no transmit counterpart, so in transmit mode they always show
            // not-available text.
            case 6:
                return model.getNotAvailableString();
            case 7:
                return model.getNotAvailableString();
            case 8:
                return model.getNotAvailableString();
            case 9:
                return model.getNotAvailableString();
            case 10:
                Long collisions=etherStat.getCollisions();

                return (collisions != null) ? GlobalResources.getLocalString(collisions) :
                    model.getNotAvailableString();
            }
        } else {
            // Receive side. For example column 6 with getRxCrcErrors returning 12 gives
            // getLocalString(12L), and with null it gives not-available text.
            switch (column) {
            case 0:
                Long rxFrames=etherStat.getRxFrames();
                return (rxFrames != null) ? GlobalResources.getLocalString(rxFrames) :
                    model.getNotAvailableString();
            case 1:
                Long rxUFrame=etherStat.getRxUFrames();
                return (rxUFrame != null) ? GlobalResources.getLocalString(rxUFrame) :
                    model.getNotAvailableString();
            case 2:
                Long rxBFrame=etherStat.getRxBFrames();
                return (rxBFrame != null) ? GlobalResources.getLocalString(rxBFrame) :
                    model.getNotAvailableString();
            case 3:
                Long rxMFrame=etherStat.getRxMFrames();
                return (rxMFrame != null) ? GlobalResources.getLocalString(rxMFrame) :
                    model.getNotAvailableString();
            case 4:
                Long rxBytes=etherStat.getRxBytes();
                return (rxBytes != null) ? GlobalResources.getLocalString(rxBytes) :
                    model.getNotAvailableString();
            case 5:
                Long rxDiscards=etherStat.getRxDiscards();
                return (rxDiscards != null) ? GlobalResources.getLocalString(rxDiscards) :
                    model.getNotAvailableString();
            case 6:
                Long rxCrcErrors=etherStat.getRxCrcErrors();
                return (rxCrcErrors != null) ? GlobalResources.getLocalString(rxCrcErrors) :
                    model.getNotAvailableString();

            case 7:
                Long rxAlignErrors=etherStat.getRxAlignErrors();
                return (rxAlignErrors != null) ? GlobalResources.getLocalString(rxAlignErrors) :
                    model.getNotAvailableString();

            case 8:
                Long rxUndersizeErrors=etherStat.getRxUndersizeErrors();
                return (rxUndersizeErrors != null) ? GlobalResources.getLocalString(rxUndersizeErrors) :
                    model.getNotAvailableString();

            case 9:
                Long rxOversizeErrors=etherStat.getRxOversizeErrors();
                return (rxOversizeErrors != null) ? GlobalResources.getLocalString(rxOversizeErrors) :
                    model.getNotAvailableString();
            case 10:
                Long collisions=etherStat.getCollisions();
                return (collisions != null) ? GlobalResources.getLocalString(collisions) :
                    model.getNotAvailableString();
            }
        }
        // Reached only for column values that no case handles, in either direction.
        return model.getNotAvailableString();

    }

    /**
     * Returns without touching the table when there is no model, no port or no statistics object,
     * so the column keeps its previous values.
     */
    public void setStatisticsValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort) {
        boolean isTX = false;
        IEthernetStatistics etherStat;
        MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
        if (model == null) {
            return;
        }
        if (ethernetPort == null) {
            return;
        }
        etherStat = model.getEthernetStatistics(key, ethernetPort);
        if (etherStat == null) {
            return;
        }
        // A refresh failure here is not caught, so it propagates to the caller. On the polling
        // thread it is logged and polling continues.
        etherStat.refresh();

        // Direction decides which side counts as transmit. With Towards1 selected, locate 1 uses
        // transmit counters and locate 0 receive counters. With Towards2 selected it is the other
        // way round, so locate 1 shows receive counters.
        if (isTowardsNE1()) {
            if (locate == 1) {
                isTX = true;
            } else {
                isTX = false;
            }
        } else {
            if (locate == 1) {
                isTX = false;
            } else {
                isTX = true;
            }
        }
        // Passes the chosen direction to setStatisticsNEtoNE, which refreshes the same statistics
        // again before filling the column.
        setStatisticsNEtoNE(key, neIndex, locate, ethernetPort, isTX);
        buttonReset.setEnabled(!model.isReadOnly());
    }

    /**
     * Synchronized with stop() so that the flag and the thread reference change together.
     */
    public synchronized void start() {
        // The flag is set even when a thread already exists. A thread left over from before
        // stop() ends at its next check because it is no longer statisticsThread.
        killThread = true;
        // A new thread is made only when no current thread is recorded. Calling start twice
        // without stop leaves one poller.
        if (statisticsThread == null) {
            statisticsThread = new Thread(this);
            statisticsThread.start();
        }
    }

    /**
     * Works only when its button is selected. It shows the NE2-to-NE1 arrow when the second
     * element list has entries and hides the arrow otherwise. Either way it asks the parent to
     * reload its values.
     */
    private void radioButtonTowards2_itemStateChanged(ItemEvent e) {
        if (logicalViewParanet instanceof LogicalConnectionView) {
            if (radioButtonTowards2.isSelected()) {
                if (logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                    logicalViewParanet.getLogicalViewPanel().setNe2TowardsNe1Icon();
                } else {
                    logicalViewParanet.getLogicalViewPanel().setArrowIconVisible(false);
                }
            }
            logicalViewParanet.setValues();
        }
    }

    /**
     * Mirror of the NE2 handler for the NE1-to-NE2 direction, with the same hidden-arrow case when
     * the second list is empty.
     */
    private void radioButtonTowards1_itemStateChanged(ItemEvent e) {
        if (logicalViewParanet instanceof LogicalConnectionView) {
            if (radioButtonTowards1.isSelected()) {
                if (logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                    logicalViewParanet.getLogicalViewPanel().setNe1TowardsNe2Icon();
                } else {
                    logicalViewParanet.getLogicalViewPanel().setArrowIconVisible(false);
                }
            }
            logicalViewParanet.setValues();
        }
    }

    /**
     * Does not interrupt the thread. A sleeping poller ends only after its current 4 second sleep,
     * when it checks the loop condition again.
     */
    public synchronized void stop() {
        killThread = false;
        statisticsThread = null;
    }

    /**
     * Always runs on the Swing event thread, because run() calls it through invokeAndWait. It
     * makes four loads: NE1 locate 0 and 1, then NE2 locate 0 and 1, each with the port the parent
     * selected for that element and locate.
     */
    public void loadStatistics() {
        // Returns only when both panel fields are null. If just one is null, loading still goes
        // ahead.
        if (panelNE1StatisticsParamaters == null && panelNE2StatisticsParamaters == null) {
            return;
        }

        setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE1(), 1, 0,
            logicalViewParanet.getSelectedPort(1, 0));
        setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE1(), 1, 1,
            logicalViewParanet.getSelectedPort(1, 1));
        setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE2(), 2, 0,
            logicalViewParanet.getSelectedPort(2, 0));
        setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE2(), 2, 1,
            logicalViewParanet.getSelectedPort(2, 1));

    }

    /**
     * Only the thread recorded by start() may run this. A direct call from any other thread throws
     * at once.
     */
    @Override
    public void run() {
        if (Thread.currentThread() != statisticsThread)
            throw new RuntimeException("Can't call run from there!");
        // Leaves the loop when stop() clears the flag or when this thread is no longer the
        // recorded one.
        while (killThread && Thread.currentThread() == statisticsThread) {
            try {
                // invokeAndWait blocks the poller until loading finishes on the event thread, so
                // Swing components are only touched there. Each cycle therefore lasts the load
                // time plus the 4 second sleep.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        loadStatistics();
                    }
                });
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }
            try {
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stops polling before the superclass tears the view down, so no later poll runs
     * loadStatistics on a destroyed view.
     */
    @Override
    public void destroy() {
        stop();
        super.destroy();
    }

    /**
     * Goes on only when the warning dialog returns true. The counters of both selected elements
     * are then cleared inside a ProcessWindow, and the second clear starts after the first
     * returns.
     */
    public void buttonReset_actionPerformed(ActionEvent e) {
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), GlobalResources
            .getLocalString("LogicalConnectivityStatisticsView.WarningMessage.Reset"))) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {

                public void run() {
                    ((MultiNeConnectionTreeModel) model).clearEthStatistics((String) logicalViewParanet
                        .getSelectedNE1());
                    ((MultiNeConnectionTreeModel) model).clearEthStatistics((String) logicalViewParanet
                        .getSelectedNE2());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 500);

        }
    }

    /**
     * setStatisticsValuesNeAccordingPort reads this to choose between transmit and receive
     * counters.
     */
    public boolean isTowardsNE1() {
        return radioButtonTowards1.isSelected();
    }

    /**
     * Hides or shows only the second radio button, while the left arrow label beside it stays as
     * it is.
     */
    public void setTowardsNE2Visible(boolean b) {
        radioButtonTowards2.setVisible(b);
    }

    /**
     * The click handler is added only when the button passes the permission check for the INIT
     * STATS command on ETH. Without it, the button does nothing even when enabled.
     */
    @Override
    public void initButtonsActions() {

        if (buttonReset.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,
            AIDType.ETH))) {
            buttonReset.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonReset_actionPerformed(e);
                }
            });
        }
    }
}
