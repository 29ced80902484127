/*
 * Backs the screen that lists a network element's detected CPEs, turning the element's
 * detected-CPE list into an array of agent entities for a table. The constructor gets the list,
 * listens for its agent changes, builds the entity array and listens for connection status on the
 * element's pair. Agent changes and filtering rebuild the array through setEntities, and each
 * connection status change triggers a refresh from the element. destroy undoes the constructor's
 * registrations, and self status depends on the sites reported by the element's HSLs.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DetectedCPEsListModel extends ConfigScreenModel implements ConnectionStatusListener
{
	private IDetectedCPEsList detectedCPEsList;

	private EntityTableData tableData;

	/**
	 * Built by setEntities from the list's CPEs; filterEntities returns its length, and
	 * getTableData pushes it into the table data on every call.
	 */
	private AgentEntity[] entities;

	public DetectedCPEsListModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DETECTEDCPELIST, newMetaLightNE,newNetworkElement);
		this.detectedCPEsList = this.getMetaLightNE().getIDetectedCPEsList();
		this.detectedCPEsList.addAgentChangeListener(this);
		// tableData is still null at this point, so setEntities creates the EntityTableData
		// itself.
		setEntities();
		metaLightNE.getPair().addConnectionStatusListener(this);
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		// The entity array is rebuilt before the superclass handles the event.
		if(this.metaLightNE!=null)
			setEntities();
		super.doAgentChanged(evt);
	}

	@Override
	protected void destroy()
	{
		if (this.detectedCPEsList != null)
		{
			IDetectedCPE[] listOfDetectedCPEs = this.detectedCPEsList
					.getDetectedCPEs();

			// Unregisters from every CPE now in the list and from the list itself, then from the
			// pair registered in the constructor.
			for (int i = 0; i < listOfDetectedCPEs.length; i++)
			{
				listOfDetectedCPEs[i].removeAgentChangeListener(this);
			}

			this.detectedCPEsList.removeAgentChangeListener(this);
		}
		this.tableData=new EntityTableData(null);
		if(this.metaLightNE!=null && this.metaLightNE.getPair()!=null){
			this.metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		// Only runs while the element is logged in; otherwise the previous self status stays. The
		// loop covers firstIndex through the HSL count inclusive, and any HSL whose site is STU_C
		// makes the screen accessible, e.g. sites null then STU_C give Accessible.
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
		// The list is refreshed first so the superclass refresh works on current CPEs.
		this.detectedCPEsList.refresh();
		super.doRefreshFromNE();
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		// Positional arguments for the title format: node configuration first, then TID.
		return new Object[]
		{
				this.metaLightNE.getISystemParams().getNodeConfig(),
				this.metaLightNE.getTID() };
	}

	public EntityTableData getTableData()
	{
		this.tableData.setEntities(entities);
		return this.tableData;
	}

	@Override
	public void clearAgents()
	{
		// Pairs with initAgents; both use the global top frame, a registration separate from the
		// one on the element's pair.
		GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
	}

	@Override
	public void initAgents()
	{
		GlobalResources.getComTopFrame().addConnectionStatusListener(this);
	}

	@Override
	public MessageFormat getTreeLabelFormat()
	{
		// Elements with TL1 support of 7.2.5 and up get the AutoLogin variant of the tree label
		// format.
		if(this.getIProductSupport().isTl1VerSupport_7_2_5andUp())
			return new MessageFormat(
					GlobalResources
							.getLocalString("DetectedCPEsListView.TreeLabelFormat.AutoLogin"));
		else
			return new MessageFormat(
					GlobalResources
							.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
	}
	
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		super.connectionStatusChanged(event);
		// Any connection status change also reloads the CPE list, after the superclass has handled
		// the event.
		this.doRefreshFromNE();
	}
	
	public void setEntities()
	{
		IDetectedCPE[] listOfDetectedCPEs = this.detectedCPEsList
				.getDetectedCPEs();
		
		ArrayList<IDetectedCPE> ret = new ArrayList<>();
		for (int i = 0; i < listOfDetectedCPEs.length; i++)
		{
			// Keeps a CPE only if it is non-null, toDisplay returns false and it is not IP logged
			// in; e.g. three CPEs where one is null and one is logged in leave one entity. Each
			// kept CPE is removed and then re-added as an agent.
			if (listOfDetectedCPEs[i] != null && !toDisplay(listOfDetectedCPEs[i]) && !listOfDetectedCPEs[i].isIPLoggedIn())
			{
				this.removeAgent((IAgentEntity)listOfDetectedCPEs[i]);
				ret.add(listOfDetectedCPEs[i]);
				this.addAgent((IAgentEntity)listOfDetectedCPEs[i]);
			}
		}
		
		// toArray stores into an AgentEntity array, so every kept CPE must be an AgentEntity or an
		// ArrayStoreException is thrown.
		entities = new AgentEntity[ret.size()];
		ret.toArray(entities);
		if(tableData==null)
			tableData = new EntityTableData();
		tableData.setEntities(entities);
	}
	
	@Override
	public int filterEntities()
	{
		setEntities();
		return entities.length;
	}
	
	@Override
	public Object[] getFilterObjects(FilterKey key)
	{
		// Only the MODEL key yields values: the distinct card models of the non-null CPEs in list
		// order, e.g. models A, B, A give A, B. Any other key gets an empty array.
		if(FilterKey.MODEL == key){
			IDetectedCPE[] listOfDetectedCPEs = this.detectedCPEsList.getDetectedCPEs();
			List<NEModel> aidsList = new ArrayList<NEModel>();
			for (int i = 0; i < listOfDetectedCPEs.length; i++)
			{
				if(listOfDetectedCPEs[i]!=null){
				NEModel model = listOfDetectedCPEs[i].getDetectedCpeCardModel();
				if(!aidsList.contains(model))
					aidsList.add(model);}
			}
			Object [] aids = new Object[aidsList.size()];
			aidsList.toArray(aids);
			return aids;
		}
		return new Object [0];
	}
}
