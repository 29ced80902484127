package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.mlenum.EncapTemplate;
import com.zalvaLix.mlenum.L2Template;
import com.zalvaLix.mlenum.L3Template;
import com.zalvaLix.mlenum.Marking;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Contains the model for the Rule Screen.
*/

public class RuleModel extends ConfigScreenModel
{

    /**The metalight rule contained in this screen model**/
    private Rule rule;		

    /**
     * Uses the BWPROFILE view type. The rule id becomes the tree label pattern, so any
     * MessageFormat syntax in the id is read as a pattern.
     */
    public RuleModel(Rule newRule,
                     MetaLightNE newMetaLightNE, 
                     VersionNetworkElement newNetworkElement) 
    {
	    super(ConfigViewTypeSpecifier.BWPROFILE, newMetaLightNE, newNetworkElement);
            rule = newRule;
   	    rule.addAgentChangeListener(this);
	    treeLabelFormat = new MessageFormat(rule.getRuleId());
    }

    /**
     * Removes a connection status listener that this class never adds. metaLightNE must not be
     * null here.
     */
    public void destroy() 
    {
        if(rule != null)
        {
		rule.removeAgentChangeListener(this);
		rule = null;
	}
	metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();
    }

    /**
     * Fails if called after destroy, because rule is null by then.
     */
    public void doRefreshFromNE()
    { rule.refresh(); }

    /**
     * Returns the rule id for a rule.
     * @return the rule id
     */
    public String getRuleId()
    {  return rule.getRuleId();}

    /**
     * Returns the port for this rule. 
     * @return the port for this rule. 
     */
     public String getPort()
    {  return rule.getPort();}

    /**
     * Returns the ExtCosMask for this rule. 
     * @return the ExtCosMask for this rule. 
     */
     public String getExtCosMask()
    {  return rule.getExtCosMask();}

    /**
     * Returns the ExtVid for this rule. 
     * @return the ExtVid for this rule. 
     */
     public String getExtVid()
    {  return rule.getExtVid();}

    /**
     * Returns the ExtCos for this rule. 
     * @return the ExtCos for this rule. 
     */
     public String getExtCos()
    {  return rule.getExtCos();}

    /**
     * Returns the ExtVidMask for this rule. 
     * @return the ExtVidMask for this rule. 
     */
     public String getExtVidMask()
    {  return rule.getExtVidMask();}

    /**
     * Returns the ServiceId for this rule. 
     * @return the ServiceId for this rule. 
     */
     public String getServiceId()
    {  return rule.getServiceId();}

    public L2Template getL2Template()
    {  return rule.getL2Template();}

    public L3Template getL3Template()
    {  return rule.getL3Template();}

    public EncapTemplate getEncapTemplate()
    {  return rule.getEncapTemplate();}

    public String getDescription()
    {  return rule.getDescription();}

    public String getMacDest()
    {  return rule.getMacDest();}

    public String getMacDestMask()
    {  return rule.getMacDestMask();}

    public String getMacSrc() 
    {  return rule.getMacSrc();}

    public String getIntTagVid() 
    {  return rule.getIntTagVid();}

    public String getMacSrcMask()
    {  return rule.getMacSrcMask();}

    public String getExtTagType() 
    {  return rule.getExtTagType();}

    public String getIntTagType()
    {  return rule.getIntTagType();}

    public String getIntTagCosMask() 
    {  return rule.getIntTagCosMask();}

    public String getIntTagVidMask()
    {  return rule.getIntTagVidMask();}

    public String getIpTos()
    {return rule.getIpTos();}

    public String getIntTagCos()
    {  return rule.getIntTagCos();}

    public String getIpTosMask() 
    {  return rule.getIpTosMask();}

    public String getIpDest()
    {  return rule.getIpDest();}

    public String getIpDestMask()
    {  return rule.getIpDestMask();}

    public String getIpSrc()
    {  return rule.getIpSrc();}

    public String getIpSrcMask()
    {  return rule.getIpSrcMask();}

    public String getTransport()
    {  return rule.getTransport();}

    public String getTransportMask() 
    {  return rule.getTransportMask();}
	
    public String getProtDest() 
    {  return rule.getProtDest();}
	
    public String getProtDestMask() 
    {  return rule.getProtDestMask();}
	
    public String getProtSrc()
    {  return rule.getProtSrc();}

    public String getProtSrcMask() 
    {  return rule.getProtSrcMask();}
	
    public BoolYN getPassToMeter()
    {  return rule.getPassToMeter();}

    public Marking getMarking()
    {  return rule.getMarking();}

    /**
     * The paired getters return the arrays straight from Rule, with no copy made here.
     */
    public String[] getMacDestAndMask() 
    {  return rule.getMacDestAndMask();}

    public String[] getMacSrcAndMask()
    {  return rule.getMacSrcAndMask();}

    public String[] getExtVidAndMask() 
    {  return rule.getExtVidAndMask();}

    public String[] getExtCosAndMask()
    {  return rule.getExtCosAndMask();}

    public String[] getIntVidAndMask() 
    {  return rule.getIntVidAndMask();}

    public String[] getIntCosAndMask()
    {  return rule.getIntCosAndMask();}

    public String[] getIpTosAndMask()
    {  return rule.getIpTosAndMask();}

    public String[] getIpDestAndMask()
    {  return rule.getIpDestAndMask();}

    public String[] getIpSrcAndMask()
    {  return rule.getIpSrcAndMask();}

    public String[] getTransportAndMask()
    {  return rule.getTransportAndMask();}

    public String[] getProtDestAndMask()
    {  return rule.getProtDestAndMask();}
     
    public String[] getProtSrcAndMask()
    { return rule.getProtSrcAndMask();}

   /**
     * Retrieves the label arguments representing the screen
     * @return The label arguments
     */
    public Object[] getTitleLabelArgs()
    {
	    // Label arguments, in order: rule id, node config, TID.
	    return new Object [] {rule.getRuleId(), ((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(), 
							((MetaLightNE)metaLightNE).getTID()};
    }
    
    /**
     * Compares by identity, so only this exact Rule instance matches, not one that is equal to it.
     */
    public boolean isModelFor(AgentEntity entity)
    {
	    return (entity == rule);
    }

    protected void recalculateSelfStatus()
    {	
		setSelfStatus(AgentEntityStatus.Unchanging);
    }
} // end of RuleModel
