/*
 * Fills four labelled rows and an enable check box from the model, and writes them back on OK. The
 * port is the only field checked. hasInputErrors and getInputErrorMessage both pass the trimmed
 * port text to AddSNMPTrapDialogContent.getPortError, which gives a resource key for a bad port or
 * null; performEdit later parses that same text. performEdit hands the values to the model, calls
 * editTrap and returns true itself.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.dialog.EditSNMPTrapDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The SNMP view's Edit trap dialog: the selected trap destination's community, SNMP version, port and
 * state; OK sends them to the NE (ED-TRAPDEST through EditSNMPTrapDialogModel.editTrap). Written from
 * its caller and its model, with the add dialog's texts.
 */
public class EditSNMPTrapDialogContent extends DialogContent
{
    private final DialogPlainLabel v_dest = new DialogPlainLabel();
    private final DialogTextField tf_community = new DialogTextField();
    private final DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
    private final DialogTextField tf_port = new DialogTextField();
    private final MultiValueCheckBox ch_enable = new MultiValueCheckBox();

    public EditSNMPTrapDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        // Parallel arrays: row i gets the label keyed AddSNMPTrapDialogContent plus labels[i] and
        // the component fields[i], so a new row needs an entry at the same index in both.
        String[] labels = {"Destination", "CommunityString", "SNMPVersion", "Port"};
        Component[] fields = {v_dest, tf_community, cb_snmpver, tf_port};
        for (int row = 0; row < labels.length; row++) {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent." + labels[row]));
            add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            add(fields[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        }
        ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
        // The check box goes in the row after the last field, row 4, spanning both columns.
        add(ch_enable, new GridBagConstraints(0, labels.length, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // These are visible widths in columns; the community text is also capped at 32 characters
        // by its TL1StringDocument.
        tf_community.setColumns(32);
        tf_port.setColumns(5);
        ((TL1StringDocument) tf_community.getDocument()).setMaxLength(32);
    }

    public Class<?> getModelClass()
    {
        return EditSNMPTrapDialogModel.class;
    }

    /** A destination the NE reports without a port (no TRAPOUTPORT) shows the default port. */
    public void getFromModel()
    {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel) this.model;
        v_dest.setText(model.getDestination().toString());
        tf_community.setText(model.getCommunity());
        cb_snmpver.setSelectedItem(model.getSNMPVersion());
        tf_port.setText((model.getPort() != null ? model.getPort() : model.getDeafultPort()).toString());
        // Any state other than YES leaves the box unchecked.
        ch_enable.setSelected(model.getState() == BoolYN.YES);
    }

    public boolean performEdit()
    {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel) this.model;
        model.setCommunity(tf_community.getText());
        model.setSNMPVersion((SNMPVer) cb_snmpver.getSelectedItem());
        // Integer.valueOf throws on text that is not a number, so this step relies on the port
        // having passed getPortError. The trim makes " 162 " parse as 162.
        model.setPort(Integer.valueOf(tf_port.getText().trim()));
        model.setEnabled(ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO);
        model.editTrap();
        // No result of editTrap is used; the dialog is always told the edit succeeded.
        return true;
    }

    public boolean hasInputErrors()
    {
        return AddSNMPTrapDialogContent.getPortError(tf_port.getText().trim()) != null;
    }

    public String getInputErrorMessage()
    {
        String key = AddSNMPTrapDialogContent.getPortError(tf_port.getText().trim());
        // A null key means the port is valid, so the message was asked for with no error to show.
        if (key == null)
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        return GlobalResources.getLocalString(key);
    }

    public void setFocusOnErrorField()
    {
        // The port is the only checked field, so focus goes there.
        tf_port.requestFocus();
    }
}
