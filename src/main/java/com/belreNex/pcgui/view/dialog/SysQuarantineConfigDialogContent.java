/*
 * Edits the system quarantine setting through a single enabled/disabled combo box backed by BoolYN
 * values. getFromModel installs the Enabled/Disabled renderer and selects the model's current
 * value, or YES when the model has none. performEdit copies the selection into
 * SysQuarantineConfigDialogModel and returns that model's edit result. The static getTl1Command
 * builds the one ED SYS QUARANTINE command string, which getTl1OperationConmmands returns for this
 * dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SysQuarantineConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Quarantine configuration dialog, allowing to enable and disable quarantine
 * 
 */


public class SysQuarantineConfigDialogContent extends DialogContent {
  /**
   * The combo's items come from the BoolYN class, so performEdit can cast the selection to BoolYN.
   */
  private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
  
  
  public SysQuarantineConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean performEdit() {
    SysQuarantineConfigDialogModel model = (SysQuarantineConfigDialogModel) this.model;

    model.setEnableQuarantine((BoolYN)cb_enable.getSelectedItem());
    
    // The result of the model edit is returned, so this dialog reports whether the edit succeeded.
    return model.performEdit();
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return SysQuarantineConfigDialogModel.class;
  }

  @Override
  public void getFromModel() {
    SysQuarantineConfigDialogModel model = (SysQuarantineConfigDialogModel) this.model;

    // The renderer shows BoolYN values with the localized Enabled and Disabled texts; it is
    // installed again each time getFromModel runs.
    cb_enable.setRenderer(new BoolYesNoListCellRenderer("GeneralState.Enabled", "GeneralState.Disabled"));
    BoolYN enableQuarantine = model.getEnableQuarantine();
    // When the model has no value yet, the combo shows YES (Enabled) instead of an empty
    // selection.
    cb_enable.setSelectedItem(enableQuarantine == null ? BoolYN.YES : enableQuarantine);
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_enable = new DialogBoldLabel();
    DialogNoteLabel l_note = new DialogNoteLabel();
    
    setLayout(gridBagLayout1);

    l_enable.setText(GlobalResources.getLocalString("SysQuarantineConfigDialogContent.Label.Quarantine"));

    // Quarantine enable/disable
    GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
    add(l_enable, grid);
    // GridBagLayout keeps its own clone of the constraints, so the same object can be changed to
    // place the combo in column 1, filled horizontally.
    grid.gridx++;
    grid.fill = GridBagConstraints.HORIZONTAL;
    add(cb_enable, grid);
     
    //Note
    add(l_note, new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
  }

  @Override
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
  }

  @Override
  public boolean skipEditWhenNoUserInput() {
    return false;
  }
  
  @Override
  public String[] getTl1OperationConmmands() {
	  return getTl1Command();
  }
  
  /**
   * The method is static, so callers can get the command strings without creating the dialog.
   */
  public static String[] getTl1Command() {
	return new String[]{
			Tl1CommandBuilder.getCommand(
					CommandVerb.ED,
					CommandModifier.SYS,
					CommandModifier.QUARANTINE
					)
			};
  }
}
