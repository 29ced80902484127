/*
 * Supplies the service wizard's page content: a note above a titled panel of four check boxes that
 * choose which service features to filter on. doOk clears the WizardManager's current filter. It
 * then appends one ServiceWizardFilters value per selected box, in the order SLA, OMA, LAG, VLAN,
 * and only then calls the superclass doOk. Start permission uses the management wizard's rule:
 * local admin rights, plus admin rights on the peer when the peer is reachable.
 */
package com.zalvaLix.pcgui.wizard;

import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

public class ServiceWizardDialogContent extends WizardDialogContent {
    /**
     * Field initializers run before this body, so l_note and the check boxes already exist when
     * jbInit uses them, even though they are declared further down.
     */
    public ServiceWizardDialogContent() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final DialogNoteLabel l_note = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
            this.setFont(UIResources
                    .getFontResource("Dialog.NoteLabel.FONT").deriveFont(
                            Font.BOLD));
            this.setForeground(UIResources
                    .getColorResource("Dialog.NoteLabel.FG"));
        }
    };

    private final JCheckBox slaCheckBox = new JCheckBox();
    private final JCheckBox oamCheckBox = new JCheckBox();
    private final JCheckBox lagCheckBox = new JCheckBox();
    private final JCheckBox vlanCheckBox = new JCheckBox();

    public void setModel(PairModel model) {
        super.setModel(model);
        l_note.setText(GlobalResources
                .getLocalString("ServiceWizardDialogContent.Note"));
    }

    public String getWizardName() {
        return "ServiceWizard";
    }

    public void doOk() {
        // Resetting to null first keeps filters from an earlier run from piling up with the new
        // selection.
        WizardManager.getInstance().setCurrentFilter(null);
        if (slaCheckBox.isSelected())
            WizardManager.getInstance().appendCurrentFilter(
                    ServiceWizardFilters.SLA.toString());
        if (oamCheckBox.isSelected())
            WizardManager.getInstance().appendCurrentFilter(
                    ServiceWizardFilters.OMA.toString());
        if (lagCheckBox.isSelected())
            WizardManager.getInstance().appendCurrentFilter(
                    ServiceWizardFilters.LAG.toString());
        if (vlanCheckBox.isSelected())
            WizardManager.getInstance().appendCurrentFilter(
                    ServiceWizardFilters.VLAN.toString());
        // The superclass doOk runs only after the filter list is complete.
        super.doOk();
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        SubGroupPanel featuresPanel = new SubGroupPanel();
        this.setLayout(gridBagLayout1);
        this.setOpaque(false);
        // Fifteen rows at a preferred 500x150 leave room for a long note above the check boxes.
        l_note.setRows(15);
        featuresPanel
                .setTitle(GlobalResources
                        .getLocalString("ServiceWizardDialogContent.CheckBox.Title"));
        l_note.setPreferredSize(new Dimension(500, 150));
        slaCheckBox.setOpaque(false);
        // Defaults are SLA, OAM and VLAN selected and LAG cleared, so an untouched form makes doOk
        // append SLA, OMA and VLAN.
        slaCheckBox.setSelected(true);
        slaCheckBox.setFocusable(false);
        slaCheckBox
                .setText(GlobalResources
                        .getLocalString("ServiceWizardDialogContent.CheckBox.SLA"));
        oamCheckBox.setOpaque(false);
        oamCheckBox.setSelected(true);
        oamCheckBox.setFocusable(false);
        oamCheckBox
                .setText(GlobalResources
                        .getLocalString("ServiceWizardDialogContent.CheckBox.OAM"));
        lagCheckBox.setOpaque(false);
        lagCheckBox
                .setText(GlobalResources
                        .getLocalString("ServiceWizardDialogContent.CheckBox.LAG"));
        lagCheckBox.setSelected(false);
        lagCheckBox.setFocusable(false);
        vlanCheckBox.setOpaque(false);
        vlanCheckBox
                .setText(GlobalResources
                        .getLocalString("ServiceWizardDialogContent.CheckBox.VLAN"));
        vlanCheckBox.setSelected(true);
        vlanCheckBox.setFocusable(false);
        // Position inside the panel comes from gridy, not from the order of the add calls: VLAN is
        // row 0, SLA row 1, OAM row 2 and LAG row 3.
        featuresPanel.add(slaCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        featuresPanel.add(lagCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        featuresPanel.add(oamCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        // VLAN alone has weightx 1.0, so its column takes the panel's spare width and all four
        // boxes stay left-aligned.
        featuresPanel.add(vlanCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // The panel sits below the note and fills its cell both ways, taking the extra width.
        this.add(featuresPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
    }

    public boolean checkState() {
        return isLocalAdminable()
                && (!isPeerAccessible() || isPeerAdminable());
    }

    public String getDenyText() {
        // Returns null when checkState would pass and the bad-login message otherwise.
        return (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())) ? null
                : GlobalResources
                        .getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
    }
}
