package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.SNMP;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.dialog.AddSNMPTrapDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The Add SNMP trap dialog (the SNMP view's Add button, the Multi menu's Add SNMP trap): destination,
 * community, SNMP version, port and state of a new trap destination; OK sends it to the NE, or to each
 * selected NE (ENT-TRAPDEST through AddSNMPTrapDialogModel). Written from its callers and its model.
 */
public class AddSNMPTrapDialogContent extends DialogContent implements IMultiDialog
{
    private final DialogTextField tf_dest = new DialogTextField();
    private final DialogTextField tf_community = new DialogTextField();
    private final DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
    private final DialogTextField tf_port = new DialogTextField();
    private final MultiValueCheckBox ch_enable = new MultiValueCheckBox();

    /** The field of the first input error, set by getError. */
    private Component errorField;

    public AddSNMPTrapDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        String[] labels = {"Destination", "CommunityString", "SNMPVersion", "Port"};
        Component[] fields = {tf_dest, tf_community, cb_snmpver, tf_port};
        for (int row = 0; row < labels.length; row++) {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent." + labels[row]));
            add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            add(fields[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        }
        ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
        // New trap destinations start out enabled.
        ch_enable.setSelected(true);
        add(ch_enable, new GridBagConstraints(0, labels.length, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        tf_dest.setColumns(15);
        tf_community.setColumns(32);
        tf_port.setColumns(5);
        ((TL1StringDocument) tf_dest.getDocument()).setMaxLength(15);
        ((TL1StringDocument) tf_community.getDocument()).setMaxLength(32);
    }

    public Class<?> getModelClass()
    {
        return AddSNMPTrapDialogModel.class;
    }

    public void getFromModel()
    {
        // The port starts at the model's default, so an untouched port field passes the check.
        tf_port.setText(((AddSNMPTrapDialogModel) this.model).getDeafultPort().toString());
    }

    public boolean performEdit()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        // The community is sent untrimmed, unlike the destination and the port. Integer.valueOf
        // relies on getPortError having accepted the port.
        model.setParameters(new IPAddress(tf_dest.getText().trim()), tf_community.getText(),
                (SNMPVer) cb_snmpver.getSelectedItem(), ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO,
                Integer.valueOf(tf_port.getText().trim()));
        // One NE goes through the model directly; with several, each selected NE is edited with
        // the same parameters.
        if (isSingleSelection())
            model.performEdit();
        else
            performMultiEdit();
        return true;
    }

    public void performMultiEdit()
    {
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
    }

    /** The add is sent as the dialog shows it, changed or not. */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public boolean hasInputErrors()
    {
        return getError() != null;
    }

    public String getInputErrorMessage()
    {
        String key = getError();
        if (key == null)
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        return GlobalResources.getLocalString(key);
    }

    public void setFocusOnErrorField()
    {
        // getError is run again because it sets errorField as a side effect. Without it,
        // errorField could be stale or null.
        if (getError() == null)
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        errorField.requestFocus();
    }

    /**
     * The key of the first input error, or null: destination given, an IP address and (one NE) not on
     * the NE yet; port given and one of 1 to 65535. errorField is set to the field in question.
     */
    private String getError()
    {
        String dest = tf_dest.getText().trim();
        // errorField is moved ahead of each group of checks, so it names the right field whenever
        // a key is returned.
        errorField = tf_dest;
        if (dest.length() == 0)
            return "AddSNMPTrapDialogContent.ErrorMsg.MissingIP";
        IPAddress ip;
        try {
            ip = new IPAddress(dest);
        } catch (IllegalArgumentException e) {
            return "AddSNMPTrapDialogContent.ErrorMsg.InvalidIP";
        }
        // The existence check is made only for one NE; with several, each NE's trap list may
        // differ.
        if (isSingleSelection() && ((AddSNMPTrapDialogModel) this.model).exists(ip))
            return "AddSNMPTrapDialogContent.ErrorMsg.TrapDestinationExists";
        // The community and the version are not checked here.
        errorField = tf_port;
        return getPortError(tf_port.getText().trim());
    }

    /** The key of the port's input error (shared with the edit dialog), or null. */
    static String getPortError(String port)
    {
        // The caller passes trimmed text.
        if (port.length() == 0)
            return "AddSNMPTrapDialogContent.ErrorMsg.PortEmpty";
        try {
            // "+161" parses as 161 and "0161" as 161, so both pass if 161 is in range. "abc" and
            // values outside the range give InvalidPort.
            int p = Integer.parseInt(port);
            if (p >= SNMP.MIN_TRAPDEST_PORT && p <= SNMP.MAX_TRAPDEST_PORT)
                return null;
        } catch (NumberFormatException e) {
            // not a number
        }
        return "AddSNMPTrapDialogContent.ErrorMsg.InvalidPort";
    }
}
