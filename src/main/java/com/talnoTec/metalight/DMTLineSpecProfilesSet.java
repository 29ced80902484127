package com.talnoTec.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTLineSpectrumProfileProperty;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.mlenum.DMTVDSL2Profiles;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMTLineSpecProfilesSet extends DMTParentProfilesSet {
  /**
   * Instantiates a new DMT line spectrum profiles set.
   *
   * @param metaLightNE the {@link MetaLightNE}
   */
  public DMTLineSpecProfilesSet(MetaLightNE metaLightNE) {
    super(metaLightNE);
  }

  @Override
  public DMTLineSpecProfileEntry[] getProfilesEntries() {
    // The array is presized to the list size, so toArray fills it in place, and the element type
    // must be DMTLineSpecProfileEntry.
    DMTLineSpecProfileEntry[] entries = new DMTLineSpecProfileEntry[dmtProfilesEntries.size()];
    return dmtProfilesEntries.toArray(entries);
  }

  @Override
  public void clearProfilesEntries() {
    // Calling clear before the list exists is a no-op.
    if (dmtProfilesEntries == null)
      return;
    dmtProfilesEntries.clear();
  }

  /**
   * Update profile entry.
   *
   * @param aid The AID
   * @param name The Name
   * @param xtse The XTSE
   * @param vdsl2Profiles The VDSL2 Profiles.
   * @param adsl2Index The ADSL2 Index
   * @param vdsl2Index The VDSL2 Index
   */
  public void updateProfileEntry(String aid, String name, String xtse,
                                 String vdsl2Profiles, String adsl2Index, String vdsl2Index) {
    DMTLineSpecProfileEntry entity = (DMTLineSpecProfileEntry) getProfile(aid);
    // A missing AID creates a new entry. An existing one is flagged as edited before its fields
    // are overwritten.
    if (entity == null) // Entity not exist, create one
    {
      entity = new DMTLineSpecProfileEntry(getMetaLightNE(), aid);
    }
    else
    {
      entity.setEdit(true); // Modify exist entry
    }

    entity.setName(name);
    entity.setXtse(xtse);
    entity.setAdsl2ModeProfileIndex(adsl2Index);
    entity.setVdsl2ModeProfileIndex(vdsl2Index);
    entity.setVdsl2Profiles(vdsl2Profiles);

    updateProfileAgent(entity);
  }

  /**
   * Update profile entry.
   *
   * @param aid The AID
   * @param name The Name
   * @param xtse The XTSES
   * @param vdsl2Profiles The VDSL2 Profiles.
   * @param adsl2Index The ADSL2 Index
   * @param adsl2PlusIndex The ADSL2 Plus Index
   * @param vdsl2Index The VDSL2 Index
   */
  public void updateProfileEntry(String aid, String name, String xtse,
                                 List<String> vdsl2Profiles, String adsl2Index, String adsl2PlusIndex,
                                 List<String> vdsl2Index) {
    DMTLineSpecProfileEntry entity = (DMTLineSpecProfileEntry) getProfile(aid);
    // A missing AID creates a new entry. An existing one is flagged as edited before its fields
    // are overwritten.
    if (entity == null) // Entity not exist, create one
    {
      entity = new DMTLineSpecProfileEntry(getMetaLightNE(), aid);
    }
    else
    {
      entity.setEdit(true); // Modify exist entry
    }

    entity.setName(name);
    entity.setXtse(xtse);
    entity.setAdsl2ModeProfileIndex(adsl2Index);
    entity.setAdsl2PlusModeProfileIndex(adsl2PlusIndex);
    entity.setVdsl2ModeProfileIndex(vdsl2Index);
    // The List overloads are used here, so an empty vdsl2Profiles or vdsl2Index list throws inside
    // the setter.
    entity.setVdsl2Profiles(vdsl2Profiles);

    updateProfileAgent(entity);
  }

  /**
   * Update CSV profile entry.
   * A new entry is created with the CSV key; the given mode profile AID is set for the
   * matching mode and the other modes are set to NONE.
   *
   * @param csvProfileAid The CSV Profile AID
   * @param key The CSV Key
   * @param modeProfileAid The Mode Profile AID (VDSL or ADSL)
   * @param modeString The DMT mode the Mode Profile AID belongs to
   * @return {@link String}
   */
  public String updateProfileEntry( String csvProfileAid, Integer key,
                                    String modeProfileAid, String modeString)
  {
    DMTLineSpecProfileEntry entity = (DMTLineSpecProfileEntry) getProfile( csvProfileAid);
    // Whatever getProfile returned is replaced, so a CSV update always builds a fresh entry rather
    // than editing an existing one, and setEdit is never called on this path.
    entity = new DMTLineSpecProfileEntry(getMetaLightNE(), csvProfileAid);
    entity.setHasCSVProperty(true);
    entity.setKeyCsvColumn(key);

    // Exactly one mode receives the given AID and the other two are set to NONE. Any modeString
    // that is neither VDSL2 nor ADSL2, including null, falls through to the ADSL2 Plus branch.
    if (DMTXTSMode.VDSL2.toString().equals(modeString)) {
      entity.setVdsl2ModeProfileIndex(modeProfileAid);
      entity.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
      entity.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
    } else if (DMTXTSMode.ADSL2.toString().equals(modeString)) {
      entity.setVdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
      entity.setAdsl2ModeProfileIndex(modeProfileAid);
      entity.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
    } else {
      entity.setVdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
      entity.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
      entity.setAdsl2PlusModeProfileIndex(modeProfileAid);
    }

    // The true flag separates this CSV path from the plain updateProfileAgent call used by the
    // other overloads, and its result is returned to the caller.
    return updateProfileAgent(entity, true);
  }

  /**
   * DMT line spectrum profile entry
   *
   */
  public static class DMTLineSpecProfileEntry extends DMTParentProfileEntry {

    public static final String DEFAULT_VDSL_PROFILE_AID = "-1";
    public static final String DEFAULT_ADSL_PROFILE_AID = "-2";
    /**
     * The map is static, so every entry shares one property map. It is rebuilt each time
     * assoicateProp runs and is built lazily by getProperties.
     */
    private static Map<Property, String> prop;

    private String xtse;
    private String vdsl2Profiles;
    private String adsl2ModeProfileIndex;
    private String adsl2PlusModeProfileIndex;
    private String vdsl2ModeProfileIndex;
    private String us0Mask;

    /**
     * Instantiates a new DMT line spectrum profile entry.
     *
     * @param metaLightNE The MetaLightNE
     * @param profileAid The Profile AID
     */
    private DMTLineSpecProfileEntry(MetaLightNE metaLightNE, String profileAid) {
      super(metaLightNE, profileAid);
    }

    @Override
    public void assoicateProp() {
      try {
        prop = new HashMap<>();
        associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
        associateProperty(prop, DMTProfileProperty.NAME, "name");
        associateProperty(prop, DMTLineSpectrumProfileProperty.XTSE, "xtse");
        associateProperty(prop, DMTLineSpectrumProfileProperty.VDSL2PROFILES,
                "vdsl2Profiles");
        associateProperty(prop, DMTLineSpectrumProfileProperty.ADSL2_MODEPROFILE_INDEX,
                "adsl2ModeProfileIndex");
        // The VDSL2_PLUS_MODEPROFILE_INDEX property is bound to the adsl2PlusModeProfileIndex
        // field. The field names passed here must match declared fields, otherwise
        // NoSuchFieldException is raised.
        associateProperty(prop, DMTLineSpectrumProfileProperty.VDSL2_PLUS_MODEPROFILE_INDEX,
                "adsl2PlusModeProfileIndex");
        associateProperty(prop,
                DMTLineSpectrumProfileProperty.VDSL2_MODEPROFILE_INDEX,
                "vdsl2ModeProfileIndex");
        associateProperty(prop, DMTLineSpectrumProfileProperty.US0MASK, "us0Mask");
      } catch (NoSuchFieldException exc) {
        // A missing field name is a coding error, so it is rethrown unchecked rather than handled.
        throw new InternalSoftwareException("One of the DMT DMTLineSpectrumProfileProperty "
                + " fields not found");
      }
    }

    @Override
    public CommandModifier getCommandModifierAid()
    {
      return CommandModifier.DMT_LNSPECPROFILE;
    }

    /**
     * @return the xtse
     */
    public String getXtse() {
      return xtse;
    }

    /**
     * @return the xtseList
     */
    public ArrayList<DMTXTSE> getXtseList() {
      ArrayList<DMTXTSE> list = new ArrayList<>();
      if (xtse != null) {
        // The XTSE value holds several "&"-separated tokens. Tokens that do not parse to a DMTXTSE
        // are skipped after their stack trace is printed, so one bad token does not empty the
        // whole list.
        String[] modes = xtse.split("&");
        for (int i = 0; i < modes.length; i++) {
          Object temp;
          try {
            temp = ParseUtil.valueOfTl1Enum(DMTXTSE.class, modes[i]);
            if (temp != null && temp instanceof DMTXTSE) {
              list.add((DMTXTSE) temp);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return list;
    }

    /**
     * @return the per mode xtse list
     */
    public ArrayList<DMTXTSE> getXtseListPerMode() {
      ArrayList<DMTXTSE> list = new ArrayList<>();
      if (xtse != null) {
        // This does the same parsing as getXtseList: tokens are split on "&" and any that fail to
        // parse are skipped.
        String[] modes = xtse.split("&");
        for (int i = 0; i < modes.length; i++) {
          Object temp;
          try {
            temp =ParseUtil.valueOfTl1Enum(DMTXTSE.class, modes[i]);
            if (temp != null && temp instanceof DMTXTSE) {
              list.add((DMTXTSE) temp);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      return list;
    }


    /**
     * Set the xtse
     *
     * @param xtse The xtse to set
     */
    public void setXtse(String xtse) {
      // Setters go through addSetCall with the field name, not direct assignment. This lets the
      // parent record the change alongside updating the value.
      addSetCall("xtse", xtse);
    }

    /**
     * Splits the vdsl2 profiles into a list
     * @return list
     */

    public ArrayList<String> getVdsl2ProfilesList() {
      ArrayList<String> list = new ArrayList<>();
      // A null or empty string yields an empty list. Without this check, splitting "" would
      // produce a single empty element.
      if (vdsl2Profiles != null && !"".equals(vdsl2Profiles)) {
        String[] profiles = vdsl2Profiles.split("&");
        for (String profile : profiles) {
          list.add(profile);
        }
      }
      return list;
    }

    /**
     * Return the 1st vdsl2 profile from the profiles list
     *
     * @return {@link String} The 1st vdsl2 profile, or null.
     */
    public String getVdsl2Profile1st(){
      ArrayList<String> list = getVdsl2ProfilesList();
      if ( list != null && list.size() > 0 ) {
        return list.get(0);
      }
      return null;
    }

    /**
     * Return the 2nd vdsl2 profile from the profiles list
     *
     * @return {@link String} The 2nd vdsl2 profile, or null.
     */
    public String getVdsl2Profile2nd(){
      ArrayList<String> list = getVdsl2ProfilesList();
      if ( list != null && list.size() > 1 ) {
        return list.get(1);
      }
      return null;
    }

    /**
     * Return the 3rd vdsl2 profile from the profiles list
     *
     * @return {@link String} The 3rd vdsl2 profile, or null.
     */
    public String getVdsl2Profile3rd(){
      ArrayList<String> list = getVdsl2ProfilesList();
      if ( list != null && list.size() > 2 ) {
        return list.get(2);
      }
      return null;
    }

    /**
     * @return the vdsl2Profiles
     */
    public String getVdsl2Profiles() {
      return vdsl2Profiles;
    }

    /**
     * Set the vdsl2Profiles
     *
     * @param vdsl2Profiles The vdsl2Profiles to set
     */
    public void setVdsl2Profiles(List<String> vdsl2Profiles) {
      StringBuilder aids = new StringBuilder();
      for (String aid : vdsl2Profiles) {
        aids.append(aid);
        aids.append("&");
      }
      // Removes the trailing "&" left by the loop, so ["A","B"] becomes "A&B". An empty list
      // leaves the builder empty, and deleteCharAt(-1) then throws
      // StringIndexOutOfBoundsException, so callers must pass at least one element.
      aids.deleteCharAt(aids.length() - 1);

      addSetCall("vdsl2Profiles", aids.toString());
    }

    /**
     * Set the vdsl2Profiles
     *
     * @param vdsl2Profiles The vdsl2Profiles to set
     */
    public void setVdsl2Profiles(String vdsl2Profiles) {
      addSetCall("vdsl2Profiles", vdsl2Profiles);
    }

    /**
     * @return the adsl2ModeProfileIndex , The ADSL2 interface index.
     */
    public String getAdsl2ModeProfileIndex() {
     // This null check returns the same value either way; the getter simply returns the field.
     if ( this.adsl2ModeProfileIndex != null)
        return adsl2ModeProfileIndex;
      return null;
    }

    /**
     * Set the adsl2ModeProfileIndex
     *
     * @param adsl2Index The Index to set
     */
    public void setAdsl2ModeProfileIndex(String adsl2Index) {
      addSetCall("adsl2ModeProfileIndex", adsl2Index);
    }

    /**
     * @return the adsl2PlusModeProfileIndex , The ADSL2 Plus interface index.
     */
    public String getAdsl2PlusModeProfileIndex() {
      if ( this.adsl2PlusModeProfileIndex != null)
        return adsl2PlusModeProfileIndex;
      return null;
    }

    /**
     * Set the adsl2PlusModeProfileIndex
     *
     * @param adsl2Index The Index to set
     */
    public void setAdsl2PlusModeProfileIndex(String adsl2Index) {
      addSetCall("adsl2PlusModeProfileIndex", adsl2Index);
    }

    /**
     * Adding all vdsl2ModeProfileIndex's to a list
     *
     * @return list
     */

    public ArrayList<String> getVdsl2ModeProfileList() {
      ArrayList<String> list = new ArrayList<>();
      if (this.vdsl2ModeProfileIndex != null) {
        // Unlike getVdsl2ProfilesList, an empty string is not filtered here, so "" produces a list
        // holding one empty string.
        String[] modes = this.vdsl2ModeProfileIndex.split("&");
        for (String mode : modes) {
          list.add(mode);
        }
      }
      return list;
    }

    /**
     * Return the 1st vdsl2 mode profile from the mode profiles list
     *
     * @return {@link String} The 1st vdsl2 profile, or null.
     */
    public String getVdsl2ModeProfile1st(){
      ArrayList<String> list = getVdsl2ModeProfileList();
      if ( list != null && list.size() > 0 ) {
        return list.get(0);
      }
      return null;
    }

    /**
     * Return the 2nd vdsl2 mode profile from the mode profiles list
     *
     * @return {@link String} The 2nd vdsl2 profile, or null.
     */
    public String getVdsl2ModeProfile2nd(){
      ArrayList<String> list = getVdsl2ModeProfileList();
      if ( list != null && list.size() > 1 ) {
        return list.get(1);
      }
      return null;
    }

    /**
     * Return the 3rd vdsl2 mode profile from the profiles list
     *
     * @return {@link String} The 3rd vdsl2 profile, or null.
     */
    public String getVdsl2ModeProfile3rd(){
      ArrayList<String> list = getVdsl2ModeProfileList();
      if ( list != null && list.size() > 2 ) {
        return list.get(2);
      }
      return null;
    }

    /**
     * Return the mode profile at the same position as the given vdsl2 profile
     * in the vdsl2 profiles list.
     *
     * @param aProfile The first,second or third of the vdsl2 profiles
     * @return {@link String} The matching mode profile, or an empty string
     */
    public String getActualModeInUse(String aProfile){
      ArrayList<String> list = getVdsl2ProfilesList();

      if ( list != null ) {
        for ( int i = 0; i < list.size(); i++){
          // Lists are matched by position: if vdsl2Profiles is "P1&P2" and vdsl2ModeProfileIndex
          // is "M1&M2", asking for "p2" returns "M2". The comparison ignores case.
          if(list.get(i).equalsIgnoreCase(aProfile)){
            ArrayList<String> listMode = getVdsl2ModeProfileList();

            // A matching profile with no mode entry at the same position keeps the search going,
            // and the method ends by returning an empty string rather than null.
            if (listMode != null && listMode.size() > i) {
              return listMode.get(i);
            }
          }
        }
      }
      return "";
    }

    /**
     * @return the vdsl2ModeProfileIndex , The VDSL2 interface index.
     */
    public String getVdsl2ModeProfileIndex() {
      return vdsl2ModeProfileIndex;
    }

    /**
     * Set the vdsl2ModeProfileIndex
     *
     * @param vdsl2Index The Index to set
     */
    public void setVdsl2ModeProfileIndex(List<String> vdsl2Index) {
      StringBuilder aids = new StringBuilder();
      for (String aid : vdsl2Index) {
        aids.append(aid);
        aids.append("&");
      }
      // Drops the trailing "&" so ["X-1","X-2"] becomes "X-1&X-2". An empty list throws
      // StringIndexOutOfBoundsException here, so at least one index is required.
      aids.deleteCharAt(aids.length() - 1);
      addSetCall("vdsl2ModeProfileIndex", aids.toString());
    }

    /**
     * Sets the VDSL2ModeProfileIndex
     *
     * @param vdsl2Index The Index to set
     */
    public void setVdsl2ModeProfileIndex(String vdsl2Index) {
      addSetCall("vdsl2ModeProfileIndex", vdsl2Index);
    }

    /**
     * @return the US0 frequency band mask.
     */
    public String getUs0Mask() {
      return us0Mask;
    }

    /**
     * @param us0Mask the US0 frequency band mask
     */
    public void setUs0Mask(String us0Mask) {
      addSetCall("us0Mask", us0Mask);
    }

    /**
     * Get the default XTSE value used for a VDSL scenario. The
     * default value is NONE
     * @return {@link DMTXTSE}
     */
    @SuppressWarnings("WeakerAccess")
    public static DMTXTSE getDefaultVdslXtse()
    {
      return DMTXTSE.NONE;
    }

    /**
     * Get the default XTSE value used for a ADSL scenario. The
     * default value is ADSL2-A-POTS-NONOVERLAP
     * @return {@link DMTXTSE}
     */
    @SuppressWarnings("WeakerAccess")
    public static DMTXTSE getDefaultAdslXtse()
    {
      return DMTXTSE.ADSL2_A_POTS_NOVLP;
    }

    /**
     * Get the default XTSE value used for a ADSL+ scenario. The
     * default value is NONE
     * @return {@link DMTXTSE}
     */
    @SuppressWarnings("WeakerAccess")
    public static DMTXTSE getDefaultAdslPlusXtse()
    {
      return DMTXTSE.NONE;
    }

    /**
     * Get the default VDSL2 Profiles
     * The profiles represents the VDSL2 profile
     * The default value is NONE
     * @return {@link String}
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDefaultVdsl2Profiles()
    {
      return DMTVDSL2Profiles.NONE.toString();
    }

    /**
     * Get the default ADSL2 mode profile, the mode spec profile with index 2
     * @return {@link String}
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDefaultADSL2ModeProfile()
    {
      // This builds "<mode spec prefix>-2", the mode spec profile with index 2.
      return AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()+"-"+2 ;
    }

    /**
     * Get the default ADSL2 Plus mode profile, the mode spec profile with index 1
     * @return {@link String}
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDefaultADSL2PlusModeProfile()
    {
      return AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()+"-"+1 ;
    }

    /**
     * Get the default VDSL2 mode profile.
     * The default value is the localized NONE
     * @return {@link String}
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDefaultVDSL2ModeProfile()
    {
      return GlobalResources.getLocalString(AIDPrefix.NONE);
    }

    @Override
    public Map<Property, String> getProperties()
    {
      if (prop == null)
        assoicateProp();
      return prop;
    }
  }

  /**
   * @return the lastProfileIndex
   */
  @Override
  public int getLastProfileIndex()
  {
    // Profile indexes for this set run up to a fixed 10.
    return 10;
  }

  /**
   * @return the Indexes of profiles that can't be edited
   */
  @Override
  public int[] getUneditableProfiles()
  {
    // From TL1 7.1.4 onward, profile 4 also becomes read-only alongside profiles 1 to 3.
    if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_4andUp()) {
      return new int[] { 1, 2, 3, 4 };
    }
    return new int[] { 1, 2, 3 };
  }

  @Override
  public DMTParentProfileEntry createTempProfileEntry(MetaLightNE metaLightNE, String profileIndex) {
    // A temporary entry starts with VDSL2_B_EU and mode spec profiles 1, 2 and 3 assigned to the
    // VDSL2, ADSL2 and ADSL2 Plus modes respectively.
    DMTLineSpecProfileEntry entity = new DMTLineSpecProfileEntry(metaLightNE, profileIndex);
    entity.setXtse(DMTXTSE.VDSL2_B_EU.toString());
    entity.setVdsl2ModeProfileIndex(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString() + "-" + 1);
    entity.setAdsl2ModeProfileIndex(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString() + "-" + 2);
    entity.setAdsl2PlusModeProfileIndex(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString() + "-" + 3);
    return entity;
  }

  @Override
  public DMTParentProfileEntry createProfileEntry(MetaLightNE metaLightNE, String profileId) {
    return new DMTLineSpecProfileEntry(metaLightNE, profileId);
  }

  @Override
  public CommandModifier getCommandModifierAid() {
    return CommandModifier.DMT_LNSPECPROFILE;
  }
}
