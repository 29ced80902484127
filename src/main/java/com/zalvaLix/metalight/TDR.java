package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.properties.TDRProperty;
import com.zalvaLix.mlenum.Gauge;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.pcgui.GlobalResources;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Time domain reflectometry (TDR) of one MLP. initTDR starts a test with the chosen location,
 * modulation, rate and power back-off (TEST-TDR); the NE reports the end of the test with a TDR
 * DBCHG, and the samples are then read (RTRV-STATS-TDR, CURRENT). The last stored result, the
 * history, is read the same way (HISTORY). The samples are shown against the distance along the
 * line, in meters or feet, computed from the cable's velocity factor. In hybrid mode the current
 * trace is shown less the history trace, so only what changed on the line stands out.
 */
public class TDR extends AgentEntity {

	/** TDR windows open at once over all NEs. */
	private static final int MAX_INSTANCE_COUNTER = 1;
	/**
	 * Raised by every constructor and lowered only by the first destroy call of an instance, so a
	 * TDR that is built but never destroyed stays counted.
	 */
	private static int instanceCounter = 0;

	/** Line length, in meters at velocity factor 1, of one sample (tap). */
	private static final double DISTANCE_FACTOR = 48.6;
	/** Taps before this one lie inside the unit, ahead of the line. */
	private static final int TAP_OFFSET = 6;
	private static final double FEET_PER_METER = 3.28083989501312;
	private static final String CURRENT = "CURRENT";
	private static final String HISTORY = "HISTORY";
	/** A key=value pair, quoted or not, which is never a sample. */
	private static final Pattern NAMED_VALUE = Pattern.compile("\\w+=(\\\\?\"[^\"]*\\\\?\"|[^,:;]*)");
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	private final String measurementMeters = GlobalResources.getLocalString("TDRStatisticDialogContent.Meters");
	private final String measurementFeet = GlobalResources.getLocalString("TDRStatisticDialogContent.Feets");
	private String measurementMode = measurementMeters;
	private double velocityFactor = Double.parseDouble(Gauge.getDefaultValue().getValue().toString());
	private boolean hybridOn = false;

	private Location location = Location.NEND;
	private Modulation modulation;
	private MaxRate rate;
	private Integer pbo = Integer.valueOf(0);
	private String timestamp;
	private double[] values;

	private Location historyLocation;
	private Modulation historyModulation;
	private MaxRate historyRate;
	private Integer historyPbo;
	private String historyTimestamp;
	private double[] historyValues;

	private double[] xValues = new double[0];
	private boolean changingData;
	private boolean dataOld;
	private String initError;
	private boolean destroyed;
	private final TDRChartSource chartSource = new TDRChartSource();

	public TDR(MetaLightNE ne, CAid aid) {
		super(aid, ne);
		instanceCounter++;
	}

	public static int getInstanceCounter() {
		return instanceCounter;
	}

	public static int getMAXInstanceCounter() {
		return MAX_INSTANCE_COUNTER;
	}

	// ---- test and retrieval ----

	/**
	 * Starts a test with the parameters set before. A refusal of the NE is kept as the init error;
	 * otherwise the data is changing until the NE reports the end of the test.
	 */
	public void initTDR() {
		initError = null;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.TEST, CommandModifier.TDR);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(TDRProperty.LOCATION, location);
		cmd.setProperty(TDRProperty.MODULATION, modulation);
		cmd.setProperty(TDRProperty.RATE, rate);
		cmd.setProperty(TDRProperty.PBO, pbo);
		try {
			// executeCommand reports a refusal with TL1ErrorException, so the changing and old
			// flags are set only for a test the NE accepted.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
			changingData = true;
			dataOld = true;
		} catch (TL1ErrorException e) {
			initError = e.getTL1Error().getErrorDescription();
			changingData = false;
		}
	}

	/**
	 * The NE reports that the test of this MLP ended: the new samples are read and the listeners
	 * told. Runs on the TL1 worker.
	 */
	public void handleDBCHG(CAid[] aids) {
		// The read runs on the TL1 worker. The destroyed check drops an end-of-test report that
		// arrives after the TDR was released.
		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				if (!destroyed) {
					refreshTDRValues();
					fireChanged();
				}
			}
		});
	}

	/** Reads the samples and parameters of the last test. */
	public void refreshTDRValues() {
		// On the Swing thread the call reposts itself to the TL1 worker, so the TL1 command in
		// retrieve is never sent from the event thread. The rerun then tells the listeners itself.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshTDRValues();
					fireChanged();
				}
			});
			return;
		}
		CLine[] lines = retrieve(CURRENT);
		if (lines.length > 0) {
			// A parameter missing from the response keeps the value set before. The timestamp is
			// taken as it comes and may become null.
			location = valueOr((Location) lines[0].getPropertyValue(TDRProperty.LOCATION), location);
			modulation = valueOr((Modulation) lines[0].getPropertyValue(TDRProperty.MODULATION), modulation);
			rate = valueOr((MaxRate) lines[0].getPropertyValue(TDRProperty.RATE), rate);
			pbo = valueOr((Integer) lines[0].getPropertyValue(TDRProperty.PBO), pbo);
			timestamp = (String) lines[0].getPropertyValue(TDRProperty.TIMESTAMP);
		}
		// With no response lines this is an empty array, which isTDRValuesEmpty reports as empty.
		values = samples(lines);
		changingData = false;
		dataOld = false;
		// Recomputes xValues so the axis gets one distance per sample of the new trace.
		getXValues();
	}

	/** Reads the stored (history) result: its parameters and samples. */
	public void initHistoryParameters() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initHistoryParameters();
					fireChanged();
				}
			});
			return;
		}
		CLine[] lines = retrieve(HISTORY);
		if (lines.length > 0) {
			// Unlike the current parameters, the history parameters take the response values as
			// they are, null included.
			historyLocation = (Location) lines[0].getPropertyValue(TDRProperty.LOCATION);
			historyModulation = (Modulation) lines[0].getPropertyValue(TDRProperty.MODULATION);
			historyRate = (MaxRate) lines[0].getPropertyValue(TDRProperty.RATE);
			historyPbo = (Integer) lines[0].getPropertyValue(TDRProperty.PBO);
			historyTimestamp = (String) lines[0].getPropertyValue(TDRProperty.TIMESTAMP);
		}
		historyValues = samples(lines);
		getXValues();
	}

	private CLine[] retrieve(String currentOrHistory) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.TDR);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(TDRProperty.LOCATION, location);
		cmd.setProperty(TDRProperty.CURRENT_HISTORY, currentOrHistory);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
		return resp.getLines();
	}

	/** Every plain number of the response lines, in order; named values are parameters. */
	private static double[] samples(CLine[] lines) {
		List<Double> list = new ArrayList<Double>();
		for (CLine line : lines) {
			// Key=value pairs are removed first, so a number inside a parameter, such as a PBO
			// value, is never read as a sample.
			String text = NAMED_VALUE.matcher(line.toString()).replaceAll("");
			// Tokens are split at commas, colons, semicolons, quotes and whitespace, and only
			// plain decimal numbers are kept. For example "12,-3.5:ab" gives 12.0 and -3.5.
			for (String token : text.split("[,:;\\s\"]+")) {
				Matcher m = NUMBER.matcher(token);
				if (m.matches()) {
					list.add(Double.valueOf(token));
				}
			}
		}
		double[] ret = new double[list.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = list.get(i).doubleValue();
		}
		return ret;
	}

	private static <T> T valueOr(T value, T other) {
		return value != null ? value : other;
	}

	@Override
	public void refresh() {
		refreshTDRValues();
	}

	/** Tells the listeners, on the Swing thread, that the data changed. */
	private void fireChanged() {
		// The flag and the listener call run on the Swing thread, whatever thread fired the
		// change.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				entityChanged = true;
				manageEvents();
			}
		});
	}

	/** The current result becomes the history that later results are compared with. */
	public void setHistory() {
		historyLocation = location;
		historyModulation = modulation;
		historyRate = rate;
		historyPbo = pbo;
		historyTimestamp = timestamp;
		// The array is shared, not copied. This holds because a refresh replaces values with a new
		// array and never writes into the old one.
		historyValues = values;
	}

	/** Drops the history. */
	public void initHistory() {
		historyLocation = null;
		historyModulation = null;
		historyRate = null;
		historyPbo = null;
		historyTimestamp = null;
		historyValues = null;
	}

	public boolean isTDRValuesEmpty() {
		return values == null || values.length == 0;
	}

	// ---- distance axis ----

	/**
	 * The distance of every sample in the current measurement unit; the min and max X values follow
	 * the last call.
	 */
	public double[] getXValues() {
		// The axis is as long as the longer of the current and history traces, so both chart
		// series share one x array.
		int count = Math.max(values == null ? 0 : values.length, historyValues == null ? 0 : historyValues.length);
		double[] x = new double[count];
		for (int i = 0; i < count; i++) {
			// Sample i lies at 48.6 * (i + 1 - 6) * velocity factor meters, so the sixth sample is
			// at 0 and the first five are negative. With factor 0.5, index 9 lies at 48.6 * 4 *
			// 0.5 = 97.2 m.
			double meters = DISTANCE_FACTOR * (i + 1 - TAP_OFFSET) * velocityFactor;
			// Feet are used only when the mode string equals the localized feet label; any other
			// mode gives meters.
			x[i] = measurementMode.equals(measurementFeet) ? metersToFeets(meters) : meters;
		}
		xValues = x;
		return x;
	}

	/** Recomputes the distances after the cable (velocity factor) changed. */
	public void updateTapsAccordingCable() {
		getXValues();
		chartSource.refresh();
	}

	public void setGauge(Gauge gauge) {
		velocityFactor = Double.parseDouble(gauge.getValue().toString());
	}

	public int getMinXValue() {
		// The axis starts at 0, or earlier when the first distance is negative. The int cast
		// truncates toward zero, so -121.5 gives -121.
		return xValues.length == 0 ? 0 : (int) Math.min(0, xValues[0]);
	}

	public int getMaxXValue() {
		// Rounded up so the last distance lies inside the axis; for example 97.2 gives 98.
		return xValues.length == 0 ? 0 : (int) Math.ceil(xValues[xValues.length - 1]);
	}

	public double metersToFeets(double num) {
		return num * FEET_PER_METER;
	}

	public double feetsToMeters(double num) {
		return num / FEET_PER_METER;
	}

	public double getVelocityFactor() {
		return velocityFactor;
	}

	public void setVelocityFactor(double newFactor) {
		velocityFactor = newFactor;
	}

	public String getMeasurementMode() {
		return measurementMode;
	}

	public void setMeasurementMode(String newMode) {
		measurementMode = newMode;
	}

	public String getMeasurmentMeterMode() {
		return measurementMeters;
	}

	public String getMeasurmentFeetMode() {
		return measurementFeet;
	}

	// ---- samples ----

	/** The trace that is shown: the current samples, or in hybrid mode their difference from the history. */
	public double[] getTDRValues() {
		if (values == null) {
			return new double[0];
		}
		// Without history, or outside hybrid mode, the samples array itself is returned.
		if (!hybridOn || historyValues == null) {
			return values;
		}
		double[] ret = new double[values.length];
		for (int i = 0; i < ret.length; i++) {
			// A history shorter than the current trace subtracts 0 for the missing taps. History
			// taps past the current length are ignored.
			ret[i] = values[i] - (i < historyValues.length ? historyValues[i] : 0);
		}
		return ret;
	}

	public double[] getTDRHistoryValues() {
		return historyValues;
	}

	/** Drops the samples of the current and the stored measurement, before a new test is started. */
	public void clearAllValues() {
		values = null;
		historyValues = null;
		// An empty x array makes the min and max X values 0 until the next read.
		xValues = new double[0];
	}

	public boolean getHybridMode() {
		return hybridOn;
	}

	public void setHybridMode(boolean val) {
		hybridOn = val;
	}

	public int getMinYValue() {
		return getMinYBetweenX(-Double.MAX_VALUE, Double.MAX_VALUE);
	}

	public int getMaxYValue() {
		return getMaxYBetweenX(-Double.MAX_VALUE, Double.MAX_VALUE);
	}

	/** The highest shown sample whose distance lies in [minX, maxX]; 0 when there is none. */
	public int getMaxYBetweenX(double minX, double maxX) {
		double[] y = getTDRValues();
		// This also refreshes xValues. The loop below stops at the shorter of the two arrays.
		double[] x = getXValues();
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < y.length && i < x.length; i++) {
			if (x[i] >= minX && x[i] <= maxX) {
				max = Math.max(max, y[i]);
			}
		}
		// Ceiling here and floor in getMinYBetweenX round outward, so samples of -3.2 and 7.1 give
		// bounds of -4 and 8.
		return max == -Double.MAX_VALUE ? 0 : (int) Math.ceil(max);
	}

	/** The lowest shown sample whose distance lies in [minX, maxX]; 0 when there is none. */
	public int getMinYBetweenX(double minX, double maxX) {
		double[] y = getTDRValues();
		double[] x = getXValues();
		double min = Double.MAX_VALUE;
		for (int i = 0; i < y.length && i < x.length; i++) {
			if (x[i] >= minX && x[i] <= maxX) {
				min = Math.min(min, y[i]);
			}
		}
		return min == Double.MAX_VALUE ? 0 : (int) Math.floor(min);
	}

	public ChartDataModel getChartModel() {
		return chartSource;
	}

	public void refreshChartModel() {
		chartSource.refresh();
	}

	// ---- test parameters ----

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

	/** The power back-off range, in dB, the test takes. */
	public int getMinPBO() {
		return 0;
	}

	public int getMaxPBO() {
		return 20;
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

	// ---- state ----

	public boolean isChangingData() {
		return changingData;
	}

	public void endChangingData() {
		changingData = false;
	}

	public boolean isDataOld() {
		return dataOld;
	}

	public void setDataOld(boolean value) {
		dataOld = value;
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

	/**
	 * Tells the listeners that this TDR is gone (they close its window), then releases it. Safe to
	 * call twice.
	 */
	@Override
	public void destroy() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		// The counter drops and the listeners are told before super.destroy runs. The destroyed
		// flag keeps both from happening twice.
		instanceCounter--;
		entityChanged = true;
		manageEvents();
		super.destroy();
	}

	/** The chart source: the shown trace and, when there is one, the history, against distance. */
	private class TDRChartSource extends JCDefaultDataSource {

		@Override
		public int getNumSeries() {
			// In hybrid mode the history is already subtracted in series 0, so it is not drawn as
			// a series of its own.
			return historyValues == null || hybridOn ? 1 : 2;
		}

		@Override
		public double[] getXSeries(int index) {
			return xValues;
		}

		@Override
		public double[] getYSeries(int index) {
			double[] y = index == 0 ? getTDRValues() : historyValues;
			// Both series have one value per distance; a shorter one is padded with holes.
			double[] ret = new double[xValues.length];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = y != null && i < y.length ? y[i] : holeValue;
			}
			return ret;
		}

		void refresh() {
			fireChartDataEvent(0, 0, 0);
		}
	}
}
