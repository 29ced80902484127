/*
 * Edits one yes/no setting of a CiscoChangeDialogModel through a combo box of BoolYN values.
 * getFromModel copies the model's getCiscoctrlby2cp value into the combo, and performEdit writes
 * the chosen value back and then calls the model's performEdit. The title comes from the Cisco
 * button string of the L2CP MAC list view, and the single TL1 command reported is ED on BRIGDE.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CiscoChangeDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.L2CPCiscoMacRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CiscoChangeDialogContent extends DialogContent {
    private GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Holds the BoolYN choices; jbInit gives it the L2CP Cisco MAC renderer for display.
     */
    private DialogComboBox checkBoxCisco = new DialogComboBox(BoolYN.class);

    public CiscoChangeDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout);
        // HORIZONTAL fill with zero weight lets the combo take its cell's width, but the cell does
        // not grow with the dialog.
        this.add(checkBoxCisco, new GridBagConstraints(0, 0, 1, 1, 0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        checkBoxCisco.setRenderer(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer());
    }

    public String getTitleFormat(){
        return GlobalResources.getLocalString("L2CPMACListView.Button.Cisco");
    }
     /**
     * Called when the dialog is terminated using the OK button. Performs
     * the required actions for implementing the dialog's operation.
     *
     */
    public boolean performEdit() {
        CiscoChangeDialogModel tempModel = ((CiscoChangeDialogModel)model);
        // The cast relies on the combo offering only BoolYN items; the model's performEdit result
        // is ignored and true is always returned.
        tempModel.setCiscoctrlby2cp((BoolYN)checkBoxCisco.getSelectedItem());
        tempModel.performEdit();
        return true;
    }
    public Class<? extends DialogModel> getModelClass() {
        return CiscoChangeDialogModel.class;
    }
    public void getFromModel() {
        CiscoChangeDialogModel tempModel= (CiscoChangeDialogModel)model;
        // Selects the model's current value so the combo opens on the stored setting.
        checkBoxCisco.setSelectedItem(tempModel.getCiscoctrlby2cp());
    }
    public String[] getTl1OperationConmmands(){ return new String[] { getTl1Command() };}
    public static String getTl1Command(){
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BRIGDE);
    }
}
