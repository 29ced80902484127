/*
 * Shows remote MEP entities as table rows, with a column layout chosen for each network element.
 * setColumnsTable picks the Y.1731 layout, optionally adding frame loss and delay monitor columns
 * and multi-row selection, or the plain layout otherwise. Sortable columns carry comparators that
 * each read one field from a pair of CFMMepRemote rows, mostly comparing text forms. All of them
 * share compareMissing to put rows whose field is null first. Cell renderers registered by column
 * key format MAC addresses, IDs and tool tips, and setElemetnsInTable binds the table to the table
 * data of a CFMRemoteListModel.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.SysUpTimeTableCellRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;

import java.awt.GridBagLayout;
import java.util.Comparator;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is responsible for displaying the 'list of remotes' table in the CFM MEP panel.
 * This is EntityTable that contains list of CFMMepRemote entities. 
 */
public class CFMMepRemoteTableView extends EntityTable {
	private static final String TABLE_NAME = "MEPRemoteTable";
	private static final String CFM_RMEP_AID_STR_COLUMN = "MEPRemoteTable.RemoteMepAIDStr";
	private static final String CFM_RMEP_ID_COLUMN = "MEPRemoteTable.RemoteId";
  	/**
  	 * This key holds the same text as CFM_RMEP_ID_COLUMN, so both name the same column.
  	 */
  	private static final String REMOTE_MEP_ID_COLUMN = "MEPRemoteTable.RemoteId";
  	private static final String CFM_RMEP_STATE_COLUMN = "MEPRemoteTable.RemoteState";
	private static final String CFM_RMEP_MAC_ADDR_COLUMN = "MEPRemoteTable.RemoteMACAddress";
	private static final String CFM_RMEP_FLT_TO_TIME_COLUMN = "MEPRemoteTable.RemoteFltToKTime";
	private static final String CFM_RMEP_RRDI_COLUMN = "MEPRemoteTable.RemoteRDI";
	private static final String CFM_RMEP_PORT_STATUS_COLUMN = "MEPRemoteTable.RemotePortStateTLV";
	private static final String CFM_RMEP_IF_STATUS_COLUMN = "MEPRemoteTable.RemoteIFStateTlv";
	private static final String CFM_RMEP_CHSID_COLUMN = "MEPRemoteTable.RemoteCHSID";
	private static final String CFM_RMEP_MAN_ADDR_COLUMN = "MEPRemoteTable.RemoteManAdd";
	private static final String CFM_RMEP_STATUS = "MEPRemoteTable.RemoteStatus";
	private static final String CFM_RMEP_FD_MONITOR = "MEPRemoteTable.FdMonitor";
	private static final String CFM_RMEP_FL_MONITOR = "MEPRemoteTable.FlMonitor";
    
	/**
	 * This comparator sorts the status column, which exists only in the Y.1731 layout.
	 */
	private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		// Orders rows by the text of the remote status. A missing status sorts before any present
		// one. If either row is null, or o1 is not a CFMMepRemote, the result is 1.
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				// o2 is cast without an instanceof check, so a CFMMepRemote o1 paired with any
				// other type of o2 throws ClassCastException.
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					// Text comparison is plain case-sensitive String order; for example, status
					// text "A" against "B" gives a negative result, so "A" sorts first.
					if (((CFMMepRemote) o1).getRemoteStatus()!=null && ((CFMMepRemote) o2).getRemoteStatus()!=null)	
								return ((CFMMepRemote) o1).getRemoteStatus().toString().compareTo(((CFMMepRemote) o2).getRemoteStatus().toString());
					// This line runs when at least one status is null: only o1 null gives -1, only
					// o2 null gives 1, and both null give 0.
					return compareMissing(((CFMMepRemote) o1).getRemoteStatus(), ((CFMMepRemote) o2).getRemoteStatus());
				}				
			}
			return 1;
		}	
    };
    
    /**
     * This comparator sorts the state column in both layouts.
     */
    private static final Comparator<Object> STATE_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		// Orders by the text form of the remote state, with missing states first as in the
		// status comparator.
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteState()!=null && ((CFMMepRemote) o2).getRemoteState()!=null)	
								return ((CFMMepRemote) o1).getRemoteState().toString().compareTo(((CFMMepRemote) o2).getRemoteState().toString());
					return compareMissing(((CFMMepRemote) o1).getRemoteState(), ((CFMMepRemote) o2).getRemoteState());
				}				
			}
			return 1;
		}	
    };
    
    /**
     * This comparator sorts the RDI column in both layouts.
     */
    private static final Comparator<Object> RRDI_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		// Orders by the text of the remote RDI, with missing values first.
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteRDI()!=null && ((CFMMepRemote) o2).getRemoteRDI()!=null)	
								return ((CFMMepRemote) o1).getRemoteRDI().toString().compareTo(((CFMMepRemote) o2).getRemoteRDI().toString());
					return compareMissing(((CFMMepRemote) o1).getRemoteRDI(), ((CFMMepRemote) o2).getRemoteRDI());
				}				
			}
			return 1;
		}	
    };
    
	/**
	 * This comparator is used only when the monitor columns are added, which requires
	 * RMEP_FL_FD_MONITOR support.
	 */
	private static final Comparator<Object> FL_MONITOR_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		// Orders by the text of the frame loss monitor value; a missing value sorts first.
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getFlMonitor()!=null && ((CFMMepRemote) o2).getFlMonitor()!=null)	
								return ((CFMMepRemote) o1).getFlMonitor().toString().compareTo(((CFMMepRemote) o2).getFlMonitor().toString());
					return compareMissing(((CFMMepRemote) o1).getFlMonitor(), ((CFMMepRemote) o2).getFlMonitor());
				}				
			}
			return 1;
		}	
    };
    
    /**
     * Like the frame loss comparator, this one only serves the column added when
     * RMEP_FL_FD_MONITOR is supported.
     */
    private static final Comparator<Object> FD_MONITOR_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		// Orders by the text of the frame delay monitor value; a missing value sorts first.
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getFdMonitor()!=null && ((CFMMepRemote) o2).getFdMonitor()!=null)	
								return ((CFMMepRemote) o1).getFdMonitor().toString().compareTo(((CFMMepRemote) o2).getFdMonitor().toString());
					return compareMissing(((CFMMepRemote) o1).getFdMonitor(), ((CFMMepRemote) o2).getFdMonitor());
				}				
			}
			return 1;
		}	
    };
	
    /**
     * Sorts the FltToKTime column of the Y.1731 layout.
     */
    private static final Comparator<Object> RMEP_FLT_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteFltToKTime()!=null && ((CFMMepRemote) o2).getRemoteFltToKTime()!=null)	
								return ((CFMMepRemote) o1).getRemoteFltToKTime().compareTo(((CFMMepRemote) o2).getRemoteFltToKTime());
					return compareMissing(((CFMMepRemote) o1).getRemoteFltToKTime(), ((CFMMepRemote) o2).getRemoteFltToKTime());
				}				
			}
			return 1;
		}	
    };
    
    /**
     * Orders rows by the text form of the remote MAC address, character by character, with null
     * addresses first.
     */
    private static final Comparator<Object> RMEP_MAC_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteMACAddress()!=null && ((CFMMepRemote) o2).getRemoteMACAddress()!=null)	
								return ((CFMMepRemote) o1).getRemoteMACAddress().toString().compareTo(((CFMMepRemote) o2).getRemoteMACAddress().toString());
					return compareMissing(((CFMMepRemote) o1).getRemoteMACAddress(), ((CFMMepRemote) o2).getRemoteMACAddress());
				}				
			}
			return 1;
		}	
    };
    
    
    /**
     * Sorts rows by the number getNumberFromStrAId extracts from each AID string, compared as
     * Integer values. The order is therefore numeric: 9 sorts before 10, where text order would
     * put "10" first. Both layouts use it for their first column; in the plain layout that column
     * is the remote ID column.
     */
    private static final Comparator<Object> RMEPAID_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteMepAidStr()!=null && ((CFMMepRemote) o2).getRemoteMepAidStr()!=null)	
								return new Integer(((CFMMepRemote)o1).getNumberFromStrAId(((CFMMepRemote) o1).getRemoteMepAidStr())).compareTo(new Integer(((CFMMepRemote)o2).getNumberFromStrAId(((CFMMepRemote) o2).getRemoteMepAidStr())));
					return compareMissing(((CFMMepRemote) o1).getRemoteMepAidStr(), ((CFMMepRemote) o2).getRemoteMepAidStr());
				}				
			}
			return 1;
		}	
    };
    
    /**
     * Compares getRemoteId values with their own compareTo, nulls first. Only the Y.1731 layout
     * uses it, for its second column.
     */
    private static final Comparator<Object> RMEP_ID_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		public int compare(Object o1, Object o2) {
			if (o1!=null && o2!=null) {
				if(o1 instanceof CFMMepRemote && (CFMMepRemote) o1!=null && (CFMMepRemote) o2 !=null) {
					if (((CFMMepRemote) o1).getRemoteId()!=null && ((CFMMepRemote) o2).getRemoteId()!=null)	
								return ((CFMMepRemote) o1).getRemoteId().compareTo(((CFMMepRemote) o2).getRemoteId());
					return compareMissing(((CFMMepRemote) o1).getRemoteId(), ((CFMMepRemote) o2).getRemoteId());
				}				
			}
			return 1;
		}	
    };
    
	/**
	 * Layout for elements that are not Y.1731. Its first four columns sort through comparators,
	 * and the port, interface, management address and CHSID columns have none.
	 */
	private static final ColumnDescriptor[] columns = new ColumnDescriptor[]{
    		new ColumnDescriptor(CFM_RMEP_ID_COLUMN, 50, RMEPAID_COMPARATOR),		
			new ColumnDescriptor(CFM_RMEP_STATE_COLUMN, 47, STATE_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_RRDI_COLUMN, 44, RRDI_COMPARATOR),			
			new ColumnDescriptor(CFM_RMEP_MAC_ADDR_COLUMN, 88, RMEP_MAC_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_PORT_STATUS_COLUMN, 70),
			new ColumnDescriptor(CFM_RMEP_IF_STATUS_COLUMN, 99),
			new ColumnDescriptor(CFM_RMEP_MAN_ADDR_COLUMN, 84),
			new ColumnDescriptor(CFM_RMEP_CHSID_COLUMN, 99)
			};
	
	/**
	 * Y.1731 layout, in which every column has a comparator. Compared with the plain layout it
	 * adds the AID, FltToKTime and status columns and drops the port, interface, management
	 * address and CHSID columns.
	 */
	private static final ColumnDescriptor[] y1731Columns = new ColumnDescriptor[]{
			new ColumnDescriptor(CFM_RMEP_AID_STR_COLUMN, 50, RMEPAID_COMPARATOR),
    		new ColumnDescriptor(CFM_RMEP_ID_COLUMN, 29, RMEP_ID_COMPARATOR),		
			new ColumnDescriptor(CFM_RMEP_STATE_COLUMN, 45, STATE_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_RRDI_COLUMN, 36, RRDI_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_MAC_ADDR_COLUMN, 87, RMEP_MAC_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_FLT_TO_TIME_COLUMN, 87, RMEP_FLT_COMPARATOR),
			new ColumnDescriptor(CFM_RMEP_STATUS, 55, STATUS_COMPARATOR)};
	
	public CFMMepRemoteTableView() {
		try {
			jbInit();
			// Renderers are keyed by column name. The CHSID and management address keys appear
			// only in the plain layout, while the status and FltToKTime keys appear only in the
			// Y.1731 layout.
			setColumnRenderer(CFM_RMEP_ID_COLUMN, new MepNameRenderer());
			setColumnRenderer(CFM_RMEP_CHSID_COLUMN, new CoulumnsToolTipRenderer());
			setColumnRenderer(CFM_RMEP_MAN_ADDR_COLUMN, new CoulumnsToolTipRenderer());
			setColumnRenderer(CFM_RMEP_STATUS, new RMepStatusRenderer());
			DefaultTableCellRenderer macAddressRenderer = new DefaultTableCellRenderer() {
				public void setValue(Object value) {
					if (value!=null) {
						try {
							// The cell text is parsed as a MAC address and shown in its delimited
							// form. Text that the parser rejects with a RuntimeException is shown
							// unchanged.
							MACAddress macAdd = new MACAddress(value.toString());
							setText(macAdd.toStringWithDelim());
						} catch (RuntimeException e) {
							setText(value.toString());
						}
					} else {
						// A null value leaves the cell empty.
						setText("");
					}			
				}
			};

			setColumnRenderer(CFM_RMEP_FLT_TO_TIME_COLUMN, new SysUpTimeTableCellRenderer());
			
			setColumnRenderer(CFM_RMEP_MAC_ADDR_COLUMN, macAddressRenderer);
			refresh();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setColumnsTable(ConfigScreenModel model) {
		// Y.1731 elements get the seven-column layout, plus the two monitor columns when the
		// element supports them.
		if (model.getMetaLightNE().isY1731()) {
			setColumns(y1731Columns);
			if (model.isSupported(SupportItem.RMEP_FL_FD_MONITOR)) {
				addColumns(new ColumnDescriptor[] {new ColumnDescriptor(CFM_RMEP_FL_MONITOR, 113, FL_MONITOR_COMPARATOR), 
						new ColumnDescriptor(CFM_RMEP_FD_MONITOR, 113, FD_MONITOR_COMPARATOR)});
				// Only this branch switches to multi-row selection. Otherwise the mode stays as
				// last set, which after construction is the single selection set in jbInit.
				setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			}
		}
		else
			setColumns(columns);
	}
	
  	/**
	 * Setting elements loaded from the model's table data
	 * @param model
	 */
	public void setElemetnsInTable(ConfigScreenModel model){
		 // The model must be a CFMRemoteListModel, or this cast throws ClassCastException.
		 EntityTableData data = ((CFMRemoteListModel) model).getTableData();
			if (data != null){
				// The model as agent listener and this table as entity list listener are removed
				// from the data before the table takes it.
				data.removeAgentListener(model);
				data.removeEntityListListener(this);
				setEntityTableData(data);
			} else
				setEntityTableData(null);
		repaint();
	}	
	
   	/**
	 * Selected enteties
	 */
   	public IAgentEntity[] getSelectedEntities() {
   		return super.getSelectedEntities();
	}
	/**
	 * Maps a present value to 1 and null to 0, then subtracts. (null, x) gives -1, (x, null) gives
	 * 1, and (null, null) gives 0, so in ascending order missing values come first.
	 */
	private static int compareMissing(Object v1, Object v2) {
		return (v1 != null ? 1 : 0) - (v2 != null ? 1 : 0);
	}
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// The table starts in single selection; setColumnsTable may widen it.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);// select only one row
	}
	
	class MepNameRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			// A null value becomes an empty cell; any other value shows its text.
			setText(toString(value));			
		}
		private String toString(Object value) {
			if (value!=null)
				return value.toString();
			return "";
		}
	}	
	
	class CoulumnsToolTipRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			if (value==null) {
				setText("");
				setToolTipText(" ");//to show empty tool tip which is different from no tool tip
			} else {
				// The cell text and the tool tip both get the same leading space.
				setText(" " + value);
				setToolTipText(" " + value);
			}
		}
	}

	class RMepStatusRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			if (value==null) {
				setText("");
				setToolTipText(" ");//to show empty tool tip which is different from no tool tip
			} else {
				setText(" " + value);
				// Unlike the cell text, the tool tip shows the localized string looked up for the
				// status value.
				setToolTipText(" " + GlobalResources.getLocalString(value));
			}
		} 
	}
	
}
