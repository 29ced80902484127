/*
 * Edits an existing CFM maintenance association across several network elements, assigning VLANs
 * to each NE with a pair of lists. getFromModel fills the disabled MA name field and the CCM
 * interval. It loads the VLANs already associated with each NE into the right list and into
 * cfmMAMap, and offers in the NE combo only participating NEs that are below their MA limit on the
 * domain. Choosing an NE fills the left list with that NE's VLANs that are not yet assigned; the
 * arrow buttons and double-clicks move VLANs between the lists, and cfmMAMap mirrors the right
 * list per NE. Validation rejects any NE holding more than 16 entries, and performEdit pushes each
 * NE's list through the shared model to that NE.
 */
package com.talnoTec.pcgui.view.dialog;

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
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.talnoTec.pcgui.view.MultiNeDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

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
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MultiCFMMAEditDialogContent extends MultiNeDialogContent {


	/**
	 * Its selected NE decides whose VLANs the left list shows and to which NE newly moved VLANs
	 * are assigned.
	 */
	private final DialogComboBox comboBoxNEs = new DialogComboBox();

	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();;

	/**
	 * Disabled in edit mode; performEditPerNE parses its text with new Integer, so it must hold
	 * digits when the edit runs.
	 */
	private final DialogTextField textFieldMAName = new DialogTextField();;
	/**
	 * Hidden until initEditData sees isTl1VerSupport_7_0andUp on the model's product support.
	 */
	private final DialogPlainLabel labelMAType = new DialogPlainLabel();
	
	/**
	 * Maps an NE key to the VLAN IDs, as strings, assigned to it in the right list. An NE for
	 * which the model gave no VLAN array holds the single NONE marker. The keys present here
	 * decide which NEs performEdit touches.
	 */
	private final Map<String, ArrayList<String>> cfmMAMap = Collections
			.synchronizedMap(new HashMap<String, ArrayList<String>>());

	/**
	 * Construct and initialize a new instance of MultiCFMMAEditDialogContent.
	 * 
	 * @param newControlDialog
	 *            Panel that is composed from NE panel and commands panel (for
	 *            edit panel).
	 */
	public MultiCFMMAEditDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			// Components must exist before the renderers are installed; an exception here is only
			// printed, and construction continues.
			jbInit();			
			
			// Right-list items are Object[]{vid, neKey} pairs, while left-list items are plain
			// VIDs, so each list needs its own renderer.
			getListsPanel().setRightListCellRenderer(new VLANsNEValueListCellRenderer());
			getListsPanel().setLeftListCellRenderer(new VLANsValueListCellRenderer());

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes the panel, and add its sub components.
	 * 
	 * @throws Exception
	 *             General exception.
	 */
	private void jbInit() throws Exception {

		super.setPreferredSize(new Dimension(300, 340));

		final DialogPlainLabel labelNEs = new DialogPlainLabel();
		final DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		final DialogPlainLabel labelMAName = new DialogPlainLabel();
		final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
		final DialogPlainLabel labelMAVlans = new DialogPlainLabel();
		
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
		labelMAType.setText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.MAType"));

		textFieldMAName.setColumns(4);
		// The name field takes an IntegerDocument of size 4, matching the four columns set above.
		textFieldMAName.setDocument(new IntegerDocument(4));
		labelMAType.setVisible(false);
		
		getListsPanel().setRightLabelText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.SelectedVlans"));
		getListsPanel().setLeftLabelText(GlobalResources
				.getLocalString("MultiCFMMADialogContent.Vlans"));
		
		// Left arrow returns the right-list selection to the left list and drops it from cfmMAMap.
		getListsPanel().getButtonLeft().addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent ev) {
				buttonLeftActionPerformed();
			}
		});
		
		// Right arrow assigns the left-list selection to the NE selected in the combo.
		getListsPanel().getButtonRight().addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent ev) {
				buttonRightActionPerformed();
			}
		});
		
		// A double-click on either list acts like the arrow that points away from that list.
		getListsPanel().getLeftList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});
		
		getListsPanel().getRightList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});

		// Each NE change rebuilds the left list for that NE.
		comboBoxNEs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBoxNEsActionPerformed();
			}
		});


		// General panel grid: row 0 holds the name label, field and range label, row 1 the NE
		// label and combo, row 2 the MA type label, row 3 the VLAN label.
		super
				.setComponenetsOnGeneralPanel(labelMAName, 0, 0, 1,
						GridBagConstraints.NONE);
		super.setComponenetsOnGeneralPanel(textFieldMAName, 1, 0, 1,
				GridBagConstraints.HORIZONTAL);
		super.setComponenetsOnGeneralPanel(labelMANameRange, 2, 0, 1,
				GridBagConstraints.NONE);
		super.setComponenetsOnGeneralPanel(labelMAType, 0, 2, 1,
				GridBagConstraints.NONE);
		
		super.setComponenetsOnGeneralPanel(labelNEs, 0, 1, 1,
				GridBagConstraints.NONE);
		super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 1, 1,
				GridBagConstraints.HORIZONTAL);
		super.setComponenetsOnGeneralPanel(labelMAVlans, 0, 3, 1,
				GridBagConstraints.NONE);
		
		super.setComponenetsOnBottomPanel(labelCCMInterval, 0, 0, 1,
				GridBagConstraints.NONE);
		super.setComponenetsOnBottomPanel(comboBoxCCMInterval, 1, 0, 1,
				GridBagConstraints.NONE);
		// Four intervals are offered; the default stays selected unless initEditData finds one in
		// the model.
		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);		
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);		
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
	}

	@Override
	public void getFromModel() {
		final MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;
		// Edit data must be loaded first, because it fills cfmMAMap, which the combo handler reads
		// when excluding VLANs that are already assigned.
		initEditData(thisModel);
		
		final CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager
				.getCFMMultiAgent());
		String[] particepateNes=thisModel.getCFMMAParticepateNEs();
		try {
			comboBoxNEs.removeAllItems();
			for (int i=0;i<particepateNes.length;i++){
				// An NE that has reached the MA limit for the model's domain is left out of the
				// combo. An exception is printed, keeping any NEs added before it.
				if(!cfm.isMAReachLimitPerNE(particepateNes[i], thisModel.getCFMDomain())) {
					comboBoxNEs.addItem(particepateNes[i]);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * edit single device data
	 * @param model:multi model
	 */
	private void initEditData(final MultiCFMMaConfigDialogModel model){
		try{
			comboBoxNEs.removeAllItems();
			if (model.getCfmMaCCMInterval() != null) {
				 // The model value's toString must equal a CCMInterval constant name; otherwise
				 // valueOf throws, and the catch below skips the remaining steps.
				 comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
			}
			// A null MA name shows as an empty field.
			textFieldMAName.setText(model.getCfmMAName() != null? model.getCfmMAName().toString() : "");
			textFieldMAName.setEnabled(false);
			if (model.getProductSupport().isTl1VerSupport_7_0andUp()){
				labelMAType.setVisible(true);
			}			
			final Map vlansMap = model.getAssociatedVlanToNE();
			if(vlansMap == null){
				// Without an association map no VLANs are loaded, and the CCM interval combo stays
				// enabled.
				return;
			}
			// The VLANs of every NE in the map go to the right list; this happens before
			// getFromModel refills the NE combo.
			addVLANsToRightList(vlansMap);
			comboBoxCCMInterval.setEnabled(false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * defines the model than fills the dialog.
	 * 
	 * @return Class&lt;MultiCFMMaConfigDialogModel&gt; Corresponding model
	 *         type.
	 */
	public Class<? extends DialogModel> getModelClass() {

		return MultiCFMMaConfigDialogModel.class;
	}

	/**
	 * Return true if the performEdit() method will handle warnings, and false
	 * if this is done in the main part.
	 * 
	 * @return boolean Return true if the performEdit() method will handle
	 *         warnings.
	 */
	public boolean needWarning() {

		return false;
	}

	/**
	 * Get the edit warning message. This method may be overriding,
	 * in order to set specific warning message.
	 * 
	 * @return String Edit warning message.
	 */
	public String getWarningMessage() {

		return super.getWarningMessage();
	}

	/**
	 * Get the optional edit content message. The main optional edit action can
	 * be performed, and additional action can be done through the performEdit()
	 * method. This method may be overriding, in order to set specific optional
	 * edit message.
	 * 
	 * @return String The optional edit content message.
	 */
	public String getOptionMessage() {

		return null;
	}

	/**
	 * Method that is doing the optional edit physical action. (For example
	 * additional call to the model to perform a different action ).
	 */
	public void performOptionalEdit() {

	}
	@Override
	public boolean hasInputErrors() {
		final Iterator<String> keys = cfmMAMap.keySet().iterator();		
		while(keys.hasNext()){
			final String key = keys.next();
			final ArrayList<String> vlans = cfmMAMap.get(key);			
			// For example, an NE with 17 VLAN strings fails; the NONE marker also counts toward
			// the size.
			if(vlans.size() > 16){
				return true;
			}
		}
		return false;
	}
	@Override
	public String getInputErrorMessage() {
		final Iterator<String> keys = cfmMAMap.keySet().iterator();		
		while(keys.hasNext()){
			final String key = keys.next();
			final ArrayList<String> vlans = cfmMAMap.get(key);			
			// Uses the same over-16 test as hasInputErrors, so the message matches whichever NE
			// failed first.
			if(vlans.size() > 16){
				return GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.TooManyVlans");
			}
		}
		return super.getInputErrorMessage();
	}
	@Override
	public void setFocusOnErrorField() {
		final Iterator<String> keys = cfmMAMap.keySet().iterator();		
		while(keys.hasNext()){
			final String key = keys.next();
			final ArrayList<String> vlans = cfmMAMap.get(key);			
			if(vlans.size() > 16){
				// Every NE over the limit sends focus to the same right list, because the entries
				// of all NEs share it.
				getListsPanel().getRightList().requestFocus();
			}
		}
		
	}
	/**
	 * Runs the edit once per NE key, refilling the one shared model before each NE's call. It
	 * always returns true: failures are reported or printed per NE, not through the result.
	 */
	private boolean performEditPerNE(String[] keys){
		final MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;
		final CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager
				.getCFMMultiAgent());		
		final ICFMDomain tempDomain = thisModel.getCFMDomain();
		
		for (int i = 0; i < (keys.length) ; i++) {
			final String neKey = keys[i];
			ArrayList<String> vlans = cfmMAMap.get(neKey);			
			String listAsString="";
			// A missing or empty VLAN list is sent as null; otherwise the strings are joined by
			// convertArrayToList.
			if(vlans==null||vlans.isEmpty()){
				listAsString=null;
			} else {			
				listAsString=CFMMultiAgent.convertArrayToList(vlans);
			}
			
			// Looks up the MA by NE, domain and integer name; an NE without that MA is skipped
			// with no message.
			final ICFMMA configureMA = cfm.getCFMMAExistOnDomain(neKey,tempDomain,new Integer(textFieldMAName.getText()));
			if(configureMA != null){
				final CFMAid aid = (CFMAid) (configureMA.getCfmMAAid());
				thisModel.setCfmMAId(aid);
				thisModel.setCfmMAVlans(listAsString);
				// The CCM interval is cleared in the model, so it is not part of this edit.
				thisModel.setCfmMACCMInterval(null);
				thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
				thisModel.setIsEdit(true);
				
				final IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(neKey);			
				final IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);			
				
				// Both the group NE and the version NE are needed: one performs the edit, and the
				// other supplies the MetaLight NE it acts on.
				if (verElement!= null && verNetworkElement!= null){					
					try {
						// The model is shared across iterations, so the NE id must be set just
						// before the call for that NE.
						thisModel.setNETid(neKey);
						verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(),thisModel);
					} catch (GroupException gex) {
						// The message reads as "<neKey>: <localized group error> - <exception
						// message>", with the last part only when the exception has a message.
						final StringBuffer errorMessage = new StringBuffer("");
						errorMessage.append(neKey);
						errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
						
						if(gex.getMessage() != null){
							errorMessage.append(" - ");
							errorMessage.append(gex.getMessage());
						}
						MessageDialog.appendMessageToErrorDialog(GlobalResources
								.getComTopFrame(), errorMessage.toString());
					} catch (Exception ex ){
						ex.printStackTrace();
					}					
				}
			}
		}
		return true;
	}
	
	/**
	 * Method that is doing the edit physical action. (For example call to the
	 * model to perform the edit action ).
	 * 
	 * @return boolean Do the edit action succeed ?
	 */
	public boolean performEdit() {
		
		// If no VLAN lists were ever built, only the NE selected in the combo is edited, or the
		// participating NEs when the combo has no selection.
		if(!cfmMAMap.isEmpty()){
			// Keys are copied into an array so the per-NE loop works on a fixed set.
			String[] keys = new String[cfmMAMap.keySet().size()];
			cfmMAMap.keySet().toArray(keys);
			return performEditPerNE(keys);
		} else if(comboBoxNEs.getSelectedItem() == null){
			return performEditPerNE(((MultiCFMMaConfigDialogModel) model).getCFMMAParticepateNEs());
		} else{			
			return performEditPerNE(new String[]{comboBoxNEs.getSelectedItem().toString()});
		}		
	}

	/**
	 * Method that is doing the multi edit physical action. (For example call to
	 * the model to perform the edit action ).
	 * 
	 */
	public void performMultiEdit() {

	}

	/**
	 * Sets the MLSupport of the selected NE to all entries which require it.
	 * 
	 * @param sup
	 *            current MLSupport
	 */
	public void setVersionSupport(final MLSupport sup) {

	}

	/**
	 * Returns the dialog title, that build from the title format and the MA
	 * name. Note that, you need to overriding for specific title message.
	 * 
	 * @return String Dialog title string.
	 */
	public String getTitle() {

		final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		final Object[] newTitle = new Object[1];
		// The MA name fills argument {0} of the localized title format.
		newTitle[0] = model.getCfmMAName();

		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	/**
	 * Returns the message format of the dialog title. Note that, you need to
	 * overriding, in order to set the specific title format .
	 * 
	 * @return String Dialog message format string.
	 */
	public String getTitleFormat() {

		return GlobalResources
				.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");
	}

	/**
	 * sets the model as the data source for the dialog.
	 * 
	 * @param model
	 *            DialogModel to use
	 */
	public void setModelObject(final DialogModel model) {

		super.setModelObject(model);

		// Shows a process window with the "preparing" message while a task that only sleeps 3000
		// ms runs; an interrupt ends the sleep early and is ignored.
		final ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager
				.getInstance().getVersionNetworkElement());

		final Runnable workRun = new Runnable() {
			public void run() {
				try {
				    Thread.sleep(3000);
				} catch (InterruptedException exc) {
				}
			}
		};

		final String mess = GlobalResources.getLocalString("ProcessWindow.MSG.Preparing");
		processWindow.start(workRun, mess, GlobalResources.getComTopFrame());
	}
	protected void comboBoxNEsActionPerformed() {
		// Clearing the combo can fire this handler with nothing to select, so an empty combo is
		// ignored.
		if (comboBoxNEs.getItemCount() == 0) {
			return;
		}
		String neKey = (String) comboBoxNEs.getSelectedItem();
		final IVersionNetworkElement verElement;
		
		if (comboBoxNEs.getSelectedItem() != null) {
			// The left list is cleared before the availability checks, so an NE without a pair
			// model or MetaLight NE leaves it empty.
			getListsPanel().getLeftListModel().removeAllElements();
			verElement = GlobalResources.getNEByTID(neKey);
			
			if (verElement == null || verElement.getPairModel() == null
					|| verElement.getPairModel().getPair() == null){
				return;
			}
			if (verElement.getMetaLightNE() == null){
				return;
			}
			// VLANs are listed only when the bridge is in DOT1Q mode; other modes leave the left
			// list empty.
			if (verElement.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString())) {
				// For this NE only, VLANs already listed or already assigned in cfmMAMap are
				// skipped. Iterating from the end reverses the order: VLANs 10, 20, 30, with "20"
				// assigned, give a left list of 30 then 10.
				final IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
				final ArrayList<String> vlansList = cfmMAMap.get(neKey);
				for (int i = (vlans.length - 1); i >= 0; i--) {
					if (vlansList != null) {
						if ((getListsPanel().getLeftListModel()
								.indexOf(vlans[i].getVID()) == -1)
								&& (!(vlansList.contains(vlans[i].getVID()
										.toString())))
								) {
							getListsPanel().getLeftListModel().addElement(vlans[i].getVID());
						}
					} else {
						if (getListsPanel().getLeftListModel().indexOf(vlans[i].getVID()) == -1) {
							getListsPanel().getLeftListModel().addElement(vlans[i].getVID());
						}
					}
				}
				getListsPanel().setLeftModelInList(true);
			}
		}
	}
	/**
	 * Removes one VLAN string from an NE's list and stores the list under the same key again. When
	 * the NE had no list, the key ends up mapped to null.
	 */
	private void removeVlanFromList(String key, String value){
		ArrayList<String> mips = cfmMAMap.get(key);
		cfmMAMap.remove(key);
		if (mips != null) {
			mips.remove(value);
		}
		cfmMAMap.put(key, mips);
	}
	public void buttonLeftActionPerformed() {

		final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		final CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager
				.getCFMMultiAgent());

		// Right-list entries are normally Object[]{vid, neKey} pairs, as built by
		// addVLANsToRightList.
		final List<?> selectedObjects = getListsPanel().getRightListSelectedItems();
		final int size = selectedObjects.size();
		for (int i = 0; i < size; i++) {
			if (selectedObjects instanceof List) {
				Object selObj = selectedObjects.get(i);
				if(selObj instanceof Object[]){
					Object[] selectedItem = (Object[])selObj;
					// A VLAN goes back to the left list only when its NE is the one in the combo,
					// since the left list shows only that NE's VLANs; a pair for another NE, such
					// as {5, "NE2"} while NE1 is selected, is only removed.
					if (selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString())){
						cfm.getCfmMAPerNE(comboBoxNEs.getSelectedItem().toString(),model.getCFMDomain() ,model.getCFMMA());
						getListsPanel().getLeftListModel().addElement(selectedItem[0]);
					}
					getListsPanel().getRightListModel().removeElement(selObj);
					removeVlanFromList(selectedItem[1].toString(), selectedItem[0].toString());
				}else{				
					// An entry that is not a pair moves across unchanged, without touching
					// cfmMAMap.
					getListsPanel().getLeftListModel().addElement(selObj);
					getListsPanel().getRightListModel().removeElement(selObj);
				}
			} else {
				getListsPanel().getLeftListModel().addElement(selectedObjects.get(i));
				getListsPanel().getRightListModel().removeElement(selectedObjects.get(i));
			}
		}
		getListsPanel().setLeftModelInList(true);
		getListsPanel().setRightModelInList(false);
	}
	/**
	 * Loads the model's NE-to-VLAN map: each Integer[] entry becomes right-list pairs and the NE's
	 * string list in cfmMAMap, without duplicates; any other value marks the NE with NONE.
	 */
	private void addVLANsToRightList(Map<String, Object> mapVlans){
		Iterator<String> keys = mapVlans.keySet().iterator();	
		while(keys.hasNext()){
			String key = keys.next();
			if (mapVlans.get(key) instanceof Integer[]) {
				Integer[] vlansINT = (Integer[]) (mapVlans.get(key));
				ArrayList<String> vlansList = cfmMAMap.get(key);				
				if (vlansList == null) {
					vlansList = new ArrayList<String>();
				}
				
				for (int j = 0; j < vlansINT.length; j++) {						
					// A VLAN placed on the right is taken off the left list so it does not show in
					// both.
					getListsPanel().getLeftListModel().removeElement(vlansINT[j]);
					getListsPanel().getRightListModel().addElement(new Object[]{vlansINT[j],key});
					if (!(vlansList.contains(vlansINT[j].toString()))) {
						vlansList.add(vlansINT[j].toString());
					}
				}				
				cfmMAMap.put(key, vlansList);
			}else{ // No VLAN array for this NE: mark it with NONE.
				final ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(AIDPrefix.NONE.toString());
				cfmMAMap.put(key, tempList);	
			}
		}
		
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	/**
	 * Assigns every selected left-list value to each given NE as a right-list pair and records its
	 * string in cfmMAMap.
	 */
	private void addVLANsToRightList(String[] keys, List<?> values){
		for(int i = 0; i<keys.length;i++){
			ArrayList<String> vlansList = cfmMAMap.get(keys[i]);		
			if (vlansList == null) {
				vlansList = new ArrayList<String>();
			}
			
			int size = values.size();
			for (int j = 0; j < size; j++) {
				Object obj = values.get(j);
				getListsPanel().getLeftListModel().removeElement(obj);
				getListsPanel().getRightListModel().addElement(new Object[]{obj,keys[i]});
				if (!(vlansList.contains(obj.toString()))) {
					vlansList.add(obj.toString());
				}
			}
			
			// Once real VLANs join, the NONE marker is dropped: ["NONE"] plus 5 becomes
			// ["NONE","5"], and then ["5"].
			if(vlansList.size()>1 && vlansList.contains(AIDPrefix.NONE.toString())){
				vlansList.remove(AIDPrefix.NONE.toString());
			}
			// Stores the list under the combo's NE; the one caller passes that same NE as the only
			// key, so the two keys agree.
			cfmMAMap.put(comboBoxNEs.getSelectedItem().toString(), vlansList);
		}
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}

	public void buttonRightActionPerformed() {

		final List<?> selectedObjects = getListsPanel().getLeftListSelectedItems();
		// With no NE selected there is no owner for the VLANs, so the click does nothing.
		if (comboBoxNEs.getSelectedItem() != null) {
			addVLANsToRightList(new String[]{comboBoxNEs.getSelectedItem().toString()},selectedObjects);
		}
	}
	/**
	 * Renders the right list: a pair {100, "NE1"} shows as "100@NE1", and any other value shows no
	 * text.
	 */
	class VLANsNEValueListCellRenderer implements ListCellRenderer{
		
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();		
		/**
		 * Implements the CellRenderer
		 */
		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			String theText = null;
			JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
			if (value instanceof Object[] ) {
				Object[] values = (Object[])value;
				theText = values[0].toString()+ "@" + values[1];
			}
			renderer.setText(theText);
			return renderer;
		}		
	}
	
	/**
	 * Renders the left list as bare VLAN IDs, whether a value comes as a pair, a string or an
	 * Integer.
	 */
	class VLANsValueListCellRenderer implements ListCellRenderer{
		
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();		
		/**
		 * Implements the CellRenderer
		 */
		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			String theText = null;
			JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
			if (value instanceof Object[] ) {
				Object[] values = (Object[])value;
				theText = values[0].toString();
			} else if (value instanceof String) {
				// A string such as "100@NE1" shows only its text before the first "@", here "100".
				final StringTokenizer stToken = new StringTokenizer(value.toString(),"@");
				theText = stToken.nextToken();
			} else if (value instanceof Integer) {
				theText = ((Integer)value).toString();
			}
			renderer.setText(theText);
			return renderer;
		}		
	}
	
	
	@Override
	public int getUpdateDelay() {
		return 4000;
	}
}
