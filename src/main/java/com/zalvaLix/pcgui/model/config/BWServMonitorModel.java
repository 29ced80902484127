/*
 * Shows bandwidth statistics of monitored services in a table and keeps one hidden detail dialog
 * per service, keyed by service id. The model listens to the statistics source and to every
 * service row; each change calls getServers, which moves the per-service listeners onto the fresh
 * array and refills the table. Services are added and deleted explicitly through addService and
 * deleteService, and destroy removes every listener this model registered.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.dialog.BWServMonitorDialogModel;
import com.zalvaLix.pcgui.view.dialog.BWServMonitorDialogContent;

import java.util.HashMap;
import java.util.Map;

public class BWServMonitorModel extends ConfigScreenModel  implements AgentChangeListener{
	
	/**
	 * Property keys naming the table columns for the service pass, drop and discard bandwidth
	 * figures.
	 */
	public static final String SERVICEID_PROPERTY = "ServiceID";
	public static final String TO_HSL_PASS_AVG_BW_PROPERTY = "ToHSLPassAvgBW";
	public static final String AVG_HSL_PASS_AVG_BW_PROPERTY = "AvgHSLPassAvgBW";
	public static final String PEAK_TO_HSL_PASS_AVG_BW_PROPERTY = "PeakToHSLPassAvgBW";
	public static final String FROM_HSL_PASS_AVG_BW_PROPERTY = "FromHSLPassAvgBW";
	
	public static final String TO_HSL_DISCARD_AVG_BW_PROPERTY = "ToHSLDiscardAvgBW";
	
	public static final String TO_HSL_DROP_AVG_BW_PROPERTY = "ToHSLDropAvgBW";
	public static final String AVG_HSL_DROP_AVG_BW_PROPERTY = "AvgHSLDropAvgBW";

	public static final String AVG_HSL_DISCARD_AVG_BW_PROPERTY = "AvgHSLDiscardAvgBW";	
	
	
	//private fields
		private AgentEntity[] entities;
		private EntityTableData tableData;
		/**
		 * Dialogs are created only by addService and removed only by deleteService; agent changes
		 * do not touch this map.
		 */
		private Map<String, BWServMonitorDialogContent> monitoredServDialogs = new HashMap<String, BWServMonitorDialogContent>();
	
	/**
	 * public constructor
	 */
		
		public BWServMonitorModel(MetaLightNE ne, VersionNetworkElement newNetworkElement){
			
			super(ConfigViewTypeSpecifier.BWSERVMONITOR, ne, newNetworkElement);
			
			treeLabelFormat = MessageFormatResources.BWServMonitorModel;
						
			tableData = new EntityTableData(null);
			((MetaLightNE)metaLightNE).getBWStat().addAgentChangeListener(this);
			
			// Called here so the table has rows and each service already has this model as
			// listener when the screen opens.
			updateData();
		}
		
		
		public void recalculateSelfStatus() {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}

		/**
		 * Left empty: statistics arrive through change notifications rather than an explicit
		 * refresh.
		 */
		public void doRefreshFromNE() {
		}
		
		/**
		 * Removes the listeners on the BW statistics and on every service.
		 */
		public void destroy() {
			// The element may already be cleared, in which case only the per-service listeners are
			// removed.
			if (metaLightNE != null)
				((MetaLightNE)metaLightNE).getBWStat().removeAgentChangeListener(this);
			if (entities != null){
			    for (int i=0; i<entities.length; i++){
			    	entities[i].removeAgentChangeListener(this);
			    }
			}
			super.destroy();
		}
	
		
		public void updateData(){
			tableData.setEntities(getServers());
		}
		
		public EntityTableData getTableData(){
			return tableData;
		}
	
		/**
		 * Deletes on the element first, then disposes the dialog if one exists.
		 */
		public void deleteService(String serviceId){
			((MetaLightNE)metaLightNE).getBWStat().deleteMonitoredServ(serviceId);
			
			//remove service dialog
			BWServMonitorDialogContent dialog = monitoredServDialogs.get(serviceId);
			// A missing dialog is skipped, and removing an absent key leaves the map unchanged.
			if(dialog != null){
				dialog.setModelObject(null);
				dialog.dispose();
			}
			monitoredServDialogs.remove(serviceId);
		}
		
		/**
		 * Resets the counters of the monitored service with that id on the element; the id must
		 * name a monitored service.
		 */
		public void resetService(String serviceId){
			((MetaLightNE)metaLightNE).getBWStat().getMonitoredServ(serviceId).reset();
		}
		
		/**
		 * The dialog model is initialised from this model before the service is set; the dialog is
		 * stored hidden under the service id.
		 */
		public void addService(IBWStatisticsServ service) { 
			BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
			dialogModel.initFromModel(this);
			dialogModel.setService(service);
			BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(this.getNetworkElement());
			dialog.setModelObject(dialogModel);
			dialog.setVisible(false);
			dialog.setSize(500, 570);
			monitoredServDialogs.put(service.getServiceID(), dialog);
		}
		
		public BWServMonitorDialogContent getDialog(String serviceId) {
			return(monitoredServDialogs.get(serviceId)); 
		}
				
		
	   /**
	   * returns an array of monitored services
	 * @return An array of BWStatisticsServs
	 */
	public AgentEntity[] getServers(){
		// Old listeners are removed first so services that disappeared no longer notify this
		// model.
		if (entities != null){
		    for (int i=0; i<entities.length; i++){
		    	entities[i].removeAgentChangeListener(this);
		    }
	    }
		AgentEntity[] newServs = ((MetaLightNE)metaLightNE).getBWStat().getServsAsAgents();
		if (newServs != null)
			for (int i=0; i<newServs.length; i++){
				newServs[i].addAgentChangeListener(this);
		}
	     // A null array leaves entities null, so the next call and destroy have nothing to
	     // unregister.
	     entities = newServs;
		 return newServs;
		}
	
	public int getMaxNumberOfMonitors(){
		return metaLightNE.getIBWStat().getMaxNumberOfServMonitors();
	}
	
	public int getCurrNumberOfMonitorsInSystem(){
		return( ((MetaLightNE)metaLightNE).getBWStat().getCurrNumberOfServMonitorsInSystem());
	}
		
	/**
	 * Implements the listener callback directly, so every event from the statistics source or any
	 * service rebuilds the table and re-registers listeners through getServers.
	 */
	public void agentChanged(AgentChangeEvent evt) {
    	tableData.setEntities(getServers());
	}

	/**
	 * Counts every service in the element's service set, not only the monitored ones.
	 */
	public int getNumOfServices(){ 
		return metaLightNE.getIMEFSet().getServiceSet().getServices().length; 
	}

	

	/**
	 * Rate display unit flag, true by default; stored here for callers only.
	 */
	private boolean  isMBps=true;

	public boolean isMBps(){
		return isMBps;
	}

	public void setIsMbps(boolean mbps) {
		isMBps=mbps;		
	}


}
