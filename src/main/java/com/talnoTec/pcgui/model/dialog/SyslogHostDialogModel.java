/*
 * Backs the dialog for a syslog host on one node. initFromView takes the log set and the first
 * selected syslog host from a LogListView; the getters read from that host. The setters only stage
 * values in fields, and performEdit sends them together through the log set's updateSyslogHost,
 * then returns false. The edit flag set through setIsEdit is passed on to the log set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ILogSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.LogSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SyslogHost;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.SyslogContent;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LogListView;

public class SyslogHostDialogModel extends DialogModel implements IMultiDialogModel {

    private String ip;
    private Long udpport;
    /**
     * First selected host from the list view; it stays unset when the view has no selection, and
     * the getters read from it.
     */
    private SyslogHost syslogHost;
    private String content;
    private BoolYN enable;
    private LogDuration logDuration;
    private ILogSet logset;
    protected boolean isEditable;


    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.logset = ne.getLogSet();
        // The view must be a LogListView; only index 0 of the selection is used.
        if(((LogListView)view).getSelctedSysLogHostEntities().length>0)
            this.syslogHost = (SyslogHost) ((LogListView)view).getSelctedSysLogHostEntities()[0];
    }


    @Override
    public Object[] getTitleParams() {
        // The first title parameter is always null, followed by the node config and TID.
        return new Object[]{null,
                ne.getSystemParams().getNodeConfig(),
                ne.getTID()
        };
    }

    public String getIpAddress() {
        return syslogHost.getIPAddress();
    }

    public Long getUdpport() {
        return syslogHost.getUdpPort();
    }

    public LogDuration getLogDuration() {
        return logDuration;
    }

    public void setLogDuration(LogDuration logDuration) {
        this.logDuration = logDuration;
    }

    public String getLogs() {
        return syslogHost.getLogs();
    }

    public boolean isContentEnabled(String cont) {
        return syslogHost.isContentEnabled(cont);
    }

    public Boolean isEnabled() {
        return syslogHost.isSyslogEnable();
    }


    public void setIpAddress(String newIPAddress) {
        this.ip = newIPAddress;
    }

    public void setUdpport(Long newUdpport) {
        this.udpport = newUdpport;
    }

    public void setContent(String newContent) {
        this.content = newContent;
    }

    public void setEnabled(Boolean newEnabled) {
        // Maps true to YES and false to NO for the staged enable value.
        this.enable = newEnabled==true?BoolYN.YES:BoolYN.NO;
    }

    public void doUpdateSyslogHost() {
        // Sends all staged values at once; fields never set are passed as null.
        ne.getLogSet().updateSyslogHost(ip, udpport, content, enable, logDuration);
    }

    public boolean existsOnLocalNode(String ip) {
        return ne.getLogSet().getSyslogHost(ip)!=null;
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    @Override
    public boolean performEdit() {
        doUpdateSyslogHost();
        return false;
    }

    @Override
    public void delete(IMetaLightNE metaLightNE) {

    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {

    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {

    }

    /**
     * Joins the chosen content types with '&', in the fixed order alarm, audit, command. With only
     * audit and tl1Cmd set, the result is the audit value, then '&', then the command value. With
     * no flag set, content becomes an empty string.
     */
    public void setContent(boolean tl1Alarm, boolean audit, boolean tl1Cmd) {
        String newContent = "";
        if (tl1Alarm)
            newContent = SyslogContent.TL1ALARM .getTl1value();
        if (audit)
        {
            // The empty check keeps a leading '&' out when audit is the first type chosen.
            if (newContent.equals("")) {
                newContent=newContent + SyslogContent.AUDIT .getTl1value();
            }
            else {
                newContent=newContent +"&"+ SyslogContent.AUDIT .getTl1value();
            }
        }
        if (tl1Cmd)
        {
            if (newContent.equals("")) {
                newContent=newContent + SyslogContent.TL1CMD .getTl1value();
            }
            else {
                newContent=newContent +"&"+ SyslogContent.TL1CMD .getTl1value();
            }
        }

        content=newContent;
    }

    @Override
    public boolean isEdit() {
        return isEditable;
    }

    @Override
    public void setIsEdit(boolean bool) {
        this.isEditable=bool;
        if(null!=logset) {
            ((LogSet)logset).setIsEdit(isEditable);
        }
    }

}
