/*
 * Clears Ethernet statistics or, when built with "CPE" as its first argument, CPE statistics,
 * through a ClearETHStatsDialogModel. It has no input fields; needWarning makes the dialog show a
 * localized warning, and performEdit calls the matching clear method and returns that method's
 * result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ClearETHStatsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class ClearETHStatsDialogContent extends DialogContent
{

    /**
     * Chosen only by the array constructor and read in performEdit.
     */
    private boolean isCPE = false;
    public ClearETHStatsDialogContent(ControlDialog newControlDialog, String[] s)
    {
        this(newControlDialog);
        // A null or empty array leaves isCPE false, so the Ethernet clear is used; the match on
        // "CPE" ignores case.
        if (s != null && s.length > 0) {
          if (s[0].equalsIgnoreCase("CPE")) {
        isCPE = true;
          }
        }
    }

    public ClearETHStatsDialogContent(ControlDialog newControlDialog)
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

    /**
     * Gather data in the dialog and send it to the model.
     */
    public boolean performEdit()
    {
      ClearETHStatsDialogModel model = (ClearETHStatsDialogModel) this.model;
        // The model's result is returned directly, so a false from the clear call is passed on to
        // the caller.
        if (isCPE) return model.doClearCpeStatistics();
        else return model.doClearEthStatistics();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClearETHStatsDialogModel.class;
    }

    /**
     * Fill the dialog with data get from the model.
     */
    public void getFromModel()
    {
    }

    public boolean needWarning()
    {
      return true;
    }

    public String getWarningMessage(){
      return (GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG"));
  }

    private void jbInit() throws Exception
    {
    }
}
