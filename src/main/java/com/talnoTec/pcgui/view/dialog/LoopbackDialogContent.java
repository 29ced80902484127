/*
 * Builds the panel of a loopback dialog: a caption, two mutually exclusive radio buttons that
 * choose between two loopback kinds, and a note row. getFromModel reads the node configuration and
 * the entity from a LoopbackDialogModel, lays out and labels the buttons, and always preselects
 * the first one. performEdit later maps that selection back to an enum value and hands it to the
 * model. A DSx1Port on a system that supports CES gets a two-row button layout with DSx1 loopback
 * values; any other entity gets a single row with facility and terminal values. The class also
 * supplies a traffic warning, a title format key and a fixed list of four TL1 commands.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.mlenum.LpbkType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LoopbackDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class LoopbackDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * Filled in jbInit so rb_fac and rb_eqpt exclude each other, which lets performEdit read the
     * choice from rb_fac.isSelected alone.
     */
    ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * Empty label that init places in the last grid row with vertical weight 1.0, so it absorbs
     * spare height and keeps the other rows at the top.
     */
    JLabel jLabel1 = new JLabel();
    /**
     * First choice, selected by getFromModel on every call; when selected, performEdit sends
     * FACILITY, or LINE for a DSx1 port.
     */
    private EnumerationRadioButton rb_fac = new EnumerationRadioButton();
    /**
     * Second choice; performEdit sends TERMINAL, or INWARD for a DSx1 port, whenever rb_fac is not
     * selected.
     */
    private EnumerationRadioButton rb_eqpt = new EnumerationRadioButton();
    private DialogNoteLabel l_note = new DialogNoteLabel();

    /**
     * jbInit sets only the texts, layout manager and button grouping; the grid placement waits for
     * getFromModel, which knows the entity type. An exception is printed and leaves a partly
     * set-up panel.
     */
    public LoopbackDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e)
         {
            e.printStackTrace();
        }
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * When the edit cannot be skipped, the loopback type is taken from the selected radio button.
     * A DSx1Port on a CES-supporting system gets a DSx1 type, any other entity a plain type. The model edit
     * runs in every case and always reports success.
     */
    public boolean performEdit() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        if (!model.canBeSkipped()) {

            if (model.isSupported(SupportItem.CES) && model.getEntity() instanceof DSx1Port) {
                    // Example: with rb_fac selected a DSx1 port gets LINE here, while the same
                    // selection on any other entity gives FACILITY below; the button texts set in
                    // getFromModel follow the same pairs.
                    model.setDsx1LoopbackType(rb_fac.isSelected() ?
                                              DSx1LpbkType.LINE :
                                              DSx1LpbkType.INWARD);
            } else
                model.setLoopbackType(rb_fac.isSelected() ? LpbkType.FACILITY :
                                      LpbkType.TERMINAL);
        }
        model.performEdit();

        return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return LoopbackDialogModel.class;
    }

    public void getFromModel() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        // Non-RT nodes show the note and disable the second button, so only the first choice can
        // be made; the DSx1 branch below overrides both settings.
        boolean isRT = model.getNEConfig() == NodeConfig.RT;
        l_note.setVisible(!isRT);
        rb_eqpt.setEnabled(isRT);
        rb_fac.setSelected(true);
        if (model.isSupported(SupportItem.CES)) {
            if (model.getEntity() instanceof DSx1Port) {
                initDsx1();
                rb_eqpt.setText(GlobalResources.
                                getLocalString(DSx1LpbkType.INWARD));
                rb_fac.setText(GlobalResources.getLocalString(DSx1LpbkType.LINE));

                // With CES on a DSx1 port both choices are open whatever the node configuration,
                // so the note is hidden and the second button enabled again.
                l_note.setVisible(false);
                rb_eqpt.setEnabled(true);
                rb_fac.setSelected(true);
            } else {
                // Both non-DSx1 paths use the same single-row layout and facility/terminal texts.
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


    /**
     * Row 0 holds caption, first and second button; the note spans all three columns in row 1 and
     * the filler label sits in row 2. The second button's horizontal weight of 1.0 takes the spare
     * width, keeping the group left-aligned.
     */
    private void init() {
        this.setPreferredSize(new Dimension(200, 40));
        add(fieldLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(rb_fac,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));
        add(rb_eqpt,
            new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));
        add(l_note,
            new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 5, 5), 0, 0));

    }

    /**
     * Wider preferred size; both buttons sit in column 1 to the right of the caption, the second
     * one in row 1 under the first. The note and the filler label are not added here.
     */
    private void initDsx1() {
        this.setPreferredSize(new Dimension(240, 40));
        add(fieldLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(rb_fac,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));
        add(rb_eqpt,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));
    }

    private void jbInit() throws Exception {
        fieldLabel1.setText(GlobalResources.
                            getLocalString("LoopbackDialogContent.Loopback"));
        this.setLayout(gridBagLayout1);
        l_note.setText(GlobalResources.
                       getLocalString("LoopbackDialogContent.Note"));
        buttonGroup1.add(rb_eqpt);
        buttonGroup1.add(rb_fac);
    }

    @Override
    public boolean needWarning() {
        // True only when the edit will not be skipped and hasActiveConnection returns true; the
        // Boolean is unboxed, so it must not be null at this point.
        return !model.canBeSkipped() &&  ((LoopbackDialogModel)model).hasActiveConnection().booleanValue() != Boolean.FALSE.booleanValue();
    }

    @Override
    public String getWarningMessage() {
        Boolean hasConnection = ((LoopbackDialogModel)model).hasActiveConnection();
        // Same test as needWarning, so the text shown matches that decision; the entity AID is the
        // single MessageFormat argument.
        if (!model.canBeSkipped() && hasConnection.booleanValue() != Boolean.FALSE.booleanValue())
            return MessageFormat.format(GlobalResources.
                getLocalString(
                        "LoopbackDialogContent.WarnMsg.WillAffectTrafic"),
                        ((LoopbackDialogModel)model).getEntityAID());
        // Any other case falls back to the base class message.
        return super.getWarningMessage();
    }

    @Override
    public String getTitleFormat(){
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        if (model.getEntity() instanceof DSx1Port){
            return GlobalResources.getLocalString("LoopbackDialogContent.TitleFormat.DSx1Port");
        }
        // The key is built from the runtime class name, e.g.
        // com.talnoTec.pcgui.view.dialog.LoopbackDialogContent.TitleFormat for this class, so a
        // subclass would look up its own key.
        return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
    }

    public String[] getTl1OperationConmmands() {
        return  getTl1Command();
    }

    /**
     * Static, so the list can be read without an instance; each call returns a new array with
     * release and operate loopback commands, first plain and then with the DSX1 modifier, in that
     * order.
     */
    public static String[] getTl1Command() {
        return new String[] {
                        Tl1CommandBuilder.getCommand(CommandVerb.RLS,
                            CommandModifier.LPBK),
                Tl1CommandBuilder.getCommand(CommandVerb.OPR,
                            CommandModifier.LPBK),
                            Tl1CommandBuilder.getCommand(CommandVerb.RLS,
                                          CommandModifier.LPBK,
                                          CommandModifier.DSX1),
                            Tl1CommandBuilder.getCommand(CommandVerb.OPR,
                                                          CommandModifier.LPBK,
                                                          CommandModifier.DSX1)
        };
    }
}
