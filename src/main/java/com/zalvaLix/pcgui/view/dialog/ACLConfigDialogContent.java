/*
 * Dialog content for switching ACL on or off on the selected network elements. getFromModel loads
 * the enabled flag into the checkbox. performEdit writes the checkbox back to the model, then
 * edits either the single selected element or all selected ones through the network element. A TL1
 * error or timeout is wrapped in an OperationFailedException. A warning is raised only when ACL
 * goes from disabled to enabled.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ACLConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLConfigDialogContent extends MultiDialogContent
{

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup nodeConfigGroup = new ButtonGroup();
    /**
     * Mirrors the model's ACL enabled flag; it is loaded in getFromModel and written back in
     * performEdit.
     */
    MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    JLabel jLabel1 = new JLabel();

    public ACLConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // A layout failure is only printed, so the dialog is still built, possibly incomplete.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean performEdit()
    {
        ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;
        LinkedList excList = null;

        // The flag is set before branching, so the single edit and the multi edit both see the
        // user's choice.
        model.setACLEnabled(cb_enabled.isSelected());

        try
        {
            if (isSingleSelection())
            {
                model.performEdit();
            }
            else
            {
                performMultiEdit();
            }
        }
        catch(TL1ErrorException e)
        {
            // The try block stops at its first exception, so the list holds at most one entry when
            // it is thrown.
            if (excList == null)
            {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        catch(TimeoutException e)
        {
            if (excList == null)
            {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        if (excList != null)
        {
            // performEdit declares no checked exceptions, so OperationFailedException must be
            // unchecked and reaches the caller directly.
            throw new OperationFailedException(excList, "A failure occured during this operation");
        }
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ACLConfigDialogModel.class;
    }

    public void getFromModel()
    {
        ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;

        cb_enabled.setSelected(model.getACLEnabled());
    }

    public boolean needWarning()
    {
        ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;

        // Only a change from disabled to enabled warns; disabling ACL or leaving it unchanged does
        // not.
        if ((cb_enabled.isSelected()) && (!model.getACLEnabled()))
        {
            return true;
        }
        return false;
    }

    public String getWarningMessage()
    {
        ACLConfigDialogModel model = (ACLConfigDialogModel) this.model;

        // Uses the same condition as needWarning, so a message is returned exactly when a warning
        // is needed and null otherwise.
        if ((cb_enabled.isSelected()) && (!model.getACLEnabled()))
        {
            return GlobalResources.getLocalString("ACLConfigDialogContent.WarnMsg");
        }
        return null;
    }

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        cb_enabled.setText(GlobalResources.getLocalString("ACLConfigDialogContent.ACLEnabled"));
        ch_ApplyToPeer.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));
        // Anchor 17 is GridBagConstraints.WEST, which left-aligns the enable checkbox on row 0.
        add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 5, 0), 0, 0));
        // A left inset of 19 indents the peer checkbox below the enable checkbox.
        add(ch_ApplyToPeer, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, 17, 0, new Insets(3, 19, 0, 0), 0, 0));
        // An empty label with anchor 18 (NORTHWEST) and a right inset of 350 reserves width so the
        // panel does not collapse to the checkbox text.
        add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0D, 0.0D, 18, 0, new Insets(3, 0, 0, 350), 0, 0));
    }

    public void setVersionSupport(MLSupport ver)
    {
        // The peer checkbox's support state comes from the version's RtAsPeer support.
        this.ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
    }

    public void performMultiEdit()
    {
        // Hands the model to the network element so that one edit is applied to every selected
        // element.
        getNetworkElement().editAllSelected((IMultiDialogModel) this.model);
    }
}
