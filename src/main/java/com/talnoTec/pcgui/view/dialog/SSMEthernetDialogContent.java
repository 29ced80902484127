/*
 * Edits the SSM settings of an Ethernet port: the SSM quality level and whether SSM output is
 * allowed. getFromModel uses the model to decide which parts are visible. It fills the quality
 * level list from the ANSI or ETSI set according to the system standard and selects the current
 * values or their defaults. performEdit writes the visible choices back and returns the model's
 * result. Both methods apply the same visibility rule, so a hidden quality level is never written.
 * getTl1Command names the ED command with the ETH modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SSMEthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ListCellRenderer;

/**
 * view class of the SSM dialog.
 *
 */

public class SSMEthernetDialogContent extends InnerDialogContent {

	private final DialogPlainLabel labelSSMQl = new DialogPlainLabel();
	private final DialogComboBox comboboxSSMQl = new DialogComboBox();
	
	private final DialogPlainLabel labelAllowSSMOut = new DialogPlainLabel();
	private final DialogComboBox comboboxAllowSSMOut = new DialogComboBox(BoolYN.class);
	private final DialogNoteLabel l_note = new DialogNoteLabel();

	/**
	 * Shows BoolYN values as localized Allowed and Not Allowed labels; it is attached in
	 * settingRenderesAndComponents after jbInit has built the layout.
	 */
	final private ListCellRenderer rendererEnablDisable = new BoolYesNoListCellRenderer("GeneralState.Allowed"
																								   , "GeneralState.NotAllowed");

	public SSMEthernetDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		settingRenderesAndComponents();
	}
	
	private void settingRenderesAndComponents(){

		comboboxAllowSSMOut.setRenderer(rendererEnablDisable);
	}

		/*
	 * setting te panel values according to the model`s values.
	 * The model is responsible for collecting the values for the dialog 
	 */
	@Override
	public void getFromModel() {
		SSMEthernetDialogModel myModel = (SSMEthernetDialogModel)model;
		
		if(myModel!=null){
			// The half-duplex note is shown only in half mode.
			if(myModel.isHalfMode()){
				l_note.setVisible(true);
			}
			else{
				l_note.setVisible(false);
			}
			
			// When the port cannot carry an SSM quality level, its label and list are hidden and
			// given support 1. The panel is shrunk to 300 by 90 to drop the empty row.
			if(!myModel.isPortSynchESupportSSMQL()){
				labelSSMQl.setVisible(false);
				labelSSMQl.setSupport(1);
				comboboxSSMQl.setVisible(false);
				comboboxSSMQl.setSupport(1);
				setPreferredSize(new Dimension(300,90));
			}
			
			ObjectEnumerationType[] objValues;
			// Any standard other than ANSI falls back to the ETSI level set.
			if(Standard.ANSI.equals(myModel.getSystemSSMStandard()))
				objValues = SSMQLevel.getSSMQLevelANSIStandard();
			else
				objValues = SSMQLevel.getSSMQLevelETSIStandard();

			for (int i = 0; i < objValues.length; i++) {
				comboboxSSMQl.addItem(objValues[i]);
			}

			// A missing stored level falls back to getDefaultSsmql.
			SSMQLevel ssmLevel = (SSMQLevel)myModel.getEnumerationValue("Ssmql");
			if (ssmLevel != null)
				comboboxSSMQl.setSelectedItem(ssmLevel);
			else
				comboboxSSMQl.setSelectedItem(myModel.getDefaultSsmql());
				

			BoolYN allowSsmout = (BoolYN)myModel.getEnumerationValue("Allowssmout");
			// Without a stored value, SSM output defaults to YES.
			comboboxAllowSSMOut.setSelectedItem(allowSsmout != null ? allowSsmout : BoolYN.YES);
				
		/*
		 * SSM QL is hidden on CO HSL ports of these models without SyncE input capability
		 */
			
			if(myModel.isPortSynchESupportSSMQL() && (myModel.getProductSupport().isModel69xxES() || myModel.getProductSupport().isModel69xxE() || myModel.getProductSupport().isModel2316() || myModel.getProductSupport().isModel6916EN())){
				// For the listed product models, an HSL port on the CO side without SyncE input
				// capability also hides the quality level and shrinks the panel, even though the
				// port supports the level.
				boolean ssmSynchInCap = myModel.getSSMSynceincap();
				
				if(((CEthAid) myModel.getAid()).isPrefixHSL() && myModel.isCO()){
					if(!ssmSynchInCap){
						labelSSMQl.setVisible(false);
						labelSSMQl.setSupport(1);
						comboboxSSMQl.setVisible(false);
						comboboxSSMQl.setSupport(1);

						setPreferredSize(new Dimension(300,90));
					}		
				}			
			}
		}
	}
	
	/*
	 * returning the class of the SSM Model
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSMEthernetDialogModel.class;
	}
	
	
	/*
	 * save edits done in the window in the model and send them to the agent to edit.
	 */
	@Override
	public boolean performEdit(){
		SSMEthernetDialogModel myModel = (SSMEthernetDialogModel)model;
		myModel.setEnabled(true);
		
		boolean ssmSynchInCap = myModel.getSSMSynceincap();
		
		// Mirrors the visibility rule in getFromModel. On CO HSL ports of the listed models, the
		// level is written only with SyncE input capability; elsewhere it is written whenever the
		// port supports it. A hidden list is therefore never saved.
		if((myModel.getProductSupport().isModel69xxES() || myModel.getProductSupport().isModel69xxE() || myModel.getProductSupport().isModel2316() || myModel.getProductSupport().isModel6916EN()) && ((CEthAid) myModel.getAid()).isPrefixHSL() && myModel.isCO()){
			if(ssmSynchInCap){
				if(myModel.isPortSynchESupportSSMQL()) myModel.setSsmql((SSMQLevel)comboboxSSMQl.getSelectedItem());			
			}
		}else{
			if(myModel.isPortSynchESupportSSMQL()) myModel.setSsmql((SSMQLevel)comboboxSSMQl.getSelectedItem());
		}
		// Allow SSM output is always written, since its row is never hidden.
		myModel.setAllowSSMOut((BoolYN)comboboxAllowSSMOut.getSelectedItem());
		return myModel.performEdit();
	}

	/*
	 * 	creating dialg window
	 *  -	labels and values.
	 */

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		
		labelSSMQl.setText(GlobalResources.getLocalString("SSMEthernetDialogContent.Label.SSMQl"));
		labelAllowSSMOut.setText(GlobalResources.getLocalString("SSMEthernetDialogContent.Label.AllowSSMOutput"));
		l_note.setText(GlobalResources.getLocalString("SSMEthernetDialogContent.Note.HalfDuplex"));

		setLayout(gridBagLayout1);
		int rowCount = 0;
		add(labelSSMQl, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.NONE
						  ,new Insets(5, 5, 0, 0), 0, 0));
		
		add(comboboxSSMQl, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
						  ,new Insets(5, 5, 0, 0), 0, 0));
		
		rowCount++; // row 2
		add(labelAllowSSMOut, new GridBagConstraints(0, rowCount, 1, 1, 1, 0.0
											,GridBagConstraints.WEST, GridBagConstraints.NONE
											,new Insets(10, 5, 0, 10), 0, 0));
		
		// Both cells of row 1 carry horizontal weight 1, so extra width is shared between the
		// label and the list.
		add(comboboxAllowSSMOut, new GridBagConstraints(1, rowCount, 1, 1, 1, 0.0
											,GridBagConstraints.WEST, GridBagConstraints.NONE
											,new Insets(10, 5, 0, 0), 0, 0));
		
		rowCount++; // row 3
		// The note spans three columns and takes the spare vertical space, so it fills the bottom
		// of the panel.
		add(l_note, new GridBagConstraints(0, rowCount, 3, 1, 1, 1
											, GridBagConstraints.WEST, GridBagConstraints.BOTH
											,new Insets(10, 5, 15, 0), 0, 0));
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH);
    }
}
