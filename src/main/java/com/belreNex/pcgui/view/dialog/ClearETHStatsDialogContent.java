/*
 * Clears statistics after a warning, choosing between two model operations by a flag fixed at
 * construction. The two-argument constructor calls the one-argument one, then sets isCPE only when
 * the first argument equals "CPE" ignoring case. A null or empty array, or any other first value,
 * keeps the Ethernet path. performEdit returns the chosen operation's result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ClearETHStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class ClearETHStatsDialogContent extends DialogContent{

	private boolean isCPE = false;

	public ClearETHStatsDialogContent(ControlDialog newControlDialog,String[] Arg) {
		this(newControlDialog);
		// For example, {"cpe"} selects the CPE path, while {"ETH"} or null leaves isCPE false.
		if (Arg!= null && Arg.length>0 && Arg[0].equalsIgnoreCase("CPE"))
			isCPE=true;		
	}
	
	public ClearETHStatsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit(){
		ClearETHStatsDialogModel clearETHStatsDialogModel = (ClearETHStatsDialogModel)model;
		if (isCPE){
			return clearETHStatsDialogModel.doClearCpeStatistics();
		}
		else {
			return clearETHStatsDialogModel.doClearEthStatistics();
		}
	}
	
	public Class<? extends DialogModel> getModelClass(){
		return ClearETHStatsDialogModel.class;
	}
	
	public void getFromModel(){
	}
	
	public boolean needWarning(){
		return true;
	}
	
	public String getWarningMessage(){
		return GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG");
	}

	
	private void jbInit() throws Exception {
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * The method is static, so it cannot see isCPE. It always lists three INIT STATS commands, for
	 * the CPE, HSL and ETH AID types.
	 */
	public static String[] getTl1Command() {
		String[] tl1cmd = new String [3] ;
		tl1cmd[0]=Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE);
		tl1cmd[1]=Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.HSL);
		tl1cmd[2]=Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH);
		return tl1cmd;
	}
}
