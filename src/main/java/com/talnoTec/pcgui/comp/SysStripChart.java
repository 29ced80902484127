/*
 * Shows a live strip chart of sampled values in a Swing panel, with a horizontal scroll bar
 * underneath for moving back through older samples. A SysChartSource owns the samples and feeds
 * the chart; it is started and stopped as the chart enters or leaves a component hierarchy. When
 * graph values change, graphValuesChanged resizes and repositions the scroll bar from the source's
 * sample range. Moving the scroll bar does the reverse and sets the source's maximum graph X. The
 * field currentScrollValue, shared by both directions, stops a position the code set itself from
 * being pushed back to the source. Most other public methods pass straight through to the source.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.pcgui.VersionNetworkElement;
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

public class SysStripChart extends JPanel implements ItemListener, AdjustmentListener, AncestorListener
//-----------------------------------------------------------------------------------
{
    private JLabel totalPointsLabel;
    private JLabel pointsPerSecondLabel;
    private JRadioButton dataActiveRB;
    private JRadioButton dataInactiveRB;
    /**
     * The panel's single data source; it receives this panel and the labels in its constructor,
     * and nearly every public method delegates to it.
     */
    private final SysChartSource data;
    private final JScrollBar scrollBar;
    /**
     * Last scroll position either applied to the source or set by code;
     * updateGraphAccordingScrollBar acts only when the bar differs from it.
     */
    private int currentScrollValue = 0;

//------------------------------------------------------------
    JCChart chart = new JCChart(8);

    public SysStripChart(VersionNetworkElement newNetworkElement, String[] lbls) {
        Color tan = new Color(226, 196, 156);
        Color lightTan = new Color(255, 226, 186);
        double HOLE_VALUE = Double.MAX_VALUE;


        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(300, 500));
        setForeground(Color.black);

        // The hole value passed here equals the one set on the data view below, so samples holding
        // Double.MAX_VALUE are left as gaps rather than drawn as huge values.
        data = new SysChartSource(chart, Double.MAX_VALUE,this, lbls);
        chart.getDataView(0).setDataSource(data);

        chart.getDataView(0).setHoleValue(Double.MAX_VALUE);
        JCAxis xaxis = chart.getDataView(0).getXAxis();
        xaxis.setMin(0.0);
        // The x axis spans one visible window, from 0 to the number of graph points.
        xaxis.setMax(data.getNumberOfGraphPoints());
        JCAxis yaxis = chart.getDataView(0).getYAxis();
        yaxis.setGridVisible(true);
        yaxis.setMin(0.0);
        setMaxY(10000);
        
        // second Y axis mirroring the primary one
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
        chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(1);
        chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(Color.red);
        chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
        chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);

        //add setaxistitles
        JCAxisTitle title1 = new JCAxisTitle("%");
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
        // Listening on the chart rather than the panel ties start and stop of the source to the
        // chart being added to or removed from a displayed hierarchy.
        chart.addAncestorListener(this);
        add("Center", chart);
        // Built with value 0, extent 0 and range 0 to 100; the maximum is replaced at once by the
        // sample count, and the extent is set later in updateScrollBarAccordingGraph.
        scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
        scrollBar.addAdjustmentListener(this);
        scrollBar.setMaximum(data.getNumberOfSamplesPoints());
        add("South", scrollBar);

        data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);
        chart.getDataView(0).getXAxis().setVisible(true);
        chart.getLegend().setVisible(true);

    }
    /**
     * A fresh JCAxisTitle replaces the one styled in the constructor, so its bold font and
     * placement do not carry over.
     */
    public void setXAxisTitle(String title){ chart.getDataView(0).getXAxis().setTitle(new JCAxisTitle(title));}
    public void setYAxisTitle(String title){chart.getDataView(0).getYAxis().setTitle(new JCAxisTitle(title));}
    //-----------------------------------------------------------------------------------

    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        int stateChange = evt.getStateChange();
        // Only SELECTED events act, so the deselect event from the other radio button of the pair
        // does not pause or resume a second time.
        if (stateChange == ItemEvent.SELECTED) {
            if (source == dataActiveRB) {
                data.pause(false);
            } else if (source == dataInactiveRB) {
                data.pause(true);
            }
        }
    }
    //-----------------------------------------------------------------------------------

    public void ancestorAdded(AncestorEvent event) {
        if (data != null) {
            data.start();
        }
    }

//-----------------------------------------------------------------------------------

    public void ancestorRemoved(AncestorEvent event) {
        if (data != null) {
            data.stop();
        }
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    //-----------------------------------------------------------------------------------


    public void pauseData(boolean shouldPause) {
        data.pause(shouldPause);
    }

    public ChartSource getData() {
        return data;
    }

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
     //----------------------------------------------------------------------------------------------------
       public void setEntity(CAgentEntity[] entities){
          data.setEntity(entities);
      }
      //----------------------------------------------------------------------------------------------------
      public void graphValuesChanged() {
        updateScrollBarAccordingGraph();
    }

    public void adjustmentValueChanged(AdjustmentEvent evt) {
        // Events from any other adjustable are ignored.
        if (evt.getSource() != scrollBar) {
            return;
        }
        updateGraphAccordingScrollBar();

    }

    /**
     * Maps the source's sample range onto the bar, and disables the bar when the source is not
     * scrolling.
     */
    private void updateScrollBarAccordingGraph() {
        if (data.isScrolling()) {
            int maxGraphX = data.getMaxGraphX();
            int minSampleX = data.getMinSampleX();
            int maxSampleX = data.getMaxSampleX();
            int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
            int numberOfGraphPoints = data.getNumberOfGraphPoints();


            scrollBar.setEnabled(true);
            // Example: 1000 sample points, sample X 200 to 900 and 100 graph points give an extent
            // of 1000 - 700 + 100 = 400.
            scrollBar.getModel().setExtent(numberOfSamplesPoints - (maxSampleX - minSampleX) + numberOfGraphPoints);
            if (data.getScrollBackPoints() > 0) {
                // Recording the position before setValue makes the adjustment event it fires a
                // no-op in updateGraphAccordingScrollBar. Example: max graph X 800, 100 graph
                // points and min sample X 200 give 800 - 100 - 200 = 500.
                int loc = currentScrollValue = maxGraphX - numberOfGraphPoints - minSampleX;
                scrollBar.setValue(loc);
            }
            // Read back because the bar's model may clamp the value so that value plus extent
            // stays within the maximum.
            currentScrollValue = scrollBar.getValue();
        } else
        {
            scrollBar.setEnabled(false);
        }
    }


    /**
     * Inverse of the mapping above: value 500 with min sample X 200 gives a window starting at
     * 700, so max graph X becomes 800, which maps back to 500.
     */
    private synchronized void updateGraphAccordingScrollBar() {
        if (scrollBar.getValue() != currentScrollValue) {
            int min = data.getMinSampleX() + scrollBar.getValue();
            data.setMaxGraphX(min + data.getNumberOfGraphPoints());
            currentScrollValue = scrollBar.getValue();
        }
    }
    public void setMaxY(double newMaxY)
    {
      data.setMaxY(newMaxY);
    }

}
