/*
 * Provides the dialog content for removing or restoring an entity. Editing is handed to
 * RemoveRestoreDialogModel, and this class decides from the model's maintenance, clock, MLP anchor
 * and product-support flags whether to warn and which localized warning to show. Static helpers
 * build the TL1 RMV and RLS command pairs for MLP, ETH, DSX1, ERPS or LAG entities.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RemoveRestoreDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class RemoveRestoreDialogContent extends DialogContent
{
  /**
   * Any exception from jbInit is printed and swallowed, so construction always completes.
   */
  public RemoveRestoreDialogContent(ControlDialog newControlDialog) {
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

  /**
   * The edit itself is done by the model; this method reports success unconditionally.
   */
  public boolean performEdit() {
    RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
    model.performEdit();
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return RemoveRestoreDialogModel.class;
  }

  public void getFromModel() {
  }

  /**
   * When the model asks for a warning, every path outside maintenance returns true and the
   * maintenance case returns false.
   */
  public boolean needWarning()
  {
    RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;

    // Checked first, so the model's own flag can suppress the warning whatever the product or
    // clock state.
    if (!model.needRemoveRestoreWarning()) {
      return false;
    }

    if (!model.isMaintenance()) {
      if (((model.getProductSupport().isModel650S()) || (model.getProductSupport().isModel750())) && 
        (model.isUsedAsClock())) {
        return true;
      }
      if (((model.getProductSupport().isTl1VerSupport_7_0andUp())) && 
        ((model.isMLPAnchorSST()) || 
        ((model.getProductSupport().isModel650S()) && 
        (model.isUsedAsClock())))) {
        return true;
      }
    }

    return !model.isMaintenance();

  }

  /**
   * Builds a resource key from the runtime class name, "WarningMaint" and the AID type, for
   * example "...RemoveRestoreDialogContent.WarningMaint.MLP" for an MLP AID.
   */
  public String getWarningMessage()
  {
    String warningMessage = "";
    RemoveRestoreDialogModel model = (RemoveRestoreDialogModel)this.model;
    String type = model.getAid().getAIDType().toString();
    // Only 650S or 750 products that are used as a clock get the ".Ces" variant; all others use
    // the plain per-type key.
    if ((!model.getProductSupport().isModel650S()) && (!model.getProductSupport().isModel750())) {
      warningMessage = GlobalResources.getLocalString(getClass().getName() + ".WarningMaint." + type);
    } else if (model.isUsedAsClock())
    {
      warningMessage = GlobalResources.getLocalString(getClass().getName() + ".WarningMaint." + type + ".Ces");
    } else {
      warningMessage = GlobalResources.getLocalString(getClass().getName() + ".WarningMaint." + type);
    }

    // Checked last, so on TL1 7.0 and up an MLP anchor SST overrides any key chosen above.
    if ((model.getProductSupport().isTl1VerSupport_7_0andUp()) && (model.isMLPAnchorSST())) {
      warningMessage = GlobalResources.getLocalString(getClass().getName() + ".WarningMaint.MLPAnchorSST");
    }
    return warningMessage;
  }

  private void jbInit() throws Exception
  {
  }

  public String[] getTl1OperationConmmands()
  {
    return getTl1Command();
  }

  /**
   * Returns the six commands in fixed order: RMV then RLS for MLP, ETH and DSX1.
   */
  public static String[] getTl1Command() {
    return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP), 
      Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH), 
      Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1) };
  }

  /**
   * A null type gives the same six MLP, ETH and DSX1 commands as getTl1Command; a known type gives
   * only its RMV and RLS pair.
   */
  public static String[] getTl1Commands(AIDType aidType)
  {
    if (aidType == null) {
      return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP), 
        Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH), 
        Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1) };
    }

    if (aidType.equals(AIDType.MLP))
    {
      return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP) };
    }

    if (aidType.equals(AIDType.ETH)) {
      return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ETH) };
    }

    if (aidType.equals(AIDType.DSX1)) {
      return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.DSX1), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.DSX1) };
    }

    if (aidType.equals(AIDType.ERING))
    {
      return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ERPS), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ERPS) };
    }

    // Any type not matched above, including types other than LAG, falls through to the LAG pair.
    return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.LAG), Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.LAG) };
  }

  /**
   * Unlike the AIDType overload, both ERPS commands are built for the given AID.
   */
  public static String[] getTl1Commands(CAid aid)
  {
    return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.ERPS, aid), 
      Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.ERPS, aid) };
  }
}
