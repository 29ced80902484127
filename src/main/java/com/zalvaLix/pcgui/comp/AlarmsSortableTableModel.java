package com.zalvaLix.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.zalvaLix.metalight.ConfigurableAgentEntity;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * <p>A table model for presenting active alarms.</p>
 * <p><code>containerChanged()</code> or <code>alarmListChanged()</code>
 * should be called when the status of the attatched container
 * has changed. Whenever that happens this model will resort all
 * of the alarm conditions in the container and notify any listeners 
 * that the table data has changed.</p>
 * <p>The resort uses a quicksort over an array of row indexes.</p>
 * @see com.dalmetro.metalight.AlarmsContainer
 */
public class AlarmsSortableTableModel
	extends AbstractTableModel
	implements AlarmListListener
{
	public static final int NOTIFICATION_IDX=0;
	public static final int AIDTID_IDX=1;
	public static final int CONDITION_IDX=2;
	public static final int SERVICE_IDX=3;
	public static final int DATE_IDX=4;
	public static final int LOCATION_IDX=5;
	public static final int DIRECTION_IDX=6;
	public static final int DESCRIPTION_IDX=7;
    public static final int NODECONFIG_IDX=8;
    /**
     * Values from 0 to 9 that a ColumnDescriptor uses to choose which alarm field its column
     * shows.
     */
    public static final int AID_IDX=9;
    
	/** @uml.property  name="indexes" */
    private int[] indexes;
	/** @uml.property  name="container" */
    private AlarmsContainer container;
	/** @uml.property  name="columns" */
    private ColumnDescriptor [] columns;
    /** @uml.property  name="minRowsInTable" */
    private int minRowsInTable;
	/** @uml.property  name="sortByCode" */
    private boolean sortByCode;

	/**
	 * @param columns
	 */
	public AlarmsSortableTableModel(ColumnDescriptor [] columns) {
		this(columns, true);
	}
		
	/**
	 * @param columns
	 * @param sortByCode true to sort by notification code first, false to sort by date first
	 */
	public AlarmsSortableTableModel(ColumnDescriptor [] columns, boolean sortByCode)
	{
		 this.columns = columns;
		 this.sortByCode = sortByCode;
		 // Builds the index array at once, so getValueAt works before any container is set.
		 resort();
	}
	
	/**
	 * Assigns the model to a container of alarms and sorts them. 
	 * Once the model is assigned to a container it will be notified whenever the
	 * container's list of alarms changes.
	 * @param container See method desc. 
	 */
	public void setContainer(AlarmsContainer container) 
	{
		if(this.container!=null)
			this.container.removeAlarmListListener(this);
		this.container = container;
		if(this.container!=null)
			this.container.addAlarmListListener(this);
		resort();
		// After switching containers, the listener on the old one is removed, so only the current
		// container keeps notifying this model.
		this.fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Informs the model that the assigned container has changed and that a resort
	 * should be performed and the listeners notified.
	 * @see #setContainer(AlarmsContainer) 
	 */
	public void containerChanged() 
	{
		resort();
		this.fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Called when a new alarm is added or when an alarm is removed from the attached container.
	 * Results in a resort of the table.
	 */
	public void alarmListChanged(AlarmListEvent evt) {
		resort();
		super.fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Sets the minimum number of rows that should appear in the table.<br>
	 * If there are less "real" rows then empty rows will show up.
	 * @param min See method desc.
	 */
	public void setMinRowsInTable(int min)
	{
		minRowsInTable = min;
	}
	 
	public int getRowCount() {
		// Padding rows past the alarm count have index entries too, but getValueAt returns null
		// for them.
		return Math.max(minRowsInTable,
						(container==null) ? 0 : container.getAlarmsCount());
	}

	public int getColumnCount() {
		return columns.length;
	}
	
	public String getColumnName(int col) {
		return columns[col].name;
	}
	
	public Class getColumnClass(int col) {
		if(columns[col].idx == NOTIFICATION_IDX)
			return NotificationCode.class;
		else
			return Object.class;
	}
	
	public ConfigurableAgentEntity getEntityAt(int row)
	{
		// Padding rows map to indexes at or past the alarm count, or past indexes.length, and get
		// null.
		if(container!=null && row < indexes.length &&
		   indexes[row] < container.getAlarmsCount())
			return (ConfigurableAgentEntity)container.getAlarmConditionAt(indexes[row]).getEntity();
		else
			return null;
	}

	public Object getValueAt(int row, int col) {
		
		IAlarmCondition condition = null;
		
		// The row is checked against the index array as well, since the table may ask for rows
		// before a resort has grown the array.
		if((container!=null) && (row<indexes.length) && (indexes[row]<container.getAlarmsCount()))
		{
			condition = container.getAlarmConditionAt(indexes[row]);
			switch(columns[col].idx) {
				case NOTIFICATION_IDX:
					return condition.getNotificationCode();
				case AIDTID_IDX:
					if(((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE() != null)
						return ((ConfigurableAgentEntity)condition.getEntity()).getAid() 
							   + "/ " + ((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getTID();
					else
						return ((ConfigurableAgentEntity)condition.getEntity()).getAid();
				case CONDITION_IDX:
					return	condition.getConditionTypeString();
				case SERVICE_IDX:
					return	GlobalResources.getLocalString(condition.getServiceEffect());
				case DATE_IDX:
					return	GlobalResources.getLocalString(condition.getDate());
				case LOCATION_IDX:
					return GlobalResources.getLocalString(condition.getLocation());
				case DIRECTION_IDX:
					return GlobalResources.getLocalString(condition.getDirection());
				case DESCRIPTION_IDX:
					return	condition.getDescription();
				case NODECONFIG_IDX:
					if(((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE() == null)
						return null;
					return	((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getSystemParams().getNodeConfig();
                case AID_IDX:
                    return	((ConfigurableAgentEntity)condition.getEntity()).getAid().toString();
			}
		}
		return null;
	}

	private IAlarmCondition getConditionAt(int i)
	{
		if(container!=null && i<container.getAlarmsCount())
			return container.getAlarmConditionAt(i);
		else
			return null;
	}

	/**
	 * Resorts the indexes of the current container
	 */
	private void resort()
	{
		// The array is reused when its size is unchanged; every entry is reset to the identity
		// order before sorting.
		if(indexes==null || indexes.length != getRowCount())
			indexes = new int[getRowCount()];
		for(int i = getRowCount(); i-->0; )
			indexes[i] = i;
		quicksort(indexes, 0, indexes.length-1);
	}

	/**
	 * Sorts the given range of the index array in place, ordered by {@link #compare(int, int)}.
	 */
	private final void quicksort(int[] array, int low, int high)
	{
		if(high > low)
		{
			// Recursion depth grows with the number of rows. Input that is already sorted can make
			// it linear, because the first element is always the pivot.
			int pivot = partition(array, low, high);
			quicksort(array, low, pivot-1);
			quicksort(array, pivot+1, high);
		}
	}

	/**
	 * Partitions the range around its first element and returns the pivot's final position.
	 */
	private final int partition(int [] array, int low, int high)
	{
		int pivot_item = array[low];
		int left = low;
		int right = high;
		while(left < right)
		{
			while(left<array.length && compare(array[left], pivot_item) <= 0) left++;
			while(right > 0 && compare(array[right], pivot_item) >  0) right--;
			if(left < right) swap(array, left, right);
		}
		// The pivot is swapped into its final slot, so all entries after right compare greater
		// than it.
		array[low] = array[right];
		array[right] = pivot_item;
		return right;
	}

	private final void swap(int [] array, int i, int j)
	{
		int	temp = array[i];
		array[i] = array[j];
		array[j] = temp;
	}

	/**
	 * Compares the alarm conditions at two container positions.
	 * Missing conditions are placed after existing ones.
	 */
	private final int compare(int i, int j)
	{
		IAlarmCondition first = getConditionAt(i);
		IAlarmCondition second = getConditionAt(j);
		
		if(first==null)
			return ((second==null) ? 0 : 1);
		else if(second==null)
			return -1;
		else
		{
			// Order by:
			// NC, date, condition
			// NC is reversed so that the latest NC appears first
			// date order is calculated and then reversed
			// the condition is reversed so as to have a constant reverse order in the table
			int result;
			NotificationCode na, nb;
			Date da, db;
			if(sortByCode)
			{
				na = first.getNotificationCode();
				nb = second.getNotificationCode();
				// The result is negated at the end, so notification code and condition end up in
				// descending order and date in ascending order, with the oldest alarm first.
				result = na.compareTo(nb);
				if(result==0)
				{
					da = first.getDate();
					db = second.getDate();
					result = db.compareTo(da);
				}
				if(result==0)
					result = second.getConditionTypeString().compareTo(first.getConditionTypeString());
			}
			else
			{
				da = first.getDate();
				db = second.getDate();
				// A null date throws here; the order then falls back to the condition type string
				// alone.
				try
				{
					result = da.compareTo(db);
					if(result==0)
					{
						na = first.getNotificationCode();
						nb = second.getNotificationCode();
						result = na.compareTo(nb);
					}
					if(result==0)
						result = second.getConditionTypeString().compareTo(first.getConditionTypeString());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					result = second.getConditionTypeString().compareTo(first.getConditionTypeString());
				}
			}
			return result * -1;
		}
	}

	/**
	 * Describes a table column: its display name and which
	 * alarm field (one of the *_IDX constants) it shows.
	 */
	public static final class ColumnDescriptor {

		/** @uml.property  name="name" */
		private String name;
		/** @uml.property  name="idx" */
		private int idx;

		/**
		 * Package-private, so columns can only be built inside this package.
		 */
		ColumnDescriptor(String name, int idx)
		{
			this.name = name;
			this.idx = idx;
		}
		/**
		 * @uml.property  name="name"
		 */
		public String getName()
		{
			return name;
		}
	}
	
} // class
