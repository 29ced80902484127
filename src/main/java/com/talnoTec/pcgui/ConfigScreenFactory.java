package com.talnoTec.pcgui;

import com.talnoTec.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: ConfigScreenFactory
 * </p>
 * 
 * <p>
 * Description: singleton to keep references to the config views of one
 * network, keyed by their type, so that they do not have to be re-created.
 * Call reset to drop all kept views.
 * </p>
 */
public class ConfigScreenFactory {

	/**
	 * Holds at most one view per type; putting a view again replaces the earlier one.
	 */
	private final Map<ConfigViewTypeSpecifier, ConfigView> map;
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking. The map itself is not
	 * synchronized.
	 */
	private static ConfigScreenFactory instance = new ConfigScreenFactory();

	private ConfigScreenFactory () {
		this.map = new HashMap<>();
	}

	public ConfigView getConfigView (ConfigViewTypeSpecifier type) {
		// Returns null when no view of this type has been stored, so the caller must create one.
		return this.map.get(type);
	}

	public void removeConfigView (ConfigViewTypeSpecifier type) {
		this.map.remove(type);
	}

	public void putConfigView (ConfigViewTypeSpecifier type, ConfigView view) {
		this.map.put(type, view);
	}

	/**
	 * Drops every kept view, for example when the network changes, so that views are built again
	 * on next use.
	 */
	public void reset () {
		this.map.clear();
	}

	/**
	 * 
	 * @return the singleton instance
	 */
	public final static ConfigScreenFactory getInstance () {
		return instance;
	}
}
