/*
 * Edits one Yes/No setting in a CiscoChangeDialogModel through a combo box of BoolYN values.
 * getFromModel copies the model's value into the combo box, and performEdit writes the chosen item
 * back and then runs the model's edit. The combo box uses the shared L2CP Cisco MAC renderer to
 * display its items.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CiscoChangeDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.L2CPCiscoMacRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CiscoChangeDialogContent extends DialogContent
{
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private DialogComboBox checkBoxCisco = new DialogComboBox(BoolYN.class);

    public CiscoChangeDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit () throws Exception
    {
        this.setLayout(gridBagLayout);
        add(checkBoxCisco, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The renderer comes from a shared static accessor rather than a new instance.
        checkBoxCisco.setRenderer(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer());
    }

    public String getTitleFormat()
    {
        return GlobalResources.getLocalString("L2CPMACListView.Button.Cisco");
    }

    /**
     * Gather data in the dialog and send it to the model.
     */
    public boolean performEdit()
    {
        CiscoChangeDialogModel model = (CiscoChangeDialogModel) this.model;
        // The selected item is cast straight to BoolYN, since the combo box was built over that
        // enum class.
        model.setCiscoctrlby2cp((BoolYN) checkBoxCisco.getSelectedItem());
        model.performEdit();
        // Returns true whatever the model's performEdit reports.
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return CiscoChangeDialogModel.class;
    }

    /**
     * Fill the dialog with data get from the model.
     */
    public void getFromModel()
    {
        CiscoChangeDialogModel model = (CiscoChangeDialogModel) this.model;
        checkBoxCisco.setSelectedItem(model.getCiscoctrlby2cp());
    }
}
