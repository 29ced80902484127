/*
 * Builds the configuration screen for a network element's current alarms and its event or history
 * log, and drives its buttons from version support, permissions and model state. setModelObject
 * binds the alarms table to the model and the events table to the model's event buffer.
 * refreshFromModel then sets the enabled and visible state of the clear-history button, the cutoff
 * button, the peer link and the node label from the stored model. setVersionSupport sets support
 * levels and visibility from an MLSupport. The environmental-alarms link navigates to a model
 * found by walking the pair tree from its root, and destroy detaches both tables.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityAlarmsTable;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.AlarmsModel;
import com.belreNex.pcgui.model.config.CardModel;
import com.belreNex.pcgui.model.config.EnvironmentalAlarmsModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AlarmCutoffDialogContent;
import com.belreNex.version.MLSupport;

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
	 * Holds the events scroll pane, the clear-history button and the node label. Its title becomes
	 * the alarm-history text when the element supports the history log.
	 */
	private final GroupPanel groupPanel1 = new GroupPanel();
	private final DynamicButton b_clearHistory = new DynamicButton();
	private final ValueLabel node = new ValueLabel();
	/**
	 * Events table; its container is the model's event buffer, set in setModelObject.
	 */
	private final EntityAlarmsTable events =
			new EntityAlarmsTable(2);
	/**
	 * Current-alarms table; its container is the model itself, cast to AlarmsContainer.
	 */
	private final EntityAlarmsTable alarms =
			new EntityAlarmsTable(1);
	private final DynamicButton b_cutoff = new DynamicButton();
	private final LinkButton l_envAlarms = new LinkButton();
	private final LinkButton b_viewpeer = new LinkButton();
	/**
	 * Last model given to setModelObject. The listeners, refreshFromModel and the tree searches
	 * all read it, so it must be set before any of them run.
	 */
	private ConfigScreenModel model;

	/**
	 * Constructor for the Alarms view<br>
	 */
	public AlarmsView()
	{
		super(ConfigViewTypeSpecifier.ALARMS);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TitleFormat"));

		// An exception from jbInit is only printed, so the view is still constructed, possibly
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

	public JTable getAlarmsTable()
	{
		return (alarms);
	}

	public JTable getEventsTable()
	{
		return (events);
	}

	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		// The superclass and the field both receive the model, even when it is null, so a null
		// model clears the stored reference before the early return.
		super.setModelObject(model);
		this.model = model;
		// With a null model the tables keep whatever containers they already had.
		if (model == null)
		{
			return;
		}
		else
		{
			// Link and set tables models
			alarms.setContainer((AlarmsContainer) model);
			// The model must be both an AlarmsContainer and an AlarmsModel, otherwise these casts
			// throw ClassCastException.
			events.setContainer(model == null ? null :
											((AlarmsModel) model).getEventBuffer());
			// Only when the history log is supported is the alarm listener registered and the
			// section retitled; otherwise the events title from jbInit stays.
			if (model != null && model.getMetaLightNE().isSupported(SupportItem.ALARM_HISTORY_LOG))
			{
				// Set alarms listener (event listener is set automatically)
				((AlarmsModel) model).setAlarmListener();
				groupPanel1.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmHistory"));
			}
		}
	}

	@Override
	public void setVersionSupport(MLSupport ver)
	{
		l_envAlarms.setSupport(ver.getEnvAlarmSupport());
		b_cutoff.setSupport(ver.getAlarmCutOffSupport());
		// The cutoff button is visible only when its support level is exactly 3; any other level
		// hides it.
		b_cutoff.setVisible(ver.getAlarmCutOffSupport() == 3);
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		// The node label's support level is mapped from history-log support: 3 gives 1, and any
		// other value gives 3. The label is visible only at history-log level 1. For example,
		// level 3 gives setSupport(1) and hidden, while level 1 gives setSupport(3) and visible.
		if (ver.getAlarmHistoryLogSupport() == 3)
		{
			node.setSupport(1);
		}
		else
		{
			node.setSupport(3);
		}
		node.setVisible(ver.getAlarmHistoryLogSupport() == 1);
	}

	@Override
	public void refreshFromModel()
	{
		// The superclass refresh runs first, so the adjustments below are applied on top of the
		// state it leaves.
		super.refreshFromModel();
		b_viewpeer.setEnabled(b_viewpeer.isEnabled());
		if (b_viewpeer.isEnabled())
		{
			// The command names the navigation target: "peer" when the element is attached,
			// otherwise "attached". An attached element gives
			// "navigate:peer:com.belreNex.pcgui.model.config.AlarmsModel".
			b_viewpeer.setActionCommand("navigate:"
											+ (model.getMetaLightNE().isAttached() ? "peer" : "attached")
											+ ":com.belreNex.pcgui.model.config.AlarmsModel");
		}
		// Cutoff stays enabled only if it already was and the model is not under external control.
		b_cutoff.setEnabled(b_cutoff.isEnabled() && !((AlarmsModel) model).isExternalControl());
		// Texts are reset on every refresh; the environmental link gets a different text from the
		// one set in jbInit.
		b_viewpeer.setText(GlobalResources.getLocalString("AlarmsView.Link.ViewInPeer"));
		l_envAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.COEnvAlarms"));
		// With the history log and the user-profile capability, clear is enabled only when events
		// has rows and the model is adminable. Without that capability it follows adminability
		// alone, whatever the row count. For example, 0 rows with the capability leaves it
		// disabled even for an admin. This visibility overrides the one from setVersionSupport.
		if (model.getMetaLightNE().isSupported(SupportItem.ALARM_HISTORY_LOG))
		{
			if (model.isSupported(SupportItem.USER_PROFILE_CAP))
			{
				if (events.getRowCount() != 0)
				{
					if (model.isAdminable())
					{
						b_clearHistory.setEnabled(true);
					}
					else
					{
						b_clearHistory.setEnabled(false);
					}
				}
				else
				{
					b_clearHistory.setEnabled(false);
				}
			}
			else
			{
				if (!model.isAdminable())
				{
					b_clearHistory.setEnabled(false);
				}
				else
				{
					b_clearHistory.setEnabled(true);
				}
			}
			node.setVisible(true);
		}
		else
		{
			// Without the history log the label is hidden and the clear button's state is left
			// unchanged.
			node.setVisible(false);
		}
	}

	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 *          Component initialization error.
	 */
	private void jbInit()
		throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel panelCurrentAlarms = new GroupPanel();
		// Pane 1 holds the current-alarms table and pane 2 the events table; their minimum heights
		// differ (124 and 141).
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();
		JPanel panelButtonCurrentAlarms = new JPanel();

		// panels
		this.setLayout(gridBagLayout1);

		// buttons
		b_clearHistory.setText(GlobalResources.getLocalString("AlarmsView.Button.ClearEvents"));
		node.setText(GlobalResources.getLocalString("AlarmsView.Node"));
		b_cutoff.setText(GlobalResources.getLocalString("AlarmsView.Button.AlarmCutoff"));
		l_envAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms"));
		l_envAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms.View"));

		// button's icons
		b_cutoff.setIcon(UIResources.ICON_ALARM_CUTOFF);
		b_cutoff.setDisabledIcon(UIResources.ICON_ALARM_CUTOFF);

		// scroll panes
		jScrollPane1.getViewport().setBackground(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		jScrollPane1.setMinimumSize(new Dimension(452, 124));
		jScrollPane2.getViewport().setBackground(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
		jScrollPane2.setBorder(BorderFactory.createLineBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		jScrollPane2.setMinimumSize(new Dimension(452, 141));

		// panels
		groupPanel1.setTitle(GlobalResources.getLocalString("AlarmsView.EventsSectionTitle"));
		panelCurrentAlarms.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmsSectionTitle"));
		panelButtonCurrentAlarms.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panelCurrentAlarms.setLayout(new GridBagLayout());
		panelButtonCurrentAlarms.setOpaque(false);

		//Panel current alarms
		l_envAlarms.setMinimumSize(new Dimension(150, 19));
		l_envAlarms.setMaximumSize(new Dimension(170, 19));
		l_envAlarms.setPreferredSize(new Dimension(160, 19));
		panelButtonCurrentAlarms.add(l_envAlarms);
		panelButtonCurrentAlarms.add(b_cutoff);

		// fill content panels
		add(groupPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
												GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));

		// groupPanel1 sits in row 1 with weighty 0, while the current-alarms panel in row 0 has
		// weighty 1, so on resize only the alarms area grows vertically.
		groupPanel1.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
															 GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
		// The clear button and the node label share cell (0,1) and are kept apart only by their
		// northeast and northwest anchors.
		groupPanel1.add(b_clearHistory, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
															   GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		groupPanel1.add(node, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
															   GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

		// add table to scroll panes
		jScrollPane2.getViewport().add(events, null);


		add(panelCurrentAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
													   GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
		panelCurrentAlarms.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
																	GridBagConstraints.CENTER,
																	GridBagConstraints.BOTH,
																	new Insets(9, 9, 0, 3), 0, 0));
		// The peer link and the right-aligned button panel both use row 1: the link sits in column
		// 0 anchored east, and the panel spans two columns.
		panelCurrentAlarms.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
																   GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
		panelCurrentAlarms.add(panelButtonCurrentAlarms,
							   new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
													  GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		// add table to scroll panes
		jScrollPane1.getViewport().add(alarms, null);

		// Event listener for link : navigate to the CO environmental alarms
		l_envAlarms.addActionListener(new ActionListener()
		{
			// getCoModel returns null when the tree holds no matching node, and that null is
			// passed on to navigate.
			public void actionPerformed(ActionEvent e)
			{
				model.getNetworkElement().getTopFrame().navigate(getCoModel());
			}
		});
	}

	/**
	 * Button action events registration
	 */
	@Override
	public void initButtonsActions()
	{
		// The cutoff button opens the cutoff dialog and carries its TL1 commands. The
		// environmental link stays enabled in read-only mode. A clear listener is added only when
		// the permission check for INIT with LOG_ALARM passes; otherwise none is added here.
		b_cutoff.setDialogToInvoke(AlarmCutoffDialogContent.class);
		b_cutoff.setTl1Commands(AlarmCutoffDialogContent.getTl1Command());
		l_envAlarms.setEnabledOnReadOnly(true);
		if (b_clearHistory.checkPermission
				(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM)))
		{
			b_clearHistory.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doClearEvents(e);
				}
			});
		}
	}

	/**
	 * Method to delete the events
	 * @param e
	 */
	void doClearEvents(ActionEvent e)
	{
		((AlarmsModel) model).clearEventBuffer();
		{
			// After clearing, the button is disabled; setClearButtonEnabled or refreshFromModel
			// can enable it again.
			b_clearHistory.setEnabled(false);
		}
	}

	/**
	 * find the model for the CO Environmental Alarms
	 *
	 * @return CO Environmental Alarms model
	 */
	private ConfigScreenModel getCoModel()
	{
		// The root's children are scanned from last to first. The search result of the first
		// SystemModel with a non-null element found in that order is returned, even if it is null,
		// so no other system node is tried.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getNetworkElement().getPairModel().
			getPairTreeModel().getRoot();
		ConfigScreenModel node;
		// find the first system node and search its subtree
		for (int i = root.getChildCount(); i-- > 0; )
		{
			node = (ConfigScreenModel) root.getChildAt(i);
			if (node instanceof SystemModel && node.getMetaLightNE() != null)
			{
				return (findCoModel(node));
			}
		}
		return null;
	}

	/**
	 * find the environmental alarms model under pair
	 *
	 * @param node
	 * @return CO Environmental Alarms model
	 */
	private ConfigScreenModel findCoModel(ConfigScreenModel node)
	{
		ConfigScreenModel coModel;
		// this is the CO Environmental model
		if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS)
		{
			// A CO model is an env-alarms node with a null aid; an env-alarms node that has an aid
			// falls through to the search of its children.
			if (node.getAid() == null)
			{
				return node;
			}
		}

		// scan all the childs objects
		for (int i = node.getChildCount(); i-- > 0; )
		{
			// Depth-first search visiting children from last to first; the first non-null result
			// is returned.
			ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
			if ((coModel = findCoModel(child)) != null)
			{
				return (coModel);
			}
		}
		return null;
	}

	/**
	 * find the CPE model for the Environmental Alarms model
	 *
	 * @return CPE Environmental Alarms model
	 */
	private ConfigScreenModel getCpeModel()
	{
		// Same scan as getCoModel, but the search starts from the first CardModel found in reverse
		// order.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getNetworkElement().getPairModel().
			getPairTreeModel().getRoot();
		ConfigScreenModel node;
		// find the first card node and search its subtree
		for (int i = root.getChildCount(); i-- > 0; )
		{
			node = (ConfigScreenModel) root.getChildAt(i);
			if (node instanceof CardModel && node.getMetaLightNE() != null)
			{
				return (findCpeModel(node));
			}
		}
		return null;
	}

	/**
	 * find the environmental alarms model under pair
	 *
	 * @param node
	 * @return CPE environmental alarms model
	 */
	private ConfigScreenModel findCpeModel(ConfigScreenModel node)
	{
		ConfigScreenModel cpeModel;
		// this is the NTU Environmental model
		if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS)
		{
			// ML50 card: the model that is not the all-CPEs list
			if (node.getMetaLightNE().isSupported(SupportItem.ML50_CARD)
				&& !((EnvironmentalAlarmsModel) node).isAllCPEsList())
			{
				return node;
			}
			// other cards: the all-CPEs list model
			if (!node.getMetaLightNE().isSupported(SupportItem.ML50_CARD)
				&& ((EnvironmentalAlarmsModel) node).isAllCPEsList())
			{
				// At most one of the two tests can hold for a node. A matching node that fails
				// both is skipped and its children are searched. The cast assumes every env-alarms
				// node is an EnvironmentalAlarmsModel.
				return node;
			}
		}
		// scan all the childs objects
		for (int i = node.getChildCount(); i-- > 0; )
		{
			ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
			if ((cpeModel = findCpeModel(child)) != null)
			{
				return (cpeModel);
			}
		}
		return null;
	}

	public void setClearButtonEnabled()
	{
		// Decides only from the events model's row count, with no adminability check, unlike
		// refreshFromModel; for example, 5 rows enables the button.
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
	 * Destructor. Free the heavy-weight objects and remove references to
	 * light-weight ones.
	 */
	@Override
	public void destroy()
	{
		// After the superclass teardown both tables drop their containers, so they no longer
		// reference the model's data.
		super.destroy();
		events.setContainer(null);
		alarms.setContainer(null);
	}

}
