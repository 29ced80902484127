/*
 * Declares the tree status and tool tip a configuration screen model exposes.
 */
package com.dalmetro.pcgui.model;

import com.dalmetro.pcgui.AgentEntityStatus;

public interface IConfigScreenModel 
{
	public AgentEntityStatus getTreeStatus();
	public String getToolTip();

}
