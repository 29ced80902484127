/*
 * Supplies the table of ML40 CPEs for one NE, and only builds it when the NE supports
 * SupportItem.ML40_CPE. Subscription happens in initAgents, which fetches the detected CPEs list,
 * listens to it and creates the table; clearAgents and destroy unsubscribe. initAgents must run
 * before doAgentChanged, getCpeML42CpeTableData, clearAgents or destroy, since each of them uses
 * detectedCPEsList. Refreshing asks the list to reload only its ML42 CPEs.
 */
package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class DetectedML42CPEListModel extends ConfigScreenModel  {

    private IDetectedCPEsList detectedCPEsList;
	/**
	 * Stays null until initAgents runs on a supported NE; on an unsupported NE it remains null.
	 */
	private EntityTableData cpeML42CpeTableData = null;

    public DetectedML42CPEListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST, newMetaLightNE, newNetworkElement);
        // Sets the inherited format field; getTreeLabelFormat builds its own format and does not
        // read this field.
        treeLabelFormat = MessageFormatResources.DetectedML42CPEListModel;
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // The support check leaves the table alone on NEs without ML40 CPE support, where the
        // table is never created.
        if(metaLightNE != null && metaLightNE.isSupported(SupportItem.ML40_CPE))
            cpeML42CpeTableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEsML40(false));
        super.doAgentChanged(evt);
    }

    @Override
    protected void destroy()
    {
        // Requires initAgents to have run, because detectedCPEsList is set only there.
        detectedCPEsList.removeAgentChangeListener(this);
        super.destroy();
    }

    protected void recalculateSelfStatus()
    {
    	// Accessible only while logged in and one HSL reports site STU_C; in other connection
    	// states the status is left as it is.
    	if(metaLightNE !=null &&metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    	{
    		boolean isCo = false;
    		for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++)
    		{
    			if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null && (((COHSL)metaLightNE.getIHSL(i)).getSite()).equals(Site.STU_C))
    				isCo=true;
    		}
    		if (isCo)
    			setSelfStatus(AgentEntityStatus.Accessible);
    		else
    			setSelfStatus(AgentEntityStatus.Inaccessible);
    	}
    }

    public void doRefreshFromNE()
    {
    	((DetectedCPEsList)detectedCPEsList).refreshML42CPEs();
    }

    public Object[] getTitleLabelArgs()
    {
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

	public EntityTableData getCpeML42CpeTableData()
	{
		// Reloads the table from the list on every call; the table exists only on a supported NE
		// after initAgents.
		cpeML42CpeTableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEsML40(false));
    	return cpeML42CpeTableData;
	}

	@Override
	public void clearAgents()
	{
		detectedCPEsList.removeAgentChangeListener(this);
		// Empties the table but keeps the instance; a later initAgents replaces it with a new one.
		if(metaLightNE.isSupported(SupportItem.ML40_CPE) && cpeML42CpeTableData != null)
			cpeML42CpeTableData.setEntities(null);
	}

	@Override
	public void initAgents()
	{
        // The list is fetched again on each call, so initialising again after clearAgents picks up
        // the NE's current list.
        detectedCPEsList = getMetaLightNE().getIDetectedCPEsList();
        detectedCPEsList.addAgentChangeListener(this);
            if (metaLightNE.isSupported(SupportItem.ML40_CPE))
          	  cpeML42CpeTableData = new EntityTableData((AgentEntity[])detectedCPEsList.getDetectedCPEsML40(false));
	}

	@Override
	public MessageFormat getTreeLabelFormat() {

		// Products supporting TL1 7.3.0 and up use the .OA label key.
		if(getIProductSupport().isTl1VerSupport_7_3_0andUp())
		     return new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe.OA"));

        return new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.LinkButton.ML42Cpe"));
	}
}
