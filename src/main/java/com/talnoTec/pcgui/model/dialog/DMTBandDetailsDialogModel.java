/*
 * Shows the DMT band details of one MLP as a table. initFromView takes the AID from the view's
 * model, casts the entity found for it to MLP and keeps that MLP's DMT object. getEntityTableData
 * reads band entries from it. performEdit makes no change and returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTBandDetailsDialogModel extends DialogModel{

	private EntityTableData tableData;

	public static final String MLP_AID = "MLPAid";
	public static final String BANDID= "BandID";
	public static final String LNATTN= "BandLineAtten";
	public static final String SIGATTN= "BandSignalAtten";
	public static final String SNRM= "BandSnrMargin";
	
	private MLPDMT mlpDMT;
	private String mlpAid;
	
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
		mlpDMT = mlp.getMlpDmt();
	}
	
	public EntityTableData getEntityTableData()
	{
		// The table object is created once and reused, but its entities are reloaded on every
		// call, so band data is read again each time.
		if(tableData == null){ 
			tableData = new EntityTableData();
		}
		tableData.setEntities(mlpDMT.getMLPDMTBandID());

		return tableData;
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{mlpAid};
	}

}
