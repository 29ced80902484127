/*
 * Configures the shared DMT profile table model for DPBO profiles. It overrides the hook that
 * picks the profiles set and the one that sets the tree label format, and the parent class
 * supplies the rest of the behavior. It also exposes the column keys and a display scaling factor.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

/**
  Model for the DMT DPBO profiles screen.
  
 */
public class DMTDpboProfilesModel extends DMTParentProfilesModel {

/**
 * Column property keys for the DPBO table; note the EPSD key is "PsdMaskUsStr" rather than a
 * Dpbo-prefixed name.
 */
public static final String DPBOREGULATOR_PROPERTY = "DpboRegulator";
  public static final String DPBOEPSD_PROPERTY = "PsdMaskUsStr";
  public static final String DPBOESCM_A_PROPERTY = "DpboEscmA";
  public static final String DPBOESCM_B_PROPERTY = "DpboEscmB";
  public static final String DPBOESCM_C_PROPERTY = "DpboEscmC";
  public static final String DPBOFMIN_PROPERTY = "DpboFreqMin";
  public static final String DPBOFMAX_PROPERTY = "DpboFreqMax";
  public static final String DPBOMUS_PROPERTY = "DpboMinUsableSignal";
 

  public DMTDpboProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_DPBO_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // The cast assumes the model's element is a MetaLightNE.
    return ((MetaLightNE) metaLightNE).getDMTDPBOProfilesSet();
  }
 
  @Override
  protected void initTreeLabelFormat() {
    // Chosen per subclass so each profile screen gets its own tree label.
    treeLabelFormat = MessageFormatResources.DMTDPboProfilesModel;
  }
  
  /**
    Factor by which NE values are multiplied for display.
   */
  public static double getValueToMultiple() { return -0.5; }
 
}
