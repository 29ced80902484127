/*
 * Panel that adds a port entry to, or removes one from, a BWMonitorConfigDialogModel; the
 * constructor argument fixes the mode. setModelObject fills the port combo with COLAN plus enabled
 * Eth, HSL and, when supported, LAG ports. A listener enables the type combo only for CPE ports.
 * hasInputErrors rejects a port and type pair already in the model's ports map. performEdit then
 * adds or removes, and remove mode asks for a warning first.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.PortType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWMonitorConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class BWMonitorConfigDialogContent extends DialogContent
{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel l_port = new DialogBoldLabel();
  DialogComboBox cb_port = new DialogComboBox();
  DialogBoldLabel l_type = new DialogBoldLabel();
  DialogComboBox cb_type = new DialogComboBox(PortType.class);

  /**
   * Defaults to add mode; only the two-argument constructor can switch it off.
   */
  private boolean isAdd = true;

  public BWMonitorConfigDialogContent(ControlDialog newControlDialog, String[] arg)
  {
    this(newControlDialog);
    // Only an exact "ADD" in the first argument selects add mode; any other value selects remove
    // mode.
    if (arg[0].equals("ADD"))
    {
      this.isAdd = true;
    }
    else
    {
      this.isAdd = false;
    }
  }

  public BWMonitorConfigDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean performEdit()
  {
    if (this.isAdd)
    {
      PortType type = null;
      // A non-CPE port leaves the type combo empty, so LAN is used.
      if (cb_type.getSelectedItem() == null)
        type = PortType.LAN;
      else
        type = (PortType)cb_type.getSelectedItem();
      this.addPort((CEthAid)cb_port.getSelectedItem(), type);
    }
    else
    {
      // removePort passes nothing from the combo boxes, so the port to remove comes from the
      // model's own state.
      this.removePort();
    }

    return true;

  }

  public boolean needWarning()
  {
    // Remove mode always requires a warning, which getWarningMessage supplies as the DeletePort
    // text.
    if (!isAdd)
      return true;
    else
      return false;
  }

  public String getWarningMessage()
  {
    if (!isAdd)
      return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Warning.DeletePort");
    else
      return super.getWarningMessage();
  }

  private void addPort(CEthAid aid, PortType type)
  {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;

    // The mode is set on the model before the add or remove call on it.
    model.setIsAdd(true);
    model.addPort(aid, type);
  }

  private void removePort()
  {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
    model.setIsAdd(false);
    model.removePort();
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return BWMonitorConfigDialogModel.class;
  }

  public void getFromModel()
  {}

  private void jbInit() throws Exception
  {
    setLayout(this.gridBagLayout1);
    // The fixed 250-wide, zero-high label sets a minimum width for the grid.
    this.jLabel1.setMaximumSize(new Dimension(250, 0));
    this.jLabel1.setMinimumSize(new Dimension(250, 0));
    this.jLabel1.setPreferredSize(new Dimension(250, 0));
    // COLAN is added once here as item 0; setModelObject keeps it and rebuilds every later item.
    this.cb_port.addItem(CEthAid.COLAN());
    // the port type can only be chosen for CPE ports
    this.cb_port.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // If the selected port's text lacks the CPE prefix, the type combo is disabled and
        // cleared. Otherwise it is enabled and its first type is selected.
        if (((CEthAid)cb_port.getSelectedItem()).toString().indexOf(CEthAid.CPE(1).getPrefix().toString()) == -1)
        {
          cb_type.setEnabled(false);
          cb_type.setSelectedItem(null);
        }
        else
        {
          cb_type.setEnabled(true);
          cb_type.setSelectedIndex(0);
        }
      }
    });

    this.add(this.jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    this.l_port.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Port"));
    this.add(this.l_port, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0,
        0));
    this.add(this.cb_port, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
        0));
    this.l_type.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Type"));

  }

  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
    if (model != null)
    {
      ((BWMonitorConfigDialogModel)model).setIsAdd(this.isAdd);
      // Items are removed from the end down to index 1, keeping COLAN. This means setting a model
      // again does not duplicate ports.
      for (int i = this.cb_port.getItemCount() - 1; i >= 1; i--)
        this.cb_port.removeItemAt(i);

      int maxEth = model.getMetaLightNE().getEthPortCount();
      // Eth ports 1 to getEthPortCount inclusive are added only if the port exists and is enabled.
      for (int i = 1; i <= maxEth; i++)
      {
        if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null
            && model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled()) this.cb_port.addItem(CEthAid.Eth(i));
      }

      int maxHsls = model.getMetaLightNE().getHSLCount();
      // The HSL loop runs from getFirstIndexOfHSL up to getHSLCount inclusive, keeping only
      // existing, enabled links.
      for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= maxHsls; i++)
      {
        if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).isEnabled()) this.cb_port.addItem(CEthAid.Hsl(i));
      }

      if (model.isSupported(SupportItem.LAG_ETH_PORTS))
      {
        int maxLAGs = model.getMetaLightNE().getLAGCount();

        for (int i = 1; i <= maxLAGs; i++)
        {
          if (model.getMetaLightNE().getLAG(i) != null && model.getMetaLightNE().getLAG(i).isEnabled()) this.cb_port.addItem(CEthAid.Lag(i));
        }
      }
      // COLAN is selected again after each rebuild.
      this.cb_port.setSelectedIndex(0);
    }
  }

  private boolean isPortExist(CEthAid aid, PortType type)
  {
    BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
    // The map key is the port's text joined to the type's text, with a null type treated as LAN.
    // This matches the default used in performEdit.
    return model.getPortsMap().containsKey(aid.toString() + (type == null ? PortType.LAN : type).toString());
  }

  @Override
  public boolean hasInputErrors()
  {
    // The same duplicate check drives the error flag, the message and the focus target.
    if (isPortExist((CEthAid)this.cb_port.getSelectedItem(), (PortType)this.cb_type.getSelectedItem())) return true;
    return false;
  }

  @Override
  public String getInputErrorMessage()
  {
    if (isPortExist((CEthAid)this.cb_port.getSelectedItem(), (PortType)this.cb_type.getSelectedItem()))
    {
      return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Error.PortExist");
    }
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField()
  {
    if (isPortExist((CEthAid)this.cb_port.getSelectedItem(), (PortType)this.cb_type.getSelectedItem()))
    {
      this.cb_port.requestFocus();
    }
    else
    {
      super.setFocusOnErrorField();
    }
  }

  @Override
  public boolean skipEditWhenNoUserInput()
  {
    // Returns false, so the edit is not skipped when the user changed nothing.
    return false;
  }

  @Override
  public boolean isOKEnabled()
  {
    return true;
  }

}
