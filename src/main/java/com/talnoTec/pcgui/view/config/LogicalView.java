/*
 * Drives a logical-link screen with an EVC combo and, for each of two network elements, combos for
 * the element, its VLAN and two port lists. The combos are filled from the tree of logged-in
 * elements, the MEF multi-agent and the shared LogicalResource singleton. Listeners wired in
 * jbInit call the protected handlers below, which refill the dependent combos and then call
 * abstract set...Values hooks that subclasses implement. Entry points such as setModelObject,
 * setLogicalByAID and setLogicalLinksBetweenNes have LogicalResource compute the matching VLANs,
 * ports and HSLs for both sides, setComponents copies that result into the combos, and setMessages
 * picks the note text. The panel's item-selected marker (PROGRESS, NO_SELECTION, NE1/NE2 VLAN
 * selection) is set around programmatic updates so handlers can tell them from user choices, and
 * isInit holds back automatic linking during first setup.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.Logical2NEViewPanel;
import com.talnoTec.pcgui.comp.NeViewPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Abstract base of the logical-link views. Subclasses supply the tab index, the clearing of table
 * columns and the set...Values hooks that run after each combo change, while this class owns the
 * combos' content and the linking logic.
 */
public abstract class LogicalView extends ConfigView {

	public GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Holds both NE panels and the EVC combo, and every method reaches the screen through it.
	 * destroy sets it to null, so the view must not be refreshed or handled after destroy.
	 */
	protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();

	public static final int DEVICES_COUNT = 2;
	/**
	 * Column index passed to clearValues. In addPortToCombo, column 1 goes with the internal-port
	 * combos and column 0 with the external-port combos.
	 */
	public static final int ONE_COLUMN = 1;

	/**
	 * True when the element selected in the tree is the first (central) element or, in
	 * setModelObject, a dual-SDU element. It decides whether the selected element is placed in
	 * panel 1 or panel 2.
	 */
	protected boolean isSelectedVerIsCO = false;
	/**
	 * Set true after construction and cleared by refreshFromModel and setLogicalByAIDAndVLAN.
	 * While true, the VLAN, port and EVC handlers skip automatic linking, and
	 * addElementsToComboEVC resets the EVC combo to NONE instead of restoring the earlier choice.
	 */
	public boolean isInit = false;
	/**
	 * Cleared at the start of each linking pass and set by selectStackedVLAN or selectMGMTVLAN
	 * whenever they find the element. While set, setComponents does not write the missing-port or
	 * missing-HSL notes.
	 */
	private boolean mgmtVLAN = false;

	/**
	 * Read by addNesElementsToCombo and addNesToCombo2. True rebuilds the NE combos from the
	 * logged-in elements; false removes the element whose key is held in neKey, after converting
	 * it to a TID.
	 */
	protected boolean isNewNELoggedIn = true;
	protected String neKey = "";

	/**
	 * jbInit builds the listeners, then the VLAN and EVC renderers are installed. isInit stays
	 * true until the first refreshFromModel. An exception during setup is only printed, which
	 * leaves a partly wired view.
	 */
	public LogicalView(ConfigViewTypeSpecifier type) {
		super(type);
		try {
			jbInit();
			isInit = true;
			// set cell renderer to display VLANs of MANAGMENT/PWE type in a
			// certain format
			logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
			logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());

			logicalViewPanel.getEVCComboBox().setRenderer(new MyComboBoxRenderer());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers one listener per combo, and each one only forwards to the matching protected
	 * handler, so subclasses change behaviour by overriding the handlers. JComboBox also fires
	 * these events when a selection changes in code, so every programmatic refill below re-enters
	 * the handlers. The item-selected marker and isInit keep that re-entry from starting a new
	 * link computation.
	 */
	public void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		logicalViewPanel.getPanelNe1().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
		logicalViewPanel.getPanelNe2().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));

		logicalViewPanel.getEVCComboBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxEVC_actionPerformed();
			}
		});

		logicalViewPanel.getPanelNe1().getComboBoxNE().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE1_actionPerformed(e);
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNE().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE2_actionPerformed(e);
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE1VLAN_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE2VLAN_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE1ExtPort_actionPerformed(e);
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE1IntPort_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE2IntPort_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxNE2ExtPort_actionPerformed();
			}
		});
	}

	public Logical2NEViewPanel getLogicalViewPanel() {
		return logicalViewPanel;
	}

	public NeViewPanel getPanelNe1() {
		return logicalViewPanel.getPanelNe1();
	}

	public NeViewPanel getPanelNe2() {
		return logicalViewPanel.getPanelNe2();
	}

	public Object getSelectedEVC() {
		return logicalViewPanel.getSelectedEVC();
	}

	/**
	 * The first refresh after construction skips refresh(false) because isInit is still true;
	 * later calls rebuild the EVC combo and apply any pending left or right TID from
	 * LogicalResource.
	 */
	@Override
	public void refreshFromModel() {
		try {

			super.refreshFromModel();

			// init the combo EVC and the NEs combos
			if (!isInit)
				refresh(false);

			// Port combos are enabled only when isBPL32Port accepts the element's backplane.
			logicalViewPanel.setComponentsEnable(isBPL32Port());

			isInit = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// In case that user use the operation "Add to logical link" this
	// function will update the
	// two combos NE in Logical link screen with the new values of NEs.
	public void refresh(boolean onlyNe2) {
		// Applies one pending request from LogicalResource. A null left TID puts the right TID
		// into panel 2, otherwise the left TID goes into panel 1, and the added VLAN, if any, is
		// selected on that side. Both TIDs are then reset to the empty string, so a later call
		// with nothing new takes the else branch and the empty-string check leaves the NE1
		// selection alone.
		if (getModel() != null) {
				addElementsToComboEVC();
				if (LogicalResource.getInstance().getLeftTID() == null) {
					// ne1 is put in panel 2
					logicalViewPanel.getPanelNe2().setSelectedNE(LogicalResource.getInstance().getRightTID());
					if (LogicalResource.getInstance().getAddedVlan() != null) {
						IVLAN vlan = LogicalResource.getInstance()
								.getVLANByVID(LogicalResource.getInstance().getRightTID(),
										LogicalResource.getInstance().getAddedVlan());
						logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(vlan);
					}

				} else {
					if (LogicalResource.getInstance().getLeftTID() != null
							&& !LogicalResource.getInstance().getLeftTID().equals(""))
						{logicalViewPanel.getPanelNe1().setSelectedNE(LogicalResource.getInstance().getLeftTID());
					}
					if (LogicalResource.getInstance().getAddedVlan() != null) {
						IVLAN vlan = LogicalResource.getInstance().getVLANByVID(LogicalResource.getInstance()
								.getLeftTID(), LogicalResource.getInstance().getAddedVlan());
						logicalViewPanel.getPanelNe1().setSelectedVlan(vlan);
					}
				}

				// Cleared after use, so the same added VLAN is not applied again on the next
				// refresh.
				LogicalResource.getInstance().setAddedVlan(null);
				LogicalResource.getInstance().setLeftTid("");
				LogicalResource.getInstance().setRightTid("");
			
		}
	}

	/**
	 * Rebuilds the EVC combo from the merged EVC list, with NONE at index 0 and each EVC at index
	 * i+1 in the agent's order. For EVCs A and B the combo becomes NONE, A, B. The earlier
	 * selection is restored unless isInit is set or nothing was selected, in which case NONE is
	 * chosen. Exceptions are printed and leave the combo as far as it got.
	 */
	public void addElementsToComboEVC() {
		// each TID actually represents an NE
		try {
			IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
			IEVC[] evcs = mefAgent.getMergedEVCForNEs();

				// Read before removeAllItems, which drops the selection.
				Object objSelected = logicalViewPanel.getEVCComboBox().getSelectedItem();
				
				logicalViewPanel.getEVCComboBox().removeAllItems();
				// NONE is the no-filter entry: isNotAutoLinkOrEVCNone treats it like manual mode,
				// so the NE combos then list the whole tree.
				logicalViewPanel.insertItemToEVCCombo(AIDPrefix.NONE, 0);

				for (int i = 0; i < evcs.length; i++) {
					logicalViewPanel.insertItemToEVCCombo(evcs[i], i + 1);
				}

				if(objSelected != null && !isInit){
					logicalViewPanel.getEVCComboBox().setSelectedItem(objSelected);
				}
				else
					logicalViewPanel.getEVCComboBox().setSelectedItem(AIDPrefix.NONE);
				
				if (logicalViewPanel.getEVCComboBox().getItemCount() == 0)
					logicalViewPanel.getEVCComboBox().setEnabled(false);
				else
					logicalViewPanel.getEVCComboBox().setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the element with this key to both NE combos when it is attached and has a MetaLight NE,
	 * appending its TID and skipping a TID that is already listed. Afterwards NE1 gets its first
	 * entry if it has no selection, and NE2 gets its first entry only when hasCpe reports more
	 * than one NE1 entry.
	 */
	public void addNeToCombo(String key) {

		IVersionNetworkElement verElement = GlobalResources.getNE(key);
		String tempNe2 = null;
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null)
			tempNe2 = (String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();

		if (verElement != null && verElement.getAttached() != null &&
				verElement.getMetaLightNE() != null	&& !logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(
						verElement.getMetaLightNE().getTID()))
		{
			logicalViewPanel.getPanelNe1().getComboBoxNE()
					.insertItemAt(verElement.getMetaLightNE().getTID(), logicalViewPanel.getPanelNe1()
							.getComboBoxNE().getItemCount());
		}

		if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null) {
			logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
			if (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()))
				logicalViewPanel.getPanelNe2().getComboBoxNE()
						.insertItemAt(verElement.getMetaLightNE().getTID(), logicalViewPanel.getPanelNe2()
								.getComboBoxNE().getItemCount());
		}

		if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null
				&& logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {
			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
		}

		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null && hasCpe()) {
			logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
		}
	}

	/**
	 * After a login, only EVCs not yet in the combo are appended and the element's TID is added to
	 * the NE combos. Otherwise the whole EVC list is rebuilt. The refresh flag in LogicalResource
	 * is true for the duration and reset at the end.
	 */
	public void refreshElementsToComboEVC(boolean loggedIn, String tid) {
		LogicalResource.getInstance().setIsRefresh(true);
		IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
		IEVC[] evcs = mefAgent.getMergedEVCForNEs();
		if (loggedIn) {
			for (int i = 0; i < evcs.length; i++) {
				if (!logicalViewPanel.getEVCComboBox().containsValue(evcs[i]))
					logicalViewPanel.insertItemToEVCCombo(evcs[i], logicalViewPanel.getEVCComboBox().getItemCount());
			}
			addNeToCombo(tid);

		} else {
			addElementsToComboEVC();
		}

		LogicalResource.getInstance().setIsRefresh(false);
	}

	protected boolean isAutoLink() {
		return logicalViewPanel.isCheckBoxLinkAutomaticSelected();
	}
	/**
	 * True in manual mode, or in automatic mode while the EVC entry is NONE. In both cases the NE
	 * combos list the whole tree instead of the EVC's members. The comparison uses toString, so it
	 * matches whether the combo holds the AIDPrefix constant or its string.
	 */
	protected boolean isNotAutoLinkOrEVCNone() {
		return (!isAutoLink() || 
				(logicalViewPanel.getSelectedEVC() != null && AIDPrefix.NONE.toString().equals(
				logicalViewPanel.getSelectedEVC().toString())));
	}

	/**
	 * Rebuilds both NE combos under the PROGRESS marker, so the handlers fired by the refill do
	 * not relink. Without an EVC filter, NE1 lists usable elements in tree order and NE2 lists the
	 * same elements rotated by one, with element 0 last. For tree elements A, B, C, NE1 shows A,
	 * B, C and NE2 shows B, C, A, which pairs the first element in NE1 with another one in NE2.
	 * With an EVC filter only elements carrying that EVC are listed. The earlier NE1 choice is
	 * kept when it is still present, and setComponents relinks from it.
	 */
	protected void addNesElementsToCombo() {

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
		// Read before the combos are emptied, because removeAllItems drops the selection.
		Object tempKey = logicalViewPanel.getPanelNe1().getSelectedNE();
		logicalViewPanel.getPanelNe1().getComboBoxNE().removeAllItems();
		logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
		if (isNotAutoLinkOrEVCNone()) {

			// update based on new network elements that were logged in
			if (isNewNELoggedIn) {
				IVersionNetworkElement verEelemtns[] = GlobalResources.getAllElementsOnTree();
				if (verEelemtns != null) {
					int count = 0;
					int countNe2 = 0;
					int length = verEelemtns.length;
					for (int i = 0; i < length; i++) {
						IVersionNetworkElement verElement = verEelemtns[i];
						if (verElement != null && verElement.getAttached() != null &&
								verElement.getMetaLightNE() != null && !logicalViewPanel
									.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()))
						{
							logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(),
									count);
							count++;

						}

						if (verElement != null && verElement.getAttached() != null &&
								verElement.getMetaLightNE() != null)
						{
							logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
							if (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement
									.getMetaLightNE().getTID()) && i > 0) {
								logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE()
										.getTID(), countNe2);
								countNe2++;
							}
						}
					}

					// Element 0 is added when it passes the attached and null checks used in the loop.
					if (verEelemtns.length > 0 && verEelemtns[0] != null && verEelemtns[0].getAttached() != null && verEelemtns[0].getMetaLightNE() != null) {
						logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verEelemtns[0].getMetaLightNE().getTID(),
								countNe2);
						countNe2++;
					}
				}

				if (tempKey != null) {
					if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(tempKey))
						logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey.toString());
					else {
						logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
						tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
					}

				} else {
					logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
					tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
				}

				// update based on a new network element that has been removed
			} else {
				int ne = logicalViewPanel.getPanelNe1().getComboBoxNE()
						.indexOf(GlobalResources.convertNeKeyToTid(neKey));
				if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(ne))
					logicalViewPanel.getPanelNe1().getComboBoxNE().removeItemAt(ne);
				if (logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(ne))
					logicalViewPanel.getPanelNe2().getComboBoxNE().removeItemAt(ne);

				// If NE1 is empty after the removal, the top frame switches to the physical tab
				// and setTabEnabled(false, 1, 2) is called.
				if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
					logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
				else {
					GlobalResources.getComTopFrame().selectPhysicalTab();
					GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);

				}
			}

		} else {

			// update based on new network elements that were logged in
			if (isNewNELoggedIn) {
				IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());

				// This branch runs only in automatic mode with an EVC other than NONE. The
				// selection is cast to IEVC, and the agent returns the keys of the elements
				// carrying it.
				String nes[] = mefAgent.getNEsHasEVC(((IEVC) logicalViewPanel.getSelectedEVC()));

				if (nes != null) {
					for (int i = 0; i < nes.length; i++) {
						IVersionNetworkElement verElement = GlobalResources.getNE(nes[i]);
						if (verElement != null && verElement.getAttached() != null &&
								verElement.getMetaLightNE() != null)
						{
							if (!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(GlobalResources
									.convertNeKeyToTid(nes[i]))) {
								logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(GlobalResources.convertNeKeyToTid(nes[i]),
										logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount());
							}

							// A lone member gets no NE2 entry, so an EVC carried by a single
							// element leaves NE2 empty, and NE2 is disabled further down.
							if (nes.length > 1) {
								if (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(GlobalResources
										.convertNeKeyToTid(nes[i]))) {
									logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(GlobalResources
											.convertNeKeyToTid(nes[i]), logicalViewPanel.getPanelNe2().getComboBoxNE()
											.getItemCount());
								}
							}
						}
					}

				}
				// update based on a new network element that has been removed
			} else {
				// In this branch, the NE is removed from each combo that holds it.
				logicalViewPanel.getPanelNe1().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));
				logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));

			}

		}
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

		// NE2 is disabled whenever its list ends up empty, for example for an EVC carried by only
		// one element.
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
		else
			logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);

		logicalViewPanel.setComponentsEnable(isBPL32Port());
		// The answer of hasCpe, which is true once NE1 lists more than one element, is passed as
		// the first flag.
		logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);

		// Relinks from the NE1 element as the central side. tempKey is checked again because the
		// rebuild may have dropped it, in which case the first NE1 entry is used.
		if (tempKey != null) {

			if (!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(tempKey)) {
				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
				tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
			}
			setComponents(tempKey.toString(), true);

		}
	}

	/**
	 * Rebuilds only the NE2 combo and leaves NE1 and its selection untouched. Without an EVC
	 * filter it lists usable tree elements that are in neither combo, then appends element 0
	 * without that check. For a tree A, B with only A in NE1, NE2 becomes B, A. With an EVC filter
	 * it appends member keys as the agent returns them.
	 */
	public void addNesToCombo2() {

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);

		logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
		if (isNotAutoLinkOrEVCNone()) {
			IVersionNetworkElement verEelemtns[] = GlobalResources.getAllElementsOnTree();
			if (verEelemtns != null) {
				int countNe2 = 0;
				for (int i = 0; i < verEelemtns.length; i++) {
					IVersionNetworkElement verElement = verEelemtns[i];
					if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null){
						logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
						if (!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()) &&
							!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())
							&& i != 0){
							logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
							countNe2++;
						}
						
					}
					
				}

				if (verEelemtns.length > 0 && verEelemtns[0] != null && verEelemtns[0].getAttached() != null && verEelemtns[0].getMetaLightNE() != null) {
					logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verEelemtns[0].getMetaLightNE().getTID(), countNe2);
					countNe2++;
				}
			}else
				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);		
		} else {
			if (isNewNELoggedIn) {
				IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());

				String nes[] = mefAgent.getNEsHasEVC(((IEVC) logicalViewPanel.getSelectedEVC()));

				if (nes != null) {
					for (int i = 0; i < nes.length; i++) {
						// Member keys are inserted unconverted, only when the EVC has more than
						// one member and the key is in neither combo.
						if (nes.length > 1) {
							if (!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(nes[i])
									&& !logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(nes[i])) {
								logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(nes[i],
										logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount());
							}

						}

					}
				}

			} else {
				// The NE is removed from NE2 only. NE1 itself keeps the NE.
				// don't remove the NE1
				logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));
			}
		}

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
		else
			logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);

		logicalViewPanel.setComponentsEnable(isBPL32Port());
		logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
	}

	/**
	 * Returns the TID of the tree's selected element when it is not the first element. It returns
	 * the empty string for the first element or when nothing is selected, and it updates
	 * isSelectedVerIsCO on the way.
	 */
	protected String getSelectedNEFromTree() {

		IVersionNetworkElement ver = GlobalResources.getSelectedNetworkElement();
		if (ver == null)
			return "";
		// first NE is always the central NE. Otherwise it is a remote NE
		isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(ver.getKey());
		if (!isSelectedVerIsCO)

			return GlobalResources.convertNeKeyToTid(ver.getKey());
		else
			return "";
	}

	/**
	 * Routes a new model to one of the two linking paths. After refreshing the EVC combo it reads
	 * the AID selected in the tree's config screen. CFM MEP models link from the MEP's element. No
	 * AID, or a CFM domain, MA or MEP AID, links by element pair through
	 * setLogicalLinksBetweenNes. Ethernet, HSL, VLAN, EVC and other AIDs link through
	 * setLogicalByAID.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {

		super.setModelObject(model);

		if (model == null)
			return;

		addElementsToComboEVC();
			

		ConfigScreenModel selectedTreeNode = null;

		IVersionNetworkElement ver = GlobalResources.getSelectedNetworkElement();

		if (ver == null && !(ver instanceof VersionNetworkElement)) {
			return;
		}

		else
			selectedTreeNode = ((VersionNetworkElement) ver).getTopFrame().getSelectedConfigScreenModel();

		// selected AID
		Object selectedAid = null;
		if (selectedTreeNode != null)
			selectedAid = selectedTreeNode.getSelectedAid();

		// first NE is always the central NE. Otherwise it is a remote NE
		isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(ver.getKey());
		
		// A dual-SDU element is treated as central even when it is not the first element, so its
		// TID goes to NE1.
		if (ver.getAttached().isDualSDU())
			isSelectedVerIsCO = true;
		

		// A non-central element is preselected in NE2 before linking.
		if (!isSelectedVerIsCO) {
			logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(GlobalResources.convertNeKeyToTid(ver.getKey()));
		}
		
		if (model instanceof CFMMepModel){
			if(selectedAid == null)
				setLogicalLinksBetweenNes(((CFMMepModel)model).getMEPNeTID(), isSelectedVerIsCO, selectedAid,-1);
			else
				setLogicalByAID(((CFMMepModel)model).getMEPNeTID(), isSelectedVerIsCO, selectedAid,-1);
		}
		else if (selectedAid == null) // Null AID
			setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid,-1);
		else if (selectedAid instanceof CAid) {
			if ((((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_DOMAIN) ||
					((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP) ||
					((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MA)
					)) {
				setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid,-1);
			}else if ((selectedAid instanceof CEthAid) || selectedAid instanceof IVLAN || selectedAid instanceof HSLAid) {
				setLogicalByAID(ver.getTid(), isSelectedVerIsCO, selectedAid,-1);
			}
			else
				setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid,-1);
		} else // Vlan, eth port, hsl port, EVC
			setLogicalByAID(ver.getTid(), isSelectedVerIsCO, selectedAid,-1);
	}

	/**
	 * Links by element pair rather than by AID. With NE2 empty, only the NE1 port combos are moved
	 * to their first entry. Otherwise the key goes into NE1 (central), or into NE2 with the first
	 * element in NE1. LogicalResource then computes the link between the two TIDs, and
	 * setComponents shows it.
	 */
	public void setLogicalLinksBetweenNes(String key, boolean isSelectedCo, Object selectedAid, int locate_comp) {

		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
			if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() != 0)
				logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
			if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0)
				logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
			return;
		}

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
		mgmtVLAN = false;
		if (isSelectedCo) {
			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
		} else {
			logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(GlobalResources.getFirstElementTid());
		}

		if (isSelectedCo) {
			// Falls back to NE2's first entry when the panel reports no NE2 selection.
			String neKey2 = "";
			if (logicalViewPanel.getSelectedNE2() == null && logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0)
				neKey2 = (String) logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0);
			else if (logicalViewPanel.getSelectedNE2() != null)
				neKey2 = (String) logicalViewPanel.getSelectedNE2();
			LogicalResource.getInstance().initLogicalLinkNEs(
					(String) logicalViewPanel.getSelectedNE1(),
					neKey2);
		} else
			LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getPanelNe2().getSelectedNE(),
					(String) logicalViewPanel.getPanelNe1().getSelectedNE());

		setComponents(key, isSelectedCo);

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	}

	/**
	 * Copies the link that LogicalResource last computed into the combos. It reads each side's
	 * VLAN, Ethernet port and HSL plus the partner TID and resolves the VLANs by VID against each
	 * element's own VLAN set. It selects them or falls back to a stacked VLAN and then the
	 * management VLAN, selects the HSL and port entries when listed or else the first entry, and
	 * disables empty port combos while composing the note. In the central case panel 1 shows the
	 * key and panel 2 the partner; in the other case the sides are swapped.
	 */
	public void setComponents(String key, boolean isSelectedCo) {
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
		IVLAN vlan1 = LogicalResource.getInstance().getNE1VLANOfHSL();
		IVLAN vlan2 = LogicalResource.getInstance().getNE2VLANOfHSL();
		CAid port1 = LogicalResource.getInstance().getNE1Eth();
		CAid port2 = LogicalResource.getInstance().getNE2Eth();
		CAid hsl1 = LogicalResource.getInstance().getNE1HSL();
		CAid hsl2 = LogicalResource.getInstance().getNE2HSL();
		// TID of the partner element from the last link computation; it is null when no partner
		// was found.
		String tempKey = LogicalResource.getInstance().getNeEntityTid();
		// Cleared first so each pass builds the note from scratch. Later steps overwrite it, so
		// the last applicable message is the one shown.
		LogicalResource.getInstance().setNoteMessage("");

		System.out.println("LogicalView # setcpompnets NE " + key + " with VLAN " + vlan1 + " Port 1 "
				+ port1 + " and HSL1  " + hsl1 + "\n connect to  " + tempKey + "  vlan2 " + vlan2
				+ " with HSL " + hsl2 + " and port  " + port2);

		if (isSelectedCo) {
			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);

			// The partner TID is selected when known; otherwise NE2 falls back to its first entry.
			if (tempKey != null)
				logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(tempKey);
			else if (hasCpe() && logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0) != null &&
					logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0).equals(key))
				logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
			else if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0)
				logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);

			IVLAN vlanTemp1 = null, vlanTemp2 = null;
			// VLANs are looked up by VID in each element's own VLAN set, so the combo receives the
			// instance it lists. VID 100 from LogicalResource becomes this element's VLAN 100
			// object.
			if (vlan1 != null) {
				IVersionNetworkElement verNet = LogicalResource.getInstance().getNE(key);
				if (verNet != null && verNet.getMetaLightNE() != null && verNet.getMetaLightNE().getIVLANSet() != null)
					vlanTemp1 = verNet.getMetaLightNE().getIVLANSet().getVLAN(vlan1.getVID());
			}

			if (vlan2 != null && tempKey != null) {
				IVersionNetworkElement verNet = LogicalResource.getInstance().getNE(tempKey);
				if (verNet != null && verNet.getMetaLightNE() != null && verNet.getMetaLightNE().getIVLANSet() != null) 
					vlanTemp2 = LogicalResource.getInstance().getNE(tempKey).getMetaLightNE().getIVLANSet().getVLAN(vlan2.getVID());
			}

			// If NE1's VLAN cannot be resolved, a VLAN stacked on HSL1 is tried, then the
			// management VLAN. Both fallbacks set mgmtVLAN when the element is found, which
			// suppresses the port notes below.
			if (vlanTemp1 != null)
				logicalViewPanel.setSelectedNE1VLAN(vlanTemp1);
			else if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),
					hsl1))
				selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(),
						logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), true);

			// When both sides resolve but their VIDs differ and the selected EVC equals NONE's
			// string, NE2 falls back to a stacked or management VLAN instead of showing the
			// mismatched pair. NE1 VID 100 with NE2 VID 200 takes the fallback, while VID 100 on
			// both sides selects NE2's VLAN 100.
			if (vlanTemp2 != null && vlanTemp1 != null) {
				if (!vlanTemp2.getVID().equals(vlanTemp1.getVID()) && logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())) {
					if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2()
							.getComboBoxNEVLAN(), hsl2)) {
						selectMGMTVLAN((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel
								.getPanelNe2().getComboBoxNEVLAN(), false);
					}
				} else
					logicalViewPanel.setSelectedNE2VLAN(vlanTemp2);
			} else if (vlanTemp2 == null)
				if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),
						hsl2))
					selectMGMTVLAN((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2()
							.getComboBoxNEVLAN(), false);

			// In the central case HSL1 belongs to panel 1's internal ports. An unlisted HSL falls
			// back to the first entry, and when there is no HSL at all, column 1 of table 1 is
			// also cleared.
			if (hsl1 != null) {
				if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(hsl1)) {
					logicalViewPanel.getPanelNe1().setSelectedIntPort(hsl1);
				} else if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0)
					logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
			} else if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0) {
				logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
				clearValues(1,1);
			}

			// HSL2 goes to panel 2's external-port combo.
			if (hsl2 != null) {
				if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(hsl2)) {
					logicalViewPanel.getPanelNe2().setSelectedExtPort(hsl2);
				} else if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() > 0)
					logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
			} else if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() != 0) {
				logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
			}

			// Each empty port list disables its combo, sets a note naming the VLAN and, when
			// known, the element, and clears the matching table column; the note is skipped while
			// mgmtVLAN is set.
			if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() == 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE2() != null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),vlanTemp2,
								logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),vlanTemp2));
				}
				clearValues(2, ONE_COLUMN);
			} else {
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
				// Port2 is looked up in panel 2's internal-port combo; when it is not listed, the
				// first entry is chosen.
				if (port2 != null) {
					if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(port2))
						logicalViewPanel.getPanelNe2().setSelectedIntPort(port2);
					else
						logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
				} else if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() != 0) {
					logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
				}

			}
			if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() == 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE2() != null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),vlanTemp2,
								logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),vlanTemp2));
				}
				clearValues(2, 0);
			} else {
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(true);
			}
			if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() == 0) {
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE1() != null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),vlanTemp1,
								logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),vlanTemp1));
				}
				clearValues(1, 0);
			} else{
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);
				// Port1 is looked up in panel 1's external-port combo.
				if (port1 != null) {
					if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(port1))
						logicalViewPanel.getPanelNe1().setSelectedExtPort(port1);
					else {
						logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
					}
				} else if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() != 0) {
					logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
				}
			}

			if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() == 0) {
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE1() != null)
					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
							GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),vlanTemp1,
							logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),vlanTemp1));
				}
				clearValues(1, 1);
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
			} else{
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(true);
			}
			
			

		} else { // not CO

			// The key goes into NE2 and the partner into NE1; without a partner, the key goes into
			// NE1 alone.
			if (tempKey == null)
				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
			else{
				logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey);
			}
			
			IVLAN vlanTemp1 = null, vlanTemp2 = null;
			// vlan1 is resolved against the partner and vlan2 against the key, which matches the
			// swapped sides.
			if (vlan1 != null && tempKey != null && LogicalResource.getInstance().getNE(tempKey).getMetaLightNE() != null)
				vlanTemp1 = LogicalResource.getInstance().getNE(tempKey).getMetaLightNE().getIVLANSet().getVLAN(vlan1.getVID());

			if (vlan2 != null)
				vlanTemp2 = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vlan2.getVID());

			if (vlanTemp2 != null && vlanTemp1 != null) {
				if (!vlanTemp2.getVID().equals(vlanTemp1.getVID()) && !vlanTemp1.isStacked()) {
					if (vlanTemp1 == null)
						if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1()
								.getComboBoxNEVLAN(), hsl1))
							selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1()
									.getComboBoxNEVLAN(), false);
				} else {
					logicalViewPanel.getPanelNe1().setSelectedVlan(vlanTemp1);
				}
			}

			// With both VLANs resolved, equal VIDs or a stacked NE1 VLAN select the NE2 VLAN
			// directly. Otherwise a VLAN stacked on HSL2 is tried first, and failing that the NE2
			// VLAN and NE1's management VLAN are selected.
			if (vlanTemp2 != null && vlanTemp1 != null) {
				if (!vlanTemp2.getVID().equals(vlanTemp1.getVID()) && !vlanTemp1.isStacked()) {
					if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2()
							.getComboBoxNEVLAN(), hsl2)) {
						logicalViewPanel.getPanelNe2().setSelectedVlan(vlanTemp2);
						selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1()
								.getComboBoxNEVLAN(), false);
					}
				} else
					logicalViewPanel.getPanelNe2().setSelectedVlan(vlanTemp2);
			} else {
				// Without a resolved pair, NE2 keeps whatever VLAN its combo already shows. When
				// it shows none, NE1 falls back to a VLAN stacked on HSL2 and then to its
				// management VLAN.
				vlanTemp2 = (IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
				if (vlanTemp2 != null)
					logicalViewPanel.setSelectedNE2VLAN(vlanTemp2);
				else
					if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1()
							.getComboBoxNEVLAN(), hsl2))
						selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel
								.getPanelNe1().getComboBoxNEVLAN(), false);
			}

			// Here the sides cross: HSL1 goes to panel 2's external ports and HSL2 to panel 1's
			// internal ports, and further down port1 is placed on panel 2 and port2 on panel 1.
			if (hsl1 != null) {
				if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(hsl1))
				{
					logicalViewPanel.getPanelNe2().setSelectedExtPort(hsl1);
				} else if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() != 0) {
					logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
				}

			} else if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() != 0) {
				logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
			}
			if (hsl2 != null) {
				if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(hsl2))
					logicalViewPanel.getPanelNe1().setSelectedIntPort(hsl2);
				else if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0) {
					logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
				}
			} else if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0) {
				logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
			}

			if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() == 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE1() != null)
				        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
				        		GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),vlanTemp1,
                                logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),vlanTemp1));
				}
				clearValues(2, ONE_COLUMN);
			} else {
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(true);
			}

			if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() == 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
				if(!mgmtVLAN){
					if (logicalViewPanel.getSelectedNE2() != null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),vlanTemp2,
								logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),vlanTemp2));
				}
				clearValues(2, 0);
			} else {
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
				if (port1 != null) {
					if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(port1))
						logicalViewPanel.getPanelNe2().setSelectedIntPort(port1);
					else 
						if(logicalViewPanel.getPanelNe2().getComboIntPortItemCount() > 0)
							logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
				} else if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() != 0) {
					logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
				}

			}
			if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() == 0) {
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
				if(!mgmtVLAN){
                    if (logicalViewPanel.getSelectedNE2() != null)
                    LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
                    		GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),vlanTemp2,
                            logicalViewPanel.getSelectedNE2().toString()));
					else
					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
							GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),vlanTemp2));
				}
				
				
				clearValues(1, 1);
			}
			else{
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(true);
			}
			if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() == 0)
			{
				if(!mgmtVLAN){
                    if (logicalViewPanel.getSelectedNE1() != null)
                    LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
                    		GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),vlanTemp2,
                            logicalViewPanel.getSelectedNE1().toString()));
					else
					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(
							GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),vlanTemp2));
				}				
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);
				clearValues(1, 0);
			}	
			else { 
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);
				if (port2 != null) {
					if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(port2))
						logicalViewPanel.getPanelNe1().setSelectedExtPort(port2);
					else if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount() != 0)
						logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
				} 
				else if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount() != 0) {
					{
						logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
					}
				}
			}
		}

		// The final pass enables each combo by its item count and gives port combos without a
		// selection their first entry, so combos the branches above did not touch still end up
		// consistent.
		setEnableComponents();
		logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

		// When NE1 is a dual-SDU element whose CPE list holds no detected CPEs, panel 2 is greyed
		// with all flags false and table 2 is cleared.
		if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
			// check if CPE has been detected
			IVersionNetworkElement verElement = GlobalResources.getNEByTID(logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem()
					.toString());
			if (verElement != null && verElement.getAttached() != null
					&& verElement.getMetaLightNE() != null && verElement.getMetaLightNE().isDualSDU()
					&& verElement.getMetaLightNE().getIDetectedCPEsList() != null
					&& verElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0) {
				logicalViewPanel.setPanelN2GreyOut(false, false, false);
				clearValues(2);
			}
		}
	}

	/**
	 * Enables each VLAN and port combo on both panels exactly when it has items. Port combos with
	 * no selection get their first entry; VLAN combos are only enabled, never selected here.
	 */
	protected void setEnableComponents() {
		if (logicalViewPanel.getPanelNe1().getComboVLANItemCount() == 0
				) {
			logicalViewPanel.getPanelNe1().setComboVlanEnable(false);
		} else
			logicalViewPanel.getPanelNe1().setComboVlanEnable(true);

		if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() == 0) {
			logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);

		} else{
			logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);
			if(logicalViewPanel.getPanelNe1().getSelectedExtPort() == null)
				logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
		}

		if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() == 0) {
			logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
		} else {
			logicalViewPanel.getPanelNe1().setEnabledComboIntPort(true);
			if(logicalViewPanel.getPanelNe1().getSelectedIntPort() == null)
				logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
		}

		if (logicalViewPanel.getPanelNe2().getComboVLANItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setComboVlanEnable(false);
		} else
			logicalViewPanel.getPanelNe2().setComboVlanEnable(true);

		if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
		} else{
			logicalViewPanel.getPanelNe2().setEnabledComboExtPort(true);
			if(logicalViewPanel.getPanelNe2().getSelectedExtPort() == null )
				logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
		}

		if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
		} else{
			logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
			if(logicalViewPanel.getPanelNe2().getSelectedIntPort() == null )
				logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
		}
		
		logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
	}

	/**
	 * Chooses the one note shown below the panels. A fixed sequence of checks runs, and each may
	 * overwrite the note: missing HSL connectivity, a lone NE, partner mismatch, empty VLAN lists,
	 * then VLAN mismatches under an EVC. For empty VLAN lists, 802.1Q elements get the
	 * no-VLAN-for-EVC note and other bridge modes the BridgeType802D note. Manual mode clears the
	 * result, so notes only appear with automatic linking.
	 */
	private void setMessages() {
		// The model must be a MultiNeConnectionTreeModel; any other model type fails this cast.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;

		LogicalResource.getInstance().setNoteMessage("");

		if (!LogicalResource.getInstance().isFoundHslConnectivity())
			LogicalResource.getInstance().setNoteMessage(
					GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoConnection"));

		// show note message in case of 1 NE only
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
			if (isNotAutoLinkOrEVCNone()) {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.OnlyOneNe"));

			} else if (isAutoLink()) { // no evc defined
				if (logicalViewPanel.getSelectedNE2() != null)
					LogicalResource.getInstance().setNoteMessage(
							MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NENotDefinedTheEVC"), logicalViewPanel
									.getSelectedEVC(), logicalViewPanel.getSelectedNE2().toString()));

				clearValues(2);
			}

		} else if (isNotAutoLinkOrEVCNone()) {
			// The note is cleared when either selected element is the partner that LogicalResource
			// found; otherwise the VLAN definitions are reported as not matching.
			if ((logicalViewPanel.getSelectedNE2() != null && LogicalResource.getInstance().getNeEntityTid() != null && logicalViewPanel
					.getSelectedNE2().toString().equals(LogicalResource.getInstance().getNeEntityTid()))
					|| (logicalViewPanel.getSelectedNE1() != null && logicalViewPanel.getSelectedNE1().toString().equals(
							LogicalResource.getInstance().getNeEntityTid()))) {
				LogicalResource.getInstance().setNoteMessage("");
			} else {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
			}
		}

		if (logicalViewPanel.getSelectedNE1() != null) {
			String ne1Tid = logicalViewPanel.getSelectedNE1().toString();
			if (logicalViewPanel.getPanelNe1().getComboVLANItemCount() == 0) // No vlan was added to the EVC
			{
				if (model.getVlanMode(ne1Tid) != null
						&& model.getVlanMode(ne1Tid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
					LogicalResource.getInstance().setNoteMessage(
							MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), logicalViewPanel
									.getSelectedEVC(), logicalViewPanel.getSelectedNE1().toString()));
					
					// Table 1 is cleared as well, except on tabs 4 and 5.
					if (getSelectedTab() != 4 && getSelectedTab() != 5)
						clearValues(1);

				} else {
					LogicalResource.getInstance().setNoteMessage(
							GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
				}

			} else {
				if (isNotAutoLinkOrEVCNone()) {
					if (GlobalResources.getFirstElemntkey().equals(LogicalResource.getInstance().getNeEntityTid())) {
						if (!logicalViewPanel.getSelectedNE1().toString().equals(LogicalResource.getInstance().getNeEntityTid()))
							LogicalResource.getInstance().setNoteMessage(
									GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
					}
				}
				if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
					if (LogicalResource.getInstance().getNeEntityTid() != null && logicalViewPanel.getSelectedNE2() != null) {
						if (!LogicalResource.getInstance().getNeEntityTid().equals(logicalViewPanel.getSelectedNE2())
								&& (logicalViewPanel.getSelectedNE1() == null || !LogicalResource.getInstance().getNeEntityTid().equals(logicalViewPanel.getSelectedNE1()))) {
							LogicalResource.getInstance().setNoteMessage(
									GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
						} else
							LogicalResource.getInstance().setNoteMessage("");
					} else if (logicalViewPanel.getSelectedNE1VLAN() != null
							&& logicalViewPanel.getSelectedNE2VLAN() != null && logicalViewPanel.getSelectedEVC() != null
							&& LogicalResource.getInstance().getNE2VLANOfHSL() != null
							&& !logicalViewPanel.getSelectedNE1VLAN().equals(logicalViewPanel.getSelectedNE2VLAN())
							&& !logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())
							&& !LogicalResource.getInstance().getNE2VLANOfHSL().equals(logicalViewPanel.getSelectedNE2VLAN())) {

						if (!((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked() && ((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
							LogicalResource.getInstance().setNoteMessage(
									GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
						} else if (((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
							LogicalResource.getInstance().setNoteMessage("");
						} else {
							LogicalResource.getInstance().setNoteMessage(
									GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
						}
					}
				}
			}

		}
		if (logicalViewPanel.getPanelNe2().getComboVLANItemCount() == 0 && logicalViewPanel.getSelectedNE2() != null) {

			String ne2Tid = logicalViewPanel.getSelectedNE2().toString();

			if (model.getVlanMode(ne2Tid) != null
					&& model.getVlanMode(ne2Tid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
				LogicalResource.getInstance().setNoteMessage(
						MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), logicalViewPanel
								.getSelectedEVC(), logicalViewPanel.getSelectedNE2().toString()));
				if(getSelectedTab() != 4 && getSelectedTab() != 5)
				{
					clearValues(2);
				}
			} else {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
			}
		} else {
			// When both VLANs are chosen and differ under an EVC other than NONE's string, a
			// stacked NE1 VLAN clears the note and any other NE1 VLAN reports mismatched
			// definitions.
			if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0
					&& logicalViewPanel.getSelectedNE1VLAN() != null
					&& logicalViewPanel.getSelectedNE2VLAN() != null
					&& !logicalViewPanel.getSelectedNE1VLAN().equals(logicalViewPanel.getSelectedNE2VLAN()) &&
					 !logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())) 
					{

				if (!((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked() && ((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
					LogicalResource.getInstance()
							.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
				} else if (((IVLAN) logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
					LogicalResource.getInstance().setNoteMessage("");
				} else { // one is c and one is untag -> need change
					LogicalResource.getInstance().setNoteMessage(
							GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
				}

			}
		}

		// Manual linking always ends with an empty note.
		if (!isAutoLink()) {
			LogicalResource.getInstance().setNoteMessage("");
		}

		logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	}

	// Occurs when user changes the VLAN or combo tables
	protected void setLogicalByAID(String key, boolean isSelectedCo, Object selectedAid, int locate_comp) {

		// Dispatches on the AID's runtime type to the matching LogicalResource computation.
		// HSL-prefixed Ethernet AIDs, HSLAid and HSL-prefixed CAids use the HSL link, other
		// Ethernet AIDs the Ethernet link, VLANs and Integer VIDs the VLAN link, and EVCs the EVC
		// link. CEthAid is tested before the general CAid branch, so an Ethernet AID never reaches
		// it. setComponents and setMessages then show the result.
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
		mgmtVLAN = false;
		if (selectedAid instanceof CEthAid) {
			if (((CEthAid) selectedAid).isPrefixHSL()) { // an HSL port Aid
				LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid,locate_comp);
			} else {

				LogicalResource.getInstance().initLogicalETHLinkNEs(key, isSelectedCo, selectedAid,locate_comp);
			}
		} else if (selectedAid instanceof HSLAid) {
			LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid,locate_comp);

		} else if (selectedAid instanceof IVLAN) {
			LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, selectedAid,locate_comp);
		} else if (selectedAid instanceof Integer && LogicalResource.getInstance().isKeyExist(key)) {

			IVLAN vlan = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN((Integer) selectedAid);

			LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, vlan,locate_comp);
		} else if (selectedAid instanceof CAid) {
			if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
				LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid,locate_comp);
			} else if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.CFM_DOMAIN) ||
					   ((CAid) selectedAid).getPrefix().equals(AIDPrefix.CFM_MA) ||
					   ((CAid) selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP)) {
				// For CFM AIDs on the central side, a management or PWE selection in NE1 is
				// replaced by the first traffic VLAN. On the other side the key still goes into
				// NE1 and the first element into NE2, and then the two selected NEs are linked.
				if (isSelectedCo) {
					logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
					selectTrafficVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), 
							logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
				} else {
					logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
					logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(GlobalResources.getFirstElementTid());
				}
				LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getSelectedNE1(),(String) logicalViewPanel.getSelectedNE2());
					
			}
		} else if (selectedAid instanceof IEVC) {
			// If this changes the EVC selection, the EVC combo's handler runs first and rebuilds
			// the NE combos before the EVC link is computed.
			logicalViewPanel.getEVCComboBox().setSelectedItem(selectedAid);

			LogicalResource.getInstance().initLogicalEVCsLinkNEs(key, isSelectedCo, selectedAid,locate_comp);
		}

		setComponents(key, isSelectedCo);

		setMessages();

		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	}
	
	/**
	 * Like setLogicalByAID, but it computes the link from a port and VLAN pair and does nothing
	 * while NE2 is empty. It also clears isInit, so once a port handler has linked, later events
	 * count as user changes.
	 */
	private void setLogicalByAIDAndVLAN(String key, boolean isSelectedCo,IVLAN vlan, Object selectedAid, int locate_comp) {
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			return;
		
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
		mgmtVLAN = false;
		
		LogicalResource.getInstance().initLogicalByPortAndVLAN(key, isSelectedCo,selectedAid, vlan, locate_comp);
	
		setComponents(key, isSelectedCo);
		
		setMessages();
		isInit = false;
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	}

	/**
	 * Returns true when no link can be set up, and leaves the reason as a note in LogicalResource:
	 * the element is unknown or has no pair, has no MetaLight NE, or equals neKey2. Otherwise it
	 * returns false after linking the current NE1 selection to neKey2 and showing the result.
	 */
	public boolean setInitFromNE(String keyNe1, String neKey2) {
		IVersionNetworkElement verElement = GlobalResources.getNEByTID(keyNe1);
		mgmtVLAN = false;
		if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null) {
			if (verElement.getMetaLightNE() == null) {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoNE2"));
				return true;
			}

			if (keyNe1.equals(neKey2)) {
				LogicalResource.getInstance()
						.setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.Ne1SameNe2"));
				return true;
			}

			boolean isSelectedCo = GlobalResources.getFirstElemntkey().equals(verElement.getKey());
			LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getSelectedNE1(), neKey2);
			setComponents(keyNe1, isSelectedCo);

			return false;
		} else {
			LogicalResource.getInstance().setNoteMessage(
					GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoNE2"));
			return true;
		}
	}

	/**
	 * Selects aid in NE1's VLAN combo for the central side and in NE2's combo otherwise.
	 */
	public void setCombosVlanSelection(boolean isCO, int locate, Object aid) {
		if (isCO)
			logicalViewPanel.setSelectedNE1VLAN(aid);
		else
			logicalViewPanel.setSelectedNE2VLAN(aid);

	}
	
	/**
	 * True when any HSL from getFirstIndexOfHSL up to getHSLCount, both inclusive, reports the
	 * STU_C site. With first index 1 and count 4, HSLs 1 to 4 are checked.
	 */
	public static boolean isNeCO(IMetaLightNE ne){
		if (ne == null)
			return false;
		boolean isCO = false;
		int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; i++) {
			IHSL hsl = ne.getIHSL(i);
			if (hsl.getSite() != null &&
					hsl.getSite().getValue().equals(Site.STU_C.getValue()))
				isCO = true;				
		}
		return isCO;
	}
	
	/**
	 * True when any HSL in the same inclusive range has a site other than STU_C. HSLs without a
	 * site count for neither test, so an element can be both CO and CPE, or neither.
	 */
	public static boolean isNeCPE(IMetaLightNE ne){
		if (ne == null)
			return false;
		boolean isCPE = false;
		int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; i++) {
			IHSL hsl = ne.getIHSL(i);
			if (hsl.getSite() != null &&
					!hsl.getSite().getValue().equals(Site.STU_C.getValue()))
				isCPE = true;				
		}
		return isCPE;
	}

	public IMetaLightNE getMetaLightNE() {
		return this.model.getMetaLightNE();
	}
	
	/**
	 * Returns this element's VLAN with the same VID, or null for a null VLAN. The element must
	 * have a MetaLight NE.
	 */
	public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {
		if(vlan == null)
			return null;
		return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
	}

	/**
	 * Table 1 reads panel 1 and any other table reads panel 2. Locate 0 reads the external-port
	 * combo and 1 the internal one. Any other locate falls through to panel 1's internal port, so
	 * getSelectedPort(2, 5) returns panel 1's internal port.
	 */
	public CAid getSelectedPort(int table, int locate) {
		if (table == 1) {
			switch (locate) {
			case 0:
				Object extPort = logicalViewPanel.getPanelNe1().getSelectedExtPort();
				if (extPort != null)
					return (CAid) extPort;
				else
					return null;
			case 1:
				Object intPort = logicalViewPanel.getPanelNe1().getSelectedIntPort();
				if (intPort != null)
					return (CAid) intPort;
				else
					return null;
			}
		} else {
			switch (locate) {
			case 0:
				Object extPort = logicalViewPanel.getPanelNe2().getSelectedExtPort();

				if (extPort != null)
					return (CAid) extPort;
				else
					return null;
			case 1:
				Object objSelect = logicalViewPanel.getPanelNe2().getSelectedIntPort();
				if (objSelect != null)
					return (CAid) objSelect;
				else
					return null;
			}
		}
		Object objSelect = logicalViewPanel.getPanelNe1().getSelectedIntPort();
		if (objSelect != null)
			return (CAid) objSelect;
		else
			return null;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * Returns the NE1 TID, or the empty string when the panel, the combo or the selection is
	 * missing or an exception occurs, so callers can call toString without a null check.
	 */
	public Object getSelectedNE1() {
		// TID
		try {
			if (logicalViewPanel == null || logicalViewPanel.getPanelNe1() == null || logicalViewPanel.getPanelNe1().getComboBoxNE() == null
					|| logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null)
				return "";
			return logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the NE2 TID, or the empty string when nothing is selected or an exception occurs.
	 */
	public Object getSelectedNE2() {
		// TID
		try {
			if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null)
				return "";

			return logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Index of the tab that the subclass shows; setMessages keeps the tables of tabs 4 and 5
	 * uncleared.
	 */
	protected abstract int getSelectedTab();

	/**
	 * Clears every column of the given table: 1 is NE1's table and 2 is NE2's.
	 */
	protected abstract void clearValues(int table);

	/**
	 * Clears one column of a table; addPortToCombo uses column 1 with internal ports and column 0
	 * with external ports.
	 */
	protected abstract void clearValues(int table, int column);

	protected abstract void setEVCValues();

	/**
	 * Runs whenever NE1 changes, including selections made in code. It fills NE2 if that is still
	 * empty, stores the TID in LogicalResource and updates the element's icon. It then refills the
	 * VLAN combo for 802.1Q elements, or for other bridge modes fills the port combos directly
	 * from the enabled Ethernet and HSL ports. It ends by enabling the port combos by their
	 * content and calling setNE1Values.
	 */
	protected void comboBoxNE1_actionPerformed(ActionEvent e) {
		if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() == 0)
			return;

		if (this.model == null)
			return;
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;
		if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
			if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
				addNesToCombo2();

			String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
			LogicalResource.getInstance().setSelectedNE1TID(neTid);

			// An element unknown to the model returns here, which leaves the VLAN and port combos
			// of the earlier element and skips setNE1Values.
			if (!model.isKeyExist(neTid)) {
				return;
			}
			logicalViewPanel.getPanelNe1().setIconModel(model.getNEModel(neTid), isBPL32Port(), isNeCO(model.getIMetaLightNe(neTid)), isNeCPE(model.getIMetaLightNe(neTid)));

			if (model.getVlanMode(neTid) != null
					&& model.getVlanMode(neTid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
				IVLAN vlans[] = model.getAllVLANsFromNE(neTid);
				logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();

				int count = 0;
				// Sorted by the VLANs' natural order; Arrays.sort requires the elements to be
				// Comparable and throws ClassCastException otherwise.
				Arrays.sort(vlans);

				// In manual mode or with NONE, every VLAN is listed in sorted order. Otherwise
				// only VLANs carrying the EVC are kept. They are taken from the end and inserted
				// at rising indexes, so they appear reversed: with sorted VLANs A, B, C where A
				// and C carry the EVC, the combo shows C, A.
				if (logicalViewPanel.getSelectedEVC() != null && isNotAutoLinkOrEVCNone()) {
					int length = vlans.length;
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setItems(vlans);
					count = length;
				
				} else {
					for (int i = vlans.length - 1; i >= 0; i--) {
						if (model.isVLANHasEVC(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlans[i],
								((IEVC) logicalViewPanel.getSelectedEVC()))) {
							logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
							count++;

						}
					}
				}

				// When no VLAN carries the EVC, both port combos are emptied and a note names the
				// EVC.
				if (logicalViewPanel.getPanelNe1().getComboVLANItemCount() == 0) {
					logicalViewPanel.getPanelNe1().setComboVlanEnable(false);
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
					LogicalResource.getInstance().setNoteMessage(
							MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), logicalViewPanel
									.getSelectedEVC()));
				} else {
					logicalViewPanel.getPanelNe1().setComboVlanEnable(true);
					logicalViewPanel.getPanelNe1().setSelectedVlanIndex(0);
					// The element's first traffic VLAN is preferred over index 0 only when no
					// programmatic update is marked.
					if (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) {
						IVLAN vlan = getTrafficVLAN(neTid);
						if (vlan != null)
							logicalViewPanel.getPanelNe1().setSelectedVlan(vlan);
						else
							logicalViewPanel.getPanelNe1().setSelectedVlanIndex(0);
					}
				}
			} else {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));

				logicalViewPanel.getPanelNe1().setComboVlanEnable(false);
				logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
				logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
				logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();

				// Outside 802.1Q mode, ports are listed by index. Eth 1 to ethCount go to the
				// external combo and Hsl 1 to hslCount to the internal combo, each only when the
				// port exists and is enabled.
				int ethCount = model.getEthCount(neTid);
				for (int i = 0; i < ethCount; i++) {
					IEthernetPort port = model.getIEthernetPort(neTid, CEthAid.Eth(i + 1));
					if (port != null && port.isEnabled())
						logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(CEthAid.Eth(i + 1));

				}
				int hslCount = model.getHslCount(neTid);
				for (int i = 0; i < hslCount; i++) {
					IEthernetPort port = model.getIEthernetPort(neTid, CEthAid.Hsl(i + 1));
					if (port != null && port.isEnabled())
						logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addItem(CEthAid.Hsl(i + 1));

				}
			}
			if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() != 0) {
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);
				if(logicalViewPanel.getPanelNe1().getSelectedExtPort() == null)
					logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
			} else
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);

			if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() != 0) {
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(true);
				if(logicalViewPanel.getPanelNe1().getSelectedIntPort() == null)
					logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
			} else
				logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);

		} else
			LogicalResource.getInstance().setSelectedNE1TID("");

		// Panel 2's internal-port combo is enabled and given a first selection as well, whichever
		// branch ran above.
		if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() != 0) {
			logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
			if(logicalViewPanel.getPanelNe2().getSelectedIntPort() == null)
				logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
		} else
			logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
		setNE1Values();

	}

	protected abstract void setNE1Values();

	/**
	 * Panel 2 counterpart of the NE1 handler. NE2's VLANs are listed in reverse sorted order in
	 * every mode. Outside 802.1Q mode, Ethernet ports go to the internal combo and HSLs to the
	 * external combo, the reverse of panel 1. The port combos are only enabled here; their
	 * selection is not set.
	 */
	protected void comboBoxNE2_actionPerformed(ActionEvent e) {
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			return;

		if (this.model == null)
			return;

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;

		if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			LogicalResource.getInstance().setSelectedNE1TID(neTid);

			if (!model.isKeyExist(neTid))
				return;
			logicalViewPanel.getPanelNe2().setIconModel(model.getNEModel(neTid), isBPL32Port(), isNeCO(model.getIMetaLightNe(neTid)), isNeCPE(model.getIMetaLightNe(neTid)));

			if (model.getVlanMode(neTid) != null
					&& model.getVlanMode(neTid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
				IVLAN vlans[] = model.getAllVLANsFromNE(neTid);
				logicalViewPanel.getPanelNe2().setComboVlanEnable(true);
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();

				int count = 0;
				Arrays.sort(vlans);
				// Taking VLANs from the end and inserting at rising indexes gives reverse sorted
				// order whether or not the EVC filter applies.
				for (int i = vlans.length - 1; i >= 0; i--) {
					if(logicalViewPanel.getSelectedEVC() != null && isNotAutoLinkOrEVCNone())
					{
						logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
						count++;
						continue;
					}
					if (model.isVLANHasEVC(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlans[i],
							((IEVC) logicalViewPanel.getSelectedEVC()))) {
						logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
						count++;

					}
				}

				if (logicalViewPanel.getPanelNe2().getComboVLANItemCount() == 0) {
					logicalViewPanel.getPanelNe2().setComboVlanEnable(false);
					logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
					LogicalResource.getInstance().setNoteMessage(
							MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), logicalViewPanel
									.getSelectedEVC()));
				} else {
					logicalViewPanel.getPanelNe2().setComboVlanEnable(true);
					// Unlike the NE1 handler, the first traffic VLAN is preferred here even during
					// programmatic updates.
					IVLAN vlan = getTrafficVLAN(neTid);
					if (vlan != null)
						logicalViewPanel.getPanelNe2().setSelectedVlan(vlan);
					else
						logicalViewPanel.getPanelNe2().setSelectedVlanIndex(0);
				}

			} else {
				LogicalResource.getInstance().setNoteMessage(
						GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));

				logicalViewPanel.getPanelNe2().setComboVlanEnable(false);
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();

				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();

				int ethCount = model.getEthCount(neTid);
				for (int i = 0; i < ethCount; i++) {
					IEthernetPort port = model.getIEthernetPort(neTid, CEthAid.Eth(i + 1));
					if (port != null && port.isEnabled())
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(CEthAid.Eth(i + 1));

				}
				int hslCount = model.getHslCount(neTid);
				for (int i = 0; i < hslCount; i++) {
					IEthernetPort port = model.getIEthernetPort(neTid, CEthAid.Hsl(i + 1));
					if (port != null && port.isEnabled())
						logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addItem(CEthAid.Hsl(i + 1));

				}
			}

			if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() != 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(true);
			} else
				logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);

			if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() != 0) {
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
			} else
				logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);

		} else
			LogicalResource.getInstance().setSelectedNE1TID("");

		setNE2Values();

	}

	/**
	 * Sum of both combos' sizes, so an element listed in both counts twice: with A, B, C in NE1
	 * and B, C, A in NE2 it returns 6.
	 */
	protected int getNEsCount() {
		return logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() + logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount();
	}

	protected abstract void setNE2Values();

	/**
	 * False for elements that support MLxx cards or whose backplane inventory is one of the three
	 * listed chassis types, and true otherwise. Any exception, such as a missing model or
	 * backplane, also gives false.
	 */
	public boolean isBPL32Port() {

		try {
			if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)
					|| model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19)
					|| model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT)
					|| model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19))
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Refills comboBox with the ports to offer for a VLAN on the element whose TID is neKey. In
	 * 802.1Q mode the VLAN's member ports are scanned; otherwise Eth 1 to getEthPortCount are
	 * scanned. Locate 0 and 2 keep Ethernet, COLAN and LAG entries, plus HSLs in manual mode.
	 * Locate 1 and 3 keep HSLs and HSL members of LAGs, plus Ethernet ports in manual mode.
	 * Disabled or unknown ports are skipped.
	 */
	public void addPortToCombo(String neKey, IVLAN vlan, DialogComboBox comboBox, int neIndex, int locate_comp) {
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;

		IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);

		if (verElement == null)
			return;
		
		comboBox.removeAllItems();

		if (verElement.getMetaLightNE().getIBridge().getVlanMode() != null && 
				verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
			// In 802.1Q mode vlan must not be null. A null port list returns right after the combo
			// was emptied, skipping the enable and clear step at the end.
			CAid[] portsAid = vlan.getPorts();

			if (portsAid == null)
				return;
			int count = 0;

			int legthAid = portsAid.length;
			for (int i = 0; i < legthAid; i++) {

				IEthernetPort port = verElement.getMetaLightNE().getIEthernetPort(portsAid[i]);
				
				switch (locate_comp) {
				case 0:
				case 2:
					if (port != null && port.isEnabled()) {
						if (portsAid[i].getPrefix().equals(AIDPrefix.ETH)) {
							comboBox.insertItemAt(portsAid[i], count);
							count++;
						}
						if (portsAid[i].getPrefix().equals(AIDPrefix.COLAN)){
							comboBox.insertItemAt(portsAid[i], count);
							count++;							
						}
						if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
							if (portsAid[i].getPrefix().equals(AIDPrefix.HSL)) {
								comboBox.insertItemAt(portsAid[i], count);
								count++;
							}
							
						if (portsAid[i].getPrefix().equals(AIDPrefix.LAG) && 
								verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {

							// A LAG member is listed through its LAG object's AID, which is looked
							// up by the first index of the port AID.
							ILAG lagPort = verElement.getMetaLightNE().getILAG(((CEthAid)portsAid[i]).getIndexes()[0]);
							comboBox.insertItemAt(lagPort.getAid(), count);
							count++;
						}
					}
					break;
				case 1:
				case 3:
					if (port != null && port.isEnabled()){
						if (portsAid[i].getPrefix().equals(AIDPrefix.HSL)) {
							comboBox.insertItemAt(portsAid[i], count);
							count++;
						}
						if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
							if (portsAid[i].getPrefix().equals(AIDPrefix.ETH)) {
								comboBox.insertItemAt(portsAid[i], count);
								count++;
							}	
						if (portsAid[i].getPrefix().equals(AIDPrefix.LAG) && 
								verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
							// For locate 1 and 3, the LAG is expanded into its assigned ports and
							// only the HSL ones are added.
							ILAG lagPort = verElement.getMetaLightNE().getILAG(((CEthAid)portsAid[i]).getIndexes()[0]);
							CAid[] portList = lagPort.getAssignEthPortAids();
							if(portList != null)
								for (int j = 0; j < portList.length; j++) {
									if (portList[j].getPrefix().equals(AIDPrefix.HSL)) {
										comboBox.insertItemAt(portList[j], count);
										count++;
									}									
								}
						}					
					}
					break;
				}
			}
		} else {
			int count = 0;
			int ethCount = verElement.getMetaLightNE().getEthPortCount();
			for (int i = 0; i < ethCount; i++) {
				IEthernetPort port = verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1));
				if (port != null){
					switch (locate_comp) {
					case 0:
					case 2:
						if (port.isEnabled()) {
							if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.ETH)) {
								comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
								count++;
							}
							
							if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
								if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.HSL)) {
									comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
									count++;
								}
							
							if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) &&
									CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.LAG)) {
								comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
								count++;
							}
							if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.COLAN)){
								comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
								count++;							
							}
						}
						break;
					case 1:
					case 3:
						if (port.isEnabled()){
							if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.HSL)) {
								comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
								count++;
							}
							if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
								if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.ETH)) {
									comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
									count++;
								}	
							if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) &&
									CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.LAG)) {
								comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
								count++;
							}
						}
						break;
					}
				}
			}
		}

		// Locate maps to table and column as 0 to (1,0), 1 to (1,1), 2 to (2,1) and 3 to (2,0);
		// other values clear nothing.
		if (comboBox.getItemCount() == 0) {
			comboBox.setEnabled(false);
			if(0 == locate_comp || locate_comp == 1){
				if(0 == locate_comp )
					clearValues(1, 0);
				else if(locate_comp == 1)
					clearValues(1, 1);
			}
			else if (2 == locate_comp)
				clearValues(2, 1);	
			else if(locate_comp == 3)
				clearValues(2, 0);	
			
		} else {
			// A non-empty combo always starts at its first entry, in either linking mode.
			comboBox.setEnabled(true);
			if (logicalViewPanel.checkBoxLinkAutomatic.isSelected()) 
				comboBox.setSelectedIndex(0);
			else 
				comboBox.setSelectedIndex(0);
		}
	}

	/**
	 * When the NE1 VLAN changes, panel 1's internal ports are cleared and, for 802.1Q elements,
	 * both port combos are refilled with the VLAN's member ports. In manual mode the refill always
	 * happens. In automatic mode a VLAN without an HSL member, chosen as a user NE1 change, moves
	 * NE2 to its management VLAN and shows a mismatch note; otherwise the ports are refilled
	 * unless an NE2 VLAN change is marked. An 802.1D bridge returns before setNE1VLANValues and
	 * setMessages.
	 */
	protected void comboBoxNE1VLAN_actionPerformed() {
		if (logicalViewPanel.getPanelNe1().getComboVLANItemCount() == 0) {
			logicalViewPanel.getPanelNe1().setComboVlanEnable(false);
			return;
		}

		logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();

		// get selected TID from the Combo
		IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) logicalViewPanel
				.getPanelNe1().getComboBoxNE().getSelectedItem());

		if (verElement != null && verElement.getPairModel() != null && verElement.getMetaLightNE() != null) {

			if (verElement.getMetaLightNE().getIBridge().getVlanMode() != null &&
					verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))
				return;
			IVLAN vlan = getSelectedVLAN(verElement,((IVLAN) logicalViewPanel.getPanelNe1().getSelectedVlan()));
			// A user NE1 VLAN change is marked only outside setup, outside programmatic updates
			// and while no NE2 VLAN change is marked, so the fallback below applies to user
			// actions only.
			if(!isInit && logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS && 
					logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS && logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION)
				logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE1_VLAN_SELECTION);

			if (vlan != null) {

				CAid[] portsAid = vlan.getPorts();
				if (portsAid != null) {
					// at least one HSL is mandatory in order for automatic matching to work
					boolean hsls = arePortsHSL(portsAid);
					
					if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {
						addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,
								logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 0, 1);
						addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,
								logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0, 0);
					}
					//This is reached only in auto mode
					else if (((portsAid.length == 1 && portsAid[0] == null)||!hsls)
							&& logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION)

					{
						// A port list holding one null entry or no HSL cannot be matched across
						// the link, so NE2 gets its management VLAN and the marker returns to
						// NO_SELECTION.
						selectMGMTVLAN(
								(String) logicalViewPanel.getPanelNe2().getComboBoxNE()
								.getSelectedItem(), logicalViewPanel
								.getPanelNe2().getComboBoxNEVLAN(),false);

						LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
						logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());


						logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
					}
					else if (portsAid.length >=1 && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION || logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION))
					{
						addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,
								logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 0, 1);
						addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,
								logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0, 0);
					}
						
					
				}
			}

			setNE1VLANValues();
			setMessages();
		}
	}

	/**
	 * True when at least one port has the HSL prefix. An empty array gives false. Null entries
	 * are skipped.
	 */
	private boolean arePortsHSL(CAid[] ports) {
		int counter = 0;
		for (CAid cAid : ports) {
			if(cAid != null && cAid.getPrefix().equals(AIDPrefix.HSL))
				counter++;
		}
		if(counter == 0)
			return false;
		else
			return true;
	}

	protected abstract void setNE1VLANValues();

	public void navigateBack() {
	}

	/**
	 * Panel 2 counterpart of the NE1 VLAN handler. In automatic mode a VLAN without HSL members
	 * moves NE1 to its management VLAN. Otherwise the refill uses locate 2 and 3, so that clearing
	 * targets table 2, while manual mode uses 1 and 0 as panel 1 does. Here setMessages runs
	 * before setNE2VLANValues.
	 */
	protected void comboBoxNE2VLAN_actionPerformed() {
		if (logicalViewPanel.getPanelNe2().getComboVLANItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setComboVlanEnable(false);
			return;
		}
		// Marked as a user NE2 VLAN change only outside setup and when neither an update nor an
		// NE1 VLAN change is marked.
		if(!isInit && logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS && 
				 logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE1_VLAN_SELECTION)
			logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE2_VLAN_SELECTION);
		
		// Tid
		logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
		IVersionNetworkElement verNE = GlobalResources.getNEByTID((String) logicalViewPanel
				.getPanelNe2().getComboBoxNE().getSelectedItem());
		// This guard requires the element's pair but does not check for a MetaLight NE.
		if (verNE != null && verNE.getPairModel() != null && verNE.getPairModel().getPair() != null) {

			if (verNE.getMetaLightNE().getIBridge().getVlanMode() != null &&
					verNE.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))
				return;

			IVLAN vlan = getSelectedVLAN(verNE,((IVLAN) logicalViewPanel.getPanelNe2().getSelectedVlan()));

			if (vlan != null) {

				CAid[] portsAid = vlan.getPorts();

				if (portsAid != null) {
					// at least one HSL is mandatory in order for automatic matching to work
					boolean hsls = arePortsHSL(portsAid);
					if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
						if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
							
							addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,
									logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(), 0, 1);
							addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,
									logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 0, 0);
						}
					}
					else if (((portsAid.length == 1 && portsAid[0] == null)||!hsls)
							&& logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION)

					{
						selectMGMTVLAN(
								(String) logicalViewPanel.getPanelNe1().getComboBoxNE()
								.getSelectedItem(), logicalViewPanel
								.getPanelNe1().getComboBoxNEVLAN(),true);

						LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
						logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());


						logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
					}
					else if (portsAid.length >=1 && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION || logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE1_VLAN_SELECTION))
					{
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
						if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {

							addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,
									logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(), 0, 2);
							addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,
									logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 0, 3);
						}
					}
				}
			}

			setMessages();

			setNE2VLANValues();
		}
	}

	protected abstract void setNE2VLANValues();

	/**
	 * Shows management and PWE VLANs as the VID followed by the type value in parentheses, and any
	 * other value by its toString; a null value gets empty text. For a management VLAN with VID
	 * 100 and type value T, the text is 100 (T).
	 */
	class VLANsValueListCellRenderer implements ListCellRenderer {

		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			String theText = null;

			// A DefaultListCellRenderer provides colours and selection state, and only its text is
			// replaced.
			JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			if (value != null) {

				if (value instanceof IVLAN) {
					if (((IVLAN) value).getType() != null && ((IVLAN) value).getType().getValue() != null) {
						if (((IVLAN) value).getType().getValue().equals(VLANType.MGMT.getValue())
								|| ((IVLAN) value).getType().getValue().equals(VLANType.M.getValue())) {
							theText = ((IVLAN) value).getVID() + " (" + ((IVLAN) value).getType().getValue() + ")";
						} else if (((IVLAN) value).getType().getValue().equals(VLANType.PWE.getValue())
								|| ((IVLAN) value).getType().getValue().equals(VLANType.P.getValue())) {
							theText = ((IVLAN) value).getVID() + " (" + ((IVLAN) value).getType().getValue() + ")";
						} else
							theText = ((IVLAN) value).toString();
					} else
						theText = ((IVLAN) value).toString();
				} else
					theText = value.toString();
			}

			renderer.setText(theText);
			return renderer;

		}
	}

	/**
	 * Subclass hooks called at the end of the matching port handlers.
	 */
	protected abstract void setNE1ExtPortValues();

	protected abstract void setNE2ExtPortValues();

	protected abstract void setNE1IntPortValues();

	protected abstract void setNE2IntPortValues();

	/**
	 * In automatic mode, for a user choice made outside setup while neither an update nor an NE2
	 * VLAN change is marked, this relinks from the chosen NE1 internal port as the central side
	 * with locate 1. 802.1Q elements link by port and VLAN, others by port alone.
	 * setNE1IntPortValues runs in every case.
	 */
	protected void comboBoxNE1IntPort_actionPerformed() {

		if (logicalViewPanel.getPanelNe1().getComboIntPortItemCount() == 0) {
			logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
			return;
		}
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;
		boolean isMGVLAN = false;
		// isMGVLAN is computed but not read.
		if (logicalViewPanel.getPanelNe1().getSelectedVlan() != null &&
				((IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan()).getType() != null &&
				!((IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan()).getType().getValue().equals(VLANType.MGMT.getValue()))
			isMGVLAN =  true;

		if (logicalViewPanel.checkBoxLinkAutomatic.isSelected() && logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS && !isInit
				&& (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION)) {

			if (model.getVlanMode(((String) getSelectedNE1())) != null &&
					model.getVlanMode(((String) getSelectedNE1())).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
				setLogicalByAIDAndVLAN((String) getSelectedNE1(),true,(IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1()
						.getSelectedIntPort(),1);
			}
			else

				setLogicalByAID((String) getSelectedNE1(), true,
					logicalViewPanel.getPanelNe1().getSelectedIntPort(),1);
		}
		setNE1IntPortValues();

	}

	/**
	 * An empty external-port list only disables the combo; otherwise the subclass hook runs
	 * without relinking.
	 */
	protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e) {
		if (logicalViewPanel.getPanelNe1().getComboExtPortItemCount() == 0) {
			logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);
			return;
		}

		setNE1ExtPortValues();
	}

	/**
	 * An empty internal-port list only disables the combo; otherwise the subclass hook runs
	 * without relinking.
	 */
	protected void comboBoxNE2IntPort_actionPerformed() {
		if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
			return;
		}

		setNE2IntPortValues();
	}

	/**
	 * Relinks from the chosen NE2 external port as the non-central side with locate 3, outside
	 * setup and while either no selection or an NE2 VLAN change is marked. Unlike the NE1
	 * internal-port handler, it does not check the automatic-link box. setNE2ExtPortValues runs in
	 * every case.
	 */
	protected void comboBoxNE2ExtPort_actionPerformed() {

		if (logicalViewPanel.getPanelNe2().getComboExtPortItemCount() == 0) {
			logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
			return;
		}
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;

		boolean isMGVLAN = false;

		if (logicalViewPanel.getPanelNe2().getSelectedVlan() != null && 
				((IVLAN) logicalViewPanel.getPanelNe2().getSelectedVlan()).getType() != null  &&
				((IVLAN) logicalViewPanel.getPanelNe2().getSelectedVlan()).getType().toString().equals(VLANType.MGMT.toString()))
			isMGVLAN = true;

		if (!isInit && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION)) {

			if (model.getVlanMode(((String) getSelectedNE2())) != null &&
					model.getVlanMode(((String) getSelectedNE2())).getTl1value().equals(VlanMode.DOT1Q.getTl1value())
					&& logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_SELECTION) {
				setLogicalByAIDAndVLAN((String) getSelectedNE2(),false,(IVLAN)logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2()
						.getSelectedExtPort(),3);
			}
			else
				setLogicalByAID((String) getSelectedNE2(), false,
					logicalViewPanel.getPanelNe2().getSelectedExtPort(),3);
		}
		setNE2ExtPortValues();
	}

	/**
	 * An EVC change always rebuilds both NE combos. In automatic mode outside setup, unless the
	 * selection equals AIDPrefix.NONE, it then links by the chosen EVC from NE1 as the central
	 * side, or from the first element when NE1 has no selection.
	 */
	protected void comboBoxEVC_actionPerformed() {

		if (logicalViewPanel.getSelectedEVC() == null)
			return;

		addNesElementsToCombo();
		
		if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) {
			return;
		}
		if(!isInit && !logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE) && logicalViewPanel.isCheckBoxLinkAutomaticSelected())
		{
			Object ne1Tid = logicalViewPanel.getPanelNe1().getSelectedNE();
			if(ne1Tid == null)
				ne1Tid = GlobalResources.getFirstElementTid();
			setLogicalByAID(ne1Tid.toString(), true, logicalViewPanel.getSelectedEVC(), -1);
		}
	}
	
	/**
	 * Returns the first VLAN in the element's VLAN-set order whose type is traffic. It returns
	 * null when there is none, or when the element is unknown or has no pair.
	 */
	private IVLAN getTrafficVLAN(String key){
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		if (verElement != null &&verElement.getPairModel()!= null && verElement.getPairModel().getPair() != null)
		{
			IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
			int length =vlans.length;
			for (int i = 0; i < length; i++) {
				IVLAN vlan = vlans[i];
				 if(vlan.isTypeTraffic())
					return vlan;
			}
			
		}
		return null;
	}
	
	/**
	 * Replaces a management or PWE selection in combo with the element's first traffic VLAN. A
	 * traffic selection, no selection or no traffic VLAN leaves the combo unchanged.
	 */
	public void selectTrafficVLAN(String key, JComboBox<?>  combo, boolean ne1) {
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		if (verElement != null &&verElement.getPairModel()!= null && verElement.getPairModel().getPair() != null)
		{
			IVLAN vlan = null;
			if (combo.getSelectedItem() != null) {
				vlan = getSelectedVLAN(verElement,(IVLAN) combo.getSelectedItem());
				if(vlan != null && vlan.isTypeMGMTorPWE())
				{
					IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
					int length =vlans.length;
					for (int i = 0; i < length; i++) {
						IVLAN vlanI = vlans[i];
						if(vlanI.isTypeTraffic())
						{
							combo.setSelectedItem(vlanI);
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Selects the element's first VLAN stacked on ethAid and returns true. It returns false when
	 * the element is unknown or unpaired, the combo is empty, or no such VLAN exists. Once the
	 * element is found it sets mgmtVLAN and the no-match note, even if it then returns false.
	 */
	public boolean selectStackedVLAN(String key, JComboBox combo, CAid ethAid) {
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		if (verElement != null &&verElement.getPairModel()!= null && verElement.getPairModel().getPair() != null)
		{
			mgmtVLAN = true;
			LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
			if(combo.getItemCount() != 0)
			{
				IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
				int length =vlans.length;
				for (int i = 0; i < length; i++) {
					IVLAN vlan = vlans[i];
					 if(vlan.isStacked(ethAid)) {
						combo.setSelectedItem(vlan);
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Same guard and side effects as selectStackedVLAN, but it selects the first VLAN whose type
	 * value is MGMT. Every scanned VLAN must have a type, since getType is dereferenced without a
	 * check.
	 */
	public void selectMGMTVLAN(String key, JComboBox<?> combo,boolean ne1) {
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		if (verElement != null &&verElement.getPairModel()!= null && verElement.getPairModel().getPair() != null)
		{
			mgmtVLAN = true;
			LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
			if(combo.getItemCount() != 0)
			{
				IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
				int length =vlans.length;
				for (int i = 0; i < length; i++) {
					IVLAN vlan = vlans[i];
					 if(vlan.getType().getValue().equals(VLANType.MGMT.getValue())) {
						combo.setSelectedItem(vlan);
						return;
					}
				}
			}
		}
	}

	/**
	 * Renders EVC combo entries. AIDPrefix constants such as NONE are shown through their
	 * localized string and anything else through toString. The text of the selected row also
	 * becomes the list's tooltip.
	 */
	class MyComboBoxRenderer extends BasicComboBoxRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if (value instanceof AIDPrefix)
				setText((value == null) ? "" : GlobalResources.getLocalString(value));
			else
				setText((value == null) ? "" : value.toString());
			setFont(list.getFont());
			return this;
		}
	}

	// Handling UI panel back-forward navigation
	public static class NavigatePath {
		public int MAX_STEPS = 11;
		public int selectedTab = -1;

		private java.util.ArrayList<ConfigView> models = new java.util.ArrayList<ConfigView>();

		private ConfigView viewPanel;

		/**
		 * Stores the view that back returns; it changes neither selectedTab nor the history.
		 */
		void setSelectedTab(ConfigView view) {
			this.viewPanel = view;
		}

		void addToPath(ConfigView view) {
			// Re-adding the current view does nothing.
			if (models.size() > 0 && view == models.get(selectedTab))
				return;

			// An empty history has selectedTab -1, which equals size - 1, so the first view is
			// appended here and selectedTab becomes 0.
			if (models.size() < MAX_STEPS && selectedTab == models.size() - 1) {
				models.add(view);
				selectedTab = models.size() - 1;
			}

			else if (models.size() >= MAX_STEPS && selectedTab == models.size() - 1) {
				// At the cap the oldest view is dropped. selectedTab already points at the last
				// slot, which now holds the new view, so with MAX_STEPS 11 the history never
				// exceeds 11 views.
				models.remove(0);
				models.add(view);
			} else if (selectedTab < models.size() - 1) {

				// After stepping back, the new view replaces the next one and later entries are
				// removed: with [A, B, C] and selectedTab 0, adding D gives [A, D] and selectedTab
				// 1.
				models.set(++selectedTab, view);
				int size = models.size();
				for (int i = selectedTab + 1; i < size; i++)
					models.remove(selectedTab + 1);
			}
		}

		ConfigView back() {
			return viewPanel;
		}

		/**
		 * True when a view exists before the current one.
		 */
		boolean isBackAvailable() {
			return (selectedTab - 1 >= 0);
		}

		/**
		 * Empties the history by creating a fresh list.
		 */
		void reset() {
			selectedTab = -1;
			models = new java.util.ArrayList<ConfigView>();
		}
	}
	

	
	/**
	 * True exactly when NE1 lists two or more elements; it does not look at CPE detection.
	 */
	public boolean hasCpe(){
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() > 1)
			return true;
		return false;
	}
	
	/**
	 * After the parent's cleanup the panel is dropped. From then on the view must not be
	 * refreshed, because every method reaches the combos through logicalViewPanel.
	 */
	@Override
	public void destroy() {
		super.destroy();
		
		if (logicalViewPanel != null) {
			logicalViewPanel = null;
		}
	}
	
}
