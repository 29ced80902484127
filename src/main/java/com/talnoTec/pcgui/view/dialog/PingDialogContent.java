/*
 * Sends ping requests through a PingDialogModel instead of a local process, and appends each
 * request and reply to a text area. The OK button works as both Send and Stop. When labeled Send,
 * performEdit reads the address and count, saves them with Persistency, passes them to the model
 * and calls updateAgent; when labeled Stop, it cancels. Each agentChanged callback formats one
 * reply line, lowers the remaining count and restarts a seven-second timer that cancels the model
 * if no reply comes. setModelObject must run before performEdit, agentChanged or dispose, because
 * it creates the timer. The three validation methods repeat the same address and count checks and
 * must be changed together.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.mlenum.PingStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PingDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Ping dialog constructor to send PING command to the CPE.     
 */
public class PingDialogContent extends DialogContent {

    /**
     * Decides whether a blank line goes before the next request text. The Clear action sets it
     * back to true.
     */
    private boolean isFirstLine = true;
    /**
     * Number of replies still expected. performEdit sets it from the count field, each
     * agentChanged lowers it by one and the timeout sets it to zero.
     */
    private int countPacket = 0;
    /**
     * Timeout in milliseconds for each expected reply.
     */
    public static final int SEVEN_SECOND = 7000;
    private javax.swing.Timer timer;
    private final JTextArea jTextPane1 = new JTextArea();
    private final DialogTextField addressValue = new DialogTextField();
    private final DialogPlainLabel packetCountLabel = new DialogPlainLabel();
    private final DialogTextField countValue = new DialogTextField();
    private final JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private final EnumerationRadioButton rb_ip = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_localhost = new EnumerationRadioButton();
    /**
     * Reacts only to SELECTED, so switching options runs setSelctedDestnation for the newly chosen
     * button and not for the one being deselected. It is registered in both jbInit and the
     * constructor, so each selection runs it twice.
     */
    private final ItemListener listener = new ItemListener() {

        public void itemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                setSelctedDestnation();
            }
        }
    };

    public PingDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        setCancelButtonLabel(GlobalResources.getLocalString("PingDialogContent.Close"));
        setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rb_ip.addItemListener(listener);
        rb_localhost.addItemListener(listener);
        // Installed after jbInit and before loadProperties, so the stored count is written through
        // this document.
        countValue.setDocument(new IntegerDocument(4));
        // The radio selections inside loadProperties fire the listener, but its final setText
        // calls decide which address and count are shown.
        loadProperties();
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        this.setLayout(gridBagLayout1);
        DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
        DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
        ButtonGroup buttonGroup1 = new ButtonGroup();
        packetCountLabel.setText(GlobalResources.getLocalString("PingDialogContent.PacketCount"));
        // The reply area is laid out in row 1 under the response label; the request controls fill
        // rows 2 and 4 to 6, and row 3 stays empty.
        jScrollPane.setPreferredSize(new Dimension(400, 300));
        jScrollPane.setViewportView(jTextPane1);
        jTextPane1.setEditable(false);
        jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
        jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));

        jScrollPane.setBackground(jTextPane1.getBackground());
        jScrollPane.getViewport().setBackground(jTextPane1.getBackground());

        dialogBoldLabel1.setToolTipText("");
        dialogBoldLabel1.setText(GlobalResources.getLocalString("PingDialogContent.PingResponse"));
        dialogBoldLabel2.setText(GlobalResources.getLocalString("PingDialogContent.PingRequest"));
        addressValue.setMinimumSize(new Dimension(132, 21));
        addressValue.setColumns(40);
        countValue.setMinimumSize(new Dimension(99, 21));
        countValue.setColumns(5);
        rb_localhost.setOpaque(false);
        buttonGroup1.add(rb_ip);
        buttonGroup1.add(rb_localhost);
        rb_ip.setText(GlobalResources.getLocalString("PingDialogContent.IPAddress"));
        rb_localhost.setText(GlobalResources.getLocalString("PingDialogContent.LocalHost"));
        rb_ip.addItemListener(listener);
        rb_localhost.addItemListener(listener);
        this.add(packetCountLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
        this.add(countValue, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        this.add(addressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_ip, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
        this.add(rb_localhost, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
    }

    /**
     * Left empty because the fields are filled from Persistency rather than from the model.
     */
    public void getFromModel() {
    }

    public void setModelObject(final DialogModel model) {
        super.setModelObject(model);
        // Registers this content as the model's agent listener, which is how agentChanged receives
        // each reply.
        model.addAgentListener(this);
        // The timer exists only from here on; performEdit, agentChanged and dispose all use it.
        createTimer();
    }

    public Class<? extends DialogModel> getModelClass() {
        return PingDialogModel.class;
    }

    public boolean performEdit() {
        final PingDialogModel pingDialogModel = (PingDialogModel) model;
        // The label text, compared with the localized Send string, is the only record of whether a
        // ping is in progress.
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send"))) {
            setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Stop"));
            // The seven-second timeout starts before the request goes out, so a reply that takes
            // longer ends the run through the timer.
            timer.start();
            String address = "";
            if (rb_ip.isSelected()) {
                address = addressValue.getText().trim();
            } else if (rb_localhost.isSelected()) {
                address = "LOCALHOST";
            }
            String count = countValue.getText().trim();
            // Assumes hasInputErrors has already passed the field. For example, "5" means five
            // replies are expected before the button returns to Send.
            countPacket = Integer.parseInt(count);

            String req = MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.Request.Format"), address);

            saveProperties();
            // The first request goes at the top, and each later one is separated from earlier
            // output by a blank line.
            if (!isFirstLine) {
                jTextPane1.append("\n\n");
            } else {
                isFirstLine = false;
            }
            jTextPane1.append(" " + req);

            pingDialogModel.setAddress(address);
            pingDialogModel.setCount(countPacket);
            pingDialogModel.updateAgent();

        } else {
            // Stop mode cancels the outstanding request and stops the timer before the label
            // returns to Send.
            pingDialogModel.cancel();
            timer.stop();
            setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
        }

        // Both branches return the model's own performEdit result.
        return ((PingDialogModel) model).performEdit();
    }

    public Action[] getActions() {

        final Action clear = new AbstractAction(GlobalResources.getLocalString("PingDialogContent.clear")) {

            public void actionPerformed(final ActionEvent evt) {
                jTextPane1.setText("");

                isFirstLine = true;
            }
        };

        // Places Clear between the dialog's OK (Send/Stop) and Cancel actions.
        final Action[] action = {controlDialog.OK_ACTION, clear, controlDialog.CANCEL_ACTION};
        return action;
    }

    public void agentChanged(final AgentChangeEvent evt) {
        // A reply arrived, so the pending timeout is stopped first. It is restarted below only if
        // more replies are expected.
        timer.stop();
        final PingDialogModel model = (PingDialogModel) this.model;
        // Address, size and time become arguments {0}, {1} and {2} of whichever pattern is chosen.
        final Object[] args = {model.getAddress(), model.getSize(), model.getTime()};
        String pattern = null;
        // An OK status with time 0 uses the Response0 pattern, any other OK uses the Response
        // pattern, and every other status uses the timeout pattern.
        if (model.getStatus() == PingStatus.OK) {
            if (model.getTime().intValue() == 0) {
                pattern = GlobalResources.getLocalString("PingDialogContent.Response0.Format");
            } else {
                pattern = GlobalResources.getLocalString("PingDialogContent.Response.Format");
            }
        } else {
            pattern = GlobalResources.getLocalString("PingDialogContent.RequsetTimeout.Format");
        }
        jTextPane1.append("\n");
        jTextPane1.append(" " + MessageFormat.format(pattern, args));
        // The scroll is deferred so it runs after the text area has grown to fit the appended
        // line.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());

            }
        });

        // With a count of 3, the first two replies leave 2 and then 1 and restart the timer. The
        // third leaves 0, so the label returns to Send and the timer stays stopped.
        countPacket--;
        if (countPacket < 1) {
            setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
        } else {
            timer.start();
        }
    }

    private void createTimer() {

        // Fires after 7000 ms without a reply. It cancels the request, zeroes the remaining count,
        // resets the label and stops itself, because a Swing Timer repeats by default.
        timer = new javax.swing.Timer(SEVEN_SECOND, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                ((PingDialogModel) model).cancel();
                countPacket = 0;
                setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
                timer.stop();
            }
        });
    }

    @Override
    public boolean disposeAfterEdit() {
        // Keeps the dialog open after Send or Stop so that replies can still be shown.
        return false;
    }

    public boolean isOKEnabled() {
        return true;
    }

    public boolean hasInputErrors() {
        // Checks input only in Send mode; in Stop mode the OK press always passes.
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send"))) {

            // Upper-casing lets "localhost" typed in any case match LOCALHOST.
            String addr = addressValue.getText().trim().toUpperCase();
            boolean isCpeString = false;
            // An empty address is rejected, and 0.0.0.0 is rejected outright even though it is a
            // valid IPv4 form.
            if (addr.length() == 0 || addr.equals("0.0.0.0")) {
                return true;
            }
            // If the TL1 IP-address check fails, InetAddress.getByName is tried. Any literal or
            // host name it can resolve is accepted, and an UnknownHostException rejects the input.
            if (!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
                try {
                    Inet6Address.getByName(addr.trim());
                    isCpeString = true;
                } catch (UnknownHostException e) {
                    return true;
                }
                if (!(isCpeString) && !addr.equals("LOCALHOST")) {
                    return true;
                }
            }

            if (countValue.getText().length() == 0) {
                return true;
            }

            // An empty field was already rejected above, so the text is parsed here.
            final int countInt = Integer.parseInt(countValue.getText());

            // Accepted packet counts run from 1 to 1000 inclusive.
            if ((countInt >= 1) && (countInt <= 1000)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Cursor on the first invalid field.
     */
    public void setFocusOnErrorField() {
        // Repeats the checks of hasInputErrors without the Send-mode guard, and moves focus to the
        // first field that fails.
        String addr = addressValue.getText().trim().toUpperCase();
        boolean isCpeString = false;
        if (addr.length() == 0 || addr.equals("0.0.0.0")) {
            addressValue.requestFocus();
            return;
        }
        if (!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
            try {
                Inet6Address.getByName(addr.trim());
                isCpeString = true;
            } catch (UnknownHostException e) {
                addressValue.requestFocus();
                return;
            }
            if (!(isCpeString) && !addr.equals("LOCALHOST")) {
                addressValue.requestFocus();
                return;
            }
        }

        if (countValue.getText().length() == 0) {
            countValue.requestFocus();
            return;
        }

        final int countInt = Integer.parseInt(countValue.getText());

        if ((countInt >= 1) && (countInt <= 1000)) {
            return;
        } else {
            countValue.requestFocus();
            return;
        }

    }

    /**
     * Display error message to user.     
     */
    public String getInputErrorMessage() {

        String addr = addressValue.getText().trim().toUpperCase();
        boolean isCpeString = false;
        if (addr.length() == 0 || addr.equals("0.0.0.0")) {
            return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
        }

        if (!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
            try {
                Inet6Address.getByName(addr.trim());
                isCpeString = true;
            } catch (UnknownHostException e) {
                // Besides returning the message, this also moves focus to the address field.
                addressValue.requestFocus();
                return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
            }

            if (!(isCpeString) && !addr.equals("LOCALHOST")) {
                return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
            }
        }

        if (countValue.getText().length() == 0) {
            // The message pattern receives 1 and 1000 as the bounds of the accepted range.
            return MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.MissingPacketCount"), new Integer(1), new Integer(1000));

        }

        final int countInt = Integer.parseInt(countValue.getText());

        if ((countInt >= 1) && (countInt <= 1000)) {
            // When every check passes, the message comes from the parent class.
            return super.getInputErrorMessage();
        } else {
            return MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.PacketCountRange.Format"), new Integer(1), new Integer(1000));
        }
    }

    /**
     * Do dispose the ping dialog.     
     */
    public void dispose() {
        // Stops the timeout and cancels any outstanding request when the dialog goes away.
        timer.stop();
        ((PingDialogModel) model).cancel();
    }

    /**
     * Do select ping destination.     
     */
    public void setSelctedDestnation() {
        // The address field is editable only for the IP option. Choosing localhost writes
        // LOCALHOST into it, and choosing IP restores the last saved address.
        addressValue.setEnabled(rb_ip.isSelected());
        if (rb_localhost.isSelected()) {
            addressValue.setText("LOCALHOST");
        } else
        {
            addressValue.setText(getAddressValue());
        }
    }

    /**
     * Get ping destination IP value.     
     */
    public String getAddressValue() {
        // A missing or empty saved address both give an empty string.
        String addr = Persistency.getProperty("ping.dialog.address");
        if (addr != null && !addr.equals("")) {
            return addr;
        }
        return "";
    }

    /**
     * Do load the properties.     
     */
    public void loadProperties() {

        String address = Persistency.getProperty("ping.dialog.address");
        String count = Persistency.getProperty("ping.dialog.count");
        Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");

        // rb_ip is selected first so that one option is selected even when the localhost property
        // is false or null. Selecting rb_localhost afterwards then switches the group to it.
        rb_ip.setSelected(true);
        rb_localhost.setSelected(localhost == Boolean.TRUE);
        if (address == null || address.equals("")) {
            address = "";
            // When no address has been saved, the count falls back to Bridge.Ping.DEFAULT_COUNT
            // even if a count was stored.
            count = Bridge.Ping.DEFAULT_COUNT.toString();
        }
        addressValue.setText(address);
        countValue.setText(count);
    }

    /**
     * Do save the properties.     
     */
    public void saveProperties() {
        // The saved address is whatever the field holds, which is LOCALHOST when the localhost
        // option is selected.
        Persistency.setProperty("ping.dialog.address", addressValue.getText());
        Persistency.setProperty("ping.dialog.count", countValue.getText());
        Persistency.setProperty("ping.dialog.localhost", rb_localhost.isSelected());
        Persistency.setProperty("ping.dialog.other", rb_ip.isSelected());
        Persistency.save();
    }

    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Static so callers can get the command list without an instance: a CANC with the PING
     * modifier and a PING with no modifier.
     */
    public static String[] getTl1Command() {
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.PING),
                Tl1CommandBuilder.getCommand(CommandVerb.PING, (CommandModifier) null)
        };
    }
}
