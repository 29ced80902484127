/*
 * Dialog panel that loads a license file and sends its first line as the command for the edit. The
 * user picks a file with the Browse button, or the path saved after the last successful load is
 * reused; either way getCommandFromFile reads the file's first line into commandToSend. Validation
 * requires a non-empty path, an existing file and a non-empty first line. performEdit hands that
 * line to LicenseDialogModel, and the path is saved for next time only when the model's edit
 * raises no TL1ErrorException. A warning is offered when the model reports support by both
 * hardware and software.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LicenseDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.Persistency;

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
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class LicenseDialogContent extends InnerDialogContent {
  private final transient DialogTextField fieldFile = new DialogTextField();
  /**
   * Persistency key under which the last successfully loaded license path is stored and read back
   * by getFromModel.
   */
  private static final String PERSISTENSY_DRB_LICENSE_FILE_NAME = ".drbLicense.FileName";
  /**
   * First line of the chosen license file; it stays null until a file has been read, and a null or
   * empty value counts as an input error.
   */
  private transient String commandToSend;
  
  /**
   * Extension the browse filter accepts, compared ignoring case.
   */
  private static final String FILE_TYPE = ".license";
  public LicenseDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
 
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources
        .getLocalString("SModeLoadDialogContent.Label.File"));
    DialogButton buttonBrowse = new DialogButton(GlobalResources
        .getLocalString("SModeLoadDialogContent.Button.Browse"));
    
    this.setLayout(gridBagLayout1);
    
    // Read failures from the browse step are only logged, and commandToSend keeps the value it had
    // before.
    buttonBrowse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          buttonBrowseActionPerformed();
        } catch (FileNotFoundException ex) {
          DebugUtil.println("License - File not found !");
        } catch (IOException ex) {
          DebugUtil.println("Error IO License file");
        }
      }
    });
    
    this.add(labelFile, new GridBagConstraints(0,0, 1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
    this.add(buttonBrowse, new GridBagConstraints(2,0, 1,1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
    // The text field sits in column 1 between the label and the button, and it is the only
    // component with horizontal weight, so it takes all extra width.
    this.add(fieldFile, new GridBagConstraints(1,0, 1,1, 1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,0,0), 0,0));
  }
  
  public Class<? extends DialogModel> getModelClass() {
    return LicenseDialogModel.class;
  }
  
  public void getFromModel() {
    // The field is filled from the persisted path rather than from the model. If a path exists,
    // the file is read again so commandToSend matches it; any failure is swallowed and
    // commandToSend stays unchanged.
    String file = Persistency.getProperty(PERSISTENSY_DRB_LICENSE_FILE_NAME);
    fieldFile.setText(file == null ? "" : file);
    if (file != null){
        try {
            getCommandFromFile();
        } catch (Exception e) { }
    }
  }
  
  @Override
  public Action[] getActions() {
    // Replaces the default actions with a Load button that triggers the dialog's OK handling,
    // followed by the shared cancel action.
    Action[] actions = new Action[2];
    Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load")) {
      public void actionPerformed(ActionEvent evt) {
        controlDialog.okPressed();
      }
    };
    
    actions[0] = OK_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    
    return actions;
  }
  
  public boolean hasInputErrors() {
    String temp = fieldFile.getText();
    // The checks run in the same order as in getInputErrorMessage: empty path, then a path that
    // does not exist, then an empty command, so both methods agree on which error applies.
    if(temp == null || temp.equals("")){
        return true;        
    }else{
        File file = new File(temp);
        if(!file.exists()){
            return true;
        }
    }
    // A file whose first line is empty fails here, and so does an empty file, where readLine gives
    // null.
    if(commandToSend==null || "".equals(commandToSend)){
        return true;
    }
    return false;
  }
  
  public String getInputErrorMessage() {
    String temp = fieldFile.getText();
    if(temp == null || temp.equals("")){
        return GlobalResources
            .getLocalString("LicenseDialogContent.ErrorMsg.MissingFile");
    }else{
        File file = new File(temp);
        if(!file.exists()){
            return GlobalResources
                .getLocalString("LicenseDialogContent.ErrorMsg.MissingFile");
        }
    }
    if(commandToSend==null || "".equals(commandToSend)){
        return GlobalResources
            .getLocalString("LicenseDialogContent.ErrorMsg.FileEmpty");
    }
    return super.getInputErrorMessage();
  }
  
  @Override
  public void setFocusOnErrorField() {
    String temp = fieldFile.getText();
    // Only the empty-path and empty-command cases request focus here; a path naming a missing file
    // does not.
    if(temp == null || temp.equals("")){
        fieldFile.requestFocus();        
    }
    if(commandToSend==null || "".equals(commandToSend)){
        fieldFile.requestFocus();        
    }
  }
  
  public boolean performEdit() {
    LicenseDialogModel myModel = (LicenseDialogModel)model;
    // The line read from the file is handed to the model before its edit runs.
    myModel.setCommandToSend(commandToSend); 
    
    try {
      myModel.performEdit();
      // The path is persisted only after the model's edit returns without a TL1ErrorException. On
      // that error the description is shown, false is returned and nothing is saved.
      saveParameters();
      return true;
    } catch (TL1ErrorException e) {
      MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
      return false;
    }
  }
  
  private void saveParameters() {
    // The trimmed path is stored and written out at once with Persistency.save.
    Persistency.setProperty(PERSISTENSY_DRB_LICENSE_FILE_NAME, fieldFile.getText().trim());
    Persistency.save();
  }
  
  public boolean skipEditWhenNoUserInput() {
    return false;
  }
  
  public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException {
    BrowseDialog browseDialog = new BrowseDialog(
        GlobalResources.getLocalString("LicenseDialogContent.Browse.TitleFormat"));
    String path = fieldFile.getText();
    // A previous path sets both the chooser's folder and its selected file; otherwise the chooser
    // opens in the working directory given by user.dir.
    if(path != null && !"".equals(path)){
        browseDialog.setCurrentDirectory(new File(path));
        browseDialog.setSelectedFile(new File(path));
    }else{
        browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
    }
    browseDialog.setMultiSelectionEnabled(false);
    browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
    browseDialog.addChoosableFileFilter(new FileFilter() {
        @Override
        public boolean accept(File f) {
            String fname = f.getName();
            int sufixIndex = f.getName().lastIndexOf(".");
            // Directories are always accepted so the user can navigate. A file passes only if the
            // text from its last dot equals .license ignoring case: key.LICENSE passes, while
            // key.txt and a name with no dot fail.
            return ((sufixIndex<0||!fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE)) && !f.isDirectory()) ? false : true;
        }

        @Override
        public String getDescription() {
            return GlobalResources.getLocalString("LicenseDialogContent.FileFilter.License");
        }
    });

    int returnVal = browseDialog.showOpenDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION){
        fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
    }
    // The file is read even when the chooser is cancelled, so the current field path is read
    // again. An empty or missing path throws FileNotFoundException, which the button listener
    // logs.
    getCommandFromFile();
  }
  
  private void getCommandFromFile() throws FileNotFoundException, IOException {
        // Only the first line is kept; the path is trimmed here, just as it is when saved.
        BufferedReader in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
        commandToSend = in.readLine();
        in.close();
  }

  public boolean needWarning() {
    LicenseDialogModel myModel = (LicenseDialogModel)model;
    // A warning is needed only when the model reports support by both hardware and software;
    // getWarningMessage uses the same test to choose its text.
    if(myModel.isDrbSupprotByHW() && myModel.isDrbSupprotBySW()){
        return true;
    }else{
        return false;
    }
  }
  
  public String getWarningMessage() {
    LicenseDialogModel myModel = (LicenseDialogModel)model;
    if(myModel.isDrbSupprotByHW() && myModel.isDrbSupprotBySW()){
        return GlobalResources.getLocalString("LicenseDialogContent.WarnMsg.NoNeedLicense");
    }else{
        return super.getWarningMessage();
    }
  }

  /**
   * Returns the commands to send when performing the edit
   * @return The commands to send when performing the edit
   */
  public String[] getTl1OperationConmmands() {
    return new String[]{getTl1Command()};
  }

  public static String getTl1Command() {
    // Built from the SET verb with the LICENSE modifier.
    return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.LICENSE);
  }
}
