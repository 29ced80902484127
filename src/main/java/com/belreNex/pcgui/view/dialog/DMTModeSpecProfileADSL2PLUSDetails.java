/*
 * Describes the rows of a details view for an ADSL2-plus mode-specific profile. Four field
 * descriptors are built in declaration order, each taking its row number from the inherited
 * rowIndex counter, and addProfileFields appends them to fieldsList in that same order.
 * getConfigDialogClass returns DMTModeSpecProfileDialogContent, the same class the VDSL2 and
 * combined variants return.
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

public class DMTModeSpecProfileADSL2PLUSDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTModeSpecProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTModeSpecProfileDetails.Group.";

	/**
	 * Each initializer reads groupIndex and then increments it, so adslGroup gets a lower number
	 * than limitGroup; swapping these lines renumbers the groups.
	 */
	protected GroupDescriptor adslGroup         = new GroupDescriptor(GROUP_PFEFIX    + "ADSL2",   groupIndex++ );
	protected GroupDescriptor limitGroup        = new GroupDescriptor(GROUP_PFEFIX    + "Limit",   groupIndex++ );

	/**
	 * Each descriptor consumes one rowIndex value in textual order; xtsMode is the only one built
	 * without a group argument.
	 */
	private FieldDescriptor xtsMode = new FieldDescriptor(FIELD_PFEFIX + "XtsMode", rowIndex++);
	private FieldDescriptor usPsdMaskSel  = new FieldDescriptor(FIELD_PFEFIX + "UsPsdMaskSel",  rowIndex++, adslGroup);
	/**
	 * Both power limits use a DecimalValueRenderer with the dBm unit and the same two numeric
	 * arguments.
	 */
	private FieldDescriptor dsMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "DsMaxNomatp"    ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);
	private FieldDescriptor usMaxNomatp = new FieldDescriptor(FIELD_PFEFIX + "UsMaxNomatp"     ,rowIndex ++, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1), limitGroup);

	private final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

	public DMTModeSpecProfileADSL2PLUSDetails() {
	}

	@Override
	protected void addProfileFields() {
		fieldsList.add( xtsMode);
		fieldsList.add( usPsdMaskSel);
		fieldsList.add( dsMaxNomatp);
		fieldsList.add( usMaxNomatp);
	}
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTModeSpecProfileDialogContent.class;
	}
	/**
	 * Shows a BoolYN disable flag as its opposite: a true flag yields the localized NO text, a
	 * false flag the YES text, and null an empty string. Any non-null value that is not a BoolYN
	 * fails the cast with ClassCastException.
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


}
