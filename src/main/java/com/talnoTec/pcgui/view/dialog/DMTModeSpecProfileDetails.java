/*
 * Describes the fields of the combined mode specific DMT profile view: an ungrouped XtsMode row, a
 * VDSL2 group with ClassMask, LimitMask and Us0Mask, an ADSL2 group with UsPsdMaskSel, and a limit
 * group with three power limits in dBm. Descriptors take their row and group indices from
 * inherited counters in declaration order. addProfileFields fills the inherited field list and
 * registers a custom value lookup for the Us0Mask field, while getConfigDialogClass names the
 * dialog content used for editing. US0MaskSelected derives the Us0Mask value from a profile
 * entry's US0 disable flag.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.comp.renderer.DMTClassNameRenderer;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.util.DMTClassLimitMaskUtil;

import javax.swing.JLabel;

/**
 * Display and change contents of a DMT mode specific profile.
 * 
 */
public class DMTModeSpecProfileDetails extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";
	
	/**
	 * Groups take consecutive groupIndex values in declaration order, so VDSL2 comes before ADSL2
	 * and Limit.
	 */
	protected GroupDescriptor vdslGroup = new GroupDescriptor(GROUP_PFEFIX + "VDSL2", groupIndex++);
	protected GroupDescriptor adslGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2", groupIndex++);
	protected GroupDescriptor limitGroup = new GroupDescriptor(GROUP_PFEFIX + "Limit", groupIndex++);
	
	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);	
	/**
	 * ClassMask values are passed through DMTClassNameRenderer rather than shown raw.
	 */
	private FieldDescriptor classMask = new FieldDescriptor(FIELD_PFEFIX + "ClassMask", rowIndex++, 
			new DMTClassNameRenderer(), vdslGroup);
	private FieldDescriptor limitMask = new FieldDescriptor(FIELD_PFEFIX + "LimitMask", rowIndex++, vdslGroup);
	/**
	 * The value shown for this field comes from US0MaskSelected, registered in addProfileFields.
	 */
	private FieldDescriptor us0Mask = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask", rowIndex++, vdslGroup);
	
	private FieldDescriptor usPsdMaskSel = new FieldDescriptor(FIELD_PFEFIX + "UsPsdMaskSel", rowIndex++, adslGroup);
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	private FieldDescriptor usMaxAggrXP = new FieldDescriptor(FIELD_PFEFIX + "UsMaxAggRXPower", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	
	private final DMTClassLimitMaskUtil classLimitMaskUtil  = new DMTClassLimitMaskUtil();

	
	@Override
	protected void addProfileFields()
	{
		fieldsList.add(xtsMode);

		fieldsList.add(classMask);
		fieldsList.add(limitMask);
		fieldsList.add(us0Mask);
		
		// The logic is keyed by the field's name, which ties it to the Us0Mask row of the panel.
		RetrieveLogic logic = new US0MaskSelected();
		panel.setRetrieveLogic(us0Mask.getName(), logic);
		
		fieldsList.add(usPsdMaskSel);
		fieldsList.add(dsMaxNomatp);
		fieldsList.add(usMaxNomatp);
		fieldsList.add(usMaxAggrXP);
	}

	
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		// The same dialog content class is returned by the ADSL2 and VDSL2 variants of this view.
		return DMTModeSpecProfileDialogContent.class;
	}
	
	class Us0DisableRenderer extends JLabel implements LabelRenderer
    {

		/**
		 * Returns Yes when US0 is enabled, No when it is disabled
		 */
		@Override
		public String getValue(Object value) {
			String txt = "";
			// Null gives an empty string; a non-null value that is not a BoolYN fails the cast.
			if (value != null)
			{
				BoolYN us0Disable = ((BoolYN) value);
				// Inverted because the value is a disable flag: true shows the NO label, false
				// shows YES.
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
	
	public class US0MaskSelected implements  RetrieveLogic
	{
		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			
			// The instanceof test already rejects null; any other entity type, or a null disable
			// flag, falls through to the empty string at the end.
			if (entity != null && entity instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)
			{
				DMTModeSpecProfilesSet.DMTModeSpecProfileEntry modeEntry = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)entity;
				BoolYN us0Disable = modeEntry.getUs0Disable();
				if (us0Disable != null)
				{
					// A false disable flag means US0 is in use, so the entry's
					// getUsPsdMaskSelected value is returned; a true flag returns the localized
					// GeneralState.NotInUse text instead.
					if (!us0Disable.booleanValue())
					{
						return modeEntry.getUsPsdMaskSelected();
					}
					else
					{
						return GlobalResources.getLocalString("GeneralState.NotInUse");
					}
				}
			}
			
			return "";
		}
		
	}
}
