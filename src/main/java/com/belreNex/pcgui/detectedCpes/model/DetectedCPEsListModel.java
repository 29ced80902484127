/*
 * Keeps a table of detected CPEs for one network element and rebuilds it whenever the source
 * changes. The constructor subscribes this model to agent changes on the NE's detected CPEs list
 * and to connection status on the NE's pair, then builds the first entity array. Agent-change
 * events, connection-status events and filterEntities each rebuild that array through setEntities,
 * and getTableData hands the result to the EntityTableData used by the view. destroy removes those
 * subscriptions. Self status becomes Accessible only while the NE is logged in and one of its HSLs
 * reports site STU_C.
 */
package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DetectedCPEsListModel extends ConfigScreenModel implements ConnectionStatusListener
{
    /**
     * Source list read on every rebuild; the constructor fetches it once and nothing shown here
     * replaces it.
     */
    private IDetectedCPEsList detectedCPEsList;
    /**
     * Table shared with the view; setEntities creates it lazily and destroy swaps in one built
     * with null entities.
     */
    private EntityTableData tableData;
    /**
     * Filtered snapshot of the CPEs to show; each setEntities call replaces the whole array.
     */
    private AgentEntity[] entities;

    public DetectedCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.DETECTEDCPELIST, newMetaLightNE, newNetworkElement);
        detectedCPEsList = getMetaLightNE().getIDetectedCPEsList();
        detectedCPEsList.addAgentChangeListener(this);
        // Builds entities and tableData here, because getTableData calls tableData.setEntities and
        // would throw if tableData were still null.
        setEntities();
        metaLightNE.getPair().addConnectionStatusListener(this);
    }


    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        if(metaLightNE != null)
            setEntities();
        super.doAgentChanged(evt);
    }

    protected void destroy()
    {
        if(detectedCPEsList != null) {
            // Detaches this model from each CPE in the list, as well as from the list itself.
            IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
            for (int i = 0; i < listOfDetectedCPEs.length; i++) {
                listOfDetectedCPEs[i].removeAgentChangeListener(this);
            }
            detectedCPEsList.removeAgentChangeListener(this);
        }
        tableData = new EntityTableData(null);
        if (metaLightNE != null && metaLightNE.getPair() != null)
            metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();
    }

    protected void recalculateSelfStatus()
    {

    	// Status is recalculated only while logged in; in any other connection state the previous
    	// self status is left unchanged.
    	if(metaLightNE !=null &&metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    	{
    		boolean isCo = false;
    		// Scans HSL indexes from getFirstIndexOfHSL through getHSLCount inclusive, casting
    		// each to COHSL; one HSL with site STU_C is enough. Example: with first index 1 and
    		// count 3, indexes 1, 2 and 3 are checked.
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
        // Asks the list to reload its CPEs before the base refresh runs.
        detectedCPEsList.refresh();
        super.doRefreshFromNE();
    }

    public Object[] getTitleLabelArgs()
    {
        // Title arguments are the node configuration first, then the TID.
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public EntityTableData getTableData()
    {
        // Pushes the array from the last rebuild into the table on every call.
        tableData.setEntities(entities);
        return tableData;
    }

    public void clearAgents()
    {
        GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
    }

    public void initAgents()
    {
        // Unlike the constructor, which subscribes on the NE pair, these two methods add and
        // remove this model on the top frame's connection listeners.
        GlobalResources.getComTopFrame().addConnectionStatusListener(this);
    }

    public MessageFormat getTreeLabelFormat()
    {
        // Products supporting TL1 7.2.5 and up use the AutoLogin format key; others use the plain
        // key.
        if(getIProductSupport().isTl1VerSupport_7_2_5andUp()) return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat.AutoLogin"));
        return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
    }

    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        super.connectionStatusChanged(event);
        // Every connection change triggers a full reload from the NE after the base handling.
        doRefreshFromNE();
    }

	public void setEntities()
	{
		// Keeps CPEs that are non-null, for which toDisplay returns false, and that are not IP
		// logged in. Example: of three entries where one is null and one is IP logged in, only the
		// third can be kept, and only if toDisplay returns false for it.
		IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
		ArrayList<IDetectedCPE> ret = new ArrayList<IDetectedCPE>();

		for (int i = 0; i < listOfDetectedCPEs.length; i++)
		{
			//display only not IP logged in DetectedCPEs
			if (listOfDetectedCPEs[i] != null && !toDisplay(listOfDetectedCPEs[i]) && (!listOfDetectedCPEs[i].isIPLoggedIn()))
			{
				// On each rebuild, every kept CPE is removed and then added again as an agent of
				// this model; CPEs left out are not removed here.
				removeAgent((IAgentEntity)listOfDetectedCPEs[i]);
				ret.add(listOfDetectedCPEs[i]);
				addAgent((IAgentEntity)listOfDetectedCPEs[i]);
			}
		}
		//fill entities
		entities = new AgentEntity[ret.size()];
		// The array is typed AgentEntity, so every kept CPE must be an AgentEntity at run time or
		// toArray throws ArrayStoreException.
		ret.toArray(entities);

		// Created on the first rebuild; later calls reuse the same table.
		if (tableData == null)
			tableData = new EntityTableData();
		tableData.setEntities(entities);
	}

	@Override
	public int filterEntities()
	{
		setEntities();
		// Returns the count kept by the filter, for example 0 when no CPE qualifies.
		return entities.length;
	}

	@Override
	public Object[] getFilterObjects(FilterKey key)
	{
		// Only the MODEL key yields values: the distinct card models of the non-null CPEs, in
		// first-seen order. For example, models A, B, A give [A, B]. Any other key gets an empty
		// array.
		if(FilterKey.MODEL == key)
		{
			IDetectedCPE[] listOfDetectedCPEs = detectedCPEsList.getDetectedCPEs();
			List<NEModel> aidsList = new ArrayList<NEModel>();
			for (int i = 0; i < listOfDetectedCPEs.length; i++) {
				if(listOfDetectedCPEs[i] != null){
					NEModel model = listOfDetectedCPEs[i].getDetectedCpeCardModel();
					if(!aidsList.contains(model)){
						aidsList.add(model);
				}
			}
		}
		Object[] aids = new Object[aidsList.size()];
		aidsList.toArray(aids);
		return aids;
		}
		return new Object[]{};
	}
}
