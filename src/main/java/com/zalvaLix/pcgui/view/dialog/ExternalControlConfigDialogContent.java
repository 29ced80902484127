/*
 * Lets the user choose an external control type from a combo box, or choose none. getFromModel
 * shows the model's current type, with a blank entry standing for null. performEdit writes the
 * chosen type back to the model and then asks the model to apply it.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.ContType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ExternalControlConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ExternalControlConfigDialogContent extends DialogContent {

    /**
     * Blank combo entry meaning no type; performEdit recognises it by reference, so this same
     * constant must be the object that is inserted and selected.
     */
    private static final String NULL_SELECTION = " ";

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private DialogBoldLabel l_type = new DialogBoldLabel();
    private DialogComboBox cb_type = new DialogComboBox(ContType.class);

    /* Simple left align of the element */
    private JLabel jLabel1 = new JLabel();

    public ExternalControlConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inserted after jbInit so that the blank entry sits first, ahead of the entries the combo
        // box was built with.
        cb_type.insertItemAt(NULL_SELECTION, 0);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return ExternalControlConfigDialogModel.class;
    }
    
    /**
     * Refresh the content of this DialogContent from the model. Indicates the
     * current external control type.
     */
    public void getFromModel() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;

        ContType type = model.getControlType();        
        cb_type.setSelectedItem(type != null ? type : NULL_SELECTION);
    }

    public boolean performEdit() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
        
        Object selection = cb_type.getSelectedItem();        
        // The blank entry maps back to null; any other selection is cast to ContType.
        model.setControlType((selection == NULL_SELECTION) ? null : (ContType)selection);
        
        return model.performEdit();
    }

    private void jbInit() throws Exception {
        l_type.setText(GlobalResources.getLocalString("ExternalControlConfigDialogContent.ControlType"));
        this.setLayout(gridBagLayout1);
        this.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The empty label spans both columns of row 0 with a 350-pixel right inset, reserving
        // width so the row-1 caption and combo box stay at the left.
        this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
        
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        // Returns false, overriding the base class, so this content does not ask for the edit to
        // be skipped when the user entered nothing.
        return false;
    }
}
