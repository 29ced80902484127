/*
 * Shows a table of bandwidth statistics for each monitored service and lets the user add, delete,
 * reset and graph those services. setModelObject picks one of two column sets, depending on
 * whether the product model is NGN, and registers the cell renderers; refreshFromModel then pulls
 * the rate choice and the row data from the BWServMonitorModel and decides what the add button
 * does. The rate combo box writes the Mbps flag back to the model and refreshes, and ValueRenderer
 * reads the same combo box to decide whether to scale each cell. Graph dialogs are kept in a map
 * keyed by service ID, so a second graph request for the same service brings the open dialog to
 * the front, while destroyDialog drops the entry. The graph, reset and remove listeners are
 * attached only when initButtonsActions is called, not by the constructor.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IService;
import com.talnoTec.metalight.BWStatisticServ;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BWServMonitorModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BWServMonitorConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.BWServMonitorDialogContent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * The view under <code>BWProfileView</code>, used for displaying reports on the bandwidth of a service under port <code>BWProfile</code>.
 */
public class BWServMonitorView extends ConfigView {
	private static final long serialVersionUID = 1L;
	/**
	 * Open graph dialogs keyed by service ID. Entries are added by the graph button listener and
	 * removed by destroyDialog; while an entry exists, pressing graph again only brings that
	 * dialog to the front.
	 */
	private Map<String, BWServMonitorDialogContent> monitoredServDialogs = new HashMap<String, BWServMonitorDialogContent>();
	/**
	 * The note under the table; setModelObject swaps its text for the IService variant when the
	 * model is NGN.
	 */
	final NoteLabel noteBw = new NoteLabel(GlobalResources.getLocalString("BWServMonitorDialogContent.Note.ServiceBW"));


	/**
	 * These keys identify columns both in the ColumnDescriptor arrays and in the setColumnRenderer
	 * calls, so a descriptor and its renderer must use the same constant.
	 */
	private final static String TABLE_NAME = "BWServMonitorTable";
	private final static String SERVICEID_COLUMN = TABLE_NAME + ".ServiceID";
	private final static String AVG_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME + ".AvgHSLPassAvgBW";
	private final static String PEAK_TO_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME + ".PeakToHSLPassAvgBW";
	private final static String TO_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME + ".ToHSLPassAvgBW";
	private final static String TO_HSL_DISCARD_AVG_BW_COLUMN = TABLE_NAME + ".ToHSLDiscardAvgBW";
	private final static String TO_HSL_DROP_AVG_BW_COLUMN = TABLE_NAME + ".ToHSLDropAvgBW";
	private final static String AVG_HSL_DROP_AVG_BW_COLUMN = TABLE_NAME + ".AvgHSLDropAvgBW";
	private final static String AVG_HSL_DISCARD_AVG_BW_COLUMN = TABLE_NAME
			+ ".AvgHSLDiscardAvgBW";

	
	// ngn model
	private final static String GRX_AVG_BW_COLUMN = TABLE_NAME + ".GrxAvgBw";
	private final static String GTX_AVG_BW_COLUMN = TABLE_NAME + ".GtxAvgBw";
	private final static String YRX_AVG_BW_COLUMN = TABLE_NAME + ".YrxAvgBw";
	private final static String YTX_AVG_BW_COLUMN = TABLE_NAME + ".YtxAvgBw";
	private final static String RRX_AVG_BW_COLUMN = TABLE_NAME + ".RrxAvgBw";

  /**
   * Orders rows by the number getNumberFromStrAId extracts from each row's service ID, compared as
   * Integers, so a row whose number is 9 sorts before one whose number is 10.
   */
  private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      if( ( o1 != null ) && ( o2 != null ) && ( (BWStatisticServ)o1 != null ) && ( (BWStatisticServ)o2 != null ) )
        return new Integer(((BWStatisticServ)o1).getNumberFromStrAId( ((BWStatisticServ)o1).getServiceID() )).compareTo( new Integer(((BWStatisticServ)o2).getNumberFromStrAId( ((BWStatisticServ)o2).getServiceID() )) );
      // When either argument is null, the first argument is reported as greater.
      return 1;
    }

    // Reports this comparator as unequal to every object, itself included.
    public boolean equals(Object o1)
    {
  	  return false;
    }
  };


  // columns of the classic products model 
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 50, SERVICEID_COMPARATOR), 			
			new EntityTable.ColumnDescriptor(TO_HSL_PASS_AVG_BW_COLUMN, 50),
			new EntityTable.ColumnDescriptor(AVG_HSL_PASS_AVG_BW_COLUMN, 55),
			new EntityTable.ColumnDescriptor(PEAK_TO_HSL_PASS_AVG_BW_COLUMN, 55),
			new EntityTable.ColumnDescriptor(AVG_HSL_DISCARD_AVG_BW_COLUMN, 50),
			new EntityTable.ColumnDescriptor(AVG_HSL_DROP_AVG_BW_COLUMN, 50) };

	// columns if the products is of ngn type
	private static final EntityTable.ColumnDescriptor[] columnsNgn = {
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 50, SERVICEID_COMPARATOR), 
			new EntityTable.ColumnDescriptor(GRX_AVG_BW_COLUMN, 50), 
			new EntityTable.ColumnDescriptor(GTX_AVG_BW_COLUMN, 55),
			new EntityTable.ColumnDescriptor(YRX_AVG_BW_COLUMN, 55), 
			new EntityTable.ColumnDescriptor(YTX_AVG_BW_COLUMN, 50),
			new EntityTable.ColumnDescriptor(RRX_AVG_BW_COLUMN, 50) };

	/**
	 * Graph, remove and reset are bound to the table in the constructor, so their enabled state
	 * follows the selection; add has no table binding and is configured on each refresh instead.
	 */
	private final DynamicButton b_graph = new DynamicButton();
	private final DynamicButton b_add = new DynamicButton();
	private final DynamicButton b_remove = new DynamicButton();
	private final DynamicButton b_reset = new DynamicButton();
	private final EntityTable table = new EntityTable();
	private final DialogComboBox cb_rate = new DialogComboBox();
	private final DialogBoldLabel l_rate = new DialogBoldLabel();

	// the strings that defines the rates for the graph
	public static String KBPS = GlobalResources.getLocalString("BWServMonitorView.Kbps");
	/**
	 * These are the two items of cb_rate; ValueRenderer compares the current selection with MBPS
	 * to decide whether to divide values by 1000.
	 */
	public static String MBPS = GlobalResources.getLocalString("BWServMonitorView.Mbps");

	/**
	 * C'tor
	 */
	public BWServMonitorView() {
		super(ConfigViewTypeSpecifier.BWSERVMONITOR); 
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("BWServMonitorView.TitleFormat")); //$NON-NLS-1$
		// If jbInit throws, the stack trace is printed and the constructor still goes on to
		// configure the buttons and table.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		b_graph.setEntityTable(table); // enable only if an entity is selected in
																		// the table
		b_graph.setEnableCriterion(1);
		b_graph.setEnabledWhenEntityDisabled(true);
		b_graph.setEnabledOnReadOnly(true); // enable even if readOnly

		// b_add gets no entity table, so its enabled state and action are set only by
		// refreshFromModel.
		b_add.setEnabledOnReadOnly(true); // enable even if readOnly

		b_remove.setEntityTable(table); // enable only if an entity is selected in
																		// the table
		b_remove.setEnableCriterion(1);
		b_remove.setEnabledWhenEntityDisabled(true);
		b_remove.setEnabledOnReadOnly(true);

		b_reset.setEntityTable(table); // enable only if an entity is selected in
																	// the table
		b_reset.setEnableCriterion(1);
		b_reset.setEnabledWhenEntityDisabled(true);
		b_reset.setEnabledOnReadOnly(true);

		table.setMinimumRows(4);
		table.setRowHeight(0, 50);

	}

	/**
	 * Refreshes relative to this view and its deviceModel
	 */
	public void repaint() {
		super.repaint();
	}

	/**
	 * Implementation of the parent class. Sets the model and the relative data.
	 * 
	 * @param model
	 *          BWServMonitorModel instance - representing the model of this view
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The parent receives the model first; with a null model the method returns before any
		// columns or renderers are set up.
		super.setModelObject(model);
		if (model == null)
			return;
		// An NGN model replaces the whole column set and also changes the note text; other models
		// use the classic columns and keep the note's original text.
		if(model.getIProductSupport().isModelNgn()) {
			table.setColumns(columnsNgn);
			noteBw.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.Note.IServiceBW"));
		}else {
			table.setColumns(columns);
		}
		// Renderers are registered for the keys of both column sets, so this block does not depend
		// on which set was chosen above.
		table.setColumnRenderer(SERVICEID_COLUMN, new ServiceNameCellRenderer());
		table.setColumnRenderer(AVG_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(PEAK_TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TO_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TO_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(AVG_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(AVG_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));
		
		table.setColumnRenderer(GRX_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(GTX_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(YRX_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(YTX_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(RRX_AVG_BW_COLUMN, new ValueRenderer(this));
		

		table.setDefaultSortingColumn(SERVICEID_COLUMN);
		// An empty EntityTableData stands in until refreshFromModel supplies the model's table
		// data.
		table.setEntityTableData(new EntityTableData());


	}

	/**
	 * Overides the parent class. Responsible for refreshing the status of the
	 * view, mainly updates the buttons status and refreshes the EntityTable.
	 */
	public void refreshFromModel() {
		// With no model the table data is cleared and the parent's refresh is skipped.
		if (model == null) {
			table.setEntityTableData(null);
			return;
		} else
			super.refreshFromModel();

		if (model != null) {
			// The combo box selection is synced from the model's Mbps flag before the table is
			// filled, so the renderers scale values to match.
			if (((BWServMonitorModel) model).isMBps())
				cb_rate.setSelectedItem(BWProfileView.MBPS);
			else
				cb_rate.setSelectedItem(BWProfileView.KBPS);

			((BWServMonitorModel) model).updateData();
			// The table data is read only after updateData, so the rows reflect the latest
			// statistics.
			table.setEntityTableData(((BWServMonitorModel) model).getTableData());
			model.registerExtraRefreshView(this);
			table.refresh();
			BWServMonitorModel m = (BWServMonitorModel) model;
			// The add button has three outcomes: with no services it is disabled; with fewer
			// monitors in the system than the maximum it opens the configuration dialog; otherwise
			// it shows the too-many-entries error. For example, with a maximum of 8 and 8 monitors
			// already in the system, it shows the error.
			if (m.getNumOfServices() == 0)
				b_add.setEnabled(false);
			else if (m.getCurrNumberOfMonitorsInSystem() < m
					.getMaxNumberOfMonitors())
				b_add.setDialogToInvoke(BWServMonitorConfigDialogContent.class);
			else
				b_add.setErrorMessage("BWMonitorView.ErrorMSG.TooManyEntries"); //$NON-NLS-1$

		}

	}

	/**
	 * Gets the selected services in BW ServMonitor.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Deletes the selected service from BW Serv report
	 */
	private void deleteService() {
		// The selection is captured before the warning dialog opens; services are deleted by
		// service ID only if the user confirms, but the view is refreshed either way.
		IAgentEntity[] services = table.getSelectedEntities();
		boolean executionNeeded = MessageDialog.showWarningDialog(GlobalResources
				.getComTopFrame(), GlobalResources
				.getLocalString("BWServMonitorView.Warning.DeletePort")); //$NON-NLS-1$
		if (executionNeeded) {
			for (int i = 0; i < services.length; i++)
				((BWServMonitorModel) model)
						.deleteService(((BWStatisticServ) services[i]).getServiceID());
		}
		refreshFromModel();
	}
	

	/**
	 * Resets the selected service from BW Serv report
	 */
	private void resetService() {
		// Unlike delete, reset asks for no confirmation; each selected row is reset by its service
		// ID, then the view is refreshed once.
		IAgentEntity[] services = table.getSelectedEntities();
		for (int i = 0; i < services.length; i++)
			((BWServMonitorModel) model)
					.resetService(((BWStatisticServ) services[i]).getServiceID());
		
		refreshFromModel();
	}

	/**
	 * D&D GUI methods
	 */
	private void jbInit() throws Exception {
		// Builds a GridBagLayout column: row 0 holds the rate selector, row 1 the bordered table
		// with its header, row 2 the right-aligned buttons, row 3 the note, and row 4 an empty
		// filler panel.
		JPanel jPanel1 = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		JPanel panelButton = new JPanel();
		JPanel jPanelRate = new JPanel();
		JPanel panelDummy = new JPanel();
		JTableHeader header = table.getTableHeader();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		DialogNoteLabel l_Note = new DialogNoteLabel();
		setLayout(gridBagLayout1);
		jPanel1.setBorder(
			BorderFactory.createLineBorder(
					UIResources.getColorResource(
							"ObjectArea.EntityTable.Frame.COLOR"), 
							1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		b_graph.setText(GlobalResources.getLocalString("BWServMonitorView.ViewGraph"));
		b_add.setText(GlobalResources.getLocalString("BWServMonitorView.AddService"));
		b_remove.setText(GlobalResources.getLocalString("BWServMonitorView.DeleteService"));
		b_reset.setText(GlobalResources.getLocalString("BWServMonitorView.ResetService"));
		l_Note.setText(GlobalResources.getLocalString("BWServMonitorView.Note"));
		panelButton.setOpaque(false);
		panelDummy.setOpaque(false);
		jPanelRate.setOpaque(false);

		// One FlowLayout instance is shared by the button, filler and rate panels, so the gap
		// settings below apply to all three.
		panelButton.setLayout(flowLayout1);
		panelDummy.setLayout(flowLayout1);
		jPanelRate.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jPanel1.add(table, BorderLayout.CENTER);
		// The header is added by hand because the table sits directly in a panel rather than in a
		// JScrollPane, which is what normally shows a JTable header.
		jPanel1.add(header, BorderLayout.NORTH);
		add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(9, 9, 0, 3), 0, 0));
		add(panelButton, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 4, -1), 0, 0));
		add(jPanelRate, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 7, 4, -1), 0, 0));		
		add(noteBw, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 15, 4, -1), 0, 0));
	
		add(panelDummy, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 4, -1), 0, 0));
		jPanelRate.add(l_rate);
		jPanelRate.add(cb_rate);
		panelButton.add(b_add);
		panelButton.add(b_remove);
		panelButton.add(b_reset);
		panelButton.add(b_graph);
		table.setMinimumRows(4);

		// The rate combo box
		l_rate.setText(GlobalResources.getLocalString("BWServMonitorView.Rate"));
		// MBPS is added first, so the combo box starts on Mbps until refreshFromModel selects the
		// model's rate.
		cb_rate.addItem(MBPS);
		cb_rate.addItem(KBPS);
		// Changing the rate stores the Mbps flag in the model and refreshes, which redraws every
		// value cell with the new scaling.
		cb_rate.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				((BWServMonitorModel)model).setIsMbps(cb_rate
						.getSelectedItem().equals(BWProfileView.MBPS));
				refreshFromModel();
			}
		});
	}

	/**
	 * @return the rate currently selected in the rate combo box
	 */
	public String getSelectedRate() {
		// ValueRenderer calls this for every numeric cell it draws.
		return cb_rate.getSelectedItem().toString();
	}

	/****************************************************************************
	 * 
	 * Internal Classes
	 * 
	 *****************************************************************************/

	/**
	 * Table cell renderer. Renders Long or Integer values as is, or divided
	 * by 1000 when the Mbps rate is selected.
	 */
	private class ValueRenderer extends DefaultTableCellRenderer {
		/**
		 * The owning view, consulted for the currently selected rate on each render.
		 */
		BWServMonitorView view;

		public ValueRenderer(BWServMonitorView view) {
			this.view = view;
		}

		/**
		 * Replaces the default toString rendering with the rate-scaled, localized format below.
		 */
		public void setValue(Object value) {
			setText(toString(value));
		}

		/**
		 * 
		 * @param value
		 *          the value to render: Long or Integer
		 * @return the rendered string
		 */
		private String toString(Object value) {
			// A Long or Integer is converted to a Double and divided by 1000 when Mbps is
			// selected; for example, 2500 renders as 2.5 under Mbps and as 2500 under Kbps, in the
			// localized ValueInteger pattern. Null and any other type render as an empty string.
			if (value != null) {
				if (value instanceof Long) {
					Long i = (Long) value;
					Double val = new Double(i.longValue());
					if (view.getSelectedRate().equals(MBPS))
						val = val / 1000;
					return MessageFormat.format(GlobalResources
							.getLocalString("BWServMonitorView.ValueInteger"),
							//$NON-NLS-1$
							val);
				} else if (value instanceof Integer) {
					Integer i = (Integer) value;
					Double val = new Double(i.intValue());
					if (view.getSelectedRate().equals(MBPS))
						val = val / 1000;
					return MessageFormat.format(GlobalResources
							.getLocalString("BWServMonitorView.ValueInteger"),
							//$NON-NLS-1$
							val);
				}
			}
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Clears the table remains
	 */
	public void destroy() {
		// After the parent's cleanup, the table's data is cleared so it holds no rows from the
		// model.
		super.destroy();
		table.setEntityTableData(null);
	}
	
	/**
	 * Must be called from outside to make the graph, reset and remove buttons work; each call adds
	 * another set of listeners, so calling it twice would run each action twice.
	 */
	public void initButtonsActions()
	{
		b_graph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each selected service first refreshes its samples, then either gets a new graph
				// dialog recorded in the map or has its existing dialog raised.
				for (int i = 0; i < table.getSelectedEntities().length; i++) {
					BWStatisticServ serv = (BWStatisticServ) table
					.getSelectedEntities()[i];

					serv.updateSamples();
					BWServMonitorDialogContent existdialog = monitoredServDialogs
							.get(serv.getServiceID());
					if (existdialog == null) {
						existdialog = createDialog(serv.getServiceID());
						monitoredServDialogs.put(serv .getServiceID(), existdialog);
					} else {
						existdialog.toFront();
					}
				}
			}
		});
		
		
		b_reset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetService();
			} 
		});

		// B_REMOVE listener
		b_remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
              deleteService();
			}
		});
	}
	
	
	/**
	 * Creates the dialog in case the button viewGraph is selected 
	 * @param serviceId
	 */
	private BWServMonitorDialogContent createDialog(String serviceId) {
		// The dialog is built from the model's network element and the per-service dialog model
		// obtained with this view and the service ID, then shown and packed.
		BWServMonitorModel model = (BWServMonitorModel) getModel();
		BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(
				model.getNetworkElement(), model.getDialogModel(this,serviceId));

		dialog.setModelObject(model.getDialogModel(this, serviceId));

		dialog.setVisible(true);
		dialog.pack();
		return dialog;
	}

	/**
	 * Destroy a specific dialog
	 * @param servId
	 */
	public void destroyDialog(String servId) {
		// Removing the entry lets the next graph request for this service create a new dialog
		// instead of raising the old one.
		BWServMonitorDialogContent existdialog = monitoredServDialogs.get(servId);
		if (existdialog != null) {
			existdialog = null;
			monitoredServDialogs.remove(servId);
		}
	}
	
	/**
	 * Renders the service id, followed by the service description when there is one.
	 */
	class ServiceNameCellRenderer extends DefaultTableCellRenderer{
		/**
		 * Shows the service ID followed by a comma and the description when the statistics entry
		 * has a service with a non-empty description. For example, ID 5 with description Voice
		 * gives "5, Voice". Without a service it falls back to the statistics entry's own service
		 * ID, and any other value renders as empty text.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The parent call applies the selection and focus styling before the text is replaced.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String text = "";
			if(value instanceof IBWStatisticsServ ) {
				IBWStatisticsServ bwServ = (IBWStatisticsServ)value;
				IService serv= bwServ.getService();
				if(serv !=null) {
					String descr = serv.getDescription();
					if (descr!=null && !descr.isEmpty()) {
						text = serv.getServiceId() + ", " + descr;
					}else {
						text = serv.getServiceId();
					}
				}else {
					text = bwServ.getServiceID();
				}
			}else {
				text = "";
			}
			setText(text);
			// The tooltip repeats the text so that a long description cut off by a narrow column
			// can still be read.
			setToolTipText(text);
			return this;
		}
	}

}
