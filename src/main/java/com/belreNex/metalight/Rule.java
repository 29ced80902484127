/*
 * Models one traffic classification rule on a MetaLightNE and turns its match fields into TL1
 * commands. Each constructor registers the instance with the NE's autonomous dispatcher. accept()
 * then lets RULE reports for the same TID reach notifyNewAutonomous(), which calls refresh(), and
 * destroy() unregisters the instance. Setters hand a field name and value to addSetCall, and
 * getProperties() supplies one of three lazily built static maps from RuleProperty to those same
 * field names, chosen by what the NE's product supports. Command building branches on isSDU4xx():
 * that family uses ARULE commands addressed by destRuleAid, the others use RULE commands keyed by
 * ruleId.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.RuleProperty;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.mlenum.Marking;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Tokenizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Rule extends EnabledAgentEntity implements IRule, AutonomousClient {

	public static final int MAX_RULES = 20;
	public static final int MAX_RULES_V2 = 32;
	/**
	 * Prefix that getServAid puts before servAid; getAServAid uses the shorter SERV- prefix
	 * instead.
	 */
	private static final String SERVICE = "SERVICE-";
	/**
	 * Property-to-field-name maps shared by every Rule instance; each is built once, on the first
	 * getProperties call that selects it, and reused by all instances after that.
	 */
	private static Map< Property, String> prop;
	private static Map< Property, String> propExtended;
	private static Map< Property, String> propShortSDU4xx;
	/**
	 * Set only through setRuleAidForService; getRuleAidForService reports ANY's text while it is
	 * null.
	 */
	private String aidForServ;

	/**
	 * Upper bounds passed to getCalculateCombo as the largest value a masked range may reach:
	 * 16-bit protocol ports, the 6-bit TOS value left after division by 4, 3-bit COS, 12-bit VLAN
	 * IDs and the 8-bit transport field.
	 */
	public static final int MAX_RANGE_PROT_MASK = 65534;
	public static final int MAX_RANGE_TOS = 63;
	public static final int MAX_RANGE_COS = 7;
	public static final int MAX_RANGE_VLAN = 4094;
	public static final int MAX_RANGE_TRANSMASK = 254;

	/**
	 * Third element of the arrays returned by the tag, TOS, transport and protocol mask getters: Y
	 * when isValueInRange accepts the mask, N otherwise; the early returns for an absent mask also
	 * report Y.
	 */
	public static final String IS_IN_RANGE = "Y";
	public static final String IS_NOT_IN_RANGE = "N";
	/**
	 * Rule numbers, as produced by getNumberFromRuleId, that isCESRule counts as CES rules when
	 * the NE supports CES.
	 */
	public static final int[] cesRuleVer = {1, 2, 3, 4};

	/**
	 * Stores the field name under the property key; the names used by the three builders are the
	 * same strings the matching setters pass to addSetCall.
	 */
	private static void associateProperty(Map< Property, String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	/**
	 * Textual rule identifier used as RULE_ID in the non-SDU4xx refresh and delete commands; the
	 * String constructor and setTl1RuleId assign it directly as well as passing it to addSetCall,
	 * so those commands see it at once.
	 */
	private String ruleId;
	private String port;
	private String extCos;
	private String extCosMask;
	private String extVid;
	private String extVidMask;
	private String serviceId;
	private Integer orderNum;
	private L2Template l2Template;
	private L3Template l3Template;
	private EncapTemplate enCaptemPlate;

	/**
	 * descr is the description in the basic and extended property maps and is returned by
	 * getDescription; the separate description field further down is the SDU4xx one, returned by
	 * getDescr.
	 */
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
	private Marking marking;
	private Integer ecID;
	/**
	 * AID that every SDU4xx command addresses; the Integer constructor fills it from
	 * RuleAid.Rules.
	 */
	private CAid destRuleAid;
	/**
	 * Numeric port code held as text, decoded by getPortAid and getPortAidStr.
	 */
	private String portAid;
	private String description;
	/**
	 * vid and cos are '&'-separated lists, split by getVid and getCos.
	 */
	private String vid;
	private String cos;
	private BoolYN remarking;
	private Integer cosout;
	private Integer ruleAid;
	private String servAid;
	private String destination;
	private String type;

	/**
	 * New template
	 *
	 * @param ne
	 * @param ruleId
	 */
	public Rule(MetaLightNE ne, String ruleId) {
		// Passes a null AID to the base, so the rule is known only by ruleId. That value is kept
		// in the field for command building and also given to addSetCall.
		super(null, ne);
		this.ruleId = ruleId;
		addSetCall("ruleId", ruleId);
		// Registering here means the instance receives RULE autonomous reports until destroy()
		// removes it.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Create new Rule
	 *
	 * @param ne
	 * @param ruleId
	 */
	public Rule(MetaLightNE ne, Integer ruleId) {
		// The same RuleAid serves as the entity AID and as destRuleAid, so SDU4xx commands address
		// this rule; both fields are assigned directly, without addSetCall.
		super(RuleAid.Rules(ruleId), ne);
		this.destRuleAid = RuleAid.Rules(ruleId);
		this.ruleAid = ruleId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(TL1Autonomous message) {
		// Only reports whose SID equals this rule's NE TID and whose type is RULE pass; every Rule
		// registered for that NE accepts the same message.
		if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.RULE) {
			return true;

		}

		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Any accepted report triggers a full refresh of this rule, whichever rule the report was
		// about.
		refresh();
	}

	@Override
	public void destroy() {
		// Each link of the chain is checked so that an NE whose interface or dispatcher is already
		// gone still reaches the base cleanup.
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null
				&& this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(Rule.this);
		}

		super.destroy();

		try {
			// Any Throwable from finalize() is printed and not rethrown, so destroy() returns
			// normally.
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		try {

			// SDU4xx uses the ARULE modifier with INSERT for a new rule or ED for an edit,
			// addressed by destRuleAid. Other products use ENT or ED with RULE and set no AID
			// here.
			if (getMetaLightNE().getProductSupport().isSDU4xx()) {
				MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.INSERT, CommandModifier.ARULE);
				cmd.setAidWithoutChangeModifier(getDestRuleAid());
				return cmd;
			} else {
				MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.RULE);
				return cmd;
			}

		} catch (TL1ErrorException exc) {
			// A failure while building the command yields null and a printed stack trace instead
			// of an exception.
			exc.printStackTrace();
			return null;
		}
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {

		MetaLightCommand cmd = null;

		try {
			// SDU4xx retrieval uses RTRV with ARULE and MA, addressed by destRuleAid; other
			// products query RTRV-RULE filtered by the ruleId property.
			if (getMetaLightNE().getProductSupport().isSDU4xx()) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ARULE, CommandModifier.MA);
				cmd.setAidWithoutChangeModifier(getDestRuleAid());
			} else {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
				cmd.setProperty(RuleProperty.RULE_ID, this.ruleId);
			}
		} catch (TL1ErrorException exc) {
			// The error is shown to the user and cmd is returned as it stands, which is null when
			// the constructor itself failed.
			MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
		}
		return cmd;
	}

	@Override
	public void delete() {
		try {
			// Removal uses EXTRACT-ARULE by AID on SDU4xx and DLT-RULE by ruleId elsewhere.
			if (getMetaLightNE().getProductSupport().isSDU4xx()) {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.EXTRACT, CommandModifier.ARULE);
				cmd.setAidWithoutChangeModifier(getDestRuleAid());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} else {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RULE);
				cmd.setProperty(RuleProperty.RULE_ID, this.ruleId);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		} catch (TL1ErrorException e) {
			// Only IENE is handled here: the entity is marked disabled, manageEvents runs and the
			// error is shown. Any other TL1 error propagates to the caller.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			}

			super.updateEnabledState(false);
			super.manageEvents();
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
		}
	}

	@Override
	public void swapRule(String oldRuleId, String newRuleId) {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SWAP, CommandModifier.RULE);
			cmd.setProperty(RuleProperty.ID1, oldRuleId);
			cmd.setProperty(RuleProperty.ID2, newRuleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			// Same IENE handling as delete(): disable, manageEvents, dialog; other errors are
			// rethrown.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			}

			super.updateEnabledState(false);
			super.manageEvents();
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
		}
	}

	/**
	 * Sends MOVE-ARULE with oldRuleId as DEST_RULE_AID and newRuleId as DESTINATION.
	 */
	public void moveRule(CAid oldRuleId, CAid newRuleId) {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.MOVE, CommandModifier.ARULE);
			cmd.setProperty(RuleProperty.DEST_RULE_AID, oldRuleId);
			cmd.setProperty(RuleProperty.DESTINATION, newRuleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			// IENE disables the entity and shows the error; any other code is rethrown after the
			// finally block runs.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			}

			super.updateEnabledState(false);
			super.manageEvents();
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
		} finally {
			// Runs on success, on IENE and also while another TL1 error is being rethrown, so
			// local state is reloaded in every case.
			refresh();
		}
	}

	@Override
	public String getRuleId() {
		return this.ruleId;
	}

	@Override
	public String getPort() {
		return this.port;
	}

	@Override
	public String getExtCosMask() {
		return this.extCosMask;
	}

	@Override
	public String getExtVid() {
		return this.extVid;
	}

	@Override
	public String getExtCos() {
		return this.extCos;
	}

	@Override
	public String getExtVidMask() {
		return this.extVidMask;
	}

	@Override
	public String getServiceId() {
		return this.serviceId;
	}

	@Override
	public Object getOrder() {
		return this.orderNum;
	}

	@Override
	public L2Template getL2Template() {
		return this.l2Template;
	}

	@Override
	public L3Template getL3Template() {
		return this.l3Template;
	}

	@Override
	public EncapTemplate getEncapTemplate() {
		return this.enCaptemPlate;
	}

	/**
	 * Returns descr, the basic/extended description; getDescr returns the SDU4xx description field
	 * instead.
	 */
	@Override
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
		return intTagVid;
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

	@Override
	public String getProtSrcMask() {
		return this.protSrcMask;
	}

	@Override
	public BoolYN getPassToMeter() {
		return this.passToMeter;
	}

	@Override
	public Marking getMarking() {
		return this.marking;
	}

	/**
	 * Plain pairs with no range check. Only the tag, TOS, transport and protocol getters below
	 * compute a third in-range flag.
	 */
	@Override
	public String[] getMacDestAndMask() {
		return new String[]{this.macDest, this.macDestMask};
	}

	@Override
	public String[] getMacSrcAndMask() {
		return new String[]{this.macSrc, this.macSrcMask};
	}

	/**
	 * Returns {value, mask, flag}. With no mask (null or NONE's text), the raw pair comes back
	 * flagged in range. Otherwise extVid is decimal and extVidMask hex, and the second element
	 * becomes the highest VID the mask allows. With VID 100 and mask FFC, the two free low bits
	 * give 103, which getCalculateCombo(100, 4094) lists, so the result is {100, 103, Y}. On
	 * failure the original hex mask is returned with N.
	 */
	@Override
	public String[] getExtVidAndMask() {
		if ((extVidMask == null) || (AIDPrefix.NONE.toString().equals(extVidMask))) {
			return new String[]{this.extVid, this.extVidMask, IS_IN_RANGE};
		}
		// The VID and the hex mask are both padded to 12 bits before the XOR/OR step.
		String extVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,
				Integer.toBinaryString(Integer.valueOf(extVid))), ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(this.extVidMask, 16)))), 2) + "";

		// Fails when the VID has bits outside the mask, or when the derived upper end is not one
		// of the candidates getCalculateCombo builds from the VID.
		if (!isValueInRange(extVid, MAX_RANGE_VLAN, Integer.parseInt(extVidMask, 16), Integer.parseInt(extVidMaskDecimal))) {
			return new String[]{extVid, extVidMask, IS_NOT_IN_RANGE};
		}
		return new String[]{this.extVid, extVidMaskDecimal, IS_IN_RANGE};
	}

	/**
	 * extCos is decimal and padded to 3 bits, while extCosMask is a binary string used unpadded in
	 * the XOR/OR step. The mask must therefore be at most 3 characters, since
	 * doCalculationXORandOR reads the value at every mask position.
	 */
	@Override
	public String[] getExtCosAndMask() {
		if ((extCosMask == null) || (AIDPrefix.NONE.toString().equals(extCosMask))) {
			return new String[]{this.extCos, this.extCosMask, IS_IN_RANGE};
		}
		String extCosBin = Integer.toBinaryString(Integer.valueOf(extCos));

		String extCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, extCosBin), extCosMask), 2) + "";

		if (!isValueInRange(extCos, MAX_RANGE_COS, Integer.valueOf(extCosMask), Integer.parseInt(extCosMaskDecimal))) {
			// On failure the binary mask is converted to decimal for the returned array.
			return new String[]{this.extCos, Integer.parseInt(extCosMask, 2) + "", IS_NOT_IN_RANGE};
		}
		return new String[]{extCos, extCosMaskDecimal, IS_IN_RANGE};
	}

	/**
	 * Same derivation as getExtVidAndMask applied to the inner tag: decimal VID, hex mask, 12-bit
	 * width. On failure the hex mask is returned unchanged with N.
	 */
	@Override
	public String[] getIntVidAndMask() {
		if ((intTagVidMask == null) || (AIDPrefix.NONE.toString().equals(intTagVidMask))) {
			return new String[]{this.intTagVid, this.intTagVidMask, IS_IN_RANGE};
		}
		String intVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,
				Integer.toBinaryString(Integer.valueOf(intTagVid))), ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.parseInt(intTagVidMask, 16)))), 2) + "";

		if (!isValueInRange(intTagVid, MAX_RANGE_VLAN, Integer.parseInt(intTagVidMask, 16), Integer.parseInt(intVidMaskDecimal))) {
			return new String[]{this.intTagVid, this.intTagVidMask, IS_NOT_IN_RANGE};
		}
		return new String[]{this.intTagVid, intVidMaskDecimal, IS_IN_RANGE};
	}

	/**
	 * Inner COS: decimal value padded to 3 bits, binary mask. Example: intTagCos 4 with mask 100
	 * gives 100 OR 011 = 111, which is 7. getCalculateCombo(4, 7) yields 4, 5 and 7, so the result
	 * is {4, 7, Y}.
	 */
	@Override
	public String[] getIntCosAndMask() {
		if ((intTagCosMask == null) || (AIDPrefix.NONE.toString().equals(intTagCosMask))) {
			return new String[]{this.intTagCos, this.intTagCosMask, IS_IN_RANGE};
		}
		String intCosBin = Integer.toBinaryString(Integer.valueOf(intTagCos));

		String intCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, intCosBin), intTagCosMask), 2) + "";

		if (!isValueInRange(intTagCos, MAX_RANGE_COS, Integer.parseInt(intTagCosMask, 2), Integer.parseInt(intCosMaskDecimal))) {
			return new String[]{this.intTagCos, Integer.parseInt(intTagCosMask, 2) + "", IS_NOT_IN_RANGE};
		}
		return new String[]{intTagCos, intCosMaskDecimal, IS_IN_RANGE};
	}

	/**
	 * ipTos and ipTosMask are hex bytes. The value and the derived upper end are divided by 4,
	 * which drops the two low bits so results fall in 0..63. Example: TOS B8 (184) with mask FC
	 * gives 184 / 4 = 46, and an upper end of 10111011 = 187, so 187 / 4 = 46.
	 * getCalculateCombo(46, 63) holds 46, so {46, 46, Y} is returned.
	 */
	@Override
	public String[] getIpTosAndMask() {
		if ((ipTosMask == null) || (AIDPrefix.NONE.toString().equals(ipTosMask))) {
			return new String[]{this.ipTos, this.ipTosMask, IS_IN_RANGE};
		}
		try {
			int tempIpTos = Integer.parseInt(ipTos, 16);
			int dividedIpTos = tempIpTos / 4;

			String ipTosFromTemp = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(ipTos + "", 16)));

			String binarMask = Integer.toBinaryString(Integer.parseInt(ipTosMask, 16));

			int ipTosMaskStr = Integer.parseInt(doCalculationXORandOR(ipTosFromTemp, ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, binarMask)), 2);
			int dividedMaskInt = ipTosMaskStr / 4;

			// The mask is divided like the value; the derived end is the value to match.
			if (!isValueInRange(dividedIpTos + "", MAX_RANGE_TOS, Integer.parseInt(ipTosMask, 16) / 4, dividedMaskInt)) {
				// The failure result carries the undivided value in decimal together with the
				// original hex mask.
				return new String[]{tempIpTos + "", this.ipTosMask, IS_NOT_IN_RANGE};
			}
			return new String[]{dividedIpTos + "", dividedMaskInt + "", IS_IN_RANGE};
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return new String[]{this.ipTos, this.ipTosMask, IS_IN_RANGE};

	}

	@Override
	public String[] getIpDestAndMask() {
		return new String[]{this.ipDst, this.ipDstMask};
	}

	@Override
	public String[] getIpSrcAndMask() {
		return new String[]{this.ipSrc, this.ipSrcMask};
	}

	/**
	 * transPort is decimal and transMask hex, both padded to 8 bits, with 254 as the cap. A
	 * passing check returns the derived upper end in decimal in place of the mask.
	 */
	@Override
	public String[] getTransportAndMask() {
		if ((transMask == null) || (AIDPrefix.NONE.toString().equals(transMask))) {
			return new String[]{this.transPort, this.transMask, IS_IN_RANGE};
		}
		String transFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.valueOf(transPort)));
		String transToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(transMask, 16)));
		String transMaskStr = doCalculationXORandOR(transFromStr, transToStr);
		if (!isValueInRange(transPort, MAX_RANGE_TRANSMASK, Integer.parseInt(transMask, 16), Integer.parseInt(transMaskStr, 2))) {
			return new String[]{this.transPort, this.transMask, IS_NOT_IN_RANGE};
		}

		return new String[]{this.transPort, Integer.parseInt(transMaskStr, 2) + "", IS_IN_RANGE};
	}

	/**
	 * Same scheme at 16 bits with a cap of 65534. Example: protocol 80 with mask FFFC gives 80 OR
	 * 3 = 83. getCalculateCombo(80, 65534) yields 80, 81, 83, 87 and 95, so the result is {80, 83,
	 * Y}.
	 */
	@Override
	public String[] getProtDestAndMask() {
		if ((protDstMask == null) || (AIDPrefix.NONE.toString().equals(protDstMask))) {
			return new String[]{this.protDst, this.protDstMask, IS_IN_RANGE};
		}
		String protDstFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(this.getProtDest())));
		String protDstToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(this.getProtDestMask(), 16)));
		String destMaskStr = doCalculationXORandOR(protDstFromStr, protDstToStr);
		try {
			if (!isValueInRange(this.protDst, MAX_RANGE_PROT_MASK, Integer.parseInt(this.getProtDestMask(), 16), Integer.parseInt(destMaskStr, 2))) {
				return new String[]{this.protDst, this.protDstMask, IS_NOT_IN_RANGE};
			}
		} catch (NumberFormatException e) {
		}
		return new String[]{this.protDst, Integer.parseInt(destMaskStr, 2) + "", IS_IN_RANGE};
	}

	/**
	 * Source-side twin of getProtDestAndMask, with the same 16-bit padding, hex mask and 65534
	 * cap.
	 */
	@Override
	public String[] getProtSrcAndMask() {
		if ((protSrcMask == null) || (AIDPrefix.NONE.toString().equals(protSrcMask))) {
			return new String[]{this.protSrc, this.protSrcMask, IS_IN_RANGE};
		}
		String protSrcFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(this.getProtSrc())));
		String protSrcToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(this.getProtSrcMask(), 16)));
		String srcMaskStr = doCalculationXORandOR(protSrcFromStr, protSrcToStr);
		try {
			if (!isValueInRange(this.protSrc, MAX_RANGE_PROT_MASK, Integer.parseInt(this.getProtSrcMask(), 16), Integer.parseInt(srcMaskStr, 2))) {
				return new String[]{this.protSrc, this.protSrcMask, IS_NOT_IN_RANGE};
			}
		} catch (NumberFormatException e) {
		}
		return new String[]{this.protSrc, Integer.parseInt(srcMaskStr, 2) + "", IS_IN_RANGE};
	}

	@Override
	public Integer getCESECId() {
		return this.ecID;
	}

	@Override
	public CAid getDestRuleAid() {
		return this.destRuleAid;
	}

	/**
	 * Decodes the numeric portAid. 1-4 give Eth 1-4, 5 gives GBE 1 and 6 gives COLAN. 7 up to the
	 * CPE count plus 6 give Hsl from 1, 500-505 give Eth 5-10, and 600 and above give Lag from 1.
	 * 0, any other number and null give ALL; non-numeric text throws NumberFormatException. The
	 * Hsl test comes before the 500 range, so it wins when the CPE count is that large. Example:
	 * 602 gives Lag 3.
	 */
	public CEthAid getPortAid() {

		CEthAid ports = CEthAid.ALL();

		if (portAid == null) {
			return ports;
		}

		if (Integer.parseInt(this.portAid) >= 1 && Integer.parseInt(this.portAid) <= 4) {
			ports = CEthAid.Eth(Integer.parseInt(this.portAid));
		} else if (Integer.parseInt(this.portAid) == 5) {
			ports = CEthAid.GBE(1);
		} else if (Integer.parseInt(this.portAid) == 6) {
			ports = CEthAid.COLAN();
		} else if (Integer.parseInt(this.portAid) >= 7 && Integer.parseInt(this.portAid) <= getMetaLightNE().getCPECount() + 6) {
			ports = CEthAid.Hsl(Integer.parseInt(this.portAid) - 6);
		} else if (Integer.parseInt(this.portAid) >= 500 && Integer.parseInt(this.portAid) <= 505) {
			// 500 maps to Eth 5, so 505 maps to Eth 10.
			ports = CEthAid.Eth(Integer.parseInt(this.portAid) - 500 + 5);
		} else if (Integer.parseInt(this.portAid) >= 600) {
	        ports = CEthAid.Lag(Integer.parseInt(this.portAid) - 600 + 1);
		} else if (Integer.parseInt(this.portAid) == 0) {
			ports = CEthAid.ALL();
		}

		return ports;
	}

	/**
	 * Same decoding as getPortAid but as text. Null, and any number no branch covers (such as
	 * 550), give an empty string instead of ALL.
	 */
	public String getPortAidStr() {
		String ports = "";
		if (portAid == null) {
			return ports;
		}

		if (Integer.parseInt(this.portAid) >= 1 && Integer.parseInt(this.portAid) <= 4) {
			ports += CEthAid.Eth(Integer.parseInt(this.portAid));
		} else if (Integer.parseInt(this.portAid) == 5) {
			ports += CEthAid.GBE(1);
		} else if (Integer.parseInt(this.portAid) == 6) {
			ports += CEthAid.COLAN();
		} else if (Integer.parseInt(this.portAid) >= 7 && Integer.parseInt(this.portAid) <= getMetaLightNE().getCPECount() + 6) {
			ports += CEthAid.Hsl(Integer.parseInt(this.portAid) - 6);
		} else if (Integer.parseInt(this.portAid) >= 500 && Integer.parseInt(this.portAid) <= 505) {
			ports += CEthAid.Eth(Integer.parseInt(this.portAid) - 500 + 5);
		} else if (Integer.parseInt(this.portAid) >= 600) {
	        ports += CEthAid.Lag(Integer.parseInt(this.portAid) - 600 + 1);
		} else if (Integer.parseInt(this.portAid) == 0) {
			ports += CEthAid.ALL();
		}

		return ports;
	}

	@Override
	public String getDescr() {
		return this.description;
	}

	/**
	 * Joins several VIDs with ", ", skipping null entries; a single VID is returned alone, and an
	 * empty list gives null.
	 */
	public String getVidStr() {
		String[] vids = getVid();
		StringBuffer buff = new StringBuffer();
		if (vids.length > 1) {
			for (int i = 0; i < vids.length; i++) {
				if (vids[i] != null) {
					if (buff.length() > 0) {
						buff.append(", ");
					}
					buff.append(vids[i].toString());
				}
			}
			return buff.toString();
		} else {
			return (vids.length > 0 ? vids[0] : null);
		}

	}

	/**
	 * Splits vid on '&' with Tokenizer and replaces each token A, in either case, with ANY's text.
	 * For example 10&a&30 gives 10, ANY, 30. The index loop runs from the last token down to 0.
	 */
	public String[] getVid() {
		Tokenizer t = new Tokenizer(vid, "&");
		String[] vids = new String[t.countTokens()];
		for (int i = t.countTokens(); i-- > 0;) {
			if (t.getTokenAt(i).equalsIgnoreCase("A")) {
				vids[i] = AIDPrefix.ANY.toString();
			} else {
				vids[i] = t.getTokenAt(i);
			}
		}
		return vids;
	}

	/**
	 * Same splitting and A-to-ANY replacement as getVid, applied to cos.
	 */
	public String[] getCos() {
		Tokenizer t = new Tokenizer(cos, "&");
		String[] coss = new String[t.countTokens()];
		for (int i = t.countTokens(); i-- > 0;) {
			if (t.getTokenAt(i).equalsIgnoreCase("A")) {
				coss[i] = AIDPrefix.ANY.toString();
			} else {
				coss[i] = t.getTokenAt(i);
			}
		}
		return coss;
	}

	/**
	 * Same joining rules as getVidStr, over the COS list.
	 */
	public String getCosStr() {
		String[] cosStrings = getCos();
		StringBuffer buff = new StringBuffer();
		if (cosStrings.length > 1) {
			for (int i = 0; i < cosStrings.length; i++) {
				if (cosStrings[i] != null) {
					if (buff.length() > 0) {
						buff.append(", ");
					}
					buff.append(cosStrings[i].toString());
				}
			}
			return buff.toString();
		} else {
			return (cosStrings.length > 0 ? cosStrings[0] : null);
		}

	}

	public BoolYN getRemarking() {
		return remarking;
	}

	public Integer getCosout() {
		return cosout;
	}

	public Integer getRuleAid() {
		return ruleAid;
	}

	/**
	 * A non-empty servAid gets the SERVICE- prefix; null or empty gives an empty string.
	 */
	public String getServAid() {

		if (servAid != null && !servAid.equals("")) {
			return SERVICE + servAid;
		}
		return "";
	}

	@Override
	public String getAServAid() {

		if (servAid != null && !servAid.equals("")) {
			return "SERV-" + servAid;
		}
		return "";
	}

	public String getDestination() {
		return destination;
	}

	public String getType() {
		return type;
	}

	@Override
	public void setTl1ExtCosMask(String cosBitsMask) {// 1
		addSetCall("extCosMask", cosBitsMask);
	}

	@Override
	public void setTl1ExtVid(String vId) {// 2
		addSetCall("extVid", vId);
	}

	@Override
	public void setTl1Port(String Port) {// 3
		addSetCall("port", Port);
	}

	@Override
	public void setTl1ExtCos(String cos) {// 4
		addSetCall("extCos", cos);
	}

	@Override
	public void setTl1ExtVidMask(String vidHexMask) { // 5
		addSetCall("extVidMask", vidHexMask);
	}

	@Override
	public void setTl1ServiceId(String serviceId) {// 6
		addSetCall("serviceId", serviceId);
	}

	public void setDestRuleAid(CAid destRuleAid) {// 7
		addSetCall("destRuleAid", destRuleAid);
	}

	public void setPortAid(String portAid) {// 8
		addSetCall("portAid", portAid);
	}

	public void setDescription(String description) { // 9
		addSetCall("description", description);
	}

	public void setVid(String vid) { // 10
		addSetCall("vid", vid);
	}

	public void setCos(String cos) { // 11
		addSetCall("cos", cos);
	}

	public void setRemarking(BoolYN remarking) { // 12
		addSetCall("remarking", remarking);
	}

	public void setCosout(Integer cosout) { // 13
		addSetCall("cosout", cosout);
	}

	public void setRuleAid(Integer ruleAid) { // 14
		addSetCall("ruleAid", ruleAid);
	}

	public void setServAid(String servAid) { // 15
		addSetCall("servAid", servAid);
	}

	public void setDestination(String destination) {// 16
		addSetCall("destination", destination);
	}

	public void setType(String type) { // 17
		addSetCall("type", type);
	}

	public void setRuleIdMa(String ruleIdMa) {// 18
		addSetCall("ruleIdMa", ruleIdMa);
	}

	public void setAservIdMa(String aservIdMa) {// 19
		addSetCall("aservIdMa", aservIdMa);
	}

	@Override
	public void setTl1OrderNum(Integer newValue) {
		addSetCall("orderNum", newValue);
	}

	/**
	 * Assigns orderNum directly and makes no addSetCall, so the change is local to this object.
	 */
	@Override
	public void setFakeOrderNum(Integer newValue) {
		orderNum = newValue;
	}

	@Override
	public void setTl1Description(String newValue) {
		addSetCall("descr", newValue);
	}

	@Override
	public void setTl1L2Template(StringEnumeration newValue) {
		addSetCall("l2Template", newValue);
	}

	@Override
	public void setTl1L3Template(StringEnumeration newValue) {
		addSetCall("l3Template", newValue);
	}

	@Override
	public void setTl1EnCaptemPlate(Object newValue) {
		addSetCall("enCaptemPlate", newValue);
	}

	@Override
	public void setTl1MacDest(String newValue) {
		addSetCall("macDest", newValue);
	}

	@Override
	public void setTl1MacDestMask(String newValue) {
		addSetCall("macDestMask", newValue);
	}

	@Override
	public void setTl1MacSrc(String newValue) {
		addSetCall("macSrc", newValue);
	}

	@Override
	public void setTl1IntTagVid(String newValue) {
		addSetCall("intTagVid", newValue);
	}

	@Override
	public void setTl1MacSrcMask(String newValue) {
		addSetCall("macSrcMask", newValue);
	}

	@Override
	public void setTl1ExtTagType(String newValue) {
		addSetCall("extTagType", newValue);
	}

	@Override
	public void setTl1intTagType(String newValue) {
		addSetCall("intTagType", newValue);
	}

	@Override
	public void setTl1IntTagCosMask(String newValue) {
		addSetCall("intTagCosMask", newValue);
	}

	@Override
	public void setTl1IntTagVidMask(String newValue) {
		addSetCall("intTagVidMask", newValue);
	}

	@Override
	public void setTl1IpTos(String newValue) {
		addSetCall("ipTos", newValue);
	}

	@Override
	public void setTl1IntTagCos(String newValue) {
		addSetCall("intTagCos", newValue);
	}

	@Override
	public void setTl1IpTosMask(String newValue) {
		addSetCall("ipTosMask", newValue);
	}

	@Override
	public void setTl1IpDst(String newValue) {
		addSetCall("ipDst", newValue);
	}

	@Override
	public void setTl1IpDstMask(String newValue) {
		addSetCall("ipDstMask", newValue);
	}

	@Override
	public void setTl1IpSrc(String newValue) {
		addSetCall("ipSrc", newValue);
	}

	@Override
	public void setTl1IpSrcMask(String newValue) {
		addSetCall("ipSrcMask", newValue);
	}

	@Override
	public void setTl1TransPort(String newValue) {
		addSetCall("transPort", newValue);
	}

	@Override
	public void setTl1TrasnMask(String newValue) {
		addSetCall("transMask", newValue);
	}

	@Override
	public void setTl1ProtDst(String newValue) {
		addSetCall("protDst", newValue);
	}

	@Override
	public void setTl1ProtDstMask(String newValue) {
		addSetCall("protDstMask", newValue);
	}

	@Override
	public void setTl1ProtSrc(String newValue) {
		addSetCall("protSrc", newValue);
	}

	@Override
	public void setTl1ProtSrcMask(String newValue) {
		addSetCall("protSrcMask", newValue);
	}

	@Override
	public void setTl1PassToMeter(BoolYN newValue) {
		addSetCall("passToMeter", newValue);
	}

	@Override
	public void setTl1Marking(StringEnumeration mark) {
		this.addSetCall("marking", mark);
	}

	@Override
	public void setTl1RuleId(String rulId) {
		// Writes ruleId immediately so getRuleId, refresh and delete use the new identifier, and
		// also passes it to addSetCall.
		this.ruleId = rulId;
		this.addSetCall("ruleId", rulId);
	}

	@Override
	public void setCESECId(Integer value) {
		// Like setTl1RuleId, this both assigns the field and passes the value to addSetCall.
		this.ecID = value;
		addSetCall("ecID", value);
	}

	@Override
	public int getNumberFromRuleId() {
		// Delegates to getNumberFromStrAId; with no ruleId the result is 1.
		if (ruleId != null) {
			return getNumberFromStrAId(ruleId);
		}
		return Integer.parseInt("1");
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	@Override
	public Map< Property, String> getProperties() {
            // RULE_SDU_4xx is tested before RULE_EXTENDED, so a product supporting both gets the
            // 10-entry SDU4xx map. Products with neither get the 8-entry basic map. Each map is
            // static and built only on its first selection.
            if (this.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_SDU_4xx)) {
                if (propShortSDU4xx == null) {
                    associatePropShortSDU4xx();
                }
                return propShortSDU4xx;
            } else if (this.getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED)) {
                if (propExtended == null) {
                    associatePropExtended();
                }
                return propExtended;
            } else {
                if (prop == null) {
                    associateProp();
                }
                return prop;
            }
	}

	/**
	 * @return the aidForService
	 */
	public String getRuleAidForService() {
		if (this.aidForServ == null) {
			return AIDPrefix.ANY.toString();
		}
		return aidForServ;
	}

	/**
	 * @param aid
	 *            the aidForService to set
	 */
	public void setRuleAidForService(String aid) {
		this.aidForServ = aid;
	}

	public boolean isPort(String port) {
		// True when the decoded port text contains the given name (a substring test), when the
		// decoded port equals ANY's text, or when the argument is ALL. port must be non-null.
		if (getPortAid().toString().contains(port) || getPortAid().toString().equals(AIDPrefix.ANY.toString())
				|| port.toString().equals(AIDPrefix.ALL.toString())) {
			return true;
		}
		return false;
	}

	public boolean isVid(String vlanId) {
		// True when the joined VID text contains vlanId as a substring, when the whole list is
		// ANY, or when vlanId itself is ANY.
		if (getVidStr().contains(vlanId) || getVidStr().equals(AIDPrefix.ANY.toString()) || vlanId.equals(AIDPrefix.ANY.toString())) {
			return true;
		}
		return false;
	}

	public void setVlanInRule() {
		// Marks every listed VID in the NE's VLAN set unless the first entry is ANY. In that case
		// all entries must be numeric, since each is parsed with Integer.parseInt.
		String[] vids = this.getVid();
		if (vids == null) {
		    return;
		}
		if (!vids[0].equals(AIDPrefix.ANY.toString())){
			for (int i = 0; i < vids.length; i++) {
				getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(vids[i]), true);
			}
		}
	}

	public void setVlanInRuleML6xx() {
		// Marks the outer and inner tag VIDs in the NE's VLAN set, each only when present and not
		// ANY.
		if (this.getExtVid() != null && !this.getExtVid().equals(AIDPrefix.ANY.toString())) {
			getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(this.getExtVid()), true);
		}
		if (this.getIntTagVid() != null && !this.getIntTagVid().equals(AIDPrefix.ANY.toString())) {
			getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(this.getIntTagVid()), true);
		}
	}
	
	public void setEthernetPortInRuleML6xx() {
                // Takes the number after the first '-' in port, so a port of P-3 looks up Ethernet
                // port 3. A port with no '-' throws ArrayIndexOutOfBoundsException, and nothing is
                // marked when the NE returns null for that number.
                if (getPort() != null && !getPort().equals(AIDPrefix.ANY.toString())) {
                    EthernetPort ethPort = getMetaLightNE().getEthernetPort(Integer.parseInt(getPort().split("-")[1]));
                    if (ethPort != null) {
                        ethPort.setEthernetPortInRule(true);
                    }
                }
        }

	@Override
	public String doCalculationXORandOR(String fromValue, String toValue) {
		String newValueStr = "";
		char[] valueForXor = new char[toValue.length()];
		for (int k = 0; k < valueForXor.length; k++) {
			// 49 is the character code of '1', so every position starts from an all-ones pattern.
			valueForXor[k] = (char) 49;
		}

		char[] byteFrom = new char[fromValue.length()];
		char[] byteTo = new char[toValue.length()];
		fromValue.getChars(0, fromValue.length(), byteFrom, 0);
		toValue.getChars(0, toValue.length(), byteTo, 0);

		for (int i = 0; i < byteTo.length; i++) {
			int tempResult = (int) byteTo[i] ^ (int) valueForXor[i];

			int newResult = tempResult | (int) byteFrom[i];
			newValueStr += (char) newResult;
		}

		return newValueStr;
	}

	@Override
	public ArrayList<Integer> getCalculateCombo(int fromX, int toX) {
		ArrayList<Integer> arrayList = new ArrayList<Integer>();

		if (fromX % 2 != 0) {
			arrayList.add(fromX);
			return arrayList;
		}

		int calc = 0;
		int i = 0;
		// The loop ends once a candidate reaches or passes toX; a candidate above toX is computed
		// but not added.
		while (calc < toX) {
			calc = fromX + (int) Math.pow(2, i) - 1;
			i++;
			if (calc <= toX) {
				if ((calc & fromX) == fromX) {
					arrayList.add(calc);
				}
			}
		}
		return arrayList;
	}

	@Override
	public boolean isValueInRange(String fromValue, int valueMaxRange, int maskValue, int calcValue) {
		int tempFromValue = Integer.valueOf(fromValue) & maskValue;
		if (!fromValue.equals(tempFromValue + "")) {
			return false;
		}

		ArrayList< Integer> listTo = new ArrayList< Integer>(getCalculateCombo(Integer.parseInt(fromValue), valueMaxRange));

		if (listTo.contains(calcValue)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isCESRule() {
		// True only with a ruleId, CES support on the NE, and a rule number listed in cesRuleVer
		// (1 to 4).
		if (getRuleId() != null) {
			int ruleToCheck = getNumberFromRuleId();

			if (getMetaLightNE().isSupported(SupportItem.CES)) {
				for (int i = 0; i < cesRuleVer.length; i++) {
					if (cesRuleVer[i] == ruleToCheck) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds the 10-entry SDU4xx map; a NoSuchFieldException is rewrapped as
	 * InternalSoftwareException.
	 */
	private void associatePropShortSDU4xx() {
		try {
			propShortSDU4xx = new HashMap< Property, String>();
			associateProperty(propShortSDU4xx, RuleProperty.PORT_AID, "portAid");// 1
			associateProperty(propShortSDU4xx, RuleProperty.DESCR, "description");// 2
			associateProperty(propShortSDU4xx, RuleProperty.VID, "vid");// 3string
			associateProperty(propShortSDU4xx, RuleProperty.COS, "cos");// 4string
			associateProperty(propShortSDU4xx, RuleProperty.REMARKING, "remarking");// 5
			associateProperty(propShortSDU4xx, RuleProperty.COSOUT, "cosout");// 6
			associateProperty(propShortSDU4xx, RuleProperty.RULE_AID, "ruleAid");// 7
			associateProperty(propShortSDU4xx, RuleProperty.ASERV_AID, "servAid");// 8
			associateProperty(propShortSDU4xx, RuleProperty.DESTINATION, "destination");// 9
			associateProperty(propShortSDU4xx, RuleProperty.TYPE, "type");// 10
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the RULE fields not found");
		}
	}

	/**
	 * Extended map, 37 entries: the 8 basic entries plus order, templates, MAC, inner tag, IP,
	 * transport, protocol, meter, marking and ECID fields.
	 */
	private void associatePropExtended() {
		try {
			propExtended = new HashMap< Property, String>();
			associateProperty(propExtended, RuleProperty.RULE_ID, "ruleId");// 1
			associateProperty(propExtended, RuleProperty.PORT, "port");// 2
			associateProperty(propExtended, RuleProperty.EXTTAGCOS, "extCos");// 3
			associateProperty(propExtended, RuleProperty.EXTTAGVIDMASK, "extVidMask");// 4
			associateProperty(propExtended, RuleProperty.EXTTAGCOSMASK, "extCosMask");// 5
			associateProperty(propExtended, RuleProperty.SERVICE_ID, "serviceId");// 6
			associateProperty(propExtended, RuleProperty.EXTTAGVID, "extVid");// 7
			associateProperty(propExtended, RuleProperty.ORDERNUM, "orderNum");// 8
			associateProperty(propExtended, RuleProperty.DESCRIPTION, "descr");// 9
			associateProperty(propExtended, RuleProperty.L2TEMPLATE, "l2Template");// 10
			associateProperty(propExtended, RuleProperty.ENCAPTEMPLATE, "enCaptemPlate");// 11
			associateProperty(propExtended, RuleProperty.L3TEMPLATE, "l3Template");// 12
			associateProperty(propExtended, RuleProperty.MACDST, "macDest");// 13
			associateProperty(propExtended, RuleProperty.MACDSTMASK, "macDestMask");// 14
			associateProperty(propExtended, RuleProperty.MACSRC, "macSrc");// 15
			associateProperty(propExtended, RuleProperty.MACSRCMASK, "macSrcMask");// 16
			associateProperty(propExtended, RuleProperty.EXTTAGTYPE, "extTagType");// 17
			associateProperty(propExtended, RuleProperty.INTTAGTYPE, "intTagType");// 18
			associateProperty(propExtended, RuleProperty.INTTAGCOS, "intTagCos");// 19
			associateProperty(propExtended, RuleProperty.INTTAGCOSMASK, "intTagCosMask");// 20
			associateProperty(propExtended, RuleProperty.INTTAGVID, "intTagVid");// 21
			associateProperty(propExtended, RuleProperty.INTTAGVIDMASK, "intTagVidMask");// 22
			associateProperty(propExtended, RuleProperty.IPTOS, "ipTos");// 23
			associateProperty(propExtended, RuleProperty.IPTOSMASK, "ipTosMask");// 24
			associateProperty(propExtended, RuleProperty.IPDST, "ipDst");// 25
			associateProperty(propExtended, RuleProperty.IPDSTMASK, "ipDstMask");// 26
			associateProperty(propExtended, RuleProperty.IPSRC, "ipSrc");// 27
			associateProperty(propExtended, RuleProperty.IPSRCMASK, "ipSrcMask");// 28
			associateProperty(propExtended, RuleProperty.TRANSPORT, "transPort");// 29
			associateProperty(propExtended, RuleProperty.TRANSPMASK, "transMask");// 30
			associateProperty(propExtended, RuleProperty.PROTDST, "protDst");// 31
			associateProperty(propExtended, RuleProperty.PROTDSTMASK, "protDstMask");// 32
			associateProperty(propExtended, RuleProperty.PROTSRC, "protSrc");// 33
			associateProperty(propExtended, RuleProperty.PROTSRCMASK, "protSrcMask");// 34
			associateProperty(propExtended, RuleProperty.PASSTOMETER, "passToMeter");// 35
			associateProperty(propExtended, RuleProperty.MARKING, "marking");// 36
			associateProperty(propExtended, RuleProperty.ECID, "ecID");// 37
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the RULE fields not found");
		}
	}

	/**
	 * Basic map with 8 entries; the extended map repeats these with the same field names.
	 */
	private void associateProp() {
		try {
			prop = new HashMap< Property, String>();
			associateProperty(prop, RuleProperty.RULE_ID, "ruleId");// 1
			associateProperty(prop, RuleProperty.PORT, "port");// 2
			associateProperty(prop, RuleProperty.EXTTAGCOS, "extCos");// 3
			associateProperty(prop, RuleProperty.EXTTAGVIDMASK, "extVidMask");// 4
			associateProperty(prop, RuleProperty.EXTTAGCOSMASK, "extCosMask");// 5
			associateProperty(prop, RuleProperty.SERVICE_ID, "serviceId");// 6
			associateProperty(prop, RuleProperty.EXTTAGVID, "extVid");// 7
			associateProperty(prop, RuleProperty.DESCRIPTION, "descr");// 8
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the RULE fields not found");
		}
	}

	/**
	 * These accessors keep no state in this class: the getters return null and the setters discard
	 * the value.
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

	@Override
	public String getPortDstRange() {
		return null;
	}

	@Override
	public String getPortSrcRange() {
		return null;
	}

}
