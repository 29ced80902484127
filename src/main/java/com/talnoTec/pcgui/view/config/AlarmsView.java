/*
 * Displays a network element's current alarms and its alarm history in two stacked group panels,
 * with a cutoff button, a link to the CO environmental alarms screen and a link to the same screen
 * on the paired element. setModelObject binds both tables to the model and caches it in the model
 * field, which refreshFromModel, the listeners and the tree searches all read. The model is cast
 * to AlarmsModel throughout, so any other model type fails with ClassCastException.
 * setVersionSupport and refreshFromModel both set the node label's visibility, so whichever runs
 * last decides it. destroy detaches both tables.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityAlarmsTable;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.AlarmsModel;
import com.talnoTec.pcgui.model.config.CardModel;
import com.talnoTec.pcgui.model.config.EnvironmentalAlarmsModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AlarmCutoffDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

/** Current alarms and alarms history
*/
public class AlarmsView extends ConfigView
{
  private final GroupPanel panelHistory = new GroupPanel();
  private final DynamicButton b_clearHistory = new DynamicButton();
  private final ValueLabel node = new ValueLabel();
  /**
   * The history table is fed from the model's event buffer, while the alarms table below uses the
   * model itself as its container.
   */
  private final EntityAlarmsTable events = new EntityAlarmsTable(2);
  private final EntityAlarmsTable alarms = new EntityAlarmsTable(1);
  private final DynamicButton b_cutoff = new DynamicButton();
  private final LinkButton l_envAlarms = new LinkButton();
  private final LinkButton b_viewpeer = new LinkButton();
  /**
   * Null until setModelObject is first called, so the listeners and refreshFromModel assume a
   * model is already set.
   */
  private com.talnoTec.pcgui.model.ConfigScreenModel model;

  public AlarmsView()
  {
    super(ConfigViewTypeSpecifier.ALARMS);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TitleFormat"));
    // A failure while building the layout is only printed, so the view can still be constructed
    // with a partly built layout.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public javax.swing.JTable getAlarmsTable()
  {
    return alarms;
  }

  public javax.swing.JTable getEventsTable()
  {
    return events;
  }

  public void setModelObject(com.talnoTec.pcgui.model.ConfigScreenModel model)
  {
    // The base class is updated even for null, while the field is cleared and both tables keep
    // their previous containers.
    super.setModelObject(model);
    this.model = model;

    if (model == null)
      return;

    alarms.setContainer((AlarmsContainer)model);
    events.setContainer((model == null) ? null : ((AlarmsModel)model).getEventBuffer());

    // Without history log support, the history panel keeps the section title set in jbInit.
    if ((model != null) && model.getMetaLightNE().isSupported(SupportItem.ALARM_HISTORY_LOG))
    {
      ((AlarmsModel)model).setAlarmListener();
      panelHistory.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmHistory"));
    }
  }

  /**
   * The support levels are compared with 3 and 1 as given. The node label's support is inverted,
   * so history support 3 gives the label level 1 and any other value gives 3.
   */
  public void setVersionSupport(MLSupport ver)
  {
    l_envAlarms.setSupport(ver.getEnvAlarmSupport());

    b_cutoff.setSupport(ver.getAlarmCutOffSupport());
    // The cutoff button is shown only when the cutoff support value is exactly 3.
    b_cutoff.setVisible(ver.getAlarmCutOffSupport() == 3);
    b_viewpeer.setSupport(ver.getRtAsPeerSupport());

    if (ver.getAlarmHistoryLogSupport() == 3)
      node.setSupport(1);
    else
      node.setSupport(3);

    node.setVisible(ver.getAlarmHistoryLogSupport() == 1);
  }

  public void refreshFromModel()
  {
    super.refreshFromModel();

    b_viewpeer.setEnabled(b_viewpeer.isEnabled()); // initialize if enabled
    // The command targets the same model class on the other side of the pair: an attached element
    // navigates to "peer", otherwise to "attached".
    if (b_viewpeer.isEnabled())
      b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
                                  + ":com.talnoTec.pcgui.model.config.AlarmsModel");
    // This can only turn the cutoff button off, never on, and it stays off while the model reports
    // external control.
    b_cutoff.setEnabled(b_cutoff.isEnabled() && !((AlarmsModel)model).isExternalControl());
    b_viewpeer.setText(GlobalResources.getLocalString("AlarmsView.Link.ViewInPeer"));
    l_envAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.COEnvAlarms"));
    // Clear history is enabled by admin rights alone, unless the element supports user profiles,
    // where the history must also have rows. For example, an admin with an empty history on such
    // an element gets a disabled button.
    if (model.getMetaLightNE().isSupported(SupportItem.ALARM_HISTORY_LOG))
    {
      if (model.isSupported(SupportItem.USER_PROFILE_CAP))
      {
        if ((events.getRowCount() != 0) && model.isAdminable())
          b_clearHistory.setEnabled(true);
        else
          b_clearHistory.setEnabled(false);
      }
      else if (!model.isAdminable())
        b_clearHistory.setEnabled(false);
      else
        b_clearHistory.setEnabled(true);

      // This overrides the node visibility chosen in setVersionSupport.
      node.setVisible(true);
    }
    else
      node.setVisible(false);
  }

  /**
   * The current alarms panel takes all vertical growth (weighty 1.0), while the history panel
   * keeps its preferred height (weighty 0.0).
   */
  private void jbInit() throws Exception
  {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel panelCurrentAlarms = new GroupPanel();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();
    JPanel panelButtonCurrentAlarms = new JPanel();

    this.setLayout(gridBagLayout1);
    b_clearHistory.setText(GlobalResources.getLocalString("AlarmsView.Button.ClearEvents"));
    node.setText(GlobalResources.getLocalString("AlarmsView.Node"));
    b_cutoff.setText(GlobalResources.getLocalString("AlarmsView.Button.AlarmCutoff"));
    l_envAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms"));
    l_envAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms.View"));
    b_cutoff.setIcon(UIResources.ICON_ALARM_CUTOFF);
    b_cutoff.setDisabledIcon(UIResources.ICON_ALARM_CUTOFF);

    jScrollPane1.getViewport().setBackground(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPane1.setBorder(BorderFactory.createLineBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    // The minimum sizes keep each table partly visible when the window shrinks.
    jScrollPane1.setMinimumSize(new Dimension(452, 124));
    jScrollPane2.getViewport().setBackground(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPane2.setBorder(BorderFactory.createLineBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    jScrollPane2.setMinimumSize(new Dimension(452, 141));
    panelHistory.setTitle(GlobalResources.getLocalString("AlarmsView.EventsSectionTitle"));
    panelCurrentAlarms.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmsSectionTitle"));
    panelButtonCurrentAlarms.setLayout(new FlowLayout(FlowLayout.RIGHT));
    panelCurrentAlarms.setLayout(new GridBagLayout());
    panelButtonCurrentAlarms.setOpaque(false);
    l_envAlarms.setMinimumSize(new Dimension(150, 19));
    l_envAlarms.setMaximumSize(new Dimension(170, 19));
    l_envAlarms.setPreferredSize(new Dimension(160, 19));
    panelButtonCurrentAlarms.add(l_envAlarms);
    panelButtonCurrentAlarms.add(b_cutoff);
    jScrollPane2.getViewport().add(events, null);
    jScrollPane1.getViewport().add(alarms, null);
    panelCurrentAlarms.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    // The peer link and the right-aligned button panel share row 1 of the current alarms panel.
    panelCurrentAlarms.add(b_viewpeer,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
    panelCurrentAlarms.add(panelButtonCurrentAlarms,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    panelHistory.add(jScrollPane2,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
    // The clear button and the node label share cell (0,1). Their NORTHEAST and NORTHWEST anchors
    // put them at opposite ends of that row.
    panelHistory.add(b_clearHistory,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    panelHistory.add(node,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    this.add(panelCurrentAlarms,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
    this.add(panelHistory,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));

    // opens the CO environmental alarms screen
    l_envAlarms.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // getCoModel can return null when the pair tree has no matching screen, and that null is
        // passed to navigate as is.
        model.getNetworkElement().getTopFrame().navigate(getCoModel());
      }
    });


  }

  /** Configures the alarm cutoff dialog and the clear history action. */
  public void initButtonsActions()
  {
    // The clear listener is added only when the user may issue the INIT LOG_ALARM command. Each
    // call adds another listener.
    b_cutoff.setDialogToInvoke(AlarmCutoffDialogContent.class);
    b_cutoff.setTl1Commands(AlarmCutoffDialogContent.getTl1Command());
    l_envAlarms.setEnabledOnReadOnly(true);
    if (b_clearHistory.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM)))
      b_clearHistory.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          doClearEvents(e);
        }
      });
  }

  /**
   * The button is disabled at once. It comes back only through refreshFromModel or
   * setClearButtonEnabled.
   */
  void doClearEvents(ActionEvent e)
  {
    ((AlarmsModel)model).clearEventBuffer();
    b_clearHistory.setEnabled(false);
  }

  /**
   * Walks the pair tree's top-level nodes from last to first and searches only the first
   * SystemModel that has a network element. If that subtree has no match, it returns null without
   * trying other system nodes.
   */
  private ConfigScreenModel getCoModel()
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getNetworkElement().getPairModel().getPairTreeModel().getRoot();
    int i = root.getChildCount();
    ConfigScreenModel node;

    while (i-- > 0)
      if (((node = (ConfigScreenModel)root.getChildAt(i)) instanceof SystemModel) && (node.getMetaLightNE() != null))
        return findCoModel(node);

    return null;
  }

  private ConfigScreenModel findCoModel(ConfigScreenModel node)
  {
    // The CO screen is the environmental alarms screen whose aid is null.
    if ((node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS) && (node.getAid() == null))
      return node;
    else
    {
      // A depth-first search that visits children from last to first and returns the first match.
      int i = node.getChildCount();
      ConfigScreenModel child;
      ConfigScreenModel ret;

      while (i-- > 0)
      {
        child = (ConfigScreenModel)node.getChildAt(i);
        if ((ret = findCoModel(child)) != null)
          return ret;
      }
    }
    return null;
  }

  /**
   * Works like getCoModel but starts from the first CardModel, counting from the end, that has a
   * network element.
   */
  private ConfigScreenModel getCpeModel()
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getNetworkElement().getPairModel().getPairTreeModel().getRoot();
    int i = root.getChildCount();
    ConfigScreenModel node;

    while (i-- > 0)
      if (((node = (ConfigScreenModel)root.getChildAt(i)) instanceof CardModel) && (node.getMetaLightNE() != null))
        return findCpeModel(node);

    return null;
  }

  private ConfigScreenModel findCpeModel(ConfigScreenModel node)
  {
    // On elements supporting ML50_CARD, the wanted screen is an environmental alarms list that is
    // not the all-CPEs list. On other elements it is the all-CPEs list.
    if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS)
    {
      if (node.getMetaLightNE().isSupported(SupportItem.ML50_CARD))
      {
        if (!((EnvironmentalAlarmsModel)node).isAllCPEsList())
          return node;
      }
      else
      {
        if (((EnvironmentalAlarmsModel)node).isAllCPEsList())
          return node;
      }
    }

    // A non-matching node, including a non-matching environmental alarms screen, still has its
    // children searched from last to first.
    int i = node.getChildCount();
    ConfigScreenModel child;
    ConfigScreenModel ret;

    while (i-- > 0)
    {
      child = (ConfigScreenModel)node.getChildAt(i);
      if ((ret = findCpeModel(child)) != null)
        return ret;
    }
    return null;
  }

  /**
   * This depends only on the history row count. Unlike refreshFromModel, it does not check admin
   * rights.
   */
  public void setClearButtonEnabled()
  {
    if (events.getModel().getRowCount() == 0)
      b_clearHistory.setEnabled(false);
    else
      b_clearHistory.setEnabled(true);
  }

  public void destroy()
  {
    super.destroy();
    // Clearing both containers after the base teardown stops the tables from referring to the
    // model's alarm lists.
    events.setContainer(null);
    alarms.setContainer(null);
  }
}
