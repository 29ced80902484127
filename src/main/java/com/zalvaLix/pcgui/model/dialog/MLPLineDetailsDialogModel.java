/*
 * Shows read-only details for one MLP. initFromView resolves the MLP from an MLPView, or from the
 * single selected row of an MLPListView, registers this model as its agent-change listener and
 * refreshes it; dispose removes the listener. performEdit changes nothing and returns true.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MLPListView;
import com.zalvaLix.pcgui.view.config.MLPView;

public class MLPLineDetailsDialogModel extends DialogModel {
	
	private MLP mlp;
	

	public MLPLineDetailsDialogModel() {
		
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void performRefresh() {
		mlp.refresh();
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = null;
		// For any other view type, aid stays null before the entity lookup.
		if (view instanceof MLPView) {
			aid = view.getModel().getAid();
		} else if (view instanceof MLPListView) {
			aid = ((MLPListView) view).getSingleSelectedMlp().getAid();
		}
		mlp = (MLP) ne.getEntity(aid);
		mlp.addAgentChangeListener(this);
		mlp.refresh();
	}
	
	public Integer getSruNum(){
		return mlp.getSruNum();
	}

	public TerminationPoint getFaultLocation(){
		return mlp.getFaultLocation();
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public void dispose() {
		mlp.removeAgentChangeListener(this);
	}
	
	@Override
	public Object[] getTitleParams() {
		// Title order: MLP AID, NE node configuration, NE TID.
		return new Object[] { mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public Boolean isMaintenance(){
		return mlp.getMaintenance();
	}
	
	public boolean isSynced() {
		// True only when the operational status is SYNC.
		return MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC);
	}
}
