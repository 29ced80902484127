package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

import java.util.Properties;

/**
 *
 * If negative ruleId not supported.
 */
public interface IRuleSet extends IAgentEntity {


    /**
     * A rule can be found by its string id or by its number.
     */
    public IRule getRule(String rule);

    public IRule getRuleByNumber(Integer num);

    public IRule[] getRules();

    public IAgentEntity[] getRulesAsAgentEntity();

    /**
     * gainAttention tells whether the change should be made to stand out to the user.
     */
    public void updateRule(String rule, String port, String extVid, String extCos, String extVidMask, String extCosMask, String serviceId, String description, boolean gainAttention);

    public void updateRule(CAid ruleAid , Properties props, boolean gainAttention);

    public void deleteRule(String rule);

    public void swapRule(String rule,String newRequired);

    public void addRuleToMap(String rule, IRule irule, boolean gainAttention);

    public void destroy();

    public IRule[] getRulesWithServices(String service);

    public CAid[] getPortByService(String serviceId);

    public IRule[] getRulesByPort(CAid portAid);

    /**
     * Adds up the CIR of the rules on the given port.
     */
    public int getSumOfCIRByPort(CAid port);

    /**
     * These two record which Ethernet ports and VLANs are used by rules on ML-6xx.
     */
    public void setAllEthPortsUsedInRulesML6xx();

    public void setAllVLANsUsedInRulesML6xx();

    /**
     * The most rules allowed; some numbers may be kept for CES by getCesReservedRulesDsx1.
     */
    public int getMaxRules();
    /**
     * This is used set the restricted rules in ML-6
     * @return
     */
    int[] getCesReservedRulesDsx1();

    /**
     * Change the order of rules within the ruleSet
     * @param source
     * @param target
     */
    public void moveRule(CAid source, CAid target);
}
