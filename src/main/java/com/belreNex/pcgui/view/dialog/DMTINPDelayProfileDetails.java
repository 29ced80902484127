/*
 * Describes the rows of the INP/delay profile details view. Each FieldDescriptor pairs a label key
 * with a row index taken from the inherited rowIndex counter and, for direction-specific values,
 * the inherited downstream or upstream group. addProfileFields first attaches renderers to the
 * descriptors and then appends them to the inherited fieldsList. Several renderer instances are
 * shared between the downstream and upstream fields, so both directions are formatted by the same
 * object.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.renderer.DMTNoValueRenderer;

/**
 * This class is the container for the INPDelayProfile dialog.
 */
public class DMTINPDelayProfileDetails extends DMTAbstractProfileDetails
{
    /**
     * Prepended to each field name to form the key passed to its FieldDescriptor.
     */
    private static final String FIELD_PFEFIX = "DMTINPDelayProfileDetails.Label.";

    /**
     * Instance initializers run in declaration order after the base constructor, so rowIndex++
     * gives these descriptors consecutive rows from mode through the upstream fields, independent
     * of the order they are later added to fieldsList.
     */
    private FieldDescriptor mode                        = new FieldDescriptor(FIELD_PFEFIX + "InpMode", rowIndex++);
    private FieldDescriptor forceInp                    = new FieldDescriptor(FIELD_PFEFIX + "ForceInp", rowIndex++);
    private FieldDescriptor dvMaxField                  = new FieldDescriptor(FIELD_PFEFIX + "DvMax", rowIndex++);
    /**
     * From here the descriptors carry the inherited downstream group; the last four carry the
     * upstream group instead.
     */
    private FieldDescriptor inpMinDS                    = new FieldDescriptor(FIELD_PFEFIX + "InpMinDS", rowIndex++, dsGroup);
    private FieldDescriptor maxInterleaveDelayDS        = new FieldDescriptor(FIELD_PFEFIX + "MaxInterleaveDelayDS", rowIndex++, dsGroup);
    private FieldDescriptor minDelayDS                  = new FieldDescriptor(FIELD_PFEFIX + "MinDelayDS", rowIndex++, dsGroup);
    private FieldDescriptor targetSninpMinReinDSrmDS    = new FieldDescriptor(FIELD_PFEFIX + "InpMinReinDS", rowIndex++, dsGroup);
    private FieldDescriptor inpMinUS                    = new FieldDescriptor(FIELD_PFEFIX + "InpMinUS", rowIndex++, usGroup);
    private FieldDescriptor maxInterleaveDelayUS        = new FieldDescriptor(FIELD_PFEFIX + "MaxInterleaveDelayUS", rowIndex++, usGroup);
    private FieldDescriptor minDelayUS                  = new FieldDescriptor(FIELD_PFEFIX + "MinDelayUS", rowIndex++, usGroup);
    private FieldDescriptor targetSninpMinReinDSrmUS    = new FieldDescriptor(FIELD_PFEFIX + "InpMinReinUS", rowIndex++, usGroup);

    /**
     * BoolYN.YES gives the localized Yes text, any other non-null value (other BoolYN constants
     * included) gives No, and null gives an empty string.
     */
    final LabelRenderer forceInpValueRenderer = new LabelRenderer() {
        @Override
        public String getValue(Object value) 
        {
            String text = "";
            if(value != null){
                if (value.equals(BoolYN.YES)){
                    text = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ForceINP.Yes");
                }
                else{
                    text = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ForceINP.No");
                }
            }
            return text;
        }
    };

    @Override
    protected void addProfileFields()
    {
        // Renderers are attached first, so each descriptor already has its renderer when it is
        // appended to fieldsList.
        initRenderers();

        fieldsList.add(mode);
        // dvMaxField is listed before forceInp here, although it was declared and given its row
        // after it.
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
    }

    private void initRenderers()
    {
        MeasurementUnitRenderer measurementUnitRenderer = new MeasurementUnitRenderer(MeasurementUnit.SYMBOLS);

        inpMinDS.setRenderer(measurementUnitRenderer);
        inpMinUS.setRenderer(measurementUnitRenderer);
        targetSninpMinReinDSrmDS.setRenderer(measurementUnitRenderer);
        targetSninpMinReinDSrmUS.setRenderer(measurementUnitRenderer);

        DMTNoValueRenderer dvMax = new DMTNoValueRenderer(DMTNoValueRenderer.N_A, 0.1, 1);
        dvMax.setMeasurementUnit(MeasurementUnit.MSEC);
        dvMax.setNoValue(255);
        dvMaxField.setRenderer(dvMax);

        // One instance serves both interleave-delay fields, so a change to it affects upstream and
        // downstream alike; the raw value 1 is paired with the INP_FAST_LATENCY_PATH constant.
        DMTNoValueRenderer maxInterleaveDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
        maxInterleaveDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
        maxInterleaveDelayRenderer.addValuePair(1, DMTNoValueRenderer.INP_FAST_LATENCY_PATH);
        maxInterleaveDelayUS.setRenderer(maxInterleaveDelayRenderer);
        maxInterleaveDelayDS.setRenderer(maxInterleaveDelayRenderer);

        // Shared in the same way by both minimum-delay fields, with no value pairs added.
        DMTNoValueRenderer minDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
        minDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
        minDelayUS.setRenderer(minDelayRenderer);
        minDelayDS.setRenderer(minDelayRenderer);

        // Set after the symbols renderer above, so this is the renderer inpMinDS and inpMinUS end
        // up with; it is built with INP_HALF_SYMBOLS and 17 as its no-value setting.
        DMTNoValueRenderer minInpRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.INP_HALF_SYMBOLS);
        minInpRenderer.setNoValue(17);
        minInpRenderer.setMeasurementUnit(MeasurementUnit.SYMBOLS);
        inpMinDS.setRenderer(minInpRenderer);
        inpMinUS.setRenderer(minInpRenderer);

        forceInp.setRenderer(forceInpValueRenderer);
    }

	/**
	 * Returns the configuration dialog content class paired with this details view.
	 */
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() 
	{
		return DMTInpDelayProfileDialogContent.class;
	}
}
