/*
 * Backs the layer-3 priority configuration screen. It listens for agent changes on the element's
 * L3 priority set and, when an MLxx card is supported, on that card's L3 priority entity. The
 * table holds that card entity when the card is supported and is empty otherwise. After every
 * agent change the model decides its view type again, switching to the TOS-to-class view when the
 * bridge's other encapsulation is PPP. This lets the screen follow encapsulation changes without
 * being rebuilt.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class L3PrioModel extends ConfigScreenModel {

	// Constants

	public static final String EQPT_PROPERTY = "Eqpt";
	public static final String HIGHEST = "Highest";
	public static final String HIGH = "High";
	public static final String MEDIUM = "Medium";
	public static final String LOW = "Low";
	
	public static final String PORTS = "Ports";
	
	// Dscp Properties
	public static final String HHH = "HHH";
	public static final String HH = "HH";
	public static final String H = "H";
	public static final String MH = "MH";
	public static final String ML = "ML";
	public static final String L = "L";
	public static final String LL = "LL";
	public static final String LLL = "LLL";

	// Fields
	private ConfigurableAgentEntity[] entities;

	private EntityTableData tableData;

	public L3PrioModel(ConfigViewTypeSpecifier viewSpecifier, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(viewSpecifier, newMetaLightNE, newNetworkElement);
		((MetaLightNE) metaLightNE).getL3PrioSet().addAgentChangeListener(this);
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
			((MetaLightNE) metaLightNE).getMLxx().getL3Prio().addAgentChangeListener(this);
		}

		// The table must exist before setEntities runs, because that method hands the entity array
		// to it.
		tableData = new EntityTableData();
		setEntities();
		setCorrectType();

		treeLabelFormat = MessageFormatResources.L3PrioModel;
	}

	@Override
	public void destroy() {
		try {
			// A NullPointerException while unregistering is swallowed, so super.destroy() below
			// always runs.
			if ((MetaLightNE) metaLightNE != null) {
				((MetaLightNE) metaLightNE).getL3PrioSet().removeAgentChangeListener(this);
				if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
					((MetaLightNE) metaLightNE).getMLxx().getL3Prio().removeAgentChangeListener(this);
				}
			}
		} catch (NullPointerException e) {
		}
		super.destroy();
	}

	private void setEntities() {
		ArrayList ret = new ArrayList();
		// Produces an array of zero or one entity: the MLxx card's L3 priority, present only when
		// that card is supported.
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
			ret.add(((MetaLightNE) metaLightNE).getMLxx().getL3Prio());
		}
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	private void setCorrectType() {
		// The encapsulation is checked for null before equals is called. A missing or non-PPP
		// value falls back to the L3PRIO view.
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
				&& ((MetaLightNE) metaLightNE).getBridge().getOtherEncapsulation() != null
				&& ((MetaLightNE) metaLightNE).getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))
			setTypeSpecifier(ConfigViewTypeSpecifier.TOSTOCLASS);
		else
			setTypeSpecifier(ConfigViewTypeSpecifier.L3PRIO);
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		// The base handling runs first. The view type is then evaluated again, since the event may
		// have changed the bridge encapsulation.
		super.doAgentChanged(event);
		setCorrectType();
	}

	@Override
	protected void recalculateSelfStatus() {
		// Always Unchanging whatever the encapsulation; PPP only switches the view type.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Refreshes only the L3 priority set; the MLxx card entity is not refreshed here.
	 */
	@Override
	public void doRefreshFromNE() {
		((MetaLightNE) metaLightNE).getL3PrioSet().refresh();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

}
