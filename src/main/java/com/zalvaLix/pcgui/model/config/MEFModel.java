/*
 * Supplies the MEF configuration screen with its data. It takes the network element's MEF set and
 * the EVC, bandwidth-profile, rule and service sets reached through it, and listens for changes on
 * each, on the pair's connection status and on the CFM MEP set. The getters turn those sets into
 * current counts and limits for display. destroy removes the listeners and destroys the sub-sets
 * before the superclass cleanup runs.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * The MEFModel is the Screen Model of the MEF Screen of the ConfigPanel.
 * It contains and manages references to the MEFSet, EVCSet, ServiceSet, RuleSet and BWProfileSet 
 * of the Network Element.
 * The MEFView Object creates an instance of a JPanel (presentation logic).<BR><BR>
 * <CODE>Max EVCs Available</CODE> and <CODE>Max BW Profiles Available</CODE> and <CODE>Max Services Available</CODE>
 * and <CODE>Max Rules Available</CODE>
 * 
 */
public class MEFModel extends ConfigScreenModel{

	private IMEFSet mefSet;
	private IEVCSet evcSet;
	private IBWProfileSet bwProfileSet;
	private IRuleSet ruleSet;
	private IServiceSet serviceSet;

	public MEFModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MEF,newMetaLightNE,newNetworkElement);
		treeLabelFormat = MessageFormatResources.MEFModel;
		// The MEF set is used without a null check, so the constructor needs the network element
		// to supply one; each of the four sub-sets below may be null and is registered only if
		// present.
		mefSet = metaLightNE.getIMEFSet();
		
		evcSet = mefSet.getEVCSet();
		bwProfileSet = mefSet.getBWProfileSet();
		ruleSet = mefSet.getRuleSet();
		serviceSet=mefSet.getServiceSet();
		((AgentEntity)mefSet).addAgentChangeListener(this);
		if(evcSet != null)
			((AgentEntity)evcSet).addAgentChangeListener(this);
		if(bwProfileSet != null)
			((AgentEntity)bwProfileSet).addAgentChangeListener(this);
		if(ruleSet != null)
			((AgentEntity)ruleSet).addAgentChangeListener(this);
		if(serviceSet != null)
			((AgentEntity)serviceSet).addAgentChangeListener(this);
		metaLightNE.getPair().addConnectionStatusListener(this);
		if(newMetaLightNE.getCFMMEPSet()!=null)
		{
			newMetaLightNE.getCFMMEPSet().addAgentChangeListener(this);
		}
	}

	/**
	 * Each sub-set is checked for null before use, matching the optional registration in the
	 * constructor.
	 */
	protected void destroy(){
		if (mefSet!=null){
			((AgentEntity)mefSet).removeAgentChangeListener(this);
			mefSet=null;
		}
		if(evcSet != null){
			((AgentEntity)evcSet).removeAgentChangeListener(this);
			evcSet.destroy();
		}
		if(bwProfileSet != null){
			
			((AgentEntity)bwProfileSet).removeAgentChangeListener(this);
			bwProfileSet.destroy();
		}
		if(ruleSet != null){
			((AgentEntity)ruleSet).removeAgentChangeListener(this);
			ruleSet.destroy();
		}
		if(serviceSet != null){
			((AgentEntity)serviceSet).removeAgentChangeListener(this);
			serviceSet.destroy();
		}
		if (metaLightNE!=null){
			metaLightNE.getPair().removeConnectionStatusListener(this);
			if(metaLightNE.getICFMMEPSet()!=null)
			{
				metaLightNE.getICFMMEPSet().removeAgentChangeListener(this);
			}
		}
		super.destroy();
	}
	
	protected void recalculateSelfStatus() {
		// The status is fixed at Unchanging whatever the user's privilege.
		setSelfStatus(AgentEntityStatus.Unchanging); 
	}

	public void doRefreshFromNE() {
		// Only the parent MEF set is refreshed here; the sub-set counts and limits are read from
		// the sets it holds.
		mefSet.refresh();
	}

	public int getEVCsCount() {
		return evcSet.getEVCs().length;  
	}

	public int getServicesCount() {
		return serviceSet.getServices().length;  
	}

	/**
	 * Counts only rules whose entity is enabled, so 5 rules with 3 enabled give 3. Every rule must
	 * be an EnabledAgentEntity or the cast fails.
	 */
	public int getRulesCount() {
		int count=0;
		for (int i=0; i<ruleSet.getRules().length; i++){
			if(((EnabledAgentEntity)ruleSet.getRules()[i]).isEnabled())
				count++;
		}

		return count;  
	}

	public int getBWprofilesCount() {
		return bwProfileSet.getProfiles().length;  
	}

	public int getMaxEVCs() {
		return evcSet.getMaxEVC();
	}
	
	public int getMaxServices() {
		return serviceSet.getMaxServices();
	}
	
	public int getMaxRules() {
		return ruleSet.getMaxRules();
	}

	public int getMaxBWprofiles() {
		return bwProfileSet.getMaxProfile();
	}
	
	public void setToDefault(){
		// Goes through the network element's MEF set rather than the stored field.
		metaLightNE.getIMEFSet().setQosToDefault();
	}
}
