package com.talnoTec.pcgui.view.dialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JPanel;

public class RuleExtendedML6xxDialogContent extends DialogContent {

	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();

	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();

	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();

	private final DialogComboBox comboEncaptemplate = new DialogComboBox();

	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();

	private final DialogComboBox comboExtVid = new DialogComboBox();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogComboBox comboIntCos = new DialogComboBox();

	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();
	private final DialogTextField textFieldIntTagType = new DialogTextField();

	private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();

	private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();

	private final DialogPlainLabel labelTransport = new DialogPlainLabel();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();
	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	private final DialogComboBox comboTransportMask = new DialogComboBox();

	private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();

	private final DialogPlainLabel labelProtSrc = new DialogPlainLabel();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();

	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();

	/**
	 * Moves the IP ToS controls from the basic external panel into the L3
	 * group and lays out the L3 filter rows.
	 */
	private void initL3GroupPanel() {
		// Swing lets a component belong to only one container, and these ToS controls and the
		// DSCP/ToS note are also used by the basic external panel. Removing them first keeps the
		// basic panel's layout from holding entries for components that now live in the L3 group.
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));
		// Starts at 1 because row 0 is left for the DSCP/ToS note placed below, which spans rows 0
		// and 1.
		int rowCount = 1;
		panelGroupL3.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 0),0, 0));
		panelGroupL3.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 0),0, 0));
		panelGroupL3.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(8, 3, 0, 0), 0, 0)); 
		// The note sits at row 0 and spans two rows and three columns (gridx 4 to 6). It covers
		// the free row 0 and the ToS row 1, so it lies beside the ToS and mask combos without
		// pushing the IP rows down.
		panelGroupL3.add(labelDscpTosNote, new GridBagConstraints(4, 0, 3, 2, 1, 0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		rowCount++;
		panelGroupL3.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		// The address fields span columns 1 to 3, matching the ToS combo and mask pair above, so
		// the mask labels at column 4 line up with the note column.
		panelGroupL3.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3,
				1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1,
				1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount,
				2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 3), 0, 0));
		rowCount++;

		panelGroupL3.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3,
						0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1,
				0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 3), 0, 0));
		rowCount++;
		panelGroupL3.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		panelGroupL3.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1,
				1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 3, 0, 0), 0, 0));
		// Spans two rows so the transport note can wrap without widening the transport row.
		panelGroupL3.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1,
				0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 6,
						0, 0), 0, 0));
		// panelGroupL3 and panelGroupL3new share one grid cell in the complex filters panel, so
		// only one of them may be visible at a time. This method selects the L3 layout built here.
		panelGroupL3new.setVisible(false);
		panelGroupL3.setVisible(true);
	}

	private void initL4GroupPanel() {
		// GridBagLayout copies the constraints when a component is added, so this single object
		// can be changed and reused for every cell. Each change affects only the components added
		// after it.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						5, 0, 0), 0, 0);
		panelGroupL4.add(labelProtDest, grids);
		grids.gridx++;
		// The value combos stretch and take the spare width (weightx 1), while the labels and
		// notes keep their preferred size (weightx 0).
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtDest, grids);
		grids.gridx++;
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		panelGroupL4.add(labelProtDestMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtDestMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(noteProtDest, grids);
		// Starts the source row at column 0 with the same column pattern as the destination row,
		// so the two rows align.
		grids.gridx = 0;
		grids.gridy++;
		panelGroupL4.add(labelProtSrc, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtSrc, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(labelProtSrcMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx = 1.0;
		panelGroupL4.add(comboProtSrcMask, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.weightx = 0.0;
		panelGroupL4.add(noteProtSrc, grids);
	}

	private DialogNoteLabel labelNote = new DialogNoteLabel();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
	private boolean isAdvance = false;

	private void initBasicFiltersGroupPanel() {
		// labelNote is moved between the basic and complex filter panels. Each init method removes
		// it from the other panel before placing it in its own.
		panelComplexFilters.remove(labelNote);
		int rowCount = 0;
		// The basic external panel fills row 0 across all eight columns. The note goes under it on
		// row 1.
		panelBasicFilters.add(panelGroupExternalBasic,
				new GridBagConstraints(0, rowCount, 8, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 2, 0, 2), 0, 0));
		rowCount++;
		panelBasicFilters.add(labelNote, new GridBagConstraints(0, rowCount, 8, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 10, 0, 0), 0, 0));
	}

	private void initComplexFiltersGroupPanel() {
		// The port selector is moved out of the basic external panel and shown at the top of the
		// complex filters panel.
		panelGroupExternalBasic.remove(labelPort);
		panelGroupExternalBasic.remove(comboPort);
		// The note is shown only in the basic filters layout.
		panelBasicFilters.remove(labelNote);

		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10,
						0, 0), 0, 0);

		panelComplexFilters.add(labelPort, grids);
		// Only the port label uses the wider left inset of 10. The inset is changed after the
		// label is added, so the port combo and the later rows get their own insets.
		grids.insets = new Insets(2, 5, 0, 0);
		grids.gridx++;
		panelComplexFilters.add(comboPort, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(0, 2, 0, 2);
		grids.gridwidth = 4;
		grids.weightx = 1.0;
		panelComplexFilters.add(panelGroupExternalComplex, grids);

		grids.gridy++;

		panelComplexFilters.add(panelGroupInternal, grids);
		// The L2 and L3 groups span five columns, and the other groups span four.
		grids.gridwidth = 5;
		grids.gridy++;
		panelComplexFilters.add(panelGroupL2, grids);
		grids.gridy++;
		grids.fill = GridBagConstraints.HORIZONTAL;

		// Both L3 panels are added at the same gridy with the same constraints, so they overlap.
		// Their visibility decides which one shows.
		panelComplexFilters.add(panelGroupL3, grids);
		panelComplexFilters.add(panelGroupL3new, grids);

		grids.gridy++;
		grids.gridwidth = 4;
		panelComplexFilters.add(panelGroupL4, grids);
		grids.gridy++;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(0, 10, 0, 0);
	}

	private void addEventsToCompenents() {
		comboPort.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				// Changing the port rebuilds the external VID choices.
				initComboExtVIDItem();
			}
		});

		comboExtCos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboExtCosMaskItem();
			}
		});
		comboIpTos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboIpTosMaskItem();
			}
		});

		comboExtVid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboExtVidMaskItem();
			}
		});

		comboIntCos.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				initComboIntCosMaskItem();
			}
		});

		checkBoxIntVidAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				initComboIntVidMaskItem();
			}
		});

		checkBoxExtTagTypeAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// With the CES-over-Ethernet template, the external tag type is always reset to
				// the bridge tag type, whatever the checkbox says. With other templates, ticking
				// "Any" clears the field and unticking it restores the bridge value.
				if (isCESOETHTemplate())
					setCesExtTagType();

				else {
					if (checkBoxExtTagTypeAny.isSelected())
						textFieldExtTagType.setText("");
					else
						setCesExtTagType();
				}
				// The field is editable only when the checkbox itself is enabled and "Any" is not
				// ticked.
				textFieldExtTagType.setEnabled(checkBoxExtTagTypeAny.isEnabled()
						&& !checkBoxExtTagTypeAny.isSelected());
			}
		});

		checkBoxIntTagTypeAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// With the CES-over-Ethernet template, the internal tag type is forced to the
				// fixed value "88D8". With other templates, ticking "Any" clears the field and
				// unticking it leaves the text as it was.
				if (isCESOETHTemplate()){
					textFieldIntTagType.setText("88D8");
				} else {
					if (checkBoxIntTagTypeAny.isSelected())
						textFieldIntTagType.setText("");
				}
				textFieldIntTagType.setEnabled(checkBoxIntTagTypeAny.isEnabled()
						&& !checkBoxIntTagTypeAny.isSelected());
			}
		});
		// keyReleased is used so that the text field already holds the typed character when the
		// VID mask is recomputed.
		textFieldIntVid.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				initComboIntVidMaskItem();
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		comboEncaptemplate.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				// The shared template handling runs before the template-specific VLAN or L2
				// handling, so the specific step sees the state the shared step has set.
				setConfigurationAccordingTemplatesDifferentUnkown();
				setVlanActionAccordingEncapTemplate();
			}
		});
		comboL3Template.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setVlanActionAccordingL3Template();

			}
		});
		comboL2Template.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				setConfigurationAccordingTemplatesDifferentUnkown();
				setConfigurationAccordingL2Templates();
			}
		});
		comboTransport.setName("comboTransport");
		comboTransport.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				// A selection change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one. Filtering on SELECTED makes the mask update run once per
				// change.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboTransport, comboTransportMask,
							labelTransportMask);
					comboTransportItemStateChanged();
				}
			}
		});
		comboProtDest.setName("comboProtDest");
		comboProtDest.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboProtDest, comboProtDestMask,
							labelProtDestMask);
				}
			}
		});
		comboProtSrc.setName("comboProtSrc");
		comboProtSrc.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					initComboMaskFreeText(comboProtSrc, comboProtSrcMask,
							labelProtSrcMask);
				}
			}
		});

		// Both radio buttons get the same handling because a change of selection in the group
		// fires events on both. CoS filtering is enabled only in "by L2" mode, and ToS filtering
		// only in "by L3" mode and only when isAdvance is false.
		radioButtonByL2.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboExtCos.setEnabled(radioButtonByL2.isSelected());
				comboExtCosMask.setEnabled(radioButtonByL2.isSelected());

				comboIpTos.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance);
				comboIpTosMask.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance);
			}
		});

		radioButtonByL3.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboExtCos.setEnabled(radioButtonByL2.isSelected());
				comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
				// In this listener, ToS is also kept disabled while the CES-over-Ethernet template
				// is selected.
				comboIpTos.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance && !isCESOETHTemplate());
				comboIpTosMask.setEnabled(radioButtonByL3.isSelected()
						&& !isAdvance
						&& !isCESOETHTemplate());
			}
		});

		// All three VLAN modification buttons share one handler, so any change of selection
		// re-evaluates the VLAN action state.
		rbNoModificationVlan.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
		rbOverwriteExtAndInt.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
		rbOverwriteExt.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				rbVlanModification_ActionItem();

			}
		});
	}

	private void setCesExtTagType() {
		// With no model set, the external tag type field is left unchanged.
		if (model != null)
			textFieldExtTagType.setText(((RuleML6xxDialogModel) model)
					.getBridgeTagType());
	}

}
