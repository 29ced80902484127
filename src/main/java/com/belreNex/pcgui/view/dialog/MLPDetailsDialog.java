/*
 * Shows a read-only detail panel for one MLP: each time getFromModel runs, it turns the
 * MLPDetailsDialogModel's status, qualification, rates, SNR margins, modulation and excessive
 * CTMLP list into localized text in paired label/value rows. setVersionSupport hides rows that the
 * connected version's support values rule out. setModelObject wires things up in a fixed order: it
 * registers the panel as an agent listener so agentChanged re-reads the model, attaches the
 * checkbox listener, creates a 15 second Swing timer that asks the model to refresh, and ticks the
 * checkbox so polling starts at once. dispose stops that timer, and the Refresh and Close actions
 * come from the owning ControlDialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPDetailsDialogModel;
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
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPDetailsDialog extends DialogContent {
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();

  private final DialogBoldLabel l_aid = new DialogBoldLabel();
  private final DialogBoldLabel l_status = new DialogBoldLabel();
  private final DialogBoldLabel l_Qual = new DialogBoldLabel();
  private final DialogBoldLabel l_Info = new DialogBoldLabel();
  private final DialogBoldLabel l_AdjRate = new DialogBoldLabel();
  private final DialogBoldLabel l_ExcCTMLPs = new DialogBoldLabel();
  private final DialogBoldLabel l_SNR = new DialogBoldLabel();
  private final DialogBoldLabel l_PeerSNR = new DialogBoldLabel();

  private final DialogPlainLabel v_aid = new DialogPlainLabel();
  private final DialogPlainLabel v_status = new DialogPlainLabel();
  private final DialogPlainLabel v_Qual = new DialogPlainLabel();
  private final DialogPlainLabel v_Info = new DialogPlainLabel();
  private final DialogPlainLabel v_AdjRate = new DialogPlainLabel();
  private final DialogPlainLabel v_ExcCTMLPs = new DialogPlainLabel();
  private final DialogPlainLabel v_SNR = new DialogPlainLabel();
  private final DialogPlainLabel v_PeerSNR = new DialogPlainLabel();

  private final JLabel jLabel1 = new JLabel();
  private final JLabel jLabel2 = new JLabel();
  private final JLabel jLabel3 = new JLabel();
  private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
  /**
   * Timer period in milliseconds, 15 * 1000 = 15000, used as the Swing Timer delay in createTimer.
   */
  public final int FIFTEEN_SECOND = 15 * 1000;
  /**
   * Created in setModelObject rather than at construction, so it is null until a model is set;
   * both the checkbox listener and dispose use it.
   */
  private Timer timer;
  private final DialogBoldLabel jLabel4 = new DialogBoldLabel();
  private final DialogPlainLabel v_Modulation = new DialogPlainLabel();

  /**
   * Exceptions from jbInit are printed and swallowed, so the panel is still built even if layout
   * setup stops partway.
   */
  public MLPDetailsDialog(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setVersionSupport(MLSupport sup) {

    // A support value of 1 hides the excessive CTMLPs row; the same value goes to both label and
    // value so the pair stays in step.
    l_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
    v_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
    l_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
    v_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);

    // Qual
    int dmtSupport = sup.getMl700CardSupport();
    int tl1Ver7_14 = sup.isTl1VerSupport_7_1_4andUp();

    // The qualification row shows only when card support is not 1 and the TL1 check is not 3; e.g.
    // card support 2 with TL1 check 1 shows it and sets support 1 on both, while card support 1
    // hides it and sets 3.
    boolean isDmtR7_14andUp = (dmtSupport != 1 && tl1Ver7_14 != 3);

    v_Qual.setVisible(isDmtR7_14andUp);
    l_Qual.setVisible(isDmtR7_14andUp);
    v_Qual.setSupport(isDmtR7_14andUp ? 1 : 3);
    l_Qual.setSupport(isDmtR7_14andUp ? 1 : 3);
  }

  /**
   * Seeds every value with "---" until the first model read and lays out a two-column grid, with
   * labels in column 1 and values in column 2 at weightx 1.0 so the value column takes spare
   * width. Rows follow gridy, not add order: aid 0, status 1, info 2, qualification 3, adjusted
   * rate 4, SNR 5, peer SNR 6, modulation 9, excessive CTMLPs 10 and checkbox 11; the empty rows 7
   * and 8 take no space.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    l_aid.setText(GlobalResources.getLocalString("MLPDetailsDialog.Aid"));
    l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));
    l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
    l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
    l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
    l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
    l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
    l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerSNR"));
    v_SNR.setText("---");
    v_PeerSNR.setText("---");
    v_AdjRate.setText("---");
    v_ExcCTMLPs.setText("---");
    v_aid.setText("---");
    v_status.setText("---");
    v_Qual.setText("---");
    v_Info.setText("---");
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPDetailsDialog.RefreshEvery15sec"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.Close"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.RefreshNow"));
    // The modulation caption is a fixed string, not looked up through GlobalResources like the
    // other captions.
    jLabel4.setText("Modulation:");
    v_Modulation.setText("---");
    this.add(l_aid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_status, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_Qual, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_Info, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_aid, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(v_status, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_Qual, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_Info, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_AdjRate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_ExcCTMLPs, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_AdjRate, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_ExcCTMLPs, new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_SNR, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_PeerSNR, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_SNR, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_PeerSNR, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    // jLabel1 to jLabel3 carry no text; their right insets of 400, 180 and 20 give the grid
    // minimum widths so the panel does not shrink to fit its text.
    this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
    this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 180), 0, 0));
    this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    this.add(jLabel4, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_Modulation, new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
  }

  /**
   * When the model is disabled, restartValue blanks the value fields instead; modulation is
   * written in both cases.
   */
  @Override
  public void getFromModel() {
    MLPDetailsDialogModel model = (MLPDetailsDialogModel) this.model;
    if (model.isEnabled()) {
      v_aid.setText(model.getAid().toString());
      // Status is built in two passes: the operational status key is used as a pattern filled with
      // the current rate, and that result goes into the status format together with 1 if protected
      // or 0 if not.
      if (model.getCurrentRate() != null) {
        String status = MessageFormat.format(
            GlobalResources.getLocalString(model.getOperationalStatus()),
            model.getCurrentRate());
        v_status.setText(MessageFormat.format(
            GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),
            status, model.isProtected() ? new Integer(1) : new Integer(0)));
      } else if ((model.isMaintenance() != null) && model.isMaintenance().booleanValue()) {
        // current rate can be null and maintenance true
        v_status.setText(GlobalResources.getLocalString(MLPStatus.MAINT));
      } else {
        v_status.setText("");
      }
      // Status and info are written before the qualification chain because the bad-ratio branches
      // below overwrite both.
      v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));

      Integer qual_rate = model.getQualifiedRate();
      MLPStatus qualStatus = model.getQualificationStatus();

      // Branches are tested in order, so a QUAL, QRATEREDUCED, QBWRESTORE or QADJUSTING status
      // takes precedence over the bad-ratio flag; a missing qualified rate is shown as "0".
      if (qualStatus == MLPStatus.QUAL) {
        String text = MessageFormat.format(
            GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormat"),
            GlobalResources.getLocalString(qualStatus),
            qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
        v_Qual.setText(text);
      }
      else if (qualStatus == MLPStatus.QRATEREDUCED) {
        String text = MessageFormat.format(
               GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
               GlobalResources.getLocalString(qualStatus),
               qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
        v_Qual.setText(text);
      }
      
       else if (model.getQualificationStatus() == MLPStatus.QBWRESTORE) {
          String text = MessageFormat.format(
                    GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                    GlobalResources.getLocalString(qualStatus),
                    qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                  v_Qual.setText(text);
       }
       else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
              String text = MessageFormat.format(
                        GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                        GlobalResources.getLocalString(qualStatus),
                        qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                      v_Qual.setText(text);
       }
      /*
       * Bad Ratio
       */
      else if (model.isBADRATIO()) {
        String text = MessageFormat.format(
            GlobalResources.getLocalString("MLPListDetailsTable.Value.SSTBADRATIOFormat"),
            qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
        v_Qual.setText(text);
        text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.SYNC), qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
        v_status.setText(text);
        v_Info.setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.viewInQUALBADRATIOFormat"));

      }
      /*
       * not in Bad Ratio but it was
       */
      else if (!model.isBADRATIO() && qualStatus == MLPStatus.QBADRATIO) {
        v_Qual.setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALBADRATIOFormat"));
        v_status.setText(GlobalResources.getLocalString(MLPStatus.NOSYNC));
        v_Info.setText("");
      }
      else {
        // Any other status is shown as its localized text alone.
        v_Qual.setText(GlobalResources.getLocalString(qualStatus));
      }


      // Adjusted rate, SNR and peer SNR each fall back to an empty string when the model has no
      // value, so an earlier reading is not left on screen.
      Integer adj_rate = model.getAdjustedRate();
      if (adj_rate != null) {
        v_AdjRate.setText(MessageFormat.format(
            GlobalResources.getLocalString("MLPDitailsDialogContent.RateFormat"),
            GlobalResources.getLocalString(adj_rate)));
      }
      else {
        v_AdjRate.setText("");
      }

      Integer snr = model.getSNRMargin();
      if (snr != null) {
        v_SNR.setText(MessageFormat.format(
            GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
            GlobalResources.getLocalString(snr)));
      }
      else {
        v_SNR.setText("");
      }

      Integer peerSNR = model.getRemoteSNRMargin();
      if (peerSNR != null) {
        v_PeerSNR.setText(MessageFormat.format(
            GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
            GlobalResources.getLocalString(peerSNR)));
      }
      else {
        v_PeerSNR.setText("");
      }

      v_ExcCTMLPs.setText(model.getExcessiveCTMLPs());

      /** show the excessive CTMLPs separated by commas */
      String excctmlps = model.getExcessiveCTMLPs();
      if (excctmlps != null) {
        StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
        StringBuffer buff = new StringBuffer();

        int i = strtok.countTokens();
        while (i-- > 1) {
          buff.append(strtok.nextToken()).append(", ");
        }
        if (strtok.hasMoreElements()) {
          buff.append(strtok.nextToken());
        }
        v_ExcCTMLPs.setText(buff.toString());
      }
      else {
        v_ExcCTMLPs.setText("");
      }

    }
    else {
      restartValue();
    }
    v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
  }

  /**
   * Replaces the placeholders or earlier values in the fields written while enabled with empty
   * text.
   */
  private void restartValue() {
    v_aid.setText("");
    v_status.setText("");
    v_Qual.setText("");
    v_Info.setText("");
    v_AdjRate.setText("");
    v_ExcCTMLPs.setText("");
  }

  /**
   * A Swing Timer repeats by default and runs its action on the event dispatch thread, so while
   * running it asks the model to refresh every 15000 ms; it is not started here.
   */
  private void createTimer() {
    timer = new Timer(FIFTEEN_SECOND, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.performRefresh();
      }
    });
  }

  /**
   * The checkbox state drives the timer: selecting starts it and deselecting stops it. The
   * listener reads the timer field only when fired, so the timer must exist before the checkbox
   * changes state.
   */
  private void addRefresh15Listener() {
    refreshEvery15CheckBox.addItemListener(new ItemListener() {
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
    return MLPDetailsDialogModel.class;
  }

  @Override
  public boolean performEdit() {
    return this.model.performEdit();
  }

  @Override
  public void performRefresh() {
    this.model.performRefresh();
  }

  /**
   * Always true, so the Refresh action stays available whatever the model state.
   */
  @Override
  public boolean isRefreshEnabled() {
    return true;
  }

  /**
   * Stops polling so that no further refreshes are requested after the dialog goes away.
   */
  @Override
  public void dispose() {
    timer.stop();
  }

  /**
   * Order matters: createTimer runs before setSelected(true), and the listener added just before
   * turns that selection into timer.start(), so polling begins immediately.
   */
  @Override
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    model.addAgentListener(this);
    addRefresh15Listener();
    createTimer();
    refreshEvery15CheckBox.setSelected(true);
  }

  /**
   * Any agent change re-reads the whole model through getFromModel.
   */
  @Override
  public void agentChanged(AgentChangeEvent evt) {
    getFromModel();
  }

  /**
   * Builds a new array on each call, with Refresh first and then Cancel, which jbInit labels with
   * the Close text.
   */
  @Override
  public Action[] getActions() {
    Action[] actions = new Action[2];
    actions[0] = controlDialog.REFRESH_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    return actions;
  }
}
