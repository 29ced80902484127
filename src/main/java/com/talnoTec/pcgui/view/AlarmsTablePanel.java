package com.talnoTec.pcgui.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.EntityAlarmsTable;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class defines the Alarms Panel.
 * <p>
 * Note: this class extends {@link GroupPanel} and implements
 * {@link MLSupportable}
 */
public class AlarmsTablePanel extends GroupPanel implements MLSupportable
{
	private static final long serialVersionUID = 7733263297320972281L;

	private EntityAlarmsTable table = new EntityAlarmsTable();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	private FieldLabel maintenanceLabel = new FieldLabel();
	private JPanel p_buttons = new JPanel();
	private JPanel p_ButtonsSecond = new JPanel(); // second Row of buttons
	private JPanel p_note = new JPanel();
	/**
	 * One GridLayout instance serves both button rows. By default it puts all buttons in a single
	 * row, one column each.
	 */
	private GridLayout gridLayout1 = new GridLayout();

	/**
	 * Default Constructor: Creates a new AlarmsTablePanel instance.
	 */
	public AlarmsTablePanel()
	{
		maintenanceLabel.setIcon(UIResources.ICON_MAINTENANCE_VIEW);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Selection is switched off after layout, so the table only displays alarms.
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		// The label stays hidden until setMaintenanceMode(true) is called.
		maintenanceLabel.setVisible(false);
	}

	private void jbInit()
	{
		// Preferred and minimum sizes are the same, so the panel never shrinks below 350x103.
		this.setPreferredSize(new Dimension(350, 103));
		this.setMinimumSize(new Dimension(350, 103));
		this.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
		maintenanceLabel.setText(GlobalResources.getLocalString("AlarmsTablePanel.MaintenanceLabel"));
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(
				com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		p_buttons.setLayout(gridLayout1);
		p_ButtonsSecond.setLayout(gridLayout1);
		p_note.setOpaque(false);
		p_note.setLayout(new GridBagLayout());
		p_buttons.setOpaque(false);
		p_ButtonsSecond.setOpaque(false);

		this.add(jScrollPane1, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
		// The label shares cell (0,0) with the scroll pane. setMaintenanceMode keeps exactly one
		// of the two visible.
		this.add(maintenanceLabel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
		// The note panel and the second button row share grid row 2. The note anchors WEST and the
		// buttons anchor EAST, so they sit at opposite ends.
		this.add(p_note, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(p_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, 3), 0, 0));
		this.add(p_ButtonsSecond, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 3), 0, 0));
		// At first the alarms button is the only button in the first row.
		p_buttons.add(b_alarms, null);
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
	}

	/**
	 * Adds a button to the Alarms panel.
	 * 
	 * @param b
	 *            the new button.
	 */
	public void addButton(JButton b)
	{
		p_buttons.add(b, null);
		// Adding a component already in a container moves it to the end. This keeps the alarms
		// button after every added button.
		p_buttons.add(b_alarms, null);
	}

	/**
	 * Adds a button on the second row of buttons in the Alarms panel.
	 * 
	 * @param b
	 *            the new button.
	 */
	public void addSecondPanelButton(JButton b)
	{
		// The second row never receives the alarms button.
		p_ButtonsSecond.add(b, null);
	}

	/**
	 * Removes the given button from the Alarms panel.
	 * 
	 * @param b
	 *            the Button to remove.
	 */
	public void removeButton(JButton b)
	{
		p_buttons.remove(b);
		// always add the alarm button as last, this will cause it to show last in
		// panel buttons
		p_buttons.add(b_alarms, null);
	}

	/**
	 * Sets this panel's buttons layout.
	 * 
	 * @param layout
	 *            the Java LayoutManager for the buttons layout.
	 */
	public void setButtonsLayout(LayoutManager layout)
	{
		// Both rows receive the same layout instance.
		p_buttons.setLayout(layout);
		p_ButtonsSecond.setLayout(layout);
	}

	/**
	 * Returns this panel's Table of Alarms.
	 * 
	 * @return the EntityAlarmsTable of this panel.
	 */
	public EntityAlarmsTable getAlaramsTable()
	{
		return table;
	}

	/**
	 * Enables/Disables this panel's Alarms Edit Button.
	 * 
	 * @param isEnabled
	 *            whether to enable the button or not.
	 */
	public void setButtonAlarmsEnabled(boolean isEnabled)
	{
		b_alarms.setEnabled(isEnabled);
	}

	/**
	 * Sets this panel's default minimal number of Alarms to display.
	 * 
	 * @param alarms
	 *            the minimal number of Alarms to display.
	 */
	public void setMinimumAlarms(int alarms)
	{
		table.setMinimumRows(alarms);
	}

	/**
	 * Sets whether we're in Maintenance mode.
	 * 
	 * @param isMaintenance
	 *            whether to show the Maintenance icon.
	 */
	public void setMaintenanceMode(boolean isMaintenance)
	{
		maintenanceLabel.setVisible(isMaintenance);
		// The table is hidden while in maintenance mode.
		jScrollPane1.setVisible(!isMaintenance);
	}

	/****************************************************************************
	 * MLSupportable Support
	 ****************************************************************************/

	/**
	 * Sets this Alarms Panel and all of it's sub-components to be Enabled or
	 * Disabled.
	 * 
	 * @param b
	 *            whether to enable or disable this panel.
	 */
	@Override
	public void doEnable(boolean b)
	{
		super.doEnable(b);
		jScrollPane1.setEnabled(b);
		jScrollPane1.getHorizontalScrollBar().setEnabled(b);
		jScrollPane1.getVerticalScrollBar().setEnabled(b);
		table.setEnabled(b);
		((MLTableHeaderRenderer) table.getTableHeader().getDefaultRenderer()).setDisabled(!b);
	}

	/**
	 * Sets the Management License Support type that this view should display.
	 * 
	 * @param supportType
	 *            the support type.
	 */
	@Override
	public void setSupport(int supportType)
	{
		super.setSupport(supportType);
		b_alarms.setSupport(supportType);
	}

	public void setIsMultiNE(boolean isMultiNE, ConfigView multiNEView, IAgentEntity entity)
	{
		b_alarms.setIsMultiNE(isMultiNE, multiNEView, entity);
	}

	public AlarmProvisioningButton getB_alarms()
	{
		return b_alarms;
	}
}
