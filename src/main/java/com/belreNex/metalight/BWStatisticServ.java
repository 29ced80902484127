/*
 * Polls a network element on a background thread for one service's bandwidth statistics and keeps
 * a short history of samples keyed by time stamp, plus running averages and a peak. The
 * constructor looks up the service's bandwidth profile and enabled state, then start() launches
 * run(), which calls updateSamples() every SAMPLE_RATE ms. Each poll sends one retrieve command
 * (getRefreshCommand), turns the response lines into samples (getNewSamples) and merges them into
 * the shared samplesBuffer (updateNewSamples). The getLastSamples variants read that buffer
 * backward from the newest time stamp into a six-row table for display. Every method that touches
 * samplesBuffer is synchronized or is only called from one, and isSDU4xx picks which set of
 * response properties is read.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.BWStatisticServiceProperty;
import com.belreNex.util.InternalSoftwareException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

 public class BWStatisticServ extends EnabledAgentEntity implements IBWStatisticsServ, Runnable{
    /**
     * Number of columns filled by getLastSamples(), newest sample first.
     */
    private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;
    /**
     * updateNewSamples clears the buffer once it holds more than 20 entries, so a 21-entry buffer
     * is emptied before the next merge.
     */
    private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;
    /**
     * Used in ms as the largest allowed gap between neighbouring samples in getNewSamples, and as
     * the largest number of 1 ms backward steps in getNextSample.
     */
    private static final long MAX_TIME_STAMP_SEARCH = 60000; // A minute
    /**
     * Divides a ms offset into 5-second units for column 0, so an offset of 15000 ms becomes 3;
     * getLastSamples(int) also steps back this many ms per requested sample.
     */
    private static final long TIME_STAMP_BIAS = 5000;
    private static final long TIME_STAMP_BIAS_LATE = 60000;
    protected static Map<Property,String> properties;
	
	/**
	 * Read before each sleep, so changing it affects every instance from its next wait on.
	 */
	public static int     SAMPLE_RATE = 10000; // Sample once every 10 seconds.
	/**
	 * Integer division truncates, so a raw value of 1999 becomes 1.
	 */
	private static final int NUM_OF_BYTES_IN_KBYTE = 1000;
	private String servId = null;
	private boolean is_firstRtrv = false;
    
    /**
     * The polling thread; start() creates it only when it is null, and run() refuses any other
     * thread.
     */
    private Thread kicker = null;
    
    /**
     * Loop flag for run(); stop() clears it and the thread exits at its next check.
     */
    private boolean isRunning = false;
    
    /**
     * Counts merge rounds, including rounds that add no new sample; reset() sets it back to 0.
     */
    private long sampleCount;
    
    //Data repositories
    private long samplesIndex;
    /**
     * Samples keyed by their parsed time stamp in ms, so one key holds at most one sample.
     */
    private Map<Long, BWServiceSample> samplesBuffer;
    private boolean isTimeStampValid;
    /**
     * Origin subtracted in column 0 of the sample tables; set by updateStartPoint() or by
     * getLastSamples(int).
     */
    private long firstSamplesIndex;
    /**
     * Parses the response's time stamp text into a Date in the default time zone; text that fails
     * to parse makes that line's sample null.
     */
    private SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
    /**
     * Sample stored at samplesIndex after the latest merge; the per-sample getters return 0 while
     * it is null.
     */
    private BWServiceSample currSample;
    /**
     * Running averages over the samples merged since the buffer was last cleared, in the divided
     * units.
     */
    private long avgToHSLPassAvrBW = 0;
    /**
     * Only ever raised by a larger sample; reset() is the only place that lowers it.
     */
    private long peakHSLPassAvrBW = 0;
    private long avgHSLDiscardAvrBW = 0;
    private long avgHSLDropAvrBW = 0;
    private long timeStamp = 0;
    /**
     * Looked up once in the constructor; getCIR and getCIR_EIR return 0 when it is null.
     */
    IBWProfile profile; 
    
    /** Creates a new instance and starts the sampling thread */
    public BWStatisticServ(String servId, MetaLightNE ne) {
    	super(null,ne);
    	this.servId = servId;
    	
    	// The service entity gives the id of its bandwidth profile, which is then looked up in the
    	// profile set.
    	String bwProfileID = ((IService)ne.getMEFSet().getServiceSet().getEntity(servId)).getBWProfileId();
                                                        
        profile = (IBWProfile)ne.getMEFSet().getBWProfileSet().getEntity(bwProfileID);
    	
    	// When the service set is null, the inherited isEnabled value is left as it was.
    	if (ne.getMEFSet().getServiceSet() != null) {
    		isEnabled = ((IService)ne.getMEFSet().getServiceSet().getEntity(servId)).isEnabled();
    	}
        sampleCount = 0;
    	
        //Initialize the buffer
    	samplesBuffer = new HashMap<Long, BWServiceSample>();
    	// The first poll runs at once on the new thread, before any sleep.
    	start();
    }

    public boolean isFirstRtrv()
    {
    	return !is_firstRtrv; 
    }

       public synchronized void start()
    {
        // Repeated calls do nothing; after stop() the thread field stays set, so start() will not
        // launch a new one.
        if (kicker == null) {
            kicker = new Thread(this);
            isRunning = true;
            kicker.start();
        }
    }

    public void run()
    {
        // Keeps the polling loop on the thread that start() created.
        if (Thread.currentThread() != kicker) {
            throw new RuntimeException("Can't call run from there!");
        }
        while (isRunning) {
            updateSamples();
            try {
                // An interrupt only cuts the current wait short; the loop ends only when isRunning
                // is false.
                Thread.sleep(SAMPLE_RATE);
            } catch (InterruptedException ex) {
                // continue
            }
        }
    }
    
	public void stop()
                           	
    {
    	// The thread stops after its current sleep and any poll in progress, up to SAMPLE_RATE ms
    	// later.
    	isRunning = false;
    }
    
	/**
	 * firstSamplesIndex, isTimeStampValid and the polling thread are left as they are.
	 */
	public synchronized void reset()
    {
        sampleCount = 0;
        samplesIndex = 0;
        samplesBuffer.clear();                                                       
        currSample = null;
        avgToHSLPassAvrBW = 0;
        peakHSLPassAvrBW = 0;
        avgHSLDropAvrBW = 0;
        avgHSLDiscardAvrBW = 0;
        timeStamp = 0;
    }

    public synchronized void updateSamples() {
        // A call on the Swing event thread is re-posted to the TL1 worker, so the blocking command
        // runs there; that rerun enters the else branch.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    updateSamples();
                }
            });
        } else {
            // Fetch and merge run under the same lock, so readers never see a half-merged buffer.
            updateNewSamples(getNewSamples());
        }
    }
    
    /**
     * Return the newest samples
     *
     * @return the newest samples retrieved from the network element
     */
    private BWServiceSample[] getNewSamples()
    {
    	int k;
    	
        MetaLightCommand cmd = getRefreshCommand();
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // One slot per response line, indexed like the lines.
        BWServiceSample[] lastSamples = new BWServiceSample[resp.getLines().length];
        boolean isInvalid = false;
        int fromHSLPassAvrBW;
        // Declared outside the loop, so if a property read throws, this line reuses the values
        // from the previously processed line, or 0 for the first.
        long toHSLDiscardAvrBW = 0, toHSLDropAvrBW = 0, toHSLPassAvrBW = 0, discardAvrBW = 0 , dropAvrBW = 0 , passAvrBW = 0;
        long timeStampRef;
        String timeStamp;
        Date date = null;
        // Walks the response lines from last to first. A line whose time stamp doesn't parse
        // leaves a null slot in lastSamples, which the consistency pass below skips.
        for (k = resp.getLines().length; k-- > 0;) {
            // Reset for each line and never read from the response, so every sample carries 0
            // here.
            fromHSLPassAvrBW = 0;
            try {
                // Both branches feed the same three constructor slots; only the property names
                // differ.
                if (getMetaLightNE().getProductSupport().isSDU4xx() == false) {
                    toHSLDiscardAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.TOHSLDISCARDAVRBW);
                    toHSLDropAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.TOHSLDROPAVRBW);
                    toHSLPassAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.TOHSLPASSAVRBW);
                } else {
                    discardAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.DISCARDAVRBW);
                    dropAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.DROPAVRBW);
                    passAvrBW = (Long) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.PASSAVRBW);
                }

            } catch (java.lang.RuntimeException e) {
                e.printStackTrace();
            }

            timeStamp = (String) resp.getLines()[k].getPropertyValue(BWStatisticServiceProperty.TIME_STAMP);

            try {
                date = all_format.parse(timeStamp);
            } catch (java.text.ParseException exc) {
                date = null;
            }

            if (getMetaLightNE().getProductSupport().isSDU4xx() == false) {
                if (date != null) {
                    // Raw values are divided by 1000, so 2500000 is stored as 2500.
                    lastSamples[k] =
                            new BWServiceSample(
                            fromHSLPassAvrBW,
                            toHSLPassAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            toHSLDiscardAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            toHSLDropAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            date.getTime());
                }
            } else {
                if (date != null) {
                    lastSamples[k] =
                            new BWServiceSample(
                            fromHSLPassAvrBW,
                            passAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            discardAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            dropAvrBW / NUM_OF_BYTES_IN_KBYTE,
                            date.getTime());
                }

            }
        } // End for
        //Check consistency.
        isInvalid = false;

        timeStampRef = 0;
        if (resp.getLines().length > 0) {
                // Consistency pass, starting from the newest parsed line's time stamp; lines
                // without a parsed time stamp are skipped. Each earlier line
                // must be no newer than the one after it and at most 60000 ms older. After the
                // first violation, that line and every earlier one are nulled. For example, stamps
                // 0, 70000, 80000 keep only the last two.
                boolean hasRef = false;

                for (k = resp.getLines().length; k-- > 0;) {
                        if (lastSamples[k] == null)
                                continue;
                        long tmp_time = lastSamples[k].getTimeStamp();
                        if (hasRef && ((tmp_time > timeStampRef)
                                        || (timeStampRef - tmp_time > MAX_TIME_STAMP_SEARCH) || isInvalid)) {
                                lastSamples[k] = null;
                                isInvalid = true;
                        }

                        timeStampRef = tmp_time;
                        hasRef = true;
                }
        }

        // Any rejected line discards the whole stored history, and the next merge restarts the
        // averages from its first sample.
        if (isInvalid) {
                samplesBuffer.clear(); // Invalid buffer, time window too long
        }

        is_firstRtrv = false;
        return lastSamples;
    }
    
    public void setTimeStampValid(boolean isValid){ isTimeStampValid = isValid; }
    public boolean getTimeStampValid(){ return isTimeStampValid; }
    /**
     * Update the samples with the latest retrieved samples
     *
     * @param newSamples new samples
     */
    private synchronized void updateNewSamples(BWServiceSample[] newSamples)
    {
        int i;
        // The size check runs before merging, so the buffer can reach 20 plus the number of new
        // lines.
        if(samplesBuffer.size()>MAX_NUM_OF_SAMPLES_IN_BUFFER)
        	samplesBuffer.clear();
        
        for(i = 0;i<newSamples.length;i++)
            {
            // A time stamp already in the buffer is skipped, so a line returned again by a later
            // poll is not counted twice.
            if((newSamples[i] != null) && (samplesBuffer.containsKey(newSamples[i].getTimeStamp()) == false))
                {
            	if(getMetaLightNE().getProductSupport().isSDU4xx() == false)
            		{
                	// Incremental mean with n as the buffer size before insertion: with an average
                	// of 100, n = 3 and a new value 200, (300 + 200) / 4 = 125. When n is 0 the
                	// average becomes the new value.
                	avgToHSLPassAvrBW =((avgToHSLPassAvrBW*samplesBuffer.size() + newSamples[i].getToHSLPassAvrBW())/(samplesBuffer.size()+1));
                	if(newSamples[i].getToHSLPassAvrBW()>peakHSLPassAvrBW) 
                		peakHSLPassAvrBW = newSamples[i].getToHSLPassAvrBW();
                	avgHSLDiscardAvrBW = ((avgHSLDiscardAvrBW*samplesBuffer.size() + newSamples[i].getToHSLDiscardAvrBW())/(samplesBuffer.size()+1));
                	avgHSLDropAvrBW = ((avgHSLDropAvrBW*samplesBuffer.size() + newSamples[i].getToHSLDropAvrBW())/(samplesBuffer.size()+1));            
            		}
            	else
            		{
            		avgToHSLPassAvrBW =((avgToHSLPassAvrBW*samplesBuffer.size() + newSamples[i].getPassAvrBW())/(samplesBuffer.size()+1));
            		if(newSamples[i].getPassAvrBW()>peakHSLPassAvrBW) 
            			peakHSLPassAvrBW = newSamples[i].getPassAvrBW();
            		avgHSLDiscardAvrBW = ((avgHSLDiscardAvrBW*samplesBuffer.size() + newSamples[i].getDiscardAvrBW())/(samplesBuffer.size()+1));
            		avgHSLDropAvrBW = ((avgHSLDropAvrBW*samplesBuffer.size() + newSamples[i].getDropAvrBW())/(samplesBuffer.size()+1));
            		}
            	// Inserted after the averages so that their n counts only the earlier samples.
            	samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);                 	
                }
            }
        
        // Takes the time stamp of the last non-null array element. If there is none, the
        // previous index is kept.
        for(i = newSamples.length; i-- > 0;)
            {
            if(newSamples[i] != null)
                {
                samplesIndex = newSamples[i].getTimeStamp();
                break;
                }
            }
        // Null when that time stamp is no longer stored, for instance after a clear and a poll
        // with no valid lines.
        currSample = samplesBuffer.get(samplesIndex);
        	
        sampleCount++;
        // The NE's bandwidth statistics view is refreshed after every poll, even one that added
        // nothing.
        getMetaLightNE().getBWStat().refresh();
    }
    
    /**
     * Get the sample that is next to given index in the buffer
     *
     * @param index base index
     * @return next sample
     */
    private synchronized BWServiceSample getNextSample(long index)
            
    {
    	BWServiceSample ret = null;
    	if(samplesBuffer.isEmpty())
    		return ret;
    	
    	int counter = 0;
    	// The search walks down 1 ms at a time from the given time stamp and stops at 0.
    	long oldIndex = index;
    	
        // Search backwards for the closest stored time stamp
        while((samplesBuffer.get(new Long(index)) == null) && (index > 0))
        {
        	index--;
        	counter++;
        	// After 60000 misses this returns the lookup of the starting key, which the loop has
        	// already found empty, so the result is null.
        	if(counter >= MAX_TIME_STAMP_SEARCH)
                	return samplesBuffer.get(new Long(oldIndex));
        }
        
        // Either the first stored time stamp at or below the start, or the lookup at 0 when the
        // walk reached it.
        ret = samplesBuffer.get(new Long(index));
        
       	return ret;
    }
    
    public synchronized long getBaseTimeStamp()
        {
    	// Throws when no sample is stored at samplesIndex, for instance before the first poll or
    	// after the buffer was cleared.
    	BWServiceSample timeBase = samplesBuffer.get(samplesIndex);
    	if (timeBase == null)
            throw new InternalSoftwareException("BWStatisticServ::getBaseTimeStamp is null"); 
    	return timeBase.getTimeStamp();
        }

    public synchronized void updateStartPoint()
    	{
    	// Makes the newest sample the zero point of column 0 in later getLastSamples() calls.
    	firstSamplesIndex = samplesIndex;
    	}
    	
    public synchronized Long[][] getLastSamples()
    {
    	int i;
    	
    	if(samplesBuffer.size() == 0)
            return null;
    	
        // Rows are relative time in 5-second units, discard, drop, pass, CIR and CIR+EIR; column 0
        // is the newest sample.
        Long[][] samples = new Long[6][NUM_OF_SAMPLES_IN_INTERVAL];
        
        long index = samplesIndex;
        BWServiceSample currentSample = null;
        for(i = 0;i<NUM_OF_SAMPLES_IN_INTERVAL;i++)
        {
        	// Each search starts 1 ms below the previous hit, so with stamps 30000 and 20000 the
        	// second column is found after 9999 steps from 29999.
        	currentSample = getNextSample(index);
        	// A miss leaves the column null and retries from the same index on the next pass.
        	if(currentSample == null) 
        		{
        		samples[0][i] = null;
                samples[1][i] = null;
                samples[2][i] = null;
                samples[3][i] = null;
                samples[4][i] = null;
                samples[4][i] = null;
        		continue;
        		}
            index = currentSample.getTimeStamp();
            
            if(getMetaLightNE().getProductSupport().isSDU4xx() == false)
                {
                    // With a time stamp of 25000 and an origin of 10000 this gives 15000 / 5000 =
                    // 3.
                    samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex)/TIME_STAMP_BIAS);
                    samples[1][i] = currentSample.getToHSLDiscardAvrBW();
                    samples[2][i] = currentSample.getToHSLDropAvrBW();
                    samples[3][i] = currentSample.getToHSLPassAvrBW();
                    // The profile's limits are repeated in every column, so they can be drawn next
                    // to the measured values.
                    samples[4][i] = (long) getCIR();
                    samples[5][i] = (long) getCIR_EIR();
                }
            else
                {
                samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex)/TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getDiscardAvrBW();
                samples[2][i] = currentSample.getDropAvrBW();
                samples[3][i] = currentSample.getPassAvrBW();
                samples[4][i] = (long) getCIR();
                samples[5][i] = (long) getCIR_EIR();
                }
            index--;
        }
        
        return samples;
    }
    
	public synchronized Long[][] getLastSamples(int numOfSamples)
    {
    	int i;
    	
        Long[][] samples = new Long[6][numOfSamples];
        
        long index = samplesIndex;
        BWServiceSample currentSample = null;
        
        // The start point is taken about numOfSamples*5000 ms before the newest sample. Without a
        // start sample null is returned; from the first column with no sample on, the columns are
        // left null.
        currentSample = getNextSample(samplesIndex - numOfSamples*TIME_STAMP_BIAS);
        if(currentSample == null)
            return null;
        
        // Overwrites the shared origin, so later getLastSamples() calls also measure from this
        // sample; with 12 samples and a newest stamp of 100000, the start search begins at 40000.
        firstSamplesIndex = currentSample.getTimeStamp();
        
        for(i = 0;i<numOfSamples;i++)
        {
        	// Time is in msec
        	
        	currentSample = getNextSample(index);
            if(currentSample == null)
                break;
            index = currentSample.getTimeStamp();
            
             if(getMetaLightNE().getProductSupport().isSDU4xx() == false)
                {
                    samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex)/TIME_STAMP_BIAS);
                    samples[1][i] = currentSample.getToHSLDiscardAvrBW();
                    samples[2][i] = currentSample.getToHSLDropAvrBW();
                    samples[3][i] = currentSample.getToHSLPassAvrBW();
                    samples[4][i] = (long) getCIR();
                    samples[5][i] = (long) getCIR_EIR();
                }
             else
                 {
            		samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex)/TIME_STAMP_BIAS);
                    samples[1][i] = currentSample.getDiscardAvrBW();
                    samples[2][i] = currentSample.getDropAvrBW();
                    samples[3][i] = currentSample.getPassAvrBW();
                    samples[4][i] = (long) getCIR();
                    samples[5][i] = (long) getCIR_EIR();
                 }
            index--;
        }

        return samples;
    }
    
    /**
     * Properties are not kept for this entity
     *
     * @return null
     */
    public Map<Property,String> getProperties()
    {
    	return null;
    }
    
    /**
     * Returns the statistics retrieve command
     *
     * @return refresh command
     */
    protected MetaLightCommand getRefreshCommand()
    {
    	// The retrieve command carries the service id as its only property.
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.SERVBW);
        cmd.setProperty( BWStatisticServiceProperty.SERV_ID, servId);
        return cmd;
    }
    
    /**
     * @return null, there is no SET command
     */
    protected MetaLightCommand getUpdateCommand()
        {
        return null;
        }
    
    /**
     * Does nothing; data arrives through the polling thread instead.
     */
    public void refresh()
    {
    }
        
    /**
     * Samples built by getNewSamples always carry 0 in this value.
     */
    public long getFromHSLPassAvrBW()
    	{
    	if (currSample != null)
    		return (currSample.getFromHSLPassAvrBW());
    	else
    		return 0;
    	}
    	
    /**
     * For SDU4xx products this field holds the plain pass value, since both branches fill the same
     * constructor slot.
     */
    public long getToHSLPassAvgBW()
    	{
    	if (currSample != null)
    		return (currSample.getToHSLPassAvrBW());
    	else
    		return 0;
    	}
    
    public long getAvgHSLPassAvgBW()
    	{
    	return (avgToHSLPassAvrBW);
    	}
    
    public long getPeakToHSLPassAvgBW()
    	{
    	return (peakHSLPassAvrBW);
    	}
    
    public long getAvgHSLDropAvgBW()
    	{
    	return (avgHSLDropAvrBW);
    	}
    
    public long getAvgHSLDiscardAvgBW()
    	{
    	return (avgHSLDiscardAvrBW);
    	}
    
    public long getToHSLDiscardAvgBW()
    	{
    	if (currSample != null)
    		return (currSample.getToHSLDiscardAvrBW());
    	else
    		return 0;
    	}
    
    public long getToHSLDropAvgBW()
    	{
    	if (currSample != null)
    		return (currSample.getToHSLDropAvrBW());
    	else
    		return 0;
    	}
    
    /**
     * The current sample's parsed time stamp in ms since the epoch, or 0 before any sample.
     */
    public long getTimeStamp()
    	{
    	if(currSample != null)
    		return (currSample.timeStamp);
    	else
    		return 0;
    	}

    public String getServiceID() 
        {
        return servId;
        }
    
    /**
     * Uses the profile object fetched in the constructor.
     */
    public int getCIR()
        {
        if(profile!=null)
            return (profile.getCir());
        else
            return 0;
        }
    
    public int getCIR_EIR()
        {
        if(profile!=null)
            return (profile.getCir()+profile.getEir());
        else
            return 0;
        }
    
    // Both 0 and 999999 mean an unlimited profile, so everything is shown then
    public boolean isPassOnlyShowingMode()
    	{
        // For example, CIR 0 with EIR 0 gives false, while CIR 100 with EIR 50 gives true.
        if (((getCIR_EIR()) == 0 && (getCIR() == 0) || ((getCIR_EIR()) == MEFSet.UNLIMITED && (getCIR() == MEFSet.UNLIMITED))))
    		return false;
		return true;
    	}

    /**
     * Immutable sample; the constructor also copies the three to-HSL values into the pass, discard
     * and drop fields, so both sets of getters return the same numbers.
     */
    public class BWServiceSample
    {
    	private long fromHSLPassAvrBW;
    	private long toHSLPassAvrBW;
    	private long toHSLDiscardAvrBW;
    	private long toHSLDropAvrBW;
        private long passAvrBW;
    	private long discardAvrBW;
    	private long dropAvrBW;
    	private long timeStamp;
    	
    	public BWServiceSample(long fromHSLPassAvrBW, long toHSLPassAvrBW, long toHSLDiscardAvrBW, long toHSLDropAvrBW, long timeStamp)
    	{
    		this.fromHSLPassAvrBW = fromHSLPassAvrBW;
	    	this.toHSLPassAvrBW = toHSLPassAvrBW;
	    	this.toHSLDiscardAvrBW = toHSLDiscardAvrBW;
	    	this.toHSLDropAvrBW = toHSLDropAvrBW;
                this.passAvrBW = toHSLPassAvrBW;
	    	this.discardAvrBW = toHSLDiscardAvrBW;
	    	this.dropAvrBW = toHSLDropAvrBW;
	    	this.timeStamp = timeStamp;
    	}
    	
    	public long getFromHSLPassAvrBW(){ return fromHSLPassAvrBW; }
    	public long getToHSLPassAvrBW(){ return toHSLPassAvrBW; }
    	public long getTimeStamp(){ return timeStamp; }
    	public long getToHSLDropAvrBW(){ return toHSLDropAvrBW; }
    	public long getToHSLDiscardAvrBW(){ return toHSLDiscardAvrBW; }
    	
            public long getPassAvrBW(){ return passAvrBW; }
            public long getDropAvrBW(){ return dropAvrBW; }
            public long getDiscardAvrBW(){ return discardAvrBW; }
        }
    
    public  IService getService(){
    	// Looks the service up again on each call, unlike the profile, which is kept from
    	// construction.
    	return getMetaLightNE().getMEFSet().getServiceSet().getService(servId);           
    }
}
