/*
 * Supplies the software-upgrade wizard's page content: a single bold note whose text setModel
 * picks according to whether a model is now set. checkState and getDenyText gate the wizard on HSL
 * state and edit rights. In multi-point mode only local edit rights count. Otherwise the HSL must
 * be up and both ends must be editable.
 */
package com.zalvaLix.pcgui.wizard;

import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SWUpgradeWizardDialogContent extends WizardDialogContent {
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    private final DialogNoteLabel l_note = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
            this.setFont(UIResources
                    .getFontResource("Dialog.NoteLabel.FONT").deriveFont(
                            Font.BOLD));
            this.setForeground(UIResources
                    .getColorResource("Dialog.NoteLabel.FG"));
        }
    };

    public SWUpgradeWizardDialogContent() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the skip flags on to the superclass constructor before building the layout.
     */
    public SWUpgradeWizardDialogContent(Boolean[] skip) {
        super(skip);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getWizardName() {
        return "SWUpgrade";
    }

    public boolean checkState() {
        // Example: in multi-point mode with local edit rights this returns true whatever the HSL
        // state; outside it, a down HSL returns false before any rights are checked.
        if (isCOMultiPoint())
            return isLocalEditable();
        else if (!isHSLUP())
            return false;
        return isLocalEditable() && isPeerEditable();
    }

    public void setModel(PairModel model) {
        super.setModel(model);
        // Reads the model back through getModel after the superclass has stored it; a null model
        // gets the generic Note key.
        if (getModel() != null)
            l_note.setText(GlobalResources
                    .getLocalString("SWUpgradeWizardDialogContent.NotePTMP"));
        else
            l_note.setText(GlobalResources
                    .getLocalString("SWUpgradeWizardDialogContent.Note"));
    }

    public String getDenyText() {
        // The HSL check comes before the multi-point branch, so a non-HSLUP state yields the HSL
        // message in either mode.
        if (!isHSLUP())
            return GlobalResources
                    .getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadHSLState");
        if (isCOMultiPoint()) {
            if (!isLocalEditable())
                return GlobalResources
                        .getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilegePTMP");
        } else if (!isLocalEditable() || !this.isPeerEditable()) {
            return GlobalResources
                    .getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilege");
        }
        // Null tells the caller there is no reason to deny.
        return null;
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setOpaque(false);
        l_note.setRows(6);
        // The fill is NONE, so the note keeps this 400x90 size centred in its cell instead of
        // stretching.
        l_note.setPreferredSize(new Dimension(400, 90));
        this.add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
    }
}
