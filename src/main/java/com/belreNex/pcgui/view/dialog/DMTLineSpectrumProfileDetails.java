/*
 * Describes the rows of the line spectrum profile details view, grouped under VDSL2, ADSL2+ and
 * ADSL2 headings. The three XTSE fields are registered with the panel together with an
 * XtseRetrieveLogic that filters a profile entry's XTSE list by technology mode. For VDSL2 and
 * ADSL2 that logic yields a single matching XTSE; for the ADSL2+ mode it yields a list.
 * xtseValueRenderer then turns either shape, or an ampersand-separated string, into
 * comma-separated text. The remaining fields use the inherited noneValueRenderer or no renderer at
 * all.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldDescriptor;
import com.belreNex.pcgui.comp.GroupDescriptor;
import com.belreNex.pcgui.comp.LabelRenderer;
import com.belreNex.pcgui.comp.RetrieveLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the container for the LineSpectrumProfile dialog.
 *
 */
public class DMTLineSpectrumProfileDetails extends DMTAbstractProfileDetails
{
    /**
     * This label renderer take care of displaying XTSEe's.
     */
    protected final LabelRenderer xtseValueRenderer = new LabelRenderer() {
        @Override
        public String getValue(Object value) 
        {
            String text = "";
            // A null value or one whose text is empty renders as "". An empty list passes this
            // check because its toString is "[]", then reaches the List branch and produces "".
            if(value!= null && !"".equals(value.toString())){
                // Text equal to AIDPrefix.NONE, in any letter case, is replaced by the localized
                // NONE label.
                if(AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString())){
                    return GlobalResources.getLocalString(AIDPrefix.NONE);
                }
                else if(value.toString().contains("&")){
                    text = value.toString().replace("&", ",");
                }
                else if (value instanceof List){
                    @SuppressWarnings("unchecked")
                    List<DMTXTSE> xtsesList = (List<DMTXTSE>)value;
                    int size = xtsesList.size();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int index = 0;index<size;index++){
                        text = xtsesList.get(index).toString();
                        stringBuilder.append(text);
                        // A comma goes after every element except the last, so a list of three
                        // XTSEs gives three names separated by two commas.
                        if((size-1)!=index){
                            stringBuilder.append(",");
                        }
                    }
                    text=stringBuilder.toString();
                }
                else{
                    // A single DMTXTSE returned for the VDSL2 or ADSL2 mode is shown through its
                    // toString.
                    text=value.toString();
                }
            }
            else{
                text="";
            }
            return text;
        }
    };

    /**
     * Prefixes for the keys of field labels and group headings.
     */
    private static final String FIELD_PFEFIX = "DMTLineSpectrumProfileDetails.Label.";
    private static final String GROUP_PFEFIX = "DMTLineSpectrumProfileDetails.Group.";

    /**
     * groupIndex++ numbers the groups in declaration order: VDSL2, then ADSL2+, then ADSL2.
     */
    protected final GroupDescriptor vdslGroup = new GroupDescriptor(GROUP_PFEFIX + "VDSL2", groupIndex++);
    protected final GroupDescriptor adsl2PlusGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2PLUS", groupIndex++);
    protected final GroupDescriptor adslGroup = new GroupDescriptor(GROUP_PFEFIX + "ADSL2", groupIndex++);

    /**
     * Descriptors built with noneValueRenderer take the inherited renderer; the others pass no
     * renderer here. us0Mask is placed in the VDSL2 group.
     */
    private final FieldDescriptor vdsl                  = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdslPSDProfile1       = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile1st", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdslPSDProfile2       = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile2nd", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdslPSDProfile3       = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2Profile3rd", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdsl2Index1           = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile1st", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdsl2Index2           = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile2nd", rowIndex++, noneValueRenderer, vdslGroup);
    private final FieldDescriptor vdsl2Index3           = new FieldDescriptor(FIELD_PFEFIX + "Vdsl2ModeProfile3rd", rowIndex++, vdslGroup);
    private final FieldDescriptor adsl                  = new FieldDescriptor(FIELD_PFEFIX + "Adsl2", rowIndex++, noneValueRenderer, adslGroup);
    private final FieldDescriptor us0Mask               = new FieldDescriptor(FIELD_PFEFIX + "Us0Mask", rowIndex++, vdslGroup);
    private final FieldDescriptor adsl2Index            = new FieldDescriptor(FIELD_PFEFIX + "Adsl2ModeProfileIndex", rowIndex++, adslGroup);
    private final FieldDescriptor adslPlus              = new FieldDescriptor(FIELD_PFEFIX + "XtseList", rowIndex++, xtseValueRenderer, adsl2PlusGroup);
    private final FieldDescriptor adsl2PlusIndex        = new FieldDescriptor(FIELD_PFEFIX + "Adsl2PlusModeProfileIndex", rowIndex++, adsl2PlusGroup);

    /**
     * XtseRetrieveLogic.
     *
     */
    class XtseRetrieveLogic implements RetrieveLogic 
    {
        /**
         * Technology mode used to filter the XTSE list and to choose between a single or a list
         * result.
         */
        private final DMTXTSMode mode;

        /**
         * Constructor.
         * @param mode DMTXTSMode
         */
        public XtseRetrieveLogic(DMTXTSMode mode) 
        {
            this.mode = mode;
        }

        @Override
        public Object getEntityProperty(IAgentEntity entity) 
        {
            // Any entity other than a line spectrum profile entry, or an entry without an XTSE
            // list, yields "".
            if (entity instanceof DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)
            {
                DMTLineSpecProfilesSet.DMTLineSpecProfileEntry entry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entity;
                List<DMTXTSE> list = entry.getXtseList();
                List<DMTXTSE> listTemp = new ArrayList<DMTXTSE>();
                if(list!=null){
                    for (DMTXTSE xtse:list){
                        if(DMTXTSE.isMatchedTechnology(mode, xtse)){
                            // In the VDSL2 and ADSL2 modes the first matching XTSE is returned at
                            // once and later matches are ignored.
                            if((DMTXTSMode.VDSL2.equals(mode))||(DMTXTSMode.ADSL2.equals(mode))){
                                return xtse;
                            }
                            listTemp.add(xtse);
                        }
                    }
                    // Every other mode returns all matches in list order, possibly an empty list.
                    return listTemp;
                }
            }

            return "";
        }
    }

    /**
     * VDSL Profiles RetrieveLogic
     *
     */
    class VdslProfileRetrieveLogic implements RetrieveLogic 
    {
        @Override
        public Object getEntityProperty(IAgentEntity entity) 
        {
            // Yields the entry's VDSL2 profile text, or "" for a non-entry entity, a null value or
            // the NONE marker in any letter case.
            if (entity instanceof DMTLineSpecProfilesSet.DMTLineSpecProfileEntry){
                DMTLineSpecProfilesSet.DMTLineSpecProfileEntry entry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entity;
                String vdslProfile = entry.getVdsl2Profiles();
                if(vdslProfile != null){
                    if(AIDPrefix.NONE.toString().equalsIgnoreCase(vdslProfile)){
                        return "";
                    }
                    return vdslProfile;
                }
            }
            return "";
        }
    }
    
    @Override
    protected void addProfileFields()
    {
        fieldsList.add(vdsl);
        // Each XTSE descriptor's logic is registered under its name right after the descriptor is
        // listed: vdsl and adsl get single-value modes, adslPlus gets the list mode.
        panel.setRetrieveLogic(vdsl.getName(), new XtseRetrieveLogic(DMTXTSMode.VDSL2));
        fieldsList.add(adslPlus);
        panel.setRetrieveLogic(adslPlus.getName(), new XtseRetrieveLogic(DMTXTSMode.ADSL2X));
        fieldsList.add(adsl);
        panel.setRetrieveLogic(adsl.getName(), new XtseRetrieveLogic(DMTXTSMode.ADSL2));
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


    /**
     * Returns the configuration dialog content class paired with this details view.
     */
    @Override
    protected Class<? extends DMTParentProfileDialogContent> getConfigDialogClass() 
    {
        return DMTLineSpectrumProfileDialogContent.class;
    }
}
