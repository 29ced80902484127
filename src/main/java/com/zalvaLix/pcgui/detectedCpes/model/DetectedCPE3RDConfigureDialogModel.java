/*
 * Edits one third-party detected CPE in a dialog: its IP, URL, description and port. The CPE comes
 * either from the list view's current selection or, through initFromDialog, from the element's
 * list entry selected by IP. Every accessor reads or writes that object's fields, and performEdit
 * pushes them with update3RDPartyRemote. isIpExist checks a proposed IP against the other
 * third-party CPEs and the element key.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * RemoteObject for Configure Dialog controller.
 */
public class DetectedCPE3RDConfigureDialogModel extends DialogModel {
	/**
	 * Transient, so it is not kept with the serialized model and must be set again by one of the
	 * init methods.
	 */
	private transient DetectedCPE detectedCPE;

	public DetectedCPE3RDConfigureDialogModel(){
	}

	public void initFromView(ConfigView view){
		super.initFromView(view);
		detectedCPE = ((Detected3RdPartyCPEsListView)view).getSelected3RdPartyDetectedCPE();
	}
	public void initFromDialog(IVersionNetworkElement ver){
		// A null element leaves the current CPE unchanged.
		if(ver != null ){
			// Also replaces the inherited ne field with the element attached to the pair model.
			ne = (MetaLightNE)(ver.getPairModel()).getAttached();
			detectedCPE = (DetectedCPE)(ne.getDetectedCPEsList().getDetectedCPESelectedByIP());
		}
	}

	public boolean performEdit() {
		// Returns false without sending anything when no CPE has been set.
		if (detectedCPE != null){
			detectedCPE.update3RDPartyRemote();
			return true;
		}else{
			return false;
		}
	}

	public IPAddress getDetectedCpe3RDIPAddr() {
		if(detectedCPE.getDetectedCpe3RdPartyIP() == null){
			// A missing IP is shown as 0.0.0.0.
			return IPAddress.valueOf("0.0.0.0");
		}else{
			return IPAddress.valueOf(detectedCPE.getDetectedCpe3RdPartyIP());
		}
	}

	public void setDetectedCpe3RDIPAddr(IPAddress addr) {
		detectedCPE.setDetected3RDCpeIp(addr.toString());

	}

	public String getDetectedCpe3RDURL() {
		return detectedCPE.getDetectedCpe3RdPartyUrl();
	}

	public void setDetectedCpe3RDURL(String value) {
		detectedCPE.setDetectedCpe3RdPartyURL(value);
	}

	public String getDetectedCpe3RDDescription() {
		return detectedCPE.getDetectedCpe3RdPartyDescription();
	}

	public void setDetectedCpe3RDDescription(String value) {
		detectedCPE.setDetectedCpe3RdPartyDescription(value);
	}

	public Integer getDetectedCpe3RDPort() {
		if(detectedCPE.getDetectedCpe3RdPartyPort() == null){
			// A missing port is shown as 23.
			return 23;
		}else{
			return detectedCPE.getDetectedCpe3RdPartyPort();
		}
	}

	public void setDetectedCpe3RDPort(Integer value) {
		detectedCPE.setDetectedCpe3RdPartyPort(value);
	}

	public boolean getCoHslIsMemeber() {
		return detectedCPE.getCoHslIsMemeber();
	}



	public Object[] getTitleParams() {
		Object[] params = new Object[1];
		params[0]=detectedCPE.getHslAid().toString();
		return params;
	}




	public boolean isIpExist(String strIP){
		// The third-party list is fetched through the CPE's own element rather than the inherited
		// ne field.
		DetectedCPE[] listOfDetectedCPEs3Rd = (DetectedCPE[]) detectedCPE.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs3RdParty(false);
		for (int i=0;i<listOfDetectedCPEs3Rd.length;i++){

			if (listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP() != null && listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP().equals(strIP) && !strIP.equals("0.0.0.0")
					&& detectedCPE.getHslAid() != listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyAid()){
				return true;
			}
		}
		if (detectedCPE.getNEKey().equals(strIP)){
			return true;
		}
		return false;
	}



}
