/*
 * Builds the Swing form for adding or editing one bandwidth profile (profile id, description, CIR,
 * CBS, EIR, EBS), checks the typed values against product-dependent ranges and copies them into a
 * BWProfileConfigDialogModel. The constructor reads the edit flag and lays out the fields in
 * jbInit. Once the model is attached, setModelObject writes the range labels, and getFromModel
 * installs number documents, may re-lay out the rows, fills the profile combo and loads current
 * values or defaults. hasInputErrors, getInputErrorMessage and setFocusOnErrorField walk the same
 * field checks in the same order, as do needWarning and getWarningMessage for the port CIR
 * warnings, so each group must be changed together. performEdit parses the fields without catching
 * errors, so it relies on validation having passed first; a chosen unlimited radio is stored as
 * UNLIMITED_DOABLE, and rates typed in Mbps are multiplied by 1000.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWProfileConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.BWProfileView;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.DoubleDocument;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * This class creates the content of the dialog use to Edit or add
 * a bandwidth profile
 */
public class BWProfileConfigDialogContent extends DialogContent
{
	/**
	 * CIR bounds, in the integer rate unit, for products that are neither SDU4xx nor Model700.
	 * getMinCir returns this minimum for every product that is not SDU4xx, Model700 included. In
	 * Mbps mode callers divide both bounds by 1000, so this range is shown as 0.0 to 100.0.
	 */
	private final static int MIN_CIR_INTERVAL = 0;
	private final static int MAX_CIR_INTERVAL = 100000;

	/**
	 * CBS bounds in bytes for every product that is not SDU4xx. Burst fields are never scaled by
	 * the rate mode, so these numbers appear unchanged in both the Mbps and the integer layout.
	 */
	private final static int MIN_CBS_INTERVAL = 0;
	private final static int MAX_CBS_INTERVAL = 16000;
	
	/**
	 * EIR bounds for products that are neither SDU4xx nor Model700. Validation lets a value of 0
	 * through even when it lies outside the range, so EIR can always be set to zero.
	 */
	private final static int MIN_EIR_INTERVAL = 0;
	private final static int MAX_EIR_INTERVAL = 100000;
	
	/**
	 * EBS bounds in bytes for every product that is not SDU4xx; like CBS, these are never divided
	 * by 1000.
	 */
	private final static int MIN_EBS_INTERVAL = 0;
	private final static int MAX_EBS_INTERVAL = 16000;
	
	/**
	 * SDU4xx CIR bounds, chosen first by getMinCir and getMaxCir whenever
	 * getProductSupport().isSDU4xx() is true. In Mbps mode they become 0.1 to 500.0, and 0.1
	 * matches CIR_DEFAULT_MBPS_SDU4xx.
	 */
	private final static int MIN_CIR_INTERVAL_SDU4xx = 100;
	private final static int MAX_CIR_INTERVAL_SDU4xx = 500000;

	/**
	 * SDU4xx CBS bounds. On SDU4xx the CBS field is always read and range-checked with no zero
	 * exemption, so an add must supply at least 1632.
	 */
	private final static int MIN_CBS_INTERVAL_SDU4xx = 1632;
	private final static int MAX_CBS_INTERVAL_SDU4xx = 100000;
	
	/**
	 * SDU4xx EIR bounds; a value of 0 is still accepted even though it is below 100.
	 */
	private final static int MIN_EIR_INTERVAL_SDU4xx = 100;
	private final static int MAX_EIR_INTERVAL_SDU4xx = 500000;
	
	/**
	 * SDU4xx EBS bounds; as with EIR, the SDU4xx checks accept 0 although it is below the minimum.
	 */
	private final static int MIN_EBS_INTERVAL_SDU4xx = 1632;
	private final static int MAX_EBS_INTERVAL_SDU4xx = 100000;
	/**
	 * Model700 maxima, reached in getMaxCir and getMaxEir only when the product is not SDU4xx.
	 * Which one applies depends on isML700CO() and on isTl1VerSupport_7_1_5andUp(). The Model700
	 * minimum stays at MIN_CIR_INTERVAL or MIN_EIR_INTERVAL.
	 */
	private final static int MAX_CIR_INTERVAL_ML700_CO = 280000;
    private final static int MAX_CIR_INTERVAL_ML700_CPE = 180000;
    private final static int MAX_EIR_INTERVAL_ML700_CO = 280000;
    private final static int MAX_EIR_INTERVAL_ML700_CPE = 180000;
    //CO CPE TL1 7.1.5
    private final static int MAX_CIR_INTERVAL_ML700_CO_TL1_7_15 = 500000;
    private final static int MAX_CIR_INTERVAL_ML700_CPE_TL1_7_15 = 250000;
    private final static int MAX_EIR_INTERVAL_ML700_CO_TL1_7_15 = 500000;
    private final static int MAX_EIR_INTERVAL_ML700_CPE_TL1_7_15 = 250000;
/**
 * default values for SDU4XX.
 */
	private final static String CIR_DEFAULT_SDU4xx = "100";
	/**
	 * Add-mode CBS preset for SDU4xx. It lies inside 1632..100000 and is non-zero, so it pairs
	 * with the non-zero SDU4xx CIR preset and passes the CBS/CIR pairing rule at once.
	 */
	private final static String CBS_DEFAULT_SDU4xx = "3300";
	/**
	 * The SDU4xx CIR preset of 100 written in Mbps: 100 / 1000 = 0.1. It is used when the view's
	 * selected rate is MBPS, so the field shows the same rate in either unit.
	 */
	private final static String CIR_DEFAULT_MBPS_SDU4xx = "0.1";
/**
 * default values for other ML.
 */
	
	private final static String EIR_DEFAULT = "0";
	/**
	 * Zero presets for products that are not SDU4xx. In add mode they are all written together, so
	 * CIR 0 pairs with CBS 0 and EIR 0 with EBS 0, and the pairing checks pass.
	 */
	private final static String EBS_DEFAULT = "0";
    private final static String CIR_DEFAULT = "0";
    private final static String CBS_DEFAULT = "0";
    /**
     * Cap on CIR + EIR for a profile whose id the model reports as a shaper. Both are compared in
     * the integer unit, or against 45.0 in Mbps mode. For example, 30000 + 20000 = 50000 exceeds
     * it, so the input is rejected.
     */
    private final static int MAX_INTERVAL_FOR_SHAPER = 45000;
    /**
     * Marker value for "unlimited": it is written into the model for any field whose unlimited
     * radio is chosen, and getFromModel compares model values against it to pick that radio again.
     * It is larger than every range maximum, so a value that passes a range check never equals it.
     */
    public static final double UNLIMITED_DOABLE = new Double(999999);

    /**
     * Edit mode comes from the constructor arguments and decides the combo contents, the title,
     * the field presets and the shaper and warning checks. performEdit and getFromModel copy it
     * into the model.
     */
    private  boolean isEdit = false;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel labelProfileId = new DialogBoldLabel();

    /**
     * In edit mode it holds only the profile being edited and is disabled. In add mode it lists
     * the BWPROFILE-n ids not already present on the element, and it can be empty.
     */
    private DialogComboBox jComboProfileId = new DialogComboBox();

    
    
    private DialogBoldLabel labelCir = new DialogBoldLabel();
    private DialogTextField textFiledCir = new DialogTextField();
    private DialogBoldLabel labelCbs = new DialogBoldLabel();
    private DialogTextField textFiledCbs = new DialogTextField();
    private DialogBoldLabel labelEir = new DialogBoldLabel();
    
    private DialogBoldLabel labelEbs = new DialogBoldLabel();
    private DialogTextField textFiledEir = new DialogTextField();
    private DialogTextField textFiledEbs = new DialogTextField();
    private DialogBoldLabel labelKbs = new DialogBoldLabel();
    private DialogBoldLabel labelKbs1 = new DialogBoldLabel();
    
    private DialogBoldLabel labelBytes = new DialogBoldLabel();
    private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
    
    /**
     * Each rate or burst value has a value radio and an unlimited radio, paired into one group in
     * the constructor. The validation and performEdit read the text field only when the value
     * radio is selected and otherwise use UNLIMITED_DOABLE, except that on SDU4xx the CBS and EBS
     * fields are always read.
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
     * Range hints next to each field. setModelObject fills them because the bounds depend on the
     * product and the rate unit, which are only known once a model is set.
     */
    private final DialogPlainLabel labelRangeCir = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeCbs = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeEir = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeEbs = new DialogPlainLabel();
    
    private final DialogBoldLabel l_description = new DialogBoldLabel();
    /**
     * jbInit casts this field's document to TL1StringDocument to limit it to 32 characters, so the
     * component must keep that document type.
     */
    private final DialogTextField tf_description = new DialogTextField();

    /**
     * A null or empty args array, or a first element other than "EDIT" (case ignored), leaves the
     * dialog in add mode. Any exception from jbInit is printed and swallowed, so construction goes
     * on even with a partly built layout.
     */
    public BWProfileConfigDialogContent(ControlDialog newControlDialog, String[] args)
    {
    	super(newControlDialog);
        if ((args != null) && (args.length > 0))
        {
        	if(args[0].equalsIgnoreCase("EDIT"))
        	{
        		isEdit = true;
        	}
        }
     
        try
        {
             jbInit();
        }
        catch (Exception e)
        {
             e.printStackTrace();
        }
        // Pairs each value radio with its unlimited radio so that choosing one deselects the
        // other. The listeners added in jbInit then enable or disable the matching text field.
        this.group_cir.add(this.rb_cir);
        this.group_cir.add(this.rb_cir_unlimited);
        this.group_cbs.add(this.rb_cbs);
        this.group_cbs.add(this.rb_cbs_unlimited);
        this.group_eir.add(this.rb_eir);
        this.group_eir.add(this.rb_eir_unlimited);
        this.group_ebs.add(this.rb_ebs);
        this.group_ebs.add(this.rb_ebs_unlimited);
        
    }

	/**
	 * Passes the raw support codes to the components and derives visibility from them. The
	 * description label and field are hidden when getDescBwProfileSupport() is 1. The CBS and EBS
	 * radios are shown only when getSDU4xxSupport() is 1; in that case rb_cbs alone gets support
	 * code 3, and otherwise all four radios get code 1.
	 */
	public void setVersionSupport(MLSupport support) 
	{
	  this.l_description.setSupport(support.getDescBwProfileSupport());
	  this.l_description.setVisible(support.getDescBwProfileSupport() != 1);
	  this.tf_description.setSupport(support.getDescBwProfileSupport());
	  this.tf_description.setVisible(support.getDescBwProfileSupport() != 1);
	   
	  this.rb_cbs.setVisible(support.getSDU4xxSupport()  == 1);
      if(support.getSDU4xxSupport()  != 1)
      {
    	  rb_cbs.setSupport(1);
    	  rb_cbs_unlimited.setSupport(1);
    	  rb_ebs.setSupport(1);
    	  rb_ebs_unlimited.setSupport(1);
      }
      else
      {
    	  rb_cbs.setSupport(3);
      }
      this.rb_cbs_unlimited.setVisible(support.getSDU4xxSupport() == 1);
      this.rb_ebs.setVisible(support.getSDU4xxSupport()  == 1);
      this.rb_ebs_unlimited.setVisible(support.getSDU4xxSupport() == 1);
	
	}
  
    
    
    /**
     * Returns true when a CIR edit should be confirmed first. This happens only in edit mode on an
     * element that supports BW_PROFILE_CIR_WARNINGS, when one of the model's port queries returns
     * a non-empty AID list for this profile and the typed CIR. The queries run in a fixed order,
     * and getWarningMessage repeats the same order to build the text.
     */
    public boolean needWarning()  {
    	BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        if(!isEdit || !model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS ))
        {
        	return false;
        }
        String cir = this.textFiledCir.getText();
        int intCir = 0;
		double doubleCir = 0;
		try
        {
	        // An empty CIR never warns here. hasInputErrors reports the empty field separately.
	        if(cir.equals(""))
	        {
	        	return false;
	        }
	        // Converts the text to the integer unit so it can be compared with the model's stored
	        // CIR. For example, "2.5" in Mbps mode becomes 2.5 * 1000 = 2500, while "2500" in
	        // integer mode is parsed directly.
	        if(model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
	        {
	        	doubleCir = Double.parseDouble(cir);
	        	intCir = (int)(doubleCir * 1000);
	        }
	        else
	        {
	        	intCir = Integer.parseInt(cir);
	        }
	        // The per-port ingress check runs only when the CIR differs from the value loaded into
	        // the model. The summary and egress checks below run in either case.
	        if(intCir != model.getCir().intValue())
	        {
	        	String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
               	{	
	        		doubleCir = Double.parseDouble(cir);
	                // A typed value equal to UNLIMITED_DOABLE is passed to the model queries as 0.
	                // In Mbps mode this also sets doubleCir to 0, which the later checks then
	                // reuse.
	                if(doubleCir == UNLIMITED_DOABLE )//unlimited selected
	                {
	                	doubleCir = 0;
	                }
	                CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir * 1000));
	                if(aidIng != null && aidIng.length > 0)
	                {
	                	return true;
	                }
	        	}
	        	else
               	{
	        		intCir = Integer.parseInt(cir);	
	                if(intCir == UNLIMITED_DOABLE )//unlimited selected
	                {
	                	intCir = 0;
	                }
	                CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
	                if(aidIng != null && aidIng.length > 0)
	                {
	                	return true;
	                }
           		}
	        }
	        
        	// These checks reuse doubleCir or intCir as left by the steps above, scaled by 1000 in
        	// Mbps mode, so a value of 3.2 is queried as 3200.
        	String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
        	{
        		CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), (int)(doubleCir*1000));
		        if(aidSumIng != null && aidSumIng.length > 0)
		        {
		        	return true;
		        }
        	}
        	else
        	{
        		CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
		        if(aidSumIng != null && aidSumIng.length > 0)
		        {
		        	return true;
		        }
        	}
	        selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
        	{
		        // Two egress queries, a per-port one and then a summed one; the first non-empty
		        // result decides the answer.
		        CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000));
		        if(aidSumEg != null && aidSumEg.length > 0)
		        {
		        	return true;
		        }
		        CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000));
		       
		        if(aidEg != null && aidEg.length > 0)
		        {
		        	return true;
		        }	
        	}
        	else
        	{
        		CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
		        if(aidSumEg != null && aidSumEg.length > 0)
		        {
		        	return true;
		        }
		        CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
		       
		        if(aidEg != null && aidEg.length > 0)
		        {
		        	return true;
		        }
        	}
        }
		catch(NumberFormatException e)
        {
			return  true;
        }

		return false;
    }

    /**
     * Builds the localized warning for the first check that matched in needWarning, so its order
     * of queries and its unit handling must stay the same as there. It throws
     * InternalSoftwareException when called outside edit mode, on an element without warning
     * support, when no query returns ports, or when the CIR text does not parse. The last two
     * cases reach the final throw through the catch.
     */
    public String getWarningMessage() {
    	BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        if(!isEdit || !model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS ))
        {
        	throw  new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
        }
        String cir = this.textFiledCir.getText();
        int intCir = 0;
		double doubleCir = 0;
		try
        {
	        // Same conversion as in needWarning. There is no empty-text shortcut here, so an empty
	        // field makes the parse throw and ends at the final exception.
	        if(model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
	        {
	        	doubleCir = Double.parseDouble(cir);
	        	intCir = (int)(doubleCir * 1000);
	        }
	        else
	        {
	        	intCir = Integer.parseInt(cir);
	        }
	        if(intCir != model.getCir().intValue())
	        {
	        	String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
               	{
	                doubleCir = Double.parseDouble(cir);
	                if(doubleCir == UNLIMITED_DOABLE )//unlimited selected
	                {
	                	doubleCir = 0;
	                }
	                CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000));
	                if(aidIng != null && aidIng.length > 0)
	                {
	                        // Joins the returned AIDs with ", " between them, so three entries A,
	                        // B, C become "A, B, C", using each CAid's string form. The list fills
	                        // the single placeholder of the localized pattern.
	                        StringBuffer buff = new StringBuffer();
	                        for(int z=0; z< aidIng.length; z++)
	                        {
	                                buff.append(aidIng[z]);
	                                if(z != aidIng.length - 1)
	                                {
		                                buff.append(", ");
	                                }
	                        }
	                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"),buff.toString());
	                }
	        	}
	        	else
               	{
	        		intCir = Integer.parseInt(cir);	
	                if(intCir == UNLIMITED_DOABLE )//unlimited selected
	                {
	                	intCir = 0;
	                }
	                CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
	                if(aidIng != null && aidIng.length > 0)
	                {
	                        StringBuffer buff = new StringBuffer();
	                        for(int z=0; z< aidIng.length; z++)
	                        {
	                                buff.append(aidIng[z]);
	                                if(z != aidIng.length - 1)
	                                {
		                                buff.append(", ");
	                                }
	                        }
	                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"),buff.toString());
	                }
           		}
	        
	        }
        	// The summary ingress check, reached when the per-port ingress query found nothing or
        	// the CIR was unchanged; it uses its own message key.
        	String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
        	{
        		CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), (int)(doubleCir*1000));
		        if(aidSumIng != null && aidSumIng.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidSumIng.length; z++)
                        {
                                buff.append(aidSumIng[z]);
                                if(z != aidSumIng.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"),buff.toString());
		        }
        	}
        	else
        	{
        		CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
		        if(aidSumIng != null && aidSumIng.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidSumIng.length; z++)
                        {
                                buff.append(aidSumIng[z]);
                                if(z != aidSumIng.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"),buff.toString());
		        }
        	}
  
        	// Egress checks in the order used by needWarning. Per-port matches return the
        	// CIRValueHigherThanEgressPort text, and summed matches return the
        	// CIRSummeryValueHigherThanEgressPort text.
        	selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
        	{
		        CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir * 1000));
		        if(aidEg != null && aidEg.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidEg.length; z++)
                        {
                                buff.append(aidEg[z]);
                                if(z != aidEg.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"),buff.toString());
		        }
		        
		        CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int)(doubleCir*1000));
		        if(aidSumEg != null && aidSumEg.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidSumEg.length; z++)
                        {
                                buff.append(aidSumEg[z]);
                                if(z != aidSumEg.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"),buff.toString());
		        }	
        	}
        	else
        	{
		       
		        CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
		        if(aidEg != null && aidEg.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidEg.length; z++)
                        {
                                buff.append(aidEg[z]);
                                if(z != aidEg.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"),buff.toString());
		        }
		        CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
		        if(aidSumEg != null && aidSumEg.length > 0)
		        {
                        StringBuffer buff = new StringBuffer();
                        for(int z=0; z< aidSumEg.length; z++)
                        {
                                buff.append(aidSumEg[z]);
                                if(z != aidSumEg.length - 1)
                                {
	                                buff.append(", ");
                                }
                        }
                		return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"),buff.toString());
		        }
        	}
		
        }
		catch(NumberFormatException e)
        {
			//invalid number: no warning message available
        }

		// Reached after a NumberFormatException or when no query returned ports, which means the
		// caller asked for a message that needWarning would not have reported.
		throw  new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }

    /**
     * Returns true at the first invalid input, checking in order: profile selection, CIR, CBS,
     * EIR, EBS, the burst/rate pairing and then the shaper limits. getInputErrorMessage and
     * setFocusOnErrorField follow the same order to report and focus that same input, so a new
     * rule must be added to all three.
     */
    public boolean hasInputErrors()
    {
    	BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
    	// initComboProfileId adds nothing in add mode when every BWPROFILE-1..32 id is already
    	// present, which leaves no selection.
    	if (this.jComboProfileId.getSelectedItem() == null)
    		return true;
    	  int intCir = 0;
          Double doubleCir = new Double(0);

          // With the value radio chosen, CIR must parse and lie in range. In Mbps mode the bounds
          // are divided by 1000, so for a product with no special range "100.5" fails against
          // 100.0. With the unlimited radio chosen, both number forms take UNLIMITED_DOABLE so the
          // pairing and shaper steps see a non-zero rate.
          if(this.rb_cir.isSelected())
          {
	        String cir = this.textFiledCir.getText();
	        if(cir.length() == 0)
	        {
	          return true;
	        }
	        String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
                try
                {
                  doubleCir = new Double(cir);
                  if((doubleCir.doubleValue() < getMinCir()/1000.0) || (doubleCir.doubleValue() > getMaxCir()/1000.0))
                  {
                    return  true;
                  }
                }
                catch(NumberFormatException e)
                {
                  return  true;
                }
        	}
        	else
           	{
                try
                {
                  intCir = Integer.parseInt(cir);
                  if((intCir < getMinCir()) || (intCir > getMaxCir()))
                  {
                    return  true;
                  }
                }
                catch(NumberFormatException e)
                {
                  return  true;
                }
           	}
          }
          else
          {
        	  intCir = (int)UNLIMITED_DOABLE;
        	  doubleCir = new Double(UNLIMITED_DOABLE);
          }

          int intCbs = 0;
          // On SDU4xx the CBS radios are hidden, so the field is always read, whatever radio state
          // is left over. Here 0 is out of range, with no exemption.
          if(model.getProductSupport().isSDU4xx())//if sdu 400 -check new range
          {
			    String strCbs = this.textFiledCbs.getText();
				if (strCbs.length() == 0)
				{
				return  true;
				}
	
				try
				{
				intCbs = Integer.parseInt(strCbs);
				if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
				{
				return  true;
				}
				}
				catch (NumberFormatException e)
				{
				return  true;
				}            
          }
		  else if(this.rb_cbs.isSelected())
          { 
            String cbs = this.textFiledCbs.getText();
            if(cbs.length() == 0)
            {
              return  true;
            }

            try
            {
              intCbs = Integer.parseInt(cbs);
              if((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
              {
                return  true;
              }
            }
            catch(NumberFormatException e)
            {
              return  true;
            }
          }
          else
          {
        	  intCbs = (int)UNLIMITED_DOABLE;
          }

          // EIR allows 0 even below the minimum. On SDU4xx "0" passes while "50" fails against the
          // minimum of 100, and in Mbps mode "0.05" fails against 0.1.
          int intEir = 0;
          Double doubleEir = new Double(0);
          if(this.rb_eir.isSelected())
          {
	        String strEir = this.textFiledEir.getText();
	        if(strEir.length() == 0)
	        {
          		return  true;
	        }
	        String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
                try
                {
                  doubleEir = new Double(strEir);
                  if( ((doubleEir.doubleValue() < getMinEir()/1000.0) || (doubleEir.doubleValue() > getMaxEir()/1000.0)) && doubleEir.doubleValue() != 0)
                  {
                    return  true;
                  }
                }
                catch(NumberFormatException e)
                {
                  return  true;
                }
        	}
        	else
           	{
                try
                {
                  intEir = Integer.parseInt(strEir);
                  if( ((intEir < getMinEir()) || (intEir > getMaxEir())) && intEir != 0)
                  {
                    return  true;
                  }
                }
                catch(NumberFormatException e)
                {
                	return  true;
                }
           	}
        }
        else
        {
        	intEir = (int)UNLIMITED_DOABLE;
      	  	doubleEir = new Double(UNLIMITED_DOABLE);
        }
          int intEbs = 0;	          	          
          String strEbs = this.textFiledEbs.getText();
          // SDU4xx EBS is read regardless of radios and allows 0 below its minimum of 1632. The
          // radio-driven branch for other products has a minimum of 0, so 0 passes there too.
          if(model.getProductSupport().isSDU4xx())//if sdu 400 - check new range
          {
			if(strEbs.length() == 0)
			{
				return  true;
			}
	                
			try
			{
				intEbs = Integer.parseInt(strEbs);
				if (((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && intEbs != 0)
				{
					return  true;
				}
			}
			catch (NumberFormatException e)
			{
				return  true;
			}         
          }
		  else if(this.rb_ebs.isSelected())
          {              
            if(strEbs.length() == 0)
            {
              return  true;
            }
                    
            try
            {
              intEbs = Integer.parseInt(strEbs);
              if((intEbs < getMinEbs()) || (intEbs > getMaxEbs()))
              {
                return  true;
              }
            }
            catch(NumberFormatException e)
            {
              return  true;
            }
          }
          else
          {
            intEbs = (int)UNLIMITED_DOABLE;
          }
          
          
          	// Each burst must be zero exactly when its rate is zero. CIR 500 with CBS 0 fails, and
          	// CIR 0 with CBS 300 fails. An unlimited rate counts as non-zero, so it needs a
          	// non-zero or unlimited burst. In Mbps mode the integer burst is compared with the
          	// decimal rate.
          	String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
				if((intCbs == 0 && doubleCir.doubleValue() != 0 ) || (intCbs != 0 && doubleCir.doubleValue() == 0))
				{
					return true;
				}
				if((intEbs == 0 && doubleEir.doubleValue() != 0 ) || (intEbs != 0 && doubleEir.doubleValue() == 0))
				{
					return true;
				}
          	}
        	else
           	{
				if((intCbs == 0 && intCir != 0 ) || (intCbs != 0 && intCir == 0))
				{
					return true;
				}
				if((intEbs == 0 && intEir != 0 ) || (intEbs != 0 && intEir == 0))
				{
					return true;
				}
           	}
        // Shaper rules apply only on elements that support SHAPING. Editing a profile the model
        // reports as a shaper is always rejected. For the selected shaper id, having both rates
        // unlimited, or a rate sum above MAX_INTERVAL_FOR_SHAPER, is rejected. A single unlimited
        // rate adds 999999 to the sum, so it also fails that last test.
        if(model.isSupported(SupportItem.SHAPING) )
        {
        	if(isEdit && model.isShaper(model.getProfileId()))
        		return true;
        	if(intEir == UNLIMITED_DOABLE && intCir == UNLIMITED_DOABLE && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
        		return true;
        	selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
        		// In Mbps mode the two entered values are added as typed, in Mbps, and compared
        		// with MAX_INTERVAL_FOR_SHAPER divided by 1000.
        		if((doubleEir + doubleCir) > MAX_INTERVAL_FOR_SHAPER/1000.0 && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
        			return true;
           	}
        	else
           	{
        		if((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
        			return true;
           	}
        }

          return  false;
    }

    /**
     * Returns the localized text for the first failing check, in the order used by hasInputErrors.
     * Range messages carry the current bounds as arguments, shown as decimals divided by 1000 in
     * Mbps mode and as integers otherwise. When nothing fails, the superclass message is returned.
     */
    public String getInputErrorMessage()
    {
    	BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
    	// Every profile id is taken, so there is none to add.
    	if (this.jComboProfileId.getSelectedItem() == null)
    		return GlobalResources.getLocalString("BWProfileView.ErrorMSG.TooManyEntries");
    	 int intCir = 0;
    	  Double doubleCir = new Double(0);
          if(this.rb_cir.isSelected())
          {
            String strCir = this.textFiledCir.getText();
            
	        if(strCir.length() == 0)
	        {
	        	// Even an empty field produces the range message in the unit now on screen. For
	        	// example, SDU4xx in Mbps mode reports 0.1 and 500.0.
	        	String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
	           	{ 
	        		return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
	            	        new Double(this.getMinCir()/1000.0),
	            	        new Double(this.getMaxCir()/1000.0));
	        	}
	        	else
	           	{
	        		return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
		            	        new Integer(this.getMinCir()),
		            	        new Integer(this.getMaxCir()));
	        	}
	        }
	        String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
                try
                {
                  doubleCir = new Double(strCir);
                  if((doubleCir.doubleValue() < getMinCir()/1000.0) || (doubleCir.doubleValue() > getMaxCir()/1000.0))
                  {
                    return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                    new Double(this.getMinCir()/1000.0),
                    new Double(this.getMaxCir()/1000.0));
                  }
                }
                catch(NumberFormatException e)
                {
                return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                    	new Double(this.getMinCir()/1000.0),
                    	new Double(this.getMaxCir()/1000.0));
                }
        	}
        	else
           	{

                // Parsing and range checking are separate steps here, but both failures give the
                // same CirInvalid text.
                try
                {
                  intCir = Integer.parseInt(strCir);
                }
                catch(NumberFormatException e)
                {
                  return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                    new Integer(this.getMinCir()),
                    new Integer(this.getMaxCir()));
                }

                if((intCir < getMinCir()) || (intCir > getMaxCir()))
                {
                  return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                    new Integer(this.getMinCir()),
                    new Integer(this.getMaxCir()));
                }
           	}
          }
          else
          {
          	intCir = (int)UNLIMITED_DOABLE;
      	  	doubleCir = new Double(UNLIMITED_DOABLE);
          }


          int intCbs = 0;

       
          // On SDU4xx CBS is checked whatever the radios show, as in hasInputErrors, with the
          // SDU4xx byte range in the message.
          if(model.getProductSupport().isSDU4xx())//only for sdu400  
          {
        			String strCbs = this.textFiledCbs.getText();
					
                    if(strCbs.length() == 0)
					{
        	           	return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
        	                new Integer(this.getMinCbs()),
        	                new Integer(this.getMaxCbs()));
					}
        	        
					try
					{
	        	  		intCbs = Integer.parseInt(strCbs);

                      if((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
                      {
           	              return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
        	                        new Integer(this.getMinCbs()),
        	                        new Integer(this.getMaxCbs()));
                      }
					}
					catch (NumberFormatException e)
					{
			            return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
			            		new Integer(this.getMinCbs()),
			            		new Integer(this.getMaxCbs()));
					}
          }
		  else if(this.rb_cbs.isSelected())
          {
			  String strCbs = this.textFiledCbs.getText();
                                  
              if(strCbs.length() == 0)
              {
            	return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
                                new Integer(this.getMinCbs()),
                                new Integer(this.getMaxCbs()));
              }
        
              try
              {
                 intCbs = Integer.parseInt(strCbs);

                 if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
                 {
           	        return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
          	                    new Integer(this.getMinCbs()),
        	                    new Integer(this.getMaxCbs()));
                 }
              }
			  catch (NumberFormatException e)
			  {
			     return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
		                  new Integer(this.getMinCbs()),
		                  new Integer(this.getMaxCbs()));
              }
          }
          else
          {
          	intCbs = (int)UNLIMITED_DOABLE;
          }

          
          // doubleEir is a primitive double here, while hasInputErrors uses a Double. The
          // comparisons give the same results because the boxed value is unboxed.
          int intEir = 0;
          double doubleEir = 0;
          if(this.rb_eir.isSelected())
          {
	        String strEir = this.textFiledEir.getText();
	        if(strEir.length() == 0)
	        {
	        	String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
	           	{
	        		return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
		            	        new Double(this.getMinEir()/1000.0),
		            	        new Double(this.getMaxEir()/1000.0));
		        }
		        else
		        {
	        		return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
		            	        new Integer(this.getMinEir()),
		            	        new Integer(this.getMaxEir()));
		        }
	        }
	        
	        String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
                try
                {
                  doubleEir = Double.parseDouble(strEir);
                  if( ((doubleEir < getMinEir()/1000.0) || (doubleEir > getMaxEir()/1000.0)) && doubleEir != 0)
                  {
                    return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                    		new Double(this.getMinEir()/1000.0),
            	        new Double(this.getMaxEir()/1000.0));
                  }
                }
                catch(NumberFormatException e)
                {
                  return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                    		new Double(this.getMinEir()/1000.0),
            	        new Double(this.getMaxEir()/1000.0));
                }
        	}
        	else
           	{
                try
                {
                  intEir = Integer.parseInt(strEir);
                }
                catch(NumberFormatException e)
                {
                  return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                    new Integer(this.getMinEir()),
                    new Integer(this.getMaxEir()));
                }

                if( ((intEir < getMinEir()) || (intEir > getMaxEir())) && intEir != 0)
                {
                  return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                    new Integer(this.getMinEir()),
                    new Integer(this.getMaxEir()));
                }
           	}
          }
          else
          {
          	intEir = (int)UNLIMITED_DOABLE;
          	doubleEir = UNLIMITED_DOABLE;
          }
          
          
          

          int intEbs = 0;


          String strEbs = this.textFiledEbs.getText();
          // Products other than SDU4xx honour the EBS radios and check the plain range. SDU4xx
          // always reads the field and lets 0 through below the minimum.
          if(!model.getProductSupport().isSDU4xx())
          {
              if(this.rb_ebs.isSelected())
              {
                  if(strEbs.length() == 0)
                  {
                      return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                         new Integer(this.getMinEbs()),
                         new Integer(this.getMaxEbs()));
                  }
              
                  try
                  {
                      intEbs = Integer.parseInt(strEbs);
                  }
                  catch(NumberFormatException e)
                  {
                      return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                             new Integer(this.getMinEbs()),
                             new Integer(this.getMaxEbs()));
                  }
              
                  if ((intEbs < getMinEbs()) || (intEbs > getMaxEbs()))
                  {
                      return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                         new Integer(this.getMinEbs()),
                         new Integer(this.getMaxEbs()));
                  }
              }
              else
              {
              	intEbs = (int)UNLIMITED_DOABLE;
              }
          }
          else
          {
				if(strEbs.length() == 0)
				{
					return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
						   new Integer(this.getMinEbs()),
						   new Integer(this.getMaxEbs()));
				}
        
				try
				{
					intEbs = Integer.parseInt(strEbs);
				}
				catch(NumberFormatException e)
				{
					return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
						   new Integer(this.getMinEbs()),
						   new Integer(this.getMaxEbs()));
				}
        
				if( ((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && intEbs != 0)
				{
					return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
						   new Integer(this.getMinEbs()),
						   new Integer(this.getMaxEbs()));
				}
          }
          
          // CBS/CIR pairing is reported before EBS/EIR pairing, so input that breaks both gets
          // only the CbsCirNotSame text.
          String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
				if((intCbs == 0 && doubleCir != 0 ) || (intCbs != 0 && doubleCir == 0))
				{
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame");
				}
				else if((intEbs == 0 && doubleEir != 0) || (intEbs != 0 && doubleEir == 0))
				{
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
				}
          	}
        	else
           	{
				if((intCbs == 0 && intCir != 0 ) || (intCbs != 0 && intCir == 0))
				{
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame");
				}
				else if((intEbs == 0 && intEir != 0) || (intEbs != 0 && intEir == 0))
				{
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
				}
           	}
        
        // Each shaper rule has its own message key: editing an existing shaper, both rates
        // unlimited, or the rate sum above the cap. They are tested in that order.
        if(model.isSupported(SupportItem.SHAPING) )
        {
        	if(isEdit && model.isShaper(model.getProfileId()))
        		return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Edit.ShaperYes");
        	if(intEir == UNLIMITED_DOABLE && intCir == UNLIMITED_DOABLE && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
        		return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Unlimited.ShaperYes");
        	selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
        		 if((doubleEir + doubleCir) > MAX_INTERVAL_FOR_SHAPER/1000.0 && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
     				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
           	}
        	else
           	{
        		 if((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER && model.isShaper(this.jComboProfileId.getSelectedItem().toString()))
     				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
           	}
        	
        }
          // No rule here failed, so the superclass decides the message.
          return  super.getInputErrorMessage();
    }
    
    /**
     * Moves keyboard focus to the field that the checks find wrong first, in roughly the order of
     * hasInputErrors, and returns after focusing it. When editing a profile the model reports as a
     * shaper, no field is at fault, so it returns without moving focus. If no field matches, the
     * superclass chooses.
     */
    public void setFocusOnErrorField()
    {
        String strCir = this.textFiledCir.getText();
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        if(isEdit && model.isShaper(model.getProfileId()))
        	return;
        int intCir = 0;
        Double doubleCir = new Double(0);

        if(this.rb_cir.isSelected())
        {
        // An empty CIR is focused before any parse is tried, which also keeps the Mbps branch from
        // parsing "".
        if(strCir.length() == 0)
        {
            this.textFiledCir.requestFocus();
            return;
        }
        String selectedRate = model.getBwProfileView().getSelectedRate();
    	if(selectedRate.equals(BWProfileView.MBPS))
       	{
            try
            {
                doubleCir = new Double(strCir);
                if((doubleCir.doubleValue() < getMinCir()/1000.0) || (doubleCir.doubleValue() > getMaxCir()/1000.0))
                {
                    this.textFiledCir.requestFocus();
                    return;
                }
            }
            catch(NumberFormatException e)
            {
                this.textFiledCir.requestFocus();
                return;
            }
    	}
    	else
       	{

            try
            {
                intCir = Integer.parseInt(strCir);
            }
            catch(NumberFormatException e)
            {
                this.textFiledCir.requestFocus();
                return;
            }

            if((intCir < getMinCir()) || (intCir > getMaxCir()))
            {
                this.textFiledCir.requestFocus();
                return;
            }
       	}
      }
      else
      {
      	intCir = (int)UNLIMITED_DOABLE;
  	  	doubleCir = new Double(UNLIMITED_DOABLE);
      }
        
        int intCbs = 0;

       
         // The CBS text is read once before the product branch. On SDU4xx the field is checked
         // even though its radios are hidden.
         String strCbs = this.textFiledCbs.getText();
		 if(!model.getProductSupport().isSDU4xx())
		 {
        	if(this.rb_cbs.isSelected())
        	{
            if(strCbs.length() == 0)
            {
              this.textFiledCbs.requestFocus();
              return;
            }

            try
            {
              intCbs = Integer.parseInt(strCbs);
            }
            catch(NumberFormatException e)
            {
              this.textFiledCbs.requestFocus();
              return;
            }

            if((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
            {
              this.textFiledCbs.requestFocus();
              return;
            }
        	}
        	else
        	{
        		intCbs = (int)UNLIMITED_DOABLE;
        	}
		 }
		 else//only 400
		 {
			 if(strCbs.length() == 0)
			 {
				 this.textFiledCbs.requestFocus();
				 return;
			 }

			 try
			 {
				 intCbs = Integer.parseInt(strCbs);
			 }
			 catch(NumberFormatException e)
			 {
				 this.textFiledCbs.requestFocus();
				 return;
			 }

			 if((intCbs < getMinCbs()) || (intCbs > getMaxCbs()))
			 {
				 this.textFiledCbs.requestFocus();
				 return;
			 }
		 }

        int intEir = 0;
        Double doubleEir = new Double(0);
        if(this.rb_eir.isSelected())
        {
        	String strEir = this.textFiledEir.getText();
            if(strEir.length() == 0)
            {
                this.textFiledEir.requestFocus();
                return;
            }
            String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
                try
                {
                  doubleEir = new Double(strEir);
                  if((doubleEir.doubleValue() < getMinEir()/1000.0) || (doubleEir.doubleValue() > getMaxEir()/1000.0))
                  {
                    this.textFiledEir.requestFocus();
                    return;
                  }
                }
                catch(NumberFormatException e)
                {
                  this.textFiledEir.requestFocus();
                  return;
                }
        	}
        	else
           	{
                try
                {
                  intEir = Integer.parseInt(strEir);
                }
                catch(NumberFormatException e)
                {
                  this.textFiledEir.requestFocus();
                  return;
                }
        	}
        	
          }
        else
        {
        	intEir = (int)UNLIMITED_DOABLE;
      	  	doubleEir = new Double(UNLIMITED_DOABLE);
        }
          
          // Applies the integer EIR range to intEir after either branch, with 0 exempt. In Mbps
          // mode intEir stays 0, so only the decimal check above applies there.
          if(intEir < getMinEir() || intEir > getMaxEir())
          {
        	  if(intEir != 0)
        	  {
        		  this.textFiledEir.requestFocus();
                  return;
        	  }
          }
          
          int intEbs = 0;
          String strEbs = this.textFiledEbs.getText();
          if(!model.getProductSupport().isSDU4xx())
          {
              if(this.rb_ebs.isSelected())
              {
                  if(strEbs.length() == 0)
                  {
                      this.textFiledEbs.requestFocus();
                      return;
                  }
              
                  try
                  {
                      intEbs = Integer.parseInt(strEbs);
                      if ((intEbs < getMinEbs()) || (intEbs > getMaxEbs()))
                      {
                          this.textFiledEbs.requestFocus();
                          return;
                      }
                  }
                  catch(NumberFormatException e)
                  {
                      this.textFiledEbs.requestFocus();
                      return;
                  }
              }
              else
              {
              	intEbs = (int)UNLIMITED_DOABLE;
              }
          }
          else
          {

              
					if(strEbs.length() == 0)
					{
						this.textFiledEbs.requestFocus();
						return;
					}
        	
					try
					{
						intEbs = Integer.parseInt(strEbs);
        
						if ( ((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && intEbs != 0)
						{
							this.textFiledEbs.requestFocus();
							return;
						}
					}
					catch(NumberFormatException e)
					{
						this.textFiledEbs.requestFocus();
						return;
					}
					
          }
          
          

          // Picks the field to blame in a broken pair. A zero burst with a non-zero rate focuses
          // the burst field, and a non-zero burst with a zero rate focuses the rate field. CBS/CIR
          // is tested before EBS/EIR.
          String selectedRate = model.getBwProfileView().getSelectedRate();
        	if(selectedRate.equals(BWProfileView.MBPS))
           	{
				if(intCbs == 0 && doubleCir != 0 )
				{
					this.textFiledCbs.requestFocus();
					return;
				}
				if(intCbs != 0 && doubleCir == 0)
				{
					this.textFiledCir.requestFocus();
					return;
				}
				if(intEbs == 0 && doubleEir != 0 )
				{
					this.textFiledEbs.requestFocus();
					return;
				}
				if(intEbs != 0 && doubleEir == 0)
				{
					this.textFiledEir.requestFocus();
					return;
				}
           	}
        	else
           	{
				if(intCbs == 0 &&  intCir != 0)
				{
					this.textFiledCbs.requestFocus();
					return;
				}
				if(intCbs != 0 && intCir == 0)
				{
					this.textFiledCir.requestFocus();
					return;
				}
				if(intEbs == 0 &&  intEir != 0)
				{
					this.textFiledEbs.requestFocus();
					return;
				}
				if(intEbs != 0 && intEir == 0)
				{
					this.textFiledEir.requestFocus();
					return;
				}
           	}
          // Both unlimited rates, or a rate sum above MAX_INTERVAL_FOR_SHAPER, put focus on the
          // CIR field. These two tests do not call isShaper or check SHAPING support.
          if(intCir == UNLIMITED_DOABLE && intEir == UNLIMITED_DOABLE)
          {
				this.textFiledCir.requestFocus();
				return;
          }
          
          selectedRate = model.getBwProfileView().getSelectedRate();
          if(selectedRate.equals(BWProfileView.MBPS))
          {
        	  if((doubleEir + doubleCir) > MAX_INTERVAL_FOR_SHAPER/1000.0)
        	  {
					this.textFiledCir.requestFocus();
					return;
        	  }
          }
          else
          {
        	  if((intEir + intCir) > MAX_INTERVAL_FOR_SHAPER)
        	  {
					this.textFiledCir.requestFocus();
					return;
        	  }
          }

      // No field matched, so the superclass places the focus.
      super.setFocusOnErrorField();
    }

    /**
     * Copies the form into the model and calls model.performEdit(), always returning true. The
     * parse calls are unguarded, so text that fails to parse throws out of here. For example, CIR
     * "2.5" in Mbps mode is stored as (int)(2.5 * 1000) = 2500, and any fraction left after
     * scaling is cut off by the cast.
     */
    public boolean performEdit()
    {
      BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
      model.setIsEdit(this.isEdit);
      model.setProfileId(this.jComboProfileId.getSelectedItem().toString());
      if(rb_cir.isSelected())
      {
          String selectedRate = model.getBwProfileView().getSelectedRate();
    	  if(selectedRate.equals(BWProfileView.MBPS))
    	  { 
        	  double doubleCir = Double.parseDouble(this.textFiledCir.getText()) * 1000;
        	  model.setCir((int)doubleCir);
    	  }
    	  else
    	  {
              model.setCir(Integer.parseInt(this.textFiledCir.getText()));
    	  }
      }
      else
      {
          model.setCir((int)UNLIMITED_DOABLE);      	  
      }
      // On SDU4xx both bursts come from the text fields whatever radio state is left over,
      // matching the validation above. Other products store UNLIMITED_DOABLE when the unlimited
      // radio is chosen.
      if(model.getProductSupport().isSDU4xx())//if sdu400 -only sdu options
      {
		  model.setCbs(Integer.valueOf(this.textFiledCbs.getText()));
		  model.setEbs(Integer.valueOf(this.textFiledEbs.getText()));
      }
	  else
	  {
	    if(rb_cbs.isSelected())
	    {
	        model.setCbs(Integer.valueOf(this.textFiledCbs.getText()));
	    }
	    else
	    {
	        model.setCbs((int)UNLIMITED_DOABLE);
	    }
	
		if(rb_ebs.isSelected())
		{
			model.setEbs(Integer.valueOf(this.textFiledEbs.getText()));
		}
		else
		{
			model.setEbs((int)UNLIMITED_DOABLE);
		}
	  }
      if(rb_eir.isSelected())
      {
          String selectedRate = model.getBwProfileView().getSelectedRate();
    	  if(selectedRate.equals(BWProfileView.MBPS))
    	  { 
        	  double doubleEir = Double.parseDouble(this.textFiledEir.getText()) * 1000;
        	  model.setEir((int)doubleEir);
    	  }
    	  else
    	  { 
              model.setEir(Integer.parseInt(this.textFiledEir.getText()));
    	  }
      }
      else
      {
          model.setEir((int)UNLIMITED_DOABLE);
      }
	  // With BWPROFILE_DESCR support, an empty description is sent as a single space and any other
	  // text as typed. Without support the model gets null.
	  if(model.getProductSupport().isSupported(SupportItem.BWPROFILE_DESCR))
	  {
		  if(!this.tf_description.getText().equals(""))
			  model.setDescription(this.tf_description.getText());
		  else
			  model.setDescription(" "); 
	  }
	  else
	  {
		  model.setDescription(null) ;
	  }
      model.performEdit();
      return  true;
    }

    public void setModelObject(DialogModel model)
    {
      super.setModelObject(model);
      BWProfileConfigDialogModel myModel = (BWProfileConfigDialogModel)this.model;

      String selectedRate = myModel.getBwProfileView().getSelectedRate();
      if(selectedRate.equals(BWProfileView.MBPS))
      {	
          this.labelRangeCir.setText(
            MessageFormat.format(
              GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir.Mbps"), 
              new Double(this.getMinCir()/1000.0),
              new Double(this.getMaxCir()/1000.0)));

          this.labelRangeCbs.setText(
            MessageFormat.format(
              GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), 
              new Double(this.getMinCbs()),
              new Double(this.getMaxCbs())));
          
          if(model.getProductSupport().isSDU4xx())
          {
              this.labelRangeEir.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx.Mbps"), 
                    new Double(this.getMinEir()/1000.0),
                    new Double(this.getMaxEir()/1000.0)));

              this.labelRangeEbs.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                    new Double(this.getMinEbs()),
                    new Double(this.getMaxEbs())));
          }
          else
          {
          this.labelRangeEir.setText(
             MessageFormat.format(
                    GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir.Mbps"), 
                    new Double(this.getMinEir()/1000.0),
                    new Double(this.getMaxEir()/1000.0)));

          this.labelRangeEbs.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), 
                    new Double(this.getMinEbs()),
                    new Double(this.getMaxEbs())));
          }
      }
      else
      {
          this.labelRangeCir.setText(
            MessageFormat.format(
              GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir"), 
              new Integer(this.getMinCir()),
              new Integer(this.getMaxCir())));

          this.labelRangeCbs.setText(
            MessageFormat.format(
              GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), 
              new Integer(this.getMinCbs()),
              new Integer(this.getMaxCbs())));

          if(model.getProductSupport().isSDU4xx())
          {
            this.labelRangeEir.setText(
             MessageFormat.format(
                GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx"), 
                new Integer(this.getMinEir()),
                new Integer(this.getMaxEir())));

            this.labelRangeEbs.setText(
             MessageFormat.format(
                GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                new Integer(this.getMinEbs()),
                new Integer(this.getMaxEbs())));
          }
          else
          {
            this.labelRangeEir.setText(
             MessageFormat.format(
                GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), 
                new Integer(this.getMinEir()),
                new Integer(this.getMaxEir())));

            this.labelRangeEbs.setText(
             MessageFormat.format(
                GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), 
                new Integer(this.getMinEbs()),
                new Integer(this.getMaxEbs())));
          }
      }
    }


    /**
     * Edit mode shows just the profile being edited. Add mode lists BWPROFILE-1 to BWPROFILE-32
     * and then removes every id that an existing profile matches, ignoring case. With BWPROFILE-1
     * and BWPROFILE-3 present, 30 ids remain, starting with BWPROFILE-2. Each entity from
     * getBWProfile() is cast to IBWProfile.
     */
    private void initComboProfileId(BWProfileConfigDialogModel model)
    {
    	this.jComboProfileId.removeAllItems();
    	if(isEdit)
    	{
    		this.jComboProfileId.addItem(model.getProfileId());
    	}
    	else
    	{
			IAgentEntity[] allProfiles = model.getBWProfile();
			for(int i=1;i<=32; i++)
			{
	    		this.jComboProfileId.addItem("BWPROFILE-"+i);	
			}
			for(int i=1;i<=32; i++)
			{
				for(int j=0;j<allProfiles.length;j++)
				{
			        String strBwProfile = "BWPROFILE-" + i; 
					if(((IBWProfile)allProfiles[j]).getProfileId().equalsIgnoreCase(strBwProfile))
			    		this.jComboProfileId.removeItem(strBwProfile);
				}
			}
    	}
    }

    /**
     * Tells the dialog framework which model type to create for this content; every cast of
     * this.model in this class depends on it.
     */
    public Class<? extends DialogModel> getModelClass()
    {
      return  BWProfileConfigDialogModel.class;
    }

    /**
     * This method returns if user selection of no changes is allowed to
     * skip the edit.
     * User Selection is the in the way of editting a single attribute from
     * many attributes,if the user did not change these attributes the value
     * will be the same and there is no meaning for editting them.
     * However, sometimes the value might change on the managed object in the
     * network after the initialization of the user interface, so even if
     * the user does not make change to the selected value and thus wants us
     * to skip the edit since there is no change, we might want to perform
     * the edit as probably the managed object must be changed.
     * (that can be view in the "show" dialog.
     * 
     * @return <code>true</code> if it is allowed to skip the edit when
     * no attributes are chosen/modified
     */
    public boolean skipEditWhenNoUserInput()
    {
    	// Never skips the edit, so the values are sent to the element even when nothing was
    	// changed.
    	return false;
    }
	/**
	 * Replaces the rate and burst rows that jbInit laid out with the arrangement for products
	 * other than SDU4xx. Here CBS and EBS each get an unlimited radio row plus a value radio row,
	 * like CIR and EIR. The rows start at 2, below the profile id and description rows, and run to
	 * row 9.
	 */
	private void jbInitNotSDU400() {
		this.remove(labelCir);
		this.remove(rb_cir_unlimited);
		this.remove(rb_cir);
		this.remove(textFiledCir);
		this.remove(labelKbs1);
		this.remove(labelRangeCir);
		this.remove(labelCbs);
		this.remove(rb_cbs_unlimited);
		this.remove(rb_cbs);
		this.remove(textFiledCbs);
		this.remove(labelBytes);
		this.remove(labelRangeCbs);
		this.remove(labelEir);
		this.remove(rb_eir_unlimited);
		this.remove(rb_eir);
		this.remove(textFiledEir);
		this.remove(labelKbs1);
		this.remove(labelRangeEir);
		this.remove(labelEbs);
		this.remove(rb_ebs_unlimited);
		this.remove(rb_ebs);
		this.remove(textFiledEbs);
		this.remove(labelBytes1);
		this.remove(labelRangeEbs);
		
		// Layout from row 2: CIR label and unlimited radio, then value radio, field, unit label
		// and range. CBS, EIR and EBS follow the same two-row pattern with byte or rate unit
		// labels in column 3 and range labels in column 4.
		int row = 2;
	    this.add(labelCir, 		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	    row++;
	    this.add(rb_cir, 		new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(textFiledCir, 	new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelKbs, 		new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
	    row++;
	    this.add(labelCbs, 		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(rb_cbs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	    row++;
	    this.add(rb_cbs, 		new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(textFiledCbs, 	new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelBytes, 	new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));

	    row++;
	    this.add(labelEir, 		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	    row++;
	    this.add(rb_eir, 		new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(textFiledEir, 	new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelKbs1, 	new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
	    row++;
	    this.add(labelEbs, 		new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(rb_ebs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	    row++;
	    this.add(rb_ebs, 		new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(textFiledEbs, 	new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelBytes1, 	new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
	    
	}

	
	/**
	 * Loads the form from the model and must run before validation. It re-lays out the rows for
	 * products other than SDU4xx, installs number documents for the current unit, copies isEdit to
	 * the model, fills the combo and then the field values. Setting a new document replaces the
	 * field contents, so the texts are written only after the documents are in place.
	 */
	public void getFromModel() {
	    BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
		if(!model.getProductSupport().isSDU4xx())
		{
			jbInitNotSDU400();
		}
		
		if(model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
     	{	
			// In Mbps mode the CIR and EIR fields take decimals and the burst fields stay integer.
			// The unit labels next to CIR and EIR switch to match.
			textFiledEir.setDocument(new DoubleDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new DoubleDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));
			this.labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
			this.labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
     	}
		else
    	{	
			textFiledEir.setDocument(new IntegerDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new IntegerDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));
			this.labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
			this.labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
    	}
		  model.setIsEdit(isEdit);
		  this.initComboProfileId(model);
          if(this.isEdit)
          {
        	this.jComboProfileId.setEnabled(false);
        	this.jComboProfileId.setSelectedItem(model.getProfileId().toString());
			// A stored EIR equal to UNLIMITED_DOABLE selects the unlimited radio and disables the
			// field. Otherwise the value is shown, divided by 1000 in Mbps mode, so 2500 is
			// displayed as "2.5".
			if(model.getEir().intValue() != UNLIMITED_DOABLE)
			{
	            String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
	           	{
	            	double doubleEir = model.getEir().intValue()/1000.0;
	        		this.textFiledEir.setText(model.getEir() != null ? String.valueOf(doubleEir) : 
				                                                       EIR_DEFAULT);
					this.rb_eir.setSelected(true);
	           	}
	        	else
	           	{
	        		this.textFiledEir.setText(model.getEir() != null ? model.getEir().toString() : 
                                                                   EIR_DEFAULT);
					this.rb_eir.setSelected(true);
	           	}
			}
			else
			{
				this.rb_eir_unlimited.setSelected(true);
				this.textFiledEir.setEnabled(false);
			}
			
			// CIR follows the same rule as EIR: the unlimited marker disables the field, and other
			// values are shown in the current unit.
			if(model.getCir().intValue() != UNLIMITED_DOABLE)
            {
	            String selectedRate = model.getBwProfileView().getSelectedRate();
	        	if(selectedRate.equals(BWProfileView.MBPS))
	           	{
	        		double doubleCir = model.getCir().intValue()/1000.0;
            		this.textFiledCir.setText(model.getCir() != null ? String.valueOf(doubleCir) : CIR_DEFAULT);
            		this.rb_cir.setSelected(true);
	           	}
	        	else
	           	{
            		this.textFiledCir.setText(model.getCir() != null ? model.getCir().toString() : CIR_DEFAULT);
            		this.rb_cir.setSelected(true);
	           	}
            }
            else
            {
            	this.rb_cir_unlimited.setSelected(true);
                this.textFiledCir.setEnabled(false);
            }
			// Only products other than SDU4xx restore the CBS and EBS radio state. SDU4xx writes
			// the stored bursts straight into the always-read fields.
			if(!model.getProductSupport().isSDU4xx())
			{
				if(model.getCbs().intValue() != UNLIMITED_DOABLE)
				{
	                this.textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : CBS_DEFAULT);
					this.rb_cbs.setSelected(true);
				}
				else
				{
					this.rb_cbs_unlimited.setSelected(true);
					this.textFiledCbs.setEnabled(false);
				}
				if(model.getEbs().intValue() != UNLIMITED_DOABLE)
				{
					this.textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : EBS_DEFAULT);
					this.rb_ebs.setSelected(true);
				}
				else
				{
					this.rb_ebs_unlimited.setSelected(true);
					this.textFiledEbs.setEnabled(false);
				}
			}
			else
			{
				this.textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : EBS_DEFAULT);
				this.textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : CBS_DEFAULT);
			}
				//description
	            if (model.getDescr() != null && !model.getDescr().equals("")) 
	                    this.tf_description.setText(model.getDescr()); 	    
          }
          else
          {
        	// Add-mode presets. Both rates start on their value radios, with EIR and EBS at 0 so
        	// they pair. Products other than SDU4xx get all zeros. SDU4xx gets CIR 100 (0.1 in
        	// Mbps) with CBS 3300 because its CBS range excludes 0, and a zero CIR would then
        	// break the pairing rule.
        	this.jComboProfileId.setEnabled(true);
            this.rb_cir.setSelected(true);
            this.rb_eir.setSelected(true);
            this.textFiledEir.setText(EIR_DEFAULT);
            this.textFiledEbs.setText(EBS_DEFAULT);
            if(!model.getProductSupport().isSDU4xx())
     		{
	            this.rb_cbs.setSelected(true);
	            this.rb_ebs.setSelected(true);
	            this.textFiledCbs.setText(CBS_DEFAULT);
	            this.textFiledCir.setText(CIR_DEFAULT);
     		}
            else
            {
                String selectedRate = model.getBwProfileView().getSelectedRate();
            	if(selectedRate.equals(BWProfileView.MBPS))
            	{
            		this.textFiledCir.setText(CIR_DEFAULT_MBPS_SDU4xx);
            	}
            	else
            	{
            		this.textFiledCir.setText(CIR_DEFAULT_SDU4xx);
            	}
                this.textFiledCbs.setText(CBS_DEFAULT_SDU4xx);
            }
          }
	}


	/**
	 * Builds the first layout, which is the SDU4xx arrangement: the CBS and EBS rows have no
	 * radios and use negative left insets to pull their fields toward column 1. It also sets the
	 * fixed texts and the description length limit, and wires each radio to enable or disable its
	 * field. getFromModel replaces the rate rows for other products.
	 */
	private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
		((TL1StringDocument)this.tf_description.getDocument()).setMaxLength(32);

		
        this.labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
        this.labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
        this.rb_cir_unlimited.setText("  " +GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        this.labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));
        this.rb_cbs_unlimited.setText("  " +GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        this.labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
        this.rb_eir_unlimited.setText("  " +GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        this.labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));
        this.rb_ebs_unlimited.setText("  " +GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        this.labelBytes.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
        this.labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
		this.l_description.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Description"));
		
        // Each value field is given 6 columns and a minimum size so the grid does not shrink it to
        // nothing when space is short.
        this.textFiledEir.setMinimumSize(new Dimension(50, 21));
        this.textFiledEir.setColumns(6);
        this.textFiledEbs.setMinimumSize(new Dimension(50, 21));
        this.textFiledEbs.setColumns(6);
        this.textFiledCir.setMinimumSize(new Dimension(50, 21));
        this.textFiledCir.setColumns(6);
        this.textFiledCbs.setMinimumSize(new Dimension(50, 21));
        this.textFiledCbs.setColumns(6);
        // The unlimited radios disable their field and the value radios enable it. The typed text
        // is kept, so switching back shows the earlier value.
        this.rb_cir_unlimited.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_cir_unlimited_actionPerformed();
            }
        });
        this.rb_cir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_cir_actionPerformed();
            }
        });
        this.rb_eir_unlimited.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_eir_unlimited_actionPerformed();
            }
        });
        this.rb_eir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_eir_actionPerformed();
            }
        });
        this.rb_cbs_unlimited.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_cbs_unlimited_actionPerformed();
            }
        });
        this.rb_cbs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_cbs_actionPerformed();
            }
        });
        this.rb_ebs_unlimited.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_ebs_unlimited_actionPerformed();
            }
        });
        this.rb_ebs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
                rb_ebs_actionPerformed();
            }
        });
        // Row order: 0 profile id, 1 description, 2 and 3 CIR, 4 CBS, 5 and 6 EIR, 7 EBS.
        // jbInitNotSDU400 reuses rows from 2 onward.
        int row = 0;
           this.add(labelProfileId, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
          this.add(jComboProfileId, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
                   GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
          
		  row++;
		  this.add(l_description,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  this.add(tf_description, new GridBagConstraints(1, row, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
           
		  row++;
            this.add(labelCir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
            
            row++;
            this.add(rb_cir, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            this.add(textFiledCir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
            this.add(labelKbs, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            this.add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0,0), 0, 0));
			
		    row++;
            this.add(labelCbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            	     
            this.add(textFiledCbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,-20, 0, 0), 0, 0));
            this.add(labelBytes, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            this.add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,2, 0,0), 0, 0));

            row++;
            this.add(labelEir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
            row++;
            this.add(rb_eir, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            this.add(textFiledEir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
            this.add(labelKbs1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            this.add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,2, 0,0), 0, 0));
            row++;
            this.add(labelEbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            this.add(textFiledEbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,-20, 0, 0), 0, 0));
            
            this.add(labelBytes1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            this.add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,2, 0,0), 0, 0));
            
     }


    /**
     * In edit mode the profile id fills the first placeholder of the edit title pattern. In add
     * mode the add pattern is returned unchanged.
     */
    public String getTitle()
    {
    	if(isEdit)
    	{
    		BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
    		Object[] newTitle = {model.getProfileId()};
    		return  MessageFormat.format(this.getTitleFormat(), newTitle);
    	}
    	return getTitleFormat();
    		
    }

    public String getTitleFormat()
    {
    	if(!isEdit)
    	{
    		return  GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
    	}
        return  GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
    }

    /**
     * SDU4xx uses 100 and every other product 0, so a plain or Model700 CIR can be set to zero.
     */
    public int getMinCir()
    {

    	 if(model.getProductSupport().isSDU4xx())
    	 	return MIN_CIR_INTERVAL_SDU4xx;
    	 return MIN_CIR_INTERVAL;
    	
    }

    /**
     * Decision order: SDU4xx gives 500000. Model700 gives 500000 (CO) or 250000 (CPE) when
     * isTl1VerSupport_7_1_5andUp() is true, and 280000 or 180000 otherwise. Anything else gives
     * 100000. For example, a Model700 CPE without that support allows up to 180000, shown as 180.0
     * in Mbps mode.
     */
    public int getMaxCir()
    {

    	 if(model.getProductSupport().isSDU4xx())
    	 	return MAX_CIR_INTERVAL_SDU4xx;
    	 if(model.getProductSupport().isModel700())
    	 {
    		 if(model.getMetaLightNE().isML700CO())
    		 {
    			 //CO CPE TL1 7.1.5 
    			 if(model.getProductSupport().isTl1VerSupport_7_1_5andUp())
    	    	 	return MAX_CIR_INTERVAL_ML700_CO_TL1_7_15;
    			 else
    	    	 	return MAX_CIR_INTERVAL_ML700_CO;
    		 }
    		 else
    		 {
    			//CO CPE TL1 7.1.5 
    			 if(model.getProductSupport().isTl1VerSupport_7_1_5andUp())
	    	 		return MAX_CIR_INTERVAL_ML700_CPE_TL1_7_15;
    			 else
	    	 		return MAX_CIR_INTERVAL_ML700_CPE;
    		 }
    	 }
    	 return MAX_CIR_INTERVAL;
    	
    }

    /**
     * SDU4xx needs at least 1632 bytes, and other products may use 0.
     */
    public int getMinCbs()
    {
    	if(model.getProductSupport().isSDU4xx())
    		return MIN_CBS_INTERVAL_SDU4xx;
    	 return MIN_CBS_INTERVAL;
    	
    }

    /**
     * SDU4xx allows up to 100000 bytes and other products 16000. There is no Model700 case for
     * bursts.
     */
    public int getMaxCbs()
    {

    	 if(model.getProductSupport().isSDU4xx())
    	 	return MAX_CBS_INTERVAL_SDU4xx;
    	 return MAX_CBS_INTERVAL;
    }

    /**
     * Same choice as getMinCir: 100 for SDU4xx, otherwise 0. The validators still accept 0 for EIR
     * on any product.
     */
    public int getMinEir()
    {
    	if(model.getProductSupport().isSDU4xx())
    		return MIN_EIR_INTERVAL_SDU4xx;
    	 return MIN_EIR_INTERVAL;
    }

    /**
     * Mirrors getMaxCir with the EIR constants; the numbers are the same as for CIR in every
     * branch.
     */
    public int getMaxEir()
    {

    	 if(model.getProductSupport().isSDU4xx())
    	 	return MAX_EIR_INTERVAL_SDU4xx;
    	 if(model.getProductSupport().isModel700())
    	 {
    		 if(model.getMetaLightNE().isML700CO())
    		 {
    			//CO CPE TL1 7.1.5 
    			 if(model.getProductSupport().isTl1VerSupport_7_1_5andUp())
	    	 		return MAX_EIR_INTERVAL_ML700_CO_TL1_7_15;
    			 else
	    	 		return MAX_EIR_INTERVAL_ML700_CO;
    		 }
    		 else
    		 {
    			//CO CPE TL1 7.1.5 
    			 if(model.getProductSupport().isTl1VerSupport_7_1_5andUp())
    				 return MAX_EIR_INTERVAL_ML700_CPE_TL1_7_15;
    			 else
    				 return MAX_EIR_INTERVAL_ML700_CPE;
    		 }
    	 }
    	 return MAX_EIR_INTERVAL;
    }

    /**
     * SDU4xx EBS minimum of 1632; the SDU4xx validators still let 0 through.
     */
    public int getMinEbs()
    {
    	if(model.getProductSupport().isSDU4xx())
    		return MIN_EBS_INTERVAL_SDU4xx;
    	 return MIN_EBS_INTERVAL;
    }

    /**
     * EBS maximum: 100000 bytes on SDU4xx, 16000 bytes otherwise.
     */
    public int getMaxEbs()
    {

    	 if(model.getProductSupport().isSDU4xx())
    	 	return MAX_EBS_INTERVAL_SDU4xx;
    	 return MAX_EBS_INTERVAL;
    }


    /**
     * Disabling the field marks CIR as unlimited. The validators then skip the text and use
     * UNLIMITED_DOABLE.
     */
    private void rb_cir_unlimited_actionPerformed()
    {
        this.textFiledCir.setEnabled(false);
    }

    private void rb_cir_actionPerformed()
    {
        this.textFiledCir.setEnabled(true);
    }


    private void rb_eir_unlimited_actionPerformed()
    {
        this.textFiledEir.setEnabled(false);
    }

    private void rb_eir_actionPerformed()
    {
        this.textFiledEir.setEnabled(true);
    }

    private void rb_cbs_unlimited_actionPerformed()
    {
        this.textFiledCbs.setEnabled(false);
    }

    private void rb_cbs_actionPerformed()
    {
        this.textFiledCbs.setEnabled(true);
    }

    /**
     * On SDU4xx these EBS radios are hidden, so this listener only matters on other products.
     */
    private void rb_ebs_unlimited_actionPerformed()
    {
        this.textFiledEbs.setEnabled(false);
    }

    private void rb_ebs_actionPerformed()
    {
        this.textFiledEbs.setEnabled(true);
    }
	/**
	 * Instance access to the command list, delegating to the static method so both return the same
	 * commands.
	 */
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}
	/**
	 * Lists the TL1 commands this dialog can issue: the ED form for changing an existing bandwidth
	 * profile and the ENT form for creating one, built from the verb and modifier enums.
	 */
	public static String[] getTl1Command()
	{
		return new String[] { 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BWPROFILE), 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.BWPROFILE) 
			};
	}

}
