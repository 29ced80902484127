/*
 * Shows the statistics of one chosen service on each of the two network elements of a logical
 * connection, in three side-by-side tables: one row label per ServStatistics value, then an NE1
 * value column and an NE2 value column. setServices() fills each side's combo box with the
 * services of an EVC, or with the services that have no EVC, and sets whether the Graph and Reset
 * buttons are enabled. Picking a service writes its statistics through setStatisticsNEtoNE().
 * start() launches a background thread whose run() calls loadStatistics() every four seconds until
 * stop() or destroy() is called. The itemSelected field is set to PROGRESS while combos are
 * refilled, so that the NE1 combo listener can ignore events fired on an empty combo.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Service;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.model.dialog.BWServMonitorDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.BWServMonitorDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JPanel;

public class LogicalConnectivityEVCStatisticsView extends ConfigView implements Runnable {
	/**
	 * Holds the row-label table and the two NE value tables side by side, and is the view of the
	 * scroll pane in row 1 of this panel.
	 */
	private final JPanel panelBottomStatistics;
	/**
	 * Built by setStatisticsTabPanel(). columnsPanel gets one label per ServStatistics value, and
	 * each NE table is built for the same number of entries with one value column. Values are
	 * written with setValueText(getColumnsValue(), 0, text).
	 */
	public LabelsToTablePanel panelNE1StatisticsParamaters, panelNE2StatisticsParamaters, columnsPanel;

	/**
	 * Service pickers for NE1 and NE2. After setServices() each holds at least one item, because a
	 * combo that would be empty gets AIDPrefix.NONE and is disabled.
	 */
	private final DialogComboBox comboBoxNE1Service, comboBoxNE2Service;
	private final DynamicButton buttonGraph, buttonReset;
	/**
	 * The polling thread created by start(). run() keeps looping only while the running thread is
	 * still the recorded one, so setting this to null in stop() ends the loop.
	 */
	private volatile Thread statisticsThread;
	/**
	 * True keeps the polling loop in run() going; stop() sets it false.
	 */
	private volatile boolean killThread = true;
	/**
	 * Owning connection view. It supplies the currently selected NE1 and NE2 identifiers, which
	 * are cast to String and used as keys into the model.
	 */
	private final LogicalConnectionView logicalViewParanet;
	/**
	 * Width in pixels of the row-label table; its height is copied from the NE1 table.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65, HEIGHT_SCROLL_COLUMN_PANEL = 130,
			HEIGHT_DESCRIPTION = 30;
	/**
	 * Holds either NO_SELECTION or, while clearValues() or setServices() run, PROGRESS.
	 */
	private int itemSelected = NO_SELECTION;
	/**
	 * PROGRESS marks a refill or clear in progress. The NE1 combo listener returns early when it
	 * sees PROGRESS together with an empty combo, which is the state right after removeAllItems().
	 */
	public static final int PROGRESS = -2, // on progress set the value
			NO_SELECTION = -1;

	/**
	 * Constructor of class.
	 */
	public LogicalConnectivityEVCStatisticsView(LogicalConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		panelBottomStatistics = new JPanel(new FlowLayout());
		comboBoxNE1Service = new DialogComboBox();
		comboBoxNE2Service = new DialogComboBox();
		buttonReset = new DynamicButton();
		buttonGraph = new DynamicButton();

		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("LogicalConnectionView.tabInterfaceStatistics")); //$NON-NLS-1$
		logicalViewParanet = newLogicalViewParanet;
		// An exception during layout is only printed and swallowed, so construction still
		// completes.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The standard initialization method for java beans
	 */
	private void jbInit() throws Exception {
		// Lays out three rows in a GridBagLayout: row 0 holds the service label and the two NE
		// combos, row 1 the scroll pane over the statistics tables, and row 2 the Graph and Reset
		// buttons. It then connects each button and combo to its handler.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelDescription = new JPanel();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelServiceLabel = new JPanel();
		JPanel panelServiceCombo1 = new JPanel();
		JPanel panelServiceCombo2 = new JPanel();
		FieldLabel labelService = new FieldLabel();

		setLayout(gridBagLayout1);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomStatistics.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomStatistics.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelDescription.setLayout(new GridBagLayout());
		panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Must run before the scroll pane receives panelBottomStatistics, since this call fills
		// that panel with the three tables.
		setStatisticsTabPanel();

		labelService.setText(GlobalResources
				.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));

		scrollBottomPanel.setMinimumSize(new Dimension(220, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomStatistics);
		scrollBottomPanel.getViewport().add(panelBottomStatistics);

		// These fixed 100x85 sizes replace the 220x130 minimum set above, because the last call
		// wins.
		scrollBottomPanel.setPreferredSize(new Dimension(100, 85));
		scrollBottomPanel.setMinimumSize(new Dimension(100, 85));
		scrollBottomPanel.setMaximumSize(new Dimension(100, 85));

		panelServiceLabel.setPreferredSize(new Dimension(120, 30));
		panelServiceLabel.setMinimumSize(new Dimension(120, 30));
		panelServiceCombo1.setPreferredSize(new Dimension(205, 30));
		panelServiceCombo1.setMinimumSize(new Dimension(205, 30));
		panelServiceCombo2.setPreferredSize(new Dimension(205, 30));
		panelServiceCombo2.setMinimumSize(new Dimension(205, 30));
		comboBoxNE1Service.setMinimumSize(new Dimension(120, 19));
		comboBoxNE2Service.setMinimumSize(new Dimension(120, 19));

		panelServiceLabel.setLayout(new GridBagLayout());
		panelServiceCombo1.setLayout(new GridBagLayout());
		panelServiceCombo2.setLayout(new GridBagLayout());

		panelServiceLabel.add(labelService, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 1), 0,
				0));
		panelServiceCombo1.add(comboBoxNE1Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0,
				0));
		panelServiceCombo2.add(comboBoxNE2Service, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0,
				0));

		panelDescription.add(panelServiceLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
				0));
		panelDescription.add(panelServiceCombo1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0,
				0));
		panelDescription.add(panelServiceCombo2, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 17),
				0, 0));

		add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				0, 0));
		// Reset sits at gridx 1 and Graph at gridx 0, so Reset is the right-most button.
		panelButtonBottom.add(buttonReset, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
		panelButtonBottom.add(buttonGraph, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
		add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
				0));
		add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));
		buttonReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonReset_actionPerformed(e);
			}
		});

		buttonGraph.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.buttonGraph"));
		buttonGraph.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonGraph_actionPerformed(e);
			}
		});

		// Selection changes on either combo go to that combo's handler, which returns at once
		// while the panel is not showing.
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
	 * Builds the three tables from the ServStatistics values. The label table gets one column
	 * label per value, and each NE table is initialised for values.length entries with one value
	 * column and framed in the entity-table colour.
	 */
	public void setStatisticsTabPanel() {
		ObjectEnumerationType[] values = ServStatistics
				.getValues(ServStatistics.class);

		panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
		panelNE2StatisticsParamaters = new LabelsToTablePanel(this);

		columnsPanel = new LabelsToTablePanel(this);
		
		columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);
		columnsPanel.setColumnsFields(values);
		columnsPanel.setColumnLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE1StatisticsParamaters.initLabelsInTables(values.length, 1, false, false, null);
		panelNE2StatisticsParamaters.initLabelsInTables(values.length, 1, false, false, null);

		// Setting preferred, minimum and maximum size to the NE1 table's preferred height keeps
		// the label rows level with the value rows.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
				panelNE1StatisticsParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1StatisticsParamaters
				.getPreferredSize().height));
		columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1StatisticsParamaters
				.getPreferredSize().height));

		panelNE1StatisticsParamaters
				.setValueLabelBorder(UIResources
						.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1StatisticsParamaters.setColumnLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2StatisticsParamaters
				.setValueLabelBorder(UIResources
						.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2StatisticsParamaters.setColumnLabelBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelBottomStatistics.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				0, 0));
		panelBottomStatistics.add(panelNE1StatisticsParamaters, new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
						0, 0), 0, 0));
		panelBottomStatistics
				.add(panelNE2StatisticsParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20,
								0, 10), 0, 0));
	}

	/**
	 * The casts to MultiNeConnectionTreeModel throughout this class rely on the model being of
	 * this class.
	 */
	public Class getModelClass() {
		return MultiNeConnectionTreeModel.class;
	}

	public void refreshFromModel() {
		super.refreshFromModel();
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * Casts the model's NE to MetaLightNE; with no model set, this throws a NullPointerException.
	 */
	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE) model.getMetaLightNE();
	}

	public void setVersionSupport(MLSupport ver) {
	}

	public void setSecondLevelColumns() {
		if (comboBoxNE1Service.getSelectedItem() == null) {
			return;
		}

		if (panelNE2StatisticsParamaters != null && comboBoxNE2Service.getItemCount() > 0) {
		}
	}

	/**
	 * Writes an empty string into every entry of the NE1 table when neIndex is 1, and of the NE2
	 * table for any other value. itemSelected is PROGRESS during the writes and NO_SELECTION
	 * afterwards, whatever it held before. A call made inside setServices() therefore ends that
	 * method's PROGRESS state early.
	 */
	public void clearValues(int neIndex) {
		ObjectEnumerationType[] values = ServStatistics
				.getValues(ServStatistics.class);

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
	 * Refreshes the statistics of the given service on the NE keyed by key, then writes every
	 * entry of one column: NE1 if neIndex is 1, NE2 otherwise. With no model the column is
	 * cleared, and with no statistics object every entry shows the model's not-available string.
	 * service must not be null, since its id is read before any check.
	 */
	public void setStatisticsNEtoNE(String key, int neIndex, Service service) {
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
		if(model == null){
			clearValues(neIndex);
			return;
		}
		IServiceStatistics serviceStat = model.getServiceStatistics(key,
				service.getServiceId());

		// If refresh() throws, the not-available string goes into the column selected by neIndex
		// and the method returns.
		try{
			if (serviceStat != null) {
	        	 serviceStat.refresh();
			}
		}catch (Exception e) { 
			e.printStackTrace();
			ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
			for (int i = 0; i < values.length; i++) {
					((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText(((ServStatistics) values[i]).getColumnsValue(), 0,model.getNotAvailableString());
			}
			return;
		}
		
		// Each entry is keyed by its value's getColumnsValue(), which is also the switch index
		// that getStatisticsValuesColumns() uses to pick a counter.
		ObjectEnumerationType[] values = ServStatistics.getValues(ServStatistics.class);
		if (neIndex == 1) {
			for (int i = 0; i < values.length; i++) {
				if (serviceStat != null) {
					panelNE1StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, getStatisticsValuesColumns(((ServStatistics) values[i]).getColumnsValue(), serviceStat));
				} else {
					panelNE1StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, model.getNotAvailableString());
				}
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				if (serviceStat != null) {
					panelNE2StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, getStatisticsValuesColumns(((ServStatistics) values[i]).getColumnsValue(), serviceStat));
				} else {
					panelNE2StatisticsParamaters.setValueText(((ServStatistics) values[i]).getColumnsValue(), 0, model.getNotAvailableString());
				}
			}
		}
	}

	/**
	 * Maps an index to one counter of the statistics object: 0 to 5 pick the six getters in the
	 * order shown. A null counter or any other index gives the model's not-available string. For
	 * example, column 2 with getYGFramesDropp() returning 17 yields the localized text for 17.
	 * Without a model, the localized ETHStatsDialogContent.NotAvailable text is returned instead.
	 */
	public String getStatisticsValuesColumns(int column, IServiceStatistics serviceStat) {
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
		
		if(model == null){
			return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
		}
		
		switch (column) {

		case 0:
			Long txFrames = serviceStat.getYGFramePass();
			return (txFrames != null) ? GlobalResources.getLocalString(txFrames) : model.getNotAvailableString();

		case 1:
			Long txUFrames = serviceStat.getYGBytePass();
			return (txUFrames != null) ? GlobalResources.getLocalString(txUFrames) : model.getNotAvailableString();

		case 2:
			Long txBFrame = serviceStat.getYGFramesDropp();
			return (txBFrame != null) ? GlobalResources.getLocalString(txBFrame) : model.getNotAvailableString();

		case 3:
			Long txMFrames = serviceStat.getYGByteDropp();
			return (txMFrames != null) ? GlobalResources.getLocalString(txMFrames) : model.getNotAvailableString();

		case 4:
			Long txBytes = serviceStat.getRFramesDropp();
			return (txBytes != null) ? GlobalResources.getLocalString(txBytes) : model.getNotAvailableString();

		case 5:
			Long txDiscards = serviceStat.getRByteDropp();
			return (txDiscards != null) ? GlobalResources.getLocalString(txDiscards) : model.getNotAvailableString();

		default:
			return model.getNotAvailableString();
		}
	}

	/**
	 * Writes statistics only when a model, a service and a statistics object for that service all
	 * exist; otherwise it returns and leaves the column as it was. When all exist it hands off to
	 * setStatisticsNEtoNE(), which fetches the statistics again itself.
	 */
	public void setStatisticsValuesNeAccordingService(String key, int neIndex, int locate,
			Service service) {
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());
		if ((model == null) || (service == null)) {
			return;
		}
		IServiceStatistics serviceStat = model.getServiceStatistics(key,
				service.getServiceId());

		if (serviceStat == null) {
			return;
		}
		
		setStatisticsNEtoNE(key, neIndex, service);
	}

	/**
	 * Sets the run flag, and starts a polling thread only if none is recorded; while one is
	 * recorded, a call just sets the flag again. It is synchronized with stop() so the flag and
	 * the thread field change together.
	 */
	public synchronized void start() {
		killThread = true;
		if (statisticsThread == null) {
			statisticsThread = new Thread(this);
			statisticsThread.start();
		}
	}

	/**
	 * Setting statisticsThread to null ends the old loop even if start() sets killThread true
	 * again before it wakes, because run() also checks that it is still the recorded thread. The
	 * loop ends only after its current sleep of up to four seconds.
	 */
	public synchronized void stop() {
		killThread = false;
		statisticsThread = null;
	}

	/**
	 * Fills the combo for side neIndex (1 for NE1, any other value for NE2) with the services of
	 * evc on the NE keyed by key. When evc prints as NONE, it uses that NE's services that belong
	 * to no EVC instead. It then puts NONE into any combo left empty and sets the Graph and Reset
	 * buttons from both selections.
	 */
	public void setServices(String key, Object evc, int neIndex) {
		IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());

		// Services are offered only when the NE's product support reports isModel640() or
		// isModel658SameAs640(). For a missing model or any other product, both sides are reset to
		// a disabled NONE and both buttons are disabled.
		if (model == null
				|| ((!((MetaLightNE) model.getMetaLightNE()).getProductSupport().isModel640()) && !((MetaLightNE) model
						.getMetaLightNE()).getProductSupport().isModel658SameAs640())) {
			comboBoxNE1Service.removeAllItems();
			comboBoxNE1Service.addItem(AIDPrefix.NONE);
			comboBoxNE1Service.setEnabled(false);
			comboBoxNE2Service.removeAllItems();
			comboBoxNE2Service.addItem(AIDPrefix.NONE);
			comboBoxNE2Service.setEnabled(false);
			buttonGraph.setEnabled(false);
			buttonReset.setEnabled(false);

			return;
		}
		// PROGRESS tells the NE1 combo listener to ignore the events fired while this combo is
		// empty.
		itemSelected = PROGRESS;

		// A null evc also takes this branch and is passed to getServicesOfEVC() as is.
		if ((evc == null) || !evc.toString().equals(AIDPrefix.NONE.toString())) {
			IService[] services = mef.getServicesOfEVC(key, (IEVC) evc);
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

		} else if (evc.toString().equals(AIDPrefix.NONE.toString())) {
			// The service-agent map is keyed by the same NE key. A missing entry leaves the combo
			// empty, which the check below turns into a disabled NONE.
			Map evcService = mef.getServiceAgentsMap();
			IServiceSet servSet = (IServiceSet) evcService.get(key);
			if (neIndex == 1) {
				if (servSet != null) {
					IService[] services = servSet.getServicesWithNotEVC();
					comboBoxNE1Service.removeAllItems();
					// An empty array leaves the combo empty and its enabled state unchanged until
					// the NONE fallback below disables it.
					if (services.length != 0) {
						comboBoxNE1Service.setEnabled(true);
						for (int i = 0; i < services.length; i++) {
							comboBoxNE1Service.addItem(services[i]);
						}
					}
				} else {
					comboBoxNE1Service.removeAllItems();
				}
			} else {
				if (servSet != null) {
					IService[] services = servSet.getServicesWithNotEVC();
					comboBoxNE2Service.removeAllItems();
					if (services.length != 0) {
						comboBoxNE2Service.setEnabled(true);
						for (int i = 0; i < services.length; i++) {
							comboBoxNE2Service.addItem(services[i]);
						}
					}
				} else {
					comboBoxNE2Service.removeAllItems();
				}
			}

		}

		// After these checks both combos hold at least one item, including the side this call did
		// not refill.
		if (comboBoxNE1Service.getItemCount() == 0) {
			comboBoxNE1Service.addItem(AIDPrefix.NONE);
			comboBoxNE1Service.setEnabled(false);
		}
		if (comboBoxNE2Service.getItemCount() == 0) {
			comboBoxNE2Service.addItem(AIDPrefix.NONE);
			comboBoxNE2Service.setEnabled(false);
		}

		// If one side has no selection, the buttons follow the other side alone and are disabled
		// if that side shows NONE.
		if (comboBoxNE1Service.getSelectedItem() == null || comboBoxNE2Service.getSelectedItem() == null) {
			if (comboBoxNE1Service.getSelectedItem() == null && comboBoxNE2Service.getSelectedItem() != null) { // at least
				// one ne
				// side
				// has
				// service
				if (comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					buttonGraph.setEnabled(false);
					buttonReset.setEnabled(false);
				} else {
					// Graph is enabled only if that NE's current monitor count does not exceed the
					// maximum. For example, with a maximum of 4, a count of 4 enables it and a
					// count of 5 leaves it as it was. Reset has no such limit.
					if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet
							.getSelectedNE2()) <= model.getMaxNumberOfServMonitors()) {
						buttonGraph.setEnabled(true);

					}
					buttonReset.setEnabled(true);
				}
			} else if (comboBoxNE1Service.getSelectedItem() != null
					&& comboBoxNE2Service.getSelectedItem() == null) { // at least one ne
				// side has
				// service
				if (comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					buttonGraph.setEnabled(false);
					buttonReset.setEnabled(false);
				} else {
					if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet
							.getSelectedNE1()) <= model.getMaxNumberOfServMonitors()) {
						buttonGraph.setEnabled(true);

					}
					buttonReset.setEnabled(true);
				}
			}
		}

		else {
			// With both sides selected, the buttons are disabled only when both sides show NONE.
			if (comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())
					&& comboBoxNE2Service.getSelectedItem().toString().equals(
							AIDPrefix.NONE.toString())) {
				buttonGraph.setEnabled(false);
				buttonReset.setEnabled(false);
			} else {
				// Either NE being within the monitor limit is enough for Graph. For example, with
				// a maximum of 4, counts of 6 on NE1 and 3 on NE2 enable it.
				if (model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet
						.getSelectedNE2()) <= model.getMaxNumberOfServMonitors()
						|| model.getCurrNumberOfMonitorsInSystem((String) logicalViewParanet
								.getSelectedNE1()) <= model.getMaxNumberOfServMonitors()) {
					buttonGraph.setEnabled(true);

				}
				buttonReset.setEnabled(true);
			}
		}
		itemSelected = NO_SELECTION;
	}

	/**
	 * Polling step run by the background thread: for each side it either clears the column or
	 * refreshes and writes the selected service's statistics. A side is cleared when its NE does
	 * not support service statistics or its selection is NONE. NE1 is skipped entirely when no NE1
	 * is selected. The model must be set before polling starts, since it is used here without a
	 * null check.
	 */
	public void loadStatistics() {
		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel) getModel());

		if (logicalViewParanet.getSelectedNE1() != null) {
			if (!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE1().toString())) {
				clearValues(1);
			} else if (comboBoxNE1Service.getSelectedItem() instanceof AIDPrefix) {
				clearValues(1);
			} else {
				setStatisticsValuesNeAccordingService((String) logicalViewParanet
						.getSelectedNE1(), 1, 0, (Service) comboBoxNE1Service.getSelectedItem());
			}
		}

		// A null selection, seen while setServices() refills the combo, is treated like NONE.
		Object selectedNE2 = comboBoxNE2Service.getSelectedItem();
		// Unlike NE1, the NE2 column is cleared on a NONE or null selection even when no NE2 is
		// selected.
		if (selectedNE2 == null || selectedNE2.toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(2);
		} else if (logicalViewParanet.getSelectedNE2() != null) {
			if (!model.isNESupportServiceStatistics(logicalViewParanet.getSelectedNE2().toString())) {
				clearValues(2);
			} else {
				setStatisticsValuesNeAccordingService((String) logicalViewParanet
						.getSelectedNE2(), 2, 0, (Service) selectedNE2);
			}
		}
	}

	/**
	 * Only the thread created by start() may run this; a direct call from any other thread throws.
	 * Each pass refreshes both sides and then sleeps four seconds. An interrupt is printed and
	 * polling carries on, so only stop() ends the loop.
	 */
	public void run() {
		if (Thread.currentThread() != statisticsThread) {
			throw new RuntimeException("Can't call run from there!");
		}
		while (killThread && Thread.currentThread() == statisticsThread) {
			loadStatistics();

			try {
				Thread.sleep(4000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void destroy() {
		// stop() runs first so the polling loop is told to end before the parent class cleans up.
		stop();
		super.destroy();
	}

	private void comboBoxNE1Service_actionPerformed() {
		// Ignores events while the panel is hidden, and while setServices() holds an emptied
		// combo. A null or NONE selection clears the NE1 column.
		if (!isShowing()) {
			return;
		}
		if (itemSelected == PROGRESS && comboBoxNE1Service.getItemCount() == 0) {
			return;
		}

		if ((comboBoxNE1Service.getSelectedItem() == null)
				|| comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(1);
			return;
		} else {
			// The first call writes only when statistics exist. The second writes the column even
			// when they do not, filling it with not-available text in that case.
			setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE1(), 1, 0,
					(Service) comboBoxNE1Service.getSelectedItem());
			setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE1(), 1,
					(Service) comboBoxNE1Service.getSelectedItem());
		}
	}

	private void comboBoxNE2Service_actionPerformed() {
		// Unlike the NE1 handler, a null selection returns without clearing, and there is no
		// PROGRESS check; NONE clears the NE2 column.
		if (!isShowing()) {
			return;
		}
		if (comboBoxNE2Service.getSelectedItem() == null) {
			return;
		}

		if (comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(2);
			return;
		} else {
			setStatisticsValuesNeAccordingService((String) logicalViewParanet.getSelectedNE2(), 2, 0,
					(Service) comboBoxNE2Service.getSelectedItem());
			setStatisticsNEtoNE((String) logicalViewParanet.getSelectedNE2(), 2,
					(Service) comboBoxNE2Service.getSelectedItem());
		}
	}

	/**
	 * Handles graph button clicked on the dialog.
	 * 
	 * @param e
	 *            Holds the clicked button.
	 */
	public void buttonGraph_actionPerformed(ActionEvent e) {
		// For each side whose selection is not NONE, asks the model for a graph model for that NE
		// and service id. If one exists, it opens a 500x570 monitor dialog titled with the service
		// description, service id and NE name. With both sides set, two dialogs open. Both
		// selections are read without a null check.
		Service service;
		BWServMonitorDialogModel bwServMonitorDialogModel;

		if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
			service = (Service) comboBoxNE1Service.getSelectedItem();
			bwServMonitorDialogModel = ((MultiNeConnectionTreeModel) this.model)
					.getGraphModel(logicalViewParanet.getSelectedNE1().toString(), service
							.getServiceId());

			if (bwServMonitorDialogModel != null) {
				// Called before the NE is looked up by TID; only the NE1 branch makes this call.
				GlobalResources.getAllElementsOnTree();
				BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources
						.getNEByTID(logicalViewParanet.getSelectedNE1().toString()));

				dialog.setModelObject(bwServMonitorDialogModel);
				dialog.setTitle(MessageFormat.format(GlobalResources
						.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
						new Object[] { service.getDescription(), service.getServiceId(),
								logicalViewParanet.getSelectedNE1().toString() }));

				dialog.setVisible(false);
				dialog.setSize(500, 570);
				dialog.setVisible(true);
			}
		}
		if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
			service = (Service) comboBoxNE2Service.getSelectedItem();
			bwServMonitorDialogModel = ((MultiNeConnectionTreeModel) this.model)
					.getGraphModel(logicalViewParanet.getSelectedNE2().toString(), service
							.getServiceId());

			if (bwServMonitorDialogModel != null) {
				BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(GlobalResources
						.getNEByTID(logicalViewParanet.getSelectedNE2().toString()));

				dialog.setModelObject(bwServMonitorDialogModel);
				dialog.setTitle(MessageFormat.format(GlobalResources
						.getLocalString("BWMonitorDialogContent.TitleWithDescriptionAndAid"),
						new Object[] { service.getDescription(), service.getServiceId(),
								logicalViewParanet.getSelectedNE2().toString() }));

				dialog.setVisible(false);
				dialog.setSize(500, 570);
				dialog.setVisible(true);
			}
		}
	}

	public void buttonReset_actionPerformed(ActionEvent e) {
		// Asks for confirmation first, and declining leaves the statistics untouched. On
		// confirmation a ProcessWindow runs the task, which clears the stored statistics of each
		// side's selected service unless that side shows NONE, keyed by the selected NE and the
		// service id.
		if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
				GlobalResources.getLocalString("LogicalConnectivityStatisticsView.WarningMessage.Reset"))) {
			return;
		}

		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable() {
			public void run() {
				// The selections are read when the task runs, not when the button was pressed.
				if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					IService serv1 = (IService) comboBoxNE1Service.getSelectedItem();
					((MultiNeConnectionTreeModel) model).clearServiceStatistics(
							(String) logicalViewParanet.getSelectedNE1(), serv1.getServiceId());
				}
				if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					IService serv2 = (IService) comboBoxNE2Service.getSelectedItem();
					((MultiNeConnectionTreeModel) model).clearServiceStatistics(
							(String) logicalViewParanet.getSelectedNE2(), serv2.getServiceId());
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources
				.getComTopFrame(), 500);

	}
}
