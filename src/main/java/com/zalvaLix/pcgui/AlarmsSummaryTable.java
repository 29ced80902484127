/*
 * Shows a three-row, two-column table for a MetaLight pair, with rows for critical, major and
 * minor alarms. Each row holds an alarm count and a status cell that carries the severity's icon
 * whenever that count is above zero. The constructor flag selects whether the model reads the CO
 * side or the RT side. The model listens to the pair's alarm list and refreshes the whole table on
 * each change. Values are computed on demand from the pair through the outer class's count and
 * accessibility methods, and two renderers turn them into text and icons. The status renderer
 * falls back to an invisible placeholder icon of the same size, so the rows stay aligned whether
 * or not an alarm icon is shown.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.metalight.MetaLightPair;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

//-------------------------------------------------------------------------------------------------
// CLASS: AlarmsSummaryTable
//-------------------------------------------------------------------------------------------------
public class AlarmsSummaryTable extends JTable{
	
	// Pair
	private MetaLightPair pair;				// meta-light pair

	// Table
	private AlarmsSummaryModel tableModel;
	
	// Rows
	private static final int ROW_Critical = 0;
	/**
	 * Row indices fix the severity order; the status renderer's severities array lists CR, MG and
	 * MN in the same order to label each row.
	 */
	private static final int ROW_Major = 1;
	private static final int ROW_Minor = 2;
	
	//----------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------------------------------
	public AlarmsSummaryTable(boolean isCOTable){
	      
        // The fixed 15-pixel row height keeps the three severity rows compact.
        setRowHeight(15);
        setShowGrid(false);
		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"),1), BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"),1)));
		
		tableModel= new AlarmsSummaryModel(isCOTable);
		AlarmStatusCellRenderer statusRenderer = new AlarmStatusCellRenderer();
		AlarmCountCellRenderer countRenderer = new AlarmCountCellRenderer();
		
		// The model reports column 0 as Integer and column 1 as NotificationCode, so these
		// class-keyed renderers draw the count and status columns respectively.
		this.setDefaultRenderer(NotificationCode.class, statusRenderer);
		this.setDefaultRenderer(Integer.class, countRenderer);
				
		this.setModel(tableModel);
		
		// The column model exists only after setModel. Setting equal minimum and maximum widths
		// afterwards pins column 0 at 60 and column 1 at 50, overriding the smaller preferred
		// widths set first.
		getColumnModel().getColumn(0).setPreferredWidth(20);
		getColumnModel().getColumn(1).setPreferredWidth(25);
		getColumnModel().getColumn(0).setMinWidth(60);
		getColumnModel().getColumn(0).setMaxWidth(60);
		getColumnModel().getColumn(1).setMinWidth(50);
		getColumnModel().getColumn(1).setMaxWidth(50);
	}
	
	public void setPair(MetaLightPair newPair){
        // Both branches remove the model from the previous pair before letting it go, so the model
        // never listens to two pairs at once. A non-null pair is also repainted immediately.
        if(newPair != null){
        	if(this.pair != null)
        		this.pair.removeAlarmListListener(tableModel);
            this.pair = newPair;
            this.pair.addAlarmListListener(tableModel);
	        tableModel.fireTableDataChanged();
        }
        else{
        	if(this.pair != null)
        		this.pair.removeAlarmListListener(tableModel);
            // With no pair, accessibility checks fail, so counts read as 0 and status cells as
            // null.
            this.pair = null;
        }
	}

	
	/**
	 * The count and status values are computed from the outer pair each time a cell is read.
	 */
	private class AlarmsSummaryModel extends AbstractTableModel implements AlarmListListener {
		
		private boolean isCOTable;
		private boolean isBothTable;
		
		AlarmsSummaryModel(boolean isCOTable){
			this.isCOTable=isCOTable;
			isBothTable = false;
		}
		
		// Creates BothTable
		AlarmsSummaryModel(){
			isBothTable = true;
		}
		
		//-----------------------------------------------------------------------------------------
		// METHOD: alarmListChanged
		//-----------------------------------------------------------------------------------------	
		
		public void alarmListChanged(AlarmListEvent evt){
	      	// A whole-table change event makes all six cells be read again.
	      	super.fireTableChanged(new TableModelEvent(this));	
		}
		
		//-----------------------------------------------------------------------------------------
		// METHOD: getValueAt
		//-----------------------------------------------------------------------------------------	
		public Object getValueAt(int row, int col) {
			if(isCOTable && !isBothTable){
				// A status cell returns the severity code only when that severity's count is above
				// zero. For example, if CO has 2 MG alarms, row 1 gives MG for status and 2 for
				// count, while row 0 gives null and 0.
				if (getColumnClass(col).equals(NotificationCode.class)){        
					if (! isCOAccessible())	return null;
					switch (row) {
						case ROW_Critical: return	hasAlarmCO(NotificationCode.CR)?NotificationCode.CR:null;
						case ROW_Major: return hasAlarmCO(NotificationCode.MG)?NotificationCode.MG:null;
						case ROW_Minor: return hasAlarmCO(NotificationCode.MN)?NotificationCode.MN:null;
					}
				}
				else if (getColumnClass(col).equals(Integer.class)){       
					if (! isCOAccessible())	return new Integer(0);
					switch (row) {
						case ROW_Critical: return new Integer(getCOAlarmsCount(NotificationCode.CR));
						case ROW_Major: return new Integer(getCOAlarmsCount(NotificationCode.MG));
						case ROW_Minor: return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			}
			else if(!isCOTable && !isBothTable){
				if (getColumnClass(col).equals(NotificationCode.class)){         
					if (! isRTAccessible())	return null;
					switch (row) {
						case ROW_Critical: return	hasAlarmRT(NotificationCode.CR)?NotificationCode.CR:null;
						case ROW_Major: return hasAlarmRT(NotificationCode.MG)?NotificationCode.MG:null;
						case ROW_Minor: return hasAlarmRT(NotificationCode.MN)?NotificationCode.MN:null;
					}
				}
				else if (getColumnClass(col).equals(Integer.class)){       
					if (! isRTAccessible())	return new Integer(0);
					switch (row) {
						case ROW_Critical: return new Integer(getRTAlarmsCount(NotificationCode.CR));
						case ROW_Major: return new Integer(getRTAlarmsCount(NotificationCode.MG));
						case ROW_Minor: return new Integer(getRTAlarmsCount(NotificationCode.MN));
					}
				}
			}
			
			else if(isBothTable) {
				if (getColumnClass(col).equals(NotificationCode.class)){			
					// The status is set if either side has the severity; because isRTAccessible
					// returns false in this class, only CO alarms take effect.
					if (!isCOAccessible() && !isRTAccessible())	return null;
					switch (row) {
						case ROW_Critical: return (hasAlarmCO(NotificationCode.CR) || hasAlarmRT(NotificationCode.CR) )?NotificationCode.CR:null;
						case ROW_Major: return (hasAlarmCO(NotificationCode.MG) || hasAlarmRT(NotificationCode.MG) )?NotificationCode.MG:null;
						case ROW_Minor: return (hasAlarmCO(NotificationCode.MN) || hasAlarmRT(NotificationCode.MN) )?NotificationCode.MN:null;
					}
				}
				
				else if (getColumnClass(col).equals(Integer.class)){			
					// The sum of both sides; the RT term contributes 0 here because the RT count
					// getter checks isRTAccessible.
					if (!isCOAccessible() && !isRTAccessible())	return new Integer(0);
					
					switch (row) {
						
						case ROW_Critical: return new Integer(getCOAlarmsCount(NotificationCode.CR)+getRTAlarmsCount(NotificationCode.CR));
						case ROW_Major: return new Integer(getCOAlarmsCount(NotificationCode.MG)+getRTAlarmsCount(NotificationCode.MG));
						case ROW_Minor: return new Integer(getCOAlarmsCount(NotificationCode.MN)+getRTAlarmsCount(NotificationCode.MN));			
					}
				}
			}
			// Reached when no row case matches; a row outside 0 to 2 yields null.
			return null;
		}
		
		public Class getColumnClass(int col) {
			// The column index must be 0 or 1, since this array has two entries.
			Class[] classes = new Class[] { Integer.class,NotificationCode.class};
	    	return (classes[col]);
	    }
		
	    public String getColumnName(int col) {
	    	String[] names = new String[] { "count", "status"};
	    	return (names[col]);
	    }
		
		public int getRowCount(){
			return 3;
		}

		public int getColumnCount(){
			return 2;
		}
	}

	//---------------------------------------------------------------------------------------------
	// CLASS: AlarmStatusCellRenderer
	//---------------------------------------------------------------------------------------------	
	private class AlarmStatusCellRenderer extends DefaultTableCellRenderer {
		
		

		/**
		 * The icon map and the severity labels are filled once by init before first use;
		 * getTableCellRendererComponent indexes severities by row, so row must be 0 to 2.
		 */
		private HashMap icons;
	    private NotificationCode[] severities;
	    void init(){
	    	this.icons=new HashMap();
	    	icons.put(NotificationCode.CR, com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
	        icons.put(NotificationCode.MG, com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
	        icons.put(NotificationCode.MN, com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);
	        severities = new NotificationCode[] { NotificationCode.CR,
	        		NotificationCode.MG,
	        		NotificationCode.MN };
	    }
		
		AlarmStatusCellRenderer(){
			super();
			init();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setOpaque(false);
			// Two extra pixels separate the icon from the severity label.
			setIconTextGap(getIconTextGap()+2);
		}
        
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
			// A new blank icon is created on each call; it has the same size as the critical icon
			// so the text does not shift when no alarm is present.
			Icon fakeIcon = new FakeIcon();

			// The critical row gets its own foreground colour; the other two rows share one.
			if (row == ROW_Critical) setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			else setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
			// The row label is always the severity name, whatever the value; only the icon depends
			// on whether alarms exist.
			setText(severities[row].toString());
			
			if (value instanceof NotificationCode && value != null) {
				// The value is used as a key into the icon map, so only the CR, MG and MN codes
				// have an icon.
				setIcon((Icon)icons.get(value));
			}
			else setIcon(fakeIcon);
			return this;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	// CLASS: AlarmCountCellRenderer
	//---------------------------------------------------------------------------------------------	
	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer{
		
		AlarmCountCellRenderer(){
			super();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
			// Non-opaque, so the table's own background shows behind the count text.
			setOpaque(false);
		}
		
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){

			if (row == ROW_Critical) setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			else setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
			if (value instanceof Integer && value != null) {
				// Negative values and anything that is not an Integer are shown as "0".
				setText(((Integer)value).intValue() >= 0 ? value.toString() : "0");
			}
			else setText("0");
			return this;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	// CLASS: FakeIcon
	//---------------------------------------------------------------------------------------------		
	private class FakeIcon implements Icon{

		public int getIconHeight(){
			// It borrows the critical icon's size so the placeholder takes up exactly the room a
			// real icon would.
			return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconHeight();
		}

		public int getIconWidth(){
			return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconWidth();
		}

		/**
		 * Paints nothing, leaving the icon area empty.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y){
		}
	}

   // METHOD: getCOAlarmsCount
   //  
   public int getCOAlarmsCount(NotificationCode severity) {
            // Counts alarms of the given severity. The result is 0 whenever the CO side is not
            // logged in.
            return isCOAccessible() ? getAlarmsCount(pair.getCO().getTID(), severity) : 0;
    }

    // METHOD: getRTAlarmsCount
    //
    public int getRTAlarmsCount(NotificationCode severity) {
		return isRTAccessible() ? getAlarmsCount(pair.getRT().getTID(), severity) : 0;
    }

    // METHOD: hasAlarmCO
    //
    public boolean hasAlarmCO(NotificationCode severity) {
		// Used by getValueAt to decide whether a status cell shows the severity code or null.
		return getCOAlarmsCount(severity) > 0;
    }

    // METHOD: hasAlarmRT
    //
    public boolean hasAlarmRT(NotificationCode severity) {
		return getRTAlarmsCount(severity) > 0;
    }
    
    // METHOD: isCOAccessible
    //
    public boolean isCOAccessible(){
		// Any of a missing pair, a missing CO element or a status other than LOGGED_IN makes CO
		// inaccessible.
		return pair!=null && pair.getCO()!=null && pair.getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
     
    // METHOD: isRTAccessible
    // The RT side is never treated as accessible in this table.
   public boolean isRTAccessible(){
	   return false;
	}
	    
   public boolean isHSLUp() {
	   // The HSL at the CO's first HSL index is queried only while CO is accessible; otherwise the
	   // result is false.
	   return isCOAccessible()?pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp():false;
   }
   
   	// Counts the pair's alarms of the given severity, regardless of the TID.
   	private int getAlarmsCount(String tid, NotificationCode severity) {
		// One pass over the whole alarm list per call. For example, alarms with severities CR, MN,
		// CR and MG give 2 for CR and 1 for MG.
		int almCount=pair.getAlarmsCount();
		int count=0;
		for(int i=0;i<almCount;i++){
			if (pair.getAlarmConditionAt(i).getNotificationCode() == severity) {
					count++;
			}
		}
		return count;
	}


}
