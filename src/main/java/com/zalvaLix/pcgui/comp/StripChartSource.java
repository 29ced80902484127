package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.zalvaLix.metalight.BWStatisticsPort;
import com.dalmetro.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 *  Class for generating the data for the strip chart, and controlling the
 *  strip chart
 */
public class StripChartSource extends ChartSource implements Runnable {
	private int updatesPerSecond = 1;       // for actual speed of updating
	private int scrollBack = 10;            // how much to scroll back whenever the X area is full
	private int scrollBackPoints = 1;       // how much to scroll back whenever the X area is full
	private int pointsPerUpdate = 1;        // point per statistics line
	private int numberOfSamplesPoints = 17280;     // num of samples points to save
	private int numberOfGraphPoints = 24;       // num of graph points to show
	private int newCurrentMax = numberOfGraphPoints;     // "requested" maximum value of X
	private boolean scrolled = false;     // whether or not the chart is scrolled
	private Date timeBase = null;
	private long timeBaseOffset = 0;
	private final static int DELAY = 100;  // time between wake-ups of thread, to check if need to redraw on the screen
	private java.text.SimpleDateFormat time_format;              //SimpleDateFormat for the slider label format
	private java.text.SimpleDateFormat time_format_without_sec;  //SimpleDateFormat for the slider label format

	/**
	 * Starts at the full history size, but reset() lowers it to numberOfGraphPoints before any
	 * point is drawn.
	 */
	private int currentMax = numberOfSamplesPoints; // current maximum value of X to show
	private int currentMin = 0;            // current minimum value of X to show
	private int currentLastPoint = 0;      // last point number which has samples stored in the array
	private int currentLastIndex = 0;     // last index in the array where top sample is
	private boolean paused = false;        // paused or not
	private boolean valUpdated = false;    // whether values have been changed from outside
	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;            //for point per second measurement

	/** reference to the JClass StripChart object */
	private JCChart chart;

	private CAgentEntity[] entities;
	private StripChart owner;

	/** (re)start strip chart simulation thread, if it is dead
	 */
	public synchronized void start() {
		// Returns at once unless stop() or the constructor's default flagged the thread dead; a
		// fresh thread is made only when kicker is null, so a thread still running its last loop
		// is reused.
		if (!dead) return; // already running
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	/** stop strip chart simulation thread
	 */
	public synchronized void stop() {
		dead = true;
	}

	/** reset data structures */
	private synchronized void reset() {
		String[] lbls = {"TX", "RX"};

		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[2][numberOfSamplesPoints];
		pointLabels = new String[numberOfSamplesPoints];
		seriesLabels = lbls;
		currentMax = numberOfGraphPoints;  // this is a thing to be scrolled, not compacted
		// -1 means no sample stored yet, so the first point added goes to index 0.
		currentLastPoint = -1;
		currentLastIndex = -1;
		timeBaseOffset = 0;
		// Every slot starts as a hole with its own index as X, so the chart shows an empty but
		// evenly spaced axis until samples arrive.
		for (int i = 0; i < numberOfSamplesPoints; i++){
			xvalues[0][i] = i;
			yvalues[0][i] = holeValue;
			yvalues[1][i] = holeValue;
		}

		// The Runnable runs later on the event thread, so it gets a final copy of currentMax
		// rather than reading the field when it runs.
		final int thisCurrentMax = currentMax;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
      	if (entities != null) {
      		BWStatisticsPort port = (BWStatisticsPort)entities[0];
      		chart.setBatched(true);
      		JCAxis xaxis = chart.getDataView(0).getXAxis();
      		xaxis.setMin(0.0);
      		xaxis.setMax(thisCurrentMax);
      		// The label generator builds each time from this base, so it must be set before labels
      		// are drawn.
      		timeBase = new Date(port.getBaseTimeStamp().longValue());
      		xaxis.setTimeUnit(1000L);
      		xaxis.setPlacement(1);
      		xaxis.setAnnotationMethod(0);
      		xaxis.setLabelGenerator(new MyJCLabelGenerator());
      		// Hide the chart header.
      		chart.getHeader().setVisible(false);
      		chart.setBatched(false);
      	}
      }
    });
	}

	/** pause. for granularity, this only sets the pause flag.
	 * @param value the value of pause
	 */
	public synchronized void pause (boolean value) {
		paused = value;
		// Wakes the update thread, which waits on this monitor while paused.
		if (paused == false) this.notify();
	}

	/** pause. for granularity, this only sets the pause flag. */
	public void pause() {
		pause(true);
	}

	/** unpause
	 */
	public void unpause() {
		pause(false);
	}

	/** constructor, registers the JCChart object and initializes the source
	 * structures
	 * @param chart the JCChart object to draw in
	 * @param holeValue contains value for ignoring a point in the data source */
	public StripChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, StripChart owner){
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;
		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");

		// Must run after entities and chart are assigned, because the queued Runnable reads both.
		reset();
	}


	/** constructor, registers the JCChart object and initializes the source
	 * structures
	 * @param chart the JCChart object to draw in
	 * @param holeValue contains value for ignoring a point in the data source */
	public StripChartSource(JCChart chart, double holeValue, StripChart owner){
		this(chart, holeValue, null, owner);
	}

	/** the given labels are not kept by this source */
	public void setLabelsToUpdate (JLabel tpLabel, JLabel ppsLabel) {
		JLabel totalPointsLabel = tpLabel;
		JLabel pointsPerSecondLabel = ppsLabel;
	}

	/** create a thread and start the strip chart */
	public synchronized void startDataSource() {
		startTime = System.currentTimeMillis();  // for points per second
		dead = false;
		kicker = new Thread(this);
		kicker.start();
	}

	/** alias to the kicker */
	public void run() {
		runKicker();
	}

	/** this is the actual strip chart update thread. It sleeps, checks if we
	 * need to wake up with a new picture, and then it does.
	 */
	public void runKicker() {
		// Guards the loop so it runs only on the thread made by start() or startDataSource(),
		// never when run() is called directly.
		if (Thread.currentThread() != kicker) throw new RuntimeException("Can't call run from there!");
		int thisUpdatesPerSecond = 0;       // local copy
		int thisScrollBack = 0;             // local copy
		int thisScrollBackPoints = 0;             // local copy
		int thisPointsPerUpdate = 0;        // local copy
		int thisNumberOfSamplesPoints = 0;  // local copy
		int thisNumberOfGraphPoints = 0;    // local copy
		int delay = 0;                      // millisec to sleep

		// initial assignments for local variables
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			// Throws ArithmeticException if updatesPerSecond is 0.
			delay = 1000/thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}

		try {
			while (!dead) {

				// sleep up to 20 times DELAY, waking up early when values were updated
				try {
					// Checks every DELAY ms, at most 20 times (about 2 seconds), and ends the wait
					// early once a setter has flagged a change.
					for(int i=0; i<20; i++) {
						Thread.sleep(DELAY);
						if (valUpdated) break;
					}
					synchronized (this) {
						// A loop, not an if, so a spurious wake-up while still paused waits again.
						while (paused) {
							this.wait();
						}
					}
				} catch (InterruptedException ie) {
				} // end try
				// stop() may have been called during the sleep or the wait; leaving here skips one
				// more update.
				if (dead) break;

				//
				// Get current values and check if they were updated from outside.
				// Clear the "updated" flag too.
				//
				synchronized (this) {
					boolean valueChanged = valUpdated;
					if (valUpdated) {
						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000/thisUpdatesPerSecond;
						}
						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							// Rebuilds the arrays at the new size, so all stored history is
							// dropped.
							reset();
						}
						if (thisNumberOfGraphPoints != numberOfGraphPoints) {
							thisNumberOfGraphPoints = numberOfGraphPoints;
							currentMax = thisNumberOfGraphPoints;
							newCurrentMax = currentMax;
							// Axis labels are spaced at one sixth of the visible width, e.g. 24
							// points give a label every 4 points.
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6);
							scrolled = false;
						}
						if (newCurrentMax != currentMax){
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
						// Cleared only after all copies are taken; setters set the flag last, so a
						// change seen here is complete.
						valUpdated = false;
					} // end "if updated"

          BWStatisticsPort port = (BWStatisticsPort)entities[0];
          
          // When the port reports its time stamp invalid, the history is restarted from the port's
          // new start point.
          if (!port.getTimeStampValid()) {
            port.setTimeStampValid(true);
            port.updateStartPoint();
            reset();
            boolean scrolled24H = false;
            scrolled = false;
          }

          // Where the last stored sample should land if this pass adds pointsPerUpdate points;
          // used below to decide if the array is full.
          int expectedLastIndex = currentLastIndex+thisPointsPerUpdate;
          
          boolean isNewSample = 
          	 addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
          
          if (valueChanged || isNewSample) {            
            // Check if we are within the "interface" limits, i.e. did we actually
            // get samples into our interface lists, and scroll if needed.
            //
            boolean scrolled24H = false;
            
            // The array is full: shift history left by scrollBackPoints, dropping the oldest
            // points, until the expected index fits again.
            while(expectedLastIndex >= thisNumberOfSamplesPoints) {
              scrolled24H = true;
              scrolled = true;

              // Shifting is skipped when the step is as large as the array; the indices below are
              // still moved.
              if (thisNumberOfSamplesPoints > thisScrollBackPoints) {

                System.arraycopy(xvalues[0], thisScrollBackPoints, xvalues[0], 0, thisNumberOfSamplesPoints-scrollBackPoints);
                System.arraycopy(yvalues[0], thisScrollBackPoints, yvalues[0], 0, thisNumberOfSamplesPoints-scrollBackPoints);
                System.arraycopy(yvalues[1], thisScrollBackPoints, yvalues[1], 0, thisNumberOfSamplesPoints-thisScrollBackPoints);
              }
              
              // The visible window and the stored indices move by the same step, so on-screen X
              // values stay aligned with the shifted data.
              currentMax += thisScrollBackPoints;
              currentMin += thisScrollBackPoints;
              currentLastIndex -= thisScrollBackPoints;
              expectedLastIndex -= thisScrollBackPoints;

              addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
            
              // fill out the blank points
              int nextXVal = currentLastPoint + 1;
              // Slots after the last stored sample get consecutive X values and hole Y values, so
              // the tail of the array stays drawable.
              for (int i = currentLastIndex + 1; i < thisNumberOfSamplesPoints && i < xvalues[0].length; i++) {
                if (i >= 0) {
                  xvalues[0][i] = nextXVal++;
                  yvalues[0][i] = holeValue;
                  yvalues[1][i] = holeValue;
                }
              }
            }

            if (scrolled24H) {
            	scrolled = true;
            	int nmin = currentMax - thisNumberOfGraphPoints;
            	int thisCurrentMax = currentMax + thisScrollBackPoints;
            	setNewMinMax(thisCurrentMax, nmin);
						} else if (xvalues[0][expectedLastIndex] > currentMax) {
              scrolled = true;
              currentMax += thisScrollBackPoints;
              currentMin = currentMax - thisNumberOfGraphPoints;

              // all seems ok, update maximum.
              int nmax = currentMax;
              int nmin = currentMin;

              setNewMinMax(nmax, nmin);
            }  else {
            	int nmax = currentMax;
            	int nmin = currentMax - thisNumberOfGraphPoints;

            	setNewMinMax(nmax, nmin);
            }

            // calculate text for points per second
            long curTime = (new java.util.Date()).getTime();

            final String text2 = "" + (int)((currentLastPoint+1) / ((curTime - startTime) / 1000.0));

          } // if value updated
          newCurrentMax = currentMax;
        } // end synchronized
			} // end while
			// Cleared on normal exit so start() can create a new thread.
			kicker = null;

		} catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		}
	}


	/** utility - set new min and max of X axis */
  private synchronized void setNewMinMax(double max, double min) {
  	final double nmax = max, nmin = min;
    // The axis is written only if min or max actually changed, which avoids needless redraws.
    double lastMax = chart.getDataView(0).getXAxis().getMax();
    double lastMin = chart.getDataView(0).getXAxis().getMin();
    if (nmax != lastMax || nmin != lastMin) {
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
    // The owner's notice and the data event are always queued to the event thread, even when the
    // axis did not change.
    SwingUtilities.invokeLater(new Runnable() {
    	public void run() {
    		owner.graphValuesChanged();
    		fireChartDataEvent(13, 0, 0);
    	}
    });

  }

  protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {

    // Rows are X time, then TX and RX values; a null X marks a slot with no sample.
    Long[][] samples = ((BWStatisticsPort)entities[0]).getLastSamples();
		if (samples == null) return false;

    // An attempt to detect gaps - better ways may exist.
    // What we do here is find the first place in the samples list that has
    // "hole" in it. We then look if using the last point we got in the
    // list would give continuous timings, or there is a gap in the data set.
    // If there is a gap, then we move timeBaseOffset by right amount to
    // make sure that we don't leave any gap ourselves.
    //
    boolean isGap = false;
    int index = -1;
    for (int j=0; j<samples[0].length; j++) {
      if (samples[0][j] == null) { // this indicates a "hole" or no value
        isGap = true;
        index = j-1; // pick the last valid index, we need to check against it
        break;
      }
    }
    
    if (isGap && index >= 0 && currentLastIndex >= 0) {
      // X values are stored relative to timeBaseOffset; this compares the last valid sample with
      // the last stored point.
      long newX = samples[0][index] - timeBaseOffset;
      long lastX = (long)xvalues[0][currentLastIndex];
      // A jump of more than 2 points means missing data; the offset is moved so the new samples
      // continue straight after the stored ones and leave no gap on the chart.
      if (Math.abs(newX - lastX) > 2) { // more than 2 "points" apart
        timeBaseOffset = samples[0][index] - (long)xvalues[0][currentLastIndex];
      }
    }

    // Samples are read from newest to oldest; only ones not already stored are appended.
    int sampleId = samples[0].length-1;
    int oldCurrentLastIndex = currentLastIndex;
    // add the samples not stored yet, starting from the last one
    for (int i = 0; i < samples[0].length; i++) {
      // Stops appending once the array's last slot is filled; scrolling in runKicker makes room
      // again.
      if (currentLastIndex < xvalues[0].length-1) {
        // check if we already have this sample point
        if (samples[0][sampleId] != null && // don't add if there isn't a sample here
          isNewSample(samples[0][sampleId] - timeBaseOffset, samples[1][sampleId].longValue(), samples[2][sampleId].longValue())) {
          xvalues[0][currentLastIndex+1] = samples[0][sampleId] - timeBaseOffset;
          yvalues[0][currentLastIndex+1] = samples[1][sampleId].longValue();
          yvalues[1][currentLastIndex+1] = samples[2][sampleId].longValue();
          currentLastIndex++;
        }
        sampleId--;
      }
    }

    // True when at least one new sample was stored.
    return currentLastIndex != oldCurrentLastIndex;
  }

  // this routine is slow for large lists: each new sample is checked
  // against all stored points.
  private boolean isNewSample(long newX, long newY1, long newY2) {
    for (int j=0; j<xvalues[0].length; j++) {
      // A negative X, e.g. a sample from before the current offset, is never treated as new.
      if (newX < 0) return false;
      // A sample counts as stored only if X and both Y values match one stored point.
      if (xvalues[0][j] == newX && 
          yvalues[0][j] == newY1 &&
          yvalues[1][j] == newY2) {
        return false;
      }
    }
    return true;
  }
	/** runs the task directly on the Swing thread, else hands it off to Swing */
	public static void runSafe(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	/** get refresh rate (i.e., data points per second) */
	public int getUpdatesPerSecond() {
		return updatesPerSecond;
	}

	/** set refresh rate (i.e., data points per second) */
	public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
		this.updatesPerSecond = updatesPerSecond;
		valUpdated = true; // must come last
	}

	/** get points per update of the chart */
	public int getPointsPerUpdate(){
		return pointsPerUpdate;
	}

	/** set points per update of the chart */
	public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
		this.pointsPerUpdate = pointsPerUpdate;
		valUpdated = true; // must come last
	}

	/** get number of points displayable on screen */
	public int getNumberOfGraphPoints() {
		return numberOfGraphPoints;
	}

	/** set number of points displayable on screen */
	public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
		this.numberOfGraphPoints = numberOfGraphPoints;
		valUpdated = true; // must come last
	}

	/** get total number of history points */
	public int getNumberOfSamplesPoints() {
		return numberOfSamplesPoints;
	}

	/** set total number of history points */
	public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
		this.numberOfSamplesPoints = numberOfSamplesPoints;
		valUpdated = true; // must come last
	}

	/** set maximum X-value that we want to see on the graph
	 * @param maxX new X-value */
	public synchronized void setMaxGraphX(int maxX){
		newCurrentMax = maxX;
		valUpdated = true;
	}

	/** set minimum x-value that we want to see on the graph
	 * @param minX new X-value
	 */
	public synchronized void setMinGraphX(int minX) {
    int newCurrentMin = 0;
		newCurrentMin = minX;
		valUpdated = true;
	}

	/** get the max X-value of the graph, counted from the current minimum */
	public int getMaxGraphX(){
		// Counts from currentMin, not currentMax, so it can differ from the axis maximum after
		// scrolling.
		return currentMin + numberOfGraphPoints;
	}

	/** get the current minimum X-value of the graph */
	public int getMinGraphX(){
		return currentMin;
	}

	/** get the first X-value we have saved data for */
	public int getMinSampleX(){
		return (int)xvalues[0][0];
	}

	/** get the last index we have saved data for */
	public int getMaxSampleX(){
		// Returns an array index, not an X value.
		return currentLastIndex;
	}

	/** get the scroll-back value (for filling the back portion of the array) */
	public int getScrollBack() {
		return scrollBack;
	}

	/** get the scroll-back value (for filling the back portion of the array) */
	public int getScrollBackPoints() {
		return scrollBackPoints;
	}

	public void setScrollBackPoints(int scrollBackPoints) {
		this.scrollBackPoints = scrollBackPoints;
		valUpdated = true;
	}

	/** check if we are scrolling or not */
	public boolean isScrolling() {
		return scrolled;
	}

	/** set the scroll-back value (for filling the back portion of the array) */
	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		valUpdated = true; // must come last
	}

	/** set if the tx can be seen */
	public synchronized void setTxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}

	/** set if the rx can be seen */
	public synchronized void setRxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}

	public int getEntityCount() {
		return entities==null ? 0 : entities.length;
	}

	public CAgentEntity getEntityAt(int i) {
		return entities[i];
	}

	public Integer getEntityProperty(int i, String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[i];
		Method method = null;
		// Only the text after the first '.' is used; with no '.', the whole name is used.
		String property = propertyName.substring(propertyName.indexOf('.') + 1, propertyName.length());
		try {
			// Tries the getter form first and falls back to the "is" form; the result must be an
			// Integer or the cast fails and an InternalSoftwareException is thrown.
			method = entity.getClass().getMethod("get" + property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is" + property);
			} catch (Exception exc2) {
				throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName +
						"' methods found in " + entity.getClass());
			}
		}
		try {
			ret = (Integer)method.invoke(entity);
		} catch (Exception exc) {
			throw new InternalSoftwareException("Failed to invoke '" + method.getName() +
					"' on " + entity.getClass());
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
		yaxis.setNumSpacing(newMaxY/10.0);
	}

	public boolean isTimeStampValid() {
		return true;
	}

	class MyJCLabelGenerator implements JCLabelGenerator {
  	public Object makeLabel(double value, int precision) {
  		// Each X step is 5000 ms from timeBase, shifted by timeBaseOffset steps; e.g. value 12
  		// with offset 0 is 60 seconds after the base.
  		Date date = new Date(timeBase.getTime() + timeBaseOffset*5000 + (long)(value*5000));
  		// Seconds are shown only when fewer than 360 points (30 minutes at 5 s each) are visible.
  		if (getNumberOfGraphPoints() < 60*6) {
  			return time_format.format(date);
  		} else {
  			return time_format_without_sec.format(date);
  		}
		}
	}
}
