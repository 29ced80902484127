/*
 * Defines the INM profile tab as eight field descriptors, four in the downstream group and four in
 * the upstream group, each placed on its own row. addProfileFields first attaches a
 * measurement-unit renderer to the offset and cluster-continuation fields, then registers all
 * eight in fieldsList. Editing is delegated to the dialog content class returned by
 * getConfigDialogClass.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.comp.FieldDescriptor;

public class DMTINMProfileDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTINMProfileDetails.Label.";

	/**
	 * Each initializer reads and advances the inherited rowIndex in declaration order, so the
	 * downstream fields take four consecutive rows ahead of the upstream ones, whatever order
	 * fieldsList later uses.
	 */
	private FieldDescriptor dsInterArrivaleTimeOffset = new FieldDescriptor(
			FIELD_PFEFIX + "DsIntervalArrivaleTimeOffset", rowIndex++, dsGroup);
	private FieldDescriptor dsInterArrivaleTimeStep = new FieldDescriptor(
			FIELD_PFEFIX + "DsIntervalArrivaleTimeStep", rowIndex++, dsGroup);
	private FieldDescriptor dsClusterContinuation = new FieldDescriptor(
			FIELD_PFEFIX + "DsClusterContinuation", rowIndex++, dsGroup);
	private FieldDescriptor dsEquivalentINPMode = new FieldDescriptor(
			FIELD_PFEFIX + "DsEquivalentINPMode", rowIndex++, dsGroup);

	private FieldDescriptor usInterArrivaleTimeOffset = new FieldDescriptor(
			FIELD_PFEFIX + "UsIntervalArrivaleTimeOffset", rowIndex++, usGroup);
	private FieldDescriptor usInterArrivaleTimeStep = new FieldDescriptor(
			FIELD_PFEFIX + "UsIntervalArrivaleTimeStep", rowIndex++, usGroup);
	private FieldDescriptor usClusterContinuation = new FieldDescriptor(
			FIELD_PFEFIX + "UsClusterContinuation", rowIndex++, usGroup);
	private FieldDescriptor usEquivalentINPMode = new FieldDescriptor(
			FIELD_PFEFIX + "UsEquivalentINPMode", rowIndex++, usGroup);

	
	/**
	 * One renderer instance is shared by the four fields; the step and equivalent INP mode fields
	 * keep their default rendering.
	 */
	private void initRenderers() {
		
		MeasurementUnitRenderer measurementUnitRenderer = new MeasurementUnitRenderer(MeasurementUnit.SYMBOLS);
		usInterArrivaleTimeOffset.setRenderer(measurementUnitRenderer);
		dsInterArrivaleTimeOffset.setRenderer(measurementUnitRenderer);
		usClusterContinuation.setRenderer(measurementUnitRenderer);
		dsClusterContinuation.setRenderer(measurementUnitRenderer);
	}
	
	@Override
	protected void addProfileFields() {
		// Renderers are attached before the fields are added, so they are in place when the list
		// is used.
		initRenderers();
		fieldsList.add(dsClusterContinuation);
		fieldsList.add(dsEquivalentINPMode);
		fieldsList.add(dsInterArrivaleTimeOffset);
		fieldsList.add(dsInterArrivaleTimeStep);
		fieldsList.add(usClusterContinuation);
		fieldsList.add(usEquivalentINPMode);
		fieldsList.add(usInterArrivaleTimeOffset);
		fieldsList.add(usInterArrivaleTimeStep);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTINMProfileDialogContent.class;
	}
}
