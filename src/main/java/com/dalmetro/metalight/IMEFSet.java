package com.dalmetro.metalight;

import com.dalmetro.formatter.TL1Autonomous;

/**
 * Implements the interface of ML-6xx implementation of MEF TL1 objects.
 *
 * MEF agent bundles a set of objects.
 * The main objects are rules and services.
 *
 */
public interface IMEFSet extends IAgentEntity {

    /**
     * Reloads the MEF objects that this agent bundles.
     */
    void refresh();

    String getNETid();

    /**
     * Applies an autonomous database change message from the NE to the bundled objects.
     */
    public void handleDBCHG(TL1Autonomous tl1Auto);

    public void destroy();

    public IBWProfileSet getBWProfileSet();

    public IEVCSet getEVCSet();

    public IServiceSet getServiceSet();

    public IRuleSet getRuleSet() ;

    public void setQosToDefault();

    /**
     * Each isNESeupport check decides whether the matching sub set should be used; the misspelling
     * is part of the interface names.
     */
    public boolean isNESeupportService();

    public boolean isNESeupportRules();

    public boolean isNESeupportBWProfiles();

    public boolean isNESeupportEVC();

}
