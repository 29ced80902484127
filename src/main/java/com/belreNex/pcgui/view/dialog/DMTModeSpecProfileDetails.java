/*
 * Lays out the rows of a details view for a mode-specific profile that covers VDSL2 settings,
 * ADSL2 settings and power limits. Group and field descriptors take their numbers from the
 * inherited groupIndex and rowIndex counters, so the declaration order sets those numbers.
 * addProfileFields appends the eight fields to fieldsList in that order. While doing so it
 * registers a US0MaskSelected retrieval logic with the panel for the Us0Mask row. That logic
 * derives the row's value from the entry's US0 disable flag and its selected upstream PSD mask.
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

public class DMTModeSpecProfileDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";

	/**
	 * The initializers run in textual order, so the groups are numbered VDSL2, then ADSL2, then
	 * Limit, and each takes groupIndex before incrementing it.
	 */
	protected GroupDescriptor vdslGroup         = new GroupDescriptor(GROUP_PFEFIX    + "VDSL2",   groupIndex++ );
	protected GroupDescriptor adslGroup         = new GroupDescriptor(GROUP_PFEFIX    + "ADSL2",   groupIndex++ );
	protected GroupDescriptor limitGroup        = new GroupDescriptor(GROUP_PFEFIX    + "Limit",   groupIndex++ );

	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);
	/**
	 * Only the class mask row is given DMTClassNameRenderer; limitMask and us0Mask are built
	 * without a renderer argument.
	 */
	private FieldDescriptor classMask = new FieldDescriptor(FIELD_PFEFIX + "ClassMask", rowIndex++, new DMTClassNameRenderer(), vdslGroup);
	private FieldDescriptor limitMask  = new FieldDescriptor(FIELD_PFEFIX + "LimitMask",  rowIndex++, vdslGroup);
	private FieldDescriptor us0Mask  = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask",  rowIndex++, vdslGroup);
	private FieldDescriptor usPsdMaskSel  = new FieldDescriptor(FIELD_PFEFIX + "UsPsdMaskSel",  rowIndex++, adslGroup);
	/**
	 * The three power-limit rows share the same DecimalValueRenderer settings, with dBm as the
	 * unit.
	 */
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp"    ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp"     ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	private FieldDescriptor usMaxAggrXP = new FieldDescriptor(FIELD_PFEFIX + "UsMaxAggRXPower" ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);

	private final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

	public DMTModeSpecProfileDetails() {
	}

	@Override
	protected void addProfileFields() {
		fieldsList.add( xtsMode);
		fieldsList.add( classMask);
		fieldsList.add( limitMask);
		fieldsList.add( us0Mask);
		// The logic is keyed by us0Mask.getName(), which ties it to that one row. The panel field
		// is dereferenced here, so it must be non-null whenever addProfileFields runs.
		RetrieveLogic logic = new US0MaskSelected();
		panel.setRetrieveLogic(us0Mask.getName(), logic);
		fieldsList.add( usPsdMaskSel);
		fieldsList.add( dsMaxNomatp);
		fieldsList.add( usMaxNomatp);
		fieldsList.add( usMaxAggrXP);
	}
	
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTModeSpecProfileDialogContent.class;
	}
	/**
	 * Inverts a BoolYN disable flag into display text: true gives the localized NO, false gives
	 * YES, and null gives an empty string.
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
	 * Computes the Us0Mask row from a DMTModeSpecProfileEntry. For example, with getUs0Disable
	 * false the row shows getUsPsdMaskSelected, and with it true the row shows the localized
	 * GeneralState.NotInUse text.
	 */
	public class US0MaskSelected implements RetrieveLogic{

		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			// The instanceof test also rejects null, so a null entity or any other entity type
			// falls through to the empty string.
			if(entity != null && entity instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry){
				DMTModeSpecProfilesSet.DMTModeSpecProfileEntry modeEntry = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)entity;
				BoolYN us0Disable =  modeEntry.getUs0Disable();
				// A null disable flag likewise produces an empty string rather than either the
				// mask or the not-in-use text.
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
