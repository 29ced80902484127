/*
 * Configures the shared DMT profile table model for INM profiles. It overrides only the hooks that
 * choose the profiles set and the tree label format, and the parent class handles agents and table
 * data. Its constants name the INM columns, including a used-by-HSL column.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

/**
  Model for the DMT INM profiles screen.
  
 */
public class DMTINMProfilesModel extends DMTParentProfilesModel {

  /**
   * Column property keys for the INM table; USEDBY_HSL_PROPERTY is a dotted resource-style key,
   * unlike the plain property names around it.
   */
  public static final String DSINTER_ARRIVALE_TIME_OFFSET_PROPERTY = "DsIntervalArrivaleTimeOffset";
  public static final String USINTER_ARRIVALE_TIME_OFFSET_PROPERTY = "UsIntervalArrivaleTimeOffset";
  public static final String DSINTER_ARRIVALE_TIME_STEP_PROPERTY = "DsIntervalArrivaleTimeStep";
  public static final String USINTER_ARRIVALE_TIME_STEP_PROPERTY = "UsIntervalArrivaleTimeStep";
  public static final String DSCLUSTER_CONTINUATION_PROPERTY = "DsClusterContinuation";
  public static final String uSCLUSTER_CONTINUATION_PROPERTY = "UsClusterContinuation";
  public static final String DSEQUIVAALENT_INP_MODE_PROPERTY = "DsEquivalentINPMode";
  public static final String USEQUIVAALENT_INP_MODE_PROPERTY = "UsEquivalentINPMode";
  public static final String USEDBY_HSL_PROPERTY = "DMTProfilesTable.UsedByHSL";


  public DMTINMProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    // The view type passed is DMT_IMP_PROFILE, which identifies this screen to the base model.
    super(ConfigViewTypeSpecifier.DMT_IMP_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // Selects the INM set from the element; the cast assumes the element is a MetaLightNE.
    return ((MetaLightNE) metaLightNE).getDMTINMProfilesSet();
  }
 
  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTINMProfilesModel;
  }
}
