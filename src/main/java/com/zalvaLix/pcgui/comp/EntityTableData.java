/*
 * Holds the entity array behind a table, sorts it in place by a supplied comparator, and reads or
 * writes one named property per row. Reads use a RetrieveLogic registered under the property name
 * or, failing that, a reflected getter; writes reflect a one-argument setter and convert the value
 * from its string form. The object listens to every non-null entity it holds, marks itself
 * unsorted on each change and forwards the event to its own AgentChangeListeners on the Swing
 * event thread. Replacing the array through setEntities moves that registration and notifies
 * EntityListListeners with the old and new arrays.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The <code>EntityTableData</code> is an internal <code>EntityTable</code>'s class for holding sorted
 * enitity list.
 * <p>
 * The <code>EntityTable</code> is a <code>JTable</code>'s decendant.<br>
 * The <code>EntityTableData</code> uses {@link com.zalvaLix.pcgui.comp.EntityTableData.RetrieveLogic} instances
 * for sorting purposes.<br>
 * {@link com.zalvaLix.pcgui.comp.EntityTableData#setRetrieveLogic(String, 
 * com.zalvaLix.pcgui.comp.EntityTableData.RetrieveLogic)} is used to add non standard logic,
 * like the one for calculating alarm status.
 */
public class EntityTableData implements AgentChangeListener {
	/**
	 * Methods implementation resolving a single entity property, such as property value.
	 */
	public static interface RetrieveLogic {
		/**
		 * Returns an entity property value.
		 * @return an entity property value
		 */
		public Object getEntityProperty(IAgentEntity ent);
	}
	
	/**
	 * Alarm status calculation RetrieveLogic
	 */
	public static final RetrieveLogic alarmStatusLogic = new RetrieveLogic() {
		public Object getEntityProperty(IAgentEntity ent) {
			// Any other entity type fails with InternalSoftwareException, so register this logic
			// only for tables that hold AlarmedAgentEntity rows.
			if (!(ent instanceof AlarmedAgentEntity))
				throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
			AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;
			
			Object ret = null;
            ret = entity.getMaxAlarm();

            // no alarm: fall back to the maintenance state
            if (null==ret)
                ret= entity.getMaintenance();			

			return ret;
		}
		
	};
	
	/**
	 * -1 means no column yet; sortEntities returns at once when asked for column -1.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;
	/**
	 * Cleared by setEntities and by every entity change, which forces the next sortEntities call
	 * to sort again.
	 */
	private boolean isSorted = false;
	private IAgentEntity entities[];
	/**
	 * Maps a property name to its RetrieveLogic; a registered logic overrides reflection in
	 * getEntityProperty and makes setEntityProperty write nothing.
	 */
	private HashMap retrieveLogics = new HashMap();
	/**
	 * Holds both AgentChangeListener and EntityListListener entries, each stored as a class and
	 * listener pair.
	 */
	private ListenerList listenerList = new ListenerList();
	
	public EntityTableData() {
		this(null);
	}
	
	/**
	 * Not sorted list of entities.
	 * 
	 * @param entities
	 */
	public EntityTableData(IAgentEntity[] entities) {
		if (entities != null)
			setEntities(entities);
	}
	
	public boolean isSorted() {
		return isSorted;
	}
	
	public int getCurrentSortingColumn() {
		return currentSortingColumn;
	}
	
	public boolean isAscending() {
		return isAscending;
	}
	
	/**
	 * When every entity compares equal to the first, only the column and direction are recorded
	 * and the array is left untouched. Otherwise the array is sorted ascending when the column
	 * changed or the data went unsorted, then reversed if descending was asked. Example: sorting
	 * [a,b,c] descending yields [c,b,a], and a repeat call for the same column and direction does
	 * no work.
	 */
	public void sortEntities(Comparator comparator, int sortingColumn, boolean isAscending) {
		if (entities == null || sortingColumn == -1)
			return;
		boolean allEqual = true;
		// A zero- or one-element array counts as not all equal, so it falls through to the normal
		// sorting path.
		if (entities.length > 1) {
			Object pivot = entities[0];
			for (int i = entities.length; i-- > 1;) {
				if (comparator.compare(pivot, entities[i]) != 0) {
					allEqual = false;
					break;
				}
			}
		} else
			allEqual = false;
		if (allEqual) {
			currentSortingColumn = sortingColumn;
			this.isAscending = isAscending;
			return;
		}
		if (sortingColumn != currentSortingColumn || !isSorted) {
			currentSortingColumn = sortingColumn;
			Arrays.sort(entities, comparator);
			isSorted = true;
			// Arrays.sort always leaves the array ascending, so the flag is reset before the
			// direction check below.
			this.isAscending = true;
		}		
		if (this.isAscending != isAscending) {
			// The reversal builds a new array instead of swapping in place; the held entities and
			// their listener registration stay the same.
			IAgentEntity tmp[] = new IAgentEntity[entities.length];
			for (int i = 0; i < entities.length; i++)
				tmp[entities.length - 1 - i] = entities[i];
			entities = tmp;			
		}
		
		currentSortingColumn = sortingColumn;
		this.isAscending = isAscending;
	}
	
	public void setRetrieveLogic(String propertyName, RetrieveLogic logic) {
		retrieveLogics.put(propertyName, logic);
	}
	
	public void agentChanged(final AgentChangeEvent evt) {
		// Cleared at once, before the deferred forwarding runs, so any sort requested meanwhile
		// re-sorts.
		isSorted = false;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doAgentChanged(evt);
			}
		});		
	}
	
	/**
	 * Detaches this object from each old entity before attaching it to the new ones, skipping null
	 * slots, so no entity stays registered after it leaves the table.
	 */
	public void setEntities(IAgentEntity[] entities) {
		IAgentEntity[] oldEntities = this.entities;
		if (oldEntities != null)
			for (int i = oldEntities.length; i-- > 0;)
				if (oldEntities[i] != null)
					oldEntities[i].removeAgentChangeListener(this);
		this.entities = entities;
		if (entities != null)
			for (int i = entities.length; i-- > 0;)
				if (entities[i] != null)
					entities[i].addAgentChangeListener(this);
		isSorted = false;
		fireEntityListChanged(oldEntities, this.entities);
	}
	
	private void doAgentChanged(AgentChangeEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		// The listener array alternates class and listener, so the loop steps by two from the end
		// and calls the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == AgentChangeListener.class)
				((AgentChangeListener)listeners[i + 1]).agentChanged(evt);
	}
	
	private void fireEntityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == EntityListListener.class)
				((EntityListListener)listeners[i + 1]).entityListChanged(oldEntities, newEntities);
	}
	
	public int getEntityCount() {
		return entities == null ? 0 : entities.length;
	}
	
	public IAgentEntity getEntityAt(int row) {
		return entities[row];
	}
	
	/**
	 * Example: propertyName "Name" with no registered logic calls getName() and, if that public
	 * method is missing, isName(); if neither exists, an InternalSoftwareException is thrown.
	 */
	public Object getEntityProperty(int row, String propertyName) {
		Object ret = null;
		IAgentEntity entity = entities[row];
		RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
		if (logic != null)
			ret = logic.getEntityProperty(entity);
		else {
			Method method = null;
			try {
				method = entity.getClass().getMethod("get" + propertyName, (Class[])null);
			}catch(NoSuchMethodException exc) {
				// check if it is boolean
				try {
					method = entity.getClass().getMethod("is" + propertyName, (Class[])null);
				}catch(Exception nestedExc) {
					throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			try {
				ret = method.invoke(entity, (Object[])null);
			}catch(Exception exc) {
				exc.printStackTrace();
				throw new InternalSoftwareException("Failed to invoke '" + 
						method.getName() + "' on " + entity.getClass());
			}			
		}
		return ret;
	}
	
	
	/**
	 * Integers and other values are reduced to their toString form and parsed back according to
	 * the setter's parameter type. The type checks run in order, so a parameter type that accepts
	 * several of them takes the first matching branch.
	 */
	public void setEntityProperty(Object value, int row, String propertyName){
		String strValue;
		if(value instanceof Integer && value != null)
			strValue = ((Integer)value).toString();
		else
			strValue = value == null ? null : value.toString();
		IAgentEntity entity = entities[row];
		RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
		if (logic == null) {
			Method method = null;
			try {
				// getDeclaredMethods returns only methods declared by the entity's own class, so a
				// setter inherited from a superclass is not found here.
				Method[] entityDeclaredMethods = entity.getClass().getDeclaredMethods();
				method = getOneParameterMethodFromListByName(entityDeclaredMethods , "set" + propertyName);
				Class parameterClass = method.getParameterTypes()[0];
				if (value == null)
					processMethod(entity , method , (Object)null);
				else if (parameterClass.isAssignableFrom(Integer.class))
					processMethod(entity , method , Integer.valueOf(strValue));
				else if (parameterClass.isAssignableFrom(String.class))
					processMethod(entity , method , strValue);
				else if (StringEnumeration.class.isAssignableFrom(parameterClass))
					processMethod(entity , method , StringEnumeration.getByValue(strValue , parameterClass));
				else if (parameterClass.isAssignableFrom(Boolean.class))
					processMethod(entity , method ,  Boolean.valueOf(strValue));
				else
					throw new InternalSoftwareException("Unsupported type " + parameterClass.getName());
			}catch(NoSuchMethodException exc) {
				throw new InternalSoftwareException("'set" + propertyName + "' method not found in " + entity.getClass());
			}catch(Exception exc) {
				throw new InternalSoftwareException("Failed to invoke '" + 
						method.getName() + "' on " + entity.getClass());
			}
			
		}
	}
	
	/**
	 * The argument is wrapped in its own array so that a null value reaches the setter as one null
	 * argument rather than as a missing argument list.
	 */
	private void processMethod(IAgentEntity entity , Method method ,Object arg ) throws Exception{
		method.invoke(entity , new Object[] {arg});
	}

	
	/**
	 * Returns the first method with the given name; if that method does not take exactly one
	 * parameter, the search stops with NoSuchMethodException instead of looking for another
	 * overload.
	 */
	private Method getOneParameterMethodFromListByName(Method[] methodsList , String methodName)
			throws NoSuchMethodException{
		for (int i=0 ; i<methodsList.length ; i++){
			if (methodsList[i].getName().equals(methodName)){
				Class[] parameterTypes = methodsList[i].getParameterTypes();
				if (parameterTypes.length != 1)
					throw new NoSuchMethodException();
				else
					return methodsList[i];
			}
		}
		throw new NoSuchMethodException();
	}
	
	public void addAgentListener(AgentChangeListener lis) {
		listenerList.add(AgentChangeListener.class, lis);
	}
	
	public void removeAgentListener(AgentChangeListener lis) {
		listenerList.remove(AgentChangeListener.class, lis);
	}
	
	public void addEntityListListener(EntityListListener lis) {
		listenerList.add(EntityListListener.class, lis);
	}
	
	public void removeEntityListListener(EntityListListener lis) {
		listenerList.remove(EntityListListener.class, lis);
	}

}
