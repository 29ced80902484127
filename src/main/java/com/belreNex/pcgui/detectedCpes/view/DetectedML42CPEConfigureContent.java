/*
 * Provides the dialog content for editing a detected CPE's management settings: management VLAN
 * ID, HSL membership and tagging, and TID, alongside the IP/DHCP fields built by the parent class.
 * getFromModel copies model values into the widgets and wires the member checkbox listener.
 * performEdit writes them back to the model and delegates the edit to it. getInputErrorMessage,
 * isInputErrorsInThis and setFocusOnErrorField run the same checks in the same order (TID, VLAN
 * empty, VLAN 0 with membership, VLAN range, parse failure), so a change to one must be mirrored
 * in the other two. The vendor picks the title format, and the TL1 command is built from verb ED
 * with modifiers COMM and CPE.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.detectedCpes.model.DetectedML42CPEConfigureModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetectedML42CPEConfigureContent extends ParentNetworkConfigDialogContent {


	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel l_ipAddress;
	private DialogPlainLabel l_gwAddress;
	private DialogPlainLabel l_subnetMask;
	/**
	 * Cascades enable/disable to the VLAN label and field and the tagged label and checkbox, so
	 * disabling the panel greys out its contents; the member checkbox is not part of this cascade.
	 */
	private final DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel(false) {
    @Override
    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      l_mgmtVlanId.setEnabled(enabled);
      l_localHslIsTagged.setEnabled(enabled);
      tf_mgmtVlanId.setEnabled(enabled);
      cb_localHslIsTagged.setEnabled(enabled);
    }
};
  private final DialogPlainLabel l_mgmtVlanId = new DialogPlainLabel();
  /**
   * Shows null, "0" and any-case "null" as an empty field. For example, a model VLAN of null
   * becomes "null" through string concatenation in getFromModel and is blanked here.
   */
  private final DialogTextField  tf_mgmtVlanId = new DialogTextField() {
	  @Override
	  public void setText(String text) {
		    if (text != null && ! text.equals("0") && ! text.equalsIgnoreCase("null")) {
		      super.setText(text);
		    } else {
		      super.setText("");
		    }			  
	  }
  };
  private final DialogPlainLabel l_localHslIsTagged = new DialogPlainLabel();
  private final MultiValueCheckBox   cb_localHslIsTagged = new MultiValueCheckBox();
  private final DialogPlainLabel l_tid = new DialogPlainLabel();
  /**
   * Same blanking rule as the VLAN field, so a TID of null, "0" or "null" is shown empty and then
   * fails the missing-TID check.
   */
  private final DialogTextField  tf_tid = new DialogTextField() {
	  @Override
	  public void setText(String text) {
		    if (text != null && ! text.equals("0") && ! text.equalsIgnoreCase("null")) {
		      super.setText(text);
		    } else {
		      super.setText("");
		    }			  
	  }
  };
  /**
   * Its visibility depends on the version support value; see setVersionSupport.
   */
  private final MultiValueCheckBox   cb_localHslIsMember = new MultiValueCheckBox();

	/**
	 * Any exception from jbInit is printed and swallowed, so the dialog can still open with only
	 * part of its layout built.
	 */
	public DetectedML42CPEConfigureContent(ControlDialog newControlDialog) {
		super(newControlDialog, false, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
  /**
   * Passes an extra true flag to the parent constructor; the layout built afterwards is the same
   * as in the other constructor.
   */
  public DetectedML42CPEConfigureContent(ControlDialog newControlDialog, String[] args) {
    super(newControlDialog, false, true,true);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
	  final DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
    final DialogSubGroupPanel tidPanel = new DialogSubGroupPanel();
    tidPanel.setOpaque(false);
    tidPanel.setLayout(new GridBagLayout());
    lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.PanelLanConfiguration"));
    tidPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.PanelTIDConfiguration"));
    addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
    // The local configuration panel sits at row 0 of the LAN panel; jbInit must run
    // initLocalConfigurationPanel to fill it.
    lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1, 0));
    initLocalConfigurationPanel();
    l_tid.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.LabelTID"));
    tf_tid.setDocument(new TL1StringDocument(16));
    addComponentTIDToDialog(tidPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
    // The label and field share grid cell (0,0); the field's left inset of 150 puts it to the
    // right of the label. The local panel rows use the same trick.
    tidPanel.add(l_tid,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 1, 0));
    tidPanel.add(tf_tid,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 150, 0, 0), 1, 0));
    
    
  }
  private void initLocalConfigurationPanel() {
	    int topMargin = 4;
	    tf_mgmtVlanId.setDocument(new IntegerDocumentDigitsLimit(4));
	    l_mgmtVlanId.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.LabelVlanID"));
	    cb_localHslIsMember.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.LabelHslTagged"));
	    cb_localHslIsTagged.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.CheckboxHslTagged"));
	    // Row 1 holds the VLAN label and field; row 2 holds the member and tagged checkboxes, with
	    // the tagged box pushed right by the same 150 inset.
	    localConfigurationPanel.add(l_mgmtVlanId, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
	    localConfigurationPanel.add(tf_mgmtVlanId,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 150, 0, 0), 0, 0));

	    localConfigurationPanel.add(cb_localHslIsMember, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
	              		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	    localConfigurationPanel.add(cb_localHslIsTagged, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 150, 0, 0), 0, 0));
	  }

  public Class<? extends DialogModel> getModelClass() {
    return DetectedML42CPEConfigureModel.class;
  }

  public void getFromModel()
  {
    super.getFromModel();
    DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
    // The listener keeps the tagged box usable only while the member box is selected.
    cb_localHslIsMember.addItemListener(new ItemListener() { 
      public void itemStateChanged(ItemEvent evt) { 
        cbLocalHslIsMemberStateChanged();
      } 
    });
    tf_mgmtVlanId.setText(model.getDetectedCpeML40MgmtVlan()+"");
    // Maps the model type to the two checkboxes: TAGGED selects both, UNTAGGED selects only
    // member, NOTMEMBER clears both. Any other value leaves the checkboxes as they were.
    CHSLMemberType hslMemberType = model.getDetectedCpeML40HslMemberType();
    if(hslMemberType.equals(CHSLMemberType.TAGGED)){
  	  cb_localHslIsMember.setSelected(true);
  	  cb_localHslIsTagged.setSelected(true);
    }
    else if(hslMemberType.equals(CHSLMemberType.UNTAGGED)){
  	  cb_localHslIsMember.setSelected(true);
  	  cb_localHslIsTagged.setSelected(false);
    }
    else if(hslMemberType.equals(CHSLMemberType.NOTMEMBER)){
  	  cb_localHslIsMember.setSelected(false);
  	  cb_localHslIsTagged.setSelected(false);
    }
    
    tf_tid.setText(model.getDetectedCpeML40Tid());
    // The DHCP checkbox comes from the parent and is only loaded from the model when it is shown.
    if(cb_Dhcp.isVisible())
  	  cb_Dhcp.setSelected(model.getDHCP().booleanValue());
  }


  public void setDefaultFocus()
  {
	  tf_tid.requestFocus();
  }

  /**
   * When the DHCP box is shown and ticked, the IP, mask and gateway stay null and DHCP is set to
   * YES. Otherwise, including when the box is hidden, the three text fields are parsed and DHCP is
   * set to NO.
   */
  public boolean performEdit()
  {
    DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
    IPAddress newIP = null;
    GWAddress gWAddress = null;
    SubnetMask subnetMask = null;
    if(cb_Dhcp.isVisible() && cb_Dhcp.isSelected() ) {
    	if(cb_Dhcp.isVisible()){
    	      model.setDetectedCpeML40DHCP(BoolYN.valueOf(cb_Dhcp.isSelected()));
    	      if(cb_Dhcp.isSelected()){
    	        newIP = null;
    	        subnetMask = null;
    	        gWAddress = null;
    	        model.setDetectedCpeML40DHCP(BoolYN.YES);
    	      }
    	}
    } else {
        newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
        subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
        gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
        model.setDetectedCpeML40DHCP(BoolYN.NO);
    }
    model.setIPAddr(newIP);
    model.setSubnetMask(subnetMask);
    model.setGatewayAddr(gWAddress);
    // new Integer throws on empty or non-numeric text; getInputErrorMessage rejects both cases.
    model.setDetectedCpeML40MgmtVlan(new Integer(tf_mgmtVlanId.getText()));
    // Reverses the mapping in getFromModel: member and tagged give TAGGED, member alone gives
    // UNTAGGED, and no member gives NOTMEMBER whatever the tagged box shows.
    if(cb_localHslIsMember.isSelected()){
    	if(cb_localHslIsTagged.isSelected())
    		model.setDetectedCpeML40HslMemberType(CHSLMemberType.TAGGED);
    	else
    		model.setDetectedCpeML40HslMemberType(CHSLMemberType.UNTAGGED);
    } else
    	model.setDetectedCpeML40HslMemberType(CHSLMemberType.NOTMEMBER);
    model.setDetectedCpeML40Tid(tf_tid.getText());
    return model.performEdit();
  }
  /**
   * Returning false means the edit is always performed, even when the user changed nothing.
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  protected String getSourceIPToCheck()
  {
    DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
    // Reads the address stored in the model, not the text field.
    return model.getIPAddr().toString();
  }


	/**
	 * The parent's layout hooks are created lazily on first call, so each returns the same
	 * instance every time.
	 */
	@Override
	protected JPanel getIpPanel() {
		  if (ipPanel == null) {
			  ipPanel = new DialogSubGroupPanel();
			  ipPanel.setTitle(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.PanelIpConfiguration"));
		  }
		  return ipPanel;		
	}
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent#getIpLabel()
	 */
	@Override
	protected JLabel getIpLabel() {
		  if (l_ipAddress == null) {
			  l_ipAddress = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
			    }
			    return l_ipAddress;
	}
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent#getGwAddressLabel()
	 */
	@Override
	protected JLabel getGwAddressLabel() {
		  if (l_gwAddress == null) {
		      l_gwAddress = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		    }
		    return l_gwAddress;
	}
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent#getSubnetMaskLabel()
	 */
	@Override
	protected JLabel getSubnetMaskLabel() {
		  if (l_subnetMask == null) {
			      l_subnetMask = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
			    }
			    return l_subnetMask;
	}

  /**
   * Checks run in a fixed order and the first failure wins. TID empty gives MissingTID. VLAN "0"
   * with member or tagged ticked gives VlanIdIsEmpty. VLAN "0" with neither ticked, "5000", or
   * unparsable text gives InvalidVID formatted with 4094. The parent's checks run only if all of
   * these pass.
   */
  public String getInputErrorMessage()
  {
	 if ( tf_tid.getText().length() == 0)
        return GlobalResources.getLocalString("DetectedML42CPEConfigureContent.ErrorMsg.MissingTID");
    if(tf_mgmtVlanId.getText().length()==0)
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
    else{
    	try{
    		int vid=Integer.parseInt(tf_mgmtVlanId.getText());
       		if(vid==0 && ( (cb_localHslIsMember.isSelected()) || (cb_localHslIsTagged.isSelected())) )
       			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VlanIdIsEmpty");
    		if(vid < 1 || vid > 4094)
    				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
		      		      new Integer(4094));
    		}
    	catch(Exception exc){
    		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
    				new Integer(4094));
    	}
    }
	return super.getInputErrorMessage();
  }

   @Override
  public boolean hasInputErrors(){
	   // Both checks are evaluated before combining, so the local check runs even when the parent
	   // already reports errors.
	   boolean superErrors = super.hasInputErrors();
	   boolean thisErrors = isInputErrorsInThis();
	   return superErrors || thisErrors;
  }
   /**
    * Boolean twin of getInputErrorMessage's local checks; any condition added there must also be
    * added here.
    */
   private boolean isInputErrorsInThis(){
    if ( tf_tid.getText().length() ==0)
      return true;
    
    if(tf_mgmtVlanId.getText().length()==0)
      return true;
    
    else{
    	
    	try{
      	int vid=Integer.parseInt(tf_mgmtVlanId.getText());
           	if(vid==0 && ( (cb_localHslIsMember.isSelected()) || (cb_localHslIsTagged.isSelected())) )
           		return true;
        	if(vid < 1 || vid > 4094)
    	      return true;
       	}
        	
    	catch(Exception exc){
    		return true;
    	}
    }
    
     return false;
  }


  /**
   * Focuses the field of the first failing check, in the same order as getInputErrorMessage, and
   * leaves focus to the parent only when the local fields pass.
   */
  public void setFocusOnErrorField()
  {
	   if ( tf_tid.getText().length() ==0){
		   tf_tid.requestFocus();
		   return;
	   }
    if(tf_mgmtVlanId.getText().length()==0){
    	tf_mgmtVlanId.requestFocus();
    	return;
    }
    else{
    	try{
    		int vid=Integer.parseInt(tf_mgmtVlanId.getText());
       		if(vid==0 && ( (cb_localHslIsMember.isSelected()) || (cb_localHslIsTagged.isSelected())) ) 
       			{ tf_mgmtVlanId.requestFocus(); return; }
    		if(vid < 1 || vid > 4094)
    			{ tf_mgmtVlanId.requestFocus(); return; }
    		
    	}
    	catch(Exception exc){
    		tf_mgmtVlanId.requestFocus();
    		return;
    	}
    }
    super.setFocusOnErrorField();
  }
  
  /**
   * Asks for a warning when the network element's VLAN set has no management VLAN.
   */
  public boolean needWarning()
  {
    DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
    IVLAN vlan= model.getMetaLightNE().getVLANSet().getMGMTVLAN();
    if (vlan== null) return true;
    else
    	return false;
    
  }
  
  public String getWarningMessage()
  {
	  return GlobalResources.getLocalString("DetectedML42CPEConfigureContent.Warning.CannotAccomplishConn");
  }
 /**
  * The support value is passed to the member checkbox, and the box is visible only when that value
  * equals 3; the parent's version handling is not invoked.
  */
 @Override
  public void setVersionSupport(MLSupport sup)
  {
	 cb_localHslIsMember.setSupport(sup.getCPEMgmtVlanWithNoMember());  
	 cb_localHslIsMember.setVisible(sup.getCPEMgmtVlanWithNoMember()==3);  
  }
 /**
  * Unticking member disables the tagged box and clears it, so a non-member can never stay tagged.
  * Ticking member re-enables the box without ticking it.
  */
 void cbLocalHslIsMemberStateChanged(){
	  cb_localHslIsTagged.setEnabled(cb_localHslIsMember.isSelected());
	  if(!cb_localHslIsMember.isSelected())
		  cb_localHslIsTagged.setSelected(cb_localHslIsMember.isSelected());
  }
  /* (non-Javadoc)
   * @see com.belreNex.pcgui.view.dialog.ConfigureParentDialogContent#getTitleFormat()
   */
  @Override
  public String getTitleFormat() {
	  DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
      // The literal on the left keeps the comparison from failing when the vendor is null; only
      // "ONEACCES" selects the .OA title key.
      if("ONEACCES".equals(model.getVendor()))
      return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.OA");
      else
      return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat"); //$NON-NLS-1$
  }
  /* (non-Javadoc)
   * @see com.belreNex.pcgui.view.dialog.ConfigureParentDialogContent#getTl1OperationConmmands()
   */
  @Override
  public String[] getTl1OperationConmmands() {
    // The dialog issues exactly one TL1 operation, the CPE communication edit command.
    return new String[] { getTl1Command() };
  }
  /**
   * Static, so other code can build the same command string without a dialog instance.
   */
  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);
  }
}
