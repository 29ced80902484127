/*
 * Picks the length unit to display, preferring a code cached in Persistency and otherwise asking
 * the operating system once, through the Windows registry or the locale command, and caching that
 * answer. getLengthUnit maps the code with LengthUnit.getLengthUnit, and any RuntimeException
 * along the way yields the default unit.
 */
package com.belreNex.util;

import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.WinRegistry;
import com.belreNex.mlenum.LengthUnit;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

/**
 * The Class SystemMeasurment.
 */
public class SystemMeasurment {

	public static final String WIN_ID = "Windows";
	
	/**
	 * Sentinel from getSystemLengthUnit when no code is readable; getLengthUnit tests the same
	 * literal -1.
	 */
	public static final int ERROR_CODE = -1;
	
	public static final String MEASURE_UNIT = "MeasureUnit";

	/**
	 * <p>
	 * getLengthUnit
	 * </p>
	 * 
	 * @return the length unit
	 */
	public static LengthUnit getLengthUnit() {
		// get the property with the saved measure unit
		try {
			Persistency.load();
			Integer measureUnit;
			LengthUnit unit = LengthUnit.getDefaultValue();

			measureUnit = Persistency.getIntegerProperty(MEASURE_UNIT);
			if (measureUnit == null) {
				measureUnit = getSystemLengthUnit();
				// No system code: fall back to the date format, FEET for US format, otherwise
				// METER.
				if (measureUnit == -1) {
					if (TimeDateUtil.isUSFormat())
						unit = LengthUnit.FEET;
					else
						unit = LengthUnit.METER;
				} else
					unit = LengthUnit.getLengthUnit(measureUnit);
				// The raw code is saved, so later calls take the else branch and skip the OS
				// query.
				Persistency.setProperty(MEASURE_UNIT, measureUnit.intValue());
				Persistency.save();
			} else {
				unit = LengthUnit.getLengthUnit(measureUnit);
			}
			return unit;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return LengthUnit.getDefaultValue();
		}
	}

	/**
	 * <p>
	 * getSystemLengthUnit
	 * </p>
	 * 
	 * @return the system length unit
	 */
	private static int getSystemLengthUnit() {

		String os = System.getProperty("os.name");

		// if we are on windows:
		if (os != null && os.startsWith(WIN_ID)) {

			String key = "Control Panel\\International";
			String value = null;

			try {
				// 0x80000001 is HKEY_CURRENT_USER
				value = WinRegistry.readString(0x80000001, key, "iMeasure");
				if (value == null)
					return ERROR_CODE;
				// A non-numeric value throws NumberFormatException, a subclass of
				// IllegalArgumentException, so the catch below turns it into ERROR_CODE.
				return Integer.parseInt(value);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return ERROR_CODE;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return ERROR_CODE;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return ERROR_CODE;
			}

		} else {

			BufferedReader in = null;
			StringBuffer stringBuffer = null;
			Process proc = null;
			try {
				String cmd = "locale LC_MEASUREMENT";
				proc = Runtime.getRuntime().exec(cmd);
				in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				stringBuffer = new StringBuffer();
				String inputLine;
				try {
					while ((inputLine = in.readLine()) != null) {
						stringBuffer.append(inputLine).append("\n");
					}
				} catch (EOFException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (proc != null)
					proc.destroy();
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// stringBuffer stays null only if exec itself threw; a read failure after that leaves
			// partial output to parse.
			if (stringBuffer != null) {
				if (stringBuffer.toString().toLowerCase().contains("unknown"))
					return ERROR_CODE;
				String firstLine = null;
				if (stringBuffer.toString().contains("\n")) {
					String temp[] = stringBuffer.toString().split("\n");
					if (temp != null && temp.length > 0)
						firstLine = temp[0];
				} else
					firstLine = stringBuffer.toString();
				if (firstLine != null) {
					try {
						// The first line is shifted down by one: output "1" gives 0 and "2" gives
						// 1. Empty output arrives as "" and fails parsing, giving ERROR_CODE.
						int measurement = Integer.parseInt(firstLine.trim());
						return measurement - 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return ERROR_CODE;
					}
				}
			}
			return ERROR_CODE;
		}
	}

}
