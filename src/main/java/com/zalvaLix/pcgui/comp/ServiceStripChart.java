/*
 * Wraps a JClass JCChart whose first data view is fed by a ServiceStripChartSource that is also
 * given this panel. A horizontal scroll bar is kept in step with the window of samples the graph
 * shows. Ancestor events on the chart start and stop the source, and radio button item events
 * pause or resume it. graphValuesChanged pushes the source's window into the scroll bar, and
 * moving the scroll bar pushes a new window back into the source.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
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
 * Scrolling strip chart of service traffic, fed by a ServiceStripChartSource.
 * The data source is started when the chart is added to a visible hierarchy
 * and stopped when it is removed. A horizontal scroll bar lets the user move
 * back through the sampled points.
 */

public class ServiceStripChart extends JPanel implements ItemListener, AdjustmentListener, AncestorListener {
    private JLabel totalPointsLabel, pointsPerSecondLabel;
    private JRadioButton dataActiveRB, dataInactiveRB;
    private final ServiceStripChartSource data;
    private final JScrollBar scrollBar;
    /**
     * Holds the last scroll bar value applied to or taken from the graph window. Adjustment events
     * with the same value are ignored, so the code's own setValue calls do not move the graph
     * again.
     */
    private int currentScrollValue = 0;
    private JCChart chart = null;

    /**
     * Builds the chart, its data source, axes, series styles and the scroll
     * bar.
     */
    public ServiceStripChart() {
	Color tan = new Color(226, 196, 156);
	Color lightTan = new Color(255, 226, 186);
	// Double.MAX_VALUE marks missing points. The same value goes to the source and to the data
	// view's hole value, so the chart treats points that hold it as holes.
	double HOLE_VALUE = Double.MAX_VALUE;

	setLayout(new BorderLayout());
	setPreferredSize(new Dimension(500, 500)); // system prefers this size for this container
	setForeground(Color.black);
	chart = new JCChart(0);

	// Create the data source
	data = new ServiceStripChartSource(chart, HOLE_VALUE, this);

	chart.getDataView(0).setDataSource(data);
	chart.getDataView(0).setHoleValue(HOLE_VALUE);

	JCAxis xaxis = chart.getDataView(0).getXAxis();
	xaxis.setMin(0.0);
	// The x axis maximum is the source's graph point count, read once at this moment.
	xaxis.setMax(data.getNumberOfGraphPoints());
	JCAxis yaxis = chart.getDataView(0).getYAxis();
	yaxis.setGridVisible(true);
	yaxis.setMin(0.0);
	// A second y axis derived from the primary one with multiplier 1, so both show the same scale.
	// It is installed as y axis index 1 of the chart area.
	JCAxis dupy = new JCAxis();
	dupy.getFormula().setMultiplier(1);
	dupy.getFormula().setOriginator(yaxis);
	dupy.setPlacement(2);
	dupy.setVertical(true);
	chart.getChartArea().setYAxis(1, dupy);
	setBackground(Color.lightGray);
	setForeground(Color.black);
	setOpaque(true);

	chart.setBackground(Color.lightGray);
	chart.setForeground(Color.black);
	chart.setOpaque(true);

	chart.getChartArea().setBackground(tan);
	chart.getChartArea().setForeground(Color.black);
	chart.getChartArea().setOpaque(true);

	chart.getChartArea().getPlotArea().setBackground(lightTan);

	yaxis.getGridStyle().getLineStyle().setColor(Color.black);

	// Series 0 to 4 each use one color for both line and fill, with the same symbol shape
	// constant. Series 3 and 4 are drawn at width 3 and the others at width 2.
	chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);
	chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(new Color(217,217,0));
	chart.getDataView(0).getSeries(0).getStyle().setFillColor(new Color(217,217,0));
	chart.getDataView(0).getSeries(0).getStyle().setLineWidth(2);
	
	chart.getDataView(0).getSeries(2).getStyle().getSymbolStyle().setShape(0);
	chart.getDataView(0).getSeries(2).getStyle().getLineStyle().setColor(new Color(57,98,30));
	chart.getDataView(0).getSeries(2).getStyle().setFillColor(new Color(57,98,30));
	chart.getDataView(0).getSeries(2).getStyle().setLineWidth(2);

	
	chart.getDataView(0).getSeries(1).getStyle().setLineWidth(2);
	chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(0);
	chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(new Color(251,17,4));
	chart.getDataView(0).getSeries(1).getStyle().setFillColor(new Color(251,17,4));

	chart.getDataView(0).getSeries(3).getStyle().getSymbolStyle().setShape(0);
	chart.getDataView(0).getSeries(3).getStyle().setFillColor(new Color(128,0,255));
	chart.getDataView(0).getSeries(3).getStyle().getLineStyle().setColor(new Color(128,0,255));
	chart.getDataView(0).getSeries(3).getStyle().setLineWidth(3);
	
	chart.getDataView(0).getSeries(4).getStyle().getSymbolStyle().setShape(0);
	chart.getDataView(0).getSeries(4).getStyle().setFillColor(new Color(64,0,128));
	chart.getDataView(0).getSeries(4).getStyle().setLineWidth(3);
	chart.getDataView(0).getSeries(4).getStyle().getLineStyle().setColor(new Color(64,0,128));


	JCAxisTitle title1 = new JCAxisTitle("KB");
	title1.setFont(new Font("Helvetica", Font.BOLD, 11));
	yaxis.setTitle(title1);
	title1.setPlacement(18);

	JCAxisTitle title2 = new JCAxisTitle("Time");
	title2.setFont(new Font("Helvetica", Font.BOLD, 11));
	xaxis.setTitle(title2);
	title2.setPlacement(32);

	chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
	chart.getChartArea().setAxisBoundingBox(true);
	chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
	chart.setFont(new Font("Helvetica", Font.PLAIN, 12));
	// The listener is on the chart, not the panel. ancestorAdded and ancestorRemoved fire when the
	// chart or an ancestor is shown, hidden, added or removed, so the source can start and stop
	// more than once.
	chart.addAncestorListener(this);
	add("Center", chart);

	// The scroll bar's maximum becomes the source's sample count, read once here. Its extent stays
	// 0 until updateScrollBarAccordingGraph sets it.
	scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
	scrollBar.addAdjustmentListener(this);
	scrollBar.setMaximum(data.getNumberOfSamplesPoints());
	add("South", scrollBar);

	data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);
	chart.getDataView(0).getXAxis().setVisible(true);
	chart.getLegend().setVisible(true);

    }

    public void itemStateChanged(ItemEvent e) {
	Object src = e.getSource();
	int state = e.getStateChange();
	// Acts only on SELECTED events. Switching between the two buttons therefore pauses or resumes
	// once, and the event for the deselected button is ignored.
	if (state == ItemEvent.SELECTED) {
	    if (src == dataActiveRB) // then we are in Active mode
	    {
		data.pause(false);
	    } else if (src == dataInactiveRB) // no new points coming in
	    {
		data.pause(true);
	    }
	}

    }

    // update for data source
    public void ancestorAdded(AncestorEvent event) {
	if (data != null) {
	    data.start();
	}
    }

    public void ancestorRemoved(AncestorEvent event) {
	if (data != null) {
	    data.stop();
	}
    }

    public void ancestorMoved(AncestorEvent event) {
	// Nothing to do here.
    }

    /**
     * pauseData and the accessors below forward straight to the data source, and this panel keeps
     * none of those settings itself.
     */
    public void pauseData(boolean shouldPause) {
	data.pause(shouldPause);
    }

    public ChartSource getData() {
	return data;
    }

    /**
     * Starts the data source feeding this strip chart.
     */
    public void run() {
	data.startDataSource();
    }

    public void stop() {
	data.stop();
    }

    public void setUpdatesPerSecond(int updatesPerSecond) {
	data.setUpdatesPerSecond(updatesPerSecond);
    }

    public int getUpdatesPerSecond() {
	return data.getUpdatesPerSecond();
    }

    public void setPointsPerUpdate(int pointsPerUpdate) {
	data.setPointsPerUpdate(pointsPerUpdate);
    }

    public int getPointsPerUpdate() {
	return data.getPointsPerUpdate();
    }

    public void setNumberOfGraphPoints(int numberOfGraphPoints) {
	data.setNumberOfGraphPoints(numberOfGraphPoints);
    }

    public int getNumberOfGraphPoints() {
	return data.getNumberOfGraphPoints();
    }

    public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
	data.setNumberOfSamplesPoints(numberOfSamplesPoints);
    }

    public int getNumberOfSamplesPoints() {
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

    /**
     * Synchronized on this panel, which is the same lock updateGraphAccordingScrollBar uses. A
     * visibility change and a scroll-driven window change therefore do not run at the same time.
     */
    public synchronized void setSeriesVisible(long value) {
	data.setSeriesVisible(value);
    }

    public void setEntity(CAgentEntity[] entity) {
	data.setEntity(entity);
    }

    public void graphValuesChanged() {
	updateScrollBarAccordingGraph();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
	if (e.getSource() != scrollBar) return;
	updateGraphAccordingScrollBar();
    }

    /**
     * While the source is scrolling, the extent is samples - (maxSampleX - minSampleX) +
     * graphPoints. With the maximum at the sample count, the thumb then travels (maxSampleX -
     * minSampleX) - graphPoints. For example, 1000 samples, minSampleX 0, maxSampleX 400 and 100
     * graph points give an extent of 700 and values from 0 to 300.
     */
    private void updateScrollBarAccordingGraph() {
	if (data.isScrolling()) {
	    int maxGraphX = data.getMaxGraphX();
	    int minSampleX = data.getMinSampleX();
	    int maxSampleX = data.getMaxSampleX();
	    int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
	    int numberOfGraphPoints = data.getNumberOfGraphPoints();

	    scrollBar.setEnabled(true);
	    scrollBar.getModel().setExtent(numberOfSamplesPoints - (maxSampleX - minSampleX) + numberOfGraphPoints);

	    if (data.getScrollBackPoints() > 0) {
		// Moves the thumb to the window's left edge, measured from the oldest sample: maxGraphX
		// 400 gives 400 - 100 - 0 = 300, the right end. currentScrollValue is assigned before
		// setValue fires its event, so that event leaves the graph alone.
		scrollBar.setValue(currentScrollValue = maxGraphX - numberOfGraphPoints - minSampleX);
	    }
	    // Read back because setValue may clamp the value, and so that the field stays in step when
	    // scroll back points are not above 0.
	    currentScrollValue = scrollBar.getValue();
	} else {
	    scrollBar.setEnabled(false);
	}
    }

    /**
     * The inverse of the formula above. Value 120 with minSampleX 0 and 100 graph points sets
     * maxGraphX to 220, so the graph shows positions 120 to 220.
     */
    private synchronized void updateGraphAccordingScrollBar() {
	if (scrollBar.getValue() != currentScrollValue) {
	    int min = data.getMinSampleX() + scrollBar.getValue();
	    data.setMaxGraphX(min + data.getNumberOfGraphPoints());
	    currentScrollValue = scrollBar.getValue();
	}
    }

    public void setMaxY(double newMaxY) {
	data.setMaxY(newMaxY);
    }
}
