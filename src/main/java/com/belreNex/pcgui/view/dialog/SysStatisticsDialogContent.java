/*
 * Shows system CPU and memory usage from a SysStatisticsDialogModel as a read-only view. The OK
 * button is hidden, Cancel becomes Close, and refresh is enabled. Refresh goes to
 * model.performRefresh. getFromModel shows each value as a percentage, or as a localized
 * not-available text when the model returns null. disposeAfterEdit returns false so the dialog
 * stays open, and the title is built from the model's title parameters.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SysStatisticsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SysStatisticsDialogContent extends DialogContent {
  
  private final DialogPlainLabel vCPUUsage = new DialogPlainLabel();
  private final DialogPlainLabel vRAMUsage = new DialogPlainLabel();

  // The argument array is ignored
  public SysStatisticsDialogContent(ControlDialog newControlDialog, String[] arg) {
    // Delegates to the one-argument constructor, so both constructors produce the same dialog.
    this(newControlDialog);
  }
  
  public SysStatisticsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The button setup runs after jbInit and is applied even if the layout threw.
    setOkButtonVisible(false);
    setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
    setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
  }

  @Override
  public boolean performEdit() {
    return model.performEdit();
  }
  
  @Override
  public void performRefresh() {
    model.performRefresh();
  }

  @Override
  public void getFromModel() {
    SysStatisticsDialogModel model = (SysStatisticsDialogModel)this.model;
    Long cpu;
    Long mem;
    
    cpu = model.getCPUUsage();
    mem = model.getMEMUsage();
      
    // For example, a CPU value of 42 is shown as "42%", while null shows the localized
    // not-available text.
    vCPUUsage.setText(cpu != null ? cpu + "%" : GlobalResources.getLocalString("GeneralState.NotAvailable"));
    vRAMUsage.setText(mem != null ? mem + "%" : GlobalResources.getLocalString("GeneralState.NotAvailable"));
  }
  
  
  @Override
  public Class<? extends DialogModel> getModelClass() {
    return SysStatisticsDialogModel.class;
  }

  private void jbInit() throws Exception {
    DialogBoldLabel lCPUUsage = new DialogBoldLabel();
    DialogBoldLabel lRAMUsage = new DialogBoldLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    setLayout(gridBagLayout1);

    lCPUUsage.setText(GlobalResources.getLocalString("SysStatisticsDialogContent.Label.CPU"));
    lRAMUsage.setText(GlobalResources.getLocalString("SysStatisticsDialogContent.Label.MEM"));

    // These placeholders stay visible until getFromModel has run.
    vCPUUsage.setText("---");
    vRAMUsage.setText("---");

    setVerifyInputWhenFocusTarget(true);

    add(lCPUUsage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // Each value starts in the same cell as its label but spans two columns. The left inset of 150
    // pixels pushes it to the right of the label instead of using a separate column.
    add(vCPUUsage, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 150, 0, 0), 0, 0));

    add(lRAMUsage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    add(vRAMUsage, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 150, 0, 0), 0, 0));
  }
  
  /**
   * Returning false keeps the dialog open after an edit, so the statistics can be refreshed again.
   */
  @Override
  public boolean disposeAfterEdit() {
    return false;
  }

  @Override
  public boolean isRefreshEnabled() {
      return true;
  }

  @Override
  public String getTitle() {
    SysStatisticsDialogModel model = (SysStatisticsDialogModel)this.model;
    Object[] newTitle = model.getTitleParams();
    // The title format's placeholders are filled in order from the model's parameters; for
    // example, {0} takes the first parameter.
    return MessageFormat.format(getTitleFormat(), newTitle);
  }
  
  @Override
  public boolean needWarning() {
    return true;
  }
}
