/*
 * Dialog model for activating a loopback on one modem. initFromView does the same setup as the
 * loopback statistics model: it resolves the modem from the view's AID, gives a new MLPsGroup the
 * AIDs of the base class's entities and refreshes the loopback statistics. performEdit activates
 * the loopback with the location and direction fields.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.LoopbackDirection;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MLPOperateLoopbackDialogModel extends MultipleEntitiesDialogModel {

	protected MLP mlp;

	public MLPOperateLoopbackDialogModel() {
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		// The AID of the view's model must name an MLP, or the cast throws.
		mlp = (MLP)ne.getEntity(aid);
		
		// Init the multiple entities group
		MLPsGroup handler = new MLPsGroup(ne);
		
		CAid[] aids = new CAid[entities.length];
		int i = aids.length;
		// Copies each entity's AID to the same index, from the last entity down to the first.
		while (i-- > 0) {
			aids[i] = entities[i].getAid();
		}
		handler.setAIDs(aids);
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
	}
	
	/**
	 * These hold the user's choice for performEdit.
	 */
	private Location location;
	private LoopbackDirection direction;
	
	@Override
	public boolean performEdit() {
		// The current values of location and direction are passed as they stand. The method
		// reports success unless activateLoopback throws.
		mlp.getMLPLoopback().activateLoopback(location, direction);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{mlp.getAid().toString()};
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

}
