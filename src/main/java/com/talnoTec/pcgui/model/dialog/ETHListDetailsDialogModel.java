/*
 * Builds a read-only table of Ethernet ports that belong to a LAG for a details dialog.
 * initFromView() takes the port list already held by the element's EthernetPortListModel and keeps
 * only enabled ports with a LAG. When the view is a LAGView, it keeps only the ports of the LAG
 * selected there. It then wires per-column retrieve logic for status, alarms, ingress limits, flow
 * control and loopback status. Opening the dialog and each refresh re-poll the element's alarmed
 * Ethernet entities.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.EthernetPortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LAGView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ETHListDetailsDialogModel extends DialogModel {

	public static final String Aid = "Aid";
	public static final String LAG = "LAG";
	public static final String STATUS = "Status";
	public static final String ALARMS = "Alarms";
	public static final String INGRESS_FRAMES = "IngressFrames";
	public static final String INGRESS_RATE = "IngressRate";
	public static final String FLOW_CONTROL = "FlowControl";
	public static final String LOOPBACK = "LoopbackStatus";
	

	/**
	 * Rows shown by this dialog, rebuilt on each initFromView().
	 */
	EntityTableData tableData;
	/**
	 * Source rows borrowed from the Ethernet port list screen; getEntities() filters these.
	 */
	EntityTableData viewTableData;
	/**
	 * LAG filter; null means ports of any LAG are shown.
	 */
	CEthAid lagAid;

	/**
	 * initialize the model from the ConfigView. 
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne, EthernetPortListModel.class);
		this.viewTableData = ((EthernetPortListModel)model).getTableData();
		  // Reset on every initialisation so that a non-LAG view does not keep the filter from an
		  // earlier LAGView.
		  lagAid = null;
		if (view instanceof LAGView)
			lagAid = ((LAGView)view).getSelectedLAG();
		
		// Must come after viewTableData and lagAid are set, because getEntities() reads both.
		tableData = new EntityTableData(getEntities());
		// Uses the literal "Status", which matches the STATUS column key.
		tableData.setRetrieveLogic("Status", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent != null) {
					
					EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)ent).getAid(), ne);
					// A SLAVE port's localised status text is formatted with the detected SDU aid;
					// other statuses are returned as the enum value itself.
					if(portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE))
					{
						return MessageFormat.format(GlobalResources.getLocalString(portStatus), 
								ne.getDetectedSDU().getSDUAid());
					}
					return portStatus;
				}
				return null;
			}
		});
		tableData.setRetrieveLogic(ALARMS, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(INGRESS_FRAMES, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				EthInLimitType ret = null;
				if (ent != null) {
					ret = ((EthernetPort)ent).getInLimitType();
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(INGRESS_RATE, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				Integer ret = null;
				if (ent != null) {
					ret = ((EthernetPort)ent).getInLimitSize();
				}
				return ret;
			}
		});

		tableData.setRetrieveLogic(FLOW_CONTROL, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				BoolYN ret = null;
				if (ent != null)
					ret = ((EthernetPort)ent).getFlowControl();
				return ret;
			}
		});
		tableData.setRetrieveLogic(LOOPBACK, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				LpbkStatus ret = null;
				if (ent != null)
					ret = ((EthernetPort)ent).getOamEfm().getLoopbackStatus();
				return ret;
			}
		});

		
		doRefresh();
	}

	/**
	 * refreshes the alarmed Ethernet entities.
	 */
	private void doRefresh() {
		ne.refreshAlarmedEntity(AIDType.ETH);
	}
	/**
	 * returns the table data to show.
	 */
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	/**
	 * never edit.
	 */
	@Override
	public boolean performEdit() {
		// Returns success without applying anything, since the table cannot be edited.
		return true;
	}
	
	
	/**
	 * refresh the view. 
	 */
	@Override
	public void performRefresh() {
		doRefresh();
	}
	
	
	/**
	 * return all entities to show.
	 */
	private ConfigurableAgentEntity[] getEntities () {
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		int count = viewTableData.getEntityCount();
		for (int i = 0; i < count; i++) {
			EthernetPort port = (EthernetPort)viewTableData.getEntityAt(i);
			// Ports with no LAG are always dropped; for example, with lagAid LAG-1, a port in
			// LAG-2 is excluded while an enabled LAG-1 port is kept.
			if (port != null && port.isEnabled() && port.getLAG() != null && (lagAid == null || lagAid.equals(port.getLAG()))) {
				list.add(port);
			}
		}
		// Copies into an array sized to the filtered list, which is empty when no ports qualify.
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	@Override 
	public boolean needsInitialization(){
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title gets the node configuration and the element's TID as its two parameters.
		return new Object[] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
}
