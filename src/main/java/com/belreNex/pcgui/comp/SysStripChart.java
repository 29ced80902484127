/*
 * Shows a JClass strip chart fed by a SysChartSource, with a horizontal scroll bar below it for
 * moving back through older samples. The constructor builds the source, binds it to the chart's
 * first data view, styles the axes and series, and registers this panel as a listener on the
 * chart's ancestry and on the scroll bar. Data collection starts when the chart joins a component
 * hierarchy and stops when it leaves one. Scrolling is synced both ways, and currentScrollValue is
 * shared so that each direction ignores changes the other one just made. Most other public methods
 * pass straight through to the source.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.belreNex.pcgui.VersionNetworkElement;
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
{

  private JLabel totalPointsLabel;

  private JLabel pointsPerSecondLabel;

  private JRadioButton dataActiveRB;

  private JRadioButton dataInactiveRB;

  /**
   * Created once in the constructor and given the chart, the hole value and this panel, so the
   * source can reach back into both.
   */
  private final SysChartSource data;

  private final JScrollBar scrollBar;

  /**
   * The last scroll-bar value known to match the graph; updateGraphAccordingScrollBar acts only
   * when the bar differs from it, so a value pushed by updateScrollBarAccordingGraph does not move
   * the graph back again.
   */
  private int currentScrollValue = 0;
  
  JCChart chart = new JCChart(8);

  public SysStripChart(VersionNetworkElement newNetworkElement, String[] lbls)
  {
    final Color tan = new Color(226, 196, 156);
    final Color lightTan = new Color(255, 226, 186);
    // The same sentinel is given to the source and to the data view as its hole value, so both
    // must stay identical for unfilled points to be skipped rather than plotted.
    double HOLE_VALUE = Double.MAX_VALUE;
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(300, 500));
    setForeground(Color.black);

    /*
     * Create the data source for the chart.
     */
    data = new SysChartSource(chart, HOLE_VALUE, this, lbls);

    /*
     * Connect the data to the chart.
     */
    chart.getDataView(0).setDataSource(data);
    chart.getDataView(0).setHoleValue(HOLE_VALUE);

    JCAxis xaxis = chart.getDataView(0).getXAxis();
    xaxis.setMin(0);
    // The x range covers exactly one window of graph points; for example, 200 graph points gives
    // an axis from 0 to 200.
    xaxis.setMax(data.getNumberOfGraphPoints());

    JCAxis yaxis = chart.getDataView(0).getYAxis();
    yaxis.setGridVisible(true);
    yaxis.setMin(0);
    // The y maximum goes through the source rather than being set on yaxis directly.
    setMaxY(10000);

    // A second y axis takes its scale from yaxis through a formula with multiplier 1.0, so it
    // repeats the same values on the other side of the plot.
    JCAxis dupy = new JCAxis();
    dupy.getFormula().setMultiplier(1.0);
    dupy.getFormula().setOriginator(yaxis);
    dupy.setPlacement(2);
    dupy.setVertical(true);
    chart.getChartArea().setYAxis(1, dupy);

    /*
     * Set some colors.
     */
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
    chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle()
        .setShape(1);
    chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);

    /*
     * Setup a title for the yAxis.
     */
    JCAxisTitle title1 = new JCAxisTitle("%");
    title1.setFont(new Font("Helvetica", Font.BOLD, 11));
    yaxis.setTitle(title1);
    title1.setPlacement(18);
    /*
     * Setup a title for the xAxis.
     */
    JCAxisTitle title2 = new JCAxisTitle("Time");
    title2.setFont(new Font("Helvetica", Font.BOLD, 11));
    xaxis.setTitle(title2);
    title2.setPlacement(32);
    chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
    chart.getChartArea().setAxisBoundingBox(true);
    chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
    chart.setFont(new Font("Helvetica", Font.PLAIN, 12));
    /*
     * Update the chart whenever this panel is added/removed from the UI.
     */
    chart.addAncestorListener(this);
    /*
     * Add the chart to this panel.
     */
    add("Center", chart);

    /*
     * Create a scrollbar.
     */
    scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
    scrollBar.addAdjustmentListener(this);
    scrollBar.setMaximum(data.getNumberOfSamplesPoints());
    add("South", scrollBar);

    data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

    chart.getDataView(0).getXAxis().setVisible(true);
    chart.getLegend().setVisible(true);

  }

  public void setXAxisTitle(String title)
  {
    chart.getDataView(0).getXAxis().setTitle(new JCAxisTitle(title));
  }

  public void setYAxisTitle(String title)
  {
    chart.getDataView(0).getYAxis().setTitle(new JCAxisTitle(title));
  }

  /**
   * Only SELECTED events are handled, so the deselect event from the other radio button is ignored
   * and each toggle pauses or resumes once.
   */
  public void itemStateChanged(ItemEvent evt)
  {
    Object source = evt.getSource();
    int stateChange = evt.getStateChange();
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

  public void ancestorAdded(AncestorEvent event)
  {
    if (data != null)
    {
      data.start();
    }
  }

  public void ancestorRemoved(AncestorEvent event)
  {
    if (data != null)
    {
      data.stop();
    }
  }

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
   * Calls startDataSource, which is a different source method from the start call made in
   * ancestorAdded.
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

  public void setEntity(CAgentEntity[] entities)
  {
    data.setEntity(entities);
  }

  /**
   * Only the scroll bar is resynced here; the graph window itself is left unchanged.
   */
  public void graphValuesChanged()
  {
    updateScrollBarAccordingGraph();
  }

  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    // Events from any other adjustable are ignored.
    if (evt.getSource() != scrollBar)
    {
      return;
    }
    updateGraphAccordingScrollBar();
  }

  private void updateScrollBarAccordingGraph()
  {
    if (data.isScrolling())
    {
      int maxX = data.getMaxGraphX();
      int minSN = data.getMinSampleX();
      int maxSN = data.getMaxSampleX();
      int totalSamples = data.getNumberOfSamplesPoints();
      int graphPoints = data.getNumberOfGraphPoints();
      scrollBar.setEnabled(true);
      {
        // For example, 1000 total samples with maxSN 900, minSN 100 and 200 graph points gives an
        // extent of 1000 - 800 + 200 = 400.
        int extend = totalSamples - (maxSN - minSN) + graphPoints;
        scrollBar.getModel().setExtent(extend);
        // When scroll-back points exist, the thumb is moved to the graph's left edge relative to
        // the first sample. For example, maxX 700 with minSN 100 and 200 graph points gives 400.
        if (data.getScrollBackPoints() > 0)
        {
          currentScrollValue = maxX - graphPoints - minSN;
          scrollBar.setValue(currentScrollValue);
        }
        // The value is read back because the Swing range model clamps it so that value plus extent
        // stays within the maximum, and the value it stores may differ from the one requested.
        currentScrollValue = scrollBar.getValue();
      }
    }
    else
      scrollBar.setEnabled(false);
  }

  /**
   * Turns the thumb position into the graph's right edge. For example, minimum sample 100, bar
   * value 300 and 200 graph points gives max x 600, which is the inverse of the calculation in
   * updateScrollBarAccordingGraph.
   */
  private synchronized void updateGraphAccordingScrollBar()
  {
    if (scrollBar.getValue() != currentScrollValue)
    {
      int min = data.getMinSampleX();
      int newVal = min + scrollBar.getValue();
      data.setMaxGraphX(newVal + data.getNumberOfGraphPoints());
      currentScrollValue = scrollBar.getValue();
    }
  }

  public void setMaxY(double newMaxY)
  {
    data.setMaxY(newMaxY);
  }

}
