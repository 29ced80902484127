package com.talnoTec.pcgui.view.dialog;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;

public class RuleExtendedMLNgnDialogContent extends DialogContent {

	private final JPanel panelGroupExternalBasic =
	new JPanel();

	/* L3 elements */
	private final DialogSubGroupPanel panelGroupL3 =
	new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3new =
	new DialogSubGroupPanel();
	
	
	/* L4 elements */
	private final DialogSubGroupPanel panelGroupL4 =
	new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL4new =
	new DialogSubGroupPanel();

	private final DialogComboBox comboL3Template =
	new DialogComboBox();
	

	/* L3 new elements */
	private final DialogPlainLabel labelIpTos = 
	new DialogPlainLabel();
	private final DialogComboBox comboIpTos = 
	new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = 
	new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = 
	new DialogComboBox();

	private final DialogPlainLabel labelIpDest = 
	new DialogPlainLabel();
	private final DialogTextField textFieldIpDest =
	new DialogTextField();
	private DialogNoteLabel labelIpDestNote =
	new DialogNoteLabel();
	private final DialogPlainLabel labelIpDestMask = 
	new DialogPlainLabel();
	private final DialogTextField textFieldIpDestMask = 
	new DialogTextField();

	private final DialogPlainLabel labelIpSrc = 
	new DialogPlainLabel();
	private final DialogTextField textFieldIpSrc = 
	new DialogTextField();
	private final DialogPlainLabel labelIpSrcMask = 
	new DialogPlainLabel();
	private final DialogTextField textFieldIpSrcMask =
	new DialogTextField();

	private final DialogPlainLabel labelTransport = 
	new DialogPlainLabel();
	private final DialogComboBox comboTransport = 
	new DialogComboBox();
	private final DialogPlainLabel noteTransport = 
	new DialogPlainLabel();
	private final DialogPlainLabel labelTransportMask = 
	new DialogPlainLabel();
	private final DialogComboBox comboTransportMask = 
	new DialogComboBox();
	
	
	/* L4 new elements */
	private final DialogPlainLabel labelProtDest =
	new DialogPlainLabel();
	private final DialogComboBox comboProtDest = 
	new DialogComboBox();
	private final DialogPlainLabel noteProtDest =
	new DialogPlainLabel();
	private final DialogPlainLabel labelProtDestMask =
	new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask =
	new DialogComboBox();
	private final DialogPlainLabel labelProtSrc =
	new DialogPlainLabel();
	private final DialogComboBox comboProtSrc =
	new DialogComboBox();
	private final DialogPlainLabel noteProtSrc =
	new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcMask = 
	new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask =
	new DialogComboBox();
	private final DialogPlainLabel labelProtSrcCustMask = 
	new DialogPlainLabel();
	private DialogNoteLabel labelDscpTosNote =
	new DialogNoteLabel();
	private final EnumerationRadioButton rbL4PortWellKnownDst =
	new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomDst =
	new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortWellKnownSrc= 
    new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomSrc= 
    new EnumerationRadioButton();
	private final DialogPlainLabel labelWellKnownDestMask = 
	new DialogPlainLabel();
	private final DialogTextField textFieldWellKnownDstMask =
	new DialogTextField();
	private final DialogPlainLabel labelProtDestCustMask =
	new DialogPlainLabel();
	private final DialogTextField textFieldCustomDstMask =
	new DialogTextField();
	private final DialogPlainLabel noteProtCustomDest = 
	new DialogPlainLabel();
	private final DialogPlainLabel labelWellKnownSrcMask = 
	new DialogPlainLabel();
	private final DialogTextField textFieldL4PortCustomDst =
	new DialogTextField();
	private final DialogTextField textFieldL4PortCustomSrc= 
	new DialogTextField();
	private final DialogTextField textFieldWellKnownSrcMask =
	new DialogTextField();
	private final DialogTextField textFieldCustomSrcMask =
	new DialogTextField();
	private final DialogPlainLabel noteProtCustomSrc = 
	new DialogPlainLabel();

	/**
	 * Rebuilds the L3 area inside panelGroupL3new. The TOS widgets are first taken out of
	 * panelGroupExternalBasic, so they end up only in the new grid. In Swing a component has one
	 * parent.
	 */
	private void initL3NewGroupPanel() {

		// remove old elements
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);

		// A null selection, or any template whose text is not "IPV4" (compared ignoring case),
		// falls through to the IPv6 labels. So IPv6 is the default whenever nothing is chosen.
		if ((comboL3Template.getSelectedItem() != null) &&
				(((L3Template) comboL3Template.getSelectedItem()).toString().
						equalsIgnoreCase(L3Template.IPV4.toString()))) {

			// IPV4 Configuration
			labelIpDest.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestV4"));
			labelIpDestMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestMaskDec"));
			labelIpSrc.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcV4"));
			labelIpSrcMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcMaskDec"));
		} else {

			// IPV6 Configuration
			labelIpDest.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestV6New"));
			labelIpDestMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
			labelIpSrc.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcV6New"));
			labelIpSrcMask.setText(GlobalResources.getLocalString(
					"RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
		}

		// Define new features
		labelIpTos.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.IpTos"));
		labelIpDestNote.setText(GlobalResources.getLocalString(
				"RuleExtendedConfigDialogContent.IpDestV6.Note"));
		labelDscpTosNote.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.Label.DscpTosNoteNew"));

		//         label     x y w h wx wy   anchor fill       inset   padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 8, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(1, 10, 0, 0), 0, 0);

		// Layout of panelGroupL3new, by row: row 1 holds TOS value, TOS mask and the DSCP/TOS
		// note. Row 2 holds the destination note across all 8 columns. Rows 3 and 4 hold the
		// destination and source address with their masks. Row 5 holds the transport fields.
		// Columns 0 to 7 are shared by all rows, so changing a gridwidth here shifts the cells in
		// other rows.
		grids = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpTos, grids);

		grids = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboIpTos, grids);

		grids = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpTosMask, grids);

		grids = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboIpTosMask, grids);

		// The note starts at column 4 and spans 4 columns, which fills the rest of the row
		// (columns 4 to 7).
		grids = new GridBagConstraints(4, 1, 4, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelDscpTosNote, grids);

		grids = new GridBagConstraints(
				0, 2, 8, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpDestNote, grids);

		grids = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpDest, grids);

		// Each address field spans columns 1 to 3, under the TOS and transport combos. Its mask
		// label sits in column 4 and the mask field in columns 5 and 6.
		grids = new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(textFieldIpDest, grids);

		// The left inset of 6 instead of 3 separates the mask label from the wider address field
		// before it.
		grids = new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 6, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpDestMask, grids);

		grids = new GridBagConstraints(5, 3, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 3), 0, 0);
		panelGroupL3new.add(textFieldIpDestMask, grids);

		grids = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpSrc, grids);

		grids = new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(textFieldIpSrc, grids);

		grids = new GridBagConstraints(4, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 6, 0, 0), 0, 0);
		panelGroupL3new.add(labelIpSrcMask, grids);

		grids = new GridBagConstraints(5, 4, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 3), 0, 0);
		panelGroupL3new.add(textFieldIpSrcMask, grids);

		grids = new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelTransport, grids);

		grids = new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboTransport, grids);

		grids = new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(labelTransportMask, grids);

		grids = new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(1, 3, 0, 0), 0, 0);
		panelGroupL3new.add(comboTransportMask, grids);

		// The transport note spans 3 columns and 2 rows, from row 5 down into row 6. Nothing else
		// is placed in row 6.
		grids = new GridBagConstraints(4, 5, 3, 2, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(0, 6, 0, 0), 0, 0);
		panelGroupL3new.add(noteTransport, grids);
		
		// Only one of the two L3 panels is shown at a time. The new panel replaces the old one.
		panelGroupL3new.setVisible(true);
		panelGroupL3.setVisible(false);
	}

	/**
	 * Builds the classic L4 grid: two rows (destination, then source) of label, combo, mask label,
	 * mask combo and note. The same constraints object is changed and reused between adds. Fill
	 * and weightx must therefore be set again before each add; otherwise the previous component's
	 * values carry over.
	 */
	private void initL4GroupPanel() {

		//label x y w h weightx weighty anchor fill inset padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 5, 0, 0), 0, 0);
		panelGroupL4.add(labelProtDest, grids);
		// Combos take the extra width (weightx 1, HORIZONTAL). Labels and notes keep their natural
		// size (weightx 0, NONE).
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4.add(labelProtDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(noteProtDest, grids);
		// Starts the source row back at column 0, one row down.
		grids.gridx = 0; grids.gridy++;
		panelGroupL4.add(labelProtSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(labelProtSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4.add(comboProtSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4.add(noteProtSrc, grids);
		// Shows the classic L4 panel and hides the new one. initL4NewGroupPanel does the reverse,
		// so whichever of the two ran last decides what is visible.
		panelGroupL4.setVisible(true);
		panelGroupL4new.setVisible(false);
	}

	/**
	 * Builds the L4 grid with a well-known or custom choice for each direction. It has four rows:
	 * destination well-known, destination custom, source well-known, source custom. labelProtDest,
	 * comboProtDest, noteProtDest, labelProtSrc, comboProtSrc and noteProtSrc are the same
	 * instances that initL4GroupPanel uses. Adding them here moves them out of panelGroupL4, so
	 * they are never shown in both panels.
	 */
	private void initL4NewGroupPanel() {

		//label x y w h weightx weighty anchor fill inset padx pady
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 2, 0, 0), 0, 0);
		panelGroupL4new.add(labelProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(rbL4PortWellKnownDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(comboProtDest, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(labelWellKnownDestMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldWellKnownDstMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtDest, grids);
		grids.gridx = 0; grids.gridy++;
		// Custom rows skip column 0. This leaves the direction label of the row above standing
		// alone, and puts the custom radio button under the well-known one.
		grids.gridx++;
		panelGroupL4new.add(rbL4PortCustomDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldL4PortCustomDst, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(labelProtDestCustMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldCustomDstMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtCustomDest, grids);
		grids.gridx=0; grids.gridy++;
		panelGroupL4new.add(labelProtSrc, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(rbL4PortWellKnownSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(comboProtSrc, grids);
		grids.gridx++; grids.weightx = 0.0; grids.fill = GridBagConstraints.NONE;
		panelGroupL4new.add(labelWellKnownSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldWellKnownSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtSrc, grids);
		grids.gridx=0; grids.gridy++;
		grids.gridx++;
		panelGroupL4new.add(rbL4PortCustomSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldL4PortCustomSrc, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(labelProtSrcCustMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.HORIZONTAL; grids.weightx = 1;
		panelGroupL4new.add(textFieldCustomSrcMask, grids);
		grids.gridx++; grids.fill = GridBagConstraints.NONE; grids.weightx = 0.0;
		panelGroupL4new.add(noteProtCustomSrc, grids);


		// These minimum sizes stop the fields from collapsing when the dialog is narrower than
		// their preferred width. Port fields are kept at 140 px and mask fields at 100 px.
		textFieldL4PortCustomDst.setMinimumSize(new Dimension(140,20));
		textFieldL4PortCustomSrc.setMinimumSize(new Dimension(140,20));
		textFieldWellKnownDstMask.setMinimumSize(new Dimension(100,20));
		textFieldWellKnownSrcMask.setMinimumSize(new Dimension(100,20));
		textFieldCustomDstMask.setMinimumSize(new Dimension(100,20));
		textFieldCustomSrcMask.setMinimumSize(new Dimension(100,20));

		// Well-known is the starting choice in both directions. The action handlers switch the
		// enabled state between the well-known and custom widgets only when a radio button is
		// clicked.
		rbL4PortWellKnownDst.setSelected(true);
		rbL4PortWellKnownSrc.setSelected(true);

		noteProtCustomDest.setFont(UIResources.getFontResource(
				"Dialog.NoteLabel.FONT"));
		noteProtCustomDest.setForeground(UIResources.getColorResource(
				"Dialog.NoteLabel.FG"));
		noteProtCustomDest.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.noteProtCustomNGN"));
		// The custom note starts disabled, matching the well-known default.
		// rbCustomDstActionPerformed enables it.
		noteProtCustomDest.setEnabled(false);

		noteProtCustomSrc.setFont(UIResources.getFontResource(
				"Dialog.NoteLabel.FONT"));
		noteProtCustomSrc.setForeground(UIResources.getColorResource(
				"Dialog.NoteLabel.FG"));
		noteProtCustomSrc.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.noteProtCustomNGN"));
		noteProtCustomSrc.setEnabled(false);

		// The source mask label reuses the destination mask text key.
		labelWellKnownDestMask.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.ProtDestMask"));
		labelWellKnownSrcMask.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.ProtDestMask"));

		// The adapters forward each radio button's action event to the matching handler method of
		// this dialog.
		rbL4PortWellKnownDst.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter(this));

		rbL4PortCustomDst.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter(this));

		rbL4PortWellKnownSrc.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter(this));

		rbL4PortCustomSrc.addActionListener(
				new RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter(this));

		panelGroupL4new.setVisible(true);
		panelGroupL4.setVisible(false);
		
		labelProtDest.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.L4PortDst"));

		labelProtSrc.setText(GlobalResources.getLocalString(
				"RuleExtendedML6xxDialogContent.L4PortSrc"));
		
		// The well-known notes are hidden in this layout. The handlers change only their enabled
		// state, so they stay hidden even while enabled.
		noteProtDest.setVisible(false);
		noteProtSrc.setVisible(false);
	}

	/**
	 * Custom destination port chosen: enables the custom port, its mask and note, and disables the
	 * well-known combo, its mask and note. rbWellKnownDstActionPerformed does the exact reverse.
	 * The two must stay mirror images, so that exactly one group is editable.
	 */
	void rbCustomDstActionPerformed(ActionEvent evt) {
		
		textFieldL4PortCustomDst.setEnabled(true);        
		labelProtDestCustMask.setEnabled(true);
		textFieldCustomDstMask.setEnabled(true);
		noteProtCustomDest.setEnabled(true);
		comboProtDest.setEnabled(false);
		labelWellKnownDestMask.setEnabled(false);
		textFieldWellKnownDstMask.setEnabled(false);
		noteProtDest.setEnabled(false);
	}

	/**
	 * Forwards clicks on the custom destination radio button to rbCustomDstActionPerformed of the
	 * given dialog.
	 */
	class RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter 
	implements ActionListener {
		private RuleExtendedMLNgnDialogContent adaptee;

		RuleExtendedMLNgnDialogContent_rb_CustomDst_actionAdapter(
				RuleExtendedMLNgnDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent evt) {
			adaptee.rbCustomDstActionPerformed(evt);
		}
	}
	
	/**
	 * Well-known destination port chosen: enables the combo and well-known mask, and disables the
	 * custom port, its mask and note.
	 */
	void rbWellKnownDstActionPerformed(ActionEvent evt) {
		
		comboProtDest.setEnabled(true);
		labelWellKnownDestMask.setEnabled(true);
		textFieldWellKnownDstMask.setEnabled(true);
		noteProtDest.setEnabled(true);
		textFieldL4PortCustomDst.setEnabled(false);        
		labelProtDestCustMask.setEnabled(false);
		textFieldCustomDstMask.setEnabled(false);
		noteProtCustomDest.setEnabled(false);
	}

	class RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter 
	implements ActionListener {
		private RuleExtendedMLNgnDialogContent adaptee;

		RuleExtendedMLNgnDialogContent_rb_WellKnownDst_actionAdapter(
				RuleExtendedMLNgnDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent evt) {
			adaptee.rbWellKnownDstActionPerformed(evt);
		}
	}

	/**
	 * Custom source port chosen: the same switch as rbCustomDstActionPerformed, applied to the
	 * source widgets.
	 */
	void rbCustomSrcActionPerformed(ActionEvent evt) {
		
		textFieldL4PortCustomSrc.setEnabled(true);        
		labelProtSrcCustMask.setEnabled(true);
		textFieldCustomSrcMask.setEnabled(true);
		noteProtCustomSrc.setEnabled(true);
		comboProtSrc.setEnabled(false);
		labelWellKnownSrcMask.setEnabled(false);
		textFieldWellKnownSrcMask.setEnabled(false);
		noteProtSrc.setEnabled(false);
	}

}
