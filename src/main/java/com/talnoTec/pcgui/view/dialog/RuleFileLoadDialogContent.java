/*
 * Dialog content that lets the user choose a file path, remembers it per model through Persistency
 * and gives it to the model as the command to send. The single text field is the shared state.
 * getFromModel fills it from a stored property (the rule key or the general key, depending on the
 * constructor used) and tries to open that file. performEdit stores the trimmed path, runs a
 * single or multi edit, and after a successful rule-mode load refreshes the rule set. The three
 * input-error methods share one rule: an empty field is an error, and the two reporting methods
 * throw if they are called while the field is filled.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleFileLoadDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This panel implements the content of the rule file load dialog
 */
public final class RuleFileLoadDialogContent extends DialogContent implements IMultiDialog
{
	/**
	 * Appended to the key from getFileNameAccordignModel, so rule loads and general loads keep
	 * separate remembered paths for each model.
	 */
	private String persistencyRuleFileName = ".rule.FileName";
	private String persistencyGeneralFileName = ".general.FileName";
	

  private final DialogTextField fieldFile = new DialogTextField();
  /**
   * Selects which of the two persistency keys is read and written.
   */
  private boolean fromRule = true;

  /**
   * Constructor of the RuleFileLoadDialogContent class
   * 
   * @param newControlDialog
   */
  public RuleFileLoadDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
		// Layout errors are printed and swallowed, leaving the content partly built.
		try
		{
  		jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public RuleFileLoadDialogContent(ControlDialog newControlDialog, String[] args)
  {
      super(newControlDialog);
      try
      {
        jbInit();
        // Runs only if jbInit returned normally; if it threw, fromRule stays true.
        fromRule = false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("RuleFileLoadDialogContent.Label.File"));
    DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Browse"));

    this.setLayout(gridBagLayout1);
    
    // Browse failures are only written to the debug log and never reach the user.
    buttonBrowse.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            try
            {
              buttonBrowseActionPerformed();
            }
            catch (FileNotFoundException ex)
            {
              DebugUtil.println("RuleFile - File not found !");
            }
            catch (IOException ex)
            {
              DebugUtil.println("Error IO RuleFile file");
            }
          }
        });

    // Label sits in column 0, the field in column 1 and the button in column 2; only the field has
    // horizontal weight 1.0, so it takes the extra width.
    this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
  }

  
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return RuleFileLoadDialogModel.class;
  }

  @Override
  public void getFromModel()
  {
    loadParameters();
  }

  private void loadParameters()
  {
	  // Prefix for the persistency key, taken from the model.
	  String version = ((RuleFileLoadDialogModel)model).getFileNameAccordignModel();
	  String file = "";
	  
	  if (fromRule)
	  {
		  file = Persistency.getProperty(version + persistencyRuleFileName);
		  // A missing property is shown as an empty field.
		  this.fieldFile.setText(file == null ? "" : file);
	  }
	  else
	  {
		  file = Persistency.getProperty(version + persistencyGeneralFileName);
		  this.fieldFile.setText(file == null ? "" : file);
	  }
	  
	  // Opens the remembered path to check that it is readable. An empty or missing path throws
	  // FileNotFoundException, which is only logged, and the field keeps its text.
	  try
	    {
	      getCommandFromFile();
	    }
	    catch (FileNotFoundException ex)
	    {
	      DebugUtil.println("RuleFile - File not found in load parameters! " + file+"<");
	    }
	    catch (IOException ex)
	    {
	      DebugUtil.println("RuleFile - IO problem in load parameters! " + file+"<");
	    }
  }
  
  @Override
  public Action[] getActions()
  {
    // Load action comes first and cancel second.
    Action [] actions = new Action[2];
    Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Load"))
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
    // Only null or an empty string count as an error, so a field holding only spaces passes this
    // check.
    if (fieldFile.getText() == null || fieldFile.getText().equals(""))
      return true;

    return false;
  }

  @Override
  public String getInputErrorMessage()
  {
    // Meant to be called only after hasInputErrors returned true.
    if (fieldFile.getText() != null && !fieldFile.getText().equals(""))
      throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");

    return GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.MissingFile");
  }

  @Override
  public void setFocusOnErrorField()
  {
    if (fieldFile.getText() != null && !fieldFile.getText().equals(""))
      throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");

    fieldFile.requestFocus();
  }

  @Override
  public boolean performEdit()
  {
    RuleFileLoadDialogModel myModel = (RuleFileLoadDialogModel)model;
    
    // The trimmed path is what the model receives as the command.
    myModel.setCommandToSend(fieldFile.getText().trim());
    
    boolean result = true;
    // Stored before the edit runs, so the path is remembered even if the operation fails.
    saveParameters();
    
    // On the multi-selection branch, result stays true whatever editAllSelected does.
    if (isSingleSelection())
    {
      result = myModel.performEdit();
    }
    else
    {
      performMultiEdit();
    }

    if (result == true)
    {
      // Only rule-mode loads refresh the network element's rule set afterwards.
      if (fromRule)
      {
    	  if  (myModel.getMetaLightNE().getIProductSupport().isSDU4xx())
    	  {
    		  myModel.getMetaLightNE().getMEFSet().getRuleSet().refresh();
    	  }
    	  else
    	  {
    		  myModel.getMetaLightNE().getMEFSet().getRuleSet().refresh();
    	  }
      }
    }
    else
    {
      // Shown only when the single-selection edit returns false.
      MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.OperationFailed"));
    }
    return result;
  }

  private void saveParameters()
  {
	 
	  String version = ((RuleFileLoadDialogModel)model).getFileNameAccordignModel();
	  if (this.fromRule)
	  {
		  Persistency.setProperty(version + persistencyRuleFileName, this.fieldFile.getText().trim());
	  }
	  else
	  {
		  Persistency.setProperty(version + persistencyGeneralFileName, this.fieldFile.getText().trim());
	  }
    // Writes the updated property out through Persistency.
    Persistency.save();
  }

  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }
  
  public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException
  {
    BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleBrowseDialog"));

    // Browsing always starts in the process working directory, not in the directory of the stored
    // path.
    browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
    browseDialog.setFileSelectionMode(BrowseDialog.FILES_ONLY);
    browseDialog.setDialogType(BrowseDialog.OPEN_DIALOG);
    
    int returnVal = browseDialog.showOpenDialog(this);

    // Cancelling the chooser leaves the field unchanged.
    if (returnVal == BrowseDialog.APPROVE_OPTION)
    {
    	fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Opening the file throws FileNotFoundException for an empty, missing or unopenable path. Errors
   * on reading the first line are printed, and the finally block closes the reader in every case.
   */
  private void getCommandFromFile() throws FileNotFoundException, IOException
  {
    // Create buffered reader
    BufferedReader buf = new BufferedReader(new FileReader(fieldFile.getText().trim()));

    // Read the first line to check that the file is readable
    try
    {
      buf.readLine();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      buf.close();
    }

  }

@Override
public void performMultiEdit()
{
	// Runs the edit on every selected element through the network element, with the model cast to
	// IMultiDialogModel.
	getNetworkElement().editAllSelected((IMultiDialogModel)model);
}

@Override
public String getTitleFormat()
{
	return GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleFormat");
}

}
