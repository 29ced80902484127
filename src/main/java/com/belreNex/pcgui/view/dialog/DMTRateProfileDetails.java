/*
 * Describes the fields of a rate profile's details view: downstream and upstream minimum and
 * maximum rates, shown in kbps, and a ratio field for each direction kept in a separate ratio
 * group. The rows are assigned as the fields initialise, addProfileFields puts them into the base
 * list, and getConfigDialogClass names the dialog used to edit the profile.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;

public class DMTRateProfileDetails extends DMTAbstractProfileDetails {
    private static final String FIELD_PFEFIX = "DMTRateProfileDetails.Label.";
    
    /**
     * Takes the next group number from the base counter, so this group is numbered after any
     * groups the base created before this initializer runs.
     */
    protected GroupDescriptor ratioGroup = new GroupDescriptor("DMTAbstractProfileDetails.Group.Ratio", groupIndex++);

    
    public static final String DS_MIN_RATE = FIELD_PFEFIX + "DsMinRate";
    public static final String DS_MAX_RATE = FIELD_PFEFIX + "DsMaxRate";
    
    /**
     * Each rowIndex++ gives the next row in declaration order: dsMin, dsMax, dsRatio, usMin,
     * usMax, usRatio.
     */
    private FieldDescriptor dsMinRate = new FieldDescriptor(DS_MIN_RATE, rowIndex++, kbpsRenderer, dsGroup);
    private FieldDescriptor dsMaxRate = new FieldDescriptor(DS_MAX_RATE, rowIndex++, kbpsRenderer, dsGroup);
    private FieldDescriptor dsRatio = new FieldDescriptor(FIELD_PFEFIX + "DsRatio", rowIndex++, ratioGroup);

    private FieldDescriptor usMinRate = new FieldDescriptor(FIELD_PFEFIX + "UsMinRate", rowIndex++, kbpsRenderer, usGroup);
    private FieldDescriptor usMaxRate = new FieldDescriptor(FIELD_PFEFIX + "UsMaxRate", rowIndex++, kbpsRenderer, usGroup);
    private FieldDescriptor usRatio = new FieldDescriptor(FIELD_PFEFIX + "UsRatio", rowIndex++, ratioGroup);

    @Override
    protected void addProfileFields() {
        
        // dsMaxRate is added before dsMinRate, although dsMinRate was given the lower row index;
        // the upstream pair is added min first.
        fieldsList.add(dsMaxRate);
        fieldsList.add(dsMinRate);
        fieldsList.add(dsRatio);
        fieldsList.add(usMinRate);
        fieldsList.add(usMaxRate);        
        fieldsList.add(usRatio);
    }


    @Override
    protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() {
        return DMTRateProfileDialogContent.class;
    }

}
