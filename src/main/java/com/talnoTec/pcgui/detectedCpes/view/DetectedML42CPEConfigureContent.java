/*
 * Swing dialog content for configuring a detected CPE. It shows IP settings from the parent
 * network config content, a management VLAN ID, two checkboxes for HSL membership and a TID field.
 * The constructor runs jbInit to lay out the panels. getFromModel copies model values into the
 * widgets, and performEdit copies them back before calling the model's own performEdit. The
 * validators check the TID, then the VLAN ID, before deferring to the parent. setFocusOnErrorField
 * walks the same order so focus lands on the field whose message is shown. The inherited model,
 * cb_Dhcp and IP text fields are shared with the parent class.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPEConfigureModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Ver5 GUI - Configure a detected ML42 CPE dialog view.</p>
 */

public class DetectedML42CPEConfigureContent extends ParentNetworkConfigDialogContent
{

    /**
     * Created lazily by getIpPanel and null until then; the three label fields below follow the
     * same pattern in their own getters.
     */
    private DialogSubGroupPanel ipPanel;

    private DialogPlainLabel l_ipAddress;
    private DialogPlainLabel l_gwAddress;
    private DialogPlainLabel l_subnetMask;

    /**
     * Overrides setEnabled so that enabling or disabling this panel also toggles the VLAN ID label
     * and field and the tagged label and checkbox, keeping them in step with the panel.
     */
    private final DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel( false ) {
        @Override
       public void setEnabled(boolean b)
       {
      	 super.setEnabled(b);
      	 l_mgmtVlanId.setEnabled(b);
      	 l_localHslIsTagged.setEnabled(b);
      	 tf_mgmtVlanId.setEnabled(b);
      	 cb_localHslIsTagged.setEnabled(b);
      }
    };
    private final DialogPlainLabel l_mgmtVlanId = new DialogPlainLabel();
    /**
     * Blanks the field when given null, "0" or "null" in any letter case. A model VLAN of 0, or a
     * null value concatenated with "" in getFromModel, therefore shows as empty, and validation
     * then reports it as missing.
     */
    private final DialogTextField tf_mgmtVlanId = new DialogTextField() {
          @Override
        public void setText(String s) {
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null"))
                super.setText("");
            else
                super.setText(s);
        }
    };
    private final DialogPlainLabel l_localHslIsTagged = new DialogPlainLabel();
    private final MultiValueCheckBox cb_localHslIsTagged = new MultiValueCheckBox();
    private final DialogPlainLabel l_tid = new DialogPlainLabel();
    /**
     * Uses the same blanking rule as the VLAN field, so a null TID from the model shows as empty
     * and fails the missing-TID check.
     */
    private final DialogTextField tf_tid = new DialogTextField() {
          @Override
        public void setText(String s) {
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null"))
                super.setText("");
            else
                super.setText(s);
        }
    };
    /**
     * Together with cb_localHslIsTagged this encodes CHSLMemberType: both selected gives TAGGED,
     * only this one gives UNTAGGED, and neither gives NOTMEMBER.
     */
    private final MultiValueCheckBox cb_localHslIsMember = new MultiValueCheckBox();

    /**
     * Specialized dialog constructor
     */
    public DetectedML42CPEConfigureContent (ControlDialog newControlDialog)
    {
        super(newControlDialog, false, true);
        // Any exception from jbInit is printed and the constructor still returns, so the dialog
        // may be left partly laid out.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public DetectedML42CPEConfigureContent (ControlDialog newControlDialog, String[] args)
    {
        super(newControlDialog, false, true, true);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ver5 GUI Dialog SubPanel Initialization
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // Dialog Panel
        DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
        // tidPanel needs its own GridBagLayout because l_tid and tf_tid are placed with
        // GridBagConstraints further down.
        DialogSubGroupPanel tidPanel = new DialogSubGroupPanel();
        tidPanel.setOpaque(false);
        tidPanel.setLayout(new GridBagLayout());
        // The inherited subnet mask field gets an IPFormatDocument here. Setting a new document
        // replaces any text the field held before.
        dialogTextFieldSubnetMask.setDocument(new IPFormatDocument(true));
        lanConfigurationPanel.setTitle(GlobalResources.getLocalString(
                "DetectedML42CPEConfigureContent.PanelLanConfiguration"));
        tidPanel.setTitle(GlobalResources.getLocalString(
                "DetectedML42CPEConfigureContent.PanelTIDConfiguration"));

        // The LAN panel goes into the dialog through addComponentToDialog, while the TID panel
        // below uses addComponentTIDToDialog; both are inherited placement methods.
        addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));

        // LAN configuration panel
        lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1, 0));
        // Fills localConfigurationPanel after it has been added to the LAN panel; the widgets it
        // adds are the fields declared above.
        initLocalConfigurationPanel();

        // TID configuration panel
        l_tid.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.LabelTID"));
        // TL1StringDocument(16) limits what can be typed into the TID field.
        tf_tid.setDocument(new TL1StringDocument(16));

        // TID panel
        addComponentTIDToDialog(tidPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
        // The label and the field share grid cell 0,0. The field's 150-pixel left inset pushes it
        // to the right of the label instead of using a second column.
        tidPanel.add(l_tid, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 1, 0));
        tidPanel.add(tf_tid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(3, 150, 0, 0), 1, 0));

    }

   /**
    * Ver5 GUI Local Configuration SubPanel Initialization
    */
    private void initLocalConfigurationPanel()
    {
        // The top margin applies only to the right-hand widgets in each row, which lowers them
        // slightly relative to the label or checkbox beside them.
        int topMargin = 4;
        // The four-digit limit allows values up to 9999, so the validators still need to check the
        // 1 to 4094 range.
        tf_mgmtVlanId.setDocument(new IntegerDocumentDigitsLimit(4));
        l_mgmtVlanId.setText(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.LabelVlanID"));

        // init 'Local HSL is a single tagged member'
        cb_localHslIsMember.setText(GlobalResources.getLocalString(
                                        "DetectedML42CPEConfigureContent.LabelHslTagged"));
        cb_localHslIsTagged.setText(GlobalResources.getLocalString(
                                        "DetectedML42CPEConfigureContent.CheckboxHslTagged"));

        // First Row - VLAN ID
        localConfigurationPanel.add(l_mgmtVlanId,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        // Shares cell 0,1 with its label and uses the same 150-pixel inset as the TID row, so the
        // fields line up.
        localConfigurationPanel.add(tf_mgmtVlanId,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 150, 0, 0), 0, 0));

        // Second Row - LAN HSL
        localConfigurationPanel.add(cb_localHslIsMember,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        // The tagged checkbox sits in the same cell as the member checkbox, offset by the
        // 150-pixel inset.
        localConfigurationPanel.add(cb_localHslIsTagged,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 150, 0, 0), 0, 0));
    }

    /**
     * Get the data model class
     *
     * @return The model class {@link #model}
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {//returning specialized Model
        return DetectedML42CPEConfigureModel.class;
    }

    @Override
    public void getFromModel() {
        // Runs the parent first so the inherited IP and DHCP widgets are loaded, then fills the
        // local widgets from the same model.
        super.getFromModel();
        // The listener is registered before the checkboxes are set below, so a selection change
        // made here can already reach cbLocalHslIsMemberStateChanged.
        final DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel) this.model;
        // init local HSL is tagged checkbox
        cb_localHslIsMember.addItemListener(new ItemListener()
        {
          @Override
        public void itemStateChanged(ItemEvent evt)
          {
               cbLocalHslIsMemberStateChanged();
          }
        });

        // Init tf_mgmtVlanId
        tf_mgmtVlanId.setText(model.getDetectedCpeML40MgmtVlan() + "");

        // Init cb_localHslIsTagged, cb_localHslIsMember
        CHSLMemberType hslMemberType = model.getDetectedCpeML40HslMemberType();
        // The model must return a non-null member type, or the call to equals throws. A type other
        // than the three handled leaves both checkboxes as they were.
        if (hslMemberType.equals(CHSLMemberType.TAGGED))
        {
            cb_localHslIsMember.setSelected(true);
            cb_localHslIsTagged.setSelected(true);
        }
        else if (hslMemberType.equals(CHSLMemberType.UNTAGGED))
        {
            cb_localHslIsMember.setSelected(true);
            cb_localHslIsTagged.setSelected(false);
        }
        else if (hslMemberType.equals(CHSLMemberType.NOTMEMBER))
        {
            cb_localHslIsMember.setSelected(false);
            cb_localHslIsTagged.setSelected(false);
        }

        // Init tf_tid
        tf_tid.setText(model.getDetectedCpeML40Tid());

        // DHCP is only loaded when its checkbox is shown. A null DHCP value disables the checkbox
        // rather than showing a guessed state.
        if(cb_Dhcp.isVisible())
        {
            if (model.getDHCP() != null)
            {
                cb_Dhcp.setSelected(model.getDHCP().booleanValue());
            }
            else
            {
                cb_Dhcp.setEnabled(false);
            }
        }
    }

    /**
     * get the default focus component
     * @see com.talnoTec.pcgui.view.dialog.DialogContent#setDefaultFocus()
     */
    @Override
    public void setDefaultFocus()
    {
        tf_tid.requestFocus();
    }

    /**
    * Perform the actual data request if this is an edit action.
    */
     @Override
    public boolean performEdit()
     {
         // Builds the model's new state from the widgets and then delegates the actual edit to
         // model.performEdit.
         DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel) this.model;
         IPAddress newIP = null;
         GWAddress gWAddress = null;
         SubnetMask subnetMask = null;

          // When DHCP is shown and selected, the model's DHCP ends as YES and the IP, mask and
          // gateway stay null.
          if (cb_Dhcp.isVisible() && cb_Dhcp.isSelected())
          {
              if (cb_Dhcp.isVisible())
              {
                  model.setDetectedCpeML40DHCP(
                          BoolYN.valueOf(cb_Dhcp.isSelected()));
                  if(cb_Dhcp.isSelected())
                  {
                      newIP = null;
                      subnetMask = null;
                      gWAddress = null;
                      model.setDetectedCpeML40DHCP(BoolYN.YES);
                  }
              }
          }
          else
          {
            // When DHCP is hidden or unchecked, the addresses are built from the three text fields
            // and DHCP is set to NO.
            newIP = new IPAddress(dialogTextFieldIpAddress.getText());
            subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText());
            gWAddress = new GWAddress(dialogTextFieldGwAddress.getText());
            // Populating model with gui values
            model.setDetectedCpeML40DHCP(BoolYN.NO);
          }

          // These three are set in both branches, so choosing DHCP clears any stored addresses in
          // the model. The VLAN ID below goes through new Integer, which throws on blank or
          // non-numeric text, so the validators must pass before this runs.
          model.setIPAddr(newIP);
          model.setSubnetMask(subnetMask);
          model.setGatewayAddr(gWAddress);
          // Populate model with local view
          model.setDetectedCpeML40MgmtVlan(new Integer(tf_mgmtVlanId.getText()));
          // Populate model with local view
         if(cb_localHslIsMember.isSelected())
         {
             // The tagged checkbox only counts while the member checkbox is selected. Otherwise
             // the type is NOTMEMBER whatever the tagged box shows.
             if(cb_localHslIsTagged.isSelected()) {
                // Populate model with local view
                 model.setDetectedCpeML40HslMemberType(CHSLMemberType.TAGGED);
             } else {
                 model.setDetectedCpeML40HslMemberType(CHSLMemberType.UNTAGGED);
             }
         } else{
             model.setDetectedCpeML40HslMemberType(CHSLMemberType.NOTMEMBER);
         }
         // Populate model with local view
          model.setDetectedCpeML40Tid(tf_tid.getText());

          // The dialog's result is the model's own edit result.
          return model.performEdit();
     }

     @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

     @Override
    protected String getSourceIPToCheck() {
        DetectedML42CPEConfigureModel model =  (DetectedML42CPEConfigureModel) this.model;
        // Returns the text form of the IP address currently held by the model.
        return model.getIPAddr().toString();
    }

    @Override
    protected JPanel getIpPanel() {
        // Built on the first call and reused afterwards, so every caller gets the same panel
        // instance.
        if (ipPanel == null) {
            ipPanel = new DialogSubGroupPanel();
            ipPanel.setTitle(GlobalResources.getLocalString(
                    "DetectedML42CPEConfigureContent.PanelIpConfiguration"));
        }
        return ipPanel;
    }

    @Override
    protected JLabel getIpLabel() {
        if (l_ipAddress == null) {
            l_ipAddress = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));

        }
        return l_ipAddress;
    }

    @Override
    protected JLabel getGwAddressLabel() {
        if (l_gwAddress == null) {
            l_gwAddress = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
        }
        return l_gwAddress;
    }

    @Override
    protected JLabel getSubnetMaskLabel() {
        if (l_subnetMask == null) {
            l_subnetMask = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
        }
        return l_subnetMask;
    }

    @Override
    public String getInputErrorMessage() {
        // Local checks run in a fixed order: empty TID, empty VLAN ID, VLAN zero with a membership
        // box ticked, then the 1 to 4094 range. Only when all of them pass does the parent's check
        // run. For example, "5000" gives InvalidVID formatted with 4094.
        if (tf_tid.getText().length() == 0) {
            return GlobalResources.getLocalString("DetectedML42CPEConfigureContent.ErrorMsg.MissingTID");
        }

        if (tf_mgmtVlanId.getText().length() == 0) {
            return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
        }

        try {
            // Four digits cannot overflow an int, but any parse failure is caught below and
            // reported as InvalidVID.
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());
            boolean vlanIdNotZero = (vid != 0);

            // user set management VLAN ID = 0, but set Tag or Untag
            if ( !vlanIdNotZero && (cb_localHslIsMember.isSelected() || cb_localHslIsTagged.isSelected()))
            {
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VlanIdIsEmpty");
            }
            // management VLAN ID out of range
            else if (vid < 1 || vid > 4094)
            {
                return MessageFormat.format(GlobalResources.getLocalString(
                        "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
            }

        } catch (Exception exc) {
            return MessageFormat.format(
                GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                new Integer(4094));
        }
        return super.getInputErrorMessage();
    }

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        // Unlike getInputErrorMessage, the parent's check runs first here and a non-empty parent
        // message wins. The local checks then run in the same order, each naming the field to
        // focus, and null is returned when all pass.
        InputErrorMessage errMessage = super.getInputErrorMessageIfNeeded();
        if (errMessage == null || errMessage.getMessage().isEmpty()) {
            errMessage = new InputErrorMessage();
            if (tf_tid.getText().length() == 0) {
                errMessage.setMessage(GlobalResources.getLocalString("DetectedML42CPEConfigureContent.ErrorMsg.MissingTID"));
                errMessage.setFocusComp(tf_tid);
                return errMessage;
            }

            if (tf_mgmtVlanId.getText().length() == 0) {
                errMessage.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
                errMessage.setFocusComp(tf_mgmtVlanId);
                return errMessage;
            }

            try {
                int vid = Integer.parseInt(tf_mgmtVlanId.getText());
                boolean vlanIdNotZero = (vid != 0);

                // user set management VLAN ID = 0, but set Tag or Untag
                if ( !vlanIdNotZero && (cb_localHslIsMember.isSelected() || cb_localHslIsTagged.isSelected()))
                {
                    errMessage.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VlanIdIsEmpty"));
                    errMessage.setFocusComp(tf_mgmtVlanId);
                    return errMessage;
                }
                // management VLAN ID out of range
                else if (vid < 1 || vid > 4094)
                {
                    errMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString(
                            "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
                    errMessage.setFocusComp(tf_mgmtVlanId);
                    return errMessage;
                }

            } catch (Exception exc) {
                errMessage.setMessage(
                    MessageFormat.format(
                    GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                    new Integer(4094)));
                errMessage.setFocusComp(tf_mgmtVlanId);
                return errMessage;
            }
        } else {
            return errMessage;
        }
        return null;
    }


    /**
     * Boolean form of the local checks: it returns true when any of the TID or VLAN ID checks used
     * by getInputErrorMessage would fail.
     */
    private boolean isInputErrorsInThis() {
        if (tf_tid.getText().length() == 0) {
            return true;
        }

        if (tf_mgmtVlanId.getText().length() == 0) {
            return true;
        }

        try {
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());
            boolean vlanIdNotZero = (vid != 0);

            // user set management VLAN ID = 0, but set Tag or Untag
            if ( !vlanIdNotZero && (cb_localHslIsMember.isSelected() || cb_localHslIsTagged.isSelected())) {
                return true;
            } else if (vid < 1 || vid > 4094) {
                return true;
            }
        } catch (Exception exc) {
            return true;
        }
        return false;
    }



    @Override
    public void setFocusOnErrorField() {
        // Follows the same order as getInputErrorMessage, so focus goes to the field its message
        // refers to. Only when no local check fails does the parent choose the field.
        if (tf_tid.getText().length() == 0) {
            tf_tid.requestFocus();
            return;
        }

        if (tf_mgmtVlanId.getText().length() == 0) {
            tf_mgmtVlanId.requestFocus();
            return;
        }

        try {
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());

            // user set management VLAN ID = 0, but set Tag or Untag
            if (vid == 0 && (cb_localHslIsMember.isSelected() || cb_localHslIsTagged.isSelected())) {
                tf_mgmtVlanId.requestFocus();
                return;
            }
            if (vid < 1 || vid > 4094) {
                tf_mgmtVlanId.requestFocus();
                return;
            }
        } catch (Exception exc) {
            tf_mgmtVlanId.requestFocus();
            return;
        }
        super.setFocusOnErrorField();
    }

    /**
     * Issue the warning on input errors.
     * Reimplemented to add "no management vlan used" warning condition
     * @see #getWarningMessage()
     */
    @Override
	public boolean needWarning()
    {
        // A warning is needed exactly when the network element's VLAN set has no management VLAN.
        // The call chain expects getMetaLightNE and getVLANSet to return non-null values.
        DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;
        IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
        if (vlan == null)
        {
            return true;
        }

        return false;
    }

    /**
     * Retrieves the dialog specific warning message.
     * @see #needWarning()
     */
     @Override
	public String getWarningMessage()
     {
         return GlobalResources.getLocalString(
           "DetectedML42CPEConfigureContent.Warning.CannotAccomplishConn");
     }

    @Override
    public void setVersionSupport(MLSupport sup) {
        // the given version support is not used; the checkbox is always shown
        cb_localHslIsMember.setSupport(3);
        cb_localHslIsMember.setVisible(true);
    }

    void cbLocalHslIsMemberStateChanged() {
        // Keeps the pair consistent: tagged is enabled only while member is selected. Clearing
        // member also clears tagged, so going from member plus tagged to unticking member leaves
        // both unticked (NOTMEMBER).
        cb_localHslIsTagged.setEnabled(cb_localHslIsMember.isSelected());
        if (!cb_localHslIsMember.isSelected())
            cb_localHslIsTagged.setSelected(cb_localHslIsMember.isSelected());
    }

    /**
     * get the format to use when displaying the dialog title.
     * For example, for an Edit dialog of IPSession,
     * this may be "Edit IP Session Properties Dialog".
     *
     * Override this method to achieve the right format.
     *
     * @return a dialog title format.
     */
    @Override
    public String getTitleFormat() {
           DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)this.model;

        // The literal is compared first, so a null vendor falls through to the default title. For
        // "ATNW3" the title is built as "Configure ", then the card type, a space and the
        // localized suffix.
        if ("ONEACCES".equals(model.getVendor()))
            return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.OA");
        else if ("ATNW3".equals(model.getVendor()))
            return "Configure "+model.getDetectedCpeML40CardType() + " "
              + GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat.TAINET");
        else
            return GlobalResources.getLocalString(getClass().getName()+ ".TitleFormat");
    }

/**
     * Returns an array of the TL1 operation command names supported by
     * this dialog content, provided the corresponding user has the
     * required permissions. When there are more than one command,
     * then the first one in the array is the main one, that is,
     * the command that was/is issued as a result of the user
     * clicking the OK button. Normally, the main one will be
     * provided to the TL1 operation options dialog.
     * @return An array of the TL1 operation command names supported by
     * this dialog content.
     */
    @Override
    public String[] getTl1OperationConmmands(){
            // Returns a single command, so the main command is always getTl1Command.
            return (new String[] { getTl1Command() });
    }

    public static String getTl1Command(){
        // Static so the command name can be built without a dialog instance; it combines the ED
        // verb with the COMM and CPE modifiers.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);
    }

}
