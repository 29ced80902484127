/*
 * Lists the fields of an SNR margin profile's details view for each direction: target and minimum
 * margin, rate mode, SNR mode, upshift and downshift margins, and upshift and downshift minimum
 * times. Every field takes the next row as it initialises, in declaration order. The margins get
 * decimal renderers in dB at construction. addProfileFields first runs initRenderers, which gives
 * all four minimum-time fields one shared seconds renderer, then adds the downstream block and
 * then the upstream block. getConfigDialogClass names the SNR configuration dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;

public class DMTSNRMarginProfileDetails extends DMTAbstractProfileDetails {
    private static final String FIELD_PFEFIX = "DMTSNRMarginProfileDetails.Label.";
        
    /**
     * Public, so other code can refer to the downstream rate-mode field by its label key.
     */
    public static final String DS_RATE_MODE = FIELD_PFEFIX + "RateModeDS";
    
    /**
     * The target and minimum margins pass 0 as the last DecimalValueRenderer argument, while the
     * upshift and downshift margins below pass 1; all of them use 0.1 in dB.
     */
    private FieldDescriptor targetSnrmDS = new FieldDescriptor(FIELD_PFEFIX + "TargetSnrmDS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), dsGroup);
    private FieldDescriptor minSnrmDS = new FieldDescriptor(FIELD_PFEFIX + "MinSnrmDS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), dsGroup);
    private FieldDescriptor rateModeDS = new FieldDescriptor(DS_RATE_MODE, rowIndex++, dsGroup);
    private FieldDescriptor snrModeDS = new FieldDescriptor(FIELD_PFEFIX + "SnrModeDS", rowIndex++, dsGroup);
    private FieldDescriptor upshiftSNRDS = new FieldDescriptor(FIELD_PFEFIX + "UpshiftSNRDS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), dsGroup);
    private FieldDescriptor downshiftSnrDS = new FieldDescriptor(FIELD_PFEFIX + "DownshiftSNRDS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), dsGroup);
    private FieldDescriptor upshiftMinTimeDS = new FieldDescriptor(FIELD_PFEFIX + "UpshiftMinTimeDS", rowIndex++, dsGroup);
    /**
     * This decimal seconds renderer does not last: initRenderers calls setRenderer on this field
     * when addProfileFields runs.
     */
    private FieldDescriptor downshitMinTimeDS = new FieldDescriptor(FIELD_PFEFIX + "DownshiftMinTimeDS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.SEC, 1.0, 0), dsGroup);
    
    private FieldDescriptor targetSnrmUS = new FieldDescriptor(FIELD_PFEFIX + "TargetSnrmUS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), usGroup);
    private FieldDescriptor minSnrmUS = new FieldDescriptor(FIELD_PFEFIX + "MinSnrmUS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 0), usGroup);
    private FieldDescriptor rateModeUS = new FieldDescriptor(FIELD_PFEFIX + "RateModeUS", rowIndex++, usGroup);
    private FieldDescriptor snrModeUS = new FieldDescriptor(FIELD_PFEFIX + "SnrModeUS", rowIndex++, usGroup);
    private FieldDescriptor upshiftSNRUS = new FieldDescriptor(FIELD_PFEFIX + "UpshiftSNRUS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), usGroup);
    private FieldDescriptor downshiftSnrUS = new FieldDescriptor(FIELD_PFEFIX + "DownshiftSNRUS", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1), usGroup);
    private FieldDescriptor upshiftMinTimeUS = new FieldDescriptor(FIELD_PFEFIX + "UpshiftMinTimeUS", rowIndex++, usGroup);
    private FieldDescriptor downshitMinTimeUS = new FieldDescriptor(FIELD_PFEFIX + "DownshiftMinTimeUS", rowIndex++, usGroup);
    
    /**
     * A single renderer instance is shared by all four minimum-time fields, in both directions.
     */
    private void initRenderers() {
    	 DMTAbstractProfileDetails.MeasurementUnitRenderer measurementUnitRenderer = new DMTAbstractProfileDetails.MeasurementUnitRenderer(MeasurementUnit.SEC);
    	 upshiftMinTimeUS.setRenderer(measurementUnitRenderer);
    	 downshitMinTimeUS.setRenderer(measurementUnitRenderer);
    	 upshiftMinTimeDS.setRenderer(measurementUnitRenderer);
    	 downshitMinTimeDS.setRenderer(measurementUnitRenderer);
    }
    
    @Override
    protected void addProfileFields() {
    	// Runs before the fields are added, so the list never holds a time field that still has
    	// its construction-time renderer.
    	initRenderers();
        // The add order matches the declaration and row order: all eight downstream fields, then
        // all eight upstream fields.
        fieldsList.add(targetSnrmDS);
        fieldsList.add(minSnrmDS);
        fieldsList.add(rateModeDS);
        fieldsList.add(snrModeDS);
        fieldsList.add(upshiftSNRDS);
        fieldsList.add(downshiftSnrDS);
        fieldsList.add(upshiftMinTimeDS);
        fieldsList.add(downshitMinTimeDS);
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
    protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
        return DMTSnrProfileDialogContent.class;
    }
}
