/*
 * Shows a node's services in a sortable table, with buttons to add, edit, delete and view or reset
 * statistics, and a link that navigates to the bridge view. setModelObject binds a
 * ServiceListModel's table data, chooses the queue-column renderer from the bridge's auto-weight
 * setting and sets the statistics buttons by product model. setVersionSupport chooses which column
 * set the table shows. refreshFromModel must run after a model is set, because it casts the
 * inherited model field. It reloads the table, arms or blocks the add button and reinstalls the
 * selection listener that adjusts button states. Delete and reset-all ask for confirmation first,
 * then run inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.Service;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.ServiceListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ServiceConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ServiceStatisticsDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ServiceView extends ConfigView {
	
	private static final String TABLE_NAME = "ServiceTable";
	private static final String SERVICE_ID_COLUMN = "ServiceTable.ServiceId";
	private static final String EVC_ID_COLUMN = "ServiceTable.EvcAid";
	private static final String DESCR_COLUMN = "ServiceTable.Description";
	private static final String BWPROFILE_ID_COLUMN = "ServiceTable.BWProfileId";
	private static final String QUEUE_ID_COLUMN = "ServiceTable.QueueRule";
	private static final String RULE_COLUMN = "ServiceTable.ServiceConnection";
	private static final String SHAPER_COLUMN = "ServiceTable.Shaper";

	/**
	 * Orders services by the number that getNumberFromStrAId extracts from each service ID, so
	 * services with numbers 3 and 12 sort as 3 before 12, not by the text of the IDs. If either
	 * argument is null it returns 1 without comparing.
	 */
	private static final Comparator<Object> SERVICEID_COMPARATOR=
		new Comparator<Object>(){
			public int compare(Object o1, Object o2) {
				if(o1==null||o2==null||(Service)o1==null||(Service)o2==null){
					return 1;
				}
				return 
				new Integer(((Service)o1).getNumberFromStrAId(((Service)o1).getServiceId()))
				.compareTo(new Integer(((Service)o2).getNumberFromStrAId(((Service)o2).getServiceId())));
			}
			public boolean equals(Object obj){
				return false;
			}
		};

	/**
	 * Default column set, used when queue rules apply per service and shaping support equals 1.
	 * The integers are column widths.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53, SERVICEID_COMPARATOR),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 80),
			new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 63),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 114) };

	/**
	 * Seven-column set that adds the shaper column. The widths are narrowed so the extra column
	 * fits.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsShaper = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 49, SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 42),
		new EntityTable.ColumnDescriptor(DESCR_COLUMN, 178),
		new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 83),
		new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 107),
		new EntityTable.ColumnDescriptor(RULE_COLUMN, 85),
		new EntityTable.ColumnDescriptor(SHAPER_COLUMN, 51)};

	/**
	 * Set used when queue-on-service support equals 1. It has no queue column, and its service ID
	 * column has no comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsNoQueue = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53),
		new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
		new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
		new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 97),
		new EntityTable.ColumnDescriptor(RULE_COLUMN, 87) };

	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonStatistics = new DynamicButton();
	private final DynamicButton buttonResetAllStatistics = new DynamicButton();
	private final EntityTable table = new EntityTable();
	private final LinkButton linkBridge = new LinkButton();
	/**
	 * Null until the first refreshFromModel; it holds the listener so the next refresh can detach
	 * it.
	 */
	private ListSelectionListener selectionListener;

	/**
	 * Construct a new Service View
	 */
	public ServiceView() {
		// The format strings are read from localized resources once here, and later turned into
		// tree labels and titles.
		super(ConfigViewTypeSpecifier.SERVICE_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));
		try {
			// A failure during layout is printed and construction carries on, so the view may be
			// only partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after jbInit; the service-connection cells hold string arrays that ToolTipRenderer
		// joins.
		table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());

	}

	@SuppressWarnings("deprecation")
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// A null model clears the table's data before the early return, so no rows from the
		// previous model remain.
		table.setEntityTableData(model == null ? null
				: ((ServiceListModel) model).getTableData());

		if(model == null){
			return;
		}
		
		if((ServiceListModel) model!=null){
			// Builds a command of the form "navigate:attached:<BridgeModel class name>", or with
			// "peer" when the node is not attached, so the link opens the bridge view for the
			// matching node.
			linkBridge.setActionCommand("navigate:"+ (((ServiceListModel)model).getMetaLightNE().isAttached()?"attached":"peer") + ":" + BridgeModel.class.getName());
		}

		// Without auto-weight, QueueRenderer shows the weight or priority detail for each queue.
		// With auto-weight, the combo-box renderer shows only a WFQ or SP label.
		if (!((ServiceListModel)model).isBridgeAutoWeight()) { 
			table.setColumnRenderer(QUEUE_ID_COLUMN,new QueueRenderer());
		} else {
			table.setColumnRenderer(QUEUE_ID_COLUMN,new QueueAutoComboboxRenderer());
		}
		table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
		// Sorts on column 0, the service ID column, which uses SERVICEID_COMPARATOR in the sets
		// that give it one.
		table.setSoringColumn(0);
		
		// Both statistics buttons are enabled only for the 640, 658-same-as-640 and 700 product
		// checks, and only when the model holds at least one service. For example, a 640 with zero
		// services leaves both disabled.
		if (model != null	&& (((model.getMetaLightNE().getIProductSupport()	.isModel640())) || (model.getMetaLightNE().getIProductSupport()	.isModel658SameAs640()))	|| model.getIProductSupport().isModel700()) {
			buttonResetAllStatistics.setEnabled(((ServiceListModel)model).getServiceEntities().length == 0 ? false : true);
			buttonStatistics.setEnabled(((ServiceListModel)model).getServiceEntities().length==0?false:true);
		}else{
			buttonResetAllStatistics.setEnabled(false);
			buttonStatistics.setEnabled(false);
		}
	}

	public void setVersionSupport(MLSupport support) {
		// Queue-on-service support of 1 selects columnsNoQueue. Otherwise shaping support of 1
		// selects columns, and any other value selects columnsShaper.
		if (support.getQueueOnServiceSupport() != 1) {
			if (support.getShapingSupport() == 1) {
				table.setColumns(columns);
			} else {
				table.setColumns(columnsShaper);
			}
		} else {
			table.setColumns(columnsNoQueue);
		}
	}

	@SuppressWarnings("deprecation")
	public void refreshFromModel() {
		super.refreshFromModel();

		table.refresh();

		// The add dialog is armed only while the table holds fewer rows than getMaxServices. For
		// example, with a maximum of 8 and 8 rows, pressing add shows the TooManyEntries error
		// instead.
		if (table.getEntityTableData().getEntityCount() < ((ServiceListModel)model).getMaxServices()) {
			buttonAdd.setDialogToInvoke(ServiceConfigDialogContent.class);
			buttonAdd.setTl1Commands(ServiceConfigDialogContent
					.getTl1Command());
			buttonAdd.setArgs("ADD");
		} else {
			buttonAdd.setErrorMessage("ServiceView.ErrorMSG.TooManyEntries");
		}

		// The listener from the previous refresh is removed before a new one is added, so each
		// selection change runs this block once.
		if (selectionListener != null)
			table.getSelectionModel().removeListSelectionListener(selectionListener);
		selectionListener = new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate events while a selection is still being dragged, and
						// also skips events for an empty selection.
						if (!e.getValueIsAdjusting()
								&& table.getSelectedEntities().length != 0)
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
					
									if (table.getSelectedEntities().length == 0){
										buttonResetAllStatistics.setEnabled(false);
										buttonStatistics.setEnabled(false);
										return;
									} else {
										
										// On a 640 that is not 658-same-as-640, or on a 700,
										// services numbered 1 and 2 cannot be edited or removed
										// unless the node supports bridge auto-weight.
										if ( (getSelectedService() != null && model
											.getMetaLightNE()
											.getIProductSupport().isModel640() && !model
											.getMetaLightNE()
											.getIProductSupport()
											.isModel658SameAs640())|| model.getIProductSupport().isModel700()) {
											
											if (getSelectedService()
													.getServiceId() != null
													&& (getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 1	|| getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 2	)
													&& !model
															.getMetaLightNE()
															.isSupported(
																	SupportItem.BRIDGE_AUTOWEIGHT)) {
												
												buttonEdit.setEnabled(false);
												buttonRemove.setEnabled(false);
												// Returns before the remove-button logic below, so a
												// later block cannot enable the remove button again.
												return;
											}
										} else if ((getSelectedService() != null && (model.getMetaLightNE().getIProductSupport().isModel640() || 
											        model.getMetaLightNE().getIProductSupport().isModel658SameAs640()))	|| model.getIProductSupport().isModel700()) {
										        // Reset-all follows the model's editable flag, while
										        // the per-service statistics button is enabled for
										        // any selection on these models.
										        buttonResetAllStatistics.setEnabled(getModel().isEditable());
										        buttonStatistics.setEnabled(true);
								
										} else {
											buttonResetAllStatistics.setEnabled(false);
											buttonStatistics.setEnabled(false);
										}
									}
									
										// The remove button is enabled only for a service that
										// isn't attached, and only when the model is editable.
										if (!((ServiceListModel)model).isServiceAttached(getSelectedService().getServiceId())) {
									        buttonRemove.setEnabled(getModel().isEditable());
										}
									
									// The delete handler is wired only when the user holds
									// permission for the DLT SERVICE command.
									if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SERVICE))){
										
										 if (!((ServiceListModel)model).isServiceAttached(getSelectedService().getServiceId())){
											 // Clearing old commands and listeners first ensures
											 // that each press runs buttonRemove_actionPerformed
											 // exactly once, even after many selection changes.
											 buttonRemove . resetCommandAndListeners () ;
											 buttonRemove.addActionListener(new ActionListener() {
											 public void actionPerformed(ActionEvent e) {
													buttonRemove_actionPerformed(e);
											   }
											 });
										}else{
											// An attached service gets an error message on the
											// remove button instead of a delete action.
											buttonRemove.setErrorMessage("ServiceView.ErrorMsg.RuleNotEditable");
										}
								    }
								}
							});
					}
				};
		table.getSelectionModel().addListSelectionListener(selectionListener);
		
	}

	public IAgentEntity []  getSelectedEntities() {
		return table.getSelectedEntities();
	}

	public Service getSelectedService() {
		// Returns only the first selected entity, which is enough because jbInit sets single
		// selection. This requires a non-empty selection.
		return (Service) table.getSelectedEntities()[0];
	}

	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
		JPanel panelLinks = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		// The scroll pane comes from EntityTable so that it matches the table's own styling.
		JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(gridBagLayout1);

		panel1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources
				.getLocalString("ServiceView.AddService"));
		buttonRemove.setText(GlobalResources
				.getLocalString("ServiceView.DeleteService"));
		buttonEdit.setText(GlobalResources
				.getLocalString("ServiceView.EditService"));
		buttonStatistics.setText(GlobalResources
				.getLocalString("ServiceView.Statistics"));
		buttonResetAllStatistics.setText(GlobalResources
				.getLocalString("ServiceView.StatisticsResetAll"));
		linkBridge.setText(GlobalResources
				.getLocalString("ServiceView.LinkButton.Bridge"));
		panelButtons.setOpaque(false);
		panelLinks.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		panelLinks.setLayout(new FlowLayout());
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1)); 
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(scrollPane1, BorderLayout.CENTER);
		// The table spans both grid columns in row 0 and takes all extra space. Row 1 holds the
		// buttons and row 2 holds the link, both anchored top-right.
		this.add(scrollPane1,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,	GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(9, 9, 0, 3),0,0));
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(panelLinks, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panelButtons.add(buttonStatistics);
		panelButtons.add(buttonResetAllStatistics);
		panelLinks.add(linkBridge);
		// Single selection lets getSelectedService and the delete and statistics handlers work on
		// exactly one service.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(Color.white);
	}

	public void buttonRemove_actionPerformed(ActionEvent e) {
		
		// Deletion goes ahead only if the user confirms a warning that names the service ID.
		if (MessageDialog.showStandAloneWarningDialog
			(MessageFormat.format(GlobalResources.getLocalString("ServiceConfigDialogContent.WarnMsgDelete"), getSelectedService().getServiceId()), 
			 GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedService().getServiceId())) {

			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			
			// The deletion runs inside the ProcessWindow, and the selected service is read again
			// when the task runs. A TL1 error from the node is shown in an error dialog instead of
			// being thrown.
			processWindow.start(new Runnable() {
					public void run() {
						try {
							((ServiceListModel)model).getServiceSet().deleteService(getSelectedService().getServiceId());
						} catch (TL1ErrorException e) {
							MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
						}
					}
			},
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}
	
	public void buttonResetAllStatistics_actionPerformed(ActionEvent e) {
		
		// Reset-all also needs the user to confirm the warning before anything is sent to the
		// node.
		if (MessageDialog.showStandAloneWarningDialog(
			GlobalResources.getLocalString("ServiceView.ClearServiceStats.WarnMSG"), 
			GlobalResources.getLocalString("ServiceView.StatisticsResetAll"))) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
					public void run() {
					    // Clears the statistics of the selected service. When getSelectedService
					    // returns null, it falls back to the first entity of the model's service
					    // set.
					    if(getSelectedService() != null){
						getSelectedService().getServiceStatistics().initAllStatistics();
					    } 
					    else {
						((IService)((ServiceListModel)model).getServiceSet().getEntities()[0])
							.getServiceStatistics()
							.initAllStatistics();							
					    	}
					}
			},
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			
		}
	}
	
	/**
	 * Renders the queue column when auto-weight is off, showing the same detailed text in the cell
	 * and in its tooltip.
	 */
	private class QueueRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
	
			if (isSelected) {
				// A selected row uses the shared selection color and the table font. Any other row
				// has a white background.
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
		
				}
			
			this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			
			// The service is looked up by row index in the model's table data, because the text
			// depends on the service's queue rule and not on the cell value.
			Service service = (Service)((ServiceListModel)model).getTableData().getEntityAt(rowIndex);
			if (value != null) {
				setText(toString(value,service));
				setToolTipText(toString(value,service));
			} else {
				setText("");
				setToolTipText("");
			}
			return this;
		}
		private String toString(Object value, Service service){
			Map mapWeight = ((Bridge)model.getMetaLightNE().getIBridge()).getWeight() ;
			Integer [] objWeight = new Integer[2];
			String queuId = service.getQueueRule();
			// The bridge's weight map is keyed by queue ID. A queue found in the map is shown as
			// WFQ with the first element of its weight array. Any other queue is read as an
			// EthPriority and shown as strict priority with that priority's description.
			if (mapWeight.containsKey(queuId)){
				objWeight = (Integer[]) mapWeight.get(queuId) ;
				return (service.getQueueRule() + " " + MessageFormat.format(GlobalResources.getLocalString("ServiceView.WfqWithWeight"),objWeight[0]));
			} else {
				EthPriority ethPrior = EthPriority.valueOf(queuId);
				return (service.getQueueRule() + " " + MessageFormat.format(GlobalResources.getLocalString("ServiceView.SpWithID"),ethPrior.getDesc()) ) ;
			}
		}
	}
		
	/**
	 * Renders the queue column when auto-weight is on. It shows only whether the queue is weighted
	 * or strict priority.
	 */
	private class QueueAutoComboboxRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, rowIndex, vColIndex);

			if (isSelected) {
				table.setSelectionBackground(UIResources
						.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl
						.setBackground(UIResources
								.getColorResource("ObjectArea.EntityTable.Selection.BG"));

				lbl.setFont(UIResources
						.getFontResource("ObjectArea.EntityTable.FONT"));

			} else {
				lbl.setBackground(Color.white);
			}

			this.setFont(UIResources
					.getFontResource("ObjectArea.EntityTable.FONT"));

			Service service = (Service) ((ServiceListModel) model)
					.getTableData().getEntityAt(rowIndex);
			if (value != null) {
				setText(toString(value, service));
				setToolTipText(toString(value, service));
			} else {
				setText("");
				setToolTipText("");
			}
			return this;
		}

		private String toString(Object value, Service service) {
			Map mapWeight = ((Bridge) model.getMetaLightNE().getIBridge())
					.getWeight();
			
			// Here the cell value itself is the map key, so no service lookup is needed for the
			// label.
			if (mapWeight.containsKey(value.toString())) {
				
				return (value + " "	+ GlobalResources.getLocalString("ServiceView.Wfq"));
			} else {
				
				return (value + " " + GlobalResources.getLocalString("ServiceView.Sp"));
			}
		}
	}
	
	/**
	 * Joins the string array held in each service-connection cell into one line, and repeats it as
	 * the tooltip.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer {

		public void setValue(Object value) {
			setText(toString(value));
			setToolTipText(toString(value));
		}

		/**
		 * A null array shows as empty text, and null entries add no text of their own. The
		 * separator is added before an entry whenever text already exists, so {"a", null, "b"}
		 * becomes "a, , b", while {null, "b"} becomes "b".
		 */
		private String toString(Object value) {
			if (value != null) {
				String[] stringArray = (String[]) value;
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < stringArray.length; i++) {
					if (buff.length() > 0)
						buff.append(", ");
					if (stringArray[i] != null)
						buff.append(stringArray[i].toString());
				}
				return buff.toString();
			} else
				return "";
		}

	}

	public void destroy() { 
		super.destroy();
		// Drops the table's data when the view is torn down, so the table no longer points at the
		// model's rows.
		table.setEntityTableData(null);	}

	public void initButtonsActions() {
		// The add button stays disabled in read-only mode. The remove, edit and statistics buttons
		// follow the table's selection through their enable criteria.
		buttonAdd.setEnabledOnReadOnly(false);

		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false); 
		
		buttonResetAllStatistics.setEntityTable(table);
		buttonStatistics.setEntityTable(table);
		buttonResetAllStatistics.setEnabledOnReadOnly(false);
		buttonStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonResetAllStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		// Edit opens the same dialog as add, but passes "EDIT" in place of "ADD".
		buttonEdit.setDialogToInvoke(ServiceConfigDialogContent.class);
		buttonEdit.setArgs("EDIT");
		buttonEdit.setTl1Commands(ServiceConfigDialogContent.getTl1Command());
		buttonStatistics.setDialogToInvoke(ServiceStatisticsDialogContent.class);
		
		// The reset-all handler is attached only when the user may issue the INIT STATS SERVICE
		// command. Without that permission, pressing the button runs no action.
		if (buttonResetAllStatistics.checkPermission(Tl1CommandBuilder
				.getCommand(CommandVerb.INIT, CommandModifier.STATS,
						CommandModifier.SERVICE))) {
			buttonResetAllStatistics.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonResetAllStatistics_actionPerformed(e);

				}
			});
		}
	}	
}
