package com.talnoTec.pcgui.comp.renderer;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Formats integer values as multiple*value with rightDigits decimals and an optional unit. It then
 * appends " - " and either the no-value text or a mapped label.
 */
public class DMTNoValueRenderer extends AbstractGlobalRenderer
{
    public static final String INP_NO_DELAY = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoDelay");

    public static final String INP_NO_DELAY_VARIATION = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoDelayVariation");


    public static final String INP_NO_PROTECTION = GlobalResources.getLocalString("DMTNoValueRenderer.INP.NoProtection");

    public static final String INP_HALF_SYMBOLS = GlobalResources.getLocalString("DMTNoValueRenderer.INP.HalfSymbols");

    public static final String N_A = GlobalResources.getLocalString("DMTNoValueRenderer.N_A");

    public static final String INP_FAST_LATENCY_PATH = GlobalResources.getLocalString("DMTNoValueRenderer.INP.FastLatencyPath");

    private final String noValueStr;

    private static final int DEFAULT_NO_VALUE_NUMBER  = 0;

    private int noValue = DEFAULT_NO_VALUE_NUMBER;

    private double multiple = 1;

    private int rightDigits = 0;

    private MeasurementUnit measurementUnit;

    private Map<Integer, String> mapValues = new HashMap<Integer, String>();

    /**
     * @param index
     * @param value
     */
    public void addValuePair(int index, String value)
    {
        mapValues.put(index, value);
    }

    /**
     * @param noValueStr the text that should be shown after <B>noValue</B>, if null only the number and its unit are shown
     */
    public DMTNoValueRenderer(String noValueStr)
    {
        super();
        this.noValueStr = noValueStr;
    }

    public DMTNoValueRenderer()
    {
        super();
        this.noValueStr = null;
    }

    /**
     * @param noValueStr the text that should be shown after <B>noValue</B>, if null only the number and its unit are shown
     * @param multiple
     * @param rightDigits
     */
    public DMTNoValueRenderer(String noValueStr, double multiple, int rightDigits)
    {
        super();
        this.noValueStr = noValueStr;
        this.multiple = multiple;
        this.rightDigits = rightDigits;
    }

    /**
     * @param multiple the multiple to set
     */
    public void setMultiple(double multiple)
    {
        this.multiple = multiple;
    }

    /**
     * @param rightDigits the rightDigits to set
     */
    public void setRightDigits(int rightDigits)
    {
        this.rightDigits = rightDigits;
    }

    /**
     * @see com.talnoTec.pcgui.comp.renderer.AbstractGlobalRenderer#getValue(java.lang.Object)
     */
    @Override
    public String getValue(Object value)
    {
        StringBuilder stringBuilder = new StringBuilder();
        // If the value is a number, show it with its units
        if(value != null && value instanceof Integer)
        {
            int intVal = (Integer) value;
            // For example, multiple 0.5, value 7 and rightDigits 1 give "3.5".
            Double doubleVal = multiple * intVal;
            Formatter formatter = new Formatter();
            stringBuilder.append(formatter.format("%." + rightDigits + "f", doubleVal).toString());
            if(measurementUnit != null)
                stringBuilder.append(" ").append(GlobalResources.getLocalString(measurementUnit));

            // If the value equals to the number that defined a 'no-value',
            // then if there is pre-defined default shows it
            // after of than the number
            if (intVal == noValue && noValueStr != null)
                stringBuilder.append(" - ").append(noValueStr);
            else
            {
                String srtValue = mapValues.get(intVal);
                if(srtValue != null)
                    stringBuilder.append(" - ").append(srtValue);

            }
        }
        else if(value != null)
        {
            if(value instanceof ObjectEnumerationType)
            {
                stringBuilder.append(GlobalResources.getLocalString(value));
            }
            else
               stringBuilder.append(value.toString());
        }
        else
        {
           // A null value with no noValueStr appends null, which shows as "null".
           stringBuilder.append(noValueStr);

        }
        return stringBuilder.toString();
    }

    /**
     * @param noValue the noValue to set
     */
    public void setNoValue(int noValue)
    {
        this.noValue = noValue;
    }

    /**
     * @param measurementUnit the measurementUnit to set
     */
    public void setMeasurementUnit(MeasurementUnit measurementUnit)
    {
        this.measurementUnit = measurementUnit;
    }

    
}
