/*
 * Builds the panel for editing one SNMP trap destination: a read-only destination, an SNMP version
 * combo, a port field, an enable checkbox, and one cell holding either a community text field or
 * an SNMPv3 user combo. getFromModel loads the model's values. A listener on the version combo
 * swaps the community field and the user combo. setVersionSupport hides the port row when the
 * reported port support is 1. hasInputErrors, getInputErrorMessage and setFocusOnErrorField apply
 * the same port check, 1 to 65535. performEdit writes the fields into EditSNMPTrapDialogModel,
 * calls editTrap, and also calls editTrapPeer when the peer box is checked.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EditSNMPTrapDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

public class EditSNMPTrapDialogContent extends DialogContent {
    private static final long serialVersionUID = 76068954591736456L;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel l_dest = new DialogBoldLabel();
    private DialogPlainLabel v_dest = new DialogPlainLabel();
    private DialogBoldLabel l_community = new DialogBoldLabel();
    private DialogTextField tf_community = new DialogTextField();
    private DialogBoldLabel l_snmpver = new DialogBoldLabel();
    private DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
    private MultiValueCheckBox ch_enable = new MultiValueCheckBox();
    private MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    private DialogBoldLabel l_port = new DialogBoldLabel();
    private DialogTextField tf_port = new DialogTextField();
    private final DialogBoldLabel l_username = new DialogBoldLabel();
    private final DialogComboBox combo_username = new DialogComboBox();
    private final DialogNoteLabel noteSnmpv3User = new DialogNoteLabel();

    public EditSNMPTrapDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ((TL1StringDocument) tf_community.getDocument()).setMaxLength(32);
    }

    @Override
    public boolean performEdit() {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel) this.model;
        model.setCommunity(tf_community.getText());
        model.setEnabled(ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO);
        model.setSNMPVersion((SNMPVer) cb_snmpver.getSelectedItem());
        // The port text must already parse as an integer, which hasInputErrors checks; otherwise
        // new Integer throws NumberFormatException.
        model.setPort(new Integer(tf_port.getText()));
        // The user combo is visible only while SNMPv3 is selected. In that case the chosen user
        // name is sent and the community is cleared; otherwise the user name is cleared and the
        // typed community kept. With SNMPv3 but no user selected, the else branch runs.
        if (combo_username.isVisible() && combo_username.getSelectedItem() != null) {
            model.setSnmpV3UserName(combo_username.getSelectedItem().toString());
            model.setCommunity("");
        } else {
            model.setSnmpV3UserName("");
        }
        // The trap is edited first; the peer is edited afterwards with the same model values, and
        // only when its box is checked.
        model.editTrap();
        if (ch_applypeer.isSelected())
            model.editTrapPeer();

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return EditSNMPTrapDialogModel.class;
    }

    @Override
    public void getFromModel() {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel) this.model;
        v_dest.setText(model.getDestination());
        cb_snmpver.setSelectedItem(model.getSNMPVersion());
        // Any state other than YES shows the box unchecked.
        ch_enable.setSelected(model.getState() == BoolYN.YES ? true : false);
        tf_community.setText(model.getCommunity());
        // The peer box is greyed out when the model reports the peer as not editable; performEdit
        // looks only at whether it is checked.
        ch_applypeer.setEnabled(model.isPeerEditable());

        // getPort must not return null; its text replaces the "---" placeholder set in jbInit.
        tf_port.setText(model.getPort().toString());
        String[] snmpUsers = model.getSNMPUsersNames();
        if (snmpUsers != null && snmpUsers.length > 0) {

            // Sorting makes the combo list users alphabetically. With a null or empty array the
            // combo is disabled and gets no items.
            Arrays.sort(snmpUsers);
            combo_username.setItems(snmpUsers);
            combo_username.setSelectedItem(model.getSnmpV3UserName());
        } else {

            combo_username.setEnabled(false);
        }
    }

    @Override
    public boolean hasInputErrors() {
        // Empty text, non-numeric text such as "---", or a number outside 1..65535 such as 0 or
        // 70000 counts as an error; "8080" passes.
        if (tf_port.getText().length() == 0)
            return true;
        int port;
        try {
            port = Integer.parseInt(tf_port.getText());
        } catch (NumberFormatException e) {
            return true;
        }
        port = Integer.parseInt(tf_port.getText());
        if (port < 1 || port > 65535)
            return true;

        return false;
    }

    @Override
    public void setFocusOnErrorField() {
        // Runs the same checks as hasInputErrors and moves focus to the port field on any failure;
        // a valid port changes nothing.
        if (tf_port.getText().length() == 0) {
            tf_port.requestFocus();
            return;
        }
        int port;
        try {
            port = Integer.parseInt(tf_port.getText());
        } catch (NumberFormatException e) {
            tf_port.requestFocus();
            return;
        }
        port = Integer.parseInt(tf_port.getText());
        if (port < 1 || port > 65535) {
            tf_port.requestFocus();
            return;
        }
    }

    /**
     * Message keys come from the add-trap dialog's resources. Empty text gets its own message,
     * non-numeric and out-of-range text share one, and null means no error.
     */
    public String getInputErrorMessage() {
        if (tf_port.getText().length() == 0)
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
        int port;
        try {
            port = Integer.parseInt(tf_port.getText());
        } catch (NumberFormatException e) {
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
        }
        if (port < 1 || port > 65535)
            return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
        return null;
    }

    private void jbInit() throws Exception {
        this.setPreferredSize(new Dimension(350, 140));
        l_dest.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Destination"));
        l_community.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.CommunityString"));
        l_port.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Port"));
        l_snmpver.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.SNMPVersion"));
        ch_enable.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Enabled"));
        ch_applypeer.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.ApplyPeer"));
        noteSnmpv3User.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Note.SNMPv3"));
        this.setLayout(gridBagLayout1);
        cb_snmpver.setMaximumSize(new Dimension(250, 21));
        cb_snmpver.setMinimumSize(new Dimension(250, 21));
        cb_snmpver.setPreferredSize(new Dimension(250, 21));
        tf_community.setColumns(32);
        tf_port.setColumns(5);
        tf_port.setText("---");
        v_dest.setText("---");

        l_community.setMinimumSize(new Dimension(120, 14));
        l_community.setMaximumSize(new Dimension(120, 14));
        l_community.setPreferredSize(new Dimension(120, 14));

        tf_community.setMinimumSize(new Dimension(250, 19));
        tf_community.setMaximumSize(new Dimension(250, 19));
        tf_community.setPreferredSize(new Dimension(250, 19));

        // Labels get a 5-pixel top gap and controls also get 5 pixels on the left. One constraints
        // object is changed between add calls, so any field set for one component carries over to
        // the next unless reset.
        Insets insetsLabel = new Insets(5, 0, 0, 0);
        Insets insetsText = new Insets(5, 5, 0, 0);
        GridBagConstraints gridbag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0);
        this.add(l_dest, gridbag);
        gridbag.weightx = 1.0;
        gridbag.gridx++;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(v_dest, gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        gridbag.weightx = 0.0;
        gridbag.fill = GridBagConstraints.NONE;
        this.add(l_snmpver, gridbag);
        gridbag.weightx = 1.0;
        gridbag.gridx++;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(cb_snmpver, gridbag);
        gridbag.gridx = 0;
        gridbag.weightx = 0.0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        gridbag.fill = GridBagConstraints.NONE;
        this.add(l_port, gridbag);
        gridbag.weightx = 1.0;
        gridbag.gridx++;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(tf_port, gridbag);
        gridbag.gridx = 0;
        gridbag.gridy++;
        gridbag.insets = insetsLabel;
        // The enable checkbox spans both columns; gridwidth goes back to 1 for the community row.
        gridbag.gridwidth = 2;
        gridbag.weightx = 0.0;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        this.add(ch_enable, gridbag);
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.weightx = 0.0;
        gridbag.gridy++;
        gridbag.gridwidth = 1;
        gridbag.insets = insetsLabel;
        gridbag.fill = GridBagConstraints.NONE;
        this.add(l_community, gridbag);
        gridbag.gridx = 1;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        // Community field and SNMPv3 user combo share one cell; only one is shown at a time
        this.add(tf_community, gridbag);
        this.add(combo_username, gridbag);

        gridbag.gridx = 0;
        gridbag.insets = insetsText;
        gridbag.fill = GridBagConstraints.BOTH;
        gridbag.gridy++;
        gridbag.gridwidth = 2;
        // The SNMPv3 note spans both columns in the last row, and nothing in this panel hides it.
        this.add(noteSnmpv3User, gridbag);

        // Runs on selection changes, including the setSelectedItem call in getFromModel, so the
        // loaded version decides whether the community field or the user combo shows and which
        // label text appears.
        cb_snmpver.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isSNMPv3 = SNMPVer.SNMPv3.equals(cb_snmpver.getSelectedItem());
                tf_community.setVisible(!isSNMPv3);
                combo_username.setVisible(isSNMPv3);
                if (isSNMPv3) {
                    l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Label.UserName"));
                } else {
                    l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
                }
            }
        });

    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // Each control gets the support value from the version info; a port support value of 1
        // also hides the port label and field.
        ch_applypeer.setSupport(ver.getRtAsPeerSupport());
        l_port.setSupport(ver.getSNMPPortSupport());
        tf_port.setSupport(ver.getSNMPPortSupport());

        l_port.setVisible(ver.getSNMPPortSupport() != 1);
        tf_port.setVisible(ver.getSNMPPortSupport() != 1);

    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.TRAPDEST), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TRAPDEST) };
    }
}
