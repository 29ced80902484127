/*
 * Groups child agent entities, listens for changes on each, and passes those changes to its own
 * listeners after a delay, so a burst of changes yields one notification. fireAgentChanged is the
 * single entry point: the first call starts a thread that sleeps NOTIFICATION_DELAY ms and then
 * fires, and calls that arrive meanwhile are dropped. Children can be filtered or refreshed by
 * element key compared with getNETid. The EVC, service and rule methods return null here.
 */
package com.talnoTec.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * <b>Description:</b> Place holder for multi agents such as VLAN, SLAN, filter, etc
 */

public class MultiAgent extends AgentEntity implements AgentChangeListener, IMultiAgent
{
	/**
	 * Duplicates are kept out by contains, which compares with equals.
	 */
	ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();


	private boolean cancelNotification = false;
	private boolean notificationRunning = false;
	/**
	 * The delay is in milliseconds. For example, ten child changes within two seconds of the first
	 * produce one event.
	 */
	private long NOTIFICATION_DELAY = 2000;


	public MultiAgent()
	{
		super(null);
	}

	public void init()
	{
	}

	public int getNumOfEntities()
	{
		return entities.size();
	}

	public boolean hasEntities()
	{
		if (entities.size() >0) return true;

		return false;
	}

	public synchronized void addEntities(AgentEntity[] newEntities)
	{
		if (newEntities != null)
		{
			boolean needToNotifyListeners = false;

			for (AgentEntity entity : newEntities)
			{
				if (!entities.contains(entity))
				{
					entity.addAgentChangeListener(this);
					entities.add(entity);
					needToNotifyListeners=true;
				}
			}
			// This fires once per call, and only if at least one entity was new.
			if (needToNotifyListeners) this.fireAgentChanged();
		}
	}

	@Override
	public synchronized void addEntity(IAgentEntity entity)
	{
		if (!entities.contains(entity))
		{
			entity.addAgentChangeListener(this);
			entities.add(entity);

			fireAgentChanged();
		}
	}

    public ArrayList<IAgentEntity> getEntities(String NEKey)
    {
        ArrayList<IAgentEntity> resultList = new ArrayList<IAgentEntity>();
        for (IAgentEntity entity : entities)
        {
            // getNETid must be non-null for every entity, or this throws.
            if (entity.getNETid().equals(NEKey)) {
                resultList.add(entity);
            }
        }
        return resultList;
    }

    @Override
    public synchronized void deleteEntities(String NEKey)
    {
        if (entities != null)
        {
            for (int i = 0; i < entities.size(); i++)
            {
                IAgentEntity entity = entities.get(i);
                if (entity.getNETid().equals(NEKey)) {
                    entities.remove(entity);
                    // The index steps back after a removal so the element shifted into slot i is
                    // checked too. For example, removing index 2 of [a,b,c,d] moves d to index 2,
                    // which the next pass reads.
                    i--;
                }
            }
        }
    }


    public AgentEntity[] getEntities()
	{
		// This returns a copy, whereas getEntityList hands out the live list.
		return entities.toArray(new AgentEntity[entities.size()]);
	}

	public ArrayList<IAgentEntity> getEntityList()
	{
		return entities;
	}


	@Override
	public void refresh()
	{
		for (IAgentEntity entity : entities)
		{
			entity.refresh();
		}
	}

	public void refresh(String NEKey)
	{
		for (IAgentEntity entity : entities)
		{
			if (entity.getNETid().equals(NEKey)) {
                entity.refresh();
            }
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent evt)
	{
		fireAgentChanged();
	}

	synchronized public void fireAgentChanged()
	{
		// Because this runs under the object's lock, only one delay thread runs at a time.
		if (!this.notificationRunning)
		{
			this.notificationRunning = true;

			// fire the agent change event only after 2 seconds
			// so that it will not happen so often.
			Thread thread = new Thread(new DelayNotifyThread());
			thread.start();
		}
	}

	private class DelayNotifyThread implements Runnable
	{
		public void run()
		{
			try
			{
				Thread.sleep(NOTIFICATION_DELAY);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			this.notifyAllListeners();
			// The flag is cleared only after listeners are notified, so changes raised during the
			// notification itself are also dropped.
			notificationRunning = false;
		}

		synchronized public void notifyAllListeners()
		{
			// Notifications are skipped while cancelNotification is set.
			if (!cancelNotification )
			{
				entityChanged = true;
				manageEvents();
			}
		}

	}

	public void updateAgent()
	{
		for (IAgentEntity entity : entities)
		{
			// Only configurable children are pushed to the device, and one delayed event follows.
			if (entity instanceof ConfigurableAgentEntity) {
                ((ConfigurableAgentEntity)entity).updateAgent();
            }
		}

		this.fireAgentChanged();
	}


    @Override
    public void refreshMEFAgents() {}

    @Override
    public IEVC[] getMergedEVCForNEs()
    {
        return null;
    }

	@Override
	public String[] getNEsHasEVC(IEVC evc)
	{
		return null;
	}

	@Override
    public Map<String, IServiceSet> getServiceAgentsMap()
    {
        return null;
    }

    @Override
    public IService[] getServicesOfEVC(String tid, IEVC evc)
    {
        return null;
    }

    @Override
    public Map<String, IRuleSet> getRuleAgentsMap()
    {
        return null;
    }

    @Override
	public void addAgentChangeListener(AgentChangeListener listener)
	{
		super.addAgentChangeListener(listener);
	}

	@Override
	public void removeAgentChangeListener(AgentChangeListener listener)
	{
		super.removeAgentChangeListener(listener);
	}

	public void destroy()
	{

		entities.clear();
		super.destroy();
	}
}
