/*
 * Provides a dialog panel whose two buttons copy a text template into, or out of, the file named
 * by HSLConfigDialogModel.CONFIG_FILE_NAME. The constructor builds the layout in jbInit, which
 * hides the OK button and relabels cancel as close. Each button's listener opens a BrowseDialog
 * filtered to .txt files. Import copies the chosen file onto the config file. Export first refuses
 * with an error when the config file has neither a spectral-mode nor a site property, then copies
 * the config file to the chosen path.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.FileUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.HslTemplateProperties;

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
	/**
	 * Kept as fields because jbInit both labels them and attaches the listeners that start the
	 * import and export.
	 */
	private final DialogButton buttonImportTemplate = new DialogButton();
	private final DialogButton buttonExportTemplate = new DialogButton();
	
	public HSLTemplateDialog(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		// Any runtime exception from jbInit is printed and swallowed, so the constructor still
		// returns, possibly with a partly built panel.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit()
	{
		GridLayout gridLayoutButtons = new GridLayout();
		GridBagLayout gridBagLayoutMain = new GridBagLayout();	

		setLayout(gridBagLayoutMain);

		// No edit is ever applied from this panel, so only the relabelled close button remains in
		// the button row.
		getControlDialog().setOkButtonVisible(false);

		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));

		buttonImportTemplate.setText(GlobalResources.getLocalString("HSLTemplateDialog.Button.ImportTemplate"));

		buttonExportTemplate.setText(GlobalResources.getLocalString("HSLTemplateDialog.Button.ExportTemplate"));

		// add listeners
		buttonImportTemplate.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				importTemplateFile();
			}
		});

		buttonExportTemplate.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				exportTemplateFile();
			}
		});


		// add the components
		gridLayoutButtons.setHgap(4);

		// Column 0 has weightx 1.0 and absorbs all extra width, so the export button in column 1
		// keeps its preferred size; both are anchored west with a 10-pixel top inset.
		add(buttonImportTemplate, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));

		add(buttonExportTemplate, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 3, 10), 0, 0));
	}

	private void loadCustomMode()
	{
	}

	private void exportCustomMode()
	{

	}

	@Override
    public Class<? extends DialogModel> getModelClass() {
		// Uses the same model class as the HSL config dialog, whose CONFIG_FILE_NAME constant both
		// file operations read.
		return HSLConfigDialogModel.class;
	}

	@Override
    public void getFromModel()
	{

	}

	/**
	 * Asks for a source file and copies it onto the config file; nothing happens unless the user
	 * approves the chooser.
	 */
	private void importTemplateFile()
	{
		String txtType = ".txt";
		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("HSLListView.ImportFile"));
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG); 
  		browseDialog.removeAllFilters();  		 		  		
		browseDialog.addFileFilter(txtType, "Text Files (*" + txtType + ")");
		// Show it.
		int returnVal = browseDialog.showSaveDialog(this);

		// Process the results.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
        	File sourceFile = browseDialog.getSelectedFile();
        	// The check lowercases the name first, so "Mode.TXT" is kept as is, while "Mode"
        	// becomes "Mode.txt" under the same directory.
        	if (!sourceFile.getName().toLowerCase().endsWith(txtType))
        	{//Change type of file
    	       sourceFile = new File(sourceFile.getAbsolutePath()+ txtType);
        	}
        	File destFile = new File(HSLConfigDialogModel.CONFIG_FILE_NAME);
    		
			copyFile(sourceFile, destFile);
		}
	}

	private void exportTemplateFile()
	{                 
		String txtType = ".txt";
		// Reads the current config file so that an empty template is not exported.
		PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
		Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());	
		Object tempSite = confFile.getProperty(HslTemplateProperties.SITE.getPropertyName());	
		// Export aborts only when both properties are missing; either one alone is enough to
		// continue.
		if ( (objSM == null ) && (tempSite ==null)) 
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
			return;
		}
    
		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("HSLListView.ExportFile"));
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG); 
    	browseDialog.removeAllFilters();  		 		  		
 		browseDialog.addFileFilter(txtType, "Text Files (*" + txtType + ")");
	   	// Show it.
   		int returnVal = browseDialog.showSaveDialog(this);
 		// Process the results.
   		if (returnVal == JFileChooser.APPROVE_OPTION)
   		{
   			File sourceFile = new File(HSLConfigDialogModel.CONFIG_FILE_NAME);
   			// The file's existence is checked again after the chooser closes; if it is absent, the
   			// same error is shown and nothing is copied.
   			if (sourceFile.exists())
   			{
   				File destFile = browseDialog.getSelectedFile();
   				if (!destFile.getName().toLowerCase().endsWith(txtType))
   				{//Change type of file
   					// Same extension rule as import: a chosen target "Out" is written as
   					// "Out.txt".
   					destFile = new File(destFile.getAbsolutePath()+ txtType);
   				}
   				copyFile(sourceFile, destFile);
   			}
   			else
   			{
   				MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
   			}
		}
   	}
	
	/**
	 * Import and export both go through this one wrapper, so any change to copy behaviour here
	 * affects both directions.
	 */
	public void copyFile(File sourceFile, File destFile)
	{
		FileUtil.copyFile(sourceFile, destFile);
	}

	@Override
    public boolean hasInputErrors() {
		// The panel has no input fields, so validation never reports an error and the message
		// below is always empty.
		return false;
	}

	@Override
    public String getInputErrorMessage()
	{
		return "";
	}

	@Override
    public void setFocusOnErrorField()
	{
		// none
	}

	/**
	 * Set the model object for the dialog panel.
	 **/
	@Override
    public void setModelObject(DialogModel model2SetToView)
	{
		super.setModelObject(model2SetToView);
	}
}
