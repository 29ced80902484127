/*
 * Describes the details view for the ADSL2 mode-specific profile. It defines two groups and four
 * field descriptors and numbers them in declaration order with the inherited groupIndex and
 * rowIndex counters. addProfileFields registers the four fields in fieldsList, and
 * getConfigDialogClass names DMTModeSpecProfileDialogContent as the matching configuration dialog.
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

	public class DMTModeSpecProfileADSL2Details extends DMTAbstractProfileDetails{
		private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
		private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";

		/**
		 * Groups take consecutive indexes from groupIndex as the fields initialize, so declaration
		 * order sets group order.
		 */
		protected GroupDescriptor adslGroup = new GroupDescriptor(GROUP_PFEFIX +"ADSL2"       ,groupIndex++);
		protected GroupDescriptor limitGroup = new GroupDescriptor(GROUP_PFEFIX +"Limit"       ,groupIndex++);
 
		/**
		 * xtsMode gets no group, unlike the other three fields.
		 */
		private FieldDescriptor xtsMode   	= new FieldDescriptor(FIELD_PFEFIX +"XtsMode"   ,rowIndex++);
		private FieldDescriptor usPsdMaskSel       	     = new FieldDescriptor(FIELD_PFEFIX +"UsPsdMaskSel"         ,rowIndex++  ,adslGroup);
		
		/**
		 * Both nominal power limits are formatted by DecimalValueRenderer in dBm and belong to the
		 * Limit group.
		 */
		private FieldDescriptor dsMaxNomatp       	 = new FieldDescriptor(FIELD_PFEFIX +"DsMaxNomatp"       ,rowIndex++
	   														  ,new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1)  ,limitGroup);
		
		private FieldDescriptor usMaxNomatp       	 = new FieldDescriptor(FIELD_PFEFIX +"UsMaxNomatp"       ,rowIndex++
	   														  ,new  DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1)  ,limitGroup);
		
		private final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
		@Override
		protected void addProfileFields() {
			// Fields enter fieldsList in the order they are added here.
			fieldsList.add(xtsMode);
			fieldsList.add(usPsdMaskSel);
			fieldsList.add(dsMaxNomatp);
			fieldsList.add(usMaxNomatp);
		}

		@Override
		protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
			return DMTModeSpecProfileDialogContent.class;
		}
		
		/**
		 * The value is a disable flag, so the text is inverted: true shows the localized No, false
		 * shows Yes, and null shows an empty string.
		 */
		class Us0DisableRenderer extends JLabel implements LabelRenderer {	
			@Override
			public String getValue(Object value) {
				String text = "";
				if (value != null){
					BoolYN us0Disable = (BoolYN) value;
					if (us0Disable.booleanValue()){
						text = GlobalResources.getLocalString(BoolYN.NO);
					}else{
						text = GlobalResources.getLocalString(BoolYN.YES);
					}
				}
				return text;
			}
		}	
}
