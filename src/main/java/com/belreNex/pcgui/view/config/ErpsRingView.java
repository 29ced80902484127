/*
 * Builds a Swing configuration screen that lists ERPS rings in a single-selection table, shows an
 * alarms panel for the ring type, and shows the VLAN details (VID, name, ports) that the list
 * model holds. The model, cast to ErpsRingListModel, feeds the table through setModelObject.
 * refreshFromModel re-reads it to refresh rows, select the first one, and choose which dialog or
 * error message each add button carries. Selecting a row hands that ring's AID back to the model.
 * initButtonsActions gives the buttons their TL1 commands and dialog classes, and the two delete
 * actions confirm with the user before sending the delete inside a ProcessWindow, showing any TL1
 * error in a dialog.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.ERPSRing;
import com.belreNex.metalight.ERPSRingSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ErpsRingListModel;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ErpsRingDialogContent;
import com.belreNex.pcgui.view.dialog.ErpsRingSwitchOverDialogContent;
import com.belreNex.pcgui.view.dialog.VLANERPSDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ErpsRingView extends ConfigView {

	/**
	 * Alarms panel placed between the ring table and the VLAN section; created in jbInit and
	 * pointed at the model as its AlarmsContainer on each setModelObject and refreshFromModel.
	 */
	private AlarmsTablePanel p_Alm;

	/**
	 * Column keys all share the ErpsRingTable prefix, e.g. ERPS_RING_VID_COLUMN is
	 * "ErpsRingTable.Vid"; the same keys pick the renderers attached at the end of jbInit.
	 */
	private static final String TABLE_NAME_ERING = "ErpsRingTable";
	private static final String ERPS_RING_ID_COLUMN = TABLE_NAME_ERING + ".ErpsRingId";
	private static final String ERPS_RING_VID_COLUMN = TABLE_NAME_ERING + ".Vid";
	private static final String ERPS_RING_MEL_COLUMN = TABLE_NAME_ERING + ".Mel";
	private static final String ERPS_RING_GUARD_COLUMN = TABLE_NAME_ERING + ".Guard";
	private static final String ERPS_RING_WTR_COLUMN = TABLE_NAME_ERING + ".Wtr";
	private static final String ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN = TABLE_NAME_ERING + ".ErpsStatusAndRplRole";
	private static final String ERPS_RING_HOLDOFF_COLUMN = TABLE_NAME_ERING + ".HoldOff";
	private static final String ERPS_RING_EASTLINK_COLUMN = TABLE_NAME_ERING + ".EastLink";
	private static final String ERPS_RING_WESTLINK_COLUMN = TABLE_NAME_ERING + ".WestLink";
	private static final String ERPS_RING_RPLPORT_COLUMN = TABLE_NAME_ERING + ".RplPort";

	/**
	 * Links panel in row 3 of the ring group; it shares flowLayoutEring with the ring button row,
	 * so its gaps follow that layout's settings.
	 */
	private final JPanel p_ering_details_links = new JPanel();

	/**
	 * Display order differs from the constant order, with status and RPL role right after the ID.
	 * Each descriptor pairs a key with a number; the numbers add up to 863, close to the 865-wide
	 * preferred size of the scroll pane.
	 */
	private static final ColumnDescriptor[] columnsEring = new ColumnDescriptor[] {
			new ColumnDescriptor(ERPS_RING_ID_COLUMN, 53), new ColumnDescriptor(ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN, 110),
			new ColumnDescriptor(ERPS_RING_VID_COLUMN, 52), new ColumnDescriptor(ERPS_RING_MEL_COLUMN, 66), new ColumnDescriptor(ERPS_RING_EASTLINK_COLUMN, 75),
			new ColumnDescriptor(ERPS_RING_WESTLINK_COLUMN, 75), new ColumnDescriptor(ERPS_RING_RPLPORT_COLUMN, 75), new ColumnDescriptor(ERPS_RING_WTR_COLUMN, 112),
			new ColumnDescriptor(ERPS_RING_GUARD_COLUMN, 119), new ColumnDescriptor(ERPS_RING_HOLDOFF_COLUMN, 126), };
	private final EntityTable tableEring = new EntityTable();

	/**
	 * Ring action buttons; initButtonsActions gives each its TL1 commands or dialog, and all but
	 * Add get the NONEMPTY_SELECTION enable criterion on tableEring.
	 */
	private final DynamicButton buttonAddEring = new DynamicButton();
	private final DynamicButton buttonEditEring = new DynamicButton();
	private final DynamicButton buttonDeleteEring = new DynamicButton();
	private final DynamicButton b_OperateSwitchOverEring = new DynamicButton();
	private final DynamicButton b_ReleaseSwitchOverEring = new DynamicButton();

	/**
	 * VLAN buttons act on the one VLAN whose VID, name and ports are shown in the labels below;
	 * refreshFromModel enables Edit and Delete only while a VID is shown and
	 * getModel().isReadable() is false.
	 */
	private final DynamicButton buttonEditVlan = new DynamicButton();
	private final DynamicButton buttonDeleteVlan = new DynamicButton();
	private final DynamicButton buttonAddVlan = new DynamicButton();

	private final LinkButton erpsLinkButton = new LinkButton();

	/**
	 * Caption and value pairs for the VLAN section: each FieldLabel holds a localized caption and
	 * each ValueLabel the value copied from the model in refreshFromModel; the v_vidErps text is
	 * also what getVIDErps and the VLAN delete parse.
	 */
	private final FieldLabel l_vidErps = new FieldLabel();
	private final ValueLabel v_vidErps = new ValueLabel();
	private final FieldLabel l_nameVlanErps = new FieldLabel();
	private final ValueLabel v_nameVlanErps = new ValueLabel();
	private final FieldLabel l_portsVlanErps = new FieldLabel();
	private final ValueLabel v_portsVlanErps = new ValueLabel();

	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			this.setEnabled(buttonRemoveRestore.isEnabled());
		}
	};
	private final ValueLabel l_warning = new ValueLabel();

	public ErpsRingView() {
		// jbInit errors are only printed, so construction finishes even if layout setup stops
		// partway.
		super(ConfigViewTypeSpecifier.ERPS_RING);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Selection changes push the chosen ring's AID into the model. Adjusting events and empty
		// selections are ignored, and the update is queued with invokeLater, so the selection is
		// checked again when it runs because it may have been cleared by then.
		tableEring.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || (tableEring.getSelectedEntities().length == 0))
					return;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (tableEring.getSelectedEntities().length == 0)
							return;
						model.setAid(getSelectedErpsRing().getAid());
					}
				});
			}
		});
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table data and leaves the alarms panel as it was; any other
		// model is cast to ErpsRingListModel.
		ErpsRingListModel thisModel = (ErpsRingListModel) model;
		tableEring.setEntityTableData(thisModel == null ? null : thisModel.getTableData());
		if (thisModel != null) {
			p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);
			erpsLinkButton.setNavigateToConnectivityView(2);
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		if (model == null)
			return;
		// Refreshing the table and then selecting row 0 makes getSelectedErpsRing return the first
		// ring below whenever the table has rows, and that ring drives maintenance mode and the
		// remove/restore text.
		tableEring.refresh();
		tableEring.getSelectionModel().setSelectionInterval(0, 0);
		p_Alm.getAlaramsTable().setContainer((AlarmsContainer) model);
		p_Alm.getAlaramsTable().refresh();

		try {
			// This local model shadows the inherited field with the same object cast to
			// ErpsRingListModel. Any exception in this block is printed and skips every step after
			// it.
			ErpsRingListModel model = (ErpsRingListModel) super.getModel();
			String vidStr = model.getVidErps();

			// Maintenance mode follows the selected ring; with an empty table it is switched off,
			// and in any other case it is left as it was.
			if ((model != null) && (getSelectedErpsRing() != null)) {
				p_Alm.setMaintenanceMode(getSelectedErpsRing().isMaintenance());
			} else if (tableEring.getRowCount() == 0)
				p_Alm.setMaintenanceMode(false);
			if (getSelectedErpsRing() != null) {
				if (getSelectedErpsRing().isMaintenance())
					buttonRemoveRestore.setText(buttonRemoveRestore.getRestoreText());
				else
					buttonRemoveRestore.setText(buttonRemoveRestore.getRemoveText());
			}

			// An empty or null VID means no VLAN is shown: the value label is blanked and
			// Edit/Delete are disabled. Otherwise they are enabled only when
			// getModel().isReadable() returns false.
			if (vidStr != null && !vidStr.isEmpty()) {
				v_vidErps.setText(vidStr);
				buttonDeleteVlan.setEnabled(!getModel().isReadable());
				buttonEditVlan.setEnabled(!getModel().isReadable());
			} else {
				v_vidErps.setText("");
				buttonDeleteVlan.setEnabled(false);
				buttonEditVlan.setEnabled(false);
			}
			v_nameVlanErps.setText(model.getNameVlanErps());
			v_portsVlanErps.setText(model.getPortsVlanErps());
			// Add VLAN is reset to its commands, dialog and "ADD" on every refresh; when
			// getVLANsErpsCount() has reached getMaxVlanErps(), e.g. 4 of 4 so 4 >= 4, it also
			// gets the TooManyVLANs error key.
			buttonAddVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(false));
			buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
			buttonAddVlan.setArgs("ADD");
			if (model.getVLANsErpsCount() >= model.getMaxVlanErps()) {
				buttonAddVlan.setErrorMessage("ErpsRingView.ErrorMSG.TooManyVLANs");
			} else {
				buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
				buttonAddVlan.setArgs("ADD");
			}
			// Add ring is decided in order: an empty VID gives the NoVlanErps key; otherwise fewer
			// rings than ERPSRing.getID_MAX() sets up the add dialog; otherwise, including missing
			// table data, the MaxErpsRing key and localized args are set. With getID_MAX() at 8,
			// for instance, 7 rings pass 7 < 8 while 8 rings get the error.
			if ("".equals(model.getVidErps()))
				buttonAddEring.setErrorMessage("ErpsRingView.AddError.Message.NoVlanErps");
			else if ((tableEring.getEntityTableData() != null && (tableEring.getEntityTableData().getEntityCount() < ERPSRing.getID_MAX())))
			{
				buttonAddEring.setDialogToInvoke(ErpsRingDialogContent.class);
				buttonAddEring.setArgs("ADD");
			} else {
				buttonAddEring.setErrorMessage("ErpsRingView.AddError.Message.MaxErpsRing");
				buttonAddEring.setArgs(GlobalResources.getLocalString("ErpsRingView.AddError.Args"));
			}

			// The alarms button is enabled only while the table holds at least one ring.
			if (tableEring.getEntityTableData().getEntityCount() != 0) {
				p_Alm.setButtonAlarmsEnabled(true);
			} else {
				p_Alm.setButtonAlarmsEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the table's selection as is; jbInit puts the table in single-selection mode.
	 */
	public IAgentEntity[] getSelectedEntitiesEring() {
		return tableEring.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity cast to ERPSRing, or null when the table reports null or
	 * no selection.
	 */
	public ERPSRing getSelectedErpsRing() {
		if (tableEring.getSelectedEntities() != null && tableEring.getSelectedEntities().length > 0)
			return (ERPSRing) tableEring.getSelectedEntities()[0];
		return null;
	}

	/**
	 * Builds the layout once, from the constructor: the view is a three-row GridBagLayout holding
	 * the ring group (the only row with vertical weight 1.0), the alarms panel and the VLAN group.
	 * It also sets the tree label and title formats and the table's columns and renderers.
	 */
	private void jbInit() throws Exception {

		// narrow views scroll the table horizontally instead of squeezing its columns
		this.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				int width = ErpsRingView.this.getWidth();
				if (width < 855)
					tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				else
					tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
		});

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TitleFormat"));
		p_Alm = new AlarmsTablePanel();
		// The alarms button is given the ERING AID type and prefix as its alternate AID.
		p_Alm.getB_alarms().setAlternateAid(AIDType.ERING.toString(), AIDPrefix.ERING.toString());
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));

		// ERING
		GroupPanel panelEring = new GroupPanel();
		JPanel panelButtonsEring = new JPanel();
		GridBagLayout gridBagLayoutEring = new GridBagLayout();
		FlowLayout flowLayoutEring = new FlowLayout();
		JScrollPane jScrollPaneEring = EntityTable.createScrollPaneForEntityTable();

		// VLAN
		JPanel panelVlanErps = new JPanel();
		JPanel panelButtonsVlan = new JPanel();

		FlowLayout flowLayoutVlan = new FlowLayout();
		GroupPanel panelVlan = new GroupPanel();
		FieldLabel l_vlanCountVlan = new FieldLabel();
		JPanel p_details_linksVlan = new JPanel();
		FieldLabel l_filterVlan = new FieldLabel();

		// The view reuses gridBagLayoutEring as its own layout, while the ring group gets a fresh
		// GridBagLayout.
		this.setLayout(gridBagLayoutEring);

		panelEring.setOpaque(false);
		panelEring.setLayout(new GridBagLayout());
		panelEring.setTitle(GlobalResources.getLocalString("ErpsRingView.PanelEring"));

		buttonAddEring.setText(GlobalResources.getLocalString("ErpsRingView.Add"));
		buttonEditEring.setText(GlobalResources.getLocalString("ErpsRingView.Edit"));
		buttonDeleteEring.setText(GlobalResources.getLocalString("ErpsRingView.Delete"));

		l_vidErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.VidErps"));
		l_nameVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.NameVlanErps"));
		l_portsVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.PortsVlanErps"));

		b_OperateSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingView.OperateSwitchOver"));
		b_ReleaseSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingView.ReleaseSwitchOver"));

		erpsLinkButton.setText(GlobalResources.getLocalString("ErpsRingView.Link.ERPS"));

		panelButtonsEring.setOpaque(false);
		panelButtonsEring.setLayout(flowLayoutEring);
		p_ering_details_links.setOpaque(false);
		// panelButtonsEring and p_ering_details_links share one FlowLayout instance, so the
		// 4-pixel horizontal and zero vertical gaps set just below apply to both.
		p_ering_details_links.setLayout(flowLayoutEring);
		flowLayoutEring.setVgap(0);
		flowLayoutEring.setHgap(4);

		jScrollPaneEring.getViewport().setBackground(Color.white);

		jScrollPaneEring.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPaneEring.setPreferredSize(new Dimension(865, 291));
		// Single selection is what lets getSelectedErpsRing treat element 0 as the ring.
		// Auto-resize starts off until the first resize event lets the listener above choose.
		tableEring.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPaneEring.setViewportView(tableEring);
		jScrollPaneEring.getViewport().setBackground(Color.white);
		tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		panelButtonsVlan.setLayout(flowLayoutVlan);
		panelButtonsVlan.setOpaque(false);
		// VLAN buttons and links are right-aligned with 2-pixel gaps, while the ring button row
		// keeps FlowLayout's default centered alignment.
		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
		p_details_linksVlan.setOpaque(false);
		p_details_linksVlan.setLayout(flowLayout2);
		panelVlan.setOpaque(false);
		panelVlan.setLayout(new GridBagLayout());
		panelVlanErps.setOpaque(false);
		panelVlanErps.setLayout(new GridBagLayout());

		panelVlan.setTitle(GlobalResources.getLocalString("ErpsRingView.Vlan.PanelVlan"));
		l_vlanCountVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.VlanCountLabel"));
		l_filterVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.Filter"));

		buttonEditVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.EditVLAN"));
		buttonEditVlan.setWritePermissionText(GlobalResources.getLocalString("ErpsRingView.Vlan.EditVLAN"));
		buttonDeleteVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.DeleteVLAN"));
		buttonAddVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.AddVLAN"));

		flowLayoutVlan.setAlignment(FlowLayout.RIGHT);
		flowLayoutVlan.setHgap(2);
		flowLayoutVlan.setVgap(0);

		flowLayout2.setHgap(2);
		flowLayout2.setVgap(0);

		l_warning.setText("---");
		l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		// Buttons are laid out left to right in this add order, so Add ends up rightmost in the
		// ring row and leftmost in the VLAN row.
		panelButtonsEring.add(buttonRemoveRestore);
		panelButtonsEring.add(b_OperateSwitchOverEring);
		panelButtonsEring.add(b_ReleaseSwitchOverEring);
		panelButtonsEring.add(buttonDeleteEring);
		panelButtonsEring.add(buttonEditEring);
		panelButtonsEring.add(buttonAddEring);

		panelButtonsVlan.add(buttonAddVlan, null);
		panelButtonsVlan.add(buttonEditVlan, null);
		panelButtonsVlan.add(buttonDeleteVlan, null);

		// Inside the ring group the table fills row 0 and grows in both directions; the button row
		// and links sit in rows 2 and 3 at the north-east with no fill, and row 1 is left empty.
		panelEring.add(jScrollPaneEring, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 10, 0, 3), 0, 0));
		panelEring.add(panelButtonsEring, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		panelEring.add(p_ering_details_links, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

		panelVlan.add(panelVlanErps, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 0, 14, 3), 0, 0));
		panelVlan.add(panelButtonsVlan, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
		panelVlan.add(p_details_linksVlan, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));

		this.add(panelEring, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(panelVlan, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

		// Captions go in column 0 with no weight; values go in column 1 with weightx 1.0 and
		// horizontal fill, so they take the spare width.
		panelVlanErps.add(l_vidErps, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelVlanErps.add(v_vidErps, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		panelVlanErps.add(l_nameVlanErps, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelVlanErps.add(v_nameVlanErps, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
		panelVlanErps.add(l_portsVlanErps, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelVlanErps.add(v_portsVlanErps, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

		// Renderers are attached by the same keys used in columnsEring. Guard and HoldOff use
		// DecimalValueRenderer with MeasurementUnit.SEC, while the RPL port and WTR columns use
		// the inner renderers below.
		tableEring.setColumns(columnsEring);
		tableEring.setColumnRenderer(ERPS_RING_GUARD_COLUMN, new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2));
		tableEring.setColumnRenderer(ERPS_RING_HOLDOFF_COLUMN, new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2));
		tableEring.setColumnRenderer(ERPS_RING_RPLPORT_COLUMN, new ErpsRingRplPortRenderer());
		tableEring.setColumnRenderer(ERPS_RING_WTR_COLUMN, new ErpsRingWtrRenderer());
	}

	/**
	 * Parses the shown VID back to an Integer: "100" gives 100, while null, empty or non-numeric
	 * text such as "abc" gives null, the last after printing the stack trace.
	 */
	public Integer getVIDErps() {
		if (v_vidErps.getText() != null && !v_vidErps.getText().isEmpty()) {
			try {
				return Integer.valueOf(v_vidErps.getText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * A ring must be selected. It is read once, and its ID is used for the prompt and inside the
	 * background task. The delete runs only after the user confirms.
	 */
	public void buttonDeleteEring_actionPerformed(ActionEvent e) {
		final ERPSRing selectedRing = getSelectedErpsRing();
		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("ErpsRingView.WarnMsgDelete"), selectedRing.getErpsRingId()), GlobalResources
						.getLocalString("ErpsRingView.Delete") + " " + selectedRing.getErpsRingId())) {
			// delete
			// send the delete
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			// The TL1 delete goes through a ProcessWindow on the model's networkElement, with the
			// Editing message and the top frame; a TL1ErrorException is caught inside the task and
			// its error description shown in an error dialog.
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					try {
						((ERPSRingSet) ((ErpsRingListModel) model).getErpsRingSet()).deleteErpsRing(selectedRing.getErpsRingId());
					} catch (TL1ErrorException ex) {
						MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Clears the table data after the base cleanup, as setModelObject(null) would.
		tableEring.setEntityTableData(null);
	}

	/**
	 * The changes are queued with invokeLater so they run on the Swing event thread. Visible with
	 * a model only turns dynamic refresh on and leaves enabled state to the buttons; otherwise all
	 * three are disabled and their dynamic refresh turned off.
	 */
	public void updateButtonsVisibilityVlan(final boolean isVisibile) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {

				if (isVisibile && (getModel() != null)) {
					buttonAddVlan.setDynamicRefreshEnabled(true);
					buttonEditVlan.setDynamicRefreshEnabled(true);
					buttonDeleteVlan.setDynamicRefreshEnabled(true);
				} else {
					buttonEditVlan.setEnabled(false);
					buttonDeleteVlan.setEnabled(false);
					buttonAddVlan.setEnabled(false);

					buttonAddVlan.setDynamicRefreshEnabled(false);
					buttonEditVlan.setDynamicRefreshEnabled(false);
					buttonDeleteVlan.setDynamicRefreshEnabled(false);

				}
			}
		});
	}

	public void deleteButtonVlan_actionPerformed(ActionEvent e) {
		// Unlike the ring delete, the process window gets its network element through
		// getMetaLightNE().getPair(). The VID is read from v_vidErps both for the prompt and, when
		// the task runs, for the delete.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		final ErpsRingListModel thisModel = (ErpsRingListModel) model;

		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("ErpsRingView.Vlan.Delete.WarnMsg"), v_vidErps.getText()), GlobalResources.getLocalString("ErpsRingView.Vlan.Delete"))) {
			// delete
			// send the delete
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					try {
						thisModel.deleteVlanErps(Integer.valueOf(v_vidErps.getText()));
					} catch (TL1ErrorException ex) {
						MessageDialog.showErrorDialog(ex.getTL1Error().getDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}

	/**
	 * Shows the RPL port value's toString, or the localized not-available text for null.
	 */
	class ErpsRingRplPortRenderer extends DefaultTableCellRenderer {

		@Override
		public void setValue(Object value) {
			setText(toString(value));
		}

		private String toString(Object value) {
			if (value != null)
				return value.toString();
			return GlobalResources.getLocalString("GeneralState.NotAvailable");
		}

	}
	/**
	 * Renders WTR cells like the RPL port renderer, with null also mapped to the not-available
	 * text.
	 */
	class ErpsRingWtrRenderer extends DefaultTableCellRenderer {

		@Override
		public void setValue(Object value) {
			setText(toString(value));
		}

		// a WTR of 0 is shown as not available
		private String toString(Object value) {
			if (value != null && !value.equals(0))
				return value.toString();
			return GlobalResources.getLocalString("GeneralState.NotAvailable");
		}

	}

	@Override
	public void initButtonsActions() {

		// Delete listeners are attached only when checkPermission accepts the button's TL1
		// commands, so the commands are set before the check; Add, Edit and the switch-over
		// buttons act through their dialog class and args instead.
		buttonDeleteEring.setTl1Commands(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ERPS));
		if (buttonDeleteEring.checkPermission(buttonDeleteEring.getTl1Commands()))
			buttonDeleteEring.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonDeleteEring_actionPerformed(e);
				};
			});

		// Every ring button is set not enabled on read-only, and each is bound to tableEring.
		buttonAddEring.setEnabledOnReadOnly(false);
		buttonAddEring.setEntityTable(tableEring);

		buttonEditEring.setEntityTable(tableEring);
		buttonEditEring.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEditEring.setEnabledOnReadOnly(false);

		buttonDeleteEring.setEntityTable(tableEring);
		buttonDeleteEring.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonDeleteEring.setEnabledOnReadOnly(false);

		b_OperateSwitchOverEring.setEnabledOnReadOnly(false);
		b_OperateSwitchOverEring.setEntityTable(tableEring);
		b_OperateSwitchOverEring.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		b_ReleaseSwitchOverEring.setEnabledOnReadOnly(false);
		b_ReleaseSwitchOverEring.setEntityTable(tableEring);
		b_ReleaseSwitchOverEring.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		buttonRemoveRestore.setEnabledOnReadOnly(false);
		buttonRemoveRestore.setEntityTable(tableEring);
		buttonRemoveRestore.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		// Add VLAN gets false and Edit VLAN true from VLANERPSDialogContent.getTl1Command;
		// refreshFromModel sets Add VLAN's commands, dialog and args again on every refresh.
		buttonAddVlan.setEnabledOnReadOnly(false);
		buttonAddVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(false));
		buttonAddVlan.setDialogToInvoke(VLANERPSDialogContent.class);
		buttonAddVlan.setArgs("ADD");

		buttonEditEring.setDialogToInvoke(ErpsRingDialogContent.class);
		buttonEditEring.setArgs("EDIT");
		buttonEditEring.setTl1Commands(ErpsRingDialogContent.getTl1Command());

		buttonEditVlan.setDialogToInvoke(VLANERPSDialogContent.class);
		buttonEditVlan.setArgs("EDIT");
		buttonEditVlan.setTl1Commands(VLANERPSDialogContent.getTl1Command(true));

		// Release passes "RELEASE" to the shared switch-over dialog; Operate gets the same dialog
		// and commands but no args here.
		b_ReleaseSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
		b_ReleaseSwitchOverEring.setArgs("RELEASE");
		b_ReleaseSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

		b_OperateSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
		b_OperateSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());

		buttonAddEring.setTl1Commands(ErpsRingDialogContent.getTl1Command());

		// Edit and Delete VLAN use SINGLE_SELECTION rather than NONEMPTY_SELECTION, and no entity
		// table is set for them here.
		buttonEditVlan.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		buttonDeleteVlan.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

		buttonEditVlan.setEnabledOnReadOnly(false);
		buttonDeleteVlan.setEnabledOnReadOnly(false);

		// Delete VLAN carries two commands, DLT with the VLAN and ERPS modifiers and DLT with VLAN
		// alone, and both go to the permission check below.
		buttonDeleteVlan.setTl1Commands(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN));
		if (buttonDeleteVlan.checkPermission(buttonDeleteVlan.getTl1Commands()))
			buttonDeleteVlan.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteButtonVlan_actionPerformed(e);
				};
			});

	}

}
