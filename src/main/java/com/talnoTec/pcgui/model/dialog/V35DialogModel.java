/*
 * Edits V.35 ports through a PortsGroup handler built over the selected entities. The setters
 * forward rate and pseudowire peer MAC to the handler, and performEdit commits them through
 * handler.update. The getters read back from the first entity only. initPeerModel gives the peer
 * model its own handler over the peer's entities, so the two sides are updated separately.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.metalight.V35Port;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class V35DialogModel extends DualDialogModel {
	PortsGroup handler;

	/**
	 * Only the first selected entity is read, even when several ports are selected.
	 */
	public V35Port getEntity() {
		return (V35Port) entities[0];
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	@Override
	public void initPeerModel(DualDialogModel peermodel) {
		super.initPeerModel(peermodel);
		((V35DialogModel) peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((V35DialogModel) peermodel).handler.setEntities(peermodel.getEntities());
	}

	@Override
	public void setEnabled(Boolean b) {
		this.handler.setEnabled(b);
		this.enabled = b;
	}

	@Override
	public boolean performEdit() {
		handler.update();

		return true;
	}

	public void setMac(String id) {
		handler.setV35PwePeerMac(id);
	}

	public void setRate(Object rate) {
		handler.setRate((Integer) rate);
	}

	public int getRate() {
		return getEntity().getRate();
	}

	public String getMac() {
		return getEntity().getPwePeerMac();
	}

	@Override
	public Object[] getInnerTitleParams() {
		return null;
	}

	@Override
	public Object[] getTitleParams() {
		// With several ports only the TID is given. With one port the title also gets its AID and
		// an empty third value.
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] { ne.getTID(), entities[0].getAid(), "" };
	}

}
