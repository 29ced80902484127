package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import javax.swing.JLabel;

/**
 * 
 * Abstract data source for the view charts.
 * 
 * It extends JCDefaultDataSource and runs as a Runnable; the concrete
 * data handling is left to the subclasses.
 *
 */
public abstract class ChartSource extends JCDefaultDataSource implements Runnable
{
	/**
	 * Constructor for the chart source
	 */
	public ChartSource()
	{
	    // Starts with no x or y series, no group or data names, and an empty name. Subclasses
	    // supply the data later.
	    super((double[][])null,(double[][])null,null,null,"");//public JCDefaultDataSource(double[][] xvals,double[][] yvals,String[] gnames,String[] dnames,String limit)
	}
	
	/** 
	 * Return the number of drawn points on graph
	 * @return number of graph points
	 */
	public abstract int getNumberOfGraphPoints();
	
	/** 
	 * Return the number of stored points
	 * @return number of sample points
	 */
	public abstract int getNumberOfSamplesPoints();

	/**
	 * Set labels to update information about samples
	 * @param txLabel - tx label
	 * @param rxLabel - rx label
	 */
	public abstract void setLabelsToUpdate(JLabel txLabel, JLabel rxLabel);
	 
	/**
	 * Pause the source
	 * @param state
	 */
	public abstract void pause(boolean state);
	
	/**
	 * Start the data source
	 */
	public abstract void start();
	
  	/**
  	 * Stop the data source
  	 */
	public abstract void stop();
	
	/**
	 * Start the data source
	 */
	public abstract void startDataSource();
	 
	/**
	 * Set   update speed
	 * @param val - number updates per seconds
	 */
	public abstract void setUpdatesPerSecond(int val);
	
	/** 
	 * How many updates, per second 
	 * @return number updates per second
	 */
	public abstract int getUpdatesPerSecond();

	/**
	 * The number of points that are drawn to the graph at any update
	 * @param val
	 */
	public abstract void setPointsPerUpdate(int val);

	/**
	 * The number of points that are drawn to the graph at any update 
	 * @return 
	 */
	public abstract int getPointsPerUpdate();

	/**
	 * Set the number of graph points
	 * @param val
	 */
	public abstract void setNumberOfGraphPoints(int val);

	/**
	 * Set the number of stored points
	 * @param val 
	 */
	public abstract void setNumberOfSamplesPoints(int val);

	/**
	 * Set the scroll back value
	 * @param val - the scroll back value
	 */
	public abstract void setScrollBack(int val);

	/**
	 * Return scroll back value
	 * @return scroll back value
	 */
	public abstract int getScrollBack();
	
	/**
	 * Return the number of points that are scrolled back.
	 * @return the number of points that are scrolled back.
	 */
	public abstract int getScrollBackPoints();
	 
	/**
	 * Set the scroll back points
	 * @param val
	 */
	public abstract void setScrollBackPoints(int val);
	
	/**
	 * Set the max X shown on graph
	 * @param val
	 */
	public abstract void setMaxGraphX(int val);
	 
	/**
	 * Set the min X shown on graph
	 * @param val
	 */
	public abstract void setMinGraphX(int val);
	
	/**
	 * Returned the last point in the source time range
	 * @return the high end of the samples time range.
	 */
	public abstract int getMaxSampleX();
	
	/**
	 * Returned the first point of the source time range
	 * @return the low end of the samples time range.
	 */
	public abstract int getMinSampleX();
	
	/** 
	 * Return the maximum time stamp showed on the graph
	 * @return the maximum time stamp showed on the graph
	 */
	public abstract int getMaxGraphX();
	
	/** 
	 * Return the minimum time stamp showed on the graph
	 * @return minimum time stamp showed on the graph
	 */
	public abstract int getMinGraphX();

	 
	/** 
	 * Indicates if the source is in scrolling mode.
	 * @return true if source is in scrolling mode
	 */ 
	public abstract boolean isScrolling();
	 
	/**
	 * Set the max value of data source range
	 * @param val
	 */
	public abstract void setMaxY(double val);
	
	/**
	 * Set TX selected to show in chart
	 * @param val
	 */
	public abstract void setTxVisible(boolean val);
	
	/**
	 * Set RX selected to show in chart
	 * @param val
	 */
	public abstract void setRxVisible(boolean val);
	
	/**
	 * Set the entity for displaying the chart
	 * @param value - the entity
	 */
	public abstract void setEntity(CAgentEntity[] value);
	
}
