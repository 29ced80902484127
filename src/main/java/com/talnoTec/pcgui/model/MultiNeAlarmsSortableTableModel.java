/*
 * Presents alarms from an AlarmsContainer as a JTable model whose rows go through a permutation
 * array, rebuilt and sorted whenever the container is set or reports an alarm-list change. Cell
 * reads and the double-click handler map a view row through that array to a container index and
 * read the alarm condition there. Each column descriptor's idx chooses the condition field shown,
 * so columns can be reordered or omitted. The row count can be padded up to a minimum, and padding
 * rows sort last and show empty cells.
 */
package com.talnoTec.pcgui.model;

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

@SuppressWarnings("static-access")
public class MultiNeAlarmsSortableTableModel extends AbstractTableModel
		implements AlarmListListener, IMultiNeAlarmsTableModel {

	/**
	 * These are column identifiers matched against ColumnDescription.idx, not table positions;
	 * each is the previous one plus one, so NOTIFICATION_IDX is 0 and AID_IDX is 9.
	 */
	public final static int NOTIFICATION_IDX = 0;
	public final static int AIDTID_IDX = NOTIFICATION_IDX + 1;
	public final static int CONDITION_IDX = AIDTID_IDX + 1;
	public final static int SERVICE_IDX = CONDITION_IDX + 1;
	public final static int DATE_IDX = SERVICE_IDX + 1;
	public final static int LOCATION_IDX = DATE_IDX + 1;
	public final static int DIRECTION_IDX = LOCATION_IDX + 1;
	public final static int DESCRIPTION_IDX = DIRECTION_IDX + 1;
	public final static int NODECONFIG_IDX = DESCRIPTION_IDX + 1;
	public final static int AID_IDX = NODECONFIG_IDX + 1;



	private int indexes[];
	private AlarmsContainer container;
	private ColumnDescription[] columns;
	private int minRowsInTable;

	public MultiNeAlarmsSortableTableModel(ColumnDescription[] columns) {
		super();
		this.columns = columns;
		// The container is still null here and minRowsInTable is still 0, so the index array
		// starts empty.
		resort();
	}

	@Override
	public AbstractTableModel getSortedTableModel() {
		return this;
	}

	public void setContainer(IMultiNeAlarmsStatusModel multiNeStatus) {
		if (container != null) {
			container.removeAlarmListListener(this);
		}

		container = (AlarmsContainer) multiNeStatus;
		if (container != null) {
			// Removing before adding keeps a single registration when the same container is passed
			// again.
			container.removeAlarmListListener(this);
			container.addAlarmListListener(this);
		}
		resort();

		fireTableChanged(new TableModelEvent(this));

	}

	public void containerChanged() {
		resort();
		fireTableChanged(new TableModelEvent(this));
	}

	public void alarmListChanged(AlarmListEvent evt) {
		resort();
		super.fireTableChanged(new TableModelEvent(this));

		// Besides refreshing this table, each alarm-list change revalidates and repaints the top
		// frame's tree panel.
		GlobalResources.getTopFrame().getMultiNeTreePanel().validate();
		GlobalResources.getTopFrame().getMultiNeTreePanel().repaint();

	}

	public void setMinRowsInTable(int min) {
		minRowsInTable = min;

	}

	public int getRowCount() {
		// Example: a minimum of 5 with 2 alarms gives 5 rows; rows 2 to 4 map to indexes with no
		// condition and render empty.
		return Math.max(minRowsInTable, container == null ? 0 : container
				.getAlarmsCount());
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int c) {
		return columns[c].getName();
	}

	@Override
	public MouseAdapter addMouseListenerToTable() {
		return new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();
				int selectedRow = table.getSelectedRow();

				// Acts only on a double click on a row inside the table: it switches to the first
				// tab, selects the entity's element in the links tree by its key, then asks the
				// entity's network element to navigate to its aid.
				if (e.getClickCount() == 2
						&& table.getRowCount() > selectedRow && selectedRow >= 0) {
					CAgentEntity entity = getEntityAt(selectedRow);
					if (entity != null) {
						GlobalResources.getTopFrame().getTabbedPanel()
								.setSelectedIndex(0);
						GlobalResources
								.getTopFrame()
								.getLinksTreePanel()
								.navigateToElementInTree(
										entity.getIMetaLightNE().getNEKey());
						entity.getNetworkElement().navigateAlarm(
								entity.getAid());
					}
				}
				// Runs on every click, single or double, reselecting the row that was selected
				// when the click arrived.
				table.setRowSelectionInterval(selectedRow, selectedRow);
			}
		};
	}

	@Override
	public Class<?> getColumnClass(int c) {
		// JTable picks a cell renderer by column class, so the notification column reports
		// NotificationCode and the others report Object.
		if (columns[c].idx == NOTIFICATION_IDX)
			return NotificationCode.class;
		return Object.class;
	}

	public CAgentEntity getEntityAt(int row) {
		// row must be below the index array length; a padding row maps past the alarm count and
		// yields null.
		if (container != null && indexes[row] < container.getAlarmsCount())
			return (CAgentEntity) container.getAlarmConditionAt(indexes[row])
					.getEntity();
		return null;
	}

	public Object getValueAt(int r, int c) {
		Object val = null;
		// Rows beyond the index array or mapped past the alarm count, which covers padding rows,
		// give null.
		if (container == null || r >= indexes.length
				|| indexes[r] >= container.getAlarmsCount())
			return null;
		IAlarmCondition condition = container.getAlarmConditionAt(indexes[r]);
		if (condition == null) {
			System.out.println("r = " + r + " indexes[r] = " + indexes[r]
					+ " count = " + container.getAlarmsCount());
		} else
			switch (columns[c].idx) {
			case NOTIFICATION_IDX:
				val = condition.getNotificationCode();
				break;
			case AIDTID_IDX:
				// Shows the TID of the entity's network element when one is attached, otherwise
				// the entity's aid.
				if (((CAgentEntity) condition.getEntity()).getIMetaLightNE() != null)
					val = ((CAgentEntity) condition.getEntity()).getIMetaLightNE().getTID();
				else
					val = ((CAgentEntity) condition.getEntity()).getAid();
				break;
			case CONDITION_IDX:
				val = condition.getConditionTypeString();
				break;
			case SERVICE_IDX:
				val = GlobalResources.getLocalString(condition
						.getServiceEffect());
				break;
			case DATE_IDX:
				val = GlobalResources.getLocalString(condition.getDate());
				break;
			case LOCATION_IDX:
				val = GlobalResources.getLocalString(condition.getLocation());
				break;
			case DIRECTION_IDX:
				val = GlobalResources.getLocalString(condition.getDirection());
				break;
			case DESCRIPTION_IDX:
				val = condition.getDescription();
				break;
			case NODECONFIG_IDX:
				if (((CAgentEntity) condition.getEntity()).getIMetaLightNE() != null)
					val = ((CAgentEntity) condition.getEntity()).getIMetaLightNE().getISystemParams().getNodeConfig();
				break;
			
			case AID_IDX:
				// Uses the aid's string form, falling back to the entity's stored aid string when
				// the aid is null.
				val = ((CAgentEntity) condition.getEntity()).getAid()!=null?
						((CAgentEntity) condition.getEntity()).getAid().toString() : ((CAgentEntity) condition.getEntity()).getAidStr();
				break;

			}
		return val;
	}

	private IAlarmCondition getConditionAt(int i) {
		if (container == null)
			return null;
		if (i >= container.getAlarmsCount())
			return null;
		return container.getAlarmConditionAt(i);
	}

	private void resort() {
		// Reallocates only when the size changed, then resets to identity order so each sort
		// starts from container order.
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
		int pivot_item = a[low]; // pivot_item contains the pivot element
		int left = low;
		int right = high;
		// if left < right every element to the left of index 'left' is
		// less then the pivot_item and every item the right of index
		// 'right' is greater then the pivot_item
		while (left < right) {
			// left stops at the first element that orders after the pivot and stays within the
			// array; right stops at the first element that does not and never drops below 0.
			while (left < a.length && compare(a[left], pivot_item) <= 0) {
				left++;
			}
			while (right > 0 && compare(a[right], pivot_item) > 0) {
				right--;
			}
			if (left < right) {
				// swap the out-of-place elements
				swap(a, left, right);
			}
		}
		// put the pivot element on the right location;
		a[low] = a[right];
		// right ends on an element that does not order after the pivot, so once a[low] takes that
		// element the pivot sits in its final slot, which is returned for the two recursive calls.
		a[right] = pivot_item;
		return right;
	}

	// swaps values at positions i, j
	private final void swap(int a[], int i, int j) {
		int t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	/**
	 * Order for indexes i and j. Missing conditions sort last. Otherwise the order is notification
	 * code descending (the compareTo result is negated), then date ascending, then condition-type
	 * text ascending when both have one.
	 */
	private final int compare(int i, int j) {
		IAlarmCondition a = getConditionAt(i);
		IAlarmCondition b = getConditionAt(j);
		if (a == null) {
			if (b == null)
				return 0;
			return 1;
		}

		if (b == null)
			return -1;

		int result;

		NotificationCode na = a.getNotificationCode();
		NotificationCode nb = b.getNotificationCode();
		// Notification codes and dates are compared without null checks; only the condition-type
		// strings are checked for null.
		result = na.compareTo(nb);

		if (result == 0) {
			Date da = a.getDate();
			Date db = b.getDate();
			// Example: if a is dated earlier, db.compareTo(da) is positive, the negated result is
			// negative, and a sorts first.
			result = db.compareTo(da);
		}
		if (result == 0 && b.getConditionTypeString() != null
				&& a.getConditionTypeString() != null)
			result = b.getConditionTypeString()
					.compareTo(a.getConditionTypeString());

		return result * -1;

	}

}
