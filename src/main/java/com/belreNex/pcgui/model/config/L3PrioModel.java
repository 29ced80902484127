/*
 * Backs the layer-3 priority configuration screen for one network element. initAgents registers
 * the element's L3 priority set, and also the card's L3 priority when the card item is supported.
 * It then builds the table data and picks the view type. The table rows come from setEntities,
 * which holds either that single card entry or nothing. The view type is worked out again after
 * every agent change, so a bridge switched to PPP encapsulation moves the screen to the
 * ToS-to-class view.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.L3Prio;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class L3PrioModel extends ConfigScreenModel {

	public static final String EQPT_PROPERTY = "Eqpt";
	public static final String HIGHEST = "Highest";
	public static final String HIGH = "High";
	public static final String MEDIUM = "Medium";
	public static final String LOW = "Low";
	public static final String PORTS = "Ports";
	public static final String QUEUE_ID = "QueueId";
	public static final String HHH = "HHH";
	public static final String HH = "HH";
	public static final String H = "H";
	public static final String MH = "MH";
	public static final String ML = "ML";
	public static final String L = "L";
	public static final String LL = "LL";
	public static final String LLL = "LLL";

	private ConfigurableAgentEntity[] entities;

	private EntityTableData tableData;

	public L3PrioModel(ConfigViewTypeSpecifier viewSpecifier,
			       MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(viewSpecifier, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.L3PrioModel;

	}

	public void destroy() {
		super.destroy();
	}

	/**
	 * Builds the table rows. When the card item is supported, the rows hold one entry, the card's
	 * L3 priority; otherwise they are a zero-length array. This must run after tableData is
	 * created, because it writes into it.
	 */
	private void setEntities() {

		ArrayList<L3Prio> ret = new ArrayList<L3Prio>();

		if(metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
			ret.add(((Card) metaLightNE.getIMLxx()).getL3Prio());
		}
		
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		
		tableData.setEntities(entities);
	}

	/**
	 * Shows the ToS-to-class view when the bridge uses PPP encapsulation, otherwise the L3 priority view
	 */
	private void setCorrectType() {
		// The null check runs before equals, so an unset encapsulation falls through to the L3
		// priority view instead of throwing.
		if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&	
				getMetaLightNE().getIBridge().getOtherEncapsulation() != null && 
				getMetaLightNE().getIBridge().getOtherEncapsulation().equals(
				BridgeEncapsulationMode.PPP)) {
			
			setTypeSpecifier(ConfigViewTypeSpecifier.TOSTOCLASS);
		} else {
			setTypeSpecifier(ConfigViewTypeSpecifier.L3PRIO);
		}
	}

	protected void doAgentChanged(AgentChangeEvent event) {
		// The superclass handles the event first; the view type is then worked out again, since
		// the change may have altered the bridge encapsulation.
		super.doAgentChanged(event);
		setCorrectType();
	}

	/**
	 * There is no status
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public void clearAgents() {
		removeAllAgents();
		// tableData is null until initAgents has run, so clearing before initialization only
		// removes agents.
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}

	/**
	 * Initializes all "Agents" using the proper ones from MetaLightNE
	 */
	public void initAgents() {
		addAgent(((MetaLightNE)metaLightNE).getL3PrioSet());

		if(metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
			addAgent(((Card)metaLightNE.getIMLxx()).getL3Prio());
		}
		
		// This must be created before setEntities, which writes the rows into it; reversing the
		// two calls would dereference null.
		tableData = new EntityTableData();
		setEntities();
		
		setCorrectType();
	}
}
