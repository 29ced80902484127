/*
 * Resolves the length unit for the program. getLengthUnit first reads the integer stored under
 * MeasureUnit in Persistency, and only when none is stored asks getSystemLengthUnit for a code.
 * That helper reads iMeasure from the current user's Windows registry, or elsewhere runs locale
 * LC_MEASUREMENT and parses the first output line, returning ERROR_CODE on any failure. The
 * resulting code is then saved, so later calls take it from Persistency.
 */
package com.talnoTec.util;

import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.WinRegistry;
import com.talnoTec.mlenum.LengthUnit;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

/**
 * Get system measurement unit of software running on the machine,
 * from the Windows registry or from the locale on other systems.
 *
 */
public class SystemMeasurment {

    public static final String WIN_ID = "Windows";
    /**
     * Sentinel for no usable system value; getLengthUnit compares the helper's result against it.
     */
    public static final int ERROR_CODE = -1;
    public static final String MEASURE_UNIT = "MeasureUnit";

    /**
     * Return system measurement unit, using the persisted value if there is one.
     * @return system measurement unit.
     */
    public static LengthUnit getLengthUnit( )
    {
        try
        {
            Persistency.load();
            LengthUnit unit = LengthUnit.getDefaultValue();

            // A stored value wins over the system setting, so the system is not queried again once
            // something has been saved.
            Integer measureUnit = Persistency.getIntegerProperty(MEASURE_UNIT);
            if(measureUnit == null)
            {
                measureUnit = getSystemLengthUnit();
                // Unboxes measureUnit; when detection failed the unit comes from the date format
                // instead: FEET for US format, METER otherwise.
                if ( measureUnit == ERROR_CODE )
                {
                    if ( TimeDateUtil.isUSFormat() )
                        unit = LengthUnit.FEET;
                    else
                        unit = LengthUnit.METER;
                }
                else
                    unit = LengthUnit.getLengthUnit(measureUnit);
                // The raw code is stored, including -1 when detection failed, so a later call
                // passes -1 to LengthUnit.getLengthUnit rather than repeating the date-format
                // check.
                Persistency.setProperty(MEASURE_UNIT, measureUnit.intValue());
                Persistency.save();
            }
            else
                unit = LengthUnit.getLengthUnit(measureUnit);

            return unit;
        }catch(RuntimeException e)
        {
            e.printStackTrace();

            return LengthUnit.getDefaultValue();
        }
    }

    /**
     * Return system measurement unit.
     * If an error occurred or wrong unit of measurement found, return -1.
     * @return lengthUnit, system measurement unit
     */
    private static int getSystemLengthUnit () {
        String os = System.getProperty("os.name");

        // The registry value is returned as is, while the locale branch below subtracts one.
        if ( os != null && os.startsWith(WIN_ID) ) {

            String key = "Control Panel\\International";

            String value = null;
            try
            {
                value = WinRegistry.readString (
                    WinRegistry.HKEY_CURRENT_USER, //HKEY
                    key,  //Key
                    "iMeasure");  //ValueName

                if ( value == null )
                    return ERROR_CODE;

                // A non-numeric value throws NumberFormatException, a subclass of
                // IllegalArgumentException, so the first catch turns it into ERROR_CODE.
                return Integer.parseInt(value);
            }catch(IllegalArgumentException e)
            {
                e.printStackTrace();

                return ERROR_CODE;
            }catch(IllegalAccessException e)
            {
                e.printStackTrace();

                return ERROR_CODE;
            }catch(InvocationTargetException e)
            {
                e.printStackTrace();

                return ERROR_CODE;
            }
        }

        // Reached on non-Windows systems, including when os.name is null.
        BufferedReader in = null;
        StringBuffer stringBuffer = null;
        String measurement = null;
        Process proc = null;

        try
        {
            String cmd = "locale LC_MEASUREMENT";

            proc = Runtime.getRuntime().exec(cmd);
            in = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            // Created only after exec succeeds, so if the command cannot be started the buffer
            // stays null and the method ends with ERROR_CODE.
            stringBuffer = new StringBuffer();
            String inputLine;
            try
            {
                while ((inputLine = in.readLine()) != null)
                {
                    // readLine strips the line break: it is put back, so that the first line is
                    // split off below (the output is the measurement, then the codeset).
                    stringBuffer.append(inputLine).append("\n");
                }
            }catch(EOFException e)
            {
                e.printStackTrace();
            }
        }catch(IOException e)
        {
            e.printStackTrace();
        }finally
        {
            // Runs after the output has been read to its end, or after an IOException.
            if (proc != null)
                proc.destroy();

            if(in != null)
            {
                try
                {
                    in.close();
                }catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        if ( stringBuffer != null )
        {
            // Output containing "unknown" in any letter case counts as failure.
            if (stringBuffer.toString().toLowerCase().contains("unknown"))
            {
                return ERROR_CODE;
            }

            String firstLine = null;

            // Every read line gets a "\n", so this test fails only for empty output; then
            // firstLine is "", parseInt throws and ERROR_CODE results.
            if(stringBuffer.toString().contains("\n"))
            {
                String[] temp = stringBuffer.toString().split("\n");
                if(temp != null && temp.length > 0)
                    firstLine = temp[0];
            }else
                firstLine = stringBuffer.toString();

            measurement = firstLine;

            if ( measurement != null )
            {
                try
                {
                    // For output "2\nUTF-8\n" the first line is "2", so the method returns 1.
                    int measurementValue = Integer.parseInt(measurement.trim());
                    return measurementValue - 1; // locale values are one-based
                }
                catch ( NumberFormatException e )
                {
                    e.printStackTrace();
                    return ERROR_CODE;
                }
            }
        }


        return ERROR_CODE;
    }
}
