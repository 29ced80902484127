package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.belreNex.metalight.SystemStatistics;
import com.belreNex.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/*
 * Chart source for the system CPU / RAM statistics.
 */
public class SysChartSource extends ChartSource implements Runnable {
	private int updatesPerSecond = 1;
	private int scrollBack = 10;
	private int scrollBackPoints = 1;
	private int pointsPerUpdate = 1;

	private int numberOfSamplesPoints = 12 * 24 * 60;
	private int numberOfGraphPoints = 24;
	private int newCurrentMax = 24;
	private boolean scrolled = false;

	// the chart should look like it is displaying
	// system time relative to this date
	private Date timeBase = null;
	// offset subtracted from the sample timestamps
	private long timeBaseOffset = 0;
	
	private static final int DELAY = 100;
	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;

	private int currentMax = numberOfSamplesPoints;
	private int currentMin = 0;
	private int currentLastPoint = 0;
	private int currentLastIndex = 0;
	private boolean paused = false;
	// values in the params changed
	private boolean valUpdated = false;

	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;

	private JCChart chart;
	private CAgentEntity[] entities;
	private SysStripChart owner;
	// labels for series in the graph
	private String[] lbls;

	/**
	 * The entity at index 0 is read as SystemStatistics by the polling loop and by addNewPoints,
	 * so the array must be non-null and start with one before the data source runs.
	 */
	public SysChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, SysStripChart owner, String[] lbls) {
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;

		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		this.lbls = lbls;

		reset();
	}

	public SysChartSource(JCChart chart, double holeValue, SysStripChart owner, String[] lbls) {
		this(chart, holeValue, null, owner, lbls);
	}

	/**
	 Start this.
	 */
	@Override
	public synchronized void start() {
		// This only restarts after stop(). On a fresh instance dead is false, so startDataSource
		// is what launches the thread.
		if (!dead)
			return;

		dead = false;

		// A thread that is still running is reused, so a quick stop/start does not start a second
		// thread.
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	/**
	 Stop this.
	 */
	@Override
	public synchronized void stop() {
		dead = true;
	}

	public void setSeriesLabel(String[] lbls) {
		seriesLabels = lbls;
	}

	// clear the data and set the labels on the graph
	private synchronized void reset() {
		// All buffers are sized to numberOfSamplesPoints. Every y is set to holeValue so the
		// unfilled slots plot as holes, and x starts as the slot index.
		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[1][numberOfSamplesPoints];
		pointLabels = new String[numberOfSamplesPoints];
		seriesLabels = lbls;
		currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = -1;
		
		// define what is 0 on the timeaxis
		timeBaseOffset = 0;

		// fill with invalid values
		for (int i=0; i<numberOfSamplesPoints; i++) {
			xvalues[0][i] = i;
			yvalues[0][i] = holeValue;
		}
		final int thisCurrentMax = currentMax;
		
		// this part is mostly about custom labelling
		SwingUtilities.invokeLater(
			new Runnable() {
				@Override
				public void run() {
					// set the base time to the timestamp of the system
					if (entities != null) {
						// the 0th entities is the system
						if (entities[0] instanceof SystemStatistics) {
							SystemStatistics sys = (SystemStatistics)entities[0];
							// already in ms
							timeBase = new Date(sys.getBaseTimeStamp().longValue());
						}
						chart.setBatched(true);
						JCAxis xaxis = chart.getDataView(0).getXAxis(); //get X axis
						xaxis.setMin(0);
						xaxis.setMax(thisCurrentMax);
						xaxis.setTimeUnit(1000l);
						xaxis.setPlacement(1);
						xaxis.setAnnotationMethod(0);
						xaxis.setLabelGenerator(new MyJCLabelGenerator());
						chart.getHeader().setVisible(false);  // hide header
						chart.setBatched(false);
					}
				};
			}
		);
	}


	@Override
	public synchronized void pause(boolean value) {
		paused = value;
		if (!paused) {
			notify(); // Interrupt a '.wait'.
		}
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}

	@Override
	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
		JLabel totalPointsLabel = tplabel;
		JLabel pointsPerSecondLabel = ppslabel;
	}

	/** 
	 Start the kicker thread.
	 */
	@Override
	public synchronized void startDataSource() {
		startTime = System.currentTimeMillis();
		dead = false;
		// run as a seperate thread
		kicker = new Thread(this);
		// A new thread is created on every call, replacing any previous kicker reference.
		kicker.start();
	}

	/** 
	 Wrapper for the kicker thread.
	 @see #runKicker
	 */
	@Override
	public void run() {
		runKicker();
	}

	/** 
	 Polls the system statistics and updates the chart until stopped.
	 */
	public void runKicker()
	{
		// runKicker may only run on the thread that startDataSource or start created.
		if (Thread.currentThread() != kicker) {
			throw new RuntimeException("Can't call run from there!");
		}

		// run as long as this is not dead
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;

		// Settings are copied under the lock, so the loop works on one consistent set until
		// valUpdated is seen.
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			// updatesPerSecond must be non-zero, or this division throws ArithmeticException.
			delay = 1000/thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}

		try {
			while (!dead) {  // possible race cond. Don't care
				try {
					// This waits up to 20 x 100 ms = 2 s, but wakes early once a setter has marked
					// values as changed.
					for (int i = 0; i < 20; i++) {
						Thread.sleep (DELAY);
						if (valUpdated)
							break;
					}

					synchronized (this) {
						// Blocks while paused. pause(false) calls notify to release this wait.
						while (paused) {
							wait();
						}
					}
				} catch (InterruptedException ie) {
				}

				if (dead)
					break;

				// pruefe ob was sich verndert hat
				synchronized (this) {
					boolean valueChanged = valUpdated;
					if (valUpdated) {
						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000/thisUpdatesPerSecond;
						}

						// if number of points changed adjust the data list
						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							reset();
						}

						if (thisNumberOfGraphPoints != numberOfGraphPoints) {
							thisNumberOfGraphPoints = numberOfGraphPoints;
							currentMax = thisNumberOfGraphPoints;
							newCurrentMax = currentMax;
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6);
							scrolled = false;
						}

						if (newCurrentMax != currentMax)
							currentMax = newCurrentMax;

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

					// when the system time stamp became invalid, restart the graph
					SystemStatistics sys = (SystemStatistics)entities[0];
					if (!sys.getTimeStampValid()) {
						sys.setTimeStampValid(true);
						sys.updateStartPoint();
						// and redraw everything
						reset();
						boolean scrolled24H = false;
						scrolled = false;
					}
					// index the data should reach after this update
					int expectedLastIndex = this.currentLastIndex + thisPointsPerUpdate;
					boolean isNewSample = addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
					if (valueChanged || isNewSample) {
						boolean scrolled24H = false;
						// the sample buffer is full, shift it back
						while (expectedLastIndex >= thisNumberOfSamplesPoints) {
							scrolled24H = true;
							scrolled = true;
							if (thisNumberOfSamplesPoints > thisScrollBackPoints) {
								// thisScrollBackPoints is how many points we back up
								System.arraycopy(this.xvalues[0], thisScrollBackPoints, this.xvalues[0], 0, thisNumberOfSamplesPoints - scrollBackPoints);
								System.arraycopy(this.yvalues[0], thisScrollBackPoints, this.yvalues[0], 0, thisNumberOfSamplesPoints - scrollBackPoints);
							}

							currentMax += thisScrollBackPoints;
							currentMin += thisScrollBackPoints;
							this.currentLastIndex -= thisScrollBackPoints;
							expectedLastIndex -= thisScrollBackPoints;

							addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);

							// Tail slots get consecutive x values after currentLastPoint, so the
							// axis stays monotonic through the holes.
							int onPoint = this.currentLastPoint + 1;

							for (int i = this.currentLastIndex + 1; i < thisNumberOfSamplesPoints && i < (this.xvalues[0]).length; i++) {
								if (i >= 0) {
									this.xvalues[0][i] = onPoint;
									onPoint++;
									this.yvalues[0][i] = holeValue;
								}
							}
						}

						// now adjust the visible range of the graph
						if (scrolled24H) {
							scrolled = true;
							// After a shift, the window shows the last numberOfGraphPoints points
							// before currentMax, plus the scroll-back margin.
							int nmin = currentMax - thisNumberOfGraphPoints + 0;
							int nmax = currentMax + thisScrollBackPoints;
							setNewMinMax(nmax, nmin);
						// have we exeeded the graph?
						} else if (xvalues[0][expectedLastIndex] > currentMax) {
							scrolled = true;
							currentMax += thisScrollBackPoints;
							currentMin = currentMax - thisNumberOfGraphPoints;
							int nmax = currentMax;
							int nmin = currentMin;
							setNewMinMax(nmax, nmin);
						// do not scroll since the max is already in the window
						} else {
							int nmax = currentMax;
							int nmin = currentMax - thisNumberOfGraphPoints;
							setNewMinMax(nmax, nmin);
						}

						long curTime = System.currentTimeMillis();
						String text2 = "" + (int)((currentLastPoint + 1) / ((curTime - startTime)/1000.0));
					}
				}
			}

			// kicker is cleared only on a normal exit. After an ArrayIndexOutOfBoundsException it
			// keeps its old value and the loop has ended.
			this.kicker = null;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			aioobe.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		}
	}

	/** 
	 Call this to set newMax & newMin.
	 */
	private synchronized void setNewMinMax(double nmax, double nmin) {
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();

		// only reset these if they are actually different
		if (nmax != lastMax || nmin != lastMin) {
			// runSafe hands these axis changes to the Swing event thread.
			SysChartSource.runSafe(new Runnable() {
				@Override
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
			@Override
			public void run() {
				owner.graphValuesChanged();
				fireChartDataEvent(13, 0, 0);
			}
		});
	}

	/**
	 Add new data points
	 */
	protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {
		Long[][] samples = null;

		// access the last samples from the sys entity
		// the series label tells whether it is CPU or RAM
		if (lbls[0].contains("CPU")) {
			samples = ((SystemStatistics) entities[0]).getLastCPUSamples();
		} else {
			samples = ((SystemStatistics) entities[0]).getLastRAMSamples();
		}
		
		if (samples == null) {
			return false;
		}
		// see where the samples are null
		boolean isGap = false;
		int index = -1;
		for (int j=0; j<samples[0].length; j++) {
			// The scan runs over the timestamp row. index is -1 if the very first entry is null,
			// and then there is no sample to align to.
			if (samples[0][j] == null) {
				isGap = true;
				index = j - 1;
				break;
			}
		}
		// on a gap re-align the time offset to the last plotted point
		if (isGap && index >= 0) {
			// On a gap the newest non-null timestamp is compared with the last plotted x. If they
			// differ by more than 2 units, the offset is moved so that this sample lands on the
			// last plotted x.
			long newX = samples[0][index] - timeBaseOffset;
			long lastX = (long) xvalues[0][currentLastIndex];
			if (Math.abs(newX - lastX) > 2) {
				timeBaseOffset = samples[0][index] - (long) xvalues[0][currentLastIndex];
			}
		}
		
		// Row 0 holds timestamps and row 1 holds values. Samples are taken from the last entry
		// backwards, and appending stops once the buffer's final slot is filled.
		int sampleId = samples[0].length - 1;
		int oldCurrentLastIndex = currentLastIndex;
		for (int i = 0; i < samples[0].length; i++) {
			if(currentLastIndex < (this.xvalues[0]).length - 1) {
				// append samples not plotted yet
				if(samples[0][sampleId] != null && isNewSample(samples[0][sampleId] - timeBaseOffset, samples[1][sampleId])) {
					xvalues[0][currentLastIndex + 1] = samples[0][sampleId] - timeBaseOffset;
					this.yvalues[0][currentLastIndex + 1] = samples[1][sampleId].longValue();
					currentLastIndex++;
				}
				sampleId--;
			} 
		}
		
		// changed means new samples were added
		return (currentLastIndex != oldCurrentLastIndex);
	}

	private boolean isNewSample(long newX, long newY1) {
		// This is a linear scan of the whole buffer for every candidate, so its cost grows with
		// numberOfSamplesPoints. Negative x and exact duplicates of an (x, y) pair are rejected.
		for (int j=0; j<xvalues[0].length; j++) {
			if (newX < 0)
				return false;
			if (xvalues[0][j] == newX && yvalues[0][j] == newY1)
				return false;
		}
		
		return true;
	}
	
	/** 
	 Runs the task directly on the Swing thread, else hands it off to Swing.
	 */
	public static void runSafe(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}


	//*****************************************************************************

	@Override
	public int getUpdatesPerSecond() { return updatesPerSecond; }
	@Override
	public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
		this.updatesPerSecond = updatesPerSecond;
		valUpdated = true;
	}

	@Override
	public int getPointsPerUpdate() { return pointsPerUpdate; }
	@Override
	public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
		this.pointsPerUpdate = pointsPerUpdate;
		valUpdated = true;
	}

	@Override
	public int getNumberOfGraphPoints() { return numberOfGraphPoints; }
	@Override
	public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
		this.numberOfGraphPoints = numberOfGraphPoints;
		valUpdated = true;
	}

	@Override
	public int getNumberOfSamplesPoints() { return numberOfSamplesPoints; }
	@Override
	public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
		this.numberOfSamplesPoints = numberOfSamplesPoints;
		valUpdated = true;
	}

	@Override
	public synchronized void setMaxGraphX(int maxX) {
		this.newCurrentMax = maxX;
		valUpdated = true;
	}

	@Override
	public synchronized void setMinGraphX(int minX) {
		int newCurrentMin = 0;
		newCurrentMin = minX;
		valUpdated = true;
	}

	@Override
	public int getMaxGraphX() { return currentMin + numberOfGraphPoints; }
	@Override
	public int getMinGraphX() { return currentMin; }

	@Override
	public int getMinSampleX() { return (int) xvalues[0][0]; }
	@Override
	public int getMaxSampleX() { return this.currentLastIndex; }

	@Override
	public int getScrollBack() { return scrollBack; }
	@Override
	public int getScrollBackPoints() { return scrollBackPoints; }
	@Override
	public void setScrollBackPoints(int scrollBackPoints) {
		this.scrollBackPoints = scrollBackPoints;
		valUpdated = true;
	}

	@Override
	public boolean isScrolling() { return scrolled; }
	@Override
	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		valUpdated = true;
	}
	
	@Override
	public synchronized void setTxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}

	@Override
	public synchronized void setRxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}

	public int getEntityCount() { return entities == null ? 0 : entities.length; }

	public CAgentEntity getEntityAt(int index) { return entities[index]; }

	public Integer getEntityProperty(int index, String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[index];
		Method method = null;
		// Everything up to and including the first '.' is dropped. For example, "sys.Load" looks
		// up getLoad, then isLoad.
		String property = propertyName.substring(propertyName.indexOf('.') + 1, propertyName.length());
		try {
			method = entity.getClass().getMethod("get" + property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is" + property);
			} catch (Exception exc1) {
				throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
			}
		}

		try {
			// The getter must return an Integer. Any other type or invocation failure becomes an
			// InternalSoftwareException.
			ret = (Integer)method.invoke(entity);
		} catch (Exception exc) {
			throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
		}
		return ret;
	}

	public Integer getEntityProperty(String propertyName) {
		return getEntityProperty(0, propertyName);
	}

	@Override
	public void setEntity(CAgentEntity[] entities) {
		this.entities = entities;
	}

	@Override
	public synchronized void setMaxY(double newMaxY) {
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setMax(newMaxY);
		yaxis.setNumSpacing(newMaxY / 10);
	}

	public boolean isTimeStampValid() {
		return true;
	}

	class MyJCLabelGenerator implements JCLabelGenerator
	{

		@Override
		public Object makeLabel(double value, int precision) {
			// One x unit is 3000 ms from timeBase, counting the offset too. For example, value 20
			// with offset 0 gives timeBase plus 60000 ms, one minute later.
			Date d = new Date(timeBase.getTime() + timeBaseOffset * 3000l + (long)(value * 3000));
			// Windows of 360 points or more drop the seconds from the labels.
			if (getNumberOfGraphPoints() < 6 * 60) {
				return time_format.format(d);
			}
			return time_format_without_sec.format(d);
		}
	}
}
