/*
 * Shows remote MEP entries as a table with two column layouts, picked by whether the network
 * element reports Y.1731. The constructor registers a renderer per column key: plain name text,
 * padded text with a tooltip, a status whose tooltip is localized, an up-time style fault time,
 * and MAC addresses with delimiters. setColumnsTable chooses the layout and setElemetnsInTable
 * loads rows from a CFMRemoteListModel. Only one row can be selected at a time.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.MACAddress;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.SysUpTimeTableCellRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;

import java.awt.GridBagLayout;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class CFMMepRemoteTableView extends EntityTable{
	
	private static final String TABLE_NAME = "MEPRemoteTable";
	private static final String CFM_RMEP_AID_STR_COLUMN = TABLE_NAME+".RemoteMepAIDStr";
	private static final String CFM_RMEP_ID_COLUMN = TABLE_NAME+".RemoteMepID";
	private static final String REMOTE_MEP_ID_COLUMN = TABLE_NAME+".RemoteId";
	private static final String CFM_RMEP_STATE_COLUMN = TABLE_NAME+".RemoteState";
	private static final String CFM_RMEP_MAC_ADDR_COLUMN = TABLE_NAME+".RemoteMACAddress";
	private static final String CFM_RMEP_FLT_TO_TIME_COLUMN = TABLE_NAME+".RemoteFltToKTime";
	private static final String CFM_RMEP_RRDI_COLUMN = TABLE_NAME+".RemoteRDI";
	private static final String CFM_RMEP_PORT_STATUS_COLUMN = TABLE_NAME+".RemotePortStateTLV";
	private static final String CFM_RMEP_IF_STATUS_COLUMN = TABLE_NAME+".RemoteIFStateTlv";
	private static final String CFM_RMEP_CHSID_TYPE_COLUMN = TABLE_NAME+".RemoteCHSType";
	private static final String CFM_RMEP_CHSID_COLUMN = TABLE_NAME+".RemoteCHSID";
	private static final String CFM_RMEP_MAN_ADDR_COLUMN = TABLE_NAME+".RemoteManAdd";
	private static final String CFM_RMEP_MAN_ADDR_TYPE_COLUMN = TABLE_NAME+".RemoteManAddType";
	private static final String CFM_RMEP_STATUS = TABLE_NAME+".RemoteStatus";


	/**
	 * Eight-column layout used when the element is not Y.1731; the chassis-id and
	 * management-address renderers only matter here, because y1731Columns has neither key.
	 */
	private static final ColumnDescriptor[] columns = new ColumnDescriptor[]{
		new ColumnDescriptor(CFM_RMEP_AID_STR_COLUMN,47),		
		new ColumnDescriptor(CFM_RMEP_STATE_COLUMN,47),		
		new ColumnDescriptor(CFM_RMEP_RRDI_COLUMN,44),
		new ColumnDescriptor(CFM_RMEP_MAC_ADDR_COLUMN,88),		
		new ColumnDescriptor(CFM_RMEP_PORT_STATUS_COLUMN,70),
		new ColumnDescriptor(CFM_RMEP_IF_STATUS_COLUMN,99),
		new ColumnDescriptor(CFM_RMEP_MAN_ADDR_COLUMN,84),
		new ColumnDescriptor(CFM_RMEP_CHSID_COLUMN,99)

	};

	/**
	 * Seven-column Y.1731 layout: it adds the remote id, fault-time and status columns and drops
	 * the port, interface, management-address and chassis-id columns, so the status and fault-time
	 * renderers only matter here.
	 */
	private static final ColumnDescriptor[] y1731Columns = new ColumnDescriptor[]{
		new ColumnDescriptor(CFM_RMEP_AID_STR_COLUMN,47),		
		new ColumnDescriptor(REMOTE_MEP_ID_COLUMN,32),		
		new ColumnDescriptor(CFM_RMEP_STATE_COLUMN,40),		
		new ColumnDescriptor(CFM_RMEP_RRDI_COLUMN,37),
		new ColumnDescriptor(CFM_RMEP_MAC_ADDR_COLUMN,87),		
		new ColumnDescriptor(CFM_RMEP_FLT_TO_TIME_COLUMN,87),
		new ColumnDescriptor(CFM_RMEP_STATUS,55)
	};
	
	public CFMMepRemoteTableView() {
		super();
		try {
			jbInit();
		// Renderers are registered by key for columns of both layouts before either layout is
		// chosen.
		setColumnRenderer(CFM_RMEP_AID_STR_COLUMN,new MepNameRenderer());
		setColumnRenderer(CFM_RMEP_CHSID_COLUMN,new CoulumnsToolTipRenderer());
		setColumnRenderer(CFM_RMEP_MAN_ADDR_COLUMN,new CoulumnsToolTipRenderer());
		setColumnRenderer(CFM_RMEP_STATUS,new RMepStatusRenderer());
		   // The value's text is parsed as a MAC address and shown with delimiters; if parsing
		   // throws a RuntimeException the raw text is shown, and null shows an empty cell.
		   DefaultTableCellRenderer macAddressRenderer = new DefaultTableCellRenderer() {
				@Override
				public void setValue(Object value) {
					if(value!= null)
					{
					try{
						MACAddress macAdd = new MACAddress(value+"");
						setText(macAdd.toStringWithDelim());
					}
					catch (RuntimeException e) {
						setText(value.toString());
					}
					}
					else
						setText("");
				}
			};
			
			setColumnRenderer(CFM_RMEP_FLT_TO_TIME_COLUMN,
					new SysUpTimeTableCellRenderer());
			setColumnRenderer(CFM_RMEP_MAC_ADDR_COLUMN,
					macAddressRenderer);
			// A failure anywhere in this block is only printed, leaving any later renderers
			// unregistered.
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both the model and its network element must be non-null, or this throws
	 * NullPointerException.
	 */
	public void setColumnsTable(ConfigScreenModel model) {
		if(model.getMetaLightNE().isY1731())
			setColumns(y1731Columns);
		else
			setColumns(columns);
	}

	/**
	 * A null model clears the table through null data; a non-null model must be a
	 * CFMRemoteListModel or the cast throws ClassCastException.
	 */
	public void setElemetnsInTable(ConfigScreenModel model){
		setEntityTableData(model == null ? null : ((CFMRemoteListModel)model).getTableData());
		repaint();
	}

	@Override
	public IAgentEntity[] getSelectedEntities(){
		return super.getSelectedEntities();
	}

	private void jbInit() throws Exception{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Restricts selection to one row, so getSelectedEntities covers at most one row.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	class MepNameRenderer extends DefaultTableCellRenderer {

		@Override
		public void setValue(Object value) {
			setText(toString(value));
		}

		private String toString(Object value) {
			if (value != null)
				return value.toString();
			return "";
		}
	}
	
	/**
	 * Text and tooltip both get a leading space; for null the tooltip is a single space rather
	 * than null.
	 */
	class CoulumnsToolTipRenderer extends DefaultTableCellRenderer {


		@Override
		public void setValue(Object value) {

			if (value == null){
				setText("");
				setToolTipText(" ");
			}else{
				setText(" "+value);
				setToolTipText(" "+value);
			}
		}
	}
	/**
	 * The cell shows the raw value, padded, while the tooltip shows the localized string for that
	 * value.
	 */
	class RMepStatusRenderer extends DefaultTableCellRenderer {


		@Override
		public void setValue(Object value) {

			if (value == null){
				setText("");
				setToolTipText(" ");
			}else{
				setText(" "+value);
				setToolTipText(" "+GlobalResources.getLocalString(value));

			}
		}
	}

}
