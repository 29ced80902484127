/*
 * Models one rule on a network element and keeps its attributes in private fields that are reached
 * by reflection through two static maps from RuleProperty keys to Field objects. getProperties
 * hands out the larger map when the element supports RULE_EXTENDED and the smaller one otherwise.
 * The setTl1 setters pass a field and value to addSetCall. getUpdateCommand and getRefreshCommand
 * build the ED/ENT and RTRV commands, and delete and swapRule send DLT and SWAP directly. The
 * constructor registers the instance with the element's autonomous dispatcher so RULE reports
 * trigger refresh, and destroy unregisters it before the superclass teardown.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.RuleProperty;
import com.zalvaLix.mlenum.EncapTemplate;
import com.zalvaLix.mlenum.L2Template;
import com.zalvaLix.mlenum.L3Template;
import com.zalvaLix.mlenum.Marking;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Acts as an AutonomousClient: the dispatcher asks accept whether a message concerns it and then
 * calls notifyNewAutonomous.
 */
public class Rule extends EnabledAgentEntity implements IRule, AutonomousClient
{

    public static final int MAX_RULES = 20;
    public static final int MAX_RULES_V2 = 32;
    /**
     * Basic property map with 8 entries, returned when the element lacks RULE_EXTENDED support; it
     * is static, so all Rule instances share it.
     */
    private static Map prop = new HashMap();    
    /**
     * Extended property map with 37 entries, one for each property field declared below, ruleId
     * included.
     */
    private static Map propExtended = new HashMap();
    
    /**
     * Runs once when the class loads. A field name that does not match a declared field raises
     * NoSuchFieldException, which is rethrown as the unchecked InternalSoftwareException, so class
     * initialisation fails and the class cannot be used.
     */
    static
    {
        try
        {
            associateProperty(prop, RuleProperty.RULE_ID, "ruleId");
            associateProperty(prop, RuleProperty.PORT, "port");
            associateProperty(prop, RuleProperty.EXTTAGCOS, "extCos");
            associateProperty(prop, RuleProperty.EXTTAGVIDMASK, "extVidMask");
            associateProperty(prop, RuleProperty.EXTTAGCOSMASK, "extCosMask");
            associateProperty(prop, RuleProperty.SERVICE_ID, "serviceId");
            associateProperty(prop, RuleProperty.EXTTAGVID, "extVid");
            associateProperty(prop, RuleProperty.DESCRIPTION, "descr");

            // The first seven basic entries are repeated here because getProperties returns only
            // one map, so the extended map must be complete on its own.
            associateProperty(propExtended, RuleProperty.RULE_ID, "ruleId");
            associateProperty(propExtended, RuleProperty.PORT, "port");
            associateProperty(propExtended, RuleProperty.EXTTAGCOS, "extCos");
            associateProperty(propExtended, RuleProperty.EXTTAGVIDMASK, "extVidMask");
            associateProperty(propExtended, RuleProperty.EXTTAGCOSMASK, "extCosMask");
            associateProperty(propExtended, RuleProperty.SERVICE_ID, "serviceId");
            associateProperty(propExtended, RuleProperty.EXTTAGVID, "extVid");
        
            // From here on are the entries that exist only in the extended map; DESCRIPTION is
            // added again so both maps carry it.
            associateProperty(propExtended, RuleProperty.ORDERNUM, "orderNum");
            associateProperty(propExtended, RuleProperty.DESCRIPTION, "descr");
            associateProperty(propExtended, RuleProperty.L2TEMPLATE, "l2Template");
            // The string must match the declared field's exact spelling, because getDeclaredField
            // matches names case-sensitively.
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
        }
        catch(NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the RULE fields not found");
        }
    }

    /**
     * Resolves a private field of Rule by name and stores it under the given property key; a
     * repeated key would silently replace the earlier Field.
     */
    private static void associateProperty(Map map, Property prop, String field) throws
        NoSuchFieldException
    {
        Field file = Rule.class.getDeclaredField(field);
        // The fields are private, so reflective reads and writes through the maps need access
        // switched on here.
        file.setAccessible(true);
        map.put(prop, file);
    }

    //////////////////////////////////////////////////////////////////////////
    // METALIGHT PROPERTIES
    private String ruleId;
    /**
     * Every field in this block is named by a string in the static initialiser; renaming one
     * without changing that string breaks class loading.
     */
    private String port;
    private String extCos;
    private String extCosMask;
    private String extVid;
    private String extVidMask;
    private String serviceId;
    /**
     * Integer, but getOrder exposes it as Object; setFakeOrderNum writes it directly, while
     * setTl1OrderNum goes through addSetCall.
     */
    private Integer orderNum;
    private L2Template l2Template;
    private L3Template l3Template;
    /**
     * Declared as EncapTemplate, although setTl1EnCaptemPlate accepts any Object and passes it on
     * unchecked.
     */
    private EncapTemplate enCaptemPlate;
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
    /**
     * Present only in the extended map; setCESECId assigns it directly and also passes it to
     * addSetCall.
     */
    private Integer ecID;
    //////////////////////////////////////////////////////////////////////////
  
    Rule(MetaLightNE ne, String ruleId)
    {
        // Passes null as the first superclass argument; the element is the second.
        super(null,ne);
        this.ruleId = ruleId;
        // The element, its interface and the dispatcher must all be non-null at construction,
        // otherwise this line throws; destroy tests each link before unregistering.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
  
    @Override
    public boolean accept(TL1Autonomous message)
    {
        // Accepts only RULE reports whose sid equals this element's TID, and it does not compare
        // the rule id. Every Rule on the same element therefore accepts every RULE report for that
        // element.
        if(message.getSid().equals(getMetaLightNE().getTID()) &&
            message.getReport() == AutonomousReport.RULE)
        {
            return true;
        }
        return false;
    }
    @Override
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        // The message content is ignored; the rule simply re-reads itself.
        refresh();
    }

    @Override
    public void destroy()
    {
        // Each link is null-checked so destroy still completes on a partly torn-down element;
        // unregistering first stops further refresh callbacks.
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }


    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        // Chooses ED when isEdit() is true and ENT otherwise; this method sets no property on the
        // command.
        MetaLightCommand cmd=new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
                                                  CommandModifier.RULE);
        return cmd;
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd=null;
        // Retrieval is keyed by the current ruleId alone, so a null ruleId yields a command with a
        // null RULE_ID.
        cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.RULE);
        cmd.setProperty(RuleProperty.RULE_ID,ruleId);      
        return cmd;
    }

    @Override
    public void delete()
    {
        // Deletion is sent immediately as a DLT command with this rule's id instead of being
        // queued.
        try
        {
            MetaLightCommand cmd=new MetaLightCommand(CommandVerb.DLT,CommandModifier.RULE);
            cmd.setProperty(RuleProperty.RULE_ID,ruleId);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch(TL1ErrorException e)
        {
            // An IENE error does not reach the caller: the entity is marked disabled and
            // manageEvents runs. Any other TL1 error code is rethrown unchanged.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
            {
                super.updateEnabledState(false);
                super.manageEvents();
            }
            else
               throw e;
        }
    }

    /**
     * The two ids come from the arguments, not from this rule's own ruleId.
     */
    @Override
    public void swapRule(String oldRuleId, String newRuleId)
    {
        try
        {
            MetaLightCommand cmd=new MetaLightCommand(CommandVerb.SWAP,CommandModifier.RULE);
            cmd.setProperty(RuleProperty.ID1, oldRuleId);
            cmd.setProperty(RuleProperty.ID2, newRuleId);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch(TL1ErrorException e)
        {
            // Handles errors the same way as delete: IENE disables the entity and runs
            // manageEvents, and every other code is rethrown.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
            {
                super.updateEnabledState(false);
                super.manageEvents();
            }
            else
                throw e;
        }
    }

    @Override
    public String getRuleId()
    {
        return ruleId;
    }
    
    @Override
    public String getPort()
    {
        return port;
    }
    @Override
    public String getExtCosMask()
    {
        return extCosMask;
    }
    @Override
    public String getExtVid()
    {
        return extVid;
    }
    @Override
    public String getExtCos()
    {
         return extCos;
    }
    @Override
    public String getExtVidMask() 
    {
         return extVidMask;
    }
    @Override
    public String getServiceId() 
    {
         return serviceId;
    }
    @Override
    public Object getOrder() 
    {
         return orderNum;
    }
    @Override
    public L2Template getL2Template() 
    {
        return l2Template;
    }
    @Override
    public L3Template getL3Template() 
    {
             return l3Template;
    }
    @Override
    public EncapTemplate getEncapTemplate() 
    {
             return enCaptemPlate;
    }
    @Override
    public String getDescription() 
    {
             return descr;
    }
    @Override
    public String getMacDest() 
    {
             return macDest;
    }
    @Override
    public String getMacDestMask()
    {
             return macDestMask;
    }
    @Override
    public String getMacSrc() 
    {
             return macSrc;
    }

    @Override
    public String getIntTagVid() 
    {
            return intTagVid;
    }
    
    @Override
    public String getMacSrcMask() {
                return macSrcMask;
    }
    
     @Override
     public String getExtTagType() {
                return extTagType;
    }
   
     @Override
     public String getIntTagType() {
                return intTagType;
    }
     
     @Override
     public String getIntTagCosMask() {
                return intTagCosMask;
    }
    
    @Override
    public String getIntTagVidMask() {
                return intTagVidMask;
    }
    
    @Override
    public String getIpTos() {
                return ipTos;
    }
    
    @Override
    public String getIntTagCos() {
                return intTagCos;
    }
    
    @Override
    public String getIpTosMask() {
                return ipTosMask;
    }
    
    @Override
    public String getIpDest() {
                return ipDst;
    }
    
    @Override
    public String getIpDestMask() {
                return ipDstMask;
    }
    
    @Override
    public String getIpSrc() {
                return ipSrc;
    }
     
    @Override
    public String getIpSrcMask() {
                return ipSrcMask;
    }
    
    @Override
    public String getTransport() {
                return transPort;
    }
    
    @Override
    public String getTransportMask() {
                return transMask;
    }
    
    @Override
    public String getProtDest() {
                return protDst;
    }
    
    @Override
    public String getProtDestMask() {
                return protDstMask;
    }
    
    @Override
    public String getProtSrc() {
                return protSrc;
    }
    
    @Override
    public String getProtSrcMask() {
                return protSrcMask;
    }
    
    @Override
    public BoolYN getPassToMeter() {
                return passToMeter;
    }
    
    @Override
    public Marking getMarking() {
                return marking;
    }
    
    /**
     * Each pair getter builds a new two-element array, value first and mask second, on every call;
     * either slot may be null.
     */
    @Override
    public String[] getMacDestAndMask() {
        
        return new String[]{macDest,macDestMask};
               
    }
    @Override
    public String[] getMacSrcAndMask() {
        
        return new String[]{macSrc,macSrcMask};
               
    }

    @Override
    public String[] getExtVidAndMask() {
        
        return new String[]{extVid,extVidMask};
               
    }

    @Override
    public String[] getExtCosAndMask() {
        
        return new String[]{extCos,extCosMask};
               
    }

     @Override
     public String[] getIntVidAndMask() {
        
        return new String[]{intTagVid,intTagVidMask};            
    }
    
    @Override
    public String[] getIntCosAndMask() {
        
        return new String[]{intTagCos,intTagCosMask};            
    }
    
    @Override
    public String[] getIpTosAndMask() {
        
        return new String[]{ipTos,ipTosMask};            
    }
    
    @Override
    public String[] getIpDestAndMask() {
        
        return new String[]{ipDst,ipDstMask};            
    }
    
    @Override
    public String[] getIpSrcAndMask() {
        
        return new String[]{ipSrc,ipSrcMask};            
    }
    
    @Override
    public String[] getTransportAndMask() {
        
        return new String[]{transPort,transMask};            
    }
    
    @Override
    public String[] getProtDestAndMask() {
        
        return new String[]{protDst,protDstMask};            
    }
    
    @Override
    public String[] getProtSrcAndMask() {
        
        return new String[]{protSrc,protSrcMask};            
    }

    @Override
    public Integer getCESECId()
    {
        return ecID;
    }

    @Override
    public void setTl1ExtCosMask(String cosBitsMask)
    {
        // Every setTl1 setter hands getField's result for the named field, together with the
        // value, to addSetCall without assigning the field in this method. The name string must
        // match a declared field.
        addSetCall(getField("extCosMask"), cosBitsMask);
    }

    @Override
    public void setTl1ExtVid(String vId)
    {
        addSetCall(getField("extVid"), vId);
    }

    @Override
    public void setTl1Port(String Port)
    {
        addSetCall(getField("port"),Port);
    }

    @Override
    public void setTl1ExtCos(String cos)
    {
        addSetCall(getField("extCos"), cos);
    }

    @Override
    public void setTl1ExtVidMask(String vidHexMask)
    {
        addSetCall(getField("extVidMask"), vidHexMask);
    }

    @Override
    public void setTl1ServiceId(String serviceId)
    {
        addSetCall(getField("serviceId"), serviceId);
    }

    @Override
    public void setTl1OrderNum(Integer newValue)
    {
       addSetCall(getField("orderNum"), newValue);
    }
    
    @Override
    public void setFakeOrderNum(Integer newValue)
    {
        // Assigns the field directly and skips addSetCall, so this value is not passed on the way
        // the setTl1OrderNum value is.
        orderNum = newValue;
    }

    @Override
    public void setTl1Description(String newValue)
    {
       addSetCall(getField("descr"), newValue);
    }

    @Override
    public void setTl1L2Template(StringEnumeration newValue)
    {
       // Takes any StringEnumeration although the field is an L2Template; the value goes to
       // addSetCall without a type check.
       addSetCall(getField("l2Template"), newValue);
    }

    @Override
    public void setTl1L3Template(StringEnumeration newValue)
    {
       // Takes any StringEnumeration although the field is an L3Template.
       addSetCall(getField("l3Template"), newValue);
    }

    @Override
    public void setTl1EnCaptemPlate(Object newValue)
    {
       addSetCall(getField("enCaptemPlate"), newValue);
    }

    @Override
    public void setTl1MacDest(String newValue)
    {
       addSetCall(getField("macDest"), newValue);
    }

    @Override
    public void setTl1MacDestMask(String newValue)
    {
       addSetCall(getField("macDestMask"), newValue);
    }

    @Override
    public void setTl1MacSrc(String newValue)
    {
       addSetCall(getField("macSrc"), newValue);
    }

    @Override
    public void setTl1IntTagVid(String newValue)
    {
       addSetCall(getField("intTagVid"), newValue);
    }

    @Override
    public void setTl1MacSrcMask(String newValue)
    {
       addSetCall(getField("macSrcMask"), newValue);
    }

    @Override
    public void setTl1ExtTagType(String newValue)
    {
       addSetCall(getField("extTagType"), newValue);
    }

    @Override
    public void setTl1intTagType(String newValue)
    {
       addSetCall(getField("intTagType"), newValue);
    }

    @Override
    public void setTl1IntTagCosMask(String newValue)
    {
       addSetCall(getField("intTagCosMask"), newValue);
    }
    @Override
    public void setTl1IntTagVidMask(String newValue)
    {
       addSetCall(getField("intTagVidMask"), newValue);
    }
    @Override
    public void setTl1IpTos(String newValue)
    {
       addSetCall(getField("ipTos"), newValue);
    }

    @Override
    public void setTl1IntTagCos(String newValue)
    {
       addSetCall(getField("intTagCos"), newValue);
    }

    @Override
    public void setTl1IpTosMask(String newValue)
    {
       addSetCall(getField("ipTosMask"), newValue);
    }

    @Override
    public void setTl1IpDst(String newValue)
    {
       addSetCall(getField("ipDst"), newValue);
    }

    @Override
    public void setTl1IpDstMask(String newValue)
    {
       addSetCall(getField("ipDstMask"), newValue);
    }

    @Override
    public void setTl1IpSrc(String newValue)
    {
       addSetCall(getField("ipSrc"), newValue);
    }

    @Override
    public void setTl1IpSrcMask(String newValue)
    {
       addSetCall(getField("ipSrcMask"), newValue);
    }

    @Override
    public void setTl1TransPort(String newValue)
    {
       addSetCall(getField("transPort"), newValue);
    }
     @Override
     public void setTl1TrasnMask(String newValue)
    {
       addSetCall(getField("transMask"), newValue);
    }
     @Override
     public void setTl1ProtDst(String newValue)
    {
       addSetCall(getField("protDst"), newValue);
    }
     @Override
     public void setTl1ProtDstMask(String newValue)
    {
       addSetCall(getField("protDstMask"), newValue);
    }
     @Override
     public void setTl1ProtSrc(String newValue)
    {
       addSetCall(getField("protSrc"), newValue);
    }
     @Override
     public void setTl1ProtSrcMask(String newValue)
    {
       addSetCall(getField("protSrcMask"), newValue);
    }
     @Override
     public void setTl1PassToMeter(BoolYN newValue)
    {
       addSetCall(getField("passToMeter"), newValue);
    }
     @Override
     public void setTl1Marking(StringEnumeration mark)
    {
       // Takes any StringEnumeration for the Marking-typed field.
       addSetCall(getField("marking"), mark);
    }
     @Override
     public void setTl1RuleId(String rulId)
    {
       // The local id is set at once as well as being passed on, so getRefreshCommand, delete and
       // getNumberFromRuleId use the new id straight away.
       this.ruleId = rulId;
       addSetCall(getField("ruleId"), rulId);
    }

    /**
     * Sets the CES EC id of this rule, both locally and for the next update.
     * 
     * @param value - new EC id
     */
     @Override
     public void setCESECId(Integer value)
    {
        // As with setTl1RuleId, the local value changes at once, so getCESECId returns it
        // immediately.
        ecID=value;
        addSetCall(getField("ecID"), value);
    }

    @Override
    public int getNumberFromRuleId()
    {
        // Splits the id on "-", and only when there are exactly two tokens is the second parsed.
        // For example "RULE-7" gives 7, and "RULE--7" also gives 7 because StringTokenizer skips
        // empty tokens. "7", "-7", "A-B-3" and null all fall through to 1. "RULE-x" throws
        // NumberFormatException.
        if (ruleId != null)
        {
            StringTokenizer stToken = new StringTokenizer(ruleId,"-");
            String ruleStr = "";
            String ruleNum = "";
            if (stToken.countTokens() == 2)
            {
                // The first token is read only to move the tokenizer on to the number.
                ruleStr = stToken.nextToken();
                ruleNum = stToken.nextToken();
            }
            if (!ruleNum.equals(""))
                return Integer.parseInt(ruleNum);
        }
        // Every id that is not of the two-token form ends up here with the value 1.
        return Integer.parseInt("1"); // defualt
    }
    
    public CAgentEntity getAgentEntity() {
        // Returns this object itself as its agent entity.
        return this;
    }   

    @Override
    public Map getProperties()
    {
        // Re-evaluated on every call, so the map tracks the element's current support. The caller
        // receives the shared static map, not a copy.
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED))
            return propExtended;
        else
            return prop;
    }   

    /**
     * Not supported by this rule type.
     * 
     * @return always <code>null</code>
     **/
    
    @Override
    public String doCalculationXORandOR(String fromValue, String toValue)
    {
        return null;
    }

    /**
     * Not supported by this rule type.
     * 
     * @return always <code>null</code>
     */    
    public String getBinaryStringFormat(int bitNamber, String value)
    {
        return null;
    }
    
    /**
     * Not supported by this rule type.
     * 
     * @return always <code>null</code>
     */
    
    @Override
    public ArrayList getCalculateCombo(int fromX, int toX)
    {
        return null;
    }

        /**
     * check if this rule is a CES rule.
     *
     * @return always <code>false</code> for this rule type.
     */
    @Override
    public boolean isCESRule()
    {
        return false;
    }
    
    /**
     * @return always <code>null</code> for this rule type
     */
    public String getExtTagVidOut()
    {
        return null;
    }
    
    /**
     * @return always <code>null</code> for this rule type
     */
    public String getIntTagVidOut()
    {
        return null;
    }

    /**
     * Ignores the value; getExtTagVidOut keeps returning null.
     */
    public void setExtTagVidOut(String extTagVidOut)
    {
    
    }

    /**
     * Ignores the value; getIntTagVidOut keeps returning null.
     */
    public void setIntTagVidOut(String intTagVidOut)
    {
    
    }

    @Override
    public String getAServAid()
    {
        // Always returns null for this rule type.
        return null;
    }

    /**
     * @return always <code>null</code> for this rule type
     */
    @Override
    public CAid getDestRuleAid()
    {
        return null;
    }
    
    /**
     * @return always <code>false</code> for this rule type
     */
    
    @Override
    public boolean isValueInRange(String fromValue,int valueMaxRange, int maskValue, int clacValue)
    {
        return false;
    }

    @Override
    public ITL1Enumeration getVlanaction()
    {
        // Always returns null, and setVlanaction discards whatever it is given.
        return null;
    }
    
    @Override
    public void setVlanaction(ITL1Enumeration value)
    {
        
    }
    
    @Override
    public Integer getNewexttagvid()
    {
        // Always returns null; setNewexttagvid stores nothing.
        return null;

    }
    
    @Override
    public void setNewexttagvid(Integer value)
    {

    }

    @Override
    public Integer getNewinttagvid()
    {
        // Always returns null; setNewinttagvid stores nothing.
        return null;
    }
    
    @Override
    public void setNewinttagvid(Integer value)
    {

    }

    @Override
    public String getNewinttagtype()
    {
        // Always returns null; setNewinttagtype stores nothing.
        return null;
    }
    
    @Override
    public void setNewinttagtype(String value)
    {

    }

    @Override
    public Integer getNewinttagcos()
    {
        // Always returns null; setNewinttagcos stores nothing.
        return null;
    }
    
    @Override
    public void setNewinttagcos(Integer value)
    {

    }

    @Override
    public String getDescr()
    {
        // Always returns null, unlike getDescription, which returns the descr field.
        return null;
    }

    @Override
    public String getPortDstRange()
    {
        // Always returns null, and getPortSrcRange below does the same.
        return null;
    }
    @Override
    public String getPortSrcRange()
    {
        return null;
    }
}
