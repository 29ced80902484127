/*
 * Backs the MEF configuration screen, giving counts and limits for EVCs, bandwidth profiles,
 * rules, services and service tests. The constructor watches the CFM MEP set. initAgents takes
 * each sub-set from the MEF set according to the element's support items. It registers the MEF set
 * and service test set as agents but only subscribes as a change listener to the EVC, bandwidth
 * profile, rule and service sets. It adds the CFM domain and MA sets when CFM is supported, then
 * listens for connection status. clearAgents undoes these steps, and destroy also destroys the
 * sub-sets. Each count and max getter reads its field directly, so the matching item must be
 * supported and initAgents must have run.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.RuleSet;
import com.talnoTec.metalight.ServiceTestSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class MEFModel extends ConfigScreenModel
{

    /**
     * Every field stays null until initAgents runs, and stays null afterwards when its support
     * item is absent.
     */
    private IMEFSet mefSet;
    private IEVCSet evcSet;
    private IBWProfileSet bwProfileSet;
    private IRuleSet ruleSet;
    private IServiceSet serviceSet;
    private ServiceTestSet serviceTestSet;

    public MEFModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.MEF, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.MEFModel;
        // Registered in the constructor rather than in initAgents, so clearAgents does not remove
        // it.
        addAgent(newMetaLightNE.getCFMMEPSet());
    }

    /**
     * The MEF set is only dropped, while each non-null sub-set is destroyed. The connection
     * listener is removed here as well as in clearAgents.
     */
    protected void destroy()
    {
        mefSet = null;
        if (evcSet != null)
            evcSet.destroy();
        if (bwProfileSet != null)
            bwProfileSet.destroy();
        if (ruleSet != null)
            ruleSet.destroy();
        if (serviceSet != null)
            serviceSet.destroy();
        if (serviceTestSet != null)
        {
            serviceTestSet.destroy();
        }
        if ( metaLightNE != null )
            metaLightNE.getPair().removeConnectionStatusListener( (ConfigScreenModel) this );
        super.destroy();
    }

    // Entity Status
    protected void recalculateSelfStatus()
    {
        // Status does not depend on any command access.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    // Data ACCESS functions

    public void doRefreshFromNE()
    {
        // Refreshes only when CFM is supported, and relies on mefSet having been set by
        // initAgents.
        if (isSupported(SupportItem.CFM))
        {
            mefSet.refresh();
        }
    }

    public int getEVCsCount()
    {
        return evcSet.getEntities().length;
    }

    public int getServicesCount()
    {
        return serviceSet.getEntities().length;
    }

    public int getServicesTestCount()
    {
        return serviceTestSet.getEntities().length;
    }

    /**
     * On SDU4xx products every rule counts. Otherwise only enabled rules count, so five rules with
     * three enabled give 3.
     */
    public int getRulesCount()
    {
        int count = 0;
        if (getMetaLightNE().getIProductSupport().isSDU4xx())
            return ((RuleSet) ruleSet).getRules().length;
        for (int i = 0; i < ruleSet.getRules().length; i++)
        {
            if (((EnabledAgentEntity) ruleSet.getRules()[i]).isEnabled())
                count++;
        }
        return count;
    }

    public int getBWprofilesCount()
    {
        return bwProfileSet.getEntities().length;
    }

    public int getMaxEVCs()
    {
        return evcSet.getMaxEVC();
    }

    public int getMaxServices()
    {
        return serviceSet.getMaxServices();
    }

    public int getMaxServicesTest()
    {
        return serviceTestSet.getMaxServices();
    }

    public int getMaxRules()
    {
        return ruleSet.getMaxRules();
    }

    public int getMaxBWprofiles()
    {
        return bwProfileSet.getMaxProfile();
    }

    public EthOAM getCFMY1731OamStandard()
    {
        return (EthOAM) metaLightNE.getISystemParams().getCFMY1731OamStandard();
    }

    public void setToDefault()
    {
        metaLightNE.getIMEFSet().setQosToDefault();
    }
    
    /**
     * These double-tag getters fetch the rule set from the element each time instead of using the
     * ruleSet field.
     */
    public int getMaxDoubleTagRules(){
    	return ((RuleSet)metaLightNE.getIMEFSet().getRuleSet()).getMaxDoubleTagRules();
    }

    public int getFreeDoubleTagRules(){
    	return ((RuleSet)metaLightNE.getIMEFSet().getRuleSet()).getFreeDoubleTagRules();
    }
    
    public int getUsedDoubleTagRules(){
    	return ((RuleSet)metaLightNE.getIMEFSet().getRuleSet()).getUsedDoubleTagRules();
    }
    
    /**
     * Mirrors initAgents. The domain and MA sets are removed whether or not CFM is supported.
     */
    public void clearAgents()
    {
        removeAgent(mefSet);
        if (evcSet != null)
        {
            evcSet.removeAgentChangeListener(this);
        }
        if (bwProfileSet != null)
        {
            bwProfileSet.removeAgentChangeListener(this);
        }
        if (ruleSet != null)
        {
            ruleSet.removeAgentChangeListener(this);
        }
        if (serviceSet != null)
        {
            serviceSet.removeAgentChangeListener(this);
        }
        if (serviceTestSet != null)
        {
            removeAgent(serviceTestSet);
        }
        removeAgent(metaLightNE.getICFMDomainSet());
        removeAgent(metaLightNE.getICFMMASet());
        metaLightNE.getPair().removeConnectionStatusListener( (ConfigScreenModel) this );
    }

    public void initAgents()
    {
        // Every sub-set below is read from mefSet, so MEF_MODEL support is needed whenever any of
        // those items is supported.
        if (isSupported(SupportItem.MEF_MODEL))
        {
            mefSet = metaLightNE.getIMEFSet();
        }
        if (isSupported(SupportItem.EVC))
        {
            evcSet = mefSet.getEVCSet();
        }
        if (isSupported(SupportItem.BW_PROFILE))
        {
            bwProfileSet = mefSet.getBWProfileSet();
        }
        // Either the basic or the extended rule item enables the rule set.
        if (isSupported(SupportItem.RULE) || isSupported(SupportItem.RULE_EXTENDED))
        {
            ruleSet = mefSet.getRuleSet();
        }
        if (isSupported(SupportItem.SERVICE))
        {
            serviceSet = mefSet.getServiceSet();
        }
        if (isSupported(SupportItem.SERVICE_TEST))
        {
            serviceTestSet = ((MetaLightNE) metaLightNE).getServiceTestSet();
        }

        addAgent(mefSet);
        // These four sets notify this model directly as a change listener rather than being
        // registered through addAgent.
        if (evcSet != null)
            evcSet.addAgentChangeListener(this);
        if (bwProfileSet != null)
            bwProfileSet.addAgentChangeListener(this);
        if (ruleSet != null)
            ruleSet.addAgentChangeListener(this);
        if (serviceSet != null)
            serviceSet.addAgentChangeListener(this);
        if (serviceTestSet != null)
            addAgent(serviceTestSet);
        if (isSupported(SupportItem.CFM))
        {
            addAgent(metaLightNE.getICFMDomainSet());
            addAgent(metaLightNE.getICFMMASet());
        }
        metaLightNE.getPair().addConnectionStatusListener( (ConfigScreenModel) this );
    }
}
