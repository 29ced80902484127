/*
 * Drives the dialog that adds services to bandwidth monitoring on the element. initFromView stores
 * the owning view, addService needs that view, and destroy drops it before disposing. performEdit
 * does nothing, since adding takes effect straight away.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.model.config.BWServMonitorModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * BWServMonitorConfigDialogModel
 * 
 */
public class BWServMonitorConfigDialogModel extends DualDialogModel {
	private ConfigView 				ownerView = null;

	/**
	 * performEdit
	 * @return boolean true
	 */
	public boolean performEdit() {
		return true;
	}

	/**
	 * addService
	 * @param serviceId
	 */
	public void addService(String serviceId) {
		IBWStatisticsServ 	serv;
		
		// The view is refreshed before the new service, when one is returned, is added to its
		// BWServMonitorModel.
		serv = ne.getBWStat().addMonitoredService(serviceId);
		ownerView.refreshFromModel();
		if (serv != null)
			((BWServMonitorModel)ownerView.getModel()).addService(serv);
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	public Object[] getInnerTitleParams() {
		return new Object[] {ne.getTID()};
	}
	
	public IService[] getServices() {
		return ne.getMEFSet().getServiceSet().getServices();
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.ownerView = view;
	}
	
	public void destroy(){
		this.ownerView = null;
		super.dispose();
	}
	
	public boolean isServiceMonitored(String serviceId) {
		// A NullPointerException along the lookup chain, such as a missing statistics object, is
		// reported as not monitored.
		try {
			IBWStatisticsServ serv=ne.getBWStat().getMonitoredServ(serviceId);
			if (serv==null) return false;
			else return true;
		} catch (NullPointerException e)
		{
			return false;
		}
	}
}
