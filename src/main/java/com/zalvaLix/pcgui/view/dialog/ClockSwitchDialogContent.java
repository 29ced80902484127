/*
 * Lets the user choose between the primary and secondary timing reference and passes that choice
 * to a ClockSwitchDialogModel. getFromModel labels each radio button with its source CAid,
 * disables any button whose source is null, and then selects the model's current reference. A
 * missing selection counts as an input error with a localized message. performEdit sets the
 * selected TimingReference as the target and returns the model's edit result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ClockSwitchDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ClockSwitchDialogContent extends DialogContent
{
    EnumerationRadioButton rb_pri = new EnumerationRadioButton(TimingReference.PRI);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton rb_sec = new EnumerationRadioButton(TimingReference.SEC);
    /**
     * The group is typed to TimingReference, so getSelectedValue gives the enum value of the
     * chosen button, or null when none is chosen.
     */
    EnumerationButtonGroup group = new EnumerationButtonGroup(TimingReference.class);
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();


    public ClockSwitchDialogContent(ControlDialog newControlDialog)
    {

        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean skipEditWhenNoUserInput()
    {
        return (false);
    }


    /**
     * Gather data in the dialog and send it to the model.
     */
    public boolean performEdit()
    {
        ((ClockSwitchDialogModel) model).setTargetReference((TimingReference) group.getSelectedValue());
        return model.performEdit();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClockSwitchDialogModel.class;
    }

    /**
     * Fill the dialog with data get from the model.
     */
    public void getFromModel()
    {
        ClockSwitchDialogModel model = (ClockSwitchDialogModel) this.model;
        CAid pri = model.getPrimarySource();
        CAid sec = model.getSecondarySource();
        // A defined source replaces the "not defined" text set in jbInit with the formatted
        // source.
        if (pri != null)
            rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), pri));
        else
        {
            // A missing source deselects and disables its button, so it cannot be chosen.
            rb_pri.setSelected(false);
            rb_pri.setEnabled(false);
        }
        if (sec != null)
            rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), sec));
        else
        {
            rb_sec.setSelected(false);
            rb_sec.setEnabled(false);
        }
        // This runs after the enabling and disabling above, so the model's selection is applied
        // last.
        group.setSelected(model.getSelected());
    }


    public boolean hasInputErrors()
    {
        // The only error this dialog checks is having no reference selected.
        return (group.getSelectedValue() == null);

    }

    public String getInputErrorMessage()
    {
        if (group.getSelectedValue() == null)
            return (GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection"));
        // Any other case is left to the superclass's message.
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField()
    {
        // With no selection, this returns without moving focus; otherwise the superclass handles
        // focus.
        if (group.getSelectedValue() == null)
            return;
        super.setFocusOnErrorField();
    }

    private void jbInit() throws Exception
    {
        // Placeholder labels that getFromModel replaces when a source is defined.
        rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
        this.setLayout(gridBagLayout1);
        rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("ClockSwitchDialogContent.PanelTitle"));
        group.add(rb_pri);
        group.add(rb_sec);
        this.add(dialogSubGroupPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(rb_pri, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // The secondary button takes the vertical weight and a 5-pixel top inset, so it sits below
        // the primary button inside the titled panel.
        dialogSubGroupPanel1.add(rb_sec, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    }
}
