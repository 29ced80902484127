/*
 * Shows a one-row strip of three alarm counts for a MetaLight pair, one cell each for critical,
 * major and minor, with each cell coloured by severity. The table model listens to the current
 * pair's alarm list, and each alarm change makes it refresh the whole table. The counts are
 * recomputed on demand in getValueAt by scanning the pair's alarm list. Connection-status events
 * drive the lifecycle: an event whose old status was LOGGED_IN tears the bar down through destroy.
 * Any other event re-attaches the bar to the pair held by the network element's pair model. A side
 * contributes zero unless its connection status is LOGGED_IN.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightPair;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class AlarmsStatusBar extends JTable implements ConnectionStatusListener{
	
	// Pair
	private MetaLightPair pair;
	
	// Table
	private AlarmsSummaryModel tableModel;
	/**
	 * A single instance that draws every Integer cell, so it must set its state again on each
	 * render call.
	 */
	private AlarmCountCellRenderer countRenderer;
	
	/**
	 * Supplies the pair on each connection-status event that does not come from LOGGED_IN; it is
	 * cleared by destroy.
	 */
	private VersionNetworkElement versionNetworkElement;
	
	// Columns
	private static final int COL_Critical = 0;
	/**
	 * These column indices are shared by getValueAt's switch and the width settings in the
	 * constructor; the renderer's literal cases 0, 1 and 2 follow the same order.
	 */
	private static final int COL_Major = 1;
	private static final int COL_Minor = 2;
	
	public AlarmsStatusBar(VersionNetworkElement newNetworkElement){
		versionNetworkElement=newNetworkElement;
		
		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"),1), BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"),1)));
		
		tableModel = new AlarmsSummaryModel();
		countRenderer = new AlarmCountCellRenderer();
		
		// Every column class reported by the model is Integer, so this one renderer draws all
		// three cells.
		this.setDefaultRenderer(Integer.class, countRenderer);
				
		this.setModel(tableModel);
		
		// The column model is built from the table model during setModel, so these width calls
		// must come after it.
		getColumnModel().getColumn(COL_Critical).setPreferredWidth(50);
		getColumnModel().getColumn(COL_Major).setPreferredWidth(50);
		getColumnModel().getColumn(COL_Minor).setPreferredWidth(50);
		
		this.setRowSelectionAllowed(false);
		this.setColumnSelectionAllowed(false);
	}
	

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// A departure from LOGGED_IN ends the bar's life, and any other transition rebinds it to
		// whatever pair the model now holds, which may be the same pair.
		if(event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
			destroy();
		else
			setPair((MetaLightPair)versionNetworkElement.getPairModel().getPair());
	}
	
	private void removeAlarmListListener(){
		// With no pair nothing was registered, so there is nothing to remove.
		if(pair != null) pair.removeAlarmListListener(tableModel);
	}
	
	void destroy(){
		// Runs before tableModel is nulled, so the remove call receives the model that was
		// registered.
		removeAlarmListListener();
		tableModel=null;
		countRenderer=null;
		versionNetworkElement=null;
		removeAll();
		pair = null;
	}
	
	//---------------------------------------------------------------------------------------------
	// METHOD: setPair
	//---------------------------------------------------------------------------------------------	
	void setPair(MetaLightPair newPair){	
        // Detaching from the old pair first keeps the model from listening to two pairs. Passing
        // null only detaches, and the cells then read as zero because no side is accessible.
        removeAlarmListListener();
		this.pair = newPair;
        if(pair != null){
        	this.pair.addAlarmListListener(tableModel);
	        // Forces an immediate repaint with the new pair's counts instead of waiting for its
	        // first alarm event.
	        tableModel.fireTableDataChanged();
        }
	}

	
	/**
	 * Holds no alarm data of its own; every value is computed from the outer pair at read time.
	 * This bar builds it with the no-argument constructor, so only the combined branch of
	 * getValueAt runs.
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
			// isCOTable keeps its default of false, but each branch of getValueAt checks
			// isBothTable, so the flag has no effect here.
			isBothTable = true;
		}
		
		//-----------------------------------------------------------------------------------------
		// METHOD: alarmListChanged
		//-----------------------------------------------------------------------------------------	
		public void alarmListChanged(AlarmListEvent evt){
	      	// The event's contents are ignored; a whole-table change makes the JTable read every
	      	// cell again through getValueAt.
	      	super.fireTableChanged(new TableModelEvent(this));
		}
		
		//-----------------------------------------------------------------------------------------
		// METHOD: getValueAt
		//-----------------------------------------------------------------------------------------	
		public Object getValueAt(int row, int col) {
			// getColumnClass indexes a three-element array, so col must be 0 to 2 or the call
			// throws before any branch returns.
			if(isCOTable && !isBothTable){
				if (getColumnClass(col).equals(Integer.class)){       
					if (! isCOAccessible())	return new Integer(0);
					switch (col) {
						case COL_Critical: return new Integer(getCOAlarmsCount(NotificationCode.CR));
						case COL_Major: return new Integer(getCOAlarmsCount(NotificationCode.MG));
						case COL_Minor: return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			}
			else if(!isCOTable && !isBothTable){
				if (getColumnClass(col).equals(Integer.class)){       
					if (! isRTAccessible())	return new Integer(0);
					switch (col) {
						case COL_Critical: return new Integer(getCOAlarmsCount(NotificationCode.CR));
						case COL_Major: return new Integer(getCOAlarmsCount(NotificationCode.MG));
						case COL_Minor: return new Integer(getCOAlarmsCount(NotificationCode.MN));
					}
				}
			}
			
			else if(isBothTable) {
				if (getColumnClass(col).equals(Integer.class)){			
					// Each count getter already returns 0 for an inaccessible side, so with CO
					// logged in with 3 critical alarms and RT down, column 0 shows 3 + 0 = 3.
					if (!isCOAccessible() && !isRTAccessible())	return new Integer(0);
					
					switch (col) {
						
						case COL_Critical: return new Integer(getCOAlarmsCount(NotificationCode.CR)+getRTAlarmsCount(NotificationCode.CR));
						case COL_Major: return new Integer(getCOAlarmsCount(NotificationCode.MG)+getRTAlarmsCount(NotificationCode.MG));
						case COL_Minor: return new Integer(getCOAlarmsCount(NotificationCode.MN)+getRTAlarmsCount(NotificationCode.MN));			
					}
				}
			}
			// Reached only when a switch finds no matching column.
			return null;
		}
		
		public Class getColumnClass(int col) {
			Class[] classes = new Class[] { Integer.class,Integer.class,Integer.class};
	    	return (classes[col]);
	    }
		
	    public String getColumnName(int col) {
	    	String[] names = new String[] { "cr", "mj", "mn"};
	    	return (names[col]);
	    }
		
		public int getRowCount(){
			return 1;
		}

		public int getColumnCount(){
			return 3;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	// CLASS: AlarmCountCellRenderer
	//---------------------------------------------------------------------------------------------	
	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer{
		
		AlarmCountCellRenderer(){
			super();
			// Opaque so that the per-column background colour set in getTableCellRendererComponent
			// is painted.
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
			setOpaque(true);
		}
		
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
			
			// The shared instance keeps whatever background it was given last, so the colour is
			// set again for each column on every call. A column index outside 0 to 2 would keep
			// the previous cell's colour.
			switch(col){
			
				case 0: setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.RED.COLOR")); break;
				case 1: setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));break;
				case 2: setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));break;
			}

			if (value != null && value instanceof Integer) {
				// Negative counts and values that are null or not Integer are all shown as "0".
				setText(((Integer)value).intValue() >= 0 ? value.toString() : "0");
			}
			else setText("0");
			return this;
		}
	}

	public int getCOAlarmsCount(NotificationCode severity) {
            // Counts only alarms whose entity's network element has the CO side's TID.
            return isCOAccessible() ? getAlarmsCount(pair.getCO().getTID(), severity) : 0;
    }

    public int getRTAlarmsCount(NotificationCode severity) {
		return isRTAccessible() ? getAlarmsCount(pair.getRT().getTID(), severity) : 0;
    }

    public boolean hasAlarmCO(NotificationCode severity) {
		return getCOAlarmsCount(severity) > 0;
    }

    public boolean hasAlarmRT(NotificationCode severity) {
		return getRTAlarmsCount(severity) > 0;
    }
    
    public boolean isCOAccessible(){
		// All three checks are needed: a missing pair, a missing CO element or any status other
		// than LOGGED_IN makes the side inaccessible.
		return pair!=null && pair.getCO()!=null && pair.getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
     
   public boolean isRTAccessible(){
		return pair!=null && pair.getRT()!=null && pair.getRT().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	    
   public boolean isHSLUp() {
	   // The HSL at the CO's first HSL index is consulted only while CO is accessible; otherwise
	   // the result is false without touching the pair.
	   return isCOAccessible()?pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp():false;
   }
   
   	private int getAlarmsCount(String tid, NotificationCode severity) {
		// Scans the full alarm list once per call. Every alarm entity must be a
		// ConfigurableAgentEntity for the cast to hold. For example, with alarms (CO, CR), (RT,
		// CR), (CO, MG) and the CO TID, severity CR gives 1. Matching uses compareTo == 0, so the
		// TIDs must be exactly equal strings.
		int almCount=pair.getAlarmsCount();
		int count=0;
		for(int i=0;i<almCount;i++){
			if (tid.compareTo(((ConfigurableAgentEntity)pair.getAlarmConditionAt(i).getEntity()).getMetaLightNE().getTID())==0
					&& pair.getAlarmConditionAt(i).getNotificationCode() == severity) {
					count++;
			}
		}
		return count;
	}
   	

}
