/*
 * Dialog model for the loopback statistics of one modem, the one named by the AID of the view's
 * model. initFromView resolves that modem, passes the AIDs of the base class's entities to a new
 * MLPsGroup and refreshes the modem's loopback statistics once. The dialog then reads the BER and
 * can reset the statistics or refresh them again.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MLPLoopbackStatisticsDialogModel extends MultipleEntitiesDialogModel {

	protected MLP mlp;

	public MLPLoopbackStatisticsDialogModel() {
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		// The AID must resolve to an MLP, or the cast throws.
		mlp = (MLP)ne.getEntity(aid);
		
		// Init the multiple entities group
		MLPsGroup handler = new MLPsGroup(ne);
		
		CAid[] aids = new CAid[entities.length];
		int i = aids.length;
		// Copies each entity's AID to the same index, walking i from length - 1 down to 0.
		while (i-- > 0) {
			aids[i] = entities[i].getAid();
		}
		handler.setAIDs(aids);
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
	}
	
	public Float getBer() {
		return mlp.getMLPLoopbackStatistics().getLoopbackBer();
	}
	
	public void resetStatistics() {
		mlp.getMLPLoopbackStatistics().resetStatistics();
	}
	
	public void refreshLoopbackStatisticsData() {
		mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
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
