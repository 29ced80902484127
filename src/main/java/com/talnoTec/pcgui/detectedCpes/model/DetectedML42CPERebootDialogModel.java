/*
 * Reboot dialog model for the CPE selected in the ML42 list view; reboot, software cancel and
 * state queries all forward to that CPE. With no CPE selected, actions do nothing and return true,
 * and every state query returns true.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.talnoTec.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedML42CPERebootDialogModel extends
		AbstractSystemRebootDialogModel
{
	private DetectedCPE detectedCPE;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.detectedCPE = ((DetectedML42CPEListView) view)
				.getSelectedML42DetectedCPE();
	}

	@Override
	public boolean performEdit()
	{
		if (this.detectedCPE != null)
			this.detectedCPE.sendRebootToAgentML42CPE(this.phase);
		return true;
	}

	public boolean performCancelSoftware()
	{
		if (this.detectedCPE != null)
			this.detectedCPE.sendCancelSoftware();
		return true;
	}

	@Override
	public boolean isDownloading()
	{
		if (this.detectedCPE != null)
			return this.detectedCPE.isDownloading();
		// With no CPE the dialog is treated as downloading; isInvoked, isRestoring and isInvoking
		// likewise return true.
		return true;
	}
	
	public boolean isInvoked()
	{
		if (this.detectedCPE != null)
			return this.detectedCPE.isInvoked();
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		// Unlike the other methods, this dereferences the CPE without checking for null.
		return new Object[]
		{ this.detectedCPE.getHslAid().toString() };
	}

	@Override
	public boolean isRestoring()
	{
		if (this.detectedCPE != null)
			return this.detectedCPE.isRestoring();
		return true;
	}

	@Override
	public boolean isInvoking()
	{
		if (this.detectedCPE != null)
			return this.detectedCPE.isInvoking();
		return true;
	}
}
