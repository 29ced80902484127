/*
 * Supplies the management wizard's page content: a grid of two bold note labels built once at
 * construction, whose text and visibility setModel sets from the attached unit. When the unit is
 * present and logged in, setModel picks one of two localized notes depending on whether the unit
 * supports the ML50 card. checkState and getDenyText apply the same permission rule: local admin
 * rights, plus admin rights on the peer if the peer is reachable. ShouldUseAnotherTitle reports
 * alreadyRunning, and getAnotherTitle looks up the alternate title.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class MgmtWizardDialogContent extends WizardDialogContent {
    /**
     * Renders the note in the shared note font made bold and in the note foreground colour,
     * replacing the label's default styling.
     */
    private final DialogNoteLabel l_note = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
            this.setFont(UIResources
                    .getFontResource("Dialog.NoteLabel.FONT").deriveFont(
                            Font.BOLD));
            this.setForeground(UIResources
                    .getColorResource("Dialog.NoteLabel.FG"));
        }
    };

    /**
     * Second row under the main note; setModel clears it whenever it fills the main note.
     */
    private final DialogNoteLabel l_noteFor100 = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
            this.setFont(UIResources
                    .getFontResource("Dialog.NoteLabel.FONT").deriveFont(
                            Font.BOLD));
            this.setForeground(UIResources
                    .getColorResource("Dialog.NoteLabel.FG"));
        }
    };

    /**
     * When true, setModel hides the note instead of filling it, and ShouldUseAnotherTitle returns
     * true.
     */
    private boolean alreadyRunning = false;

    public MgmtWizardDialogContent() {
        super();
        try {
            jbInit();
            alreadyRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MgmtWizardDialogContent(String[] arg) {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModel(PairModel model) {
        super.setModel(model);
        DialogBoldLabel l_cpes = new DialogBoldLabel();
        // The note is filled only when an attached unit exists and is logged in; otherwise it
        // keeps its earlier text and visibility.
        if (!alreadyRunning) {
            if ((model.getAttached() != null)
                    && (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)) {
                // ML50 support selects the Note50 key; any other logged-in unit gets Note1300.
                if (model.getAttached().isSupported(SupportItem.ML50_CARD)) {
                    l_note
                            .setText(GlobalResources
                                    .getLocalString("MgmtWizardDialogContent.Note50"));
                } else {
                    l_note
                            .setText(GlobalResources
                                    .getLocalString("MgmtWizardDialogContent.Note1300"));
                }
                l_noteFor100.setText("");
                l_note.setVisible(true);
            }
        } else {
            l_note.setVisible(false);
        }
        // Skipped when there is no attached unit.
        if (model.getAttached() == null)
            return;
        // A CPE count of exactly 1 hides the CPE label, and any other count, zero included, shows
        // it.
        int maxCpes = model.getAttached().getCPECount();
        if (maxCpes == 1)
            l_cpes.setVisible(false);
        else
            l_cpes.setVisible(true);
    }

    public String getWizardName() {
        return "MgmtWizard";
    }

    public boolean checkState() {
        return isLocalAdminable()
                && (!isPeerAccessible() || isPeerAdminable());
    }

    public String getDenyText() {
        // Uses the same rule as checkState: null means the wizard may start, otherwise the
        // bad-login text is returned.
        return (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())) ? null
                : GlobalResources
                        .getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
    }

    public boolean ShouldUseAnotherTitle() {
        return alreadyRunning;
    }

    public String getAnotherTitle() {
        // The key is the runtime class's fully qualified name plus ".StartTitleCont", so a
        // subclass looks up its own key.
        return GlobalResources
                .getLocalString(this.getClass().getName() + ".StartTitleCont");
    }

    /**
     * Row 0 holds the note spanning three columns and stretched horizontally; row 1 holds the
     * second label, west-anchored with a 5-pixel top gap.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        this.setLayout(gridBagLayout1);
        this.setOpaque(false);
        l_note.setRows(6);
        l_noteFor100.setRows(1);
        l_note.setPreferredSize(new Dimension(500, 60));
        this.add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_noteFor100, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
    }
}
