/*
 * Keeps the DPBO profiles of one MetaLightNE as entries held by the parent set, and writes field
 * values into them. updateProfileEntry looks an entry up by AID. It builds a new entry when none
 * exists and flags an existing one as edited, then passes each field through the entry's setters
 * and hands the entry to updateProfileAgent. All entries share one static map from formatter
 * properties to field names, built on first use. createTempProfileEntry builds a separate entry
 * filled with random values.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTDpboProfileProperty;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTDPBOProfilesSet extends DMTParentProfilesSet
{

	public DMTDPBOProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	@Override
	public DMTDPBOProfileEntry[] getProfilesEntries()
	{
		// The array is sized to the collection so toArray fills it in place; an element that is
		// not a DMTDPBOProfileEntry would make toArray throw ArrayStoreException.
		DMTDPBOProfileEntry[] monitor = new DMTDPBOProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries()
	{
		// A null collection is left alone, so clearing before the collection exists does nothing
		// instead of throwing NullPointerException.
		if (dmtProfilesEntries == null)
			return;
		dmtProfilesEntries.clear();
	}

	/**
	 * Update a DPBO Profile with all its fields, creating it if it does not exist
	 *
	 * @param profileAid
	 * @param name
	 * @param dpboRegulator
	 * @param psdMaskUsStr
	 * @param dpboEscmA
	 * @param dpboEscmB
	 * @param dpboEscmC
	 * @param dpboFreqMin
	 * @param dpboFreqMax
	 * @param dpboMinUsableSignal
	 */
	public void updateProfileEntry(String profileAid, String name, String dpboRegulator, DMTPSDMask psdMaskUsStr, Integer dpboEscmA, Integer dpboEscmB,
								   Integer dpboEscmC, Integer dpboFreqMin, Integer dpboFreqMax,
								   Integer dpboMinUsableSignal)
	{
		// getProfile returns the parent type, so the cast assumes this AID belongs to a DPBO
		// entry; a null result means no entry exists yet and one is built with this set's
		// MetaLightNE.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfile(profileAid);
		if (entry == null)
			//===New Profile entry
			entry = new DMTDPBOProfileEntry(getMetaLightNE(), profileAid);
		else
			entry.setEdit(true); // this is important when we update already exist Profile entries.
		// Every argument is passed on, null or not, so what a null argument does depends on
		// addSetCall.
		entry.setName(name);
		entry.setDpboRegulator(dpboRegulator);
		entry.setDpboEscmA(dpboEscmA);
		entry.setDpboEscmB(dpboEscmB);
		entry.setDpboEscmC(dpboEscmC);
		entry.setPsdMaskUsStr(psdMaskUsStr);
		entry.setDpboFreqMin(dpboFreqMin);
		entry.setDpboFreqMax(dpboFreqMax);
		entry.setDpboMinUsableSignal(dpboMinUsableSignal);
		// This runs after all setters, so the agent gets the entry with every field already
		// recorded.
		updateProfileAgent(entry);
	}

	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE metaLightNE, String profileAid) {
		// Factory the parent set can call to get an entry of the DPBO subtype for an AID.
		return new DMTDPBOProfileEntry(metaLightNE, profileAid);
	}

	@Override
	public CommandModifier getCommandModifierAid()
	{
		// Same modifier the entry class returns, so the set and its entries share one command
		// type.
		return CommandModifier.DMT_DPBOPROFILE;
	}

	/**
	 * Internal class representing DMT Profile Entry in the operational units
	 *
	 */
	public static class DMTDPBOProfileEntry extends DMTParentProfileEntry
	{
		/**
		 * Static, so one property-to-field-name map serves every DPBO entry; it stays null until
		 * getProperties first calls assoicateProp.
		 */
		static private Map<Property,String> prop = null;

		//DPBO Profile fields
		private String  dpboRegulator;
		private Integer dpboEscmA;
		private Integer dpboEscmB;
		private Integer dpboEscmC;
		private Integer dpboFreqMin;
		private Integer dpboFreqMax;
		private Integer dpboMinUsableSignal;
		private DMTPSDMask psdMaskUsStr;

		// CONSTRAINTS:
		public static final int MAX_SUB_CARRIER_INDEX = 4095;
		public static final int SUB_CARRIERS_COUNT = 16;
		public static final double MIN_PSD_MASK_VALUE = 0.0;
		public static final double MAX_PSD_MASK_VALUE = 190.0;
		public static final double PSD_MASK_VALUE_MULTIPLE = -0.5;
		public static final float PSD_MASK_VALID_VALUE_RANGE  = 0.5f;

		public static final int ESCM_VALUE = 256;  // used for converstion between the Escmx entities and the DPBO compenstion formula
		public static final double MIN_ESCM_VALUE = -1.0;
		public static final double MAX_ESCM_VALUE = 1.5;
		public static final int MAXIMUM_MIN_FREQ_VLAUE = 2048;
		public static final int MAXIMUM_MAX_FREQ_VLAUE = 4095;
		public static final int MINIMUM_MAX_FREQ_VLAUE = 32;
		public static final int MINIMUM_MIN_USABLE_SIGNAL_VLAUE = 0;
		/**
		 * The note pairs 255 with 63.75 dB, which works out to 0.25 dB per unit.
		 */
		public static final double MAXIMUM_MIN_USABLE_SIGNAL_VLAUE = 255.0; // 0 - 63.75 DB


		/**
		 * Private, so entries come only from this set's updateProfileEntry and factory methods.
		 */
		private DMTDPBOProfileEntry(MetaLightNE metaLightNE, String aid) {
			super(metaLightNE, aid);
		}

		@Override
		public void assoicateProp()
		{
			try
			{
				// Assigned through this but static, so a rebuild replaces the map for all entries.
				// Each name string must match a field of this class or its parent, and a mismatch
				// turns NoSuchFieldException into InternalSoftwareException below.
				this.prop = new HashMap<Property,String>();
				associateProperty(prop, DMTDpboProfileProperty.PROFILE_AID,     "profileAid");
				associateProperty(prop, DMTDpboProfileProperty.NAME,           	"name");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_REGULATOR, 	"dpboRegulator");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_EPSD, 		"psdMaskUsStr");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_A,     "dpboEscmA");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_B, 	"dpboEscmB");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_C, 	"dpboEscmC");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_FMIN,   	"dpboFreqMin");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_FMAX, 		"dpboFreqMax");
				associateProperty(prop, DMTDpboProfileProperty.DPBO_MUS, 		"dpboMinUsableSignal");
			} catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException("One of the DMTDPBOProfileEntry  fields not found");
			}
		}

		@Override
		public CommandModifier getCommandModifierAid()
		{
			return CommandModifier.DMT_DPBOPROFILE;
		}

		@Override
		public Map<Property,String> getProperties()
		{
			// Lazily builds the shared map on the first call from any entry.
			if (prop == null)
				assoicateProp();
			return prop;
		}

		@Override
		public String getUsedByHSL()
		{
			// Scans HSL indices from getFirstIndexOfHSL up to and including getHSLCount. It joins
			// with ", " the AIDs of HSLs whose DMT flag is YES and whose DPBO profile equals this
			// profileAid. For example, matches on two HSLs with AIDs A and B give "A, B", and no
			// match gives "".
			StringBuffer buff = new StringBuffer();
			int i = getMetaLightNE().getFirstIndexOfHSL();
			int count = getMetaLightNE().getHSLCount();
			for(; i <= count; i++)
			{
				COHSL hsl = (COHSL)getMetaLightNE().getHSL(i);
				// Null HSLs are skipped, and the null check on getDpboProfile comes before equals,
				// so an HSL without a DPBO profile is passed over.
				if ((hsl != null) && (BoolYN.YES.equals(hsl.getDmt())) && (hsl.getDpboProfile() != null) && hsl.getDpboProfile().equals(profileAid))
				{
					if (buff.length() > 0)
						buff.append(", ");
					buff.append(hsl.getAid().toString());
				}
			}
			return buff.toString();
		}

		public String getDpboRegulator() {
			return dpboRegulator;
		}
		/**
		 * Static defaults can be read without an entry; the regulator default is the text of
		 * AIDPrefix.NONE, which createTempProfileEntry also sets.
		 */
		public static String getDefaultDpboRegulator() {
			return AIDPrefix.NONE.toString();
		}
		/**
		 * Setters here do not assign the field; they pass its name and value to addSetCall, so
		 * each name string must match the field and the property map.
		 */
		public void setDpboRegulator(String dpboRegulator) {
			addSetCall("dpboRegulator", dpboRegulator);
		}

		public Integer getDpboEscmA() {
			return dpboEscmA;
		}
		public static Integer getDefaultDpboEscmA() {
			return Integer.valueOf(0);
		}
		public void setDpboEscmA(Integer dpboEscmA) {
			addSetCall("dpboEscmA", dpboEscmA);
		}

		public Integer getDpboEscmB() {
			return dpboEscmB;
		}
		public static Integer getDefaultDpboEscmB() {
			return Integer.valueOf(0);
		}
		public void setDpboEscmB(Integer dpboEscmB) {
			addSetCall("dpboEscmB", dpboEscmB);
		}

		public Integer getDpboEscmC() {
			return dpboEscmC;
		}
		public static Integer getDefaultDpboEscmC() {
			return Integer.valueOf(0);
		}
		public void setDpboEscmC(Integer dpboEscmC) {
			addSetCall("dpboEscmC", dpboEscmC);
		}



		public DMTPSDMask getPsdMaskUsStr() {
			return psdMaskUsStr;
		}
		public void setPsdMaskUsStr(DMTPSDMask psdMaskUsStr) {
			addSetCall("psdMaskUsStr", psdMaskUsStr);
		}



		public Integer getDpboFreqMin() {
			return dpboFreqMin;
		}
		/**
		 * Uses MINIMUM_MAX_FREQ_VLAUE, so the default minimum frequency is 32.
		 */
		public static Integer getDefaultDpboFreqMin() {
			return Integer.valueOf(MINIMUM_MAX_FREQ_VLAUE);
		}
		public void setDpboFreqMin(Integer dpboFreqMin) {
			addSetCall("dpboFreqMin", dpboFreqMin);
		}

		public Integer getDpboFreqMax() {
			return dpboFreqMax;
		}
		public static Integer getDefaultDpboFreqMax() {
			return Integer.valueOf(512);
		}
		public void setDpboFreqMax(Integer dpboFreqMax) {
			addSetCall("dpboFreqMax", dpboFreqMax);
		}

		/**
		 * 200 units, which at the 0.25 dB per unit above is 50 dB.
		 */
		public static Integer getDefaultDpboMinUsableSignal() {
			return Integer.valueOf(200);  // Note: 0 - 63.75 DB
		}

		public Integer getDpboMinUsableSignal() {
			return dpboMinUsableSignal;
		}
		public void setDpboMinUsableSignal(Integer dpboMinUsableSignal) {
			addSetCall("dpboMinUsableSignal", dpboMinUsableSignal);
		}

	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE metaLightNE,
														String profileAid) {

		// Built directly rather than through getProfile, and this method does not add it to the
		// set; name and PSD mask are not given values here.
		DMTDPBOProfileEntry entity = new DMTDPBOProfileEntry(metaLightNE, profileAid);
		Random random = new Random();

		entity.setDpboRegulator(AIDPrefix.NONE.toString());
		// nextInt(n) yields 0 to n-1, so the ESCM values fall in 0..639, both frequencies in
		// 0..2046 and the minimum usable signal in 0..254.
		entity.setDpboEscmA(random.nextInt(640));
		entity.setDpboEscmB(random.nextInt(640));
		entity.setDpboEscmC(random.nextInt(640));
		entity.setDpboFreqMin(random.nextInt(2047));
		entity.setDpboFreqMax(random.nextInt(2047));
		entity.setDpboMinUsableSignal(random.nextInt(255));

		return entity;
	}
}
