/*
 * Keeps the DMT line spectrum profile entries for one network element and creates or edits them.
 * The outer set uses the parent's entry list (dmtProfilesEntries) and lookup (getProfile): it
 * fetches or creates an entry, fills it through setters, then passes it to updateProfileAgent. The
 * nested entry records every change as a field name and value pair through addSetCall. On first
 * getProperties call it builds a Property-to-field-name map, so those names must match the
 * declared fields. VDSL2 profiles and their mode profile indexes each live in one string joined by
 * "&" and are split back into lists that pair up by position.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.util.ParseUtil;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTLineSpectrumProfileProperty;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.mlenum.DMTVDSL2Profiles;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the line spectrum specifics (entry factory, TL1 command modifier, index limits,
 * uneditable slots) that DMTParentProfilesSet asks its subclasses for.
 */
public class DMTLineSpecProfilesSet extends DMTParentProfilesSet {
    public DMTLineSpecProfilesSet(MetaLightNE ne) {
        super(ne);
    }

    @Override
    public DMTLineSpecProfileEntry[] getProfilesEntries() {
        // cast one super type to sub type;
        DMTLineSpecProfileEntry[] monitor = new DMTLineSpecProfileEntry[dmtProfilesEntries.size()];
        dmtProfilesEntries.toArray(monitor);
        return monitor;
    }

    @Override
    public void clearProfilesEntries() {
        // A set whose entry list was never created is cleared as a no-op instead of throwing.
        if (dmtProfilesEntries == null) {
            return;
        }
        dmtProfilesEntries.clear();
    }

    /**
     * Reuses the entry found for profileAid and marks it as an edit, or creates a new one when
     * none exists; the VDSL2 profiles arrive already joined, and the ADSL2+ index is left
     * untouched.
     */
    public void updateProfileEntry(String profileAid, String name, String xtse, String vdsl2Profiles,
                                   String adsl2Index, String vdsl2Index) {

        DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfile(profileAid);
        if (entry == null) {
            entry = new DMTLineSpecProfileEntry(getMetaLightNE(), profileAid);
        } else {
            entry.setEdit(true);
        }
        entry.setName(name);
        entry.setXtse(xtse);
        entry.setAdsl2ModeProfileIndex(adsl2Index);
        entry.setVdsl2ModeProfileIndex(vdsl2Index);
        entry.setVdsl2Profiles(vdsl2Profiles);
        updateProfileAgent(entry);
    }

    /**
     * List variant: vdsl2Profiles and vdsl2Index are joined with "&" by the entry's list setters,
     * and the ADSL2+ index is set too, so all three mode profile indexes are written.
     */
    public void updateProfileEntry(String profileAid, String name, String xtse, List<String> vdsl2Profiles,
                                   String adsl2Index, String adsl2PlusIndex, List<String> vdsl2Index) {

        DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfile(profileAid);
        if (entry == null) {
            entry = new DMTLineSpecProfileEntry(getMetaLightNE(), profileAid);
        } else {
            entry.setEdit(true);
        }
        entry.setName(name);
        entry.setXtse(xtse);
        entry.setAdsl2ModeProfileIndex(adsl2Index);
        entry.setAdsl2PlusModeProfileIndex(adsl2PlusIndex);
        entry.setVdsl2ModeProfileIndex(vdsl2Index);
        entry.setVdsl2Profiles(vdsl2Profiles);
        updateProfileAgent(entry);
    }

    /**
     * Builds a fresh entry flagged as CSV-backed, with key as its key column, then routes
     * modeProfileAid by dmtMode to exactly one of the three mode profile indexes while the other
     * two get the NONE AID string. Example: dmtMode equal to the VDSL2 name sets the VDSL2 index
     * and blanks ADSL2 and ADSL2+. Any other text, including null (the constant's equals returns
     * false), lands in the ADSL2+ branch. Returns updateProfileAgent's string result.
     */
    public String updateProfileEntry(String profileAid, Integer key, String modeProfileAid, String dmtMode) {
        DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfile(profileAid);
        entry = new DMTLineSpecProfileEntry(getMetaLightNE(), profileAid);
        entry.setHasCSVProperty(true);
        entry.setKeyCsvColumn(key);

        if (DMTXTSMode.VDSL2.toString().equals(dmtMode)) {
            entry.setVdsl2ModeProfileIndex(modeProfileAid);
            entry.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
            entry.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
        } else if (DMTXTSMode.ADSL2.toString().equals(dmtMode)) {
            entry.setVdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
            entry.setAdsl2ModeProfileIndex(modeProfileAid);
            entry.setAdsl2PlusModeProfileIndex(AIDPrefix.NONE.toString());
        } else {
            entry.setVdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
            entry.setAdsl2ModeProfileIndex(AIDPrefix.NONE.toString());
            entry.setAdsl2PlusModeProfileIndex(modeProfileAid);
        }

        return updateProfileAgent(entry, true);
    }

    /**
     * Factory the parent set uses when it needs an entry of this concrete type.
     */
    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
        return new DMTLineSpecProfileEntry(ne, profileId);
    }

    /*
     * Return the suitable tl1 command modifier for the class
     */
    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_LNSPECPROFILE;
    }
    //=========================================================inner class=======================================================

    /**
     * a sub class of DMTParentProfileEntry describing a DMT line spectrum profile
     */
    public static class DMTLineSpecProfileEntry extends DMTParentProfileEntry {

        public static final String DEFAULT_VDSL_PROFILE_AID = "-1";
        public static final String DEFAULT_ADSL_PROFILE_AID = "-2";

        /**
         * Shared by every entry instance; stays null until the first getProperties call builds it.
         */
        private static Map<Property, String> prop = null; // to map Property to filed name in this class

        /**
         * Setters never assign these fields directly; they pass the field name and value to
         * addSetCall, and the getters read these fields.
         */
        private String xtse = null;
        private String vdsl2Profiles = null;
        private String adsl2ModeProfileIndex = null;
        private String adsl2PlusModeProfileIndex = null;
        private String vdsl2ModeProfileIndex = null;
        private String us0Mask = null;


        private DMTLineSpecProfileEntry(MetaLightNE ne, String profileAid) {
            super(ne, profileAid);
        }

        @Override
        public void assoicateProp() {
            //assoicate the property to corresponding filed in this class

            try {
                // Each call rebuilds the whole map. Every name string must be a field reachable by
                // associateProperty (profileAid and name are not declared here); any missing one
                // aborts with InternalSoftwareException.
                prop = new HashMap<Property, String>();
                associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid"); //key
                associateProperty(prop, DMTProfileProperty.NAME, "name"); //key
                associateProperty(prop, DMTLineSpectrumProfileProperty.XTSE, "xtse");
                associateProperty(prop, DMTLineSpectrumProfileProperty.VDSL2PROFILES, "vdsl2Profiles");
                associateProperty(prop, DMTLineSpectrumProfileProperty.ADSL2_MODEPROFILE_INDEX, "adsl2ModeProfileIndex");
                associateProperty(prop, DMTLineSpectrumProfileProperty.VDSL2_PLUS_MODEPROFILE_INDEX, "adsl2PlusModeProfileIndex");
                associateProperty(prop, DMTLineSpectrumProfileProperty.VDSL2_MODEPROFILE_INDEX, "vdsl2ModeProfileIndex");
                associateProperty(prop, DMTLineSpectrumProfileProperty.US0MASK, "us0Mask");

            } catch (NoSuchFieldException exc) {
                // Turns the checked lookup failure into an unchecked internal error, since a wrong
                // field name is a coding error, not a runtime condition.
                throw new InternalSoftwareException("One of the DMT DMTLineSpectrumProfileProperty  fields not found");
            }
        }

        /*
         * Return the suitable tl1 command modifier for the class
         */
        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_LNSPECPROFILE;
        }


        /**
         * @return the xtse
         */
        public String getXtse() {
            return xtse;
        }

        /**
         * @return the xtse list
         */
        public ArrayList<DMTXTSE> getXtseList() {
            ArrayList<DMTXTSE> list = new ArrayList<>();
            if (this.xtse != null) {
                // Splits on "&" and parses each token as a TL1 DMTXTSE value; tokens that parse to
                // something else or throw are skipped (the exception is only printed), so
                // "A&bad&B" can yield two elements. The instanceof test already excludes null.
                String[] modes = this.xtse.split("&");
                for (int i = 0; i < modes.length; i++) {
                    try {
                        Object temp = ParseUtil.valueOfTl1Enum(DMTXTSE.class, modes[i]);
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
         * @return the xtse list
         */
        public ArrayList<DMTXTSE> getXtseListPerMode() {
            ArrayList<DMTXTSE> list = new ArrayList<>();
            if (this.xtse != null) {
                String[] modes = this.xtse.split("&");
                for (int i = 0; i < modes.length; i++) {
                    try {
                        Object temp = ParseUtil.valueOfTl1Enum(DMTXTSE.class, modes[i]);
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
         * @param xtse the xtse to set
         */
        public void setXtse(String xtse) {
            addSetCall("xtse", xtse);
        }

        /**
         * @return the vdsl2ProfilesList
         */
        public ArrayList<String> getVdsl2ProfilesList() {
            ArrayList<String> list = new ArrayList<>();
            // The empty-string guard matters because "".split("&") returns one empty token; with
            // it, "" and null both give an empty list.
            if (this.vdsl2Profiles != null && !"".equals(this.vdsl2Profiles)) {
                String[] profiles = this.vdsl2Profiles.split("&");
                for (String profile : profiles) {
                    list.add(profile);
                }
            }
            return list;
        }

        /**
         * Positional accessors: for "p1&p2" the 1st is "p1", the 2nd "p2" and the 3rd null; each
         * call re-splits the stored string.
         */
        public String getVdsl2Profile1st() {
            ArrayList<String> list = getVdsl2ProfilesList();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }

        public String getVdsl2Profile2nd() {
            ArrayList<String> list = getVdsl2ProfilesList();
            if (list != null && list.size() > 1) {
                return list.get(1);
            } else {
                return null;
            }
        }

        public String getVdsl2Profile3rd() {
            ArrayList<String> list = getVdsl2ProfilesList();
            if (list != null && list.size() > 2) {
                return list.get(2);
            } else {
                return null;
            }
        }

        /**
         * @return the vdsl2Profiles
         */
        public String getVdsl2Profiles() {
            return vdsl2Profiles;
        }

        /**
         * @param vdsl2Profiles the vdsl2Profiles to set
         */
        public void setVdsl2Profiles(List<String> vdsl2Profiles) {
            // Appends each item plus "&" then drops the final separator: ["a","b"] becomes "a&b",
            // an empty list becomes "", and a null list throws NullPointerException in the loop.
            StringBuilder profiles = new StringBuilder();
            for (String profile : vdsl2Profiles) {
                profiles.append(profile);
                profiles.append("&");
            }
            if (profiles.length() > 0) {
                profiles.deleteCharAt(profiles.length() - 1);
            }
            addSetCall("vdsl2Profiles", profiles.toString());
        }

        public void setVdsl2Profiles(String vdsl2Profiles) {
            addSetCall("vdsl2Profiles", vdsl2Profiles);
        }

        /**
         * @return the Adsl2ModeProfileIndex
         */
        public String getAdsl2ModeProfileIndex() {
            // Returns the stored index, null when never set.
            if (this.adsl2ModeProfileIndex != null) {
                return this.adsl2ModeProfileIndex;
            } else {
                return null;
            }
        }

        /**
         * @param adsl2Index the adsl2ModeProfileIndex to set
         */
        public void setAdsl2ModeProfileIndex(String adsl2Index) {
            addSetCall("adsl2ModeProfileIndex", adsl2Index);
        }

        /**
         * @return the Adsl2PlusModeProfileIndex
         */
        public String getAdsl2PlusModeProfileIndex() {
            if (this.adsl2PlusModeProfileIndex != null) {
                return this.adsl2PlusModeProfileIndex;
            } else {
                return null;
            }
        }

        /**
         * @param adsl2Index the adsl2PlusModeProfileIndex to set
         */
        public void setAdsl2PlusModeProfileIndex(String adsl2Index) {
            addSetCall("adsl2PlusModeProfileIndex", adsl2Index);
        }

        /**
         * @return the vdsl2ModeProfileIndex as a list
         */
        public ArrayList<String> getVdsl2ModeProfileList() {
            ArrayList<String> list = new ArrayList<>();
            if (this.vdsl2ModeProfileIndex != null) {
                // Unlike getVdsl2ProfilesList there is no empty-string check, so "" yields a
                // one-element list holding "".
                String[] modes = this.vdsl2ModeProfileIndex.split("&");
                for (String mode : modes) {
                    list.add(mode);
                }
            }
            return list;
        }

        /**
         * Same positional scheme as the VDSL2 profile accessors, over the mode profile index list.
         */
        public String getVdsl2ModeProfile1st() {
            ArrayList<String> list = getVdsl2ModeProfileList();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }

        public String getVdsl2ModeProfile2nd() {
            ArrayList<String> list = getVdsl2ModeProfileList();
            if (list != null && list.size() > 1) {
                return list.get(1);
            } else {
                return null;
            }
        }

        public String getVdsl2ModeProfile3rd() {
            ArrayList<String> list = getVdsl2ModeProfileList();
            if (list != null && list.size() > 2) {
                return list.get(2);
            } else {
                return null;
            }
        }

        /**
         * Pairs the two "&" lists by position: finds aProfile (case-insensitive) in the VDSL2
         * profiles and returns the mode profile index at the same slot. Example: profiles "x&y",
         * indexes "m1&m2", aProfile "Y" gives index 1, so "m2". A match with no index at that slot
         * keeps scanning; no usable match, or a null aProfile, returns "".
         */
        public String getActualModeInUse(String aProfile) {
            ArrayList<String> list = getVdsl2ProfilesList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equalsIgnoreCase(aProfile)) {
                        ArrayList<String> listMode = getVdsl2ModeProfileList();
                        if (listMode != null && listMode.size() > i) {
                            return listMode.get(i);
                        }
                    }
                }
            }
            return "";
        }
        /**
         * @return the vdsl2ModeProfileIndex
         */
        public String getVdsl2ModeProfileIndex() {
            return vdsl2ModeProfileIndex;
        }

        /**
         * @param vdsl2Index the vdsl2ModeProfileIndex to set
         */
        public void setVdsl2ModeProfileIndex(List<String> vdsl2Index) {
            // Same "&" join as setVdsl2Profiles(List): ["i1","i2","i3"] becomes "i1&i2&i3".
            StringBuilder indexes = new StringBuilder();
            for (String index : vdsl2Index) {
                indexes.append(index);
                indexes.append("&");
            }
            if (indexes.length() > 0) {
                indexes.deleteCharAt(indexes.length() - 1);
            }
            addSetCall("vdsl2ModeProfileIndex", indexes.toString());
        }

        public void setVdsl2ModeProfileIndex(String vdsl2Index) {
            addSetCall("vdsl2ModeProfileIndex", vdsl2Index);
        }

        /**
         * @return the us0Mask
         */
        public String getUs0Mask() {
            return us0Mask;
        }

        /**
         * @param us0Mask the us0Mask to set
         */
        public void setUs0Mask(String us0Mask) {
            addSetCall("us0Mask", us0Mask);
        }

        /**
         * @return the default Vdsl xtse
         */
        public static DMTXTSE getDefaultVdslXtse() {
            // Static defaults for a new profile; only the ADSL default differs from NONE.
            return DMTXTSE.NONE;
        }

        /**
         * @return the default adsl xtse
         */
        public static DMTXTSE getDefaultAdslXtse() {
            return DMTXTSE.ADSL2_A_POTS_NOVLP;
        }

        /**
         * @return the default adsl plus xtse
         */
        public static DMTXTSE getDefaultAdslPlusXtse() {
            return DMTXTSE.NONE;
        }

        /**
         * @return the default Vdsl2 profiles
         */
        public static String getDefaultVdsl2Profiles() {
            return DMTVDSL2Profiles.NONE.toString();
        }

        /**
         * @return the default adsl2ModeProfileIndex
         */
        public static String getDefaultADSL2ModeProfile() {
            // The DMT_MODE_SPEC_PROFILE prefix plus "-2", the same AID createTempProfileEntry puts
            // in the ADSL2 index.
            return new StringBuilder().append(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()).append("-").append(2).toString();
        }

        /**
         * @return the default adsl2PlusModeProfileIndex
         */
        public static String getDefaultADSL2PlusModeProfile() {
            // The DMT_MODE_SPEC_PROFILE prefix plus "-1".
            return new StringBuilder().append(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()).append("-").append(1).toString();
        }

        /**
         * @return the default vdsl2ModeProfileIndex
         */
        public static String getDefaultVDSL2ModeProfile() {
            // Unlike the other defaults this is the localised text for NONE, not the enum's
            // toString.
            return GlobalResources.getLocalString(AIDPrefix.NONE);
        }

        @Override
        public Map<Property, String> getProperties() {
            // Lazy build: the first caller on any entry fills the shared static map, later callers
            // reuse it.
            if (prop == null) {
                assoicateProp();
            }
            return prop;
        }

    }

    @Override
    public int getLastProfileIndex() {
        // Fixed upper profile index for this profile type.
        return 10;
    }

    @Override
    public int[] getUneditableProfiles() {
        // Slots 1 to 3 are always uneditable; slot 4 is added when the product support check
        // returns true, giving four entries instead of three.
        if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_4andUp()) {
            int[] UneditableProfiles = new int[4];
            UneditableProfiles[0] = 1;
            UneditableProfiles[1] = 2;
            UneditableProfiles[2] = 3;
            UneditableProfiles[3] = 4;
            return UneditableProfiles;
        }
        int[] UneditableProfiles = new int[3];
        UneditableProfiles[0] = 1;
        UneditableProfiles[1] = 2;
        UneditableProfiles[2] = 3;
        return UneditableProfiles;
    }

    @Override
    public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
        // Preset scratch entry: xtse VDSL2_B_EU and mode profile AIDs with suffixes -1, -2 and -3
        // for VDSL2, ADSL2 and ADSL2+; name and VDSL2 profiles stay unset.
        DMTLineSpecProfileEntry entity = new DMTLineSpecProfileEntry(ne, profileId);
        entity.setXtse(DMTXTSE.VDSL2_B_EU.toString());
        entity.setVdsl2ModeProfileIndex(new StringBuilder().append(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()).append("-").append(1).toString());
        entity.setAdsl2ModeProfileIndex(new StringBuilder().append(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()).append("-").append(2).toString());
        entity.setAdsl2PlusModeProfileIndex(new StringBuilder().append(AIDPrefix.DMT_MODE_SPEC_PROFILE.toString()).append("-").append(3).toString());
        return entity;
    }
}
