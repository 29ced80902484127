/*
 * Holds a PSD mask as breakpoints, each an index and a value, read from and written back to TL1
 * text of the form index&value joined by '-', such as 2&130-15&200. parseTl1String creates the map
 * that the accessors, getTl1Value and the table cell renderer read, so it must run before them.
 * MaskRenderer shows a mask in a table cell as scaled values with a tooltip table.
 * createRandomMask produces mask text in the same form.
 */
package com.talnoTec.util;

import com.dalmetro.formatter.AbstractTl1Property;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;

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
	 * Separator text from the localized resources, shown between index and value in the cell and
	 * in the tooltip.
	 */
	public static final String BREAKPOINT_REGAX_VIEW = GlobalResources.getLocalString("DMTPSDMask.Renderer.BreakpointRegaxView");
	public static final String BREAKPOINT_REGAX = "-";
	public static final String VALUE_REGAX = "&";
	
	
	/**
	 * Breakpoints keyed by their position in the parsed text; the map is created only by
	 * parseTl1String.
	 */
	public Map<Integer, DMTPSDBreakpoint> map;
	
	public DMTPSDMask(String tl1String) {
		super(tl1String);
		
	}
	
	public DMTPSDMask(){
		super("");
	}

	@Override
	public void parseTl1String() {

		// The map is replaced on every parse, so earlier breakpoints are dropped; null or empty
		// text leaves it empty.
		map = new HashMap<>();
		
		if (tl1String == null || "".equals(tl1String)) {
			return;
		}
		
		// A minus sign separates breakpoints, so a negative value such as 3&-5 splits into "3&"
		// and "5", and each piece is then dropped.
		String[] allBreakpoints = tl1String.split(BREAKPOINT_REGAX);
		
		if(allBreakpoints != null && allBreakpoints.length > 0){
			// Keys are positions in the split array, with blank and bad segments counted, so
			// "2&130--15&200" gives keys 0 and 2.
			for(int i = 0; i < allBreakpoints.length ; i++){
				String breakpoint = allBreakpoints[i];
				if(breakpoint == null || "".equals(breakpoint.trim())){
					continue;
				}
				String [] temp = breakpoint.split(VALUE_REGAX);
				// A segment with no '&' is ignored, and any parts after the second are not read.
				if(temp != null && temp.length > 1){
					try{
						int index = Integer.parseInt(temp[0]);
						int value = Integer.parseInt(temp[1]);
						DMTPSDBreakpoint psdBreakpoint = new DMTPSDBreakpoint(index, value);
						map.put(i, psdBreakpoint);
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
				}
			}
		}

	}
	
	/**
	 * Needs the map created by parseTl1String; a null breakpoint is ignored and an existing index
	 * is replaced.
	 */
	public void addBrekpoint(int index, DMTPSDBreakpoint breakpoint){
		if(breakpoint != null){			
			map.put(index, breakpoint);
		}
	}
	
	public DMTPSDBreakpoint getBreakpoint(int index){
		return map.get(index);
	}
	
	public List<DMTPSDBreakpoint> getAllBreakpoints(){
		// Arrays.asList over a copied array gives a fixed-size snapshot, so adding to the returned
		// list throws.
		DMTPSDBreakpoint[] tempArr = map.values().toArray(new DMTPSDBreakpoint[map.values().size()]);
		return Arrays.asList(tempArr);
	}
	
	/**
	 * getValues and getIndexes walk the same map in the same iteration order, so the i-th value
	 * belongs to the i-th index as long as the map does not change between calls.
	 */
	public double[] getValues(){
		double[] values = new double[map.size()];
		
		int i = 0;
		for(Map.Entry<Integer, DMTPSDBreakpoint> entry : map.entrySet()){
			DMTPSDBreakpoint breakpoint = entry.getValue();
			values[i++] = breakpoint.getValue();
				
		}
		
		
		return values;
	}
	
	public double[] getIndexes(){
		double[] indexes = new double[map.size()];		
		int i = 0;
		
		for(Map.Entry<Integer, DMTPSDBreakpoint> entry : map.entrySet()){
			DMTPSDBreakpoint breakpoint = entry.getValue();
			indexes[i++] = breakpoint.getIndex();				
		}
		
		return indexes;
	}
	
	
	@Override
	public String toString() {
		return getTl1Value();
	}
	
	public static class MaskRenderer extends DefaultTableCellRenderer {

		private double multiple = 1;
		private int rightDigits = 1;
		
		
		public MaskRenderer(double multiple){			
			this.multiple = multiple;
			// A whole-number multiple drops the decimals; a fractional one, such as -0.5, keeps one.
			if((int)multiple == multiple){
				rightDigits = 0;
			}
		}
		
		public MaskRenderer(double multiple, int rightDigits){
			this.multiple = multiple;
			this.rightDigits = rightDigits;
		}

		@Override
		public void setValue(Object value) {
			
			String text = "";
			String toolTipText = "";
			// Anything other than a mask, null included, shows an empty cell and no tooltip.
			if(value == null || (! (value instanceof DMTPSDMask) )){				
			}else{
				DMTPSDMask mask = (DMTPSDMask)value;
				text = getText(mask);
				toolTipText = getToolTipText(mask);
			}
			setText(text);
			setToolTipText(toolTipText);
		}
		
		
		

		/**
		 * Each breakpoint gives "index <separator> value", with the value multiplied by multiple
		 * and printed with rightDigits decimals. With multiple -0.5 and one decimal, index 2 with
		 * value 130 shows as "2 <separator> -65.0". Formatter uses the default locale, so the
		 * decimal mark follows that locale.
		 */
		private String getText(DMTPSDMask mask) {
			StringBuilder stringBuilder = new StringBuilder();
			
			for (DMTPSDBreakpoint breakpoint : mask.map.values()) {
				
				stringBuilder.append(breakpoint.getIndex()).append(" ").append(BREAKPOINT_REGAX_VIEW).append(" ");
				double val = breakpoint.getValue();
				val = multiple * val;
				Formatter formatter = new Formatter();
				String valueStr = formatter.format("%." + rightDigits + "f", val).toString();
				stringBuilder.append(valueStr).append(", ");
		    }
			// drop the trailing separator
			if(stringBuilder.length() > 3){
				stringBuilder.delete(stringBuilder.length() - ", ".length(), stringBuilder.length());
			}
			return stringBuilder.toString();
		}
		
		/**
		 * Uses the same scaling and decimals as getText, laid out as an HTML table with one row
		 * per breakpoint, in the font of the Dialog.BoldLabel.FONT resource at size 11.
		 */
		private String getToolTipText(DMTPSDMask mask) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(
					new StringBuilder().append("<html><body style='font-family:").append(UIResources.getFontResource(("Dialog.BoldLabel.FONT")).getName()).append("; font-size:")
							.append(11).append("';>").toString());
			stringBuilder.append("<table>");
			for (DMTPSDBreakpoint breakpoint : mask.map.values()) {
				stringBuilder.append("<tr>");
				
				stringBuilder.append("<td>").append(breakpoint.getIndex()).append("</td>");				
				stringBuilder.append("<td>").append(BREAKPOINT_REGAX_VIEW).append("</td>");
				double val = breakpoint.getValue();
				val = multiple * val;
				Formatter formatter = new Formatter() ;
				String valueStr = formatter.format("%." + rightDigits + "f", val).toString();
				stringBuilder.append("<td>").append(valueStr).append("</td>");
				
				
				stringBuilder.append("</tr>");
				
		    }
			stringBuilder.append("</table>");
			stringBuilder.append("</body></html>");
			
			return stringBuilder.toString();
		}

	
	}
	
	/**
	 * Makes length breakpoints with indexes drawn from 1 to maxValue, unsorted and possibly
	 * repeated; maxValue must be positive or Random.nextInt throws.
	 */
	public static String createRandomMask(int length, int maxValue){
		Random random = new Random();
		StringBuilder stringBuilderDs = new StringBuilder();
		List<Integer> indexList = new ArrayList<>();
		boolean stop = false;
		for(int i = 0 ; i < length && !stop; i++){
			int index = random.nextInt(maxValue) + 1;			
			if(!stop){
				indexList.add(index);
			}
		}

		// values are rounded to a multiple of 5, never 0
		for(int i = 0; i < indexList.size(); i++){			
			int value = random.nextInt(maxValue);
			// A draw of 37 becomes 35, a draw of 3 becomes 5 and a draw of 0 becomes 5, so a
			// maxValue below 5 can still yield 5.
			int tempVal = value % 5;
			if(value - tempVal > 0){
				value = value - tempVal;
			}else if(value != 0){
				value = value + (5 - tempVal);
			}else if(value == 0){
				value = 5;
			}
			// Gives text such as "12&35-4&5-" before the last '-' is removed; a length of 0 gives
			// "".
			stringBuilderDs.append(indexList.get(i)).append("&").append(value).append("-");
		}
		
		// drop the trailing breakpoint separator
		if(stringBuilderDs.length() > 0){
			stringBuilderDs.deleteCharAt(stringBuilderDs.length() - 1);
		}
		
		return  stringBuilderDs.toString();
	}
	
	/**
	 * Parses a sample mask and prints its breakpoints.
	 */
	public static void main (String args[]){
	
		DMTPSDMask mask = new DMTPSDMask("2&130-15&200-68&150-900&100");
		mask.getBreakpoint(2);
		for(DMTPSDBreakpoint temp : mask.getAllBreakpoints()){
			System.out.println(temp);
		}
		mask.getIndexes();
		mask.getValues();
		System.out.println("DMTPSDMask.main()");
	}

	/**
	 * Writes the breakpoints back as index&value joined by '-', in map order. An empty map, or a
	 * runtime failure such as a map that was never parsed, gives the text of AIDPrefix.NONE
	 * instead.
	 */
	@Override
	public String getTl1Value() {
		try{
			StringBuilder stringBuilder = new StringBuilder();
			List<DMTPSDBreakpoint> breakpointList = getAllBreakpoints();
			for(DMTPSDBreakpoint breakpoint : breakpointList){
				stringBuilder.append(breakpoint.getIndex()).append("&").append(breakpoint.getValue());
				stringBuilder.append("-");
			}
			if(!"".equals(stringBuilder.toString())){
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				return stringBuilder.toString();
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return AIDPrefix.NONE.toString();		
	}

}
