/*
 * Dialog panel for editing LLDP settings: a yes/no enable combo box and a numeric transmit-period
 * field. getFromModel copies the model's values into the two widgets, and the enable listener
 * disables the period field whenever anything other than YES is selected. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField all apply the same period check. performEdit
 * writes the widgets back into LLDPConfigDialogModel and returns the model's own edit result. The
 * operation command is built from the ED verb with the LLDP modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LLDPConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.OnOffRenderer;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class LLDPConfigDialogContent extends DialogContent {
  /**
   * Maximum number of characters the period field accepts, passed to its IntegerDocument; five
   * digits are enough for the upper bound 28800.
   */
  private static final int MAX_LENGTH = 5;
  private final DialogTextField tf_txperiod = new DialogTextField();
  private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);

  public LLDPConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The document and renderer are installed after jbInit, so if jbInit fails its exception is
    // only printed and these two steps still run.
    tf_txperiod.setDocument(new IntegerDocument(MAX_LENGTH));
    cb_enable.setRenderer(OnOffRenderer.getRenderer());
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout = new GridBagLayout();
    DialogBoldLabel l_txperiod = new DialogBoldLabel();
    DialogBoldLabel l_enable = new DialogBoldLabel();

    setLayout(gridBagLayout);
    l_txperiod.setText(GlobalResources
        .getLocalString("LLDPConfigDialogContent.TxPeriod"));
    l_enable.setText(GlobalResources
        .getLocalString("LLDPConfigDialogContent.Enable"));
    cb_enable.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Any selection other than YES, including NO, greys out the period field, because a period
        // is only used while LLDP is enabled.
        if (BoolYN.YES.equals(cb_enable.getSelectedItem())) {
          tf_txperiod.setEnabled(true);
        } else {
          tf_txperiod.setEnabled(false);
        }
      }
    });

    this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0)
        , 0, 0));
    this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0)
        , 0, 0));

    this.add(l_txperiod, new GridBagConstraints(0, 1, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0)
        , 0, 0));
    this.add(tf_txperiod, new GridBagConstraints(1, 1, 1, 1, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0)
        , 0, 0));
    this.setPreferredSize(new Dimension(380, 60));
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return LLDPConfigDialogModel.class;
  }

  @Override
  public void getFromModel() {
    LLDPConfigDialogModel model = (LLDPConfigDialogModel) this.model;
    // getTxPeriod is dereferenced with toString, so the model must hold a non-null period when
    // this runs.
    tf_txperiod.setText(model.getTxPeriod().toString());
    cb_enable.setSelectedItem(model.getEnable());
  }

  @Override
  public boolean performEdit() {
    LLDPConfigDialogModel model = (LLDPConfigDialogModel) this.model;
    // The period is parsed only when YES is selected; otherwise null is stored, so a disabled LLDP
    // carries no period. Integer.parseInt throws NumberFormatException on empty or non-numeric
    // text.
    if (BoolYN.YES.equals(cb_enable.getSelectedItem())) {
      model.setTxPeriod(Integer.parseInt(tf_txperiod.getText()));
    } else {
      model.setTxPeriod(null);
    }
    model.setEnable((BoolYN) cb_enable.getEnumValue());
    return model.performEdit();
  }

  @Override
  public boolean hasInputErrors() {
    // The check runs for every selection except NO, so a null selection is validated too. Empty
    // text is tested first, so isTxPeriodInRange, which parses the text, is never given an empty
    // string here.
    if (cb_enable.getSelectedItem() != BoolYN.NO) {
      if (tf_txperiod.getText().equals("")) {
        return true;
      } else if (isTxPeriodInRange()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String getInputErrorMessage() {
    if (cb_enable.getSelectedItem() != BoolYN.NO) {
      if (tf_txperiod.getText().equals("") || isTxPeriodInRange()) {
        // The bounds 5 and 28800 are passed as the message's first and second format arguments,
        // matching the limits tested in isTxPeriodInRange.
        return MessageFormat.format(GlobalResources
            .getLocalString("LLDPConfigDialogContent.ErrorMsg.TxPeriod")
            , 5, 28800);
      }
    }
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    if (cb_enable.getSelectedItem() != BoolYN.NO) {
      if (tf_txperiod.getText().equals("") || isTxPeriodInRange()) {
        tf_txperiod.requestFocus();
        return;
      }
    }
    super.setFocusOnErrorField();
  }
  /**
   * Checks the tx period against the allowed range 5..28800.
   *
   * @return true if the tx period is outside the allowed range
   */
  public boolean isTxPeriodInRange() {
    String txperiod = tf_txperiod.getText();

    // Returns true when the value lies outside 5..28800: for 4 or 28801 it returns true, for 5 or
    // 28800 it returns false. Non-numeric text makes parseInt throw.
    return Integer.parseInt(txperiod) < 5 || Integer.parseInt(txperiod) > 28800;
  }
  /**
   * Returns the commands to send when performing the edit
   * @return The commands to send when performing the edit
   */
  public String[] getTl1OperationConmmands() {
    return new String[]{getTl1Command()};
  }

  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.LLDP);
  }
}
