/*
 * Shows a modal, undecorated wizard step where the user picks a transparent or SVLAN topology and
 * ticks the CO, CPE or CVLAN options that fit it. One shared change listener keeps the check
 * boxes' enabled and selected states and the management note in step with the radio choice. doNext
 * reads the same combination to set a sub-filter on the WizardManager singleton before closing.
 * The constructor builds the window in jbInit, which ends by showing it modally, so the
 * constructor does not return until the dialog is disposed.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.pcgui.TopFrame;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.SubGroupPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ServiceWizardTopologyDialog extends JDialog {

	//--- Instance Members ------------------------------------------------------
	private final TopFrame commonFrame;
	/**
	 * A field because both the listener and doNext test it; the SVLAN radio stays local to jbInit
	 * and counts only as the other half of the button group.
	 */
	private final EnumerationRadioButton transparentRadioButton = new EnumerationRadioButton();

	/**
	 * Its text is replaced on each relevant change event, and it is blank for SVLAN with neither
	 * CO nor CPE ticked.
	 */
	private final DialogNoteLabel managmentLabel = new DialogNoteLabel();
	private final JCheckBox cpeCheckBox = new JCheckBox();
	private final JCheckBox coCheckBox = new JCheckBox();
	private final JCheckBox cvlanCheckBox = new JCheckBox();

	/**
	 * Construct the dialog
	 */
	public ServiceWizardTopologyDialog(final Frame frame) {
		super(frame);

		// The cast requires the owner to be a TopFrame; any other Frame throws ClassCastException
		// before the window is built.
		this.commonFrame = (TopFrame) frame;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Created by a field initializer, so it exists before the constructor body calls jbInit and
	 * registers it. Buttons also fire change events on press and arm, not only on selection; each
	 * pass recomputes from the current states alone, so repeated events give the same result.
	 */
	private final ChangeListener changeListener = new ChangeListener() {

		public void stateChanged(final ChangeEvent changeEvent) {
			final AbstractButton abstractButton = (AbstractButton) changeEvent.getSource();
			final ButtonModel buttonModel = abstractButton.getModel();
			// A radio deselect event is ignored. Each radio switch also selects the other button,
			// and that select event does the update. Check box deselects still update.
			if (buttonModel.isSelected() || abstractButton instanceof JCheckBox) {
				// Transparent: CO and CPE are cleared and locked and only CVLAN stays open; for
				// example, transparent with CVLAN ticked shows note Topology5, matching sub-filter
				// "5" in doNext.
				if (transparentRadioButton.isSelected()) {
					cpeCheckBox.setEnabled(false);
					coCheckBox.setEnabled(false);
					// Clearing a ticked box fires this listener again for that box; the nested
					// pass sees the same radio state and takes this same branch.
					cpeCheckBox.setSelected(false);
					coCheckBox.setSelected(false);

					cvlanCheckBox.setEnabled(true);

					if (cvlanCheckBox.isSelected()) {
						managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology5"));
					} else {
						managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology4"));
					}

				} else {
					//SVLAN

					cpeCheckBox.setEnabled(true);
					// SVLAN is the reverse: CVLAN is cleared and locked while CO and CPE open. The
					// note numbers follow doNext: CO and CPE give 3, CO alone 1, CPE alone 2.
					coCheckBox.setEnabled(true);

					cvlanCheckBox.setEnabled(false);
					cvlanCheckBox.setSelected(false);

					if (coCheckBox.isSelected()) {
						if (cpeCheckBox.isSelected()) {
							managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology3"));
						} else {
							managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology1"));
						}
					} else {
						if (cpeCheckBox.isSelected()) {
							managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology2"));
						} else {
							// Neither box ticked is the SVLAN combination doNext rejects, so no
							// note is shown for it.
							managmentLabel.setText("");
						}
					}
				}
			}
		}
	};

	Border border1 = BorderFactory.createEmptyBorder();
	Border border2 = new TitledBorder(border1, GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"), 0, 0, new Font("Tahoma", Font.BOLD, 14), Color.white);

	/**
	 * Maps the current choices to a sub-filter string: transparent gives "5" with CVLAN or "4"
	 * without, and SVLAN gives "3" for CO and CPE, "1" for CO alone and "2" for CPE alone. It
	 * relies on the listener having cleared any box that is disabled for the chosen radio.
	 */
	public void doNext() {
		if (transparentRadioButton.isSelected()) {
			if (cvlanCheckBox.isSelected()) {
				WizardManager.getInstance().setCurrentSubFilter("5");
			} else {
				WizardManager.getInstance().setCurrentSubFilter("4");
			}
		} else {//SVLAN
			if (coCheckBox.isSelected()) {
				if (cpeCheckBox.isSelected()) {
					WizardManager.getInstance().setCurrentSubFilter("3");
				} else {
					WizardManager.getInstance().setCurrentSubFilter("1");
				}
			} else {
				if (cpeCheckBox.isSelected()) {
					WizardManager.getInstance().setCurrentSubFilter("2");
				} else {
					// No sub-filter is set here, and the return keeps the dialog open so the user
					// can change the choice.
					MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), "Topology error");
					return;
				}
			}
		}
		// Disposing hides the modal dialog, which lets the blocked setVisible call in jbInit, and
		// with it the constructor, return.
		this.dispose();
	}

	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception {

		final TitledBorder titledBorder2 = new TitledBorder(BorderFactory.createEmptyBorder(),
				GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"), 0, 0, new Font("Tahoma", Font.BOLD, 14),
				Color.white);
		final JPanel jPanel1 = new JPanel();
		final EnumerationRadioButton svlanRadioButton = new EnumerationRadioButton();
		final EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final GridBagLayout gridBagLayout2 = new GridBagLayout();
		final JButton nextButton = new JButton();


		final JLabel note = new JLabel();
		final DialogNoteLabel noteLabel = new DialogNoteLabel();
		final DialogNoteLabel openLabel = new DialogNoteLabel();

		final SubGroupPanel jPanel2 = new SubGroupPanel();
		final GridBagLayout gridBagLayout3 = new GridBagLayout();

		final JPanel jPanelMain = new JPanel();

		jPanelMain.setBorder(border2);
		jPanelMain.setBackground(SystemColor.textHighlight);

		getContentPane().setPreferredSize(new Dimension(416, 440));
		jPanel1.setPreferredSize(new Dimension(410, 410));
		final Action NextAction = new AbstractAction(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Button.Next")) {

			public void actionPerformed(final ActionEvent evt) {
				doNext();
			}
		};
		jPanel1.setLayout(gridBagLayout1);
		getContentPane().setLayout(gridBagLayout2);
		nextButton.setAction(NextAction);
		noteLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Common"));
		note.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note"));
		openLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.OpenText"));
		noteLabel.setRows(4);
		openLabel.setRows(4);
		
		cpeCheckBox.setOpaque(false);
		cpeCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CPE"));
		coCheckBox.setOpaque(false);
		coCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CO"));
		cvlanCheckBox.setOpaque(false);
		cvlanCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CVLAN"));
		transparentRadioButton.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Radio.Transparent"));
		jPanel2.setLayout(gridBagLayout3);
		buttonGroup1.add(transparentRadioButton);
		buttonGroup1.add(svlanRadioButton);
		svlanRadioButton.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Radio.SVLAN"));


		jPanelMain.add(jPanel1,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(jPanelMain,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		jPanel2.add(coCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jPanel2.add(cpeCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// Rows of jPanel1 from top to bottom: intro text 0, transparent radio 1, SVLAN radio 2,
		// the indented CO/CPE sub-panel 3, CVLAN 4, note heading 5, common note 6, management note
		// 7, and the Next button in row 8 at the lower right.
		jPanel1.add(jPanel2, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
		jPanel1.add(cvlanCheckBox, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		jPanel1.add(note, new GridBagConstraints(0, 5, 4, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jPanel1.add(noteLabel, new GridBagConstraints(0, 6, 4, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
		jPanel1.add(managmentLabel, new GridBagConstraints(0, 7, 4, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
		jPanel1.add(openLabel, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jPanel1.add(transparentRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(svlanRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(nextButton, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

		getContentPane().setBackground(Color.gray);
		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE; with the window also undecorated, the dialog
		// leaves only through a successful doNext.
		setDefaultCloseOperation(0);
		setForeground(Color.white);
		setUndecorated(true);
		setTitle(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"));
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.setOpaque(true);
		jPanel2.setEnabled(false);
		cpeCheckBox.setSelected(false);
		coCheckBox.setSelected(false);

		coCheckBox.addChangeListener(changeListener);
		cpeCheckBox.addChangeListener(changeListener);
		cvlanCheckBox.addChangeListener(changeListener);
		svlanRadioButton.addChangeListener(changeListener);
		transparentRadioButton.addChangeListener(changeListener);
		// The listeners are attached first so that this selection fires them and sets the initial
		// enabled states and note; selecting before registering would leave CO, CPE and CVLAN all
		// enabled at the start.
		transparentRadioButton.setSelected(true);
		pack();
		setResizable(false);
		setLocationRelativeTo(commonFrame);
		setModal(true);
		setVisible(true);
	}
}
