/*
 * Sends ping requests through a PingDialogModel inside a ControlDialog and writes one formatted
 * result line per reply. The OK button toggles between Send and Stop, and its label is the state
 * that performEdit and hasInputErrors check. On Send, performEdit validates and saves the address
 * and count, pushes them to the model and starts a 7-second Swing timer. agentChanged handles each
 * reply: it stops the timer, appends the result and either restarts the timer or, after the last
 * expected packet, resets the label. Because the timer is created in setModelObject, that call
 * must come before performEdit, agentChanged or dispose.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.Bridge;
import com.belreNex.mlenum.PingStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PingDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.Persistency;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Dialog content that sends ping requests and shows the ping results.
 */

public class PingDialogContent extends DialogContent {

  /**
   * Set to false when the first request is written. It is reset by the Clear action so a new block
   * starts without leading blank lines.
   */
  private boolean isFirstLine = true;
  /**
   * Replies still expected for the current request. It is decremented in agentChanged and zeroed
   * by the timeout.
   */
  private int countPacket = 0;
  // time to wait for a ping response before giving up
  public static final int SEVEN_SECOND = 7000;
  private Timer timer;

  private final JTextArea jTextPane1 = new JTextArea();
  private final DialogTextField addressValue = new DialogTextField();
  private final DialogPlainLabel packetCountLabel = new DialogPlainLabel();
  private final DialogTextField countValue = new DialogTextField();
  private final JScrollPane jScrollPane = EntityTable
      .createScrollPaneForEntityTable();
  private final EnumerationRadioButton rb_ip = new EnumerationRadioButton();
  private final EnumerationRadioButton rb_localhost = new EnumerationRadioButton();

  /**
   * Reacts only to SELECTED events, so deselecting the other radio button in the group does not
   * trigger a second update.
   */
  private final ItemListener listener = new ItemListener() {
    public void itemStateChanged(final ItemEvent evt) {
      if (evt.getStateChange() == ItemEvent.SELECTED) {
        setSelctedDestnation();
      }
    }
  };

  public PingDialogContent(final ControlDialog newControlDialog) {
    super(newControlDialog);

    setCancelButtonLabel(GlobalResources
        .getLocalString("PingDialogContent.Close"));
    setOKButtonLabel(GlobalResources
        .getLocalString("PingDialogContent.Send"));

    try {
      jbInit();
    } catch (final Exception e) {
      e.printStackTrace();
    }

    this.rb_ip.addItemListener(listener);
    this.rb_localhost.addItemListener(listener);
    countValue.setDocument(new IntegerDocument(4));
    ((TL1StringDocument) addressValue.getDocument()).setMaxLength(15);
    // Runs after the listeners are attached, so the radio button selection made while loading also
    // refreshes the address field.
    loadProperties();

  }

  private void jbInit() throws Exception {
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    this.setLayout(gridBagLayout1);
    final DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
    final DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    final ButtonGroup buttonGroup1 = new ButtonGroup();


    packetCountLabel.setText(GlobalResources
        .getLocalString("PingDialogContent.PacketCount"));
    jScrollPane.setPreferredSize(new Dimension(400, 300));
    jScrollPane.setViewportView(jTextPane1);
    jTextPane1.setEditable(false);
    jTextPane1.setBackground(UIResources
        .getColorResource("TL1Command.Text.BG"));
    jTextPane1.setFont(UIResources
        .getFontResource("Dialog.PlainLabel.FONT"));
    jScrollPane.setBackground(jTextPane1.getBackground());
    jScrollPane.getViewport().setBackground(jTextPane1.getBackground());

    dialogBoldLabel1
        .setToolTipText("");
    dialogBoldLabel1
        .setText(GlobalResources
            .getLocalString("PingDialogContent.PingResponse"));
    dialogBoldLabel2.setText(GlobalResources
        .getLocalString("PingDialogContent.PingRequest"));
    addressValue.setMinimumSize(new Dimension(132, 21));
    addressValue.setColumns(12);
    countValue.setMinimumSize(new Dimension(99, 21));
    countValue.setColumns(5);
    rb_localhost.setOpaque(false);
    buttonGroup1.add(rb_ip);
    buttonGroup1.add(rb_localhost);
    rb_ip.setText(GlobalResources
        .getLocalString("PingDialogContent.IPAddress"));
    rb_localhost
        .setText(GlobalResources
            .getLocalString("PingDialogContent.LocalHost"));
    rb_ip.addItemListener(listener);
    rb_localhost.addItemListener(listener);

    this.add(packetCountLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0,
            0), 0, 0));
    this.add(countValue, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
            0), 0, 0));
    this.add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 0, 0,
            0), 0, 0));
    this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,
            0), 0, 0));
    this.add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0,
            0), 0, 0));
    this.add(addressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
            0), 0, 0));
    this.add(rb_ip, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0,
            0), 0, 0));
    this.add(rb_localhost, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0,
            0), 0, 0));
  }

  public void getFromModel() {
  }

  public void setModelObject(final DialogModel model) {
    super.setModelObject(model);
    model.addAgentListener(this);
    // The timeout timer needs the model to cancel, so it can only be built once the model is
    // known.
    createTimer();
  }

  public Class<? extends DialogModel> getModelClass() {
    return PingDialogModel.class;
  }

  public boolean performEdit() {
    final PingDialogModel pingDialogModel = (PingDialogModel) model;
    // A Send label means no ping is in progress: this branch starts one, and the else branch
    // treats the click as Stop.
    if (getOKButtonLabel()
        .equals(
            GlobalResources
                .getLocalString("PingDialogContent.Send"))) {
      setOKButtonLabel(GlobalResources
          .getLocalString("PingDialogContent.Stop"));

      timer.start();
      String address = "";
      // LOCALHOST is sent literally when that option is chosen. If neither radio button is
      // selected, the address stays empty.
      if (rb_ip.isSelected())
        address = addressValue.getText().trim();
      else if (rb_localhost.isSelected())
        address = "LOCALHOST";

      final String count = countValue.getText().trim();
      // hasInputErrors has already checked the count for the Send label, so it is non-empty and
      // between 1 and 1000 here.
      countPacket = Integer.parseInt(count);
      final String req = MessageFormat
          .format(
              GlobalResources
                  .getLocalString("PingDialogContent.Request.Format"),
              address);

      saveProperties();

      if (!isFirstLine) {
        jTextPane1.append("\n\n");
      } else {
        isFirstLine = false;
      }
      jTextPane1.append(" " + req);

      pingDialogModel.setAddress(address);
      pingDialogModel.setCount(new Integer(countPacket));
      pingDialogModel.updateAgent();

    } else {
      // Stop cancels the model request and the timeout. countPacket is left as it was, but any
      // later agentChanged will count it down again.
      pingDialogModel.cancel();
      timer.stop();
      setOKButtonLabel(GlobalResources
          .getLocalString("PingDialogContent.Send"));
    }

    // Both branches end by handing off to the model's performEdit, and its result becomes the
    // dialog's result.
    return ((PingDialogModel) model).performEdit();
  }

  public Action[] getActions() {
    final Action clear = new AbstractAction(
        GlobalResources.getLocalString("PingDialogContent.clear")) {
      public void actionPerformed(final ActionEvent evt) {
        jTextPane1.setText("");
        isFirstLine = true;
      }
    };

    final Action[] action = { controlDialog.OK_ACTION, clear,
        controlDialog.CANCEL_ACTION };
    return action;
  }

  /**
   * With a count of 3, the first reply leaves 2 and restarts the 7-second timer, the second leaves
   * 1 and restarts it, and the third leaves 0 and sets the button back to Send.
   */
  public void agentChanged(final AgentChangeEvent evt) {
    timer.stop();
    final PingDialogModel model = (PingDialogModel) this.model;
    final Object[] args = { model.getAddress(), model.getSize(),
        model.getTime() };
    String pattern = null;
    if (model.getStatus() == PingStatus.OK) {
      // An OK reply with a time of 0 uses a separate format. Any status other than OK is reported
      // with the timeout format. The arguments are always address, size and time.
      if (model.getTime().intValue() == 0)
        pattern = GlobalResources
            .getLocalString("PingDialogContent.Response0.Format");
      else
        pattern = GlobalResources
            .getLocalString("PingDialogContent.Response.Format");

    } else
      pattern = GlobalResources
          .getLocalString("PingDialogContent.RequsetTimeout.Format");

    jTextPane1.append("\n");
    jTextPane1.append(" " + MessageFormat.format(pattern, args));

    // Deferred so the scroll happens after the text area has laid out the appended line. Otherwise
    // the bar's maximum would not yet include it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        jScrollPane.getVerticalScrollBar().setValue(
            jScrollPane.getVerticalScrollBar().getMaximum());
      }
    });

    countPacket--;
    if (countPacket < 1) {
      setOKButtonLabel(GlobalResources
          .getLocalString("PingDialogContent.Send"));
    } else
      timer.start();

  }

  private void createTimer() {
    // Fires once when no reply arrives within 7 seconds of the last start. It cancels the request,
    // drops the remaining count and re-enables Send.
    timer = new Timer(SEVEN_SECOND, new ActionListener() {
      public void actionPerformed(final ActionEvent evt) {
        ((PingDialogModel) model).cancel();
        countPacket = 0;
        setOKButtonLabel(GlobalResources
            .getLocalString("PingDialogContent.Send"));
        timer.stop();
      }
    });
  }

  /**
   * Returning false keeps the dialog open after Send so replies can be shown.
   */
  public boolean disposeAfterEdit() {
    return false;
  }

  public boolean isOKEnabled() {
    return true;
  }

  public boolean hasInputErrors() {
    // Validation only applies when the button reads Send, so a Stop click is never blocked by bad
    // input.
    if (getOKButtonLabel()
        .equals(
            GlobalResources
                .getLocalString("PingDialogContent.Send"))) {
      // The text is upper-cased before comparing, so "localhost" typed by hand is accepted like
      // LOCALHOST.
      final String addr = addressValue.getText().trim()
          .toUpperCase();
      final boolean cpeIDOK = false;

      if (addr.equals("0.0.0.0"))
        return true;

      if (!(TL1InputVerifier
          .verify(TL1InputVerifier.IPADDR_FIELD, addr)) && !addr
          .equals("LOCALHOST")) {
        return true;
      }

      if (countValue.getText().length() == 0)
        return true;

      final int countInt = Integer.parseInt(countValue.getText());
      if (!(countInt >= 1 && countInt <= 1000))
        return true;

    }

    return false;
  }

  /**
   * Checks the same conditions in the same order as hasInputErrors and focuses the first field
   * that fails.
   */
  public void setFocusOnErrorField() {
    final String addr = addressValue.getText().trim()
        .toUpperCase();
    final boolean cpeIDOK = false;

    if (addr.equals("0.0.0.0")) {
      addressValue.requestFocus();
      return;
    }
    if (!(TL1InputVerifier
        .verify(TL1InputVerifier.IPADDR_FIELD, addr)) && !addr
        .equals("LOCALHOST")) {
      addressValue.requestFocus();
      return;
    }

    if (countValue.getText().length() == 0) {
      countValue.requestFocus();
      return;
    }

    final int countInt = Integer.parseInt(countValue.getText());
    if (!(countInt >= 1 && countInt <= 1000)) {
      countValue.requestFocus();
      return;
    }

  }

  /**
   * Returns the message for the first failing check, in the same order as hasInputErrors. Both
   * count messages are formatted with the bounds 1 and 1000.
   */
  public String getInputErrorMessage() {
    final String addr = addressValue.getText().trim()
        .toUpperCase();
    final boolean cpeIDOK = false;

    if (addr.equals("0.0.0.0"))
      return GlobalResources
          .getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
    if (!(TL1InputVerifier
        .verify(TL1InputVerifier.IPADDR_FIELD, addr)) && !addr
        .equals("LOCALHOST")) {
      return GlobalResources
          .getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
    }

    if (countValue.getText().length() == 0) {
      return MessageFormat
          .format(
              GlobalResources
                  .getLocalString("PingDialogContent.ErrorMsg.MissingPacketCount"),
              new Integer(1), new Integer(1000));
    }

    final int countInt = Integer.parseInt(countValue.getText());
    if (!(countInt >= 1 && countInt <= 1000)) {
      return MessageFormat
          .format(
              GlobalResources
                  .getLocalString("PingDialogContent.ErrorMsg.PacketCountRange.Format"),
              new Integer(1), new Integer(1000));
    }

    return super.getInputErrorMessage();
  }

  public void dispose() {
    timer.stop();
    ((PingDialogModel) model).cancel();
  }

  /**
   * The address field can be edited only for the IP option. Switching back to IP refills it from
   * the saved address, or with an empty string if none is saved.
   */
  public void setSelctedDestnation() {
    addressValue.setEnabled(rb_ip.isSelected());
    if (rb_localhost.isSelected())
      addressValue.setText("LOCALHOST");
    else
      addressValue.setText(getAddressValue());
  }

  public String getAddressValue() {
    String addr = Persistency.getProperty("ping.dialog.address");
    if (addr != null && !addr.equals(""))
      return addr;

    return "";

  }

  public void loadProperties() {
    String address = Persistency.getProperty("ping.dialog.address");
    String count = Persistency.getProperty("ping.dialog.count");
    Boolean localhost = Persistency
        .getBooleanProperty("ping.dialog.localhost");
    // rb_ip is selected first as the default. Selecting rb_localhost afterwards deselects it
    // through the shared ButtonGroup.
    rb_ip.setSelected(true);
    rb_localhost.setSelected(localhost == Boolean.TRUE);
    // The count falls back to Bridge.Ping.DEFAULT_COUNT only when no address has been saved.
    if (address == null || address.equals("")) {
      address = "";
      count = Bridge.Ping.DEFAULT_COUNT.toString();

    }

    addressValue.setText(address);
    countValue.setText(count);
  }

  /**
   * Called on each Send, so the next dialog opens with the last address, count and destination
   * choice. Persistency.save() writes all four keys at once.
   */
  public void saveProperties() {
    Persistency.setProperty("ping.dialog.address", addressValue.getText());
    Persistency.setProperty("ping.dialog.count", countValue.getText());
    Persistency.setProperty("ping.dialog.localhost", rb_localhost
        .isSelected());
    Persistency.setProperty("ping.dialog.other", rb_ip.isSelected());
    Persistency.save();
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return getTl1Command();
  }

  /**
   * Returns two TL1 commands: the one that cancels a ping and the ping itself.
   */
  public static String[] getTl1Command() {
    return new String[] {
        Tl1CommandBuilder.getCommand(CommandVerb.CANC,
            CommandModifier.PING),
        Tl1CommandBuilder.getCommand(CommandVerb.PING,
            (CommandModifier) null) };
  }
}
