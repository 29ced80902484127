/*
 * Drives the bandwidth-monitor screen and, on elements that support port mirroring, the mirroring
 * settings shown with it. The constructor registers the bandwidth-statistics agent, a
 * connection-status listener and, when supported, the port-mirroring agent; destroy undoes these.
 * On each agent change while this model's view is current, the table rows are rebuilt from the
 * statistics ports. monitoredPortDialogs keeps one hidden monitor dialog per port: dialogs are
 * added for new ports and disposed for ports that have gone.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PortMirroring;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.dialog.BWMonitorDialogModel;
import com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BWMonitorModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "Aid";
	public static final String TXBW_CURRENT_PROPERTY = "TxBwCur";
	public static final String TXTBW_AVG_PROPERTY = "TxBwAvg";
	public static final String TXBW_PEAK_PROPERTY = "TxBwPeak";
	public static final String RXBW_CURRENT_PROPERTY = "RxBwCur";
	public static final String RXTBW_AVG_PROPERTY = "RxBwAvg";
	public static final String RXBW_PEAK_PROPERTY = "RxBwPeak";
	public static final String GRAPH_PROPERTY = "Graph";
	/**
	 * Holds the port agents registered by the last getPorts call, so the next call can deregister
	 * them.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * Per-port monitor dialogs keyed by getKey. destroy sets this to null, so the model cannot be
	 * used after teardown.
	 */
	private Map<String, BWMonitorDialogContent> monitoredPortDialogs;
	private PortMirroring portMirroring;
	private boolean isMBps;

	public BWMonitorModel(final MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.BWMONITOR, newMetaLightNE, newNetworkElement);
		this.monitoredPortDialogs = new HashMap<String, BWMonitorDialogContent>();
		this.isMBps = true;
		this.tableData = new EntityTableData(null);
		// The statistics agent and the listener are registered here rather than in initAgents, so
		// they stay for the model's whole life until destroy.
		addAgent(metaLightNE.getIBWStat());
		metaLightNE.getPair().addConnectionStatusListener(this);
		if ((metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
				|| (metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))) {
			portMirroring = ((MetaLightNE) metaLightNE).getPortMirroring();
			addAgent(portMirroring);
		}
	}

	public MessageFormat getTreeLabelFormat() {
		if ((!metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
				&& (!metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))) {
			return this.treeLabelFormat = MessageFormatResources.BWMonitorModel;
		}
		// When either mirroring mode is supported, the label joins the bandwidth-monitor label and
		// the mirroring title with " & ". Both branches also store the result in treeLabelFormat.
		return this.treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat") + " & "
						+ GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
	}

	protected void destroy() {
		try {
			this.removeAgent(metaLightNE.getIBWStat());
			metaLightNE.getPair().removeConnectionStatusListener(this);
			metaLightNE.getIBWStat().destroy();
			final String[] oldPortsKeys = new String[this.monitoredPortDialogs.size()];
			// The keys are copied out first because removePort deletes entries from the map while
			// the loop runs.
			this.monitoredPortDialogs.keySet().toArray(oldPortsKeys);
			for (int i = 0; i < oldPortsKeys.length; ++i) {
				this.removePort(oldPortsKeys[i]);
			}
			this.monitoredPortDialogs.clear();
			this.monitoredPortDialogs = null;
			// Only elements with mirroring support had the mirroring agent added in the
			// constructor, so only they remove it here.
			if ((metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
					|| (metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))) {
				this.removeAgent(((MetaLightNE) metaLightNE).getPortMirroring());
				this.portMirroring = null;
			}
		} catch (NullPointerException ex) {
		}
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public void updateData() {
		final IBWStatisticsPort[] entitiesPort = getPorts();
		this.tableData.setEntities(entitiesPort);
	}

	public IBWStatisticsPort[] getPorts() {
		if (this.entities != null) {
			// Deregistering the previous port agents first keeps the registered set equal to the
			// current port list instead of growing on each call.
			for (int i = 0; i < this.entities.length; ++i) {
				this.removeAgent(this.entities[i]);
			}
		}
		final IBWStatisticsPort[] newPorts = metaLightNE.getIBWStat().getPorts();
		this.entities = new ConfigurableAgentEntity[newPorts.length];
		if (newPorts != null) {
			for (int i = 0; i < newPorts.length; ++i) {
				this.addAgent(newPorts[i]);
				this.entities[i] = (ConfigurableAgentEntity) newPorts[i];
			}
		}
		return newPorts;
	}

	public Map<String, IBWStatisticsPort> getPortsMap() {
		return metaLightNE.getIBWStat().getPortsMap();
	}

	public EntityTableData getTableData() {
		return this.tableData;
	}

	public Map<String, BWMonitorDialogContent> getMonitoredPorts() {
		return this.monitoredPortDialogs;
	}

	protected void doAgentChanged(AgentChangeEvent evt) {
		// Changes are ignored while another model's view is showing, so the dialogs and rows only
		// catch up on the next change after this view becomes current.
		if (!this.getNetworkElement().isCurrentViewBelongsToModel(this)) {
			return;
		}
		Map<String, IBWStatisticsPort> newPorts = metaLightNE.getIBWStat().getPortsMap();
		String[] oldPortsKeys = new String[this.monitoredPortDialogs.size()];
		this.monitoredPortDialogs.keySet().toArray(oldPortsKeys);
		// First pass: dispose of the dialogs whose key no longer appears in the element's port
		// map.
		for (int i = 0; i < oldPortsKeys.length; ++i) {
			if (!newPorts.containsKey(oldPortsKeys[i])) {
				this.removePort(oldPortsKeys[i]);
			}
		}
		final IBWStatisticsPort[] newPortKeys = metaLightNE.getIBWStat().getPorts();
		// Second pass: create a dialog for each non-null port that is not yet monitored. Each port
		// must carry a CEthAid and a PortType, or the casts fail.
		for (int i = 0; i < newPortKeys.length; ++i) {
			if (newPortKeys[i] != null){
			    String key = getKey((CEthAid) newPortKeys[i].getAid(),  (PortType) newPortKeys[i].getPortType());
			    if(!this.getMonitoredPorts().containsKey(key))
				    this.addPort(key, newPortKeys[i]);
			}
		}
		IAgentEntity[] agentEntities = metaLightNE.getIBWStat().getPortsAgents();
		this.tableData.setEntities(agentEntities);
		super.doAgentChanged(evt);
	}

	private void addPort(String key, IBWStatisticsPort port) {
		// The dialog is built hidden at 500 by 570 and stored for later display. Its model is
		// initialised from this screen model before the port is set.
		BWMonitorDialogModel dialogModel = new BWMonitorDialogModel();
		dialogModel.initFromModel(this);
		dialogModel.setPort(port);
		BWMonitorDialogContent dialog = new BWMonitorDialogContent(this.getNetworkElement());
		dialog.setModelObject(dialogModel);
		dialog.setVisible(false);
		dialog.setSize(500, 570);
		this.monitoredPortDialogs.put(key, dialog);
	}

	private void removePort(String key) {
		BWMonitorDialogContent dialog = this.monitoredPortDialogs.get(key);
		// The key must be present, because the dialog is used without a null check. Its model
		// object is cleared before the dialog is disposed.
		dialog.setModelObject(null);
		dialog.dispose();
		this.monitoredPortDialogs.remove(key);
	}

	public int getMaxNumberOfMonitors() {
		return metaLightNE.getIBWStat().getMaxNumberOfPortMonitors();
	}

	public int getCurrNumberOfMonitorsInSystem() {
		return metaLightNE.getIBWStat().getCurrNumberOfPortMonitorsInSystem();
	}

	private String getKey(final CAid aid, final PortType type) {
		// Joins the two texts with no separator: an aid that prints as A and a type that prints as
		// B give the key AB.
		return aid.toString() + type.toString();
	}

	public CAid getSrcPort() {
		// The mirroring getters and the setter rely on portMirroring, which is set only when the
		// element supports a mirroring mode and is null otherwise.
		return this.portMirroring.getSrcPort();
	}

	public CAid getDestPort() {
		return this.portMirroring.getDestPort();
	}

	public CAid getDestPortTx() {
		return this.portMirroring.getDestPortTx();
	}

	public CAid getDestPortRx() {
		return this.portMirroring.getDestPortRx();
	}

	public void setPortMirroringData(final Properties props) {
		this.portMirroring.setMirror(props);
	}

	public boolean isMBps() {
		return isMBps;
	}

	public void setIsMbps(boolean mbps) {
		this.isMBps = mbps;
	}

	@Override
	public void clearAgents() {
		// Removes the MEF set agent that initAgents added; the statistics and mirroring agents
		// stay registered until destroy.
		this.removeAgent(this.getMetaLightNE().getIMEFSet());
	}

	@Override
	public void initAgents() {
		this.addAgent(this.getMetaLightNE().getIMEFSet());
	}
}
