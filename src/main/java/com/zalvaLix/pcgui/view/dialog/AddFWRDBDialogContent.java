/*
 * Adds one forwarding entry through a MAC text field and a port combo box; the field's own
 * document limits it to 12 hex digits. getFromModel refills the ports on each call: Ethernet ports
 * 1 up to the NE's count, then COLAN and HSL 1. macError is the single check behind hasInputErrors
 * and getInputErrorMessage, and it rejects an empty field, text that does not parse as a MAC
 * address, or an address the model already holds. performEdit parses the field again, sets the
 * address and port on the model and returns the model's result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.dialog.AddFWRDBDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The Bridge view's Add forwarding entry dialog: a MAC address (12 hex digits) and its port (the NE's
 * Ethernet ports, COLAN, HSL 1, as the Edit dialog offers them); OK adds the static entry to the NE
 * (ENT-FRWDB through AddFWRDBDialogModel). A MAC address the NE already has is refused.
 */
public class AddFWRDBDialogContent extends DialogContent
{
    private final DialogTextField tf_MAC = new DialogTextField();
    private final DialogComboBox cb_port = new DialogComboBox();

    public AddFWRDBDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        DialogBoldLabel l_mac = new DialogBoldLabel();
        DialogBoldLabel l_port = new DialogBoldLabel();
        l_mac.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.MACAdderss"));
        l_port.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.Port"));
        // The field is 17 columns wide, wider than the 12 digits it accepts.
        tf_MAC.setColumns(17);
        // at most 12 hexadecimal digits; other input beeps
        tf_MAC.setDocument(new PlainDocument() {
            @Override
            public void insertString(int offs, String s, AttributeSet attr) throws BadLocationException
            {
                String text = getText(0, getLength());
                // The check runs on the text as it would be after the insert, so a paste is judged
                // whole. For example, inserting "1G" or a 13th digit is refused entirely with a
                // beep, and nothing partial goes in.
                text = text.substring(0, offs) + s + text.substring(offs);
                // Empty text matches the pattern. Only insertString is overridden, so removals are
                // never filtered.
                if (text.length() <= 12 && text.matches("[0-9a-fA-F]*"))
                    super.insertString(offs, s, attr);
                else
                    Toolkit.getDefaultToolkit().beep();
            }
        });
        add(l_mac, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(tf_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_port, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    public Class<?> getModelClass()
    {
        return AddFWRDBDialogModel.class;
    }

    public void getFromModel()
    {
        AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
        // The list is cleared first so that a repeated call does not duplicate ports.
        cb_port.removeAllItems();
        // Example: an NE with 4 Ethernet ports yields Eth 1 to Eth 4, then COLAN and HSL 1; with a
        // count of 0, only the last two are offered.
        for (int i = 1; i <= model.getMetaLightNE().getEthPortCount(); i++)
            cb_port.addItem(CEthAid.Eth(i));
        cb_port.addItem(CEthAid.COLAN());
        cb_port.addItem(HSLAid.HSL(1));
    }

    /** The key of the MAC address's error (empty, not a MAC address, already an entry), or null. */
    private String macError()
    {
        String mac = tf_MAC.getText().trim();
        if (mac.length() == 0)
            return "AddFWRDBDialogContent.ErrorMsg.EmptyMAC";
        try {
            // The existing-entry check runs only after the text parses. A text the MACAddress
            // constructor rejects with IllegalArgumentException maps to the InvalidMAC key.
            return ((AddFWRDBDialogModel) model).contains(new MACAddress(mac)) ? "AddFWRDBDialogContent.ErrorMsg.ExistingMAC" : null;
        } catch (IllegalArgumentException exc) {
            return "AddFWRDBDialogContent.ErrorMsg.InvalidMAC";
        }
    }

    public boolean hasInputErrors()
    {
        return macError() != null;
    }

    public String getInputErrorMessage()
    {
        String key = macError();
        // With no error, the superclass message is returned.
        if (key == null)
            return super.getInputErrorMessage();
        // Only the ExistingMAC message takes an argument, filled with the parsed address; every
        // other key is shown as it stands. The parse here succeeded once already in macError, on
        // the same text.
        return key.endsWith("ExistingMAC") ? MessageFormat.format(GlobalResources.getLocalString(key),
                new MACAddress(tf_MAC.getText().trim())) : GlobalResources.getLocalString(key);
    }

    public void setFocusOnErrorField()
    {
        tf_MAC.requestFocus();
    }

    public boolean performEdit()
    {
        AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
        // This expects the field to have passed macError; otherwise the constructor's
        // IllegalArgumentException leaves performEdit.
        model.setAddress(new MACAddress(tf_MAC.getText().trim()));
        // The cast expects every item, HSL 1 included, to be a CAid.
        model.setPort((CAid) cb_port.getSelectedItem());
        return model.performEdit();
    }

    /** Nothing to compare with: OK always adds. */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }
}
