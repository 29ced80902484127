/*
 * Ties a remove/restore dialog to RemoveRestoreDialogModel and answers the dialog framework's
 * questions about it. The edit itself is handed to the model. Whether to warn first is decided
 * from the model's maintenance, clock-use and product flags. The warning text is looked up from a
 * resource key built from the runtime class name and the AID type. The static helpers give the TL1
 * RMV/RLS command names this dialog may issue: either the MLP, ETH and DSX1 pairs together, or the
 * pair for one AID type.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RemoveRestoreDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class RemoveRestoreDialogContent
extends DialogContent {
    /**
     * The layout init is empty, and any exception it throws is only printed, so construction
     * carries on.
     */
    public RemoveRestoreDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            this.jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

     @Override
     public boolean performEdit() {
        // The cast depends on the framework having built the model from getModelClass(); any other
        // model type would throw ClassCastException here. The result is true whatever the model's
        // performEdit does.
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
        model.performEdit();
        return true;
    }

     @Override
     public Class<? extends DialogModel> getModelClass() {
        return RemoveRestoreDialogModel.class;
    }

     @Override
     public void getFromModel() {
    }

      /**
       * No warning when the model says none is needed or the object is in maintenance. Past those
       * two checks every shown branch returns true. The clock and MLP-anchor checks return true
       * directly, and the last line returns !isMaintenance() after isMaintenance() has already
       * answered false above.
       */
      @Override
      public boolean needWarning() {
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
		if (!model.needRemoveRestoreWarning()) {
            return false;
        }
        if (model.isMaintenance()) {
            return false;
        }
        if (model.getProductSupport().isModel650S() || model.getProductSupport().isModel750()) {
            if (model.isUsedAsClock()) {
                return true;
            }
        }
        if (model.getProductSupport().isTl1VerSupport_7_0andUp() && (model.isMLPAnchorSST() || model.getProductSupport().isModel650S() && model.isUsedAsClock())) {
            return true;
        }
        return !model.isMaintenance();
    }

    /**
     * The key is the runtime class name, then ".WarningMaint.", then the AID type's toString().
     * For a 650S or 750 used as a clock, ".Ces" is appended. For example, a non-clock object whose
     * type string is ETH looks up "<class name>.WarningMaint.ETH". Because getClass() is used, a
     * subclass would look up keys under its own name.
     */
    @Override
    public String getWarningMessage() {
        String warningMessage = "";
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
        String type = model.getAid().getAIDType().toString();
        if (!model.getProductSupport().isModel650S() && !model.getProductSupport().isModel750() || !model.isUsedAsClock()) {
            warningMessage = GlobalResources.getLocalString(String.valueOf(this.getClass().getName()) + ".WarningMaint." + type);
        } else {
            warningMessage = GlobalResources.getLocalString(String.valueOf(this.getClass().getName()) + ".WarningMaint." + type + ".Ces");
        }
        // Checked last, so on TL1 7.0 and up an MLP anchor SST replaces whichever key was chosen
        // above.
        if (model.getProductSupport().isTl1VerSupport_7_0andUp() && model.isMLPAnchorSST()) {
            warningMessage = GlobalResources.getLocalString(String.valueOf(this.getClass().getName()) + ".WarningMaint.MLPAnchorSST");
        }
        return warningMessage;
    }

    private void jbInit() throws Exception {
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return RemoveRestoreDialogContent.getTl1Command();
    }

    /**
     * Six command names in fixed order: RMV then RLS, for MLP, then ETH, then DSX1. LAG is not
     * among them, unlike the fallback in getTl1Commands.
     */
    public static String[] getTl1Command() {
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1)};
    }

    /**
     * Null gives the same six names as getTl1Command(). MLP, ETH and DSX1 each give only their own
     * RMV/RLS pair. Any other type falls through to the LAG pair.
     */
    public static String[] getTl1Commands(AIDType aidType) {
        if (null == aidType) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1)};
        }
        if (aidType.equals(AIDType.MLP)) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP)};
        }
        if (aidType.equals(AIDType.ETH)) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH)};
        }
        if (aidType.equals(AIDType.DSX1)) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1)};
        }
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.LAG), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.LAG)};
    }
}
