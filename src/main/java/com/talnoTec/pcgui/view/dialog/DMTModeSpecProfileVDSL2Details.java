/*
 * Describes the fields of a mode specific DMT profile in its VDSL2 form: an ungrouped XtsMode row,
 * a VDSL2 group with ClassMask, LimitMask and Us0Mask, and a limit group with three power limits
 * in dBm, with no ADSL2 group. Descriptors draw row and group indices from inherited counters in
 * declaration order. addProfileFields fills the inherited field list and attaches US0MaskSelected
 * to the Us0Mask field, and getConfigDialogClass names the shared dialog content class. The
 * Us0Mask value therefore depends on the entry's US0 disable flag.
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
public class DMTModeSpecProfileVDSL2Details extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";
	
	/**
	 * With only two groups declared here, Limit takes the groupIndex value right after VDSL2.
	 */
	protected GroupDescriptor vdslGroup = new GroupDescriptor(GROUP_PFEFIX + "VDSL2", groupIndex++);
	protected GroupDescriptor limitGroup = new GroupDescriptor(GROUP_PFEFIX + "Limit", groupIndex++);
	
	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);	
	/**
	 * ClassMask values are passed through DMTClassNameRenderer rather than shown raw.
	 */
	private FieldDescriptor classMask = new FieldDescriptor(FIELD_PFEFIX + "ClassMask", rowIndex++, 
			new DMTClassNameRenderer(), vdslGroup);
	private FieldDescriptor limitMask = new FieldDescriptor(FIELD_PFEFIX + "LimitMask", rowIndex++, vdslGroup);
	private FieldDescriptor us0Mask = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask", rowIndex++, vdslGroup);
	
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp", rowIndex++, 
			new DecimalValueRenderer(MeasurementUnit.DBM,0.1,1), limitGroup);
	/**
	 * All three limit fields share the same dBm DecimalValueRenderer settings.
	 */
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
		
		// Keyed by the Us0Mask field's name, so the panel resolves that row through this logic.
		RetrieveLogic logic = new US0MaskSelected();
		panel.setRetrieveLogic(us0Mask.getName(), logic);
		
		fieldsList.add(dsMaxNomatp);
		fieldsList.add(usMaxNomatp);
		fieldsList.add(usMaxAggrXP);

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
			// Null gives an empty string; a non-null value that is not a BoolYN fails the cast.
			String txt = "";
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
