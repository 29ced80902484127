/*
 * Dialog panel for testing the peer of one Ethernet port: the user picks an enabled port, starts
 * the test, and then reads the test's status, result, time stamp and link values. getFromModel
 * registers this panel for agent changes and refills the port combo. It then hands the selected
 * port aid to the model, reloads the test data and renders the labels. Combo changes, agentChanged
 * and startTest re-render the labels from the model's current values. The field ethAidTempSelected
 * holds the last combo selection, so that a refill can restore it.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EthTestPeerDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class EthTestPeerDialogContent
    extends DialogContent {

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogBoldLabel l_Status = new DialogBoldLabel();
	private final DialogPlainLabel v_Status = new DialogPlainLabel();
	private final DialogBoldLabel l_Result = new DialogBoldLabel();
	private final DialogPlainLabel v_Result = new DialogPlainLabel();
	private final DialogBoldLabel l_Eth = new DialogBoldLabel();
	private final DialogComboBox combo_Eth = new DialogComboBox();
	private final DialogBoldLabel l_AMode = new DialogBoldLabel();
	private final DialogPlainLabel v_AMode = new DialogPlainLabel();
	private final DialogBoldLabel l_Sense = new DialogBoldLabel();
	private final DialogPlainLabel v_Sense = new DialogPlainLabel();
	private final DialogBoldLabel l_AMD = new DialogBoldLabel();
	private final DialogPlainLabel v_AMD = new DialogPlainLabel();
	private final DialogBoldLabel l_AFlowCtrl = new DialogBoldLabel();
	private final DialogPlainLabel v_AFlowCtrl = new DialogPlainLabel();
	private final DialogBoldLabel l_TimeStamp = new DialogBoldLabel();
	private final DialogPlainLabel v_TimeStamp = new DialogPlainLabel();
	Border border1 = BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.SubGroupTitle.FG"),
		1);
	/**
	 * Last port picked in the combo, written by combo_Eth_ActionPerformed and read by
	 * getFromModel; it starts null, so the first load falls back to the first enabled port.
	 */
	private CEthAid ethAidTempSelected = null; 

	/**
	 * A failure in jbInit is only printed, so construction still completes even when the layout
	 * was not fully built.
	 */
	public EthTestPeerDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always reports success without sending anything; the test itself is started by the Start
	 * Test action, not by an edit.
	 */
	public boolean performEdit() {
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {

		return EthTestPeerDialogModel.class;
	}

	public void getFromModel() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		// Removing before adding means repeated getFromModel calls do not leave this panel
		// registered more than once.
		model.removeAgentListener(this);
		model.addAgentListener(this);
		// Captured before the refill, because clearing and refilling the combo can fire its action
		// listener, which rewrites ethAidTempSelected.
		CEthAid previousSelected = ethAidTempSelected;
		fillPortCombo();
		// A port the user picked earlier is selected again after the refill; otherwise, or when
		// that port is no longer listed, the first enabled port is preselected; with no enabled
		// ports nothing is selected and a null aid goes to the model.
		if (previousSelected != null)
			combo_Eth.setSelectedItem(previousSelected);
		if (combo_Eth.getSelectedItem() == null && combo_Eth.getItemCount() > 0)
			combo_Eth.setSelectedIndex(0);

		CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
		model.setAidToTest(ethAId);

		// The model must load the data for the new aid before the labels below read it.
		model.refreshTestData();
		refreshData();

		// setComponentsText writes the same labels as refreshData, then replaces the raw time
		// stamp with its reformatted form.
		setComponentsText();

	}

	/**
	 * Maps each model value to a localized string, or to an empty label when the value is null;
	 * result and status show their toString instead. The time stamp is rewritten from
	 * dash-separated parts into a month/day/year form.
	 */
	private void setComponentsText() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;

		v_AFlowCtrl.setText(model.getTestEthAFlowCtrl() == null ? ""
			: GlobalResources.getLocalString(model.getTestEthAFlowCtrl()));
		v_AMD.setText(model.getTestEthAmdi() == null ? "" : GlobalResources.getLocalString(model
			.getTestEthAmdi()));
		v_AMode.setText(model.getTestEthAmode() == null ? "" : GlobalResources.getLocalString(model
			.getTestEthAmode()));
		v_Result.setText(model.gesTestEthResult() == null ? "" : model.gesTestEthResult().toString());
		v_Sense.setText(model.getTestEthSense() == null ? "" : GlobalResources.getLocalString(model
			.getTestEthSense()));

		ProgStatus status = model.getTestEthStatus();
		v_Status.setText(model.getTestEthStatus() == null ? "" : status.toString());

		// Null and empty time stamps both clear the label.
		String timeStamp = model.getTestEthTimeStamp();
		if (timeStamp != null && !timeStamp.equals("")) {
			String[] spliter = timeStamp.split("-");
			String date = new String();
			StringBuffer time = new StringBuffer();
			String year = "";
			String month = "";
			String day = "";
			boolean convertTime = false;
			// Only a value with at least three dash-separated parts is rearranged:
			// "YYYY-MM-DD-hh-mm-ss" becomes "MM/DD/YYYY, hh:mm:ss", while "YYYY-MM" is shown
			// unchanged.
			if (spliter.length > 2) {
				for (int i = 0; i <= 2; i++) {
					if (i == 2)
						day = spliter[i];
					if (i == 1)
						month = spliter[i];
					if (i == 0)
						year = spliter[i];
				}
				date = month + "/" + day + "/" + year;
				// Parts after the day are joined with colons, with no colon after the last one;
				// with exactly three parts the time is empty, so the label reads "MM/DD/YYYY, ".
				for (int i = 3; i < spliter.length; i++) {
					if (i == spliter.length - 1)
						time.append(spliter[i]); 
					else
						time.append(spliter[i] + ":");
				}
				convertTime = true;
			}

			if (convertTime)
				v_TimeStamp.setText(date + ", " + time.toString());
			else
				v_TimeStamp.setText(timeStamp);
		}
		else
			v_TimeStamp.setText("");

	}

	/**
	 * Only re-renders the model's current values; unlike a combo change, it does not ask the model
	 * to reload test data.
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		setComponentsText();

	}

	/**
	 * A new Start Test action is built on each call and put into the OK slot, so the buttons are
	 * Start Test and the cancel button, which jbInit relabels as Close.
	 */
	public Action[] getActions() {
		Action TEST_ACTION = new AbstractAction(GlobalResources.getLocalString("EthTestPeerDialogContent.Button.StartTest")) {

			public void actionPerformed(ActionEvent e) {
				startTest();
			}
		};

		Action[] action = { controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION };
		action[0] = TEST_ACTION;
		return action;
	}

	/**
	 * Every component gets an explicit grid row, so the order of the add calls does not decide the
	 * layout. The rows are: port panel 0 (spanning both columns), status 1, result 2, time stamp
	 * 3, mode 4, AMD 6, flow control 7, note 8.
	 */
	private void jbInit()
		throws Exception {
		JPanel panelPort = new JPanel();

		DialogNoteLabel l_note = new DialogNoteLabel();

		this.setPreferredSize(new Dimension(300, 200));
		this.setCancelButtonLabel(GlobalResources.getLocalString("EthTestPeerDialogContent.Button.Close"));

		l_Status.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Status"));
		l_Result.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Result"));
		l_Eth.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.EthPort"));
		l_AMode.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AMode"));
		l_Sense.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Sense"));
		l_AMD.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AMD"));
		l_AFlowCtrl.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AFlowCtrl"));
		l_TimeStamp.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.TimeStamp"));
		l_note.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Note"));
		// This listener also fires while fillPortCombo clears and refills the combo, not only when
		// the user picks a port.
		combo_Eth.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				combo_Eth_ActionPerformed();
			}
		});
		this.setLayout(gridBagLayout1);
		panelPort.setBorder(border1);
		panelPort.setOpaque(false);
		panelPort.setLayout(new GridBagLayout());

		panelPort.add(l_Eth, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
		panelPort.add(combo_Eth, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		this.add(panelPort, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		this.add(l_TimeStamp, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_TimeStamp, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_Status, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Status, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_Result, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Result, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_AMode, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AMode, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_AMD, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AMD, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_AFlowCtrl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AFlowCtrl, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_note, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Port aids are numbered from 1, and only enabled ports are listed; index keeps them
	 * contiguous. With 3 ports and port 2 disabled, the combo holds Eth(1) at 0 and Eth(3) at 1.
	 */
	private void fillPortCombo() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		combo_Eth.removeAllItems();
		int index = 0;
		for (int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++) {

			EthernetPort port = model.getMetaLightNE().getEthernetPort(
				CEthAid.Eth(i + 1));
			if (port.isEnabled()) {
				combo_Eth.insertItemAt(CEthAid.Eth(i + 1), index);
				index++;
			}
		}
	}

	/**
	 * Renders the same values as setComponentsText but shows the time stamp raw, and does nothing
	 * when no model is set yet. Each caller in this class runs setComponentsText right after,
	 * which reformats the time stamp.
	 */
	private void refreshData() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		if (model != null) {

			v_AFlowCtrl.setText(model.getTestEthAFlowCtrl() == null ? ""
				: GlobalResources.getLocalString(model.getTestEthAFlowCtrl()));
			v_AMD.setText(model.getTestEthAmdi() == null ? "" : GlobalResources.getLocalString(model
				.getTestEthAmdi()));
			v_AMode.setText(model.getTestEthAmode() == null ? "" : GlobalResources
				.getLocalString(model.getTestEthAmode()));
			v_Result.setText(model.gesTestEthResult() == null ? "" : model.gesTestEthResult()
				.toString());

			v_Sense.setText(model.getTestEthSense() == null ? "" : GlobalResources
				.getLocalString(model.getTestEthSense()));

			v_Status.setText(model.getTestEthStatus() == null ? "" : model.getTestEthStatus()
				.toString());
			v_TimeStamp.setText(model.getTestEthTimeStamp());

		}

	}

	/**
	 * Switches the model to the chosen port and reloads its test data at once, before any
	 * re-render.
	 */
	private void combo_Eth_ActionPerformed() {

		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
		// The selection is recorded even when it is null; getFromModel reads it before its refill
		// clears the combo.
		ethAidTempSelected = (CEthAid) combo_Eth.getSelectedItem();
		if (model == null || ethAId == null)
			return;
		model.setAidToTest(ethAId);
		model.refreshTestData();
		// A re-render is queued on the network element's TL1 worker only when the handler runs on
		// the Swing event thread; from any other thread the labels are left as they were.
		if (SwingUtilities.isEventDispatchThread()) {

			model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable() {

					public void run() {
						refreshData();
						setComponentsText();
					}

				});

		}

	}

	/**
	 * Undoes the agent-listener registration made in getFromModel.
	 */
	@Override
	public void dispose() {
		model.removeAgentListener(this);

	}

	/**
	 * Returning false means an edit is not skipped when the user entered nothing.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * The dialog stays open after an edit, so results can be read after a test.
	 */
	@Override
	public boolean disposeAfterEdit() {
		return false;
	}

	/**
	 * Asks the model to start the test, then shows a ProcessWindow whose task waits before reading
	 * back the results.
	 */
	public void startTest() {
		final EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		model.startTestEth();
		// The same model reference, held in a second final variable for the inner Runnable.
		final EthTestPeerDialogModel thisModel = model;
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair()
			.getNetworkElement());

		processWindow.start(new Runnable() {

			public void run() {

				try { // wait 11 seconds
					// 11000 ms is the fixed wait before results are read; if the sleep is
					// interrupted, the stack trace is printed and the refresh runs early.
					Thread.sleep(11000);
				}
				catch (InterruptedException ex) {
					ex.printStackTrace();
				}

				// The port is read from the combo again when the task runs, not when the test was
				// started.
				CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
				thisModel.setAidToTest(ethAId);
				thisModel.refreshTestData();
				refreshData();
				setComponentsText();
				combo_Eth.setSelectedItem(ethAId);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

	}

	/**
	 * The only operation this dialog reports is the TL1 test command built by getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static, so the command can be built without creating a dialog.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.ETH);
	}

}
