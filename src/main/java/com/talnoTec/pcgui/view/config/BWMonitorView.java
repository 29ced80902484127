/*
 * Shows per-port bandwidth statistics in a sortable table and, when the network element supports
 * it, the port-mirroring source and destination ports. setModelObject binds a BWMonitorModel whose
 * table data feeds the table, and refreshFromModel pulls the model's rate unit, updates its data,
 * refreshes the table and fills the mirroring labels. Buttons work on the selected rows: graph
 * brings forward per-port dialogs kept by the model, reset resets ports after a warning when
 * needed, and save report writes the rows to HTML or CSV on the TL1 worker. Cell values are
 * rendered in Kbps, or divided by 1000 when the rate combo box shows Mbps. initButtonsActions
 * wires the table-bound button behaviour and has to run for those buttons to act.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWStatisticsPort;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BWMonitorModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BWMonitorConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.BWMonitorDialogContent;
import com.talnoTec.pcgui.view.dialog.PortMirroringConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * BW monitor view.
 * 
 */
public class BWMonitorView extends ConfigView {

	/**
	 * Each column key is the table name, a dot and a suffix, such as BWMonitorTable.TxBwCur. The
	 * same constants are used for the column descriptors, the renderers and the default sort.
	 */
	private static final String TABLE_NAME = "BWMonitorTable";
	private static final String AID_COLUMN = TABLE_NAME + '.' + "Aid";
	private static final String TXBW_CURRENT_COLUMN = TABLE_NAME + '.' + "TxBwCur";
	private static final String TXBW_AVG_COLUMN = TABLE_NAME + '.' + "TxBwAvg";
	private static final String TXBW_PEAK_COLUMN = TABLE_NAME + '.' + "TxBwPeak";
	private static final String RXBW_CURRENT_COLUMN = TABLE_NAME + '.' + "RxBwCur";
	private static final String RXBW_AVG_COLUMN = TABLE_NAME + '.' + "RxBwAvg";
	private static final String RXBW_PEAK_COLUMN = TABLE_NAME + '.' + "RxBwPeak";

	/**
	 * The array order sets the on-screen column order: aid, then Tx current/avg/peak, then Rx
	 * current/avg/peak. Only the aid column is given a comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 30, EntityTable.AID_COMPARATOR),
		new EntityTable.ColumnDescriptor(TXBW_CURRENT_COLUMN, 50),
		new EntityTable.ColumnDescriptor(TXBW_AVG_COLUMN, 35),
		new EntityTable.ColumnDescriptor(TXBW_PEAK_COLUMN, 35),
		new EntityTable.ColumnDescriptor(RXBW_CURRENT_COLUMN, 50),
		new EntityTable.ColumnDescriptor(RXBW_AVG_COLUMN, 35),
		new EntityTable.ColumnDescriptor(RXBW_PEAK_COLUMN, 35)};

	/**
	 * These report labels must stay in the same order as the values built by getValues: port,
	 * type, Rx avg/cur/peak, then Tx avg/cur/peak. This order differs from the on-screen table,
	 * which puts Tx first.
	 */
	private List<String> reportColumns = new ArrayList<String>() {
		{
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.Port"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.PortType"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwAvg"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwCur"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwPeak"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwAvg"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwCur"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwPeak"));
		}
	};

	/**
	 * The graph, save report, remove and reset buttons are bound to the table's selection in
	 * initButtonsActions. b_add's dialog or error message is chosen on each refreshFromModel.
	 */
	private final DynamicButton b_graph = new DynamicButton();
	private final DynamicButton b_add = new DynamicButton();
	private final DynamicButton b_remove = new DynamicButton();
	private final DynamicButton b_reset = new DynamicButton();
	/**
	 * setModelObject can run many times, so this flag keeps the reset listener to a single
	 * registration.
	 */
	private boolean resetListenerAdded = false;
	private final DynamicButton b_saveReport = new DynamicButton();

	/**
	 * setButton opens the port-mirroring config dialog. It sits in panelButtons, which
	 * setVersionSupport shows only when mirroring is supported.
	 */
	private final DynamicButton setButton = new DynamicButton();
	private final EntityTable table = new EntityTable();
	private final GroupPanel panelPortMirroring = new GroupPanel();
	private final JPanel panelButtons = new JPanel();
	private final FieldLabel labelSrcPort = new FieldLabel();
	private final ValueLabel valueSrcPort = new ValueLabel();
	private final FieldLabel labelDest = new FieldLabel();
	private final ValueLabel valueDest = new ValueLabel();
	private final FieldLabel labelDestTx = new FieldLabel();
	private final ValueLabel valueDestTx = new ValueLabel();
	private final FieldLabel labelDestRx = new FieldLabel();
	private final ValueLabel valueDestRx = new ValueLabel();

	private final DialogComboBox cb_rate = new DialogComboBox();
	private final DialogBoldLabel l_rate = new DialogBoldLabel();
	/**
	 * Collects the per-port dialogs brought forward by the graph button. Because it is a set, the
	 * same dialog is recorded only once.
	 */
	private Set<BWMonitorDialogContent> setDialog = new HashSet<BWMonitorDialogContent>();
	/**
	 * The combo box holds these localized strings. ValueRenderer compares the selected item with
	 * MBPS to decide whether to divide by 1000.
	 */
	public static String KBPS = GlobalResources.getLocalString("BWMonitorView.Kbps");
	public static String MBPS = GlobalResources.getLocalString("BWMonitorView.Mbps");
	/**
	 * Report timestamps use month-day-two-digit-year with a 12-hour clock and an AM/PM marker.
	 */
	private final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("M-d-yy hh:mm:ss aa");
	/**
	 * Constructor.
	 */
	public BWMonitorView() {
		super(ConfigViewTypeSpecifier.BWMONITOR);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));
		// Any exception from jbInit is printed and construction goes on, so the rest of the setup
		// still runs on whatever layout was built.
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				if (!evt.getValueIsAdjusting() && model != null) {
				}
			}
		});
		// These calls follow jbInit because jbInit installs the column descriptors that the sort
		// column and renderers refer to.
		table.setDefaultSortingColumn(AID_COLUMN);
		table.setMinimumRows(4);
		// Each bandwidth column gets its own renderer bound to this view. The renderer reads the
		// rate combo box each time it paints, so a unit change only needs a table refresh.
		table.setColumnRenderer(TXBW_CURRENT_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TXBW_AVG_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TXBW_PEAK_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(RXBW_CURRENT_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(RXBW_AVG_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(RXBW_PEAK_COLUMN, new ValueRenderer(this));
		// Gives the table empty data before any model exists. setModelObject replaces it with the
		// model's data.
		table.setEntityTableData(new EntityTableData());
	}

	/**
	 * Sets the model.
	 * 
	 * @param model the model to set
	 */
	public void setModelObject(ConfigScreenModel model) {
		// Detaches this view from the old model first, so a replaced model stops sending
		// connection-status events here.
		if (this.model != null) {
			this.model.removeConnectionStatusListener(this);
		}
		super.setModelObject(model);
		// super.setModelObject has already stored the new model. The cast means any non-null model
		// passed in must be a BWMonitorModel, while null clears the table data.
		table.setEntityTableData(model == null ? null : ((BWMonitorModel) model).getTableData());
		if (this.model != null) {
			// The title gains the port-mirroring part when the element supports either
			// single-to-single or single-to-multi mirroring.
			if (((BWMonitorModel) model).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)||
				((BWMonitorModel) model).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
				titleFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TitleFormat") +
					" & " + GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
			} else {
				titleFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TitleFormat"));
			}
			// Pairs with the removal at the top, so only the current model notifies this view.
			this.model.addConnectionStatusListener(this);
		
		}
		// The listener is added only once, so one click calls resetPort once.
		if (!resetListenerAdded) {
			b_reset.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent evt) {
		        	resetPort();
		        }
		    });
			resetListenerAdded = true;
		}
	}

	/**
	 * adjust the view for the ll version.
	 * @param support
	 */
	public void setVersionSupport(MLSupport support) {
		// The mirroring UI shows when either support level equals 3. For example, single-to-single
		// 1 with single-to-multi 3 shows the panel, hides the Dest label and value, and shows the
		// Tx and Rx destinations. The source widgets get support 3 when either mode qualifies and
		// 1 otherwise.
		boolean supportPortMirror = support.getPortMirroringSingle2SingleSupport() == 3 ||
			support.getPortMirroringSingle2MultiSupport() == 3;
		panelButtons.setVisible(supportPortMirror);
		panelPortMirroring.setVisible(supportPortMirror);
		labelSrcPort.setSupport((supportPortMirror ? 3 : 1));
		labelDest.setSupport(support.getPortMirroringSingle2SingleSupport());
		valueSrcPort.setSupport((supportPortMirror ? 3 : 1));
		valueDest.setSupport(support.getPortMirroringSingle2SingleSupport());
		valueSrcPort.setVisible(supportPortMirror);
		valueDest.setVisible(supportPortMirror && support.getPortMirroringSingle2SingleSupport() == 3);
		labelSrcPort.setVisible(supportPortMirror);
		labelDest.setVisible(supportPortMirror && support.getPortMirroringSingle2SingleSupport() == 3);
		labelDestTx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		valueDestTx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		valueDestTx.setSupport(support.getPortMirroringSingle2MultiSupport());
		labelDestTx.setSupport(support.getPortMirroringSingle2MultiSupport());
		labelDestRx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		valueDestRx.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		valueDestRx.setSupport(support.getPortMirroringSingle2MultiSupport());
		labelDestRx.setSupport(support.getPortMirroringSingle2MultiSupport());
	}

	/**
	 * The graph button looks up the model's monitored-port map with this key: the aid text
	 * directly followed by the port type text. A port with no entry under this key gets no dialog.
	 */
	private String getKey(CAid aid, StringEnumeration type) {
		return aid.toString() + type.toString();
	}

	/**
	 * refresh.
	 */
	@Override
	public void refreshFromModel() {
		// The steps run in this order so the combo box holds the model's unit before the data
		// update and table refresh repaint the cells.
		super.refreshFromModel();
		if (((BWMonitorModel)model).isMBps()) {
			cb_rate.setSelectedItem(BWProfileView.MBPS);
		} else {
			cb_rate.setSelectedItem(BWProfileView.KBPS);
		}
		((BWMonitorModel)model).updateData();
		table.refresh();
		// Selects the first row when rows exist and nothing is selected, so the selection-driven
		// buttons have a target.
		if (table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0) {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
		// Below the limit, add opens the config dialog with the "ADD" argument. At or above it,
		// for example 8 of a maximum 8, the button is given the too-many-entries error message
		// instead.
		if (((BWMonitorModel)model).getCurrNumberOfMonitorsInSystem() < ((BWMonitorModel)model).getMaxNumberOfMonitors()) {
			b_add.setDialogToInvoke(BWMonitorConfigDialogContent.class);
			b_add.setArgs("ADD");
		} else {
			b_add.setErrorMessage("BWMonitorView.ErrorMSG.TooManyEntries");
		}
		// When single-to-single is supported, its source and destination labels are filled and
		// this branch wins. Otherwise single-to-multi fills the source and the Rx destination. A
		// NONE port is shown as localized text rather than as the port.
		if(((BWMonitorModel)model).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			if (((BWMonitorModel)model).getSrcPort().equals(CEthAid.NONE())) {
				valueSrcPort.setText(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
			} else {
				valueSrcPort.setText(((BWMonitorModel)model).getSrcPort());
			}
			if (((BWMonitorModel)model).getDestPort().equals(CEthAid.NONE())) {
				valueDest.setText(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
			} else {
				valueDest.setText(((BWMonitorModel)model).getDestPort());
			}
		} else if(((BWMonitorModel)model).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(CEthAid.NONE().equals(((BWMonitorModel)model).getSrcPort())) {
				valueSrcPort.setText(GlobalResources.getLocalString(CEthAid.NONE()));
			} else {
				valueSrcPort.setText(((BWMonitorModel)model).getSrcPort());
			}
			if(CEthAid.NONE().equals(((BWMonitorModel)model).getDestPortRx())) {
				valueDestRx.setText(CEthAid.NONE());
			} else {
				valueDestRx.setText(((BWMonitorModel)model).getDestPortRx());
			}
		}
		// The Tx destination label follows whenever single-to-multi mirroring is supported,
		// whichever branch above ran.
		if(((BWMonitorModel)model).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(CEthAid.NONE().equals(((BWMonitorModel)model).getDestPortTx())) {
				valueDestTx.setText(CEthAid.NONE());
			} else {
				valueDestTx.setText(((BWMonitorModel)model).getDestPortTx());
			}
		}
	}

	/**
	 * Returns the table's current selection directly.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}


	/**
	 * Builds the layout: a rate selector on top, the statistics table group, monitor buttons with
	 * a note, then the mirroring panel and its Set button. Texts come from localized resources.
	 */
	private void jbInit() throws Exception {
		JPanel panelTable = new JPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		JPanel panelButtonsMonitor = new JPanel();
		JPanel jPanel3 = new JPanel();
		GroupPanel panelTableMonitor = new GroupPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JTableHeader header = table.getTableHeader();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();
		DialogNoteLabel l_Note = new DialogNoteLabel();
		NoteLabel noteBwDiscard = new NoteLabel(GlobalResources.getLocalString("BWMonitorView.Note.PortBw"));

		// One GridBagConstraints object is reused and changed between add calls. This works
		// because GridBagLayout copies the constraints at each add.
		setLayout(gridBagLayout1);

		panelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelTable.setOpaque(false);
		panelTable.setLayout(borderLayout2);

		b_graph.setText(GlobalResources.getLocalString("BWMonitorView.View"));
		b_saveReport.setText(GlobalResources.getLocalString("BWMonitorView.SaveReport"));
		b_add.setText(GlobalResources.getLocalString("BWMonitorView.AddPort"));
		b_remove.setText(GlobalResources.getLocalString("BWMonitorView.DeletePort"));
		b_reset.setText(GlobalResources.getLocalString("BWMonitorView.ResetPort"));
		l_Note.setText(GlobalResources.getLocalString("BWMonitorView.Note"));
		b_saveReport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
		});
		panelButtonsMonitor.setOpaque(false);
		jPanel3.setOpaque(false);
		panelPortMirroring.setOpaque(false);
		panelTableMonitor.setOpaque(false);
		panelButtonsMonitor.setLayout(flowLayout1);
		jPanel3.setLayout(flowLayout2);
		panelPortMirroring.setLayout(new GridBagLayout());
		flowLayout1.setVgap(2);
		flowLayout1.setHgap(4);
		flowLayout2.setVgap(0);
		flowLayout1.setHgap(4);

		table.setColumns(columns);
		table.setMinimumRows(4);
		panelTable.add(table, BorderLayout.CENTER);
		// The header is added by hand at NORTH because the table is not inside a JScrollPane,
		// which would otherwise place the header itself.
		panelTable.add(header, BorderLayout.NORTH);

		panelTableMonitor.setTitle(GlobalResources.getLocalString("BWMonitorView.TitleFormat"));
		panelTableMonitor.setLayout(new GridBagLayout());
		panelTableMonitor.add(panelTable, new GridBagConstraints(0, 0, 2, 1, 1, 0
						, GridBagConstraints.CENTER, GridBagConstraints.BOTH
						, new Insets(9, 9, 0, 3), 0, 0));

		panelButtons.setOpaque(false);
		// panelButtons shares flowLayout1 with panelButtonsMonitor, so the alignment and gap
		// settings below apply to both panels.
		panelButtons.setLayout(flowLayout1);
		
		panelPortMirroring .setTitle(GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
		labelSrcPort.setText(GlobalResources.getLocalString("PortMirroringView.SrcPort"));
		labelDestTx.setText(GlobalResources.getLocalString("PortMirroringView.Label.DestPortTx"));
		labelDestRx.setText(GlobalResources.getLocalString("PortMirroringView.Label.DestPortRx"));
		setButton.setText(GlobalResources.getLocalString("PortMirroringView.Set"));
		// These settings override the earlier vgap of 2. Both button panels end up right-aligned
		// with hgap 4 and vgap 0.
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		valueSrcPort.setToolTipText("");
		valueSrcPort.setText("---");
		valueDest.setText("---");
		panelButtons.add(setButton, null);
		// Each mirroring row puts its label and its value in the same grid cell. The value is
		// pushed right by a large left inset: 105 for the source row and 165 for the Rx and Tx
		// rows.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0) ;
		panelPortMirroring.add(labelSrcPort, grids);
		grids.insets = new Insets(10, 105, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelPortMirroring.add(valueSrcPort, grids);
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		grids.gridy++;
		panelPortMirroring.add(labelDestRx, grids);
		grids.insets = new Insets(7, 165, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelPortMirroring.add(valueDestRx, grids);
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		grids.gridy++;
		panelPortMirroring.add(labelDestTx, grids);
		grids.insets = new Insets(7, 165, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelPortMirroring.add(valueDestTx, grids);

		panelButtonsMonitor.add(b_add);
		panelButtonsMonitor.add(b_remove);
		panelButtonsMonitor.add(b_reset);
		panelButtonsMonitor.add(b_graph);
		panelButtonsMonitor.add(b_saveReport);
		jPanel3.add(l_rate);
		jPanel3.add(cb_rate);
		// The main grid has five rows. Row 0 holds the rate selector, row 1 the table group, row 2
		// the monitor buttons at column 1 and the note at column 0, row 3 the mirroring panel, and
		// row 4 the Set button.
		grids = new GridBagConstraints(0, 0, 2, 1, 1, 0
						, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
						, new Insets(9, 17, 4, -1), 0, 0);
		add(jPanel3, grids);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.CENTER;
		grids.gridy++;
		grids.insets = new Insets(9, 9, 0, 3);
		add(panelTableMonitor, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHEAST;
		grids.gridx++;
		grids.gridy++;
		grids.weighty = 1;
		grids.insets = new Insets(5, 0, 4, -1);
		add(panelButtonsMonitor, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.gridx = 0;
		grids.weighty = 1;
		grids.insets = new Insets(30, 15, 0, 0);
		add(noteBwDiscard, grids);

		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.NORTHEAST;
		grids.gridx = 0;
		grids.gridy++;
		grids.weighty = 0;
		grids.insets = new Insets(9, 9, 0, 3);
		add(panelPortMirroring, grids);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.NORTHEAST;
		grids.gridy++;
		grids.weighty = 1;
		grids.insets = new Insets(5, 0, 4, -1);
		add(panelButtons, grids);

		l_rate.setText(GlobalResources.getLocalString("BWMonitorView.Rate"));
		// MBPS is added first, so it is the selection until refreshFromModel applies the model's
		// unit.
		cb_rate.addItem(MBPS);
		cb_rate.addItem(KBPS);
		// Choosing a unit writes the choice back to the model and refreshes the whole view, which
		// repaints the cells in the new unit.
		cb_rate.setAction(new AbstractAction(){
			public void actionPerformed(ActionEvent evt){
				((BWMonitorModel)model).setIsMbps(cb_rate.getSelectedItem().equals(BWProfileView.MBPS));
				refreshFromModel();
			}
		});
	}

	/**
	 * The chosen filter's description decides the format, not the typed name. A missing extension
	 * is appended, so "report" with the HTML filter becomes "report.html", and "a.csv" with the
	 * HTML filter becomes "a.csv.html".
	 */
	private void saveReport() {
		try {
			String csvFilter = ".csv";
			String htmlFilter = ".html";
			final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
			browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(htmlFilter, htmlFilter);
			browseDialog.addFileFilter(csvFilter, csvFilter);
			int returnVal = browseDialog.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Button listeners run on the event dispatch thread. From there the file writing
				// is queued on the element's TL1 worker rather than done on the UI thread.
				if (SwingUtilities.isEventDispatchThread()) {
					model.getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							File file = browseDialog.getSelectedFile();
							String fileName = file.getName();
							if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(htmlFilter)) {
								if (!fileName.endsWith(htmlFilter)) {
									file = new File(file.getParentFile(), fileName + htmlFilter);
								}
								writeToHTML(file);
							} else if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(csvFilter)) {
								if (!fileName.endsWith(csvFilter)) {
									file = new File(file.getParentFile(), fileName + csvFilter);
								}
								writeToCSV(file);
							}
						}
					});
				}
			}
		} catch(Exception e) {
			// Exceptions raised while setting up or showing the dialog go to ExcHandler. Failures
			// inside the queued write are handled by the writer methods.
			new ExcHandler().handle(e);
		}
	}

	/**
	 * Builds eight strings in reportColumns order, with null fields becoming empty strings. Any
	 * value that parses as a double is wrapped in the localized Kbps pattern. Report values are
	 * not scaled by the rate combo box.
	 */
	private List<String> getValues(IBWStatisticsPort port) {
		List<String> values = new ArrayList<String>();

		values.add((port.getAid() != null ? port.getAid().toString() : ""));
		values.add((port.getPortType() != null ? port.getPortType().toString() : ""));
		values.add((port.getRxBwAvg() != null ? port.getRxBwAvg().toString() : ""));
		values.add((port.getRxBwCur() != null ? port.getRxBwCur().toString() : ""));
		values.add((port.getRxBwPeak() != null ? port.getRxBwPeak().toString() : ""));
		values.add((port.getTxBwAvg() != null ? port.getTxBwAvg().toString() : ""));
		values.add((port.getTxBwCur() != null ? port.getTxBwCur().toString() : ""));
		values.add((port.getTxBwPeak() != null ? port.getTxBwPeak().toString() : ""));
		String format = GlobalResources.getLocalString("BWMonitorView.Report.Kbps");
		for (int i = 0; i < values.size(); i++) {
			try {
				// only numeric values get the rate unit
				Double.parseDouble(values.get(i));
				values.set(i, MessageFormat.format(format, values.get(i)));
			} catch (NumberFormatException ignore) {
			}
		}
		return values;
	}

	/**
	 * The element's TID and its NE key, such as "TID (key)", form the pattern's first argument.
	 * The header is empty when the model has no element.
	 */
	private String getHeader() {
		if (model.getMetaLightNE() != null) {
			String header = MessageFormat.format(
				GlobalResources.getLocalString("BWMonitorView.Report.Header")
				, model.getMetaLightNE().getTID() + " (" + model.getMetaLightNE().getNEKey() + ')');
			return header;
		}
		return "";
	}

	private String getTimestamp() {
		Date now = new Date();
		return reportTimeFormat.format(now);
	}

	/**
	 * Writes the header line, then the timestamp line, then the column labels, each followed by a
	 * comma so the line ends with one. Then comes one line per selected port. Errors go to
	 * ExcHandler, and both writers are closed in finally.
	 */
	private void writeToCSV(File file) {
		BufferedWriter writer = null;
		PrintWriter fileWriter = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);
			fileWriter.print(getHeader());
			fileWriter.print("\n");
			fileWriter.print(getTimestamp());
			fileWriter.print("\n");
			for (int i = 0; i < reportColumns.size(); i++) {
				fileWriter.print(reportColumns.get(i) + ',');
			}
			// Only the selected rows are exported. initButtonsActions ties the save report button
			// to selection criterion 1.
			IAgentEntity[] ports = table.getSelectedEntities();
			if (ports != null && ports.length > 0) {
				for (int i = 0; i < ports.length; i++) {
					IBWStatisticsPort port = (IBWStatisticsPort) ports[i];
					List<String> values = getValues(port);
					fileWriter.print("\n");
					for (int j = 0; j < values.size(); j++) {
						fileWriter.print(values.get(j) + ',');
					}
				}
			}
		} catch (IOException ioe) {
			new ExcHandler().handle(ioe);
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignore) {}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception exc) {
					new ExcHandler().handle(exc);
				}
			}
		}
	}

	/**
	 * Writes a page using the bold-label font, with the header in H3 and the timestamp in H5. Then
	 * comes a bordered table with a bold label row and one row per selected port. The values come
	 * from getValues, as in the CSV.
	 */
	private void writeToHTML(File file) {
		BufferedWriter writer = null;
		PrintWriter fileWriter = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);
			fileWriter.print("<html><body style=\"font-family:"
				+ UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + ";\">");
			fileWriter.print("<H3>" + getHeader() + "</H3>");
			fileWriter.print("<H5>" + getTimestamp() + "</H5>");
			fileWriter.print("<HR/>");
			fileWriter.print("<table border = '1'>");
			fileWriter.print("<TR>");
			for (int i = 0; i < reportColumns.size(); i++) {
				fileWriter.print("<TD>");
				fileWriter.print("<b>" + reportColumns.get(i) + "</b>");
				fileWriter.print("</TD>");
			}
			fileWriter.print("</TR>");
			IAgentEntity[] ports = table.getSelectedEntities();
			if (ports != null && ports.length > 0) {
				for (int i = 0; i < ports.length; i++) {
					IBWStatisticsPort port = (IBWStatisticsPort) ports[i];
					List<String> values = getValues(port);
					fileWriter.print("<TR>");
					for (int j = 0; j < values.size(); j++) {
						fileWriter.print("<TD>");
						fileWriter.print(values.get(j));
						fileWriter.print("</TD>");
					}
					fileWriter.print("</TR>");
				}
			}
			fileWriter.print("</table></body></html>");
		} catch (IOException ioe) {
			new ExcHandler().handle(ioe);
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignore) {}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception exc) {
					new ExcHandler().handle(exc);
				}
			}
		}
	}

	/**
	 * ValueRenderer calls this on every paint, so the rendered unit always follows the current
	 * combo box item.
	 */
	public String getSelectedRate() {
		return cb_rate.getSelectedItem().toString();
	}
	
	/**
	 * A first pass checks whether any selected port is in the system params' all or any port sets.
	 * If one is, a warning is shown and every selected port is reset only when the dialog returns
	 * true. Otherwise every selected port is reset directly. Selected entities must be
	 * BWStatisticsPort for the casts.
	 */
	private void resetPort() {
		boolean isTriggerPort = false;
		if(table != null && table.getSelectedEntities().length > 0) {
			for(int i=0;i<table.getSelectedEntities().length;i++) {
				BWStatisticsPort port = (BWStatisticsPort) table.getSelectedEntities()[i];
				if(((SystemParams)model.getMetaLightNE().getISystemParams()).isPortInAll(port.getAid()) 
					|| ((SystemParams)model.getMetaLightNE().getISystemParams()).isPortInAny(port.getAid())) {
					isTriggerPort = true;
					break;
				}
			}
		}
		if (isTriggerPort) {
			if(MessageDialog.showWarningDialog(GlobalResources.getLocalString("BWMonitorView.Wrng.isTriggerPort"))
				&& table != null && table.getSelectedEntities().length > 0) {
				for(int i=0;i<table.getSelectedEntities().length;i++) {
					BWStatisticsPort port = (BWStatisticsPort) table.getSelectedEntities()[i];
					port.reset();
				}
			}
		} else if(table != null && table.getSelectedEntities().length > 0) {
			for(int i=0;i<table.getSelectedEntities().length;i++) {
				BWStatisticsPort port = (BWStatisticsPort) table.getSelectedEntities()[i];
				port.reset();
			}
		}
	}

    /**
     * Renders the bandwidth cells. A null or empty value gives a blank cell. Any other value is
     * cast to Long and formatted with the localized pattern; in Mbps mode it is divided by 1000
     * first, so 2500 shows as 2.5.
     */
    private class ValueRenderer extends DefaultTableCellRenderer {

		BWMonitorView view;

		public ValueRenderer(BWMonitorView view){
			this.view = view;
		}

		@Override
		public void setValue(Object value) {
			setText(toString(value));
		}

		private String toString(Object value) {
		    if(value == null || "".equals(value)){
			    return "";
		    }
		    Long longValue = (Long)value;
		    Double doubleValue = new Double(longValue.longValue());
		    if(view.getSelectedRate() != null && view.getSelectedRate().equals(MBPS)){
			    doubleValue = (doubleValue/1000);
		    }
			return MessageFormat.format(GlobalResources.getLocalString("BWMonitorView.ValueInteger"),
				doubleValue);
		}
	}

	// when disposing, detach the table data
	@Override
	public void destroy() {
		super.destroy();
		table.setEntityTableData(null);
	}

    /**
     * Binds graph, save report, remove and reset to the table with enable criterion 1, keeping
     * them enabled for disabled entities. Graph brings forward the model's existing per-port
     * dialogs and skips ports with none. Remove opens the config dialog with the "DELETE"
     * argument, and Set opens the mirroring dialog with its TL1 commands.
     */
    public void initButtonsActions() {
        b_graph.setEntityTable(table);
        b_graph.setEnableCriterion(1);
        b_graph.setEnabledWhenEntityDisabled(true);
        b_saveReport.setEntityTable(table);
        b_saveReport.setEnableCriterion(1);
        b_saveReport.setEnabledWhenEntityDisabled(true);
        b_remove.setEntityTable(table);
        b_remove.setEnableCriterion(1);
        b_remove.setEnabledWhenEntityDisabled(true);
        b_reset.setEntityTable(table);
        b_reset.setEnableCriterion(1);
        b_reset.setEnabledWhenEntityDisabled(true);

        b_graph.setEnabledOnReadOnly(true);
        b_graph.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This local model hides the view's field and is read through getModel at click
                // time, so the graph button follows any model set later.
                BWMonitorModel model = (BWMonitorModel) getModel();
                BWMonitorDialogContent dialog = null;
                for (int i = 0; i < table.getSelectedEntities().length; i++) {
                    IBWStatisticsPort port = (IBWStatisticsPort) table.getSelectedEntities()[i];
                    String key = getKey(port.getAid(), port.getPortType());
                    dialog = model.getMonitoredPorts().get(key);
                    if (dialog != null) {
                        dialog.setVisible(true);
                        dialog.toFront();
                        setDialog.add(dialog);
                    }
                }
            }
        });

        b_add.setEnabledOnReadOnly(true);
        b_remove.setDialogToInvoke(BWMonitorConfigDialogContent.class);
        b_remove.setArgs("DELETE");
        
        setButton.setDialogToInvoke(PortMirroringConfigDialogContent.class);
        setButton.setTl1Commands(PortMirroringConfigDialogContent.getTl1Command());
    }
}
