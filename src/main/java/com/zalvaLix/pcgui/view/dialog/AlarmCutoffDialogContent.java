package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.dialog.AlarmCutoffDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * The alarm view's Alarm cutoff button: sends the alarm cutoff (OPR-ACO-ALL) through its model, which the
 * control dialog runs without showing a form (the model can be skipped). Written from its callers: this
 * part's AlarmsView names it and AlarmCutoffDialogModel holds the work.
 */
public class AlarmCutoffDialogContent extends DialogContent
{
  public AlarmCutoffDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
  }

  public Class<?> getModelClass()
  {
    return AlarmCutoffDialogModel.class;
  }

  /** No fields to fill. */
  public void getFromModel()
  {
  }

  public boolean performEdit()
  {
    // The model's result is passed on, so a failed cutoff reports failure to the control dialog.
    return ((AlarmCutoffDialogModel) getModelObject()).performEdit();
  }
}
