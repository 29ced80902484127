/*
 * Status model contract that lets AgentChangeListener objects be added and removed, and a
 * metalight pair be assigned through setPair.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AgentChangeListener;

public interface IMultiNeAlarmsStatusModel {
    
    public void addAgentChangeListener(AgentChangeListener listener);    
    public void removeAgentChangeListener(AgentChangeListener listener) ;
    public void setPair(IMetaLightPair pair);
}
