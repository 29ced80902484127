/*
 * Forms the base for DMT profile entries, each keyed by a profile AID and carrying a name. It
 * builds TL1 commands on that AID: RTRV to refresh, ED or ENT to update depending on isEdit, and
 * DLT to delete. Subclasses supply the command modifier and the property-to-field map. Helpers
 * parse the AID's prefix and number and scan the HSLs whose DMT template uses the profile.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTProfileProperty;

import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class DMTParentProfileEntry extends  ConfigurableAgentEntity {
	
	public static final String DEFAULT_PROFILE_AID = "-1";

	protected String profileAid;
	protected String name;
	
	public DMTParentProfileEntry(MetaLightNE ne, String profileAid) {
		super(null, ne);
		this.profileAid = profileAid;
	}

	public void deleteProfileEntry() throws TL1ErrorException {

		// On the Swing event thread the delete is queued on the NE's TL1 worker and this call
		// returns at once. The worker reruns the method, and errors on that path never reach this
		// caller.
		if (SwingUtilities.isEventDispatchThread()) {

			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					deleteProfileEntry();
				}
			});
			
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, this.getCommandModifierAid());
			cmd.setProperty(DMTProfileProperty.PROFILE_AID, this.profileAid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}


	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, this.getCommandModifierAid());
		cmd.setProperty(DMTProfileProperty.PROFILE_AID, this.profileAid);
		return cmd;
	}
	
	public abstract CommandModifier getCommandModifierAid();

	@Override
	public abstract Map<Property, String> getProperties();	
	
	public abstract void assoicateProp();
	
	protected void initValues(){
	}
	/**
	 * Stores the pair without checking that the field exists.
	 */
	protected void associateProperty(Map<Property,String> propMap, Property prop, String propField) throws NoSuchFieldException{
		propMap.put(prop, propField);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;

		// Entries flagged as edited are changed with ED; any other entry is created with ENT.
		if (isEdit()) {
			cmd = new MetaLightCommand(CommandVerb.ED,getCommandModifierAid());
		} else {
			cmd = new MetaLightCommand( CommandVerb.ENT,getCommandModifierAid());
		}

		cmd.setProperty(DMTProfileProperty.PROFILE_AID, profileAid);

		return cmd;
	}

	
	public String getProfileAid() {
		return profileAid;
	}

	public void setProfileAid(String profileAid) {
		this.profileAid = profileAid;
		addSetCall("profileAid",profileAid);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		addSetCall("name",name);
	}
	
	/**
	 * Returns the number after the first dash, so "P-12" gives 12 and "P-7-2" gives 7. No dash,
	 * "P-" (split drops the empty tail), "P--3" or "P-abc" all give 1, and the last also prints a
	 * stack trace. A null AID throws.
	 */
	public int getNumberFromProfileAId(String profileAid) {
		String[] splitAId = profileAid.split("-");
		try {
			if (splitAId.length <= 1)
				return 1; 
			String proflieNum = splitAId[1];
			if (proflieNum.equals(""))
				return 1;
			return Integer.parseInt(proflieNum);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * Returns null when the AID is null, has no dash, or its text before the first dash is not
	 * found by AIDPrefix.getByValue.
	 */
	public static AIDPrefix getAidPrefixFromProfileAid(String profileAid) {
		AIDPrefix aidPrefix = null;
		if (profileAid != null) {
			String[] splitAid = profileAid.split("-");
			if (splitAid != null && splitAid.length > 1) {
				String prefix = splitAid[0];
				StringEnumeration temp = AIDPrefix.getByValue(prefix, AIDPrefix.class);
				if (temp!= null && temp instanceof AIDPrefix) {
					aidPrefix = (AIDPrefix) temp;
				}
			}
		}
		return aidPrefix;
	}
	
	@Override
	public String toString() {
		// A null or blank name leaves just the AID.
		if (this.name != null && !"".equals(this.name.trim())) {
			return profileAid + " (" +  this.name +")";
		}
		
		return profileAid;
	}
	
	/**
	 * Walks HSL indexes from the first index up to and including getHSLCount, skipping null and
	 * non-DMT HSLs. It lists, comma-separated, those whose template uses this AID; an empty string
	 * means none does.
	 */
	public String getUsedByHSL() {
		StringBuffer buff = new StringBuffer();
		int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
		int hslCount = getMetaLightNE().getHSLCount();
		for (int i = firstHsl; i <= hslCount; i++) {
			COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
			if (hsl!=null && BoolYN.YES.equals(hsl.getDmt())) {
				DMTTemplateSet.TemplateEntry templateEntry = getMetaLightNE().getDMTTemplateSet().getTemplate(hsl.getDmtTemplate());
				if (templateEntry != null && templateEntry.isProfileSetOnTemplate(this.profileAid)) {
					if (buff.length() > 0) {
						buff.append(", ");
					}
					buff.append(hsl.getAid().toString());
				}
			}
		}

		return buff.toString();
	}
	
	/**
	 * Same scan as getUsedByHSL, but returns the first matching HSL's DpboEsel value, or null when
	 * none matches.
	 */
	public Integer getHSLDpboEsel() {
		int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
		int hslCount = getMetaLightNE().getHSLCount();
		for (int i = firstHsl; i <= hslCount; i++) {
			COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
			if (hsl!=null && BoolYN.YES.equals(hsl.getDmt())) {
				DMTTemplateSet.TemplateEntry templateEntry = getMetaLightNE().getDMTTemplateSet().getTemplate(hsl.getDmtTemplate());
				if (templateEntry != null && templateEntry.isProfileSetOnTemplate(this.profileAid)) {
					return hsl.getDpboEsel();
				}
			}
		}
		return null;
	}
}
