/*
 * Builds a form for adding an SFTP server authorized key: a radio panel to choose IPv4 or IPv6, a
 * server address field, a public key field, and a button that fills the key field from a chosen
 * file. The hosting dialog checks input with hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField, which apply the same three checks in the same order, and then calls
 * performEdit. performEdit stores the address and key in the model. For a single selection it runs
 * the model's edit directly; otherwise it hands the model to the network element to apply to all
 * selected elements. changeIPFormat swaps the address field's document for one set up for the
 * chosen address format.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFTPServerAddKeyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IPFormatDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class SFTPServerAddKeyDialogContent extends DialogContent implements IMultiDialog, IIPv6FormatsChanges {

	private static final long serialVersionUID = 1L;
	/**
	 * Suffix the browse dialog's file filter matches, ignoring case.
	 */
	private static final String PUB_TYPE=".pub";
	  /**
	   * These fields have package access so SFTPServerEditKeyDialogContent can prefill and disable
	   * them.
	   */
	  DialogBoldLabel l_authKey = new DialogBoldLabel();
	  DialogTextField tf_authKey = new DialogTextField();
	  /**
	   * Read by changeIPFormat to pick the address format, set by setModelObject and getFromModel,
	   * and disabled by the edit subclass.
	   */
	  public IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
	  DialogBoldLabel l_dest = new DialogBoldLabel();
	  DialogTextField tf_dest = new DialogTextField();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  
	  
 public SFTPServerAddKeyDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      // Layout errors are only printed, so the content is still created even if its layout is
      // partial.
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true on success. TL1 and timeout failures are gathered and rethrown together as one
   * OperationFailedException; any other runtime exception propagates unchanged.
   */
  public boolean performEdit() {
	    SFTPServerAddKeyDialogModel model = (SFTPServerAddKeyDialogModel)this.model;
		// Validates the destination address format
		new IPAddress(tf_dest.getText().trim(),false,true);
	    LinkedList<RuntimeException> excList = null;
	    // The parameters must be stored before either branch, because the multi path passes this
	    // same model object to editAllSelected.
	    model.setKeyParameters(tf_dest.getText ().trim (),tf_authKey.getText().trim());
	    try {
	    	   if(isSingleSelection()){
	    		   model.performEdit();
	    	   }else{
	    		   performMultiEdit(); 
	    	   }
		    } catch(TL1ErrorException e) {
		      // The list is created only on the first failure, so a null list means nothing
		      // failed. Both exception types fit a RuntimeException list, as its type requires.
		      if(excList == null) excList = new LinkedList<RuntimeException>();
		      excList.addLast(e);
		    } catch(TimeoutException e) {
		      if(excList == null) excList = new LinkedList<RuntimeException>();
		      excList.addLast(e);
		    }
	        if(excList !=  null)
	        throw new OperationFailedException(excList,"A failure occured during this operation");
	    return true;
	  }


  public void getFromModel() {
	        ipv4v6Panel.setSelectedRadioButtonIPv4(true);
  }

	  @SuppressWarnings("unchecked")
	  public Class <? extends DialogModel> getModelClass() { return SFTPServerAddKeyDialogModel.class; }
	
	  /**
	   * The checks run in the same order as in getInputErrorMessage and setFocusOnErrorField; if
	   * the three drift apart, those methods can reach their InternalSoftwareException. The
	   * duplicate-address check applies only when a single element is selected.
	   */
	  public boolean hasInputErrors () {
		  SFTPServerAddKeyDialogModel model = (SFTPServerAddKeyDialogModel)this.model;
		  if(tf_dest.getText().trim().length() == 0) return true;
		  if(isSingleSelection() && (model.isAlreadyExists(tf_dest.getText().trim()))) return true;
		  if (tf_authKey.getText().trim().length() == 0) return true;
	    return false;
	  }
	
	  public String getInputErrorMessage () {
		  SFTPServerAddKeyDialogModel model = (SFTPServerAddKeyDialogModel)this.model;
		  if(tf_dest.getText().trim().length() == 0) return GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.ErrorMsg.MissingIP");
		  // The message shows the address text untrimmed, while the check itself uses the trimmed
		  // text.
		  if(isSingleSelection() && (model.isAlreadyExists(tf_dest.getText().trim())))    return MessageFormat.format(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"),tf_dest.getText());
		  if (tf_authKey.getText().trim().length() == 0) return GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.ErrorMsg.MissingKey");
		  throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");		  
	  }
	
	  public void setFocusOnErrorField () {
		  SFTPServerAddKeyDialogModel model = (SFTPServerAddKeyDialogModel)this.model;
		  if(tf_dest.getText().trim().length() == 0){tf_dest.requestFocus (); return;}
		  if(isSingleSelection() && (model.isAlreadyExists(tf_dest.getText().trim()))) {tf_dest.requestFocus (); return;}
		  if (tf_authKey.getText().trim().length() == 0){tf_authKey.requestFocus (); return;}
		  throw new InternalSoftwareException ("setFocusOnErrorField called while no input error encountered");
		  
	  }
  
	  /**
	   * The destination is trimmed here as well, so the message names the same address that
	   * performEdit sends to the model.
	   */
	  public String getWarningMessage () {
		    return MessageFormat.format(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.WarnMsg.ExistsOnPeer"),tf_dest.getText().trim());
		  }
	  
	  /**
	   * Lays out three rows on a GridBagLayout. Row 0 holds the IPv4/IPv6 panel across two
	   * columns, row 1 the server label and field, and row 2 the key label, the key field and the
	   * browse button in column 2.
	   */
	  private void jbInit() throws Exception {
		    Document docKeyName = new AsciiDocument(20);
		    Document docAuthKey = new AsciiDocument(1219);
		    GridBagLayout gridBagLayout1 = new GridBagLayout();
		    DialogButton b_browse = new DialogButton();

		    this.setLayout(gridBagLayout1);
		    l_dest.setText(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.Server"));
		    l_authKey.setText(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.PublicKey"));

		    tf_dest.setDocument(docKeyName);
		    tf_dest.setColumns(20);

		    
		    tf_authKey.setDocument (docAuthKey);
		    tf_authKey.setColumns(40);
		    
		    
		    // Hands this content and the address field to the radio panel. changeIPFormat later
		    // replaces this field's document, so the AsciiDocument set above holds only until the
		    // format changes.
		    ipv4v6Panel.setTextFieldIPsFreeText(this, tf_dest);
			
			Insets insetsText = new Insets(5, 5, 0, 0);
			
			GridBagConstraints gridbag = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0);			

			//call IP V4 and V6 group addition to panel
			this.add(ipv4v6Panel, gridbag);
			
			// gridy goes from 0 to 1 for the server row. gridwidth drops back to 1 below because
			// the panel above spanned two columns.
			gridbag.gridx = 0;
			gridbag.gridy++;
			
			
		    gridbag.gridwidth = 1;
		    gridbag.fill = GridBagConstraints.NONE;
		    // Labels get weightx 1.0 and fields 0.0, so extra horizontal space goes to the label
		    // column.
		    gridbag.weightx = 1.0;
		    this.add(l_dest, gridbag);
		    gridbag.weightx = 0.0;
		    gridbag.gridx++;
		    gridbag.insets = insetsText;
		    gridbag.fill = GridBagConstraints.HORIZONTAL;
		    this.add(tf_dest, gridbag);
		    

		    gridbag.gridx = 0; gridbag.gridy++;
		    gridbag.gridwidth = 1; gridbag.fill = GridBagConstraints.NONE; gridbag.weightx = 1.0;
		    this.add(l_authKey, gridbag);
		    gridbag.weightx = 0.0;
		    gridbag.gridx++;
		    gridbag.insets = insetsText;
		    gridbag.fill = GridBagConstraints.HORIZONTAL;
		    this.add(tf_authKey, gridbag);
		    // The button reuses the key field's constraints with gridx moved to 2, so it also
		    // fills horizontally and keeps insetsText.
		    gridbag.gridx++;
		    this.add(b_browse, gridbag);
		    b_browse.setText(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.Button.Browse"));
		    b_browse.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doBrowse(e);
					
				}});
	  }
	  /**
	   * Opens the chooser at the path stored under getkey.file, or at the current directory when
	   * none is stored. On approval it loads the chosen file into the key field.
	   */
	  private void doBrowse(ActionEvent e){
		String lastFileName = Persistency.getProperty("getkey.file");
		File lastFile;
		if (lastFileName == null) {
			lastFile = new File (".");
		} else {
		lastFile = new File (lastFileName);
		}
		BrowseDialog browse = new BrowseDialog(lastFile);

		int returnVal = browse.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File selected = browse.getSelectedFile();
				// Each kept line is appended with no separator, so key lines ABC and DEF become
				// ABCDEF. Any line that contains a hyphen or the text Comment is dropped.
				String pub_key = new String();
		        BufferedReader reader;
				try {

					reader = new BufferedReader(new FileReader(selected));
					String key = reader.readLine(); 
					// Skip header/footer and comment lines of the key file
					while(key != null){
						if (!key.contains("-") && !key.contains("Comment")){
							pub_key = pub_key + key;
						}
						key = reader.readLine();
					}
					tf_authKey.setText((pub_key != null)? pub_key : "");
				} catch (Exception exc) {
					// On a read error the key field keeps its previous text, because setText runs
					// only after the whole file has been read.
					DebugUtil.printStackTrace(exc, 2);
				} 
			}
		}
	  

	  /**
	   * File chooser limited to a single plain file, with an added filter for .pub files.
	   */
	  private static class BrowseDialog extends JFileChooser {
		  private static final String uiClassID = "PCGUIFileChooserUI";
		  BrowseDialog(File lastFile) {
			    super(lastFile);
			    this.setDialogType(JFileChooser.OPEN_DIALOG);
			    this.setDialogTitle(GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.LoadDialog.Title"));
			    this.setMultiSelectionEnabled(false);
			    this.setFileSelectionMode(JFileChooser.FILES_ONLY);
			    this.setSelectedFile(lastFile);
			    this.addChoosableFileFilter(new FileFilter() {
			      public boolean accept(File f) {
			        String fname = f.getName();
			        // Uses the last dot, so id.PUB passes while id.pub.bak does not. A name
			        // without a dot passes only if it is a directory.
			        int sufixIndex = f.getName().lastIndexOf(".");
			        return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(PUB_TYPE)) || f.isDirectory();
			      }
			      public String getDescription() {
			        return GlobalResources.getLocalString("SFTPServerAddKeyDialogContent.LoadDialog.pubFileFilter");
			      }
			    });
			  }

			  /**
			   * Runs once the chooser is added to a component hierarchy, which is when its
			   * enclosing JDialog can be looked up.
			   */
			  public void addNotify() {
			    super.addNotify();
			    
			    //Find the enclosing JDialog, make it non-resizable and set its background color
			    JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,this);
			    dialog.setResizable(false);
			    
			    dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			  }

			}
@Override
public boolean skipEditWhenNoUserInput() {
	return false;
}
@Override
public void performMultiEdit() {
	// The model must implement IMultiDialogModel; performEdit has already stored the key
	// parameters in it.
	getNetworkElement().editAllSelected((IMultiDialogModel)this.model);
	
}
@Override
public String[] getTl1OperationConmmands(){
	return new String[]{getTl1Command()};
}
/**
 * Static, so the single ENT command on SFTP AUTHKEY can be obtained without a dialog instance.
 */
public static String getTl1Command(){
	return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SFTP, CommandModifier.AUTHKEY);
}
@Override
public void changeIPFormat(ItemEvent e) {
	// IPv6 gets IPFormatDocument(false) and IPv4 gets IPFormatDocument(true); either way the
	// AsciiDocument set in jbInit is replaced.
	boolean isIPv6;
	isIPv6 = ipv4v6Panel.isIPv6Selected();
	if(isIPv6){
		tf_dest.setDocument(new IPFormatDocument(false));			
	} else {
		tf_dest.setDocument(new IPFormatDocument(true));
	}
	
}
@Override
public void setModelObject(final DialogModel model) {
	// super runs first so the model is in place, and the radio selection then follows whether the
	// network element has IPv6.
	super.setModelObject(model);
	ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
}
}
