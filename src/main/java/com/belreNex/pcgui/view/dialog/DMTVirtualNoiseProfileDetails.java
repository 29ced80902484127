/*
 * Builds the read-only detail view of a virtual-noise profile entry as two field groups, one
 * downstream and one upstream, each with a mask title row and a set of breakpoint rows. Each
 * breakpoint row is registered on the panel with a retrieve-logic object. Given the displayed
 * entity, that object reads the downstream or upstream mask and formats the breakpoint at its
 * fixed position. The constructor sets dsGroup and usGroup, which addProfileFields reads when
 * attaching every field.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.util.DMTPSDBreakpoint;
import com.belreNex.util.DMTPSDMask;

import java.text.MessageFormat;

public class DMTVirtualNoiseProfileDetails extends DMTAbstractProfileDetails {

	/**
	 * Prefix joined with a suffix to form each localized resource key this class looks up, such as
	 * the breakpoint label pattern and the breakpoint value pattern.
	 */
	private static final String FIELD_PFEFIX = "DMTVirtualNoiseProfileDetails.Label.";

	public DMTVirtualNoiseProfileDetails() {
		super();
		// The downstream group gets position (0,0) and the upstream group (0,1); each field added
		// in addProfileFields is attached to one of these two.
		dsGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Downstream", 0, 0);
		usGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Upstream", 0, 1);
	}

	//
	// Nested Classes
	//
	public abstract class GetBreakpoint implements RetrieveLogic {
		/**
		 * Zero-based position passed to the mask's getBreakpoint; it is fixed per field when the
		 * field is built.
		 */
		private int index;

		public GetBreakpoint(int index) {
			this.index = index;
		}

		/**
		 * Chooses which of the entry's two masks to read; a null result leaves the cell empty.
		 */
		protected abstract DMTPSDMask getPsdMask(DMTVirtualNoiseProfileEntry vnProfile);

		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			// Returns an empty string, not null, when the entity is not a virtual-noise profile
			// entry, the chosen mask is null, or the mask has no breakpoint at index; otherwise
			// the localized value pattern gets the breakpoint's own index as argument 0 and its
			// value as argument 1.
			if (entity != null && entity instanceof DMTVirtualNoiseProfileEntry) {
				DMTVirtualNoiseProfileEntry vnProfile = (DMTVirtualNoiseProfileEntry)entity;
				DMTPSDMask mask = getPsdMask(vnProfile);
				if (mask != null) {
					DMTPSDBreakpoint breakpoint = mask.getBreakpoint(index);
					if (breakpoint != null) {
						String ret = MessageFormat.format(
								GlobalResources.getLocalString(FIELD_PFEFIX + "BreakpointValue"),
								breakpoint.getIndex(),
								breakpoint.getValue()
						);
						return ret;
					}
				}
			}
			return "";
		}

	}

	public class GetDSBreakpoint extends GetBreakpoint {
		public GetDSBreakpoint(int index) {
			super(index);
		}
		@Override
		protected DMTPSDMask getPsdMask(DMTVirtualNoiseProfileEntry vnProfile) {
			return vnProfile.getDsVNMask();
		}
	}

	public class GetUSBreakpoint extends GetBreakpoint {
		public GetUSBreakpoint(int index) {
			super(index);
		}
		@Override
		protected DMTPSDMask getPsdMask(DMTVirtualNoiseProfileEntry vnProfile) {
			return vnProfile.getUsVNMask();
		}

	}


	//
	// Abstract Methods Implementation
	//

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails#getConfigDialogClass()
	 */
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
		return DMTVirtualNoiseProfileDialogContent.class;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails#addProfileFields()
	 */
	@Override
	protected void addProfileFields() {
		//Display Mask in Ds and in Us
		String titleMask = GlobalResources.getLocalString(FIELD_PFEFIX + "TitleMask");
		// Each title row advances rowIndex and shows no value, because it is bound to the empty
		// retrieve logic.
		FieldDescriptor titleDsField = new FieldDescriptor(titleMask, rowIndex++, dsGroup);
		titleDsField.setFullName(true);
		fieldsList.add(titleDsField);
		panel.setRetrieveLogic(titleMask, emptyRetrieveLogic);
		
		FieldDescriptor titleUsField = new FieldDescriptor(titleMask, rowIndex++, usGroup);
		titleUsField.setFullName(true);
		fieldsList.add(titleUsField);
		panel.setRetrieveLogic(titleMask, emptyRetrieveLogic);
		
		// Labels are numbered from 1 while the retrieve logic gets the zero-based position, so i =
		// 0 yields label number 1 and GetDSBreakpoint(0).
		for (int i = 0; i < 32; i++) {
			String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "Breakpoint"), i + 1);
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, dsGroup);
			field.setFullName(true);
			field.setHideName(true);
			RetrieveLogic logic = new GetDSBreakpoint(i);
			fieldsList.add(field);
			// Retrieve logic is keyed by field name, so the upstream loop below builds names
			// distinct from these.
			panel.setRetrieveLogic(fieldName, logic);
		}
		
		// Each upstream name is the localized upstream group label, a space, then the same
		// numbered pattern.
		for (int i = 0; i < 16; i++) {
			String fieldName = GlobalResources.getLocalString("DMTAbstractProfileDetails.Group.Upstream") + " "
					+ MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "Breakpoint"), i + 1);
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, usGroup);
			field.setFullName(true);
			field.setHideName(true);
			RetrieveLogic logic = new GetUSBreakpoint(i);
			fieldsList.add(field);
			panel.setRetrieveLogic(fieldName, logic);
		}
	}
}
