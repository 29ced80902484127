package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.Gauge;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The TDR (time domain reflectometry) test of one MLP line, for TL1 6.0 and up: TEST-TDR with the
 * location, modulation, rate and PBO starts it; RTRV-STATS-TDR gives the last result (its parameters
 * as keywords and the trace samples as plain numbers); RTRV-STATS-TDRHISTORY gives the saved history
 * trace and ENT-TDRHISTORY saves the last result as history. The samples are drawn against the cable
 * distance of each tap (velocity factor of the cable gauge, in meters or feet).
 */
public class TDR extends AgentEntity {

	/** Separators of the values in a response line; a token that is a plain number is a sample. */
	public static final String VALUE_DELIM = ",:;";
	/** The retrieve is repeated (5 seconds apart) while the NE has no samples yet, at most this often. */
	public static final int MAX_TRIES = 32;
	/** Cable length of one tap at velocity factor 1, in meters. */
	private static final double DISTANCE_FACTOR = 48.6;
	private static final double FEET_VALUE_TRANSLATION = 3.28083989501312;
	private static final int MIN_PBO = 0;
	/**
	 * The PBO range is reported through getMinPBO and getMaxPBO; setPbo does not check it.
	 */
	private static final int MAX_PBO = 10;
	/** TDR windows that may be open at once. */
	private static final int MAX_INSTANCES = 4;
	/**
	 * Counts objects constructed and not yet destroyed. This class only reports it and does not
	 * enforce MAX_INSTANCES.
	 */
	private static int instanceCounter = 0;

	/** The keywords of the TDR commands and responses. */
	private static final class TDRProperty extends Property {
		private TDRProperty(String key, Class<?> type) {
			super(new TL1Position(6, key), new TL1Position(1, key), type);
		}

		static final TDRProperty LOCATION = new TDRProperty("LOCATION", Location.class);
		static final TDRProperty MODULATION = new TDRProperty("MODULATION", Modulation.class);
		static final TDRProperty RATE = new TDRProperty("RATE", MaxRate.class);
		static final TDRProperty PBO = new TDRProperty("PBO", Integer.class);
		static final TDRProperty TIMESTAMP = new TDRProperty("TIMESTAMP", String.class);
	}

	private final String MEASURMENT_METERS = GlobalResources.getLocalString("TDRStatisticDialogContent.Meters");
	private final String MEASURMENT_FEATS = GlobalResources.getLocalString("TDRStatisticDialogContent.Feets");
	/**
	 * Field initializers run in text order, so this needs MEASURMENT_METERS declared above it.
	 */
	private String measurementMode = MEASURMENT_METERS;
	private double velocityFactor = 0.66;
	private boolean hybridOn = true;

	private Location location;
	private Modulation modulation;
	private MaxRate rate;
	private Integer pbo;
	private String timestamp;
	private double[] values;

	private Location historyLocation;
	private Modulation historyModulation;
	private MaxRate historyRate;
	private Integer historyPbo;
	private String historyTimestamp;
	private double[] historyValues;

	private double minXValue;
	private double maxXValue;
	private volatile boolean changingData;
	private boolean dataOld;
	private String initError;
	private boolean destroyed;
	private final TDRChartSource chartSourceModel = new TDRChartSource();

	public TDR(MetaLightNE ne, CAid aid) {
		super(aid, ne);
		synchronized (TDR.class) {
			instanceCounter++;
		}
	}

	public static int getInstanceCounter() {
		return instanceCounter;
	}

	public static int getMAXInstanceCounter() {
		return MAX_INSTANCES;
	}

	/* ---------------- TL1 ---------------- */

	/**
	 * Runs the test with the parameters set before, then reads its result (the NE needs a while:
	 * the retrieve is repeated until samples come). A denied test is kept as the init error.
	 */
	public void initTDR() {
		// Set before the test command so isChangingData reports the run from the start. The
		// finally block clears it on every exit.
		changingData = true;
		initError = null;
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.TEST, CommandModifier.TDR);
			cmd.setAidWithoutChangeModifier(getAid());
			cmd.setProperty(TDRProperty.LOCATION, location);
			cmd.setProperty(TDRProperty.MODULATION, modulation);
			cmd.setProperty(TDRProperty.RATE, rate);
			cmd.setProperty(TDRProperty.PBO, pbo);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The loop allows MAX_TRIES + 1 = 33 retrieves, and every empty read is followed by 5
			// s of sleep, even on the last try. A test that never yields samples therefore holds
			// the caller about 33 × 5 = 165 s. Setting destroyed ends it before the next retrieve.
			for (int tries = 0; tries <= MAX_TRIES && !destroyed; tries++) {
				readResult(false);
				if (!isTDRValuesEmpty()) {
					break;
				}
				sleep(5000);
			}
		} catch (TL1ErrorException e) {
			// Only a TL1 error is kept as the init error. Any other exception leaves the method
			// after the finally block has cleared changingData.
			initError = e.getTL1Error().getErrorDescription();
		} finally {
			endChangingData();
		}
	}

	/** Reads the parameters and samples of the last result without a new test. */
	public void initHistoryParameters() {
		readResult(false);
	}

	/** Reads the last result again. */
	public void refreshTDRValues() {
		changingData = true;
		try {
			readResult(false);
		} finally {
			endChangingData();
		}
	}

	/** Reads the saved history trace. */
	public void initHistory() {
		readResult(true);
	}

	/** Saves the last result as the history trace, and reads it back. */
	public void setHistory() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.TDRHISTORY);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		initHistory();
	}

	@Override
	public void refresh() {
		refreshTDRValues();
	}

	private void readResult(boolean history) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS,
				history ? CommandModifier.TDRHISTORY : CommandModifier.TDR);
		cmd.setAidWithoutChangeModifier(getAid());
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		List<Double> samples = new ArrayList<Double>();
		Location l = null;
		Modulation m = null;
		MaxRate r = null;
		Integer p = null;
		String t = null;
		for (CLine line : resp.getLines()) {
			// The first line that carries a keyword wins, and later lines cannot replace it. A
			// keyword that never appears leaves its field null after the read.
			l = l != null ? l : (Location) line.getPropertyValue(TDRProperty.LOCATION);
			m = m != null ? m : (Modulation) line.getPropertyValue(TDRProperty.MODULATION);
			r = r != null ? r : (MaxRate) line.getPropertyValue(TDRProperty.RATE);
			p = p != null ? p : (Integer) line.getPropertyValue(TDRProperty.PBO);
			t = t != null ? t : (String) line.getPropertyValue(TDRProperty.TIMESTAMP);
			// Every token on every line that parses as a number is taken as a sample, in response
			// order, whatever keyword line it sits on.
			StringTokenizer st = new StringTokenizer(line.toString(), VALUE_DELIM);
			while (st.hasMoreTokens()) {
				try {
					samples.add(Double.valueOf(st.nextToken().trim()));
				} catch (NumberFormatException notASample) {
					// keywords and the AID are not samples
				}
			}
		}
		double[] read = new double[samples.size()];
		for (int i = 0; i < read.length; i++) {
			read[i] = samples.get(i).doubleValue();
		}
		if (history) {
			historyLocation = l;
			historyModulation = m;
			historyRate = r;
			historyPbo = p;
			historyTimestamp = t;
			historyValues = read.length == 0 ? null : read;
		} else {
			// These overwrite the parameters set before the test, so the next initTDR sends the
			// values the NE reported.
			location = l;
			modulation = m;
			rate = r;
			pbo = p;
			timestamp = t;
			// An empty read is kept as null, never as an empty array. isTDRValuesEmpty and the
			// retry loop in initTDR both read that as no samples.
			values = read.length == 0 ? null : read;
		}
		refreshChartModel();
	}

	/**
	 * A change of this line's TDR made elsewhere: the data shown is old; the listeners are told.
	 */
	public void handleDBCHG(CAid[] aids) {
		dataOld = true;
		manageEvents();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag stays set, so later sleeps in the retry loop return at once and
			// the remaining tries run back to back.
			Thread.currentThread().interrupt();
		}
	}

	/* ---------------- state ---------------- */

	public boolean isChangingData() {
		return changingData;
	}

	public void endChangingData() {
		changingData = false;
	}

	public boolean isDataOld() {
		return dataOld;
	}

	public void setDataOld(boolean dataOld) {
		this.dataOld = dataOld;
	}

	public boolean hasInitError() {
		return initError != null;
	}

	public String getInitError() {
		return initError;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public void destroy() {
		if (!destroyed) {
			destroyed = true;
			// Counted down once per object. A second destroy only calls the superclass again.
			synchronized (TDR.class) {
				instanceCounter--;
			}
			manageEvents();
		}
		super.destroy();
	}

	/** Drops the samples of the last result (the graph is cleared before a new test). */
	public void clearAllValues() {
		values = null;
		refreshChartModel();
	}

	/* ---------------- parameters ---------------- */

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Modulation getModulation() {
		return modulation;
	}

	public void setModulation(Modulation modulation) {
		this.modulation = modulation;
	}

	public MaxRate getRate() {
		return rate;
	}

	public void setRate(MaxRate rate) {
		this.rate = rate;
	}

	public Integer getPbo() {
		return pbo;
	}

	public void setPbo(Integer pbo) {
		this.pbo = pbo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public Location getHistoryLocation() {
		return historyLocation;
	}

	public Modulation getHistoryModulation() {
		return historyModulation;
	}

	public MaxRate getHistoryRate() {
		return historyRate;
	}

	public Integer getHistoryPbo() {
		return historyPbo;
	}

	public String getHistoryTimestamp() {
		return historyTimestamp;
	}

	public int getMaxPBO() {
		return MAX_PBO;
	}

	public int getMinPBO() {
		return MIN_PBO;
	}

	/* ---------------- samples and distances ---------------- */

	public boolean isTDRValuesEmpty() {
		return values == null || values.length == 0;
	}

	public double[] getTDRValues() {
		return values;
	}

	public double[] getTDRHistoryValues() {
		return historyValues;
	}

	public boolean getHybridMode() {
		return hybridOn;
	}

	public void setHybridMode(boolean hybridOn) {
		this.hybridOn = hybridOn;
	}

	/** The cable gauge gives the velocity factor of the distances. */
	public void setGauge(Gauge gauge) {
		if (gauge != null) {
			// The gauge value must read as a decimal number, or parseDouble throws. A null gauge
			// keeps the current factor. The taps move on the chart only after
			// updateTapsAccordingCable.
			setVelocityFactor(Double.parseDouble(gauge.getValue().toString()));
		}
	}

	public double getVelocityFactor() {
		return velocityFactor;
	}

	public void setVelocityFactor(double velocityFactor) {
		this.velocityFactor = velocityFactor;
	}

	/** Draws the taps again at the distances of the current cable (gauge or velocity factor). */
	public void updateTapsAccordingCable() {
		// Called for its side effect of recomputing the X range before the chart reads it again.
		getXValues();
		refreshChartModel();
	}

	public String getMeasurementMode() {
		return measurementMode;
	}

	public void setMeasurementMode(String measurementMode) {
		this.measurementMode = measurementMode;
	}

	public String getMeasurmentMeterMode() {
		return MEASURMENT_METERS;
	}

	public String getMeasurmentFeetMode() {
		return MEASURMENT_FEATS;
	}

	public double metersToFeets(double num) {
		return num * FEET_VALUE_TRANSLATION;
	}

	public double feetsToMeters(double num) {
		return num / FEET_VALUE_TRANSLATION;
	}

	/**
	 * Taken over both series so that getXValues gives a distance for every index of either one.
	 * extremeBetween relies on that when it indexes x with a series index.
	 */
	private int sampleCount() {
		int n = values == null ? 0 : values.length;
		return Math.max(n, historyValues == null ? 0 : historyValues.length);
	}

	/**
	 * The distance of each tap (tap n at n * 48.6 m * velocity factor), in the measurement mode's
	 * unit; also sets the X range.
	 */
	public double[] getXValues() {
		double[] x = new double[sampleCount()];
		for (int i = 0; i < x.length; i++) {
			// Index i is tap i + 1. At the default factor 0.66, index 0 lies at 48.6 × 0.66 =
			// 32.076 m, or about 105.24 ft.
			double meters = (i + 1) * DISTANCE_FACTOR * velocityFactor;
			x[i] = MEASURMENT_FEATS.equals(measurementMode) ? metersToFeets(meters) : meters;
		}
		minXValue = x.length == 0 ? 0 : x[0];
		maxXValue = x.length == 0 ? 0 : x[x.length - 1];
		return x;
	}

	public int getMinXValue() {
		// Floor here and ceiling in getMaxXValue keep the integer range around every tap; for
		// example, 32.076 gives 32.
		return (int) Math.floor(minXValue);
	}

	public int getMaxXValue() {
		return (int) Math.ceil(maxXValue);
	}

	public int getMinYValue() {
		return getMinYBetweenX(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
	}

	public int getMaxYValue() {
		return getMaxYBetweenX(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
	}

	/** The highest sample (last result or history) whose distance lies between minX and maxX. */
	public int getMaxYBetweenX(double minX, double maxX) {
		return (int) Math.ceil(extremeBetween(minX, maxX, true));
	}

	/** The lowest sample (last result or history) whose distance lies between minX and maxX. */
	public int getMinYBetweenX(double minX, double maxX) {
		return (int) Math.floor(extremeBetween(minX, maxX, false));
	}

	private double extremeBetween(double minX, double maxX, boolean max) {
		double[] x = getXValues();
		// With no sample inside the range, 0 is returned.
		double result = 0;
		boolean found = false;
		for (double[] series : new double[][] { values, historyValues }) {
			for (int i = 0; series != null && i < series.length; i++) {
				// Both bounds are inclusive. The first matching sample seeds the result, so
				// all-negative samples still give their true extreme.
				if (x[i] >= minX && x[i] <= maxX && (!found || (max ? series[i] > result : series[i] < result))) {
					result = series[i];
					found = true;
				}
			}
		}
		return result;
	}

	/* ---------------- chart ---------------- */

	public ChartDataModel getChartModel() {
		return chartSourceModel;
	}

	public void refreshChartModel() {
		chartSourceModel.refresh();
	}

	/** The last result (series 0) and the history (series 1) against the tap distances. */
	protected class TDRChartSource extends JCDefaultDataSource {

		@Override
		public double[] getXSeries(int seriesIndex) {
			return TDR.this.getXValues();
		}

		@Override
		public double[] getYSeries(int seriesIndex) {
			double[] series = seriesIndex == 0 ? values : historyValues;
			// The chart gets an empty series instead of null while there are no samples.
			return series == null ? new double[0] : series;
		}

		@Override
		public int getNumSeries() {
			return 2;
		}

		public void refresh() {
			fireChartDataEvent(13, 0, 0);
		}
	}
}
