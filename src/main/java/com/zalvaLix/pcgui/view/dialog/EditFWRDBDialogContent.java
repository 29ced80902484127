/*
 * Shows the entry's MAC address as a read-only label and its port as a combo box. getFromModel
 * rebuilds the port list and then selects the model's port. performEdit writes the chosen port
 * back into the model and returns whatever the model's performEdit returns.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.dialog.EditFWRDBDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The Bridge view's Edit forwarding entry dialog: the selected static entry's MAC address and its port
 * (the NE's Ethernet ports, COLAN, HSL 1, as the view's filter offers them); OK sends the port to the
 * NE (ED-FRWDB through EditFWRDBDialogModel). Written from its caller and its model.
 */
public class EditFWRDBDialogContent extends DialogContent
{
    private final DialogPlainLabel v_mac = new DialogPlainLabel();
    private final DialogComboBox cb_port = new DialogComboBox();

    public EditFWRDBDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        DialogBoldLabel l_mac = new DialogBoldLabel();
        DialogBoldLabel l_port = new DialogBoldLabel();
        l_mac.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.MACAdderss"));
        l_port.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.Port"));
        add(l_mac, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(v_mac, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_port, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    public Class<?> getModelClass()
    {
        return EditFWRDBDialogModel.class;
    }

    public void getFromModel()
    {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel) this.model;
        // Emptied first, so a second getFromModel does not list the ports twice.
        cb_port.removeAllItems();
        // Ethernet ports run from 1 to the NE's count inclusive: a count of 4 gives Eth 1 to 4,
        // then COLAN and HSL 1, six items in all.
        for (int i = 1; i <= model.getMetaLightNE().getEthPortCount(); i++)
            cb_port.addItem(CEthAid.Eth(i));
        cb_port.addItem(CEthAid.COLAN());
        cb_port.addItem(HSLAid.HSL(1));
        v_mac.setText(model.getMACAddress().toString());
        // Selected only after the list is filled, so the model's port can be matched among the
        // items.
        cb_port.setSelectedItem(model.getPort());
    }

    public boolean performEdit()
    {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel) this.model;
        // The cast relies on each item added in getFromModel being a CAid.
        model.setPort((CAid) cb_port.getSelectedItem());
        return model.performEdit();
    }
}
