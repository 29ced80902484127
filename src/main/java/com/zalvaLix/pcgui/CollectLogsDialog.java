/*
 * The constructor does the whole job. It reads the element's pair model and stops with a notice if
 * the link is serial. Otherwise it asks for a target file, starting from the path stored under
 * "collectlogs.filename". It then starts a background thread under a ProcessWindow that downloads
 * every log of the attached element into that file, and stores the path. The getAttached helpers
 * read host, user, password and model from the pair model, and return null when a link in that
 * chain is missing.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.ILog;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1SerialInterface;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.util.HTTPDownloader;
import com.dalmetro.util.Persistency;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog that collects the logs of the attached element into a local text file.
 */
public class CollectLogsDialog extends ModalDialog{

	/**
	 * Set by setModelObject in the constructor, then read by the worker thread and the getters.
	 */
	private IPairModel model;
	private VersionNetworkElement versionNetworkElement;
	/**
	 * Stays null until the chooser is built, so dispose cancels a selection only if a chooser
	 * exists.
	 */
	private BrowseDialog browse;

	public CollectLogsDialog(VersionNetworkElement newNetworkElement)
	{
		super(  GlobalResources.getComTopFrame(),                                            
            GlobalResources.getLocalString("CollectLogsDialog.Title"));
		
        ControlDialog.showDialog = false;
		versionNetworkElement = newNetworkElement;
		// Registers this dialog with the element before any work starts.
		versionNetworkElement.setModalDialog(this);
		browse = null;
		try
		{
			// jbInit is empty; if an exception is thrown, it is printed and construction goes on.
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		// Must run before the serial check and execute, both of which read model.
		setModelObject();
        
		// When no name is stored, the chooser opens at the current directory ".".
		String lastFileName = Persistency.getProperty("collectlogs.filename");
		File lastFile;
		if(lastFileName == null)
			lastFile =  new File(".");
		else
			lastFile =  new File(lastFileName);
		// A serial link shows a notice and returns before any chooser appears, so nothing is
		// collected and browse stays null.
		if (model.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface){
				MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.SerialError"));
				return;
			}
		this.browse=new BrowseDialog(lastFile);
		int returnVal = browse.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			File selected = browse.getSelectedFile();
			//with the txt filter selected, append ".txt" when the suffix is missing or different
			String fname = browse.getSelectedFile().getName();
			// With the txt filter active, "logs" becomes "logs.txt" and "logs.log" becomes
			// "logs.log.txt", while "logs.TXT" is kept. Under any other filter the name is used as
			// chosen.
			int sufixIndex=fname.lastIndexOf(".");
			boolean wrongSufix = sufixIndex>=0 && !fname.substring(sufixIndex).equalsIgnoreCase(".txt");
			boolean hasSufix = sufixIndex >=0;
			
			String fileName;
			if (browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter"))
					&& (wrongSufix || !hasSufix))
				fileName= selected.getAbsolutePath()+".txt";
			else
				fileName= selected.getAbsolutePath();

			// execute returns once the task is started, so the path below is stored before the
			// download ends.
			execute(fileName);
			Persistency.setProperty("collectlogs.filename", fileName);
			Persistency.save();
		}
	}
	
	private void jbInit() throws Exception
	{
	}

	private void execute(String fileName)
	{
		final String logsFileName = fileName;
		// The start notice is shown on the calling thread before the worker exists.
		MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"));
		Thread task =  new Thread()
        {
            public void run()
			{
        		try
				{
				// Waits two seconds before collecting. An interrupt is ignored and collection
				// still runs.
				Thread.sleep(2000);
				}
				catch( InterruptedException ex ) 
				{}
				
				
				// With no model, the thread does nothing and shows no end notice.
				if (model != null) {
					// The target is cleared once, and every download below is given that same file
					// name.
					HTTPDownloader.clearFile(logsFileName);
					boolean isSDU4xx = model.getAttached().getIProductSupport().isSDU4xx();
					// Init mode counts only for SDU4xx models; for all others it is false.
					boolean isSDUInitMode = isSDU4xx && model.getAttached().getISystemParams().isSSTInitMode();
					ILog[] logs = model.getAttached().getILogSet().getAllILogs();
					for(int i =0; i<logs.length; i++){
						LogAid logAid = (LogAid)logs[i].getAid();
						// On SDU4xx, every log is downloaded with the flag false. BLACKBOX_SDU and
						// INFO_SDU also get a second run with the flag true. Other models use the
						// constructor without that flag.
						if(model.getAttached().getIProductSupport().isSDU4xx()){
							new HTTPDownloader(versionNetworkElement,false,isSDUInitMode).run(getAttachedOpeartion(),getAttachedHost(), 
									logAid, getAttachedUser(), getAttachedPasswd(), logsFileName, getAttachedModel(),true,true,false);
							if(LogAid.BLACKBOX_SDU().equals(logAid) || LogAid.INFO_SDU().equals(logAid))
								new HTTPDownloader(versionNetworkElement,true,isSDUInitMode).run(getAttachedOpeartion(),
										getAttachedHost(), logAid, getAttachedUser(), getAttachedPasswd(), logsFileName, getAttachedModel(),true,true,false);
						}
						else{
							new HTTPDownloader(versionNetworkElement,isSDUInitMode).run(getAttachedOpeartion(),getAttachedHost(), 
                            		logAid, getAttachedUser(), getAttachedPasswd(), logsFileName, getAttachedModel(),true,true,false);
						}
					}
					// Shown from the worker thread after the last log.
					MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"));
				}
            }
        };
        // The ProcessWindow starts the task with the editing message; model is read here on the
        // calling thread.
        ProcessWindow processWindow = new ProcessWindow(model.getINetworkElement());
        processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		
	}

	public void showDialog()
	{
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				setVisible( false );
			}
		} );
	}
	
	private class BrowseDialog extends JFileChooser {
		/**
		 * Returned by getUIClassID, so Swing looks up the UI delegate registered under this id,
		 * not the standard chooser UI.
		 */
		private static final String uiClassID = "PCGUIFileChooserUI";
		private static final String txtsuffix = ".txt";
		BrowseDialog(File lastFile){
			super(lastFile);
			this.setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			this.setMultiSelectionEnabled(false);
			setFileSelectionMode(FILES_ONLY);
			FileFilter ff =  new FileFilter() {
				// accepts .txt files and directories
				public boolean accept(File f){
					String fname = f.getName();
					int sufixIndex=f.getName().lastIndexOf(".");
					// The suffix test ignores case, and directories pass so the user can move
					// between folders.
					return (sufixIndex >=0 && fname.substring(sufixIndex).equalsIgnoreCase(".txt"))||f.isDirectory();
				}
				public String getDescription(){
					return GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter");
				}
			};
			this.addChoosableFileFilter(ff);
		}
		
		public void addNotify()
		{
			super.addNotify();
			
			// The cast relies on the chooser being inside a JDialog, as the standard show methods
			// create one. That dialog is made fixed-size and given the configured background.
			JDialog d = ( JDialog ) SwingUtilities.getAncestorOfClass( javax.swing.JDialog.class, this );
			d.setResizable( false );
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
		public String getUIClassID()
		{
			return uiClassID; 
		}
		
	}//END BrowseDialog class
	  /**
	   * Every getter first checks communication, even user and password, which are then read from
	   * the pair.
	   */
	  public String getAttachedHost(){
	      if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null)
	          return model.getAttached().getICommunication().getIPAddr().toString();
	      else
	          return null;
	  }
	  public String getAttachedUser(){
	      if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null)
	          return model.getAttached().getPair().getUser();
	      else
	          return null;
	  }
	  public  String getAttachedPasswd(){
	      if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null)
	          return model.getAttached().getPair().getPassword();
	      else
	          return null;
	  }
	  
	/**
	 * The same operation is returned for every download.
	 */
	public  CopyLogOperation getAttachedOpeartion(){
		return CopyLogOperation.LOCALTOHOST;
	}
	  
	public NEModel getAttachedModel(){
	    // This guard checks system params rather than communication.
	    if(model!=null && model.getAttached()!=null && model.getAttached().getISystemParams()!=null)
	        return model.getAttached().getISystemParams().getModel();
        else
            return null;
	}
	
	public String getPeerUser(){
	    if(model!=null && model.getPeer()!=null && model.getPeer().getICommunication()!=null)
	        return model.getPeer().getPair().getUser();
	    else
	        return null;
	}	
	
	

	
	private void setModelObject(){
		 this.model = versionNetworkElement.getPairModel();
	}
	
	public void dispose(){
		// Cancels an open chooser before the dialog itself is released.
		if (browse != null)
			browse.cancelSelection();
		super.dispose();
	}
}
