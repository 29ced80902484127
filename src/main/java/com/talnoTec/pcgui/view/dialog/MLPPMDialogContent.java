/*
 * Shows three counters from an MLPPMDialogModel in a titled sub-panel and passes the OK and
 * refresh actions to that model. jbInit places bold name labels and plain value labels in a grid,
 * and the value labels show "---" until getFromModel fills them. getFromModel treats each model
 * value as a localization key and shows a "not available" text when the value is null. The dialog
 * stays open after an edit, and refresh is enabled.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPPMDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLPPMDialogContent extends DialogContent  
{

  /**
   * Declares private components
   */
  private final DialogBoldLabel l_es = new DialogBoldLabel();
  private final DialogPlainLabel v_es = new DialogPlainLabel();
  private final DialogBoldLabel l_ses = new DialogBoldLabel();
  private final DialogPlainLabel v_ses = new DialogPlainLabel();
  private final DialogBoldLabel l_uas = new DialogBoldLabel();
  private final DialogPlainLabel v_uas = new DialogPlainLabel();
  private final DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Empty labels used only as spacers: jLabel4 adds 290 pixels of internal width to column 1, and
   * jLabel3 and jLabel1 each reserve a 210-pixel right inset.
   */
  private final JLabel jLabel1 = new JLabel();
  private final JLabel jLabel3 = new JLabel();
  private final JLabel jLabel4 = new JLabel();

  /**
   * Adds unique components programmatically
   */
  public MLPPMDialogContent(ControlDialog newControlDialog) 
  {
    // Layout errors from jbInit are only printed; the button labels are set either way.
    super(newControlDialog);
    try 
    {
      jbInit();

    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    setOKButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.CancelButton"));

  }

  /**
   * Returns whatever the model's performEdit reports; model is the field inherited from
   * DialogContent.
   */
  public boolean performEdit() 
  {
    return model.performEdit();
  }

  public void performRefresh() 
  {
    model.performRefresh();
  }

  public void getFromModel() 
  {
    // The local hides the inherited field; the cast matches because getModelClass names
    // MLPPMDialogModel.
    MLPPMDialogModel model = (MLPPMDialogModel) this.model;

    // Each counter value is passed to getLocalString as a key; null shows the NotAvailable text.
    // The same rule applies to all three lines.
    v_es.setText(model.getES() != null ? GlobalResources.getLocalString(model.getES()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
    v_ses.setText(model.getSES() != null ? GlobalResources.getLocalString(model.getSES()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
    v_uas.setText(model.getUAS() != null ? GlobalResources.getLocalString(model.getUAS()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
  }

  /**
   * Returns modelClass
   */
  public Class<? extends DialogModel> getModelClass() 
  {
    return MLPPMDialogModel.class;
  }

  /**
   * Adds components programatically
   */
  private void jbInit() throws Exception 
  {
    // GridBagLayout keeps constraints for each component separately, so one instance serves both
    // this panel and stats_panel.
    this.setLayout(gridBagLayout1);
    stats_panel.setLayout(gridBagLayout1);
    l_es.setText(GlobalResources.getLocalString("MLPPMDialogContent.EsCounter"));
    l_ses.setText(GlobalResources.getLocalString("MLPPMDialogContent.SesCounter"));
    l_uas.setText(GlobalResources.getLocalString("MLPPMDialogContent.UasCounter"));
    // Placeholder text shown until getFromModel runs.
    v_es.setText("---");
    v_ses.setText("---");
    v_uas.setText("---");
    stats_panel.setTitle(GlobalResources.getLocalString("MLPPMDialogContent.StatsPanelTitle"));
    this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
    stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    stats_panel.add(l_ses, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    stats_panel.add(l_uas, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    stats_panel.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    stats_panel.add(jLabel4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 290, 0));
    this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));

  }

  /**
   * Returns disposeAfterEdit
   */
  public boolean disposeAfterEdit() 
  {
    // Returns false for disposeAfterEdit.
    return false;
  }

  /**
   * Returns isRefreshEnabled
   */
  public boolean isRefreshEnabled() 
  {
    // Returns true for isRefreshEnabled.
    return true;
  }

}
