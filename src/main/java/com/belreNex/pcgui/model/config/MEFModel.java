/*
 * Model behind the MEF configuration screen of one network element, exposing entry counts,
 * capacity limits, the CFM/Y.1731 OAM standard and a QoS reset. The constructor registers the CFM
 * MEP set as an agent, while initAgents fetches the MEF set and its EVC, bandwidth-profile, rule
 * and service child sets, registers the MEF set and the CFM domain and MA sets as agents, and
 * subscribes to change and connection events. clearAgents undoes the registrations made in
 * initAgents, and destroy releases the child sets. The refresh, count and max getters read the
 * cached sets, so initAgents must run before them.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.RuleSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class MEFModel extends ConfigScreenModel {
	
    private IMEFSet mefSet;
    private IEVCSet evcSet;
    private IBWProfileSet bwProfileSet;
    private IRuleSet ruleSet;
    private IServiceSet serviceSet;

    
    public MEFModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MEF, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.MEFModel;

        addAgent(newMetaLightNE.getCFMMEPSet());
    }

    @Override
    protected void destroy() {
        mefSet = null;
        // mefSet is only dropped, while the four child sets are destroyed; each is null-checked,
        // since initAgents may not have run or a child set may not exist.
        if (evcSet != null) evcSet.destroy();
        if (bwProfileSet != null) bwProfileSet.destroy();
        if (ruleSet != null) ruleSet.destroy();
        if (serviceSet != null) serviceSet.destroy();
        
        if (metaLightNE != null) metaLightNE.getPair().removeConnectionStatusListener(this);
        
        super.destroy();
    }

    @Override
    protected void recalculateSelfStatus() {
        // The model's own status is fixed at Unchanging and does not depend on the MEF data.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    

    /**
     * refresh data from NetworkElement 
     */
    @Override
    public void doRefreshFromNE() {
        // mefSet is null until initAgents has run, so a refresh before then throws
        // NullPointerException.
        mefSet.refresh();
    }

    
    /**
     * These getters read the cached child sets without null checks, so they need initAgents to
     * have found each set.
     */
    public int getEVCsCount() { return evcSet.getEntities().length; }
    public int getServicesCount() { return serviceSet.getEntities().length; }
    public int getRulesCount() { 
    	int count = 0; 
        // On SDU4xx products every A-rule counts, enabled or not, and ruleSet must be a RuleSet
        // for the cast; otherwise only enabled rules count, e.g. three rules with two enabled give
        // 2.
        if (getMetaLightNE().getIProductSupport().isSDU4xx()) {
        	return ((RuleSet)ruleSet).getARules().length;
        } else {
	        for (int i=0; i<ruleSet.getRules().length; i++) {
	        	// Each rule must be an EnabledAgentEntity, or the cast throws ClassCastException.
	        	if (((EnabledAgentEntity)ruleSet.getRules()[i]).isEnabled()) count++;	        		
	        }
	        return count;
        }
    }
    
    
    public int getBWprofilesCount() { return bwProfileSet.getEntities().length; }
    public int getMaxEVCs() { return evcSet.getMaxEVC(); }
    public int getMaxServices() { return serviceSet.getMaxServices(); }
    public int getMaxRules() { return ruleSet.getMaxRules(); }
    public int getMaxBWprofiles() { return bwProfileSet.getMaxProfile(); }
    
    public EthOAM getCFMY1731OamStandard() { return (EthOAM)metaLightNE.getISystemParams().getCFMY1731OamStandard(); }
    
    /**
     * Reaches the MEF set through the element rather than the cached field, so it works before
     * initAgents.
     */
    public void setToDefault() { metaLightNE.getIMEFSet().setQosToDefault(); }
    
	@Override
	public void clearAgents() {
		// Mirrors initAgents step for step; the cached set fields are kept, so the getters still
		// read the old sets afterwards.
		removeAgent(mefSet);
		if (evcSet != null) evcSet.removeAgentChangeListener(this);
		if (bwProfileSet != null) bwProfileSet.removeAgentChangeListener(this);
		if (ruleSet != null) ruleSet.removeAgentChangeListener(this);
		if (serviceSet != null) serviceSet.removeAgentChangeListener(this);
		removeAgent(metaLightNE.getICFMDomainSet());
		removeAgent(metaLightNE.getICFMMASet());
		metaLightNE.getPair().removeConnectionStatusListener(this);
	}
    
	@Override
	public void initAgents() {
		// The MEF set is fetched first because the four child sets come from it; a child set that
		// is null gets no listener.
		mefSet=metaLightNE.getIMEFSet();
        evcSet=mefSet.getEVCSet();
        bwProfileSet=mefSet.getBWProfileSet();
        ruleSet=mefSet.getRuleSet();
        serviceSet=mefSet.getServiceSet();
        addAgent(mefSet);
        if (evcSet != null) evcSet.addAgentChangeListener(this);
		if (bwProfileSet != null) bwProfileSet.addAgentChangeListener(this);
		if (ruleSet != null) ruleSet.addAgentChangeListener(this);
		if (serviceSet != null) serviceSet.addAgentChangeListener(this);
		addAgent(metaLightNE.getICFMDomainSet());
		addAgent(metaLightNE.getICFMMASet());
		// This listener is removed both in clearAgents and in destroy.
		metaLightNE.getPair().addConnectionStatusListener(this);
	}

}
