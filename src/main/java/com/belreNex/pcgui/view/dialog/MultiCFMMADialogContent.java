/*
 * A Swing dialog panel that either adds or edits a CFM maintenance association across several
 * network elements, chosen by the constructor's first argument. The user types a numeric MA name
 * (1 to 4094) and picks a CCM interval. NEs are moved between an available (left) list and a
 * participating (right) list. getFromModel fills the lists from the model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField repeat the same add-mode checks. performEdit then
 * pushes the model to each right-list NE and, in edit mode, deletes the MA from left-list NEs that
 * still carry it.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.belreNex.pcgui.view.MultiNeDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MultiCFMMADialogContent extends MultiNeDialogContent {

	/**
	 * Upper bound for the MA name; with the lower bound of 1, "0" and "4095" are rejected and
	 * "4094" is accepted.
	 */
	private final static int MAX_VLAN = 4094;

	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
	private final DialogTextField textFieldMAName = new DialogTextField();
	private final DialogPlainLabel labelMAType = new DialogPlainLabel();
	/**
	 * Set once in the constructor; any argument other than "ADD", including null or an empty
	 * array, leaves edit mode.
	 */
	private boolean isAdd = false;

	public MultiCFMMADialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);

		// Only the first element is checked, case-insensitively, so "add" also selects add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			isAdd = false;
		else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD"))
			isAdd = true;

		try {
			// A failure here is printed and the constructor still returns, with the layout only
			// partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isOperationAvailable(){
		return true;
	}

	private void jbInit() throws Exception {

		super.setPreferredSize(new Dimension(300, 280));

		final DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		final DialogPlainLabel labelMAName = new DialogPlainLabel();
		final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
		final DialogPlainLabel labelMAVlans = new DialogPlainLabel();

		getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));

		getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));

		labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.CCMInterval"));
		labelMAName.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAName"));
		labelMAVlans.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.VLANs"));
		labelMANameRange.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MANameRange"));
		labelMAType.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAType"));

		// Four columns fit the longest accepted name, 4094.
		textFieldMAName.setColumns(4);
		textFieldMAName.setDocument(new IntegerDocument(4));

		// Hidden until getFromModel finds version 7.0-or-later support on the model.
		labelMAType.setVisible(false);

		getListsPanel().addButtonLeftActionPerformed(true);
		getListsPanel().addButtonRightActionPerformed(true);
		getListsPanel().setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
		getListsPanel().setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.AvailableNEs"));

		getListsPanel().addButtonLeftActionPerformed(true);
		getListsPanel().addButtonRightActionPerformed(true);

		super.setComponenetsOnGeneralPanel(labelMAName, 0, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(textFieldMAName, 1, 0, 1, 2);
		super.setComponenetsOnGeneralPanel(labelMAType, 0, 2, 1, 0);

		super.setComponenetsOnGeneralPanel(labelMANameRange, 3, 0, 1, 0);

		super.setComponenetsOnBottomPanel(labelCCMInterval, 0, 0, 1, 0);
		super.setComponenetsOnBottomPanel(comboBoxCCMInterval, 1, 0, 1, 0);

		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);

		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());

	}

	/**
	 * Edit mode loads the existing name, interval and NE split, and locks the fields; add mode
	 * only lists the domain's NEs.
	 */
	public void getFromModel() {

		final MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) this.model;

		if (!this.isAdd) {

			initEditData(thisModel);

		} else {

			initData(thisModel);
		}

		// Repeated here so that add mode, which skips initEditData, also shows the label.
		if (model.getProductSupport().isTl1VerSupport_7_0andUp())
			labelMAType.setVisible(true);
	}

	private void initEditData(MultiCFMMaConfigDialogModel model) {

		try {

			// The model's interval is matched by its string form; any exception from here on skips
			// the rest of the setup, including the list fill, and is only printed.
			comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
			textFieldMAName.setText(model.getCfmMAName().toString());
			// In edit mode the name and interval are fixed; only NE membership can change.
			textFieldMAName.setEnabled(false);
			comboBoxCCMInterval.setEnabled(false);

			if (model.getProductSupport().isTl1VerSupport_7_0andUp())
				labelMAType.setVisible(true);

			getListsPanel().getRightListModel().removeAllElements();
			getListsPanel().getLeftListModel().removeAllElements();

			// The left list starts with every domain NE, and each NE already in the MA is moved
			// right. Example: domain {A,B,C} with MA on {B} gives left {A,C} and right {B}.
			final String[] particepateNes = model.getCfmDomainParticepateNes();
			final String[] particepateNesInMA = model.getCFMMAParticepateNEs();

			if (particepateNes != null) {
				for (int i = 0; i < particepateNes.length; i++)
					getListsPanel().getLeftListModel().addElement(particepateNes[i]);
			}

			if (particepateNesInMA != null) {
				for (int i = 0; i < particepateNesInMA.length; i++) {

					getListsPanel().getRightListModel().addElement(particepateNesInMA[i]);
					getListsPanel().getLeftListModel().removeElement(particepateNesInMA[i]);
				}
			}
			getListsPanel().setLeftModelInList(true);
			getListsPanel().setRightModelInList(true);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * A null model leaves the lists untouched; a null NE array throws inside the try and is only
	 * printed.
	 */
	private void initData(MultiCFMMaConfigDialogModel model) {

		if (model == null)
			return;
		try {

			final String[] particepateNes = model.getCfmDomainParticepateNes();

			getListsPanel().getLeftListModel().removeAllElements();

			for (int i = 0; i < particepateNes.length; i++) {

				getListsPanel().getLeftListModel().addElement(particepateNes[i]);
				// Removing each NE from the right list keeps it from showing in both lists if the
				// right list was already filled.
				getListsPanel().getRightListModel().removeElement(particepateNes[i]);
			}
			getListsPanel().setLeftModelInList(true);
			getListsPanel().setRightModelInList(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return MultiCFMMaConfigDialogModel.class;
	}

	/**
	 * Only edit mode warns, when the right list is empty, because performEdit would then delete
	 * the MA from every left-list NE that has it.
	 */
	public boolean needWarning() {

		if (!isAdd) {
			if (getListsPanel().getRightListElements().length == 0)
				return true;
		}
		return false;
	}

	public String getWarningMessage() {

		if (!isAdd) {
			if (getListsPanel().getRightListElements().length == 0)
				return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
		}
		return super.getWarningMessage();

	}

	public String getOptionMessage() {
		return null;
	}

	public void performOptionalEdit() {

	}

	/**
	 * Only add mode is validated; edit mode always passes. Checks run in this order: non-empty
	 * text, integer parse, range 1..4094, at least one chosen NE. For example, "12a" fails the
	 * parse, and "0" fails the range check.
	 */
	public boolean hasInputErrors() {

		final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		final CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

		// check if MA name is in range
		if (this.isAdd) {

			String strVid;
			int intVid = 1;

			// check if the text can be converted to integer
			strVid = this.textFieldMAName.getText();
			if (strVid == null)
				return true;

			if (strVid.length() == 0)
				return true;

			try {
				intVid = Integer.parseInt(strVid);
			} catch (final NumberFormatException e) {
				return true;
			}
			if (intVid < 1 || intVid > MultiCFMMADialogContent.MAX_VLAN)
				return true;

			// at least one NE must be selected
			if (this.getListsPanel().getRightListElements().length == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Follows the same order as hasInputErrors, so the message matches the first failed check; the
	 * arguments 1 and MAX_VLAN fill the range placeholders of the resource text.
	 */
	public String getInputErrorMessage() {

		final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		final CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

		// check if MA name is in range
		if (this.isAdd) {

			String strVid;
			int intVid = 1;

			// check if the text can be converted to integer
			strVid = this.textFieldMAName.getText();
			// Null text uses a different resource key from empty or out-of-range text.
			if (strVid == null)
				return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.NoSelectedVLANS"),
						new Integer(1), new String(String.valueOf(MultiCFMMADialogContent.MAX_VLAN)));
			if (strVid.length() == 0)
				return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), new String(String.valueOf(MultiCFMMADialogContent.MAX_VLAN)));

			try {
				intVid = Integer.parseInt(strVid);
			} catch (final NumberFormatException e) {

				return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), new String(String.valueOf(MultiCFMMADialogContent.MAX_VLAN)));

			}
			if (intVid < 1 || intVid > MultiCFMMADialogContent.MAX_VLAN) {

				return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), new String(String.valueOf(MultiCFMMADialogContent.MAX_VLAN)));
			}

			for (int i = 0; i < this.getListsPanel().getRightListElements().length; i++) {

			}
			if (this.getListsPanel().getRightListElements().length == 0) {
				return GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.MissingNEs");
			}

		}

		// Reached in edit mode and when every check passes, so the parent's message applies.
		return super.getInputErrorMessage();
	}

	/**
	 * Puts focus on the name field for a bad name and on the left list when no NE is chosen. A
	 * null or empty name also fails the parse, so intVid stays 1 and the range check does not fire
	 * twice.
	 */
	public void setFocusOnErrorField() {

		final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
		final CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

		// check if MA name is in range
		if (this.isAdd) {

			String strVid;
			int intVid = 1;

			// check if the text can be converted to integer
			strVid = this.textFieldMAName.getText();
			if (strVid == null || strVid.length() == 0)
				this.textFieldMAName.requestFocus();

			try {
				intVid = Integer.parseInt(strVid);
			} catch (final NumberFormatException e) {
				this.textFieldMAName.requestFocus();
			}
			if (intVid < 1 || intVid > MultiCFMMADialogContent.MAX_VLAN) {
				this.textFieldMAName.requestFocus();
			}
			if (this.isAdd) {
				for (int i = 0; i < this.getListsPanel().getRightListElements().length; i++) {

				}
				if (this.getListsPanel().getRightListElements().length == 0) {
					this.getListsPanel().getLeftList().requestFocus();
				}
			}
		}
	}

	/**
	 * Each right-list NE that lacks an MA of this name in the domain gets a free MA id, the chosen
	 * interval and the name written into the one shared model, and is sent through its group
	 * element. The model is overwritten for every NE, so NETid is set just before each call.
	 */
	public boolean performEdit() {

		final MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) this.model;
		final CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		boolean exist;

		{
			exist = false;
			// The agent is given the number of right-list NEs before any of them is processed;
			// edit mode later resets it to the left-list count.
			cfm.setNeToRefresh(getListsPanel().getRightListElements().length);

			for (int i = 0; i < getListsPanel().getRightListElements().length; i++) {

				final String neKey = (String) getListsPanel().getRightListElements()[i];

				// An NE that already has the MA is left unchanged, so edit mode only adds NEs
				// newly moved to the right list.
				if (cfm.isCFMMAExistOnDomain(neKey, thisModel.getCFMDomain(), new Integer(textFieldMAName.getText())))
					exist = true;
				else {

					exist = false;
					// Add - set the Aid
					final CAid cfmmaAid = cfm.getFreeCFMMaAid(neKey, thisModel.getCFMDomain());
					// With no free id, the model keeps its previous id, either from an earlier NE
					// or from the loaded model.
					if (cfmmaAid != null)
						thisModel.setCfmMAId(cfmmaAid);

					thisModel.setCfmMACCMInterval((CCMInterval) comboBoxCCMInterval.getSelectedItem());

					thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));

					thisModel.setCfmMAVlans(null);

					// Always false here, since this branch only runs when the MA is not found.
					thisModel.setIsEdit(exist);

					final IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(neKey);
					final IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);

					// An NE whose TID resolves to no element is skipped without a message.
					if (verElement != null && verNetworkElement != null) {
						try {
							thisModel.setNETid(neKey);
							verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);

						} catch (final GroupException gex) {
							// Group failures are appended to the shared error dialog with the NE's
							// TID, and the loop goes on to the next NE.
							final StringBuffer errorMessage = new StringBuffer("");
							errorMessage.append(neKey);
							errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
							if (gex.getMessage() != null) {
								errorMessage.append(" - ");
								errorMessage.append(gex.getMessage());
							}
							MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
						} catch (final Exception ex) {
							ex.printStackTrace();
						}
					}
				}

			}
		}

		{
			// delete the MA from the NE that in left List
			if (!this.isAdd) {
				// In edit mode, every left-list NE still carrying the MA gets a delete with the
				// same model. Example: MA on {A,B}, and the user moves B left, so B is deleted.
				cfm.setNeToRefresh(getListsPanel().getLeftListElements().length);
				for (int i = 0; i < getListsPanel().getLeftListElements().length; i++) {

					final String key = (String) getListsPanel().getLeftListElements()[i];

					if (cfm.isCFMMAExistOnDomain(key, thisModel.getCFMDomain(), new Integer(textFieldMAName.getText()))) {

						final IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(key);
						final IVersionNetworkElement verElement = GlobalResources.getNEByTID(key);

						if (verElement != null && verNetworkElement != null) {
							try {
								verNetworkElement.delete(verElement.getMetaLightNE(), thisModel);

							} catch (final GroupException gex) {
								final StringBuffer errorMessage = new StringBuffer("");
								errorMessage.append(key);
								errorMessage
										.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
								if (gex.getMessage() != null) {
									errorMessage.append(" - ");
									errorMessage.append(gex.getMessage());
								}
								MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage
										.toString());
							} catch (final Exception ex) {
								ex.printStackTrace();
							}
						}

					}
				}
			}
		}

		// Always reports success; per-NE failures surface only through the error dialog or printed
		// stack traces.
		return true;

	}

	public void performMultiEdit() {

	}

	public void setVersionSupport(MLSupport support) {

	}

	/**
	 * Edit mode puts the MA name into the format's first placeholder; add mode returns the format
	 * text as it is.
	 */
	public String getTitle() {

		if (!this.isAdd) {

			final MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;

			final Object[] newTitle = new Object[] { model.getCfmMAName() };

			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return getTitleFormat();
	}

	public String getTitleFormat() {

		if (!this.isAdd)
			return GlobalResources.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");

		else
			return GlobalResources.getLocalString("MultiCFMMADialogContent.Add.TitleFormat");
	}

	/**
	 * After storing the model, a process window shows the preparing message while a task sleeps
	 * three seconds.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		final ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (final InterruptedException ex) {
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
	}

	/**
	 * Moves the selected items from the left list to the right list.
	 */

	public void buttonRight_actionPerformed() {

		// Items keep their selection order when appended to the right list.
		final Object[] selectedObjects = this.getListsPanel().getLeftListSelectedItems();
		for (int i = 0; i < selectedObjects.length; i++) {
			getListsPanel().getRightListModel().addElement(selectedObjects[i]);
			getListsPanel().getLeftListModel().removeElement(selectedObjects[i]);
		}
	}

	/**
	 * An Object[] value is shown as its first and second elements joined by "@", so it needs at
	 * least two elements; any other value leaves the label with null text.
	 */
	class VLANsNEValueListCellRenderer implements ListCellRenderer {
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			String theText = null;

			final JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			if (value instanceof Object[]) {
				final Object[] values = (Object[]) value;
				theText = values[0].toString() + "@" + values[1];
			}

			renderer.setText(theText);

			return renderer;
		}
	}

	/**
	 * Shows the first element of an Object[], the part of a String before its first "@" (for
	 * example, "12@NE1" shows "12"), or an Integer's digits; other values get null text.
	 */
	class VLANsValueListCellRenderer implements ListCellRenderer {
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			String theText = null;

			final JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			if (value instanceof Object[]) {
				final Object[] values = (Object[]) value;
				theText = values[0].toString();
			} else if (value instanceof String) {
				final StringTokenizer stToken = new StringTokenizer(value.toString(), "@");
				theText = stToken.nextToken();
			} else if (value instanceof Integer)
				theText = ((Integer) value).toString();

			renderer.setText(theText);

			return renderer;
		}
	}

	public int getUpdateDelay() {
		return 4000;
	}

	public boolean skipEditWhenNoUserInput() {

		return false;
	}
}
