/*
 * Lets the user copy the HSL configuration template, stored at
 * HSLConfigDialogModel.CONFIG_FILE_NAME, to or from a chosen .txt file. jbInit lays out an import
 * button and an export button, hides the dialog's OK button and relabels cancel as Close. Each
 * button runs a browse-then-copy routine. Import copies the chosen file onto the configuration
 * path. Export first requires a spectral mode or site property in the configuration file and then
 * copies that file out. No model fields are shown or edited, so getFromModel does nothing and the
 * dialog never reports input errors.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.FileUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.HslTemplateProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

public class HSLTemplateDialog extends DialogContent
{
    private final DialogButton buttonImportTemplate = new DialogButton();
    private final DialogButton buttonExportTemplate = new DialogButton();

    public HSLTemplateDialog(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
    {
        GridLayout gridLayoutButtons = new GridLayout();
        GridBagLayout gridBagLayoutMain =
            new GridBagLayout();

        this.setLayout(gridBagLayoutMain);
        // Hiding OK leaves Close as the only way out, since this content has nothing to submit.
        this.getControlDialog().setOkButtonVisible(false);
        this.setCancelButtonLabel(GlobalResources.getLocalString(
                "Button.Close"));        

        buttonImportTemplate.setText(GlobalResources.getLocalString(
                "HSLTemplateDialog.Button.ImportTemplate"));
        buttonExportTemplate.setText(GlobalResources.getLocalString(
                "HSLTemplateDialog.Button.ExportTemplate"));

        buttonImportTemplate.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    importTemplateFile();
                }
            }
        );    
       
        buttonExportTemplate.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                	exportTemplateFile();
                }
            }
        );

        gridLayoutButtons.setHgap(4);

        // A weightx of 1.0 makes column 0 take all the spare width, so the import button stays at
        // the left and the export button sits past that wide column.
        this.add(buttonImportTemplate,
            	    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            	        GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
        this.add(buttonExportTemplate,
        	   	 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        	   	        GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
    }
   
    private void loadCustomMode()
    {

    }

    private void exportCustomMode()
    {
       
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return HSLConfigDialogModel.class;
    }

    public void getFromModel()
    {
       
    }
    
    /**
     * Cancelling the chooser skips the copy entirely.
     */
    private void importTemplateFile()
    {
        String txtType = ".txt";        	
    	final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("HSLListView.ImportFile"));
    	browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
    	browseDialog.removeAllFilters();
    	browseDialog.addFileFilter(txtType,
                "Text Files (*"+txtType+")");
    	
    	int returnVal = browseDialog.showSaveDialog(this);
    	if (returnVal == JFileChooser.APPROVE_OPTION){
    		File sourceFile = browseDialog.getSelectedFile();
    		
    		// A name without the .txt suffix, checked case-insensitively, gets the suffix
    		// appended: "template" becomes "template.txt", while "A.TXT" is kept as it is.
    		if (sourceFile.getName().toLowerCase().endsWith(txtType)) {
    				
    		} else {
    			sourceFile = new File(sourceFile.getAbsolutePath()+txtType);
    		}
    		
    		// The destination is always the fixed configuration path, whichever file was picked.
    		File destFile = new File(HSLConfigDialogModel.CONFIG_FILE_NAME);
    		copyFile(sourceFile, destFile);
    	}
    }
    
    private void exportTemplateFile()
    {
    	String txtType = ".txt";
    	PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
    	Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
    	Object tempSite = confFile.getProperty(HslTemplateProperties.SITE.getPropertyName());
    	// Export stops before the chooser opens only when both the spectral mode and the site
    	// properties are missing. Either property alone is enough to go on.
    	if (objSM == null && tempSite == null) {
    		MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
    		return;
    	}
    	final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("HSLListView.ExportFile"));
    	browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
    	browseDialog.removeAllFilters();
    	browseDialog.addFileFilter(txtType,
                "Text Files (*"+txtType+")");
    	
    	int returnVal = browseDialog.showSaveDialog(this);
    	if (returnVal == JFileChooser.APPROVE_OPTION){
    		File sourceFile = new File(HSLConfigDialogModel.CONFIG_FILE_NAME);
    		// The configuration file must also exist when the copy is about to run; otherwise the
    		// same export error is shown.
    		if (sourceFile.exists()) {

    			File destFile = browseDialog.getSelectedFile();	
    			if (destFile.getName().toLowerCase().endsWith(txtType)) {
    				
    			} else {
    				destFile = new File(destFile.getAbsolutePath()+txtType);
    			}
    			copyFile(sourceFile, destFile);
    	    } else {
    	    	MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
    	    }
    	}
    }
    
    /**
     * Import and export both copy through here, which only delegates to FileUtil.copyFile.
     */
    public void copyFile(File sourceFile, File destFile)
	{
    	FileUtil.copyFile(sourceFile, destFile);
	}	

	/**
	 * Nothing is typed into this dialog, so it never has an input error and the error message is
	 * empty.
	 */
	public boolean hasInputErrors()
    {
        return false;
    }

	@Override
	public String getInputErrorMessage() {		
		return "";
	}

    public void setFocusOnErrorField()
    {

    }

    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }
}
