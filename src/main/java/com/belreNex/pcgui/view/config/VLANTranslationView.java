/*
 * Shows a table of VLAN translation rows (record ID, VID on wire, VID, port) with a port filter
 * combo box, a row count, add/edit/delete/delete-all buttons and a link to the VLAN screen.
 * setModelObject binds the table to the model's data and rebuilds the filter choices from the
 * element's port counts and supported features. refreshFromModel updates the add button, the count
 * and the link, then reapplies the filter. Picking a filter item runs filter() in a ProcessWindow,
 * which passes the port to the model and selects the first row. Deletes ask for confirmation, then
 * call the element's VLAN translation set in a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLANTranslation;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.model.config.VLANTranslationModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.VLANTranslationDialogContent;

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

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VLANTranslationView extends ConfigView {

	/**
	 * Column keys are this prefix plus a suffix, e.g. "VLANTranslationTable.VID".
	 */
	private static final String TABLE_NAME = 					"VLANTranslationTable";

	//column names
	private static final String RECORD_ID_COLUMN = 				TABLE_NAME + ".RecordID";
	private static final String PORT_AID_COLUMN = 				TABLE_NAME + ".PortAid";
	private static final String VID_ON_WIRE_COLUMN = 			TABLE_NAME + ".VIDOnWire";
	private static final String VID_COLUMN =  					TABLE_NAME + ".VID";

	// column comparators

	private static final Comparator<Object> VID_COMPARATOR = new Comparator<Object>() {
		// VIDs are compared as strings, so order is lexicographic: "100" sorts before "20". If
		// either row or either VID is null the result is -1 whatever the argument order.
		public int compare(Object o1, Object o2) {
			if ((o2 != null) && (o1 != null)) {
				//If This value does not exist, skip and take next.
				if (((VLANTranslation)o2).getVID() != null && ((VLANTranslation)o1).getVID() != null) {
					String id1 = ((VLANTranslation)o1).getVID().toString();
					String id2 = ((VLANTranslation)o2).getVID().toString();
					return id1.compareTo(id2);
				}
			}
			return -1;
		}
		
		// Reports false for every object, so this comparator never counts as equal to another.
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Same string ordering and -1 fallback as VID_COMPARATOR, applied to the VID carried on the
	 * wire.
	 */
	private static final Comparator<Object> VID_ON_WIRE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if ((o2 != null) && (o1 != null)) {
				//If This value does not exist, skip and take next.
				if (((VLANTranslation)o2).getVIDOnWire() != null && ((VLANTranslation)o1).getVIDOnWire() != null) {
					String id1 = ((VLANTranslation)o1).getVIDOnWire().toString();
					String id2 = ((VLANTranslation)o2).getVIDOnWire().toString();
					return id1.compareTo(id2);
				}
			}
			return -1;
		}
		
		public boolean equals(Object obj) {
			return false;
		}
	};
	
	private static final Comparator<Object> RECORD_ID_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if ((o2 != null) && (o1 != null)) {
				// The IDs are read crosswise (id1 from o2), so record IDs sort in descending
				// numeric order: for o1 "3" and o2 "10", 10 compared with 3 is positive, placing
				// "3" after "10". Each ID must parse as an integer, or new Integer throws
				// NumberFormatException.
				String id1 = ((VLANTranslation)o2).getRecordID();
				String id2 = ((VLANTranslation)o1).getRecordID();
				if (id1 != null && id2 != null) {
					//If This value does not exist, skip and take next.
					return new Integer(id1).compareTo(new Integer(id2));
				}
			}
			return -1;
		}
		
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Ports are compared by the string form of their AID, with the same -1 fallback for null rows
	 * or ports.
	 */
	private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if ((o2 != null) && (o1 != null)) {
				
				//If This value does not exist, skip and take next.
				if (((VLANTranslation)o2).getPortAid() != null && ((VLANTranslation)o1).getPortAid() != null) {
					String id1 = ((VLANTranslation)o1).getPortAid().toString();
					String id2 = ((VLANTranslation)o2).getPortAid().toString();
					return id1.compareTo(id2);
				}
			}
			return -1;
		}
		
		public boolean equals(Object obj) {
			return false;
		}
	};	
	
	/**
	 * Table column order is record ID, VID on wire, VID, port, and each column sorts with the
	 * matching comparator above.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(RECORD_ID_COLUMN, 50, RECORD_ID_COMPARATOR),
			new EntityTable.ColumnDescriptor(VID_ON_WIRE_COLUMN, 50, VID_ON_WIRE_COMPARATOR),
			new EntityTable.ColumnDescriptor(VID_COLUMN, 129, VID_COMPARATOR),
			new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 55, PORT_COMPARATOR)
		};
	
	private final EntityTable table = new EntityTable();
	private final DynamicButton editButton = new DynamicButton();
	private final DynamicButton deleteButton = new DynamicButton();
	private final DynamicButton addButton = new DynamicButton();
	private final DynamicButton deleteAllButton = new DynamicButton();
	/**
	 * Holds "---" until the first refresh, then the model's VLAN count.
	 */
	private final ValueLabel v_vlanCount = new ValueLabel();
	/**
	 * Its action command is set in refreshFromModel to "navigate:attached:" or "navigate:peer:"
	 * followed by the VLANModel class name.
	 */
	private final LinkButton linkToVLANs = new LinkButton();
	private final DialogNoteLabel note = new DialogNoteLabel();
	/**
	 * Set from the model's filter port, or ALL when it has none, so setModelObject can restore the
	 * combo selection after rebuilding the items.
	 */
	private CEthAid selectedAidFilter = CEthAid.ALL();
	/**
	 * Items 0 and 1 are always ALL and COLAN, added in jbInit; setModelObject rebuilds every item
	 * after them.
	 */
	private final DialogComboBox cb_filter = new DialogComboBox();
		
	/**
	 * Acts only on SELECTED events, so a change of item triggers one filter run and not a second
	 * one for the deselected item.
	 */
	private final ItemListener listener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {

				Runnable process = new Runnable() {
					public void run() {
						try {
							// An interrupt during the pause is ignored and filtering still goes
							// ahead.
							Thread.sleep(500); // 0.5 second
						} catch (InterruptedException ex) {
						}
						filter();
					}
				};
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(process,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),null, 200);
			}
		}
	};

	
	
	/**
	 * The base class gets the VLAN translation type. Labels come from localized MessageFormat
	 * patterns, and rows sort by VID by default. Any exception from jbInit is only printed, so the
	 * view is still built.
	 */
	public VLANTranslationView() {
		super(ConfigViewTypeSpecifier.VLAN_TRASLATION);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("VLANTranslationView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("VLANTranslationView.TitleFormat"));
		table.setDefaultSortingColumn(VID_COLUMN);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Set selection mode to SINGLE
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Set value listener in order to check the number of selections
		// and enables/disables the delete button
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			// Mid-drag events are skipped. The count is read later on the event thread: 0 disables
			// both delete buttons; 1 to 20 enables delete; more than 20 disables delete;
			// delete-all is enabled whenever anything is selected.
			public void valueChanged(ListSelectionEvent e) {
		
				if (e.getValueIsAdjusting())
					return;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						int length = table.getSelectedEntities().length;
						// If there's no selection, disable delete button
						if (length == 0) {
							deleteButton.setEnabled(false);
							deleteAllButton.setEnabled(false);
							return;
						} else if (length <= 20) {
							deleteButton.setEnabled(true);
						} else {
							deleteButton.setEnabled(false);						
						}
						deleteAllButton.setEnabled(true);
					}
				});
			}
		});
	}	
	
	/**
	 * The base refresh runs first, and a null model stops here. When the VLAN count has reached
	 * the model's maximum (e.g. 10 of 10), the add button gets an error message. Otherwise it is
	 * set up to open the dialog in "ADD" mode with its TL1 commands. The filter is reapplied last
	 * so the table matches the combo after new data arrives. Exceptions are printed and not
	 * rethrown.
	 */
	public void refreshFromModel() {
		try {
			super.refreshFromModel();
			VLANTranslationModel model = (VLANTranslationModel)super.getModel();
			if (model == null) {
				return;
			}
			int length = table.getSelectedEntities().length;
			if (length == 0) {
				deleteButton.setEnabled(false);
			}
			
			if (model.getVLANsCount() >= model.getMaxVLAN()) {
				addButton.setErrorMessage("VLANTranslationView.ErrorMSG.TooManyVLANs");
			}
			else {
				addButton.setDialogToInvoke(VLANTranslationDialogContent.class);
				addButton.setArgs("ADD");
				addButton.setTl1Commands(VLANTranslationDialogContent.getTl1Command());
			}
			
			v_vlanCount.setText("" + model.getVLANsCount());
			
			
			// The link targets the attached element or its peer, depending on the element's
			// isAttached().
			linkToVLANs.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?
					"attached":"peer")+":"+VLANModel.class.getName());

			//Apply filter again after refresh:
			filter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    
    /**
     * The base class receives the model first. A null model returns before the table or filter are
     * touched.
     */
    public void setModelObject(ConfigScreenModel model) {
    	super.setModelObject(model);

    	if (model == null) {
			return;
		}
    	
		table.setEntityTableData(model == null ? null : 
				((VLANTranslationModel)model).getTableData());

		// filter port field
		// build & initialize filter
		if (model != null) {
			VLANTranslationModel vlanTranslationModel = (VLANTranslationModel) model;
			// With no filter port stored in the model, the view falls back to ALL.
			if (vlanTranslationModel.getFilterPort() == null) {
				selectedAidFilter = CEthAid.ALL();
			}
			else {
				selectedAidFilter = vlanTranslationModel.getFilterPort();
			}

			// Removes every item from index 2 onward, keeping ALL and COLAN. It counts down so the
			// indices still to be removed do not shift.
			for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
				cb_filter.removeItemAt(i);
			}

			// One Eth entry per Ethernet port, numbered from 1: with 4 ports, Eth(1) to Eth(4) are
			// added.
			int maxEth = model.getMetaLightNE().getEthPortCount();
			for (int i = 1; i <= maxEth; i++) {
				cb_filter.addItem(CEthAid.Eth(i));
			}

			// Five LAG entries, Lag(1) to Lag(5), are offered only when the element supports LAG
			// Ethernet ports.
			if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				for (int i = 1; i <= 5; i++) {
					cb_filter.addItem(CEthAid.Lag(i));
				}
			}

			if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// The loop runs once and adds GBE(1) only.
				for (int i = 0; i < 1; i++) {
					cb_filter.addItem(CEthAid.GBE(i + 1));
				}
			}
			
			// HSL entries run from the element's first HSL index through the CPE count inclusive.
			// With first 2 and count 5 that gives Hsl(2) to Hsl(5); none are added when the first
			// index exceeds the count.
			int maxCpes = model.getMetaLightNE().getCPECount();
			int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
			for (int i = hslFirst; i <= maxCpes; i++) {
				cb_filter.addItem(CEthAid.Hsl(i));
			}
		
			// Restoring the earlier selection can fire the item listener and start a filter run.
			// If it throws, the combo falls back to index 0 (ALL).
			try {
				cb_filter.setSelectedItem(selectedAidFilter);
			}
			catch (Exception e) {
				cb_filter.setSelectedIndex(0);
			}
		}	
	}
    
    /**
     * Builds the layout. The details panel (filter and count) sits in row 2, the table in row 3,
     * the buttons in row 4, the VLAN link in row 5 and the note in row 6.
     */
    private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel panelButtons1 = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();
		GroupPanel p_details = new GroupPanel();
		FieldLabel l_vlanCount = new FieldLabel();
		JPanel p_details_links = new JPanel();
		FieldLabel l_filter = new FieldLabel();
				
		cb_filter.addItem(CEthAid.ALL());
		cb_filter.addItem(CEthAid.COLAN());
		// ALL is selected before the listener is attached, so building the combo does not start a
		// filter run.
		cb_filter.setSelectedItem(CEthAid.ALL());
		cb_filter.addItemListener(listener);			
		
		selectedAidFilter = CEthAid.ALL();
		
		this.setLayout(gridBagLayout1);
		table.setColumns(columns);
		table.setBackground(Color.white);
		jScrollPane1.setViewportView(table);
	
		panelButtons1.setLayout(flowLayout1);
		panelButtons1.setOpaque(false);

		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
		p_details_links.setOpaque(false);
		p_details_links.setLayout(flowLayout2);

		
		p_details.setOpaque(false);
		p_details.setLayout(new GridBagLayout());
		cb_filter.setMinimumSize(new Dimension(70, 20));
		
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
		
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(2);
		flowLayout1.setVgap(0);
		
		flowLayout2.setHgap(2);
		flowLayout2.setVgap(0);
		
		v_vlanCount.setText("---");
		
		panelButtons1.add(addButton, null);
		panelButtons1.add(editButton, null);
		panelButtons1.add(deleteButton, null);
		panelButtons1.add(deleteAllButton, null);
		p_details_links.add(linkToVLANs, null);
		
		p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_details.add(cb_filter, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
		
		p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		this.add(p_details, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		
		this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 14, 3), 0, 0));
		
		this.add(panelButtons1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
		
		this.add(p_details_links, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
		
		this.add(note, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		
	}
    
	/**
	 * @return the selected table entities, or null if the table has no data
	 */
	public IAgentEntity[] getSelctedEntities() {
		// Returns null both when the table has no data and when it has zero entities; otherwise it
		// returns the selection, which may be an empty array.
		if (table.getEntityTableData() == null) {
			return null;
		}
		
		if (table.getEntityTableData().getEntityCount() == 0) {
			return null;
		}
		return table.getSelectedEntities();
	}
	

	/**
	 * Returns the record ID of the first selected row, or null when there is no data or no
	 * selection.
	 */
	public Object getSelectedTreeNode() {
		if (getSelctedEntities() != null && 
			getSelctedEntities().length > 0) {
			return ((VLANTranslation)getSelctedEntities()[0]).getRecordID();
		}
		return null;
	}

	/**
	 * @return the selected VLAN
	 */
	public VLANTranslation getSelectedVLAN() {
		// Unlike getSelctedEntities, this does not check for missing table data first.
		if (table.getSelectedEntities().length > 0) {
			return (VLANTranslation)table.getSelectedEntities()[0];
			
		}
		return null;
	}
	
	/**
	 * @return filtered Eth Port Aid
	 */
	private CEthAid getSelectedPortFilter() {
		// First item is ALL: no port filter.
		if (cb_filter.getSelectedIndex() == 0) {
			return null;
		}
		return (CEthAid) cb_filter.getSelectedItem();
	}
	
	/**
	 * Filters view.
	 */
	public void filter() {
		// Does nothing without a model. Otherwise the model filters by the chosen port, or by
		// none, and the first row is selected so the selection listener updates the delete
		// buttons.
		VLANTranslationModel model = (VLANTranslationModel)super.getModel();	
		//Update model with 'Ports' filter.
		if (model != null) {
			model.filter(getSelectedPortFilter());
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
		
	}
	
	/**
	 * Requires data and at least one selected row. With no data getSelctedEntities returns null,
	 * and with an empty selection index 0 does not exist.
	 */
	protected Object getSelectedTableAid() {
		return getSelctedEntities()[0];
	}

	/**
	 * Table data is cleared after the base teardown so the table keeps no reference to the model's
	 * rows.
	 */
	public void destroy() {
		super.destroy();
		table.setEntityTableData(null);
	}
	
	/**
	 * Handles the delete button action
	 * 
	 * @param e the action event
	 */
	public void deleteButton_actionPerformed(ActionEvent e) {
		// The row is captured before the dialog so its VID can appear in the warning, and this
		// exact row is deleted even if the selection changes meanwhile. A row must be selected,
		// since its VID is read at once.
		final VLANTranslation selectedVLAN = getSelectedVLAN();
		if (MessageDialog.showWarningDialog(
				GlobalResources.getComTopFrame(), 
				MessageFormat.format(GlobalResources.getLocalString("VLANTranslationDialogContent.WarnMsgDelete"),
				selectedVLAN.getVID()))) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					try {
						// The model is read again when the task runs; if it is gone by then,
						// nothing is deleted.
						VLANTranslationModel thisModel = (VLANTranslationModel)getModel();
						if (thisModel == null) {
							return;
						}
						((MetaLightNE)thisModel.getMetaLightNE()).getVLANTranslationSet().
						deleteVLANTranslation(selectedVLAN);
					} catch (TL1ErrorException e) {
						// A TL1 failure shows the element's error description, and any other
						// exception goes to ExcHandler.
						MessageDialog.showErrorDialog(
								e.getTL1Error().getDescription());
					} catch (Exception e) {
						new ExcHandler().handle(e);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}
	
	/**
	 * Handles the delete All button action
	 * 
	 * @param e the action event
	 */
	public void deleteAllButton_actionPerformed(ActionEvent e) {
		// Same confirm-then-run flow as single delete, but it removes every VLAN translation in
		// the element's set, not only the rows the filter shows.
		if (MessageDialog.showWarningDialog(
				GlobalResources.getComTopFrame(), 
				GlobalResources.getLocalString("VLANTranslationDialogContent.WarnMsgDeleteAll"))) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					try {
						VLANTranslationModel thisModel = (VLANTranslationModel)getModel();
						if (thisModel == null) {
							return;
						}
						((MetaLightNE)thisModel.getMetaLightNE()).getVLANTranslationSet().
						deleteAllVLANTranslation();
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(
								e.getTL1Error().getDescription());
					} catch (Exception e) {
						new ExcHandler().handle(e);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Edit and delete are enabled only for a single selection, and edit opens the dialog in "EDIT"
	 * mode. Both delete buttons get listeners only when the user passes the permission check for
	 * the DLT VLANMAP command. Without it, clicks do nothing.
	 */
	public void initButtonsActions() {
		
		editButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		deleteButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		deleteButton.setEntityTable(table);
		editButton.setEntityTable(table);
		deleteAllButton.setEntityTable(table);
		
		editButton.setDialogToInvoke(VLANTranslationDialogContent.class);
		editButton.setTl1Commands(VLANTranslationDialogContent.getTl1Command());
		editButton.setArgs("EDIT");
		
		if (deleteButton.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLANMAP))) {
			deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteButton_actionPerformed(e);
				}
			});
		}
		if (deleteAllButton.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLANMAP))) {
			deleteAllButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteAllButton_actionPerformed(e);
				}
			});
		}
	}
	
}
