/*
 * Shows a bridging packet tracer's trigger settings and per-port counters as a Swing configuration
 * view. The constructor builds the layout through jbInit and wires the Reset button to the table.
 * refreshFromModel reads the trigger type, VID, pattern, status, timestamp, table data and
 * auto-refresh flag from a BridgeTracerModel and copies them into labels, the table and the
 * checkbox. The Refresh and Reset buttons call the model's refreshTable or deleteAll inside a
 * ProcessWindow. The auto-refresh checkbox writes its state back to the model through a separate
 * adapter class.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.metalight.BridgeTracer;
import com.zalvaLix.mlenum.TraceTriggerStatus;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BridgeTracerModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * View component for MetaLight interface of bridging packet tracer
 */

/**
 * Main panel
 */
public class BridgeTracerView extends ConfigView {
	/**
	 * Port comparator for sorting ports table
	 */
	private final static Comparator PORT_COMPARATOR = new Comparator() {
		// Orders tracer entries by port with getPort().compareTo; each row object must be a
		// BridgeTracer.TracerEntry, or the cast throws ClassCastException.
		public int compare(Object o1, Object o2) {
			return ((BridgeTracer.TracerEntry) o1).getPort().compareTo(((BridgeTracer.TracerEntry) o2).getPort());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};
	/**
	 * name of entity table for columns naming and more
	 */
	private static final String TABLE_NAME = "BridgeTracerTable";
	/**
	 * names of columns in entity table
	 */
	private static final String PORTS_COLUMN = TABLE_NAME + ".Port", TXFMTRIG_COLUMN = TABLE_NAME + ".TxfmTrig",
			TXFMTOTAL_COLUMN = TABLE_NAME + ".TxfmTotal", TX_PRS_COLUMN = TABLE_NAME + ".TxPrs",
			RXFMTRIG_COLUMN = TABLE_NAME + ".RxfmTrig", RXFMTOTAL_COLUMN = TABLE_NAME + ".RxfmTotal",
			RX_PRS_COLUMN = TABLE_NAME + ".RxPrs";

	/**
	 * columns descriptors of entity table
	 */
	private static final EntityTable.ColumnDescriptor columns[] = {new EntityTable.ColumnDescriptor(PORTS_COLUMN, 80, PORT_COMPARATOR), new EntityTable.ColumnDescriptor(TXFMTRIG_COLUMN, 120),
			new EntityTable.ColumnDescriptor(TXFMTOTAL_COLUMN, 110), new EntityTable.ColumnDescriptor(TX_PRS_COLUMN, 50), new EntityTable.ColumnDescriptor(RXFMTRIG_COLUMN, 120),
			new EntityTable.ColumnDescriptor(RXFMTOTAL_COLUMN, 110), new EntityTable.ColumnDescriptor(RX_PRS_COLUMN, 50)};
	/**
	 * Data group panel; refreshFromModel rewrites its title so that it includes the model
	 * timestamp when one exists.
	 */
	private final GroupPanel p_Data = new GroupPanel();
	/**
	 * Runs refreshCounters through the refresh action set in jbInit.
	 */
	private final DynamicButton b_refresh = new DynamicButton();
	/**
	 * Runs resetCounters through the reset action and is also bound to the table in the
	 * constructor.
	 */
	private final DynamicButton b_clear = new DynamicButton();
	private final com.zalvaLix.pcgui.comp.EntityTable table = new EntityTable();
	/**
	 * The l_up/v_up and l_down/v_down pairs change meaning with the trigger type: with a VLAN
	 * trigger or none, up is the VLAN and down is the end user; for any other type, up is the MAC
	 * and down is the ports membership.
	 */
	private final FieldLabel l_up = new FieldLabel();
	private final ValueLabel v_up = new ValueLabel();
	private final FieldLabel l_down = new FieldLabel();
	private final ValueLabel v_down = new ValueLabel();
	/**
	 * Shows the localized trigger type, or nothing when the model has none.
	 */
	private final ValueLabel v_filter = new ValueLabel();
	private final DialogPlainLabel l_notValidNote = new DialogPlainLabel();
	/**
	 * Mirrors the model's extra-refresh flag; user clicks reach the model through the adapter
	 * class.
	 */
	private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

	public BridgeTracerView() {
		super(ConfigViewTypeSpecifier.BRIDGETRACER);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
		// Columns are assigned before jbInit puts the table into its scroll pane, and before the
		// default sort column is chosen by name.
		table.setColumns(columns);
		// Layout errors are printed and swallowed, so the view is still constructed with whatever
		// jbInit built before failing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ties the Reset button to the table with enable criterion 0; DynamicButton interprets
		// that value.
		b_clear.setEntityTable(table);
		b_clear.setEnableCriterion(0);
		// Sorting by the port column uses PORT_COMPARATOR, the only column given a comparator.
		table.setDefaultSortingColumn(PORTS_COLUMN);
		// Refresh stays usable in read-only mode, though refreshFromModel still disables it
		// whenever the model has no trigger type.
		b_refresh.setEnabledOnReadOnly(true);
	}

	/**
	 * Pulls every displayed value from the current BridgeTracerModel; the model must be set and be
	 * a BridgeTracerModel, or the cast fails.
	 */
	public void refreshFromModel() {

		super.refreshFromModel();
		BridgeTracerModel m = (BridgeTracerModel) getModel();
		// Without a trigger type, the filter and value labels are blanked and Refresh is disabled;
		// with one, Refresh is re-enabled.
		if (m.getTrigType() != null) {
			v_filter.setText(
					GlobalResources.getLocalString(m.getTrigType()));
			b_refresh.setEnabled(true);
		} else {
			v_filter.setText("");
			v_up.setText("");
			v_down.setText("");
			b_refresh.setEnabled(false);
		}
		table.setEntityTableData(m.getEntityTableData());
		// Selects the first row after each reload of the table data.
		table.getSelectionModel().setSelectionInterval(0, 0);

		// A null status leaves the note text as the previous refresh set it.
		if (m.getStatus() != null) {

			// The red note appears only when the status is INVALID and a trigger type exists.
			if (m.getStatus().equals(TraceTriggerStatus.INVALID) && m.getTrigType() != null) {
				l_notValidNote.setText(
						GlobalResources.getLocalString("BridgeTracerView.NotValidNote"));
			} else {
				l_notValidNote.setText("");
			}
		}
		// The timestamp is formatted with fullFormatDate into the localized title pattern; without
		// a timestamp the plain title is restored.
		if (m.getTimeStamp() != null) p_Data.setTitle(MessageFormat.format(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitleWithDate"),
				GlobalResources.fullFormatDate(m.getTimeStamp())));
		else p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
		// Repaints the panel so that the changed border title is shown.
		p_Data.repaint();

		// Example: with a VLAN trigger, a null VID and pattern "x", v_up shows "All" and v_down
		// shows "x"; with another trigger type and the same model, v_up shows "x" and v_down shows
		// the AllVLANs text.
		if (m.getTrigType() == null) {
			v_up.setText("");
			v_down.setText("");
			l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
			l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
		} else if (m.getTrigType().equals(TraceTriggerType.VLAN)) {
			l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
			l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
			if (m.getVid() == null) {
				v_up.setText(
						GlobalResources.getLocalString("BridgeTracerView.All"));
			} else v_up.setText(GlobalResources.getLocalString(m.getVid()));
			v_down.setText(m.getPattern() != null ? m.getPattern() :
					GlobalResources.getLocalString("BridgeTracerView.All"));
		} else {
			l_up.setText(GlobalResources.getLocalString("BridgeTracerView.MAC"));
			l_down.setText(GlobalResources.getLocalString("BridgeTracerView.PortsMember"));
			v_down.setText(m.getVid() != null ? GlobalResources.getLocalString(m.getVid()) :
					GlobalResources.getLocalString("BridgeTracerView.AllVLANs"));
			v_up.setText(m.getPattern() != null ? m.getPattern() :
					GlobalResources.getLocalString("BridgeTracerView.All"));
		}

		// Syncs the checkbox with the model's extra-refresh flag on every refresh.
		refreshEvery15CheckBox.setSelected(m.isExtraRefreshNeeded());

	}

	/**
	 * Pushes table data as soon as a model is attached; a null model gives the table null data.
	 */
	public void setModelObject(ConfigScreenModel modelObject) {
		super.setModelObject(modelObject);
		table.setEntityTableData(modelObject == null ? null : ((BridgeTracerModel) modelObject).getEntityTableData());
	}

	public void setVersionSupport(MLSupport ml) {
		//no version-specific components here
	}

	/**
	 * Builds the component tree. Row 0 holds the config panel, row 1 holds the stretching data
	 * panel, row 2 shares the checkbox and the buttons, and row 3 holds the invalid note.
	 */
	private void jbInit() throws Exception {
		// Both actions delegate to methods that run model calls inside a ProcessWindow.
		Action refresh = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Refresh")) {
			public void actionPerformed(ActionEvent e) {
				refreshCounters();
			}
		};
		Action reset = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Reset")) {
			public void actionPerformed(ActionEvent e) {
				resetCounters();
			}
		};

		GroupPanel p_Config = new GroupPanel();
		GridBagLayout layoutMain = new GridBagLayout();
		DynamicButton b_Config = new DynamicButton();
		JPanel p_toolbar = new JPanel();
		JPanel p_configHeader = new JPanel();
		FlowLayout layoutToolbar = new FlowLayout();
		JPanel p_buttons = new JPanel();
		GridBagLayout layoutNote = new GridBagLayout();
		JScrollPane p_Table = EntityTable.createScrollPaneForEntityTable();
		FlowLayout layoutButtons = new FlowLayout();
		FieldLabel l_triggerType = new FieldLabel();
		JPanel p_notValidNote = new JPanel();


		this.setLayout(layoutMain);
		p_configHeader.setOpaque(false);
		p_configHeader.setLayout(new GridLayout());
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("BridgeTracerView.AutoRefresh"));
		refreshEvery15CheckBox.addActionListener(new BridgeTracerView_refreshEvery15CheckBox_actionAdapter(this));

		p_Config.setTitle(GlobalResources.getLocalString("BridgeTracerView.ConfigPanelTitle"));
		l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerView.TriggerType"));
		b_Config.setText(GlobalResources.getLocalString("BridgeTracerView.Configure"));

		p_toolbar.setOpaque(false);
		p_toolbar.setLayout(layoutToolbar);
		layoutToolbar.setHgap(7);

		p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
		b_refresh.setText(GlobalResources.getLocalString("BridgeTracerView.Refresh"));
		b_clear.setText(GlobalResources.getLocalString("BridgeTracerView.Reset"));
		// The command string carries the fully qualified dialog content class name after the
		// invokedialog: prefix.
		b_Config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.BridgeTracerDialogContent");
		l_notValidNote.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		p_buttons.setOpaque(false);
		p_buttons.setLayout(layoutButtons);
		layoutButtons.setAlignment(FlowLayout.CENTER);
		layoutButtons.setVgap(0);

		p_Table.setPreferredSize(new Dimension(452, 198));
		// setAction also copies the action's name into the button text, which replaces the text
		// set earlier with the same localized string.
		b_refresh.setAction(refresh);
		b_clear.setAction(reset);

		// gridwidth 0 is GridBagConstraints.REMAINDER, so the config panel spans the whole width
		// of row 0.
		this.add(p_Config, new GridBagConstraints(0, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_Config.add(p_configHeader, new GridBagConstraints(0, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_notValidNote.setLayout(layoutNote);
		p_notValidNote.setOpaque(false);
		p_notValidNote.add(l_notValidNote, new GridBagConstraints(0, 0, 2, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 100), 1, 0));
		p_Config.add(l_up, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Config.add(v_up, new GridBagConstraints(1, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_Config.add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Config.add(v_filter, new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_Config.add(l_down, new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Config.add(v_down, new GridBagConstraints(1, 2, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		this.add(p_notValidNote, new GridBagConstraints(0, 3, 1, 0, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_Config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0d, 0.0d, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		// weighty 1.0 lets the data panel, and the table inside it, take the extra vertical space.
		this.add(p_Data, new GridBagConstraints(0, 1, 4, 1, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		p_Data.add(p_toolbar, new GridBagConstraints(0, 0, 4, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 14, 0, 0), 0, 0));
		p_Data.add(p_Table, new GridBagConstraints(0, 1, 4, 1, 1.0d, 1.0d, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 6, 3), 0, 0));
		this.add(p_buttons, new GridBagConstraints(0, 2, 5, 1, 1.0d, 1.0d, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_buttons.add(b_refresh, null);
		p_buttons.add(b_clear, null);
		// The checkbox sits at the left of row 2, while the buttons panel in the same row is
		// anchored to the right.
		this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_Table.setViewportView(table);
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		// Single selection matches the refresh code, which selects one row at a time.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Runs the model's refreshTable inside a ProcessWindow for the model's network element, with
	 * this view as the parent and the editing message shown.
	 */
	private void refreshCounters(){
		ProcessWindow pw = new ProcessWindow(model.networkElement);
		pw.start(new Runnable(){
			public void run() {
				((BridgeTracerModel)model).refreshTable();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this);
	}

	/**
	 * clears all trace counters
	 */
	public void resetCounters(){
		// Uses the same ProcessWindow pattern as refreshCounters, but calls deleteAll on the
		// model.
		ProcessWindow pw = new ProcessWindow(model.networkElement);
		pw.start(new Runnable(){
			public void run() {
				((BridgeTracerModel)model).deleteAll();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this);
	}

	/**
	 * Copies the checkbox selection into the model's extra-refresh flag; the local variable hides
	 * the inherited model field.
	 */
	void refreshEvery15CheckBox_actionPerformed(ActionEvent e) {
		BridgeTracerModel model = (BridgeTracerModel)getModel();
		if(refreshEvery15CheckBox.isSelected()) {
			model.setExtraRefresh(true);
		} else {
			model.setExtraRefresh(false);
		}
	}
}
