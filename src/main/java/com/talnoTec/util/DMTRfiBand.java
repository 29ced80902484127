package com.talnoTec.util;

/**
 * The <code>DMTRfiBand</code> Class will be used to hold the RFI Band `Object`<br>
 * RFI Band contain Start Value<br>
 * RFI Band contain Stop Value<br>
 */
public class DMTRfiBand {

	/** Band Regax */
	public static final String BAND_REGAX = "-";

	/** Start - Stop Regax */
	public static final String START_STOP_REGAX = "&";

	/** RFI band start value. */
	private int startValue;

	/** RFI band stop value. */
	private int stopValue;

	/**
	 * Creates a new instance of <code>DMTRfiBand</code> <br>
	 * 
	 */
	public DMTRfiBand() {
	}

	/**
	 * Creates a new instance of <code>DMTRfiBand</code> <br>
	 * 
	 */
	public DMTRfiBand(int startValue, int stopValue) {
		// No ordering is checked, so a start above the stop is kept as given.
		this.startValue = startValue;
		this.stopValue = stopValue;
	}
	
	/**
	 * Gets the "Start value".
	 * 
	 * @return the RFI band start value.
	 */
	public int getStartValue() {
		return startValue;
	}
	
	/**
	 * Gets the "Start value".
	 * converts to float
	 * multiply 4.3125 Khz/Tone
	 * @return the RFI band start value.
	 */
	public float getFrequencyToneStartValue() {
		// The int is turned into a float through its decimal text; the result equals a plain cast,
		// e.g. 100 gives 100.0F, so the returned frequency is 431.25.
		float subCarrierValue = Float.parseFloat(startValue+"");
		return subCarrierValue*4.3125F;
	}

	/**
	 * Sets the "Start value", the RFI band start value.
	 * 
	 * @param startValue RFI band start value.
	 */
	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}
	
	/**
	 * Gets the "Stop value", the RFI band stop value.
	 * 
	 * @return the RFI band stop value.
	 */
	public int getStopValue() {
		return stopValue;
	}
	
	/**
	 * Gets the "Stop value".
	 * converts to float
	 * multiply 4.3125 Khz/Tone
	 * @return the RFI band stop value.
	 */
	public float getFrequencyToneStopValue() {
		// Same conversion as the start value, e.g. a stop tone of 32 gives 32 * 4.3125 = 138.0.
		float subCarrierValue = Float.parseFloat(stopValue+"");
		return subCarrierValue*4.3125F;
	}


	/**
	 * Sets the "Stop value", the RFI band stop value.
	 * 
	 * @param stopValue RFI band stop value.
	 */
	public void setStopValue(int stopValue) {
		this.stopValue = stopValue;
	}

}
