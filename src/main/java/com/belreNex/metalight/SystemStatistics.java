package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.SystemProperty;
import com.belreNex.mlenum.PortType;
import com.belreNex.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Polls the agent for CPU and RAM samples every TIME_STAMP_BIAS ms on its own thread and keeps
 * current, peak and running-average values plus a timestamp-keyed sample buffer for the graphs.
 */
public class SystemStatistics extends AgentEntity implements Runnable {

	private static final int NUM_OF_SAMPLES_IN_INTERVAL = 10;

	private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;

	/**
	 * Poll period, also the divisor that turns a millisecond offset into a graph x value: 9000 ms
	 * after the start point plots at x = 3.
	 */
	private static final long TIME_STAMP_BIAS = 3000; // 3000=3 sec
	private static final long TIME_STAMP_BIAS_LATE = 60000; // 60000=60 sec
	/**
	 * Used both as a millisecond gap limit between consecutive response lines and as a step-count
	 * limit in getNextSample, where each step is one millisecond.
	 */
	private static final long MAX_TIME_STAMP_SEARCH = 60000; // 60000=60 sec
	private static final long SYS_IN_KBPS_BIAS = 1000; // 1000=1KBPS

	private static final long MAX_UINT16 = 0x63;
	
	private SimpleDateFormat all_format;

	public class SysStats {

		private Long cpuUse;

		private Long ramUse;

		private Long timeStamp;

		private Long sequN;

		public SysStats(Long sequN, Long cpuUse, Long ramUse, Long timeStamp) {
			this.sequN = sequN;
			this.cpuUse = cpuUse;
			this.ramUse = ramUse;
			this.timeStamp = timeStamp;
		}

		public Long getSerialId() {
			return sequN;
		}

		public Long getTimeStamp() {
			return timeStamp;
		}

		public Long getCpuUse() {
			return cpuUse;
		}

		public void setCpuUse(Long cpuUse) {
			this.cpuUse = cpuUse;
		}

		public Long getRamUse() {
			return ramUse;
		}

		public void setRamUse(Long ramUse) {
			this.ramUse = ramUse;
		}
	}

	private Thread kicker = null;

	private boolean isRunning = false;

	private PortType type;

	/**
	 * Keys are sample timestamps in milliseconds, values are SysStats; a key lookup needs an exact
	 * millisecond match.
	 */
	private Map samplesBuffer;

	private Long samplesIndex;

	private Long firstSamplesIndex;

	private boolean isFirst;

	private boolean isTimeStampValid;

	private boolean is_firstRtrv;

	private Long cpuUseCurrent;

	private Long cpuUsePeak;

	private Long cpuUseAvg;

	private Long ramUseCurrent;

	private Long ramUsePeak;

	private Long ramUseAvg;

	private Long sequN;

	private long sampleCount;

	protected static Map<Property, String> properties;

	/**
	 * Receive the parent entity and the metaLight, and start the run
	 * 
	 * @param ne
	 *            - metaLight ne instance
	 * @param startRun
	 *            - should run thread start
	 */
	public SystemStatistics(MetaLightNE ne, boolean startRun) {
		super(null, ne);
		this.type = type;
		this.samplesBuffer = new HashMap();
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
		// Two-digit year: "24-01-02-03-04-05" parses as 2024. SimpleDateFormat is not thread safe;
		// it is used only from getNewStats.
		all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
		if (startRun)
			start();
	}

	public Map getProperties() {
		return null;
	}

	public void refresh() {
	}

	/**
	 * Updates the current, average and peak graph values. Called periodically
	 * in order to provide new data for the graphs
	 */
	public synchronized void updateStatistics() {
		// TL1 requests are not issued on the Swing thread; the call is handed to the TL1 worker
		// and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					updateStatistics();
				}
			});
			return;
		}
		SysStats samples[] = getNewStats();
		updateNewStats(samples);
	}

	/**
	 * Extract current CPU and RAM utilization fromSystem statistics.Calls to
	 * Agent
	 */
	public SysStats[] getNewStats() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.STATS);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			// Slots whose line has an unparsable time stamp get a null timeStamp; the alignment
			// check below unboxes it and lands in the catch.
			SysStats[] lastSamples = new SysStats[resp.getLines().length];
			Long sequNum;
			Long cpuUse;
			Long ramUse;
			Date time;
			String timeStamp;
			int i;
			boolean isInvalid = false;

			// extract data from response
			i = resp.getLines().length;
			// Walks the lines from last to first; lastSamples keeps the response order.
			while (i-- > 0) {
				sequNum = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.SEQUNUM);

				cpuUse = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.CPUUSE);
				cpuUse = new Long(cpuUse.longValue());

				ramUse = (Long) resp.getLines()[i].getPropertyValue(SystemProperty.RAM_MEMUSE);
				ramUse = new Long(ramUse.longValue());

				timeStamp = (String) resp.getLines()[i].getPropertyValue(SystemProperty.TIME_STAMP);
				time = null;
				try {
					time = all_format.parse(timeStamp);
				} catch (ParseException exc) {
					time = null;
				}
				lastSamples[i] = new SysStats(sequNum, cpuUse, ramUse, (time == null) ? null : new Long(time.getTime()));
			}

			// check time stamps
			isInvalid = false;
			long sampleTime;
			// The last line is the reference; walking backwards, each earlier line must be no
			// newer and at most 60 s older than the line after it.
			long timeStampRef = (lastSamples[resp.getLines().length - 1]).getTimeStamp().longValue();
			i = resp.getLines().length - 1;
			while (i-- > 0) {
				sampleTime = (lastSamples[i]).getTimeStamp().longValue();
				// Once one line fails, every earlier line is dropped too, so only the unbroken
				// tail of the response is kept. With no lines, the index -1 throws and an empty
				// array is returned.
				if ((sampleTime > timeStampRef) || ((timeStampRef - sampleTime) > MAX_TIME_STAMP_SEARCH) || (isInvalid == true)) {
					lastSamples[i] = null;
					isInvalid = true;
				}

				timeStampRef = sampleTime;
			}

			if (isInvalid) {
				// Old buffered values may not line up with the kept tail, so the whole buffer is
				// dropped and rebuilt from this response.
				samplesBuffer.clear(); // needed to remove old values that are not aligned
			}

			is_firstRtrv = false;
			return lastSamples;
		} catch (Exception e) {
			e.printStackTrace();
			return new SysStats[0];
		}
	}

	public boolean isFirstRtrv() {
		return is_firstRtrv;
	}

	public void setTimeStampValid(boolean isValid) {
		isTimeStampValid = isValid;
	}

	public boolean getTimeStampValid() {
		return isTimeStampValid;
	}

	/**
	 * Add new samples
	 */
	private synchronized void updateNewStats(SysStats[] newSamples) {

		int i;

		if (newSamples.length == 0)
			return;

		// The cap is a full clear, not eviction: once the buffer passes 20 entries it starts again
		// from the current response.
		if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER)
			samplesBuffer.clear();

		// concatenate the new samples to the old array
		for (i = 0; i < newSamples.length; i++) {
			if (newSamples[i] != null) // add only valid samples
				samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
		}
		// The newest sample is always the last array slot; the alignment check never nulls it, and
		// an empty array from a failed poll is skipped above.
		samplesIndex = (newSamples[newSamples.length - 1]).getTimeStamp();
		// The graph origin is set only on the first call after construction or restart, to the
		// oldest kept sample.
		if (isFirst) {
			for (i = 0; i < newSamples.length; i++) {
				if (newSamples[i] != null) { // add only valid samples
					firstSamplesIndex = (newSamples[i]).getTimeStamp();
					break;
				}
			}
			isFirst = false;
		}
		SysStats currentSample = (SysStats) samplesBuffer.get(samplesIndex);

		// Current
		sequN = currentSample.getSerialId();

		ramUseCurrent = currentSample.getRamUse();
		cpuUseCurrent = currentSample.getCpuUse();

		// Peak calculations
		ramUsePeak = (ramUseCurrent.longValue() > ramUsePeak.longValue()) ? ramUseCurrent : ramUsePeak;
		cpuUsePeak = (cpuUseCurrent.longValue() > cpuUsePeak.longValue()) ? cpuUseCurrent : cpuUsePeak;

		sampleCount++;

		// Average Calculations
		ramUseAvg = new Long((ramUseAvg.longValue() * (sampleCount - 1) + ramUseCurrent.longValue()) / sampleCount);
		cpuUseAvg = new Long((cpuUseAvg.longValue() * (sampleCount - 1) + cpuUseCurrent.longValue()) / sampleCount);
	}

	/**
	 * Search for a sample in a closet-time around the given index
	 */
	private synchronized SysStats getNextSample(long index) {
		if (samplesBuffer.size() == 0)
			return null;

		int counter = 0;
		long oldIndex = index;
		while ((samplesBuffer.get(new Long(index)) == null) && (index > 0)) {
			// no match found, decrement index
			index--;
			counter++;
			if (counter >= MAX_TIME_STAMP_SEARCH)
				// not found a match, return last sample
				return (SysStats) samplesBuffer.get(new Long(oldIndex));
		}
		return (SysStats) samplesBuffer.get(new Long(index));
	}

	/*
	 * Returns the time of the last collected sample. Is used as a base time for
	 * displaying the graph
	 */
	public synchronized Long getBaseTimeStamp() {
		SysStats timeBase = (SysStats) samplesBuffer.get(samplesIndex);
		if (timeBase == null)
			throw new InternalSoftwareException("SystemStatistics::getBaseTimeStamp is null");
		return timeBase.getTimeStamp();
	}

	/*
	 * Updates the base time. Should be called right before a new graph is
	 * displayed, so that new data will not interrupt with old one
	 */
	public synchronized void updateStartPoint() {
		// Rebases x values so a new graph starts at 0 from the newest sample.
		firstSamplesIndex = samplesIndex;
	}

	/*
	 * returns the lastest CPU samples for a given number of previous samples
	 * (NUM_OF_SAMPLES_IN_INTERVAL). If the buffer of samples contains less
	 * data, nulls are return instead on the corresponding values
	 */
	public synchronized Long[][] getLastCPUSamples() {
		if (samplesBuffer.size() == 0)
			return null;
		Long[][] samples = new Long[2][NUM_OF_SAMPLES_IN_INTERVAL];
		long index = samplesIndex;
		SysStats currentSample = null;
		for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++) {
			currentSample = getNextSample(index);
			if (currentSample == null) {
				// in case there are no samples for a given period
				samples[0][i] = null;
				samples[1][i] = null;
			} else {
				index = currentSample.getTimeStamp().longValue();
				samples[0][i] = new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
						/ TIME_STAMP_BIAS);
				samples[1][i] = currentSample.getCpuUse();
				// Steps one millisecond below the match so the next search finds the next older
				// sample.
				index--; // exclude this sample from further search
			}
		}
		return samples;
	}

	/*
	 * returns the lastest RAM samples for a given number of previous samples
	 * (NUM_OF_SAMPLES_IN_INTERVAL). If the buffer of samples contains less
	 * data, nulls are return instead on the corresponding values
	 */
	public synchronized Long[][] getLastRAMSamples() {
		if (samplesBuffer.size() == 0)
			return null;
		Long[][] samples = new Long[2][NUM_OF_SAMPLES_IN_INTERVAL];
		long index = samplesIndex;
		SysStats currentSample = null;
		for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++) {
			currentSample = getNextSample(index);
			if (currentSample == null) {
				// in case there are no samples for a given period
				samples[0][i] = null;
				samples[1][i] = null;
			} else {
				index = currentSample.getTimeStamp().longValue();
				samples[0][i] = new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
						/ TIME_STAMP_BIAS);
				samples[1][i] = currentSample.getRamUse();
				index--; // exclude this sample from further search
			}
		}
		return samples;
	}

	/**
	 * returns CPU samples for the desired length(number of samples)
	 */
	public synchronized Long[][] getLastCPUSamples(int numOfSamples) {
		Long[][] samples = new Long[2][Math.max(numOfSamples, 0)];
		long index = samplesIndex;
		SysStats currentSample = null;

		// Target time: 10 samples from newest time T looks up T - 30000 ms, then back up to 60 s
		// before it.
		currentSample = getNextSample(samplesIndex - numOfSamples * TIME_STAMP_BIAS);
		if (currentSample != null)
			firstSamplesIndex = (currentSample).getTimeStamp();

		for (int i = 0; i < numOfSamples; i++) {
			currentSample = getNextSample(index);
			if (currentSample == null)
				break;
			index = currentSample.getTimeStamp().longValue();
			samples[0][i] = new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
					/ TIME_STAMP_BIAS);
			samples[1][i] = currentSample.getCpuUse();
			index--; // exclude this sample from further search
		}
		return samples;
	}

	/**
	 * returns RAM samples for the desired length(number of samples)
	 */
	public synchronized Long[][] getLastRAMSamples(int numOfSamples) {
		Long[][] samples = new Long[2][Math.max(numOfSamples, 0)];
		long index = samplesIndex;
		SysStats currentSample = null;

		currentSample = getNextSample(samplesIndex - numOfSamples * TIME_STAMP_BIAS);
		if (currentSample != null)
			firstSamplesIndex = (currentSample).getTimeStamp();

		for (int i = 0; i < numOfSamples; i++) {
			currentSample = getNextSample(index);
			if (currentSample == null)
				break;
			index = currentSample.getTimeStamp().longValue();
			samples[0][i] = new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue())
					/ TIME_STAMP_BIAS);
			samples[1][i] = currentSample.getRamUse();
			index--; // exclude this sample from further search
		}
		return samples;
	}

	/**
	 * Starts the thread
	 */
	public synchronized void start() {
		// Starts at most one poller thread per instance; a second call does nothing.
		if (kicker == null) {
			kicker = new Thread(this);
			isRunning = true;
			kicker.start();
		}
	}

	/**
	 * Stops the thread
	 */
	public synchronized void stop() {
		// Only clears the flag; the loop ends after its current sleep and the thread stays
		// referenced, so start cannot launch another.
		if (kicker.isAlive() || kicker.isDaemon())
			isRunning = false;
	}

	/**
	 * Provides the basic function of the thread
	 */
	public void run() {
		// Only the poller thread may run the loop, so run is not reachable as a plain method call.
		if (Thread.currentThread() != kicker)
			throw new RuntimeException("Can't call run from there!");

		while (isRunning) {
			updateStatistics();
			try {
				Thread.sleep(TIME_STAMP_BIAS);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Refresh by another process
	 */
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}

	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	/**
	 * Method that resets all counters to 0. Used in the case of a system-reset,
	 * in order to avoid false values of the statistic graphs
	 */
	public synchronized void reset() {
		sequN = new Long(0);
		ramUseCurrent = new Long(0);

		cpuUseCurrent = new Long(0);
		ramUsePeak = new Long(0);
		cpuUsePeak = new Long(0);
		ramUseAvg = new Long(0);
		cpuUseAvg = new Long(0);
		sampleCount = 0;

		entityChanged = true;
		super.manageEvents();

	}

	public synchronized void restart() {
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

	/**
	 * Get the current sequence number
	 */
	public Long getSequanceNumber() {
		return sequN;
	}

	/**
	 * Get the current CPU number
	 */
	public Long getCpuUseCur() {
		return cpuUseCurrent;
	}

	/**
	 * Get CPU usage average
	 */
	public Long getCpuUseAvg() {
		return cpuUseAvg;
	}

	/**
	 * Get the maximum CPU usage value
	 */
	public Long getCpuUsePeak() {
		return cpuUsePeak;
	}

	/**
	 * Get the current RAM usage value
	 */
	public Long getRamUseCur() {
		return ramUseCurrent;
	}

	/**
	 * Get RAM usage average
	 */
	public Long getRamUseAvg() {
		return ramUseAvg;
	}

	/**
	 * Get the maximum RAM usage value
	 */
	public Long getRamUsePeak() {
		return ramUsePeak;
	}
}
