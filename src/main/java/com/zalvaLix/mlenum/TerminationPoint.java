package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.InternalSoftwareException;

import java.util.ArrayList;

public class TerminationPoint extends StringEnumeration
{
	
	/**
	 * NEND, then FEND, then LINE-1 to LINE-16; isOddNumber depends on this order.
	 */
	public static final TerminationPoint NEND = new TerminationPoint("NEND");
	public static final TerminationPoint FEND = new TerminationPoint("FEND");
	public static final TerminationPoint LINE_1 = new TerminationPoint("LINE-1");
	public static final TerminationPoint LINE_2 = new TerminationPoint("LINE-2");
	public static final TerminationPoint LINE_3 = new TerminationPoint("LINE-3");
	public static final TerminationPoint LINE_4 = new TerminationPoint("LINE-4");
	public static final TerminationPoint LINE_5 = new TerminationPoint("LINE-5");
	public static final TerminationPoint LINE_6 = new TerminationPoint("LINE-6");
	public static final TerminationPoint LINE_7 = new TerminationPoint("LINE-7");
	public static final TerminationPoint LINE_8 = new TerminationPoint("LINE-8");
	public static final TerminationPoint LINE_9 = new TerminationPoint("LINE-9");
	public static final TerminationPoint LINE_10 = new TerminationPoint("LINE-10");
	public static final TerminationPoint LINE_11 = new TerminationPoint("LINE-11");
	public static final TerminationPoint LINE_12 = new TerminationPoint("LINE-12");
	public static final TerminationPoint LINE_13 = new TerminationPoint("LINE-13");
	public static final TerminationPoint LINE_14 = new TerminationPoint("LINE-14");
	public static final TerminationPoint LINE_15 = new TerminationPoint("LINE-15");
	public static final TerminationPoint LINE_16 = new TerminationPoint("LINE-16");
	
	private TerminationPoint(String value)
	{
		super(value);
	}
	
	
	public static TerminationPoint valueOf(String value)
	{
		return (TerminationPoint)getByValue(value, TerminationPoint.class);
	}
	
	
	public static TerminationPoint[] getAllValues()
	{
		// enumHash is keyed by class; a null here means no TerminationPoint constant has been
		// registered.
		ArrayList arr = (ArrayList)enumHash.get(TerminationPoint.class);
		if(arr == null)
			throw new InternalSoftwareException("Enumeration TerminationPoint not found");
		// The array is sized from the list, so toArray fills it rather than allocating another.
		TerminationPoint[] values = new TerminationPoint[arr.size()];
		arr.toArray(values);
		return values;
	}
	
	/**
	 * checks if an enumerated value of line (NEND FEND LINE-1, LINE-2,
	 * LINE-3, ...) is an odd number not only in the local member name string
	 * representation but also in the actual index. For example, NEND and
	 * LINE-1 are false, FEND and LINE-2 are true, LINE-3 is false etc.
	 * @param terPoint The line item which must be checked.
	 * @return True if the enum represents a line at an odd point on the line,
	 * false if it represents an even point of the line
	 */
	public static boolean isOddNumber(TerminationPoint terPoint)
	{
		// Lists the even-position points; anything not listed, including any value outside these
		// constants, counts as odd. A null terPoint throws NullPointerException.
		return !(terPoint.equals(NEND) || terPoint.equals(LINE_1) ||
				terPoint.equals(LINE_3) || terPoint.equals(LINE_5) ||
				terPoint.equals(LINE_7) || terPoint.equals(LINE_9) ||
				terPoint.equals(LINE_11) || terPoint.equals(LINE_13) ||
				terPoint.equals(LINE_15));
	}
}
