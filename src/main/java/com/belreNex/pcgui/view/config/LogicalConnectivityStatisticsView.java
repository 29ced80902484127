/*
 * Shows Ethernet statistics for the two network elements of a logical connection as a grid: a
 * column of row labels, then one table per element, each with two value columns selected by a
 * "locate" index of 0 or 1. A polling thread made by start() wakes every four seconds and, on the
 * Swing event thread, calls loadStatistics. That method asks the parent LogicalConnectionView for
 * the selected element and port of each of the four (element, locate) cells, refreshes that port's
 * counters from the model and writes TX or RX values into the matching column. The two direction
 * radio buttons decide which column gets TX, and the reset button clears the counters of both
 * selected elements after a confirmation. stop() or destroy() ends the polling loop.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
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
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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

/** *******************************************************
 *  Title:       LogicalConnectivityStatisticsView
 *  Description: view class of summary statistics for logical connection
 *********************************************************/
public class LogicalConnectivityStatisticsView extends ConfigView implements Runnable {

	/**
	 * Grid that holds the label column and both element tables side by side; it is the view of the
	 * scroll pane built in jbInit.
	 */
	private final JPanel panelBottomStatistics = new JPanel(new FlowLayout());
	/**
	 * The two buttons share one group, so one of them is selected at a time; the selection decides
	 * which locate column shows TX counters.
	 */
	private final EnumerationRadioButton radioButtonTowards1 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonTowards2 = new EnumerationRadioButton();
	/**
	 * These three panels are public and the two element tables are reassigned by
	 * setStatisticsTabPanel while the constructor runs, so the instances created on these lines
	 * are replaced before the view is shown.
	 */
	public LabelsToTablePanel panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2StatisticsParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	private final JPanel panelDescription = new JPanel();
	private final DynamicButton buttonReset  = new DynamicButton();

	/**
	 * Handle of the polling thread; run keeps looping only while the current thread is still this
	 * handle. It is volatile so that start and stop on other threads are seen by the loop.
	 */
	private volatile Thread statisticsThread;
	/**
	 * The polling loop continues while this is true; start sets it to true and stop sets it to
	 * false.
	 */
	private volatile boolean killThread = true;

	/**
	 * Fixed pixel width of the label column; its height is copied from the first element table so
	 * the rows line up.
	 */
	private static final int WIDTH_COLUMN_PANEL = 75;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

	/**
	 * Parent view that supplies the selected elements, their ports, the second element's combo box
	 * and the arrow panel; it is dereferenced in the constructor, so it must not be null.
	 */
	private final LogicalConnectionView logicalViewParanet;

	public LogicalConnectivityStatisticsView(LogicalConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);

		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
		logicalViewParanet = newLogicalViewParanet;
		// Errors while building the layout are printed, not rethrown, so construction continues
		// with a partly built panel.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// The direction panel is hidden when the second element's combo box has no entries and
		// shown otherwise; setModelObject applies the same rule.
		if(logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			panelDescription.setVisible(false);
		else
			panelDescription.setVisible(true);
	}

	/**
	 * Builds three rows: the direction panel at the top with no vertical weight, the scrollable
	 * statistics grid in the middle taking all extra height, and the reset button row at the
	 * bottom.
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
		setStatisticsTabPanel();

		panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// The first button is selected before the item listeners are attached, so this initial
		// selection does not trigger setValues on the parent.
		radioButtonGroup.add(radioButtonTowards1);
		radioButtonGroup.add(radioButtonTowards2);
		radioButtonTowards1.setSelected(true);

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

		// The viewport is made non-opaque so the panel background shows behind the statistics
		// grid.
		scrollBottomPanel.setMinimumSize(new Dimension(240, 90));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomStatistics);
		scrollBottomPanel.getViewport().add(panelBottomStatistics);

		JLabel arrowRightLabel = new JLabel();
		arrowRightLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
		JLabel  arrowLeftLabel = new JLabel();
		arrowLeftLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);

		// Row 0 pairs the first button with a right arrow and row 1 pairs the second button with a
		// left arrow; the arrow column has weightx 1 and takes any extra width.
		panelDescription.add(radioButtonTowards1, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelDescription.add(arrowRightLabel, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
		panelDescription.add(radioButtonTowards2, new GridBagConstraints(0, 1, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 1), 0, 0));
		panelDescription.add(arrowLeftLabel, new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 1), 0, 0));
		// Being the only component with weightx 1 and an EAST anchor, the reset button is pushed
		// to the right edge.
		panelButtonBottom.add(buttonReset, new GridBagConstraints(4, 0, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 1), 0, 0));

		this.add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));
	}

	/**
	 * Builds the label column and both element tables with one row per statistics value and two
	 * value columns per table, then places them in the grid at gridx 0, 1 and 2, with a 20 pixel
	 * gap before the second table.
	 */
	public void setStatisticsTabPanel() {

		ObjectEnumerationType[] values;
		values = EthStatistics.getValues(EthStatistics.class);
		panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
		panelNE2StatisticsParamaters = new LabelsToTablePanel(this);
		columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);

		columnsPanel.setColumnsFields(values);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE1StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);
		panelNE2StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);

		// Must follow initLabelsInTables on the first table, because its preferred height only
		// then reflects the row count.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1StatisticsParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1StatisticsParamaters.getPreferredSize().height));

		panelNE1StatisticsParamaters.setColumnsFields(values);

		panelNE1StatisticsParamaters.setSecondMainColumnLabelBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		panelNE1StatisticsParamaters.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);
		panelNE1StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2StatisticsParamaters.setSecondMainColumnLabelBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		panelNE2StatisticsParamaters.setSecondMainColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);
		panelNE2StatisticsParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2StatisticsParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelBottomStatistics.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomStatistics.add(panelNE1StatisticsParamaters, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomStatistics.add(panelNE2StatisticsParamaters, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
	}

	/** refresh data from control model */
	@Override
    public void refreshFromModel() {
		// Unlike the constructor and setModelObject, which use the second combo box's item count,
		// this visibility follows the parent's hasCpe result.
		super.refreshFromModel();

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if(!logicalViewParanet.hasCpe())
			panelDescription.setVisible(false);
		else
			panelDescription.setVisible(true);
	}

	/** set control model and update controls */
	@Override
    public void setModelObject(ConfigScreenModel model) {

		// The super call comes first so later reads of the model see the new one; with a null
		// model the reset button keeps its previous enabled state.
		super.setModelObject(model);

		if(model == null)
			return;
		buttonReset.setEnabled(false);
		if(logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			panelDescription.setVisible(false);
		else
			panelDescription.setVisible(true);
		// The reset button ends up enabled only when the model is not read-only.
		buttonReset.setEnabled(!((MultiNeConnectionTreeModel)model).isReadOnly());
	}

	/**
	 * Reads the inherited model field directly, so it throws NullPointerException when no model
	 * has been set.
	 */
	public IMetaLightNE getMetaLightNE() {

		return model.getMetaLightNE();
	}

	@Override
    public void setVersionSupport(MLSupport ver) {

	}

	private void setStatisticsValuesNeAccordingVlan() {

	}

	/**
	 * Blanks every row of column locate in the first table when neIndex is 1 and in the second
	 * table for any other index; for example neIndex 2, locate 1 empties the second value column
	 * of the second table.
	 */
	public void clearValues(int neIndex, int locate) {

		ObjectEnumerationType[] values;
		values = EthStatistics.getValues(EthStatistics.class);
		for(int i = 0; i < values.length; i++)
			if(neIndex == 1)
				panelNE1StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, "");
			else
				panelNE2StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, "");
	}

	/**
	 * Fills column locate of one table; with no model the column is cleared, a failing refresh
	 * writes the not-available text to every row and returns before the visibility update, and a
	 * null statistics object also gives not-available in every row.
	 */
	public void setStatisticsNEtoNE(String key, int neIndex, int locate, CAid ethernetPort, boolean isTX) {

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if(model == null) {
			clearValues(neIndex, locate);
			return;
		}

		IEthernetStatistics etherStat = model.getEthernetStatistics(key, ethernetPort);
		try {
			if(etherStat != null)
				etherStat.refresh();
		}
		catch(Exception e) {
			ObjectEnumerationType[] values;
			values = EthStatistics.getValues(EthStatistics.class);
			for(int i = 0; i < values.length; i++)
				((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, model.getNotAvailableString());
			return;
		}

		// Only this path checks the parent's second panel for null before reading its combo box.
		if(logicalViewParanet.getPanelNe2() != null && logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			panelDescription.setVisible(false);
		else
			panelDescription.setVisible(true);
		// Each value's getColumnsValue gives the row index that is written and also the counter
		// index passed to getStatisticsValuesColumns.
		ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);
		if(neIndex == 1)
			for(int i = 0; i < values.length; i++) {
				if(etherStat != null)
					panelNE1StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, getStatisticsValuesColumns(((EthStatistics)values[i]).getColumnsValue(), etherStat, isTX));
				else
					panelNE1StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, model.getNotAvailableString());
			}
		else
			for(int i = 0; i < values.length; i++) {
				if(etherStat != null)
					panelNE2StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, getStatisticsValuesColumns(((EthStatistics)values[i]).getColumnsValue(), etherStat, isTX));
				else
					panelNE2StatisticsParamaters.setValueText(((EthStatistics)values[i]).getColumnsValue(), locate, model.getNotAvailableString());
			}
	}

	/**
	 * Maps a row index from 0 to 10 to one counter of the given direction; etherStat must be
	 * non-null, which setStatisticsNEtoNE checks. A null counter gives the model's not-available
	 * text, and without a model the localized not-available string is used instead.
	 */
	public String getStatisticsValuesColumns(int column, IEthernetStatistics etherStat, boolean isTX) {

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if(model == null)
			return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
		if(isTX)
			switch(column) {
				case 0: {
					Long txFrames = etherStat.getTxFrames();

					return txFrames != null? GlobalResources.getLocalString(txFrames): model.getNotAvailableString();
				}
				case 1: {
					Long txUFrames = etherStat.getTxUFrames();

					return txUFrames != null? GlobalResources.getLocalString(txUFrames): model.getNotAvailableString();
				}
				case 2: {
					Long txBFrame = etherStat.getTxBFrames();

					return txBFrame != null? GlobalResources.getLocalString(txBFrame): model.getNotAvailableString();
				}
				case 3: {
					Long txMFrames = etherStat.getTxMFrames();

					return txMFrames != null? GlobalResources.getLocalString(txMFrames): model.getNotAvailableString();
				}
				case 4: {
					Long txBytes = etherStat.getTxBytes();

					return txBytes != null? GlobalResources.getLocalString(txBytes): model.getNotAvailableString();
				}
				case 5: {
					Long txDiscards = etherStat.getTxDiscards();

					return txDiscards != null? GlobalResources.getLocalString(txDiscards): model.getNotAvailableString();
				}
				// Rows 6 to 9 have no TX counter and always show not available, while row 10 reads
				// collisions in both directions.
				case 6: 
					return model.getNotAvailableString();
				case 7: 
					return model.getNotAvailableString();
				case 8: 
					return model.getNotAvailableString();
				case 9: 
					return model.getNotAvailableString();
				case 10: {
					Long collisions = etherStat.getCollisions();

					return collisions != null? GlobalResources.getLocalString(collisions): model.getNotAvailableString();
				}
			}
		else
			switch(column) {
				case 0: {
					Long rxFrames = etherStat.getRxFrames();

					return rxFrames != null? GlobalResources.getLocalString(rxFrames): model.getNotAvailableString();
				}
				case 1: {
					Long rxUFrame = etherStat.getRxUFrames();

					return rxUFrame != null? GlobalResources.getLocalString(rxUFrame): model.getNotAvailableString();
				}
				case 2: {
					Long rxBFrame = etherStat.getRxBFrames();

					return rxBFrame != null? GlobalResources.getLocalString(rxBFrame): model.getNotAvailableString();
				}
				case 3: {
					Long rxMFrame = etherStat.getRxMFrames();

					return rxMFrame != null? GlobalResources.getLocalString(rxMFrame): model.getNotAvailableString();
				}
				case 4: {
					Long rxBytes = etherStat.getRxBytes();

					return rxBytes != null? GlobalResources.getLocalString(rxBytes): model.getNotAvailableString();
				}
				case 5: {
					Long rxDiscards = etherStat.getRxDiscards();

					return rxDiscards != null? GlobalResources.getLocalString(rxDiscards): model.getNotAvailableString();
				}
				case 6: {
					Long rxCrcErrors = etherStat.getRxCrcErrors();

					return rxCrcErrors != null? GlobalResources.getLocalString(rxCrcErrors): model.getNotAvailableString();
				}
				case 7: {
					Long rxAlignErrors = etherStat.getRxAlignErrors();

					return rxAlignErrors != null? GlobalResources.getLocalString(rxAlignErrors): model.getNotAvailableString();
				}
				case 8: {
					Long rxUndersizeErrors = etherStat.getRxUndersizeErrors();

					return rxUndersizeErrors != null? GlobalResources.getLocalString(rxUndersizeErrors): model.getNotAvailableString();
				}
				case 9: {
					Long rxOversizeErrors = etherStat.getRxOversizeErrors();

					return rxOversizeErrors != null? GlobalResources.getLocalString(rxOversizeErrors): model.getNotAvailableString();
				}
				case 10: {
					Long collisions = etherStat.getCollisions();

					return collisions != null? GlobalResources.getLocalString(collisions): model.getNotAvailableString();
				}
			}

		// Reached by any row index outside 0 to 10 in either direction.
		return model.getNotAvailableString();
	}

	/**
	 * Silently does nothing when there is no model, no port or no statistics object for the port.
	 * An exception from this first refresh is not caught here; from the polling loop it reaches
	 * invokeAndWait and is printed as an InvocationTargetException, and the remaining cells of
	 * that pass are skipped.
	 */
	public void setStatisticsValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort) {

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
		if(model == null || ethernetPort == null)
			return;
		IEthernetStatistics etherStat = model.getEthernetStatistics(key, ethernetPort);
		if(etherStat == null)
			return;
		etherStat.refresh();

		// With the first button selected, locate 1 shows TX and locate 0 shows RX; with the second
		// button selected this swaps, so locate 0 shows TX and locate 1 shows RX.
		boolean isTX = false;
		if(isTowardsNE1()) {
			if(locate == 1)
				isTX = true;
			else
				isTX = false;
		}
		else {
			if(locate == 1)
				isTX = false;
			else
				isTX = true;
		}

		setStatisticsNEtoNE(key, neIndex, locate, ethernetPort, isTX);
		// Reapplied after each fill, so the button follows the model's read-only flag while
		// polling runs.
		buttonReset.setEnabled(!model.isReadOnly());
	}

	/**
	 * Synchronized with stop; a new thread is made only when no handle exists, so calling start
	 * twice does not start two loops.
	 */
	public synchronized void start() {

		killThread = true;
		if(statisticsThread == null) {
			statisticsThread = new Thread(this);
			statisticsThread.start();
		}
	}

	/**
	 * On selection, draws the second-towards-first arrow when the second combo box has entries and
	 * hides the arrow otherwise; setValues runs for both selection and deselection events.
	 */
	private void radioButtonTowards2_itemStateChanged(ItemEvent e) {

		if(logicalViewParanet instanceof LogicalConnectionView) {
			if(radioButtonTowards2.isSelected()) {
				if(logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0)
					logicalViewParanet.getLogicalViewPanel().setNe2TowardsNe1Icon();
				else
					logicalViewParanet.getLogicalViewPanel().setArrowIconVisible(false);

			}
			logicalViewParanet.setValues();
		}
	}

	private void radioButtonTowards1_itemStateChanged(ItemEvent e) {

		if(logicalViewParanet instanceof LogicalConnectionView) {
			if(radioButtonTowards1.isSelected()) {
				if(logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0)
					logicalViewParanet.getLogicalViewPanel().setNe1TowardsNe2Icon();
				else
					logicalViewParanet.getLogicalViewPanel().setArrowIconVisible(false);
			}
			logicalViewParanet.setValues();
		}
	}

	/**
	 * Clears the handle so a later start() makes a fresh thread. If that happens before the old
	 * loop has ended, the old thread is still running and no longer matches statisticsThread; it
	 * ends at its next check.
	 */
	public synchronized void stop() {

		killThread = false;
		statisticsThread = null;
	}

	/**
	 * Fills the four cells in a fixed order: first element locate 0 and 1, then second element
	 * locate 0 and 1, each with the port from getSelectedPort(neIndex, locate).
	 */
	public void loadStatistics() {

		if(panelNE1StatisticsParamaters == null && panelNE2StatisticsParamaters == null)
			return;
		setStatisticsValuesNeAccordingPort((String)logicalViewParanet.getSelectedNE1(), 1, 0, logicalViewParanet.getSelectedPort(1, 0));

		setStatisticsValuesNeAccordingPort((String)logicalViewParanet.getSelectedNE1(), 1, 1, logicalViewParanet.getSelectedPort(1, 1));

		setStatisticsValuesNeAccordingPort((String)logicalViewParanet.getSelectedNE2(), 2, 0, logicalViewParanet.getSelectedPort(2, 0));

		setStatisticsValuesNeAccordingPort((String)logicalViewParanet.getSelectedNE2(), 2, 1, logicalViewParanet.getSelectedPort(2, 1));
	}

	/**
	 * The guard makes run usable only by the thread start created; any other caller gets a
	 * RuntimeException.
	 */
	public void run() {

		if(Thread.currentThread() != statisticsThread)
			throw new RuntimeException("Can't call run from there!");

		while(killThread && Thread.currentThread() == statisticsThread) {
			try {
				// invokeAndWait runs the update on the Swing event thread and blocks until it
				// finishes, so the four-second sleep starts only after a pass ends and passes
				// never overlap.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						loadStatistics();
					}
				});
			} catch (InterruptedException ex) {
				// Interruptions and failed passes are printed and the loop continues; it exits
				// only when the flag turns false or the handle changes, up to one sleep after
				// stop.
				ex.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			}
			try {
				Thread.sleep(4000);
			}
			catch(InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
    public void destroy() {
		// Stopping first ends the polling loop before the inherited teardown runs.
		stop();
		super.destroy();
	}

	/**
	 * After confirmation, clears the counters of the first and then the second selected element
	 * inside a process window; the shown values change only when the next polling pass reloads
	 * them.
	 */
	public void buttonReset_actionPerformed(ActionEvent e) {
		
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("LogicalConnectivityStatisticsView.WarningMessage.Reset"))) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);

			processWindow.start(new Runnable () {
				public void run() {
					((MultiNeConnectionTreeModel)model).clearEthStatistics((String)logicalViewParanet.getSelectedNE1());
					((MultiNeConnectionTreeModel)model).clearEthStatistics((String)logicalViewParanet.getSelectedNE2());
				}
			},
							   GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
							   GlobalResources.getComTopFrame(),
							   500);

		}

	}

	public boolean isTowardsNE1() {

		return radioButtonTowards1.isSelected();
	}

	public void setTowardsNE2Visible(boolean visible) {

		radioButtonTowards2.setVisible(visible);
	}

	@Override
    public void initButtonsActions() {

		// The listener is attached only when the user may run the reset-statistics command for
		// Ethernet; otherwise clicking the button does nothing.
		if(buttonReset.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH)))
			buttonReset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonReset_actionPerformed(e);
				}
			});
	}
}
