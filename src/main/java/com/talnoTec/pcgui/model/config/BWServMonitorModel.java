package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.dialog.BWServMonitorDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Map;

/*
 * PC platform GUI Bandwidth services monitoring model
 */
public class BWServMonitorModel extends ConfigScreenModel implements AgentChangeListener{

	
	public static final String SERVICEID_PROPERTY = "ServiceID";
	
	public static final String TO_HSL_PASS_AVG_BW_PROPERTY  = "ToHSLPassAvgBW";
	public static final String AVG_HSL_PASS_AVG_BW_PROPERTY = "AvgHSLPassAvgBW";
	public static final String PEAK_TO_HSL_PASS_AVG_BW_PROPERTY = "PeakToHSLPassAvgBW";
	public static final String FROM_HSL_PASS_AVG_BW_PROPERTY = "FromHSLPassAvgBW";
	
	public static final String TO_HSL_DISCARD_AVG_BW_PROPERTY = "ToHSLDiscardAvgBW";
	
	public static final String TO_HSL_DROP_AVG_BW_PROPERTY = "ToHSLDropAvgBW";
	public static final String AVG_HSL_DROP_AVG_BW_PROPERTY  = "AvgHSLDropAvgBW";
	public static final String AVG_HSL_DISCARD_AVG_BW_PROPERTY = "AvgHSLDiscardAvgBW";
	
	public static final String GRX_AVG_BW_PROPERTY = "GrxAvgBw";
	public static final String GTX_AVG_BW_PROPERTY = "GtxAvgBw";
	public static final String YRX_AVG_BW_PROPERTY = "YrxAvgBw";
	public static final String YTX_AVG_BW_PROPERTY = "YtxAvgBw";
	public static final String RRX_AVG_BW_PROPERTY = "RrxAvgBw";
	
	
	private AgentEntity[] entities;
	private EntityTableData tableData;
	private Map<String, IBWStatisticsServ> monitoredServDialogs = new HashMap<String, IBWStatisticsServ>();
	 private boolean isMBps = true;

	/**
	 * Constructor
	 * 
	 * @param ne meta light ME
	 * @param versionNet version network element
	 * 
	 */
	public BWServMonitorModel(MetaLightNE ne, VersionNetworkElement versionNet) {
		super(ConfigViewTypeSpecifier.BWSERVMONITOR, ne,  versionNet);
		treeLabelFormat = MessageFormatResources.BWServMonitorModel;
	} // constructor

	@Override
	public void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	} // recalculateSelfStatus
	
	
	/**
	 * Removes the listeners on every service.
	 */
	public void destroy() {
		if (entities != null)
			for (int i = 0; i < entities.length; i++)
				entities[i].removeAgentChangeListener(this);
		super.destroy();
	} // destroy
	
	/**
	 * Called when data needs to be incorporated into model
	 */
	public void updateData() {
		tableData.setEntities(getServers());
	} // updateData

	/**
	 * Get table data
	 * @return table data
	 */
	public EntityTableData getTableData() {
		return tableData;
	} // getTableData
	
	/**
	 * Delete mentioned service
	 * @param serviceId service ID
	 */
	public void deleteService(String serviceId) {
		metaLightNE.getIBWStat().deleteMonitoredServ(serviceId);
		// The service is removed from the local map after it has been deleted on the element, so a
		// later getDialogModel for this id passes a null service.
		monitoredServDialogs.remove(serviceId);
	} // deleteService
	/**
	 * Close mentioned service dialog
	 * @param servId service ID
	 */
	public void disposeDialog(String servId) {
	} // disposeDialog
	
	/**
	 * Reset mentioned service
	 * @param serviceId service ID
	 */
	public void resetService(String serviceId) {
		// getMonitoredServ is dereferenced directly, so an unknown id throws NullPointerException.
		metaLightNE.getIBWStat().getMonitoredServ(serviceId).reset();
	} // resetService
	
	/**
	 * Add a service to be monitored
	 * @param service service to be monitored
	 */
	public void addService(IBWStatisticsServ service) {
		// The service id is the key, so adding a service with an id already present replaces the
		// earlier entry.
		monitoredServDialogs.put(service.getServiceID(), service);
	} // addService
	
	/**
	 * Retrieve/create dialog model for a service
	 * @param view service view
	 * @param serviceId service ID
	 * @return dialog model
	 */
	public BWServMonitorDialogModel getDialogModel(ConfigView view, String serviceId) {
		
		// No entry is created for an unknown id; the dialog model then receives a null service.
		IBWStatisticsServ service = monitoredServDialogs.get(serviceId);
		BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
		
		// A new dialog model is built on every call and initialised from the model before the
		// view, then the service is attached last.
		dialogModel.initFromModel(this);
		dialogModel.initFromView(view);
		dialogModel.setService(service);
		return dialogModel;
	} // getDialogModel
	
	/**
	 * Get services as an array of entities
	 * @return Get services as an array of entities
	 */
	public AgentEntity[] getServers() {

		// Stop listening to the previous services so an entity dropped from the list no longer
		// triggers a refresh.
		if (entities != null)
		for (int i = 0; i < entities.length; i++)
		entities[i].removeAgentChangeListener(this);
		// The cast assumes getServsAsAgents returns an AgentEntity[] at runtime; otherwise
		// ClassCastException is thrown.
		AgentEntity[] newServs = (AgentEntity[]) metaLightNE.getIBWStat().getServsAsAgents();
		if (newServs != null)
		for (int i = 0; i < newServs.length; i++)
		newServs[i].addAgentChangeListener(this);
		entities = newServs;
		return newServs;

	} // getServers
	
	
	/**
	 * Get maximum number of servers that can be monitored simultaneously
	 * @return Maximum number of servers that can be monitored simultaneously
	 */
	public int getMaxNumberOfMonitors() {
		return metaLightNE.getIBWStat().getMaxNumberOfServMonitors();
	} // getMaxNumberOfMonitors
	
	/**
	 * Get current number of servers monitored
	 * @return current number of servers monitored
	 */
	public int getCurrNumberOfMonitorsInSystem() {
		return metaLightNE.getIBWStat().getCurrNumberOfServMonitorsInSystem();
	} // getCurrNumberOfMonitorsInSystem
	

	/**
	 * Refresh the data when a monitored agent changes
	 * @param evt agent change event
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		updateData();
	} // agentChanged
	
	/**
	 * Get number of services of mentioned type
	 * @return number of services of mentioned type
	 */
	public int getNumOfServices() {
		
		// This counts all entities in the service set and throws if getEntities returns null.
		return metaLightNE.getIMEFSet().getServiceSet().getEntities().length;
	} // getNumOfServices
	
	/**
	 * @return the isMBps
	 */
	public boolean isMBps() {
		return isMBps;
	}

	/**
	 * @param mbps the isMBps to set
	 */
	public void setIsMbps(boolean mbps) {
		isMBps = mbps;
	}

	@Override
	public void clearAgents() {
		// The table is replaced before the agents are removed, so no refresh during removal
		// reaches the old table.
		tableData = new EntityTableData(null);
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		tableData = new EntityTableData(null);
		// For the service id column the retrieve logic returns the whole entity rather than a
		// single property value, so the cell renderer gets the full service object.
		tableData.setRetrieveLogic(SERVICEID_PROPERTY, new RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}

		});
		// This runs before the null check below, so a null metaLightNE throws here.
		addAgent(getMetaLightNE().getIMEFSet().getBWProfileSet());
		// Statistics are optional: without IBWStat the table stays empty and updateData is
		// skipped, which also avoids the null dereference in getServers.
		if (metaLightNE != null && metaLightNE.getIBWStat() != null) {
			addAgent(metaLightNE.getIBWStat());
			updateData();
		}
		
	}
	/**
	 * Check if  the current me supports IServ.
	 * @return true if suport IServ  else false
	 */
	public boolean isSupportIService(){
		return isSupported(SupportItem.ISERVICE);
	}
	
	

} // BWServMonitorModel class
