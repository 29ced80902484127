/*
 * Dialog model for the network element's IGMP settings. Each getter or setter reads or writes one
 * field of the IGMP object of the current element, and performEdit passes the edit on through
 * doEditIGMP. Nothing is cached: every call fetches the IGMP object again from getMetaLightNE.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.model.DialogModel;

public class IGMPConfigDialogModel extends DialogModel {

	public IGMPConfigDialogModel() {
	}

	public BoolYN getEnable() {
		return this.getMetaLightNE().getIGMP().getEnable();
	}

	public BoolYN getAllowQuery() {
		return this.getMetaLightNE().getIGMP().getAllowQuery();
	}

	public Integer getOutputCos() {
		return this.getMetaLightNE().getIGMP().getOutputCos();
	}

	public Integer getQueryMaxResponse() {
		return this.getMetaLightNE().getIGMP().getQueryMaxResponse();
	}

	public Integer getQueryInterval() {
		return this.getMetaLightNE().getIGMP().getQueryInterval();
	}

	public Integer getRobustness() {
		return this.getMetaLightNE().getIGMP().getRobustness();
	}

	public void setEnable(BoolYN enable) {
		this.getMetaLightNE().getIGMP().setEnable(enable);
	}

	public void setAllowQuery(BoolYN allowQuery) {
		this.getMetaLightNE().getIGMP().setAllowQuery(allowQuery);
	}

	public void setOutputCos(Integer outputCos) {
		this.getMetaLightNE().getIGMP().setOutputCos(outputCos);
	}

	public void setQueryMaxResponse(Integer queryMaxResponse) {
		this.getMetaLightNE().getIGMP().setQueryMaxResponse(queryMaxResponse);
	}

	public void setQueryInterval(Integer queryInterval) {
		this.getMetaLightNE().getIGMP().setQueryInterval(queryInterval);
	}

	public void setRobustness(Integer robustness) {
		this.getMetaLightNE().getIGMP().setRobustness(robustness);
	}

	@Override
	public boolean performEdit() {
		// The setters write into this same IGMP object, so they must run before this call for
		// their values to be in place when doEditIGMP is invoked.
		this.getMetaLightNE().getIGMP().doEditIGMP();
		return true;
	}

}
