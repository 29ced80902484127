/*
 * Wizard page for node initialization that shows a fixed note and chooses between two wizard names
 * through a pair of grouped radio buttons. The CO button starts selected, so the CO wizard is used
 * unless RT is picked. The state check and the deny text both require admin rights locally and on
 * any reachable peer.
 */
package com.talnoTec.pcgui.wizard;

import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Initialization wizard's dialog content.
 *
 */
public class InitWizardDialogContent extends WizardDialogContent
{

	private final DialogNoteLabel l_note = new DialogNoteLabel()
	{
		@Override
		public void setLabelFontAndForeground()
		{
			setFont(
					UIResources.getFontResource("Dialog.NoteLabel.FONT")
							.deriveFont(Font.BOLD));
			setForeground(
					UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
	};

	private final DialogNoteLabel l_config = new DialogNoteLabel()
	{
		@Override
		public void setLabelFontAndForeground()
		{
			setFont(
					UIResources.getFontResource("Dialog.NoteLabel.FONT")
							.deriveFont(Font.BOLD));
			setForeground(
					UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
	};

	/**
	 * Kept as a field because getWizardName reads its selection. The RT button is local to jbInit.
	 */
	private final EnumerationRadioButton rb_co=new EnumerationRadioButton(NodeConfig.CO);

	/** Creates new <code>InitWizardDialogContent</code> instance. */
	public InitWizardDialogContent()
	{
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public InitWizardDialogContent(Boolean[] skip) {
		super(skip);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModel(PairModel model)
	{
		super.setModel(model);

		// Both texts are fixed and do not depend on the model that is passed in.
		l_note.setText(
				GlobalResources.getLocalString("InitWizardDialogContent.NoteAll")); //$NON-NLS-1$
		l_config.setText(
				GlobalResources.getLocalString("InitWizardDialogContent.Note1300")); //$NON-NLS-1$
	}

	@Override
	public String getWizardName()
	{
		// CO selected gives "InitWizardCO". Any other state gives "InitWizardRT".
		return rb_co.isSelected() ? "InitWizardCO" : "InitWizardRT"; //$NON-NLS-1$//$NON-NLS-2$
	}

	@Override
	public boolean checkState()
	{
		// Uses the same condition as getDenyText, so a null deny text matches a passing state.
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable());
	}

	@Override
	public String getDenyText()
	{
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())
				? null : GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin"); //$NON-NLS-1$
	}

	/**
	 * Initializes dialog's layout and components.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		final EnumerationRadioButton rb_rt=new EnumerationRadioButton(NodeConfig.RT);

		// Grouping makes the two buttons mutually exclusive.
		EnumerationButtonGroup group = new EnumerationButtonGroup(NodeConfig.class);

		setLayout(gridBagLayout1);
		setSize(new Dimension(510, 90));
		setOpaque(false);
		l_note.setRows(10);
		l_note.setPreferredSize(new Dimension(500, 80));
		l_config.setRows(4);

		group.add(rb_co);
		group.add(rb_rt);
		// CO is the default choice.
		rb_co.setSelected(true);

		// A grid width of 0 is GridBagConstraints.REMAINDER, so the note takes the rest of its row
		// and spans ten grid rows.
		add(l_note, new GridBagConstraints(0, 0, 0, 10, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
}
