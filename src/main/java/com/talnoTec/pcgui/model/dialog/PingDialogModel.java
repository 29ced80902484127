/*
 * Connects a dialog to the network element's bridge ping. initFromView fetches the ping object and
 * registers this model as its change listener, the getters and setters forward to it, and dispose
 * removes the listener. performEdit does nothing and reports success, so values reach the ping
 * only through the setters and updateAgent.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.Bridge;
import com.talnoTec.mlenum.PingStatus;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class PingDialogModel extends DialogModel
{
    private Bridge.Ping ping;

    @Override
    public void initFromView(ConfigView view)
    {
  	super.initFromView(view);
  	ping = ne.getBridge().getPing();
  	ping.addAgentChangeListener(this);
    }

    @Override
    public boolean performEdit()
    {
  	return true;
    }


    @Override
    public Object[] getTitleParams()
    {
        // Title arguments: node configuration, then TID.
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }


    public void cancel()
    {
  	ping.cancel();
    }

    public PingStatus getStatus()
    {
  	return ping.getStatus();
    }

    public String getAddress()
    {
  	return ping.getAddress();
    }

    public Integer getSize()
    {
  	return ping.getSize();
    }

    public Integer getTime()
    {
  	return ping.getTime();
    }

    public void updateAgent()
    {
  	ping.updateAgent();
    }

    public void setAddress(String addr)
    {
  	ping.setAddress(addr);
    }

    public void setCount(Integer count)
    {
  	ping.setCount(count);
    }

    @Override
    public void dispose()
    {
  	ping.removeAgentChangeListener(this);
    }
}
