/*
 * Edits one CFM maintenance association (MA) through a name and AID panel, a pair of VLAN lists
 * and a CCM interval combo box. getFromModel fills the widgets from a CFMMaConfigDialogModel. It
 * first places the MA's associated VLANs on the right, then lists the bridge's remaining VLANs on
 * the left. The user moves VLANs between the lists with buttons or double-clicks, and cfmMAList
 * keeps the string forms of the VLANs added to the right side. performEdit writes that list, the
 * name and the MA's AID back into the model and lets the model run the edit. More than 16 selected
 * VLANs is reported as an input error, and Y.1731 elements get MEG wording in titles and messages.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMMaConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class CFMMAEditDialogContent extends DialogContent {

	private final DialogComboBox		comboBoxCCMInterval			= new DialogComboBox();
	final DialogPlainLabel	labelCCMInterval	= new DialogPlainLabel();
	private final ValueLabel	textFieldMAName				= new ValueLabel();
	private final ValueLabel	textFieldMAAid				= new ValueLabel();
	private final DialogPlainLabel	labelMAType		= new DialogPlainLabel();
	private final DialogPlainLabel		labelMAAid					= new DialogPlainLabel();
	private final DialogPlainLabel		labelMAName					= new DialogPlainLabel();
	/**
	 * String forms of the VLAN IDs placed on the right list, kept without duplicates; its size is
	 * what the 16-VLAN limit checks, and performEdit sends it as the MA's VLANs.
	 */
	private final ArrayList<String> cfmMAList = new ArrayList<String>();
	/**
	 * The left list holds VLANs that can still be added and the right list those assigned to the
	 * MA; their items are VID values, which buttonLeftActionPerformed casts to Integer.
	 */
	private ListsPanel lists = new ListsPanel();

	/**
	 * Exceptions from building the widgets are printed and swallowed, so the content object is
	 * still created if jbInit fails partway.
	 */
	public CFMMAEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());

		// Main panel sizes
		super.setPreferredSize(new Dimension(240, 270));

		DialogPlainLabel labelMAVlans = new DialogPlainLabel();
		lists.setScrollLeftMinimumSize(new Dimension(110, 180));
		lists.setScrollRightMinimumSize(new Dimension(110, 180));
		lists.setScrollLeftPreferredSize(new Dimension(110, 180));
		lists.setScrollRightPreferredSize(new Dimension(110, 180));

		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMADialogContent.CCMInterval"));
		labelMAName.setText(GlobalResources.getLocalString("CFMMADialogContent.MAName"));
		labelMAAid.setText(GlobalResources.getLocalString("CFMMADialogContent.MAAID"));
		labelMAVlans.setText(GlobalResources.getLocalString("CFMDomainDialogContent.VLANs"));
		labelMAType.setText(GlobalResources.getLocalString("CFMMADialogContent.MAType"));
		labelMAType.setVisible(false);

		lists.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));

		// The buttons work by direction: the left button returns the selected right-list VLANs to
		// the left list, and the right button assigns the selected left-list VLANs to the MA.
		lists.getButtonLeft().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		lists.getButtonRight().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		
		// A double-click on either list moves its selection to the opposite list by reusing the
		// matching button handler.
		lists.getLeftList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});
		
		lists.getRightList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});
		
		JPanel panelName = new JPanel();
		JPanel paneBottom = new JPanel();


		panelName.setLayout(new GridBagLayout());
		
		panelName.setOpaque(false);

		paneBottom.setLayout(new GridBagLayout());
		paneBottom.setOpaque(false);
		
		// The name/AID panel sits at row 0, the VLAN lists at rows 4-5 and the CCM interval panel
		// at rows 6-7; GridBagLayout gives the empty rows in between no height.
		add(panelName, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH,new Insets(5, 0, 0, 5), 0, 0));

		add(lists, new GridBagConstraints(0, 4, 3, 2, 0.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

		this.add(paneBottom, new GridBagConstraints(0, 6, 3, 2, 0.0, 1.0, GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

		panelName.add(labelMAName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

		panelName.add(textFieldMAName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		panelName.add(labelMAAid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

		panelName.add(textFieldMAAid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));


		paneBottom.add(labelCCMInterval, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

		paneBottom.add(comboBoxCCMInterval, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));



		// Four intervals are offered, and the CCMInterval default stays selected unless
		// initEditData finds a value in the model.
		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
	}

	@Override
	public void getFromModel() {

		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;

		// initEditData must run first because it fills cfmMAList from the model's associated
		// VLANs, which addVLANsToLeftList then leaves out of the available list.
		initEditData(thisModel);
		addVLANsToLeftList();
	}

	/**
	 * The three steps each have their own try block, so a failure while reading the interval or
	 * the name does not stop the VLANs from being loaded.
	 */
	private void initEditData(CFMMaConfigDialogModel model) {
		try {
			if (model.getCfmMaCCMInterval() != null) {
				// The model's interval is turned into a string and parsed as a TL1 enum value; any
				// exception is printed and the combo keeps its current selection.
				comboBoxCCMInterval.setSelectedItem(ParseUtil.valueOfTl1Enum(CCMInterval.class, model.getCfmMaCCMInterval()+""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// From TL1 7.1.0 on, the name comes from the string getter; older versions use
			// getCfmMAName, and a null name shows as an empty field.
			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
				textFieldMAName.setText(model.getCfmMAStrName());
			} else {
				textFieldMAName.setText(model.getCfmMAName() != null ? model.getCfmMAName()
					.toString() : "");
			}
			// On a Y.1731 element the AID row is filled, the CCM interval row is hidden and the
			// name field shows the domain name; otherwise the AID row is hidden instead.
			if (model.getMetaLightNE().isY1731()) {
				textFieldMAAid.setText(model.getCFMMaAid());
				textFieldMAName.setVisible(false);
				labelMAName.setVisible(false);
				comboBoxCCMInterval.setVisible(false);
				labelCCMInterval.setVisible(false);
				textFieldMAName.setVisible(true);
				labelMAName.setVisible(true);
				labelMAName.setVisible(true);
				labelMAName.setText(GlobalResources.getLocalString("CFMMADialogContent.MAName"));
				textFieldMAName.setText(model.getCFMDomainName());
			} else {
				labelMAAid.setVisible(false);
				textFieldMAAid.setVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// VLAN
			Integer[] vlansMap = model.getAssociatedVlan();
			// When the model has no associated VLANs the method returns before the combo box is
			// disabled, so the CCM interval stays editable in that case.
			if (vlansMap == null)
				return;

			addVLANsToRightList(vlansMap);
			comboBoxCCMInterval.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CFMMaConfigDialogModel.class;
	}

	// warning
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

	@Override
	public boolean hasInputErrors() {

		// 16 VLANs are still accepted; a 17th makes the dialog report an input error.
		if (cfmMAList.size() > 16)
			return true;

		return false;
	}

	@Override
	public String getInputErrorMessage() {

		if (cfmMAList.size() > 16) {

			// Y.1731 elements get the MEG wording for the same limit.
			if (model.getMetaLightNE().isY1731())
				return GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.TooManyVlans");
			else
				return GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.TooManyVlans");
		}

		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {

		if (cfmMAList.size() > 16)
			lists.getRightList().requestFocus();
	}

	@Override
	public boolean performEdit() {

		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;

		String listAsString = "";
		// An empty selection is sent to the model as null rather than as an empty string;
		// otherwise CFMDomainsSet.convertArrayToList joins the entries.
		if(cfmMAList != null && !cfmMAList.isEmpty()){
			listAsString= CFMDomainsSet.convertArrayToList(cfmMAList);
		}else{
			listAsString = null;
		}
		// The AID is read from the MA already held by the model, so the edit addresses the MA the
		// dialog was opened for; only the VLANs and the name come from the widgets.
		CFMAid aid =  (CFMAid) thisModel.getCFMMA().getCfmMAAid();
		thisModel.setCfmMAId(aid);
		thisModel.setCfmMAVlans(listAsString);
		thisModel.setCfmMAName(textFieldMAName.getText());
		thisModel.setIsEdit(true);
		// The request is marked as an edit before the model performs it, and the model's result is
		// returned as the success flag.
		return thisModel.performEdit();

	}

	public void performMultiEdit()
	{
	}

	@Override
	public void setVersionSupport(MLSupport sup)
	{
	}

	@Override
	public String getTitle()
	{
		CFMMaConfigDialogModel	model       = (CFMMaConfigDialogModel) this.model; 

		// The MA name fills argument {0} of the title format; MessageFormat prints a null name as
		// the text "null".
		Object[] newTitle = {model.getCfmMAName()};
		return MessageFormat.format(getTitleFormat(),newTitle);
	}

	@Override
	public String getTitleFormat()
	{
		// The null check lets the format be read before a model is attached, and then the CFM MA
		// wording is used.
		if (model != null && model.getMetaLightNE().isY1731())
			return GlobalResources.getLocalString("MEGDialogContent.Edit.TitleFormat");
		else
			return GlobalResources.getLocalString("CFMMADialogContent.Edit.TitleFormat");
	}

	/**
	 * The available list is rebuilt only in DOT1Q VLAN mode; otherwise it is left as it is. The
	 * VLAN set is walked from its last entry to its first, skipping VIDs already listed or already
	 * in cfmMAList. For example, VLANs 10, 20, 30 with cfmMAList holding "20" give a left list of
	 * 30 then 10.
	 */
	protected void addVLANsToLeftList() {

		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		if (model.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString())) {

			IVLAN[]   vlans   = model.getMetaLightNE().getIVLANSet().getVLANs();

			lists.getLeftListModel().removeAllElements();
			ArrayList<String> vlansList = cfmMAList;
			for(int i=vlans.length-1;i>=0;i--) {

				if (vlansList != null) {

					if (lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1)
						if (!vlansList.contains(vlans[i].getVID().toString()))
							lists.getLeftListModel().addElement(vlans[i].getVID());

				} else {

					if (lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1)
						lists.getLeftListModel().addElement(vlans[i].getVID());
				}
			}

			lists.setLeftModelInList(true);
		}
	}

	/**
	 * Removes by string form, matching how cfmMAList stores its entries.
	 */
	private void removeVlanFromList(String value) {
		if (cfmMAList != null) {
			cfmMAList.remove(value);
		}
	}

	/**
	 * Moves each selected right-list VLAN back to the left list and out of cfmMAList. The first
	 * selected VLAN that a MEP still uses stops the loop with a notification, and the VLANs before
	 * it in the selection stay moved.
	 */
	public void buttonLeftActionPerformed() {
		CFMMaConfigDialogModel model       = (CFMMaConfigDialogModel) this.model; 

		List<?> selectedObjects = lists.getRightListSelectedItems();
		
		Object selectedItem;
		int size = selectedObjects.size();
		
		for (int i = 0; i < size; i++) {
			selectedItem = selectedObjects.get(i); 
			
			Integer vlan = (Integer) selectedItem;
			if (model.isVlanUsedInMEP(vlan))  {
				MessageDialog.showNotificationDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"), selectedItem));
				return;
			}
		
			lists.getLeftListModel().addElement(selectedItem);
			lists.getRightListModel().removeElement(selectedItem);
			removeVlanFromList(selectedItem.toString());
			
		}

		lists.setLeftModelInList(true);
		lists.setRightModelInList(false);
	}

	/**
	 * Moves the given values from the left list to the right list and adds their string forms to
	 * cfmMAList when they are not already there. If cfmMAList then holds more than one entry, the
	 * string form of AIDPrefix.NONE is dropped from it, so that entry can only remain on its own.
	 */
	private void addVLANsToRightList(Object[] values) {

		Object value;
		int size = values.length;

		for(int j=0;j<size;j++) {

			value = values[j];
			lists.getLeftListModel().removeElement(value);
			lists.getRightListModel().addElement(value);

			if (!cfmMAList.contains(value.toString()))
				cfmMAList.add(value.toString());
		}

		if ( (cfmMAList.size() > 1) && (cfmMAList.contains(AIDPrefix.NONE.toString())) )
			cfmMAList.remove(AIDPrefix.NONE.toString());

		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}

	/**
	 * Add all elements of the values list to right List
	 * @param values list of elements to add
	 */
	private void addVLANsToRightList(List<?> values) {


		// Performs the same moves and NONE clean-up as the array overload, for a List such as the
		// left list's selection.
		Object value;
		int size = values.size();

		for(int j=0;j<size;j++) {

			value = values.get(j);
			lists.getLeftListModel().removeElement(value);
			lists.getRightListModel().addElement(value);

			if (!cfmMAList.contains(value.toString()))
				cfmMAList.add(value.toString());
		}

		if ( (cfmMAList.size() > 1) && (cfmMAList.contains(AIDPrefix.NONE.toString())) )
			cfmMAList.remove(AIDPrefix.NONE.toString());

		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);

	}

	public void buttonRightActionPerformed() {

		// Every selected left-list VLAN is assigned to the MA; the 16-VLAN limit is checked only
		// later, through hasInputErrors.
		List<?> selectedObjects = lists.getLeftListSelectedItems();

		addVLANsToRightList(selectedObjects);
	}

	public String[] getTl1OperationConmmands() {

		// The operation consists of one TL1 command, wrapped in an array.
		return new String[] { getTl1Command() };
	}

	// ----------------- Define Command type

	/**
	 * Get ED-CFMMA.
	 */
	public static String getTl1Command() {

		// Tl1CommandBuilder combines the ED verb and the CFMMA modifier into the command name.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFMMA);
	}


}
