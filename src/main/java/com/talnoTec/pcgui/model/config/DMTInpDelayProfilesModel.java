/*
 * Configures the shared DMT profile table model for INP and delay profiles. It overrides only the
 * hooks that choose the profiles set and the tree label format, and the parent class does the
 * rest. Its constants name the columns for INP mode, minimum INP and REIN, interleave and minimum
 * delays, DvMax and high crosstalk.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

/**
  Model for the DMT INP/delay profiles screen.
  
 */
public class DMTInpDelayProfilesModel extends DMTParentProfilesModel {

  /**
   * Column property keys for the INP/delay table, paired as downstream and upstream where the
   * setting exists in both directions.
   */
  public static final String INP_MODE_PROPERTY = "InpMode";
  public static final String FORCE_INP_PROPERTY = "ForceInp";
  public static final String INP_MIN_DS_PROPERTY = "InpMinDS";
  public static final String INP_MIN_US_PROPERTY = "InpMinUS";
  public static final String MIN_REIN_DS_PROPERTY = "InpMinReinDS";
  public static final String MIN_REIN_US_PROPERTY = "InpMinReinUS";
  public static final String MAX_INT_DELAY_DS_PROPERTY = "MaxInterleaveDelayDS";
  public static final String MAX_INT_DELAY_US_PROPERTY = "MaxInterleaveDelayUS";
  public static final String DV_MAX_PROPERTY = "DvMax";
  public static final String MIN_DELAY_DS_PROPERTY = "MinDelayDS";
  public static final String MIN_DELAY_US_PROPERTY = "MinDelayUS";
  public static final String HIGH_CROSSTALK_US_PROPERTY = "HighCrosstalkUS";
  
  

  // end DMTInpDelayProfilesModel fields -------------------------------------------------------

  public DMTInpDelayProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    // Identifies this screen to the base model as the INP/delay profile view.
    super(ConfigViewTypeSpecifier.DMT_INP_DELAY_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // Selects the INP/delay set from the element; the cast assumes the element is a MetaLightNE.
    return ((MetaLightNE) metaLightNE).getDMTInpDelayProfilesSet();
  }
 
  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTInpDelayProfilesModel;
  }


  
}
