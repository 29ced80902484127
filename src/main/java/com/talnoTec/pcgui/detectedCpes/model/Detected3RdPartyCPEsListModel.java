/*
 * Presents the third-party CPEs detected on a network element as a config screen backed by a table
 * of agent entities. initAgents fetches the element's detected-CPE list, registers this model as
 * its change listener and, when the element supports third-party CPEs, builds the table from that
 * list. Agent change events and each getCpe3RdTableData call reload the table's entities from the
 * same list. clearAgents and destroy detach the listener, so initAgents must run before the other
 * list or table calls.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class Detected3RdPartyCPEsListModel extends ConfigScreenModel {

	private IDetectedCPEsList detectedCPEsList;
	/**
	 * Stays null when the element lacks third-party CPE support, since only supported elements
	 * build it.
	 */
	private EntityTableData cpe3RdTableData = null;

	public Detected3RdPartyCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.Detected3RdPartyCPEsListModel;
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// Reloads the entities before the superclass handles the event, so the table already holds
		// the new list by then.
		if (metaLightNE != null && metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY))
			cpe3RdTableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEs3RdParty(false));
		super.doAgentChanged(evt);
	}

	protected void destroy() {
		detectedCPEsList.removeAgentChangeListener(this);
		super.destroy();
	}

	/**
	 * Acts only while logged in: Accessible when any HSL in the scanned range reports site STU_C,
	 * otherwise Inaccessible; when not logged in the previous status is left as it was.
	 */
	protected void recalculateSelfStatus() {
		if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			boolean isCo = false;
			int firstIndex = metaLightNE.getFirstIndexOfHSL();
			int countHsl = metaLightNE.getHSLCount();
			for (int i = firstIndex; i <= countHsl; i++) {
				COHSL hsl = (COHSL) metaLightNE.getIHSL(i);
				if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_C))
					isCo = true;
			}
			if (isCo)
				setSelfStatus(AgentEntityStatus.Accessible);
			else
				setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}

	/**
	 * Requires the list to be the concrete DetectedCPEsList, since it casts before asking for the
	 * refresh.
	 */
	@Override
	public void doRefreshFromNE() {
		((DetectedCPEsList) detectedCPEsList).refreshM3RdPartyCPEs();
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	public EntityTableData getCpe3RdTableData() {
		// Re-reads the list on every call, so callers get current entities rather than those
		// loaded in initAgents.
		cpe3RdTableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEs3RdParty(false));
		return cpe3RdTableData;
	}

	@Override
	public void clearAgents() {
		detectedCPEsList.removeAgentChangeListener(this);
		// Replaces the table with an empty one built from null entities instead of leaving the old
		// rows.
		if (metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY))
			cpe3RdTableData = new EntityTableData(null);
	}

	@Override
	public void initAgents() {
		detectedCPEsList = getMetaLightNE().getIDetectedCPEsList();
		detectedCPEsList.addAgentChangeListener(this);
		if (metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY))
			cpe3RdTableData = new EntityTableData((AgentEntity[]) detectedCPEsList.getDetectedCPEs3RdParty(false));
	}
}
