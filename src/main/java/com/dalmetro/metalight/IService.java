/*
 * Declares one service entity: its id, EVC aid, bandwidth profile id, queue rule, description,
 * shaper and meter overhead, each readable and each settable through setTl1 methods, plus lookups
 * into the attached bandwidth profile and into rules by rule id.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;

import java.util.Map;

public interface IService extends IAgentEntity {

    public boolean isEnabled();

    public void delete();

    public Map getProperties();

    public void updateAgent();

    public String getServiceId();

    public String getEvcAid();

    public String getBWProfileId();

    public String getQueueRule();

    public String getDescription();

    public BoolYN getShaper();

    public Integer getMeterOh();

    public IServiceStatistics getServiceStatistics();

    public void setTl1BwProfileId(String bwProfileId);

    public void setTl1QueueRule(String queueRule);

    public void setTl1EvcAid(String evcAid);

    public void setTl1Description(String description);

    public void setTl1Shaper(BoolYN shaper);

    public void setTl1MeterOh(Integer meterOh);

    public void setTl1ServiceId(String serviceId);

    public BoolYN getColorAware();

    public String getFirstMacSrc();

    public String getRuleMacSrc(String ruleId);

    public String getRuleMacDest(String ruleId);

    /**
     * Each of the MaskFF checks takes a rule id String and returns a boolean, alongside
     * getRuleMacSrc, getRuleMacDest, getRuleExtVid and getRuleExtCos for the same id.
     */
    public boolean isRuleMacSrcMaskFF(String ruleId);
    
    public boolean isRuleMacDestMaskFF(String ruleId);
    
    public String getRuleExtVid(String ruleId);
    
    public boolean isRuleExtVidMaskFF(String ruleId);

    public String getRuleExtCos(String ruleId);
    
    public boolean isRuleExtCosMaskFF(String ruleId);
    
    public String getFirstMacDest();

    public IBWProfile getBWProfile();

    public String getBWProfileDescription();

    /**
     * The CIR, EIR, CBS and EBS values come back as primitive ints, so unlike the Integer from
     * getMeterOh they cannot be null.
     */
    public int getBWProfileCir();

    public int getBWProfileEir();

    public int getBWProfileCbs();

    public int getBWProfileEbs();

    public IRule getRuleAssigned();

    /**
     * The connection is given as Strings here, while getRulesServicesConnection returns IRule
     * objects.
     */
    public String[] getServiceConnection();

    public IRule[] getRulesServicesConnection();

}
