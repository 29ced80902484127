/*
 * Formats integer cell values as scaled decimals with an optional localized unit, then appends a
 * label for a configurable sentinel value or for any integer registered through addValuePair.
 * Scale, digits, unit, sentinel and extra labels are mutable settings that apply on the next
 * getValue call. Values that are not integers are shown as localized enumeration text or as plain
 * toString output.
 */
package com.belreNex.pcgui.comp.renderer;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

public class DMTNoValueRenderer extends AbstractGlobalRenderer {
    public static final String INP_NO_DELAY            = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoDelay");
    public static final String INP_NO_DELAY_VARIATION  = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoDelayVariation");
    public static final String INP_NO_PROTECTION       = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoProtection");
    public static final String INP_HALF_SYMBOLS        = GlobalResources.getLocalString("DMTNoValueRenderer.INP.HalfSymbols");
    public static final String N_A                     = GlobalResources.getLocalString("DMTNoValueRenderer.N_A");

    public static final String INP_FAST_LATENCY_PATH   = GlobalResources.getLocalString("DMTNoValueRenderer.INP.FastLatencyPath");

    /**
     * Label appended for the sentinel integer and shown alone for null values; when it is null,
     * the sentinel gets no label and a null cell renders as the text "null".
     */
    private final String noValueStr;
    /**
     * The sentinel defaults to 0, so a raw 0 gets the noValueStr label unless setNoValue changes
     * it.
     */
    private static final int DEFAULT_NO_VALUE_NUMBER = 0;
    private int noValue = DEFAULT_NO_VALUE_NUMBER;

    private double multiple = 1;
    private int rightDigits = 0;
    private MeasurementUnit measurementUnit;
    private Map<Integer, String> mapValues = new HashMap<>();

    /**
     * Registers a label for one raw integer; a repeated key replaces the earlier label.
     */
    public void addValuePair(int key, String value){
        mapValues.put(key,value);
    }

    public DMTNoValueRenderer(String noValueStr) {
        this.noValueStr = noValueStr;
    }
    
    public DMTNoValueRenderer() {
    	this.noValueStr = null;
    }

    public DMTNoValueRenderer(String noValueStr, double multiple, int rightDigits) {
        this.noValueStr = noValueStr;
        this.multiple = multiple;
        this.rightDigits = rightDigits;
    }

    
    
    public void setMultiple(double multiple) {
		this.multiple = multiple;
	}

	public void setRightDigits(int rightDigits) {
		this.rightDigits = rightDigits;
	}

	@Override
    public String getValue(Object value) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value != null && value instanceof Integer) {
            int intVal= (Integer) value;
            // For example, multiple 0.5, rightDigits 1 and value 7 give "3.5" in an English
            // locale; the sentinel check below still uses the unscaled integer.
            Double doubleVal = multiple * (intVal);	
            
            Formatter formatter = new Formatter();
            stringBuilder.append( formatter.format("%."+rightDigits+"f", doubleVal).toString());
            if(measurementUnit != null){
                stringBuilder.append(" ").append(GlobalResources.getLocalString(measurementUnit)); 
            }
            
            
            // The sentinel label wins: a pair registered under the same key as noValue is ignored
            // while noValueStr is set.
            if (intVal == noValue && noValueStr != null) {
                stringBuilder.append(" - ").append(noValueStr);
            } 
            else
            {
            	String srtValue = mapValues.get(intVal);
            	if(srtValue != null)
            	{
            		stringBuilder.append(" - ").append(srtValue);
            	}
            }
        } else if (value != null) {
        	if (value instanceof ObjectEnumerationType) 
        		stringBuilder.append(GlobalResources.getLocalString(value));
        	else 
        		stringBuilder.append(value.toString());
        } else {
            stringBuilder.append(noValueStr);
        }
        return stringBuilder.toString();
    }

    public void setNoValue(int noValue) {
        this.noValue = noValue;
    }

    public void setMeasurementUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    
}
