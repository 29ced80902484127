/*
 * Keeps the mode-specific xDSL2 profile entries in the inherited dmtProfilesEntries collection and
 * builds new entries for it. Each updateProfileEntry overload looks the AID up with getProfile,
 * marks a found entry as edited or creates a new one, passes the new values to the entry's
 * setters, and then hands the entry to updateProfileAgent. The setters, apart from setPsdMaskUs,
 * pass values to addSetCall instead of assigning fields. All entries share one static map, built
 * on first use, that ties each formatter property to a field name.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTModeSpecProfileProperty;
import com.talnoTec.mlenum.ADSL2ModeProfPsdMask;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.DMTPSDShape;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The set of xDSL2 Mode Specific Profiles.
 */
public class DMTModeSpecProfilesSet extends DMTParentProfilesSet {

	/**
	 * Nomatp upper bounds; createTempProfileEntry also passes these to Random.nextInt as exclusive
	 * limits.
	 */
	public static final Integer MAX_DS_VDSL_NOMATP = 205;
	public static final Integer MAX_DS_ADSL_NOMATP = 200;
	public static final Integer MAX_US_ADSL_NOMATP = 145;
	public static final Integer MIN_NOMATP = 0;
	/**
	 * Bounds for the aggregate receive power, symmetric around zero.
	 */
	public static final Integer MIN_AGGR_XP = -255;
	public static final Integer MAX_AGGR_XP = 255;

	public DMTModeSpecProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	@Override
	public DMTModeSpecProfileEntry[] getProfilesEntries() {
		// Sizes the array from the collection first, so toArray fills it exactly and callers get
		// the subclass array type rather than the parent's.
		DMTModeSpecProfileEntry[] monitor = new DMTModeSpecProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}
	
	@Override
	public void clearProfilesEntries(){
		// Returns quietly when no collection exists, so clearing before one is set up does not
		// throw.
		if (dmtProfilesEntries == null)
			return;
		dmtProfilesEntries.clear();
	}

	public void updateProfileEntry(String profileAid, String name, DMTXTSMode xtsMode, Integer dsMaxNomatp,
			Integer usMaxNomatp, Integer usMaxAggRXPower, ADSL2ModeProfPsdMask usPsdMaskSel, DMTPSDShape psdShape, BoolYN us0Disable, String us0Mask) {

		// A null result means a new profile; a found entry gets setEdit(true), which
		// getUpdateCommand reads through isEdit to choose ED instead of ENT.
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		if (entry == null) {
			entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		} else {
			entry.setEdit(true);
		}

		entry.setName(name);
		entry.setXtsMode(xtsMode);
		entry.setPsdShape(psdShape);
		entry.setDsMaxNomatp(dsMaxNomatp);
		entry.setUsMaxNomatp(usMaxNomatp);
		entry.setUsMaxAggRXPower(usMaxAggRXPower);
		entry.setUsPsdMaskSel(usPsdMaskSel);
		entry.setUs0Disable(us0Disable);
		entry.setUs0Mask(us0Mask);
		// Every setter runs before this call, so the entry passed on already carries each new
		// value.
		updateProfileAgent(entry);
	}
	
	/**
	 * This is a special usage of {@link DMTModeSpecProfilesSet} implementation which should not be used for other propose.
	 * A CSV file is used for creating DMT Mode Specific Profile List.
	 */
	public String updateProfileEntry(String profileAid, Integer key) {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		// The entry built here replaces whatever getProfile returned, so this path always works on
		// a new entry.
		entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		// Marks the entry as CSV-backed and records which column holds its key; the boolean
		// overload's String result is returned unchanged.
		entry.setHasCSVProperty(true);
		entry.setKeyCsvColumn(key);
		return updateProfileAgent(entry, true);
	}
	
	public void updateProfileEntry(String profileAid, DMTPSDMask mask) {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfile(profileAid);
		if (entry == null) {
			entry = new DMTModeSpecProfileEntry(getMetaLightNE(), profileAid);
		} else {
			entry.setEdit(true);
		}
		// Only the upstream PSD mask is set, so a found entry keeps its other values.
		entry.setPsdMaskUs(mask);
		updateProfileAgent(entry);
	}

	@Override
	public int getLastProfileIndex() {
		// Fixed last profile index for this set, whatever the product.
		return 20;
	}

	@Override
	public int[] getUneditableProfiles() {
		// When the product reports the newer TL1 support this method checks for, profile 5 joins
		// profiles 1 to 4 as uneditable.
		if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_4andUp()) {
			return new int[]{1,2,3,4,5};
		} else {
			return new int[]{1,2,3,4};
		}
	}


	/**
	 * A class representing the xDSL2 Mode Specific Profile.
	 */
	public static class DMTModeSpecProfileEntry extends DMTParentProfileEntry {

		/** MAX Vdsl carrier index */
		public static final int MAX_VDSL_SUB_CARRIER_INDEX = 0xFFF;
		/** MAX ADSL carrier index */
		public static final int MAX_ADSL_SUB_CARRIER_INDEX = 0x200;

		/** The number of sub-carrier in the array that define a Vdsl profile  */
		public static final int VDSL_SUB_CARRIERS_COUNT = 16;
		/** The number of sub-carrier in the array that define a ADSL profile  */
		public static final int ADSL_SUB_CARRIERS_COUNT = 4;

		/** The range of step for define the value of the sub-carrier in the psd mask */
		public static final double MIN_PSD_MASK_VALUE = 0d, MAX_PSD_MASK_VALUE = 190d, PSD_MASK_VALUE_MULTIPLE = -0.5d;
		public static final float PSD_MASK_VALID_VALUE_RANGE = 0.5f;

		/**
		 * Replaces the shared static map on each call, pairing each formatter property with the
		 * name of the field that holds its value. A NoSuchFieldException from associateProperty is
		 * rethrown as InternalSoftwareException.
		 */
		@Override
		public void assoicateProp() {
			try {
				DMTModeSpecProfileEntry.prop = new HashMap<Property, String>();
				associateProperty(prop,DMTModeSpecProfileProperty.PROFILE_AID,"profileAid");
				associateProperty(prop,DMTModeSpecProfileProperty.NAME,"name");
				associateProperty(prop,DMTModeSpecProfileProperty.XTS_MODE,"xtsMode");
				associateProperty(prop,DMTModeSpecProfileProperty.MAX_NOMATP_DS,"dsMaxNomatp");
				associateProperty(prop,DMTModeSpecProfileProperty.MAX_NOMATP_US,"usMaxNomatp");
				associateProperty(prop,DMTModeSpecProfileProperty.MAX_AGGRXP_US,"usMaxAggRXPower");
				associateProperty(prop,DMTModeSpecProfileProperty.PSD_MASK_SEL_US,"usPsdMaskSel");
				associateProperty(prop,DMTModeSpecProfileProperty.PSD_SHAPE,"psdShape");
				associateProperty(prop,DMTModeSpecProfileProperty.PSD_MASK_US,"psdMaskUs");
				associateProperty(prop,DMTModeSpecProfileProperty.US0_DISABLE,"us0Disable");
				associateProperty(prop,DMTModeSpecProfileProperty.US0_MASK,"us0Mask");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMT DMTModeSpecProfileEntry  fields not found");
			}

		}

		/**
		 * Shared by all entries and left null until getProperties first needs it.
		 */
		private static Map<com.talnoTec.formatter.Property,String> prop;

		/**
		 * Defaults in hex: 0x91 is 145, 0xC8 is 200 and 0xCD is 205, the same values as
		 * MAX_US_ADSL_NOMATP, MAX_DS_ADSL_NOMATP and MAX_DS_VDSL_NOMATP.
		 */
		public static final int DEFAULT_VDSL_US_MAX_NOMATP = 0x91;
		public static final int DEFAULT_ADSL_DS_TX_POWER = 0xC8;
		public static final int DEFAULT_VDSL_DS_TX_POWER = 0xCD;
		public static final int DEFAULT_ADSL_US_MAX_TX_POWER = 0x8C;
		public static final int DEFAULT_US_MAX_RX_POWER = 0x50;
		/**
		 * 0x100 is 256, one above MAX_AGGR_XP, so it lies outside the -255 to 255 range.
		 */
		public static final int NO_LIMIT_US_MAX_RX_POWER = 0x100;
		
		private static final String DEFAULT_PSD_SHAPE = "D32";
	
		/**
		 * The getters read these fields, but only setPsdMaskUs assigns one directly. The other
		 * setters pass the value to addSetCall under a string that must match the field name here
		 * and in assoicateProp.
		 */
		private DMTXTSMode xtsMode;
		private Integer dsMaxNomatp;
		private Integer usMaxNomatp;
		private Integer usMaxAggRXPower;
		private ADSL2ModeProfPsdMask usPsdMaskSel;
		private DMTPSDShape psdShape;
		private DMTPSDMask psdMaskUs;
		/**
		 * Filled from psdShape by the getters below; each keeps its last value while psdShape is
		 * null.
		 */
		private String classMask;
		private String limitMask;
		private BoolYN us0Disable;
		private String us0Mask;

		/**
		 * Private, so code outside the outer set cannot build entries directly.
		 */
		private DMTModeSpecProfileEntry(MetaLightNE metaLightNE, String profileAid) {
			super(metaLightNE, profileAid);
		}

		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_MODESPECPROFILE;
		}

		public DMTXTSMode getXtsMode() {
			return xtsMode;
		}

		public void setXtsMode(DMTXTSMode xtsMode) {
			addSetCall("xtsMode", xtsMode);
		}
		
		public Integer getDsMaxNomatp() {
			return dsMaxNomatp;
		}

		public void setDsMaxNomatp(Integer dsMaxNomatp) {
			addSetCall("dsMaxNomatp", dsMaxNomatp);
		}
		
		public Integer getUsMaxNomatp() {
			return usMaxNomatp;
		}

		public void setUsMaxNomatp(Integer usMaxNomatp) {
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
		
		public String getClassMask() {
			if (psdShape != null) {
				classMask = psdShape.getClassMask();
			}
			return classMask;
		}
		
		/**
		 * Writes the presented name into classMask, the same field getClassMask fills, so
		 * classMask holds whichever value was read last.
		 */
		public String getLimitMaskShortName() {
			if (psdShape != null) {
				classMask = psdShape.getPresentedName();
			}
			return classMask;
		}
		
		public String getLimitMask() {
			if (psdShape != null) {
				limitMask = psdShape.getLimitMask();
			}
			return limitMask;
		}

		public BoolYN getUs0Disable() {
			// Only a VDSL2 entry can report null here; for any other mode, including a null
			// xtsMode, a missing value reads as NO.
			if (us0Disable == null && !DMTXTSMode.VDSL2.equals(xtsMode)) {
				return BoolYN.NO;
			}
			return us0Disable;
		}

		public void setUs0Disable(BoolYN us0Disable) {
			addSetCall("us0Disable", us0Disable);
		}

		public String getUs0Mask() {
			// A NONE mask is replaced by the shape's selected US0 mask only when the shape offers
			// exactly one; with zero or several masks, the stored NONE is returned.
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask) && psdShape != null) {
				List<String> listMasks = psdShape.getUs0MaskSelected();
				if (listMasks != null && listMasks.size() == 1) {
					return listMasks.get(0);
				}
			}
			return us0Mask;
		}

		public void setUs0Mask(String us0Mask) {
			addSetCall("us0Mask", us0Mask);
		}
		
		/**
		 * An explicit usPsdMaskSel wins. Otherwise a NONE us0Mask gives the shape's first mask or
		 * the localized NONE text, and any other us0Mask, including null, is returned as stored.
		 */
		public Object getUsPsdMaskSelected() {
			if (usPsdMaskSel != null) {
				return usPsdMaskSel;
			}
			
			if (us0Mask != null && AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask)) {
				if (psdShape == null) {
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
				
				List<String> listMasks = psdShape.getUs0MaskSelected();
				// Unlike getUs0Mask, this takes the first mask whatever the list size; an empty
				// list falls through to the localized NONE below.
				if (listMasks != null && !listMasks.isEmpty()) {
					return listMasks.get(0);
				}
			}
			
			// Reached when the shape gives no mask, so NONE is shown as its localized text.
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(us0Mask)) {
				return GlobalResources.getLocalString(AIDPrefix.NONE);
			}
			
			return us0Mask;
		}
		
		public static ADSL2ModeProfPsdMask getDefaultAdslUsPsdMaskSel() {
			return ADSL2ModeProfPsdMask.ADLU32EU32;
		}
		
		public static DMTXTSMode getDefaultXtsMode() {
			return DMTXTSMode.VDSL2;
		}
		
		public static DMTPSDShape getDefaultPSDShape() {
			return new DMTPSDShape(DEFAULT_PSD_SHAPE);
		}

		@Override
		public Map<Property, String> getProperties() {
			// Builds the shared map on first use; later calls from any entry return that same map.
			if (prop == null) {
				assoicateProp();
			}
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

		public void setPsdMaskUs(DMTPSDMask psdMaskUs) {
			// Unlike the other setters, this one assigns the field as well, so getPsdMaskUs
			// returns the new mask at once.
			this.psdMaskUs = psdMaskUs;
			addSetCall("psdMaskUs", psdMaskUs);
		}
		
	}


	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_MODESPECPROFILE;
	}

	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
		return new DMTModeSpecProfileEntry(ne, profileId);
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
		// The entry is not passed to updateProfileAgent here. Because nextInt bounds are
		// exclusive, DS Nomatp and aggregate RX power fall in 0 to 204 and US Nomatp in 0 to 199.
		DMTModeSpecProfileEntry entity = new DMTModeSpecProfileEntry(ne, profileId);
		
		Random random = new Random();
		entity.setXtsMode(DMTXTSMode.ADSL2);
		entity.setDsMaxNomatp(random.nextInt(MAX_DS_VDSL_NOMATP));
		entity.setUsMaxNomatp(random.nextInt(MAX_DS_ADSL_NOMATP));
		entity.setUsMaxAggRXPower(random.nextInt(MAX_DS_VDSL_NOMATP));
		
		return entity;
	}

}
