/*
 * Polls one Ethernet port's bandwidth statistics on a background thread started by the
 * constructor. Every four seconds it issues a retrieve-stats command and turns each response line
 * into a BWSample, with TX and RX divided by 1000 and the timestamp parsed as yy-MM-dd-HH-mm-ss.
 * Samples are buffered in a map keyed by epoch-millisecond timestamp. After each accepted poll it
 * records the newest timestamp in samplesIndex, updates current, peak and running-average values,
 * and asks the owning BWStatistics to refresh. Readers call getLastSamples to walk backwards from
 * samplesIndex and receive rows of relative time, TX and RX.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.PortType;
import com.belreNex.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Retrive port stat info - provce the base to all ngui bwusage classes
 *
 */
public class BWStatisticsPort extends EnabledAgentEntity implements IBWStatisticsPort, Runnable
{
	/**
	 * Number of columns returned by the no-argument getLastSamples.
	 */
	private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;
	/**
	 * The whole buffer is cleared before adding a poll's lines once it holds more than 20 entries.
	 */
	private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;
	/**
	 * Divides millisecond offsets into chart steps. A sample 15000 ms after firstSamplesIndex gets
	 * an x value of 3.
	 */
	private static final long TIME_STAMP_BIAS = 5000;
	/**
	 * Largest allowed gap between consecutive response lines before the response is treated as out
	 * of sync.
	 */
	private static final long TIME_STAMP_BIAS_LATE = 60000;// 1 min
	/**
	 * Limit on the one-millisecond backward steps in getNextSample, which amounts to one minute.
	 */
	private static final long MAX_TIME_STAMP_SEARCH = 60000;
	private static final long BW_IN_KBPS_BIAS = 1000;
	private SimpleDateFormat all_format;
	private Thread kicker = null;
	private CEthAid aid = null;
	private PortType type = null;
	private Map<Long, BWSample> samplesBuffer = null;
	/**
	 * Timestamp of the newest accepted sample; it stays 0 until the first valid poll.
	 */
	private Long samplesIndex = null;
	/**
	 * Origin subtracted from timestamps to produce relative x values.
	 */
	private Long firstSamplesIndex = null;
	private boolean isFirst = false;
	private boolean isTimeStampValid;
	/**
	 * True until the first getNewSamples completes; BWStatistics.setMonitoredPort waits on it.
	 */
	private boolean is_firstRtrv;
	private Long txCurrent = null;
	private Long txPeak = null;
	private Long txAvg = null;
	private Long rxCurrent = null;
	private Long rxPeak = null;
	private Long rxAvg = null;
	/**
	 * Count of polls folded into the running averages; reset and restart set it back to 0.
	 */
	private long sampleCount = 0;
	private boolean isRunning = false;

	public BWStatisticsPort(MetaLightNE ne, CEthAid aid, PortType type)
	{
		super(null, ne);
		this.aid = aid;
		this.type = type;
		samplesBuffer = new HashMap<Long, BWSample>();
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
		// Called last, so the new thread sees fully initialised fields.
		start();
	}

	public Map<Property, String> getProperties()
	{
		return null;
	}

	public void refresh()
	{
	}

	public synchronized void updateSamples()
	{
		// On the Swing thread, the blocking command is re-posted to the TL1 worker, and the
		// re-posted call passes through this same check.
		if (SwingUtilities.isEventDispatchThread() == true)
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					updateSamples();
				}
			});
			return;
		}

		BWSample[] samples = getNewSamples();

		updateNewSamples(samples);
	}

	private BWSample[] getNewSamples()
	{
		// Requests bandwidth statistics for this aid with the port type left null.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.BW);
		cmd.setProperty(EthPortProperty.Aid, aid);
		cmd.setProperty(EthPortProperty.PORT_TYPE, null);
		// get the BWusage for the port

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		BWSample[] lastSamples = new BWSample[resp.getLines().length];
		boolean isInvalid = false;

		// Converts every line from last to first; lastSamples keeps the response's line order.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			Long sn = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.SN);
			Long txBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.TXAVRBW);
			// Integer division drops the remainder, so 2500999 becomes 2500.
			txBw = new Long(((long) txBw / BW_IN_KBPS_BIAS));
			Long rxBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.RXAVRBW);
			rxBw = new Long(((long) rxBw / BW_IN_KBPS_BIAS));
			String timeStamp = (String) resp.getLines()[i].getPropertyValue(EthPortProperty.TIMESTAMP);
			Date time = null;

			try
			{
				time = all_format.parse(timeStamp);
			}
			catch (ParseException exc)
			{
				time = null;
			}

			// A line whose timestamp fails to parse is stored as null.
			lastSamples[i] = time == null ? null : new BWSample(sn, rxBw, txBw, new Long(time.getTime()));
		}

		isInvalid = false;

		// Validation runs only when the newest line parsed. Walking back from the second-to-last
		// line, a line is nulled if it is null, later than its successor, more than 60000 ms older
		// than its successor, or if any later line already failed. For example, with times 100000,
		// 130000 and 200000, the middle line lags by 70000, so it and the first line are both
		// nulled.
		if (resp.getLines().length > 0 && lastSamples[resp.getLines().length - 1] != null)
		{

			long timeStampRef = lastSamples[resp.getLines().length - 1].getTimeStamp();

			for (int i = resp.getLines().length - 1; i-- > 0;)
			{
				// A null line takes the reference time, so only its null check marks it invalid.
				long time = lastSamples[i] == null ? timeStampRef : lastSamples[i].getTimeStamp();

				if (lastSamples[i] == null || time > timeStampRef || (timeStampRef - time) > TIME_STAMP_BIAS_LATE || isInvalid)
				{// not synchronized
					lastSamples[i] = null;
					isInvalid = true;
				}
				// The next, older line is compared against this one.
				timeStampRef = time;
			}
			if (isInvalid)
			{
				// Any out-of-sync line discards all buffered history; only lines that passed are
				// added later.
				samplesBuffer.clear();
			}
		}
		is_firstRtrv = false;
		return lastSamples;
	}

	public CAid getAid()
	{
		return aid;
	}

	public boolean isFirstRtrv()
	{
		return is_firstRtrv;
	}

	public void setTimeStampValid(boolean isValid)
	{
		isTimeStampValid = isValid;
	}

	public boolean getTimeStampValid()
	{
		return isTimeStampValid;
	}

	private synchronized void updateNewSamples(BWSample[] newSamples)
	{
		BWSample currentSample = null;

		// Without a valid newest line, samplesIndex and all statistics keep their previous values.
		if (newSamples.length == 0 || newSamples[newSamples.length - 1] == null)
		{
			return;
		}

		if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER)
		{
			samplesBuffer.clear();
		}

		// updating the current index
		for (int i = 0; i < newSamples.length; i++)
		{
			if (newSamples[i] != null)
			{
				// Keyed by timestamp, so a sample repeated across overlapping polls overwrites
				// itself.
				samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
			}
		}

		// The newest sample is always the last line, and the guard above ensures it is present.
		samplesIndex = newSamples[newSamples.length - 1].getTimeStamp();

		if (isFirst)
		{
			// On the first accepted poll, the origin becomes the oldest surviving sample.
			for (int i = 0; i < newSamples.length; i++)
			{
				if (newSamples[i] != null)
				{
					firstSamplesIndex = newSamples[i].getTimeStamp();
					break;
				}
			}
			isFirst = false;
		}

		currentSample = samplesBuffer.get(samplesIndex);

		rxCurrent = currentSample.getRxBw();
		txCurrent = currentSample.getTxBw();
		rxPeak = rxCurrent > rxPeak ? rxCurrent : rxPeak;
		txPeak = txCurrent > txPeak ? txCurrent : txPeak;
		sampleCount++;
		// Integer running mean. An average of 10 over 2 samples with a current value of 16 gives
		// (10*2+16)/3 = 12.
		rxAvg = new Long((rxAvg * (sampleCount - 1) + rxCurrent) / sampleCount);
		txAvg = new Long((txAvg * (sampleCount - 1) + txCurrent) / sampleCount);

		// Notifies the owning registry, which re-fires change events.
		getMetaLightNE().getBWStat().refresh();
	}

	/**
	 * Steps backwards one millisecond at a time from index to the nearest buffered timestamp. It
	 * stops at 0. After 60000 misses it looks up the original index, which the loop already found
	 * absent, so the result is null.
	 */
	private synchronized BWSample getNextSample(long index)
	{
		int counter = 0;
		long oldIndex = index;

		if (samplesBuffer.size() == 0)
		{
			return null;
		}

		// search backwards for the nearest buffered sample
		while (samplesBuffer.get(new Long(index)) == null)
		{
			if (index <= 0)
			{
				break;
			}
			index--;
			if (++counter >= MAX_TIME_STAMP_SEARCH)
			{
				return samplesBuffer.get(new Long(oldIndex));
			}
		}
		return samplesBuffer.get(new Long(index));

	}

	public synchronized Long getBaseTimeStamp()
	{
		// Throws before the first accepted poll, or after a buffer clear has removed the newest
		// sample.
		BWSample timeBase = samplesBuffer.get(samplesIndex);

		if (timeBase == null)
		{
			throw new InternalSoftwareException("BWStatistics::getBaseTimeStamp is null");
		}
		return timeBase.getTimeStamp();
	}

	public synchronized void updateStartPoint()
	{
		// Makes the newest sample's x value 0 in later getLastSamples calls.
		firstSamplesIndex = samplesIndex;
	}

	/**
	 * Returns null for an empty buffer. Otherwise it returns 3 rows (relative time, TX, RX) with
	 * column 0 the newest sample, moving older. Once a search misses, the index stays put, so
	 * every remaining column is also null.
	 */
	public synchronized Long[][] getLastSamples()
	{
		Long[][] samples = null;
		BWSample currentSample = null;
		long index = samplesIndex;

		if (samplesBuffer.size() == 0)
		{
			return samples;
		}

		samples = new Long[3][NUM_OF_SAMPLES_IN_INTERVAL];

		for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++)
		{
			currentSample = getNextSample(index);

			if (currentSample == null)
			{
				samples[0][i] = null;
				samples[1][i] = null;
				samples[2][i] = null;
			}
			else
			{
				index = currentSample.getTimeStamp();
				samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
				samples[1][i] = currentSample.getTxBw();
				samples[2][i] = currentSample.getRxBw();
				// Starting one millisecond earlier keeps the next search from finding this same
				// sample.
				index -= 1;
			}
		}
		return samples;
	}

	public synchronized Long[][] getLastSamples(int numOfSamples)
	{
		// A negative count yields empty rows.
		Long[][] samples = new Long[3][Math.max(numOfSamples, 0)];
		BWSample currentSample = null;
		long index = samplesIndex;

		// Moves the origin to the sample at or before numOfSamples × 5000 ms before the newest.
		// For 6 that is 30000 ms back, and the new origin persists for later calls.
		currentSample = getNextSample(samplesIndex - (numOfSamples * TIME_STAMP_BIAS));
		if (currentSample != null)
		{
			firstSamplesIndex = currentSample.getTimeStamp();
		}

		for (int i = 0; i < numOfSamples; i++)
		{
			currentSample = getNextSample(index);
			if (currentSample == null)
			{
				// The first miss ends the walk, leaving the remaining columns null.
				break;
			}
			index = currentSample.getTimeStamp();
			samples[0][i] = new Long((currentSample.getTimeStamp() - firstSamplesIndex) / TIME_STAMP_BIAS);
			samples[1][i] = currentSample.getTxBw();
			samples[2][i] = currentSample.getRxBw();
			index -= 1;
		}
		return samples;
	}

	/**
	 * *
	 * Start Monitor on a new thread
	 *
	 */
	public synchronized void start()
	{
		// Only the first call creates a thread; because kicker is never reset, calling start after
		// stop does not restart polling.
		if (kicker == null)
		{
			kicker = new Thread(this);
			isRunning = true;
			kicker.start();
		}
	}

	/**
	 * *
	 * Stop Monitoring on thread
	 *
	 */
	public synchronized void stop()
	{
		// Only clears the flag, so the thread finishes its current update and sleep, up to about 4
		// s, before exiting.
		isRunning = false;
	}

	/**
	 * *
	 * Run on thread
	 *
	 */
	public void run()
	{
		// Only the thread created in start may run the polling loop.
		if (Thread.currentThread() != kicker)
		{
			throw new RuntimeException("Can't call run from there!");
		}

		while (isRunning == true)
		{
			updateSamples();
			try
			{
				// An interruption is ignored; the loop continues while isRunning holds.
				Thread.sleep(4000);
			}
			catch (InterruptedException ex)
			{
			}
		}
	}

	/**
	 * *
	 * Return the rtrv cmd
	 *
	 * @return MetaLightCommand
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		return null;
	}

	/**
	 * *
	 * Rrtn the upd cmd
	 *
	 * @return MetaLightCommand
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		return null;
	}

	/**
	 * *
	 * Reset the Bw monitoring
	 *
	 */
	public synchronized void reset()
	{
		rxCurrent = new Long(0);
		txCurrent = new Long(0);
		rxPeak = new Long(0);
		txPeak = new Long(0);
		rxAvg = new Long(0);
		txAvg = new Long(0);
		sampleCount = 0;
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * *
	 * Restart bw Monitoring
	 *
	 */
	public synchronized void restart()
	{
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

	/**
	 * *
	 * Get the CURRENT TX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getTxBwCur()
	{
		return txCurrent;
	}

	/**
	 * *
	 * Get the AVERAGE TX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getTxBwAvg()
	{
		return txAvg;
	}

	/**
	 * *
	 * Get the PEAK TX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getTxBwPeak()
	{
		return txPeak;
	}

	/**
	 * *
	 * Get the CURRENT RX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getRxBwCur()
	{
		return rxCurrent;
	}

	/**
	 * *
	 * Get the AVERAGE RX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getRxBwAvg()
	{
		return rxAvg;
	}

	/**
	 * *
	 * Get the PEAK RX BW in Kbps
	 *
	 * @return Long
	 */
	public Long getRxBwPeak()
	{
		return rxPeak;
	}

	public CAid getAID()
	{
		return aid;
	}

	public PortType getPortType()
	{
		return type;
	}

	/**
	 * Returns true regardless of the isEnabled field.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * *
	 * Individual sample including the recieved and transmited data coupled with the time
	 * in which it was taken
	 *
	 */
	public class BWSample
	{
		/**
		 * Values are already divided by BW_IN_KBPS_BIAS when stored.
		 */
		private Long rxBw;
		private Long txBw;
		private Long timeStamp;
		private Long sn;

		public BWSample(Long sn, Long rxBw, Long txBw, Long timeStamp)
		{
			this.sn = sn;
			this.rxBw = rxBw;
			this.txBw = txBw;
			this.timeStamp = timeStamp;
		}

		public Long getRxBw()
		{
			return rxBw;
		}

		public Long getTxBw()
		{
			return txBw;
		}

		public Long getSerialId()
		{
			return sn;
		}

		public Long getTimeStamp()
		{
			return timeStamp;
		}
	}
}
