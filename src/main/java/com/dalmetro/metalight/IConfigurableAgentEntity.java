/*
 * Adds an enabled flag and a boxed Boolean maintenance flag to agent entities.
 */
package com.dalmetro.metalight;

public interface IConfigurableAgentEntity extends IAgentEntity{
	public abstract boolean isEnabled();
	public abstract Boolean getMaintenance();

}
