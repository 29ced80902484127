/*
 * Shows a window that charts DMT subcarrier data for up to eight MLP entries and lets the user
 * export it to CSV files. The user picks a direction, MLP checkboxes, a graph type and an X axis
 * mode; Start, Refresh and the radio buttons push these choices into the dialog model through
 * saveConfiguration and then ask the model to refresh. The model calls back through agentChanged,
 * which rebuilds the no-data note, but only after the started flag has been set by one of those
 * actions. setModelObject must be called after construction, because most methods use the model
 * and the graphType field that it fills in.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.TimeDateUtil;
import com.talnoTec.metalight.MLPDMTSegData;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.Chart;
import com.talnoTec.pcgui.comp.ChartPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.GraphType;
import com.talnoTec.pcgui.comp.MavFrame;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTSubCarriersMLPsDialogModel;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.FileUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class DMTSubCarriersMLPsDialogContent extends MavFrame implements AgentChangeListener {

	private static final long serialVersionUID = -940028026324706001L;
	/**
	 * Holds the main chart plus any extra charts added per graph subtype; asignDataSource maps
	 * subtype i to chart i.
	 */
	private final ChartPane chartPane;
	private final DialogComboBox comboGraphType = new DialogComboBox(GraphType.class, true);
	/**
	 * Stays disabled until startGraph runs, so export is offered only once data has been
	 * requested.
	 */
	final DynamicButton btnSaveGraph = new DynamicButton();
	final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();
	private SubGroupPanel graphPanel = new SubGroupPanel();
	/**
	 * Set by setModelObject and cleared by dispose; most methods assume it is non-null.
	 */
	private DMTSubCarriersMLPsDialogModel model;

	private EnumerationButtonGroup rbGroup = new EnumerationButtonGroup();
	private EnumerationRadioButton rb_scIdx = new EnumerationRadioButton();
	private EnumerationRadioButton rb_FreqId = new EnumerationRadioButton();

	private EnumerationButtonGroup rbGroupDirection = new EnumerationButtonGroup();
	private EnumerationRadioButton rb_dsDirection = new EnumerationRadioButton();
	private EnumerationRadioButton rb_usDirection = new EnumerationRadioButton();

	/**
	 * Eight checkboxes labelled MLP-1-1 to MLP-1-8 by jbInit; their text is both matched against
	 * model aids and parsed back into aids.
	 */
	private MultiValueCheckBox[] cbxMLPs = new MultiValueCheckBox[8];
	private final MLPListView parentView;

	/**
	 * Last graph type applied to the charts; saveGraphType compares against it to decide whether
	 * charts must be rebuilt.
	 */
	private GraphType graphType;
	private DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, GlobalResources.getSystemLocale());

	private final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
	private final String UPSTREAM_DIRECTION = DMTDirection.US.toString();
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Separator written between an index and its value on each exported line.
	 */
	private static final String VALUE_REGAX = ", ";

	/**
	 * Message format whose {0} receives the joined names of subtypes that have no data.
	 */
	private final String NO_DATA_MESSAGE = com.talnoTec.pcgui.GlobalResources
			.getLocalString("DMTSubCarriersDialogContent.Note.NoDate");
	/**
	 * Space, localized word, space; agentChanged joins subtype names with it and trims the tail.
	 */
	private final String NO_DATA_MESSAGE_SEPARATOR = " "
			+ com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Note.NoDateSeparator") + " ";
	/**
	 * Remembered so the next file chooser opens at the last chosen file.
	 */
	private File previousSelectedFile;
	/**
	 * Gates agentChanged so that model events are ignored until the user starts, refreshes or
	 * switches X axis mode.
	 */
	private boolean started = false;
	/**
	 * Passed to preventMinimize at the end of jbInit.
	 */
	private final Dimension NORMAL_SIZE = new Dimension(680, 570);

	/**
	 * Builds the bottom row with Save Graph, Refresh and Close, in that order.
	 */
	private JPanel getButtonPanel() {
		final JPanel panel = new JPanel(new FlowLayout());
		panel.setOpaque(false);
		DynamicButton btnClose = new DynamicButton();
		DynamicButton btnRefresh = new DynamicButton();
		btnClose.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("Button.Close"));
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});

		btnRefresh.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("Button.Refresh"));
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Refresh runs in a ProcessWindow; it stores the current choices and refreshes
				// with true, unlike Start, which passes false.
				ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersMLPsDialogContent.this, false);
				processWindow.start(new Runnable() {
					public void run() {
						started = true;
						saveConfiguration();
						performRefresh(true);
					}
				}, ProcessWindow.PREPARING_MSG, DMTSubCarriersMLPsDialogContent.this);
			}
		});

		btnSaveGraph.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.SaveGraph"));
		btnSaveGraph.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveGraph();
			}
		});
		btnSaveGraph.setEnabled(false);

		panel.add(btnSaveGraph);
		panel.add(btnRefresh);
		panel.add(btnClose);
		return panel;
	}

	/**
	 * Closing is delegated to the parent view rather than disposing here, both for the Close
	 * button and the window close event.
	 */
	private void closeDialog() {
		parentView.closeSubCarriersDialog();
	}

	/**
	 * Construct the dialog
	 */
	public DMTSubCarriersMLPsDialogContent(MLPListView parentView) {
		this.parentView = parentView;
		// Created before jbInit because createGraphPanel reads the chart from it.
		chartPane = new ChartPane(this, 0);
		try {
			jbInit();
			pack();
			setLocationRelativeTo(com.talnoTec.pcgui.GlobalResources.getComTopFrame());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFrameTitle() {
		String title = "";
		title = com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title");
		setTitle(title);
	}

	/**
	 * Pushes the checkbox selection back to the model, sets the X range and graph type from the
	 * model, then rebuilds all chart sources. Any exception prints a trace and closes the window.
	 */
	public void getFromModel() {
		try {
			setFrameTitle();
			saveMLPs();
			chartPane.setMaxXValue(model.getMaxXValue());
			chartPane.setDefaultXScaleValues();
			setGraphPanelTitle();
			graphType = model.getGraphType();
			comboGraphType.setSelectedItem(graphType);

			asignDataSource(true);
		} catch (Exception e) {
			e.printStackTrace();
			closeDialog();
		}

	}

	/**
	 * Sets data source to charts
	 * 
	 * @param typeChanged whether the graph type has changed
	 */
	private void asignDataSource(boolean typeChanged) {
		// Only a type change recreates the model's sources and drops extra charts; otherwise
		// existing charts are reused.
		if (typeChanged) {
			model.createDataSource();
			chartPane.deleteExtraCharts();
		}
		// Subtype 0 goes on the main chart; each further subtype gets an added chart, added only
		// when the type changed, since unchanged types keep the charts from before. Example: a
		// type with two subtypes fills the main chart and chart 1.
		List<GraphType> listTypes = graphType.getListType();
		for (int i = 0; i < listTypes.size(); i++) {
			GraphType type = listTypes.get(i);
			DMTSubCarriersMLPsDialogModel.DMTSegChartSource chartModel = model.getChartDataSource(type);
			if (chartModel != null) {
				Chart chart = null;
				if (i == 0) {
					chart = chartPane.getChart();
				} else {
					if (typeChanged) {
						chartPane.addChart(0);
					}
					chart = chartPane.getChartAt(i);
				}

				if (chart != null) {
					// Series labels are the text of the model's selected aids, one per series in
					// the same order.
					CAid[] aids = model.getDMTMlpsSelectedAid();
					String[] lbls = new String[aids.length];
					int index = 0;
					for (CAid cAid : aids) {
						lbls[index] = cAid.toString();
						index++;
					}
					chartModel.setSeriesLabels(lbls);
					chart.setDataSource(chartModel);
					// When the X axis radios are hidden, the subcarrier index title is used
					// whatever is selected.
					if (!rb_scIdx.isVisible()) {
						chart.setXTitle(
								com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
					} else if (rb_scIdx.isSelected()) {
						chart.setXTitle(rb_scIdx.getText());
					} else if (rb_FreqId.isSelected()) {
						chart.setXTitle(rb_FreqId.getText());
					}
				}
			}
		}
		// Runs after every source is set so zoom applies to the new data.
		chartPane.restoreZoomInXScale();
	}

	/**
	 * With sendTl1Cmd false and a graph type that is neither combination nor filter, the no-data
	 * note is rebuilt here by calling agentChanged directly instead of waiting for a model event.
	 */
	public void performRefresh(boolean sendTl1Cmd) {
		model.performRefresh(sendTl1Cmd);
		if (!graphType.isCombination() && !graphType.isFilter() && !sendTl1Cmd) {
			agentChanged(null);
		}
	}

	public boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * Registers this window as a model listener, ticks each checkbox whose text equals a model aid
	 * ignoring case, then hides all boxes and shows the first getMlpsNumber of them. That count
	 * indexes the eight-box array, so it must not exceed eight. Ends by loading everything else
	 * from the model.
	 */
	public void setModelObject(DialogModel model) {
		this.model = (DMTSubCarriersMLPsDialogModel) model;
		model.addAgentListener(this);
		List<CAid> mlpsAid = this.model.getMlpsAid();
		int length = mlpsAid.size();
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < cbxMLPs.length; j++) {
				if (mlpsAid.get(i).toString().equalsIgnoreCase(cbxMLPs[j].getText())) {
					cbxMLPs[j].setSelected(true);
				}
			}
		}
		for (int i = 0; i < cbxMLPs.length; i++) {
			cbxMLPs[i].setVisible(false);
		}
		int lengthVisible = this.model.getMlpsNumber();
		for (int j = 0; j < lengthVisible; j++) {
			cbxMLPs[j].setVisible(true);
		}
		getFromModel();
	}

	/**
	 * Releases the model once; model is nulled, so a second call skips the model cleanup.
	 */
	public void dispose() {
		super.dispose();
		if (model != null) {
			model.removeAgents();
			model.removeAgentListener(this);
			model.dispose();
			model = null;
		}
	}

	private SubGroupPanel createConfigPanel() {
		GridBagConstraints grBagConstraints = new GridBagConstraints();

		grBagConstraints.anchor = GridBagConstraints.WEST;
		grBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		grBagConstraints.weightx = 1;

		SubGroupPanel configPanel = new SubGroupPanel();
		configPanel.setTitle(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Configuration"));
		configPanel.setLayout(new java.awt.GridBagLayout());
		comboGraphType.setMinimumSize(new Dimension(195, 21));
		comboGraphType.setPreferredSize(new Dimension(195, 21));
		// Selecting a graph type shows both X axis radios only when that type supports freq/tone
		// or the model's product support check passes; the selection itself is applied later by
		// saveGraphType.
		comboGraphType.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object obj = comboGraphType.getSelectedItem();
				if (obj != null) {
					GraphType graphType = (GraphType) comboGraphType.getSelectedItem();
					rb_FreqId.setVisible(graphType.isSupportFreqTone()
							|| model.getProductSupport().isTl1VerSupport_7_1_4andUp());
					rb_scIdx.setVisible(graphType.isSupportFreqTone()
							|| model.getProductSupport().isTl1VerSupport_7_1_4andUp());
				}

			}
		});

		DialogBoldLabel lblFilter = new DialogBoldLabel();
		lblFilter.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Filter"));
		DynamicButton btnStart = new DynamicButton();
		btnStart.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.Start"));
		// Start runs startGraph inside a ProcessWindow.
		btnStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersMLPsDialogContent.this, false);
				processWindow.start(new Runnable() {
					public void run() {
						startGraph();
					}
				}, ProcessWindow.PREPARING_MSG, DMTSubCarriersMLPsDialogContent.this);
			}
		});

		rb_scIdx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rb_scIdx_actionPerformed(e);
			}
		});
		rb_FreqId.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rb_FreqId_actionPerformed(e);
			}
		});
		JPanel mlpsPanel = new JPanel();
		mlpsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		mlpsPanel.setOpaque(false);
		for (int i = 0; i < cbxMLPs.length; i++) {
			mlpsPanel.add(cbxMLPs[i]);
		}
		Insets labelInsets = new Insets(5, 10, 5, 0);
		Insets valueInsets = new Insets(5, 5, 5, 0);
		// Rows: direction radios, the MLP checkbox strip spanning five columns, then filter label,
		// graph type combo, both X axis radios and Start.
		int row = 0;
		configPanel.add(rb_dsDirection, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				labelInsets, 0, 0));
		configPanel.add(rb_usDirection, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 0, 0));
		row++;
		configPanel.add(mlpsPanel, new GridBagConstraints(0, row, 5, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0));
		row++;
		configPanel.add(lblFilter, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				labelInsets, 0, 0));
		configPanel.add(comboGraphType,
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -20, 5, 0), 0, 0));
		configPanel.add(rb_scIdx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets,
				0, 0));
		configPanel.add(rb_FreqId, new GridBagConstraints(3, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets,
				0, 0));
		configPanel.add(btnStart, new GridBagConstraints(4, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, labelInsets,
				0, 0));

		return configPanel;
	}

	protected void saveDirection() {
		// Anything other than the downstream radio counts as upstream.
		DMTDirection direction = rb_dsDirection.isSelected() ? DMTDirection.DS : DMTDirection.US;
		model.setDirection(direction);
	}

	/**
	 * Builds one CSV text for an aid: a localized header with the aid and current date, then for
	 * each subtype its name and its data block. Returns an empty string on a runtime error, which
	 * makes saveGraph skip that file.
	 */
	private String getDataForExport(CAid aid) {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(
					MessageFormat.format(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Title"),
							aid.toString(), TimeDateUtil.getDate()));
			stringBuilder.append(LINE_SEPARATOR);
			DMTDirection direction = rb_dsDirection.isSelected() ? DMTDirection.DS : DMTDirection.US;
			for (GraphType subType : graphType.getListType()) {
				stringBuilder.append(subType.getName()).append(LINE_SEPARATOR).append(getGraphData(subType, direction, aid)).append(LINE_SEPARATOR);
			}
			return stringBuilder.toString();
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
			return "";
		}
	}

	/**
	 * Writes a localized stream line with the direction, then one "index, value" line per point.
	 * Example: index 5.0 and value 12.5 give "5.0, 12.5". An empty or null value array yields only
	 * the stream line.
	 */
	private String getGraphData(GraphType type, DMTDirection direction, CAid aid) {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(MessageFormat.format(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Stream"),
					direction)).append(LINE_SEPARATOR);
			double[] indexArr = model.getIndexesArr(type, direction, aid);
			double[] valuesArr = model.getDataArr(type, direction, aid);
			if (valuesArr != null && valuesArr.length > 0) {
				// Starts at index 0, so every element of each array is exported; the loop also
				// stops at the shorter of the two arrays, so a short index array truncates the
				// values instead of throwing.
				for (int i = 0; i < valuesArr.length && i < indexArr.length; i++) {
					stringBuilder.append(indexArr[i]).append(VALUE_REGAX);
					// Double.MAX_VALUE points are written as the model's max value instead of the
					// raw number.
					if (valuesArr[i] == Double.MAX_VALUE) {
						stringBuilder.append(DMTSubCarriersMLPsDialogModel.getMaxValue());
					} else {
						stringBuilder.append(valuesArr[i]);
					}
					stringBuilder.append(LINE_SEPARATOR);
				}
			}
			return stringBuilder.toString();
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
			return "";
		}
	}

	/**
	 * Writes one CSV file per MLP in the model's segment list, each named after the chosen file
	 * plus the aid. Aids whose write fails are collected into a comma-separated list for the
	 * failure notice; an empty list shows the success notice. Cancelling the chooser does nothing.
	 */
	private void saveGraph() {
		File file = FileUtil.chooseFile(this, com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.SaveFile"),
				FileUtil.FileFilter.CSV, previousSelectedFile);
		if (file != null) {
			previousSelectedFile = file;
			List<MLPDMTSegData> listSegData = model.getListSegData();
			String tempFileName;
			String fileNameOrg;
			String actFileName;
			String newFile;
			File tmpFile;
			StringBuffer buffer = new StringBuffer();
			int i = 0;
			for (MLPDMTSegData segData : listSegData) {
				tempFileName = file.getName();
				// Every ".csv" in the chosen name is removed before the aid suffix is added.
				fileNameOrg = tempFileName.replace(".csv", "");
				actFileName = fileNameOrg + "_" + segData.getAid();
				// Builds the per-MLP path in the chosen file's folder.
				// Example: "/out/a.csv" with aid MLP-1-2 becomes "/out/a_MLP-1-2.csv".
				newFile = new File(file.getParentFile(), actFileName).getPath();
				tmpFile = new File(newFile + ".csv");
				String data = getDataForExport(segData.getAid());
				// Empty export text means an error occurred, so no file is written and no failure
				// is reported for that aid.
				if (data != null && !"".equals(data)) {
					if (!FileUtil.saveInFile(tmpFile, data, true)) {
						buffer.append(segData.getAid().toString());
						if (i < listSegData.size() - 1) {
							buffer.append(", ");
						}
						i++;
					}
				}
			}
			if (buffer.toString().isEmpty()) {
				MessageDialog.showNotificationOnJFrame(this,
						com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveSuccess"));
			} else {
				MessageDialog.showNotificationOnJFrame(this, MessageFormat
						.format(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveFailed"),
								buffer.toString()));
			}
		}
	}

	/**
	 * The no-data note sits in row 0 and the chart pane in row 1, taking all spare space.
	 */
	private SubGroupPanel createGraphPanel() {
		SubGroupPanel graphPanel = new SubGroupPanel();
		graphPanel.setOpaque(false);
		graphPanel.setTitle(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Details"));

		chartPane.getChart().setXTitle(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
		graphPanel.setLayout(new java.awt.GridBagLayout());
		GridBagConstraints grBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 2, 0, 2), 0, 0);
		graphPanel.add(lblNoteNoData, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 2), 0, 0));
		// The shared constraints object is reused for the chart pane with only its row changed.
		grBagConstraints.gridy = 1;
		graphPanel.add(chartPane, grBagConstraints);
		return graphPanel;

	}

	/**
	 * Component initialization
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
		});

		rb_scIdx.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
		rb_FreqId.setText(com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Freqidx"));
		// Defaults are subcarrier index for X and downstream for direction.
		rb_scIdx.setSelected(true);
		rbGroup.add(rb_scIdx);
		rbGroup.add(rb_FreqId);
		rb_dsDirection.setText(DOWNSTREAM_DIRECTION);
		rb_usDirection.setText(UPSTREAM_DIRECTION);
		rbGroupDirection.add(rb_dsDirection);
		rbGroupDirection.add(rb_usDirection);
		rb_dsDirection.setSelected(true);
		// Checkboxes must exist before createConfigPanel below adds them to the MLP strip.
		for (int i = 1; i <= cbxMLPs.length; i++) {
			cbxMLPs[i - 1] = new MultiValueCheckBox();
			cbxMLPs[i - 1].setText("MLP-1-" + i);
			cbxMLPs[i - 1].setName("MLP-1-" + i);
		}

		Insets insets = new Insets(5, 7, 0, 7);
		int row = 0;
		getContentPane().add(createConfigPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		row++;
		graphPanel = createGraphPanel();
		getContentPane().add(graphPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		row++;
		getContentPane().add(getButtonPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets, 0, 0));
		SwingUtil.preventMinimize(this, NORMAL_SIZE);
	}

	private void setGraphPanelTitle() {
		String title = com.talnoTec.pcgui.GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Graph.Details");
		graphPanel.setTitle(title);
		graphPanel.repaint();
	}

	/**
	 * Sets the Y range in an order that keeps min at or below max at each step. Example: current
	 * max 10 and new range 20 to 30 sets max 30 first; otherwise min 20 would briefly exceed max
	 * 10.
	 */
	public void setYValues(int minY, int maxY) {
		Chart chart = chartPane.getChart();
		if (chart.getMaxY() <= minY) {
			chart.setMaxY(maxY);
			chart.setMinY(minY);
		} else {
			chart.setMinY(minY);
			chart.setMaxY(maxY);
		}
	}

	/**
	 * Stores direction, then MLPs, then graph type; the graph type step also rebuilds the charts,
	 * so it comes after the other two.
	 */
	private void saveConfiguration() {
		saveDirection();
		saveMLPs();
		saveGraphType();
	}

	private void saveMLPs() {
		List<CAid> selectAids = new ArrayList<>();
		for (int i = 0; i < cbxMLPs.length; i++) {
			if (cbxMLPs[i].isSelected()) {
				// Each checked box's text is parsed into an MLP aid; unchecked boxes are omitted,
				// so the list may be empty.
				selectAids.add(MLPAid.valueOf(getClass().getPackage(), cbxMLPs[i].getText()));
			}
		}
		model.setMLPsAid(selectAids);
	}

	/**
	 * Resets the X scale and zoom, marks the dialog started, enables export, stores the choices
	 * and refreshes without sending a command.
	 */
	private void startGraph() {
		chartPane.setDefaultXScaleValues();
		chartPane.restoreZoomInXScale();
		started = true;
		btnSaveGraph.setEnabled(true);
		saveConfiguration();
		performRefresh(false);
	}

	private void saveGraphType() {
		Object obj = comboGraphType.getSelectedItem();
		// The graphType field must already be set by getFromModel, since it is compared here
		// before being replaced.
		if (obj != null && obj instanceof GraphType) {
			GraphType newGraphType = (GraphType) obj;
			model.setGraphType(newGraphType);
			boolean typeChanged = !graphType.equals(newGraphType);
			graphType = newGraphType;
			asignDataSource(typeChanged);
			// Y titles are reset only on a type change, one per subtype chart, naming the subtype.
			if (typeChanged) {
				List<GraphType> listTypes = graphType.getListType();
				for (int i = 0; i < listTypes.size(); i++) {
					GraphType type = listTypes.get(i);
					Chart chart = chartPane.getChartAt(i);
					if (chart != null) {
						chart.setYTitle(type.getName());
					}
				}
			}
		}
	}

	/**
	 * Refreshes chart sources and rebuilds the note listing subtypes with no data. Example:
	 * subtypes A and B empty give "A sep B sep"; the delete drops all but the final space of the
	 * last separator and trim removes that, leaving "A sep B".
	 */
	public void agentChanged(AgentChangeEvent evt) {
		if (started) {
			model.refreshChartSource();
			StringBuilder stringBuilder = new StringBuilder();
			for (GraphType subType : graphType.getListType()) {
				if (model.isNoData(subType)) {
					stringBuilder.append(subType.getName()).append(NO_DATA_MESSAGE_SEPARATOR);
				}
			}
			if (stringBuilder.length() > 0) {
				stringBuilder.delete(stringBuilder.length() - NO_DATA_MESSAGE_SEPARATOR.length(), stringBuilder.length() - 1);
				lblNoteNoData.setText(MessageFormat.format(NO_DATA_MESSAGE, stringBuilder.toString().trim()));
			} else {
				// Clears the note when every subtype has data.
				lblNoteNoData.setText("");
			}
		}
	}

	/**
	 * Acts only when the radio becomes selected; it sets freq/tone mode on the model, then updates
	 * the X range, scale and title, because the X range depends on that mode.
	 */
	private void rb_FreqId_actionPerformed(ActionEvent e) {
		final Chart chart = chartPane.getChart();
		if (rb_FreqId.isSelected()) {
			ProcessWindow processWindow = new ProcessWindow(this, false);
			processWindow.start(new Runnable() {
				public void run() {
					started = true;
					saveConfiguration();
					model.setFreqTone(rb_FreqId.isSelected());
					chartPane.setMaxXValue(model.getMaxXValue());
					chartPane.setDefaultXScaleValues();
					chart.setXTitle(rb_FreqId.getText());
					performRefresh(true);
				}
			}, ProcessWindow.PREPARING_MSG, this);
		}
	}

	private void rb_scIdx_actionPerformed(ActionEvent e) {
		final Chart chart = chartPane.getChart();
		if (rb_scIdx.isSelected()) {
			ProcessWindow processWindow = new ProcessWindow(this, false);
			processWindow.start(new Runnable() {
				public void run() {
					started = true;
					saveConfiguration();
					// Passes false, since this radio is selected, turning freq/tone mode off
					// before the X range is read.
					model.setFreqTone(!rb_scIdx.isSelected());
					chartPane.setMaxXValue(model.getMaxXValue());
					chartPane.setDefaultXScaleValues();
					chart.setXTitle(rb_scIdx.getText());
					performRefresh(true);
				}
			}, ProcessWindow.PREPARING_MSG, this);
		}
	}
}
