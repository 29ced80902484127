/*
 * Adapts an array of agent entities into row-by-row property access for a table. getEntityProperty
 * reads a named property through a RetrieveLogic registered under that name, or else through a
 * reflected getX or isX getter. setEntityProperty writes through a reflected one-argument setX
 * setter, converting the value from its string form. setEntities moves this object's change
 * subscription from the old entities to the new ones and notifies EntityListListeners; each entity
 * change clears the sorted flag and is passed on to AgentChangeListeners later, on the Swing event
 * thread. sortEntities reorders the stored array with a caller's comparator and remembers the
 * column and direction so that repeated calls can skip re-sorting.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Holds logic for retreiving properties values from table.
 * Can hold default logic which uses getter by reflection or
 * external logic (which must implement RetreiveLogic interface).
 */
public class EntityTableData implements AgentChangeListener {

	/**
	 * Returns the entity's max alarm, or its maintenance value when the max alarm is null, so a
	 * row without an alarm still shows something. A non-AlarmedAgentEntity is rejected with
	 * InternalSoftwareException.
	 */
	public static final RetrieveLogic alarmStatusLogic = new RetrieveLogic (){
		public Object getEntityProperty(IAgentEntity entity){
			if(!(entity instanceof AlarmedAgentEntity)){
				throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
			}
			AlarmedAgentEntity alarmedEntity = (AlarmedAgentEntity)entity;
			Object ret = null;
			ret = alarmedEntity.getMaxAlarm();
			if(ret == null){
				ret = alarmedEntity.getMaintenance();
			}
			return ret;
		}
	};
	
	/**
	 * Returns the localized suspended text when maintenance is Boolean TRUE, and otherwise the
	 * entity's enabled value. A RuntimeException while reading maintenance is printed, and the
	 * code falls through to the enabled value.
	 */
	public static final RetrieveLogic statusLogic = new RetrieveLogic (){
		public Object getEntityProperty(IAgentEntity entity){
			if(!(entity instanceof AlarmedAgentEntity)){
				throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
			}
			if(entity == null) {
				return null;
			}
			AlarmedAgentEntity alarmedEntity = (AlarmedAgentEntity)entity;
			Object ret = null;
			try {
				if(alarmedEntity.getMaintenance() != null && alarmedEntity.getMaintenance().booleanValue() == true) {
					ret = GlobalResources.getLocalString("PrimaryState.Suspended");
				} 
			} catch(RuntimeException rnex) {
				rnex.printStackTrace();
			}
			if(ret == null){
                ret = alarmedEntity.isEnabled();
            }
			return ret;
		}
	};
	
	/**
	 * Rows in display order. setEntities stores the caller's array itself, so an ascending sort
	 * reorders that same array; a reversal replaces it with a new one. Row indexes given to the
	 * getters always refer to the current order.
	 */
	private IAgentEntity[] entities;
	private ListenerList listenerList;
	/**
	 * Maps property name to RetrieveLogic. A name with an entry bypasses reflection in
	 * getEntityProperty, and setEntityProperty writes nothing for it.
	 */
	private HashMap retrieveLogics;
	
	/**
	 * -1 means no column yet; sortEntities ignores a request for column -1.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;// The default sorting order is "Ascending" 
	private boolean isSorted = false;
	
	public EntityTableData(){
		this(null);
	}
	
	public EntityTableData(IAgentEntity[] entities){
		retrieveLogics = new HashMap();
		listenerList = new ListenerList();
		if(entities!= null){
			setEntities(entities);
		}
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
	 * First checks whether every entry compares equal to entities[0]; if so, nothing moves, but
	 * the requested column and direction are still recorded at the end. Example: [B, A, C] for a
	 * new column, descending: Arrays.sort gives [A, B, C] with isAscending true, the reversal
	 * gives [C, B, A], and the final block stores false. A repeat of the same call neither sorts
	 * nor reverses. Switching to ascending only reverses back.
	 */
	public void sortEntities(Comparator comparator, int sortingColumn, boolean isAscending) {
		if(entities == null || sortingColumn == -1){
			return;
		}
		
		boolean allEqual = true;
        // Arrays of length 0 or 1 skip the check and are treated as not all equal.
        if(entities.length > 1) {
    	    Object pivot = entities[0];
    	    int i = entities.length;
    	    while(i-- > 1) {
    	    	if(comparator.compare(pivot, entities[i]) != 0) {
    	    		allEqual = false;
    	    		break;
    	    	}
    	    }
        } else {
            allEqual = false; //test hasn't been performed
        }
        if(!allEqual) {
            // A full sort runs only for a new column or after isSorted was cleared by setEntities
            // or an entity change; it always leaves ascending order.
            if(sortingColumn != this.currentSortingColumn || !isSorted) {
                currentSortingColumn = sortingColumn;
                Arrays.sort(entities, comparator);
                isSorted = true; 
                this.isAscending = true;
            }
            // Reversing into a fresh array gives descending order without re-sorting.
            if(this.isAscending != isAscending) {
                IAgentEntity[] tmp = new IAgentEntity[ entities.length ];
                for(int i=0; i<entities.length; ++i){
                    tmp[entities.length-1-i] = entities[i];
                }
                entities = tmp;
            }
        }
	
		// Records the request even when all entries were equal and nothing moved, so later calls
		// compare against it.
		if(sortingColumn == this.currentSortingColumn && this.isAscending == isAscending) {
			return;
		} else {
			currentSortingColumn = sortingColumn;
	        this.isAscending = isAscending;
		}
	}
	
	/**
	 * A second registration under the same name replaces the first.
	 */
	public void setRetrieveLogic(String propertyName, RetrieveLogic logic){
		retrieveLogics.put(propertyName, logic);
	}

	/**
	 * Implements AgentChangeListener interface
	 */
	public void agentChanged(final AgentChangeEvent evt) {
		// Cleared at once on the calling thread so the next sortEntities re-sorts, because the
		// changed entity may now be out of order. The listeners themselves run later through
		// invokeLater, on the event dispatch thread.
		isSorted =false;
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				doAgentChanged(evt);
			}
		});
	}
	
	/**
	 * Null slots are skipped in both loops. Unsubscribing from the old rows first stops their
	 * events from reaching this object's listeners. The constructor calls this only for a non-null
	 * array.
	 */
	public void setEntities(IAgentEntity[] entities){
		IAgentEntity[] oldEntities = this.entities;
		
		if(oldEntities != null) {
			for(int i=oldEntities.length; i-->0;){
				if(oldEntities[i]!=null){
					oldEntities[i].removeAgentChangeListener(this);
				}
			}
		}
		this.entities = entities;
		
		if(entities != null) {
			for(int i=entities.length; i-->0;){
				if(entities[i]!=null){
					entities[i].addAgentChangeListener(this);
				}
			}		
		}
		
		isSorted =false;
		fireEntityListChanged(oldEntities, this.entities);
	}
	
	private void doAgentChanged(AgentChangeEvent evt){
		Object[] listeners = listenerList.getListenerList();
		// The listener list is read as alternating class and listener entries; stepping by two
		// from length-2 visits each pair, and the class check keeps only agent listeners.
		for (int i = listeners.length-2; i >=0; i-=2 ) {
			if ( listeners[i]==AgentChangeListener.class ) {
				((AgentChangeListener)listeners[i+1]).agentChanged(evt);
			}
	    }
	}
	
	private void fireEntityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities){
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i >=0; i-=2 ) {
			if ( listeners[i]==EntityListListener.class ) {
				((EntityListListener)listeners[i+1]).entityListChanged(oldEntities, newEntities);
			}
	    }
	}
	
	/**
	 * Returns 0 before any entities are set, so a table can ask safely.
	 */
	public int getEntityCount(){
		return entities ==null ? 0 : entities.length;
	}
	
	public IAgentEntity getEntityAt(int row){
		return entities[row];
	}
	
	/**
	 * A null row yields null. A registered logic wins; otherwise a public getter is looked up by
	 * name, for example property "Enabled" tries getEnabled and then isEnabled. If neither exists,
	 * InternalSoftwareException is thrown. getMethod also finds inherited public methods.
	 */
	public Object getEntityProperty(int row, String propertyName){
		Object ret = null;
		IAgentEntity entity = entities[row];
		RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
		Method method = null;
		if(entity!=null){
			if(logic != null){
				ret = logic.getEntityProperty(entity);
			}else{
				Class c = null;
				try{
					method = entity.getClass().getMethod("get"+propertyName);
				}catch(NoSuchMethodException exc){
					try{
						method = entity.getClass().getMethod("is"+propertyName);
					}catch(Exception ex){
						throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found in "+ entity.getClass());
					}
				}catch(Exception e){
					if (entity!=null) {
					   	c = entity.getClass();
					   	System.out.println("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found in "+ c);
					} else {
						System.out.println("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found ");
					}
				   	e.printStackTrace();
				}
				try{
					if (entity!=null){
						// A failed invocation is printed and rethrown as InternalSoftwareException
						// naming the method.
						ret = method.invoke(entity);
					}
				}catch(Exception exc){
					exc.printStackTrace();
					throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+ entity.getClass());
				}
			}
		}
		return ret;
	}
	
	/**
	 * The value is first turned into its string form and then parsed back into the setter's
	 * parameter type. Example: Integer 5 to a String setter passes "5", and to an Integer setter
	 * passes Integer.valueOf("5"). Checks run in order Integer, String, StringEnumeration,
	 * Boolean, Long. A primitive parameter such as int matches none of them and gives the
	 * unsupported-type error.
	 */
	public void setEntityProperty(Object value, int row, String propertyName){
	
		String strValue = "";
		
		if ((value instanceof Integer) && (value != null))
			strValue = ((Integer)value).toString(); 
		else if (value != null)
			strValue = value.toString();
		
		Method method = null;
		IAgentEntity entity = entities[row];
		RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
		// With a registered logic for this property, nothing is written.
		if(logic == null){
			try{
				// getDeclaredMethods sees only methods declared on the entity's own runtime class,
				// not inherited ones.
				Method[] entityDeclaredMethods = entity.getClass().getDeclaredMethods();
				
				method = getOneParameterMethodFromListByName(entityDeclaredMethods, "set"+propertyName);
				
				Class type = null;
				type = method.getParameterTypes()[0];
				if (value == null) {
					processMethod(entity, method, null);
				} else if (type.isAssignableFrom(Integer.class)) {
					processMethod(entity, method, Integer.valueOf(strValue));
				} else if (type.isAssignableFrom(String.class)) {
					processMethod(entity, method, strValue);
				} else if (StringEnumeration.class.isAssignableFrom(type)) {
					processMethod(entity, method, StringEnumeration.getByValue(strValue, type));					
				} else if (type.isAssignableFrom(Boolean.class)) {
					processMethod(entity, method, Boolean.valueOf(strValue));
				} else if (type.isAssignableFrom(Long.class)) {
					processMethod(entity, method, Long.valueOf(strValue));
				} else{
					throw new InternalSoftwareException("Unsupported type "+type.getName());
				} 
			}catch(NoSuchMethodException exc){
				throw new InternalSoftwareException("'set"+propertyName+"' method not found in "+ entity.getClass());
			}catch(Exception exc){
				throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+ entity.getClass());
			}
		}
	
	}
	
	private void processMethod(IAgentEntity entity, Method method, Object arg) throws Exception {
		method.invoke(entity, arg);
	}
	
	/**
	 * The first declared method with that name decides: it is returned if it takes exactly one
	 * parameter, otherwise NoSuchMethodException is thrown even if a later overload fits. The
	 * order of getDeclaredMethods is unspecified, so with overloads the outcome can vary.
	 */
	private Method getOneParameterMethodFromListByName(Method[] methodsList, String methodName) throws NoSuchMethodException {
//		오직 하나의 매개변수만 있고 methodName과 동일한 메소드 이름을 검색하는 메소드 
		for (int i = 0; i < methodsList.length; i++) {
			if (methodsList[i].getName().equals(methodName)) {
//				Parameter에 대한 Type을 Class 배열로 count와 함께 저장
				Class[] parameterTypes = methodsList[i].getParameterTypes();
				if(parameterTypes.length == 1) {
					return methodsList[i];
				} else {
					throw new NoSuchMethodException();
				}
			}
		}
		throw new NoSuchMethodException();
	}
	
	/**
	 * Registered listeners receive forwarded entity changes on the event dispatch thread.
	 */
	public void addAgentListener(AgentChangeListener lis){
		listenerList.add(AgentChangeListener.class, lis);
	}
	
	public void removeAgentListener(AgentChangeListener lis){
		listenerList.remove(AgentChangeListener.class, lis);
	}
	
	/**
	 * Called synchronously from setEntities with the old and new arrays.
	 */
	public void addEntityListListener(EntityListListener lis){
		listenerList.add(EntityListListener.class, lis);
	}
	
	public void removeEntityListListener(EntityListListener lis){
			listenerList.remove(EntityListListener.class, lis);
	}

}
