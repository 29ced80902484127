/*
 * Keeps one shared registry that maps each ConfigViewTypeSpecifier to the ConfigView stored for
 * it; callers put, look up, remove or clear entries.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

public class ConfigScreenFactory {
	private static ConfigScreenFactory instance = new ConfigScreenFactory();
	private Map map = new HashMap();

	private ConfigScreenFactory() {
	}

	public ConfigView getConfigView(ConfigViewTypeSpecifier type) {
		// Returns null when no view is stored for the type.
		return (ConfigView)map.get(type);
	}
    
    public void removeConfigView(ConfigViewTypeSpecifier type) {
        map.remove(type);
    }
	
	public void putConfigView(ConfigViewTypeSpecifier type, ConfigView view) {
		map.put(type, view);
	}
	
	public void reset() {
		map.clear();
	}
	
	public static final ConfigScreenFactory getInstance() {
		return instance;
	}
}
