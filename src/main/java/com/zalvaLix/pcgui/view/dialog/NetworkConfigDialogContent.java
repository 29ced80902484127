package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.model.dialog.NetworkConfigDialogModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class NetworkConfigDialogContent
    extends ParentNetworkConfigDialogContent {
  /**
   * The Delete action sets this to false, so its edit still runs with no field changes. The OK
   * action resets it to true.
   */
  private boolean skipEditWhenNoUserInput = true;

  private final DialogComboBox cb_accessFromPeer = new DialogComboBox(
      BoolYN.class);

  private final DialogBoldLabel l_accessFromPeer = new DialogBoldLabel();

  private final DialogPlainLabel l_accessFromPeer2 = new DialogPlainLabel();

  private final DialogNoteLabel note = new DialogNoteLabel(3, 1);

  /**
   * Renders BoolYN.YES as the localized ON text and any other value, null included, as OFF.
   */
  private ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
          index,
          isSelected, cellHasFocus);
      label.setText(
          value == BoolYN.YES ?
          GlobalResources.getLocalString(
          "NetworkConfigDialogContent.AccessFromPeerON") :
          GlobalResources.getLocalString(
          "NetworkConfigDialogContent.AccessFromPeerOFF"));
      return label;
    }
  };

  public NetworkConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog, true);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Set after jbInit, outside its try block, so the renderer is installed even if layout fails.
    cb_accessFromPeer.setRenderer(onoff_renderer);

  }

  public boolean performEdit() {
    NetworkConfigDialogModel model = (NetworkConfigDialogModel) this.model;
    // Computed before the model is updated, comparing the field with the model's current IP. It is
    // only true for an attached element on a TCP connection.
    boolean ipchanged = model.isAttached() && model.isTCPConnection() &&
        !IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(model.
        getIPAddr());
    // In delete mode, IP and gateway become 0.0.0.0. The subnet mask is always taken from its
    // field.
    IPAddress newIP = !model.isDeleteIP() ?
        new IPAddress(dialogTextFieldIpAddress.getText().trim()) :
        new IPAddress("0.0.0.0");
    GWAddress gWAddress = !model.isDeleteIP() ?
        new GWAddress(dialogTextFieldGwAddress.getText().trim()) :
        new GWAddress("0.0.0.0");
    SubnetMask subnetMask = new SubnetMask(
        dialogTextFieldSubnetMask.getText().trim());

    // Old IP is read before the model is updated.
    IPAddress oldIpAddress = model.getIPAddr();
    model.setIPAddr(newIP);
    model.setSubnetMask(subnetMask);
    model.setGatewayAddr(gWAddress);
    model.setAccessFromPeer( (BoolYN) cb_accessFromPeer.getSelectedItem());
    model.performEdit();
    if (ipchanged &&
        !model.getMetaLightNE().getPair().isSerialConnection()) {

      getNetworkElement().removeNodeIfTcpConnection();
    }
    if (newIP.equals(new IPAddress("0.0.0.0"))) {
      getNetworkElement().removeNodeIfTcpConnection();
    }
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return NetworkConfigDialogModel.class;
  }

  public boolean skipEditWhenNoUserInput() {
    return this.skipEditWhenNoUserInput;
  }

  public void getFromModel() {
    super.getFromModel();
    cb_accessFromPeer.setSelectedItem( ( (NetworkConfigDialogModel) model).
                                      getAccesFromPeer());
    // The IP-change note is shown only for attached elements.
    note.setVisible(model.isAttached());
  }

  private void jbInit() throws Exception {

    l_accessFromPeer.setText(GlobalResources.getLocalString(
        "NetworkConfigDialogContent.AccessFromPeer"));
    l_accessFromPeer2.setText(GlobalResources.getLocalString(
        "NetworkConfigDialogContent.AccessFromPeerExplain"));
    this.note.setText(GlobalResources.getLocalString(
        "NetworkConfigDialogContent.IPChangeNote"));
    this.note.setRows(3);

    addComponentToDialog(l_accessFromPeer,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
        5), 0, 0));
    addComponentToDialog(cb_accessFromPeer,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
        5), 0, 0));
    addComponentToDialog(l_accessFromPeer2,
                         new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
        0), 0, 0));
    // The note spans all three columns of row 1 and stretches horizontally.
    addComponentToDialog(note, new GridBagConstraints(0, 1, 3, 1, 1.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 0, 2,
                   0), 0, 0));

  }

  /**
   * Supplies three buttons in order: Delete LAN configuration, a replacement OK, and the standard
   * Cancel.
   */
  public Action[] getActions() {
    Action[] actions = new Action[3];
    actions[0] = new AbstractAction(GlobalResources.getLocalString(
        "NetworkConfigDialogContent.DeleteLANConfiguration")) {
      public void actionPerformed(ActionEvent evt) {
        NetworkConfigDialogContent.this.skipEditWhenNoUserInput = false;
        ( (AbstractNetworkConfigDialogModel) model).setDeleteIP(true);
        NetworkConfigDialogContent.this.controlDialog.OK_ACTION.
            actionPerformed(evt);
      }
    };
    actions[1] = new AbstractAction( (String) controlDialog.OK_ACTION.
                                    getValue(Action.NAME)) {
      public void actionPerformed(ActionEvent evt) {
        NetworkConfigDialogContent.this.skipEditWhenNoUserInput = true;
        ( (AbstractNetworkConfigDialogModel) model).setDeleteIP(
            dialogTextFieldIpAddress.getText().trim().equals("0.0.0.0"));
        NetworkConfigDialogContent.this.controlDialog.OK_ACTION.
            actionPerformed(evt);
      }
    };
    // Cancel is reused unchanged from the control dialog.
    actions[2] = controlDialog.CANCEL_ACTION;
    return actions;
  }

}
