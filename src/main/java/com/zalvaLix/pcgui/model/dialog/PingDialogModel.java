/*
 * Drives the network element bridge's ping. initFromView fetches the Ping object and registers
 * this model as its change listener, and dispose removes that listener again. The setters pass the
 * address and count straight to the ping, and updateAgent is delegated to it. The getters read
 * back status, address, size and time, and cancel is forwarded to the ping. performEdit does
 * nothing and returns true.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.Bridge;
import com.zalvaLix.mlenum.PingStatus;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class PingDialogModel extends DialogModel {

	private Bridge.Ping ping;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		ping = ne.getBridge().getPing();
		ping.addAgentChangeListener(this);
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public void cancel() {
		ping.cancel();
	}
	public PingStatus getStatus() {
		return ping.getStatus();
	}
	public String getAddress() {
		return ping.getAddress();
	}
	public Integer getSize() {
		return ping.getSize();
	}
	public Integer getTime() {
		return ping.getTime();
	}

	public void updateAgent() {
		ping.updateAgent();
	}
	public void setAddress(String addr) {
		ping.setAddress(addr);
	}
	public void setCount(Integer count) {
		ping.setCount(count);
	}

	@Override
	public void dispose() {
		ping.removeAgentChangeListener(this);
	}
}
