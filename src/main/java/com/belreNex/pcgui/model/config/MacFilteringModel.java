package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COLanPort;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MacFilterSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen model for the MAC filter table. The table data is rebuilt from the NE's MacFilterSet
 * whenever an agent change arrives, so it follows the NE rather than local edits.
 */
public class MacFilteringModel extends ConfigScreenModel {
	/** Overall MAC address string attribute name. */
	public static final String MAC_ADDRESS_PROPERTY = "MacAddress";

	/** Mask attribute name. */
	public static final String MASK_PROPERTY = "Mask";

	/** The maximum number of filters that can be defined. */
	public static final int MAC_FILTER_LIMIT = 10;

	private EntityTableData tableData;

	/**
	 * Creates a new <code>MacFilteringModel</code> instance.
	 */
	public MacFilteringModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MACFILTERING, newMetaLightNE, newNetworkElement);

		treeLabelFormat = MessageFormatResources.MacFilteringModel;
	}

	/**
	 * Sets selfStatus to AgentEntityStatus.Unchanging.
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Returns EntityTableData component which supplies MAC filter table a data.
	 *
	 * @return The EntityTableData used by MAC filtering table.
	 */
	public EntityTableData getTableData() {
		return tableData;
	}
	
	/*
	 * get the count of mac filters defined in the MacFilterSet
	 */
	public int getMacFiltersCount() {
		// Counts the filters currently held by the MacFilterSet. Callers can compare this with
		// MAC_FILTER_LIMIT before adding another filter.
		return ((MetaLightNE) metaLightNE ).getMacFilterSet().getMacFilters().length;
	}

	/**
	 * Delete mac filter with specified address.
	 *
	 * @param macAddress the address of filter to delete.
	 */
	public void deleteMacFilter(String macAddress) throws TL1ErrorException {
		MacFilterSet macFilterSet = ((MetaLightNE) metaLightNE ).getMacFilterSet();
		// A TL1 failure comes back to the caller as TL1ErrorException. The table is refreshed only
		// when the resulting agent change event arrives, not here.
		macFilterSet.deleteMacFilter(macAddress);
	}

	/**
	 * Updates state when changed data arrives.<br>
	 * Updates tableData's entities from mac filters of the mac filter set.
	 *
	 * @param evt event that contains data about updates that occurred.
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
		// This runs after the superclass handling and replaces every table entity with the current
		// filter array.
		tableData.setEntities(((MetaLightNE) metaLightNE ).getMacFilterSet()
				.getMacFilters());
	}

	@Override
	protected void destroy() {
		super.destroy();
	}
	
	/**
	 * get the count of eth port with MAC filtering enabled
	 * @return number of ports with MAC filtering enabled
	 */
	public int getPortUsedFilter() {
		int nbrModFilter = 0;
		// Ethernet port indices are 1-based, so loop index i maps to port i + 1. With 4 ports this
		// reads ports 1 to 4.
		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			EthernetPort ethPort = null;
			for(int i=0;i<metaLightNE.getEthPortCount();i++) {
				ethPort = ((MetaLightNE) metaLightNE ).getEthernetPort(i + 1 );
				if(EthLearningType.FILTER.equals(ethPort.getEthLearning()))
					nbrModFilter++;
			}
		}
		// The CO LAN port is checked under the same ETH_PORTS support item and counts as one more
		// port. GBE ports are not counted here, although initAgents listens to them.
		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			COLanPort colanPort = ((MetaLightNE) metaLightNE).getCOLanPort();
			if(EthLearningType.FILTER.equals(colanPort.getEthLearning()))
				nbrModFilter++;
		}
		return nbrModFilter;
	}
	
	/**
	 * Get the list of eth port with MAC filtering enabled
	 * @return list of eth ports that have filters enabled
	 */
	public List<CAid> getListPortUsedFilter(){
		List<CAid> list = new ArrayList<CAid>();
		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			EthernetPort ethPort = null;
			for(int i=0;i<metaLightNE.getEthPortCount();i++) {
				ethPort = ((MetaLightNE) metaLightNE ).getEthernetPort(i + 1 );
				if(EthLearningType.FILTER.equals(ethPort.getEthLearning()))
					list.add(ethPort.getAid());
			}
		}
		// This must stay in step with getPortUsedFilter, so the list size always equals that
		// count.
		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			COLanPort colanPort = ((MetaLightNE) metaLightNE ).getCOLanPort();
			if(EthLearningType.FILTER.equals(colanPort.getEthLearning()))
					list.add(colanPort.getAid());
		}
		return list;
	}

	@Override
	public void clearAgents() {
		// An empty table replaces the old one, so getTableData never returns the table from the
		// previous agent set.
		tableData = new EntityTableData(null);
		this.removeAllAgents();
	}

	@Override
	public void initAgents() {
		MacFilterSet ms = ((MetaLightNE) getMetaLightNE()).getMacFilterSet();
		// The table must exist before the agents are added, because doAgentChanged writes into
		// tableData.
		tableData = new EntityTableData(ms.getMacFilters());
		addAgent(ms);

		if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			for (int i = 0; i < metaLightNE.getEthPortCount(); i++)
				addAgent(((MetaLightNE) metaLightNE).getEthernetPort(i + 1));
		}
		// GBE ports are registered only so that their changes trigger doAgentChanged. They take no
		// part in the filter counts.
		if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
			for (int i = 0; i < metaLightNE.getGBEPortCount(); i++)
				addAgent(((MetaLightNE) metaLightNE).getGBEPort(i + 1));
		}
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
			addAgent(((MetaLightNE) metaLightNE).getCOLanPort());
	}
}
