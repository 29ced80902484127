/*
 * Shows an NE's RADIUS settings on a config screen. The constructor takes the Radius entity from
 * the network element, keeps it in a field and registers this model as its change listener. The
 * getters fetch the entity again from the NE on every call and return server, port, polling, dead
 * time, method, backup address and the two secret strings. destroy removes the listener, and a
 * refresh reloads the entity from the NE.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Radius;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class RadiusModel extends ConfigScreenModel {

	  Radius radius;




//================
//   CONSTRUCTOR
//================

	/**
	 * constructor.
	 */
public RadiusModel(MetaLightNE newMetaLightNE,
	           VersionNetworkElement newNetworkElement)
{
super(ConfigViewTypeSpecifier.RADIUS, newMetaLightNE, newNetworkElement);
// The entity is read once here, and the listener attaches to that instance.
radius = ((MetaLightNE)getMetaLightNE()).getRadius();

radius.addAgentChangeListener(this);

treeLabelFormat = MessageFormatResources.RadiusModel;
}


@Override
protected void destroy()
{
// destroy fetches Radius from the NE again and does not use the cached field. Both the NE and its
// Radius are null-checked so that teardown can run after either has gone.
if (((MetaLightNE)getMetaLightNE()) != null && ((MetaLightNE)getMetaLightNE()).getRadius() != null)
	((MetaLightNE)getMetaLightNE()).getRadius().removeAgentChangeListener(this);
super.destroy();
}


public void doRefreshFromNE()
{
((MetaLightNE)getMetaLightNE()).getRadius().refresh();
}

@Override
protected void recalculateSelfStatus()
{
// The list-style screen has no status of its own, so it always reports Unchanging.
setSelfStatus(AgentEntityStatus.Unchanging);
}

@Override
public Object[] getTitleLabelArgs()
{
// The title arguments are the node configuration first and the TID second.
return new Object[] {((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(),
					 ((MetaLightNE)getMetaLightNE()).getTID()};
}

public IPAddress getServer()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getServer());
}

public Integer getServPort()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getServPort());
}

public Integer getPollInterval()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getPollInterval());
}

public Integer getPollMax()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getPollMax());
}

public Integer getDeadTime()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getDeadTime());
}

public String getSecret()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getSecret());
}

public RadiusType getMethod()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getMethod());
}
	
public IPAddress getBackupIP()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getBackupIP());
}

public String getBackupSecret()
{
return(((MetaLightNE)getMetaLightNE()).getRadius().getBackupSecret());
}

@Override
public void agentChanged(AgentChangeEvent event)
{
// Only passes the event on to the superclass, so RADIUS changes get the same handling as other
// entities.
super.agentChanged(event);
}

} //end class RadiusModel
