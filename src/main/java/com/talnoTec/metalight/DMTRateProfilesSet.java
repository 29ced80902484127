/*
 * Rate profiles: this set uses the DMT rate profile command modifier, and its entries hold
 * downstream and upstream minimum and maximum rates plus one combined upstream/downstream ratio.
 * updateProfileEntry looks up or creates the entry for an AID, records the new values through set
 * calls, and hands it to the inherited updateProfileAgent, which pushes it to the agent and
 * refreshes the set. Profile numbers 1 and 2 are locked against editing and resetting. The rate
 * bounds and default values are exposed as constants and static getters for callers.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTRateProfileProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTRateProfilesSet extends DMTParentProfilesSet {

    public static final int MIN_MINIMUM_RATE = 192;
    public static final int MIN_MAXIMUM_RATE = 1000;
    public static final int MAX_RATE = 150000;
    public static final int MIN_RATIO = 1;
    public static final int MAX_RATIO = 20;
    /**
     * These three are read through the static getters below. They are not final, so any assignment
     * changes what those getters return.
     */
    public static int INVALID_MAX_RATE = 100000;
    public static int INVALID_US_MIN_RATE = 32000;
    public static int INVALID_DS_MIN_RATE = 64000;

    public DMTRateProfilesSet(MetaLightNE ne) {
        super(ne);

    }

    /**
     * @return an array of rate profile entries
     */
    @Override
    public DMTRateProfileEntry[] getProfilesEntries() {
        DMTRateProfileEntry[] entries = new DMTRateProfileEntry[dmtProfilesEntries.size()];
        dmtProfilesEntries.toArray(entries);
        return entries;
    }

    @Override
    public void clearProfilesEntries() {
      
        if (dmtProfilesEntries == null) {
            return;
        }
        dmtProfilesEntries.clear();
    }

    /**
     * @param profileAid
     * @param name
     * @param dsMaxRate
     * @param dsMinRate
     * @param usMinRate
     * @param usMaxRate
     */
    public void updateProfileEntry(String profileAid, String name,
            Integer dsMaxRate, Integer dsMinRate, Integer usMinRate, Integer usMaxRate, String dsRatio, String usRatio) {
        // An existing AID is flagged with setEdit(true) and reused. A new AID gets a fresh entry,
        // which joins the list only after updateProfileAgent has pushed it without an exception.
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfile(profileAid);
        if (entry == null) {
            entry = new DMTRateProfileEntry(getMetaLightNE(), profileAid);
        } else {
            entry.setEdit(true);
        }
        entry.setName(name);
        entry.setDsMinRate(dsMinRate);
        entry.setDsMaxRate(dsMaxRate);
        entry.setUsMinRate(usMinRate);
        entry.setUsMaxRate(usMaxRate);
        entry.setUsDsRatio(createRatio(dsRatio, usRatio));
        updateProfileAgent(entry);
    }

    /**
     * Joins the two ratios with upstream first, so usRatio "1" and dsRatio "4" become "1&4". If
     * either side is null or empty the result is null, and no ratio is combined.
     */
    private String createRatio(String dsRatio, String usRatio) {
        if (dsRatio == null || "".equals(dsRatio) || usRatio == null || "".equals(usRatio)) {
            return null;
        }
        StringBuffer buff = new StringBuffer();
        buff.append(usRatio);
        buff.append("&");
        buff.append(dsRatio);
        return buff.toString();
    }

    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
        return new DMTRateProfileEntry(ne, profileId);
    }

   
    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_RATEPROFILE;
    }

     public static Integer getInvalidMaxRate(){
       return INVALID_MAX_RATE;
    }
     public static Integer getInvalidDSMinRate(){
       return INVALID_DS_MIN_RATE;
    }
     public static Integer getInvalidUSMinRate(){
       return INVALID_US_MIN_RATE;
    }

   @Override
    public int[] getUneditableProfiles() {
       // AIDs ending in -1 or -2 are left alone by isProfileEditable and resetAllProfiles.
       int[] unEditableProfile=new int[] {1,2};
       return  unEditableProfile;
     }
     
    public static class DMTRateProfileEntry extends DMTParentProfileEntry {

        /**
         * Static, so every rate entry shares one map from protocol property to field name.
         * getProperties builds it the first time it is needed, and applyProperties uses it to fill
         * the fields.
         */
        private static Map<Property, String> prop;

        private static final int DEFAULT_DS_RATIO = 4;
        private static final int DEFAULT_US_RATIO = 1;

        private Integer dsMaxRate;

        private Integer dsMinRate;

        private Integer usMinRate;

        private Integer usMaxRate;
        private String usDsRatio;

        /**
         * Private, so entries are created only through this set's factories and
         * updateProfileEntry.
         */
        private DMTRateProfileEntry(MetaLightNE ne, String profileAid) {
            super(ne, profileAid);
        }

        /**
      * associates protocool with it properties
         */
        @Override
        public void assoicateProp() {
            try {
                prop = new HashMap();
                associateProperty(prop, DMTRateProfileProperty.PROFILE_AID, "profileAid");
                associateProperty(prop, DMTRateProfileProperty.NAME, "name");
                associateProperty(prop, DMTRateProfileProperty.DSMINRATE, "dsMinRate");
                associateProperty(prop, DMTRateProfileProperty.DSMAXRATE, "dsMaxRate");
                associateProperty(prop, DMTRateProfileProperty.USMINRATE, "usMinRate");
                associateProperty(prop, DMTRateProfileProperty.USMAXRATE, "usMaxRate");
                associateProperty(prop, DMTRateProfileProperty.USDSRATIO, "usDsRatio");
            } catch (NoSuchFieldException exc) {
                // A field name that does not resolve is reported as an unchecked
                // InternalSoftwareException.
                throw new InternalSoftwareException("One of the DMT Tempalte  fields not found");
            }
        }

        
        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_RATEPROFILE;
        }

        public Integer getDsMaxRate() {
            return dsMaxRate;
        }

        
        public void setDsMaxRate(Integer dsMaxRate) {
            // The field is not assigned here; the value is recorded with addSetCall under the
            // field's name.
            addSetCall("dsMaxRate", dsMaxRate);
        }

        public Integer getDsMinRate() {
            return dsMinRate;
        }

       
        public void setDsMinRate(Integer dsMinRate) {
            addSetCall("dsMinRate", dsMinRate);
        }

        public Integer getUsMinRate() {
            return usMinRate;
        }

       
        public void setUsMinRate(Integer usMinRate) {
            addSetCall("usMinRate", usMinRate);
        }

        public Integer getUsMaxRate() {
            return usMaxRate;
        }

       
        public void setUsMaxRate(Integer usMaxRate) {
            addSetCall("usMaxRate", usMaxRate);
        }

        /**
         * Defaults: both minimums are 192, the downstream maximum is 32000 and the upstream
         * maximum is 4096.
         */
        public static Integer getDefaultDsMinRate() {
            return MIN_MINIMUM_RATE;
        }

        public static Integer getDefaultUsMinRate() {
            return MIN_MINIMUM_RATE;
        }

        public static Integer getDefaultDsMaxRate() {
            return 32000;
        }

        public static Integer getDefaultUsMaxRate() {
            return 4096;
        }

        /**
      * returns all the property association with DMT Rate profile
      * @return 
         */
        @Override
        public Map<Property, String> getProperties() {
            if (prop == null) {
                assoicateProp();
            }
            return prop;
        }

        public String getUsDsRatio() {
            return usDsRatio;
        }

        public void setUsDsRatio(String usDsRatio) {
            addSetCall("usDsRatio", usDsRatio);
        }

        /**
         * Reads the second part of the usDsRatio field: "1&4" gives "4", while "1" or null give
         * null.
         */
        public String getDsRatio() {
            String ratio = null;
            if (usDsRatio != null) {
                String ratioSplit[] = usDsRatio.split("&");
                if (ratioSplit.length > 1) {
                    ratio = ratioSplit[1];
                }
            }
            return ratio;
        }

        public static String getDefaultDsRatio() {
            return String.valueOf(DEFAULT_DS_RATIO);
        }

        public static String getDefaultUsRatio() {
            return String.valueOf(DEFAULT_US_RATIO);
        }

        /**
         * Reads the first part: "1&4" gives "1", a value without '&' is returned whole, and null
         * stays null.
         */
        public String getUsRatio() {
            String ratio = null;
            if (usDsRatio != null) {
                String ratioSplit[] = usDsRatio.split("&");
                if (ratioSplit.length > 0) {
                    ratio = ratioSplit[0];
                }
            }
            return ratio;
        }
    }

    /**
     * Use as a prototype only
     * @param ne
     * @param profileId
     * @return
     */
    @Override
    public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
        // Builds a throwaway entry that is not added to the set, with each rate drawn from 192 to
        // 120191 inclusive.
        DMTRateProfileEntry entity = new DMTRateProfileEntry(ne, profileId);
        // set a radnom value for the params
        Random random = new Random();
        entity.setDsMaxRate(random.nextInt(120000) + 192);
        entity.setDsMinRate(random.nextInt(120000) + 192);
        entity.setUsMaxRate(random.nextInt(120000) + 192);
        entity.setUsMinRate(random.nextInt(120000) + 192);
        return entity;
    }

}
