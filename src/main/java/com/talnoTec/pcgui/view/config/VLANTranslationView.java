/*
 * Shows a network element's VLAN translation records in a sortable table, with buttons to add,
 * edit, delete one or delete all records and a combo box that filters the table by port. The
 * framework hands in a model through setModelObject, which fills the table and rebuilds the port
 * list, and refreshFromModel then reloads the table, the counters and the assigned-ports text
 * before filtering again. Choosing a port in the combo box, or any refresh, calls filter, which
 * passes the chosen port (null for the first entry) to the model and then selects the first row.
 * Deletes are confirmed by the user and then sent to the element's VLAN translation set inside a
 * ProcessWindow, with TL1 errors shown as dialogs.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLANTranslation;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.model.config.VLANTranslationModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.VLANTranslationDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class provides a view of the VLAN translation table. 
 */
public class VLANTranslationView extends ConfigView {

	/** The name of the displayed table */
	private static final String  TABLE_NAME = "VLANTranslationTable";
	/** Title of record ID column */
	private static final String  RECORD_ID_COLUMN   = TABLE_NAME+".RecordID";
	/** Title of port ID column */
	private static final String  PORT_AID_COLUMN   = TABLE_NAME+".PortAid";
	/** Title of VLAN on wire ID column */
	private static final String  VID_ON_WIRE_COLUMN   = TABLE_NAME+".VIDOnWire";
	/** Title of VLAN ID column */
	private static final String  VID_COLUMN   = TABLE_NAME+".VID";

	/** Sorting method for VLANs (by VID) */
	private static final Comparator <Object> VID_COMPARATOR = new Comparator <Object> () {
		// Orders rows by VID. If either row or either VID is null it returns -1, so such rows are
		// reported as smaller whichever side they are on.
		public int compare(Object o1, Object o2) {
			if (o2 == null || o1 == null || 
					((VLANTranslation) o2).getVID() == null ||
					((VLANTranslation) o1).getVID() == null) {
				return -1;
			}
			return ((VLANTranslation) o1).getVID().compareTo(((VLANTranslation)o2).getVID());
		}
		// Returns false for every object, the comparator itself included.
		public boolean equals(Object obj) {
			return false;
		}
	};

	/** Sorting method for VLANs on wire (by VID on wire) */
	private static final Comparator <Object> VID_ON_WIRE_COMPARATOR = new Comparator <Object> () {
		// Same scheme as VID_COMPARATOR but keyed on the VID on wire, again giving -1 whenever a
		// row or its value is null.
		public int compare(Object o1, Object o2) {
			if (o2 == null || o1 == null || 
					((VLANTranslation) o2).getVIDOnWire() == null ||
					((VLANTranslation) o1).getVIDOnWire() == null) {
				return -1;
			}
			return ((VLANTranslation) o1).getVIDOnWire().compareTo(((VLANTranslation)o2).getVIDOnWire());
		}
		public boolean equals(Object obj) {
			return false;
		}
	};

	/** Sorting method for VLAN translations (by record ID) */
	private static final Comparator <Object> RECORD_ID_COMPARATOR = new Comparator <Object> () {
		// Parses record IDs as integers, so "9" sorts before "10" instead of after it as plain
		// strings would.
		public int compare(Object o1, Object o2) {
			if (o2 == null || o1 == null) {
				return -1;
			}
			// recordId1 is taken from o2 and recordId2 from o1, so the result is o2's number
			// compared with o1's. Rows 3 and 7 therefore give a positive value and row 7 comes
			// first in an ascending sort.
			String recordId1 = ((VLANTranslation)o2).getRecordID();
			String recordId2 = ((VLANTranslation) o1).getRecordID();
			if (recordId1 == null || recordId2 == null) {
				return -1;
			}
			// A record ID that is not a decimal integer makes the Integer constructor throw
			// NumberFormatException during sorting.
			return (new Integer(recordId1)).compareTo(new Integer(recordId2));
		}
		public boolean equals(Object obj) {
			return false;
		}
	};

	/** Sorting method for PortIDs */
	private static final Comparator <Object>  PORT_COMPARATOR = new Comparator <Object> () {
		// Compares port AIDs with their own compareTo and returns -1 when a row or its port is
		// null.
		public int compare(Object o1, Object o2) {
			if (o2 == null || o1 == null || 
					((VLANTranslation)o2).getPortAid() == null ||
					((VLANTranslation)o1).getPortAid() == null) {
				return -1;
			}
			return ((VLANTranslation)o1).getPortAid().compareTo(((VLANTranslation)o2).getPortAid());
		}
		public boolean equals(Object obj) {
			return false;
		}
	};

	/** The table to display */
	private static final EntityTable.ColumnDescriptor  columns[] =
		{
		new EntityTable.ColumnDescriptor(RECORD_ID_COLUMN    , 50, RECORD_ID_COMPARATOR),
		new EntityTable.ColumnDescriptor(VID_ON_WIRE_COLUMN  , 50, VID_ON_WIRE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VID_COLUMN          ,129, VID_COMPARATOR),
		new EntityTable.ColumnDescriptor(PORT_AID_COLUMN     , 55, PORT_COMPARATOR),
		};

	/**
	 * Reacts only to SELECTED events, so the DESELECTED event that Swing fires for the old item on
	 * each change does not trigger a second filter.
	 */
	private final ItemListener listener = new ItemListener() {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				Runnable process = new Runnable() {
					public void run() {
						// Waits 500 ms inside the runnable before filtering. An interrupt only
						// cuts the wait short, and the filter still runs.
						try { Thread.sleep(500);} catch (InterruptedException ex) {}
						filter();
					}
				};
				// The filter runs under a ProcessWindow tied to the current model's network
				// element, so a model must already be set before the combo box can change.
				final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null, 200);
			}
		}
	};

	//Variables used GUI components
	private final EntityTable    table        = new EntityTable();
	/**
	 * The four buttons are given their dialogs, TL1 commands and listeners later, by
	 * initButtonsActions and refreshFromModel, and not in jbInit.
	 */
	private final DynamicButton  editButton   = new DynamicButton();
	private final DynamicButton  deleteButton = new DynamicButton();
	private final DynamicButton  addButton = new DynamicButton();
	private final DynamicButton  deleteAllButton = new DynamicButton();
	private final ValueLabel     v_vlanCount  = new ValueLabel();
	private final LinkButton     linkToVLANs  = new LinkButton();
	private final DialogNoteLabel   note = new DialogNoteLabel();

	//Filter GUI components
	private CEthAid selectedAidFilter = CEthAid.ALL();
	/**
	 * l_filter and cb_filter make up the filter row. l_assignedPorts and val_assignedPorts form
	 * the read-only assigned-ports row. setVersionSupport and refreshFromModel always show one of
	 * these rows and hide the other.
	 */
	final FieldLabel      l_filter = new FieldLabel();
	private final DialogComboBox   cb_filter  = new DialogComboBox();
	final FieldLabel      l_assignedPorts = new FieldLabel();
	final ValueLabel      val_assignedPorts = new ValueLabel();

	/**
	 * Constructor
	 */
	public VLANTranslationView() {
		// The tree label and title formats come from localized resource patterns, so the text they
		// produce depends on the loaded resource bundle.
		super(ConfigViewTypeSpecifier.VLAN_TRASLATION);
		this.treeLabelFormat =
			new MessageFormat(GlobalResources.getLocalString("VLANTranslationView.TreeLabelFormat"));
		this.titleFormat =
			new MessageFormat(GlobalResources.getLocalString("VLANTranslationView.TitleFormat"));

		// The table starts out sorted by VID. Its columns are only added later, in jbInit.
		table.setDefaultSortingColumn(VID_COLUMN);
		// If jbInit throws, the error is printed and construction goes on with whatever layout was
		// built so far.
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Ignores events while the selection is still moving, then updates the buttons later on
		// the Swing event thread, after the table has settled its selection.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;

				SwingUtilities.invokeLater(new Runnable () {
					public void run () {
						int selectedCount = table.getSelectedEntities().length;

						if (selectedCount==0) {
							deleteButton.setEnabled(false);
							deleteAllButton.setEnabled(false);
						} else {
							// Delete stays enabled only for 1 to 20 selected rows. Delete-all only
							// needs a non-empty selection.
							if (selectedCount <= 20) {
								deleteButton.setEnabled(true);
							} else {
								deleteButton.setEnabled(false);
							}
							deleteAllButton.setEnabled(true);
						}
					}
				});
			}
		});
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel() {
		try {
			super.refreshFromModel();

			// A null model ends the refresh right after the superclass refresh, leaving the table
			// and labels as they were.
			VLANTranslationModel model =
				(VLANTranslationModel) super.getModel();
			if (model == null) {
				return;
			}
			
			// For these product families the filter row and note are forced visible and the
			// assigned-ports row hidden. This overrides whatever setVersionSupport set, each time
			// a refresh runs.
			if (model.getIProductSupport().isModel68xxES() ||
					model.getIProductSupport().isModel69xxES() ||
					model.getIProductSupport().isModel69xxE() ||
					model.getIProductSupport().isModel540E() || model.getIProductSupport().isModel530E() || model.getIProductSupport().isModel2316() ||
					model.getIProductSupport().isModel6916EN()) {
				
				
				l_assignedPorts.setVisible(false);
				val_assignedPorts.setVisible(false);
				
				cb_filter.setVisible(true);
				cb_filter.setSupport(3);
				l_filter.setVisible(true);
				l_filter.setSupport(3);
				note.setVisible(true);
				note.setSupport(3);				
				}
			table.setEntityTableData(
				model == null ? null : model.getTableData());
			int selectedCount = table.getSelectedEntities().length;
			// Only disables delete here. Enabling it again is left to the selection listener.
			if (selectedCount==0) {
				deleteButton.setEnabled(false);
			}
			// Once the VLAN count reaches the maximum (for example 64 of 64), the add button gets
			// an error-message key in place of the add dialog. Below the maximum it opens
			// VLANTranslationDialogContent with the "ADD" argument.
			if (model.getVLANsCount() >= 
				model.getMaxVLAN()) {
				addButton.setErrorMessage("VLANTranslationView.ErrorMSG.TooManyVLANs");
			} else {
				addButton.setDialogToInvoke(VLANTranslationDialogContent.class);
				addButton.setArgs("ADD");
				addButton.setTl1Commands(VLANTranslationDialogContent.getTl1Command());
			}

			v_vlanCount.setText("" + model.getVLANsCount());

			// Builds a navigation command such as "navigate:attached:" followed by VLANModel's
			// class name. "peer" replaces "attached" when the network element is not attached.
			linkToVLANs.setActionCommand("navigate:"+
				(model.getMetaLightNE().isAttached() ? "attached" : "peer")+
				":"+VLANModel.class.getName());

			// Joins the assigned ports with commas and no spaces, so ["a","b"] becomes "a,b". An
			// empty list shows the localized text for AIDPrefix.NONE.
			List <String> assignedPorts = model.getPortsAssignedToVlanTranslation();
			StringBuilder build = new StringBuilder ();
			int size = assignedPorts.size();
			if (size == 0) {
				val_assignedPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			} else {
				for (int i = 0; i < size; i++) {
					build.append(assignedPorts.get(i));
					if ( i < size-1 ) {
						build.append(",");
					}
				}
				val_assignedPorts.setText(build.toString());
			}
			
			// Filtering again applies the current combo-box port to the newly loaded data and
			// selects the first row.
			this.filter();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#setModelObject(com.talnoTec.pcgui.model.ConfigScreenModel)
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// The table data is replaced, or cleared on a null model, before the null check, so a null
		// model still empties the table.
		table.setEntityTableData(
			model == null ? null : ((VLANTranslationModel)model).getTableData());
		if (model == null) {
			return;
		}
		
		if (model != null) {
			VLANTranslationModel vlanModel = ((VLANTranslationModel)model);
			// On NGN models outside the listed families, the port AID column is removed from the
			// table.
			if (model.getIProductSupport().isModelNgn() && !model.getIProductSupport().isModel68xxES() && !model.getIProductSupport().isModel69xxES() && 
				!model.getIProductSupport().isModel69xxE() && !model.getIProductSupport().isModel540E() && !model.getIProductSupport().isModel530E() && !model.getIProductSupport().isModel2316() &&
				!model.getIProductSupport().isModel6916EN() ){
				table.removeColumns(new String[]{PORT_AID_COLUMN});
			}
			// Carries the model's stored port filter over to the combo box, so a new view of the
			// same model keeps the user's last choice.
			if (vlanModel.getFilterPort() == null) {
				this.selectedAidFilter = CEthAid.ALL();
			} else {
				this.selectedAidFilter = vlanModel.getFilterPort();
			}
			// Removes every item from index 2 upward. This keeps ALL and COLAN, added in jbInit,
			// and drops the port entries from any earlier model before the new ones are added.
			for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
				cb_filter.removeItemAt(i);
			}
			int maxEth = model.getMetaLightNE().getEthPortCount();
			// Adds Ethernet ports 1 to the element's port count. A count of 4 adds Eth(1) to
			// Eth(4), and a count of 0 adds none.
			for (int i = 1; i <= maxEth; i++) {
				cb_filter.addItem(CEthAid.Eth(i));
			}
			
			if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				for (int i = 1; i <= model.getMetaLightNE().getLAGCount(); i++){
					cb_filter.addItem(CEthAid.Lag(i));
				}
			}
			
			if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// Runs only once, so only GBE(1) is added when GBE ports are supported.
				for (int i = 0; i < 1; i++){
					cb_filter.addItem(CEthAid.GBE(i+1));
				}
			}
			
			int maxCpes = model.getMetaLightNE().getCPECount();
			final int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
			// Adds HSL entries from the element's first HSL index up to the CPE count, both
			// included. If the first index is greater than the count, none are added.
			for (int i = hslFirst; i <= maxCpes; i++) {
				cb_filter.addItem(CEthAid.Hsl(i));
			}
			// If selecting the stored filter throws, the combo box falls back to index 0, which is
			// ALL.
			try {
				cb_filter.setSelectedItem(this.selectedAidFilter);
			} catch (Exception e) {
				cb_filter.setSelectedIndex(0);
			}
		}
	}

	/**
	 * GUI initialization
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout = new GridBagLayout();
		JScrollPane p_table = EntityTable.createScrollPaneForEntityTable();
		JPanel p_buttons = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		GroupPanel p_details= new GroupPanel();
		FieldLabel l_vlanCount = new FieldLabel();
		JPanel p_details_links = new JPanel();

		// Index 0 must stay ALL and index 1 COLAN. getSelectedPortFilter reads index 0 as "no
		// filter", and setModelObject keeps the first two items.
		cb_filter.addItem(CEthAid.ALL());
		cb_filter.addItem(CEthAid.COLAN());
		cb_filter.setSelectedItem(CEthAid.ALL());
		// The item listener is attached after ALL is selected, so it only sees selection changes
		// made after this point.
		cb_filter.addItemListener(listener);
		this.selectedAidFilter = CEthAid.ALL();

		this.setLayout(gridBagLayout);
		table.setColumns(columns);
		table.setBackground(Color.white);
		p_table.setViewportView(table);
		p_buttons.setLayout(flowLayout);
		p_buttons.setOpaque(false);

		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
		p_details_links.setOpaque(false);
		p_details_links.setLayout(flowLayout2);

		p_details.setOpaque(false);
		p_details.setLayout(new GridBagLayout());

		cb_filter.setMinimumSize(new Dimension(70,20));
		p_details.setTitle(GlobalResources.getLocalString("VLANTranslationView.DetailsPanelTitle"));

		l_vlanCount.setText(GlobalResources.getLocalString("VLANTranslationView.Label.TotalRows"));
		l_filter.setText(GlobalResources.getLocalString("VLANTranslationView.Filter"));
		editButton.setText(GlobalResources.getLocalString("VLANTranslationView.EditVLAN"));
		editButton.setWritePermissionText(GlobalResources.getLocalString("VLANTranslationView.EditVLAN"));
		deleteButton.setText(GlobalResources.getLocalString("VLANTranslationView.DeleteVLAN"));
		deleteAllButton.setText(GlobalResources.getLocalString("VLANTranslationView.DeleteAllVLAN"));
		addButton.setText(GlobalResources.getLocalString("VLANTranslationView.AddVLAN"));
		linkToVLANs.setText(GlobalResources.getLocalString("VLANTranslationView.ViewVLANs"));
		note.setText(GlobalResources.getLocalString("VLANTranslationView.Note"));
		
		l_assignedPorts.setText(GlobalResources.getLocalString("VLANTranslationView.Label.AssignPorts"));
		
		flowLayout.setAlignment(FlowLayout.RIGHT);
		flowLayout.setHgap(2);
		flowLayout.setVgap(0);
		flowLayout2.setHgap(2);
		flowLayout2.setVgap(0);

		v_vlanCount.setText("---");

		p_buttons.add(addButton, null);
		p_buttons.add(editButton, null);
		p_buttons.add(deleteButton, null);
		p_buttons.add(deleteAllButton, null);

		p_details_links.add(linkToVLANs, null);
		JPanel assignedPortsPan = new JPanel();
		assignedPortsPan.setOpaque(false);
		assignedPortsPan.setLayout(new GridBagLayout());
		JPanel filterPort = new JPanel();
		filterPort.setOpaque(false);
		filterPort.setLayout(new GridBagLayout());
		
		// The assigned-ports label sits at the left of its panel, and the value follows after a
		// fixed 155-pixel left inset.
		GridBagConstraints pc = new GridBagConstraints (0,0,1,1,1.,0.,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 9, 0, 0),0,0);
		assignedPortsPan.add(l_assignedPorts, pc);
		pc.insets = new Insets(5, 155, 0, 0);
		pc.weightx = 1;
		assignedPortsPan.add(val_assignedPorts, pc);
				
		// Inside the details panel, the assigned-ports panel takes grid row 0 and the filter panel
		// row 1. The same constraints object is then reused, with new values, for the filter
		// panel's label, combo box and row count.
		GridBagConstraints gc = new GridBagConstraints (0,0,2,1,1.,0.,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5, 0, 0, 0),0,0);		
		p_details.add(assignedPortsPan, gc);
		gc.gridy++;
		p_details.add(filterPort, gc);
		gc.gridx = 0;
		gc.weightx = 0;
		gc.gridwidth = 1;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(5, 9, 0, 0);
		filterPort.add(l_filter, gc);
		gc.gridx++;
		gc.insets = new Insets(5, 5, 0, 0);
		filterPort.add(cb_filter, gc);
		gc.gridx++;
		gc.insets = new Insets(5, 9, 0, 0);
		gc.weightx = 1;
		filterPort.add(l_vlanCount, gc);
		// The row count shares a grid cell with its label and is pushed right by a 260-pixel left
		// inset.
		gc.insets = new Insets(5, 260, 0, 0);
		filterPort.add(v_vlanCount, gc);
		
		
		// The view stacks five areas in grid rows 2 to 6: details, table, buttons, link and note.
		// Only the table has a vertical weight, so it takes any extra height.
		this.add(p_details,
			new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_table,
			new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 14, 3), 0, 0));
		this.add(p_buttons,
			new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
		this.add(p_details_links,
			new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
		this.add(note,
			new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * Returns the selected table entities, or null if the table is empty.
	 */
	public IAgentEntity[] getSelctedEntities() {
		// Returns null both when no data is loaded and when the data has no entities, so callers
		// can't tell these cases apart without asking the table.
		if (table.getEntityTableData() == null) {
			return null;
		}
		if (table.getEntityTableData().getEntityCount() == 0) {
			return null;
		}
		return table.getSelectedEntities();
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#getSelectedTreeNode()
	 */
	public Object getSelectedTreeNode() {
		// Uses the record ID of the first selected translation as the tree node, or null when
		// nothing is selected or the table is empty.
		if (getSelctedEntities() != null) {
			if (getSelctedEntities().length > 0) {
				return ((VLANTranslation)getSelctedEntities()[0]).getRecordID();
			}
		}
		return null;
	}

	/**
	 * Reads the selection straight from the table, with no data-null check, and returns the first
	 * selected translation or null.
	 */
	public VLANTranslation getSelectedVLAN () {
		if ( table.getSelectedEntities().length > 0 ) {
			return (VLANTranslation) table.getSelectedEntities()[0];
		}
		return null;
	}

	/**
	 * Getter for currently selected port (model attribute). selection is done in the filter combo box.
	 * @return currently selected port
	 */
	private CEthAid getSelectedPortFilter() {
		// Index 0 is ALL, which maps to null, meaning the model should not filter by port. Any
		// other entry, COLAN included, is passed on as a CEthAid.
		if (cb_filter.getSelectedIndex()==0) {
			return null;
		}
		return (CEthAid)cb_filter.getSelectedItem();
	}

	/**
	 * Perform filter operation on current model
	 */
	public void filter () {
		// With no model set this does nothing. Otherwise the model is filtered first and then row
		// 0 is selected, which in turn drives the delete buttons through the selection listener.
		VLANTranslationModel model =
			(VLANTranslationModel) super.getModel();
		if (model != null) {
			model.filter(getSelectedPortFilter());
			table.getSelectionModel().setSelectionInterval(0,0);
		}
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#getSelectedTableAid()
	 */
	protected Object getSelectedTableAid() {
		// Returns the first selected entity as the aid. It depends on getSelctedEntities returning
		// a non-empty array.
		return getSelctedEntities()[0];
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#destroy()
	 */
	public void destroy() {
		// Clears the table's data after the superclass teardown.
		super.destroy();
		this.table.setEntityTableData (null);
	}

	public void deleteButton_actionPerformed(ActionEvent e) {
		// The selected translation is captured before the confirmation dialog, and its VID is
		// shown in the warning. The background delete then acts on this captured row, whatever the
		// selection becomes later.
		final VLANTranslation selectedVLAN = getSelectedVLAN();
		if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
			MessageFormat.format(GlobalResources.getLocalString("VLANTranslationDialogContent.WarnMsgDelete"), selectedVLAN.getVID())))
		{
			ProcessWindow processWindow = new ProcessWindow(
					super.model.networkElement);

			processWindow.start(new Runnable() {
				public void run() {
					try {
						VLANTranslationModel model = (VLANTranslationModel) 
						VLANTranslationView.this.getModel();
						// Gets the model again when the job runs. If the view has lost its model
						// by then, nothing is deleted.
						if (model == null) {
							return;
						}
						((MetaLightNE)model.getMetaLightNE()).getVLANTranslationSet()
							.deleteVLANTranslation (selectedVLAN);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					} catch (Exception e) {
						new ExcHandler().handle(e);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Needs no selection. After the user confirms, it asks the element's VLAN translation set to
	 * delete all translations, with the same TL1 and general error handling as a single delete.
	 */
	public void deleteAllButton_actionPerformed(ActionEvent e) {	
		if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
				GlobalResources.getLocalString("VLANTranslationDialogContent.WarnMsgDeleteAll")))
		{
			ProcessWindow processWindow = new ProcessWindow(
	           		super.model.networkElement);
	
			processWindow.start(new Runnable() {
				public void run() {
					try {
						VLANTranslationModel model = (VLANTranslationModel) 
							VLANTranslationView.this.getModel();
						if (model == null) {
							return;
						}
						((MetaLightNE)model.getMetaLightNE()).getVLANTranslationSet().deleteAllVLANTranslation ();
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					} catch (Exception e) {
						new ExcHandler().handle(e);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());
		}
	}

	
	/**
	 * Must run before the delete buttons can do anything. Each delete button gets its listener
	 * only if the user has permission for the DLT VLANMAP command, so without it a click has no
	 * effect.
	 */
	public void initButtonsActions () {
		editButton.setEnableCriterion(0);
		deleteButton.setEnableCriterion(0);
		deleteButton.setEntityTable(table);
		editButton.setEntityTable(table);
		deleteAllButton.setEntityTable(table);
		
		
			// Edit opens the same dialog as add but with the "EDIT" argument, and works on the
			// table's selection through setEntityTable.
			editButton.setDialogToInvoke(VLANTranslationDialogContent.class);
			editButton.setTl1Commands(VLANTranslationDialogContent.getTl1Command());
			editButton.setArgs("EDIT");
			
			if (deleteButton.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLANMAP))) {
				deleteButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						VLANTranslationView.this.deleteButton_actionPerformed(e);
					}
				});
			}
			if (deleteAllButton.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLANMAP))) {
				deleteAllButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						VLANTranslationView.this.deleteAllButton_actionPerformed(e);
					}
				});
			}
		}
	
	/**
	 * A conditional stack VLAN support value of 3 shows the assigned-ports row and hides the
	 * filter row and note (filter support 1). Any other value, such as 1, shows the filter and
	 * note (support 3) and hides the assigned ports, which get that same value as their support.
	 */
	public void setVersionSupport(MLSupport ver) {
		int csVlan = ver.getConditionalStackVlanSupport();
		l_filter.setVisible(csVlan != 3);
		l_filter.setSupport(csVlan == 3 ? 1 : 3);
		cb_filter.setVisible(csVlan != 3);
		cb_filter.setSupport(csVlan == 3 ? 1 : 3);
		note.setVisible(csVlan != 3);
		note.setSupport(csVlan == 3 ? 1 : 3);
		
		l_assignedPorts.setVisible(csVlan == 3);
		l_assignedPorts.setSupport(csVlan);
		val_assignedPorts.setVisible(csVlan == 3);
		val_assignedPorts.setSupport(csVlan);
		
	}



}
