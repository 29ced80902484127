/*
 * Lets the user choose a target file and then collects every log reported by the attached network
 * element into it on a background task. The constructor registers the dialog with the element and
 * loads its pair model. It then restores the last path from persistent properties, stops with a
 * notice on a serial link, and shows a save chooser. On approval it adjusts the suffix, calls
 * execute and saves the path. execute walks the element's log set and runs one HTTPDownloader per
 * chosen log aid, using the attached getters for the operation, host, credentials and model, and
 * hands the task to a ProcessWindow.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.ILog;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1SerialInterface;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.util.HTTPDownloader;
import com.talnoTec.util.Persistency;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class CollectLogsDialog extends ModalDialog {
	private IPairModel model;
	private VersionNetworkElement versionNetworkElement;
	private BrowseDialog browse;
	
	public CollectLogsDialog(VersionNetworkElement newNetworkElement) {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("CollectLogsDialog.Title"));
		ControlDialog.showDialog = false;
		// Init. private fields.
		versionNetworkElement = newNetworkElement;
		// Register this dialog with the network element.
		versionNetworkElement.setModalDialog(this);
		// browse stays null when the constructor returns early, and dispose checks for that null
		// before it cancels.
		this.browse = null;
		// InitPanels
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// set Model Object and Content
		setModelObject();
		// Get last path of openning the file.
		String lastFileName = Persistency.getProperty("collectlogs.filename");
		File lastFile = null;
		if (lastFileName == null) {
			lastFile = new File(".");
		} else {
			lastFile = new File(lastFileName);
		}
		// Logs cannot be collected over a serial interface.
		if (model.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface) {
			MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.SerialError"));
			return;
		}
		// Pop up the dialog box.
		this.browse = new BrowseDialog(lastFile);
		int returnVal = this.browse.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = this.browse.getSelectedFile();
			String fname = this.browse.getSelectedFile().getName();
			// Only the name's suffix is checked, but the full path is kept; with the txt filter
			// active, "logs" becomes "logs.txt", "logs.dat" becomes "logs.dat.txt" and "logs.TXT"
			// is left as it is.
			int sufixIndex = fname.lastIndexOf(".");
			boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(".txt");
			boolean hasSufix = sufixIndex >= 0;
			String fileName = null;
			// With any other filter, such as all files, the chosen path is used as it is.
			if (this.browse.getFileFilter().getDescription().equals(
				GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter")) && (wrongSufix || !hasSufix)) {
					fileName = selected.getAbsolutePath() + ".txt";
			} else {
				fileName = selected.getAbsolutePath();
			}
			// execute only starts the task, so the path is saved before collection ends.
			execute(fileName);
			Persistency.setProperty("collectlogs.filename", fileName);
			Persistency.save();
		}
	}
	
	private void jbInit() throws Exception{
	}
	// code for command execution
	
	private void execute(String fileName) {
		final String logsFileName = fileName;
		MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"));
		// build thread structure and run this process
		final Thread task = new Thread() {
			public void run() {
				try {
					// The task waits 2000 ms before its first download, and an interrupt only cuts
					// that wait short.
					sleep(2000);
				} catch(InterruptedException ex) {}
				if (model != null) {
					HTTPDownloader.clearFile(logsFileName);
					boolean isSDU4xx = model.getAttached().getIProductSupport().isSDU4xx();
					// Init mode can only be true on an SDU4xx element.
					boolean isSDUInitMode = isSDU4xx && model.getAttached().getISystemParams().isSSTInitMode();
					ILog [] logs = model.getAttached().getILogSet().getAllILogs();
					// The counters count how often each aid has appeared. INFO and BLACKBOX are
					// downloaded every time, and any copy after the first is marked standby.
					// INSTALL, COMMAND, AUDIT and MLP are downloaded only the first time. For
					// example, INFO, INFO, AUDIT, AUDIT gives an active INFO, a standby INFO and
					// one AUDIT.
					int counterInfo = 0;
					int coutnerBlack = 0;
					int coutnerInstall = 0;
					int coutnerCommand = 0;
					int coutnerAudit = 0;
					int coutnerMlp = 0;
					for(int i = 0; i < logs.length; i++) {
						LogAid logAid = (LogAid) logs[i].getAid();
						if (isSDU4xx) {
							if (LogAid.INFO_SDU().equals(logAid)) {
								boolean sduStndby = (counterInfo != 0); 
								new HTTPDownloader(versionNetworkElement,  sduStndby, isSDUInitMode)
								.run(getAttachedOpeartion(),
								getAttachedHost(),
								logAid,
								getAttachedUser(),
								getAttachedPasswd(),
								logsFileName, getAttachedModel(), true,  true, false);
								counterInfo++;
							} else if (LogAid.BLACKBOX_SDU().equals(logAid)) {
								boolean sduStndby = (coutnerBlack != 0);
								new HTTPDownloader(versionNetworkElement, sduStndby, isSDUInitMode)
								.run(getAttachedOpeartion(),
								getAttachedHost(),
								logAid,
								getAttachedUser(),
								getAttachedPasswd(),
								logsFileName, getAttachedModel(), true, true, false);
								coutnerBlack++;
							} else if (LogAid.INSTALL_SDU().equals(logAid)) {
								if (coutnerInstall == 0) {
									new HTTPDownloader(versionNetworkElement, false, isSDUInitMode)
									.run(getAttachedOpeartion(),
									getAttachedHost(),
									logAid,
									getAttachedUser(),
									getAttachedPasswd(),
									logsFileName, getAttachedModel(), true, true, false);
									coutnerInstall++;
								}
							} else if (LogAid.COMMAND_SDU().equals(logAid)) {
								if (coutnerCommand == 0) {								
									new HTTPDownloader(versionNetworkElement, false, isSDUInitMode)
									.run(getAttachedOpeartion(),
									getAttachedHost(), 
									logAid, 
									getAttachedUser(), 
									getAttachedPasswd(),
									logsFileName, getAttachedModel(), true, true, false);
									coutnerCommand++;
								}		
							} else if (LogAid.AUDIT_SDU().equals(logAid)) {
								if (coutnerAudit == 0) {
									new HTTPDownloader(versionNetworkElement, false, isSDUInitMode)
									.run(getAttachedOpeartion(), 
									getAttachedHost(), 
									logAid, 
									getAttachedUser(),
									getAttachedPasswd(), logsFileName,
									getAttachedModel(), true, true, false);
									coutnerAudit++;
								}								
							} else if (LogAid.MLP_SDU().equals(logAid)) {
								if (coutnerMlp == 0) {
									new HTTPDownloader(versionNetworkElement, false, isSDUInitMode)
									.run(getAttachedOpeartion(), 
									getAttachedHost(), 
									logAid, 
									getAttachedUser(),
									getAttachedPasswd(),
									logsFileName, getAttachedModel(), true, true, false);
									coutnerMlp++;
								}								
							}
						} else {
							// On other elements every log is downloaded, using the constructor
							// that takes no standby flag.
							new HTTPDownloader(versionNetworkElement, isSDUInitMode)
							.run(getAttachedOpeartion(), 
							getAttachedHost(), 
							logAid, 
							getAttachedUser(),
							getAttachedPasswd(), 
							logsFileName, getAttachedModel(), true, true, false);
						}
					}
					// This notice comes from the task thread and only when the model was present.
					MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"));
				}
			}
		};
		// The task is passed to ProcessWindow.start rather than started here.
		ProcessWindow processWindow = new ProcessWindow(model.getINetworkElement());
		processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
	}
	
	/**
	 * Hides this dialog on the event dispatch thread.
	 */
	public void showDialog() {
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(false);
			}
		});
	}
	private class BrowseDialog extends JFileChooser {
		/**
		 * getUIClassID returns this id, so Swing looks up the chooser's UI delegate under it
		 * instead of the default chooser key.
		 */
		final private static String uiClassID = "PCGUIFileChooserUI";
		private final static String txtsuffix = ".txt";
		
		BrowseDialog(File lastFile) {
			super(lastFile);
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			addChoosableFileFilter(new FileFilter() {
				public boolean accept(File f) {
					String fname = f.getName();
					int sufixIndex = f.getName().lastIndexOf(".");
					// Directories are accepted so the user can browse, and files pass when their
					// last suffix is ".txt" in any case; "a.TXT" passes and "atxt" fails.
					return (sufixIndex >= 0 &&  fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix) ||f.isDirectory());
				}
				public String getDescription() {
					return GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter");
				}
			});
		}
		public void addNotify() {
			super.addNotify();
			// The chooser must be shown inside a JDialog, as showSaveDialog does, because d is
			// used without a null check.
			JDialog d =(JDialog) SwingUtilities.getAncestorOfClass(JDialog.class,this);
			d.setResizable(false);
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
		public String getUIClassID() {
			return uiClassID;
		}
	}
    // get additional info.
    
    public String getAttachedHost() {
    	// Each attached getter returns null unless the model, the attached element and its
    	// communication object are all present.
    	if (model != null && model.getAttached() != null && model.getAttached().getICommunication() != null) {
    		return model.getAttached().getICommunication().getIPAddr().toString();
    	}
    	return null;
    }
    
    public String getAttachedUser() {
    	if (model != null && model.getAttached() != null && model.getAttached().getICommunication() != null) {
    		return model.getAttached().getPair().getUser();
    	}
    	return null;
    }
    
    public String getAttachedPasswd() {
    	if (model != null && model.getAttached() != null && model.getAttached().getICommunication() != null) {
    		return model.getAttached().getPair().getPassword(); 
    	}
    	return null;
    }
    
    public CopyLogOperation getAttachedOpeartion() {
    	// The attached side always uses the LOCALTOHOST operation.
    	return CopyLogOperation.LOCALTOHOST;
    }
	
    public NEModel getAttachedModel() {
    	if (model != null && model.getAttached() != null && model.getAttached().getISystemParams() != null) {
    		return model.getAttached().getISystemParams().getModel();
    	}
    	return null;
    }

    public String getPeerHost() {
    	// The peer getters work like the attached ones but read from the model's peer element.
    	if (model != null && model.getPeer() != null && model.getPeer().getICommunication() != null) {
    		return model.getPeer().getICommunication().getIPAddr().toString();
    	}
    	return null;
    }
    
    public String getPeerUser() {
    	if (model != null && model.getPeer() != null && model.getPeer().getICommunication() != null) {
    		return model.getPeer().getPair().getUser();
    	}
    	return null;
    }
    
    public String getPeerPasswd() {
    	if (model != null && model.getPeer() != null && model.getPeer().getICommunication() != null) {
    		return model.getPeer().getPair().getPassword(); 
    	}
    	return null;
    }
    
    public CopyLogOperation getPeerOpeartion() {
    	return CopyLogOperation.PEERTOHOST;
    }
	
    public NEModel getPeerModel() {
    	if (model != null && model.getPeer() != null && model.getPeer().getISystemParams() != null) {
    		return model.getPeer().getISystemParams().getModel();
    	}
    	return null;
    }

	private void setModelObject() {
		// The constructor calls this once, before the serial check reads the model.
		model = versionNetworkElement.getPairModel();
	}
	
	public void dispose () {
		if (this.browse != null) {
			// Cancelling first makes a chooser that is still open return without a selection, so
			// the constructor then collects nothing.
			this.browse.cancelSelection();
		}
		super.dispose();
	}
	
}
