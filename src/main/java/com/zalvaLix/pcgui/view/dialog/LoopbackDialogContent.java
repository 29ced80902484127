/*
 * Chooses the loopback type for an entity using two radio buttons whose meaning depends on the
 * entity. On CES devices, a DSx1 port gets LINE or INWARD in a stacked layout. Every other case
 * gets FACILITY or TERMINAL in a single row, with a note below. getFromModel builds the layout and
 * labels for the current entity, and performEdit maps the selected button onto the matching model
 * setter. needWarning and getWarningMessage warn about traffic when a loopback will be set and the
 * model does not report the connection as inactive.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.mlenum.DSx1LpbkType;
import com.zalvaLix.mlenum.LpbkType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LoopbackDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class LoopbackDialogContent extends DialogContent {

    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    final ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Placed on row 2 by init with weighty 1.0, this label takes up spare vertical space so the
     * rows above stay at the top.
     */
    final JLabel jLabel1 = new JLabel();

    /**
     * Constructed without an enum value. Their meaning comes from isSelected in performEdit:
     * rb_fac is FACILITY or LINE, and rb_eqpt is TERMINAL or INWARD.
     */
    private final EnumerationRadioButton rb_fac = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_eqpt = new EnumerationRadioButton();
    private final DialogNoteLabel l_note = new DialogNoteLabel();


    public LoopbackDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public boolean performEdit() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        // When the model can be skipped, no type is set, but the model's edit still runs.
        if (!model.canBeSkipped()) {
            // On CES devices a DSx1 port gets a DSx1 type; any other entity gets a plain type.
            if (model.isSupported(SupportItem.CES) && model.getEntity() instanceof DSx1Port) {
                // Example: on a CES device, a DSx1 port with rb_eqpt chosen gets INWARD. The same
                // port without CES gets TERMINAL.
                model.setDsx1LoopbackType(rb_fac.isSelected() ? DSx1LpbkType.LINE : DSx1LpbkType.INWARD);
            } else {
                model.setLoopbackType(rb_fac.isSelected() ? LpbkType.FACILITY : LpbkType.TERMINAL);
            }
        }
        // The model's result is discarded, and the method always reports success.
        model.performEdit();
        return true;
    }


    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LoopbackDialogModel.class;
    }


    @Override
    public void getFromModel() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        // On a node that is not RT, the note is shown and rb_eqpt is disabled, so only the
        // preselected facility choice remains.
        boolean isRT = (model.getNEConfig() == NodeConfig.RT);
        l_note.setVisible(!isRT);
        rb_eqpt.setEnabled(isRT);
        rb_fac.setSelected(true);
        if (model.isSupported(SupportItem.CES)) {
            // A CES DSx1 port overrides the node rule: the note is hidden and rb_eqpt is enabled
            // whatever the node config.
            if (model.getEntity() instanceof DSx1Port) {
                initDsx1();
                // The labels come from the enum constants themselves rather than from string keys.
                rb_eqpt.setText(GlobalResources.getLocalString(DSx1LpbkType.INWARD));
                rb_fac.setText(GlobalResources.getLocalString(DSx1LpbkType.LINE));
                l_note.setVisible(false);
                rb_eqpt.setEnabled(true);
                rb_fac.setSelected(true);
            } else {
                init();
                rb_fac.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
                rb_eqpt.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
            }
        } else {
            init();
            rb_fac.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
            rb_eqpt.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
        }
    }


    private void init() {
        // Single-row layout: label, then the two radios side by side, then the note across three
        // columns, then the filler row. Preferred size is 200 by 40.
        setPreferredSize(new Dimension(200, 40));
        add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(rb_fac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_eqpt, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_note, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    }

    private void initDsx1() {
        // Stacked layout: the radios sit in column 1 on rows 0 and 1, and the panel is wider at
        // 240. Neither the note nor the filler is added here.
        setPreferredSize(new Dimension(240, 40));
        add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(rb_fac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_eqpt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    }

    private void jbInit() throws Exception {
        fieldLabel1.setText(GlobalResources.getLocalString("LoopbackDialogContent.Loopback"));
        setLayout(gridBagLayout1);
        l_note.setText(GlobalResources.getLocalString("LoopbackDialogContent.Note"));
        // Grouping makes the two choices mutually exclusive.
        buttonGroup1.add(rb_eqpt);
        buttonGroup1.add(rb_fac);
    }

    @Override
    public boolean needWarning() {
        // Warns only when a loopback type will actually be set and hasActiveConnection returns
        // anything other than Boolean.FALSE, including null.
        return !model.canBeSkipped() && ((LoopbackDialogModel)model).hasActiveConnection() != Boolean.FALSE;
    }

    @Override
    public String getWarningMessage() {
        Boolean hasConnection = ((LoopbackDialogModel)model).hasActiveConnection();
        // Mirrors needWarning; in the no-warning cases it falls back to the superclass message.
        if (model.canBeSkipped() || hasConnection == Boolean.FALSE) {
            return super.getWarningMessage();
        }
        // The entity's AID fills {0} in the traffic warning.
        return MessageFormat.format(
            GlobalResources.getLocalString("LoopbackDialogContent.WarnMsg.WillAffectTrafic"),
            ((LoopbackDialogModel)model).getEntityAID());
    }
    
    @Override
    public String getTitleFormat() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        // A DSx1 port gets its own title whether or not CES is supported. Any other entity uses
        // the class name plus ".TitleFormat" as the key.
        if (model.getEntity() instanceof DSx1Port) {
            return GlobalResources.getLocalString("LoopbackDialogContent.TitleFormat.DSx1Port");
        }
        return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
    }
}
