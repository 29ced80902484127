package com.talnoTec.pcgui.comp;

import com.dalmetro.util.BrowserControl;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

/**
 * General Panel contains a chart [un]zoom interface and a scroll pane for the chart.
 * The main fields of the ChartPane are:
 * - The "Zoom In" pane that contains components allowing the user
 *   to set minimal and maximal points on x-axis to be displayed on the chart.
 * - The scroll pane that performs for scroll ability of the chart
 * - The panel that contains the charts, placed side by side.
 */
public class ChartPane extends JPanel {
	
	/** The scroll pane that performs for scroll ability of the chart */
	final CustomScrollPane scrollPane = new CustomScrollPane();

	/** The component parent */
	private final Component parent;
	
	/** Contant: the default min value on x-axis the Chart */
	private static final int DEFAULT_X_MIN_VALUE = 0;
	
	/** Contant: the default max value on x-axis the Chart */
	private static final int DEFAULT_X_MAX_VALUE = 200;
	
	/** The minimum value on x-axis displayed on the Chart */
	private int minXValue = DEFAULT_X_MIN_VALUE;
	
	/** The maximum value on x-axis displayed on the Chart */
	private int maxXValue = DEFAULT_X_MAX_VALUE;
	
	/** 
	 * This is the min value of X-scale corresponding to a zoom in operation.
     * This value is set to minXValue when setDefaultXScaleValues() is called
     * and is set to new value when minXTextField and maxXTextField values are
     * accepted (probably during zoom operation).
     */
    private double zoomInMinXValue = minXValue;
    
    /** 
     * This is the max value of X-scale corresponding to a zoom in operation
     * (see zoomInMinXValue)
     */
    private double zoomInMaxXValue = maxXValue;
    
	/** The custom text field allowing to set the minimum value on x-axis */
	private DialogTextField minXTextField = new DialogTextField(); 
	
	/** The custom text field allowing to set the maximum value on x-axis */
	private final DialogTextField maxXTextField = new DialogTextField(); 
	
	/** The Chart that will be displayed in this panel */
	private Chart chart;
	
	/** The panel containing UI components allowing to [un]zoom the Chart */
	private JPanel zoomInPane;
	
	/** The panel holding all the charts */
	private JPanel chartPanel = new JPanel();
	
	/** Flag indicating that the "Zoom In" pane will show or not */
	private boolean showZoomInPane = true;
	
	/** Layout constraints for the charts; gridx is advanced for each added chart */
	private GridBagConstraints gbConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,8,0), 0,0);
	
	/** All charts displayed in this panel, the main chart first */
	private List<Chart> chartList = new ArrayList<Chart>();

	/**
	 * Construct an instance of <code>ChartPane</code>
	 * @param parent The component parent
	 * @param chartType The type of the chart displayed in this panel
	 */
	public ChartPane(Component parent, int chartType) {
		// Delegates first so the main chart exists and the pane is laid out; the chart type is
		// applied only after jbInit() has already added that chart.
		this(parent);
		this.chart.setChartType(chartType);
	}
	
	
	/**
	 * Construct an instance of <code>ChartPane</code>
	 * @param parent The component parent
	 */
	public ChartPane(Component parent) {
		this.parent = parent;
		this.chart = new Chart();
		try {
			// Layout failures are printed and swallowed, so the constructor always returns,
			// possibly with a partly built pane.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}					
	}
	
	/**
	 * Construct an instance of <code>ChartPane</code>
	 * @param parent The component parent
	 * @param chartType The type of the charts displayed in this panel
	 * @param showZoomInPane The flag indicating that
	 * the "Zoom In" pane will show or not
	 */
	public ChartPane(Component parent, int chartType, boolean showZoomInPane) {
		this.parent = parent;
		this.showZoomInPane = showZoomInPane;
		this.chart = new Chart();
		this.chart.setChartType(chartType);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Construct an instance of <code>ChartPane</code>
	 * @param parent The component parent
	 * @param showZoomInPane The flag indicating that
	 * the "Zoom In" pane will show or not
	 */
	public ChartPane(Component parent, boolean showZoomInPane) {
		this.parent = parent;
		this.showZoomInPane = showZoomInPane;
		this.chart = new Chart();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}					
	}
	
	/**
	 * Initialize ChartPane
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(null);
		chartPanel.setLayout(new GridBagLayout());
		Dimension dimension = null;
		// Non-Windows platforms get a larger fixed viewport (370x320 against 320x280); preferred,
		// minimum and maximum are all set, so the scroll pane never resizes with the container.
		if(!BrowserControl.isWindowsPlatform()){
			dimension = new Dimension(370,320);
		}else{
			dimension = new Dimension(320,280);
		}
		scrollPane.setPreferredSize(dimension);
		scrollPane.setMinimumSize(dimension);
		scrollPane.setMaximumSize(dimension);
		chartPanel.setOpaque(false);
		// The main chart must be the first list entry: deleteExtraCharts() keeps only index 0 and
		// getChartAt(0) returns it.
		chartList.add(chart);
		setChartSize(chart);
        chartPanel.add(chart, gbConstraints);
		scrollPane.setViewportView(chartPanel);
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		this.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
		
		if (this.showZoomInPane) { 
			// The zoom pane is built only when the flag is set, so zoomInPane stays null otherwise
			// and setShowZoomInPane() must check for that.
			createZoomInPane();
			this.add(zoomInPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 2, 5), 0, 0));
		}
	}

	private void setChartSize(Chart chart){
		// no size adjustment is applied
	}

	public void addChart(int chartType) {
		Chart newChart = new Chart(chartType);
		chartList.add(newChart);
		setChartSize(newChart);
		// Each added chart takes the next column in the same row, so charts sit side by side and
		// the scroll pane scrolls horizontally.
		gbConstraints.gridx++;
        chartPanel.add(newChart, gbConstraints);
        chartPanel.repaint();
        // Resetting the viewport view makes the scroll pane pick up the new preferred width of
        // chartPanel.
        scrollPane.setViewportView(chartPanel);
	}
	
	/**
	 * Create "Zoom In" pane at the bottom of this panel. The aim of this pane:
	 * - to initiate the zoom in (and zoom out) operation by setting
	 *   the minimum and maximum values of x-scale on the field;
	 * - restore the default values of x-scale.
	 * @throws Exception
	 */
	private void createZoomInPane() throws Exception {			
		
		/* -- creating components -- */
		
		zoomInPane = new JPanel();
		zoomInPane.setOpaque(false);
		zoomInPane.setLayout(new GridBagLayout());
		
		DialogBoldLabel zoomInLabel = new DialogBoldLabel();
		DialogBoldLabel fromLabel = new DialogBoldLabel();
		DialogBoldLabel toLabel = new DialogBoldLabel();
		
		DynamicButton zoomInButton = new DynamicButton();		
		DynamicButton defaultButton = new DynamicButton();				

		/* -- setting components -- */
		
		
		//"Zoom In: from: to: []Zoom []Default" 
		zoomInButton.setText(GlobalResources.getLocalString("ChartPane.Button.Zoom"));
	
		defaultButton.setText(GlobalResources.getLocalString("ChartPane.Button.Default"));

		
		zoomInLabel.setText(GlobalResources.getLocalString("ChartPane.Label.ZoomInXScale"));

		fromLabel.setText(GlobalResources.getLocalString("ChartPane.Label.From"));
		
		toLabel.setText(GlobalResources.getLocalString("ChartPane.Label.To"));

		zoomInButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setXScaleValues();
			}
		});

		defaultButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDefaultXScaleValues();
			}
		});
							
		/* adding components */
		
		GridBagConstraints grBagConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,2,0,2), 0,0);
		grBagConstraints.gridx = 0; zoomInPane.add(zoomInLabel, grBagConstraints);
		grBagConstraints.gridx = 1; zoomInPane.add(fromLabel, grBagConstraints);
		grBagConstraints.gridx = 2; zoomInPane.add(minXTextField, grBagConstraints);
		grBagConstraints.gridx = 3; zoomInPane.add(toLabel, grBagConstraints);
		grBagConstraints.gridx = 4; zoomInPane.add(maxXTextField, grBagConstraints);
		grBagConstraints.gridx = 5; zoomInPane.add(zoomInButton, grBagConstraints);
		grBagConstraints.gridx = 6; zoomInPane.add(defaultButton, grBagConstraints);		
	}
	
	/**
	 * Provide the message error when incorrect input value occurred and dialog is opened
	 * @param message The corresponding error message
	 */
	private void provideMessageError(String message) {
		MessageDialog.showErrorDialog(parent, message);
	}
		
	/**
	 * Restore the zoom instead of setDefaultXScaleValues() wich restores ORIGINAL scale...
	 */
	public void restoreZoomInXScale() {
		// When the stored zoom equals the default range, this falls back to a full reset, which
		// also clears the text fields.
		if ((this.zoomInMinXValue == this.minXValue) &&
			(this.zoomInMaxXValue == this.maxXValue) ) setDefaultXScaleValues();
		else setMinMaxXValues(this.zoomInMinXValue, this.zoomInMaxXValue);		
	}
	
	/**
	 * Set minimum and maximum values on the x-scale
	 * Provide the message error if the values on the x-scale were incorrect
	 * @return <code>true</code> if the X scale values are set properly;
	 * <code>false</code> if the X scale values were incorrect (the error message 
	 * will provided after that)
	 */
	private boolean setXScaleValues(){
		
		String minValue = minXTextField.getText();
		String maxValue = maxXTextField.getText();
		
		// check on null fields
		
		if (minValue == null || "".equals(minValue)) {
			provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMinMissed"));
			return false;
		}
		
		if (maxValue == null || "".equals(maxValue)) {
			provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMaxMissed"));
			return false;
		}
		
		// set X scale values
		
		try {
			// Any parse failure, including NumberFormatException, lands in the catch below and
			// shows the "incorrect value" message.
			double newMinValue = Double.valueOf(minValue);
			double newMaxValue = Double.valueOf(maxValue);
			
			// Equal bounds are rejected separately below, so a valid range always has min strictly
			// less than max, for example 10 and 50.
			if (newMinValue > newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueMinMax"));
				return false;
			}

			if (newMinValue == newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueSameMinMax"));
				return false;
			}
			
			// The zoom range is stored only after validation, so restoreZoomInXScale() never sees
			// a rejected range.
			zoomInMinXValue = newMinValue;
			zoomInMaxXValue = newMaxValue;
			setMinMaxXValues(zoomInMinXValue, zoomInMaxXValue);
			
		} catch (Exception e) {
			provideMessageError(GlobalResources.getLocalString("ChartPane.Error.XValueIncorrect"));
			return false;
		}
		
		return true;
	}
		
	/**
	 * Method to set max and min values 
	 */
	public void setMinMaxXValues(double min, double max){
		for(Chart chartTemp : chartList){
			if(chartTemp != null){
				// The order of the two setters depends on the old max: if the current max is at or
				// below the new min, max is raised first so min never exceeds max in between, for
				// example old range 0 to 20 zoomed to 50 to 80.
				if (chartTemp.getMaxX() <= min) {
					chartTemp.setMaxX(max);
					chartTemp.setMinX(min);
				} else {
					chartTemp.setMinX(min);
					chartTemp.setMaxX(max);
				}
			}
		}
	}
	
	/**
	 * Method to unzoom_in all the charts
	 */
	public void setDefaultXScaleValues(){
		
		for(Chart chartTemp : chartList){
			if(chartTemp != null){
				chartTemp.setMinX(minXValue);
				chartTemp.setMaxX(maxXValue);
			}
		}
		// The zoom range is reset to the defaults so a later restoreZoomInXScale() takes the
		// full-reset branch.
		zoomInMinXValue = minXValue;
		zoomInMaxXValue = maxXValue;
		minXTextField.setText("");
		maxXTextField.setText("");	
	}
	
	
	/**
	 * Set the maximum displayed value on x-axis
	 * @param maxXValue The maximum displayed value on x-axis 
	 */
	public void setMaxXValue(int maxXValue) {
		if (this.zoomInMinXValue == this.minXValue && this.zoomInMaxXValue == this.maxXValue) this.zoomInMaxXValue = maxXValue;
		this.maxXValue = maxXValue;
	}

	/**
	 * Set such minXTextField parameter which will be used in
	 * the available chart's settings
	 * @param minXTextField the minXTextField to set
	 */
	public void setMinXTextField(DialogTextField minXTextField) {
		this.minXTextField = minXTextField;
	}
	
	/**
	 * @return the chart
	 */
	public Chart getChart() {
		return chart;
	}
	
	/** Removes all charts except the main one */
	public void deleteExtraCharts() {
		if(chartList.size() > 1){
			// Index 0 is the main chart and is skipped here; it is removed and re-added below at
			// column 0.
			for(int i = 1; i < chartList.size(); i++){
				chartPanel.remove(chartList.get(i));
			}
			chartList.clear();
			chartPanel.remove(chart);
			// The column counter restarts so a following addChart() places charts at column 1
			// onward.
			gbConstraints.gridx = 0;
	        chartPanel.add(chart, gbConstraints);
	        chartList.add(chart);
	        chartPanel.repaint();
	        scrollPane.setViewportView(chartPanel);
		}
	}
	
	/** @return the chart at the given index, or <code>null</code> if the index is too large */
	public Chart getChartAt(int index) {
		// Negative indexes are not checked and reach List.get().
		if(index < chartList.size()) return chartList.get(index);
		else return null;
	}
	
	/** Set the zoom in pane flag and remove the zoom in pane if it exists */
	public void setShowZoomInPane(boolean showZoomInPane) {
		this.showZoomInPane = showZoomInPane;
		if (this.zoomInPane != null) {
			// Only the component is removed; the flag has no further effect once jbInit() has run.
			this.remove(this.zoomInPane);
			this.repaint();
		}
	}
	
	/**
	 * @param minXValue the minXValue to set
	 */
	public void setMinXValue(int minXValue) {
		if (this.zoomInMinXValue == this.minXValue && this.zoomInMaxXValue == this.maxXValue) this.zoomInMinXValue = minXValue;
		this.minXValue = minXValue;
	}
}
