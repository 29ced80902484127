/*
 * Shows the SRU number and fault location for an MLP line and keeps them current. setModelObject
 * registers the panel as an agent listener, attaches the checkbox listener, creates a 3 second
 * Swing timer that calls the model's refresh, and selects the checkbox so polling starts
 * immediately. Each agent change re-renders both values through getFromModel, and dispose stops
 * the timer.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPLineDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPLineDetailsDialog extends DialogContent {
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();

  private final DialogBoldLabel l_sruNum = new DialogBoldLabel();
  private final DialogBoldLabel l_fltLocation = new DialogBoldLabel();
  private final DialogPlainLabel v_sruNum = new DialogPlainLabel();
  private final DialogPlainLabel v_fltLocation = new DialogPlainLabel();

  private final JLabel jLabel1 = new JLabel();
  private final JLabel jLabel2 = new JLabel();
  private final JLabel jLabel3 = new JLabel();
  private final MultiValueCheckBox refreshCheckBox = new MultiValueCheckBox();
  /**
   * Polling period in milliseconds: 3000, so a refresh is requested every 3 seconds while the
   * checkbox is ticked.
   */
  public static final int DELAY = 3000;
  private Timer timer;

  public MLPLineDetailsDialog(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * No row here depends on version support, so nothing is shown or hidden.
   */
  @Override
  public void setVersionSupport(MLSupport sup) {
  }

  /**
   * Both values start as "---" until the first model read. The two rows sit at gridy 0 and 1 in
   * columns 1 and 2, while the checkbox and the text-less spacer labels use rows 11 to 14 with the
   * same insets as MLPDetailsDialog.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    l_sruNum.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.SRUNum"));
    l_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FltLocation"));
    v_sruNum.setText("---");
    v_fltLocation.setText("---");
    refreshCheckBox.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshEveryNsec"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.Close"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshNow"));
    this.add(refreshCheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
    this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 180), 0, 0));
    this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    this.add(l_sruNum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_sruNum, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_fltLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_fltLocation, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
  }

  @Override
  public void getFromModel() {
    MLPLineDetailsDialogModel model = (MLPLineDetailsDialogModel) this.model;
    // The shown SRU number is the model value plus one, except that 0 shows as "1" when synced and
    // "0" when not; e.g. 2 shows "3" either way, and null shows nothing.
    Integer sruNum = model.getSruNum();
    if (sruNum == null) {
      v_sruNum.setText("");
    } else if (model.isSynced()) {
      if (sruNum.intValue() == 0) {
        v_sruNum.setText("1"); // sync
      } else {
        v_sruNum.setText(new Integer(sruNum.intValue() + 1));
      }
    } else {
      if (sruNum.intValue() == 0) {
        v_sruNum.setText("0"); // nosync
      } else {
        v_sruNum.setText(new Integer(sruNum.intValue() + 1));
      }
    }
    TerminationPoint terPoint = model.getFaultLocation();
    // A synced line always shows the done text, whatever fault location the model holds.
    if (model.isSynced()) {
      v_fltLocation.setText(GlobalResources
          .getLocalString("MLPLineDetailsDialog.FaultLocationDone"));
    } else if (terPoint != null) {
      // Both end points, NEND and FEND, map to location 1.
      if (model.getFaultLocation().equals(TerminationPoint.NEND)
          || model.getFaultLocation().equals(TerminationPoint.FEND)) {
        v_fltLocation.setText(MessageFormat.format(GlobalResources
            .getLocalString("MLPLineDetailsDialog.FaultLocationFormat"), new Integer(1)));

      } else {
        // Any other point's name must hold a decimal number from character index 5 to the end, or
        // parseInt throws. Integer halving pairs neighbouring numbers, e.g. 4 and 5 both give 4 /
        // 2 + 1 = 3, and 0 or 1 gives 1.
        int index = Integer.parseInt(model.getFaultLocation().toString()
            .substring(5, model.getFaultLocation().toString().length()));
        Integer faultLocation = new Integer((index / 2) + 1);
        v_fltLocation.setText(MessageFormat.format(GlobalResources
            .getLocalString("MLPLineDetailsDialog.FaultLocationFormat"), faultLocation));
      }
    } else {
      v_fltLocation.setText("");
    }
  }

  /**
   * Blanks both values, giving the same result that getFromModel produces for a null SRU number
   * and a null fault location on an unsynced line.
   */
  private void restartValue() {
    v_sruNum.setText("");
    v_fltLocation.setText("");

  }

  /**
   * Repeating Swing timer whose ticks run on the event dispatch thread and only request a refresh;
   * the labels are redrawn in getFromModel, reached through agentChanged.
   */
  private void createTimer() {
    timer = new Timer(DELAY, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.performRefresh();
      }
    });
  }

  /**
   * Selecting starts the timer and deselecting stops it, so the timer must be created before the
   * checkbox changes state.
   */
  private void addRefreshListener() {
    refreshCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        int sate = evt.getStateChange();
        if (sate == ItemEvent.SELECTED) {
          timer.start();
        }
        else {
          timer.stop();
        }
      }
    });
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return MLPLineDetailsDialogModel.class;
  }

  @Override
  public boolean performEdit() {
    return this.model.performEdit();
  }

  @Override
  public void performRefresh() {
    this.model.performRefresh();
  }

  @Override
  public boolean isRefreshEnabled() {
    return true;
  }

  @Override
  public void dispose() {
    timer.stop();
  }

  /**
   * createTimer must run before setSelected(true), whose item event starts the timer through the
   * listener added just before it.
   */
  @Override
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    model.addAgentListener(this);
    addRefreshListener();
    createTimer();
    refreshCheckBox.setSelected(true);
  }

  @Override
  public void agentChanged(AgentChangeEvent evt) {
    getFromModel();
  }

  @Override
  public Action[] getActions() {
    Action[] actions = new Action[2];
    actions[0] = controlDialog.REFRESH_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    return actions;
  }
}
