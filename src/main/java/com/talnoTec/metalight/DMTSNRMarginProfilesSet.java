/*
 * Keeps a set of DMT SNR margin profile entries for one MetaLight network element and creates,
 * finds and updates them through the inherited profile-set machinery. updateProfileEntry looks up
 * or creates an entry, records each value through the entry's setters and then hands it to
 * updateProfileAgent. The nested entry type maps each DMT SNR margin property to one of its own
 * field names in a static table, which is built on first use and shared by all entries.
 * createTempProfileEntry builds an entry with random target margins and default modes but never
 * passes it to updateProfileAgent.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.formatter.properties.DMTSNRMarginProfileProperty;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.mlenum.DMTVirtualNoise;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A set of DMT SNR margin profile entries.
 * <br>
 * A temporary profile entry can be created (without updating ML) with a random target SNR margin
 * and default modes.
 */
public class DMTSNRMarginProfilesSet extends DMTParentProfilesSet {


    /**
     * Constructs a new profiles set.
     * @param ne   The MetaLight NetworkElement connected with this set.
     */
    public DMTSNRMarginProfilesSet(MetaLightNE ne){
        super(ne);
    }



    /**
     * Copies the inherited entry collection into an array of the SNR margin entry type, so every
     * stored element must be a DMTSNRMarginProfileEntry for the copy to succeed; the array is
     * sized from the current collection size.
     */
    public DMTSNRMarginProfileEntry[] getProfilesEntries ( ) {
        DMTSNRMarginProfileEntry []entries=new  DMTSNRMarginProfileEntry[dmtProfilesEntries.size()];
        dmtProfilesEntries.toArray(entries);
        return entries;
    }

    /**
     * Returns quietly when the inherited collection was never created, so calling this on an empty
     * set is harmless.
     */
    public void clearProfilesEntries() {
        if (dmtProfilesEntries==null){
            return;
        }
        dmtProfilesEntries.clear();
    }

    /**
     * Callers must watch the argument order: the last two parameters come downshiftMinTimeUS first
     * and downshiftMinTimeDS second, unlike every other DS/US pair here.
     */
    public void updateProfileEntry (String profileAid, String name, Integer targetSnrmDS, Integer targetSnrmUS, Integer minNoiseMarginDS, Integer minNoiseMarginUS, DMTVirtualNoise snrModeDS, DMTVirtualNoise snrModeUS, DMTRateMode rateModeDS, DMTRateMode rateModeUS, Integer upshiftSNRDS, Integer upshiftSNRUS, Integer downshiftSNRDS, Integer downshiftSNRUS, Integer upshiftMinTimeDS, Integer upshiftMinTimeUS, Integer downshiftMinTimeUS, Integer downshiftMinTimeDS) {
        // The cast assumes getProfile only holds entries of this set's type; a null result means
        // the aid is unknown and a fresh entry is built.
        DMTSNRMarginProfileEntry entry= (DMTSNRMarginProfileEntry)getProfile(profileAid);
        if (entry==null){
            entry=new DMTSNRMarginProfileEntry(getMetaLightNE(),profileAid);
        }
        else {
            // Only entries that already existed are flagged as edits, so the later update can tell
            // a change to a known profile from a new one.
            entry.setEdit(true);
        }
        entry.setName(name);
        entry.setTargetSnrmDS(targetSnrmDS);
        entry.setTargetSnrmUS(targetSnrmUS);
        entry.setMinSnrmDS(minNoiseMarginDS);
        entry.setMinSnrmUS(minNoiseMarginUS);
        entry.setSnrModeDS(snrModeDS);
        entry.setSnrModeUS(snrModeUS);
        entry.setRateModeDS(rateModeDS);
        entry.setRateModeUS(rateModeUS);
        entry.setDownshiftMinTimeDS(downshiftMinTimeDS);
        entry.setDownshiftMinTimeUS(downshiftMinTimeUS);
        entry.setDownshiftSNRDS(downshiftSNRDS);
        entry.setDownshiftSNRUS(downshiftSNRUS);
        entry.setUpshiftMinTimeDS(upshiftMinTimeDS);
        entry.setUpshiftMinTimeUS(upshiftMinTimeUS);
        entry.setUpshiftSNRDS(upshiftSNRDS);
        entry.setUpshiftSNRUS(upshiftSNRUS);
        // Runs after all setters so the entry passed on already carries every recorded value.
        updateProfileAgent(entry);
    }

    /**
     * Factory used by the parent set to build entries of the right type, since the entry
     * constructor is private to this file.
     */
    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,String profileId){
        return new DMTSNRMarginProfileEntry(ne,profileId);
    }

    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_SNRMPROFILE;
    }


    /**
     * One SNR margin profile; its setters do not assign fields directly but record a set call
     * under the field's name, and its getters read the fields, falling back to defaults only for
     * the rate modes and minimum margins.
     */
    public static class DMTSNRMarginProfileEntry extends DMTParentProfileEntry {

        /**
         * Static, so the property-to-field table is built once and then shared by every entry
         * instance.
         */
        private static Map<Property, String> prop;

        private Integer targetSnrmDS;
        /**
         * The upstream target field is spelled with UP; the strings in assoicateProp and
         * setTargetSnrmUS use this exact spelling, so a rename must change all three together.
         */
        private Integer targetSnrmUP;
        private DMTVirtualNoise snrModeDS;
        private DMTVirtualNoise snrModeUS;
        private DMTRateMode rateModeDS;
        private DMTRateMode rateModeUS;
        private Integer minSnrmDS;
        private Integer minSnrmUS;
        private Integer upshiftSNRDS;
        private Integer upshiftSNRUS;
        private Integer downshiftSNRDS;
        private Integer downshiftSNRUS;
        private Integer upshiftMinTimeDS;
        private Integer upshiftMinTimeUS;
        private Integer downshiftMinTimeUS;
        private Integer downshiftMinTimeDS;

        /**
         * Bounds for the target margin, inclusive as written: 30 to 150; createTempProfileEntry
         * only yields values inside this range.
         */
        public final static Integer TARGET_NOISE_MIN= 30;
        public final static Integer TARGET_NOISE_MAX= 150;

        public final static Integer NOISE_MARGIN_MIN= 0;
        public final static Integer NOISE_MARGIN_MAX= 150;

        /**
         * Shift margins allow a wider range, 0 to 310, than the target and minimum margins, which
         * stop at 150.
         */
        public final static Integer SHIFT_NOISE_MARGIN_MIN= 0;
        public final static Integer SHIFT_NOISE_MARGIN_MAX= 310;


        /**
         * Range for the up and down shift minimum times, 0 to 16383.
         */
        public final static Integer INTERVAL_TIME_MIN= 0;
        public final static Integer INTERVAL_TIME_MAX= 16383;


        /**
         * Private, so entries come only from createProfileEntry, updateProfileEntry or
         * createTempProfileEntry.
         */
        private DMTSNRMarginProfileEntry(MetaLightNE ne,String profileAid){
            super(ne,profileAid);

        }

        /**
         * Binds each property constant to a field name given as a string; a name that matches no
         * field raises NoSuchFieldException, so the strings must follow the field declarations
         * exactly.
         */
        @Override
        public void assoicateProp() {
            try {
                prop = new HashMap<Property, String>();
                associateProperty(prop,DMTProfileProperty.PROFILE_AID, "profileAid");
                associateProperty(prop,DMTProfileProperty.NAME, "name");
                associateProperty(prop,DMTSNRMarginProfileProperty.TARGSNRMDS, "targetSnrmDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.TARGSNRMUS, "targetSnrmUP");
                associateProperty(prop,DMTSNRMarginProfileProperty.SNRMODEDS, "snrModeDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.SNRMODEUS, "snrModeUS");
                associateProperty(prop,DMTSNRMarginProfileProperty.RATEMODEDS, "rateModeDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.RATEMODEUS, "rateModeUS");
                associateProperty(prop,DMTSNRMarginProfileProperty.MINSNRMDS, "minSnrmDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.MINSNRMUS, "minSnrmUS");

                associateProperty(prop,DMTSNRMarginProfileProperty.USNRMDS, "upshiftSNRDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.USNRMUS, "upshiftSNRUS");
                associateProperty(prop,DMTSNRMarginProfileProperty.DSNRMDS, "downshiftSNRDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.DSNRMUS, "downshiftSNRUS");
                associateProperty(prop,DMTSNRMarginProfileProperty.USTDS, "upshiftMinTimeDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.USTUS, "upshiftMinTimeUS");
                associateProperty(prop,DMTSNRMarginProfileProperty.DSTDS, "downshiftMinTimeDS");
                associateProperty(prop,DMTSNRMarginProfileProperty.DSTUS, "downshiftMinTimeUS");
            }catch (NoSuchFieldException exc) {
                // A missing field is a coding error rather than bad input, so it is rethrown
                // unchecked instead of being passed to the caller.
                throw new InternalSoftwareException("One of the DMT DMTSnrMarginProfileProperty  fields not found");
            }

        }

        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_SNRMPROFILE;
        }


        public Integer getTargetSnrmDS() {
            return targetSnrmDS;
        }

        public static Integer getDefaultTargetSnrmDS() {
            return 60;
        }

        /**
         * Records the value under the field name instead of assigning targetSnrmDS, so
         * getTargetSnrmDS keeps returning the old value until the recorded call is applied
         * elsewhere.
         */
        public void setTargetSnrmDS(Integer targetSnrmDS) {
            addSetCall("targetSnrmDS",targetSnrmDS);
        }

        public Integer getTargetSnrmUS() {
            return targetSnrmUP;
        }

        public static Integer getDefaultTargetSnrmUS() {
            return 60;
        }

        /**
         * Records under targetSnrmUP, the field's real name, even though the method and parameter
         * use the US spelling.
         */
        public void setTargetSnrmUS(Integer targetSnrmUP) {
            addSetCall("targetSnrmUP",targetSnrmUP);
        }

        public DMTVirtualNoise getSnrModeDS() {
            return snrModeDS;
        }

        public static DMTVirtualNoise getDefaultSnrModeDS() {
            return DMTVirtualNoise.VIRTUALNOISEDISABLED;
        }

        public void setSnrModeDS(DMTVirtualNoise snrModeDS) {
            addSetCall("snrModeDS",snrModeDS);
        }

        public DMTVirtualNoise getSnrModeUS() {
            return snrModeUS;
        }

        public static DMTVirtualNoise getDefaultSnrModeUS() {
            return DMTVirtualNoise.VIRTUALNOISEDISABLED;
        }

        public void setSnrModeUS(DMTVirtualNoise snrModeUS) {
            addSetCall("snrModeUS",snrModeUS);
        }

        /**
         * Never returns null: an unset mode reads as DYNAMICRA, the same default
         * createTempProfileEntry writes.
         */
        public DMTRateMode getRateModeDS() {
            if (rateModeDS == null) {
                return getDefaultRateModeDS();
            }else {
                return rateModeDS;
            }
        }

        public static DMTRateMode getDefaultRateModeDS() {
            return DMTRateMode.DYNAMICRA;
        }

        public void setRateModeDS(DMTRateMode rateModeDS) {
            addSetCall("rateModeDS",rateModeDS);
        }

        public DMTRateMode getRateModeUS() {
            if (rateModeUS == null) {
                return getDefaultRateModeUS();
            }else {
                return rateModeUS;
            }
        }

        public static DMTRateMode getDefaultRateModeUS() {
            return DMTRateMode.DYNAMICRA;
        }

        public void setRateModeUS(DMTRateMode rateModeUS) {
            addSetCall("rateModeUS",rateModeUS);
        }

        /**
         * Builds the shared table lazily on the first call; any entry calling this fills prop for
         * all others.
         */
        @Override
        public Map<Property, String> getProperties() {
            if (prop==null){
                assoicateProp();
            }

            return prop;
        }

        /**
         * An unset minimum margin reads as 0, the default, so callers never see null here, unlike
         * the target and shift getters.
         */
        public Integer getMinSnrmDS() {
            if (minSnrmDS==null) {
                return getDefaultMinNoiseMarginDS();
            }
            return minSnrmDS;
        }

        public void setMinSnrmDS(Integer minSnrmDS) {
            addSetCall("minSnrmDS",minSnrmDS);
        }

        public Integer getMinSnrmUS() {
            if (minSnrmUS == null){
                return getDefaultMinNoiseMarginUS();}
            return minSnrmUS;
        }

        public void setMinSnrmUS(Integer minSnrmUS) {
            addSetCall("minSnrmUS",minSnrmUS);
        }
        /**
         * Ignores stored state and always returns the fixed default of 150, which matches
         * NOISE_MARGIN_MAX.
         */
        public Integer getMaxNoiseMarginDS() {

            return getDefaultMaxNoiseMarginDS();
        }

        public Integer getMaxNoiseMarginUS() {

            return getDefaultMaxNoiseMarginUS();
        }


        public static Integer getDefaultMinNoiseMarginDS() {
            return 0;
        }

        public static Integer getDefaultMinNoiseMarginUS() {
            return 0;
        }


        public static Integer getDefaultMaxNoiseMarginDS() {
            return 150;
        }

        public static Integer getDefaultMaxNoiseMarginUS() {
            return 150;
        }

        /**
         * The shift margin and shift time getters return null when unset; only the static
         * getDefault methods supply their defaults, 90 and 30 for the margins and 60 for the
         * times.
         */
        public Integer getUpshiftSNRDS() {
            return upshiftSNRDS;
        }

        public void setUpshiftSNRDS(Integer upshiftSNRDS) {
            addSetCall("upshiftSNRDS",upshiftSNRDS);
        }

        public static Integer getDefaultUpshiftSNRDS() {
            return 90;
        }

        public Integer getUpshiftSNRUS() {
            return upshiftSNRUS;
        }

        public static Integer getDefaultUpshiftSNRUS() {
            return 90;
        }


        public void setUpshiftSNRUS(Integer upshiftSNRUS) {
            addSetCall("upshiftSNRUS",upshiftSNRUS);
        }

        public Integer getDownshiftSNRDS() {
            return downshiftSNRDS;
        }

        public static Integer getDefaultDownshiftSNRDS() {
            return 30;
        }




        public void setDownshiftSNRDS(Integer downshiftSNRDS) {
            addSetCall("downshiftSNRDS",downshiftSNRDS);
        }

        public Integer getDownshiftSNRUS() {
            return downshiftSNRUS;
        }

        public static Integer getDefaultDownshiftSNRUS() {
            return 30;
        }

        public void setDownshiftSNRUS(Integer downshiftSNRUS) {
            addSetCall("downshiftSNRUS",downshiftSNRUS);
        }

        public Integer getUpshiftMinTimeDS() {
            return upshiftMinTimeDS;
        }

        public static Integer getDefaultUpshiftMinTimeDS() {
            return 60;
        }

        public void setUpshiftMinTimeDS(Integer upshiftMinTimeDS) {
            addSetCall("upshiftMinTimeDS",upshiftMinTimeDS);
        }

        public Integer getUpshiftMinTimeUS() {
            return upshiftMinTimeUS;
        }

        public void setUpshiftMinTimeUS(Integer upshiftMinTimeUS) {
            addSetCall("upshiftMinTimeUS",upshiftMinTimeUS);
        }

        public static Integer getDefaultUpshiftMinTimeUS() {
            return 60;
        }

        public Integer getDownshiftMinTimeUS() {
            return downshiftMinTimeUS;
        }

        public void setDownshiftMinTimeUS(Integer downshiftMinTimeUS) {
            addSetCall("downshiftMinTimeUS",downshiftMinTimeUS);
        }

        public static Integer getDefaultDownshiftMinTimeUS() {
            return 60;
        }

        public Integer getDownshiftMinTimeDS() {
            return downshiftMinTimeDS;
        }

        public void setDownshiftMinTimeDS(Integer downshiftMinTimeDS) {
            addSetCall("downshiftMinTimeDS",downshiftMinTimeDS);
        }

        public static Integer getDefaultDownshiftMinTimeDS() {
            return 60;
        }



    }
    public  DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
        DMTSNRMarginProfileEntry entity = new DMTSNRMarginProfileEntry(ne,profileId);
        Random random = new Random();
        // nextInt(120) yields 0 to 119, so adding 30 gives 30 to 149 for each direction.
        int randDs = random.nextInt(120) + 30;
        int randUs = random.nextInt(120) + 30;
        // Subtracting the remainder rounds down to a multiple of ten, for example 127 becomes 120,
        // so the results run from 30 to 140 in steps of ten.
        entity.setTargetSnrmDS(randDs - randDs % 10);
        entity.setTargetSnrmUS(randUs - randUs % 10);
        // Only the virtual noise and rate modes get defaults; the minimum, shift margin and shift
        // time values stay unset.
        entity.setSnrModeDS(DMTSNRMarginProfileEntry.getDefaultSnrModeDS());
        entity.setSnrModeUS(DMTSNRMarginProfileEntry.getDefaultSnrModeUS());
        entity.setRateModeDS(DMTSNRMarginProfileEntry.getDefaultRateModeDS());
        entity.setRateModeUS(DMTSNRMarginProfileEntry.getDefaultRateModeUS());
        // Returned without a call to updateProfileAgent and without being added to the set, so
        // nothing is sent until a caller does so.
        return entity;
    }
}
