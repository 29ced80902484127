/*
 * Models one service on a network element as an agent entity. It builds TL1 commands to create,
 * edit, retrieve and delete the service, keyed by its service id, and exposes the fields that
 * responses fill in. The constructor registers the object with the element's autonomous
 * dispatcher, so SERVICE reports from the same TID trigger a refresh, and destroy removes that
 * registration. Delete and refresh absorb an IENE error by marking the entity disabled. Other
 * methods read the element's rule set and bandwidth profile set to report linked rules, match
 * values and profile rates.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Service. This class represent Service Interface.
 *
 */
public class Service extends EnabledAgentEntity implements IService, AutonomousClient, Comparable<Object> {

    /**
     * Static, so every Service instance shares one map from each ServiceProperty to the name of
     * the field it fills. getProperties builds it on first use.
     */
    private static Map<Property, String> prop;

    private IRule ruleAssigned;

    private String serviceId;

    private String evcAid;

    private String description;

    private String bwProfileId;

    private String queueRule;

    private BoolYN shaper;

    private Integer meterOh;

    private ServiceStatistics statistics;

    /**
     * Each call replaces the shared map with a new one. Any NoSuchFieldException is rethrown
     * unchecked as InternalSoftwareException.
     */
    private void initProperties() {
        try {
            prop = new HashMap<Property, String>();
            associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
            associateProperty(prop, ServiceProperty.EVCID, "evcAid");
            associateProperty(prop, ServiceProperty.DESCR, "description");
            associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
            associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
            associateProperty(prop, ServiceProperty.SHAPER, "shaper");
            associateProperty(prop, ServiceProperty.METEROH, "meterOh");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the SERVICE fields not found");
        }
    }

    /**
     * Only stores the pair. The throws clause just lets initProperties keep its catch.
     */
    private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
        map.put(prop, field);
    }

    // /////////////////////////////////////////////////////////////////////
    // Constructors ///////////////////////////////////////////////////////
    Service(MetaLightNE ne, String serviceId) {
        super(null, ne);
        this.serviceId = serviceId;

        // Registration keeps this object reachable from the dispatcher until destroy is called.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        statistics = new ServiceStatistics(serviceId, ne);
    }

    @Override
    public boolean accept(TL1Autonomous message) {
        // Matches any SERVICE report from this element, not just reports for this service id, so
        // every registered Service refreshes on each such report.
        if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.SERVICE)
            return true;

        return false;
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
        refresh();
    }

    @Override
    public void destroy() {
        // Each link of the chain is checked so destroy still completes when the element or its
        // interface is already gone.
        if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
                && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    // /////////////////////////////////////////////////////////////////////
    // Overloaded required methods of extended classes ////////////////////

    protected MetaLightCommand getUpdateCommand() {
        // Uses ED when the edit flag is set and ENT otherwise. Clearing the flag means the next
        // update is an ENT unless the flag is set again.
        MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
                CommandModifier.SERVICE);

        setEdit(false); // Reset the flag
        return cmd;
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
        // The service id is the only key sent, so the response describes just this service.
        cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
       return cmd;
    }

    /**
     * Delete.
     * 
     */
    public void delete() {
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SERVICE);
            cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            // Only IENE is absorbed; any other TL1 error propagates to the caller.
            if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
                throw e;
            // Marks the entity disabled, then fires events for the state change.
            super.updateEnabledState(false);
            super.manageEvents(); // Enabled state changed
        }
    }

    public void refresh() {
        try {
            super.refresh();
        } catch (TL1ErrorException e) {
            // Same IENE handling as delete, so a failed retrieve leaves the entity disabled
            // instead of throwing.
            if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
                throw e;
            super.updateEnabledState(false);
            super.manageEvents(); // Enabled state changed
        }
    }

    // /////////////////////////////////////////////////////////////////////
    // Getter methods /////////////////////////////////////////////////////

    public String getServiceId() {
        return serviceId;
    }

    public String getEvcAid() {
        return evcAid;
    }

    public String getBWProfileId() {
        return bwProfileId;
    }

    public String getQueueRule() {
        return queueRule;
    }

    public String getWeight() {
        // Looks up the queue rule in the bridge's weight map, whose values are two-element arrays.
        // For example, rule "Q1" mapped to [3, 5] gives "Q1 3 5", and an unmapped rule gives just
        // "Q1".
        Map mapWeight = getMetaLightNE().getBridge().getWeight();
        Object[] objWeight = new Object[2];
        if (mapWeight.containsKey(this.getQueueRule())) {
            objWeight = (Object[]) mapWeight.get(this.getQueueRule());
            return this.getQueueRule() + " " + objWeight[0].toString() + " " + objWeight[1].toString();
        } else
            return this.getQueueRule();

    }

    public String getDescription() {
        return description;
    }

    public BoolYN getShaper() {
        return shaper;
    }

    public Integer getMeterOh() {
        return meterOh;
    }

    public IServiceStatistics getServiceStatistics() {
        return statistics;
    }

    /**
     * The setters only queue a change under the field name. These names match those in the
     * property map.
     */
    public void setTl1BwProfileId(String bwProfileId) {
        addSetCall("bwProfileId", bwProfileId);
    }

    public void setTl1QueueRule(String queueRule) {
        addSetCall("queueRule", queueRule);
    }

    public void setTl1EvcAid(String evcAid) {
        addSetCall("evcAid", evcAid);
    }

    public void setTl1Description(String description) {
        addSetCall("description", description);
    }

    public void setTl1Shaper(BoolYN shaper) {
        addSetCall("shaper", shaper);
    }

    public void setTl1MeterOh(Integer meterOh) {
        addSetCall("meterOh", meterOh);
    }

    public void setTl1ServiceId(String serviceId) {
        addSetCall("serviceId", serviceId);
    }

   public int getNumberFromServiceId(String serviceId) {
        // Splits on "-" and uses the second token only when there are exactly two. For example,
        // "SRV-12" gives 12, while "SRV" or "A-B-C" give 1. A non-numeric second token throws
        // NumberFormatException.
        StringTokenizer stToken = new StringTokenizer(serviceId, "-");
        int numTokens = 0;
        String servStr = "";
        String servNum = "";
        numTokens = stToken.countTokens();
        if (numTokens == 2) {
            servStr = stToken.nextToken();
            servNum = stToken.nextToken();
        }
        if (!servNum.equals(""))
            return Integer.parseInt(servNum);
        else
            return Integer.parseInt("1");
    }

    public Map<Property, String> getProperties() {
        if (prop == null) initProperties();
        return prop;
    }

    public String[] getServiceConnection() {
        // Collects the ids of enabled rules whose service id equals this one, ignoring case. Every
        // rule must be an EnabledAgentEntity or the cast throws.
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        ArrayList<String> stringArray = new ArrayList<String>();
        for (int i = 0; i < rules.length; i++) {
            if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId() != null
                    && rules[i].getServiceId().equalsIgnoreCase(this.getServiceId())) {
                stringArray.add(rules[i].getRuleId());
            }
        }
        // Callers get null, not an empty array, when no rule matches.
        if (stringArray.size() == 0)
            return null;
        String[] ret = new String[stringArray.size()];
        stringArray.toArray(ret);
        return ret;
    }

    public IRule[] getRulesServicesConnection() {
        // Same filter as getServiceConnection, but returns the rule objects, or null when none
        // match.
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        ArrayList<IRule> stringArray = new ArrayList<IRule>();
        for (int i = 0; i < rules.length; i++) {
            if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId() != null
                    && rules[i].getServiceId().equalsIgnoreCase(this.getServiceId())) {
                stringArray.add(rules[i]);
            }
        }
        if (stringArray.size() == 0)
            return null;
        IRule[] ret = new IRule[stringArray.size()];
        stringArray.toArray(ret);
        return ret;
    }

    public IBWProfile getBWProfile() {
        // Looks up the profile by the current bwProfileId and may return null when none is found.
        return (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(bwProfileId);
    }

    public String getBWProfileDescription() {
        // Yields an empty string when there is no profile or it has no description.
        IBWProfile bwProfile = getBWProfile();
        if (bwProfile != null) {
            String desc = bwProfile.getDescr();
            if (desc != null)
                return desc;
        }
        return "";
    }

    public int getBWProfileCir() {
        // Returns 999999 when no profile matches. The Eir, Cbs and Ebs getters below use the same
        // fallback.
        IBWProfile beProfile = (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(
                bwProfileId);
        if (beProfile != null) {
            return beProfile.getCir();
        }
        return 999999;
    }

    public int getBWProfileEir() {
        IBWProfile beProfile = (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(
                bwProfileId);
        if (beProfile != null) {
            return beProfile.getEir();
        }
        return 999999;
    }

    public int getBWProfileCbs() {
        IBWProfile beProfile = (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(
                bwProfileId);
        if (beProfile != null) {
            return beProfile.getCbs();
        }
        return 999999;
    }

    public int getBWProfileEbs() {
        IBWProfile beProfile = (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(
                bwProfileId);
        if (beProfile != null) {
            return beProfile.getEbs();
        }
        return 999999;
    }

    public CAgentEntity getAgentEntity() {
        return this;
    }

    public String toString() {
        String descr = getDescription();
        // Shows the id alone when the description is null or empty, and otherwise
        // "id,description", such as "SRV-3,Gold".
        if (("").equals(descr) || (descr == null)) {
            return getServiceId();
        }
        StringBuffer buff = new StringBuffer();
        buff.append(getServiceId());
        buff.append(",");
        buff.append(descr);
        return buff.toString();
    }

    public BoolYN getColorAware() {
        return null;
    }

    public IRule getRuleAssigned() {
        // Caches the first matching rule. While nothing matches, the field stays null and each
        // call scans again. setRuleAssigned can override the cached rule.
        if (ruleAssigned == null) {
            ruleAssigned = getFirstRuleOfService(serviceId);
        }
        return ruleAssigned;
    }

    public void setRuleAssigned(IRule ruleAssigned) {
        this.ruleAssigned = ruleAssigned;
    }

    /**
     * Also overwrites ruleAssigned with the match. When nothing matches it returns whatever
     * ruleAssigned already held, not necessarily null.
     */
    public IRule getFirstRuleOfService(String servId) {
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        int i = 0;
        for (i = 0; i < rules.length; i++) {
            if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId() != null
                    && rules[i].getServiceId().equalsIgnoreCase(servId)) {
                ruleAssigned = rules[i];
                break;
            }
        }
        return ruleAssigned;
    }

    /**
     * Matches the rule id ignoring case and regardless of enabled state, unlike the service-based
     * lookups. A null ruleId throws.
     */
    private IRule getRule(String ruleId) {
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        for (IRule iRule : rules) {
            if (ruleId.equalsIgnoreCase(iRule.getRuleId()))
                return iRule;
        }
        return null;
    }

    public String getFirstMacDest() {
        // The inherited ne field is cast to MetaLightNE to reach its service test set.
        return ((MetaLightNE) ne).getServiceTestSet().getFirstMacDest();
    }

    public String getRuleMacDest(String ruleId) {
        IRule rule = getRule(ruleId);
        if (rule != null)
            return rule.getMacDest();
        return null;
    }

    public boolean isRuleMacDestMaskFF(String ruleId) {
        IRule rule = getRule(ruleId);
        // An exact, case-sensitive string comparison, so a lowercase mask reads as false.
        if (rule != null)
            return ("FF-FF-FF-FF-FF-FF".equals(rule.getMacDestMask()));
        return false;
    }

    public String getFirstMacSrc() {
        return ((MetaLightNE) ne).getServiceTestSet().getFirstMacSrc();
    }

    public String getRuleMacSrc(String ruleId) {
        IRule rule = getRule(ruleId);
        if (rule != null)
            return rule.getMacSrc();
        return null;
    }

    public boolean isRuleMacSrcMaskFF(String ruleId) {
        IRule rule = getRule(ruleId);
        if (rule != null)
            return ("FF-FF-FF-FF-FF-FF".equals(rule.getMacSrcMask()));
        return false;
    }

    public String getRuleExtVid(String ruleId) {
        IRule rule = getRule(ruleId);
        if (rule != null)
            return rule.getExtVid();
        // Returns the ANY prefix text when no rule has this id.
        return AIDPrefix.ANY.toString();
    }

    public boolean isRuleExtVidMaskFF(String ruleId) {
        IRule rule = getRule(ruleId);
        // Unlike the MAC masks, the VLAN mask comparison ignores case.
        if (rule != null)
            return ("FFF".equalsIgnoreCase(rule.getExtVidMask()));
        return false;
    }

    public String getRuleExtCos(String ruleId) {
        IRule rule = getRule(ruleId);
        if (rule != null)
            return rule.getExtCos();
        return AIDPrefix.ANY.toString();
    }

    public boolean isRuleExtCosMaskFF(String ruleId) {
        IRule rule = getRule(ruleId);
        // True only for the exact mask "111". A missing rule gives false.
        if (rule != null)
            return ("111".equals(rule.getExtCosMask()));
        return false;
    }

    public int compareTo(Object o) {
        // Orders services by the number that the inherited getNumberFromStrAId extracts from each
        // id, ascending. A null or non-IService argument compares as equal.
        if (o != null && o instanceof IService) {
            Integer num1 = getNumberFromStrAId(((IService) o).getServiceId());
            Integer numLocal = getNumberFromStrAId(this.getServiceId());
            return numLocal.compareTo(num1);
        }
        return 0;
    }

}
