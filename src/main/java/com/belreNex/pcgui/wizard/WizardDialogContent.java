/*
 * Panel shown inside WizardDialog that answers its questions about whether and how a wizard may
 * start. Its public hooks return fixed defaults: an empty wizard name, a null aid, a passing state
 * check, no deny text, no alternate title, and no-op OK and Cancel. The protected helpers turn the
 * PairModel that WizardDialog sets into access checks for the attached, peer and CO elements, so
 * setModel must run before any of them.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.belreNex.pcgui.model.PairModel;

import javax.swing.JPanel;

public class WizardDialogContent extends JPanel {

    private PairModel model;
    private boolean skip = false;

    public WizardDialogContent() {
    }

    public WizardDialogContent(Boolean[] skip) {
        // Only the first element is read; the array must hold at least one non-null Boolean.
        this.skip = skip[0].booleanValue();
    }

    public void setModel(PairModel model) {
        this.model = model;
    }

    public PairModel getModel() {
        return model;
    }

    public String getWizardName() {
        return "";
    }

    public CAid getSelectedAid() {
        return null;
    }

    public boolean checkState() {
        return true;
    }

    public String getDenyText() {
        return null;
    }

    public boolean canBeSkipped() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    protected boolean isHSLUP() {
        return isLocalAccessible() && model.getAttached().getIHSL(model.getAttached().getFirstIndexOfHSL()).isUp();
    }

    /**
     * isHSLUP, isLocalEditable and isLocalAdminable call this first, and && stops before
     * getAttached is dereferenced when the element is not logged in.
     */
    protected boolean isLocalAccessible() {
        return model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && model.getAttached() != null;
    }

    protected boolean isLocalEditable() {
        return isLocalAccessible() && !model.getAttached().getISession().getSessionPrivilege().isReadPermitted();
    }

    protected boolean isLocalAdminable() {
        return isLocalAccessible() && model.getAttached().getISession().getSessionPrivilege().isAdminPermitted();
    }

    protected boolean isPeerAccessible() {
        return model.getPeerStatus() == NEConnectionStatus.LOGGED_IN && model.getPeer() != null;
    }

    protected boolean isPeerEditable() {
        return isPeerAccessible() && !model.getPeer().getISession().getSessionPrivilege().isReadPermitted();
    }

    protected boolean isPeerAdminable() {
        return isPeerAccessible() && model.getPeer().getISession().getSessionPrivilege().isAdminPermitted();
    }

    protected boolean isCOAccessible() {
        return model.getCOStatus() == NEConnectionStatus.LOGGED_IN;
    }

    protected boolean isCOEditable() {
        return isCOAccessible() && !model.getCO().getISession().getSessionPrivilege().isReadPermitted();
    }

    protected boolean isCOAdminable() {
        return isCOAccessible() && model.getCO().getISession().getSessionPrivilege().isAdminPermitted();
    }

    protected boolean isCOMultiPoint() {
        return true;
    }

    /**
     * The aid's first index selects the CPE on the CO element.
     */
    protected boolean isCPEEnabled(CAid aid) {
        return model.getCO().getICPE(aid.getIndexes()[0]).isEnabled();
    }

    public boolean shouldUseAnotherTitle() {
        return false;
    }

    public String getAnotherTitle() {
        return null;
    }

    public void doOk() {
    }

    public void doCancel() {
    }

}
