/*
 * Shows a network element's services in an EntityTable and offers Add, Edit, Remove, statistics,
 * reset-all and subscription buttons for them. setModelObject loads the table data, and
 * setModelObject or setVersionSupport chooses the column set; whichever of the two runs last
 * decides the columns. refreshFromModel re-attaches a selection listener that turns buttons on or
 * off for the selected service and product. It then reselects the row stored by setSelectedIndex,
 * and points Add either at the config dialog or at an error message. initButtonsActions binds
 * dialogs, TL1 commands and permission-checked listeners, and Remove and reset-all then do their
 * work inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.MEFSet;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.ServiceSDU4xx;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ServiceListSDU4xxModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ServiceSDU4xxConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ServiceStatisticsDialogContent;
import com.belreNex.pcgui.view.dialog.ServiceSubscriptionDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class ServiceSDU4xxView extends ConfigView
{

	/**
	 * Each column key is TABLE_NAME plus a suffix, e.g. "ServiceTable.ServiceId"; the same key
	 * links a ColumnDescriptor to its renderer and to the default sort column set in the
	 * constructor.
	 */
	private static final String TABLE_NAME = "ServiceTable";
	private static final String SERVICE_ID_COLUMN = TABLE_NAME + ".ServiceId";
	private static final String EVC_ID_COLUMN = TABLE_NAME + ".EvcAid";
	private static final String DESCR_COLUMN = TABLE_NAME + ".Description";
	private static final String BWPROFILE_ID_COLUMN = TABLE_NAME + ".BWProfileId";
	private static final String QUEUE_ID_COLUMN = TABLE_NAME + ".QueueRule";
	private static final String RULE_COLUMN = TABLE_NAME + ".ServiceConnection";
	private static final String SHAPER_COLUMN = TABLE_NAME + ".Shaper";
	private static final String PRIORITY_COLUMN = TABLE_NAME + ".Priority";
	private static final String WEIGHT_COLUMN = TABLE_NAME + ".Weight";
	private static final String RULE_SDU4xx_COLUMN = TABLE_NAME + ".Rules";

	/**
	 * Orders services by the number getNumberFromStrAId takes from each service id, compared as
	 * Integers, so numbers 3 and 12 sort 3 before 12. When either argument is null it returns 1.
	 */
	private static final Comparator<Object>
	SERVICEID_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			if (o1 == null || o2 == null || (ServiceSDU4xx) o1 == null || (ServiceSDU4xx) o2 == null)
			{
				return 1;
			}

			return new Integer(((ServiceSDU4xx) o1).getNumberFromStrAId(((ServiceSDU4xx) o1).getServiceId()))
					.compareTo(new Integer(((ServiceSDU4xx) o2).getNumberFromStrAId(((ServiceSDU4xx) o2).getServiceId())));
		}

		// Reports this comparator as unequal to every object, itself included.
		public boolean equals(Object obj)
		{
			return false;
		}
	};

	/**
	 * Six columns whose service id sorts with SERVICEID_COMPARATOR; setVersionSupport picks them
	 * when queue-on-service support is not 1 and shaping support is 1.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53, SERVICEID_COMPARATOR),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 80),
			new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 63),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 114)};

	/**
	 * Adds a Shaper column; setVersionSupport picks it when queue-on-service support is not 1 and
	 * shaping support is not 1.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsShaper = {new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 49, SERVICEID_COMPARATOR),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 41),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 196),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 77),
			new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 69),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 108),
			new EntityTable.ColumnDescriptor(SHAPER_COLUMN, 55)};

	/**
	 * Five columns with no queue column and no comparator on the service id; setVersionSupport
	 * picks it when queue-on-service support is 1.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsNoQueue = {new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 97),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 87)};

	/**
	 * Set by setModelObject for SDU4xx products. Rules is the second column, which isRuleAvailable
	 * reads as column index 1.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = {new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 58, SERVICEID_COMPARATOR),
			new EntityTable.ColumnDescriptor(RULE_SDU4xx_COLUMN, 80),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 79),
			new EntityTable.ColumnDescriptor(PRIORITY_COLUMN, 71),
			new EntityTable.ColumnDescriptor(WEIGHT_COLUMN, 51),
			new EntityTable.ColumnDescriptor(SHAPER_COLUMN, 51),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 51),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 137)};

	/**
	 * Enable criteria are set in the constructor, Add's target in refreshFromModel, and the other
	 * actions in initButtonsActions.
	 */
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();
	private final DynamicButton buttonResetAllStatistics = new DynamicButton();
	private final DynamicButton buttonServiceSubscription = new DynamicButton();
	private final EntityTable table = new EntityTable();
	/**
	 * Row stored by setSelectedIndex and reselected by refreshFromModel while that row still
	 * exists; it starts at 0.
	 */
	private int indexSelectedRow;
	/** Selection listener added by the latest refreshFromModel. */
	private javax.swing.event.ListSelectionListener selectionListener;

	// Construction ............................................................
	/** Constructor. */
	public ServiceSDU4xxView()
	{
		// The label and title formats are built before jbInit. An exception from jbInit is only
		// printed, so construction still goes on to wire the buttons.
		super(ConfigViewTypeSpecifier.SERVICE_SDU4xx_LIST);

		// Create tree node label format
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));

		// Create title format
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Relate buttons & entity tables
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonRemove.setEnabledOnReadOnly(false); // Disallow remove for read-only access

		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false); // Disallow edit for read-only access

		// Both statistics buttons follow the table and need a non-empty selection, but only
		// reset-all is also turned off for read-only access.
		buttonResetAllStatistics.setEntityTable(table);
		buttonStatistics.setEntityTable(table);
		buttonResetAllStatistics.setEnabledOnReadOnly(false);

		buttonStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonResetAllStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		// Set default sorting
		table.setDefaultSortingColumn(SERVICE_ID_COLUMN);

		// Set default renderers
		table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());
		// ToolTipRenderer expects String[] cells and RuleRenderer expects Integer[] cells.
		table.setColumnRenderer(RULE_SDU4xx_COLUMN, new RuleRenderer());
	}

	// Overridden methods ......................................................

	/**
	 * Sets model.
	 * @param mo  The model to set.
	 */
	public void setModelObject(ConfigScreenModel mo)
	{
		// The superclass gets the model first; a null model stops here and leaves the table and
		// buttons unchanged.
		super.setModelObject(mo);

		if (mo == null)
		{
			return;
		}
		// Runs every time a model is set, so a later setVersionSupport call replaces these
		// columns.
		if (mo.getMetaLightNE().getIProductSupport().isSDU4xx())
		{
			table.setColumns(columnsSDU4xx);
		}
		table.setEntityTableData(mo == null ? null : ((ServiceListSDU4xxModel) mo).getTableData());

		// Statistics buttons start on only for 640, 658-as-640 or SDU4xx products that have at
		// least one service entity; with zero services both stay off.
		if (mo != null && ((mo.getMetaLightNE().getIProductSupport().isModel640())
				|| (mo.getMetaLightNE().getIProductSupport().isModel658SameAs640())
				|| (mo.getMetaLightNE().getIProductSupport().isSDU4xx())))
		{
			buttonResetAllStatistics.setEnabled(((ServiceListSDU4xxModel) mo).getServiceEntities().length != 0);
			buttonStatistics.setEnabled(((ServiceListSDU4xxModel) mo).getServiceEntities().length != 0);
		}
		else
		{
			buttonResetAllStatistics.setEnabled(false);
			buttonStatistics.setEnabled(false);
		}
	}

	/**
	 * Sets version support.
	 * @param support  The support to set.
	 */
	public void setVersionSupport(MLSupport support)
	{
		// A queue-on-service support of 1 selects the queue-less columns; otherwise the shaping
		// support value picks between the other two sets.
		if (support.getQueueOnServiceSupport() != 1)
		{
			if (support.getShapingSupport() == 1)
			{
				table.setColumns(columns);
			}
			else
			{
				table.setColumns(columnsShaper);
			}
		}
		else
		{
			table.setColumns(columnsNoQueue);
		}

		// The subscription button is shown only when the support value is 3, and it stays usable
		// on read-only access.
		buttonServiceSubscription.setSupport(support.getServiceSubscriptionSupport());
		buttonServiceSubscription.setVisible(support.getServiceSubscriptionSupport() == 3);
		buttonServiceSubscription.setEnabledOnReadOnly(true);
	}

	/** Updates the component according to its content. */
	public void refreshFromModel()
	{
		super.refreshFromModel();

		// The table is refreshed before the listener and selection are restored, so the row count
		// checked below matches the new data.
		table.refresh();

		// The listener from the previous refresh is removed, so one selection change runs the body
		// once.
		if (selectionListener != null)
		{
			table.getSelectionModel().removeListSelectionListener(selectionListener);
		}
		// Skips adjusting events and empty selections, then defers the work with invokeLater,
		// which re-reads the selection when it runs.
		selectionListener = new javax.swing.event.ListSelectionListener()
		{
			public void valueChanged(javax.swing.event.ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
				{
					return;
				}

				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// The model can be cleared between the event and the deferred run.
						if ((ServiceListSDU4xxModel) model == null)
						{
							return;
						}

						// The selection may have emptied since the event, so both statistics
						// buttons are turned off.
						if (table.getSelectedEntities().length == 0)
						{
							buttonResetAllStatistics.setEnabled(false);
							buttonStatistics.setEnabled(false);
							return;
						}

						// Carries the 640 protection to the Remove decision at the end, because
						// Remove is switched on again there.
						boolean protectedService = false;
						// Enable or disable Edit and Remove buttons according to selected Entity type
						if (getSelectedService() != null && model != null
								&& ((((ServiceListSDU4xxModel) model).getMetaLightNE().getIProductSupport().isModel640())
								|| (((ServiceListSDU4xxModel) model).getMetaLightNE().getIProductSupport().isModel658SameAs640())))
						{
							// On 640 and 658-as-640 products the services numbered 1 and 2 can be
							// neither edited nor removed.
							if (getSelectedService().getServiceId() != null && ((getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId())) == 1
									|| getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 2))
							{
								buttonEdit.setEnabled(false);
								buttonRemove.setEnabled(false);
								protectedService = true;
							}
							// On 640 products Statistics is always on and reset-all follows
							// editability; on other products both follow editability.
							buttonResetAllStatistics.setEnabled(model.isEditable());
							buttonStatistics.setEnabled(true);
						}
						else
						{
							if (model.getMetaLightNE().getIProductSupport().isSDU4xx())
							{
								buttonResetAllStatistics.setEnabled(model.isEditable());
								buttonStatistics.setEnabled(model.isEditable());
							}
							else
							{
								buttonResetAllStatistics.setEnabled(model.isEditable());
								buttonStatistics.setEnabled(model.isEditable());
							}
						}

						// Remove stays on only for an editable model and a service not attached,
						// per the model, and it is turned off again for a disabled or protected service.
						buttonRemove.setEnabled(!((ServiceListSDU4xxModel) model).isServiceAttached(getSelectedService().getServiceId())
								&& getModel().isEditable());
						// Example: service 2 on a 640, not attached, in an editable model; the
						// line above turns Remove on and this check turns it off again.
						if (!getSelectedService().isEnabled() || protectedService)
						{
							buttonRemove.setEnabled(false);
						}
					}
				});
			}
		};
		// The listener is attached before the row is reselected, so the reselection below runs it.
		table.getSelectionModel().addListSelectionListener(selectionListener);

		// With 3 rows, a stored index of 4 is left unselected, while index 2 is reselected.
		if (table.getRowCount() > indexSelectedRow)
		{
			table.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);
		}

		// Add opens the config dialog in "ADD" mode only when a rule is free and the entity count
		// is below getMaxServices; with a maximum of 8 and 8 entries it shows TooManyEntries
		// instead.
		if (isRuleAvailable())
		{
			if (table.getEntityTableData().getEntityCount() < ((ServiceListSDU4xxModel) model).getMaxServices())
			{
				buttonAdd.setDialogToInvoke(ServiceSDU4xxConfigDialogContent.class);
				buttonAdd.setArgs("ADD");
			}
			else
			{
				buttonAdd.setErrorMessage("ServiceView.ErrorMSG.TooManyEntries");
			}
			}
		else
		{
			buttonAdd.setErrorMessage("ServiceView.ErrorMsg");
		}
	}

	/** Returns the entities selected on the EntityTable in the current Node View. */
	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}

	public ServiceSDU4xx getSelectedService()
	{
		// The table uses single selection, so the first selected entity is the only one; the cast
		// expects ServiceSDU4xx entities.
		return (ServiceSDU4xx) table.getSelectedEntities()[0];
	}

	public void setSelectedIndex()
	{
		// Stores the current row so that the next refreshFromModel can reselect it.
		indexSelectedRow = table.getSelectedRow();
	}

	/** Initialises the components inside the current Node View. */
	private void jbInit() throws Exception
	{
		JPanel panel1 = new JPanel();
		JPanel panelEditButtons = new JPanel();
		JPanel panelStaticsButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);

		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());

		buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService"));
		buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService"));
		buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService"));
		buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics"));
		buttonResetAllStatistics.setText(GlobalResources.getLocalString("ServiceView.StatisticsResetAll"));
		buttonServiceSubscription.setText(GlobalResources.getLocalString("ServiceView.Subscription"));

		panelEditButtons.setOpaque(false);
		panelStaticsButtons.setOpaque(false);
		panelEditButtons.setLayout(flowLayout1);
		panelStaticsButtons.setLayout(new FlowLayout());
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(scrollPane1, BorderLayout.CENTER);

		// The table sits in row 0, spans two columns and takes all extra space; the two button
		// panels sit in rows 1 and 2, aligned to the upper right.
		add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		add(panelEditButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		add(panelStaticsButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		panelEditButtons.add(buttonAdd);
		panelEditButtons.add(buttonEdit);
		panelEditButtons.add(buttonRemove);

		panelStaticsButtons.add(buttonServiceSubscription);
		panelStaticsButtons.add(buttonStatistics);
		panelStaticsButtons.add(buttonResetAllStatistics);
		// Single selection keeps getSelectedService's first-entity read unambiguous.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(Color.white);
	}

	/**
	 * Action on Remove button.
	 * @param e  the event to handle.
	 */
	public void buttonRemove_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Removal is refused when any rule of the selected service is not editable; otherwise the
		// user must confirm a warning that names the service id.
		if (!isButtonEnables())
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("ServiceView.ErrorMsg.RuleNotEditable"));
		}
		else
		{
			if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("ServiceConfigDialogContent.WarnMsgDelete"),
					getSelectedService().getServiceId()), GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedService().getServiceId()))
			{
				return;
			}
			// The runnable reads getSelectedService when it runs. SDU4xx products delete through
			// the SDU4xx service set, and other products delete through the plain service set.
			final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable()
			{
				public void run()
				{
					if ((((ServiceListSDU4xxModel) model).getMetaLightNE().getIProductSupport().isSDU4xx()))
					{
						((ServiceListSDU4xxModel) model).getServiceSDU4xxSet().deleteService(getSelectedService().getServiceId());
					}
					else
					{
						((ServiceListSDU4xxModel) model).getServiceSet().deleteService(getSelectedService().getServiceId());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Action on Reset Statistics button.
	 * @param e  the event to handle.
	 */
	public void buttonResetAllStatistics_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Only runs after confirmation. It clears the selected service's statistics, or the first
		// entity of the service set when getSelectedService returns null.
		if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("ServiceSDU4xxView.ClearServiceStats.WarnMSG"),
				GlobalResources.getLocalString("ServiceView.StatisticsResetAll")))
		{
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable()
			{
				public void run()
				{
					if (getSelectedService() != null)
					{
						getSelectedService().getServiceStatistics().initAllStatistics();
					}
					else
					{
						((IService) ((ServiceListSDU4xxModel) model).getServiceSet().getEntities()[0]).getServiceStatistics().initAllStatistics();
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}

	public boolean isButtonEnables() // Checks that every rule of the selected service is editable.
	{

		// With no selected service, or a service with an empty rule list, the result is true; with
		// rules {1, 3} and rule 3 not editable, it is false.
		if (getSelectedService() != null)
		{
			Integer[] ruleAid = getSelectedService().getRules();
			for (int i = 0; i < ruleAid.length; i++)
			{
				if (!((ServiceListSDU4xxModel) model).isARuleEditable(ruleAid[i]))
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Counts how many rules match at least one table cell in column 1, and returns false only when
	 * that count equals the number of rules.
	 */
	public boolean isRuleAvailable()
	{

		// isRule holds only the outcome of the latest comparison; numRule is what accumulates
		// across rules.
		boolean isRule = false;
		int numRule = 0;

		// Every rule of the element's rule set is checked against every row's cell in column index
		// 1.
		Rule[] rules = ((MEFSet) ((ServiceListSDU4xxModel) model).getMetaLightNE().getIMEFSet()).getARuleSet().getARules();

		for (int k = 0; k < rules.length; k++)
		{
			int countBefore = numRule;
			for (int j = 0; j < table.getRowCount(); j++)
			{
				// A cell may hold an Integer[], a String[] or a String, and all are compared
				// through toString; any other value, null included, matches nothing.
				if (table.getValueAt(j, 1) instanceof Integer[])
				{
					Integer[] ruleAid = (Integer[]) table.getValueAt(j, 1);
					for (int i = 0; i < ruleAid.length; i++)
					{

						if (rules[k].getRuleAid().toString().equals((ruleAid[i].toString())))
						{
							isRule = true;
						}
						else
						{
							isRule = false;
						}
						if (isRule)
						{
							numRule++;
						}
					}
				}
				else if (table.getValueAt(j, 1) instanceof String[])
				{
					String[] ruleAid = (String[]) table.getValueAt(j, 1);
					for (int i = 0; i < ruleAid.length; i++)
					{

						if (rules[k].getRuleAid().toString().equals((ruleAid[i].toString())))
						{
							isRule = true;
						}
						else
						{
							isRule = false;
						}
						if (isRule)
						{
							numRule++;
						}
					}

				}
				else if (table.getValueAt(j, 1) instanceof String)
				{
					String ruleAid = (String) table.getValueAt(j, 1);
					if (rules[k].getRuleAid().toString().equals((ruleAid.toString())))
					{
						isRule = true;
					}
					else
					{
						isRule = false;
					}
					if (isRule)
					{
						numRule++;
					}
				}
			}
			// Caps each rule's contribution at one. Example: with rules 1 to 3 and rule 1 used by
			// two rows, numRule is 1 after rule 1; if rules 2 and 3 are also used it reaches 3,
			// which equals rules.length.
			if (numRule > countBefore)
			{
				numRule = countBefore + 1;
			}
		}
		// A rule used by several services counts once; with no rules and no matches, 0 == 0 gives
		// false.
		if (numRule == rules.length)
		{
			return false;
		}
		return true;
	}

	/**
	 * Tool tip renderer for rules.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Sets the value of the cell to be displayed.
		 * @param value  The cell value.
		 */
		@Override
		public void setValue(Object value)
		{
			// Text and tooltip show the same joined string, so long rule lists can be read on
			// hover.
			setText(toString(value));
			setToolTipText(toString(value));
		}

		/**
		 * Converts an rule cell to String.
		 * @param value  The cell value.
		 */
		private String toString(Object value)
		{
			// Non-null values are cast to String[]. A null element adds no text but keeps its
			// separator unless it comes first: {"a", null, "b"} gives "a, , b", and {null, "b"}
			// gives "b".
			if (value != null)
			{
				String[] stringArray = (String[]) value;
				StringBuffer buff = new StringBuffer();

				for (int i = 0; i < stringArray.length; i++)
				{
					if (buff.length() > 0)
					{
						buff.append(", ");
					}

					if (stringArray[i] != null)
					{
						buff.append(stringArray[i].toString());
					}
				}

				return buff.toString();
			}
			else
			{
				return "";
			}
		}
	}

	/**
	 * Tool tip renderer for rules.
	 */
	private class RuleRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Sets the value of the cell to be displayed.
		 * @param value  The cell value.
		 */
		@Override
		public void setValue(Object value)
		{
			// Integer[] {1, 3} renders as "RULE-1, RULE-3"; a null or any other type renders as
			// blank text.
			if (value == null)
			{
				setText("");
				return;
			}
			if (value instanceof Integer[])
			{
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < ((Integer[]) value).length; i++)
				{
					if (i != 0)
					{
						buff.append(", ");
					}
					buff.append("RULE-" + ((Integer[]) value)[i]);
				}
				setText(buff.toString());
				setToolTipText(buff.toString());
			}
			else
			{
				setText("");
			}
		}

	}

	@Override
	public void initButtonsActions()
	{
		// Add only gets its TL1 commands here, because refreshFromModel sets its dialog or error
		// message.
		buttonAdd.setTl1Commands(ServiceSDU4xxConfigDialogContent.getTl1Command());

		// Edit opens the same config dialog as Add, but in "EDIT" mode.
		buttonEdit.setDialogToInvoke(ServiceSDU4xxConfigDialogContent.class);
		buttonEdit.setArgs("EDIT");
		buttonEdit.setTl1Commands(ServiceSDU4xxConfigDialogContent.getTl1Command());
		buttonStatistics.setDialogToInvoke(ServiceStatisticsDialogContent.class);
		buttonServiceSubscription.setDialogToInvoke(ServiceSubscriptionDialogContent.class);

		// The delete-service permission is checked on every click, and each call of this method
		// adds another listener.
		buttonRemove.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SERVICE)))
				{
					buttonRemove_actionPerformed(e);
				}
			}
		});

		// The reset permission is checked once, when this method runs; without it the button gets
		// no listener at all.
		if (buttonResetAllStatistics.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE)))
		{
			buttonResetAllStatistics.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					buttonResetAllStatistics_actionPerformed(e);
				}
			});
		}

	}
}
