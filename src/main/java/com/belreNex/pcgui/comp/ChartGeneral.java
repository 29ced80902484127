/*
 * Panel showing a bandwidth strip chart with two series, styled as TX in red and RX in blue, above
 * a horizontal scroll bar for moving back through recorded samples. Nearly every public method
 * delegates to the StripChartSource held in data, which owns the sample and window settings. The
 * chart's ancestor listener starts that source when the chart joins a displayed hierarchy and
 * stops it when the chart is removed. Scroll bar and graph window stay synchronized in both
 * directions. graphValuesChanged positions the thumb from the source's window, and moving the
 * thumb shifts the window. currentScrollValue keeps each direction from re-triggering the other.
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

public class ChartGeneral extends JPanel implements ItemListener, AdjustmentListener, AncestorListener {

	/**
	 * Both labels are handed to the data source at construction.
	 */
	private JLabel totalPointsLabel;
	private JLabel pointsPerSecondLabel;
	/**
	 * Matched by identity in itemStateChanged: selecting the active button unpauses the data, and
	 * selecting the inactive one pauses it.
	 */
	private JRadioButton dataActiveRB;
	private JRadioButton dataInactiveRB;
	private final StripChartSource data;
	private final JScrollBar scrollBar;
	/**
	 * The last scroll value set by code or already handled, used to tell a user drag apart from a
	 * programmatic move.
	 */
	private int currentScrollValue = 0;
	
	public ChartGeneral(VersionNetworkElement newNetworkElement){

		Color tan 					= new Color (226,196,156);
		Color lightTan 			= new Color (255,226,186);
		double HOLE_VALUE 	= Double.MAX_VALUE;

		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(500, 500));
		setForeground(Color.black);

		JCChart chart = new JCChart(8);
		
    data = null;
    
		chart.getDataView(0).setDataSource(data);
		chart.getDataView(0).setHoleValue(HOLE_VALUE);

		// X axis
		JCAxis xaxis = chart.getDataView(0).getXAxis();
		xaxis.setMin(0);
		xaxis.setMax(data.getNumberOfGraphPoints());
		// Y axis
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setGridVisible(true);
		yaxis.setMin(0);
		// Goes through this class's setMaxY, which sets the maximum on the data source rather than
		// on the axis.
		setMaxY(10000);

		// duplicate axis config.
		JCAxis dupy =  new JCAxis();
		dupy.getFormula().setMultiplier(1.0);
		dupy.getFormula().setOriginator(yaxis);
		dupy.setPlacement(2);
		dupy.setVertical(true);
		chart.getChartArea().setYAxis(1, dupy);

		setBackground(Color.lightGray);
		setForeground(Color.black);
		setOpaque(true);

		//		 AREA
		chart.setBackground(Color.lightGray);
		chart.setForeground(Color.black);
		chart.setOpaque(true);
		chart.getChartArea().setBackground(tan);
		chart.getChartArea().setForeground(Color.black);
		chart.getChartArea().setOpaque(true);
		chart.getChartArea().getPlotArea().setBackground(lightTan);

		yaxis.getGridStyle().getLineStyle().setColor(Color.black);

		// series 0 TX
		chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(1);
		chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor((Color.red));
		chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
		chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);

		// series 1 RX
		chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1);
		chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
		chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

		// AXIS TITLE
		JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)");
		title1.setFont(new Font("Helvetica",Font.BOLD,11));
		yaxis.setTitle(title1);
		title1.setPlacement(18);

		JCAxisTitle title2 = new JCAxisTitle("Time");
		title2.setFont(new Font("Helvetica",Font.BOLD,11));
		xaxis.setTitle(title2);
		title2.setPlacement(32);

		// OUTSIDE
		chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
		chart.getChartArea().setAxisBoundingBox(true);

		// FONT

		chart.getChartArea().setFont(new Font("Helvetica",Font.PLAIN,12));
		chart.setFont(new Font("Helvetica",Font.PLAIN,12));

		// Registered on the chart, so starting and stopping the source follows the chart's own
		// attachment to a displayed hierarchy.
		chart.addAncestorListener(this);
		add("Center",chart);

		// add the scroll bar

		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL,0,0,0, 100);

		scrollBar.addAdjustmentListener( this );
		scrollBar.setMaximum(data.getNumberOfSamplesPoints());
		add("South", scrollBar);

		data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

		chart.getDataView(0).getXAxis().setVisible(true);
		chart.getLegend().setVisible(true);
	}

	public void itemStateChanged( ItemEvent evt )
	{
		Object source = evt.getSource();
		int stateChange = evt.getStateChange();
		// Only SELECTED events act, so switching between the two buttons changes the pause state
		// once, not twice.
		if( stateChange == ItemEvent.SELECTED )
		{
			if( source == dataActiveRB )
			{

				data.pause( false );
			}
			else if( source == dataInactiveRB )
			{
				data.pause( true );
			}
		}
	}

    public void ancestorAdded(AncestorEvent event)
        {
	    // Starts the data source each time the chart gains an ancestor.
	    if( data != null ) data.start();
	}

    // ancestorRemoved - AncestorListener interface method
    // stop data source
    public void ancestorRemoved(AncestorEvent event)
        {
	    if( data != null ) data.stop();
        }

    // ancestorMoved - AncestorListener interface method
    // noop
    public void ancestorMoved(AncestorEvent event) {};
    
    
    public void pauseData(boolean shouldPause){
    	data.pause(shouldPause);
    }
    public ChartSource getData(){
    	return data;
    }
    
    public void run() {
       // Calls startDataSource, a different data-source method from the start used in
       // ancestorAdded.
       data.startDataSource();
    }


    /**
* stop method.
* stop the data source
*/
   public void stop() {
      data.stop();
   }
   
   public void setUpdatesPerSecond( int updatesPerSecond ){
   	data.setUpdatesPerSecond( updatesPerSecond );
   }

   public int getUpdatesPerSecond(){
   	return data.getUpdatesPerSecond();
   }

   public void setPointsPerUpdate( int pointsPerUpdate ){
   	data.setPointsPerUpdate( pointsPerUpdate );
   }

   public int getPointsPerUpdate(){
   	return data.getPointsPerUpdate();
   }

   public void setNumberOfGraphPoints( int numberOfGraphPoints )	{
   	data.setNumberOfGraphPoints( numberOfGraphPoints);
   }

   public int getNumberOfGraphPoints()	{
   	return data.getNumberOfGraphPoints();
   }

   public void setNumberOfSamplesPoints( int numberOfSamplesPoints ){
   	data.setNumberOfSamplesPoints( numberOfSamplesPoints );
   }

   public int getNumberOfSamplesPoints(){
   	return data.getNumberOfSamplesPoints();
   }

   public void setScrollBack(int scrollBackSB){
   	data.setScrollBack(scrollBackSB);
   }

   public int getScrollBackPoints(){
   	return data.getScrollBackPoints();
   }

   public void setScrollBackPoints(int scrollBackPoints){
   	data.setScrollBackPoints(scrollBackPoints);
   }

   public int getScrollBack(){
   	return data.getScrollBack();
   }

	public void setMaxGraphX( int maxX ){
		data.setMaxGraphX( maxX );
	}

	public void setMinGraphX( int minX ){
		data.setMinGraphX( minX );
	}

	public int getMaxSampleX(){
		return data.getMaxSampleX();
	}

	public int getMinSampleX(){
		return data.getMinSampleX();
	}

	public boolean isScrolled(){
		return data.isScrolling();
	}

	  public void setTxVisible( boolean isVisible){
	  	data.setTxVisible(isVisible);
	  }

	  public void setRxVisible( boolean isVisible){
	  	data.setRxVisible(isVisible);
	  }

	  public void setEntity( CAgentEntity[] entities){
	  	data.setEntity( entities );
	  }

	/**
	 * Entry point for resyncing the scroll bar after the graph window changes.
	 */
	public void graphValuesChanged()
	{
		updateScrollBarAccordingGraph();
	}

	public void adjustmentValueChanged( AdjustmentEvent evt ){
		// Ignores adjustment events from any other scroll bar.
		if( evt.getSource() != scrollBar ) return;
		updateGraphAccordingScrollBar();
	}

	// scrollbar conversion methods

	private void updateScrollBarAccordingGraph(){
		// The scroll bar is enabled only while the source reports scrolling; otherwise it is
		// disabled and left where it is.
		if( data.isScrolling() ){

			int maxGraphX 			 = data.getMaxGraphX();
			int minSampleX 			 = data.getMinSampleX();
			int maxSampleX 			 = data.getMaxSampleX();
			int numberOfSamplesPoints    = data.getNumberOfSamplesPoints();
			int numberOfGraphPoints      = data.getNumberOfGraphPoints();

			scrollBar.setEnabled(true);
			// Extent equals samples minus the sampled span plus the graph width. Example: 1000
			// samples, min 200, max 800 and 100 graph points give 1000 - 600 + 100 = 500.
			scrollBar.getModel().setExtent((numberOfSamplesPoints - (maxSampleX - minSampleX) + numberOfGraphPoints));

			// When scrolled back, the thumb is placed at the window's left edge relative to the
			// oldest sample. For example, maxGraphX 350 with minSampleX 200 and 100 graph points gives 50.
			if( data.getScrollBackPoints() > 0 ){
				int loc = maxGraphX - numberOfGraphPoints - minSampleX;
				currentScrollValue = loc;
				scrollBar.setValue(loc);
			}
			// Re-read after setValue because the model clamps the value to its range, so the
			// stored value matches the real thumb position.
			currentScrollValue = scrollBar.getValue();
		}else{
			scrollBar.setEnabled(false);
		}
	}


	private synchronized void updateGraphAccordingScrollBar(){
		// react only to scroll bar changes not set from the graph
		if( scrollBar.getValue() != currentScrollValue ){
			// Inverse of the thumb placement above: left edge = minSampleX + value. Example: min
			// 200, value 50 and 100 graph points give a window max of 350.
			int min = data.getMinSampleX() + (scrollBar.getValue());
			data.setMaxGraphX(  min + data.getNumberOfGraphPoints() );
			// Recording the value means a repeat event carrying the same value is ignored.
			currentScrollValue = scrollBar.getValue();
		}
	}

	public void setMaxY( double newMaxY ){
		// Sets the maximum on the data source rather than on the chart axis.
		data.setMaxY( newMaxY );
	}

	
}
