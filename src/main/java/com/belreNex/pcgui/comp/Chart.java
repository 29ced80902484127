/*
 * Chart component built on the JClass chart library and preset with the application's colors,
 * fonts, grid lines, a legend and an "Untitled" header, working on data view 0. Callers pick a
 * chart type, attach data with setDataSource (or with setModel, which loads fixed sample data),
 * then set point labels, axis ranges and titles. Each data load ends in initSeriesColor. That
 * method colors series by label from colorsMap when the map is non-empty, and otherwise from a
 * fixed palette in series order, so colorsMap must be set before the data is loaded. Clicking a
 * point stores its label through SymPick, and getPickedIndex maps a label back to its point index.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class Chart extends JCChart {

	/**
	 * Resolved once per instance from UIResources keys. The bold font is used for the chart and
	 * the axis titles, the plain font for the chart area.
	 */
	private final Font boldFont = UIResources.getFontResource("Dialog.BoldLabel.FONT");
	private final Font plainFont = UIResources.getFontResource("Dialog.PlainLabel.FONT");
	
	/**
	 * Holds view 0 from construction on; setModel replaces it with the view returned by
	 * addDataView(0). Every setter here goes through this field except setYTitle.
	 */
	protected ChartDataView mChartDataView;
	/**
	 * Set by SymPick to the label of the last picked point, or to "" when the pick did not land on
	 * a chart-area point.
	 */
	protected String mszPickedValue;
	
	/**
	 * Equal to Double.MAX_VALUE; it is handed to setHoleValue on every data load.
	 */
	public static final double HOLE_VALUE = 1.7976931348623157E308;

	/**
	 * Static palette shared by all instances and used in series order when colorsMap is empty.
	 * With more than seven series, those past the seventh keep their existing style.
	 */
	private static List<Color> COLORS_LIST = new ArrayList<Color>(){
		{
			add(Color.BLUE);
			add(Color.RED);
			add(Color.GREEN);
			add(Color.YELLOW);
			add(Color.MAGENTA);
			add(Color.ORANGE);
			add(Color.PINK);
		}
	};
	/**
	 * Maps a series label to its color. When non-empty it replaces the palette for every series.
	 */
	private Map<String,Color> colorsMap=new HashMap<String, Color>();
	
	

	public Chart(int chartType){
		// Delegates first so that mChartDataView exists before the type is applied to it.
		this();
		setChartType(chartType);
	}

	
	public Chart() {

		// Setup errors are printed rather than thrown, so construction succeeds even if styling
		// stopped partway.
		try {
			initChartUI();
		}catch(Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Linear search of the point labels; with duplicate labels the first match wins, and a null or
	 * unmatched value gives -1. Example: for labels ["1998","1999"], "1999" returns 1.
	 */
	public int getPickedIndex(String value){

		if(value != null){
			List<String> labels = mChartDataView.getPointLabels();
			for(int i=0;i<labels.size();i++){
				String label = labels.get(i);
				if (value.equals(label)) {
					return i;
				}
			}
		}

		return -1;
	}

	private void initChartUI() throws Exception{

		// All later setup, and every setter, targets this view.
		mChartDataView = getDataView(0);

		Color chartBg 			= UIResources.getColorResource("Dialog.Window.BG");
		Color chartAreaBg 	= UIResources.getColorResource("Dialog.Window.BG");
		Color plotBg 				= new Color(248,249,252);
		Color foreground 		= UIResources.getColorResource("Dialog.BoldLabel.FG");
		Color foregroundAxix= Color.black;

		// CHART
		mChartDataView.setHoleValue(HOLE_VALUE);
		setAllowUserChanges(true);

		// X axis
		JCAxis xaxis = mChartDataView.getXAxis();
		xaxis.setGridVisible(true);
		xaxis.setForeground(foregroundAxix);

		// Y axis
		JCAxis yaxis = mChartDataView.getYAxis();
		yaxis.setGridVisible(true);
		yaxis.setForeground(foregroundAxix);

		// CHART COLORS
		setBackground(chartBg);
		setForeground(foreground);
		setOpaque(true);

		// AREA
		JCChartArea chartArea = getChartArea();
		chartArea.setBackground(chartAreaBg);
		chartArea.setForeground(foreground);
		chartArea.setOpaque(true);
		chartArea.getPlotArea().setBackground(plotBg);
		chartArea.setFont(plainFont);

		// AXIX
		yaxis.getGridStyle().getLineStyle().setColor(Color.black);

		// LEGEND
		getLegend().setVisible(true);
		getLegend().setOrientation(1);

		// FONT
		setFont(boldFont);

		// highlighting data
		SymPick symPick = new SymPick();
		// Records the label of each clicked point into mszPickedValue.
		addPickListener(symPick);

		// DEFAULT NO TITLE
		JLabel header = (JLabel)getHeader();
		// Placeholder header shown until a caller sets its own text.
		header.setText("Untitled");

		// pick trigger.
		setTrigger(0, new EventTrigger(0, 4));
		setTrigger(0, new EventTrigger(4, 4));

		// set default color.
		setFillColorIndex(2);
		setLineColorIndex(2);
		setSymbolColorIndex(2);
	}

	public void setChartType(int type){
		mChartDataView.setChartType(type);
	}

	public void setDataSource( ChartDataModel chartDataModel){
		// The source must be attached before initSeriesColor runs, because the series it colors
		// come from that source. The hole value is applied again for the new source.
		mChartDataView.setDataSource(chartDataModel);
		
		// allowed to added auto label
		mChartDataView.setAutoLabel(true);
		
    mChartDataView.setPickFocus(0);
		
		// init hole value.
		mChartDataView.setHoleValue(HOLE_VALUE);
		
		initSeriesColor();
	}

	public void setMaxX(double newMaxX){
		mChartDataView.getXAxis().setMax(newMaxX);
	}

	/**
	 * The Y-axis bounds take int while the X-axis bounds take double.
	 */
	public void setMaxY(int newMaxY){
		mChartDataView.getYAxis().setMax(newMaxY);
	}
	
	public void setMinX(double newMinX){
		mChartDataView.getXAxis().setMin(newMinX);
	}

	public void setMinY(int min){
		mChartDataView.getYAxis().setMin(min);
	}
	
	public double getMaxY(){
		return mChartDataView.getYAxis().getMax();
	}
	
	public double getMaxX(){
		return mChartDataView.getXAxis().getMax();
	}

	public void setModel(ChartDataModel chartDataModel){
		
		// Builds a new view 0 from the fixed year labels and the two sample series below, then
		// applies the same labeling, hole value and coloring steps as setDataSource.
		mChartDataView = addDataView(0);
		mChartDataView.setChartType(9);
		
		// labels for the x-axis
		String[] xAxisLabels = {"1998", "1999", "2000", "2001", "2002","2003", "2004"};
		
		// The series' data values
		double[][] data = { { 250.0, 45.0, -36.0, 66.0, 145.0, 80.0, 55.0 }, // data A
			  { 140.0, 85.0, -6.0, 30.0, 180.0, 50.0, 15.0 } // data B
		};
			
		
		// The DataSource  			
		JCDefaultDataSource source = new JCDefaultDataSource((double[][]) null, data, null, new String[] {"test A", "test B"}, ""); // data series labels  
		
		// Load data to the data model 
		mChartDataView.setDataSource(source);
		
		
		// Arrays.asList gives a fixed-size list backed by the label array.
		List<String> labels = Arrays.asList(xAxisLabels);
		
		mChartDataView.setPointLabels(labels);
			
		mChartDataView.setPickFocus(1);
		mChartDataView.setAutoLabel(true);
		
		// init hole value.
		mChartDataView.setHoleValue(HOLE_VALUE);
        
		initSeriesColor();
	}

	public void setPickedValue(String value){
		mszPickedValue = value;
	}

	public void setPointLabels(List<String> labels)
	{
		mChartDataView.setPointLabels(labels);
	}

	private void initSeriesColor(){
		
		// Series are recolored only if the view holds some; batching is turned off and the chart
		// updated even when there are none. Example: three series and an empty colorsMap give
		// blue, red and green.
		if(mChartDataView != null){
			if (mChartDataView.getNumSeries() > 0) {
				if(!colorsMap.isEmpty()) {
					List<ChartDataViewSeries> list = mChartDataView.getSeries();
					Iterator<ChartDataViewSeries> iterator = list.iterator();
					int i=0;
					while (iterator.hasNext()) {
						ChartDataViewSeries dataViewSeries = iterator.next();
						// A label with no entry in the map yields null, and that null is passed on
						// as the color.
						Color color=colorsMap.get(dataViewSeries.getLabel());
						setSeriesColor(dataViewSeries, color);
						i++;
					}
				}else {
					List<ChartDataViewSeries> list = mChartDataView.getSeries();
					Iterator<ChartDataViewSeries> iterator = list.iterator();
					int i=0;
					while (iterator.hasNext() && i < COLORS_LIST.size()) {
						ChartDataViewSeries dataViewSeries = iterator.next();
						Color color = COLORS_LIST.get(i);
						setSeriesColor(dataViewSeries, color);
						i++;
					}
				}
			}
			
			setBatched(false);
			update();
		}
	}
	
	private void setSeriesColor(ChartDataViewSeries dataViewSeries, Color color){
		// One color goes to fill, line and symbol alike, with a line width of 2.
		JCChartStyle style = dataViewSeries.getStyle();
		style.setFillColor(color);
		style.setLineColor(color);
		style.setSymbolColor(color);
		style.setSymbolShape(0);
		style.getLineStyle().setWidth(2);
	}

	public void setXTitle(String title){
		JCAxisTitle newTitle = new JCAxisTitle(title);	
		newTitle.setPlacement(32);

		newTitle.setFont(boldFont);
		mChartDataView.getXAxis().setTitle(newTitle);
	}

	public void setYTitle(String title){
		JCAxisTitle newTitle = new JCAxisTitle(title);
		newTitle.setPlacement(2);
		newTitle.setRotation(3);
		// A right inset of 10 pixels separates the rotated title from the axis.
		newTitle.setInsets(new Insets(0, 0, 0, 10));

		newTitle.setFont(boldFont);
		// Looks up view 0 directly rather than going through mChartDataView.
		getDataView(0).getYAxis().setTitle(newTitle);
	}

	
	/**
	 * An inner class, so that pick can store into the enclosing chart through setPickedValue.
	 */
	class SymPick implements JCPickListener {
		public void pick(JCPickEvent pickEvent) {
			try{
				JCDataIndex dataIndex = pickEvent.getPickResult();

				// A null pick result leaves the previously stored value unchanged.
				if (dataIndex != null){
					Object obj = dataIndex.getObject();
					ChartDataView dataView = dataIndex.getDataView();
					int point = dataIndex.getPoint();


					// A label is taken only when the pick hit the chart area and the point index
					// lies below the label count; every other case stores "".
					if (dataView != null && obj instanceof JCChartArea &&
							dataView.getPointLabels().size() > point) {

						String pickStr = dataView.getPointLabel(point);
						setPickedValue(pickStr);
					} else {
						setPickedValue("");
					}
				}
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(String[] args) {
      // construct a frame for this example
      JFrame frame = new JFrame("chart");
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setPreferredSize(new Dimension(700, 550));

      // create a bar chart with a data source of fixed values
    	  Chart bar= new Chart();
    	  
    	  
        // labels for the x-axis
        String[] xAxisLabels = {"1998", "1999", "2000", "2001", "2002","2003", "2004"};

        // The series' data values
        double[][] data = { { 250.0, 45.0, -36.0, 66.0, 145.0, 80.0, 55.0 } // data A
        };

        // The DataSource			
        JCDefaultDataSource source = new JCDefaultDataSource((double[][]) null, data, null, new String[] {"Test A", "Test B","Test C"}, ""); // data series labels
        
		List<String> labels = Arrays.asList(xAxisLabels);

    	// The type is set before the data source, so the series coloring at the end of
    	// setDataSource runs on a view that already has its type.
    	bar.setChartType(9);
        bar.setDataSource(source);
        
        // Set after the source, so these labels apply to the view that now holds the data.
        bar.setPointLabels(labels);
        
         // put the chart in the frame content area
      frame.add(bar);

      // pack the frame and show it
      frame.pack();
      frame.setVisible(true);
  }
  
  
  
	public Map<String, Color> getColorsMap() {
		// Returns the field itself; changes to it take effect at the next data load.
		return colorsMap;
	}

	public void setColorsMap(Map<String, Color> colorsMap) {
		// Takes effect only at the next setDataSource or setModel, because those are the only
		// callers of initSeriesColor.
		this.colorsMap = colorsMap;
	}
		
  
  
}
