/*
 * Describes the ADSL2 mode-specific profile details as a list of field descriptors: one ungrouped
 * field, one in an ADSL2 group and two in a Limit group. addProfileFields registers them in the
 * inherited fieldsList, and getConfigDialogClass names the dialog content used to edit the
 * profile.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.util.DMTClassLimitMaskUtil;

import javax.swing.JLabel;

/**
 * Details view of the ADSL2 mode specific profile
 */
@SuppressWarnings("hiding")
public class DMTModeSpecProfileADSL2Details extends DMTAbstractProfileDetails{

	
	private static final String	FIELD_PFEFIX	= "DMTModeSpecProfileDetails.Label.";//field title key pre fix
	private static final String	GROUP_PFEFIX	= "DMTModeSpecProfileDetails.Group.";//group title key pre fix
	
	/**
	 * Groups and fields take the next value of the inherited groupIndex and rowIndex counters as
	 * they are built, so declaration order fixes their indices.
	 */
	protected GroupDescriptor adslGroup		=new GroupDescriptor(GROUP_PFEFIX+"ADSL2",groupIndex++);
	protected GroupDescriptor limitGroup	=new GroupDescriptor(GROUP_PFEFIX+"Limit",groupIndex++);
	
	private FieldDescriptor xtsMode			=new FieldDescriptor(FIELD_PFEFIX+"XtsMode",rowIndex++);
	private FieldDescriptor usPsdMaskSel	=new FieldDescriptor(FIELD_PFEFIX+"UsPsdMaskSel",rowIndex++,adslGroup);
	/**
	 * Both maximum nominal power fields are shown in dBm through a DecimalValueRenderer.
	 */
	private FieldDescriptor dsMaxNomatp		=new FieldDescriptor(FIELD_PFEFIX+"DsMaxNomatp",rowIndex++,new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1),limitGroup);
	private FieldDescriptor usMaxNomatp		=new FieldDescriptor(FIELD_PFEFIX+"UsMaxNomatp",rowIndex++,new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1),limitGroup);
	private final DMTClassLimitMaskUtil	classLimitMaskUtil	=new DMTClassLimitMaskUtil();
	

	@Override
	protected void addProfileFields(){

		// xtsMode is added without a group.
		fieldsList.add(xtsMode);

		fieldsList.add(usPsdMaskSel);
		
		fieldsList.add(dsMaxNomatp);
		fieldsList.add(usMaxNomatp);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTModeSpecProfileDialogContent.class;
	}

	class Us0DisableRenderer extends JLabel implements LabelRenderer{

		/**
		 * Turns a BoolYN disable flag into inverted Yes/No text: true shows NO, false shows YES
		 * and null shows an empty string; a value of any other type throws ClassCastException.
		 */
		@Override
		public String getValue(Object value){
			String text="";
			if(value!=null){
				BoolYN us0Disable=(BoolYN)value;
				if(us0Disable.booleanValue())
					text=GlobalResources.getLocalString(BoolYN.NO);
				else
					text=GlobalResources.getLocalString(BoolYN.YES);//model is Disable not Enable
			}
			return text;
		}
	}
}
