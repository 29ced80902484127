/*
 * Feeds a JClass strip chart with time series read from the first entity, which is cast to
 * BWStatisticServ, keeping them in fixed-size X and Y buffers inherited from ChartSource. A
 * polling thread started by startDataSource wakes about every two seconds, or sooner when a setter
 * raises valUpdated, and blocks while paused. Under the object lock it copies changed settings
 * into locals, clears the buffers when the server flags its timestamps invalid, appends unseen
 * samples through addNewPoints, shifts the buffers left once they fill, and moves the X-axis
 * window. Axis, label and data-change notifications are handed to the Swing event thread.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.metalight.BWStatisticServ;
import com.talnoTec.util.InternalSoftwareException;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ServiceStripChartSource extends ChartSource implements Runnable {

	/**
	 * Divides 1000 in runKicker, so it must not be zero.
	 */
	private int updatesPerSecond = 1;
	private int scrollBack = 10; //how much to update when scrolling
	private int scrollBackPoints = 1; //how much points form X to delete when scrolling
	private int pointsPerUpdate = 1;
	/**
	 * Capacity of every X and Y buffer; a change makes the thread call reset, which reallocates
	 * them.
	 */
	private int numberOfSamplesPoints = 2880;
	/**
	 * Width of the visible X window in sample units; labels drop seconds once it reaches 360.
	 */
	private int numberOfGraphPoints = 12;
	/**
	 * Written by setMaxGraphX and copied into currentMax on the next settings pass.
	 */
	private int newCurrentMax = 4;
	/**
	 * Reported by isScrolling; set when the buffer shifts or the window advances, cleared on
	 * resets and width changes.
	 */
	private boolean scrolled = false;
	private Date timeBase = null;
	/**
	 * Subtracted from raw sample X values so they line up with buffer X values; addNewPoints
	 * recomputes it on drift.
	 */
	private long timeBaseOffset = 0;
	/**
	 * Sleep slice in milliseconds; 20 slices cap an idle wait at 2 seconds.
	 */
	private static final int DELAY = 100;
	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;
	private int currentMax = numberOfSamplesPoints;
	private int currentMin = 0;

	//internal members used by the thread
	private int currentLastPoint = 0;
	/**
	 * Index of the last filled buffer slot; reset sets it to 0, where slot 0 already holds X 0.
	 */
	private int currentLastIndex = 0;
	private boolean paused = false;
	/**
	 * Raised by the setters to cut the idle sleep short and make the thread re-read its settings.
	 */
	private boolean valUpdated = false;
	/**
	 * The polling thread; runKicker refuses to run anywhere else, and it is cleared when the loop
	 * exits.
	 */
	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;
	private JCChart chart;
	private CAgentEntity[] entities;
	private ServiceStripChart owner;

	public synchronized void start() {
		if (!dead)
			return;
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public synchronized void stop() {
		dead = true;
	}

	public synchronized  void reset() {
		// Must hold the lock: the polling thread also calls this from inside its own synchronized
		// block.
		pointLabels = new String[numberOfSamplesPoints];
		
		seriesLabels = owner.getLabels();
		int countSample = seriesLabels.length;
		// Create the series
		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[countSample][numberOfSamplesPoints];
		currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = 0;
		timeBaseOffset = 0;
		for (int i = 0; i < numberOfSamplesPoints; i++) {
			for (int j = 0; j < countSample; j++) {
				// Only slot 0 of X is written here; the other slots keep the 0.0 a new array
				// starts with.
				if (i == 0)
					xvalues[0][i] = i;
				yvalues[j][i] = holeValue;
			}
		}
		// Captured so the queued task uses this value even if currentMax changes before it runs.
		final int thisCurrentMax = currentMax;
		
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				// Without entities the axis is left alone and timeBase stays unset.
				if (entities != null) {
				final BWStatisticServ serv = (BWStatisticServ)entities[0];
				chart.setBatched(true);
				JCAxis xaxis = chart.getDataView(0).getXAxis();
				xaxis.setMin(0.0);
				xaxis.setMax(thisCurrentMax);
				//convert the server's timeBase to a date object
				timeBase = new Date(serv.getBaseTimeStamp());
				xaxis.setTimeUnit(1000L);
				xaxis.setPlacement(1);
				xaxis.setAnnotationMethod(0);
				xaxis.setLabelGenerator(new MyJCLabelGenerator());

				chart.getHeader().setVisible(false);
				chart.setBatched(false);
				}
			}
		});
	}

	public synchronized  void pause(boolean isPaused) {
		paused = isPaused;
		// Only unpausing wakes the thread waiting in runKicker.
		if (!isPaused)
			notify();
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}
	


	public ServiceStripChartSource(JCChart chart, double holeValue, 
			CAgentEntity[] entities, ServiceStripChart owner) {
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;
		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		chart.getLegend().setEnabled(false);
		// Runs reset before any thread exists, so owner must already answer getLabels and chart
		// must be assigned.
		reset();
	}
	
	public ServiceStripChartSource(JCChart chart, double holeValue, ServiceStripChart owner) {
		this(chart, holeValue, null, owner);
	}
	

	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel){ }

	public synchronized void startDataSource() {
		startTime = System.currentTimeMillis();
		dead = false;
		// Each call starts another thread and makes it the kicker.
		kicker = new Thread(this);
		kicker.start();
	}

	public void run() {
		runKicker();
	}

	public void runKicker() {
		if (Thread.currentThread() != kicker)
			throw new RuntimeException("Can't call run from there!");
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;
		// Settings are copied under the lock so a pass works on one consistent set.
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}
		Random r = new Random(startTime);
		try {
			while (!dead) {
				try {
					// Sleeps up to 20 × 100 ms, leaving early once a setter has raised valUpdated.
					for (int i = 0; i < 20; ++i) {
						Thread.sleep(DELAY);
						if (valUpdated)
							break;
						
					}
					synchronized (this) {
						// Waits in a loop because wait can return while still paused.
						while (paused) {
							wait();
						}
					}
				} catch (InterruptedException ie) {
				}
				if (dead)
					break;
				synchronized (this) {
					// Kept because valUpdated is cleared below, yet a settings change must still
					// redraw.
					boolean valueChanged = valUpdated;
					if (valUpdated) {
						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000 / thisUpdatesPerSecond;
						}
						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							reset();
						}
						if (thisNumberOfGraphPoints != numberOfGraphPoints) {
							thisNumberOfGraphPoints = numberOfGraphPoints;
							currentMax = thisNumberOfGraphPoints;
							newCurrentMax = currentMax;
							// One tick label per sixth of the window, e.g. 12 points give spacing
							// 2.
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6);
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
					BWStatisticServ serv = (BWStatisticServ)entities[0];
					// When the server marks its timestamps invalid, the flag is restored, its
					// start point moved and the buffers cleared.
					if (!serv.getTimeStampValid()) {
						serv.setTimeStampValid(true);
						serv.updateStartPoint();
						reset();
						scrolled = false;
					}
					// Buffer index the last sample would reach after taking pointsPerUpdate more
					// points.
					int expectedLastIndex = currentLastIndex + thisPointsPerUpdate;

					boolean isNewSample = addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
					boolean scrolled24H = false;
					if (valueChanged || isNewSample) {
						// the sample buffer is full: drop the oldest points and shift the rest left
						while (expectedLastIndex >= thisNumberOfSamplesPoints) {
							// Example: capacity 2880, currentLastIndex 2879 and one point per
							// update give expected index 2880; one pass with scroll step 1 shifts
							// the data, drops both indices by 1 and ends the loop.
							scrolled24H = true;
							scrolled = true;

							// Each pass drops the oldest thisScrollBackPoints slots and shifts X
							// and every Y series left; for example capacity 2880 and 1
							// scroll point copies 2879 entries.
							if (thisNumberOfSamplesPoints > thisScrollBackPoints) {
									System.arraycopy(
										xvalues[0], thisScrollBackPoints,
										xvalues[0], 0,
										thisNumberOfSamplesPoints - thisScrollBackPoints);
									for (int k = 0; k < yvalues.length; k++)
									System.arraycopy(
									yvalues[k], thisScrollBackPoints,
									yvalues[k], 0, 
									thisNumberOfSamplesPoints - thisScrollBackPoints);
								}
							currentMax += thisScrollBackPoints;
							currentMin += thisScrollBackPoints;
							currentLastIndex -= thisScrollBackPoints;
							expectedLastIndex -= thisScrollBackPoints;
							
							// Refills the slots freed by the shift with any further samples.
							addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
							
							// Slots after the last filled one get consecutive X values from
							// currentLastPoint + 1 and hole Y values, so they draw as gaps;
							// negative indices are skipped.
							for (int nextXVal = currentLastPoint + 1, i = currentLastIndex + 1;
								i < thisNumberOfSamplesPoints && i < xvalues[0].length; ++i) {
								if (i>=0) {
								xvalues[0][i] = nextXVal++;
								for (int k = 0; k < yvalues.length; k++)
									yvalues[k][i] = holeValue;
								} 
							}
						}
						if (scrolled24H) {
							scrolled = true;
							// After a shift the window is [currentMax − width, currentMax + step],
							// e.g. currentMax 2890, width 12, step 1 give 2878 to 2891.
							final int nmin = currentMax - thisNumberOfGraphPoints + 0;
							final int thisCurrentMax = currentMax + thisScrollBackPoints;
							setNewMinMax(thisCurrentMax, nmin);	
						} else if (xvalues[0][expectedLastIndex] > currentMax) {
							scrolled = true;
							currentMax += thisScrollBackPoints;
							currentMin = currentMax - thisNumberOfGraphPoints;
							final int nmax = currentMax;
							final int nmin = currentMin;
							setNewMinMax(nmax, nmin);	
						} else {
							final int nmax = currentMax;
							final int  nmin = currentMax - thisNumberOfGraphPoints;
							setNewMinMax(nmax, nmin);
						}
					}
				} //synchronized
			} //while
			kicker = null;
		} //try
		catch (ArrayIndexOutOfBoundsException e) {
			// An index overrun ends the thread after printing its trace.
			e.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		} //catch
	}
	
	private synchronized void setNewMinMax(double max, double min) {
		double nmax = max;
		double nmin = min;
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();
		// The axis is touched only when a bound changes, but the owner and listeners are notified
		// every call.
		if(nmax != lastMax || nmin != lastMin) {
			runSafe(new Runnable() {
				
				public void run() {
					if (chart != null) {
						chart.setBatched(true);
						chart.getDataView(0).getXAxis().setMin(nmin);
						chart.getDataView(0).getXAxis().setMax(nmax);
						
						chart.setBatched(false);
					}
				}
			});
		}
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				owner.graphValuesChanged();
				fireChartDataEvent(13,0,0);	
			}});
	}
	
	
	protected synchronized  boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {
		// Row 0 holds X stamps and rows 1–7 Y values; a null row 0 entry marks the end of valid
		// data.
		Long[][] samples = ((BWStatisticServ)entities[0]).getLastSamples();
		if (samples == null)
			return false;
		boolean isGap = false;
		int index = -1;
		for (int j = 0; j < samples[0].length; ++j) {
			if (samples[0][j] == null) {
				isGap = true;
				index = j - 1;
				break;
			} 
		}
		// Re-bases the offset when the newest valid stamp drifts more than 2 units from the last
		// buffered X, e.g. stamp 1005, offset 0, last X 10 give offset 995, mapping 1005 to 10.
		if (isGap && index > -1) {
			long newX = samples[0][index] - timeBaseOffset;
			long lastX = (long)xvalues[0][currentLastIndex];
			if ( Math.abs(newX - lastX) > 2)
				timeBaseOffset = samples[0][index] - (long)xvalues[0][currentLastIndex];;
		}
		int sampleId = samples[0].length - 1;
		int oldCurrentLastIndex = currentLastIndex;
		// Non-Ngn models fill five Y series, Ngn models seven, so yvalues needs that many rows.
		boolean isModelNgn = entities[0].getIMetaLightNE().getIProductSupport().isModelNgn();
		// Walks sample slots from the highest index down, appending those not already buffered
		// while a free slot remains.
		for (int i = 0; i < samples[0].length; ++i) {
			
			if (currentLastIndex < xvalues[0].length - 1) {
				if (samples[0][sampleId] != null &&
						 isNewSample(samples[0][sampleId] - timeBaseOffset, samples[1][sampleId], samples[2][sampleId])) {
						xvalues[0][currentLastIndex+1] 
								= 
								samples[0][sampleId] - timeBaseOffset;
						yvalues[0][currentLastIndex+1] 
								= 
								samples[1][sampleId].longValue();
						yvalues[1][currentLastIndex+1] 
								= 
								samples[2][sampleId].longValue();
						yvalues[2][currentLastIndex+1] 
								= 
								samples[3][sampleId].longValue();
						yvalues[3][currentLastIndex+1] 
								= 
								samples[4][sampleId].longValue();
						yvalues[4][currentLastIndex+1] 
							= 
							samples[5][sampleId].longValue();
						if (isModelNgn) {
								
								yvalues[5][currentLastIndex+1] 
									= 
									samples[6][sampleId].longValue();
								yvalues[6][currentLastIndex+1] 
									= 
									samples[7][sampleId].longValue();
						}
					currentLastIndex++;
				}
			sampleId--;
			}
		}
		// True only when at least one sample was appended.
		return currentLastIndex != oldCurrentLastIndex;
	}

	private boolean isNewSample(long newX, long newY1, long newY2) {
		// Linear scan of the whole buffer; a sample counts as seen when X and the first two Y
		// series all match a slot, and negative X is rejected outright.
		for (int j = 0; j < xvalues[0].length; ++j) {
			if (newX < 0)
				return false;
			if (xvalues[0][j] == newX &&
					yvalues[0][j] == newY1 &&
					yvalues[1][j] == newY2)
				return false;
		}
		
		return true;
	}

	public long zeroHideConvert(double previousNum, long num) {
		// Zero becomes −1 only after a −1, e.g. (−1, 0) gives −1 and (5, 0) gives 0.
		if (num == 0L && previousNum == -1)
			return -1L;
		return num;
	}

	public double[] getXSeries(int index) {
		double[] test = super.getXSeries(index);
		return test;
	}

	public double[] getYSeries(int index) {
		return super.getYSeries(index);
	}

	public void refresh() {
		List list = chart.getLegend().getLegendItems();
			if (list != null) 
				list.size();
		super.setSeriesLabels(owner.getLabels());
	}
	
	public int getNumSeries() {
		// Pass-only mode shows three series; otherwise the owner decides.
		if (entities != null && ((BWStatisticServ)entities[0]).
				isPassOnlyShowingMode())
			return 3;
		return owner.getNumSeries();
	}

	public static void runSafe(Runnable task) {
		// Runs inline on the event thread, otherwise queues the task there.
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}
	
	
	
	class MyJCLabelGenerator implements JCLabelGenerator {

		public Object makeLabel(double value, int min_max) {
			// Each X unit adds 5000 ms to the base, e.g. value 12 with offset 0 labels the base
			// plus 60 s.
			Date date = new Date(timeBase.getTime() 
					+ (timeBaseOffset*5000l) 
					+ ((long)(value * 5000l)));
			if (getNumberOfGraphPoints() < 360)
				return time_format.format(date);
			
			return time_format_without_sec.format(date);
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

	/**
	 * On the next pass this also resets currentMax and tick spacing and clears scrolled.
	 */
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
		this.newCurrentMax = maxX;
		valUpdated = true;
	}
	public synchronized void setMinGraphX(int minX) {
		int newCurrentMin = 0;
		newCurrentMin = minX;
		valUpdated = true;
	}
	
	public int getMaxGraphX() {
		// Derived from currentMin plus the window width, not from currentMax.
		return currentMin + numberOfGraphPoints;
	}	
	public int getMinGraphX() {
		return currentMin;
	}

	public int getMinSampleX() {
		return (int) xvalues[0][0];
	}

	public int getMaxSampleX() {
		// Returns the buffer index of the last filled slot, not its X value.
		return currentLastIndex;
	}
	
	public int getScrollBack() {
		return scrollBack;
	}

	
	
	/**
	 * @return the scrollBackPoints
	 */
	public int getScrollBackPoints() {
		return scrollBackPoints;
	}

	/**
	 * @param scrollBackPoints the scrollBackPoints to set
	 */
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
	
	public synchronized void setSeriesVisible(long value) {
		List<ChartDataViewSeries> series = chart.getDataView(0).getSeries();
		// An index at or past the series count shows every series; otherwise only the matching one
		// stays visible.
		if (series.size() <= value) {
			for (int i = 0; i< series.size(); ++i)
				series.get(i).setVisible(true);
		} else {
			for (int i = 0; i< series.size(); ++i) {
				if (i == value)
					series.get(i).setVisible(true);
				else
					series.get(i).setVisible(false);
			}
		}
	}
	
	public synchronized void setTxVisible(boolean isVisible) {
		// Series 1 and 3 are the Tx lines.
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
		chart.getDataView(0).getSeries(3).setVisible(isVisible);
	}
	
	public synchronized void setRxVisible(boolean isVisible) {
		// Series 0, 2 and 4 are the Rx lines.
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
		chart.getDataView(0).getSeries(2).setVisible(isVisible);
		chart.getDataView(0).getSeries(4).setVisible(isVisible);
	}

	
	public int getEntityCount() {
		return entities == null ? 0 : entities.length;
	}

	public CAgentEntity getEntityAt(int i) {
		return entities[i];
	}
	
	/**
	 * get the property value of agent
	 * @param i index of the agent
	 * @param propertyName of the asked property.
	 * @return the property value
	 * @throws InternalSoftwareException if no getter exists or it can't be invoked
	 */
	public Integer getEntityProperty(int i, String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[i];
		Method method = null;
		// Drops everything up to the first '.', so "a.Count" looks up getCount, then isCount.
		String property = propertyName.substring(
				propertyName.indexOf('.') + 1, propertyName.length());
		try {
			method = entity.getClass().getMethod("get" + property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is" + property);
			} catch (Exception exc1) {
				throw new InternalSoftwareException(
					"Neither 'get" + propertyName 
					+ "' nor 'is" + propertyName + "' methods found in "
					+ entity.getClass());
			}
		}
		try {
			// A missing getter, a failed call or a non-Integer result all end as
			// InternalSoftwareException.
			ret = (Integer) method.invoke(entity);
		} catch (Exception exc) {
			throw new InternalSoftwareException(
				"Failed to invoke '"
				+ method.getName() + "' on " + entity.getClass()
			);
		}
		return ret;
	}
	
	/**
	 * reads the property of the first entity
	 * @param propertyName
	 * @return
	 */
	public Integer getEntityProperty(String propertyName) {
		return getEntityProperty(0, propertyName);
	}

	/**
	 * @param entities the entities to set
	 */
	public void setEntity(CAgentEntity[] entities) {
		// Buffers are kept; the next pass reads samples from the new first entity.
		this.entities = entities;
	}

	public synchronized void setMaxY(double newMaxY) {
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setMax(newMaxY);
		// Tick spacing goes back to the chart's default for the new range.
		yaxis.setNumSpacingIsDefault(true);
	}
	
	public boolean isTimeStampValid() {
		return true;
	}
}
