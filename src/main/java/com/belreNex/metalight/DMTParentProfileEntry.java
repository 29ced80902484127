/*
 * Base for DMT profile entries of a network element: it holds the profile AID and name and builds
 * the TL1 commands that act on one profile, while each subclass supplies the command modifier and
 * its property-to-field map. Deletion sends DLT. Refresh builds RTRV. Update builds ED for an
 * entry marked as an edit and ENT otherwise, each keyed by the profile AID. Helper methods parse
 * the AID and scan the element's HSLs for DMT templates that use this profile.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTProfileProperty;

import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class DMTParentProfileEntry extends ConfigurableAgentEntity {

	public static final String DEFAULT_PROFILE_AID = "-1";
	
	protected String profileAid;
	protected String name;
	
	public DMTParentProfileEntry(MetaLightNE ne, String profileAid){
		// No parent entity is given; only the network element is passed up.
		super(null, ne);
		this.profileAid = profileAid;
	}
	
	/**
	 * On the Swing event thread, the call is queued on the TL1 worker and returns at once; the
	 * queued call then runs off that thread and sends the DLT command.
	 */
	public void deleteProfileEntry() throws TL1ErrorException {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					deleteProfileEntry();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getCommandModifierAid());
		cmd.setProperty(DMTProfileProperty.PROFILE_AID, profileAid);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, getCommandModifierAid());
		cmd.setProperty(DMTProfileProperty.PROFILE_AID, profileAid);
		return cmd;
	}
	

	abstract public CommandModifier getCommandModifierAid();
	abstract public Map<Property, String> getProperties();
	abstract public void assoicateProp();

	protected void initValues(){}

	/**
	 * The field name is stored without any lookup, so nothing in this method throws.
	 */
	protected void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// ED changes an existing profile and ENT creates one; the choice rests on the edit flag,
		// which the set's update methods raise for entries already in the list.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
		                                            getCommandModifierAid());
		cmd.setProperty(DMTProfileProperty.PROFILE_AID, profileAid);
		return cmd;
	}

	public String getProfileAid() {
		return profileAid;
	}

	/**
	 * Assigns the field and also records the change through addSetCall, as setName does.
	 */
	public void setProfileAid(String profileAid) {
		this.profileAid = profileAid;
		addSetCall("profileAid", profileAid);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		addSetCall("name", name);
	}	
	
	/**
	 * Takes the number after the first dash: X-7 gives 7, and X-7-2 also gives 7. No dash, an
	 * empty part after it, or a non-numeric part each give 1; the non-numeric case prints the
	 * stack trace first. The parameter is parsed, not the field.
	 */
	public int getNumberFromProfileAId(String profileAid){
		String[] splitAId = profileAid.split("-");
		try {
			if (splitAId.length <= 1){
				return 1;
			}
			String proflieNum = splitAId[1];
			if (proflieNum.equals(""))
				return 1;
			return Integer.parseInt(proflieNum);	
		} catch (NumberFormatException e){
			e.printStackTrace();
		}
		return 1;

	}
	
	/**
	 * Needs at least one dash; the part before the first dash is looked up as an AIDPrefix value.
	 * Null input, no dash or an unknown prefix give null.
	 */
	public static AIDPrefix getAidPrefixFromProfileAid(String profileAid){
		AIDPrefix aidPrefix = null;
		if (profileAid == null)
			return aidPrefix;
		String[] splitAid = profileAid.split("-");
		if ((splitAid != null) && (splitAid.length > 1)){
			String prefix = splitAid[0];
			StringEnumeration temp = AIDPrefix.getByValue(prefix, AIDPrefix.class );
			if ((temp != null) && (temp instanceof AIDPrefix)){
				aidPrefix = (AIDPrefix)temp;
			}
		}
		return aidPrefix;
	}
	
	/**
	 * A null or blank name shows only the AID, such as P-3; otherwise the result is P-3 (name).
	 */
	public String toString() {
		if ((name == null) || ("".equals(name.trim())))
			return profileAid;
		return profileAid + " ("+name+")";  
	}
	
	/**
	 * Walks HSL indexes from the first index up to and including the HSL count. It joins, with
	 * commas, the AIDs of DMT-enabled HSLs whose template includes this profile; an empty string
	 * means none do.
	 */
	public String getUsedByHSL(){
		StringBuffer buff = new StringBuffer();
		int firstHsl = getMetaLightNE().getFirstIndexOfHSL(); 
		int hslCount = getMetaLightNE().getHSLCount();
		for (int i = firstHsl; i <= hslCount; i++){
			COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
			if ((hsl != null) && (BoolYN.YES.equals(hsl.getDmt()))){
				DMTTemplateSet.TemplateEntry templateEntry = getMetaLightNE().getDMTTemplateSet().getTemplate(hsl.getDmtTemplate());
				if ((templateEntry != null) && (templateEntry.isProfileSetOnTemplate(profileAid))){
					if (buff.length() > 0)
						buff.append(", ");
					buff.append(hsl.getAid().toString());
				}
			}
		}
		return buff.toString();
	}

	/**
	 * Same scan as getUsedByHSL, but stops at the first matching HSL and returns its DPBO ESEL
	 * value; null when none match.
	 */
	public Integer getHSLDpboEsel(){
		int firstHsl = getMetaLightNE().getFirstIndexOfHSL(); 
		int hslCount = getMetaLightNE().getHSLCount();
		for (int i = firstHsl; i <= hslCount; i++){
			COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
			if ((hsl != null) && (BoolYN.YES.equals(hsl.getDmt()))){
				DMTTemplateSet.TemplateEntry templateEntry = getMetaLightNE().getDMTTemplateSet().getTemplate(hsl.getDmtTemplate());
				if ((templateEntry != null) && (templateEntry.isProfileSetOnTemplate(profileAid))){
					return hsl.getDpboEsel();
				}
			}
		}
		return null;
	}


}
