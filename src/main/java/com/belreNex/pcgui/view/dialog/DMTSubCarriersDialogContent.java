/*
 * Shows graphs of per-subcarrier DMT data from a DMTSubCarriersDialogModel for one access
 * identifier, and lets the user pick a direction, a graph type and an X axis (subcarrier index or
 * frequency), then export the plotted values to a CSV file. setModelObject registers the frame as
 * an agent listener and calls getFromModel, which sizes the chart pane and binds one chart per
 * sub-type through asignDataSource. The Start, Refresh and X-axis radio actions run inside a
 * ProcessWindow; each sets the started flag, pushes the combo choices into the model with
 * saveConfiguration and then calls performRefresh. Model updates come back through agentChanged,
 * which refreshes the chart source and the no-data note only once started is true. Every close
 * path goes through parentView.closeSubCarriersDialog with the current AID.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.TimeDateUtil;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.Chart;
import com.belreNex.pcgui.comp.ChartPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.GraphType;
import com.belreNex.pcgui.comp.MavFrame;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTSubCarriersDialogModel;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.FileUtil;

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
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class DMTSubCarriersDialogContent extends MavFrame implements AgentChangeListener {
	private static final long serialVersionUID = -4025464088942002941L;

	private final ChartPane chartPane;
	private final DialogComboBox comboGraphType = new DialogComboBox(GraphType.class,true);
	/**
	 * Disabled until Start runs, so an export always follows at least one configured graph.
	 */
	final DynamicButton btnSaveGraph = new DynamicButton();
	final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();
	private DialogComboBox comboDirection =  new DialogComboBox();
	private SubGroupPanel graphPanel = new SubGroupPanel();
	
	/**
	 * Null until setModelObject and again after dispose; getAid treats null as "no AID".
	 */
	private DMTSubCarriersDialogModel model;
    private EnumerationButtonGroup rbGroup = new EnumerationButtonGroup();
    private EnumerationRadioButton rb_scIdx = new EnumerationRadioButton();
    private EnumerationRadioButton rb_FreqId = new EnumerationRadioButton();

	private final MLPView parentView;
	/**
	 * The graph type currently drawn, compared in saveGraphType with the combo choice to decide
	 * whether charts must be rebuilt.
	 */
	private GraphType graphType;
	/**
	 * Series colours keyed by series label, filled in getFromModel: downstream blue, upstream red.
	 */
	Map<String, Color> colorsMap = new HashMap<String, Color>(); 
	private DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private final String BOTH_DIRECTION = GlobalResources.getLocalString("DMTSubCarriersDialogContent.ComboBox.Both");
	private final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
	private final String UPSTREAM_DIRECTION = DMTDirection.US.toString();
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final String VALUE_REGAX = ", ";
	/**
	 * Used as a MessageFormat pattern that receives the sub-type names that have no data.
	 */
	private final String NO_DATA_MESSAGE = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Note.NoDate") ; 
	private final String NO_DATA_MESSAGE_SEPARATOR = " " + GlobalResources.getLocalString("DMTSubCarriersDialogContent.Note.NoDateSeparator") + " " ;
	private File previousSelectedFile;
	/**
	 * Gates agentChanged; it stays false until Start, Refresh or an X-axis radio action runs, so
	 * model events before then never touch the chart source or the note.
	 */
	private boolean started=false;
	private static final Dimension NORMAL_SIZE	 = new Dimension (680,540);

	/**
	 * Builds the Save Graph, Refresh and Close row; only btnSaveGraph is a field, because
	 * startGraph enables it later.
	 */
	private JPanel getButtonPanel(){
		JPanel panel = new JPanel(new FlowLayout());
		panel.setOpaque(false);
		DynamicButton btnClose = new DynamicButton(),
				btnRefresh = new DynamicButton();
		
		btnClose.setText(GlobalResources.getLocalString("Button.Close"));
		btnClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				closeDialog();
			}
		});

		btnRefresh.setText(GlobalResources.getLocalString("Button.Refresh"));
		btnRefresh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Refresh runs in a ProcessWindow and sets started itself, so it enables
				// agentChanged updates even if Start was never pressed, and unlike Start it passes
				// true to performRefresh.
				ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersDialogContent.this, false); 
				processWindow.start(new Runnable() {
					public void run() {
						started = true;
						saveConfiguration();
						performRefresh(true);
					}
				} ,ProcessWindow.PREPARING_MSG,DMTSubCarriersDialogContent.this);
			}
		});
	
		btnSaveGraph.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.SaveGraph"));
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
	 * Both the Close button and the window-closing event end here, so the parent view decides how
	 * the dialog is removed.
	 */
	private void closeDialog(){
		parentView.closeSubCarriersDialog(getAid());
	}
	
	/**
	 * chartPane is created before jbInit because createGraphPanel reads its first chart; any
	 * exception from building the layout is only printed, which leaves a partly built frame.
	 */
	public DMTSubCarriersDialogContent(MLPView parentView) {
		this.parentView = parentView;
		chartPane = new ChartPane(this,0);
		try {
			jbInit();
			pack();
			setLocationRelativeTo(GlobalResources.getComTopFrame());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null before setModelObject and after dispose, which makes setFrameTitle fall back to
	 * the title without an AID.
	 */
	public CAid getAid(){
		if (model != null) {
			return model.getAid();
		}
		return null;
	}

	public void setFrameTitle(){
		String title = "";
		if (getAid() != null){
			title = MessageFormat.format(GlobalResources.getLocalString("DMTSubCarriersDialogContent.TitleFormat"), getAid().toString());
		}
		else{
			title = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title");
		}
		setTitle(title);
	}

	/**
	 *  Synchronize all fields in dialog with data from the model.
	 */
	public void getFromModel() {
		// Order matters: the X range is set before default scale values, and colorsMap and
		// graphType are filled before asignDataSource reads them.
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
	 * For each sub-type of graphType, fetches its chart source and binds it to a chart: index 0
	 * reuses the pane's main chart, later indexes get a new chart added only when typeChanged is
	 * true. When typeChanged is true the model first recreates its sources and extra charts are
	 * deleted, so a type with three sub-types ends with the main chart plus two added ones.
	 */
	private void asignDataSource(boolean typeChanged){
		if (typeChanged){
			model.createDataSource();
			chartPane.deleteExtraCharts();
		}
		List<GraphType> listTypes = graphType.getListType();		
		for (int i = 0; i < listTypes.size(); i++) {
			GraphType type = listTypes.get(i);
			DMTSubCarriersDialogModel.DMTSegChartSource chartModel = model.getChartDataSource(type);
			if (chartModel != null){
				Chart chart = null;
				if (i == 0 ){
					chart = chartPane.getChart();
				} else {
					if (typeChanged){
						chartPane.addChart(0);
					}
					chart = chartPane.getChartAt(i);
				}
				if (chart!= null){
			        // Series labels follow the direction combo: both directions give two series,
			        // downstream then upstream, a single direction gives one; the labels match
			        // colorsMap keys.
			        String direction = comboDirection.getSelectedItem().toString();
					if (BOTH_DIRECTION.equals(direction)){        
			            chartModel.setSeriesLabels(new String[] {DOWNSTREAM_DIRECTION, UPSTREAM_DIRECTION });
			        }
			        else if(DMTDirection.US.toString().equals(direction)){
			            chartModel.setSeriesLabels(new String[] {UPSTREAM_DIRECTION });	            
			        }
			        else if(DMTDirection.DS.toString().equals(direction)){
			            chartModel.setSeriesLabels(new String[] {DOWNSTREAM_DIRECTION });
			        }
					chart.setColorsMap(colorsMap);
					chart.setDataSource(chartModel);
					// When the radio buttons are hidden the X axis is always titled as subcarrier
					// index; otherwise the title follows the selected radio button.
					if (!rb_scIdx.isVisible()){
						chart.setXTitle(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
					}else if (rb_scIdx.isSelected()){
						chart.setXTitle(rb_scIdx.getText());
					}else if (rb_FreqId.isSelected()){
						chart.setXTitle(rb_FreqId.getText());
					}
				}
			}
		}
		// Runs after every binding, whether or not charts were rebuilt.
		chartPane.restoreZoomInXScale();
	}
	
	/**
	 * Request a refresh of all data in object from model
	 */
	public void performRefresh(boolean sendTl1Cmd){
		// With false and a graph type that is neither a combination nor a filter, agentChanged is
		// called here directly so the chart source and no-data note update in this path too; with
		// true only the model is asked to refresh.
		model.performRefresh(sendTl1Cmd);
		if (!graphType.isCombination() && !graphType.isFilter() && !sendTl1Cmd){
			agentChanged(null);
		}
	}
	
	public boolean isRefreshEnabled(){
		return true;
	}
	
	/**
	 * Set the dialog model object, and synchronize 
	 * 
	 * @param  model  The new dialog model
	 */
	public void setModelObject(DialogModel model) {
		// The cast requires a DMTSubCarriersDialogModel; the listener is added before
		// getFromModel.
		this.model = (DMTSubCarriersDialogModel) model;
		model.addAgentListener(this);
		getFromModel();
	}
	/**
	 * Free resources
	 */
	public void dispose() {
		// The model is unregistered, disposed and cleared, so a second call skips that block and
		// getAid returns null.
		super.dispose();
		if (model != null) {
			model.removeAgentListener(this);
			model.dispose();
			model = null;
		}
	}
	
	private SubGroupPanel createConfigPanel(){
		GridBagConstraints grBagConstraints = new GridBagConstraints();
		grBagConstraints.anchor = GridBagConstraints.WEST;
		grBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		grBagConstraints.weightx = 1D;
		
		SubGroupPanel configPanel = new SubGroupPanel();
		configPanel.setTitle(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Configuration"));
		configPanel.setLayout(new GridBagLayout());
		
		DialogBoldLabel labelDirection = new DialogBoldLabel(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Direction"));
		
        // The combo holds the localized "both" string plus the two DMTDirection values; every
        // reader compares getSelectedItem().toString(), which matches DOWNSTREAM_DIRECTION and
        // UPSTREAM_DIRECTION since those are the same toString values.
        comboDirection.addItem(BOTH_DIRECTION);
        comboDirection.addItem(DMTDirection.DS);
        comboDirection.addItem(DMTDirection.US);
        comboDirection.setSelectedItem(BOTH_DIRECTION);           
        comboDirection.setMinimumSize(new Dimension(110, 21));
        comboDirection.setPreferredSize(new Dimension(110, 21));   
        
        comboGraphType.setMinimumSize(new Dimension(185, 21));
        comboGraphType.setPreferredSize(new Dimension(185, 21));     
        // Shows both X-axis radio buttons when the chosen type supports frequency tones or the
        // model's product-support check passes, and hides them otherwise; this reads model, so it
        // needs a model already set.
        comboGraphType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object obj=comboGraphType.getSelectedItem();				
				if (obj!=null){
					GraphType graphType=(GraphType)comboGraphType.getSelectedItem();
					rb_FreqId.setVisible(graphType.isSupportFreqTone() || model.getProductSupport().isTl1VerSupport_7_1_4andUp());
					rb_scIdx.setVisible(graphType.isSupportFreqTone() || model.getProductSupport().isTl1VerSupport_7_1_4andUp()); 
				}
			}
		});
        
        DialogBoldLabel lblFilter = new DialogBoldLabel();
        lblFilter.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Filter"));
		DynamicButton btnStart = new DynamicButton();
		btnStart.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Button.Start"));
		// Start does its work in a ProcessWindow through startGraph.
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersDialogContent.this, false); 
				processWindow.start(new Runnable() {
					public void run() {
						startGraph();
					}
				} ,ProcessWindow.PREPARING_MSG,DMTSubCarriersDialogContent.this);
			}
		});
		
		rb_scIdx.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				rb_scIdx_actionPerformed(e);
			}});
			
		rb_FreqId.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				rb_FreqId_actionPerformed(e);
			}});
		
		Insets labelInsets = new Insets(5, 10, 0, 0) ,
				valueInsets = new Insets(5, 15 , 0, 0);
		int row = 0;
		
        // Row 0 holds the direction label and combo; row 1 holds the graph-type combo, both radio
        // buttons and Start in columns 1 to 4.
        configPanel.add(labelDirection, new GridBagConstraints(0, row, 1, 1, 0D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(comboDirection, new GridBagConstraints(1, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));        
        row++;
        
        configPanel.add(lblFilter, new GridBagConstraints(0, row, 1, 1, 0D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));
        configPanel.add(comboGraphType, new GridBagConstraints(1, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));                
        configPanel.add(rb_scIdx, new GridBagConstraints(2, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));                
        configPanel.add(rb_FreqId, new GridBagConstraints(3, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));                
        configPanel.add(btnStart, new GridBagConstraints(4, row, 1, 1, 1D, 1D, GridBagConstraints.LINE_END, GridBagConstraints.NONE, labelInsets, 0, 0));                            
		return configPanel;
	}
	
	/**
	 * Maps the combo to the model: "both" becomes a null direction, the others the matching
	 * DMTDirection.
	 */
	protected void saveDirection(){
        String direction = comboDirection.getSelectedItem().toString();
        if (BOTH_DIRECTION.equals(direction)){        
        	model.setDirection(null);
        }
        else if(DMTDirection.US.toString().equals(direction)){
        	model.setDirection(DMTDirection.US);            
        }
        else if(DMTDirection.DS.toString().equals(direction)){
        	model.setDirection(DMTDirection.DS);            
        }
	}
	
	/**
	 * Builds the CSV text: a title line with the AID and the current date, then for each sub-type
	 * its name followed by a downstream block and/or an upstream block chosen from the direction
	 * combo. Any RuntimeException is logged and yields "", which makes saveGraph write nothing.
	 */
	private String getDataForExport(){
		try{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(
					MessageFormat.format(
						GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Title") , model.getAid().toString() , TimeDateUtil.getDate()
					)
			);
			stringBuilder.append(LINE_SEPARATOR);
			boolean exportDs = false , exportUs=false;
	        String direction = comboDirection.getSelectedItem().toString();
	        if (BOTH_DIRECTION.equals(direction)){        
	        	exportDs = true;exportUs=true;
	        }
	        else if(DMTDirection.US.toString().equals(direction)){
	        	exportUs = true;
	        }
	        else if(DMTDirection.DS.toString().equals(direction)){
	        	exportDs = true;
	        }
	        for (GraphType subType : graphType.getListType()){
	        	stringBuilder.append(subType.getName());
	        	stringBuilder.append(LINE_SEPARATOR);
	        	if (exportDs){        
					stringBuilder.append(getGraphData(subType , DMTDirection.DS));
	        	}
	        	if (exportUs){
					stringBuilder.append(getGraphData(subType , DMTDirection.US));
	        	}
	        }
			return stringBuilder.toString();
		} catch (RuntimeException e){
			DebugUtil.printStackTrace(e, 1);
		}
		return "";
	}
	
	/**
	 * Writes a stream header, then one "index, value" line per point, stopping at the shorter of
	 * the two arrays; a null or empty value array gives only the header.
	 */
	private String getGraphData(GraphType type , DMTDirection direction){
		try{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(
					MessageFormat.format(
						GlobalResources.getLocalString("DMTSubCarriersDialogContent.File.Stream") , GlobalResources.getLocalString(direction)
					)
			);
			stringBuilder.append(LINE_SEPARATOR);

			
			double[] indexArr = model.getIndexesArr(type , direction);
			double[] valuesArr = model.getDataArr(type , direction);
			if ((valuesArr != null) && (valuesArr.length > 0)){
				// Every index from 0 is exported.
				for (int i = 0 ; (i < valuesArr.length) && (i < indexArr.length) ; i++){
					stringBuilder.append(indexArr[i]).append(VALUE_REGAX);
					// Double.MAX_VALUE in the data is replaced by
					// DMTSubCarriersDialogModel.getMaxValue() in the export.
					if (valuesArr[i] == Double.MAX_VALUE){
						stringBuilder.append(DMTSubCarriersDialogModel.getMaxValue());
					}else{
						stringBuilder.append(valuesArr[i]);
					}
					stringBuilder.append(LINE_SEPARATOR);
				}
			}
			return stringBuilder.toString();
		} catch (RuntimeException e){
			DebugUtil.printStackTrace(e, 1);
		}
		return "";
	}

	/**
	 * The last chosen file is kept and offered as the starting point of the next chooser; a
	 * cancelled chooser returns null and nothing happens.
	 */
	private void saveGraph(){
		// Choose a file to save into
		File file = FileUtil.chooseFile(
				this, GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.SaveFile"),
				FileUtil.FileFilter.CSV, 
				previousSelectedFile
		);
		if (file != null){
			// Store the selected file
			previousSelectedFile = file;
			// Get the data to save
			String data = getDataForExport();
			// An empty export, including one from a caught exception, is not written and shows no
			// message.
			if ((data != null) && (!"".equals(data))){
				if (FileUtil.saveInFile(file, data, true)){
					// The file was saved
					MessageDialog.showNotificationOnJFrame(
							this,
							GlobalResources.getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveSuccess")
					);
				}
				else{
					// The file was not saved
					MessageDialog.showNotificationOnJFrame(
							this,
							GlobalResources.getLocalString("DMTSubCarriersDialogContent.NotificationMsg.SaveFailed")
					);
				}
			}
		}
	}
	
	/**
	 * The no-data note sits in row 0 without fill and the chart pane in row 1 filling both ways.
	 */
	private SubGroupPanel createGraphPanel(){
		SubGroupPanel graphPanel = new SubGroupPanel();
		graphPanel.setOpaque(false);
		graphPanel.setTitle(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Details"));
		chartPane.getChart().setXTitle(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx")); 
		graphPanel.setLayout(new GridBagLayout());
		GridBagConstraints grBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1D, 1D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);
		graphPanel.add(lblNoteNoData, new GridBagConstraints(0, 0, 1, 1, 1D, 1D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 2), 0, 0));
		grBagConstraints.gridy++;
		graphPanel.add(chartPane, grBagConstraints);
		return graphPanel;
	}
	
	private void jbInit() throws Exception{
		this.setLayout(new GridBagLayout());
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
		});
		
		rb_scIdx.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Scidx"));
		rb_FreqId.setText(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.XValues.Freqidx"));
		// Subcarrier index is the default X axis.
		rb_scIdx.setSelected(true);
        rbGroup.add(rb_scIdx);
        rbGroup.add(rb_FreqId);

		Insets insets = new Insets(5, 7, 0, 7);
		int row = 0;

		this.getContentPane().add(createConfigPanel(), new GridBagConstraints(0, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		row++;
		
		graphPanel = createGraphPanel();
		this.getContentPane().add(graphPanel, new GridBagConstraints(0, row, 1, 1, 1D, 1D, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		row++;
		this.getContentPane().add(getButtonPanel(), new GridBagConstraints(0, row, 1, 1, 1D, 1D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets, 0, 0));
		SwingUtil.preventMinimize(this, NORMAL_SIZE);
	}
	
	private void setGraphPanelTitle(){
		String title = GlobalResources.getLocalString("DMTSubCarriersDialogContent.Title.Graph.Details");
		graphPanel.setTitle(title);
		graphPanel.repaint();
	}
	
	/**
	 * Sets the range of values for the Y-axis in the graph. 
	 * @param minY  The lowest value for the Y-axis in the graph.
	 * @param maxY  The highest value for the Y-axis in the graph.
	 */
	public void setYValues(int minY, int maxY) {
		// Only the main chart's range is set. The order keeps the chart minimum from passing its
		// current maximum: with a range 0..10 and new values 20..40, max is raised to 40 before
		// min becomes 20; with 50..100 and new values 0..20, min drops to 0 before max becomes 20.
		Chart chart = chartPane.getChart();
		if (chart.getMaxY() <= minY) {
			chart.setMaxY(maxY);
			chart.setMinY(minY);
		}
		else {
			chart.setMinY(minY);
			chart.setMaxY(maxY);
		}
	}
	
	/**
	 * Direction must be saved before the graph type, because saveGraphType may call
	 * asignDataSource, which reads the direction again for series labels.
	 */
	private void saveConfiguration(){
		saveDirection();
		saveGraphType();
	}
	
	private void startGraph(){
		// Resets the X zoom and enables export before pushing the configuration and refreshing
		// with false.
		chartPane.setDefaultXScaleValues();
		chartPane.restoreZoomInXScale();
		started = true;
		btnSaveGraph.setEnabled(true);
		saveConfiguration();
		performRefresh(false);
	}
	
	/**
	 * Pushes the combo's type to the model and rebinds charts; only a real change recreates
	 * sources and charts and retitles each chart's Y axis with its sub-type name.
	 */
	private void saveGraphType(){
		Object obj=comboGraphType.getSelectedItem();
		if (obj != null && obj instanceof GraphType){
			GraphType newGraphType=(GraphType)obj;
			model.setGraphType(newGraphType);
			boolean typeChanged = !graphType.equals(newGraphType); 
			graphType = newGraphType;
			asignDataSource(typeChanged);
			if (typeChanged){
				List<GraphType> listTypes = graphType.getListType();		
				for (int i = 0; i < listTypes.size(); i++) {
					GraphType type = listTypes.get(i);
					Chart chart = chartPane.getChartAt(i);
					if (chart!= null){
						chart.setYTitle(type.getName());
					}
				}
			}
		}
	}
	
	/**
	 * Called when the agent has changed.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		// Collects the names of sub-types without data, each followed by the separator, then
		// deletes the trailing separator except its last character and trims. With one name "X"
		// and a 5-character separator, length 6 gives delete(1, 5), which leaves "X " and then
		// "X".
		if (started){
			model.refreshChartSource();
			StringBuilder stringBuilder = new StringBuilder();
			for (GraphType subType : graphType.getListType()){
				if (model.isNoData(subType)){
					stringBuilder.append(subType.getName()).append(NO_DATA_MESSAGE_SEPARATOR);
				}
			}
			if (stringBuilder.length() > 0){
				stringBuilder.delete(
						stringBuilder.length() - NO_DATA_MESSAGE_SEPARATOR.length(), 
						stringBuilder.length() - 1
				);
				lblNoteNoData.setText(MessageFormat.format(NO_DATA_MESSAGE , stringBuilder.toString().trim()));
			}else{
				lblNoteNoData.setText("");
			}
		}
		// Checked on every call, even before started, so a destroyed model always closes the
		// dialog.
		if (model.isDestroyed()) {
			this.closeDialog();
		}
	}
	 /**
	  * Acts only when this button becomes selected; the model switches to frequency mode and the X
	  * range is reloaded from the model before the chart is retitled and refreshed with true.
	  */
	 private void rb_FreqId_actionPerformed(ActionEvent e) {
		final Chart chart=chartPane.getChart();		 
		if(rb_FreqId.isSelected()){
			ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersDialogContent.this, false); 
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
				} ,ProcessWindow.PREPARING_MSG,DMTSubCarriersDialogContent.this);
		}
	 }

	/**
	 * Mirror of the frequency handler: since rb_scIdx is selected inside the branch, setFreqTone
	 * receives false, switching the model back to subcarrier indexes before the X range is
	 * reloaded.
	 */
	private void rb_scIdx_actionPerformed(ActionEvent e) {
		final Chart chart=chartPane.getChart();
		if(rb_scIdx.isSelected()){
			ProcessWindow processWindow = new ProcessWindow(DMTSubCarriersDialogContent.this, false); 
			processWindow.start(new Runnable() {
				public void run() {
					started = true;
					saveConfiguration();
					model.setFreqTone(!rb_scIdx.isSelected());
					chartPane.setMaxXValue(model.getMaxXValue());
					chartPane.setDefaultXScaleValues();
					chart.setXTitle(rb_scIdx.getText());
					performRefresh(true);
				}
			} ,ProcessWindow.PREPARING_MSG,DMTSubCarriersDialogContent.this);
		}
	}
}
