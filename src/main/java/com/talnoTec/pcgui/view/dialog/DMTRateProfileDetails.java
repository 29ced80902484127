/*
 * Lists the rate settings of a DMT rate profile in six read-only fields. Each direction gets a
 * minimum and a maximum rate, shown with the inherited kbps renderer in the downstream or upstream
 * group, plus a ratio field in an extra ratio group; getConfigDialogClass names the dialog content
 * used to edit this profile type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;

public class DMTRateProfileDetails extends DMTAbstractProfileDetails 
{
	private static final String FIELD_PFEFIX = "DMTRateProfileDetails.Label.";

	/* Groups */
	protected GroupDescriptor ratioGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Ratio", groupIndex++);
	
	/* common Labels */
	public final static String DS_MIN_RATE = FIELD_PFEFIX+"DsMinRate";
	public final static String DS_MAX_RATE = FIELD_PFEFIX+"DsMaxRate";
	
	/**
	 * Field initializers run in declaration order, so rowIndex++ gives these six descriptors
	 * consecutive rows in the order written.
	 */
	private FieldDescriptor dsMinRate = new FieldDescriptor(DS_MIN_RATE, rowIndex++, kbpsRenderer, dsGroup);
	private FieldDescriptor dsMaxRate = new FieldDescriptor(DS_MAX_RATE, rowIndex++, kbpsRenderer, dsGroup);
	private FieldDescriptor dsRatio = new FieldDescriptor(FIELD_PFEFIX+"DsRatio", rowIndex++, ratioGroup);
	private FieldDescriptor usMinRate = new FieldDescriptor(FIELD_PFEFIX+"UsMinRate", rowIndex++, kbpsRenderer, usGroup);
	private FieldDescriptor usMaxRate = new FieldDescriptor(FIELD_PFEFIX+"UsMaxRate", rowIndex++, kbpsRenderer, usGroup);
	private FieldDescriptor usRatio = new FieldDescriptor(FIELD_PFEFIX+"UsRatio", rowIndex++, ratioGroup);
	
	@Override
	protected void addProfileFields() 
	{
		fieldsList.add(dsMaxRate);
		fieldsList.add(dsMinRate);
		fieldsList.add(dsRatio);
		fieldsList.add(usMinRate);		
		fieldsList.add(usMaxRate);
		fieldsList.add(usRatio);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() 
	{
		return DMTRateProfileDialogContent.class;
	}
}
