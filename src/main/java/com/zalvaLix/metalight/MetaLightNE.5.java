package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.RetrieveInventory;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.util.DebugUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

abstract public class MetaLightNE implements AlarmsContainer,TL1ActivityListener,IMetaLightNE
{
	private IMetaLightPair pair;
	private SystemParams systemParams;
	private EnvironmentalAlarmSet envAlmSet;
	protected ArrayList alarmedEntitiesForRefresh;

	public void refreshAlarmedEntities(final CAid[] aids, final boolean refreshAlarms)
	{
		for (int i=0;i<aids.length;i++)
		{
			((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
		}
	}

	@Override
	public void refreshEntities(final CAid[] aids)
	{        
		// Called on the Swing thread, the work is re-posted to the TL1 worker so the blocking TL1
		// commands never run on the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshEntities(aids);
				}
			});
		}
		else
		{
			// Only the first AID is checked: its type picks the refresh command and inventory
			// query for the whole batch, so all AIDs passed in are expected to share one type and
			// exist as entities.
			if ((aids.length > 0) && (!aids[0].getAIDType().equals(AIDType.ALL)) && (getEntity(aids[0]) != null))
			{
                                
				final MetaLightCommand cmd = ((ConfigurableAgentEntity) getEntity(aids[0]))
						.getRefreshCommand();
				// One refresh command carries every AID, so a single TL1 response covers the whole
				// batch.
				cmd.setAID(aids);
				final TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
				final CLine[] lines = (CLine[]) resp.getLines();
				final CLine[] inventory_lines;
				// Inventory is queried only for EQPT and MLP; for any other type inventory_lines
				// stays null and the Swing-side code only reads it under the same type checks.
				if (aids[0].getAIDType() == AIDType.EQPT)
				{
					final MetaLightCommand cmd_inventory = new RetrieveInventory();
					cmd_inventory.setAID(aids);
					inventory_lines = (CLine[]) getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else if (aids[0].getAIDType() == AIDType.MLP ) {
					final MetaLightCommand cmd_inventory = new MetaLightCommand(CommandVerb.RTRV,
							CommandModifier.INVENTORY,
							CommandModifier.LINE
							);
					cmd_inventory.setAIDWithoutChangeModifier(aids);
					inventory_lines = (CLine[]) getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else
				{
					inventory_lines = null;
				}
				try
				{
					// Blocks this worker thread until the Swing thread has applied the results, so
					// TL1 queries run off the EDT while entity updates and events happen on it.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						final AIDType type = aids[0].getAIDType();
						/*
						 * (non-Javadoc)
						 * 
						 * @see java.lang.Runnable#run()
						 */
						@Override
						public void run()
						{
							final Map aidToResult = new HashMap();
							// Response lines are indexed by their entity AID so each requested AID
							// can be matched regardless of the order the lines come back in; lines
							// without an entity are dropped.
							for (int i = lines.length; i-- > 0;)
							{
								final CLine line = lines[i];
								final CAid wrongAid;
								// Ethernet lines carry their entity under a different field, so
								// they are read through getEthPropertyValue.
								if (type == AIDType.ETH)
								{
									wrongAid = (CAid) line.getEthPropertyValue(Property.ENTITY);
								}
								else
								{
									wrongAid = (CAid) line.getPropertyValue(Property.ENTITY);
								}
								if (wrongAid == null)
								{
									continue;
								}
								aidToResult.put(wrongAid, line);
							}
                                                        
							for (int i = aids.length; i-- > 0;)
							{
								final ConfigurableAgentEntity entity = 
                                                                        (ConfigurableAgentEntity) getEntity(aids[i]);
								final CLine line = (CLine) aidToResult.get(aids[i]);
								// A requested AID missing from the response is treated as absent:
								// its properties are cleared and, where it has one, its enabled
								// state is set false.
								if (line != null)
								{
									if (line.applyProperties(entity, entity.getProperties()))
									{
										entity.entityChanged = true;
									}
									if (entity instanceof EnabledAgentEntity)
									{
										((EnabledAgentEntity) entity).updateEnabledState(true);
									}
									if (entity instanceof AlarmedAgentEntity)
									{
										((AlarmedAgentEntity) entity)
												.applyNewPST((PrimaryState) line
														.getPropertyValue(Property.PST));
									}
								}
								else
								{ // not found
									entity.clearProperties();
									if (entity instanceof EnabledAgentEntity)
									{
										((EnabledAgentEntity) entity).updateEnabledState(false);
									}
								}
							}
							// fire events
							for (int i = aids.length; i-- > 0;)
							{
								final AgentEntity entity = getEntity(aids[i]);
								entity.manageEvents();
							}
							// Inventory lines go into the same map, replacing refresh lines with
							// the same AID; the refresh pass has already finished with them.
							if (aids[0].getAIDType() == AIDType.EQPT)
							{
								for (int i = inventory_lines.length; i-- > 0;)
								{
									final CLine line = inventory_lines[i];
									final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								for (int i = aids.length; i-- > 0;)
								{
									final Card card = (Card) getEntity(aids[i]);
									// Inventory data is applied only to cards that are not
									// enabled.
									if (!card.isEnabled())
									{
										final CLine line = (CLine) aidToResult.get(aids[i]);
										if (line != null)
										{
											if (line.applyProperties(card, card
													.getInventoryProperties()))
											{
												card.entityChanged = true;
											}
										}
									}
								}
							}
							else if (aids[0].getAIDType() == AIDType.MLP)
							{
								// for the inventory command
								for (int i = inventory_lines.length; i-- > 0;)
								{
									final CLine line = inventory_lines[i];
									final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								for (int i = aids.length; i-- > 0;)
								{
									final MLP mlp = (MLP) getEntity(aids[i]);
									// Line data is applied only to enabled MLPs, and events fire
									// here because the general event pass above has already run;
									// disabled MLPs have their properties cleared.
									if (mlp.isEnabled())
									{
										final CLine line = (CLine) aidToResult.get(aids[i]);
										if (line != null)
										{
											if (line.applyProperties(mlp, mlp
													.getPropertiesLineMlp()))
											{
												mlp.entityChanged = true;
												mlp.manageEvents();
											}
										}
									}
									else
                                                                        {
											mlp.clearProperties();
                                                                        }
								}
							}
						}
					});
				}
				catch (final Exception exc)
				{
					new ExcHandler().handle(exc);
				}
			}
		}
	}

	/**
	 * Refresh connections of entities.
	 * @param aids The entities whose connections to refresh. 
	 */
	public abstract void refreshConnections(CAid[] aids);
        /**
         * Refresh real time clock
         * @param cmd Command to read clock. 
         */
	public abstract void refreshClock(TL1Autonomous cmd);
        
        @Override
        public abstract void refreshEnabledEntities();

        /**
         * Get clock
         * @return underlying clock
         */
        public abstract Clock getClock();
        /**
         * Destroys a clock
         */
        protected abstract void destroyClock();

        public abstract void destroyEnabledEntities();

	@Override
	public void refreshAlarmedEntity(final AIDType aidType)
	{
		refreshAlarmedEntity(aidType, true);
	}

	/**
	 * Get a list of all installed MPs.
	 * @return The list of installed MLPs.
	 */
	public MLP[] getMlps()
	{
		// A null maximum density means no MLP list can be built, so an empty array is returned.
		if (systemParams.getMaxMlpDensity()==null)
			return new MLP[0];
		
		// The result of getAidList is discarded; the call is kept only for what it does on the
		// way.
		getAidList(AIDType.MLP);
		final int actualNumOfMlps = systemParams.getMaxMlpDensity();

		// The array is sized to the maximum density, and any slots left after the present MLPs are
		// filled stay null, so callers must check each element for null.
		final MLP[] mlpList = new MLP[actualNumOfMlps];
		int row = 0;
		// MLU and MLP indices are 1-based and inclusive here; getMlpsForPFU counts from 0 and adds
		// 1 to reach the same range.
		for (int i = getFirstIndexOfMLU();i <= getMLUsCount();i++)
			for (int j = 1;j <= getMLPCount();j++)
			{
				if ((row < actualNumOfMlps) && (((MLP) (getEntity(MLPAid.MLP(i, j)))) != null))
				{
					mlpList[row] = ((MLP) (getEntity(MLPAid.MLP(i, j))));
					row++;
				}
			}
		return mlpList;
	}

	/**
	 * Get a list of MPs that are accessible.
	 * 
	 * @return The list of accessible MLPs.
	 */
	public MLP[] getMlpsForPFU()
	{
		if (systemParams.getMaxMlpDensity()==null)
			return new MLP[0];
		final int actualNumOfMlps = systemParams.getMaxMlpDensity();

		final MLP[] mlpList = new MLP[actualNumOfMlps];
		int k = 0;
		for (int i = getFirstIndexOfMLU() - 1;i < getMLUsCount();i++)
			for (int j = 0;j < getMLPCount();j++)
			{
				// Unlike getMlps, this calls isAccessible without a null check, so every MLPAid in
				// the range is expected to resolve to an entity.
				if ((k < actualNumOfMlps) && (((MLP) (getEntity(MLPAid.MLP(i + 1, j + 1))))
						.isAccessible()))
				{
					mlpList[k] = ((MLP) (getEntity(MLPAid.MLP(i + 1, j + 1))));
					k++;
				}
			}
		return mlpList;
	}
	
	/**
	 * Get MLP which is in the test access mode, if any.
	 * 
	 * @return The MLP which is in test access mode, or null if none.
	 */
	public MLP getMlpInTestAccess()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isInTestAccess())
				return mlpList[i];
		return null;
	}
	/**
	 * Get MLP which has loopback operation, if any.
	 * 
	 * @return The MLP which has loopback operation, or null if none.
	 */
	public MLP getMlpInLoopback()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isLoopbackOperated())
				return mlpList[i];
		return null;
	}
	
	/**
	 * Get MLP which is in test access, if any.
	 * 
	 * @return The MLP which is in test access, or null if none.
	 */
	public MLP getMlpInMLT()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isInTestAccess())
				return mlpList[i];
		return null;
	}
	
	/**
	 * Get MLP which has TDR operation, if any.
	 * 
	 * @return The MLP which has TDR operation, or null if none.
	 */
	public MLP getMlpInTDR()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isTDROperated())
				return mlpList[i];
		return null;
	}
	
	/**
	 * Get MLP which has tone Turn-Up operation, if any.
	 * 
	 * @return The MLP which has tone Turn-Up operation, or null if none.
	 */
	public MLP getMlpInTone()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isToneOperated())
				return mlpList[i];
		return null;
	}

	private void refreshAllAlarmedEntities()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshAllAlarmedEntities();
				}
			});
		}
		else
		{

			// Every non-null AIDType in alarmedEntitiesForRefresh is refreshed in turn on this
			// worker thread.
			for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++)
			{
				if (alarmedEntitiesForRefresh.get(i) != null)
					refreshAlarmedEntity((AIDType) alarmedEntitiesForRefresh.get(i));
			}
		}
	}

	public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// When there is no pair, network element or TL1 worker, a call from the Swing thread
			// does nothing.
			if ((pair != null) && (pair.getNetworkElement() != null) && (getTL1Worker() != null))
			{
				getTL1Worker().invokeLater(new Runnable()
				{
					public void run()
					{
						refreshAlarmedEntity(aidType, refreshAlarms);
					}
				});
			}
		}
		else
		{

			CLine[] RTRV_lines_tmp = null;
			CLine[] ALM_lines_tmp = null;
			CLine[] EQPT_lines_tmp = null;
			CLine[] Line_lines_tmp = null;
			CLine[] performance_lines_tmp = null;

			// With no interface or network interface the method returns without touching any
			// entity.
			if ((getInterface() != null) && (getInterface().getTL1NetworkInterface() != null))
			{
				// Ethernet ports go through EthernetPortSet and none of the generic RTRV
				// processing below runs for them.
				if (aidType.equals(AIDType.ETH))
				{
					final AlarmedEntitySet ethernetPortSet = new EthernetPortSet(this);
					ethernetPortSet.refresh(refreshAlarms);
					return;
				}
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
				RTRV_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
						.getLines();
				if (refreshAlarms)
				{
					cmd = new RetrieveConditions(aidType);
					ALM_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
				}
				if (aidType == AIDType.EQPT)
				{
					cmd = new RetrieveInventory();
					EQPT_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
				}
				if (aidType == AIDType.MLP)
				{
					cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY,
							CommandModifier.LINE);
					Line_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
					cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP,
							CommandModifier.LINE);
					performance_lines_tmp = (CLine[]) getInterface()
							.executeCommand(cmd.createTL1Command()).getLines();
				}
			}
			else
			{
				return;
			}

			// Final copies let the Swing-side runnable read the results; which arrays stay null
			// depends on refreshAlarms and aidType, and the runnable checks the same conditions
			// before reading each one.
			final CLine[] RTRV_lines = RTRV_lines_tmp;
			final CLine[] ALM_lines = ALM_lines_tmp;
			final CLine[] EQPT_lines = EQPT_lines_tmp;
			final CLine[] Line_lines = Line_lines_tmp;
			final CLine[] performance_lines = performance_lines_tmp;

			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					/*
					 * (non-Javadoc)
					 *
					 * @see java.lang.Runnable#run()
					 */
					@Override
					public void run()
					{
						final Map aidToResult = new HashMap();
						final CAid[] aidList = getAidList(aidType);
						if (RTRV_lines != null)
						{
							for (int i = RTRV_lines.length; i-- > 0;)
							{
								final CLine line = RTRV_lines[i];
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
						}
						// Entities are visited by the full AID list for the type, so an entity
						// with no RTRV line is marked absent and disabled rather than left stale.
						for (int i = aidList.length; i-- > 0;)
						{
							final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
							final CLine line = (CLine) aidToResult.get(aidList[i]);
							if (entity != null)
							{
								if (line != null)
								{
									if (line.applyProperties(entity, entity.getProperties()))
									{
										entity.entityChanged = true;
									}
									entity.updateEnabledState(true);
									entity.applyNewPST((PrimaryState) line
											.getPropertyValue(Property.PST));
								}
								else
								{ // not found
									entity.clearProperties();
									entity.updateEnabledState(false);
								}
							}
						}
						if (refreshAlarms)
						{
							// The map is reused with a new meaning here: each AID now maps to a
							// List of alarm conditions instead of a single line.
							aidToResult.clear();
							for (int i = ALM_lines.length; i-- > 0;)
							{
								final CLine line = ALM_lines[i];
								final CAid aid;
								if (aidType == AIDType.ETH)
								{
									aid = (CAid) line.getEthPropertyValue(Property.ENTITY);
								}
								else
								{
									aid = (CAid) line.getPropertyValue(Property.ENTITY);
								}
								// Conditions for AIDs with no known entity are skipped, so no
								// AlarmCondition is built without an owner.
								if (aid == null || getEntity(aid) == null)
								{
									continue;
								}
								List entityList = (List) aidToResult.get(aid);
								if (entityList == null)
								{
									entityList = new ArrayList();
									aidToResult.put(aid, entityList);
								}
								final IAlarmCondition cond = new AlarmCondition(
										(ConfigurableAgentEntity) getEntity(aid));
								line.applyProperties(cond, cond.getProperties());
								entityList.add(cond);
							}
							for (int i = aidList.length; i-- > 0;)
							{
								final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
								if (entity != null)
								{
									// An entity with no alarms gets a null list, which
									// refreshAlarms receives as its way of saying no current
									// conditions.
									entity.refreshAlarms((List) aidToResult.get(entity
											.getAid()));
								}
							}
						}
						// If refreshAlarms is true the map still holds alarm lists here; inventory
						// lines replace them for matching AIDs and only CLine values for aidList
						// are read.
						if (aidType == AIDType.EQPT)
						{
							for (int i = EQPT_lines.length; i-- > 0;)
							{
								final CLine line = EQPT_lines[i];
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							for (int i = aidList.length; i-- > 0;)
							{
								final Card card = (Card) getEntity(aidList[i]);
								final CLine line = (CLine) aidToResult.get(aidList[i]);

								if (line != null)
								{
									if (card != null)
									{
										if (line.applyProperties(card, card.getInventoryProperties()))
										{
											card.entityChanged = true;
										}
									}
								}
							}
						}
						// Line and performance data are applied by the AIDs found in the response,
						// not by aidList, so MLPs missing from a response keep their previous
						// values.
						if (aidType == AIDType.MLP)
						{
							aidToResult.clear();
							for (int i = Line_lines.length; i-- > 0;)
							{
								final CLine line = Line_lines[i];
								final MLPAid aid = (MLPAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							MLPAid[] keys = new MLPAid[aidToResult.size()];
							keys = (MLPAid[]) ((MLPAid[]) (aidToResult.keySet().toArray(keys)));
							for (int i = keys.length; i-- > 0;)
							{
								final MLP mlp = (MLP) getEntity(keys[i]);
								final CLine line = (CLine) aidToResult.get(keys[i]);
								if (line != null && mlp != null)
								{
									line.applyProperties(mlp, mlp.getPropertiesLineMlp());
									// Unlike the other passes, the MLP is marked changed here
									// whether or not applyProperties reported a change.
									mlp.entityChanged = true;
								}
							}
							aidToResult.clear();
							for (int i = performance_lines.length; i-- > 0;)
							{
								final CLine line = performance_lines[i];
								final MLPAid aid = (MLPAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							keys = new MLPAid[aidToResult.size()];
							keys = (MLPAid[]) ((MLPAid[]) (aidToResult.keySet().toArray(keys)));
							for (int i = keys.length; i-- > 0;)
							{
								final MLP mlp = (MLP) getEntity(keys[i]);
								final CLine line = (CLine) aidToResult.get(keys[i]);

								if (line != null && mlp != null)
								{
									if (line.applyProperties(mlp, mlp.getPropertiesPerformanceMlp()))
									{
										mlp.entityChanged = true;
									}
								}
							}
						}
						// Events fire once, after RTRV, alarm, inventory and MLP data have all
						// been applied.
						for (int i = aidList.length; i-- > 0;)
						{
							final AgentEntity entity = getEntity(aidList[i]);
							if (entity != null)
								entity.manageEvents();
						}
					}
				});
			}
			catch (final Exception exc)
			{
				DebugUtil.println(aidType.toString());
				new ExcHandler().handle(exc);
			}
		}
	}
        
        /**
	* Retrieves the alarms of all parts of the connected <code>NetworkElement</code>.
	*/
	public void refreshAlarmsAll()
	{
		if (SwingUtilities.isEventDispatchThread())
                {
			getTL1Worker().invokeLater(new Runnable()
			{
                                @Override
				public void run()
				{
					refreshAlarmsAll();
				}
			});
                }
		else
		{
			CLine[] ENVALM_lines_tmp = null;
			// One ALL-scope condition query covers every entity; environmental alarms need a
			// separate query and only when ENV_CTRL is supported.
			MetaLightCommand cmd = new RetrieveConditions(AIDType.ALL);
			final CLine[] ALM_lines = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
					.getLines();

			if ( isSupported(SupportItem.ENV_CTRL)) {
				cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ALM,AIDType.ENV);
				ENVALM_lines_tmp = (CLine[])getInterface().executeCommand(cmd.createTL1Command()).getLines();
			}
			
			final CLine[] ENVALM_lines = ENVALM_lines_tmp;

			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						final Map aidToResult = new HashMap();
						for (int i = ALM_lines.length; i-- > 0;)
						{
							final CLine line = ALM_lines[i];
							final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
							if (aid == null || getEntity(aid) == null)
							{
								continue;
							}
							List entityList = (List) aidToResult.get(aid);
							if (entityList == null)
							{
								entityList = new ArrayList();
								aidToResult.put(aid, entityList);
							}
							final IAlarmCondition cond = new AlarmCondition(
									(ConfigurableAgentEntity) getEntity(aid));
							line.applyProperties(cond, cond.getProperties());
							entityList.add(cond);
						}
						 
						// Environmental alarms whose AID is not in envAlmSet are dropped before
						// the set is refreshed with the new list.
						if(ENVALM_lines != null)
						{
							final List newAlarms = new ArrayList();
							for (int i = ENVALM_lines.length; i-- > 0;)
							{
								final EnvAlmAid aid = (EnvAlmAid)ENVALM_lines[i].getPropertyValue(Property.ENTITY);
								if(aid == null || envAlmSet.getEnvironmentalAlarm(aid) == null)
								{
									continue;
								}
								final EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm(aid));
								ENVALM_lines[i].applyProperties(newAlarm, newAlarm.getProperties());
								newAlarms.add(newAlarm);
							}
							envAlmSet.refreshAllAlarms(newAlarms);
						}
						// Only entities that appear in the alarm response are refreshed here; an
						// entity whose alarms have all cleared is not passed an empty list by this
						// method.
						for (final Iterator iter = aidToResult.keySet().iterator();iter
								.hasNext();)
						{
							final CAid aid = (CAid) iter.next();
							// Any entity with an alarm line is cast to AlarmedAgentEntity, so
							// every entity reported by the ALL query must be of that kind.
							final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aid);
							entity.refreshAlarms((List) aidToResult.get(aid));
						}
						// manage events
						for (final Iterator iter = aidToResult.keySet().iterator();iter
								.hasNext();)
						{
							final AgentEntity entity = getEntity((CAid) iter.next());
							entity.manageEvents();
						}
					}
				});
			}
			catch (final Exception exc)
			{
				new ExcHandler().handle(exc);
			}
		}
	}

}
