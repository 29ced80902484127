/*
 * Holds one process-wide map from a ConfigViewTypeSpecifier to the ConfigView registered for it,
 * reached through getInstance; callers put, look up, remove or clear entries.
 */
package com.belreNex.pcgui;

import com.belreNex.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

public class ConfigScreenFactory
{
	private static ConfigScreenFactory instance = new ConfigScreenFactory();
	private final Map map = new HashMap();
	
	private ConfigScreenFactory() {}
	
	public ConfigView getConfigView(ConfigViewTypeSpecifier type)
	{
		// Returns null when no view was put for the type; keys match by equals and hashCode.
		return (ConfigView) map.get(type);
	}
	
	public void removeConfigView(ConfigViewTypeSpecifier type)
	{
		map.remove(type);
	}
	
	public void putConfigView(ConfigViewTypeSpecifier type, ConfigView view)
	{
		map.put(type, view);
	}
	
	public void reset()
	{
		map.clear();
	}
	
	public static final ConfigScreenFactory getInstance()
	{
		return instance;
	}
}
