/*
 * Offers the services that are not yet bandwidth-monitored and adds the chosen one to the model.
 * getFromModel filters the model's services through isServiceMonitored, sorts the rest and loads
 * them into the combo. The inner renderer shows each entry as its service id plus description,
 * looked up through the model. performEdit adds the selected service's id and does nothing when
 * the combo is empty.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWServMonitorConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class BWServMonitorConfigDialogContent
    extends DialogContent {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel lb_serv = new DialogBoldLabel();
  DialogComboBox cb_serv = new DialogComboBox();

  public BWServMonitorConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean performEdit() {
    IService selected = (IService) cb_serv.getSelectedItem();
    if (selected != null) {
      ((BWServMonitorConfigDialogModel) model).addService(
          selected.getServiceId());
    }

    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return BWServMonitorConfigDialogModel.class;
  }

  public void getFromModel() {

    BWServMonitorConfigDialogModel model = (
        BWServMonitorConfigDialogModel) this.model;
    if (model != null) {
      IAgentEntity[] serv = model.getServices();
      ArrayList<IService> temp = new ArrayList<IService>();
      for (int i = 0; i < serv.length; i++) {
        // Every entity is cast to IService, so a non-service entry throws ClassCastException.
        if (!model.isServiceMonitored(((IService) serv[i]).getServiceId())) {
          temp.add((IService) serv[i]);
        }
      }
      IService[] array = new IService[temp.size()];
      temp.toArray(array);
      // Sorting relies on the services' natural ordering, so the elements must be Comparable.
      Arrays.sort(array);
      cb_serv.setItems(array);
    }

  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jLabel1.setText(GlobalResources.getLocalString(
        "BWServMonitorConfigDialogContent.label"));
    // Minimum and preferred size are both 250 by 50, which pins the panel's size.
    this.setMinimumSize(new Dimension(250, 50));
    this.setPreferredSize(new Dimension(250, 50));
    cb_serv.setRenderer(new ServiceNameCellRenderer());
    this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 0, 0));
    this.add(cb_serv, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 5, 0, 0), 0, 0));
  }

  /**
   * There is no validation and OK is always enabled; an empty combo just makes performEdit a
   * no-op.
   */
  public boolean hasInputErrors() {
    return false;
  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }
    public boolean isOKEnabled() {
        return  true;
    }

  public String getTitle() {
    return GlobalResources.getLocalString(
        "BWServMonitorConfigDialogContent.Title");
  }

  class ServiceNameCellRenderer
      extends DefaultListCellRenderer {

    /**
     * Return a component that has been configured to display the specified
     * value as the service id followed by its description.
     *
     * @param list the <code>JList</code> we're painting
     * @param value the value returned by <code>list.getModel().getElementAt(index)</code>
     * @param index the cells index
     * @param isSelected true if the specified cell was selected
     * @param cellHasFocus true if the specified cell has the focus
     * @return A component whose paint() method will render the specified value.
     * @see JList
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
          index, isSelected, cellHasFocus);
      String text = "";

      if (value != null) {
        // The cell's trimmed text serves as the lookup key in the model. The renderer reads the
        // enclosing dialog's current model, so it must be set before the list paints.
        IService service = ( (BWServMonitorConfigDialogModel) model).
            getService(value.toString().trim());
        if (service != null) {
          String descr = service.getDescription();
          if (descr != null) {
            // For example, id "S1" with description "Main" renders as "S1, Main"; with no
            // description only "S1" is shown.
            text = service.getServiceId() + ", " + descr;
          }
          else {
            text = service.getServiceId();
          }
        }
        else {
          // When the model has no service for that key, the raw text is shown unchanged.
          text = value.toString();
        }

      }
      else {
        text = "";
      }

      label.setText(text);
      // The tooltip repeats the text so that entries cut off by the combo width can still be read.
      label.setToolTipText(text);

      return label;
    }

  }

}
