/*
 * Declares a host that reports whether it is enabled and accepts agent change listeners.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

public interface IACLHost {

	public abstract void addAgentChangeListener(AgentChangeListener listener);

	public abstract void removeAgentChangeListener(AgentChangeListener listener);

	public abstract boolean isEnabled();


}
