/*
 * Feeds a two-series strip chart, labelled TX and RX, from the first entity, which is cast to
 * BWStatisticsPort. A background thread in runKicker wakes at most every two seconds, or sooner
 * after any setter marks valUpdated. It copies the pending settings, appends new samples into
 * fixed-size x/y buffers through addNewPoints, and shifts the buffers left once they are full. It
 * then moves the visible x-axis window through setNewMinMax, which applies axis changes and change
 * events on the Swing event thread. The setters only record values; the thread is what applies
 * them.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.metalight.BWStatisticsPort;
import com.talnoTec.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class StripChartSource extends ChartSource
	implements Runnable {

	/**
	 * Setters change these fields under the lock and set valUpdated; the polling thread keeps its
	 * own copies and only refreshes them when valUpdated is set.
	 */
	private int updatesPerSecond = 1;
	private int scrollBack = 10;
	private int scrollBackPoints = 1;
	private int pointsPerUpdate = 1;
	private int numberOfSamplesPoints = 17280;
	private int numberOfGraphPoints = 24;
	private int newCurrentMax = 24;
	private boolean scrolled = false;
	private Date timeBase = null;
	private long timeBaseOffset = 0;

	private static final int DELAY = 100;
	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;

	/**
	 * The constructor's call to reset replaces this starting value with numberOfGraphPoints.
	 */
	private int currentMax = numberOfSamplesPoints, currentMin = 0;
	/**
	 * Set only by reset, to -1; x values written after a scroll are numbered from it plus one.
	 */
	private int currentLastPoint = 0;
	/**
	 * Index of the last filled buffer slot; -1 means the buffer is empty.
	 */
	private int currentLastIndex = 0;
	private boolean paused = false;
	private boolean valUpdated = false;
	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;
	private JCChart chart;
	private CAgentEntity[] entities;
	private StripChart owner;
	
	public synchronized void start() {
		// Acts only after stop() has set dead; a new thread is made only when the old one has
		// cleared kicker on exit.
		if (!dead) return;
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public synchronized void stop() {
		dead = true;
	}

	/**
	 * Reallocates the buffers at the current numberOfSamplesPoints size. Each x is set to its
	 * index and each y to holeValue, so empty slots plot as holes. Called from the constructor,
	 * when the sample count changes, and when the port reports an invalid timestamp.
	 */
	private synchronized void reset() {
		String[] lbls = {"TX", "RX"};
		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[2][numberOfSamplesPoints];
		pointLabels = new String[numberOfSamplesPoints];
		seriesLabels = lbls;
		currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = -1;
		timeBaseOffset = 0;
		for (int i = 0; i < numberOfSamplesPoints; i++) {
			xvalues[0][i] = i;
			yvalues[0][i] = holeValue;
			yvalues[1][i] = holeValue;
		}
		// The axis setup runs later on the event thread, so the window size is captured here under
		// the lock.
		final int thisCurrentMax = currentMax;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entities != null) {
					BWStatisticsPort port = (BWStatisticsPort)entities[0];
					chart.setBatched(true);
					JCAxis xaxis = chart.getDataView(0).getXAxis();
					xaxis.setMin(0);
					xaxis.setMax(thisCurrentMax);
					timeBase = new Date(port.getBaseTimeStamp().longValue());
					xaxis.setTimeUnit(1000); //milliseconds.
					xaxis.setPlacement(1);
					xaxis.setAnnotationMethod(0);
					xaxis.setLabelGenerator(new MyJCLabelGenerator());
					chart.getHeader().setVisible(false);
					chart.setBatched(false);
				}
			}
		});
	}

	public synchronized void pause(boolean bool) {
		paused = bool;
		// Wakes the polling thread, which waits in a loop while paused is true.
		if (!bool) this.notify();
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}

	public StripChartSource(JCChart chart, double holeValue,CAgentEntity[] entities,StripChart owner) {
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;
		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		reset();
	}
	public StripChartSource(JCChart chart, double holeValue, StripChart owner) {
		this(chart,holeValue,null,owner);
	}

	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
		JLabel totalPointsLabel = tplabel;
		JLabel pointsPerSecondLabel = ppslabel;
	}

	public synchronized void startDataSource() {
		startTime = System.currentTimeMillis();
		dead = false;
		kicker = new Thread(this);
		kicker.start();
	}

	public void run() {
		runKicker();
	}
	
	public void runKicker() {
		// Only the thread created by start or startDataSource may run this loop; the shared
		// buffers assume one writer.
		if (Thread.currentThread() != kicker)
			throw new RuntimeException("Can't call run from there!");
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			// updatesPerSecond must be nonzero, or this division throws ArithmeticException.
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}
		try {
			while (!dead) {
				try {
					// Sleeps up to 20 times 100 ms, which is two seconds, leaving early once a
					// setter has flagged a change.
					for (int i = 0; i < 20; i++) {
						Thread.sleep(DELAY);
						if (valUpdated) break;
					}
					synchronized (this) {
						while (paused) {
							this.wait();
						}
					}
				} catch (InterruptedException ie) {
				}
				// Checked again because stop() may have been called during the sleep or the pause
				// wait.
				if (dead) break;
				synchronized (this) {
					boolean valueChanged = valUpdated;
					if (valUpdated) {
						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000 / thisUpdatesPerSecond;
						}

						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							// Called while holding the lock, so the buffers are replaced before
							// any new points are added at the new size.
							reset();
						}
						if (thisNumberOfGraphPoints != numberOfGraphPoints) {
							thisNumberOfGraphPoints = numberOfGraphPoints;
							currentMax = thisNumberOfGraphPoints;
							newCurrentMax = currentMax;
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints / 6);
							scrolled = false;
						}
						if (newCurrentMax != currentMax) {
							currentMax = newCurrentMax;
						}
						if (thisScrollBack != scrollBack) {
							thisScrollBack = scrollBack;
						}
						if (thisScrollBackPoints != scrollBackPoints) {
							thisScrollBackPoints = scrollBackPoints;
						}
						if (thisPointsPerUpdate != pointsPerUpdate) {
							thisPointsPerUpdate = pointsPerUpdate;
						}
						valUpdated = false;
					}
					BWStatisticsPort port = (BWStatisticsPort)entities[0];
					if (!port.getTimeStampValid()) {
						port.setTimeStampValid(true);
						port.updateStartPoint();
						// When the port's timestamp is invalid, the port is marked valid and its
						// start point refreshed, and the chart starts over from empty buffers.
						reset();
						boolean scrolled24H = false;
						scrolled = false;
					}

						int expectedLastIndex = currentLastIndex + thisPointsPerUpdate;

						boolean isNewSample = addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);  //returns true if sample is new
						if (valueChanged || isNewSample) {  //only updates the chart if a new sample arrived or a setting has changed
							boolean scrolled24H = false;
							// Example: with 17280 slots, scrollBackPoints 1 and currentLastIndex
							// 17279, expected is 17280. The buffers shift left by one, both
							// indices drop by one, new samples fill the freed slot, and later
							// slots get consecutive x values with hole y values.
							while (expectedLastIndex >= thisNumberOfSamplesPoints) {
								scrolled24H = true;
								scrolled = true;
								// If scrollBackPoints is not smaller than the buffer size, nothing
								// is copied, but the window and indices still move.
								if (thisNumberOfSamplesPoints > thisScrollBackPoints) { //sample buffer is full: shift it left
									System.arraycopy(xvalues[0], thisScrollBackPoints, xvalues[0], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);
									System.arraycopy(yvalues[0], thisScrollBackPoints, yvalues[0], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);
									System.arraycopy(yvalues[1], thisScrollBackPoints, yvalues[1], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);
								}
								currentMax += thisScrollBackPoints;
								currentMin += thisScrollBackPoints;
								currentLastIndex -= thisScrollBackPoints;
								expectedLastIndex -= thisScrollBackPoints;
								addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);  //fills the freed slots with new samples
								int nextXVal = currentLastPoint + 1;
								for (int i = currentLastIndex + 1; i < thisNumberOfSamplesPoints && i < xvalues[0].length; i++) {
									if (i < 0) continue;
									xvalues[0][i] = nextXVal;
									nextXVal++;
									yvalues[0][i] = holeValue;
									yvalues[1][i] = holeValue;
								}
							}

							// After a wrap, the window ends at currentMax plus scrollBackPoints.
							// Otherwise it advances only when the newest x passes currentMax; for
							// example, with 24 graph points, currentMax 24 and x 25, it becomes 1
							// to 25 when scrollBackPoints is 1.
							if (scrolled24H) {
								scrolled = true;
								final int nmin = currentMax - thisNumberOfGraphPoints + 0;
								final int nmax = currentMax + thisScrollBackPoints;
								setNewMinMax(nmax,nmin);
							} else if (xvalues[0][expectedLastIndex] > currentMax) {
								scrolled = true;
								currentMax += thisScrollBackPoints;
								currentMin = currentMax - thisNumberOfGraphPoints;
								final int nmax = currentMax;
								final int nmin = currentMin;
								setNewMinMax(nmax,nmin);
							} else {
								final int nmax = currentMax;
								final int nmin = currentMax - thisNumberOfGraphPoints;
								setNewMinMax(nmax,nmin);
							}

							long curTime = System.currentTimeMillis();
							final String text2 = "" + (int) ((currentLastPoint + 1) / ((curTime - startTime) / 1000.0));
						}
						// Keeps the two values equal, so only a later setMaxGraphX call makes the
						// next pass change currentMax.
						newCurrentMax = currentMax;
					}
			}
			kicker = null;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		}
	}

	private synchronized void setNewMinMax(double max,double min) {
		final double nmax = max;
		final double nmin = min;
		// The axis is updated only when the requested window differs from the current one, but
		// listeners are notified on every call.
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();
		if(nmax != lastMax || nmin != lastMin) {		
			runSafe(new Runnable() {
				public void run() {
					if (chart != null ) {
						chart.setBatched(true);
						chart.getDataView(0).getXAxis().setMin(nmin);
						chart.getDataView(0).getXAxis().setMax(nmax);
						chart.setBatched(false);
					}
				}
			});
		}
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				owner.graphValuesChanged();
				fireChartDataEvent(13,0,0);
			}
		});
	}
	
	/**
	 * Returns true when at least one sample was appended. samples[0] holds timestamps and
	 * samples[1] and samples[2] hold the two series. Appending stops once the buffer's last slot
	 * is filled.
	 */
	protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints){
		Long[][] samples = ((BWStatisticsPort)entities[0]).getLastSamples();//returns timestamps and the two series values
		if(samples == null) return false;
		boolean isGap = false;
		int index = -1;
		// The first null timestamp marks the end of the valid samples; index becomes the slot just
		// before it, or -1 when slot 0 is null.
		for(int j=0;j < samples[0].length;j++) {	
			if(samples[0][j] == null) {
				isGap = true;
				index = j-1;
				break;
			}
		}
		
		if(isGap && index >= 0 && currentLastIndex >= 0) {
				long oldX = (long)xvalues[0][currentLastIndex];
				long newX =  samples[0][index] - timeBaseOffset; 
 				// Example: if the buffered last x is 100 and the sample's shifted x is 105, the
 				// offset grows by 5, so that sample maps back to x 100.
 				if(Math.abs(newX - oldX) > 2) {  //timestamps jumped: realign the time base offset
					timeBaseOffset = samples[0][index] - (long)xvalues[0][currentLastIndex]; 
				}
		}
		int sampleId = samples[0].length-1;
		int oldCurrentLastIndex = currentLastIndex;
		// Walks the sample slots from the last one down to slot 0. Null timestamps and samples
		// already in the buffer are skipped.
		for(int i=0;i< samples[0].length;i++) {	
			if(currentLastIndex < xvalues[0].length-1) {
				if((samples[0][sampleId] != null) && isNewSample(samples[0][sampleId] - timeBaseOffset,samples[1][sampleId],samples[2][sampleId])) { //has a new sample arrived?
					xvalues[0][currentLastIndex+1] = samples[0][sampleId] - timeBaseOffset; 
					yvalues[0][currentLastIndex+1] = samples[1][sampleId]; 
					yvalues[1][currentLastIndex+1] = samples[2][sampleId];
					currentLastIndex++;
				}
				sampleId--;
			}
		}
		if(currentLastIndex != oldCurrentLastIndex) {
			return true;
		} else {
			return false;
		}
	
	}
	
	/**
	 * Rejects negative x values. Also rejects any sample whose x and both y values match a
	 * buffered slot. A match on x alone still counts as new. Each call scans the whole buffer.
	 */
	private boolean isNewSample(long newX,long newY1,long newY2) {
		int j = 0;
		for(j=0;j< xvalues[0].length;j++) {		//check each sample in array from sample[0 to rightest sample]
			if(newX<0) return false;				//new sample x coordinate is invalid (< 0)
			if(xvalues[0][j]== newX){			//check if current sample already displayed on screen
				if((yvalues[0][j] == newY1)&& (yvalues[1][j] == newY2)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Runs the task at once on the Swing event thread; otherwise it queues the task there.
	 */
	public static void runSafe(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	

	public int getUpdatesPerSecond() {
		return updatesPerSecond;
	}

	public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
		this.updatesPerSecond = updatesPerSecond;
		valUpdated = true;
	}

	public int getPointsPerUpdate() {
		return pointsPerUpdate;
	}

	public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
		this.pointsPerUpdate = pointsPerUpdate;
		valUpdated = true;
	}

	public int getNumberOfGraphPoints() {
		return numberOfGraphPoints;
	}

	public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
		this.numberOfGraphPoints = numberOfGraphPoints;
		valUpdated = true;
	}

	public int getNumberOfSamplesPoints() {
		return numberOfSamplesPoints;
	}

	public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
		this.numberOfSamplesPoints = numberOfSamplesPoints;
		valUpdated = true;
	}
	
	public synchronized void setMaxGraphX(int maxX) {
		newCurrentMax = maxX;
		valUpdated = true;
	}
	
	public synchronized void setMinGraphX(int minX) {
		int newCurrentMin = 0;
		newCurrentMin = minX;
		valUpdated = true;
	}

	public int getMaxGraphX() {
		// Derived from currentMin and the configured width, not read back from the chart axis.
		return currentMin + numberOfGraphPoints;
	}
	
	public int getMinGraphX() {
		return currentMin;
	}

	public int getMinSampleX() {
		return (int)xvalues[0][0];
	}
	
	public int getMaxSampleX() {
		// This is a buffer index, not an x value; it is -1 when the buffer is empty.
		return currentLastIndex;
	}
	
	public int getScrollBack() {
		return scrollBack;
	}

	public int getScrollBackPoints() {
		return scrollBackPoints;
	}

	public void setScrollBackPoints(int scrollBackPoints) {
		this.scrollBackPoints = scrollBackPoints;
		valUpdated = true;
	}
	
	public boolean isScrolling() {
		return scrolled;
	}

	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		valUpdated = true;
	}
	public synchronized void setTxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}

	public synchronized void setRxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}
	
	public int getEntityCount() {
		return entities == null ? 0 :entities.length;
	}
	
	public CAgentEntity getEntityAt(int i) {
		return entities[i];
	}
	public Integer getEntityProperty(int i,String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[i];
		Method method = null;
		// Everything up to and including the first '.' is dropped. For example, "Port.Speed" looks
		// up getSpeed and then isSpeed. The result must be an Integer, or the cast fails and is
		// reported as InternalSoftwareException.
		String property = propertyName.substring(propertyName.indexOf('.')+1,propertyName.length());
		try{
			method = entity.getClass().getMethod("get"+property);
		}catch(NoSuchMethodException exc) {
			try{
				method = entity.getClass().getMethod("is"+property);
			}catch(Exception exc1){
				throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in "  + entity.getClass());						
			}
		}
		try {
			ret = (Integer)method.invoke(entity);
		}catch(Exception exc){
			throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());						
		}

		return ret;
	}
	public Integer getEntityProperty(String propertyName){
		return getEntityProperty(0,propertyName);
	}
	
	public void setEntity(CAgentEntity[] entities) {
		this.entities = entities;
	}

	public synchronized void setMaxY(double newMaxY) {
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setMax(newMaxY);
		yaxis.setNumSpacingIsDefault(true);
	}

	public boolean isTimeStampValid(){
		return true;
	}
	
    class MyJCLabelGenerator implements JCLabelGenerator {
        public Object makeLabel(double value, int precision) {		
        	// Each x unit counts as 5000 ms from the port's base time. For example, value 12 with
        	// offset 0 gives the base time plus 60 seconds.
        	Date date = new Date(timeBase.getTime() + timeBaseOffset*5000 + (long)(value*5000));
        	// Wide windows of 360 or more points drop seconds from the labels.
        	if(getNumberOfGraphPoints() < 360) {
        		return time_format.format(date);
        	} else {
        		return time_format_without_sec.format(date);
        	}
        }
    }

}
