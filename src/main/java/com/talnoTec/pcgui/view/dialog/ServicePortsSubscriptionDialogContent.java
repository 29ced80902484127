/*
 * Shows a read-only table of service ports with their status, egress limit and queue sums, along
 * with a Mbps/Kbps selector for the displayed rates. getFromModel loads the model's table data
 * into an EntityTable whose columns are set when the model is attached. Changing the selector
 * reloads the data and stores the choice in the model as a flag. The four rate columns use
 * QueuesRenderer, which reads the selector each time a cell is painted, so a unit change shows in
 * the table without converting the data itself. The sum helpers scan every row's CIR/EIR and use
 * -1 or a Boolean to signal unlimited ports.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.ServiceSDU4xx;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServicePortsSubscriptionDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class ServicePortsSubscriptionDialogContent extends DialogContent
{

	private static final String TABLE_NAME = "ServicePortsSubscriptionTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
	private static final String EGRESS_LIMITSIZE_COLUMN = TABLE_NAME + ".OutLimitSize";
	private static final String QUEUE_SUMOFSHAPE_COLUMN = TABLE_NAME + ".QueueSumOfShape";
	private static final String QUEUE_SUMOFCIR_COLUMN = TABLE_NAME + ".QueueSumOfCir";
	private static final String QUEUE_SUMOFCIREIR_COLUMN = TABLE_NAME + ".QueueSumOfCirEir";
	/**
	 * Column keys with their widths; the order here is the table's column order.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 45),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 70),
            new EntityTable.ColumnDescriptor(EGRESS_LIMITSIZE_COLUMN, 70),
            new EntityTable.ColumnDescriptor(QUEUE_SUMOFSHAPE_COLUMN, 75),
            new EntityTable.ColumnDescriptor(QUEUE_SUMOFCIR_COLUMN, 63),
            new EntityTable.ColumnDescriptor(QUEUE_SUMOFCIREIR_COLUMN, 63)};
	
	private final EntityTable table = new EntityTable();
	private final DialogComboBox cb_rate = new DialogComboBox();
	private final DialogBoldLabel l_rate = new DialogBoldLabel();
	/**
	 * Port CIR/EIR value that the sum helpers treat as unlimited instead of adding it.
	 */
	private static final int UNLIMITED = 999999;
	/**
	 * Static, so these localized unit strings are loaded once per class; the combo items and every
	 * MBPS comparison use these same instances.
	 */
	private static String KBPS = GlobalResources.getLocalString(
			"ServiceSubscriptionDialogContent.Kbps");
	private static String MBPS = GlobalResources.getLocalString(
			"ServiceSubscriptionDialogContent.Mbps");
	
	public ServicePortsSubscriptionDialogContent(ControlDialog newControlDialog)
{
	super(newControlDialog);
		// Renderers are attached before jbInit; the Aid and Status columns keep the table's
		// default rendering.
		table.setColumnRenderer(QUEUE_SUMOFCIR_COLUMN, new QueuesRenderer((this)));
		table.setColumnRenderer(QUEUE_SUMOFCIREIR_COLUMN, new QueuesRenderer((this)));
		table.setColumnRenderer(QUEUE_SUMOFSHAPE_COLUMN, new QueuesRenderer((this)));
		table.setColumnRenderer(EGRESS_LIMITSIZE_COLUMN, new QueuesRenderer((this)));
	try
	{
		jbInit();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

	private void jbInit() throws Exception
{
	this.setLayout(new GridBagLayout());

	JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
        JPanel p_table = new JPanel();
        p_table.setOpaque(false);
        p_table.setLayout(new GridBagLayout());
	// Preferred, minimum and maximum are all 650x411, fixing the dialog content at that size.
	this.setPreferredSize(new Dimension(650, 411));
	this.setMinimumSize(new Dimension(650, 411));
	this.setMaximumSize(new Dimension(650, 411));
	scrollPane.setPreferredSize(new Dimension(650, 250));
	
	l_rate.setText(GlobalResources.getLocalString("ServicePortsSubscriptionDialogContent.Label.Rate"));
	
	cb_rate.addItem(MBPS);
	cb_rate.addItem(KBPS);
	
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	scrollPane.setViewportView(table);

	// The dialog only displays data: OK is hidden and the cancel button gets a close label.
	this.setCancelButtonLabel(GlobalResources.getLocalString(
			"ServiceSubscriptionDialogContent.Close"));
	this.setOkButtonVisible(false);
	
	cb_rate.setMinimumSize(new Dimension(59, 22));
	cb_rate.setPreferredSize(new Dimension(75, 26));
	// On a unit change the table data is reloaded, the model's Mbps flag is set from the
	// selection, and getFromModel reloads the data again.
	cb_rate.setAction(new AbstractAction()
	{
		@Override			
		public void actionPerformed(ActionEvent evt) {
			cb_rate_actionPerformed(evt);
			((ServicePortsSubscriptionDialogModel)model).setIsMbps(cb_rate.getSelectedItem().equals(MBPS)?true:false);
			getFromModel();
		}
	});
			

	// The rate panel sits at row 0 and fills horizontally; the scroll pane is later placed at row
	// 2 with weighty 1 and BOTH fill, so it takes the extra height.
	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);

	this.add(p_table, grids);
	grids.fill = GridBagConstraints.BOTH;
	grids.gridy = 2;		
	grids.weighty = 1;
	this.add(scrollPane, grids);
	
        p_table.add(l_rate, new GridBagConstraints(0, 1, 2, 1, 0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_table.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
}

	@Override
	public Class<? extends DialogModel> getModelClass()
{
	return ServicePortsSubscriptionDialogModel.class;
}

	@Override
	public void getFromModel()
{
	ServicePortsSubscriptionDialogModel myModel = (ServicePortsSubscriptionDialogModel) model;
	// A null model clears the table instead of failing.
	table.setEntityTableData(myModel == null ? null : ((ServicePortsSubscriptionDialogModel) model).getTableData());
}

	@Override
	public void setModelObject(DialogModel model)
{
	super.setModelObject(model);
	// Columns are applied every time a model is attached, after the base class has stored it.
	table.setColumns(columns);
}


	/**
	 * Adds up the CIR of every row and returns the total, but returns -1.0 as soon as any row's
	 * CIR equals UNLIMITED. For example, CIRs 100, 200 give 300.0, while 100, UNLIMITED, 200 gives
	 * -1.0 and the 200 is never read. An empty table returns 0.0.
	 */
	public Double getSumOfCir() // return -1 if one of the ports has CIR =unlimited. this doesn't allow to create subscription
	{
		Double sum = 0.0;
		boolean isUnimited = true;
		// The flag goes false on the first unlimited row, which ends the loop so the -1.0 is not
		// added to.
		for (int i = 0; i < table.getRowCount() && isUnimited; i++)
		{
			ServiceSDU4xx service = (ServiceSDU4xx) table.getEntityTableData().getEntityAt(i);
			if (service.getCir() != UNLIMITED)
				sum = sum + service.getCir();
			else // one of the ports has CIR =unlimited. this doesn't allow to create subscription
			{
				sum = -1.0;
				isUnimited = false;
			}
		}
		
		return sum;
	}

	/**
	 * Same scan as getSumOfCir but over EIR: a running total, or -1.0 once an EIR equals
	 * UNLIMITED; 0.0 for an empty table.
	 */
	public Double getSumOfEir() // return -1 if one of the ports has EIR =unlimited. this doesn't allow to create subscription
	{
		Double sum = 0.0;
		boolean isUnimited = true;
		for (int i = 0; i < table.getRowCount() && isUnimited; i++)
		{
			ServiceSDU4xx service = (ServiceSDU4xx) table.getEntityTableData().getEntityAt(i);
			if (service.getEir() != UNLIMITED)
				sum = sum + service.getEir();
			else // one of the ports has EIR =unlimited. this doesn't allow to create subscription
			{
				sum = -1.0;
				isUnimited = false;
			}
		}
		return sum;
	}

	/**
	 * The return type varies: Boolean false when every row's EIR is UNLIMITED, Boolean true when
	 * limited and unlimited rows are mixed, otherwise a Double. For example, two rows with EIR
	 * limited and CIR 50 and 70 return 120.0.
	 */
	public Object getPortExceeded() // return false if all EIR are unlimited, true if some are unlimited and some are not, otherwise the sum of CIR
	{
		int countUnlimited = 0;
		int countOfValues = 0;
		Double sum =0.0;
		for (int i = 0; i < table.getRowCount(); i++)
		{
			ServiceSDU4xx service = (ServiceSDU4xx) table.getEntityTableData().getEntityAt(i);
			// Rows are sorted by their EIR, but only the CIR of the limited rows is added to the
			// sum.
			if (service.getEir() == UNLIMITED)
				countUnlimited++;
			else 
			{
				countOfValues++;
				sum = sum +service.getCir();
			}
		}
		// An empty table gives 0 == 0 here, so it returns false, just as when all rows are
		// unlimited.
		if (countUnlimited == table.getRowCount()) // all EIR unlimited
			return false;
		else if (countOfValues > 0 && countUnlimited > 0)
			return true;
		return sum;
	}
	
	/**
	 * Reloads the table from the model, or clears it when no model is attached; it does not read
	 * the event.
	 */
	public void cb_rate_actionPerformed(ActionEvent e)
	{
		ServicePortsSubscriptionDialogModel myModel = (ServicePortsSubscriptionDialogModel) model;
		table.setEntityTableData(myModel == null ? null
				: ((ServicePortsSubscriptionDialogModel) model).getTableData());
	}

	/**
	 * The rate comes from the combo's current item, which the renderers compare with MBPS.
	 */
	public String getSelectedRate()
	{
		return cb_rate.getSelectedItem().toString();
	}

	/**
	 * Renderer for port (aid) lists, showing the ALL aid as a localized label
	 */
	private final ListCellRenderer portComboBoxRenderer = new DefaultListCellRenderer()
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// ALL is matched by its string form and shown with a localized label; other aids
				// show their own toString.
				if (value.toString().equals(CEthAid.ALL().toString()))
				{
					label.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Filter.All"));
				}
				else
				{
					label.setText(value.toString());
				}
			}
			else
			{
				label.setText("");
			}
			return label;
		}
	};

	/**
	 * Renders the egress-limit and queue-sum columns, scaling values to the unit selected in the
	 * owning view's rate combo.
	 */
	private final static class QueuesRenderer extends DefaultTableCellRenderer
	{
		ServicePortsSubscriptionDialogContent view;
		
		public QueuesRenderer(ServicePortsSubscriptionDialogContent view)
		{
			this.view = view;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass call sets the selection and focus colours; the text set here then
			// replaces its default text.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// empty text when the value is neither an array nor an Integer
			String text = "";
			if (value != null)
			{
				if (value instanceof Object[]) 
				{
					Object[] obj = (Object[]) value;
					// Array cells hold [Boolean some-queues-unlimited, Integer number of queues,
					// Integer sum in Kbps].
					boolean isUnlimited = new Boolean(((Boolean)obj[0])).booleanValue();
					Integer numOfQueue = (Integer)obj[1];
					Integer sum = (Integer)obj[2];
					
					double doubleVallue = sum;
					String measure = KBPS;
					// Values are taken as Kbps; with Mbps selected they are divided by 1000, so a
					// sum of 2500 is shown as 2.5 Mbps.
					if (view.getSelectedRate().toString().equals(MBPS)) 
					{
						doubleVallue = (double) sum/1000;
						measure = MBPS;
					}
					
					// The -1 check is made on the raw sum, before any scaling, so -1 always shows
					// the unlimited text.
					if (sum == -1)
						text = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited");
					else if (isUnlimited)
						text = MessageFormat.format(GlobalResources.getLocalString
								("ServicePortsSubscriptionDialogContent.renderer.QueusUnlimited"), numOfQueue, doubleVallue , measure);
					else
						text = MessageFormat.format(GlobalResources.getLocalString
					("ServicePortsSubscriptionDialogContent.renderer.QueuesSum"), doubleVallue, measure);
				}
				else if (value instanceof Integer)
				{
					// Integer cells are a single Kbps value, scaled the same way: 1500 with Mbps
					// selected shows as "1.5 Mbps".
					double doubleVallue = (Integer) value;
					String measure = KBPS;
					if (view.getSelectedRate().toString().equals(MBPS)) 
					{
						doubleVallue /=1000;
						measure = MBPS;
					}
					
					// Zero is shown as unlimited, in either unit.
					if (doubleVallue == 0)
						text = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited");
					else
						text = doubleVallue + " " + measure;					
				}
			}
			// The same text goes into the tooltip, so values cut off by a narrow column can still
			// be read in full.
			setText(text);
			setToolTipText(text);
			return this;
		}
	}	
	
}
