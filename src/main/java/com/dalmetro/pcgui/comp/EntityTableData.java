package com.dalmetro.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/** A class responsible for the caching of EntityTable view data.
 */
public class EntityTableData implements AgentChangeListener
{
	// Constants
	public interface RetrieveLogic
	{
		/**
		 * Custom getter for one property, used instead of reflection by getEntityProperty.
		 */
		public Object getEntityProperty(CAgentEntity entity);

	}// Retrieve.Logic

	// Members
	private CAgentEntity[] entities;
	private ListenerList listenerList;
	private HashMap<String, RetrieveLogic> retrieveLogics;
	/**
	 * -1 means no column is sorted; sortEntities ignores column -1.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;
	private boolean isSorted = false;

	public EntityTableData()
	{
		this(null);
	}// EntityTableData

	public EntityTableData(CAgentEntity[] entities)
	{
		retrieveLogics = new HashMap<String, RetrieveLogic>();
		listenerList = new ListenerList();
		if(entities != null)
		{
			setEntities(entities);
		}
	}// EntityTableData

	/**
	 * returns true if sorted
	 * @param void
	 * @return boolean - true if sorted
	 */
	public boolean isSorted()
	{
		return isSorted;
	}// isSorted

	/**
	 * returns the current sorting column
	 * @param void
	 * @return int - the column by which the table is sorted
	 */
	public int getCurrentSortingColumn()
	{
		return currentSortingColumn;
	}// getCurrentSortingColumn

	/**
	 * returns true if sorting is ascending
	 * @param void
	 * @return boolean - returns true if sorting is ascending
	 */
	public boolean isAscending()
	{
		return isAscending;
	}// isAscending

	/**
	 * Sorts in place by the column, and reverses the array for descending order without sorting
	 * again.
	 */
	public void sortEntities(Comparator<Object> comparator, int sortingColumn, boolean isAscending)
	{
		if(entities != null && sortingColumn != -1)
		{
			// A single entity counts as not all equal, so its sort state is still recorded.
			boolean allEqual = true;
			if(entities.length > 1)
			{
				Object pivot = entities[0];
				// Compares each entity with the first; if all compare equal, nothing is sorted or
				// reversed.
				for(int i = entities.length; i-- > 1; )
				{
					if(comparator.compare(pivot, entities[i]) != 0)
					{
						allEqual = false;
						break;
					}
				}
			}
			else
			{
				allEqual = false;
			}

			if(!allEqual)
			{
				// A full sort happens only on a new column or after the data changed; it always
				// leaves ascending order.
				if((sortingColumn != currentSortingColumn) || !isSorted)
				{
					currentSortingColumn = sortingColumn;
					Arrays.sort(entities, comparator);
					isSorted = true;
					this.isAscending = true;
				}

				// A reversed copy replaces the array, e.g. [a,b,c] becomes [c,b,a]; isAscending is
				// set to the request just below.
				if(this.isAscending != isAscending)
				{
					CAgentEntity[] tmp = new CAgentEntity[entities.length];
					for(int i = 0; i < entities.length; i++)
					{
						tmp[entities.length - 1 - i] = entities[i];
					}
					entities = tmp;
				}
			}
			this.currentSortingColumn = sortingColumn;
			this.isAscending = isAscending;
		}
	}// sortEntities
						// *****************************************

						//  	public methods
						// *****************************************//

	/**
	 *
	 * @param propertyName - a String
	 * @param retrieveLogic - Retrieve logic
	 * @return void
	 */
	public void setRetrieveLogic(String propertyName, RetrieveLogic retrieveLogic)
	{
		retrieveLogics.put(propertyName, retrieveLogic);
	}// setRetrieveLogic

	/**
	 *
	 * @param evt - the AgentChangeEvent
	 * @return void
	 */
	public void agentChanged(final AgentChangeEvent evt)
	{
		// Marked unsorted at once so a sort started before the deferred event runs will sort
		// again.
		this.isSorted = false;

		// Listeners are notified later on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
												{
			public void run()
			{
				doAgentChanged(evt);
			}
		}
												);
	}// agentChanged

	/**
	 *
	 * @param t - a Entity
	 * @return void
	 */
	public void setEntities(CAgentEntity[] t)
	{
		// Listeners are moved from the old entities to the new ones, so entities no longer shown
		// stop sending events.
		CAgentEntity[] oldEntities = entities;
		if(oldEntities != null)
		{
			for(int i = oldEntities.length; i-- > 0; )
			{
				if(oldEntities[i] != null)
				{
					oldEntities[i].removeAgentChangeListener(this);
				}
			}
		}

		entities = t;

		// t must not be null, though it may contain null entries, which are skipped.
		for(int i = t.length; i-- > 0; )
		{
			if(t[i] != null)
			{
				t[i].addAgentChangeListener(this);
			}
		}
		isSorted = false;
		fireEntityListChanged(oldEntities, entities);
	}// setEntities

	/**
	 *
	 * @param evt - a AgentChangeEvent
	 * @return void
	 */
	private void doAgentChanged(AgentChangeEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		// The list stores class and listener pairs; walking backward calls the most recently added
		// listener first.
		for(int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if(listeners[i] == AgentChangeListener.class)
			{
				((AgentChangeListener)listeners[i + 1]).agentChanged(evt);
			}
		}
	}// doAgentChanged

	/**     
	 * Invoked when the agent's list of entities changes.
	 * @param oldEntities - previous list of entities, can be null
	 * @param newEntities - new list of entities, can be null
	 * @return void
	 */
	private void fireEntityListChanged(CAgentEntity[] oldEntities, CAgentEntity[] newEntities)
	{
		Object[] listeners = listenerList.getListenerList();
		for(int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if(listeners[i] == EntityListListener.class)
			{
				((EntityListListener)listeners[i + 1]).entityListChanged(oldEntities, newEntities);
			}
		}
	}// fireEntityListChanged

	/**
	 * returns the entity count
	 * @param void 
	 * @return entityCount
	 */
	public int getEntityCount()
	{
		return entities == null ? 0 : entities.length;
	}// getEntityCount

	/**
	 * returns the entity at i
	 * @param i - an integer
	 * @return the entity at index i 	 
	 */
	public CAgentEntity getEntityAt(int i)
	{
		// Throws when there are no entities or i is out of range; getEntityCount is 0 when there
		// are none.
		return entities[i];
	}// getEntityAt

	/**
	 *
	 * @param i - an integer
	 * @param propertyName - a string
	 * @return the value of the property for the entity at index i 	 
	 */
	public Object getEntityProperty(int i, String propertyName)
	{
		Object ret = null;
		CAgentEntity entity = entities[i];

		// A registered RetrieveLogic wins over reflection; otherwise "get" + name is tried, then
		// "is" + name.
		RetrieveLogic logic = retrieveLogics.get(propertyName);
		if(logic != null)
		{
			ret = logic.getEntityProperty(entity);
		}
		else
		{
			Method method = null;
			try
			{
				method = entity.getClass().getMethod("get" + propertyName);
			}
			catch(NoSuchMethodException exc)
			{
				try
				{
					method = entity.getClass().getMethod("is" + propertyName);
				}
				catch(Exception exc1)
				{
					// When neither getter exists, an InternalSoftwareException is thrown instead
					// of returning null.
					throw new InternalSoftwareException(
						"Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
				}
			}
			try
			{
				ret = method.invoke(entity);
			}
			catch(Exception exc)
			{
				throw new InternalSoftwareException(
					"Failed to invoke '" + method.getName() + "' on " + entity.getClass());
			}
		}
		return ret;
	}// getEntityProperty

	/**
	 * adds an Agent Listener 	
	 * @param l - a AgentChangeListener
	 * @return void 	 
	 */
	public void addAgentListener(AgentChangeListener l)
	{
		listenerList.add(AgentChangeListener.class, l);
	}// addAgentListener

	/**
	 * removes an Agent Listener 	
	 * @param l - a AgentChangeListener
	 * @return void 	 
	 */
	public void removeAgentListener(AgentChangeListener l)
	{
		listenerList.remove(AgentChangeListener.class, l);
	}// removeAgentListener

    /**
	 * add an EntityListListener 
	 * @param l - a EntityListListener
	 * @return void 	 
	 */
	public void addEntityListListener(EntityListListener l)
	{
		listenerList.add(EntityListListener.class, l);
	}// addEntityListListener
 
	/**
	 * removes an Entity List Listener 	
	 * @param l - a EntityListListener
	 * @return void 	 
	 */
	public void removeEntityListListener(EntityListListener l)
	{
		listenerList.remove(EntityListListener.class, l);
	}// removeEntityListListener
}// EntityTableData
