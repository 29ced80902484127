/*
 * Backs a screen that lists the rules of a network element's rule set and decides which rules may
 * be edited, swapped or deleted. The constructor only keeps the element; initAgents must run
 * before the table, the cached rule set or getMaxRules are used, because it registers the MEF set
 * and rule set as watched agents, caches the rule set and builds the table data. Agent change
 * events and updateData refill the table from the element's current rules, and clearAgents empties
 * it. Rule permissions come from rule numbers checked against the fixed lists unEditableRule and
 * unSwapableRule, and some checks apply only when the element supports both CES and PWE.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
 * Defines the data model for the rule list screen.
 */
public class RuleListModel extends ConfigScreenModel
{
	/**
	 * Property keys for rule attributes; of these, only SERVICEID_PROPERTY and
	 * VLAN_MODIFICATION_PROPERTY are given retrieval logic here, in initAgents.
	 */
	public static final String RULE_ID_PROPERTY = "RuleId";
	public static final String PORT_PROPERTY = "Port";
	public static final String EXT_COS_PROPERTY = "ExtCos";
	public static final String EXT_VID_MASK_PROPERTY = "ExtVidMask";
	public static final String EXT_COS_MASK_PROPERTY = "ExtCosMask";
	public static final String EXT_VID_PROPERTY = "ExtVid";
	
	public static final String SERVICEID_PROPERTY = "ServiceId";
	public static final String ORDER_NUMBER_PROPERTY = "OrderNum";
	public static final String ORDER_PROPERTY = "Order";
	public static final String DESCRIPTION_PROPERTY = "Description";
	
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
	public static final String PROTSRCMASK = "ProtSrcMask";
	public static final String PASSTOMETER = "PassToMeter";
	public static final String MARKING = "Marking";
	public static final String MACDST_AND_MASK = "MacDestAndMask";
	public static final String MACSRC_AND_MASK = "MacSrcAndMask";
	public static final String EXT_COS_AND_MASK_PROPERTY = "ExtCosAndMask";
	public static final String EXT_VID_AND_MASK_PROPERTY = "ExtVidAndMask";
	public static final String INTTAGCOS_AND_MASK = "IntCosAndMask";
	public static final String INTTAGVID_AND_MASK = "IntVidAndMask";
	public static final String IPTOS_AND_MASK = "IpTosAndMask";
	public static final String IPDST_AND_MASK = "IpDestAndMask";
	public static final String IPSRC_AND_MASK = "IpSrcAndMask";
	public static final String TRANSPORT_AND_MASK = "TransportAndMask";
	public static final String PROTDST_AND_MASK = "ProtDestAndMask";
	public static final String PROTSRC_AND_MASK = "ProtSrcAndMask";
	public static final String L4_PORT_DST_AND_MASK= "L4PortDestAndMask";
	public static final String L4_PORT_SRC_AND_MASK = "L4PortSrcAndMask";
	
	public static final String RULE_AID_PROPERTY = "DestRuleAid";
	public static final String DESCRIPTION_ARULE_PROPERTY = "Descr";
	public static final String TYPE_PROPERTY = "Type";
	public static final String PORT_AID_PROPERTY = "PortAid";
	public static final String VID_PROPERTY = "Vid";
	public static final String COS_PROPERTY = "Cos";
	public static final String REMARKING_PROPERTY = "Remarking";
	public static final String COSOUT_PROPERTY = "Cosout";
	public static final String SERV_AID_PROPERTY = "ServAid";
	public static final String VLAN_MODIFICATION_PROPERTY = "Vlanaction";
	public static final String NEW_EXTTAGVID_PROPERTY = "Newexttagvid";
	public static final String NEW_INTTAGVID_PROPERTY = "Newinttagvid";
	public static final String NEW_INTTAGTYPE_PROPERTY = "Newinttagtype";
	public static final String NEW_INTTAGCOS_PROPERTY = "Newinttagcos"; 
	public static final String PASSTOMETER_PROPERTY = "PassToMeterSDU";
	public static final String OUTERVID_AND_MASK_PROPERTY = "OuterVidAndMask";
	public static final String OUTERCOS_AND_MASK_PROPERTY = "OuterCosAndMask";
	public static final String INNERVID_AND_MASK_PROPERTY = "InnerVidAndMask";
	public static final String INNERCOS_AND_MASK_PROPERTY = "InnerCosAndMask";
	public static final String INNERTAG_AND_MASK_PROPERTY = "InnerTagAndMask";
	public static final String RULE_TYPE_PROPERTY = "RuleType"; 
	public static final String RULE_INTEGRITY_PROPERTY = "RuleIntegrity"; 
	public static final String EXT_TAG_DEI_PROPERTY = "extTagDei";
	public static final String INIT_COLOR_PROPERTY = "initColor";
	
	
	/** The rule entities shown in the table. */
	private AgentEntity []entities;
	private EntityTableData tableData;
	private IRuleSet ruleSet;
	private MetaLightNE metaLightNE;
	

	/**
	 * Rule numbers, as returned by getNumberFromRuleId, that isRuleEditable reports as not
	 * editable.
	 */
	public static final int[] unEditableRule = {32};
	/**
	 * Rule numbers that isRuleSwapLegall and isRuleCanEnterDelete reject, and that isCesRule
	 * accepts, but only on elements supporting both CES and PWE.
	 */
	public static final int[] unSwapableRule = {1,2,3,4,32};
	
	public static final String PORTDSTRANGE = "portdstrange";
	public static final String PORTSRCRANGE = "portsrcrange";

		
	/**
	 * No agents are registered here, so the table and rule set stay null until initAgents is
	 * called.
	 */
	public RuleListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement,
			ConfigViewTypeSpecifier viewType) 
	{
		super(viewType,newMetaLightNE,newNetworkElement);
		treeLabelFormat = MessageFormatResources.RuleListModel;
		metaLightNE = newMetaLightNE;
	}

	@Override
	public void destroy()
	{
		// Cleared first, so getRuleSet returns null after destroy and getMaxRules can no longer be
		// used.
		ruleSet = null;
		if (metaLightNE != null && 
			metaLightNE.getMEFSet() != null && 
			metaLightNE.getMEFSet().getRuleSet() != null)
		{
			// The connection listener is removed only when the whole MEF set and rule set chain is
			// present.
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		super.destroy();
	}
	
    @Override
    protected void recalculateSelfStatus() 
    {
        // The list screen reports Unchanging regardless of the state of its rules.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    public IRuleSet getRuleSet()
    {
    	return this.ruleSet;
    }

  public void updateData()
  {
    // The returned array must really be an EnabledAgentEntity array at run time, or this cast
    // throws ClassCastException; tableData must already exist from initAgents.
    tableData.setEntities((EnabledAgentEntity[])getRule());

  }
    

  public IRule[] getRule()
  {
    // Reads the live rules from the element each call rather than from the cached ruleSet, and
    // marks every non-null rule enabled as a side effect before returning the same array.
    IRule[] newRule = metaLightNE.getMEFSet().getRuleSet().getRules();
    if (newRule != null)
    {
      for (int i = 0; i < newRule.length; i++)
      {
        if (newRule[i]!=null)
        {
          newRule[i].setEnabled(true);
        }
      }
    }
    return newRule;
  }
    public IRule getRule(String ruleId)
    {
    	   // A rule set that returns null gives null, as when nothing matches.
    	   IRule[] rules = this.getRule();
    	   // Matching ignores case and returns the first hit; null entries and rules without an id
    	   // are skipped.
    	   for (int i = 0; rules != null && i < rules.length; i++)
    	   {
    	      if ((rules[i] == null) || (rules[i].getRuleId() == null)) 
    	    	  continue;
    	      if(rules[i].getRuleId().equalsIgnoreCase(ruleId))
    		         return rules[i];
    	   }
    	   return null;
    }
    
    /**
     * @return Returns the tableData.
     */
    public EntityTableData getTableData()
    {
        return tableData;
    }

    
    protected void doAgentChanged(AgentChangeEvent evt)
    {
    	// Reloads the table from the rule set before the superclass handles the event; requires
    	// initAgents to have built tableData.
    	tableData.setEntities(metaLightNE.getMEFSet().getRuleSet().getRulesAsAgentEntity());
    	super.doAgentChanged(evt);    	
    }

    public int getMaxRules()
    {
    	// Uses the rule set cached by initAgents, so it throws if called before initAgents or
    	// after destroy.
    	return(ruleSet.getMaxRules());
    }

    
	public void delete(com.talnoTec.metalight.Rule rule)
	{
		rule.delete();
	}

	public void swapRule(com.talnoTec.metalight.Rule rule,String newRuleId)
   {
	   getRuleSet().swapRule(rule.getRuleId(), newRuleId);
   }

	public boolean isRuleEditable(IRule rule)
	{
		// A rule without an id is treated as editable; otherwise only rule number 32 is blocked.
		if (rule.getRuleId() != null)
		{
			int ruleToCheck = rule.getNumberFromRuleId();
			for (int i=0 ; i<unEditableRule.length; i++)
			{
				if (unEditableRule[i] == ruleToCheck)
					return false;
			}
		}
		return true;
	}

	public boolean isARuleEditable(com.talnoTec.metalight.Rule rule)
	{
		// A rule with no type is editable; otherwise only type "E", in any case, is editable.
		return ( rule.getType() == null? true :
			     rule.getType().equalsIgnoreCase("E")     //$NON-NLS-1$
		       );
	}
	
	/**
	 * True when the rule's destination index is the seventh from the end of the rule list.
	 */
	public boolean isARuleFistRestricted(com.talnoTec.metalight.Rule rule)
	{
		// For example, with 10 rules and a first destination index of 3, 10 - 3 = 7 gives true;
		// index 4 gives 6 and false.
		return ruleSet.getRules().length - rule.getDestRuleAid().getIndexes()[0] == 7;
	}
	
	public boolean isRuleToMove()
	{
		// True only with ten or more rules.
		return ruleSet.getRules().length > 9;
	}
	
	public String getBridgeTagType()
	{
		return getMetaLightNE().getIBridge().getTagType();
	}
	
	public boolean isRuleEditabled(IRule rule)
	{
		if (rule.getRuleId() != null)
		{
			int ruleToCheck = rule.getNumberFromRuleId();
			// && binds tighter than ||, so rules 5 through 10 and rule 32 are blocked: rule 7
			// gives false, rule 11 gives true.
			if ( (ruleToCheck >= 5) && (ruleToCheck <= 10) || (ruleToCheck == 32))
				return false;

		}
		return true;
	}
	
	public boolean isRuleSwapLegall(IRule rule)
	{
		if (rule.getRuleId() != null)
		{     
			int ruleToCheck = rule.getNumberFromRuleId();
			// Without both CES and PWE support every rule may be swapped, whatever its number;
			// rule 3, for example, is rejected only when both are supported.
			if (getMetaLightNE().isSupported(SupportItem.CES) && getMetaLightNE().isSupported(SupportItem.PWE))
			{
				for (int i=0 ; i<unSwapableRule.length; i++)
				{
					if (unSwapableRule[i] == ruleToCheck)
						return false;
				}
			}
		}
		return true;
	}
	
	public boolean isRuleCanEnterDelete(IRule rule)
	{
		if (rule.getRuleId() != null)
		{     
			int ruleToCheck = rule.getNumberFromRuleId();
			// Same test as isRuleSwapLegall: with CES and PWE both supported, rules 1 to 4 and 32
			// cannot be entered or deleted.
			if (getMetaLightNE().isSupported(SupportItem.CES) && getMetaLightNE().isSupported(SupportItem.PWE))
			{
				for (int i=0 ; i<unSwapableRule.length; i++)
				{
					if (unSwapableRule[i] == ruleToCheck)
						return false;
				}
			}
		}
		return true;
	}
	public boolean isCesRule(IRule rule)
	{
		if (rule.getRuleId() != null)
		{     
			int ruleToCheck = rule.getNumberFromRuleId();
			// The reverse of the swap test: true only for rules 1 to 4 and 32, and only when both
			// CES and PWE are supported.
			if (getMetaLightNE().isSupported(SupportItem.CES) && getMetaLightNE().isSupported(SupportItem.PWE))
			{
				for (int i=0 ; i<unSwapableRule.length; i++)
				{
					if (unSwapableRule[i] == ruleToCheck)
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isMLSupportPWE()
	{
		return getMetaLightNE().isSupported(SupportItem.PWE);
	}
	
	public CAid getDsx1AidOfECID(Integer cid)
	{
		// Scans CES ports 1..getCESPortCount() and, for each, DSX1 ports 1..getDSx1PortCount(),
		// returning the aid of the first enabled port found; null when none is enabled.
		for (int z = 1;z<=getMetaLightNE().getCESPortCount();z++)
		{
			for (int j=1;j<=getMetaLightNE().getDSx1PortCount();j++)
			{
				IDSX1Port dsx1Port = getMetaLightNE().getIDSx1Port(z, j);
				if (dsx1Port.isEnabled() == true)
					return(dsx1Port.getAid());
			}
		}
		return null;
	}
	public void clearAgents() 
	{
		removeAllAgents();
		// tableData is null when initAgents never ran.
		if (tableData != null)
			tableData.setEntities(null);
	}

	public void initAgents()
	{
		// Order matters: the rule set is read from the MEF set and cached before it is registered
		// and used to build the table.
		addAgent(metaLightNE.getMEFSet());
		ruleSet =  metaLightNE.getMEFSet().getRuleSet();
		addAgent((AgentEntity)ruleSet);
    	// The rule entities are kept in the entities field as well as passed to the new table.
    	tableData = new EntityTableData((entities = (AgentEntity[])ruleSet.getRulesAsAgentEntity()));

        // Both properties return the whole entity instead of one attribute, so whatever consumes
        // these columns receives the full rule.
        tableData.setRetrieveLogic(SERVICEID_PROPERTY,new RetrieveLogic()
        {
            public Object getEntityProperty(IAgentEntity ent)
            {
                return ent;
            }
        }
        );
        tableData.setRetrieveLogic(VLAN_MODIFICATION_PROPERTY,new RetrieveLogic()
        {
            public Object getEntityProperty(IAgentEntity ent)
            {
                return ent;
            }
        }
        );
	}
}
