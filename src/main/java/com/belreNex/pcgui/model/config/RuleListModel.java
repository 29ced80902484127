package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.RuleSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Screen model for the rule list. Exactly one of two rule sets backs it: the SDU 4xx set when
 * RULE_SDU_4xx is supported, otherwise the older IRuleSet. The same support check picks the branch
 * in every method, so the unused field stays null.
 */
public class RuleListModel extends ConfigScreenModel {

	/**
	 * Rule Id Column ID.
	 */
	public static final String RULE_ID_PROPERTY = "RuleId"; //$NON-NLS-1$

	/**
	 * Port Column ID.
	 */
	public static final String PORT_PROPERTY = "Port"; //$NON-NLS-1$

	/**
	 * EXTCOS property ID
	 */
	public static final String EXT_COS_PROPERTY = "ExtCos"; //$NON-NLS-1$

	/**
	 * EXTVIDMASK property ID
	 */
	public static final String EXT_VID_MASK_PROPERTY = "ExtVidMask"; //$NON-NLS-1$

	/**
	 * EXTCOSMASK property ID
	 */
	public static final String EXT_COS_MASK_PROPERTY = "ExtCosMask"; //$NON-NLS-1$

	/**
	 * EXTVID property ID
	 */
	public static final String EXT_VID_PROPERTY = "ExtVid"; //$NON-NLS-1$

	/**
	 * SERVICEID property ID
	 */
	public static final String SERVICEID_PROPERTY = "ServiceId"; //$NON-NLS-1$

	/**
	 * ORDERNUM property ID
	 */
	public static final String ORDER_NUMBER_PROPERTY = "OrderNum"; //$NON-NLS-1$
	
	/**
	 * Order property ID
	 */
	public final static String ORDER_PROPERTY = "Order";	
	
	/**
	 * DESCRIPTION property ID
	 */
	public static final String DESCRIPTION_PROPERTY = "Description"; //$NON-NLS-1$
	
	/**
	 * L2TEMPLATE property ID
	 */
	public static final String L2TEMPLATE = "L2Template"; //$NON-NLS-1$
	
	/**
	 * ECID property ID
	 */
	public static final String ECID = "CESECId"; //$NON-NLS-1$
	
	/**
	 * ENCAPTEMPLATE property ID
	 */
	public static final String ENCAPTEMPLATE = "EncapTemplate"; //$NON-NLS-1$
	
	/**
	 * L3TEMPLATE property ID
	 */
	public static final String L3TEMPLATE = "L3Template"; //$NON-NLS-1$
	
	/**
	 * MACDST property ID
	 */
	public static final String MACDST = "MacDest"; //$NON-NLS-1$
	
	/**
	 * MACDSTMASK property ID
	 */
	public static final String MACDSTMASK = "MacDestMask"; //$NON-NLS-1$
	
	/**
	 * MACSRC property ID
	 */
	public static final String MACSRC = "MacSrc"; //$NON-NLS-1$
	
	/**
	 * MACSRCMASK property ID
	 */
	public static final String MACSRCMASK = "MacSrcMask"; //$NON-NLS-1$
	
	/**
	 * EXTTAGTYPE property ID
	 */
	public static final String EXTTAGTYPE = "ExtTagType"; //$NON-NLS-1$
	
	/**
	 *INTTAGTYPE property ID
	 */
	public static final String INTTAGTYPE = "IntTagType"; //$NON-NLS-1$
	
	/**
	 * INTTAGCOS property ID
	 */
	public static final String INTTAGCOS = "IntTagCos"; //$NON-NLS-1$
	
	/**
	 * INTTAGCOSMASK property ID
	 */
	public static final String INTTAGCOSMASK = "IntTagCosMask"; //$NON-NLS-1$
	
	/**
	 * INTTAGVID property ID
	 */
	public static final String INTTAGVID = "IntTagVid"; //$NON-NLS-1$
	
	/**
	 * INTTAGVIDMASK property ID
	 */
	public static final String INTTAGVIDMASK = "IntTagVidMask"; //$NON-NLS-1$
	
	/**
	 * IPTOS property ID
	 */
	public static final String IPTOS = "IpTos"; //$NON-NLS-1$
	
	/**
	 * IPTOSMASK property ID
	 */
	public static final String IPTOSMASK = "IpTosMask"; //$NON-NLS-1$
	
	/**
	 * IPDST property ID
	 */
	public static final String IPDST = "IpDest"; //$NON-NLS-1$
	
	/**
	 * IPDSTMASK property ID
	 */
	public static final String IPDSTMASK = "IpDestMask"; //$NON-NLS-1$
	
	/**
	 * IPSRC property ID
	 */
	public static final String IPSRC = "IpSrc"; //$NON-NLS-1$
	
	/**
	 * IPSRCMASK property ID
	 */
	public static final String IPSRCMASK = "IpSrcMask"; //$NON-NLS-1$
	
	/**
	 * TRANSPORT property ID
	 */
	public static final String TRANSPORT = "Transport"; //$NON-NLS-1$
	
	/**
	 * TRANSPMASK property ID
	 */
	public static final String TRANSPMASK = "TransportMask"; //$NON-NLS-1$
	
	/**
	 * PROTDST property ID
	 */
	public static final String PROTDST = "ProtDest"; //$NON-NLS-1$
	
	/**
	 * PROTDSTMASK property ID
	 */
	public static final String PROTDSTMASK = "ProtDestMask"; //$NON-NLS-1$
	
	/**
	 * PROTSRC property ID
	 */
	public static final String PROTSRC = "ProtSrc"; //$NON-NLS-1$
	
	/**
	 * PROTSRCMASK property ID
	 */
	public static final String PROTSRCMASK = "ProtSrcMask"; //$NON-NLS-1$
	
	/**
	 * PASSTOMETER property ID
	 */
	public static final String PASSTOMETER = "PassToMeter"; //$NON-NLS-1$
	
	/**
	 * MARKING property ID
	 */
	public static final String MARKING = "Marking"; //$NON-NLS-1$
	
	/**
	 * Combined value-and-mask column IDs let one table cell show a field together with its mask.
	 */
	public static final String MACDST_AND_MASK = "MacDestAndMask"; //$NON-NLS-1$
	public static final String MACSRC_AND_MASK = "MacSrcAndMask"; //$NON-NLS-1$
	public static final String EXT_COS_AND_MASK_PROPERTY="ExtCosAndMask"; //$NON-NLS-1$
	
	/**
	 * EXTVID_AND_MASK property ID
	 * used to display ExtVid and ExtVidMask .
	 */
	public static final String EXT_VID_AND_MASK_PROPERTY = "ExtVidAndMask"; //$NON-NLS-1$
	
	/**
	 * INTTAGCOS AND MASK property ID
	 */
	public static final String INTTAGCOS_AND_MASK = "IntCosAndMask"; //$NON-NLS-1$
	
	/**
	 * INTTAGVID_AND_MASK property ID
	 * used to display IntTagVid and IntTagVidMask .
	 */
	public static final String INTTAGVID_AND_MASK = "IntVidAndMask"; //$NON-NLS-1$
	
	public static final String IPTOS_AND_MASK = "IpTosAndMask"; //$NON-NLS-1$
	public static final String IPDST_AND_MASK = "IpDestAndMask"; //$NON-NLS-1$
	public static final String IPSRC_AND_MASK = "IpSrcAndMask"; //$NON-NLS-1$

	public static final String TRANSPORT_AND_MASK = "TransportAndMask"; //$NON-NLS-1$
	public static final String PROTDST_AND_MASK = "ProtDestAndMask"; //$NON-NLS-1$
	public static final String PROTSRC_AND_MASK = "ProtSrcAndMask"; //$NON-NLS-1$
	
	//constants used to identify the RuleSet SDU 4xx
	/**
	 * RULE AID property ID
	 * used to display RULE AID.
	 */
	public static final String RULE_AID_PROPERTY = "DestRuleAid"; //$NON-NLS-1$
	/**
	 * DESCRIPTION property ID
	 * used to display DESCRIPTION Rule.
	 */
	
	public static final String DESCRIPTION_ARULE_PROPERTY = "Descr"; //$NON-NLS-1$
	/**
	 * TYPE property ID
	 * used to display TYPE of control action.
	 */
	public static final String TYPE_PROPERTY = "Type"; //$NON-NLS-1$
	/**
	 * PORT AID property ID
	 * used to display the Port association.
	 */
	public static final String PORT_AID_PROPERTY = "PortAid"; //$NON-NLS-1$
	/**
	 * VID property ID
	 * used to display the VLAN ID.
	 */
	public static final String VID_PROPERTY = "Vid"; //$NON-NLS-1$
	/**
	 * COS property ID
	 * used to display the Class of service.
	 */
	public static final String COS_PROPERTY = "Cos"; //$NON-NLS-1$
	/**
	 * REMARKING property ID
	 * used to display if remarking is enabled.
	 */
	public static final String REMARKING_PROPERTY = "Remarking"; //$NON-NLS-1$
	/**
	 * COSOUT property ID
	 * used to display the Class of service out.
	 */
	public static final String COSOUT_PROPERTY = "Cosout"; //$NON-NLS-1$
	/**
	 * SERVICE AID property ID
	 * used to display the service association.
	 */
	public static final String SERV_AID_PROPERTY = "ServAid"; //$NON-NLS-1$
	
	/**
	 * unEditableRules array of not Editable rules in model 5.1
	 */
	public static final int unEditableRuleVer5_1[]= {1,2,3,20};
	
	/**
	 * unEditableRules array of not Editable rules in model 5.2
	 * (platforms supporting 32 rules)
	 */
	public static final int unEditableRuleVer5_2[]= {1,2,3,4,5,6,32};
	
	/**
	 * unEditableRules array of not Editable rules in model 6.1
	 * for CES platforms other than the ML658 (same as 640) and 700 models
	 */
	public static final int unEditableRuleVer6_1_ces[] = {5, 6, 7, 8, 32};
	/**
	 * unEditableRules array of not Editable rules in model 6.1
	 * for the ML658 (same as 640) and 700 models
	 */
	public static final int unEditableRuleVer6_1_cesML650[] = {5, 6, 7, 8, 9, 10, 32};
	
	/**
	 * rules that cannot be swapped or deleted on CES platforms supporting PWE
	 */
	public static final int unSwapableRuleVer7_0_pwe[]= {1,2,3,4,32};
	
	/**
	 * Private member field of the metaLightNE entity.
	 */
	private MetaLightNE metaLightNE;
	
	/**
	 * List of tracked entities for the model.
	 */
	private AgentEntity[] entities;

	/**
	 * RuleSet TableData instatce
	 */
	private EntityTableData tableData;

	/**
	 * RuleSet instatce
	 */
	private IRuleSet ruleSet;
	
	
	/**
	 * RuleSetNew instance used for SDU 4xx
	 */
	private RuleSet ruleSetSDU4xx;

	/**
	 * @param newMetaLightNE
	 *            used to hold the relevant metaLightNE entity
	 * @param newNetworkElement
	 *            the network element of the model
	 * @param viewType
	 *            the view type of the model
	 */
	public RuleListModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement,
			ConfigViewTypeSpecifier viewType) {
		// The format is assigned after super() so that it replaces whatever the superclass
		// constructor set.
		super(viewType, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.RuleListModel;
		
		metaLightNE = newMetaLightNE;
	}

	@Override
	public void destroy() {
		// Both references are cleared whichever rule set was in use. Only one of them was ever
		// assigned.
		ruleSet = null;
		ruleSetSDU4xx = null;
		
		// When both rule sets exist, removeConnectionStatusListener is called twice on the same
		// pair.
		if (metaLightNE != null && metaLightNE.getMEFSet() != null 
				&& metaLightNE.getMEFSet().getRuleSet() != null) {
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		if (metaLightNE != null && metaLightNE.getMEFSet() != null
				&& metaLightNE.getMEFSet().getARuleSet() != null) {
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		
		super.destroy();
	}	

	/**
	 * Calculates the status of the model, according to the underlying entity
	 * status and specific data of the model.
	 * 
	 */
	@Override
	protected void recalculateSelfStatus() {
			setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * 
	 * @return ruleSet
	 */
	public IRuleSet getRuleSet() {
		return ruleSet;
	}

	/**
	 * Once a Rule is Added/Changed/Deleted, the model updates current table data
	 * accordingly.
	 */
	public void updateData() {
		// The branch must match the one taken in initAgents, because tableData was built from that
		// rule set.
		if (metaLightNE.isSupported(SupportItem.RULE_SDU_4xx))	{
			//use RuleSet new instance to hold the databete rules
			tableData.setEntities((EnabledAgentEntity[])getARule());
		}
		else {
			//use RuleSet instance to hold the databete rules
			tableData.setEntities((EnabledAgentEntity[])getRule());
		}
	}
	/**
	 * Method getRule.
	 * @return IRule[]
	 */
	public IRule[] getRule() {
		// Rebuilds tracking. It first drops the previously tracked entities and any new rules
		// already tracked, then re-adds each new rule, so no rule is tracked twice. The rules are
		// also marked enabled as a side effect.
		IRule[] newRule = metaLightNE.getMEFSet().getRuleSet().getRules();
		// entities still holds the array captured in initAgents, because this method never
		// reassigns it.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				removeAgent(entities[i]);
			}
		}
		if (newRule != null) {
			for (int i = 0; i < newRule.length; i++) {
				removeAgent((AgentEntity)newRule[i]);
			}
		}
		// If the set returns null, the old entities are untracked and the method returns null.
		// updateData then passes null to setEntities.
		if (newRule != null) {
			for (int i = 0; i < newRule.length; i++) {
				addAgent((AgentEntity)newRule[i]);
				newRule[i].setEnabled(true);
			}
		}
		
		return newRule;
	}
	
	/**
	 * Method getRule.
	 * @param String ruleId
	 * @return IRule
	 */
	public IRule getRule(String ruleId) {
		// Calls getRule(), so every lookup also rebuilds tracking. IDs are matched ignoring case.
		// Null entries and null IDs are skipped, and the result is null when nothing matches.
		IRule[] rules = getRule();
		for (int i=0; rules != null && i< rules.length; i++) {
			if ((rules[i] != null) &&
				(rules[i].getRuleId() != null) &&
				(rules[i].getRuleId().equalsIgnoreCase(ruleId))) {
				return rules[i];
			}
		}
		return null;
	}

	/**
	 * Returns data used by table (tables) on the GUI.
	 * 
	 * @return current table data.
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * @see com.dalmetro.pcgui.model.ScreenModel#doAgentChanged(AgentChangeEvent)
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// The table is refreshed before the superclass handles the event, so listeners notified
		// there see the current rows.
		if (metaLightNE.isSupported(SupportItem.RULE_SDU_4xx))	{
			tableData.setEntities(metaLightNE.getMEFSet().getARuleSet().getRulesAsAgentEntity());
		}
		else {
			tableData.setEntities(metaLightNE.getMEFSet().getRuleSet().getRulesAsAgentEntity());
		}
		super.doAgentChanged(evt);
	}

	/**
	 * Returns maximum number of Rules supported.
	 * 
	 */
	public int getMaxRules() {
		if (metaLightNE.isSupported(SupportItem.RULE_SDU_4xx))	{
			// The field used here is only set in initAgents. Calling this earlier throws
			// NullPointerException.
			return ruleSetSDU4xx.getMaxRules();
		}
		else {
			return ruleSet.getMaxRules();
		}
	}

	/**
	 * @param Rule
	 *            to delete
	 */
	public void delete (Rule rule) {
		rule.delete();
	}
	public void swapRule (Rule rule, String newRuleId) {
		// Only the older IRuleSet is used, so this is valid only when RULE_SDU_4xx is not
		// supported.
		getRuleSet().swapRule(rule.getRuleId(), newRuleId);
	}
	/**
	 * check if the rule is editable 
	 */
	public boolean isRuleEditable(IRule rule){
		// A rule without an ID counts as editable. The rules below apply only to numbered rules.
		if (rule.getRuleId()==null){
			 return true;
		}
		int ruleToCheck = rule.getNumberFromRuleId();
		// The lists are tried in priority order: CES platforms first, then RULES_32, then the
		// default 5.1 list. Only one list is applied.
		if (getMetaLightNE().isSupported(SupportItem.CES)) {
			if( getMetaLightNE().getIProductSupport().isModel658SameAs640() ||
					getMetaLightNE().getIProductSupport().isModel700()){
				for(int i=0; i<unEditableRuleVer6_1_cesML650.length ; i++){
					if (unEditableRuleVer6_1_cesML650[i] == ruleToCheck)
					{
						return false;
					}
				}
			}
			else if ((rule.getServiceId() != null) && (rule.getServiceId().equals("SERV-1")))
			{
				return false;
			}
			else {
				for(int i=0; i<unEditableRuleVer6_1_ces.length ; i++){
					if (unEditableRuleVer6_1_ces[i] == ruleToCheck)
					{
						return false;
					}
				}
			}
		}
		else if(getMetaLightNE().isSupported(SupportItem.RULES_32))
			{
				for(int i=0; i<unEditableRuleVer5_2.length ; i++){
					if (unEditableRuleVer5_2[i] == ruleToCheck)
					{
						return false;
					}
				}
		}
		else {
			for(int i=0; i<unEditableRuleVer5_1.length ; i++){
				if (unEditableRuleVer5_1[i] == ruleToCheck)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * @return the rules of the SDU 4xx rule set
	 */
	public Rule[] getARule() {
		// Same rebuild as getRule() but for the SDU 4xx set. Each rule is untracked, re-added and
		// enabled.
		Rule[] newRule = metaLightNE.getMEFSet().getARuleSet().getARules();
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				removeAgent(entities[i]);
			}
		}
		if (newRule != null) {
			for (int i = 0; i < newRule.length; i++) {
				removeAgent(newRule[i]);
			}
		}
		if (newRule != null) {
			for (int i = 0; i < newRule.length; i++) {
				addAgent(newRule[i]);
				newRule[i].setEnabled(true);
			}
		}
		
		return newRule;
	}
	
	public RuleSet getARuleSet() {
		return ruleSetSDU4xx;
	}
	/**
	 * check if the rule is editable 
	 */
	public boolean isARuleEditable(Rule rule){
		// Only rules of type "E" (ignoring case) are editable. A null type throws
		// NullPointerException.
		if (rule.getType().equalsIgnoreCase("E")) { //$NON-NLS-1$
			return true;
		}
		return false;
	}
	/**
	 * check if it is first rule that is 8 rule at the end of table 
	 */
	public boolean isARuleFistRestricted(Rule rule){
		// True when the rule's first index is exactly 7 below the table length. For example, with
		// 12 rules, index 5 matches (12 - 5 = 7).
		if (ruleSetSDU4xx.getARules().length - rule.getDestRuleAid().getIndexes()[0] == 7) {
			return true;
		}
		return false;
	}
	/**
	 * check if the table holds more than 9 rules
	 */
	public boolean isRuleToMove(){
		// True only with 10 or more rules in the SDU 4xx set.
		if (ruleSetSDU4xx.getARules().length > 9) {
			return true;
		}
		return false;
	}
	
	public String getBridgeTagType(){
		return getMetaLightNE().getIBridge().getTagType();
	}
	
	/**
	 * check if the rule is editable 
	 */
	public boolean isRuleEditabled(IRule rule){
		//rules 5 to 10 and rule 32 are not editable
		if (rule.getRuleId()==null){
			 return true;
		}
		int ruleToCheck = rule.getNumberFromRuleId();
		if (ruleToCheck >= 5 && ruleToCheck <=10){
			return false;
		}
		if (ruleToCheck == 32){
			return false;
		}
	return true;	
	}
	
	/**
	 * Only CES platforms with PWE restrict swapping. Rules 1-4 and 32 are then fixed. Everywhere
	 * else every rule can be swapped.
	 */
	public boolean isRuleSwapLegall(IRule rule){
		if (rule.getRuleId()==null){
			 return true;
		}
		int ruleToCheck = rule.getNumberFromRuleId();
		if (getMetaLightNE().isSupported(SupportItem.CES)) {
		    if (getMetaLightNE().isSupported(SupportItem.PWE)) {
				for(int i=0; i<unSwapableRuleVer7_0_pwe.length ; i++){
					if (unSwapableRuleVer7_0_pwe[i] == ruleToCheck)
					{
						return false;
					}
				}
		    }
		}
		return true;	
	}
	
	/**
	 * Uses the same test as isRuleSwapLegall, so deletion and swapping share the
	 * unSwapableRuleVer7_0_pwe list.
	 */
	public boolean isRuleCanEnterDelete(IRule rule){
		if (rule.getRuleId()==null){
			 return true;
		}
		int ruleToCheck = rule.getNumberFromRuleId();
		if (getMetaLightNE().isSupported(SupportItem.CES)) {
		    if (getMetaLightNE().isSupported(SupportItem.PWE)) {
				for(int i=0; i<unSwapableRuleVer7_0_pwe.length ; i++){
					if (unSwapableRuleVer7_0_pwe[i] == ruleToCheck)
					{
						return false;
					}
				}
		    }
		}
		return true;		
	}
	
	/**
	 * The inverse of the swap check. Here a rule with no ID is never a CES rule.
	 */
	public boolean isCesRule(IRule rule){
		if (rule.getRuleId()==null){
			 return false;
		}
		int ruleToCheck = rule.getNumberFromRuleId();
		if (getMetaLightNE().isSupported(SupportItem.CES)) {
		    if (getMetaLightNE().isSupported(SupportItem.PWE)) {
				for(int i=0; i<unSwapableRuleVer7_0_pwe.length ; i++){
					if (unSwapableRuleVer7_0_pwe[i] == ruleToCheck)
					{
						return true;
					}
				}
		    }
		}
		return false;		
	}
	public boolean isMLSupportPWE(){
		return getMetaLightNE().isSupported(SupportItem.PWE);
		
	}
	
	/**
	 * get first enabled dsx1 port in the system
	 */
	public CAid getDsx1AidOfECID(Integer cid)	{
		IDSX1Port dsx1Port ;
		for (int z = 1; z <= getMetaLightNE().getCESPortCount(); z++)	{
			for (int j = 1; j <= getMetaLightNE().getDSx1PortCount(); j++) {
				dsx1Port = getMetaLightNE().getIDSx1Port(z, j);
				if (dsx1Port.isEnabled()) {
					return dsx1Port.getAid();
				}
			}
		}
		return null;
	}

	/**
	 * @see ScreenModel#clearAgents() //$NON-NLS-1$
	 */
	@Override
	public void clearAgents() {
		// The table is cleared too, so no rows remain that point at untracked entities.
		removeAllAgents();
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}

	/**
	 * @see ScreenModel#initAgents() //$NON-NLS-1$
	 */
	@Override
	public void initAgents() {
		
		// The MEF set is tracked first, then the selected rule set. The entities captured here are
		// the ones getRule and getARule later untrack.
		addAgent(metaLightNE.getMEFSet());
		if (metaLightNE.isSupported(SupportItem.RULE_SDU_4xx)) {
			//use RuleSet new instance to hold the databete rules
			ruleSetSDU4xx = metaLightNE.getMEFSet().getARuleSet();
			addAgent(ruleSetSDU4xx);
			entities = (AgentEntity[]) ruleSetSDU4xx.getRulesAsAgentEntity();
			tableData = new EntityTableData(entities);
		}
		else	{
			//use RuleSet instance to hold the databete rules
			ruleSet = metaLightNE.getMEFSet().getRuleSet();
			addAgent((AgentEntity)ruleSet);
			entities = (AgentEntity[]) ruleSet.getRulesAsAgentEntity();
			tableData = new EntityTableData(entities);
		}
	}

}
