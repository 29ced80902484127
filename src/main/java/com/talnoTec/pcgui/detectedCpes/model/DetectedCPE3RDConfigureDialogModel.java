/*
 * Edits the settings of one detected third-party CPE (IP, URL, description, port) through a
 * dialog. The CPE comes either from the selection in the third-party list view (initFromView) or,
 * in initFromDialog, from the CPE the element marks as selected by IP. Every getter and setter
 * then reads or writes that CPE, and performEdit sends the result to the remote side.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedCPE3RDConfigureDialogModel extends DialogModel {

	private transient DetectedCPE detectedCPE;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		detectedCPE = ((Detected3RdPartyCPEsListView) view).getSelected3RdPartyDetectedCPE();
	}

	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null) {
			// Also sets the inherited ne field to the element attached to the pair model; a null
			// version leaves both fields unchanged.
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			detectedCPE = (DetectedCPE) (ne.getDetectedCPEsList().getDetectedCPESelectedByIP());
		}
	}

	public boolean performEdit() {
		// Returns false without sending anything when no CPE was found.
		if (detectedCPE != null) {
			detectedCPE.update3RDPartyRemote();
			return true;
		} else
			return false;
	}

	public IPAddress getDetectedCpe3RDIPAddr() {
		if (detectedCPE.getDetectedCpe3RdPartyIP() == null)
			return IPAddress.valueOf("0.0.0.0");
		return IPAddress.valueOf(detectedCPE.getDetectedCpe3RdPartyIP());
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
		// Falls back to port 23 when no port is set
		if (detectedCPE.getDetectedCpe3RdPartyPort() == null)
			return 23;
		return detectedCPE.getDetectedCpe3RdPartyPort();
	}

	public void setDetectedCpe3RDPort(Integer value) {
		detectedCPE.setDetectedCpe3RdPartyPort(value);
	}

	public boolean getCoHslIsMemeber() {
		return detectedCPE.getCoHslIsMemeber();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { this.detectedCPE.getHslAid().toString() };
	}

	public boolean isIpExist(String strIP) {

		final DetectedCPE[] listOfDetectedCPEs3Rd = (DetectedCPE[]) detectedCPE.getMetaLightNE().getDetectedCPEsList()
				.getDetectedCPEs3RdParty(false);

		for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
			if (listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP() != null && listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP().equals(strIP))
				if (!strIP.equals("0.0.0.0"))
					if (detectedCPE.getHslAid() != listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyAid())
						return true;
		}

		if (this.detectedCPE.getNEKey().equals(strIP))
			return true;

		return false;
	}
}
