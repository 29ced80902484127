/*
 * Shows the state and results of an Ethernet test for one enabled port of the network element, and
 * starts that test. getFromModel registers this content as an agent listener, refills the port
 * combo, picks a port, tells the model which port to test and writes the model's test data into
 * the value labels; picking another port in the combo repeats that read. The Start Test action
 * calls the model's startTestEth, then a ProcessWindow waits eleven seconds and reads the results
 * again. Agent change events redraw the labels, the last picked port is kept in ethAidTempSelected
 * across refills, and dispose removes the listener.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthTestPeerDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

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

/**
 * The content of the Ethernet peer test dialog
 */
public class EthTestPeerDialogContent extends DialogContent {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Each l_ label gets a localized caption in jbInit; each v_ partner shows the matching model
	 * value, written by refreshData and setComponentsText.
	 */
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

	/**
	 * Line outline drawn around the port selection panel at the top of the grid.
	 */
	Border border1 = BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.SubGroupTitle.FG"), 1);

	/**
	 * Last port picked in the combo, possibly null, written by the combo's action listener so
	 * getFromModel can select it again after the combo is refilled.
	 */
	private CEthAid ethAidTempSelected = null;

	/**
	 * Constructor for Ethernet Test Content.
	 *
	 * @param newControlDialog Control Dialog
	 */
	public EthTestPeerDialogContent(ControlDialog newControlDialog) {
		// Any exception from building the components is printed and not rethrown, so the content
		// can be left partly built.
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * nothing to do.
	 *
	 * @return true.
	 */
	public boolean performEdit() {
		return true;
	}


	/**
	 * Return Ethernet Test Model Class.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return EthTestPeerDialogModel.class;
	}



	/**
	 * When reading the Ethernet test data from Model, reads Data to
	 * UI.
	 */
	public void getFromModel() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		// Removing before adding keeps repeated getFromModel calls from stacking a second
		// registration of this content.
		model.removeAgentListener(this);
		model.addAgentListener(this);
		// fillPortCombo empties the combo, and the combo's action listener copies its selection
		// into ethAidTempSelected, so the earlier pick is saved before the refill can overwrite
		// it.
		CEthAid previousSelected = ethAidTempSelected;
		fillPortCombo();
		// A port the user picked earlier is selected again after the refill; the first port is
		// used when nothing was picked or the picked port is no longer listed.
		if (previousSelected != null)
			combo_Eth.setSelectedItem(previousSelected);
		if (combo_Eth.getSelectedItem() == null) {
			if (combo_Eth.getItemCount() > 0)
				combo_Eth.setSelectedIndex(0);
		}
		// Null when no port is enabled; it is still handed to the model.
		CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
		model.setAidToTest(ethAId);
		model.refreshTestData();
		// setComponentsText runs after refreshData because refreshData writes the raw timestamp
		// and setComponentsText replaces it with the formatted form.
		refreshData();
		setComponentsText();
	}

	/**
	 * Writes every value label from the model: null values become empty text, the mode, sense, MDI
	 * and flow control values go through localization, and result and status use their toString.
	 */
	private void setComponentsText() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		v_AFlowCtrl
				.setText(model.getTestEthAFlowCtrl() == null ? "" : GlobalResources.getLocalString(model.getTestEthAFlowCtrl()));
		v_AMD.setText(model.getTestEthAmdi() == null ? ""
				: GlobalResources.getLocalString((model.getTestEthAmdi())));
		v_AMode.setText(
				model.getTestEthAmode() == null ? "" : GlobalResources.getLocalString((model.getTestEthAmode())));
		v_Result.setText(model.gesTestEthResult() == null ? "" : model.gesTestEthResult().toString());
		v_Sense.setText(
				model.getTestEthSense() == null ? "" : GlobalResources.getLocalString((model.getTestEthSense())));
		ProgStatus status = model.getTestEthStatus();
		v_Status.setText(model.getTestEthStatus() == null ? "" : status.toString());
		String timeStamp = model.getTestEthTimeStamp();
		// Timestamps split on '-' are reordered to month/day/year followed by the remaining parts
		// joined with ':'; for example "YYYY-MM-DD-hh-mm-ss" becomes "MM/DD/YYYY, hh:mm:ss".
		if (timeStamp != null && !timeStamp.equals("")) {

			String[] spliter = timeStamp.split("-");
			String date = new String();
			StringBuffer time=new StringBuffer();
			String year = "";
			String month = "";
			String day = "";

			boolean convertTime = false;
			// With fewer than three parts the timestamp is shown unchanged; with exactly three the
			// time part is empty, so the text ends in ", ".
			if (spliter.length > 2) {
				// The first three parts are taken in order as year, month and day.
				for (int i = 0; i <= 2; i++) {
					if (i == 2)
						day = spliter[i];
					if (i == 1)
						month = spliter[i];
					if (i == 0)
						year = spliter[i];
				}
				date = month + "/" + day + "/" + year;
				// Parts from the fourth on are joined with ':' and no trailing separator, so parts
				// "hh","mm" give "hh:mm".
				for (int i = 3; i < spliter.length; i++) {
					if (i == spliter.length - 1)
						time.append(spliter[i]);
					else
						time.append(spliter[i] + ":");
				}
				convertTime = true;
			}

			if (convertTime) {
				v_TimeStamp.setText(date + ", " + time.toString());
			} else {
				v_TimeStamp.setText(timeStamp);
			}
		} else {
			v_TimeStamp.setText("");
		}
	}

	/**
	 * Called for agent change events after getFromModel has registered this content; only the
	 * label texts are redrawn, the model's test data is not re-read here.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		setComponentsText();
	}

	/**
	 * get action - OK - Start Test
	 */
	public Action[] getActions() {
		// The second action is the dialog's cancel action, whose button label is set to Close in
		// jbInit.
		Action TEST_ACTION = new AbstractAction(
				GlobalResources.getLocalString("EthTestPeerDialogContent.Button.StartTest")) {
			public void actionPerformed(ActionEvent e) {
				EthTestPeerDialogContent.this.startTest();
			}
		};
		Action[] action = new Action[2];
		action[0] = TEST_ACTION;
		action[1] = controlDialog.CANCEL_ACTION;
		return action;
	}

	/**
	 * init dialog components
	 */

	private void jbInit() throws Exception {
		// Builds the grid: the bordered port panel spans row 0, then status, result and timestamp
		// in rows 1 to 3, mode in row 4, MDI in row 6, flow control in row 7, and the note across
		// both columns in row 8.
		JPanel panelPort = new JPanel();
		DialogNoteLabel l_note = new DialogNoteLabel();
		this.setPreferredSize(new Dimension(300, 200));
		setCancelButtonLabel(GlobalResources.getLocalString("EthTestPeerDialogContent.Button.Close"));
		l_Status.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Status"));

		l_Result.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Result"));

		l_Eth.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.EthPort"));

		l_AMode.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AMode"));

		l_Sense.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Sense"));

		l_AMD.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AMD"));

		l_AFlowCtrl.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.AFlowCtrl"));

		l_TimeStamp.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.TimeStamp"));

		l_note.setText(GlobalResources.getLocalString("EthTestPeerDialogContent.Note"));

		// Every selection change in the combo, including those fired while it is being refilled,
		// goes to combo_Eth_ActionPerformed.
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
		// --------------------------------------------------------------------------------------------------------
		this.add(panelPort,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 5, 0), 0, 0));
		this.add(l_TimeStamp, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_TimeStamp, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(l_Status, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Status, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_Result, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Result, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_AMode, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AMode, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(l_AMD, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AMD, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(l_AFlowCtrl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_AFlowCtrl, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		
		this.add(l_note, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	}

	/**
	 * fill the port combo
	 */
	private void fillPortCombo() {
		// Lists only enabled ports, numbered from 1 to getEthPortCount and kept in that order; for
		// example with four ports where 2 and 4 are disabled, the combo holds Eth(1) at index 0
		// and Eth(3) at index 1.
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		combo_Eth.removeAllItems();
		int index = 0;
		for (int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++) {
			EthernetPort port = model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1));
			if (port.isEnabled()) {
				combo_Eth.insertItemAt(CEthAid.Eth(i + 1), index);
				index++;
			}
		}
	}

	/**
	 * refresh data to the screen
	 */
	private void refreshData() {
		// Same label writes as setComponentsText except that the timestamp is shown raw, and it
		// does nothing while no model is set.
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		if (model != null) {
			v_AFlowCtrl
					.setText(model.getTestEthAFlowCtrl() == null ? "" : GlobalResources.getLocalString(model.getTestEthAFlowCtrl()));
			v_AMD.setText(model.getTestEthAmdi() == null ? ""
					: GlobalResources.getLocalString((model.getTestEthAmdi())));
			v_AMode.setText(model.getTestEthAmode() == null ? ""
					: GlobalResources.getLocalString((model.getTestEthAmode())));
			v_Result.setText(model.gesTestEthResult() == null ? "" : model.gesTestEthResult().toString());
			v_Sense.setText(model.getTestEthSense() == null ? ""
					: GlobalResources.getLocalString((model.getTestEthSense())));
			v_Status.setText(model.getTestEthStatus() == null ? "" : model.getTestEthStatus().toString());
			v_TimeStamp.setText(model.getTestEthTimeStamp());
		}

	}

	/**
	 * on combo item selected
	 */
	private void combo_Eth_ActionPerformed() {
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
		// Stored even when null, so during a refill this field can be cleared; getFromModel saves
		// the old value beforehand.
		ethAidTempSelected = (CEthAid) combo_Eth.getSelectedItem();
		// A null selection, as seen while the combo is refilled, leaves the model untouched.
		if (model != null && ethAId != null) {
			model.setAidToTest(ethAId);
			model.refreshTestData();
			// The redraw is queued through the network element's TL1 worker only when this runs on
			// the Swing event thread; called from any other thread, the labels are not redrawn
			// here.
			if (SwingUtilities.isEventDispatchThread()) {
				model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater( new Runnable() {
					public void run() {
						refreshData();
						setComponentsText();
					}
					});
			}
		}
	}

	@Override
	public void dispose() {
		// Undoes the registration made in getFromModel.
		model.removeAgentListener(this);

	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public boolean disposeAfterEdit() {
		return false;
	}

	// invoke the start Test
	public void startTest() {
		// The model starts the test first; the ProcessWindow then runs the follow-up read, passing
		// this content along with a localized progress message.
		EthTestPeerDialogModel model = (EthTestPeerDialogModel) this.model;
		model.startTestEth();
		EthTestPeerDialogModel thisModel = model;
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					// Fixed eleven second wait (11000 ms) before the results are read back; an
					// interrupt only prints its trace and the read happens at once.
					Thread.sleep(11000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				// Reads the port selected when the wait ends, so a port changed during the wait is
				// the one refreshed.
				CEthAid ethAId = (CEthAid) combo_Eth.getSelectedItem();
				thisModel.setAidToTest(ethAId);
				thisModel.refreshTestData();
				refreshData();
				setComponentsText();
				// Selecting the same port again passes through the combo's action listener, which
				// can reload and redraw that port's data once more.
				combo_Eth.setSelectedItem(ethAId);
			}

		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
	}

	/**
	 * get the tl1 comands need to read
	 */
	public String[] getTl1OperationConmmands() {
		// The read command list holds one entry, the TEST ETH command built by getTl1Command from
		// the TEST verb and the ETH modifier.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.ETH);
	}

}
