/*
 * Keeps a local list of the classification rules on one network element and rebuilds it from the
 * device whenever asked or when a matching database-change report arrives. The constructor
 * registers the set for autonomous messages, and accept filters them so that notifyNewAutonomous
 * triggers refresh. refresh reads every rule with one TL1 retrieve, applies the returned
 * properties, derives each rule's enabled state and then fires a single change event. Every
 * create, edit, delete, swap or move goes through a Rule and ends in refresh, so the local list
 * always ends up mirroring the device. The lookup and query methods scan that list and filter it
 * by service, port, VLAN or template.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.RuleProperty;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.VLANAction;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class RuleSet extends AgentEntity implements IRuleSet, AutonomousClient
{
	public static final int MAX_RULE_1300 = 64;
	public static final int MAX_RULE_640 = 20;
	public static final int MAX_RULE_640_32 = 32;
	public static final int MAX_RULE_SDU_4xx = 2048;
	public static final int MAX_RULE_128 = 128;
	

	/**
	 * Holds the rules in the order refresh and addRuleToMap place them. In extended-rule mode it
	 * is pre-filled with placeholders, so a rule with number n sits at index n-1. destroy sets it
	 * to null, and the null checks elsewhere depend on that.
	 */
	private transient ArrayList<IRule> idToRule = new ArrayList<IRule>();
	public static final String RULE_NAME = "RULE-";
	
	/**
	 * Tested with String.contains on a rule number's decimal text, so only the numbers 1 to 4
	 * match. For example, 3 gives "3", which is found, while 12 gives "12", which is not, because
	 * commas separate the digits.
	 */
	public final String cesReservedRules = "1,2,3,4";
	public final int[] cesReservedRulesDsx1 = {1,2,3,4};
	

	public RuleSet(MetaLightNE ne)
	{
		super(ne);

		// Registers with the element's autonomous dispatcher, which then offers each incoming
		// report to accept.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(TL1Autonomous message)
	{
		// Only DBCHG reports whose source id equals this element's TID are considered.
		if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG))
		{
			// Case-insensitive search for the BRIGDE modifier in the reported command; the result
			// counts only when the text is found after the first character of the command.
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0)
				return true;				
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message)
	{
		// Every accepted report causes a full re-read rather than an incremental update.
		refresh();
	}

	@Override
	public void refresh()
	{
		// The TL1 command blocks while it waits for the device, so a call made on the Swing thread
		// is re-queued on the TL1 worker and returns at once.
		if (SwingUtilities.isEventDispatchThread())
		{
			// Run the refresh again on the TL1 worker thread
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				@Override
				public void run()
				{
					refresh();
				}
			});
			return;
		}
		if(getMetaLightNE().getProductSupport().isSDU4xx()) 
		{

			// *********sdu 4x0*******************************************
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ARULE , CommandModifier.MA);
			// Execute command
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{60000});

			// The old Rule objects are destroyed before the list is cleared, so no stale rule
			// stays attached once the list is rebuilt.
			for(int i = 0; i<idToRule.size(); i++) 
			{
				((Rule) idToRule.get(i)).destroy();
			}
			// Resets every VLAN's in-rule flag. The loop below sets it again, per rule, through
			// setVlanInRule.
			setDefaultVlanInRule();
			idToRule.clear();

			for (int i = 0; i<resp.getLines().length;i++)		
			{
				// The SDU listing identifies each rule by an integer AID. The other branch uses a
				// string id instead.
				Integer ruleId = (Integer) resp.getLines()[i].getPropertyValue(RuleProperty.RULE_AID);
				Rule rule = (Rule) getRule(RuleAid.Rules(ruleId).toString());

				if (rule == null) 
				{
					rule = new Rule(getMetaLightNE(), ruleId);
				}
				
				resp.getLines()[i].applyProperties(rule, rule.getProperties());
				int indexAid = rule.getNumberFromRuleId();
				
				if(ne.getIProductSupport().isSupported(SupportItem.PWE))
				{
					// Under PWE, reserved rules 1 to 4 are enabled only when they are complete: a
					// CESOETH rule needs a CES EC id and a CESOPSN rule needs a protection
					// destination. A reserved rule with any other template is left with its state
					// unchanged.
					if(cesReservedRules.contains(indexAid+"")) 
					{
						if(L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
						{
							if(rule.getCESECId() != null)
								rule.updateEnabledState(true);
							else
								rule.updateEnabledState(false);
						}
						else if (L2Template.CESOPSN.getValue().equals(rule.getL2Template().getValue()))
						{
							if(rule.getProtDest() != null)
								rule.updateEnabledState(true);
							else
								rule.updateEnabledState(false);
						}
					}
					else
						rule.updateEnabledState(true);
				}
				else
				{
					rule.updateEnabledState(true);
				}
				
				
				// On TL1 7.1.0 and later, this forces every rule to enabled and overrides the
				// reserved-rule result above.
				if (ne.getIProductSupport().isTl1VerSupport_7_1_0andUp())
					rule.updateEnabledState(true);
				
				if (!getMetaLightNE().isSupported(SupportItem.RULE_SDU_45x))
				{
					rule.setVlanInRule();
				}
				// Passes false so that no event fires per rule; the single event comes from
				// entityChanged and manageEvents after the loop.
				addRuleToMap(RuleAid.Rules(ruleId).toString(), rule,false);
				rule = null;
			}
		}
		else // all other products
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
			// NGN models are read with IRULE instead of RULE.
			if (ne.getIProductSupport().isModelNgn())
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IRULE);
			// Execute command
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			for(int i = 0; i<idToRule.size(); i++) 
			{
				((Rule) idToRule.get(i)).destroy();
			}
			idToRule.clear();
			// In extended mode, placeholders are created first so that addRuleToMap can set each
			// rule at index number-1. Without them that set call would fail on a short list.
			if(ne.isSupported(SupportItem.RULE_EXTENDED) && !ne.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
				initEmptyRule();
			if(!ne.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
				setDefaultVlanInRule();
			// Ethernet port in-rule flags are reset only for the 640, 650 and 740 models, which
			// matches the per-rule marking further down.
			if (getMetaLightNE().getProductSupport().isModel640() || getMetaLightNE().getProductSupport().isModel650() || ne.getIProductSupport().isModel740())
				setDefaultEthernetPortInRule();
			for (int i = 0; i<resp.getLines().length;i++)
			{
				String strRuleId = (String) resp.getLines()[i].getPropertyValue(RuleProperty.RULE_ID);
				Rule rule = new Rule(getMetaLightNE(), strRuleId);
				resp.getLines()[i].applyProperties(rule, rule.getProperties());
				
				if(ne.getIProductSupport().isSupported(SupportItem.PWE))
				{
					int indexAid = rule.getNumberFromRuleId();
					if(cesReservedRules.contains(indexAid+"")) 
					{
						if(L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
						{
							if(rule.getCESECId() != null)
								rule.updateEnabledState(true);
							else
								rule.updateEnabledState(false);
						}
						else if (L2Template.CESOPSN.getValue().equals(rule.getL2Template().getValue()))
						{
							if(rule.getProtDest() != null)
								rule.updateEnabledState(true);
							else
								rule.updateEnabledState(false);
						}
					}
					else
						rule.updateEnabledState(true);
				} else {
					rule.updateEnabledState(true);
				}
				if (ne.getIProductSupport().isTl1VerSupport_7_1_0andUp())
					rule.updateEnabledState(true);
				
				// Inserted before the VLAN and port flags are set.
				addRuleToMap(strRuleId, rule,false);
				rule.setVlanInRuleML6xx();
				if (getMetaLightNE().getProductSupport().isModel640() || getMetaLightNE().getProductSupport().isModel650() || getMetaLightNE().getIProductSupport().isModel740())
					{
					rule.setEthernetPortInRuleML6xx();
					}
			}
		}
		// Marks the set as changed and notifies listeners once for the whole refresh.
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * Fills the list with getMaxRules() disabled rules named RULE-1 upward, for example RULE-1 to
	 * RULE-32 on a 640 with RULES_32.
	 */
	private void initEmptyRule() 
	{
		String rulname;
		
		for(int i=1; i<=getMaxRules(); i++)
		{
			rulname = RULE_NAME+i;
			Rule emptyRule = new Rule(getMetaLightNE(), rulname);
			emptyRule.setEnabled(false);
			idToRule.add(emptyRule);
		}		
	}
	
	@Override
	public IRule getRule(String ruleId)
	{
		// SDU rules are matched by destination AID and not by rule id, so this lookup goes through
		// getARule.
		if (ne.getIProductSupport().isSDU4xx())
		{
			return getARule(ruleId);
		}
		if (idToRule != null)
		{
			for(int i = 0; i<idToRule.size(); i++)
			{
				// Rules with a null id are skipped. The first match in list order is returned, or
				// null when none matches.
				if(idToRule.get(i).getRuleId() != null)	
					if(idToRule.get(i).getRuleId().equals(ruleId))
						return idToRule.get(i);
			}						
		}
		return null;
	}
	
	@Override
	public IRule getRuleByNumber(Integer ruleId)
	{
		if (idToRule != null)
		{
			int size = idToRule.size();
			for(int i = 0; i<size; i++)
			{
				String ruleStr = idToRule.get(i).getRuleId();
				if(ruleStr != null)	
				{
					// Compares the number that getNumberFromStrAId takes from each rule's id
					// string with the requested value. Entries with a null id are skipped.
					if(getNumberFromStrAId(ruleStr)==(ruleId.intValue()))
						return idToRule.get(i);
				}
			}						
		}
		return null;
	}
	

	@Override
	public IRule[] getRules()
	{
		// Returns a new array, so callers can iterate it while the list changes.
		IRule[] ret = new IRule[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}

	@Override
	public IAgentEntity[] getRulesAsAgentEntity()
	{
		IAgentEntity[] ret = new AgentEntity[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}
	
	
	public IAgentEntity[] getRulesToServiceAsAgentEntity()
	{
		IAgentEntity[] ret = new AgentEntity[10];
		return ret;
	}

	public IAgentEntity[] getRulesToMoveAsAgentEntity(Rule thisRule)
	{
		ArrayList<IRule> ret = new ArrayList<IRule>();
		// On SDU the last eight entries of the list are left out. On NGN, rules whose type starts
		// with "R" are left out. Other products get an empty array.
		if (getMetaLightNE().getIProductSupport().isSDU4xx())
		{
			for (int i = 0; i < idToRule.size()-8; i++)
				ret.add(idToRule.get(i));
		}
		else if (getMetaLightNE().getProductSupport().isModelNgn()) 
		{
			for (int i = 0; i < idToRule.size(); i++)
			{
				Rule rule = (Rule) idToRule.get(i);
				if (!rule.getRuleType().startsWith("R"))
					ret.add(rule);
			}
			
		}
		// remove the thisRule from optional list
		ret.remove(thisRule);
		AgentEntity[] temp = new AgentEntity[ret.size()];
		ret.toArray(temp);
		return temp;
	}
	
	public IAgentEntity[] getRuleFromMoveAsAgentEntity(Rule thisRule)
	{
		ArrayList<IRule> ret = new ArrayList<IRule>();
		if (getMetaLightNE().getIProductSupport().isSDU4xx())
		{
			for (int i = 0; i < idToRule.size()-8; i++)
			{
				if (idToRule.get(i).equals(thisRule))
				{
					ret.add(idToRule.get(i));
				}
			}
		}
		else if (getMetaLightNE().getProductSupport().isModelNgn()) 
		{
			for (int i = 0; i < idToRule.size(); i++)
			{
				Rule rule = (Rule) idToRule.get(i);
				if (rule.equals(thisRule))
				{
					ret.add(rule);
				}
			}
			
		}
		// The result has one slot: it holds thisRule when found and stays null otherwise. Only SDU
		// and NGN are searched.
		AgentEntity[] temp = new AgentEntity[1];
		ret.toArray(temp);
		return temp;
	}
	@Override
	public int getMaxRules()
	{
			int ret = 0;
			IProductSupport prod = ne.getIProductSupport();
			// The limit is chosen by product: NGN 128, SDU 2048, x300 64, the 640, 658, 740 and
			// 750 family 32 with RULES_32 or 20 without, and 20 for everything else.
			if (prod.isModelNgn())
			{
				ret = MAX_RULE_128;
			}
			else if(prod.isSDU4xx()) 
			{
				if(prod.isSDU45x() && (prod.isTl1VerSupport_8_0andUp()))
					ret = MAX_RULE_SDU_4xx;
				else
					ret = MAX_RULE_SDU_4xx;
			}
			else if(prod.isModelx300()) 
			{
				ret = MAX_RULE_1300;
			}
			else if(prod.isModel640() || prod.isModel658SameAs640() || prod.isModel740() || prod.isModel750())
			{
				if (ne.isSupported(SupportItem.RULES_32))
					ret = MAX_RULE_640_32;
				else
					ret = MAX_RULE_640;
			}
			else
				ret = MAX_RULE_640;
			return ret;
	}

	@Override
	public void updateRule(String ruleId, String port, String description, String cos, String cosBitsMask, String vidBitsMask, String vid, String serviceId, boolean isEdit)
	{
		// Updates the rule found by id, or builds a new one when the id is unknown.
		IRule rule = getRule(ruleId);
		if (rule== null)
			rule = new Rule(getMetaLightNE(), ruleId);
		rule.setTl1Port(port);
		rule.setTl1ExtCos(cos);
		rule.setTl1ExtCosMask(cosBitsMask);
		if (rule.getExtVid() != vid)
			rule.setTl1ExtVid(vid);
		if (rule.getExtVidMask() != vidBitsMask)
			rule.setTl1ExtVidMask(vidBitsMask);
		rule.setTl1ServiceId(serviceId);
		rule.setTl1Description(description);
		rule.setEdit(isEdit);
		// The finally block adds a new rule and refreshes even if updateAgent throws, so the list
		// is re-synchronised with the device either way.
		try
		{
			rule.updateAgent();
		}
		finally
		{
			if (!isEdit)
				addRuleToMap(ruleId,rule, true);
			refresh();
		}
	}

	@Override
	public void updateRule(CAid ruleId,Properties props, boolean isEdit) 
	{
		String port;
		Integer id,cosout;
		String description,cos, vid;
		BoolYN  remarking,passToMeter;
		String outerVid, outerVidMask,outerCos, outerCosMask,innerTag,innerTagMask,innerVid,innerVidMask,innerCos,innerCosMask;
		
		// SDU rules are keyed by destination AID, which is the same CAid that becomes
		// setDestRuleAid below.
		Rule rule = getARule(ruleId.toString());
		
		 id = (Integer) props.get(RuleProperty.RULE_AID);
		 port = (String) props.get(RuleProperty.PORT_AID);
		 cos = (String) props.get(RuleProperty.COS);
		 cosout = (Integer) props.get(RuleProperty.COSOUT);
		 description = (String) props.get(RuleProperty.DESCRIPTION);
		 remarking = (BoolYN) props.get(RuleProperty.REMARKING);
		 passToMeter = (BoolYN) props.get(RuleProperty.PASSTOMETER_SDU4XX);
		 vid = (String) props.get(RuleProperty.VID);
		 outerVid = (String) props.get(RuleProperty.OUTERVID);
		 outerVidMask = (String) props.get(RuleProperty.OUTERVIDMASK);
		 outerCos = (String) props.get(RuleProperty.OUTERCOS);
		 outerCosMask = (String) props.get(RuleProperty.OUTERCOSMASK);
		 innerTag = (String) props.get(RuleProperty.INNERTAG);
		 innerTagMask = (String) props.get(RuleProperty.INNERTAGMASK);
		 innerVid = (String) props.get(RuleProperty.INNERVID);
		 innerVidMask = (String) props.get(RuleProperty.INNERVIDMASK);
		 innerCos = (String) props.get(RuleProperty.INNERCOS);
		 innerCosMask = (String) props.get(RuleProperty.INNERCOSMASK);
		 
		// A new Rule is built unless an edit finds an existing one, so a failed edit lookup turns
		// into a create.
		if (!isEdit || rule == null)
			rule = new Rule(getMetaLightNE(), id);
		 rule.setDestRuleAid(ruleId);
		 rule.setPortAid(port);
		 // The optional match fields overwrite the rule only when present in props. Description,
		 // remarking, cosout and pass-to-meter are set even when null.
		 if(cos!=null)
			 rule.setCos(cos);
		 if(vid != null)
			 rule.setVid(vid);
		 rule.setDescription(description);
		 rule.setRemarking(remarking);
		 rule.setCosout(cosout);
		 rule.setPassToMeterSDU(passToMeter);
		 
		 
		 if(outerVid != null)
			 rule.setOuterVid(outerVid);
		 if(outerVidMask != null)
			 rule.setOuterVidMask(outerVidMask);
		 if(outerCos != null)
			 rule.setOuterCos(outerCos);
		 if(outerCosMask != null)
			 rule.setOuterCosMask(outerCosMask);
		 if(innerTag != null)
			 rule.setInnerTag(innerTag);
		 if(innerTagMask != null)
			 rule.setInnerTagMask(innerTagMask);
		 if(innerVid != null)
			 rule.setInnerVid(innerVid);
		 if(innerVidMask != null)
			 rule.setInnerVidMask(innerVidMask);
		 if(innerCos != null)
			 rule.setInnerCos(innerCos);
		 if(innerCosMask != null)
			 rule.setInnerCosMask(innerCosMask);
		rule.setEdit(isEdit);
		// As in the other overloads, refresh runs whether or not updateAgent succeeds.
		try
		{
			rule.updateAgent();
		}
		finally
		{
			if (!isEdit)
				addRuleToMap(ruleId.toString(),rule, true);
			refresh();
		}
	}
	
	/**
	 * Overload with explicit fields. Unlike the Properties version, cos and vid are always
	 * assigned, even when null.
	 */
	public void updateRule(CAid ruleId,Integer id, String description,String port, String vid, String cos, BoolYN  remarking, Integer cosout, boolean isEdit) 
	{
		Rule rule = getARule(ruleId.toString());
		
		if (!isEdit || rule == null)
			rule = new Rule(getMetaLightNE(), id);
		
		rule.setDestRuleAid(ruleId);
		rule.setPortAid(port);
		rule.setCos(cos);
		rule.setVid(vid);
		rule.setDescription(description);
		rule.setRemarking(remarking);
		rule.setCosout(cosout);
		rule.setEdit(isEdit);
		try
		{
			rule.updateAgent();
		}
		finally
		{
			if (!isEdit)
				addRuleToMap(ruleId.toString(),rule, true);
			refresh();
		}
	}

	@Override
	public void deleteRule(String ruleId)
	{
		IRule rule = getRule(ruleId);
		// Nothing is sent for an unknown id.
		if (rule != null)
		{
			try
			{
				rule.delete();
			}
			finally
			{
				// The local entry is removed and the list re-read even if the device delete
				// throws.
				removeRuleFromMap(ruleId);
				refresh();
			}
		}
	}
	
	@Override
	public void swapRule(String oldRuleId, String newRuleId)
	{
		IRule rule = getRule(oldRuleId);
		if (rule != null)
		{
			// The Rule issues the swap itself. refresh then reloads the new numbering.
			rule.swapRule(oldRuleId, newRuleId);
			refresh();
		}
	}
	@Override
	public void moveRule(CAid oldRuleId, CAid newRuleId)
	{
		// moveRule finds the rule by destination AID, where swapRule uses the rule id.
		Rule rule = getARule(oldRuleId.toString());
		if (rule != null)
		{
			rule.moveRule(oldRuleId, newRuleId);
			refresh();
		}
	
	}
	

	@Override
	public void addRuleToMap(String ruleId, IRule rule, boolean dispatchEvent)
	{
		if (idToRule == null)
			return;
		
		IRule ruleTemp = null;
		// Extended mode replaces the placeholder at index number-1, for example RULE-5 at index 4,
		// and the list keeps its fixed length. A number past the list size throws
		// IndexOutOfBoundsException.
		if(ne.isSupported(SupportItem.RULE_EXTENDED) && !ne.isSupported(SupportItem.RULE_EXTENDED_MLNGN))
		{
			synchronized(this)
			{
				idToRule.set(rule.getNumberFromRuleId()-1, rule);
			}
		}
		else 
		{
			// Otherwise an existing rule with the same id is removed and the new one is appended,
			// so a replaced rule moves to the end of the list.
			ruleTemp = getRule(ruleId);
			if (ruleTemp == null)
			{
				synchronized(this)
				{
					idToRule.add(rule);
					
				}
			}
			else
			{
				idToRule.remove(ruleTemp);
				idToRule.add(rule);
			}
		}
		
		// refresh passes false and raises a single event itself, while direct updates pass true.
		if (dispatchEvent)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}
	private void removeRuleFromMap(String ruleId) {
		removeRuleFromMap(ruleId, true);		
	}
	/**
	 * Removes the rule and destroys it. A null id or an unknown id does nothing, and no event is
	 * fired here.
	 */
	private void removeRuleFromMap(String ruleId, boolean dispatchEvent) 
	{
		synchronized(this)
		{
			if(ruleId == null)
				return;
			IRule rule = getRule(ruleId);
			if (rule != null)
			{
				idToRule.remove(rule);
				rule.destroy();
			}
		}
	}

	@Override
	public void destroy()
	{
		if (idToRule != null)
		{
			// Works on a copy from getRules, because removeRuleFromMap changes the list during the
			// loop.
			IRule[] rules = getRules();
			for(int i =0; i<rules.length; i++)
			{
				removeRuleFromMap(rules[i].getRuleId(), false);
				
			}
			idToRule.clear();
			// After this, getRule and addRuleToMap see a null list and return nothing.
			idToRule = null;
		}
		super.destroy();
	}

	@Override
	public IRule[] getRulesWithServices(String serviceAid) 
	{
		// Reads the rules through the element's MEF set, not directly from this list.
		IRule[] rules =  getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<IRule> ruleArray = new ArrayList<IRule>();
		for(int i =0; i<rules.length; i++)
		{
			// Only enabled rules whose service id equals serviceAid, ignoring case, are collected.
			if(((EnabledAgentEntity)rules[i]).isEnabled())
				if (rules[i].getServiceId() != null)
					if (rules[i].getServiceId().equalsIgnoreCase(serviceAid))
						ruleArray.add(rules[i]);
		}
		IRule[] ret =  new IRule[ruleArray.size()];
		ruleArray.toArray(ret);
		return 	ret;
	
	}
	/**
	 * Same test as getRulesWithServices, but it stops at the first match.
	 */
	public boolean isServiceExistOnRule(String serviceAid) 
	{
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		for (int i = 0; i < rules.length; i++) {
			if (((EnabledAgentEntity) rules[i]).isEnabled())
				if (rules[i].getServiceId() != null)
					if (rules[i].getServiceId().equalsIgnoreCase(serviceAid))
						return true;
		}
		return false;
	}

	@Override
	public CAid[] getPortByService(String serviceAid) 
	{
		IRule[] rules =  getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		for(int i =0; i<rules.length; i++)
		{
			// Also skips rules whose port is NONE, and turns each remaining port string into a
			// CAid resolved against this package.
			if(((EnabledAgentEntity)rules[i]).isEnabled())
				if (rules[i].getServiceId() != null)
					if (rules[i].getServiceId().equalsIgnoreCase(serviceAid))
						if (!rules[i].getPort().equals(AIDPrefix.NONE.toString()))
							portsArray.add(CAid.valueOf(RuleSet.class.getPackage(), rules[i].getPort()));
		}
		CAid[] ret =  new CAid[portsArray.size()];
		portsArray.toArray(ret);
		return 	ret;
	}
	@Override
	public IRule[] getRulesByPort(CAid aid) 
	{
		ArrayList<IRule> rulesList = new ArrayList<IRule>();

		IRule[] rules =  getMetaLightNE().getMEFSet().getRuleSet().getRules();
		 
		 // Matches port text case-insensitively and skips null rules, null ports and NONE.
		 for(int i=0; i<rules.length; i++)
		 {
			 if (rules[i] != null)
				 if (rules[i].getPort() != null)
					 if (!rules[i].getPort().equals(AIDPrefix.NONE.toString()))
						 if (rules[i].getPort().equalsIgnoreCase(aid.toString()))
							 rulesList.add(rules[i]);
		 }
		 
		 IRule[] ret = new IRule[rulesList.size()];
		 rulesList.toArray(ret);
		 return ret;
		 
	}
	
	
	public IRule[] getRulesByVID(Integer vid) 
	{
		ArrayList<IRule> rulesList = new ArrayList<IRule>();
 		IRule[] rules =  getMetaLightNE().getMEFSet().getRuleSet().getRules();
 		// Rules whose outer VID is ANY are skipped. Any exception is printed, and the rules
 		// gathered up to that point are still returned.
 		try
 		{
		 for(int i=0; i<rules.length; i++)
		 {
			 if (rules[i] != null)
				 if (rules[i].getPort() != null)
					 if (!AIDPrefix.ANY.toString().equals(rules[i].getExtVid()))
						 if (rules[i].getExtVid().equalsIgnoreCase(vid.toString()))
							 rulesList.add(rules[i]);
		 }
 		} catch(Exception e)
 		{
 			e.printStackTrace();
 		}
		 
		 IRule[] ret = new IRule[rulesList.size()];
		 rulesList.toArray(ret);
		 return ret;
	}

	@Override
	public int getSumOfCIRByPort(CAid aid) 
	{
		// Adds up the CIR of each rule's service bandwidth profile on this port. For example,
		// profiles of 1000 and 999999 give 1000. A rule whose profile is missing adds 0.
		IRule[] rules =  getRulesByPort(aid);
		int sunCIR =0;
		int cir = 0;
		for (int i = 0; i < rules.length; i++)
		{
			cir = 0;
			IAgentEntity serv = getMetaLightNE().getMEFSet().getServiceSet().getEntity(rules[i].getServiceId());
			IAgentEntity profile = getMetaLightNE().getMEFSet().getBWProfileSet().getEntity((IService)serv);
			
			if(profile != null)
			{
				cir = ((IBWProfile)profile).getCir();
				if (cir == 999999)			//undefined
					cir = 0;
			}
			sunCIR+=cir;
		}
		return sunCIR;
	}

	
	
	public Rule getARule(String ruleId)
	{
		// Matches on destination AID text and skips null entries and entries with no AID. refresh
		// uses this lookup on SDU.
		for(int i = 0; i<idToRule.size(); i++)
		{
			if ((idToRule.get(i )!= null) && (((Rule) idToRule.get(i)).getDestRuleAid() != null) &&
					(((Rule) idToRule.get(i)).getDestRuleAid().toString().equals(ruleId)))
				return (Rule) idToRule.get(i);
		}
		return null;
	}

	public boolean isPortInRules(String port)
	{
		// Compares port AID text without regard to case. getRules copies the list on every call.
		for(int i = 0; i<getRules().length; i++)
		{
			if(port.equalsIgnoreCase(((Rule)getRules()[i]).getPortAid().toString()))
				return true;
		}
		return false;
	}

	
	public void setDefaultVlanInRule()
	{
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		for (int i = 0; i < vlans.length; i++)
		{
			// Clears the in-rule flag for every VLAN on the element.
			getMetaLightNE().getVLANSet().setVlanInRule(vlans[i].getVID(), false);
		}
	}
	
	private void setDefaultEthernetPortInRule()
	{
		int ethCount = getMetaLightNE().getEthPortCount();
		// Ethernet ports are numbered from 1 to getEthPortCount(). Missing ports are skipped.
		for(int i=1;i<=ethCount; i++)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort(i);
			if (port != null)
				port.setEthernetPortInRule(false);
		}
	}
	
	@Override
	public void setAllVLANsUsedInRulesML6xx()
	{
		IRule[] ruleSet = getRules();
		// The flags are reset first so that VLANs no longer used by any rule end up unmarked.
		setDefaultVlanInRule();
		for (int i = 0; i < ruleSet.length; i++)
		{
			if (ruleSet[i].getExtVid() != null)
			{
				// A VID that is not ANY must be numeric, or parseInt throws NumberFormatException.
				if (!AIDPrefix.ANY.toString().equalsIgnoreCase(ruleSet[i].getExtVid()))// not any
					getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(ruleSet[i].getExtVid()), true);
			}
		}
	}

	@Override
	public void setAllEthPortsUsedInRulesML6xx()
	{
		IRule[] ruleSet = getRules();
		// Like the VLAN pass: all ports are reset first and then only ports referenced by a rule
		// are marked.
		setDefaultEthernetPortInRule();
		for (int i = 0; i < ruleSet.length; i++)
		{
			if (ruleSet[i].getPort() != null)
			{
				if (!AIDPrefix.ANY.toString().equalsIgnoreCase(ruleSet[i].getPort()) && !AIDPrefix.NONE.toString().equalsIgnoreCase(ruleSet[i].getPort()))// not any or none
				{
					// The port number is the segment after the first hyphen, so a port string
					// "P-3" marks Ethernet port 3.
					EthernetPort ethPort = getMetaLightNE().getEthernetPort(Integer.parseInt(ruleSet[i].getPort().split("-")[1]));
					if (ethPort != null)
						ethPort.setEthernetPortInRule(true);
				}
			}
		}
	}

	@Override
	public int[] getCesReservedRulesDsx1()
	{
		return cesReservedRulesDsx1;
	}
	
	public int getMaxDoubleTagRules(){
		return 32;
	}
	
	/**
	 * Counts rules with the DOUBLETAG template against the fixed 32. For example, 5 such rules
	 * leave 27. The result can go below zero.
	 */
	public int getFreeDoubleTagRules() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		int unfreeRules = 0;
		for (IRule iRule : rules) {
			if (L2Template.DOUBLETAG.equals(iRule.getL2Template()))
				unfreeRules++;
		}
		return getMaxDoubleTagRules() - unfreeRules;
	}

	/**
	 * Counts rules whose VLAN action is D. This is a different test from the template check in
	 * getFreeDoubleTagRules.
	 */
	public int getUsedDoubleTagRules() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		int unfreeRules = 0;
		for (IRule iRule : rules) {
			if (VLANAction.D.equals(iRule.getVlanaction()))
				unfreeRules++;
		}
		return unfreeRules;
	}
}
