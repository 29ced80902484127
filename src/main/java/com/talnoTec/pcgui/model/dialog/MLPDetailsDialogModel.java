/*
 * Backs a read-only details dialog for one MLP entity. initFromView finds the entity from the view
 * model's AID, registers the model as a change listener and refreshes it. The getters read the
 * entity directly or through MLPRate and MLPStatus, and dispose removes the listener. Every method
 * except performEdit and needsInitialization uses mlp, so initFromView must run first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.logic.MLPRate;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLPDetailsDialogModel extends DialogModel {
	private MLP mlp;

	@Override
	public boolean performEdit() {
		// Nothing is edited here, so this always reports success.
		return true;
	}

	@Override
	public void performRefresh() {
		mlp.refresh();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		// The entity is looked up in ne by the view model's AID and cast to MLP.
		mlp = (MLP)ne.getEntity(aid);
		// dispose removes this listener; the refresh that follows loads current values.
		mlp.addAgentChangeListener(this);
		mlp.refresh();
	}
	
	public CAid getAid() {
		return mlp.getAid();
	}

    public Integer getQualifiedRate() {
        return MLPRate.getQualifiedRate(mlp);
    }
	
    public Integer getAdjustedRate() {
        return MLPRate.getAdjustedRate(mlp);
    }
	
    public Integer getCurrentRate() {
    	return mlp.getCurrentRate();
    }

	public MLPStatus getOperationalStatus() {
		return MLPStatus.getOperationalStatus(mlp);
	}

	public Modulation getModulation() {
		return mlp.getMod();
	}
	
	public boolean isBADRATIO() {
		return mlp.isBADRATIO();
	}

	public MLPStatus getQualificationStatus() {
		return MLPStatus.getQualificationStatus(mlp);
	}

	public ArrayList<Object> getInfoStatus() {
		return MLPStatus.getInformationStatus(mlp);
	}


	public boolean isProtected() {
		return MLPStatus.isProtected(mlp);
	}
	
	public Integer getSNRMargin() {
		Integer snr = mlp.getSNRMargin();
		return snr;
	}
		
	public Integer getRemoteSNRMargin() {
		Integer snr = mlp.getRemoteSNRMargin();
		return snr;
	}

	public MLPAid getPeerModem() {
		return mlp.getPeerMLP();
	}
	
	public String getExcessiveCTMLPs() {
		return mlp.getExctmlps();
	}

	public boolean isEnabled() {
		return mlp.isEnabled();
	}

	@Override
	public boolean needsInitialization() {
		// Always true, so this model is always initialised.
		return true;
	}
	
	@Override
	public void dispose() {
		mlp.removeAgentChangeListener(this);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public Boolean isMaintenance() {
        return mlp.getMaintenance();
    }

}
