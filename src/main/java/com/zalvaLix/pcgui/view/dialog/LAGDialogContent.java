/*
 * Builds the Swing content panel of the LAG edit dialog and moves values between its widgets and a
 * LAGDialogModel, which every method reaches by casting the inherited model field. setModelObject
 * narrows the balance, priority and mode choices to what the device and its assigned Ethernet
 * ports allow. getFromModel then prunes the priority list further, selects stored values or
 * defaults, and sets visibility and enable state. changeEnabled records the group's on/off state
 * in the enabled field, and the validation methods read that field. performEdit writes the
 * selections back and returns the model's own performEdit result.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LAGDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.pcgui.view.logic.RedRenderer;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Each widget pair is a label and a field placed by jbInit. Values flow from the model through
 * getFromModel and back to it through performEdit.
 */
public class LAGDialogContent extends InnerDialogContent
{
    /**
     * Separator between port names in textFieldPortMembers; addPortToList joins with it and
     * removePort and isPortPresent split on it.
     */
    private static final String COMMA = ",";
    /**
     * Blank text used to test for and build an empty member list, and written as the alias when
     * the alias field is cleared.
     */
    private static final String EMPTY = "";

    /**
     * Last state passed to changeEnabled, null until that call. hasInputErrors and
     * getInputErrorMessage compare it by reference with Boolean.TRUE and Boolean.FALSE, so a null
     * state passes both state checks.
     */
    private Boolean enabled;

    /**
     * Component declaration
     */
    private final DialogPlainLabel labelBalance = new DialogPlainLabel();
    /**
     * Filled from the BalanceType enumeration; setModelObject removes the IP- and MAC-based
     * entries when the ML60_CARD item is supported.
     */
    private final DialogComboBox comboboxBalance = new DialogComboBox(BalanceType.class);

    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);


    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    /**
     * Yes/no choice shown through the on/off renderer that the constructor installs after jbInit.
     */
    private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);

    private final DialogPlainLabel labelPriority = new DialogPlainLabel();
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);

    private final DialogPlainLabel labelWred = new DialogPlainLabel();
    /**
     * The constructor replaces the items built from BoolYN with exactly NO followed by YES, so the
     * list order does not depend on the enum's declaration order.
     */
    private final DialogComboBox comboboxWred = new DialogComboBox(BoolYN.class);

   private final DynamicButton buttonAdd = new DynamicButton();
   private final DynamicButton buttonRemove = new DynamicButton();

   private final DialogPlainLabel labelPorts = new DialogPlainLabel();
   /**
    * Holds the port that Add and Remove act on; its selected item's toString text is what gets
    * appended to or removed from the member list.
    */
   private final DialogComboBox comboboxPorts = new DialogComboBox();

   /**
    * Comma-separated member port text maintained by addPortToList and removePort; its tooltip is
    * reset to the full text after each change.
    */
   private final DialogTextField textFieldPortMembers = new DialogTextField();

    private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);

    /**
     * Widgets are created by the field initializers before this body runs, so jbInit can lay them
     * out. Renderers and the WRED item list are applied after the layout.
     */
    public LAGDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];

        // Displays BoolYN values using the two localized on/off resource keys instead of the enum
        // text.
        ListCellRenderer rendererOnOff =  new BoolYesNoListCellRenderer(
                "SystemConfigDialogContent.On",
                "SystemConfigDialogContent.Off");

        // Maps Integer items to display text: -1 shows blank, 0 shows the localized Unlimited
        // string, and any other number shows its digits. A non-Integer item would fail the cast.
        ListCellRenderer rendererUnlimited = new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Integer num =  (Integer)value;
                if (num.intValue() == -1)
                    label.setText(EMPTY);
                else
                if (num.intValue() == 0)
                    label.setText(GlobalResources.getLocalString("LAGDialogContent.Unlimited"));
                else
                    label.setText(num.toString());
                return label;
            }
        };

        for(int i=0; i < 10; i++)
            checkboxPort[i] = new MultiValueCheckBox();

        // A failure while building the layout is printed and swallowed, so the dialog still opens,
        // possibly with an incomplete layout.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        comboboxLlcf.setRenderer(rendererOnOff);

        // WRED items are cleared and re-added in a fixed order before RedRenderer is attached.
        comboboxWred.removeAllItems();
        comboboxWred.addItem(BoolYN.NO);
        comboboxWred.addItem(BoolYN.YES);
        comboboxWred.setRenderer(RedRenderer.getRedRenderer());


    }

    /**
     * Every Ethernet-side control needs both the group enabled and at least a port assigned.
     * Balance and the alias field need only the group enabled. The LLCF pair and the trigger
     * Ports/Add/Remove controls depend on opposite answers to the trigger-support check.
     */
    @Override
    public void changeEnabled(Boolean enabled)
    {
        LAGDialogModel myModel = (LAGDialogModel)model;
        this.enabled = enabled;
        // A null state is treated as disabled.
        boolean isEnabled = (enabled != null) && enabled;

        // Read once and reused below, so all controls in this call see the same assignment state.
        boolean isEthPortAssign = myModel.isPortAssign();

        setEnabled(isEnabled);

        labelBalance.setEnabled(isEnabled);
        comboboxBalance.setEnabled(isEnabled);

        labelMode.setEnabled(isEnabled && isEthPortAssign);
        comboboxMode.setEnabled(isEnabled && isEthPortAssign);

        // The LLCF pair is both enabled and shown only without trigger support. For example, with
        // LLCF and the trigger both supported, all four conditions give false and the pair is
        // hidden.
        labelLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() && !isLlcfTriggerSupported());
        comboboxLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() && !isLlcfTriggerSupported());
        labelLlcf.setVisible(isEnabled && isEthPortAssign && isLLCFSupported() && !isLlcfTriggerSupported());
        comboboxLlcf.setVisible(isEnabled && isEthPortAssign && isLLCFSupported() && !isLlcfTriggerSupported());

        labelPriority.setEnabled(isEnabled && isEthPortAssign);
        comboboxPriority.setEnabled(isEnabled && isEthPortAssign);

        labelWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported());
        comboboxWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported());

        // Ports, Add and Remove are enabled only when the trigger form is supported.
        labelPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
        comboboxPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());

        buttonAdd.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
        buttonRemove.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());

        labelEthLearning.setEnabled(isEnabled && isEthPortAssign && isEthLearningSupported());
        comboboxEthLearning.setEnabled(isEnabled && isEthPortAssign && isEthLearningSupported());

        labelIfalias.setEnabled(isEnabled);
        textFielIfalias.setEnabled(isEnabled);
    }

    /**
     * Runs in three stages: it prunes comboboxPriority for the device, selects each combo's stored
     * value or its model default, and then sets visibility and enable state from model.isEnabled()
     * rather than from the enabled field.
     */
    @Override
    public void getFromModel()
    {
        LAGDialogModel myModel = (LAGDialogModel)model;


        // With L2 priority support, OFF is dropped and the QoS types are appended after the
        // priorities. Removing before adding moves L2 to the end and keeps a repeated call from
        // listing it twice. L3 is re-added only when the port supports it.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
        {
            comboboxPriority.removeItem(EthPriority.OFF);

            comboboxPriority.removeItem(QoSType.L2);
            comboboxPriority.addItem(QoSType.L2);

            comboboxPriority.removeItem(QoSType.L3);
            if (myModel.isPortSupportL3())
                comboboxPriority.addItem(QoSType.L3);
        }

        // Bridge PPP mode never offers L2. It offers L3 only when the model reports it as
        // available and the product check below it is false.
        if (myModel.isBridgePppMode())
        {
            comboboxPriority.removeItem(QoSType.L2);

            if (!myModel.isL3PriorityAvailable())
                comboboxPriority.removeItem(QoSType.L3);

            if (myModel.getMetaLightNE().getProductSupport().isModel60())
                comboboxPriority.removeItem(QoSType.L3);
        }

        if (myModel.isRemoveL3fromPort())
            comboboxPriority.removeItem(QoSType.L3);

        if (model.getMetaLightNE().getProductSupport().isModel60())
        {
            // Model 60 ports offer a reduced priority list
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.LL);
        }

        // Each attribute is read by name from the model; a null value falls back to that
        // attribute's default.
        EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");
        comboboxMode.setSelectedItem((mode != null) ? mode : myModel.getDefaultMode());

        BalanceType balance =
            (BalanceType)myModel.getEnumerationValue("Balance");
        comboboxBalance.setSelectedItem((balance != null) ? balance : myModel.getDefaultBalance());

        BoolYN llcf = (BoolYN)myModel.getEnumerationValue("LLCF");
        comboboxLlcf.setSelectedItem((llcf != null) ? llcf : myModel.getDefaultLLCF());

        BoolYN wred = (BoolYN)myModel.getEnumerationValue("Wred");
        comboboxWred.setSelectedItem((wred != null) ? wred : myModel.getDefaultWred());

        EthPriority ethPriority = (EthPriority)myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType)myModel.getEnumerationValue("Qos");

        // A stored priority of OFF means the QoS type is the effective choice, so the combo shows
        // the QoS value. For example, Priority=OFF with Qos=L2 selects L2. This is the reverse of
        // how performEdit stores a QoSType selection.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
        {
            // QoS (Priority) and L2/L3

            if (ethPriority == null)
                comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
            else if (ethPriority.equals(EthPriority.OFF))
                comboboxPriority.setSelectedItem(qos);
            else
                comboboxPriority.setSelectedItem(ethPriority);

        } else
        {
            comboboxPriority.setSelectedItem((ethPriority != null) ? ethPriority : myModel.getDefaultPrority());
        }

        // The learning combo is filled only when the MAC-limit item is supported; otherwise it
        // keeps its current selection.
        if (isEthLearningSupported() )
        {
            comboboxEthLearning.setSelectedItem(myModel.getEthLearning());
        }

        // From here the enable state follows model.isEnabled(), while changeEnabled later uses its
        // own argument and the port-assignment state.
        labelBalance.setEnabled(myModel.isEnabled());
        comboboxBalance.setEnabled(myModel.isEnabled());

        labelMode.setEnabled(myModel.isEnabled());
        comboboxMode.setEnabled(myModel.isEnabled());

        // WRED is hidden entirely, not just greyed out, when the device lacks the RED item.
        labelWred.setVisible(isWredSupported());
        comboboxWred.setVisible(isWredSupported());

        labelWred.setEnabled(myModel.isEnabled() && isWredSupported());
        comboboxWred.setEnabled(myModel.isEnabled() && isWredSupported());

        labelPriority.setEnabled(myModel.isEnabled());
        comboboxPriority.setEnabled(myModel.isEnabled());

        labelEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported());
        comboboxEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported());
        labelEthLearning.setVisible(isEthLearningSupported());
        comboboxEthLearning.setVisible(isEthLearningSupported());

        // Both branches set the LLCF pair identically; only the branch without trigger support
        // also hides the Ports label and combo.
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER))
        {
            labelLlcf.setVisible(myModel.isEnabled() &&
                    isLLCFSupported() && myModel.isPortAssign());
            comboboxLlcf.setVisible(myModel.isEnabled() &&
                    isLLCFSupported() && myModel.isPortAssign());

            labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
        } else
        {
            labelLlcf.setVisible(myModel.isEnabled() &&
                    isLLCFSupported() && myModel.isPortAssign());
            comboboxLlcf.setVisible(myModel.isEnabled() &&
                    isLLCFSupported() && myModel.isPortAssign());

            labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());

            labelPorts.setVisible(false);
            comboboxPorts.setVisible(false);
        }

        // The trigger sub-panel is hidden on every load, whatever the support checks return.
        panelLlcfTrigger.setVisible(false);

        // A null alias leaves whatever text the field already holds.
        if(myModel.getIfalias() != null)
            textFielIfalias.setText(myModel.getIfalias());
    }

    /**
     * Returns false while no model is attached, so the support helpers can run before
     * setModelObject.
     */
    private boolean isLLCFSupported()
    {
        LAGDialogModel model = (LAGDialogModel)this.model;
        if (model == null)
        {
            return false;
        }
        return model.isSupported(SupportItem.ETH_LLCF);
    }

    /**
     * Trigger support decides between the plain LLCF combo and the trigger controls in
     * changeEnabled and performEdit.
     */
    private boolean isLlcfTriggerSupported()
    {
        LAGDialogModel model = (LAGDialogModel)this.model;
        if (model == null)
        {
            return false;
        }
        return model.isSupported(SupportItem.ETH_LLCF_TRIGGER);
    }

    /**
     * Gates both the visibility and the saving of the WRED choice.
     */
    private boolean isWredSupported()
    {
        LAGDialogModel model = (LAGDialogModel)this.model;
        if (model == null)
        {
            return false;
        }
        return model.isSupported(SupportItem.ETH_RED);
    }

    /**
     * Learning support is taken from the FRWDB_MACLIMIT item, the same item the validation methods
     * check.
     */
    private boolean isEthLearningSupported()
    {
        LAGDialogModel model = (LAGDialogModel) this.model;
        if(model == null)
        {
            return false;
        }

        return model.isSupported(SupportItem.FRWDB_MACLIMIT);
    }

    /**
     * Reports LAGDialogModel as the model type; the casts throughout this class depend on the
     * model being of that class.
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return LAGDialogModel.class;
    }

    /**
     * Returns false, so whether getWarningMessage is consulted is left to the base class.
     */
    @Override
    public boolean needWarning()
    {
        return false;
    }

    /**
     * Uses the first entity only: when its AID prefix is ETHCPE and its second index is 1, the
     * specific localized warning is returned; otherwise the base message is used. The AID must
     * have at least two indexes.
     */
    @Override
    public String getWarningMessage()
    {
        LAGDialogModel model = (LAGDialogModel)this.model;
        if(model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1] == 1 )
        {
            return GlobalResources.getLocalString("LAGDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
        }
        return super.getWarningMessage();
    }

    /**
     * Checks run in a fixed order and must stay in step with getInputErrorMessage so that the
     * message matches the failing rule. The MAC-limit checks apply only while the group is enabled
     * and a learning value is selected.
     */
    @Override
    public boolean hasInputErrors()
    {
        LAGDialogModel model = (LAGDialogModel) this.model;

        if( enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null)
        {
            return true;
        }
        else if( enabled == Boolean.FALSE && model.isPortAssign() )
        {
            return true;
        }

        if(model.isSupported(SupportItem.FRWDB_MACLIMIT) && enabled == Boolean.TRUE && comboboxEthLearning.getSelectedItem() != null)
        {
            // LIMIT is rejected once the VLAN count has reached the maximum; for example, a count
            // of 8 with a maximum of 8 is an error.
            if(comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT) && ( model.getVLANsCount() >= model.getMaxVLAN() ))
            {
                return true;
            }
            else if ( !comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Mirrors hasInputErrors branch by branch and falls back to the base message when no rule
     * applies here.
     */
    @Override
    public String getInputErrorMessage()
    {
        LAGDialogModel model = (LAGDialogModel)this.model;
        if( enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null)
        {
            return
                    GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.ModeFieldEmpty");
        }
        else if( enabled == Boolean.FALSE && model.isPortAssign() )
        {
            return
                    GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.PortAssignetToLAG");
        }

        if (model.isSupported(SupportItem.FRWDB_MACLIMIT) && enabled == Boolean.TRUE)
        {
            if (comboboxEthLearning.getSelectedItem() != null && comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT) && (model.getVLANsCount() >= model.getMaxVLAN()))
            {
                return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.MaxVLAN");
            } else if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode())
            {
                return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.VlanMode");
            }
        }
        return super.getInputErrorMessage();
    }

    /**
     * Only an empty mode field receives focus; the other errors leave focus where it is.
     */
    @Override
    public void setFocusOnErrorField()
    {
        if(comboboxMode.getSelectedItem() == null)
        {
            comboboxMode.requestFocus();
            return;
        }
    }

    /**
     * Declared after the constructor, but field initializers run in textual order before the
     * constructor body, so this exists before jbInit uses it.
     */
    private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();

    /**
     * Its document is cast to TL1StringDocument in jbInit to cap the alias at 32 characters.
     */
    private final DialogTextField textFielIfalias = new DialogTextField();
    private final DialogPlainLabel labelIfalias = new DialogPlainLabel();


    /**
     * The alias label and field receive the version's support level, and both are shown only when
     * that level equals 3.
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
        labelIfalias.setSupport(ver.getIfaliasSupport());
        labelIfalias.setVisible(ver.getIfaliasSupport() == 3);
        textFielIfalias.setSupport(ver.getIfaliasSupport());
        textFielIfalias.setVisible(ver.getIfaliasSupport() == 3);
    }

    /**
     * Balance is always written. With no port assigned, every port-dependent attribute is set to
     * null; otherwise each attribute is written only when its support item allows. The model's own
     * performEdit result is returned.
     */
    @Override
    public boolean performEdit()
    {
        LAGDialogModel myModel = (LAGDialogModel)model;

        myModel.setBalnce((BalanceType)comboboxBalance.getSelectedItem());

        // With no port assigned, every port-dependent attribute is cleared so that none of them is
        // sent.
        if(!myModel.isPortAssign())
        {
            myModel.setMode(null);
            myModel.setPriority(null);
            myModel.setQos(null);
            myModel.setLLCF(null);
            myModel.setWred(null);
            myModel.setLlcfTrigger(null);
            myModel.setEthLearning(null);
        } else
        {
            myModel.setMode((EthMode)comboboxMode.getEnumValue());

            if (isWredSupported())
                myModel.setWred((BoolYN)comboboxWred.getEnumValue());

            // Choosing a QoSType stores priority OFF and, when L2PRIO is supported, the QoS type.
            // For example, selecting L3 gives Priority=OFF and Qos=L3.
            if (comboboxPriority.getSelectedItem() instanceof EthPriority)
                myModel.setPriority((EthPriority)comboboxPriority.getSelectedItem());
            else
                myModel.setPriority(EthPriority.OFF);


            if(myModel.isSupported(SupportItem.L2PRIO) && comboboxPriority.getSelectedItem() instanceof QoSType)
                myModel.setQos((QoSType)comboboxPriority.getSelectedItem());

            // LLCF is written only for the plain form; with trigger support the value is left as
            // it is in the model.
            if(!myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER) && myModel.isSupported(SupportItem.ETH_LLCF))
                myModel.setLLCF((BoolYN)comboboxLlcf.getEnumValue());

            if(myModel.isSupported(SupportItem.FRWDB_MACLIMIT))
                myModel.setEthLearning((EthLearningType) comboboxEthLearning.getEnumValue());
        }

        // An empty field is written as an empty alias, so clearing the text clears the stored
        // alias.
        if (myModel.isSupported(SupportItem.ETH_IFALIAS))
        {
            if (!textFielIfalias.getText().equals(EMPTY))
                myModel.setIfalias(textFielIfalias.getText());
            else
                myModel.setIfalias(EMPTY);
        }


        return myModel.performEdit();
    }

  /**
   * Component initialization
   * @throws Exception
   */

  private void jbInit() throws Exception
  {
      // Stacks three titled sub-panels in column 0 of this panel and fills each with label/field
      // pairs. Text comes from the localized resources, and the trigger panel's Add and Remove
      // buttons are wired to the member-list methods.
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      GridBagLayout gridBagLayout2 = new GridBagLayout();
      GridBagLayout gridBagLayout3 = new GridBagLayout();
      GridBagLayout gridBagLayout4 = new GridBagLayout();
      DialogBoldLabel labelMemberPorts = new DialogBoldLabel();

      DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
      DialogSubGroupPanel panelQos = new DialogSubGroupPanel();

      ((TL1StringDocument)textFielIfalias.getDocument()).setMaxLength(32);

      labelLlcf.setText(GlobalResources.getLocalString("LAGDialogContent.LLCF"));
      labelWred.setText(GlobalResources.getLocalString("LAGDialogContent.Wred"));

      labelBalance.setText(GlobalResources.getLocalString("LAGDialogContent.Balance"));
      labelMode.setText(GlobalResources.getLocalString("LAGDialogContent.ModeLabel"));

      this.setLayout(gridBagLayout1);
      panelPhysical.setLayout(gridBagLayout2);
      labelPriority.setText(GlobalResources.getLocalString("LAGDialogContent.Priority"));
      panelPhysical.setTitle(GlobalResources.getLocalString("LAGDialogContent.Standart.Title"));
      panelQos.setLayout(gridBagLayout3);
      panelQos.setTitle(GlobalResources.getLocalString("LAGDialogContent.Enhance.Title"));

      panelLlcfTrigger.setLayout(gridBagLayout4);
      panelLlcfTrigger.setTitle(GlobalResources.getLocalString("LAGDialogContent.LlcfTrigger.Title"));

      buttonAdd.setText(GlobalResources.getLocalString("LAGDialogContent.Add"));
      buttonRemove.setText(GlobalResources.getLocalString("LAGDialogContent.Remove"));
      labelPorts.setText(GlobalResources.getLocalString("LAGDialogContent.Ports"));
      labelMemberPorts.setText(GlobalResources.getLocalString("LAGDialogContent.MemberPorts"));

      labelEthLearning.setText(GlobalResources.getLocalString("LAGDialogContent.EthLearning"));
      labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias"));


      // Outer rows are 0 for the first sub-panel, 1 for QoS and 2 for the trigger panel; each
      // fills horizontally.
      this.add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));
      this.add(panelQos, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));
      this.add(panelLlcfTrigger, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));

      // Labels go in column 0 and fields in column 1. Weight 1.0 on the first field of each row
      // takes the spare width, so the fields stay left-aligned.
      panelPhysical.add(labelIfalias, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(textFielIfalias, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(5, 5, 0, 0), 0, 0));

      panelPhysical.add(labelBalance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxBalance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));

      panelPhysical.add(labelMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxMode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));

      // Rows jump from 2 to 4; GridBagLayout gives an empty row no height, so no gap appears.
      panelPhysical.add(labelLlcf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));


      panelPhysical.add(labelEthLearning, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxEthLearning, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));


      panelQos.add(labelPriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(comboboxPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelWred, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(comboboxWred, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));


      // The member text spans columns 1 to 3 and fills both ways, so it is as wide as the button
      // row below it.
      panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets(5, 5, 0, 0), 0, 0));

      panelLlcfTrigger.add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelLlcfTrigger.add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      // Weight 1.0 in both directions on the Ports label takes the spare room in this panel.
      panelLlcfTrigger.add(labelPorts, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));
      panelLlcfTrigger.add(comboboxPorts, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 5, 0, 0), 0, 0));

      // The buttons edit only the member text field; the model is not touched until performEdit.
      buttonAdd.addActionListener(new ActionListener()
      {
          @Override
          public void actionPerformed(ActionEvent e)
          {
             addPortToList();
          }
      });

      buttonRemove.addActionListener(new ActionListener()
      {
          @Override
          public void actionPerformed(ActionEvent e)
          {
             removePort();
          }
      });
  }

    /**
     * Passes the model to the base class first, then reads the parameter to narrow balance,
     * priority and mode choices. Removals from each assigned port accumulate, so the mode list
     * keeps only what every port allows.
     */
    @Override
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);

        // With the card item supported, only balance types not based on IP or MAC addresses
        // remain.
        if (model.isSupported(SupportItem.ML60_CARD))
        {
            comboboxBalance.removeItem(BalanceType.BYIPDST);
            comboboxBalance.removeItem(BalanceType.BYIPSRC);
            comboboxBalance.removeItem(BalanceType.BYIPSRCDST);
            comboboxBalance.removeItem(BalanceType.BYMACDST);
            comboboxBalance.removeItem(BalanceType.BYMACSRC);

            // Only model 640 and models behaving like it keep the extended priorities
            if (!(model.getMetaLightNE().getProductSupport().isModel640() ||
                    model.getMetaLightNE().getProductSupport().isModel658SameAs640()))
            {
                comboboxPriority.removeItem(EthPriority.HHH);
                comboboxPriority.removeItem(EthPriority.H);
                comboboxPriority.removeItem(EthPriority.ML);
                comboboxPriority.removeItem(EthPriority.LL);
            }
        }

        // These four priorities are removed on every device.
        comboboxPriority.removeItem(EthPriority.HIGHEST);
        comboboxPriority.removeItem(EthPriority.HIGH);
        comboboxPriority.removeItem(EthPriority.MEDIUM);
        comboboxPriority.removeItem(EthPriority.LOW);

        // AUTO and the half-duplex modes are never offered.
        comboboxMode.removeItem(EthMode.AUTO);
        comboboxMode.removeItem(EthMode.HALF_10);
        comboboxMode.removeItem(EthMode.HALF_100);
        comboboxMode.removeItem(EthMode.HALF_1000);

        CEthAid[] portsAid =
                ((LAGDialogModel)model).getAssignEthPortAids();
        // A null AID array skips the per-port mode pruning.
        if (portsAid != null)
        {
            for(int i = 0; i < portsAid.length; i++)
            {
                // A giga-optic port drops 10M full. With the card item supported, it also drops
                // 100M or 1000M full depending on the isPortSupportOnly1000 check.
                if(((LAGDialogModel)model).isPortGigaOptic(portsAid[i]))
                {
                    comboboxMode.removeItem(EthMode.FULL_10);

                    if (model.isSupported(SupportItem.ML60_CARD))
                    {
                        if (((LAGDialogModel) model).isPortSupportOnly1000())
                            comboboxMode.removeItem(EthMode.FULL_100);
                        else
                            comboboxMode.removeItem(EthMode.FULL_1000);
                    }
                } else
                if(!((LAGDialogModel)model).isPortGigaCopper(portsAid[i]))
                {

                    // Ports 3 and 4 keep 1000 full when the mode is supported.
                    if (!(model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
                            && ((portsAid[i].getIndexes()[0] == 3) || (portsAid[i].getIndexes()[0] == 4))))
                    {
                        comboboxMode.removeItem(EthMode.FULL_1000);
                    }
                }



            }
        }
    }

    void rbCoarseInActionPerformed(ActionEvent e)
    {
    }

    void rbFineInActionPerformed(ActionEvent e)
    {
    }

    void rbCoarseOutactionPerformed(ActionEvent e)
    {
    }

    void rbFineOutActionPerformed(ActionEvent e)
    {
    }

    /**
     * Linear scan using equals on each item; an item that is null would fail the call.
     */
    private boolean isComboboxContain(DialogComboBox combobox, Object obj)
    {
        int itemsCount = combobox.getItemCount();
        for(int i = 0; i < itemsCount; i++)
        {
            if (combobox.getItemAt(i).equals(obj))
                return true;
        }
        return false;
    }

    /**
     * Reapplies the stored enabled state through setAllFiledEnabled(true).
     */
    void cbGpiActionPerformed(ActionEvent e)
    {
        setAllFiledEnabled(true);
    }

    /**
     * With false, it disables the listed widgets directly; WRED and the alias field are left
     * unchanged. With true, it recomputes everything through changeEnabled using the stored state.
     */
    private void setAllFiledEnabled(boolean b)
    {
        if(!b)
        {
            labelBalance.setEnabled(false);
            comboboxBalance.setEnabled(false);

            labelMode.setEnabled(false);
            comboboxMode.setEnabled(false);

            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);

            labelPriority.setEnabled(false);
            comboboxPriority.setEnabled(false);

            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            buttonAdd.setEnabled(false);
            buttonRemove.setEnabled(false);
            labelEthLearning.setEnabled(false);
            comboboxEthLearning.setEnabled(false);

        }
        else
        {
            changeEnabled(enabled);
        }
    }

  /**
   * Add the selected port to the member port list
   */

  private void addPortToList()
  {
        // Appends the selected port's text, adding a comma only when the list is non-empty. For
        // example, empty plus P1 gives "P1", and "P1" plus P2 gives "P1,P2". A port must be
        // selected.
        String list = textFieldPortMembers.getText();
        if(list.equals(EMPTY))
        {
            textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
        }
        else
        {
            textFieldPortMembers.setText(list + COMMA + comboboxPorts.getSelectedItem().toString());
        }
        // After adding, only Remove is enabled.
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
  }

  /**
   * Remove the selected port from the member port list
   */

  private void removePort()
  {
        // Rebuilds the list from every token that does not equal the selected port's text. For
        // example, removing P1 from "P1,P2,P1" gives "P2". StringTokenizer skips empty tokens, so
        // stray commas are dropped.
        String list = textFieldPortMembers.getText();
        String strToken = EMPTY;
        String listAfterRemove = EMPTY;
        if(!list.equals(EMPTY))
        {
            StringTokenizer st = new StringTokenizer(list, COMMA);
            while(st.hasMoreTokens())
            {
                 strToken = st.nextToken();
                 if(!strToken.equals(comboboxPorts.getSelectedItem().toString()))
                 {
                  if(listAfterRemove.equalsIgnoreCase(EMPTY))
                    listAfterRemove = strToken;
                  else
                    listAfterRemove = listAfterRemove + COMMA + strToken;
                 }
            }
        }
        textFieldPortMembers.setText(listAfterRemove);
        // After removing, only Add is enabled.
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
  }

  /**
   * Returns true at the first token matching the selected port and enables only Remove. Without a
   * match, the buttons reflect the last token checked; an empty list disables Remove only.
   */
  private boolean isPortPresent()
  {
        String list = textFieldPortMembers.getText();
        String strToken = EMPTY;
        if(!list.equals(EMPTY))
        {
            StringTokenizer st = new StringTokenizer(list, COMMA);
            while(st.hasMoreTokens())
            {
                strToken = st.nextToken();
                if(strToken.equals(comboboxPorts.getSelectedItem().toString()))
                {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);
                    return true;
                }
                else
                {
                    buttonAdd.setEnabled(true);
                    buttonRemove.setEnabled(false);
                }
            }
        }
        else
        {
            buttonRemove.setEnabled(false);
        }
        return false;
  }

    /**
     * Supplies a fixed delay value of 10000 to the base class.
     */
    @Override
    public int getUpdateDelay()
    {
        return 10000;
    }
}
