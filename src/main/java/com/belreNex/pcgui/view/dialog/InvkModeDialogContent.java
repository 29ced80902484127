/*
 * Dialog content that asks for a software invoke mode, forced or normal, through two grouped radio
 * buttons and hands the choice to InvkModeDialogModel. Built with a first argument other than
 * invoke, the same content serves a non-invoke action: the mode is left unset and the model is
 * told this is not an invoke. With a single selection the model performs the edit itself;
 * otherwise the network element applies it to all selected entities. Its TL1 operations are INVK
 * SW followed by CMMT SW.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.mlenum.InvkMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.InvkModeDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class InvkModeDialogContent extends DialogContent implements IMultiDialog
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private EnumerationRadioButton rb_frcd = new EnumerationRadioButton();
    private EnumerationRadioButton rb_norm = new EnumerationRadioButton();
    private JLabel label = new JLabel();
    /**
     * True by default and cleared only by the argument-taking constructor. Being transient, it is
     * left out of serialized state.
     */
    private transient boolean invokeCommand = true;


    public InvkModeDialogContent(ControlDialog newControlDialog)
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


    public InvkModeDialogContent(ControlDialog newControlDialog, String[] srgs)
    {
        this(newControlDialog);
        // Only the first argument is read; any value other than invoke, ignoring case, makes this
        // a non-invoke action. An empty array throws ArrayIndexOutOfBoundsException.
        final String actionType = srgs[0];
        invokeCommand = "invoke".equalsIgnoreCase(actionType);
    }


    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        rb_frcd.setText(GlobalResources.getLocalString("InvkModeDialogContent.Forced"));
        rb_norm.setText(GlobalResources.getLocalString("InvkModeDialogContent.Normal"));
        // Normal is the initial choice, which getFromModel may override.
        rb_norm.setSelected(true);
        buttonGroup1.add(rb_frcd);
        buttonGroup1.add(rb_norm);
        add(rb_frcd,
            new GridBagConstraints(0,0,1,1,0.0,0.0
                                   ,GridBagConstraints.CENTER
                                   ,GridBagConstraints.NONE
                                   ,new Insets(0,0,0,0)
                                   ,0,0)
        );
        add(rb_norm,
            new GridBagConstraints(1,0,1,1,0.0,0.0
                                   ,GridBagConstraints.NORTHWEST
                                   ,GridBagConstraints.NONE
                                   ,new Insets(0,5,0,0)
                                   ,0,0)
        );
        // The 300-pixel right inset on the label row pads the layout width without adding visible
        // content.
        add(label,
            new GridBagConstraints(0,1,2,1,0.0,0.0
                                   ,GridBagConstraints.CENTER
                                   ,GridBagConstraints.NONE
                                   ,new Insets(0,0,0,300)
                                   ,0,0)
        );

    }


    public void getFromModel()
    {
        InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
        // When the model disables normal mode, forced is selected so that an enabled mode stays
        // chosen.
        rb_norm.setEnabled(invkModeDialogModel.isNORMEnabled());
        rb_frcd.setSelected(! rb_norm.isEnabled());
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return InvkModeDialogModel.class;
    }


    /**
     * Returns false, so an edit is not skipped merely because the user changed nothing.
     */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }


    public boolean performEdit()
    {
        InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
        // The mode is set only for an invoke, but the invoke flag is always passed so the model
        // knows which action to carry out.
        if (invokeCommand)
            invkModeDialogModel.setInvkMode(rb_norm.isSelected() ? InvkMode.NORM : InvkMode.FRCD);
        invkModeDialogModel.setInvokeAction(invokeCommand);
        if (isSingleSelection())
            invkModeDialogModel.performEdit();
        else
            performMultiEdit();
        return true;
    }


    public boolean needWarning()
    {
        // CPE loading warns for either action, while an active HSL warns only for an invoke.
        // getWarningMessage checks in the same order, so CPE loading takes precedence.
        if (((InvkModeDialogModel)model).isCpeLoading())
            return true;
        if (invokeCommand && ((InvkModeDialogModel)model).isHSLActive())
            return true;
        return false;
    }


    public String getWarningMessage()
    {
        if (((InvkModeDialogModel)model).isCpeLoading())
            return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.LoadingCpe");
        // Reached for the HSL case, and also returned if asked when no warning condition holds.
        return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
    }


    // Multi edit implementation

    public void performMultiEdit()
    {
        // The model is cast to IMultiDialogModel and handed to the network element for every
        // selected entity.
        getNetworkElement().editAllSelected((IMultiDialogModel)model);
    }


    @Override
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }


    public static String[] getTl1Command()
    {
        // Two commands, invoke first and then commit.
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.INVK,CommandModifier.SW),
                              Tl1CommandBuilder.getCommand(CommandVerb.CMMT,CommandModifier.SW) };
    }

}
