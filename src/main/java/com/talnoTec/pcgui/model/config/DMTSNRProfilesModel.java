/*
 * Binds the shared DMT profiles model to the SNR margin profile set of the network element. The
 * constructor passes the SNR view type, getProfilesSet supplies the set the base class works on,
 * and initTreeLabelFormat picks the tree label format. The string constants are property names,
 * most of them in DS and US pairs, for callers to use as keys.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTSNRProfilesModel extends DMTParentProfilesModel {
  /**
   * Each value is a property key matched by its exact text, so renaming one breaks any caller that
   * looks up that property by this name.
   */
  public static final String TARG_SNRM_DS_PROPERTY = "TargetSnrmDS";
  public static final String TARG_SNRM_US_PROPERTY = "TargetSnrmUS";
  public static final String MIN_NOISE_DS_PROPERTY = "MinSnrmDS";
  public static final String MIN_NOISE_US_PROPERTY = "MinSnrmUS";
  public static final String MAX_NOISE_DS_PROPERTY = "MaxNoiseMarginDS";
  public static final String MAX_NOISE_US_PROPERTY = "MaxNoiseMarginUS";
  public static final String SNRMODEDS_PROPERTY = "SnrModeDS";
  public static final String SNRMODEUS_PROPERTY = "SnrModeUS";
  public static final String RATEMODEDS_PROPERTY = "RateModeDS";
  public static final String RATEMODEUS_PROPERTY = "RateModeUS";
  public static final String UPSHIFT_SNR_DS_PROPERTY = "UpshiftSNRDS";
  public static final String UPSHIFT_SNR_US_PROPERTY = "UpshiftSNRUS";
  public static final String DOWNSHIFT_SNR_DS_PROPERTY = "DownshiftSNRDS";
  public static final String DOWNSHIFT_SNR_US_PROPERTY = "DownshiftSNRUS";
  public static final String UPSHIFT_MIN_TIME_DS_PROPERTY = "UpshiftMinTimeDS";
  public static final String UPSHIFT_MIN_TIME_US_PROPERTY = "UpshiftMinTimeUS";
  public static final String DOWNSHIFT_MIN_TIME_DS_PROPERTY = "DownshiftMinTimeDS";
  public static final String DOWNSHIFT_MIN_TIME_US_PROPERTY="DownshiftMinTimeUS";

  public DMTSNRProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_SNR_PROFILE, newMetaLightNE, newNetworkElement);
  }

  @Override
  protected DMTParentProfilesSet getProfilesSet() {
    // The SNR view is served by the set named for SNR margin; each call asks the network element
    // again rather than keeping a reference.
    return ((MetaLightNE)metaLightNE).getDMTSNRMarginProfilesSet();
  }

  /**
   * External resources per object type according to the version
   */
  @Override
  protected void initTreeLabelFormat() {
    treeLabelFormat = MessageFormatResources.DMTSNRProfilesModel;
  }

}
