/*
 * Drives reboot, cancel-software and SFP-init actions for the CPE selected in the detected-CPE
 * list view, taken in initFromView. Each action is skipped when no CPE is selected yet still
 * returns true, and the status queries also report true in that case.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.talnoTec.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedCPERebootDialogModel extends AbstractSystemRebootDialogModel {

	private DetectedCPE detectedCPE;

	public void initFromView(final ConfigView newView) {
		super.initFromView(newView);

		detectedCPE = ((DetectedCPEsListView) newView).getSelectedDetectedCPE();
	}

	public boolean performEdit() {
		if (detectedCPE != null)
			detectedCPE.sendRebootToAgent(phase);
		return true;
	}

	public boolean performCancelSoftware() {
		if (detectedCPE != null)
			detectedCPE.sendCancelSoftware();
		return true;
	}

	public boolean performInitSFPMitop() {
		if (detectedCPE != null) {
			detectedCPE.sendInitSFP();
		}
		return true;
	}

	/**
	 * Parses the CPE's TL1 version as a double and needs at least 7.05: "7.1" gives true, "7.04"
	 * false, and "7.05.1" fails to parse, prints the trace and gives false; a null version also
	 * gives false.
	 */
	public boolean isCpeSupportMitopSFP() {
		if (detectedCPE != null) {
			String tl1Ver = detectedCPE.getDetectedCpeTl1Version();
			if (tl1Ver == null)
				return false;
			double tl1VerDoub = 0;
			try {
				tl1VerDoub = Double.parseDouble(tl1Ver);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return false;
			}

			if (tl1VerDoub >= 7.05)
				return true;
		}
		return false;
	}

	@Override
	public boolean isDownloading() {
		if (detectedCPE != null)
			return detectedCPE.isDownloading();
		return true;
	}

	public boolean isInvoked() {
		if (detectedCPE != null)
			return detectedCPE.isInvoked();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// Needs a selected CPE, since it reads that CPE's HSL aid.
		return new Object[] { this.detectedCPE.getHslAid().toString() };
	}

	@Override
	public boolean isRestoring() {
		if (detectedCPE != null)
			return detectedCPE.isRestoring();
		return true;
	}

	@Override
	public boolean isInvoking() {
		if (detectedCPE != null)
			return detectedCPE.isInvoking();
		return true;
	}
}
