package com.zalvaLix.pcgui.view;

import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.EntityAlarmsTable;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.MLTableHeaderRenderer;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel showing an alarms table, a maintenance label and
 * a panel of buttons including the alarm provisioning button.
 */
public class AlarmsTablePanel extends GroupPanel implements MLSupportable{
	
	//..... COMPONENTS..........................................................
	//..... ALARM table
	private EntityAlarmsTable 	table 				= new EntityAlarmsTable();
	/**
	 * Created through EntityTable's factory so the scroll pane matches other entity tables.
	 */
	private JScrollPane 		jScrollPane1 		= EntityTable.createScrollPaneForEntityTable();
	
	//..... ALARM provisioning.
	//..... buttons &amp; menus
	private AlarmProvisioningButton b_alarms 		= new AlarmProvisioningButton();
	private FieldLabel				maintenanceLabel= new FieldLabel();
	private JPanel					p_buttons		= new JPanel();
	private JPanel			 		p_note			= new JPanel();

	
	public AlarmsTablePanel(){
		maintenanceLabel.setIcon(UIResources.ICON_MAINTENANCE_VIEW);
		// A failure while building the layout is only printed; the panel is still returned,
		// possibly partly built.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The alarms table is display-only, so every kind of selection is turned off.
		table			.setRowSelectionAllowed(false);
		table			.setCellSelectionEnabled(false);
		table			.setColumnSelectionAllowed(false);
		// Starts out of maintenance mode: the table is shown and the label hidden.
		maintenanceLabel.setVisible(false);
	}
	
	// INITIALIZATION ...................................................................................
	/**
	* Initialize the component.<br>
	 * The method constructs the GUI and attaches menus to the component.
	*/
	private void jbInit() {
		
		this.setPreferredSize(new Dimension(350, 103));
		this.setMinimumSize(new Dimension(350, 103));
		this.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
		
		maintenanceLabel.setText(GlobalResources.getLocalString("AlarmsTablePanel.MaintenanceLabel"));
		// Columns are fitted to the width instead of scrolling sideways.
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(
				com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		p_buttons.setLayout(new FlowLayout());
		p_note.setOpaque(false);
		p_note.setLayout(new GridBagLayout());
		
		p_buttons.setOpaque(false);
		
		// The table and the maintenance label share the same cell; only one is visible at a time.
		this.add(jScrollPane1,	new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
            		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
		// Placed in the same cell as the scroll pane; setMaintenanceMode keeps exactly one of them
		// visible.
		this.add(maintenanceLabel,	new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
            		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
		this.add(p_note,	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
           		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(p_buttons,	new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 3), 0, 0));
		
		//..... add buttons menu panel.
		p_buttons.add(b_alarms, null);
				
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
	}	

	// PUBLIC API .............................................................................
	/**
	 * Add an additional button to the buttons panel.
	 * The button is added before the 'Alarms' button.
	 * @param b A new {@link JButton} to add to the panel.
	 */
	public void addButton(JButton b){
		// Re-adding b_alarms moves it to the end, so the Alarms button always stays last after the
		// added button.
		p_buttons.add(b,null);
		p_buttons.add(b_alarms, null);
	}	
	/**
	 * Remove a button from the buttons panel.
	 * @param b A {@link JButton} to remove from the
	 * buttons panel.
	 */
	public void removeButton(JButton b){
		p_buttons.remove(b);
		// Re-adds b_alarms so it keeps its last position after removal.
		p_buttons.add(b_alarms, null);
	}
	/**
	 * Set a new layout manager to use in the buttons panel.
	 * The default layout is a flow layout.
	 * @param layout A new layout manager.
	 */
	public void setButtonsLayout(LayoutManager layout){
		p_buttons.setLayout(layout);
	}	
	
	/**
	 * Access the {@link EntityAlarmsTable} currently in the panel.
	 * @return the inner alarms table of the panel.
	 */
	public EntityAlarmsTable getAlaramsTable(){
		return table;
	}
	/**
	 * Set the minimum number of rows for this table.
	 * The inner table will calculate its preferred size in
	 * a manner that will support at least the minimum number
	 * of rows set using this method.
	 * @param alarms The number of rows to use for calclating
	 * the minimum preferred size.
	 */
	public void setMinimumAlarms(int alarms){
		table.setMinimumRows(alarms);
	}
	/**
	 * Swaps the table and the maintenance label, which share one layout cell.
	 */
	public void setMaintenanceMode(boolean isMaintenance){
		maintenanceLabel.setVisible(isMaintenance);
		jScrollPane1.setVisible(!isMaintenance);
	}
	@Override
	public void doEnable(boolean b){
		// Scroll bars, table and header renderer are not disabled by the parent call, so each is
		// set here.
		super.doEnable(b);
		jScrollPane1.setEnabled(b);
		jScrollPane1.getHorizontalScrollBar().setEnabled(b);
		jScrollPane1.getVerticalScrollBar().setEnabled(b);
		table.setEnabled(b);
		((MLTableHeaderRenderer)table.getTableHeader().getDefaultRenderer()).setDisabled(!b);
	}
	public void setSupport(int supportType) {
		super.setSupport(supportType);
		// Passes the support type on to the alarm provisioning button as well.
		b_alarms.setSupport(supportType);
	}

}
