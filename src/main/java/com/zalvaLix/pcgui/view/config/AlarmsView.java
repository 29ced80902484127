/*
 * Swing configuration screen for one network element that shows current alarms in an upper section
 * and an event or alarm-history list in a lower section. The constructor builds the layout through
 * jbInit. setModelObject then binds the alarms table to the model itself and the events table to
 * the model's event buffer. setVersionSupport and refreshFromModel adjust which controls are
 * visible and enabled, based on version support, peer access, external control and the attached
 * session's privilege. refreshFromModel reads the stored model without a null check, so it relies
 * on setModelObject having stored a non-null model first.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityAlarmsTable;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.AlarmsModel;
import com.zalvaLix.pcgui.model.config.CardModel;
import com.zalvaLix.pcgui.model.config.EnvironmentalAlarmsModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

public class AlarmsView extends ConfigView
{

    /**
     * Lower section holding the events table; setModelObject retitles it as alarm history when the
     * element supports the alarm history log.
     */
    private final GroupPanel groupPanel1 = new GroupPanel();
    private final DynamicButton b_clearHistory = new DynamicButton();
    private final ValueLabel node = new ValueLabel();
    private final EntityAlarmsTable events = new EntityAlarmsTable(2);
    private final EntityAlarmsTable alarms = new EntityAlarmsTable(1);
    private final DynamicButton b_cutoff = new DynamicButton();
    private final LinkButton l_envAlarms = new LinkButton();
    private final LinkButton b_viewpeer = new LinkButton();
    /**
     * Null until setModelObject runs; the button listeners and tree searches dereference it.
     */
    private ConfigScreenModel model;

    /**
     * Constructs an object
     */
    public AlarmsView()
    {
        super(ConfigViewTypeSpecifier.ALARMS);

        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("AlarmsView.TitleFormat"));
        // An exception from jbInit is only printed, so construction continues with whatever layout
        // was built up to the failure.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The cutoff button is not enabled on read-only access, while the environmental-alarms
        // link stays enabled; jbInit gives the link separate read-only permission text.
        b_cutoff.setEnabledOnReadOnly(false);
        l_envAlarms.setEnabledOnReadOnly(true);
    }

    public JTable getAlarmsTable()
    {
        return alarms;
    }

    public JTable getEventsTable()
    {
        return events;
    }

    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        this.model = model;

        // Casting null succeeds, so a null model simply clears the table; a non-null model must be
        // both an AlarmsContainer and an AlarmsModel, or a ClassCastException results.
        alarms.setContainer((AlarmsContainer) model);

        events.setContainer(model == null ? null
                : ((AlarmsModel) model).getEventBuffer());
        // The alarm listener is registered, and the section retitled, only for elements that
        // support ALARM_HISTORY_LOG.
        if (model != null && model.getMetaLightNE()
                .isSupported(SupportItem.ALARM_HISTORY_LOG))
        {
            ((AlarmsModel) model).setAlarmListener();
            groupPanel1
                    .setTitle(GlobalResources.getLocalString("AlarmsView.AlarmHistory"));
        }
    }

	@Override
	public void setVersionSupport(MLSupport ver) {
		l_envAlarms.setSupport(ver.getEnvAlarmSupport());
		b_cutoff.setSupport(ver.getAlarmCutOffSupport());
		// The cutoff button is visible only when its support level is exactly 3.
		b_cutoff.setVisible(ver.getAlarmCutOffSupport() == 3);
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		// The node label's support level is inverted between the two values: a history-log level
		// of 3 gives the label level 1, and any other level gives 3. Its visibility is a separate
		// test, true only when the history-log level is 1.
		if(ver.getAlarmHistoryLogSupport()==3)
			node.setSupport(1);
		else
			node.setSupport(3);
		node.setVisible(ver.getAlarmHistoryLogSupport()==1);
	}

	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();

		// Peer viewing stays enabled only if the base refresh left it enabled and the model
		// reports that the peer is accessible.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible() );
		if (b_viewpeer.isEnabled())
		{
			// For example, an attached element yields
			// "navigate:peer:com.zalvaLix.pcgui.model.config.AlarmsModel"; otherwise the middle
			// token is "attached".
			b_viewpeer.setActionCommand("navigate" + ":" +
			    (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":" +
				"com.zalvaLix.pcgui.model.config.AlarmsModel");		
		}
		// Cutoff is additionally disabled while the model reports external control.
		b_cutoff.setEnabled(b_cutoff.isEnabled() && !((AlarmsModel)model).isExternalControl());
		b_viewpeer.setText(GlobalResources.getLocalString("AlarmsView.Link.ViewInPeer"));
        // This key replaces the text set in jbInit on every refresh.
        l_envAlarms.setText(GlobalResources
                .getLocalString("AlarmsView.Button.COEnvAlarms"));
		if (model.getMetaLightNE().isSupported(
				SupportItem.ALARM_HISTORY_LOG))
		{
			// The privilege is read from the session of the pair's attached element, not
			// necessarily from this element.
			UserPrivilege privilage = model.getMetaLightNE()
					.getMetaLightPair().getAttached().getISession()
					.getPrivilege();
			// This branch only ever disables the clear button: for R or RW privilege, or when the
			// events table is empty. Re-enabling is left to setClearButtonEnabled.
			if (privilage == UserPrivilege.R
					|| privilage == UserPrivilege.RW)
				b_clearHistory.setEnabled(false);
			else if(events.getRowCount()==0)
				b_clearHistory.setEnabled(false);
			// This visibility overrides the value chosen in setVersionSupport whenever a refresh
			// runs.
			node.setVisible(true);
		}
		else
		{
			node.setVisible(false);
		}

	}

    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel groupPanel2 = new GroupPanel();
        GroupPanel panelCurrentAlarms = new GroupPanel();
        JScrollPane jScrollPane1 = EntityTable
                .createScrollPaneForEntityTable();
        JScrollPane jScrollPane2 = EntityTable
                .createScrollPaneForEntityTable();
        JPanel panelButtonCurrentAlarms = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();

        this.setLayout(gridBagLayout1);

        b_clearHistory.setText(GlobalResources
                .getLocalString("AlarmsView.Button.ClearEvents"));
        node.setText(GlobalResources
                .getLocalString("AlarmsView.Node"));
        b_cutoff.setActionCommand(
                "invokedialog:com.zalvaLix.pcgui.view.dialog.AlarmCutoffDialogContent");
        b_cutoff.setText(GlobalResources
                .getLocalString("AlarmsView.Button.AlarmCutoff"));
        l_envAlarms.setText(GlobalResources
                .getLocalString("AlarmsView.Button.EnvAlarms"));
        // The cutoff button uses the same icon for its enabled and disabled states.
        l_envAlarms.setReadOnlyPermissionText(GlobalResources
                .getLocalString("AlarmsView.Button.EnvAlarms.View"));        b_cutoff.setIcon(UIResources.ICON_ALARM_CUTOFF);
        b_cutoff.setDisabledIcon(UIResources.ICON_ALARM_CUTOFF);
        b_clearHistory.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doClearEvents(e);
            }
        });
        b_clearHistory.setEnabledOnReadOnly(true);

        jScrollPane1.getViewport().setBackground(
                com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        jScrollPane1.setBorder(BorderFactory
                .createLineBorder(com.zalvaLix.pcgui.UIResources.getColorResource(
                        "ObjectArea.AlarmsTable.Frame.COLOR")));
        // Minimum sizes are 452x124 for the alarms pane and 452x141 for the events pane.
        jScrollPane1.setMinimumSize(new Dimension(452, 124));
        jScrollPane2.getViewport().setBackground(
                com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        jScrollPane2.setBorder(BorderFactory
                .createLineBorder(com.zalvaLix.pcgui.UIResources.getColorResource(
                        "ObjectArea.AlarmsTable.Frame.COLOR")));
        jScrollPane2.setMinimumSize(new Dimension(452, 141));
        groupPanel1.setTitle(GlobalResources
                .getLocalString("AlarmsView.EventsSectionTitle"));
        groupPanel2.setTitle(GlobalResources
                .getLocalString("AlarmsView.AlarmsSectionTitle"));
        panelCurrentAlarms.setLayout(flowLayout1);
        panelCurrentAlarms.setOpaque(false);
        flowLayout1.setHgap(5);
        l_envAlarms.setMinimumSize(new Dimension(150, 19));
        l_envAlarms.setMaximumSize(new Dimension(170, 19));
        l_envAlarms.setPreferredSize(new Dimension(160, 19));
        panelButtonCurrentAlarms.add(l_envAlarms);
        panelButtonCurrentAlarms.add(b_cutoff);
        // The events section sits in row 1 with no vertical weight, so the alarms section in row 0
        // (weighty 1.0) takes all extra height.
        this.add(groupPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 0, 3, 0), 0, 0));
        groupPanel1.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(9, 9, 0, 3), 0, 0));
        // The clear button and the node label share cell (0,1); the NORTHEAST and NORTHWEST
        // anchors place them at opposite ends of that row.
        groupPanel1.add(b_clearHistory, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 3), 0, 0));
        groupPanel1.add(node, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), 0, 0));
        jScrollPane2.getViewport().add(events, null);
        this.add(groupPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 0, 0, 0), 0, 0));
        groupPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(9, 9, 0, 3), 0, 0));
        // The peer link and the button panel both occupy row 1. The panel spans two columns with
        // BOTH fill, and the link is anchored east in column 0.
        groupPanel2.add(b_viewpeer,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.EAST, 
                        GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        
        groupPanel2.add(panelButtonCurrentAlarms,
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.BOTH,
                        new Insets(5, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(alarms, null);
        // getCoModel may return null when no matching node exists, and that null is passed to
        // navigate.
        l_envAlarms.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                model.getNetworkElement().getTopFrame()
                        .navigate(getCoModel());
            }
        });
    }

    /**
     * Clears the model's event buffer and disables the button; a later setClearButtonEnabled call
     * re-enables it once rows appear again.
     */
    void doClearEvents(ActionEvent e)
    {
        ((AlarmsModel) model).clearEventBuffer();
        b_clearHistory.setEnabled(false);
    }

    /**
     * Scans the root's children from last to first. The first SystemModel with a non-null element
     * is searched, and its result is returned even if null, so earlier SystemModel children are
     * never tried.
     */
    private ConfigScreenModel getCoModel()
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model
                .getNetworkElement().getPairModel().getPairTreeModel()
                .getRoot();

        int i = root.getChildCount();
        while (i-- > 0)
        {
            ConfigScreenModel node = (ConfigScreenModel) root.getChildAt(i);
            if (node instanceof SystemModel && node.getMetaLightNE() != null)
                return findCoModel(node);
        }

        return null;
    }

    /**
     * Depth-first search that visits children last to first. It matches an environmental-alarms
     * node whose aid is null; a typed node with a non-null aid is not returned but its children
     * are still searched.
     */
    private ConfigScreenModel findCoModel(ConfigScreenModel node)
    {
        if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS)
        {
            if (node.getAid() == null)
                return node;
        }

        int i = node.getChildCount();
        while (i-- > 0)
        {
            ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
            ConfigScreenModel ret = findCoModel(child);
            if (ret != null)
                return ret;
        }

        return null;
    }

    /**
     * Same scan as getCoModel, but it selects the last CardModel child with a non-null element and
     * searches only that subtree.
     */
    private ConfigScreenModel getCpeModel()
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model
                .getNetworkElement().getPairModel().getPairTreeModel()
                .getRoot();

        int i = root.getChildCount();
        while (i-- > 0)
        {
            ConfigScreenModel node = (ConfigScreenModel) root.getChildAt(i);
            if (node instanceof CardModel && node.getMetaLightNE() != null)
                return findCpeModel(node);
        }

        return null;
    }

    /**
     * Matches an environmental-alarms node when ML50_CARD support and the all-CPEs-list flag
     * disagree. For example, supported with the flag false matches, and unsupported with the flag
     * true matches, while both true or both false do not. Matching nodes are cast to
     * EnvironmentalAlarmsModel.
     */
    private ConfigScreenModel findCpeModel(ConfigScreenModel node)
    {
        if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS)
        {
            if (node.getMetaLightNE().isSupported(SupportItem.ML50_CARD) == true
                    && ((EnvironmentalAlarmsModel) node).isAllCPEsList() != true)
            {
                return node;
            }
            if (node.getMetaLightNE().isSupported(SupportItem.ML50_CARD) == false
                    && ((EnvironmentalAlarmsModel) node).isAllCPEsList())
            {
                return node;
            }
        }

        int i = node.getChildCount();
        while (i-- > 0)
        {
            ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
            ConfigScreenModel ret = findCpeModel(child);
            if (ret != null)
                return ret;
        }

        return null;
    }

    /**
     * Decided only by the events table model's row count: zero rows disable the button, any rows
     * enable it.
     */
    public void setClearButtonEnabled()
    {
        if (events.getModel().getRowCount() == 0)
        {
            b_clearHistory.setEnabled(false);
        }
        else
        {
            b_clearHistory.setEnabled(true);
        }
    }

    /**
     * Detaching both tables after the base cleanup stops them from referencing the model's
     * containers once the view is destroyed.
     */
    @Override
    public void destroy()
    {
        super.destroy();
        events.setContainer(null);
        alarms.setContainer(null);
    }
}
