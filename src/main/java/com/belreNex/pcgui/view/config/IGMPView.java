/*
 * Shows IGMP settings and the static multicast monitor entries of an IGMPModel, and lets the user
 * configure IGMP and add or delete those entries. The constructor builds the layout through jbInit
 * and watches the table selection. setModelObject binds the model's table data to the table.
 * refreshFromModel then copies the model values into the labels and sets the state and commands of
 * the buttons. initButtonsActions wires the dialogs and the permission-checked delete listeners.
 * deleteMcastIP asks for confirmation and then runs the model's deletion inside a ProcessWindow,
 * sharing the table selection with the listener and the refresh.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.IGMPMcastForwardDB.IGMPForwardEntry;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.IGMPModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddIGMPMcastMonitorDialogContent;
import com.belreNex.pcgui.view.dialog.IGMPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.IGMPDynamicDialogContent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * IGMP configuration view.
 */
@SuppressWarnings("serial")
public class IGMPView extends ConfigView {
	/**
	 * Prefix of the column identifiers: IP_COLUMN and VID_COLUMN become "McastMonitorTable.IP" and
	 * "McastMonitorTable.VID". The constructor also uses IP_COLUMN as the default sort key.
	 */
	private static final String TABLE_NAME = "McastMonitorTable."; //$NON-NLS-1$
	private static final String IP_COLUMN = TABLE_NAME + "IP"; //$NON-NLS-1$
	private static final String VID_COLUMN = TABLE_NAME + "VID"; //$NON-NLS-1$

	/**
	 * Each FieldLabel gets fixed localized text in jbInit, while its paired ValueLabel starts
	 * empty and is filled by refreshFromModel.
	 */
	private final FieldLabel l_enable = new FieldLabel();
	private final ValueLabel v_enable = new ValueLabel();
	private final FieldLabel l_allowQuery = new FieldLabel();
	private final ValueLabel v_allowQuery = new ValueLabel();
	private final FieldLabel l_outputCos = new FieldLabel();
	private final ValueLabel v_outputCos = new ValueLabel();
	private final FieldLabel l_queryMaxResponse = new FieldLabel();
	private final ValueLabel v_queryMaxResponse = new ValueLabel();
	private final FieldLabel l_queryInterval = new FieldLabel();
	private final ValueLabel v_queryInterval = new ValueLabel();
	private final FieldLabel l_robustness = new FieldLabel();
	private final ValueLabel v_robustness = new ValueLabel();
	/**
	 * jbInit binds the add, delete and delete-all buttons to the table. initButtonsActions gives
	 * the delete buttons listeners only when the permission check passes.
	 */
	private final DynamicButton b_config = new DynamicButton();
	private final DynamicButton b_addMcastIP = new DynamicButton();
	private final DynamicButton b_deleteMcastIP = new DynamicButton();
	private final DynamicButton b_deleteALLMcastIP = new DynamicButton();
	private final DynamicButton b_viewMcastIP = new DynamicButton();
	private final LinkButton linkButtonVlan = new LinkButton();

	/**
	 * Holds the monitor entries. setModelObject supplies its data and destroy clears it.
	 */
	private final EntityTable table = new EntityTable();
	private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			long ip1 = IPAddress
					.getAsInt(((IGMPForwardEntry) o1).getIP().toString());
			long ip2 = IPAddress
					.getAsInt(((IGMPForwardEntry) o2).getIP().toString());

			return (int) (ip1 - ip2);
		}
	};
	/**
	 * Orders entries by the natural ordering of their VID values. The suppressions cover the
	 * unchecked compareTo call.
	 */
	private static final Comparator<Object> VID_COMPARATOR = new Comparator<Object>() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public int compare(Object o1, Object o2) {
			return ((IGMPForwardEntry) o1).getVID().compareTo(
					((IGMPForwardEntry) o2).getVID());
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Binds each column identifier to its comparator, so sorting on a column uses the matching
	 * order. Both columns get the same size argument.
	 */
	private static final ColumnDescriptor[] columns = { new ColumnDescriptor(
			IP_COLUMN, 50, IGMPView.IP_COMPARATOR), new ColumnDescriptor(
			VID_COLUMN, 50, IGMPView.VID_COMPARATOR), };

	/**
	 * Sets the view type and the localized title and tree label patterns before the layout is
	 * built.
	 */
	public IGMPView() {
		super(ConfigViewTypeSpecifier.IGMP);
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("IGMPView.TitleFormat")); //$NON-NLS-1$
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("IGMPView.TreeLabelFormat")); //$NON-NLS-1$

		// A layout failure is only printed, so construction still finishes. The default sort
		// column is set only when jbInit succeeds, since it sits inside the same try.
		try {
			jbInit();
			table.setDefaultSortingColumn(IP_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Single selection means the first selected entity, which getSelectedMcastFDB returns, is
		// the only one.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate drag events and empty selections, so clearing the
						// selection leaves the buttons as the last refresh set them.
						if (e.getValueIsAdjusting()
								|| table.getSelectedEntities().length == 0)
							return;
						// Deferred with invokeLater so the button states are computed after the
						// table has finished its current update. By then the model may already be
						// detached, hence the null check.
						SwingUtilities.invokeLater(new Runnable() {
							@SuppressWarnings("rawtypes")
							@Override
							public void run() {
								if (getModel() == null)
									return;
								if (table.getSelectedEntities().length == 0)
									b_deleteMcastIP.setEnabled(false);
								// Delete stays enabled only while an entry is selected and the
								// model is editable.
								if (null != getSelectedMcastFDB())
									b_deleteMcastIP.setEnabled(getModel()
											.isEditable());
								else
									b_deleteMcastIP.setEnabled(false);

								// Here delete-all follows the table's row count, whereas
								// refreshFromModel uses the model's static entry count.
								if (table.getRowCount() == 0)
									b_deleteALLMcastIP.setEnabled(false);
								else
									b_deleteALLMcastIP.setEnabled(getModel()
											.isEditable());
							}

						});
					}
				});
	}

	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first. The table is then reloaded before any button state
		// that depends on its rows or selection is computed.
		super.refreshFromModel();

		@SuppressWarnings("rawtypes")
		IGMPModel myModel = (IGMPModel) getModel();

		table.refresh();

		// When entries exist but nothing is selected, the first row is selected, which also fires
		// the selection listener set up in the constructor.
		if (table.getEntityTableData().getEntityCount() > 0
				&& table.getSelectedEntities().length == 0)
			table.getSelectionModel().setSelectionInterval(0, 0);

		// The enable and allow-query flags are shown through their localized text, not as raw
		// values.
		v_enable.setText(GlobalResources.getLocalString(myModel.getEnable()));

		v_allowQuery.setText(GlobalResources.getLocalString(myModel
				.getAllowQuery()));

		// Null model values are shown as empty text instead of "null".
		v_outputCos
				.setText(myModel.getOutputCos() != null ? String
						.valueOf(myModel.getOutputCos()) : ""); //$NON-NLS-1$
		v_queryMaxResponse
				.setText(getQueryMaxResponseRenderer(myModel
						.getQueryMaxResponse()));

		// The query interval goes into the seconds pattern unchanged, while the max response value
		// is scaled first by getQueryMaxResponseRenderer.
		Integer queryInterval = myModel.getQueryInterval();
		v_queryInterval
				.setText(queryInterval != null ? MessageFormat
						.format(GlobalResources.getLocalString("IGMPView.Renderer.Seconds"),
								queryInterval) : ""); //$NON-NLS-1$

		v_robustness.setText(myModel.getRobustness() != null ? String
				.valueOf(myModel.getRobustness()) : ""); //$NON-NLS-1$

		// getEnable must not be null here, because it is unboxed. When IGMP is off, the dependent
		// values are dimmed, but v_enable itself stays enabled.
		boolean isEnabled = myModel.getEnable().booleanValue();
		v_allowQuery.setEnabled(isEnabled);
		v_outputCos.setEnabled(isEnabled);
		v_queryMaxResponse.setEnabled(isEnabled);
		v_queryInterval.setEnabled(isEnabled);
		v_robustness.setEnabled(isEnabled);
		IGMPModel igmpModel = (IGMPModel) model;

		// Picks one of three behaviours for the add button. With no VLAN traffic, it shows an
		// error whose key depends on whether the VLAN mode is DOT1Q. Below the static limit, it
		// opens the add dialog, for example with 3 entries and a limit of 4. Otherwise it reports
		// too many entries, for example with 4 of 4.
		if (igmpModel.isNoVLANTraffic()) {
			String error;
			// getVlanMode must not be null, because equals is called on it.
			if (igmpModel.getVlanMode().equals(VlanMode.DOT1Q)) {
				error = "showerror:AddIGMPMcastMonitorDialogContent.ErrorMSG.isNoVLANTrafficForDOT1Q"; //$NON-NLS-1$
			} else {
				error = "showerror:AddIGMPMcastMonitorDialogContent.ErrorMSG.isNoVLANTrafficForDOT1D"; //$NON-NLS-1$
			}
			b_addMcastIP.setActionCommand(error);
		} else if (igmpModel.getStaticMonitorEntriesCount() < igmpModel
				.getMaxStaticMACs()) {
			b_addMcastIP
					.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.AddIGMPMcastMonitorDialogContent"); //$NON-NLS-1$
		} else {
			b_addMcastIP
					.setErrorMessage("AddIGMPMcastMonitorDialogContent.ErrorMSG.TooManyEntries"); //$NON-NLS-1$
		}
		// Delete needs at least one row, a selected entry and an editable model.
		b_deleteMcastIP
				.setEnabled((table.getRowCount() > 0)
						&& (getSelectedMcastFDB() != null)
						&& igmpModel.isEditable());
		// Delete-all is based on the model's static monitor count rather than on the table rows.
		b_deleteALLMcastIP.setEnabled(igmpModel.getStaticMonitorEntriesCount() > 0
				&& igmpModel.isEditable());

		// Builds a command such as "navigate:attached:" plus the VLANModel class name, or uses
		// "peer" in place of "attached" when the network element is not attached.
		linkButtonVlan.setActionCommand("navigate:" //$NON-NLS-1$
				+ (model.getMetaLightNE().isAttached() ? "attached" : "peer") //$NON-NLS-1$ //$NON-NLS-2$
				+ ":" + VLANModel.class.getName()); //$NON-NLS-1$
	}

	/**
	 * Returns the selected entities of the table.
	 */
	public IAgentEntity[] getEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Sets the model object.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// A null model clears the table data. Any other model must be an IGMPModel, or the cast
		// throws.
		super.setModelObject(model);
		table.setEntityTableData(model == null ? null : ((IGMPModel) model)
				.getTableData());
	}

	/**
	 * Builds the whole layout. The config group has the enable, allow-query and output CoS values
	 * on the left and the max response, interval and robustness values on the right. Below it sit
	 * the VLAN link and configure buttons, then the monitor table with its add and delete buttons,
	 * then the view button. Only fixed text is set here, and the values come later from
	 * refreshFromModel.
	 */
	private void jbInit() throws Exception {
		GroupPanel p_config = new GroupPanel();
		GroupPanel p_blockedMcastIP = new GroupPanel();
		JPanel p_blockedMcastIPButtons = new JPanel();
		GroupPanel p_viewMcastIP = new GroupPanel();
		JPanel p_configRight = new JPanel();
		JPanel p_configLeft = new JPanel();
		JPanel p_configButtons = new JPanel();
		JScrollPane jScrollPanel = EntityTable.createScrollPaneForEntityTable();
		setLayout(new GridBagLayout());
		p_config.setLayout(new GridBagLayout());
		p_blockedMcastIP.setLayout(new GridBagLayout());
		p_configRight.setLayout(new GridBagLayout());
		p_configLeft.setLayout(new GridBagLayout());
		p_blockedMcastIPButtons.setLayout(new FlowLayout());
		p_configButtons.setLayout(new FlowLayout());
		p_viewMcastIP.setLayout(new GridBagLayout());
		p_configRight.setOpaque(false);
		p_configLeft.setOpaque(false);
		p_blockedMcastIPButtons.setOpaque(false);
		p_configButtons.setOpaque(false);
		p_config.setTitle(GlobalResources
				.getLocalString("IGMPView.ConfigPanelTitle")); //$NON-NLS-1$
		p_blockedMcastIP
				.setTitle(GlobalResources
						.getLocalString("IGMPView.BlockedMcastIPPanelTitle")); //$NON-NLS-1$
		p_viewMcastIP
				.setTitle(GlobalResources
						.getLocalString("IGMPView.ViewMcastIPPanelTitle")); //$NON-NLS-1$

		// Binding the buttons to the table gives DynamicButton access to the table the entries
		// live in.
		b_addMcastIP.setEntityTable(table);

		b_deleteMcastIP.setEntityTable(table);
		b_deleteALLMcastIP.setEntityTable(table);

		table.setColumns(columns);
		jScrollPanel.getViewport().add(table);
		jScrollPanel.setViewportView(table);

		l_enable.setText(GlobalResources
				.getLocalString("IGMPView.EnableLabel")); //$NON-NLS-1$
		v_enable.setText(""); //$NON-NLS-1$

		l_allowQuery.setText(GlobalResources
				.getLocalString("IGMPView.AllowQueryLabel")); //$NON-NLS-1$
		v_allowQuery.setText(""); //$NON-NLS-1$

		l_outputCos.setText(GlobalResources
				.getLocalString("IGMPView.OutputCosLabel")); //$NON-NLS-1$
		v_outputCos.setText(""); //$NON-NLS-1$

		l_queryMaxResponse
				.setText(GlobalResources
						.getLocalString("IGMPView.QueryMaxResponseLabel")); //$NON-NLS-1$
		v_queryMaxResponse.setText(""); //$NON-NLS-1$
		l_queryInterval.setText(GlobalResources
				.getLocalString("IGMPView.QueryIntervalLabel")); //$NON-NLS-1$
		v_queryInterval.setText(""); //$NON-NLS-1$

		l_robustness.setText(GlobalResources
				.getLocalString("IGMPView.RobustnessLabel")); //$NON-NLS-1$
		v_robustness.setText(""); //$NON-NLS-1$

		b_config.setText(GlobalResources
				.getLocalString("IGMPView.ConfigureButton")); //$NON-NLS-1$
		b_addMcastIP.setText(GlobalResources
				.getLocalString("IGMPView.AddMcastIPButton")); //$NON-NLS-1$
		b_deleteMcastIP
				.setText(GlobalResources
						.getLocalString("IGMPView.DeleteMcastIPButton")); //$NON-NLS-1$
		b_deleteALLMcastIP
				.setText(GlobalResources
						.getLocalString("IGMPView.DeleteALLMcastIPButton")); //$NON-NLS-1$
		b_viewMcastIP.setText(GlobalResources
				.getLocalString("IGMPView.ViewIPMcastFrwdbButton")); //$NON-NLS-1$

		linkButtonVlan.setText(GlobalResources
				.getLocalString("IGMPView.Link.VLAN")); //$NON-NLS-1$
		p_configButtons.add(linkButtonVlan);
		p_configButtons.add(b_config);
		p_blockedMcastIPButtons.add(b_addMcastIP);
		p_blockedMcastIPButtons.add(b_deleteMcastIP);
		p_blockedMcastIPButtons.add(b_deleteALLMcastIP);
		// Outer grid rows: 0 holds the config group, 1 the right-aligned buttons, 2 and 3 the
		// table group, which alone has weights and so takes all extra space, and 4 the view
		// button.
		this.add(p_config, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_configButtons, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		this.add(p_blockedMcastIP, new GridBagConstraints(0, 2, 2, 2, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_viewMcastIP, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 3, 0), 0, 0));
		p_config.add(p_configLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(p_configRight, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// Each indexLeft or indexRight step puts the next label and value pair on its own row.
		// Labels sit in column 0 and values in column 1, which takes the spare width.
		int indexLeft = 0;
		p_configLeft.add(l_enable, new GridBagConstraints(0, indexLeft, 1, 1,
				0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_enable, new GridBagConstraints(1, indexLeft, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		indexLeft++;
		p_configLeft.add(l_allowQuery, new GridBagConstraints(0, indexLeft, 1,
				1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_allowQuery, new GridBagConstraints(1, indexLeft, 1,
				1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		indexLeft++;
		p_configLeft.add(l_outputCos, new GridBagConstraints(0, indexLeft, 1,
				1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_outputCos, new GridBagConstraints(1, indexLeft, 1,
				1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		int indexRight = 0;
		p_configRight.add(l_queryMaxResponse, new GridBagConstraints(0,
				indexRight, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_configRight.add(v_queryMaxResponse, new GridBagConstraints(1,
				indexRight, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		indexRight++;
		p_configRight.add(l_queryInterval, new GridBagConstraints(0,
				indexRight, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_configRight.add(v_queryInterval, new GridBagConstraints(1,
				indexRight, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		indexRight++;
		p_configRight.add(l_robustness, new GridBagConstraints(0, indexRight,
				1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		p_configRight.add(v_robustness, new GridBagConstraints(1, indexRight,
				1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// A small preferred size lets the GridBag weights and BOTH fill, not the table's contents,
		// decide how big the scroll pane becomes.
		jScrollPanel.setPreferredSize(new Dimension(90, 90));
		p_blockedMcastIP.add(jScrollPanel, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 10, 0, 5), 0, 0));
		p_blockedMcastIP.add(p_blockedMcastIPButtons, new GridBagConstraints(0,
				1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_viewMcastIP.add(b_viewMcastIP, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 5), 0, 0));

	}

	@Override
	public void destroy() {
		// The superclass teardown runs first, and then the table is detached from the model's
		// data.
		super.destroy();
		table.setEntityTableData(null);
	}

	/**
	 * Returns the first selected entity, or null when nothing is selected. The cast assumes the
	 * table holds only IGMPForwardEntry objects.
	 */
	public IGMPForwardEntry getSelectedMcastFDB() {
		IAgentEntity[] selectedEntities = table.getSelectedEntities();
		if (selectedEntities != null && selectedEntities.length > 0) {
			return (IGMPForwardEntry) selectedEntities[0];
		}
		return null;
	}

	/**
	 * Does nothing when the table is empty. The warning text depends on whether all entries or one
	 * is being deleted, and the deletion runs only if the user confirms.
	 */
	private void deleteMcastIP(final boolean isDeleteAll) {
		if (table.getRowCount() > 0) {
			boolean performDelete;
			if (isDeleteAll) {
				performDelete = MessageDialog
						.showStandAloneWarningDialog(
								GlobalResources
										.getLocalString("IGMPView.WarnMsg.DeleteALLMcastIP"), //$NON-NLS-1$
								GlobalResources
										.getLocalString("IGMPView.WarnMsg.Title.DeleteMcastIP")); //$NON-NLS-1$
			} else {
				performDelete = MessageDialog
						.showStandAloneWarningDialog(
								GlobalResources
										.getLocalString("IGMPView.WarnMsg.DeleteMcastIP"), //$NON-NLS-1$
								GlobalResources
										.getLocalString("IGMPView.WarnMsg.Title.DeleteMcastIP")); //$NON-NLS-1$
			}
			if (performDelete) {
				// The deletion runs through a ProcessWindow with the editing message, attached to
				// the top frame.
				ProcessWindow processWindow = new ProcessWindow(
						model.networkElement);
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						try {
							// The selection is read when the runnable runs, not when the button
							// was pressed. It is passed even for delete-all, and the model decides
							// how to use the flag.
							IGMPForwardEntry dbEntry = getSelectedMcastFDB();
							((IGMPModel) model).deleteMcastIPMonitor(dbEntry,
									isDeleteAll);
						} catch (TL1ErrorException e) {
							// Only TL1 errors are caught here, and they are shown with their error
							// description. Other exceptions leave this runnable.
							MessageDialog.showErrorDialog(e.getTL1Error()
									.getErrorDescription());
						}
					}

				}, GlobalResources
						.getLocalString("ProcessWindow.MSG.Editing"), //$NON-NLS-1$
						GlobalResources.getComTopFrame());
			}
		}
	}

	/**
	 * Divides the raw value by ten and formats it with one decimal, so 125 becomes 12.5 and 50
	 * becomes 5.0. The result is the argument of the localized seconds pattern. A null value gives
	 * an empty string.
	 */
	public static String getQueryMaxResponseRenderer(Integer value) {
		if (value != null) {
			double d = value / 10.0d;
			// DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
			// separator may be a comma.
			NumberFormat formatter_double10 = new DecimalFormat("0.0"); //$NON-NLS-1$
			String strQueryMaxResponse = formatter_double10.format(d);
			return MessageFormat.format(
					GlobalResources
							.getLocalString("IGMPView.Renderer.Seconds"), //$NON-NLS-1$
					strQueryMaxResponse);
		}
		return ""; //$NON-NLS-1$
	}

	@Override
	public void initButtonsActions() {
		// The configure button opens its dialog with the TL1 commands that dialog declares. The
		// add button gets only its commands here, because refreshFromModel sets its action.
		b_config.setDialogToInvoke(IGMPConfigDialogContent.class);
		b_config.setTl1Commands(IGMPConfigDialogContent.getTl1Command());
		b_addMcastIP.setTl1Commands(AddIGMPMcastMonitorDialogContent
				.getTl1Command());
		// One delete command string is checked for both delete buttons. Without permission, a
		// button gets no listener and clicking it does nothing.
		String deleteMcastcommand = Tl1CommandBuilder.getCommand(
				CommandVerb.DLT, CommandModifier.MCAST,
				CommandModifier.MONITOR);
		if (b_deleteMcastIP
				.checkPermission(deleteMcastcommand)) {
			b_deleteMcastIP.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteMcastIP(false);
				}
			});
		}

		if (b_deleteALLMcastIP
				.checkPermission(deleteMcastcommand)) {
			b_deleteALLMcastIP.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteMcastIP(true);
				}
			});
		}
		// The view button opens its dialog without a permission check.
		b_viewMcastIP.setDialogToInvoke(IGMPDynamicDialogContent.class);
	}
}
