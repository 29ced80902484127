/*
 * Builds a Swing panel for editing an existing CFM MA on several network elements within one CFM
 * domain. getFromModel fills the MA name and CCM interval, which are both shown read-only, and
 * seeds the right-hand list and the shared cfmMAMap from the model's per-NE VLAN arrays. It also
 * fills the NE combo with participating NEs whose MA limit for the domain is not reached. Picking
 * an NE loads that NE's VLAN IDs into the left list. The move buttons and double-clicks keep the
 * right list of {vid, neKey} pairs in step with cfmMAMap, which maps each NE TID to a list of VID
 * strings. performEdit then pushes one edit per NE through the shared model, after hasInputErrors
 * has rejected any NE holding more than 16 entries.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiNeDialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class will present UI to allow editting MAs of multiple N-Es
 * regarding to domain settings
 * 
 */
public class MultiCFMMAEditDialogContent extends MultiNeDialogContent {

	/**
	 * this dialog combo will hold the participating N-Es that have not
	 * reached the MA limit for the source domain
	 */
	private final DialogComboBox comboBoxNEs = new DialogComboBox();

	/**
	 * this dialog combo will hold all possible CCM intervals
	 */
	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();

	/**
	 * name for the MA
	 */
	private final DialogTextField textFieldMAName = new DialogTextField();

	/**
	 * manage all vlans per NE to be written on N-E by map with key per NE
	 * (NE's alias) and value is associated VLANS.
	 */
	private final Map cfmMAMap = Collections.synchronizedMap(new HashMap());

	/**
	 * jbInit runs before the two renderers are installed; any exception is printed and swallowed,
	 * so the dialog can still open partly built.
	 */
	public MultiCFMMAEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
			// set specific cell renderers for vlans lists
			getListsPanel().setRightListCellRenderer(
					new VLANsNEValueListCellRenderer());
			getListsPanel().setLeftListCellRenderer(
					new VLANsValueListCellRenderer());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creating UI components for MA multi edit dialog
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Fixed preferred size; the VLAN list scroll panes below get a fixed 110x180 each to fit
		// inside it.
		super.setPreferredSize(new Dimension(300, 320));

		DialogPlainLabel labelNEs = new DialogPlainLabel();
		DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		DialogPlainLabel labelMAName = new DialogPlainLabel();
		DialogPlainLabel labelMANameRange = new DialogPlainLabel();
		DialogPlainLabel labelMAVlans = new DialogPlainLabel();

		// manage size for lists of available and selected VLANs per NE
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));

		comboBoxNEs.setMinimumSize(new Dimension(180, 21));
		comboBoxNEs.setPreferredSize(new Dimension(180, 21));

		labelCCMInterval.setText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.CCMInterval"));
		labelNEs.setText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.NEs"));
		labelMAName.setText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.MAName"));
		labelMAVlans.setText(GlobalResources
				.getLocalString("MultiCFMDomainDialogContent.VLANs"));
		labelMANameRange.setText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.MANameRange"));

		textFieldMAName.setColumns(4);
		// performEditPerNE later parses this field with new Integer(...), so its content must stay
		// numeric; initEditData fills it from the model and then disables it.
		textFieldMAName.setDocument(new IntegerDocument(4));

		// change titles for lists that contain Available and Selected VLANs
		// since in this case they are relate to specific NE
		getListsPanel()
				.setRightLabelText(
						GlobalResources
								.getLocalString("MultiCFMMADialogContent.SelectedVlans"));
		getListsPanel().setLeftLabelText(
				GlobalResources
						.getLocalString("MultiCFMMADialogContent.Vlans"));

		// The left button moves selected pairs out of the selected (right) list and back to the
		// available (left) list.
		getListsPanel().getButtonLeft().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		getListsPanel().getButtonRight().addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						buttonRightActionPerformed();
					}
				});

		// add listeners for double click on VLANs lists,
		// so list item with double click will move to other list
		getListsPanel().getLeftList().addMouseListener(new MouseAdapter() {
			// A double-click on an available VLAN acts like the right button and adds it to the
			// selected NE's list.
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});

		getListsPanel().getRightList().addMouseListener(new MouseAdapter() {
			// A double-click on a selected pair acts like the left button and removes it.
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});

		// add listener for "NE" combo box
		comboBoxNEs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Changing the NE reloads the left list with that NE's VLANs, leaving out those
				// already chosen for it.
				comboBoxNEsActionPerformed();
			}
		});

		// manage components setting on different panels
		super.setComponenetsOnGeneralPanel(labelMAName, 0, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(textFieldMAName, 1, 0, 1,
				GridBagConstraints.HORIZONTAL);
		super.setComponenetsOnGeneralPanel(labelMANameRange, 2, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(labelNEs, 0, 1, 1, 0);
		super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 1, 1,
				GridBagConstraints.HORIZONTAL);
		super.setComponenetsOnGeneralPanel(labelMAVlans, 0, 2, 1, 0);

		super.setComponenetsOnBottomPanel(labelCCMInterval, 0, 0, 1, 0);
		super.setComponenetsOnBottomPanel(comboBoxCCMInterval, 1, 0, 1, 0);

		// add items to CCMinterval combo box
		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);

		// Default selection only; initEditData replaces it with the model's interval when one is
		// set.
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
	}

	/**
	 * initEditData must run first: it seeds cfmMAMap and the right list before the NE combo is
	 * rebuilt here, so the combo listener sees existing choices when it filters the left list.
	 */
	public void getFromModel() {
		MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;

		initEditData(thisModel);

		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager
				.getCFMMultiAgent());
		String[] particepateNes = thisModel.getCFMMAParticepateNEs();

		try {
			comboBoxNEs.removeAllItems();

			for (int i = 0; i < particepateNes.length; i++) {
				// Only NEs still under the MA limit for the model's domain are offered; if the
				// check throws partway, the combo keeps the NEs added so far.
				if (!cfm.isMAReachLimitPerNE(particepateNes[i], thisModel
						.getCFMDomain())) {
					comboBoxNEs.addItem(particepateNes[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initiates data and fields for editing the CFM MA
	 * 
	 * @param model:
	 *            All dialog information
	 */
	private void initEditData(MultiCFMMaConfigDialogModel model) {
		try {
			comboBoxNEs.removeAllItems();

			if (model.getCfmMaCCMInterval() != null) {
				comboBoxCCMInterval.setSelectedItem(CCMInterval
						.valueOf(model.getCfmMaCCMInterval().toString()));
			}

			textFieldMAName.setText(model.getCfmMAName().toString());
			textFieldMAName.setEnabled(false);

			Map vlansMap = model.getAssociatedVlanToNE();
			// When the model has no VLAN map the method returns here, before the CCM interval
			// combo is disabled, so that combo stays enabled in this case.
			if (vlansMap == null)
				return;

			// Adds every NE's VLANs to the right list and to cfmMAMap; NEs without an Integer[]
			// value get the NONE placeholder instead.
			addVLANsToRightList(vlansMap);

			// editting of CCMInterval is not supported here
			comboBoxCCMInterval.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MultiCFMMaConfigDialogModel.class;
	}

	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		return super.getWarningMessage();
	}

	@Override
	public String getOptionMessage() {
		return null;
	}

	@Override
	public void performOptionalEdit() {
	}

	/**
	 * The placeholder string counts as an entry, so the check is on list size alone; for example
	 * an NE holding 17 VID strings makes this return true.
	 */
	@Override
	public boolean hasInputErrors() {
		// check that no NE has more than 16 vlans selected
		Iterator keys = cfmMAMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			ArrayList vlans = (ArrayList) cfmMAMap.get(key);
			if (vlans.size() > 16) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String getInputErrorMessage() {
		// Uses the same over-16 scan as hasInputErrors, so the localized too-many-VLANs text is
		// returned exactly when that method reports an error.
		Iterator keys = cfmMAMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			ArrayList vlans = (ArrayList) cfmMAMap.get(key);
			if (vlans.size() > 16) {
				return GlobalResources
						.getLocalString("MultiCFMMADialogContent.ErrorMsg.TooManyVlans");
			}
		}
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// Focus goes to the right list, where per-NE selections are shown; the loop keeps
		// scanning, so each offending NE requests focus again.
		Iterator keys = cfmMAMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			ArrayList vlans = (ArrayList) cfmMAMap.get(key);
			if (vlans.size() > 16) {
				getListsPanel().getRightList().requestFocus();
			}
		}

	}

	/**
	 * Reuses the one dialog model for every NE: each field is overwritten right before that NE's
	 * performEdit call, so the order of setters and the call matters. NEs with no existing MA of
	 * this name in the domain are skipped, and the method returns true even when some NEs failed.
	 */
	private boolean performEditPerNE(String[] keys) {
		MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;

		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager
				.getCFMMultiAgent());

		ICFMDomain tempDomain = thisModel.getCFMDomain();

        for (int i = 0; i < keys.length; i++) {
            String neKey = keys[i];
            ArrayList vlans = (ArrayList) cfmMAMap.get(neKey);
            String listAsString = "";
			// An empty or missing list becomes a null VLAN string, which the existing comment says
			// sends "None" to the NE.
			if (vlans == null || vlans.isEmpty()) {
				// in this case let it to be null that means the "None" will send
				// to N-E
				listAsString = null;
			} else {
				// convert view vlan list to string format for min edit operation
				listAsString = CFMMultiAgent.convertArrayToList(vlans);
			}

			// only MAs that already exist on the domain for this NE are edited
			ICFMMA configureMA = cfm.getCFMMAExistOnDomain(neKey, tempDomain,
					new Integer(textFieldMAName.getText()));
			// The MA is looked up by the number in the name field; the AID of the found MA is what
			// the edit targets on this NE.
			if (configureMA != null) {
				CFMAid aid = (CFMAid) configureMA.getCfmMAAid();
				thisModel.setCfmMAId(aid);

				thisModel.setCfmMAVlans(listAsString);
				// A null CCM interval keeps the interval out of the edit, matching the disabled
				// combo.
				thisModel.setCfmMACCMInterval(null);
				thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));

				// specify model work in EDIT (not ADD) mode
				thisModel.setIsEdit(true);

				IGroupVersionNetworkElement verNetworkElement = GlobalResources
						.getGroupNEByTID(neKey);
				IVersionNetworkElement verElement = GlobalResources
						.getNEByTID(neKey);

				// If either the group NE or the version NE is not found for the TID, that NE is
				// silently skipped.
				if (verElement != null && verNetworkElement != null) {
					try {
						// The model carries the target TID, so it is set for each NE before
						// calling performEdit.
						thisModel.setNETid(neKey);
						verNetworkElement.performEdit(verElement
								.getMetaLightNE(), thisModel);
					} catch (GroupException gex) {
						// The error line reads "<neKey>: <localized group-failure text>", followed
						// by " - <exception message>" when the exception has a message; each
						// failing NE appends one line to the shared error dialog.
						StringBuffer errorMessage = new StringBuffer("");
						errorMessage.append(neKey);
						errorMessage
								.append(": "
										+ GlobalResources
												.getLocalString("MultiOperation.GroupException.Message"));
						if (gex.getMessage() != null) {
							errorMessage.append(" - ");
							errorMessage.append(gex.getMessage());
						}

						MessageDialog.appendMessageToErrorDialog(
								GlobalResources.getComTopFrame(), errorMessage
										.toString());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Edits every NE present in cfmMAMap when it holds anything. Otherwise it edits all
	 * participating NEs when no NE is selected, or only the selected NE. In both fallbacks the map
	 * has no list for the NE, so a null VLAN string is sent.
	 */
	public boolean performEdit() {
		// set all vlans configuration that exist in inner map
		// per specific NE
		if (!cfmMAMap.isEmpty()) {
			// Copies the keys into an array so the per-NE edit loop does not iterate the
			// synchronized map's live key set.
			String[] keys = new String[cfmMAMap.keySet().size()];
			cfmMAMap.keySet().toArray(keys);

			return performEditPerNE(keys);

		} else if (comboBoxNEs.getSelectedItem() == null)
			return performEditPerNE(((MultiCFMMaConfigDialogModel) model).getCFMMAParticepateNEs());
		else
			// performing edit for the single selected NE
			return performEditPerNE(new String[] { comboBoxNEs
					.getSelectedItem().toString() });
	}

	@Override
	public void performMultiEdit() {
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
	}

	@Override
	public String getTitle() {
		MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;

		// The MA name fills the {0} placeholder of the localized title format.
		Object[] newTitle = { model.getCfmMAName() };

		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources
				.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		// Runs a task that only sleeps 3000 ms inside a process window, so the "preparing" window
		// stays up for a fixed three seconds; an interrupt just ends it early.
		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager
				.getInstance().getVersionNetworkElement());

		processWindow.start(new Runnable() {
			public void run() {
				// show the "preparing" window for a fixed time
				try {
					Thread.sleep(3000);
				} catch (InterruptedException ex) {
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
				GlobalResources.getComTopFrame());
	}

	// ############## START: LISTENERS FOR GUI components

	protected void comboBoxNEsActionPerformed() {

		// removeAllItems in getFromModel and initEditData can fire this listener on an empty
		// combo; returning here avoids a null NE key.
		if (comboBoxNEs.getItemCount() == 0)
			return;

		String neKey = (String) comboBoxNEs.getSelectedItem();

		if (comboBoxNEs.getSelectedItem() != null) {
			// The left list is cleared before any checks, so when the NE or its pair model cannot
			// be resolved the left list stays empty.
			getListsPanel().getLeftListModel().removeAllElements();

			IVersionNetworkElement verElement = GlobalResources
					.getNEByTID(neKey);

			if (verElement == null || verElement.getPairModel() == null
					|| verElement.getPairModel().getPair() == null) {
				return;
			}
			if (verElement.getMetaLightNE() == null) {
				return;
			}

			// VLAN IDs are listed only for a bridge in DOT1Q mode; in any other mode the left list
			// stays empty.
			if (verElement.getMetaLightNE().getIBridge().getVlanMode()
					.equals(VlanMode.DOT1Q)) {
				IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet()
						.getVLANs();

				getListsPanel().getLeftListModel().removeAllElements();

				// get current list (if already exist for this NE)
				ArrayList vlansList = (ArrayList) cfmMAMap.get(neKey);

				// Walks the NE's VLANs from last to first, skipping IDs already shown and IDs
				// already chosen, which the map stores as strings. For example VLANs 10, 20, 30
				// with ["20"] already chosen give a left list of 30, 10.
				for (int i = vlans.length - 1; i >= 0; i--) {
					if (vlansList != null) {
						if (getListsPanel().getLeftListModel().indexOf(
								vlans[i].getVID()) == -1
								&& !vlansList.contains(vlans[i].getVID()
										.toString())) {
							getListsPanel().getLeftListModel().addElement(
									vlans[i].getVID());
						}
					} else {
						if (getListsPanel().getLeftListModel().indexOf(
								vlans[i].getVID()) == -1) {
							getListsPanel().getLeftListModel().addElement(
									vlans[i].getVID());
						}
					}
				}

				getListsPanel().setLeftModelInList(true);

			}
		}
	}

	/**
	 * Takes the NE's list, removes the VID string and puts the list back under the same key. When
	 * the NE had no list, the key ends up mapped to null, which performEditPerNE treats like an
	 * empty list.
	 */
	private void removeVlanFromList(String key, String value) {
		ArrayList mips = (ArrayList) cfmMAMap.get(key);

		cfmMAMap.remove(key);

		if (mips != null)
			mips.remove(value);

		cfmMAMap.put(key, mips);		
	}

	/**
	 * This method implements moving of chosen VLAN to unchosen list and remove
	 * it from the per-NE vlans map.
	 */
	public void buttonLeftActionPerformed() {
		MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager
				.getCFMMultiAgent());

		Object[] selectedObjects;
		selectedObjects = getListsPanel().getRightListSelectedItems();

		for (int i = 0; i < selectedObjects.length; i++) {
			if (selectedObjects instanceof Object[]) {
				if (selectedObjects[i] instanceof Object[]) {
					Object[] selectedItem = (Object[]) selectedObjects[i];

					// For example, with NE1 selected, pair {20, NE2} leaves the right list and
					// NE2's entry, but 20 is not added to NE1's available list.
					if (selectedItem[1].toString().equals(
							comboBoxNEs.getSelectedItem().toString())) {
						cfm.getCfmMAPerNE(comboBoxNEs.getSelectedItem()
								.toString(), model.getCFMDomain(), model
								.getCFMMA());
						getListsPanel().getLeftListModel().addElement(
								selectedItem[0]);
					}

					getListsPanel().getRightListModel().removeElement(
							selectedObjects[i]);

					removeVlanFromList(selectedItem[1].toString(), selectedItem[0].toString());
				} else {
					// Entries that are not pairs are moved between the list models without
					// touching cfmMAMap.
					getListsPanel().getLeftListModel().addElement(
							selectedObjects[i]);
					getListsPanel().getRightListModel().removeElement(
							selectedObjects[i]);
				}
			} else {
				getListsPanel().getLeftListModel().addElement(
						selectedObjects[i]);
				getListsPanel().getRightListModel().removeElement(
						selectedObjects[i]);
			}
		}

		getListsPanel().setLeftModelInList(true);
		getListsPanel().setRightModelInList(false);
	}

	/**
	 * Expects Integer[] values keyed by NE TID. Each VID is shown as a pair on the right and
	 * stored once as a string. A non-array value, null included, becomes a list holding only the
	 * NONE placeholder; for example {NE1: [10, 20], NE2: null} gives NE1 -> ["10", "20"] and NE2
	 * -> [NONE text].
	 */
	private void addVLANsToRightList(Map mapVlans) {
		Iterator keys = mapVlans.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (mapVlans.get(key) instanceof Integer[]) {
				Integer[] vlansINT = (Integer[]) mapVlans.get(key);

				ArrayList vlansList = (ArrayList) cfmMAMap.get(key);
				if (vlansList == null)
					vlansList = new ArrayList();

				for (int j = 0; j < vlansINT.length; j++) {
					getListsPanel().getLeftListModel().removeElement(
							vlansINT[j]);
					getListsPanel().getRightListModel().addElement(
							new Object[] { vlansINT[j], key });

					// synchronize edited list with displayed list
					if (!vlansList.contains(vlansINT[j].toString())) {
						vlansList.add(vlansINT[j].toString());
					}
				}

				cfmMAMap.put(key, vlansList);
			} else {
				ArrayList tempList = new ArrayList();
				tempList.add(AIDPrefix.NONE.toString());
				cfmMAMap.put(key, tempList);
			}
		}

		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}

	/**
	 * Reads the existing list for keys[i] but stores the result under the combo's selected NE;
	 * buttonRightActionPerformed passes only that NE, so both keys match there.
	 */
	private void addVLANsToRightList(String[] keys, Object[] values) {
		for (int i = 0; i < keys.length; i++) {
			ArrayList vlansList = (ArrayList) cfmMAMap.get(keys[i]);

			if (vlansList == null)
				vlansList = new ArrayList();

			for (int j = 0; j < values.length; j++) {
				getListsPanel().getLeftListModel().removeElement(values[j]);
				getListsPanel().getRightListModel().addElement(
						new Object[] { values[j], keys[i] });

				// synchronize edited list with displayed list
				if (!vlansList.contains(values[j].toString())) {
					vlansList.add(values[j].toString());
				}
			}

			// if exist more than one vlan, and also "None" option - remove it
			if (vlansList.size() > 1
					&& vlansList.contains(AIDPrefix.NONE.toString())) {
				vlansList.remove(AIDPrefix.NONE.toString());
			}

			cfmMAMap.put(comboBoxNEs.getSelectedItem().toString(), vlansList);
		}

		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}

	/** This method implements moving of chosen VLAN to chosen list */
	public void buttonRightActionPerformed() {
		// Requires an NE to be selected in the combo, because the chosen VLANs are filed under it.
		Object[] selectedObjects = getListsPanel().getLeftListSelectedItems();

		// add all selected vlans for selected NE
		addVLANsToRightList(new String[] { comboBoxNEs
				.getSelectedItem().toString() }, selectedObjects);
	}

	/**
	 * Class for managing cell renderer of right list of VLANs per NE
	 */
	class VLANsNEValueListCellRenderer implements ListCellRenderer {
		/**
		 * Shows a {vid, neKey} pair as "vid@neKey", for example "10@NE1"; any other value gets
		 * null text and renders blank.
		 */
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			String theText = null;

			JLabel renderer = (JLabel) defaultRenderer
					.getListCellRendererComponent(list, value, index,
							isSelected, cellHasFocus);

			if (value instanceof Object[]) {
				Object[] values = (Object[]) value;
				theText = values[0].toString() + "@" + values[1];
			}

			renderer.setText(theText);
			return renderer;
		}
	}

	/**
	 * Class for managing cell renderer of left list of VLANs per NE
	 */
	class VLANsValueListCellRenderer implements ListCellRenderer {
		/**
		 * Shows only the VLAN part: the first element of a pair, the text before the first '@' of
		 * a string such as "30@NE1" -> "30", or an Integer as is; other values render blank.
		 */
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			String theText = null;

			JLabel renderer = (JLabel) defaultRenderer
					.getListCellRendererComponent(list, value, index,
							isSelected, cellHasFocus);

			if (value instanceof Object[]) {
				Object[] values = (Object[]) value;

				// get the vlan information only
				theText = values[0].toString();
			} else if (value instanceof String) {
				StringTokenizer stToken = new StringTokenizer(value.toString(),
						"@");
				theText = stToken.nextToken();
			} else if (value instanceof Integer) {
				theText = ((Integer)value).toString();
			}

			renderer.setText(theText);
			return renderer;
		}
	}
	
    /**
     * Fixed value of 4000, independent of the model and of how many NEs are edited.
     */
    public int getUpdateDelay()
    {
        return 4000;
    }

}
