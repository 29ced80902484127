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

/**
<p>Title: StripChart.java </p> 
<p>Description: 
This class holds the bandwidth data (as a panel)
for use by other resources. The bandwidth panel is an
object and it holds an instance of the StripChartSource
class. 
</p>
*/
public class StripChart extends JPanel implements ItemListener,AdjustmentListener,AncestorListener
{
  private JLabel totalPointsLabel;
  private JLabel pointsPerSecondLabel;

  private JRadioButton dataActiveRB;
  private JRadioButton dataInactiveRB;

  private final StripChartSource data;
  private final JScrollBar scrollBar;
  private int currentScrollValue = 0;

	/**
	 * the constructor
	 *
	 * @param newNetworkElement - VersionNetworkElement
	*/
	public StripChart (VersionNetworkElement newNetworkElement)
  { 
    Color tan=new Color(226,196,156);
    Color lightTan=new Color(255,226,186);
    double HOLE_VALUE = Double.MAX_VALUE;

		// setup main gui Panel:  
		this.setLayout(new BorderLayout());

		this.setPreferredSize(new Dimension(500, 500)); // set the JPanel size
		this.setForeground(Color.black);

		JCChart chart = new JCChart(8); // create a new JCChart of chart type 8
		
		// The same HOLE_VALUE is given to the source and to the data view, so points the source
		// fills with it are drawn as gaps.
		data = new StripChartSource(chart, HOLE_VALUE,this);                         // Create the data for the chart

		chart.getDataView(0).setDataSource(data);                             // Connect the data to the chart
		chart.getDataView(0).setHoleValue(HOLE_VALUE);                        // Add the HoleValue
		// Setup the default values
		JCAxis xaxis = (JCAxis) chart.getDataView(0).getXAxis(); // get the X axis of the plot
		xaxis.setMin(0);                                                     // setMin 
		// The x axis starts out covering exactly the number of points shown at once.
		xaxis.setMax(data.getNumberOfGraphPoints());                         // setMax
		
		JCAxis yaxis = (JCAxis) chart.getDataView(0).getYAxis(); // get the Y axis of the plot
		yaxis.setGridVisible(true);                                        // display the grid
		yaxis.setMin(0);                                                   // setMin
		// The top of the y axis is set on the source and not on the axis, so the source keeps
		// control of the scale.
		setMaxY(5000000);                                          // setMax
		
		// second Y axis
	   // Add an axis to the right hand side of the chart
	   JCAxis dupy = new JCAxis();
	   // set the constant and multipler for the formula
	   dupy.getFormula().setMultiplier(1.0);
	   // A multiplier of 1 and a constant of 0 make the right-hand axis show the same values as
	   // the main y axis it follows.
	   dupy.getFormula().setConstant(0.0);
	   // tell the new axis to follow the main axis
	   dupy.getFormula().setOriginator(yaxis);
   
	   // set the axis on the right hand side
	   dupy.setPlacement(2);
	   dupy.setVertical(true);

	// add it to the chart
	   chart.getChartArea().setYAxis(1, dupy); // y axis default is 0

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
		
	//series 0
	  chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(1); // set the symbol shapes
		chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(Color.red);            // set the line colours
		chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);                     // set the symbol colours
		chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);
	
	//series 1
		chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1); // set the symbol shapes
		chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);           // set the line colours
		chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);                    // set the symbol colours
		chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);    

		JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)"); // set the titles
		title1.setFont(new Font("Helvetica", Font.BOLD, 11));
		yaxis.setTitle(title1); 
		title1.setPlacement(18);
		
		JCAxisTitle title2 = new JCAxisTitle("Time"); // set the titles
		title2.setFont(new Font("Helvetica", Font.BOLD, 11));
		xaxis.setTitle(title2);
		title2.setPlacement(32);

		chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder()); //setBorder to our panel
		chart.getChartArea().setAxisBoundingBox(true); // add box bounding the X and Y axis 

		chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12)); // simple set the font
		chart.setFont(new Font("Helvetica", Font.PLAIN, 12));                    // simple set the font

		// Listening on the chart rather than the panel ties the source's running state to the
		// chart being in a displayed hierarchy.
		chart.addAncestorListener(this); // start/stop the data source when the chart is shown/hidden
		this.add(chart, BorderLayout.CENTER); //add the chart to the panel center

		// The bar starts with an extent of 0, and the real maximum and extent are set later from
		// the source.
		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
		scrollBar.addAdjustmentListener(this);
		// The scroll range covers every stored sample, while the x axis covers only the displayed
		// graph points.
		scrollBar.setMaximum(data.getNumberOfSamplesPoints());
		this.add(BorderLayout.SOUTH, scrollBar);
		
		// totalPointsLabel and pointsPerSecondLabel are never assigned in this class, so at this
		// point both references passed to the source are still null.
		data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);
		
		chart.getDataView(0).getXAxis().setVisible(true);
	    chart.getLegend().setVisible(true);  
  }// constructor
	public void itemStateChanged(ItemEvent evt)
  {
		Object source = evt.getSource();
		int stateChange = evt.getStateChange();

		// Only selection is acted on, since deselecting one radio button goes with selecting the
		// other.
		if (stateChange == ItemEvent.SELECTED)
    {
			if (source == dataActiveRB)
				data.pause(false);
			else if (source == dataInactiveRB)
				data.pause(true);
		}
	}

	/**
	*
	* The following three ancestor listener methods are needed to control
	* the data source, they are called when the chart becomes visible or invisible
	*/
	public void ancestorAdded(AncestorEvent evt)
  {
		// Resume the data source thread when the chart becomes visible again.
		if (data != null)
    {
			// Called every time the chart is added to a visible hierarchy, so start may run more
			// than once on the same source.
			data.start();
		}
	}

	public void ancestorRemoved(AncestorEvent evt)
  {
		// Stop the data source thread when it is no longer visible.
		if (data != null)
    {
			// Removing the chart from its hierarchy stops the source, so no updates run while it
			// cannot be seen.
			data.stop();
		}
	}

	public void ancestorMoved(AncestorEvent evt)
  {
	}

	/**
	* pause
	*
	* Pause the <code>data</code> source thread.
	* 
	* @param paused - boolean
	*/
	public void pauseData(boolean paused)
  {
		this.data.pause(paused);
	}

  public ChartSource getData()
  {
    return this.data;
  }

	/**
	* run
	*
	* tell the data source to start
	*/
	public void run()
  {
		// Unlike ancestorAdded, this calls startDataSource rather than start.
		data.startDataSource();
	}// run

  public void stop()
  {
		data.stop();
  }

  /**
   * The following defines and retrieves the global
   * parameters of each strip chart.
  */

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
  public void setTxVisible(boolean isVisible)
  {
    data.setTxVisible(isVisible);
  }

  public void setRxVisible(boolean isVisible)
  {
    data.setRxVisible(isVisible);
  }

  public void setEntity(CAgentEntity[] entity)
 {
		data.setEntity(entity);
 }


  /**
   * Called by the source once it has changed the graph window, so that the scroll bar can match
   * it.
   */
  public void graphValuesChanged()
  {
    updateScrollBarAccordingGraph();
  }


  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    // Only the strip chart's own scroll bar moves the graph.
    if (evt.getSource() !=  scrollBar)
      return; // we are not the source.

    updateGraphAccordingScrollBar();
  }

  private void updateScrollBarAccordingGraph()
  {
    // Scrolling is possible only while the source reports it, otherwise the bar is disabled.
    if (data.isScrolling())
    {
      int maxGraphX = data.getMaxGraphX();
      int minSampleX = data.getMinSampleX();
      int maxSampleX = data.getMaxSampleX();
      int totalPoints = data.getNumberOfSamplesPoints();
      int pointsDisplayed = data.getNumberOfGraphPoints();

      scrollBar.setEnabled(true);
      // The visible extent grows as the sample window fills: with 1000 total points, samples
      // spanning 0..400 and 100 points displayed, the extent is 1000 - 400 + 100 = 700, leaving a
      // thumb travel of 300.
      scrollBar.getModel().setExtent(totalPoints - (maxSampleX - minSampleX) + pointsDisplayed);

      // While scroll-back points are set, the thumb is pushed to follow the graph, so its value is
      // the offset of the graph's left edge from the oldest sample.
      if (data.getScrollBackPoints() > 0) {
        currentScrollValue = maxGraphX - pointsDisplayed - minSampleX;
        scrollBar.setValue(currentScrollValue);
      }
      // currentScrollValue is refreshed from the bar so that the adjustment event fired by
      // setValue above is seen as no change and does not move the graph again.
      currentScrollValue = scrollBar.getValue();
    }
    else
      scrollBar.setEnabled(false);
  }


   /**
    * Synchronized on this panel so that reading and updating currentScrollValue is not interleaved
    * by another caller.
    */
   private synchronized void updateGraphAccordingScrollBar()
   {
     // Events whose value matches currentScrollValue were caused by updateScrollBarAccordingGraph,
     // and skipping them keeps the graph and bar from driving each other in a loop.
     if (scrollBar.getValue() != currentScrollValue) {
       // The scroll value is an offset from the oldest sample, so the new window starts there and
       // spans exactly getNumberOfGraphPoints points.
       int min = data.getMinSampleX() + scrollBar.getValue();
       data.setMaxGraphX(min + data.getNumberOfGraphPoints());
       currentScrollValue = scrollBar.getValue();
     }
   }
   
   public void setMaxY(double newMaxY){
	   data.setMaxY(newMaxY);
   }
   

}
