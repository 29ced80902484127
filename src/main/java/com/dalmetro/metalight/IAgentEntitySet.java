/*
 * Extends the single-entity contract to a container of child entities. The children can be read as
 * an array, as a list or by key, and the container takes tree refreshes and TL1 autonomous change
 * messages.
 */
package com.dalmetro.metalight;

import com.dalmetro.formatter.TL1Autonomous;

import java.util.List;

public interface IAgentEntitySet extends IAgentEntity {
	public IAgentEntity[] getEntities();

	public List<IAgentEntity> getEntitiesAsList();

	public IAgentEntity getEntity(Object key);

	public void refreshTree(List<IAgentEntity> entities, IAgentEntity retrieveEntity);

	public void handleDBCHG(TL1Autonomous dbChangeMessage);

	public void setNeedInitRefresh(boolean value);

}
