/*
 * Holds the port chosen for an Ethernet queue-cluster dialog and passes that port's queue and
 * weight data to it. Any getter that reads the port needs setPort to be called first. The AID
 * overload of setPort looks the port up on the element and refreshes its queue data. Most getters
 * hand the call straight to EthernetPort, while getEthernetPorts lists the selectable AIDs and
 * getServiceDescription finds a service's text through the MEF set. performEdit returns false.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of DIALOG: Ethernet Queues Cluster
 */

public class ServiceQClusterEthDialogModel extends DialogModel {

	private EthernetPort port;

	@Override
	public boolean performEdit() {
		return false;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	public CAid getAid() {
		return port.getAid();
	}

	public EthernetPort getPort() {
		return port;
	}
	public boolean isHsl(){
		return port.getAid().getPrefix().equals(AIDPrefix.HSL);
	}


	public void setPort(EthernetPort port) {
		this.port = port;

	}

	/**
	 * The entity for the AID is cast to EthernetPort, and its queue data is refreshed so that
	 * getQueuesList reflects the element. The EthernetPort overload does not refresh.
	 */
	public void setPort(CAid aid) {
		this.port = (EthernetPort) getMetaLightNE().getEntity(aid);
		this.port.refreshEthQueue();

	}

	public BoolYN getAwfq() {
		return port.getAutoWeight();
	}

	public int getMaxQueueNumber() {
		return port.getMaxQueueNumber();
	}


	/**
	 * The list order is CO LAN first, then Eth 1..n, then HSL 1..m, skipping any AID that has no
	 * port on the element. With 2 Ethernet ports and 1 HSL all present, the result is [COLAN,
	 * Eth1, Eth2, Hsl1].
	 */
	public List<CAid> getEthernetPorts() {
		final int ethCount = getMetaLightNE().getEthPortCount();
		final int hslCount = getMetaLightNE().getHSLCount();
		List<CAid> ethList = new ArrayList<CAid>();
		ethList.add(CEthAid.COLAN());
		
		for (int i = 0; i < ethCount; i++){
			CEthAid portAid = CEthAid.Eth(i + 1);
			if(getMetaLightNE().getIEthernetPort(portAid) != null){
				ethList.add(portAid);
			}
		}
		
		// HSL AIDs are numbered from 1 up to the HSL count.
		for (int i = 0; i < hslCount; i++){
			CEthAid hslAid = CEthAid.Hsl(i + 1);
			if(getMetaLightNE().getIHSLPort(hslAid) != null){
				ethList.add(hslAid);
			}
		}
		return ethList;

	}

	public List<EthPortQClusterProfile> getQueuesList() {
		return port.getEthQueue();
	}

	@Override
	public Object[] getTitleParams() {
		// The port's AID is the only title argument, so the port must be set before the title is
		// built.
		return new Object[] { port.getAid() };
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		// Returns the base model's ne field directly.
		return ne;
	}
	
	public String getScheduleWeights(int queueNumber, int queueNumberLv1, boolean isLV0){
		return port.getScheduleWeights(queueNumber, queueNumberLv1, isLV0);
	}
	
	/**
	 * Returns an empty string when the MEF set, the service set or the service with that id is
	 * missing.
	 */
	public String getServiceDescription(String servId){
		IMEFSet mefSet = getMetaLightNE().getIMEFSet();
		if(mefSet != null){
			final IServiceSet servSet = mefSet.getServiceSet();
			if(servSet != null){
				final IService service = servSet.getService(servId);
				if(service != null){
					return service.getDescription();
				}
			}
		}
		return "";
	}

	public String getCalcualteWeightsOfHsl() {
		return port.getCalcualteWeightsOfHsl();
	}

	public String getAutoWfqWeights() {
		return port.getAutoWfqWeights();
	}

	public String getWeightsData(EthernetPort.WeightsType modType, int queueNumber, int queueNumberLv1, boolean isLV0) {
		return port.getWeightsData(modType, queueNumber, queueNumberLv1, isLV0);
	}

	public String getWeights(int queueNumber, int queueNumberLv1, boolean isLV0) {
		return port.getWeights(queueNumber, queueNumberLv1, isLV0);
	}
	
	
	public String getWeightsPresentage(int queueNumber, int queueNumberLv1, boolean isLV0) {
		return port.getWeightsPresentage(queueNumber, queueNumberLv1, isLV0);
	}

}
