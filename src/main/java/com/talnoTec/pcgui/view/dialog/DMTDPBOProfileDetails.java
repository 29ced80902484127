/*
 * Describes the fields of a DPBO profile for a detail view. Each FieldDescriptor takes the next
 * value of the inherited rowIndex when it is initialised, and addProfileFields adds the eight
 * descriptors to fieldsList in that same order. Renderers turn raw values into text: the regulator
 * string into a localized name, ESCM integers into two-decimal numbers through getDpboEscm, and
 * the PSD mask into a list of index and scaled value pairs.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.util.DMTPSDBreakpoint;
import com.talnoTec.util.DMTPSDMask;

import java.util.Formatter;

public class DMTDPBOProfileDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTDPBOProfileDetails.Label.";

	/**
	 * A null value or a non-Integer gives an empty string; an Integer goes through getDpboEscm.
	 */
	final LabelRenderer dpboEcelValueRenderer = new LabelRenderer() {
		public String getValue(Object value) {
			String text = "";
			if (null != value) {
				if (value instanceof Integer) {
					text = getDpboEscm(((Integer) value).intValue());
				} else {
					text = "";
				}
			}
			return text;
		}
	};

	/**
	 * The NONE prefix text shows the localized "None" label and any other string shows the "R1"
	 * label; null and non-strings give an empty string.
	 */
	final LabelRenderer regulatorValueRenderer = new LabelRenderer() {
		public String getValue(Object value) {
			String text = "";
			if (null != value && value instanceof String) {
				if (value.equals(AIDPrefix.NONE.toString())) {
					text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.None");
				} else {
					text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.R1");
				}
			}
			return text;
		}
	};

	/**
	 * Field initialisers run in declaration order, so these descriptors take consecutive row
	 * indexes from rowIndex as listed.
	 */
	private FieldDescriptor dpboRegulator = new FieldDescriptor(FIELD_PFEFIX + "DpboRegulator", rowIndex++,
			this.regulatorValueRenderer);

	/**
	 * Created without a renderer; addProfileFields gives it MaskRenderer.
	 */
	private FieldDescriptor dpboEpsd = new FieldDescriptor(FIELD_PFEFIX + "PsdMaskUsStr", rowIndex++);

	private FieldDescriptor dpboEscmA = new FieldDescriptor(FIELD_PFEFIX + "DpboEscmA", rowIndex++,
			this.dpboEcelValueRenderer);

	private FieldDescriptor dpboEscmB = new FieldDescriptor(FIELD_PFEFIX + "DpboEscmB", rowIndex++,
			this.dpboEcelValueRenderer);

	private FieldDescriptor dpboEscmC = new FieldDescriptor(FIELD_PFEFIX + "DpboEscmC", rowIndex++,
			this.dpboEcelValueRenderer);

	private FieldDescriptor dpboFreqMin = new FieldDescriptor(FIELD_PFEFIX + "DpboFreqMin", rowIndex++);
	private FieldDescriptor dpboFreqMax = new FieldDescriptor(FIELD_PFEFIX + "DpboFreqMax", rowIndex++);
	/**
	 * Minimum usable signal is rendered in dBm/Hz with the same -0.5 and 1 arguments that
	 * MaskRenderer uses for its own scaling.
	 */
	private FieldDescriptor dpboMinUsableSignal = new FieldDescriptor(FIELD_PFEFIX + "DpboMinUsableSignal", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, -0.5, 1));

	/**
	 * Renderer for the PSD mask. <br>
	 */
	final LabelRenderer MaskRenderer = new LabelRenderer() {
		// Breakpoint values are scaled by -0.5 and shown with one decimal, so a raw 80 is shown as
		// -40.0 and a raw 7 as -3.5.
		private double multiple = -0.5;
		private int rightDigits = 1;

		public String getValue(Object mask) {
			if (null != mask && mask instanceof DMTPSDMask) {

				StringBuilder stringBuilder = new StringBuilder();

				// Breakpoints are listed in the iteration order of the mask's map.
				for (final DMTPSDBreakpoint breakpoint : ((DMTPSDMask) mask).map.values()) {

					// Each entry is written as index, space, the mask's view separator, space,
					// then the scaled value and ", ".
					stringBuilder.append(breakpoint.getIndex()).append(" ").append(DMTPSDMask.BREAKPOINT_REGAX_VIEW)
							.append(" ");

					final double val = multiple * breakpoint.getValue();
					// A new Formatter is made for each breakpoint, so values from earlier
					// breakpoints are not appended again.
					final Formatter formatter = new Formatter();
					final String valueStr = formatter.format("%." + rightDigits + "f", Double.valueOf(val)).toString();

					stringBuilder.append(valueStr).append(", ");
				}

				// drop the trailing separator
				if (stringBuilder.length() > 3) {
					// Removes the final two-character ", "; an empty mask leaves the builder empty
					// and fails the length check, so it returns "".
					stringBuilder.delete(stringBuilder.length() - ", ".length(), stringBuilder.length());
				}
				return stringBuilder.toString();
			}
			return "";
		}
	};

	protected void addProfileFields() {
		// The regulator descriptor was already given this renderer when it was built; setting it
		// again leaves it the same.
		this.dpboRegulator.setRenderer(this.regulatorValueRenderer);
		this.dpboEpsd.setRenderer(this.MaskRenderer);

		this.fieldsList.add(this.dpboRegulator);
		this.fieldsList.add(this.dpboEpsd);
		this.fieldsList.add(this.dpboEscmA);
		this.fieldsList.add(this.dpboEscmB);
		this.fieldsList.add(this.dpboEscmC);
		this.fieldsList.add(this.dpboFreqMin);
		this.fieldsList.add(this.dpboFreqMax);
		this.fieldsList.add(this.dpboMinUsableSignal);
	}

	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		// Dialog class used to configure this kind of profile.
		return DMTDpboProfileDialogContent.class;
	}

	public String getDpboEscm(int dpboEscm) {
		// Dividing by 256.0 keeps the result fractional: 384 gives 0.5, shown as "0.50"; 256 gives
		// "0.00"; 0 gives "-1.00".
		double val = (dpboEscm / 256.0d) - 1.0d;
		return getStringValue(val);
	}

	public String getStringValue(Double value) {
		// Formats with two decimals using the default locale of java.util.Formatter.
		Formatter formatter = new Formatter();
		String str = formatter.format("%.2f", value).toString();
		return str;
	}

}
