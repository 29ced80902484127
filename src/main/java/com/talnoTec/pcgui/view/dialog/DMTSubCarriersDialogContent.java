/*
 * Shows a resizable frame that plots subcarrier data for one CAid, with one chart per sub-type of
 * the chosen GraphType, and saves the plotted values as text. The Start button, the Refresh button
 * and the two x-axis radio buttons each run inside a ProcessWindow, write the direction and
 * graph-type choices into the model through saveConfiguration, and then call performRefresh. The
 * model calls back through agentChanged, which redraws the chart sources and the no-data note only
 * once the started flag is set. setModelObject must run before the model-reading methods, because
 * they dereference the model without a null check. dispose detaches the listener and clears the
 * model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.TimeDateUtil;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.pcgui.GlobalResources;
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
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTSubCarriersDialogModel;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.FileUtil;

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
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Registered as the model's agent listener in setModelObject and unregistered in dispose.
 */
public class DMTSubCarriersDialogContent extends MavFrame implements AgentChangeListener {
	private final ChartPane chartPane;
	private final DialogComboBox comboGraphType = new DialogComboBox(GraphType.class,true);
	/**
	 * Stays disabled until startGraph runs, so an export is only offered after a graph has been
	 * started.
	 */
	final DynamicButton btnSaveGraph = new DynamicButton();
	/**
	 * Filled by agentChanged with the names of sub-types that have no data, or cleared to an empty
	 * string when all of them have data.
	 */
	final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();
	/**
	 * Holds mixed items: the BOTH_DIRECTION string plus two DMTDirection values. Every reader
	 * therefore compares toString() results rather than the items themselves.
	 */
	private DialogComboBox comboDirection = new DialogComboBox();
	private SubGroupPanel graphPanel = new SubGroupPanel();
	private DMTSubCarriersDialogModel model;
	private EnumerationButtonGroup rbGroup = new EnumerationButtonGroup();
	private EnumerationRadioButton rb_scIdx = new EnumerationRadioButton();
	private EnumerationRadioButton rb_FreqId = new EnumerationRadioButton();
	private final MLPView parentView;
	/**
	 * The graph type last applied to the charts. saveGraphType compares it with the combo's
	 * selection to decide whether the charts must be rebuilt.
	 */
	private GraphType graphType;
	/**
	 * Keyed by the same direction strings that asignDataSource passes as series labels, so each
	 * series finds its color: downstream blue, upstream red.
	 */
	Map<String,Color> colorsMap = new HashMap<String,Color>();
	private DateFormat dateFormat = DateFormat.getTimeInstance(
                    java.text.DateFormat.MEDIUM);
	private final String BOTH_DIRECTION = GlobalResources.getLocalString(
			"DMTSubCarriersDialogContent.ComboBox.Both");
	private final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
	private final String UPSTREAM_DIRECTION =	DMTDirection.US.toString();
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final String VALUE_REGAX = ", ";
	
	private final String NO_DATA_MESSAGE = GlobalResources.getLocalString(
			"DMTSubCarriersDialogContent.Note.NoDate");
	/**
	 * Padded with a space on both sides. agentChanged strips the trailing copy after the last
	 * name.
	 */
	private final String NO_DATA_MESSAGE_SEPARATOR = " " + GlobalResources.getLocalString(
			"DMTSubCarriersDialogContent.Note.NoDateSeparator") + " ";
	private File previousSelectedFile;
	/**
	 * Gates the chart and note update in agentChanged. Start, Refresh and both radio handlers set
	 * it to true, and nothing resets it.
	 */
	private boolean started = false;
	private static final Dimension NORMAL_SIZE = new Dimension(680, 540);

	private JPanel getButtonPanel() {
		JPanel panel = new JPanel(new FlowLayout());
		panel.setOpaque(false);
		DynamicButton btnClose = new DynamicButton();
		DynamicButton btnRefresh = new DynamicButton();
		btnClose.setText(GlobalResources.getLocalString("Button.Close"));
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				closeDialog();
			}
		});
		btnRefresh.setText(GlobalResources.getLocalString("Button.Refresh"));
		// Refresh sends sendTl1Cmd as true. In that case performRefresh does not call agentChanged
		// itself, so the display waits for an agent event from the model.
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				ProcessWindow processWindow = new ProcessWindow(
						DMTSubCarriersDialogContent.this, false);
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						started = true;
						saveConfiguration();
						performRefresh(true);
					}
				},
						ProcessWindow.PREPARING_MSG, DMTSubCarriersDialogContent.this);
			}
		});
		btnSaveGraph.setText(
				GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.SaveGraph"));
		btnSaveGraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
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
	 * The parent view closes the dialog by CAid. Once dispose has cleared the model, getAid
	 * returns null here.
	 */
	private void closeDialog() {
		parentView.closeSubCarriersDialog(getAid());
	}

	public DMTSubCarriersDialogContent(MLPView parentView) {
		this.parentView = parentView;
		// Must be created before jbInit, because createGraphPanel reads chartPane.getChart() to
		// set the x-axis title.
		chartPane = new ChartPane(this, 0);
		try {
			// Any exception from building the layout is printed, and the constructor still returns
			// the frame.
			jbInit();
			pack();
			setLocationRelativeTo(GlobalResources.getComTopFrame());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CAid getAid() {
		if (model != null)
			return model.getAid();
		return null;
	}

	public void setFrameTitle() {
		String title = "";
		if (getAid() != null) {
			title = MessageFormat.format(
					GlobalResources.getLocalString("DMTSubCarriersDialogContent.TitleFormat"),
					getAid().toString());
		} else {
			title = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title");
		}
		setTitle(title);
	}

	/**
	 * Sets the x maximum from the model before resetting the default x scale, then assigns the
	 * direction colors. Finally it passes true to asignDataSource, so the model's data source is
	 * recreated and any extra charts are dropped.
	 */
	public void getFromModel() {
		setFrameTitle();
		chartPane.setMaxXValue(model.getMaxXValue());
		chartPane.setDefaultXScaleValues();
		setGraphPanelTitle();
		colorsMap.put(DOWNSTREAM_DIRECTION, Color.BLUE);
		colorsMap.put(UPSTREAM_DIRECTION, Color.RED);
		graphType = model.getGraphType();
		comboGraphType.setSelectedItem(graphType);
		asignDataSource(true);
	}

	/**
	 * Binds one chart per sub-type in graphType.getListType(). Index 0 reuses the main chart. When
	 * typeChanged is true, each later index gets a new chart through addChart(0) before
	 * getChartAt(i). For example, three sub-types after a type change give the main chart plus two
	 * added charts. Sub-types whose chart source is null are skipped. Series labels follow the
	 * direction combo. The x title uses the subcarrier-index text when the radio buttons are
	 * hidden, and otherwise the selected button's text.
	 */
	private void asignDataSource(boolean typeChanged) {
		if (typeChanged) {
			model.createDataSource();
			chartPane.deleteExtraCharts();
		}
		List<GraphType> listTypes = graphType.getListType();
		for (int i = 0; i < listTypes.size(); i++) {
			GraphType type = listTypes.get(i);
			DMTSubCarriersDialogModel.DMTSegChartSource chartModel = model.getChartDataSource(type);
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
					String direction = comboDirection.getSelectedItem().toString();
						if (BOTH_DIRECTION.equals(direction)) {
							chartModel.setSeriesLabels(
									new String[]{DOWNSTREAM_DIRECTION, UPSTREAM_DIRECTION});
						} else if (DMTDirection.US.toString().equals(direction)) {
							chartModel.setSeriesLabels(
									new String[]{UPSTREAM_DIRECTION});
						} else if (DMTDirection.DS.toString().equals(direction)) {
							chartModel.setSeriesLabels(
									new String[]{DOWNSTREAM_DIRECTION});
						}
						chart.setColorsMap(colorsMap);
						chart.setDataSource(chartModel);
					
						
						if(!rb_scIdx.isVisible()){
						    chart.setXTitle(GlobalResources.getLocalString(
								"DMTSubCarriersDialogContent.Title.XValues.Scidx"));
						}
						else if(rb_scIdx.isSelected()){
							chart.setXTitle(rb_scIdx.getText());
							
						}else if(rb_FreqId.isSelected()){
							chart.setXTitle(rb_FreqId.getText());
						}
				}
			}
		}
		// Runs once, after all charts are bound, so the zoom applies to the whole pane.
		chartPane.restoreZoomInXScale();
	}
	
	

	/**
	 * Calls agentChanged(null) directly only for a plain type (neither combination nor filter)
	 * refreshed without a TL1 command. This updates the no-data note at once. In the other cases
	 * the update comes from a model event.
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
	 * The cast requires a DMTSubCarriersDialogModel. The listener is added before getFromModel
	 * fills the view.
	 */
	public void setModelObject(DialogModel model) {
		this.model = (DMTSubCarriersDialogModel) model;
		model.addAgentListener(this);
		getFromModel();
	}

	/**
	 * The null check makes a second dispose skip the model cleanup. After this call getAid returns
	 * null.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (model != null) {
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
		configPanel.setTitle(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.Configuration"));
		configPanel.setLayout(new GridBagLayout());
		DialogBoldLabel labelDirection = new DialogBoldLabel(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Label.Direction"));
		comboDirection.addItem(BOTH_DIRECTION);
		comboDirection.addItem(DMTDirection.DS);
		comboDirection.addItem(DMTDirection.US);
		comboDirection.setSelectedItem(BOTH_DIRECTION);
		comboDirection.setMinimumSize(new Dimension(110, 21));
		comboDirection.setPreferredSize(new Dimension(110, 21));
		comboGraphType.setMinimumSize(new Dimension(185, 21));
		comboGraphType.setPreferredSize(new Dimension(185, 21));
		// Shows both x-axis radio buttons only if the selected type supports frequency tones or
		// the product's TL1 version check passes. Otherwise asignDataSource falls back to the
		// subcarrier-index title.
		comboGraphType.addActionListener(new ActionListener(){	
			public void actionPerformed(ActionEvent e) {
				Object obj = comboGraphType.getSelectedItem();
				if (obj != null) {
					GraphType graphType = (GraphType) comboGraphType.getSelectedItem();
					rb_FreqId.setVisible(graphType.isSupportFreqTone() ||
							model.getProductSupport().isTl1VerSupport_7_1_4andUp());
					rb_scIdx.setVisible(graphType.isSupportFreqTone() ||
							model.getProductSupport().isTl1VerSupport_7_1_4andUp());
				}
				
			}}
		);
		DialogBoldLabel lblFilter = new DialogBoldLabel();
		lblFilter.setText(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Label.Filter"));
		DynamicButton btnStart = new DynamicButton();
		btnStart.setText(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Button.Start"));
		// Start runs startGraph inside a ProcessWindow, which refreshes without a TL1 command.
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				ProcessWindow processWindow = new ProcessWindow(
						DMTSubCarriersDialogContent.this, false);
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						startGraph();
					}
				},
						ProcessWindow.PREPARING_MSG, DMTSubCarriersDialogContent.this);
			}
		});
		
		rb_scIdx.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e) {
				rb_scIdx_actionPerformed(e);
			}});
		
		
		rb_FreqId.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent e) {
				rb_FreqId_actionPerformed(e);
			}});
		
		Insets labelInsets = new Insets(5, 10, 0, 0);
		Insets valueInsets = new Insets(5, 15, 0, 0);
		// row advances once per grid line. Row 0 holds direction, and row 1 holds filter, graph
		// type, both radio buttons and Start.
		int row = 0;
		//----------------- 1 row ---------------------
		configPanel.add(labelDirection,new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
		configPanel.add(comboDirection,new GridBagConstraints(1, row, 1, 1, 1.0,1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
		row++;
		//----------------- 2 row ---------------------
		configPanel.add(lblFilter,new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
		configPanel.add(comboGraphType,new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
		configPanel.add(rb_scIdx,new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
		configPanel.add(rb_FreqId,new GridBagConstraints(3, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
		configPanel.add(btnStart,new GridBagConstraints(4, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.LINE_END, GridBagConstraints.NONE, labelInsets, 0, 0));
		return configPanel;
	}

	/**
	 * Choosing "both" stores a null direction in the model. Any text matching none of the three
	 * items leaves the model's direction unchanged.
	 */
	protected void saveDirection() {
		String direction = comboDirection.getSelectedItem().toString();
		if (BOTH_DIRECTION.equals(direction)) {
			model.setDirection(null);
		} else if (DMTDirection.US.toString().equals(direction)) {
			model.setDirection(DMTDirection.US);
		} else if (DMTDirection.DS.toString().equals(direction)) {
			model.setDirection(DMTDirection.DS);
		}
	}

	/**
	 * Builds a header line with the CAid and date, then for each sub-type its name followed by the
	 * DS block and then the US block, as selected by the combo. For example, "both" with two
	 * sub-types gives: name1, DS, US, name2, DS, US. A RuntimeException yields "", which saveGraph
	 * treats as nothing to write.
	 */
	private String getDataForExport() {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(MessageFormat.format(
					GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Title"),
					model.getAid().toString(), TimeDateUtil.getDate()));
			stringBuilder.append(LINE_SEPARATOR);
			boolean exportDs = false;
			boolean exportUs = false;
			String direction = comboDirection.getSelectedItem().toString();
			if (BOTH_DIRECTION.equals(direction)) {
				exportDs = true;
				exportUs = true;
			} else if (DMTDirection.US.toString().equals(direction)) {
				exportUs = true;
			} else if (DMTDirection.DS.toString().equals(direction)) {
				exportDs = true;
			}
			Iterator<GraphType> itr = graphType.getListType().iterator();
			while(itr.hasNext()) {
				GraphType subType = itr.next();
				stringBuilder.append(subType.getName());
				stringBuilder.append(LINE_SEPARATOR);
				if (exportDs) {
					stringBuilder.append(getGraphData(subType, DMTDirection.DS));
				}
				if (exportUs) {
					stringBuilder.append(getGraphData(subType, DMTDirection.US));
				}
			}
			return stringBuilder.toString();
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
			return "";
		}
	}

	/**
	 * Writes a stream header, then one "index, value" line per point, for example "5.0, 12.5". A
	 * value equal to Double.MAX_VALUE is written as the model's getMaxValue() instead. A null
	 * index array with values present throws, and that block comes back as "".
	 */
	private String getGraphData(GraphType type, DMTDirection direction) {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(MessageFormat.format(
					GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Stream"),
					GlobalResources.getLocalString(direction)));
			stringBuilder.append(LINE_SEPARATOR);
			double[] indexArr = model.getIndexesArr(type, direction);
			double[] valuesArr = model.getDataArr(type, direction);
			if ((valuesArr != null)&&(valuesArr.length > 0)) {
				// Starts at index 0, so every element of each array is exported. It stops at the
				// shorter of the two arrays, so a shorter index array silently truncates the
				// output.
				for (int i = 0; i < valuesArr.length && i < indexArr.length; i++) {
				   	 stringBuilder.append(indexArr[i]).append(VALUE_REGAX);
				   	 if (valuesArr[i] == Double.MAX_VALUE) {
				   		stringBuilder.append(DMTSubCarriersDialogModel.getMaxValue());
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

	private void saveGraph() {
		File file = FileUtil.chooseFile(this, 
				GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.SaveFile"), 
				FileUtil.FileFilter.CSV, previousSelectedFile); 
        if (file != null) {
        	// The chosen file is remembered even if saving fails, so the next chooser opens at it.
        	previousSelectedFile = file;
        	String data = getDataForExport();
        	// Empty export data writes nothing and shows no message.
        	if (data != null && !"".equals(data)) {
                if (FileUtil.saveInFile(file, data, true)) {
                    MessageDialog.showNotificationOnJFrame(this, GlobalResources
                            .getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveSuccess"));
                } else {
                    MessageDialog.showNotificationOnJFrame(this, GlobalResources
                            .getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveFailed"));
                }
        	}
        }
		
	}

	/**
	 * The no-data label sits in row 0 above the chart pane in row 1. Only the pane stretches both
	 * ways. The local variable shadows the field, and jbInit assigns the result to that field.
	 */
	private SubGroupPanel createGraphPanel() {
		SubGroupPanel graphPanel = new SubGroupPanel();
		graphPanel.setOpaque(false);
		graphPanel.setTitle(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.Details"));
		chartPane.getChart().setXTitle(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.XValues.Scidx"));
		graphPanel.setLayout(new GridBagLayout());
		GridBagConstraints grBagConstraints = new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);
		graphPanel.add(lblNoteNoData, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.NONE, new Insets(5, 0, 0, 2), 0, 0));
		grBagConstraints.gridy = 1;
		graphPanel.add(chartPane, grBagConstraints);
		return graphPanel;
	}

	//initialize the windows with all the sub-panels
	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		addWindowListener(new WindowAdapter() {
			// Closing the window goes through the parent view, the same as the Close button.
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
		});
		rb_scIdx.setText(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.XValues.Scidx"));
		rb_FreqId.setText(GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.XValues.Freqidx"));
		// Subcarrier index is the default x axis. The group keeps the two radio buttons mutually
		// exclusive.
		rb_scIdx.setSelected(true);
		rbGroup.add(rb_scIdx);
		rbGroup.add(rb_FreqId);
		Insets insets = new Insets(5, 7, 0, 7);
		int row = 0;
		//----------------- 1 row ---------------------
		this.getContentPane().add(createConfigPanel(), new GridBagConstraints(
				0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));
		row++;
		//----------------- 2 row ---------------------
		graphPanel = createGraphPanel();
		this.getContentPane().add(graphPanel, new GridBagConstraints(
				0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				insets, 0, 0));
		row++;
		//----------------- 3 row ---------------------
		this.getContentPane().add(getButtonPanel(), new GridBagConstraints(
				0, row, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets,
				0, 0));
		SwingUtil.preventMinimize(this, NORMAL_SIZE);
	}

	
	
	private void setGraphPanelTitle() {
		String title = GlobalResources.getLocalString(
				"DMTSubCarriersDialogContent.Title.Graph.Details");
		graphPanel.setTitle(title);
		 
		graphPanel.repaint();
	}

	/**
	 * Only the main chart is changed. If its current max is at or below the new min, max is set
	 * first; otherwise min is set first. For example, with max 50 and a new range of 0..30, min
	 * becomes 0 while max is still 50, so min never exceeds max between the two calls.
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
	 * Direction is saved first, because saveGraphType calls asignDataSource, which reads the
	 * direction combo for series labels.
	 */
	private void saveConfiguration() {
		saveDirection();
		saveGraphType();
	}
	
	/**
	 * Resets the x scale and zoom, enables export, then refreshes with sendTl1Cmd false. For plain
	 * types, that redraws through agentChanged straight away.
	 */
	private void startGraph() {
		chartPane.setDefaultXScaleValues();
		chartPane.restoreZoomInXScale();
		started = true;
		btnSaveGraph.setEnabled(true);
		saveConfiguration();
		performRefresh(false);
	}
	
	/**
	 * The instanceof check also rejects null. Y-axis titles are set to the sub-type names only
	 * when the type changed, which is also when asignDataSource rebuilt the extra charts.
	 */
	private void saveGraphType() {
		Object obj = comboGraphType.getSelectedItem();
		if (obj != null && obj instanceof GraphType) {
			GraphType newGraphType = (GraphType) obj;
			model.setGraphType(newGraphType);
			boolean typeChanged = !graphType.equals(newGraphType);
			graphType = newGraphType;
			asignDataSource(typeChanged);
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
	
	

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// Before the first start, only the destroyed check below takes effect.
		if (started) {
			model.refreshChartSource();
			StringBuilder stringBuilder = new StringBuilder();
			Iterator<GraphType> itr = graphType.getListType().iterator();
			while(itr.hasNext()) {
				GraphType subType = itr.next();
				if (model.isNoData(subType)) {
					stringBuilder.append(subType.getName()).append(NO_DATA_MESSAGE_SEPARATOR);
				}
			}
			if (stringBuilder.length() > 0) {
				// The end index is exclusive, so the last character of the trailing separator is
				// kept, and it is a space that trim removes. For example, with two sub-types and
				// the separator " x ", "A x B x " becomes "A x B " and then "A x B".
				stringBuilder.delete(stringBuilder.length() - NO_DATA_MESSAGE_SEPARATOR.length(),
						stringBuilder.length() - 1);
				lblNoteNoData.setText(MessageFormat.format(NO_DATA_MESSAGE, 
						stringBuilder.toString().trim()));
			} else {
				lblNoteNoData.setText("");
			}
		}
		// Runs whether or not a graph was started, so a destroyed model always closes the dialog.
		if (model.isDestroyed()) {
			closeDialog();
		}
	}

	/**
	 * Acts only when the button becomes selected. saveConfiguration runs before the model switches
	 * to frequency tones, and then the x maximum is re-read because it may change with the mode.
	 * The title is set only on the main chart before the TL1 refresh.
	 */
	private void rb_FreqId_actionPerformed(ActionEvent e) {
		final Chart chart = chartPane.getChart();
		if (rb_FreqId.isSelected()) {
			ProcessWindow processWindow = new ProcessWindow(
					this, false);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					started = true;
					saveConfiguration();
					 model.setFreqTone(rb_FreqId.isSelected());
                     chartPane.setMaxXValue(model.getMaxXValue());
                     chartPane.setDefaultXScaleValues();
		        	chart.setXTitle(rb_FreqId.getText());
					performRefresh(true);
				}
			},
					ProcessWindow.PREPARING_MSG, this);
		}
	}
	

	/**
	 * Mirrors the frequency handler: selecting subcarrier index sets frequency tone to false,
	 * re-reads the x maximum and refreshes with a TL1 command.
	 */
	private void rb_scIdx_actionPerformed(ActionEvent e) {
		final Chart chart = chartPane.getChart();
		if (rb_scIdx.isSelected()) {
			ProcessWindow processWindow = new ProcessWindow(
					this, false);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					started = true;
					saveConfiguration();
					model.setFreqTone(!rb_scIdx.isSelected());
                    chartPane.setMaxXValue(model.getMaxXValue());
                    chartPane.setDefaultXScaleValues();
		        	chart.setXTitle(rb_scIdx.getText());
					performRefresh(true);
				}
			},
					ProcessWindow.PREPARING_MSG, this);
		}
	}

}
