/*
 * A Swing panel that shows a JClass strip chart fed by a ServiceStripChartSource, with a
 * horizontal scroll bar below it for moving back through older samples. The constructor creates
 * the source, connects it to data view 0 and to this panel, then styles the axes, a mirrored
 * right-hand y axis and five series. The chart's ancestor events start and stop the source, and
 * most public methods pass straight through to it. The scroll bar and the source's graph window
 * are kept in step in both directions, with currentScrollValue shared between the two paths so
 * that one path's changes are not replayed by the other.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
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

public class ServiceStripChart extends JPanel implements ItemListener, AdjustmentListener, AncestorListener
{
    private JLabel totalPointsLabel;
    private JLabel pointsPerSecondLabel;
    private JRadioButton dataActiveRB;
    private JRadioButton dataInactiveRB;
    /**
     * Created once in the constructor; every data-related call on this panel is delegated to it.
     */
    private final ServiceStripChartSource data;
    /**
     * Its value is the offset of the graph window's left edge from the oldest sample (minSampleX),
     * counted in points.
     */
    private final JScrollBar scrollBar;
    /**
     * Last scroll value this panel applied or read back; an adjustment event whose value equals it
     * is treated as already handled.
     */
    private int currentScrollValue = 0;
    private JCChart chart = null;

    public ServiceStripChart()
    {
        super();
        Color tan = new Color(226, 196, 156);
        Color lightTan = new Color(255, 226, 186);
        // The same value is given to both the source and the data view, so points the source fills
        // with it are treated by the chart as holes in the data.
        double HOLE_VALUE = Double.MAX_VALUE;
        setLayout(new BorderLayout());
        setForeground(Color.black);
        chart = new JCChart(0);
        data = new ServiceStripChartSource(chart, HOLE_VALUE, this);
        chart.getDataView(0).setDataSource(data);
        chart.getDataView(0).setHoleValue(HOLE_VALUE);

        JCAxis xaxis = chart.getDataView(0).getXAxis();
        xaxis.setMin(0.0);
        // The x axis spans exactly the number of points shown at once, so the visible window
        // always fills the axis.
        xaxis.setMax(data.getNumberOfGraphPoints());

        JCAxis yaxis = chart.getDataView(0).getYAxis();
        yaxis.setGridVisible(true);
        yaxis.setMin(0.0);

        // create duplicate y-axis
        JCAxis dupy = new JCAxis();
        dupy.getFormula().setMultiplier(1.0);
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
        // Series 0 to 4 each get one colour used for both line and fill; series 3 and 4 are drawn
        // at width 3, the others at width 2.
        chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(0);
        chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(new Color(217, 217, 0));
        chart.getDataView(0).getSeries(0).getStyle().setFillColor(new Color(217, 217, 0));
        chart.getDataView(0).getSeries(0).getStyle().setLineWidth(2);

        chart.getDataView(0).getSeries(2).getStyle().getSymbolStyle().setShape(0);
        chart.getDataView(0).getSeries(2).getStyle().getLineStyle().setColor(new Color(57, 98, 30));
        chart.getDataView(0).getSeries(2).getStyle().setFillColor(new Color(57, 98, 30));
        chart.getDataView(0).getSeries(2).getStyle().setLineWidth(2);

        chart.getDataView(0).getSeries(1).getStyle().setLineWidth(2);
        chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(0);
        chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(new Color(251, 17, 4));
        chart.getDataView(0).getSeries(1).getStyle().setFillColor(new Color(251, 17, 4));

        chart.getDataView(0).getSeries(3).getStyle().getSymbolStyle().setShape(0);
        chart.getDataView(0).getSeries(3).getStyle().setFillColor(new Color(128, 0, 255));
        chart.getDataView(0).getSeries(3).getStyle().getLineStyle().setColor(new Color(128, 0, 255));
        chart.getDataView(0).getSeries(3).getStyle().setLineWidth(3);

        chart.getDataView(0).getSeries(4).getStyle().getSymbolStyle().setShape(0);
        chart.getDataView(0).getSeries(4).getStyle().setFillColor(new Color(64, 0, 128));
        chart.getDataView(0).getSeries(4).getStyle().setLineWidth(3);
        chart.getDataView(0).getSeries(4).getStyle().getLineStyle().setColor(new Color(64, 0, 128));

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

        // Registered on the chart rather than the panel, so the source starts and stops as the
        // chart itself is added to or removed from a shown hierarchy.
        chart.addAncestorListener(this);
        add("Center", chart);
        // The 0 to 100 range is only a starting point; the maximum is replaced below with the
        // source's sample count.
        scrollBar = new JScrollBar(Adjustable.HORIZONTAL, 0, // initial value
                                   0, // extent
                                   0, // minimum
                                   100); // maximum
        scrollBar.addAdjustmentListener(this);
        scrollBar.setMaximum(data.getNumberOfSamplesPoints());
        add("South", scrollBar);
        data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);
        chart.getDataView(0).getXAxis().setVisible(true);

        chart.getLegend().setVisible(true);

    }

    /**
     * ChartSource is paused or unpaused depending on whether
     * dataInactiveRB or dataActiveRB were selected.
     */

    @Override
    public void itemStateChanged(ItemEvent evt)
    {
        Object source = evt.getSource();
        int stateChange = evt.getStateChange();
        // Deselection events are ignored, so only the newly selected button decides whether the
        // source is paused.
        if (stateChange == ItemEvent.SELECTED)
        {
            if (source == dataActiveRB)
            {
                data.pause(false);
            }
            else if (source == dataInactiveRB)
            {
                data.pause(true);
            }
        }
    }

    @Override
    public void ancestorAdded(AncestorEvent event)
    {
        if (data != null)
            data.start();
    }

    @Override
    public void ancestorRemoved(AncestorEvent event)
    {
        if (data != null)
            data.stop();
    }

    @Override
    public void ancestorMoved(AncestorEvent event)
    {

    }

    public void pauseData(boolean shouldPause)
    {
        data.pause(shouldPause);
    }

    public ChartSource getData()
    {
        return data;
    }

    /**
     * Starts the source through startDataSource, which is a different call from the start used
     * when the chart gains an ancestor.
     */
    public void run()
    {
        data.startDataSource();
    }

    public void stop()
    {
        data.stop();
    }

    public void setUpdatesPerSecond(int updatesPerSecond)
    {
        data.setUpdatesPerSecond(updatesPerSecond);
    }

    public int getUpdatesPerSecond()
    {
        return data.getUpdatesPerSecond();
    }

    public void setPointsPerUpdate(int pointsPerUpdate)
    {
        data.setPointsPerUpdate(pointsPerUpdate);
    }

    public int getPointsPerUpdate()
    {
        return data.getPointsPerUpdate();
    }

    public void setNumberOfGraphPoints(int numberOfGraphPoints)
    {
        data.setNumberOfGraphPoints(numberOfGraphPoints);
    }

    public int getNumberOfGraphPoints()
    {
        return data.getNumberOfGraphPoints();
    }

    public void setNumberOfSamplesPoints(int numberOfSamplesPoints)
    {
        data.setNumberOfSamplesPoints(numberOfSamplesPoints);
    }

    public int getNumberOfSamplesPoints()
    {
        return data.getNumberOfSamplesPoints();
    }

    /**
     * Both scroll-back settings below are passed to the source unchanged; this panel keeps no copy
     * of either.
     */
    public void setScrollBack(int scrollBackSB)
    {
        data.setScrollBack(scrollBackSB);
    }

    public int getScrollBackPoints()
    {
        return data.getScrollBackPoints();
    }

    public void setScrollBackPoints(int scrollBackPoints)
    {
        data.setScrollBackPoints(scrollBackPoints);
    }

    public int getScrollBack()
    {
        return data.getScrollBack();
    }

    public void setMaxGraphX(int maxX)
    {
        data.setMaxGraphX(maxX);
    }

    public void setMinGraphX(int minX)
    {
        data.setMinGraphX(minX);
    }

    public int getMaxSampleX()
    {
        return data.getMaxSampleX();
    }

    public int getMinSampleX()
    {
        return data.getMinSampleX();
    }

    public boolean isScrolled()
    {
        return data.isScrolling();
    }

    public synchronized void setSeriesVisible(long value)
    {
        data.setSeriesVisible(value);
    }

    public void setEntity(CAgentEntity[] entities)
    {
        data.setEntity(entities);
    }

    /**
     * Public entry for re-syncing the scroll bar after the source's window or sample range
     * changes.
     */
    public void graphValuesChanged()
    {
        updateScrollBarAccordingGraph();
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
        if (evt.getSource() != scrollBar)
            return;
        updateGraphAccordingScrollBar();
    }

    /**
     * Turns the scroll bar on only while the source reports scrolling, and otherwise turns it off
     * without changing its value.
     */
    private void updateScrollBarAccordingGraph()
    {
        if (data.isScrolling())
        {
            int maxGraphX = data.getMaxGraphX();
            int minSampleX = data.getMinSampleX();
            int maxSampleX = data.getMaxSampleX();
            int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
            int numberOfGraphPoints = data.getNumberOfGraphPoints();
            scrollBar.setEnabled(true);
            // Example: 1000 sample points, samples 100 to 600 and 200 graph points give an extent
            // of 1000 - 500 + 200 = 700.
            scrollBar.getModel().setExtent(numberOfSamplesPoints - (maxSampleX - minSampleX)
                    + numberOfGraphPoints);
            // With scroll-back points set, the thumb is moved to where the graph's left edge sits
            // relative to the oldest sample; e.g. maxGraphX 350, 200 graph points, minSampleX 100 gives 50.
            if (data.getScrollBackPoints() > 0)
            {
                // currentScrollValue is set before setValue, so the adjustment event that setValue
                // fires sees no change and does not move the graph again.
                currentScrollValue = maxGraphX - numberOfGraphPoints - minSampleX;
                scrollBar.setValue(currentScrollValue);
            }
            // Read back from the bar because its model may clamp the value; with maximum 1000 and
            // extent 700 a request of 400 becomes 300.
            currentScrollValue = scrollBar.getValue();
        }
        else
        {
            scrollBar.setEnabled(false);
        }
    }

    private synchronized void updateGraphAccordingScrollBar()
    {
        // Skips the events caused by this panel's own scroll bar updates and repeated events that
        // carry the same value.
        if (scrollBar.getValue() != currentScrollValue)
        {
            int minSampleX = data.getMinSampleX();
            int minGraphX = minSampleX + scrollBar.getValue();
            data.setMaxGraphX(minGraphX + data.getNumberOfGraphPoints());
            // Records the applied value so a later event carrying the same value does not set the
            // window again.
            currentScrollValue = scrollBar.getValue();
        }
    }

    /**
     * Passed to the source; this panel sets only the y axis minimum itself, which the constructor
     * fixes at 0.0.
     */
    public void setMaxY(double newMaxY)
    {
        data.setMaxY(newMaxY);
    }

}
