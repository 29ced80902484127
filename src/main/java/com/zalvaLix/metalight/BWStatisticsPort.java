package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.mlenum.PortType;
import com.dalmetro.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Collects bandwidth statistics of a single port.<br>
 * A background thread periodically retrieves the BW samples from the NE, keeps them in a
 * buffer keyed by timestamp and maintains current, peak and average Rx/Tx bandwidths.
 */
public class BWStatisticsPort extends EnabledAgentEntity implements IBWStatisticsPort, Runnable {

    private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;

    private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;

    private static final long TIME_STAMP_BIAS = 5000;

    private static final long TIME_STAMP_BIAS_LATE = 60000;

    private static final long MAX_TIME_STAMP_SEARCH = 60000;

    private static final long BW_IN_KBPS_BIAS = 1000;

    private static final long MAX_UINT16 = 0x63;

    private SimpleDateFormat all_format;

    private Thread kicker = null;

    private boolean isRunning = false;

    private CEthAid aid;

    private PortType type;

    private Map samplesBuffer;

    private Long samplesIndex;

    private Long firstSamplesIndex;

    private boolean isFirst;

    private boolean isTimeStampValid;

    private boolean is_firstRtrv;

    private Long txCurrent;

    private Long txPeak;

    private Long txAvg;

    private Long rxCurrent;

    private Long rxPeak;

    private Long rxAvg;

    private long sampleCount;

    protected static Map properties = null; // dummy

    /**
     * Constructs a BW statistics port with a supplied AID and starts its polling thread.
     * 
     * @param ne The metaLightNE containing this port object.
     * @param aid The AID (identifier) of this port.
     * @param type The type of this port.
     */
    public BWStatisticsPort(MetaLightNE ne, CEthAid aid, PortType type) {
        super(null, ne);

        this.aid = aid;

        this.type = type;

        samplesBuffer = new HashMap();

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

        all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

        start();
    }

    @Override
    public Map getProperties() {
        return null; // not relevant
    }

    @Override
    public void refresh() {
    }

    /**
     * Retrieves the latest BW samples from the NE and updates the statistics.<br>
     * When called on the event dispatch thread the work is moved to the TL1 worker.
     */
    public synchronized void updateSamples() {
        // The NE command blocks, so on the Swing event thread the work is queued to the TL1 worker
        // and this method returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateSamples();
                }
            });
        } else {
            BWSample[] samples = getNewSamples();
            updateNewSamples(samples);
        }
    }

    /**
     * get the last set of wanted samples, according to timestamp checking - some samples are not
     * aligned with other ports
     * 
     * @return BWSample[] the samples
     */
    private BWSample[] getNewSamples() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.BW);

        cmd.setProperty(EthPortProperty.Aid, aid);

        cmd.setProperty(EthPortProperty.PORT_TYPE, null);

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        BWSample[] lastSamples = new BWSample[resp.getLines().length];

        boolean isInvalid = false;

        // The lines are walked from the last to the first, but each sample keeps the position of
        // its line.
        for (int i = resp.getLines().length; i-- > 0;) {

            Long sn = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.SN);

            Long txBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.TXAVRBW);
            // Integer division truncates. For example, 2500999 becomes 2500 kbps.
            txBw = new Long(txBw.longValue() / BW_IN_KBPS_BIAS);// convert to kbps

            Long rxBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.RXAVRBW);
            rxBw = new Long(rxBw.longValue() / BW_IN_KBPS_BIAS);// convert to kbps

            String timeStamp = (String) resp.getLines()[i].getPropertyValue(EthPortProperty.TIMESTAMP);
            Date time = null;
            try {
                // A timestamp that cannot be parsed leaves a null sample instead of failing the
                // whole retrieval.
                time = all_format.parse(timeStamp);
            } catch (ParseException exc) {
                time = null;
            }

            lastSamples[i] = time == null ? null : new BWSample(sn, rxBw, txBw, new Long(time.getTime()));
        }

        isInvalid = false;

        // The newest sample is the last response line and is the reference for the walk back; a
        // line without a parsable timestamp is null and ends the valid series.
        if (resp.getLines().length > 0 && lastSamples[resp.getLines().length - 1] != null) {
            long timeStampRef = lastSamples[resp.getLines().length - 1].getTimeStamp().longValue();

            // walk back from the newest sample; once the timestamps stop descending or jump too far
            // back, that sample and all older ones are discarded
            for (int i = resp.getLines().length - 1; i-- > 0;) {
                long time = lastSamples[i] == null ? timeStampRef : lastSamples[i].getTimeStamp().longValue();
                // A sample is kept only if it is not newer than the one after it and at most 60000 ms
                // older. For example, with the next sample at 12:00:05, a sample at 12:00:00 (5000 ms
                // back) stays, but one at 11:58:00 (125000 ms back) is dropped. Once isInvalid is set,
                // every older sample is dropped too.
                if (lastSamples[i] == null || (time > timeStampRef)
                        || (timeStampRef - time) > TIME_STAMP_BIAS_LATE || isInvalid) {
                    lastSamples[i] = null;
                    isInvalid = true;
                }
                timeStampRef = time;
            }
        }

        // A gap means the NE series broke, so buffered samples from before the break are thrown
        // away rather than mixed with the new run.
        if (isInvalid) {
            samplesBuffer.clear();
        }

        is_firstRtrv = false;

        return lastSamples;
    }

    @Override
    public CAid getAid() {
        return aid;
    }

    @Override
    public boolean isFirstRtrv() {
        return is_firstRtrv;
    }

    @Override
    public void setTimeStampValid(boolean isValid) {
        isTimeStampValid = isValid;
    }

    public boolean getTimeStampValid() {
        return isTimeStampValid;
    }

    /**
     * update samplesBuffer by given array of samples
     * 
     * @param newSamples are the new samples
     */
    private synchronized void updateNewSamples(BWSample[] newSamples) {

        if (newSamples.length == 0 || newSamples[newSamples.length - 1] == null) {
            return;
        }

        // The buffer is not trimmed. Once it holds more than 20 entries it is emptied and refilled
        // from this response only.
        if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER) {

            samplesBuffer.clear();
        }

        for (int i = 0; i < newSamples.length; i++) {
            if (newSamples[i] != null) {
                // Samples are keyed by timestamp, so a repeated timestamp replaces the earlier
                // sample.
                samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
            }
        }

        samplesIndex = newSamples[newSamples.length - 1].getTimeStamp(); // latest timestamp

        // The first non-null entry in array order is the oldest sample that survived the timestamp
        // check. It becomes the start point only on the first update after construction or
        // restart.
        if (isFirst) { // update the firstSampleIndex for the value of the first sample in the buffer (indx 0)
            for (int i = 0; i < newSamples.length; i++) {
                if (newSamples[i] != null) {
                    firstSamplesIndex = newSamples[i].getTimeStamp();
                    break;
                }
            }
            isFirst = false;
        }

        BWSample currentSample = (BWSample) samplesBuffer.get(samplesIndex);
        rxCurrent = currentSample.getRxBw();
        txCurrent = currentSample.getTxBw();
        // The peak only rises. reset() or restart() are the only ways to lower it.
        rxPeak = rxCurrent.longValue() > rxPeak.longValue() ? rxCurrent : rxPeak;
        txPeak = txCurrent.longValue() > txPeak.longValue() ? txCurrent : txPeak;
        sampleCount++;
        // This is a running mean that needs no history. With an average of 100 over 3 samples and
        // a new value of 200, the result is (100*3+200)/4 = 125, truncated to a whole number.
        rxAvg = new Long((rxAvg.longValue() * (sampleCount - 1) + rxCurrent.longValue()) / sampleCount);
        txAvg = new Long((txAvg.longValue() * (sampleCount - 1) + txCurrent.longValue()) / sampleCount);

        getMetaLightNE().getBWStat().refresh();
    }

    /**
     * get the next sample (previous in time) from the buffer
     * 
     * @param index the timestamp of the sample the user wants to get
     * @return BWSample
     */
    private synchronized BWSample getNextSample(long index) {
        if (samplesBuffer.size() == 0) {
            return null;
        }

        int counter = 0;
        long oldIndex = index;
        // The search steps back one millisecond at a time until it finds a buffered timestamp, for
        // at most 60000 steps. After that it returns whatever is stored at the requested
        // timestamp, which may be null.
        while (samplesBuffer.get(new Long(index)) == null && index > 0) {
            index--;
            counter++;
            if (counter >= MAX_TIME_STAMP_SEARCH) {
                return (BWSample) samplesBuffer.get(new Long(oldIndex));
            }
        }

        return (BWSample) samplesBuffer.get(new Long(index));
    }

    /**
     * Gets the base timestamp which will be a reference point
     * 
     * @return Long the reference timestamp in milliseconds
     * @throws InternalSoftwareException if the base is null
     */
    public synchronized Long getBaseTimeStamp() {
        BWSample timeBase = (BWSample) samplesBuffer.get(samplesIndex);

        if (timeBase == null) {
            // This is thrown when no buffered sample matches the latest timestamp, for example
            // before the first update or after restart().
            throw new InternalSoftwareException("BWStatistics::getBaseTimeStamp is null");
        }

        return timeBase.getTimeStamp();
    }

    @Override
    public synchronized void updateStartPoint() {
        // Later positions are measured from the latest sample.
        firstSamplesIndex = samplesIndex;
    }

    /**
     * get the last NUM_OF_SAMPLES_IN_INTERVAL samples of the buffer, going back in time from the
     * latest sample
     * 
     * @return Long[][] a table of sample positions (in TIME_STAMP_BIAS units from the start point),
     *         Tx and Rx bandwidths
     */
    public synchronized Long[][] getLastSamples() {

        if (samplesBuffer.size() == 0) {
            return null;
        }

        Long[][] samples = new Long[3][NUM_OF_SAMPLES_IN_INTERVAL];

        long index = samplesIndex;

        BWSample currentSample = null;

        for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++) {

            currentSample = getNextSample(index);
            // Once the buffer runs out, the remaining columns stay null.
            if (currentSample == null) {
                samples[0][i] = null;
                samples[1][i] = null;
                samples[2][i] = null;
            } else {
                index = currentSample.getTimeStamp().longValue();
                // The position is the distance from the start point in 5000 ms steps. For example,
                // a sample 15000 ms after firstSamplesIndex gets position 3.
                samples[0][i] =
                        new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
                                / TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getTxBw();
                samples[2][i] = currentSample.getRxBw();

                // Stepping one millisecond below the found sample makes the next search return the
                // previous sample instead of the same one.
                index--;
            }
        }
        return samples;
    }

    /**
     * get the last samples of the buffer, moving the start point numOfSamples intervals back from
     * the latest sample
     * 
     * @param numOfSamples the number of wanted samples
     * @return Long[][] a table of sample positions (in TIME_STAMP_BIAS units from the start point),
     *         Tx and Rx bandwidths
     */
    public synchronized Long[][] getLastSamples(int numOfSamples) {
        Long[][] samples = new Long[3][numOfSamples];

        long index = samplesIndex;

        BWSample currentSample = null;

        // The start point moves back numOfSamples intervals of 5000 ms from the latest sample. For
        // example, 4 samples moves it back 20000 ms, to the nearest buffered sample at or before
        // that time.
        currentSample = getNextSample(samplesIndex - (numOfSamples * TIME_STAMP_BIAS));
        // This changes firstSamplesIndex for later getLastSamples() calls too.
        if (currentSample != null) {
            firstSamplesIndex = currentSample.getTimeStamp(); // update the base point
        }
        for (int i = 0; i < numOfSamples; i++) {
            currentSample = getNextSample(index);
            if (currentSample == null) {
                break;
            }
            index = currentSample.getTimeStamp().longValue();
            samples[0][i] =
                    new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
                            / TIME_STAMP_BIAS);
            samples[1][i] = currentSample.getTxBw();
            samples[2][i] = currentSample.getRxBw();

            index--;
        }
        return samples;
    }

    public synchronized void start() {
        // Only the first call creates a thread. After stop(), kicker stays set, so calling start()
        // again does not restart polling.
        if (kicker == null) {
            kicker = new Thread(this);
            isRunning = true;
            kicker.start();
        }
    }

    @Override
    public synchronized void stop() {
        // The loop sees the flag only between polls, so a retrieval already in progress still
        // finishes.
        isRunning = false; // the polling loop exits on its next check
    }

    @Override
    public void run() {
        // run() is only allowed on the thread created by start(), so the polling loop never runs
        // twice or on a caller's thread.
        if (Thread.currentThread() != kicker) {
            throw new RuntimeException("Can't call run from there!");
        }

        while (isRunning) {
            updateSamples();
            try {
                // The port is polled about every 4 seconds, plus however long the retrieval takes.
                // An interrupt only cuts the wait short.
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
            }
        }
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return null;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    /**
     * resets statistics
     */
    public synchronized void reset() {
        rxCurrent = new Long(0);
        txCurrent = new Long(0);
        rxPeak = new Long(0);
        txPeak = new Long(0);
        rxAvg = new Long(0);
        txAvg = new Long(0);
        sampleCount = 0;

        // This marks the entity changed so manageEvents reports the zeroed values.
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * restart statistics (including the samples buffer)
     */
    public synchronized void restart() {
        // Unlike reset(), this also empties the buffer and lets the next update choose a new start
        // point.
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

    @Override
    public Long getTxBwCur() {
        return txCurrent;
    }

    @Override
    public Long getTxBwAvg() {
        return txAvg;
    }

    @Override
    public Long getTxBwPeak() {
        return txPeak;
    }

    @Override
    public Long getRxBwCur() {
        return rxCurrent;
    }

    @Override
    public Long getRxBwAvg() {
        return rxAvg;
    }

    @Override
    public Long getRxBwPeak() {
        return rxPeak;
    }

    public CAid getAID() {
        return aid;
    }

    @Override
    public PortType getPortType() {
        return type;
    }

    /**
     * always enabled
     */
    @Override
    public boolean isEnabled() {
        // This returns true regardless of the isEnabled field.
        return true;
    }

    /**
     * This is the sample object, it contain the timestamp and BW in RX and TX.
     */
    public class BWSample {
        private Long rxBw;

        private Long txBw;

        private Long timeStamp;

        private Long sn;

        /**
         * Constructs a port statistics sample, containing entries for Rx and Tx bandwidths.
         * 
         * @param sn - sequence number - get from device
         * @param rxBw - last RX BW
         * @param txBw - last TX BW
         * @param timeStamp - the timestamp
         */
        public BWSample(Long sn, Long rxBw, Long txBw, Long timeStamp) {
            this.sn = sn;
            this.rxBw = rxBw;
            this.txBw = txBw;
            this.timeStamp = timeStamp;
        }

        public Long getRxBw() {
            return rxBw;
        }

        public Long getTxBw() {
            return txBw;
        }

        public Long getSerialId() {
            return sn;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }
    }
}
