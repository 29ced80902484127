package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemDate;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.DSTMonth;
import com.talnoTec.mlenum.DSTSeq;
import com.talnoTec.mlenum.SNTPStatus;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Configuration screen model for the SNTP client and daylight saving settings of one network
 * element, all read from its system date agent.
 */
public class SNTPModel extends ConfigScreenModel {

    /**
     * Creates a new instance of the SNTP config model
     *
     * @param newMetaLightNE
     *            ne object.
     * @param newNetworkElement
     *            the folder or null for direct child folders of network
     */
    public SNTPModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {

        super(ConfigViewTypeSpecifier.SNTP, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SNTPModel;

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void recalculateSelfStatus() {
        // ALERT is the only SNTP state shown as Critical; a null or any other status shows as
        // Unchanging.
        if (this.getStatus() != null && this.getStatus().equals(SNTPStatus.ALERT)) {
            this.setSelfStatus(AgentEntityStatus.Critical);
        } else {
            this.setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    /**
     * @return primary server IP or null if none.
     */
    public IPAddress getPriServerIp() {

        // Getters that test metaLightNE return null when it is null; the DST and date getters do
        // not test it and throw NullPointerException instead.
        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getPrimServer();
    }

    /**
     * @return first backup server IP or null if none.
     */
    public IPAddress getFirstBackupServerIp() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP1();
    }

    /**
     * @return second backup server IP or null if none.
     */
    public IPAddress getSecondBackupServerIp() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP2();
    }

    /**
     * @return third backup server IP or null if none.
     */
    public IPAddress getThirdBackupServerIp() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBackupIP3();
    }

    /**
     * @return last sync time or null if unknown.
     */
    public Integer getLastsync() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getLastsync();
    }

    /**
     * @return SNTPStatus or null if none.
     */
    public SNTPStatus getStatus() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getStatus();
    }

    /**
     * @return BoolYN or null if none.
     */
    public BoolYN getMode() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getBroadcast();
    }

    /**
     * @return BoolYN or null if none.
     */
    public BoolYN getAutoSync() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getAutoSync();
    }

    /**
     * @return polling interval or null if none.
     */
    public Integer getPollingInterval() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getPolling();
    }

    /**
     * @return timeout interval or null if none.
     */
    public Integer getTimeoutInterval() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getTimeout();
    }

    /**
     * @return waiting interval or null if none.
     */
    public Integer getWaitingInterval() {

        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getWaiting();
    }

    /**
     *
     * @return the NE GMT offset
     */
    public GMTOffset getGMTOffset() {

        return metaLightNE == null ? null : (GMTOffset) ((SystemDate) metaLightNE.getISystemDate()).getGMTOffset();
    }

    /**
     *
     * @return the Date
     */
    public Date getDate() {

        // No null check here, unlike the server and interval getters above.
        return ((SystemDate) metaLightNE.getISystemDate()).getDate();
    }

    public DSTSeq getStartSeq() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTStartSeq();
    }

    public DSTDay getStartDay() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTStartDay();
    }

    public DSTMonth getStartMonth() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTStartMonth();
    }

    public Integer getStartTime() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTStartTime();
    }

    public DSTSeq getEndSeq() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTEndSeq();
    }

    public DSTDay getEndDay() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTEndDay();
    }

    public DSTMonth getEndMonth() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTEndMonth();
    }

    public Integer getEndTime() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTEndTime();
    }

    /**
     * A null DST enable flag is read as disabled, so this never returns null.
     */
    public boolean isEnabled() {
        return ((SystemDate) metaLightNE.getISystemDate()).getDSTEnable() != null ? ((SystemDate) metaLightNE.getISystemDate()).getDSTEnable().booleanValue() : false;
    }

    public S_NTPClientType getClientType() {
        return metaLightNE == null ? null : ((SystemDate) metaLightNE.getISystemDate()).getClientType();
    }

    /**
     * The SNTP client refresh is requested first, then the whole system date agent is refreshed.
     */
    public void refreshSntp() {

        ((SystemDate) metaLightNE.getISystemDate()).refreshSNTPClient();
        ((SystemDate) metaLightNE.getISystemDate()).refresh();
    }

    @Override
    public void initAgents() {
        // The system date agent is the only one registered; clearAgents removes it again.
        addAgent((SystemDate) metaLightNE.getISystemDate());

    }

    @Override
    public void clearAgents() {
        removeAllAgents();

    }

}
