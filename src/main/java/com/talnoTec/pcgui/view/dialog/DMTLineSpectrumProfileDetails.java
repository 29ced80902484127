/*
 * Builds the details view for a line spectrum profile, grouping rows under VDSL2, ADSL2 and ADSL2+
 * headers whose indexes follow declaration order. addProfileFields adds the descriptors to the
 * inherited fieldsList. For the three technology rows, it also registers a retrieve logic on the
 * panel, keyed by the field name, that picks the matching transmission entry out of the profile's
 * XTSE list. getConfigDialogClass names the dialog content class paired with this view.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.comp.renderer.NoneAnyValueLabelRenderer;

import java.util.List;

public class DMTLineSpectrumProfileDetails extends DMTAbstractProfileDetails {

	private static final String FIELD_PFEFIX = "DMTLineSpectrumProfileDetails.Label.";
	private static final String GROUP_PFEFIX = "DMTLineSpectrumProfileDetails.Group.";

	/**
	 * groupIndex and rowIndex are inherited counters bumped by each initializer, so group and row
	 * positions come from declaration order; us0Mask, for example, sits in the VDSL2 group even
	 * though it is declared after the ADSL2 row.
	 */
	protected final GroupDescriptor vdslGroup = new GroupDescriptor(GROUP_PFEFIX + "VDSL2", groupIndex++);
	protected final GroupDescriptor adslGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2", groupIndex++);
	protected final GroupDescriptor adsl2PlusGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2PLUS", groupIndex++);

	private final FieldDescriptor vdsl = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdslPSDProfile1 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile1st", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdslPSDProfile2 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile2nd", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdslPSDProfile3 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile3rd", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdsl2Index1 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile1st", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdsl2Index2 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile2nd", rowIndex++,
			new NoneAnyValueLabelRenderer(), vdslGroup);
	private final FieldDescriptor vdsl2Index3 = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile3rd", rowIndex++,
			vdslGroup);

	private final FieldDescriptor adsl = new FieldDescriptor(FIELD_PFEFIX + "Adsl2", rowIndex++,
			new NoneAnyValueLabelRenderer(), adslGroup);

	private final FieldDescriptor us0Mask = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask", rowIndex++, vdslGroup);

	private final FieldDescriptor adsl2Index = new FieldDescriptor(FIELD_PFEFIX + "Adsl2ModeProfileIndex", rowIndex++,
			adslGroup);

	private final FieldDescriptor adslPlus = new FieldDescriptor(FIELD_PFEFIX + "Adsl2Plus", rowIndex++,
			new NoneAnyValueLabelRenderer(), adsl2PlusGroup);
	private final FieldDescriptor adsl2PlusIndex = new FieldDescriptor(
			FIELD_PFEFIX + "Adsl2PlusModeProfileIndex", rowIndex++, adsl2PlusGroup);

	/**
	 * Pulls one technology's value from a line spectrum entry by scanning its XTSE list and
	 * returning the first element that DMTXTSE.isMatchedTechnology accepts for the configured
	 * mode; a non-entry entity, a null list or no match yields an empty string.
	 */
	class XtseRetrieveLogic implements RetrieveLogic {
		final private DMTXTSMode mode;
		public XtseRetrieveLogic(DMTXTSMode mode) {
			this.mode = mode;
		}
		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			if (entity instanceof DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) {
				DMTLineSpecProfilesSet.DMTLineSpecProfileEntry entry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entity;
				List<DMTXTSE> list = entry.getXtseList();
				if (list != null) {
					for (DMTXTSE xtse : list) {
						if (DMTXTSE.isMatchedTechnology(mode, xtse)) {
							return xtse;
						}
					}
				}
			}
			return "";
		}
	}

	/**
	 * Returns the entry's VDSL2 profile string, or an empty string when the entity is not a line
	 * spectrum entry, the string is null, or it equals AIDPrefix.NONE ignoring case.
	 */
	class VdslProfileRetrieveLogic implements RetrieveLogic {
		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			if (entity instanceof DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) {
				DMTLineSpecProfilesSet.DMTLineSpecProfileEntry entry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entity;
				String vdslProfile = entry.getVdsl2Profiles();
				if (vdslProfile != null) {
					if (AIDPrefix.NONE.toString().equalsIgnoreCase(vdslProfile)) {
						return "";
					}
					return vdslProfile;
				}
			}
			return "";
		}
	}

	@Override
	protected void addProfileFields() {
		fieldsList.add(vdsl);
		// The retrieve logic is looked up by the field's name, so it must match the name the
		// descriptor was built with; each technology row gets its own instance bound to one
		// DMTXTSMode.
		panel.setRetrieveLogic(vdsl.getName(), new XtseRetrieveLogic(DMTXTSMode.VDSL2));
		
		fieldsList.add(adsl);
		panel.setRetrieveLogic(adsl.getName(), new XtseRetrieveLogic(DMTXTSMode.ADSL2));

		fieldsList.add(adslPlus);
		panel.setRetrieveLogic(adslPlus.getName(), new XtseRetrieveLogic(DMTXTSMode.ADSL2X));

		// The remaining rows get no custom retrieve logic here.
		fieldsList.add(vdslPSDProfile1);
		fieldsList.add(vdslPSDProfile2);
		fieldsList.add(vdslPSDProfile3);

		fieldsList.add(vdsl2Index1);
		fieldsList.add(vdsl2Index2);
		fieldsList.add(vdsl2Index3);

		fieldsList.add(adsl2Index);

		fieldsList.add(us0Mask);

		fieldsList.add(adsl2PlusIndex);
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTLineSpectrumProfileDialogContent.class;
	}

}
