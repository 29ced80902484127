/*
 * Backs a dialog that shows the DMT spectral and line details of one multi-line port. initFromView
 * must run first, because it resolves the port and its DMT data that every getter reads. Plain
 * line values come straight from that DMT data. Profile entries are looked up on first use and
 * kept in fields. The mode-profile getters branch on isVDSLTechnology: VDSL goes through
 * getActulaModeEntry, and other technologies try the ADSL2 profile and then the ADSL2+ profile.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.belreNex.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.DMTUPBOProfilesSet.DMTUPBOProfileEntry;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.XSDLInitResultStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.util.DMTPSDShape;
import com.belreNex.util.Persistency;
import com.belreNex.util.SystemMeasurment;

import java.util.ArrayList;

public class DMTMLPSpectralDetailsDialogModel extends DialogModel {
   private MLP mlp;
   private MLPDMT mlpDmt;
   /**
    * Stays null until a lookup succeeds; after that the same entry is returned for the life of the
    * model, even if the port's current profile changes.
    */
   private DMTLineSpecProfileEntry dmtLineSpecProfileEntry;
   /**
    * Written by most VDSL getters with the result of getActulaModeEntry, and by
    * getLineAus0MaskDisable with a profile looked up by mode spec number. getActulaModeEntry only
    * resolves a new entry while this is null, so whatever was stored last is what it returns
    * afterwards.
    */
   private DMTModeSpecProfileEntry dmtModeVdslProfileEntry;
   private DMTModeSpecProfileEntry dmtModeVdsl2Profile1stEntry;
   private DMTModeSpecProfileEntry dmtModeVdsl2Profile2ndEntry;
   private DMTModeSpecProfileEntry dmtModeVdsl2Profile3rdEntry;
   /**
    * Shared by the ADSL2 and ADSL2+ getters, so whichever fills it first is what both return from
    * then on.
    */
   private DMTModeSpecProfileEntry dmtModeAdsl2ProfileEntry;
   private DMTUPBOProfileEntry dmtUPBOProfileEntry;

   public DMTMLPSpectralDetailsDialogModel() {
      super();
   }

   @Override
   public boolean needsInitialization() {
      return true;
   }

   @Override
   public boolean performEdit() {
      // Nothing is written back; the edit always reports success.
      return true;
   }

   @Override
   public void initFromView(final ConfigView view) {
      super.initFromView(view);
      // If the view is neither an MLPView nor an MLPListView, aid stays null and is passed to
      // getEntity unchanged.
      CAid aid = null;
      if (view instanceof MLPView) {
         aid = view.getModel().getAid();
      } else if (view instanceof MLPListView) {
         aid = ((MLPListView) view).getSingleSelectedMlp().getAid();
      }
      // The entity is cast to MLP, and the getters below read mlp and mlpDmt without null checks,
      // so both must resolve here.
      this.mlp = (MLP) this.ne.getEntity(aid);
      this.mlpDmt = mlp.getMlpDmt();
      // Read the current data now
      if ((mlpDmt != null) && (view instanceof MLPListView)) {
         mlpDmt.refresh();
      }
   }

   public CAid getAid() {
      return this.mlp.getAid();
   }

   public boolean isHSLCalibrating() {
      return mlp.getHSL().getCalibrationProgress().isInProgress();
   }

   @Override
   public Object[] getTitleParams() {
      return new Object[] { this.mlp.getAid(),
            ne.getSystemParams().getNodeConfig(),
            ne.getTID() };
   }

   /**
    * When no current line spec profile exists, null is returned and the lookup is tried again on
    * the next call.
    */
   public DMTLineSpecProfileEntry getLineSpecProfile() {
      if (this.dmtLineSpecProfileEntry == null) {
         final DMTParentProfileEntry profile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (profile != null) {
            return this.dmtLineSpecProfileEntry = (DMTLineSpecProfileEntry) profile;
         }
      }
      return this.dmtLineSpecProfileEntry;
   }

   /**
    * Reads the current line spec profile again instead of using the cached field, takes its first
    * VDSL2 mode profile AID, and resolves that AID in the network element's mode profile set. The
    * result is cached only when it is found.
    */
   public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile1st() {
      if (this.dmtModeVdsl2Profile1stEntry == null) {
         final DMTParentProfileEntry lineProfile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (lineProfile != null) {
            final String vdslModeProfileAid = ((DMTLineSpecProfileEntry) lineProfile).getVdsl2ModeProfile1st();
            final DMTParentProfileEntry profile = this.getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
            if (profile != null) {
               return this.dmtModeVdsl2Profile1stEntry = (DMTModeSpecProfileEntry) profile;
            }
         }
      }
      return this.dmtModeVdsl2Profile1stEntry;
   }

   /**
    * Same chain as the first VDSL2 mode profile, using the second AID from the line spec profile.
    */
   public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile2nd() {
      if (this.dmtModeVdsl2Profile2ndEntry == null) {
         final DMTParentProfileEntry lineProfile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (lineProfile != null) {
            final String vdslModeProfileAid = ((DMTLineSpecProfileEntry) lineProfile).getVdsl2ModeProfile2nd();
            final DMTParentProfileEntry profile = this.getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
            if (profile != null) {
               return this.dmtModeVdsl2Profile2ndEntry = (DMTModeSpecProfileEntry) profile;
            }
         }
      }
      return this.dmtModeVdsl2Profile2ndEntry;
   }

   /**
    * Same chain again, using the third AID from the line spec profile.
    */
   public DMTModeSpecProfileEntry getVDSL2ModeSpecProfile3rd() {
      if (this.dmtModeVdsl2Profile3rdEntry == null) {
         final DMTParentProfileEntry lineProfile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (lineProfile != null) {
            final String vdslModeProfileAid = ((DMTLineSpecProfileEntry) lineProfile).getVdsl2ModeProfile3rd();
            final DMTParentProfileEntry profile = this.getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(vdslModeProfileAid);
            if (profile != null) {
               return this.dmtModeVdsl2Profile3rdEntry = (DMTModeSpecProfileEntry) profile;
            }
         }
      }
      return this.dmtModeVdsl2Profile3rdEntry;
   }

   /**
    * Resolves the ADSL2 mode profile index from the line spec profile; a found entry is cached in
    * the field shared with the ADSL2+ getter.
    */
   public DMTModeSpecProfileEntry getADSL2ModeSpecProfile() {
      if (this.dmtModeAdsl2ProfileEntry == null) {
         final DMTParentProfileEntry lineProfile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (lineProfile != null) {
            final String adslModeProfileAid = ((DMTLineSpecProfileEntry) lineProfile).getAdsl2ModeProfileIndex();
            final DMTParentProfileEntry profile = this.getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(adslModeProfileAid);
            if (profile != null) {
               return this.dmtModeAdsl2ProfileEntry = (DMTModeSpecProfileEntry) profile;
            }
         }
      }
      return this.dmtModeAdsl2ProfileEntry;
   }

   /**
    * Because the field is shared, this returns the ADSL2 entry whenever the ADSL2 getter already
    * filled it. The ADSL2+ index is only looked up while the field is empty.
    */
   public DMTModeSpecProfileEntry getADSL2PlusModeSpecProfile() {
      if (this.dmtModeAdsl2ProfileEntry == null) {
         final DMTParentProfileEntry lineProfile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_LN_SPEC_PROFILE);
         if (lineProfile != null) {
            final String adslModeProfileAid = ((DMTLineSpecProfileEntry) lineProfile).getAdsl2PlusModeProfileIndex();
            final DMTParentProfileEntry profile = this.getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(adslModeProfileAid);
            if (profile != null) {
               return this.dmtModeAdsl2ProfileEntry = (DMTModeSpecProfileEntry) profile;
            }
         }
      }
      return this.dmtModeAdsl2ProfileEntry;
   }

   public DMTUPBOProfileEntry getDMTUPBOProfile() {
      if (this.dmtUPBOProfileEntry == null) {
         final DMTParentProfileEntry profile = this.mlpDmt.getCurrentProfile(AIDPrefix.DMT_UPBO_PROFILE);
         if (profile != null) {
            return this.dmtUPBOProfileEntry = (DMTUPBOProfileEntry) profile;
         }
      }
      return this.dmtUPBOProfileEntry;
   }

   /**
    * Returns null when the port has no current UPBO profile, so callers can tell an unset value
    * from zero.
    */
   public Integer getDMTUPBOUpbokL() {
      final DMTUPBOProfileEntry profile = this.getDMTUPBOProfile();
      if (profile != null) {
         return profile.getUpbokL();
      }
      return null;
   }

   public DMTXTSE getDmtLineAXts() {
      return this.mlpDmt.getDmtLineAXts();
   }

   public XSDLInitResultStatus getLineInitResult() {
      return this.mlpDmt.getLineInitResult();
   }

   public Integer getLineAttanInrateDs() {
      return this.mlpDmt.getLineAttanInrateDs();
   }

   public Integer getLineAttanInrateUs() {
      return this.mlpDmt.getLineAttanInrateUs();
   }

   public Integer getLineAPsdDs() {
      return this.mlpDmt.getLineAPsdDs();
   }

   public Integer getLineAPsdUs() {
      return this.mlpDmt.getLineAPsdUs();
   }

   public Integer getLineAATpDs() {
      return this.mlpDmt.getLineAATpDs();
   }

   public Integer getLineAATpUs() {
      return this.mlpDmt.getLineAATpUs();
   }

   /**
    * For VDSL the value comes from the actual mode entry; otherwise the ADSL2 profile wins over
    * ADSL2+. Null means no mode profile could be resolved.
    */
   public Integer getMaxATPDS() {
      new ArrayList<>();
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if (this.dmtModeVdslProfileEntry != null) {
            return this.dmtModeVdslProfileEntry.getDsMaxNomatp();
         }
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile().getDsMaxNomatp();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile().getDsMaxNomatp();
         }
      }
      return null;
   }

   /**
    * Same profile choice as getMaxATPDS, reading the upstream maximum nominal aggregate power.
    */
   public Integer getMaxATPUS() {
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if (this.dmtModeVdslProfileEntry != null) {
            return this.dmtModeVdslProfileEntry.getUsMaxNomatp();
         }
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile().getUsMaxNomatp();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile().getUsMaxNomatp();
         }
      }
      return null;

   }

   /**
    * Same profile choice as getMaxATPDS, reading the upstream maximum aggregate receive power.
    */
   public Integer getMaxRXAggregatePowerUS() {
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if (this.dmtModeVdslProfileEntry != null) {
            return this.dmtModeVdslProfileEntry.getUsMaxAggRXPower();
         }
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile().getUsMaxAggRXPower();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile().getUsMaxAggRXPower();
         }
      }
      return null;
   }

   public String getLineAProfile() {
      return this.mlpDmt.getLineAProfile();
   }

   public Integer getLineAmodeSpec() {
      return this.mlpDmt.getLineAModeSpec();
   }

   public Integer getLineActualCe() {
      return this.mlpDmt.getLineActualCe();
   }

   public String getLineDeltaAttaInratUs() {
      return this.mlpDmt.getLineDeltaAttaInratUs();
   }

   public String getLineDeltaAttaInratDs() {
      return this.mlpDmt.getLineDeltaAttaInratDs();
   }

   public Integer getLineUpboEWLLength() {
      return this.mlpDmt.getLineUpboEWLLength();
   }

   public Integer getLineEWL() {
      return this.mlpDmt.getLineEWL();
   }

   public Integer getLineIl300KDs() {
      return this.mlpDmt.getLineIl300KDs();
   }

   public Integer getLineIl100KUs() {
      return this.mlpDmt.getLineIl100KUs();
   }

   public DMTParentProfileEntry getCurrentProfile(final AIDPrefix aidPrefix) {
      return this.mlpDmt.getCurrentProfile(aidPrefix);
   }

   /**
    * Only the VDSL2 A and B variants count; any other value, including null, is treated as a
    * non-VDSL technology.
    */
   public boolean isVDSLTechnology() {
      return DMTXTSE.VDSL2_A_NA.equals(this.getDmtLineAXts()) || DMTXTSE.VDSL2_B_EU.equals(this.getDmtLineAXts());
   }

   /**
    * No technology check is made here, so on a non-VDSL line the shape comes from whichever ADSL
    * entry getActulaModeEntry returns.
    */
   public DMTPSDShape getLineAPsdShape() {
      this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
      if (this.dmtModeVdslProfileEntry != null) {
         return this.dmtModeVdslProfileEntry.getPsdShape();
      }
      return null;

   }

   /**
    * Looks up the mode profile by the line's actual mode spec number rather than through the line
    * spec profile. For example, mode spec 3 gives the AID "MODESPECPROFILE-3".
    */
   public String getLineAus0MaskDisable() {
      if (this.getLineAmodeSpec() != null) {
         this.dmtModeVdslProfileEntry = (DMTModeSpecProfileEntry) this.ne.getDMTModeSpecProfilesSet().getProfile("MODESPECPROFILE-" + this.getLineAmodeSpec().toString());
         if (this.dmtModeVdslProfileEntry != null) {
            final BoolYN us0 = this.dmtModeVdslProfileEntry.getUs0Disable();
            String usODisable = null;
            // A YES flag yields the localized "not allowed" text, NO yields the profile's US0 mask
            // string, and a missing flag yields null.
            if (us0 != null) {
               if (us0.booleanValue()) {
                  usODisable = GlobalResources.getLocalString("GeneralState.NotAllowed");
               } else {
                  usODisable = this.dmtModeVdslProfileEntry.getUs0Mask();
               }
            }
            return usODisable;
         }
      }
      return null;
   }

   /**
    * Returns an empty string, not null, when no mode profile can be resolved, so the result can be
    * shown directly.
    */
   public String getActiveModeProfileAid() {
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if (this.dmtModeVdslProfileEntry != null) {
            return this.dmtModeVdslProfileEntry.getProfileAid();
         }
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile().getProfileAid();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile().getProfileAid();
         }
      }
      return "";
   }

   /**
    * Only a VDSL entry that has an upstream PSD mask counts as a custom mask; every other case
    * gives an empty string.
    */
   public String getCustomMaskModeProfileAid() {
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if ((this.dmtModeVdslProfileEntry != null) && (this.dmtModeVdslProfileEntry.getPsdMaskUs() != null)) {
            return this.dmtModeVdslProfileEntry.getProfileAid();
         }
      }
      return "";
   }

   /**
    * Picks the mode profile actually in use. VDSL goes through the port's DMT template, then that
    * template's line spec profile, which maps the line's actual profile to a mode profile AID.
    * Other technologies fall back to ADSL2 and then ADSL2+.
    */
   public DMTModeSpecProfileEntry getActulaModeEntry() {
      if (this.isVDSLTechnology()) {
         // The VDSL resolution runs only while nothing is cached in the field.
         if (this.dmtModeVdslProfileEntry == null) {
            final String actualProfile = this.getLineAProfile();
            final String templateAid = mlp.getHSL().getDmtTemplate();
            // Only the 700CO model resolves through the template. On other models the VDSL entry
            // stays null unless some other getter has stored one.
            if (this.getIProductSupport().isModel700CO()) {
               DMTTemplateSet.TemplateEntry templateEntry = this.ne.getDMTTemplateSet().getTemplate(templateAid);
               if (templateEntry != null) {
                  String lineProfile = templateEntry.getLineScpecProfile();
                  DMTLineSpecProfileEntry lineEntry = (DMTLineSpecProfileEntry) this.ne.getDMTLineSpecProfilesSet().getProfile(lineProfile);
                  // The actual profile string reported for the line selects which of the line spec
                  // profile's mode profiles is in use.
                  String modeAid = lineEntry.getActualModeInUse(actualProfile);
                  this.dmtModeVdslProfileEntry = (DMTModeSpecProfileEntry) this.ne.getDMTModeSpecProfilesSet().getProfile(modeAid);
               }
            }
         }
         return this.dmtModeVdslProfileEntry;
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile();
         }
      }
      return null;
   }

   /**
    * Same profile choice as getActiveModeProfileAid, returning the display name, or an empty
    * string when nothing resolves.
    */
   public String getActiveModeProfileName() {
      if (this.isVDSLTechnology()) {
         this.dmtModeVdslProfileEntry = this.getActulaModeEntry();
         if (this.dmtModeVdslProfileEntry != null) {
            return this.dmtModeVdslProfileEntry.getName();
         }
      } else {
         if (this.getADSL2ModeSpecProfile() != null) {
            return this.getADSL2ModeSpecProfile().getName();
         } else if (this.getADSL2PlusModeSpecProfile() != null) {
            return this.getADSL2PlusModeSpecProfile().getName();
         }
      }
      return "";
   }

   /**
    * The unit is reported as the index of the current system length unit.
    */
   public int getEwlMeasureUnit() {
      return SystemMeasurment.getLengthUnit().getIndexValue();
   }

   /**
    * Stores the chosen index under the "MeasureUnit" key and saves at once, so the choice persists
    * without a separate save step.
    */
   public void setEwlMeasureUnit(final int index) {
      Persistency.setProperty("MeasureUnit", index);
      Persistency.save();
   }

   public boolean isBBAEnabled() {
      // A null BBA state counts as disabled, because only an explicit YES returns true.
      return BoolYN.YES.equals(this.mlp.getHSL().getBBAState());
   }

   public boolean isModelCO() {
      return this.ne.getIProductSupport().isModel700CO();
   }

   /**
    * Joins the non-null arguments with commas and skips the null ones. For example, (5, null, 7)
    * gives "5,7", and three nulls give an empty string.
    */
   public String getValue(final Object firstValue, final Object secondValue, final Object thirdValue) {
      final char delimeter = ',';
      final StringBuilder result = new StringBuilder();
      if (firstValue != null) {
         result.append(firstValue.toString());
         result.append(delimeter);
      }
      if (secondValue != null) {
         result.append(secondValue.toString());
         result.append(delimeter);
      }
      if (thirdValue != null) {
         result.append(thirdValue.toString());
         result.append(delimeter);
      }
      // Each appended value brings a trailing comma, so the last one is removed; the length check
      // keeps an empty builder from failing.
      if (result.length() > 0) {
         result.deleteCharAt(result.length() - 1);
      }
      return result.toString();
   }
}
