/*
 * Models one rule on a network element managed over TL1: it holds the rule's match fields (port,
 * VLAN tags, MAC, IP, transport and protocol values with masks, templates, marking) and builds the
 * TL1 commands that retrieve, enter or edit, delete and swap it. A static initializer binds each
 * RuleProperty to a reflected private field in two shared maps, a basic one and an extended one,
 * and getProperties picks between them according to what the element supports. Most setters do not
 * assign fields; they pass the reflected field and the new value to the inherited addSetCall. The
 * constructor registers the rule with the element's autonomous dispatcher so that matching reports
 * trigger refresh, and destroy removes that registration. Many interface methods are stubs that
 * return null or false or do nothing.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.RuleProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Acts both as a rule entity and as a client of the element's autonomous dispatcher, so each
 * instance stays reachable from the dispatcher between construction and destroy.
 */
public class Rule extends EnabledAgentEntity implements IRule,AutonomousClient{

	/**
	 * Chooses the verb in getUpdateCommand: ED when true, ENT when false. It starts false, so a
	 * rule is entered unless setIsEdit(true) is called first.
	 */
	private boolean isEdit = false;
	public static final int MAX_RULES = 20;
	/**
	 * Basic property-to-Field map with eight entries. It is static, so every Rule shares it, and
	 * it is filled once when the class loads.
	 */
	private static Map prop = new HashMap();
	/**
	 * Extended map with 36 entries. It repeats the eight basic ones and adds order number,
	 * templates, MAC, tag, IP, transport, protocol, pass-to-meter and marking.
	 */
	private static Map propExtended = new HashMap();
	/**
	 * Keys the RTRV and DLT commands. It is also written directly by setTl1RuleId, so those
	 * commands use a new id at once.
	 */
	private String ruleId;
	private String port;
	private String extCos; 
	private String extCosMask;
	private String extVid;
	private String extVidMask; 
	private String serviceId;

	/**
	 * Appears only in the extended map. setFakeOrderNum writes it without going through
	 * addSetCall.
	 */
	private Integer orderNum;
	private StringEnumeration l2Template;

	private StringEnumeration l3Template;

	private StringEnumeration enCaptemPlate;

	private String descr;

	private String macDest;

	private String macDestMask;

	private String macSrc;

	private String macSrcMask;

	private String extTagType;
	
	private String intTagType;

	private String intTagCosMask;

	private String intTagVid;

	private String intTagVidMask;

	private String ipTos;

	private String intTagCos;

	private String ipTosMask;

	private String ipDst;

	private String ipDstMask;

	private String ipSrc;

	private String ipSrcMask;

	private String transPort;

	private String transMask;

	private String protDst;

	private String protDstMask;

	private String protSrc;

	private String protSrcMask;

	private BoolYN passToMeter;

	private StringEnumeration marking;

	
	
	static {
		// Each string must name a field declared in this class exactly. A mismatch raises
		// NoSuchFieldException, which becomes an unchecked InternalSoftwareException, so class
		// initialization fails and Rule cannot be used at all.
		try {
			associateProperty(prop,RuleProperty.RULE_ID,"ruleId");
			associateProperty(prop,RuleProperty.PORT, "port");
			associateProperty(prop, RuleProperty.EXTTAGCOS, "extCos");
			associateProperty(prop, RuleProperty.EXTTAGVIDMASK, "extVidMask");
			associateProperty(prop, RuleProperty.EXTTAGCOSMASK, "extCosMask");
			associateProperty(prop, RuleProperty.SERVICE_ID, "serviceId");
			associateProperty(prop, RuleProperty.EXTTAGVID, "extVid");
			associateProperty(prop, RuleProperty.DESCRIPTION, "descr");
			
			// The extended map repeats the basic entries instead of copying prop. A field added to
			// the basic set therefore has to be added here too, or it disappears on extended
			// elements.
			associateProperty(propExtended,RuleProperty.RULE_ID,"ruleId");
			associateProperty(propExtended,RuleProperty.PORT, "port");
			associateProperty(propExtended, RuleProperty.EXTTAGCOS, "extCos");
			associateProperty(propExtended, RuleProperty.EXTTAGVIDMASK, "extVidMask");
			associateProperty(propExtended, RuleProperty.EXTTAGCOSMASK, "extCosMask");
			associateProperty(propExtended, RuleProperty.SERVICE_ID, "serviceId");
			associateProperty(propExtended, RuleProperty.EXTTAGVID, "extVid");
			associateProperty(propExtended, RuleProperty.ORDERNUM, "orderNum");
			associateProperty(propExtended, RuleProperty.DESCRIPTION, "descr");
			associateProperty(propExtended, RuleProperty.L2TEMPLATE, "l2Template");
			associateProperty(propExtended, RuleProperty.ENCAPTEMPLATE, "enCaptemPlate");
			associateProperty(propExtended, RuleProperty.L3TEMPLATE, "l3Template");
			associateProperty(propExtended, RuleProperty.MACDST, "macDest");
			associateProperty(propExtended, RuleProperty.MACDSTMASK, "macDestMask");
			associateProperty(propExtended, RuleProperty.MACSRC, "macSrc");
			associateProperty(propExtended, RuleProperty.MACSRCMASK, "macSrcMask");
			associateProperty(propExtended, RuleProperty.EXTTAGTYPE, "extTagType");
			associateProperty(propExtended, RuleProperty.INTTAGTYPE, "intTagType");
			associateProperty(propExtended, RuleProperty.INTTAGCOS, "intTagCos");
			associateProperty(propExtended, RuleProperty.INTTAGCOSMASK, "intTagCosMask");
			associateProperty(propExtended, RuleProperty.INTTAGVID, "intTagVid");
			associateProperty(propExtended, RuleProperty.INTTAGVIDMASK, "intTagVidMask");
			associateProperty(propExtended, RuleProperty.IPTOS,"ipTos" );
			associateProperty(propExtended, RuleProperty.IPTOSMASK,"ipTosMask" );
			associateProperty(propExtended, RuleProperty.IPDST,"ipDst" );
			associateProperty(propExtended, RuleProperty.IPDSTMASK,"ipDstMask" );
			associateProperty(propExtended, RuleProperty.IPSRC,"ipSrc" );
			associateProperty(propExtended, RuleProperty.IPSRCMASK,"ipSrcMask" );
			associateProperty(propExtended, RuleProperty.TRANSPORT,"transPort" );
			associateProperty(propExtended, RuleProperty.TRANSPMASK,"transMask" );
			associateProperty(propExtended, RuleProperty.PROTDST,"protDst" );
			associateProperty(propExtended, RuleProperty.PROTDSTMASK,"protDstMask" );
			associateProperty(propExtended, RuleProperty.PROTSRC,"protSrc" );
			associateProperty(propExtended, RuleProperty.PROTSRCMASK,"protSrcMask" );
			associateProperty(propExtended, RuleProperty.PASSTOMETER,"passToMeter" );
			associateProperty(propExtended, RuleProperty.MARKING,"marking" );
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
			"One of the RULE fields not found");
		}
	}

	// Maps a TL1 property to the field of this class that holds its value.
	private static void associateProperty(Map map, Property prop,
										  String field) throws NoSuchFieldException {
		// getDeclaredField searches only fields declared on Rule itself, not inherited ones.
		// setAccessible is what lets reflective code reach these private fields.
		Field field0 = Rule.class.getDeclaredField(field);
		field0.setAccessible(true);
		map.put(prop, field0);
	}

	/**
	 * Passes null as the first superclass argument. Registering here means every constructed Rule
	 * receives autonomous callbacks until destroy is called.
	 */
	Rule(MetaLightNE ne, String ruleId) {
		super(null, ne);
		this.ruleId = ruleId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Accepts a message only when its source id equals this element's TID and its report type is
	 * RULE. The rule id is not checked, so every registered Rule on that element accepts every
	 * RULE report.
	 */
	public boolean accept(TL1Autonomous message) {
		if (message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport() == AutonomousReport.RULE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ignores the message content and re-reads the whole rule through the refresh command.
	 */
	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}

	/**
	 * Unregisters from the dispatcher before the superclass teardown, so no autonomous callback
	 * reaches a destroyed entity.
	 */
	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	/**
	 * Only the verb and modifier are set here. For example, after setIsEdit(true) this builds ED
	 * with modifier RULE; with the default it builds ENT with modifier RULE.
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(isEdit?CommandVerb.ED:CommandVerb.ENT,CommandModifier.RULE);
		return cmd;	
	}
	

	/**
	 * The retrieve command carries only RULE_ID, so a null ruleId is sent as that property's
	 * value.
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
		cmd.setProperty(RuleProperty.RULE_ID, ruleId);
		return cmd;
	}

	/**
	 * Sends DLT for ruleId. The finally block refreshes in every outcome: on success, after the
	 * IENE early return, and before any other TL1 error propagates.
	 */
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
					CommandModifier.RULE);
			cmd.setProperty(RuleProperty.RULE_ID, ruleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			// An IENE error does not escape to the caller; it marks the entity disabled and runs
			// event handling instead. Any other TL1 error code is rethrown unchanged.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
				return;
			} else {
				throw e;
			}
		} finally { 
			refresh();
		}
	}

	/**
	 * Swaps the two ids passed in, which need not include this rule's own id. Unlike delete, it
	 * does not refresh afterwards, and IENE is handled the same way, by disabling the entity
	 * instead of throwing.
	 */
	public void swapRule(String oldRuleId , String newRuleId) {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SWAP,CommandModifier.RULE);
			cmd.setProperty(RuleProperty.ID1, oldRuleId);
			cmd.setProperty(RuleProperty.ID2, newRuleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}catch(TL1ErrorException e){
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}
	

	public String getRuleId() {
		return this.ruleId;
	}

	public String getPort() {
		return this.port;
	}
	public String getExtCosMask() {
		return this.extCosMask;
	}
	public String getExtVid() {
		return this.extVid;
	}
	public String getExtCos() {
		return this.extCos;
	}

	public String getExtVidMask() {
		return this.extVidMask;
	}

	public String getServiceId() {
		return this.serviceId;
	}

	/**
	 * Returns the Integer order number typed as Object. It is null until it is set or read back.
	 */
	public Object getOrder() {
		return this.orderNum;
	}

	public StringEnumeration getL2Template() {
		return this.l2Template;
	}

	public StringEnumeration getL3Template() {
		return this.l3Template;
	}

	public StringEnumeration getEncapTemplate() {
		return this.enCaptemPlate;
	}

	public String getDescription() {
		return this.descr;
	}

	@Override
	public String getMacDest() {
		return this.macDest;
	}

	@Override
	public String getMacDestMask() {
		return this.macDestMask;
	}

	@Override
	public String getMacSrc() {
		return this.macSrc;
	}

	@Override
	public String getIntTagVid() {
		return this.intTagVid;
	}

	@Override
	public String getMacSrcMask() {
		return this.macSrcMask;
	}

	@Override
	public String getExtTagType() {
		return this.extTagType;
	}

	@Override
	public String getIntTagType() {
		return this.intTagType;
	}

	@Override
	public String getIntTagCosMask() {
		return this.intTagCosMask;
	}

	@Override
	public String getIntTagVidMask() {
		return this.intTagVidMask;
	}

	@Override
	public String getIpTos() {
		return this.ipTos;
	}

	@Override
	public String getIntTagCos() {
		return this.intTagCos;
	}

	@Override
	public String getIpTosMask() {
		return this.ipTosMask;
	}

	@Override
	public String getIpDest() {
		return this.ipDst;
	}

	@Override
	public String getIpDestMask() {
		return this.ipDstMask;
	}

	@Override
	public String getIpSrc() {
		return this.ipSrc;
	}

	@Override
	public String getIpSrcMask() {
		return this.ipSrcMask;
	}

	@Override
	public String getTransport() {
		return this.transPort;
	}

	@Override
	public String getTransportMask() {
		return this.transMask;
	}

	@Override
	public String getProtDest() {
		return this.protDst;
	}

	@Override
	public String getProtDestMask() {
		return this.protDstMask;
	}

	@Override
	public String getProtSrc() {
		return this.protSrc;
	}

	/**
	 * Port range values are not held by this class; both range getters always return null.
	 */
	@Override
	public String getPortDstRange() {
		return null;
	}

	@Override
	public String getPortSrcRange() {
		return null;
	}

	@Override
	public String getProtSrcMask() {
		return this.protSrcMask;
	}

	@Override
	public BoolYN getPassToMeter() {
		return this.passToMeter;
	}

	@Override
	public StringEnumeration getMarking() {
		return this.marking;
	}

	/**
	 * Each pair getter builds a new two-element array with the value at index 0 and its mask at
	 * index 1. Either element may be null.
	 */
	public String[] getMacDestAndMask(){
		return new String[]{this.macDest,this.macDestMask};
	}

	public String[] getMacSrcAndMask(){
		return new String[]{this.macSrc,this.macSrcMask};
	}

	public String[] getExtVidAndMask(){
		return new String[]{this.extVid,this.extVidMask};
	}

	public String[] getExtCosAndMask(){
		return new String[]{this.extCos,this.extCosMask};
	}

	public String[] getIntVidAndMask(){
		return new String[]{this.intTagVid,this.intTagVidMask};
	}

	public String[] getIntCosAndMask(){
		return new String[]{this.intTagCos,this.intTagCosMask};
	}

	public String[] getIpTosAndMask(){
		return new String[]{this.ipTos,this.ipTosMask};
	}

	public String[] getIpDestAndMask(){
		return new String[]{this.ipDst,this.ipDstMask};
	}

	public String[] getIpSrcAndMask(){
		return new String[]{this.ipSrc,this.ipSrcMask};
	}

	public String[] getTransportAndMask(){
		return new String[]{this.transPort,this.transMask};
	}

	public String[] getProtDestAndMask(){
		return new String[]{this.protDst,this.protDstMask};
	}

	public String[] getProtSrcAndMask(){
		return new String[]{this.protSrc,this.protSrcMask};
	}

	/**
	 * Each setter follows this pattern: it looks up the reflected field by its name string and
	 * hands it with the value to addSetCall. A name string that matches no declared field breaks
	 * only that setter.
	 */
	@Override
	public void setTl1ExtCosMask(String cosBitsMask) {
		addSetCall(getField("extCosMask"), cosBitsMask);
	}

	@Override
	public void setTl1ExtVid(String vId) {
		addSetCall(getField("extVid"), vId);
	}

	@Override
	public void setTl1Port(String Port) {
		addSetCall(getField("port"), Port);
	}

	@Override
	public void setTl1ExtCos(String cos) {
		addSetCall(getField("extCos"), cos);
	}

	@Override
	public void setTl1ExtVidMask(String vidHexMask) {
		addSetCall(getField("extVidMask"), vidHexMask);
	}

	@Override
	public void setTl1ServiceId(String serviceId) {
		addSetCall(getField("serviceId"), serviceId);
	}

	@Override
	public void setTl1OrderNum(Integer newValue) {
		addSetCall(getField("orderNum"), newValue);
	}
	
	/**
	 * Assigns the order number directly, bypassing addSetCall, so the change goes only to this
	 * object and not through the property path the other setters use.
	 */
	public void setFakeOrderNum(Integer newValue) {
		this.orderNum = newValue;
	}

	@Override
	public void setTl1Description(String newValue) {
		addSetCall(getField("descr"), newValue);

	}

	@Override
	public void setTl1L2Template(StringEnumeration newValue) {
		addSetCall(getField("l2Template"), newValue);

	}

	@Override
	public void setTl1L3Template(StringEnumeration newValue) {
		addSetCall(getField("l3Template"), newValue);

	}

	/**
	 * Takes Object although the field is a StringEnumeration. A value of another type is passed to
	 * addSetCall as given.
	 */
	@Override
	public void setTl1EnCaptemPlate(Object newValue) {
		addSetCall(getField("enCaptemPlate"), newValue);

	}

	@Override
	public void setTl1MacDest(String newValue) {
		addSetCall(getField("macDest"), newValue);

	}

	@Override
	public void setTl1MacDestMask(String newValue) {
		addSetCall(getField("macDestMask"), newValue);

	}

	@Override
	public void setTl1MacSrc(String newValue) {
		addSetCall(getField("macSrc"), newValue);
	}

	@Override
	public void setTl1IntTagVid(String newValue) {
		addSetCall(getField("intTagVid"), newValue);

	}

	@Override
	public void setTl1MacSrcMask(String newValue) {
		addSetCall(getField("macSrcMask"), newValue);

	}

	@Override
	public void setTl1ExtTagType(String newValue) {
		addSetCall(getField("extTagType"), newValue);

	}

	@Override
	public void setTl1intTagType(String newValue) {
		addSetCall(getField("intTagType"), newValue);

	}

	@Override
	public void setTl1IntTagCosMask(String newValue) {
		addSetCall(getField("intTagCosMask"), newValue);

	}

	@Override
	public void setTl1IntTagVidMask(String newValue) {
		addSetCall(getField("intTagVidMask"), newValue);

	}

	@Override
	public void setTl1IpTos(String newValue) {
		addSetCall(getField("ipTos"), newValue);
	}

	@Override
	public void setTl1IntTagCos(String newValue) {
		addSetCall(getField("intTagCos"), newValue);

	}

	@Override
	public void setTl1IpTosMask(String newValue) {
		addSetCall(getField("ipTosMask"), newValue);

	}

	@Override
	public void setTl1IpDst(String newValue) {
		addSetCall(getField("ipDst"), newValue);

	}

	@Override
	public void setTl1IpDstMask(String newValue) {
		addSetCall(getField("ipDstMask"), newValue);

	}

	@Override
	public void setTl1IpSrc(String newValue) {
		addSetCall(getField("ipSrc"), newValue);

	}

	@Override
	public void setTl1IpSrcMask(String newValue) {
		addSetCall(getField("ipSrcMask"), newValue);

	}

	@Override
	public void setTl1TransPort(String newValue) {
		addSetCall(getField("transPort"), newValue);

	}

	@Override
	public void setTl1TrasnMask(String newValue) {
		addSetCall(getField("transMask"), newValue);

	}

	@Override
	public void setTl1ProtDst(String newValue) {
		addSetCall(getField("protDst"), newValue);

	}

	@Override
	public void setTl1ProtDstMask(String newValue) {
		addSetCall(getField("protDstMask"), newValue);

	}

	@Override
	public void setTl1ProtSrc(String newValue) {
		addSetCall(getField("protSrc"), newValue);

	}

	@Override
	public void setTl1ProtSrcMask(String newValue) {
		addSetCall(getField("protSrcMask"), newValue);

	}

	@Override
	public void setTl1PassToMeter(BoolYN newValue) {
		addSetCall(getField("passToMeter"), newValue);

	}
	
	@Override
	public void setTl1Marking(StringEnumeration mark){
		addSetCall(getField("marking"), mark);
	}
	
	/**
	 * Assigns ruleId immediately as well as through addSetCall. That way getRefreshCommand and
	 * delete see the new id before anything else happens.
	 */
	@Override
	public void setTl1RuleId(String rulId) {
		this.ruleId = rulId;
		addSetCall(getField("ruleId"), rulId);
	}

	/**
	 * Does nothing; getCESECId likewise always returns null.
	 */
	@Override
	public void setCESECId(Integer value) {

	}

	/**
	 * Must be called before getUpdateCommand for the choice of ED or ENT to take effect.
	 */
	public void setIsEdit(boolean bl) {
	this.isEdit=bl;
	}

	/**
	 * Splits ruleId on "-" and parses the second token only when there are exactly two tokens. For
	 * example, "RULE-7" gives 7. "RULE-1-2" has three tokens and gives 1. "-5" has one token,
	 * because StringTokenizer skips empty tokens, and gives 1. "RULE-x" throws
	 * NumberFormatException.
	 */
	public int getNumberFromRuleId(){
		if(this.ruleId != null) {
			StringTokenizer stToken = new StringTokenizer(this.ruleId, "-");
			String ruleStr = "";
			String ruleNum = "";
			if (stToken.countTokens() == 2) {
				ruleStr = stToken.nextToken();
				ruleNum = stToken.nextToken();
			}

			if (!ruleNum.equals("")) {
				return Integer.parseInt(ruleNum);
			}
		}
		// Reached when ruleId is null or does not split into exactly two tokens, and returns 1.
		return Integer.parseInt("1");
	}

	public Integer getCESECId() {
		return null;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	@Override
	public String doCalculationXORandOR(String fromValue, String toValue) {
		return null;
	}


	/**
	 * The choice is made on every call from the element's product support. Both branches return
	 * the shared static map itself, so changes to the returned map affect every Rule.
	 */
	public Map getProperties() {
		if (getMetaLightNE().getProductSupport()
				.isSupported(SupportItem.RULE_EXTENDED))
			return propExtended;
		else
			return prop;
	}

	public String getBinaryStringFormat(int bitNamber, String value) {
		return null;
	}

	@Override
	public ArrayList getCalculateCombo(int fromX,int toX) {
		return null;
	}

	/**
	 * This class never reports itself as a CES rule; the CES-specific getters below return null.
	 */
	public boolean isCESRule() {
		return false;
	}

	public String getExtTagVidOut() {
		return null;
	}

	public String getIntTagVidOut() {
		return null;
	}

	/**
	 * Both tag-out setters discard their argument, so the matching getters stay null.
	 */
	public void setExtTagVidOut(String extTagVidOut) {

	}

	public void setIntTagVidOut(String intTagVidOut) {

	}

	public String getAServAid() {
		return null;
	}

	public CAid getDestRuleAid() {
		return null;
	}


	@Override
	public boolean isValueInRange(String verValue, int valueMax, int bitNumber,int vidOrCosValue) {
		return false;
	}

	/**
	 * The VLAN action and new-tag accessors below hold no state: the getters return null and the
	 * setters discard their argument.
	 */
	@Override
	public ITL1Enumeration getVlanaction() {
		return null;
	}

	@Override
	public void setVlanaction(ITL1Enumeration value) {

	}

	@Override
	public Integer getNewexttagvid() {
		return null;
	}

	@Override
	public void setNewexttagvid(Integer value) {

	}

	@Override
	public Integer getNewinttagvid() {
		return null;
	}

	@Override
	public void setNewinttagvid(Integer value) {

	}

	@Override
	public String getNewinttagtype() {
		return null;
	}

	@Override
	public void setNewinttagtype(String value) {

	}

	@Override
	public Integer getNewinttagcos() {
		return null;
	}

	@Override
	public void setNewinttagcos(Integer value) {

	}

	/**
	 * Returns null, unlike getDescription, which returns the stored descr field.
	 */
	@Override
	public String getDescr() {
		return null;
	}
	
}
