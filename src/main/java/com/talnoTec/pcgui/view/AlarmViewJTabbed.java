/*
 * Hosts ConfigView panels in a tabbed pane and gives each tab its own screen model only when that
 * tab becomes selected. setModelObject installs a change listener. On every tab switch, the
 * listener moves the current tab into m_oldTab, makes the selected component current and passes it
 * getModel().getTabModel(selectedIndex). setModelObject also feeds the currently selected tab
 * straight away, so tabs should be added through addPanelToTab before it is called.
 * refreshFromModel reaches only the current tab, while destroy releases both the current and the
 * previous tab.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlarmViewJTabbed extends AlarmedConfigView
{

	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
	/**
	 * The tab that was current before the most recent switch; it is kept so destroy can release it
	 * too.
	 */
	private ConfigView m_oldTab;
	private ConfigView m_currentTab;

	public AlarmViewJTabbed(ConfigViewTypeSpecifier newType)
	{
		super(newType);
		setTabb(true);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public AlarmViewJTabbed(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType)
	{
		super(newType);
		setTabb(true);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public AlarmViewJTabbed()
	{
		// The cast chooses between the two single-argument constructors, since a bare null would
		// match both.
		this((ConfigViewTypeSpecifier) null);
	}

	private void jbInit()
	{
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		this.setLayout(new GridBagLayout());
		// The pane fills both directions with full weight, leaving a one-pixel bottom inset.
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
	}

	public void addPanelToTab(ConfigView _configView, String title)
	{
		// Tabs are matched to models by index, so the order of adding must match the indices
		// getTabModel expects.
		tabbedPane.add(title, _configView);
	}

	@Override
	public void setModelObject(ConfigScreenModel m)
	{
		super.setModelObject(m);
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		tabbedPane.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent evt)
			{
				JTabbedPane pane = (JTabbedPane) evt.getSource();
				// Get current tab
				int selectedTab = pane.getSelectedIndex();
				// The model is picked by position; for example, selecting the second tab passes
				// getTabModel(1) to that view.
				ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);

				ConfigView selectedComponent = (ConfigView) pane.getSelectedComponent();
				// The outgoing tab is saved before the current reference is replaced.
				m_oldTab = m_currentTab;
				setCurrentTab(selectedComponent);
				try
				{
					m_currentTab.setModelObject(currentConfigScreenModel);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		if (tabbedPane.getSelectedIndex() == 0)
			tabbedPane.setSelectedIndex(0);

		// A tab already made current by an earlier switch is re-fed the model. Otherwise the
		// selected component is adopted, and an empty pane leaves nothing to feed.
		if (m_currentTab != null)
		{

			int selectedTab = tabbedPane.getSelectedIndex();
			ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
			m_currentTab.setModelObject(currentConfigScreenModel);
		}
		else
		{
			m_currentTab = (ConfigView) this.tabbedPane.getSelectedComponent();
			if (m_currentTab != null)
			{
				int selectedTab = tabbedPane.getSelectedIndex();
				ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
				m_currentTab.setModelObject(currentConfigScreenModel);
			}

		}
	}

	@Override
	public void refreshFromModel()
	{
		// Hidden tabs are not refreshed here; they receive a model when the listener selects them.
		if (m_currentTab != null)
			m_currentTab.refreshFromModel();
	}

	@Override
	public void destroy()
	{
		if (m_currentTab != null)
			m_currentTab.destroy();
		if (m_oldTab != null)
			m_oldTab.destroy();
		// References are cleared so that a second destroy call does nothing.
		m_currentTab = m_oldTab = null;
	}

	public ConfigView getOldTab()
	{
		return m_oldTab;
	}

	public void setOldTab(ConfigView tab)
	{
		m_oldTab = tab;
	}

	public ConfigView getCurrentTab()
	{
		return m_currentTab;
	}

	public void setCurrentTab(ConfigView tab)
	{
		m_currentTab = tab;
	}

}
