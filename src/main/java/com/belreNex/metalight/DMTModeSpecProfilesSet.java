/*
 * Keeps the mode-specific DMT profile entries of one network element and turns edits into agent
 * updates. The two value-setting updateProfileEntry variants look up the entry by profile AID or
 * build a new one, mark a found entry as an edit, pass the values to the entry's setters, and hand
 * the entry to updateProfileAgent. The CSV variant always builds a fresh entry instead. The nested
 * entry class holds the profile values and derives display values from its PSD shape and US0 mask.
 * Its property map links each formatter property to a field name; getProperties builds it once and
 * every entry shares it through a static field.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTModeSpecProfileProperty;
import com.belreNex.mlenum.ADSL2ModeProfPsdMask;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.DMTPSDShape;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DMTModeSpecProfilesSet extends DMTParentProfilesSet {

	/**
	 * Upper bounds for the nominal transmit power settings; createTempProfileEntry also uses them
	 * as exclusive bounds for random values.
	 */
	public static final Integer MAX_DS_VDSL_NOMATP = 205;
	public static final Integer MAX_DS_ADSL_NOMATP = 200;
	public static final Integer MAX_US_ADSL_NOMATP = 145;
	public static final Integer MIN_NOMATP = 0;
	/**
	 * Lower and upper limits for the aggregate power value, symmetric around zero.
	 */
	public static final Integer MIN_AGGR_XP = -255;
	public static final Integer MAX_AGGR_XP = 255;

	public DMTModeSpecProfilesSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Copies the entries into an array sized to their count; every element must be a
	 * DMTModeSpecProfileEntry, or toArray throws ArrayStoreException.
	 */
	public DMTModeSpecProfileEntry[] getProfilesEntries() {
		DMTModeSpecProfileEntry[] monitor = new DMTModeSpecProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	/**
	 * Does nothing when no entry list exists yet.
	 */
	public void clearProfilesEntries() {
		if (dmtProfilesEntries == null)
			return;
		dmtProfilesEntries.clear();
	}

	/**
	 * Upserts a full set of values: an entry already stored under profileAid is marked as an edit,
	 * otherwise a new one is built. Every value, null included, is then handed to its setter
	 * unchanged, and the entry goes to updateProfileAgent.
	 */
	public void updateProfileEntry(String profileAid, String name, DMTXTSMode xtsMode, Integer dsMaxNomatp,
			Integer usMaxNomatp, Integer usMaxAggRXPower, ADSL2ModeProfPsdMask usPsdMaskSel, DMTPSDShape psdShape,
			BoolYN us0Disable, String us0Mask) {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		if (entry == null)
			entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		else entry.setEdit(true);
		entry.setName(name);
		entry.setXtsMode(xtsMode);
		entry.setPsdShape(psdShape);
		entry.setDsMaxNomatp(dsMaxNomatp);
		entry.setUsMaxNomatp(usMaxNomatp);
		entry.setUsMaxAggRXPower(usMaxAggRXPower);
		entry.setUsPsdMaskSel(usPsdMaskSel);
		entry.setUs0Disable(us0Disable);
		entry.setUs0Mask(us0Mask);
		updateProfileAgent(entry);
	}
	
	/**
	 * Builds a new entry flagged as CSV-backed, with key as its key column, and returns the text
	 * that updateProfileAgent(entry, true) yields; this variant never sets the edit flag.
	 */
	public String updateProfileEntry(String profileAid, Integer key) {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		entry.setHasCSVProperty(true);
		entry.setKeyCsvColumn(key);
		return updateProfileAgent(entry, true);
	}

	/**
	 * Same lookup-or-create and edit marking as the full variant, but only the upstream PSD mask
	 * is set before the update.
	 */
	public void updateProfileEntry(String profileAid, DMTPSDMask mask) {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		if (entry == null) entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		else entry.setEdit(true);
		entry.setPsdMaskUs(mask);
		updateProfileAgent(entry);
	}

	/**
	 * Supplies the concrete entry type to the parent set.
	 */
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
		return new DMTModeSpecProfileEntry(ne, profileId);
	}
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_MODESPECPROFILE;
	}
	

	/**
	 * One mode-specific profile. Most setters only record the change through addSetCall and do not
	 * assign their field. The exceptions are setPsdMaskUs and the inherited setName and
	 * setProfileAid. So a getter shows a new value only once something else has written the field.
	 */
	public static class DMTModeSpecProfileEntry extends DMTParentProfileEntry {
		public static final int MAX_VDSL_SUB_CARRIER_INDEX = 4095;
		public static final int MAX_ADSL_SUB_CARRIER_INDEX = 512;
		public static final int VDSL_SUB_CARRIERS_COUNT = 16; //number of subcarriers, used to group PSDMask indexes
		public static final int ADSL_SUB_CARRIERS_COUNT = 4;  //number of subcarriers, used to group PSDMask indexes
		public static final double MIN_PSD_MASK_VALUE = 0;
		public static final double MAX_PSD_MASK_VALUE = 190;
		public static final double PSD_MASK_VALUE_MULTIPLE = -0.5;
		public static final float PSD_MASK_VALID_VALUE_RANGE = 0.5f;
		/**
		 * Shared by every entry and built lazily by getProperties; each call to assoicateProp
		 * replaces it with a new map.
		 */
		static private Map<Property, String> prop = null;
		
		
		
		/**
		 * Default power values; NO_LIMIT_US_MAX_RX_POWER is 256, one above MAX_AGGR_XP.
		 */
		public static final int DEFAULT_VDSL_US_MAX_NOMATP = 145;
		public static final int DEFAULT_ADSL_DS_TX_POWER = 200;
		public static final int DEFAULT_VDSL_DS_TX_POWER = 205;
		public static final int DEFAULT_ADSL_US_MAX_TX_POWER = 140;
		public static final int DEFAULT_US_MAX_RX_POWER = 80;
		public static final int NO_LIMIT_US_MAX_RX_POWER = 256;
		private static final String DEFAULT_PSD_SHAPE = "D32"; 
		
		private DMTXTSMode xtsMode;  
		private Integer dsMaxNomatp;
		private Integer usMaxNomatp;
		private Integer usMaxAggRXPower;
		private ADSL2ModeProfPsdMask usPsdMaskSel;
		private DMTPSDShape psdShape;
		private DMTPSDMask psdMaskUs;
		private String classMask;
		private String limitMask;
		private BoolYN us0Disable;
		private String us0Mask;

		private DMTModeSpecProfileEntry(MetaLightNE ne, String profileAid) {
			super(ne, profileAid);
		}

		@Override
		public void assoicateProp(){
			try {

				prop = new HashMap<>();
				// Each mapping pairs a formatter property with the name of the field holding its
				// value; PROFILE_AID and NAME point at fields inherited from
				// DMTParentProfileEntry.
				associateProperty(prop, DMTModeSpecProfileProperty.PROFILE_AID, "profileAid");	
				associateProperty(prop, DMTModeSpecProfileProperty.NAME, "name");
				associateProperty(prop, DMTModeSpecProfileProperty.XTS_MODE, "xtsMode");	
				associateProperty(prop, DMTModeSpecProfileProperty.MAX_NOMATP_DS, "dsMaxNomatp");
				associateProperty(prop, DMTModeSpecProfileProperty.MAX_NOMATP_US, "usMaxNomatp");
				associateProperty(prop, DMTModeSpecProfileProperty.MAX_AGGRXP_US, "usMaxAggRXPower");
				associateProperty(prop, DMTModeSpecProfileProperty.PSD_MASK_SEL_US, "usPsdMaskSel");
				associateProperty(prop, DMTModeSpecProfileProperty.PSD_SHAPE, "psdShape");
				associateProperty(prop, DMTModeSpecProfileProperty.PSD_MASK_US, "psdMaskUs");
				associateProperty(prop, DMTModeSpecProfileProperty.US0_DISABLE, "us0Disable");
				associateProperty(prop, DMTModeSpecProfileProperty.US0_MASK, "us0Mask");

			} catch (NoSuchFieldException exc) {
				// A missing field is a programming error, so it is raised as an unchecked
				// exception rather than declared.
				throw new InternalSoftwareException("One of the DMT DMTModeSpecProfileEntry  fields not found");
			}
			
		}

		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_MODESPECPROFILE;
		}
		
		
		public DMTXTSMode getXtsMode() {
			return xtsMode;
		}
		
		public void setXtsMode(DMTXTSMode xtsMode) {
			addSetCall("xtsMode", xtsMode);
		}
		
		public Integer getDsMaxNomatp() {//DS Transmit (Tx) power [dBm/Hz] 
			return dsMaxNomatp;
		}
		
		public void setDsMaxNomatp(Integer dsMaxNomatp) {//DS Transmit (Tx) power [dBm/Hz] 
			addSetCall("dsMaxNomatp", dsMaxNomatp);
		}
		
		public Integer getUsMaxNomatp() {//US Transmit (Tx) power [dBm/Hz]
			return usMaxNomatp;
		}
		
		public void setUsMaxNomatp(Integer usMaxNomatp) {//US Transmit (Tx) power [dBm/Hz]
			addSetCall("usMaxNomatp", usMaxNomatp);
		}
		
		public Integer getUsMaxAggRXPower() {
			return usMaxAggRXPower;
		}
		
		public void setUsMaxAggRXPower(Integer usMaxAggRXPower) {
			addSetCall("usMaxAggRXPower", usMaxAggRXPower);
		}
		
		public ADSL2ModeProfPsdMask getUsPsdMaskSel() {
			return usPsdMaskSel;
		}
		
		public void setUsPsdMaskSel(ADSL2ModeProfPsdMask usPsdMaskSel) {
			addSetCall("usPsdMaskSel", usPsdMaskSel);
		}

		/**
		 * Refreshes the cached class mask from the PSD shape when one is set; with no shape, the
		 * last cached value, possibly null, is returned.
		 */
		public String getClassMask() {
			if (psdShape != null) {
				classMask = psdShape.getClassMask();
			}
			return classMask;
		}
		
		/**
		 * Returns the shape's presented name when a shape is set; otherwise the value last stored
		 * in classMask.
		 */
		public String getLimitMaskShortName() {
			if (psdShape != null) {
				classMask = psdShape.getPresentedName();
			}
			return classMask;
		}

		/**
		 * Same caching rule as getClassMask, applied to the limit mask.
		 */
		public String getLimitMask() {
			if (psdShape != null) {
				limitMask = psdShape.getLimitMask();
			}
			return limitMask;
		}
		
		/**
		 * A missing flag reads as NO for every mode except VDSL2, including a null mode; for VDSL2
		 * the stored value, possibly null, is returned.
		 */
		public BoolYN getUs0Disable() {
			if (us0Disable == null && !DMTXTSMode.VDSL2.equals(xtsMode)) {
				return BoolYN.NO;
			}
			return us0Disable;
		}

		public void setUs0Disable(BoolYN us0Disable) {
			addSetCall("us0Disable", us0Disable);
		}

		/**
		 * When the mask is the NONE keyword (any case) and the shape has exactly one selected US0
		 * mask, that mask is returned instead. Example: NONE with selection [a] gives a, while [a,
		 * b] or an empty list gives the stored NONE.
		 */
		public String getUs0Mask() {
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask) && psdShape != null) {
				List<String> listMasks = psdShape.getUs0MaskSelected();
				if (listMasks != null && listMasks.size() == 1)	return listMasks.get(0);
			}
			return us0Mask;
		}

		public void setUs0Mask(String us0Mask) {
			addSetCall("us0Mask", us0Mask);
		}
		
		/**
		 * Returns either the enum selection or a string, so callers must handle both types. A set
		 * usPsdMaskSel wins. Next, a NONE us0Mask maps to the shape's first selected US0 mask, or
		 * to the localized NONE text when there is no shape or no selection. Any other us0Mask,
		 * including null, is returned as is.
		 */
		public Object getUsPsdMaskSelected() {
			
			if (usPsdMaskSel != null) return usPsdMaskSel;
			
			if (us0Mask != null && AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask)) {
				if (psdShape == null) {
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
				List<String> listMasks = psdShape.getUs0MaskSelected();
				// The first listed mask is taken when the list is not empty; an empty list falls
				// through to the localized NONE below.
				if (listMasks != null && !listMasks.isEmpty()) return listMasks.get(0);
			}
			
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask)) return GlobalResources.getLocalString(AIDPrefix.NONE);
			
			return us0Mask;
		}

		public static ADSL2ModeProfPsdMask getDefaultAdslUsPsdMaskSel() {
			return ADSL2ModeProfPsdMask.ADLU32EU32;
		}

		public static DMTXTSMode getDefaultXtsMode() {
			return DMTXTSMode.VDSL2;
		}

		/**
		 * Each call returns a new shape object built from DEFAULT_PSD_SHAPE.
		 */
		public static DMTPSDShape getDefaultPSDShape() {
			return new DMTPSDShape(DEFAULT_PSD_SHAPE);
		}
		
		@Override
		public Map<Property, String> getProperties(){
			// Built on first use; later calls return the same shared map.
			if  (prop == null) assoicateProp();
			return prop;
		}

		public DMTPSDMask getPsdMaskUs() {
			return psdMaskUs;
		}

		public DMTPSDShape getPsdShape() {
			return psdShape;
		}
		
		public void setPsdShape(DMTPSDShape psdShape) {
			addSetCall("psdShape", psdShape);
			
		}
		
		/**
		 * Unlike most setters, this one also assigns the field directly, so getPsdMaskUs returns
		 * the new mask at once.
		 */
		public void setPsdMaskUs(DMTPSDMask psdMaskUs) {
			this.psdMaskUs = psdMaskUs;
			addSetCall("psdMaskUs", psdMaskUs);
		}

	}
	
	/**
	 * Builds a detached ADSL2 entry with random power values and never passes it to
	 * updateProfileAgent. nextInt excludes its bound, so DS max and US aggregate RX fall in 0..204
	 * and US max in 0..199.
	 */
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
		DMTModeSpecProfileEntry entity = new DMTModeSpecProfileEntry(ne, profileId);
		Random random = new Random();
		entity.setXtsMode(DMTXTSMode.ADSL2);
		entity.setDsMaxNomatp(random.nextInt(MAX_DS_VDSL_NOMATP));
		entity.setUsMaxNomatp(random.nextInt(MAX_DS_ADSL_NOMATP));
		entity.setUsMaxAggRXPower(random.nextInt(MAX_DS_VDSL_NOMATP));
		return entity;
	}
	@Override
	public int getLastProfileIndex() {
		// Fixed at 20 for this profile type.
		return 20;
	}
	/**
	 * Profile numbers the user may not edit; the list grows from 1–4 to 1–5 when the element's
	 * product support reports the newer TL1 version.
	 */
	public int[] getUneditableProfiles(){
		if (this.getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_4andUp()){		
			return new int[] {1,2,3,4,5};
		}
		else {
			return new int[] {1,2,3,4};
		}
	}
	
}
