package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Panel holding a chart fed by a StripChartSource and a horizontal scroll bar for moving back
 * through stored samples. It listens to its own radio buttons, scroll bar and chart ancestry.
 */
public class StripChart
extends JPanel
implements ItemListener, AdjustmentListener, AncestorListener {
	/*	These are the status labels */
	private JLabel totalPointsLabel;
	private JLabel pointsPerSecondLabel;

	private JRadioButton dataActiveRB;
	private JRadioButton dataInactiveRB;

	private final StripChartSource data;
	private final JScrollBar scrollBar;
    private int currentScrollValue = 0;

  	public StripChart(VersionNetworkElement newNetworkElement) {
  		
  		final Color tan = new Color(226, 196, 156);
  		final Color lightTan = new Color(255, 226, 186);
        // Double.MAX_VALUE is the chart's hole value, so points holding it are not drawn; the
        // source is given the same value.
        final double HOLE_VALUE = Double.MAX_VALUE;

        setLayout(new BorderLayout());
		setPreferredSize(new Dimension(500, 500));
		setForeground(Color.black);

        JCChart chart = new JCChart(8);
        // The source keeps a reference to this panel; it calls graphValuesChanged so the scroll
        // bar follows new data.
        data = new StripChartSource(chart,
		                            Double.MAX_VALUE,
		                            this);

        chart.getDataView(0).setDataSource(data);
		chart.getDataView(0).setHoleValue(Double.MAX_VALUE);

		JCAxis xaxis = chart.getDataView(0).getXAxis();
		xaxis.setMin(0);
        // The X range starts out sized to the number of points shown in the window.
        xaxis.setMax(data.getNumberOfGraphPoints());


    	JCAxis yaxis = chart.getDataView(0).getYAxis();
    	yaxis.setGridVisible(true);
    	yaxis.setMin(0);
        this.setMaxY(10000);

        // Secondary Y axis mirroring the primary one
    	JCAxis dupy = new JCAxis();
    	dupy.getFormula().setMultiplier(1);
    	// The second Y axis takes its values from the primary one with a multiplier of 1, so both
    	// sides show the same scale.
    	dupy.getFormula().setOriginator(yaxis);
    	dupy.setPlacement(2);
    	dupy.setVertical(true);
    	chart.getChartArea().setYAxis(1, dupy);
    	
    	
    	
		this.setBackground(Color.lightGray);
		this.setForeground(Color.black);
		this.setOpaque(true);

		chart.setBackground(Color.lightGray);
		chart.setForeground(Color.black);
		chart.setOpaque(true);
		chart.getChartArea().setBackground(tan);
		chart.getChartArea().setForeground(Color.black);
		chart.getChartArea().setOpaque(true);
		chart.getChartArea().getPlotArea().setBackground(lightTan);

		yaxis.getGridStyle().getLineStyle().setColor(Color.black);

		chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(1);
		chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(Color.red);
		chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
		chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);

		chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1);
		chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

		// Y axis labels
		JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)");
		
		
		// Y axis
		title1.setFont(new Font("Helvetica", Font.BOLD, 11));
		yaxis.setTitle(title1);
		title1.setPlacement(18);

		// X axis labels
		JCAxisTitle title2 = new JCAxisTitle("Time");
		title2.setFont(new Font("Helvetica", Font.BOLD, 11));
		xaxis.setTitle(title2);
		title2.setPlacement(32);


		chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
		chart.getChartArea().setAxisBoundingBox(true);

		chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
		// Chart labels
		chart.setFont(new Font("Helvetica", Font.PLAIN, 12));

		// Add the chart.
		chart.addAncestorListener(this);
		add("Center", chart);

		//  Build the scrollbar
		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
		scrollBar.addAdjustmentListener(this);
		// The scroll range spans the stored sample points, not the displayed window.
		scrollBar.setMaximum(data.getNumberOfSamplesPoints());
        add("South", scrollBar);

		//  Let the data source keep track of how many points
		//  are being received.  This way the user can see the
		//  changes as the parameter are modified.
		data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

		//  Show the X axis and the legend.
		chart.getDataView(0).getXAxis().setVisible(true);
		chart.getLegend().setVisible(true);
    }

	/*
	Handles the two buttons: Active, Inactive.
	Selecting one resumes or pauses the data.
	*/
	public void itemStateChanged(ItemEvent  evt)  {
		Object source = evt.getSource();
		int stateChange = evt.getStateChange();

		if(stateChange == ItemEvent.SELECTED) {
			// Only the newly selected button acts; the deselect event of the other button is
			// ignored.
			if(source == dataActiveRB) {
				data.pause(false);
			} else if(source == dataInactiveRB) {
				data.pause(true);
			}
		}
	}


	/**
	 *	Called when the JCChart is added to a visible hierarchy; starts the data
	 *	@param event The AncestorEvent
	 *
	 */
	public void ancestorAdded(AncestorEvent event) {
		// The null check covers an ancestor event fired before the final field is assigned,
		// because the listener is registered before the source is built.
		if(data != null) data.start();
	}

    /**
	 *	Called when the JCChart is removed from a visible hierarchy; stops the data
	 *	@param event The AncestorEvent
	 *
	 */
	public void ancestorRemoved(AncestorEvent event) {
		if(data != null) data.stop();
	}

    public void ancestorMoved(AncestorEvent event) {}

	/**
	 *	Pause the data
	 *	@param shouldPause  telling if to pause or resume the data
	 */
	public void pauseData(boolean shouldPause) {
		data.pause(shouldPause);
	}

    /**
     * Exposes the source under its ChartSource type.
     */
    public ChartSource getData() {
        return data;    
    }
    
	//
	//  Pass the start/stop to the data source
	//
	public void run()              { data.startDataSource();  }
	public void stop()             { data.stop();             }

    /**
     *	Set the number of updates per second of the data
     *	@param updatesPerSecond The number of updates per second
     */
    public void setUpdatesPerSecond(int updatesPerSecond) {
        data.setUpdatesPerSecond(updatesPerSecond);
    }

    /**
     *	Get the number of updates per second of the data
     *	@return Number of updates per second
     */
    public int  getUpdatesPerSecond() {
        return data.getUpdatesPerSecond();
    }

    /**
     *	If the data source is configured to add a number of points per
     *	update, set that number here.
     *	@param pointsPerUpdate Number of points added per update
     */
    public void setPointsPerUpdate(int pointsPerUpdate) {
        data.setPointsPerUpdate(pointsPerUpdate);
    }

    /**
     *	Get the number of points added per update
     *	@return Number of points added per update
     */
    public int  getPointsPerUpdate() {
        return data.getPointsPerUpdate();
    }

    /**
     *	Set the number of graph points that is displayed in the graph
     *	@param numberOfGraphPoints The number of points displayed in the graph
     */
    public void setNumberOfGraphPoints(int numberOfGraphPoints) {
        data.setNumberOfGraphPoints(numberOfGraphPoints);
    }

    /**
     *	Get the number of points displayed in the graph
     *	@return Number of graph points
     */
    public int  getNumberOfGraphPoints() {
        return data.getNumberOfGraphPoints();
    }

	/**
	 *	Set the number of Sample Points
	 *	This number represent how many points should be keep in the data samples
     *	@param numberOfSamplesPoints The number of points kept in the samples
     */
    public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
        data.setNumberOfSamplesPoints(numberOfSamplesPoints);
    }

    /**
     *	Get the Sample size
     *	@return Sample size
     */
    public int  getNumberOfSamplesPoints() {
        return data.getNumberOfSamplesPoints();
    }

	public void setScrollBack(int scrollBackSB) {
        data.setScrollBack(scrollBackSB);
    }

    public int getScrollBackPoints() {
        return data.getScrollBackPoints();        
    }

    public void setScrollBackPoints(int scrollBackPoints) {
        data.setScrollBackPoints(scrollBackPoints);        
    }

    public int getScrollBack() {
        return data.getScrollBack();
    }

    public void setMaxGraphX(int maxX) {
        data.setMaxGraphX(maxX);
    }
    
	public void setMinGraphX(int minX) {
		data.setMinGraphX(minX);
	}

	public int getMaxSampleX() {
		return data.getMaxSampleX();
	}

    public int getMinSampleX() {
	    return data.getMinSampleX();
    }

    public boolean isScrolled() {
        return data.isScrolling();
    }

    public void setTxVisible(boolean isVisible) {
        data.setTxVisible(isVisible);
    }
    public void setRxVisible(boolean isVisible) {
        data.setRxVisible(isVisible);
    }
    public void setEntity(CAgentEntity[] entetys){
    	data.setEntity(entetys);
    }

    
    
    
    
    
	/***************************************************************
	 * ScrollBar Management.
	 * -----------------------------------------------------------------
	 * The scroll bar value is the offset of the displayed window
	 * from the first sample point; moving it shifts the graph, and
	 * new graph values update the scroll bar extent and position.
	 ********************************************************************************/
	public void adjustmentValueChanged(AdjustmentEvent evt){
		// Adjustments from any other component are ignored.
		if (evt.getSource() != scrollBar){
			return;
		}
		updateGraphAccordingScrollBar();
	}
	
	
	/**
	 * Called when the graph's values change, so the scroll bar extent and position follow the
	 * data.
	 */
	public void graphValuesChanged() {
	    updateScrollBarAccordingGraph();
    }
	

private void updateScrollBarAccordingGraph() {
	if (data.isScrolling()) {
		int max_x = data.getMaxGraphX();
		int min_x = data.getMinSampleX();		
		int maxSample_x = data.getMaxSampleX();
		int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
		int numberOfGraphPoints = data.getNumberOfGraphPoints();
		

		scrollBar.setEnabled(true);
		
		// Extent covers the visible window plus the part of the sample buffer not yet filled, so
		// the thumb shrinks as samples accumulate. Example: 1000 sample points, samples spanning
		// 0..400, 100 graph points gives 1000 - 400 + 100 = 700.
		scrollBar.getModel().setExtent(numberOfSamplesPoints - (maxSample_x - min_x)+ numberOfGraphPoints);
		// Only when scroll-back points are set is the thumb forced to match the graph: its value
		// becomes the offset of the graph's left edge from the first sample.
		if (data.getScrollBackPoints() > 0) { 
			currentScrollValue = max_x - numberOfGraphPoints - min_x;
			scrollBar.setValue(currentScrollValue);
		}
		
		// Record the value after any forced move so the resulting adjustment event is seen as
		// unchanged and does not move the graph a second time.
		currentScrollValue = scrollBar.getValue();		
	} else {
		// Outside scrolling mode the scroll bar is disabled so the user cannot move a graph that
		// is following live data.
		scrollBar.setEnabled(false);
	}
}






	//////////////////////////////////////////////////////////////////
	//
	//  The scroll bar has moved either a little or a lot, or
	//  the page up or page down buttons have been pressed
	//  Move the graph to the left or right by the corresponding
	//  amount so that the graph lines up with the scroll bar.
	//
	private synchronized void updateGraphAccordingScrollBar() {

		// Comparing with the last recorded value filters out adjustment events caused by
		// updateScrollBarAccordingGraph itself, avoiding a feedback loop between the bar and the
		// graph.
		if  ( scrollBar.getValue() != currentScrollValue ) {
			int min_x = data.getMinSampleX();
			// The scroll value is an offset from the first sample, and the graph is set by its
			// right edge. Example: first sample 200, value 50, 100 graph points gives a max X of
			// 350.
			int maxGraphX = min_x + scrollBar.getValue() + data.getNumberOfGraphPoints();  // convert minX into MaxX.
			data.setMaxGraphX(maxGraphX);
			currentScrollValue = scrollBar.getValue();
		}

	}
	
	public void setMaxY(double newMaxY) {
		data.setMaxY(newMaxY);
	}
    
}
