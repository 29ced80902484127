/*
 * Presents per-port bandwidth statistics of a network element in a table and keeps one hidden
 * detail dialog per monitored port, plus port-mirroring settings when the element supports either
 * mirroring mode. The constructor registers the model as a change listener on the statistics
 * source, on the connection pair and, if mirroring is supported, on the mirroring object; destroy
 * undoes these registrations and disposes every dialog. On each agent change the dialog map is
 * resynchronized with the element's current ports before the table rows are replaced. getPorts
 * moves per-port listeners from the previous port array to the new one, so repeated calls leave
 * only the current ports listened to.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.BWStatisticsPort;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PortMirroring;
import com.zalvaLix.mlenum.PortType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.dialog.BWMonitorDialogModel;
import com.zalvaLix.pcgui.view.dialog.BWMonitorDialogContent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class BWMonitorModel extends ConfigScreenModel{
	//public codes
	public static final String AID_PROPERTY = "Aid";
	/**
	 * Property keys naming the table columns; the type column is filled by the custom retrieve
	 * logic set in the constructor.
	 */
	public static final String TYPE_PROPERTY = "PortType";
	public static final String TXBW_CURRENT_PROPERTY = "TxBwCur";
	public static final String TXTBW_AVG_PROPERTY = "TxBwAvg";
	public static final String TXBW_PEAK_PROPERTY = "TxBwPeak";
	public static final String RXBW_CURRENT_PROPERTY = "RxBwCur";
	public static final String RXTBW_AVG_PROPERTY = "RxBwAvg";
	public static final String RXBW_PEAK_PROPERTY = "RxBwPeak";
	public static final String GRAPH_PROPERTY = "Graph";
	
	//private fields
	private ConfigurableAgentEntity[] entities;
	/**
	 * Created with no rows in the constructor; rows are supplied later by updateData or
	 * doAgentChanged.
	 */
	private EntityTableData tableData;
	/**
	 * Maps a key built by getKey (aid text followed by port type text) to that port's detail
	 * dialog; each dialog is created hidden and sized 500 by 570.
	 */
	private Map monitoredPortDialogs = new HashMap();
	/**
	 * Assigned only when a mirroring mode is supported, so the mirroring getters and setter below
	 * rely on that support.
	 */
	private PortMirroring portMirroring;
	
	/**
	 * public constructor
	 */
	public BWMonitorModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
			
		super(ConfigViewTypeSpecifier.BWMONITOR, newMetaLightNE, newNetworkElement);
		tableData = new EntityTableData(null);
		((MetaLightNE)metaLightNE).getBWStat().addAgentChangeListener(this);
	    ((MetaLightNE)metaLightNE).getPair().addConnectionStatusListener(this);
	    // Either mirroring capability enables the mirroring object; the same two-flag test is
	    // repeated in getTreeLabelFormat, destroy and doRefreshFromNE so setup and teardown match.
	    if(((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || ((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
	    	portMirroring = ((MetaLightNE)metaLightNE).getPortMirroring();
	    	((MetaLightNE)metaLightNE).getPortMirroring().addAgentChangeListener(this);
	    }
	    // The type column shows a port type only for ports whose aid prefix matches that of CPE
	    // aid 1; every other port gets null, leaving the cell empty.
	    tableData.setRetrieveLogic(TYPE_PROPERTY, new EntityTableData.RetrieveLogic(){
	    	public Object getEntityProperty(IAgentEntity ent){
	    		if (((BWStatisticsPort)ent).getAid().getPrefix().equals(CEthAid.CPE(1).getPrefix()))
	    			return ((BWStatisticsPort)ent).getPortType();
	    		return null;
	    	}
	    }
	    );
	}
	
	/**
	 * Rebuilds the format on each call: with mirroring support the pattern is the two localized
	 * titles joined by " & ", otherwise the shared bandwidth-monitor format is used.
	 */
	public MessageFormat getTreeLabelFormat(){
		
		if(((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || ((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat") + " & " + GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
		else
			treeLabelFormat = MessageFormatResources.BWMonitorModel;
		return treeLabelFormat;
	}
	
	protected void destroy() {
		// Any NullPointerException raised during this teardown is swallowed so super.destroy below
		// still runs.
		try{
			((MetaLightNE)metaLightNE).getBWStat().removeAgentChangeListener(this);
			((MetaLightNE)metaLightNE).getPair().removeConnectionStatusListener(this);
			((MetaLightNE)metaLightNE).getBWStat().destroy();
			// Keys are copied to an array first because removePort deletes from the map, which
			// would break iteration over the live key set.
			String[] oldPortsKeys = new String[monitoredPortDialogs.size()];
            monitoredPortDialogs.keySet().toArray(oldPortsKeys);
			for(int i = 0; i < oldPortsKeys.length; i++)
				removePort(oldPortsKeys[i]);
			monitoredPortDialogs.clear();
			// The map reference is dropped here, so the model is not meant for use after destroy.
			monitoredPortDialogs = null;
			
			if(((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || ((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
				((MetaLightNE)metaLightNE).getPortMirroring().removeAgentChangeListener(this);
				portMirroring = null;
			}
		}catch(NullPointerException e){}
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Only the mirroring data is refreshed here; the bandwidth statistics are not re-read by this
	 * method.
	 */
	public void doRefreshFromNE() {
		if(((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || ((MetaLightNE)metaLightNE).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			portMirroring.refresh();
	}
	
	public void updateData(){
		tableData.setEntities((EnabledAgentEntity[])getPorts());
	}
	
	/**
	   * returns an array of ports
	 * @return An array of BWStatisticsPort
	 */
	public IBWStatisticsPort[] getPorts(){
		// Listeners on the previous port array are removed first so ports that have left the
		// element stop notifying this model.
		if (entities != null){
		    for (int i=0; i<entities.length; i++){
		    	entities[i].removeAgentChangeListener(this); 
		    }
	    }
		
	    // A null result skips registration and leaves entities null, so the next call has nothing
	    // to unregister.
	    IBWStatisticsPort[] newPorts = ((MetaLightNE)metaLightNE).getBWStat().getPorts();
	   if (newPorts != null)
		for (int i=0; i<newPorts.length; i++){
		    newPorts[i].addAgentChangeListener(this);
		}
	   // The cast requires the returned array to be an EnabledAgentEntity[] (BWStatistics makes a BWStatisticsPort[]).
	   entities = (EnabledAgentEntity[])newPorts;
	   return newPorts;
	}
	
	public Map getPortsMap(){
		return ((MetaLightNE)metaLightNE).getBWStat().getPortsMap();
	}

	
	public EntityTableData getTableData(){
		return tableData;
	}
	
	public Map getMonitoredPorts(){
		return monitoredPortDialogs;
	}
			
	/**
	 * Runs only while the displayed view belongs to this model; otherwise the dialog map and table
	 * stay as they were until a later change.
	 */
	protected void doAgentChanged(AgentChangeEvent evt) {
		if(!this.getNetworkElement().isCurrentViewBelongsToModel(this))
			return; 
		// First pass: drop every dialog whose key is no longer present in the element's port map.
		Map newPorts = ((MetaLightNE)metaLightNE).getBWStat().getPortsMap();
		String[] oldPortsKeys = new String[monitoredPortDialogs.size()];
        monitoredPortDialogs.keySet().toArray(oldPortsKeys);
		for(int i = 0; i < oldPortsKeys.length; i++)
		{
			if(!newPorts.containsKey(oldPortsKeys[i]))
			{
				removePort(oldPortsKeys[i]);
			}
		}
		// Second pass: create a dialog for each non-null port whose key is not yet mapped, so
		// dialogs for ports already present are kept. For example, a port whose aid text is "A"
		// and type text is "B" is looked up as "AB".
		IBWStatisticsPort[] newPortKeys = ((MetaLightNE)metaLightNE).getBWStat().getPorts();
		for (int i = 0; i < newPortKeys.length; i++)
		{
			if (newPortKeys[i] != null)
			{
			String key = getKey((CEthAid)newPortKeys[i].getAid(), (PortType)newPortKeys[i].getPortType());
			if(!getMonitoredPorts().containsKey(key))
			{
				addPort(key, newPortKeys[i]);
			}
			}
		}
		
		// The table is refilled from the agent view of the ports rather than through getPorts, so
		// per-port listener registrations are not changed here.
		tableData.setEntities(((MetaLightNE)metaLightNE).getBWStat().getPortsAgents());
		super.doAgentChanged(evt);
	}
	
	/**
	 * The dialog model is initialised from this model before its port is set; the dialog stays
	 * hidden until a caller shows it.
	 */
	private void addPort(String key, IBWStatisticsPort port) {
		BWMonitorDialogModel dialogModel = new BWMonitorDialogModel();
		dialogModel.initFromModel(this);
		dialogModel.setPort(port);
		BWMonitorDialogContent dialog = new BWMonitorDialogContent(this.getNetworkElement());
		dialog.setModelObject(dialogModel);
		dialog.setVisible(false);
		dialog.setSize(500, 570);
		monitoredPortDialogs.put(key, dialog);
	}
	
	/**
	 * Expects a dialog stored under key; the dialog's model is detached before disposal, then the
	 * entry is removed.
	 */
	private void removePort(String key) {
		BWMonitorDialogContent dialog = (BWMonitorDialogContent)monitoredPortDialogs.get(key);
		dialog.setModelObject(null);
		dialog.dispose();
		monitoredPortDialogs.remove(key);
	}
	
	public int getMaxNumberOfMonitors(){return ((MetaLightNE)metaLightNE).getBWStat().getMaxNumberOfPortMonitors();}
	
	public int getCurrNumberOfMonitorsInSystem(){return ((MetaLightNE)metaLightNE).getBWStat().getCurrNumberOfPortMonitorsInSystem();}
	
	 /**
	  * The key is the plain concatenation of the two texts with no separator.
	  */
	 private String getKey(CAid aid, PortType type)
	  {
	    return aid.toString() + type.toString();
	  }
	 
	public CAid getSrcPort(){
		return portMirroring.getSrcPort();
	}
	
	public CAid getDestRxPort(){
		return portMirroring.getDestRxPort();
	}
	public CAid getDestTxPort(){
		return portMirroring.getDestTxPort();
	}
	
	public void setPortMirroringData(CAid srcPort, CAid srcRxDest, CAid srcTxDest){
		portMirroring.setMirror(srcPort, srcRxDest, srcTxDest);
	}
	
	/**
	 * Rate display unit flag, true by default; this class only stores it for callers.
	 */
	private boolean isMBps=true;
	
	public boolean isMBps(){
		return isMBps;
	}
	
	public void setIsMbps(boolean mbps) {
		isMBps=mbps;		
	}


}
