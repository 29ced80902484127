/*
 * Collects a file path in one text field and passes it to PrivilegeFileLoadDialogModel as the
 * command to send when the dialog's Load action is confirmed. The field is prefilled from a
 * persisted property that holds the last path that loaded successfully. The Browse button can
 * replace that path with a file chosen from the working directory. Validation is split across
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField, and the latter two may only be
 * called after the first has reported an error.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PrivilegeFileLoadDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PrivilegeFileLoadDialogContent extends DialogContent
{
  /**
   * Persistency key under which the last successfully loaded path is stored and read back.
   */
  private static final String PERSISTENSY_FILE_NAME = "privilegeFileLoad.FileName";
  private final DialogTextField fieldFile = new DialogTextField();

  public PrivilegeFileLoadDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    // A failure while building the layout is only printed, so the content is still constructed,
    // possibly without some components.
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
  public Class<? extends DialogModel> getModelClass()
  {
    return PrivilegeFileLoadDialogModel.class;
  }


  public void getFromModel()
  {
    // The field is filled from the persisted path rather than from the model; when no path was
    // ever saved the property is null and the field is cleared.
    String file = Persistency.getProperty(PERSISTENSY_FILE_NAME);
    fieldFile.setText(file == null ? "" : file);
  }
  
  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Label.File"));
    DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Button.Browse"));

    this.setLayout(gridBagLayout1);
    buttonBrowse.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          buttonBrowseActionPerformed();
        }
      });
    // Row 0 holds label, field and button in columns 0, 1 and 2; only the field has a horizontal
    // weight (1.0) and fills its cell, so it takes all extra width.
    this.add(labelFile, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
    this.add(buttonBrowse, new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
    this.add(fieldFile, new GridBagConstraints(1,0,1,1,1.0,00,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5,5,0,0), 0,0));
  }
  
  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }
  
  public void buttonBrowseActionPerformed()
  {
    try
    {
      BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.TitleBrowseDialog"));
      // Starts in the process's working directory, not at the persisted path.
      browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
      browseDialog.setFileSelectionMode(BrowseDialog.FILES_ONLY);
      browseDialog.setDialogType(BrowseDialog.OPEN_DIALOG);
      int returnVal = browseDialog.showOpenDialog(this);
      // On cancel or error the field keeps its previous text.
      if (returnVal == BrowseDialog.APPROVE_OPTION)
      {
        fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean performEdit()
  {
    PrivilegeFileLoadDialogModel myModel = (PrivilegeFileLoadDialogModel) model;
    myModel.setCommandToSend(fieldFile.getText().trim());
    boolean result = myModel.performEdit();
    // Only a successful load updates the persisted path, so a failed attempt keeps the previous
    // default for the next opening.
    if(result)
    {
      saveParameters();
    }
    else
    {
      MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.ErrorMsg.OperationFailed"));
    }
    return result;
  }

  private void saveParameters()
  {
    // Stores the trimmed text, the same value that was sent, then writes the property store.
    Persistency.setProperty(PERSISTENSY_FILE_NAME, fieldFile.getText().trim());
    Persistency.save();
  }

  @Override
  public Action[] getActions()
  {
    // Index 0 is the Load action, which forwards to the control dialog's OK handling; index 1 is
    // the dialog's shared cancel action.
    Action[] actions = new Action[2];
    final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Button.Load"))
    {
      public void actionPerformed(ActionEvent evt)
      {
        controlDialog.okPressed();
      }
    };
    actions[0] = OK_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    return actions;
  }
  
  @Override
  public boolean hasInputErrors()
  {
   
    // Tests the untrimmed text, so only a completely empty field counts as an error.
    if (fieldFile.getText() != null && !fieldFile.getText().equals(""))
    {
      return false;
    }
    return true;
  }
  
  @Override
  public String getInputErrorMessage()
  {
    // Precondition: call only after hasInputErrors returned true, otherwise an
    // InternalSoftwareException is thrown.
    if (fieldFile.getText() != null && !fieldFile.getText().equals(""))
    {
      throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
    }
    return GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.ErrorMsg.MissingFile");
  }
  
  @Override
  public void setFocusOnErrorField()
  {
    if (fieldFile.getText() != null && !fieldFile.getText().equals(""))
    {
      throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
    }
    fieldFile.requestFocus();
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return null;
  }
  
  public static String getTl1Command()
  {
    // TODO what ML command do we need!?
    return null;
  }


}
