/*
 * Lets the user pick the PRI or SEC timing reference through two radio buttons in one
 * EnumerationButtonGroup and passes the choice to a ClockSwitchDialogModel. jbInit labels both
 * buttons as not defined. getFromModel then relabels each button with its source from the model,
 * or deselects and disables it when that source is null, and finally selects the model's current
 * reference. An empty selection is reported as an input error, and on OK the selected
 * TimingReference is set on the model before its performEdit runs.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ClockSwitchDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ClockSwitchDialogContent extends DialogContent {
    EnumerationRadioButton rb_pri = new EnumerationRadioButton(TimingReference.PRI);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton rb_sec = new EnumerationRadioButton(TimingReference.SEC);
    /**
     * Maps the selected button back to its TimingReference; getSelectedValue gives null when
     * neither button is selected.
     */
    EnumerationButtonGroup group = new EnumerationButtonGroup(TimingReference.class);
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();

    public ClockSwitchDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public boolean skipEditWhenNoUserInput() { return false; }
    /**
     * The target reference is set first; the model's performEdit then supplies the result.
     */
    public boolean performEdit() {
        ((ClockSwitchDialogModel)model).setTargetReference((TimingReference)this.group.getSelectedValue());
        return model.performEdit();
    }
    public Class<? extends DialogModel> getModelClass() {
        return ClockSwitchDialogModel.class;
    }
    public void getFromModel() {
        ClockSwitchDialogModel tempModel = (ClockSwitchDialogModel)model;
        CAid primary=tempModel.getPrimarySource();
        CAid secondary=tempModel.getSecondarySource();
        // A defined source is formatted into the localized PrimaryFormat pattern with the CAid as
        // argument; a null source deselects and disables the button, keeping the not-defined text
        // from jbInit.
        if (primary!=null)
        {
            rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"),primary));
        }else
        {
            rb_pri.setSelected(false);
            rb_pri.setEnabled(false);
        }
        if (secondary!=null)
        {
            rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"),secondary));
        }else
        {
            rb_sec.setSelected(false);
            rb_sec.setEnabled(false);
        }
        // The selection is applied after the buttons are enabled or disabled, using the model's
        // getSelected value.
        group.setSelected(tempModel.getSelected());
    }
    public boolean hasInputErrors()
    {
        // A missing selection is the only input error this content detects.
        if (group.getSelectedValue()==null) return true;
        return  false;
    }
    public String getInputErrorMessage()
    {
        if (group.getSelectedValue()==null) return
               GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
        // Falls back to the base message when a reference is selected.
        return super.getInputErrorMessage();
    }
    public void setFocusOnErrorField()
    {
        // With nothing selected the base focus handling is skipped.
        if (group.getSelectedValue()==null) return;
        super.setFocusOnErrorField();
    }
    private void jbInit() throws Exception
    {
        // Placeholder labels, replaced by getFromModel for each source the model defines.
        rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
        this.setLayout(gridBagLayout1);
        rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("ClockSwitchDialogContent.PanelTitle"));
        // Both buttons join one group, so selecting one clears the other.
        group.add(rb_pri);
        group.add(rb_sec);
        this.add(dialogSubGroupPanel1,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(rb_pri,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // Weighty 1.0 on the lower row takes any spare height in the panel; both rows are indented
        // 10 pixels, the second 5 pixels below the first.
        dialogSubGroupPanel1.add(rb_sec,     new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    }

    @Override
    public String[] getTl1OperationConmmands(){ return new String[] { getTl1Command() };}

    public static String getTl1Command(){
        // OPR SYNCSW is the single command this dialog reports.
        return Tl1CommandBuilder.getCommand(CommandVerb.OPR,CommandModifier.SYNCSW);
    }
}
