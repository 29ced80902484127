package com.dalmetro.pcgui.comp;

import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ParseUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Holds the rows of an object table and sorts them by column; a column's value comes from a
 * registered RetrieveLogic or from a reflective get/is call.
 */
public class ObjectTableData 
{
	public static interface RetrieveLogic
	{
		Object getEntityProperty(Object entity);
	}
	
	
	/**
	 * -1 means no column has been sorted yet.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;
	private boolean isSorted = false;
	
	
	private Object[] entities;
	private HashMap<String, RetrieveLogic> retrieveLogics;
	
	
	public ObjectTableData() 
	{
		this(null);
	}
	
	public ObjectTableData(Object[] entities) 
	{
		retrieveLogics = new HashMap<String, RetrieveLogic>();
		if (entities != null)
			setEntities(entities);
	}
	
	public boolean isSorted()
	{
		return isSorted;
	}
	
	/** Returns the current sorting table column,
	 * returns -1 in case no sorting is done 
	 */
	public int getCurrentSortingColumn()
	{
		return currentSortingColumn;
	}
	
	/** Returns whether the sorting order is ascending */
	public boolean isAscending()
	{
		return isAscending;
	}
	
	/** Sort entities 
	 * @param sortingLogic
	 * @param sortingColumn the column number is passed to the sorting logic algorithm, 
	 * in order to identify the sorted attribute of the entity. 
	 * @param isAscending
	 */
	public void sortEntities(Comparator<Object> sortingLogic, int sortingColumn, final boolean isAscending)
	{
		// A column of -1 means "unsorted", so the current order is kept.
		if (entities == null || sortingColumn == -1)
			return; // nothing to sort
			
		// sorting is skipped when all entities compare equal to the first one
		boolean sortingIsRedundant = false;
		check : {
			
		if (entities.length > 1)
			{
			sortingIsRedundant = false;
			Object a1 = entities[0];
			int cnt = entities.length;
			// Compares every entity from the last down to index 1 against the first; one non-zero
			// result leaves the array to be sorted.
			while (cnt-- > 1)
				{
				if (sortingLogic.compare(a1, entities[cnt]) != 0)
					{
					sortingIsRedundant = false;
					break check;
					}
				}
			sortingIsRedundant = true;
			}
		}
		
		if (!sortingIsRedundant)
			{
			// A full sort runs only for a new column or after the data changed; otherwise the
			// order already follows the column and only its direction may flip.
			if (sortingColumn != currentSortingColumn || !isSorted)
			{
				currentSortingColumn = sortingColumn;
				Arrays.sort(entities, sortingLogic);
				isSorted = true;
				// Arrays.sort yields ascending order under the comparator, so the stored direction
				// is reset before the reversal check below.
				this.isAscending = true;
			}
			
			// Reversing into a new array gives descending order without sorting again; the array
			// passed to setEntities is then no longer the one held.
			if (this.isAscending != isAscending)
			{
				// reverse order of entities
				Object[] tmp = new Object[entities.length];
				for(int i=0; i < entities.length; i++) 
					tmp[entities.length-1-i] = entities[i];
				entities = tmp;
			}
			}
		// Column and direction are recorded even when sorting was skipped, so the header state
		// follows the request.
		currentSortingColumn = sortingColumn;
		this.isAscending = isAscending;
	}
 	
	/**
	 * Sets an entity property getter method for columns that have
	 * corresponding property getter method named 
	 * "isMyProperty()" or "getMyProperty()".  
	 * For example if your column is called "Worker" and it is a type "Senior" of entity "base"  that extends employee:
	 * <code>
	 * class Senior extends Employee
	 * {	
	 * 		private Boolean isSeniority
	 * 		
	 * 		Boolean isSeniority()
	 * 		{ 
	 * 			return isSeniority
	 * 		}
	 * 		...
	 * }
	 * </code>
	 * reflective *get/*is call will occur automatically.
	 * Otherwise if entity is stored in an odd field or none given at all, for example a 
	 * string representation of three boolean variables: seniority, mutash, grade: 
	 *  <code>
	 *  class SpecialWorker extends Employee
	 *  {
	 *  	private String ratings
	 *  }
	 * </code>
	 * this function will be required to provide the method by which to retrieve 
	 * the desired value, for example:
	 * <code>
	 * table.setRetrieveLogic("Worker Id", new RetrieveLogic() {
	 * 		Object getEntityProperty(Object entity)
	 * 		{
	 * 			SpecialWorker w = (SpecialWorker)entity 
	 * 			StringTokenizer tokens = new StringTokenizer(w.ratings, ",");
	 * 			return Boolean.parseBoolean(tokens.nextToken());
	 * 		}
	 * }); 
	 * </code>
	 */
	public void setRetrieveLogic(String propertyName, RetrieveLogic retriveLogic)
	{
		// A later call for the same property name replaces the earlier logic.
		retrieveLogics.put(propertyName, retriveLogic);
	}

	
	/**
	 * Appends the given entities to the existing ones.
	 */
	public void addEntities(Object[] entity)
	{ 
	  // A table built with no entities starts from an empty array.
	  if (entities == null)
		entities = new Object[0];
	  Object[] tempEntities = new Object[entities.length+entity.length];
	  for(int i=0; i<entities.length; i++)
		tempEntities[i] = entities[i];
	  for(int i=0, j=entities.length; i<entity.length; i++,j++)
		tempEntities[j] = entity[i];
	  entities = tempEntities;	
	  // Appended rows break the order, so the next sort runs in full.
	  isSorted = false; // new elements to be sorted
	}
	
	public void setEntities(Object[] entities) 
	{ 
	  // The caller's array is kept and may later be sorted in place.
	  this.entities = entities;
	  isSorted = false; // new data to be sorted
	}
	
	public int getEntityCount()
	{ 
	  return (entities == null) ? 0 : entities.length ; 
	}
	
	public Object getEntityAt(int i)
	{
	  return entities[i];	
	}
	
	/**
	 * A registered RetrieveLogic wins; otherwise "getX" is tried, then "isX", with the first
	 * letter upper-cased, e.g. "worker" -> getWorker(), isWorker().
	 */
	public Object getEntityProperty(int i, String propertyName)
	{
	  Object ret = null;
	  Object entity = entities[i];
	  
	  if (entity == null) {
		  System.out.println("Why am i null in ENtityTabledate " + propertyName + " i " + i);
	  }

	  RetrieveLogic logic = retrieveLogics.get(propertyName);
	  if (logic != null)
	  {
		ret = logic.getEntityProperty(entity);
	  }
	  else
	  {
		Method method = null;
		try 
		{
		  // getMethod finds only public no-argument methods, inherited ones included.
		  method = entity.getClass().getMethod("get"+ParseUtil.upperCaseFirstLetter(propertyName));
		}
		catch(NoSuchMethodException exc)
		{
		  try {
			method = entity.getClass().getMethod("is"+ParseUtil.upperCaseFirstLetter(propertyName));
		  }
		  catch(Exception e)
		  {
			throw new InternalSoftwareException("Neither 'get"+ParseUtil.upperCaseFirstLetter(propertyName)+"' nor 'is"+propertyName+
					   	  "' methods found in "+entity.getClass());
		  }
		}
		
		try 
		{
		  ret = method.invoke(entity);	
		}
		catch(Exception exc)
		{
		  exc.printStackTrace();
		  throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+entity.getClass());
		}
	  }

	  return ret;
	}

	
	/**
	 * Unlike the index form, this neither upper-cases the first letter nor consults RetrieveLogic,
	 * so propertyName must already be capitalised.
	 */
	public Object getEntityProperty(Object entity, String propertyName)
	{
	  Object ret = null;
	  Method method = null;
	  
	  try 
	  {
	    method = entity.getClass().getMethod("get"+propertyName);
	  }
	  catch(NoSuchMethodException exc)
	  {
	    try {
		  method = entity.getClass().getMethod("is"+propertyName);
	    }
	    catch(Exception e)
	    {
		  throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+
					   	  "' methods found in "+entity.getClass());
	    }
	  }
		
	  try 
	  {
	    ret = method.invoke(entity);	
	  }
	  catch(Exception exc)
	  {
		throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+entity.getClass());
	  }
		
	  return ret;
	}

	
	public final Object[] getEntities()
	{
	  return entities;
	}
}
