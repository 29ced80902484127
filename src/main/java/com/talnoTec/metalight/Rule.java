/*
 * Models one rule of a network element (MetaLightNE): it holds the rule's VLAN, CoS, MAC, IP, TOS
 * and port fields with their masks. It builds the TL1 commands that create or edit, retrieve,
 * delete, swap and move the rule, choosing the command variant by what the element's product
 * support reports (SDU4xx, NGN model or other). Setters pass a field name and value to addSetCall,
 * and getProperties returns one of four static Property-to-field-name maps whose strings are those
 * same names. Each constructor registers the rule with the element's autonomous dispatcher, so
 * RULE reports for the element's TID trigger refresh; destroy removes that registration. The
 * masked getters turn a value and mask into a range end with doCalculationXORandOR, then check it
 * with isValueInRange and getCalculateCombo, returning value, mask or end, and a Y/N flag.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.RuleProperty;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Tokenizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Object for supervising MetaLight rules
 *
 */


public class Rule extends EnabledAgentEntity implements IRule, AutonomousClient
{

    public static final int MAX_RULES = 20;
    public static final int MAX_RULES_V2 = 32;
    public static final int MAX_RULES_128 = 128;
    private final static String SERVICE = "SERVICE-";

    /**
     * Four static maps from Property to field name, one per rule flavour; getProperties builds
     * each one on first request, and every Rule instance then shares it.
     */
    private static Map <Property, String> prop;
    private static Map <Property, String> propExtended;
    private static Map <Property, String> propNgn;
    private static Map <Property, String> propShortSDU4xx;
    /**
     * Per-instance AID text for service use, written and read only through setRuleAidForService
     * and getRuleAidForService; it is in no property map and is never passed to addSetCall.
     */
    private String aidForServ;


    public static final int MAX_RANGE_PROT_MASK = 65534;
    /**
     * Largest range end accepted by isValueInRange for each kind of field: protocol ports up to
     * 65535, TOS 63, CoS 7, VLAN 4094 and transport 254; they bound the candidate ends built by
     * getCalculateCombo.
     */
    public static final int MAX_RANGE_PROT_MASK_TO = 65535;
    public static final int MAX_RANGE_TOS = 63;
    public static final int MAX_RANGE_COS = 7;
    public static final int MAX_RANGE_VLAN = 4094;
    public static final int MAX_RANGE_TRANSMASK = 254;

    /**
     * Third element of every triple from the masked getters: Y when the value and mask form a
     * valid range or there is no mask, N otherwise.
     */
    public static final String IS_IN_RANGE = "Y";
    public static final String IS_NOT_IN_RANGE = "N";

    /**
     * Rule numbers that isCESRule treats as CES rules when the element supports CES; they are
     * compared with getNumberFromRuleId.
     */
    public static final int[] cesRuleVer = {1, 2, 3, 4};


    /**
     * Records that prop is held in the field named field; the maps built by the associate methods
     * consist only of these entries, and each of those methods turns NoSuchFieldException into
     * InternalSoftwareException.
     */
    private static void associateProperty(Map <Property, String> map, Property prop, String field)
            throws NoSuchFieldException
    {
        map.put(prop, field);

    }

    /**
     * Each field from here on is named by a string in the property maps and in its setter's
     * addSetCall call; those strings spell the field names exactly, including odd spellings such
     * as enCaptemPlate.
     */
    private String	ruleId;
    private String	port;
    private String	extCos;
    private String	extCosMask;
    private String	extVid;
    private String	extVidMask;
    private String	serviceId;
    /**
     * Rule order, passed to addSetCall by setTl1OrderNum or assigned directly by setFakeOrderNum,
     * and returned typed as Object by getOrder.
     */
    private Integer	orderNum;
    private L2Template	l2Template;
    private L3Template	l3Template;
    private EncapTemplate enCaptemPlate;
    /**
     * Description for the RULE and IRULE flavours (DESCRIPTION property); the SDU4xx description
     * is kept separately in description and returned by getDescr.
     */
    private String	descr;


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


    /**
     * CES EC id; setCESECId both assigns it and passes it to addSetCall.
     */
    private Integer ecID;


    // VLAN action fields
    private ITL1Enumeration vlanaction;
    private Integer newexttagvid;
    private Integer newinttagvid;
    private String newinttagtype;
    private Integer newinttagcos;


    /**
     * AID given to every refresh command, to the SDU4xx update command and to the SDU4xx and NGN
     * delete commands; both constructors build it with RuleAid.Rules from the rule id.
     */
    private CAid destRuleAid;

    // SDU4xx fields
    private String portAid;
    private String description;
    /**
     * An '&'-separated VID list in which a token A, in either case, stands for ANY; getVid splits
     * it.
     */
    private String vid;
    /**
     * Same '&'-separated form as vid, split by getCos.
     */
    private String cos;
    private BoolYN remarking;
    private Integer cosout;
    /**
     * Numeric rule AID; the Integer constructor assigns it directly, while setRuleAid only passes
     * it to addSetCall.
     */
    private Integer ruleAid;
    /**
     * Kept without a prefix; getServAid adds SERVICE- and getAServAid adds SERV-.
     */
    private String servAid;
    private String destination;
    private String type;
    private BoolYN passToMeterSDU;

    // SDU4xx outer/inner tag fields
    private String outerVid;
    /**
     * Like the other VID masks, a hex string that the masked getters read with radix 16.
     */
    private String outerVidMask;
    private String outerCos;
    /**
     * CoS masks such as this one are strings of binary digits: they go into doCalculationXORandOR
     * as they are and are parsed with radix 2.
     */
    private String outerCosMask;
    private String innerTag;
    private String innerTagMask;
    private String innerVid;
    private String innerVidMask;
    private String innerCos;
    private String innerCosMask;

    // NGN fields
    private String ruleType;
    private BoolYN ruleIntegrity;
    private String extTagDei;
    private String initColor;
    /**
     * Either ANY, in any case, or two ports joined by &&, which getL4PortDestAndMask shows with a
     * dash.
     */
    private String portDstRange;
    private String portSrcRange;


    /**
     * Constructor with a rule ID; also sets the destRuleAid.
     *
     */
    public Rule(MetaLightNE ne, String ruleId) {
        // No AID is handed to the superclass here; destRuleAid is still built from the id string,
        // and the id is passed to addSetCall.
        super(null, ne);
        this.ruleId = ruleId;
        this.destRuleAid = RuleAid.Rules(ruleId);
        addSetCall("ruleId", ruleId);
        // Registration happens at construction, so the Rule remains a dispatcher client until
        // destroy removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

    }

    /**
     * Constructor with a rule AID number.
     *
     */
    public Rule(MetaLightNE ne, Integer ruleId) {
        // Here the superclass gets the rule AID, and ruleAid is assigned directly rather than
        // passed to addSetCall.
        super(RuleAid.Rules(ruleId), ne);
        this.destRuleAid = RuleAid.Rules(ruleId);
        ruleAid = ruleId;
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }


    /**
     * Accepts any RULE report whose SID equals this element's TID without checking which rule the
     * report names, so every registered Rule of that element refreshes on each such report.
     */
    @Override
    public boolean accept(TL1Autonomous message) {
        if( message.getSid().equals(getMetaLightNE().getTID())
                && message.getReport() == AutonomousReport.RULE ){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
        // Rereads the whole rule from the element instead of applying the report's content.
        this.refresh();
    }

    /**
     * Destroys this Rule and removes it from the autonomous dispatcher.
     *
     */
    @Override@SuppressWarnings("deprecation")
    public void destroy()
    {
        // Each link of the chain is checked so that destroy still runs when the element, its
        // interface or the dispatcher is already gone.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        // Superclass cleanup runs after deregistration; a Throwable from the finalize call below
        // is only printed and not passed on.
        super.destroy();
        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the 'ENT-RULE' (or sdu4xx 'ENT-ARULE') or 'ED-RULE' command.
     *
     * @return the 'ENT-RULE' (or sdu4xx 'ENT-ARULE') or 'ED-RULE' command.
     */
    @Override@SuppressWarnings("deprecation")
    protected MetaLightCommand getUpdateCommand()
    {
        try{
            
        	// The verb and modifier depend on the flavour: SDU4xx gives ED or INSERT ARULE
        	// addressed by destRuleAid, an NGN model gives ED or INSERT IRULE with no AID set, and
        	// any other gives ED or ENT RULE; isEdit selects ED in all three.
        	if(getMetaLightNE().getProductSupport().isSDU4xx()){
        		MetaLightCommand cmd=new MetaLightCommand((isEdit() ? CommandVerb.ED : CommandVerb.INSERT), CommandModifier.ARULE);
                cmd.setAidWithoutChangeModifier(getDestRuleAid());
                return cmd;
        	}else if(getMetaLightNE().getProductSupport().isModelNgn()){
        		MetaLightCommand cmd = new MetaLightCommand((isEdit() ? CommandVerb.ED : CommandVerb.INSERT), CommandModifier.IRULE);
        		return cmd;
        	}
        	else{
        		MetaLightCommand cmd = new MetaLightCommand((isEdit() ? CommandVerb.ED : CommandVerb.ENT), CommandModifier.RULE);
                return cmd;
        	}
        	
        }catch (TL1ErrorException exc){
        	exc.printStackTrace();
        }
    	// Reached only after a TL1ErrorException was printed, so callers receive null instead of a
    	// command.
    	return null;

    }

    /**
     * Returns the 'RTRV-RULE' (or sdu4xx 'RTRV-ARULE,MA') command.
     *
     * @return the 'RTRV-RULE' (or sdu4xx 'RTRV-ARULE,MA') command.
     */
    @Override@SuppressWarnings("deprecation")
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd = null;

        try{
        	// Every flavour addresses the rule by destRuleAid; SDU4xx also adds the MA modifier to
        	// RTRV ARULE.
        	if(getMetaLightNE().getProductSupport().isSDU4xx()){
        		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ARULE,CommandModifier.MA);
	            cmd.setAidWithoutChangeModifier(getDestRuleAid());
        	}else if(getMetaLightNE().getProductSupport().isModelNgn()){
        		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IRULE);
	            cmd.setAidWithoutChangeModifier(getDestRuleAid());
        	}
        	else{
	            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
	            cmd.setAidWithoutChangeModifier(getDestRuleAid());
        	}
        }
        catch (TL1ErrorException exc) {
            // The error is shown to the user and null is returned as the command.
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }

        return cmd;
    }

    /**
     * Deleting the rule from the ML instance.
     *
     */
    @Override@SuppressWarnings("deprecation")
    public void delete() {
        try{
            // SDU4xx and NGN rules are removed with EXTRACT and the rule AID; other flavours use
            // DLT RULE with ruleId as the RULE_ID property.
            if( getMetaLightNE().getProductSupport().isSDU4xx() ){
            	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.EXTRACT, CommandModifier.ARULE);
            	cmd.setAidWithoutChangeModifier(getDestRuleAid());
            	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            else if(getMetaLightNE().getProductSupport().isModelNgn()){
            	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.EXTRACT, CommandModifier.IRULE);
            	cmd.setAidWithoutChangeModifier(getDestRuleAid());
            	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            else{
	            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RULE);
	            cmd.setProperty(RuleProperty.RULE_ID, ruleId);
	            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
        }catch (TL1ErrorException e) {
            // An IENE error marks the entity disabled, lets manageEvents run and shows the error,
            // after which delete returns normally; any other TL1 error reaches the caller.
            if( e.getTL1Error().getErrorCode() == ErrorCode.IENE ){
                super.updateEnabledState(false);
                super.manageEvents();

                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
            }else{
                throw e;
            }
        }
    }

    /**
     * Swapping one rule to other rule ( exchange them ).
     * @param the to and from rules.
     */
    @SuppressWarnings("deprecation")
    public void swapRule(String oldRuleId, String newRuleId) {
        try{
            // Sends one SWAP RULE command with the two ids as ID1 and ID2; unlike moveRule it does
            // not refresh afterwards.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SWAP, CommandModifier.RULE);
            cmd.setProperty(RuleProperty.ID1, oldRuleId);
            cmd.setProperty(RuleProperty.ID2, newRuleId);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }catch (TL1ErrorException e) {
            if( e.getTL1Error().getErrorCode() == ErrorCode.IENE ){
                super.updateEnabledState(false);
                super.manageEvents();

                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
            }else{
                throw e;
            }
        }
    }

    /**
     * Moves the Rule (ARULE, or IRULE on NGN models).
     * @param  the to and from rules.
     */
    public void moveRule(CAid oldRuleId, CAid newRuleId) {

        try{
            // ARULE is the default; on an NGN model the command is rebuilt as MOVE IRULE before
            // any property is set.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.MOVE, CommandModifier.ARULE);
            if(getMetaLightNE().getProductSupport().isModelNgn()){
            	cmd = new MetaLightCommand(CommandVerb.MOVE, CommandModifier.IRULE);
            }
            // The rule being moved goes in DEST_RULE_AID and the target rule in DESTINATION.
            cmd.setProperty(RuleProperty.DEST_RULE_AID, oldRuleId);
            cmd.setProperty(RuleProperty.DESTINATION, newRuleId);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());


        }catch (TL1ErrorException e) {
            // Same IENE handling as delete and swapRule.
            if( e.getTL1Error().getErrorCode() == ErrorCode.IENE ){
                super.updateEnabledState(false);
                super.manageEvents();

                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
            }else{
                throw e;
            }
        }finally{
            // Runs after success, after the IENE case, and also before any other TL1 error
            // propagates, so the object is reread in every case.
            this.refresh();
        }
    }


    /**
     * Getting the rule ID of this Rule.
     *
     * @return the UFT rule ID.
     */
    public String getRuleId() {
        return ruleId;
    }


    /**
     * Getting the physical port of this Rule.
     *
     * @return the physical port.
     */
    public String getPort() {
        return port;
    }


    /**
     * Getting the external COS Mask of this Rule.
     *
     * @return the external COS Mask (in Hex).
     */
    public String getExtCosMask() {
        return extCosMask;
    }


    /**
     * Getting the external VID of this Rule.
     *
     * @return the external VID.
     */
    public String getExtVid() {
        return extVid;
    }


    /**
     * Getting the external COS of this Rule.
     *
     * @return the external COS.
     */
    public String getExtCos() {
        return extCos;
    }


    /**
     * Getting the external VID Mask of this Rule.
     *
     * @return the external VID Mask (in Hex).
     */
    public String getExtVidMask() {
        return extVidMask;
    }


    /**
     * Getting the service ID of this Rule.
     *
     * @return the service ID.
     */
    public String getServiceId() {
        return serviceId;
    }


    /**
     * Getting the rule order of this Rule.
     *
     * @return the rule order.
     */
    public Object getOrder() {
        // Returns the Integer orderNum typed as Object.
        return orderNum;
    }


    /**
     * Getting the L2 Template of this Rule.
     *
     * @return the L2 Template.
     */
    public L2Template getL2Template() {
        return l2Template;
    }


    /**
     * Getting the L3 Template of this Rule.
     *
     * @return the L3 Template.
     */
    public L3Template getL3Template() {
        return l3Template;
    }


    /**
     * Getting the Encapsulation Template of this Rule.
     *
     * @return the Encapsulation Template.
     */
    public EncapTemplate getEncapTemplate() {
        return enCaptemPlate;
    }


    /**
     * Getting the description of this Rule.
     *
     * @return the description of this Rule.
     */
     public String getDescription() {
        // Reads descr, not the SDU4xx description field that getDescr returns.
        return descr;
    }


    /**
     * Getting the MAC Destination (hex) of this Rule.
     *
     * @return the MAC Destination (hex).
     */
    public String getMacDest() {
        return macDest;
    }

    public String getMacDestMask() {
        return macDestMask;
    }

    public String getMacSrc() {
        return macSrc;
    }

    public String getIntTagVid() {
        return intTagVid;
    }

    public String getMacSrcMask() {
        return macSrcMask;
    }

    public String getExtTagType() {
        return extTagType;
    }

    public String getIntTagType() {
        return intTagType;
    }

    public String getIntTagCosMask() {
        return intTagCosMask;
    }

    public String getIntTagVidMask() {
        return intTagVidMask;
    }

    public String getIpTos() {
        return ipTos;
    }

    public String getIntTagCos() {
        return intTagCos;
    }

    public String getIpTosMask() {
        return ipTosMask;
    }

    public String getIpDest() {
        return ipDst;
    }

    public String getIpDestMask() {
        return ipDstMask;
    }

    public String getIpSrc() {
        return ipSrc;
    }

    public String getIpSrcMask() {
        return ipSrcMask;
    }

    public String getTransport() {
        return transPort;
    }

    public String getTransportMask() {
        return transMask;
    }

    public String getProtDest() {
        return protDst;
    }

    public String getProtDestMask() {
        return protDstMask;
    }

    public String getProtSrc() {
        return protSrc;
    }

    public String getProtSrcMask() {
        return protSrcMask;
    }

    public BoolYN getPassToMeter() {
        return passToMeter;
    }

    public Marking getMarking() {
        return marking;
    }

    /**
     * Plain value-mask pairs with no range flag, unlike the masked VID, CoS, TOS, transport and
     * protocol getters.
     */
    public String[] getMacDestAndMask() {
    	return new String []{macDest,macDestMask};
    }

    public String[] getMacSrcAndMask() {
    	return new String []{macSrc,macSrcMask};    }


    /**
     * Returns {value, range end in decimal, Y} when extVid and its hex mask form a valid range,
     * {value, original mask, N} when not, and {value, mask, Y} when the mask is null or NONE.
     * Example: extVid 96 with mask FF0 gives end 111 and {96, 111, Y}; extVid 100 with the same
     * mask fails because 100 AND 0xFF0 is 96, giving {100, FF0, N}.
     */
    public String[] getExtVidAndMask(){

    	if (extVidMask != null && !AIDPrefix.NONE.toString().equals(extVidMask)){

    		// Value and mask are both padded to 12 bits and the end is value OR NOT mask:
    		// 000001100000 with 111111110000 gives 000001101111, which parses to 111.
    		String extVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(extVid))),ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.parseInt(extVidMask,16)))),2)+"";

    		if(!isValueInRange(extVid, MAX_RANGE_VLAN, Integer.parseInt(extVidMask,16), Integer.parseInt(extVidMaskDecimal))){
    			return new String[] {extVid,extVidMask,IS_NOT_IN_RANGE};
    		}else{
    			return new String [] {extVid,extVidMaskDecimal,IS_IN_RANGE};
    		}
    	}
    	else{
    		return new String [] {extVid,extVidMask,IS_IN_RANGE};
    	}
    }

    /**
     * Same triple as getExtVidAndMask over a 3-bit field, with extCosMask given as binary digits;
     * on the N path the mask comes back converted from binary to decimal.
     */
    public String[] getExtCosAndMask(){
	if (extCosMask != null && !AIDPrefix.NONE.toString().equals(extCosMask)){

		// The mask string goes in unpadded, so the result has as many bits as extCosMask has
		// digits.
		String extCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
				Integer.toBinaryString(Integer.valueOf(extCos))),extCosMask),2)+"";

		if(!isValueInRange(extCos, MAX_RANGE_COS, Integer.valueOf(extCosMask), Integer.parseInt(extCosMaskDecimal))){
			return new String[] {extCos,Integer.parseInt(extCosMask,2)+"",IS_NOT_IN_RANGE};
		}else{
			return new String [] {extCos,extCosMaskDecimal,IS_IN_RANGE};
		}

	}
	else{
		return new String [] {extCos,extCosMask,IS_IN_RANGE};
	}
    }

    /**
     * Same as getExtVidAndMask for the internal tag: a 12-bit decimal value with a hex mask, and
     * end = value OR NOT mask.
     */
    public String[] getIntVidAndMask(){
    	if (intTagVidMask != null && !AIDPrefix.NONE.toString().equals(intTagVidMask)){

    		String intVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,
    				Integer.toBinaryString(Integer.valueOf(intTagVid))),ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.parseInt(intTagVidMask,16)))),2)+"";

    		if(!isValueInRange(intTagVid, MAX_RANGE_VLAN, Integer.parseInt(intTagVidMask,16), Integer.parseInt(intVidMaskDecimal))){
    			return new String[] {intTagVid,intTagVidMask,IS_NOT_IN_RANGE};
    		}else{
    			return new String [] {intTagVid,intVidMaskDecimal,IS_IN_RANGE};
    		}
    		}else{
    			return new String [] {intTagVid,intTagVidMask,IS_IN_RANGE};
    		}

    }

    /**
     * 3-bit internal CoS with a binary mask. Example: intTagCos 4 with mask 100 gives end 111,
     * which is 7; 4 AND 4 is 4, and 7 is among the candidate ends 4, 5 and 7, so the result is {4,
     * 7, Y}. On the N path the mask is returned in decimal.
     */
    public String[] getIntCosAndMask(){

    	if (intTagCosMask != null && !AIDPrefix.NONE.toString().equals(intTagCosMask)){

    		String intCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
    				Integer.toBinaryString(Integer.valueOf(intTagCos))),intTagCosMask),2)+"";

    		if(!isValueInRange(intTagCos, MAX_RANGE_COS, Integer.parseInt(intTagCosMask,2), Integer.parseInt(intCosMaskDecimal))){
    			return new String[] {intTagCos,Integer.parseInt(intTagCosMask,2)+"",IS_NOT_IN_RANGE};

    		}else{
    			return new String [] {intTagCos,intCosMaskDecimal,IS_IN_RANGE};

    		}
    	}else{
    		return new String [] {intTagCos,intTagCosMask,IS_IN_RANGE};
    	}

    }

    /**
     * ipTos and ipTosMask are hex. Off NGN models the 8-bit value, mask and end are all divided by
     * 4 before the check against MAX_RANGE_TOS; NGN models use 6 bits undivided. Example off NGN:
     * ipTos A0 (160) with mask F0 (240) gives end 10101111 (175), so 40, 60 and 43 are checked and
     * {40, 43, Y} is returned.
     */
    public String[] getIpTosAndMask()
    {
	
   	 if (ipTosMask != null && !AIDPrefix.NONE.toString().equals(ipTosMask)){
   		 int tempIpTos;
   		 String ipTosMaskStr;
   		 try{
   			// A non-hex ipTos or mask throws NumberFormatException, which is printed and leads to
   			// the unchanged {ipTos, ipTosMask, Y} at the end of the method.
   			tempIpTos= Integer.parseInt(ipTos,16);

   			int dividedIpTos = tempIpTos;
   			if(!ne.getIProductSupport().isModelNgn()){	        
	   			// Integer division drops the two low bits, so 163 becomes 40.
	   			dividedIpTos = tempIpTos/4;
   			}

   			// Bit width used to pad both value and mask before the end is computed.
   			int binary 	= ParseUtil.BINARY_8_BIT;
   			if (ne.getIProductSupport().isModelNgn()){
   				binary = ParseUtil.BINARY_6_BIT;
   			}

   			String ipTosFromTemp = ParseUtil.getBinaryStringFormat(binary,
   					Integer.toBinaryString(Integer.parseInt(ipTos+"",16)));
   			String binarMask=Integer.toBinaryString(Integer.parseInt(ipTosMask,16));

   			ipTosMaskStr= Integer.parseInt(doCalculationXORandOR(ipTosFromTemp,
   					ParseUtil.getBinaryStringFormat(binary,binarMask)),2)+"";

   			int dividedMaskInt = Integer.parseInt(ipTosMaskStr);
   			int dividedTosMask = Integer.parseInt(ipTosMask,16);
   			if(!ne.getIProductSupport().isModelNgn()){
   				dividedMaskInt = Integer.parseInt(ipTosMaskStr)/4;
   				dividedTosMask = dividedTosMask/4;
   			}

   			// The mask is scaled like the value, and the calculated end is passed as
   			// dividedMaskInt. On the "N" path the undivided value and the original hex mask are
   			// returned.
   			if(!isValueInRange(dividedIpTos+"", MAX_RANGE_TOS, dividedTosMask, dividedMaskInt)){
   				return new String[] {tempIpTos+"",ipTosMask,IS_NOT_IN_RANGE};
   			}else{
   				return new String [] {dividedIpTos+"",dividedMaskInt+"",IS_IN_RANGE};
   			}
   		 }
   		 catch (NumberFormatException e)
    		 {
    			e.printStackTrace();
    		 }
   	 }
   	 else{
   		 return new String [] {ipTos,ipTosMask,IS_IN_RANGE};
   	 }
		// Reached only after a NumberFormatException in the block above.
		return new String [] {ipTos,ipTosMask,IS_IN_RANGE};
    }

    /**
     * Plain pairs again; IP address masks get no range calculation.
     */
    public String[] getIpDestAndMask(){
    	return new String []{ipDst,ipDstMask};
    }

    public String[] getIpSrcAndMask(){
    	return new String []{ipSrc,ipSrcMask};
    }

    /**
     * transPort is decimal and transMask hex, both padded to 8 bits. Example: 16 with mask F0
     * gives end 00011111, which is 31; 16 AND 240 is 16 and 31 is a candidate end, so {16, 31, Y}.
     */
    public String[] getTransportAndMask(){

    	if (transMask != null && !AIDPrefix.NONE.toString().equals(transMask)){

    		String transFromStr =  ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.valueOf(transPort))) ;
    		String transToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(transMask,16)));
    		String transMaskStr = doCalculationXORandOR(transFromStr,transToStr);

    		if(!isValueInRange(transPort, MAX_RANGE_TRANSMASK, Integer.parseInt(transMask,16), Integer.parseInt(transMaskStr,2))){
    			return new String[] {transPort,transMask,IS_NOT_IN_RANGE};
    		}else{
    			return new String [] {transPort,Integer.parseInt(transMaskStr,2)+"",IS_IN_RANGE};
    		}
    	}
    	else{
    		return new String[] {transPort,transMask,IS_IN_RANGE};
    	}
    }

    /**
     * 16-bit form of the same calculation for protDst (decimal) and protDstMask (hex). Example:
     * 1024 with mask FC00 gives end 2047 and {1024, 2047, Y}, since adding 1023 to 1024 keeps
     * every bit of 1024.
     */
    public String[] getProtDestAndMask(){


       	 if (protDstMask != null && !AIDPrefix.NONE.toString().equals(protDstMask)){

       		 String protDstFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(this.getProtDest())));
       		 String protDstToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(this.getProtDestMask(), 16)));
       		 String destMaskStr =  doCalculationXORandOR(protDstFromStr,protDstToStr);
       		 // A NumberFormatException from the range check is ignored, and the method goes on to
       		 // return the computed end with Y.
       		 try{

       			if(!isValueInRange(protDst, MAX_RANGE_PROT_MASK_TO, Integer.parseInt(this.getProtDestMask(),16), Integer.parseInt(destMaskStr,2))){
       				return new String[] {protDst,protDstMask,IS_NOT_IN_RANGE};
       			}
       		 }
       		 catch (NumberFormatException e)
        		 {
        		}
       		 return new String [] {protDst,Integer.parseInt(destMaskStr,2)+"",IS_IN_RANGE};
       	 }
       	 else{
       		 return new String [] {protDst,protDstMask,IS_IN_RANGE};
       	 }
    }

    /**
     * Same calculation as getProtDestAndMask, applied to protSrc and protSrcMask.
     */
    public String[] getProtSrcAndMask(){


       	 if (protSrcMask != null && !AIDPrefix.NONE.toString().equals(protSrcMask)){
       		 String protSrcFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.valueOf(this.getProtSrc())));
       		 String protSrcToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(this.getProtSrcMask(),16)));
       		 String srcMaskStr = doCalculationXORandOR(protSrcFromStr,protSrcToStr);
       		 try{

       			if(!isValueInRange(protSrc, MAX_RANGE_PROT_MASK_TO, Integer.parseInt(this.getProtSrcMask(),16), Integer.parseInt(srcMaskStr,2))){
       				return new String[] {protSrc,protSrcMask,IS_NOT_IN_RANGE};
       			}
       		}
       		 catch (NumberFormatException e)
       		 {
       		}
       		 return new String [] {protSrc,Integer.parseInt(srcMaskStr,2)+"",IS_IN_RANGE};
       	 }else{
       		 return new String [] {protSrc,protSrcMask,IS_IN_RANGE};
       	 }
    }

    /**
     * Returns the destination port range ("&&" shown as "-") with its mask.
     */
    public String[] getL4PortDestAndMask(){
	// ANY, in any case, and null pass through unchanged; otherwise the first && becomes a dash, so
	// 1000&&2000 becomes 1000-2000. The destination protocol mask is attached and the flag is
	// always Y.
	if (portDstRange != null && !AIDPrefix.ANY.toString().equalsIgnoreCase(portDstRange)){
		String rangeStr = this.getPortDstRange().replaceFirst("&&", "-");
		return new String [] {rangeStr,protDstMask,IS_IN_RANGE};
	}
    	return new String [] {portDstRange,protDstMask,IS_IN_RANGE};
    }

    /**
     * Returns the source port range ("&&" shown as "-") with its mask.
     */
    public String[] getL4PortSrcAndMask(){
	// Same handling as getL4PortDestAndMask, using the source range and source mask.
	if (portSrcRange != null && !AIDPrefix.ANY.toString().equalsIgnoreCase(portSrcRange)){
		String rangeStr = this.getPortSrcRange().replaceFirst("&&", "-");
		return new String [] {rangeStr,protSrcMask,IS_IN_RANGE};
	}
    	return new String [] {portSrcRange,protSrcMask,IS_IN_RANGE};
    }


    /**
     * Getting the CES EC ID of this Rule.
     *
     * @return the CES EC ID.
     */
    public Integer getCESECId() {
        return ecID;
    }


    /**
     * Getting the UFT rule ID of this Rule.
     *
     * @return the UFT rule ID.
     */
    public CAid getDestRuleAid()
    {
        return destRuleAid;
    }



    public CEthAid getPortAid()
    {

        // Decodes the numeric portAid: 1–4 give Eth n, 5 GBE 1, 6 COLAN, 7 up to the CPE count
        // plus 6 Hsl n−6, 500–505 Eth n−495, 600 and above Lag n−599, and 0 or null ALL. Any other
        // number also leaves ALL. A non-numeric portAid throws NumberFormatException.
        CEthAid ports = CEthAid.ALL();
        if( portAid == null){
            return ports;
        }
        if( Integer.parseInt(portAid) >= 1 && Integer.parseInt(portAid) <= 4 )
        {
            ports= CEthAid.Eth(Integer.parseInt(portAid));

        }else if( Integer.parseInt(portAid) == 5 ){
            ports= CEthAid.GBE(1);

        }
        else if( Integer.parseInt(portAid) == 6 )
        {
            ports= CEthAid.COLAN();

        }
        else if( Integer.parseInt(portAid) >= 7 &&
                 Integer.parseInt(portAid) <= getMetaLightNE().getCPECount() + 6)
            {
            // With four CPEs, for example, 7 to 10 map to Hsl 1 to 4.
            ports= CEthAid.Hsl(Integer.parseInt(portAid)-6);

        }else if(Integer.parseInt(portAid) >= 500 && Integer.parseInt(portAid) <= 505 ){
            // 500 maps to Eth 5 and 505 to Eth 10.
            ports= CEthAid.Eth(Integer.parseInt(portAid)-500 + 5);

        }
        else if(Integer.parseInt(portAid) >= 600 ){
            // 600 maps to Lag 1 and 601 to Lag 2.
            ports= CEthAid.Lag(Integer.parseInt(portAid)- 600 + 1);

        }
        else if( Integer.parseInt(portAid) == 0 )
        {
            ports =  CEthAid.ALL();

        }

        return ports;
    }
    public String getPortAidStr()
    {
    	
    	// Same mapping as getPortAid, but as text; null or an unmatched number gives an empty
    	// string instead of ALL.
    	String ports = "";
        if( portAid == null){
            return ports;
        }
        if( Integer.parseInt(portAid) >= 1 && Integer.parseInt(portAid) <= 4 )
        {
            ports=ports+ CEthAid.Eth(Integer.parseInt(portAid));

        }else if( Integer.parseInt(portAid) == 5 ){
            ports=ports+ CEthAid.GBE(1);

        }
        else if( Integer.parseInt(portAid) == 6 )
        {
            ports=ports+ CEthAid.COLAN();

        }
        else if( Integer.parseInt(portAid) >= 7 &&
                 Integer.parseInt(portAid) <= getMetaLightNE().getCPECount() + 6)
            {
            ports=ports+ CEthAid.Hsl(Integer.parseInt(portAid)-6);

        }else if(Integer.parseInt(portAid) >= 500 && Integer.parseInt(portAid) <= 505 ){
            ports=ports+ CEthAid.Eth(Integer.parseInt(portAid)-500 + 5);

        }
        else if(Integer.parseInt(portAid) >= 600 ){
            ports=ports+ CEthAid.Lag(Integer.parseInt(portAid)- 600 + 1);

        }
        else if( Integer.parseInt(portAid) == 0 )
        {
            ports =  ports+CEthAid.ALL();

        }

        return ports;
    }


    public String getDescr()
    {
        // SDU4xx description, distinct from the descr field returned by getDescription.
        return description;
    }


    public String getVidStr()
    {
	// Joins several VIDs with ", " and skips null entries; a single entry is returned as it is, so
	// an empty vid yields the empty string.
	String[] vids = this.getVid();
	int i;
	StringBuffer buff = new StringBuffer();
	if (vids.length > 1){
		for (i=0;i<vids.length;i++){
			if (vids[i] != null){
				if (buff.length() > 0){
					buff.append(", ");
				}
				buff.append( vids[i].toString());
			}
		}
		return buff.toString();
	}else {
		return vids.length > 0 ?  vids[0]: null;
	}
    }

    public String[] getVid()
    {
        // Splits vid at '&'; with no tokens the result is a single empty string, never an empty
        // array.
        Tokenizer t = new Tokenizer(vid, "&");
        if (t.countTokens() == 0) return new String [] {""};
        String[] vids = new String[t.countTokens()];
        // Walks the tokens from last to first, but token i always goes to index i, so the original
        // order is kept.
        for (int i =t.countTokens(); i-- > 0;){
        	
        	// A token A, in either case, stands for ANY.
        	if(t.getTokenAt(i).equalsIgnoreCase("A")){
        		 vids[i] = AIDPrefix.ANY.toString();
        		 continue;
        	}
        	vids[i] = t.getTokenAt(i);        	
        }
        return vids;
    }

    public String[] getCos()
    {
    	// Same splitting as getVid, except that no tokens give an empty array.
    	Tokenizer t = new Tokenizer(cos, "&");
    	String[] coss = new String[t.countTokens()];
    	for (int i =t.countTokens(); i-- > 0;){
    		if(t.getTokenAt(i).equalsIgnoreCase("A")){
           		 coss[i] = AIDPrefix.ANY.toString();
           		 continue;
           	}
    		coss[i] = t.getTokenAt(i);
   	}
        return coss;
    }


    public String getCosStr()
    {
        // Same joining as getVidStr; an empty array from getCos gives null.
        String[] cosStrings=this.getCos();
	int i=0;
	StringBuffer buff= new StringBuffer();
	if (cosStrings.length > 1){
		for (i=0;i<cosStrings.length;i++){
			if (cosStrings[i] != null){
				if (buff.length() > 0){
					buff.append(", ");
				}
				buff.append(cosStrings[i].toString() );
			}
		}
		return buff.toString();
	}else {
		return cosStrings.length > 0 ?  cosStrings[0]: null;
	}
    }

    public BoolYN getRemarking()
    {
        return remarking;
    }


    public Integer getCosout()
    {
        return cosout;
    }


    public Integer getRuleAid()
    {
        return ruleAid;
    }


    public String getServAid()
    {
        // Adds the SERVICE- prefix; a null or empty servAid gives an empty string.
        if (servAid != null && !servAid.equals("")){
            return SERVICE+servAid;
        }
        return "";
    }
    
    // Returns the service AID with the SERV prefix (not the SERVICE prefix)
    public String getAServAid()
    {
    	if (servAid != null && !servAid.equals("")){
    		return "SERV-"+servAid;
    	}
    	return "";
   
    }
    

    public String getDestination()
    {
        return destination;
    }


    public String getType()
    {
        return type;
    }


    public BoolYN getPassToMeterSDU()
    {
        return passToMeterSDU;
    }

    public void setTl1ExtCosMask(String cosBitsMask)
    {
        // Like every setter below except setFakeOrderNum, setTl1RuleId, setCESECId and
        // setRuleAidForService, this only passes the field name and value to addSetCall and
        // assigns nothing itself.
        addSetCall("extCosMask", cosBitsMask);
    }


    public void setTl1ExtVid(String vId)
    {
        addSetCall("extVid", vId);
    }


    public void setTl1Port(String Port)
    {
        addSetCall("port", Port);
    }



    public void setTl1ExtCos(String cos)
    {
        addSetCall("extCos", cos);
    }


    public void setTl1ExtVidMask(String vidHexMask)
    {
        addSetCall("extVidMask", vidHexMask);
    }


    public void setTl1ServiceId(String serviceId)
    {
        addSetCall("serviceId", serviceId);
    }


    public void setDestRuleAid(CAid destRuleAid)
    {
        // Only the name destRuleAid and the value go to addSetCall; the field read by the command
        // builders is not assigned here.
        addSetCall("destRuleAid", destRuleAid);
    }
    public void setPortAid(String portAid)
    {
        addSetCall("portAid", portAid);
    }
    public void setDescription(String description)
    {
        addSetCall("description", description);
    }
    public void setVid(String vid)
    {
        addSetCall("vid", vid);
    }
    public void setCos(String cos)
    {
        addSetCall("cos", cos);

    }
    public void setRemarking(BoolYN remarking)
    {
        addSetCall("remarking", remarking);
    }
    public void setCosout(Integer cosout)
    {
        addSetCall("cosout", cosout);
    }
    public void setRuleAid(Integer ruleAid)
    {
        addSetCall("ruleAid", ruleAid);
    }
    public void setServAid(String servAid)
    {
        addSetCall("servAid", servAid);
    }
    public void setDestination(String destination)
    {
        addSetCall("destination", destination);
    }
    public void setType(String type)
    {
        addSetCall("type", type);
    }
    public void setPassToMeterSDU(BoolYN passToMeterSDU)
    {
        addSetCall("passToMeterSDU", passToMeterSDU);
    }
    
    public String getOuterVid()
    {
    	return outerVid;
    }

    public void setOuterVid(String outerVid)
    {
        addSetCall("outerVid", outerVid);
    }

    public String getOuterVidMask()
    {
    	return outerVidMask;
    }

    public void setOuterVidMask(String outerVidMask)
    {
        addSetCall("outerVidMask", outerVidMask);
    }

    public String getOuterCos()
    {
    	return outerCos;
    }

    public void setOuterCos(String outerCos)
    {
        addSetCall("outerCos", outerCos);
    }

    public String getOuterCosMask()
    {
    	return outerCosMask;
    }

    public void setOuterCosMask(String outerCosMask)
    {
        addSetCall("outerCosMask", outerCosMask);
    }

    public String getInnerTag()
    {
    	return innerTag;
    }

    public void setInnerTag(String innerTag)
    {
        addSetCall("innerTag", innerTag);
    }

    public String getInnerTagMask()
    {
    	return innerTagMask;
    }

    public void setInnerTagMask(String innerTagMask)
    {
        addSetCall("innerTagMask", innerTagMask);
    }

    public String getInnerVid()
    {
    	return innerVid;
    }

    public void setInnerVid(String innerVid)
    {
        addSetCall("innerVid", innerVid);
    }

    public String getInnerVidMask()
    {
    	return innerVidMask;
    }

    public void setInnerVidMask(String innerVidMask)
    {
        addSetCall("innerVidMask", innerVidMask);
    }

    public String getInnerCos()
    {
    	return innerCos;
    }

    public void setInnerCos(String innerCos)
    {
        addSetCall("innerCos", innerCos);
    }

    public String getInnerCosMask()
    {
    	return innerCosMask;
    }

    public void setInnerCosMask(String innerCosMask)
    {
        addSetCall("innerCosMask", innerCosMask);
    }

    public String[] getOuterVidAndMask()
    {
	    	
	   	 if (outerVidMask != null && !AIDPrefix.NONE.toString().equals(outerVidMask)){
	   		
	   		String intVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(outerVid))),Integer.toBinaryString(Integer.parseInt(outerVidMask,16))),2)+"";
	   			
	   		if(!isValueInRange(outerVid, MAX_RANGE_VLAN, Integer.parseInt(outerVidMask,16), Integer.parseInt(intVidMaskDecimal))){
	   			return new String[] {outerVid,outerVidMask,IS_NOT_IN_RANGE};
	   		}else{
	   			return new String [] {outerVid,intVidMaskDecimal,IS_IN_RANGE};
	   		}
	   		}else{
	   			return new String [] {outerVid,outerVidMask,IS_IN_RANGE};
	   		}
    }

    public String[] getInnerVidAndMask()
	{
	
	   	 if (innerVidMask != null && !AIDPrefix.NONE.toString().equals(innerVidMask)){
	   		
	   		String intVidMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(innerVid))),Integer.toBinaryString(Integer.parseInt(innerVidMask,16))),2)+"";
	   		if(innerVid.equals("0") && innerVidMask.equals("0")){
	   			intVidMaskDecimal="0";
	   		}
	   		if(!isValueInRange(innerVid, MAX_RANGE_VLAN, Integer.parseInt(innerVidMask,16), Integer.parseInt(intVidMaskDecimal))){
	   			return new String[] {innerVid,innerVidMask,IS_NOT_IN_RANGE};
	   		}else{
	   			return new String [] {innerVid,intVidMaskDecimal,IS_IN_RANGE};
	   		}
	   		}else{
	   			return new String [] {innerVid,innerVidMask,IS_IN_RANGE};
	   		}
	}

    public String[] getOuterCosAndMask()
    {
    	if (outerCosMask != null && !AIDPrefix.NONE.toString().equals(outerCosMask)){
    		
    		String intCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf(outerCos))),outerCosMask),2)+"";
    		
    		if(!isValueInRange(outerCos, MAX_RANGE_COS, Integer.parseInt(outerCosMask,2), Integer.parseInt(intCosMaskDecimal))){
    			return new String[] {outerCos,Integer.parseInt(outerCosMask,2)+"",IS_NOT_IN_RANGE};
    		}else{
    			return new String [] {outerCos,intCosMaskDecimal,IS_IN_RANGE};
    		}
    		}else{
    			return new String [] {outerCos,outerCosMask,IS_IN_RANGE};
    		}
    }

    public String[] getInnerCosAndMask()
    {
    	if (innerCosMask != null && !AIDPrefix.NONE.toString().equals(innerCosMask)){
    		
    		String intCosMaskDecimal = Integer.parseInt(doCalculationXORandOR(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf(innerCos))),innerCosMask),2)+"";
    		
    		if(!isValueInRange(innerCos, MAX_RANGE_COS, Integer.parseInt(innerCosMask,2), Integer.parseInt(intCosMaskDecimal))){
    			return new String[] {innerCos,Integer.parseInt(innerCosMask,2)+"",IS_NOT_IN_RANGE};
    		}else{
    			return new String [] {innerCos,intCosMaskDecimal,IS_IN_RANGE};
    		}
    		}else{
    			return new String [] {innerCos,innerCosMask,IS_IN_RANGE};
    		}
    }

    public String[] getInnerTagAndMask()
    {
    	return new String [] {innerTag,innerTagMask,IS_IN_RANGE};
	}

    public void setRuleIdMa(String ruleIdMa)
    {
        addSetCall("ruleIdMa", ruleIdMa);
    }
     
    public void setAservIdMa(String aservIdMa)
    {
    	addSetCall("aservIdMa", aservIdMa);
    }
    


    /**
     * Sets the order number.
     */
    public void setTl1OrderNum(Integer newValue)
    {
        // Goes through addSetCall, unlike setFakeOrderNum.
        addSetCall("orderNum", newValue);
    }


    /**
     * Sets the order number locally, without a set call.
     */
    public void setFakeOrderNum(Integer newValue)
    {
        // Assigns orderNum directly and passes nothing to addSetCall.
        orderNum=newValue;
    }

    public void setTl1Description(String newValue)
    {
        addSetCall("descr", newValue);
    }
    
    public void setTl1L2Template(StringEnumeration newValue)
    {
        addSetCall("l2Template", newValue);
    }


    public void setTl1L3Template(StringEnumeration newValue)
    {
        addSetCall("l3Template", newValue);
    }


    public void setTl1EnCaptemPlate(Object newValue)
    {
        // Takes Object, unlike the StringEnumeration template setters, and passes it on unchanged.
        addSetCall("enCaptemPlate", newValue);
    }

    public void setTl1MacDest(String newValue)
    {
        addSetCall("macDest", newValue);
    }

    public void setTl1MacDestMask(String newValue)
    {
        addSetCall("macDestMask", newValue);
    }

    public void setTl1MacSrc(String newValue)
    {
        addSetCall("macSrc", newValue);
    }

    public void setTl1IntTagVid(String newValue)
    {
        addSetCall("intTagVid", newValue);
    }

    public void setTl1MacSrcMask(String newValue)
    {
        addSetCall("macSrcMask", newValue);
    }

    public void setTl1ExtTagType(String newValue)
    {
        addSetCall("extTagType", newValue);
    }

    public void setTl1intTagType(String newValue)
    {
        addSetCall("intTagType", newValue);
    }

    public void setTl1IntTagCosMask(String newValue)
    {
        addSetCall("intTagCosMask", newValue);
    }

    public void setTl1IntTagVidMask(String newValue)
    {
        addSetCall("intTagVidMask", newValue);
    }

    public void setTl1IpTos(String newValue)
    {
        addSetCall("ipTos", newValue);
    }

    public void setTl1IntTagCos(String newValue)
    {
        addSetCall("intTagCos", newValue);
    }

    public void setTl1IpTosMask(String newValue)
    {
        addSetCall("ipTosMask", newValue);
    }

    public void setTl1IpDst(String newValue)
    {
        addSetCall("ipDst", newValue);
    }

    public void setTl1IpDstMask(String newValue)
    {
        addSetCall("ipDstMask", newValue);
    }

    public void setTl1IpSrc(String newValue)
    {
        addSetCall("ipSrc", newValue);
    }

    public void setTl1IpSrcMask(String newValue)
    {
        addSetCall("ipSrcMask", newValue);
    }

    public void setTl1TransPort(String newValue)
    {
        addSetCall("transPort", newValue);
    }

    public void setTl1TrasnMask(String newValue)
    {
        // Passes the value to addSetCall under the key transMask.
        addSetCall("transMask", newValue);
    }

    public void setTl1ProtDst(String newValue)
    {
        addSetCall("protDst", newValue);
    }

    public void setTl1ProtDstMask(String newValue)
    {
        addSetCall("protDstMask", newValue);
    }

    public void setTl1ProtSrc(String newValue)
    {
        addSetCall("protSrc", newValue);
    }

    public void setTl1ProtSrcMask(String newValue)
    {
        addSetCall("protSrcMask", newValue);
    }


    public void setTl1PassToMeter(BoolYN newValue)
    {
        addSetCall("passToMeter", newValue);
    }


    public void setTl1Marking(StringEnumeration mark)
    {
        addSetCall("marking", mark);
    }


    public void setTl1RuleId(String rulId)
    {
        // Also assigns ruleId at once, so getRuleId, getNumberFromRuleId and isCESRule see the new
        // id immediately.
        ruleId = rulId;
        addSetCall("ruleId", rulId);
    }

    public void setCESECId(Integer value)
    {
        // Assigns ecID at once as well as passing it to addSetCall.
        ecID = value;
        addSetCall("ecID", value);
    }

    public ITL1Enumeration getVlanaction()
    {
		return vlanaction;
	}

    public void setVlanaction(ITL1Enumeration value)
    {
        addSetCall("vlanaction", value);
    }

    public Integer getNewexttagvid()
    {
		return newexttagvid;
	}

    public void setNewexttagvid(Integer value)
    {
        addSetCall("newexttagvid", value);
    }

    public Integer getNewinttagvid()
    {
		return newinttagvid;
	}

    public void setNewinttagvid(Integer value)
    {
        addSetCall("newinttagvid", value);
    }

    public String getNewinttagtype()
    {
		return newinttagtype;
	}

    public void setNewinttagtype(String value)
    {
        addSetCall("newinttagtype", value);
    }

    public Integer getNewinttagcos()
    {
		return newinttagcos;
	}

    public void setNewinttagcos(Integer value)
    {
        addSetCall("newinttagcos", value);
    }

    public String getRuleType(){
	return ruleType;
    }

    public BoolYN getRuleIntegrity(){
	return ruleIntegrity;
    }

    public String getExtTagDei(){
	return extTagDei;
    }

    public void setExtTagDei(String extTagDei){
	addSetCall("extTagDei", extTagDei);
    }

    public String getInitColor(){
	return initColor;
    }

    public void setInitColor(String initColor){
	addSetCall("initColor", initColor);
    }

    /**
     * @see IRule#getPortDstRange()
     */
    public String getPortDstRange(){
	return portDstRange;
    }

    public void setPortDstRange(String portDstRange){
	addSetCall("portDstRange", portDstRange);
    }


    public String getPortSrcRange(){
	return portSrcRange;
    }

    public void setPortSrcRange(String portSrcRange){
	addSetCall("portSrcRange", portSrcRange);
    }

    @Override
    public int getNumberFromRuleId()
    {
	// The number comes from getNumberFromStrAId applied to the id string; without an id the result
	// is 1.
	if (ruleId != null){
	    return (getNumberFromStrAId(ruleId));
	}
	return Integer.parseInt("1");
    }

    public CAgentEntity getAgentEntity()
    {
        // Returns this object as its CAgentEntity view.
        return this;
    }


    @Override
    public Map<Property, String> getProperties()
    {
	// The checks run in this order: RULE_SDU_4xx support, then NGN model, then RULE_EXTENDED
	// support, otherwise the basic map. Each map is built on first request and then shared by all
	// Rule instances.
	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_SDU_4xx)){
		if (propShortSDU4xx == null){
			associatePropShortSDU4xx();
		}
		return propShortSDU4xx;
		}
	else if (getMetaLightNE().getProductSupport().isModelNgn()){
	if (propNgn == null){
	associatePropNgn();
	}
	return propNgn;
	}
	else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED)){
	if (propExtended == null){ 
		associatePropExtended();
	}
        return propExtended;
    }

	if (prop == null){
		associateProp();
	}
	    return prop;
    }

	public String getRuleAidForService(){
		// A null value is reported as the ANY text.
		if (aidForServ == null ){
			return AIDPrefix.ANY.toString();
		}
		return aidForServ;
	}

	public void setRuleAidForService(String aid){
		aidForServ = aid;
	}

	public boolean isPort(String port){
		// Returns false only when the port AID text neither contains port nor equals ANY or ALL,
		// and port itself is not ALL; the containment test is a substring match on getPortAid's
		// text.
		if(!getPortAid().toString().contains(port) && !AIDPrefix.ANY.toString().equals(getPortAid().toString())
				&& !AIDPrefix.ALL.toString().equals(getPortAid().toString()) && !port.toString().equals(AIDPrefix.ALL.toString())){
			return false;
		}
		return true;

	}

	public boolean isVid(String vlanId){
		// Same pattern on getVidStr: true when the VID text contains vlanId as a substring, equals
		// ANY, or vlanId is ANY.
		if( !getVidStr().contains(vlanId) && 	!getVidStr().equals(AIDPrefix.ANY.toString()) && !vlanId.equals(AIDPrefix.ANY.toString())){
			return false;
		}
		return true;
	}

	public void setVlanInRule(){

		// Marks each listed VID as used by a rule in the element's VLAN set. Nothing is marked
		// when the list is the single empty string or starts with ANY; once the first entry is a
		// number, every entry must parse as an integer.
		String[] vids = getVid();
		int i;

		if(vids != null && vids[0].length() > 0 && !vids[0].equals(AIDPrefix.ANY.toString())){
			for(i=0;i < vids.length;i++){
				getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(vids[i]),true);
			}
		}
	}

	public void setVlanInRuleML6xx(){
		// Marks the external tag VID and the internal tag VID, each only when it is set and not
		// ANY.
		if(getExtVid() != null && !getExtVid().equals(AIDPrefix.ANY.toString())){
			getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(getExtVid()),true);
		}
		if(getIntTagVid() != null && !getIntTagVid().equals(AIDPrefix.ANY.toString())){
			getMetaLightNE().getVLANSet().setVlanInRule(Integer.parseInt(getIntTagVid()),true);
		}
	}

	public void setEthernetPortInRuleML6xx(){
		if(getPort() != null && !getPort().equals(AIDPrefix.ANY.toString())){

			// The second '-'-separated part of the port text must be an integer; it selects the
			// Ethernet port, and a missing port object is skipped.
			EthernetPort ethPort = getMetaLightNE().getEthernetPort(Integer.parseInt(getPort().split("-")[1]));

			if(ethPort != null){
				ethPort.setEthernetPortInRule(true);
			}
		}
	}

	//-------------------------------- mask calculations

    // Inverts the bits of toValue and ORs them with fromValue, character by character
    @Override
	public String doCalculationXORandOR(String fromValue, String toValue)
    {
    	// Example: fromValue 0101 with toValue 1100 gives 0111; bits set in fromValue stay set,
    	// and bits clear in toValue become set. Both inputs are strings of '0' and '1'.
    	String newValueStr="";
		char[] valueForXor = new char [toValue.length()];
		for (int k=0; k < valueForXor.length; k++)
		{
			valueForXor[k]='1';
		}

    	char []byteFrom = new char[fromValue.length()];
    	char []byteTo = new char[toValue.length()];
    	fromValue.getChars(0, fromValue.length(), byteFrom, 0);
    	toValue.getChars(0, toValue.length(), byteTo, 0);
    	// Iterates over toValue's length, so fromValue must be at least that long; any extra
    	// trailing characters of fromValue are ignored.
    	for (int i = 0; i < byteTo.length; i++)
    	{
    		// Works on character codes: '0' XOR '1' is 1 and '1' XOR '1' is 0, and ORing 0 or 1
    		// into the code of '0' or '1' again yields the code of '0' or '1'.
    		int tempResult = byteTo[i] ^ valueForXor[i];
    		int newResult = tempResult | byteFrom[i];
    		newValueStr += (char)newResult;
    	}
    	return newValueStr;
    }

    public IService getService(){
		return getMetaLightNE().getMEFSet().getServiceSet().getService(serviceId);
	}


    @Override
	public ArrayList <Integer> getCalculateCombo(int fromX,int toX){

		// Lists candidate range ends that start at fromX: fromX plus 2^i−1 for i = 0, 1, 2 and so
		// on, kept when not above toX and when the addition leaves fromX's bits intact, meaning
		// fromX's low i bits are zero.
		ArrayList <Integer>arrayList = new ArrayList<Integer>();
		int calc =0;
		// An odd start cannot begin any block larger than itself, so only fromX is returned and
		// toX is not consulted.
		if(fromX%2 != 0){
		    arrayList.add(fromX);
		    return arrayList;
		}
		// calc starts at 0, so for an even fromX the loop runs while the last candidate is below
		// toX, and a toX of 0 or less gives an empty list. Example fromX 40, toX 63: 40, 41, 43
		// and 47 are kept, 55 fails the bit test, and 71 ends the loop.
		for (int i= 0 ; calc < toX; i++)
		{
		    calc = fromX + (int) Math.pow (2, i) -1;
		    if (calc <= toX && (calc & fromX) == fromX)
		    {
			arrayList.add(calc);
		    }
		}
		return arrayList;
	}

    @Override
	public boolean isValueInRange(String fromValue,int valueMaxRange, int maskValue,int calcValue)
	{
		// First rule: the value may have no bits outside the mask, so 100 with mask 0xFF0 gives 96
		// and is rejected. The comparison is on text, so the value must be written exactly as
		// Integer prints it, without leading zeros or a sign.
		int tempFromValue = Integer.valueOf(fromValue)&maskValue;
		if (!fromValue.equals(tempFromValue + ""))
		{
		    return false;
		}

		// Second rule: the computed end must be one of the aligned block ends from
		// getCalculateCombo, bounded by valueMaxRange.
		ArrayList <Integer>listTo = new ArrayList<Integer>(getCalculateCombo(Integer.parseInt(fromValue),valueMaxRange));
		if (listTo.contains(calcValue))
		{
			return true;
		}
		else{
			return false;
		}
	}

    public boolean isCESRule(){
    	// True only for an element that supports CES and whose rule number is in cesRuleVer; with
    	// no rule id it is false. For example, rule number 3 gives true and 5 gives false.
    	if(getRuleId() != null){
	    int ruleToCheck = getNumberFromRuleId();
	    if(getMetaLightNE().isSupported(SupportItem.CES)){
		for (int i=0;i < cesRuleVer.length;i++){
		    if(cesRuleVer[i] == ruleToCheck){
			return true;
		    }
		}
	    }
    	}
	return false;
    }

	//------------------------- associate SDU4xx

    private void associatePropShortSDU4xx()
    {
        try
        {
           // Maps SDU4xx properties onto the ARULE fields, including the outer and inner tag
           // fields; ASERV_AID maps to servAid.
           propShortSDU4xx = new HashMap<Property, String>();
           associateProperty(propShortSDU4xx, RuleProperty.PORT_AID, "portAid");
           associateProperty(propShortSDU4xx, RuleProperty.DESCR, "description");
           associateProperty(propShortSDU4xx, RuleProperty.VID, "vid");
           associateProperty(propShortSDU4xx, RuleProperty.COS, "cos");
           associateProperty(propShortSDU4xx, RuleProperty.REMARKING, "remarking");
           associateProperty(propShortSDU4xx, RuleProperty.COSOUT, "cosout");
           associateProperty(propShortSDU4xx, RuleProperty.RULE_AID, "ruleAid");
           associateProperty(propShortSDU4xx, RuleProperty.ASERV_AID, "servAid");
           associateProperty(propShortSDU4xx, RuleProperty.DESTINATION, "destination");
           associateProperty(propShortSDU4xx, RuleProperty.TYPE, "type");
           associateProperty(propShortSDU4xx, RuleProperty.PASSTOMETER_SDU4XX, "passToMeterSDU");
           associateProperty(propShortSDU4xx, RuleProperty.OUTERVID, "outerVid");
           associateProperty(propShortSDU4xx, RuleProperty.OUTERVIDMASK, "outerVidMask");
           associateProperty(propShortSDU4xx, RuleProperty.OUTERCOS, "outerCos");
           associateProperty(propShortSDU4xx, RuleProperty.OUTERCOSMASK, "outerCosMask");
           associateProperty(propShortSDU4xx, RuleProperty.INNERTAG, "innerTag");
           associateProperty(propShortSDU4xx, RuleProperty.INNERTAGMASK, "innerTagMask");
           associateProperty(propShortSDU4xx, RuleProperty.INNERVID, "innerVid");
           associateProperty(propShortSDU4xx, RuleProperty.INNERVIDMASK, "innerVidMask");
           associateProperty(propShortSDU4xx, RuleProperty.INNERCOS, "innerCos");
           associateProperty(propShortSDU4xx, RuleProperty.INNERCOSMASK, "innerCosMask");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("associatePropShortSDU4xx One of the RULE fields not found");
        }
    }

    //------------------------- associate extended

    private void associatePropExtended()
    {
        try
        {
           // Maps the full RULE field set: templates, MAC, tags, IP, transport, protocol ports,
           // order, marking, EC id and VLAN action.
           propExtended = new HashMap<Property, String>();
           associateProperty(propExtended, RuleProperty.RULE_ID, "ruleId");
           associateProperty(propExtended, RuleProperty.PORT, "port");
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
           associateProperty(propExtended, RuleProperty.IPTOS, "ipTos");
           associateProperty(propExtended, RuleProperty.IPTOSMASK, "ipTosMask");
           associateProperty(propExtended, RuleProperty.IPDST, "ipDst");
           associateProperty(propExtended, RuleProperty.IPDSTMASK, "ipDstMask");
           associateProperty(propExtended, RuleProperty.IPSRC, "ipSrc");
           associateProperty(propExtended, RuleProperty.IPSRCMASK, "ipSrcMask");
           associateProperty(propExtended, RuleProperty.TRANSPORT, "transPort");
           associateProperty(propExtended, RuleProperty.TRANSPMASK, "transMask");
           associateProperty(propExtended, RuleProperty.PROTDST, "protDst");
           associateProperty(propExtended, RuleProperty.PROTDSTMASK, "protDstMask");
           associateProperty(propExtended, RuleProperty.PROTSRC, "protSrc");
           associateProperty(propExtended, RuleProperty.PROTSRCMASK, "protSrcMask");
           associateProperty(propExtended, RuleProperty.PASSTOMETER, "passToMeter");
           associateProperty(propExtended, RuleProperty.MARKING, "marking");
           associateProperty(propExtended, RuleProperty.ECID, "ecID");
           associateProperty(propExtended, RuleProperty.VLANACTION, "vlanaction");
           associateProperty(propExtended, RuleProperty.NEWEXTTAGVID, "newexttagvid");
           associateProperty(propExtended, RuleProperty.NEWINTTAGGCOS, "newinttagcos");
           associateProperty(propExtended, RuleProperty.NEWINTTAGGVID, "newinttagvid");
           associateProperty(propExtended, RuleProperty.NEWINTTAGTYPE, "newinttagtype");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("associatePropExtended One of the RULE fields not found");
        }
    }
    
    //------------------------- associate NGN

    private void associatePropNgn()
    {
        try
        {
           // Like the extended map, but it uses ISERVICE_ID for serviceId, leaves out order,
           // encapsulation template, marking and EC id, and adds rule type, integrity, DEI,
           // initial colour and both port ranges.
           propNgn = new HashMap<Property, String>();
           associateProperty(propNgn, RuleProperty.RULE_ID, "ruleId");
           associateProperty(propNgn, RuleProperty.PORT, "port");
           associateProperty(propNgn, RuleProperty.EXTTAGCOS, "extCos");
           associateProperty(propNgn, RuleProperty.EXTTAGVIDMASK, "extVidMask");
           associateProperty(propNgn, RuleProperty.EXTTAGCOSMASK, "extCosMask");
           associateProperty(propNgn, RuleProperty.ISERVICE_ID, "serviceId");
           associateProperty(propNgn, RuleProperty.EXTTAGVID, "extVid");
           associateProperty(propNgn, RuleProperty.DESCRIPTION, "descr");
           associateProperty(propNgn, RuleProperty.L2TEMPLATE, "l2Template");
           associateProperty(propNgn, RuleProperty.L3TEMPLATE, "l3Template");
           associateProperty(propNgn, RuleProperty.MACDST, "macDest");
           associateProperty(propNgn, RuleProperty.MACDSTMASK, "macDestMask");
           associateProperty(propNgn, RuleProperty.MACSRC, "macSrc");
           associateProperty(propNgn, RuleProperty.MACSRCMASK, "macSrcMask");
           associateProperty(propNgn, RuleProperty.EXTTAGTYPE, "extTagType");
           associateProperty(propNgn, RuleProperty.INTTAGTYPE, "intTagType");
           associateProperty(propNgn, RuleProperty.INTTAGCOS, "intTagCos");
           associateProperty(propNgn, RuleProperty.INTTAGCOSMASK, "intTagCosMask");
           associateProperty(propNgn, RuleProperty.INTTAGVID, "intTagVid");
           associateProperty(propNgn, RuleProperty.INTTAGVIDMASK, "intTagVidMask");
           associateProperty(propNgn, RuleProperty.IPTOS, "ipTos");
           associateProperty(propNgn, RuleProperty.IPTOSMASK, "ipTosMask");
           associateProperty(propNgn, RuleProperty.IPDST, "ipDst");
           associateProperty(propNgn, RuleProperty.IPDSTMASK, "ipDstMask");
           associateProperty(propNgn, RuleProperty.IPSRC, "ipSrc");
           associateProperty(propNgn, RuleProperty.IPSRCMASK, "ipSrcMask");
           associateProperty(propNgn, RuleProperty.TRANSPORT, "transPort");
           associateProperty(propNgn, RuleProperty.TRANSPMASK, "transMask");
           associateProperty(propNgn, RuleProperty.PROTDST, "protDst");
           associateProperty(propNgn, RuleProperty.PROTDSTMASK, "protDstMask");
           associateProperty(propNgn, RuleProperty.PROTSRC, "protSrc");
           associateProperty(propNgn, RuleProperty.PROTSRCMASK, "protSrcMask");
           associateProperty(propNgn, RuleProperty.PASSTOMETER, "passToMeter");
           associateProperty(propNgn, RuleProperty.VLANACTION, "vlanaction");
           associateProperty(propNgn, RuleProperty.NEWEXTTAGVID, "newexttagvid");
           associateProperty(propNgn, RuleProperty.NEWINTTAGGCOS, "newinttagcos");
           associateProperty(propNgn, RuleProperty.NEWINTTAGGVID, "newinttagvid");
           associateProperty(propNgn, RuleProperty.NEWINTTAGTYPE, "newinttagtype");
           associateProperty(propNgn, RuleProperty.RULE_TYPE, "ruleType");
           associateProperty(propNgn, RuleProperty.RULE_INTEGRITY, "ruleIntegrity");
           associateProperty(propNgn, RuleProperty.EXTTAGDEI, "extTagDei");
           associateProperty(propNgn, RuleProperty.INITCOLOR, "initColor");
           associateProperty(propNgn, RuleProperty.PORTDSTRANGE, "portDstRange");
           associateProperty(propNgn, RuleProperty.PORTSRCRANGE, "portSrcRange");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("associatePropNgn One of the RULE of NGN fields not found");
        }
    }

    //------------------------- associate

    private void associateProp()
    {
        try
        {
           // Basic map: rule id, port, external tag CoS and VID with their masks, service id and
           // description only.
           prop = new HashMap<Property, String>();
           associateProperty(prop, RuleProperty.RULE_ID, "ruleId");
           associateProperty(prop, RuleProperty.PORT, "port");
           associateProperty(prop, RuleProperty.EXTTAGCOS, "extCos");
           associateProperty(prop, RuleProperty.EXTTAGVIDMASK, "extVidMask");
           associateProperty(prop, RuleProperty.EXTTAGCOSMASK, "extCosMask");
           associateProperty(prop, RuleProperty.SERVICE_ID, "serviceId");
           associateProperty(prop, RuleProperty.EXTTAGVID, "extVid");
           associateProperty(prop, RuleProperty.DESCRIPTION, "descr");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("associateProp One of the RULE fields not found");
        }
    }

    public String getRuleData(){
    	final StringBuilder builder = new StringBuilder();

    	// Builds localized label-value text with lines separated by \n and several pairs on one
    	// line joined by a comma and two spaces; every null field prints as empty text.
    	builder.append(GlobalResources.getLocalString("RuleExtendedTable.RuleId")).append(": ").append(ruleId).
    	append(",  ").append(GlobalResources.getLocalString("RuleExtendedTable.Port")).append(": ").append(port == null ? "" : port).append("\n");

        builder.append(GlobalResources.getLocalString("RuleExtendedTable.Description")).append(": ").append(descr == null ? "" : descr).append("\n");

        builder.append(GlobalResources.getLocalString("RuleExtendedTable.EncapTemplate")).append(": ")
        .append(enCaptemPlate == null ? "" : GlobalResources.getLocalString(enCaptemPlate)).append("\n").
        append(GlobalResources.getLocalString("RuleExtendedTable.L2Template")).append(": ")
        .append(l2Template == null ? "" : GlobalResources.getLocalString(l2Template)).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.L3Template")).append(": ")
        .append(l3Template == null ? "" : GlobalResources.getLocalString(l3Template)).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.PassToMeter")).append(": ")
        .append(passToMeter == null ? "" : GlobalResources.getLocalString(passToMeter)).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.Marking")).append(": ")
        .append(marking == null ? "" : GlobalResources.getLocalString(marking)).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.CESECId")).append(": ")
        .append(ecID == null ? "" : ecID).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.MacDest")).append(": ")
        .append(macDest == null ? "" : macDest).append("\n");



        builder.append(GlobalResources.getLocalString("RuleExtendedTable.MacDestMask")).append(": ")
        .append(macDestMask == null ? "" : macDestMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.MacSrc")).append(": ")
        .append(macSrc == null ? "" : macSrc).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.MacSrcMask")).append(": ")
        .append(macSrcMask == null ? "" : macSrcMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ExtCos")).append(": ")
        .append(extCos == null ? "" : extCos).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ExtCosMask")).append(": ")
        .append(extCosMask == null ? "" : extCosMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ExtTagType")).append(": ")
        .append(extTagType == null ? "" : extTagType).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ExtVid")).append(": ")
        .append(extVid == null? "" : extVid).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ExtVidMask")).append(": ")
        .append(extVidMask == null? "" : extVidMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IntTagCos")).append(": ")
        .append(intTagCos == null ? "" : intTagCos).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IntTagCosMask")).append(": ")
        .append(intTagCosMask == null ? "" : intTagCosMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IntTagType")).append(": ")
        .append(intTagType == null? "" : intTagType).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IntTagVid")).append(": ")
        .append(intTagVid == null ? "" : intTagVid).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IntTagVidMask")).append(": ")
        .append(intTagVidMask == null? "" : intTagVidMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpTos")).append(": ")
        .append(ipTos == null ? "" : ipTos).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpTosMask")).append(": ")
        .append(ipTosMask == null ? "" : ipTosMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpDest")).append(": ")
        .append(ipDst == null ? "" : ipDst).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpDestMask")).append(": ")
        .append(ipDstMask == null ? "" : ipDstMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpSrc")).append(": ")
        .append(ipSrc == null ? "" : ipSrc).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.IpSrcMask")).append(": ")
        .append(ipSrcMask == null? "" : ipSrcMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.Transport")).append(": ")
        .append(transPort == null ? "" : transPort).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.TransportMask")).append(": ")
        .append(transMask == null? "" : transMask).append("\n");
        builder.append(GlobalResources.getLocalString("RuleExtendedTable.ProtDest")).append(": ")
        .append(protDst == null ? "" : protDst).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ProtDestMask")).append(": ")
        .append(protDstMask == null? "" : protDstMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ProtSrc")).append(": ")
        .append(protSrc == null? "" : protSrc).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ProtSrcMask")).append(": ")
        .append(protSrcMask == null? "" : protSrcMask).append("\n");
        // The protocol masks appear a second time here, now paired with the port ranges.
        builder.append(GlobalResources.getLocalString("RuleExtendedTable.PortDstRange")).append(": ")
        .append(portDstRange == null ? "" : portDstRange).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ProtDestMask")).append(": ")
        .append(protDstMask == null? "" : protDstMask).append("\n")
        .append(GlobalResources.getLocalString("RuleExtendedTable.PortSrcRange")).append(": ")
        .append(portSrcRange == null? "" : portSrcRange).append(",  ")
        .append(GlobalResources.getLocalString("RuleExtendedTable.ProtSrcMask")).append(": ")
        .append(protSrcMask == null? "" : protSrcMask).append("\n");
        return builder.toString();
    }

    public String getRuleVlanActionData(){
    	final StringBuilder builder = new StringBuilder();

    	// Format: the id, an optional (description), then ", " followed by action, new outer VID,
    	// new inner VID and new inner type joined by commas, with nulls as empty text; for example
    	// id R, description D and values V, 100, 200, T give "R (D), V,100,200,T".
    	builder.append(ruleId).append(" ");

    	if(descr != null){
    		builder.append("(").append(descr).append(")");
    	}

    	builder.append(", ")
    	.append(vlanaction == null ? "" : vlanaction).append(",")
    	.append(newexttagvid == null ? "" : newexttagvid).append(",")
    	.append(newinttagvid == null ? "" : newinttagvid).append(",")
    	.append(newinttagtype == null ? "" : newinttagtype);

    	return builder.toString();
    }

}
