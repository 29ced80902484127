/*
 * Presents the alarms of an AlarmsContainer as a Swing table in sorted order without reordering
 * the container itself. The indexes array maps each table row to a container position: resort
 * rebuilds it in identity order and then quicksorts it with compare. Every change (a new
 * container, containerChanged, or an alarm list event) runs resort before firing a full
 * table-changed event. getValueAt and getEntityAt read through indexes, and each
 * ColumnDescription's idx decides which field its column shows. The listener returned by
 * addMouseListenerToTable uses getEntityAt to jump to an alarm's element on a double click.
 */
package com.belreNex.pcgui.model;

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

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MultiNeAlarmsSortableTableModel extends javax.swing.table.AbstractTableModel
		implements AlarmListListener, IMultiNeAlarmsTableModel {
	/**
	 * Values of ColumnDescription.idx that choose the field a column shows, so the on-screen
	 * column order comes from the columns array, not from these numbers.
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
	 * One entry per table row, padding rows included; an entry at or above the alarm count stands
	 * for a blank row.
	 */
	private int[] indexes;
	private AlarmsContainer container;
	private ColumnDescription[] columns;
	/**
	 * Lower bound for getRowCount: with 10 here and 3 alarms, the table has 10 rows and rows 3 to
	 * 9 are blank.
	 */
	private int minRowsInTable;

	public MultiNeAlarmsSortableTableModel(ColumnDescription[] columns) {
		this.columns = columns;
		// With no container and minRowsInTable still 0, indexes becomes an empty array rather than
		// null.
		resort();
	}
	

	public AbstractTableModel getSortedTableModel() {
		return this;
	}

	public void setContainer(IMultiNeAlarmsStatusModel multiNeStatus) {
		if (container != null)
			container.removeAlarmListListener(this);
		container = (AlarmsContainer) multiNeStatus;
		if (container != null) {
			// Removing before adding keeps this model registered only once, even if it was already
			// listening to the new container.
			container.removeAlarmListListener(this);
			container.addAlarmListListener(this);
		}
		resort();
		this.fireTableChanged(new TableModelEvent(this));
	}

	public void containerChanged() {
		resort();
		fireTableChanged(new TableModelEvent(this));
	}

	public void alarmListChanged(AlarmListEvent evt) {
		resort();
		super.fireTableChanged(new TableModelEvent(this));
		// After each alarm list change, the multi-NE tree panel is revalidated and repainted as
		// well as the table.
		GlobalResources.getTopFrame().getMultiNeTreePanel().validate();
		GlobalResources.getTopFrame().getMultiNeTreePanel().repaint();

	}

	public void setMinRowsInTable(int min) {
		// Does not resort, so indexes keeps its old length until the next resort, and getValueAt
		// returns null for rows past its end.
		minRowsInTable = min;
	}

	public int getRowCount() {
		return Math.max(minRowsInTable, (container == null) ? 0 : container.getAlarmsCount());
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int c) {
		return columns[c].getName();
	}

	public MouseAdapter addMouseListenerToTable() {
		return new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();
				int selectedRow = table.getSelectedRow();
				// Acts only on a double click with a selected row inside the table's row count;
				// getEntityAt returns null for padding rows, so those rows are ignored.
				if ((e.getClickCount() == 2) && ((table.getRowCount() > selectedRow)) && selectedRow >= 0) {
					CAgentEntity entity = getEntityAt(selectedRow);
					if (entity != null) {
						// Switches to the first tab, selects the element by its NE key in the
						// links tree, then asks the network element to navigate to this alarm's
						// aid.
						GlobalResources.getTopFrame().getTabbedPanel().setSelectedIndex(0);
						GlobalResources.getTopFrame().getLinksTreePanel()
								.navigateToElementInTree(entity.getIMetaLightNE().getNEKey());
						entity.getNetworkElement().navigateAlarm(entity.getAid());
					}
				}
				table.setRowSelectionInterval(selectedRow, selectedRow);
			}
		};
	}

	@Override
	public Class<?> getColumnClass(int c) {
		// Reporting NotificationCode for the notification column lets the table pick a renderer by
		// that type; every other column is plain Object.
		if (columns[c].idx == NOTIFICATION_IDX)
			return NotificationCode.class;
		else
			return Object.class;
	}

	
	public CAgentEntity getEntityAt(int row) {
		if (container != null && indexes[row] < container.getAlarmsCount()) {
			CAgentEntity entity = (CAgentEntity) container.getAlarmConditionAt(indexes[row]).getEntity();
			return entity;
		}
		return null;
	}

	public Object getValueAt(int r, int c) {
		// Padding rows, and rows past the end of indexes, fall through to null and show as blank
		// cells.
		if (container != null && r < indexes.length && indexes[r] < container.getAlarmsCount()) {
			IAlarmCondition condition = container.getAlarmConditionAt(indexes[r]);
			if (condition == null)
				System.out.println("r = " + r + " indexes[r] = " + indexes[r] + " count = "
						+ container.getAlarmsCount() + "");
			else
				switch (columns[c].idx) {
				case NOTIFICATION_IDX:
					return condition.getNotificationCode();
				case AIDTID_IDX:
					// Shows the TID of the entity's NE when it has one, otherwise the entity's
					// aid.
					if(((CAgentEntity) condition.getEntity()).getIMetaLightNE()!= null)
					return (((CAgentEntity) condition.getEntity()).getIMetaLightNE()).getTID();
					return ((CAgentEntity) condition.getEntity()).getAid();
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
				case NODECONFIG_IDX:
					if(((CAgentEntity) condition.getEntity()).getIMetaLightNE()!= null)
					return ((CAgentEntity) condition.getEntity()).getIMetaLightNE().getISystemParams().getNodeConfig();
					// Without an NE the switch breaks and the cell is null.
					break;
				case AID_IDX:
					// Uses the aid object's string form, and getAidStr when the aid is null.
					if(((CAgentEntity) condition.getEntity()).getAid() != null) {
						return ((CAgentEntity) condition.getEntity()).getAid().toString();
					}
						return ((CAgentEntity) condition.getEntity()).getAidStr();
					
				}
		}
		return null;
	}

	private IAlarmCondition getConditionAt(int i) {
		if (container != null && i < container.getAlarmsCount()) {
			return container.getAlarmConditionAt(i);
		}
		return null;
	}

	private void resort() {
		if (indexes == null || indexes.length != getRowCount())
			indexes = new int[getRowCount()];
		for (int i = getRowCount(); i-- > 0;)
			indexes[i] = i;
		quicksort(indexes, 0, indexes.length - 1);
	}

	private final void quicksort(int a[], int low, int high) {
		if (high > low) {
			int pivot = partition(a, low, high);
			quicksort(a, low, pivot - 1);
			quicksort(a, pivot + 1, high);
		}
	}

	private final int partition(int a[], int low, int high) {
		int left, right;
		int pivot_item;

		// The first element is the pivot; left skips items that compare at or before it and right
		// skips items after it, swapping until the two cross.
		pivot_item = a[low];
		left = low;
		right = high;

		while (left < right) {
			/*
			 * Move left while item < pivot
			 */
			while (left < a.length && compare(a[left], pivot_item) <= 0)
				left++;
			/*
			 * Move right while item > pivot
			 */
			while (right > 0 && compare(a[right], pivot_item) > 0)
				right--;
			if (left < right)
				swap(a, left, right);
		}

		/*
		 * right is final position for the pivot
		 */
		a[low] = a[right];
		// right ends on the last item that is not after the pivot, so moving that item to low and
		// the pivot to right leaves the pivot between both halves.
		a[right] = pivot_item;
		return right;
	}

	private final void swap(int a[], int i, int j) {
		int t;
		t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	private final int compare(int i, int j) {
		IAlarmCondition a = getConditionAt(i);
		IAlarmCondition b = getConditionAt(j);
		// Missing conditions, as for padding rows, sort after all real alarms; these early returns
		// skip the inversion at the end.
		if (a == null) {
			if (b == null)
				return 0;
			else
				return 1;
		}
		if (b == null)
			return -1;

		NotificationCode na = a.getNotificationCode();
		NotificationCode nb = b.getNotificationCode();

		// After the final negation, codes later in the enum's declaration order come first, then
		// earlier dates, then type strings in ascending order. For two alarms with equal codes at
		// 10:00 and 11:00, db.compareTo(da) is 1, which is negated to -1, so the 10:00 alarm comes
		// first.
		int result = na.compareTo(nb);

		if (result == 0) {
			Date da = a.getDate();
			Date db = b.getDate();
			result = db.compareTo(da);
		}
		// The type strings are compared only when both conditions have one.
		if (result == 0 && b.getConditionTypeString() != null && a.getConditionTypeString() != null)
			result = b.getConditionTypeString().compareTo(a.getConditionTypeString());

		// invert the result
		return result * -1;
	}
}
