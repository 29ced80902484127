package com.belreNex.pcgui.wizard;

import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * <p/>

 * Title: SWUpgradeWizardDialogContent
 * </p>
 * <p/>

 * Description: The Software Upgrade Wizard Dialog core
 */
public class SWUpgradeWizardDialogContent extends WizardDialogContent {

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogNoteLabel l_note = new DialogNoteLabel() {
	@Override
	public void setLabelFontAndForeground() {
	    setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
	}
    };

    /**
     * Constructor for the SWUpgradeWizardDialogContent object
     */
    public SWUpgradeWizardDialogContent() {
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Constructor for the SWUpgradeWizardDialogContent object
     *
     * @param skip The skip flags passed to the base wizard content
     */
    public SWUpgradeWizardDialogContent(Boolean[] skip) {
	super(skip);
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Returns the wizardName attribute of the SWUpgradeWizardDialogContent object
     *
     * @return The wizardName value
     */
    @Override
    public String getWizardName() {
	return "SWUpgrade";
    }

    /**
     * The checkState method
     *
     * @return The state value
     */
    @Override
    public boolean checkState() {
	// Multipoint only needs local edit rights. Otherwise the HSL must be up and both ends must be
	// editable.
	if (isCOMultiPoint()) {
	    return isLocalEditable();
	} else {
	    if (!isHSLUP()) {
		return false;
	    }

	    return isLocalEditable() && isPeerEditable();
	}
    }


    @Override
    public void setModel(PairModel model) {
	super.setModel(model);
	// A multipoint model selects the multipoint (PTMP) note. Any other model, or a null model,
	// gets the plain note.
	if (getModel() != null && isCOMultiPoint()) {
	    l_note.setText(GlobalResources.getLocalString("SWUpgradeWizardDialogContent.NotePTMP"));
	} else {
	    l_note.setText(GlobalResources.getLocalString("SWUpgradeWizardDialogContent.Note"));
	}
    }

    /**
     * The getDenyText method
     *
     * @return The denyText value
     */
    @Override
    public String getDenyText() {
	// HSL state is checked before privileges. So a down HSL reports this message even in
	// multipoint mode, where checkState does not test it.
	if (!isHSLUP()) {
	    return GlobalResources.getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadHSLState");
	}
	if (isCOMultiPoint()) {
	    if (!isLocalEditable()) {
		return GlobalResources.getLocalString("SWUpgradeWizardDialogContent."
		        + "ErrorMsg.BadWizardPrivilegePTMP");
	    }
	} else {
	    if ((!isLocalEditable()) || (!isPeerEditable())) {
		return GlobalResources.getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilege");
	    }
	}
	// A null return means nothing blocks the wizard.
	return null;
    }

    /**
     * The jbInit method
     */
    private void jbInit() throws Exception {
	this.setLayout(gridBagLayout1);
	this.setOpaque(false);
	l_note.setRows(6);
	l_note.setPreferredSize(new Dimension(400, 90));
	// NONE fill keeps the note at its 400x90 preferred size, centred in its cell.
	this.add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
	        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
}
