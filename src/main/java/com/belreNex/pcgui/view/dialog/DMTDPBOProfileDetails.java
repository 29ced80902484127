package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.util.DMTPSDBreakpoint;
import com.belreNex.util.DMTPSDMask;

import java.util.Formatter;

/**
 * Form to show DPBO Profile fields.
 */
public class DMTDPBOProfileDetails extends DMTAbstractProfileDetails {
	private static final String FIELD_PFEFIX = "DMTDPBOProfileDetails.Label.";
	
	/**
	 * Dpbo Escm renderer.{@link FieldDescriptor} class-uses this class to get field value
	 * @see #getDpboEscm(int)
	 */
	
	final LabelRenderer dpboEcelValueRenderer = new LabelRenderer() {
		
		@Override
		public String getValue(Object value) {
			String text = "";
			if (value != null) {
				// Only Integer values are converted; null or any other type shows as empty text.
				if (value instanceof Integer) {
					text = getDpboEscm((Integer)value);
				} else {
					text = "";
				}
			}
			return text;
		}
	};
	
	/**
	 * Regulator renderer.{@link FieldDescriptor} class-uses this class to get field value
	 */
	final LabelRenderer regulatorValueRenderer = new LabelRenderer() {
		
		@Override
		public String getValue(Object value) {
			String text = "";
			if (value != null) {
				if (value instanceof String) {
					// Any string other than the NONE prefix is shown as the R1 label, and a
					// non-string value shows as empty text.
					if (value.equals(AIDPrefix.NONE.toString())){
						text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.None");
					}else{
						text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.R1");
					}
				}
			}
			return text;
		}

		
	};
	
	/**
	 * Each descriptor takes the next rowIndex as it is created, so the declaration order of these
	 * fields sets their row order.
	 */
	private FieldDescriptor dpboRegulator = new FieldDescriptor(FIELD_PFEFIX
			+ "DpboRegulator", rowIndex++, regulatorValueRenderer);

	private FieldDescriptor dpboEpsd = new FieldDescriptor(FIELD_PFEFIX + "PsdMaskUsStr",
			rowIndex++);
	
	private FieldDescriptor dpboEscmA = new FieldDescriptor(FIELD_PFEFIX
			+ "DpboEscmA", rowIndex++, dpboEcelValueRenderer);

	private FieldDescriptor dpboEscmB = new FieldDescriptor(FIELD_PFEFIX + "DpboEscmB",
			rowIndex++, dpboEcelValueRenderer);

	private FieldDescriptor dpboEscmC = new FieldDescriptor(FIELD_PFEFIX + "DpboEscmC",
			rowIndex++, dpboEcelValueRenderer);
	private FieldDescriptor dpboFreqMin = new FieldDescriptor(FIELD_PFEFIX
			+ "DpboFreqMin", rowIndex++);
	private FieldDescriptor dpboFreqMax = new FieldDescriptor(FIELD_PFEFIX
			+ "DpboFreqMax", rowIndex++);
	private FieldDescriptor dpboMinUsableSignal = new FieldDescriptor(FIELD_PFEFIX
			+ "DpboMinUsableSignal", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, -0.5, 1));
	

	/*
	 * Psd Mask renderer to show Mask value {@link FieldDescriptor} class-uses this class to get field value
	 * 
	 */
	final LabelRenderer MaskRenderer = new LabelRenderer() {
		// Raw breakpoint values are scaled by -0.5 for display, so a stored 80 is shown as -40.
		private double multiple = -0.5;
		private int rightDigits = 1;
		
		@Override
		public String getValue(Object mask) {
			if (mask != null) {
				if (mask instanceof DMTPSDMask) {
					
					// sbMaskVal will hold the string of mask values, expected values are Psd and it's index
					final StringBuilder sbMaskVal = new StringBuilder();
					
					// make string for each break point
					for (DMTPSDBreakpoint val : ((DMTPSDMask)mask).map.values() ) {
						
						// add breakpoint index
						sbMaskVal.append(val.getIndex()).append (" ");
						
						// add Psd indicator
						sbMaskVal.append(DMTPSDMask.BREAKPOINT_REGAX_VIEW).append (" ");
						
						// add Psd value
						double maskDipsplayVal = val.getValue() * multiple;
						final Formatter fmt = new Formatter();
						// With rightDigits at 1 the pattern is "%.1f", so a raw breakpoint value
						// of 7 times -0.5 gives -3.5 and prints with one decimal.
						final String maskStringVal = fmt.format("%." + rightDigits + "f", maskDipsplayVal).toString();
						sbMaskVal.append(maskStringVal).append(", ");
					}
					
					// Only a non-empty mask leaves a trailing ", " to strip; an empty map leaves
					// the builder empty and the result is "".
					if (sbMaskVal.length() > 3) {
						// cut the last ", "
						sbMaskVal.delete(sbMaskVal.length()-", ".length(), sbMaskVal.length());
					}

					return sbMaskVal.toString();
				} else {
					return "";
				}
			}
			return "";
		}

	};

	
	/** 
	 * @see com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails#addProfileFields()
	 */
	@Override
	protected void addProfileFields() {
		// The renderers are set here again because the mask field is built without one and gets
		// MaskRenderer only at this point.
		dpboRegulator.setRenderer(regulatorValueRenderer);
		dpboEpsd.setRenderer(MaskRenderer);

		// Fields go into fieldsList in the same order as their rows.
		fieldsList.add(dpboRegulator);
		fieldsList.add(dpboEpsd);
		fieldsList.add(dpboEscmA);
		fieldsList.add(dpboEscmB);
		fieldsList.add(dpboEscmC);
		fieldsList.add(dpboFreqMin);
		fieldsList.add(dpboFreqMax);
		fieldsList.add(dpboMinUsableSignal);
	}

	
	/**
	 * @return Gets DMTDpboProfileDialogContent class, this class contains the all Dpbo fields UI
	 */
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTDpboProfileDialogContent.class;
	}
	
	/**
	 * Converts Dpbo Escf to String representing Escm value according to the following formula
	 * Escf = 256*(Escm + 1).
	 * @param dpboEscm the raw Escf value
	 * @return The Dpbo Escm as String with 2 decimal digits
	 */
	public String getDpboEscm(int dpboEscm){
	    // Inverts Escf = 256*(Escm + 1), so a raw 512 gives 512/256.0 - 1 = 1.00 and a raw 0 gives
	    // -1.00; dividing by 256.0 keeps the fraction that integer division would drop.
	    double dpboescmVal = dpboEscm/256.0 -1;
	    return getStringValue(dpboescmVal);
	}
	
	
	/**
	 * Converts Double to formated String (2 floating points!)
	 * @param 	value - The value to represent as a formatted String 
	 * @return 	String 
	 */
	public String getStringValue(Double value) {
		final Formatter fmt = new Formatter();
		// Always two decimals, for example 0.5 becomes "0.50"; the formatting follows the default
		// locale.
		final String stringValue = fmt.format("%.2f", value).toString();
		return stringValue;
	}

}
