package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.QoSType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("serial")
public class EthernetDialogContent extends InnerDialogContent {

	/**
	 * Sentinel entry placed first in most size lists, shown through rendererSizeLimit as the "no
	 * selection" choice. M97 and model 640 lists, and the SDU45x egress list, never contain it and
	 * start at 0 instead.
	 */
	private static final Integer			NULL_SELECTION_OBJECT = new Integer(-1);

	private final DialogComboBox			comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogPlainLabel			labelPriority = new DialogPlainLabel();
	private final DialogComboBox			comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogComboBox			comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogComboBox			comboboxEgressLimitSize  = new DialogComboBox();
	private final DialogComboBox			comboboxIngressLimitSize = new DialogComboBox();
	private final DialogPlainLabel			labelRed = new DialogPlainLabel();
	private final DialogComboBox			comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogComboBox			comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	
	private ArrayList<Object>				outLimitSizeList = new ArrayList<Object>();
	private ArrayList<Object>				inLimitSizeList = new ArrayList<Object>();

	private final DialogComboBox			comboboxL2InOutInst = new DialogComboBox();
	private final DialogPlainLabel			labelDescL2InOutInst = new DialogPlainLabel();
	private final DialogPlainLabel			labelL2Priority = new DialogPlainLabel();
		
	/**
	 * True only until the first build of each list finishes. It is passed to isAbove100MB so the
	 * first build can be decided before the mode combo box holds a user choice.
	 */
	boolean									isFirstTimeIng = true;	
	boolean									isFirstTimeEgr = true;	
	
	
	/**
	 * Rebuilds the ingress rate-limit choices from scratch on every call. The first matching
	 * branch wins, so M97 support is checked before TL1 version, model and port type. Every list
	 * stays in ascending order, and it is installed as the combo box model at the end.
	 */
	private void setIngressETHCombo(EthernetDialogModel myModel) {
		
		comboboxIngressLimitSize.removeAllItems();
		inLimitSizeList = new ArrayList<Object>();
		

		EthMode mode = ((EthMode) myModel.getEnumerationValue("Mode") != null ?
				(EthMode) myModel.getEnumerationValue("Mode") : myModel.getDefaultMode());
		
		
		if(myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
			
			inLimitSizeList.add(new Integer(0));
		
			// Doubling from 64 adds 64, 128, 256 and 512, then stops at 1024 because that is not
			// below 1000.
			for (int i = 64; i < 1000; i *=2) { 
				inLimitSizeList.add(new Integer(i));
			}
			
			if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp() && myModel.getProductSupport().isModel740()) {
				
				for (int i = 1000; i <= 9000; i +=1000) {  ////Limit ingress size "1000 - 9000" step 1000
					inLimitSizeList.add(new Integer(i));				
				}	
			
				// The 1000 to 9000 step above deliberately stops short of 10000, so each value
				// appears only once across the two loops.
				for (int i = 10000; i <= 100000; i +=10000) {  ////Limit ingress size "10000 - 100000" step 10000
					inLimitSizeList.add(new Integer(i));				
				}
				
			}else { 
				
				for (int i = 1000; i <= 100000; i +=1000) {  ////Limit ingress size "1000 - 100000" step 1000
					inLimitSizeList.add(new Integer(i));				
				}

			}

			// The mode passed here is the combo box selection, not the local mode computed above.
			// Changing the mode therefore needs a rebuild before the extra high ranges appear or
			// disappear.
			if(myModel.isAbove100MB(isFirstTimeIng, (EthMode)comboboxMode.getSelectedItem())){
					
					if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp() && myModel.getProductSupport().isModel740()) {
					
						// Starts at 110000 because 100000 is already the last value of the
						// 7.1.5/740 list. The else branch below starts at 100000, which repeats
						// the 100000 already added by the 1000-step loop.
						for (int i = 110000; i <= 200000; i +=10000) {  ////Limit ingress size "110000 - 200000" step 10000
							inLimitSizeList.add(new Integer(i));				
						}
					
					}else {
				
						for (int i = 100000; i <= 200000; i +=10000) {  ////Limit ingress size "100000 - 200000" step 10000 
							inLimitSizeList.add(new Integer(i));				
						}
				
					}
			} 
			

		}else if(myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
			
			//Limit ingress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			// Upper bounds here are exclusive, so this 640 list holds 10000 to 27500, then 30000,
			// 40000, 50000, then 60000 and 80000.
			for (int i = 10000; i < 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
			
			for (int i = 30000; i < 60000; i += 10000) {
				inLimitSizeList.add(new Integer(i));				
			}

			for (int i = 60000; i <= 80000; i += 20000) {
				inLimitSizeList.add(new Integer(i));				
			}
			
		if(myModel.isAbove100MB(isFirstTimeIng, (EthMode)comboboxMode.getSelectedItem())){ 	

			// Doubling gives exactly 125000 and 250000, then 500000 ends the loop.
			for (int i = 125000; i <= 250000; i *= 2) { 
				inLimitSizeList.add(new Integer(i));				
			}	
		}
		
		} else if(!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()){ ////NOT SUPPORT API TL1 SPEC ITEM
			
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			
			//Limit ingress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
			
			Object[] inLimitSize = new Object[inLimitSizeList.size()];
			inLimitSizeList.toArray(inLimitSize);
			comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));			
			comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
		
			return;
			
		} else if(!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
		
		// Port-type branches run only when none of the earlier product checks matched. ML60 cards
		// get a shorter top end than other cards.
		if(myModel.isSupported(SupportItem.ML60_CARD)) {
			
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
		
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
		
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
		
			inLimitSizeList.add(40000);			
			inLimitSizeList.add(50000);
			inLimitSizeList.add(60000);			
			inLimitSizeList.add(80000);
			
		} else {
			
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			
			//Limit ingress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
		}
	} else {
		
		if(myModel.isSupported(SupportItem.ML60_CARD)) {
			
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			
			//Limit ingress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
			inLimitSizeList.add(40000);
			inLimitSizeList.add(50000);
			inLimitSizeList.add(60000);			
			inLimitSizeList.add(80000);			
			inLimitSizeList.add(125000);
			inLimitSizeList.add(250000);
			
		} else {
			
			inLimitSizeList.add(NULL_SELECTION_OBJECT);			
			
			//Limit ingress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				inLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				inLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				inLimitSizeList.add(new Integer(i));				
			}
			inLimitSizeList.add(35000);
			inLimitSizeList.add(40000);
			inLimitSizeList.add(50000);
			inLimitSizeList.add(60000);			
			inLimitSizeList.add(70000);
			inLimitSizeList.add(80000);
			inLimitSizeList.add(125000);
			inLimitSizeList.add(250000);
		}
	} 	
		
		// Rebuilt as a new model rather than mutating the old one, so the previous selection is
		// lost. Callers must reselect a value after this runs.
		Object[] inLimitSize = new Object[inLimitSizeList.size()];
		inLimitSizeList.toArray(inLimitSize);			
		comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));			
		comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
		// Cleared only after a list has been installed, so later calls use the current mode
		// selection.
		isFirstTimeIng = false;
			
	}


	/**
	 * Rebuilds the egress rate-limit choices from scratch on every call, in the same shape as the
	 * ingress builder, but the branch order and ranges differ. When M97 is supported on TL1 7.1.5
	 * and up, the model check is absent here, and above-100MB ports reach 990000 instead of
	 * 200000.
	 */
	private void setEgressETHCombo(EthernetDialogModel myModel) {
		
		comboboxEgressLimitSize.removeAllItems();
		outLimitSizeList = new ArrayList<Object>();
				
		EthMode mode = ((EthMode) myModel.getEnumerationValue("Mode") != null ?
				(EthMode) myModel.getEnumerationValue("Mode") : myModel.getDefaultMode());

		
		if(myModel.getProductSupport().isFeatureSupported(Feature.M97)) { 
			
			outLimitSizeList.add(new Integer(0));
			
			for (int i = 64; i < 1000; i *= 2) { 
				outLimitSizeList.add(new Integer(i));				
			}
			
			if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {

				for (int i = 1000; i <= 9000; i += 1000) {
					outLimitSizeList.add(new Integer(i));
				}
	
				for (int i = 10000; i <= 100000; i += 10000) { 
					outLimitSizeList.add(new Integer(i));
				}
			}else {
				
					for (int i = 1000; i <= 100000; i +=1000) {  ////Limit egress size "1000 - 100000" step 1000
						outLimitSizeList.add(new Integer(i));				
					}		
			}
			
			if(myModel.isAbove100MB(isFirstTimeEgr, (EthMode)comboboxMode.getSelectedItem())){
				
				if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
					
					// Reaches 990000 in 10000 steps, which is 89 extra entries.
					for (int i = 110000; i <= 990000; i += 10000) {
						outLimitSizeList.add(new Integer(i));
					}
				}else {
			
					for (int i = 100000; i <= 200000; i += 10000) {  
						outLimitSizeList.add(new Integer(i));
					}				
				}
			} 
	

		} else if(myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
			
			//Limit egress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				outLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				outLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i < 30000; i += 2500) {
				outLimitSizeList.add(new Integer(i));				
			}
			
			for (int i = 30000; i < 60000; i += 10000) {
				outLimitSizeList.add(new Integer(i));				
			}

			for (int i = 60000; i <= 80000; i += 20000) {
				outLimitSizeList.add(new Integer(i));				
			}
	
			if(myModel.isAbove100MB(isFirstTimeEgr, (EthMode)comboboxMode.getSelectedItem())){ 		
		
				for (int i = 125000; i <= 250000; i *= 2) {
					outLimitSizeList.add(new Integer(i));				
				}
			}
	
		} else if(myModel.getProductSupport().isTl1VerSupport_6_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {

		if(myModel.getProductSupport().isSDU45x()) {
		
		outLimitSizeList.add(new Integer(0));
		for (int i = 100; i <= 900; i += 100) {
			outLimitSizeList.add(new Integer(i));
		}
		for (int i = 1000; i <= 9000; i += 1000) {
			outLimitSizeList.add(new Integer(i));
		}
		for (int i = 10000; i <= 90000; i += 10000) {
			outLimitSizeList.add(new Integer(i));
		}
		// The SDU45x top range depends on the port number. Ports 7 to 10 also get 1000000 to
		// 2400000 in 100000 steps, and any other port stops at 90000.
		if(myModel.isPortEthX(1,2,3,4,5,6)) {
			for (int i = 100000; i <= 250000; i += 10000) {
				outLimitSizeList.add(new Integer(i));
			}
			for (int i = 300000; i <= 900000; i += 50000) {
				outLimitSizeList.add(new Integer(i));
			}
		} else if(myModel.isPortEthX(7,8,9,10)) {
			for (int i = 100000; i <= 250000; i += 10000) {
				outLimitSizeList.add(new Integer(i));
			}
			for (int i = 300000; i <= 900000; i += 50000) {
				outLimitSizeList.add(new Integer(i));
			}
			for (int i = 1000000; i <= 2400000; i += 100000) {
				outLimitSizeList.add(new Integer(i));
			}
		}
		
	} else {
		outLimitSizeList.add(NULL_SELECTION_OBJECT);
		for (int i = 0; i < 1000; i +=100) {
			outLimitSizeList.add(new Integer(i));			
		}
		for (int i = 1000; i < 10000; i += 1000) {
			outLimitSizeList.add(new Integer(i));				
		}
		for (int i = 10000; i <= 30000; i += 2500) {
			outLimitSizeList.add(new Integer(i));				
		}
		for (int i = 35000; i <= 50000; i += 5000) {
			outLimitSizeList.add(new Integer(i));				
		}
		for (int i = 60000; i <= 100000; i += 10000) {
			outLimitSizeList.add(new Integer(i));				
		}
		outLimitSizeList.add(new Integer(125000));
		// Adds 250000, 500000, 750000 and 1000000.
		for (int i = 250000; i <= 1000000; i += 250000) {
			outLimitSizeList.add(new Integer(i));				
		}
	}

	} else if(!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
		
		if(myModel.isSupported(SupportItem.ML60_CARD)) {

			outLimitSizeList.add(NULL_SELECTION_OBJECT);
		
			for (int i = 0; i < 1000; i +=100) {
				outLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				outLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				outLimitSizeList.add(new Integer(i));				
			}
			outLimitSizeList.add(40000);
			outLimitSizeList.add(50000);
			outLimitSizeList.add(60000);			
			outLimitSizeList.add(80000);
		
		} else {
	
			outLimitSizeList.add(NULL_SELECTION_OBJECT);
		
			for (int i = 0; i < 1000; i +=100) {
				outLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				outLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				outLimitSizeList.add(new Integer(i));
			}
			if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
				for (int i = 35000; i <= 50000; i += 5000) {
					outLimitSizeList.add(new Integer(i));				
				}
				for (int i = 60000; i <= 100000; i += 10000) {
					outLimitSizeList.add(new Integer(i));				
				}
				outLimitSizeList.add(new Integer(125000));
				for (int i = 250000; i <= 1000000; i += 250000) {
					outLimitSizeList.add(new Integer(i));				
				}
			} else {
					for (int i = 40000; i <= 100000; i += 10000) {
					outLimitSizeList.add(new Integer(i));				
				}
			}
		}

		} else {

		
		if(myModel.isSupported(SupportItem.ML60_CARD)) {
			
			outLimitSizeList.add(NULL_SELECTION_OBJECT);		

			//Limit egress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				outLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				outLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				outLimitSizeList.add(new Integer(i));				
			}
			outLimitSizeList.add(40000);
			outLimitSizeList.add(50000);						
			outLimitSizeList.add(60000);						
			outLimitSizeList.add(80000);			
			outLimitSizeList.add(125000);
			outLimitSizeList.add(250000);
			
		} else {
			
			outLimitSizeList.add(NULL_SELECTION_OBJECT);			
			
			//Limit egress size "0 - 1000" step 100
			for (int i = 0; i < 1000; i +=100) {
				outLimitSizeList.add(new Integer(i));			
			}
			for (int i = 1000; i < 10000; i += 1000) {
				outLimitSizeList.add(new Integer(i));				
			}
			for (int i = 10000; i <= 30000; i += 2500) {
				outLimitSizeList.add(new Integer(i));				
			}
			// This step is 2500, unlike the 10000 step used by the other port-type lists, so this
			// list runs 40000, 42500 and so on up to 100000.
			for (int i = 40000; i <= 100000; i += 2500) {
				outLimitSizeList.add(new Integer(i));				
			}
			outLimitSizeList.add(new Integer(125000));
			outLimitSizeList.add(new Integer(250000));
		}
	}
		
		Object[] outLimitSize = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));			
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
		isFirstTimeEgr = false;
		
}	
	
		
/**
 * Enables or disables the per-port QoS and learning controls together with their labels. Passing
 * false only disables them; changeEnabled runs only when the value is true.
 */
public void setComponetsByLAG(boolean isLAG){
	
	EthernetDialogModel myModel = ((EthernetDialogModel)model);

	// The result of this call is not used.
	myModel.getMetaLightNE().getProductSupport().isSDU4xx();

	comboboxRed.setEnabled(isLAG);	
	comboboxPriority.setEnabled(isLAG);	
	comboboxLlcf.setEnabled(isLAG);
	comboboxEthLearning.setEnabled(isLAG);
	
		
	labelPriority.setEnabled(isLAG);
	labelL2Priority.setEnabled(isLAG);
	comboboxRed.setEnabled(isLAG);
	labelRed.setEnabled(isLAG);
	
	
	if (isLAG)
		changeEnabled(isLAG);	
	
}

	
/**
 * Sets the priority caption to match the L2 or L3 QoS type, by comparing the toString of each. Any
 * other selection clears the caption. A null selection here would throw.
 */
void cbPriorityActionPreformed(){
	
	if(comboboxPriority.getSelectedItem().toString().equals(QoSType.L2.toString())) {
		labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
		
	} else if(comboboxPriority.getSelectedItem().toString().equals(QoSType.L3.toString())) {
		labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
	
	} else {
		labelL2Priority.setText("");
	}
	
}


/**
 * Shows the model's description of the selected instance. A null selection here would throw.
 */
void cbL2InOutItemStateChanged(ItemEvent e){
	
	EthernetDialogModel myModel = ((EthernetDialogModel)model);
	labelDescL2InOutInst.setText(myModel.getDesc((comboboxL2InOutInst.getSelectedItem()).toString()));
		
}



@Override
public String[] getTl1OperationConmmands(){
	return getTl1Command();
}	
	
/**
 * Static so the command list can be read without a dialog instance. The order is ENT, ED, DLT for
 * ETH, which is add, edit, delete.
 */
public static String[] getTl1Command() {
	return new String[] {
			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH),
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH), 
			Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH)
			};
}	
	
}
