/*
 * Provides the LLDP settings form: an on/off choice and a numeric Tx Period, which are loaded from
 * and written back to an LLDPConfigDialogModel. Picking YES in the combo makes the period field
 * editable, and any choice other than NO makes it subject to validation. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply the same two checks in the same order: empty
 * text first, then a value outside 5 to 28800. performEdit copies the controls into the model and
 * delegates the edit to it, which is described by one ED LLDP TL1 command.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LLDPConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.OnOffRenderer;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * LLDPConfigDialogContent for LLDP configuration dialog.
 */
public class LLDPConfigDialogContent extends DialogContent {

    /**
     * Passed to IntegerDocument as the length for the Tx Period field; five characters are enough
     * for the largest accepted period, 28800.
     */
    private static final int MAX_LENGTH = 5;

    private final DialogTextField tf_txperiod = new DialogTextField();
    /**
     * Built over the BoolYN values; its selection decides whether the period field is editable,
     * whether the period is validated and whether a period is stored in the model.
     */
    private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);

    public LLDPConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Document for "Tx Period"
        tf_txperiod.setDocument(new IntegerDocument(MAX_LENGTH));

        cb_enable.setRenderer(OnOffRenderer.getRenderer());
    }

    private void jbInit() throws Exception {
        final GridBagLayout gridBagLayout = new GridBagLayout();
        final DialogBoldLabel l_txperiod = new DialogBoldLabel();
        final DialogBoldLabel l_enable = new DialogBoldLabel();
        setLayout(gridBagLayout);
        l_txperiod.setText(GlobalResources.getLocalString("LLDPConfigDialogContent.TxPeriod"));
        l_enable.setText(GlobalResources.getLocalString("LLDPConfigDialogContent.Enable"));

        // The period field is editable only while YES is selected; NO or no selection disables it.
        cb_enable.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                if(BoolYN.YES.equals(cb_enable.getSelectedItem())) {
                    tf_txperiod.setEnabled(true);
                } else {
                    tf_txperiod.setEnabled(false);
                }
           }
        });

        this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        this.add(l_txperiod, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_txperiod, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        setPreferredSize(new Dimension(380, 60));
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LLDPConfigDialogModel.class;
    }

    @Override
    public void getFromModel() {
        final LLDPConfigDialogModel model = (LLDPConfigDialogModel) this.model;
        // Fills the period field with the model's period as text and selects the model's enable
        // value in the combo.
        tf_txperiod.setText(model.getTxPeriod().toString());
        cb_enable.setSelectedItem(model.getEnable());
    }

    @Override
    public boolean performEdit() {
        final LLDPConfigDialogModel model = (LLDPConfigDialogModel) this.model;
        // The period is parsed only when YES is selected; otherwise the model's period is cleared
        // to null, so a disabled field's text is ignored.
        if(BoolYN.YES.equals(cb_enable.getSelectedItem())) {
            model.setTxPeriod(Integer.parseInt(tf_txperiod.getText()));
        } else {
            model.setTxPeriod(null);
        }
        model.setEnable((BoolYN)cb_enable.getEnumValue());
        return model.performEdit();

    }

    @Override
    public boolean hasInputErrors() {
        // Any selection other than NO, including none, triggers the period checks; an empty field
        // and an out-of-bounds value are both reported as errors.
        if(cb_enable.getSelectedItem() != BoolYN.NO) {
            if ((tf_txperiod.getText().equals(""))) {
                return true;
            } else if (isTxPeriodInRange()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        if(cb_enable.getSelectedItem() != BoolYN.NO) {
            if ((tf_txperiod.getText().equals(""))) {
                // Both error cases share one message, filled with the bounds 5 and 28800.
                return MessageFormat.format(GlobalResources.getLocalString("LLDPConfigDialogContent.ErrorMsg.TxPeriod"), 5, 28800);
            } else if (isTxPeriodInRange()) {
                return MessageFormat.format(GlobalResources.getLocalString("LLDPConfigDialogContent.ErrorMsg.TxPeriod"), 5, 28800);
            }
        }
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        // Uses the same checks in the same order as hasInputErrors, so focus lands on the field
        // that produced the reported message.
        if(cb_enable.getSelectedItem() != BoolYN.NO) {
            if ((tf_txperiod.getText().equals(""))) {
                tf_txperiod.requestFocus();
                return;
            }
            if (isTxPeriodInRange()) {
                tf_txperiod.requestFocus();
                return;
            }
        }
        super.setFocusOnErrorField();
    }

    /**
     * Despite its name, returns true when the value is outside 5..28800 inclusive. The text is
     * parsed with Integer.parseInt, so it must be non-empty digits; callers test for empty text
     * first.
     */
    public boolean isTxPeriodInRange() {
        final String txperiod = tf_txperiod.getText();
        return ((Integer.parseInt(txperiod)) < 5 || (Integer.parseInt(txperiod)) > 28800);
    }

    @Override
    public String[] getTl1OperationConmmands() {
        // The dialog sends a single command, the LLDP edit command.
        return new String[]{getTl1Command()};
    }

    /**
     * returns the TL1 LLDP edit command.
     * 
     * @return TL1 LLDP edit command
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.LLDP);
    }
}
