/*
 * Exposes the RADIUS settings of a network element to a configuration screen. Each getter reads
 * its value afresh from the element's Radius object rather than from the cached field. initAgents
 * caches that object and registers it as the agent, and clearAgents removes every agent and drops
 * the reference. The model's own status is always Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Radius;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class RadiusModel extends ConfigScreenModel {
	/**
	 * Set by initAgents and cleared by clearAgents; the getters below do not read it.
	 */
	Radius radius;

	public RadiusModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.RADIUS, newMetaLightNE,
				newNetworkElement);
		treeLabelFormat = MessageFormatResources.RadiusModel;
	}

	protected void destroy() {
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
	}

	/**
	 * This getter and the ones below it cast the element to MetaLightNE, so they need that
	 * concrete type.
	 */
	public IPAddress getServer() {
		return ((MetaLightNE) metaLightNE).getRadius().getServer();
	}

	public Integer getServPort() {
		return ((MetaLightNE) metaLightNE).getRadius().getServPort();
	}

	public Integer getPollInterval() {
		return ((MetaLightNE) metaLightNE).getRadius().getPollInterval();
	}

	public Integer getPollMax() {
		return ((MetaLightNE) metaLightNE).getRadius().getPollMax();
	}

	public Integer getDeadTime() {
		return ((MetaLightNE) metaLightNE).getRadius().getDeadTime();
	}

	public String getSecret() {
		return ((MetaLightNE) metaLightNE).getRadius().getSecret();
	}

	public RadiusType getMethod() {
		return ((MetaLightNE) metaLightNE).getRadius().getMethod();
	}

	public IPAddress getBackupIP() {
		return ((MetaLightNE) metaLightNE).getRadius().getBackupIP();
	}

	public String getBackupSecret() {
		return ((MetaLightNE) metaLightNE).getRadius().getBackupSecret();
	}

	public void agentChanged(AgentChangeEvent evt) {
		super.agentChanged(evt);
	}

	public void clearAgents() {
		// Removes every registered agent, not only the Radius object.
		removeAllAgents();
		radius = null;
	}

	public void initAgents() {
		radius = ((MetaLightNE) metaLightNE).getRadius();
		addAgent(radius);

	}
}
