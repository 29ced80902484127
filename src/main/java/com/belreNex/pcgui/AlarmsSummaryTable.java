/*
 * Shows a three-row summary of alarm severities, with critical, major and minor from top to
 * bottom. It has a count column and a status column showing the severity name, plus that
 * severity's alarm icon when at least one counted alarm has it. The model listens to the pair's
 * alarm list and fires a full table change on each event. getValueAt then calls back into the
 * outer class's counting methods for every cell. Renderers are picked by column class, Integer for
 * the count and NotificationCode for the status, and both give the critical row its own foreground
 * color.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.metalight.MetaLightPair;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Summary table of the alarm counts per severity.
 */
public class AlarmsSummaryTable extends JTable {

	private MetaLightPair pair;
	private AlarmsSummaryModel tableModel;

	/**
	 * Row indexes the model uses to map a row to a severity; the status renderer relies on the
	 * same order through its severities array.
	 */
	private static final int ROW_Critical = 0;
	private static final int ROW_Major = 1;
	private static final int ROW_Minor = 2;

	/** Layout Columns */
	public AlarmsSummaryTable(boolean isCOTable) {

		setRowHeight(15);
		setShowGrid(false);

		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
				BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1)));
		
		// The flag decides whether rows report CO values or fixed zeros with no icons.
		tableModel = new AlarmsSummaryModel(isCOTable);
		AlarmStatusCellRenderer statusRenderer = 
				new AlarmStatusCellRenderer();
		AlarmCountCellRenderer countRenderer =
				new AlarmCountCellRenderer();
		// Renderers are chosen by the model's column class, so column 0 uses the count renderer
		// and column 1 the status renderer.
		setDefaultRenderer(NotificationCode.class, statusRenderer);
		setDefaultRenderer(Integer.class, countRenderer);

		setModel(tableModel);

		getColumnModel().getColumn(0).setPreferredWidth(20);
		getColumnModel().getColumn(1).setPreferredWidth(25);

		// Swing raises a column's width and preferred width to its minimum, so the preferred
		// widths above end up as 60 and 50. Equal minimum and maximum then fix both columns at
		// those widths.
		getColumnModel().getColumn(0).setMinWidth(60);
		getColumnModel().getColumn(0).setMaxWidth(60);
		getColumnModel().getColumn(1).setMinWidth(50);
		getColumnModel().getColumn(1).setMaxWidth(50);
	}

	/**
	 * Change the pair while the panel is loaded.
	 * @param pair The pair
	 */
	public void setPair(MetaLightPair pair) {
		// The listener moves from the old pair to the new one so only one pair drives the table. A
		// null pair just detaches without firing a refresh.
		if (pair != null) {
			if (this.pair != null) {
				this.pair.removeAlarmListListener(tableModel);
			}
			this.pair = pair;
			this.pair.addAlarmListListener(tableModel);
			// Forces a redraw with the new pair's data instead of waiting for its next alarm list
			// event.
			tableModel.fireTableDataChanged();
		} else {
			if (this.pair != null) {
				this.pair.removeAlarmListListener(tableModel);
			}
			this.pair = null;
		}
	}
	
	/** 
	 * Data model with one row per severity, holding the alarm count and status.
	 */
	private class AlarmsSummaryModel extends AbstractTableModel implements AlarmListListener {
		/**
		 * These flags pick the mode at construction: CO values, fixed empty values, or both; this
		 * table calls only the boolean constructor.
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
			super.fireTableChanged(new TableModelEvent(this));
		}
		
		/** The count or status of the row's severity */
		@Override
		public Object getValueAt(int r, int c) {
			// In CO and both modes, the status cell holds the row's severity when that severity
			// has at least one counted alarm and null otherwise, and the count cell holds the
			// count. While the CO is not logged in, they hold null and 0.
			if (isCOTable && !isBothTable) {
				if (this.getColumnClass(c).equals(NotificationCode.class)) {
					if (!isCOAccessible()) return null;				
					switch (r) {
					case ROW_Critical:
						return hasAlarmCO(NotificationCode.CR) ? NotificationCode.CR : null;
					case ROW_Major:
						return hasAlarmCO(NotificationCode.MG) ? NotificationCode.MG : null;
					case ROW_Minor:
						return hasAlarmCO(NotificationCode.MN) ? NotificationCode.MN : null;
					}
				} else if (this.getColumnClass(c).equals(Integer.class)) {
					if (!isCOAccessible()) return new Integer(0);				
					switch (r) {	
					case ROW_Critical:
						return new Integer(getCOAlarmsCount(NotificationCode.CR));
					case ROW_Major:
						return new Integer(getCOAlarmsCount(NotificationCode.MG));
					case ROW_Minor:
						return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			} else if (!isCOTable && !isBothTable) {
				// Without the CO flag, every row shows no icon and a zero count.
				if (this.getColumnClass(c).equals(NotificationCode.class)) {
					return null;
				} else if (this.getColumnClass(c).equals(Integer.class)) {
					return new Integer(0);					
				}
			} else if (isBothTable) {
				if (this.getColumnClass(c).equals(NotificationCode.class)) {
					if (!isCOAccessible()) return null;				
					switch (r) {
					case ROW_Critical:
						return hasAlarmCO(NotificationCode.CR) ? NotificationCode.CR : null;
					case ROW_Major:
						return hasAlarmCO(NotificationCode.MG) ? NotificationCode.MG : null;
					case ROW_Minor:
						return hasAlarmCO(NotificationCode.MN) ? NotificationCode.MN : null;
					}
				} else if (this.getColumnClass(c).equals(Integer.class)) {
					if (!isCOAccessible()) return new Integer(0);				
					switch (r) {	
					case ROW_Critical:
						return new Integer(getCOAlarmsCount(NotificationCode.CR));
					case ROW_Major:
						return new Integer(getCOAlarmsCount(NotificationCode.MG));
					case ROW_Minor:
						return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			}
			// Reached for a row index outside the three severities.
			return null;
		}

		@Override
		public Class<?> getColumnClass(int col) {
			Class<?>[] classes = {
				Integer.class,
				NotificationCode.class };
			return classes[col];
		}

		@Override
		public String getColumnName(int col) {
			String[] names = {
				"count",
				"status" };
			return names[col];
		}
		public int getRowCount() {
			return 3;
		}
		public int getColumnCount() {
			return 2;
		}
	}

	/**
	 * Cell render of the alarm status.
	 */
	private class AlarmStatusCellRenderer extends DefaultTableCellRenderer {

		/**
		 * Maps each severity to its alarm icon; the constructor fills it once through init.
		 */
		private HashMap<NotificationCode, Icon> icons;

		/**
		 * Label text for each row index, in the same order as the row constants.
		 */
		private NotificationCode severities[];

		/**
		 * Initialize the icons
		 */
		void init() {
			icons = new HashMap<NotificationCode, Icon>();
			icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
			icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
			icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);

			severities = new NotificationCode[]{
                        NotificationCode.CR,
                        NotificationCode.MG,
                        NotificationCode.MN
                        };
		}

		AlarmStatusCellRenderer() {
            	init();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setOpaque(false);
			setIconTextGap(getIconTextGap() + 2);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			// An invisible icon sized like the critical alarm icon keeps the text in the same
			// place whether or not a real icon is shown.
			Icon fakeIcon = new FakeIcon();

			if (row == 0) {
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			} else {
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
			}
			// The text comes from the row, not the value, so the severity name appears even when
			// the cell value is null.
			setText(severities[row].toString());

			if ((value instanceof NotificationCode) && value != null) {
				setIcon(icons.get(value));
			} else {
				setIcon(fakeIcon);
			}

			return this;
		}
	}

	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer {

		AlarmCountCellRenderer() {
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
			// Not opaque, so the table's own background shows behind the count.
			setOpaque(false);
		}

		public Component getTableCellRendererComponent(
			JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int col) {

			// Row 0 is the critical row and gets its own foreground color.
			if (row == 0) {
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			} else {
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
			}

			// Negative counts and non-Integer values both display as "0".
			if ((value instanceof Integer) && value != null) {
				setText(((Integer) value).intValue() >= 0 ? value.toString() : "0");
			} else {
				setText("0");
			}

			return this;
		}
	}

	/**
	 * Empty icon with the size of the alarm icons.
	 */
	private class FakeIcon implements Icon {

		@Override
		public int getIconHeight() {
			// Width and height come from the critical icon, so the blank icon takes the same space
			// as the alarm icons.
			return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconHeight();
		}

		@Override
		public int getIconWidth() {
			return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconWidth();
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
		}
	}

	/**
	 * @return number of alarms of the same type received by the CO
	 */
	public int getCOAlarmsCount(NotificationCode severity) {
		// Returns zero while the CO is not logged in; otherwise it delegates with the CO's TID.
		return isCOAccessible() ? getAlarmsCount(pair.getCO().getTID(), severity) : 0;
	}

	/**
	 * @return true if the CO has alarms of the given severity
	 */
	public boolean hasAlarmCO(NotificationCode severity) {
		// Decides whether the status column shows an icon for a severity.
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
			// Queries the HSL at the CO's first HSL index; the result is false whenever the CO is
			// not logged in.
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp(); 
		}
		return false;
	}

	/**
	 * @return number of alarms of the given severity
	 */
	private int getAlarmsCount(String tid, NotificationCode severity) {
		// Matches on notification code alone across every alarm condition in the pair. Example:
		// with three critical alarms from any NEs and one major, the critical row shows 3 and the
		// major row 1.
		int almCount = pair.getAlarmsCount();
		int count = 0;

		for (int i = 0; i < almCount; i++) {
			if (pair.getAlarmConditionAt(i).getNotificationCode() == severity) {
				count++;
			}
		}
		return count;
	}
}
