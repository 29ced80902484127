/*
 * Builds a read-only table of the enabled Ethernet ports that belong to a LAG, taken from the port
 * list screen's table data. When the dialog is opened from a LAG view, the table is limited to the
 * ports of the selected LAG. initFromView first finds the source table and the LAG filter, then
 * filters the ports through getEntities. It then registers one retrieve logic per column, reading
 * status, alarms, ingress limit type and size, flow control and loopback state from each port.
 * Refreshing asks the NE to refresh its alarmed ETH entities, and performEdit changes nothing.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.model.config.EthernetPortListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LAGView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ETHListDetailsDialogModel extends DialogModel
{
	/**
	 * Column keys that bind a RetrieveLogic to a column of tableData through setRetrieveLogic.
	 */
	public static final String Aid = "Aid"; //$NON-NLS-1$
	public static final String LAG = "LAG"; //$NON-NLS-1$
	public static final String STATUS = "Status"; //$NON-NLS-1$
	public static final String ALARMS = "Alarms"; //$NON-NLS-1$
	public static final String INGRESS_FRAMES = "IngressFrames"; //$NON-NLS-1$
	public static final String INGRESS_RATE = "IngressRate"; //$NON-NLS-1$
	public static final String FLOW_CONTROL = "FlowControl"; //$NON-NLS-1$
	public static final String LOOPBACK = "LoopbackStatus"; //$NON-NLS-1$
	
	/**
	 * Filtered table shown by the dialog, built in initFromView and returned by
	 * getEntityTableData.
	 */
	EntityTableData tableData;
	/**
	 * Source table of the Ethernet port list screen, read only by getEntities.
	 */
	EntityTableData viewTableData; //table data of the view
	// Aid of the LAG group - if specified
	// if not null, limit the display to LAG ports in the group
	CEthAid lagAid;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Looks up this NE's port list screen model through the pair tree; the cast below requires
		// it to be an EthernetPortListModel.
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getNetworkElement().
				getPairModel().getPairTreeModel()).getConfigScreenModel(ne,EthernetPortListModel.class);		
		viewTableData=((EthernetPortListModel)model).getTableData();
		// Reset before the view check, so a non-LAG view never keeps a LAG filter from an earlier
		// initFromView call.
		lagAid = null;
		if(view instanceof LAGView){
			lagAid = ((LAGView)view).getSelectedLAG();
		}
		// getEntities reads viewTableData and lagAid, so both must be set before this line.
		tableData = new EntityTableData(getEntities());
		//add retrieveLogic
		tableData.setRetrieveLogic(STATUS, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				if (ent == null) return null;
				// Status is not stored on the port; it is looked up from the port's aid and the
				// NE.
				EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((com.belreNex.metalight.EthernetPort)ent).getAid(),ne);
						
				// For SLAVE, the localized text is used as a MessageFormat pattern with the
				// detected SDU's aid as argument 0; any other status is returned as the status
				// object itself.
				if (portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE))
					return MessageFormat.format(GlobalResources.getLocalString(portStatus), ne.getDetectedSDU().getSDUAid());
						
				return portStatus;								
			} //getEntityProperty	
		} //new RetrieveLogic
		); //setRetrieveLogic
		
		// Alarms use the shared alarm logic from EntityTableData rather than a port property.
		tableData.setRetrieveLogic(ALARMS, EntityTableData.alarmStatusLogic);
		
		tableData.setRetrieveLogic(INGRESS_FRAMES, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				// A null entity gives an empty (null) cell; the same holds for the three column
				// logics that follow.
				EthInLimitType ret = null;
				if (ent != null)
					ret = ((com.belreNex.metalight.EthernetPort)ent).getInLimitType();	
				return ret;
			}} //new RetrieveLogic
		); //setRetrieveLogic
		
		tableData.setRetrieveLogic(INGRESS_RATE, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				Integer ret = null;
				if (ent != null)
				{
					ret = ((com.belreNex.metalight.EthernetPort)ent).getInLimitSize();	
				}	
				return ret;
			}} //new RetrieveLogic
		); //setRetrieveLogic
		
		tableData.setRetrieveLogic(FLOW_CONTROL, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				BoolYN ret = null;
				if (ent != null)
				{
					ret = ((com.belreNex.metalight.EthernetPort)ent).getFlowControl();	
				}	
				return ret;
			}} //new RetrieveLogic
		); //setRetrieveLogic
		
		tableData.setRetrieveLogic(LOOPBACK, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				LpbkStatus ret = null;
				if (ent != null)
				{
					// Loopback state is read from the port's OAM EFM object, not from the port
					// itself.
					ret = ((com.belreNex.metalight.EthernetPort)ent).getOamEfm().getLoopbackStatus();	
				}	
				return ret;
			}} //new RetrieveLogic
		); //setRetrieveLogic
		
		// Refreshes alarm state once at open, so the Alarms column starts current.
		doRefresh();
		
	} //initFromView
	
	private void doRefresh()
	{
		ne.refreshAlarmedEntity(AIDType.ETH);
	}
	
	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	@Override
	public boolean performEdit()
	{
		//redundant dialog so this function should always return true
		return true;
	}

	@Override
	public void performRefresh()
	{
		doRefresh();
	}
	
	/**
	 * Keeps each port that is non-null, enabled and in some LAG, and also in lagAid's LAG when a
	 * filter is set. Example: ports in LAG A, in LAG B and in no LAG, opened with A selected, give
	 * only the port in A. Without a filter, both LAG ports are kept. No match gives an empty
	 * array.
	 */
	private ConfigurableAgentEntity[] getEntities()
	{
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		
		int count = viewTableData.getEntityCount();
		for (int i=0; i<count; i++)
		{
			EthernetPort entity = (EthernetPort)viewTableData.getEntityAt(i);
			if (entity != null && entity.isEnabled() && 
			(entity.getLAG() != null) && 
			((lagAid == null) || lagAid.equals(entity.getLAG())))
				list.add(entity);
		}
		// Sized to the list, so toArray fills this exact array.
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}

	@Override
	public boolean needsInitialization()
	{
		// Returning true makes the dialog require initFromView before use.
		return true;
	}

	
	@Override
	public Object[] getTitleParams() {
		// Title arguments: the node configuration, then the TID.
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
}
