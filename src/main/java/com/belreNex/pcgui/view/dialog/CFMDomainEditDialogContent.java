/*
 * Builds the Swing content of a dialog that edits which ports serve as MIPs of an existing CFM
 * domain, with the domain level and name shown read-only. A left list offers free ports and a
 * right list holds the chosen MIPs; buttons and double-clicks move entries between them while two
 * name lists stay in step, one of selected MIPs and one of ports taken back out. getFromModel
 * fills both lists from a CFMDomainConfigDialogModel, the validation methods check the selected
 * names against mirror and level rules, and performEdit writes them into the model as one list
 * string and hands the edit to the model. The TL1 command reported for the operation is a single
 * command built from the ED verb and CFM modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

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

import javax.swing.JPanel;

/**
 * Every method that reads model casts it to CFMDomainConfigDialogModel, matching getModelClass, so
 * a model of another class fails with ClassCastException.
 */
public class CFMDomainEditDialogContent extends DialogContent {
	private final DialogPlainLabel labelDomainName = new DialogPlainLabel();
	private final DialogTextField textFieldDomainName = new DialogTextField();
	private final DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	/**
	 * Working list that validation and performEdit read; it grows in addMIpToRightList and
	 * addExistMIpToRightList without duplicates and shrinks in removePortsFromMipList, so it, not
	 * the right list model, decides what is submitted.
	 */
	private ArrayList<String> cfmDomainMap = new ArrayList<String>();// names of the selected MIPs
	// names of the MIPs removed from the right list
	private ArrayList<String> cfmDomainRemoveValuesMap = new ArrayList<String>();

	/**
	 * Dual-list chooser: the left list holds candidate port names, the right list the MIPs chosen
	 * for the domain.
	 */
	private ListsPanel lists = new ListsPanel();

	/**
	 * Shown or hidden in getFromModel according to the model's isNoteVisible flag.
	 */
	final DialogNoteLabel labelNote = new DialogNoteLabel();

	public CFMDomainEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Any exception from jbInit is printed and swallowed, so construction never fails
			// because of layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		super.setPreferredSize(new Dimension(280, 320));
		DialogNoteLabel labelNote1 = new DialogNoteLabel();
		DialogPlainLabel labelMip = new DialogPlainLabel();
		JPanel panelNote = new JPanel();

		this.setLayout(new GridBagLayout());

		// Both scroll areas get the same minimum and preferred size so the two lists line up.
		lists.setScrollLeftMinimumSize(new Dimension(110, 180));
		lists.setScrollRightMinimumSize(new Dimension(110, 180));
		lists.setScrollLeftPreferredSize(new Dimension(110, 180));
		lists.setScrollRightPreferredSize(new Dimension(110, 180));
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.DomainLevel"));

		labelDomainName.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.DomainName"));
		labelMip.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MIPs"));
		labelNote.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.Note"));
		labelNote1.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.Note1"));

		panelNote.setLayout(new GridBagLayout());
		panelNote.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		lists.setRightLabelText(GlobalResources.getLocalString("CFMDomainEditDialogContent.SelectedMIPList"));
		// The left-pointing button returns selected MIPs to the candidates and the right-pointing
		// one adds selected candidates as MIPs; the double-click handlers below do the same per
		// list.
		lists.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		lists.getButtonRight().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		// A double-click on a candidate adds the current selection, like the right-pointing
		// button.
		lists.getLeftList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});

		// A double-click on a chosen MIP returns the current selection, like the left-pointing
		// button.
		lists.getRightList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});

		textFieldDomainName.setColumns(31);
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		panelNote.add(labelNote,
				new GridBagConstraints(0, 0, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 0, 5), 0, 0));

		// labelDomainName is added here and again below; a Swing component sits in one place only,
		// so the later constraints at grid row 1 are the ones that apply.
		add(labelDomainName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		int row = 0;
		add(comboBoxDomainLevel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		// The post-increment leaves the level label on row 0 and moves row to 1 for the domain
		// name row.
		add(labelDomainLevel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		add(labelDomainName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		add(textFieldDomainName, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		row = 3;
		// The lists take grid rows 4 and 5 across both columns and the note panel row 6; these use
		// literal row numbers, not the row variable.
		add(lists, new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 5), 0, 0));
		row = 2;
		add(panelNote, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	}

	@Override
	public void getFromModel() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		// The combo holds only the domain's current level and is disabled below, so the level
		// cannot change; performEdit casts this item to Integer.
		comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel());
		comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());

		if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
			textFieldDomainName.setVisible(true);
			labelDomainName.setVisible(true);
		}
		// "".endsWith(name) is true only for an empty name, so a null or empty name hides the name
		// row even on 7.3.0 and later, where the lines above show it.
		if (thisModel.getCFMDomainName() == null || "".endsWith(thisModel.getCFMDomainName())) {
			textFieldDomainName.setVisible(false);
			labelDomainName.setVisible(false);
		} else {
			textFieldDomainName.setText(thisModel.getCFMDomainName());
		}
		// Level and name are read-only; only the MIP lists are editable.
		textFieldDomainName.setEnabled(false);
		comboBoxDomainLevel.setEnabled(false);
		labelNote.setVisible(thisModel.isNoteVisible());

		// Candidates are built before the right list is cleared, so isRightListContainPort sees
		// the previous right-list contents at this point.
		initPortsList();
		// Before we add a mip on the list, we need to
		// remove all the current items we have on the list
		lists.getRightListModel().removeAllElements();
		this.addExistMIpToRightList(thisModel.getAssociatedMIps());

	}

	/**
	 * Sets the list of existing MIPs in the right list panel.
	 */
	private void addExistMIpToRightList(String[] mapMips) {
		String str[] = mapMips;
		// cfmDomainMap starts non-null, so this branch seeds it only if it has been set to null.
		if (cfmDomainMap == null) {
			if (str == null || str.length <= 0)
				cfmDomainMap = new ArrayList<String>();
			else {
				cfmDomainMap = new ArrayList<String>();
				for (int i = 0; i < str.length; i++) {
					cfmDomainMap.add(str[i]);
				}
			}
		}
		if (str != null && cfmDomainMap != null) {
			// Each existing MIP is moved from the candidates to the right list and recorded once
			// in cfmDomainMap; a null array adds nothing, and a null entry still lands in the
			// right list but is not recorded.
			for (int j = 0; j < str.length; j++) {
				lists.getLeftListModel().removeElement(str[j]);
				lists.getRightListModel().addElement(str[j]);
				String mip = str[j];
				if (mip != null && !cfmDomainMap.contains(mip)) {
					cfmDomainMap.add(mip);
				}

			}
		}

		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CFMDomainConfigDialogModel.class;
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
	public boolean hasInputErrors() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		// First check: no MIP in the right list and none already associated with the domain in the
		// model.
		if (lists.getRightListElements().length == 0
				&& (thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0)) {
			return true;
		}
		// Second check: on an NE supporting either port-mirror mode, any selected MIP that is a
		// mirror destination port is an error.
		ArrayList<String> mipList = cfmDomainMap;
		if (mipList != null && !mipList.isEmpty()) {
			for (int i = 0; i < mipList.size(); i++) {
				// Each name is parsed into an AID resolved against the package of the NE's class.
				CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
				if ((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
						|| thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
						&& thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST)) {
					return true;
				}
			}
		}
		// check whether a MIP can be added at the selected level
		if (!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP(((Integer) comboBoxDomainLevel.getSelectedItem()))) {
			return true;
		}
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		// Repeats the checks of hasInputErrors in the same order, so the message names the first
		// failing check; both methods must change together.
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		if (lists.getRightListElements().length == 0
				&& (thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0)) {
			return GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MissingMIPs");
		}
		ArrayList<String> mipList = cfmDomainMap;
		if (mipList != null && !mipList.isEmpty()) {
			for (int i = 0; i < mipList.size(); i++) {
				CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
				if ((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
						|| thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
						&& thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST)) {
					// The offending AID fills the message placeholder.
					return MessageFormat.format(
							GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"), aid);
				}
			}
		}

		if (!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP(((Integer) comboBoxDomainLevel.getSelectedItem()))) {
			return GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrMsg.MEPExistOnNE");
		}
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		// The empty-list and level checks both send focus to the candidate list; the mirror check
		// moves no focus.
		if (lists.getRightListElements().length == 0) {
			lists.getLeftList().requestFocus();
		}

		if (!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP(((Integer) comboBoxDomainLevel.getSelectedItem()))) {
			lists.getLeftList().requestFocus();
		}
	}

	@Override
	/**
	 * Apply the changes to the model
	 * and then perform operation on the model.
	 */
	public boolean performEdit() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		ArrayList<String> mipList = cfmDomainMap;
		String listAsString = CFMDomainsSet.convertArrayToList(mipList);
		// The domain AID is taken unchanged from the model's current domain and cast to CFMAid,
		// since only the MIPs are edited here.
		CFMAid aid = (CFMAid) thisModel.getCFMDomain().getCfmDomainAid();
		thisModel.setCFMDomainAid(aid);
		thisModel.setCFMDomainName(textFieldDomainName.getText());
		thisModel.setCFMDomainLevel(((Integer) comboBoxDomainLevel.getSelectedItem()));
		// An empty cfmDomainMap converts to an empty string, which is sent as the text of
		// AIDPrefix.NONE instead.
		if (listAsString.equals(""))
			listAsString = AIDPrefix.NONE.toString();
		thisModel.setCFMDomainMipList(listAsString);
		// Name type is cleared and the edit flag set before the model performs the operation and
		// returns its result.
		thisModel.setCFMDomainNameType(null);
		thisModel.setIsEdit(true);
		return thisModel.performEdit();
	}

	public void performMultiEdit() {

	}

	@Override
	public void setVersionSupport(MLSupport sup) {
	}

	@Override
	public String getTitle() {
		CFMDomainConfigDialogModel model = (CFMDomainConfigDialogModel) this.model;
		// The model supplies both the title pattern and its single argument.
		Object[] newTitle = { model.getTitleArg() };
		return MessageFormat.format(model.getTitleFormat(), newTitle);
	}

	protected void initPortsList() {
		// Rebuilds the candidate list from scratch: a port is offered only if the NE has it, it is
		// not a MEP on this NE's TID, the model does not already count it as a MIP, and it is not
		// matched in the right list.
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MIPList"));
		lists.getLeftListModel().removeAllElements();
		// COLAN is checked first, so when offered it heads the list.
		CEthAid colanAid = CEthAid.COLAN();
		if (thisModel.getMetaLightNE().getIEthernetPort(colanAid) != null) {
			if (!(thisModel.isPortUsedAsMEP(colanAid, thisModel.getMetaLightNE().getTID()) || isPortUsedAsMIP(colanAid)
					|| isRightListContainPort(colanAid))) {
				lists.getLeftListModel().addElement(colanAid.toString());
			}
		}
		// Ethernet ports are numbered from 1, e.g. a count of 4 gives Eth(1) to Eth(4).
		for (int i = 0; i < thisModel.getMetaLightNE().getEthPortCount(); i++) {
			CEthAid portAid = CEthAid.Eth(i + 1);
			if (thisModel.getMetaLightNE().getIEthernetPort(portAid) == null
					|| (thisModel.isPortUsedAsMEP(portAid, thisModel.getMetaLightNE().getTID()) || isPortUsedAsMIP(portAid)
					|| isRightListContainPort(portAid))) {
				continue;
			}
			lists.getLeftListModel().addElement(portAid.toString());
		}
		// HSL indices run from the NE's first HSL index up to the HSL count inclusive, e.g. first
		// index 1 and count 2 give Hsl(1) and Hsl(2).
		for (int i = thisModel.getMetaLightNE().getFirstIndexOfHSL(); i <= thisModel.getMetaLightNE()
				.getHSLCount(); i++) {
			CEthAid portAid = CEthAid.Hsl(i);
			if (thisModel.getMetaLightNE().getIEthernetPort(portAid) == null
					|| (thisModel.isPortUsedAsMEP(portAid, thisModel.getMetaLightNE().getTID()) || isPortUsedAsMIP(portAid)
					|| isRightListContainPort(portAid))) {
				continue;
			}
			lists.getLeftListModel().addElement(portAid.toString());
		}
		// GBE ports are numbered from 1, like the Ethernet ports.
		for (int i = 0; i < thisModel.getMetaLightNE().getGBEPortCount(); i++) {
			CEthAid portAid = CEthAid.GBE(i + 1);
			if (thisModel.getMetaLightNE().getIEthernetPort(portAid) == null
					|| (thisModel.isPortUsedAsMEP(portAid, thisModel.getMetaLightNE().getTID()) || isPortUsedAsMIP(portAid)
					|| isRightListContainPort(portAid))) {
				continue;
			}
			lists.getLeftListModel().addElement(portAid.toString());
		}
		// Ports taken off the right list are offered again even when a filter above excluded them,
		// such as the model still reporting them as MIPs; the contains check keeps each name once.
		ArrayList<String> tempMips = cfmDomainRemoveValuesMap;
		if (tempMips != null) {
			for (int i = 0; i < tempMips.size(); i++) {
				if (!lists.getLeftListModel().contains(tempMips.get(i))) {
					lists.getLeftListModel().addElement(tempMips.get(i).toString());
				}
			}
		}
		lists.setLeftModelInList(false);
	}

	private boolean isPortUsedAsMIP(CEthAid aid) {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		if (thisModel.isPortMip(aid.toString())) {
			return true;
		}
		return false;
	}

	public boolean isRightListContainPort(Object obj) {

		// this method is checking if the right list already contains the object
		Object[] selectedObjects = lists.getRightListElements();
		// Only right-list entries that are Object arrays are compared, by their first element
		// against obj's string form; plain string entries never match.
		for (int i = 0; i < selectedObjects.length; i++) {

			if (selectedObjects[i] instanceof Object[]) {
				Object[] selectedItem = (Object[]) selectedObjects[i];
				if (selectedItem[0].equals(obj.toString())) {
					return true;
				}

			}
		}
		return false;
	}

	public void buttonLeftActionPerformed() {
		Object[] selectedObjects = lists.getRightListSelectedItems();
		for (int i = 0; i < selectedObjects.length; i++) {
			// instanceof Object is false only for null, so every non-null entry also leaves
			// cfmDomainMap and is remembered in the removed list.
			if (selectedObjects[i] instanceof Object) {
				lists.getLeftListModel().addElement(selectedObjects[i]);
				lists.getRightListModel().removeElement(selectedObjects[i]);
				removePortsFromMipList(selectedObjects[i].toString());
			} else {
				lists.getLeftListModel().addElement(selectedObjects[i]);
				lists.getRightListModel().removeElement(selectedObjects[i]);

			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}

	/*
	 * when removing ports from the right list, delete them from the MIP list
	 * and remember them so they are offered again in the left list
	 */
	private void removePortsFromMipList(String value) {
		if (cfmDomainMap != null) {
			cfmDomainMap.remove(value);
		}
		// A name is recorded on every removal, so repeats can collect here; initPortsList's
		// contains check keeps the left list free of them.
		cfmDomainRemoveValuesMap.add(value);
	}

	// method to add mips to the right list on the view
	private void addMIpToRightList(Object[] values) {
		for (int j = 0; j < values.length; j++) {
			// Both branches remove by string form because the left list holds port names as
			// strings; the original object is what goes into the right list.
			if (values[j] instanceof CEthAid) {
				lists.getLeftListModel().removeElement(((CEthAid) values[j]).toString());
			} else {
				lists.getLeftListModel().removeElement(values[j].toString());
			}
			lists.getRightListModel().addElement(values[j]);
			// The name is recorded once, so moving a port in twice leaves a single entry for
			// performEdit.
			if (!cfmDomainMap.contains(values[j].toString())) {
				cfmDomainMap.add(values[j].toString());
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);

	}

	public void buttonRightActionPerformed() {
		Object[] selectedObjects = lists.getLeftListSelectedItems();
		addMIpToRightList(selectedObjects);
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		boolean is7_3AndUp = model.getProductSupport().isTl1VerSupport_7_3_0andUp();

		// Y.1731 NEs show no domain name and relabel the level as MEG level; on 7.3.0 and later
		// the preferred size is set again to the value from jbInit.
		if (model.getMetaLightNE().isY1731()) {
			labelDomainName.setVisible(false);
			textFieldDomainName.setVisible(false);
			labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MEGLevel"));
			if (is7_3AndUp) {
				super.setPreferredSize(new Dimension(280, 320));
			}

		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static, so the command text is available without a dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFM);
	}
}
