/*
 * Lets the user choose between the RESTORE and DUPLICATE boot phases and apply that setup.
 * performEdit passes the selected BootPhase to SetupDialogModel.doApplySetup and runs the model
 * edit. If the model is attached, it then asks the pair's connection manager to reboot the
 * attached element. The warning text depends on which radio button is selected, and the operation
 * is guarded by the command built from the INIT verb with the SYS modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SetupDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SetupApplyDialogContent extends DialogContent{

    final private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Each radio button carries its BootPhase constant. The group is typed to BootPhase so
     * getSelectedEnumValue can return the selected constant.
     */
    final private EnumerationRadioButton r_DuplicateSetup = new EnumerationRadioButton(BootPhase.DUPLICATE);
    final private EnumerationRadioButton r_RestoreSetup = new EnumerationRadioButton(BootPhase.RESTORE);
    final private EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(BootPhase.class);
    final private JLabel jLabel1= new JLabel();

    public SetupApplyDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean performEdit(){
        final SetupDialogModel model=(SetupDialogModel)this.model;
        // doApplySetup records the chosen phase before performEdit runs.
        model.doApplySetup((BootPhase)buttonGroup1.getSelectedEnumValue());
        model.performEdit();
        // The reboot is requested only for an attached model and only after performEdit has run.
        if(model.isAttached()){
            model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        }
        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SetupDialogModel.class;
    }


    @Override
    public boolean skipEditWhenNoUserInput(){
        return false;
    }

    @Override
    public void getFromModel(){
        // Each fill resets the choice to the group's default, so a previous selection does not
        // carry over.
        buttonGroup1.setDefaultValueSelected();
    }

    @Override
    public boolean needWarning(){
        return true;
    }

    @Override
    public String getWarningMessage(){
        // Any state in which the duplicate button is not selected gets the restore warning text.
        return GlobalResources.getLocalString(r_DuplicateSetup.isSelected()?
                "SetupApplyDialogContent.WarnMsg.DuplicateReboot" : "SetupApplyDialogContent.WarnMsg.RestoreReboot");
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // Restore is on row 0 and duplicate on row 1, with a 5-pixel top gap. The textless label
        // on row 3 has weighty 1.0 and a right inset of 300. It takes the spare height, which pins
        // the buttons to the top, and it widens the panel.
        this.add(r_RestoreSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(r_DuplicateSetup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
        // Putting both buttons in one group makes the choice mutually exclusive.
        buttonGroup1.add(r_RestoreSetup);
        buttonGroup1.add(r_DuplicateSetup);
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return (new String[]{getTl1Command()});
    }

    static public String getTl1Command(){
        return(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS));
    }

}
