/*
 * Holds a PSD mask as breakpoints parsed from a TL1 string of index&value pairs joined by '-',
 * such as "2&130-15&200". parseTl1String fills map, keyed by each pair's position in the string,
 * and getTl1Value writes the pairs back in the same form; the array getters and MaskRenderer all
 * walk that map. MaskRenderer shows a mask in a table cell as scaled values with a tooltip table,
 * and createRandomMask builds a random string in the same format.
 */
package com.belreNex.util;

import com.dalmetro.formatter.AbstractTl1Property;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.table.DefaultTableCellRenderer;

public class DMTPSDMask extends AbstractTl1Property {
	/**
	 * Separator shown between index and value in the cell text and tooltip, taken from the
	 * localized resources.
	 */
	public static final String BREAKPOINT_REGAX_VIEW = GlobalResources.getLocalString("DMTPSDMask.Renderer.BreakpointRegaxView");;
	public static final String BREAKPOINT_REGAX = "-";
	public static final String VALUE_REGAX = "&";
	/**
	 * Created only in parseTl1String, so the other methods need that method to have run; its keys
	 * are positions in the string, not breakpoint indexes.
	 */
	public Map<Integer, DMTPSDBreakpoint> map;
	
	public DMTPSDMask() {
		super("");
	}
	
	public DMTPSDMask(String tl1String) {
		super(tl1String);
	}
	
	@Override
	public void parseTl1String() {
		map=new HashMap<Integer, DMTPSDBreakpoint>();
		if (tl1String != null && !"".equals(tl1String)){
			// Because '-' separates pairs, a negative number cannot appear in the string.
			String[] allBreakpoints=tl1String.split(BREAKPOINT_REGAX);
			if (allBreakpoints != null && allBreakpoints.length > 0){
				for (int i = 0; i < allBreakpoints.length; i++) {
					String breakpoint=allBreakpoints[i];
					if (breakpoint != null && !"".equals(breakpoint.trim())){
						String[] temp=breakpoint.split(VALUE_REGAX);
						// A piece with no '&' is skipped, and any text after a second '&' is
						// ignored.
						if (temp != null && temp.length > 1){
							try{
								int index=Integer.parseInt(temp[0]);
								int value=Integer.parseInt(temp[1]);
								DMTPSDBreakpoint psdBreakpoint=new DMTPSDBreakpoint(index, value);
								// Keyed by position i, so a skipped piece leaves a gap:
								// "2&130-x&5-15&200" gives keys 0 and 2.
								map.put(i, psdBreakpoint);
							}
							catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Puts the breakpoint under the given key, replacing any breakpoint already there; a null
	 * breakpoint is ignored.
	 */
	public void addBrekpoint(int index,DMTPSDBreakpoint breakpoint){
		if (breakpoint != null){
			map.put(index, breakpoint);
		}
	}

	/**
	 * The key is the position, so for "2&130-15&200-68&150" getBreakpoint(2) returns the 68&150
	 * breakpoint and getBreakpoint(68) returns null.
	 */
	public DMTPSDBreakpoint getBreakpoint(int index){
		return map.get(index);
	}

	public List<DMTPSDBreakpoint> getAllBreakpoints(){
		// Arrays.asList over a copied array gives a fixed-size list: set works, add and remove
		// throw UnsupportedOperationException, and nothing written to the list reaches map.
		DMTPSDBreakpoint[] tempArr=map.values().toArray(new DMTPSDBreakpoint[map.values().size()]);
		return Arrays.asList(tempArr);
	}

	public double[] getValues(){
		double[] values=new double[map.size()];
		int index=0;
		// Walks map in the same iteration order as getIndexes, so values[i] pairs with
		// getIndexes()[i] while map is unchanged.
		for (Map.Entry<Integer, DMTPSDBreakpoint> entry : map.entrySet()) {
			DMTPSDBreakpoint breakpoint=entry.getValue();
			values[index++]=breakpoint.getValue();
		}
		return values;
	}

	public double[] getIndexes(){
		double[] indexes=new double[map.size()];
		int index=0;
		for (Map.Entry<Integer, DMTPSDBreakpoint> entry : map.entrySet()) {
			DMTPSDBreakpoint breakpoint=entry.getValue();
			indexes[index++]=(double)breakpoint.getIndex();
		}
		return indexes;
	}
	
	@Override
	public String toString() {
		return getTl1Value();
	}

	@SuppressWarnings("serial")
	public static class MaskRenderer extends DefaultTableCellRenderer{
		
		private double multiple=1;
		private int rightDigits=1;
		
		public MaskRenderer(double multiple) {
			this.multiple=multiple;
			// A whole-number multiple gets no decimal places; a fractional one, for example -0.5, keeps one.
			if ((int)multiple == multiple){
				rightDigits=0;
			}
		}

		public MaskRenderer(double multiple,int rightDigits) {
			this.multiple=multiple;
			this.rightDigits=rightDigits;
		}

		@Override
		public void setValue(Object value) {
			String text="";
			String toolTipText="";
			if (value != null && value instanceof DMTPSDMask){
				DMTPSDMask mask=(DMTPSDMask) value;
				text=getText(mask);
				toolTipText=getToolTipText(mask);
			}
			setText(text);
			setToolTipText(toolTipText);
		}

		private String getText(DMTPSDMask mask) {
			StringBuilder stringBuilder=new StringBuilder();
			for (DMTPSDBreakpoint breakpoint : mask.map.values()) {
				stringBuilder.append(breakpoint.getIndex()).append(" ").append(BREAKPOINT_REGAX_VIEW).append(" ");
				// The value is multiplied before formatting: with multiple 0.5 and rightDigits 1,
				// a value of 130 shows as 65.0, and Formatter uses the default locale for the
				// decimal mark.
				double val=multiple *  breakpoint.getValue();
				Formatter formatter=new Formatter();
				String valueStr=formatter.format("%." + rightDigits + "f", val).toString();
				stringBuilder.append(valueStr).append(", ");
			}
			// With no breakpoints the builder stays empty and the cell text is "".
			if (stringBuilder.length() > 3){
				// drop the trailing ", " separator
				stringBuilder.delete(stringBuilder.length()-", ".length(), stringBuilder.length());
			}
			return stringBuilder.toString();
		}
		private String getToolTipText(DMTPSDMask mask) {
			StringBuilder stringBuilder=new StringBuilder();
			// The tooltip is an HTML table with one row per breakpoint, using the Dialog.BoldLabel
			// font at size 11.
			stringBuilder.append("<html>"+"<body style="+"'font-family:"+UIResources.getFontResource("Dialog.BoldLabel.FONT").getName()+"; font-size:"+11+"';"+">");
			stringBuilder.append("<table>");
			for (DMTPSDBreakpoint breakpoint : mask.map.values()) {
				stringBuilder.append("<tr>");
				stringBuilder.append("<td>").append(breakpoint.getIndex()).append("</td>");
				stringBuilder.append("<td>").append(BREAKPOINT_REGAX_VIEW).append("</td>");
				double val=multiple *  breakpoint.getValue();
				Formatter formatter=new Formatter();
				String valueStr=formatter.format("%." + rightDigits + "f", val).toString();
				stringBuilder.append("<td>").append(valueStr).append("</td>");
				stringBuilder.append("</tr>");
			}
			stringBuilder.append("</table>");
			stringBuilder.append("</body></html>");
			return stringBuilder.toString();
		}
	}

	/**
	 * Produces length pairs with indexes from 1 to maxValue, unsorted and possibly repeated;
	 * maxValue must be positive for nextInt, and length at least 1, because the final delete needs
	 * one character to remove.
	 */
	public static String createRandomMask(int length,int maxValue) {
		Random random=new Random();
		StringBuilder stringBuilderDs=new StringBuilder();
		List<Integer> indexList=new ArrayList<>();
		boolean stop=false;
		for (int i = 0; i < length && !stop; i++) {
			int index=random.nextInt(maxValue)+1;
			if (!stop){
				indexList.add(index);
			}
		}
		for (int i = 0; i < indexList.size(); i++) {
			int value=random.nextInt(maxValue);
			// Rounds to a multiple of 5 that is at least 5: 13 becomes 10, 3 becomes 5 and 0
			// becomes 5.
			int tempVal=value%5;
			if (value - tempVal > 0){
				value=value - tempVal;
			}
			else if (value != 0){
				value=value+5-tempVal;
			}
			else if (value == 0){
				value=5;
			}
			stringBuilderDs.append(indexList.get(i)).append(VALUE_REGAX).append(value).append(BREAKPOINT_REGAX);
		}
		// drop the trailing breakpoint separator
		stringBuilderDs.delete(stringBuilderDs.length()-1, stringBuilderDs.length());
		return stringBuilderDs.toString();
	}
	
	public static void main(String[] args) {
		// Sample in the parsed format; getBreakpoint(2) below fetches the third pair by its
		// position.
		DMTPSDMask mask=new DMTPSDMask("2&130-15&200-68&150-900&100");
		DMTPSDBreakpoint breakpoint=mask.getBreakpoint(2);
		for (DMTPSDBreakpoint temp : mask.getAllBreakpoints()) {
			System.out.println(temp);
		}
		double[] indexes=mask.getIndexes();
		double[] values=mask.getValues();
		System.out.println("DMTPSDMask.main()");
	}

	@Override
	public String getTl1Value() {
		try {
			// Rebuilds index&value pairs joined by '-' from getAllBreakpoints; the map keys are
			// not written, so a gap left by a skipped piece disappears.
			StringBuilder stringBuilder=new StringBuilder();
			List<DMTPSDBreakpoint> breakpointList=getAllBreakpoints();
			for (DMTPSDBreakpoint breakpoint : breakpointList) {
				stringBuilder.append(breakpoint.getIndex()).append("&").append(breakpoint.getValue());
				stringBuilder.append("-");
			}
			if (!"".equals(stringBuilder.toString())){
				//delete last "-" char
				stringBuilder.deleteCharAt(stringBuilder.length()-1);
				return stringBuilder.toString();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Reached for an empty map, or when a RuntimeException, such as one from a null map, stops
		// the loop.
		return AIDPrefix.NONE.toString();
	}
}
