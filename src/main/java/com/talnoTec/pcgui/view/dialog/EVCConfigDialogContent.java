/*
 * Builds the panel for adding or editing one EVC, with an aid combo box and an id text field in
 * two rows. The constructor picks add or edit mode from its first argument, and getFromModel fills
 * the controls from the EVCConfigDialogModel. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField together reject a blank id. performEdit copies the chosen aid and the id
 * into the model, then calls the model's performEdit. getTl1Command reports the ENT and ED EVC
 * commands this panel can issue.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EVCConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class EVCConfigDialogContent extends DialogContent {
    /**
     * Used twice: as the document's maximum length in the constructor and as the field's display
     * width in columns in jbInit.
     */
    private static final int DESCRIPTION_LENGTH = 32;
    private static final int MAX_ROWS = 32;
    private boolean isEdit = false;
    private final DialogComboBox jComboEVCAid = new DialogComboBox();
    private final DialogTextField jTextFiledEvcId = new DialogTextField();

    public EVCConfigDialogContent(ControlDialog newControlDialog, String args[]) {
        super(newControlDialog);
        // Edit mode needs a first argument equal to EDIT, ignoring case; a null or empty array, or
        // any other word, leaves add mode.
        if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT")) {
            isEdit = true;
        }
        try {
            // A layout failure is only printed, so construction still finishes with whatever
            // jbInit managed to add.
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ((TL1StringDocument) jTextFiledEvcId.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
    }

    @Override
    public boolean needWarning() {
        return false;
    }

    @Override
    public String getWarningMessage() {
        // needWarning always returns false, so callers that check it first never reach this; a
        // direct call throws.
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }

    @Override
    public boolean hasInputErrors() {
        String evcId = jTextFiledEvcId.getText();
        // Blank means null, empty or whitespace only, so "  " is an error while " a " passes;
        // performEdit stores the untrimmed text.
        if (evcId == null || evcId.trim().length() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        String evcId = jTextFiledEvcId.getText();
        if (evcId == null || evcId.trim().length() == 0) {
            return GlobalResources.getLocalString("EVCConfigDialogContent.Error.MissingEvcId");
        }
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        jTextFiledEvcId.requestFocus();
    }

    @Override
    public boolean performEdit() {
        EVCConfigDialogModel model = (EVCConfigDialogModel) this.model;
        // In add mode with every aid already used the combo is empty, so there is nothing to edit.
        Object evcAid = jComboEVCAid.getSelectedItem();
        if (evcAid == null) {
            return false;
        }
        model.setEVCAid(evcAid.toString());
        model.setEvcId(jTextFiledEvcId.getText());
        model.performEdit();
        return true;
    }

    @Override
    public void setModelObject(DialogModel newModel) {
        super.setModelObject(newModel);
    }

    // When adding, offer only the EVC aids that are not in use yet
    private void initComboEvcAid(EVCConfigDialogModel model) {
        // Cleared first so that calling getFromModel more than once does not add duplicate
        // entries.
        jComboEVCAid.removeAllItems();
        // In edit mode the only item is the model's current aid, so the disabled combo can show
        // nothing else.
        if (isEdit) {
            jComboEVCAid.addItem(model.getEvcAid());
        } else {
            IAgentEntity allEvc[] = model.getEVC();
            int maxEvc = model.getMetaLightNE().getMEFSet().getEVCSet().getMaxEVC();
            // Aids are numbered from 1 through getMaxEVC inclusive; a maximum of 4 gives EVC-1,
            // EVC-2, EVC-3 and EVC-4.
            for (int i = 1; i <= maxEvc; i++) {
                jComboEVCAid.addItem("EVC-" + i);
            }
            // Drops each aid that an existing EVC already uses, compared without case. With a
            // maximum of 4 and existing EVCs EVC-2 and evc-4, the combo keeps EVC-1 and EVC-3. The
            // cast expects every entry from getEVC to be an IEVC.
            for (int i = 1; i <= maxEvc; i++) {
                for (int j = 0; j < allEvc.length; j++) {
                    String strEvcAid = "EVC-" + i;
                    if (((IEVC) allEvc[j]).getEvcAid().equalsIgnoreCase(strEvcAid)) {
                        jComboEVCAid.removeItem(strEvcAid);
                        break;
                    }
                }
            }
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return EVCConfigDialogModel.class;
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public void getFromModel() {
        EVCConfigDialogModel model = (EVCConfigDialogModel) this.model;
        // The model learns the mode before the combo is filled, because the combo's contents
        // depend on that mode.
        model.setIsEdit(isEdit);
        initComboEvcAid(model);

        if (isEdit) {
            jComboEVCAid.setEnabled(false);
            // Selecting runs after initComboEvcAid has put the aid in the list; a null id from the
            // model shows as an empty field.
            jComboEVCAid.setSelectedItem(model.getEvcAid().toString());
            jTextFiledEvcId.setText(model.getEvcId() != null ? model.getEvcId() : "");
        } else {
            jComboEVCAid.setEnabled(true);
        }
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel jLabelEVCAid = new DialogBoldLabel();
        DialogBoldLabel jLabelEvcId = new DialogBoldLabel();
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(310, 50));
        jLabelEVCAid.setText(GlobalResources.getLocalString("EVCConfigDialogContent.EvcAid"));
        jLabelEvcId.setText(GlobalResources.getLocalString("EVCConfigDialogContent.EvcId"));
        jTextFiledEvcId.setMinimumSize(new Dimension(120, 21));
        jComboEVCAid.setMinimumSize(new Dimension(80, 21));
        jTextFiledEvcId.setColumns(DESCRIPTION_LENGTH);
        int rowLocation = 0;
        this.add(jLabelEVCAid,
                new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jComboEVCAid,
                new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        rowLocation++;
        this.add(jLabelEvcId,
                new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The id field spans two columns and stretches horizontally, while the combo keeps its own
        // width.
        this.add(jTextFiledEvcId, new GridBagConstraints(2, rowLocation, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * In edit mode MessageFormat puts the aid into placeholder {0} of the edit title pattern; add
     * mode returns the add title text unformatted.
     */
    public String getTitle() {
        if (isEdit) {
            EVCConfigDialogModel model = (EVCConfigDialogModel) this.model;
            Object newTitle[] = { model.getEvcAid() };
            return MessageFormat.format(getTitleFormat(), newTitle);
        } else {
            return getTitleFormat();
        }
    }

    public String getTitleFormat() {
        if (!isEdit) {
            return GlobalResources.getLocalString("EVCConfigDialogContentAdd.TitleFormat");
        }
        return GlobalResources.getLocalString("EVCConfigDialogContentEdit.TitleFormat");
    }

    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Static, so the ENT and ED EVC commands can be queried without a panel instance; ENT comes
     * first.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EVC), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EVC) };
    }

}
