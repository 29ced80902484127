package com.talnoTec.util;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * This class is an enumerator class for measurement units that are 
 * part of the TL1 information.
 * <p>
 * Use the constants in this class to represent the standard measurement units.
 * For example: DBM to represent measurement unit of dBm. 
 * 
 */
public class MeasurementUnit extends StringEnumeration {
    
    /**
     * Tone frequency in MHz.
     */
    public static final float FREQUENCY_TONE_MHZ = 43.125f;
    
    /**
     * Tone frequency in kHz.
     */
    public static final float FREQUENCY_TONE_KHZ = 4.3125f;
    
    /**
     * Symbols
     */
    public static final MeasurementUnit SYMBOLS = new MeasurementUnit("SYMBOLS");
    
    /**
     * dBm
     */
    public static final MeasurementUnit DBM = new MeasurementUnit("DBM");
    
    /**
     * dBm/Hz
     */
    public static final MeasurementUnit DBM_HZ = new MeasurementUnit("DBM_HZ");
    
    /**
     * DB
     */
    public static final MeasurementUnit DB = new MeasurementUnit("DB"); 
    
    /**
     * Megahertz
     */
    public static final MeasurementUnit MHZ = new MeasurementUnit("MHZ");
    
    /**
     * Kilo hertz
     */
    public static final MeasurementUnit KHZ = new MeasurementUnit("KHZ");
    
    /**
     * Kilo Bits per second
     */
    public static final MeasurementUnit KBPS = new MeasurementUnit("KBPS");
    
    /**
     * Milliseconds
     */
    public static final MeasurementUnit MSEC = new MeasurementUnit("MSEC");
    
    /**
     * Feet
     */
    public static final MeasurementUnit FEET = new MeasurementUnit("FEET");
    
    /**
     * Meters
     */
    public static final MeasurementUnit METERS = new MeasurementUnit("METERS"); 
    
    /**
     * Seconds
     */
    public static final MeasurementUnit SEC = new MeasurementUnit("SEC");
    
    /* Constructors */
    public MeasurementUnit(String mu) {
        // The unit text is held by the base enumeration, and two constants built from the same
        // text are still distinct objects.
        super(mu);
    }
    
}
