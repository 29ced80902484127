package com.belreNex.pcgui.view.dialog;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TopologyTestDialogContent extends DialogContent
		implements AgentChangeListener {

	private final static int FEND = 9;

	private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();
	private javax.swing.Timer refreshTimer;

	/**
	 * Picks the farther of two lines. A null line, or a line with no termination point, always
	 * loses to the other one. When both have points the higher getNumber wins, and a tie returns
	 * point1. Returns null only when both arguments are null.
	 */
	public SRULine getMaxPoint(SRULine point1, SRULine point2) {
		SRULine max = null;
		if ((point1 == null) && (point2 == null)) {
			max = point1;
		} else if ((point1 != null) && (point2 == null)) {
			max = point1;
		} else if ((point1 == null) && (point2 != null)) {
			max = point2;
		} else if (point1.getTerPoint() == null && point2.getTerPoint() == null) {
			max = point1;
		} else if (point1.getTerPoint() != null && point2.getTerPoint() == null) {
			max = point1;
		} else if (point1.getTerPoint() == null && point2.getTerPoint() != null) {
			max = point2;
		} else {
			// Both lines and both termination points are known to be non-null here, so getNumber
			// cannot fail on a null point.
			int number1 = getNumber(point1);
			int number2 = getNumber(point2);
			if (number1 >= number2) {
				max = point1;
			} else {
				max = point2;
			}
		}
		return max;
	}

	/**
	 * Gives the rank that getMaxPoint compares. The near end is 0 and the far end is 20, and any
	 * other point takes the number formed from its digits.
	 */
	private int getNumber(SRULine point) {
		String str = point.getTerPoint().toString();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				buf.append(str.charAt(i));
			}
		}
		int number;
		// NEND ranks below every numbered point and FEND above them, so a far end always wins the
		// comparison against any numbered line point.
		if (point.getTerPoint().equals(TerminationPoint.NEND)) {
			number = 0;
		} else if (point.getTerPoint().equals(TerminationPoint.FEND)) {
			number = 20;
		} else {
			// Only the digits of the point's name are kept, so a name with no digits gives an
			// empty string and this parse throws NumberFormatException. Digits spread through the
			// name are joined, not added.
			number = new Integer(buf.toString());
		}
		return number;
	}

	/**
	 * Returns whether the user accepted the warning. The auto test only goes ahead when this is
	 * true.
	 */
	public boolean permitAutoTest(Integer time) {
		boolean isTest = MessageDialog
				.showWarningDialog(
						this,
						MessageFormat
								.format(GlobalResources
										.getLocalString("TopologyTestDialogContent.Warning.AutoTest"),
										time / (1000 * 60)));
		return isTest;
	}

	private static FlowLayout flowLayout1;
	private final JPanel panelAddInfo = new JPanel();
	private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
	private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
	private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
	private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
	private final DialogComboBox comboboxPorts1 = new DialogComboBox();
	private final DialogComboBox comboboxPorts2 = new DialogComboBox();
	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private final DynamicButton buttonAddInfo = new DynamicButton();
	private final static String expendText;
	private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			// Re-evaluated on every refresh, so the button also follows the test access state of
			// the current selection, not just the base rules.
			this
					.setEnabled(TopologyTestDialogContent.this
							.enabledRestoreButtonNotInTestAccess());
		}
	};
	private final static String removeText;
	private final DynamicButton buttonStopTest = new DynamicButton();
	private final static String stopText;
	private final DynamicButton buttonStartTest = new DynamicButton();
	private final static String startText;
	private final static String setDuoText;
	private final DynamicButton buttonSelectLines = new DynamicButton();
	private final DynamicButton buttonTDR = new DynamicButton();
	private final DynamicButton b_TdrCommand = new DynamicButton();
	private final DynamicButton buttonPWR = new DynamicButton();
	private final DynamicButton buttonSetMlpDuo = new DynamicButton();
	private final static String onText;
	private TopologyTestDialogModel thisModel;

	private void jbInit() throws Exception {
		FlowLayout flowLayout2 = new FlowLayout();
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();

		CustomScrollPane scrollHop1Panel = new CustomScrollPane();
		CustomScrollPane scrollHop2Panel = new CustomScrollPane();
		JPanel panelHop1 = new JPanel(new FlowLayout());
		JPanel panelHop2 = new JPanel(new FlowLayout());
		DialogSubGroupPanel panelButtonsUp = new DialogSubGroupPanel();
		JPanel panelButtonsDown = new JPanel();
		JPanel panelDescription = new JPanel(new FlowLayout());
		DialogPlainLabel labelPort1 = new DialogPlainLabel();
		DialogPlainLabel labelPort2 = new DialogPlainLabel();
		DialogSubGroupPanel panelSingleLine = new DialogSubGroupPanel();
		DialogSubGroupPanel panelTest = new DialogSubGroupPanel();
		DialogPlainLabel labelTest = new DialogPlainLabel();
		DialogPlainLabel labelLine = new DialogPlainLabel();
		DialogBoldLabel l_titleNote = new DialogBoldLabel();
		JPanel panelNote = new JPanel(new GridBagLayout());
		DialogNoteLabel l_Note = new DialogNoteLabel();

		setLayout(gridBagLayout);
		setCancelButtonLabel(GlobalResources
				.getLocalString("MLPListDetailsDialogContent.Close"));
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(411, 150));
		panelAddInfo.setPreferredSize(new Dimension(731, 340));
		panelDescription.setPreferredSize(new Dimension(330, 15));

		table.setBackground(Color.white);

		panelTest.setTitle("");
		panelTest.setPreferredSize(new Dimension(340, 65));
		panelTest.setMaximumSize(new Dimension(340, 65));
		panelTest.setMinimumSize(new Dimension(340, 65));
		panelButtonsUp.setTitle("");
		panelButtonsUp.setPreferredSize(new Dimension(290, 65));
		panelButtonsUp.setMaximumSize(new Dimension(290, 65));
		panelButtonsUp.setMinimumSize(new Dimension(290, 65));
		buttonPWR.setPreferredSize(new Dimension(120, 20));
		buttonPWR.setMaximumSize(new Dimension(120, 20));
		buttonPWR.setMinimumSize(new Dimension(120, 20));
		panelNote.setOpaque(false);
		panelSingleLine.setOpaque(false);
		panelSingleLine.setLayout(gridBagLayout4);
		panelTest.setLayout(gridBagLayout);
		buttonSelectLines.setText("Refresh Selected Lines");
		buttonRemoveRestore.setText(removeText);
		buttonTDR.setText(GlobalResources
				.getLocalString("TopologyTestDialogContent.buttonTDR"));
		buttonTDR.setEnabled(false);

		buttonPWR.setText(onText);
		buttonAddInfo.setText(expendText);
		buttonStartTest.setText(startText);
		buttonStopTest.setText(stopText);
		buttonSetMlpDuo.setText(setDuoText);

		l_titleNote
				.setText(GlobalResources
						.getLocalString("TopologyTestDialogContent.Note"));
		l_Note.setText(GlobalResources
				.getLocalString("TopologyTestDialogContent.Notes"));
		l_Note.setPreferredSize(new Dimension(468, 60));
		l_Note.setMinimumSize(new Dimension(468, 60));
		l_Note.setMaximumSize(new Dimension(468, 60));
		panelAddInfo.setLayout(gridBagLayout1);
		panelHop1.setLayout(gridBagLayout2);
		panelDescription.setLayout(gridBagLayout3);
		panelDescription.setBackground(com.belreNex.pcgui.UIResources
				.getColorResource("Dialog.Window.BG"));
		panelDescription.setOpaque(true);
		panelDescription.setVisible(true);
		panelAddInfo.setBackground(com.belreNex.pcgui.UIResources
				.getColorResource("Dialog.Window.BG"));
		comboboxPorts1.setMinimumSize(new Dimension(80, 20));
		comboboxPorts2.setMinimumSize(new Dimension(80, 20));
		panelAddInfo.setOpaque(true);
		panelAddInfo.setVisible(true);
		scrollHop1Panel.setMinimumSize(new Dimension(140, 130));
		scrollHop1Panel.getViewport().setOpaque(false);
		scrollHop1Panel.setViewportView(panelHop1);
		// After setViewportView, the panel is added to the viewport a second time. The viewport
		// shows only one view.
		scrollHop1Panel.getViewport().add(panelHop1);
		scrollHop2Panel.setMinimumSize(new Dimension(140, 130));
		scrollHop2Panel.getViewport().setOpaque(false);
		scrollHop2Panel.setViewportView(panelHop2);
		scrollHop2Panel.getViewport().add(panelHop2);
		panelButtonsUp.setOpaque(false);
		panelButtonsUp.setLayout(gridBagLayout);
		panelButtonsDown.setOpaque(false);
		panelButtonsDown.setLayout(flowLayout2);
		// flowLayout1 is a static field that this method never assigns. It has to be set before
		// jbInit runs, or this call throws.
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		flowLayout2.setHgap(4);
		flowLayout2.setVgap(0);
		labelPort1.setText(GlobalResources
				.getLocalString("TopologyTestDialogContent.labelPort1"));
		labelPort2.setText(GlobalResources
				.getLocalString("TopologyTestDialogContent.labelPort1"));
		labelTest
				.setText(GlobalResources
						.getLocalString("TopologyTestDialogContent.ButtonsTest"));
		labelLine.setText(GlobalResources
				.getLocalString("TopologyTestDialogContent.Buttons"));
		buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
		buttonPWR.setPreferredSize(new Dimension(120, 20));

		panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// The label and the combo box share grid cell (0,0). The 80-pixel left inset keeps the
		// combo box clear of the label. Row 2 uses the same layout for the second port.
		panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
		panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(5, 80, 0, 0), 0, 0));
		panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 4, 0), 0, 0));
		add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));

		// buttons Line Test set
		panelTest.add(buttonStartTest, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		panelTest.add(buttonStopTest, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		panelTest.add(buttonSetMlpDuo, new GridBagConstraints(2, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		panelTest.add(labelTest, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 30, 2, 2), 0, 0));

		int colIndex = 0;
		panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(
				++colIndex, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panelButtonsUp.add(buttonPWR, new GridBagConstraints(++colIndex, 0, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panelButtonsUp.add(buttonTDR, new GridBagConstraints(++colIndex, 0, 1,
				1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 50, 2, 2), 0, 0));

		panelNote.add(l_titleNote, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 15), 0, 0));
		panelNote.add(l_Note, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));

		buttonSelectLines.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonSelectLinesActionPerformed(evt);
			}
		});
		buttonStartTest.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// Starting is allowed if either the START or the CONT test command is permitted.
				if (model
						.isTl1CommandPermmited(
								Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST,
										CommandModifier.LINE),
								Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST,
										CommandModifier.LINE))) {
					// The selected lines are refreshed right after the start command, so the table
					// shows the new test state.
					buttonStartTestActionPerformed(evt);
					buttonSelectLinesActionPerformed(evt);
				} else
					MessageDialog.showErrorDialog(GlobalResources
							.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		});
		buttonStopTest.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				if (model
						.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST,
								CommandModifier.LINE)))
					buttonStopTestActionPerformed(evt);
				else
					MessageDialog.showErrorDialog(GlobalResources
							.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		});
		buttonRemoveRestore.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// Allowed if either the remove or the release command for an MLP is permitted.
				if (model
						.isTl1CommandPermmited(
								Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP),
								Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP))) {
					SRULine sruLine = getSelectedEntity();
					MLP mlp = null;
					if (sruLine != null) {
						mlp = sruLine.getMlp();
					}
					// An MLP that is in test access cannot be removed or restored from here. The
					// user sees an error, and the command is not sent.
					if (mlp != null && mlp.isInTestAccess()) {
						MessageDialog
								.showErrorDialog(
										GlobalResources.getComTopFrame(),
										GlobalResources
												.getLocalString("TopologyTestDialogContent.Error.Restore"));
					} else {
						buttonRemoveRestoreActionPerformed(evt);
					}
				} else
					MessageDialog.showErrorDialog(GlobalResources
							.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		});
		buttonPWR.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.PFU)))
					buttonPWRActionPerformed(evt);
				else
					MessageDialog.showErrorDialog(GlobalResources
							.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		});
		buttonSetMlpDuo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				if (model
						.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.MLP)))
					buttonSetMLPDuoActionPerformed(evt);
				else
					MessageDialog.showErrorDialog(GlobalResources
							.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
		});

		buttonTDR.setAction(new AbstractAction("TDR") {

			@Override
			public void actionPerformed(ActionEvent evt) {

				if (model
						.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR))) {

					// The else branch below belongs to this isTDRAllowed check. So a denied TDR
					// shows the "not permitted" message, while a failed command permission does
					// nothing at all.
					if (isTDRAllowed()) {
						SRULine maxPoint = null;
						boolean isAutoTest = false;

						SRULine sruLine = getSelectedEntity();
						MLP mlp = null;
						if (sruLine != null) {
							mlp = sruLine.getMlp();
						}
						if (mlp != null) {
							if (mlp.isTestFailed()) {
								// After a failed test, offer to restart it automatically from the last tested point
								TerminationPoint lastLineSrc = mlp.getLntestsrc();
								SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
								if (lines != null && lines.length > 0) {
									maxPoint = null;
									for (SRULine line : lines) {
										// The last matching line wins if several lines share the
										// point. getTerPoint() is assumed non-null for every line,
										// or equals throws.
										if (line.getTerPoint().equals(lastLineSrc)) {
											maxPoint = line;
										}
									}
									// An auto restart is offered only when the failed point has
									// history data and is not the far end.
									if (maxPoint != null && maxPoint.getTerPoint() != null
											&& !maxPoint.getTerPoint().equals(TerminationPoint.FEND)
											&& maxPoint.getDataValidity() != null
											&& maxPoint.getDataValidity().equals("HISTORY")) {
										// The timeout comes from the per-point timers map. A point
										// with no entry passes null, and permitAutoTest cannot
										// unbox null.
										if (permitAutoTest(timers.get(maxPoint.getTerPoint()))) {
											// The refresh timer is stopped before the auto test
											// starts so that refreshes do not run during it. A
											// null refreshTimer would throw here.
											refreshTimer.stop();
											isAutoTest = true;
											DebugUtil.println("Test Status - Stop refresh Timer ", 5);
											TestAutoStarted(maxPoint.getTerPoint());
										}
									}
								}
							}
						}

						// Any case where no auto test was started, whether declined or not
						// applicable, falls back to a plain TDR run.
						if (!isAutoTest) {
							DebugUtil.println("Test Status - TDR", 5);
							executeTDR(null);
						}
					} else
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

				}
			}
		});

		// This button is never shown. It only carries the action command that opens the TDR
		// statistics dialog.
		b_TdrCommand.setEnabled(true);
		b_TdrCommand.setVisible(false);

		b_TdrCommand.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.TDRStatisticDialogContent5_2");

	}

	/**
	 * Sets the second port selector to the ADUO partner of the MLP chosen in the first. If there
	 * is no match, the selection is left unchanged. If several ports match, the last one stays
	 * selected.
	 */
	private void ChoiceAduo() {
		// This local thisModel hides the field of the same name, and the cast fails if the model
		// is of another type.
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
		CAid selectAid = (CAid) comboboxPorts1.getSelectedItem();
		CAid[] aids = getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		for (MLP mlp : mlps) {
			if (mlp.getAid().equals(selectAid)) {
				for (int j = 0; j < aids.length; j++) {
					if ((mlp.getAduo() != null) && (mlp.getAduo().equals(aids[j]))) {
						comboboxPorts2.setSelectedItem(aids[j]);
					}
				}

			}
		}

	}

}
