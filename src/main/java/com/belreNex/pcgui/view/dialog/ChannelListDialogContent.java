/*
 * Lists UserDB.Channel entries in a two-column UID/CID table and logs out the selected ones when
 * OK is pressed. setModelObject binds the model and starts a Swing timer that asks the model to
 * update channel details every REFRESH_INTERVAL milliseconds until dispose stops it. getFromModel
 * refreshes the model and loads its entity table data into the table, and selected row indices are
 * mapped back to channels through that same data. OK is labeled Logout and Cancel is labeled
 * Close, a warning is shown before the edit, and an error message is returned unless the cancel
 * TL1 command is permitted.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ChannelListDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  <p>Description: This the panel of one dialog that will modify it,management of Sessions, this panel is a Cancel panel</p>
 */

public class ChannelListDialogContent extends DialogContent {

	private static final String TABLE_NAME = "ChannelListTable";
	/**
	 * Column keys are the table name, a dot and the column, for example "ChannelListTable.UID".
	 */
	private static final String UID_COLUMN = TABLE_NAME + '.' + "UID";
	private static final String CID_COLUMN = TABLE_NAME + '.' + "CID";

	/**
	 * Orders rows by UID, ignoring case, with identical strings giving 0 first; "abc" against
	 * "ABD" is negative. Both arguments are cast to UserDB.Channel, so the column must hold
	 * channel objects.
	 */
	private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>() {

		public int compare(Object arg1, Object arg2) {

			String uid1 = ((UserDB.Channel) arg1).getUID();
			String uid2 = ((UserDB.Channel) arg2).getUID();
			if (uid1.equals(uid2)) return 0;
			return uid1.compareToIgnoreCase(uid2);
		}

		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Same ordering as UID_COMPARATOR, applied to the CID.
	 */
	private static final Comparator<Object> CID_COMPARATOR = new Comparator<Object>() {

		public int compare(Object arg1, Object arg2) {

			String cid1 = ((UserDB.Channel) arg1).getCID();
			String cid2 = ((UserDB.Channel) arg2).getCID();
			if (cid1.equals(cid2)) return 0;
			return cid1.compareToIgnoreCase(cid2);
		}

		public boolean equals(Object obj) { return false; }
	};

	private EntityTable table = new EntityTable();
	/**
	 * One static descriptor array is shared by every instance; both columns start 80 wide and sort
	 * with the comparators above.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(UID_COLUMN, 80, UID_COMPARATOR),
		new EntityTable.ColumnDescriptor(CID_COLUMN, 80, CID_COMPARATOR),
	};
	private Timer timer;

	public ChannelListDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// The columns are set before jbInit runs, because jbInit installs the renderer on
		// CID_COLUMN by name.
		table.setColumns(columns);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setSize(new Dimension(9999, 9999));
		// A failure while building the layout is printed and the constructor still returns.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel p_table = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel label = new JLabel();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	private void jbInit() throws Exception{

		table.setColumnRenderer(CID_COLUMN, new CIDRenderer());
		this.setLayout(gridBagLayout1);
		jScrollPane1.setMaximumSize(new Dimension(420, 260));
		jScrollPane1.setMinimumSize(new Dimension(0, 0));
		jScrollPane1.setPreferredSize(new Dimension(0, 0));
		p_table.setMinimumSize(new Dimension(420, 260));
		p_table.setPreferredSize(new Dimension(420, 260));
		// The table panel takes all spare space. The label below it spans the rest of the row with
		// gridwidth 0 and has a preferred height of 0.
		this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		label.setPreferredSize(new Dimension(400, 0));
		p_table.setLayout(borderLayout1);
		p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		p_table.setBackground(Color.white);
		setCancelButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Close"));
		setOKButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Logout"));
		// The table header goes into p_table above the scroll pane, not into the scroll pane's own
		// header area.
		p_table.add(table.getTableHeader(), BorderLayout.NORTH);
		p_table.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.setViewportView(table);

	}

	public boolean needWarning(){
		return true;
	}

	public String getWarningMessage(){
		return GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning");
	}

	
	/**
	 * The model is refreshed first, so the table receives the newly fetched data.
	 */
	public void getFromModel() {
		model.performRefresh();
		table.setEntityTableData(((ChannelListDialogModel)model).getEntityTableData());
	}

	
	public Class<? extends DialogModel> getModelClass() {
		return ChannelListDialogModel.class;
	}

	
	@Override
	public boolean performEdit() {
		// Each selected row is logged out through the model, and the last flag is true only for
		// the final row. Selected rows [2, 5] give logout(..., false) for row 2, then logout(...,
		// true) for row 5. With nothing selected, no logout is queued, but the model's edit still
		// runs and its result is returned.
		int [] rowArr = table.getSelectedRows();
		
		for (int i=0;i<table.getSelectedRowCount();i++)
		{
			int row = rowArr[i];
			((ChannelListDialogModel)model).logout(getSelectedChannel(row).getCID(), getSelectedChannel(row).getUID(), (i == table.getSelectedRowCount()-1));
		}
		return ((ChannelListDialogModel)model).performEdit();
	}

	public void performRefresh() {
		model.performRefresh();
	}

	
	/**
	 * Returns null when no row is selected (-1). Otherwise the view row index is used directly as
	 * an index into the model's entity data.
	 */
	public UserDB.Channel getSelectedChannel() {
		int row = table.getSelectedRow();
		return (UserDB.Channel)
			(row == -1 ? null
					: ((ChannelListDialogModel)model).getEntityTableData().getEntityAt(row));
	}
	
	public UserDB.Channel getSelectedChannel(int row) {
		return (UserDB.Channel)
			(row == -1 ? null
					: ((ChannelListDialogModel)model).getEntityTableData().getEntityAt(row));
	}
	 
	/**
	 * The order is OK (labeled Logout), Refresh, then Cancel (labeled Close).
	 */
	public Action[] getActions() {
		Action[] actions = new Action[
		    3];
		actions[0] = controlDialog.OK_ACTION;
		actions[1] = controlDialog.REFRESH_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;
		return actions;
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	@Override
	public boolean disposeAfterEdit() {
		return false;
	}
	
	@Override
	public boolean isRefreshEnabled() {
		return true;
	}
	
	
	@Override
	public void setModelObject(DialogModel model) {
		// The timer is created only once the model is set, because each tick casts model to
		// ChannelListDialogModel.
		super.setModelObject(model);
		createTimer();
	}
	
	// Channel details refresh interval, in milliseconds
	public static final int REFRESH_INTERVAL = 15000;
	
	/**
	 * A Swing Timer repeats by default and fires on the event dispatch thread, so
	 * updateChannelDetails runs there every 15 seconds.
	 */
	private void createTimer(){
		timer = new Timer(REFRESH_INTERVAL, new ActionListener(){
			
			public void actionPerformed(ActionEvent evt) {
				((ChannelListDialogModel)model).updateChannelDetails();
			}
		});
		timer.start();
	}
	
	/**
	 * Stops the periodic updates and detaches the data from the table.
	 */
	public void dispose(){
		if (timer != null)
			timer.stop();
		table.setEntityTableData(null);
	};
	
    private static final class CIDRenderer extends DefaultTableCellRenderer{

        /**
         * Inserts " - " before the first character that is neither a dot nor a digit, so "1.2.3A4"
         * shows as "1.2.3 - A4". A value made only of digits and dots is shown unchanged, and null
         * shows as blank.
         */
        protected void setValue(Object value) {
	        if (value == null)
	            setText("");
	        else if (value instanceof String)
	        {
	            for (int i=0; i<value.toString().length();i++)
	            {
		            try
		            {
			            if (value.toString().charAt(i) != '.')
			            {
			                value.toString();
				            Integer.parseInt(String.valueOf(value.toString().charAt(i)));
			            }
		            }
		        	catch (NumberFormatException e) { 
		                setText(value.toString().substring(0, i) + " - " + value.toString().substring(i,value.toString().length()));  
		                return;
		            }  
		            setText(value.toString());
	            }	            
	        }
        }
    }
    
	@Override
	public String[] getTl1OperationConmmands() {
		String[] cmd = new String[1];
		cmd[0] = getTl1Command();
		return cmd;
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.STATUS);
	}
	
	public boolean isOKEnabled(){
		return true;//Need to be always true, because it might be also cancel button ...
	};
	
	public InputErrorMessage getInputErrorMessageIfNeeded(){
		// The OK action needs the CANC command with the CID and SECU modifiers. If it is permitted
		// there is no error; otherwise a not-permitted message is returned.
		if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.CID, CommandModifier.SECU))) //$NON-NLS-1$
			return null;
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
		return inputErrorMessage;
	}
}
