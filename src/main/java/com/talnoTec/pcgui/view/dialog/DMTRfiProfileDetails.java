/*
 * Shows the sixteen RFI bands of a DMT RFI profile in two forms: as sub-carrier start/stop pairs
 * and as frequency tone start/stop pairs. addProfileFields creates one descriptor per band for
 * each form and registers a GetRfiBand with the panel under that field's localized name. When the
 * panel needs a value, that logic reads the band from the profile entry and fills a localized
 * pattern.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.DMTRfiProfilesSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldDescriptor;
import com.talnoTec.pcgui.comp.GroupDescriptor;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.util.DMTRfiBand;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Locale;

@SuppressWarnings("nls")
public class DMTRfiProfileDetails extends DMTAbstractProfileDetails
{
	private static final String FIELD_PFEFIX = "DMTRfiProfileDetails.Label.";
	
	private static final int BREAKPOINTS_COUNT = 16;
	
	/**
	 * An inner class so that it can use FIELD_PFEFIX; each instance is bound to one band number
	 * and to one of the two forms.
	 */
	public class GetRfiBand implements RetrieveLogic
	{
		private final int index;
		private final boolean isSubCarrier;
		
		public GetRfiBand(int index, boolean isSubCarrier) 
		{			
			this.index = index;
			this.isSubCarrier= isSubCarrier;
		}

		@Override
		public Object getEntityProperty(IAgentEntity entity)
		{
			if (entity instanceof DMTRfiProfilesSet.DMTRfiProfileEntry)
			{
				DMTRfiProfilesSet.DMTRfiProfileEntry rfiEntity = (DMTRfiProfilesSet.DMTRfiProfileEntry)entity;
				// index is the 1-based loop counter from addProfileFields, passed through
				// unchanged.
				DMTRfiBand band = rfiEntity.getRfiBand(index);
				if (band != null)
				{
					if (isSubCarrier)
					{
						return MessageFormat.format(
								GlobalResources.getLocalString(FIELD_PFEFIX+"RfiBandValue.SubCarrier"),
								band.getStartValue(), band.getStopValue());
					}
					else
					{
						float startSubCarrierValue = band.getFrequencyToneStartValue();
						// Locale.US fixes the comma as the grouping mark and the dot as the
						// decimal mark whatever the user's locale is. The pattern forces at least
						// three integer digits and one fraction digit, so 25.0 prints as 025.0 and
						// 1104.5 as 1,104.5.
						String pattern = "#,000.0";
						DecimalFormat formatter = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
						String start = formatter.format(startSubCarrierValue);
						
						float stopSubCarrierValue = band.getFrequencyToneStopValue();
						String stop = formatter.format(stopSubCarrierValue);
						return MessageFormat.format(
								GlobalResources.getLocalString(FIELD_PFEFIX+"RfiBandValue.FreqTone"),
								start, stop);
					}
				}
			}
			// Any other entity type, or a band that is missing, yields an empty cell instead of
			// null.
			return "";
		}		
	}
		
	@Override
	protected void addProfileFields()
	{
		GroupDescriptor subCarrierGroup = new GroupDescriptor(0, 0);
		GroupDescriptor freqToneGroup = new GroupDescriptor(0, 1);
		
		/* RFI bands fields */
		for (int i=1; i<=BREAKPOINTS_COUNT; i++)
		{
			String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX+"RFI"), i);
			// rowIndex is read here but never advanced, so every band field in both loops carries
			// the same row value and differs only by group.
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, subCarrierGroup);
			field.setFullName(true);
			RetrieveLogic logic = new GetRfiBand(i, true);
			fieldsList.add(field);
			// The panel links a field to its logic through this name, so the RFI and RFIFreq
			// patterns must produce a distinct name for each band.
			panel.setRetrieveLogic(fieldName, logic);
		}
		
		for (int i=1; i<=BREAKPOINTS_COUNT; i++)
		{
			String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX+"RFIFreq"), i);
			FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, freqToneGroup);
			field.setFullName(true);
			field.setHideName(true);
			RetrieveLogic logic = new GetRfiBand(i, false);
			fieldsList.add(field);
			panel.setRetrieveLogic(fieldName, logic);
		}
	}
	
	@Override
	protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass()
	{
		return DMTRfiProfileDialogContent.class;
	}
}
