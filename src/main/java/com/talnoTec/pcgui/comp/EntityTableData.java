package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Holds the entity array behind a table, keeps it sorted by one column and forwards entity changes
 * and list replacements to registered listeners. Rows are indexes into the current array order.
 */
public class EntityTableData implements AgentChangeListener {
    
    
    
    /** Retrieves alarm status (max alarm, or maintenance state) for AlarmedAgentEntities
     */
    public final static RetrieveLogic alarmStatusLogic = new RetrieveLogic(){
     /**
         * Retrieves specified property of specified entity
         * @param ent The entity which property is retrieved
         * @return Object property. Null if no property found.
         */
        public Object getEntityProperty(IAgentEntity ent){
            if(!(ent instanceof AlarmedAgentEntity))
                throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
            
            AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;
            Object ret = null;
            ret = entity.getMaxAlarm();
            if (ret == null)
                ret = entity.getMaintenance();
            return(ret);
        }
    };
    
    /** Retrieves status (suspended or enabled state) for AlarmedAgentEntities
     */
    public final static RetrieveLogic statusLogic = new RetrieveLogic(){
     /**
         * Retrieves specified property of specified entity
         * @param ent The entity which property is retrieved
         * @return Object property. Null if no property found.
         */
        public Object getEntityProperty(IAgentEntity ent){
            if(ent == null)
                return(null);
            if(!(ent instanceof AlarmedAgentEntity))
                throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
            
            AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;
            Object ret = null;
            try{
            	ret = (entity.getMaintenance()!=null && entity.getMaintenance().booleanValue())? 
            			GlobalResources.getLocalString("PrimaryState.Suspended"): null;
            }
            catch(RuntimeException e){e.printStackTrace();}
            if (ret == null)
                ret = entity.isEnabled();
            return(ret);
        }
    };
    
    
    private IAgentEntity[] entities;
    private int currentSortingColumn = -1;
    private boolean isAscending = true;
    private boolean isSorted = false;
    
    private HashMap<String,RetrieveLogic> retrieveLogics = new HashMap<String,RetrieveLogic>();
    
    private ListenerList listenerList = new ListenerList();
    
    public EntityTableData(){
        this(null);
    }
    
    public EntityTableData(IAgentEntity[] entities){
        if(entities != null)
            setEntities(entities);
    }
    
    public boolean isSorted(){
        return(isSorted);
    }
    
    public int getCurrentSortingColumn(){
        return(currentSortingColumn);
    }
    
    public boolean isAscending(){
        return(isAscending);
    }
    
    
    
    /**
     * Sorts data by comparator logic ascending or descending
     * @param comparator Comparator logic to make comparison
     * @param sortingColumn Column pointer, according which sorting is performed
     * @param isAscending If true elements are in ascending order, otherwise in descending order
     */
    @SuppressWarnings("unchecked")
	public void sortEntities(Comparator<Object> comparator, int sortingColumn, boolean isAscending){
        // A column of -1 means no sorting column, so the call changes nothing, not even the stored
        // order flag.
        if(entities == null || sortingColumn == -1)
            return;
        
        // Step 1 - check whether sorting is required
        boolean allEqual = true;
        // With one entity or none, allEqual is false, so the array still goes through sort and
        // reverse, which leave it unchanged.
        if (entities.length > 1){
            Object pivot = entities[0];
            // Compares every element with the first, from the end down to index 1; one difference
            // means sorting is needed.
            for(int i = entities.length; i --> 1;)
                if(comparator.compare(pivot, entities[i]) != 0){
                    allEqual = false;
                    break;
                }
        }
        else
            allEqual = false;
        
        // Step 2 - perform sorting if needed
        if(!allEqual){
            // A full sort runs only when the column changes or the data was marked unsorted;
            // otherwise the array already holds the column's order, ascending or reversed.
            if(sortingColumn != currentSortingColumn || !isSorted){
                currentSortingColumn = sortingColumn;
                
                Arrays.sort(entities, comparator);
                
                isSorted = true;
                // Arrays.sort leaves the array ascending, so the flag is reset before the reverse
                // check below.
                this.isAscending = true;
            }
            
            // Reversing a new copy gives descending order without sorting again, e.g. [a,b,c]
            // becomes [c,b,a].
            if(this.isAscending != isAscending){ // change table order
                IAgentEntity[] tmp = new IAgentEntity[entities.length];
                for(int i = 0; i < entities.length; i++)
                    tmp[entities.length - 1- i] = entities[i];
                entities = tmp;
            }
        }
        // Stored even when all rows are equal, so the table reports the requested column and
        // direction.
        currentSortingColumn = sortingColumn;
        this.isAscending = isAscending;
    }
    
    
    /**
     * Sets how a field for the entity is retrieved
     * @param propertyName 
     * @param logic
     */
    public void setRetrieveLogic(String propertyName, RetrieveLogic logic){
        retrieveLogics.put(propertyName, logic);
    }
    
    ////////////////////////////////////////////
    //
    // AgentChangeListener implementation
    //
    ////////////////////////////////////////////
    
    /** Notifies about entity change
     * @param evt
     */
    public void agentChanged(final AgentChangeEvent evt){
    	// Cleared at once so the next sortEntities call sorts again even before the queued
    	// notification runs.
    	isSorted = false;
        // Listeners are notified on the Swing event thread, because changes can arrive from other
        // threads.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                doAgentChanged(evt);
            }
        });
        
    
    }
    
    public void setSorted(boolean isSorted){
    	this.isSorted = isSorted;
    }
    
    /**
     * Replaces the entity array, re-registers this object as change listener on each non-null
     * entity, and reports the old and new arrays to list listeners.
     */
    public void setEntities(IAgentEntity[] entities){
        IAgentEntity[] oldEntities = this.entities;
        
        // Remove agent listeners
        if(oldEntities != null)
            for(int i = oldEntities.length; i --> 0;)
                if(oldEntities[i] != null)
                    oldEntities[i].removeAgentChangeListener(this);
        
        this.entities = entities;
        
        // Add agent listeners                    
        if(entities != null)
            for(int i = entities.length; i --> 0;)
                if(entities[i] != null)
                    entities[i].addAgentChangeListener(this);
        
        // A new array has no known order, so the next sort always runs.
        isSorted = false;
        fireEntityListChanged(oldEntities, this.entities);
    }
    
    
    private void doAgentChanged(AgentChangeEvent evt){
        Object[] listeners = listenerList.getListenerList();
        
        // The listener list stores class and listener in pairs, so the step is 2 and the class
        // sits at even indexes; it runs from last to first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]== AgentChangeListener.class) {
                ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
            }
        }
    }
    
    
    private void fireEntityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities){
        
        Object[] listeners = listenerList.getListenerList();
        
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]== EntityListListener.class) {
                ((EntityListListener)listeners[i+1]).entityListChanged(oldEntities, newEntities);
            }
        }
    }
    
    
    //////////////////////////////////////////////////////////////
    //
    // methods for interaction with TableModel
    //
    //////////////////////////////////////////////////////////////
    
    
    /**
     * Returns amount of entity contained by table
     * @return Entity count
     */
    public int getEntityCount(){
        
        return(entities == null ? 0: entities.length);
    }
    
    
    /**
     * Returns entity on specified row of table sheet.
     * @param row Row which entity is retrieved.
     * @return Entity retrieved.
     */
    public IAgentEntity getEntityAt(int row){
        
        return(entities[row]);
    }
    
    
    
    /**
     * Retrieves specified property value from given entity
     * @param row - entity index
     * @param propertyName - property Name
     * @return property value object. Null in value can't be retrieved.
     */
    public Object getEntityProperty(int row, String propertyName){
        
        Object ret = null;
        
        IAgentEntity entity = entities[row];
        RetrieveLogic logic = retrieveLogics.get(propertyName);
        
        if(entity != null){
            if(logic != null)
                ret = logic.getEntityProperty(entity);
            else{
                Method method = null;
                // Tries getX, getx, isX and isx in that order; only public no-argument methods are
                // found.
                try{ // look through camel-case and lower first letter property names
                    method = entity.getClass().getMethod( "get" + ParseUtil.upperCaseFirstLetter(propertyName), new Class[]{});
                }catch(NoSuchMethodException exc){
                    try{
                        method = entity.getClass().getMethod( "get" + ParseUtil.lowerCaseFirstLetter(propertyName), new Class[]{});
                    }catch(Exception exc1){
                        try{
                            method = entity.getClass().getMethod( "is" + ParseUtil.upperCaseFirstLetter(propertyName), new Class[]{});
                        }catch(Exception exc2){
                            try{
                                method = entity.getClass().getMethod( "is" + ParseUtil.lowerCaseFirstLetter(propertyName), new Class[]{});
                            }catch(Exception exc3){
                                throw new InternalSoftwareException("Neither 'get" + propertyName +"' nor 'is" + propertyName + "' methods found in "
                                        + entity.getClass());
                            }
                        }
                    }
                }catch(Exception e){
                    if(entity != null)
                        System.out.println("Neither 'get" + propertyName +"' nor 'is" + propertyName + "' methods found in "
                                + entity.getClass());
                    e.printStackTrace();
                }
                
                try{
                    if(entity != null)
                        ret = method.invoke(entity, new Object[]{});
                }catch(Exception exc){
                    exc.printStackTrace();
                    throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
                }
            }
        }
        return(ret);
    }
    
    
    /**
     * Sets specified property value to given entity
     * @param value - property value object
     * @param row - entity index
     * @param propertyName - property Name
     */
    public void setEntityProperty(Object value, int row, String propertyName){
        String strValue = "";
        if(value instanceof Integer && value != null)
            strValue = ((Integer)value).toString();
        else
            if (value != null)
                strValue = value.toString();
        
        IAgentEntity entity = entities[row];
        RetrieveLogic logic = retrieveLogics.get(propertyName);
        
        
        if(logic == null){
            Method method = null;
            try{
                // Declared methods only, so a setter inherited from a superclass is not found.
                Method[] entityDeclaredMethods = entity.getClass().getDeclaredMethods();

                method = getOneParameterMethodFromListByName(entityDeclaredMethods, "set" + propertyName);
                Class<?> parameterClass = method.getParameterTypes()[0];

		// A null value is passed straight through; for a primitive parameter the invoke fails and
		// is rethrown as InternalSoftwareException.
		if(value == null)
		    processMethod(entity, method, null);
		else if (parameterClass.isAssignableFrom(Integer.class))
		    processMethod(entity, method, Integer.valueOf(strValue));
		else if (parameterClass.isAssignableFrom(java.lang.String.class))
		    processMethod(entity, method, strValue);
		else if (StringEnumeration.class.isAssignableFrom(parameterClass))
		    processMethod(entity, method, StringEnumeration.getByValue(strValue,parameterClass));
		else if (parameterClass.isAssignableFrom(Boolean.class))
		    processMethod(entity, method, Boolean.valueOf(strValue));
		else if (parameterClass.isAssignableFrom(Long.class))
		    processMethod(entity, method, Long.valueOf(strValue));
		else
		    throw new InternalSoftwareException("Unsupported type " + parameterClass.getName());
            }catch(NoSuchMethodException exc){
                throw new InternalSoftwareException("'set" + propertyName +"' method not found in " + entity.getClass());
            }catch(Exception exc){
                throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
            }
        }
    }
    
    private void processMethod(IAgentEntity entity, Method method, Object arg) throws Exception{
        method.invoke(entity, new Object[]{arg});
    }
    
    /**
     * The method returns the first method having given name if it takes one parameter,
     * or throws NoSuchMethodException in case the first method with given name
     * doesn't take exactly one parameter or methodsList doesn't contain a method with given name.
     * @param methodsList List of methods to search in
     * @param methodName Name of needed method
     * @return First method having given name, if it has one parameter
     * @throws NoSuchMethodException
     */
    private Method getOneParameterMethodFromListByName(Method[] methodsList, String methodName) throws NoSuchMethodException{
        for (int i = 0; i < methodsList.length; i++) {
            if(methodsList[i].getName().equals(methodName)){
                Class<?>[] parameterTypes = methodsList[i].getParameterTypes();
                if (parameterTypes.length != 1 )
                    throw new NoSuchMethodException();
                
                return(methodsList[i]);
                                      
            }
        }
        throw new NoSuchMethodException();
    }
    
    
    /////////////////////////////////
    //
    // Listeners managing
    //
    /////////////////////////////////
    
    /**
     * Add listener which is notified about entity change
     * @param lis
     */
    public void addAgentListener(final AgentChangeListener lis){
        listenerList.add(AgentChangeListener.class, lis);
    }
    
    public void removeAgentListener(final AgentChangeListener lis){
        listenerList.remove(AgentChangeListener.class, lis);
    }
    
    
    /**
     * Add listener which is notified about entity list change
     * @param lis
     */
    public void addEntityListListener(final EntityListListener lis){
        listenerList.add(EntityListListener.class, lis);
    }
    
    public void removeEntityListListener(final EntityListListener lis){
        listenerList.remove(EntityListListener.class, lis);
    }

}
