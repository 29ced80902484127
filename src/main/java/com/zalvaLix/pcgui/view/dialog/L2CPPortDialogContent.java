/*
 * Lists L2CP ports in a multi-selection table with port, behavior and egress-port columns, and
 * hands the Init, Init All and Configure work to L2CPPortDialogModel. getFromModel binds the
 * model's table data, selects the first row, reads the read-only flag and reloads the entities.
 * That flag decides whether getActions returns the full button set or only Cancel, and it also
 * makes the selection listener stop changing the Init button. performEdit writes nothing.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L2CPPortDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class L2CPPortDialogContent extends DialogContent
{
	private static final String TABLE_NAME = "L2CPPortDialogTable";
	private static final String PORT_COLUMN = TABLE_NAME + ".id";
	private static final String BEHAVIOR_COLUMN = TABLE_NAME + ".behavior";
	private static final String EGRESS_PORT_COLUMN = TABLE_NAME + ".egressPort";

	/**
	 * Shared by every instance; jbInit and getFromModel both pass this same array to setColumns.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
			new EntityTable.ColumnDescriptor[]
					{
							new EntityTable.ColumnDescriptor(PORT_COLUMN, 62),
							new EntityTable.ColumnDescriptor(BEHAVIOR_COLUMN, 250),
							new EntityTable.ColumnDescriptor(EGRESS_PORT_COLUMN, 129)
					};

	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private final EntityTable table = new EntityTable();

	/**
	 * Set only in getFromModel, so it stays false until the model has been read.
	 */
	private boolean readOnly = false;

	/**
	 * Kept as a field so that the selection listener can enable or disable the same Init button
	 * that getActions returns.
	 */
	private final Action InitAction = new AbstractAction("Init")
	{
		@Override
		public final void actionPerformed(ActionEvent event)
		{
			doInitAction();
			table.refresh();
		}
	};

	/**
	 * Initialises only the ports behind the selected rows and passes this content to the model.
	 */
	private void doInitAction()
	{
		((L2CPPortDialogModel) model).performInit(table.getSelectedEntities(), this);
	}

	private void doInitALLAction()
	{
			((L2CPPortDialogModel) model).performInitALL(this);
	}

	 /**
	  * Asks the model to reload its entities and then repaints the table with the new data.
	  */
	 public void refresh() {
		((L2CPPortDialogModel) model).refreshEntities();
		table.refresh();
	}

	 public L2CPPortDialogContent(ControlDialog newControlDialog)
	 {

		super(newControlDialog);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * get the title for this dialog to show.
	 *
	 * @return the title
	 */
	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat");
	}

	/**
	 * Nothing is edited here; the ports are handled by the dialog actions.
	 * @return always true.
	 */
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return L2CPPortDialogModel.class;
	}

	/**
	 * Get the data from the model and update the DialogContent graphic display.
	 */
	@Override
	public void getFromModel()
	{
		L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
		EntityTableData tableData = model.getTableData();
		// setViewportView below replaces whatever view this add placed, so the table ends up as
		// the single viewport view.
		jScrollPane1.getViewport().add(table);


		table.setEntityTableData(tableData);
		table.setColumns(columns);
		this.jScrollPane1.setViewportView(table);

		// The selection is marked as adjusting before row 0 is chosen, so the listener receives an
		// adjusting event with min = max = 0 and enables Init unless the flag read on the previous
		// load was read-only.
		table.getSelectionModel().setValueIsAdjusting(true);
		table.getSelectionModel().setSelectionInterval(0, 0);
		table.refresh();

		// The flag is read after the selection change, so getActions uses the current model's
		// read-only state.
		readOnly = model.isReadOnly();
		refresh();
	}

	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		this.setLayout(gridBagLayout3);
		this.setBackground(Color.white);


		jScrollPane1.setAlignmentX(0.0F);
		jScrollPane1.setAlignmentY(0.0F);
		jScrollPane1.setOpaque(false);
		// Adding the same scroll pane a second time moves it, so only the second constraints take
		// effect: cell (0,2), filling both directions with no padding.
		this.add(jScrollPane1, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 1, 0), 410, 338));
		this.add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		table.setColumns(columns);
		SelectionListener listener = new SelectionListener(table);
		table.getSelectionModel().addListSelectionListener(listener);
		// Cancel is relabelled Close because performEdit saves nothing.
		setCancelButtonLabel(GlobalResources.getLocalString("L2CPPortDialogContent.Close"));



	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}


	@Override
	public String getInputErrorMessage() {
		return null;
	}



	@Override
	public Action[] getActions() {
		// New actions are built on each call. Init All reruns getFromModel so the table, the
		// selection and the read-only flag are reloaded afterwards.
		final Action InitAllAction = new AbstractAction("Init All Ports") {

			public void actionPerformed(ActionEvent event) {
				doInitALLAction();
				getFromModel();

			}
		};

		final Action ConfigureAction = new AbstractAction("Configure")
		{
			public void actionPerformed(ActionEvent event)
			{
			    // Opens the configuration dialog by class name, with this content passed along as
			    // its parent.
			    doInvokeDialog(new String[] { "com.zalvaLix.pcgui.view.dialog.L2CPPortConfigDialogContent" }, L2CPPortDialogContent.this);
			}
		};

		// In read-only mode only Cancel is offered, so no init or configure action can be
		// triggered.
		Action[] actions = new Action[] { InitAllAction, InitAction, ConfigureAction, controlDialog.CANCEL_ACTION};
		Action[] readOnlyActions = new Action[] {controlDialog.CANCEL_ACTION};
		return readOnly ? readOnlyActions : actions;
	}


	/**
	 * Returns the entities behind the currently selected rows.
	 */
	public IAgentEntity[] getSelctedEntities()
	{
		return table.getSelectedEntities();
	}

	/** class SelectionListener:
	 *  a selection listener is activated by the user's action
	 *
	 */

	private class SelectionListener implements ListSelectionListener
	{
		private final JTable table;
		private ArrayList selectedRows=null;

		SelectionListener(JTable table)
		{
			this.table = table;
		}

		/**
		 * Enables the init button only while a single row is selected.
		 *
		 * @param event
		 */

		public void valueChanged(ListSelectionEvent event)
		{

			ListSelectionModel lsm = (ListSelectionModel)event.getSource();
			// In read-only mode the Init state is left as it is.
			if (readOnly)
			{
				return;
			}
			// Only adjusting events with a non-empty selection count. For example, selecting rows
			// 2 to 4 gives min 2 and max 4, which disables Init, while selecting row 3 alone
			// enables it. The final non-adjusting event and a cleared selection leave the last
			// state unchanged.
			if (!lsm.isSelectionEmpty() &&
					event.getValueIsAdjusting())
			{
				// Find out which indexes are selected.
				if (lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex()) {
					InitAction.setEnabled(false);
				} else
					InitAction.setEnabled(true);
			}
			}
	}

}
