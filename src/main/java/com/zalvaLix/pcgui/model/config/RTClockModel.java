/*
 * Presents the timing clock of an RT network element on a config screen. The constructor
 * subscribes this model to the clock's change events, the getters read sources, OK flags and lock
 * state directly from the clock on each call, and destroy unsubscribes again. Refresh and self
 * status both depend on whether an RT element was supplied.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class RTClockModel extends ConfigScreenModel {

private RTMetaLightNE rt;

public RTClockModel(RTMetaLightNE rt, VersionNetworkElement newNetworkElement)
{
    super(ConfigViewTypeSpecifier.RTTIMING, 
          rt, 
          newNetworkElement);
    this.rt = rt;
    // The listener is added only when an RT element exists, but the field is stored either way so
    // that recalculateSelfStatus can tell the two cases apart.
    if(rt!=null)
        this.rt.getClock().addAgentChangeListener(this);
	treeLabelFormat = MessageFormatResources.RTClockModel;
}


	//destroy   
	//*******
public void destroy()
{
// Both the element and its clock are checked before removing the listener, so teardown also works
// when no clock was ever subscribed.
if ((rt != null) && (rt.getClock() != null)) {
	rt.getClock().removeAgentChangeListener(this);
	}
super.destroy();
}

	//getPrimarySource   
	//****************
public Aid getPrimarySource()
{
return(rt.getClock().getPrimarySource());
}

	//getSecondarySource   
	//******************
public Aid getSecondarySource()
{
return(rt.getClock().getSecondarySource());
}

	//getSelectedSource   
	//*****************
public TimingReference getSelectedSource()
{
return(rt.getClock().getSelected());
}

	//getPrimaryOK   
	//*************
public Boolean getPrimaryOK()
{
return(rt.getClock().getPrimaryOK());
}

	//getSecondaryOK   
	//***************
public Boolean getSecondaryOK()
{
return(rt.getClock().getSecondaryOK());
}

	//getClkLock   
	//***********
public Boolean getClkLock()
{
return(rt.getClock().getClkLock());
}

	//recalculateSelfStatus   
	//**********************
protected void recalculateSelfStatus()
{
// A missing RT element reports Inaccessible; otherwise the screen stays Unchanging.
setSelfStatus(rt==null?AgentEntityStatus.Inaccessible:AgentEntityStatus.Unchanging);
}

	//doRefreshFromNE   
	//****************
public void doRefreshFromNE()
{
// Without an RT element there is nothing to refresh, so the call is skipped.
if (rt != null)
	rt.getClock().refresh();
}

	//getTitleLabelArgs
	//*****************

public Object[] getTitleLabelArgs()
{
return(new Object[] {metaLightNE.getISystemParams().getNodeConfig(), (metaLightNE.getTID())});
}

} //end class RTClockModel
