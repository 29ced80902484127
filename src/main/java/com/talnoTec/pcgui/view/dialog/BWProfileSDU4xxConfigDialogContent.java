/*
 * Builds and runs the content of a dialog that adds or edits one bandwidth profile: a profile id,
 * an optional description, the CIR and EIR rates and the CBS and EBS bursts. getFromModel picks
 * the layout and the unit (Mbps or kbps), fills the profile combo and loads the values from the
 * model. hasInputErrors, getInputErrorMessage and setFocusOnErrorField each run the same field
 * checks in the same order, so they report the same first problem. Only in the edit flow,
 * needWarning and getWarningMessage ask the model which ports conflict with the new CIR.
 * performEdit writes the fields back to the model in kbps and calls the model's performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWProfileSDU4xxConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.BWProfileView;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.DoubleDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Every range getter reads the inherited model, so range checks and range labels work only after
 * setModelObject has attached a BWProfileSDU4xxConfigDialogModel.
 */
public class BWProfileSDU4xxConfigDialogContent extends DialogContent {

	/**
	 * Limits used when the product is not SDU4xx. Rates are in kbps, matching the Kbps unit label,
	 * and bursts are in the unit of the Bytes label.
	 */
	private static final int MIN_CIR_INTERVAL = 0;
	private static final int MAX_CIR_INTERVAL = 100000;
	private static final int MIN_CBS_INTERVAL = 0;
	private static final int MAX_CBS_INTERVAL = 16000;
	private static final int MIN_EIR_INTERVAL = 0;
	private static final int MAX_EIR_INTERVAL = 100000;
	private static final int MIN_EBS_INTERVAL = 0;
	private static final int MAX_EBS_INTERVAL = 16000;
	
	/**
	 * Limits used when the product is SDU4xx. In Mbps mode the rate limits are divided by 1000 for
	 * checks and labels, so CIR 100..500000 kbps becomes 0.1..500.0 Mbps.
	 */
	private static final int MIN_CIR_INTERVAL_SDU4xx = 100;
	private static final int MAX_CIR_INTERVAL_SDU4xx = 500000;
	private static final int MIN_CBS_INTERVAL_SDU4xx = 1632;
	private static final int MAX_CBS_INTERVAL_SDU4xx = 100000;
	private static final int MIN_EIR_INTERVAL_SDU4xx = 100;
	private static final int MAX_EIR_INTERVAL_SDU4xx = 500000;
	private static final int MIN_EBS_INTERVAL_SDU4xx = 1632;
	private static final int MAX_EBS_INTERVAL_SDU4xx = 100000;
	
	/**
	 * Add-mode defaults for SDU4xx. "0.1" Mbps is 100 kbps, the same value as CIR_DEFAULT_SDU4xx
	 * and the SDU4xx CIR minimum, and 3300 lies inside the 1632..100000 CBS range.
	 */
	private static final String CIR_DEFAULT_SDU4xx = "100";
	private static final String CBS_DEFAULT_SDU4xx = "3300";
	private static final String CIR_DEFAULT_MBPS_SDU4xx = "0.1";
	/**
	 * EIR and EBS both default to zero, which satisfies the rule that the two must be zero
	 * together or non-zero together.
	 */
	private static final String EIR_DEFAULT = "0";
	private static final String EBS_DEFAULT = "0";
	private static final String CIR_DEFAULT = "0";
	private static final String CBS_DEFAULT = "0";
	/**
	 * Upper bound in kbps on EIR plus CIR for a profile the model reports as a shaper; in Mbps
	 * mode the sum is scaled by 1000 before this comparison.
	 */
	private static final int MAX_INTERVAL_FOR_SHAPER = 45000;
	
	/**
	 * Sentinel written to the model when an unlimited radio button is chosen and recognized when
	 * values are read back. It is larger than every maximum above, so it never falls inside a
	 * numeric range.
	 */
	public static final int UNLIMITED = 999999;
	/**
	 * Same sentinel for the Mbps paths, which work in double.
	 */
	public static final double UNLIMITED_DOABLE = 999999;
	/**
	 * Set once in the constructor. It drives the profile combo, the title, the model's edit flag
	 * and whether CIR warnings are computed at all.
	 */
	private boolean isEdit = false; // determines Add versus Edit
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();	 
	private DialogBoldLabel labelProfileId = new DialogBoldLabel();
	/**
	 * Holds the profile ids offered in add mode, or only the edited id in edit mode; its selected
	 * item becomes the profile id in performEdit.
	 */
	private DialogComboBox jComboProfileId = new DialogComboBox();
	private DialogBoldLabel labelCir = new DialogBoldLabel();
	/**
	 * The four value fields hold text in the current unit: Mbps or kbps for CIR and EIR, and a
	 * plain integer for CBS and EBS.
	 */
	private DialogTextField textFiledCir = new DialogTextField();
	private DialogBoldLabel labelCbs = new DialogBoldLabel();
	private DialogTextField textFiledCbs = new DialogTextField();
	private DialogBoldLabel labelEir = new DialogBoldLabel();
	private DialogBoldLabel labelEbs = new DialogBoldLabel();
	private DialogTextField textFiledEir = new DialogTextField();
	private DialogTextField textFiledEbs = new DialogTextField();
	/**
	 * Unit labels for the CIR row and the EIR row; getFromModel sets both to Mbps or Kbps.
	 */
	private DialogBoldLabel labelKbs = new DialogBoldLabel();
	private DialogBoldLabel labelKbs1 = new DialogBoldLabel();
	/**
	 * Unit labels for the CBS and EBS rows.
	 */
	private DialogBoldLabel labelBytes = new DialogBoldLabel();
	private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
	
	/**
	 * Each value has a numeric radio button and an unlimited radio button; the constructor puts
	 * each pair in its own group so only one of the two is selected.
	 */
	private final EnumerationRadioButton rb_cir = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cir_unlimited = new EnumerationRadioButton();
	
	private final EnumerationRadioButton rb_cbs = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cbs_unlimited = new EnumerationRadioButton();
	
	private final EnumerationRadioButton rb_eir = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_eir_unlimited = new EnumerationRadioButton();
	
	private final EnumerationRadioButton rb_ebs = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_ebs_unlimited = new EnumerationRadioButton();
	
	private final EnumerationButtonGroup group_cir = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_eir = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_cbs = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_ebs = new EnumerationButtonGroup();
	
	/**
	 * Range hints beside each field, filled in setModelObject from the getMin and getMax methods.
	 */
	private final DialogPlainLabel labelRangeCir = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeCbs = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeEir = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeEbs = new DialogPlainLabel();
	private final DialogBoldLabel l_description = new DialogBoldLabel();
	/**
	 * Description text, limited to 32 characters in jbInit.
	 */
	private final DialogTextField tf_description = new DialogTextField();
	
	/**
	 * Constructer
	 * 
	 * @param newControlDialog	Root Controling dialog for the dialog
	 * @param arg optional parameter to wether we are here from an Add action or an Edit action.
	 * 				the value should be "EDIT"
	 */
	public BWProfileSDU4xxConfigDialogContent(ControlDialog newControlDialog, String arg[])
	{
		// The base class gets the controlling dialog before any component is set up.
		super(newControlDialog);
		
		// if we got the key word "EDIT" as an argument
		// we set the EDIT flag in the gui content
		if((arg!=null)&&(arg.length>0)){
			// Only the first argument is checked, ignoring case; a null or empty array, or any
			// other word, leaves the content in add mode.
			if(arg[0].equalsIgnoreCase("EDIT")){
				isEdit =true;
			}
		}

		// generate GUI contents and init all new Swing components
		try{
			// An exception from jbInit is only printed, so the object is still built, possibly
			// with an incomplete layout.
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Group every value to a different button group
		group_cir.add(rb_cir);
		group_cir.add(rb_cir_unlimited);
		
		group_cbs.add(rb_cbs);
		group_cbs.add(rb_cbs_unlimited);
		
		group_eir.add(rb_eir);
		group_eir.add(rb_eir_unlimited);
		
		group_ebs.add(rb_ebs);
		group_ebs.add(rb_ebs_unlimited);
	}
	
	
	/**
	 * Applies the version support codes from MLSupport. The description label and field get the
	 * description code, and the CBS and EBS radio buttons get codes derived from the SDU4xx code.
	 */
	@Override
	public void setVersionSupport(MLSupport support)
	{
		 l_description.setSupport(support.getDescBwProfileSupport());		 
		 // The description row is hidden when the description support code equals 1 and shown for
		 // any other code.
		 l_description.setVisible(support.getDescBwProfileSupport()!=1);
		 tf_description.setSupport(support.getDescBwProfileSupport());		 
		 tf_description.setVisible(support.getDescBwProfileSupport()!=1);
		 
		 // The CBS and EBS radio buttons are visible only when the SDU4xx support code is exactly
		 // 1.
		 rb_cbs.setVisible(support.getSDU4xxSupport()==1);
		 // adjust cbs/ebs GUI object support according to SDU4xx support
			if(support.getSDU4xxSupport()!=1){
				// For any other SDU4xx code all four CBS and EBS radio buttons get support code 1;
				// with code 1 only rb_cbs is changed, to 3.
				rb_cbs.setSupport(1);
				rb_cbs_unlimited.setSupport(1);
				
				rb_ebs.setSupport(1);
				rb_ebs_unlimited.setSupport(1);
			}else{
				rb_cbs.setSupport(3);
			}
		
		 rb_cbs_unlimited.setVisible(support.getSDU4xxSupport()==1);
		 rb_ebs.setVisible(support.getSDU4xxSupport()==1);
		 rb_ebs_unlimited.setVisible(support.getSDU4xxSupport()==1);
	}
	
	/**
	 * Returns true only in the edit flow when the network element supports BW_PROFILE_CIR_WARNINGS
	 * and either the CIR text does not parse or the model returns a non-empty port list from one
	 * of its checks. It must return true in exactly the cases where getWarningMessage finds a
	 * message, because getWarningMessage throws when it finds none.
	 */
	@Override
	public boolean needWarning()
	{

                // The cast relies on getModelClass naming this model class.
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
	    	//if this flow is "edit" flow  and the relevant support exist
	    	if(isEdit&&model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
				
				// The CIR text is read in the unit currently shown, Mbps or kbps.
				String cir =  textFiledCir.getText();
				//to be used for comparing
				int intCir =0;
				double doubleCir = 0;
				try{
				
				// An empty CIR field means no warning. The field is left empty or disabled when
				// the unlimited button is chosen.
				if(cir.equals("") ) //the rb_cir_unlimited was selected
				{
					return false;
				}else{
					// In Mbps mode the text is turned into kbps and truncated: "1.5" gives 1500,
					// and "0.1234" gives 123.4, which becomes 123.
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)){
						doubleCir = Double.parseDouble(cir);
						intCir = (int)(doubleCir*1000.0);
					}else
						intCir = Integer.parseInt(cir);
					//if the value at the database is the same as the new value theres no need to check it
					if(intCir != model.getCir().intValue()){
						
						if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
						{
							doubleCir = Double.parseDouble(cir);
							// A typed value equal to the UNLIMITED sentinel is sent to the model
							// as 0.
							if(doubleCir == UNLIMITED)
								doubleCir = 0;
							//CIR value higher than ingress
							CAid [] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000.0));
							
							if(aidIng !=null && aidIng.length > 0)
							{
								return true;
							}
						
						}else//bps value selected
						{
							intCir = Integer.parseInt(cir);
							// The same sentinel-to-zero mapping in kbps: 999999 is queried as 0.
							if(intCir == UNLIMITED)
								intCir = 0;
							//CIR value higher than ingress
							CAid [] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
							
							if(aidIng !=null && aidIng.length > 0)
							{
								return true;
							}
						}
						
						
					}
					
					
					
					// The remaining checks use doubleCir or intCir as parsed above. In Mbps mode
					// doubleCir is set even when the CIR is unchanged, because the parse at the
					// top of this branch always runs.
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
					{	
						//Sum of CIR higher than ingress
						CAid [] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), (int)(doubleCir*1000.0));
						if(aidSumIng!=null && aidSumIng.length>0)
						{
							return true;
						}
						
					}else//bps value selected
					{
						CAid [] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
						if(aidSumIng!=null && aidSumIng.length>0)
						{
							return true;
						}
						
					}
					
					// Egress checks follow the ingress ones, first against each port's CIR and
					// then against the sum of CIRs; any non-empty list returns true.
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
					{
						//CIR case
						CAid [] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000.0));
						if(aidSumEg!=null && aidSumEg.length>0)
						{
							return true;
						}
						
						//Sum of CIR case
						CAid [] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000));
						if(aidEg!=null && aidEg.length>0)
						{
							return true;
						}
					}else//bps value selected
					{
						//CIR case
						CAid [] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if(aidSumEg!=null && aidSumEg.length>0)
						{
							return true;
						}
						
						//Sum of CIR case
						CAid [] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if(aidEg!=null && aidEg.length>0)
						{
							return true;
						}
					}
					
					
					
				}
				
				}catch(NumberFormatException nfe)
				{
					// there was an error entering the cir value
					return true;
				}
	    	}
			// Reached in add mode, when the warning support item is missing, or when no check
			// found a port.
			return false;
		
	}
	
	
	
	/**
	 * Builds the warning text for the first non-empty port list, in the same order as needWarning:
	 * ingress against this CIR, then ingress against the sum, then egress, then summed egress. The
	 * ports are joined with ", " into argument {0} of the localized message. It should be called
	 * only after needWarning returned true.
	 */
	@Override
	public String getWarningMessage()
	{
            BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
	    	//if this flow is "edit" flow  and the relevant support exist
	    	if(isEdit&&model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)){
				
				// Same text source and unit handling as needWarning, so both methods reach the
				// same decision.
				String cir =  textFiledCir.getText();
				//to be used for comparing
				int intCir =0;
				double doubleCir = 0;
				try{
				
				// The warning checks run in the same order as needWarning. The first non-empty
				// port list decides which message is returned. Only the ingress check needs a changed CIR.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
					intCir = (int)(Double.parseDouble(cir)*1000.0);
				else
					intCir = Integer.parseInt(cir);
				// The comparison uses the truncated kbps value, so in Mbps mode "1.0004" and a
				// stored 1000 count as unchanged.
				final boolean cirChanged = intCir != model.getCir().intValue();
				{
					
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
					{
						// The text is parsed again as a double so the queries below can use the
						// sentinel-to-zero mapping.
						doubleCir = Double.parseDouble(cir);
						//CIR value higher than ingress
						if(doubleCir == UNLIMITED)
						doubleCir = 0;
						// A null list skips the ingress check when the CIR is unchanged, which
						// matches needWarning.
						CAid [] aidIng = cirChanged ? model.getIngressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000.0)) : null;
						
						if(aidIng !=null && aidIng.length > 0)
						{
							// The separator goes between elements only: ports A, B and C give "A,
							// B, C".
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidIng.length;z++){
								buff.append(aidIng[z]);
								if(z!=aidIng.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
						}
						
						// The summed-ingress query runs whether or not the CIR changed.
						CAid [] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), (int)(doubleCir*1000.0));
						if(aidSumIng !=null && aidSumIng.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidSumIng.length;z++){
								buff.append(aidSumIng[z]);
								if(z!=aidSumIng.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
						}
						
						// Egress against this CIR, checked only after both ingress checks found
						// nothing.
						CAid [] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000.0));
						if(aidEg !=null && aidEg.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidEg.length;z++){
								buff.append(aidEg[z]);
								if(z!=aidEg.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
						}
						
						// The last check in Mbps mode; if it is empty too, control falls through
						// to the exception at the end.
						CAid [] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000.0));
						if(aidSumEg !=null && aidSumEg.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidSumEg.length;z++){
								buff.append(aidSumEg[z]);
								if(z!=aidSumEg.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"), buff.toString());
						}
					
					}else//bps value selected
					{
						// The kbps branch maps a typed 999999 to 0 before querying, as the Mbps
						// branch does.
						intCir = Integer.parseInt(cir);
						if(intCir == UNLIMITED)
							intCir = 0;
						//CIR value higher than ingress
						
						CAid [] aidIng = cirChanged ? model.getIngressPortHigherThanCIR(model.getProfileId(), intCir) : null;
						
						if(aidIng !=null && aidIng.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidIng.length;z++){
								buff.append(aidIng[z]);
								if(z!=aidIng.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
						}
						
						// From here on the kbps branch repeats the Mbps order with the integer
						// value.
						CAid [] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
						if(aidSumIng !=null && aidSumIng.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidSumIng.length;z++){
								buff.append(aidSumIng[z]);
								if(z!=aidSumIng.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
						}
						
						CAid [] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if(aidEg !=null && aidEg.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidEg.length;z++){
								buff.append(aidEg[z]);
								if(z!=aidEg.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
						}
						
						CAid [] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if(aidSumEg !=null && aidSumEg.length > 0)
						{
							StringBuffer buff = new StringBuffer();
							for(int z=0;z<aidSumEg.length;z++){
								buff.append(aidSumEg[z]);
								if(z!=aidSumEg.length-1)
									buff.append(", ");
							}
							return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"), buff.toString());
						}
					
					}
				}
				
				}catch(NumberFormatException nfe)
				{
					// invalid cir value - no warning to report
				}
	    	
	    	}
			// Reached when not editing, when the support item is missing, when no list is
			// non-empty, or when the CIR text does not parse, because the parse failure is
			// swallowed above.
			throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
		
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#hasInputErrors()
	 */
	@Override
	public boolean hasInputErrors() {
		
                // The cast relies on getModelClass naming this model class.
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
		
		int intCir=0;
		Double doubleCir=0.0;
		// Limits depend on whether the product is SDU4xx, so they are read from the model on every
		// call.
		int minCir = getMinCir();
		int maxCir = getMaxCir();
		if(rb_cir.isSelected())
		{
			String cir = textFiledCir.getText();
			// An empty field with the numeric button selected is an error.
			if (cir.length()==0)
				return true;
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				try{
					doubleCir = Double.parseDouble(cir);
					// Mbps input is checked against the kbps limits divided by 1000: for SDU4xx,
					// 0.05 fails and 0.1 passes.
					if(doubleCir<(minCir/1000.0) || doubleCir>(maxCir/1000.0))
						return true;
				} catch(NumberFormatException nfe) {
					return true;
				}
			} else {
				try{
					intCir = Integer.parseInt(cir);
					if(intCir < minCir|| intCir > maxCir)
						return true;
				} catch(NumberFormatException nfe) {
					return true; 
				}		
		}
		} 
		else 	//rb_cir_unlimited is selected
		{
			// An unlimited CIR carries the sentinel into the shaper sum below, so 999999 kbps
			// alone already passes the 45000 limit.
			intCir=UNLIMITED;
			doubleCir=UNLIMITED_DOABLE;
		}
		
		int intCbs=0;
		// For SDU4xx the CBS row has no radio buttons in the layout, so the field is always read
		// and must hold a value in range.
		if (model.getProductSupport().isSDU4xx())	{
			String valCbs = textFiledCbs.getText();
			if (valCbs.length()==0)
				return true;			
			try{
				intCbs = Integer.parseInt(valCbs);
				if(intCbs < getMinCbs() || intCbs > getMaxCbs())
			        	return true;
		      } catch(NumberFormatException nfe){
		        return true;
		      }
		} else {
			// For other products an unlimited CBS is stored as the sentinel and is not
			// range-checked.
			if(rb_cbs.isSelected()) {
				String cbs =  textFiledCbs.getText();
				if (cbs.length()==0)
					return true;			
				try{
					intCbs = Integer.parseInt(cbs);
					if(intCbs < getMinCbs() || intCbs > getMaxCbs())
			        	return true;
		      } catch(NumberFormatException nfe){
		        return true;
		      }
		   } else		//rb_cbs_unlimited is selected
		     intCbs=UNLIMITED;
		}
			
		int intEir=0;
		Double doubleEir = 0.0;
		int minEir = getMinEir();
		int maxEir = getMaxEir();
		if(rb_eir.isSelected()){
			String strEir = textFiledEir.getText();
			if (strEir.length()==0)
				return true;
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				try{
					doubleEir = Double.parseDouble(strEir);
					// Zero is accepted even when it is below the minimum: for SDU4xx, "0" passes
					// but "0.05" fails.
					if((doubleEir<(minEir/1000.0) || doubleEir>(maxEir/1000.0)) && doubleEir.doubleValue() != 0.0)
						return true;
				} catch(NumberFormatException nfe) {
					return true;
				}
			} else {
				try {
					intEir = Integer.parseInt(strEir);
					// The same zero exemption in kbps: 0 passes, 50 fails against the SDU4xx
					// minimum of 100.
					if((intEir < minEir || intEir > maxEir ) && !(intEir==0))
						return true;
				} catch(NumberFormatException nfe) {
		        return true;
			    }	 
			
		}

		}else{//rb_eir_unlimited is selected
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}
		
		int intEbs =0; 
		String strEbs = textFiledEbs.getText();
		// For SDU4xx, EBS is always read from its field; 0 passes, but 1000 fails against the
		// minimum of 1632.
		if (model.getProductSupport().isSDU4xx())	{
			if (strEbs.length()==0)
				return true;
			try{
				intEbs = Integer.parseInt(strEbs);
				if((intEbs < getMinEbs() || intEbs > getMaxEbs()) && !(intEbs==0))
		        	return true;
			} catch(NumberFormatException nfe){
				return true;
			}
		} else {
			// For other products the EBS minimum is 0, so any value from 0 to 16000 passes, and an
			// unlimited EBS becomes the sentinel.
			if(rb_ebs.isSelected())
			{
				if (strEbs.length()==0)
	        		return true;
				try{
					intEbs = Integer.parseInt(strEbs);
					if(intEbs < getMinEbs() || intEbs > getMaxEbs() )
	        			return true;
		      } catch(NumberFormatException nfe){
		        return true;
		      }
		} else		// rb_ebs_unlimited is selected
			intEbs = UNLIMITED;
		}
		
		// check if both EBS and EIR are zero or non zero
		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
		{
			// EBS must be zero exactly when EIR is zero: EIR 200 with EBS 0 fails, and so does EIR
			// 0 with EBS 2000. An unlimited EIR or EBS counts as non-zero.
			if  (((intEbs==0) && (doubleEir != 0.0))||
			((intEbs!=0) && (doubleEir == 0.0)))
				return true;
		} else {
			if  (((intEbs==0) && (intEir != 0))||
					((intEbs!=0) && (intEir == 0)))
				return true;
		}
		
		/**
		 * if this is a shaper and the old EIR / PIR was changed to unlimited (UNLIMITED/UNLIMITED)
		 * refuse setting this
		 */
		if(model.isSupported(SupportItem.SHAPING)){
			if(model.isShaper(model.getProfileId())){
				return true;
			}else if(intEir == UNLIMITED && intCir == UNLIMITED && model.isShaper(jComboProfileId.getSelectedItem().toString()))
			{
				/*
				 * if the eir and the cir are unlimited
				 * and user tries to set it to shapping profile
				 * it will result in :
				 * SWERR,ERROR_TYPE=BW_PROFILE_119: <test_1> COPS only UNLIMITED supported for shaping
				 */
				return true;
			}else	
			/**
			 * if this is a shaper the summmery of EIR + CIR higher then  should be lower then 45000
			 * else refuse setting this
			 */
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				// In Mbps mode the sum is turned into kbps before it is compared with 45000. An
				// unlimited EIR or CIR adds 999999 here.
				if(((doubleEir + doubleCir) * 1000.0 > MAX_INTERVAL_FOR_SHAPER) && 
					model.isShaper(jComboProfileId.getSelectedItem().toString())){
					return true;
				}
			} else {
				// In kbps: CIR 30000 plus EIR 20000 gives 50000, above 45000, so a shaper profile
				// is rejected. In Mbps, 30 plus 20 gives 50, times 1000, which is the same 50000.
				if(((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER) && 
						model.isShaper(jComboProfileId.getSelectedItem().toString())){
						return true;
					}
			}
		}
		

		// Every check passed.
		return false;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	@Override
	public String getInputErrorMessage() {
		
		String strCir = textFiledCir.getText();
		int intCir=0;
		Double doubleCir=0.0;
		int minCir = getMinCir();
		int maxCir = getMaxCir();
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
		if(rb_cir.isSelected()) {
			if (strCir.length()==0) {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				// For SDU4xx in Mbps mode the arguments are 0.1 and 500.0.
				return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), Double.valueOf((Double.valueOf(getMinCir())/1000.0)), Double.valueOf(Double.valueOf(getMaxCir())/1000.0));			
			} 
				return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(getMinCir()), new Integer(getMaxCir()));
			}
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				try{
					doubleCir = Double.parseDouble(strCir);
					if (doubleCir < (minCir/1000.0) || doubleCir > (maxCir/1000.0)) 
						return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), Double.valueOf((Double.valueOf(getMinCir())/1000.0)), Double.valueOf(Double.valueOf(getMaxCir())/1000.0));
				} catch(NumberFormatException nfe){
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), Double.valueOf((Double.valueOf(getMinCir())/1000.0)), Double.valueOf(Double.valueOf(getMaxCir())/1000.0));
				}
			} else {
				try{
					// Here the text is parsed first and the range is checked afterwards, so both a
					// parse failure and an out-of-range value give the same CirInvalid message.
					intCir = Integer.parseInt(strCir);
				} catch(NumberFormatException nfe){
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(getMinCir()), new Integer(getMaxCir()));
				}		
				if(intCir < minCir|| intCir > maxCir)
						return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(getMinCir()), new Integer(getMaxCir()));		
			}
		} else {	//rb_cir_unlimited is selected
			// The sentinels keep the later pairing and shaper checks consistent with
			// hasInputErrors.
			intCir = UNLIMITED;
			doubleCir = UNLIMITED_DOABLE;
		}
		
		int intCbs = 0; 
		// CBS follows the same two product paths as hasInputErrors; for other products with CBS
		// unlimited, nothing is checked.
		if (model.getProductSupport().isSDU4xx())	{
			String valCbs = textFiledCbs.getText();
			if (valCbs.length()==0)
				return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));			
			try{
				intCbs = Integer.parseInt(valCbs);
				if(intCbs < getMinCbs() || intCbs > getMaxCbs())
			        	return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));
		      } catch(NumberFormatException nfe){
		        return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));
		      }
		} else {
			if(rb_cbs.isSelected()) {
				String cbs =  textFiledCbs.getText();
				if (cbs.length()==0)
					return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));			
				try{
					intCbs = Integer.parseInt(cbs);
					if(intCbs < getMinCbs() || intCbs > getMaxCbs())
			        	return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));
		      } catch(NumberFormatException nfe){
		        return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(getMinCbs()), new Integer(getMaxCbs()));
		      }
		   }
		}
		
		
		int intEir=0;
		double doubleEir = 0.0;
		int minEir = getMinEir();
		int maxEir = getMaxEir();
		if(rb_eir.isSelected()){
			String strEir = textFiledEir.getText();
			// An empty EIR gives the EIR range message in the current unit.
			if (strEir.length()==0){
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),Double.valueOf((Double.valueOf(getMinEir())/1000.0)), Double.valueOf(Double.valueOf(getMaxEir())/1000.0));			
				}
				return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(getMinEir()), new Integer(getMaxEir()));			
			}
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				try{
					doubleEir = Double.parseDouble(strEir);
					// Zero is exempt from the EIR range here as well.
					if((doubleEir<(minEir/1000.0) || doubleEir>(maxEir/1000.0)) && doubleEir != 0.0)
						return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),Double.valueOf((Double.valueOf(getMinEir())/1000.0)), Double.valueOf(Double.valueOf(getMaxEir())/1000.0));			
					  
				} catch(NumberFormatException nfe) {
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),Double.valueOf((Double.valueOf(getMinEir())/1000.0)), Double.valueOf(Double.valueOf(getMaxEir())/1000.0));			
				}
			} else {
				try {
					intEir = Integer.parseInt(strEir);		
				} catch(NumberFormatException nfe) {
		        return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(getMinEir()), new Integer(getMaxEir()));			
			    }	 
			// The kbps EIR range check comes after parsing, with the same zero exemption.
			if((intEir < minEir || intEir > maxEir ) && !(intEir==0))
				return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(getMinEir()), new Integer(getMaxEir()));			
			}
		}else{//rb_eir_unlimited is selected
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}
		
		// Starts at the sentinel, so when the EBS radio button is unlimited (the field is not
		// read) the pairing check sees a non-zero EBS.
		int intEbs =UNLIMITED; 
		String strEbs = textFiledEbs.getText();
		if (model.getProductSupport().isSDU4xx())	{
				if (strEbs.length()==0)
					return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
				try{
					intEbs = Integer.parseInt(strEbs);
				} catch(NumberFormatException nfe){
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}
				// For SDU4xx an EBS of zero is accepted outside the 1632..100000 range.
				if((intEbs < getMinEbs() || intEbs > getMaxEbs()) && !(intEbs==0))
		        	return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
		} else {
			if(rb_ebs.isSelected())
			{
				if (strEbs.length()==0)
	        		return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
				try{
					intEbs = Integer.parseInt(strEbs);
				} catch(NumberFormatException nfe){
					return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}
				// For other products the minimum is 0 anyway, so the zero exemption changes
				// nothing there.
				if((intEbs < getMinEbs() || intEbs > getMaxEbs()) && !(intEbs==0))
		        	return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(getMinEbs()), new Integer(getMaxEbs()));
		}
		}
		
		// check if both EBS and EIR are zero or non zero
		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
		{
			// The pairing check gives one message whichever side is the zero one.
			if  (((intEbs==0) && (doubleEir != 0.0))||
			((intEbs!=0) && (doubleEir == 0.0)))
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
		} else {
			if  (((intEbs==0) && (intEir != 0))||
					((intEbs!=0) && (intEir == 0)))
						return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
		}
		/**
		 * if this is a shaper and the old EIR / PIR was changed to unlimited (UNLIMITED/UNLIMITED)
		 * refuse setting this
		 */
		if(model.isSupported(SupportItem.SHAPING)){
			// Each shaping case has its own message key, in the same order as hasInputErrors.
			if(model.isShaper(model.getProfileId())){
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Edit.ShaperYes");
			}else if(intEir == UNLIMITED && intCir == UNLIMITED && model.isShaper(jComboProfileId.getSelectedItem().toString()))
			{
				/*
				 * if the eir and the cir are unlimited
				 * and user tries to set it to shapping profile
				 * it will result in :
				 * SWERR,ERROR_TYPE=BW_PROFILE_119: COPS only UNLIMITED supported for shaping
				 */
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Unlimited.ShaperYes");
			}else	
			/**
			 * if this is a shaper the summmery of EIR + CIR higher then  should be lower then 45000
			 * else refuse setting this
			 */
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				// The Mbps sum is scaled to kbps, as in hasInputErrors.
				if(((doubleEir + doubleCir) * 1000.0 > MAX_INTERVAL_FOR_SHAPER) && 
					model.isShaper(jComboProfileId.getSelectedItem().toString())){
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
				}
			} else {
				if(((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER) && 
						model.isShaper(jComboProfileId.getSelectedItem().toString())){
						return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
					}
			}
		}
		
		// No check in this class failed, so the base class decides.
		return super.getInputErrorMessage();
	}
	
	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	@Override
	public void setFocusOnErrorField() {
		
		String strCir = textFiledCir.getText();
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
		if (model.isShaper(model.getProfileId()))
				return;
		int intCir=0;
		Double doubleCir=0.0;
		int minCir = getMinCir();
		int maxCir = getMaxCir();
		if(rb_cir.isSelected()) {
			if (strCir.length()==0) {
				// An empty CIR with the numeric button selected puts the focus on the CIR field.
				textFiledCir.requestFocus();
				return;
			}
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				try{
					doubleCir = Double.parseDouble(strCir);
					if (doubleCir < (minCir/1000) || doubleCir > (maxCir/1000)) 
					{
						// rb_cir is selected and input string is nonempty --> error in cir value
						textFiledCir.requestFocus();
						return;
					}
				} catch(NumberFormatException nfe){
					// there was an error entering the cir value
					textFiledCir.requestFocus();
					return;					
				}
				
			} else {
				try{
					// In kbps mode the parse comes first, then the range check, both focusing the
					// CIR field.
					intCir = Integer.parseInt(strCir);
				} catch(NumberFormatException nfe){
					// there was an error entering the cir value
					textFiledCir.requestFocus();
					return;					
				}		
				if(intCir < minCir|| intCir > maxCir)
				{
					// Wrong Cir value
					textFiledCir.requestFocus();
					return;					
				}
		}
		}
		
		int intCbs = 0; 
		String valCbs = textFiledCbs.getText();
		// CBS follows the same product split as the other validators and focuses the CBS field on
		// a missing, unparsable or out-of-range value.
		if (model.getProductSupport().isSDU4xx())	{
			if (valCbs.length()==0) {
				textFiledCbs.requestFocus();
				return;			
			}			
			try{
				intCbs = Integer.parseInt(valCbs);
			} catch(NumberFormatException nfe){
				// there was an error entering the cbs value
				textFiledCbs.requestFocus();
				return;			
			}
			if(intCbs < getMinCbs() || intCbs > getMaxCbs())
			{
				// Wrong Cbs value
				textFiledCbs.requestFocus();
				return;			
			}
		} else {
			if(rb_cbs.isSelected()) {
				String cbs =  textFiledCbs.getText();
				if (cbs.length()==0) {
					textFiledCbs.requestFocus();
					return;			
				}			
				try{
					intCbs = Integer.parseInt(cbs);
				} catch(NumberFormatException nfe){
					// there was an error entering the cbs value
					textFiledCbs.requestFocus();
					return;			
				}
				if(intCbs < getMinCbs() || intCbs > getMaxCbs())
				{
					// Wrong Cbs value
					textFiledCbs.requestFocus();
					return;			
				}
		   }
		}
			
		int intEir=0;
		Double doubleEir = 0.0;
		int minEir = getMinEir();
		int maxEir = getMaxEir();
		// In Mbps mode the EIR range is checked here. In kbps mode only the parse is checked here,
		// and the range is checked below.
		if(rb_eir.isSelected()){
			String strEir = textFiledEir.getText();
			if (strEir.length()==0) {
				textFiledEir.requestFocus();
				return;			
			}
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
			{
				try{
					doubleEir = Double.parseDouble(strEir);
					if (doubleEir < (minEir/1000) || doubleEir > (maxEir/1000)) 
					{
						// rb_eir is selected and input string is nonempty --> error in eir value
						textFiledEir.requestFocus();
						return;
					}
				} catch(NumberFormatException nfe){
					// there was an error entering the eir value
					textFiledEir.requestFocus();
					return;					
				}
					  
			} else {
				try {
					intEir = Integer.parseInt(strEir);		
				} catch(NumberFormatException nfe){
					// there was an error entering the eir value
					textFiledEir.requestFocus();
					return;					
			    }	 
			}
		}else{//rb_eir_unlimited is selected
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}

		// The EBS checks run only when the EIR is in range or zero; otherwise the method ends by
		// focusing the EIR field.
		if((intEir >= minEir && intEir <= maxEir) || intEir==0){
			int intEbs =0; 
			String strEbs = textFiledEbs.getText();
			if(rb_ebs.isSelected())
			{
				if (strEbs.length()==0) {
					textFiledEbs.requestFocus();
					return;
				}
				try{
					intEbs = Integer.parseInt(strEbs);
				} catch(NumberFormatException nfe){
					// there was an error entering the ebs value
					textFiledEbs.requestFocus();
					return;
				}
			} else		// rb_ebs_unlimited is selected
				intEbs = UNLIMITED;
		    
			// EBS in range, or zero, goes on to the pairing check; anything else focuses the EBS
			// field.
			if((intEbs >= getMinEbs() && intEbs <= getMaxEbs()) || intEbs==0){
				// check if both EBS and EIR are zero or non zero
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
				{
					// The field to focus is the one that breaks the pairing: EBS when EIR is set
					// but EBS is 0, and EIR when EBS is set but EIR is 0.
					if((intEbs==0) && (doubleEir != 0.0)) { 
						textFiledEbs.requestFocus();
						return;
				    }
			
					else if((intEbs!=0) && (doubleEir == 0.0)){
						textFiledEir.requestFocus();
						return;
				    }
				} else {
					if((intEbs==0) && (intEir != 0)) { 
						textFiledEbs.requestFocus();
						return;
				    }
			
					else if((intEbs!=0) && (intEir == 0)){
						textFiledEir.requestFocus();
						return;
				    }
				}

				/**
				 * if this is a shaper and the old EIR / PIR was changed to unlimited (UNLIMITED/UNLIMITED)
				 * refuse setting this
				 */
				if(intCir == UNLIMITED && intEir == UNLIMITED)
				{
					// Both rates unlimited puts the focus on the CIR field.
					textFiledCir.requestFocus();
					return;
				}
				/**
				 * if this is a shaper the summmery of EIR + CIR higher then  should be lower then 45000
				 * else refuse setting this
				 */
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
				{
					if(((doubleEir + doubleCir) > MAX_INTERVAL_FOR_SHAPER)){
						textFiledCir.requestFocus();
						return;			
					}
				} else {
					// An oversized kbps sum also focuses the CIR field, for example 30000 plus
					// 20000.
					if(((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER)){
						textFiledCir.requestFocus();
						return;			
					}
				}

				// All checks passed here, so the base class chooses the focus.
				super.setFocusOnErrorField();
				return;
			}
			// Wrong Ebs value
			textFiledEbs.requestFocus();
			return;
		}
		// Wrong Eir value
		textFiledEir.requestFocus();
	}
	
	/**
	 * Copies the dialog into the model and calls the model's performEdit. Rates go in as kbps:
	 * Mbps text is multiplied by 1000 and truncated, so "2.5" becomes 2500. Unlimited choices
	 * store the sentinel. It parses without catching errors, so it expects the input to have
	 * already passed hasInputErrors.
	 */
	@Override
	public boolean performEdit()
	{
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
		// profile id
		model.setProfileId(jComboProfileId.getSelectedItem().toString());
		
		if (rb_cir.isSelected()) 	{
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				double doubleCir = Double.parseDouble(textFiledCir.getText()) * 1000.0;
				model.setCir((int)doubleCir);
			} else {
				model.setCir(Integer.parseInt(textFiledCir.getText()));
		}
		}else{
			model.setCir(UNLIMITED);
		}
		// For SDU4xx, CBS and EBS have no unlimited option and are always taken from their fields.
		if (model.getProductSupport().isSDU4xx())	{
			model.setCbs(Integer.valueOf(textFiledCbs.getText()));
			model.setEbs(Integer.valueOf(textFiledEbs.getText()));
		} else
		{
			if (rb_cbs.isSelected()) {
				model.setCbs(Integer.valueOf(textFiledCbs.getText()));
			} else {
				model.setCbs(UNLIMITED);
			}
			if (rb_ebs.isSelected()) {
				model.setEbs(Integer.valueOf(textFiledEbs.getText()));
			} else {
				model.setEbs(UNLIMITED);
			}
		}
		if (rb_eir.isSelected()) {
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				double doubleEir = Double.parseDouble(textFiledEir.getText()) * 1000.0;
				model.setEir((int)doubleEir);
			} else {
				model.setEir(Integer.parseInt(textFiledEir.getText()));
			}
		}else{
			model.setEir(UNLIMITED);
		}
		
		// When the product supports descriptions, an empty field is sent as a single space. When
		// it does not, the description is set to null.
		if(model.getProductSupport().isSupported(SupportItem.BWPROFILE_DESCR))
		{
			if(!(tf_description.getText().equals(""))){
				model.setDescription(tf_description.getText());	
			}else{
				model.setDescription(" "); //set empty description
			}
		}else{
			model.setDescription(null);
		}
		
		// Always returns true once the model has performed the edit.
		model.performEdit();
		return true;
	}
	
	/**
	 * After the base class stores the model, the four range labels are filled in the current unit.
	 * In Mbps mode the CIR and EIR limits are divided by 1000, for example "0.1" and "500.0" for
	 * SDU4xx, while the CBS and EBS limits are passed unscaled as Double.
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
                BWProfileSDU4xxConfigDialogModel myModel = ((BWProfileSDU4xxConfigDialogModel)this.model);
		if (myModel.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
	      {
			labelRangeCir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir.Mbps"), Double.valueOf((Double.valueOf(getMinCir())/1000.0)), Double.valueOf((Double.valueOf(getMaxCir()/1000.0))))); 
				labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), new Double(getMinCbs()), new Double(getMaxCbs()))); 
				// SDU4xx uses separate EIR and EBS label texts.
				if (model.getProductSupport().isSDU4xx()) {
					labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx.Mbps"), Double.valueOf((Double.valueOf(getMinEir())/1000.0)), Double.valueOf((Double.valueOf(getMaxEir()/1000.0))))); 				
					labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), new Double(getMinEbs()), new Double(getMaxEbs()))); 
				} else {
					labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir.Mbps"), Double.valueOf((Double.valueOf(getMinEir())/1000.0)), Double.valueOf((Double.valueOf(getMaxEir()/1000.0))))); 				
					labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), new Double(getMinEbs()), new Double(getMaxEbs()))); 
		}
	      }else{
			// In kbps mode all limits are passed as Integer values.
			labelRangeCir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir"), Integer.valueOf(getMinCir()), Integer.valueOf(getMaxCir())));
				labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), Integer.valueOf(getMinCbs()), Integer.valueOf(getMaxCbs())));
				if (model.getProductSupport().isSDU4xx())	{
					labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx"), Integer.valueOf(getMinEir()), Integer.valueOf(getMaxEir())));
				labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), Integer.valueOf(getMinEbs()), Integer.valueOf(getMaxEbs())));
				} else {
					labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), Integer.valueOf(getMinEir()), Integer.valueOf(getMaxEir())));
					labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), Integer.valueOf(getMinEbs()), Integer.valueOf(getMaxEbs())));
	      }
			}
	  	}
	   
	/**
	 * init the profile dropdown window with the correct new values that should be 
	 * exist while in add
	 * @param model that initialized the dialog
	 */
	private void initComboProfileId(BWProfileSDU4xxConfigDialogModel model){
		// Clearing first keeps entries from a previous fill from piling up.
		jComboProfileId.removeAllItems();
		//we are in edit mode
		if(isEdit){
			jComboProfileId.addItem(model.getProfileId());
		}else{ //we are in add mode
			IAgentEntity allProfiles [] = model.getBWProfile();
			for(int i = 1 ; i<= 32; i++){
				jComboProfileId.addItem("BWPROFILE-"+i);
			}
			
			for(int i = 1 ; i<= 32; i++){
				for(int j =0 ; j<allProfiles.length; j++){
					String strBwProfile = "BWPROFILE-"+i;
					// Each element of the model's profile array is cast to BWProfile for its id.
					if(((BWProfile)allProfiles[j]).getProfileId().equalsIgnoreCase(strBwProfile)){
						jComboProfileId.removeItem(strBwProfile);
					}
				}
			}
		}
		
	}
	
	/**
	 * Tells the dialog framework which model class to attach; every cast to
	 * BWProfileSDU4xxConfigDialogModel in this class relies on it.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return BWProfileSDU4xxConfigDialogModel.class;
	}
    
	/**
	 * Always answers false to the base-class question.
	 */
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	/**
	 * Rebuilds the rate and burst rows for products other than SDU4xx. Each value gets an
	 * unlimited radio row and then a numeric row with its radio button, field, unit label and
	 * range label: CIR in rows 2 and 3, CBS in 4 and 5, EIR in 6 and 7, EBS in 8 and 9. The
	 * removals first clear the placements jbInit made.
	 */
	private void jbInitNotSDU400(){
		remove(labelCir);
		remove(rb_cir_unlimited);
		remove(rb_cir);
		remove(textFiledCir);
		remove(labelKbs1);
		remove(labelRangeCir);
		
		remove(labelCbs);
		remove(rb_cbs_unlimited);
		remove(rb_cbs);
		remove(textFiledCbs);
		remove(labelBytes);
		remove(labelRangeCbs);

		remove(labelEir);
		remove(rb_eir_unlimited);
		remove(rb_eir);
		remove(textFiledEir);
		remove(labelKbs1);
		remove(labelRangeEir);

		remove(labelEbs);
		remove(rb_ebs_unlimited);
		remove(rb_ebs);
		remove(textFiledEbs);
		remove(labelBytes1);
		remove(labelRangeEbs);

		// Rows 0 and 1 stay with the profile id and the description, as placed by jbInit.
		int row = 2;
		// zone - cir
		add(labelCir,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_cir_unlimited,     new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cir,     new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCir,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelKbs,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCir,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		// zone - cbs
		row++;
		add(labelCbs,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_cbs_unlimited,     new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cbs,     new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCbs,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelBytes,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCbs,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		// zone - eir
		row++;
		add(labelEir,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_eir_unlimited,     new GridBagConstraints(1, row, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_eir,     new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEir,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelKbs1,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEir,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		// zone - ebs
		row++;
		add(labelEbs,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_ebs_unlimited,     new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_ebs,     new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEbs,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelBytes1,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEbs,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
	}
	

	/**
	 * Prepares the form from the model in a fixed order: the layout for the product, the field
	 * documents and unit labels for the rate, the model's edit flag, the profile combo, and then
	 * the values. In edit mode the stored kbps values are shown in the current unit and unlimited
	 * values select the unlimited button. In add mode the defaults are filled in.
	 */
	@Override
	public void getFromModel()
	{
		
                BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
		
		// Only products other than SDU4xx get the layout with unlimited radio buttons for CBS and
		// EBS.
		if (!model.getProductSupport().isSDU4xx()) {
			jbInitNotSDU400();
		}
				
		// set Mbps or Bps as default				
		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
			// Replacing a document discards any text already in the field, so this step must come
			// before the setText calls below. Only the rate fields take a DoubleDocument in Mbps
			// mode; the burst fields always use IntegerDocument.
			textFiledEir.setDocument(new DoubleDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new DoubleDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));
			labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
			labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
		} else {
			textFiledEir.setDocument(new IntegerDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new IntegerDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));
			labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
			labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
		}
			
		// The model learns the mode before the combo is filled.
		model.setIsEdit(isEdit); //let model know if we are in edit or add mode 
		initComboProfileId(model);
		if(isEdit){
			// The profile id cannot be changed while editing.
			jComboProfileId.setEnabled(false);
			jComboProfileId.setSelectedItem(model.getProfileId().toString());
			if(model.getEir().intValue()!=UNLIMITED){
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					// The stored kbps value is shown in Mbps: 1500 becomes "1.5".
					double doubleEir = model.getEir().intValue() / 1000.0;
				    textFiledEir.setText(model.getEir()!=null?String.valueOf(doubleEir):EIR_DEFAULT);
					rb_eir.setSelected(true);
				} else
				{
					textFiledEir.setText(model.getEir()!=null?model.getEir().toString():EIR_DEFAULT);
					rb_eir.setSelected(true);
				}
			}else{
				// An unlimited EIR selects its unlimited button and disables the field; the field
				// keeps whatever text it had.
				rb_eir_unlimited.setSelected(true);
				textFiledEir.setEnabled(false);
		}
			if(model.getCir().intValue()!=UNLIMITED){
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					// The CIR is converted the same way: 100 kbps is shown as "0.1".
					double doubleCir = model.getCir().intValue() / 1000.0;
					textFiledCir.setText(model.getCir()!=null?String.valueOf(doubleCir):CIR_DEFAULT);
					rb_cir.setSelected(true);
				} else {
					textFiledCir.setText(model.getCir()!=null?model.getCir().toString():CIR_DEFAULT);
						rb_cir.setSelected(true);
					}
			}else{
				//set unlimited
				rb_cir_unlimited.setSelected(true);
				textFiledCir.setEnabled(false);
			}				
			// For SDU4xx the CBS and EBS values are shown directly, with no unlimited case.
			if (model.getProductSupport().isSDU4xx()) {
				textFiledEbs.setText(model.getEbs()!=null?model.getEbs().toString():EBS_DEFAULT);
				textFiledCbs.setText(model.getCbs()!=null?model.getCbs().toString():CBS_DEFAULT);
			} else {
				// For other products a stored sentinel selects the unlimited button and disables
				// the field.
				if(model.getCbs().intValue()!=UNLIMITED){
					textFiledCbs.setText(model.getCbs()!=null?model.getCbs().toString():CBS_DEFAULT);
					rb_cbs.setSelected(true);
				}else{
					rb_cbs_unlimited.setSelected(true);
					textFiledCbs.setEnabled(false);
		}
				if(model.getEbs().intValue()!=UNLIMITED){
					textFiledEbs.setText(model.getEbs()!=null?model.getEbs().toString():EBS_DEFAULT);
					rb_ebs.setSelected(true);
				}else{
					rb_ebs_unlimited.setSelected(true);
					textFiledEbs.setEnabled(false);
				}
			}

			
			// A null or empty stored description leaves the field as it is.
			if(model.getDescr()!=null && !model.getDescr().equals("")){
				tf_description.setText(model.getDescr());
			}

		}else{ 		//it's add mode
			jComboProfileId.setEnabled(true);
			// Add mode selects the numeric buttons for CIR and EIR, and sets EIR and EBS to 0 so
			// that the pairing rule holds.
			rb_cir.setSelected(true);
			rb_eir.setSelected(true);
			textFiledEir.setText(EIR_DEFAULT);
			textFiledEbs.setText(EBS_DEFAULT);
			// For other products, CBS and EBS start on their numeric buttons and every value
			// starts at 0, which lies inside each generic range.
			if (!model.getProductSupport().isSDU4xx()) {
				rb_cbs.setSelected(true);
				rb_ebs.setSelected(true);
				textFiledCbs.setText(CBS_DEFAULT);
				textFiledCir.setText(CIR_DEFAULT);
			} else {
				// SDU4xx starts CIR at its minimum of 100 kbps, or 0.1 Mbps, and CBS at 3300.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					textFiledCir.setText(CIR_DEFAULT_MBPS_SDU4xx);
				} else {
				textFiledCir.setText(CIR_DEFAULT_SDU4xx);
				}
				textFiledCbs.setText(CBS_DEFAULT_SDU4xx);
		}
		
	}
	}

	
    /**
     * Builds the base layout used for SDU4xx: profile id in row 0, description in row 1, the CIR
     * unlimited and numeric rows in 2 and 3, CBS as a plain field in row 4, EIR in rows 5 and 6,
     * and EBS as a plain field in row 7. It also attaches the listeners that enable or disable
     * each field.
     */
    private void jbInit() throws Exception
	{
		setLayout(gridBagLayout1);
		// Setting maximum length
        ((TL1StringDocument)tf_description.getDocument()).setMaxLength(32);
		labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
		labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
		// The unlimited buttons share one localized text, prefixed with two spaces.
		rb_cir_unlimited.setText("  "+GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));
		rb_cbs_unlimited.setText("  "+GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
		rb_eir_unlimited.setText("  "+GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));
		rb_ebs_unlimited.setText("  "+GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelBytes.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
		labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
		l_description.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Description"));
		
		textFiledEir.setMinimumSize(new Dimension(50,21));
		textFiledEir.setColumns(6);
		textFiledEbs.setMinimumSize(new Dimension(50,21));
		textFiledEbs.setColumns(6);
		textFiledCir.setMinimumSize(new Dimension(50,21));
		textFiledCir.setColumns(6);
		textFiledCbs.setMinimumSize(new Dimension(50,21));
		textFiledCbs.setColumns(6);
		
		// For each value, choosing unlimited disables its field and choosing the numeric button
		// enables it again.
		rb_cir_unlimited.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_cir_unlimited_actionPerformed();
            }
        });
		rb_cir.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_cir_actionPerformed();
            }
        });
		
		rb_eir_unlimited.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_eir_unlimited_actionPerformed();
            }
        });
		
		rb_eir.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_eir_actionPerformed();
            }
        });
		
		rb_cbs_unlimited.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_cbs_unlimited_actionPerformed();
            }
        });
		
		rb_cbs.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_cbs_actionPerformed();
            }
        });
		
		rb_ebs_unlimited.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_ebs_unlimited_actionPerformed();
            }
        });
		
		rb_ebs.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
            	rb_ebs_actionPerformed();
            }
        });
		
		// The row counter moves downward; each value's rows are laid out the same way as in
		// jbInitNotSDU400.
		int row = 0;
		add(labelProfileId,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(jComboProfileId,     new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_description,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(tf_description,     new GridBagConstraints(1, row, 4, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		add(labelCir,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_cir_unlimited,     new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cir,     new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCir,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
		add(labelKbs,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCir,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		// zone - cbs
		row++;
		add(labelCbs,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The CBS and EBS fields have no radio button in column 1, and the negative left inset of
		// 20 pixels pulls them left into that space.
		add(textFiledCbs,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 0), 0, 0));
		add(labelBytes,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		add(labelRangeCbs,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
		
		// zone - eir
		row++;
		add(labelEir,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_eir_unlimited,     new GridBagConstraints(1, row, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_eir,     new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEir,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
		add(labelKbs1,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEir,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		// zone - ebs
		row++;
		add(labelEbs,     new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(textFiledEbs,     new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 0), 0, 0));
		add(labelBytes1,     new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		add(labelRangeEbs,     new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
	}
		
	/**
	 * In edit mode the profile id is put into argument {0} of the edit title format; add mode uses
	 * its format text as is.
	 */
	@Override
	public String getTitle()
	{
		if(isEdit)
		{
                        BWProfileSDU4xxConfigDialogModel model = ((BWProfileSDU4xxConfigDialogModel)this.model);
			Object[] newTitle ={model.getProfileId()};
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		else
			return getTitleFormat();
	}
	
	/**
	 * Chooses the add or edit title format from the isEdit flag.
	 */
	@Override
	public String getTitleFormat()
	{
		if(isEdit==false)
			return GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
		else
			return GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
	}
	
	
	/**
	 * The eight range getters choose the SDU4xx limits or the generic limits from the model's
	 * product support, so they need the model to be attached first.
	 */
	public int getMinCir() {
		if (model.getProductSupport().isSDU4xx())	
			return MIN_CIR_INTERVAL_SDU4xx;
		return MIN_CIR_INTERVAL;
	}


	public int getMaxCir() {
		if (model.getProductSupport().isSDU4xx())	
			return MAX_CIR_INTERVAL_SDU4xx;
		return MAX_CIR_INTERVAL;
	}


	public int getMinCbs() {
		if (model.getProductSupport().isSDU4xx())	
			return MIN_CBS_INTERVAL_SDU4xx;
		return MIN_CBS_INTERVAL;
	}


	public int getMaxCbs() {
		if (model.getProductSupport().isSDU4xx())	
			return MAX_CBS_INTERVAL_SDU4xx;
		return MAX_CBS_INTERVAL;
	}


	public int getMinEir() {
		if (model.getProductSupport().isSDU4xx())	
			return MIN_EIR_INTERVAL_SDU4xx;
		return MIN_EIR_INTERVAL;
	}


	public int getMaxEir() {
		if (model.getProductSupport().isSDU4xx())	
			return MAX_EIR_INTERVAL_SDU4xx;
		return MAX_EIR_INTERVAL;
	}


	public int getMinEbs() {
		if (model.getProductSupport().isSDU4xx())	
			return MIN_EBS_INTERVAL_SDU4xx;
		return MIN_EBS_INTERVAL;
	}


	public int getMaxEbs() {
		if (model.getProductSupport().isSDU4xx())	
			return MAX_EBS_INTERVAL_SDU4xx;
		return MAX_EBS_INTERVAL;
	}

	/**
	 * The radio listeners only toggle whether the field is enabled; the field text is kept, and
	 * the validators skip it when unlimited is selected.
	 */
	private void rb_cir_unlimited_actionPerformed() {
		textFiledCir.setEnabled(false);
	}
	private void rb_cir_actionPerformed(){
		textFiledCir.setEnabled(true);
	}
	
	private void rb_eir_unlimited_actionPerformed() {
		textFiledEir.setEnabled(false);
	}
	private void rb_eir_actionPerformed(){
		textFiledEir.setEnabled(true);

	}
	
	private void rb_cbs_unlimited_actionPerformed() {
		textFiledCbs.setEnabled(false);
	}
	/**
	 * Enabling the CBS field is needed only in the layout for products other than SDU4xx, where
	 * the CBS radio buttons are present.
	 */
	private void rb_cbs_actionPerformed(){
		textFiledCbs.setEnabled(true);
	}
	
	private void rb_ebs_unlimited_actionPerformed() {
		textFiledEbs.setEnabled(false);
	}
	/**
	 * Re-enables the EBS field when its numeric radio button is chosen.
	 */
	private void rb_ebs_actionPerformed(){
		textFiledEbs.setEnabled(true);
	}

}
