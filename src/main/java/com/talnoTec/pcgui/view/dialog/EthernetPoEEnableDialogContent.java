/*
 * Dialog content that toggles the PSE enable setting of an Ethernet PoE model rather than reading
 * it from any control. performEdit flips the model's pseEnable value, and needWarning asks for
 * confirmation only when that flip will turn it on. The TL1 command is built from the ED verb and
 * ETH modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetPoEEnableDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class EthernetPoEEnableDialogContent extends DialogContent {


    public EthernetPoEEnableDialogContent(ControlDialog cd) {
        super(cd);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets pseEnable to its opposite (NO becomes YES, YES becomes NO), marks the model enabled,
     * then returns the model's own performEdit result.
     */
    public boolean performEdit() {
        EthernetPoEEnableDialogModel edm= (EthernetPoEEnableDialogModel)model;
        edm.setEnabled(true);
        
        if (edm.getPseEnable().equals(BoolYN.YES)) {
            edm.setPseEnable(BoolYN.NO);
        }
        else {
            edm.setPseEnable(BoolYN.YES);
        }
        
        return edm.performEdit();

    }

    /**
     * True for any value other than YES, which is exactly the case where performEdit switches
     * pseEnable to YES.
     */
    public boolean needWarning() {
        EthernetPoEEnableDialogModel edm= (EthernetPoEEnableDialogModel)model;
        if (edm.getPseEnable().equals(BoolYN.YES)) {
            return false;
        }
        else {
            return true;
        }
    }
    
    public String getWarningMessage() {
        return GlobalResources.getLocalString("EthernetPoEEnableDialogContent.WarnMsg.AreYouSure");
    }

    public Class<? extends DialogModel> getModelClass() {
        return EthernetPoEEnableDialogModel.class;
    }
    
    public void getFromModel() {
        
    }
    
    private void jbInit() throws Exception {
    }

    @Override
    public int getUpdateDelay() {
        return 3;
    }
    
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }
    
    /**
     * Static, so callers can build the command without a dialog instance.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH);
    }

}
