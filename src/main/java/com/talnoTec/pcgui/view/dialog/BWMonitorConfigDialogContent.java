/*
 * Adds a port to bandwidth monitoring or removes one, with the mode fixed by the first constructor
 * argument. setModelObject passes that mode to the model and rebuilds the port list. The list
 * always starts with COLAN, followed by enabled Ethernet ports, HSLs and, when supported, LAGs. A
 * listener on the port combo enables the type combo only for ports whose text contains the CPE
 * prefix. performEdit adds the chosen port and type, or removes a port. Validation rejects any
 * port and type pair already present in the model's ports map.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWMonitorConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class BWMonitorConfigDialogContent
    extends DialogContent {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel l_port = new DialogBoldLabel();
  DialogComboBox cb_port = new DialogComboBox();
  DialogBoldLabel l_type = new DialogBoldLabel();
  DialogComboBox cb_type = new DialogComboBox(PortType.class);

  // is ADD or DELETE
  private boolean isAdd = true;

  /**
   * Show the panel with an OK button depends on the arg[0] "ADD", "DELETE"
   * @param newControlDialog ControlDialog
   * @param arg String[]
   */
  public BWMonitorConfigDialogContent(ControlDialog newControlDialog,
                                      String[] arg) {
    // The chained constructor builds the UI before the mode is set. Any first argument other than
    // "ADD" selects delete mode; a null or empty array throws.
    this(newControlDialog);
    if (arg[0].equals("ADD")) {
      isAdd = true;
    }
    else {
      isAdd = false;
    }

  }

  public BWMonitorConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean performEdit() {
    if (isAdd) {
      PortType type = null;
      // The type combo is cleared for ports without the CPE prefix, so a null type falls back to
      // LAN.
      if (cb_type.getSelectedItem() == null) {
        type = PortType.LAN;
      }
      else {
        type = (PortType) cb_type.getSelectedItem();
      }
      addPort((CEthAid) cb_port.getSelectedItem(), type);
    }
    else {
      // Delete passes no selection; the model alone decides what is removed.
      removePort();
    }
    return true;
  }

  public boolean needWarning() {
    if (!isAdd) {
      return true;
    }
    else {
      return false;
    }
  }

  public String getWarningMessage() {
    if (!isAdd) {
      return GlobalResources.getLocalString(
          "BWMonitorConfigDialogContent.Warning.DeletePort");
    }
    else {
      return super.getWarningMessage();
    }
  }

  private void addPort(CEthAid aid, PortType type) {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel) this.model;
    // The mode is set on the model before the add or remove call, so the model works with the
    // matching state.
    model.setIsAdd(true);
    model.addPort(aid, type);
  }

  private void removePort() {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel) this.model;
    model.setIsAdd(false);
    model.removePort();
  }

  public Class<? extends DialogModel> getModelClass() {
    return BWMonitorConfigDialogModel.class;
  }

  public void getFromModel() {

  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);

    jLabel1.setMaximumSize(new Dimension(250, 0));
    jLabel1.setMinimumSize(new Dimension(250, 0));
    jLabel1.setPreferredSize(new Dimension(250, 0));
    // COLAN is added once here and kept as index 0 each time setModelObject rebuilds the list.
    cb_port.addItem(CEthAid.COLAN());

    cb_port.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The selected port's text is searched for the prefix of CPE(1). A port without it
        // disables and clears the type combo, which leaves the type null for performEdit. A port
        // with it re-enables the combo and selects its first type, which needs the combo to be
        // non-empty.
        if (((CEthAid) cb_port.getSelectedItem()).toString().indexOf(
            CEthAid.CPE(1).getPrefix().toString()) == -1) {
          cb_type.setEnabled(false);
          cb_type.setSelectedItem(null);
        }
        else {
          cb_type.setEnabled(true);
          cb_type.setSelectedIndex(0);
        }
      }
    });

    // A zero-height spacer 250 pixels wide sets the panel's minimum width.
    this.add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0, 0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));
    l_port.setText(GlobalResources.getLocalString(
        "BWMonitorConfigDialogContent.Port"));
    this.add(l_port, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_port, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 5, 0, 0), 0, 0));
    l_type.setText(GlobalResources.getLocalString(
        "BWMonitorConfigDialogContent.Type"));

  }

  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    // The model's mode is synced here as well as in addPort and removePort, so the model knows it
    // even before OK is pressed.
    if (model != null) {
      ((BWMonitorConfigDialogModel) model).setIsAdd(isAdd);

      // keep only the first (COLAN) entry, then add the enabled ports
      for(int i = cb_port.getItemCount() - 1; i >= 1; i--){
        cb_port.removeItemAt(i);
      }

      // Ethernet ports are numbered 1 to the port count inclusive; missing or disabled ports are
      // skipped.
      int maxEth = model.getMetaLightNE().getEthPortCount() ;
      for(int i = 1; i <= maxEth; i++){
        if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null &&
           model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled()){
          cb_port.addItem(CEthAid.Eth(i));
        }

      }

      int maxHsls = model.getMetaLightNE().getHSLCount();
      // HSL numbering starts at the element's first HSL index and runs up to the HSL count
      // inclusive.
      for(int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= maxHsls; i++){
        if(model.getMetaLightNE().getHSL(i) != null &&
           model.getMetaLightNE().getHSL(i).isEnabled()){

          cb_port.addItem(CEthAid.Hsl(i));
        }
      }

      if(model.isSupported(SupportItem.LAG_ETH_PORTS)){
          int maxLAGs = model.getMetaLightNE().getLAGCount();
          for(int i = 1; i <= maxLAGs; i++){
            if(model.getMetaLightNE().getLAG(i) != null &&
               model.getMetaLightNE().getLAG(i).isEnabled()){

              cb_port.addItem(CEthAid.Lag(i));
            }
          }
      }

      // Selection goes back to COLAN after each rebuild.
      cb_port.setSelectedIndex(0);
    }
  }

  private boolean isPortExist(CEthAid aid, PortType type) {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel) this.model;
    // The map key is the port text joined to the type text, with LAN substituted for null. This
    // matches the default performEdit applies, so a port with no type is checked exactly as it
    // would be added.
    return model.getPortsMap().containsKey(aid.toString() + (type == null ?
        PortType.LAN : type).toString());
  }

  public boolean hasInputErrors() {
    if (isPortExist((CEthAid) cb_port.getSelectedItem(),
                    (PortType) cb_type.getSelectedItem())) {
      return true;
    }
    else {
      return false;
    }
  }

  public String getInputErrorMessage() {
    if (isPortExist((CEthAid) cb_port.getSelectedItem(),
                    (PortType) cb_type.getSelectedItem())) {
      return GlobalResources.getLocalString(
          "BWMonitorConfigDialogContent.Error.PortExist");
    }
    else {
      return super.getInputErrorMessage();
    }
  }

  public void setFocusOnErrorField() {
    if (isPortExist((CEthAid) cb_port.getSelectedItem(),
                    (PortType) cb_type.getSelectedItem())) {
      // For a duplicate port, focus goes to the port combo, not the type combo.
      cb_port.requestFocus();
    }
    else {
      super.setFocusOnErrorField();
    }

  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }
    public boolean isOKEnabled() {
        return  true;
    }

}
