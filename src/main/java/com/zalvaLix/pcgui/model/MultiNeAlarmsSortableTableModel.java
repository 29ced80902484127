/*
 * Presents the alarm conditions of an AlarmsContainer as a sorted Swing table. A private index
 * array maps each view row to a container position. resort rebuilds that array with a recursive
 * quicksort whenever the container is set or reports a change, and a full table-changed event is
 * fired afterwards. The row count can be padded up to a minimum; padding rows sort last and show
 * empty cells. Each column's ColumnDescription idx decides which alarm field a cell shows, so
 * columns can appear in any order or be left out. A separately returned mouse adapter turns a
 * double click on a row into navigation to that alarm's entity in the tree panels.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.comp.ColumnDescription;
import com.zalvaLix.metalight.CfmMEP;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Alarms Sortable Table model
 */
public class MultiNeAlarmsSortableTableModel extends AbstractTableModel
    implements AlarmListListener,
    IMultiNeAlarmsTableModel {

    public static final int NOTIFICATION_IDX = 0;
    public static final int AIDTID_IDX = 1;
    public static final int CONDITION_IDX = 2;
    public static final int SERVICE_IDX = 3;
    public static final int DATE_IDX = 4;
    public static final int LOCATION_IDX=5;
    public static final int DIRECTION_IDX=6;
    public static final int DESCRIPTION_IDX=7;
    public static final int NODECONFIG_IDX=8;
    public static final int AID_IDX=9;

    /**
     * indexes[row] is the container position shown at that view row. Its length follows
     * getRowCount, so padding rows hold positions at or past the alarm count.
     */
    private int[] indexes;

    private AlarmsContainer container;
    private ColumnDescription[] columns;
    private int minRowsInTable;
    
    public MultiNeAlarmsSortableTableModel(ColumnDescription[] columns) {
        this.columns = columns;
        // With no container yet and minRowsInTable still 0, this produces an empty index array.
        resort();
    }

    /**
     * @see com.dalmetro.commontoversion.IMultiNeAlarmsTableModel#getSortedTableModel()
     */
    public AbstractTableModel getSortedTableModel(){
    	return this;
    }
    
    /**
     * @see com.dalmetro.commontoversion.IMultiNeAlarmsTableModel#setContainer(com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel)
     */
    @Override
    public void setContainer(IMultiNeAlarmsStatusModel cnt) {
        if(container != null){
            container.removeAlarmListListener(this);
        }

        // cnt must be an AlarmsContainer or null, because any other implementation fails this
        // cast.
        container = (AlarmsContainer)cnt;

        if(container != null){
            // Removing first keeps this model from being registered twice when the same container
            // is set again.
            container.removeAlarmListListener(this);
            container.addAlarmListListener(this);
        }

        resort();
        fireTableChanged(new TableModelEvent(this));
    }

    public void containerChanged(){
        resort();
        fireTableChanged(new TableModelEvent(this));
    }

    public void alarmListChanged(AlarmListEvent evt) {
        // The rows are resorted before the event fires, so listeners that re-read rows see the new
        // order.
        resort();
        super.fireTableChanged(new TableModelEvent(this));
        //uppdate the Alarm photo icon, even tough no change  happen in   NE
        GlobalResources.getTopFrame().getMultiNeTreePanel().validate();
        GlobalResources.getTopFrame().getMultiNeTreePanel().repaint();
    }

    /**
     * This setter neither resorts nor fires an event, so the index array picks up the new size
     * only at the next resort.
     */
    public void setMinRowsInTable(int min){
        minRowsInTable = min;
    }

    @Override
    public int getRowCount() {
    	// Example: minRowsInTable 10 with 3 alarms gives 10 rows, and the rows mapped to positions
    	// 3 to 9 display nothing. With no container, the minimum alone counts.
    	return Math.max(minRowsInTable, container == null ? 0 :
    	 container.getAlarmsCount());	

    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int c) {
        return columns[c].getName();
    }
    
    /**
     * @see com.dalmetro.commontoversion.IMultiNeAlarmsTableModel#addMouseListenerToTable()
     */
    public MouseAdapter addMouseListenerToTable(){
    	// The adapter is only returned, so the caller must add it to a JTable; the event source is
    	// cast to JTable.
    	MouseAdapter msa =  new MouseAdapter() {
	      public void mouseClicked(MouseEvent e) {
	        JTable table = (JTable)e.getSource();
	        int selectedRow = table.getSelectedRow();
	        // Acts only on a double click while a row inside the table is selected.
	        if (e.getClickCount() == 2 && table.getRowCount()>selectedRow
	        && selectedRow >= 0 ) {
	        	CAgentEntity entity = getEntityAt(selectedRow);
	        	if(entity != null){
	        		// CfmMEP entities are found through the multi-NE tree model's config screen.
	        		// Both branches navigate the same way, but the first also switches to the
	        		// logical tab when it is not shown.
	        		if(entity instanceof CfmMEP){
	        			if (!GlobalResources.getTopFrame().isLogicalTabShown()){
	        				GlobalResources.getTopFrame().selectLogicalTab();
	        				
	        				DefaultMutableTreeNode model = GlobalResources.getTopFrame().getMultiNeTreeModel(
	          						MultiNeAlarmsSortableTableModel.class.getPackage()).getConfigScreenModel(entity.getIMetaLightNE() ,entity);
	          					
	          						if(model!=null){
	          							GlobalResources.getTopFrame().getMultiNeTreePanel().navigate( model , true);
	          						}
	        			}
	        			
	        			else {
	        				DefaultMutableTreeNode model = GlobalResources.getTopFrame().getMultiNeTreeModel(
	        						MultiNeAlarmsSortableTableModel.class.getPackage()).getConfigScreenModel(entity.getIMetaLightNE() ,entity);
	        					if(model!=null){
	        						GlobalResources.getTopFrame().getMultiNeTreePanel().navigate( model , true);
	        					}
	        			}
	        		}else {
	        			// Other entities are first located in the links tree by NE key. Their
	        			// config screen is then taken by AID from the selected network element's
	        			// pair tree model and opened in that element's frame.
	        			if (!GlobalResources.getTopFrame().isLogicalTabShown()){
	        			GlobalResources.getTopFrame().getLinksTreePanel().
	        			navigateToElementInTree(entity.getIMetaLightNE().getNEKey());
	        			
	        			ConfigScreenModel model = ((PairTreeModel)com.zalvaLix.pcgui.GlobalResources.
	        					getSelectedNetworkElement().getPairModel().
	        					getPairTreeModel()).getConfigScreenModel(entity.getIMetaLightNE(),entity.getAid());
	        					model.getNetworkElement().getTopFrame().navigate(model);
	        			}
	        			else {
	        				// When the logical tab is shown, tab 0 is selected before the same
	        				// links-tree navigation runs.
	        				GlobalResources.getTopFrame().getTabbedPanel().
	    					setSelectedIndex(0);
		        			GlobalResources.getTopFrame().getLinksTreePanel().
		        			navigateToElementInTree(entity.getIMetaLightNE().getNEKey());
		        			
		        			ConfigScreenModel model = ((PairTreeModel)com.zalvaLix.pcgui.GlobalResources.
		        					getSelectedNetworkElement().getPairModel().
		        					getPairTreeModel()).getConfigScreenModel(entity.getIMetaLightNE(),entity.getAid());
		        					model.getNetworkElement().getTopFrame().navigate(model);
	        			}
	        		}
	        	}
	        }
	        
	        //keep the clicked row selected
	        table.setRowSelectionInterval(selectedRow,selectedRow);         
	      }
	    };
	    return msa;

    	
    }


    /**
     * getColumnClass
     *
     * @param c int
     * @return Class
     */
    public Class getColumnClass(int c) {

        // Matches on the column's data idx rather than its view position, so the notification
        // column reports NotificationCode wherever it sits.
        if(columns[c].idx == NOTIFICATION_IDX) {
            return NotificationCode.class;
        }

        return Object.class;
    }

    public CAgentEntity getEntityAt(int row) {
        // row is a view row mapped through indexes. Padding rows, whose mapped position is at or
        // past the alarm count, give null.
        if(container != null && indexes[row] < container.getAlarmsCount()) {
            return  (CAgentEntity) container.getAlarmConditionAt(indexes[row]).getEntity();
        }
        return null;
    }

    /**
     * getValueAt
     * @param r int
     * @param c int
     * @return Object
     */
    public Object getValueAt(int r, int c) {

        if(container != null && r < indexes.length && indexes[r] < container.getAlarmsCount()) {
            IAlarmCondition condition = container.getAlarmConditionAt(indexes[r]);

            // The column's idx, not c, picks the field. An idx with no matching case falls through
            // to the final null.
            switch(columns[c].idx) {
            case(NOTIFICATION_IDX):
                if(condition == null)
                    System.out.println("r = "+r +" indexes[r] = "+indexes[r] + " count = "+container.getAlarmsCount());
                return condition.getNotificationCode(); 
            case(AIDTID_IDX):
            	// Falls back to the AID when the entity has no NE.
            	if(((CAgentEntity) condition.getEntity()).getIMetaLightNE()!= null)
            		return ((CAgentEntity) condition.getEntity()).getIMetaLightNE().getTID();
            	else 
            		return ((CAgentEntity) condition.getEntity()).getAid();
            case(CONDITION_IDX):
            	return condition.getConditionTypeString();
                    
            case(SERVICE_IDX):
                return 	GlobalResources.getLocalString(condition.getServiceEffect());

            case(DATE_IDX):
            	return 	GlobalResources.getLocalString(condition.getDate());
            	
            case(LOCATION_IDX):
            	return GlobalResources.getLocalString(condition.getLocation());
            case(DIRECTION_IDX): 
            	return GlobalResources.getLocalString(condition.getDirection());
            case(DESCRIPTION_IDX): 
            	 return condition.getDescription();
            case(NODECONFIG_IDX): 
            	if(((CAgentEntity) condition.getEntity()).getIMetaLightNE()!= null)
            		return ((CAgentEntity) condition.getEntity()).getIMetaLightNE().getISystemParams().getNodeConfig();
            	return null;
            case(AID_IDX):
            	return ((CAgentEntity) condition.getEntity()).getAid().toString();
            }

        }

        return null;
    }

    /**
     * Takes a raw container position, not a view row. It returns null for padding positions, which
     * is how compare pushes them to the end.
     */
    private IAlarmCondition getConditionAt(int i){
        if(container != null && i < container.getAlarmsCount()) {
            return container.getAlarmConditionAt(i);
        }
        return null;
    }

    /**
     * resort
     */

    private void resort() {
        // The array is reallocated only when the row count has changed. It is then refilled with
        // the identity order 0..n-1 before sorting.
        if(indexes == null || indexes.length != getRowCount()) {
            indexes = new int[getRowCount()];
        }

        int i = getRowCount();
        while(i-- > 0) {
            indexes[i] = i;
        }

        // An empty array calls quicksort with low 0 and high -1, which does nothing.
        quicksort(indexes, 0, indexes.length-1);
    }

    /**
     * Sorts the index array in place, ascending by compare, and recurses on the parts on either
     * side of the pivot's final slot.
     */
    private final void quicksort(int a[], int low, int high) {
        int pivot;
        /* Termination condition! */
        if (high > low) {
            pivot = partition(a, low, high);
            quicksort(a, low, pivot-1);
            quicksort(a, pivot+1, high);
        }
    }

    /**
     * Uses a[low] as the pivot. left moves right past entries that compare at or below it, and
     * right moves left past entries above it. Out-of-place pairs are swapped, and finally the
     * pivot is placed in slot right, which is returned.
     */
    private final int partition(int a[], int low, int high) {
        int left, right;
        int pivot_item;

        left = low;
        right = high;
        pivot_item = a[low];

        while (left < right) {
            while (left < a.length &&  compare(a[left],pivot_item) <= 0) {
                left++;
            }    
            while (right > 0 &&  compare(a[right],pivot_item)> 0) {
                right--;
            }    
            if (left < right) {
                swap(a,left,right);
            }    
        }
        
        a[low] = a[right];
        a[right] = pivot_item;
        return right;
    }
    
    private final void swap(int [] a, int i, int j){
      int t = a[i];
      a[i] = a[j];
      a[j] = t;
    }
    
    /**
     * Compares two container positions: NotificationCode in reverse natural order first, then date
     * ascending, then condition type string ascending when both strings are non-null. The early
     * null returns skip the final negation, so a missing condition always sorts after a present
     * one.
     */
    private final int compare(int i, int j){
      int result = 0;
      IAlarmCondition a = getConditionAt(i);
      IAlarmCondition b = getConditionAt(j);

      if(a == null){
        return b == null ? 0 : 1;
      }
        
      if(b == null){
        return -1;
      }
      NotificationCode na = a.getNotificationCode();
      NotificationCode nb = b.getNotificationCode();

      result = na.compareTo(nb);
      if(result == 0){
        Date da = a.getDate();
        Date db = b.getDate();
        // Comparing b against a here means the final negation puts older dates first.
        result = db.compareTo(da);
      }
      if(result==0 && b.getConditionTypeString() != null && a.getConditionTypeString() != null)
          result=b.getConditionTypeString().compareTo(a.getConditionTypeString());
      // Example: with equal codes and a dated before b, db.compareTo(da) is positive, and negating
      // it gives a negative result, so a sorts first.
      return result * (-1);
    }
}
