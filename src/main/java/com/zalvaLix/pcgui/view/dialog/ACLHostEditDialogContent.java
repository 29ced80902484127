/*
 * Edits the protocols of one ACL host. The constructor lays out the address and one check box per
 * protocol, in the order of the protocols array. getFromModel shows the host's address and ticks
 * the protocols the model enables, and hasInputErrors requires at least one tick. performEdit
 * passes the unchanged address and the four flags to the model, then returns the model's result.
 * needWarning compares the model's protocols with the ticks, but only while the model's ACL is
 * enabled.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.dialog.ACLHostEditDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The ACL view's Edit host dialog: the selected host's address and the protocols it may use; OK sends
 * them to the NE (ED-ACL-HOST through ACLHostEditDialogModel). Written from its caller, with the add
 * host dialog's texts.
 */
public class ACLHostEditDialogContent extends DialogContent
{
    private final DialogPlainLabel v_ip = new DialogPlainLabel();
    /**
     * Index i of protocols, ch_protocols and texts is the same protocol. setVersionSupport,
     * performEdit and setFocusOnErrorField use fixed indexes (0 Telnet, 1 SSH, 2 SNMP, 3 HTTP), so
     * reordering this array breaks them.
     */
    private final Protocol[] protocols = {Protocol.TELNET, Protocol.SSH, Protocol.SNMP, Protocol.HTTP};
    private final MultiValueCheckBox[] ch_protocols = new MultiValueCheckBox[protocols.length];

    public ACLHostEditDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        DialogBoldLabel l_ip = new DialogBoldLabel();
        DialogBoldLabel l_proto = new DialogBoldLabel();
        l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
        l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
        add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(v_ip, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // These key suffixes must stay in the order of protocols.
        String[] texts = {"Telnet", "SSH", "SNMP", "HTTP"};
        for (int i = 0; i < protocols.length; i++) {
            ch_protocols[i] = new MultiValueCheckBox();
            ch_protocols[i].setText(GlobalResources.getLocalString("ACLHostAddDialogContent." + texts[i]));
            // The check boxes take rows 2 to 5 of column 1, below the protocol label on row 1.
            add(ch_protocols[i], new GridBagConstraints(1, 2 + i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        }
    }

    /** As in the add host dialog: SSH only at SSH support level 3. */
    public void setVersionSupport(MLSupport sup)
    {
        // Index 1 is SSH. At any other support level the box is hidden, yet performEdit and
        // needWarning still read its state.
        ch_protocols[1].setVisible(sup.getSshSupport() == 3);
    }

    public Class<?> getModelClass()
    {
        return ACLHostEditDialogModel.class;
    }

    public void getFromModel()
    {
        ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
        v_ip.setText(model.getIp());
        for (int i = 0; i < protocols.length; i++)
            ch_protocols[i].setSelected(model.isProtoEnabled(protocols[i]));
    }

    public boolean performEdit()
    {
        ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
        // The arguments go in the order HTTP (3), SSH (1), Telnet (0), SNMP (2), not in array
        // order. The address comes from the model, because the dialog only displays it.
        model.doUpdateACLHost(model.getIp(), ch_protocols[3].isSelected(), ch_protocols[1].isSelected(),
                ch_protocols[0].isSelected(), ch_protocols[2].isSelected());
        return model.performEdit();
    }

    /** At least one protocol. */
    public boolean hasInputErrors()
    {
        // The only error is all four boxes unticked; for example, SNMP alone passes.
        for (MultiValueCheckBox ch : ch_protocols)
            if (ch.isSelected())
                return false;
        return true;
    }

    public String getInputErrorMessage()
    {
        // Call this only after hasInputErrors has returned true; otherwise it throws.
        if (!hasInputErrors())
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
    }

    public void setFocusOnErrorField()
    {
        // No single box is wrong, so focus goes to the first one, Telnet.
        ch_protocols[0].requestFocus();
    }

    /** Taking a protocol away from the host while the NE applies its access list. */
    public boolean needWarning()
    {
        ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
        // With the ACL off, nothing warns. Example: the model enables Telnet and SSH and the user
        // unticks SSH; index 1 is enabled but unticked, so this returns true. Ticking a new
        // protocol never warns on its own.
        if (model.isACLEnabled())
            for (int i = 0; i < protocols.length; i++)
                if (model.isProtoEnabled(protocols[i]) && !ch_protocols[i].isSelected())
                    return true;
        return false;
    }

    public String getWarningMessage()
    {
        // The host's address fills the message's first placeholder.
        return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"),
                ((ACLHostEditDialogModel) model).getIp());
    }
}
