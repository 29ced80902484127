package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import javax.swing.JLabel;

/**
 * Abstract class for the Chart Source classes.
 * The user of the <code>ChartSource</code> object can use only abstract methods in this class:
 * to start, stop, reset the <code>ChartSource</code> object,
 * to set the labels for the objects of this class
 */
public abstract class ChartSource extends JCDefaultDataSource implements Runnable {
	
	/**
	 * Subclasses also act as Runnable, so their data updates can run on their own thread.
	 */
	public ChartSource() {
        // No data arrays, labels or name are supplied here; subclasses fill in the data.
        super( (double[][]) null, (double[][]) null, null, null, "");
    }

	/** @return the number of points that are displayed in the chart  */
    public abstract int getNumberOfGraphPoints();
    
    /** @return the number of all points that are saved in the relatively internal buffer  */
    public abstract int getNumberOfSamplesPoints();

	/**
	 * Sets the labels of this object by specified components
	 * The labels which will set will be updated every second
	 * @param totalSamples the total samples label to set
	 * @param interval the samples per interval label to set
	 */
	public abstract void setLabelsToUpdate(JLabel totalSamples, JLabel interval);
	
	/**
	 * Pauses or continues updating the chart and the commutation labels
	 * @param onPause <code>true</code> to pause;
	 * <code>false</code> to continue the updating tasks
	 */
	public abstract void pause(boolean onPause);
	
	/** Starts this <code>ChartSource</code>. When it is called the <code>ChartSource</code> 
	 * starts to update the chart and the commutation labels every second */
	public abstract void start();
	
	/** Stops this <code>ChartSource</code>. When it is called the <code>ChartSource</code> 
	 * stops to update the chart and the commutation labels every second */
	public abstract void stop();
	/**
	 * Called separately from start(), which per its description begins the per-second chart and
	 * label updates.
	 */
	public abstract void startDataSource();
	
	/**
	 * @param updatesPerSecond the updatesPerSecond to set
	 */
	public abstract void setUpdatesPerSecond(int updatesPerSecond);

	
	/**
	 * @return the updatesPerSecond
	 */
	public abstract int getUpdatesPerSecond();
	
	/**
	 * @param pointsPerUpdate the pointsPerUpdate to set
	 */
	public abstract void setPointsPerUpdate(int pointsPerUpdate);
	
	/**
	 * @return the pointsPerUpdate
	 */
	public abstract int getPointsPerUpdate();

	/**
	 * @param numberOfGraphPoints the numberOfGraphPoints to set
	 */
	public abstract void setNumberOfGraphPoints(int numberOfGraphPoints);

	/**
	 * @param numberOfSamplesPoints the numberOfSamplesPoints to set
	 */
	public abstract void setNumberOfSamplesPoints(int numberOfSamplesPoints);
    
    public abstract void setScrollBack(int scrollBack);
    
    public abstract int getScrollBack();
    
    public abstract int getScrollBackPoints();
    public abstract void setScrollBackPoints(int scrollBackPoints);
	
	public abstract void setMaxGraphX(int maxGraphX);
	public abstract void setMinGraphX(int minGraphX);
	
	public abstract int getMaxSampleX();
	public abstract int getMinSampleX();
	
	public abstract int getMaxGraphX();
	public abstract int getMinGraphX();
	
	public abstract boolean isScrolling();

	public abstract void setMaxY(double maxY);

	public abstract void setTxVisible(boolean txVisible);
	public abstract void setRxVisible(boolean rxVisible);
	
	public abstract void setEntity(CAgentEntity[] entity);
	
}
