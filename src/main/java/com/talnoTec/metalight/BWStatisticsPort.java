/*
 * Samples the bandwidth of one Ethernet port on a network element and keeps current, peak and
 * running-average receive and transmit rates in kbps. A private thread started by the constructor
 * calls updateSamples, sleeping four seconds between calls; each call sends a TL1 statistics
 * command, turns the response lines into time-stamped samples, drops lines that break time order,
 * and merges the rest into a buffer keyed by time stamp in milliseconds. The newest sample drives
 * the current, peak and average values and triggers a refresh of the element's BWStat. The
 * getLastSamples methods walk the buffer backwards to build series whose time axis counts
 * five-second steps from a movable origin.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BWStatisticsPort extends EnabledAgentEntity implements IBWStatisticsPort, Runnable {

    /**
     * Number of columns in the series from getLastSamples().
     */
    private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;
    /**
     * When the buffer holds more than 20 samples, the next accepted batch clears it before adding,
     * so history restarts rather than growing without bound.
     */
    private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;


    /**
     * One sample interval in ms: the unit of the series time axis; the poll sleep is one second
     * less.
     */
    private static final long TIME_STAMP_BIAS = 5000; //5 seconds
    private static final long TIME_STAMP_BIAS_LATE = 60000; // 1 minute
    /**
     * Cap on the one-millisecond steps getNextSample takes backwards, i.e. one minute of search.
     */
    private static final long MAX_TIME_STAMP_SEARCH = 60000; // 1 minute
    private static final long BW_IN_KBPS_BIAS = 1000; // divisor for the kbps conversion

    /**
     * Used only inside getNewSamples, which runs under the updateSamples lock.
     */
    private SimpleDateFormat all_format;//default locale

    private Thread kicker = null;
    private CEthAid aid;
    private PortType type;
    /**
     * A line repeated across polls lands on the same key and overwrites its earlier copy.
     */
    private Map<Long,BWSample> samplesBuffer;
    /**
     * Key of the current sample, the newest time stamp; 0 before the first accepted batch.
     */
    private Long samplesIndex;
    /**
     * Time origin of the series: offsets are measured from it in five-second units.
     */
    private Long firstSamplesIndex;
    /**
     * True until the first accepted batch, which then sets the origin to that batch's oldest valid
     * sample.
     */
    private boolean isFirst;
	private boolean isTimeStampValid;

    /**
     * Cleared at the end of the first getNewSamples call; BWStatistics.setMonitoredPort waits on
     * it.
     */
    private boolean is_firstRtrv;
    private Long txCurrent;
    private Long txPeak;
    private Long txAvg;
    private Long rxCurrent;
    private Long rxPeak;
    private Long rxAvg;
    /**
     * Number of batches folded into the averages since creation, reset or restart.
     */
    private long sampleCount;
    /**
     * Loop flag of the polling thread; the thread exits on the first check after it is cleared.
     */
    private boolean isRunning = false;
    /**
     * Set only by reset() and the setter; the sampling here does not read it.
     */
    private long lastTimeStamp;

    public BWStatisticsPort(MetaLightNE ne, CEthAid aid, PortType type)
    {
        super(null, ne);
        this.aid = aid;
        this.type = type;
        samplesBuffer = new HashMap<Long,BWSample>();
        isFirst = true;
        isEnabled = true;
		isTimeStampValid = true;

        is_firstRtrv = true;
        samplesIndex = new Long(0);
        firstSamplesIndex = new Long(0);
        txCurrent = new Long(0);
        txPeak = new Long(0);
        txAvg = new Long(0);
        rxCurrent = new Long(0);
        rxPeak = new Long(0);
        rxAvg = new Long(0);
        sampleCount = 0;
        lastTimeStamp = 0;
        all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

        start();
    }

    @Override
    public Map<com.talnoTec.formatter.Property,String> getProperties()
    {
        return null;
    }

    @Override
    public void refresh()
    {
        return;
    }

    public synchronized void updateSamples()
    {
        // A call from the Swing event thread is re-posted to the element's TL1 worker and returns
        // at once, so the blocking TL1 command does not run on the event thread; the worker then
        // runs this method again.
        if ( javax.swing.SwingUtilities.isEventDispatchThread() ) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    BWStatisticsPort.this.updateSamples();
                }
            });
            return;
        }

        // The monitor's lock is held across the TL1 command and the merge, so the synchronized
        // getLastSamples, reset and restart wait for a whole poll.
        BWSample[] samples = getNewSamples();
        updateNewSamples(samples);
    }

    private BWSample[] getNewSamples()
    {
        BWSample[] lastSamples;
        Long sn;
        Long txBw;
        Long rxBw;
        String timeStamp;
        Date time = null;

        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.BW);
        cmd.setProperty(EthPortProperty.Aid, aid);
        // Only the aid selects the port; the PORT_TYPE property is set to null.
        cmd.setProperty(EthPortProperty.PORT_TYPE, null);

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        lastSamples = new BWSample[resp.getLines().length];

        boolean isInvalid = false;
        // Walks the response lines from last to first. A line whose time stamp fails to parse is
        // stored as null.
        for(int i=resp.getLines().length;i-- > 0;)
        {
            sn = (Long)resp.getLines()[i].getPropertyValue(EthPortProperty.SN);
            txBw = (Long)resp.getLines()[i].getPropertyValue(EthPortProperty.TXAVRBW);
            // Integer division truncates, e.g. 1999 gives 1.
            txBw = (long)txBw / BW_IN_KBPS_BIAS; //divide by 1000
            rxBw = (Long)resp.getLines()[i].getPropertyValue(EthPortProperty.RXAVRBW);
            rxBw = (long)rxBw / BW_IN_KBPS_BIAS; //divide by 1000
            timeStamp = (String)resp.getLines()[i].getPropertyValue(EthPortProperty.TIMESTAMP);
            try{//yy-MM-dd-HH-mm-ss
                time = all_format.parse(timeStamp);
        }catch(ParseException exc){
            time = null;
        }

            lastSamples[i] = time==null?null:new BWSample(sn, rxBw, txBw, new Long(time.getTime()));
        }

        isInvalid = false;
        // The ordering check runs only when the newest line parsed; otherwise updateNewSamples
        // ignores the whole batch anyway.
        if (resp.getLines().length>0 && lastSamples[resp.getLines().length-1] != null){
        long timeStampRef = lastSamples[resp.getLines().length-1].getTimeStamp();
        long sampleTime;
        for (int i=resp.getLines().length-1;i-- >0;){
            // A null line keeps the reference at its successor's time, though it is itself dropped
            // and marks the rest invalid. Example: lines at 10:00:00, 10:00:05 and 10:02:00; the
            // middle one is 115 s before the newest, so it and the first are dropped, leaving only
            // the newest.
            sampleTime = lastSamples[i] == null ? timeStampRef : lastSamples[i].getTimeStamp();

            // an earlier sample must not be later than its successor nor more than a minute before it;
            // once the sequence breaks, all earlier samples are dropped
            if (lastSamples[i] == null || sampleTime > timeStampRef ||
                    (timeStampRef-sampleTime) > TIME_STAMP_BIAS_LATE ||isInvalid){
                lastSamples[i] = null;
                isInvalid = true;
            }
            timeStampRef = sampleTime;
        }
        // Any break also discards all buffered history; only the surviving lines of this batch are
        // merged afterwards.
        if (isInvalid) samplesBuffer.clear();
        }
        // Set even when the command returns no lines or no valid line, which still releases a
        // waiting setMonitoredPort.
        is_firstRtrv = false;
        return lastSamples;
    }

    public CAid getAid()
    {
        return aid;
    }

    public boolean isFirstRtrv(){
        return is_firstRtrv;
    }
    
    public void setTimeStampValid(boolean isValid){
        isTimeStampValid = isValid;
    }
    
    public boolean getTimeStampValid(){
        return isTimeStampValid;
    }
    
    private synchronized void updateNewSamples(BWSample[] newSamples)
    {
        // An empty batch, or one whose newest line was dropped, leaves every value unchanged,
        // including the statistics.
        if(newSamples.length == 0 || newSamples[newSamples.length-1] == null)
        {
            return;
        }
        // Checked before adding, so with 21 buffered samples the buffer is emptied and refilled
        // from this batch only.
        if(samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER)
        {
            //Delete Buffer
            samplesBuffer.clear();
        }
        for(int i=0; i<newSamples.length; i++)
        {
            if(newSamples[i] != null)
            {
                samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
            }
        }
        // The newest line is the current sample; the guard above ensures it is present.
        samplesIndex = (newSamples[newSamples.length-1]).getTimeStamp();

        // Only the first accepted batch sets the origin; later ones keep it until
        // updateStartPoint, getLastSamples(int) or restart move it.
        if(isFirst == true)
        {
           for(int i=0; i<newSamples.length; i++)
            {
                if(newSamples[i] != null)
                {
                    firstSamplesIndex = newSamples[i].getTimeStamp();
                    break;
                }
            }
            isFirst = false;
        }

        // Always found, since the newest sample was just put under this key.
        BWSample currentSample = samplesBuffer.get(samplesIndex);

        rxCurrent = currentSample.getRxBw();
        txCurrent = currentSample.getTxBw();

        rxPeak = rxCurrent > rxPeak ? rxCurrent : rxPeak;
        txPeak = txCurrent > txPeak ? txCurrent : txPeak;

        sampleCount++;
        // Integer running mean: with an average of 10 over two batches and a third value of 13,
        // (10*2+13)/3 gives 11; fractions are truncated at each step.
        rxAvg = (rxAvg * (sampleCount-1) + rxCurrent)/sampleCount;
        txAvg = (txAvg * (sampleCount-1) + txCurrent)/sampleCount;

        getMetaLightNE().getBWStat().refresh();
    }

    //returns the nearest buffered sample at or before the given time stamp
    private synchronized BWSample getNextSample(long index)
    {
        if(samplesBuffer.size() == 0)
        {
            return null;
        }

        int counter = 0;
        long oldIndex = index;
        // Steps back one millisecond at a time; reaching 0 ends the search with the lookup at key
        // 0.
        while(samplesBuffer.get(new Long(index)) == null && index>0)
        {
                index -= 1;
                counter++;
                // After a minute of misses it returns the lookup at the starting key, which the
                // loop already found empty, so the result is null.
                if(counter >= MAX_TIME_STAMP_SEARCH)
                {
                    return samplesBuffer.get(new Long(oldIndex));
                }
        }
        return samplesBuffer.get(new Long(index));
    }

    public synchronized Long getBaseTimeStamp()
    {
        // Throws when no sample is stored under the newest time stamp, for example before the
        // first accepted batch or after restart.
        BWSample timeBase = samplesBuffer.get(samplesIndex);
        if(timeBase == null) {
            throw new InternalSoftwareException("BWStatistics::getBaseTimeStamp is null");
        }
        return timeBase.getTimeStamp();
    }

    public synchronized void updateStartPoint()
    {
        // The next series then starts at offset 0 with the newest sample.
        firstSamplesIndex = samplesIndex;
    }

    public synchronized Long[][] getLastSamples()
    {
        if(samplesBuffer.size() == 0)
        {
            return null;
        }

        // Row 0 holds time offsets, row 1 transmit and row 2 receive rates; column 0 is the newest
        // sample and later columns go back in time.
        Long[][] samples = new Long[3][NUM_OF_SAMPLES_IN_INTERVAL];
        //index = time stamp to search back from
        long index = samplesIndex;
        BWSample currentSample = null;

        for(int i=0; i<NUM_OF_SAMPLES_IN_INTERVAL; i++)
        {
            currentSample = getNextSample(index);
            // After a miss the index stays the same, so every later column is null too.
            if(currentSample == null)
            {
                samples[0][i] = null;
                samples[1][i] = null;
                samples[2][i] = null;
            }
            else
            {
                index = currentSample.getTimeStamp();
                // Truncated offset from the origin: a sample 27 s after it gives 27000/5000 = 5.
                samples[0][i] = new Long((currentSample.getTimeStamp()-firstSamplesIndex)/TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getTxBw();
                samples[2][i] = currentSample.getRxBw();
                //continue the search just before the current sample
                index -= 1;
            }
        }

        return samples;
    }

    //samples[0] = time offset in sample intervals; samples[1] = txBW; samples[2] = rxBW
    public synchronized Long[][] getLastSamples(int numOfSamples)
    {
        Long[][] samples = new Long[3][numOfSamples];
        long index = samplesIndex;
        BWSample currentSample = null;

        // Moves the start point back numOfSamples intervals from the newest sample.
        currentSample = getNextSample(samplesIndex-numOfSamples*TIME_STAMP_BIAS);
        // With 6 samples and the newest at T, the origin becomes the nearest sample at or before
        // T-30000 ms; if none is found, the origin is kept.
        if(currentSample != null)
        {
            firstSamplesIndex = currentSample.getTimeStamp();
        }

        // Unlike the fixed-size variant, the loop stops at the first miss and leaves the remaining
        // columns null; an empty buffer gives an all-null array rather than null.
        for(int i=0; i<numOfSamples; i++)
        {
                currentSample = getNextSample(index);
                if(currentSample == null)
                {
                    break;
                }
                index = currentSample.getTimeStamp();
                samples[0][i] = new Long((currentSample.getTimeStamp()-firstSamplesIndex)/TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getTxBw();
                samples[2][i] = currentSample.getRxBw();
                //continue the search just before the current sample
                index -= 1;
        }

        return samples;
    }

    public synchronized void start()
    {
        // kicker is never cleared, so only the first call starts a thread; after stop(), calling
        // start() again does not resume polling.
        if(kicker == null)
        {
            kicker = new Thread(this);
            isRunning = true;
            kicker.start();
        }
    }

    public synchronized void stop()
    {
        // Only clears the loop flag; the thread is not interrupted and may finish one more update
        // after its sleep.
        isRunning = false;
    }

    public void run()
    {
        // run() works only on the thread start() created; any other caller gets a
        // RuntimeException.
        if(Thread.currentThread() != kicker)
        {
            throw new RuntimeException("Can't call run from there!");
        }
        while(isRunning)
        {
            updateSamples();
            try
            {
                // Polls come every four seconds plus the command time; an interrupt is ignored and
                // polling goes on.
                Thread.sleep(TIME_STAMP_BIAS-1000);
            }
            catch(InterruptedException ex)
            {
            }
        }
    }


    protected MetaLightCommand getRefreshCommand()
    {
        return null;
    }

    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        return null;
    }

    public synchronized void reset()
    {
        // Throws via getBaseTimeStamp when there is no current sample, before any statistic is
        // cleared.
        lastTimeStamp = getBaseTimeStamp();

        rxCurrent = new Long(0);
        txCurrent = new Long(0);

        rxPeak = new Long(0);
        txPeak = new Long(0);

        rxAvg = new Long(0);
        txAvg = new Long(0);

        // The buffer and origin are kept; only the statistics restart, then a change event fires
        // for this monitor.
        sampleCount = 0;
        entityChanged = true;
        super.manageEvents();
    }

    public synchronized void restart()
    {
        // The next accepted batch sets a new origin; the polling thread, is_firstRtrv and
        // lastTimeStamp are left as they are, and no event fires.
        samplesBuffer.clear();
        isFirst = true;
        isEnabled = true;

        samplesIndex = new Long(0);
        firstSamplesIndex = new Long(0);

        txCurrent = new Long(0);
        txPeak = new Long(0);
        txAvg = new Long(0);

        rxCurrent = new Long(0);
        rxPeak = new Long(0);
        rxAvg = new Long(0);

        sampleCount = 0;
    }


    public Long getTxBwCur(){return txCurrent;}
    public Long getTxBwAvg(){return txAvg;}
    public Long getTxBwPeak(){return txPeak;}
    public Long getRxBwCur(){return rxCurrent;}
    public Long getRxBwAvg(){return rxAvg;}
    public Long getRxBwPeak(){return rxPeak;}

    public long getLastTimeStamp(){return lastTimeStamp;}
    public void setLastTimeStamp(long lastTimeStamp){this.lastTimeStamp = lastTimeStamp;}

    public CAid getAID(){
        return aid;
    }

    @Override
    public PortType getPortType(){return type;}
	
	@Override
	public boolean isEnabled() {
		// Reports enabled regardless of the isEnabled field.
		return true;
	}

	/**
	 * One parsed response line; rates are in kbps after division, and timeStamp is milliseconds
	 * since the epoch from the line's time text, read in the default time zone.
	 */
	public class BWSample {
public BWSample(Long sn, Long rxBw, Long txBw, Long timeStamp){
    this.sn = sn;
    this.rxBw = rxBw;
    this.txBw = txBw;
    this.timeStamp = timeStamp;
}
private Long rxBw;
private Long txBw;
private Long timeStamp;
        public Long getRxBw(){return rxBw;}
        public Long getTxBw(){return txBw;}
	public Long getSerialId(){return sn;}
	public Long getTimeStamp(){return timeStamp;}
	private Long sn;
    } 
 
}
