package com.belreNex.pcgui.wizard;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Filters selectable in the service wizard.
 */
public class ServiceWizardFilters extends StringEnumeration {

    /**
     * OAM filter
     */
    public static final ServiceWizardFilters OMA = new ServiceWizardFilters("OMA");
    /**
     * SLA filter
     */
    public static final ServiceWizardFilters SLA = new ServiceWizardFilters("SLA");
    /**
     * LAG filter
     */
    public static final ServiceWizardFilters LAG = new ServiceWizardFilters("LAG");
    /**
     * VLAN filter
     */
    public static final ServiceWizardFilters VLAN = new ServiceWizardFilters("VLAN");

    /**
     * Constructor for the ServiceWizardFilters object
     *
     * @param astr The string value of the filter
     */
    private ServiceWizardFilters(String astr) {
	// Each constant's string is the value appended to the current wizard filter. The private
	// constructor limits the set to these four.
	super(astr);
    }
}
