/*
 * Builds a Swing form for adding or editing a rule on a port, with fields for rule id, port,
 * description, COS value and binary mask, VID value and hexadecimal mask, and service, plus an Any
 * checkbox each for COS and VID. The constructor lays out the widgets through jbInit. getFromModel
 * then fills the combos from a RuleConfigDialogModel and, in edit mode, restores the stored rule,
 * while performEdit copies the widgets back into the model and asks it to apply them. Three
 * parallel methods, hasInputErrors, getInputErrorMessage and setFocusOnErrorField, run the same
 * checks in the same order: service chosen, VID and mask format and range, then a comparison with
 * every other rule on the same port. Each method reads the inherited model field by casting it to
 * RuleConfigDialogModel, so the dialog must be given a model of that type before these methods
 * run.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.mlenum.CosMask;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.RuleConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class RuleConfigDialogContent extends DialogContent
		{
	/**
	 * Set only in the constructor and never changed afterwards. It decides the title, whether the
	 * rule id combo offers one fixed id or the free ids, and whether toggling an Any box restores
	 * stored values or clears the fields.
	 */
	private boolean isEdit=false;

	/**
	 * Holds RULE-n strings, which the clash loops compare with existing rule ids ignoring case to
	 * skip the rule being edited.
	 */
	protected final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	/**
	 * When ticked, performEdit stores COS as ANY with mask NONE, and the clash checks treat the
	 * new COS mask as 000.
	 */
	private final MultiValueCheckBox checkBoxExtCosAny = new MultiValueCheckBox();
	private final DialogBoldLabel labelExtCos = new DialogBoldLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogBoldLabel labelExtCosMask = new DialogBoldLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogBoldLabel labelExtVidMask = new DialogBoldLabel();
	/**
	 * Holds the VID mask as hexadecimal digits with no 0x prefix; the checks accept values from 0
	 * to FFF.
	 */
	private final DialogTextField textFieldExtVidMask = new DialogTextField();
	/**
	 * When ticked, performEdit stores VID as ANY with mask NONE, and the clash checks treat the
	 * new VID mask as 000.
	 */
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	private final DialogBoldLabel labelExtVid = new DialogBoldLabel();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogTextField textFieldDescription = new DialogTextField();
	
	/**
	 * Used as the description document's length limit; jbInit also gives the field 32 columns.
	 */
	private static final int MAX_DESCRIPTION_LENGTH = 32; 
 /**
  * Equal to FFF in hex, so a valid mask fits in twelve bits.
  */
 private static final int MAX_VID_MASK=4095;


	/**
	 * Create a new rule dialog content; an "EDIT" first argument opens it in edit mode.
	 */
	public RuleConfigDialogContent(ControlDialog newControlDialog, String[] arg)
			{
		// An argument array that is null or empty, or whose first entry is not EDIT in any letter
		// case, leaves the dialog in add mode.
		super(newControlDialog);
		if ((arg != null) && (arg.length > 0) && arg[0]
				.equalsIgnoreCase("EDIT"))
			isEdit = true;

		// A failure while building the layout is printed and swallowed, so the object is still
		// constructed, possibly with part of the form missing.
		try {
			jbInit();
		} catch (Exception e) {

			e.printStackTrace();
		}

		 // The VID field gets an IntegerDocument only after jbInit has run. The following cast
		 // assumes DialogTextField's default document is a TL1StringDocument; otherwise a
		 // ClassCastException ends construction.
		 textFieldExtVid.setDocument(new IntegerDocument (4));
		( (TL1StringDocument) textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
	}

	/**
	 * Always false, so a caller that checks this first never reaches getWarningMessage, which
	 * throws when called.
	 */
	@Override
	public boolean needWarning() 
		{
		return false;
		}

	@Override
	public String getWarningMessage() 
		{
		// This method should never be called
		throw new InternalSoftwareException
					("getWarningMessage called while no input warnings encountered");
	}

	/**
	 * Returns true on the first failed check, in the same order getInputErrorMessage and
	 * setFocusOnErrorField use, so the three agree on which problem is shown. The order is:
	 * missing service; then VID and VID mask, both skipped when Any VID is ticked; then clashes
	 * with other rules on the chosen port.
	 */
	@Override
	public boolean hasInputErrors() 
	{
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
		
		// A null selection occurs when the service combo is empty, because initComboProfileId
		// fills it only from the model's service set.
		if (comboServiceId.getSelectedItem()==null)		
			return true;
			
		
		if (!checkBoxExtVidAny.isSelected())
		{
			String strVid ="";
			int intVid=1;
			
			strVid = textFieldExtVid.getText();

			// Exit if the vid field is empty
			if (strVid.length() == 0) 						
				return true;	
			try {
				 intVid = Integer.parseInt(strVid);
				 // A valid VID runs from 1 up to the VLAN maximum the network element reports.
				 // With a maximum of 4094, for example, 0 and 4095 both fail.
				 if ((intVid < 1) || (intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())) 
					return true;
			} catch (NumberFormatException e) {
				return true;
			}
			
			String strVidMask ="000";
			int intVidMask=0;
			strVidMask = textFieldExtVidMask.getText();

			// Exit if the vid mask field is empty
			if (strVidMask.length() == 0) 						
				return true;	
			try {
				 // The mask is typed without a prefix, so 0x is added for Integer.decode. FFF
				 // gives 4095 and passes, 1000 gives 4096 and fails, and non-hex text throws and
				 // counts as an error.
				 String toHex = "0x" + strVidMask;
                 Integer ret = Integer.decode(toHex);
                 intVidMask=ret.intValue();
				 if ((intVidMask < 0) || (intVidMask > MAX_VID_MASK)) 
					return true;
			} catch (NumberFormatException e) {
				return true;
			}
		}
		
		
		// Rules on other ports are skipped, and so is the rule with the same id, so an edited rule
		// is never compared with its own stored copy. validateBetweenRules parses the VID and mask
		// again without catching errors, so it relies on them having passed the checks above.
		IRule existingRules[] = model.getAllRule();
		boolean isError=false;
		for(int i=0; i<existingRules.length; i++)
			{
			if (!existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString()))
				continue;
			
			if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString()))
				{
				isError=validateBetweenRules(existingRules[i]);
				if (isError)
					return true;
				}
			}

		return false;
	}
		/**
		 * Returns true when either Any setting conflicts with the old rule. With Any VID ticked it
		 * returns true for every old rule; with it clear, it returns true when the old rule's VID
		 * is ANY. The Any COS box and the old COS are judged the same way.
		 */
		private boolean validateAnyNoneBetweenRules(Rule oldModel)
		{

			if (checkBoxExtVidAny.isSelected())
			{
				if (!(oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())))
					return true;
				else
					if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return true;
			}
			else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return true;
			
			if (checkBoxExtCosAny.isSelected())
			{
				if (!(oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())))
					return true;
				else
					if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return true;
			}
			else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return true;
		
	
		return false;
	}

		/**
		 * Gives the text for the same cases validateAnyNoneBetweenRules reports, in the same
		 * order. The NoAny text is used when the new rule is Any and the old one is not, the Any
		 * text when the old rule is Any, and an empty string when nothing conflicts.
		 */
		private String getErrorMessageAnyNoneBetweenRules(Rule oldModel)
		{

			if (checkBoxExtVidAny.isSelected())
			{
				if (!(oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())))
					return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistNoAny");
				else
					if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
			}
			else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
			
			if (checkBoxExtCosAny.isSelected())
			{
				if (!(oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())))
					return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistNoAny");
				else
					if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
			}
			else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
	
		return "";

}
/**
 * Counts at most one clash for VID and one for COS, and returns true only when both count. A side
 * counts when the old mask is NONE, when the two masks share no bit, or when they share bits and
 * both values agree on those bits.
 */
private boolean validateBetweenRules(IRule oldModel)
{
		
		
		// VID validate 
		String strVidMask="";
		
		// Any VID stands for mask 000, which shares no bit with any old mask, so with Any ticked
		// the VID side always counts.
		if (checkBoxExtVidAny.isSelected())
			strVidMask ="000";
		else
			strVidMask = textFieldExtVidMask.getText();
		
		String oldVidMask = oldModel.getExtVidMask();
		
	    int intContradiction=0; // 2 => both the VID and the COS checks match - contradiction	
	    
	    // An old rule saved with Any VID has mask NONE, because performEdit writes that pair. Such
	    // a rule always adds a VID count in the else branch.
	    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
   	    {
	    	// Both masks are read as hexadecimal. For example, old 00F and new 0F0 are 15 and 240,
	    	// whose AND is 0, so the masks share no bit and the VID side counts.
	    	int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);	    	
	 	    int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
	    	int intNone = Integer.parseInt("000".trim(), 16);
	    	int intTempVidMask;
	    	
	    	//Step 2 AND ('&') between two new & old MASK  
	    	if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) 
	    	{
	    		
	    		String strVid = textFieldExtVid.getText();
				
	    		String oldVid = oldModel.getExtVid();
	    						    	    						
				// Values are compared only when neither side is Any. An old VID of ANY stored with
				// a real mask adds no count even when the masks overlap.
				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString())&& !checkBoxExtVidAny.isSelected())
				{
					// VIDs are parsed as decimal here, as in the range checks in hasInputErrors.
					int intOldVid = Integer.parseInt(oldVid.trim());	    	
					int intNewVid = Integer.parseInt(strVid.trim());
					
					// Equal values under the shared mask mean both rules select the same VIDs on
					// those bits, e.g. mask 0F0 with 112 and 127 both give 070.
					if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) //Step 4 validate VID				
						intContradiction++; //Step 4 contradiction					
				}
	    	}
	    	else				
				intContradiction++;		// Step 2 masks do not overlap		
   	    }
	    else
	    {
	    	if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strVidMask.equals("000")))
	    		intContradiction++; // contradiction - old vid mask is NONE  
	    }

	    				
		
			// COS validate MASK and values
					
			String strCosMask="";
			
			// As with VID, Any COS stands for mask 000, so the COS side always counts when Any COS
			// is ticked.
			if (checkBoxExtCosAny.isSelected())
				strCosMask ="000";
			else
				strCosMask = comboExtCosMask.getSelectedItem().toString();
			
			String oldCosMask = oldModel.getExtCosMask();
				
    	    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
       	    {
    	    	// COS masks are read in binary from the mask text. For example, old 011 and new
    	    	// 110 are 3 and 6, whose AND is 2; old COS 2 and new COS 3 both give 2 under that
    	    	// mask, so COS counts. The byte casts leave three-bit values unchanged.
    	    	int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);	    	
    	 	    int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
    	    	int intCosNone = Integer.parseInt("000".trim(), 2);
    	    	int intTempCosMask;
    	    	
    	    	//Step 2 AND ('&') between two new & old MASK  
    	    	if ((intTempCosMask = (byte) intOldCosMask & intNewCosMask) != (byte) intCosNone) 
    	    	{
    	    		
    	    		// The COS combo holds the digits 0 to 7 that initComboProfileId adds, so this
    	    		// parse reads a value in that range.
    	    		String strNewCos = comboExtCos.getSelectedItem().toString();
    				
    	    		String oldCos = oldModel.getExtCos();
    	    								    	    						
    				if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())&& !checkBoxExtCosAny.isSelected())
    				{
    					int intOldCos = Integer.parseInt(oldCos.trim());	    	
    					int intNewCos = Integer.parseInt(strNewCos.trim());
    					
    					if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) //Step 4 validate COS				
    						intContradiction++; //Step 4 contradiction					
    				}
    	    	}
    	    	else				
    				intContradiction++;		// Step 2 masks do not overlap		
       	    }
    	    else
    	    {
    	    	if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strCosMask.equals("000")))
    	    		intContradiction++; // contradiction - old cos mask is NONE  
    	    }					
		// Two counts mean both the VID side and the COS side clash; a single count is not
		// reported.
		return (intContradiction==2)? true:	false;
}

/**
 * Builds the text for the first failure in the order hasInputErrors checks, so the two must change
 * together. When nothing fails here, it falls back to the parent's message.
 */
@Override
public String getInputErrorMessage() 
{
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
		
		int intContradiction=0;
		
		if (comboServiceId.getSelectedItem()==null)		
			return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.MissingServiceMandatory");
		
		if (!checkBoxExtVidAny.isSelected())
		{
			String strVid ="";
			int intVid=1;
			
			strVid = textFieldExtVid.getText();

			// Exit if the vid field is empty
			if (strVid.length() == 0) 						
				return MessageFormat.format(GlobalResources
						.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), 
						new Integer(1),new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));	
			if (strVid.length() == 0) 						
				return MessageFormat.format(GlobalResources
						.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), 
							new Integer(1),new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));	
			// An empty, non-numeric or out-of-range VID all produce the same VidInvalid text,
			// filled with 1 and the VLAN maximum as the allowed bounds.
			try {
				 intVid = Integer.parseInt(strVid);				
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources
						.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), 
						new Integer(1),new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));	
			}
			if ((intVid < 1) || (intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())) 
				return MessageFormat.format(GlobalResources
						.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), 
						new Integer(1),new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));	
							
			String strVidMask ="000";
			int intVidMask=0;
			strVidMask = textFieldExtVidMask.getText();

			// Exit if the vid mask field is empty
			if (strVidMask.length() == 0) 						
				return MessageFormat.format(GlobalResources
					.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), 
					"000","FFF");	
			// Mask errors quote 000 and FFF, the hex forms of 0 and MAX_VID_MASK.
			try {
				String toHex = "0x" + strVidMask;
                Integer ret = Integer.decode(toHex);
                intVidMask = ret.intValue();
				 if ((intVidMask < 0) || (intVidMask > MAX_VID_MASK)) 
						return MessageFormat.format(GlobalResources
								.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), 
								"000","FFF");	
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources
						.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), 
						"000","FFF");	
			}
		}
				
		// Returns the first non-empty message from the other rules on the same port, taking them
		// in the order getAllRule returns them.
		IRule existingRules[] = model.getAllRule();
		
		String errorMessage="";
		
		for(int i=0; i<existingRules.length; i++)
			{
				if (!existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString()))
					continue;
				
				if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString()))
					{
										
					errorMessage=getErrorMessageValidationBetweenRules(existingRules[i]);
					
					if (!errorMessage.equals(""))
						return errorMessage;				
					}
			}
		
		return super.getInputErrorMessage();
	}
	/**
	 * Repeats the counting of validateBetweenRules but answers with a message, or with an empty
	 * string when the pair is not flagged. Keep the two methods in step so the text shown matches
	 * the error decision.
	 */
	private String getErrorMessageValidationBetweenRules(IRule oldModel)
	{
					
	
	// VID validate 
	String strVidMask="";
	
	int intContradiction=0;
	
	if (checkBoxExtVidAny.isSelected())
		strVidMask ="000";
	else
		strVidMask = textFieldExtVidMask.getText();
	
	String oldVidMask = oldModel.getExtVidMask();
	
    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    	    {
    	    	// The masks are parsed as in validateBetweenRules, hexadecimal for the old and new
    	    	// VID masks, with Any VID standing for 000.
    	    	int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);	    	
    	 	    int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
    	    	int intNone = Integer.parseInt("000".trim(), 16);
    	    	int intTempVidMask;
    	    	
    	    	//Step 2 AND ('&') between two new & old MASK  
    	    	if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) 
    	    	{
    	    		
    	    		String strVid = textFieldExtVid.getText();
    				
    	    		String oldVid = oldModel.getExtVid();
    	    						    	    						
    				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())&& !checkBoxExtVidAny.isSelected())
    				{
    					int intOldVid = Integer.parseInt(oldVid.trim());	    	
    					int intNewVid = Integer.parseInt(strVid.trim());
    					
    					if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) //Step 4 validate VID				
    						intContradiction++; //Step 4 contradiction					
    				}
    	    	}
    	    	else				
    				intContradiction++;		// Step 2 masks do not overlap		
    	    }
    	    else
    	    {
    	    	if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strVidMask.equals("000")))
    	    		intContradiction++; // contradiction - old vid mask is NONE  
    	    }	
    
    if (intContradiction==2)
    	return GlobalResources.getLocalString
    			("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");
    	

			// COS validate MASK and values
					
			String strCosMask="";
			
			if (checkBoxExtCosAny.isSelected())
				strCosMask ="000";
			else
				strCosMask = comboExtCosMask.getSelectedItem().toString();
			
			String oldCosMask = oldModel.getExtCosMask();
							
    	    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
       	    {
    	    	int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);	    	
    	 	    int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
    	    	int intCosNone = Integer.parseInt("000".trim(), 2);
    	    	int intTempCosMask;
    	    	
    	    	//Step 2 AND ('&') between two new & old MASK  
    	    	if ((intTempCosMask = (byte) intOldCosMask & intNewCosMask) != (byte) intCosNone) 
    	    	{
    	    		
    	    		String strNewCos = comboExtCos.getSelectedItem().toString();
    				
    	    		String oldCos = oldModel.getExtCos();
    	    								    	    						
    				if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())&& !checkBoxExtCosAny.isSelected())
    				{
    					int intOldCos = Integer.parseInt(oldCos.trim());	    	
    					int intNewCos = Integer.parseInt(strNewCos.trim());
    					
    					if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) //Step 4 validate COS				
    						intContradiction++; //Step 4 contradiction					
    				}
    	    	}
    	    	else				
    				intContradiction++;		// Step 2 masks do not overlap		
       	    }
    	    else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strCosMask.equals("000")))
    	    		intContradiction++; // contradiction - old cos mask is NONE  
    	    				
	// Two counts here means both the VID side and the COS side counted, the case in which
	// validateBetweenRules returns true, so this rule yields the COS message.
	if (intContradiction==2)
    	return GlobalResources.getLocalString
    			("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");
		
	
	return "";

}
/**
 * Moves keyboard focus to the widget behind the first failure, in the same order as
 * hasInputErrors. Each failed format check returns at once.
 */
@Override
public void setFocusOnErrorField() 
	{
	RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
	if (!checkBoxExtVidAny.isSelected())
	{
		String strVid ="";
		int intVid=0;
		
		strVid = textFieldExtVid.getText();

		// Exit if the vid field is empty
		if (strVid.length() == 0) 						
			{
				textFieldExtVid.requestFocus();
				return;
				}
		if (strVid.length() == 0) 						
		{
			textFieldExtVid.requestFocus();
			return;
			}
		try {
			 intVid = Integer.parseInt(strVid);
			
		} catch (NumberFormatException e) 
		{
			textFieldExtVid.requestFocus();
			return;
		}
		 // The VID range check follows the successful parse, so a non-numeric entry and an
		 // out-of-range entry both focus the VID field.
		 if ((intVid < 1) || (intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())) 
			{
				textFieldExtVid.requestFocus();
				return;
			}
		
		String strVidMask ="000";
		int intVidMask=0;
		strVidMask = textFieldExtVidMask.getText();

		// Exit if the vid mask field is empty
		if (strVidMask.length() == 0) 						
			{
				textFieldExtVidMask.requestFocus();
				return;
				}
		try {
			String toHex = "0x" + strVidMask;
            Integer ret = Integer.decode(toHex);
             intVidMask = ret.intValue();
			 if ((intVidMask < 0) || (intVidMask > MAX_VID_MASK)) 
				{
					textFieldExtVidMask.requestFocus();
					return;
				}
		} catch (NumberFormatException e) 
		{
			textFieldExtVidMask.requestFocus();
			return;
		}
	}
	
	IRule existingRules[] = model.getAllRule();
	
	// Unlike the other two checks, this loop does not stop after a rule is examined, so when
	// several rules on the port clash, each later call may move the focus again.
	for(int i=0; i<existingRules.length; i++)
		{
		if (!existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString()))
			continue;
		
		if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString()))
			{
								
			focousBetweeenRules(existingRules[i]);
			
			}
		}
}
/**
 * First applies the Any comparison of validateAnyNoneBetweenRules and focuses the Any VID or Any
 * COS box. It then repeats the mask and value comparison, focusing the VID field or the COS combo
 * where it finds a clash. It returns after the first focus request.
 */
private void focousBetweeenRules(IRule oldRule)
{
			// With Any VID ticked, both branches focus the box, so every old rule on the port ends
			// the method here.
			if (checkBoxExtVidAny.isSelected())
			{
				if (!(oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())))
				{
					checkBoxExtVidAny.requestFocus();
					return;
				}
				else
					if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
							checkBoxExtVidAny.requestFocus();
							return;
					}
			}
			else if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
						checkBoxExtVidAny.requestFocus();
						return;
					}
			
			if (checkBoxExtCosAny.isSelected())
			{
				if (!(oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())))
				{
					checkBoxExtCosAny.requestFocus();
					return;
				}
				else
					if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
							checkBoxExtCosAny.requestFocus();
							return;
					}
			}
			else if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
							checkBoxExtCosAny.requestFocus();
							return;
					}

			// VID validate 
			String strVidMask="";
						
			if (checkBoxExtVidAny.isSelected())
				strVidMask ="000";
			else
				strVidMask = textFieldExtVidMask.getText();
			
			String oldVidMask = oldRule.getExtVidMask();
			
		    // Past the Any checks, neither rule has an Any VID, so the old VID parses as a number
		    // and the new mask is the typed text.
		    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
		    	    {
		    	    	int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);	    	
		    	 	    int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
		    	    	int intNone = Integer.parseInt("000".trim(), 16);
		    	    	int intTempVidMask;
		    	    	
		    	    	//Step 2 AND ('&') between two new & old MASK  
		    	    	if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) 
		    	    	{
		    	    		
		    	    		String strVid = textFieldExtVid.getText();
		    				
		    	    		String oldVid = oldRule.getExtVid();
		    	    						    	    						
		    				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString())&& !checkBoxExtVidAny.isSelected())
		    				{
		    					int intOldVid = Integer.parseInt(oldVid.trim());	    	
		    					int intNewVid = Integer.parseInt(strVid.trim());
		    					
		    					if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) //Step 4 validate VID				
		    						{
		    						textFieldExtVid.requestFocus();
		    						return;
		    						}
		    					}
		    	    	
		    					
		    					
		    				
		    	    	}
		    	    	else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strVidMask.equals("000")))
		    	    	{
			    	    	textFieldExtVid.requestFocus();
							return;
		    	    	}
		    	    }
		    	    else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || (strVidMask.equals("000")))
   	    	    		{
   		    	    	textFieldExtVid.requestFocus();
						return;
   	    	    		}
		    	    					
			
					
					String strCosMask="";
					
					if (checkBoxExtCosAny.isSelected())
						strCosMask ="000";
					else
						strCosMask = comboExtCosMask.getSelectedItem().toString();
					
					String oldCosMask = oldRule.getExtCosMask();
						
		    	    // COS masks are again read in binary; overlapping masks whose masked values
		    	    // agree focus the COS combo.
		    	    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
		       	    {
		    	    	int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);	    	
		    	 	    int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
		    	    	int intCosNone = Integer.parseInt("000".trim(), 2);
		    	    	int intTempCosMask;
		    	    	
		    	    	//Step 2 AND ('&') between two new & old MASK  
		    	    	if ((intTempCosMask = intOldCosMask & intNewCosMask) != intCosNone) 
		    	    	{
		    	    		
		    	    		String strNewCos = comboExtCos.getSelectedItem().toString();
		    				
		    	    		String strOldCos = oldRule.getExtCos();
		    	    								    	    						
		    				if (!strOldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())&& !checkBoxExtCosAny.isSelected())
		    				{
		    					int intOldCos = Integer.parseInt(strOldCos.trim());	    	
		    					int intNewCos = Integer.parseInt(strNewCos.trim());
		    					
		    					if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) //Step 4 validate COS				
		    						{
		    						comboExtCos.requestFocus();
		    						return;
									}
		    				}
		    	    	
		    	    	}
		    	    	else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) && (strCosMask.equals("000")))
		    	    	{
			    	    	comboExtCos.requestFocus();
							return;
		    	    	}
		    	    }
		    	    else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) && (strCosMask.equals("000")))
	    	    		{
		    	    	comboExtCos.requestFocus();
						return;
	    	    		}
		}

/**
 * Copies the widgets into the model, then asks the model to apply them. With an Any box ticked,
 * the value is stored as ANY with mask NONE, the pair that getFromModel and the clash checks
 * recognise. The service id is copied only when the combo has entries, and the method always
 * returns true.
 */
@Override
public boolean performEdit() 
		{
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
		model.setRuleId(comboRuleId.getSelectedItem().toString());
		if (comboServiceId.getItemCount()>0)
			model.setServiceId(comboServiceId.getSelectedItem().toString());
		model.setDescription(textFieldDescription.getText());
		if (checkBoxExtCosAny.isSelected())			
			{
			model.setExtCos(AIDPrefix.ANY.toString());
			model.setExtCosMask(AIDPrefix.NONE.toString());
			
			}
		else
			{
			model.setExtCos(comboExtCos.getSelectedItem().toString());
			model.setExtCosMask(comboExtCosMask.getSelectedItem().toString());
			}
		
		if (checkBoxExtVidAny.isSelected())			
			{
			model.setExtVid(AIDPrefix.ANY.toString());
			model.setExtVidMask(AIDPrefix.NONE.toString());
			}
		else
			{
			model.setExtVid(textFieldExtVid.getText());
			model.setExtVidMask(textFieldExtVidMask.getText());
			}		
		model.setPort(comboPort.getSelectedItem().toString());
		model.setIsEdit(isEdit);		
		model.performEdit();
		return true;
		}

/**
 * Set initial values described by a model object
 */
@Override
public void setModelObject(DialogModel model) 
		{
		// Only delegates; the combos are filled later, in getFromModel.
		super.setModelObject(model);
		}


/**
 * Empties every combo first so repeated calls do not stack entries, then fills them from the
 * model. In add mode the rule ids offered are RULE-1 to RULE-maxRule minus those already in use.
 * For example, with a maximum of 4 and an existing RULE-2, the combo offers RULE-1, RULE-3 and
 * RULE-4. In edit mode it holds only the edited rule's id.
 */
private void initComboProfileId(RuleConfigDialogModel model)
		{
		
		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboServiceId.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();
		
		if (isEdit)
			{
			comboRuleId.addItem(model.getRuleId());	
			}
		else
			{
			int maxRule = model.getMaxRule();
		 		
	 		for( int i = 1;i<=maxRule; i++)
	 			{
	 			comboRuleId.addItem("RULE-" + i);
		   		}
		 		IRule allRules[] = model.getAllRule();
		 		// Ids are matched ignoring case, so an existing rule-3 also removes RULE-3.
		 		for(int i = 1; i<=maxRule; i++)
		   			{
		   			for (int j=0; j<allRules.length; j++)
		   				{
		   				String strRuleId="RULE-" + i;
		   					if (allRules[j].getRuleId().equalsIgnoreCase(strRuleId))
		   						{
		   						comboRuleId.removeItem(strRuleId);
		   						}
		   		   			}
		   			}
			}
			
			IService allServices[] = model.getServiceSet().getServices();
			// With no services the combo is disabled and left empty, which makes hasInputErrors
			// report the missing service.
			if (allServices.length  == 0)
				comboServiceId.setEnabled(false);
			else
				comboServiceId.setEnabled(true);
			for (int i = 0; i < allServices.length; i++)
				comboServiceId.addItem(allServices[i].getServiceId());
			
			for (int i = 0; i <= 7; i++)
				comboExtCos.addItem(Integer.toString(i));
			
			// NONE is offered as a port only for the product models these two checks select, and
			// then as the first entry.
			if (model.getMetaLightNE().getProductSupport().isModel640() || 
					model.getMetaLightNE().getProductSupport().isModel658SameAs640())
					comboPort.addItem(AIDPrefix.NONE.toString());

			// At most ten port ids are listed, built from indexes 1 upward, even when the element
			// reports more; a count of 4 gives ids for 1 to 4.
			for (int i = 0; i < 10 && i < model.getMetaLightNE().getEthPortCount(); i++)
				comboPort.addItem(CEthAid.Eth(i + 1).toString());
			
			// Only the seven masks 001 to 111 are offered, so a COS mask of 000 reaches the checks
			// only through the Any COS box.
			comboExtCosMask.addItem(CosMask.CosMask_001);
			comboExtCosMask.addItem(CosMask.CosMask_010);
			comboExtCosMask.addItem(CosMask.CosMask_011);
			comboExtCosMask.addItem(CosMask.CosMask_100);
			comboExtCosMask.addItem(CosMask.CosMask_101);			
			comboExtCosMask.addItem(CosMask.CosMask_110);			
			comboExtCosMask.addItem(CosMask.CosMask_111);	
		}

/**
 * Ignores the support level; the form is the same for every version passed in.
 */
@Override
public void setVersionSupport(MLSupport sup) 
	{
	}

/**
 * Names the model type that the casts throughout this class expect.
 */
@Override
public Class<? extends DialogModel> getModelClass() 
	{
	return RuleConfigDialogModel.class;
	}

/**
 * Tell if this dialog should not be started when nothing changed by the user
 * on the "edit" page. For the Rule dialog, the answer is "false".
 */
@Override
public boolean skipEditWhenNoUserInput() 
	{
	return false;
	}

/**
 * Pushes the model into the widgets. The combos are refilled first because initComboProfileId
 * empties them, which would drop any selection made earlier. In edit mode the stored rule is
 * restored, with ANY and NONE shown as a ticked box and empty, disabled fields. In add mode only
 * the enabled states are set from the Any boxes, which jbInit starts ticked.
 */
@Override
public void getFromModel() 
		{
 		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;		
		model.setIsEdit(isEdit);
		
		initComboProfileId(model);
		if (isEdit)
			{
			comboRuleId.setEnabled(false);
			
			comboPort.setSelectedItem(model.getPort());
			
			
			if (model.getDescription()!=null)
				textFieldDescription.setText(model.getDescription());
			
			// A VID mask of NONE means no mask was stored, so the field is cleared and disabled.
			if (model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
				textFieldExtVidMask.setEnabled(false);
				textFieldExtVidMask.setText("");
				labelExtVidMask.setEnabled(false);
				}
			else
				{
				textFieldExtVidMask.setEnabled(true);
				labelExtVidMask.setEnabled(true);
				textFieldExtVidMask.setText(model.getExtVidMask());
				}			
			if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
				{
				textFieldExtVid.setText("");
				textFieldExtVid.setEnabled(false);
				checkBoxExtVidAny.setSelected(true);
				labelExtVid.setEnabled(false);
				}
			else
				{
				textFieldExtVid.setEnabled(true);
				labelExtVid.setEnabled(true);
				checkBoxExtVidAny.setSelected(false);
				textFieldExtVid.setText(model.getExtVid());
				}
			// The mask combo holds CosMask constants, so the stored text is turned into one with
			// valueOf; text naming no constant would throw IllegalArgumentException.
			if (model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))
			{
			comboExtCosMask.setEnabled(false);
			labelExtCosMask.setEnabled(false);
			}
			else
			{
			comboExtCosMask.setEnabled(true);
			labelExtCosMask.setEnabled(true);
			comboExtCosMask.setSelectedItem(CosMask.valueOf(model.getExtCosBitsMask()));
			}     			

			if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
				{
				comboExtCos.setEnabled(false);				
				checkBoxExtCosAny.setSelected(true);
				labelExtCos.setEnabled(false);					
				}
				else
				{
				comboExtCos.setEnabled(true);
				labelExtCos.setEnabled(true);
				checkBoxExtCosAny.setSelected(false);
				comboExtCos.setSelectedItem(model.getExtCos());
				}
			
			// The rule id is selected last. In edit mode the combo holds only this id and was
			// disabled above, so the user cannot change it.
			comboRuleId.setSelectedItem(model.getRuleId());
			if (comboServiceId.getItemCount()>0)
				comboServiceId.setSelectedItem(model.getServiceId());
			}
		else
			{
			comboRuleId.setEnabled(true);
			if (checkBoxExtVidAny.isSelected())
				{
				textFieldExtVid.setEnabled(false);
				textFieldExtVidMask.setEnabled(false);				
				labelExtVidMask.setEnabled(false);				
				labelExtVid.setEnabled(false);				
				}
			else
				{
				textFieldExtVid.setEnabled(true);
				textFieldExtVidMask.setEnabled(true);				
				labelExtVidMask.setEnabled(true);				
				labelExtVid.setEnabled(true);				
				}			
			if (checkBoxExtCosAny.isSelected())
				{
				comboExtCos.setEnabled(false);
				comboExtCosMask.setEnabled(false);
				labelExtCos.setEnabled(false);
				labelExtCosMask.setEnabled(false);
				}
			else
				{				
				comboExtCos.setEnabled(true);
				// In add mode with Any COS clear, the first COS value and the first mask, 0 and
				// 001, are preselected.
				comboExtCos.setSelectedIndex(0);
				comboExtCosMask.setEnabled(true);
				comboExtCosMask.setSelectedIndex(0);
				labelExtCos.setEnabled(true);
				labelExtCosMask.setEnabled(true);
				}
			if (comboServiceId.getItemCount()>0)
				comboServiceId.setEnabled(true);
			else
				comboServiceId.setEnabled(false);
			comboPort.setEnabled(true);
			}
		}
		
/**
 * Builds a two-column grid with one row per setting, in this order: rule id, port, description,
 * Any COS, COS, COS mask, Any VID, VID, VID mask, service. Both Any boxes start ticked, and the
 * VID widgets and COS labels start disabled to match. getFromModel later sets the enabled state of
 * the COS combos.
 */
private void jbInit() throws Exception 
		{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelRuleId = new DialogBoldLabel();
		DialogBoldLabel labelPort = new DialogBoldLabel();
		DialogBoldLabel labelServiceId = new DialogBoldLabel();
		DialogBoldLabel labelBinary = new DialogBoldLabel();
		DialogBoldLabel labelDescription = new DialogBoldLabel();
		
		setLayout(gridBagLayout1);
		setPreferredSize(new Dimension(340, 280));
			
		labelRuleId.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.RuleId"));
		labelServiceId.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.ServiceId"));
			labelExtCos.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.Cos"));					
			labelExtVidMask.setText(GlobalResources.getLocalString
					("RuleConfigDialogContent.VidBitsMask"));	
			labelExtCosMask.setText(GlobalResources.getLocalString
						("RuleConfigDialogContent.CosBitsMask"));	
			labelExtVid.setText(GlobalResources.getLocalString
							("RuleConfigDialogContent.Vid"));	
			labelPort.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.Port"));
		labelBinary.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.Binary"));	
		labelDescription.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.Description"));	
		
		textFieldDescription.setColumns (32);
		textFieldDescription.setMinimumSize(new Dimension(140, 21));
		
		textFieldExtVid.setMinimumSize(new Dimension(70, 21));
		comboServiceId.setMinimumSize(new Dimension(90, 21));
		
		textFieldExtVid.setColumns (4);
		textFieldExtVidMask.setColumns (3);
		textFieldExtVid.setEnabled(false);
		textFieldExtVidMask.setEnabled(false);	
		labelExtVidMask.setEnabled(false);
		labelExtVid.setEnabled(false);
		labelExtCos.setEnabled(false);
		labelExtCosMask.setEnabled(false);
		checkBoxExtVidAny.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.AnyVid"));
		checkBoxExtVidAny.setSelected(Boolean.TRUE);
		// Each Any box forwards its item events to the matching handler below, which enables or
		// disables the widgets that depend on it.
		checkBoxExtVidAny.addItemListener(new ItemListener() 
			{
			@Override
			public void itemStateChanged(ItemEvent evt) 
						{
				checkBoxVidAnyItemStateChanged(evt);
				}
			});
		checkBoxExtCosAny.setText(GlobalResources.getLocalString
				("RuleConfigDialogContent.AnyCos"));
		checkBoxExtCosAny.setSelected(Boolean.TRUE);
		checkBoxExtCosAny.addItemListener(new ItemListener() 
			{
			@Override
			public void itemStateChanged(ItemEvent evt) 
						{
				checkBoxExtCosAnyItemStateChanged(evt);
				}
			});
		comboExtCos.setMinimumSize(new Dimension(70, 21));
		comboExtCosMask.setMinimumSize(new Dimension(70, 21));
		comboPort.setMinimumSize(new Dimension(70, 21));
		comboRuleId.setMinimumSize(new Dimension(80, 21));
		
		textFieldExtVidMask.setMinimumSize(new Dimension(70, 21));
		textFieldExtVid.setMinimumSize(new Dimension(70, 21));
		
		labelBinary.setMinimumSize(new Dimension(30, 21));
		
		// rowLocation advances after each row, so a new row only needs its add calls placed at the
		// right point.
		int rowLocation = 0;
		
		add(labelRuleId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0),0, 0));
		add(comboRuleId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 5, 0, 0),0, 0));
		
		rowLocation++;
		
		add(labelPort, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0),0, 0));
		add(comboPort, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;
		
		add(labelDescription, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0),0, 0));
		add(textFieldDescription, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;
	
		add(checkBoxExtCosAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0),0, 0));
		rowLocation++;
		add(labelExtCos, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(5, 5, 0, 0),0, 0));
		add(comboExtCos, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;
		
		add(labelExtCosMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0),0, 0));
		add(comboExtCosMask, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;

		
		add(checkBoxExtVidAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0),0, 0));
		rowLocation++;
		
		add(labelExtVid, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0),0, 0));
		
		add(textFieldExtVid, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;

		add(labelExtVidMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5,5, 0, 0),0, 0));
		
		add(textFieldExtVidMask, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(5, 5, 0, 0),0, 0));
		rowLocation++;
		
		add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0),0, 0));
		
		add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0),0, 0));
		
		}
		
/**
 * In edit mode the title format is filled with the rule id as argument 0; in add mode the format
 * text is returned as it is.
 */
@Override
public String getTitle() 
		{
		if (isEdit)
			{
			RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
			Object []newTitle= {model.getRuleId()};
			
			return MessageFormat.format(getTitleFormat(), newTitle);
			}
			else
			return getTitleFormat();
		}

@Override
public String getTitleFormat() 
		{
		if (!isEdit)
			return GlobalResources.getLocalString
						("RuleConfigDialogContentAdd.TitleFormat");
		return GlobalResources.getLocalString
		("RuleConfigDialogContentEdit.TitleFormat");	
		}

/**
 * Enables the VID and mask widgets only while Any VID is clear. In add mode both fields are
 * cleared on every toggle. In edit mode they are refilled from the stored rule, left blank when
 * there is no rule or the rule stores ANY or NONE, so unticking Any brings back the saved values.
 */
void checkBoxVidAnyItemStateChanged(ItemEvent evt)
		{
		
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
		textFieldExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());	
		labelExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());	
		if (!isEdit)
			textFieldExtVidMask.setText("");
		else
			{
			
			textFieldExtVidMask.setText((model.getRule()!=null)?
			((model.getExtVidMask()!=null)&&
				(!model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))?
				model.getExtVidMask():""):"");	
			}
		
		textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		labelExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		if (!isEdit)
			{			
			textFieldExtVid.setText("");
			textFieldExtVid.setText("");
			}
		else
			{
			
			// A null rule, a null VID or an ANY VID all leave the field empty; otherwise the
			// stored VID text is shown.
			textFieldExtVid.setText((model.getRule()==null)?"":
			((model.getExtVid()!=null)&&
				(!model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))?
				model.getExtVid():""));							
			
			textFieldExtVidMask.setText((model.getRule()==null)?""
					:((model.getExtVidMask()!=null)&&
				(!model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))?
				model.getExtVidMask():""));						
			}		
		// Focus moves to the VID field only when the toggle has just enabled it.
		if (textFieldExtVid.isEnabled())
			textFieldExtVid.requestFocus();				
				
	}
/**
 * Enables the COS widgets only while Any COS is clear. In edit mode with a stored rule, the saved
 * COS and mask are reselected so unticking Any shows them again. The first block runs when a mask
 * other than NONE is stored, the second when a COS other than ANY is stored.
 */
void checkBoxExtCosAnyItemStateChanged(ItemEvent evt)
	{
	
	RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;
	
		labelExtCos.setEnabled(!checkBoxExtCosAny.isSelected());	
		labelExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
		comboExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());		
		if ((model.getRule()!=null)&&(isEdit)&&
				(!model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString())))			
			{
			comboExtCosMask.setSelectedItem
					(CosMask.valueOf(model.getExtCosBitsMask()));
			comboExtCos.setSelectedItem(model.getExtCos());
			}
		comboExtCos.setEnabled(!checkBoxExtCosAny.isSelected());	
		if ((model.getRule()!=null)&&(isEdit)&&(!model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())))			
			{
			comboExtCos.setSelectedItem(model.getExtCos());
			comboExtCosMask.setSelectedItem(CosMask.valueOf(model.getExtCosBitsMask()));	
			}
			
	}
}
