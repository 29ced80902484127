/*
 * Models the detected-CPE main screen, whose status depends on whether the element acts as a CO.
 * The constructor registers this model as a change listener on each HSL from the first HSL index
 * up to the HSL count, and destroy removes it over the same range. isCO scans those HSLs for site
 * STU_C while the element is logged in. The screen owns no agents, so refresh, clearAgents and
 * initAgents do nothing.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DetectedCPEMainModel extends ConfigScreenModel {

	public DetectedCPEMainModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DetectedCPEMainModel;
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex; i <= countHsl; i++)
			((COHSL) metaLightNE.getIHSL(i)).addAgentChangeListener(this);

	}

	/**
	 * Unlike the third-party list model, this also sets Inaccessible when the element is null or
	 * not logged in.
	 */
	protected void recalculateSelfStatus() {
		if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			if (isCO())
				setSelfStatus(AgentEntityStatus.Accessible);
			else
				setSelfStatus(AgentEntityStatus.Inaccessible);
		} else
			setSelfStatus(AgentEntityStatus.Inaccessible);
	}

	@Override
	public void doRefreshFromNE() {

	}

	/**
	 * False when the element is null or not logged in; otherwise true if at least one HSL in the
	 * range has site STU_C.
	 */
	public boolean isCO() {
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
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Must cover the same index range as the constructor so that every listener it added is
	 * removed.
	 */
	public void destroy() {

		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex; i <= countHsl; i++)
			((COHSL) metaLightNE.getIHSL(i)).removeAgentChangeListener(this);
	}

	@Override
	public void clearAgents() {

	}

	@Override
	public void initAgents() {

	}

}
