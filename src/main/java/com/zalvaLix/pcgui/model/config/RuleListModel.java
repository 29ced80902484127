/*
 * Presents a network element's rule set as a table for the rule list screen. The model listens to
 * the rule set and to each rule, and rebuilds its table rows whenever one of them reports a
 * change. getRule() swaps this model's listener registrations onto the current rules and enables
 * each of them; other lookups build on it. isRuleEditable picks a rule of protection by feature
 * support: a service-id test when CES is supported, otherwise a fixed list of protected rule
 * numbers. destroy must run before the model is dropped, so that the listeners added at
 * construction are removed.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * Contains the model for the Rule List Screen.
*/

public class RuleListModel extends ConfigScreenModel
{
    /** Rule Id property **/
    public static final String RULE_ID_PROPERTY = "RuleId";
    /** Port property **/
    public static final String PORT_PROPERTY = "Port";        
    /** ExtCos property **/ 
    public static final String EXT_COS_PROPERTY = "ExtCos";        
    /** ExtVidMask property **/
    public static final String EXT_VID_MASK_PROPERTY = "ExtVidMask";
    /** ExtCosMask property **/ 
    public static final String EXT_COS_MASK_PROPERTY = "ExtCosMask";
    /** ExtVid property **/ 
    public static final String EXT_VID_PROPERTY = "ExtVid";      
    /** ServiceId property **/ 
    public static final String SERVICEID_PROPERTY = "ServiceId";
    /** OrderNumber property **/ 
    public static final String ORDER_NUMBER_PROPERTY = "OrderNum";
    /** Order property **/ 
    public static final String ORDER_PROPERTY = "Order";       
    /** Description property **/ 
    public static final String DESCRIPTION_PROPERTY = "Description";

    /**
     * Keys for the single-valued rule match fields; each key ending in Mask names the mask that
     * goes with the value key of the same stem.
     */
    public static final String L2TEMPLATE = "L2Template";
    public static final String ECID = "CESECId";
    public static final String ENCAPTEMPLATE = "EncapTemplate";
    public static final String L3TEMPLATE = "L3Template";
    public static final String MACDST = "MacDest";
    public static final String MACDSTMASK = "MacDestMask";
    public static final String MACSRC = "MacSrc";
    public static final String MACSRCMASK = "MacSrcMask";
    public static final String EXTTAGTYPE = "ExtTagType";
    public static final String INTTAGTYPE = "IntTagType";
    public static final String INTTAGCOS = "IntTagCos";
    public static final String INTTAGCOSMASK = "IntTagCosMask";
    public static final String INTTAGVID = "IntTagVid";
    public static final String INTTAGVIDMASK = "IntTagVidMask";
    public static final String IPTOS = "IpTos";
    public static final String IPTOSMASK = "IpTosMask";
    public static final String IPDST = "IpDest";
    public static final String IPDSTMASK = "IpDestMask";
    public static final String IPSRC = "IpSrc";
    public static final String IPSRCMASK = "IpSrcMask";
    public static final String TRANSPORT = "Transport";
    public static final String TRANSPMASK = "TransportMask";
    public static final String PROTDST = "ProtDest";
    public static final String PROTDSTMASK = "ProtDestMask";
    public static final String PROTSRC = "ProtSrc";
    /**
     * PROTSRCMASK has its own key string, distinct from PROTSRC, so the two property names can be
     * told apart by value.
     */
    public static final String PROTSRCMASK = "ProtSrcMask";
    public static final String PASSTOMETER = "PassToMeter";
    public static final String MARKING = "Marking";

    /**
     * Keys for properties that carry a value together with its mask, matching the RuleModel
     * getters that return a String array.
     */
    public static final String MACDST_AND_MASK        = "MacDestAndMask"; 
    public static final String MACSRC_AND_MASK        = "MacSrcAndMask"; 

    public static final String EXT_COS_AND_MASK_PROPERTY = "ExtCosAndMask"; 
    public static final String EXT_VID_AND_MASK_PROPERTY = "ExtVidAndMask"; 

    public static final String INTTAGCOS_AND_MASK    = "IntCosAndMask"; 
    public static final String INTTAGVID_AND_MASK    = "IntVidAndMask"; 

    public static final String IPTOS_AND_MASK         = "IpTosAndMask"; 
    public static final String IPDST_AND_MASK         = "IpDestAndMask"; 
    public static final String IPSRC_AND_MASK         = "IpSrcAndMask"; 

    public static final String TRANSPORT_AND_MASK     = "TransportAndMask"; 
    public static final String PROTDST_AND_MASK       = "ProtDestAndMask"; 
    public static final String PROTSRC_AND_MASK		  = "ProtSrcAndMask"; 
    
    
    /** table data **/
    private EntityTableData   tableData;
    /** RuleSet model**/	
    private IRuleSet          ruleSet;
    /** all rules  */
    private AgentEntity[] entities;							
    /** Rule numbers that may not be edited, per version */
    public static final int[] unEditableRuleVer5_1 = {1, 2, 3, 20};
    /**
     * Used by isRuleEditable when RULES_32 is supported; the 5_1 list applies when neither CES nor
     * RULES_32 is supported.
     */
    public static final int[] unEditableRuleVer5_2 = {1, 2, 3, 4, 5, 6, 32};
    public static final int[] unEditableRuleVer6_1_ces = {5, 6, 7, 8, 32};
    public static final int[] unEditableRuleVer6_1_cesML650 = {5, 6, 7, 8, 9, 10, 32};
    
    public RuleListModel(MetaLightNE newMetaLightNE,
                         VersionNetworkElement newNetworkElement,
                         ConfigViewTypeSpecifier viewType)
    {
        super(viewType, newMetaLightNE, newNetworkElement);

        treeLabelFormat = MessageFormatResources.RuleListModel;
        // The rule set is looked up once and cached here, while getRule() and doAgentChanged fetch
        // it again from metaLightNE on each call.
        ruleSet         = metaLightNE.getIMEFSet().getRuleSet();
        ((AgentEntity)ruleSet).addAgentChangeListener(this);
        // The initial rule array is kept in entities as well as in the table; getRule() detaches
        // from those stored entities on every call.
        tableData    = new EntityTableData(entities = (AgentEntity[])ruleSet.getRulesAsAgentEntity());            
        // The connection status listener added here is removed in destroy only when the rule set
        // can still be reached.
        metaLightNE.getPair().addConnectionStatusListener(this);
        
    }

    public void destroy()
    {
        // Because the cached field is cleared first, the listener is removed from the rule set
        // fetched again through metaLightNE; each link in that chain is null-checked.
        ruleSet = null;

        if(metaLightNE !=null && metaLightNE.getIMEFSet()!=null && metaLightNE.getIMEFSet().getRuleSet()!=null)
        {
            metaLightNE.getIMEFSet().getRuleSet().removeAgentChangeListener(this); 
            metaLightNE.getPair().removeConnectionStatusListener(this);
        }
        super.destroy();
    }

    /**
     * Recalculates the self status; the rule list is always unchanging.
     */

    protected void recalculateSelfStatus()
    {	
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * get rule set
     */
    public IRuleSet getRuleSet()
    {return ruleSet;}

    /**
     * refresh the rule set from the NE
     */
    public void doRefreshFromNE()
    {
        ruleSet.refresh();

    }

    /**
     * The array cast succeeds only if getRules() returns an array whose runtime component type is
     * EnabledAgentEntity or a subtype; otherwise it throws ClassCastException.
     */
    public void updateData()
    {
        tableData.setEntities((EnabledAgentEntity[])getRule());
    }

    /**
     * Returns the current rules, registering this model as listener on
     * each of them and enabling them.
     * @return the current rules
     */ 
    public IRule[] getRule()
    {
        // Fetched fresh from the element, so the result reflects the latest refresh rather than
        // the cached ruleSet field.
        IRule[] newRule = metaLightNE.getIMEFSet().getRuleSet().getRules();
        int i;

        if(entities !=null)
        {
            for(i=0;i<entities.length;i++)
            {
                entities[i].removeAgentChangeListener(this);
            }
        } 

        if(newRule !=null)
        {
            // Detaching from the new rules first removes any registration left by an earlier call,
            // so the add below does not stack a second one.
            for(i=0;i<newRule.length;i++)
            {
                ((AgentEntity)newRule[i]).removeAgentChangeListener(this);
            }
        } 

        if(newRule !=null)
        {
            for(i=0;i<newRule.length;i++)
            {
                ((AgentEntity)newRule[i]).addAgentChangeListener(this);
                // Every returned rule is enabled as a side effect, so calling getRule() or
                // getRule(String) changes rule state, not only reads it.
                newRule[i].setEnabled(true);
            }
        } 

        return newRule;        
    }

    /**
     * This method is used to obtain one entity instance.
     * @return entity which contains a specific rule Id instance
     */ 
    public IRule getRule(String ruleId)
    {
        // This goes through getRule(), so a lookup also re-registers listeners and enables all
        // rules.
        IRule[] rules = getRule();							

        if(rules == null)
        {return null;}

        for(int i=0; i<rules.length; i++)
        {
            if(rules[i]!=null && rules[i].getRuleId()!=null)
            {
                // Matching ignores case, so "rule-3" finds a rule whose id is "RULE-3", and the
                // first match wins. A null ruleId matches nothing, because equalsIgnoreCase(null)
                // is false, so the method returns null.
                if(rules[i].getRuleId().equalsIgnoreCase(ruleId))
                {return rules[i];}
            }
        }	
        return null;
    }    

    /**
     * get table data
     */
    public EntityTableData getTableData()
    {  return tableData; }

    /**
     * do after an agent changed
    */
    protected void doAgentChanged(AgentChangeEvent evt)
    { 
        // The table is reloaded with the current rules before the superclass handles the event.
        tableData.setEntities(((MetaLightNE)metaLightNE).getIMEFSet().getRuleSet().getRulesAsAgentEntity());
	super.doAgentChanged(evt);
    }

    /**
     * get the maximum number of rules
     */
    public int getMaxRules()
    {  return ruleSet.getMaxRules(); }

    /**
     * delete the given rule
     */
    public void delete(Rule rule)
    {
        rule.delete();
    }

    /**
     * Hands the rule's current id and the target id to the rule set, which does the swap.
     */
    public void swapRule(Rule rule, String newRuleId)
    {
        getRuleSet().swapRule(rule.getRuleId(), newRuleId);		
    }

    /**
     * Method for rule editable 
     **/
    public boolean isRuleEditable(IRule rule)
    {
        // A rule with a null id skips all checks and counts as editable.
        if(rule.getRuleId()!=null)
        {
            // The number is used only by the two list checks below; the CES branch decides by
            // service id alone.
            int ruleToCheck=rule.getNumberFromRuleId();
            // With CES supported, both branches of the model check give the same result: a rule
            // whose service id is exactly "SERV-1" is read-only.
            if(getMetaLightNE().isSupported(SupportItem.CES))
            {
            	if(getMetaLightNE().getIProductSupport().isModel658SameAs640())
        		{
			if(rule.getServiceId()!=null && rule.getServiceId().equals("SERV-1"))
            	   	{
                       		return false;
                   	}
		}
		else if(rule.getServiceId()!=null && rule.getServiceId().equals("SERV-1"))
                {
                    return false;
                }
            }
            else if(getMetaLightNE().isSupported(SupportItem.RULES_32))
            {
                // With RULES_32 supported, rule number 4 is in {1,2,3,4,5,6,32}, so it returns
                // false, while rule 20 falls through and returns true.
                for(int i=0;i<unEditableRuleVer5_2.length;i++)
                {
                    if(unEditableRuleVer5_2[i]==ruleToCheck)
                    {
                        return false;
                    }
                }
            }
            else
            {
                // With neither feature supported, the list is {1,2,3,20}, so rule 20 returns false
                // and rule 4 returns true.
                for(int i=0;i<unEditableRuleVer5_1.length;i++)
                {
                    if(unEditableRuleVer5_1[i]==ruleToCheck)
                    {
                        return false;
                    }
                }
            }
        }     
        return true;
    }

} // end of RuleListModel
