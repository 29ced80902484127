/*
 * Backs the screen listing a network element's ML42 CPEs, showing the list's
 * getDetectedCPEsML40(false) result in a table. initAgents fetches the CPE list, listens for its
 * agent changes and, when the element supports ML40_CPE, builds the table data; clearAgents and
 * destroy undo this. Agent changes and each table request reload the table's entities. Self status
 * is set from the element's HSL sites as in the general detected CPE list.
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
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class DetectedML42CPEListModel extends ConfigScreenModel
{
	private IDetectedCPEsList detectedCPEsList;

	/**
	 * Null until initAgents runs, and stays null when the element does not support ML40_CPE.
	 */
	private EntityTableData cpeML42CpeTableData = null;

	public DetectedML42CPEListModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST, newMetaLightNE,
				newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.DetectedML42CPEListModel;
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		if (this.metaLightNE != null)
		{
			// The table is only updated when ML40_CPE is supported, the only case in which
			// initAgents created it.
			if (this.metaLightNE.isSupported(SupportItem.ML40_CPE))
				this.cpeML42CpeTableData
						.setEntities((AgentEntity[]) this.detectedCPEsList
								.getDetectedCPEsML40(false));
		}
		super.doAgentChanged(evt);
	}

	@Override
	protected void destroy()
	{
		this.detectedCPEsList.removeAgentChangeListener(this);
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		if(metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			boolean isCo = false;
			int firstIndex = metaLightNE.getFirstIndexOfHSL();
			int countHsl = metaLightNE.getHSLCount();
			for(int i=firstIndex; i<=countHsl; i++) {
				COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
				if(hsl.getSite()!=null){
					if (hsl.getSite().equals(Site.STU_C))
						isCo=true;
					}
			}
			if(isCo)
				this.setSelfStatus(AgentEntityStatus.Accessible );
			else
				this.setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}

	@Override
	public void doRefreshFromNE() {
		((DetectedCPEsList)this.detectedCPEsList).refreshML42CPEs();
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[]
		{ this.metaLightNE.getISystemParams().getNodeConfig(),
				this.metaLightNE.getTID() };
	}

	public EntityTableData getCpeML42CpeTableData()
	{
		this.cpeML42CpeTableData.setEntities((AgentEntity[]) this.detectedCPEsList
				.getDetectedCPEsML40(false));
		return this.cpeML42CpeTableData;
	}

	@Override
	public void clearAgents()
	{
		this.detectedCPEsList.removeAgentChangeListener(this);
		// Stops listening and empties the table, leaving the table object itself in place for a
		// later initAgents.
		if (this.metaLightNE.isSupported(SupportItem.ML40_CPE)
				&& this.cpeML42CpeTableData != null)
			this.cpeML42CpeTableData.setEntities(null);
	}

	@Override
	public void initAgents()
	{
		// The list is fetched here rather than in the constructor, so destroy, doAgentChanged and
		// getCpeML42CpeTableData rely on initAgents having run.
		this.detectedCPEsList = this.getMetaLightNE().getIDetectedCPEsList();
		this.detectedCPEsList.addAgentChangeListener(this);
		if (this.metaLightNE.isSupported(SupportItem.ML40_CPE))
			this.cpeML42CpeTableData = new EntityTableData(
					(AgentEntity[]) this.detectedCPEsList.getDetectedCPEsML40(false));
	}

	@Override
	public MessageFormat getTreeLabelFormat()
	{
		// This localized format is what the method returns, not the treeLabelFormat set in the
		// constructor.
		return new MessageFormat(GlobalResources
				.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA"));
	}
}
