/*
 * Builds the body of an ERPS ring switch-over dialog: a bold label next to a combo box for picking
 * the east or west port direction. In release mode, setModelObject asks the user to confirm and
 * then runs performEdit in a ProcessWindow, so the combo choice is not used. In the other mode,
 * performEdit writes the chosen direction into the model. Either way, the model's own performEdit
 * carries out the edit, and TL1 errors are shown in an error dialog. The title shows erpsRingId,
 * which is only set by setModelObject; until then the id is formatted as null.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ErpsRingSwitchOverDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ErpsRingSwitchOverDialogContent extends DialogContent {

	private static final long serialVersionUID = -7462762581730604068L;

	private final DialogBoldLabel l_message = new DialogBoldLabel();

	private final DialogComboBox comboDirection = new DialogComboBox(
			ERPSPortDirection.class);

	DefaultListCellRenderer rendererDirection;

	private String erpsRingId;

	private boolean isEdit = false;

	/**
	 * True only when the first constructor argument is "RELEASE", in any letter case. It selects
	 * both the confirm-and-run path in setModelObject and the skipping of the direction in
	 * performEdit.
	 */
	public boolean isRelease = false;

	public ErpsRingSwitchOverDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ErpsRingSwitchOverDialogContent(ControlDialog newControlDialog,
			String[] arg) {
		super(newControlDialog);

		// A null or empty array, or any other first word, keeps edit mode. For example,
		// {"release"} turns release mode on.
		if ((arg != null) && (arg.length > 0)
				&& (arg[0].equalsIgnoreCase("RELEASE"))) {
			isRelease = true;
		}

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void jbInit() throws Exception {
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(230, 50));

		l_message.setText(GlobalResources
				.getLocalString("ErpsRingSwitchOverDialogContent.Message"));

		// Row 0, column 0, weightx 1.0, anchor WEST (17), fill HORIZONTAL (2), with a small top
		// and left inset.
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0D,
				0.0D, 17, 2, new java.awt.Insets(3, 5, 0, 0), 0, 0);

		this.add(l_message, gridBag);

		// Reuses the same constraints object, so the combo lands in column 1 of the same row.
		gridBag.gridx++;
		this.add(comboDirection, gridBag);

	}

	@Override
	public String getWarningMessage() {
		return GlobalResources
				.getLocalString("ErpsRingView.WarnMsgRlsSwitchOver");
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		final ErpsRingSwitchOverDialogModel thisModel = (ErpsRingSwitchOverDialogModel) model;

		erpsRingId = thisModel.getErpsRingId();

		if (isRelease) {

			ControlDialog.showDialog = false;
			String warnMessage = getWarningMessage();
			boolean goOn = MessageDialog.showQuestionDialog(warnMessage,
					GlobalResources.getLocalString("WarningDialog.Title"));
			// If the user declines, the content is disposed and the method returns before the
			// combo renderer is installed.
			if (goOn == false) {
				dispose();
				return;
			}
			final ProcessWindow processWindow = new ProcessWindow(model
					.getMetaLightNE().getPair().getNetworkElement());

			processWindow.start(new Runnable() {
				@Override
				public void run() {
					// needWarning returns isRelease, so this check is always true on this path.
					if (ErpsRingSwitchOverDialogContent.this.needWarning()) {
						ErpsRingSwitchOverDialogContent.this.performEdit();
					}
				}

			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
					GlobalResources.getComTopFrame());
		}

		// Each cell's text is rewritten to show the matching link. An item whose text equals
		// EASTLINK becomes "EASTLINK (<eastLink>)", and any other item is labelled WESTLINK with
		// the model's west link.
		comboDirection.setRenderer(rendererDirection = new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				JLabel label = (JLabel) super.getListCellRendererComponent(
						list, value, index, isSelected, cellHasFocus);

				String link;

				if (ERPSPortDirection.EASTLINK.toString().equals(
						label.getText())) {
					link = thisModel.getEastLink().toString();
					label.setText(ERPSPortDirection.EASTLINK + " (" + link
							+ ")");
				} else {
					link = thisModel.getWestLink().toString();
					label.setText(ERPSPortDirection.WESTLINK + " (" + link
							+ ")");

				}
				return label;
			}
		});

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ErpsRingSwitchOverDialogModel.class;
	}

	@Override
	public String getTitle() {
		return getTitleFormat();
	}

	@Override
	public String getTitleFormat() {
		return MessageFormat.format(
				GlobalResources
						.getLocalString("ErpsRingSwitchOverDialogModel.TitleFormat"),
				erpsRingId);
	}

	@Override
	public boolean performEdit() {

		ErpsRingSwitchOverDialogModel thisModel = (ErpsRingSwitchOverDialogModel) model;
		try {
			thisModel.setIsRelease(isRelease);
			// In release mode no direction is written, so the model keeps the direction it already
			// had.
			if (!isRelease) {
				thisModel
						.setDirection((ERPSPortDirection) comboDirection
								.getSelectedItem());
			}
			thisModel.performEdit();
		} catch (TL1ErrorException exc) {
			MessageDialog.showErrorDialog(exc.getTL1Error()
					.getErrorDescription());
			exc.printStackTrace();
		}

		// Returns true even when a TL1 error occurred; that error is reported only through the
		// dialog and the stack trace.
		return true;

	}

	/**
	 * Intentionally empty: the combo is not preset from the model.
	 */
	@Override
	public void getFromModel() {
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		// isEdit is never changed in this class, so this always returns false.
		return isEdit;
	}

	@Override
	public boolean needWarning() {
		return isRelease;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static, so the commands can be read without an instance; the RLS ERPS command comes before
	 * OPR ERPS.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.RLS,
						CommandModifier.ERPS),
				Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.ERPS) };
	}

}
