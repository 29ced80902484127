/*
 * Builds a panel describing one network element, with a device picture and name at the top. Below
 * them are combo boxes for the element (listed by TID, shown by title), its VLAN and its external
 * and internal ports, then two DirectionPanels side by side. A bottom panel is left for callers to
 * fill through addComponentToBottom. The constructor lays everything out once through jbInit, and
 * the accessors then read and set the combo selections. setIconModel picks the name text and
 * picture from the model and role flags, and selectTrafficVLAN moves a VLAN combo off management
 * or PWE VLANs. The nested NavigatePath keeps a bounded back-history of ConfigView objects.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class NeViewPanel extends JPanel {
	public GridBagLayout gridBagLayout1 = new GridBagLayout();

	public JPanel devicePane1 = new JPanel();

	public JLabel labelGraphics = new JLabel();
	
	// Two panels side by side, one for each direction.
	public DirectionPanel[] directionPanel_NE = new DirectionPanel[2];
	
	public FieldLabel labelName = new FieldLabel();
	
	public FieldLabel labelNE = new FieldLabel();
	
	public JPanel panelTop = new JPanel();	
	
	public DialogComboBox comboBoxNE = new DialogComboBox();
	
	private DialogComboBox comboBoxNEVLAN = new DialogComboBox();
	
    public DialogComboBox comboBoxNEIntPort = new DialogComboBox();
	
    public DialogComboBox comboBoxNEExtPort = new DialogComboBox();
    
	public FieldLabel labelNEExtVLAN = new FieldLabel();
	
	public FieldLabel labelNEExtPort = new FieldLabel();

	/**
	 * Localized labels looked up once, when the class is loaded.
	 */
	public static final String MEP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MEP");

	public static final String MIP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.MIP");

	public static final String DROP = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.Drop");

	public static final String PASS = GlobalResources.getLocalString("NeViewPanel.CFMDirectionCombobox.Pass");

	public boolean isSelectedVerIsCO = false;

	public JPanel panelBottom = new JPanel();

	public int selectedTab = 0;

	/**
	 * Applied only when setBorder() is called.
	 */
	private Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.black,
		Color.black, new Color(118, 118, 122), new Color(169, 170, 175));

	// Shows the title of the network element for each TID in the NE combo box
	ListCellRenderer metalight_renderer = new DefaultListCellRenderer() {		
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {

				// Items of comboBoxNE are TID strings, and the text is replaced with that
				// element's title; a null value, as with no selection, keeps the default
				// rendering.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null) {
				IVersionNetworkElement verElement = GlobalResources
						.getNEByTID((String) value);
					
					label.setText(verElement.getTitle());
				}
				return label;
			}
		};

	public NeViewPanel() {
		try {
			// A failure in jbInit is only printed, leaving the panel partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 * 
	 * @throws java.lang.Exception
	 */
	public void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		
		this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));

		panelTop.setLayout(new GridBagLayout());
		
		panelTop.setOpaque(false);
		
		panelBottom.setLayout(new GridBagLayout());
		panelBottom.setOpaque(false);
		
		// All combos get a 19-pixel preferred height; the port combos also take half their default
		// width so the two fit side by side in one row.
		comboBoxNE.setPreferredSize(new Dimension(comboBoxNE.getPreferredSize().width, 19));
		comboBoxNEVLAN.setPreferredSize(new Dimension(comboBoxNEVLAN.getPreferredSize().width, 19));
		
		comboBoxNEIntPort.setPreferredSize(new Dimension(comboBoxNEIntPort.getPreferredSize().width / 2, 19));
		comboBoxNEExtPort.setPreferredSize(new Dimension(comboBoxNEExtPort.getPreferredSize().width / 2, 19));
		comboBoxNE.setRenderer(metalight_renderer);
		labelNEExtVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
		labelNEExtPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));		
		
		// The panels must exist before they are added below, because adding a null component
		// fails.
		for (int i = 0; i < directionPanel_NE.length; i++) {
			directionPanel_NE[i] = new DirectionPanel();
		}

		devicePane1.setOpaque(false);
		devicePane1.setLayout(new GridBagLayout());

		labelName.setHorizontalTextPosition(SwingConstants.CENTER);
		
		labelNEExtVLAN.setHorizontalTextPosition(SwingConstants.CENTER);
		labelNEExtPort.setHorizontalTextPosition(SwingConstants.CENTER);		
		
		// The picture area is fixed at the NE combo's width and 60 pixels high through its
		// minimum, maximum and preferred sizes.
		Dimension dimenstion = new Dimension(comboBoxNE.getPreferredSize().width, 60);
		labelGraphics.setMinimumSize(dimenstion);
		labelGraphics.setMaximumSize(dimenstion);
		labelGraphics.setPreferredSize(dimenstion);		

		devicePane1.add(labelGraphics, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 3, 0), 0, 0));
		devicePane1.add(labelName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 60, 0, 0), 0, 0));

		// Rows of panelTop in order: 0 NE label, 1 NE combo, 2 VLAN label, 3 VLAN combo, 4 port
		// label, 5 external port in column 0 and internal port in column 1, 6 the two direction
		// panels.
		int row = 0;
		// The -20 top inset pulls the label up towards the picture area.
		panelTop.add(labelNE, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(-20, 5, 0, 0), 0, 0));
		row++;
		panelTop.add(comboBoxNE, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0));
		row++;
		panelTop.add(labelNEExtVLAN, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		row++;
		panelTop.add(comboBoxNEVLAN, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0));		
		row++;
		
		
		panelTop.add(labelNEExtPort, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		row++;
		panelTop.add(comboBoxNEExtPort, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
		panelTop.add(comboBoxNEIntPort, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
		
		row++;
		panelTop.add(directionPanel_NE[0], new GridBagConstraints(0, row, 1, 1, 1.0, 
								  1.0, GridBagConstraints.CENTER, 
								  GridBagConstraints.NONE, 
								  new Insets(1, 5, 0, 5), 0, 0));
		panelTop.add(directionPanel_NE[1], new GridBagConstraints(1, row, 1, 1, 1.0, 
				  1.0, GridBagConstraints.CENTER, 
				  GridBagConstraints.NONE, 
				  new Insets(1, 5, 0, 5), 0, 0));
		row++;
		// Outer layout: picture at row 0, panelTop at row 1 with no vertical weight, panelBottom
		// at row 2.
		this.add(devicePane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								  GridBagConstraints.CENTER, 
								  GridBagConstraints.HORIZONTAL, 
								  new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelTop, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.add(panelBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

	}
	
	/**
	 * panelBottom uses a GridBagLayout, so the constraint places comp in its grid.
	 */
	public void addComponentToBottom(Component comp, GridBagConstraints constraint) {

		panelBottom.add(comp, constraint);

	}

	public void setBorder() {
		this.setBorder(border1);
	}
	
	public void setLabelNEText(String appendNEText) {
		labelNE.setText(appendNEText);
	}
	
	public void setCombosVlanSelection(boolean isComplete, int table, Object selectedItem) {
		// Only table 1 is handled, and only when isComplete is true; every other call changes
		// nothing.
		if(isComplete) {
			switch (table) {
			case 1:
				comboBoxNEVLAN.setSelectedItem(selectedItem);
				break;
			default:
				break;
			}
		}
	}
	
public IVLAN getSelectedVLAN(VersionNetworkElement versionNE, Integer vid) {
		
		// Looks the VID up in the element's VLAN set.
		return versionNE.getMetaLightNE().getIVLANSet().getVLAN(vid);
	}
	
	public CAid getSelectedPort(int caseID, int comboBoxChooser) {
		
		// Only caseID 1 with comboBoxChooser 0 returns the external port; every other pair, e.g.
		// caseID 2 with chooser 0, falls through to the internal port.
		switch (caseID) {
		case 1:
			switch (comboBoxChooser) {
			case 0:
				return (CAid) comboBoxNEExtPort.getSelectedItem();
			case 1:
			    return (CAid) comboBoxNEIntPort.getSelectedItem();
			default:
				break;
			}
		}
		return (CAid) comboBoxNEIntPort.getSelectedItem();
	}

	public void setVersionSupport(MLSupport support) {
	}

	public Object getSelectedNE() {
		return comboBoxNE.getSelectedItem();
	}

	public void setSelectedNE(String neName) {
		comboBoxNE.setSelectedItem(neName);
	}

	public Object getSelectedExtPort() {
		return comboBoxNEExtPort.getSelectedItem();
	}

	public Object getSelectedIntPort() {
		return comboBoxNEIntPort.getSelectedItem();
	}
	
	public Object getSelectedVlan() {
		return comboBoxNEVLAN.getSelectedItem();
	}
	
	public void setSelectedVlan(Object vid) {
		comboBoxNEVLAN.setSelectedItem(vid);
	}
	
	public void setComboVlanEnable(boolean isEnable) {
		comboBoxNEVLAN.setEnabled(isEnable);
	}
	
	public void setComboVlanVisible(boolean isVisible) {
		comboBoxNEVLAN.setVisible(isVisible);
	}
	
	public DialogComboBox getComboBoxNE() {
		return comboBoxNE;		
	}

	public DialogComboBox getComboBoxNEVLAN() {
		return comboBoxNEVLAN;
	}

	
	public DialogComboBox getComboBoxNEIntPort() {
		return comboBoxNEIntPort;
	}
	
	
	public DialogComboBox getComboBoxNEExtPort() {
		return comboBoxNEExtPort;
	}

	// If a management or PWE VLAN is selected, switch to the first traffic VLAN
	public void selectTrafficVLAN(JComboBox combo, boolean isFromDeleteLogicalConn) {

		// The instanceof test also rules out a null element, and without a pair model and pair
		// nothing is changed.
		if (GlobalResources.getNE((String) getSelectedNE()) instanceof VersionNetworkElement) {
		VersionNetworkElement verElement = (VersionNetworkElement) GlobalResources.getNE((String) getSelectedNE());
		if (verElement == null || (verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)) {
			return;
		}

		IVLAN vlan = null;

			// The combo must hold Integer VIDs. The VLAN array is scanned in order and the first
			// traffic VLAN's VID is selected; if none is traffic, the selection stays as it was.
			if (combo.getSelectedItem() != null) {
				vlan = getSelectedVLAN(verElement, (Integer) combo.getSelectedItem());
				
				if (vlan.isTypeMGMTorPWE()) {
					IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();

					for (int iCounter = 0; iCounter < vlans.length; iCounter++) {
						if (vlans[iCounter].isTypeTraffic()) {
							combo.setSelectedItem(vlans[iCounter].getVID());
							break;
						}
					}
				}
			}
	}
	}
	
	
	
	public void setIconModel(NEModel neModel, boolean isBPL, boolean isCO, boolean isCPE) {
		String iconName = null;
		boolean isBPL23 = isBPL;		
		
		// Text rules: no model gives Unknown, CO alone gives model plus CO, CO with CPE gives
		// COorCPE, and anything else, including neither flag, gives CPE.
		if (neModel == null) {
			labelName.setText(GlobalResources.getLocalString("NeViewPanel.labelDevice.Unknown"));
		} else if (isCO && !isCPE) {
			labelName.setText(GlobalResources.getLocalString(neModel) + " - "
					+ GlobalResources.getLocalString("NeViewPanel.labelDevice.CO"));			
		}else if (isCO&&isCPE) {
			labelName.setText(GlobalResources.getLocalString(neModel) +" - "+ GlobalResources.getLocalString("NeViewPanel.labelDevice.COorCPE"));			
		} else {
			labelName.setText(GlobalResources.getLocalString(neModel) + " - "
					+ GlobalResources.getLocalString("NeViewPanel.labelDevice.CPE"));			
		}


		VersionNetworkElement verElement = null;

		// The picture also depends on the NE selected in comboBoxNE: an SDU4xx element gets the
		// 400 icon whatever neModel is.
		if (GlobalResources.getNEByTID((String) getSelectedNE()) instanceof VersionNetworkElement) {
			verElement = (VersionNetworkElement) GlobalResources.getNEByTID((String) getSelectedNE());
		}

		if (verElement != null && verElement.getMetaLightNE().getIProductSupport().isSDU4xx()) {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_TOPOLOGY_NE_400);
		}

		else if ((neModel == NEModel.ML3000)||(neModel == NEModel.ML1300)||(neModel == NEModel.ML1300_OLD)||(neModel == NEModel.ML2300)) {
			// Example: isBPL true gives Metalight1300-23-Topology.gif, false gives
			// Metalight1300-19-Topology.gif.
			int bpls = isBPL23 ? 23 : 19;
			iconName = "Metalight1300-"+bpls+"-Topology"+".gif";
            labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
		} else if (neModel == null) {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY_INACCESSIBLE);
		} else if (NEModel.isModel50(neModel)) {
			 labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_TOPOLOGY);
		} else if (NEModel.isModel58R(neModel)) {
			 labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_TOPOLOGY);
		} else if ((NEModel.isModel650(neModel))||(NEModel.isModel750(neModel))) {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_650_TOPOLOGY);			
		} else if (NEModel.isModel62xi(neModel)) {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_62xi_TOPOLOGY);
		} else if (NEModel.isModel60(neModel)) {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY);
		}
		else if (NEModel.isModel740(neModel)) {			
				labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_TOPOLOGY);
			}	
		else if ((neModel == NEModel.ML130)||(neModel == NEModel.ML230)) {
		    iconName = "Metalight130-Topology.gif";
		    labelGraphics.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));	
			}	
		
		else {
			labelGraphics.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
		}
	}	
	

	
	public void setComboxVLANRenderer(ListCellRenderer renderer) {
		comboBoxNEVLAN.setRenderer(renderer);
	}
	public void navigateBack() {}
/**
 * models holds at most MAX_STEPS views and selectedTab indexes the current one, -1 when empty.
 */
public static class NavigatePath {

	public int MAX_STEPS = 11;
	
	public int selectedTab = -1;
	
	private ArrayList<ConfigView> models = new ArrayList<ConfigView>();
	
	private ConfigView viewPanel;

	/**
	 * Only stores the view that back() returns; the history and selectedTab are left as they are.
	 */
	void setSelectedTab(ConfigView modelView) {
		viewPanel = modelView;		
	}
	
	void addToPath(ConfigView modelView) {
		
		// If it is the same view - break
		if (models.size() > 0 && modelView == models.get(selectedTab)) {
			// Identity comparison with the current view: re-adding it changes nothing.
			return;
		}
		
		// There are no models in the stack, or we are at the last model in the stack and its size
		//  is small: add it and select it
		if ((models.size() < MAX_STEPS) && (selectedTab == models.size() - 1)) {
			models.add(modelView);
			selectedTab = models.size()-1; 
		} 
		// We are at the last model and its at max size, Add it and remove the first one
		else if ((models.size() >= MAX_STEPS) && (selectedTab == models.size() - 1)) {
			// Drops the oldest view; selectedTab stays on the last index, e.g. 10 with MAX_STEPS
			// 11.
			models.remove(0);
			models.add(modelView);
		} 
		
		// We back stepped which means that we must remove all models after newly pushed one.
		else if (selectedTab < models.size() - 1) {
			// Example: [A,B,C,D] with selectedTab 1 and E added gives [A,B,E,D]. The loop then
			// removes index 3 once (size minus selectedTab minus one), leaving [A,B,E] with
			// selectedTab 2.
			models.set(++selectedTab, modelView);
			int size = models.size();
			for (int iCounter = selectedTab + 1 ; iCounter < size ; iCounter++) {
				models.remove(selectedTab + 1);
			}
		}
		
	}

	/**
	 * Returns the view last passed to setSelectedTab, not an entry of the history.
	 */
	ConfigView back() {
		return viewPanel;
	}
	
	boolean isBackAvailable() {
		// True only when an entry precedes the current one, i.e. selectedTab is at least 1.
		return (selectedTab-1 >= 0);
	}
	
	void reset() {
		// Restores the empty state that addToPath's first case expects.
		selectedTab = -1;
		models = new ArrayList<ConfigView>();
	}

}
}
