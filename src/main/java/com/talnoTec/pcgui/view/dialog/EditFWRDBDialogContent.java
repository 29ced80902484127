/*
 * Builds the panel for editing one FWRDB entry, with a read-only MAC address label and a port
 * combo box. jbInit fills the combo with four port aids, and setVersionSupport may drop the second
 * Ethernet port. getFromModel shows the model's MAC and selects its port. performEdit writes the
 * selected port back and calls the model's performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EditFWRDBDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class EditFWRDBDialogContent extends DialogContent {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    private DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
    private DialogPlainLabel l_MAC = new DialogPlainLabel();
    private DialogComboBox cb_Port = new DialogComboBox();
    private JLabel jLabel1 = new JLabel();

    public EditFWRDBDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public boolean performEdit() {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel) this.model;
        // The selected item is cast to Aid, and the items are the ones jbInit added. No input is
        // checked, so this method always returns true.
        model.setPort((Aid) cb_Port.getSelectedItem());

        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return EditFWRDBDialogModel.class;
    }

    public void getFromModel() {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel) this.model;
        l_MAC.setText(model.getMACAddress().toString());
        cb_Port.setSelectedItem(model.getPort());
    }

    public void setVersionSupport(MLSupport sup) {
        // Eth 2 is removed only when getEth2Support returns 1; any other value keeps all four
        // ports.
        if (sup.getEth2Support() == 1) {
            cb_Port.removeItem(CEthAid.Eth(2));
        }
    }

    private void jbInit() throws Exception {
        // Port choices in display order: Eth 1, Eth 2, COLAN, HSL 1.
        cb_Port.addItem(CEthAid.Eth(1));
        cb_Port.addItem(CEthAid.Eth(2));
        cb_Port.addItem(CEthAid.COLAN());
        cb_Port.addItem(HSLAid.HSL(1));
        dialogBoldLabel1.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.MACAdderss"));

        this.setLayout(gridBagLayout1);
        dialogBoldLabel2.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.Port"));
        // The "---" placeholder stays until getFromModel sets the real address.
        l_MAC.setText("---");
        this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // jLabel1 has no text; it spans three columns in row 1 with a 380-pixel right inset, which
        // adds to that row's minimum width.
        this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
    }

    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    public static String[] getTl1Command() {
        // ENT and ED commands for the FRWDB modifier, in that order.
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.FRWDB), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.FRWDB) };
    }
}
