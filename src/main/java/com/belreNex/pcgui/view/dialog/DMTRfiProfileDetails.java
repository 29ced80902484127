/*
 * Shows the bands of an RFI profile. For each of 16 band numbers there are two fields: one with
 * the band's start and stop subcarrier values and one with its start and stop frequency-tone
 * values. addProfileFields creates the fields and registers a GetRfiBand for each under the
 * field's localized label. GetRfiBand reads band n from the entry and turns it into display text.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.DMTRfiProfilesSet;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.util.DMTRfiBand;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.Locale;

public class DMTRfiProfileDetails extends DMTAbstractProfileDetails {

    private static final String FIELD_PFEFIX = "DMTRfiProfileDetails.Label.";
    /**
     * Band numbers 1 to 16 are passed to getRfiBand, so the numbering starts at 1, not 0.
     */
    private static final int BREAKPOINTS_COUNT = 16;
    
    /**
     * Non-static inner class, so each instance is tied to the enclosing details object. index is
     * the band number and isSubCarrier selects which of the two texts it returns.
     */
    public class GetRfiBand implements RetrieveLogic {

        private final int index;
        private final boolean isSubCarrier;
        
        public GetRfiBand(int index, boolean isSubCarrier) {
            this.index = index;
            this.isSubCarrier = isSubCarrier;
        }
        
        @Override
        public Object getEntityProperty(IAgentEntity entity) {
            // Any other entity type, or a null band, gives "" rather than null.
            if (entity instanceof DMTRfiProfilesSet.DMTRfiProfileEntry) {
                DMTRfiProfilesSet.DMTRfiProfileEntry rfiEntity = (DMTRfiProfilesSet.DMTRfiProfileEntry) entity;
                DMTRfiBand band = rfiEntity.getRfiBand(index);
                if (band != null) {
                    if (isSubCarrier) {
                        return MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "RfiBandValue.SubCarrier"), band.getStartValue(), band.getStopValue());
                    } else {
                        float startSubCarrierValue = band.getFrequencyToneStartValue();
                        // The pattern "#,000.0" with US symbols always uses '.' for decimals and
                        // ',' for grouping, whatever the default locale, and pads to at least
                        // three integer digits. For example, 25.0 becomes "025.0" and 1234.5
                        // becomes "1,234.5".
                        String format1 = "#,000.0";
                        DecimalFormat fm1 = new DecimalFormat(format1,new DecimalFormatSymbols(Locale.US));
                        String start =  fm1.format(startSubCarrierValue);
                        String format2 = "#,000.0";
                        float stopSubCarrierValue = band.getFrequencyToneStopValue();
                        DecimalFormat fm2 = new DecimalFormat(format2,new DecimalFormatSymbols(Locale.US));
                        String stop = fm2.format(stopSubCarrierValue);
                        return MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "RfiBandValue.FreqTone"), start, stop);
                    }
                }
            }
            return "";
        }
        
    }

    @Override
    protected void addProfileFields() {
        GroupDescriptor subCarrierGroup = new GroupDescriptor(0,0);
        GroupDescriptor freqToneGroup = new GroupDescriptor(0,1);
        for (int i=1; i <= BREAKPOINTS_COUNT; i++) {
            // The formatted label is also the key passed to setRetrieveLogic, so a label repeated
            // across the two loops would reuse the same key.
            String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "RFI"), i);
            // rowIndex is not incremented here, so all 32 fields get the same row value and are
            // told apart by their group and their order in fieldsList.
            FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, subCarrierGroup);
            field.setFullName(Boolean.TRUE);
            RetrieveLogic logic = new GetRfiBand(i, true);
            fieldsList.add(field);
            panel.setRetrieveLogic(fieldName, logic);
        }
        
        for (int i=1; i <= BREAKPOINTS_COUNT; i++) {
            String fieldName = MessageFormat.format(GlobalResources.getLocalString(FIELD_PFEFIX + "RFIFreq"), i);
            FieldDescriptor field = new FieldDescriptor(fieldName, rowIndex, freqToneGroup);
            field.setFullName(Boolean.TRUE);
            // Unlike the subcarrier fields, these also have setHideName set to TRUE.
            field.setHideName(Boolean.TRUE);
            RetrieveLogic logic = new GetRfiBand(i, false);
            fieldsList.add(field);
            panel.setRetrieveLogic(fieldName, logic);
        }

    }

    @Override
    protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
        return DMTRfiProfileDialogContent.class;
    }

}
