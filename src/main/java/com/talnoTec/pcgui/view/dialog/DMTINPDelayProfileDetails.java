/*
 * Builds the read-only details view for an INP/delay profile. Field descriptors take consecutive
 * row indexes in the order they are declared. addProfileFields first attaches value renderers and
 * then hands the descriptors to the inherited fieldsList, and getConfigDialogClass names the
 * dialog content class paired with this view. Downstream and upstream rows are tagged with the
 * inherited dsGroup and usGroup, and several renderer instances are shared between the matching DS
 * and US fields.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.renderer.DMTNoValueRenderer;

public class DMTINPDelayProfileDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTINPDelayProfileDetails.Label.";
	
	/**
	 * Each initializer bumps the inherited rowIndex, so the row a field gets follows this
	 * declaration order, not the order in which fieldsList.add is called.
	 */
	private FieldDescriptor mode = new FieldDescriptor(FIELD_PFEFIX + "InpMode", rowIndex++);
	private FieldDescriptor forceInp = new FieldDescriptor(FIELD_PFEFIX + "ForceInp", rowIndex++);
	private FieldDescriptor dvMaxField = new FieldDescriptor(FIELD_PFEFIX + "DvMax", rowIndex++);
	

	private FieldDescriptor inpMinDS = new FieldDescriptor(FIELD_PFEFIX + "InpMinDS", rowIndex++, dsGroup);
	private FieldDescriptor maxInterleaveDelayDS = new FieldDescriptor(FIELD_PFEFIX + "MaxInterleaveDelayDS",
			rowIndex++, dsGroup);
	private FieldDescriptor minDelayDS = new FieldDescriptor(FIELD_PFEFIX + "MinDelayDS", rowIndex++, dsGroup);
	private FieldDescriptor targetSninpMinReinDSrmDS = new FieldDescriptor(FIELD_PFEFIX + "InpMinReinDS", rowIndex++, dsGroup);

	// US Fields
	private FieldDescriptor inpMinUS = new FieldDescriptor(FIELD_PFEFIX + "InpMinUS", rowIndex++, usGroup);
	private FieldDescriptor maxInterleaveDelayUS = new FieldDescriptor(FIELD_PFEFIX + "MaxInterleaveDelayUS",rowIndex++, usGroup);
	private FieldDescriptor minDelayUS = new FieldDescriptor(FIELD_PFEFIX + "MinDelayUS", rowIndex++, usGroup);
	private FieldDescriptor targetSninpMinReinDSrmUS = new FieldDescriptor(FIELD_PFEFIX + "InpMinReinUS", rowIndex++, usGroup);

	private FieldDescriptor highCrosstalk = new FieldDescriptor(FIELD_PFEFIX + "HighCrosstalkUS", rowIndex++, usGroup);

	/**
	 * Maps a BoolYN to localized text: null gives an empty string, BoolYN.YES gives the Yes
	 * string, and any other non-null value gives the No string.
	 */
	final LabelRenderer forceInpValueRenderer = new LabelRenderer() {
		@Override
		public String getValue(Object value) {
			String text = "";
			if (value != null) {
				if (value.equals(BoolYN.YES)) {
					text = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ForceINP.Yes");
				} else {
					text = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ForceINP.No");
				}
			}
			return text;
		}
	};

	@Override
	protected void addProfileFields() {

		// Renderers are set before the descriptors are added, so every field is listed with its
		// renderer already in place.
		initRenderers();

		fieldsList.add(mode);
		fieldsList.add(dvMaxField);

		fieldsList.add(forceInp);

		fieldsList.add(inpMinDS);
		fieldsList.add(maxInterleaveDelayDS);
		fieldsList.add(minDelayDS);
		fieldsList.add(targetSninpMinReinDSrmDS);

		fieldsList.add(inpMinUS);
		fieldsList.add(maxInterleaveDelayUS);
		fieldsList.add(minDelayUS);
		fieldsList.add(targetSninpMinReinDSrmUS);
		fieldsList.add(highCrosstalk);
	}

	private void initRenderers() {
		MeasurementUnitRenderer measurementUnitRenderer = new MeasurementUnitRenderer(MeasurementUnit.SYMBOLS);
		inpMinDS.setRenderer(measurementUnitRenderer);
		inpMinUS.setRenderer(measurementUnitRenderer);
		targetSninpMinReinDSrmDS.setRenderer(measurementUnitRenderer);
		targetSninpMinReinDSrmUS.setRenderer(measurementUnitRenderer);

		// Registers 255 as this renderer's no-value, alongside the N_A constant it is built with,
		// and shows other values in milliseconds.
		DMTNoValueRenderer dvMax = new DMTNoValueRenderer(DMTNoValueRenderer.N_A, 0.1, 1);
		dvMax.setMeasurementUnit(MeasurementUnit.MSEC);
		dvMax.setNoValue(255);
		dvMaxField.setRenderer(dvMax);

		DMTNoValueRenderer maxInterleaveDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
		maxInterleaveDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
		// A raw value of 1 is paired with the INP_FAST_LATENCY_PATH constant; this one instance
		// serves both the US and DS maximum interleave delay rows.
		maxInterleaveDelayRenderer.addValuePair(1, DMTNoValueRenderer.INP_FAST_LATENCY_PATH);
		maxInterleaveDelayUS.setRenderer(maxInterleaveDelayRenderer);
		maxInterleaveDelayDS.setRenderer(maxInterleaveDelayRenderer);

		DMTNoValueRenderer minDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
		minDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
		minDelayUS.setRenderer(minDelayRenderer);
		minDelayDS.setRenderer(minDelayRenderer);

		// Shared by both INP minimum rows, with 17 set as its no-value and symbols as the unit.
		DMTNoValueRenderer minInpRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.INP_HALF_SYMBOLS);
		minInpRenderer.setNoValue(17);
		minInpRenderer.setMeasurementUnit(MeasurementUnit.SYMBOLS);
		inpMinDS.setRenderer(minInpRenderer);
		inpMinUS.setRenderer(minInpRenderer);

		forceInp.setRenderer(forceInpValueRenderer);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTInpDelayProfileDialogContent.class;
	}

}
