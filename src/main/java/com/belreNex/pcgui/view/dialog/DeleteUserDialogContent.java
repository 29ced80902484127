package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteUserDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This class is the Content for the "Delete User" Dialog.
 * The component of this Dialog will be placed in the Content Panel of
 * ControlDialog.
 */
public class DeleteUserDialogContent extends DialogContent
{
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox(  );
GridBagLayout gridBagLayout1 = new GridBagLayout(  );


 

  
  public DeleteUserDialogContent( ControlDialog newControlDialog )
  {
    super( newControlDialog );
    try
    {
      jbInit();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /** Controls whether to allow the performEdit method to do the actual edit tasks or to skip them  when the user didn't entered anything
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }
  public boolean performEdit()
  {
      ((DeleteUserDialogModel) model).setDeleteFromPeer(jCheckBox1.isSelected());
      // The peer choice must be stored in the model before performEdit, which reads it.
      return model.performEdit();
  }
  public void setDefaultFocus()
  {
       
  }

 
  public Class<? extends DialogModel> getModelClass()
  {
  	return DeleteUserDialogModel.class;
  }


  /**
   * This method sets all the values in the dialog from the DialogModel on each external change of the model. 
   */
  public void getFromModel()
  {	
	  // The peer option is cleared each time the model changes, so an earlier choice is not
	  // carried over.
	  jCheckBox1.setSelected(false);
	  DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
      // The plain text is set first as a fallback; placeholders are filled only when a peer can
      // take the delete.
      jCheckBox1.setText(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"));
      if (model.canDeleteFromPeer())
          jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"), model.getMyPeerConfig()  , model.getMyPeerTID()));
  }

  
  /**
   * This method returns a boolean indicating if the user should get the warning messages that returns from getWarningMessage().
   * This method allows omitting the warning message if needed.
   */
  public boolean needWarning()
  {
      return true;
  }
  
  
  /**
   * This method returns the warning message for deleting a user.
   * @return A warning msg 
   */
  public String getWarningMessage()
  {
    DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
    // Deleting your own session user is checked first, so its warning takes priority over the peer
    // logout warning.
    if ( disconnectMyselfSession())
       return GlobalResources.getLocalString( "DeleteUserDialogContent.Warning.DeleteYourselfMSG" );
    if (logoutMyselfFromPeer() )
        return MessageFormat.format( GlobalResources.getLocalString( "DeleteUserDialogContent.WarnMsg.SelfDisconnectFromPeer" ), GlobalResources.getLocalString( model.getPeerConfig() ), model.getPeerTID() );
    return MessageFormat.format( GlobalResources.getLocalString( "DeleteUserDialogContent.Warning.MSG" ), model.getUID());
  }
  private boolean disconnectMyselfSession() {
      DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
      // True when the user being deleted is the attached user and the delete either affects the
      // attached node or is pushed to the peer too.
      return model.getUID().equals(model.getMyAttachedUID()) && (model.isAttached() || jCheckBox1.isSelected());
  }
  private boolean logoutMyselfFromPeer() {
      DeleteUserDialogModel model = (DeleteUserDialogModel) this.model;
     // True when the user being deleted is the user logged in on the peer and the delete either
     // runs only on the peer or is pushed to the peer too.
     return model.getUID().equals(model.getMyPeerUID()) && (!model.isAttached() || jCheckBox1.isSelected());
      
  }

  /**
   * Clears and disables the delete-from-peer option when it is selected but the peer is not available.
   */

	public void checkPeerAvailability() {
		// Only acts when the box is selected and the peer is unavailable; once disabled here, the
		// box is not re-enabled in this class.
		if (jCheckBox1.getSelected().booleanValue() == Boolean.TRUE.booleanValue() && !model.isPeerAvailable()){
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
		
	}

  private void jbInit() throws Exception
  {
    this.setLayout( gridBagLayout1 );
    this.add( jCheckBox1, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );  }
  /**
  * Get the tl1 commands
  */
 public String[] getTl1OperationConmmands(){
	 return new String[] { getTl1Command()};
 }
 
 public static String getTl1Command() {
	 // The user delete command carries both the USER and SECU modifiers.
	 return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.USER,CommandModifier.SECU);
 }
}
