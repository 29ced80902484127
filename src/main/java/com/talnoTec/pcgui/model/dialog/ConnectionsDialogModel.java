/*
 * Holds one or more selected connections for an edit dialog and applies every change through one
 * ConnectionsGroup. initFromView must run first: the superclass fills ne and entities, and the
 * handler is then built over the same entities, so setEnabled, setPriority, setRequiredBandwidth
 * and performEdit all act on the whole selection. Only the first entity decides the connection
 * kind. It counts as ATM when the node's DS3 type is ATM and that entity resolves to a T3Port, and
 * as Ethernet when its AID type is ETH.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDType;
import com.talnoTec.metalight.Connection;
import com.talnoTec.metalight.ConnectionsGroup;
import com.talnoTec.metalight.T3Port;
import com.talnoTec.mlenum.ConnPriority;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class ConnectionsDialogModel extends MultipleEntitiesDialogModel{
ConnectionsGroup handler;

	@Override
	public void initFromView(ConfigView configDlg)
	{
		super.initFromView(configDlg);
		// Built after super.initFromView because it needs the ne and entities that the call sets.
		handler = new ConnectionsGroup(ne);
		handler.setEntities(entities);
	}
	public boolean isATMConnection() {
    	return ne.getSystemParams().getDS3Type()==DS3Type.ATM
                && ne.getEntity(entities[0].getAid()) instanceof  T3Port;
    }

	public boolean isEthConnection() {
		return entities[0].getAid().getAIDType() == AIDType.ETH;
	}

	/**
	 * In ATM mode this returns the value shared by all selected connections, or null if they
	 * differ: 10,10 gives 10 and 10,20 gives null. A leading null is replaced by the next value,
	 * but a null after a value ends the loop with null. It returns null when the connection is
	 * neither ATM nor Ethernet.
	 */
	public Integer getRequierdBandwidth() {
		Integer ret=null;

		if(isATMConnection()){
			for(int i=0;i<entities.length;i++) {
				com.talnoTec.metalight.Connection conn = (com.talnoTec.metalight.Connection) entities[i];
				Integer bwreq =conn.getBWRequired();
				if(ret == null) {
					ret = bwreq;
				}
				else if(!ret.equals(bwreq)) {
					ret = null;
					break;
				}
			}
		}
		else if (isEthConnection()) {
			// Ethernet reads only the first entity, even when several are selected.
			Connection conn = (Connection) entities[0];
			ret=conn.getBWRequired();
		}
		return ret;
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		enabled = b;
	}

	public void setPriority(ConnPriority p)
	{
		handler.setPriority(p);
	}

    /**
     * ATM is tested first, as in getRequierdBandwidth; for any other kind this does nothing.
     */
    public void setRequiredBandwidth(Integer bwreq) {
    	if(isATMConnection())
    		handler.setRequiredBW(bwreq);
    	else if(isEthConnection())
    		handler.setRequiredBWEthernet(bwreq);
    }

    @Override
	public boolean performEdit()
	{
		handler.update();
		return true;
	}

    @Override
	public Object[] getTitleParams()
	{
		if(isEthConnection())
			return new Object[]{GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(entities[0].getAid().getIndexes()[0])};
		else
			return super.getTitleParams();
	}

	public Connection getEthConnection() {
		return (Connection)entities[0];
	}

}
