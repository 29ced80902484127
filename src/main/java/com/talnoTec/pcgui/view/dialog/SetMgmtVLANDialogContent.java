/*
 * Offers one checkbox for also applying the management VLAN setting in the peer, and its label is
 * filled from the model's peer values. performEdit copies the checkbox state into the model
 * through setMgmtInPeer before the model runs its own edit. The warning text is built from the
 * model's VID. The single TL1 command, SET VLAN MGMT, comes from a static builder.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SetMgmtVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog content for SetMgmtVLANDialogModel
 */
public class SetMgmtVLANDialogContent extends DialogContent
{
    private final MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Instantiates a new Set mgmt vlan dialog content.
     *
     * @param newControlDialog the new control dialog
     */
    public SetMgmtVLANDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // This first label is the unformatted resource string; getFromModel later replaces it with
        // the same string formatted with peer values.
        jCheckBox1.setText(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"));
        setLayout(gridBagLayout1);
        // A weightx of 1.0 gives this column all extra width, and the right inset of 50 keeps a
        // gap after the checkbox.
        add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
    }

    @Override
    public boolean skipEditWhenNoUserInput()
    {
        // Returning false means the base class is not told to skip the edit when the user changed
        // nothing, so an untouched checkbox is still sent.
        return false;
    }

    @Override
    public boolean performEdit()
    {
        ((SetMgmtVLANDialogModel) model).setMgmtInPeer(jCheckBox1.isSelected());
        // The checkbox must be copied into the model first, or the model would act on its previous
        // flag; the model's result becomes this edit's result.
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return SetMgmtVLANDialogModel.class;
    }

    @Override
    public void getFromModel()
    {
        SetMgmtVLANDialogModel model = (SetMgmtVLANDialogModel) this.model;
        // The arguments fill placeholders {0} and {1} in order: the peer node config, then the
        // peer TID.
        jCheckBox1.setText(MessageFormat.format(GlobalResources.
                getLocalString("SetMgmtVLANDialogContent.SetInPeer")
                , model.getPeerNodeConfig(), model.getPeerTID()));
    }

    @Override
    public boolean needWarning()
    {
        return true;
    }

    @Override
    public String getWarningMessage()
    {
        // The model's VID fills placeholder {0} of the localized warning.
        return MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.WarnMsg")
                , ((SetMgmtVLANDialogModel) model).getVid());
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[]{getTl1Command()};
    }

    /**
     * Gets tl 1 command.
     *
     * @return the tl 1 command
     */
    public static String getTl1Command()
    {
        // This is static, so the command can be built without an instance;
        // getTl1OperationConmmands wraps it in a one-element array.
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.VLAN, CommandModifier.MGMT);
    }
}
