/*
 * Shows the downstream and upstream virtual noise PSD masks of a DMT profile in two groups, each
 * starting with a title row followed by one row per breakpoint. The constructor sets the two
 * inherited groups to explicit positions. addProfileFields creates the descriptors and registers a
 * retrieve logic with the panel for each field name. GetDSBreakpoint or GetUSBreakpoint chooses
 * the mask, and the shared GetBreakpoint code formats one breakpoint from it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.DMTVirtualNoiseProfilesSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.util.DMTPSDBreakpoint;
import com.talnoTec.util.DMTPSDMask;

import java.text.MessageFormat;

public class DMTVirtualNoiseProfileDetails extends DMTAbstractProfileDetails
{
	private static final String FIELD_PFEFIX = "DMTVirtualNoiseProfileDetails.Label.";
	
	public DMTVirtualNoiseProfileDetails() 
	{
		// Replaces the groups set up by the superclass with descriptors at positions 0,0 and 0,1,
		// keeping the same label keys.
		dsGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Downstream", 0, 0);
		usGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Upstream", 0, 1);
	}

	/**
	 * Subclasses supply only the choice of mask; index is the 0-based position of the breakpoint.
	 */
	public abstract class GetBreakpoint implements RetrieveLogic
	{
		private int index;
		
		public GetBreakpoint(int index)
		{
			this.index = index;
		}

		protected abstract DMTPSDMask getPsdMask(DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry vnProfile);

		@Override
		public Object getEntityProperty(IAgentEntity entity)
		{
			if (entity != null && entity instanceof DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry)
			{
				DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry vnProfile = (DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry) entity;
				DMTPSDMask mask = getPsdMask(vnProfile);
				if (mask != null)
				{
					DMTPSDBreakpoint breakpoint = mask.getBreakpoint(index);
					if (breakpoint != null)
					{
						// The breakpoint's own index and value fill the localized pattern. A wrong
						// entity type, a missing mask or a missing breakpoint gives an empty
						// string instead.
						String ret = MessageFormat.format(
								GlobalResources.getLocalString(FIELD_PFEFIX+"BreakpointValue"), 
								breakpoint.getIndex(), breakpoint.getValue());
						return ret;
					}
				}
			}
			return "";
		}		
	}

	public class GetDSBreakpoint extends GetBreakpoint
	{

		public GetDSBreakpoint(int index)
		{
			super(index);
		}

		@Override
		protected DMTPSDMask getPsdMask(DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry vnProfile)
		{
			return vnProfile.getDsVNMask();
		}
		
	}

	public class GetUSBreakpoint extends GetBreakpoint
	{

		public GetUSBreakpoint(int index)
		{
			super(index);
		}

		@Override
		protected DMTPSDMask getPsdMask(DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry vnProfile)
		{
			return vnProfile.getUsVNMask();
		}
		
	}

	@Override
	protected void addProfileFields()
	{
		/* Mask titles */
		String titleMask = GlobalResources.getLocalString(FIELD_PFEFIX+"TitleMask");
		FieldDescriptor titleDsField = new FieldDescriptor(titleMask, rowIndex++, dsGroup);
		titleDsField.setFullName(true);
		fieldsList.add(titleDsField);
		// Both title fields share the name titleMask, so the second registration targets the same
		// key with the same emptyRetrieveLogic.
		panel.setRetrieveLogic(titleMask, emptyRetrieveLogic);

		FieldDescriptor titleUsField = new FieldDescriptor(titleMask, rowIndex++, usGroup);
		titleUsField.setFullName(true);
		fieldsList.add(titleUsField);
		panel.setRetrieveLogic(titleMask, emptyRetrieveLogic);
		/* Downstream mask */
		for (int i=0; i<32; i++)
		{
			// Downstream has 32 breakpoints and upstream has 16. The label number is i+1 while the
			// mask is read at i, so label 1 shows breakpoint 0.
			String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX+"Breakpoint"), i+1);
			// The breakpoint fields reuse the current rowIndex without advancing it, after the two
			// title rows have each taken a row of their own.
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, dsGroup);
			field.setFullName(true);
			field.setHideName(true);
			RetrieveLogic logic = new GetDSBreakpoint(i);
			fieldsList.add(field);
			panel.setRetrieveLogic(fieldName, logic);
		}
		
		/* Upstream mask */
		for (int i=0; i<16; i++)
		{
			// Retrieve logic is keyed by field name, so upstream names differ from the downstream ones.
			String fieldName = GlobalResources.getLocalString("DMTAbstractProfileDetails.Group.Upstream") + " "
					+ MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX+"Breakpoint"), i+1);
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, usGroup);
			field.setFullName(true);
			field.setHideName(true);
			RetrieveLogic logic = new GetUSBreakpoint(i);
			fieldsList.add(field);
			panel.setRetrieveLogic(fieldName, logic);
		}
	}

	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		return DMTVirtualNoiseProfileDialogContent.class;
	}

}
