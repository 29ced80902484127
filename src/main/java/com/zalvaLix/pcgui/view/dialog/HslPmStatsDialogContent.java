/*
 * Shows three counters (ES, SES and UAS) from an HslPmStatsDialogModel in a titled panel, with
 * localized captions and "---" placeholders until the model is read. The inherited model field
 * supplies the data: getFromModel copies the counter strings into the value labels, and the
 * refresh button asks the model to fetch them again. OK passes the model's performEdit result
 * through, and disposeAfterEdit returning false keeps the dialog open after OK.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.HslPmStatsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/** DialogContent of the dialog that shows the HSL pm statistics.
 */
public class HslPmStatsDialogContent extends DialogContent
{
  /** Constructor.
   * @param newControlDialog The ControlDialog instance
   */
  public HslPmStatsDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      // If building the layout throws, the stack trace is printed and construction goes on, so the
      // dialog can appear partly built.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    setOKButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.OKButton")); //$NON-NLS-1$
    setRefreshButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.RefreshButton")); //$NON-NLS-1$
    setCancelButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.CancelButton")); //$NON-NLS-1$
  }

  /** perfom dialog edit.
   * @return Return true if dialog is capable to close, othewise false
   */
  @Override
  public boolean performEdit()
  {
    // The model's boolean is returned unchanged.
    return(model.performEdit());
  }

  /** Perform the refresh of the statistics.
   */
  @Override
  public void performRefresh()
  {
    model.performRefresh();
  }

  /** get from model the values to be displayed.
   */
  @Override
  public void getFromModel()
  {
    // This local hides the inherited field. The cast holds because getModelClass declares
    // HslPmStatsDialogModel.
    HslPmStatsDialogModel model = (HslPmStatsDialogModel)(this.model);

    // The counter string is used as a resource key for lookup. A null counter shows the
    // NotAvailable text, so a missing value is never shown as blank.
    v_es.setText(model.getEsCounter() != null ? GlobalResources.getLocalString(model.getEsCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable")); //$NON-NLS-1$
    v_ses.setText(model.getSesCounter() != null ? GlobalResources.getLocalString(model.getSesCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable")); //$NON-NLS-1$
    v_uas.setText(model.getUasCounter() != null ? GlobalResources.getLocalString(model.getUasCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable")); //$NON-NLS-1$
  }

  /** get the class of model for this DialogContent.
   * @return return the class of model for this DialogContent.
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return HslPmStatsDialogModel.class;
  }

  /**
   * The value labels are fields because getFromModel rewrites them. The caption labels stay local
   * to jbInit.
   */
  private final DialogPlainLabel v_es = new DialogPlainLabel();
  private final DialogPlainLabel v_ses = new DialogPlainLabel();
  private final DialogPlainLabel v_uas = new DialogPlainLabel();

  private void jbInit() throws Exception
  {
    DialogBoldLabel l_es = new DialogBoldLabel();
    DialogBoldLabel l_ses = new DialogBoldLabel();
    DialogBoldLabel l_uas = new DialogBoldLabel();

    JLabel jLabel1 = new JLabel();
    DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    this.setLayout(gridBagLayout1);
    // One GridBagLayout instance lays out both this content and the panel, with constraints stored
    // per component.
    stats_panel.setLayout(gridBagLayout1);

    l_es.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.EsCounter")); //$NON-NLS-1$
    l_ses.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.SesCounter")); //$NON-NLS-1$
    l_uas.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.UasCounter")); //$NON-NLS-1$

    // These placeholders show until getFromModel fills in real values.
    v_es.setText("---"); //$NON-NLS-1$
    v_ses.setText("---"); //$NON-NLS-1$
    v_uas.setText("---"); //$NON-NLS-1$

    stats_panel.setTitle(GlobalResources.getLocalString("HslPmStatsDialogContent.StatsPanelTitle")); //$NON-NLS-1$

    // The panel sits at cell (0,0) with weights 1,1 and fill BOTH, so it takes all spare space.
    this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Captions go in column 0, indented 23 px. Values go in column 1, 10 px to their right. Rows
    // after the first get a 3 px top gap.
    stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
    // Only this value label has weightx 1, so column 1 takes the extra width while the WEST anchor
    // keeps every value left-aligned.
    stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    stats_panel.add(l_ses, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    stats_panel.add(l_uas, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    // This label spans two columns, although no other component uses a third column.
    stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    // An empty label at row 2 with a 230 px right inset gives the content a minimum width.
    this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
  }

  /** Never dispose on OK.
   * @return Always return false.
   */
  @Override
  public boolean disposeAfterEdit()
  {
    // Because this returns false, the dialog stays open after OK, so the statistics can be
    // refreshed again.
    return(false);
  }

  /** Refresh button is alway enabled.
   * @return Always return true.
   */
  @Override
  public boolean isRefreshEnabled()
  {
    return(true);
  }
}
