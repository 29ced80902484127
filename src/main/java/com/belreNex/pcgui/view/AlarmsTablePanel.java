/*
 * Builds a titled group panel holding a non-selectable alarms table, a maintenance notice that can
 * take the table's place, and button rows led by an alarm provisioning button. jbInit lays
 * everything out once from the constructor. Afterwards, callers add buttons, switch maintenance
 * mode and forward enable and support settings, which this panel passes on to the table, its
 * header renderer and the provisioning button.
 */
package com.belreNex.pcgui.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.EntityAlarmsTable;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.version.MLSupportable;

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

public class AlarmsTablePanel extends GroupPanel implements MLSupportable {

    private EntityAlarmsTable table = new EntityAlarmsTable();
    /**
     * Comes from EntityTable's factory and receives the table as its viewport at the end of
     * jbInit.
     */
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private AlarmProvisioningButton b_alarms = new AlarmProvisioningButton(); 
    private FieldLabel maintenanceLabel = new FieldLabel();

    private JPanel p_buttons = new JPanel();
    private JPanel p_ButtonsSecond = new JPanel();
    
    private JPanel p_note = new JPanel(); 
    
    /**
     * One GridLayout instance is shared by both button rows; its default of one row lines buttons
     * up horizontally, and changing it affects both rows.
     */
    private GridLayout gridLayout1 = new GridLayout();
    
    public AlarmsTablePanel() {
    	maintenanceLabel.setIcon(UIResources.ICON_MAINTENANCE_VIEW);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three selection modes are turned off so rows can be read but not selected.
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
        // The table starts visible; setMaintenanceMode swaps it with this label.
        maintenanceLabel.setVisible(false);
    }


    private void jbInit() {
        // Preferred and minimum size are equal, so layouts that honour the minimum keep the panel
        // at least 350 by 103 pixels.
        this.setPreferredSize(new Dimension(350, 103));
        this.setMinimumSize(new Dimension(350, 103));
        this.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
        maintenanceLabel.setText(GlobalResources.getLocalString("AlarmsTablePanel.MaintenanceLabel"));
        
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
        p_buttons.setLayout(gridLayout1);
        p_ButtonsSecond.setLayout(gridLayout1);
        p_note.setOpaque(false);
        p_note.setLayout(new GridBagLayout());
        
        p_buttons.setOpaque(false);
        p_ButtonsSecond.setOpaque(false);
        
        add(jScrollPane1, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
        
        // Shares cell (0,0) with the scroll pane; setMaintenanceMode keeps exactly one of the two
        // visible, so they never overlap on screen.
        add(maintenanceLabel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
        
        add(p_note, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        
        add(p_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 3), 0, 0));
        
        add(p_ButtonsSecond, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 3), 0, 0));
        

        p_buttons.add(b_alarms, null);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);
    }
    
    /**
     * Re-adding b_alarms after b moves it to the end, because Container.add first removes a child
     * from its current parent; after adding X then Y the row reads X, Y, alarms.
     */
    public void addButton(JButton b){
        p_buttons.add(b, null);
        p_buttons.add(b_alarms, null);
    }

    public void addSecondPanelButton(JButton b){
        p_ButtonsSecond.add(b, null);
    }
    

    /**
     * Re-adding keeps b_alarms in the row.
     */
    public void removeButton(JButton b){
        p_buttons.remove(b);
        p_buttons.add(b_alarms, null);
    }
    
    public void setButtonsLayout(LayoutManager layout){
        p_buttons.setLayout(layout);
        p_ButtonsSecond.setLayout(layout);
    }

    public EntityAlarmsTable getAlaramsTable(){
        return table;
    }
    
    public void setButtonAlarmsEnabled(boolean isEnabled){
        b_alarms.setEnabled(isEnabled);
    }
    
    public void setMinimumAlarms(int alarms) {
    	table.setMinimumRows(alarms);
	}
    
    public void setMaintenanceMode(boolean isMaintenance) {
        maintenanceLabel.setVisible(isMaintenance);
        jScrollPane1.setVisible(!isMaintenance);
    }
    
	/**
	 * Passes the enabled state to the scroll bars and the table, then tells the header renderer to
	 * paint as disabled; the cast requires the header's default renderer to be an
	 * MLTableHeaderRenderer.
	 */
	public void doEnable(boolean b) {
		super.doEnable(b);
		jScrollPane1.setEnabled(b);
		jScrollPane1.getHorizontalScrollBar().setEnabled(b);
		jScrollPane1.getVerticalScrollBar().setEnabled(b);
		table.setEnabled(b);
		((MLTableHeaderRenderer)table.getTableHeader().getDefaultRenderer()).setDisabled(!b);
	}
	
	@Override
	public void setSupport(int supportType) {
	    super.setSupport(supportType);
	    b_alarms.setSupport(supportType);
	}
	
	/**
	 * Forwarded unchanged to the provisioning button, the only component in this panel that
	 * receives these values.
	 */
	public void setIsMultiNE(boolean isMultiNE, ConfigView multiNEView, IAgentEntity entity) {
	    b_alarms.setIsMultiNE(isMultiNE, multiNEView, entity);
	}

    public AlarmProvisioningButton getB_alarms() {
        return b_alarms;
    }

}
