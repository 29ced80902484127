package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * This class manages the view of the dialog (panel) of the add/edit VLAN viewer.
 * It controls both the main window and the PORTS window. 
 */

public final class AddVLANDialogContent extends DialogContent {


	private boolean isEdit = false;
	
	private boolean isView = false;



	private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();

	private final JPanel panelPorts = new JPanel();
	private final DialogBoldLabel labelVid = new DialogBoldLabel();
	private final DialogTextField textFieldVid = new DialogTextField();
	private final DialogTextField textFieldName = new DialogTextField();
	private final DialogTextField textFieldStartVid = new DialogTextField();
	private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
	private final DialogTextField textFieldEndVid = new DialogTextField();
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
	
	//indexes of gbe start from 0
	private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
	//GBE do not have stacked!
	
    private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
    private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];
	
	
	private final DialogPlainLabel note = new DialogPlainLabel();
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	private final DialogBoldLabel labelIgmpSnoop = new DialogBoldLabel();
	private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);

	
	
	class EVCComboBoxRenderer extends BasicComboBoxRenderer
	{
		AddVLANDialogModel model;

		public EVCComboBoxRenderer(AddVLANDialogModel model) {
			this.model=model;
		}

		/* (non-Javadoc)
		 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// An index of -1 means the closed combo's own display, which gets no tooltip. Only
				// rows in the open list set one.
				if (-1<index) {
					// show the value as tool tip
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the text.
			if(value == null) setText ("");
			else if (value instanceof AIDPrefix)
			{setText(value == null ? "" : GlobalResources.getLocalString(value));}

			else 
			{		
				// Every entry other than null or an AIDPrefix is cast to String, so the combo must
				// hold only AIDPrefix values and EVC AID strings.
				String evcId = model.getEVCId((String)value);
				setText(value.toString()+"("+evcId+")");
			}  	     



			// Select the font.
			setFont(list.getFont());

			return this;   	  
		}

	}


	/**
	 * A method for preparing the ENTIRE dialog for viewing from the model.
	 * Each component is initialized and painted by different methods, but
	 * they are invoked from this one ONLY.
	 * <br>
	 */
	public void getFromModel() {
		final AddVLANDialogModel myModel=(AddVLANDialogModel)this.model;
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));

		int length = calculatePanelPortSize();
		
		// A model-500 product drops the HSL scroll pane from the ports panel and narrows the panel
		// to 34 pixels wide; otherwise the panel is 640 wide. Both use the height from
		// calculatePanelPortSize.
		if(myModel.getProductSupport().isModel500())
		{
			panelPorts.remove(scrollPanelHsls);
			panelPorts.setMaximumSize(new Dimension(34, length));
			panelPorts.setPreferredSize(new Dimension(34, length));
		}
		else
		{
			panelPorts.setMaximumSize(new Dimension(640, length));
			panelPorts.setPreferredSize(new Dimension(640, length));
		}


		ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		// All component setup runs inside the process window's runnable, so it happens while the
		// preparing message is shown.
		processWindow.start(new Runnable() {
			public void run() {         
	            
					// stop resize of the main dialog according to the components size
					controlDialog.setResizable(false);
			            
					// set components visible according to the type (ADD/EDIT. show/hide special components for edit)
					labelVid.setVisible(isEdit);
					labelEndVid.setVisible(!isEdit);
					textFieldStartVid.setVisible(!isEdit);
					textFieldEndVid.setVisible(!isEdit);
					radioButtonRangeVid.setVisible(!isEdit);
					radioButtonSingleVid.setVisible(!isEdit);
					note.setVisible(!isEdit);
			
					//init the name of hsl's according to the first HSL index
					int count = model.getMetaLightNE().getFirstIndexOfHSL();
					// The loop starts at array index first-1 and names each checkbox with the
					// matching HSL number. For example, a first index of 3 sets checkboxHsl[2] to
					// Hsl(3) and checkboxHsl[127] to Hsl(128). Lower indexes keep their text. A
					// first index below 1 gives a negative array index.
					for(int i=count-1; i<128;i++)
					{
						checkboxHsl[i].setText(CEthAid.Hsl(count).toString());
						count++;
					}
					
					//fill the EVC combobox with its values if EVC is supported
					if(model.getProductSupport()
							.isSupported(SupportItem.EVC))
					{
						IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
						//clear the comboEvcAid menu.
						comboEvcAid.removeAllItems();
						// AIDPrefix.NONE is the first entry. The renderer shows it through its
						// local string, while every other entry is shown as the AID followed by
						// its EVC id in brackets.
						comboEvcAid.addItem(AIDPrefix.NONE);
						for(int i=0; i<allEvcs.length; i++)
						{
							comboEvcAid.addItem(((IEVC)allEvcs[i]).getEvcAid());
						}
					}

					
					// Without colan-on-traffic support, the colan checkbox is always disabled when
					// adding. When editing, it is disabled only for traffic VLANs.
					if(!myModel.isSupportColanOnTraffic() && 
							(!isEdit || 
									(isEdit && myModel.getType() == VLANType.TRFC)))
						checkboxColan.setEnabled(false);

					if(isEdit)
					{
						textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");

						// The stored EVC AID is selected only when it differs from NONE, ignoring
						// case. If the model returns a null AID here, equalsIgnoreCase throws.
						if (model.getProductSupport().isSupported(SupportItem.EVC) 
								&&!myModel.getEvcAid().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							comboEvcAid.setSelectedItem(myModel.getEvcAid());

						if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
						{
							if(myModel.getIsolatedPorts()!=null)
								comboProtectedPort.setSelectedItem(myModel.getIsolatedPorts());
							else
								comboProtectedPort.setSelectedItem(BoolYN.NO);
						}
						if(model.isSupported(SupportItem.IGMP))
						{
							if(myModel.getIgmpSnoop()!=null)
								comboIgmpSnoop.setSelectedItem(myModel.getIgmpSnoop());
							else 
								comboIgmpSnoop.setSelectedItem(BoolYN.YES);
						}
					}
					else//add
					{
						textFieldName.setText(""); 
						if(model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
							comboProtectedPort.setSelectedItem(BoolYN.NO);				
					}      


					
					//init radio buttons of all ports: colan, ETH, GBE, HSL and LAG
					radioButtonColanTagged.setEnabled(false);
					radioButtonColanUntagged.setEnabled(false);
					radioButtonColanStacked.setEnabled(false);
					radioButtonColanTagged.setSelected(true);
					//radio buttons for ETH ports
					for (int i=0 ; i < 10; i++) 
					{
						radioButtonPortTagged[i].setEnabled(false);
						radioButtonPortUntagged[i].setEnabled(false);
						radioButtonPortStacked[i].setEnabled(false);
						radioButtonPortTagged[i].setSelected(true);
					
					}

					//radio button for GBEs
					for(int i=0; i<1;i++)
					{
						radioButtonGbeTagged[i].setSelected(true);
						radioButtonGbeUntagged[i].setEnabled(false);
						radioButtonGbeTagged[i].setEnabled(false);
						radioButtonGbeTagged[i].setSelected(true);
					}
					//radiobuttons for HSLs
					for (int i=0 ; i < 128; i++) 
					{
						radioButtonHslTagged[i].setEnabled(false);
						radioButtonHslUntagged[i].setEnabled(false);
						radioButtonHslStacked[i].setEnabled(false);
						radioButtonHslTagged[i].setSelected(true);
						
					}
					for (int i=0 ; i < 5; i++) 
					{
						radioButtonLAGTagged[i].setEnabled(false);
						radioButtonLAGUntagged[i].setEnabled(false);
						radioButtonLAGStacked[i].setEnabled(false);
						radioButtonLAGTagged[i].setSelected(true);

					}



					if(isEdit ||
							isView) {
						// in edit/view - disable certain components according to commands permission
						boolean isVlanPwePermitted=model.isTl1CommandPermmited(
								Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.MGMT),
								Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN, CommandModifier.PWE));
						// in edit/view - fill components with value and disable components
						textFieldVid.setText(myModel.getVID().toString());
						// The VID can be edited only for MGMT or PWE VLANs, and only when both
						// ED-VLAN commands are permitted.
						textFieldVid.setEnabled(myModel.isTypeMGMTorPWE() && isVlanPwePermitted);
						textFieldStartVid.setEnabled(false);
						textFieldEndVid.setEnabled(false);
						textFieldName.setEnabled(isVlanPwePermitted);
						comboEvcAid.setEnabled(isVlanPwePermitted);
						comboIgmpSnoop.setEnabled(isVlanPwePermitted);
						comboProtectedPort.setEnabled(isVlanPwePermitted);
						enablePortsComponents(isVlanPwePermitted);
						
						radioButtonSingleVid.setEnabled(isVlanPwePermitted);
						radioButtonRangeVid.setEnabled(isVlanPwePermitted);
						setVisibleHslPortsAccordingType(myModel.isTypeMGMT());
					}

					// in bridge PPP mode the stacked ports are disabled
					if(myModel.isBridgePppMode()) disableStackedPorts(myModel);

					if(model.isSupported(SupportItem.LAG_ETH_PORTS))
					{
						// ports that are LAG members are disabled
						for (int i=0 ; i < 10; i++)
						{
							// Only ports that are still enabled are checked for LAG membership.
							// Array index i maps to Eth(i+1).
							if(checkboxPort[i].isEnabled())
								if( myModel.isPortLAGmember(CEthAid.Eth(i+1)))
									checkboxPort[i].setEnabled(false);
						}
					}

					updateColanUsedPort();
					// USED PORTS want texts, status and tool tips
					for (int i=0 ; i < 10; i++) 
					{
						updateEthUsedPort(i);
					}
					for (int i=0 ; i < 1; i++) 
					{
						updateGBEUsedPort(i);
					}
					for (int i=0 ; i < 128; i++) 
					{
						updateCPEUsedPort(i);
					}
					
					for (int i=0 ; i < 5; i++) 
					{
						 updateLAGUsedPort(i);
					}

					note.setText(MessageFormat.format(
							GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),
							new Integer(myModel.getMaxRange())));

			          // setEnabledAll must follow the updates above, which can enable components
			          // again, so a view dialog ends up fully disabled.
			          if(isView)
			          {//must be after the condition we use isView
			            		setEnabledAll(false);//disable for view state, here because it make stack port disabled
			          }
			          
			          // make all components stacked port disabled on edit - in add it is enabled so need
			          // in order to enable adding the ports
			          if (isEdit && myModel.isTypeMGMTorPWE()) {
			            setEnabledAllOnStacked(false);
			          }

		          
		          
		          		          //in ML50 model we need to make HSL 1 required for the add operation!
		          if(myModel.isSupported(SupportItem.ML50_CARD) && !isEdit && checkboxHsl[0].isEnabled())
			            		  checkboxHsl[0].setSelected(true);

			          	//internal behavior of igmpSnoop field. ON edit and NOT traffic vlan
			          if(isEdit && !myModel.isTypeTraffic())
			          {
			        	  labelIgmpSnoop.setEnabled(false);
			        	  comboIgmpSnoop.setEnabled(false);
			        	  comboIgmpSnoop.setSelectedItem(BoolYN.NO);
			          }

			}

		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

	}
	
	/**
	 * Returns the ports panel height in pixels. If more ports than HSLs are counted, it is 40 plus
	 * 26 per port; otherwise it stays at 505. For example, 8 visible ports and no LAGs give 8 + 8
	 * + 1 = 17, so 40 + 17 * 26 = 482.
	 */
	private int calculatePanelPortSize() {
		int length;
		int i;
		// the counting stops on the first invisible port,
		// the LAG and HSL loops go on from the same index
		for (i=0; i<checkboxPort.length && checkboxPort[i].isVisible(); i++) {
		}
		int numOfPorts = i;
		
		// This loop starts at the index where the port loop stopped, so it runs only if that index
		// is below 5. The LAG array holds 5 entries.
		for (; i<checkboxLAG.length && checkboxLAG[i].isVisible(); i++) {
		}
		// The port count is added again here, because i already includes it, and then one more.
		// The total is twice the visible ports, plus the LAGs, plus one.
		numOfPorts += i + 1;
		
		// numOfHsl also starts from the running index, so it is at least the number counted so
		// far, not a count of visible HSLs alone.
		for (; i<checkboxHsl.length && checkboxHsl[i].isVisible(); i++) {
		}
		int numOfHsl = i;
		
		//default length of panel ports when we have more hsl than ports
		length = 505;
		if (numOfPorts > numOfHsl) {
			// length of panel ports according to the number of ports
			length = 40;
			length += (numOfPorts * 26);
		} 
		
		return length;
	}
	
}
