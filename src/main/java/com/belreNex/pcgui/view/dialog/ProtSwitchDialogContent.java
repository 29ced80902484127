/*
 * Lets the user choose between the NORM and FRCD ProtSwitchMode values in one radio group and
 * passes the choice to ProtSwitchDialogModel. getFromModel switches to FRCD and disables NORM when
 * the model reports that a manual switch is not possible. For an SDU the operation is denied while
 * downloading, invoking or restoring, and a warning chosen by the SDU status is offered. After the
 * edit, an attached SDU's connection is rebooted.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.ProtSwitchMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ProtSwitchDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This class represents the SDUS protection mode parameters: Normal and
 * forced.
 * 
 */
public class ProtSwitchDialogContent extends DialogContent
{

  /**
   * performEdit reads the selected ProtSwitchMode from this group.
   */
  private final EnumerationButtonGroup group =
      new EnumerationButtonGroup(ProtSwitchMode.class);
  private final EnumerationRadioButton rb_normal =
      new EnumerationRadioButton(ProtSwitchMode.NORM);
  private final EnumerationRadioButton rb_forced =
      new EnumerationRadioButton(ProtSwitchMode.FRCD);
  /**
   * Empty label that only serves as a layout spacer in row 1.
   */
  private final JLabel label = new JLabel();
  private final DialogBoldLabel l_mode = new DialogBoldLabel();
  private final GridBagLayout layout = new GridBagLayout();

  /**
   * Constructor.
   * 
   */
  public ProtSwitchDialogContent(ControlDialog newControlDialog)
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

  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }
  
  /** 
   * {@inheritDoc} 
   * @see com.belreNex.pcgui.view.DialogContent#performEdit()
   */
  public boolean performEdit()
  {
    // The local variable shadows the inherited model field, cast to the dialog's model type.
    ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
    // Set before the model's edit runs, so the model holds the chosen mode.
    model.setProtectionSwitchMode((ProtSwitchMode) group.getSelectedEnumValue());
    model.performEdit();
    // The reboot is requested after the edit whatever its outcome, and only for an attached SDU;
    // the method then reports true in every case.
    if (model.isSDU() && model.isAttached())
    {
      model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
    }
    return true;    
  }
  
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return ProtSwitchDialogModel.class;
  }
  public void getFromModel()
  {
    // When a manual switch is not possible, NORM is disabled and FRCD selected; otherwise NORM is
    // selected.
    if (!((ProtSwitchDialogModel) model).isManualSwitchPossible())
    {
      rb_normal.setEnabled(false);
      rb_forced.setSelected(true);      
    }
    else
    {
      rb_normal.setSelected(true);
    }
  }

  public boolean needWarning()
  { 
    ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
    // Warnings are offered only for an SDU; for other models getWarningMessage falls back to the
    // base class.
    return model.isSDU() ;
  }
  
  public String getWarningMessage()
  {
    ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
    if (model.isSDU())
    {
      // Status checks run in order: the two HWFLT values, then the two UEQ values, then PROTFBLK;
      // any other status gets the generic switch-activity message.
      if ( model.getSDUStatus().getValue().equals(SDUStatus.STBY_HWFLT) || 
          model.getSDUStatus().getValue().equals(SDUStatus.HWFLT) )
      {
        return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTHWFLT");
      }
      if ( model.getSDUStatus().getValue().equals(SDUStatus.STBY_UEQ) || 
           model.getSDUStatus().getValue().equals(SDUStatus.UEQ ))
      {
        return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTUEQ");
      }
      if ( model.getSDUStatus().getValue().equals(SDUStatus.PROTFBLK) )
      {
        return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTPROTFBLK");
      }
      return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SwitchActivity");
    }
    else
    {
      return  super.getWarningMessage();
    }
  }
  
  public String getDenyReason()
  {
    // && binds tighter than ||, so this reads (SDU and downloading) or (SDU and invoking); a
    // non-SDU model is never denied here.
    if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isDownloading() ||
        ((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isInvoking() )
    {
      return GlobalResources.getLocalString("ProtSwitchDialogContent.ErrMSG.DownUploadProgress");
    }
    // Restoring gets its own message, taken from the shared DialogContent resource key.
    if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isRestoring())
    {
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
    }
    return null;
  }

  /**
   * Initialize the dialog content.
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception 
  {  
    this.setLayout(layout);
    l_mode.setText(GlobalResources.getLocalString("ProtSwitchDialogContent.ProtectionMode"));
    group.add(rb_normal);
    group.add(rb_forced);
    // NORM is preselected here; getFromModel may replace this selection.
    rb_normal.setSelected(true);

    this.add(l_mode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    this.add(rb_normal, new GridBagConstraints(1, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,
            0), 0, 0));
    this.add(rb_forced, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,
            0), 0, 0));
    // The empty label spans all three columns, and its right inset of 350 keeps the content at
    // least that wide.
    this.add(label, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
    
  }
  
  public int getUpdateDelay()
  {
    return 2000;
  }
  
  public boolean isOperationAvailable()
  {
    // Mirrors getDenyReason: returns false exactly when that method returns a message.
    if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isDownloading() ||
        ((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isInvoking() )
    {
      return false;
    }
    if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isRestoring())
    {
      return false;
    }
    return true;
  }

  public boolean hasInputErrors()
  {
    
    // Unlike the availability checks, this applies to any model, SDU or not, and ignores the
    // restoring state.
    if (((ProtSwitchDialogModel) model).isDownloading() ||
        ((ProtSwitchDialogModel) model).isInvoking() )
    {
      return true;
    }
    return false;
  }

  @Override
  public String getInputErrorMessage()
  {
    // Uses the same condition as hasInputErrors; when that condition does not hold, the base class
    // message is returned.
    if (((ProtSwitchDialogModel) model).isDownloading() ||
        ((ProtSwitchDialogModel) model).isInvoking() )
    {
      return GlobalResources.getLocalString("ProtSwitchDialogContent.ErrMSG.DownUploadProgress");
    }
    else
    {
      return super.getInputErrorMessage();
    }
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return ProtSwitchDialogContent.getTl1Command();
  }
  
  /**
   * Both commands use the SW verb with EQPT, one with TOPROTN at index 0 and one with TOWKG at
   * index 1.
   */
  public static String[] getTl1Command()
  {
    return new String[]
    {
        Tl1CommandBuilder.getCommand(CommandVerb.SW, CommandModifier.TOPROTN, CommandModifier.EQPT),
        Tl1CommandBuilder.getCommand(CommandVerb.SW, CommandModifier.TOWKG, CommandModifier.EQPT),
    };
  }

}
