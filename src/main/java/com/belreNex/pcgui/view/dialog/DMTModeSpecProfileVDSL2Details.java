/*
 * Builds the rows of a details view for a VDSL2-only mode-specific profile: there is no ADSL2
 * group and no upstream PSD mask selection row. Descriptors take row and group numbers from the
 * inherited counters in declaration order, and addProfileFields lists seven fields in that order.
 * While doing so it attaches a US0MaskSelected logic to the Us0Mask row through the panel, so that
 * row depends on the entry's US0 disable flag.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.comp.renderer.DMTClassNameRenderer;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.util.DMTClassLimitMaskUtil;

import javax.swing.JLabel;

public class DMTModeSpecProfileVDSL2Details extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";

	/**
	 * With no ADSL2 group declared here, the Limit group takes the number directly after VDSL2.
	 */
	protected GroupDescriptor vdslGroup         = new GroupDescriptor(GROUP_PFEFIX    + "VDSL2",   groupIndex++ );
	protected GroupDescriptor limitGroup        = new GroupDescriptor(GROUP_PFEFIX    + "Limit",   groupIndex++ );
	

	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);
	/**
	 * classMask is the only row that is given DMTClassNameRenderer.
	 */
	private FieldDescriptor classMask = new FieldDescriptor(FIELD_PFEFIX + "ClassMask", rowIndex++, new DMTClassNameRenderer(), vdslGroup);
	private FieldDescriptor limitMask  = new FieldDescriptor(FIELD_PFEFIX + "LimitMask",  rowIndex++, vdslGroup);
	private FieldDescriptor us0Mask  = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask",  rowIndex++, vdslGroup);
	/**
	 * The power-limit rows use matching DecimalValueRenderer arguments with the dBm unit.
	 */
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp"    ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp"     ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	private FieldDescriptor usMaxAggrXP = new FieldDescriptor(FIELD_PFEFIX + "UsMaxAggRXPower" ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	
	private final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

	public DMTModeSpecProfileVDSL2Details() {
	}

	@Override
	protected void addProfileFields() {
		fieldsList.add( xtsMode);
		fieldsList.add( classMask);
		fieldsList.add( limitMask);
		fieldsList.add( us0Mask);
		// This is registered against us0Mask's name right after that field is added, and it needs
		// panel to be non-null at this point.
		RetrieveLogic logic = new US0MaskSelected();
		panel.setRetrieveLogic(us0Mask.getName(), logic);
		fieldsList.add( dsMaxNomatp);
		fieldsList.add( usMaxNomatp);
		fieldsList.add( usMaxAggrXP);
	}
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTModeSpecProfileDialogContent.class;
	}
	/**
	 * A true flag maps to the localized NO text, a false flag to YES, and null to an empty string.
	 */
	class Us0DisableRenderer extends JLabel implements LabelRenderer {
		@Override
		public String getValue(Object value) {
			String text = "";
			if(value != null){
				BoolYN us0Disable = (BoolYN)value;
				if(us0Disable.booleanValue()){ // true
					text = GlobalResources.getLocalString(BoolYN.NO); 
				}else{ // false
					text = GlobalResources.getLocalString(BoolYN.YES); 
				}
			}
			return text;
		}
	}
	
	/**
	 * Returns the entry's selected upstream PSD mask when US0 is not disabled, and the localized
	 * GeneralState.NotInUse string when it is disabled.
	 */
	public class US0MaskSelected implements RetrieveLogic{

		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			// The instanceof check also excludes null; a mismatched type, a null entity or a null
			// flag all reach the final empty-string return.
			if(entity != null && entity instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry){
				DMTModeSpecProfilesSet.DMTModeSpecProfileEntry modeEntry = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)entity;
				BoolYN us0Disable =  modeEntry.getUs0Disable();
				if(us0Disable != null){
					if (!us0Disable.booleanValue()){ // US0 enabled - show the selected US PSD mask
							return modeEntry.getUsPsdMaskSelected();
					}else{
						return GlobalResources.getLocalString("GeneralState.NotInUse"); 
					}
				}
			}
			return "";
		}
		
	}

}
