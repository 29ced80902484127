/*
 * Adds an NE key to configurable agent entities and redeclares isEnabled.
 */
package com.dalmetro.metalight;

public interface IEnabledAgentEntity extends IConfigurableAgentEntity{
	public String getNEKey() ;
	public abstract boolean isEnabled();

}
