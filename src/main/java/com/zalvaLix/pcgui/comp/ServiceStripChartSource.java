/*
 * Feeds a strip chart with time-stamped samples read from the first entity, taken as a
 * BWStatisticServ, and keeps the chart's x-axis window moving as data arrives. A worker thread
 * made by startDataSource or start loops in runKicker: it waits up to two seconds or until a
 * setter flags a change, blocks while paused, applies changed settings, appends samples through
 * addNewPoints, shifts the buffers left when they are full, and passes new axis bounds to
 * setNewMinMax. The x and y buffers are rebuilt by reset and shared under this object's monitor by
 * the worker and the synchronized setters. Axis changes and change events are handed to the Swing
 * event thread.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.zalvaLix.metalight.BWStatisticServ;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;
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

/**
 * Axis labels come from the inner MyJCLabelGenerator, which turns an x value into a clock time
 * built from timeBase and timeBaseOffset.
 */
public class ServiceStripChartSource extends ChartSource implements Runnable{
    

    /**
     * Update this number to control the rate of new samples=
     * 1/s is 1/second
     * 2/s is 2/second etc.
     */
    private int updatesPerSecond = 1;
    
    /**
     * Number of pixels to scroll back the graph.
     */
    private int scrollBack = 10;
    
    /**
     *Number of points to scroll back 
     */
    private int scrollBackPoints = 1;
    
    /**
     *Number of points to draw per update 
     */
    private int pointsPerUpdate = 1;
    
    /**
     * Number of points to use for samples points
     * This is the size of the chart source ringbuffer
     * For example if you want to keep 2 hrs of 1 second samples
     * the data iteself will be 2hrs X 60m/hr X 60s/m or 7200 points
     */
    private int numberOfSamplesPoints = 2880;
    
    /**
     * Number of points to display on the chart display at one time
     * For example if you want to show five minutes of 2 second samples
     * the data iteself will be 5m X 60s/m / 2s or 150 points
     */
    private int numberOfGraphPoints = 12;
    
    
    /**
     * For use when the scrolling method is used to set
     * updatesPerSecond, numberOfSamplesPoints, or numberOfGraphPoints
     */
    private int newCurrentMax = 4;
          

    /**
     * Whether the graph has scrolled past its initial window.
     */
    private boolean scrolled = false; 
    
    /**
     * Set on the event thread by reset from the entity's base timestamp; the label generator adds
     * to it 5000 ms per x unit.
     */
    private Date timeBase = null;
    /**
     * Subtracted from each raw sample timestamp before it is stored as an x value; recomputed by
     * addNewPoints after a gap and cleared to 0 by reset.
     */
    private long timeBaseOffset = 0;
    
    /**
     * Milliseconds per sleep slice; runKicker sleeps at most 20 slices, so one cycle waits up to
     * 2000 ms unless valUpdated ends the wait early.
     */
    private static final int DELAY = 100;
    private SimpleDateFormat time_format;
    private SimpleDateFormat time_format_without_sec;

   
    /**
     * Right and left edges of the visible window in x units; reset sets currentMax to
     * numberOfGraphPoints, so this starting value is replaced in the constructor.
     */
    private int currentMax = numberOfSamplesPoints;
    private int currentMin = 0;
    /**
     * Set to -1 by reset; the refill after a buffer shift numbers the freed slots from
     * currentLastPoint + 1.
     */
    private int currentLastPoint = 0;
    /**
     * Buffer index of the last filled slot; addNewPoints writes at currentLastIndex + 1 and stops
     * once the last slot is filled.
     */
    private int currentLastIndex = 0;
    
    private boolean paused = false;
    /**
     * Set by the setters; it ends the worker's sleep early and makes the next cycle re-read the
     * settings, then the worker clears it.
     */
    private boolean valUpdated = false;
    
    /**
     * Thread that does the work
     */
    private Thread kicker = null;
    
    /**
     * is stopped == dead
     */
    private boolean dead = false;
    
    private long startTime = 0;
    
    private JCChart chart;
    
    /**
     * Five labels, one per y row in order; reset and refresh install them as the series labels.
     */
    private final String lbls[] = {
        GlobalResources.getLocalString("ServiceStripChartSource.Discard"), 
        GlobalResources.getLocalString("ServiceStripChartSource.Drop"),
        GlobalResources.getLocalString("ServiceStripChartSource.Pass"),
        GlobalResources.getLocalString("ServiceStripChartSource.CIR"), 
        GlobalResources.getLocalString("ServiceStripChartSource.CIR_EIR")
    };
    
    /**
     * Only element 0 is read, and it is cast to BWStatisticServ; the worker and addNewPoints need
     * it non-null and non-empty.
     */
    private CAgentEntity entities[];
    private ServiceStripChart owner;
    
    /**
     * Tells the thread start and run
     */
    synchronized public void start() {
        // On a fresh instance dead is false, so start returns at once; it acts only after stop. If
        // the old worker has not yet seen dead and cleared kicker, clearing dead here lets that
        // same thread go on instead of starting another.
        if(dead == false)
            return;
        dead = false;
        
        if(kicker == null) {
            kicker = new Thread(this);
            kicker.start();
        }
    }
    
    /**
     * Tells thread to die
     */
    synchronized public void stop() {
        // The worker sees the flag only after its current sleep or wait, up to about two seconds
        // later, and then clears kicker.
        dead = true;
    }

    
    /**
     * Rebuilds the buffers at numberOfSamplesPoints slots: for 2880, x holds 0 to 2879 and all
     * five y rows hold holeValue, so no point is drawn until samples arrive.
     */
    private synchronized void reset() {
        xvalues = new double[1][numberOfSamplesPoints];
        yvalues = new double[5][numberOfSamplesPoints];
        pointLabels = new String[numberOfSamplesPoints];
        seriesLabels = lbls;
        currentMax = numberOfGraphPoints;

        
        currentLastPoint=-1;
        currentLastIndex=0;
        
        timeBaseOffset = 0;
        
        for(int i=0; i<numberOfSamplesPoints; i++) {
            xvalues[0][i]=i;
            yvalues[0][i]=holeValue;
            yvalues[1][i]=holeValue;
            yvalues[2][i]=holeValue;
            yvalues[3][i]=holeValue;
            yvalues[4][i]=holeValue;
        }
        
        // Copied into a final local because the inner runnable runs later on the event thread,
        // when currentMax may already have changed.
        final int thisCurrentMax = currentMax;
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
            // entities is read when the runnable runs, so with null entities the axis keeps its
            // old setup; batching lets the group of axis changes redraw once.
            if(entities != null){
                        BWStatisticServ serv = (BWStatisticServ)entities[0];
                        chart.setBatched(true);
                        JCAxis xaxis=chart.getDataView(0).getXAxis();
                        xaxis.setMin(0);
                        xaxis.setMax(thisCurrentMax);

                        timeBase = new Date(serv.getBaseTimeStamp());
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
     * Pauses the animation
     *
     * @param isPaused  flag to pause or unpause the animation 
     */
    synchronized public void pause(boolean isPaused) {
        paused = isPaused;
        // Wakes the worker blocked in wait; pausing needs no notify because the worker checks the
        // flag after each sleep.
        if(paused==false)
            notify();
    }
    
    public void pause() {
        pause(true);
    }
    
    public void unpause() {
        pause(false);
    }
    
    /**
     * constructor
     */
    public ServiceStripChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, ServiceStripChart owner) {
        this.chart = chart;
        this.holeValue = holeValue;
        this.entities = entities;
        this.owner = owner;
        // Both formats use a 12-hour clock with an AM/PM marker; the label generator picks one by
        // window width.
        time_format = new SimpleDateFormat("hh:mm:ss aa");
        time_format_without_sec = new SimpleDateFormat("hh:mm aa");
        chart.getLegend().setEnabled(false);
        // Called last so the buffers exist before any thread starts; chart must already be
        // non-null here.
        reset();
    }
    
    /**
     * constructor
     */
    public ServiceStripChartSource(JCChart chart, double holeValue, ServiceStripChart owner) {
        // Leaves entities null, so the worker and addNewPoints cannot run until setEntity supplies
        // at least one entity.
        this(chart, holeValue, null, owner);
    }
    
    public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
    }
    
    /**
     * Starts the data source thread.
     */
    synchronized public void startDataSource() {
        // Unlike start, this always makes a new thread and does not look at an existing kicker.
        startTime = System.currentTimeMillis();
        
        dead = false;
        kicker = new Thread(this);
        kicker.start();
    }
    
    /**
     * Run/kick the chart. This method simply calls runKicker().
     */
    public void run() {
        runKicker();
    }
    
    public void runKicker() {
        // The loop keeps its state in this object's fields, so it may run only on the thread
        // stored in kicker; a direct call from elsewhere throws.
        if(Thread.currentThread() != kicker)
            throw new RuntimeException("Can't call run from there!");
        
        
        int thisUpdatesPerSecond = 0;
        int thisScrollBack = 0;
        int thisScrollBackPoints = 0;
        int thisPointsPerUpdate = 0;
        int thisNumberOfSamplesPoints = 0;
        int thisNumberOfGraphPoints = 0;
        boolean scrolled24H = false;
        
        int delay = 0;
        // Snapshot of the settings; each cycle compares these copies with the fields to see what a
        // setter changed.
        synchronized(this) {
            thisUpdatesPerSecond = updatesPerSecond;
            thisScrollBack = scrollBack;
            thisPointsPerUpdate = pointsPerUpdate;
            thisNumberOfSamplesPoints = numberOfSamplesPoints;
            thisNumberOfGraphPoints = numberOfGraphPoints;
            delay = 1000/thisUpdatesPerSecond;
            thisScrollBackPoints = scrollBackPoints;
        }
        
        Random r = new Random(startTime);
        
        try{
        while(dead == false) {
            // poor man's paused wait
            try {
                for (int i =0; i < 20; i++) {
                    Thread.sleep(DELAY);
                    if (valUpdated)
                        break;
                }

                synchronized(this) {
                    while(paused == true)
                        wait();
                }
            } catch(InterruptedException ie){
            }
            
            // Checked again after waking so a stop during the sleep adds no further point.
            if(dead == true)
                break;
            
            synchronized(this) {
                // Kept because valUpdated is cleared below, yet a settings change must still
                // recompute the axis even when no new sample came in.
                boolean valueChanged=valUpdated;
                if(valUpdated==true) {
                    if(thisUpdatesPerSecond != updatesPerSecond) {
                        thisUpdatesPerSecond = updatesPerSecond;
                        delay = 1000/thisUpdatesPerSecond;
                    }
                    
                    // A new buffer size discards all buffered data through reset.
                    if(thisNumberOfSamplesPoints != numberOfSamplesPoints) {
                        thisNumberOfSamplesPoints = numberOfSamplesPoints;
                        reset();
                    }
                    
                    // New window width: tick spacing is width / 6 in integer math, so 12 gives 2
                    // and 360 gives 60, and a width under 6 gives 0.
                    if(thisNumberOfGraphPoints != numberOfGraphPoints) {
                        thisNumberOfGraphPoints = numberOfGraphPoints;
                        currentMax = thisNumberOfGraphPoints;
                        // newCurrentMax is synced so the check below does not put back an older
                        // value from setMaxGraphX.
                        newCurrentMax = currentMax;
                        chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6);
                        scrolled =false;
                    }
                    
                    if(newCurrentMax != currentMax) {
                        currentMax = newCurrentMax;
                    }
                    
                    if(thisScrollBack != scrollBack) {
                        thisScrollBack = scrollBack;
                    }
                    if(thisScrollBackPoints != scrollBackPoints) {
                        thisScrollBackPoints = scrollBackPoints;
                    }
                    
                    if(thisPointsPerUpdate != pointsPerUpdate) {
                        thisPointsPerUpdate = pointsPerUpdate;
                    } 
                    
                    valUpdated=false;
                }
                
                BWStatisticServ serv = (BWStatisticServ)entities[0];
                // When the entity reports its timestamps invalid, the worker marks them valid,
                // asks it to update its start point and discards the buffers, so the chart
                // restarts from x = 0.
                if(serv.getTimeStampValid() == false)
                {
                    serv.setTimeStampValid(true);
                    serv.updateStartPoint();
                    reset();
                    scrolled24H = false;
                    scrolled =false;
                }
                // Index the last point would reach after pointsPerUpdate more points; it decides
                // whether the buffers must shift first.
                int expectedLastIndex = currentLastIndex + thisPointsPerUpdate;
                
                boolean isNewSample = addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
                if (valueChanged || isNewSample) 
                {
                    scrolled24H = false;
                    // Each pass shifts by scrollBackPoints until the index fits: with 2880 slots,
                    // one point per update and currentLastIndex 2879, expectedLastIndex 2880 drops
                    // to 2879 after one shift of one slot and the loop ends.
                    while(expectedLastIndex>=thisNumberOfSamplesPoints) // scrolled 24H
                    {

                        scrolled24H  = true;
                        scrolled  = true;
                        // When scrollBackPoints is at least the buffer size nothing is copied, but
                        // the counters below still move.
                        if(thisNumberOfSamplesPoints>thisScrollBackPoints) 
                        {
                            System.arraycopy(xvalues[0],thisScrollBackPoints,xvalues[0],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                            System.arraycopy(yvalues[0],thisScrollBackPoints,yvalues[0],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                            System.arraycopy(yvalues[1],thisScrollBackPoints,yvalues[1],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                            System.arraycopy(yvalues[2],thisScrollBackPoints,yvalues[2],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                            System.arraycopy(yvalues[3],thisScrollBackPoints,yvalues[3],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                            System.arraycopy(yvalues[4],thisScrollBackPoints,yvalues[4],0,thisNumberOfSamplesPoints-thisScrollBackPoints);
                        }    
                        currentMax+=thisScrollBackPoints;
                        currentMin+=thisScrollBackPoints;

                        currentLastIndex-=thisScrollBackPoints;
                        expectedLastIndex-=thisScrollBackPoints;

                        // Refills the freed slots; isNewSample keeps samples already in the kept
                        // part from being added twice.
                        addNewPoints((int)holeValue, expectedLastIndex, thisNumberOfSamplesPoints);

                        // Slots past the last filled one get consecutive x values and hole y
                        // values, so they stay empty on the chart.
                        int nextXVal = currentLastPoint+1;
                        for(int i=currentLastIndex+1; i<thisNumberOfSamplesPoints && i<xvalues[0].length; i++) 
                        {
                            if(i>=0) 
                            {
                                xvalues[0][i]=nextXVal;
                                nextXVal++;
                                yvalues[0][i]=holeValue;
                                yvalues[1][i]=holeValue;
                                yvalues[2][i]=holeValue;
                                yvalues[3][i]=holeValue;
                                yvalues[4][i]=holeValue;
                            }
                        }
                    }

                    if(scrolled24H )
                    {
                        scrolled= true;
                        // After a shift the window ends scrollBackPoints past currentMax and
                        // starts numberOfGraphPoints before it: currentMax 2881, width 12 and step
                        // 1 give min 2869 and max 2882.
                        int nmin=currentMax - thisNumberOfGraphPoints +0;
                        int thisCurrentMax  = currentMax +thisScrollBackPoints;
                        setNewMinMax(
                            thisCurrentMax, nmin
                        );
                    } 
                    else if(xvalues[0][expectedLastIndex]>currentMax) 
                    { // scrolled
                        // Reached when the x at expectedLastIndex passes the right edge: with
                        // width 12, currentMax 12 and step 1, x 13 moves the window to 1..13.
                        scrolled= true;
                        currentMax+=thisScrollBackPoints;
                        currentMin=currentMax - thisNumberOfGraphPoints;
                        int nmax = currentMax;
                        int nmin = currentMin;
                        setNewMinMax(nmax, nmin);
                    } 
                    else 
                    {
                        // Otherwise the window stays at currentMax - width .. currentMax;
                        // setNewMinMax skips the axis write when that is unchanged.
                        int nmax = currentMax ;
                        int nmin =currentMax - thisNumberOfGraphPoints;
                        setNewMinMax(nmax, nmin);
                    }

                }
                
            }
        }

        // Clearing kicker on a normal exit lets start make a new thread later.
        kicker = null;
        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            synchronized (this) {
                kicker = null;
            }
        }
    }

    /**
     * Reads the axis's current bounds and pushes new ones only when either differs.
     */
    private synchronized void setNewMinMax(double max, double min) {
	    final double nmax=max;
		final double nmin=min;
        
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();
				
		if(nmax!=lastMax || nmin!=lastMin)
		{
		    // runSafe hands the task to the EDT unless it is called there.
		    runSafe(new Runnable()
		    {
		        public void run()
		        {
				    if(chart!=null){
				        chart.setBatched(true);
				        chart.getDataView(0).getXAxis().setMin(nmin);
				        chart.getDataView(0).getXAxis().setMax(nmax);
				        chart.setBatched(false);
				    }
		        }
		    });
		}
		
        // Queued on every call, even when the bounds are unchanged, so the owner and chart
        // listeners hear of each cycle with new data or changed settings.
        SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                       owner.graphValuesChanged();
                     fireChartDataEvent(13, 0, 0);
                 }
        });
    
    }
    
    protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {
        // Row 0 of samples holds timestamps and rows 1 to 5 feed y rows 0 to 4; a null timestamp
        // marks an empty column.
        Long samples[][] = ((BWStatisticServ)entities[0]).getLastSamples();
        if(samples == null)
            return false;
        
        boolean isGap = false;
        int index = -1;
        // Finds the first empty column; index is the last filled column before it. If column 0 is
        // empty index is -1, and with no empty column isGap stays false, so no realignment happens
        // in either case.
        for(int j=0; j<samples[0].length; j++){
            if(samples[0][j] == null){
                isGap = true;
                index = j-1;
                break;
            }
        }
        if(isGap && index >= 0){
            
            long newX = samples[0][index] - timeBaseOffset;
            long lastX = (long)xvalues[0][currentLastIndex];
            // Realigns when the newest sample strays more than 2 x units from the last stored x:
            // raw timestamp 1050, offset 0 and last x 40 give offset 1010, so that sample maps to
            // x 40.
            if(Math.abs(newX - lastX) > 2){
                timeBaseOffset = samples[0][index] - (long)xvalues[0][currentLastIndex];
            }
        }
        
        // Walks the columns from last to first, appending each one that is not yet in the buffer.
        int sampleId = samples[0].length-1;
        int oldCurrentLastIndex = currentLastIndex;
        for(int i=0; i<samples[0].length; i++,sampleId--){
            // Once the last slot is filled, later samples are skipped on this pass; runKicker
            // shifts the buffers and calls again.
            if(currentLastIndex < xvalues[0].length-1){
                    if(samples[0][sampleId] != null && isNewSample(samples[0][sampleId] - timeBaseOffset, 
                            samples[1][sampleId], samples[2][sampleId])){
                        
                        xvalues[0][currentLastIndex+1] = samples[0][sampleId] - timeBaseOffset;

                        yvalues[0][currentLastIndex+1] = samples[1][sampleId];
                        yvalues[1][currentLastIndex+1] = samples[2][sampleId];
                        yvalues[2][currentLastIndex+1] = samples[3][sampleId];
                        yvalues[3][currentLastIndex+1] = samples[4][sampleId];
                        yvalues[4][currentLastIndex+1] = samples[5][sampleId];

                        
                        currentLastIndex++;
                    }
            
            }
        }
        
        // True only if at least one sample was appended.
        return currentLastIndex != oldCurrentLastIndex;
    }
    
        /**
         * Maps a 0 to -1 only when the previous value was -1.0; every other value passes through
         * unchanged.
         */
        public long zeroHideConvert(double previousNum, long num){
        if(num == 0l && previousNum == -1.0)
            return -1l;
            
        return num;
    }

    public double[] getXSeries(int index) {
        double test[] = super.getXSeries(index);
        return test;
    }

    public double[] getYSeries(int index) {
        return super.getYSeries(index);
    }
    
    /**
     * Set the legend to update itself with the local vars
     */
    public void refresh() {
        List legend = chart.getLegend().getLegendItems();
        int legendSize = 0;
        if(legend != null)
            legendSize = legend.size();
        // Reinstalls the five labels as the series labels.
        super.setSeriesLabels(lbls);
    }
    
    public int getNumSeries(){
        // Three series in the entity's pass-only mode, else all five.
        if(entities != null && ((BWStatisticServ)entities[0]).isPassOnlyShowingMode()){
            return 3;
        }
        
        return 5;
    }
    
    /**
     * Scans the whole buffer for each candidate, so the cost grows with the buffer size; a
     * duplicate needs the same x and the same first two y values, and any negative x is rejected.
     */
    private boolean isNewSample(long newX, long newY1, long newY2){
        for(int j=0; j<xvalues[0].length; j++)
        {
            if(newX < 0)
                return false;
            
            if(xvalues[0][j] == newX &&
               yvalues[0][j] == newY1 &&
               yvalues[1][j] == newY2)
            {
                return false;
            }
        }
        return true;
    }
    
    public static void runSafe(Runnable task)
    {
        if (SwingUtilities.isEventDispatchThread())
            task.run();
        else
            SwingUtilities.invokeLater(task);
    }
    /* Accessors for the data point control panel */
    
    /**
     * returns updates per second  
     */
    public int getUpdatesPerSecond() {
        return updatesPerSecond;
    }
    
    /** sets the update rate 
     */
    synchronized public void setUpdatesPerSecond(int updatesPerSecond) {
        this.updatesPerSecond = updatesPerSecond;
        valUpdated = true;
    }
    
    /**
     * returns points per update
     */
    public int getPointsPerUpdate() {
        return pointsPerUpdate;
    }
    
    /** sets the points per update
     */
    synchronized public void setPointsPerUpdate(int pointsPerUpdate) {
        this.pointsPerUpdate = pointsPerUpdate;
        valUpdated = true;
    }
    
    /**
     * returns number of graph points as defined in updatefreq
     * returns  points 
     */
    public int getNumberOfGraphPoints() {
        return numberOfGraphPoints;
    }
    
    /** sets the graph points as defined in update freq
     */
    synchronized public void setNumberOfGraphPoints(int numberOfGraphPoints) {
        this.numberOfGraphPoints = numberOfGraphPoints;
        valUpdated = true;
    }
    
    /**
     * returns size of the source ring buffer
     * returns  points 
     */
    public int getNumberOfSamplesPoints() {
        return numberOfSamplesPoints;
    }
    
    /** sets the number of samples to keep
     */
    synchronized public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
        this.numberOfSamplesPoints = numberOfSamplesPoints;
        valUpdated = true;
    }
    
    /**
     * sets the max x of the x-axis (chart)
     * 
     */
    synchronized public void setMaxGraphX(int maxX) {
        // The worker copies this into currentMax on its next cycle, unless a width change in the
        // same cycle replaces it.
        newCurrentMax = maxX;
        valUpdated = true;
    }
    
    /**
     * sets the min x of the x-axis (chart)
     * 
     */
    synchronized public void setMinGraphX(int minX) {
        int newCurrentMin = 0;
        newCurrentMin = minX;
        valUpdated = true;
    }
    
    /**
     * returns max x of the x-axis (chart)
     * 
     */
    public int getMaxGraphX() {
        // Derived from currentMin and the width, not read from the axis.
        return currentMin + numberOfGraphPoints;
    }
    
    /**
     * returns min x of the x-axis (chart)
     * 
     */
    public int getMinGraphX() {
        return currentMin;
    }
    
    /**
     * returns min point of the x-axis (chart)
     * 
     */
    public int getMinSampleX() {
        // Oldest stored x value; it grows as the buffers shift.
        return (int)xvalues[0][0];
    }

    
    /**
     * returns max point of the x-axis (chart)
     * 
     */
    public int getMaxSampleX() {
        // A buffer index, not an x value.
        return currentLastIndex;
    }
    
    /**
     * returns the scroll back size
     * 
     */
    public int getScrollBack() {
        return scrollBack;
    }
    
    /**
     * get scroll back points
     */
    public int getScrollBackPoints() {
        return scrollBackPoints;
    }
    
    /**
     * set scroll back points
     */
    public void setScrollBackPoints(int scrollBackPoints) {
        this.scrollBackPoints = scrollBackPoints;
        valUpdated = true;
    }
    
    /**
     * is graph scrolling 
     * 
     */
    public boolean isScrolling() {
        return scrolled;
    }

    /** 
     * set scroll back size
     * 
     */
    synchronized public void setScrollBack(int scrollBack) {
        this.scrollBack = scrollBack;
        valUpdated = true;
    }
    
    synchronized public void setSeriesVisible(long value){
        List<ChartDataViewSeries> series = chart.getDataView(0).getSeries();
        // With five series, a value of 5 or more shows all of them, while 2 shows only the third.
        if(series.size() <= value){
           for(int i=0; i<series.size(); i++){
               series.get(i).setVisible(true);
           } 
        }else{
            for(int i=0;i< series.size(); i++){
                if(i == value)
                    series.get(i).setVisible(true);
                else
                    series.get(i).setVisible(false);
            }
        }
    }
    
    synchronized public void setTxVisible(boolean isVisible){
        // Series 0 matches y row 0.
        chart.getDataView(0).getSeries(0).setVisible(isVisible);
    }
    
    synchronized public void setRxVisible(boolean isVisible){
        // Series 1 matches y row 1.
        chart.getDataView(0).getSeries(1).setVisible(isVisible);
    }
    
    /**
     *  get entities cnt 
     */
    public int getEntityCount() {
        return entities == null ? 0 : entities.length;
    }
    
    /**
     *  get entities at index
     */
    public CAgentEntity getEntityAt(int i) {
		return entities[i];
    }
	
	/**
	 * Calls a getter by reflection on entity i: "Serv.Rate" tries getRate, then isRate; a name
	 * with no dot is used whole.
	 */
	public Integer getEntityProperty(int i, String propertyName) {
		Integer ret=null;
		CAgentEntity entity= entities[i];
		Method	method=null;
        String property = propertyName.substring(propertyName.indexOf('.')+1, propertyName.length());
		try {
			method = entity.getClass().getMethod("get"+property);
		} catch(NoSuchMethodException exc) {
			try {			
				method = entity.getClass().getMethod("is"+property);
			} catch(Exception exc1) {
				throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found in "+entity.getClass());
			}
		}
		try {
			// A result that is not an Integer throws inside this try, so it too becomes an
			// InternalSoftwareException.
			ret = (Integer)method.invoke(entity);
		} catch(Exception exc) {
			throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+entity.getClass());
		}
		return ret;
	}

	public Integer getEntityProperty(String propertyName) {
		return getEntityProperty(0, propertyName);
	}
  
    /**
     *  set entities
     */
    public void setEntity(CAgentEntity[] entities) {
        this.entities = entities;
    }
    
    /*
     * set the ymax
     *
     */
    synchronized public void setMaxY(double newMaxY) {
        JCAxis yaxis=chart.getDataView(0).getYAxis();
        yaxis.setMax(newMaxY);
        // Ten steps up the y-axis: a maximum of 1000 gives a spacing of 100.
        yaxis.setNumSpacing(newMaxY/10);
    }

	public boolean isTimeStampValid() {
		return true;
	}
    
    class MyJCLabelGenerator  implements JCLabelGenerator{
    
        /**
         * Each x unit counts as 5000 ms on top of timeBase and the offset: value 12 with offset 0
         * shows one minute after timeBase.
         */
        public Object makeLabel(double value,int precision) {
            Date date = new Date(timeBase.getTime()+
                                 (timeBaseOffset*5000L)+
                                 (long)(value*5000.0));

            // Windows of 360 points or more drop the seconds from the labels.
            if(getNumberOfGraphPoints() < 360)
                return time_format.format(date);

            return time_format_without_sec.format(date);
        }
    
    }

	
}
