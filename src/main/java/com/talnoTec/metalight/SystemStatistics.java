/*
 * Polls a network element for CPU and RAM usage every 3000 ms on its own thread and keeps the
 * results for display. Each poll sends an RTRV SYS STATS command and parses each response line
 * into a SysStats. It drops lines whose timestamps break the newest-backward sequence and stores
 * the rest in a map keyed by timestamp in milliseconds. updateNewStats then moves samplesIndex to
 * the newest timestamp and updates the current, peak and running-average values. The getLast
 * methods walk back from samplesIndex through that map to build two-row series, all under the
 * object lock the poller also takes.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SystemStatistics extends AgentEntity implements Runnable
{
    /**
     * Polling thread; created by the first start and never cleared, so calling start again after
     * stop does nothing.
     */
    private Thread kicker = null;
    /**
     * Loop flag read by run; stop clears it and the thread leaves the loop after its current poll
     * and sleep.
     */
    private boolean isRunning = false;
    private PortType type;
    
    /**
     * Number of points in each series returned by the no-argument getLastCPUSamples and
     * getLastRAMSamples.
     */
    private static final int NUM_OF_SAMPLES_IN_INTERVAL = 10;
    /**
     * Once the buffer holds more than 20 entries it is emptied before the next poll's samples go
     * in, so it never exceeds 20 plus the lines of one response.
     */
    private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;    
    /**
     * Timestamp in ms (Long) to SysStats; equal timestamps from overlapping polls replace each
     * other rather than adding entries.
     */
    private Map samplesBuffer; 
    /**
     * Key of the newest stored sample and the starting point of every backward walk.
     */
    private Long samplesIndex;
    /**
     * Origin of the x axis: a series position is (timestamp - this) / 3000. Set to the oldest
     * valid sample of the first poll, then moved by updateStartPoint and by the counted getters.
     */
    private Long firstSamplesIndex;
    /**
     * True until the first non-empty poll has set firstSamplesIndex; restart sets it again.
     */
    private boolean isFirst;
    private boolean isTimeStampValid;
    /**
     * True until the first retrieval that gets through parsing and the consistency pass without an
     * exception.
     */
    private boolean is_firstRtrv;
    /**
     * Serves both as the poll period in ms and as the step that turns a timestamp gap into an x
     * position, e.g. a gap of 9000 ms gives position 3.
     */
    private static final long TIME_STAMP_BIAS = 3000;
    private static final long TIME_STAMP_BIAS_LATE = 60000;
    /**
     * Largest backward gap in ms allowed between consecutive lines of one response, and the step
     * limit of getNextSample's ms-by-ms search.
     */
    private static final long MAX_TIME_STAMP_SEARCH = 60000;
    private static final long SYS_IN_KBPS_BIAS = 1000;
    private static final long MAX_UINT16 = 99;
    
    private Long cpuUseCurrent;
    private Long cpuUsePeak;
    private Long cpuUseAvg;
    private Long ramUseCurrent;
    private Long ramUsePeak;
    private Long ramUseAvg;
    private Long sequN;
    
    /**
     * Number of updates folded into the averages; reset and restart set it back to 0.
     */
    private long sampleCount;

    protected static Map<Property, String> properties;

    /**
     * Parses device timestamps made of two-digit fields separated by hyphens, year first, in the
     * JVM's default time zone.
     */
    private SimpleDateFormat all_format;
    
    /**
     * The summary values start at zero, so the first sample sets each peak to the larger of zero
     * and its value; startRun launches the polling thread at once.
     */
    public SystemStatistics(MetaLightNE ne, boolean startRun)
    {
        super(null, ne);
        type = null;

        samplesBuffer = new HashMap();
        isFirst = true;
        isTimeStampValid = true;
        is_firstRtrv = true;

        samplesIndex = new Long(0);
        firstSamplesIndex = new Long(0);
        cpuUseCurrent = new Long(0);
        sequN = new Long(0);
        cpuUsePeak = new Long(0);
        cpuUseAvg = new Long(0);
        ramUseCurrent = new Long(0);
        ramUsePeak = new Long(0);
        ramUseAvg = new Long(0);
        sampleCount = 0;
        all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");   
        if(startRun)
            start();
    }
    
    public Map getProperties()
    {
        return null;
    }
    
    @Override
    public void refresh()
    {
    }
    
    /**
     * When called on the Swing event thread it hands itself to the element's TL1 worker and
     * returns, so the TL1 round trip in getNewStats never runs on that thread; on any other thread
     * it polls and folds in the results at once.
     */
    public synchronized void updateStatistics()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    updateStatistics();
                }
            });
            return;
        }
        SysStats[] samples = getNewStats();
        updateNewStats(samples);
    }
    
    /**
     * Returns one entry per response line, in response order, with null for lines that failed the
     * timestamp check. Any exception, such as one from an empty response or a missing CPU or RAM
     * value, is printed, and the whole poll becomes an empty array, which updateNewStats ignores.
     */
    public SysStats[] getNewStats()
    {
        try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.STATS);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            SysStats[] lastSamples = new SysStats[resp.getLines().length];
            boolean isInvalid = false;            
            int i = resp.getLines().length;
            while(i-- > 0)
            {
                Long sequNum = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.SEQUNUM);   
                
                Long cpuUse = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.CPUUSE);
                
                cpuUse = new Long(cpuUse.longValue());
                
                Long ramUse = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.RAM_MEMUSE);
                ramUse = new Long(ramUse.longValue());
                
                String timeStamp = (String) resp.getLines()[i].getPropertyValue(SystemProperty.TIME_STAMP);
                Date time = null;  
                // An unparseable timestamp leaves a null time in the sample; unboxing it in the
                // pass below throws, which drops the whole poll through the outer catch.
                try 
                {
                    time = all_format.parse(timeStamp);
                } catch (ParseException exc)
                {
                    time = null;
                }  
                
                

                lastSamples[i] = new SysStats(sequNum, cpuUse, ramUse , time == null ? null : new Long(time.getTime()));
            }
            isInvalid = false;
            // Consistency pass from the newest (last) line backward: each earlier line must be no
            // later than the one after it and at most 60000 ms older. The first failure nulls that
            // line and, through isInvalid, every line before it. E.g. times 100000, 10000, 13000
            // keep the last two and null the first.
            long timeStampRef = lastSamples[resp.getLines().length - 1].getTimeStamp();
            i = resp.getLines().length - 1;
            while (i-- > 0)
            {
                long time = lastSamples[i].getTimeStamp();
                if ((time > timeStampRef) || ((timeStampRef - time) > MAX_TIME_STAMP_SEARCH) || isInvalid)
                {                   
                    lastSamples[i] = null; //Invalidate all items that are previous to a time stamp that is not consecutive
                    isInvalid = true;
                }
                timeStampRef = time;
            }
            if (isInvalid) //We didn't find reference points, Reset samples buffer
                samplesBuffer.clear();
            is_firstRtrv = false;
            return lastSamples;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return new SysStats[0];
    }
    
    public boolean isFirstRtrv()
    {
        return is_firstRtrv;        
    }
    
    public void setTimeStampValid(boolean isValid)
    {
        this.isTimeStampValid = isValid;
    }
    
    public boolean getTimeStampValid()
    {
        return this.isTimeStampValid;
    }
    
    /**
     * Merges one poll into the buffer and updates the summary values; the size check runs before
     * insertion, so after a clear the buffer holds only this poll's valid samples.
     */
    private synchronized void updateNewStats(SysStats[] newSamples)
    {
        if(newSamples.length == 0)
            return;
        if(samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER)        // Put new samples on the top of our own buffer 
            samplesBuffer.clear(); // Dont shrinks table in regular functionality
        for(int i = 0; i < newSamples.length; i++)
        {
            if(newSamples[i] != null) // Do not enter invalided samples to the buffer
                samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
        }
                 
        // The newest sample is always the last element, which the consistency pass never nulls, so
        // it is always in the buffer under this key; an empty array from a failed poll is skipped
        // above.
        samplesIndex = newSamples[newSamples.length - 1].getTimeStamp();
        // Only the first non-empty update sets the x origin, to the oldest valid sample of that
        // poll.
        if(isFirst)                 
        {
            for(int i = 0; i < newSamples.length; i++)
            {
                if(newSamples[i] != null)
                {
                    firstSamplesIndex = newSamples[i].getTimeStamp();
                    break;
                }
            }
            isFirst = false;
        }                
        SysStats currentSample = (SysStats)samplesBuffer.get(samplesIndex);
        
        sequN = currentSample.getSerialId();
        ramUseCurrent = currentSample.getRamUse();
        cpuUseCurrent = currentSample.getCpuUse();
        
        // Peaks only grow until reset or restart; the comparisons unbox the Long values.
        ramUsePeak = ramUseCurrent > ramUsePeak ? ramUseCurrent : ramUsePeak;
        cpuUsePeak = cpuUseCurrent > cpuUsePeak ? cpuUseCurrent : cpuUsePeak;
        
        sampleCount++;
    
        // Running mean with integer division, e.g. an average of 40 over 2 samples and a new 50
        // gives (40*2+50)/3 = 43; the truncation carries into later averages.
        ramUseAvg = (ramUseAvg * (sampleCount - 1) + ramUseCurrent) / sampleCount;
        cpuUseAvg = (cpuUseAvg * (sampleCount - 1) + cpuUseCurrent) / sampleCount;
    }
    
    /**
     * Finds the sample at index or at the nearest earlier timestamp by stepping back 1 ms at a
     * time, stopping at 0. If nothing turns up within 60000 steps it returns the entry at the
     * original index, which the loop has already found empty, so the result is null. It also
     * returns null on an empty buffer.
     */
    private synchronized SysStats getNextSample(long index)
    {
        if (samplesBuffer.size() == 0)
            return null;
        int counter = 0;
        long oldIndex = index;
        while (samplesBuffer.get(new Long(index)) == null && index > 0)
        {
            index--;
            counter++;
            if (counter >= MAX_TIME_STAMP_SEARCH)
                return (SysStats)samplesBuffer.get(new Long(oldIndex));
        }        
        return (SysStats)samplesBuffer.get(new Long(index));
    }
    
    /**
     * Throws when samplesIndex has no entry, for example after restart and before the next poll,
     * when samplesIndex is 0 and the buffer is empty.
     */
    public synchronized Long getBaseTimeStamp()
    {
        SysStats timeBase = (SysStats)samplesBuffer.get(samplesIndex);
        if (timeBase == null)
            throw new InternalSoftwareException("SystemStatistics::getBaseTimeStamp is null");
        return timeBase.getTimeStamp();
    }
    
    /**
     * Moves the x origin to the newest sample, so the next series puts that sample at position 0
     * and older samples at zero or negative positions.
     */
    public synchronized void updateStartPoint()
    {
        firstSamplesIndex = samplesIndex;
    }
    
    /**
     * Returns null on an empty buffer. Otherwise returns a 2x10 array, newest sample first: row 0
     * holds x positions from firstSamplesIndex in 3000 ms steps, row 1 the CPU values. Each search
     * restarts 1 ms below the last hit, so each slot takes a strictly older sample. Once a search
     * finds nothing, index stays put and every later slot is null too.
     */
    public synchronized Long[][] getLastCPUSamples()
    {
        if (samplesBuffer.size() == 0)
            return (Long[][])null;
        Long[][] samples = new Long[2][NUM_OF_SAMPLES_IN_INTERVAL];
        long index = samplesIndex;
        SysStats currentSample = null;
        for(int i = 0 ; i < NUM_OF_SAMPLES_IN_INTERVAL; i++)
        {
            currentSample = getNextSample(index);
            if (currentSample == null)
            {
                samples[0][i] = null;
                samples[1][i] = null;
            }
            else
            {
                index = currentSample.getTimeStamp();
                samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getCpuUse();
                index--;
            }
        }
       
        return samples;
    }
    
    /**
     * Same backward walk as getLastCPUSamples, with RAM values in row 1.
     */
    public synchronized Long[][] getLastRAMSamples()
    {
        if (samplesBuffer.size() == 0)
            return (Long[][])null;
        Long[][] samples = new Long[2][NUM_OF_SAMPLES_IN_INTERVAL];
        long index = samplesIndex;
        SysStats currentSample = null;

        for(int i = 0 ; i < NUM_OF_SAMPLES_IN_INTERVAL; i++)
        {
            currentSample = getNextSample(index);
            if (currentSample == null)
            {
                samples[0][i] = null;
                samples[1][i] = null;               
            }
            else
            {
                index = currentSample.getTimeStamp();
                samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
                samples[1][i] = currentSample.getRamUse();
                index--;
            }
        }
       
        return samples;
    }
    
    /**
     * First moves firstSamplesIndex to the sample found at or before numOfSamples poll periods
     * back from the newest, so positions count from the window's start; later no-argument calls
     * use that origin too. E.g. numOfSamples 5 searches from samplesIndex - 15000. Math.max keeps
     * a negative count from failing the array creation.
     */
    public synchronized Long[][] getLastCPUSamples(int numOfSamples)
    {
        Long[][] samples = new Long[2][Math.max(numOfSamples, 0)];
        long index = samplesIndex;
        SysStats currentSample = null;
        currentSample = getNextSample(samplesIndex - numOfSamples * TIME_STAMP_BIAS);
        firstSamplesIndex = currentSample.getTimeStamp();
        for(int i = 0 ; i < numOfSamples; i++)
        {
            currentSample = getNextSample(index);
            index = currentSample.getTimeStamp();        
            samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
            samples[1][i] = currentSample.getCpuUse();
            index--;
         }
       
        return samples;
    }
    
    /**
     * RAM counterpart of getLastCPUSamples(int), including its change to the shared x origin.
     */
    public synchronized Long[][] getLastRAMSamples(int numOfSamples)
    {
        Long[][] samples = new Long[2][Math.max(numOfSamples, 0)];
        long index = samplesIndex;
        SysStats currentSample = null;
        currentSample = getNextSample(samplesIndex - numOfSamples * TIME_STAMP_BIAS);
        firstSamplesIndex = currentSample.getTimeStamp();
        for(int i = 0 ; i < numOfSamples; i++)
        {
            currentSample = getNextSample(index);
            index = currentSample.getTimeStamp();
            samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
            samples[1][i] = currentSample.getRamUse();
            index--;
         }
       
        return samples;
    }

//------------------------ Thread Control Functions ------------------------------------------------------------------------------------------------------------------    
    public synchronized void start()
    {
        if(kicker == null)
        {
            kicker = new Thread(this);
            isRunning = true;
            kicker.start();
        }
    }
    
    /**
     * Only clears the flag; the thread isn't interrupted or joined.
     */
    public synchronized void stop()
    {
        if(kicker.isAlive() || kicker.isDaemon())
            isRunning = false;
    }
    
    /**
     * Refuses any thread but kicker, so a direct call can't start a second polling loop on the
     * caller's thread. Interrupts are swallowed; only isRunning ends the loop.
     */
    public void run()    
    { 
        if(Thread.currentThread() != kicker)
            throw new RuntimeException("Can't call run from there!");
        while(isRunning)
        {
            updateStatistics();
            try
            {
                Thread.sleep(TIME_STAMP_BIAS);            
            }
            catch (InterruptedException ex)
            {
            }
        }
    }
       
    //-----------------------------------------END THREAD---------------------------------------------------------------------------------
    
    protected MetaLightCommand getRefreshCommand()
    {
        return null;
    }
    
    protected MetaLightCommand getUpdateCommand()
    {
        return null;
    }
    
    /**
     * Clears the summary values but keeps the buffer, samplesIndex and x origin, so the series
     * getters keep working. It then flags the entity as changed and lets the base class manage
     * events.
     */
    public synchronized void reset()
    {
        sequN = new Long(0);
        ramUseCurrent = new Long(0);
        cpuUseCurrent = new Long(0);
        ramUsePeak = new Long(0);
        cpuUsePeak = new Long(0);
        ramUseAvg = new Long(0);
        cpuUseAvg = new Long(0);
        sampleCount = 0;
        
        this.entityChanged = true;
        super.manageEvents();
    }
    
    /**
     * Unlike reset, this also empties the buffer, zeroes samplesIndex and the x origin, and
     * re-arms isFirst so the next poll sets a new origin; it raises no event.
     */
    public synchronized void restart()
    {
        samplesBuffer.clear();
        isFirst = true;
        sequN = new Long(0);
        samplesIndex = new Long(0);
        firstSamplesIndex = new Long(0);
        cpuUseCurrent = new Long(0);
        cpuUsePeak = new Long(0);
        cpuUseAvg = new Long(0);
        ramUseCurrent = new Long(0);
        ramUsePeak = new Long(0);
        ramUseAvg = new Long(0);
        sampleCount = 0;
    }
    
    public Long getSequanceNumber()
    {
        return sequN;
    }
    
    public Long getCpuUseCur()
    {
        return cpuUseCurrent;
    }
    
    public Long getCpuUseAvg()
    {
        return cpuUseAvg;
    }
    
    public Long getCpuUsePeak()
    {
        return cpuUsePeak;
    }
    
    public Long getRamUseCur()
    {
        return ramUseCurrent;
    }
    
    public Long getRamUseAvg()
    {
        return ramUseAvg;
    }
    
    public Long getRamUsePeak()
    {
        return ramUsePeak;
    }
    
    /**
     * One parsed response line: sequence number, CPU use, RAM use, and the timestamp in ms since
     * the epoch, which is null when the text didn't parse.
     */
    public class SysStats
    {
        private Long cpuUse;
        private Long ramUse;
        private Long timeStamp;
        private Long sequN;
        
        public SysStats(Long sequN, Long cpuUse, Long ramUse, Long timeStamp)
        {
            this.sequN = sequN;
            this.cpuUse = cpuUse;
            this.ramUse = ramUse;
            this.timeStamp = timeStamp;
        }
        
        public Long getSerialId()
        {
            return sequN;
        }
        
        public Long getTimeStamp()
        {
            return timeStamp;
        }
        
        public Long getCpuUse()
        {
            return cpuUse;
        }
        
        public void setCpuUse(Long cpuUse)
        {
            this.cpuUse = cpuUse;
        }
        
        public Long getRamUse()
        {
            return ramUse;
        }
        
        public void setRamUse(Long ramUse)
        {
            this.ramUse = ramUse;
        }
    }
}
