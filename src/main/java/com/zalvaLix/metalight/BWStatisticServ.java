/*
 * Polls bandwidth statistics for one service from the network element on a background thread and
 * keeps them for display. Every SAMPLE_RATE ms run() calls updateSamples(). That call sends a TL1
 * retrieve command through getNewSamples(), turns each response line into a BWServiceSample and
 * drops lines whose time stamps are out of order. updateNewSamples() then merges the rest into
 * samplesBuffer, keyed by time stamp, and keeps running means and a peak. Getters and both
 * getLastSamples() methods read that buffer from other threads, so the methods that touch it are
 * synchronized on this object.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.properties100e.BWStatisticServiceProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BWStatisticServ extends EnabledAgentEntity implements IBWStatisticsServ, Runnable 
{
  
  /**
   * Number of columns, one per sample, in the table built by getLastSamples().
   */
  private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;
  /**
   * Once the buffer holds more than this many samples, that is 21, updateNewSamples() empties it
   * before adding new ones.
   */
  private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;
  /**
   * Number of 1 ms steps getNextSample() walks back before giving up, so gaps of up to 60 s
   * between stored samples are bridged.
   */
  private static final long MAX_TIME_STAMP_SEARCH = 60000;  //60 seconds    
  /**
   * Unit of the x values in the sample tables: a time stamp difference of 15000 ms gives 3. It
   * also sets how far back getLastSamples(int) starts.
   */
  private static final long TIME_STAMP_BIAS = 5000;  // 5 sec
  /**
   * Largest gap, in ms, that getNewSamples() accepts between neighbouring response lines.
   */
  private static final long TIME_STAMP_BIAS_LATE = 60000;  //60 seconds    
  protected static Map properties = null;
  /**
   * Poll period of run() in ms; it is read again before each sleep.
   */
  public static int SAMPLE_RATE = 10000;    
  private static final int NUM_OF_BYTES_IN_KBYTE = 1024;
  
  private long HIDE_VALUE = -1;
  
  

  private String servId = null;
  
   private boolean is_firstRtrv = false;
   
  /**
   * Set once by start() and never cleared.
   */
  private Thread kicker = null;
  private boolean isRunning = false;

  private long sampleCount;
   /**
    * Time stamp, in ms, of the newest sample from the last poll; getLastSamples() and
    * getBaseTimeStamp() start from it.
    */
   private long samplesIndex;    
   /**
    * Keyed by time stamp in ms, so a sample returned by several polls is stored and averaged once.
    */
   private Map <Long, BWServiceSample>samplesBuffer;
   private boolean isTimeStampValid;
   private boolean isFirst;
   /**
    * Time stamp the x values of the sample tables are measured from; set by updateStartPoint() or
    * getLastSamples(int).
    */
   private long firstSamplesIndex;
   /**
    * Parses at one second resolution, so stored time stamps differ by multiples of 1000 ms.
    */
   private SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
   
   /**
    * Sample at samplesIndex after the last poll; the current-rate getters return 0 while it is
    * null.
    */
   private BWServiceSample currSample;
   /**
    * Means over the samples added since the buffer was last emptied; the peak is kept until
    * reset().
    */
   private long avgToHSLPassAvrBW =0;
   private long peakHSLPassAvrBW =0;
   private long avgHSLDiscardAvrBW =0;
   private long avgHSLDropAvrBW =0;
   
    private long timeStamp;
    
    /**
     * Looked up once in the constructor; when null, getCIR() and getCIR_EIR() return 0.
     */
    IBWProfile profile;
   /**
    * Reads the service's bandwidth profile and enabled state from the element's MEF set, then
    * starts the polling thread, so a new instance begins sending TL1 commands at once.
    */
   public BWStatisticServ(String servId, MetaLightNE ne)
   {
       super(null,ne);
       this.servId = servId;
       String bwProfileID = ne.getMEFSet().getServiceSet().getService(servId).getBWProfileId();
       profile = ne.getMEFSet().getBWProfileSet().getBWProfile(bwProfileID);
       
       if (ne.getMEFSet().getServiceSet() != null)
         isEnabled = ne.getMEFSet().getServiceSet().getService(servId).isEnabled();
       
       sampleCount = 0;
       samplesBuffer = new HashMap<Long, BWServiceSample>();
       start();
   }
   
    public boolean isFirstRtrv()
    {
       return !is_firstRtrv;
    }
    
    /**
     * Creates the thread only while kicker is null, so repeated calls start one thread; because
     * stop() leaves kicker set, start() after stop() starts no new thread.
     */
    public synchronized void start()
  {
    if (kicker == null)
    {
      kicker = new Thread(this);
      isRunning = true;
      kicker.start();
    }
   
  }
    /**
     * Polls at once and then every SAMPLE_RATE ms until stop() clears isRunning; an interrupt only
     * cuts the current sleep short.
     */
    public void run() 
    {
        if (Thread.currentThread() != kicker)
          throw new RuntimeException("Can't call run from there!");
        while (isRunning)
        {
            updateSamples();
          try
          {
            Thread.sleep(SAMPLE_RATE);
          }
          catch (InterruptedException ex)
          {
          }
        }
    }
    
    /**
     * The loop ends at its next check, up to SAMPLE_RATE ms later; a poll already underway
     * completes.
     */
    public void stop()
    {
      isRunning = false;
    }
    
    /**
     * Zeroes the buffer, aggregates and read position; firstSamplesIndex and the polling thread
     * are untouched.
     */
    public synchronized void reset()
    {
        sampleCount = 0;
        samplesIndex = 0;    
        samplesBuffer.clear();
        currSample = null;
        avgToHSLPassAvrBW =0;
        peakHSLPassAvrBW =0;
        avgHSLDropAvrBW =0;
        avgHSLDiscardAvrBW =0;
        timeStamp = 0L;
    }
    
    /**
     * The lock is held for the whole TL1 round trip, so readers wait until the merge is done.
     */
    public synchronized void updateSamples()
    {
      // The TL1 call blocks, so on the Swing event thread the work is handed to the element's TL1
      // worker and this call returns without polling.
      if (SwingUtilities.isEventDispatchThread())
      {
        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
        {
          public void run()
          {
            updateSamples();
          }});
        return;
      }
        updateNewSamples(getNewSamples());
    }

    private BWServiceSample[] getNewSamples()
    {    
        // Each line of the response becomes one slot of lastSamples, in the same order.
        MetaLightCommand cmd = getRefreshCommand();
        TL1Response resp =  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
       
        BWServiceSample lastSamples[];
        lastSamples = new BWServiceSample[resp.getLines().length];
        boolean isInvalid = false;
        for (int i=resp.getLines().length;i-->0;)
        {
            // The rate properties must come back as Long and are narrowed to int before the kbyte
            // division.
            int toHSLDiscardAvrBW = ((Long)resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLDISCARDAVRBW)).intValue();
            // Not read from the response, so every sample carries 0 and getFromHSLPassAvrBW()
            // returns 0.
            int  fromHSLPassAvrBW = 0;
            int toHSLDropAvrBW = ((Long)resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLDROPAVRBW)).intValue();
            int toHSLPassAvrBW = ((Long)resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLPASSAVRBW)).intValue();
            String timeStamp = (String)resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TIME_STAMP);
           Date time = null;
           try{
              time  = all_format.parse(timeStamp);
           }catch(ParseException exc){
               time  = null;
           } 
            // Rates are divided by 1024 with integer division, so 3000 becomes 2 and anything
            // under 1024 becomes 0.
            // A line whose time stamp does not parse leaves a null slot, which the pass below skips.
            lastSamples[i] = time == null ? null : new BWServiceSample(fromHSLPassAvrBW,toHSLPassAvrBW / NUM_OF_BYTES_IN_KBYTE
                                                ,toHSLDiscardAvrBW/ NUM_OF_BYTES_IN_KBYTE
                                                    ,toHSLDropAvrBW/ NUM_OF_BYTES_IN_KBYTE, time.getTime());
         }
            
       /* check if there's any missed samples...*/
          isInvalid = false;
          // Walks from newest to oldest, skipping lines without a parsed time stamp. A line is
          // dropped if it is newer than the following one or more than 60 s older; every earlier
          // line is then dropped too, and the buffer is cleared.
          long timeStampRef = 0;
          boolean hasRef = false;
          for (int j = resp.getLines().length; j-- >0;)
          {
                if (lastSamples[j] == null)
                        continue;
                long time = lastSamples[j].getTimeStamp();
                // Example, newest first: 100000, 90000, 95000, 30000 ms. 90000 is kept; 95000 is
                // newer than 90000 and is dropped, and isInvalid then drops 30000 as well.
                if (hasRef && ((time > timeStampRef) ||  
                        (((timeStampRef - time) > TIME_STAMP_BIAS_LATE)) || 
                                  (isInvalid)))
                {
                        lastSamples[j] = null;
                        isInvalid = true;
                }
                // The reference moves to this line even when it was dropped.
                timeStampRef = time;
                hasRef = true;
           }
           // After the buffer is emptied, each mean restarts from the first surviving sample,
           // because updateNewSamples() then weights the old mean by 0.
           if (isInvalid)
               samplesBuffer.clear();
          
        is_firstRtrv = false;
        return lastSamples;   
    } 
    
    public void setTimeStampValid(boolean isValid){
        isTimeStampValid = isValid;
    }    

    public boolean getTimeStampValid(){
        return isTimeStampValid ;
    }    
    
   
    /**
     * Folds each new sample into the means as (avg*n + x)/(n+1), with n the buffer size before the
     * add: mean 10 over 2 samples plus 40 gives (20+40)/3 = 20, in long division. Samples whose
     * time stamp is already stored are skipped.
     */
    private synchronized void updateNewSamples( BWServiceSample[] newSamples)
    {
        // The peak survives this clear; the means restart as described above.
        if (samplesBuffer.size() >MAX_NUM_OF_SAMPLES_IN_BUFFER)
        {
           samplesBuffer.clear();
        }
        for (int i=0; i< newSamples.length; i++)
        {
            if ((newSamples[i] != null)&&(!samplesBuffer.containsKey(newSamples[i].getTimeStamp() )))
            {
            avgToHSLPassAvrBW = ((avgToHSLPassAvrBW*samplesBuffer.size()) + newSamples[i].getToHSLPassAvrBW()) / (samplesBuffer.size() + 1);
            if (newSamples[i].getToHSLPassAvrBW() > peakHSLPassAvrBW) peakHSLPassAvrBW = newSamples[i].getToHSLPassAvrBW();
            avgHSLDiscardAvrBW = ((avgHSLDiscardAvrBW*samplesBuffer.size()) + newSamples[i].getToHSLDiscardAvrBW()) / (samplesBuffer.size() + 1);
            avgHSLDropAvrBW = ((avgHSLDropAvrBW*samplesBuffer.size()) + newSamples[i].getToHSLDropAvrBW()) / (samplesBuffer.size() + 1);
            
            samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
            }
        }
        // The newest time stamp becomes the read position, even if that sample was already
        // buffered. Without any sample the previous position is kept.
        for (int i = newSamples.length; i-- > 0;)
        {
            if (newSamples[i] != null)
            {
                samplesIndex = newSamples[i].getTimeStamp();
                break;
            }
        }
        // Null when no stored sample has time stamp samplesIndex, as before the first valid line.
        currSample = samplesBuffer.get(samplesIndex);
        sampleCount +=1;

        getMetaLightNE().getBWStat().refresh();
    }
    
  
    /**
     * Returns the sample at index or the nearest one below it, stepping down 1 ms at a time. Null
     * for an empty buffer or when nothing lies within MAX_TIME_STAMP_SEARCH steps, since the
     * starting slot is then returned and it is empty.
     */
    private synchronized BWServiceSample getNextSample(long index)
    {
        if (samplesBuffer.isEmpty())
            return null;
        
        int counter = 0;
        long oldIndex = index;
        
        // walk back to the closest earlier time stamp that has a sample
        while (((samplesBuffer.get(new Long(index)) == null)&&  (index > 0) ))
        {
            
            index--;
            counter +=1;
            
            if (counter >= MAX_TIME_STAMP_SEARCH)
                return samplesBuffer.get(new Long(oldIndex));
        }
        return samplesBuffer.get(new Long(index));
    }
    
    /**
     * Throws when no sample sits at samplesIndex, as before the first poll or after reset().
     */
    public synchronized long getBaseTimeStamp()
    {
       BWServiceSample  timeBase = samplesBuffer.get(samplesIndex);
        
       if (timeBase == null) throw new InternalSoftwareException("BWStatisticServ::getBaseTimeStamp is null");
         return timeBase.getTimeStamp();
    }
    /**
     * Makes the current newest sample x value 0 in later tables from getLastSamples().
     */
    public synchronized void updateStartPoint()
    {
       firstSamplesIndex = samplesIndex;
    }
    
    /**
     * One column per sample, newest first: row 0 holds the x value, rows 1 to 3 the discard, drop
     * and pass rates, and rows 4 and 5 the CIR and CIR plus EIR. Example with firstSamplesIndex
     * 10000 and samples at 20000 and 30000 ms: column 0 gets x 4, column 1 gets x 2, and the later
     * columns stay null.
     */
    public synchronized Long [][] getLastSamples()
    {

        if (samplesBuffer.size() == 0)
            return (Long [][])null;
        
        Long [][] samples = new Long[NUM_OF_SAMPLES_IN_INTERVAL][NUM_OF_SAMPLES_IN_INTERVAL];
        long index = samplesIndex;
        BWServiceSample currentSample = null;
        for( int i= 0; i < NUM_OF_SAMPLES_IN_INTERVAL ; i++)
        {
            currentSample = getNextSample(index);
            if(currentSample == null)
            {
              samples[0][i] = null;
              samples[1][i] = null;
              samples[2][i] = null;
              samples[3][i] = null;
              samples[4][i] = null;
              samples[4][i] = null;
            
            }
            else
           {
                index = currentSample.getTimeStamp();
                samples[0][i] = new Long((currentSample.getTimeStamp()-firstSamplesIndex )/ TIME_STAMP_BIAS);
                samples[1][i] = (long)currentSample.getToHSLDiscardAvrBW(); 
                samples[2][i] = (long)currentSample.getToHSLDropAvrBW(); 
                samples[3][i] = (long)currentSample.getToHSLPassAvrBW(); 
                samples[4][i] = (long)getCIR();
                samples[5][i] = (long)getCIR_EIR();
                
                // Stepping below the found time stamp makes the next search find the next older
                // sample rather than the same one.
                index--;
           }
        }
        
        return samples;   
    }
    
        /**
         * Always sets firstSamplesIndex itself, replacing a value set by updateStartPoint().
         */
        public synchronized Long [][] getLastSamples(int numOfSamples)
    {
        Long [][] samples = new Long[6][numOfSamples];
        long index = samplesIndex;
        BWServiceSample currentSample = null;
        // The start point is the sample about numOfSamples*5 s before the newest one, so x values
        // count up from 0. Without a start sample null is returned; from the first column with no
        // sample on, the columns are left null.
        currentSample = getNextSample(samplesIndex - (numOfSamples * TIME_STAMP_BIAS));
        if (currentSample == null)
            return null;
        firstSamplesIndex = currentSample.getTimeStamp() ;
        // Example with samples every 10000 ms up to 1000000 and numOfSamples 3: the start search
        // from 985000 finds 980000, so the columns hold x 4, 2 and 0 for 1000000, 990000 and
        // 980000.
        for( int i= 0; i < numOfSamples ; i++)
        {
            currentSample = getNextSample(index);
            if (currentSample == null)
                break;
            index = currentSample.getTimeStamp();
            samples[0][i] = new Long((currentSample.getTimeStamp()-firstSamplesIndex )/ TIME_STAMP_BIAS);
            samples[1][i] = (long)currentSample.getToHSLDiscardAvrBW(); 
            samples[2][i] = (long)currentSample.getToHSLDropAvrBW(); 
            samples[3][i] = (long)currentSample.getToHSLPassAvrBW(); 
            samples[4][i] = (long)getCIR();
            samples[5][i] = (long)getCIR_EIR();
                
            index--;
    
        }
        
        return samples;   
    }
    
   
    
    public Map getProperties()
    {
        return null;
    }

    /**
     * Sent by getNewSamples() on every poll.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.STATS,CommandModifier.SERVBW);
        
        cmd.setProperty(BWStatisticServiceProperty.SERV_ID, servId);
        
        return cmd;
    }

    protected MetaLightCommand getUpdateCommand() {
        return null;
    }
    
    public void refresh() { }
    
    /**
     * The current-rate getters read currSample and return 0 until a poll has stored one.
     */
    public long getFromHSLPassAvrBW()
    {
      if (currSample != null)    
        return currSample.getFromHSLPassAvrBW();

      return 0;
    }
    
    public long getToHSLPassAvgBW()
    {
        if (currSample != null)    
           return currSample.getToHSLPassAvrBW();
        
        return 0;
    }
   
    public long getAvgHSLPassAvgBW()
    {
        return avgToHSLPassAvrBW;
    }
    
    public long getPeakToHSLPassAvgBW()
    {
        return peakHSLPassAvrBW;
    }
    
    public long getAvgHSLDropAvgBW()
    {
        return avgHSLDropAvrBW;
    }
    
    public long getAvgHSLDiscardAvgBW()
    {
        return avgHSLDiscardAvrBW;
    }

    public long getToHSLDiscardAvgBW()
    {
        if (currSample != null)    
           return currSample.getToHSLDiscardAvrBW();
        
        return 0;
    }

    public int getToHSLDropAvgBW()
    {
        if (currSample != null)    
           return currSample.getToHSLDropAvrBW();
        
        return 0;
    }

    public long getTimeStamp() 
    {
        if (currSample != null)    
           return currSample.timeStamp;
        
        return 0;  
    }
    
    public String getServiceID() 
    {
        return servId;
    }

    public IService getService() {
        return getMetaLightNE().getMEFSet().getServiceSet().getService(servId);
    }

    public int getCIR()
    {
        if (profile != null) 
            return profile.getCir().intValue();
        
        return 0;
    }
    
    public int getCIR_EIR() {
        if (profile != null)
            return profile.getCir()+profile.getEir();
        
        return 0;
    }
    
    /**
     * False when CIR and CIR plus EIR are both 0, which includes having no profile, or both
     * 999999; true for every other pair.
     */
    public boolean isPassOnlyShowingMode()
    {
        if (((getCIR_EIR() == 0)&&(getCIR() == 0))||((getCIR_EIR() == 999999)&&(getCIR() == 999999)))
            return false;

        return true;
    }
       
    /**
     * One parsed response line: rates already divided by 1024 and a time stamp in ms since the
     * epoch. As an inner class, each sample keeps a reference to its BWStatisticServ.
     */
    public class BWServiceSample
    {
      private int fromHSLPassAvrBW;
      private int toHSLPassAvrBW;
      private int toHSLDiscardAvrBW;
      private int toHSLDropAvrBW;
      private long timeStamp;
      
      public BWServiceSample(int fromHSLPassAvrBW, int toHSLPassAvrBW, int toHSLDiscardAvrBW, int toHSLDropAvrBW, long timeStamp)
      {
        this.fromHSLPassAvrBW = fromHSLPassAvrBW;
        this.toHSLPassAvrBW = toHSLPassAvrBW;
        this.toHSLDiscardAvrBW = toHSLDiscardAvrBW;
        this.toHSLDropAvrBW    = toHSLDropAvrBW;
        this.timeStamp = timeStamp;
      }
    
        public int getFromHSLPassAvrBW(){
          return fromHSLPassAvrBW;
        }
        
        public int getToHSLPassAvrBW()
        {
          return toHSLPassAvrBW;
        }
        
        public long getTimeStamp() {
          return timeStamp;
        }
        
        public int getToHSLDropAvrBW()
        {
          return toHSLDropAvrBW;
        }
        
        public int getToHSLDiscardAvrBW()
        {
          return toHSLDiscardAvrBW;
        }
    }
}
