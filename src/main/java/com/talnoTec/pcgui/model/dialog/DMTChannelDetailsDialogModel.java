/*
 * Shows the upstream and downstream DMT channel rates of one MLP. initFromView resolves the view
 * model's AID to an MLP and keeps its DMT channels for the rate getters. performEdit makes no
 * change and returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.MLPDMTChannel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTChannelDetailsDialogModel extends DialogModel{

	private MLPDMT mlpDmt;
	private String mlpAid;
	public MLPDMTChannel dmtChannelUS;
	public MLPDMTChannel dmtChannelDS;

	@Override
	public boolean performEdit() {
		return true;
	}
	
	@Override
	public void initFromView(ConfigView config) {
		super.initFromView(config);
		mlpAid = config.getModel().getAid().toString();
		CAid aid=config.getModel().getAid();
		MLP mlp = (MLP)ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
		dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
		
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{mlpAid};
	}
	
	public Integer getUSCurRate()
	{
		// Returns null when no upstream channel was found, or before initFromView has run.
		if(dmtChannelUS!=null)
			return dmtChannelUS.getDmtChannelCurRate();
		return null;
	}

public Integer getDSCurRate()
	{
		// Returns null when no downstream channel was found, or before initFromView has run.
		if(dmtChannelDS!=null)
			return dmtChannelDS.getDmtChannelCurRate();
		return null;
	}

	
	
}
