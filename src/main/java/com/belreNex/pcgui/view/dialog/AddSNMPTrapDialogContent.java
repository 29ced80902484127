/*
 * Builds a form for a new SNMP trap destination (address, community string, SNMP version, port,
 * enabled flag and a peer option), validates it, and hands the values to AddSNMPTrapDialogModel.
 * performEdit stores all values with one setParameters call, then either runs the model's own edit
 * for a single selection or, through performMultiEdit, has the network element apply the model to
 * every selected item. hasInputErrors, setFocusOnErrorField and getInputErrorMessage repeat the
 * same checks in the same order, so the focused field and the message match the failure found.
 * setVersionSupport adjusts which controls are supported and visible, and getTl1Command lists the
 * TL1 commands behind these operations.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddSNMPTrapDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Configure New Trap Destination dialog.
 */

public class AddSNMPTrapDialogContent extends DialogContent implements IMultiDialog
{

    /**
     * Set on this panel in jbInit; components are placed by their gridy values, not by declaration
     * or add order.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_dest = new DialogBoldLabel();
    DialogTextField tf_dest = new DialogTextField();
    DialogBoldLabel l_community = new DialogBoldLabel();
    DialogTextField tf_community = new DialogTextField();
    DialogBoldLabel l_snmpver = new DialogBoldLabel();
    /**
     * Built from the SNMPVer enum class; performEdit casts its selection back to SNMPVer.
     */
    DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
    /**
     * Starts selected because jbInit sets it TRUE; performEdit maps it to BoolYN.YES or BoolYN.NO.
     */
    MultiValueCheckBox ch_enable = new MultiValueCheckBox();
    /**
     * Enabled in getFromModel only when model.isPeerEditable() is true, and given its support
     * level in setVersionSupport.
     */
    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    DialogBoldLabel l_port = new DialogBoldLabel();
    DialogTextField tf_port = new DialogTextField();

    public AddSNMPTrapDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            // The length caps below apply whether or not jbInit succeeds; they rely on each
            // DialogTextField's document being a TL1StringDocument, or the cast throws
            // ClassCastException. 15 fits a dotted IPv4 address and 32 matches the community
            // field's column count.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        ((TL1StringDocument) tf_dest.getDocument()).setMaxLength(15);
        ((TL1StringDocument) tf_community.getDocument()).setMaxLength(32);

    }

    public boolean performEdit()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        // Trimmed the same way validation trims it, so a value accepted there parses identically
        // here.
        IPAddress dest = new IPAddress(tf_dest.getText().trim());
        // An empty port becomes a null port, otherwise the text is boxed to Integer; the port text
        // is not trimmed, so it must hold digits only.
        model.setParameters(dest, tf_community.getText(),
                            (SNMPVer) cb_snmpver.getSelectedItem(),
                            ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO,
                            tf_port.getText().equals("") ? null : new Integer(tf_port.getText()));
        // A single selection uses the model's own edit, otherwise the network element applies the
        // model to each selected item; true is returned in both cases.
        if (isSingleSelection())
            model.performEdit();
        else
            performMultiEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return AddSNMPTrapDialogModel.class;
    }

    public void getFromModel()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        // The port field is refilled from the model's default port each time the model is read,
        // replacing any typed value.
        ch_applypeer.setEnabled(model.isPeerEditable());
        tf_port.setText(model.getDeafultPort().toString());
    }

    public boolean hasInputErrors()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        // The destination is trimmed before the empty check, so whitespace-only text counts as
        // missing, while the port below is checked untrimmed.
        if (tf_dest.getText().trim().length() == 0)
            return true;
        IPAddress dest;
        try
        {
            dest = new IPAddress(tf_dest.getText().trim());
        }
        catch (IllegalArgumentException e)
        {
            return true;
        }

        // The existence check runs only for a single selection; with several items selected an
        // existing destination is not flagged here.
        if (isSingleSelection() && model.exists(dest))
            return true;
        if (tf_port.getText().length() == 0)
            return true;
        int port;
        try
        {
            // parseInt rejects blanks and values beyond int range, so " 161" or "9999999999" make
            // this return true; "-5", "0" and "70000" parse and then fail the range check below.
            port = Integer.parseInt(tf_port.getText());
        }
        catch (NumberFormatException e)
        {
            return true;
        }
        port = Integer.parseInt(tf_port.getText());
        // Bounds are inclusive: 1 and 65535 pass, 0 and 65536 fail, "162" passes.
        if (port < 1 || port > 65535)
            return true;
        return false;
    }

    /**
     * Focuses the first failing field using the same check order as hasInputErrors; no field text
     * is cleared.
     */
    public void setFocusOnErrorField()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        if (tf_dest.getText().trim().length() == 0)
        {
            tf_dest.requestFocus();
            return;
        }
        IPAddress dest;
        try
        {
            dest = new IPAddress(tf_dest.getText().trim());
        }
        catch (IllegalArgumentException e)
        {
            tf_dest.requestFocus();
            return;
        }

        // A duplicate destination sends focus back to the destination field, not the port.
        if (isSingleSelection() && model.exists(dest))
        {
            tf_dest.requestFocus();
            return;
        }
        if (tf_port.getText().length() == 0)
        {
            tf_port.requestFocus();
            return;
        }
        int port;
        try
        {
            port = Integer.parseInt(tf_port.getText());
        }
        catch (NumberFormatException e)
        {
            tf_port.requestFocus();
            return;
        }
        port = Integer.parseInt(tf_port.getText());
        if (port < 1 || port > 65535)
        {
            tf_port.requestFocus();
            return;
        }
    }

    public String getInputErrorMessage()
    {
        AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
        if (tf_dest.getText().trim().length() == 0)
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.MissingIP");
        IPAddress dest;
        try
        {
            dest = new IPAddress(tf_dest.getText().trim());
        }
        catch (IllegalArgumentException e)
        {
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidIP");
        }

        if (isSingleSelection() && model.exists(dest))
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.TrapDestinationExists");
        // An empty port gets its own message, while an unparseable and an out-of-range port share
        // the InvalidPort text.
        if (tf_port.getText().length() == 0)
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
        int port;
        try
        {
            port = Integer.parseInt(tf_port.getText());
        }
        catch (NumberFormatException e)
        {
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
        }
        port = Integer.parseInt(tf_port.getText());
        if (port < 1 || port > 65535)
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
        // Returns null once every check passes rather than a base class message.
        return null;
    }

    @Override
    public String getWarningMessage()
    {
        // Returns a fixed localized text about an entry existing on the peer, independent of the
        // current input.
        return GlobalResources.getLocalString("AddSNMPTrapDialogContent.WarnMsg.ExistsOnPeer");
    }

    private void jbInit() throws Exception
    {
        l_dest.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Destination"));
        l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
        l_snmpver.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.SNMPVersion"));
        l_port.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Port"));
        ch_enable.setSelected(Boolean.TRUE);
        ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
        ch_applypeer.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.ApplyPeer"));
        this.setLayout(gridBagLayout1);
        tf_community.setMaximumSize(new Dimension(352, 21));
        tf_community.setMinimumSize(new Dimension(352, 21));
        tf_community.setPreferredSize(new Dimension(352, 21));
        tf_community.setColumns(32);
        tf_dest.setMaximumSize(new Dimension(220, 21));
        tf_dest.setMinimumSize(new Dimension(220, 21));
        tf_dest.setColumns(20);
        tf_port.setColumns(5);
        this.add(l_dest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // weightx 1.0 on the column-1 controls gives that column the panel's spare width; with
        // fill NONE and a WEST anchor each control keeps its own size at the column's left edge.
        this.add(tf_dest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Rows run destination 0, community 1, version 2, port 3, enabled 4, apply-to-peer 5, so
        // adding this box before the port row does not move it; both check boxes span two columns.
        this.add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }

    public void setVersionSupport(MLSupport ver)
    {
        ch_applypeer.setSupport(ver.getRtAsPeerSupport());
        l_port.setSupport(ver.getSNMPPortSupport());
        tf_port.setSupport(ver.getSNMPPortSupport());
        // The port row is hidden when getSNMPPortSupport() returns 1 and shown for any other
        // value, which is also passed to setSupport on both port controls.
        l_port.setVisible(ver.getSNMPPortSupport() != 1);
        tf_port.setVisible(ver.getSNMPPortSupport() != 1);
    }

    public void performMultiEdit()
    {
        // Hands the already filled model to the network element to apply to all selected items;
        // the model must implement IMultiDialogModel or the cast fails.
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public String[] getTl1OperationConmmands()
    {
        // Delegates to the static getTl1Command so the same list is available without an instance.
        return getTl1Command();
    }

    public static String[] getTl1Command()
    {
        // Builds two commands with the TRAPDEST modifier, one with the ENT verb and one with the
        // ED verb, through Tl1CommandBuilder.
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.TRAPDEST),
                            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TRAPDEST)};
    }

}
