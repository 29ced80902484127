package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteBWProfileDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.text.MessageFormat;

/**
 * This class is the Content for the Delete BW Profile dialog.
 * This class is deprecated.
 */
@Deprecated public class DeleteBWProfileDialogContent extends DialogContent
{
	
	  DialogPlainLabel note = new DialogPlainLabel ();
	  
      public DeleteBWProfileDialogContent( ControlDialog newControlDialog )
      {
    	  // Delegates with a null argument array; this class never reads the array, so null is
    	  // harmless here.
    	  this(newControlDialog,null);
      }
      
      
      
      public DeleteBWProfileDialogContent( ControlDialog newControlDialog , String arg[])
      {
        super( newControlDialog );
        try
        {
          // A failure while building the layout is only printed, so the dialog still opens,
          // possibly without the note label.
          jbInit();
        }
        catch ( Exception e )
        {
          e.printStackTrace();
        }
      }

      private void jbInit() throws Exception
      {
          this.setLayout( new BorderLayout() );
          // The OK and Cancel buttons are relabelled so the dialog reads as a yes or no
          // confirmation.
          this.setOKButtonLabel( GlobalResources.getLocalString( "DeleteBWProfileDialogContent.buttonYes" ) );
          this.setCancelButtonLabel( GlobalResources.getLocalString( "DeleteBWProfileDialogContent.buttonNo" ) );
          this.add(note,BorderLayout.CENTER);
      } 

      /** Controls whether to allow the performEdit method to do the actual edit tasks or to skip them  when the user didn't entered anything
       */
      public boolean skipEditWhenNoUserInput()
      {
        // Returning false means performEdit always runs, since deleting needs no user input.
        return false;
      }
      public boolean performEdit()
      {
    	  // Assumes the model set on this content is a DeleteBWProfileDialogModel, as
    	  // getModelClass declares; any other model type throws ClassCastException.
    	  DeleteBWProfileDialogModel model =  (DeleteBWProfileDialogModel) this.model;
          model.performEdit();
          // Always reports success, whatever the model's performEdit did.
          return true;
      }
      public void setDefaultFocus()
      {
           
      }

     
      public Class<? extends DialogModel> getModelClass()
      {
            return  DeleteBWProfileDialogModel.class;
      }


      /**
       * This method sets all the values in the dialog from the DialogModel on each external change of the model. 
       */
      public void getFromModel()
      {
    	 DeleteBWProfileDialogModel  model = (DeleteBWProfileDialogModel) this.model;
    	 // The profile id fills the first placeholder of the localized warning, so that text must
    	 // use {0}.
    	 note.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"), model.getProfileId() ));
      }

      
      /**
       * This method returns a boolean indicating if the user should get the warning messages that returns from getWarningMessage().
       * This method allows omitting the warning message if needed.
       */
      public boolean needWarning()
      {
          // No separate warning popup is needed because the note label already holds the warning
          // text.
          return false;
      }
      
      
      /**
       * No separate warning message is used; the warning is shown in the dialog itself.
       * @return null
       */
      public String getWarningMessage()
      {
          return null;
      }

      /**
       * This method is used to validate that all values in the dialog are entered correctly.
       * If there is an error in any  field returns true, otherwise false.
       * @return a boolean indicating if any error exists in the dialog..
       */
      public boolean hasInputErrors()
      {
          return false;
      }

      /**
       * This method is used to get the error message text to be displayed to the user in case that the
       * user input is not valid. It is assumed that this method is called right after hasInputErrors() method
       * returns true.
       * @return The error message string.
       */
      public String getInputErrorMessage()
      {
          return super.getInputErrorMessage();
      }

      /**
       * This method is used to set the focus on the first field which its data is invalid.
       * It is assumed that this method is called right after hasInputErrors() method returns true.
       */
      public void setFocusOnErrorField()
      {
          super.setFocusOnErrorField();
      }

      /**
       * This method is used to set a new DialogModel to this dialog content.
       * @param model The new DialogModel to set
       */
      public void setModelObject(DialogModel model)
      {
          super.setModelObject(model);
      }
      /**
      * Get the tl1 commands
      */
     public String[] getTl1OperationConmmands(){
    	 // Returns a one-element array holding the single delete command.
    	 return new String[] { getTl1Command()};
     }
     
     public static String getTl1Command() {
    	 return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROFILE);
     }
}
