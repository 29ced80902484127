/*
 * Shows a one-row, three-column table of alarm counts for the CO of a MetaLightPair, with
 * critical, major and minor from left to right and each cell painted in its severity color. The
 * table model listens to the pair's alarm list and fires a full table change on every alarm list
 * event. The cells are then recomputed through getValueAt, which calls back into the outer class's
 * counting methods. Connection status events either tear the bar down or re-attach it to the pair
 * currently held by the VersionNetworkElement.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightPair;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * UI - Alarms Bar.
 */
public class AlarmsStatusBar extends JTable implements ConnectionStatusListener {


	/**
	 * Pair whose alarm list the model is registered on; it stays null until setPair receives a
	 * pair, and the counting methods report zero while it is null.
	 */
	private MetaLightPair pair;
	private AlarmsSummaryModel tableModel;
	private AlarmCountCellRenderer countRenderer;

	/**
	 * Source of the current pair when a connection status change re-attaches the bar.
	 */
	private VersionNetworkElement versionNetworkElement;

	/**
	 * Column indexes shared by the model and the renderer to map a column to a severity.
	 */
	private static final int COL_Critical = 0;
	private static final int COL_Major = 1;
	private static final int COL_Minor = 2;

	/** Layout Columns */
	public AlarmsStatusBar(VersionNetworkElement newNetworkElement) {
				
		versionNetworkElement = newNetworkElement;

		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
				BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1)));
		
		// The no-argument constructor puts the model in the mode that reports CO counts.
		tableModel = new AlarmsSummaryModel();
		countRenderer = new AlarmCountCellRenderer();
		// The model declares every column as Integer, so this renderer draws all three cells.
		setDefaultRenderer(Integer.class, countRenderer);

            setModel(tableModel);

            getColumnModel().getColumn(0).setPreferredWidth(50);
            getColumnModel().getColumn(1).setPreferredWidth(50);
            getColumnModel().getColumn(2).setPreferredWidth(50);

		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
	}

	/** Remove the alarm list listener from the previous pair */
	private void removeAlarmListListener(){
		if (pair != null){
			// Detaching keeps a replaced or discarded pair from continuing to fire change events
			// into this model.
			pair.removeAlarmListListener(tableModel);
		}
	}
	
	/**
	 * Clean up data so that it may be garbage collected.
	 */
	void destroy() {
		// Runs before the model is nulled, because the removal needs the same model reference that
		// was registered.
		removeAlarmListListener();
		tableModel = null;
		countRenderer = null;
		versionNetworkElement = null;
		removeAll();
		pair = null;
	}
	
	/**
	 * Change the pair while the panel is loaded.
    	 * @param newPair MetaLightPair
	 */
	void setPair(MetaLightPair newPair) {
		// The listener moves from the old pair to the new one, so only one pair drives the table
		// at a time.
		removeAlarmListListener();
		pair = newPair;
		if (pair != null){
			pair.addAlarmListListener(tableModel);
			// Forces an immediate redraw with the new pair's counts instead of waiting for its
			// next alarm list event.
			tableModel.fireTableDataChanged();
		}
	}
	
	/** Destroys the bar when logged out, otherwise attaches to the current pair */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// Any transition out of LOGGED_IN discards the bar; every other transition re-reads the
		// pair from the network element and attaches to it.
		if(event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			destroy();
		} else {
			setPair((MetaLightPair) versionNetworkElement.getPairModel().getPair());
		}
	}
	
	/** 
	 * Data model with one row holding the CO alarm counts per severity.
	 */
	private class AlarmsSummaryModel extends AbstractTableModel implements AlarmListListener {
		/**
		 * Together these flags choose one of three modes fixed at construction: CO counts, fixed
		 * zeros, or both.
		 */
		private boolean isCOTable;
		private boolean isBothTable;
		
		AlarmsSummaryModel(boolean isCOTable) {
			this.isCOTable = isCOTable;
			isBothTable = false;
		}

		AlarmsSummaryModel() {
			isBothTable = true;
		}
		
		/** Alarm List Listener data changed */
		@Override
		public void alarmListChanged(AlarmListEvent evt) {
			// A plain TableModelEvent marks every row as changed, so all three counts are
			// recomputed.
			super.fireTableChanged(new TableModelEvent(this));
		}
		
		/** The alarm count of the column's severity */
		@Override
		public Object getValueAt(int r, int c) {
			// In each counting mode a column maps to a severity (0 to CR, 1 to MG, 2 to MN). A CO
			// that is not logged in yields 0 rather than null.
			if (isCOTable && !isBothTable) {
				if (this.getColumnClass(c).equals(Integer.class)) {
					if (!isCOAccessible()) return new Integer(0);				
					switch (c) {	
					case COL_Critical:
						return new Integer(getCOAlarmsCount(NotificationCode.CR));
					case COL_Major:
						return new Integer(getCOAlarmsCount(NotificationCode.MG));
					case COL_Minor:
						return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			} else if (!isCOTable && !isBothTable) {
				if (this.getColumnClass(c).equals(Integer.class)) {
					return new Integer(0);					
				}
			} else if (isBothTable) {
				if (this.getColumnClass(c).equals(Integer.class)) {
					if (!isCOAccessible()) return new Integer(0);				
					switch (c) {	
					case COL_Critical:
						return new Integer(getCOAlarmsCount(NotificationCode.CR));
					case COL_Major:
						return new Integer(getCOAlarmsCount(NotificationCode.MG));
					case COL_Minor:
						return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			}
			// Reached for a column index outside the three handled cases; the renderer shows null
			// as "0".
			return null;
		}

		public Class getColumnClass(int col) {
			Class[] classes = {
				Integer.class,
				Integer.class,
				Integer.class };
			return classes[col];
		}

		public String getColumnName(int col) {
			String[] names = {
				"cr",
				"mj",
				"mn" };
			return names[col];
		}
		public int getRowCount() {
			return 1;
		}
		public int getColumnCount() {
			return 3;
		}
	}

	/**
	 *  Alarm Count render.
	 */
	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer {

		AlarmCountCellRenderer() {
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(
			JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int col) {

			// The background is set on every call because one renderer component is reused for all
			// cells.
			switch (col) {
			case COL_Critical:
				setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.RED.COLOR"));
				break;
			case COL_Major:
				setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));
				break;
			case COL_Minor:
				setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));
				break;
			}
						
            // Negative counts and non-Integer values both display as "0".
            if ((value != null) && (value instanceof Integer)) {
				setText(((Integer) value).intValue() >= 0 ? value.toString() : "0");
			} else {
				setText("0");
			}

			return this;
		}
	}

	/**
	 * @return number of alarms of the same type received by the CO
	 */
	public int getCOAlarmsCount(NotificationCode severity) {
		// Counts only alarms raised by the CO itself, identified by its TID.
		return isCOAccessible() ? getAlarmsCount(pair.getCO().getTID(), severity) : 0;
	}

	/**
	 * @return true if the CO has alarms of the given severity
	 */
	public boolean hasAlarmCO(NotificationCode severity) {
		return getCOAlarmsCount(severity) > 0;
	}

	/**
	 * @return true if CO is connected
	 */
	public boolean isCOAccessible() {
		return pair != null && pair.getCO() != null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}


	/**
	 * @return true if HSL is up
	 */
	public boolean isHSLUp() {
		if (isCOAccessible()) {
			// Asks the CO for the HSL at its first HSL index; the result is false whenever the CO
			// is not logged in.
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp(); 
		}
		return false;
	}
        
	/**
	 * @return number of alarms with specific TID and severity
	 */
        private int getAlarmsCount(String tid,NotificationCode severity){
            // Each entity is cast to ConfigurableAgentEntity to reach its NE's TID. Example: with
            // four alarm conditions, two critical from the CO's TID and one critical from another
            // NE, the critical count is 2.
            int almCount = pair.getAlarmsCount();
            int count = 0;
            for (int i = 0; i < almCount; i++) {
                if (tid.compareTo(((ConfigurableAgentEntity) pair.getAlarmConditionAt(i).getEntity()).getMetaLightNE().getTID()) == 0){
                    if (pair.getAlarmConditionAt(i).getNotificationCode() == severity) {
                        count++;
                    }
                }
            }
            return count;
        }
}
