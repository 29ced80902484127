/*
 * Provides the body of the service wizard dialog: a note label above a titled group of four
 * feature check boxes. jbInit builds the layout and the default selections at construction, and
 * setModel refreshes the note. When the user confirms, doOk turns the checked boxes into the
 * wizard manager's current filter before the base class continues. checkState and getDenyText
 * share one permission rule.
 */
package com.belreNex.pcgui.wizard;

import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * <p>
 * Title: ServiceWizardDialogContent
 * </p>

 * Description: The Service Wizard Dialog core
 */
public class ServiceWizardDialogContent extends WizardDialogContent {

    /**
     * Constructor for the ServiceWizardDialogContent object
     */
    public ServiceWizardDialogContent() {
	// Field initializers run before this constructor body even though the fields are declared
	// below it, so jbInit finds every label and check box already created.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private final DialogNoteLabel l_note = new DialogNoteLabel() {
	@Override
	public void setLabelFontAndForeground() {
	    setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
	}
    };

    /**
     * The boxes are kept as fields because doOk reads their selection at confirm time. Their
     * initial states are set in jbInit.
     */
    private final JCheckBox slaCheckBox = new JCheckBox();
    private final JCheckBox oamCheckBox = new JCheckBox();
    private final JCheckBox lagCheckBox = new JCheckBox();
    private final JCheckBox vlanCheckBox = new JCheckBox();


    /**
     * Sets the model attribute of the ServiceWizardDialogContent object.
     *
     * @param model The new model value
     */
    @Override
    public void setModel(PairModel model) {
	super.setModel(model);
	// The note text is the same whatever model is passed in.
	l_note.setText(GlobalResources.getLocalString("ServiceWizardDialogContent.Note"));
    }


    /**
     * Returns the wizardName attribute of the ServiceWizardDialogContent object.
     *
     * @return The wizardName value
     */
    @Override
    public String getWizardName() {
	return "ServiceWizard";
    }


    /**
     * Builds the wizard filter from the selected check boxes, then continues.
     */
    @Override
    public void doOk() {
	// Clearing first stops selections from an earlier confirm from carrying over. With the
	// defaults (SLA, OAM and VLAN checked, LAG not) the appends are SLA, OMA and VLAN, in that
	// order. The OAM box appends the OMA constant.
	WizardManager.getInstance().setCurrentFilter(null);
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
	// This is called last so the filter is complete by the time the base confirm logic runs.
	super.doOk();
    }


    /**
     * The jbInit method
     */
    private void jbInit() throws Exception {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	SubGroupPanel featuresPanel = new SubGroupPanel();
	this.setLayout(gridBagLayout1);
	this.setOpaque(false);

	l_note.setRows(15);
	featuresPanel.setTitle(GlobalResources.getLocalString("ServiceWizardDialogContent.CheckBox.Title"));
	l_note.setPreferredSize(new Dimension(500, 150));
	// Each box is transparent so the panel background shows through, and is left out of keyboard
	// focus traversal.
	slaCheckBox.setOpaque(false);
	slaCheckBox.setSelected(true);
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
	// The grid rows, not the add order, set the display order: VLAN in row 0, then SLA, OAM and
	// LAG in rows 1 to 3. VLAN's weightx of 1.0 lets the column take the spare width.
	featuresPanel.add(slaCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	featuresPanel.add(lagCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	featuresPanel.add(oamCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(l_note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	featuresPanel.add(vlanCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	// The note takes row 0 and the feature panel takes row 1, filling both directions with a
	// 5-pixel margin.
	this.add(featuresPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    }


    /**
     * The checkState method.
     *
     * @return The state value
     */
    @Override
    public boolean checkState() {
	// The result is true only when the local side is admin-capable and the peer is either
	// unreachable or also admin-capable. For example, a reachable non-admin peer gives false.
	return isLocalAdminable() &&
	        (!isPeerAccessible() || isPeerAdminable());
    }


    /**
     * The getDenyText method.
     *
     * @return The denyText value
     */

    @Override
    public String getDenyText() {
	if (isLocalAdminable() &&
	        (!isPeerAccessible() || isPeerAdminable())) {
	    return null;
	} else {
	    // This is returned in exactly the cases where checkState is false. Null means the wizard
	    // may proceed.
	    return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
    }

}
