/*
 * Confirmation content for deleting an ACL host, with an optional checkbox to delete it from the
 * peer as well. getFromModel clears the checkbox and fills its label with the peer config and TID
 * when the model allows deletion from the peer. performEdit passes the checkbox state to the model
 * and returns the model's edit result. A warning is always shown, with wording that depends on
 * whether ACL is enabled.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ACLHostDeleteDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ACLHostDeleteDialogContent extends DialogContent
{

    private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

    public ACLHostDeleteDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void checkPeerAvailability()
    {
        // Acts only while the box is checked. After it is disabled here, nothing in this class
        // enables it again.
        if ((this.jCheckBox1.getSelected() == Boolean.TRUE) && (!this.model.isPeerAvailable()))
        {
            this.jCheckBox1.setSelected(false);
            this.jCheckBox1.setEnabled(false);
        }
    }

    private void jbInit() throws Exception
    {
        this.jCheckBox1.setText(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"));
        setLayout(new GridBagLayout());
        // A right inset of 150 keeps the panel wider than the checkbox text.
        add(this.jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 150), 0, 0));
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public boolean performEdit()
    {
        ((ACLHostDeleteDialogModel) this.model).setDeleteFromPeer(this.jCheckBox1.isSelected());
        return this.model.performEdit();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ACLHostDeleteDialogModel.class;
    }

    public void getFromModel()
    {
        // The box is cleared on every load, so deleting from the peer is always opt-in.
        this.jCheckBox1.setSelected(false);
        ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel) this.model;
        // Without peer deletion, the label keeps the unformatted text set in jbInit.
        if (model.canDeleteFromPeer())
        {
            this.jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"), new Object[]
            {
                model.getPeerConfig(), model.getPeerTID()
            }));
        }
    }

    public boolean needWarning()
    {
        // Always true, so every delete asks for confirmation.
        return true;
    }

    public String getWarningMessage()
    {
        ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel) this.model;
        // Both variants pass the host IP as argument {0}; only the wording differs with the ACL
        // state.
        if (model.isACLEnabled())
        {
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsg"), new Object[]
            {
                model.getIp()
            });
        }
        return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsgACLDisabled"), new Object[]
        {
            model.getIp()
        });
    }

    public void setVersionSupport(MLSupport ver)
    {
        // The peer checkbox's support state comes from the version's RtAsPeer support.
        this.jCheckBox1.setSupport(ver.getRtAsPeerSupport());
    }
}
