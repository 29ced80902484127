/*
 * Backs the dialog that lists channel details from the NE's user database. The table is built on
 * init and reloaded after a refresh or on request. logout passes a channel and user ID to the
 * database.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ChannelListDialogModel extends DialogModel {
	
	public static final String UID="UID";
	public static final String CID="CID";
	
	private EntityTableData tableData;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Needs ne, which super.initFromView sets just before this line.
		tableData =new EntityTableData(ne.getUserDB().getAllChannelDetails()); 
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}
	
	@Override
	public void performRefresh() {
		ne.getUserDB().refresh();
		// A refresh reloads the user database before rereading it; updateChannelDetails only
		// rereads.
		tableData.setEntities(ne.getUserDB().getAllChannelDetails());
	}

	public void updateChannelDetails() {
		tableData.setEntities(ne.getUserDB().getAllChannelDetails());
	}

	public void logout(String cid,String uid,boolean refresh) {
		ne.getUserDB().logoutChannel(cid,uid, refresh);
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
