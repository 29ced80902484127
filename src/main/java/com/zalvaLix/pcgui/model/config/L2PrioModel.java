/*
 * Lists the layer 2 priority entities of the network element in a table. It shows the single MLxx
 * card entity when that card is supported, one SDU's entity when the product supports dual SDU and
 * the system runs it, and otherwise one entity per SDU index. The constructor registers this model
 * on the L2 priority set and on the applicable per-card entities, then fills the table through
 * setEntities. doRefreshFromNE repeats that fill after refreshing the set. The node reports
 * Inaccessible when the bridge's other encapsulation is PPP.
 */
package com.zalvaLix.pcgui.model.config;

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

/**
 * The Class L2PrioModel.
 * 
 */
public class L2PrioModel extends ConfigScreenModel {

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

	public L2PrioModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.L2PRIO, newMetaLightNE, newNetworkElement);

		((MetaLightNE) metaLightNE).getL2PrioSet().addAgentChangeListener(this);
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
			((MetaLightNE) metaLightNE).getMLxx().getL2Prio().addAgentChangeListener(this);
		} else if (((MetaLightNE) metaLightNE).getIProductSupport().isSupportedDualSDU()
		    && ((MetaLightNE) metaLightNE).getISystemParams().isDualSDU().booleanValue()) {
			// In dual-SDU mode a non-master system listens on SDU 2 and a master on SDU 1, while
			// setEntities picks the displayed SDU with getSDUIndex().
			if (((MetaLightNE) metaLightNE).getISystemParams().isMaster() == false) {
				((MetaLightNE) metaLightNE).getSDU(2).getL2Prio().addAgentChangeListener(
				    this);
			} else {
				((MetaLightNE) metaLightNE).getSDU(1).getL2Prio().addAgentChangeListener(
				    this);
			}
		} else {
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfSDU(); i <= ((MetaLightNE) metaLightNE)
			    .getSDUCount(); i++) {
				((MetaLightNE) metaLightNE).getSDU(i).getL2Prio().addAgentChangeListener(
				    this);
			}
		}
		// The table has to exist before setEntities, which hands it the entity array.
		this.tableData = new EntityTableData();
		setEntities();
		this.treeLabelFormat = MessageFormatResources.L2PrioModel;
	}

	@Override
	public void destroy() {
		if (metaLightNE != null) {
			// Without MLxx support, the listener is removed from every SDU index, dual-SDU or not.
			// A NullPointerException from a missing object is swallowed, so super.destroy still
			// runs.
			try {
				((MetaLightNE) metaLightNE).getL2PrioSet().removeAgentChangeListener(
				    this);
				if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
					((MetaLightNE) metaLightNE).getMLxx().getL2Prio()
					    .removeAgentChangeListener(this);
				} else {
					for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfSDU(); i <= ((MetaLightNE) metaLightNE)
					    .getSDUCount(); i++) {
						((MetaLightNE) metaLightNE).getSDU(i).getL2Prio()
						    .removeAgentChangeListener(this);
					}
				}
			} catch (NullPointerException e) {
			}
		}
		super.destroy();
	}

	private void setEntities() {
		// The array is rebuilt from scratch on each call, so the table follows the current support
		// flags and SDU mode; the raw list is copied into a typed array of matching size.
		ArrayList ret = new ArrayList();
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
			ret.add(((MetaLightNE) metaLightNE).getMLxx().getL2Prio());
		} else if (((MetaLightNE) metaLightNE).getIProductSupport().isSupportedDualSDU()
		    && ((MetaLightNE) metaLightNE).getISystemParams().isDualSDU().booleanValue()) {
			ret.add(((MetaLightNE) metaLightNE).getSDU(((MetaLightNE) metaLightNE).getSDUIndex())
			    .getL2Prio());
		} else {
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfSDU(); i <= ((MetaLightNE) metaLightNE)
			    .getSDUCount(); i++) {
				ret.add(((MetaLightNE) metaLightNE).getSDU(i).getL2Prio());
			}
		}
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	@Override
	protected void recalculateSelfStatus() {
		// The support check comes first, and because of short-circuit evaluation
		// getOtherEncapsulation is never read on an NE lacking that support item.
		if (getMetaLightNE().isSupported(
		    SupportItem.BRIDGE_OTHER_ENCAPSULATION)
		    && ((MetaLightNE) getMetaLightNE()).getBridge().getOtherEncapsulation().equals(
		        BridgeEncapsulationMode.PPP)) {
			setSelfStatus(AgentEntityStatus.Inaccessible);
		} else {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
	}

	@Override
	public void doRefreshFromNE() {
		((MetaLightNE) metaLightNE).getL2PrioSet().refresh();
		// Entities are reselected after the set refresh, so the table gets the entities chosen
		// from the refreshed state.
		setEntities();
	}

	/**
	 * Asks the L2 priority set to run initAll; unlike doRefreshFromNE, this does not rebuild the
	 * table's entities.
	 */
	public void doInitAll() {
		((MetaLightNE) metaLightNE).getL2PrioSet().initAll();
	}

	/**
	 * Gets the table data.
	 * 
	 * @return the table data
	 */
	public com.zalvaLix.pcgui.comp.EntityTableData getTableData() {
		return this.tableData;
	}

}
