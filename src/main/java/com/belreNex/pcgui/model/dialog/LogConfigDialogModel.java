/*
 * Models a dialog that reads and edits one log's enabled flag, level and order on the network
 * element `ne`. Getters read the log under the selected log id, or under that id plus "-1" when
 * the chosen equipment is the non-active SDU of an SDU4xx product. Setters update the log object
 * and keep the value, and performEdit sends either the log or the kept values to the standby SDU.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.LogOrder;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.TechLogListDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LogListView;

public class LogConfigDialogModel extends DialogModel{

	
	
	private LogAid logAID;
	
	/**
	 * Set only by initFromDialog, so it stays null after initFromView and the standby branches are
	 * then skipped.
	 */
	private EQPTAid eqptAid;
	/**
	 * These hold the last values passed to the setters and are used only by the standby update in
	 * performEdit.
	 */
	private BoolYN isEnable;
	private LogLevel logLevel;
	private LogOrder logOrder;

    public LogConfigDialogModel(){
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		logAID = 	((LogListView)view).getSelectedAID();
	}
	
	//whether the log is enabled or disabled
	public boolean isEnabled(){
		// Aids are matched by their toString text, so the standby copy is read only for an SDU4xx
		// product whose non-active SDU aid equals eqptAid.
		if (ne.getProductSupport().isSDU4xx() && (ne.getNonActiveSDU() != null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))){
			// The standby copy is keyed by the log id's text with "-1" appended, so "X" would
			// become "X-1".
			return ne.getLog(logAID+"-1").getEnabled().booleanValue() == Boolean.TRUE.booleanValue();	
		}
		return ne.getLog(logAID).getEnabled().booleanValue() == Boolean.TRUE.booleanValue();
	}
	
	public void setEnabled(boolean enabled){
		isEnable = enabled? BoolYN.YES : BoolYN.NO;
		ne.getLog(logAID).setEnabled(enabled);
	}
	
	public boolean isInfoLog(){
		return (logAID.getPrefix() == AIDPrefix.INFO);
	}
	
	public boolean isAuditLog(){
		return (logAID.getPrefix() == AIDPrefix.AUDIT);
	}

	public boolean isBlackboxLog(){
		return (logAID.getPrefix() == AIDPrefix.BLACKBOX);
	}

	public boolean isInstallLog(){
		return (logAID.getPrefix() == AIDPrefix.INSTALL);
	}

	public LogLevel getLogLevel(){
		if (ne.getProductSupport().isSDU4xx() && (ne.getNonActiveSDU() != null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))){
			return ne.getLog(logAID+"-1").getLogLevel();
		}
		return ne.getLog(logAID).getLogLevel();
	}
	
	public void setLogLevel(LogLevel level){
		logLevel = level;
		ne.getLog(logAID).setLogLevel(level);
	}
	
	public void setLogOrder(LogOrder order){
		logOrder = order;
		ne.getLog(logAID).setOrder(order);
	}
	
	public LogOrder getLogOrder(){
		if (ne.getProductSupport().isSDU4xx() && (ne.getNonActiveSDU() != null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))){
			return ne.getLog(logAID+"-1").getOrder();
		}
		return ne.getLog(logAID).getOrder();
	}
	
	@Override
	public boolean performEdit() {
		if (ne.getProductSupport().isSDU4xx()) {
			if ((ne.getNonActiveSDU() != null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))){
				ne.getLogSet().updateStandbySDU(logAID, eqptAid, isEnable, logLevel, logOrder);
			}else{
				ne.getLog(logAID).updateAgent();
			}
		}else{
			ne.getLog(logAID).updateAgent();
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The first parameter is the localized singular name looked up by the key "AIDPrefix." +
		// prefix + ".Single".
		return new Object[] {
		GlobalResources.getLocalString("AIDPrefix."+logAID.getPrefix()+".Single"),
		logAID,
		ne.getLog(logAID).getEQPT()};
	}
	
	@Override
	public void initFromDialog(ModalDialog dialog) {
		super.initFromDialog(dialog);
		logAID = 	((TechLogListDialog)dialog).getSelectedAID();
		eqptAid = 	((TechLogListDialog)dialog).getEqptAid();

	}

}
