/*
 * Re-initializes one log through init. On SDU4xx products, when the equipment aid from a
 * TechLogListDialog matches the non-active SDU, the request goes through the log set's standby-SDU
 * call; otherwise init runs on the log at that aid. initFromView supplies only the log aid, so on
 * that path eqptAid stays null and the log's own init is always used.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.TechLogListDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LogListView;

public class LogRestartDialogModel extends DialogModel
{
	private LogAid logAID;
	private EQPTAid eqptAid;
	
	public void initFromView(ConfigView views)
	{
		super.initFromView(views);
		logAID = ((LogListView)views).getSelectedAID();
	}
		
	
	public boolean performEdit()
	{
		if(ne.getProductSupport().isSDU4xx())
		{
			if(ne.getNonActiveSDU() != null && 
			   eqptAid != null && eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
					ne.getLogSet().initStndbySDU(logAID, eqptAid);
			else
				ne.getLog(logAID).init();	
		}
		else
		{
			ne.getLog(logAID).init();
		}
		return true;
	}

    
	/**
	 * Always skippable, so the dialog can go straight to performEdit.
	 */
	public boolean canBeSkipped() 
	{
		return true;
	}
	
	public void initFromDialog(ModalDialog dialog) 
	{
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog)dialog).getSelectedAID();
		eqptAid = ((TechLogListDialog)dialog).getEqptAid();
	}
}
