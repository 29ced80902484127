package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteFWRDBDialogModel;
import com.belreNex.pcgui.view.DialogContent;

/**
 * This class is the Content for the Delete Forwarding Entry dialog.
 * 
 */
public class DeleteFWRDBDialogContent extends DialogContent
{
      private boolean single;
	  
      public DeleteFWRDBDialogContent( ControlDialog newControlDialog , String arg[])
      {
    	this(newControlDialog);
    	// Only the exact text "single", in any letter case, selects single-entry deletion;
    	// anything else deletes all. Calling this constructor with a null or empty array throws.
    	single = arg[0].equalsIgnoreCase("single"); 
    	
         
      }
      
      
      
      public DeleteFWRDBDialogContent( ControlDialog newControlDialog )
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
      
 
      public boolean performEdit()
      {
          ((DeleteFWRDBDialogModel)model).setDeleteAll(!single);
          return model.performEdit();
      }

     
      public Class<? extends DialogModel> getModelClass()
      {
            return  DeleteFWRDBDialogModel.class;
      }


      /**
       * This method sets all the values in the dialog from the DialogModel on each external change of the model. 
       */
      public void getFromModel()
      {
    	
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
       * This method returns the Warning message for the user 
       * @return A warning msg 
       */
      public String getWarningMessage()
      {
    	 // Chooses the warning that matches the single or delete-all mode fixed at construction.
    	 if (single)
          return GlobalResources.getLocalString( "DeleteFWRDBDialogContent.Warning.MSG.Single" );
    	 return GlobalResources.getLocalString( "DeleteFWRDBDialogContent.Warning.MSG.All" );
      }
      

      /**
       * Overridden as empty because this dialog has no peer option to update.
       */
      @Override
	public void checkPeerAvailability() {
      }





	private void jbInit() throws Exception
      {
        
      } 

      /**
      * Get the tl1 commands
      */
     public String[] getTl1OperationConmmands(){
    	 return new String[] { getTl1Command()};
     }
     
     public static String getTl1Command() {
    	 // Builds the delete command for the forwarding database.
    	 return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.FRWDB);
     }
}
