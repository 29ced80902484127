package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteSNMPTrapDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteSNMPTrapDialogContent extends DialogContent
{
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox (  );
	  
      public DeleteSNMPTrapDialogContent( ControlDialog newControlDialog )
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
      @Override
	public boolean skipEditWhenNoUserInput()
      {
        return false;
      }
      
      
      @Override
	public boolean performEdit()
      {
          // The local delete runs first; the peer delete follows only when the box is ticked. The
          // peer step runs even if the local delete fails, since that result is not checked.
          model.performEdit();
          if (ch_applyPeer.isSelected())
            ((DeleteSNMPTrapDialogModel)model).deleteFromPeer()	;
          // Always reports success, whatever happened on the local or peer delete.
          return true;
      }

     
      @Override
	public Class<? extends DialogModel> getModelClass()
      {
            return  DeleteSNMPTrapDialogModel.class;
      }

      /**
       * This method sets all the values in the dialog from the DialogModel on each external change of the model. 
       */
      @Override
	public void getFromModel()
      {
    	  // The peer is the opposite end of the link: a CO node gets RT, and any other
    	  // configuration gets CO.
    	  NodeConfig peer =  model.getNodeonfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO ;
          // Fills placeholder {0} with the peer configuration and {1} with the TID.
          ch_applyPeer.setText(MessageFormat.format( GlobalResources.getLocalString( "DeleteSNMPTrapDialogContent.ApplyPeer" ),peer,model.getTID()));
      }

      
      /**
       * This method returns a boolean indicating if the user should get the warning messages that returns from getWarningMessage().
       * This method allows omitting the warning message if needed.
       */
      @Override
	public boolean needWarning()
      {
          return true;
      }
      
      
      /**
       * This method returns the warning message to delete this trap .  .
       * @return A warning msg 
       */
      @Override
	public String getWarningMessage()
      {
    	 // The trap destination fills the first placeholder of the warning text.
    	 return MessageFormat.format( GlobalResources.getLocalString( "DeleteSNMPTrapDialogContent.WarnMsg" ), (((DeleteSNMPTrapDialogModel)model).getDestination()));
      }
      

      

      private void jbInit() throws Exception
      {
        this.setLayout( gridBagLayout1 );
        // This label is replaced by getFromModel each time the model changes.
        ch_applyPeer.setText( "Apply to Peer (temporary text)" );
        // The right inset of 150 keeps the checkbox text clear of the right edge.
        this.add( ch_applyPeer, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 150 ), 0, 0 ) );
      } 
      /**
      * Get the tl1 commands
      */
     @Override
	public String[] getTl1OperationConmmands(){
    	 return new String[] { getTl1Command()};
     }
     
     public static String getTl1Command() {
    	 return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.TRAPDEST);
     }
}
