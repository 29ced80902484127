/*
 * Feeds a JClass strip chart with CPU or RAM history, chosen by whether the first series label
 * contains "CPU", from the first entity, which must be a SystemStatistics. A worker thread copies
 * the option fields under the monitor, sleeps, and merges new samples into fixed-size x/y arrays
 * through addNewPoints. When those arrays fill, it shifts them left and moves the x-axis window
 * with setNewMinMax. Setters only store a value and raise valUpdated; the loop applies the change
 * on its next pass. Chart changes go to the Swing event thread through invokeLater or runSafe.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.talnoTec.metalight.SystemStatistics;
import com.talnoTec.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class SysChartSource extends ChartSource implements Runnable {
	private int updatesPerSecond = 1;
	private int scrollBack = 10;
	private int scrollBackPoints = 1;
	private int pointsPerUpdate = 1;
	/**
	 * Capacity of the xvalues and yvalues arrays; changing it makes the worker call reset, which
	 * discards all stored points.
	 */
	private int numberOfSamplesPoints = 17280;
	/**
	 * Width of the visible x window, in x units.
	 */
	private int numberOfGraphPoints = 24;
	private int newCurrentMax = 24;
	private boolean scrolled = false;
	private Date timeBase = null;
	/**
	 * Subtracted from every sample timestamp so x values stay continuous across a gap; reset sets
	 * it back to zero.
	 */
	private long timeBaseOffset = 0;
	private static final int DELAY = 100;

	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;
	private int currentMax = numberOfSamplesPoints;
	private int currentMin = 0;
	private int currentLastPoint = 0;
	/**
	 * Index of the last filled array slot; -1 means no sample has been stored yet.
	 */
	private int currentLastIndex = 0;

	private boolean paused = false;
	private boolean valUpdated = false;
	private Thread kicker = null;
	private boolean dead = false;

	private long startTime = 0;

	private JCChart chart;
	private CAgentEntity[] entities;

	private SysStripChart owner;
	private String[] lbls;

	public SysChartSource(JCChart chart, double holeValue,
			CAgentEntity[] entities, SysStripChart owner, String[] lbls) {
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;
		this.time_format = new SimpleDateFormat("hh:mm:ss aa");
		this.time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		this.lbls = lbls;
		// The arrays must exist before any worker thread reads them, so reset runs here.
		reset();
	}

	public SysChartSource(JCChart chart, double holeValue, SysStripChart owner,
			String[] lbls) {
		this(chart, holeValue, null, owner, lbls);
	}

	public synchronized void start() {
		// dead starts false, so this does nothing until stop has been called; it creates a thread
		// only if the previous worker has cleared kicker on exit.
		if (!dead)
			return;
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public synchronized void stop() {
		// The worker is not interrupted; it sees this flag only after its current sleep of up to
		// two seconds.
		dead = true;
	}

	public void setSeriesLabel(String[] lbls) {
		seriesLabels = lbls;
	}

	private synchronized void reset() {
		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[1][numberOfSamplesPoints];
		pointLabels = new String[numberOfSamplesPoints];
		seriesLabels = lbls;
		currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = -1;
		timeBaseOffset = 0;
		// Empty slots get their index as x and holeValue as y, so unfilled points carry the hole
		// value.
		for (int i = 0; i < numberOfSamplesPoints; ++i) {
			xvalues[0][i] = i;
			yvalues[0][i] = holeValue;
		}
		// currentMax is copied into a final local so the anonymous Runnable reads the value as of
		// this call.
		final int thisCurrentMax = currentMax;

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entities != null) {

					if (entities[0] instanceof SystemStatistics) {
						SystemStatistics sys = (SystemStatistics) entities[0];
						// timeBase is the origin that MyJCLabelGenerator adds x offsets to when it
						// formats axis labels.
						timeBase = new Date(sys.getBaseTimeStamp());
					}

					chart.setBatched(true);
					JCAxis xaxis = chart.getDataView(0).getXAxis();
					xaxis.setMin(0);
					xaxis.setMax(thisCurrentMax);
					xaxis.setTimeUnit(1000);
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
		// Wakes the worker blocked in wait inside runKicker.
		if (!bool)
			notify();
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}

	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
		JLabel totalPointsLabel = tplabel;
		JLabel pointsPerSecondLabel = ppslabel;
	}

	public synchronized void startDataSource() {
		// startTime is the origin for the points-per-second rate in runKicker; unlike start, this
		// always spawns a new thread.
		startTime = System.currentTimeMillis();
		dead = false;
		kicker = new Thread(this);
		kicker.start();
	}

	public void run() {
		runKicker();
	}

	public void runKicker() {
		// kicker is the only thread allowed to run the loop.
		if (Thread.currentThread() != kicker)
			throw new RuntimeException("Can't call run from there!");
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;
		int thisCurrentMax;

		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			// A zero updatesPerSecond would throw ArithmeticException here.
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}

		try {
			while (!dead) {
				try {
					// Sleep...
					for (int i = 0; i < 20; i++) {
						Thread.sleep(DELAY);
						if (valUpdated)
							break; // If we get options
									// changes, we want to
									// update
									// now.
					}
					synchronized (this) {
						while (paused)
							this.wait();
					}
				} catch (InterruptedException ie) {
					// Ignore...
				}

				// stop may have been called during the sleep.
				if (dead)
					break;

				synchronized (this) {

					// Captured before valUpdated is cleared, so an option change refreshes the
					// axis even when no new sample arrived.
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
							chart.getDataView(0).getXAxis()
									.setNumSpacing(numberOfGraphPoints / 6);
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

					SystemStatistics sys = (SystemStatistics) entities[0];
					// An invalid timestamp restarts the sample series, so all stored points are
					// cleared.
					if (!sys.getTimeStampValid()) {
						sys.setTimeStampValid(true);
						sys.updateStartPoint();
						reset();
						boolean scrolled24H = false;
						scrolled = false;
					}
					// Assumes that each pass adds thisPointsPerUpdate points past the current last
					// index.
					int expectedLastIndex = currentLastIndex
							+ thisPointsPerUpdate;
					boolean isNewSample = addNewPoints((int) holeValue,
							expectedLastIndex, thisNumberOfSamplesPoints);

					if (valueChanged || isNewSample) {
						boolean scrolled24H = false;
						// Runs while the expected index is past capacity. Example: capacity 17280,
						// scroll-back 1, expected index 17280: slots 1.. move down one place, both
						// indexes drop by one, the expected index becomes 17279, and the loop
						// exits.
						while (expectedLastIndex >= thisNumberOfSamplesPoints) {
							scrolled24H = true;
							scrolled = true;
							if (thisNumberOfSamplesPoints > thisScrollBackPoints) {
								System.arraycopy(xvalues[0],
										thisScrollBackPoints, xvalues[0], 0,
										thisNumberOfSamplesPoints
												- scrollBackPoints);
								System.arraycopy(yvalues[0],
										thisScrollBackPoints, yvalues[0], 0,
										thisNumberOfSamplesPoints
												- scrollBackPoints);
							}

							currentMax += thisScrollBackPoints;
							currentMin += thisScrollBackPoints;

							currentLastIndex -= thisScrollBackPoints;
							expectedLastIndex -= thisScrollBackPoints;
							addNewPoints((int) holeValue, expectedLastIndex,
									thisNumberOfSamplesPoints);
							// Slots after the last filled index are refilled with consecutive x
							// values and the hole value, keeping x rising.
							int nextXVal = currentLastPoint + 1;

							for (int i = currentLastIndex + 1; i < thisNumberOfSamplesPoints
									&& i < xvalues[0].length; ++i) {
								if (i >= 0) {
									xvalues[0][i] = nextXVal;
									++nextXVal;
									yvalues[0][i] = holeValue;
								}
							}
						}

						if (scrolled24H) {
							scrolled = true;
							int nmin = currentMax - thisNumberOfGraphPoints
									+ (0);
							thisCurrentMax = currentMax + thisScrollBackPoints;
							setNewMinMax(thisCurrentMax, nmin);

						} else if (xvalues[0][expectedLastIndex] > currentMax) {
							scrolled = true;
							currentMax += thisScrollBackPoints;
							currentMin = currentMax - thisNumberOfGraphPoints;
							int nmax = currentMax;
							int nmin = currentMin;
							setNewMinMax(nmax, nmin);
						} else {
							int nmax = currentMax;
							int nmin = currentMax - thisNumberOfGraphPoints;
							setNewMinMax(nmax, nmin);

						}
						// Update the number of points per second...
						long curTime = System.currentTimeMillis();
						// Rate is the stored point count divided by the seconds elapsed since
						// startDataSource.
						String text2 = ""
								+ (int) ((currentLastPoint + 1) / ((curTime - startTime) / 1000.0));
					}
				}
			} // End while loop.

			kicker = null;
		} catch (ArrayIndexOutOfBoundsException e) {
			// The worker ends here, and clearing kicker lets start spawn a new thread.
			e.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		}
	}

	private synchronized void setNewMinMax(double max, double min) {
		final double nmax = max;
		final double nmin = min;
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();
		// The axis is pushed only when the bounds differ, but the listener update below is
		// scheduled on every call.
		if ((nmax != lastMax) || (nmin != lastMin)) {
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
				fireChartDataEvent(13, 0, 0);
			}
		});
	}

	protected synchronized boolean addNewPoints(int hole,
			int expectedLastIndex, int thisNumberOfPoints) {
		Long[][] samples = null;
		// samples[0] holds timestamps and samples[1] holds values, at matching indexes.
		if (lbls[0].contains("CPU"))
			samples = ((SystemStatistics) entities[0]).getLastCPUSamples();
		else
			samples = ((SystemStatistics) entities[0]).getLastRAMSamples();

		if (samples == null)
			return false;

		boolean isGap = false;
		int index = -1;
		// The first null timestamp marks the end of the filled entries, and index points at the
		// last valid one.
		for (int j = 0; j < samples[0].length; ++j) {
			if (samples[0][j] == null) {
				isGap = true;
				index = j - 1;
				break;
			}
		}
		if (isGap && index >= 0 && currentLastIndex >= 0) {
			long newX = samples[0][index] - timeBaseOffset;
			long lastX = (long) xvalues[0][currentLastIndex];
			// A jump of more than 2 from the last stored x resets the offset so that this sample
			// maps onto it. Example: last x 100, timestamp 500, offset 0 gives offset 400, so the
			// sample maps to x 100.
			if (Math.abs(newX - lastX) > 2) {
				timeBaseOffset = samples[0][index]
						- (long) xvalues[0][currentLastIndex];
			}
		}

		int sampleId = samples[0].length - 1;
		int oldCurrentLastIndex = currentLastIndex;

		// Walks the samples from the last entry toward the first, appending each one not already
		// stored, and stops storing once the arrays are full.
		for (int i = 0; i < samples[0].length; ++i) {
			if (currentLastIndex < (xvalues[0].length - 1)) {
				if (samples[0][sampleId] != null
						&& isNewSample(samples[0][sampleId] - timeBaseOffset,
								(samples[1][sampleId]))) {
					xvalues[0][currentLastIndex + 1] = samples[0][sampleId]
							- timeBaseOffset;
					yvalues[0][currentLastIndex + 1] = samples[1][sampleId];
					currentLastIndex++;
				}

				sampleId--;
			}
		}

		// True only if at least one point was appended.
		return currentLastIndex != oldCurrentLastIndex;
	}

	private boolean isNewSample(long newX, long newY1) {
		// Scans the whole capacity for each candidate sample; a negative x is rejected outright,
		// and so is an exact x/y match anywhere in the arrays.
		for (int j = 0; j < xvalues[0].length; ++j) {
			if (newX < 0)
				return false;
			if (xvalues[0][j] == newX && yvalues[0][j] == newY1)
				return false;
		}
		return true;
	}

	// Runs the task directly on the Swing thread, else hands it off to Swing.
	public static void runSafe(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	// These are the options that we fetch...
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
		// The worker copies this into currentMax on its next pass.
		newCurrentMax = maxX;
		valUpdated = true;
	}

	public synchronized void setMinGraphX(int minX) {
		int newCurrentMin = 0;
		newCurrentMin = minX;
		valUpdated = true;
	}

	public int getMaxGraphX() {
		// Derived from currentMin plus the window width rather than from currentMax.
		return currentMin + numberOfGraphPoints;
	}

	public int getMinGraphX() {
		return currentMin;
	}

	public int getMinSampleX() {
		return (int) xvalues[0][0];
	}

	public int getMaxSampleX() {
		// Returns the last filled array index rather than an x value.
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

	// Set the number of points we need to scroll back to keep the
	// data graphed.
	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		valUpdated = true;
	}

	public synchronized void setTxVisible(boolean isVisible) {
		// Series 0 and 1 must exist in the first data view.
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}

	public synchronized void setRxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}

	public int getEntityCount() {
		return entities == null ? 0 : entities.length;
	}

	public CAgentEntity getEntityAt(int i) {
		return entities[i];
	}

	public Integer getEntityProperty(int i, String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[i];
		Method method = null;
		// Everything up to and including the first dot is dropped, so "cpu.Load" looks up getLoad
		// and then isLoad.
		String property = propertyName.substring(propertyName.indexOf('.') + 1,
				propertyName.length());
		try {
			method = entity.getClass().getMethod("get" + property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is" + property);
			} catch (Exception exc1) {
				throw new InternalSoftwareException("Neither 'get"
						+ propertyName + "' nor 'is" + propertyName
						+ "' methods found in " + entity.getClass());
			}
		}
		try {
			// A result that is not an Integer makes the cast fail, and the failure is rethrown as
			// InternalSoftwareException.
			ret = (Integer) method.invoke(entity);
		} catch (Exception exc) {
			throw new InternalSoftwareException("Failed to invoke '"
					+ method.getName() + "' on " + entity.getClass());
		}
		return ret;
	}

	public Integer getEntityProperty(String propertyName) {
		return getEntityProperty(0, propertyName);
	}

	public void setEntity(CAgentEntity[] entities) {
		this.entities = entities;
	}

	public synchronized void setMaxY(double newMaxY) {
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setMax(newMaxY);
		// Ticks fall at a tenth of the maximum; for 100 that is every 10.
		yaxis.setNumSpacing(newMaxY / 10);
	}

	class MyJCLabelGenerator implements JCLabelGenerator {
		public Object makeLabel(double value, int precision) {
			// Each x unit counts as 3000 ms after timeBase, with the offset scaled the same way; x
			// 20 with offset 0 gives timeBase plus 60 seconds.
			Date date = new Date(timeBase.getTime() + (timeBaseOffset * 3000)
					+ (long) (value * 3000));
			// Windows narrower than 360 points show seconds in their labels.
			if (getNumberOfGraphPoints() < 360)
				return time_format.format(date);
			else
				return time_format_without_sec.format(date);
		}
	}

	public boolean isTimeStampValid() {
		// Always reports a valid timestamp.
		return true;
	}
}
