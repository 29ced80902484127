package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JList;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class AddVLANDialogContent extends DialogContent {

	private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
	private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();

	private final DialogTextField textFieldVid = new DialogTextField();
	private final DialogTextField textFieldStartVid = new DialogTextField();

	private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();


	private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
	private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();

	private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
	private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];

	private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
	private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];

	private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
	private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
	private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];

	ItemListener singleListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// The single VID text is cleared when that choice is deselected, and on any change
			// while editing.
			if (e.getStateChange() != java.awt.event.ItemEvent.SELECTED || isEdit) textFieldVid.setText("");
		}
	};
	private boolean isEdit = false;

	@Override
	public void setModelObject(DialogModel newModel) {
		super.setModelObject(newModel);
		final AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		// Keep the dialog hidden until the model has finished refreshing
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Polls every 100 ms and keeps the dialog hidden on each pass until the model
				// refresh ends. Only then is it shown.
				while(model.isRefreshInProgress()) {
					setVisible(false);
					// An interrupt does not end the wait; the loop keeps polling until the refresh
					// is done.
					try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
				}
				AddVLANDialogContent.this.setVisible(true);
			}
		};
		processWindow.start(runnable, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

		radioButtonSingleVid.addItemListener(singleListener);
		radioButtonRangeVid.addItemListener(rangeListener);
		textFieldStartVid.addFocusListener(rangeTextListener);
		textFieldVid.addFocusListener(singleTextListener);

		// Card support picks which localized titles the CO and CPE port groups get.
		if (model.isSupported(SupportItem.MLxx_CARD))
		{	
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
			((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
		}
		else
		{	
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
			((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
		}

		checkboxColan.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {

				if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
				{
					radioButtonColanUntagged.setEnabled(true);
					radioButtonColanTagged.setEnabled(true);
					radioButtonColanStacked.setEnabled(true);
				}
				else
				{
					radioButtonColanUntagged.setEnabled(false);
					radioButtonColanTagged.setEnabled(false);
					radioButtonColanStacked.setEnabled(false);
				}
				updateColanUsedPort();
			}
		});

		for (int i = 0; i < 10; i++) {

			final int j = i;
			checkboxPort[i].addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						radioButtonPortUntagged[j].setEnabled(true);
						radioButtonPortTagged[j].setEnabled(true);
						radioButtonPortStacked[j].setEnabled(true);
					}
					else
					{
						radioButtonPortUntagged[j].setEnabled(false);
						radioButtonPortTagged[j].setEnabled(false);
						radioButtonPortStacked[j].setEnabled(false);
					}
					updateEthUsedPort(j);
				}
			});
		}

		for (int i = 0; i < 1; i++) {

			final int j = i;
			checkboxGbe[i].addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					// Stacked is only ever disabled here for GbE, never re-enabled on selection.
					if (e.getStateChange() == ItemEvent.SELECTED )
					{
						radioButtonGbeUntagged[j].setEnabled(true);
						radioButtonGbeTagged[j].setEnabled(true);
					}
					else
					{
						radioButtonGbeUntagged[j].setEnabled(false);
						radioButtonGbeTagged[j].setEnabled(false);
						radioButtonGbeStacked[j].setEnabled(false);
					}
					updateGBEUsedPort(j);
				}
			});
		}

		for (int i = 0; i < 128; i++) {

			final int j = i;
			checkboxHsl[i].addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (e.getStateChange() == ItemEvent.SELECTED )
					{
						// The enabled check leaves the radio buttons of a locked HSL untouched.
						// Such a checkbox is disabled by updateCPEUsedPort when the port is
						// already stacked elsewhere.
						if (checkboxHsl[j].isEnabled())
						{
							radioButtonHslUntagged[j].setEnabled(true);
							radioButtonHslTagged[j].setEnabled(true);
							radioButtonHslStacked[j].setEnabled(true);
						}
					}
					else
					{
						if (checkboxHsl[j].isEnabled())
						{
							radioButtonHslUntagged[j].setEnabled(false);
							radioButtonHslTagged[j].setEnabled(false);
							radioButtonHslStacked[j].setEnabled(false);
						}
					}
					updateCPEUsedPort(j);
				}
			});
		}

		for (int i = 0; i < 5; i++) {

			final int j = i;
			checkboxLAG[i].addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {

					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						radioButtonLAGUntagged[j].setEnabled(true);
						radioButtonLAGTagged[j].setEnabled(true);
						radioButtonLAGStacked[j].setEnabled(true);
					}
					else
					{
						radioButtonLAGUntagged[j].setEnabled(false);
						radioButtonLAGTagged[j].setEnabled(false);
						radioButtonLAGStacked[j].setEnabled(false);
					}
					updateLAGUsedPort(j);
				}
			});
		}
	}

	FocusListener singleTextListener = new FocusListener() {

		@Override
		public void focusLost(FocusEvent focusEvent) {

		}

		@Override
		public void focusGained(FocusEvent focusEvent) {
			// Typing into a VID field selects the matching single or range choice.
			radioButtonSingleVid.setSelected(true);   
		}
	};
	FocusListener rangeTextListener = new FocusListener() {

		@Override
		public void focusLost(FocusEvent focusEvent) {

		}

		@Override
		public void focusGained(FocusEvent focusEvent) {
			radioButtonRangeVid.setSelected(true); 
			textFieldEndVid.setEnabled(true);
		}
	};

	class EVCComboBoxRenderer extends BasicComboBoxRenderer {
		AddVLANDialogModel model;
		public EVCComboBoxRenderer(AddVLANDialogModel model) {
			this.model = model;
		}
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the combo box's own display cell, so no tooltip is set for it.
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Null gives an empty cell. AIDPrefix values are shown through their localized text.
			// Any other value is taken to be a String and is shown with its EVC id in brackets.
			if (null == value) {
				setText("");
			} else if (value instanceof AIDPrefix) {
				setText((null == value)
								? ""
								: GlobalResources.getLocalString(value));
			} else {
				String evcId = model.getEVCId((String)value);
				setText(value.toString() + "(" + evcId + ")" );
			}

			setFont(list.getFont());
			return this;
		}
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() { return true; }
	
	@Override
	public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
	
	/**
	 * Entering and editing a VLAN both use this pair of TL1 commands.
	 */
	public static String[] getTl1Command() {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN)
        };
    }
	
	/**
	 * Enables or disables the tag-mode choices for HSL j, 0-based, which maps to CEthAid.Hsl(j+1);
	 * j = 0 is HSL 1. It runs after every checkbox change, so any state it disables must be
	 * reachable again only through later calls.
	 */
	public void updateCPEUsedPort(int j)
	{
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		CEthAid hsl = CEthAid.Hsl(j+1);
		
		if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK))
		{
			if (model.isContainsUport(hsl))
			{
				// This is true when the port is not being edited, or when it is edited and is not
				// already untagged here. The same pattern recurs for isStacked in the methods
				// below.
				if ((isEdit && model.isUntagged(hsl) == false) || isEdit == false) 
				{
					radioButtonHslUntagged[j].setEnabled(false);
				}
			}
		    else if (model.isContainsSport(hsl))
            {
			    if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED) == false)
			    {    
	                if ((isEdit && model.isStacked(hsl) == false) || isEdit == false) 
	                {
	                    // When editing a management or PWE VLAN, the port is not locked here.
	                    // Stacked is disabled for that case at the end of the method anyway.
	                    if (!(isEdit && model.isTypeMGMTorPWE()))
	                    {    
	                        radioButtonHslStacked[j].setEnabled(false);
	                        radioButtonHslTagged[j].setSelected(true);
	                        checkboxHsl[j].setEnabled(false);
	                    }
	                }
			    }
            }
		    if (model.isStacked())
		    {
	            // Untagged stays available only when editing a VLAN in which this HSL is already
	            // stacked; in every other case it is disabled while the VLAN is stacked.
	            if ((isEdit && model.isStacked(hsl) && isEdit) == false) 
	                radioButtonHslUntagged[j].setEnabled(false);
		    }
		    int iPortAppearence = model.getPortAppearence(hsl);
		    // The appearance count decides whether Stacked stays usable. When editing, a count of
		    // 1 is allowed only if this VLAN itself holds the port, so the port's own membership
		    // is not counted against it; a count of 0 is always allowed.
		    if (isEdit && (model.isMgmtContainsUport(hsl) == false))
            {
                if ((model.isVlanContainsPort(hsl) && iPortAppearence == 1) || iPortAppearence == 0)
                {
                      
                }
                else
                    radioButtonHslStacked[j].setEnabled(false);
            }
            else if (isEdit && model.isMgmtContainsUport(hsl) )
            {
                // When a management VLAN holds this port untagged, that membership adds one to the
                // count. The thresholds therefore shift up by one: 2 if this VLAN holds the port,
                // otherwise 1.
                if ((model.isVlanContainsPort(hsl) && iPortAppearence == 2) || iPortAppearence == 1)
                {
                    
                }
                else
                    radioButtonHslStacked[j].setEnabled(false);
            }
		    else if (isEdit == false)
		    {
	            // For a new VLAN with special stacking, Stacked is blocked only from two
	            // appearances upward. The branch without special stacking below blocks it from one
	            // appearance.
	            if (iPortAppearence >= 2)
	            {
	                radioButtonHslStacked[j].setEnabled(false);
	            }
		    }
		    if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
		    {
		        // With untagged traffic stacking, a port already seen twice loses Untagged in a
		        // stacked VLAN, unless this edited VLAN already stacks it.
		        if (model.isStacked() && ((isEdit && model.isStacked(hsl) && isEdit) == false))
		        {
                    if (iPortAppearence == 2)
                    {
                        radioButtonHslUntagged[j].setEnabled(false);
                    }
		        }
		        if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
		        {
		            // This runs last in the branch, so Stacked follows the checkbox selection and
		            // overrides the enable and disable steps above it for this port.
		            radioButtonHslStacked[j].setEnabled(checkboxHsl[j].isSelected());
		        }
		    }
		}
		else
		{
			if (model.isContainsUport(hsl))
			{
				if ((isEdit && model.isUntagged(hsl) == false) || isEdit == false) 
				{
					radioButtonHslUntagged[j].setEnabled(false);
					radioButtonHslStacked[j].setEnabled(false);
					radioButtonHslTagged[j].setSelected(true);						
				}
			}
			else if ((model.isContainsSport(hsl)))
			{
				if ((isEdit && model.isStacked(hsl) == false) || isEdit == false) 
				{
					radioButtonHslStacked[j].setEnabled(false);
					radioButtonHslTagged[j].setSelected(true);
					checkboxHsl[j].setEnabled(false);
				}
			}
		    if (model.isStacked())
		    {
		        if ((isEdit && model.isStacked(hsl) && isEdit) == false) 
		            radioButtonHslUntagged[j].setEnabled(false);
		    }
		    int iPortAppearence = model.getPortAppearence(hsl);           
		    if (isEdit )
		    {
		        if ((model.isVlanContainsPort(hsl) && iPortAppearence == 1) || iPortAppearence == 0)
		        {
		              
		        }
		        else
		            radioButtonHslStacked[j].setEnabled(false);
		    }
		    else
		    {
		        if (iPortAppearence >= 1)
		        {
		            radioButtonHslStacked[j].setEnabled(false);
		        }
		    }			
		}
		// Always applied last, so no branch above can leave Stacked enabled while a management or
		// PWE VLAN is being edited.
		if (isEdit && model.isTypeMGMTorPWE())
        {
			radioButtonHslStacked[j].setEnabled(false);
        }
		
	}
	/**
	 * Same rules as updateCPEUsedPort without special stacking, applied to Ethernet port j+1. A
	 * port that is already stacked elsewhere is forced to Tagged, and its checkbox is locked.
	 */
	public void updateEthUsedPort(int j)
	{
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		CEthAid eth = CEthAid.Eth(j+1);
		boolean isContainsSport = model.isContainsSport(eth);      
		if (model.isContainsUport(eth))
		{
			if ((isEdit && model.isUntagged(CEthAid.Eth(j+1)) == false) || isEdit == false) 
			{					
				radioButtonPortUntagged[j].setEnabled(false);
				radioButtonPortStacked[j].setEnabled(false);
				radioButtonPortTagged[j].setSelected(true);
			}
		}
		else if (isContainsSport)
		{
			if ((isEdit && model.isStacked(eth) == false) || isEdit == false) 
			{
				radioButtonPortStacked[j].setEnabled(false);
				radioButtonPortTagged[j].setSelected(true);
				checkboxPort[j].setEnabled(false);

			}
		}
		if (isContainsSport)
		{
			if ((isEdit && model.isStacked(eth) && isEdit) == false) 
				radioButtonPortUntagged[j].setEnabled(false);
		}
		int iPortAppearence = model.getPortAppearence(eth);
		
		if (isEdit )
		{
			if ((model.isVlanContainsPort(eth) && iPortAppearence == 1) || iPortAppearence == 0)
			{
				  
			}
			else
				radioButtonPortStacked[j].setEnabled(false);

		}
		else if (iPortAppearence >= 1)
		{
			radioButtonPortStacked[j].setEnabled(false);
		}
    	if (isEdit && model.isTypeMGMTorPWE())
            radioButtonPortStacked[j].setEnabled(false);
	}
	/**
	 * LAG counterpart of updateEthUsedPort; j = 0 maps to Lag(1).
	 */
	public void updateLAGUsedPort(int j)
	{
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		CEthAid lag = CEthAid.Lag(j+1);
		if (model.isContainsUport(lag))
		{
			if ((isEdit && model.isUntagged(lag) == false) || isEdit == false) 
			{
				radioButtonLAGUntagged[j].setEnabled(false);
				radioButtonLAGStacked[j].setEnabled(false);
				radioButtonLAGTagged[j].setSelected(true);							
			}
		}
		else if (model.isContainsSport(lag))
		{
			if((isEdit && model.isStacked(lag) == false) || isEdit == false) 
			{
				radioButtonLAGStacked[j].setEnabled(false);
				radioButtonLAGTagged[j].setSelected(true);
				checkboxLAG[j].setEnabled(false);
			}
		}
		if (model.isContainsSport(lag))
		{
			if ((isEdit && model.isStacked(lag) && isEdit) == false) 
				radioButtonLAGUntagged[j].setEnabled(false);

		}
		int iPortAppearence = model.getPortAppearence(lag);
		if (isEdit )
		{
			if ((model.isVlanContainsPort(lag) && iPortAppearence == 1) || iPortAppearence == 0)
			{
				  
			}
			else
				radioButtonLAGStacked[j].setEnabled(false);
        	
		}
		else if (iPortAppearence >= 1)
		{
			radioButtonLAGStacked[j].setEnabled(false);
		}
    	if (isEdit && model.isTypeMGMTorPWE())
    		radioButtonLAGStacked[j].setEnabled(false);
	}
	/**
	 * CO LAN counterpart of updateEthUsedPort, with a single port and so no index.
	 */
	public void updateColanUsedPort()
	{	
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		CEthAid CoLAN = CEthAid.COLAN();
		boolean isContainsSport = model.isContainsSport(CoLAN);
			if (model.isContainsUport(CoLAN))
			{
				if ((isEdit && model.isUntagged(CoLAN) == false) || isEdit == false) 
				{
					radioButtonColanUntagged.setEnabled(false);								
					radioButtonColanStacked.setEnabled(false);
					radioButtonColanTagged.setSelected(true);								
				}
			}
			else if (isContainsSport)
			{
				if ((isEdit && model.isStacked(CoLAN) == false ) || isEdit == false) 
				{
					radioButtonColanStacked.setEnabled(false);
					radioButtonColanTagged.setSelected(true);
					checkboxColan.setEnabled(false);
				}
			}
			if (isContainsSport)
			{
				if ((isEdit && model.isStacked(CoLAN) && isEdit) == false) 
					radioButtonColanUntagged.setEnabled(false);
			}
			int iPortAppearence = model.getPortAppearence(CoLAN);
			
			if (isEdit )
			{
				if ((model.isVlanContainsPort(CoLAN) && iPortAppearence == 1) || iPortAppearence == 0)
				{
					  
				}
				else
					radioButtonColanStacked.setEnabled(false);
	            	
			}
			else if (iPortAppearence >= 1)
			{
				radioButtonColanStacked.setEnabled(false);
			}
	    	if (isEdit && model.isTypeMGMTorPWE())
	    		radioButtonColanStacked.setEnabled(false);
	}
	/**
	 * GbE counterpart of updateEthUsedPort; j = 0 maps to GBE(1).
	 */
	public void updateGBEUsedPort(int j)
	{
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		CEthAid gbe = CEthAid.GBE(j+1);                 
		boolean isContainsSport = model.isContainsSport(gbe);      
		if (model.isContainsUport(gbe))
		{
			if ((isEdit && model.isUntagged(gbe) == false) || isEdit == false) 
			{
				radioButtonGbeUntagged[j].setEnabled(false);
				radioButtonGbeStacked[j].setEnabled(false);
				radioButtonGbeTagged[j].setSelected(true);	
			}
		}
		else if (isContainsSport)
		{
			if ((isEdit && model.isStacked(gbe) == false) || isEdit == false) 
			{
				radioButtonGbeStacked[j].setEnabled(false);
				radioButtonGbeTagged[j].setSelected(true);
				checkboxGbe[j].setEnabled(false);
			}
		}
		if (isContainsSport)
		{
			if ((isEdit && model.isStacked(gbe) && isEdit) == false) 
				radioButtonGbeUntagged[j].setEnabled(false);

		}
		int iPortAppearence = model.getPortAppearence(gbe);
		
		if (isEdit )
		{
			if ((model.isVlanContainsPort(gbe) && iPortAppearence == 1) || iPortAppearence == 0)
			{
				  
			}
			else
				radioButtonGbeStacked[j].setEnabled(false);
        	
		}
		else if (iPortAppearence >= 1)
		{
			radioButtonGbeStacked[j].setEnabled(false);
		}
    	if (isEdit && model.isTypeMGMTorPWE())
        {
    		radioButtonGbeStacked[j].setEnabled(false);
        }
	}
}
