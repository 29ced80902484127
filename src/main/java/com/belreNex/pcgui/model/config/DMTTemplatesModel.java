/*
 * Shows the network element's DMT configuration templates as a table and decides whether a
 * template may be changed. initAgents takes the template set and registers it, together with ten
 * DMT profile sets, as agents. It then builds an EntityTableData over the template entries and
 * installs a RetrieveLogic for eight profile columns, each showing the profile with its
 * description. Whenever any agent reports a change, doAgentChanged reloads the table rows from the
 * template set. clearAgents drops the set and the table, so doRefreshFromNE, doAgentChanged and
 * canTemplateDeletedOrChanged need initAgents to have run first.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class DMTTemplatesModel extends ConfigScreenModel {
	private static final long serialVersionUID = 851793561320690371L;

	public static final String TEMPLATE_AID_PROPERTY = "TemplateAid";
	public static final String TEMPLATE_NAME_PROPERTY = "Name";
	public static final String TEMPLATE_USED_BY_HSL_PROPERTY = "UsedByHSL";

	public static final String RATE_PROFILE_PROPERTY = "RateProfile";
	public static final String LINE_SPEC_PROFILE_PROPERTY = "LineScpecProfile";
	public static final String DPBOPROFILE_AID_PROPERTY = "DsPboProfile";
	public static final String UPBO_PROFILE = "UsPboProfile";
	public static final String RFI_PROFILE_PROPERTY = "RfiProfile"; 
	public static final String SNRM_PROFILE_PROPERTY = "SnrProfile";
	public static final String INP_DELAY_PROFILE_PROPERTY = "InpDelayProfile"; 
	public static final String VN_PROFILE_PROPERTY = "VirtualNoiseProfile";
	public static final String INM_PROFILE_PROPERTY = "InmProfile";
		
	/**
	 * This fixed upper bound is what getMaxTemplates returns; it is not read from the template set
	 * the way the profile models read their maximums.
	 */
	public static final int MAX_ALLOWED_TEMPLATE = 10;
	
	/**
	 * Holds the entries read in initAgents. Later changes go straight from the template set to
	 * tableData without updating this array.
	 */
	private AgentEntity entities[];
	private EntityTableData tableData;
	
	/**
	 * Set to the network element's template set by initAgents, and reset to null by clearAgents
	 * and destroy.
	 */
	private DMTTemplateSet templateSet;
	
	public DMTTemplatesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_TEMPLATES, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTTemplatesModel;
	}
	
	/**
	 * A template is locked when any HSL uses it, or when its AID ends with "-" plus one of the
	 * uneditable template numbers. For example, with uneditable {3}, AID "X-3" is locked but
	 * "X-13" is not, because the dash is part of the match. This needs templateSet, so initAgents
	 * must have run.
	 */
	public boolean canTemplateDeletedOrChanged(DMTTemplateSet.TemplateEntry entry){
		boolean canChange=true;
		if(entry.getUsedByHSL()!=null && !"".equals(entry.getUsedByHSL()))
			canChange = false;
		
		//Uneditable!
		int[] unEdtaibleTemplates = templateSet.getUneditableTemplates();
		for (int templateAid : unEdtaibleTemplates) {
			if(entry.getTemplateAid().endsWith("-"+Integer.toString(templateAid)))
				canChange = false;
		}
		return canChange;
	}
	/**
	 * is used by at least one line
	 * @param entry
	 * @return true if the entry is used by at least one line
	 */
	public boolean isUsedByHSL(DMTTemplateSet.TemplateEntry entry){
		// Uses the same test as canTemplateDeletedOrChanged: a null or empty UsedByHSL string
		// means no line uses the template.
		if(entry.getUsedByHSL()!=null && !"".equals(entry.getUsedByHSL()))
			return true;
		return false;
	}
	
	/**
	 * Deletes the given template entry.
	 */
	public void deleteTemplate(DMTTemplateSet.TemplateEntry entry) {
		// Does nothing once agents have been cleared.
		if (templateSet != null)
			templateSet.deleteTemplateEntry(entry);
	}
	//==========================
	// Begin: Config Templates
	//==========================
	@Override
	protected void destroy() {
		// Unsubscribes this model from the template set's change events before dropping the
		// reference.
		if (templateSet != null) {
			templateSet.removeAgentChangeListener(this);
			templateSet = null;
		}
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE() {
		// Refreshes only the template set, not the profile sets; refreshAllProfilesDMT hands the
		// wider refresh to the network element. There is no null check, so after clearAgents this
		// throws NullPointerException.
		templateSet.refresh();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public int getMaxTemplates() {
		return MAX_ALLOWED_TEMPLATE;
	}

	

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// A change on any of the eleven agents, including the profile sets, reloads all template
		// rows. The rows are replaced before the inherited handling runs.
		tableData.setEntities(templateSet.getTemplateEntries());
		super.doAgentChanged(evt);
	}

	public String getProfileDescription(String templateAid, String profileAID) {
		if (templateSet != null) {
			templateSet.getTemplate(templateAid);
		}
		return "";
	}

	//==========================
	// Configuration Templates
	//==========================
	@Override
	public void clearAgents() {
		removeAllAgents();
		// With these nulled, the table and template calls fail until initAgents runs again.
		templateSet = null;
		entities = null;
		tableData = null;
	}

	@Override
	public void initAgents() {
		// The template set is registered first and the ten profile sets after it.
		templateSet = ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet();
		addAgent(templateSet);
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTRateProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTINMProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTInpDelayProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTSNRMarginProfilesSet());
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTVirtualNoiseProfilesSet());

		// The table starts with the entries present now; doAgentChanged replaces them on later
		// changes.
		entities   = templateSet.getTemplateEntries();
		tableData  = new EntityTableData( entities);
		
		//Rate Profile Handling
		tableData.setRetrieveLogic(RATE_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				return entry.getProfileWithDescription(AIDPrefix.DMT_RATE_PROFILE,entry.getRateProfile());
			}
		});
		
		
		//US PBO Profile Handling
		tableData.setRetrieveLogic(UPBO_PROFILE, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				return entry.getProfileWithDescription(AIDPrefix.DMT_UPBO_PROFILE,entry.getUsPboProfile());
			}
		});
		
		//RFI Profile Handling
		tableData.setRetrieveLogic(RFI_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				return entry.getProfileWithDescription(AIDPrefix.DMT_RFI_PROFILE,entry.getRfiProfile());
			}
		});
		
		//SNRM PRofile
		tableData.setRetrieveLogic(SNRM_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				return entry.getProfileWithDescription(AIDPrefix.DMT_SNRM_PROFILE,entry.getSnrProfile());
			}
		});
		
		//Inp delay
		tableData.setRetrieveLogic(INP_DELAY_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				return entry.getProfileWithDescription(AIDPrefix.DMT_INP_DELAY_PROFILE,entry.getInpDelayProfile());
				
			}
		});
		
		//VN Profile handling
		tableData.setRetrieveLogic(VN_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);
				return entry.getProfileWithDescription(AIDPrefix.DMT_VN_PROFILE,entry.getVirtualNoiseProfile());
			}
		});
		
		//INM profile handling
		tableData.setRetrieveLogic(INM_PROFILE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);
				return entry.getProfileWithDescription(AIDPrefix.DMT_INM_PROFILE,entry.getInmProfile());
			}
		});
		
		//DS PBO Profile Handling
		tableData.setRetrieveLogic(DPBOPROFILE_AID_PROPERTY, new RetrieveLogic() {			
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				
				if(ent == null) return null;
				DMTTemplateSet.TemplateEntry entry = ((DMTTemplateSet.TemplateEntry) ent);				
				// Unlike the other columns, an absent DS PBO profile, whether null or empty, shows
				// as null instead of being passed to getProfileWithDescription.
				String dsProfile = entry.getDsPboProfile();
				if (dsProfile == null || dsProfile.isEmpty())
					return null;
				return entry.getProfileWithDescription(AIDPrefix.DMT_DPBO_PROFILE,dsProfile);				
			}
		});
	
	}

	public void refreshAllProfilesDMT() {
		((MetaLightNE)metaLightNE).refreshAllProfilesDMT();
		
	}

	
}
