package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.belreNex.metalight.BWStatisticsPort;
import com.belreNex.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Polls the first entity, cast to BWStatisticsPort, on its own thread and feeds its samples into
 * fixed-size x and y arrays that are shared with the chart. Scrolling of the X axis is reported
 * back to the owner.
 */
public class StripChartSource
    extends ChartSource
    implements Runnable {

  private int updatesPerSecond = 1; //how often the data should be updated on the chart
  private int scrollBack = 10; //the percentage the graph will move when scrolled
  private int scrollBackPoints = 1;

  private int pointsPerUpdate = 1;
  /**
   * 12 * 60 * 24 = 17280 sample slots. The label generator spaces samples 5000 ms apart, so the
   * buffer covers 24 hours of data.
   */
  private int numberOfSamplesPoints = 12 * 60 * 24;
  private int numberOfGraphPoints = 24;
  private int newCurrentMax = 24;
  private boolean scrolled = false; //the chart is scrolled/panned

  private Date timeBase = null;
  private long timeBaseOffset = 0;

  private static final int DELAY = 100; //how long the thread will sleep between checks
  private SimpleDateFormat time_format;
  private SimpleDateFormat time_format_without_sec;

  /**
   * reset(), which the constructor calls, replaces this with numberOfGraphPoints.
   */
  private int currentMax = numberOfSamplesPoints;
  private int currentMin = 0;
  private int currentLastPoint = 0;
  private int currentLastIndex = 0;
  private boolean paused = false;
  private boolean valUpdated = false;
  private Thread kicker = null;
  private boolean dead = false;
  private long startTime = 0;
  //the graph
  private JCChart chart;
  private CAgentEntity[] entities;

  private StripChart owner;

  /**
   * Start creates a new thread to generate the data.
   */
  public synchronized void start() {
    // This only acts after stop() has set dead. A source that is still alive, or that is fresh and
    // has never been stopped, is left as it is. No new thread is created while kicker is still
    // set.
    if (!dead) {
      return;
    }
    dead = false;
    if (kicker == null) {
      kicker = new Thread(this);
      kicker.start();
    }
  }

  /**
   * Stop eventually stop the execution of the run method.
   * @see #run
   */
  public synchronized void stop() {
    dead = true;
  }

  /**
   *  Reset the data arrays and the X axis of the chart.
   */

  private synchronized void reset() {
    String[] lbls = {
        "TX", "RX"};
    // reset() reallocates the arrays at the current numberOfSamplesPoints. Any index that an
    // earlier size allowed has to be re-derived from currentLastIndex.
    xvalues = new double[1][numberOfSamplesPoints];
    yvalues = new double[2][numberOfSamplesPoints];

    pointLabels = new String[numberOfSamplesPoints];

    seriesLabels = lbls;

    currentMax = numberOfGraphPoints;

    // -1 means the buffer is empty, so the first sample that is added goes into slot 0.
    currentLastPoint = -1;
    currentLastIndex = -1;

    timeBaseOffset = 0;

    for (int i = 0; i < numberOfSamplesPoints; i++) {
      xvalues[0][i] = i;
      yvalues[0][i] = holeValue;
      yvalues[1][i] = holeValue;
    }
    // A copy is taken because the Swing task runs later, and by then currentMax may already have
    // been moved by the data thread.
    final int thisCurrentMax = currentMax;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // With a null entity array the data arrays are still reset, but the axis, time base and
        // label generator are left untouched.
        if (entities != null) {
        BWStatisticsPort port = (BWStatisticsPort) entities[0];
        chart.setBatched(true);
        JCAxis xaxis = chart.getDataView(0).getXAxis();

        xaxis.setMin(0.0);
        xaxis.setMax(thisCurrentMax);

        // MyJCLabelGenerator reads timeBase. Until this task has run, building labels would
        // dereference a null timeBase.
        timeBase = new Date((port.getBaseTimeStamp()).longValue());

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

  /**
   * Pause does not quit the run method, it pauses it using wait().
   * Useful for when things are playing.
   * @param bool boolean
   */
  public synchronized void pause(boolean bool) {
    paused = bool;
    // Only an unpause needs to wake the data thread. Setting paused to true takes effect the next
    // time the loop checks it.
    if (! (bool)) {
      notify();
    }
  }

  public void pause() {
    pause(true);
  }

  public void unpause() {
    pause(false);
  }

  /**
   * Constructor
   * @param chart JCChart
   * @param holeValue double
   */
  public StripChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, StripChart owner) {
    this.chart = chart;
    this.holeValue = holeValue;
    this.entities = entities;
    this.owner = owner;

    time_format =  new SimpleDateFormat("hh:mm:ss aa");
    time_format_without_sec =  new SimpleDateFormat("hh:mm aa");

    // reset() runs last in the constructor, because its Swing task needs chart, entities and the
    // formats to be set already.
    reset();
  }

  public StripChartSource(JCChart chart, double holeValue, StripChart owner) {
    this(chart, holeValue, null, owner);
  }

  public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
    JLabel totalPointsLabel = tplabel;
    JLabel pointsPerSecondLabel = ppslabel;
  }


  /**
   *  Signal the data thread that we are ready to take data
   */
  public synchronized void startDataSource() {
  startTime = System.currentTimeMillis();
    dead = false;
    kicker = new Thread(this);
    kicker.start();
  }

  /**
   * Runs the data thread.
   */
  public void run() {
    this.runKicker();
  }

  /**
   * Polls the port for new samples and scrolls the chart while the source is alive.
   * Must be called from the data thread only.
   */
  public void runKicker() {
    // Every loop variable and the kicker-reset logic assume a single owning thread. Calling run()
    // directly from any other thread is rejected.
    if (Thread.currentThread() != kicker) {
      throw new RuntimeException("Can't call run from there!");
    }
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
      // If updatesPerSecond is zero, this throws ArithmeticException, and that exception is not
      // caught here.
      delay = 1000 / thisUpdatesPerSecond;
      thisScrollBackPoints = scrollBackPoints;
    }

    try {
      while (!dead) {
        try {
          int i;
          // The thread sleeps up to 20 × 100 ms = 2 s between polls. It wakes early, at the next
          // 100 ms tick, once any setter has marked valUpdated.
          for (i = 0; i < 20; i++) {
            Thread.sleep(DELAY);
            if (valUpdated) {
              break;
            }
          }
          synchronized (this) {
            while (paused) {
              //semaphore for pause function
              wait();
            }
          }
        }
        catch (InterruptedException ie) {
        }
        if (dead) {
          break;
        }

        synchronized (this) {

          // The flag is captured before it is cleared, so a settings change still forces a redraw
          // even when no new sample has arrived.
          boolean valueChanged = valUpdated;

          if (valUpdated) {
            if (thisUpdatesPerSecond != updatesPerSecond) {
              thisUpdatesPerSecond = updatesPerSecond;
              delay = 1000 / thisUpdatesPerSecond;
            }

            if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
              thisNumberOfSamplesPoints = numberOfSamplesPoints;
              // reset() clears all the samples that were collected. Only a change of the buffer
              // size triggers it.
              reset();
            }

            if (thisNumberOfGraphPoints != numberOfGraphPoints) {
              thisNumberOfGraphPoints = numberOfGraphPoints;
              currentMax = thisNumberOfGraphPoints;
              newCurrentMax = currentMax;
              //Provide the X axis with a matching label spacing
              chart.getDataView(0).getXAxis().setNumSpacing(
                  numberOfGraphPoints / 6);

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

          BWStatisticsPort port = (BWStatisticsPort) entities[0];
          // An invalid port timestamp means the port's time base has restarted. The buffer is
          // cleared, and the port is told to recompute its start point before new samples are
          // read.
          if (!port.getTimeStampValid()) {
            port.setTimeStampValid(true);
            port.updateStartPoint();
            reset();
            boolean scrolled24H = false;
            scrolled = false;

          }
          // This is the slot the newest sample should land in. If it reaches the buffer size, the
          // buffer has to shift left first.
          int expectedLastIndex = currentLastIndex + thisPointsPerUpdate;

          boolean isNewSample = addNewPoints( (int) holeValue, expectedLastIndex,
              thisNumberOfSamplesPoints);

          if (valueChanged || isNewSample) {

            boolean scrolled24H = false;

            // Each pass shifts the buffer left by thisScrollBackPoints and moves the window and
            // indices by the same amount. The pass repeats until the expected index fits again. A
            // zero scrollBackPoints would make this loop never end.
            while (expectedLastIndex >= thisNumberOfSamplesPoints) {
              scrolled24H = true;
              scrolled = true;

              //drop the oldest thisScrollBackPoints samples
              if (thisNumberOfSamplesPoints>thisScrollBackPoints)
              {
              System.arraycopy(xvalues[0],
                  thisScrollBackPoints,
                  xvalues[0], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);

              System.arraycopy(yvalues[0],
                  thisScrollBackPoints,
                  yvalues[0], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);

              System.arraycopy(yvalues[1],
                  thisScrollBackPoints,
                  yvalues[1], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);

              }
              currentMax += thisScrollBackPoints;
              currentMin += thisScrollBackPoints;
              currentLastIndex -= thisScrollBackPoints;
              expectedLastIndex -= thisScrollBackPoints;

              addNewPoints( (int) holeValue, expectedLastIndex,
              thisNumberOfSamplesPoints);

              // The slots freed at the tail are refilled as holes, with x values that follow on
              // from currentLastPoint.
              int nextXVal = currentLastPoint + 1;

              for (int i = currentLastIndex + 1;
                   i < thisNumberOfSamplesPoints &&
                   i < xvalues[0].length;
                   i++) {
                if (i >= 0) {
                xvalues[0][i] = nextXVal;
                nextXVal++;
                yvalues[0][i] = holeValue;
                yvalues[1][i] = holeValue;
                }
              }

            }

            if (scrolled24H) {
              scrolled = true;
              // After a wrap, the window is pinned to end thisScrollBackPoints beyond currentMax.
              int nmin = currentMax - thisNumberOfGraphPoints + (0);
              int thisCurrentMax = currentMax + thisScrollBackPoints;
              setNewMinMax(thisCurrentMax, nmin);
            }
            else if (xvalues[0][expectedLastIndex] > currentMax) {
              scrolled = true;

              currentMax += thisScrollBackPoints;
              currentMin = currentMax - thisNumberOfGraphPoints;
              final int nmax = currentMax;
              final int nmin = currentMin;
              setNewMinMax(nmax, nmin);
            }

            else {
              // Only do the graph bounds thing if there was an actual change.
              // The values used for max and min are based on other values which may
              // be screen size dependant.
              final int nmax = currentMax;
              final int nmin = currentMax - thisNumberOfGraphPoints;
              setNewMinMax(nmax, nmin);
            }

            long curTime = System.currentTimeMillis();
            String text2 = "" + (int) ( (currentLastPoint + 1) / ( (curTime - startTime) / 1000.0));

          }
          newCurrentMax = currentMax;
        }
      } // while
      kicker = null;
    }
    catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
      synchronized (this) {
        kicker = null;
      }
    }
  }

  private synchronized void setNewMinMax(double max, double min) {
    double nmax = max;
    double nmin = min;
    double lastMax = chart.getDataView(0).getXAxis().getMax();
    double lastMin = chart.getDataView(0).getXAxis().getMin();
    // The axis is only touched when the bounds really move. The owner is notified and a chart
    // event is fired on every call regardless.
    if (nmax != lastMax || nmin != lastMin) {
      runSafe(new Runnable() {
        public void run()  {
          if (chart != null)  {
            chart.setBatched(true);
            chart.getDataView(0).getXAxis().setMin(nmin);
            chart.getDataView(0).getXAxis().setMax(nmax);
            chart.setBatched(false);
          }
        }
      });

    } // if graph bounds move

    SwingUtilities.invokeLater(new Runnable()  {
      public void run()  {
        owner.graphValuesChanged();
        fireChartDataEvent(13, 0, 0);
      }
    });
  }

  /**
   * Add the latest samples of the port to the xvalues and yvalues arrays.
   * @return true if any new point was added
   */
  protected synchronized boolean addNewPoints(int hole, int expectedLastIndex,
                                              int thisNumberOfPoints) {
    Long[][] samples = ((BWStatisticsPort) entities[0]).getLastSamples();
    if (samples == null) {
      return false;
    }
    boolean isGap = false; //if we have values that are not valid anymore
    int index = -1;
    // The loop is bounded by samples[0].length and indexes samples[0]. A null at j = 0 makes index
    // -1.
    for (int j = 0; j < samples[0].length; j++) {
      if (samples[0][j] == null) {
        isGap = true;
        index = j - 1;
        break;
      }
    }
    if (isGap && index >= 0 && currentLastIndex >= 0) { //we have null points so find the one that is valid. if there is no valid point we have total gap

      long newX = samples[0][index] - timeBaseOffset;
      long lastX = (long) (xvalues[0][currentLastIndex]);

      // The offset is recomputed only when the jump is more than 2 x units, which is 10 s at 5 s
      // per point. This keeps the new data contiguous with the last stored point.
      if (Math.abs(newX -
                   lastX) > 2) { //if the diff between the x points is bigger then 10 sec
        timeBaseOffset = samples[0][index] - (long) xvalues[0][currentLastIndex];
      }

    }

    // Add points here
    int sampleId = samples[0].length - 1;
    int oldCurrentLastIndex = currentLastIndex;

    // Samples are walked from the newest (last) index toward the oldest. Writing stops once the
    // buffer's final slot is filled.
    for (int i = 0; i < samples[0].length; i++) {
      if (currentLastIndex < xvalues[0].length - 1) {

        if ( (samples[0][sampleId] != null) &&
            isNewSample(samples[0][sampleId] - timeBaseOffset,
                        samples[1][sampleId], samples[2][sampleId])) {

          xvalues[0][currentLastIndex + 1] = (samples[0][sampleId] -
                                              timeBaseOffset);

          yvalues[0][currentLastIndex + 1] = samples[1][sampleId].longValue();
          yvalues[1][currentLastIndex + 1] = samples[2][sampleId].longValue();
          currentLastIndex++;
        }
        sampleId--;
      }
    }

    return (currentLastIndex != oldCurrentLastIndex);
  }

  private boolean isNewSample(long newX, long newY1, long newY2) {
    // This is a linear scan over the whole buffer for each candidate sample. A point counts as a
    // duplicate only when its x and both y values all match.
    for (int j = 0; j < xvalues[0].length; j++) {
      if (newX < 0) {
        return false;
      }

      else if ( (xvalues[0][j] == newX) && (yvalues[0][j] == newY1) &&
               (yvalues[1][j] == newY2)) {

        return false;
      }
    }

    return true;
  }

  /**
   * The task runs immediately when called on the Swing thread. Otherwise it is handed off to Swing.
   */
  static public void runSafe(final Runnable task) {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
    } else {
      SwingUtilities.invokeLater(task);
    }
  }

  /**
   * getUpdatesPerSecond
   *
   * @return int
   */
  public int getUpdatesPerSecond() {
    return updatesPerSecond;
  }

  /**
   * Set the number of times the chart should be updated per second.
   * @param updatesPerSecond int
   */
  public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
    this.updatesPerSecond = updatesPerSecond;
    this.valUpdated = true;
  }

  /**
   * getPointsPerUpdate
   *
   * @return int
   */
  public int getPointsPerUpdate() {
    return pointsPerUpdate;
  }

  /**
   * Set the number of points to be added to the chartsource at once.  Each
   * will still occupy a unique index in the source.
   * @param pointsPerUpdate int
   */
  public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
    this.pointsPerUpdate = pointsPerUpdate;
    this.valUpdated = true;
  }

  /**
   * getNumberOfGraphPoints
   *
   * @return int
   */
  public int getNumberOfGraphPoints() {
    return this.numberOfGraphPoints;
  }

  /**
   * The number of points to show on the graph.  There will always be this many
   * points visable, after scroll.
   * @param numberOfGraphPoints int
   */
  public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
    this.numberOfGraphPoints = numberOfGraphPoints;
    this.valUpdated = true;
  }

  /**
   * getNumberOfSamplesPoints
   *
   * @return int
   */
  public int getNumberOfSamplesPoints() {
    return this.numberOfSamplesPoints;
  }

  /**
   * The number of points the number Samples Points graph should contain.
   * @param numberOfSamplesPoints int
   */
  public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
    this.numberOfSamplesPoints = numberOfSamplesPoints;
    this.valUpdated = true;
  }

  /**
   * setMaxGraphX
   *
   * @param maxX int
   */
  public synchronized void setMaxGraphX(int maxX) {
    this.newCurrentMax = maxX;
    this.valUpdated = true;
  }

  /**
   * setMinGraphX
   *
   * @param minX int
   */
  public synchronized void setMinGraphX(int minX) {
    int newCurrentMin = 0;

    newCurrentMin = minX;
    this.valUpdated = true;
  }

  /**
   * getMaxGraphX
   *
   * @return int
   */
  public int getMaxGraphX() {
    // The visible window always has a width of numberOfGraphPoints, measured from currentMin.
    return (this.currentMin + this.numberOfGraphPoints);
  }

  /**
   * getMinGraphX
   *
   * @return int
   */
  public int getMinGraphX() {
    return this.currentMin;
  }

  /**
   * getMinSampleX
   *
   * @return int
   */
  public int getMinSampleX() {
    return ( (int) xvalues[0][0]);
  }

  /**
   * getMaxSampleX
   *
   * @return int
   */
  public int getMaxSampleX() {
    // This returns a buffer index, not an x value.
    return currentLastIndex;
  }

  /**
   * getScrollBack
   *
   * @return int
   */
  public int getScrollBack() {
    return scrollBack;
  }

  public int getScrollBackPoints() {
    return scrollBackPoints;
  }

  /**
   * The number of points each scroll of the graph moves
   * @param scrollBackPoints int
   */

  public void setScrollBackPoints(int scrollBackPoints) {
    // This method is not synchronized, unlike the other setters. The data thread picks up the
    // change only on a later poll.
    this.scrollBackPoints = scrollBackPoints;
    valUpdated = true;
  }

  /**
   * The graph is moving/scrolling using MaxX/MinX
   * @return boolean
   */
  public boolean isScrolling() {
    return this.scrolled;
  }

  /**
   * setScrollBack
   *
   * @param scrollBack int
   */
  public synchronized void setScrollBack(int scrollBack) {
    this.scrollBack = scrollBack;
    valUpdated = true;
  }

  /**
   * setTxVisible
   *
   * @param visible boolean
   */
  public synchronized void setTxVisible(boolean visible) {
    chart.getDataView(0).getSeries(0).setVisible(visible);
  }

  /**
   * setRxVisible
   *
   * @param visible boolean
   */
  public synchronized void setRxVisible(boolean visible) {
    chart.getDataView(0).getSeries(1).setVisible(visible);
  }

  public int getEntityCount() {
    return (this.entities == null ? 0 : entities.length);
  }

  public CAgentEntity getEntityAt(int i) {
    return entities[i];
  }

  public Integer getEntityProperty(int i, String propertyName) {
    Integer ret = null;
    CAgentEntity entity = entities[i];
    Method method = null;
    // Any prefix up to and including the first '.' is dropped. For example, "Port.Speed" looks up
    // getSpeed, then isSpeed.
    String property = propertyName.substring(propertyName.indexOf('.') + 1,
                                             propertyName.length());
    try {
      method = entity.getClass().getMethod("get" + property);
    }
    catch (NoSuchMethodException exc) {
      try {
        method = entity.getClass().getMethod("is" + property);
      }
      catch (Exception exc1) {
        // The message quotes the full propertyName, prefix included, not the stripped name that
        // was actually looked up.
        throw new InternalSoftwareException("Neither 'get" + propertyName +
                                            "' nor 'is" + propertyName +
                                            "' methods found in " +
                                            entity.getClass());
      }
    }
    try {
      // The getter must return an Integer. Any other type ends up as an InternalSoftwareException.
      ret = (Integer) method.invoke(entity);
    }
    catch (Exception exc) {
      throw new InternalSoftwareException("Failed to invoke '" +
                                          method.getName() + "' on " +
                                          entity.getClass());
    }
    return ret;
  }

  public Integer getEntityProperty(String propertyName) {
    return getEntityProperty(0, propertyName);
  }

  /**
   * Set the Entity
   * @param entities CAgentEntity[]
   */

  public void setEntity(CAgentEntity[] entities) {
    this.entities = entities;
  }

  /**
   * Set the maximum of the Y axis and spread its labels in five steps.
   */
  public synchronized void setMaxY(double newMaxY) {
    final JCAxis yaxis = chart.getDataView(0).getYAxis();
    yaxis.setMax(newMaxY);
    yaxis.setNumSpacing(newMaxY / 5);
  }

  class MyJCLabelGenerator implements JCLabelGenerator {
    /**
     * Recalculate the time
     * @param value double
     * @param precision int
     */
    public Object makeLabel(double value, int precision) {
      // Each x unit stands for 5000 ms after timeBase, shifted by the accumulated offset.
      Date date = new Date(timeBase.getTime() + timeBaseOffset*5000 + (long)(value*5000));
      // Once the window reaches 360 points (30 minutes), seconds are left out of the labels.
      if (getNumberOfGraphPoints() < 360) {
        return time_format.format(date);
      } else {
        return time_format_without_sec.format(date);
      }
    }
  }

  public boolean isTimeStampValid() {
    return true;
  }

}
