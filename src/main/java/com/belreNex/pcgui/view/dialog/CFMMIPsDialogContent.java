/*
 * Builds the panel of a dialog that adds or edits one MIP port of a CFM domain, with one combo box
 * for the NE and one for the port. The constructor picks add or edit mode from its first argument.
 * getFromModel then fills the NE combo, and each NE selection calls comboBoxNEsActionPerformed,
 * which rebuilds the port list from that NE's COLAN, Ethernet and HSL ports. It drops ports that
 * are MEPs in any of the domain's MAs on that NE, and ports already in the domain's MIP list,
 * except the edited MIP's own port. The input checks ask the CFM multi-agent whether a MIP may be
 * added at the domain's level, and performEdit writes the new MIP list, domain aid and NE key into
 * the model before calling the model's performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMMIPsConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * This class is responsible to GUI part of adding/editing a MIP port of a CFM
 * domain on a selected NE.
 * 
 */
@SuppressWarnings("serial")
public class CFMMIPsDialogContent extends DialogContent {
	private final DialogComboBox comboBoxNEs = new DialogComboBox();
	private final DialogComboBox comboBoxPorts = new DialogComboBox();
	/**
	 * Set once in the constructor; it decides how getFromModel fills the NE combo, whether the
	 * edited port is kept in the port list, whether performEdit replaces or appends, and which
	 * title format is used.
	 */
	private boolean isEdit = false;

	public CFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// The comparison ignores case, so "edit" also selects edit mode; a null or empty argument
		// array gives add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		else
			isEdit = false;
		// An exception from jbInit is only printed, so the dialog still opens with whatever
		// components were added before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogPlainLabel labelNEs = new DialogPlainLabel();
		DialogPlainLabel labelPort = new DialogPlainLabel();

		// -------------------- Setting values for GUI comps.
		labelNEs.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.NEs"));
		labelPort.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Port"));

		setLayout(gridBagLayout1);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Every NE selection event rebuilds the port combo, so the port list always follows the
		// selected NE.
		comboBoxNEs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboBoxNEsActionPerformed();
			}
		});

		comboBoxNEs.setMinimumSize(new Dimension(100, 21));
		comboBoxNEs.setPreferredSize(new Dimension(100, 21));

		this.add(labelNEs, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(comboBoxNEs, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(labelPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The port combo spans two rows and fills its cell, while the NE combo keeps its fixed 100
		// by 21 size.
		this.add(comboBoxPorts, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * In edit mode shows the NE of the edited MIP, otherwise fills the NE
	 * combo with the NEs participating in the domain.
	 */
	@Override
	public void getFromModel() {
		// In edit mode only the edited MIP's NE is offered, so the MIP cannot be moved to another
		// NE.
		if (isEdit)
			initEditData();
		else
			setAvailableNesInList();
	}

	/**
	 * This method responsible to fill the ports combo box with the ports of the
	 * selected NE that are not MEPs of the domain's MAs and not already MIPs.
	 */
	private void setElementsInPortsCombo() {
		// Ports are added in a fixed order: COLAN first, then Eth1 to EthN, then the HSL ports. A
		// port is offered only when the NE returns a port object for its aid and isPortMep is
		// false for every MA of the domain on this NE. An NE must be selected, because its
		// toString is taken without a null check.
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain tempDomain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		// The domain's MIP names are read before the combo is cleared, and they are used after the
		// three port loops to filter the list.
		String[] mips = tempDomain.getCFMMipStringArray();

		comboBoxPorts.removeAllItems();
		if (isEdit) {
		}

		IVersionNetworkElement verElements = GlobalResources.getNEByTID(comboBoxNEs.getSelectedItem().toString());
		if (verElements != null && verElements.getMetaLightNE() != null) {
			CEthAid colanAid = CEthAid.COLAN();
			if (verElements.getMetaLightNE().getIEthernetPort(colanAid) != null) {
				// The flag stays true once any MA reports the port as a MEP; the loop does not
				// stop early, so every MA is asked.
				boolean isPortMep = false;
				ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),
						thisModel.getCFMDomain());
				if (cfmMAs != null) {
					for (int z = 0; z < cfmMAs.length; z++) {
						if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], colanAid.toString()))
							isPortMep = true;
					}
				}
				if (!isPortMep)
					comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());
			}

			// Ethernet aids are 1-based: with getEthPortCount of 4, i runs 0 to 3 and checks
			// Eth(1) to Eth(4).
			for (int i = 0; i < verElements.getMetaLightNE().getEthPortCount(); i++) {
				if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)) != null) {
					ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),
							thisModel.getCFMDomain());
					boolean isPortMep = false;
					if (cfmMAs != null) {
						for (int z = 0; z < cfmMAs.length; z++) {
							if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z],
									CEthAid.Eth(i + 1).toString()))
								isPortMep = true;
						}
					}
					if (!isPortMep)
						comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)).getAid()
								.toString());
				}
			}
			// The upper bound is inclusive: with a first HSL index of 1 and getHSLCount of 2,
			// Hsl(1) and Hsl(2) are checked.
			for (int i = verElements.getMetaLightNE().getFirstIndexOfHSL(); i <= verElements.getMetaLightNE()
					.getHSLCount(); i++) {
				if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null) {
					ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),
							thisModel.getCFMDomain());
					boolean isPortMep = false;
					if (cfmMAs != null) {
						for (int z = 0; z < cfmMAs.length; z++) {
							if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z],
									CEthAid.Hsl(i).toString()))
								isPortMep = true;
						}
					}
					if (!isPortMep)
						comboBoxPorts
								.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid()
										.toString());
				}
			}

			// Remove ports that are already MIPs of the domain; when editing,
			// keep the edited MIP's port and select it.
			
				if(!isEdit) {
				// A MIP name is removed only if it is in the combo, so MIP names of ports that
				// were never offered are ignored.
				for (int i = 0; i < mips.length; i++) {
					if (comboBoxPorts.containsValue(mips[i]))
						comboBoxPorts.removeItem(mips[i]);
				}
			}else{
			for (int i = 0; i < mips.length; i++) {
				// The edited MIP's port stays in the list. For example, with MIPs ETH-1 and ETH-2
				// and ETH-2 being edited, only ETH-1 is removed and ETH-2 is then selected.
				if (comboBoxPorts.containsValue(mips[i])
						&& !mips[i].equalsIgnoreCase(((MultiCFMMIPsConfigDialogModel) model).getCFMMIPs().getPort())) {
					comboBoxPorts.removeItem(mips[i]);
				}
			}
			comboBoxPorts.setSelectedItem(((MultiCFMMIPsConfigDialogModel) model).getCFMMIPs().getPort());
		}
			

			// An empty port list leaves the combo disabled, and performEdit then returns false
			// because nothing is selected.
			if (comboBoxPorts.getItemCount() == 0)
				comboBoxPorts.setEnabled(false);
			else
				comboBoxPorts.setEnabled(true);
		}
	}

	/**
	 * This method responsible to init edit data.
	 */
	private void initEditData() {
		// Only the model's TID is added; the port list for that NE is filled when the NE selection
		// listener runs.
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		// Case of Edit.
		comboBoxNEs.addItem(thisModel.getTID());
	}

	/**
	 * Returns the model class used by this dialog.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MultiCFMMIPsConfigDialogModel.class;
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
		// Reports an error when canAddMIP refuses the selected NE at the domain's level.
		// getInputErrorMessage and setFocusOnErrorField repeat the same test, so all three must
		// stay in step.
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		return !cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel());
	}

	@Override
	public String getInputErrorMessage() {
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		// If canAddMIP allows the MIP, the base class message is returned instead.
		if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel()))
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.ErrMsg.MEPExist");
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel()))
			comboBoxNEs.requestFocus();
	}

	/**
	 * Builds the domain's new MIP list from the selected port and applies it
	 * through the model.
	 */
	@Override
	public boolean performEdit() {
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		try {
			ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
			// With no port selected, false is returned before the model is changed.
			if (comboBoxPorts.getSelectedItem() == null)
				return false;
			// Creating new MIPs list.
			ArrayList<String> mipArray = domain.getDomainMIPAsList();
			if (isEdit) {
				mipArray.remove(thisModel.getCFMMIPs().getPort());
				mipArray.add((String) comboBoxPorts.getSelectedItem());
			} else
				mipArray.add((String) comboBoxPorts.getSelectedItem());
			// The whole MIP list goes to the model as a single string, so the domain's full MIP
			// list is sent, not just the one entry.
			String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
			thisModel.setKey(comboBoxNEs.getSelectedItem().toString());
			thisModel.setCFMDomainAid((CFMAid) domain.getCfmDomainAid());
			thisModel.setCFMDomainMipList(listAsString);
			thisModel.setIsEdit(isEdit);
			// Any exception from the lookup or from the model is printed and reported as a failed
			// edit.
			thisModel.performEdit();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		// True is returned only when the edit was applied without an exception.
		return true;
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
	}

	@Override
	public String getTitle() {
		// Mark the domain name in the title.
		if (isEdit) {
			// The edit title format is filled with the domain name as its first argument; in add
			// mode the format string is returned unformatted.
			MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel) this.model;
			Object[] newTitle = new Object[] { model.getCFMDomainName() };
			return MessageFormat.format(this.getTitleFormat(), newTitle);
		} else
			return getTitleFormat();
	}

	@Override
	public String getTitleFormat() {
		if (isEdit) {
			return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Edit.TitleFormat");
		} else
			return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Add.TitleFormat");
	}

	/**
	 * This method responsible to fill the NEs combo list with the NEs
	 * participating in the domain.
	 */
	private void setAvailableNesInList() {
		comboBoxNEs.removeAllItems();
		MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel) this.model;
		// The combo is cleared first, so repeated getFromModel calls do not duplicate NEs, and the
		// NEs keep the model's order.
		String[] particepateNes = model.getCFMDomainParticepateNEs();
		for (int i = 0; i < particepateNes.length; i++)
			comboBoxNEs.addItem(particepateNes[i]);
	}

	/**
	 * The port combo is disabled first and is enabled again only by setElementsInPortsCombo. On an
	 * early return (NE not found, no pair model or pair, or no MetaLight NE), the previous port
	 * items stay in the combo but it remains disabled.
	 */
	protected void comboBoxNEsActionPerformed() {
		// An empty NE combo, as during removeAllItems, skips the rebuild.
		if (comboBoxNEs.getItemCount() == 0)
			return;
		comboBoxPorts.setEnabled(false);
		if (comboBoxNEs.getSelectedItem() != null) {
			IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) comboBoxNEs.getSelectedItem());
			if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null) {
				if (verElement.getMetaLightNE() == null)
					return;
				else
					setElementsInPortsCombo();
			} else
				return;
		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The dialog's operation commands are just the single ED CFM command.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFM);
	}
}
