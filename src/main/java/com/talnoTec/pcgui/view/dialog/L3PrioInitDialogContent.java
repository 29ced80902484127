package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L3PrioInitDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 * <p>Title: L3PrioInitDialogContent</p>

 * <p>Description: Reset L3 priority</p>
 */
public class L3PrioInitDialogContent
    extends InnerDialogContent {
    /**
     * Constructor
     * @param newControlDialog the parent dialog
     */
    public L3PrioInitDialogContent(ControlDialog newControlDialog) {
        // This dialog has no inputs; confirming it only runs the model's reset.
        super(newControlDialog);

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the class name of the model
     * @return the class of the model
     */
    public Class<? extends DialogModel> getModelClass() {
        return L3PrioInitDialogModel.class;
    }

    /**
     * retrieves data from the model
     */
    public void getFromModel() {
    }

    /**
     * Performs edit
     * @return if operation was performed successfully
     */
    public boolean performEdit() {
        // No validation or input is gathered before the reset; the model does all the work.
        L3PrioInitDialogModel model = (L3PrioInitDialogModel) this.model;
        return model.performEdit();
    }

    /**
     * These layout fields are never attached to the panel, because jbInit is empty.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();

    /**
     * Initializes the content
     * @throws Exception if an error occurs
     */
    private void jbInit() throws Exception {
    }

    /**
     * Sets protocol version, relevant for dialog only
    * @param ver version support to set
    */
   public void setVersionSupport(MLSupport ver) {
       // not relevant in here
   }

   /**
    * Checks if warning before updating data is needed
    * @return true if warning required
    */
   public boolean needWarning() {
       // No confirmation is asked before the reset, so getWarningMessage returning null is never
       // shown.
       return false;
   }

   /**
    * Gets warning message
    * @return warning message to use
    */
   public String getWarningMessage() {
       return null;
   }

    /**
     * Returns command to perform on save. Used for logging purposes.
     * @return command to perform on save
     */
    public String[] getTl1OperationConmmands() {
            return new String[] {getTl1Command()};
    }

    /**
     * Gets the tl1 command
     * @return the tl1 command
     */
    public static String getTl1Command() {
        // Uses the INIT verb with the same L3PRIO modifier as the config dialog's ED command.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
    }
}
