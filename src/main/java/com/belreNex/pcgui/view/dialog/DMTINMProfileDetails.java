/*
 * Describes the INM profile tab with eight field descriptors, four downstream and four upstream,
 * each taking its row from the shared rowIndex counter as it is created. addProfileFields first
 * attaches a symbol-unit renderer to the offset and cluster-continuation fields, then registers
 * all eight in fieldsList. getConfigDialogClass names the dialog used to edit this profile.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.comp.FieldDescriptor;

public class DMTINMProfileDetails extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTINMProfileDetails.Label.";
	/**
	 * Field initializers run in declaration order, so rows follow this order, with the downstream
	 * block first, not the order used in addProfileFields.
	 */
	private FieldDescriptor dsInterArrivaleTimeOffset = new FieldDescriptor(FIELD_PFEFIX+"DsIntervalArrivaleTimeOffset",rowIndex++,dsGroup);
	private FieldDescriptor dsInterArrivaleTimeStep = new FieldDescriptor(FIELD_PFEFIX+"DsIntervalArrivaleTimeStep",rowIndex++,dsGroup);
	private FieldDescriptor dsClusterContinuation = new FieldDescriptor(FIELD_PFEFIX+"DsClusterContinuation",rowIndex++,dsGroup);
	private FieldDescriptor dsEquivalentINPMode = new FieldDescriptor(FIELD_PFEFIX+"DsEquivalentINPMode",rowIndex++,dsGroup);
	private FieldDescriptor usInterArrivaleTimeOffset = new FieldDescriptor(FIELD_PFEFIX+"UsIntervalArrivaleTimeOffset",rowIndex++,usGroup);
	private FieldDescriptor usInterArrivaleTimeStep = new FieldDescriptor(FIELD_PFEFIX+"UsIntervalArrivaleTimeStep",rowIndex++,usGroup);
	
	private FieldDescriptor usClusterContinuation = new FieldDescriptor(FIELD_PFEFIX+"UsClusterContinuation",rowIndex++,usGroup);
	private FieldDescriptor usEquivalentINPMode = new FieldDescriptor(FIELD_PFEFIX+"UsEquivalentINPMode",rowIndex++,usGroup);
	
	
	private void initRenderers()
	{
		// One renderer instance is shared by the four fields; the step and INP-mode fields keep
		// their default rendering.
		MeasurementUnitRenderer measurementUnitRenderer = new MeasurementUnitRenderer(MeasurementUnit.SYMBOLS);
		usInterArrivaleTimeOffset.setRenderer(measurementUnitRenderer);
		dsInterArrivaleTimeOffset.setRenderer(measurementUnitRenderer);
		usClusterContinuation.setRenderer(measurementUnitRenderer);
		dsClusterContinuation.setRenderer(measurementUnitRenderer);
	}
	@Override
	protected void addProfileFields() 
	{
		// Renderers are attached before the fields are registered in fieldsList.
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
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() 
	{
		return DMTINMProfileDialogContent.class;
	}

}
