/*
 * Shows an empty, fixed-width dialog body for external clock settings whose only job is to warn
 * before applying. The enabled flag reported through changeEnabled is combined with the model's
 * selected clock sources to decide whether a warning is needed and which localized message to
 * format. Applying hands the work straight to the model's performEdit, and getFromModel does
 * nothing because no field is editable.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ExtClkDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * DialogContent presenting external clocking options. The std. edit button will
 * perform apply.
 */
public class ExtClkDialogContent extends InnerDialogContent {
    private JLabel label = new JLabel();

    /**
     * Last value reported by changeEnabled; it is null until the first report, and while it is
     * null no warning is raised.
     */
    private Boolean enabled;

    /**
     * Constr.
     * 
     * @param newControlDialog The ControlDialog that will present this
     *            DialogContent.
     */
    public ExtClkDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        // Set gui elements.
        try {
            // Layout failures are only printed, so the content is still built, possibly without
            // its label.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * changeEnabled function, notifies the DialogContent on a change in the
     * Enabled property of the source MLObject being edited.
     */
    @Override
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Not defined, no editable content.
     */
    @Override
    public void getFromModel() {
    }

    /**
     * @see InnerDialogContent#getModelClass()
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return ExtClkDialogModel.class;
    }

    /**
     * @see InnerDialogContent#needWarning()
     */
    @Override
    public boolean needWarning() {
    	boolean ret;
        ExtClkDialogModel model = (ExtClkDialogModel)this.model;
        CAid[] clks = model.getSelectedClockSources();
        // A warning is needed only when enabled is the Boolean.FALSE instance and at least one of
        // the two selected clock sources (elements 0 and 1) is present; getWarningMessage repeats
        // the same test.
        ret = enabled == Boolean.FALSE && (clks[0] != null || clks[1] != null);
        return ret;
    }

    /**
     * @see InnerDialogContent#getWarningMessage()
     */
    @Override
    public String getWarningMessage() {
        ExtClkDialogModel model = (ExtClkDialogModel)this.model;
        CAid[] clks = model.getSelectedClockSources();
        if (enabled==Boolean.FALSE && (clks[0]!=null || clks[1]!=null)) {
            // The four branches cover every case in which at least one source is set, so super is
            // reached only when the outer test fails. Example: sources {X, null} with no secondary
            // source formats DeletePriSwitchIntClk with X, while the same pair with secondary
            // source Y formats DeletePriSwitchSecClk with X and Y.
            if (clks[0]!=null && clks[1]==null && model.getSecondarySource()==null)
                return MessageFormat.format(
                    GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"),
                    new Object[] {clks[0]});
            else if (clks[0]!=null && clks[1]==null && model.getSecondarySource()!=null)
                return MessageFormat.format(
                    GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"),
                    new Object[] {clks[0],model.getSecondarySource()});
            else if (clks[0]==null && clks[1]!=null)
                return MessageFormat.format(
                    GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"),
                    new Object[] {clks[1]});
            else if (clks[0]!=null && clks[1]!=null)
                return MessageFormat.format(
                    GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"),
                    new Object[] {clks[0],clks[1]});	
        }
        return super.getWarningMessage();
    }

    /**
     * Perform the edit operation for the external clocking settings.
     */
    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    private void jbInit() throws Exception {
        // A zero height with a 350-pixel width makes the empty label serve only as a width spacer
        // for the dialog body.
        label.setPreferredSize(new Dimension(350, 0));
        label.setMaximumSize(new Dimension(350, 0));
        label.setMaximumSize(new Dimension(350, 0));
        this.add(label, null);
    }
}
