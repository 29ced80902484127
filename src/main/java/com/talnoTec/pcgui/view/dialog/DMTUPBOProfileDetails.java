/*
 * Shows the upstream power back-off settings of a DMT profile: UpbokL, UpbokLf and the A and B PSD
 * values for three upstream bands, with no group. A note label sits below the fields.
 * addProfileFields fills the inherited fieldsList and attaches the note. chaneNoteVisiblity is
 * then called with a line spec profile AID and shows the note only when that profile's xTSE
 * contains ADSL2 and some PSD value differs from its default (4000 for A, 0 for B).
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;

public class DMTUPBOProfileDetails extends DMTAbstractProfileDetails
{
	
	private final static String FIELD_PFEFIX = "DMTUPBOProfileDetails.Label.";
	private FieldDescriptor upbokL = new FieldDescriptor(FIELD_PFEFIX+"UpbokL", rowIndex++);		
	private FieldDescriptor upbokLf = new FieldDescriptor(FIELD_PFEFIX+"UpbokLf", rowIndex++);		
	/**
	 * All six PSD fields use a DBM_HZ DecimalValueRenderer with the same arguments.
	 */
	private FieldDescriptor psdPerBandAus1 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdAus1", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	private FieldDescriptor psdPerBandAus2 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdAus2", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	private FieldDescriptor psdPerBandAus3 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdAus3", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	private FieldDescriptor psdPerBandBus1 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdBus1", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	private FieldDescriptor psdPerBandBus2 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdBus2", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	private FieldDescriptor psdPerBandBus3 = new FieldDescriptor(FIELD_PFEFIX+"UpboPsdBus3", rowIndex++,
			new DecimalValueRenderer(MeasurementUnit.DBM_HZ, 0.01, 2));		
	
	private final DialogPlainLabel labelNote = new DialogPlainLabel();
	
	@Override
	protected void addProfileFields() 
	{
		fieldsList.add(upbokL);
		fieldsList.add(upbokLf);
		fieldsList.add(psdPerBandAus1);
		fieldsList.add(psdPerBandAus2);
		fieldsList.add(psdPerBandAus3);
		fieldsList.add(psdPerBandBus1);
		fieldsList.add(psdPerBandBus2);
		fieldsList.add(psdPerBandBus3);
		
		// The note text is set once here; whether the note is visible is left to
		// chaneNoteVisiblity.
		labelNote.setText(GlobalResources.getLocalString(FIELD_PFEFIX+"Note")); 
		addComponentInButtom(labelNote);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		return DMTUpboProfileDialogContent.class;
	}
	
	/**
	 * Shows the note when the line profile uses ADSL2 and the UPBO PSD values are not the defaults
	 * 
	 * @param lineProfileAid - the AID of the line spec profile
	 */
	public void chaneNoteVisiblity(String lineProfileAid)
	{
		/* Update the visible of the "note" component */
		if(panel.getEntity() != null)
		{
			// When no entity is shown, execution never reaches this point, and the note keeps
			// whatever visibility it had before.
			boolean isNote = false;
			// The profile is looked up through the entity's network element. An unknown AID gives
			// null, so isNote stays false and the note is hidden.
			DMTParentProfileEntry line = ((MetaLightNE)panel.getEntity().getIMetaLightNE()).
					getDMTLineSpecProfilesSet().getProfile(lineProfileAid);

			if(line != null)
			{
				final String xtse = ((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)line).getXtse();	
				// This is a substring match on the xTSE text, and after it any single PSD value
				// away from its default is enough. For example, A values 4000, 4000, 3500 with
				// every B value 0 show the note, while A values all 4000 with every B value 0 hide
				// it. Each property must be a non-null Integer, because the (int) cast unboxes it.
				if((xtse.contains(DMTXTSMode.ADSL2.toString())) && 
						(((int)panel.getEntityProperty(psdPerBandAus1.getName()) != 4000) ||
								((int)panel.getEntityProperty(psdPerBandAus2.getName()) != 4000) ||
								((int)panel.getEntityProperty(psdPerBandAus3.getName()) != 4000) ||
								((int)panel.getEntityProperty(psdPerBandBus1.getName()) != 0) ||
								((int)panel.getEntityProperty(psdPerBandBus2.getName()) != 0) ||
								((int)panel.getEntityProperty(psdPerBandBus3.getName()) != 0)))
				{
					isNote = true;
				}
			}

			if(isNote)
			{
				labelNote.setVisible(true);
			}
			else
			{
				labelNote.setVisible(false);
			}
		}		
	}
}
