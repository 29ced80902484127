/*
 * Extends the library chart so that its first data view is styled when the chart is built, and
 * callers then supply data, axis limits, point labels and axis titles. mChartDataView is the view
 * that every setter acts on. setModel replaces it with a new view at index 0 that holds fixed
 * sample data. Each time data is set, initSeriesColor colors the series, either by looking up each
 * series label in colorsMap or, when that map is empty, by taking colors from COLORS_LIST in
 * order. A pick listener stores the label of the picked point in mszPickedValue, and
 * getPickedIndex maps a label back to its position.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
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
    protected String mszPickedValue;
    protected ChartDataView mChartDataView;
    public static final double HOLE_VALUE = Double.MAX_VALUE;
    /**
     * Shared by every instance and read by position. The first series gets the first color, and so
     * on, up to seven series.
     */
    public static List<Color> COLORS_LIST = new ArrayList<Color>(){{
    	add(Color.GREEN);
    	add(Color.BLUE);
    	add(Color.YELLOW);
    	add(Color.ORANGE);
    	add(Color.RED);
    	add(Color.MAGENTA);
    	add(Color.PINK);
    }};
    
    /**
     * Starts empty, which selects the palette path in initSeriesColor. A non-empty map switches
     * coloring to lookup by series label.
     */
    private Map<String, Color> colorsMap = new HashMap<String, Color>();
	private final Font boldFont = UIResources.getFontResource("Dialog.BoldLabel.FONT");
	private final Font plainFont = UIResources.getFontResource("Dialog.PlainLabel.FONT");
    public Chart(int chartType) {
        this();
        setChartType(chartType);
    }

    public Chart() {
        // Any exception from the setup is printed and swallowed, so construction itself does not
        // fail.
        try {
            initChartUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Scans the current view's point labels in order and returns the index of the first equal
     * label. For example, "b" in [a, b, c] gives 1. A null argument, or a label that is absent,
     * gives -1.
     */
    public int getPickedIndex(String pointLabel){
        int retval = -1;
        if(pointLabel != null){
            List<String> labels = mChartDataView.getPointLabels();
            for(int k=0 ; k<labels.size(); k++){
                String label = labels.get(k);
                if(pointLabel.equals(label)){
                    retval = k;
                    break;
                }
            }
            
        }
        return retval;
    }
    
    private void initChartUI() throws Exception {
        
        // Caches view 0 so that the later setters do not have to look it up again. Everything
        // below styles this view.
        mChartDataView = getDataView(0);
        
        Color chartBg = UIResources.getColorResource("Dialog.Window.BG");
        Color chartAreaBg = UIResources.getColorResource("Dialog.Window.BG");
        Color plotBg = new Color(248, 249, 252);
        Color foreground = UIResources.getColorResource("Dialog.BoldLabel.FG");
        Color foregroundAxix = Color.black;
        
        // Points whose value equals HOLE_VALUE are treated as holes, not as data. setDataSource
        // and setModel set this again after they change the data.
        mChartDataView.setHoleValue(HOLE_VALUE);
        setAllowUserChanges(true);
        
        JCAxis xaxis = mChartDataView.getXAxis();
        xaxis.setGridVisible(true);
        xaxis.setForeground(foregroundAxix);
        
        JCAxis yaxis = mChartDataView.getYAxis();
        yaxis.setGridVisible(true);
        yaxis.setForeground(foregroundAxix);

        setBackground(chartBg);
        setForeground(foreground);
        setOpaque(true);
        JCChartArea chartArea = getChartArea();
        chartArea.setBackground(chartAreaBg);
        chartArea.setForeground(foreground);
        chartArea.setOpaque(true);
        chartArea.getPlotArea().setBackground(plotBg);
        
        chartArea.setFont(plainFont);
        yaxis.getGridStyle().getLineStyle().setColor(Color.black); 
        getLegend().setVisible(true);
        getLegend().setOrientation(1);
        setFont(boldFont);
        SymPick symPick = new SymPick();
        addPickListener(symPick);
        ((JLabel)getHeader()).setText("Untitled");
        
        setTrigger(0, new EventTrigger(0, 4));
        setTrigger(0, new EventTrigger(4, 4));
        
        setFillColorIndex(2);
        setLineColorIndex(2);
        setSymbolColorIndex(2);
    }
    
    public void setChartType(int type) {
    	mChartDataView.setChartType(type);
    }
    
    /**
     * Replacing the data source changes the series, so auto labels, pick focus, the hole value and
     * the series colors are all applied again after it. initSeriesColor must come last because it
     * reads the new series.
     */
    public void setDataSource(ChartDataModel chartDataModel) {
    	mChartDataView.setDataSource(chartDataModel);
    	mChartDataView.setAutoLabel(true);
        mChartDataView.setPickFocus(0);
        mChartDataView.setHoleValue(HOLE_VALUE);
        initSeriesColor();
    }

    public void setMaxX(double newMaxX) {
    	mChartDataView.getXAxis().setMax(newMaxX);
    }
    	
    /**
     * Takes an int, unlike setMaxX, so the Y limits can only be set to whole numbers through these
     * setters.
     */
    public void setMaxY(int newMaxY) {
    	mChartDataView.getYAxis().setMax(newMaxY);
    }
	
	public void setMinX(double newMinX)       {mChartDataView.getXAxis().setMin(newMinX);}
	public void setMinY(int newMinY)            {mChartDataView.getYAxis().setMin(newMinY);}

    public double getMaxY()                     {return mChartDataView.getYAxis().getMax();}
    public double getMaxX()                     {return mChartDataView.getXAxis().getMax();}

    public void setModel(ChartDataModel chartDataModel) {
    	// Reassigns mChartDataView, so every later setter and the pick logic work on this new
    	// view. The chartDataModel argument is not read.
    	mChartDataView = addDataView(0);
        mChartDataView.setChartType(9);

        String[] xAxisLabels = new String[] { "1998", "1999", "2000", "2001", "2002", "2003", "2004" };
        
        // Two series of seven points each, matching the seven point labels set below.
        double[][] data = new double[][] {
       	    new double[] {250, 45, -36, 66, 145, 80, 55}, 
       	    new double[] {140, 85, -6, 30, 180, 50, 15}, 
       	    };
        mChartDataView.setDataSource(new JCDefaultDataSource((double[][])null, data, null, new String[] { "test A", "test B" }, ""));
        List<String> labels = Arrays.asList(xAxisLabels);
    	mChartDataView.setPointLabels(labels);
    	
        mChartDataView.setPickFocus(1);
        mChartDataView.setAutoLabel(true);
        mChartDataView.setHoleValue(HOLE_VALUE);
        initSeriesColor();
    }
    
    /**
     * A standalone demo that builds a single-row data source, sets the chart type, data and labels
     * on a Chart, and shows it in a 700x550 frame.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("chart");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setPreferredSize(new Dimension(700, 550));

        Chart bar = new Chart();

        String[] xAxisLabels = new String[] { "1998", "1999", "2000", "2001", "2002", "2003", "2004" };
        double[][] data = new double[][] {new double[] {250, 45, -36, 66, 145, 80, 55},
        		};
JCDefaultDataSource sc = new JCDefaultDataSource((double[][])null, data, null, new String[] { "Test A", "Test B", "Test C" }, "");
        List<String> labels = Arrays.asList(xAxisLabels);

        bar.setChartType(9);
        bar.setDataSource(sc);    
        bar.setPointLabels(labels);

        frame.add(bar);
        frame.pack();
        frame.setVisible(true);
    }

    public void setPickedValue(String s) {
    	mszPickedValue = s;
    }
    
    /**
     * Updates mszPickedValue on each pick. A null pick result leaves the previous value unchanged.
     */
    class SymPick implements JCPickListener {
        public void pick(JCPickEvent pickEvent) { 
            try {
            	JCDataIndex dataIndex = pickEvent.getPickResult();
            	if (dataIndex != null) {
            		Object obj = dataIndex.getObject();
            		ChartDataView dataView = dataIndex.getDataView();
            		int pointIndex = dataIndex.getPoint();
            		// A label is stored only when the pick lands in the chart area and the point
            		// index is below the label count. With 7 labels, point 7 gives "" instead.
            		if (dataView != null && (obj instanceof JCChartArea) && (dataView.getPointLabels().size() > pointIndex)){
            			String pickStr = (dataView.getPointLabel(pointIndex));
            			setPickedValue(pickStr);
            		}else {
            			setPickedValue("");
            		}
   				} 
        	} catch (RuntimeException re) {
                re.printStackTrace();
            } 
        }
    }
    
	public void setPointLabels(List<String> labels) {
		 mChartDataView.setPointLabels(labels);
	}
	
	private void initSeriesColor(){
		if(mChartDataView != null){

			if(mChartDataView.getNumSeries() > 0){ 
				// In map mode, a series whose label is not a key in colorsMap receives a null
				// color.
				if(!colorsMap.isEmpty()){
					List list = mChartDataView.getSeries();
					Iterator iterator = list.iterator();
					int k = 0;
					while (iterator.hasNext()) {
						ChartDataViewSeries dataViewSeries = (ChartDataViewSeries) iterator.next();
						Color color = colorsMap.get(dataViewSeries.getLabel());
						setSeriesColor(dataViewSeries, color);
						k++;
					}
				}else{
					List list = mChartDataView.getSeries();
					Iterator iterator = list.iterator();
					int k = 0;

					// In palette mode, series past the seventh are left with their current style.
					while (iterator.hasNext() &&  k < COLORS_LIST.size()) {
						ChartDataViewSeries dataViewSeries = (ChartDataViewSeries) iterator.next();
						Color color = COLORS_LIST.get(k);
						setSeriesColor(dataViewSeries, color);
						k++;
					}
				}
			}
			// Runs whenever a view exists, even with no series, so the chart is always told to
			// update after data changes.
			setBatched(false);
			update();
		}

	}

	private void setSeriesColor(ChartDataViewSeries dataViewSeries, Color color) {



			// Fill, line and symbol all share one color, and every series gets the same symbol
			// shape and a line width of 2.
			JCChartStyle style = dataViewSeries.getStyle();
			style.setFillColor(color);
			style.setLineColor(color);
			style.setSymbolColor(color);

			style.setSymbolShape(0);
			style.getLineStyle().setWidth(2);

	}

	/* Set Xtitle */
	public void setXTitle(String title) {
		// Builds a new title object on each call, so repeated calls replace the old title rather
		// than edit it.
		JCAxisTitle newTitle = new JCAxisTitle(title); // Text for the title can be filled in as a parameter
		newTitle.setPlacement(32);
		newTitle.setFont(boldFont);
		mChartDataView.getXAxis().setTitle(newTitle);
	}
	/* Set Ytitle */
	public void setYTitle(String title) {
		JCAxisTitle newTitle = new JCAxisTitle(title); // Text for the title can be filled in as a parameter
		newTitle.setPlacement(2);
		newTitle.setRotation(3);
		// Insets are ordered top, left, bottom, right, so this adds 10 pixels on the right side
		// only.
		newTitle.setInsets(new Insets(0, 0, 0, 10));
		newTitle.setFont(boldFont);
		getDataView(0).getYAxis().setTitle(newTitle);
	}
	
        /**
         * Returns the live map. Changes to it take effect only at the next setDataSource or
         * setModel.
         */
        public Map<String, Color> getColorsMap() {
            return colorsMap;
        }

        public void setColorsMap(Map<String, Color> colorsMap) {
            // Stores the caller's map by reference. Colors are applied again only at the next
            // setDataSource or setModel.
            this.colorsMap = colorsMap;
        }

}
