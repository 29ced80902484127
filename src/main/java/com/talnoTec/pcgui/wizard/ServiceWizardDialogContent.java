/*
 * Builds the body panel of the service wizard dialog: a bold note above a titled group of four
 * feature check boxes. On OK, doOk rebuilds the WizardManager's current filter from the selected
 * boxes and only then passes control to the superclass. Permission follows the same rule as the
 * management wizard: local side administrable and, if the peer is accessible, peer administrable
 * too.
 */
package com.talnoTec.pcgui.wizard;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

public class ServiceWizardDialogContent extends WizardDialogContent {
	public ServiceWizardDialogContent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final DialogNoteLabel l_note = new DialogNoteLabel() {
		public void setLabelFontAndForeground() {
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
	};

	/**
	 * Kept as fields because doOk reads their selection; jbInit turns SLA, OAM and VLAN on and
	 * leaves LAG off.
	 */
	private final JCheckBox slaCheckBox = new JCheckBox();
	private final JCheckBox oamCheckBox = new JCheckBox();
	private final JCheckBox lagCheckBox = new JCheckBox();
	private final JCheckBox vlanCheckBox = new JCheckBox();

	public void setModel(PairModel model) {
		super.setModel(model);
		l_note.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.Note"));
	}

	public String getWizardName() {
		return "ServiceWizard";
	}

	@Override
	public void doOk() {
		// remove all previous filters
		WizardManager.getInstance().setCurrentFilter(null);

		// Filters are appended in the fixed order SLA, OAM, LAG, VLAN; with the defaults this
		// appends SLA, OMA and VLAN. The OAM box appends the OMA constant's string.
		if (slaCheckBox.isSelected()) {
			WizardManager.getInstance().appendCurrentFilter(ServiceWizardFilters.SLA.toString());
		}

		if (oamCheckBox.isSelected()) {
			WizardManager.getInstance().appendCurrentFilter(ServiceWizardFilters.OMA.toString());
		}

		if (lagCheckBox.isSelected()) {
			WizardManager.getInstance().appendCurrentFilter(ServiceWizardFilters.LAG.toString());
		}

		if (vlanCheckBox.isSelected()) {
			WizardManager.getInstance().appendCurrentFilter(ServiceWizardFilters.VLAN.toString());
		}

		// Called last so the superclass OK handling sees the filter just built.
		super.doOk();
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		SubGroupPanel featuresPanel = new SubGroupPanel();

		setLayout(gridBagLayout1);
		setOpaque(false);

		// The note gets 15 rows and a 500 by 150 preferred size.
		l_note.setRows(15);
		featuresPanel.setTitle(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.Title"));

		l_note.setPreferredSize(new Dimension(500, 150));

		slaCheckBox.setOpaque(false);
		slaCheckBox.setSelected(true);
		// Each box is made non-focusable and transparent so it blends into the group panel.
		slaCheckBox.setFocusable(false);
		slaCheckBox.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.SLA"));

		oamCheckBox.setOpaque(false);
		oamCheckBox.setSelected(true);
		oamCheckBox.setFocusable(false);
		oamCheckBox.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.OAM"));

		lagCheckBox.setOpaque(false);
		lagCheckBox.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.LAG"));
		lagCheckBox.setSelected(false);
		lagCheckBox.setFocusable(false);

		vlanCheckBox.setOpaque(false);
		vlanCheckBox.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.VLAN"));
		vlanCheckBox.setSelected(true);
		vlanCheckBox.setFocusable(false);

		// Rows inside the group come from gridy, not add order: VLAN at 0, SLA 1, OAM 2, LAG 3.
		featuresPanel.add(slaCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		featuresPanel.add(lagCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		featuresPanel.add(oamCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(l_note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		featuresPanel.add(vlanCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The group sits below the note in row 1 and fills both directions, with 5-pixel insets on
		// every side.
		add(featuresPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

	}

	@Override
	public boolean checkState() {
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable());
	}

	@Override
	public String getDenyText() {
		// Mirrors checkState, returning null exactly when it would return true and the bad-login
		// message otherwise.
		if (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())) {
			return null;
		}
		return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
}
