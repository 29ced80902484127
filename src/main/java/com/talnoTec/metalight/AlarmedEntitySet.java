/*
 * Keeps the entities of one AID type on a network element in step with the device. A retrieve
 * command reloads their properties, and an optional retrieve-conditions command reloads their
 * alarm lists. TL1 calls run on the NE's TL1 worker. The parsed lines are applied to entities on
 * the Swing event thread through invokeAndWait, which blocks the worker until they are applied.
 * Subclasses add type-specific work in refreshSpecific, which runs after the properties are
 * applied.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.mlenum.PrimaryState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public  abstract class AlarmedEntitySet 
{

	protected abstract void refreshSpecific();

	private final transient MetaLightNE metaLightNE;

	private final transient AIDType aidType;
	
	protected AlarmedEntitySet(MetaLightNE metalightNe, AIDType aidType)
	{
		super();
		this.metaLightNE = metalightNe;
		this.aidType = aidType;
	}
	
	protected final MetaLightNE getMetaLightNE()
	{
		return metaLightNE;
	}
	

	protected CAid getAid(CLine line)
	{
		return (CAid) line.getPropertyValue(Property.ENTITY_VER);
	}

	
	/**
	 * When called on the event thread it reposts itself to the TL1 worker, because the blocking
	 * TL1 calls and invokeAndWait cannot run on the event thread.
	 */
	final void refresh(final boolean refreshAlarms)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh(refreshAlarms);
				}
			});
		}
		else
		{
			// Properties are reloaded before alarms, so alarm conditions attach to up-to-date
			// entities.
			refresh();
			if(refreshAlarms)
			{
				refreshAlarams();
			}
		}
	}
	
	protected void refresh()
	{
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, aidType);
		TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		final CLine[] lines = tL1Response.getLines();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					applyPropertiesForPorts(lines);
				}
			});
		}
		catch (Exception exc)
		{
			new ExcHandler().handle(exc);
		}
		refreshSpecific();
	}
	
	/**
	 * Walks the NE's own AID list rather than the response. An entity missing from the response is
	 * cleared and marked disabled. One that is present takes the line's properties, is flagged
	 * changed and enabled, and gets the new primary state.
	 */
	private void applyPropertiesForPorts(CLine[] lines)
	{
		Map<CAid, CLine> aidToResult = getAidMap(lines);
		AgentEntity entity;
		CLine line;
		CAid[]  aidList = getMetaLightNE().getAidList(aidType);
		for(int i = 0; i < aidList.length; i ++)
		{
			AlarmedAgentEntity alarmedPort = (AlarmedAgentEntity)getMetaLightNE().getEntity(aidList[i]);
			line = aidToResult.get(aidList[i]);		


			if(alarmedPort != null)
			{	
				if (line == null) 
				{
					alarmedPort.clearProperties();
					alarmedPort.updateEnabledState(false);
				} else
				{
					line.applyProperties(alarmedPort, alarmedPort.getProperties());
					alarmedPort.entityChanged = true;
					alarmedPort.updateEnabledState(true);
					alarmedPort.applyNewPST((PrimaryState)line.getPropertyValue(Property.PST_VER));
				}
			}
		}
		// A second pass, so every entity has its new properties before any entity runs its own
		// refresh and event handling.
		for(int i = 0; i < aidList.length; i ++)
		{
			entity = getMetaLightNE().getEntity(aidList[i]);
			if(entity != null)
			{
				entity.refreshSpecific();
				entity.manageEvents();
				entity.setEntityRefreshed(true);
			}
		}
	}
		
	/**
	 * If two lines share an AID the later one wins, and a line without an AID is stored under the
	 * null key.
	 */
	protected final Map<CAid, CLine> getAidMap(CLine[] lines)
	{
		Map<CAid, CLine> aidToResult = new HashMap<CAid, CLine>();
		CLine line;
		CAid aid;
		for (int i = 0; i < lines.length; i++)
		{
			line = lines[i];
			aid = getAid(line);
			aidToResult.put(aid, line);
		} 
		return aidToResult;
	}
	
	private void  refreshAlarams()
	{
		MetaLightCommand metalightCommand = null;
		// The year-aware variant of RetrieveConditions is used only when the product supports it.
		// Any failure is printed and leaves the alarms unchanged.
		if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
			metalightCommand = new RetrieveConditions(aidType, true);
		else
			metalightCommand = new RetrieveConditions(aidType);
		try
		{
			TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
			final CLine[] lines = tL1Response.getLines();
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						applyAlarmsProperties(lines);
					}
				});
			}
			catch (Exception exc)
			{
				new ExcHandler().handle(exc);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Groups one AlarmCondition per line by AID, skipping lines with no AID or with no known
	 * entity, and binds each condition to its entity.
	 */
	private void applyAlarmsProperties(CLine[] lines)
	{
		
		CLine line;
		Map<CAid, List<IAlarmCondition>> aidToResult = new HashMap<CAid, List<IAlarmCondition>>();
		CAid aid;
		List<IAlarmCondition> entityList;
		AlarmCondition condition;
		
		for (int i = 0; i < lines.length; i++)
		{
			line = lines[i];
			aid = getAid(line);
			if(aid != null && getMetaLightNE().getEntity(aid) != null)
			{
				entityList = aidToResult.get(aid);
				if(entityList == null)
				{
					entityList = new ArrayList<IAlarmCondition>();
					aidToResult.put(aid, entityList);
				}
				condition = new AlarmCondition((ConfigurableAgentEntity)getMetaLightNE().getEntity(aid));
				line.applyProperties(condition, condition.getProperties());
				entityList.add(condition);	
			}
		}
		AlarmedAgentEntity entity;
		
		CAid[]  aidList = getMetaLightNE().getAidList(aidType);
		// Every entity of the type gets refreshAlarms, and receives null when the response held no
		// condition for it.
		for(int i = aidList.length; i --> 0;)
		{
			entity = (AlarmedAgentEntity) getMetaLightNE().getEntity(aidList[i]);
			if(entity != null)
				entity.refreshAlarms(aidToResult.get(entity.getAid()));
		}	
	}	
}
