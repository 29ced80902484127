/*
 * Tracks one external clock input of a network element: its alarm state and whether it is in
 * loopback. On construction it registers with the element's autonomous-message dispatcher, and
 * destroy unregisters it. Each EVT_EXTCLK report from the same element triggers an alarm refresh.
 * Loopback is set and cleared with OPR and RLS LPBK commands, each followed by a refresh. The
 * loopback flag comes from the SST string.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.ExtClkAid;

import java.util.HashMap;
import java.util.Map;

public class ExternalClock extends AlarmedAgentEntity implements AutonomousClient
{
	/**
	 * Per instance, unlike the static maps of sibling entities, because it holds the inherited
	 * sstField of this object.
	 */
	private Map properties = new HashMap();
	
	void init()
	{
		properties.put(Property.SST,sstField);
	}
	
	public ExternalClock(int clockIdx, MetaLightNE ne)
	{
		super(ExtClkAid.EXTCLK(clockIdx),ne);
		// The properties field is set up before the constructor body runs, so init can already put
		// into the map here.
		init();
		
		this.clockIdx = clockIdx;
		// From here on, the dispatcher holds a reference to this object until destroy removes it.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	public void destroy()
	{
		// Each link in the chain is checked for null so destroy can still run on a partly set up
		// or disconnected element.
		if ((getMetaLightNE() != null)&&(getMetaLightNE().getInterface() != null)&&
			(getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	
	public boolean accept(TL1Autonomous message)
	{
		// Takes only messages whose SID equals this element's TID and whose report type is
		// EVT_EXTCLK; every other message is left for other clients.
		return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_EXTCLK;
	}
	
	public void notifyNewAutonomous(TL1Autonomous message)
	{
		refreshAlarms();
	}
	
	public int getClockIndex()
	{
		return clockIdx;
	}
	
	public Boolean getIsLoopback()
	{
		// Null while SST is unknown. Otherwise the check ignores case, so an SST such as
		// "oos-lpbk" gives TRUE and one without "LPBK" gives FALSE.
		return (sst == null)?null:((sst.toUpperCase().indexOf("LPBK") == -1) ? Boolean.FALSE:Boolean.TRUE);
	}
	
	public void activateLoopback()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK,getAid());
		
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// The refresh runs even if the command throws, so the cached SST shows the element's
			// real state.
			refresh();
		}
	}
	
	public void releaseLoopback()
	{
		if(getAid().getAIDType().equals(AIDType.DSX1))
		{
			
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK,getAid());
			try
			{
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				refresh();
			}
		}
		else
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK,getAid());
			try
			{
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				refresh();
			}
		}
	}
	
	public Map getProperties()
	{
		return properties;
	}
	
	protected void doUpdateAgent()
	{
		super.doUpdateAgent();
	}
	
	public String toString()
	{
		return getAid()+": "+(isDisabled()? "DISABLED" : ("' Alarm Status='"+getAlarmStatus()+"'"+((getAlarmsCount() == 0)? " No Alarms": "\n"+super.toString())));
	}
	
	public Class getSSTClass()
	{
		return String.class;
	}
	
	private int clockIdx;
}
