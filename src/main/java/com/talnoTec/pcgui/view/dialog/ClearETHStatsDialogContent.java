/*
 * Clears statistics through a ClearETHStatsDialogModel, calling either doClearCpeStatistics or
 * doClearEthStatistics, the latter preceded by doClearBridgeStatistics where MTU_ON_BRIDGE is
 * supported. Which path runs is fixed at construction: the args constructor sets isCPE when its
 * first argument is "CPE". getWarningMessageIfNeeded always returns a warning, with text chosen by
 * whether TAGTYPES_FEW_BRIDGE is supported. All four INIT STATS commands are reported whichever
 * path the instance uses.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ClearETHStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.WarningMessage;

public class ClearETHStatsDialogContent extends DialogContent {
    /**
     * False unless the args constructor sees "CPE"; nothing in this class changes it afterwards.
     */
    private boolean isCPE=false;

    public ClearETHStatsDialogContent(ControlDialog newControlDialog, String[] args) {
        this(newControlDialog);
        // Null or empty args, or any other first word, keep the non-CPE path; the match ignores
        // case, so "cpe" also counts.
        if(args!=null && args.length>0 && args[0].equalsIgnoreCase("CPE")) {
            isCPE=true;
        }
    }

    public ClearETHStatsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public void getFromModel() {}
    public boolean performEdit() {
        ClearETHStatsDialogModel tempModel = (ClearETHStatsDialogModel)model;
        if(isCPE) {
            return tempModel.doClearCpeStatistics();
        }else{
            // Bridge statistics are cleared first only when MTU_ON_BRIDGE is supported; that
            // call's result is not used, and the returned value comes from the Ethernet clear.
            if(tempModel.isSupported(SupportItem.MTU_ON_BRIDGE)){
                tempModel.doClearBridgeStatistics();
            }
            return tempModel.doClearEthStatistics();
        }
    }
    public Class<? extends DialogModel> getModelClass() {
        return ClearETHStatsDialogModel.class;
    }
    /**
     * Never returns null; TAGTYPES_FEW_BRIDGE support picks the PortBridge text over the plain
     * one.
     */
    public WarningMessage getWarningMessageIfNeeded() {
        WarningMessage warnMessage=new WarningMessage();
        if(model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)){
            warnMessage.setMessage(GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG.PortBridge"));
        }else {
            warnMessage.setMessage(GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG"));
        }
        return warnMessage;
    }
    private void jbInit() throws Exception {  }
    @Override
    public String[] getTl1OperationConmmands(){ return getTl1Command(); }
    /**
     * Lists the CPE, HSL, ETH and bridge INIT STATS commands together.
     */
    public static String[] getTl1Command(){
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.CPE),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.HSL),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,AIDType.ETH),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,CommandModifier.BRIGDE),
        };
    }
}
