/*
 * Defines four string-valued filter constants that the service wizard appends to the current
 * filter. The private constructor allows no other instances.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.mlenum.StringEnumeration;

public class ServiceWizardFilters extends StringEnumeration {

    /**
     * The OAM check box in the service wizard maps to this constant.
     */
    public static final ServiceWizardFilters OMA = new ServiceWizardFilters("OMA");

    public static final ServiceWizardFilters SLA = new ServiceWizardFilters("SLA");

    public static final ServiceWizardFilters LAG = new ServiceWizardFilters("LAG");

    public static final ServiceWizardFilters VLAN = new ServiceWizardFilters("VLAN");

    private ServiceWizardFilters(String value) {
        super(value);
    }
}
