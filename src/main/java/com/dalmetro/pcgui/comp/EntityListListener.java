package com.dalmetro.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;

import java.util.EventListener;

/** Listeners for the <tt>EntityTableData</tt> entity list changes.
 * @see EntityTableData
 */
public interface EntityListListener extends EventListener
{
	// *****************************************	
	// 	public methods
	// *****************************************		
	/** Invoked when the agent's list of entities changes.
	 * @param oldEntities - previous list of entities, can be null
	 * @param newEntities - new list of entities, can be null
	 */
	public void entityListChanged(CAgentEntity[] oldEntities, CAgentEntity[] newEntities);   
}// EntityListListener
