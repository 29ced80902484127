/*
 * Shows a network element's repeater software release in a configuration view: the available
 * release and model, the upgrade status with a progress bar and last download date, buttons to
 * download or delete, and a link to a repeater download view. The constructor builds the layout
 * once through jbInit. After that, refreshFromModel copies SWReleaseRepeatersModel state into the
 * labels and enables or disables the buttons according to the load status. Download is triggered
 * by an action command string, while delete runs deleteSW, which asks for confirmation and then
 * runs the model's delete inside a ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.RepeatersDownloadModel;
import com.zalvaLix.pcgui.model.config.SWReleaseRepeatersModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class SWReleaseRepeatersView extends ConfigView
{
  private final ValueLabel v_swIssue = new ValueLabel();
  private final ValueLabel v_swModel = new ValueLabel();
  private final ValueLabel v_status = new ValueLabel();
  /**
   * Shown only while the model reports an operation in progress; refreshFromModel toggles its
   * visibility on every refresh.
   */
  private final ProgressBarPanel progress = new ProgressBarPanel();
  private final FieldLabel l_newdate = new FieldLabel();
  private final ValueLabel v_newdate = new ValueLabel();
  /**
   * Both action buttons change enabled state only in refreshFromModel branches where the model is
   * editable.
   */
  private final DynamicButton b_delete = new DynamicButton();
  private final DynamicButton b_download = new DynamicButton();
  /**
   * Its action command is rebuilt on each refresh because it depends on whether the network
   * element is attached.
   */
  private final LinkButton link_downloadRepeaters = new LinkButton();
  
  public SWReleaseRepeatersView()
  {
    super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS);
    // Both formats come from localized resources and are stored in fields inherited from
    // ConfigView.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TitleFormat"));
    // A failure while building the layout is only printed, so construction still completes,
    // possibly with a partly built panel.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Both action buttons get setEnabledOnReadOnly(false); the link button is not given this
    // setting.
    b_download.setEnabledOnReadOnly(false);
    b_delete.setEnabledOnReadOnly(false);
  }
  
  public void refreshFromModel()
  {
    super.refreshFromModel();
    // The cast assumes the attached model is a SWReleaseRepeatersModel; any other model type
    // throws ClassCastException here.
    SWReleaseRepeatersModel model = (SWReleaseRepeatersModel)getModel();
    v_swIssue.setText(model.getSwIssue());
    v_swModel.setText(model.getModel());
    if (model.getStatus() != null)
    {
      // In the LOADING, LOADED and LOAD_FAILED branches, getDescriptionField() is dereferenced, so
      // it must not be null.
      if (model.getStatus().equals(SWStatus.LOADING)) 
      {
        if ((model.getDescriptionField().equals("")))
        {
          // The localized pattern is looked up with the status as its key, and the percentage
          // fills {0}. With percent 40 and the description "abc", the final branch yields the
          // formatted text followed by " - abc".
          v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), new Object[]
            {
              model.getPercentDone()
            }));
        }
        else if (model.getDescriptionField().equals(""))
        {
          v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), new Object[]
            {
              model.getPercentDone()
            }));
        }
        else
        {
          v_status.setText(MessageFormat.format(GlobalResources.getLocalString(model.getStatus()), new Object[]
            {
              model.getPercentDone()
            }) + " - " + model.getDescriptionField());
        }
        // Buttons are disabled while loading only for editable models; for read-only models they
        // keep their previous state.
        if (model.isEditable())
        {
          b_download.setEnabled(false);
          b_delete.setEnabled(false);
        }
      }
      else if (model.getStatus().equals(SWStatus.LOADED)) 
      {
        if ((model.getDescriptionField().equals("")))
        {
          // LOADED uses one fixed resource key instead of keying the text by the status value.
          v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
        }
        else if (model.getDescriptionField().equals(""))
        {
          v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
        }
        else
        {
          v_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP") + " -"+model.getDescriptionField() );
        }
        if (model.isEditable())
        {
          b_download.setEnabled(true);
          b_delete.setEnabled(true);
        }
      }
      else if (model.getStatus().equals(SWStatus.LOAD_FAILED)) 
      {
        if ((model.getDescriptionField().equals("")))
        {
          // The failure text is keyed by the status itself, and any non-empty description is
          // appended after "- ".
          v_status.setText(GlobalResources.getLocalString(model.getStatus()));
        }
        else if (model.getDescriptionField().equals(""))
        {
          v_status.setText(GlobalResources.getLocalString(model.getStatus()));
        }
        else
        {
          v_status.setText(GlobalResources.getLocalString(model.getStatus()) + "- " + model.getDescriptionField());
        }
        if (model.isEditable())
        {
          b_download.setEnabled(true);
          b_delete.setEnabled(true);
        }
      }
      else
      {
        // A status other than the three known ones clears the text, leaves download available and
        // disables delete.
        v_status.setText("");
        if (model.isEditable())
        {
          b_download.setEnabled(true);
          b_delete.setEnabled(false);
        }
      }
    }
    else
    {
      // With no status at all, delete is disabled only when the issue is null or empty; otherwise
      // delete keeps whatever state the previous refresh left.
      v_status.setText("");
      if (model.isEditable())
      {
        b_download.setEnabled(true);
        if (model.getSwIssue() == null || (model.getSwIssue() != null && model.getSwIssue().equals("")))
        {
          b_delete.setEnabled(false);
        }
      }
    }
    Date lastOperDate = model.getLastDownload();
    // An empty string, not the initial "---", is shown when no download date exists.
    v_newdate.setText(lastOperDate != null ? GlobalResources.fullFormatDate(lastOperDate) :"");
    progress.setVisible(model.isInProgress());
    if (model.isInProgress())
    {
      progress.setProgressValue(model.getPercentDone());
    }
    // The shared process window is reset whenever an operation is running, has failed or has
    // completed.
    if (model.isInProgress() || model.isFailed() || model.isCompleted())
    {
      ProcessWindow.reset();
    }
    // Builds a command such as "navigate:attached:" plus the RepeatersDownloadModel class name,
    // using "peer" instead of "attached" when the element is not attached.
    link_downloadRepeaters.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached":"peer")+":"+RepeatersDownloadModel.class.getName());
    // The link is usable only when the model reports repeaters.
    link_downloadRepeaters.setEnabled(model.isRepeaters());   
  }
  
  /**
   * Creates the panels, sets localized texts, wires button actions and places everything in a
   * GridBagLayout of four rows: available software, upgrade status, buttons and link.
   */
  private void jbInit() throws Exception
  {
    JPanel p_avalsw_content = new JPanel();
    JPanel p_swupg_content = new JPanel();
    JPanel p_buttons = new JPanel();
    JPanel p_links = new JPanel();
    GroupPanel p_upgstatus = new GroupPanel();
    GroupPanel p_avalsw = new GroupPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    FieldLabel l_swIssue = new FieldLabel();
    FieldLabel l_swModel = new FieldLabel();
    FieldLabel l_status = new FieldLabel();
    //{{INIT_CONTROLS
    this.setLayout(gridBagLayout1);
    p_avalsw_content.setLayout(gridBagLayout2);
    p_swupg_content.setLayout(gridBagLayout3);
    p_links.setLayout(gridBagLayout4);
    p_buttons.setLayout(gridLayout1);
    p_avalsw.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.AvalSW"));
    p_upgstatus.setTitle(GlobalResources.getLocalString("SWReleaseRepeatersView.Title.SWUpg"));
    l_swIssue.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWIssue"));
    // The "---" placeholders stay visible until the first refresh replaces them.
    v_swIssue.setText("---");
    l_swModel.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWModel"));
    v_swModel.setText("---");
    l_status.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWUpgStatus"));
    l_newdate.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.NewSWDate"));
    v_newdate.setText("---");
    b_download.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Download"));
    b_delete.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Delete"));
    link_downloadRepeaters.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.Link.DownloadRepeaters"));
    //}}
    
    b_download.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SWDownloadDialogContent");
    // Delete uses a direct listener because it needs a confirmation dialog before any model call.
    b_delete.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          deleteSW();
        }
      });
    // The minimum size keeps the progress bar at least 190 by 30 when the grid is squeezed.
    progress.setMinimumSize(new Dimension(190, 30));
    p_avalsw_content.setOpaque(false);
    p_swupg_content.setOpaque(false);
    p_buttons.setOpaque(false);
    p_links.setOpaque(false);
    
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this group spans the rest of the first
    // row.
    add(p_avalsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw.add(p_avalsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
    p_avalsw_content.add(l_swIssue, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content.add(v_swIssue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    p_avalsw_content.add(l_swModel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_avalsw_content.add(v_swModel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    p_upgstatus.add(p_swupg_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
    p_swupg_content.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // The status spans two columns, so long text can run over the column that the progress bar
    // uses in the next row.
    p_swupg_content.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_swupg_content.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 15, 0), 0, 0));
    p_swupg_content.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 15, 0), 0, 0));
    // The progress bar sits in column 2 beside the date, spans two rows and is anchored to the
    // right.
    p_swupg_content.add(progress, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(p_upgstatus, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    // The GridLayout defaults to one row, so delete appears left of download in adding order.
    p_buttons.add(b_delete, null);
    p_buttons.add(b_download, null);
    add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 9, 0, 3), 0, 0));
    p_links.add(link_downloadRepeaters, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    // weighty 1.0 on the last row takes up extra vertical space, which keeps the groups above it
    // packed at the top.
    add(p_links, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));    
  }
  
  /**
   * Deletes the release only after the user confirms; the model call then runs through a
   * ProcessWindow with an editing message over the top frame.
   */
  public void deleteSW()
  {
    // The warning dialog's boolean result decides whether anything happens; a false result leaves
    // the view unchanged.
    if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("SWReleaseRepeatersView.WarnMsg"), GlobalResources.getLocalString("SWReleaseRepeatersView.Title.WarnMsg")))
    {
      // The process window is tied to the network element held by the inherited model field.
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(new Runnable()
        {
          public void run()
          {
            SWReleaseRepeatersModel myModel = (SWReleaseRepeatersModel)model;
            // The null check guards against the view having no model when the runnable executes.
            if (myModel != null)
            {
              b_delete.setEnabled(false);
              myModel.deleteSWRelease();
            }
          }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
      // Delete is disabled on the calling thread right after start, as well as inside the
      // runnable, so the button is off whenever the runnable has not yet run.
      b_delete.setEnabled(false);
      return;
    }
  }
}
