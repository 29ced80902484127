/*
 * Table model that lists the alarms of an AlarmsContainer in sorted order without reordering the
 * container. indexes maps each table row to a container position, and resort rebuilds it whenever
 * the container is replaced or reports a change through alarmListChanged. The ColumnDescriptor
 * array picks which fields appear and in what order, and each descriptor's idx selects one case in
 * getValueAt. The row count can be padded up to a minimum; padding rows sort after real alarms and
 * read as null.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.belreNex.metalight.ConfigurableAgentEntity;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class AlarmsSortableTableModel extends AbstractTableModel implements AlarmListListener{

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
     * indexes[row] is the container position shown at that row; its length equals getRowCount() at
     * the last resort.
     */
    private int[] indexes;
    private AlarmsContainer container;
    private ColumnDescriptor[] columns; 
    private int minRowsInTable;
    private boolean sortByCode;
    
    /** 
     * Creates AlarmsTableModel with sorting by code, date, condition type.
     * @param columns columns to appear in table.
     */
    public AlarmsSortableTableModel(ColumnDescriptor[] columns){
        this(columns, true);
    }
    
    /** 
     * Creates AlarmsTableModel.
     * @param columns columns to appear in table.
     * @param sortByCode true means that sort will be done by (code, date, condition type),
     * otherwise by (date, code, condition type).
     */
    public AlarmsSortableTableModel(ColumnDescriptor[] columns, boolean sortByCode){
        this.columns = columns;
        this.sortByCode = sortByCode;
        // With no container yet the row count is the minimum (0 by default), so this builds an
        // empty map and the sort does nothing.
        resort();
    }
    
    public void setContainer(AlarmsContainer container){
        // Unregisters from the old container first, so only the current one triggers resorts.
        if(this.container!=null) this.container.removeAlarmListListener(this);
        this.container=container;
        if(this.container!=null) this.container.addAlarmListListener(this);         
        resort();
        fireTableChanged(new TableModelEvent(this));
    }
    
    public void containerChanged(){
        resort();
        fireTableChanged(new TableModelEvent(this));
    }
    
    public void alarmListChanged(AlarmListEvent evt){
        resort();
        super.fireTableChanged(new TableModelEvent(this));
    }
    
    public void setMinRowsInTable(int min){
        // Takes effect on the next resort; until then rows past indexes.length read as null.
        minRowsInTable = min;
    }
    
    public int getRowCount(){
        // For a minimum of 10 and 3 alarms this gives 10 rows, the last 7 empty.
        return Math.max(minRowsInTable, (container == null) ? 0 : container.getAlarmsCount());
    }
    
    public int getColumnCount(){
        return columns.length;
    }
    
    public String getColumnName(int col){
        return columns[col].name;
    }
    
    public Class<?> getColumnClass(int col){
        // JTable picks its default renderer by column class, so only the notification column
        // reports NotificationCode.
        if(columns[col].idx == NOTIFICATION_IDX)
            return NotificationCode.class;
        return Object.class;
    }
    
    public ConfigurableAgentEntity getEntityAt(int row){
        // Returns null for padding rows and for rows beyond the map.
        if(container!=null && row < indexes.length && indexes[row] < container.getAlarmsCount()){
            return (ConfigurableAgentEntity)container.getAlarmConditionAt(indexes[row]).getEntity();
        }
        return null;
    }
        
    public Object getValueAt(int row, int col){
        if (container!=null && row < indexes.length && indexes[row] < container.getAlarmsCount()) {
            IAlarmCondition condition = container.getAlarmConditionAt(indexes[row]);
            switch(columns[col].idx){
                case NOTIFICATION_IDX :  
                    return condition.getNotificationCode();  
                case AIDTID_IDX : 
                    // Shows the aid, then "/ " and the NE's TID when the entity has an NE;
                    // otherwise only the aid.
                    if(((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE() != null)
                        return ((ConfigurableAgentEntity)condition.getEntity()).getAid() + "/ " +
                        ((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getTID();
                    else 
                        return ((ConfigurableAgentEntity)condition.getEntity()).getAid();
                case CONDITION_IDX :  
                    return condition.getConditionTypeString();
                case SERVICE_IDX : 
                    return GlobalResources.getLocalString(condition.getServiceEffect());
                case DATE_IDX : 
                    return GlobalResources.getLocalString(condition.getDate());
                case LOCATION_IDX : 
                    return GlobalResources.getLocalString(condition.getLocation());
                case DIRECTION_IDX : 
                    return GlobalResources.getLocalString(condition.getDirection());
                case DESCRIPTION_IDX : 
                    return condition.getDescription();
                case NODECONFIG_IDX : 
                    if(((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE() == null)
                        return null;
                    return ((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getSystemParams().getNodeConfig();
                case AID_IDX : 
                	return ((ConfigurableAgentEntity)condition.getEntity()).getAid().toString();
            }
        }
        return null;
    }
    
    private IAlarmCondition getConditionAt(int i){
        if(container!=null && i < container.getAlarmsCount()){
            return container.getAlarmConditionAt(i);
        }
        return null;
    }
    
    private void resort(){
        if(indexes == null || indexes.length != getRowCount()) 
            indexes = new int[getRowCount()];
        for(int i = getRowCount(); i-- > 0;){
            indexes[i] = i;
        }
        quicksort(indexes, 0, indexes.length - 1);
    }
    
    private final void quicksort(int[] a, int low, int high){
        if(high > low){
            // Recursive quicksort on the index array only; compare looks up the alarms behind two
            // indexes.
            int pivot = partition(a, low, high);
            quicksort(a, low, pivot - 1);
            quicksort(a, pivot + 1, high);
        }
    }
    
    private final int partition(int[] a, int low, int high){
        // The first element is the pivot: left advances past entries that compare no greater,
        // right retreats past greater ones, misplaced pairs are swapped, and the pivot finally
        // moves to right, its sorted position.
        int pivot_item = a[low]; 
        int left = low;
        int right = high; 

        while(left < right){
            while (left < a.length && compare(a[left], pivot_item) <= 0) left++;
            while (right > 0 && compare(a[right], pivot_item) > 0) right--;
            if(left < right) swap(a, left, right);
        }
        a[low] = a[right]; 
        a[right] = pivot_item; 
        return right; 
    }
    
    private final void swap(int[] a, int i, int j){
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
    
    private final int compare(int i, int j){
        IAlarmCondition a = getConditionAt(i);
        IAlarmCondition b = getConditionAt(j);
        // A real alarm against a padding position returns -1, and a padding position against a
        // real alarm returns 1, so padding rows gather at the end; two padding positions compare
        // equal.
        try{
            if(a != null){
                if(b == null)
                    return -1;
                int result;
                if(sortByCode){
                    NotificationCode na = a.getNotificationCode();
                    NotificationCode nb = b.getNotificationCode();
                    result = na.compareTo(nb);
                    
                    if(result == 0){
                        Date da = a.getDate();
                        Date db = b.getDate();
                        try{
                            result = db.compareTo(da);
                        }catch(RuntimeException e){
                            // A failed date comparison counts as a tie, so the next key decides.
                            result = 0; // dates are not comparable
                            e.printStackTrace();
                        }
                    }
                    if(result == 0){
                        result = b.getConditionTypeString().compareTo(a.getConditionTypeString());
                    }
                }else{
                    Date da = a.getDate();
                    Date db = b.getDate();
                    try{
                        result = da.compareTo(db);
                    }catch(RuntimeException e){
                        result = 0; // dates are not comparable
                        e.printStackTrace();
                    }
                    if(result == 0){
                        NotificationCode na = a.getNotificationCode();
                        NotificationCode nb = b.getNotificationCode();
                        result = na.compareTo(nb);
                    }
                    if(result == 0){
                        result = b.getConditionTypeString().compareTo(a.getConditionTypeString());
                    }
                }
                // Negation reverses each key. By code the order is descending in
                // NotificationCode.compareTo order, then older date first, then condition type
                // ascending. By date it is newest first, then descending code, then condition type
                // ascending.
                return -result;    
            }
        }catch(RuntimeException e){
            // Any other runtime failure makes the pair compare equal instead of aborting the sort.
            e.printStackTrace();
            return 0; // codes are not comparable
        }
        return (b == null) ? 0 : 1;
    }

    public static final class ColumnDescriptor
    {
        private String name;
        private int idx;
        
        /**
         * Package-private constructor. idx must be one of the *_IDX constants, or getValueAt
         * returns null for that column because its switch has no default.
         */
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
