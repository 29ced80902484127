/*
 * Defines the contract for a data source behind a scrolling chart. Subclasses supply the run()
 * body that Runnable requires, start, stop and pause the source, and set the update rate and the
 * points added per update. They also control the graph and sample windows, scroll-back, axis
 * limits, Tx and Rx visibility and the entities the source is bound to.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import javax.swing.JLabel;

/**
 * Abstract data source for a scrolling chart.
 */
public abstract class ChartSource
	extends JCDefaultDataSource
	implements Runnable
{
	
	public ChartSource()
	{
		// The parent is built with no x or y data and an empty name, so the source holds no data
		// until a subclass adds it.
		super((double[][])null,(double[][])null,null,null,"");
	}
	
	public abstract int getNumberOfGraphPoints();
	
	public abstract int getNumberOfSamplesPoints();
	
	public abstract void setLabelsToUpdate(JLabel lblGraphTime,JLabel lblCurrentEbN);
	
	public abstract void pause(boolean p);
	
	public abstract void start();
	
	public abstract void stop();
	
	public abstract void startDataSource();
	
	public abstract void setUpdatesPerSecond(int u);
	
	public abstract int getUpdatesPerSecond();
	
	public abstract void setPointsPerUpdate(int p);
	
	public abstract int getPointsPerUpdate();
	
	public abstract void setNumberOfGraphPoints(int numberOfGraphPoints);
	
	public abstract void setNumberOfSamplesPoints(int numberOfSamplesPoints);
	
	public abstract void setScrollBack(int value);
	
	public abstract int getScrollBack();
	
	public abstract int getScrollBackPoints();
	
	public abstract void setScrollBackPoints(int s);
		
	public abstract void setMaxGraphX(int maxGraphXValue);
	
	public abstract void setMinGraphX(int minGraphXValue);
	
	public abstract int getMaxSampleX();
	
	public abstract int getMinSampleX();
	
	public abstract int getMaxGraphX();
	
	public abstract int getMinGraphX();
	
	public abstract boolean isScrolling();
	
	public abstract void setMaxY(double maxY);
	
	public abstract void setTxVisible(boolean v);
	
	public abstract void setRxVisible(boolean v);
	
	public abstract void setEntity(CAgentEntity [] entities);
	
}
