/*
 * Shows software keys in a table with feature, status, customer, creation-date and expiration-date
 * columns, fed from an SWkeyListModel. The constructor builds the layout in jbInit, attaches a
 * date renderer to the two date columns, and ties the delete button to the table's selection.
 * setModelObject and refreshFromModel copy the model's table data into the table. The delete
 * button calls deleteSelectedSwKey, which refuses a key whose feature is in use, asks for
 * confirmation, and then has a ProcessWindow run the model's row deletion by feature name.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.metalight.SwKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SWkeyListModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class SWkeyListView extends ConfigView
{
	/** Shows dates as yyyy-MM-dd; values that cannot be read as a date show empty. */
	private static final class DateRenderer extends DefaultTableCellRenderer {
		@Override
		protected void setValue(Object value) {
			// A Date is formatted directly, and any other non-null value is turned into a string
			// and parsed with the same pattern. A string that does not match throws
			// ParseException, which is caught here and leaves the cell blank.
			try{

				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date date = null;

				if(value !=null && value instanceof Date){
					date = (Date) value;
				}
				else if (value != null){
					date = formatter.parse(value + "");
				}
				else{
					setText("");
				}
				if(date !=null){
					setText(formatter.format(date));
				}
				else{
					setText("");
				}

			}
			catch(Exception exc){
				setText("");
			}
		}
    	
    }
	/**
	 * One shared instance serves both date columns.
	 */
	public static DefaultTableCellRenderer DATE_RENDERER = new DateRenderer();
	private static final String TABLE_NAME = "SWkeyView";
	private static final String FEATURE_NAME_COLUMN = TABLE_NAME + ".FeatureName";
	private static final String CUSTOMER_NAME_COLUMN = TABLE_NAME + ".CustomerName";
	private static final String KEY_CREATION_DATE_COLUMN = TABLE_NAME + ".KeyCreationDate";
	private static final String KEY_EXPIRATION_DATE_COLUMN = TABLE_NAME + ".KeyExpirationDate";
	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
	
	/**
	 * Columns display in this array's order, so Status comes second even though its key is
	 * declared last.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
		{
			new EntityTable.ColumnDescriptor(FEATURE_NAME_COLUMN,119),
			new EntityTable.ColumnDescriptor(STATUS_COLUMN,107),
			new EntityTable.ColumnDescriptor(CUSTOMER_NAME_COLUMN,119),
			new EntityTable.ColumnDescriptor(KEY_CREATION_DATE_COLUMN,119),
			new EntityTable.ColumnDescriptor(KEY_EXPIRATION_DATE_COLUMN,131),			
		};
	private EntityTable table = new EntityTable();;
	private final DynamicButton b_LoadSwKeys = new DynamicButton();
	private final DynamicButton b_cancel = new DynamicButton();

	public SWkeyListView() {
		super(ConfigViewTypeSpecifier.SWKEY);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWkeyView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SWkeyView.TitleFormat"));
		table.setColumns(columns);
		// A failure in jbInit is only printed, and the constructor goes on to attach the renderers
		// and bind the delete button.
		try   { jbInit();}  catch(Exception e)   {  e.printStackTrace(); }
		
		// Renderers are found by the same name strings used in the column descriptors.
		table.setColumnRenderer(KEY_EXPIRATION_DATE_COLUMN,DATE_RENDERER);
		table.setColumnRenderer(KEY_CREATION_DATE_COLUMN,DATE_RENDERER);
		// b_cancel is the Delete button; its enabling follows the SINGLE_SELECTION criterion on
		// this table.
		b_cancel.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_cancel.setEntityTable(table);
	}
	
	public void setModelObject(ConfigScreenModel model) {
		// The order is important!!! (first super.. then the others)
		super.setModelObject(model);

		// A null model clears the table. Any other model must be an SWkeyListModel, or the cast
		// throws ClassCastException.
		table.setEntityTableData(model == null ? null : ((SWkeyListModel)model).getTableData());

	}
	
	/** Reloads the table data from the model. */
	public void refreshFromModel() {
		super.refreshFromModel();

		// This reads the model field inherited from ConfigView, then refresh redisplays the table.
		table.setEntityTableData(model == null ? null : ((SWkeyListModel)model).getTableData());
		table.refresh();

	}

	/**
	 * Deletes the selected key after confirmation; a key whose feature is in use is refused.
	 */
	private void deleteSelectedSwKey()
	{
		// With no selection nothing happens, and only the first selected entity is considered.
		if(table!=null && table.getSelectedEntities().length >0){
			// validateDelete returns false when the feature is in use, so this branch shows the
			// in-use error naming that feature.
			if(!validateDelete()){
				SwKey swKey = (SwKey) table.getSelectedEntities()[0];
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("SWkeyView.ErrMsg.SWKeyInUse"), swKey.getFeatureName()));
				return;
			}
			else{
				if (MessageDialog.showWarningDialog(GlobalResources.getLocalString("SWkeyView.WarnMsg.AreYouSure")))
				{
					// The deletion runs inside the Runnable given to the ProcessWindow. That
					// Runnable reads the selection again when it runs, so it deletes whatever is
					// selected at that moment.
					ProcessWindow processWindow = new ProcessWindow(model.networkElement);
					processWindow.start(
							new Runnable()
							{
								public void run()
								{
									SwKey swKey = (SwKey) table.getSelectedEntities()[0];
									deleteSelectedSwKey(swKey.getFeatureName());
								}
							},
							GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
							GlobalResources.getComTopFrame());
				}
			}
		}
	}
	/**
	 * Returns true only when the model reports the first selected key's feature as not in use.
	 */
	private boolean validateDelete(){
		SwKey swKey = (SwKey) table.getSelectedEntities()[0];
		if(((SWkeyListModel)model).isFeatureInuse(swKey.getFeatureName())){
			return false;
		}
		else{
			return true;
		}
	}
	/**
	 * Rows are removed by feature name, so the model matches keys on that name.
	 */
	private void deleteSelectedSwKey(String fName){
		((SWkeyListModel)model).deleteSelectedRow(fName);
	}
	private void deleteAllSelectedSwKey(){
		if(MessageDialog.showWarningDialog(GlobalResources.getLocalString("SWkeyView.WarnMsg.AreYouSure"))){
			for(int i=0 ; i<table.getRowCount() ; i++){
 				SwKey swKey = (SwKey) table.getSelectedEntities()[i];
 				deleteSelectedSwKey(swKey.getFeatureName());
			}
		}
	}
	/**
	 * The labels panel sits in grid row 0, and the table panel sits in row 3, spanning two columns
	 * and growing in both directions. The buttons sit in row 4, column 1, anchored north-east.
	 */
	private void jbInit() throws Exception
	{
	    JTableHeader header = table.getTableHeader() ;
		JPanel jPanelTable = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanelButtons = new JPanel();
		JPanel jPanelLabels = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		BorderLayout borderLayout1 = new BorderLayout();
		setLayout(gridBagLayout1);
		jPanelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanelTable.setOpaque(false);
		jPanelTable.setLayout(borderLayout1);

		jPanelLabels.setOpaque(false);
		jPanelLabels.setLayout(new FlowLayout());
		jPanelButtons.setLayout(gridLayout1);
		b_LoadSwKeys.setText(GlobalResources.getLocalString("SWkeyView.Load"));
		// No listener is added to the load button here; it only carries this action command, which
		// names a dialog content class.
		b_LoadSwKeys.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.SwKeyFileLoadDialogContent");
		b_cancel.setText(GlobalResources.getLocalString("SWkeyView.Delete"));
		gridLayout1.setHgap(4);
		b_cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				deleteSelectedSwKey();
			}
		});
		jPanelButtons.setOpaque(false);
		jPanelButtons.add(b_cancel, null);
		jPanelButtons.add(b_LoadSwKeys, null);
		this.add(jPanelLabels, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanelTable, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 9, 3), 0, 0));
		this.add(jPanelButtons, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		// The header is added to the north edge by hand because the table is not inside a
		// JScrollPane, which would otherwise show it.
		jPanelTable.add(table, null);
		jPanelTable.add(header, BorderLayout.NORTH);
	}
}
