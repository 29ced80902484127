/*
 * Shows the SNR margin settings of a DMT profile: target and minimum margin, rate and SNR modes,
 * upshift and downshift margins and their minimum times, with eight fields per direction in the
 * inherited downstream and upstream groups. The margin fields get dB DecimalValueRenderer
 * instances. addProfileFields first calls initRenderers to give all four minimum-time fields one
 * shared seconds renderer, then appends the sixteen descriptors, downstream first.
 * getConfigDialogClass names the dialog content used for editing.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;

public class DMTSNRMarginProfileDetails extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTSNRMarginProfileDetails.Label.";
	
	/**
	 * This key is public, so code outside this class can refer to the downstream rate-mode field;
	 * the other keys are built inline and stay private.
	 */
	public final static String DS_RATE_MODE = FIELD_PFEFIX+"RateModeDS";		
	
	/**
	 * Each initializer takes rowIndex++ in declaration order, so the sixteen fields get
	 * consecutive rows, downstream first.
	 */
	private FieldDescriptor targetSnrmDS = new FieldDescriptor(FIELD_PFEFIX+"TargetSnrmDS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), dsGroup);
	private FieldDescriptor minSnrmDS = new FieldDescriptor(FIELD_PFEFIX+"MinSnrmDS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), dsGroup);		
	private FieldDescriptor rateModeDS = new FieldDescriptor(DS_RATE_MODE, rowIndex++, dsGroup);				
	private FieldDescriptor snrModeDS = new FieldDescriptor(FIELD_PFEFIX+"SnrModeDS", rowIndex++, dsGroup);				
	private FieldDescriptor upshiftSNRDS = new FieldDescriptor(FIELD_PFEFIX+"UpshiftSNRDS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), dsGroup);				
	private FieldDescriptor downshiftSnrDS = new FieldDescriptor(FIELD_PFEFIX+"DownshiftSNRDS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), dsGroup);			
	private FieldDescriptor upshiftMinTimeDS = new FieldDescriptor(FIELD_PFEFIX+"UpshiftMinTimeDS", rowIndex++, dsGroup);		
	/**
	 * A DecimalValueRenderer is given here, but initRenderers later calls setRenderer on this same
	 * descriptor with the shared MeasurementUnitRenderer.
	 */
	private FieldDescriptor downshitMinTimeDS = new FieldDescriptor(FIELD_PFEFIX+"DownshiftMinTimeDS", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.SEC, 1.0, 0), dsGroup);				
		
	/* US */
	private FieldDescriptor targetSnrmUS = new FieldDescriptor(FIELD_PFEFIX+"TargetSnrmUS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), usGroup);
	private FieldDescriptor minSnrmUS = new FieldDescriptor(FIELD_PFEFIX+"MinSnrmUS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), usGroup);		
	private FieldDescriptor rateModeUS = new FieldDescriptor(FIELD_PFEFIX+"RateModeUS", rowIndex++, usGroup);				
	private FieldDescriptor snrModeUS = new FieldDescriptor(FIELD_PFEFIX+"SnrModeUS", rowIndex++, usGroup);				
	private FieldDescriptor upshiftSNRUS = new FieldDescriptor(FIELD_PFEFIX+"UpshiftSNRUS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), usGroup);				
	private FieldDescriptor downshiftSnrUS = new FieldDescriptor(FIELD_PFEFIX+"DownshiftSNRUS", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), usGroup);	
	private FieldDescriptor upshiftMinTimeUS = new FieldDescriptor(FIELD_PFEFIX+"UpshiftMinTimeUS", rowIndex++, usGroup);
	private FieldDescriptor downshitMinTimeUS = new FieldDescriptor(FIELD_PFEFIX+"DownshiftMinTimeUS", rowIndex++, usGroup);
	
	/**
	 * Builds one renderer instance and shares it among the four minimum-time fields. It has to run
	 * before those descriptors are used, and addProfileFields makes sure of this by calling it
	 * first.
	 */
	private void initRenderers()
	{
		MeasurementUnitRenderer measurementUnitRenderer = new MeasurementUnitRenderer(MeasurementUnit.SEC);
		upshiftMinTimeUS.setRenderer(measurementUnitRenderer);
		downshitMinTimeUS.setRenderer(measurementUnitRenderer);
		upshiftMinTimeDS.setRenderer(measurementUnitRenderer);
		downshitMinTimeDS.setRenderer(measurementUnitRenderer);
	}

	@Override
	protected void addProfileFields() 
	{
		// Runs before the descriptors enter fieldsList, so each one already has its seconds
		// renderer when it is added.
		initRenderers();
		
		fieldsList.add(targetSnrmDS);
		fieldsList.add(minSnrmDS);
		fieldsList.add(rateModeDS);
		fieldsList.add(snrModeDS);
		fieldsList.add(upshiftSNRDS);
		fieldsList.add(downshiftSnrDS);
		fieldsList.add(upshiftMinTimeDS);
		fieldsList.add(downshitMinTimeDS);
		
		// The upstream fields follow the downstream ones in the list, which matches their later
		// row indices.
		fieldsList.add(targetSnrmUS);
		fieldsList.add(minSnrmUS);
		fieldsList.add(rateModeUS);
		fieldsList.add(snrModeUS);
		fieldsList.add(upshiftSNRUS);
		fieldsList.add(downshiftSnrUS);
		fieldsList.add(upshiftMinTimeUS);
		fieldsList.add(downshitMinTimeUS);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		return DMTSnrProfileDialogContent.class;
	}

}
