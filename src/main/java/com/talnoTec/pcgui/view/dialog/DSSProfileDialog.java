/*
 * Builds a close-only dialog for exporting, loading and initializing either custom-mode or RDSS
 * profile data, chosen by the first constructor argument. Button handlers either open a single
 * child load dialog, ask the model to initialize modes, or export a CSV. The export picks a file
 * on the event thread, then hands the write to the network element's TL1 worker. The CSV is built
 * from the model's column list and from a map of row maps, both taken from the
 * SModeLoadDialogModel that getModelClass declares.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.formatter.properties.HSLSModeProperty;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SModeLoadDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class DSSProfileDialog extends DialogContent
{
	/**
	 * Holds a DynamicButton that jbInit never touches, because jbInit declares a local
	 * DialogButton with the same name.
	 */
	final DynamicButton buttonLoadCustomMode = new DynamicButton();
	/**
	 * At most one child load dialog exists at a time; a non-null value means it is open, and
	 * disposeCustomMode resets it to null.
	 */
	private SModeRDssLoadDialog sModelLoadDialog;
	/**
	 * True selects the custom-mode layout and title. False selects the RDSS layout and title.
	 */
	boolean isSmode=false;
	
  public DSSProfileDialog(ControlDialog newControlDialog,String args[]) {
    super(newControlDialog);
        try {
        	// The mode must be set before jbInit runs, since jbInit picks its buttons from it. A
        	// null or empty args leaves the RDSS mode. Any first argument other than "RDSS" in any
        	// case, such as "smode", selects custom mode.
        	if (args != null && args.length > 0){
        		if(args[0].equalsIgnoreCase("RDSS")) {
        			isSmode = false;
        		}else{
        			isSmode = true;
        		}
        		
        	}
          jbInit();
        }
        catch(Exception e) {
          // Exceptions during setup are only printed, so the dialog may appear partly built.
          e.printStackTrace();
        }
    }
    
    private void jbInit() {
    final DialogButton buttonLoadCustomMode = new DialogButton();
    final DialogButton buttonInitSCustomMode = new DialogButton();
    final DialogButton buttonExportCustomMode = new DialogButton();
 
    final DialogButton buttonLoadRDSS = new DialogButton();
    final DialogButton buttonExportRDSS = new DialogButton();
    final DialogButton buttonInitRDSS = new DialogButton();

    GridLayout gridLayoutButtons = new GridLayout();
    
    GridBagLayout gridBagLayoutMain = new GridBagLayout();
    
    // Only Cancel stays, relabelled as Close, because each button acts on its own and nothing is
    // applied through OK.
    getControlDialog().setOkButtonVisible(false);
    setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
    
    setLayout(gridBagLayoutMain);
    
    getControlDialog().setTitle(GlobalResources.getLocalString("DSSProfileDialog.Title.CustomMode"));
    
    buttonExportCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.ExportCustomMode"));   
    buttonLoadCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.LoadCustomMode"));
    
    buttonLoadRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.LoadRDSS"));
    buttonExportRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.ExportRDSS"));
    buttonInitRDSS.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.InitRDSS"));
    // This button reuses the RDSS init label, has a listener, and gets no place in either layout
    // branch.
    buttonInitSCustomMode.setText(GlobalResources.getLocalString("DSSProfileDialog.Button.InitRDSS"));

    buttonExportCustomMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	  exportFileFromML(true);
      }
    });
    
    buttonLoadCustomMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	  loadCustomMode();
      }
    });
    
    buttonInitSCustomMode.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        	initializeModes(true);
        }
        
      });
    
      buttonLoadRDSS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	loadRdss();
            }
          });
      
      buttonExportRDSS.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
        	  exportFileFromML(false);
          }
        });
      
      buttonInitRDSS.addActionListener(new ActionListener() {
    	  public void actionPerformed(ActionEvent evt) {
    		  initializeModes(false);
    	  }
      });
        
      
    buttonExportCustomMode.setMargin(new Insets(0, 4, 0, 4));
    buttonInitRDSS.setMargin(new Insets(0, 4, 0, 4));
    buttonLoadRDSS.setMargin(new Insets(0, 4, 0, 4));
    buttonInitSCustomMode.setMargin(new Insets(0, 4, 0, 4));
    buttonLoadCustomMode.setMargin(new Insets(0, 4, 0, 4));

    gridLayoutButtons.setHgap(4);

    // Both layouts share row 0 and fill columns 0 to 2 from left to right. Custom mode shows load
    // and export. RDSS shows load, export and init.
    if(isSmode==true) {
    add(buttonLoadCustomMode, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5,3, 10), 0, 0));
    add(buttonExportCustomMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5,3, 10), 0, 0));
    }else {
    add(buttonInitRDSS, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5,3, 10), 0, 0));
    add(buttonLoadRDSS, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5,3, 10), 0, 0));
    add(buttonExportRDSS, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5,3, 10), 0, 0));
    }
  }

    public String getTitle() {
    	// In RDSS mode the title comes from the inherited getTitleFormat.
    	if(isSmode==true) {
    	    return GlobalResources.getLocalString("DSSProfileDialog.Title.CustomMode");
    	    	}else {
    
    return getTitleFormat();
    	}
    }
    
    private void loadCustomMode(){
        	// A second click while the child dialog is open does nothing. The same child dialog
        	// field serves both load actions.
        	if (sModelLoadDialog == null){
        		// The boolean passed to SModeRDssLoadDialog is true for custom mode and false for
        		// RDSS.
        		sModelLoadDialog = new SModeRDssLoadDialog(this,true);
        		sModelLoadDialog.pack();
        		// The child gets the same model object as this dialog, and disposeCustomMode
        		// clears it again.
        		sModelLoadDialog.setModelObject(getModelObject());
        		sModelLoadDialog.setVisible(true);
        	}
    	
       }
    private void loadRdss(){
    	if (sModelLoadDialog == null){
    		sModelLoadDialog = new SModeRDssLoadDialog(this,false);
    		sModelLoadDialog.pack();
    		sModelLoadDialog.setModelObject(getModelObject());
    		sModelLoadDialog.setVisible(true);
    	}
    }
    
    private void exportFileFromML(final boolean isCustomMode) {
        try {	
            String csvFilter = ".csv";
            final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
            browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            browseDialog.removeAllFilters();
            browseDialog.addFileFilter(csvFilter, csvFilter);
            int returnVal = browseDialog.showSaveDialog(this);
           
            // The chooser runs on the calling thread. The file write is queued on the TL1 worker
            // only if the user approved and the call came from the event dispatch thread;
            // otherwise nothing is written.
            if (returnVal == JFileChooser.APPROVE_OPTION && SwingUtilities.isEventDispatchThread()) {
                 model.getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                    	
                        File file = browseDialog.getSelectedFile();

                        String fileName = file.getName();
                        // The extension is added only while the ".csv" filter is selected. For
                        // example, "profile" becomes "profile.csv" in the same folder, and
                        // "profile.csv" stays as it is. With any other filter, no file is written.
                        if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(".csv")) {
                        	
                            if (!fileName.endsWith(".csv")) {
                                file = new File(file.getParentFile(), fileName + ".csv");
                            }
                          writeToCSV(file,isCustomMode);
                        }
                    }
                });
            }
        }
        catch (Exception e) {
            // Errors while showing the chooser or queuing the task go to ExcHandler. Errors inside
            // the queued task are handled in writeToCSV.
            new ExcHandler().handle(e);
        }
    }
    
    /**
     * This is invoked when the dialog is invoked.
     * This transfers the current configuration from model to data in dialog.
     */
    public void getFromModel() {
    }
    
    /**
     * Hides and disposes the child load dialog and clears the field, so the next load click builds
     * a fresh one. Does nothing if no child is open.
     */
    public void disposeCustomMode() {
       	if (sModelLoadDialog != null){
    		sModelLoadDialog.setModelObject(null);
        	sModelLoadDialog.setVisible(false);
        	sModelLoadDialog.dispose();
        	sModelLoadDialog = null;
    	}
    }
    
    
    
    public Class<? extends DialogModel> getModelClass(){
        // The casts of this.model to SModeLoadDialogModel elsewhere rely on this class.
        return SModeLoadDialogModel.class;
    }

    private void initializeModes(boolean isSMode) {
    	// Both init buttons end in the same model call.
    	SModeLoadDialogModel model = (SModeLoadDialogModel)this.model;
    	model.initializeModes();
    }

    private void writeToCSV(File file,boolean isCustomMode){
		PrintWriter fileWriter = null;
		BufferedWriter writer = null;
		try{

			SModeLoadDialogModel model = (SModeLoadDialogModel)this.model;
		
			Map<Integer, Map<Object, String>> mapProperties = null;

			// Rows come from the custom or the RDSS property map. Each outer key is one row, and
			// each inner map goes from a column key to its text value.
			if(isCustomMode){
				mapProperties = model.getCustomSModeProperties();
			}else{
				mapProperties = model.getRDssProperties();
			}

		
			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);
			ArrayList<Object> columns = new ArrayList<>();
		
			// The column list sets both the header and the cell order of every row.
			if(!isCustomMode) {
			     columns  =  model.getRDSSColumns();
			}else {
				 columns = model.getCustomModeColumns();

			}
		
	
			for(int i =0;i<columns.size();i++){
				Object column = columns.get(i);

				// In the header, HSLSModeProperty columns with a positional response position get
				// no label, and every other column gets its localized label. Each label ends with
				// a comma.
				if(column instanceof HSLSModeProperty){
					if (!((HSLSModeProperty)column).getResponsePosition().isPositional()){
						fileWriter.print(GlobalResources.getLocalString(column) + ",");
					}
				}else{
					fileWriter.print(GlobalResources.getLocalString(column) + ",");
				}
			}
			// A null map yields a file with only the header line. Rows follow the order of the
			// map's key set, and each row starts with a newline, so the file has no trailing
			// newline.
			if(mapProperties != null){
				Collection<Integer> properites = mapProperties.keySet();
				Iterator<Integer> i = properites.iterator();
				while (i.hasNext()){
					Integer mapComp = i.next();
					Map<Object, String> tempMap = mapProperties.get(mapComp);
					fileWriter.print("\n");
					for(int col = 0; col<columns.size(); col++){
						
						Object column = columns.get(col);
						// The pattern matches time-of-day values stored like
						// "2020-01-31-13-05-00".
						DateFormat formatter = new SimpleDateFormatWithYear("yyyy-MM-dd-HH-mm-ss"); 
						// Only HSLSModeProperty columns write cells in data rows. Each cell ends
						// with a comma, and a missing value gives an empty cell.
						if(column instanceof HSLSModeProperty){
							// Prints each such column's TL1 name to standard output for every row.
							System.out.println("tl1name "+((HSLSModeProperty)column).getTL1Name());
							if (!((HSLSModeProperty)column).getResponsePosition().isPositional()){
								// Non-positional values are looked up first by the column's
								// localized label, then by its TL1 name.
								Object value = tempMap.get(GlobalResources.getLocalString(column));
								if (value != null){
									if (HSLSModeProperty.SMODE_TOD.equals((HSLSModeProperty)column) ||
											HSLSModeProperty.RDSS_TOD.equals((HSLSModeProperty)column)) {
										 try {
									            // Time-of-day cells are turned into the
									            // application's full-year date format, with ", "
									            // replaced by a space so the value adds no extra
									            // comma. If parsing fails, the raw value is written.
									            Date parsed_date = formatter.parse(value + "");
	                                            value= (GlobalResources.fullYearMonthFormatDate(parsed_date));
	                                            value=value.toString().replace(", ", " ");
									        } catch(ParseException exc){
									            // do nothing, value is already set
									        }
									}
									fileWriter.print(value + ",");
								}
								else {
									value = tempMap.get(((HSLSModeProperty)column).getTL1Name());
									if (value != null){
										fileWriter.print(value + ",");
									}else{
										fileWriter.print(',');
									}	
								}
							}else{
								// Positional columns are keyed by response position first, then by
								// TL1 name.
								Object value = tempMap.get(((HSLSModeProperty)column).getResponsePosition().getPosition());
								if (value != null){
									fileWriter.print(value + ",");
								}
								else {
									value = tempMap.get(((HSLSModeProperty)column).getTL1Name());
									if (value != null){
										fileWriter.print(value + ",");
									}else{
										fileWriter.print( ',');
									}
								}
							}
						}
					} 
				}
			}
		}catch(IOException e){
			new ExcHandler().handle(e);
		}catch(Exception e){
			new ExcHandler().handle(e);
		}finally{
			// The buffered writer is closed first, and any failure is ignored. The PrintWriter is
			// closed next, and any failure goes to ExcHandler.
			try {
				if(writer != null){
					writer.close();
				}
			} catch (Exception e) {/* Nothing to do here */};
			try {
				if(fileWriter != null){
					fileWriter.close();
				}
			} catch (Exception e) {
				new ExcHandler().handle(e);
			} 
		}

    }
    
    public boolean hasInputErrors() {
        // No validation is done, so an edit is never blocked by input errors.
        return false;
    }
    
    public String getInputErrorMessage() {
        return "";
    }
      
    public void setFocusOnErrorField() {
    }
    
    /**
     * This dialog is always applied.
     */
    public boolean performEdit() {
    	SModeLoadDialogModel model = (SModeLoadDialogModel)this.model;
    	// Applying clears the model's data maps and always reports success.
    	model.clearDataMaps();
        return true;
    }
    
    public void setModelObject( DialogModel model ){
    	super.setModelObject(model);
    }
 
    
}
