/*
 * Presents a network element's MAC filter set and, when the element supports port isolation, its
 * port-isolation filter set as table data for a config screen. It also gives filter counts,
 * allowed sizes, deletion by MAC, and which Ethernet ports are in filter learning mode. initAgents
 * builds both tables from the current filter arrays and registers the filter sets and ports as
 * agents. doAgentChanged then reloads the tables whenever any of them changes, and clearAgents
 * swaps in empty tables and drops all agents. The screen's own status is fixed at Unchanging.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COLanPort;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MacFilterSet;
import com.talnoTec.metalight.MacPortIsolationFilterSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class MacFilteringModel extends ConfigScreenModel {

	
	public static final String MAC_ADDRESS_PROPERTY = "MacAddress";
	public static final String MASK_PROPERTY = "Mask";
	

	/**
	 * Rows of the MAC filter set; created in initAgents and replaced by an empty table in
	 * clearAgents, so it is null until initAgents has run.
	 */
	private EntityTableData tableData;
	/**
	 * Rows of the port-isolation filter set; created only when port isolation is supported, so
	 * otherwise it stays null and getPortIsolationTableData returns null.
	 */
	private EntityTableData tableData_port_isolation;

	public MacFilteringModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {

		super(ConfigViewTypeSpecifier.MACFILTERING, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.MacFilteringModel;
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
 
	public EntityTableData getTableData() {
		return tableData;
	}

	public EntityTableData getPortIsolationTableData() {
		return tableData_port_isolation;
	}
	
	public int getMacFiltersCount() {
		return ((MetaLightNE)metaLightNE).getMacFilterSet().getMacFilters().length;
	}
	
	public int getMacPortIsolationFilterCount() {
		return ((MetaLightNE)metaLightNE).getMacPortIsolationFilterSet().getMacFilters().length;
	}
	
	public int getMacPortIsolationAllowedSize() {
		return ((MetaLightNE)metaLightNE).getMacPortIsolationFilterSet().getMacAllowedSize();
	}
	
	public int getMacAllowedSize() {
		return ((MetaLightNE)metaLightNE).getMacFilterSet().getMacAllowedSize();
	}
	
	
	/**
	 * Removes the filter matching the given MAC through the element's filter set, and a TL1 error
	 * from the element is passed to the caller. Nothing here touches tableData; the table picks up
	 * the removal only through doAgentChanged.
	 */
	public void deleteMacFilter(String mac) throws TL1ErrorException{
		
		MacFilterSet macFilterSet = ((MetaLightNE)metaLightNE).getMacFilterSet();
		macFilterSet.deleteMacFilter(mac);
	}
	
	public void deleteMacPortIsolationFilter(String mac) throws TL1ErrorException{
		
		MacPortIsolationFilterSet macFilterSet = ((MetaLightNE)metaLightNE).getMacPortIsolationFilterSet();
		macFilterSet.deleteMacFilter(mac);
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		super.doAgentChanged(event);
		// Reloads the tables from the sets' current arrays on every agent change, including
		// changes to ports, so initAgents must have created the tables first.
		tableData.setEntities(((MetaLightNE)metaLightNE).getMacFilterSet().getMacFilters());
		if(isPortUsedIsolationPortFilter())
			tableData_port_isolation.setEntities(((MetaLightNE)metaLightNE).getMacPortIsolationFilterSet().getMacFilters());
	}
	
	

	@Override
	protected void destroy() {
		super.destroy();

	}








	public boolean isPortUsedIsolationPortFilter()
	{
		if (metaLightNE.isSupported(SupportItem.PORT_ISOLATION))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Counts ports whose learning mode is FILTER: Ethernet ports are fetched by 1-based index, and
	 * the CO LAN port is included under the same ETH_PORTS support check. For example, with four
	 * Ethernet ports where ports 1 and 3 filter and the CO LAN port also filters, the result is 3;
	 * with ETH_PORTS unsupported it is 0.
	 */
	public int getPortUsedFilter()
	{
		int counter = 0;
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
		{  
			EthernetPort port = null;
			for (int i = 0; i < metaLightNE.getEthPortCount(); i++) 
			{
				port = ((MetaLightNE)metaLightNE).getEthernetPort(i + 1);
				if (EthLearningType.FILTER.equals(port.getEthLearning()))
					counter++;

			}
		}
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
		{  
			COLanPort colPort = ((MetaLightNE)metaLightNE).getCOLanPort();
			if (EthLearningType.FILTER.equals(colPort.getEthLearning()))
				counter++;

		}

		return counter;

	}

	/**
	 * Same selection as getPortUsedFilter but collecting each matching port's AID, Ethernet ports
	 * in index order followed by the CO LAN port, so the list size equals that count.
	 */
	public List<CAid> getListPortUsedFilter()
	{
		List<CAid> listPort = new ArrayList<CAid>();

		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
		{  
			EthernetPort port = null;
			for (int i = 0; i < metaLightNE.getEthPortCount(); i++) 
			{
				port = ((MetaLightNE)metaLightNE).getEthernetPort(i + 1);
				if (EthLearningType.FILTER.equals(port.getEthLearning()))
					listPort.add(port.getAid());

			}
		}
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
		{  
			COLanPort colPort = ((MetaLightNE)metaLightNE).getCOLanPort();
			if (EthLearningType.FILTER.equals(colPort.getEthLearning()))
				listPort.add(colPort.getAid());

		}

		return listPort;

	}



	@Override
	public void clearAgents() {
		
		// Empty tables are installed before the agents are dropped, so a view holding this model
		// sees no stale rows; the isolation table is replaced only when port isolation is
		// supported.
		tableData = new EntityTableData(null);
		if(isPortUsedIsolationPortFilter())
			tableData_port_isolation  = new EntityTableData(null);
		this.removeAllAgents();
	}
	
	@Override
	public void initAgents() {
		
		MacFilterSet filterSet = ((MetaLightNE)getMetaLightNE()).getMacFilterSet();
		
		tableData = new EntityTableData(filterSet.getMacFilters());
		// Registering the set makes its changes arrive in doAgentChanged, which reloads tableData.
		addAgent(filterSet);
		
		
		if(isPortUsedIsolationPortFilter())
		{
			MacPortIsolationFilterSet macPortsolationFilterSet = ((MetaLightNE)getMetaLightNE()).getMacPortIsolationFilterSet();
			tableData_port_isolation = new EntityTableData(macPortsolationFilterSet.getMacFilters());
			addAgent(macPortsolationFilterSet);
		}
		// Ports are registered as agents too, so a port switching learning mode also triggers
		// doAgentChanged; GBE ports are registered when supported, although the filter-port counts
		// do not look at them.
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
			for(int i = 0; i < metaLightNE.getEthPortCount(); ++i){
		    		addAgent(((MetaLightNE)metaLightNE).getEthernetPort(i + 1));
				}

		if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS))
			for(int i = 0; i < metaLightNE.getGBEPortCount(); ++i)
				addAgent(((MetaLightNE)metaLightNE).getGBEPort(i + 1));

		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
			addAgent(((MetaLightNE)metaLightNE).getCOLanPort());

	}

}
