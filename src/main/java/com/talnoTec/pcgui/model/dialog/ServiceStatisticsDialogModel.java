/*
 * Holds the statistics of the service selected in a service, SDU4xx service or NGN service view
 * for the statistics dialog. initFromView stores the selected service's id for the titles and its
 * statistics object, then refreshes it at once; performRefresh refreshes again and performEdit
 * calls initStatistics. Every counter getter forwards to that object, so when the view is none of
 * the three types or has no selection, stats stays null and the getters throw
 * NullPointerException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceStatistics;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceNgnView;
import com.talnoTec.pcgui.view.config.ServiceSDU4xxView;
import com.talnoTec.pcgui.view.config.ServiceView;

public class ServiceStatisticsDialogModel extends DialogModel {

	/**
	 * Set only by initFromView and shared by every getter, performEdit and performRefresh.
	 */
	protected IServiceStatistics stats;
	private String serviceId;
	
	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#initFromView(com.talnoTec.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The three branches do the same work and differ only in the cast; they are tested in this
		// order, so a view matching several types takes the first.
		if(view instanceof ServiceView){
			if ((((ServiceView)view).getSelectedEntities()!=null) && (((ServiceView)view).getSelectedEntities().length>0)){
				
				IService service =((ServiceView)view).getSelectedService();
				this.serviceId = service.getServiceId();
				stats = service.getServiceStatistics();
				
				// Refreshed immediately so the dialog opens with current counters.
				stats.refresh();
				
			}
		}
		else if (view instanceof ServiceSDU4xxView){
			if ((((ServiceSDU4xxView)view).getSelectedEntities()!=null) && (((ServiceSDU4xxView)view).getSelectedEntities().length>0)){
				
				IService service =((ServiceSDU4xxView)view).getSelectedService();
				this.serviceId = service.getServiceId();
				stats = service.getServiceStatistics();
				
				stats.refresh();
				
			}
		}else if (view instanceof ServiceNgnView){
			if ((((ServiceNgnView)view).getSelectedEntities()!=null) && (((ServiceNgnView)view).getSelectedEntities().length>0)){
				
				IService service =((ServiceNgnView)view).getSelectedService();
				this.serviceId = service.getServiceId();
				stats = service.getServiceStatistics();
				
				stats.refresh();
				
			}
		}

	}
	
	
	/**
	 * 
	 * @see com.talnoTec.pcgui.model.DialogModel#initFromView(com.talnoTec.pcgui.view.ConfigView)
	 */
	protected void init(ConfigView view) {
		
		// Runs only the base initialization, leaving stats and serviceId unset.
		super.initFromView(view);
		
	}

	public boolean needsInitialization() {
		return true;
	}

	public Long getRFramesDropp() {
		return stats.getRFramesDropp();
	}

	public Long getRByteDropp() {
		return stats.getRByteDropp();
	}

	public Long getYGFramesDropp() {
		return stats.getYGFramesDropp();
	}

	public Long getYGByteDropp() {
		return stats.getYGByteDropp();
	}

	public Long getYGFramePass() {
		return stats.getYGFramePass();
	}

	public Long getYGBytePass() {
		return stats.getYGBytePass();
	}
	
	/**
	 * @return the fromHslRxBytes
	 */
	public Long getFromHslRxBytes() {
		return stats.getFromHslRxBytes();
	}


	/**
	 * @return the fromHslRxFrames
	 */
	public Long getFromHslRxFrames() {
		return stats.getFromHslRxFrames();
	}
	

	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#performEdit()
	 */
	public boolean performEdit() {
		// Always reports success; a failure in initStatistics can only surface as an exception.
		stats.initStatistics();

         return true;
	}

	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#performRefresh()
	 */
	public void performRefresh() {
		stats.refresh();
	}


	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#getTitleParams()
	 */
	public Object[] getTitleParams() {
		// serviceId is null until initFromView finds a selection.
		return new Object[]{this.serviceId};
	}


	public Object[] getInnerTitleParams() {
		return new Object[]{this.serviceId};
	}


	public Long getGrxBytes(){
		return stats.getGrxBytes();
	}
	
	public Long getGtxBytes(){
		return stats.getGtxBytes();
	}


	public Long getYrxBytes(){
		return stats.getYrxBytes();
	}

	public Long getYtxBytes(){
		return stats.getYtxBytes();
	}

	public Long getRrxBytes(){
		return stats.getRrxBytes();
	}
	
	/**
	 * @return the totalRxFrames
	 */
	public Long getTotalRxFrames() {
		return stats.getTotalRxFrames();
	}


	/**
	 * @return the totalTxFrames
	 */
	public Long getTotalTxFrames() {
		return stats.getTotalTxFrames();
	}


	/**
	 * @return the totalRxBytes
	 */
	public Long getTotalRxBytes() {
		return stats.getTotalRxBytes();
	}

	/**
	 * @return the totalTxBytes
	 */
	public Long getTotalTxBytes() {
		return stats.getTotalTxBytes();
	}

}
