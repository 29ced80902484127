/*
 * Shows a service's six counters as frame and byte rows in three titled groups stacked vertically.
 * The constructor builds each group with group() and places it through the private add(panel, row)
 * overload. getFromModel passes each Long counter through show, which turns null into a
 * not-available text. OK runs the model's edit after a warning that is always asked and keeps the
 * dialog open. Refresh delegates to the model's refresh.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ServiceStatisticsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The service view's Statistics: the selected service's counters (RTRV-STATS-SERVICE) in three
 * groups, forwarded, dropped and discarded; OK clears them (INIT-STATS-SERVICE) and the dialog
 * stays open with the counters read again, Refresh reads them again.
 */
public class ServiceStatisticsDialogContent extends DialogContent {

	/**
	 * The Pass labels go to the Forwarded group, the YG Dropp labels to Dropped and the R Dropp
	 * labels to Discarded.
	 */
	private final DialogPlainLabel vYGFramePass = new DialogPlainLabel();
	private final DialogPlainLabel vYGBytePass = new DialogPlainLabel();
	private final DialogPlainLabel vYGFrameDropp = new DialogPlainLabel();
	private final DialogPlainLabel vYGByteDropp = new DialogPlainLabel();
	private final DialogPlainLabel vRFrameDropp = new DialogPlainLabel();
	private final DialogPlainLabel vRByteDropp = new DialogPlainLabel();

	public ServiceStatisticsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setLayout(new GridBagLayout());
		// The int here is a grid row: with a DialogSubGroupPanel argument, Java picks the private
		// add overload over Container.add(Component, int), where the int is a child index.
		// Changing that overload's parameter type to Component would switch the meaning.
		add(group("Forwarded", "ForwardedFrames", vYGFramePass, "ForwardedBytes", vYGBytePass), 0);
		add(group("Dropped", "DroppedFrames", vYGFrameDropp, "DroppedBytes", vYGByteDropp), 1);
		add(group("Discarded", "DiscardedFrames", vRFrameDropp, "DiscardedBytes", vRByteDropp), 2);
		setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
	}

	private void add(DialogSubGroupPanel panel, int row) {
		// Both weights are 1.0 with BOTH fill, so the three groups share the spare space equally.
		add(panel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/** A titled group of two counters (resource keys ServiceStatisticsDialogContent.<name>). */
	private static DialogSubGroupPanel group(String title, String frames, DialogPlainLabel vFrames, String bytes,
			DialogPlainLabel vBytes) {
		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setLayout(new GridBagLayout());
		// For example, the title "Dropped" reads key
		// ServiceStatisticsDialogContent.DroppedPanelTitle.
		panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent." + title + "PanelTitle"));
		String[] names = {frames, bytes};
		DialogPlainLabel[] values = {vFrames, vBytes};
		// Always two rows, frames in row 0 and bytes in row 1. The value column has weightx 1.0,
		// so it takes the group's spare width.
		for (int row = 0; row < 2; row++) {
			values[row].setText("---");
			panel.add(new DialogBoldLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent." + names[row])),
					new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 5, 0, 0), 0, 0));
			panel.add(values[row], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		}
		return panel;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ServiceStatisticsDialogModel.class;
	}

	@Override
	public void getFromModel() {
		ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel) this.model;
		show(vYGFramePass, model.getYGFramePass());
		show(vYGBytePass, model.getYGBytePass());
		show(vYGFrameDropp, model.getYGFramesDropp());
		show(vYGByteDropp, model.getYGByteDropp());
		show(vRFrameDropp, model.getRFramesDropp());
		show(vRByteDropp, model.getRByteDropp());
	}

	private static void show(DialogPlainLabel label, Long value) {
		// A non-null counter goes through the GlobalResources.getLocalString(Long) overload. A
		// null counter shows the NotAvailable text instead of the "---" set at construction.
		label.setText(value != null ? GlobalResources.getLocalString(value)
				: GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
	}

	/** OK clears the counters. */
	@Override
	public boolean performEdit() {
		// The model's result is returned, so a failed clear is reported back.
		return model.performEdit();
	}

	@Override
	public void performRefresh() {
		model.performRefresh();
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	/** Clearing with no field changed is what OK is for. */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/** Stays open, so the cleared counters are seen. */
	@Override
	public boolean disposeAfterEdit() {
		return false;
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		// The model's title parameters fill the warning's MessageFormat placeholders. For example,
		// {0} in the resource text takes the first parameter.
		return MessageFormat.format(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ClearServiceStats.WarnMSG"),
				model.getTitleParams());
	}
}
