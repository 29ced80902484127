/*
 * Backs a read-only details dialog for one MLP. initFromView takes the AID from an MLPView model
 * or from the single selection of an MLPListView, looks up the MLP, registers the model as an
 * agent change listener and refreshes it. The getters then read that MLP. dispose removes the
 * listener, and performEdit sends nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.pcgui.view.config.MLPView;

public class MLPLineDetailsDialogModel extends DialogModel {

	private MLP mlp;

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

		if (view instanceof MLPView) {
			aid = view.getModel().getAid();
		} else if (view instanceof MLPListView) {
			aid = ((MLPListView) view).getSingleSelectedMlp().getAid();
		}

		// If the view is neither type the AID stays null before the lookup.
		mlp = (MLP) ne.getEntity(aid);
		// The listener added here stays registered until dispose removes it.
		mlp.addAgentChangeListener(this);

		mlp.refresh();

	}

	public Integer getSruNum() {
		return mlp.getSruNum();
	}

	public TerminationPoint getFaultLocation() {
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
		return new Object[] { mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };

	}

	/**
	 * Returns the maintenance flag of the MLP.
	 */
	public Boolean isMaintenance() {
		return mlp.getMaintenance();
	}
	
	/**
	 * Returns true if the MLP is synced.
	 */
	public boolean isSynced(){		
		// True only when the operational status derived from the MLP equals SYNC.
		return MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC);
	}
}
