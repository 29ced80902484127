/*
 * RFI profiles: this set uses the DMT RFI profile command modifier. Each entry holds a name and a
 * band string of start&stop pairs joined by '-'. The entry parses that string into numbered
 * DMTRfiBand objects when the band is set and when initValues runs after a retrieve.
 * updateProfileEntry reuses or creates the entry for an AID, records the name and bands, and hands
 * it to the inherited updateProfileAgent to push to the agent and refresh the set. Locked profiles
 * follow the parent default, number 1 only.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTRFIProfileProperty;
import com.talnoTec.util.DMTRfiBand;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTRfiProfilesSet extends DMTParentProfilesSet {

    public DMTRfiProfilesSet(MetaLightNE ne) {
        super(ne);
    }

    @Override
    public DMTRfiProfileEntry[] getProfilesEntries() {
        DMTRfiProfileEntry[] entries = new DMTRfiProfileEntry[dmtProfilesEntries.size()];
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

    public void updateProfileEntry(String profileAid, String name,
            String rfiBand ) {
        // Uses the same lookup-or-create flow as the rate set: an existing AID is flagged for
        // edit, and a new one joins the list only after the agent accepts it.
        DMTRfiProfileEntry entry = (DMTRfiProfileEntry) getProfile(profileAid);
        if (entry == null) {
            entry = new DMTRfiProfileEntry(getMetaLightNE(), profileAid);
        } else {
            entry.setEdit(true);
        }
        entry.setName(name);       
        entry.setRfiBand(rfiBand);
        updateProfileAgent(entry);
    }

    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
        return new DMTRfiProfileEntry(ne, profileId);
    }

    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_RFIPROFILE;
    }

    public static class DMTRfiProfileEntry extends DMTParentProfileEntry {

        /**
         * Number of band pairs written by the prototype generator.
         */
        public static final int MAX_BREAKPOINTS = 16;

        /**
         * Shared by all RFI entries and built on demand by getProperties.
         */
        private static Map<Property, String> prop;

        private String rfiBand;
        /**
         * Maps each band number, counted from 1 by its position in the string, to its parsed band.
         */
        private Map<Integer, DMTRfiBand> rfiBanfMap;

        private DMTRfiProfileEntry(MetaLightNE ne, String profileAid) {
            super(ne, profileAid);
        }

        @Override
        public void assoicateProp() {
            try {
                prop = new HashMap();
                associateProperty(prop, DMTRFIProfileProperty.PROFILE_AID, "profileAid");
                associateProperty(prop, DMTRFIProfileProperty.NAME, "name");
                associateProperty(prop, DMTRFIProfileProperty.RFIBANDS, "rfiBand");
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the DMT Tempalte  fields not found");
            }
        }

        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_RFIPROFILE;
        }

        public String getRfiBand() {
            return rfiBand;
        }

        public void setRfiBand(String rfiBand) {
            addSetCall("rfiBand", rfiBand);
            // initRfiBandMap reads the rfiBand field, not this argument.
            initRfiBandMap();

        }

        @Override
        protected void initValues() {
            // refresh calls this after applyProperties has filled rfiBand, so retrieved entries
            // get their band map.
            initRfiBandMap();
        }

        private void initRfiBandMap() {
            // convert the band string ("start&stop-start&stop-...") to rfi band objects
            rfiBanfMap = new HashMap<Integer, DMTRfiBand>();
            if (this.rfiBand != null) {

                // "10&25-40&55" gives 1 to (10,25) and 2 to (40,55). A piece that does not split
                // into exactly two parts on '&' is skipped but still uses up a number, so the keys
                // can have gaps. A part that is not a number makes parseInt throw
                // NumberFormatException.
                String[] bandArr = this.rfiBand.split("[-]");
                DMTRfiBand rfiBand;
                if (bandArr != null) {
                    for (int i = 0; i < bandArr.length; i++) {
                        String band = bandArr[i];
                        if ((band != null) && (band.contains("&"))) {
                            String[] tempArr = band.split("&");
                            if (tempArr.length == 2) {
                                rfiBand = new DMTRfiBand();
                                rfiBand.setStartValue(Integer.parseInt(tempArr[0].toString()));
                                rfiBand.setStopValue(Integer.parseInt(tempArr[1].toString()));
                                rfiBanfMap.put(i + 1, rfiBand);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Takes a band number counted from 1. Returns null when that number has no band or no
         * parse has run yet.
         */
        public DMTRfiBand getRfiBand(int index) {
            if (rfiBanfMap != null) {
                return rfiBanfMap.get(index);
            } else {
                return null;
            }
        }

        @Override
        public Map<Property, String> getProperties() {
            if (prop == null) {
                assoicateProp();
            }
            return prop;
        }
    }

    /**
     * Use as a prototype only
     *
     * @param ne
     * @param profileId
     * @return
     */
    @Override
    public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
        DMTRfiProfileEntry entity = new DMTRfiProfileEntry(ne, profileId);
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder();
        // Writes 16 pairs, each with a random start from 0 to 1999 and a stop 15 higher. Each pair
        // is followed by '-'; split drops the empty piece left after the final '-'.
        for (int i = 0; i < DMTRfiProfileEntry.MAX_BREAKPOINTS; i++) {
            int startValue = random.nextInt(2000);
            stringBuilder.append(startValue);
            stringBuilder.append("&");
            stringBuilder.append(startValue + 15);
            stringBuilder.append("-");
        }
        entity.setRfiBand(stringBuilder.toString());
        return entity;
    }

}
