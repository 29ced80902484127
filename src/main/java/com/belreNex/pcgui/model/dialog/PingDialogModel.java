/*
 * Wraps the ping held by the node's bridge so a dialog can drive it and show its results.
 * initFromView fetches the ping and registers this model as its change listener, and dispose
 * removes that listener. The setters, updateAgent and cancel forward straight to the ping, and the
 * getters read its status, address, size and time. The ping field stays null until initFromView
 * runs, so every forwarding method depends on that call coming first.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.Bridge;
import com.belreNex.mlenum.PingStatus;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class PingDialogModel extends DialogModel {

    private Bridge.Ping ping;

    /**
     * This function used to initialize the current dialog with the ping of
     * the node's bridge and registers as its change listener.
     *
     * @param view View containing general parameters
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        ping = ne.getBridge().getPing();
        ping.addAgentChangeListener(this);
    }

    @Override
    public boolean performEdit() {
        // There is nothing to commit here, because address and count are passed to the ping as
        // soon as they are set.
        return true;
    }

    @Override
    public Object[] getTitleParams(){
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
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
