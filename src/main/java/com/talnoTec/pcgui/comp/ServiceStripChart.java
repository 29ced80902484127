package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.pcgui.view.IServiceChartDialog;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * This panel contains the strip chart and the scroll bar used to view
 * past data.
 */
@SuppressWarnings("serial")
public class ServiceStripChart extends JPanel implements
        ItemListener, AdjustmentListener, AncestorListener {
    // Labels showing the total points and the "points per second"
    private JLabel totalPointsLabel;
    private JLabel pointsPerSecondLabel;

    // Radio buttons to switch between active and inactive (hold) data
    private JRadioButton dataActiveRB;
    private JRadioButton dataInactiveRB;

    // The ChartSource object that supplies the data to plot
    private final ServiceStripChartSource data;

    // The scroll bar that allows viewing of past data
    private final JScrollBar scrollBar;
    private int currentScrollValue = 0;

    // JClass Chart object that displays the data
    private JCChart chart = null;

    private final IServiceChartDialog owner;



    /**
     * Constructor for the graph panel. It initializes the panel and the chart.
     */
    public ServiceStripChart(IServiceChartDialog owner) {
        this.owner=owner;
        Color tan = new Color(226, 196, 156);
        Color lightTan = new Color(255, 226, 186);
        // One value marks gaps in the data. The source and the data view get the same value, so
        // they agree on what a hole is.
        double HOLE_VALUE = Double.MAX_VALUE;


        setLayout(new BorderLayout());

        // Set the Look and Feel colors, background and foreground.
        setForeground(Color.black);

        // Create a chart and a StripChartSource and pass the data source to
        // the chart.
        chart = new JCChart(0);
        // The source is created before the chart is configured, because the x-axis range and the
        // scroll bar maximum below are read from it.
        data = new ServiceStripChartSource(chart, HOLE_VALUE,this);
        data.setPointLabels(owner.getChartLabels());
        chart.getDataView(0).setDataSource(data);

        // Set the value that defines a gap in the data.
        chart.getDataView(0).setHoleValue(HOLE_VALUE);


        // Fix the x-axis range to the number of graph points so that
        // scrolling data on/off the chart does not cause redraw problems.
        // The y-axis starts at zero.
        JCAxis xaxis = chart.getDataView(0).getXAxis();
        xaxis.setMin(0);
        // Fixing the range to the number of graph points, for example 0 to 60 for 60 points, keeps
        // the axis still while data scrolls.
        xaxis.setMax(data.getNumberOfGraphPoints());
        JCAxis yaxis = chart.getDataView(0).getYAxis();
        yaxis.setGridVisible(true);
        yaxis.setMin(0);

        // Create a duplicate y-axis. This is the right axis.
        JCAxis dupy = new JCAxis();
        dupy.getFormula().setMultiplier(1.0);
        // The right axis follows the left one with multiplier 1.0, so both show the same scale.
        dupy.getFormula().setOriginator(yaxis);
        dupy.setPlacement(2);
        dupy.setVertical(true);

        // And add the new right axis to chart's ChartArea object as the
        // right y-axis.
        // Use the JCChart getChartArea() method to fetch the ChartArea
        // object, then use ChartArea's setYAxis() method to do the actual
        // work of adding the axis.
        chart.getChartArea().setYAxis(1, dupy);

        // Set some attributes for the JCChart object itself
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

        // Series styling runs after the data source is attached, so it covers the series that
        // exist at that point.
        List<ChartDataView> seriesView = chart.getDataView(0).getSeries();

        for (int i = 0; i < seriesView.size(); i++) {
            chart.getDataView(0).getSeries(i).getStyle().getSymbolStyle().setShape(0);
            // Series i takes entry i of Chart.COLORS_LIST. A chart with more series than listed
            // colors makes get(i) throw.
            chart.getDataView(0).getSeries(i).getStyle().getLineStyle().setColor(Chart.COLORS_LIST.get(i));
            chart.getDataView(0).getSeries(i).getStyle().setFillColor(Chart.COLORS_LIST.get(i));
            chart.getDataView(0).getSeries(i).getStyle().setLineWidth(2);
        }

        // Set the axis titles
        JCAxisTitle title1 = new JCAxisTitle("KB");
        title1.setFont(new Font("Helvetica", Font.BOLD, 11));
        yaxis.setTitle(title1);
        title1.setPlacement(18);
        JCAxisTitle title2 = new JCAxisTitle("Time");
        title2.setFont(new Font("Helvetica", Font.BOLD, 11));
        xaxis.setTitle(title2);
        title2.setPlacement(32);

        // Give a bit more distinction to the chart by drawing a border and
        // the axes bounding box.
        chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
        chart.getChartArea().setAxisBoundingBox(true);
        chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
        chart.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // Start and stop the data source as the chart is added to or
        // removed from its container
        chart.addAncestorListener(this);

        // Add the chart in the center of this panel
        add("Center", chart);

        // Here is the scroll bar that lets the user view the data off the
        // left side of the graph. Set it to the initial values initially,
        // of course
        scrollBar = new JScrollBar(javax.swing.JScrollBar.HORIZONTAL, 0, 0, 0, 100);
        scrollBar.addAdjustmentListener(this);

        // Set the scroll bar to allow access to all of the data points
        scrollBar.setMaximum(data.getNumberOfSamplesPoints());

        add("South", scrollBar);

        // Set some labels for the data. The "totalPointsLabel" will always show
        // the total number of points; the "PointsPerSecondLabel" shows the data
        // rate. These are passed to the data object so that it can update them
        // as new information comes along.
        data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

        chart.getDataView(0).getXAxis().setVisible(true);
        chart.getLegend().setVisible(true);
    }

    /**
     * Fires when either active or inactive data radio buttons are changed.
     */
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        int stateChange = evt.getStateChange();

        // Deselection events are ignored. Switching buttons also fires SELECTED for the newly
        // chosen one, and that event alone decides pause or resume.
        if (stateChange == ItemEvent.SELECTED) {
            if (source == dataActiveRB) {
                // Un-pause the data
                data.pause(false);
            } else if (source == dataInactiveRB) {
                // Pause the data
                data.pause(true);
            }
        }
    }

    /**
     * Starts the data source when the chart gets added to a container.
     */
    public void ancestorAdded(AncestorEvent event) {
        // Guards against the listener firing while the source is not yet assigned.
        if (data != null) {
            data.start();
        }
    }

    /**
     * Stops the data source when the chart gets removed from its container.
     */
    public void ancestorRemoved(AncestorEvent event) {
        if (data != null) {
            data.stop();
        }
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    /**
     * Controls whether or not the data is paused.
     */
    public void pauseData(boolean shouldPause) {
        data.pause(shouldPause);
    }

    /**
     * Fetches the data.
     */
    public ChartSource getData() {
        return (data);
    }

    /**
     * Starts the data source.
     */
    public void run() {
        data.startDataSource();
    }

    public void stop() {
        data.stop();
    }

    /**
     * Set the updates/second.
     */
    public void setUpdatesPerSecond(int updatesPerSecond) {
        data.setUpdatesPerSecond(updatesPerSecond);
    }

    public int getUpdatesPerSecond() {
        return (data.getUpdatesPerSecond());
    }

    /**
     * Set the points/update.
     */
    public void setPointsPerUpdate(int pointsPerUpdate) {
        data.setPointsPerUpdate(pointsPerUpdate);
    }

    public int getPointsPerUpdate() {
        return (data.getPointsPerUpdate());
    }

    /**
     * Set the number of points displayed at any given time on the graph.
     */
    public void setNumberOfGraphPoints(int numberOfGraphPoints) {
        data.setNumberOfGraphPoints(numberOfGraphPoints);
    }

    public int getNumberOfGraphPoints() {
        return (data.getNumberOfGraphPoints());
    }

    /**
     * Set the total number of samples points.
     */
    public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
        data.setNumberOfSamplesPoints(numberOfSamplesPoints);
    }

    public int getNumberOfSamplesPoints() {
        return (data.getNumberOfSamplesPoints());
    }

    /**
     * Set the number of points to scroll back.
     */
    public void setScrollBack(int scrollBackSB) {
        data.setScrollBack(scrollBackSB);
    }

    public int getScrollBackPoints() {
        return (data.getScrollBackPoints());
    }

    public void setScrollBackPoints(int scrollBackPoints) {
        data.setScrollBackPoints(scrollBackPoints);
    }

    public int getScrollBack() {
        return (data.getScrollBack());
    }

    /**
     * Convenience methods for scrollbar.
     */
    public void setMaxGraphX(int maxX) {
        data.setMaxGraphX(maxX);
    }

    public void setMinGraphX(int minX) {
        data.setMinGraphX(minX);
    }

    public int getMaxSampleX() {
        return (data.getMaxSampleX());
    }

    public int getMinSampleX() {
        return (data.getMinSampleX());
    }

    public boolean isScrolled() {
        return (data.isScrolling());
    }

    /**
     * Synchronized on this panel, the same lock used by updateGraphAccordingScrollBar.
     */
    public synchronized void setSeriesVisible(long value) {
        data.setSeriesVisible(value);
    }

    public void setEntity(CAgentEntity[] entities) {
        data.setEntity(entities);
    }

    public String[] getLabels() {
        return owner.getChartLabels();
    }

    public int getNumSeries() {
        return owner.getNumSeries();
    }

    /**
     * call when the graph's position change
     */
    public void graphValuesChanged() {
        updateScrollBarAccordingGraph();
    }

    public void adjustmentValueChanged(AdjustmentEvent evt) {
        // Just in case, this makes the code can be applied to other
        // scrollbars.
        if (evt.getSource() != scrollBar) {
            return;
        }

        // Set chart max X-value based on the value of the scroll bar.
        updateGraphAccordingScrollBar();
    }

    /**
     * updates the scrollbar according to the next values
     */
    private void updateScrollBarAccordingGraph() {
        // We only want to do auto scrolling if the data is being dumped
        // on the right side of the chart
        if (data.isScrolling()) {
            int max_graph_x = data.getMaxGraphX();
            int min_sample_x = data.getMinSampleX();
            int max_sample_x = data.getMaxSampleX();
            int num_sample_points = data.getNumberOfSamplesPoints();

            int num_graph_points = data.getNumberOfGraphPoints();


            scrollBar.setEnabled(true);
            // The thumb size grows as fewer samples are stored. With 100 sample points, 100 stored
            // (max - min), and 20 graph points, the extent is 100 - 100 + 20 = 20.
            scrollBar.getModel().setExtent(num_sample_points - (max_sample_x - min_sample_x)
                    + num_graph_points);

            // Scroll the data as new points arrive, when viewing
            // the right side of the graph. Note that if "scrollBack"
            // == 0, then the number here would be zero anyway, so we
            // don't need to do this check at this level.
            if (data.getScrollBackPoints() > 0) {
                // The scroll value is the window's left edge measured from the oldest sample. For
                // example, max graph x 80, 20 graph points and min sample 50 give 10.
                currentScrollValue = max_graph_x - num_graph_points - min_sample_x;
                // currentScrollValue is updated before setValue. The adjustment event that
                // setValue fires then matches it, so updateGraphAccordingScrollBar does not move
                // the graph again.
                scrollBar.setValue(currentScrollValue);
            }
            // Reads the value back because JScrollBar clamps it to its range, which can differ
            // from what was requested.
            currentScrollValue = scrollBar.getValue();
        } else {
            scrollBar.setEnabled(false);
        }
    }

    /**
     * updates the graph's location acordingly to the scroll bar
     */
    private synchronized void updateGraphAccordingScrollBar() {
        // Acts only when the user changed the value, not on the echo of a programmatic update.
        if (scrollBar.getValue() != currentScrollValue) {
            int min;
            // Converts the scroll offset into an absolute sample x. For example, min sample 50
            // plus offset 10 gives 60, and with 20 graph points the window ends at 80.
            min = data.getMinSampleX() + scrollBar.getValue();
            // The visible window always spans the number of graph points,
            // starting at the scroll bar position.

            data.setMaxGraphX(min + data.getNumberOfGraphPoints());
            currentScrollValue = scrollBar.getValue();
        }
    }


	public void setMaxY(double newMaxY) {
        data.setMaxY(newMaxY);
    }

	public void setTxVisible(boolean isVisible) {
		data.setTxVisible(isVisible);
	}

	public void setRxVisible(boolean isVisible) {
		data.setRxVisible(isVisible);
	}
}
