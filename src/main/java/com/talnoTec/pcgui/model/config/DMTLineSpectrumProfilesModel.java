/*
 * Configures the shared DMT profile table model for line spectrum profiles. Unlike its sibling
 * models, it overrides initAgents. There it registers both the line spectrum set and the
 * mode-specific profiles set as agents, while building table rows only from the line spectrum
 * entries. It also supplies fixed default profile aid strings for VDSL and ADSL.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;

/**
  Model for the DMT line spectrum profiles screen.
  
 */
public class DMTLineSpectrumProfilesModel extends DMTParentProfilesModel {

  /**
   * Column property keys for the line spectrum table. ADSL2X_PROPERTY and ADSL2_PLUS_PROPERTY
   * share the value "Adsl2Plus", so both address the same column.
   */
  public static final String XTSE_PROPERTY = "XtseList";
  public static final String VDSL2PROFILES_PROPERTY = "Vdsl2Profiles";
  public static final String VDSL2PROFILE_1_PROPERTY = "Vdsl2Profile1st";
  public static final String VDSL2PROFILE_2_PROPERTY = "Vdsl2Profile2nd";
  public static final String VDSL2PROFILE_3_PROPERTY = "Vdsl2Profile3rd";
  public static final String ADSL2_PROPERTY = "Adsl2";
  public static final String ADSL2X_PROPERTY = "Adsl2Plus";
  public static final String ADSL2_PLUS_PROPERTY = "Adsl2Plus";
  public static final String VDSL2_PROPERTY = "VDSL2";
  public static final String ADSL2_INDEX_PROPERTY = "Adsl2ModeProfileIndex";
  public static final String ADSL2_PLUS_INDEX_PROPERTY = "Adsl2PlusModeProfileIndex";
  public static final String VDSL2_INDEX_PROPERTY = "Vdsl2ModeProfileIndex";
  public static final String VDSL2_INDEX_1_PROPERTY = "Vdsl2ModeProfile1st";
  public static final String VDSL2_INDEX_2_PROPERTY = "Vdsl2ModeProfile2nd";
  public static final String VDSL2_INDEX_3_PROPERTY = "Vdsl2ModeProfile3rd";
  
  

  // end DMTLineSpectrumProfilesModel fields -------------------------------------------------------

  public DMTLineSpectrumProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_LINE_SPECTRUM_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // Selects the line spectrum set, which initAgents also stores in profilesSet.
    return ((MetaLightNE) metaLightNE).getDMTLineSpecProfilesSet();
  }
 
  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTLineSpectrumProfilesModel;
  }

  /**
   * Fixed default aid strings, one for VDSL and one for ADSL, kept distinct from each other.
   */
  public static String getDefaultVDSLProfileAid() { return "-1"; }
  public static String getDefaultADSLProfileAid() { return "-2"; }
  
  /**
    Adds the line spectrum and mode specific profile sets as agents and builds the table data.
   */
  @Override
  public void initAgents() {
    // profilesSet is stored in the inherited field before being registered, so the parent's code
    // sees the same set.
    profilesSet = getProfilesSet();
    addAgent(profilesSet);
    // The mode-specific profiles set is registered so it is refreshed with the screen, but its
    // entries do not feed the table.
    addAgent(((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_MODE_SPEC_PROFILE));
    entities = profilesSet.getProfilesEntries();
    // A new EntityTableData is built on each call, replacing any earlier one.
    tableData = new EntityTableData(entities);
  }

}
