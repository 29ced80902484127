/*
 * Holds a start and stop integer pair, settable through either constructor or the setters, and
 * reports each value as a float scaled by 4.3125.
 */
package com.belreNex.util;

public class DMTRfiBand {
	public static final String BAND_REGAX="-";
	public static final String START_STOP_REGAX="&";
	private int startValue;
	private int stopValue;
	
	
	/**
	 * Leaves both values at 0 until the setters are called.
	 */
	public DMTRfiBand(){
	}

	public DMTRfiBand(int startValue, int stopValue) {
		super();
		this.startValue = startValue;
		this.stopValue = stopValue;
	}
	
	public int getStartValue() {
		return startValue;
	}
	
	/**
	 * Converts the start value to a float through its decimal string, then scales it. For example,
	 * a start of 32 gives 138.0.
	 */
	public float getFrequencyToneStartValue(){
		float subCarrierValue=Float.parseFloat(startValue+"");
		
		return subCarrierValue*4.3125F;
	}
	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}
	public int getStopValue() {
		return stopValue;
	}
	
	public float getFrequencyToneStopValue(){
		float subCarrierValue=Float.parseFloat(stopValue+"");
		return subCarrierValue*4.3125F;
	}
	
	public void setStopValue(int stopValue) {
		this.stopValue = stopValue;
	}
	
	
}
