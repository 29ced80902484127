/*
 * Polls a network element for the bandwidth statistics of one service and keeps a short history of
 * them, keyed by the record id the device reports. A background thread sleeps SAMPLE_RATE ms,
 * sends a TL1 retrieve command, and parses each response line into a BWServiceSample with the NGN
 * or SDU parser. It then drops out-of-order or widely spaced samples and folds the new records
 * into running averages and a peak. Callers read the latest sample, the averages, or tables of
 * recent samples built by walking record ids downward. A DBCHG autonomous-message listener reloads
 * the service's bandwidth profile, which supplies the CIR and CIR+EIR values.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.BWStatisticServiceProperty;
import com.talnoTec.formatter.properties.LogProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BWStatisticServ extends EnabledAgentEntity implements IBWStatisticsServ, AutonomousClient, Runnable
{
  /**
   * Column count of getLastSamples(); with SAMPLE_RATE at 10000 ms the six columns span 6 × 10000
   * = 60000 ms of polling.
   */
  private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6; // 1 min
  /**
   * updateNewSamples clears the buffer and setRecordsId when the size is above this, so the buffer
   * holds at most 21 entries before a clear.
   */
  private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;
  /**
   * 60000 ms. getNewSamples drops a sample lying more than this before the sample that follows it.
   * getNextSample also uses it as its step limit.
   */
  private static final long MAX_TIME_STAMP_SEARCH = 1 * 60 * 1000;
  /**
   * Divisor that turns a millisecond offset from firstTimeSamplesIndex into row 0 of the sample
   * tables: an offset of 30000 ms gives 6.
   */
  private static final long TIME_STAMP_BIAS = 1 * 5000;
  private static final long TIME_STAMP_BIAS_LATE = 1 * 60 * 1000;
  protected static Map<Property, String> properties;
  /**
   * Sleep period, in milliseconds, between two polls in run().
   */
  public static int SAMPLE_RATE = 10000;
  public static int SAMPLE_RATE_AFTER_RESET = 15000;
  /**
   * Divisor applied to raw device values before they are stored, using integer division: 2500000
   * becomes 2500 and 1999 becomes 1.
   */
  private static final int NUM_OF_BYTES_IN_KBYTE = 1000;

  private String servId = null;
  private boolean is_firstRtrv = false;
  /**
   * The polling thread. start() only creates one while this is null, and run() throws on any other
   * thread.
   */
  private Thread kicker = null;
  /**
   * Loop condition of run(). stop() clears it and reset() sets it again.
   */
  private boolean isRunning = false;

  /**
   * Incremented once per poll whose newest line produced a new sample. Cleared by reset().
   */
  private long sampleCount;
  /**
   * Record id of the newest sample from the last successful poll. It is the key getBaseTimeStamp
   * and the table builders start from, and it stays null until the first such poll.
   */
  private Integer samplesIndex;
  /**
   * Samples keyed by device record id. Averages use its size as the count of samples already
   * averaged.
   */
  private Map<Integer, BWServiceSample> samplesBuffer;
  /**
   * Record ids already folded into the averages. The create methods skip response lines whose id
   * is listed here, so a record is averaged once.
   */
  private List<Integer> setRecordsId;
  private boolean isTimeStampValid;

  /**
   * Millisecond timestamp of the newest sample. updateStartPoint copies it into
   * firstTimeSamplesIndex, the origin of row 0 in the sample tables.
   */
  private long timeSamplesIndex;
  private long firstTimeSamplesIndex;
  /**
   * Parses the device timestamp text. A line whose text does not match yields no sample.
   */
  private SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
  /**
   * Buffer entry under samplesIndex after the last poll. The per-sample getters return 0 while it
   * is null.
   */
  private BWServiceSample currSample;

  /**
   * Running SDU averages and the peak pass value, in the divided units. Reset to 0 only by
   * reset().
   */
  private long avgToHSLPassAvrBW = 0;
  private long peakHSLPassAvrBW = 0;
  private long avgHSLDiscardAvrBW = 0;
  private long avgHSLDropAvrBW = 0;

  /**
   * Running NGN averages for the five counters, updated by updateNgnSamples.
   */
  private long grxAvgBw;
  private long gtxAvgBw;
  private long yrxAvgBw;
  private long ytxAvgBw;
  private long rrxAvgBw;

  /**
   * Set only by reset(), to the newest sample's timestamp before the buffer is cleared.
   */
  private long lastTimeStamp;

  /**
   * Bandwidth profile of the service, source of getCIR and getCIR_EIR. It stays null when the
   * service is not found, and is reloaded by notifyNewAutonomous.
   */
  IBWProfile profile;

  /**
   * Resolves the service and its bandwidth profile by id and copies the service's enabled state.
   * It then registers for autonomous messages and starts polling, so the first poll runs
   * SAMPLE_RATE ms after construction.
   */
  public BWStatisticServ(String servId, MetaLightNE ne)
  {
    super(null, ne);
    this.servId = servId;
    IService service = (IService) ne.getMEFSet().getServiceSet().getEntity(servId);
    if (service != null)
    {
      String bwProfileID = service.getBWProfileId();
      this.profile = (IBWProfile) ne.getMEFSet().getBWProfileSet().getEntity(bwProfileID);

      if (ne.getMEFSet().getServiceSet() != null)
      {
        isEnabled = service.isEnabled();
      }
    }
    sampleCount = 0;
    samplesBuffer = new HashMap<Integer, BWServiceSample>();
    setRecordsId = new ArrayList<Integer>();

    // destroy() removes this registration again. Without that call the dispatcher keeps a
    // reference to this object.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    start(false);
  }



  public boolean isFirstRtrv()
  {
    return !is_firstRtrv;
  }

  /**
   * Starts the polling thread only when none exists. A second call while kicker is set does
   * nothing, and afterReset is not read.
   */
  synchronized public void start(boolean afterReset)
  {
    if (kicker == null)
    {
      kicker = new Thread(this);
      isRunning = true;
      kicker.start();
    }
  }

  /**
   * run the thread;
   */
  public void run()
  {
    // Guards against run() being called directly, which would poll on the caller's thread outside
    // the loop control.
    if (Thread.currentThread() != kicker)
    {
      throw new RuntimeException("Can't call run from there!");
    }
    while (isRunning)
    {
      try
      {
        // An interrupt from stop() cuts the sleep short. The exception is ignored and
        // updateSamples still runs once before isRunning is checked again.
        Thread.sleep(SAMPLE_RATE);
      }
      catch (InterruptedException ex)
      {
      }

      updateSamples();
    }
  }

  /**
   * stop the thread;
   */
  public void stop()
  {
    // kicker is always set by the constructor's start call. Interrupting first wakes a thread that
    // is sleeping.
    kicker.interrupt();
    isRunning = false;
  }


  /**
   * Resets the collected statistics and restarts sampling.
   */
  synchronized public void reset()
  {
    // Clears the buffer, the current index and every running average and peak. setRecordsId is
    // left as it is, so ids seen before stay filtered out of later responses.
    stop();

    // Must run before the buffer is cleared, because getBaseTimeStamp looks the sample up in
    // samplesBuffer.
    lastTimeStamp = getBaseTimeStamp();
    sampleCount = 0;
    samplesIndex = 0;
    samplesBuffer.clear();

    avgToHSLPassAvrBW = 0;
    peakHSLPassAvrBW = 0;
    avgHSLDropAvrBW = 0;
    avgHSLDiscardAvrBW = 0;

    grxAvgBw = 0;
    gtxAvgBw = 0;
    yrxAvgBw = 0;
    ytxAvgBw = 0;
    rrxAvgBw = 0;


    isRunning = true;
    start(true);
  }

  /**
   * Row count of the sample tables: 8 with ISERVICE support (time, five NGN counters, CIR,
   * CIR+EIR), else 6 (time, discard, drop, pass, CIR, CIR+EIR).
   */
  public int getSamplesCount()
  {
    if (getMetaLightNE().isSupported(SupportItem.ISERVICE))
      return 8;
    return 6;
  }


  /**
   * Updates the samples stored in the samples buffer. If buffer overflow, the
   * samples buffer is cleared.
   * 
   */
  synchronized public void updateSamples()
  {
    // getNewSamples blocks on a TL1 command, so a call from the Swing event thread is re-posted to
    // the TL1 worker. It returns without fetching anything.
    if (SwingUtilities.isEventDispatchThread())
    {
      // as getNewSample is done in supervisor thread, update must invoke
      // later.
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run()
        {
          updateSamples();
        }
      });
      return;
    }
    // Now we are not on EDT, so it is safe to wait:
    updateNewSamples(getNewSamples());
  }

  /**
   * Executes the refresh command and builds one array slot per response line. Slot i holds the
   * sample parsed from line i, or null when that line was skipped or later rejected.
   */
  private BWServiceSample[] getNewSamples()
  {
    final MetaLightCommand cmd = getRefreshCommand();

    final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    BWServiceSample[] lastSamples = new BWServiceSample[resp.getLines().length];
    boolean isInvalid = false;

    // The device model picks the parser. Both parsers fill the same array by line index.
    if (getMetaLightNE().getIProductSupport().isModelNgn())
    {
      createNgnSamples(resp, lastSamples);
    }
    else
    {
      createSDU4xx6XXSamples(resp, lastSamples);
    }

    // FIXME: check for validity and register new ones
    isInvalid = false;
    long timeStampRef = 0;

    // Timestamp check, anchored on the last line's sample, which is never dropped. Each earlier
    // non-null sample must be no later than the one after it and at most 60000 ms older. After the
    // first failure every earlier sample is dropped too. Example with times 100000, 130000,
    // 200000: 200000 − 130000 = 70000 > 60000, so the middle sample is dropped, and the first
    // sample then falls to the flag.
    if (resp.getLines().length > 0 && lastSamples[resp.getLines().length - 1] != null)
    {
      int i;
      timeStampRef = lastSamples[resp.getLines().length - 1].getTimeStamp();
      // start from the latest to earliest samples
      i = resp.getLines().length - 1;
      // The post-decrement makes the first slot checked length−2. The reference moves to each
      // checked sample's time, even one that was just dropped.
      while (i-- > 0)
      {
        if (lastSamples[i] != null)
        {
          long time = lastSamples[i].getTimeStamp();
          if (time > timeStampRef || (timeStampRef - time) > MAX_TIME_STAMP_SEARCH || isInvalid)
          { // drop invalid sample which falls in between two close
            // samples.
            lastSamples[i] = null;
            isInvalid = true;
          }
          timeStampRef = time;
        }
      }
    }

    // Any drop empties the whole buffer, so the next averages restart from the samples that
    // remain. setRecordsId is kept.
    if (isInvalid)
    {
      // clear unreliable samples
      samplesBuffer.clear();
    }
    // clear flag
    is_firstRtrv = false;
    return lastSamples;
  }

  /**
   * Walks the response lines from last to first. On SDU4xx models it reads the plain pass, discard
   * and drop values; on other SDU models it reads the to-HSL values. The slot is set only when the
   * timestamp parses and the record id is new.
   */
  protected void createSDU4xx6XXSamples(TL1Response resp, BWServiceSample[] lastSamples)
  {
    long toHSLDiscardAvrBW = 0;
    long toHSLDropAvrBW = 0;
    long toHSLPassAvrBW = 0;

    long discardAvrBW = 0;
    long dropAvrBW = 0;
    long passAvrBW = 0;
    int recordId = 0;
    int i = resp.getLines().length;
    while (i-- > 0)
    {
      // Sits outside the try, so a failed cast here ends the whole parse with an exception.
      recordId = (Integer) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.RECORD_ID_SDU_6XX);
      int fromHSLPassAvrBW = 0;
      // On a RuntimeException the trace is printed and the locals keep the values read from the
      // previous line, because they are declared outside the loop.
      try
      {

        if (!getMetaLightNE().getProductSupport().isSDU4xx())
        {
          toHSLDiscardAvrBW =
              (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLDISCARDAVRBW);
          toHSLDropAvrBW = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLDROPAVRBW);
          toHSLPassAvrBW = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TOHSLPASSAVRBW);
        }
        else
        {
          discardAvrBW = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.DISCARDAVRBW);
          dropAvrBW = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.DROPAVRBW);
          passAvrBW = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.PASSAVRBW);
        }
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
      // Unparseable text leaves time null, which leaves slot i null.
      String timeStamp = (String) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.TIME_STAMP);

      // create the record
      Date time = null;
      try
      {
        time = all_format.parse(timeStamp);
      }
      catch (ParseException exc)
      {
        time = null;
      }
      if (time != null && !setRecordsId.contains(recordId))
      {
        // Both branches call the six-argument constructor, which stores the three values in the
        // to-HSL and the plain fields alike. fromHSLPassAvrBW is always 0 here.
        if (!getMetaLightNE().getProductSupport().isSDU4xx() && time != null)
        {
          lastSamples[i] =
              new BWServiceSample(fromHSLPassAvrBW, //
                  toHSLPassAvrBW / NUM_OF_BYTES_IN_KBYTE, //
                  toHSLDiscardAvrBW / NUM_OF_BYTES_IN_KBYTE, //
                  toHSLDropAvrBW / NUM_OF_BYTES_IN_KBYTE, //
                  time.getTime(), //
                  recordId //
              );
        }
        else
        {
          if (time != null)
            lastSamples[i] =
                new BWServiceSample(fromHSLPassAvrBW, //
                    passAvrBW / NUM_OF_BYTES_IN_KBYTE, discardAvrBW / NUM_OF_BYTES_IN_KBYTE, dropAvrBW / NUM_OF_BYTES_IN_KBYTE, time.getTime(), // time
                    recordId // recordID
                );
        }
      }
    }

  }

  /**
   * Same shape as the SDU parser for the NGN counters. Each of the five values is divided by 1000
   * before the seven-argument constructor stores it.
   */
  protected void createNgnSamples(TL1Response resp, BWServiceSample[] lastSamples)
  {
    long grxAvgBytes = 0;
    long gtxAvgBytes = 0;
    long yrxAvgBytes = 0;
    long ytxAvgBytes = 0;
    long rrxAvgBytes = 0;
    int recordId = 0;
    int i = resp.getLines().length;
    while (i-- > 0)
    {
      try
      {
        // The record id is read inside the try, so a failure keeps the previous line's id along
        // with the previous counter values.
        recordId = (Integer) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.RECORD_ID_NGN);
        grxAvgBytes = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.GRXAVRBW);
        gtxAvgBytes = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.GTXAVRBW);
        yrxAvgBytes = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.YRXAVRBW);
        ytxAvgBytes = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.YTXAVRBW);
        rrxAvgBytes = (long) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.RRXAVRBW);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
      String timeStamp = (String) resp.getLines()[i].getPropertyValue(BWStatisticServiceProperty.ISERV_TIME_STAMP);

      // create the record
      Date time = null;
      try
      {
        time = all_format.parse(timeStamp);
      }
      catch (ParseException exc)
      {
        time = null;
      }
      if (time != null && !setRecordsId.contains(recordId))
      {
        lastSamples[i] =
            new BWServiceSample(grxAvgBytes / NUM_OF_BYTES_IN_KBYTE, //
                gtxAvgBytes / NUM_OF_BYTES_IN_KBYTE, //
                yrxAvgBytes / NUM_OF_BYTES_IN_KBYTE, //
                ytxAvgBytes / NUM_OF_BYTES_IN_KBYTE, //
                rrxAvgBytes / NUM_OF_BYTES_IN_KBYTE, //
                time.getTime(), //
                recordId //
            );
      }
    }
  }

  public void setTimeStampValid(boolean isValid)
  {
    isTimeStampValid = isValid;
  }

  public boolean getTimeStampValid()
  {
    return isTimeStampValid;
  }


  /**
   * Updates the samples in the samples buffer
   * 
   * @param newSamples the newly retrieved samples
   */
  synchronized private void updateNewSamples(BWServiceSample[] newSamples)
  {
    // The size is checked before this poll's samples are added, so one poll can push the buffer
    // past 20 until the next call clears it.
    if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER)
    {
      samplesBuffer.clear();
      setRecordsId.clear();
    }

    if (getMetaLightNE().getIProductSupport().isModelNgn())
    {
      updateNgnSamples(newSamples);
    }
    else
    {
      updateSDU4xx6xxSamples(newSamples);
    }

    // The newest sample is the last slot. When that slot is null (an unparsed time or an already
    // seen id), the index and currSample stay on the older sample and sampleCount is not
    // incremented.
    if (newSamples.length > 0 && newSamples[newSamples.length - 1] != null)
    {
      samplesIndex = newSamples[newSamples.length - 1].getRecordId();
      timeSamplesIndex = newSamples[newSamples.length - 1].getTimeStamp();
      // The object looked up here is the one just put into the buffer under that id.
      this.currSample = samplesBuffer.get(samplesIndex);
      sampleCount++;
    }
    else
    {
      System.out.println("BWStatisticServ.updateNewSamples()");
    }
    // Runs after every poll, whether or not new samples arrived.
    getMetaLightNE().getBWStat().refresh();
  }

  /**
   * Incremental mean new = (old × n + x) / (n + 1), where n is the buffer size before the insert.
   * Example: old 100, n 3, x 200 gives (300 + 200) / 4 = 125. Right after a buffer clear n is 0,
   * so the mean restarts at x.
   */
  protected void updateNgnSamples(BWServiceSample[] newSamples)
  {
    for (int i = 0; i < newSamples.length; i++)
    {
      if (newSamples[i] != null)
      {
        if (!setRecordsId.contains(newSamples[i].getRecordId()))
        {
          this.grxAvgBw =
              (this.grxAvgBw * samplesBuffer.size() + newSamples[i].getGrxAvgBw()) / (samplesBuffer.size() + 1);
          this.gtxAvgBw =
              (this.gtxAvgBw * samplesBuffer.size() + newSamples[i].getGtxAvgBw()) / (samplesBuffer.size() + 1);
          this.yrxAvgBw =
              (this.yrxAvgBw * samplesBuffer.size() + newSamples[i].getYrxAvgBw()) / (samplesBuffer.size() + 1);
          this.ytxAvgBw =
              (this.ytxAvgBw * samplesBuffer.size() + newSamples[i].getYtxAvgBw()) / (samplesBuffer.size() + 1);
          this.rrxAvgBw =
              (this.rrxAvgBw * samplesBuffer.size() + newSamples[i].getRrxAvgBw()) / (samplesBuffer.size() + 1);
        }
        else
        {
          // Reached when the same id appears twice in one response, since the create methods
          // already filter ids seen in earlier polls. The id is removed and added back below, so
          // it stays listed once and the averages are left unchanged.
          setRecordsId.remove(Integer.valueOf(newSamples[i].getRecordId()));
        }
        samplesBuffer.put(newSamples[i].getRecordId(), newSamples[i]);
        setRecordsId.add(newSamples[i].getRecordId());
      }
    }
  }

  /**
   * Same incremental mean as the NGN path on the pass, discard and drop values, plus a running
   * maximum of the pass value. The SDU4xx check picks which value family feeds them.
   */
  protected void updateSDU4xx6xxSamples(BWServiceSample[] newSamples)
  {
    for (int i = 0; i < newSamples.length; i++)
    {
      if (newSamples[i] != null)
      {
        // FIXME: change the average for SDU405
        if (!setRecordsId.contains(newSamples[i].getRecordId()))
        {
          if (!getMetaLightNE().getProductSupport().isSDU4xx())
          {
            this.avgToHSLPassAvrBW =
                (this.avgToHSLPassAvrBW * samplesBuffer.size() + newSamples[i].getToHSLPassAvrBW())
                    / (samplesBuffer.size() + 1);
            // FIXME: should be from the Config. Storm CIR+EIR values
            // peak information should be a tad more complex. If samples were lost, we miss peak info.
            // we should additionally keep all received Samples. Sync. stuff. probably just heap. See java.utils.PriorityQueue
            if (newSamples[i].getToHSLPassAvrBW() > this.peakHSLPassAvrBW)
              this.peakHSLPassAvrBW = newSamples[i].getToHSLPassAvrBW();
            this.avgHSLDiscardAvrBW =
                (this.avgHSLDiscardAvrBW * samplesBuffer.size() + newSamples[i].getToHSLDiscardAvrBW())
                    / (samplesBuffer.size() + 1);
            this.avgHSLDropAvrBW =
                (this.avgHSLDropAvrBW * samplesBuffer.size() + newSamples[i].getToHSLDropAvrBW())
                    / (samplesBuffer.size() + 1);
          }
          else
          {
            this.avgToHSLPassAvrBW =
                (this.avgToHSLPassAvrBW * samplesBuffer.size() + newSamples[i].getPassAvrBW())
                    / (samplesBuffer.size() + 1);
            // FIXME: should be from the Config. Storm CIR+EIR values
            // peak information should be a tad more complex. If samples were lost, we miss peak info.
            // we should additionally keep all received Samples. Sync. stuff. probably just heap. See java.utils.PriorityQueue
            if (newSamples[i].getPassAvrBW() > this.peakHSLPassAvrBW)
              this.peakHSLPassAvrBW = newSamples[i].getPassAvrBW();
            this.avgHSLDiscardAvrBW =
                (this.avgHSLDiscardAvrBW * samplesBuffer.size() + newSamples[i].getDiscardAvrBW())
                    / (samplesBuffer.size() + 1);
            this.avgHSLDropAvrBW =
                (this.avgHSLDropAvrBW * samplesBuffer.size() + newSamples[i].getDropAvrBW())
                    / (samplesBuffer.size() + 1);
          }
          // Only a new id is stored. A repeated id never replaces the buffered sample.
          samplesBuffer.put(newSamples[i].getRecordId(), newSamples[i]);
          setRecordsId.add(newSamples[i].getRecordId());
        }
        else
        {
          try
          {
            // A repeated id is removed from setRecordsId and not added back, so the next poll
            // carrying that record passes the create filter again.
            setRecordsId.remove(Integer.valueOf(newSamples[i].getRecordId()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Returns the next sample prior to the input sample, searching backwards past missing records
   */
  synchronized private BWServiceSample getNextSample(Integer index)
  {
    int counter = 0;
    BWServiceSample nextSample = null;
    if (samplesBuffer.isEmpty())
      return null;

    long oldIndex = index.intValue();
    while (samplesBuffer.get(index) == null && index > 0)
    {
      // This sample was invalidated, search for valid sample
      index--;
      counter++;
      if (counter >= MAX_TIME_STAMP_SEARCH)
      {
        return samplesBuffer.get(oldIndex);
      }
    }
    nextSample = samplesBuffer.get(index);
    return nextSample;
  }

  /**
   * Returns the time stamp of the last sample taken
   */
  synchronized public long getBaseTimeStamp()
  {
    long timeBase = 0;

    BWServiceSample sample = samplesBuffer.get(samplesIndex);

    if (sample != null)
    {
      timeBase = sample.getTimeStamp();
    }
    return timeBase;
  }

  /**
   * Sets the origin of the time row to the newest sample's time. Afterwards the newest column
   * reads 0 and older columns read negative: a sample 20000 ms older gives −20000 / 5000 = −4.
   */
  synchronized public void updateStartPoint()
  {
    firstTimeSamplesIndex = timeSamplesIndex;
  }


  /**
   * Samples are returned from the sample index backwards. Rows are the properties, columns the samples; the latest
   * sample is in column 0.
   */
  synchronized public Long[][] getLastSamples()
  {
    // Builds a getSamplesCount() × 6 table starting at samplesIndex, with firstTimeSamplesIndex as
    // the time origin. Once getNextSample returns null the index no longer moves, so every later
    // column stays null as well.
    if (samplesBuffer.size() == 0)
      return null; // without any sample not result here.
    int sampleCount = getSamplesCount();
    Long[][] samples = new Long[sampleCount][NUM_OF_SAMPLES_IN_INTERVAL];
    Integer index = samplesIndex;
    long timeIndex = 0;

    BWServiceSample currentSample = null;

    // Filling the columns
    for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++)
    {
      currentSample = getNextSample(index);

      if (currentSample == null) // no History
      {
        for (int j = 0; j < sampleCount; j++)
          samples[j][i] = null;
      }
      else
      {
        // Continues from the found record rather than the requested index, then steps one below it
        // at the end of the pass, so each column holds a strictly older record.
        index = currentSample.getRecordId();

        // The NGN row layout needs the 8 rows that ISERVICE support sets up. The SDU layouts use
        // rows 0 to 5.
        if (getMetaLightNE().getProductSupport().isModelNgn())
        {
          samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
          samples[1][i] = currentSample.getGrxAvgBw();
          samples[2][i] = currentSample.getGtxAvgBw();
          samples[3][i] = currentSample.getYrxAvgBw();
          samples[4][i] = currentSample.getYtxAvgBw();
          samples[5][i] = currentSample.getRrxAvgBw();
          // CIR and CIR+EIR come from the current profile, so every column repeats the same two
          // values.
          samples[6][i] = (long) getCIR();
          samples[7][i] = (long) getCIR_EIR();
        }
        else
        {
          if (!getMetaLightNE().getProductSupport().isSDU4xx())
          {
            samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
            samples[1][i] = currentSample.getToHSLDiscardAvrBW();
            samples[2][i] = currentSample.getToHSLDropAvrBW();
            samples[3][i] = currentSample.getToHSLPassAvrBW();
            samples[4][i] = (long) getCIR();
            samples[5][i] = (long) getCIR_EIR();
          }
          else
          {
            samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
            samples[1][i] = currentSample.getDiscardAvrBW();
            samples[2][i] = currentSample.getDropAvrBW();
            samples[3][i] = currentSample.getPassAvrBW();
            samples[4][i] = (long) getCIR();
            samples[5][i] = (long) getCIR_EIR();
          }
        }
        index -= 1;
      }
    }

    return samples;
  }


  /**
   * Like getLastSamples() but with a caller-chosen column count. The origin is the newest sample's
   * time, which is written into the shared firstTimeSamplesIndex, so the first column reads 0 and
   * three samples 10 s apart read 0, −2, −4. It returns null when no start sample is found, and
   * the loop stops at the first gap.
   */
  synchronized public Long[][] getLastSamples(int numOfSamples)
  {
    // Without a start sample null is returned; from the first column with no sample on, the
    // columns are left null.
    Long[][] samples = new Long[getSamplesCount()][numOfSamples];
    Integer index = samplesIndex;

    BWServiceSample currentSample = null;
    currentSample = getNextSample(samplesIndex);
    if (currentSample == null)
      return null;
    // This overwrites the origin that updateStartPoint set, and getLastSamples() uses it
    // afterwards too.
    firstTimeSamplesIndex = currentSample.getTimeStamp();
    // Filling the columns
    for (int i = 0; i < numOfSamples; i++)
    {
      currentSample = getNextSample(index);
      if (currentSample == null)
        break;
      index = currentSample.getRecordId();
      if (getMetaLightNE().getProductSupport().isModelNgn())
      {
        samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
        samples[1][i] = currentSample.getGrxAvgBw();
        samples[2][i] = currentSample.getGtxAvgBw();
        samples[3][i] = currentSample.getYrxAvgBw();
        samples[4][i] = currentSample.getYtxAvgBw();
        samples[5][i] = currentSample.getRrxAvgBw();
        samples[6][i] = (long) getCIR();
        samples[7][i] = (long) getCIR_EIR();
      }
      else
      {
        if (!getMetaLightNE().getProductSupport().isSDU4xx())
        {
          samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
          samples[1][i] = currentSample.getToHSLDiscardAvrBW();
          samples[2][i] = currentSample.getToHSLDropAvrBW();
          samples[3][i] = currentSample.getToHSLPassAvrBW();
          samples[4][i] = (long) getCIR();
          samples[5][i] = (long) getCIR_EIR();
        }
        else
        {
          samples[0][i] = new Long((currentSample.getTimeStamp() - firstTimeSamplesIndex) / TIME_STAMP_BIAS);
          samples[1][i] = currentSample.getDiscardAvrBW();
          samples[2][i] = currentSample.getDropAvrBW();
          samples[3][i] = currentSample.getPassAvrBW();
          samples[4][i] = (long) getCIR();
          samples[5][i] = (long) getCIR_EIR();
        }
      }
      index -= 1;
    }

    return samples;
  }

  /*
   * (non-Javadoc)
   * @see com.talnoTec.metalight.MetaLightBase#getProperties()
   */
  public Map<Property, String> getProperties()
  {
    // No property map is offered; callers receive null.
    return null;
  }


  /**
   * Gets the command used to refresh the list of entities.
   */
  protected MetaLightCommand getRefreshCommand()
  {
    // The service-bandwidth retrieve is the default; devices with ISERVICE support get the ISERVBW
    // variant. Both are limited to this service by SERV_ID.
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.SERVBW);
    if (getMetaLightNE().isSupported(SupportItem.ISERVICE))
    {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.ISERVBW);
    }
    cmd.setProperty(BWStatisticServiceProperty.SERV_ID, servId);
    return cmd;
  }

  @Override
  protected MetaLightCommand getUpdateCommand()
  {
    // No update command exists for statistics; callers get null.
    return null;
  }


  /**
   * Does nothing; the polling thread and updateSamples bring in new data instead.
   */
  @Override
  public void refresh()
  {

  }

  /**
   * Values of the newest sample, 0 before any sample. On NGN samples the to-HSL fields are never
   * set and read 0.
   */
  @Override
  public long getFromHSLPassAvrBW()
  {
    if (currSample != null)
      return currSample.getFromHSLPassAvrBW();
    return 0;
  }

  @Override
  public long getToHSLPassAvgBW()
  {
    if (currSample != null)
      return currSample.getToHSLPassAvrBW();
    return 0;
  }

  /**
   * Running average and peak kept across polls, not the newest sample's value.
   */
  public long getAvgHSLPassAvgBW()
  {
    return avgToHSLPassAvrBW;
  }

  public long getPeakToHSLPassAvgBW()
  {
    return peakHSLPassAvrBW;
  }

  @Override
  public long getAvgHSLDropAvgBW()
  {
    return avgHSLDropAvrBW;
  }

  @Override
  public long getAvgHSLDiscardAvgBW()
  {
    return avgHSLDiscardAvrBW;
  }

  @Override
  public long getToHSLDiscardAvgBW()
  {
    if (currSample != null)
      return currSample.getToHSLDiscardAvrBW();
    return 0;
  }

  public long getToHSLDropAvgBW()
  {
    if (currSample != null)
      return currSample.getToHSLDropAvrBW();
    return 0;
  }

  /**
   * One polled record. Each constructor fills only its own family of fields, and the other fields
   * stay 0. Being an inner class, each instance holds a reference to its BWStatisticServ.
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
    private int recordId;
    private long grxAvgBw;
    private long gtxAvgBw;
    private long yrxAvgBw;
    private long ytxAvgBw;
    private long rrxAvgBw;

    public BWServiceSample(long fromHSLPassAvrBW, //
        long toHSLPassAvrBW, //
        long toHSLDiscardAvrBW, long toHSLDropAvrBW, //
        long timeStamp, //
        int recordId //
    )
    {
      this.fromHSLPassAvrBW = fromHSLPassAvrBW;
      this.toHSLPassAvrBW = toHSLPassAvrBW;
      this.toHSLDiscardAvrBW = toHSLDiscardAvrBW;
      this.toHSLDropAvrBW = toHSLDropAvrBW;

      // The plain fields receive the same values as the to-HSL fields, so the SDU4xx getters and
      // the to-HSL getters return equal numbers.
      this.passAvrBW = toHSLPassAvrBW;
      this.discardAvrBW = toHSLDiscardAvrBW;
      this.dropAvrBW = toHSLDropAvrBW;

      this.timeStamp = timeStamp;
      this.recordId = recordId;
    }

    public BWServiceSample(long grxAvgBw, //
        long gtxAvgBw, //
        long yrxAvgBw, //
        long ytxAvgBw, //
        long rrxAvgBw, //
        long timeStamp, // time
        int recordId // recordID
    )
    {
      this.grxAvgBw = grxAvgBw;
      this.gtxAvgBw = gtxAvgBw;
      this.yrxAvgBw = yrxAvgBw;
      this.ytxAvgBw = ytxAvgBw;
      this.rrxAvgBw = rrxAvgBw;

      this.timeStamp = timeStamp;
      this.recordId = recordId;
    }

    public int getRecordId()
    {
      return recordId;
    }

    /**
     * Changing the id of a buffered sample does not change the key it is stored under in
     * samplesBuffer.
     */
    public void setRecordId(int recordId)
    {
      this.recordId = recordId;
    }

    public long getFromHSLPassAvrBW()
    {
      return fromHSLPassAvrBW;
    }

    public long getToHSLPassAvrBW()
    {
      return toHSLPassAvrBW;
    }

    public long getTimeStamp()
    {
      return timeStamp;
    }

    public long getToHSLDropAvrBW()
    {
      return toHSLDropAvrBW;
    }

    public long getToHSLDiscardAvrBW()
    {
      return toHSLDiscardAvrBW;
    }

    public long getPassAvrBW()
    {
      return passAvrBW;
    }

    public long getDropAvrBW()
    {
      return dropAvrBW;
    }

    public long getDiscardAvrBW()
    {
      return discardAvrBW;
    }

    public long getGrxAvgBw()
    {
      return grxAvgBw;
    }

    public long getGtxAvgBw()
    {
      return gtxAvgBw;
    }

    public long getYrxAvgBw()
    {
      return yrxAvgBw;
    }

    public long getYtxAvgBw()
    {
      return ytxAvgBw;
    }

    public long getRrxAvgBw()
    {
      return rrxAvgBw;
    }
  }


  /**
   * The NGN average setters replace the running mean, and the next poll continues the incremental
   * formula from the value set.
   */
  public long getGrxAvgBw()
  {
    return grxAvgBw;
  }

  public void setGrxAvgBw(long grxAvgBw)
  {
    this.grxAvgBw = grxAvgBw;
  }

  public long getGtxAvgBw()
  {
    return gtxAvgBw;
  }

  public void setGtxAvgBw(long gtxAvgBw)
  {
    this.gtxAvgBw = gtxAvgBw;
  }

  public long getYrxAvgBw()
  {
    return yrxAvgBw;
  }

  public void setYrxAvgBw(long yrxAvgBw)
  {
    this.yrxAvgBw = yrxAvgBw;
  }

  public long getYtxAvgBw()
  {
    return ytxAvgBw;
  }

  public void setYtxAvgBw(long ytxAvgBw)
  {
    this.ytxAvgBw = ytxAvgBw;
  }

  public long getRrxAvgBw()
  {
    return rrxAvgBw;
  }

  public void setRrxAvgBw(long rrxAvgBw)
  {
    this.rrxAvgBw = rrxAvgBw;
  }

  /**
   * Millisecond timestamp of the newest sample, or 0 when none exists.
   */
  public long getTimeStamp()
  {
    if (currSample != null)
      return currSample.timeStamp;
    return 0;
  }

  @Override
  public String getServiceID()
  {
    return servId;
  }

  @Override
  public IService getService()
  {
    // Looked up afresh on each call, whereas the profile is cached in the profile field.
    return getMetaLightNE().getMEFSet().getServiceSet().getService(servId);
  }

  /**
   * 0 without a profile, which isPassOnlyShowingMode treats as no limits.
   */
  @Override
  public int getCIR()
  {
    if (profile != null)
      return profile.getCir();
    return 0;
  }

  @Override
  public int getCIR_EIR()
  {
    if (profile != null)
      return profile.getCir() + profile.getEir();
    return 0;
  }

  /**
   * Returns false when CIR and CIR+EIR are both 0 (including when there is no profile), or both
   * 999999 (CIR 999999 with EIR 0). Returns true otherwise.
   */
  @Override
  public boolean isPassOnlyShowingMode()
  {
    if ((getCIR_EIR() == 0 && getCIR() == 0))
    {
      return false;
    }
    if ((getCIR_EIR() == 999999 && getCIR() == 999999))
      return false;
    return true;
  }

  /**
   * Reloads the profile on a DBCHG from this NE whose AIDs equal the service id, ignoring case,
   * and whose command text contains a service modifier. indexOf > 0 ignores a match at position 0,
   * and SERVICE also matches inside ASERVICE and ISERVICE. The profile stays unchanged when the
   * service is not found.
   */
  @Override
  public void notifyNewAutonomous(TL1Autonomous msg)
  {
    if (msg.getSid().equals(getMetaLightNE().getTID()) //
        && msg.getReport().equals(AutonomousReport.DBCHG))
    {
      String range = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
      String cmd = (((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase());
      if (servId.equalsIgnoreCase(range) //
          && (cmd.indexOf(CommandModifier.ASERVICE.toString()) > 0
              || cmd.indexOf(CommandModifier.ISERVICE.toString()) > 0 || cmd.indexOf(CommandModifier.SERVICE
                .toString()) > 0))
      {
        IService service = (IService) ne.getIMEFSet().getServiceSet().getEntity(servId);
        if (service != null)
        {
          // get the service and profile from the IService
          String bwProfileID = service.getBWProfileId();
          this.profile = (IBWProfile) ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID);
        }
      }
    }
  }


  /**
   * The same filter as notifyNewAutonomous, plus a check that rejects changes whose source is
   * INTERNAL. A missing source is not rejected.
   */
  @Override
  public boolean accept(TL1Autonomous msg)
  {
    if (msg.getSid().equals(getMetaLightNE().getTID()) //
        && msg.getReport().equals(AutonomousReport.DBCHG))
    {
      DBCHGSource source =
          msg.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) != null ? //
              (DBCHGSource) msg.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) : null;
      if (DBCHGSource.INTERNAL.equals(source))
      {
        return false;
      }
      String range = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
      String cmd = (((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase());
      if ((cmd.indexOf(CommandModifier.ASERVICE.toString()) > 0
          || cmd.indexOf(CommandModifier.ISERVICE.toString()) > 0 || cmd
            .indexOf(CommandModifier.SERVICE.toString()) > 0)
          && servId.equalsIgnoreCase(range))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Unregisters first so that no profile reload arrives while the polling thread is stopping. The
   * super call runs last.
   */
  @Override
  public void destroy()
  {
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    stop();
    super.destroy();
  }
}
