/*
 * Edits one syslog host of the NE's log set. initFromView keeps the log set and the first host
 * selected in the log list view. The getters read that host, while the setters only stage ip,
 * port, content and enable in fields. performEdit sends those staged values to updateSyslogHost.
 * The IMultiDialogModel hooks are empty apart from the edit flag, which is passed on to the log
 * set.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ILogSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.LogSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SyslogHost;
import com.belreNex.mlenum.SyslogContent;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LogListView;

public class SyslogHostDialogModel extends DialogModel implements IMultiDialogModel{

	private String ip;
	private Long udpport;
	private SyslogHost syslogHost;
	private String content;
	private BoolYN enable;
	private ILogSet logset;
	protected boolean isEditable;
	
	@Override
    public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.logset = this.ne.getLogSet();
		// With nothing selected syslogHost stays null, and the getters below then throw
		// NullPointerException.
		if (((LogListView) view).getSelctedSysLogHostEntities().length>0){
		this.syslogHost = (SyslogHost) ((LogListView) view).getSelctedSysLogHostEntities()[0];
		}
    }
	
	@Override
    public Object[] getTitleParams() {
	    	// The first title parameter is null, followed by the node config and the TID.
	    	return new Object[]{null,this.ne.getSystemParams().getNodeConfig(),this.ne.getTID()};
    }

	
	/**
	 * Getters show the stored host's values; staged setter values do not affect them.
	 */
	public String getIpAddress() {
		return this.syslogHost.getIPAddress();
	}
	
	public Long getUdpport() {
		return this.syslogHost.getUdpPort();
	}
	public String getLogs() {
		return this.syslogHost.getLogs();
	}
	public boolean isContentEnabled(String cont) {
		return this.syslogHost.isContentEnabled(cont);
	}
	public Boolean isEnabled() {
		return this.syslogHost.isSyslogEnable();
	}
	
	/**
	 * Setters only stage values; nothing is sent until doUpdateSyslogHost.
	 */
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
		// A null Boolean throws NullPointerException on unboxing.
		this.enable = (newEnabled ? BoolYN.YES: BoolYN.NO);		
	}
	
	public void doUpdateSyslogHost()
	{
		// Sends all four staged fields at once; any setter not called leaves its field null.
		this.ne.getLogSet().updateSyslogHost(this.ip, this.udpport, this.content, this.enable);
	}
	
	/**
	 * Looks the ip up in the NE's log set.
	 */
	public boolean existsOnLocalNode(String ip)
	{
		return this.ne.getLogSet().getSyslogHost(ip) != null;
	}


	@Override
    public MetaLightNE getMetaLightNE() {
	    return this.ne;
    }

	/**
	 * Empty, as are both init-and-edit hooks below.
	 */
	@Override
    public void delete(IMetaLightNE metaLightNE) {
		//do nothing
    }

	@Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
    }

	@Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }

	@Override
	public boolean performEdit() {
			
			this.doUpdateSyslogHost();
			// The update runs first, and the method then reports false.
			return false;
    }
	
	/**
	 * Joins the selected kinds with "&" in a fixed order (alarm, audit, command): all three give
	 * the alarm, audit and command values joined by "&"; only audit gives just its value; none
	 * gives "".
	 */
	public void setContent(boolean tl1Alarm, boolean audit, boolean tl1Cmd) {
		String newContent = "";
		
		if (tl1Alarm)
			newContent = SyslogContent.TL1ALARM.getTl1value();
		
		if (audit)
			if (newContent.equals(""))
				newContent += SyslogContent.AUDIT.getTl1value();
			else
				newContent += "&"+SyslogContent.AUDIT.getTl1value();
		
		if (tl1Cmd)
			if (newContent.equals(""))
				newContent += SyslogContent.TL1CMD.getTl1value();
			else
				newContent += "&"+SyslogContent.TL1CMD.getTl1value();
			
		content = newContent;
	}
	
	@Override
	public boolean isEdit() {
		return this.isEditable;
	}


	@Override
	public void setIsEdit(boolean edit) {
		this.isEditable = edit;
		// Before initFromView the log set is null, so only the local flag changes.
		if(this.logset != null){
			((LogSet)this.logset).setIsEdit(isEditable);
		}
		
    }
}
