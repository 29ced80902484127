/*
 * Describes the fields of a mode specific DMT profile in its ADSL2 form: an ungrouped XtsMode row,
 * an ADSL2 group holding UsPsdMaskSel and a limit group holding two power limits shown in dBm. The
 * descriptors are built in declaration order from inherited row and group counters.
 * addProfileFields hands them to the inherited field list, and getConfigDialogClass names the
 * dialog content used to edit the profile.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.util.DMTClassLimitMaskUtil;

import javax.swing.JLabel;

/**
 * Display and change contents of a DMT mode specific profile.
 * 
 */
public class DMTModeSpecProfileADSL2PLUSDetails extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";
	
	/**
	 * Each group takes the next inherited groupIndex value when the instance is built, so the
	 * order of these declarations decides the group indices.
	 */
	protected GroupDescriptor adslGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2", groupIndex++);
	protected GroupDescriptor limitGroup = new GroupDescriptor(GROUP_PFEFIX + "Limit", groupIndex++);
	
	/**
	 * Field descriptors draw their index from the inherited rowIndex counter in declaration order;
	 * this one is given no group.
	 */
	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);	
	
	private FieldDescriptor usPsdMaskSel = new FieldDescriptor(FIELD_PFEFIX + "UsPsdMaskSel", rowIndex++, adslGroup);
	/**
	 * Both limit fields are shown in dBm through a DecimalValueRenderer with the same settings.
	 */
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	
	private final DMTClassLimitMaskUtil classLimitMaskUtil  = new DMTClassLimitMaskUtil();

	
	@Override
	protected void addProfileFields()
	{
		fieldsList.add(xtsMode);

		fieldsList.add(usPsdMaskSel);
		fieldsList.add(dsMaxNomatp);
		fieldsList.add(usMaxNomatp);
	}
	
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		return DMTModeSpecProfileDialogContent.class;
	}
	
	class Us0DisableRenderer extends JLabel implements LabelRenderer
    {

		/**
		 * Returns Yes when US0 is enabled, No when it is disabled
		 */
		@Override
		public String getValue(Object value) {
			// A null value yields an empty string; any non-null value must be a BoolYN or the cast
			// fails.
			String txt = "";
			if (value != null)
			{
				BoolYN us0Disable = ((BoolYN) value);
				// The value is a disable flag, so the text is inverted: a true flag shows the NO
				// label and a false flag shows YES.
				if (us0Disable.booleanValue())
				{
					txt = GlobalResources.getLocalString(BoolYN.NO);
				}
				else
				{
					txt = GlobalResources.getLocalString(BoolYN.YES);
				}
			}
			return txt;
		}
    	
    }
}
