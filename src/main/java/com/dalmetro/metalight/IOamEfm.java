/*
 * Declares the OAM EFM settings of one entity: an enable flag, mode and timeout with setters,
 * read-only peer capability and identity fields, loopback status and a loopback action, timeout
 * bounds, and agent change listener registration.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Map;

public interface IOamEfm {

    public BoolYN getEnabled();

    public void setEnabled(BoolYN enabled);

    public void refresh();

    public Integer getTimeOut();

    public StringEnumeration getEfmMode();

    public StringEnumeration getLoopbackStatus();

    public StringEnumeration getOperateStatus();

    public BoolYN getPeerCapabilityEvent();

    public BoolYN getPeerCapabilityLoopback();

    public BoolYN getPeerCapabilityUni();

    public BoolYN getPeerCapabilityVar();

    /**
     * The peer MAC address is handed over as raw text rather than as a parsed type.
     */
    public String getPeerMac();

    public Integer getPeerMaxPdu();

    public StringEnumeration getPeerMode();

    public String getPeerUid();

    /**
     * In ML-6xx the format is two hex byte pairs separated by '-'.
     *
     * @return
     */
    public String getPeerVendor();

    public Integer getPeerVersion();

    /**
     * A raw Map is returned, so its keys and values reach callers as untyped Objects.
     */
    public Map getProperties();

    public void setEfmMode(StringEnumeration mode);

    /**
     * The timeout is an Integer; getMinOamEfmTimeout and getMaxOamEfmTimeout supply the int bounds
     * a caller can check it against before calling this.
     */
    public void setTimeOut(Integer timeout);

    public StringEnumeration getDefaultOamEfmMode();

    public boolean isOamEfmEnabled();

    public boolean isOamEfmLoopbackEnabled();

    public boolean isOamEfmLoopbackActivated();

    public int getMaxOamEfmTimeout();

    public int getMinOamEfmTimeout();

    /**
     * This call returns no result, so any outcome has to be read back through the loopback status
     * getters.
     */
    public void performOamEfmLoopback();

    void addAgentChangeListener(AgentChangeListener agentChangeListener);

    void removeAgentChangeListener(AgentChangeListener agentChangeListener);

    void updateAgent();
}
