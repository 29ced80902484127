/*
 * Collects a customer identity and an output file path for exporting service test results, and
 * hands both to ServiceTestPDFExportDialogModel, whose performEdit does the export. Persistency
 * remembers the path and identity under serviceTest.file.pdf and serviceTest.identity.pdf:
 * getFromModel reloads them, both browse handlers start from the saved path, and performEdit
 * stores them before exporting. The browse button opens a save chooser with CSV, HTML and PDF
 * filters and adds the selected filter's extension when the name lacks it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceTestPDFExportDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * The Class ServiceTestPDFExportDialogContent.
 *
 */
public final class ServiceTestPDFExportDialogContent extends DialogContent {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Text to display for the export file name.
	 */
	private final DialogTextField				txtfieldFile				= new DialogTextField();
	
	/**
	 * Free text passed to the model as the customer identity title; it is not validated and may be
	 * empty.
	 */
	private final DialogTextField				txtCustomerIdentity		    = new DialogTextField();

	/**
	 * Default Constructor.
	 * 
	 * @param newControlDialog
	 *            the associated control dialog
	 */
	public ServiceTestPDFExportDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * JBuilder's component initialization method.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString(
				"ServiceTestPDFExportDialogContent.Label.File"));
		final DialogBoldLabel labelCustomerIdentity = new DialogBoldLabel(GlobalResources.getLocalString(
				"ServiceTestPDFExportDialogContent.Label.CustomerIdentity"));

		final DialogButton b_Export = new DialogButton(GlobalResources.getLocalString("Button.Browse"));
		

		this.setLayout(gridBagLayout1);

		b_Export.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final BrowseDialog browseDialog = new BrowseDialog(
						GlobalResources.getLocalString("Title.BrowseDialog.Export"));
				browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
				
				// Starts in the last remembered export file, or in the working directory when no
				// path has been saved or it is empty.
				String file_name=Persistency.getProperty("serviceTest.file.pdf");
				 File file=new File(System.getProperty("user.dir"));
				    
				if(file_name!=null && !file_name.isEmpty()) {
					file=new File((file_name));
				 }
				browseDialog.setCurrentDirectory(file);
				browseDialog.setCsvHtmlPdfFilter();
				int returnVal = browseDialog.showSaveDialog(ServiceTestPDFExportDialogContent.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					String fileName = browseDialog.getSelectedFile().getAbsolutePath();
					String fileNameType = fileName;
					// The extension comes from the selected filter's description; for example,
					// typing report with the PDF filter gives report.pdf, while report.pdf stays
					// as it is. A filter whose description contains none of the three extensions
					// leaves the name unchanged.
					if (browseDialog.getFileFilter().getDescription().contains(".html")) {
						if (!fileName.endsWith(".html"))
							fileNameType = fileName + ".html";
					} else if (browseDialog.getFileFilter().getDescription().contains(".csv")) {
						if (!fileName.endsWith(".csv"))
							fileNameType = fileName + ".csv";
					} else if (browseDialog.getFileFilter().getDescription().contains(".pdf")) {
						if (!fileName.endsWith(".pdf"))
							fileNameType = fileName + ".pdf";
					}
					txtfieldFile.setText(fileNameType);
				}
			}
		});

		// One constraint object walks the grid: identity label and field on row 0, then file
		// label, field and browse button on row 1.
		final GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		
		this.add(labelCustomerIdentity, grids);
		grids.gridx++;
		this.add(txtCustomerIdentity, grids);		
		grids.gridy++;
		
		grids.gridx = 0;
		this.add(labelFile, grids); 
		grids.gridx++;
		this.add(txtfieldFile, grids);
		grids.gridx++;
		this.add(b_Export, grids);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ServiceTestPDFExportDialogModel.class;
	}

	@Override
	public void getFromModel() {
		String file_name=Persistency.getProperty("serviceTest.file.pdf");
		// A property that was never saved shows as an empty field rather than null.
		txtfieldFile.setText(file_name==null?"":file_name);
		String identity=Persistency.getProperty("serviceTest.identity.pdf");
		txtCustomerIdentity.setText(identity==null?"":identity);
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		InputErrorMessage errMsg = null;
		// Only null or empty text is rejected; any other text, even spaces alone, passes.
		if ((txtfieldFile.getText() == null) || ((txtfieldFile.getText()).equals(""))) {
			errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.ErrorMsg.FileNameMissing"));
			errMsg.setFocusComp(txtfieldFile);
		}
		return errMsg;
	}

	@Override
	public boolean performEdit() {	

		// Path and identity are stored and saved before the export runs, so they are remembered
		// even when the export fails.
		Persistency.setProperty("serviceTest.file.pdf",txtfieldFile.getText());
		Persistency.setProperty("serviceTest.identity.pdf",txtCustomerIdentity.getText());
		Persistency.save();
		
		ServiceTestPDFExportDialogModel myModel = (ServiceTestPDFExportDialogModel)model;
		boolean result=false;
	
		// Any exception from the model is shown in an error dialog and becomes a false result; the
		// success notice appears only when the model returns true.
		try {
			myModel.setFileName(txtfieldFile.getText());
			myModel.setCustomerIdentityTitle(txtCustomerIdentity.getText());
			result=myModel.performEdit();
		} catch(Exception e) {
			   MessageDialog.showErrorDialog(e.getMessage());
			   result=false;
		}
		
		if(result)
			 MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
		return result;
	}
	
	/**
	 * Opens an open-mode chooser limited to files, starting from the remembered path, and writes
	 * the chosen absolute path into the file field without adding any extension.
	 */
	public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException {
		final BrowseDialog browseDialog = new BrowseDialog((GlobalResources.getLocalString("SWkeyFileLoadDialogContent.TitleBrowseDialog")));
		String file_name=Persistency.getProperty("serviceTest.file.pdf");
		File file= new File(System.getProperty("user.dir"));
		    
		 	if(file_name!=null && !file_name.isEmpty()) {
		 		file=new File((file_name));
		 	}
	
		browseDialog.setCurrentDirectory(file);
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG );
		final int returnVal = browseDialog.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			
				txtfieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
		}
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("Title.BrowseDialog.Export");
	}
}
