/*
 * Backs the L3 priority configuration screen, exposing at most one L3 priority entity through
 * table data. initAgents registers the node's L3 priority set, and also the MLxx card's L3Prio
 * when that card is supported, as agents. It then picks the view type from the bridge
 * encapsulation, creates the table data and fills it. After each agent change, doAgentChanged runs
 * the base handling and then re-checks the view type, so the screen can switch between the
 * ToS-to-class and L3 priority views while it is open.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.L3Prio;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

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
	/**
	 * The QOS Ports list.
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * The QOS Ports list table data.
	 */
	private EntityTableData tableData;

	/**
	 * Constructor for L3PrioModel.
	 * 
	 * @param viewSpecifier
	 *            ConfigViewTypeSpecifier
	 * @param newMetaLightNE
	 *            MetaLightNE
	 * @param newNetworkElement
	 *            NetworkElement
	 */
	public L3PrioModel(ConfigViewTypeSpecifier viewSpecifier,
			MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {

		super(viewSpecifier, newMetaLightNE, newNetworkElement);
		// Points the inherited tree label format at the L3 priority message entry.
		this.treeLabelFormat = MessageFormatResources.L3PrioModel;
	}

	/**
	 * This call should be made by the controller after it is finished with this
	 * model (so the model can remove any appropriate listener).
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * Creates the QoS Ports list and passes it to the table data.
	 */
	private void setEntities() {
		// The list holds at most one entry, the card's L3Prio, added only when the MLxx card is
		// supported; otherwise the table gets an empty array and shows no rows.
		ArrayList<L3Prio> ret = new ArrayList<L3Prio>();
		if (this.metaLightNE.isSupported(SupportItem.MLxx_CARD))
			ret.add(((Card) this.metaLightNE.getIMLxx()).getL3Prio());

		// The array is sized from the list, so it has exactly zero or one slot.
		this.entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(this.entities);
		// tableData must already exist here; initAgents creates it just before calling this
		// method.
		tableData.setEntities(this.entities);

	}

	private void setCorrectType() {

		// All three tests must pass, and they are checked in order: support is checked before the
		// bridge is read, and null before equals. For example, PPP encapsulation gives TOSTOCLASS,
		// while a null or any other mode, or no support, gives L3PRIO.
		if ((this.getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
				&& (this.getMetaLightNE().getIBridge().getOtherEncapsulation() != null)
				&& (this.getMetaLightNE()
						.getIBridge()
						.getOtherEncapsulation()
						.equals(BridgeEncapsulationMode.PPP))) {
			this.setTypeSpecifier(ConfigViewTypeSpecifier.TOSTOCLASS);
			System.out.println("L3PrioModel.setCorrectType() TOSTOCLASS");
		} else {
			this.setTypeSpecifier(ConfigViewTypeSpecifier.L3PRIO);
			System.out.println("L3PrioModel.setCorrectType() L3PRIO");
		}
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		// The base handling runs first, then the type is chosen again so it follows a changed
		// encapsulation.
		super.doAgentChanged(event);
		this.setCorrectType();
	}

	/**
	 * Method recalculateSelfStatus.
	 */
	protected void recalculateSelfStatus() {
		// The self status is fixed at Unchanging and is never derived from the entities.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Returns the tableData.
	 * 
	 * @return EntityTableData
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public void clearAgents() {
		this.removeAllAgents();
		// The null check lets clearAgents run before initAgents has ever built the table data.
		if (this.tableData != null)
			this.tableData.setEntities(null);
	}

	@Override
	public void initAgents() {
		// The order matters: agents are registered and the type is chosen first, then tableData is
		// created, because setEntities writes into it.
		addAgent(((MetaLightNE)metaLightNE).getL3PrioSet());
		if (this.metaLightNE.isSupported(SupportItem.MLxx_CARD))
			addAgent(((com.talnoTec.metalight.Card)metaLightNE.getIMLxx()).getL3Prio());

		this.setCorrectType();

		tableData = new EntityTableData();
		setEntities();
	}
}
