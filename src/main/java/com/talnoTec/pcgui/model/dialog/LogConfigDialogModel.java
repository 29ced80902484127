/*
 * Views and edits one log's settings: enable flag, level, order, plus transfer attributes such as
 * address, host directory, protocol, user, password, overwrite and duration. The log aid comes
 * from a LogListView in initFromView, or from a TechLogListDialog in initFromDialog, which also
 * supplies an equipment aid. On SDU4xx products, when that equipment aid matches the non-active
 * SDU, the getters read the log at the aid with "-1" appended, and performEdit sends the values
 * recorded by the setters through updateStandbySDU. Otherwise the setters change the Log object
 * directly and performEdit pushes it with updateAgent.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.Log;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.LogCrcMonFrq;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.LogLevel;
import com.talnoTec.mlenum.LogOrder;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.TechLogListDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LogListView;

public class LogConfigDialogModel extends DialogModel
{
	private LogAid logAID;
	/**
	 * Set only by initFromDialog. After initFromView alone it is null, so the standby-SDU branches
	 * are never taken.
	 */
	private EQPTAid eqptAid;
	
	/**
	 * isEnable, logLevel and logOrder remember the last values given to their setters; performEdit
	 * passes them on only in the standby-SDU path.
	 */
	private BoolYN isEnable;
	private LogLevel logLevel;
	private LogOrder logOrder;
	/**
	 * Always looked up in initFromView. initFromDialog replaces it only when the aid equals
	 * LogAid.MLP_SDU(). The attribute getters fall back to defaults while it is null.
	 */
	private Log log;
	
	public void initFromView(ConfigView views)
	{
		super.initFromView(views);
		logAID = ((LogListView)views).getSelectedAID();
		log = ne.getLog(logAID);
	}
	
	public boolean isEnabled()
	{
		// The equipment aid is compared with the non-active SDU by string form. On a match, the
		// "-1" log is read, as in getLogLevel and getLogOrder.
		if(ne.getProductSupport().isSDU4xx() && ne.getNonActiveSDU() != null && 
				eqptAid != null && eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
		{
			return ne.getLog(logAID + "-1").getEnabled().booleanValue() == Boolean.TRUE.booleanValue();
		}
		return ne.getLog(logAID).getEnabled().booleanValue() == Boolean.TRUE.booleanValue();
	}
	
	public void setEnabled(boolean isEnabled)
	{
		// Records YES or NO for the standby path and also sets the flag on the log at logAID.
		// Nothing reaches the NE until performEdit.
		this.isEnable = (isEnabled ? BoolYN.YES : BoolYN.NO);
		ne.getLog(logAID).setEnabled(isEnabled);
	}
	
	public boolean isInfoLog()
	{
		// The log kind is decided only by the aid prefix; the isXxxLog checks compare against
		// different prefixes.
		return logAID.getPrefix() == AIDPrefix.INFO;
	}
	
	public boolean isAuditLog()
	{
		return logAID.getPrefix() == AIDPrefix.AUDIT;
	}
	
	public boolean isBlackboxLog()
	{
		return logAID.getPrefix() == AIDPrefix.BLACKBOX;
	}
	
	public boolean isInstallLog()
	{
		return logAID.getPrefix() == AIDPrefix.INSTALL;
	}

	public boolean isMLPLog()
	{
		return logAID.getPrefix() == AIDPrefix.MLP;
	}
	public boolean isLogInProgress()
	{
		// Reports false when no Log object was found.
		if (log != null)
			return log.isLogInProgress();
		return false;
	}
	
	public LogLevel getLogLevel()
	{
		if(ne.getProductSupport().isSDU4xx() && ne.getNonActiveSDU() != null && 
				eqptAid != null && eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
		{
			return ne.getLog(logAID + "-1").getLogLevel();
		}
		return ne.getLog(logAID).getLogLevel();
	}
	
	public void setLogLevel(LogLevel logLevel)
	{
		this.logLevel = logLevel;		
		ne.getLog(logAID).setLogLevel(logLevel);
	}
	
	public void setLogOrder(LogOrder logOrder) 
	{
		this.logOrder = logOrder;
		ne.getLog(logAID).setOrder(logOrder);
	}
	
	public String getLogAttrIPAddress()
	{
		if (log != null)
			return log.getLogAttrIPAddress();
		// With no Log object, the string attributes read as "", the protocol as FTP and the
		// overwrite flag as YES.
		return "";
	}
	
	public String getLogAttrHostDir()
	{
		if (log != null)
			return log.getLogAttrHostDir();
		return "";
	}
	
	public void setLogAttrIPAddress(String logAttrIPAddress)
	{
		if (log != null)
			log.setLogAttrIPAddress(logAttrIPAddress);
	}
	
	public void setLogAttrHostDir(String logAttrHostDir)
	{
		if (log != null)
			log.setLogAttrHostDir(logAttrHostDir);
	}
	
	public Protocol getLogAttrProtocol()
	{
		if (log != null)
			return log.getLogAttrProtocol();
		return Protocol.FTP;
	}
	
	public void setLogAttrProtocol(Protocol logAttrProtocol)
	{
		log.setLogAttrProtocol(logAttrProtocol);
	}
	
	public String getLogAttrUid()
	{
		if (log != null)
			return log.getLogAttrUid();
		return "";
	}
	
	public void setLogAttrUid(String logAttrUid)
	{
		log.setLogAttrUid(logAttrUid);
	}
	
	public String getLogAttrPid()
	{
		if (log != null)
			return log.getLogAttrPid();
		return "";
	}
	
	public void setLogAttrPid(String logAttrPid)
	{
		log.setLogAttrPid(logAttrPid);
	}
	
	public BoolYN getLogAttrOverWrite()
	{		
		if (log != null)
			return log.getLogAttrOverWrite();
		return BoolYN.YES;
	}
	
	public void setLogAttrOverWrite(BoolYN logAttrOverWrite)
	{
		log.setLogAttrOverWrite(logAttrOverWrite);
	}
	
	public LogDuration getLogDuration()
	{
		// Falls back to the default both when there is no Log object and when the log has no
		// duration set.
		if (log != null)
		{
			LogDuration logDuration = log.getLogDuration();
			if (logDuration != null)
				return logDuration;
		}
		return LogDuration.getDefault(); 
	}
	
	public void setLogDuration(LogDuration logDuration)
	{
		if (log != null)
			 log.setLogDuration(logDuration);
	}
	
	public LogCrcMonFrq getCrcMonFreq()
	{
		// Always the default value; the log itself is not consulted.
		return LogCrcMonFrq.getDefault();
	}
	
	public LogOrder getLogOrder() 
	{
		if(ne.getProductSupport().isSDU4xx() && ne.getNonActiveSDU() != null && 
				eqptAid != null && eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
		{
			return ne.getLog(logAID + "-1").getOrder();
		}
		return ne.getLog(logAID).getOrder();
	}
	
    public int getSumMLPLogEnable()
    {
        return ne.getLogSet().getSumMLPLogEnable();
    }
    
	public int getEnabledMLPsCount()
	{
		return MetalightAdditional.getInstance().getEnabledMLPsCount(ne);		
	}
	
	public boolean performEdit()
	{
		// Mirrors the getters' test. A standby-SDU log is updated as a whole from the recorded
		// values, while every other log sends its own modified state via updateAgent.
		if(ne.getProductSupport().isSDU4xx())
		{
			if(ne.getNonActiveSDU() != null && 
			   eqptAid != null && eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))
					ne.getLogSet().updateStandbySDU(logAID, eqptAid, isEnable, logLevel, logOrder);
			else
				ne.getLog(logAID).updateAgent();	
		}
		else
		{
			ne.getLog(logAID).updateAgent();
		}
		
		return true;
	}

    
	public Object[] getTitleParams()
	{
		// The first element is a localized name looked up by the key "AIDPrefix." + prefix +
		// ".Single", followed by the aid and the log's equipment.
		return new Object[]{
				GlobalResources.getLocalString("AIDPrefix."+logAID.getPrefix()+".Single"),
				logAID,ne.getLog(logAID).getEQPT()};
	}
	
	public void initFromDialog(ModalDialog dialog) 
	{
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog)dialog).getSelectedAID();
		eqptAid = ((TechLogListDialog)dialog).getEqptAid();
		// Outside the MLP_SDU case, log keeps whatever initFromView set, or null if that never
		// ran.
		if (LogAid.MLP_SDU().equals(logAID))
			log = ne.getLog(logAID);
	}
}
