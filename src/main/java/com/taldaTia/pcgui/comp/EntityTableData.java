/*
 * Holds the rows of an agent-entity table and supplies their cell values by property name, either
 * from a per-property RetrieveLogic or by reflectively calling the entity's getX/isX and setX
 * methods. setEntities registers the model as an AgentChangeListener on every non-null new entity,
 * unregisters it from the previous array, and then notifies EntityListListeners. Each entity
 * change clears the sorted flag and is forwarded to AgentChangeListeners later, on the Swing event
 * thread. sortEntities keeps the sort column, direction and sorted flag so that repeat calls only
 * reverse or re-sort as needed.
 */
package com.taldaTia.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.StringEnumeration;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The table model of the configuration manager
 */
public class EntityTableData implements AgentChangeListener {
    /**
     * Retrieve logic interface
     */
    public static interface RetrieveLogic {
        /**
         * Return the value for the specified property of the specified entity
         * @param entity the entity to get the property of
         * @return the property value
         */
        public Object getEntityProperty(IAgentEntity entity);
    }
    
    /**
     * Retrieve logic for Alarm Status property
     */
    public static final RetrieveLogic alarmStatusLogic = new RetrieveLogic() {
        // Gives an entity's highest alarm, or its maintenance value when getMaxAlarm returns null;
        // entities that are not AlarmedAgentEntity are rejected with an exception instead of
        // yielding null.
        public Object getEntityProperty(IAgentEntity ent) {
            if (!(ent instanceof AlarmedAgentEntity)) {
                throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
            }
            
            AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;
            
            Object ret = null;
            ret = entity.getMaxAlarm();
            if (ret == null) {
                ret = entity.getMaintenance();
            }
            return ret;
        }
    };
    
    /**
     * The currently displayed entities
     */
    private IAgentEntity[] entities;
    
    /**
     * -1 means no column has been sorted yet; sortEntities does nothing when asked to sort by -1.
     */
    private int currentSortingColumn = -1;
    private boolean isAscending = true;
    
    /**
     * Cleared whenever the entity array is replaced or an entity reports a change, so the next
     * sortEntities call sorts again even for the same column.
     */
    private boolean isSorted = false;
    
    /**
     * the listener list
     */
    private ListenerList listenerList;
    
    /**
     * The retrieve logic for each column, prop_name->logic
     */
    private HashMap retrieveLogics = new HashMap();
    
    /**
     * An empty constructor synonym of EntityTableData(null)
     */
    public EntityTableData() {
        this(null);
    }
    
    /**
     * @param elements the initial model elements
     */
    public EntityTableData(IAgentEntity[] elements) {
        listenerList = new ListenerList();
        
        // A null array is skipped here because setEntities reads elements.length without a null
        // check.
        if (elements !=null)
            setEntities(elements);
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
     * Sorts the entity array according to the comparator
     */
    public void sortEntities(Comparator comparator, int sortingColumn, boolean isAscending) {
        
        // Sorting is skipped when every entity compares equal to the first one, so an all-equal
        // column keeps its current row order; only the remembered column and direction are updated
        // at the end.
        if(entities!=null && sortingColumn != -1) {
            boolean allEqual = true;
            
            // Arrays of zero or one element count as not all equal, so they go through the sort
            // path.
            if (entities.length > 1) {
                Object pivot = entities[0];
                int i = entities.length;
                // Compares the first entity with each other entity, from the last down to index 1,
                // and stops at the first difference.
                while (i-- > 1) {
                    if (comparator.compare(pivot, entities[i]) != 0) {
                        allEqual = false;
                        break;
                    }
                }
            }
            else
                allEqual = false;
            
            if (!allEqual) {
                // A full ascending sort runs only when the column changes or the data changed
                // since the last sort; the array is then ascending, so the direction flag is reset
                // to match it.
                if(sortingColumn != currentSortingColumn || !isSorted) {
                    currentSortingColumn = sortingColumn;
                    Arrays.sort(entities,comparator);
                    isSorted = true;
                    this.isAscending = true;
                }
                // The other direction is reached by reversing the array instead of sorting again.
                // Example: after an ascending sort on column 2, a call for column 2 descending
                // skips the sort and reverses; a later call for column 2 ascending reverses it
                // back.
                if(this.isAscending != isAscending){
                    IAgentEntity [] tmp = new IAgentEntity[entities.length];
                    for(int i=0;i<entities.length;i++)
                        tmp[entities.length-1-i] = entities[i];
                    entities=tmp;
                }
            }
            
            // Recorded even when sorting was skipped, so the getters report the requested column
            // and direction.
            currentSortingColumn = sortingColumn;
            this.isAscending = isAscending;
        }
    }
    
    /**
     * Sets the specified property retrieve logic
     * @param propertyName the specific property name
     * @param logic the logic for the specific property
     */
    public void setRetrieveLogic(String propertyName, RetrieveLogic logic) {
        // A registered logic takes precedence over reflection in getEntityProperty and makes
        // setEntityProperty leave that property unchanged.
        retrieveLogics.put(propertyName, logic);
    }
    
    /**
     * Implementation of AgentChangeListener
     */
    public void agentChanged(final AgentChangeEvent evt) {
        // Cleared at once on the caller's thread, while listener notification is deferred to the
        // Swing event thread through invokeLater.
        isSorted = false;
        
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                doAgentChanged(evt);
            }
        });
    }
    
    public void setEntities(IAgentEntity[] elements) {
        // Unregisters from the old entities before registering on the new ones, so removed
        // entities stop notifying this model; null slots are skipped both times.
        IAgentEntity[] oldEntities = this.entities;
        
        if (oldEntities!=null)
            for(int i=oldEntities.length;i-->0;)
                if (oldEntities[i]!=null) oldEntities[i].removeAgentChangeListener(this);
        
        entities=elements;
        
        for(int i=elements.length;i-->0;)
            if (elements[i]!=null) elements[i].addAgentChangeListener(this);
        
        // A newly set array counts as unsorted, so the next sortEntities call sorts it.
        isSorted = false;
        fireEntityListChanged(oldEntities, entities);
    }
    
    private void doAgentChanged(AgentChangeEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        
        // The listener array is read as (class, listener) pairs, walked from the last pair back to
        // the first; only pairs registered under AgentChangeListener.class receive the event.
        for(int i=listeners.length-2; i>=0; i-=2)
            if (listeners[i] == AgentChangeListener.class)
                ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
    }
    
    private void fireEntityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities) {
        Object[] listeners = listenerList.getListenerList();
        
        // Same pair walk, delivering only to EntityListListener registrations.
        for(int i=listeners.length-2; i>=0; i-=2)
            if (listeners[i] == EntityListListener.class)
                ((EntityListListener)listeners[i+1]).entityListChanged(oldEntities, newEntities);
    }
    
    public int getEntityCount() {
        return entities==null ? 0 : entities.length;
    }
    
    public IAgentEntity getEntityAt(int row) {
        // row must be in 0..getEntityCount()-1; other values throw ArrayIndexOutOfBoundsException.
        return entities[row];
    }
    
    /**
     * A registered RetrieveLogic wins; otherwise a public no-argument getter is looked up by name,
     * e.g. "Name" tries getName() and then isName(). A null entity with no logic yields null.
     */
    public Object getEntityProperty(int row, String propertyName) {
        
        Object ret = null;
        IAgentEntity entity = entities[row];
        RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
        
        if (logic!=null)
            ret = logic.getEntityProperty(entity);
        else if (entity!=null) {
            Method method = null;
            try {
                // try the standard get method first
                method = entity.getClass().getMethod("get"+propertyName);
            }
            catch(NoSuchMethodException exc) {
                try {
                    // try the boolean is method
                    method = entity.getClass().getMethod("is"+propertyName);
                }
                catch(Exception exc1) {
                    throw new InternalSoftwareException("Neither 'get"+propertyName+
                            "' nor 'is"+propertyName+"' methods found in "
                            +entity.getClass());
                }
            }
            
            // Any exception from the invocation, including one thrown by the getter itself, is
            // rethrown as InternalSoftwareException naming the method.
            try {
                ret = method.invoke(entity);
            }
            catch(Exception exc) {
                throw new InternalSoftwareException("Failed to invoke '"+method.getName()+
                        "' on "+entity.getClass());
            }
        }
        
        return ret;
        
    }
    
    /**
     * Accepts only null, Integer or String; an Integer is turned into its decimal string first, so
     * every non-null value reaches the conversion below as text.
     */
    public void setEntityProperty(Object value, int row, String propertyName) {
        
        String strValue = null;
        if(value!=null && value instanceof Integer ) {
            strValue=((Integer)value).toString();
        }
        else if(value!=null && !(value instanceof String) ){
            throw new InternalSoftwareException( "value is unsupported type "+
                    value.getClass().getName());
        }
        else {
            strValue= (String)value;
        }
        IAgentEntity entity = entities[row];
        RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
        
        
        // Properties with a registered RetrieveLogic are not written here: the method returns
        // without setting anything.
        if (logic==null){
            Method method = null;
            try {
                // assume the declared methods lists are perfect
                Method [] entityDeclaredMethods = entity.getClass().getMethods();
                // The setter is found among the public methods by the name "set"+propertyName and
                // must take exactly one parameter.
                method = getOneParameterMethodFromListByName(entityDeclaredMethods, "set"+propertyName);
                
                Class parameterClass = method.getParameterTypes()[0];
                
                
                // null is passed straight to the setter without conversion.
                if(value==null){
                    processMethod(entity, method, null);
                }else{
                    // if parameter is Integer, do stuff
                    if( parameterClass == int.class || parameterClass.isAssignableFrom(Integer.class) ){
                        // Covers int, Integer and its supertypes such as Number and Object; the
                        // text is parsed back, e.g. Integer 5 becomes "5" and then
                        // Integer.valueOf("5"). A non-numeric string throws NumberFormatException,
                        // which the catch below reports as a failed invocation.
                        processMethod(entity, method, Integer.valueOf(strValue) );
                    }
                    // if String or StringEnumeration
                    else if( parameterClass.isAssignableFrom(String.class) ){
                        processMethod(entity, method, strValue);
                    }
                    else if( StringEnumeration.class.isAssignableFrom(parameterClass) ){
                        // StringEnumeration subclasses are resolved from the text by
                        // StringEnumeration.getByValue, using the parameter's class.
                        processMethod(entity, method, StringEnumeration.getByValue(strValue, parameterClass));
                    }
                    else{
                        throw new InternalSoftwareException(
                                "Unsupported type "+parameterClass.getName());
                    }
                }
            }
            catch(NoSuchMethodException exc) {
                throw new InternalSoftwareException("'set"+propertyName+
                        "' method not found in "+entity.getClass());
            }
            catch(Exception exc) {
                // Conversion errors and exceptions thrown by the setter itself are wrapped here
                // with the setter's name.
                throw new InternalSoftwareException("Failed to invoke '"+method.getName()+
                        "' on "+entity.getClass());
            }
        }
    }
    
    private void processMethod(IAgentEntity entity,Method method,Object arg)
    throws Exception {
        method.invoke(entity,arg);
    }
    
    /**
     * Finds the method with the given name, which must take exactly one parameter
     */
    private Method
            getOneParameterMethodFromListByName(Method [] methodsList,String methodName)
    throws NoSuchMethodException{
        
        // Only the first public method with the name is examined: if it does not take one
        // parameter the search fails, even when a one-parameter overload comes later in the list.
        for(int i=0;i<methodsList.length;i++){
            
            if( methodsList[i].getName().equals( methodName ) ){
                
                Class [] parameterTypes = methodsList[i].getParameterTypes();
                
                if(parameterTypes.length != 1){
                    throw new NoSuchMethodException();
                }
                
                return methodsList[i];
                
            }
        }
        throw new NoSuchMethodException();
    }
    
    
    
    /**
     * Both listener kinds share one ListenerList and are kept apart by the class key used when
     * firing.
     */
    public void addAgentListener(AgentChangeListener l) {
        listenerList.add(AgentChangeListener.class, l);
    }
    
    public void removeAgentListener(AgentChangeListener l) {
        listenerList.remove(AgentChangeListener.class, l);
    }
    
    public void addEntityListListener(EntityListListener l) {
        listenerList.add(EntityListListener.class, l);
    }
    
    public void removeEntityListListener(EntityListListener l) {
        listenerList.remove(EntityListListener.class, l);
    }
}
