/*
 * Shows a network element's services in a sortable table, with buttons to add, edit, remove, view
 * statistics and reset statistics. The constructor builds the layout through jbInit and ties the
 * buttons to the table. setVersionSupport picks the column set, and setModelObject binds the
 * ServiceListModel's table data and sets the initial state of the statistics buttons.
 * refreshFromModel then needs a non-null model: it refreshes the table, picks Add's command from
 * the service limit, and swaps in a selection listener that recomputes button states on the event
 * thread. Remove and reset confirm with a warning dialog and then run their model call inside a
 * ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Service;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ServiceListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Config view registered for the SERVICE_LIST type; the model it receives is always cast to
 * ServiceListModel.
 */
public class ServiceView extends ConfigView
{

	/** The table's name in the language resource */
	private static final String TABLE_NAME = "ServiceTable"; //$NON-NLS-1$

	/** A resource name for the service ID column */
	private static final String SERVICE_ID_COLUMN = TABLE_NAME + ".ServiceId"; //$NON-NLS-1$

	/** A resource name for the service evc name column */
	private static final String EVC_ID_COLUMN = TABLE_NAME + ".EvcAid"; //$NON-NLS-1$

	/** A resource name for the description column */
	private static final String DESCR_COLUMN = TABLE_NAME + ".Description"; //$NON-NLS-1$

	/** A resource name for the BWProfile id column */
	private static final String BWPROFILE_ID_COLUMN =
		TABLE_NAME + ".BWProfileId"; //$NON-NLS-1$

	/** A resource name for the queue id column */
	private static final String QUEUE_ID_COLUMN =
		TABLE_NAME + ".QueueRule"; //$NON-NLS-1$

	/** A resource name for the rule column */
	private static final String RULE_COLUMN =
		TABLE_NAME + ".ServiceConnection"; //$NON-NLS-1$

	/** A resource name for the shaper id column */
	private static final String SHAPER_COLUMN =
		TABLE_NAME + ".Shaper"; //$NON-NLS-1$

	/**
	 * A comparator that compares service IDs numerically.
	 */
	private static final Comparator SERVICEID_COMPARATOR = new Comparator(){

		public boolean equals(Object obj){return false;}

		// Orders services by the number getNumberFromServiceId extracts, not by the ID text, so
		// numbers 2 and 10 sort as 2 before 10. A null operand on either side returns 1.
		public int compare(Object o1, Object o2){
			// check the objects
			if(o1 == null || o2 == null || ((Service)o1) == null || ((Service)o2) == null)
				return 1;
			// For numbers 2 and 10, Integer.compareTo gives a negative result, so the first
			// service sorts earlier.
			return((new Integer(((Service)o1).getNumberFromServiceId(((Service)o1).getServiceId()))
					.compareTo(new Integer(((Service)o2).getNumberFromServiceId(((Service)o2).getServiceId())))));
		}
	};

	/** Static descriptors of table's columns */
	private static final EntityTable.ColumnDescriptor columns[] = {
		// column ids, widths and sortable
		new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53, SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),		
		new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
		new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 80),
		new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 63),
		new EntityTable.ColumnDescriptor(RULE_COLUMN, 114),
		};
	
	/** Static descriptors of table's columns */
	private static final EntityTable.ColumnDescriptor columnsShaper[] = {
		// column ids, widths and sortable
		new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 49, SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 41),
		new EntityTable.ColumnDescriptor(DESCR_COLUMN, 196),
		new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 77),
		new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 69),
		new EntityTable.ColumnDescriptor(RULE_COLUMN, 108),
		new EntityTable.ColumnDescriptor(SHAPER_COLUMN, 55)
		};
	
	/** Static descriptors of table's columns */
	private static final EntityTable.ColumnDescriptor columnsNoQueue[] = {
		// column ids and widths
		new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53),
		new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
		new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
		new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 97),
		new EntityTable.ColumnDescriptor(RULE_COLUMN, 87)
		};

	/**Controls*/
	private final DynamicButton buttonAdd = new DynamicButton();
	/**
	 * The Remove, Edit, Statistics and reset buttons are bound to the table in the constructor so
	 * they can follow its selection; Add is not bound.
	 */
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();
	private final DynamicButton buttonResetAllStatistics = new DynamicButton();
	private final EntityTable table = new EntityTable();
	/**
	 * Listener installed by the latest refreshFromModel call, kept so the next call can detach it;
	 * null until the first refresh.
	 */
	private ListSelectionListener selectionListener;

	/**
	 * Constructor
	 */
	public ServiceView(){
		super(ConfigViewTypeSpecifier.SERVICE_LIST);
		treeLabelFormat = 
			new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat")); //$NON-NLS-1$
		titleFormat =
			new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat")); //$NON-NLS-1$
		// An exception from jbInit is only printed, so construction goes on and the button wiring
		// below still runs on a partly built layout.
		try{
			jbInit();
		}catch (Exception e) {e.printStackTrace();}
		// Buttons that change the device (Add, Remove, Edit, reset) are turned off for read-only
		// use; Statistics is not.
		buttonAdd.setEnabledOnReadOnly(false);
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false);
		buttonResetAllStatistics.setEntityTable(table);
		buttonStatistics.setEntityTable(table);
		buttonResetAllStatistics.setEnabledOnReadOnly(false);
		buttonStatistics.setEnableCriterion(1);
		buttonResetAllStatistics.setEnableCriterion(1);
		// Cells of the connection column are joined into one comma-separated string, and the same
		// text is shown as the tooltip.
		table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());
	}

	/**
	 * Sets the model object
	 * @param model the model object
	 */
	public void setModelObject(ConfigScreenModel model){
		super.setModelObject(model);
		// A null model clears the table data, and the else branch below then disables both
		// statistics buttons.
		table.setEntityTableData(
			model==null ? null : ((ServiceListModel)model).getTableData());
			// Sorting by the ID column uses the numeric comparator in both queue-capable column
			// sets; the set without a queue column gives that column no comparator.
			table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
		
			// Statistics are offered only on 640 products or 658 products that behave like them,
			// and only when at least one service exists. For example, a 640 with zero services
			// disables both buttons.
			if(model!=null && (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isModel640() ||
					((MetaLightNE)model.getMetaLightNE()).getProductSupport().isModel658SameAs640())){
				buttonResetAllStatistics.setEnabled(((ServiceListModel)model).getServiceEntities().length == 0 ? false: true);
				buttonStatistics.setEnabled(((ServiceListModel)model).getServiceEntities().length == 0 ? false: true);
			}
			else{
				buttonResetAllStatistics.setEnabled(false);
				buttonStatistics.setEnabled(false);
			}

	}

	/**
	 * Sets the version supported by the device.
	 * @param version the supported version.
	 */
	public void setVersionSupport(MLSupport version){		
		// A queue-on-service value of 1 selects the five-column set without a queue column.
		// Otherwise a shaping value of 1 selects the six columns without the shaper column, and
		// any other value selects the seven with it. version must not be null.
		if(version.getQueueOnServiceSupport()!= 1){
			if(version.getShapingSupport() == 1){
				table.setColumns(columns);
			}
			else
				table.setColumns(columnsShaper);
		}
		else
			table.setColumns(columnsNoQueue);
	}

	/**
	 * Refreshes the view from the model
	 */
	public void refreshFromModel(){
		super.refreshFromModel();
		table.refresh();
		// Add opens the service dialog in ADD mode only while the count is under the model's
		// limit. With a limit of 8 and 8 rows, the button instead shows the too-many-entries
		// error.
		buttonAdd.setActionCommand( 
				table.getEntityTableData().getEntityCount()
					< ((ServiceListModel)model).getMaxServices()? 
					"invokedialog:com.zalvaLix.pcgui.view.dialog.ServiceConfigDialogContent:ADD" : //$NON-NLS-1$
					"showerror:ServiceView.ErrorMSG.TooManyEntries"); //$NON-NLS-1$

			// The listener from the previous refresh is removed before a new one is added.
			if (selectionListener != null)
				table.getSelectionModel().removeListSelectionListener(selectionListener);
			selectionListener = new ListSelectionListener (){

				// Adjusting events and empty selections are ignored, so clearing the selection
				// leaves every button as it was.
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
						return;
					// The work is deferred to the event thread's queue, so the selection is read
					// again when it runs, because it may have changed in the meantime.
					SwingUtilities.invokeLater( new Runnable(){

						public void run() {
							if (table.getSelectedEntities().length == 0){
								buttonResetAllStatistics.setEnabled(false);
								buttonStatistics.setEnabled(false);
								return;
							}

							// getSelectedService is safe here only because the selection was just
							// found non-empty; on other products both statistics buttons are
							// turned off, but Remove is still evaluated below.
							if (getSelectedService() == null || (!((MetaLightNE)model.getMetaLightNE()).getProductSupport().isModel640()&&
									!((MetaLightNE)model.getMetaLightNE()).getProductSupport().isModel658SameAs640()))	{
								buttonResetAllStatistics.setEnabled(false);
								buttonStatistics.setEnabled(false);
							}
							else{

								// Users whose privilege equals UserPrivilege.R may view statistics
								// but not reset them.
								buttonResetAllStatistics.setEnabled((!getModel().getPrivilege().equals(UserPrivilege.R)));
								buttonStatistics.setEnabled(true);
								// Services numbered 1 or 2 keep Edit and Remove disabled; the
								// Remove check below is skipped for them.
								if(getSelectedService().getServiceId()!= null && 
										(getSelectedService().getNumberFromServiceId(getSelectedService().getServiceId()) == 1 ||
												getSelectedService().getNumberFromServiceId(getSelectedService().getServiceId()) == 2)){
									buttonEdit.setEnabled((false));
									buttonRemove.setEnabled(false);
									return;
								}
							}
							// Remove is enabled only for a service the model reports as not
							// attached, and never for UserPrivilege.R. For example, an unattached
							// service numbered 3 with a non-R privilege enables it. This listener
							// never enables Edit.
							buttonRemove.setEnabled((!((ServiceListModel)model).isServiceAttached(getSelectedService().getServiceId())
									&& (!getModel().getPrivilege().equals(UserPrivilege.R))));
						}});
				} 		

			};
			// Exactly one listener stays registered, because the previous one was detached above.
			table.getSelectionModel().addListSelectionListener(selectionListener);
		}

	/**
	 * @return selected entities in this view
	 */
	public IAgentEntity[] getSelectedEntities(){
		return table.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity; with single selection that is the whole selection, and an
	 * empty array makes the [0] access throw ArrayIndexOutOfBoundsException.
	 */
	public Service getSelectedService(){
		return(Service)table.getSelectedEntities()[0];
	}

	/**
	 * Initializes controls and layout 
	 * @throws Exception if error occurs
	 */
	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		// The scroll pane comes from EntityTable's factory; the table is placed in its viewport at
		// the end of this method.
		JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource(
						"ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService")); //$NON-NLS-1$
		buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService")); //$NON-NLS-1$
		buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService")); //$NON-NLS-1$
		buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics")); //$NON-NLS-1$
		buttonResetAllStatistics.setText(GlobalResources.getLocalString("ServiceView.StatisticsResetAll")); //$NON-NLS-1$
		buttonRemove.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				buttonRemove_actionPerformed(e);
			}
		});
		buttonResetAllStatistics.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				buttonResetAllStatistics_actionPerformed(e);
			}
		});
		// Edit and Statistics act through command strings, as Add does, instead of listeners; Edit
		// opens the same dialog class as Add but in EDIT mode.
		buttonEdit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ServiceConfigDialogContent:EDIT");
		buttonStatistics.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ServiceStatisticsDialogContent");
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource(
						"ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(scrollPane1, java.awt.BorderLayout.CENTER);
		// The scroll pane spans both grid columns and takes all extra width and height; the button
		// row below has no vertical weight, so resizing only grows the table.
		this.add(scrollPane1, 
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
						,GridBagConstraints.WEST
						,GridBagConstraints.BOTH
						,new Insets(9, 9, 0, 3), 0, 0));
		this.add(panelButtons, 
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.NORTHEAST
						,GridBagConstraints.NONE
						,new Insets(5, 0, 0, -2), 0, 0));
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panelButtons.add(buttonStatistics);
		panelButtons.add(buttonResetAllStatistics);
		// Single selection keeps getSelectedService's first-entity rule equal to "the selected
		// service".
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(Color.white);
	}

	public void buttonRemove_actionPerformed(ActionEvent e){
		// The selected service's ID is formatted into both the warning text and its title; if the
		// user declines, nothing is deleted.
		if(!MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("ServiceConfigDialogContent.WarnMsgDelete"),//$NON-NLS-1$
						getSelectedService().getServiceId()),
						GlobalResources.getLocalString("MEFViewForAll.Delete")+//$NON-NLS-1$
			        	" "+getSelectedService().getServiceId()))//$NON-NLS-1$
			return;
		// The deletion runs under a ProcessWindow for this element, with the editing message shown
		// over the top frame. The runnable reads the selection when it executes, not when the
		// button was pressed.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable(){
			public void run(){
				((ServiceListModel)model).getServiceSet()
					.deleteService(getSelectedService().getServiceId());
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame()//$NON-NLS-1$
		);
	}

	/**
	 * Resets statistics
	 * @param e ActionEvent
	 */
	public void buttonResetAllStatistics_actionPerformed(ActionEvent e){
		// After confirmation, the reset runs under a ProcessWindow: it clears the selected
		// service's statistics or, when that call yields null, those of the set's first service.
		if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("ServiceView.ClearServiceStats.WarnMSG"),//$NON-NLS-1$
				GlobalResources.getLocalString("ServiceView.StatisticsResetAll")))
		{
			ProcessWindow window = new ProcessWindow(model.networkElement);
			window.start(new Runnable() {
				public void run() {
					if(getSelectedService()!=null){
						getSelectedService().getServiceStatistics().initAllStatistics();
					}
					else
						((ServiceListModel)model).getServiceSet().getServices()[0].getServiceStatistics().initAllStatistics();
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), //$NON-NLS-1$
					GlobalResources.getComTopFrame());
		}
	}


	/**
	 * Renders a String[] cell value, so any other non-null value fails the cast. For example,
	 * {"a", null, "b"} becomes "a, , b": the separator is still added for the null entry, and null
	 * itself becomes "".
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer{
		public void setValue(Object value)
		{
			setText(toString(value));
			setToolTipText(toString(value));
		}

		private String toString(Object value)
		{
			if(value != null){
				String[] stringArray = (String[])value;
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < stringArray.length; i++)
				{
					if (buff.length() > 0)
						buff.append(", "); //$NON-NLS-1$
					if(stringArray[i]!= null)
						buff.append(stringArray[i].toString());
				}
				return buff.toString();
			}
			else 
				return "";
		}
	}

	/**
	 * Cleans up the resources used by this view.
	 */
	public void destroy()
	{
		// Superclass cleanup runs first, then the table drops its data so it holds no model rows
		// after the view is destroyed.
		super.destroy();
		table.setEntityTableData(null);
	}
}
