/*
 * Keeps a local list of the DMT templates of one network element, along with the commands that
 * read, create, edit and delete them over TL1. refresh rebuilds the whole list from one RTRV
 * response. updateTemplateEntry and deleteTemplateEntry send a single command and then update the
 * list. Commands that would block are moved from the Swing thread to the element's TL1 worker.
 * Each change to the list sets entityChanged and calls manageEvents to notify listeners, and
 * TemplateEntry holds the profile AIDs of one template and answers lookups against the element's
 * profiles and HSLs.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTTemplateProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DMTTemplateSet extends AgentEntity implements AgentChangeListener {
	public static final int FIRST_TEMPLATE_NUMBER=1;
	/**
	 * Only the initial capacity of the list; nothing here limits how many entries it holds.
	 */
	public static final int MAX_TEMPLATES_ENTRIES = 11;
	private ArrayList<TemplateEntry> dmtTemplatesEntries = new ArrayList<TemplateEntry>(
			MAX_TEMPLATES_ENTRIES);
	
	public DMTTemplateSet(MetaLightNE ne) {
		super(ne);
	}

	public TemplateEntry[] getTemplateEntries() {
		// Returns a new array on each call, so callers can change it without touching the list;
		// the entries in it are the same objects the list holds.
		TemplateEntry[] monitor = new TemplateEntry[dmtTemplatesEntries.size()];
		dmtTemplatesEntries.toArray(monitor);
		return monitor;
	}
	

	public int getTemplateEntriesSize() {
		return dmtTemplatesEntries.size();
	}
	
	public void deleteTemplateEntry(TemplateEntry entry){
		if (entry != null ) {
			try {
				entry.deleteTemplateEntry();
				// The entry is dropped from the local list when the delete command does not fail,
				// and when the delete was only queued for the worker thread.
				removeTempalteEntry(entry);
			} catch (Exception e){
				// The exception is only printed, and removeTempalteEntry is not reached, so the
				// entry stays in the list.
				e.printStackTrace();
			}
		}		
	}
	
	public void updateTemplateEntry(String templateAid, String name,String rateProfile, String lineScpecProfile, 
			String usPboProfile, String dsPboProfile, String rfiProfile, String snrProfile, String inpDelayProfile, String virtualNoiseProfile, String inmProfile){
		// Looks the AID up in the current local list, which refresh keeps in step with the
		// element.
		TemplateEntry entry = getTemplate(templateAid);
		// An unknown AID creates a new entry (sent as ENT); a known one is flagged for edit (sent
		// as ED) by getUpdateCommand.
		if (entry == null){
			entry = new TemplateEntry(getMetaLightNE(), templateAid);
		} else {
			entry.setEdit(true);
		}
		
		// All ten values go through the setters, and so through addSetCall, whether the entry is
		// new or existing.
		entry.setDsPboProfile(dsPboProfile);
		entry.setInpDelayProfile(inpDelayProfile);
		entry.setLineScpecProfile(lineScpecProfile);
		entry.setName(name);
		entry.setRateProfile(rateProfile);
		entry.setRfiProfile(rfiProfile);
		entry.setSnrProfile(snrProfile);
		entry.setUsPboProfile(usPboProfile);
		entry.setVirtualNoiseProfile(virtualNoiseProfile);
		entry.setInmProfile(inmProfile);
		if (entry != null){
			try {
				// The update is sent before the local list changes, so if it throws, a new entry
				// never reaches the list.
				entry.updateAgent(false);
				// Has no effect for an existing entry, since addTempalteEntry skips AIDs already
				// in the list.
				addTempalteEntry(entry,true);
			} finally {
				// The list is re-read from the element even when the update throws, and the
				// exception still reaches the caller.
				refresh();
			}
		}
	}

	
	@Override
	public void refresh() {
		// On the Swing event thread the refresh is re-queued on the TL1 worker so the blocking
		// RTRV command never runs on the UI thread; the requeued call then takes the second
		// branch.
		if (SwingUtilities.isEventDispatchThread()) {

			// The worker runs this same method later, off the Swing thread, so the caller returns
			// before the list is rebuilt.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
			return;
		}
		try {		
			// The list is emptied before the query, so if the command throws, the set stays empty
			// rather than keeping stale entries; the exception is only printed.
			dmtTemplatesEntries.clear();		
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.DMTTEMPLATE);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// One entry per response line; an empty response leaves an empty list.
			TemplateEntry[] templateEntry = new TemplateEntry[resp.getLines().length];
			for (int i=0;i<resp.getLines().length;i++){
				// The AID is read first because the constructor needs it.
				String templateId = (String) resp.getLines()[i].getPropertyValue(DMTTemplateProperty.TEMPLATE_ID);
				templateEntry[i] = new TemplateEntry(getMetaLightNE(),templateId);
				// Fills the new entry's fields from the response line using the
				// property-to-field-name map.
				resp.getLines()[i].applyProperties(templateEntry[i],templateEntry[i].getProperties());
				// Events are suppressed per entry here; one change event is raised below after the
				// whole list is rebuilt.
				addTempalteEntry(templateEntry[i],false);
			}
			
			// Set just before manageEvents, the same pair of steps every list change in this class
			// uses to notify listeners.
			entityChanged = true;
			super.manageEvents();
			// Marked refreshed only after a response was read and applied without an exception.
			setEntityRefreshed(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Adds the entry only if no entry with the same template AID is present; duplicates are
	 * silently ignored and get no listener.
	 */
	private void addTempalteEntry(TemplateEntry entry , boolean dispatchEvent) {
		// Because of this check, refresh has to clear the list first: re-read entries with AIDs
		// already present would otherwise be skipped.
		if ( null == getTemplate(entry.getTemplateAid())) {
			// Each entry in the list has this set as a listener, and removeTempalteEntry takes it
			// off again.
			entry.addAgentChangeListener(this);			
			dmtTemplatesEntries.add(entry);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	public int[] getUneditableTemplates(){
		// A new array on each call, always holding the same three numbers.
		return new int[]{1,2,3};
	}
	
	private void removeTempalteEntry(TemplateEntry entry) {
		// The listener is removed before the entry leaves the list, and the change event fires
		// even if the entry was not in it.
		entry.removeAgentChangeListener(this);
		dmtTemplatesEntries.remove(entry);
		entityChanged = true;
		super.manageEvents();
	}

	@Override
	public void agentChanged(AgentChangeEvent e) {
	}
	
	/**
	 * Linear search by exact AID match; a null AID always yields null.
	 */
	public TemplateEntry getTemplate(String templateAid){
		if (templateAid!=null){
			for (int i=0;i<dmtTemplatesEntries.size();i++) {
				TemplateEntry entry = dmtTemplatesEntries.get(i);
				// AIDs are compared exactly, including case.
				if (entry.getTemplateAid().equals(templateAid)) return entry;
			}
		}
		return null;
	}

	
	/**
	 * One template: its AID and the AIDs of the profiles it uses, each field named in the property
	 * map that refresh passes to applyProperties.
	 */
	public static class TemplateEntry extends ConfigurableAgentEntity {

		private String templateAid;
		private String name;
		private String rateProfile;
		private String lineScpecProfile;
		private String usPboProfile;
		private String dsPboProfile;
		private String rfiProfile;
		private String snrProfile;
		private String inpDelayProfile;
		private String virtualNoiseProfile;
		private String inmProfile;
		
		public TemplateEntry(MetaLightNE ne,String templateAid) {
			// No parent is passed, and the AID goes through the same setter as every other field.
			super(null,ne);
			setTemplateAid(templateAid);
		}
		
		private void deleteTemplateEntry() {
			// Same thread handoff as refresh(): the DLT command is sent from the TL1 worker, so on
			// the event thread this returns before the entry is deleted on the element.
			if (SwingUtilities.isEventDispatchThread()) {

				getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
						.invokeLater(new Runnable() {

							@Override
							public void run() {
								deleteTemplateEntry();
							}
						});
				return;
			}
			// Only the AID is sent; it identifies the template on the element.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.DMTTEMPLATE);
			cmd.setProperty(DMTTemplateProperty.TEMPLATE_ID, templateAid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		@Override
		protected MetaLightCommand getRefreshCommand() {
			// Reads back only this template, selected by its AID.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.DMTTEMPLATE);
			cmd.setProperty(DMTTemplateProperty.TEMPLATE_ID, templateAid);
			return cmd;
		}

		/**
		 * Shared by all entries: the property-to-field mapping is the same for every template, so
		 * it is built once on first use.
		 */
		static private Map<Property, String> prop;
		
		@Override
		public Map<Property, String> getProperties() {

			// Lazy initialisation without synchronisation; two threads may each build the map, and
			// the one written last is kept.
			if (prop == null)
				assoicateProp();
			return prop;
		}

		private void assoicateProp() {
			try {
				prop = new HashMap<Property, String>();
				// map each property to the name of its field
				associateProperty(prop, DMTTemplateProperty.TEMPLATE_ID,
						"templateAid");
				associateProperty(prop, DMTTemplateProperty.NAME,
						"name");
				associateProperty(prop, DMTTemplateProperty.RATEPROFILE,
						"rateProfile");		
				associateProperty(prop, DMTTemplateProperty.LNSPECPROFILE,
						"lineScpecProfile");
				associateProperty(prop, DMTTemplateProperty.UPBOPROFILE,
						"usPboProfile");
				associateProperty(prop, DMTTemplateProperty.DPBOPROFILE,
						"dsPboProfile");
				associateProperty(prop, DMTTemplateProperty.RFIPROFILE,
						"rfiProfile");
				associateProperty(prop, DMTTemplateProperty.SNRMPROFILE,
						"snrProfile");
				associateProperty(prop, DMTTemplateProperty.INPDELAYPROFILE,
						"inpDelayProfile");
				associateProperty(prop, DMTTemplateProperty.VNPROFILE,
						"virtualNoiseProfile");
				associateProperty(prop, DMTTemplateProperty.INMPROFILE,
						"inmProfile");
				
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the DMT Tempalte  fields not found");
			}
		}
		
		/**
		 * Only records the field name; nothing here checks that the field exists, despite the
		 * declared NoSuchFieldException.
		 */
		private static void associateProperty(Map<Property, String> map,
				Property prop, String fieldName) throws NoSuchFieldException {
			map.put(prop, fieldName);
		}

		@Override
		protected MetaLightCommand getUpdateCommand() {
			// ED when the entry was marked as edited in updateTemplateEntry, ENT for a new
			// template.
			MetaLightCommand cmd =  new MetaLightCommand(isEdit()? CommandVerb.ED : CommandVerb.ENT,
					CommandModifier.DMTTEMPLATE);
			// The AID is the only property set here, for either verb.
			cmd.setProperty(DMTTemplateProperty.TEMPLATE_ID, templateAid);
			return cmd;
		}

		public String getTemplateAid() {
			return templateAid;
		}

		public void setTemplateAid(String templateAid) {
			// Setters record the value through addSetCall instead of assigning the field directly.
			addSetCall("templateAid", templateAid);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			addSetCall("name", name);
		}

		public String getRateProfile() {
			return rateProfile;
		}

		public void setRateProfile(String rateProfile) {
			addSetCall("rateProfile", rateProfile);
		}

	
		public String getLineScpecProfile() {
			return lineScpecProfile;
		}

		public void setLineScpecProfile(String lineScpecProfile) {
			addSetCall("lineScpecProfile", lineScpecProfile);
		}

		public String getUsPboProfile() {
			return usPboProfile;
		}

		public void setUsPboProfile(String usPboProfile) {
			addSetCall("usPboProfile", usPboProfile);
		}

		public String getDsPboProfile() {
			return dsPboProfile;
		}

		public void setDsPboProfile(String dsPboProfile) {
			addSetCall("dsPboProfile", dsPboProfile);
		}

		public String getRfiProfile() {
			return rfiProfile;
		}

		public void setRfiProfile(String rfiProfile) {
			addSetCall("rfiProfile", rfiProfile);
		}

		public String getSnrProfile() {
			return snrProfile;
		}

		public void setSnrProfile(String snrProfile) {
			addSetCall("snrProfile", snrProfile);
		}

		public String getInpDelayProfile() {
			return inpDelayProfile;
		}

		public void setInpDelayProfile(String inpDelayProfile) {
			addSetCall("inpDelayProfile", inpDelayProfile);
		}

		public String getVirtualNoiseProfile() {
			return virtualNoiseProfile;
		}

		public void setVirtualNoiseProfile(String virtualNoiseProfile) {
			addSetCall("virtualNoiseProfile", virtualNoiseProfile);
		}

		public String getInmProfile() {
			return inmProfile;
		}
		
		/**
		 * Returns the profile AID of this template for the given profile kind; an unlisted prefix
		 * gives the empty string, and a listed one may give null if that field was never set.
		 */
		public String getProfileAid(AIDPrefix aidPrefix) {
			String profile = "";
			// Each listed prefix selects one field, e.g. DMT_RFI_PROFILE returns rfiProfile.
			if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix)){
				profile = getRateProfile();
			} else if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix)){
				profile = getLineScpecProfile();
			} else if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix)){
				profile = getDsPboProfile();
			} else if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix)){
				profile = getUsPboProfile();
			} else if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix)){
				profile = getRfiProfile();
			} else if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix)){
				profile = getSnrProfile();
			} else if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix)) {
				profile = getInpDelayProfile();
			} else if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix)) {
				profile = getVirtualNoiseProfile();
			} else if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix)) {
				profile = getInmProfile();
			}
			return profile;
		}	
		
		/**
		 * Formats as "<aid>, <name>", or only "<aid>" when the profile has no name; an unknown
		 * profile gives the empty string.
		 */
		public String getProfileWithDescription(AIDPrefix prefix,String profileAid){
			// The profile is looked up on the element by kind and AID; for example, a profile X-2
			// named Fast gives "X-2, Fast".
			DMTParentProfileEntry profile = getMetaLightNE().getProfileAgent(prefix, profileAid);
			StringBuffer buff = new StringBuffer();
			if (profile!=null){
				buff.append(profile.getProfileAid());
				if (profile.getName()!=null) {
					buff.append(", ");
					buff.append(profile.getName());
				}
			}
			return buff.toString();
		}

		public void setInmProfile(String inmProfile) {
			addSetCall("inmProfile", inmProfile);
		}
		
		/**
		 * Comma-separated AIDs of all HSLs using this template; the empty string when none do.
		 */
		public String getUsedByHSL(){
			StringBuffer buff = new StringBuffer();
			// The HSL range is read from the element on every call, so the answer follows the HSLs
			// it holds now.
			int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
			int hslCount = getMetaLightNE().getHSLCount();
			// The upper bound is inclusive and compared with the count, so the loop covers indices
			// firstHsl to hslCount.
			for(int i=firstHsl;i<=hslCount;i++){
				COHSL hsl = (COHSL) getMetaLightNE().getHSL(i);
				// Indices that have no HSL are skipped.
				if (hsl!=null){
					// An HSL counts as using this template only when DMT is enabled on it and its
					// template AID matches.
					if (BoolYN.YES.equals(hsl.getDmt()) && templateAid.equals(hsl.getDmtTemplate())){
						// A separator goes before every match except the first, so two matches
						// give "A, B".
						if (buff.length()>0) buff.append(", ");
						buff.append(hsl.getAid().toString());
					}
				}
			}
			return buff.toString();
		}
		
		/**
		 * The empty string stands for both "no line spec profile found" and "no VDSL2 mode index
		 * set".
		 */
		public String getModeSpecVdslProfileAid() {
			// The mode index is held by the line spec profile that this template names, not by the
			// template itself.
			DMTLineSpecProfilesSet.DMTLineSpecProfileEntry profileEntry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) 
					getMetaLightNE().getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE, lineScpecProfile);
			if (profileEntry != null) {
				return (profileEntry.getVdsl2ModeProfileIndex() == null) ? "" :
					profileEntry.getVdsl2ModeProfileIndex();
			} else return "";
		}

		public String getModeSpecAdslProfileAid() {
			DMTLineSpecProfilesSet.DMTLineSpecProfileEntry profileEntry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) 
					getMetaLightNE().getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE, lineScpecProfile);
			if (profileEntry != null) {
				return (profileEntry.getAdsl2ModeProfileIndex() == null) ? "" :
					profileEntry.getAdsl2ModeProfileIndex();
			} else return "";
		}

		public String getModeSpecAdsl2PlusProfileAid() {
			DMTLineSpecProfilesSet.DMTLineSpecProfileEntry profileEntry = (DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) 
					getMetaLightNE().getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE, lineScpecProfile);
			if (profileEntry != null) {
				return (profileEntry.getAdsl2PlusModeProfileIndex() == null) ? "" :
					profileEntry.getAdsl2PlusModeProfileIndex();
			} else return "";
		}

		/**
		 * The three mode lookups always return a string, never null, so contains can be called on
		 * them; through containment, an AID "1" is also found in a mode index "12".
		 */
		public  boolean isProfileSetOnTemplate(String profileAid) {
			String modeAdsl = getModeSpecAdslProfileAid();
			String modeAdsl2Plus = getModeSpecAdsl2PlusProfileAid();
			String modeVdsl = getModeSpecVdslProfileAid();
			// The mode-specific indices are checked by substring containment, while the template's
			// own profile fields need an exact match.
			return modeAdsl.contains(profileAid)  ||
					modeAdsl2Plus.contains(profileAid) ||
					modeVdsl.contains(profileAid) ||
					profileAid.equals(rateProfile) ||
					profileAid.equals(lineScpecProfile) ||
					profileAid.equals(usPboProfile) ||
					profileAid.equals(dsPboProfile) ||
					profileAid.equals(rfiProfile) ||
					profileAid.equals(snrProfile) ||
					profileAid.equals(inpDelayProfile) ||
					profileAid.equals(virtualNoiseProfile) ||
					profileAid.equals(inmProfile);
		}
		
		/**
		 * Takes the part after the first '-', e.g. "X-7" gives 7; a missing or empty suffix, or
		 * one that is not a number, gives FIRST_TEMPLATE_NUMBER (1).
		 */
		public int getNumberFromTemplateAId(String templateAid) {
			// The split is on every '-', so "X-7-2" gives 7 from the second part; the argument is
			// parsed, not this entry's own AID.
			String[] splitAId = templateAid.split("-");
			try {
				if (splitAId.length <= 1) return FIRST_TEMPLATE_NUMBER;
				String templateNum = splitAId[1];
				if (templateNum.equals("")) return FIRST_TEMPLATE_NUMBER;
				// Leading zeros are accepted, e.g. "X-07" gives 7.
				return Integer.parseInt(templateNum);
			} catch (NumberFormatException e){
				e.printStackTrace();
			}
			return FIRST_TEMPLATE_NUMBER;
		}
		
		@Override
		public String toString() {
			// Shows "aid (name)" only when the name has non-blank text, otherwise just the AID.
			if (name != null && ! "".equals(name.trim()))  return templateAid + " (" + name + ")";
			return templateAid;
		}
	}
}
