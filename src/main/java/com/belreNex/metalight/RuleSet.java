/*
 * Keeps this element's list of rules in step with the device. refresh runs a TL1 retrieve (ARULE
 * on SDU4xx, RULE otherwise), destroys the old Rule objects, rebuilds them from the response
 * lines, sets each rule's enabled state, marks the VLANs and Ethernet ports the rules use, and
 * then raises one change event. The update, delete, swap and move calls push a change through a
 * Rule and then call refresh, so the list is reloaded from the device. Matching autonomous DBCHG
 * reports also trigger refresh, because the constructor registers the set with the autonomous
 * dispatcher.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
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
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.RuleProperty;
import com.belreNex.mlenum.L2Template;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class RuleSet extends AgentEntity implements IRuleSet , AutonomousClient
{

	/**
	 * Single rule store read and written by every method here. With RULE_EXTENDED it is pre-filled
	 * with getMaxRules() placeholders, so addRuleToMap can replace entries by index (rule number
	 * minus one). destroy sets it to null.
	 */
	private transient ArrayList<IRule> idToRule= new ArrayList<IRule>();
	public static final int MAX_RULE_1300 = 64; 
	public static final int MAX_RULE_640 = 20; 
	public static final int MAX_RULE_640_32 = 32;
	public static final int MAX_RULE_SDU_4xx = 2048;
	public static final String RULE_NAME = "RULE-";
		  
	/**
	 * Rule numbers are tested with String.contains on their decimal text. Because the digits are
	 * comma-separated, only 1 to 4 match; for example 12 does not.
	 */
	public final String cesReservedRules="1,2,3,4";
	public final int []cesReservedRulesDsx1={1,2,3,4};

	
	public RuleSet(MetaLightNE ne)
	{
		super(ne);
		// Registration is what routes device reports into accept and notifyNewAutonomous.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(TL1Autonomous message) {

		// Accepts only DBCHG reports from this element's TID whose upper-cased command holds the
		// bridge modifier. indexOf must be greater than zero, so the modifier has to appear after
		// the first character of the command.
		if(message.getSid().equals(getMetaLightNE().getTID()) &&
				message.getReport().equals(AutonomousReport.DBCHG) &&
				message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0				)
			return true;
		return false;

	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();

	}
	
	@Override
	public void refresh()
	{
		// TL1 commands block, so a call made on the Swing event thread is re-posted to the
		// element's TL1 worker. There the same method runs again and takes the else branch.
		if (SwingUtilities.isEventDispatchThread())
		{
			//queue the refresh on the TL1 worker
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
					(new Runnable()
					{
						public void run() {   refresh();       }

					});      
		}
		else
		{
			/*************** SDU4xx *****************/
			if(getMetaLightNE().getProductSupport().isSDU4xx())
			{

				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ARULE, CommandModifier.MA);
				
				TL1Response resp =  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				//destroy old Rules
				for(int i=0;i<idToRule.size();i++)
				{
					((Rule)idToRule.get(i)).destroy();
					
				}
				// Clears the in-rule flag on every VLAN before each rebuilt rule marks its own
				// VLAN through setVlanInRule.
				setDefaultVlanInRule();

				idToRule.clear();
				
				for(int i = 0;i<resp.getLines().length;i++)
				{
					Integer ruleId = (Integer)resp.getLines()[i].getPropertyValue(RuleProperty.RULE_AID);
					//check if the rule exists in the array
					Rule rule = (Rule)getRule(RuleAid.Rules(ruleId.intValue()).toString());
					if(rule == null)
						rule = new Rule(getMetaLightNE(),ruleId);
					resp.getLines()[i].applyProperties(rule, rule.getProperties());
					int indexAid = rule.getNumberFromRuleId();
					// With PWE support, rules 1 to 4 are enabled under CESOETH only when a CESEC
					// id is set, and under CESOPSN only when a protection destination is set.
					// Rules 1 to 4 with any other template keep their current state. All other
					// rules are enabled.
					if((((MetaLightNE) ne).getIProductSupport()).isSupported(SupportItem.PWE))
					{
						if(cesReservedRules.contains(indexAid+""))
						{
							if(L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
								if(rule.getCESECId()!= null)
									rule.updateEnabledState(true);
								else
									rule.updateEnabledState(false); 

							else
								if(L2Template.CESOPSN.getValue().equals(rule.getL2Template().getValue()))
									if(rule.getProtDest() != null)
										rule.updateEnabledState(true);
									else
										rule.updateEnabledState(false);   

						}
						else
							rule.updateEnabledState(true);
					}
					else
						rule.updateEnabledState(true);
					// On TL1 7.1.0 and up this overrides the checks above and enables every rule.
					if(((MetaLightNE) ne).getIProductSupport().isTl1VerSupport_7_1_0andUp())
						rule.updateEnabledState(true); 
					rule.setVlanInRule();
					// No event is dispatched per rule; the single event at the end of refresh
					// covers the whole rebuild.
					addRuleToMap(RuleAid.Rules(ruleId.intValue()).toString(),rule,false);
					rule = null;
				}
			}
			else
			{
				
			
			
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.RULE);

			TL1Response resp =  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			for(int i=0;i<idToRule.size();i++)
			{
				((Rule)idToRule.get(i)).destroy();
			}
			idToRule.clear();
			// The placeholders must exist before addRuleToMap places rules by index. Slots absent
			// from the response stay as disabled placeholders.
			if(ne.isSupported(SupportItem.RULE_EXTENDED))
				initEmptyRule();		

			setDefaultVlanInRule();

			//set port bit mask to false
			if(getMetaLightNE().getProductSupport().isModel640()||getMetaLightNE().getProductSupport().isModel650()||((MetaLightNE) ne).getIProductSupport().isModel740())
				setDefaultEthernetPortInRule();

			for(int i = 0;i<resp.getLines().length;i++)
			{	


				String strRuleId = (String)resp.getLines()[i].getPropertyValue(RuleProperty.RULE_ID);
				// Unlike the SDU4xx path, a new Rule is always built for each response line here.
				Rule rule = new Rule(getMetaLightNE(),strRuleId);
				resp.getLines()[i].applyProperties(rule, rule.getProperties());
				//if OETH or PSN then rule is disabled until the DEST field is set
				if((((MetaLightNE) ne).getIProductSupport()).isSupported(SupportItem.PWE))
				{
					int indexAid = rule.getNumberFromRuleId();
					if(cesReservedRules.contains(indexAid+""))
					{
						if(L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
							if(rule.getCESECId()!= null)
								rule.updateEnabledState(true);
							else
								rule.updateEnabledState(false); 

						else
							if(L2Template.CESOPSN.getValue().equals(rule.getL2Template().getValue()))
								if(rule.getProtDest() != null)
									rule.updateEnabledState(true);
								else
									rule.updateEnabledState(false);   

					}
					else
						rule.updateEnabledState(true);
				}
				else
					rule.updateEnabledState(true);
				if(((MetaLightNE) ne).getIProductSupport().isTl1VerSupport_7_1_0andUp())
					rule.updateEnabledState(true); 


				addRuleToMap(strRuleId,rule,false);

				//set vlan bit mask to true

				rule.setVlanInRuleML6xx();
				if(getMetaLightNE().getProductSupport().isModel640()||getMetaLightNE().getProductSupport().isModel650() || getMetaLightNE().getIProductSupport().isModel740())
					rule.setEthernetPortInRuleML6xx();

			}
			}
			// Fires one change notification after the whole list has been rebuilt.
			entityChanged = true;
			super.manageEvents();
		}

	}

	/**
	 * Builds getMaxRules() disabled rules named RULE-1 to RULE-n in order, so index i-1 holds
	 * RULE-i. With a maximum of 20, the list holds 20 entries.
	 */
	private void initEmptyRule() 
	{
		for(int i = 1;i <= getMaxRules();i++)
		{
			String rulname = RULE_NAME + i ;
			Rule emptyRule = new Rule(getMetaLightNE(),rulname);
			emptyRule.setEnabled(false);
			idToRule.add(emptyRule);
		}
	}

	/**
	 * On SDU4xx, matching is by destination AID text through getARule. Otherwise it returns the
	 * first entry whose rule id equals ruleId. In both cases it returns null when nothing matches.
	 */
	@Override
	public IRule getRule(String ruleId)
	{
		/*************** SDU4xx *****************/
		if(((MetaLightNE) ne).getIProductSupport().isSDU4xx())
		{
			return (IRule)getARule(ruleId);

		}
		else
		{
			if (idToRule != null)
				for (int i=0; i < idToRule.size(); i++)
				{
						if ((idToRule.get(i).getRuleId() != null) && idToRule.get(i).getRuleId().equals(ruleId))
							return (idToRule.get(i));
				}
		}
		return null;

	}

	@Override
	public IRule[] getRules()
	{
		// Returns a new array, so callers can iterate it while the list itself is rebuilt.
		IRule [] ret = new IRule[idToRule.size()];
		idToRule.toArray(ret);
		return ret;

	}

	@Override
	public IAgentEntity[] getRulesAsAgentEntity()
	{
		IAgentEntity[] ret =	new AgentEntity[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}
	
	
	public IAgentEntity[] getRulesToServiceAsAgentEntity()
	{
		// Returns a new array of ten null entries.
		IAgentEntity[] ret =	new AgentEntity[10];
		return ret;
	}
	
	public IAgentEntity[] getRulesToMoveAsAgentEntity(Rule thisRule)
	{
		ArrayList<IRule> ret =	new ArrayList<IRule>();;
		// Only the entries before the last eight are considered. For example, with 64 entries
		// indices 0 to 55 are scanned, and with eight or fewer the result is empty.
		for(int i=0 ;i <idToRule.size()-8;i++)
		{
			ret.add(idToRule.get(i));
	
		}
		ret.remove(thisRule);
		
		IAgentEntity[] temp = new AgentEntity[ret.size()];
		ret.toArray(temp);
		return temp;
	}
	
	public IAgentEntity[] getRuleFromMoveAsAgentEntity(Rule thisRule) 
	{
		ArrayList<IRule> ret =	new ArrayList<IRule>();;
		for(int i=0 ;i <idToRule.size()-8;i++)
		{
			if (idToRule.get(i).equals(thisRule))
			ret.add(idToRule.get(i));
	
		}
		
		// The array has one slot. It holds thisRule if thisRule is among the scanned entries;
		// otherwise toArray leaves that slot null.
		IAgentEntity[] temp = new AgentEntity[1];
		ret.toArray(temp);
		return temp;
	}

	@Override
	public int getMaxRules() {
		/*************** SDU4xx *****************/
		if(((MetaLightNE) ne).getIProductSupport().isSDU4xx())
		{
			return MAX_RULE_SDU_4xx;
		}

		if(((MetaLightNE) ne).getIProductSupport().isModelx300())
			return MAX_RULE_1300;
		if(((MetaLightNE) ne).getIProductSupport().isModel640() || ((MetaLightNE) ne).getIProductSupport().isModel658SameAs640() || ((MetaLightNE) ne).getIProductSupport().isModel740() || ((MetaLightNE) ne).getIProductSupport().isModel750())
		{	
			if(ne.isSupported(SupportItem.RULES_32))
				return MAX_RULE_640_32;
			else
				return MAX_RULE_640;
		
		}
		else
			return MAX_RULE_640;
	}

	@Override
	public void updateRule(String ruleId,String port, String description, String cos, String cosBitsMask, String vidBitsMask, String vid,
			String serviceId, boolean isEdit) 
	{
		IRule rule = getRule(ruleId);
		if(rule == null)
			rule = new Rule(getMetaLightNE(), ruleId);

		rule.setTl1Port(port);
		rule.setTl1ExtCos(cos);
		rule.setTl1ExtCosMask(cosBitsMask);
		if(rule.getExtVid() != vid)
			rule.setTl1ExtVid(vid);
		if(rule.getExtVidMask() != vidBitsMask)
			rule.setTl1ExtVidMask(vidBitsMask);
		rule.setTl1ServiceId(serviceId);
		rule.setTl1Description(description);

		rule.setEdit(isEdit);
		// The new rule is mapped (with an event) and refresh runs even if updateAgent throws. The
		// exception still propagates, and refresh then reloads the device's actual state.
		try
		{
		rule.updateAgent();
		}
		finally
		{
			if(!isEdit)
				addRuleToMap(ruleId,rule,true);
			refresh();
		}

	}

	/*************** SDU4xx *****************/
	public void updateRule(CAid ruleId,Integer id,String description, String port, String vid, String cos, BoolYN remarking, Integer cosout, boolean isEdit)
	{
		Rule rule = getARule(ruleId.toString());
		// In add mode a new Rule is always built from id, even if one with this destination AID
		// exists. In edit mode the existing rule is reused, or a new one is built if none is
		// found.
		if(!isEdit)
			rule = new Rule(getMetaLightNE(), id);
		else
			if (rule == null)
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
			if(!isEdit)
				addRuleToMap(ruleId.toString(),rule,true);
			refresh();
		}
	}

	@Override
	public void updateRule(CAid ruleId,Properties props, boolean isEdit)
	{
		
	}
	
	@Override
	public void deleteRule(String ruleId) {

		IRule rule = getRule(ruleId);
		// An unknown id does nothing: no delete, no map change, no refresh.
		if(rule != null)
		try
		{
			rule.delete();
		}
		finally
		{
			removeRuleFromMap(ruleId);
			refresh();
		}
	}

	/*************** SDU4xx *****************/
	public void deleteARule(CAid ruleId) 
	{
		Rule rule = getARule(ruleId.toString());
		if(rule != null)
		try
		{
			rule.delete();
		}
		finally
		{
			removeRuleFromMap(ruleId.toString());
			refresh();
		}
	}

	@Override
	public void swapRule(String oldRuleId, String newRuleId)
	{
		IRule rule = getRule(oldRuleId);

		// Nothing happens, not even a refresh, when oldRuleId is not found.
		if(rule != null)
		{
			rule.swapRule(oldRuleId, newRuleId);
			refresh();
		}
	}
	
	/*************** SDU4xx *****************/
	@Override
	public void moveRule(CAid oldRuleId, CAid newRuleId)
	{
		Rule rule = getARule(oldRuleId.toString());

		if(rule != null)
		{
			rule.moveRule(oldRuleId, newRuleId);
			refresh();
		}
	}

	/**
	 * A null list means destroy already ran, so the call returns without effect.
	 */
	@Override
	public void addRuleToMap(String ruleId, IRule rule,boolean dispatchEvent) {
		if(idToRule==null)
			return ;
		if(ne.isSupported(SupportItem.RULE_EXTENDED) )
		{
			synchronized(this)
			{
				// The rule number must be between 1 and the list size, or set throws
				// IndexOutOfBoundsException. For example, RULE-5 replaces index 4.
				idToRule.set(rule.getNumberFromRuleId()-1,rule);
			}
		}
		else
		{
			IRule ruleTemp = getRule(ruleId);
			if (ruleTemp == null)
				synchronized(this)
				{
					idToRule.add(rule);
				}
			else
			{
				// Replacing a rule with the same id moves it to the end of the list.
				idToRule.remove(ruleTemp);
				idToRule.add(rule);
			}
		}

		if(dispatchEvent)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	private void removeRuleFromMap(String ruleId)
	{
		removeRuleFromMap(ruleId,true);
	}
	private void removeRuleFromMap(String ruleId, boolean dispatchEvent)
	{
		// Removes the rule from the list and destroys it. A null id or an unknown rule leaves the
		// list unchanged.
		synchronized(this)
		{
			if(ruleId == null)
				return;

			IRule rule = getRule(ruleId);
			if(rule != null)
			{

				idToRule.remove(rule);	      
				rule.destroy();
			}
		}

	}

	@Override
	public void destroy()
	{
		if(idToRule != null)
		{
			// The snapshot is taken first so removals do not disturb the loop. The list is then
			// nulled so later addRuleToMap calls return early.
			IRule[] rules = getRules();
			for(int i=0;i<rules.length;i++)
            {
				removeRuleFromMap(rules[i].getRuleId(),false);
                    
            }
			idToRule.clear();
			idToRule = null;
		}
	

		super.destroy();
	}

	@Override
	public IRule[] getRulesWithServices(String serviceAid) 
	{
		
		// Reads rules through the MEF set's rule set, keeping only enabled rules whose service id
		// matches serviceAid, ignoring case. Each rule must be an EnabledAgentEntity for the cast
		// to succeed.
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules(); 
		ArrayList<IRule> ruleArray = new ArrayList<IRule>();
		
		for(int i = 0; i < rules.length; i++)
		{
			if(((EnabledAgentEntity)rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(serviceAid))
				ruleArray.add(rules[i]);
		}
		
		IRule[] ret = new IRule[ruleArray.size()];
		ruleArray.toArray(ret);
		return ret;
	}
	
	public boolean isServiceExistOnRule(String serviceAid) 
	{
		
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules(); 
		
		for(int i = 0; i < rules.length; i++)
		{
			if(((EnabledAgentEntity)rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(serviceAid))	
				return true;
				
		}
		
		return false;
	}
	
	@Override
	public CAid[] getPortByService(String serviceAid)
	{
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules(); 
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		
		for(int i = 0; i < rules.length; i++)
		{
			// Same filter as above, but rules whose port is NONE are also skipped. Each remaining
			// port text is turned into a CAid resolved against this package.
			if(((EnabledAgentEntity)rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(serviceAid) && !rules[i].getPort().equals(AIDPrefix.NONE.toString()) )
				portsArray.add(CAid.valueOf(RuleSet.class.getPackage(),rules[i].getPort()));
		}
		
		CAid[] ret = new CAid[portsArray.size()];
		portsArray.toArray(ret);
		return ret;
	}

	@Override
	public IRule[] getRulesByPort(CAid aid) 
	{
		ArrayList<IRule> rulesList = new ArrayList<IRule>();
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules(); 
		for(int i = 0 ; i < rules.length; i++)
			if(rules[i] != null && rules[i].getPort() != null && !rules[i].getPort().equals(AIDPrefix.NONE.toString()) && rules[i].getPort().equalsIgnoreCase(aid.toString()))
				rulesList.add(rules[i]);
		IRule[] ret = new IRule[rulesList.size()];
		rulesList.toArray(ret);
		return ret;
	}

	
	@Override
	public int getSumOfCIRByPort(CAid aid) 
	{
		IRule[] rules = getRulesByPort(aid);
		int sunCIR=0;
		int cir=0;
		for(int i=0;i<rules.length;i++)
		{
			IAgentEntity serv = getMetaLightNE().getMEFSet().getServiceSet().getEntity(rules[i].getServiceId());			
			// Each rule's service is looked up, and then that service's bandwidth profile, to read
			// its CIR.
			cir = ((BWProfile)(getMetaLightNE().getMEFSet()).getBWProfileSet().getEntity(((IService)serv).getBWProfileId())).getCir();
			// UNLIMITED adds nothing to the sum. For example, CIRs of 100, UNLIMITED and 50 sum to
			// 150.
			if(cir == MEFSet.UNLIMITED)
				cir = 0;
			sunCIR+=cir;
				
		}
		
		return sunCIR;
	}
	
	/*************** SDU4xx *****************/
	public Rule getARule(String ruleId)
	{
		for (int i=0; i < idToRule.size(); i++)
		{
			// SDU4xx rules are keyed by destination AID text, not by rule id. Entries with no
			// destination AID are skipped.
			if ((idToRule.get(i) != null) && 
					(((Rule)idToRule.get(i)).getDestRuleAid() != null) &&
					(((Rule)idToRule.get(i)).getDestRuleAid().toString().equals(ruleId)))
				return ((Rule)idToRule.get(i));
		}
		return null;
	}
	
	/*************** SDU4xx *****************/
	public Rule[] getARules()
	{
		Rule [] ret = new Rule[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}
	
	/*************** SDU4xx *****************/
	public boolean isPortInRules(String port)
	{
		// getARules builds a new array on every call, including each loop test and each element
		// read. The port comparison ignores case.
		for(int i=0; i<getARules().length;i++)
		{
			if(port.equalsIgnoreCase(getARules()[i].getPortAid().toString()))
			{
				return true;
			}
		}
		return false;
	}
	
	public void setDefaultVlanInRule()
	{
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		for(int i = 0;i<vlans.length;i++)
			getMetaLightNE().getVLANSet().setVlanInRule(vlans[i].getVID(),false);
	}

	private void setDefaultEthernetPortInRule()
	{
		int ethCount = getMetaLightNE().getEthPortCount();
		for(int i = 1;i<=ethCount;i++)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort(i);
			if(port!=null)
				port.setEthernetPortInRule(false);
		}
	}
	
	
	@Override
	public void setAllVLANsUsedInRulesML6xx()
	{
		IRule[] ruleSet = getRules();
		setDefaultVlanInRule();
		for(int i=0; i<ruleSet.length;i++)
		{
			// All VLAN flags are reset first, then each rule's external VID is marked, unless it
			// is ANY. The VID must parse as an integer, or parseInt throws NumberFormatException.
			if(ruleSet[i].getExtVid() != null && !AIDPrefix.ANY.toString().equalsIgnoreCase(ruleSet[i].getExtVid()))
				getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(ruleSet[i].getExtVid()),true);
		}
		
	}

	@Override
	public void setAllEthPortsUsedInRulesML6xx()
	{
		IRule[] ruleSet = getRules();
		
		setDefaultEthernetPortInRule();
		for(int i=0; i<ruleSet.length;i++)
		{
			
			if(ruleSet[i].getPort() != null && !AIDPrefix.ANY.toString().equalsIgnoreCase(ruleSet[i].getPort()) && !AIDPrefix.NONE.toString().equalsIgnoreCase(ruleSet[i].getPort()))
			{
				// The port number is the text after the first hyphen. For example, P-3 selects
				// Ethernet port 3. An unknown port number yields null and is skipped.
				EthernetPort ethPort = getMetaLightNE().getEthernetPort(Integer.parseInt(ruleSet[i].getPort().split("-")[1]));
				if (ethPort!=null)
					ethPort.setEthernetPortInRule(true);
			}
		}
		
	}

	@Override
	public IRule getRuleByNumber(Integer ruleId) {
		return null;
	}
	
	@Override
	public int[] getCesReservedRulesDsx1()
	{
		// Returns the field's own array, so a change made by a caller changes this set's reserved
		// list.
		return cesReservedRulesDsx1;
	}

}
