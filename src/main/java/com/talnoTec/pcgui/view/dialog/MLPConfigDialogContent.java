/*
 * Swing panel content for a dialog that configures one or more MLP entities through an
 * MLPDialogModel: maximum rate, HSL assignment, circuit ID or SNMP alias, PM thresholds, DUO
 * partner and PFU power-feeding port. setVersionSupport must run before getFromModel, because it
 * stores the support levels that getFromModel and the validators read through ver. changeEnabled
 * then enables or disables controls from the tri-state enabled value, and the cb_hsl listener
 * rebuilds the rate and DUO lists whenever the HSL changes. hasInputErrors, getInputErrorMessage
 * and setFocusOnErrorField run the same ordered checks, and hasInputErrors also stores the HSL
 * load counts that getInputErrorMessage reads. performEdit writes the widget values back into the
 * model and delegates the edit to it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogComboBoxWithCheckBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;

public class MLPConfigDialogContent extends InnerDialogContent
{
	
	/**
	 * Upper bound passed to the high-attenuation threshold combo; its lower bound is 0.
	 */
	private static final int MAX_HIATTN_VAL = 127;
	/**
	 * Upper bound passed to the low-SNR-margin threshold combo; its lower bound is 0.
	 */
	private static final int MAX_LOWSNR_VAL = 15;
	
	/**
	 * Minimum rates in the same units as MaxRate.getRate(). Rate combo items below the chosen
	 * minimum are trimmed from the front of the list.
	 */
	private static final int    MIN_MLP_RATE_WITH_REPEATER = 1280; 
	private static final int    MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP = 960; 
	private static final int    MIN_MLP_RATE_WITH_REPEATER_ML600 = 1280; 
	private static final int    MIN_MLP_RATE_WITHOUT_REPEATER = 512; 
	private static final int    MIN_MLP_RATE_WITHOUT_REPEATER_ML600 = 192;
	private static final int	MIN_MLP_RATE_MLU32 = 192;
	/**
	 * Default selections used when the model holds no stored MaxRate.
	 */
	private static final MaxRate DEFAULT_MLP_RATE = MaxRate.KBs_5440;
	private static final MaxRate DEFAULT_MLP_RATE_ML600 = MaxRate.KBs_5696; 
	private static final MaxRate DEFAULT_MLP_RATE_MLU32 = MaxRate.KBs_5696; 
	/**
	 * Rates above this value raise the high-rates warning when high rates are off.
	 */
	private static final MaxRate MAX_RATE_FOR_NO_HRATES = MaxRate.KBs_5120; 
	/**
	 * Upper cap used when extended rates are set, or on SDU4xx at 6.1.2 fix and later.
	 */
	private static final MaxRate MAX_RATE_FOR_ERATES= MaxRate.KBs_15232; 
	/**
	 * Default and cap used on the ML130 high-rates CO path in the HSL handler.
	 */
	private static final MaxRate MAX_RATE_FOR_ML130= MaxRate.KBs_11392; 
	/**
	 * Per-HSL MLP limit. An HSL is still offered while it holds exactly 32, but validation rejects
	 * any choice where existing plus newly moved entities exceed 32.
	 */
	private static final int MAX_MLP = 32;
	
	/**
	 * Highest safe MaxRate for each total-rate setting, read by the warning checks. Only three
	 * TotalRateType keys are filled in.
	 */
	private static final HashMap <TotalRateType,MaxRate> max_rate = new  HashMap <TotalRateType, MaxRate>();
    static 
    { 
       max_rate.put(TotalRateType._56x89, MaxRate.KBs_5696);
       max_rate.put(TotalRateType._64x80, MaxRate.KBs_5120);
       max_rate.put(TotalRateType._64x89, MaxRate.KBs_5696);
     }
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	DialogBoldLabel l_rate = new DialogBoldLabel();
	DialogComboBox cb_rate = new DialogComboBox(MaxRate.class);
	
	DialogBoldLabel l_hsl = new DialogBoldLabel();
	DialogComboBox  cb_hsl = new DialogComboBox();
	
	DialogBoldLabel  l_circuitID = new DialogBoldLabel();
	DialogTextField	 tf_circuitID = new DialogTextField();
	
	MultiValueCheckBox   ch_ApplyToPeer = new MultiValueCheckBox();
	DialogBoldLabel		 l_note = new DialogBoldLabel();
	
	JLabel jLabel1 = new JLabel();
	
    MultiValueCheckBox	 checkBoxEnableReportHiAttenuation = new MultiValueCheckBox();
	/**
	 * Threshold combo tied to its enable checkbox, with values from 0 up to MAX_HIATTN_VAL.
	 */
	DialogComboBoxWithCheckBox comboBoxHighAttenuationThreshold = new DialogComboBoxWithCheckBox(checkBoxEnableReportHiAttenuation, MAX_HIATTN_VAL, 0);
	
	MultiValueCheckBox	 checkBoxEnableReportLowSnrm = new MultiValueCheckBox();
	/**
	 * Threshold combo tied to its enable checkbox, with values from 0 up to MAX_LOWSNR_VAL.
	 */
	DialogComboBoxWithCheckBox  comboBoxLowSnrThreshold= new DialogComboBoxWithCheckBox(checkBoxEnableReportLowSnrm, MAX_LOWSNR_VAL, 0);
	
	DialogBoldLabel labelAttanuationDbSymbol = new DialogBoldLabel();
	DialogBoldLabel labelLowSNRThresholdDbSymbol = new DialogBoldLabel();
	
	DialogBoldLabel l_duo = new DialogBoldLabel();
	DialogComboBox cb_duo = new DialogComboBox();
	DialogBoldLabel l_note_duo = new DialogBoldLabel();
	DialogBoldLabel l_note_hsl = new DialogBoldLabel();
	
	/**
	 * Shown only in group edit, where selecting it reduces both PFU combos to a lone NONE entry.
	 */
	MultiValueCheckBox	 checkBoxPfuSetting = new MultiValueCheckBox(true);
	private DialogBoldLabel labelPfuSetting = new DialogBoldLabel();
	private DialogBoldLabel labelPfuNumber = new DialogBoldLabel();
	private DialogComboBox comboboxPfuNumber = new DialogComboBox();
	private DialogBoldLabel labelPfuPort = new DialogBoldLabel();
	private DialogComboBox comboboxPfuPort = new DialogComboBox();

	/**
	 * Tri-state target state set by changeEnabled. TRUE means enabling, FALSE deleting, and null
	 * means not yet known; the validators branch on each case separately.
	 */
	private Boolean enabled;
	/**
	 * Written by hasInputErrors and read again by getInputErrorMessage, so the message depends on
	 * hasInputErrors having run first.
	 */
	private int allreadyOnHsl;
	private int selectedEntitiesThatAreNotAllreadyOnHsl = 0;
	/**
	 * Cleared when the HSL combo is locked to the first entity's non-diagnostic HSL. It keeps the
	 * HSL and DUO label controls disabled in changeEnabled.
	 */
	private boolean hslFlag=true;
	
	/**
	 * Support levels from setVersionSupport. The code compares them with 3 to turn features on and
	 * with 1 to hide controls.
	 */
	private MLSupport ver;
	
	/**
	 * Enabled state captured on the first changeEnabled call only; counter guards the capture. The
	 * HSL handler keeps the rate combo editable on a non-diagnostic HSL only while this is false.
	 */
	private boolean isMlpEnabled = false;
	private int counter = 0; 
	DialogBoldLabel l_kbps = new DialogBoldLabel();
	
	/**
	 * Builds the layout through jbInit. Any exception is printed and swallowed, so the panel is
	 * still constructed, possibly only partly laid out.
	 */
	public MLPConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	/**
	 * Class the framework uses for this.model; every method here casts the model to it.
	 */
	public Class<? extends DialogModel> getModelClass() {
		
		return MLPDialogModel.class;
	}
	/**
	 * Checks the selected HSL when one is chosen, and otherwise falls back to the model's stored
	 * HSL. Any exception on the fallback, such as a null HSL, gives false.
	 */
	private boolean isSiteCo(){
		MLPDialogModel model = (MLPDialogModel) this.model;
		if(cb_hsl.getSelectedItem() != null)
			return model.isSiteCO(((HSLAid)cb_hsl.getSelectedItem()).getIndexes()[0]);
		try {
		return model.isSiteCO(model.getHSL().getIndexes()[0]);
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public void getFromModel() 
	{		
	 	// Fills every widget from the model. This depends on ver already being set and on the
	 	// model's first entity representing the whole selection.
	 	MLPDialogModel model = (MLPDialogModel) this.model; 
		
		((TL1StringDocument)tf_circuitID.getDocument()).setMaxLength(model.getCircuitIDLength());
		tf_circuitID.setColumns(38);
		
		// From TL1 7.1.0 the field is labelled as an SNMP alias, and validation switches to the
		// SNMPALIAS_FIELD format.
		if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			l_circuitID.setText(GlobalResources.getLocalString("MLPConfigDialogContent.CircuitID.SNMPAlias"));
		}
		
        // The rate list is built only for a site CO with full max-rate support. A non-CO site
        // clears the selection instead, and a site CO without that support leaves the combo as it
        // is.
        if(isSiteCo())
    	{
			if(ver.getMLPMaxRateSupport() == 3)
			{
				MaxRate defaultRate;
				int minRate;
				// Default top cap, raised by nothing on this path; items above it are trimmed
				// unless extended rates are visible and available.
				int maxRate=5696;
		       // Picks the default and minimum rate from repeater presence, card support and
		       // version. For example, with a repeater, no ML60 card, version 6.0 or later and an
		       // MLU32, this gives a 5696 default and a 960 minimum.
		       if(isRepeater())
		       {
		    	   // On ML60 hardware with a repeater, the minimum drops from 1280 to 960 from
		    	   // version 6.0 on.
		    	   if(model.isSupported(SupportItem.ML60_CARD)){
		               defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_ML600;
		               if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
		            	   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
		        	   else
		        		   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_ML600; 
 		          }
		    	   else{
		               defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE; 
		               if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
		               {
		            	   if( model.isMLU32() || model.isMLU64())
		            	   {
		            		    defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_MLU32;
		            		    minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
		            	   }
		            	   else
		            	       minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER;
		               }
		               else
		            	   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER; 
		    		}
	           }
	           else
	           {
	            	   // Without a repeater, ML60 and MLU32/MLU64 use the low 192 minimum; all
	            	   // other cards use 512.
	            	   if(model.isSupported(SupportItem.ML60_CARD)){
		        	       defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_ML600;
		        	       minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
	    	                  }
	        	   else   
	        	   {
	        		   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITHOUT_REPEATER;
	        		   defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE;             
	        		   	if(model.isMLU32()|| model.isMLU64())
	        			{
	        		   		defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_MLU32;             
	        		   		minRate = MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
	        			}
	        	   }   
	           }
		       // Refills the combo with every MaxRate constant before trimming. The loops below
		       // assume the items are in ascending rate order.
		       cb_rate.removeAllItems();
		       cb_rate.setEnumClass(MaxRate.class);
		       // Removes items from the front until the first remaining one reaches minRate. With
		       // minRate 960, every rate below 960 is dropped.
		       for(;;)
		       {
		           if(((MaxRate)cb_rate.getItemAt(0)).getRate() >= minRate)
		               break;
		           else
		        	   cb_rate.removeItem(((MaxRate)cb_rate.getItemAt(0)));
		       }
		       
		       // rates above the maximum are only kept when extended rates are visible and available
		       if(!model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) || (!isEratesSupport() && !model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()))
		       {
		           // Walks back from the last item and removes each item whose rate is above 5696,
		           // stopping at the first one at or below it.
		           for(int i = cb_rate.getItemCount();  ((MaxRate)cb_rate.getItemAt(i-1)).getRate() > maxRate ; i--)
			           cb_rate.removeItem(((MaxRate)cb_rate.getItemAt(i-1)));
		       }
		       
		       // A stored rate takes priority; the computed default is used only when the model
		       // holds none.
		       MaxRate rate = (MaxRate)model.getEnumerationValue("MaxRate");
		       if(rate == null)
		        rate = defaultRate;
		       cb_rate.setSelectedItem(rate);
			}
        }
        else
        {
    		cb_rate.setSelectedItem(null);
       }

		// The first entity's HSL stands for the whole selection when deciding which HSLs to offer.
		HSLAid hslAid = ((MLP)model.getEntities()[0]).getHSLAid();
		COHSL hsl = null;
		if ( hslAid != null ) { 
			hsl = (COHSL) model.getMetaLightNE().getHSL( hslAid.getIndexes()[0] ); 
		}		

		// Rate editing is also blocked on a non-diagnostic HSL, for presets and for non-CO sites;
		// see isMaxRateAllowed.
		cb_rate.setEnabled(isMaxRateAllowed());
		
		// When MLPs may be added or deleted during HSL calibration, every enabled HSL with room is
		// offered.
		if(model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
		{
			// HSL indexes run from getFirstIndexOfHSL up to getHSLCount inclusive.
			for(int i=model.getMetaLightNE().getFirstIndexOfHSL();i<=model.getMetaLightNE().getHSLCount();i++)
	        {
				if(model.getMetaLightNE().getHSL(i).isEnabled() && model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP )
				{
					cb_hsl.addItem(HSLAid.HSL(i));
				}
	        }
		}else{
			// Otherwise only diagnostic or CPE HSLs are offered, unless the first entity already
			// sits on a non-diagnostic HSL. In that case the combo is locked to that HSL.
			if (( hsl == null) || (hsl.isDiagnostic())){
		        for(int i=model.getMetaLightNE().getFirstIndexOfHSL();i<=model.getMetaLightNE().getHSLCount();i++)
		        {
				    if(model.getMetaLightNE().getHSL(i).isEnabled() && (model.getMetaLightNE().getHSL(i).isDiagnostic() || ((COHSL)model.getMetaLightNE().getHSL(i)).isCpe()) && model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP )
		            { 
					    cb_hsl.addItem(HSLAid.HSL(i));
		           }
		        }
			}
	        else
	        {
				cb_hsl.addItem(HSLAid.HSL(hslAid.getIndexes()[0]));
		        cb_hsl.setEnabled(false);
		        hslFlag=false;
	        }
		}
		// Preselects the stored HSL. If nothing is stored and only one candidate exists, that
		// candidate is chosen automatically.
		cb_hsl.setSelectedItem(model.getHSL());
		if((model.getHSL() == null) && (cb_hsl.getItemCount()==1))
		   	cb_hsl.setSelectedIndex(0);
		
		// The circuit ID is loaded only when circuit-ID support is full.
		if(ver.getMLPCircuitIDSupport() == 3)
			tf_circuitID.setText(model.getCircuitID()); 		 
		
		// Apply-to-peer is always shown disabled here, with its disabled caption.
		ch_ApplyToPeer.setEnabled(false);
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer.Disabled"));
		
		// Loads the current thresholds together with the defaults that the combos fall back to.
		if(ver.getConfigurePMThresholdSupport() == 3) 
		{
		  comboBoxHighAttenuationThreshold.setSelectedItem(model.getHighAttenuationThreshold());
		  comboBoxHighAttenuationThreshold.setDefaultValue(model.getDefaultLoopAttenuationThreshold());
		  comboBoxLowSnrThreshold.setSelectedItem(model.getLowSNRThreshold());
		  comboBoxLowSnrThreshold.setDefaultValue(model.getDefaultSNRMThreshold());
		}
		
		// The PFU row goes into grid row 6. checkBoxPfuSetting and labelPfuSetting share cell
		// (0,6), and only one of the two is made visible.
		if(model.isSupported(SupportItem.PFU_IN_P2MP))
		{	
			// Both PFU combos start disabled until the mode below decides their state.
			setPfuNotAssigned();

		    this.add(checkBoxPfuSetting, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		    this.add(labelPfuSetting, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
		    	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		    this.add(labelPfuNumber, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
		        	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		    this.add(comboboxPfuNumber, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
          	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		    this.add(labelPfuPort, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
		        	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		    this.add(comboboxPfuPort, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0
		            	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		    
		    // Single edit shows the label and fills the PFU number and port from the model. Group
		    // edit shows the checkbox and keeps the combos disabled.
		    if(!model.isMLPgrops())
		    {
			    comboboxPfuNumber.setEnabled(isPFUEnabled());
			    comboboxPfuPort.setEnabled(isPFUEnabled()); 
            	checkBoxPfuSetting.setVisible(false);
            	labelPfuSetting.setVisible(true);
            	
            	setPfuAssigned(); 
 
		    }
		    else
		    {
		    	comboboxPfuNumber.setEnabled(false);
		        comboboxPfuPort.setEnabled(false); 
		    	checkBoxPfuSetting.setVisible(true);	
		    	labelPfuSetting.setVisible(false);
		    }
		}
		    

		
		// Builds the DUO list: NONE first, then each other enabled MLP on the selected HSL that
		// has no DUO partner yet. The first entity's own partner is added when it has one.
		if(model.isSupported(SupportItem.DUO))
		{
		    cb_duo.removeAllItems();
		    cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
		    MLP[] mlps= model.getMlps();
		    for(int i = 0, l = mlps.length; i < l; i++)
		    {
		    	if(mlps[i]!=null)
		    	 {
		    		  // An MLP other than the first entity is a candidate only if it has an HSL
		    		  // and an HSL is selected, so that the string comparison below is possible.
		    		  if (mlps[i].isEnabled() && (!mlps[i].getAid().equals(model.getEntities()[0].getAid())))
		    		  {
		    			  if (mlps[i].getHSL()!=null && cb_hsl.getSelectedItem()!=null)
		    			  {
		    				  if(mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString())&&(mlps[i].getHSLAid().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString()))&&(!cb_duo.containsValue(mlps[i].getAid().toString()))) 
		    			  	cb_duo.addItem(mlps[i].getAid().toString());
		    			  }
		    		  }
		    		  else
		    		  {
		    			  // This branch also sees disabled MLPs, but its check only lets the first
		    			  // entity through; that adds its current partner so it stays selectable.
		    			  if( (mlps[i].getAid().equals(model.getEntities()[0].getAid()))&& (!mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString())) && (!cb_duo.containsValue(mlps[i].getAid().toString())))
		    			  	cb_duo.addItem(mlps[i].getDuo()); 
		    		  }
		    	 }
		    }
		    // Group edit always starts from NONE; single edit shows the stored partner.
		    if(model.isMLPgrops()==true)
		    	cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
		    else
		    	cb_duo.setSelectedItem(model.getDuo());
		}
		
		// The HSL note is kept only for 6xxD models.
		if(model.getProductSupport().isModel6xxD() == false)	    	
		l_note_hsl.setVisible(false);
		
		// The DUO note is hidden for a 62xi model at a CO.
		if(model.getProductSupport().isModel62xi() && model.isCO())	    	
		l_note_duo.setVisible(false);
	}
	
	
	/**
	 * Sets the PFU combos' enabled state from edit mode and from how many items they hold. Group
	 * edit always disables both combos.
	 */
	private void setPFUComponentsState()
	{
		MLPDialogModel model = (MLPDialogModel) this.model; 
		if(!model.isMLPgrops())
		{
			comboboxPfuPort.setEnabled(isPFUEnabled());
			comboboxPfuNumber.setEnabled(isPFUEnabled());
			
			if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()&& (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
			{
			}
			
		}
		else
		{
			comboboxPfuPort.setEnabled(false);
			comboboxPfuNumber.setEnabled(false);
		}
		// From 6.0 each combo starts with a NONE entry, so a single item means there is no real
		// choice. Between 5.2 and 6.0 there is no NONE entry, so the combos are disabled only when
		// empty.
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
		{
			if(comboboxPfuPort.getItemCount()==1)
				comboboxPfuPort.setEnabled(false);
			if(comboboxPfuNumber.getItemCount()==1)
				comboboxPfuNumber.setEnabled(false);
		}
		else if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
		{
			if(comboboxPfuPort.getItemCount()==0)
				comboboxPfuPort.setEnabled(false);
			if(comboboxPfuNumber.getItemCount()==0)
				comboboxPfuNumber.setEnabled(false);
		}
			
		
	}

	public boolean performEdit() 
	{
		// Copies the widgets into the model in a fixed order, then returns the model's own
		// performEdit result.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		// The rate is written only when full support is set, and is cleared with null for non-CO
		// sites.
		if(l_rate.getSupport() == 3)
		{
			if(isSiteCo())
			    model.setMaxRate( (MaxRate) cb_rate.getEnumValue());
			else    
			    model.setMaxRate(null);
		}	
		
		
		// The HSL is always written, even if it is null.
		model.setHSL( (HSLAid) cb_hsl.getSelectedItem()); 
		if(l_circuitID.getSupport() == 3)
		   	model.setCircuitID(tf_circuitID.getText().trim()); 
		
		// Thresholds are sent only when the NE supports TCA, using the value that each
		// checkbox-bound combo produces for sending.
		if(model.getMetaLightNE().isSupported(SupportItem.TCA))
		{
			model.setHighAttenuationThreshold(comboBoxHighAttenuationThreshold.getIntegerToSend());
			model.setLowSNRThreshold(comboBoxLowSnrThreshold.getIntegerToSend());
		}
		

		// With apply-to-peer set, the same circuit ID and thresholds are copied into the peer
		// fields as well.
		if(ch_ApplyToPeer.isSelected())
		{
			model.setApplyToPeer(true); 
			if(l_circuitID.getSupport() == 3)
		    	model.setCircuitIDInPeer(tf_circuitID.getText().trim());
			
			if(model.getMetaLightNE().isSupported(SupportItem.TCA))
			{
				model.setHighAttenuationThresholdInPeer(comboBoxHighAttenuationThreshold.getIntegerToSend());
				model.setLowSNRThresholdInPeer(comboBoxLowSnrThreshold.getIntegerToSend());
			}
		}
		else
		{
		    model.setApplyToPeer(false); 
		}
		
		// Single edit sends "NONE" when both PFU combos are empty or both show NONE. Otherwise it
		// sends "PFU-<number>-<port>"; for example, PFU 2 port 5 becomes "PFU-2-5", the format
		// that setPfuAssigned splits on "-".
		if(model.getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP))
		{
			if(!model.isMLPgrops())
			{
			    if(( ((comboboxPfuNumber.getSelectedItem()==null)&&(comboboxPfuPort.getSelectedItem()==null) ))||
			               (comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())&&(comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString()))))
				{
					model.setPFUPort("NONE");
				}
				else
				{
				String pfuNumber=comboboxPfuNumber.getSelectedItem().toString();
				String pfuPort=comboboxPfuPort.getSelectedItem().toString();
				
				model.setPFUPort("PFU-"+comboboxPfuNumber.getSelectedItem()+"-"+comboboxPfuPort.getSelectedItem().toString());
				}
			}
			else
			{
			   // In group edit a selected checkbox sends "NONE", and a cleared one sends null.
			   if(checkBoxPfuSetting.isSelected())
					model.setPFUPort("NONE"); 
			   else
				   model.setPFUPort(null); 
			}
		}
		// DUO is written only in single edit; group edit leaves the model's DUO untouched.
		if((model.getMetaLightNE().isSupported(SupportItem.DUO)) && (!model.isMLPgrops()))
		    model.setDuo(cb_duo.getSelectedItem().toString());			
		return model.performEdit();
	}

	public void updateApplyToPeer()
	{
		// Pushes only the checkbox state; the peer circuit ID and thresholds are copied in
		// performEdit.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		
		model.setApplyToPeer(ch_ApplyToPeer.isSelected()); 
	}
	
	public boolean hasInputErrors() 
	{
		// Runs ordered checks and returns true at the first failure. getInputErrorMessage repeats
		// them to pick the text, and setFocusOnErrorField picks the field to focus.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		// -1 marks that no HSL is selected, which skips the qualified-modem check.
		int hslId = -1;
		if (cb_hsl.getSelectedItem() != null) {
			hslId = ((CAid)cb_hsl.getSelectedItem()).getIndexes()[0];
		}
		
		//check that on  if slot 2 in mlu32, check that max is port 24. 
		if( enabled != null && enabled && isHrates()){
			//check that slot 2 in mlu32 and if only 24 port are allow. 
			if(model.getMetaLightNE().getMLU(2)!= null &&model.getMetaLightNE().getMLU(2).isEnabled()
					&&  (CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))){
				for(int i = 0 ;i < model.getEntities().length;i++){
					if(((MLP)model.getEntities()[i]).getSlotNumber() == 2)
						if(((MLP)model.getEntities()[i]).getPortNumber() > 24)
							return true;
				}
			}else if( model.getMetaLightNE().isDualSDU()  ){
				if(model.getMetaLightNE().getMLU(4)!= null &&model.getMetaLightNE().getMLU(4).isEnabled()
						&&  (CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))){
					for(int i = 0 ;i < model.getEntities().length;i++){
						if(((MLP)model.getEntities()[i]).getSlotNumber() == 4)
							if(((MLP)model.getEntities()[i]).getPortNumber() > 24)
								return true;	
					}
				}
			}
			else{
				for(int i = 0 ;i < model.getEntities().length;i++){
					if(((MLP)model.getEntities()[i]).getSlotNumber() == 4)
						if(((MLP)model.getEntities()[i]).getPortNumber() > 8)
							return true;
				}
			}
		}
		
		
		// Deletion (enabled FALSE) is refused while the HSL has qualified modems, unless MLPs may
		// be added or deleted during calibration.
		if(!model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
		{
			if(enabled != null&&enabled.equals(Boolean.FALSE) && hslId != -1 ){
				if(model.hasQualifiedModems(hslId)){
					return true;
				}
			}
		}
	
		// A FALSE value stops here with no error, so the remaining checks run only when enabling
		// or when enabled is null.
		if((enabled != null) && (enabled.booleanValue() != Boolean.TRUE.booleanValue()))
			return false;
		
		// we don't allow to configure a port on a deleted (not-provisioned) card
		if (enabled != null && enabled) {
			// Each entity's slot must hold an enabled MLU.
			for (int i = 0; i < model.getEntities().length; i++ ) {
				MLP currentMlp = (MLP) model.getEntities()[i];
				if (!model.getMetaLightNE().getMLU( currentMlp.getSlotNumber()).isEnabled()) {
					return true;
				}
			}
		}

		// The trimmed text, which is the same value performEdit sends, is checked against the SNMP
		// alias format from 7.1.0 and against the MLP circuit-ID format before it.
		if(ver.getMLPCircuitIDSupport() == 3)
		{	
			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
				if(!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,tf_circuitID.getText().trim()))
					return true;
			}else{
				if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,tf_circuitID.getText().trim()))
					return true;
			}
			
		}
			
		if(cb_hsl.getSelectedItem()==null)
			return true;
		
		// The load check adds the HSL's current MLP count to the number of selected entities whose
		// HSLAid differs from the selected item. For example, 30 existing plus 3 moved in gives
		// 33, which exceeds 32.
		allreadyOnHsl = model.getNumOfMlpOnHsl((HSLAid)cb_hsl.getSelectedItem());
		selectedEntitiesThatAreNotAllreadyOnHsl = 0;
		for(int i = 0; i < model.getEntities().length; i++){
			if(((MLP)model.getEntities()[i]).getHSLAid()!= (HSLAid)cb_hsl.getSelectedItem()){
				selectedEntitiesThatAreNotAllreadyOnHsl++;
			}
		}
		
		if(allreadyOnHsl+ selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP){
			return true;
		}
		
		// A site CO with full rate support must have a rate selected.
		if(isSiteCo() && ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null )
			return true;
		
		// With fixed HSL assignment, the total number of entities may not exceed
		// getNumberAllowedHSLs. Port indexes up to that number must use HSL 1 and higher ones HSL
		// 2; with an allowance of 4, index 3 needs HSL 1 and index 5 needs HSL 2.
		if(model.canAssignedSpecificHSLs()){
			HSLAid hsl = (HSLAid)cb_hsl.getSelectedItem();
			//if there's too many entities. 
			if(model.getEntities().length > model.getNumberAllowedHSLs()){
				return true;
			}else{
				IAgentEntity [] entities = model.getEntities();
				for(int i = 0; i < entities.length; i++){
					int maxMlpOnHsl = model.getNumberAllowedHSLs();
					if(entities[i].getAid().getIndexes()[1] <= maxMlpOnHsl)
					{
						if(hsl.getIndexes()[0] != 1)
							return true;
					}else{
						if(hsl.getIndexes()[0] != 2)
							return true;
					}
				}
			}
		}
		
		// From 6.0 in single edit, PFU number and port must be both NONE or both set. A number of
		// 2 with port NONE fails.
		if(model.isSupported(SupportItem.PFU_IN_P2MP))
		{
			if(	model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()&&(!model.isMLPgrops()))
			{
				if((comboboxPfuNumber.getSelectedItem()!=null)&&(((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString()))&&(!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
					||  ((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) && (comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) )))
			        	{
			                 return true;
			            }
			}
		}

		
		return false;
	}

	public String getInputErrorMessage() 
	{
		// Must only be called after hasInputErrors returned true. It reuses that call's HSL counts
		// and throws InternalSoftwareException when no check matches.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		int hslId = -1;
		if (cb_hsl.getSelectedItem() != null) {
			hslId = ((CAid)cb_hsl.getSelectedItem()).getIndexes()[0];
		}
		
		//check that on  if slot 2 in mlu32, check that max is port 24. 
		if( enabled != null && enabled && isHrates()){
			//check that slot 2 in mlu32 and if only 24 port are allow. 
			if(model.getMetaLightNE().getMLU(2)!= null &&model.getMetaLightNE().getMLU(2).isEnabled()
					&&  (CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))){
				for(int i = 0 ;i < model.getEntities().length;i++){
					if(((MLP)model.getEntities()[i]).getSlotNumber() == 2)
						if(((MLP)model.getEntities()[i]).getPortNumber() > 24)
							return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled32");
				}
			}else if( model.getMetaLightNE().isDualSDU()  ){
				if(model.getMetaLightNE().getMLU(4)!= null &&model.getMetaLightNE().getMLU(4).isEnabled()
						&&  (CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))){
					for(int i = 0 ;i < model.getEntities().length;i++){
						if(((MLP)model.getEntities()[i]).getSlotNumber() == 4)
							if(((MLP)model.getEntities()[i]).getPortNumber() > 24)
								return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
					}
				}
			}
			else{
				for(int i = 0 ;i < model.getEntities().length;i++){
					if(((MLP)model.getEntities()[i]).getSlotNumber() == 4)
						if(((MLP)model.getEntities()[i]).getPortNumber() > 8)
							return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
				}
			}
		}
		
		
		// On model 700 from 7.1.4 the DMT wording of the qualified-modem message is used.
		if(enabled != null && enabled.booleanValue() == Boolean.FALSE.booleanValue() && hslId != -1){
			if(model.hasQualifiedModems(hslId)){
				if(model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPsDMT");
				return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPs");
			}
		}
		
		// we don't allow to configure a port on a deleted (not-provisioned) card
		
		if (enabled != null && enabled) {
			for (int i = 0; i < model.getEntities().length; i++ ) {
				MLP currentMlp = (MLP) model.getEntities()[i];
				if (!model.getMetaLightNE().getMLU( currentMlp.getSlotNumber()).isEnabled()) {
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.EnableMLPOnDeletedMLU");
				}
			}
		}
		
		if(ver.getMLPCircuitIDSupport() == 3)
		{	
			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
				if(!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,tf_circuitID.getText().trim()))
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
			}else{
				if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,tf_circuitID.getText().trim()))
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
			}
			
		}
		// Here the missing-rate check comes before the missing-HSL check.
		if(isSiteCo() && ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null )
			return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.MaxRateNotDefined");
		
		if(cb_hsl.getSelectedItem()==null)
			return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HSLNotDefined");

		
		// Uses the counts stored by the last hasInputErrors call.
		if(allreadyOnHsl+ selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP){
			return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.TooManyModemsOnHSL");
		}
		
		// The message wording depends on card type: one text for 684 cards and another for all
		// others.
		if(model.canAssignedSpecificHSLs()){
			HSLAid hsl = (HSLAid)cb_hsl.getSelectedItem();
			//if there's too many entities. 
			if(model.getEntities().length > model.getNumberAllowedHSLs()){
				if(model.isCardType684())
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL684");
				else
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
			}else{
				IAgentEntity [] entities = model.getEntities();
				for(int i = 0; i < entities.length; i++){
					int maxMlpOnHsl = model.getNumberAllowedHSLs();
					if(entities[i].getAid().getIndexes()[1] <= maxMlpOnHsl)
					{
						if(hsl.getIndexes()[0] != 1)
							if(model.isCardType684())
								return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL684");
							else
								return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
					}else{
						if(hsl.getIndexes()[0] != 2)
							if(model.isCardType684())
								return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL684");
							else
								return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
					}
				}
			}
		}
		

		if(model.isSupported(SupportItem.PFU_IN_P2MP)) 
		{
			if(	model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()&&(!model.isMLPgrops()))
			{
				if((comboboxPfuNumber.getSelectedItem()!=null)&&(((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString()))&&(!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
					||  ((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) && (comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) )))
			        	{
					return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.PfuNumberWithPfuDevice");
			            }
			}
		}

		throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
	}
	
	public void setFocusOnErrorField()
	{
		
		        // Focuses the rate combo when it is missing. Otherwise, before 7.1.0, it focuses
		        // the circuit-ID field when its format fails.
		        if(isSiteCo() && ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null )
	            {
			        cb_rate.requestFocus();
		        }
		        else
		       	    	   
				if(ver.getMLPCircuitIDSupport() == 3)
				{
					if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
						if(!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,tf_circuitID.getText().trim())){
						}
					}else{
						if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,tf_circuitID.getText().trim())){
							tf_circuitID.requestFocus();
							return;
						}
					}
				}
					
		
		// The PFU number combo gets focus when number and port disagree about NONE.
		if(model.isSupported(SupportItem.PFU_IN_P2MP)) 
		{
			
			if(	model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()&&(!((MLPDialogModel)model).isMLPgrops()))
			{
				if((comboboxPfuNumber.getSelectedItem()!=null)&&(((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString()))&&(!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
					||  ((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) && (comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) )))
			        	{
			              comboboxPfuNumber.requestFocus();
			              return;
			            }
			}
		}

	}
		    
	 
	public String getOutputErrorMessage(TL1Error tL1Error)
	{
		// Gives a specific message only for deletions. An SNVS code, whether it is the single code
		// or anywhere in a multiple error, maps to the qualified-modems text. Any other case
		// returns null.
		String key = null;
		
		if( enabled != null && enabled.booleanValue() == Boolean.FALSE.booleanValue())
		{
			if(tL1Error.isMultipleError())
			{
				ErrorCode[] errorCodes = tL1Error.getErrorCodes();
				// Scans the codes from last to first; every SNVS match sets the same key.
				for(int i = errorCodes.length; i-- > 0;)
				{
					if(errorCodes[i]==ErrorCode.SNVS)
					{
    					if(model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
    						key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualifiedDmt";
    					else
    						key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
					}
				}
			}
			else if(tL1Error.getErrorCode()==ErrorCode.SNVS)
			{
				if(model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
					key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualifiedDmt";
				else
					key = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
			}
		}
		
		if(key != null)
			return GlobalResources.getLocalString(key);
		
		return null;
	}
	/**
	 * True only when HSL repeaters are supported and the first entity's HSL reports a repeater. No
	 * HSL, or any exception, gives false.
	 */
	private boolean isRepeater()
	{
		MLPDialogModel model = (MLPDialogModel) this.model; 
		
		if(! model.isSupported( SupportItem.HSL_REPEATER) )
			return false;
		
		try{
			HSLAid hslAid = ((MLP)model.getEntities()[0]).getHSLAid();
			COHSL hsl = null;
			if ( hslAid != null ) { 
				hsl = (COHSL) model.getMetaLightNE().getHSL( hslAid.getIndexes()[0] ); 
			}			
			return hsl!=null ? hsl.getRepeater().booleanValue() : false;
		}
		catch(Exception e){ return false; }		
	}
	
	/**
	 * Same test for a given HSL, used when the HSL selection changes.
	 */
	private boolean isRepeater(HSLAid hslAid)
	{
		MLPDialogModel model = (MLPDialogModel) this.model; 
		
		if(! model.isSupported( SupportItem.HSL_REPEATER) )
			return false;
		
		try{
			COHSL hsl = null;
			if ( hslAid != null ) { 
				hsl = (COHSL) model.getMetaLightNE().getHSL( hslAid.getIndexes()[0] ); 
			}			
			return hsl!=null ? hsl.getRepeater().booleanValue() : false; 		
		}
		catch(Exception e){ return false; }		
	}
	
	/**
	 * False when the first entity sits on a non-diagnostic HSL, for presets, for non-CO sites, or
	 * on any exception. Both isMlpEnabled branches give true, so every other case returns true.
	 */
	private boolean isMaxRateAllowed(){
		try{
	 	    MLPDialogModel model = (MLPDialogModel) this.model; 
	 	    HSLAid hslAid = ((MLP)model.getEntities()[0]).getHSLAid();
	 	    COHSL hsl = null;
	 	    if ( hslAid != null ) { 
	 	    	hsl = (COHSL) model.getMetaLightNE().getHSL( hslAid.getIndexes()[0] ); 
	 	    }		
	 	    
	 	    if (hsl!=null && ! hsl.isDiagnostic()){
	 	    	return false;
	 	    }
		
		if(model.isPreset()){
			return false;
		}		
	
		if (!isSiteCo()){
       	    return false;
       }
		else{
			
			if (isMlpEnabled){
				return true;
			}
			else{
				return true;
			}
			
		}
	}catch (Exception e){ return false; }
	}

	public void changeEnabled(Boolean enabled)
	{
		// Stores the tri-state value. null counts as disabled for every widget.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		
		this.enabled = enabled;
		boolean enabledd = (this.enabled != null && this.enabled); 
		l_rate.setEnabled(enabledd);
		cb_rate.setEnabled(isMaxRateAllowed() && enabledd);
		
		// Only the first call records isMlpEnabled, so later toggles do not change how the rate
		// combo is locked.
		if(counter == 0)
		{
		    isMlpEnabled = enabledd;
		    counter++;
		}
		
  		// HSL controls also need hslFlag, so a locked HSL stays disabled even when enabling.
  		l_hsl.setEnabled(enabledd && hslFlag);
		cb_hsl.setEnabled(enabledd && hslFlag);
		l_kbps.setEnabled(enabledd);
		labelAttanuationDbSymbol.setEnabled(enabledd);
		labelLowSNRThresholdDbSymbol.setEnabled(enabledd);
		tf_circuitID.setEnabled( enabledd);
		l_circuitID.setEnabled(enabledd);
		
		// DUO controls are disabled in group edit. The label and note also follow hslFlag, but the
		// combo does not.
		l_duo.setEnabled(enabledd && hslFlag && !model.isMLPgrops());
		cb_duo.setEnabled(enabledd && !model.isMLPgrops());
		l_note_duo.setEnabled(enabledd && hslFlag && !model.isMLPgrops());
		comboBoxHighAttenuationThreshold.setEnabled(enabledd);
		checkBoxEnableReportHiAttenuation.setEnabled(enabledd);
		comboBoxLowSnrThreshold.setEnabled(enabledd);
		checkBoxEnableReportLowSnrm.setEnabled(enabledd);
		
		// PFU combos and labels additionally need an enabled PFU and single edit. The checkbox
		// needs only enabling and an enabled PFU, because it is the group-edit control.
		enabledd = enabledd && isPFUEnabled() && (!model.isMLPgrops());
		comboboxPfuNumber.setEnabled(enabledd);
		comboboxPfuPort.setEnabled(enabledd);
		labelPfuSetting.setEnabled(enabledd);
		labelPfuNumber.setEnabled(enabledd);
		labelPfuPort.setEnabled(enabledd);
		checkBoxPfuSetting.setEnabled(enabled != null && enabled && isPFUEnabled());
		

		
	}
	
	private void cb_hsl_actionPreformed()
	{
		// Rebuilds the rate and DUO lists for the newly selected HSL. It returns early when no
		// model is attached.
		MLPDialogModel model = (MLPDialogModel) this.model;
		if(model == null) return;
		
		COHSL hsl = null;
		if(cb_hsl.getSelectedItem()!=null)
		{
			
			hsl = (COHSL)model.getMetaLightNE().getHSL(((HSLAid)cb_hsl.getSelectedItem()).getIndexes()[0]);
	        // Rate stays editable on a diagnostic HSL, or when the MLP was disabled when the
	        // dialog first set its state.
	        cb_rate.setEnabled(hsl.isDiagnostic() ||  !isMlpEnabled);
			
			if(model.isSiteCO(((HSLAid)cb_hsl.getSelectedItem()).getIndexes()[0]))
			{
				   if(ver.getMLPMaxRateSupport() == 3)
				   {
						// Works like getFromModel, with an extra ML130 high-rates case at a CO:
						// minimum 960 with a repeater or 192 without, and default and cap 11392.
						// On ML60 with a repeater the minimum is always 960, whatever the version.
						MaxRate defaultRate;
						int minRate;
						int maxRate=5696;
						int maxRateForML130=11392;
					   if(isRepeater((HSLAid)cb_hsl.getSelectedItem())){
						   if(model.isSupported(SupportItem.ML60_CARD)){
				               defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_ML600;
				               minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
				        	}
						   else{
							   if(model.isML130HighRates() && model.isCO()){
								   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
								   defaultRate = MAX_RATE_FOR_ML130;
								   maxRate=maxRateForML130;
							  }else{								   
								   defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE; 
								   if(model.isMLU32() || model.isMLU64())
								   {
								       defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_MLU32;
								       minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
								   }
								   else
								       minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITH_REPEATER;
							   }
						   }
			          }
				   	  else
			          {
				   		 if(model.isSupported(SupportItem.ML60_CARD)){
		        	         defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_ML600;
				             minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
			                  }else{
			            	  if(model.isML130HighRates() && model.isCO()){
				    		  	minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
				    		  	defaultRate = MAX_RATE_FOR_ML130;
				    		  	maxRate=maxRateForML130;
				    		  }else{									   
								   minRate = MLPConfigDialogContent.MIN_MLP_RATE_WITHOUT_REPEATER;
								   defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE;
								   if(model.isMLU32()|| model.isMLU64())
								   {
									   defaultRate = MLPConfigDialogContent.DEFAULT_MLP_RATE_MLU32;
									   minRate = MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
								   }
				    		  }
			           }
			          }
			           // Set extended rates, or SDU4xx at 6.1.2 fix and later, raise the cap to
			           // 15232.
			           if(((model.getMetaLightNE().getSystemParams().getErates() != null) && (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE))|| (model.getProductSupport().isSDU4xx() && model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()))
			            	   maxRate=MAX_RATE_FOR_ERATES.getRate();
			        	cb_rate.removeAllItems();
			        	cb_rate.setEnumClass(MaxRate.class);
					    // Drops front items below minRate, assuming ascending rate order.
					    for(;;)
					    {
					    	if(((MaxRate)cb_rate.getItemAt(0)).getRate() >= minRate)
					    		break;
					    	else
			 	    		    cb_rate.removeItemAt(0);
					    }
					    
		        	  // Top trimming applies on SDU4xx before 6.1.2 fix, or whenever extended
		        	  // rates are not set. It removes items above maxRate from the end.
		        	  if((!model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && model.getProductSupport().isSDU4xx()) || !isEratesSupport()){
					    for(int i = cb_rate.getItemCount() - 1; ((MaxRate)cb_rate.getItemAt(i)).getRate() > maxRate; i--)
					    {
					        cb_rate.removeItem(((MaxRate)cb_rate.getItemAt(i)));
					    }
		        	  }
					    
					    // With no stored rate, the extended-rate cases default to 15232 and all
					    // others use the computed default.
					    MaxRate rate = (MaxRate)model.getEnumerationValue("MaxRate");
					    if(rate == null){
					        if(((model.getMetaLightNE().getSystemParams().getErates() != null) && (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE))|| (model.getProductSupport().isSDU4xx() && model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()))
					            rate = MLPConfigDialogContent.MAX_RATE_FOR_ERATES;
					        else
					            rate = defaultRate;
					    }
					    
					    cb_rate.setSelectedItem(rate);
					    cb_rate.setEnabled(hsl.isDiagnostic() ||  !isMlpEnabled);
				  }
			}
			   else
			   {
				   // A non-CO HSL clears and disables the rate.
				   cb_rate.setSelectedItem(null);
				   cb_rate.setEnabled(false);
			   }
			
	        	   		// DUO candidates are rebuilt against the new HSL: NONE, then enabled MLPs
	        	   		// on that HSL with no partner, plus the first entity's existing partner.
	        	   		if(model.isSupported(SupportItem.DUO))
		{
		    cb_duo.removeAllItems();
			cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
			MLP[] mlps= model.getMlps();
			for(int i = 0, l = mlps.length; i < l; i++)
			{
				if(mlps[i]!=null)
				{
					if (mlps[i].isEnabled() && (!mlps[i].getAid().equals(model.getEntities()[0].getAid())))
					{
						if(mlps[i].getHSL() != null )
						{
							if (mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()) && ((mlps[i].getHSL().getAid().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString())))) 
							cb_duo.addItem(mlps[i].getAid().toString());
						}
					}
		    		else if( (mlps[i].getAid().equals(model.getEntities()[0].getAid()))&& (!mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString())))
		    			  	cb_duo.addItem(mlps[i].getDuo());
				}
			 }
			if(model.isMLPgrops()==true)
				cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
			else
				cb_duo.setSelectedItem(model.getDuo());
		}
		 }
		else
		{
			// No HSL selected: the rate cannot be edited.
			cb_rate.setEnabled(false); 
		}
	}
	
    /**
     * Used before the edit mode is known, so neither combo is editable.
     */
    private void setPfuNotAssigned()
	{
		comboboxPfuNumber.setEnabled(false);
		comboboxPfuPort.setEnabled(false);
	}
    
    /**
     * Fills the number combo with NONE (from 6.0) and each enabled PFU, indexed 1 to getPFUCount,
     * that still has idle ports. It then selects the stored "PFU-n-p" value, if any, as Integer
     * items.
     */
    private void setPfuAssigned()
	{
        MLPDialogModel model = (MLPDialogModel) this.model; 
    	comboboxPfuNumber.removeAllItems();
    	if( model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
    		comboboxPfuNumber.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
        for(int eqpt=1,l = model.getMetaLightNE().getPFUCount();eqpt<=l;eqpt++)
        {
		     if(model.getMetaLightNE().getPFU(eqpt).isEnabled()  && model.isPFUwithIdlePorts(eqpt))
			     comboboxPfuNumber.addItem(eqpt);
        }
        if(!model.getPFUPort().equalsIgnoreCase("NONE"))
        {	
        	String st_pfu=model.getPFUPort();
            String[] splitPFU=st_pfu.split("-");
            String pfuNumber=splitPFU[1];
            String pfuPort=splitPFU[2];
            // The number is selected before the port. When that selection fires the number
            // listener, setPfuNumber rebuilds the port list, and the stored port can then be found
            // in it.
            comboboxPfuNumber.setSelectedItem(new Integer(pfuNumber));
            comboboxPfuPort.setSelectedItem(new Integer(pfuPort));
            
        }
    	// Applies the enable rules once both combos are filled.
    	setPFUComponentsState();
	}
	

    /**
     * Rebuilds the port list for the selected PFU: NONE, then each of ports 1 to 8 not in use. For
     * example, with ports 3 and 5 used the list is NONE, 1, 2, 4, 6, 7, 8. Nothing beyond NONE is
     * added while NONE is selected as the number.
     */
    private void setPfuNumber()
	{
        MLPDialogModel model = (MLPDialogModel) this.model;
		comboboxPfuPort.removeAllItems();
		comboboxPfuPort.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
		if(comboboxPfuNumber.getItemCount()!=0)
		{
			for(int port=1,l=8;port<=l;port++)
			{
				if((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) && (!model.isPFUPortUsed((Integer)comboboxPfuNumber.getSelectedItem(),port)))
				comboboxPfuPort.addItem(port);
			}
		}
		setPFUComponentsState();	
	}
	 
	/**
	 * Wires the listeners, sets the captions and lays out grid rows 0 to 5: circuit ID, HSL, rate,
	 * low SNR, high attenuation and DUO. Row 6 for PFU is added in getFromModel.
	 */
	private void jbInit() throws Exception 
	{
		
	    

		// Every HSL selection change reruns the rate and DUO rebuild.
		cb_hsl.addActionListener(new ActionListener()
		{
		      public void actionPerformed(ActionEvent e) {
		    	  
		        cb_hsl_actionPreformed();
		        
		      }
	    });
		
		
		
		l_note_hsl.setText(GlobalResources.getLocalString("MLPConfigDialogContent.HSL.Note"));
		l_rate.setText(GlobalResources.getLocalString("MLPConfigDialogContent.MaxRate"));
		l_hsl.setText(GlobalResources.getLocalString("MLPConfigDialogContent.HSL"));
		l_duo.setText(GlobalResources.getLocalString("MLPConfigDialogContent.Duo"));
		l_note_duo.setText(GlobalResources.getLocalString("MLPConfigDialogContent.Duo.Note"));
		l_circuitID.setText(GlobalResources.getLocalString("MLPConfigDialogContent.CircuitID"));
		checkBoxEnableReportHiAttenuation.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
		checkBoxEnableReportLowSnrm.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
		labelAttanuationDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
		labelLowSNRThresholdDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
		
		this.setLayout(gridBagLayout1);
		
		
		l_kbps.setText(GlobalResources.getLocalString("MLPConfigDialogContent.LabelKbps"));
		labelPfuSetting.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PowerFeeding"));
		checkBoxPfuSetting.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PowerFeeding"));
		labelPfuNumber.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUnumber"));
		labelPfuPort.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUport"));
		comboboxPfuNumber.setMinimumSize(new Dimension(70,21));
		comboboxPfuPort.setMinimumSize(new Dimension(70,21));
		comboboxPfuNumber.setPreferredSize(new Dimension(70,21));
		comboboxPfuPort.setPreferredSize(new Dimension(70,21));
		
		
		this.add(l_circuitID,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));        
		this.add(tf_circuitID,   new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0
            	     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));      
		
        this.add(l_hsl,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));        
		this.add(cb_hsl,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));		
		this.add(l_note_hsl,    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
   	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// ch_ApplyToPeer, l_note and l_rate share cell (0,2); visibility decides which one shows.
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
   	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_note,    new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
          	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_rate,     new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
  	         	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_rate,    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
       	         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // The unit label shares the rate combo's cell, with an 80-pixel left inset so it sits
        // after the combo. The dB labels below use the same trick.
        this.add(l_kbps,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
 	             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));

	    this.add(checkBoxEnableReportLowSnrm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
     	             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    this.add(comboBoxLowSnrThreshold, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
     	             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(labelLowSNRThresholdDbSymbol, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
          	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
	    
	    this.add(checkBoxEnableReportHiAttenuation, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
     	             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    this.add(comboBoxHighAttenuationThreshold, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
	    	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));        
        this.add(labelAttanuationDbSymbol, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
	    	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
        this.add(l_duo, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
      	     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_duo, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_note_duo, new GridBagConstraints(2, 5, 3, 1, 1.0, 0.0
   	             ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
            
	   
	    // checkBoxPfuSetting listener
	    checkBoxPfuSetting.addItemListener(new ItemListener()
	    {
	        public void itemStateChanged( ItemEvent e)
	            {

			         if(checkBoxPfuSetting.isSelected())
			         {
			            comboboxPfuNumber.removeAllItems();
                        comboboxPfuPort.removeAllItems();
                        comboboxPfuNumber.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
                    	comboboxPfuPort.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
                     }
			         else
			         {
			        	 comboboxPfuNumber.removeAllItems();
                         comboboxPfuPort.removeAllItems();
			         }
			        
		     }
			
	        });
	    
	    // comboboxPfuNumber listener
	    comboboxPfuNumber.addActionListener(new ActionListener()
		{
		      public void actionPerformed(ActionEvent e) 
		      {
		    	  setPfuNumber();
		      }
	    });


	    
     }//end jbInit
	
	
	public void setVersionSupport(MLSupport ver) 
    {
		// Stores the support levels and pushes them into each control. It must run before
		// getFromModel, which reads ver.
		this.ver = ver;
		l_rate.setSupport(ver.getMLPMaxRateSupport());
		cb_rate.setSupport(ver.getMLPMaxRateSupport());
		l_kbps.setSupport(ver.getMLPMaxRateSupport());
		l_circuitID.setSupport(ver.getMLPCircuitIDSupport()); 
		tf_circuitID.setSupport(ver.getMLPCircuitIDSupport()); 
	    // HSL support is inverted: full single-HSL support gives the HSL controls level 1 and
	    // hides them.
	    l_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
		cb_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
	    ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	    int dueSupport = ver.getDuoSupport();
		l_duo.setSupport(dueSupport);
		cb_duo.setSupport(dueSupport);
		int topologyTestSupport = ver.getTopologyTestSupport();
		// The DUO note is fully supported only when both DUO and topology-test support are full.
		l_note_duo.setSupport(dueSupport == 3 && topologyTestSupport == 3 ? 3 : 1);
		labelPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
		comboboxPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
		labelPfuPort.setSupport(ver.getPFUPortInP2MPSupport());
		comboboxPfuPort.setSupport(ver.getPFUPortInP2MPSupport());
		labelPfuSetting.setSupport(ver.getPFUPortInP2MPSupport());
		checkBoxPfuSetting.setSupport(ver.getPFUPortInP2MPSupport());
		

        l_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        cb_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        l_kbps.setVisible(ver.getMLPMaxRateSupport() != 1);
        l_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1); 
        tf_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1); 
        l_hsl.setVisible(ver.getHslSingleSupport() != 3);
        cb_hsl.setVisible(ver.getHslSingleSupport() != 3);
        ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport() == 3);
        // Threshold controls show only with PM-threshold support and without full DMT support.
        comboBoxHighAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3);
        checkBoxEnableReportHiAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3);
        comboBoxLowSnrThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3);
        checkBoxEnableReportLowSnrm.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3);
        labelAttanuationDbSymbol.setVisible((ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3));
        labelLowSNRThresholdDbSymbol.setVisible((ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() != 3));
        l_duo.setVisible(ver.getDuoSupport() == 3);
        cb_duo.setVisible(ver.getDuoSupport() == 3);
        labelPfuNumber.setVisible(ver.getPFUPortInP2MPSupport() == 3);
		comboboxPfuNumber.setVisible(ver.getPFUPortInP2MPSupport() == 3);
		labelPfuPort.setVisible(ver.getPFUPortInP2MPSupport() == 3);
		comboboxPfuPort.setVisible(ver.getPFUPortInP2MPSupport() == 3);  
	}

	
	@Override
	protected boolean canDelete() 
	{
		// Without HSL_FOR_3000, deletion needs the model to report non-qualified, non-exec and
		// non-qualOK modems. Otherwise a disabled first entity, or a CPE or diagnostic HSL, allows
		// it.
		MLPDialogModel model = (MLPDialogModel) this.model; 
		if ( ! model.isSupported( SupportItem.HSL_FOR_3000) )
			return model.hasNonQualifiedModems() && model.hasNonExecModems() && model.hasNonQualOKModems();
		
		if ( ! ((MLP)model.getEntities()[0]).isEnabled() ) return true;
		
		IHSL hsl = model.getMetaLightNE().getHSL( 
			((MLP)model.getEntities()[0]).getHSLAid().getIndexes()[0] );
	
		if(((COHSL) hsl).isCpe()) return true;
		if (hsl.isDiagnostic() ) return true;
		// On a non-diagnostic HSL, deletion is allowed only if it is enabled and MLPs may be added
		// or deleted during calibration.
		if( model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB) )
		{
			if (hsl.isEnabled() ) return true;
		}else{
			if (hsl.isEnabled() && ! hsl.isDiagnostic() ) return false;
		}
		
		return false;
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() { return false; }	
	
	@Override
	public boolean needWarning() 
	{
		// Mirrors getWarningMessage. It warns on a rate above 5120 without high rates, on deleting
		// a site-CO MLP from a calibrated HSL, and when any anchor SST entry exists.
		MLPDialogModel model = (MLPDialogModel) this.model;
		
		if(isWarnMsgMaxRateWithHRates() && cb_rate.isEnabled() ){
			if(!model.isSupported(SupportItem.TOTAL_RATE))
				return true;
			// With total-rate support, the warning needs the selected rate to exceed the cap for
			// the current total rate. For example, _64x80 caps at 5120, so selecting 5696 warns.
			if(max_rate.get((model.getMetaLightNE().getSystemParams().getTotalRate())).getRate() < ((MaxRate)cb_rate.getSelectedItem()).getRate() ){
				return true;
			}
		}
		
		if(enabled != null && enabled == false){
			HSLAid hslAid = ((MLP)model.getEntities()[0]).getHSLAid();
			if(hslAid != null &&
					HSLCalibMode.getCalibMode(model.getMetaLightNE().getHSL(hslAid.getIndexes()[0]))== HSLCalibMode.CALIBRATED){
				if(model.isSiteCo())
					return true;
			}
		}
		
		if(model.isMLPAnchorSST().size() > 0){
			return true;
		}
		return false;
	}

	@Override
	public String getWarningMessage() 
	{ 
		MLPDialogModel model = (MLPDialogModel) this.model;
		// Collects one line per warning and falls back to the base message when none apply.
		StringBuffer buffer = new StringBuffer();
		
		if(isWarnMsgMaxRateWithHRates() && cb_rate.isEnabled() ){
			if(model.isSupported(SupportItem.TOTAL_RATE)){
				if(max_rate.get((model.getMetaLightNE().getSystemParams().getTotalRate())).getRate() < ((MaxRate)cb_rate.getSelectedItem()).getRate() ){
					// With total-rate support the message shows the cap from max_rate; without it,
					// the message shows the selected rate.
					buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"),max_rate.get((model.getMetaLightNE().getSystemParams().getTotalRate()))));
					buffer.append("\n");
				}
			}else{
				buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"),(MaxRate)cb_rate.getSelectedItem()));
				buffer.append("\n");
			}
		}

		if(enabled != null && enabled == false){
			HSLAid hslAid = ((MLP)model.getEntities()[0]).getHSLAid();
			if(hslAid != null && 
					HSLCalibMode.getCalibMode(model.getMetaLightNE().getHSL(hslAid.getIndexes()[0]))== HSLCalibMode.CALIBRATED){
				if(model.isSiteCo()){
					buffer.append(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.EnabledDelete"));
					buffer.append("\n");
				}
			}
		}
		// Anchors are joined with commas and no trailing comma, as in "A,B".
		ArrayList<CAid> anchorList = model.isMLPAnchorSST();
		if(anchorList.size() > 0){
			StringBuffer ancBuff = new StringBuffer();
			for(int anc = 0; anc < anchorList.size(); anc++){
				ancBuff.append(anchorList.get(anc));
				if(anc != anchorList.size() -1){
					ancBuff.append(",");
				}
			}
			buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.DeleteMLPAnchorSST"),ancBuff.toString()));
			buffer.append("\n");
		}
		
		if(buffer.length() > 0){
			return buffer.toString();
		}
		 
		
		return super.getWarningMessage();
	}
	public boolean isWarnMsgMaxRateWithHRates(){
		MLPDialogModel model = (MLPDialogModel) this.model; 
		boolean ret = false;
		// True only when enabling, max-rate support exists, the selected rate exceeds 5120, high
		// rates are supported and high rates are off.
		if(enabled != null && enabled.booleanValue() == Boolean.TRUE.booleanValue() && model.isSupported(SupportItem.MLP_MAX_RATE) && cb_rate.getSelectedItem()!= null &&
				((MaxRate)cb_rate.getSelectedItem()).getRate() > MAX_RATE_FOR_NO_HRATES.getRate()){
			if(model.isSupported(SupportItem.MLP_HRATES)){
				if(!isHrates()){
					ret = true;
				}
			}
		}
		return ret;
	}
	
	public boolean isHrates(){
		// With total-rate support only _56x89 counts as high rates; otherwise the system hrates
		// flag decides. A NullPointerException on the way gives false.
		try{
			if(model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE)){
				if(model.getMetaLightNE().getSystemParams().getTotalRate().equals(TotalRateType._56x89))
					return true;
				else
					return false;			
			}else{
				if(!model.getMetaLightNE().getSystemParams().getHrates().booleanValue())
					return false;
				else 
					return true;
			}
		}catch(NullPointerException e){
			return false;
		}
	}
	
	public boolean isPFUEnabled()
	{
		try
		{
		    // True if any PFU from index 1 to the count is enabled. A NullPointerException gives
		    // false.
		    int N=model.getMetaLightNE().getPFUCount();
		    for(int eqpt = 1;eqpt<=N;eqpt++)
	
		   	    if(model.getMetaLightNE().getPFU(eqpt).isEnabled())
		   	    	return true;
		   	}
		   	 catch(NullPointerException e)
		   	 {
		   		 return false;
		   	 }
		return false;
	}
	
	public boolean isEratesSupport()
	{
		MLPDialogModel model = (MLPDialogModel) this.model;
		// Each link in the chain is null-checked. Extended rates count as supported only when set
		// to a value other than NONE.
		if((model.getMetaLightNE()!= null) && (model.getMetaLightNE().getSystemParams() != null) && ((model.getMetaLightNE().getSystemParams().getErates() != null) && (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE)))
    		return true;
    	
		return false;
	}
	
	@Override
	public String[] getTl1OperationConmmands(){
		// Returns the same TL1 command list as the static getTl1Command.
		return getTl1Command();
	}
	
	public static String[] getTl1Command(){
		// One command each for ENT, ED and DLT with the MLP modifier, built by Tl1CommandBuilder.
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.ENT,   CommandModifier.MLP),
				Tl1CommandBuilder.getCommand(CommandVerb.ED,    CommandModifier.MLP),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT,   CommandModifier.MLP)};
	}
}
