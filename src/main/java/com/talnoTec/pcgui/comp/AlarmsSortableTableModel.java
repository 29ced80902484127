/*
 * Shows the alarms of an AlarmsContainer as a Swing table whose rows follow a sorted order rather
 * than container order. The indexes array maps each visible row to a container position; resort
 * rebuilds it as 0..n-1 and quicksorts it with compare. resort runs at construction, in
 * setContainer, in containerChanged and on every alarmListChanged, and the last three then fire a
 * full table-changed event. The row count can be padded up to minRowsInTable; padding rows map to
 * no alarm, sort last and show null cells. Each ColumnDescriptor pairs a header with one of the
 * *_IDX constants, so the descriptor array sets column order.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.talnoTec.metalight.ConfigurableAgentEntity;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class AlarmsSortableTableModel extends AbstractTableModel
	implements AlarmListListener
{

	/**
	 * These constants name the kind of data a column holds, not its position; getValueAt switches
	 * on them through ColumnDescriptor.idx.
	 */
	public static final int NOTIFICATION_IDX = 0;	
	public static final int AIDTID_IDX = 1;
	public static final int CONDITION_IDX = 2;
	public static final int SERVICE_IDX = 3;
	public static final int DATE_IDX = 4;
	public static final int LOCATION_IDX = 5;
	public static final int DIRECTION_IDX = 6;
	public static final int DESCRIPTION_IDX = 7;
	public static final int NODECONFIG_IDX = 8;
	public static final int AID_IDX = 9;
	
	/**
	 * indexes[row] is the container position shown in that row. Positions at or past the
	 * container's alarm count are padding.
	 */
	private int[] indexes;
	private AlarmsContainer container;
    private ColumnDescriptor[] columns;
    /**
     * A floor on getRowCount. It takes effect in the index array only at the next resort.
     */
    private int minRowsInTable;
    /**
     * Chooses the order: notification code first when true, date first when false.
     */
    private boolean sortByCode;
	public AlarmsSortableTableModel(ColumnDescriptor[] columns)
	{
	    this(columns,true);
	}
	public AlarmsSortableTableModel(ColumnDescriptor[] columns, boolean sortByCode)
	{
		super();
		this.columns = columns;
		this.sortByCode = sortByCode;
		// At this point there is no container and minRowsInTable is 0, so indexes starts empty and
		// every cell is null until setContainer.
		resort();
	}
	
	public void setContainer(AlarmsContainer container)
	{
		// Detaches from the old container so it stops calling alarmListChanged on this model.
		if(this.container != null)
		{
			this.container.removeAlarmListListener(this);
		}
		this.container = container;
		if(this.container != null)
		{
			this.container.addAlarmListListener(this);			
		}
		resort();
		fireTableChanged(new TableModelEvent(this));	
	}
	
	public void containerChanged()
	{
	    resort();
	    fireTableChanged(new TableModelEvent(this));	
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.event.AlarmListListener#alarmListChanged(com.dalmetro.metalight.event.AlarmListEvent)
	 */
	public void alarmListChanged(AlarmListEvent evt)
	{
		resort();
		super.fireTableChanged(new TableModelEvent(this));
	}

	
	public void setMinRowsInTable(int min)
	{
	    minRowsInTable = min;
	}
	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
	    // For example, 3 alarms with a minimum of 5 give 5 rows; rows for positions 3 and 4 have
	    // no alarm and show empty.
	    return Math.max(minRowsInTable, container == null ? 0 : container.getAlarmsCount());
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return columns.length;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int col)
	{
		return columns[col].name;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int col)
	{
	    // JTable picks renderers by column class, so the notification column gets a
	    // NotificationCode-specific renderer and all other columns are plain objects.
	    if(columns[col].idx == AlarmsSortableTableModel.NOTIFICATION_IDX)
	    {
	        return NotificationCode.class;
	    }
	    else
	    {
			return Object.class;
	    }
	}

	public ConfigurableAgentEntity getEntityAt(int row)
	{
	    // Row and mapped position are both bounds-checked, so padding rows or stale rows return
	    // null instead of throwing.
	    if(container != null && row < indexes.length && (indexes[row] < container.getAlarmsCount()))
	    {
	        IAlarmCondition condition;
	        condition = container.getAlarmConditionAt(indexes[row]);
	        return (ConfigurableAgentEntity) condition.getEntity();
	    }
	    else
	    {
	        return null;
	    }
	}

	
	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col)
	{
		if(container != null && row < indexes.length)
		{
		    if((indexes[row] < container.getAlarmsCount()))
		    {
			
				IAlarmCondition condition;
				condition = container.getAlarmConditionAt(indexes[row]);
				switch(columns[col].idx)
				{
					case NOTIFICATION_IDX:
					return condition.getNotificationCode();
					
					case CONDITION_IDX:
					return condition.getConditionTypeString();
					
					case SERVICE_IDX:
					return GlobalResources.getLocalString(condition.getServiceEffect());
					
					case DATE_IDX:
					return GlobalResources.getLocalString(condition.getDate());
					
					case LOCATION_IDX:
					return GlobalResources.getLocalString(condition.getLocation());
					
					case DIRECTION_IDX:
					return GlobalResources.getLocalString(condition.getDirection());
					
					case DESCRIPTION_IDX:			
					return condition.getDescription();
	
					case AIDTID_IDX:
					{
					    // Shows the aid followed by "/ " and the TID when the entity has an NE,
					    // otherwise the aid alone.
					    if(((ConfigurableAgentEntity) condition.getEntity()).getMetaLightNE() != null)
					    {
							return ((ConfigurableAgentEntity) condition.getEntity()).getAid() + "/ "+((ConfigurableAgentEntity) condition.getEntity()).getMetaLightNE().getTID();
					    }
					    return ((ConfigurableAgentEntity) condition.getEntity()).getAid();
					    
					}
					
					case NODECONFIG_IDX:
					// Returns null when the entity has no NE.
					if (((ConfigurableAgentEntity) condition.getEntity()).getMetaLightNE() == null)
						return null;
					return ((ConfigurableAgentEntity) condition.getEntity()).getMetaLightNE().getSystemParams().getNodeConfig();
					
					case AID_IDX:
					return ((ConfigurableAgentEntity) condition.getEntity()).getAid().toString();
					default:
					break;
				}
		    }
		}
		return null;
	}

	private IAlarmCondition getConditionAt(int i)
	{
	    // Returns null for padding positions, which compare then places after real alarms.
	    if(container != null && i < container.getAlarmsCount())
	    {
	        return container.getAlarmConditionAt(i);
	    }
	    else
	    {
	        return null;
	    }

	}
	
	private void resort()
	{
	    // The array is reused when its size still matches the row count, and reallocated
	    // otherwise.
	    if(indexes == null || indexes.length != getRowCount())
	    {
	        indexes = new int[getRowCount()];
	    }
	    
	    for(int i = getRowCount(); i-- >0;)
	    {
	        indexes[i] = i;
	    }
	    
	    quicksort(indexes,0,indexes.length-1);
	}


	 private final void quicksort(int[] arr, int low, int high) 
	 { 
	 	
	 	if(high > low) 
	 	{
	 		int pivot = partition(arr,low, high);
	 		quicksort(arr,low,pivot-1);
	 		quicksort(arr,pivot+1,high);
	 	}
	 }
	 
	 
	 private final int partition(int[] arr, int low, int high)
	 {
	 	int	pivot_item, left =0, right = 0;
	 	// The first element is the pivot. left skips items that compare at or below it and right
	 	// skips items above it; out-of-place pairs are swapped, and the pivot is finally moved to
	 	// right, its sorted place.
	 	pivot_item = arr[low];
	 	left = low;
	 	right = high;
	 	while (left < right) 
	 	{
	 		while ((left < arr.length) && (compare(arr[left], pivot_item) <= 0)) 
	 		{
	 			left++;
	 		}
	 		while ((right > 0) && (compare(arr[right], pivot_item) > 0)) 
	 		{
	 			right--;
	 		}
	 		if (left < right) 
	 		{	
	 			swap(arr,left,right);		
	 		}
	 	}

	 	arr[low] = arr[right];
	 	arr[right] = pivot_item; 
	 	return right; 
	}


	private final void swap(int[] arr, int i, int j)
	{
		int temp =arr[i];
		arr[i] = arr[j];
		arr[j] = temp;
	}

	private final int compare(int i, int j)
	{
	    
	    IAlarmCondition condA = getConditionAt(i);
	    IAlarmCondition condB = getConditionAt(j);
	    try
	    {


	        // A real alarm sorts before a padding position (-1), a padding position after a real
	        // alarm (1), and two padding positions count as equal.
	        if (condA != null)
	        {
	            int result;
	            if (condB == null)
	            {
	                return -1;
	            }
	            else
	            {
	                
	                // Because the result is negated at the end, this branch orders by descending
	                // notification code, then oldest date first, then ascending condition-type
	                // text.
	                if(sortByCode)
	                {
	                    NotificationCode na = condA.getNotificationCode();
	                    NotificationCode nb = condB.getNotificationCode();
	                    result = na.compareTo(nb);
	                    
	                    if (result == 0)
	                    {
	                        Date da = condA.getDate();
	                        Date db = condB.getDate();
	                        try
	                        {
	                            // If the date comparison throws, result stays 0 and the
	                            // condition-type text decides the order.
	                            result = db.compareTo(da);
	                        }
	                        catch (RuntimeException e)
	                        {
	                            //ignore
	                            e.printStackTrace();
	                        }
	                    }
	                    if (result == 0)
	                    {
	                        result = condB.getConditionTypeString().compareTo(
	                                condA.getConditionTypeString());
	                    }
	                }
	                else
	                {
	                    // After negation this branch puts the newest date first, then descending
	                    // notification code, then ascending condition-type text.
	                    Date da = condA.getDate();
	                    Date db = condB.getDate();
	                    try
	                    {
	                        result = da.compareTo(db);
	                    } catch (RuntimeException e)
	                    {
	                        //ignore
	                        e.printStackTrace();
	                        result = 0;
	                    }

	                    if (result == 0)
	                    {
	                        NotificationCode na = condA.getNotificationCode();
	                        NotificationCode nb = condB.getNotificationCode();
	                        result = na.compareTo(nb);
	                    }
	                    if (result == 0)
	                    {
	                        result = condB.getConditionTypeString().compareTo(
	                                condA.getConditionTypeString());
	                    }

	                }
	                
	                // The negation reverses every comparison above. For example, db.compareTo(da)
	                // > 0 for an older A becomes negative, so A sorts first.
	                return result * -1;
	            }

	        }
	        return (condB == null ? 0 : 1);

	    }
	    catch (RuntimeException e)
	    {
	        // Any runtime failure while comparing, such as a null code or type string, makes the
	        // pair count as equal.
	        e.printStackTrace();
	    }
		return 0;		
	}

	

	/**
	 * Pairs a header name with an *_IDX constant. The constructor is package-private, so only this
	 * package can build descriptors.
	 */
	public static final class ColumnDescriptor
	{
		private String name;
		private int idx;
		
		ColumnDescriptor(String name, int idx)
		{
			this.name = name;
			this.idx = idx;
		}
		
		public String getName()
		{
			return name;
		}
	}

}
