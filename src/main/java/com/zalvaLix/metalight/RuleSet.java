package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.RuleProperty;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Holds the rule set elements, and retrieves the elements from the agent.
 */
public class RuleSet extends AgentEntity implements IRuleSet {

	/**
	 * Model x300 devices allow up to 64 rules; getMaxRules picks between these limits by model and
	 * support flags.
	 */
	private static final int MAX_RULE_1300 = 64;
	public static final int MAX_RULE_640 = 20;
	public static final int MAX_RULE_640_32 = 32;
	private transient ArrayList idToRule = new ArrayList();
	
	public static final String RULE_NAME = "RULE-"; // RULE
	
	/**
	 * Constructor.
	 * @param ne parent Network Element
	 */
	public RuleSet(MetaLightNE ne) {
		super(ne);
	}
	
	// javadoc in the interface
	public IRule[] getRulesWithServices(String serviceAid) {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList ruleArray = new ArrayList();
		for (int i = 0 ;i < rules.length ; i++) {
			// Disabled placeholders and rules without a service are skipped. The service id is
			// matched case-insensitively.
			if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId()!=null && rules[i].getServiceId().equalsIgnoreCase(serviceAid)){
				ruleArray.add(rules[i]);
			}
		}
		IRule[] ret = new IRule[ruleArray.size()];
		ruleArray.toArray(ret);
		return ret;
	}
	
	public boolean isServiceExistOnRule(String serviceAid){
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		for (int i = 0 ;i < rules.length ; i++) {
			if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId()!=null && rules[i].getServiceId().equalsIgnoreCase(serviceAid)){
				return true;
			}
		}
		return false;
	}
	
	// javadoc in the interface
	public CAid[] getPortByService(String serviceAid) {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList portsArray = new ArrayList();
		for (int i = 0 ;i < rules.length ; i++) {
			if ((((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId()!=null && 
					rules[i].getServiceId().equalsIgnoreCase(serviceAid)) && !rules[i].getPort().equals(AIDPrefix.NONE.toString())){
				portsArray.add(CAid.valueOf(RuleSet.class.getPackage(), rules[i].getPort()));
			}
		}
		CAid[] ret = new CAid[portsArray.size()];
		portsArray.toArray(ret);
		return ret;
	}
	
	// javadoc in the interface
	public void setAllVLANsUsedInRulesML6xx() {}
	
	// javadoc in the interface
	public void setAllEthPortsUsedInRulesML6xx() {}
	
	public IRule getRuleByNumber(Integer ruleId) {
		return null;
	}
	
	// javadoc in the interface
	public IRule[] getRulesByPort(CAid aid) {
		
		ArrayList rulesList = new ArrayList();
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		for (int i = 0; i < rules.length; i++) {
			// A null rule or null port is skipped; the port is compared case-insensitively to the
			// AID string.
			if (rules[i] != null && (rules[i].getPort() != null) &&
					!rules[i].getPort().equals(AIDPrefix.NONE.toString()) &&
									rules[i].getPort().equalsIgnoreCase(aid.toString())) {
				rulesList.add(rules[i]);
			}
		}
		
		IRule[] ret = new IRule[rulesList.size()];
		rulesList.toArray(ret);
		return ret;
	}
	
	// javadoc in the interface
	public int getSumOfCIRByPort(CAid aid) {
		IRule[] rules = getRulesByPort(aid);
		int sunCIR = 0;
		int cir = 0;
		for (int i = 0; i < rules.length; i++) {
			// This assumes every rule on the port names an existing service and profile; a missing
			// one gives a NullPointerException here.
			IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(rules[i].getServiceId());
			cir = getMetaLightNE().getMEFSet().getBWProfileSet().getBWProfile(serv.getBWProfileId()).getCir();
			// for unlimited bandwidth
			if (cir == 999999) {
				cir = 0;
			}
				sunCIR += cir;
		}
		return sunCIR;
	}
	
	// javadoc in the interface
	public int[] getCesReservedRulesDsx1() {
		return null;
	}
	
	/**
	 * handles a DBCHG command message.
	 * @param msg the message
	 */
	void handleDBCHG(TL1Autonomous msg) {
		// A refresh happens only when the RULE modifier appears after the first character of the
		// command text; a match at index 0 is not counted.
		if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RULE.toString().toUpperCase())>0)
			refresh();
	}

	/**
	 * @see com.dalmetro.metalight.IRuleSet#refresh()
	 */
	public void refresh() {
		// The TL1 round trip must not block the Swing thread, so a call made on it is re-queued to
		// the TL1 worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					RuleSet.this.refresh();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The list is rebuilt from scratch on every refresh, so any rule the agent no longer
		// reports disappears here; the old rules are destroyed first. The rebuild holds this
		// object's lock, which the readers below take too.
		synchronized (this) {
		for(int i=0; i<idToRule.size(); i++) {
			((IRule)idToRule.get(i)).destroy();
		}
		idToRule.clear();
		// With RULE_EXTENDED the list is pre-filled with one disabled placeholder per slot, so
		// that addRuleToMap can set by index instead of appending.
		if(ne.isSupported(SupportItem.RULE_EXTENDED))
			initEmptyRule();
		for(int i=0; i<resp.getLines().length; i++) {
			String strRuleId = (String)resp.getLines()[i].getPropertyValue(RuleProperty.RULE_ID);
			Rule rule = new Rule(getMetaLightNE(), strRuleId);
			resp.getLines()[i].applyProperties(rule, rule.getProperties());
			rule.updateEnabledState(true);
			// Passing false holds back the change event; one event is fired for the whole batch
			// after the loop.
			addRuleToMap(strRuleId, rule, false);
		}
		}
		entityChanged = true;
		super.manageEvents();
	}
	
	private void initEmptyRule(){
		for(int i=1; i<=getMaxRules(); i++) {
			String rulname = new String(RULE_NAME + i);
			Rule emptyRule = new Rule(getMetaLightNE(), rulname);
			emptyRule.setEnabled(false);
			idToRule.add(emptyRule);
		}
	}
	
	/**
	 * returns rule by it's id.
	 * @param ruleId the id
	 * @return the rule or null if not present
	 */
	public synchronized IRule getRule(String ruleId) {
		for(int i=0; i<idToRule.size(); i++) {
			if(((IRule)idToRule.get(i)).getRuleId()!=null && ((IRule)idToRule.get(i)).getRuleId().equals(ruleId))
				return (IRule)idToRule.get(i);
		}
		return null;
	}

	/**
	 * @see com.dalmetro.metalight.IRuleSet#getRules()
	 */
	public synchronized IRule[] getRules() {
		IRule[] ret = new IRule[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}

	/**
	 * returns all the rules as an array of IAgentEntity
	 * @return rules
	 */
	public synchronized IAgentEntity[] getRulesAsAgentEntity() {
		IAgentEntity[] ret = new AgentEntity[idToRule.size()];
		idToRule.toArray(ret);
		return ret;
	}

	/**
	 * @see com.dalmetro.metalight.IRuleSet#getMaxRules()
	 */
	public int getMaxRules() {
		// x300 models take priority; 640 and 658 models get 32 only with RULES_32, and every other
		// model gets 20.
		if (ne.getIProductSupport().isModelx300())	{
			return MAX_RULE_1300;
		}
		else if (ne.getIProductSupport().isModel640() || ne.getIProductSupport().isModel658SameAs640()) {
			if (ne.isSupported(SupportItem.RULES_32)) { 
				return MAX_RULE_640_32;
			} else { 
				return MAX_RULE_640;
			}
		} else {
		return MAX_RULE_640;
		}
	}

	/** 
	 * @see com.dalmetro.metalight.IRuleSet#updateRule(String, String, String, String, String, String, String, String, boolean)
	 */
	public void updateRule(String ruleId, String port, String description, String cos, 
	                       String cosBitsMask, String vidBitsMask, String vid, String serviceId, boolean isEdit) {
		IRule rule = getRule(ruleId);
		if (rule == null) 
			rule = new Rule(getMetaLightNE(), ruleId);
		rule.setTl1Port(port);
		rule.setTl1ExtCos(cos);
        rule.setTl1ExtCosMask(cosBitsMask);
        rule.setTl1ExtVid(vid);
        rule.setTl1ExtVidMask(vidBitsMask);
		rule.setTl1ServiceId(serviceId);
		rule.setTl1Description(description);
		rule.setEdit(isEdit);
		try {
			rule.updateAgent();
		} catch (Exception e) {
			refresh();
			(new ExcHandler()).handle(e);
			return;
		} finally {
			// The finally block runs even after the catch returns, so on failure the agent is read
			// again, the rule is mapped when it is not an edit, and the agent is read again.
			if (!isEdit) addRuleToMap(ruleId, rule, true);
			refresh();
		}
	}

	/** 
	 * @see com.dalmetro.metalight.IRuleSet#deleteRule(java.lang.String)
	 */
	public void deleteRule(String ruleId) {
		IRule rule = getRule(ruleId);
		if (rule==null) return;
		try {
			rule.delete();
		} catch (Exception e) {
			refresh();
			(new ExcHandler()).handle(e);
			return;
		} finally {
			// As in updateRule, the rule leaves the local list and the set is re-read whether or
			// not the agent delete worked.
			removeRuleFromMap(ruleId);
			refresh();
		}
	}

	/**
	 * @see com.dalmetro.metalight.IRuleSet#swapRule(String, String)
	 */
	public void swapRule(String oldRuleId, String newRuleId) {
		IRule rule = getRule(oldRuleId);
		if(rule!=null) {
			rule.swapRule(oldRuleId, newRuleId);
			// The list is re-read only after a swap request; when no rule has the old id, nothing
			// is sent.
			refresh();
		}
	}

	public void updateRule(CAid ruleId, Properties props, boolean isEdit) {}
	
	public void moveRule(CAid oldRuleId, CAid newRuleId) {}

	/** 
	 * @see com.dalmetro.metalight.IRuleSet#addRuleToMap(String, IRule, boolean)
	 */
	public void addRuleToMap(String ruleId, IRule rule, boolean dispatchEvent) {
		if (idToRule==null) return;
		if(ne.isSupported(SupportItem.RULE_EXTENDED))
			synchronized(this) {idToRule.set(rule.getNumberFromRuleId()-1, rule);} // array starts from 0 for rule-1
		else {
			// Without extended rules the list is append-only, and a duplicate id is ignored so a
			// rule appears only once.
			if(getRule(ruleId)==null) {
				synchronized(this) {idToRule.add(rule);}
			}
		}
		
		if (dispatchEvent) {
			entityChanged = true;
			super.manageEvents();
		}		
	}
	
	/**
	 * removes a rule from the rule set
	 * @param ruleId the rule id
	 */
	private void removeRuleFromMap(String ruleId) {
		removeRuleFromMap(ruleId, true);
	}
	
	/**
	 * removes a rule from the rule set
	 * @param ruleId the rule id
	 * @param dispatchEvent should we dispatchEvent to the listeners
	 */
	private void removeRuleFromMap(String ruleId, boolean dispatchEvent) {
		// The null check sits inside the lock, so the whole lookup-and-remove runs as one step
		// against concurrent addRuleToMap calls.
		synchronized(this) {
			if (ruleId==null) return;
			IRule rule = getRule(ruleId);
			if(rule!=null) {
				idToRule.remove(rule);
				rule.destroy();
			}
		}
	}

	/** 
	 * @see com.dalmetro.metalight.IRuleSet#destroy()
	 */
	public void destroy() {
		if (idToRule!=null) {
			// A snapshot array is taken first because removeRuleFromMap changes idToRule while the
			// loop runs.
			IRule[] rules = getRules();
			for(int i=0; i<rules.length; i++) {
				removeRuleFromMap(rules[i].getRuleId(), false);
			}
			idToRule.clear();
			// After this, idToRule is null, so addRuleToMap returns at once and destroy does
			// nothing on a second call.
			idToRule=null;
		}
		super.destroy();
	}

}
