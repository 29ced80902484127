package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

// Dialog content that drives topology line tests: port selection, the test start,
// continuity and stop actions, the validation of test preconditions and the test steps.
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

	private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<TerminationPoint, TerminationPoint>();
	private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<TerminationPoint, Location>();
	private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();

	private Timer refreshTimer;

	private final DialogComboBox comboboxPorts1 = new DialogComboBox();
	private final DialogComboBox comboboxPorts2 = new DialogComboBox();
	private final DynamicButton buttonStopTest = new DynamicButton();
	private final DynamicButton buttonStartTest = new DynamicButton();
	private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.Button.StartTest");
	private static final String continuityText = GlobalResources
			.getLocalString("TopologyTestDialogContent.Button.ContinuityTest");
	private TopologyTestDialogModel thisModel;

	private ItemListener comboboxPortsItemListener1 = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			setChoicePort1();
		}
	};
	private ItemListener comboboxPortsItemListener2 = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			setChoicePort2();
		}
	};

	private void buttonSelectLinesActionPerformed(ActionEvent evt) {
		if (isSelected()) {
			// Listeners are detached while the lists are rebuilt so that clearing and refilling do
			// not fire the port choice handlers.
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);

			comboboxPorts1.removeAllItems();
			comboboxPorts2.removeAllItems();
			List<Object> list = new ArrayList<Object>();
			list.add(CEthAid.NONE());
			CAid[] aids = this.getSelectedPortIdList();

			for (int i = 0; i < aids.length; i++) {
				list.add(aids[i]);
			}

			comboboxPorts1.setItems(list);
			comboboxPorts2.setItems(list);

			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			// Index 0 is the NONE entry, so index 1 is the first real port; it is selected only
			// when at least one port exists.
			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);
				this.ChoiceAduo();
			}
		}

	}

	private void addSelectLines() {
		if (isSelected()) {
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);

			comboboxPorts1.removeAllItems();
			comboboxPorts1.addItem(CEthAid.NONE());
			comboboxPorts2.removeAllItems();
			List<Object> list = new ArrayList<Object>();
			list.add(CEthAid.NONE());
			CAid[] aids = this.getSelectedPortIdList();

			for (int i = 0; i < aids.length; i++) {
				list.add(aids[i]);
			}

			comboboxPorts2.setItems(list);
			comboboxPorts1.setItems(list);

			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);
				comboboxPorts2.setSelectedIndex(1);
			}
		}
	}

	private void buttonStartTestActionPerformed(ActionEvent evt) {
		if (isTestStarted()) {
			if (isSelected()) {
				// The same button starts the test first and then, relabelled, runs the continuity
				// test; the stop action restores the start label.
				if (buttonStartTest.getText().equals(startText)) {
					startTest();
					buttonStartTest.setText(continuityText);
					buttonStopTest.setEnabled(true);
				} else {
					continuityTest();
				}
			} else {
				MessageDialog
						.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
			}
		}
	}

	private boolean isTestStarted() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		String error = "";
		String warning = "";
		boolean testStart = true;

		// An odd count of selected ports is rejected before any per-line check, since test ports
		// are handled in pairs; e.g. 3 selected ports fail here, 4 go on to the MLP checks.
		if (aids.length % 2 == 1) {
			error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
			testStart = false;
		} else {
			// Every matching MLP is checked and a later failure overwrites the earlier message, so
			// only the last error found is shown; testStart stays false once any check fails.
			for (MLP mlp : mlps) {
				for (int j = 0; j < aids.length; j++) {
					if (mlp.getAid().equals(aids[j])) {
						String st_pfu = mlp.getPFUPort();
						if (mlp.getPFUPort().equals("NONE")) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned");
							testStart = false;
						} else if (!mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended");
							testStart = false;
						} else if (mlp.isTestFailed()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
							testStart = false;
						} else if (mlp.isLoopbackOperated() || mlp.isToneOperated() || mlp.isInTestAccess()
								|| mlp.isTDROperated()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation");
							testStart = false;
						} else {
							// A line with no DUO but an ADUO only warns; a line with neither is an
							// error. A non-null ADUO that differs from the DUO also only warns.
							if (mlp.getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
								if (mlp.getAduo() != null
										&& mlp.getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
									error = GlobalResources
											.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned");
									testStart = false;
								} else {
									warning = GlobalResources
											.getLocalString("TopologyTestDialogContent.Warning.isDuoNotAssigned");
								}
							} else if (mlp.getAduo() != null && !mlp.getDuo().equals(mlp.getAduo().toString())) {
								warning = GlobalResources
										.getLocalString("TopologyTestDialogContent.Warning.isDuoNotQualsAduo");
							} else if (mlp.isTested() && mlp.getAduo() == null) {
								error = GlobalResources
										.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned");
								testStart = false;
							} else // check PFU assigning & status
							if (!st_pfu.equalsIgnoreCase("NONE")) {
								// The PFU port text is split on "-" and the second and third parts
								// are taken as PFU number and port; text with fewer than three
								// parts throws ArrayIndexOutOfBoundsException here.
								String[] splitPFU = st_pfu.split("-");
								String pfuNumber = splitPFU[1];
								String pfuPort = splitPFU[2];
								int port = new Integer(pfuPort);
								int number = new Integer(pfuNumber);
								PFU pfu = thisModel.getMetaLightNE().getPFU(number);
								if (pfu == null) {
									// A PFU missing from the NE skips only the remaining checks
									// for this port, not the whole validation.
									continue;
								}
								if (pfu.getDescription() != null
										&& !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
									error = MessageFormat.format(
											GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUDescription"),
											pfu.getDescription());
									testStart = false;
								} else if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
									error = GlobalResources.getLocalString(
											"TopologyTestDialogContent.Error.isPFURemoteControlProblem");
									testStart = false;
								} else if (pfu.getRemoteControlDipswitch() != null
										&& pfu.getRemoteControlDipswitch().intValue() == 0) {
									error = GlobalResources
											.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
									testStart = false;
								} else if ("0".equals(pfu.getOperational(port))) {
									if ("1".equals(pfu.getDipswitches(port))
											&& "0".equals(pfu.getCommands(port))) {
										error = GlobalResources
												.getLocalString("TopologyTestDialogContent.Error.isPFUOff");
										testStart = false;
									}
								} else if (mlp.isTestCompleted()) {// check PFU
																	// status and
																	// lines
																	// status
									int lineCount = 0;
									PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
									if (pfuLines != null) {
										while (lineCount < pfuLines.length) {
											if (pfuLines[lineCount].getPort().toString().equals(st_pfu)) {
												if (pfuLines[lineCount].getFlt() != null
														&& !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.EMPTY)
														&& !pfuLines[lineCount].getFlt()
																.equals(PFUAlarmsType.UNDERLOAD)
														&& !pfuLines[lineCount].getFlt()
																.equals(PFUAlarmsType.UNBALANCE)) {
													error = MessageFormat.format(
															GlobalResources
																	.getLocalString("TopologyTestDialogContent.Error.PFUFlt"),
															GlobalResources.getLocalString(
																	pfuLines[lineCount].getFlt()));
													testStart = false;
												}
												// The last-fault check runs only while no error has
												// been raised, so a current fault message is never
												// replaced by a last-fault one.
												if (testStart != false
														&& pfuLines[lineCount].getLastFlt() != null
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.EMPTY)
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.UNDERLOAD)
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.UNBALANCE)) {
													error = MessageFormat.format(
															GlobalResources
																	.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"),
															GlobalResources.getLocalString(
																	pfuLines[lineCount].getLastFlt()));
													testStart = false;
												}
											}
											lineCount = lineCount + 1;// Next Line
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// A declined warning dialog cancels the start even when no error was found; the error
		// dialog is shown only when an error text exists.
		if (!warning.equals("") && !MessageDialog.showWarningDialog(warning)) {
			testStart = false;
		}

		if (!testStart) {
			if (error != null && !error.equals(""))
				MessageDialog.showErrorDialog(error);
		}
		return testStart;
	}

	private boolean isHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = false;

		for (MLP mlp : mlps) {
			for (int j = 0; j < aids.length; j++) {
				// True as soon as any selected MLP has an ADUO; used with isAllHaveAduo to tell
				// the all, some and none cases apart.
				if (mlp.getAid().equals(aids[j]) && mlp.getAduo() != null) {
					isHaveAduo = true;
				}
			}
		}

		return isHaveAduo;
	}

	private boolean isAllHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = true;
		int i = 0;
		int mlpLength = mlps.length;

		// The loop ends at the first selected MLP found without an ADUO; with no matching MLPs the
		// result stays true.
		while ((i < mlpLength) && (isHaveAduo == true)) {
			for (int j = 0; j < aids.length; j++) {
				MLP mlp = mlps[i];
				if (mlp.getAid().equals(aids[j]) && (mlp.getAduo() == null)) {
					isHaveAduo = false;
				}
			}
			i++;
		}

		return isHaveAduo;
	}

	private void TestAutoStarted(final TerminationPoint point) {
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(),
				true);
		// The close delay comes from the per-point timers map; a point with no entry passes null.
		processWindow.setDelayTimerForClose(timers.get(point));
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				TestSteps(point);
				processWindow.setFinished(true);

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The TDR run is posted to the event thread because TestSteps runs inside
						// the process window's worker.
						executeTDR(convertPoitToLocal.get(point));
					}
				});
				refreshTimer.start();
				DebugUtil.println("Test Status - Start refresh Timer ", 5);
			}
		}, GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"), this, 0, false);

		// Poll while the process window reports a timeout
		while (processWindow.isTimeOut()) {
			try {
				Thread.sleep(5000);
				if (!processWindow.isTimeOut()) {
					continue;
				}
				MessageDialog.showErrorDialog(this,
						GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
				break;
			} catch (Exception e) {
				DebugUtil.println("TDRStatisticDialogContent::createTDR " + e.toString());
			}
		}
	}

	public void TestSteps(TerminationPoint point) {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();

		SRULine sruLine = this.getSelectedEntity();
		MLP mlp = null;
		if (sruLine != null) {
			mlp = sruLine.getMlp();
		}

		// mlp is null when no entity is selected, and this line would then throw
		// NullPointerException.
		if (mlp.isTested()) // if mlp was tested from before, stop test
		{
			try {
				thisModel.StopTest(aids);
				Thread.sleep(5000);
				refreshForAuto();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Checked again after the stop and refresh, so a stop that took effect leads straight into
		// a new start with the PFU ports cycled first.
		if (!mlp.isTested()) {
			try {
				pfuPortsOffOn();
				thisModel.StartTest(aids);
				Thread.sleep(5000);
				thisModel.getMetaLightNE().refreshEntities(aids);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// while LNTESTSRC has not reached the expected source for this point
		while (mlp.getLntestsrc() != null && !mlp.getLntestsrc().equals(lnTestSrc.get(point))) {
			try {
				refreshForAuto();
				// checking every (x) sec
				Thread.sleep(25000);
				// End of test (no errors)
				if (mlp.isTestCompleted()) // if test complete trigger continuity
											// test
				{
					thisModel.ContinuityTest(aids);
				}
				if (mlp.isTestFailed()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Waits in 25 second steps while the test is running and returns early on failure, then
		// does one final wait and refresh.
		while (mlp.isTestInProgress()) {
			try {
				// test in progress
				refreshForAuto();
				// checking every (x) sec
				Thread.sleep(25000);
				if (mlp.isTestFailed()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(25000);
			refreshForAuto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buttonPWRActionPerformed(ActionEvent evt) {
		int row = table.getSelectedRow();
		this.operatePWR(row);
		this.refreshThisTable();
	}

	private void buttonStopTestActionPerformed(ActionEvent evt) {
		if (isSelected()) {
			this.StopTest();
			buttonStartTest.setText(startText);
			buttonStopTest.setEnabled(false);
		}
	}

	public void buttonRemoveRestoreActionPerformed(ActionEvent e) {
		int row = table.getSelectedRow();
		this.removeRestore(row);
		this.refreshThisTable();

	}

	/**
	 * DUO is set only when every selected MLP has an ADUO; some having one gives a warning, none
	 * gives an error.
	 */
	private void buttonSetMLPDuoActionPerformed(ActionEvent evt) {
		if (isHaveAduo()) {
			if (!isAllHaveAduo()) {
				MessageDialog
						.showWarningDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.MLPDoesn'tHaveAduo"));
			} else {
				final ProcessWindow processWindow = new ProcessWindow(
						model.getMetaLightNE().getPair().getNetworkElement());
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						CAid[] aids = getSelectedPortIdList();
						thisModel.setMLPDuo(aids);
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 30000 /* 30 sec. */);
			}
		} else {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.AllMLPDoesn'tHaveAduo"));
		}
	}

	public boolean isSelected() {
		for (int k = 0; k < table.getRowCount(); k++) // check for assign Line
		{
			// Column 0 holds the selection checkbox; a null cell would throw on unboxing.
			Boolean amount = (Boolean) table.getValueAt(k, 0);
			if (amount)
				return true;
		}
		return false;
	}

	public void startTest() {
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					// The refresh timer is paused while the TL1 command runs and restarted
					// afterwards so periodic refreshes do not overlap the command.
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					// PFU ports are cycled before the start command, in the same order used in
					// TestSteps.
					pfuPortsOffOn();
					thisModel.StartTest(aids);
					refreshTimer.start();
					refreshEntityTableData(false);
				} catch (final TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					exceptionParser(ex);
					processWindow.stop();
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}

	public void continuityTest() {
		final ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					refreshTimer.start();
					thisModel.ContinuityTest(aids);
					refreshEntityTableData(false);
				} catch (final TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					exceptionParser(ex);
					processWindow.stop();
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}

	public void StopTest() {
		final ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					thisModel.StopTest(aids);
					// The timer is stopped again after StopTest, then restarted at the end once
					// the window state is decided.
					refreshTimer.stop();
					refreshEntityTableData(false);
					boolean isTestInProgress = false;
					MLP mlps[] = thisModel.getAssignedMlps();
					Integer[] rows = getSelectRows();
					int i = 0;
					int mlpLength = mlps.length;
					// The MLP array index is compared to the selected table row numbers, so this
					// relies on rows and assigned MLPs being in the same order. The window stays
					// open while any selected line still reports being tested.
					while (i < mlpLength) {
						MLP mlp = mlps[i];
						for (int j = 0; j < rows.length; j++) {
							if (i == rows[j] && mlp.isTested()) {
								isTestInProgress = true;
							}
						}
						i++;
					}
					if (!isTestInProgress) {
						processWindow.stop();
					}
					refreshTimer.start();
				} catch (final TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					processWindow.stop();
					exceptionParser(ex);
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}

	public void refreshSelectedLines() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		// The PFU refresh runs on the TL1 worker, not the event thread; with a PFU card only PFU 1
		// is refreshed, with PFU in P2MP all PFUs are.
		thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					if (thisModel == null)
						return;
					if (model.isSupported(SupportItem.PFU_CARD))
						thisModel.getMetaLightNE().getPFU(1).refresh();
					else if (model.isSupported(SupportItem.PFU_IN_P2MP))
						thisModel.getMetaLightNE().refreshPFUs(false);
				} catch (TL1ErrorException ex) {
					// Each TL1 error line is put on its own line of the message, so an error with
					// no lines gives an empty dialog text.
					CLine[] lines = ex.getTL1Error().getLines();
					String msg = "";
					for (int i = 0; i < lines.length; i++)
						msg += "\n" + lines[i].toString();
					MessageDialog.showErrorDialog(msg);
				}
			}
		});
	}

}
