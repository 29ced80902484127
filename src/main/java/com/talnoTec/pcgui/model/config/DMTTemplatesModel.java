/*
 * Screen model for DMT templates that shows the network element's template entries in a table and
 * guards their deletion. initAgents must run first: it fetches the template set, registers it
 * along with nine profile sets as agents, and builds tableData, whose profile columns show each
 * profile with its description. Agent changes reload the table rows from the template set, while
 * clearAgents and destroy drop the references again. canTemplateDeletedOrChanged rejects templates
 * used by an HSL or listed as uneditable by the set.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.DMTTemplateSet.TemplateEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DMTTemplatesModel extends ConfigScreenModel {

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
   * Fixed limit that getMaxTemplates reports; it is not read from the template set.
   */
  public static final int MAX_ALLOWED_TEMPLATE = 10;
  /**
   * entities, tableData and templateSet are set together in initAgents and reset to null in
   * clearAgents, so any method that reads them without a null check needs initAgents to have run.
   */
  private AgentEntity[] entities;
  private EntityTableData tableData;
  private DMTTemplateSet templateSet;


  public DMTTemplatesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.DMT_TEMPLATES, newMetaLightNE, newNetworkElement);
    treeLabelFormat = MessageFormatResources.DMTTemplatesModel;
  }

  /**
   * Fails when the entry names a non-empty HSL user, or when its aid ends in a dash followed by an
   * uneditable number. For example, with uneditable numbers {3}, aid T-3 is blocked while T-13 is
   * not, because the dash is part of the suffix. templateSet must already be set.
   */
  public boolean canTemplateDeletedOrChanged(TemplateEntry entry) {
    boolean canChange = true;
    if (entry.getUsedByHSL() != null && !"".equals(entry.getUsedByHSL())) {
      canChange = false;
    }
    int[] unEdtaibleTemplates = templateSet.getUneditableTemplates();
    for (int templateAid : unEdtaibleTemplates) {
      if (entry.getTemplateAid().endsWith("-" + Integer.toString(templateAid))){
        canChange = false;
      }
    }
    return canChange;
  }

  public boolean isUsedByHSL(TemplateEntry entry) {
    if (entry.getUsedByHSL() != null && !"".equals(entry.getUsedByHSL())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Does nothing when the template set has not been fetched yet or has been cleared.
   */
  public void deleteTemplate(TemplateEntry entry) {
    if (templateSet != null) {
      templateSet.deleteTemplateEntry(entry);
    }
  }

  @Override
  protected void destroy() {
    // Detaches this model as a listener of the template set before dropping the reference, then
    // lets the base class finish.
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
    // Requires initAgents to have run, since templateSet is read without a null check.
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
    // Runs for every event, whichever registered set it comes from, and reloads the full template
    // list before the base class handles the event, so whatever that triggers sees the new rows.
    tableData.setEntities(templateSet.getTemplateEntries());
    super.doAgentChanged(evt);
  }

  /**
   * Looks up the template with the given aid.
   *
   * @param templateAid template aid that the profile belongs to.
   * @param profileAID the profile AID.
   * @return an empty string.
   */
  public String getProfileDescription(String templateAid, String profileAID) {
    if (templateSet!=null)
      templateSet.getTemplate(templateAid);
    return "";
  }

  @Override
  public void clearAgents() {
    // Clears every reference that initAgents sets; initAgents must run again before the table or
    // the set is used.
    removeAllAgents();
    templateSet = null;
    entities = null;
    tableData = null;
  }

  @Override
  public void initAgents() {
    // The template set is fetched first because later steps in this method read its entries.
    templateSet = ((MetaLightNE) getMetaLightNE()).getDMTTemplateSet();
    addAgent(templateSet);
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTRateProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTLineSpecProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTModeSpecProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTUPBOProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTRfiProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTINMProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTInpDelayProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTSNRMarginProfilesSet());
    addAgent(((MetaLightNE) getMetaLightNE()).getDMTVirtualNoiseProfilesSet());


    // The table starts from the entries present now; doAgentChanged replaces them on later
    // changes.
    entities = templateSet.getTemplateEntries();
    tableData = new EntityTableData(entities);

    // Each retrieve logic below replaces the plain value of one profile column with
    // getProfileWithDescription for the matching AID prefix, and yields null for a null entity.
    tableData.setRetrieveLogic(RATE_PROFILE_PROPERTY,
            new RetrieveLogic() 
            {
              @Override
              public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                  return null;
                }
                TemplateEntry entry=(TemplateEntry)ent;
                return entry.getProfileWithDescription(AIDPrefix.DMT_RATE_PROFILE, entry.getRateProfile());
              }
            });

    tableData.setRetrieveLogic(UPBO_PROFILE,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_UPBO_PROFILE,entry.getUsPboProfile());
      }
    });

    tableData.setRetrieveLogic(RFI_PROFILE_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_RFI_PROFILE,entry.getRfiProfile());
      }
    });
    tableData.setRetrieveLogic(SNRM_PROFILE_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_SNRM_PROFILE,entry.getSnrProfile());
      }
    });

    tableData.setRetrieveLogic(INP_DELAY_PROFILE_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_INP_DELAY_PROFILE,entry.getInpDelayProfile());
      }
    });
    tableData.setRetrieveLogic(VN_PROFILE_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_VN_PROFILE,entry.getVirtualNoiseProfile());
      }
    });
    tableData.setRetrieveLogic(INM_PROFILE_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;
        return entry.getProfileWithDescription(AIDPrefix.DMT_INM_PROFILE,entry.getInmProfile());
      }
    });

    tableData.setRetrieveLogic(DPBOPROFILE_AID_PROPERTY,new RetrieveLogic()
    {
      @Override
      public Object getEntityProperty(IAgentEntity ent)
      {
        if (ent==null)
        {
          return null;
        }
        TemplateEntry entry=(TemplateEntry)ent;

         // Unlike the other columns, an empty or null DPBO profile yields null before any
         // description lookup.
         String dsProfile=entry.getDsPboProfile();
        if (dsProfile==null||dsProfile.isEmpty()) {
          return null;
        }
        return entry.getProfileWithDescription(AIDPrefix.DMT_DPBO_PROFILE,dsProfile);
      }
    });
  }

  /**
   * Delegates to the network element through the inherited metaLightNE field, not the getter used
   * elsewhere, and leaves tableData as it is.
   */
  public void refreshAllProfilesDMT(){
    ((MetaLightNE)metaLightNE).refreshAllProfilesDMT();
  }

}
