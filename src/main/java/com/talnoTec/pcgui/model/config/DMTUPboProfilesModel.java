/*
 * Binds the shared DMT profiles model to the UPBO profile set of the network element. The
 * constructor passes the UPBO view type, getProfilesSet supplies that set, and initTreeLabelFormat
 * picks the tree label format. The constants name the UPBO properties, with the A and B PSD values
 * numbered 1 to 3.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTUPboProfilesModel extends DMTParentProfilesModel {
  /**
   * Values are property keys matched by their exact text, so they must stay as written.
   */
  public static final String UPBOKL_PROPERTY = "UpbokL";
  public static final String UPBOKLF_PROPERTY = "UpbokLf";
  public static final String UPBOPSDA_US1_PROPERTY = "UpboPsdAus1";
  public static final String UPBOPSDA_US2_PROPERTY = "UpboPsdAus2";
  public static final String UPBOPSDA_US3_PROPERTY = "UpboPsdAus3";
  public static final String UPBOPSDB_US1_PROPERTY = "UpboPsdBus1";
  public static final String UPBOPSDB_US2_PROPERTY = "UpboPsdBus2";
  public static final String UPBOPSDB_US3_PROPERTY = "UpboPsdBus3";

  public DMTUPboProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_UPBO_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    return ((MetaLightNE)metaLightNE).getDMTUPBOProfilesSet();
  }

  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTUPboProfilesModel;
  }
}
