/*
 * Binds the shared DMT profiles model to the RFI profile set of the network element. The
 * constructor passes the RFI view type, getProfilesSet hands the base class that set, and
 * initTreeLabelFormat picks the tree label format.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTRfiProfilesModel extends DMTParentProfilesModel {
  public static final String RFIB_PROPERTY = "RfiB";
  public static final int BREAKPOINTS_COUNT = 16;

  public DMTRfiProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_RFI_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // Casts the inherited metaLightNE field, so that field must hold a MetaLightNE; the set is
    // asked for anew on each call, not cached here.
    return ((MetaLightNE)metaLightNE).getDMTRfiProfilesSet();
  }

  /**
   * External resources per object type according to the version
   */
  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTRFIProfilesModel;
  }

}
