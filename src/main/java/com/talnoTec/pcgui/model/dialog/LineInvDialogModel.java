/*
 * Supplies the line inventory table for one MLP. initFromView takes the MLP aid from an MLPView or
 * from the selection of an MLPListView, and keeps the SRU line set. getEntityTableData refreshes
 * that MLP's line data from the agent and loads its SRU lines into a reused table. The string
 * constants include the keys given to setRetrieveLogic. Nothing is edited, so performEdit just
 * returns true, and dispose clears the table's entities.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.SRULineSet;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.pcgui.view.config.MLPView;

public class LineInvDialogModel extends DialogModel {

	/* inventory fields: */
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String SN = "SerialNumber";
	public static final String PN = "PartNumber";
	public static final String CLEI = "CleiCode";
	public static final String MODEL = "Model";
	public static final String HW_VERSION = "HwVersion";
	public static final String SW_VERSION = "SwVersion";
	public static final String DATAVALIDITY = "DataValidity";

	public static final String ERATES = "Erates";
	public static final String DSS = "Dss";
	public static final String DRB = "Drb";
	public static final String CPEDRB = "CPEDrb";
	public static final String DMT_XTUVENDORID = "DmtInvXtuVendId";
	public static final String DMT_SYSVENDORID = "DmtInvSysVendId";
	public static final String DMT_SELFTESTOK = "DmtSelfTestOk";
	private EntityTableData tableData;
	private SRULineSet sruLineSet;
	private CAid mlpAid;

	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// For any other view type mlpAid stays null, and the refresh and line lookup then receive
		// that null.
		if (view instanceof MLPView) {
			mlpAid = ((MLPView) view).getMLPAid();
		} else if (view instanceof MLPListView)
			mlpAid = ((MLPListView) view).getSelectedMLPAid();
		sruLineSet = ne.getSruLineSet();

	}

	/**
	 * Refreshes the line data of the MLP and returns the table data filled
	 * with its SRU lines.
	 */
	public EntityTableData getEntityTableData() {
		// The table object is created once and reused, but every call still refreshes from the
		// agent.
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		// DMT elements refresh inventory data; others refresh general line data with the flags
		// true and false.
		if (ne.isSupported(SupportItem.DMT)) {
			ne.getSruLineSet().refreshLineInvData(new CAid[] { mlpAid });
		} else {
			ne.getSruLineSet().refreshLineData(new CAid[] { mlpAid }, true,
					false);
		}
		// On a 700CO model or with isTl1VerSupport_7_3_0andUp, the TERMINATION_POINT and LOCATION
		// keys get logic that returns the whole entity rather than one property.
		if (getMetaLightNE().getIProductSupport().isModel700CO()
				|| getMetaLightNE().getIProductSupport()
						.isTl1VerSupport_7_3_0andUp())
			tableData.setRetrieveLogic(TERMINATION_POINT, new RetrieveLogic() {
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					return ent;
				}
			});
		if (getMetaLightNE().getIProductSupport().isModel700CO()
				|| getMetaLightNE().getIProductSupport()
						.isTl1VerSupport_7_3_0andUp())
			tableData.setRetrieveLogic(LOCATION, new RetrieveLogic() {
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					return ent;
				}
			});
		// Rows come from the sruLineSet captured at init, read after the refresh above.
		tableData.setEntities(sruLineSet.getSRULine(mlpAid));
		return tableData;
	}

	@Override
	public Object[] getTitleParams() {

		// Title parameters are the MLP aid, node configuration and TID, in that order.
		return new Object[] { mlpAid,
				getMetaLightNE().getSystemParams().getNodeConfig(),
				getMetaLightNE().getTID() };
	}

	public boolean isDMTOn() {
		return isSupported(SupportItem.DMT);
	}

	@Override
	public void dispose() {
		tableData.setEntities(null);
	}

}
