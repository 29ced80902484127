/*
 * Shows read-only details of one MLP. initFromView looks up the MLP by the view model's AID,
 * registers this model as its agent change listener and refreshes it. dispose removes that
 * listener, so dispose must be called to detach the model. The getters read straight from the MLP
 * or derive values through the MLPRate and MLPStatus helpers. performEdit applies nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.logic.MLPRate;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MLPDetailsDialogModel extends DialogModel {

    // ===========================================================
    // Public Methods
    // ===========================================================

    public boolean performEdit() {

        // The dialog edits nothing, so there is nothing to send.
        return true;
    }

    public void performRefresh() {
        // Reloads the MLP's data, which the getters then read.
        mlp.refresh();
    }

    public void initFromView(ConfigView view) {
        CAid aid;

        super.initFromView(view);
        aid = view.getModel().getAid();
        // The cast throws ClassCastException if the AID does not resolve to an MLP.
        mlp = (MLP) ne.getEntity(aid);
        // This listener stays attached until dispose is called.
        mlp.addAgentChangeListener(this);
        mlp.refresh();

    }

    public CAid getAid() {
        return mlp.getAid();
    }

    public Integer getQualifiedRate() {
        // The qualified and adjusted rates are computed by MLPRate from the MLP's state, not read
        // from a single field.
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

    public MLPStatus getQualificationStatus() {
        return MLPStatus.getQualificationStatus(mlp);
    }

    public MLPStatus getInfoStatus() {
        return MLPStatus.getInformationStatus(mlp);
    }

    public boolean isProtected() {
        return MLPStatus.isProtected(mlp);
    }

    public Integer getSNRMargin() {
        Integer snr;
        // A null margin is passed through unchanged.
        snr = mlp.getSNRMargin();
        return snr;
    }

    public Integer getRemoteSNRMargin() {
        Integer snr;
        snr = mlp.getRemoteSNRMargin();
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

    public boolean needsInitialization() {
        // Returns true unconditionally, so this dialog always asks for initialization.
        return true;
    }

    public void dispose() {
        mlp.removeAgentChangeListener(this);
    }

    public Object[] getTitleParams() {
        return new Object[] { mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    public Boolean isMaintenance() {
        // The wrapper Boolean may be null, and it is returned as it is.
        return mlp.getMaintenance();
    }

    // ===========================================================
    // Data
    // ===========================================================

    private MLP mlp;

}
