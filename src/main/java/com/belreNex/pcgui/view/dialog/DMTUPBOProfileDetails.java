/*
 * Shows an upstream power back-off profile: two kL values and six PSD-per-band values, rendered in
 * dBm/Hz, plus a note label placed below the fields. chaneNoteVisiblity makes the note depend on
 * the line spec profile named by the given aid and on this entity's PSD values. It reads the
 * values back from the panel under the same field names registered here.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;

public class DMTUPBOProfileDetails extends DMTAbstractProfileDetails {
    private static final String FIELD_PFEFIX = "DMTUPBOProfileDetails.Label.";
    
    /**
     * The constructor is given no group, unlike the other profile detail classes, and no renderer
     * for the kL fields.
     */
    private FieldDescriptor upbokL = new FieldDescriptor(FIELD_PFEFIX + "UpbokL", rowIndex++);
    private FieldDescriptor upbokLf = new FieldDescriptor(FIELD_PFEFIX + "UpbokLf", rowIndex++);
    /**
     * Every PSD field uses the same renderer settings: dBm/Hz with 0.01 and 2.
     */
    private FieldDescriptor psdPerBandAus1 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdAus1", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
    private FieldDescriptor psdPerBandAus2 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdAus2", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
    private FieldDescriptor psdPerBandAus3 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdAus3", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
    private FieldDescriptor psdPerBandBus1 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdBus1", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
    private FieldDescriptor psdPerBandBus2 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdBus2", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
    private FieldDescriptor psdPerBandBus3 = new FieldDescriptor(FIELD_PFEFIX + "UpboPsdBus3", rowIndex++, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));
	private final DialogPlainLabel labelNote = new DialogPlainLabel();

    @Override
    protected void addProfileFields() {
        fieldsList.add(upbokL);
        fieldsList.add(upbokLf);
        fieldsList.add(psdPerBandAus1);
        fieldsList.add(psdPerBandAus2);
        fieldsList.add(psdPerBandAus3);
        fieldsList.add(psdPerBandBus1);
        fieldsList.add(psdPerBandBus2);
        fieldsList.add(psdPerBandBus3);
    	labelNote.setText(GlobalResources.getLocalString(FIELD_PFEFIX + "Note"));
    	// The note is added below the field rows; its visibility is left to chaneNoteVisiblity.
    	addComponentInButtom(labelNote);
    }
    
    @Override
    protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
        return DMTUpboProfileDialogContent.class;
    }

	/**
	 * Does nothing without an entity on the panel, so the note keeps whatever visibility it had
	 * before. Otherwise it finds the line spec profile by aid through the entity's network
	 * element.
	 */
	public void chaneNoteVisiblity(String lineProfileAid) {
		if (panel.getEntity() != null) {
		boolean isNote = false;			
		DMTParentProfileEntry  line = ((MetaLightNE)panel.getEntity().getIMetaLightNE()).getDMTLineSpecProfilesSet().getProfile(lineProfileAid);
		
		// If no line profile matches the aid, isNote stays false and the note is hidden.
		if (line != null) {
			// Assumes the profile returned is a DMTLineSpecProfileEntry; the cast throws if it is
			// not.
			String xtse = ((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)line).getXtse();
        	// This is a substring test on the enum's text, so any xtse string that contains it
        	// matches.
        	if (xtse.contains(DMTXTSMode.ADSL2.toString())) {
        		// The three A values are compared with 4000 and the three B values with 0, each
        		// read by field name and cast to Integer. One mismatch is enough. For example,
        		// Aus1=4000, Aus2=4000, Aus3=3900 and all B values 0 shows the note.
        		if (((Integer)panel.getEntityProperty(psdPerBandAus1.getName())).intValue() != 4000 ||
        			((Integer)panel.getEntityProperty(psdPerBandAus2.getName())).intValue() != 4000 ||
        			((Integer)panel.getEntityProperty(psdPerBandAus3.getName())).intValue() != 4000 ||
        			((Integer)panel.getEntityProperty(psdPerBandBus1.getName())).intValue() != 0 ||
        			((Integer)panel.getEntityProperty(psdPerBandBus2.getName())).intValue() != 0 ||
        			((Integer)panel.getEntityProperty(psdPerBandBus3.getName())).intValue() != 0) {
            		isNote = true;
            	}
        	}
		}
		// Both branches set visibility, so the note is hidden again when a later call finds the
		// condition no longer holds.
		if (isNote) {
			labelNote.setVisible(true);
		} else {
			labelNote.setVisible(false);
		}
		}		
	}

}
