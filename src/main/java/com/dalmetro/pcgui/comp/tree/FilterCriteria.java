package com.dalmetro.pcgui.comp.tree;

import com.dalmetro.pcgui.GlobalResources;

/** Filter criteria */
public enum FilterCriteria {
	/** IP address */
	IP_ADDRESS("ipAddress"),
	/** TID */
	TID("tid"),
	/** Display name */
	DISPLAY_NAME("displayName"),
	/** HSL */
	HSL("hsl"),
	/** Model */
	MODEL("model");

	/** Display name */
	private String displayName;

	/**
	 * Constructor.
	 * @param name Suffix of the localized resource key
	 */
	FilterCriteria(String name) {
		// Each label is looked up once, when the enum class is initialized, so later locale
		// changes do not alter it.
		this.displayName = GlobalResources.getLocalString("com.dalmetro.pcgui.comp.tree.FilterCriteria." + name);
	}

	public static final FilterCriteria getDefault() {
		return DISPLAY_NAME;
	}

	public String toString() {
		return displayName;
	}
}
