/*
 * Keeps the UPBO profiles of one MetaLightNE element and builds their entries on top of the list
 * and helpers of DMTParentProfilesSet. updateProfileEntry looks up an entry by AID or creates one.
 * It then passes every field to a setter that reports the change through addSetCall, and hands the
 * entry to updateProfileAgent. All entries share one property-to-field map, built on first use.
 * Static helpers give defaults and limits, and createTempProfileEntry fills an entry with random
 * values inside those limits.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.formatter.properties.DMTUpboProfileProperty;
import com.belreNex.mlenum.DMTUpboModeEWL;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTUPBOProfilesSet extends DMTParentProfilesSet{

	public DMTUPBOProfilesSet(MetaLightNE me) {
		super(me);
	}

	@Override
	public DMTUPBOProfileEntry[] getProfilesEntries() {
		// Sizing the array to the list lets toArray fill it in place; every element must be a
		// DMTUPBOProfileEntry or toArray throws ArrayStoreException.
		DMTUPBOProfileEntry[] monitor= new DMTUPBOProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries() {
		// A null list is treated as already empty, so clearing never throws here.
		if(dmtProfilesEntries == null){return;}
		dmtProfilesEntries.clear();
	}

	public void updateProfileEntry(String profileAid,
			String name, Integer upbokL, DMTUpboModeEWL upbokLf, Integer upboPsdAus1, Integer upboPsdAus2, 
			Integer upboPsdAus3, Integer upboPsdBus1, Integer upboPsdBus2, Integer upboPsdBus3 ) 
	{

		// The cast throws ClassCastException if the AID belongs to an entry of another type; null
		// means no entry exists yet.
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfile(profileAid); 
		// A missing AID gets a new entry; a found one is flagged as edited before its fields are
		// overwritten.
		if(entry == null)
			entry = new DMTUPBOProfileEntry(getMetaLightNE(),profileAid);
		else entry.setEdit(true);
		// Every parameter goes to its setter, nulls included, so the entry gets the whole
		// parameter list, not only the values that changed.
		entry.setName(name);
		entry.setUpbokL(upbokL);
		entry.setUpbokLf(upbokLf);
		entry.setUpboPsdAus1(upboPsdAus1);
		entry.setUpboPsdAus2(upboPsdAus2);
		entry.setUpboPsdAus3(upboPsdAus3);
		entry.setUpboPsdBus1(upboPsdBus1);
		entry.setUpboPsdBus2(upboPsdBus2);
		entry.setUpboPsdBus3(upboPsdBus3);
		// Called only after all setters, so the agent receives the finished entry.
		updateProfileAgent(entry);
	}
	
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE elem,String aid)
	{
		// Returns a blank entry for the AID with no fields set.
		return new DMTUPBOProfileEntry(elem,aid);	
	}

	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_UPBOPROFILE;
	}
	
	public static class DMTUPBOProfileEntry extends DMTParentProfileEntry 
	{		
		
		/**
		 * Static, so one map serves every entry; getProperties builds it lazily, and each run of
		 * assoicateProp replaces it.
		 */
		private static Map<Property, String> prop;
		private Integer upbokL;
		private DMTUpboModeEWL upbokLf;
		private Integer upboPsdAus1;
		private Integer upboPsdAus2;
		private Integer upboPsdAus3;
		private Integer upboPsdBus1;
		private Integer upboPsdBus2;
		private Integer upboPsdBus3;
		
		private DMTUPBOProfileEntry(MetaLightNE me,String profileAid) {
			super(me,profileAid);
		}
		
		@Override
		public void assoicateProp(){
			try {
				
				// Each string must name a field declared in this class; associateProperty reports
				// an unknown name as NoSuchFieldException, which is rethrown below as
				// InternalSoftwareException.
				prop = new HashMap<Property, String>();
				associateProperty(prop, DMTProfileProperty.PROFILE_AID,"profileAid");
				associateProperty(prop, DMTProfileProperty.NAME,"name");
				associateProperty(prop, DMTUpboProfileProperty.UPBOKL,"upbokL");
				associateProperty(prop, DMTUpboProfileProperty.UPBOKLF,"upbokLf");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS1,"upboPsdAus1");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS2,"upboPsdAus2");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS3,"upboPsdAus3");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS1,"upboPsdBus1");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS2,"upboPsdBus2");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS3,"upboPsdBus3");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMTUPBOProfileEntry  fields not found");
			}
		}
		
		@Override
		public CommandModifier getCommandModifierAid(){
			return CommandModifier.DMT_UPBOPROFILE;
		}
		
		
		public Integer getUpbokL() {
			return upbokL;
		}

		public void setUpbokL(Integer upbokL) {
			// The setter does not assign the field itself; it hands the field name and value to
			// addSetCall, using the same name registered in assoicateProp.
			this.addSetCall("upbokL", upbokL);
		}

		public DMTUpboModeEWL getUpbokLf() {
			return upbokLf;
		}

		public void setUpbokLf(DMTUpboModeEWL upbokLf) {
			this.addSetCall("upbokLf", upbokLf);
		}
		
		public static Integer getDefaultUpbokL() {
			return 0;
		}
		
		public static DMTUpboModeEWL getDefaultUpbokLf() {
			return DMTUpboModeEWL.AUTOMAXCOCPE;
		}
		
		public static Integer getDefaultUpboPsdA() {
			return 4000;
		}
		
		/**
		 * With isEnable true the default is 5650; otherwise it falls back to the plain A default
		 * of 4000.
		 */
		public static Integer getDefaultUpboPsdA3(boolean isEnable) {
			if(isEnable){
				return 5650;
			}
			return getDefaultUpboPsdA();
		}
		
		/**
		 * B values have a default of 0 and a range of 0 to 4095, per the min and max helpers
		 * below.
		 */
		public static Integer getDefaultUpboPsdB() {
			return 0;
		}
		
		public static Integer getMinUpboPsdB() {
			return 0;
		}
		
		public static Integer getMaxUpboPsdB() {
			return 4095;
		}

		@Override
		public Map<Property, String> getProperties() {
			// Builds the shared map on the first call from any entry.
			if(prop == null){
				assoicateProp();
			}
			return prop;
		}

		public Integer getUpboPsdAus1() {
			return upboPsdAus1;
		}

		public void setUpboPsdAus1(Integer upboPsdAus1) {
			this.addSetCall("upboPsdAus1", upboPsdAus1);
		}

		public Integer getUpboPsdAus2() {
			return upboPsdAus2;
		}

		public void setUpboPsdAus2(Integer upboPsdAus2) {
			this.addSetCall("upboPsdAus2", upboPsdAus2);
		}

		public Integer getUpboPsdAus3() {
			return upboPsdAus3;
		}

		public void setUpboPsdAus3(Integer upboPsdAus3) {
			this.addSetCall("upboPsdAus3", upboPsdAus3);
		}

		public Integer getUpboPsdBus1() {
			return upboPsdBus1;
		}

		public void setUpboPsdBus1(Integer upboPsdBus1) {
			this.addSetCall("upboPsdBus1", upboPsdBus1);
		}

		public Integer getUpboPsdBus2() {
			return upboPsdBus2;
		}

		public void setUpboPsdBus2(Integer upboPsdBus2) {
			this.addSetCall("upboPsdBus2", upboPsdBus2);
		}

		public Integer getUpboPsdBus3() {
			return upboPsdBus3;
		}

		public void setUpboPsdBus3(Integer upboPsdBus3) {
			this.addSetCall("upboPsdBus3", upboPsdBus3);
		}
		
		/**
		 * All three A values share a minimum of 4000 and a maximum of 8095; the AUS2 and AUS3
		 * maxima carry a different name but the same number.
		 */
		public static Integer getMinUpboPsdAUS1() {
			return 4000;
		}
		
		public static Integer getMinUpboPsdAUS2() {
			return 4000;
		}
		
		public static Integer getMinUpboPsdAUS3() {
			return 4000;
		}
		
		
		public static Integer getMaxUpboPsdAUS1() {
			return 8095;
		}
		public static Integer getDefaultMaxUpboPsdAUS2() {
			return 8095;
		}
		public static Integer getDefaultMaxUpboPsdAUS3() {
			return 8095;
		}
	}



	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE me,
			String aid) {
		// The entry is built directly and filled with random values, each kept within the limits
		// above.
		DMTUPBOProfileEntry entity = new DMTUPBOProfileEntry(me,aid);
		Random random = new Random();
		entity.setUpbokLf(DMTUpboModeEWL.FORCE);
		// nextInt(128) yields 0 to 127.
		entity.setUpbokL(random.nextInt(128));
		
		// nextInt(4094)+4000 gives 4000 to 8093, inside the 4000 to 8095 A range; for example, a
		// draw of 95 gives 4095.
		entity.setUpboPsdAus1(random.nextInt(4094)+4000);
		entity.setUpboPsdAus2(random.nextInt(4094)+4000);
		entity.setUpboPsdAus3(random.nextInt(4094)+4000);
		// B draws come out 0 to 4093, inside the 0 to 4095 B range.
		entity.setUpboPsdBus1(random.nextInt(4094));
		entity.setUpboPsdBus2(random.nextInt(4094));
		entity.setUpboPsdBus3(random.nextInt(4094));
		return entity;
	}
}
