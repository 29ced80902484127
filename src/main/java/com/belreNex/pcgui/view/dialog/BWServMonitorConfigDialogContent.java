/*
 * Panel listing, in sorted order, the service IDs the BWServMonitorConfigDialogModel does not yet
 * monitor. performEdit adds the chosen one. getFromModel must run after a model is set to fill the
 * list; with no model the list is left as it was.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWServMonitorConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;

public class BWServMonitorConfigDialogContent extends DialogContent
{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel lb_serv = new DialogBoldLabel();
  /**
   * The combo box holds plain String service IDs, which performEdit casts back.
   */
  DialogComboBox cb_serv = new DialogComboBox();

  public BWServMonitorConfigDialogContent(ControlDialog newControlDialog)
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
    // With an empty list nothing is selected, so nothing is added, yet the method still returns
    // true.
    if (this.cb_serv.getSelectedItem() != null)
      ((BWServMonitorConfigDialogModel)this.model).addService((String)this.cb_serv.getSelectedItem());
    return true;
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return BWServMonitorConfigDialogModel.class;
  }

  public void getFromModel()
  {
    BWServMonitorConfigDialogModel model = (BWServMonitorConfigDialogModel)this.model;
    if (model != null)
    {
      IAgentEntity[] serv = model.getServices();
      ArrayList<String> temp = new ArrayList<String>();
      for (int i = 0; i < serv.length; i++)
      {
        // Each entity is cast to IService, and its service ID is kept only if the model reports it
        // as unmonitored.
        if (!model.isServiceMonitored(((IService)serv[i]).getServiceId())) temp.add(((IService)serv[i]).getServiceId());
      }
      String[] array = new String[temp.size()];
      temp.toArray(array);
      // IDs are sorted by natural String order, so "S10" comes before "S2".
      Arrays.sort(array);
      this.cb_serv.setItems(array);
    }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(this.gridBagLayout1);
    this.jLabel1.setText(GlobalResources.getLocalString("BWServMonitorConfigDialogContent.label"));
    // Fixed sizes keep the combo box at 80x20 and the whole panel at 200x50.
    this.cb_serv.setMaximumSize(new Dimension(80, 20));
    this.cb_serv.setMinimumSize(new Dimension(80, 20));
    this.cb_serv.setPreferredSize(new Dimension(80, 20));
    this.setMaximumSize(new Dimension(200, 50));
    this.setMinimumSize(new Dimension(200, 50));
    this.setPreferredSize(new Dimension(200, 50));
    this.add(this.jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
        0));
    this.add(this.cb_serv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
        0));

  }

  @Override
  public boolean isOKEnabled()
  {
    return true;
  }

  @Override
  public String getTitle()
  {
    // The title comes from the resource bundle instead of the default.
    return GlobalResources.getLocalString("BWServMonitorConfigDialogContent.Title");
  }
}
