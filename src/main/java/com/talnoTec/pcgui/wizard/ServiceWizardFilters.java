/*
 * Defines four named string constants used as service wizard filter values; the private
 * constructor keeps other classes from creating more instances.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.mlenum.StringEnumeration;

public class ServiceWizardFilters extends StringEnumeration {
	public static final ServiceWizardFilters OMA = new ServiceWizardFilters("OMA");
	public static final ServiceWizardFilters SLA = new ServiceWizardFilters("SLA");
	public static final ServiceWizardFilters LAG = new ServiceWizardFilters("LAG");
	public static final ServiceWizardFilters VLAN = new ServiceWizardFilters("VLAN");

	private ServiceWizardFilters(String value) {
		super(value);
	}
}
